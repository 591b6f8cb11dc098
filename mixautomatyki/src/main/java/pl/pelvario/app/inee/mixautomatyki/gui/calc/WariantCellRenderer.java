package pl.pelvario.app.inee.mixautomatyki.gui.calc;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the name of the rule's Wariant; the placeholder EMPTY shows as an empty cell.
 */
public class WariantCellRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        setText(value instanceof Wariant ? ((Wariant) value).getNazwa() : "");
    }
}
