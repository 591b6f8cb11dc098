package pl.pelvario.app.inee.mixautomatyki.gui.tree;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JDialog;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import pl.pelvario.app.inee.mixautomatyki.dao.StrukturaDrzewaDAOWS;
import pl.pelvario.app.inee.mixautomatyki.gui.MixAutomatykiMainWnd;
import pl.pelvario.app.inee.mixautomatyki.gui.ModProdTableModel;
import pl.pelvario.app.inee.mixautomatyki.model.ProduktDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WezelDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WynikiAkcjiNaDrzewie;
import pl.pelvario.app.inee.mixautomatyki.utils.BackgroundWorker;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;

public class EdycjaStruktDrzewaWnd extends javax.swing.JDialog implements KeyListener
{
    
    /**
     * This field is static and shared by all instances. It is the parent for every message box and
     * is disposed when permission is missing.
     */
    private static javax.swing.JDialog windowFrame;

    private javax.swing.JTree ownTreeStructure = new javax.swing.JTree();
    private DefaultMutableTreeNode leftTreeSelectedNode;
    private DefaultMutableTreeNode rightClickedLeftTreeElement;
    private NodeHistoryContainer mainTreeHistory;
    private NodeHistoryContainer modTreeHistory;
        
    
    /**
     * An inner class, so anonymous subclasses can call this dialog's methods and fields directly.
     */
    public abstract class WykonajAkcjeNaDrzewie extends BackgroundWorker<WynikiAkcjiNaDrzewie>
    {
        protected JDialog appFrame;
        
        WykonajAkcjeNaDrzewie(JDialog appFrame)
        {
            this.appFrame = appFrame;
        }
    }
    
    
    private javax.swing.JTable leftTable;
    private javax.swing.JTree leftTree;
    private javax.swing.JTable rightTable;
    private javax.swing.JTree rightTree;
    
    
    
