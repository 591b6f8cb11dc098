package pl.pelvario.app.inee.mixautomatyki.gui.tree;

import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.ParseException;
import pl.pelvario.app.inee.mixautomatyki.gui.ModProdTableModel;
import pl.pelvario.app.inee.mixautomatyki.model.ProduktDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WezelDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.TmpFileTool;

public class EdycjaStruktDrzewaWnd extends JDialog implements KeyListener {

  /**
   * Parent of every message dialog shown during transfers. It is static, so all instances share
   * it.
   */
  private static JDialog windowFrame;

  private JTree ownTreeStructure = new JTree();
  private DefaultMutableTreeNode rightTreeSelectedNode;
  private DefaultMutableTreeNode leftTreeSelectedNode;
  // do flagowania gdy przenosi sie produkty
  private boolean isTargetCorrect;
  /**
   * A node found in modTreeHistory always takes precedence over its entry in mainTreeHistory.
   */
  private NodeHistoryContainer mainTreeHistory;
  private NodeHistoryContainer modTreeHistory;
  /**
   * Products taken from the uncategorized table into tree nodes.
   */
  private List<ProduktDTO> notCatProdMoveToNode;
  /**
   * Compared by reference to detect a drop onto the same component.
   */
  private JComponent source = null;
  private JComponent target = null;
  private TreePath leftTreePath = null;
  private TreePath topTreePath = null;

  private JTable leftTable;
  private JTree leftTree;
  private JTable notCategorizedTable;
  private JTable rightTable;
  private JTree rightTree;

  /**
   * Compares ids after narrowing the Long read by json-simple to int.
   */
  private void removeOldJSONHistoryElement(List<HistoryTreeElement> elements, JSONArray nodesFromJSON) throws IOException, FileNotFoundException, ParseException {

    for (HistoryTreeElement singleElement : elements) {

      Iterator i = nodesFromJSON.iterator();
      while (i.hasNext()) {
        JSONObject node = (JSONObject) i.next();
        Long nodeIdLong = (Long) node.get("nodeId");
        int nodeId = nodeIdLong.intValue();
        if (singleElement.getId() == nodeId) {
          // Breaking right after the removal is required: the array is being changed while this
          // iterator walks it, so another next() call would throw ConcurrentModificationException.
          // Only the first entry with a matching nodeId is removed per element, so duplicates
          // already in the file remain.
          nodesFromJSON.remove(node);
          break;
        }
      }
    }
  }

