/*
 * Shows partner installation registration requests in a table and lets an administrator accept or
 * reject one. The constructor builds the Swing layout, then installs WnioskiRejTableModel, a
 * selection listener and the first load. loadWnioskiList fetches the requests from
 * WniosekRejInstDAOWS, orders them with WnioskiComparator and hands them to the model. The
 * selection listener keeps selectedWniosek in step with the chosen table row. The accept and
 * reject buttons act only on a selected request in status "N", call AdministracjaWSHelper after a
 * yes/no confirmation, and then reload the list.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.adm;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pl.pelvario.app.inee.mixautomatyki.dao.WniosekRejInstDAOWS;
import pl.pelvario.app.inee.mixautomatyki.model.WniosekRejInstDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.AdministracjaWSHelper;

/**
 * Dialog wniosków o rejestrację instalacji partnera
 */
public class WnioskiRejInstDialog extends javax.swing.JDialog {

    /**
     * Request behind the currently selected row, or null when nothing is selected or the list has
     * just been reloaded; both the accept and reject handlers read it instead of querying the
     * table.
     */
    private WniosekRejInstDTO selectedWniosek = null;

    /**
     * initComponents must run before initComponentsEx, because the latter replaces the model of
     * tabRequests and attaches a listener to it, and that table only exists once initComponents
     * has built it.
     */
    public WnioskiRejInstDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        initComponentsEx();
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tabRequests = new javax.swing.JTable();
        bClose = new javax.swing.JButton();
        bAkceptReq = new javax.swing.JButton();
        bREjectReq = new javax.swing.JButton();

        // Closing the window frees the dialog instead of only hiding it, matching what the close
        // button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("MixAutomatyki - Wnioski na rejestrację partnera");

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pl/pelvario/app/inee/mixautomatyki/res/logo_mini.jpg"))); // NOI18N

        jLabel2.setText("Przegląd wniosków o rejestrację instalacji partnera w ramach systemu MixAutomatyki");

        // This 4x4 placeholder model is only used while the layout is built; initComponentsEx
        // swaps in WnioskiRejTableModel before any data is loaded.
        tabRequests.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        // Single selection guarantees that getSelectedRow identifies exactly one request for
        // selectedWniosek.
        tabRequests.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(tabRequests);

