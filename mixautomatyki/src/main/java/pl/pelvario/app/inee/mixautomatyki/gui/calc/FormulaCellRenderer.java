package pl.pelvario.app.inee.mixautomatyki.gui.calc;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the name of the rule's Formula; the placeholder EMPTY shows as an empty cell.
 */
public class FormulaCellRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        setText(value instanceof Formula ? ((Formula) value).getNazwa() : "");
    }
}
