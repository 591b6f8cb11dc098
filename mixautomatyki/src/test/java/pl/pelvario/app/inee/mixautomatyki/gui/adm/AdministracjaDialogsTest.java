/*
 * Tests the administration dialogs. It covers the partner list with adding and editing a partner,
 * filing a user registration request, editing a user with permissions and password reset, blocking
 * an installation, and accepting registration requests. It also checks that a failed list load
 * reports its error only once. open builds and shows a dialog on the event thread and stores it in
 * the dialog field, and close disposes it after each test. What each dialog saved is checked
 * through fresh DAO lookups (partner, user). SwingDriver types into fields by name, clicks buttons
 * by label, and answers the message boxes.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.adm;

import static org.junit.Assert.*;

import java.awt.Window;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import pl.pelvario.app.inee.mixautomatyki.StandInData;
import pl.pelvario.app.inee.mixautomatyki.SwingDriver;
import pl.pelvario.app.inee.mixautomatyki.dao.InstalacjaDAOWS;
import pl.pelvario.app.inee.mixautomatyki.dao.PartnerDAOWS;
import pl.pelvario.app.inee.mixautomatyki.dao.UzytkownicyDAOWS;
import pl.pelvario.app.inee.mixautomatyki.dao.WniosekRejUzytkDAOWS;
import pl.pelvario.app.inee.mixautomatyki.model.PartnerDTO;
import pl.pelvario.app.inee.mixautomatyki.model.UzytkownikDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WniosekRejUzytkDTO;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.LogowanieWSHelper;

public class AdministracjaDialogsTest extends StandInData {

    /**
     * Last dialog shown by the test, disposed in close; the failed-load test sets it from its own
     * invokeLater blocks.
     */
    private Window dialog;

    /** Shows the dialog the supplier makes, without blocking the test. */
    private <T extends Window> T open(java.util.function.Supplier<T> supplier) throws Exception {
        // One-element array so the lambda on the event thread can pass the window back.
        Window[] w = new Window[1];
        SwingDriver.onEdt(() -> {
            w[0] = supplier.get();
            w[0].setVisible(true);
        });
        dialog = w[0];
        @SuppressWarnings("unchecked")
        T t = (T) w[0];
        return t;
    }

    @After
    public void close() throws Exception {
        // Stays null when a test opened no dialog.
        if (dialog != null) {
            SwingDriver.onEdt(dialog::dispose);
        }
    }

    /**
     * Reads a fresh partner list on every call, so it reflects what a dialog just saved; returns
     * null when no partner has the code.
     */
    private static PartnerDTO partner(String kod) throws Exception {
        for (PartnerDTO p : PartnerDAOWS.getInstance().getPartnersList()) {
            if (p.getKodPartnera().equals(kod)) {
                return p;
            }
        }
        return null;
    }

    private static UzytkownikDTO user(String kodPartnera, String login) throws Exception {
        for (UzytkownikDTO u : UzytkownicyDAOWS.getInstance().getUzytkownicyList(kodPartnera)) {
            if (u.getLogin().equals(login)) {
                return u;
            }
        }
        return null;
    }

    /** Whether no message box shows during the next second. */
    private static boolean noMessageShown() throws Exception {
        // Waits one second, then looks through every showing window for an option pane.
        Thread.sleep(1000);
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && SwingDriver.find(w, JOptionPane.class) != null) {
                return false;
            }
        }
        return true;
    }

    /** Focus coming back from the error box of a failed load does not load and fail again. */
    @Test
    public void failedLoadReportedOnce() throws Exception {
        logInAsAdmin();
        PartnerDTO elmax = partner("ELMAX");
        // With sessions expired the list load fails. invokeLater is used so the test thread is not
        // held up and can answer the error box itself.
        sessionsExpire();
        SwingUtilities.invokeLater(() -> {
            dialog = new UzytkownicyDialog(null, elmax, false);
            dialog.setVisible(true);
        });
        assertEquals("Błąd podczas pobierania listy użytkowników", SwingDriver.answer(JOptionPane.OK_OPTION));
        // After the error box closes and focus returns to the dialog, no second box may appear
        // within a second.
        assertTrue(noMessageShown());
        SwingDriver.onEdt(dialog::dispose);

        SwingUtilities.invokeLater(() -> {
            dialog = new PartnerzyDialog(null, false);
            dialog.setVisible(true);
        });
        assertEquals("Błąd podczas pobierania listy partnerów", SwingDriver.answer(JOptionPane.OK_OPTION));
        assertTrue(noMessageShown());
    }

    @Test
    public void partnersListedAddedAndEdited() throws Exception {
        logInAsAdmin();
        PartnerzyDialog lista = open(() -> new PartnerzyDialog(null, false));
        JTable table = SwingDriver.field(lista, "tabPartnerzy");
        // Two partners exist at the start; after VOLT is added the list has three.
        assertEquals(2, table.getRowCount());
        SwingDriver.onEdt(lista::dispose);

        NowyPartnerDialog nowy = open(() -> new NowyPartnerDialog(null, null, false));
        // Only the name is filled in, so saving is refused until the code is given too.
        SwingDriver.type(nowy, "tfNazwa", "Volt s.a.");
        SwingDriver.click(nowy, "Zapisz");
        assertEquals("Należy podać kod i nazwę partnera.", SwingDriver.answer(JOptionPane.OK_OPTION));
        SwingDriver.type(nowy, "tfKod", "VOLT", "tfNip", "9990000004", "tfMiasto", "Gdańsk");
        SwingDriver.click(nowy, "Zapisz");
        assertEquals("Dane partnera zostały zapisane.", SwingDriver.answer(JOptionPane.OK_OPTION));
        assertEquals("Gdańsk", partner("VOLT").getMiasto());
        // VOLT is saved without a kind being chosen and comes back as Standard.
        assertEquals("Standard", partner("VOLT").getNazwaRodzajuMix());

        // Supplier cannot throw a checked exception, so the lookup failure is wrapped.
        EdytujPartneraDialog edycja = open(() -> {
            try {
                return new EdytujPartneraDialog(null, false, partner("ELMAX"));
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        SwingDriver.type(edycja, "tfNazwa", "Elmax Automatyka sp.j.");
        SwingDriver.click(edycja, "Zapisz");
        SwingDriver.answer(JOptionPane.OK_OPTION);
        assertEquals("Elmax Automatyka sp.j.", partner("ELMAX").getNazwa());
        // Editing the name leaves ELMAX's Silver kind as it was.
        assertEquals("Silver", partner("ELMAX").getNazwaRodzajuMix());
        assertEquals(3, PartnerDAOWS.getInstance().getPartnersList().size());
    }

    @Test
    public void userRequestFiledFromDialog() throws Exception {
        logInAsAdmin();
        PartnerDTO elmax = partner("ELMAX");
        DodajUzytkownikaDialog form = open(() -> new DodajUzytkownikaDialog(null, false, elmax));
        // The two password fields differ on purpose to trigger the mismatch message first.
        SwingDriver.type(form, "tfLogin", "olga", "tfImie", "Olga", "tfNazwisko", "Wrona", "pHaslo1", "haslo1", "pHaslo2", "haslo2");
        SwingDriver.click(form, "Zapisz");
        assertEquals("Nie podano hasła lub podane hasło różni się od powtórzenia.", SwingDriver.answer(JOptionPane.OK_OPTION));
        SwingDriver.type(form, "pHaslo2", "haslo1");
        SwingDriver.click(form, "Zapisz");
        // The new request gets number 3 and is the second entry of the request list.
        assertTrue(SwingDriver.answer(JOptionPane.OK_OPTION).startsWith("<html>Wniosek o rejestrację użytkownika zapisano pod numerem 3."));
        WniosekRejUzytkDTO w = WniosekRejUzytkDAOWS.getInstance().pobierzWnioskiRejestracyjne().get(1);
        assertEquals("olga", w.getLogin());
        assertEquals("ELMAX", w.getKodPartnera());
    }

    @Test
    public void userEditedPermissionsSavedPasswordReset() throws Exception {
        logInAsAdmin();
        EdytujUzytkownikaDialog edycja = open(() -> {
            try {
                return new EdytujUzytkownikaDialog(null, false, user("ELMAX", "jan"));
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        SwingDriver.type(edycja, "tfStanowisko", "Kierownik zakupów");
        SwingDriver.click(edycja, "Zapisz");
        assertEquals("Dane użytkownika zostały zapisane.", SwingDriver.answer(JOptionPane.OK_OPTION));
        assertEquals("Kierownik zakupów", user("ELMAX", "jan").getStanowisko());

        PartnerDTO elmax = partner("ELMAX");
        UzytkownikDTO jan = user("ELMAX", "jan");
        UprawnieniaUzytkownikaDialog uprawnienia = open(() -> new UprawnieniaUzytkownikaDialog(null, elmax, jan, false));
        JTable table = SwingDriver.field(uprawnienia, "tabUprawnienia");
        assertEquals(4, table.getRowCount());
        // Setting row 1, column 0 to true grants the permission that then comes back first for
        // jan, APP_SRCH_SERIAL.
        SwingDriver.onEdt(() -> table.getModel().setValueAt(true, 1, 0));
        SwingDriver.click(uprawnienia, "Zapisz");
        assertEquals("Uprawnienia użytkownika zostały zapisane.", SwingDriver.answer(JOptionPane.OK_OPTION));
        assertTrue(uprawnienia.zmienionoUprawnienia());
        assertEquals("APP_SRCH_SERIAL", user("ELMAX", "jan").getUprawnienia().get(0).getKod());

        ResetHaslaDialog reset = open(() -> new ResetHaslaDialog(null, elmax, jan, false));
        // Saving with both password fields empty gives the same message as a mismatch.
        SwingDriver.click(reset, "Zapisz");
        assertEquals("Nie podano hasła lub podane hasło różni się od powtórzenia.", SwingDriver.answer(JOptionPane.OK_OPTION));
        SwingDriver.type(reset, "pNewPass1", "nowe-haslo", "pNewPass2", "nowe-haslo");
        SwingDriver.click(reset, "Zapisz");
        assertEquals("Hasło zostało zmienione poprawnie.", SwingDriver.answer(JOptionPane.OK_OPTION));
        // Jan logs in from ELMAX only after an accepted installation is set up, which confirms the
        // new password works.
        acceptedInstallation("ELMAX");
        assertTrue(LogowanieWSHelper.logIn("jan", "nowe-haslo").isLoggingOK());
    }

    @Test
    public void installationBlockedFromDialog() throws Exception {
        acceptedInstallation("ELMAX");
        logInAsAdmin();
        InstalacjeDialog instalacje = open(() -> new InstalacjeDialog(null, false));
        JTable table = SwingDriver.field(instalacje, "tabInstalacje");
        // Two installations are listed; the first row is blocked.
        assertEquals(2, table.getRowCount());
        SwingDriver.onEdt(() -> table.setRowSelectionInterval(0, 0));
        SwingDriver.click(instalacje, "Zablokuj instalację ...");
        assertTrue(SwingDriver.answer(JOptionPane.YES_OPTION).startsWith("Czy zablokować instalację"));
        // The table is refreshed after the confirmation, so the test polls until column 3 reads
        // zablokowana; the stored status is Z.
        SwingDriver.waitUntil(() -> "zablokowana".equals(table.getValueAt(0, 3)));
        assertEquals("Z", InstalacjaDAOWS.getInstance().getInstalacje().get(0).getStatus());
    }

    @Test
    public void userRequestsAcceptedByAdminAndShownToPartner() throws Exception {
        logInAsAdmin();
        WnioskiRejUzytkDialog wnioski = open(() -> new WnioskiRejUzytkDialog(null, true, false));
        JTable table = SwingDriver.field(wnioski, "tabRequests");
        SwingDriver.onEdt(() -> table.setRowSelectionInterval(0, 0));
        SwingDriver.click(wnioski, "Ustaw kod partnera ...");
        // The partner code is typed into the input box opened by the button.
        SwingDriver.answerInput("ELMAX");
        SwingDriver.waitUntil(() -> String.valueOf(table.getValueAt(0, 1)).startsWith("ELMAX"));
        SwingDriver.onEdt(() -> table.setRowSelectionInterval(0, 0));
        SwingDriver.click(wnioski, "Zaakceptuj wniosek");
        SwingDriver.answer(JOptionPane.YES_OPTION);
        // Acceptance is awaited in column 5 and creates user marek under ELMAX.
        SwingDriver.waitUntil(() -> "zaakceptowany".equals(table.getValueAt(0, 5)));
        assertNotNull(user("ELMAX", "marek"));
        SwingDriver.onEdt(wnioski::dispose);

        acceptedInstallation("ELMAX");
        // Logged in as jan from ELMAX, the dialog lists one request and hides the accept button,
        // and the DAO returns one request as well.
        logIn("jan", "jan123");
        WnioskiRejUzytkDialog partnera = open(() -> new WnioskiRejUzytkDialog(null, false, false));
        JTable own = SwingDriver.field(partnera, "tabRequests");
        assertEquals(1, own.getRowCount());
        assertFalse(SwingDriver.button(partnera, "Zaakceptuj wniosek").isVisible());
        List<WniosekRejUzytkDTO> all = WniosekRejUzytkDAOWS.getInstance().pobierzWnioskiRejestracyjne();
        assertEquals(1, all.size());
    }
}
