package pl.pelvario.app.inee.mixautomatyki.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Tooltips of single column headers. Added to a table header as a mouse listener; on the first
 * entry it also follows the mouse over that header.
 */
public class ColumnHeaderToolTips extends MouseAdapter {

    private final Map<TableColumn, String> tips = new HashMap<>();

    public void setToolTip(TableColumn column, String tip) {
        tips.put(column, tip);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        JTableHeader header = (JTableHeader) e.getSource();
        boolean following = false;
        for (Object l : header.getMouseMotionListeners()) {
            following |= l == this;
        }
        if (!following) {
            header.addMouseMotionListener(this);
        }
        mouseMoved(e);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        JTableHeader header = (JTableHeader) e.getSource();
        int idx = header.getColumnModel().getColumnIndexAtX(e.getX());
        header.setToolTipText(idx >= 0 ? tips.get(header.getColumnModel().getColumn(idx)) : null);
    }
}
