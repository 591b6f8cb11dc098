/*
 * Exports a list of products to a single-sheet XLSX workbook at a path the user picks in a Swing
 * save dialog, then reports success or failure in a message box. Each export runs on a new
 * instance, because the row counter and style map are per-instance state that one pass fills in.
 * createStyles must run before any row that looks up a style. For each product it writes a block
 * of detail rows, then an availability table fetched from ProduktDAOWS; the whole workbook is
 * built in memory before the file is opened for writing.
 */
package pl.pelvario.app.inee.mixautomatyki.utils;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.util.IOUtils;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import pl.pelvario.app.inee.mixautomatyki.dao.ProduktDAOWS;
import pl.pelvario.app.inee.mixautomatyki.model.DostepnyProduktDTO;
import pl.pelvario.app.inee.mixautomatyki.model.ProduktDTO;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;

/**
 * Klasa implementująca metody związane z eksportem produktów do pliku xlsx
 * 
 * 
 */
public class XLSXHelper {
	/**
	 * Index of the last row created. addRow pre-increments it, so the first row written is index 1
	 * and row 0 of the sheet stays empty.
	 */
	private int rows = 0; // numer wiersza
	/**
	 * Used only for the export timestamp in the title row.
	 */
	private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	/**
	 * Filled by createStyles under the keys "bold", "tab-header", "tab-value" and "tab-price"; any
	 * lookup before that returns null.
	 */
	private final Map<String, CellStyle> styles = new HashMap<String, CellStyle>();

	/**
	 * Eksportuje listę produktów do pliku XLSX (Excel 2007)
	 * 
	 * @param parent
	 * @param produkty
	 */
	public static void eksportujProdukty(Component parent, List<ProduktDTO> produkty) {
		// An empty list returns at once, with no file dialog and no message.
		if (produkty.size() > 0) {
			File xlsxFile = getXLSXFileName(parent);
			if (xlsxFile != null) { // jeŻeli podano plik
				// Any exception, including web service errors raised while fetching availability,
				// is logged and shown to the user instead of propagating.
				try {
					// eksportuj
					new XLSXHelper().eksportWlasciwy(produkty, xlsxFile);
					// pokaż wiadomość z repozultatem
					pokazKomunikat(parent, xlsxFile, null);
				} catch (Exception ex) {
					Logger.getLogger(XLSXHelper.class.getName()).log(Level.SEVERE, "Błąd zapisu pliku XLSX", ex);
					pokazKomunikat(parent, xlsxFile, ex);
				}
			}
		}
	}

	/**
	 * Pokazuje wynik operacji eksportu do pliku XLSX
	 * 
	 * @param parent
	 * @param xlsxFile
	 * @param ex
	 */
	private static void pokazKomunikat(Component parent, File xlsxFile, Exception ex) {
		// The error text includes the target path and the exception message; on success only the
		// path is shown, as an information message.
		String msg = ex != null ? "Błąd zapisu pliku " + xlsxFile.getAbsolutePath() + "\n" + ex.getMessage() : "Zapisano plik " + xlsxFile.getAbsolutePath();
		JOptionPane jop = new JOptionPane();
		jop.showMessageDialog(parent, msg, "Eksport do XLSX", ex != null ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
	}

	private static File getXLSXFileName(Component parent) {
		String fileExtension = "xlsx";
		// wyświetl okno wyboru pliku do zapisania
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle("Podaj nazwę pliku wynikowego");
		fc.setFileFilter(new FileNameExtensionFilter("Arkusz danych (*.xlsx)", fileExtension));
		// jeśli wybrano plik
		int userSelection = fc.showSaveDialog(parent);
		if (userSelection == JFileChooser.APPROVE_OPTION) {
			File fileToSave = fc.getSelectedFile();
			// The check ignores case, so "dane.Xlsx" is kept as is, while "dane.xls" becomes
			// "dane.xls.xlsx".
			if (!fileToSave.getAbsolutePath().toLowerCase().endsWith("." + fileExtension)) { // dodaj rozszerzenie
				fileToSave = new File(fileToSave.getAbsolutePath() + "." + fileExtension);
			}
			return fileToSave;
		} else {
			return null; // nie wybrano pliku zapisu
		}
	}
	
	private void eksportWlasciwy(List<ProduktDTO> produkty, File xlsxFile) throws FileNotFoundException, IOException, MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
		// new XSSFWorkbook() dla plików xlsx (Excel 2007+)
		// new HSSFWorkbook() dla plików xls (Excel 97 - 2003)
		Workbook wb = new XSSFWorkbook();
		createStyles(wb);
		Sheet sheet = wb.createSheet("MIX");
		// ustaw szerokość kolumn
		for (int i = 0; i < 11; i++) {
			// Eleven columns match the eleven headers in dodajNaglowekTabeli and the eleven cells
			// in dodajDostepnosc. In POI, the width unit is 1/256 of a character, so 4000 is about
			// 15.6 characters.
			sheet.setColumnWidth(i, 4000);
		}
		Row row;
		// ustaw nagłówek
		row = addRow(sheet);
		ustawNaglowek(row, null);
		// Layout per product, traced for the first one: the title is on row 1, rows 2 and 3 are
		// blank, the details are on rows 4 to 11, row 12 is blank, and row 13 holds either the
		// table header or the "not available" line.
		for (ProduktDTO produkt : produkty) {
			// przerwa
			row = addRow(sheet);
			row = addRow(sheet);
			// szcegóły
			dodajSzczegol(addRow(sheet), "MLFB", produkt.getMlfb(), styles.get("bold"));
			dodajSzczegol(addRow(sheet), "Kategoria", produkt.getKategoria());
			dodajSzczegol(addRow(sheet), "Grupa", produkt.getMlfbGr());
			dodajSzczegol(addRow(sheet), "Producent", produkt.getProducent());
			dodajSzczegol(addRow(sheet), "Waga", produkt.getWaga());
			dodajSzczegol(addRow(sheet), "Jednostka", produkt.getJednostka());
			dodajSzczegol(addRow(sheet), "Opis", produkt.getOpis());
			dodajSzczegol(addRow(sheet), "Opis rozsz.", produkt.getOpisDl());
			// przerwa
			row = addRow(sheet);
			// dostępny towar
			List<DostepnyProduktDTO> dostepnosc = ProduktDAOWS.getInstance().getDostProdList(produkt.getIdProduktu());
			if (dostepnosc.size() > 0) {
				row = addRow(sheet);
				dodajNaglowekTabeli(row);
				for (DostepnyProduktDTO dost : dostepnosc) {
					row = addRow(sheet);
					dodajDostepnosc(row, dost);
				}
			} else {
				// Takes the place of the table when the product has no availability entries.
				ustawTowarNiedostepny(addRow(sheet), null);
			}
		}
		// zapisz dane do pliku
		FileOutputStream out = new FileOutputStream(xlsxFile);
		try {
			wb.write(out);
		} finally {
			// Exceptions from closing are swallowed; exceptions from write still reach the caller.
			IOUtils.closeQuietly(out);
		}
	}
	
