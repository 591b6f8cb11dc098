/*
 * Table model over a list of ParametrFormuly rows with three columns: partner kind label,
 * parameter name and value. The list is held by reference, so edits in the value column change the
 * caller's row objects directly.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.calc;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 *
 * Model tabeli do prezentacji parametrów Formyly
 */
public class ParamFormulyTableModel extends AbstractTableModel {

    private final String[] columnNames = {"Rodzaj partnera", "Parametr", "Wartość"};
    private List<ParametrFormuly> parametry;

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {

        // Only the value column, index 2, can be edited.
        return columnIndex >= 2;
    }

    public void setParametry(List<ParametrFormuly> parametry) {
        this.parametry = parametry;
    }

    @Override
    public int getRowCount() {

        // The table has zero rows until setParametry gives it a non-null list.
        if (parametry != null) {
            return parametry.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getColumnCount() {

        return columnNames.length;
    }

    ///Podanie wartości dla parametru
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {

        ParametrFormuly parametr = parametry.get(rowIndex);

        // Only column 2 is handled, and an edit to any other column is ignored.
        switch (columnIndex) {

            case 2:
                try {
                    // Only non-empty String input is parsed; null, an empty string or any other
                    // type leaves the stored value unchanged.
                    if (value != null && value instanceof String && ((String) value).length() > 0) {
                        String v = (String) value;
                        // A decimal comma is accepted, so "1,5" becomes "1.5" and is stored as
                        // 1.5. Text such as "1,000,5" becomes "1.000.5" and is rejected.
                        BigDecimal n = new BigDecimal(v.replaceAll(",", "."));
                        parametr.setValDouble(n);
                        break;
                    }
                } catch (NumberFormatException ex) {
                    // Invalid text shows an error, and the old value is kept.
                    JOptionPane.showMessageDialog(null, "Podana wartość " + value + " musi być liczbą",
                            "Wartość parametru kalkulatora", JOptionPane.ERROR_MESSAGE);
                }
            default:
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        // A column index at or past the column count throws, and a row index outside the list
        // throws from the list.
        if (columnIndex < columnNames.length) {

            ParametrFormuly parametr = parametry.get(rowIndex);

            switch (columnIndex) {

                case 0:
                    // Maps the kind code to the same names as the dialog's kind list, and an
                    // unknown code shows "?".
                    if (parametr.getKodRodzaj().equals("N")) {
                        return "Standard";
                    } else if (parametr.getKodRodzaj().equals("S")) {
                        return "Silver";
                    } else if (parametr.getKodRodzaj().equals("G")) {
                        return "Gold";
                    } else if (parametr.getKodRodzaj().equals("WWW")) {
                        return "Anonim WWW";
                    } else if (parametr.getKodRodzaj().equals("E")) {
                        return "Super Special";
                    } else {
                        return "?";
                    }
                case 1:
                    return parametr.getNazwa();
                case 2:
                    return parametr.getValDouble();
                default:
                    return null;
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    public ParametrFormuly getParamAtRow(int selectedRow) {

        return parametry.get(selectedRow);
    }

    @Override
    public String getColumnName(int i) {

        return columnNames[i];
    }

}
