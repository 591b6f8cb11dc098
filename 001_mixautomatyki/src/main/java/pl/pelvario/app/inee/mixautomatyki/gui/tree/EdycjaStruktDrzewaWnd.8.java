package pl.pelvario.app.inee.mixautomatyki.gui.tree;

import java.awt.Color;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.tree.DefaultMutableTreeNode;
import pl.pelvario.app.inee.mixautomatyki.dao.StrukturaDrzewaDAOWS;
import pl.pelvario.app.inee.mixautomatyki.gui.MixAutomatykiMainWnd;
import pl.pelvario.app.inee.mixautomatyki.gui.ModProdTableModel;
import pl.pelvario.app.inee.mixautomatyki.model.WezelDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WynikiAkcjiNaDrzewie;
import pl.pelvario.app.inee.mixautomatyki.model.WynikiWyszukiwaniaNieprzypisanychProd;
import pl.pelvario.app.inee.mixautomatyki.utils.BackgroundWorker;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;

/**
 * Dialog for editing the tree structure. It keeps the selections and navigation histories of two
 * trees and runs server calls through background workers.
 */
public class EdycjaStruktDrzewaWnd extends javax.swing.JDialog implements KeyListener {

    /**
     * Static, so every instance of this dialog shows its messages on, and disposes, the same
     * window.
     */
    private static JDialog windowFrame;           
    private DefaultMutableTreeNode rightTreeSelectedNode;
    private DefaultMutableTreeNode leftTreeSelectedNode;

    private NodeHistoryContainer mainTreeHistory;
    private NodeHistoryContainer modTreeHistory;

    /**
     * Base for product searches run off the event thread; the dialog is held for use by
     * subclasses.
     */
    public abstract class WyszukiwanieNieprzypisanychWorker extends BackgroundWorker<WynikiWyszukiwaniaNieprzypisanychProd> {

        protected JDialog appFrame;

        WyszukiwanieNieprzypisanychWorker(JDialog appFrame) {
            this.appFrame = appFrame;
        }
    }


    /**
     * Base for server-side tree actions such as publishing; the result carries the ids of saved
     * images.
     */
    public abstract class WykonajAkcjeNaBazie extends BackgroundWorker<WynikiAkcjiNaDrzewie> {

        protected JDialog appFrame;

        WykonajAkcjeNaBazie(JDialog appFrame) {
            this.appFrame = appFrame;
        }
    }

    private JLabel adapterLabel;
    private JLabel categoryGraphicLabel;
    private JLabel categoryNameLabel;
    private JPanel childrenImagesPanel;
    private JMenuItem getEditLock;
    private JLabel ipcLabel;
    private JMenu jMenu1;
    private JRadioButtonMenuItem languageDe;
    private JRadioButtonMenuItem languageEn;
    private JRadioButtonMenuItem languagePl;
    private JTable leftTable;
    private JTable notCategorizedTable;
    private JMenuItem publishDraftTree;
    private JMenuItem removeDraftTree;
    private JTable rightTable;
    private JMenuItem saveDraftTree;
    private JTextField textFilter;