        bClose.setText("Zamknij");
        // Each button listener only forwards to a private handler, which in turn calls the method
        // holding the actual logic.
        bClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                WnioskiRejInstDialog.this.bCloseActionPerformed(evt);
            }
        });

        bAkceptReq.setText("Zaakceptuj wniosek");
        bAkceptReq.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                WnioskiRejInstDialog.this.bAkceptReqActionPerformed(evt);
            }
        });

        bREjectReq.setText("Odrzuć wniosek");
        bREjectReq.addActionListener(new java.awt.event.ActionListener() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
                WnioskiRejInstDialog.this.bREjectReqActionPerformed(evt);
            }
        });

        // GroupLayout puts the logo and caption at the top, the growing table in the middle, and
        // the accept/reject pair above the close button at the bottom right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane1)
                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(bAkceptReq, javax.swing.GroupLayout.PREFERRED_SIZE, 127, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addGap(0, 560, Short.MAX_VALUE)
                                                        .addComponent(bClose))
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(bREjectReq, javax.swing.GroupLayout.PREFERRED_SIZE, 126, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGap(0, 0, Short.MAX_VALUE))))
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(jLabel1)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 447, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 262, Short.MAX_VALUE)))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(jLabel1))
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(20, 20, 20)
                                        .addComponent(jLabel2)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 362, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(bREjectReq)
                                .addComponent(bAkceptReq))
                        .addGap(8, 8, 8)
                        .addComponent(bClose)
                        .addContainerGap())
        );

        // Sizes the window to the preferred sizes declared in the layout groups.
        pack();
    }

    private void bCloseActionPerformed(java.awt.event.ActionEvent evt) {
        bCloseClicked();
    }

    private void bAkceptReqActionPerformed(java.awt.event.ActionEvent evt) {
        bAkceptClicked();
    }

    private void bREjectReqActionPerformed(java.awt.event.ActionEvent evt) {
        bRejectClicked();
    }

    /**
     * Runs after the layout is built: it sets the window icon, installs the real model and the
     * selection listener, and performs the first load. Because of that load, opening the dialog
     * already contacts the web service.
     */
    private void initComponentsEx() {

        setIconImage(ImgTool.getWindowIcon());

        // model tabeli
        WnioskiRejTableModel tm = new WnioskiRejTableModel();
        // From here on, tabRequests.getModel() is always a WnioskiRejTableModel, which the casts
        // in loadWnioskiList and wynWyszTableSelectedRowChanged rely on.
        tabRequests.setModel(tm);
        tabRequests.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent lse) {
                wynWyszTableSelectedRowChanged(lse);
            }
        });

        // pobranie wniosków
        loadWnioskiList();

    }

    /**
     * pobiera wnioski o rejestrację i wczytuje je do tabeli
     */
    private void loadWnioskiList() {

        // Cleared before fetching, so that after an accept or reject the request just processed
        // can't be acted on again until the user picks a row from the fresh list.
        selectedWniosek = null;
        try {
            // z appki pobieram wnioski
            List<WniosekRejInstDTO> wnioski = WniosekRejInstDAOWS.getInstance().pobierzWnioskiRejestracyjne();
            // The DAO's list is sorted in place, so it must be modifiable; that order becomes the
            // display order and the row index mapping used by getWniosekAtRow.
            sortujWnioski(wnioski);

            // ładuje dane do tabeli
            WnioskiRejTableModel tm = (WnioskiRejTableModel) tabRequests.getModel();
            // setPartnerzy only stores the list, so the explicit fireTableDataChanged is what
            // makes the table repaint with the new rows.
            tm.setPartnerzy(wnioski);
            tm.fireTableDataChanged();

        } catch (MixAutomatykiAppWSException ex) {
            // The plain WS exception shows a generic message. The Show variant below also puts the
            // server's message into an HTML dialog. Either way the table keeps whatever it showed
            // before.
            Logger.getLogger(PartnerzyDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this,
                    "Błąd podczas pobierania listy wniosków",
                    "Przegląd wniosków", JOptionPane.ERROR_MESSAGE);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(PartnerzyDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this,
                    "<html>Błąd podczas pobierania listy wniosków <br><br>" + ex.getMessage() + " </html>",
                    "Przegląd wniosków", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Called for every selection change, including changes still being adjusted, so
     * selectedWniosek follows the most recent row.
     */
    private void wynWyszTableSelectedRowChanged(javax.swing.event.ListSelectionEvent e) {

        WnioskiRejTableModel tm = (WnioskiRejTableModel) tabRequests.getModel();
        int selectedRow = tabRequests.getSelectedRow();
        // A row of -1 means no selection, for example while the table is being reset. It is
        // ignored, so selectedWniosek keeps its last value until loadWnioskiList nulls it.
        if (selectedRow >= 0) {
            selectedWniosek = tm.getWniosekAtRow(selectedRow);
        }
    }

    /**
     * zamyka okno
     */
    private void bCloseClicked() {
        // Hides the window before releasing its resources.
        setVisible(false);
        dispose();
    }

    /**
     * akceptuje wniosek o rejestrację instalacji partnera
     */
    private void bAkceptClicked() {

        // Three outcomes: no selection gives a warning, status "N" continues to confirmation, and
        // any other status gives a warning that only new requests can be accepted.
        if (selectedWniosek == null) {
            JOptionPane.showMessageDialog(this,
                    "Nie wskazano wniosku. Proszę wskazać wniosek.",
                    "Przegląd wniosków", JOptionPane.WARNING_MESSAGE);

        } else if (selectedWniosek.getStatus().equals("N")) {

            // potwierdzenie operacji
            try {
                // Only YES proceeds; NO or closing the confirmation leaves the request untouched
                // and skips the reload.
                int ret = JOptionPane.showConfirmDialog(this,
                        "Czy zaakceptować wniosek o id " + selectedWniosek.getIdWniosku() + " ?",
                        "Przegląd wniosków", JOptionPane.YES_NO_OPTION);

                if (ret == JOptionPane.YES_OPTION) {
                    // The boolean passed to przetworzWniosekRejInst chooses the decision; true
                    // here means accept, false in bRejectClicked means reject.
                    AdministracjaWSHelper.przetworzWniosekRejInst(selectedWniosek.getIdWniosku(), true);
                    JOptionPane.showMessageDialog(this,
                            "Wniosek o id " + selectedWniosek.getIdWniosku() + " został zaaceptowany",
                            "Przegląd wniosków", JOptionPane.INFORMATION_MESSAGE);

                    // The reload refreshes the statuses and resets selectedWniosek, so the
                    // processed request moves below any remaining new ones.
                    loadWnioskiList();
                }
            } catch (MixAutomatykiAppWSException ex) {
                Logger.getLogger(PartnerzyDialog.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this,
                        "Błąd podczas akceptacji wniosku",
                        "Przegląd wniosków", JOptionPane.ERROR_MESSAGE);
            } catch (MixAutomatykiAppWSShowException ex) {
                Logger.getLogger(PartnerzyDialog.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this,
                        "<html>Błąd podczas akceptacji wniosku <br><br>" + ex.getMessage() + " </html>",
                        "Przegląd wniosków", JOptionPane.ERROR_MESSAGE);
            }

        } else {
            JOptionPane.showMessageDialog(this,
                    "Zaakceptować można tylko wniosek o statusie Nowy.",
                    "Przegląd wniosków", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * odrzuca wniosek o rejestrację instalacji partnera
     */
    private void bRejectClicked() {

        // Mirrors bAkceptClicked step by step; only the flag passed to the helper and the message
        // texts differ.
        if (selectedWniosek == null) {
            JOptionPane.showMessageDialog(this,
                    "Nie wskazano wniosku. Proszę wskazać wniosek.",
                    "Przegląd wniosków", JOptionPane.WARNING_MESSAGE);

        } else if (selectedWniosek.getStatus().equals("N")) {

            // potwierdzenie operacji
            try {
                int ret = JOptionPane.showConfirmDialog(this,
                        "Czy odrzucić wniosek o id " + selectedWniosek.getIdWniosku() + " ?",
                        "Przegląd wniosków", JOptionPane.YES_NO_OPTION);

                if (ret == JOptionPane.YES_OPTION) {
                    // false tells the helper to reject the request with this id.
                    AdministracjaWSHelper.przetworzWniosekRejInst(selectedWniosek.getIdWniosku(), false);
                    JOptionPane.showMessageDialog(this,
                            "Wniosek o id " + selectedWniosek.getIdWniosku() + " został odrzucony",
                            "Przegląd wniosków", JOptionPane.INFORMATION_MESSAGE);

                    // Reloading shows the request as rejected and clears the selection.
                    loadWnioskiList();
                }
            } catch (MixAutomatykiAppWSException ex) {
                Logger.getLogger(PartnerzyDialog.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this,
                        "Błąd podczas odrzucania wniosku",
                        "Przegląd wniosków", JOptionPane.ERROR_MESSAGE);
            } catch (MixAutomatykiAppWSShowException ex) {
                Logger.getLogger(PartnerzyDialog.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this,
                        "<html>Błąd podczas odrzucania wniosku <br><br>" + ex.getMessage() + " </html>",
                        "Przegląd wniosków", JOptionPane.ERROR_MESSAGE);
            }

        } else {

            JOptionPane.showMessageDialog(this,
                    "Odrzucić można tylko wniosek o statusie Nowy.",
                    "Przegląd wniosków", JOptionPane.WARNING_MESSAGE);

        }
    }

    /**
     * sortuje wnioski
     */
    private void sortujWnioski(List<WniosekRejInstDTO> wnioski) {

        // Collections.sort is stable, but the comparator itself already breaks ties by id, so
        // equal-status requests never depend on the order the server returned them in.
        Collections.sort(wnioski, new WnioskiComparator());
    }

    /**
     * komparator wniosków
     */
    class WnioskiComparator implements Comparator<WniosekRejInstDTO> {

        /**
         * Maps a status code to its sort rank; lower ranks come first.
         */
        private final Map<String, Integer> kolejnoscStatusow;

        public WnioskiComparator() {

            // określam kolejność statusów
            this.kolejnoscStatusow = new HashMap<String, Integer>();
            kolejnoscStatusow.put("N", 1);
            kolejnoscStatusow.put("A", 2);
            // "A" and "O" share rank 2, so accepted and rejected requests are mixed together after
            // the new ones and ordered only by id.
            kolejnoscStatusow.put("O", 2);
        }

        @Override
        public int compare(WniosekRejInstDTO o1, WniosekRejInstDTO o2) {

            // Compares the ranks first. For example, statuses and ids N/5, A/7, O/9, N/3 sort to
            // N/5, N/3, O/9, A/7.
            int cmpStat = kolejnoscStatusow.get(o1.getStatus()).compareTo(kolejnoscStatusow.get(o2.getStatus()));
            if (cmpStat == 0) {
                // Multiplying by -1 reverses the id order, so a higher id, such as 5 before 3,
                // comes first within the same rank.
                cmpStat = Integer.valueOf(o1.getIdWniosku()).compareTo(Integer.valueOf(o2.getIdWniosku())) * -1;
            }

            return cmpStat;
        }
    }

    // Variables declaration - do not modify
    private javax.swing.JButton bAkceptReq;
    private javax.swing.JButton bClose;
    private javax.swing.JButton bREjectReq;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Table whose model is replaced in initComponentsEx and whose selected row drives
     * selectedWniosek.
     */
    private javax.swing.JTable tabRequests;
    // End of variables declaration

}
