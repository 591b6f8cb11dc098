/*
 * Table cell editor that picks a Warunek from a fixed list in a combo box. Each edit builds a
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

public class WarunekCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

    /**
     * Survives between edits; if a cell's value is not a Warunek, for example null, the previous
     * choice is kept and preselected.
     */
    private Warunek warunek;
    private final List<Warunek> listWarunek;

    public WarunekCellEditor(final List<Warunek> listWarunek) {
        this.listWarunek = listWarunek;
    }

    public Object getCellEditorValue() {
        return warunek;
    }

    public Component getTableCellEditorComponent(final JTable table, final Object value,
                                                 final boolean isSelected, final int row, final int column) {

        if (value instanceof Warunek) {
            warunek = (Warunek) value;
        }

        final JComboBox<Warunek> comboWarunek = new JComboBox<>();
        for (Warunek aWarunek : listWarunek) {
            comboWarunek.addItem(aWarunek);
        }
        comboWarunek.setSelectedItem(warunek);
        // The listener is attached after the combo is filled and preselected, so those steps do
        // not overwrite the stored choice.
        comboWarunek.addActionListener(this);

        if (isSelected) {
            comboWarunek.setBackground(table.getSelectionBackground());

        } else {
            comboWarunek.setBackground(table.getBackground());

        }
        return comboWarunek;
    }

    @Override
    public void actionPerformed(final ActionEvent event) {
        final JComboBox<Warunek> comboWarunek = (JComboBox) event.getSource();
        this.warunek = (Warunek) comboWarunek.getSelectedItem();
    }
}