	/**
	 * Utwórz nowy wiersz
	 * 
	 * @param sheet
	 * @return
	 */
	private Row addRow(Sheet sheet) {
		// Pre-increment keeps each row index unique within one export, because every caller goes
		// through this method.
		return sheet.createRow(++rows);
	}

	/**
	 * Ustaw zawartość nagłówka
	 * 
	 * @param row
	 */
	private void ustawNaglowek(Row row, CellStyle style) {
		Cell cell = row.createCell(0);
		// The timestamp is the time of export, not of the product data.
		cell.setCellValue("Eksport z programu mixAutomatyki (" + sdf.format(new Date()) + ")");
	}
	
	private void ustawTowarNiedostepny(Row row, CellStyle style) {
		Cell cell = row.createCell(0);
		cell.setCellValue("Towar nie jest dostępny");
	}

	/**
	 * Dopisz wiersz szczegółu produktu
	 * 
	 * @param row
	 * @param key
	 * @param value
	 */
	private void dodajSzczegol(Row row, String key, String value) {
		dodajSzczegol(row, key, value, null);
	}
	
	/**
	 * Dopisz wiersz szczegółu produktu
	 * 
	 * @param row
	 * @param key
	 * @param value
	 * @param style
	 */
	private void dodajSzczegol(Row row, String key, String value, CellStyle style) {
		// The style is applied only to the value cell; the key cell in column 0 keeps the default
		// style.
		Cell cellK = row.createCell(0);
		Cell cellV = row.createCell(1);
		cellK.setCellValue(key);
		cellV.setCellValue(value);
		if (style != null) {
			cellV.setCellStyle(style);
		}
	}

	private void createStyles(Workbook wb) {
		// font pogruby
		Font font = wb.createFont();
		font.setBold(true);
		// styl pogrubienia
		CellStyle style = wb.createCellStyle();
		style.setFont(font);
		styles.put("bold", style);
		// nagłówek tabeli (ramki, podsw. szare, pogruby)
		style = createBorderedStyle(wb);
		// In POI, a fill colour only shows when a fill pattern is set, so SOLID_FOREGROUND is
		// required here.
		style.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
		style.setFillPattern(CellStyle.SOLID_FOREGROUND);
		// The same bold font object is shared by the "bold" and "tab-header" styles.
		style.setFont(font);
		styles.put("tab-header", style);
		// wartości w tabeli (ramki)
		style = createBorderedStyle(wb);
		styles.put("tab-value", style);
		// wartości w tabeli (ramki, formatowanie liczby)
		style = createBorderedStyle(wb);
		// Used for both the catalogue price column and the discounted price column.
		style.setDataFormat(wb.createDataFormat().getFormat("# ### ##0.00"));
		styles.put("tab-price", style);
	}

