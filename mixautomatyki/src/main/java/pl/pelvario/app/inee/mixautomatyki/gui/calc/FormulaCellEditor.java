/*
 * Edits a table cell holding a Formula through a drop-down of the formulas given at construction.
 * Each edit builds a new combo box with the cell's value preselected. Picking an item stores that
 * item as the editor value. It then asks the owning UstawieniaKalkDialog to refresh through
 * updateZapisDlaRegulyUnknown.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.calc;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class FormulaCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

    /**
     * Holds the last value shown or picked, and getCellEditorValue returns it; it is kept as it
     * was when the incoming cell value is not a Formula.
     */
    private Formula formula;
    private final List<Formula> listFormula;
    private final UstawieniaKalkDialog dialog;

    public FormulaCellEditor(List<Formula> listFormula,UstawieniaKalkDialog dialog) {
        this.listFormula = listFormula;
        this.dialog = dialog;
    }

    @Override
    public Object getCellEditorValue() {
        return formula;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        if (value instanceof Formula) {
            formula = (Formula) value;
        }
        JComboBox<Formula> comboFormula = new JComboBox<>();
        for (Formula aFormula : this.listFormula) {
            comboFormula.addItem(aFormula);
        }

        comboFormula.setSelectedItem(formula);
        // The listener is added after the preselection, so setting the starting item does not run
        // actionPerformed.
        comboFormula.addActionListener(this);

        if (isSelected) {
            comboFormula.setBackground(table.getSelectionBackground());
        } else {
            comboFormula.setBackground(table.getBackground());
        }

        return comboFormula;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        JComboBox<Formula> comboFormula = (JComboBox<Formula>) event.getSource();
        formula = (Formula) comboFormula.getSelectedItem();
        try {
            // A failure here is printed and swallowed, so the new selection stays stored.
            dialog.updateZapisDlaRegulyUnknown();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
