package pl.pelvario.app.inee.mixautomatyki.gui.tree;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import pl.pelvario.app.inee.mixautomatyki.model.WezelDTO;

/**
 * Renders category nodes by their name in the current language; a node with no name in that
 * language shows "(bez nazwy)" and a node edited in this session is shown in bold.
 */
public class TreeViewCellRenderer extends DefaultTreeCellRenderer {

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        Object userObject = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : null;
        if (userObject != null && userObject.toString() == null) {
            setText("(bez nazwy)");
        }
        boolean edited = userObject instanceof WezelDTO && ((WezelDTO) userObject).isEdited();
        setFont(getFont().deriveFont(edited ? Font.BOLD : Font.PLAIN));
        return this;
    }

    /**
     * The tree keeps a row's width until its node changes, so every row is as wide as its name in
     * bold, in which an edited node is drawn. A renderer that has drawn no row yet has no font and
     * keeps its plain size.
     */
    @Override
    public Dimension getPreferredSize() {
        Font font = getFont();
        if (font == null) {
            return super.getPreferredSize();
        }
        setFont(font.deriveFont(Font.BOLD));
        Dimension size = super.getPreferredSize();
        setFont(font);
        return size;
    }
}