    private void publishDraftTreeActionPerformed(java.awt.event.ActionEvent evt) {
        // Without edit permission the whole dialog is closed rather than just ignoring the action.
        if (!isPermissionToEditTree()) {
            windowFrame.dispose();
            return;
        }

        // Unsaved changes block publishing, because only the saved draft on the server would be
        // published.
        if (checkWholeTreeChanges()) {
            JOptionPane.showMessageDialog(windowFrame, "Przed opublikowaniem wersji roboczej nalezy ją zapisać", "Operacja publikacji nieudana", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        int response = JOptionPane.showConfirmDialog(windowFrame, "Czy na pewno chcesz opublikować wersję roboczą drzewa?", "Publikacja edycji drzewa", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

        if (response == JOptionPane.YES_OPTION) {
            WykonajAkcjeNaBazie publikujStruktureDrzewa = new WykonajAkcjeNaBazie(this) {

                @Override
                protected void beforeAction() {
                    setAppBusy(true);
                }

                @Override
                protected WynikiAkcjiNaDrzewie backgroundAction() throws Exception {
                    WynikiAkcjiNaDrzewie wyniki = new WynikiAkcjiNaDrzewie();
                    Map picIds = StrukturaDrzewaDAOWS.getInstance().zapiszObrazek();
                    // Images are saved before the tree is published, and their returned ids travel
                    // back in the results, so the success handler can write them into the tree
                    // nodes.
                    StrukturaDrzewaDAOWS.getInstance().publikujStruktureDrzewa();
                    wyniki.setIdZapisanychObrazkow(picIds);

                    // Draft and published metadata are fetched again after publishing, so the
                    // version labels show the state the server holds now.
                    StrukturaDrzewaDAOWS.getInstance().getMetaDraftTree();
                    StrukturaDrzewaDAOWS.getInstance().getMetaPublishedTree();
                    populateVersionLabels();

                    return wyniki;
                }

                @Override
                protected void onSuccessAction(WynikiAkcjiNaDrzewie wyniki) {
                    // Null results are reported as an unsaved draft rather than as an error; real
                    // failures go to onFailedAction.
                    if (wyniki != null) {
                        modTreePicturesId(wyniki.getIdZapisanychObrazkow());
                        // After publishing, trees, tables, both histories and the graphics tab are
                        // emptied, and every edit menu is disabled, so the draft has to be loaded
                        // again before any further edit.
                        clearAllTrees();
                        clearAllTables();
                        modTreeHistory.removeAllElements();
                        mainTreeHistory.removeAllElements();
                        clearGrapicsTab();
                        publishDraftTree.setEnabled(false);
                        saveDraftTree.setEnabled(false);
                        removeDraftTree.setEnabled(false);
                        jMenu1.setEnabled(false);
                        getEditLock.setEnabled(false);
                        ipcLabel.setText("Nie");
                        adapterLabel.setText("Nie");
                        ipcLabel.setForeground(Color.RED);
                        adapterLabel.setForeground(Color.RED);
                        leftTreeSelectedNode = null;
                        JOptionPane.showMessageDialog(windowFrame, "Wersja robocza została opublikowana. Jeśli chcesz kontynuować edycję wersji roboczej drzewa musisz wczytać ją ponownie", "Operacja publikacji udana", JOptionPane.INFORMATION_MESSAGE);
                    }
                    else {
                        JOptionPane.showMessageDialog(windowFrame, "Przed opublikowaniem wersji roboczej nalezy ją zapisać", "Operacja publikacji nieudana", JOptionPane.INFORMATION_MESSAGE);
                    }
                    // The busy state is cleared on both outcomes, and onFailedAction clears it
                    // too, so the UI is never left locked.
                    setAppBusy(false);
                }

                @Override
                protected void onFailedAction(Exception ex) {
                    setAppBusy(false);
                    JOptionPane.showMessageDialog(windowFrame, "Wystąpił błąd podczas publikacji wersji roboczej. Szczegóły błędu: " + ex.getMessage(), "Błąd podczas publikacji wersji roboczej", JOptionPane.INFORMATION_MESSAGE);
                    Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getMessage());
                    ex.printStackTrace();
                }

            };

            publikujStruktureDrzewa.executeWorker();
        }
    }

    private void getEditLockActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            StrukturaDrzewaDAOWS.getInstance().zablokujDrzewo(MIXServiceStub.TTakNie.T);
            // The local lock flag is set only after the server call returns without an exception.
            setAppModLock(true);
            JOptionPane.showMessageDialog(windowFrame, "Blokada przejęta pomyślnie", "Przejęcie blokady udane", JOptionPane.INFORMATION_MESSAGE);
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(windowFrame, "Błąd podczas przejmowania blokady. Szczegóły błędu: " + ex.getMessage(), "Błąd podczas przejmowania blokady", JOptionPane.ERROR_MESSAGE);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);            
        }
    }

    /* Handlery akcji */
    private void closeWindowActionPerformed(java.awt.event.ActionEvent evt) {
        // Only unsaved changes trigger the save prompt; the dialog is disposed whatever the answer
        // is.
        if (checkWholeTreeChanges()) {
            int confirm = JOptionPane.showOptionDialog(windowFrame,
            "Czy chcesz zapisać zmiany przed wyjściem?",
            "Zmiany nie zostały zapisane",
            JOptionPane.YES_NO_OPTION, 
            JOptionPane.QUESTION_MESSAGE,
            null, null, null);

            if (confirm == JOptionPane.YES_OPTION) {
                saveDraftTreeWithWorker();
            }
        }
        dispose();
    }

    private void languagePlActionPerformed(java.awt.event.ActionEvent evt) {
        if (!isPermissionToEditTree()) {
            windowFrame.dispose();
            return;
        }

        if (languagePl.isSelected()) {
            // Language codes are 0 for Polish, 1 for German and 2 for English, which is not the
            // order of the menu items.
            setTreeLanguage(0);
            reloadTreesModel();
        }
    }

    private void languageEnActionPerformed(java.awt.event.ActionEvent evt) {
        if (!isPermissionToEditTree()) {
            windowFrame.dispose();
            return;
        }

        if (languageEn.isSelected()) {
            setTreeLanguage(2);
            reloadTreesModel();
        }
    }

    private void languageDeActionPerformed(java.awt.event.ActionEvent evt) {
        if (!isPermissionToEditTree()) {
            windowFrame.dispose();
            return;
        }

        if (languageDe.isSelected()) {
            setTreeLanguage(1);
            reloadTreesModel();
        }
    }

    private void buttonCancelSearchActionPerformed(java.awt.event.ActionEvent evt) {
        if (!isPermissionToEditTree()) {
            windowFrame.dispose();
            return;
        }

        ModProdTableModel notCatTableModel = (ModProdTableModel) notCategorizedTable.getModel();
        // The rows are removed only when the list exists and is not empty.
        if (notCatTableModel.getProdukty() != null && notCatTableModel.getProdukty().size() > 0) {
            notCatTableModel.removeAllRows();
        }
    }

    private void buttonFilterActionPerformed(java.awt.event.ActionEvent evt) {
        if (!isPermissionToEditTree()) {
            // Unlike the other guarded handlers, a missing permission only skips the search and
            // leaves the dialog open.
            return;
        }

        String cond = textFilter.getText();
        // A null, empty or whitespace-only filter is rejected before any worker is started.
        if (cond != null && cond.trim().length() != 0) {
            WyszukiwanieNieprzypisanychWorker wyszukiwanieWorker = new WyszukiwanieNieprzypisanychWorker(this) {

                @Override
                protected void beforeAction() {
                    setAppBusy(true);
                    // The old rows and sort keys are cleared before the search runs, so an empty
                    // result leaves an empty, unsorted table behind.
                    ModProdTableModel notCatTableModel = (ModProdTableModel) notCategorizedTable.getModel();
                    if (notCatTableModel.getProdukty() != null) {
                        notCatTableModel.getProdukty().clear();
                        RowSorter rs = notCategorizedTable.getRowSorter();
                        rs.setSortKeys(null);
                    }
                }

                @Override
                protected WynikiWyszukiwaniaNieprzypisanychProd backgroundAction() throws Exception {                    
                    List notCatProd = getNotCatProducts();
                    WynikiWyszukiwaniaNieprzypisanychProd wyniki = new WynikiWyszukiwaniaNieprzypisanychProd();
                    // Results are copied into a new list, so the table model never holds the list
                    // returned by getNotCatProducts.
                    wyniki.produkty = new ArrayList<>();
                    wyniki.produkty.addAll(sortRows(notCatProd));
                    return wyniki;
                }

                @Override
                protected void onSuccessAction(WynikiWyszukiwaniaNieprzypisanychProd wyniki) {
                    // An empty result only shows a message; the table stays cleared from
                    // beforeAction.
                    if (wyniki.produkty.size() > 0) {
                        ModProdTableModel notCatModel = (ModProdTableModel) notCategorizedTable.getModel();
                        notCatModel.setProdukty(wyniki.produkty);
                    } else {
                        JOptionPane.showMessageDialog(windowFrame, "Brak wyszukanych produktów według podanych kryteriów", "Brak wyników wyszukiwania", JOptionPane.INFORMATION_MESSAGE);
                    }
                    setAppBusy(false);
                }

                @Override
                protected void onFailedAction(Exception ex) {
                    setAppBusy(false);
                    JOptionPane.showMessageDialog(windowFrame, "Nie można wyszukać produktów. Błąd: " + ex.getMessage(), "Błąd wyszukiwania", JOptionPane.ERROR_MESSAGE);
                    Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getMessage());
                    ex.printStackTrace();
                }

            };
            wyszukiwanieWorker.executeWorker();
        } else {
            JOptionPane.showMessageDialog(windowFrame, "Warunki wyszukiwania nie mogą być puste.", "Błąd wyszukiwania", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void textFilterKeyPressed(java.awt.event.KeyEvent evt) {
        // Key code 10 is Enter; it runs the same search as the filter button. The null event is
        // never read by that handler.
        if (evt.getKeyCode() == 10) {
            buttonFilterActionPerformed(null);
        }
    }

    private void categoryGraphicLabelMouseClicked(java.awt.event.MouseEvent evt) {
        insertNodeGraphicAction();
    }

    private void buttonClearSingleFilterActionPerformed(java.awt.event.ActionEvent evt) {
        // All filter buttons act only on the node selected in the left tree; with nothing
        // selected, only a hint is shown.
        if (leftTreeSelectedNode != null) {
            WezelDTO w = (WezelDTO) leftTreeSelectedNode.getUserObject();
            // Every filter change marks the node as edited before its flags change, so the change
            // counts as unsaved.
            w.setEdited(true);
            w.setIpcFiltersForSingleNode(false);
            w.setAdaptersFiltersForSingleNode(false);
            ipcLabel.setText("Nie");
            adapterLabel.setText("Nie");
            adapterLabel.setForeground(Color.RED);
            ipcLabel.setForeground(Color.RED);
        } else {
            JOptionPane.showMessageDialog(windowFrame, "Przed zmianą filtrów dla węzła należy go wybrać.", "Edycja filtrów węzła drzewa", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void buttonSingleFilterIpcActionPerformed(java.awt.event.ActionEvent evt) {
        if (leftTreeSelectedNode != null) {
            WezelDTO w = (WezelDTO) leftTreeSelectedNode.getUserObject();
            w.setEdited(true);
            // The single-node IPC and adapter filters are mutually exclusive: turning one on
            // always turns the other off.
            w.setIpcFiltersForSingleNode(true);
            w.setAdaptersFiltersForSingleNode(false);
            ipcLabel.setText("Tak");
            adapterLabel.setText("Nie");
            adapterLabel.setForeground(Color.RED);
            ipcLabel.setForeground(Color.GREEN);
        } else {
            JOptionPane.showMessageDialog(windowFrame, "Przed zmianą filtrów dla węzła należy go wybrać.", "Edycja filtrów węzła drzewa", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Sets the same flags as the single IPC filter, then applies them to the whole branch below
     * the selected node.
     */
    private void buttonInheriedFilteIpcActionPerformed(java.awt.event.ActionEvent evt) {
        if (leftTreeSelectedNode != null) {
            WezelDTO w = (WezelDTO) leftTreeSelectedNode.getUserObject();
            w.setEdited(true);
            w.setIpcFiltersForSingleNode(true);
            w.setAdaptersFiltersForSingleNode(false);
            ipcLabel.setText("Tak");
            adapterLabel.setText("Nie");
            adapterLabel.setForeground(Color.RED);
            ipcLabel.setForeground(Color.GREEN);
            // The two booleans are the IPC and adapter flags, given in that order.
            markAsEditedBranch(leftTreeSelectedNode, true, false);
        } else {
            JOptionPane.showMessageDialog(windowFrame, "Przed zmianą filtrów dla węzła należy go wybrać.", "Edycja filtrów węzła drzewa", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void buttonSingleFIlterAdapterActionPerformed(java.awt.event.ActionEvent evt) {
        if (leftTreeSelectedNode != null) {
            WezelDTO w = (WezelDTO) leftTreeSelectedNode.getUserObject();
            w.setEdited(true);
            w.setIpcFiltersForSingleNode(false);
            w.setAdaptersFiltersForSingleNode(true);
            ipcLabel.setText("Nie");
            adapterLabel.setText("Tak");
            adapterLabel.setForeground(Color.GREEN);
            ipcLabel.setForeground(Color.RED);
        } else {
            JOptionPane.showMessageDialog(windowFrame, "Przed zmianą filtrów dla węzła należy go wybrać.", "Edycja filtrów węzła drzewa", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void buttonInheriedFIlterAdapterActionPerformed(java.awt.event.ActionEvent evt) {
        if (leftTreeSelectedNode != null) {
            WezelDTO w = (WezelDTO) leftTreeSelectedNode.getUserObject();
            w.setEdited(true);
            w.setIpcFiltersForSingleNode(false);
            w.setAdaptersFiltersForSingleNode(true);
            ipcLabel.setText("Nie");
            adapterLabel.setText("Tak");
            adapterLabel.setForeground(Color.GREEN);
            ipcLabel.setForeground(Color.RED);
            markAsEditedBranch(leftTreeSelectedNode, false, true);
        } else {
            JOptionPane.showMessageDialog(windowFrame, "Przed zmianą filtrów dla węzła należy go wybrać.", "Edycja filtrów węzła drzewa", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Clears both flags on the selected node and, through markAsEditedBranch, on its whole branch.
     */
    private void buttonClearInheriedActionPerformed(java.awt.event.ActionEvent evt) {
        if (leftTreeSelectedNode != null) {
            WezelDTO w = (WezelDTO) leftTreeSelectedNode.getUserObject();
            w.setEdited(true);
            w.setIpcFiltersForSingleNode(false);
            w.setAdaptersFiltersForSingleNode(false);
            ipcLabel.setText("Nie");
            adapterLabel.setText("Nie");
            adapterLabel.setForeground(Color.RED);
            ipcLabel.setForeground(Color.RED);
            markAsEditedBranch(leftTreeSelectedNode, false, false);
        } else {
            JOptionPane.showMessageDialog(windowFrame, "Przed zmianą filtrów dla węzła należy go wybrać.", "Edycja filtrów węzła drzewa", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void selectColumnComboActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /* Akcesory graficzne komponentow */
    private void clearGrapicsTab() {
        // Restores the neutral state: both filter flags show "Nie" in red, and there is no
        // category image and no child images.
        ipcLabel.setText("Nie");
        adapterLabel.setText("Nie");
        ipcLabel.setForeground(Color.RED);
        adapterLabel.setForeground(Color.RED);
        categoryGraphicLabel.setIcon(null);
        categoryNameLabel.setText("Brak kategorii");
        childrenImagesPanel.removeAll();
    }

    private void clearAllTables() {
        ModProdTableModel notCatTableModel = (ModProdTableModel) notCategorizedTable.getModel();
        ModProdTableModel leftTableModel = (ModProdTableModel) leftTable.getModel();
        ModProdTableModel rightTableModel = (ModProdTableModel) rightTable.getModel();
        // The product lists are emptied in place, and a null list is skipped.
        if (notCatTableModel.getProdukty() != null) {
            notCatTableModel.getProdukty().clear();
        }
        if (leftTableModel.getProdukty() != null) {
            leftTableModel.getProdukty().clear();
        }
        if (rightTableModel.getProdukty() != null) {
            // The right tree selection is dropped only when the right table holds a product list.
            rightTableModel.getProdukty().clear();
            rightTreeSelectedNode = null;
        }
    }

    class AppBusyGlassPane extends JLabel {
    }
}
