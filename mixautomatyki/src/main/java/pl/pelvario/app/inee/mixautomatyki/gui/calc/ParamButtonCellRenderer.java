/*
 * Returns one shared button for every cell, ignoring the value, selection and focus. Each cell is
 * therefore painted with whatever state that button was last given.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.calc;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Draws the shared parameter button in every cell of the column.
 */
public class ParamButtonCellRenderer implements TableCellRenderer {

    private final ParamButton button;

    public ParamButtonCellRenderer(ParamButton inButton) {
        this.button = inButton;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        return button;
    }
}