	private static CellStyle createBorderedStyle(Workbook wb) {
		CellStyle style = wb.createCellStyle();
		style.setBorderRight(CellStyle.BORDER_THIN);
		style.setRightBorderColor(IndexedColors.BLACK.getIndex());
		style.setBorderBottom(CellStyle.BORDER_THIN);
		style.setBottomBorderColor(IndexedColors.BLACK.getIndex());
		style.setBorderLeft(CellStyle.BORDER_THIN);
		style.setLeftBorderColor(IndexedColors.BLACK.getIndex());
		style.setBorderTop(CellStyle.BORDER_THIN);
		style.setTopBorderColor(IndexedColors.BLACK.getIndex());
		return style;
	}
	
	/**
	 * Dopisz nagłówek tabeli
	 * 
	 * @param row
	 */
	private void dodajNaglowekTabeli(Row row) {
		Cell cell;
		CellStyle style = styles.get("tab-header");
		// The column order here must match the order of cells in dodajDostepnosc.
		int i = 0;
		cell = row.createCell(i++);
		cell.setCellValue("Dostawca");
		cell.setCellStyle(style);
		cell = row.createCell(i++);
		cell.setCellValue("Magazyn");
		cell.setCellStyle(style);
		cell = row.createCell(i++);
		cell.setCellValue("Wariant");
		cell.setCellStyle(style);
		cell = row.createCell(i++);
		cell.setCellValue("Ilość");
		cell.setCellStyle(style);
		cell = row.createCell(i++);
		cell.setCellValue("Cena");
		cell.setCellStyle(style);
		cell = row.createCell(i++);
		cell.setCellValue("Waluta");
		cell.setCellStyle(style);
		cell = row.createCell(i++);
		cell.setCellValue("Rabat %");
		cell.setCellStyle(style);
		cell = row.createCell(i++);
		cell.setCellValue("Cena po rabacie");
		cell.setCellStyle(style);
		cell = row.createCell(i++);
		cell.setCellValue("Gwarancja");
		cell.setCellStyle(style);
		cell = row.createCell(i++);
		cell.setCellValue("Testowane");
		cell.setCellStyle(style);
		cell = row.createCell(i++);
		cell.setCellValue("Data akt.");
		cell.setCellStyle(style);
	}

	/**
	 * Dopisz wartość komórki
	 * 
	 * @param row
	 * @param idx
	 * @param value
	 * @param style
	 */
	private void addRowCell(Row row, int idx, String value, CellStyle style) {
		Cell cell = row.createCell(idx);
		cell.setCellValue(value);
		if (style != null) {
			cell.setCellStyle(style);
		}
	}
	private void addRowCell(Row row, int idx, double value, CellStyle style) {
		Cell cell = row.createCell(idx);
		cell.setCellValue(value);
		if (style != null) {
			cell.setCellStyle(style);
		}
	}
	
	/**
	 * Dodaje szczegóły dostępnościprodukty
	 * 
	 * @param row
	 * @param dost
	 */
	private void dodajDostepnosc(Row row, DostepnyProduktDTO dost) {
		int col = 0;
		CellStyle style = styles.get("tab-value");
		CellStyle stylePrice = styles.get("tab-price");
		
		addRowCell(row, col++, dost.getDostawca().getNazwa(), style);
		addRowCell(row, col++, dost.getMagazyn().getNazwa(), style);
		addRowCell(row, col++, dost.getWariant().getNazwa(), style);
		addRowCell(row, col++, dost.getIlosc(), style);
		addRowCell(row, col++, dost.getCenaKat(), stylePrice);
		addRowCell(row, col++, dost.getWaluta(), style);
		addRowCell(row, col++, dost.getRabat(), style);
		// The discounted price is derived, not fetched. For example, a catalogue price of 200 with
		// a discount of 15 gives 200 - 200 * 0.15 = 170. Dividing by 100.0 keeps the division in
		// floating point.
		addRowCell(row, col++, dost.getCenaKat() - (dost.getCenaKat() * (dost.getRabat() / 100.0)), stylePrice);
		addRowCell(row, col++, dost.getGwarancja().getMcGwarancji(), style);
		// The tested-count column is filled only for suppliers with code "JC". Other suppliers get
		// an empty string, so the cell still exists and gets the bordered style.
		if (dost.getDostawca().getKod().equals("JC")) {
			addRowCell(row, col++, dost.getLbTestowanych(), style);
		} else {
			addRowCell(row, col++, "", style);
		}
		// The update date is written as text from InaservDateConverter, not as an Excel date
		// value, so spreadsheet date formatting does not apply to it.
		addRowCell(row, col++, InaservDateConverter.getDateString(dost.getAktualizacja()), style);
	}
}
