/*
 * Tests the calculator settings in two ways: directly, through ParametryObliczenDAOWS and
 * KalkulatorWSHelper, and through UstawieniaKalkDialog, whose buttons SwingDriver clicks and whose
 * message panes it answers. Every test logs in as admin first. Each GUI test builds its dialog on
 * the Swing event thread and keeps it in the dialog field, so that close can dispose of it after
 * the test. The saving tests check persistence by loading a fresh DAO, so what they see is what
 * was stored, not the edited objects.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.calc;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pl.pelvario.app.inee.mixautomatyki.StandInData;
import pl.pelvario.app.inee.mixautomatyki.SwingDriver;
import pl.pelvario.app.inee.mixautomatyki.dao.ParametryObliczenDAOWS;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.KalkulatorWSHelper;

public class UstawieniaKalkDialogTest extends StandInData {

    /**
     * Set only by the GUI tests; the tests that don't open a dialog leave it null, and close skips
     * it.
     */
    private UstawieniaKalkDialog dialog;

    @Before
    public void admin() throws Exception {
        logInAsAdmin();
    }

    @After
    public void close() throws Exception {
        if (dialog != null) {
            // Disposing here, even after a failed assertion, keeps one test's window from staying
            // open into the next.
            SwingDriver.onEdt(dialog::dispose);
        }
    }

    /**
     * A new DAO on each call, filled by processActData, so the result reflects what is stored at
     * that moment.
     */
    private static ParametryObliczenDAOWS load() throws Exception {
        ParametryObliczenDAOWS dao = new ParametryObliczenDAOWS();
        dao.processActData();
        return dao;
    }

    @Test
    public void loadSettings() throws Exception {
        ParametryObliczenDAOWS dao = load();
        assertEquals(4, dao.pobierzSlWariantow().size());
        assertEquals(4, dao.pobierzSlFormul().size());
        assertEquals("Każdy towar", dao.pobierzSlWarunkow().get(0).getNazwa());
        List<RegulaObliczenDTOWrapper> reguly = dao.pobierzReguly();
        assertEquals(2, reguly.size());
        assertEquals("Cena po rabacie z marżą", reguly.get(0).getOpisFormuly());
        // The first rule has five parameters; index 1 is the margin, which
        // changedRuleSavedAndReadBack edits.
        assertEquals(5, reguly.get(0).getParametry().size());
        assertEquals("Marża %", reguly.get(0).getParametry().get(1).getNazwa());
        assertTrue(reguly.get(1).areParametersSet());
        assertEquals(2, dao.getGlobalParams().size());
    }

    @Test
    public void formulaRenderedForPartnerKinds() throws Exception {
        RegulaObliczenDTOWrapper regula = load().pobierzReguly().get(1);
        // The same rule renders with different values for partner kind N and partner kind G: the
        // markup is 35% against 25%, and the fixed addition is 40 against 20. So parameter values
        // are chosen per partner kind.
        assertEquals("max(CK * (1 - R/100) * (1 + 35/100); CK * (1 - R/100) + 40)", KalkulatorWSHelper.pobierzZapisReguly(regula, "N"));
        assertEquals("max(CK * (1 - R/100) * (1 + 25/100); CK * (1 - R/100) + 20)", KalkulatorWSHelper.pobierzZapisReguly(regula, "G"));
    }

    @Test
    public void changedRuleSavedAndReadBack() throws Exception {
        ParametryObliczenDAOWS dao = load();
        List<RegulaObliczenDTOWrapper> reguly = dao.pobierzReguly();
        // Sets the margin of the first rule to 33 and gives the second rule the variant at index
        // 2, then saves both rule lists together with the global parameters.
        reguly.get(0).getParametry().get(1).setValDouble(new BigDecimal("33"));
        reguly.get(1).setWariant(dao.pobierzSlWariantow().get(2));
        KalkulatorWSHelper.zapiszParametryKalkulatora(reguly, dao.getGlobalParams());

        List<RegulaObliczenDTOWrapper> saved = load().pobierzReguly();
        assertEquals(new BigDecimal("33"), saved.get(0).getParametry().get(1).getValDouble());
        // The saved parameter keeps its kind code "M:N", so the save rewrites the value but not
        // the kind.
        assertEquals("M:N", saved.get(0).getParametry().get(1).getKodParamRodzaj());
        assertEquals("Używany", saved.get(1).getOpisWariantu());
    }

    /**
     * Returns the text of the pane that the click raised, which the assertions compare, after
     * confirming it with OK.
     */
    private String apply() throws Exception {
        SwingDriver.click(dialog, "Zastosuj");
        return SwingDriver.answer(JOptionPane.OK_OPTION);
    }

    /** The checks the dialog makes before saving: empty codes, missing parameters, a duplicate rule. */
    @Test
    public void dialogRefusesIncompleteOrDuplicateRules() throws Exception {
        SwingDriver.onEdt(() -> {
            dialog = new UstawieniaKalkDialog(null, false);
            dialog.setVisible(true);
        });
        // With no edits, applying only reports that there is nothing to save.
        assertEquals("Nie ma zmian do zapisania", apply());

        SwingDriver.click(dialog, "Dodaj regułę");
        SwingDriver.onEdt(() -> { }); // the click has run
        // The added rule is the selected one, and the test edits its object directly rather than
        // through the table.
        RegulaObliczenDTOWrapper nowa = dialog.getSelectedRegula();
        assertTrue(apply().startsWith("<html>Aby zapisać ustawienia"));
        SwingDriver.click(dialog, "Zastosuj i zamknij");
        assertTrue(SwingDriver.answer(JOptionPane.OK_OPTION).startsWith("<html>Aby zapisać ustawienia"));
        SwingDriver.onEdt(() -> { });
        assertTrue("refused, the window stays with the edits", dialog.isShowing());

        ParametryObliczenDAOWS dao = load();
        RegulaObliczenDTOWrapper pierwsza = dao.pobierzReguly().get(0);
        // Formula, condition and variant are copied from the first rule, but the parameters are
        // not, so the check for missing parameters refuses.
        nowa.setFormula(pierwsza.getFormula());
        nowa.setWarunek(pierwsza.getWarunek());
        nowa.setWariant(pierwsza.getWariant());
        assertTrue("missing parameters", apply().startsWith("<html>Aby zapisać ustawienia"));

        List<ParametrFormuly> parametry = new LinkedList<>();
        for (ParametrFormuly p : pierwsza.getParametry()) {
            // Copies are built so that the new rule does not share parameter objects with the
            // first rule; the two rules are now equal, and the duplicate check refuses.
            parametry.add(new ParametrFormuly(p));
        }
        nowa.setParametry(parametry);
        assertTrue("duplicate rule", apply().startsWith("<html>Aby zapisać ustawienia"));

        // Variant index 1 makes the rule differ from the first, but the fixed-price formula does
        // not match the copied margin parameters, so the save is still refused.
        nowa.setWariant(dao.pobierzSlWariantow().get(1));
        nowa.setFormula(dao.pobierzSlFormul().stream().filter(f -> "Cena stała".equals(f.getNazwa())).findFirst().get());
        assertTrue("parameters of another formula", apply().startsWith("<html>Aby zapisać ustawienia"));
        nowa.setFormula(pierwsza.getFormula());
        SwingDriver.click(dialog, "Zastosuj");
        // With the first rule's formula restored the rule is complete and unique: a Yes
        // confirmation, then a success message.
        assertEquals("Czy zapisać wprowadzone zmiany?", SwingDriver.answer(JOptionPane.YES_OPTION));
        assertEquals("Ustawienia kalkulatora zostało zapisane poprawnie", SwingDriver.answer(JOptionPane.OK_OPTION));
        // Three rules: the two that loadSettings finds, plus the new one.
        assertEquals(3, load().pobierzReguly().size());
    }

    @Test
    public void ruleDeletedFromSortedTable() throws Exception {
        SwingDriver.onEdt(() -> {
            dialog = new UstawieniaKalkDialog(null, false);
            dialog.setVisible(true);
        });
        JTable table = SwingDriver.field(dialog, "tabReguly");
        SwingDriver.click(dialog, "Dodaj regułę");
        List<String> shown = new LinkedList<>();
        SwingDriver.onEdt(() -> {
            // The first toggle sorts column 2 in ascending order, so view rows and model rows now
            // differ.
            table.getRowSorter().toggleSortOrder(2);
            for (int row = 0; row < table.getRowCount(); row++) {
                shown.add(String.valueOf(table.getValueAt(row, 2)));
            }
            // the first row that the sort moved
            for (int row = 0; row < table.getRowCount(); row++) {
                // Picks a row whose view index differs from its model index, so the deletion only
                // works if the dialog converts the selection to the model.
                if (table.convertRowIndexToModel(row) != row) {
                    table.setRowSelectionInterval(row, row);
                    // An int argument calls List.remove(int), which removes by position; shown
                    // becomes the view order expected after the deletion.
                    shown.remove(row);
                    break;
                }
            }
        });
        SwingDriver.click(dialog, "Usuń regułę");
        assertEquals("Czy usunąć wskazaną regułę?", SwingDriver.answer(JOptionPane.YES_OPTION));
        SwingDriver.onEdt(() -> {
            assertEquals(shown.size(), table.getRowCount());
            for (int row = 0; row < table.getRowCount(); row++) {
                assertEquals(shown.get(row), String.valueOf(table.getValueAt(row, 2)));
            }
        });
    }

    @Test
    public void failedLoadClosesTheDialog() throws Exception {
        sessionsExpire();
        AtomicReference<Object> created = new AtomicReference<>();
        // Posted without waiting, because the constructor can show the error pane before it
        // returns, and the test thread must stay free to answer it.
        SwingUtilities.invokeLater(() -> {
            try {
                created.set(new UstawieniaKalkDialog(null, false));
            } catch (RuntimeException ex) {
                // A thrown exception is stored too, so the assertion below can print it instead of
                // timing out.
                created.set(ex);
            }
        });
        assertEquals("Błąd podczas pobierania ustawień kalkulatora", SwingDriver.answer(JOptionPane.OK_OPTION));
        SwingDriver.waitUntil(() -> created.get() != null);
        assertTrue(String.valueOf(created.get()), created.get() instanceof UstawieniaKalkDialog);
        // The failed load gives back a dialog that is already disposed rather than throwing.
        assertFalse(((UstawieniaKalkDialog) created.get()).isDisplayable());
    }
}