    private void insertNewNodeToTree()
    {
        // Without edit permission the dialog is closed instead of changing the tree.
        if(!isPermissionToEditTree())
        {
            EdycjaStruktDrzewaWnd.windowFrame.dispose();
            return;
        }
        
        DefaultTreeModel mainTreeModel = (DefaultTreeModel) ownTreeStructure.getModel();
                
        // The path of the clicked left-tree node locates the matching node in the right tree and
        // the main tree. The three trees are expected to mirror each other.
        DefaultMutableTreeNode parentRightClickedNode = findNodeByPath(rightClickedLeftTreeElement.getPath(), rightTree);
        DefaultMutableTreeNode parentMainTree = findNodeByPath(rightClickedLeftTreeElement.getPath(), ownTreeStructure);
        
        
        // On a leaf, the node's products move to the new child and the clicked node is left
        // without products.
        if(parentMainTree.isLeaf())
        {
            //dodajemy galaz na liscie
            WezelDTO clickedOwnTreeNode = (WezelDTO) parentMainTree.getUserObject();
            
            //produkty kliknietego liscia przenosimy do nowego dziecka, a rodzic zostaje bez produktow
            List<ProduktDTO> prodChild;
            // Pending edits in the mod history win over the products fetched for the node.
            if(modTreeHistory.isInHistory(clickedOwnTreeNode))
            {
                HistoryTreeElement elFromModHist = modTreeHistory.getFromHistory(clickedOwnTreeNode.getId());
                prodChild = elFromModHist.getProducts();
            }
            else
            {
                prodChild = getProductsContent(clickedOwnTreeNode.getId());
            }
            
            HistoryTreeElement clickedNode = null;
            HistoryTreeElement newNodeHistoryElement = null;
                    
            if(mainTreeHistory.isInHistory(clickedOwnTreeNode))
            {
                clickedNode = mainTreeHistory.getFromHistory(clickedOwnTreeNode.getId());
            }
            else
            {
                clickedNode = modTreeHistory.getFromHistory(clickedOwnTreeNode.getId());
            }
            
            newNodeHistoryElement = new HistoryTreeElement();
            // The id is predicted as maxId + 1 because createNewNode, called later, increments
            // maxId and gives the new node that value. Nothing may change maxId between here and
            // that call, or the history entry and the tree node get different ids.
            newNodeHistoryElement.setId(WezelDTO.maxId + 1);
            
            List<HistoryTreeElement> modHistoryElement = new ArrayList<>();
            
            if(prodChild != null)
            {
                newNodeHistoryElement.getProducts().addAll(prodChild);
            }
            
            // The clicked node's own product list is emptied because its products now belong to
            // the new child.
            if(clickedNode.getProducts() != null)
            {
                clickedNode.getProducts().clear();
            }
            
            modTreeHistory.addToHistory(newNodeHistoryElement);
            // If the node already has a mod entry, that entry is emptied too. Otherwise the
            // already emptied element is added.
            if (modTreeHistory.isInHistory(clickedOwnTreeNode))
            {
                HistoryTreeElement element = modTreeHistory.getFromHistory(clickedNode.getId());
                element.getProducts().clear();
            }
            else
            {
                modTreeHistory.addToHistory(clickedNode);
            }
           
            // The left table showed the clicked node's products, which it no longer holds.
            ModProdTableModel leftTableModel = (ModProdTableModel) leftTable.getModel();
            leftTableModel.getProdukty().clear();
            leftTableModel.fireTableDataChanged();
            
            modHistoryElement.add(newNodeHistoryElement);
            modHistoryElement.add(clickedNode);
            
            // Both the new child and its parent are written, so the product move is recorded on
            // both sides.
            prepareToWriteJsonModFile(modHistoryElement);
            
            createNewNode(parentRightClickedNode, parentMainTree);           
        }
        else
        {
            // The type of the first child decides whether the children are nodes or products.
            // Children are assumed to be all of one kind.
            DefaultMutableTreeNode firstChildNode = (DefaultMutableTreeNode) parentMainTree.getFirstChild();
            
            if(firstChildNode.getUserObject() instanceof WezelDTO)
            {
                //wezel ma juz dzieci-wezly, dodajemy kolejne dziecko
                createNewNode(parentRightClickedNode, parentMainTree);
            }
            else
            {
                //dziecmi wezla sa produkty - przenosimy je pod nowy wezel
                List<DefaultMutableTreeNode> tempMainTreeLeafList = new LinkedList<>();
                
                // Children are removed from the last index down so removing one does not shift the
                // indices still to be visited. The list therefore holds them in reverse order.
                for (int i = parentMainTree.getChildCount() - 1; i >= 0; i--)
                {
                    tempMainTreeLeafList.add((DefaultMutableTreeNode) parentMainTree.getChildAt(i));
                    mainTreeModel.removeNodeFromParent((MutableTreeNode) parentMainTree.getChildAt(i));
                }
                
                createNewNode(parentRightClickedNode, parentMainTree);
                
                // Walking the reversed list backwards and appending at the end restores the
                // original product order. After all children were removed, the only child, and so
                // the first, is the node just created.
                for (int i = tempMainTreeLeafList.size() - 1; i >= 0; i--)
                {
                    mainTreeModel.insertNodeInto(tempMainTreeLeafList.get(i), (MutableTreeNode) parentMainTree.getFirstChild(), parentMainTree.getFirstChild().getChildCount());
                }
            }
        }
    }
    