  /**
   * Wraps one element so the shared removal can be used. When the file yields null, nothing is
   * written back.
   */
  private void removeSingleElementFromJSON(HistoryTreeElement element) {
    try {
      List<HistoryTreeElement> elements = new ArrayList<HistoryTreeElement>();
      elements.add(element);
      JSONArray nodesFromJSON = TmpFileTool.readFromJSON();
      if (nodesFromJSON != null) {
        removeOldJSONHistoryElement(elements, nodesFromJSON);
        TmpFileTool.appendNodeToFile(nodesFromJSON);
      }
    } catch (IOException ex) {
      Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
    } catch (ParseException ex) {
      Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  // szuka w histori zadanego wezla i zwraca jesli go znajdzie. W innym wypadku zwraca null
  private HistoryTreeElement isNodeInHistoryModFile(WezelDTO wezel) {
    // Also returns null when the file cannot be read or parsed. The stored "pictureMod" flag is
    // not read back here.
    HistoryTreeElement jsonHistoryElement = null;
    try {
      JSONArray nodesFromJSON = TmpFileTool.readFromJSON();
      if (nodesFromJSON != null) {
        for (Object json : nodesFromJSON) {
          JSONObject obj = (JSONObject) json;
          Long nodeIdLong = (Long) obj.get("nodeId");
          int nodeId = nodeIdLong.intValue();
          if (nodeId == wezel.getId()) {
            jsonHistoryElement = new HistoryTreeElement();
            jsonHistoryElement.setId(nodeId);
            jsonHistoryElement.setPicture((String) obj.get("picture"));
            // Every stored node must carry a "productsId" array.
            JSONArray products = (JSONArray) obj.get("productsId");
            Iterator i = products.iterator();
            while (i.hasNext()) {
              JSONObject jsonProduct = (JSONObject) i.next();
              ProduktDTO produkt = new ProduktDTO();
              Long idProd = (Long) jsonProduct.get("idProduktu");
              int idProdint = idProd.intValue();
              produkt.setIdProduktu(idProdint);
              produkt.setMlfb((String) jsonProduct.get("mlfb"));
              produkt.setMlfbGr((String) jsonProduct.get("mlfbGr"));
              produkt.setKategoria((String) jsonProduct.get("kategoria"));
              produkt.setProducent((String) jsonProduct.get("producent"));
              produkt.setOpis((String) jsonProduct.get("opis"));
              produkt.setOpisDl((String) jsonProduct.get("opisDl"));
              produkt.setJednostka((String) jsonProduct.get("jednostka"));

              jsonHistoryElement.getProducts().add(produkt);
            }
            break;
          }
        }
      }
    } catch (IOException ex) {
      Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
    } catch (ParseException ex) {
      Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
    }
    return jsonHistoryElement;
  }

  /**
   * Merges the given elements into the stored JSON. Old entries with the same nodeId are removed
   * first, then every element is appended, so each written id ends up once in the file. If the
   * same id appears twice in elements, it is written twice. On a read or parse failure the error
   * is logged and nothing is written.
   */
  private void prepareToWriteJsonModFile(List<HistoryTreeElement> elements) {
    try {
      // sproboj wczytac plik do JSONArray. Jesli trafisz na wezly z JSONArray,
      // to JSONArray jest wynikowym obiektem w ktorym najperw skasuj punkty ktore podmieniasz 
      // nastepnie generuj plik wyjsciowy z tych co juz sa oraz tych ktore z historii
      JSONArray nodesFromJSON = TmpFileTool.readFromJSON();
      if (nodesFromJSON != null) {
        removeOldJSONHistoryElement(elements, nodesFromJSON);
      } else {
        nodesFromJSON = new JSONArray();
      }

      for (HistoryTreeElement singleElement : elements) {
        JSONObject obj = new JSONObject();
        JSONArray productsId = new JSONArray();

        obj.put("picture", singleElement.getPicture());
        obj.put("pictureMod", singleElement.isImgChanged());

        for (ProduktDTO produkt : singleElement.getProducts()) {
          JSONObject jsonProd = new JSONObject();
          jsonProd.put("idProduktu", produkt.getIdProduktu());
          jsonProd.put("mlfb", produkt.getMlfb());
          jsonProd.put("mlfbGr", produkt.getMlfbGr());
          jsonProd.put("kategoria", produkt.getKategoria());
          jsonProd.put("producent", produkt.getProducent());
          jsonProd.put("opis", produkt.getOpis());
          jsonProd.put("opisDl", produkt.getOpisDl());
          jsonProd.put("jednostka", produkt.getJednostka());
          productsId.add(jsonProd);
        }

        obj.put("productsId", productsId);
        // Written as an int, but json-simple parses integers back as Long, which is why the
        // readers cast nodeId and idProduktu to Long.
        obj.put("nodeId", singleElement.getId());

        nodesFromJSON.add(obj);
      }

      // The whole merged array is passed here, not only the new elements.
      TmpFileTool.appendNodeToFile(nodesFromJSON);
    } catch (IOException ex) {
      Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
    } catch (ParseException ex) {
      Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  public class TransferFromRightTableToLeftTree extends TransferHandler {

    private DataFlavor localArrayListFlavor;
    private final DataFlavor serialArrayListFlavor;
    private final String localArrayListType =
            "application/x-java-jvm-local-objectref;class=java.util.ArrayList";
    private int[] selectedRows;

    TransferFromRightTableToLeftTree() {

      try {
        // If this fails, localArrayListFlavor stays null and only the serial flavor is usable.
        localArrayListFlavor = new DataFlavor(localArrayListType);
      } catch (ClassNotFoundException ex) {
        Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).
                log(Level.SEVERE, ex.getLocalizedMessage(), ex);
      }
      serialArrayListFlavor = new DataFlavor(java.util.ArrayList.class, "ArrayList");
    }

    // przenosi produkty z wezla zaznaczonego w prawym drzewie do wezla zaznaczonego w lewym
    private boolean importToTree(JComponent localTarget, ArrayList alist) {

      // A drop onto the component it came from is refused without any message. The source must be
      // a JTable with a ModProdTableModel. A transfer id of 0 is treated as nothing to move.
      if (EdycjaStruktDrzewaWnd.this.source != EdycjaStruktDrzewaWnd.this.target) {
        JTable s = (JTable) EdycjaStruktDrzewaWnd.this.source;
        ModProdTableModel model = (ModProdTableModel) s.getModel();
        if (EdycjaStruktDrzewaWnd.this.leftTreeSelectedNode != null && model.getTransferId() != 0) {
          if (EdycjaStruktDrzewaWnd.this.leftTreeSelectedNode.isRoot()) {
            JOptionPane.showMessageDialog(EdycjaStruktDrzewaWnd.windowFrame,
                    "Nie mozna przenieść produktów do korzenia drzewa!", "Błąd przenoszenia",
                    JOptionPane.WARNING_MESSAGE);
            return false;
          } else {
            EdycjaStruktDrzewaWnd.this.leftTreePath =
                    new TreePath(EdycjaStruktDrzewaWnd.this.leftTreeSelectedNode.getPath());
            DefaultMutableTreeNode leftTreeNode =
                    (DefaultMutableTreeNode) EdycjaStruktDrzewaWnd.this.leftTreePath.
                    getLastPathComponent();

            // Only this rejection clears isTargetCorrect. The root and same-node rejections leave
            // it as it was.
            if (!leftTreeNode.isLeaf()) {
              JOptionPane.showMessageDialog(EdycjaStruktDrzewaWnd.windowFrame,
                      "Węzeł docelowy nie może posiadać węzłów podrzędnych!", "Błąd przenoszenia",
                      JOptionPane.ERROR_MESSAGE);
              return EdycjaStruktDrzewaWnd.this.isTargetCorrect = false;
            }

            // rightTreeSelectedNode must already be set here, since only the left selection is
            // checked above.
            EdycjaStruktDrzewaWnd.this.topTreePath =
                    new TreePath(EdycjaStruktDrzewaWnd.this.rightTreeSelectedNode.getPath());

            // Both trees share one structure, so equal paths mean the source and target are the
            // same node.
            if (EdycjaStruktDrzewaWnd.this.isSameTreePath(EdycjaStruktDrzewaWnd.this.topTreePath,
                    EdycjaStruktDrzewaWnd.this.leftTreePath)) {
              JOptionPane.showMessageDialog(EdycjaStruktDrzewaWnd.windowFrame,
                      "Przy przenoszeniu węzeł docelowy musi być różny od węzła źródłowego", "Błąd przenoszenia",
                      JOptionPane.WARNING_MESSAGE);
              return false;
            }

            ModProdTableModel leftTableModel =
                    (ModProdTableModel) EdycjaStruktDrzewaWnd.this.leftTable.getModel();

            ModProdTableModel rightTableModel =
                    (ModProdTableModel) EdycjaStruktDrzewaWnd.this.rightTable.getModel();

            WezelDTO leftUserNode = (WezelDTO) EdycjaStruktDrzewaWnd.this.leftTreeSelectedNode.
                    getUserObject();
            WezelDTO rightUserNode = (WezelDTO) EdycjaStruktDrzewaWnd.this.rightTreeSelectedNode.
                    getUserObject();
            // wyszukaj inne należy zsynchronizować
            DefaultMutableTreeNode righTreeSecondNode =
                    EdycjaStruktDrzewaWnd.findNodeByPath(EdycjaStruktDrzewaWnd.this.leftTreeSelectedNode.
                    getPath(),
                    EdycjaStruktDrzewaWnd.this.rightTree);
            // The trees mirror each other. Each selected node is looked up in the other tree so
            // that its twin is also marked edited. Both lookups must find a node.
            DefaultMutableTreeNode leftTreeSecondNode =
                    EdycjaStruktDrzewaWnd.findNodeByPath(EdycjaStruktDrzewaWnd.this.rightTreeSelectedNode.
                    getPath(),
                    EdycjaStruktDrzewaWnd.this.leftTree);

            WezelDTO leftUserSecondNode = (WezelDTO) leftTreeSecondNode.getUserObject();
            WezelDTO rightUserSecondNode = (WezelDTO) righTreeSecondNode.getUserObject();

            leftUserSecondNode.setEdited(true);
            rightUserSecondNode.setEdited(true);

            rightUserNode.setEdited(true);
            leftUserNode.setEdited(true);

            HistoryTreeElement leftModElement = new HistoryTreeElement();
            HistoryTreeElement rightModElement = new HistoryTreeElement();
            HistoryTreeElement rightElement = null;
            HistoryTreeElement leftElement = null;

            List<HistoryTreeElement> jsonHistoryList = new ArrayList<HistoryTreeElement>();

            // A node already in modTreeHistory is edited in place. Otherwise its main-history
            // entry is trimmed, copied into a new element, and moved from mainTreeHistory to
            // modTreeHistory, so later moves find it in the mod history.
            if (EdycjaStruktDrzewaWnd.this.modTreeHistory.isInHistory(rightUserNode)) {
              rightElement = EdycjaStruktDrzewaWnd.this.modTreeHistory.getFromHistory(rightUserNode.
                      getId());
              // Removes from the source node every product equal to one in alist.
              rightElement.getProducts().removeAll(alist);
              jsonHistoryList.add(rightElement);
              rightTableModel.setProdukty(rightElement.getProducts());
            } else {
              rightElement = EdycjaStruktDrzewaWnd.this.mainTreeHistory.getFromHistory(rightUserNode.
                      getId());
              rightElement.getProducts().removeAll(alist);

              rightModElement.setId(rightElement.getId());
              rightModElement.setPicture(rightElement.getPicture());
              rightModElement.getProducts().addAll(rightElement.getProducts());
              jsonHistoryList.add(rightModElement);

              EdycjaStruktDrzewaWnd.this.mainTreeHistory.removeFromHistory(rightElement.getId());
              EdycjaStruktDrzewaWnd.this.modTreeHistory.addToHistory(rightModElement);

              rightTableModel.setProdukty(rightModElement.getProducts());
              rightTableModel.fireTableDataChanged();
            }

            if (EdycjaStruktDrzewaWnd.this.modTreeHistory.isInHistory(leftUserNode)) {
              leftElement = EdycjaStruktDrzewaWnd.this.modTreeHistory.getFromHistory(leftUserNode.
                      getId());
              leftElement.getProducts().addAll(alist);
              jsonHistoryList.add(leftElement);
              leftTableModel.setProdukty(leftElement.getProducts());
            } else {
              leftElement = EdycjaStruktDrzewaWnd.this.mainTreeHistory.getFromHistory(leftUserNode.
                      getId());
              leftElement.getProducts().addAll(alist);

              leftModElement.setId(leftElement.getId());
              leftModElement.setPicture(leftElement.getPicture());
              leftModElement.getProducts().addAll(leftElement.getProducts());
              jsonHistoryList.add(leftModElement);

              EdycjaStruktDrzewaWnd.this.mainTreeHistory.removeFromHistory(leftElement.getId());
              EdycjaStruktDrzewaWnd.this.modTreeHistory.addToHistory(leftModElement);
              leftTableModel.setProdukty(leftModElement.getProducts());
              leftTableModel.fireTableDataChanged();
            }

            // Both changed nodes go out in one write, so their old file entries are replaced
            // together.
            EdycjaStruktDrzewaWnd.this.prepareToWriteJsonModFile(jsonHistoryList);
            return EdycjaStruktDrzewaWnd.this.isTargetCorrect = true;
          }
        } else {
          JOptionPane.showMessageDialog(EdycjaStruktDrzewaWnd.windowFrame,
                  "Przed przeniesieniem produktu należy wybrać węzeł docelowy.",
                  "Błąd przenoszenia", JOptionPane.WARNING_MESSAGE);
          return false;
        }
      } else {
        return false;
      }
    }

    private boolean importToLeftTable(List alist, TreeNode[] path) {

      DefaultMutableTreeNode mainTreeParentNode =
              EdycjaStruktDrzewaWnd.findNodeByPath(path,
              EdycjaStruktDrzewaWnd.this.ownTreeStructure);

      // Products may only be put into a leaf of ownTreeStructure.
      if (mainTreeParentNode.isLeaf()) {
        addNodeAndInsertToTable(alist, mainTreeParentNode);
        return true;
      } else {
        JOptionPane.showMessageDialog(EdycjaStruktDrzewaWnd.windowFrame,
                "Węzeł docelowy nie może posiadać węzłów podrzednych!", "Błąd przenoszenia danych",
                JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }

    /**
     * Appends the dropped products to the left node, records them as taken from the uncategorized
     * list, saves the node to the JSON file, and removes the selected rows from the uncategorized
     * table.
     */
    private void addNodeAndInsertToTable(List alist, DefaultMutableTreeNode mainTreeParentNode) {

      ModProdTableModel leftTableModel =
              (ModProdTableModel) EdycjaStruktDrzewaWnd.this.leftTable.getModel();
      ModProdTableModel rightTableModel =
              (ModProdTableModel) EdycjaStruktDrzewaWnd.this.rightTable.getModel();

      List<ProduktDTO> products = new ArrayList<ProduktDTO>();
      if (leftTableModel.getProdukty() != null) {
        products.addAll(leftTableModel.getProdukty());
      }

      // Kept so that importToNotCatTable can drop these products from the list again when they are
      // moved back.
      EdycjaStruktDrzewaWnd.this.notCatProdMoveToNode.addAll(alist);
      products.addAll(alist);
      WezelDTO leftUserNode = (WezelDTO) EdycjaStruktDrzewaWnd.this.leftTreeSelectedNode.
              getUserObject();
      leftUserNode.setEdited(true);

      DefaultMutableTreeNode rightNode =
              EdycjaStruktDrzewaWnd.findNodeByPath(EdycjaStruktDrzewaWnd.this.leftTreeSelectedNode.
              getPath(),
              EdycjaStruktDrzewaWnd.this.rightTree);

      WezelDTO rightUserNode = (WezelDTO) rightNode.getUserObject();
      rightUserNode.setEdited(true);

      HistoryTreeElement element = null;

      if (EdycjaStruktDrzewaWnd.this.modTreeHistory.isInHistory(leftUserNode)) {
        EdycjaStruktDrzewaWnd.this.modTreeHistory.getFromHistory(leftUserNode.getId()).
                getProducts().addAll(alist);

        element = EdycjaStruktDrzewaWnd.this.modTreeHistory.getFromHistory(leftUserNode.getId());
      } else {
        element = new HistoryTreeElement();

        HistoryTreeElement mainTreeElement =
                EdycjaStruktDrzewaWnd.this.mainTreeHistory.getFromHistory(leftUserNode.getId());

        element.setId(mainTreeElement.getId());
        element.setProducts(products);
        element.setPicture(mainTreeElement.getPicture());

        EdycjaStruktDrzewaWnd.this.modTreeHistory.addToHistory(element);
      }

      ModProdTableModel notCatTableModel =
              (ModProdTableModel) EdycjaStruktDrzewaWnd.this.notCategorizedTable.getModel();

      int[] filteredSelectedRows = EdycjaStruktDrzewaWnd.this.notCategorizedTable.getSelectedRows();
      int[] selectedRows = new int[filteredSelectedRows.length];

      for (int i = 0; i < filteredSelectedRows.length; i++) {
        selectedRows[i] =
                EdycjaStruktDrzewaWnd.this.notCategorizedTable.convertRowIndexToModel(filteredSelectedRows[i]);
      }

      List<HistoryTreeElement> list = new ArrayList<HistoryTreeElement>();
      list.add(element);

      EdycjaStruktDrzewaWnd.this.prepareToWriteJsonModFile(list);

      leftTableModel.setProdukty(products);

      DefaultMutableTreeNode node = (DefaultMutableTreeNode) EdycjaStruktDrzewaWnd.this.rightTree.
              getLastSelectedPathComponent();

      // The right table is refreshed only when it is showing the mirror of the target node.
      if (node != null && node.equals(rightNode)) {
        rightTableModel.setProdukty(products);
      }

      int[] convertedIndexToModel =
              new int[EdycjaStruktDrzewaWnd.this.notCategorizedTable.getSelectedRowCount()];

      // Rows are removed from the last selected row back to the first, so removing one row does
      // not shift the rows still to be removed. Each view index is converted to a model index
      // because the table may be sorted or filtered.
      for (int i = EdycjaStruktDrzewaWnd.this.notCategorizedTable.getSelectedRowCount() - 1; i >= 0; i--) {
        convertedIndexToModel[i] =
                EdycjaStruktDrzewaWnd.this.notCategorizedTable.
                convertRowIndexToModel(EdycjaStruktDrzewaWnd.this.notCategorizedTable.
                getSelectedRows()[i]);
        notCatTableModel.removeRow(convertedIndexToModel[i]);
      }
      leftTableModel.fireTableDataChanged();
    }

    /**
     * Moves the selected products of the left node back to the uncategorized table and saves what
     * is left in the node.
     */
    private void importToNotCatTable(List alist) {

      ModProdTableModel leftTableModel =
              (ModProdTableModel) EdycjaStruktDrzewaWnd.this.leftTable.getModel();
      ModProdTableModel notCatTableModel =
              (ModProdTableModel) EdycjaStruktDrzewaWnd.this.notCategorizedTable.getModel();
      DefaultMutableTreeNode rightNode =
              EdycjaStruktDrzewaWnd.findNodeByPath(EdycjaStruktDrzewaWnd.this.leftTreeSelectedNode.
              getPath(),
              EdycjaStruktDrzewaWnd.this.rightTree);

      // The uncategorized table is filled fresh when it has no list yet.
      if (notCatTableModel.getProdukty() != null) {
        notCatTableModel.addProdukty(alist);
      } else {
        notCatTableModel.setProdukty(alist);
      }

      int[] convertedIndexToModel =
              new int[EdycjaStruktDrzewaWnd.this.leftTable.getSelectedRowCount()];

      // Same backward removal as in addNodeAndInsertToTable: go from the last selected row to the
      // first and convert each view index to a model index before removing it.
      for (int i = EdycjaStruktDrzewaWnd.this.leftTable.getSelectedRowCount() - 1; i >= 0; i--) {
        convertedIndexToModel[i] =
                EdycjaStruktDrzewaWnd.this.leftTable.
                convertRowIndexToModel(EdycjaStruktDrzewaWnd.this.leftTable.getSelectedRows()[i]);
        leftTableModel.removeRow(convertedIndexToModel[i]);
      }
      EdycjaStruktDrzewaWnd.this.notCatProdMoveToNode.removeAll(alist);

      HistoryTreeElement element = null;

      List<HistoryTreeElement> list = new ArrayList<HistoryTreeElement>();

      WezelDTO leftUserNode = (WezelDTO) EdycjaStruktDrzewaWnd.this.leftTreeSelectedNode.
              getUserObject();
      WezelDTO rightUserNode = (WezelDTO) rightNode.getUserObject();

      rightUserNode.setEdited(true);
      leftUserNode.setEdited(true);

      // This runs after the selected rows have left the left table, so the history element gets
      // only the products that stay in the node.
      if (EdycjaStruktDrzewaWnd.this.modTreeHistory.isInHistory(leftUserNode)) {
        element = EdycjaStruktDrzewaWnd.this.modTreeHistory.getFromHistory(leftUserNode.getId());
        element.setProducts(leftTableModel.getProdukty());
      } else {
        element = new HistoryTreeElement();
        HistoryTreeElement mainTreeElement =
                EdycjaStruktDrzewaWnd.this.mainTreeHistory.getFromHistory(leftUserNode.getId());
        element.setId(mainTreeElement.getId());
        element.setProducts(leftTableModel.getProdukty());
        element.setPicture(mainTreeElement.getPicture());

        EdycjaStruktDrzewaWnd.this.modTreeHistory.addToHistory(element);
      }
      list.add(element);

      EdycjaStruktDrzewaWnd.this.prepareToWriteJsonModFile(list);
    }
  }
}
