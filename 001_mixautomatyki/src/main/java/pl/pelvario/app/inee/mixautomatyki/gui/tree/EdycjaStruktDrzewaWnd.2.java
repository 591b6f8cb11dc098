package pl.pelvario.app.inee.mixautomatyki.gui.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import pl.pelvario.app.inee.mixautomatyki.dao.StrukturaDrzewaDAOWS;
import pl.pelvario.app.inee.mixautomatyki.gui.MixAutomatykiMainWnd;
import pl.pelvario.app.inee.mixautomatyki.gui.ModProdTableModel;
import pl.pelvario.app.inee.mixautomatyki.model.ProduktDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WezelDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WynikiAkcjiNaDrzewie;
import pl.pelvario.app.inee.mixautomatyki.utils.BackgroundWorker;
import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;

/**
 * Dialog for editing the category tree. It shows two trees side by side, with node content cached
 * in two history containers so that a node is fetched from the service at most once.
 */
public class EdycjaStruktDrzewaWnd extends javax.swing.JDialog implements KeyListener {

    /**
     * Static, so it is shared by every instance. The selection listeners dispose this dialog when
     * the edit permission is gone.
     */
    private static javax.swing.JDialog windowFrame = null;
    private javax.swing.tree.DefaultMutableTreeNode rightTreeSelectedNode;
    private javax.swing.tree.DefaultMutableTreeNode leftTreeSelectedNode;
    private javax.swing.tree.DefaultMutableTreeNode rightClickedLeftTreeElement;

    /**
     * Looked up after modTreeHistory, so content held there always takes precedence over what is
     * cached here.
     */
    private NodeHistoryContainer mainTreeHistory;
    private NodeHistoryContainer modTreeHistory;
    /**
     * Products already assigned to a node. sortRows drops these from every filtered result.
     */
    private List<ProduktDTO> notCatProdMoveToNode;
    /**
     * 0 filters on mlfb, 1 on producent and 2 on opis. Any other value makes sortRows return an
     * empty list.
     */
    private int selectedColumn;

    private javax.swing.JTree focusedTree;

    /**
     * Keeps the dialog that onFailedAction uses as the parent of its error message.
     */
    public abstract class WykonajAkcjeNaBazie extends BackgroundWorker<WynikiAkcjiNaDrzewie> {

        protected javax.swing.JDialog appFrame;

        WykonajAkcjeNaBazie(javax.swing.JDialog appFrame) {
            this.appFrame = appFrame;
        }
    }