    public void insertNodeAction()
    {
        // A parent must be selected before a node can be added.
        if(leftTreeSelectedNode != null)
        {
            
            WykonajAkcjeNaDrzewie dodajWezelWorker = new WykonajAkcjeNaDrzewie(this)
            {
                
                @Override
                protected void beforeAction()
                {
                    setAppBusy(true);
                }

                @Override
                protected WynikiAkcjiNaDrzewie backgroundAction() throws Exception
                {
                    insertNewNodeToTree();
                    // The action works directly on the trees, and the success handler does not
                    // read the result.
                    return null;
                }

                @Override
                protected void onSuccessAction(WynikiAkcjiNaDrzewie wyniki)
                {
                    // Busy state is reset in both the success and the failure handler, so it is
                    // cleared either way.
                    setAppBusy(false);
                    
                }

                @Override
                protected void onFailedAction(Exception ex)
                {
                    setAppBusy(false);
                    javax.swing.JOptionPane.showMessageDialog(windowFrame, "Proba dodania wezla do drzewa nieudana. Błąd: " + ex.getMessage(), "Błąd dodawania węzła do drzewa", javax.swing.JOptionPane.ERROR_MESSAGE);
                    Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getMessage());
                    ex.printStackTrace();
                }
            };
            dodajWezelWorker.executeWorker();

        }
        else
        {
            //komunikat o wymaganym wybraniu rodzica
            javax.swing.JOptionPane.showMessageDialog(windowFrame, "Przed dodaniem węzła do drzewa należy wybrać rodzica", "Błąd dodawania węzła do drzewa", javax.swing.JOptionPane.ERROR_MESSAGE);
            
        }
        
    }
    
    private void insertNodeMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        
        insertNodeAction();
    }
    
    private void createNewNode(DefaultMutableTreeNode parentTopTreeNode, DefaultMutableTreeNode mainTreeParentNode)
    {
        DefaultTreeModel leftTreeModel = (DefaultTreeModel) leftTree.getModel();
        DefaultTreeModel topTreeModel = (DefaultTreeModel) rightTree.getModel();
        DefaultTreeModel mainTreeModel = (DefaultTreeModel) ownTreeStructure.getModel();
        
        String nodeNamePl = "Nowy Węzeł";
        String nodeNameDe = "Der Neue Knoten";
        String nodeNameEn = "New Node";
        int nodeNumber = 2;
        
        // Only the Polish name is checked for duplicates. The other languages take the same
        // suffix. Numbering starts at 2: "Nowy Węzeł", then "Nowy Węzeł2", "Nowy Węzeł3".
        while (findSiblingsDuplicate(rightClickedLeftTreeElement, nodeNamePl))
        {
            nodeNamePl = "Nowy Węzeł" + nodeNumber;
            nodeNameDe = "Der Neue Knoten" + nodeNumber;
            nodeNameEn = "New Node" + nodeNumber;
            nodeNumber++;
        }

        DefaultMutableTreeNode mainRoot = (DefaultMutableTreeNode) mainTreeModel.getRoot();
        
        WezelDTO rootWezel = (WezelDTO) mainRoot.getUserObject();
        WezelDTO clickedNode = (WezelDTO) rightClickedLeftTreeElement.getUserObject();
        
        // The new node takes its display language and version from the main tree's root.
        WezelDTO leftNewNode = new WezelDTO(nodeNamePl, nodeNameDe, nodeNameEn, rootWezel.getCurrentLanguage());
        WezelDTO.maxId++;
        leftNewNode.setId(WezelDTO.maxId);
        leftNewNode.setIdSeo(WezelDTO.maxId);
        // The version is copied from the root so the new node belongs to the tree version being
        // edited.
        leftNewNode.setIdWersji(rootWezel.getIdWersji());
        leftNewNode.setPoziom(clickedNode.getPoziom() + 1);
        
        // The order number is 1-based and counted before the insert. For example, with 3 existing
        // children the new node gets 4 and is appended as the fourth child.
        leftNewNode.setKolejnosc(rightClickedLeftTreeElement.getChildCount() + 1);
        
        // The parent link uses the id of the clicked left-tree node.
        leftNewNode.setRodzic(clickedNode.getId());
        leftNewNode.setKategoria("PUBLIC");
        leftNewNode.setEdited(true);
        
        // A tree node can have only one parent, so each tree gets its own node. All three share
        // one WezelDTO, so a change to it shows in every tree.
        DefaultMutableTreeNode nodeToLeftTree = new DefaultMutableTreeNode(leftNewNode);
        DefaultMutableTreeNode nodeToRightTree = new DefaultMutableTreeNode(leftNewNode);
        DefaultMutableTreeNode nodeToMainTree = new DefaultMutableTreeNode(leftNewNode);

        WezelDTO leftOwnNodeParent = (WezelDTO) rightClickedLeftTreeElement.getUserObject();
        WezelDTO rightOwnNodeParent = (WezelDTO) parentTopTreeNode.getUserObject();
        WezelDTO mainOwnNodeParent = (WezelDTO) mainTreeParentNode.getUserObject();
        leftOwnNodeParent.setEdited(true);
        rightOwnNodeParent.setEdited(true);
        mainOwnNodeParent.setEdited(true);
        // Each insert appends at the current child count, matching the order number set above.
        leftTreeModel.insertNodeInto(nodeToLeftTree, rightClickedLeftTreeElement, rightClickedLeftTreeElement.getChildCount());
        topTreeModel.insertNodeInto(nodeToRightTree, parentTopTreeNode, parentTopTreeNode.getChildCount());
        mainTreeModel.insertNodeInto(nodeToMainTree, mainTreeParentNode, mainTreeParentNode.getChildCount());
        
        // The graphics tab is refreshed for the parent that received the child.
        setImageToGraphicsTab(rightClickedLeftTreeElement);
    }

    private void removeNode(DefaultMutableTreeNode rightTreeNode, DefaultMutableTreeNode mainTreeNode)
    {
        // The root cannot be removed because it has no parent to take its products.
        if (rightClickedLeftTreeElement.isRoot())
        {
            javax.swing.JOptionPane.showMessageDialog(windowFrame, "Nie można usunąć korzenia drzewa", "Błąd usuwania węzła kategorii.", javax.swing.JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        
        WezelDTO ownTreeNode = (WezelDTO) mainTreeNode.getUserObject();
        
        DefaultMutableTreeNode parentMainClickedNode = (DefaultMutableTreeNode) mainTreeNode.getParent();
        DefaultMutableTreeNode parentLeftClickedNode = (DefaultMutableTreeNode) rightClickedLeftTreeElement.getParent();
        DefaultMutableTreeNode parentRightClickedNode = (DefaultMutableTreeNode) rightTreeNode.getParent();
        
        WezelDTO ownMainParentTreeNode = (WezelDTO) parentMainClickedNode.getUserObject();
        //zbieramy produkty przypisane usuwanemu wezlowi
        
        List<ProduktDTO> nodeToDeleteProducts = new ArrayList<>();
           
        // Products are collected from both histories and handed to the parent entry below.
        if(modTreeHistory.isInHistory(ownTreeNode))
        {
            nodeToDeleteProducts.clear();
            nodeToDeleteProducts.addAll(modTreeHistory.getFromHistory(ownTreeNode.getId()).getProducts());
            modTreeHistory.removeFromHistory(ownTreeNode.getId());
            
        }
        
        if (mainTreeHistory.isInHistory(ownTreeNode))
        {
            nodeToDeleteProducts.addAll(mainTreeHistory.getFromHistory(ownTreeNode.getId()).getProducts());
            mainTreeHistory.removeFromHistory(ownTreeNode.getId());
        }
        
        // Only the id is set, because the JSON entry is removed by id.
        HistoryTreeElement histElToDel = new HistoryTreeElement();
        histElToDel.setId(ownTreeNode.getId());
        
        //usuwamy wpis usuwanego wezla z pliku JSON po id
        removeSingleElementFromJSON(histElToDel);
         
        HistoryTreeElement parentDeletedElement = new HistoryTreeElement();
        parentDeletedElement.setId(ownMainParentTreeNode.getId());      
        parentDeletedElement.setProducts(nodeToDeleteProducts);
        // The parent keeps its picture when its entry is replaced.
        parentDeletedElement.setPicture(ownMainParentTreeNode.getDaneObrazu());
        
        List<HistoryTreeElement> elList = new ArrayList<>();
        elList.add(parentDeletedElement);
                
        prepareToWriteJsonModFile(elList);
        
        // Any earlier entry for the parent is removed before adding, so each history keeps one
        // entry per id.
        if(mainTreeHistory.isInHistory(ownMainParentTreeNode))
        {
            mainTreeHistory.removeFromHistory(parentDeletedElement.getId());
        }
        mainTreeHistory.addToHistory(parentDeletedElement);

        
        if(modTreeHistory.isInHistory(ownMainParentTreeNode))
        {
            modTreeHistory.removeFromHistory(parentDeletedElement.getId());
        }
        modTreeHistory.addToHistory(parentDeletedElement);

        DefaultTreeModel leftTreeModel = (DefaultTreeModel) leftTree.getModel();
        DefaultTreeModel rightTreeModel = (DefaultTreeModel) rightTree.getModel();
        DefaultTreeModel mainTreeModel = (DefaultTreeModel) ownTreeStructure.getModel();

        // The index from the left tree is reused in the right and main trees. This relies on all
        // three parents holding their children in the same order.
        int childIndex = parentLeftClickedNode.getIndex(rightClickedLeftTreeElement);
        leftTreeModel.removeNodeFromParent((MutableTreeNode) parentLeftClickedNode.getChildAt(childIndex));
        rightTreeModel.removeNodeFromParent((MutableTreeNode) parentRightClickedNode.getChildAt(childIndex));
        mainTreeModel.removeNodeFromParent((MutableTreeNode) parentMainClickedNode.getChildAt(childIndex));

        clearGrapicsTab();
    }
    
    private void removeEmptyNode(DefaultMutableTreeNode rightTreeNode, DefaultMutableTreeNode mainTreeNode)
    {
        // Removing the root is refused with a message.
        if (!leftTreeSelectedNode.isRoot())
        {
            DefaultTreeModel leftTreeModel = (DefaultTreeModel) leftTree.getModel();
            DefaultTreeModel rightTreeModel = (DefaultTreeModel) rightTree.getModel();
            DefaultTreeModel mainTreeModel = (DefaultTreeModel) ownTreeStructure.getModel();
            
            ModProdTableModel leftTableModel = (ModProdTableModel) leftTable.getModel();
            ModProdTableModel rightTableModel = (ModProdTableModel) rightTable.getModel();
            
            WezelDTO ownTreeNode = (WezelDTO) mainTreeNode.getUserObject();
 
            if(mainTreeHistory.isInHistory(ownTreeNode))
            {
                removeSingleElementFromJSON(mainTreeHistory.getFromHistory(ownTreeNode.getId()));
                mainTreeHistory.removeFromHistory(ownTreeNode.getId());
                
            }
            
            if(modTreeHistory.isInHistory(ownTreeNode))
            {
                removeSingleElementFromJSON(modTreeHistory.getFromHistory(ownTreeNode.getId()));
                modTreeHistory.removeFromHistory(ownTreeNode.getId());
                
            }
              

            DefaultMutableTreeNode parentMainClickedNode = (DefaultMutableTreeNode) mainTreeNode.getParent();
            DefaultMutableTreeNode parentLeftClickedNode = (DefaultMutableTreeNode) rightClickedLeftTreeElement.getParent();
            DefaultMutableTreeNode parentRightClickedNode = (DefaultMutableTreeNode) rightTreeNode.getParent();

            int childIndex = parentLeftClickedNode.getIndex(rightClickedLeftTreeElement);

            leftTreeModel.removeNodeFromParent((MutableTreeNode) parentLeftClickedNode.getChildAt(childIndex));
            rightTreeModel.removeNodeFromParent((MutableTreeNode) parentRightClickedNode.getChildAt(childIndex));
            mainTreeModel.removeNodeFromParent((MutableTreeNode) parentMainClickedNode.getChildAt(childIndex));

            clearGrapicsTab();
            // The product table is emptied only when it holds a list.
            if (leftTableModel.getProdukty() != null)
            {
                leftTableModel.getProdukty().clear();
                leftTableModel.fireTableDataChanged();
            }
        }
        else
        {
            javax.swing.JOptionPane.showMessageDialog(windowFrame, "Nie można usunąć korzenia drzewa", "Błąd usuwania węzła kategorii.", javax.swing.JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    private void deleteNodeFromTree()
    {
        if(!isPermissionToEditTree())
        {
            windowFrame.dispose();
            return;
        }
        
        
        // Any node with children is refused. Only childless nodes are removed.
        if (rightClickedLeftTreeElement.getChildCount() > 0)
        {
            javax.swing.JOptionPane.showMessageDialog(windowFrame, "Nie można usunąć kategorii nadrzędnej jeśli zawiera inne kategorie.", "Błąd usuwania węzła kategorii.", javax.swing.JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        
        DefaultMutableTreeNode rightTreeNode = findNodeByPath(rightClickedLeftTreeElement.getPath(), rightTree);
        DefaultMutableTreeNode mainTreeNode = findNodeByPath(rightClickedLeftTreeElement.getPath(), ownTreeStructure);
        
        WezelDTO ownMainTreeNode = (WezelDTO) mainTreeNode.getUserObject();
        
        List<ProduktDTO> deleteNodeProducts;
        // The mod history entry is preferred over the main history entry.
        if(modTreeHistory.isInHistory(ownMainTreeNode))
        {
            deleteNodeProducts = modTreeHistory.getFromHistory(ownMainTreeNode.getId()).getProducts();
            
        }
        else
        {
            deleteNodeProducts = mainTreeHistory.getFromHistory(ownMainTreeNode.getId()).getProducts();
            
        }
        
        // getSiblingCount counts the node itself, so 1 means it is its parent's only child. Only
        // then can its products go back to the parent.
        if(mainTreeNode.getSiblingCount() == 1 && deleteNodeProducts != null && !deleteNodeProducts.isEmpty())
        {
            //jedyne dziecko rodzica z produktami - produkty wracaja do rodzica
            removeNode(rightTreeNode, mainTreeNode);
        }
        else
        {
            // When siblings exist, the products would have no single category to return to, so the
            // delete is refused.
            if (deleteNodeProducts != null && !deleteNodeProducts.isEmpty())
            {
                javax.swing.JOptionPane.showMessageDialog(windowFrame, "Nie można usunąć podkategorii z produktami jeśli kategoria nadrzędna zawiera inne podkategorie.", "Błąd usuwania węzła kategorii.", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                // The selection goes back to row 0, the root.
                leftTree.setSelectionRow(0);
            }
            else
            {
                // A node without products has nothing to hand over and is removed outright.
                removeEmptyNode(rightTreeNode, mainTreeNode);
            }
        }
    }
        
    private void removeNodeAction()
    {
        
        if(!leftTree.getSelectionModel().isSelectionEmpty())
        {
            leftTreeSelectedNode = (DefaultMutableTreeNode) leftTree.getSelectionPath().getLastPathComponent();
        }
        else
        {
            //komunikat o wymaganym wybraniu wezla do usuniecia
            javax.swing.JOptionPane.showMessageDialog(windowFrame, "Należy wybrać węzeł przed usunięciem go z drzewa", "Błąd usuwania węzła z drzewa", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
                
        if(leftTreeSelectedNode != null)
        {
            int confirm = javax.swing.JOptionPane.showOptionDialog(windowFrame, "Czy na pewno chcesz usunąć wybrany węzeł?", "Potwierdzenie usunięcia", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.QUESTION_MESSAGE, null, null, null);
            // 1 is the index of "No" in a YES_NO_OPTION dialog.
            if (confirm == 1)
            {
                //nie usuwamy
                return;
            }
            
            
            WykonajAkcjeNaDrzewie dodajWezelWorker = new WykonajAkcjeNaDrzewie(this)
            {
                
                @Override
                protected void beforeAction()
                {
                    setAppBusy(true);
                }

                @Override
                protected WynikiAkcjiNaDrzewie backgroundAction() throws Exception
                {
                    deleteNodeFromTree();
                    return null;
                }

                @Override
                protected void onSuccessAction(WynikiAkcjiNaDrzewie wyniki)
                {
                    // The reference is cleared so the next action needs a fresh selection.
                    // insertNodeAction checks it for null.
                    leftTreeSelectedNode = null;
                    setAppBusy(false);
                    
                }

                @Override
                protected void onFailedAction(Exception ex)
                {
                    setAppBusy(false);
                    javax.swing.JOptionPane.showMessageDialog(windowFrame, "Proba usunięcia węzła z drzewa nieudana. Błąd: " + ex.getMessage(), "Błąd usuwania węzła z drzewa", javax.swing.JOptionPane.ERROR_MESSAGE);
                    Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getMessage());
                    ex.printStackTrace();
                }
            };
            dodajWezelWorker.executeWorker();
          
        }
    }
    
    private void markAsEditedBranch(DefaultMutableTreeNode dmtn, boolean isIpc, boolean isAdapter)
    {
        // The enumeration also returns the starting node itself. Product nodes are skipped, and
        // every other node is treated as a WezelDTO.
        Enumeration leftTreeBranch = dmtn.depthFirstEnumeration();
        //pomijamy wezly produktow
        while (leftTreeBranch.hasMoreElements())
        {
            DefaultMutableTreeNode leftNode = (DefaultMutableTreeNode) leftTreeBranch.nextElement();
            if (!(leftNode.getUserObject() instanceof ProduktDTO))
            {
                WezelDTO w = (WezelDTO) leftNode.getUserObject();
                w.setEdited(true);
                w.setAdaptersFiltersForSingleNode(isAdapter);
                w.setIpcFiltersForSingleNode(isIpc);
                // The same object is set again, so the node keeps its user object.
                leftNode.setUserObject(w);
            }
        }
    }
    
    private void deleteNodeMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        
        removeNodeAction();
    }
    
    /**
     * On a web service error the user is shown the message and an empty list is returned instead
     * of failing.
     */
    private List getNotCatProducts()
    {
        List<ProduktDTO> notCatProducts = new ArrayList<>();
        
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) leftTree.getModel().getRoot();
        WezelDTO rootNode =  (WezelDTO) root.getUserObject();
        
        
        try
        {
            // Unassigned products are fetched for the version of the left tree's root.
            notCatProducts = StrukturaDrzewaDAOWS.getInstance().pobierzProduktyNieprzypisane(rootNode.getIdWersji());
        }
        catch (MixAutomatykiAppWSException | MixAutomatykiAppWSShowException ex)
        {
            Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
            javax.swing.JOptionPane.showMessageDialog(windowFrame, "Błąd podczas pobierania produktów nieprzypisanych. Szczegóły błędu: " + ex.getMessage(), "Błąd podczas pobierania produktów nieprzypisanych", javax.swing.JOptionPane.ERROR_MESSAGE);
        
        }
              
        return notCatProducts;
    }
    
}
// class EdycjaStruktDrzewaWnd
