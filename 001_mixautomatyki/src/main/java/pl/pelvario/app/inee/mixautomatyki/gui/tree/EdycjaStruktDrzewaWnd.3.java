package pl.pelvario.app.inee.mixautomatyki.gui.tree;

import java.awt.Font;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;
import pl.pelvario.app.inee.mixautomatyki.dao.StrukturaDrzewaDAOWS;
import pl.pelvario.app.inee.mixautomatyki.gui.ModProdTableModel;
import pl.pelvario.app.inee.mixautomatyki.model.ProduktDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WezelDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.TmpFileTool;

public class EdycjaStruktDrzewaWnd extends javax.swing.JDialog implements KeyListener {

    /**
     * Static, so the permission check and the drag handlers refer to one dialog shared by all
     * instances.
     */
    private
            static JDialog windowFrame;

    private JTree ownTreeStructure = new JTree();

    private DefaultMutableTreeNode rightClickedLeftTreeElement;

    private NodeHistoryContainer mainTreeHistory;

    private NodeHistoryContainer modTreeHistory;

    private List <ProduktDTO> notCatProdMoveToNode;

    private List<WezelDTO> listaWezlow;

    private javax.swing.JTable leftTable;

    private javax.swing.JTree leftTree;

    private javax.swing.JTable notCategorizedTable;

    private javax.swing.JTable rightTable;

    private javax.swing.JTree rightTree;

    private javax.swing.JLabel statusDateDraftLabel;

    private javax.swing.JLabel statusDateDraftValue;

    private javax.swing.JLabel statusDatePublishLabel;

    private javax.swing.JLabel statusDatePublishValue;

    private javax.swing.JLabel statusIdDraftLabel;

    private javax.swing.JLabel statusIdDraftValue;

    private javax.swing.JLabel statusIdPublishLabel;

    private javax.swing.JLabel statusIdPublishValue;

    private javax.swing.JLabel statusOperDraftLabel;

    private javax.swing.JLabel statusOperDraftValue;

    private javax.swing.JLabel statusOperPublishLabel;

    private javax.swing.JLabel statusOperPublishValue;

    private void initTables() {
        notCatProdMoveToNode = new ArrayList ();
        rightTable.setEnabled(true);
        rightTable.setDragEnabled(true);
        ModProdTableModel rightTableModel = new ModProdTableModel();
        // Transfer ids distinguish the tables for the shared transfer handler: 0 is the left
        // table, 1 the uncategorized table and 2 the right table.
        rightTableModel.setTransferId(2);
        rightTable.setModel(rightTableModel);
        rightTable.setTransferHandler(new  TransferFromRightTableToLeftTree());
        rightTable.setFillsViewportHeight(true);
        // The model must be set before this call, since the column model comes from it. The model
        // needs at least three columns.
        rightTable.getColumnModel().getColumn(2).setCellRenderer(new TableDescRenderer());
        TableRowSorter <ModProdTableModel> rightTableSorter= new TableRowSorter<>(rightTableModel);
        rightTable.setRowSorter(rightTableSorter);
        
        ModProdTableModel leftTableModel = new ModProdTableModel();
        leftTableModel.setTransferId(0);
        leftTable.setModel(leftTableModel);
        leftTable.setTransferHandler(new  TransferFromRightTableToLeftTree());
        leftTable.setEnabled(true);
        leftTable.setDragEnabled(true);
        leftTable.setFillsViewportHeight(true);
        leftTable.getColumnModel().getColumn(2).setCellRenderer(new TableDescRenderer());
        TableRowSorter <ModProdTableModel> leftTableSorter= new TableRowSorter<>(leftTableModel);
        leftTable.setRowSorter(leftTableSorter);
        ModProdTableModel notCatTableModel = new ModProdTableModel();
        notCatTableModel.setTransferId(1);
        notCategorizedTable.setEnabled(true);
        notCategorizedTable.setTransferHandler(new  TransferFromRightTableToLeftTree());
        notCategorizedTable.setFillsViewportHeight(true);
        notCategorizedTable.setDragEnabled(true);        
        // Set before getColumn(2) below, for the same reason as for the other tables.
        notCategorizedTable.setModel(notCatTableModel);
        notCategorizedTable.getColumnModel().getColumn(2).setCellRenderer(new TableDescRenderer());
        TableRowSorter <ModProdTableModel> notCatTableSorter= new TableRowSorter<>(notCatTableModel);
        notCategorizedTable.setRowSorter(notCatTableSorter);
    }

