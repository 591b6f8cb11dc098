package pl.pelvario.app.inee.mixautomatyki.gui;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

/**
 * A titled group of table columns or of other groups, drawn by GroupableTableHeader as one header
 * cell spanning its columns.
 */
public class ColumnGroup {

    private final String text;
    private final Color background;
    private final List<Object> elements = new ArrayList<>();

    public ColumnGroup(String text) {
        this(text, null);
    }

    /**
     * @param background colour of the group's header cell; null keeps the header's own
     */
    public ColumnGroup(String text, Color background) {
        this.text = text;
        this.background = background;
    }

    public void add(TableColumn column) {
        elements.add(column);
    }

    public void add(ColumnGroup group) {
        elements.add(group);
    }

    public String getText() {
        return text;
    }

    public Color getBackground() {
        return background;
    }

    /**
     * The groups from this one down to the column, outermost first; empty when the column is not
     * in this group.
     */
    public List<ColumnGroup> getPath(TableColumn column) {
        List<ColumnGroup> path = new ArrayList<>();
        for (Object e : elements) {
            List<ColumnGroup> sub = e instanceof ColumnGroup ? ((ColumnGroup) e).getPath(column) : new ArrayList<ColumnGroup>();
            if (e == column || !sub.isEmpty()) {
                path.add(this);
                path.addAll(sub);
                break;
            }
        }
        return path;
    }
}
