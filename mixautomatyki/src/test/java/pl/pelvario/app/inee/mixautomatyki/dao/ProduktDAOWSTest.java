/*
 * Exercises the product search and product detail calls of ProduktDAOWS while logged in as admin,
 * which the @Before method does before each test. Every search goes through szukaj, which fixes
 * the result limit at 100 and passes the shared opcje map, so a test that flips an option changes
 * every later search in that test. algorytm checks one query three ways: the algorithm code, the
 * highest algorithm code, and the ordered list of MLFB codes. The export test runs XLSXHelper on
 * its own thread while the test thread answers the file chooser and the message box through
 * SwingDriver, then reads the file back with Apache POI.
 */
package pl.pelvario.app.inee.mixautomatyki.dao;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

import pl.pelvario.app.inee.mixautomatyki.StandInData;
import pl.pelvario.app.inee.mixautomatyki.SwingDriver;
import pl.pelvario.app.inee.mixautomatyki.model.DostepnyProduktDTO;
import pl.pelvario.app.inee.mixautomatyki.model.ProduktDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WynikWyszukiwaniaDlaPartneraDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WynikiWyszukiwaniaProduktow;
import pl.pelvario.app.inee.mixautomatyki.utils.XLSXHelper;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;

public class ProduktDAOWSTest extends StandInData {

    /**
     * The DAO is a singleton from getInstance, so every test in the class talks to the same
     * object.
     */
    private final ProduktDAOWS dao = ProduktDAOWS.getInstance();
    /**
     * LinkedHashMap keeps the two option keys in the order they are put, so the map handed to the
     * search always lists them the same way.
     */
    private final Map<String, Boolean> opcje = new LinkedHashMap<>();

    @Before
    public void admin() throws Exception {
        logInAsAdmin();
        // Both keys are put explicitly as false so each search sends a full option set;
        // searchOptions later overwrites these entries in place.
        opcje.put("OPT_INEE_MAG_ONLY", false);
        opcje.put("OPT_PROMOTION_ONLY", false);
    }

    /**
     * Maps products to their MLFB codes in list order, so the assertions check order as well as
     * content; an empty product list gives an empty list.
     */
    private static List<String> mlfb(List<ProduktDTO> produkty) {
        List<String> result = new ArrayList<>();
        for (ProduktDTO p : produkty) {
            result.add(p.getMlfb());
        }
        return result;
    }

    /**
     * With wszystkie false the search stops at the first algorithm that finds something; with true
     * it goes on through the later ones, as searchStopsAtFirstAlgorithmUnlessAllAsked shows.
     */
    private WynikiWyszukiwaniaProduktow szukaj(String cond, boolean wszystkie) throws Exception {
        return dao.znajdzProduktyV2(cond, wszystkie, 100, opcje);
    }

    /**
     * Each varargs value in expected is one MLFB code, in result order; passing none asserts that
     * nothing was found.
     */
    private void algorytm(String cond, int alg, String... expected) throws Exception {
        WynikiWyszukiwaniaProduktow w = szukaj(cond, false);
        assertEquals(cond, alg, w.kodAlgorytmu);
        assertEquals(cond, alg, w.kodAlgorytmuMax);
        assertEquals(cond, Arrays.asList(expected), mlfb(w.produkty));
    }

    @Test
    public void eachSearchAlgorithm() throws Exception {
        // The cases run from the exact code (1), through the same code with lower case and a space
        // (2) and a code differing only in its last character (3), to word searches (4 to 6);
        // kodAlgorytmu and kodAlgorytmuMax match because the search stops at the first hit.
        algorytm("6ES7214-1AG40-0XB0", 1, "6ES7214-1AG40-0XB0");
        algorytm("6es7 214-1AG40-0XB0", 2, "6ES7214-1AG40-0XB0");
        algorytm("6ES7214-1AG40-0XB1", 3, "6ES7214-1AG40-0XB0");
        algorytm("zasilacz", 4, "6EP1332-1SH71");
        algorytm("szynę DIN", 5, "6EP1332-1SH71");
        algorytm("stycznik cewka DC", 6, "3RT2015-1BB41");
        // When no algorithm matches, both codes are 0 and the product list is empty.
        algorytm("XYZ-000", 0);
    }

    @Test
    public void searchStopsAtFirstAlgorithmUnlessAllAsked() throws Exception {
        // Stopping at the first algorithm gives 2 products for S7-1200; running all of them gives
        // 4, with kodAlgorytmu 4 but kodAlgorytmuMax 5.
        WynikiWyszukiwaniaProduktow first = szukaj("S7-1200", false);
        assertEquals(2, first.produkty.size());
        WynikiWyszukiwaniaProduktow all = szukaj("S7-1200", true);
        assertEquals(4, all.produkty.size());
        assertEquals(4, all.kodAlgorytmu);
        assertEquals(5, all.kodAlgorytmuMax);
        // A limit of 2 cuts the all-algorithms result from 4 products down to 2.
        assertEquals(2, dao.znajdzProduktyV2("S7-1200", true, 2, opcje).produkty.size());
    }

    @Test
    public void serialSearchListsCodesNotFound() throws Exception {
        // The query mixes a comma followed by a space with a semicolon as separators. Found codes
        // come back in input order, and the unmatched code goes to produktyNieznalezione.
        WynikiWyszukiwaniaProduktow w = szukaj("6ES7214-1AG40-0XB0, BRAK-123;6EP1332-1SH71", false);
        assertEquals(Arrays.asList("6ES7214-1AG40-0XB0", "6EP1332-1SH71"), mlfb(w.produkty));
        assertEquals(Arrays.asList("BRAK-123"), mlfb(w.produktyNieznalezione));
    }