    /**
     * Linear scan over every node per call, so building a tree of n nodes costs n squared
     * comparisons.
     */
    private List getChildrenNode(int idParent) {
        List <WezelDTO> children = new ArrayList<>();
        for ( WezelDTO cat : listaWezlow ) {
            if( cat.getRodzic() == idParent ){
                children.add(cat);
            }
        }
        return children;
    }

    public void populateTree(DefaultMutableTreeNode node) {
        WezelDTO catParent = (WezelDTO) node.getUserObject();
        List <WezelDTO> children = getChildrenNode(catParent.getId());
        // Sorts siblings ascending by order value. Collections.sort is stable, so equal values
        // keep their order from the list.
        Collections.sort(children, new Comparator<WezelDTO>(){
            public int compare(WezelDTO o1,WezelDTO o2){
                if(o1.getKolejnosc()>o2.getKolejnosc()){
                    return 1;
                }else if(o1.getKolejnosc()<o2.getKolejnosc()){
                    return -1;
                }
                return 0;
            }
        });
        for ( WezelDTO cat : children ) {
            if( catParent.getId() == cat.getRodzic() ) {
                DefaultMutableTreeNode child = new DefaultMutableTreeNode(cat);
                node.add(child);
                // Recursion goes as deep as the parent links. A node whose parent id equals its
                // own id recurses without end.
                populateTree(child);
            }
        }
    }
    /**
     * Only the first node at level 0 becomes the root, and later ones are ignored. If the list has
     * no such node, the tree keeps its previous model.
     */
    private void insertNodesToTree( List<WezelDTO> listaWezlow, JTree treeToPopulate ){

        for ( WezelDTO root : listaWezlow ) {
            if( root.getPoziom() != 0 ) {
                continue;
            }
            DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(root);
            treeToPopulate.setModel(new DefaultTreeModel(rootNode));
            rootNode.removeAllChildren();
            populateTree(rootNode);
            break;
        }
    }

    private void populateVersionLabels() {
        Font normalFont = new Font("Times New Roman",Font.ITALIC,12);
        statusIdDraftLabel.setFont(normalFont);
        statusDateDraftLabel.setFont(normalFont);
        statusOperDraftLabel.setFont(normalFont);
        statusIdPublishLabel.setFont(normalFont);
        statusDatePublishLabel.setFont(normalFont);
        statusOperPublishLabel.setFont(normalFont);
        if ( WezelDTO.metaDraft != null ) {
            // Keeps the first 19 characters; a shorter value throws
            // StringIndexOutOfBoundsException. Both branches require metaPublic to be non-null.
            String data1 = WezelDTO.metaDraft.getDataMod().substring(0, 19);
            String data2 = WezelDTO.metaPublic.getDataMod().substring(0, 19);
            statusIdDraftValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            statusDateDraftValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            statusOperDraftValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            statusIdDraftLabel.setText("Id wersji roboczej: ");
            statusDateDraftLabel.setText("Data ostatniej modyfikacji: ");
            statusOperDraftLabel.setText("Ostatnio modyfikował operator: ");
            statusIdDraftValue.setText(Integer.toString(WezelDTO.metaDraft.getId()));
            statusDateDraftValue.setText(data1);
            statusOperDraftValue.setText(WezelDTO.metaDraft.getOperMod().toUpperCase());
            statusIdPublishLabel.setText("Id wersji opublikowanej: ");
            statusDatePublishLabel.setText("Data ostatniej publikacji: ");
            statusOperPublishLabel.setText("Ostatnio opublikował operator: ");
            statusIdPublishValue.setText(Integer.toString(WezelDTO.metaPublic.getId()));
            statusDatePublishValue.setText(data2);
            statusOperPublishValue.setText(WezelDTO.metaPublic.getOperMod().toUpperCase());
        }else{
            String data1 = WezelDTO.metaPublic.getDataMod().substring(0, 19);
            statusIdDraftLabel.setText("Id wersji roboczej: ");
            statusDateDraftLabel.setText("Data ostatniej modyfikacji: ");
            statusOperDraftLabel.setText("Ostatnio modyfikował operator: ");
            statusIdDraftValue.setText("Brak");
            statusDateDraftValue.setText("Brak");
            statusOperPublishValue.setText("Brak");
            statusIdPublishLabel.setText("Id wersji opublikowanej: ");
            statusDatePublishLabel.setText("Data ostatniej publikacji: ");
            statusOperPublishLabel.setText("Ostatnio opublikował operator: ");
            statusIdPublishValue.setText(Integer.toString(WezelDTO.metaPublic.getId()));
            statusDatePublishValue.setText(data1);
            statusOperPublishValue.setText(WezelDTO.metaPublic.getOperMod().toUpperCase());
        }
    }

