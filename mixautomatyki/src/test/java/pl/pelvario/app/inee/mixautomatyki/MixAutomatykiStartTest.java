package pl.pelvario.app.inee.mixautomatyki;

import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import pl.pelvario.app.inee.mixautomatyki.dao.PrefGUIDDAO;
import pl.pelvario.app.inee.mixautomatyki.dao.PrefRejestracjaInstDAO;
import pl.pelvario.app.inee.mixautomatyki.gui.CzyszczenieRejestru;
import pl.pelvario.app.inee.mixautomatyki.gui.LoginDialog;
import pl.pelvario.app.inee.mixautomatyki.gui.MixAutomatykiMainWnd;
import pl.pelvario.app.inee.mixautomatyki.gui.RejestracjaInstalacjiDialog;
import pl.pelvario.app.inee.mixautomatyki.gui.StatusPolaczeniaDialog;
import pl.pelvario.app.inee.mixautomatyki.model.PrefRejestracjaInstDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.PrefConnectionFactory;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.LogowanieResponse;

public class MixAutomatykiStartTest extends StandInData {

    /**
     * Set by openMainWindow or by the login test and left null by tests that never reach the main
     * window, which is why closeWindow checks it first.
     */
    private MixAutomatykiMainWnd mainWnd;

    @After
    public void closeWindow() throws Exception {
        if (mainWnd != null) {
            SwingDriver.onEdt(mainWnd::dispose);
        }
    }

    /**
     * Called again after every step instead of being kept in a variable, so each assertion sees
     * what the preceding dialog action stored.
     */
    private static PrefRejestracjaInstDTO stored() {
        return PrefRejestracjaInstDAO.getInstance().odczytDaneRejInst(PrefConnectionFactory.getRIConnection());
    }

    /** Logs in as MixAutomatykiApp does and opens the main window for the user. */
    private void openMainWindow(String login, String haslo) throws Exception {
        // Takes the partner code from the stored registration when it has one and otherwise keeps
        // the code already in InstInfoContainer, such as the one set by acceptedInstallation.
        InstInfoContainer.setKodParnera(stored().getKodPartnera() != null ? stored().getKodPartnera() : InstInfoContainer.getKodParnera());
        LogowanieResponse lr = logIn(login, haslo);
        assertTrue(lr.getErrMsg(), lr.isLoggingOK());
        // The operator's name and banner data are copied into LoggedUserContainer before the
        // window is built, so the new window can show them, for example in the operator label
        // checked by the first test.
        LoggedUserContainer.setOperImie(lr.getOperImie());
        LoggedUserContainer.setOperNazwisko(lr.getOperNazwisko());
        LoggedUserContainer.setProcesLastRun(lr.getProcesLastRun());
        LoggedUserContainer.setBannerImg(lr.getBannerImg());
        LoggedUserContainer.setBannerUrl(lr.getBannerUrl());
        // Creating and starting the window inside one invokeAndWait ensures mainWnd is assigned
        // before openMainWindow returns.
        SwingDriver.onEdt(() -> {
            mainWnd = new MixAutomatykiMainWnd();
            mainWnd.start(null);
        });
    }

