/*
 * Adapts a list of partner search results to a Swing table, with each result shown as one row of
 * text cells. The constructor fixes the column set once. With showDostawca, an extra supplier
 * column comes first and every later column shifts right by one. getValueAt builds cell text on
 * demand: prices and shipping amounts get two decimals followed by a currency symbol looked up
 * from the result's currency code. The list arrives later through setWyniki and is read by row
 * index.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.util.HashMap;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import pl.pelvario.app.inee.mixautomatyki.model.WynikWyszukiwaniaDlaPartneraDTO;

public class WynWyszDlaPartnerTableModel extends AbstractTableModel {

    private final String[] columnNames;
    private List<WynikWyszukiwaniaDlaPartneraDTO> wyniki;
    private final boolean showDostawca;
    /**
     * Maps currency codes to the symbols appended after amounts; the constructor fills it with
     * three codes.
     */
    private HashMap<String, String> symboleWalutMap;

    public WynWyszDlaPartnerTableModel(boolean showDostawca) {
        this.showDostawca = showDostawca;
        if (showDostawca) {
            columnNames = new String[]{"Dostawca", "Wariant", "Cena od", "Gwarancja", "Spedycja", "Express"};
        } else {
            columnNames = new String[]{"Wariant", "Cena od", "Gwarancja", "Spedycja", "Express"};
        }
        symboleWalutMap = new HashMap<>();
        symboleWalutMap.put("EUR", "\u20AC");
        symboleWalutMap.put("USD", "$");
        symboleWalutMap.put("PLN", "z\u0142");
    }

    @Override
    public int getRowCount() {
        // Before setWyniki is called there is no list, so the table reports zero rows instead of
        // failing.
        if (wyniki == null) {
            return 0;
        } else {
            return wyniki.size();
        }
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int i) {
        return columnNames[i];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (columnIndex < columnNames.length) {
            WynikWyszukiwaniaDlaPartneraDTO wynik = wyniki.get(rowIndex);
            // The price text is built for every requested cell, even when the requested column is
            // not the price.
            String cena = formatCena(wynik);
            // Both branches return the same cells, but with the supplier column on each index is
            // one higher, e.g. Gwarancja is column 3 instead of 2.
            if (showDostawca) {
                switch (columnIndex) {
                    case 0:
                        return wynik.getNazwaDostawcy();
                    case 1:
                        return wynik.getWariant();
                    case 2:
                        return cena;
                    case 3:
                        return wynik.getGwarancja();
                    case 4:
                        // Empty when there is no shipping amount, and a null currency code falls
                        // back to the euro sign. For example, 15.0 with "USD" gives "15.00 $",
                        // with the decimal mark taken from the default locale.
                        return wynik.getSpedycja() == null ? "" : formatKwota(wynik.getSpedycja()) + " " + (wynik.getWaluta() == null ? "\u20AC" : symboleWalutMap.get(wynik.getWaluta()));
                    case 5:
                        return wynik.getExpress() == null ? "" : formatKwota(wynik.getExpress()) + " " + (wynik.getWaluta() == null ? "\u20AC" : symboleWalutMap.get(wynik.getWaluta()));
                    default:
                        throw new IllegalArgumentException();
                }
            } else {
                switch (columnIndex) {
                    case 0:
                        return wynik.getWariant();
                    case 1:
                        return cena;
                    case 2:
                        return wynik.getGwarancja();
                    case 3:
                        return wynik.getSpedycja() == null ? "" : formatKwota(wynik.getSpedycja()) + " " + (wynik.getWaluta() == null ? "\u20AC" : symboleWalutMap.get(wynik.getWaluta()));
                    case 4:
                        return wynik.getExpress() == null ? "" : formatKwota(wynik.getExpress()) + " " + (wynik.getWaluta() == null ? "\u20AC" : symboleWalutMap.get(wynik.getWaluta()));
                    default:
                        throw new IllegalArgumentException();
                }
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    private String formatCena(WynikWyszukiwaniaDlaPartneraDTO wynik) {
        // A missing price is checked before the on-request flag, so a null price gives an empty
        // cell even when flPytanie is set.
        if (wynik.getCena() == null) {
            return "";
        }
        if (wynik.isFlPytanie()) {
            return "Na zapytanie";
        }
        String c = String.format("%.2f", wynik.getCena());
        // A null or empty currency code ends in the euro sign. Otherwise the symbol comes from
        // symboleWalutMap, e.g. 99.9 with "PLN" gives "99.90 zł" in a locale that uses a dot.
        if (wynik.getWaluta() != null && wynik.getWaluta().length() > 0) {
            return c + " " + (wynik.getWaluta() == null ? "\u20AC" : symboleWalutMap.get(wynik.getWaluta()));
        } else {
            return c + " \u20AC";
        }
    }

    private String formatKwota(Double kwota) {
        return String.format("%.2f", kwota);
    }

    public WynikWyszukiwaniaDlaPartneraDTO getProduktAtRow(int rowIndex) {
        return wyniki.get(rowIndex);
    }

    public List<WynikWyszukiwaniaDlaPartneraDTO> getWyniki() {
        return wyniki;
    }

    /**
     * Stores the list reference as given and fires no table event, so a visible JTable repaints
     * only when the caller notifies it.
     */
    public void setWyniki(List<WynikWyszukiwaniaDlaPartneraDTO> wyniki) {
        this.wyniki = wyniki;
    }


}