    private void populateTrees() {
        listaWezlow = StrukturaDrzewaDAOWS.getInstance().getRoboczaStrukturaDrzewa();
        // All three trees are built from the same list, so they hold the same WezelDTO instances;
        // changing a node's object changes it in every tree.
        insertNodesToTree( listaWezlow, leftTree);
        insertNodesToTree( listaWezlow, rightTree);
        insertNodesToTree( listaWezlow, ownTreeStructure);
        // Called before populateVersionLabels, which reads the static WezelDTO.metaDraft and
        // metaPublic.
        StrukturaDrzewaDAOWS.getInstance().getMetaPublishedTree();
        populateVersionLabels();
    }

    /**
     * Same setup as initTree, but the left and right trees are first made non-focusable while
     * reloading, and no tree listeners are registered.
     */
    private void initTreeAfterDraftTreeLoaded() {
        populateTrees();
        leftTree.setFocusable(false);
        rightTree.setFocusable(false);
        mainTreeHistory = new NodeHistoryContainer();
        modTreeHistory = new NodeHistoryContainer();
        try {
            // A failure to create the temporary file is only logged, and initialization continues.
            TmpFileTool.createTmpJSONFile("modTreeNodes",".json");
        } catch (IOException ex) {
            Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Each tree gets a full reload so it shows the model that insertNodesToTree just built.
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)leftTree.getModel().getRoot();        
        DefaultTreeModel model = (DefaultTreeModel)leftTree.getModel();
        model.reload(root);
        root = (DefaultMutableTreeNode)rightTree.getModel().getRoot();
        model = (DefaultTreeModel)rightTree.getModel();
        model.reload(root);
        leftTree.setRootVisible(true);
        leftTree.setTransferHandler( new MoveLeftTreeNode() );
        leftTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        leftTree.setDropMode(DropMode.ON_OR_INSERT);
        leftTree.setShowsRootHandles(true);
        leftTree.setDragEnabled(true);
        leftTree.setEditable(true);
        TreeViewCellRenderer cellRenderer = new TreeViewCellRenderer();
        leftTree.setCellRenderer( new TreeViewCellRenderer() );
        leftTree.setCellRenderer( new TreeViewCellRenderer() );
        leftTree.setFocusable(true);
        LeftTreeCellEditor editor = new LeftTreeCellEditor(windowFrame,leftTree,cellRenderer,rightTree, ownTreeStructure );
        leftTree.setCellEditor(editor);
        rightTree.setRootVisible(true);
        rightTree.setShowsRootHandles(true);
        rightTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        rightTree.setCellRenderer( new TreeViewCellRenderer() );
        rightTree.setFocusable(true);
    }
    private void initTree() {
        populateTrees();

        mainTreeHistory = new NodeHistoryContainer();
        modTreeHistory = new NodeHistoryContainer();
        try {
            TmpFileTool.createTmpJSONFile("modTreeNodes",".json");
        } catch (IOException ex) {
            Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
        }
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)leftTree.getModel().getRoot();        
        DefaultTreeModel model = (DefaultTreeModel)leftTree.getModel();
        model.reload(root);
        root = (DefaultMutableTreeNode)rightTree.getModel().getRoot();
        model = (DefaultTreeModel)rightTree.getModel();
        model.reload(root);
        leftTree.setRootVisible(true);
        leftTree.setTransferHandler( new MoveLeftTreeNode() );
        leftTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        leftTree.setDropMode(DropMode.ON_OR_INSERT);
        leftTree.setShowsRootHandles(true);
        leftTree.setDragEnabled(true);
        leftTree.setEditable(true);
        TreeViewCellRenderer cellRenderer = new TreeViewCellRenderer();
        leftTree.setCellRenderer( new TreeViewCellRenderer() );
        leftTree.setCellRenderer( new TreeViewCellRenderer() );
        leftTree.setFocusable(true);
        LeftTreeCellEditor editor = new LeftTreeCellEditor(windowFrame,leftTree,cellRenderer,rightTree, ownTreeStructure );
        leftTree.setCellEditor(editor);
        rightTree.setRootVisible(true);
        rightTree.setShowsRootHandles(true);
        rightTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        rightTree.setCellRenderer( new TreeViewCellRenderer() );
        rightTree.setFocusable(true);
        // Listeners are registered last, after the models, renderers and editor are in place.
        initListenersForLeftTree(leftTree);
        initListenersForRightTree(rightTree);
    }
                
    /**
     * Obsługa przeciągania węzłów w obrębie lewego drzewa kategorii (zmiana kolejności
     * w ramach kategorii nadrzędnej), odwzorowywana w prawym drzewie i w strukturze głównej.
     */
    public class MoveLeftTreeNode extends TransferHandler {
        
        private DataFlavor localJTreeFlavor;

        private final DataFlavor serialJTreeFlavor;

        private final String localJTreeType =
            "application/x-java-jvm-local-objectref;class=javax.swing.JTree";

        private DefaultMutableTreeNode nodeToMove;

        MoveLeftTreeNode() {
            try {
                // A ClassNotFoundException leaves localJTreeFlavor null, and the dialog still
                // opens.
                localJTreeFlavor = new DataFlavor(localJTreeType);
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            }
            serialJTreeFlavor = new DataFlavor(JTree.class, "JTree");
        }
        /** Przenosi przeciągany węzeł na nową pozycję w obrębie jego kategorii nadrzędnej,
         * jednocześnie w lewym drzewie, prawym drzewie i strukturze głównej, oraz przenumerowuje kolejność.
         * 
         * @param treeTarget - drzewo do którego wykonywany jest ruch
         * @return true, jeśli ruch został wykonany, false, jeśli ruch nie został wykonany
         */
        private boolean moveNode(JTree treeTarget ) {
            // Without edit permission the whole dialog is closed and the drop is rejected.
            if ( !EdycjaStruktDrzewaWnd.isPermissionToEditTree() ) {
                EdycjaStruktDrzewaWnd.windowFrame.dispose();
                return false;
            }
            JTree.DropLocation dl = (JTree.DropLocation)treeTarget.getDropLocation();
            int childIndex = dl.getChildIndex();
            TreePath dest = dl.getPath();
            DefaultMutableTreeNode targetParent = (DefaultMutableTreeNode)dest.getLastPathComponent();
            DefaultTreeModel leftTreeModel = (DefaultTreeModel)leftTree.getModel();
            DefaultTreeModel rightTreeModel = (DefaultTreeModel)rightTree.getModel();
            DefaultTreeModel mainTreeModel = (DefaultTreeModel)ownTreeStructure.getModel();
            int index = childIndex;
            if( childIndex == -1 ) {
                index = targetParent.getChildCount();
            }
            // With childIndex -1 (a drop onto the node) the index becomes the child count, so
            // drops onto a node and drops after its last child are both refused. Example: with 3
            // children, an insert line between the first and second gives index 1, while a drop
            // onto the parent gives 3 and is refused.
            if( index == targetParent.getChildCount() ){
                return false;
            }
            TreePath nodeToMovePath = new TreePath(nodeToMove.getPath());
            if ( isSameTreePath(dest, nodeToMovePath)) {
                return false;
            }
            DefaultMutableTreeNode nodeToMoveParent = (DefaultMutableTreeNode)nodeToMove.getParent();
            // Nodes may only be reordered within their current parent; any other drop shows a
            // message and changes nothing.
            if( targetParent.equals(nodeToMoveParent) ) {
                DefaultMutableTreeNode copyLeftTreeNode = new DefaultMutableTreeNode();
                DefaultMutableTreeNode copyRightTreeNode = new DefaultMutableTreeNode();
                DefaultMutableTreeNode copyMainTreeNode = new DefaultMutableTreeNode();
                DefaultMutableTreeNode mainTreeNode = findNodeByPath(nodeToMove.getPath(),ownTreeStructure );
                DefaultMutableTreeNode rightTreeNode = findNodeByPath( nodeToMove.getPath(),rightTree );
                copyMainTreeNode = (DefaultMutableTreeNode)copySubTree(mainTreeNode, copyMainTreeNode);
                copyRightTreeNode = (DefaultMutableTreeNode)copySubTree(rightTreeNode, copyRightTreeNode);
                copyLeftTreeNode = (DefaultMutableTreeNode)copySubTree(nodeToMove, copyLeftTreeNode);
                // Parents are read here because removeNodeFromParent below detaches each node and
                // clears its parent link.
                DefaultMutableTreeNode rightTreeParent = (DefaultMutableTreeNode) copyRightTreeNode.getParent();
                DefaultMutableTreeNode mainTreeParent = (DefaultMutableTreeNode) copyMainTreeNode.getParent();
                // In each tree the node is removed before it is inserted again at the new index.
                rightTreeModel.removeNodeFromParent(rightTreeNode);
                mainTreeModel.removeNodeFromParent(mainTreeNode);
                leftTreeModel.removeNodeFromParent(nodeToMove);
                // One WezelDTO instance is set on the node in all three trees, so the edited flag
                // and the order value below are shared by every tree.
                WezelDTO w = (WezelDTO) copyRightTreeNode.getUserObject();
                w.setEdited(true);
                copyRightTreeNode.setUserObject(w);
                copyLeftTreeNode.setUserObject(w);
                copyMainTreeNode.setUserObject(w);
                rightTreeModel.insertNodeInto(copyRightTreeNode, rightTreeParent, index);
                leftTreeModel.insertNodeInto(copyLeftTreeNode, targetParent, index);
                mainTreeModel.insertNodeInto(copyMainTreeNode, mainTreeParent, index);
                // Renumber sibling order in all three trees
                for( int i=0;i<rightTreeParent.getChildCount(); i++ ) {
                    DefaultMutableTreeNode child = (DefaultMutableTreeNode)rightTreeParent.getChildAt(i);
                    WezelDTO ownNode = (WezelDTO) child.getUserObject();
                    ownNode.setKolejnosc(i+1);
                    child = (DefaultMutableTreeNode)targetParent.getChildAt(i);
                    ownNode = (WezelDTO) child.getUserObject();
                    ownNode.setKolejnosc(i+1);
                    child = (DefaultMutableTreeNode)mainTreeParent.getChildAt(i);
                    ownNode = (WezelDTO) child.getUserObject();
                    ownNode.setKolejnosc(i+1);
                }
                rightTreeModel.nodeChanged(rightTreeParent);
                leftTreeModel.nodeChanged(nodeToMoveParent);
                setImageToGraphicsTab(rightClickedLeftTreeElement);
                return true;
            }else{
                JOptionPane.showMessageDialog(
                        windowFrame,
                            "Nie można przenieść węzła"
                                + " poza obręb kategorii nadrzędnej."
                            ,
                            "Błąd przenoszenia węzła kategorii.",
                            JOptionPane.INFORMATION_MESSAGE);
            }
            return false;
        }
        /**
         * Appends a clone of each child of sourceTree under subRoot, recursively, and returns
         * subRoot. A null sourceTree returns subRoot unchanged. A child whose user object is not a
         * ProduktDTO throws ClassCastException.
         */
        public Object copySubTree(DefaultMutableTreeNode subRoot, DefaultMutableTreeNode sourceTree) {
            if( sourceTree == null ) {
                return subRoot;
            }
            // Clone all children of sourceTree to the target subtree
            for (int i = 0; i < sourceTree.getChildCount(); i++) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) sourceTree.getChildAt(i);
                DefaultMutableTreeNode clone = new DefaultMutableTreeNode((ProduktDTO) child.getUserObject());
                subRoot.add(clone);
                // Recursively copy the clone
                copySubTree(clone, child);
                }
            return subRoot;
        }
        @Override
        public boolean importData(JComponent c, Transferable t) {

            // canImport always returns true, so this check never rejects a drop.
            if (!canImport(c, t.getTransferDataFlavors())) {
                return false;
            }
            DefaultMutableTreeNode treeBranch;
            try {
                // The extracted branch is only fetched to check the flavor; the move itself uses
                // the node recorded in createTransferable.
                if( hasLocalArrayListFlavor(t.getTransferDataFlavors())) {
                    treeBranch = (DefaultMutableTreeNode) t.getTransferData(localJTreeFlavor);
                }else if (hasSerialArrayListFlavor(t.getTransferDataFlavors())){
                    treeBranch =  (DefaultMutableTreeNode) t.getTransferData(serialJTreeFlavor);
                }else{
                    return false;
                }
            } catch (UnsupportedFlavorException ufe) {
                Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, ufe.getLocalizedMessage(), ufe);
                JOptionPane.showMessageDialog(windowFrame, "Błąd podczas przenoszenia danych", "Błąd przenoszenia",
                        JOptionPane.ERROR_MESSAGE);
                return false;
            } catch (IOException ieo) {
                Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, ieo.getLocalizedMessage(), ieo);
                JOptionPane.showMessageDialog(windowFrame, "Błąd podczas przenoszenia danych", "Błąd przenoszenia",
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
            JTree treeTarget = (JTree)c;
            // Drops only ever target a JTree, because this handler is only installed on leftTree.
            return moveNode(treeTarget);
        }
        @Override
        protected void exportDone(JComponent c, Transferable data, int action)
        {
        }
        private boolean hasLocalArrayListFlavor(DataFlavor[] flavors)
        {
            // Stays null when the flavor could not be built in the constructor; then only the
            // serial flavor can match.
            if( localJTreeFlavor == null ) {
                return false;
            }
            for (DataFlavor flavor : flavors) {
                if (flavor.equals(localJTreeFlavor)) {
                    return true;
                }
            }
            return false;
        }

        private boolean hasSerialArrayListFlavor(DataFlavor[] flavors) {
            if( serialJTreeFlavor == null ) {
                return false;
            }
            for (DataFlavor flavor : flavors) {
                if (flavor.equals(serialJTreeFlavor)) {
                    return true;
                }
            }
            return false;
        }
        @Override
        public boolean canImport(JComponent c, DataFlavor[] flavors)
        {
            return true;
        }
        @Override
        protected Transferable createTransferable(JComponent c) {
            JTree t = (JTree)c;
            TreePath [] paths = t.getSelectionPaths();
            // moveNode later reads this field rather than the transferred data, so a drop only
            // works for a drag that was started through this same handler. With no selection
            // getSelectionPaths returns null and this line throws. Single selection mode means
            // only the first path matters.
            nodeToMove = (DefaultMutableTreeNode)paths[0].getLastPathComponent();
            return new BranchTreeTransferable(nodeToMove);
        }
        @Override
        public int getSourceActions(JComponent c) {
           // Both copy and move are offered, but a drop is always carried out as a reorder by
           // moveNode.
           return COPY_OR_MOVE;
        }
        class BranchTreeTransferable implements Transferable {

            DefaultMutableTreeNode branchOfTree;

            BranchTreeTransferable(DefaultMutableTreeNode branch) {
                branchOfTree = branch;
            }

            @Override
            public Object getTransferData(DataFlavor flavor)
                throws UnsupportedFlavorException
            {
                // Only the two flavors advertised below are accepted; any other flavor throws
                // UnsupportedFlavorException.
                if (! isDataFlavorSupported(flavor)) {
                    throw new UnsupportedFlavorException(flavor);
                }
                return branchOfTree;
            }

            @Override
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] { localJTreeFlavor, serialJTreeFlavor };
            }

            @Override
            public boolean isDataFlavorSupported(DataFlavor flavor) {
                if (localJTreeFlavor.equals(flavor)) {
                    return true;
                }
                if (serialJTreeFlavor.equals(flavor)) {
                    return true;
                }
                return false;
            }
        }
    }
    
}