    @Test
    public void searchOptions() throws Exception {
        // OPT_INEE_MAG_ONLY narrows S7-1200 from the 2 products of the first algorithm to 1. It is
        // reset before the promotion check so that check tests OPT_PROMOTION_ONLY alone.
        opcje.put("OPT_INEE_MAG_ONLY", true);
        assertEquals(Arrays.asList("6ES7214-1AG40-0XB0"), mlfb(szukaj("S7-1200", false).produkty));
        opcje.put("OPT_INEE_MAG_ONLY", false);
        opcje.put("OPT_PROMOTION_ONLY", true);
        assertEquals(Arrays.asList("3RT2015-1BB41"), mlfb(szukaj("24 V", false).produkty));
    }

    @Test
    public void detailsWithStockOffersAndRelatedProducts() throws Exception {
        ProduktDTO cpu = szukaj("6ES7214-1AG40-0XB0", false).produkty.get(0);
        List<DostepnyProduktDTO> stock = dao.getDostProdList(cpu.getIdProduktu());
        assertEquals(4, stock.size());
        assertEquals("Siemens", stock.get(0).getDostawca().getNazwa());
        assertEquals("Norymberga", stock.get(0).getMagazyn().getNazwa());
        assertEquals(40.0, stock.get(0).getIlosc(), 0.001);
        assertEquals(15, stock.get(0).getRabat());
        assertEquals("12", stock.get(0).getGwarancja().getMcGwarancji());

        // getWynWyszDlaPart is given only a variant code and no product, so these checks depend on
        // the getDostProdList call above; the drive check below relies on the same order.
        List<WynikWyszukiwaniaDlaPartneraDTO> standard = dao.getWynWyszDlaPart("N");
        assertEquals(3, standard.size());
        assertEquals("Nowy", standard.get(0).getWariant());
        assertEquals(464.10, standard.get(0).getCena(), 0.001);
        assertEquals("EUR", standard.get(0).getWaluta());
        assertEquals(Double.valueOf(60.0), standard.get(0).getExpress());
        // Variant G prices the same CPU at 428.40, against 464.10 for variant N.
        assertEquals(428.40, dao.getWynWyszDlaPart("G").get(0).getCena(), 0.001);
        assertEquals(3, dao.getWynWyszDlaPart("WWW").size());

        assertEquals(Arrays.asList("6ES7232-4HB32-0XB0", "6ES7954-8LE03-0AA0"), mlfb(dao.znajdzPowiazania(cpu, ProduktDAOWS.POWIAZ_AKCESORIUM)));
        assertEquals(Arrays.asList("6AV2123-2GB03-0AX0"), mlfb(dao.znajdzPowiazania(cpu, ProduktDAOWS.POWIAZ_GRUPA)));
        assertNotNull(dao.getProductImage(cpu));

        ProduktDTO stary = szukaj("6ES7214-1AG31-0XB0", false).produkty.get(0);
        assertEquals(Arrays.asList("6ES7214-1AG40-0XB0"), mlfb(dao.znajdzPowiazania(stary, ProduktDAOWS.POWIAZ_NASTEPCA)));

        // The stock list is discarded; the call is made only for its effect on the
        // getWynWyszDlaPart("S") call that follows.
        ProduktDTO naped = szukaj("6SL3210-1KE15-8UF2", false).produkty.get(0);
        dao.getDostProdList(naped.getIdProduktu());
        assertTrue(dao.getWynWyszDlaPart("S").get(0).isFlPytanie());

        // The unknown id is asked twice, so the second call must fail with the same message
        // instead of returning anything left over from the first.
        for (int i = 0; i < 2; i++) {
            try {
                dao.getDostProdList(999);
                fail("unknown product, asked again too");
            } catch (MixAutomatykiAppWSShowException ex) {
                assertEquals("Produkt o id 999 nie istnieje.", ex.getMessage());
            }
        }
    }

    @Test
    public void exportTwoProductsToXlsx() throws Exception {
        List<ProduktDTO> produkty = szukaj("6ES7214-1AG40-0XB0,6EP1332-1SH71", false).produkty;
        File file = File.createTempFile("produkty", ".xlsx");
        file.deleteOnExit();
        // The export opens a file chooser and a message box that wait for input, so it runs off
        // the test thread; a null parent is passed for the dialogs.
        Thread export = new Thread(() -> XLSXHelper.eksportujProdukty(null, produkty));
        export.start();
        SwingDriver.chooseFile(file);
        assertEquals("Zapisano plik " + file.getAbsolutePath(), SwingDriver.answer(JOptionPane.OK_OPTION));
        // The join is capped at ten seconds so a hung export cannot stall the suite; the file is
        // read only after this.
        export.join(10000);

        List<String> cells = new ArrayList<>();
        try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(file))) {
            Sheet sheet = wb.getSheet("MIX");
            // Rows missing either of the first two cells are skipped. Column 10 reads as an empty
            // string when absent, so product rows are expected to have nothing there while the
            // last two checks expect a value.
            for (Row row : sheet) {
                if (row.getCell(0) != null && row.getCell(1) != null) {
                    cells.add(row.getCell(0).toString() + "|" + row.getCell(1).toString() + "|" + (row.getCell(10) == null ? "" : row.getCell(10).toString()));
                }
            }
        }
        assertTrue(cells.toString(), cells.contains("MLFB|6ES7214-1AG40-0XB0|"));
        assertTrue(cells.toString(), cells.contains("MLFB|6EP1332-1SH71|"));
        assertTrue(cells.toString(), cells.contains("Inaserv|Utrecht|2026-12-01 06:00"));
        assertTrue(cells.toString(), cells.contains("INEE|Katowice|2026-12-01 06:00"));
    }
}
