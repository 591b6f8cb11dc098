/*
 * Puts one shared ParamButton into every cell being edited and reports the button's label text as
 * the cell value. The rule the button acts on comes from the dialog's current selection, not from
 * the row passed here.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.calc;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class ParamButtonCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final ParamButton button;

    public ParamButtonCellEditor(ParamButton inButton) {
        super();
        this.button = inButton;
    }

    @Override
    public Object getCellEditorValue() {
        return (Object) button.getText();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        return button;
    }

}
