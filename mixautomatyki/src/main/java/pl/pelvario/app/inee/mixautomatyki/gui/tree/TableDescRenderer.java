package pl.pelvario.app.inee.mixautomatyki.gui.tree;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a product description on one line, cut with "..." by the label; the tooltip holds the
 * whole text.
 */
public class TableDescRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        String text = value == null ? "" : value.toString().replaceAll("[\\r\\n]+", " ");
        setText(text);
        setToolTipText(text.isEmpty() ? null : text);
    }
}
