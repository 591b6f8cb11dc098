/*
 * Paints a table header in which columns sit under stacked group cells. The header keeps the
 * top-level ColumnGroups, getColumnGroups finds a column's path through them, and the UI uses the
 * depth of those paths to size the header. Painting walks the columns left to right, widening each
 * group's cell across the columns it holds and drawing the column's own cell below its groups.
 * Every header row is as tall as one rendered header cell.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table header whose columns can be grouped under titled cells, one header row per level of
 * grouping (e.g. supplier, warehouse, column). Columns cannot be reordered.
 */
public class GroupableTableHeader extends JTableHeader {

    private final List<ColumnGroup> columnGroups = new ArrayList<>();

    public GroupableTableHeader(TableColumnModel model) {
        super(model);
        // A group's cell is measured by adding widths from its first column onward, which matches
        // the screen only while a group's columns stay next to each other.
        setReorderingAllowed(false);
        setUI(new GroupableTableHeaderUI());
    }

    public void addColumnGroup(ColumnGroup group) {
        columnGroups.add(group);
    }

    /**
     * The groups of the column, outermost first.
     */
    public List<ColumnGroup> getColumnGroups(TableColumn column) {
        // The first top-level group holding the column decides; a column in no group gets an empty
        // path and its cell fills the full header height.
        for (ColumnGroup g : columnGroups) {
            List<ColumnGroup> path = g.getPath(column);
            if (!path.isEmpty()) {
                return path;
            }
        }
        return new ArrayList<>();
    }

    @Override
    public void updateUI() {
        // the grouping UI stays; only the look of the cells follows the look and feel
        if (!(getUI() instanceof GroupableTableHeaderUI)) {
            // Runs only while no grouping UI is installed, so the header gets the look and feel's
            // UI as usual until setUI replaces it.
            super.updateUI();
        }
    }

    /**
     * Paints the group cells above the column cells.
     */
    static class GroupableTableHeaderUI extends BasicTableHeaderUI {

        private final JLabel groupCell = new JLabel("", SwingConstants.CENTER);

        private int rowHeight() {
            // A sample cell "X" from the default renderer gives the height, at least 16 pixels,
            // used for every row, group rows included.
            Component c = header.getDefaultRenderer().getTableCellRendererComponent(header.getTable(), "X", false, false, -1, 0);
            return Math.max(c.getPreferredSize().height, 16);
        }

        private int levels() {
            int levels = 0;
            TableColumnModel cm = header.getColumnModel();
            for (int i = 0; i < cm.getColumnCount(); i++) {
                levels = Math.max(levels, ((GroupableTableHeader) header).getColumnGroups(cm.getColumn(i)).size());
            }
            return levels;
        }

        @Override
        public Dimension getPreferredSize(JComponent c) {
            int width = 0;
            TableColumnModel cm = header.getColumnModel();
            for (int i = 0; i < cm.getColumnCount(); i++) {
                width += cm.getColumn(i).getPreferredWidth();
            }
            // One row per group level plus the row of column cells: with two levels and 20 pixel
            // rows the header asks for 60 pixels.
            return new Dimension(width, rowHeight() * (levels() + 1));
        }

        @Override
        public void paint(Graphics g, JComponent c) {
            TableColumnModel cm = header.getColumnModel();
            int rowHeight = rowHeight();
            int height = header.getHeight();
            Map<ColumnGroup, Rectangle> groups = new HashMap<>();
            int x = 0;
            for (int i = 0; i < cm.getColumnCount(); i++) {
                TableColumn column = cm.getColumn(i);
                int width = column.getWidth();
                List<ColumnGroup> path = ((GroupableTableHeader) header).getColumnGroups(column);
                for (int level = 0; level < path.size(); level++) {
                    Rectangle r = groups.get(path.get(level));
                    if (r == null) {
                        // The first column met in a group starts its rectangle in that level's
                        // row, e.g. level 1 with 20 pixel rows starts at y 20; each later column
                        // of the group widens it.
                        groups.put(path.get(level), new Rectangle(x, level * rowHeight, width, rowHeight));
                    } else {
                        r.width += width;
                    }
                }
                TableCellRenderer renderer = column.getHeaderRenderer() != null ? column.getHeaderRenderer() : header.getDefaultRenderer();
                Component cell = renderer.getTableCellRendererComponent(header.getTable(), column.getHeaderValue(), false, false, -1, i);
                // The column cell starts below its own groups and reaches the bottom: in a 60
                // pixel header a column with one group is drawn from 20 with height 40, an
                // ungrouped one over all 60.
                int top = path.size() * rowHeight;
                rendererPane.paintComponent(g, cell, header, x, top, width, height - top, true);
                x += width;
            }
            // Group cells are painted once every column is passed, when each rectangle has its
            // final width; they overlap neither each other nor the column cells, so map order does
            // not matter.
            for (Map.Entry<ColumnGroup, Rectangle> e : groups.entrySet()) {
                Color background = e.getKey().getBackground();
                groupCell.setText(e.getKey().getText());
                // One label is shared by every group cell, so each property is set again per
                // group; a group without its own background takes the header's.
                groupCell.setOpaque(true);
                groupCell.setBackground(background != null ? background : header.getBackground());
                groupCell.setForeground(header.getForeground());
                groupCell.setFont(header.getFont());
                groupCell.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
                Rectangle r = e.getValue();
                rendererPane.paintComponent(g, groupCell, header, r.x, r.y, r.width, r.height, true);
            }
        }
    }
}
