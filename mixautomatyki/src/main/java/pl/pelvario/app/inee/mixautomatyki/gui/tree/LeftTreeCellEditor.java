/*
 * Tree cell editor that renames a node in the left tree and copies the new name onto the matching
 * nodes of two other trees. Editing starts on a triple click and is refused for the root. On
 * commit the text is checked for length and for clashes with sibling names; a failed check shows
 * an error dialog and keeps the editor open. A name that passes is written, in the node's current
 * language, to the WezelDTO of the edited node and of the nodes at the same path in the main and
 * right trees, and each is marked edited.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.tree;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellEditor;

import pl.pelvario.app.inee.mixautomatyki.model.WezelDTO;

public class LeftTreeCellEditor extends DefaultTreeCellEditor {
    /**
     * Holds the tree passed in as topTree; it receives the same rename as mainTree.
     */
    private final JTree rightTree;
    private final JTree mainTree;
    private final JDialog mainFrame;
    /**
     * Assigned in createTreeCellEditor, which the superclass constructor calls, so it is set
     * before the fields below are.
     */
    DefaultTextField field;

    public LeftTreeCellEditor(final JDialog window, final JTree leftTree,
                              final DefaultTreeCellRenderer r,
                              final JTree topTree,
                              final JTree mainTree) {
        super(leftTree, r);
        mainFrame = window;
        this.rightTree = topTree;
        this.mainTree = mainTree;
    }

    @Override
    protected TreeCellEditor createTreeCellEditor() {
        Border aBorder = UIManager.getBorder("Tree.editorBorder");
        final DefaultCellEditor editor;
        field = new DefaultTextField(aBorder);
        editor = new DefaultCellEditor(field) {

            @Override
            public boolean stopCellEditing() {
                // lastPath is the base editor's record of the path being edited.
                final DefaultMutableTreeNode rightClickedNode = (DefaultMutableTreeNode) lastPath.getLastPathComponent();
                final String regex = "[A-Za-z0-9\\p{L}]+";
                // Length is counted in Java chars: a 30-char name passes and a 31-char name is
                // rejected. Returning false leaves the editor open with the typed text.
                if (field.getText().length() > 30) {
                    JOptionPane.showMessageDialog(mainFrame, "Wprowadzona nazwa jest za długa",
                            "Error", JOptionPane.ERROR_MESSAGE);
                    return false;
                } else if (isNameCorrect(rightClickedNode, field.getText())) {

                    // The nodes in the main and right trees are located from the edited node's
                    // path, and their user objects are cast to WezelDTO.
                    final DefaultMutableTreeNode mainTreeNode = EdycjaStruktDrzewaWnd.findNodeByPath(rightClickedNode.getPath(), mainTree);
                    final DefaultMutableTreeNode rightTreeNode = EdycjaStruktDrzewaWnd.findNodeByPath(rightClickedNode.getPath(), rightTree);

                    final WezelDTO mainCategory = (WezelDTO) mainTreeNode.getUserObject();
                    final WezelDTO rightCategory = (WezelDTO) rightTreeNode.getUserObject();
                    rightTreeNode.setUserObject(rightCategory);
                    mainTreeNode.setUserObject(mainCategory);

                    DefaultTreeModel rightTreeModel = (DefaultTreeModel) rightTree.getModel();
                    DefaultTreeModel mainTreeModel = (DefaultTreeModel) mainTree.getModel();


                    final WezelDTO kat = (WezelDTO) rightClickedNode.getUserObject();
                    // 0 - polish, 1 - german, 2 - english
                    switch (kat.getCurrentLanguage()) {
                        case 0:
                            kat.setNazwaPl(field.getText());
                            rightCategory.setNazwaPl(field.getText());
                            mainCategory.setNazwaPl(field.getText());
                            break;
                        case 1:
                            kat.setNazwaDe(field.getText());
                            rightCategory.setNazwaDe(field.getText());
                            mainCategory.setNazwaDe(field.getText());
                            break;
                        case 2:
                            kat.setNazwaEn(field.getText());
                            rightCategory.setNazwaEn(field.getText());
                            mainCategory.setNazwaEn(field.getText());
                            break;
                        default:
                            break;
                    }

                    kat.setEdited(true);
                    rightCategory.setEdited(true);
                    mainCategory.setEdited(true);
                    rightClickedNode.setUserObject(kat);
                    // The other trees size their rows for the new name.
                    rightTreeModel.nodeChanged(rightTreeNode);
                    mainTreeModel.nodeChanged(mainTreeNode);


                    cancelCellEditing();
                    DefaultTreeModel model = (DefaultTreeModel) rightTree.getModel();

                    return super.stopCellEditing();
                } else {
                    JOptionPane.showMessageDialog(mainFrame, field.getText() + " juz istnieje na tym poziomie kategorii ",
                            "Error", JOptionPane.ERROR_MESSAGE);
                    return false;
                }

            }
        };
        // With a click count of 3, single and double clicks never open the text field.
        editor.setClickCountToStart(3);
        return editor;

    }

    /**
     * The node must have a parent. The root never gets here because isCellEditable refuses it. The
     * node itself does not count, so its name may stay.
     */
    private boolean isNameCorrect(final DefaultMutableTreeNode node, final String name) {
        final DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();

        for (int i = 0; i < parent.getChildCount(); i++) {
            // The comparison uses each sibling's toString text and is case-sensitive: with a
            // sibling named "Pompa", "Pompa" is rejected but "pompa" is accepted.
            if (parent.getChildAt(i) != node && parent.getChildAt(i).toString().equals(name)) {
                return false;
            }
        }
        return true;
    }

    public Component getTreeCellEditorComponent(final JTree tree, final Object value, final boolean isSelected,
                                                final boolean expanded, final boolean leaf, final int row) {
        return super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        // With no recorded path editing is refused, and the root is refused even when the base
        // editor would allow it.
        if (lastPath != null) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) lastPath.getLastPathComponent();
            return super.isCellEditable(e) && !node.isRoot();
        } else {
            return false;
        }
    }

}