    /**
     * Compares two paths level by level using the Polish name of each node, not node identity.
     * Nodes from different trees with the same names along the path count as equal: Root>A>B
     * matches Root>A>B, and Root>A never matches Root>A>B because the lengths differ. Every node's
     * user object must be a WezelDTO with a non-null name.
     */
    private boolean isSameTreePath(javax.swing.tree.TreePath tp1, javax.swing.tree.TreePath tp2) {
        if (tp1.getPathCount() != tp2.getPathCount()) {
            return false;
        }
        for (int i = 0; i < tp1.getPathCount(); i++) {
            javax.swing.tree.DefaultMutableTreeNode category1 = (javax.swing.tree.DefaultMutableTreeNode) tp1.getPathComponent(i);
            javax.swing.tree.DefaultMutableTreeNode category2 = (javax.swing.tree.DefaultMutableTreeNode) tp2.getPathComponent(i);
            WezelDTO cat1 = (WezelDTO) category1.getUserObject();
            WezelDTO cat2 = (WezelDTO) category2.getUserObject();
            String name1 = cat1.getNazwaPl();
            String name2 = cat2.getNazwaPl();
            if (!name1.equals(name2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null element leaves the table as it is. Otherwise the element's product list is handed to
     * the model, including when that list is null.
     */
    private void setProductsToLeftTableAfterLeftTreeCellSelected(HistoryTreeElement clickedElement) {
        if (clickedElement == null) {
            return;
        }
        ModProdTableModel model = (ModProdTableModel) leftTable.getModel();
        if (clickedElement.getProducts() != null) {
            model.setProdukty(clickedElement.getProducts());
        } else {
            model.setProdukty(null);
        }
    }

    /**
     * Any button press over a node updates rightClickedLeftTreeElement, and a press on empty space
     * leaves it unchanged. Only the right button moves the selection to the clicked row before the
     * popup opens, so the selection listener runs first.
     */
    private void showPopupOnRightClick(java.awt.event.MouseEvent e, javax.swing.JTree tree) {
        int selRow = tree.getRowForLocation(e.getX(), e.getY());
        javax.swing.tree.TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());
        if (selPath != null) {
            rightClickedLeftTreeElement = (javax.swing.tree.DefaultMutableTreeNode) selPath.getLastPathComponent();
            if (javax.swing.SwingUtilities.isRightMouseButton(e)) {
                tree.setSelectionRow(selRow);
                leftTreePopupMenu.show(leftTree, e.getX(), e.getY());
            }
        }
    }

    /**
     * Returns null when the service throws. The error is only logged.
     */
    private String getImageContent(int idObrazu) {
        String picture = null;
        try {
            picture = StrukturaDrzewaDAOWS.getInstance().pobierzObraz(idObrazu);
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
        }
        return picture;
    }

    /**
     * Returns null when the service throws. serviceNodeHistory then leaves the node's product list
     * unset.
     */
    private List getProductsContent(int idWezla) {
        try {
            return (StrukturaDrzewaDAOWS.getInstance().pobierzProduktyWezla(idWezla));
        } catch (MixAutomatykiAppWSException | MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Every selection change checks the edit permission first. Without it, the dialog closes and
     * the mod lock is released before anything is loaded.
     */
    private void initListenersForLeftTree(final javax.swing.JTree tree) {
        tree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            @Override
            public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
                if (!isPermissionToEditTree()) {
                    windowFrame.dispose();
                    setAppModLock(false);
                    return;
                }
                focusedTree = leftTree;
                // DefaultMutableTreeNode does not override equals, so this is an identity check.
                // Reselecting the current node only updates focusedTree and skips the reload.
                if (e.getPath().getLastPathComponent().equals(leftTreeSelectedNode)) {
                    return;
                }
                javax.swing.tree.DefaultMutableTreeNode n = (javax.swing.tree.DefaultMutableTreeNode) e.getPath().getLastPathComponent();
                leftTreeSelectedNode = n;
                // Keeps popup actions pointed at the node selected with the keyboard or mouse, not
                // only at the last right-clicked one.
                rightClickedLeftTreeElement = leftTreeSelectedNode;
                if (leftTreeSelectedNode != null) {
                    WykonajAkcjeNaBazie pokazWezel = new WykonajAkcjeNaBazie(windowFrame) {
                        @Override
                        protected void beforeAction() {
                            setAppBusy(true);
                        }

                        @Override
                        protected WynikiAkcjiNaDrzewie backgroundAction() throws Exception {
                            HistoryTreeElement clickedNode = serviceNodeHistory(leftTreeSelectedNode);
                            setImageToGraphicsTab(leftTreeSelectedNode);
                            setProductsToLeftTableAfterLeftTreeCellSelected(clickedNode);
                            return (new WynikiAkcjiNaDrzewie());
                        }

                        @Override
                        protected void onSuccessAction(WynikiAkcjiNaDrzewie wyniki) {
                            setAppBusy(false);
                        }

                        @Override
                        protected void onFailedAction(Exception ex) {
                            setAppBusy(false);
                            javax.swing.JOptionPane.showMessageDialog(appFrame, "Wystąpił błąd podczas pobierania zawartosci wezla. Szczegóły błędu: " + ex.getMessage(), "Błąd podczas pobierania zawartosci wezla", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                            Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getMessage());
                            ex.printStackTrace();
                        }
                    };
                    pokazWezel.executeWorker();
                }
                // Runs right after the worker starts, without waiting for it, so the filter labels
                // change before the node content arrives.
                updateFilterLabels((WezelDTO) n.getUserObject());
            }
        });
        tree.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent e) {
                showPopupOnRightClick(e, tree);
            }
        });
    }

    /**
     * The adapter flag wins when both are set: adapters show Tak and IPC shows Nie. When neither
     * flag is set, both show a red Nie.
     */
    private void updateFilterLabels(WezelDTO selectedNode) {
        if (selectedNode.isAdaptersFiltersForSingleNode()) {
            adapterLabel.setText("Tak");
            adapterLabel.setForeground(Color.GREEN);
            ipcLabel.setText("Nie");
            ipcLabel.setForeground(Color.RED);
        } else if (selectedNode.isIpcFiltersForSingleNode()) {
            ipcLabel.setText("Tak");
            ipcLabel.setForeground(Color.GREEN);
            adapterLabel.setText("Nie");
            adapterLabel.setForeground(Color.RED);
        } else {
            ipcLabel.setText("Nie");
            adapterLabel.setText("Nie");
            adapterLabel.setForeground(Color.RED);
            ipcLabel.setForeground(Color.RED);
        }
    }

    /**
     * The picture comes from modTreeHistory first, then mainTreeHistory, and only then from the
     * service by idObrazu. A cached entry with a null picture also falls through to the service.
     * If decoding fails, imgFromString stays null and is still passed to fitToFast.
     */
    private void setImageToGraphicsTab(javax.swing.tree.DefaultMutableTreeNode n) {
        if (n == null) {
            return;
        }
        categoryNameLabel.setText(n.getUserObject().toString());
        categoryNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        childrenImagesPanel.removeAll();
        childrenImagesPanel.repaint();
        WezelDTO kat = (WezelDTO) n.getUserObject();
        String imageData = null;
        Image imgFromString = null;
        ImageIcon icon = null;
        // Service failures for the selected node itself are only logged. For children they also
        // show an error dialog.
        if ((modTreeHistory.isInHistory(kat))) {
            imageData = modTreeHistory.getFromHistory(kat.getId()).getPicture();
        } else if (mainTreeHistory.isInHistory(kat)) {
            imageData = mainTreeHistory.getFromHistory(kat.getId()).getPicture();
        }
        if (imageData != null) {
            try {
                imgFromString = ImgTool.getImageFromString(imageData);
            } catch (IOException ex1) {
                Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex1);
            }
        } else {
            try {
                imageData = StrukturaDrzewaDAOWS.getInstance().pobierzObraz(kat.getIdObrazu());
                imgFromString = ImgTool.getImageFromString(imageData);
            } catch (MixAutomatykiAppWSException | MixAutomatykiAppWSShowException | IOException ex) {
                Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        icon = new ImageIcon(ImgTool.fitToFast(imgFromString, categoryGraphicLabel.getWidth(), categoryGraphicLabel.getHeight()));
        categoryGraphicLabel.setIcon(icon);
        categoryGraphicLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        if (!n.isLeaf()) {
            // Two columns are intended, with at least one row. GridLayout keeps the row count when
            // it is non-zero and adds columns as needed. With 5 children this gives 2 rows by 3
            // columns, and with 1 child it gives 1 row by 2 columns.
            int rows = n.getChildCount() / 2;
            if (rows < 1) {
                GridLayout layout = new GridLayout(1, 2);
                childrenImagesPanel.setLayout(layout);
            } else {
                GridLayout layout = new GridLayout(rows, 2);
                childrenImagesPanel.setLayout(layout);
            }
            for (int i = 0; i < n.getChildCount(); i++) {
                javax.swing.tree.DefaultMutableTreeNode child = (javax.swing.tree.DefaultMutableTreeNode) n.getChildAt(i);
                WezelDTO childCat = (WezelDTO) child.getUserObject();
                ImageIcon childIcon = null;
                imageData = null;
                if ((modTreeHistory.isInHistory(childCat))) {
                    imageData = modTreeHistory.getFromHistory(childCat.getId()).getPicture();
                } else if (mainTreeHistory.isInHistory(childCat)) {
                    imageData = mainTreeHistory.getFromHistory(childCat.getId()).getPicture();
                }
                if (imageData == null) {
                    try {
                        imageData = StrukturaDrzewaDAOWS.getInstance().pobierzObraz(childCat.getIdObrazu());
                    } catch (MixAutomatykiAppWSException | MixAutomatykiAppWSShowException ex) {
                        Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
                        javax.swing.JOptionPane.showMessageDialog(windowFrame, "Błąd podczas pobierania obrazu. Szczegóły błędu: " + ex.getMessage(), "Błąd podczas pobierania obrazu", javax.swing.JOptionPane.ERROR_MESSAGE);
                    }
                }
                try {
                    imgFromString = ImgTool.getImageFromString(imageData);
                } catch (IOException ex1) {
                    Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex1);
                }
                // Child thumbnails are scaled to fit 120 by 120, unlike the main picture, which
                // follows the label size.
                childIcon = new ImageIcon(ImgTool.fitToFast(imgFromString, 120, 120));
                JPanel graphicsPanel = new javax.swing.JPanel();
                javax.swing.JLabel childGrahpics = new javax.swing.JLabel();
                javax.swing.JLabel childCategoryNameLabel = new javax.swing.JLabel();
                graphicsPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
                childGrahpics.setAlignmentY(Component.BOTTOM_ALIGNMENT);
                childGrahpics.setAlignmentX(Component.CENTER_ALIGNMENT);
                childCategoryNameLabel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
                childCategoryNameLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
                childGrahpics.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                childGrahpics.setIcon(childIcon);
                childGrahpics.setSize(childIcon.getIconWidth(), childIcon.getIconHeight());
                childCategoryNameLabel.setText(child.getUserObject().toString());
                graphicsPanel.setLayout(new javax.swing.BoxLayout(graphicsPanel, javax.swing.BoxLayout.PAGE_AXIS));
                graphicsPanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
                // Inserting the name at index 0 afterwards puts it on top, so the final order is
                // name, image, then the 20 by 20 gap.
                graphicsPanel.add(childGrahpics, 0);
                graphicsPanel.add(javax.swing.Box.createRigidArea(new Dimension(20, 20)));
                graphicsPanel.add(childCategoryNameLabel, 0);
                childrenImagesPanel.setAlignmentX(Component.RIGHT_ALIGNMENT);
                childrenImagesPanel.add(graphicsPanel);
                // Revalidates after each child so the grid is relaid as the panels are added.
                childrenImagesPanel.revalidate();
                childrenImagesPanel.repaint();
            }
        }
    }

    private void setProductToRightTableAfterTreeRightCellSelected(HistoryTreeElement clickedElement) {
        if (clickedElement == null) {
            return;
        }
        ModProdTableModel model = (ModProdTableModel) rightTable.getModel();
        if (clickedElement.getProducts() != null) {
            model.setProdukty(clickedElement.getProducts());
        } else {
            model.setProdukty(null);
        }
    }

    /**
     * Resolves a node's cached content. The order is modTreeHistory, then the mod file, then
     * mainTreeHistory. On a miss, products and the picture are fetched and the entry is stored in
     * mainTreeHistory. The entry is stored even when the fetches returned null, so later
     * selections reuse it without calling the service again.
     */
    private HistoryTreeElement serviceNodeHistory(javax.swing.tree.DefaultMutableTreeNode node) {
        if (node == null) {
            return null;
        }
        WezelDTO ownNode = (WezelDTO) node.getUserObject();
        HistoryTreeElement clickedNode = null;
        if (modTreeHistory.isInHistory(ownNode)) {
            clickedNode = modTreeHistory.getFromHistory(ownNode.getId());
        } else if (isNodeInHistoryModFile(ownNode) != null) {
            clickedNode = isNodeInHistoryModFile(ownNode);
        } else if (!mainTreeHistory.isInHistory(ownNode)) {
            clickedNode = new HistoryTreeElement();
            clickedNode.setId(ownNode.getId());
            List<ProduktDTO> productList = getProductsContent(ownNode.getId());
            if (productList != null) {
                clickedNode.setProducts(productList);
            }
            clickedNode.setIdPicture(ownNode.getIdObrazu());
            clickedNode.setPicture(getImageContent(ownNode.getIdObrazu()));
            mainTreeHistory.addToHistory(clickedNode);
        } else {
            clickedNode = mainTreeHistory.getFromHistory(ownNode.getId());
        }
        return clickedNode;
    }

    /**
     * Same permission check and reselection guard as the left tree. The right tree only fills
     * rightTable. It does not touch the graphics tab or the filter labels.
     */
    private void initListenersForRightTree(final javax.swing.JTree tree) {
        tree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            @Override
            public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
                if (!isPermissionToEditTree()) {
                    windowFrame.dispose();
                    setAppModLock(false);
                    return;
                }
                focusedTree = rightTree;
                if (e.getPath().getLastPathComponent().equals(rightTreeSelectedNode)) {
                    return;
                }
                javax.swing.tree.DefaultMutableTreeNode n = (javax.swing.tree.DefaultMutableTreeNode) e.getPath().getLastPathComponent();
                rightTreeSelectedNode = n;
                if (rightTreeSelectedNode != null) {
                    WykonajAkcjeNaBazie pokazWezel = new WykonajAkcjeNaBazie(windowFrame) {
                        @Override
                        protected void beforeAction() {
                            setAppBusy(true);
                        }

                        @Override
                        protected WynikiAkcjiNaDrzewie backgroundAction() throws Exception {
                            HistoryTreeElement clickedNode = serviceNodeHistory(rightTreeSelectedNode);
                            setProductToRightTableAfterTreeRightCellSelected(clickedNode);
                            // onSuccessAction therefore always receives null for this tree.
                            return (null);
                        }

                        @Override
                        protected void onSuccessAction(WynikiAkcjiNaDrzewie wyniki) {
                            setAppBusy(false);
                        }

                        @Override
                        protected void onFailedAction(Exception ex) {
                            setAppBusy(false);
                            javax.swing.JOptionPane.showMessageDialog(appFrame, "Wystąpił błąd podczas pobierania zawartosci wezla. Szczegóły błędu: " + ex.getMessage(), "Błąd podczas pobierania zawartosci wezla", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                            Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getMessage());
                            ex.printStackTrace();
                        }
                    };
                    pokazWezel.executeWorker();
                }
            }
        });
    }

    /**
     * Checks only the direct children of parent, comparing their toString against pattern without
     * regard to case. A parent without children gives false.
     */
    private boolean findSiblingsDuplicate(DefaultMutableTreeNode parent, String pattern) {
        Enumeration<DefaultMutableTreeNode> e = parent.children();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode node = e.nextElement();
            if (node.toString().equalsIgnoreCase(pattern)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Filters notCatProd without reordering it. The match is a case-insensitive substring test on
     * the column chosen by selectedColumn. For example, filter "ag" on column 1 keeps a product
     * whose producent is "AGX". An empty filter keeps every product, because contains("") is
     * always true. A null field in the chosen column throws.
     */
    private List sortRows(List<ProduktDTO> notCatProd) throws InterruptedException {
        String condition = textFilter.getText();//np. AG
        condition = condition.toLowerCase();
        List<ProduktDTO> filteredList = new ArrayList<>();
        if (selectedColumn == 0) {
            for (ProduktDTO singleProd : notCatProd) {
                if (singleProd.getMlfb().toLowerCase().contains(condition)) {
                    filteredList.add(singleProd);
                }
            }
        } else if (selectedColumn == 1) {
            for (ProduktDTO singleProd : notCatProd) {
                if (singleProd.getProducent().toLowerCase().contains(condition)) {
                    filteredList.add(singleProd);
                }
            }
        } else if (selectedColumn == 2) {
            for (ProduktDTO singleProd : notCatProd) {
                if (singleProd.getOpis().toLowerCase().contains(condition)) {
                    filteredList.add(singleProd);
                }
            }
        }
        // Removal relies on ProduktDTO equality, so products already moved to a node never show up
        // again in the uncategorised list.
        if (!notCatProdMoveToNode.isEmpty()) {
            filteredList.removeAll(notCatProdMoveToNode);
        }
        return filteredList;
    }

    private javax.swing.JLabel adapterLabel;
    private javax.swing.JLabel categoryGraphicLabel;
    private javax.swing.JLabel categoryNameLabel;
    private javax.swing.JPanel childrenImagesPanel;
    private javax.swing.JLabel ipcLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JSplitPane jSplitPane2;
    private javax.swing.JSplitPane jSplitPane3;
    private javax.swing.ButtonGroup languageButtonGroup;
    private javax.swing.JRadioButtonMenuItem languageDe;
    private javax.swing.JRadioButtonMenuItem languageEn;
    private javax.swing.JRadioButtonMenuItem languagePl;
    private javax.swing.JTable leftTable;
    private javax.swing.JTree leftTree;
    private javax.swing.JPopupMenu leftTreePopupMenu;
    private javax.swing.JMenuItem loadDraftTree;
    private javax.swing.JTable notCategorizedTable;
    private javax.swing.JMenuItem publishDraftTree;
    private javax.swing.JMenuItem removeDraftTree;
    private javax.swing.JTable rightTable;
    private javax.swing.JTree rightTree;
    private javax.swing.JMenuItem saveDraftTree;
    private javax.swing.JComboBox<String> selectColumnCombo;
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
    private javax.swing.JTabbedPane tabPane;
    private javax.swing.JTextField textFilter;
}
