package pl.pelvario.app.inee.mixautomatyki.gui.tree;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import pl.pelvario.app.inee.mixautomatyki.gui.ModProdTableModel;
import pl.pelvario.app.inee.mixautomatyki.model.ProduktDTO;

public class EdycjaStruktDrzewaWnd extends JDialog implements KeyListener {

    private static JDialog windowFrame;
    private JTable notCategorizedTable;
    private JTabbedPane tabPane;
    private DefaultMutableTreeNode leftTreeSelectedNode;

    private boolean isTargetCorrect;
    private JComponent source = null;
    private JComponent target = null;
    private TreePath leftTreePath = null;

    public class TransferFromRightTableToLeftTree extends TransferHandler {

        private DataFlavor localArrayListFlavor;
        private DataFlavor serialArrayListFlavor;
        private int[] selectedRows;

        private boolean importFromNotCatTable(JComponent c, ArrayList list) {
            // A drop back onto the component the drag started from is refused.
            if (source != target) {
                JTable localTarget = (JTable) target;
                ModProdTableModel model = (ModProdTableModel) localTarget.getModel();
                // A non-zero transfer id marks the uncategorized-products table as the target. Id
                // 0 needs a node selected in the left tree, otherwise an error dialog is shown and
                // the drop fails.
                if (model.getTransferId() != 0) {
                    // import do tabeli nieskategoryzowanych produktow
                    importToNotCatTable(list);
                    return true;

                } else {
                    // import do wezla wybranego w lewym drzewie
                    if (leftTreeSelectedNode != null) {
                        return importToLeftTable(list, leftTreeSelectedNode.getPath());
                    } else {
                        JOptionPane.showMessageDialog(windowFrame, "Przed przeniesieniem danych wybierz w\u0119ze\u0142 docelowy",
                                "B\u0142\u0105d przenoszenia danych", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
            return false;
        }

        @Override
        public boolean importData(JComponent c, Transferable t) {
            // Recorded before any check so importFromNotCatTable can compare it with the drag
            // source.
            target = c;
            ArrayList list = null;
            if (!canImport(c, t.getTransferDataFlavors())) {
                return false;
            } else {
                try {
                    if (hasLocalArrayListFlavor(t.getTransferDataFlavors())) {
                        list = (ArrayList) t.getTransferData(localArrayListFlavor);
                    } else if (hasSerialArrayListFlavor(t.getTransferDataFlavors())) {
                        list = (ArrayList) t.getTransferData(serialArrayListFlavor);
                    } else {
                        return false;
                    }
                } catch (UnsupportedFlavorException | IOException ex) {
                    Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
                    JOptionPane.showMessageDialog(windowFrame, "B\u0142\u0105d podczas przenoszenia danych",
                            "B\u0142\u0105d przenoszenia", JOptionPane.ERROR_MESSAGE);
                    return false;
                }

                // Tab 0 drops into the tree and tab 1 into the tables. Any other tab index refuses
                // the drop.
                if (tabPane.getSelectedIndex() == 0) {
                    return importToTree(target, list);
                } else if (tabPane.getSelectedIndex() == 1) {
                    return importFromNotCatTable(c, list);
                }
            }
            return false;
        }

        private void importDoneToCatTable() {
        }

        @Override
        protected void exportDone(JComponent c, Transferable data, int action) {
            // Only a MOVE with recorded rows goes further. The reset below runs after every
            // action, so the next drag starts with no leftover rows or tree path.
            if ((action == MOVE) && (selectedRows != null)) {
                if (isTargetCorrect) {
                    importDoneToCatTable();
                }
            }
            selectedRows = null;
            leftTreePath = null;
        }

        private boolean hasLocalArrayListFlavor(DataFlavor[] flavors) {
            // When the flavor was never set, this reports false instead of matching a null entry.
            if (localArrayListFlavor == null) {
                return false;
            }

            for (DataFlavor flavor : flavors) {
                if (flavor.equals(localArrayListFlavor)) {
                    return true;
                }
            }
            return false;
        }

        private boolean hasSerialArrayListFlavor(DataFlavor[] flavors) {
            if (serialArrayListFlavor == null) {
                return false;
            }

            for (DataFlavor flavor : flavors) {
                if (flavor.equals(serialArrayListFlavor)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean canImport(JComponent c, DataFlavor[] flavors) {
            if (hasLocalArrayListFlavor(flavors)) {
                return true;
            } else if (hasSerialArrayListFlavor(flavors)) {
                return true;
            } else {
                return true;
            }
        }

        @Override
        protected Transferable createTransferable(JComponent c) {
            JTable s = (JTable) c;
            source = s;

            ModProdTableModel model = (ModProdTableModel) s.getModel();

            int indexes[] = s.getSelectedRows();
            selectedRows = indexes;
            // The flag is cleared at the start of every drag.
            isTargetCorrect = false;
            final ArrayList list = new ArrayList(indexes.length);

            // Ids 0 and 2 convert the dragged table's own view rows to model rows.
            if ((model.getTransferId() == 0) || (model.getTransferId() == 2)) {
                for (int i = 0; i < indexes.length; i++) {
                    ProduktDTO produkt = model.getProduktAtRow(s.convertRowIndexToModel(indexes[i]));
                    list.add(produkt);
                }

            } else if (model.getTransferId() == 1) {
                // Id 1 reads the selection from notCategorizedTable instead, and needs at least as
                // many selected rows there as in c. The model indexes overwrite the shared array,
                // so selectedRows then holds model rows. Any other id produces an empty list.
                int idx[] = notCategorizedTable.getSelectedRows();
                for (int i = 0; i < indexes.length; i++) {
                    indexes[i] = notCategorizedTable.convertRowIndexToModel(idx[i]);
                    ProduktDTO produkt = model.getProduktAtRow(indexes[i]);
                    list.add(produkt);
                }
            }

            return new ArrayListTransferable(list);
        }

        @Override
        public int getSourceActions(JComponent c) {
            return COPY_OR_MOVE;
        }

        //~ INNER CLASS .............................................................
        class ArrayListTransferable implements Transferable {

            ArrayList data;

            public ArrayListTransferable(ArrayList list) {
                // The list is kept as given and returned as the same object for either flavor.
                data = list;
            }

            @Override
            public Object getTransferData(DataFlavor flavor)
                    throws UnsupportedFlavorException {
                if (isDataFlavorSupported(flavor)) {
                    return data;
                }
                throw new UnsupportedFlavorException(flavor);
            }

            // Returns the array of flavors in which it can provide the data.
            @Override
            public DataFlavor[] getTransferDataFlavors() {
                // Create a copy of the internal array to prevent the user to be able to
                // change our internal data.
                DataFlavor[] d = new DataFlavor[2];
                // A fresh array is built on every call; if a flavor is unset, its slot is null.
                d[0] = localArrayListFlavor;
                d[1] = serialArrayListFlavor;
                return d;
            }

            // Returns whether or not the specified data flavor is supported.
            @Override
            public boolean isDataFlavorSupported(DataFlavor flavor) {
                if (localArrayListFlavor.equals(flavor)) {
                    return true;
                }
                if (serialArrayListFlavor.equals(flavor)) {
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Walks the tree by matching each path element's toString() text, not node identity. The first
     * element is tested against the root itself, since a breadth-first enumeration yields the root
     * first. After a match, only that node's direct children are searched for the next element,
     * and the first sibling with equal text wins. If an element is not found, the enumeration is
     * used up and the remaining elements match nothing. The result is the deepest matched node, or
     * null when even the root text differs.
     */
    public static DefaultMutableTreeNode findNodeByPath(TreeNode[] path, JTree tree) {

        DefaultTreeModel topTreeModel = (DefaultTreeModel) tree.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) topTreeModel.getRoot();
        Enumeration<DefaultMutableTreeNode> e = root.breadthFirstEnumeration();
        DefaultMutableTreeNode nextElem = null;
        for (int i = 0; i < path.length; i++) {
            while (e.hasMoreElements()) {
                DefaultMutableTreeNode node = e.nextElement();
                if (node.toString().equals(path[i].toString())) {
                    // descend into the matched node's children for the next path element
                    e = node.children();
                    nextElem = node;
                    break;
                }
            }
        }
        return nextElem;
    }
}