    @Test
    public void firstStartRegistersInstallationAndLogsInOnceAccepted() throws Exception {
        // Clears the stored registration and GUID and then drops the GUID held in memory, so the
        // dialog starts as it would on a first start.
        new CzyszczenieRejestru(null, true).cleanButtonPressed();
        GUIDContainer.setGUID(null);
        // A one-element array lets the event-thread lambda hand the dialog back to the test
        // thread.
        RejestracjaInstalacjiDialog[] dialog = new RejestracjaInstalacjiDialog[1];
        SwingDriver.onEdt(() -> {
            dialog[0] = new RejestracjaInstalacjiDialog(null, false);
            dialog[0].setVisible(true);
        });
        // Name and text pairs; both password fields get the same text.
        SwingDriver.type(dialog[0], "tfKodPartnera", "INEE", "tfLogin", "ewa", "pHaslo1", "tajne1", "pHaslo2", "tajne1",
                "tfImie", "Ewa", "tfNazwisko", "Lis", "tfOpis", "Laptop serwisowy");
        // click returns at once, and answer waits for the resulting message box, confirms it with
        // OK and returns its text.
        SwingDriver.click(dialog[0], "Wyślij wniosek");
        assertTrue(SwingDriver.answer(JOptionPane.OK_OPTION).startsWith("<html>Wniosek wysłano pod numerem "));

        // After sending, the stored request has status N and the generated GUID is saved in the
        // tech preferences, equal to the one in memory.
        PrefRejestracjaInstDTO rej = stored();
        assertEquals("N", rej.getStatus());
        assertEquals("INEE", rej.getKodPartnera());
        assertEquals("Laptop serwisowy", rej.getOpisInstalacji());
        assertTrue(GUIDContainer.isGUID());
        assertEquals(GUIDContainer.getGUID(), PrefGUIDDAO.getInstance().odczytGUID(PrefConnectionFactory.getTechConnection()));
        assertFalse(dialog[0].getContToNormal());

        SwingDriver.click(dialog[0], "Sprawdź status");
        assertTrue(SwingDriver.answer(JOptionPane.OK_OPTION).contains("oczekuje na akceptację"));
        assertFalse(dialog[0].getContToNormal());

        // The operator's acceptance is played by setting the request to A in the data file; the
        // next status check reports acceptance, sets getContToNormal and copies A into the stored
        // registration.
        operatorSetsState(rej.getIdWniosku(), "A");
        SwingDriver.click(dialog[0], "Sprawdź status");
        assertTrue(SwingDriver.answer(JOptionPane.OK_OPTION).startsWith("Wniosek został zaakceptowany"));
        assertTrue(dialog[0].getContToNormal());
        assertEquals("A", stored().getStatus());
        SwingDriver.onEdt(dialog[0]::dispose);

        openMainWindow("admin", "admin123");
        assertTrue(mainWnd.isShowing());
        JLabel operator = SwingDriver.field(mainWnd, "labOperator");
        // The label combines first name, surname and the login in parentheses.
        assertEquals("Adam Nowak (admin)", operator.getText());
    }

    @Test
    public void loginShowsConnectionStatusOfTheCall() throws Exception {
        // Builds the state of an already registered program: an accepted request, its GUID saved
        // in the tech preferences and a stored registration with status A.
        String guid = acceptedInstallation("INEE");
        PrefGUIDDAO.getInstance().zapiszGUID(PrefConnectionFactory.getTechConnection(), guid);
        PrefRejestracjaInstDTO rej = form("INEE", "admin", "x");
        rej.setStatus("A");
        rej.setTimestamp("2026-12-01 10:00:00");
        PrefRejestracjaInstDAO.getInstance().zapiszDaneRejInst(PrefConnectionFactory.getRIConnection(), rej);
        // main runs on its own thread because it shows the login dialog; the test finds that
        // dialog among the shown windows.
        new Thread(() -> MixAutomatykiApp.main(new String[0])).start();
        LoginDialog login = SwingDriver.waitFor(LoginDialog.class);
        SwingDriver.type(login, "tfUser", "admin", "tfPass", "admin123");
        SwingDriver.click(login, "OK");

        // After OK, the first status label must read połączono; the dialog then closes on its own,
        // and the main window that follows is kept so that closeWindow disposes of it.
        StatusPolaczeniaDialog status = SwingDriver.waitFor(StatusPolaczeniaDialog.class);
        JLabel[] statusy = SwingDriver.field(status, "statusy");
        SwingDriver.waitUntil(() -> "połączono".equals(statusy[0].getText()));
        SwingDriver.waitUntil(() -> !status.isShowing());
        mainWnd = SwingDriver.waitFor(MixAutomatykiMainWnd.class);
    }

