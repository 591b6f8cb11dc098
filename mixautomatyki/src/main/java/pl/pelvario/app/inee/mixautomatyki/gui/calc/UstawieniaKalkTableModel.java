/*
 * Table model that shows a list of calculation rules as rows and reads and writes each cell
 * through the row's RegulaObliczenDTOWrapper. The owning dialog supplies the button for the last
 * column and is told whenever a formula changes. Until setReguly is called the table has no rows.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.calc;

import java.util.List;

import javax.swing.JButton;
import javax.swing.table.AbstractTableModel;

public class UstawieniaKalkTableModel extends AbstractTableModel {
    /**
     * Index-aligned with columnClasses and with the switch cases in getValueAt and setValueAt, so
     * all three must change together.
     */
    private final String[] columnNames = {"Wariant", "Warunek", "Formuła", "Postać warunku", " "};
    private final Class[] columnClasses = {
            Wariant.class,
            Warunek.class,
            Formula.class,
            String.class,
            JButton.class
    };
    private List<RegulaObliczenDTOWrapper> reguly;
    private final UstawieniaKalkDialog dialog;

    public UstawieniaKalkTableModel(final UstawieniaKalkDialog dialog) {
        this.dialog = dialog;
    }

    public boolean isCellEditable(final int rowIdx, final int colIdx) {
        // Column 3 shows derived text and stays read-only; column 4 holds the button and is
        // editable too, though setValueAt ignores writes to it.
        if (colIdx == 0 || colIdx == 1 || colIdx == 2 || colIdx == 4) {
            return true;
        }
        return false;
    }

    /**
     * The list is kept by reference, and this method fires no table event, so the view refreshes
     * only when the caller triggers it.
     */
    public void setReguly(final List<RegulaObliczenDTOWrapper> reguly) {
        this.reguly = reguly;
    }

    @Override
    public int getRowCount() {
        if (reguly != null) {
            return reguly.size();
        }
        return 0;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public void setValueAt(final Object value, final int rowIndex, final int columnIndex) {
        final RegulaObliczenDTOWrapper regula = reguly.get(rowIndex);

        switch (columnIndex) {
            case 0:
                regula.setWariant((Wariant) value);
                break;
            case 1:
                regula.setWarunek((Warunek) value);
                break;
            case 2:
                regula.setFormula((Formula) value);
                // Only a formula change notifies the dialog; variant and condition changes do not.
                dialog.updateZapisDlaReguly();
                break;
            default:
                break;
        }
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        if (columnIndex < columnNames.length) {
            final RegulaObliczenDTOWrapper regula = reguly.get(rowIndex);

            switch (columnIndex) {
                case 0:
                    return regula.getWariant();
                case 1:
                    return regula.getWarunek();
                case 2:
                    return regula.getFormula();
                case 3:
                    // With no zapis the cell shows a single space instead of null; otherwise it
                    // shows the value stored under "N", which may itself be null.
                    return regula.getZapis() != null ?
                            regula.getZapis().get("N") : " ";
                case 4:
                    return dialog.getParamButton();
                default:
                    return null;
            }
        }
        // Reached only for column indexes of 5 or more; a negative index falls to the default
        // branch and gives null.
        throw new IllegalArgumentException();
    }

    public RegulaObliczenDTOWrapper getRegulaAtRow(final int selectedRow) {
        return reguly.get(selectedRow);
    }

    @Override
    public String getColumnName(final int columnIndex) {
        return columnNames[columnIndex];
    }

    @Override
    public Class getColumnClass(final int column) {
        return columnClasses[column];
    }
}
