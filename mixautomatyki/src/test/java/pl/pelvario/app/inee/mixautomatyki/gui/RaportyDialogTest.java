/*
 * Tests the reports dialog and the XLSX export of the PARTNERZY report. The first test adds and
 * accepts a user for partner ELMAX after loading the report list, then drives RaportyDialog on the
 * event thread with SwingDriver, so the export shows data changed after the list was read. The
 * second test edits the stored report definition before exporting through RaportXLSXHelper
 * directly on a worker thread. Both read the saved workbook back with Apache POI, using zero-based
 * row and column indices.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;

import javax.swing.JList;
import javax.swing.JOptionPane;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.Test;

import pl.pelvario.app.inee.mixautomatyki.StandInData;
import pl.pelvario.app.inee.mixautomatyki.SwingDriver;
import pl.pelvario.app.inee.mixautomatyki.dao.RaportDAOWS;
import pl.pelvario.app.inee.mixautomatyki.model.RaportDTO;
import pl.pelvario.app.inee.mixautomatyki.model.UzytkownikDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.RaportXLSXHelper;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.AdministracjaWSHelper;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.RaportowanieWSHelper;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;

public class RaportyDialogTest extends StandInData {

    @Test
    public void reportListedAndExportedFromCurrentData() throws Exception {
        logInAsAdmin();
        // Three reports are listed with PARTNERZY first, which is why index 0 is selected in the
        // dialog.
        java.util.List<RaportDTO> raporty = RaportDAOWS.getInstance().getRaportList(RaportowanieWSHelper.getReportsList());
        assertEquals(3, raporty.size());
        assertEquals("PARTNERZY", raporty.get(0).getKod());
        // dodajOperatora returns the request number that is then accepted, giving ELMAX a second
        // user; its Użytkownicy cell below reads 2.
        int nr = AdministracjaWSHelper.dodajOperatora(nowyUzytkownik(), "ELMAX");
        AdministracjaWSHelper.przetworzWniosekRejUzytk(nr, true);

        // One-element array so the lambda run on the event thread can hand the dialog back.
        RaportyDialog[] dialog = new RaportyDialog[1];
        SwingDriver.onEdt(() -> {
            dialog[0] = new RaportyDialog(null, false);
            dialog[0].setVisible(true);
        });
        JList<?> list = SwingDriver.find(dialog[0], JList.class);
        SwingDriver.onEdt(() -> list.setSelectedIndex(0));
        File file = File.createTempFile("raport", ".xlsx");
        file.deleteOnExit();
        SwingDriver.click(dialog[0], "Generuj raport (XLSX) ...");
        SwingDriver.chooseFile(file);
        // The confirmation that the file was saved is answered with NO_OPTION before the workbook
        // is opened.
        assertTrue(SwingDriver.answer(JOptionPane.NO_OPTION).startsWith("Plik został zapisany poprawnie"));
        SwingDriver.onEdt(dialog[0]::dispose);

        // Row 1 holds the title, row 4 the column headers, and row 6 the ELMAX data row.
        try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(file))) {
            Sheet sheet = wb.getSheet("PARTNERZY");
            assertEquals("Partnerzy", sheet.getRow(1).getCell(0).getStringCellValue());
            assertEquals("Użytkownicy", sheet.getRow(4).getCell(5).getStringCellValue());
            Row elmax = sheet.getRow(6);
            assertEquals("ELMAX", elmax.getCell(0).getStringCellValue());
            assertEquals(2.0, elmax.getCell(5).getNumericCellValue(), 0.0);
            assertEquals("yyyy-mm-dd hh:mm", elmax.getCell(6).getCellStyle().getDataFormatString());
            assertNotNull(elmax.getCell(6).getDateCellValue());
        }
    }

    @Test
    public void seventhColumnKeepsTheFormatOfItsHeader() throws Exception {
        logInAsAdmin();
        JSONObject db = readData();
        JSONArray kolumny = (JSONArray) record(db, "raporty", "kod", "PARTNERZY").get("kolumny");
        // Column 6 is given column 5's definition, so the exported cell turns from a formatted
        // date into a plain number with format "0".
        kolumny.set(6, kolumny.get(5));
        writeData(db);
        RaportDTO raport = RaportDAOWS.getInstance().getRaportList(RaportowanieWSHelper.getReportsList()).get(0);
        MIXServiceStub.TRaportDane dane = RaportowanieWSHelper.getReport("PARTNERZY");
        File file = File.createTempFile("raport", ".xlsx");
        file.deleteOnExit();
        // The thread is not joined; the answer call waits for the saved message, and the file is
        // read after it.
        new Thread(() -> RaportXLSXHelper.eksportujRaport(null, raport, dane)).start();
        SwingDriver.chooseFile(file);
        assertTrue(SwingDriver.answer(JOptionPane.NO_OPTION).startsWith("Plik został zapisany poprawnie"));
        try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(file))) {
            Row elmax = wb.getSheet("PARTNERZY").getRow(6);
            assertEquals(1.0, elmax.getCell(6).getNumericCellValue(), 0.0);
            assertEquals("0", elmax.getCell(6).getCellStyle().getDataFormatString());
        }
    }

    private static UzytkownikDTO nowyUzytkownik() {
        UzytkownikDTO u = new UzytkownikDTO();
        u.setLogin("piotr");
        u.setHaslo("piotr1");
        u.setImie("Piotr");
        u.setNazwisko("Mak");
        return u;
    }

    @Test
    public void unknownReportRefused() throws Exception {
        logInAsAdmin();
        try {
            // An unknown report code is rejected with an exception whose message names the code.
            RaportowanieWSHelper.getReport("BRAK");
            fail("unknown report");
        } catch (MixAutomatykiAppWSShowException ex) {
            assertEquals("Nieznany raport: BRAK.", ex.getMessage());
        }
    }
}
