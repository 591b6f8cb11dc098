package pl.pelvario.app.inee.mixautomatyki.utils;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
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

import pl.pelvario.app.inee.mixautomatyki.model.RaportDTO;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.tools.helper.ExcelOpener;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;

/**
 * Exports one report result to a single-sheet XLSX file. An instance keeps a running row counter
 * and per-column styles, so it serves one export only. The static entry point creates a new
 * instance each time.
 */
public class RaportXLSXHelper {
	private final static Logger LOG = Logger.getLogger(RaportXLSXHelper.class.getName());
	private int rows = 0; // numer wiersza
	private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	private final Map<String, CellStyle> styles = new HashMap<>();
	private final Map<Integer, CellStyle> stylesWS = new HashMap<>();

	/**
	 * Does nothing, and shows no dialog, unless the stub marks the data as specified. Any
	 * exception during the export is logged and reported to the user, not thrown.
	 */
	public static void eksportujRaport(Component parent, RaportDTO raport, MIXServiceStub.TRaportDane dane) {
		if (dane.isDaneSpecified()) {
			File xlsxFile = getXLSXFileName(parent);
			if (xlsxFile != null) { // jeŻeli podano plik
				try {
					// eksportuj
					new RaportXLSXHelper().eksportWlasciwy(raport, dane, xlsxFile);
					// pokaż wiadomość z repozultatem i umozliwą użytkownikowi otwarcie pliku
					pokazKomunikat(parent, xlsxFile, null);
				} catch (Exception ex) {
					Logger.getLogger(RaportXLSXHelper.class.getName()).log(Level.SEVERE, "Błąd zapisu pliku XLSX", ex);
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
		if (ex != null) {
			String msg = "Błąd zapisu pliku " + xlsxFile.getAbsolutePath() + "\n" + ex.getMessage();
			JOptionPane.showMessageDialog(parent, msg, "Eksport do XLSX", JOptionPane.ERROR_MESSAGE);
		} else { // komunikat o poprawnejoperacji
			// Opening the file is offered only after a successful save. A failure to open it is
			// reported on its own and does not turn the save into an error.
			int ret = JOptionPane.showConfirmDialog(parent, "Plik został zapisany poprawnie\nCzy chesz otworzyć zapisany plik?",
					"Eksport do XLSX", JOptionPane.ERROR_MESSAGE);
			if (ret == JOptionPane.YES_OPTION) { // czy otworzyć plik
				try {
					// otwórz plik
					ExcelOpener.openExcel(xlsxFile);
				} catch (Exception ex1) {
					JOptionPane.showMessageDialog(parent, "Błąd podczas otwierania pliku\n" + ex1.getLocalizedMessage(),
							"Otwieranie pliku raportu", JOptionPane.ERROR_MESSAGE);
					Logger.getLogger(RaportXLSXHelper.class.getName()).log(Level.SEVERE, ex1.getLocalizedMessage(), ex1);
				}
			}
			
		}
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
			// The check ignores case, so a name already ending in ".XLSX" is kept as is. "raport"
			// and "raportxlsx" get ".xlsx".
			if (!fileToSave.getAbsolutePath().toLowerCase().endsWith("." + fileExtension)) { // dodaj rozszerzenie
				fileToSave = new File(fileToSave.getAbsolutePath() + "." + fileExtension);
			}
			return fileToSave;
		} else {
			// Null covers both cancel and a dialog error, and the caller then skips the export.
			return null; // nie wybrano pliku zapisu
		}
	}
	
	private void eksportWlasciwy(RaportDTO raport, MIXServiceStub.TRaportDane dane, File xlsxFile) throws FileNotFoundException, IOException, MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
		// new XSSFWorkbook() dla plików xlsx (Excel 2007+)
		// new HSSFWorkbook() dla plików xls (Excel 97 - 2003)
		Workbook wb = new XSSFWorkbook();
		// Styles must exist before any row is written, because the table helpers look them up by
		// key.
		createStyles(wb);
		Sheet sheet = wb.createSheet(raport.getKod());
		// ustaw szerokość kolumn
		for (int i = 0; i < dane.getNaglowek().getNaglowekKolumny().length; i++) {
			// Width is in 1/256 of a character, so 4000 gives about 15.6 characters per report
			// column.
			sheet.setColumnWidth(i, 4000);
		}
		// Layout by row index: title at 1, description at 2, blank at 3, table header at 4, data
		// rows from 5.
		Row row;
		// ustaw nagłówek
		row = addRow(sheet);
		ustawNaglowek(row, raport, null);
		// podnagłówek
		row = addRow(sheet);
		ustawNaglowekPodrz(row, raport, null);
		// przerwa
		row = addRow(sheet);
		// nagłówek tabeli
		row = addRow(sheet);
		// This also builds the per-column data styles in stylesWS, so it must run before any data
		// row. Otherwise the data cells get no style.
		dodajNaglowekTabeli(row, dane, wb);
		// dane w tabeli
		for (int i=0; i< dane.getDane().length; i++) {
			row = addRow(sheet);
			dodajWierszRaportu(row, dane.getDane()[i], dane.getNaglowek());
		}
		// zapisz dane do pliku
		FileOutputStream out = new FileOutputStream(xlsxFile);
		// The output file is opened only here, after the whole workbook is built. An exception
		// earlier, such as an unsupported column type, leaves an existing file untouched.
		try {
			wb.write(out);
		} finally {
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
		// Pre-increment with rows starting at 0 makes the first row index 1, so the sheet's first
		// row stays empty.
		return sheet.createRow(++rows);
	}

	/**
	 * Ustaw zawartość nagłówka
	 * 
	 * @param row
	 */
	private void ustawNaglowek(Row row, RaportDTO raport, CellStyle style) {
		Cell cell = row.createCell(0);
		cell.setCellValue(raport.getNazwa());
	}
	
	private void ustawNaglowekPodrz(Row row, RaportDTO raport, CellStyle style) {
		Cell cell = row.createCell(0);
		cell.setCellValue(raport.getOpis());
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
		// One bold font is shared by the bold and table-header styles.
		styles.put("bold", style);
		// nagłówek tabeli (ramki, podsw. szare, pogruby)
		style = createBorderedStyle(wb);
		style.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
		style.setFillPattern(CellStyle.SOLID_FOREGROUND);
		style.setFont(font);
		styles.put("tab-header", style);
		// wartości w tabeli (ramki)
		style = createBorderedStyle(wb);
		styles.put("tab-value", style);
		// wartości w tabeli (ramki, formatowanie liczby)
		style = createBorderedStyle(wb);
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
	 * @param dane 
	 * @param wb 
	 */
	private void dodajNaglowekTabeli(Row row, MIXServiceStub.TRaportDane dane, Workbook wb) {
		Cell cell;
		CellStyle style = styles.get("tab-header");
		for (int i = 0; i < dane.getNaglowek().getNaglowekKolumny().length; i++) {
			// nazwa w nagłówku, ustaw style komórek nagłówka
			cell = row.createCell(i);
			cell.setCellValue(dane.getNaglowek().getNaglowekKolumny()[i].getNazwa());
			cell.setCellStyle(style);
			// Each column gets its own bordered style. It is created once in the header pass, so
			// the number of styles grows with columns, not rows.
			CellStyle newStyle = createBorderedStyle(wb);
			if (dane.getNaglowek().getNaglowekKolumny()[i].getFormat() != null) {
				newStyle.setDataFormat(wb.createDataFormat().getFormat(dane.getNaglowek().getNaglowekKolumny()[i].getFormat()));
			}
			// Column 6, when it holds a date-time, gets a date-time format, replacing any format
			// sent in the header. In Excel format codes, "mm" after "hh" means minutes.
			if (i == 6 && dane.getNaglowek().getNaglowekKolumny()[i].getTypDanych().equals(MIXServiceStub.TRaportTypDanych.DT)) { // data, czas
				newStyle.setDataFormat(wb.createDataFormat().getFormat("yyyy-mm-dd hh:mm"));
			}
			// Keys are column indexes, matched by the same index when data cells are written in
			// dodajWierszRaportu.
			stylesWS.put(i, newStyle);
		}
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
		if (value != null) {
			cell.setCellValue(value);
		}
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
	
	private void addRowCell(Row row, int idx, Date value, CellStyle style) {
		Cell cell = row.createCell(idx);
		if (value != null) {
			cell.setCellValue(value);
		}
		if (style != null) {
			cell.setCellStyle(style);
		}
	}
	
	private void addRowCell(Row row, int idx, Calendar value, CellStyle style) {
		Cell cell = row.createCell(idx);
		if (value != null) {
			cell.setCellValue(value);
		}
		if (style != null) {
			cell.setCellStyle(style);
		}
	}
	
	private void dodajWierszRaportu(Row row, MIXServiceStub.TRaportWiersz wiersz,  MIXServiceStub.TRaportNaglowek naglowek) {
		CellStyle cellStyle;
		// dodaj do arkusza wiersz raportu
		for (int i = 0; i< wiersz.getDaneKolumny().length; i++) {
			// pobierz styl komórki
			cellStyle = stylesWS.get(i);
			// dodaj komórkę w zależności od typu danych
			if (naglowek.getNaglowekKolumny()[i].getTypDanych().equals(MIXServiceStub.TRaportTypDanych.D)) {
				addRowCell(row, i, wiersz.getDaneKolumny()[i].getWartoscD(), cellStyle);
			}
			if (naglowek.getNaglowekKolumny()[i].getTypDanych().equals(MIXServiceStub.TRaportTypDanych.DT)) {
				addRowCell(row, i, wiersz.getDaneKolumny()[i].getWartoscDt(), cellStyle);
			}
			if (naglowek.getNaglowekKolumny()[i].getTypDanych().equals(MIXServiceStub.TRaportTypDanych.N)) {
				// A null number creates no cell at all. Null D, DT and S values still create an
				// empty styled cell.
				if (wiersz.getDaneKolumny()[i].getWartoscN() != null) {
					addRowCell(row, i, wiersz.getDaneKolumny()[i].getWartoscN().doubleValue(), cellStyle);
				}
			}
			if (naglowek.getNaglowekKolumny()[i].getTypDanych().equals(MIXServiceStub.TRaportTypDanych.S)) {
				addRowCell(row, i, wiersz.getDaneKolumny()[i].getWartoscS(), cellStyle);
			}
			// nie wspierany typ danych
			if (naglowek.getNaglowekKolumny()[i].getTypDanych().equals(MIXServiceStub.TRaportTypDanych.T)) {
				// Thrown mid-row, this reaches the catch in eksportujRaport before anything is
				// written to disk.
				throw new IllegalArgumentException("typ danych org.apache.axis2.databinding.types.Time nie jest wspierany!");
			}
		}
	}
}