    @Test
    public void searchFillsResultsAndDetails() throws Exception {
        acceptedInstallation("INEE");
        openMainWindow("admin", "admin123");
        // Two catalogue numbers joined by a comma are searched in one go, so two result rows are
        // expected.
        SwingDriver.type(mainWnd, "tfWyszukaj", "6ES7214-1AG40-0XB0,6ES7954-8LE03-0AA0");
        SwingDriver.press(SwingDriver.field(mainWnd, "buttonZnajdz"));
        JTable wyniki = SwingDriver.field(mainWnd, "tabWynWysz");
        JTextField mlfb = SwingDriver.field(mainWnd, "tfMLFB");
        JTable oferty = SwingDriver.field(mainWnd, "tabWynWyszPartner");
        SwingDriver.waitUntil(() -> wyniki.getRowCount() == 2);
        SwingDriver.onEdt(() -> wyniki.setRowSelectionInterval(0, 0));
        // Selecting the first row fills the detail fields and loads three partner offers, both
        // asynchronously, so the test polls for them.
        SwingDriver.waitUntil(() -> "6ES7214-1AG40-0XB0".equals(mlfb.getText()) && oferty.getRowCount() == 3);
        JTextField producent = SwingDriver.field(mainWnd, "tfProducent");
        assertEquals("Siemens", producent.getText());
        // Expected texts are built with String.format in the default locale, so the test does not
        // depend on a particular decimal separator.
        assertEquals(String.format("%.2f €", 464.10), oferty.getValueAt(0, 2));
        assertEquals(String.format("%.2f €", 25.0), oferty.getValueAt(0, 4));
        JTable stan = SwingDriver.find(SwingDriver.field(mainWnd, "panelTabMagazyn"), JTable.class);
        assertEquals(String.format("%.2f zł", 1890.0), stan.getValueAt(0, 6));

        // Kopiuj of a detail field copies that field.
        JTextField opis = SwingDriver.field(mainWnd, "tfOpis");
        // The clipboard is first set to "-", so old content cannot satisfy the check by chance.
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        SwingDriver.onEdt(() -> {
            clipboard.setContents(new StringSelection("-"), null);
            opis.selectAll();
            // A right-button press with the popup-trigger flag opens the field's context menu,
            // whose first item is the copy action.
            opis.dispatchEvent(new MouseEvent(opis, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
        });
        SwingDriver.press((JMenuItem) SwingDriver.waitFor(JPopupMenu.class).getComponent(0));
        // String.valueOf lets an exception returned by clipboardText simply fail the comparison,
        // and the wait then retries.
        SwingDriver.waitUntil(() -> opis.getText().equals(String.valueOf(clipboardText(clipboard))));

        // After the export the partner categories still show the selected product's offers.
        File file = File.createTempFile("produkty", ".xlsx");
        file.deleteOnExit();
        SwingDriver.press(SwingDriver.field(mainWnd, "miExportXLSX"));
        SwingDriver.chooseFile(file);
        assertTrue(SwingDriver.answer(JOptionPane.OK_OPTION).startsWith("Zapisano plik "));
        // press only queues the click; the empty invokeAndWait runs after it, so the row count is
        // read once the category change has been handled.
        SwingDriver.press(SwingDriver.<AbstractButton>field(mainWnd, "rbKatPartSilver"));
        SwingDriver.onEdt(() -> { });
        assertEquals(3, oferty.getRowCount());
    }

    /**
     * Returns the failure instead of throwing it, so the method can be called inside a
     * BooleanSupplier, which cannot throw checked exceptions.
     */
    private static Object clipboardText(Clipboard clipboard) {
        try {
            return clipboard.getData(DataFlavor.stringFlavor);
        } catch (Exception ex) {
            return ex;
        }
    }

    @Test
    public void cleanRegClearsStoredRegistration() throws Exception {
        // Seeds a GUID and an accepted status; after cleanup there is no GUID and no status, and
        // the request id is -1.
        PrefGUIDDAO.getInstance().zapiszGUID(PrefConnectionFactory.getTechConnection(), "guid-1");
        PrefRejestracjaInstDAO.getInstance().aktualizacjaStatusuWniosku(PrefConnectionFactory.getRIConnection(), "A");
        new CzyszczenieRejestru(null, true).cleanButtonPressed();
        assertNull(PrefGUIDDAO.getInstance().odczytGUID(PrefConnectionFactory.getTechConnection()));
        assertNull(stored().getStatus());
        assertEquals(-1, stored().getIdWniosku());
    }
}
