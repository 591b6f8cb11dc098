/*
 * Table cell editor that picks a Wariant from a fixed list in a combo box. Each edit builds a
 * fresh combo preselected with the cell's value, and the editor keeps the user's choice in a field
 * that the table reads back through getCellEditorValue.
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

public class WariantCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

    /**
     * Survives between edits; if a cell's value is not a Wariant, for example null, the previous
     * choice is kept and preselected.
     */
    private Wariant wariant;
    private final List<Wariant> listWariant;

    public WariantCellEditor(final List<Wariant> listWariant) {
        this.listWariant = listWariant;
    }

    public Object getCellEditorValue() {
        return wariant;
    }

    public Component getTableCellEditorComponent(final JTable table, final Object value,
                                                 final boolean isSelected, final int row, final int column) {

        if (value instanceof Wariant) {
            wariant = (Wariant) value;
        }

        final JComboBox<Wariant> comboWariant = new JComboBox<>();
        for (Wariant aWariant : listWariant) {
            comboWariant.addItem(aWariant);
        }
        comboWariant.setSelectedItem(wariant);
        // The listener is attached after the combo is filled and preselected, so those steps do
        // not overwrite the stored choice.
        comboWariant.addActionListener(this);

        if (isSelected) {
            comboWariant.setBackground(table.getSelectionBackground());

        } else {
            comboWariant.setBackground(table.getBackground());

        }
        return comboWariant;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        final JComboBox<Wariant> comboWariant = (JComboBox) event.getSource();
        this.wariant = (Wariant) comboWariant.getSelectedItem();
    }
}
