/*
 * Lists every installation returned by InstalacjaDAOWS in a read-only table and lets the
 * administrator block the selected one through AdministracjaWSHelper. The list is fetched
 * synchronously in the constructor, before the dialog is shown, and fetched again after each block
 * attempt; each fetch rebuilds the table model from scratch. The field instalacje holds the list
 * the table was built from, and table rows map to it by index, so the two must always be refreshed
 * together.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.adm;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import pl.pelvario.app.inee.mixautomatyki.dao.InstalacjaDAOWS;
import pl.pelvario.app.inee.mixautomatyki.model.InstalacjaDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.AdministracjaWSHelper;
import pl.pelvario.tools.format.FormatHelper;

/**
 * Dialog instalacji programu zarejestrowanych u partnerów, z blokowaniem wybranej instalacji.
 */
public class InstalacjeDialog extends javax.swing.JDialog {

    /**
     * Starts empty so a failed first fetch shows an empty table; a failed later fetch leaves the
     * previous list, and the table is rebuilt from that.
     */
    private List<InstalacjaDTO> instalacje = new LinkedList<>();

    public InstalacjeDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        initComponentsEx();
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tabInstalacje = new javax.swing.JTable();
        bZablokuj = new javax.swing.JButton();
        bClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("MixAutomatyki - Instalacje");

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pl/pelvario/app/inee/mixautomatyki/res/logo_mini.jpg"))); // NOI18N

        jLabel2.setText("Przegląd instalacji programu MixAutomatyki zarejestrowanych przez partnerów");

        // Single selection keeps the block action on exactly one installation.
        tabInstalacje.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(tabInstalacje);

        bZablokuj.setText("Zablokuj instalację ...");
        bZablokuj.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                InstalacjeDialog.this.bZablokujActionPerformed(evt);
            }
        });

        bClose.setText("Zamknij");
        bClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                InstalacjeDialog.this.bCloseActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The table area is resizable without limit from a preferred 760 by 300; the gap with
        // maximum size pushes Zablokuj to the left edge and Zamknij to the right.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 760, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(jLabel1)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(jLabel2))
                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(bZablokuj)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(bClose)))
                        .addContainerGap())
        );
        // Vertically the table takes all extra height, while the header row and the button row
        // keep their preferred heights.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(bZablokuj)
                                .addComponent(bClose))
                        .addContainerGap())
        );

        pack();
    }

    private void bZablokujActionPerformed(java.awt.event.ActionEvent evt) {
        bZablokujClicked();
    }

    private void bCloseActionPerformed(java.awt.event.ActionEvent evt) {
        // Hiding and disposing releases the dialog, just as closing the window does under
        // DISPOSE_ON_CLOSE.
        setVisible(false);
        dispose();
    }

    private void initComponentsEx() {
        setIconImage(ImgTool.getWindowIcon());
        // Runs the network fetch on the calling thread while the constructor is still running, so
        // construction waits for the service.
        loadInstalacje();
    }

    /**
     * Fetches the installations and shows them in the table, one read-only row each.
     */
    private void loadInstalacje() {
        // Both exception types are logged; only the Show variant puts its message in the dialog.
        try {
            // The returned list replaces the old one only on success; on either exception the
            // assignment is skipped.
            instalacje = InstalacjaDAOWS.getInstance().getInstalacje();
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(InstalacjeDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Błąd podczas pobierania listy instalacji", "Przegląd instalacji", JOptionPane.ERROR_MESSAGE);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(InstalacjeDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "<html>Błąd podczas pobierania listy instalacji <br><br>" + ex.getMessage() + " </html>",
                    "Przegląd instalacji", JOptionPane.ERROR_MESSAGE);
        }
        DefaultTableModel tm = new DefaultTableModel(new Object[] {"Partner", "Instalacja", "Opis", "Status", "Data akt."}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Every cell is read-only; the table only displays data and selects rows.
                return false;
            }
        };
        // Rows are added in list order and no sorter is set, so a table row index equals the index
        // in instalacje.
        for (InstalacjaDTO i : instalacje) {
            // The partner column reads "P01 (Nazwa)" for code P01 and name Nazwa. Status "A" shows
            // as aktywna and any other value, null included, as zablokowana; a missing activation
            // date leaves the cell empty.
            tm.addRow(new Object[] {i.getPartner().getKodPartnera() + " (" + i.getPartner().getNazwa() + ")", i.getNazwa(), i.getOpis(),
                "A".equals(i.getStatus()) ? "aktywna" : "zablokowana", i.getDataAkt() != null ? FormatHelper.formatDateTime(i.getDataAkt()) : ""});
        }
        // A new model also clears any selection, so after a reload nothing is selected.
        tabInstalacje.setModel(tm);
    }

    /**
     * Blocks the selected installation after a confirmation and shows the list again.
     */
    private void bZablokujClicked() {
        int row = tabInstalacje.getSelectedRow();
        // getSelectedRow returns -1 when no row is selected.
        if (row < 0) {
            // The message returns before any service call is made.
            JOptionPane.showMessageDialog(this, "Przed zablokowaniem należy wybrać instalację", "Przegląd instalacji", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Valid because rows and list share their order; see loadInstalacje.
        InstalacjaDTO inst = instalacje.get(row);
        // The question names the installation and its partner code so the administrator can check
        // the choice.
        int ret = JOptionPane.showConfirmDialog(this, "Czy zablokować instalację " + inst.getNazwa() + " partnera "
                + inst.getPartner().getKodPartnera() + "?", "Blokowanie instalacji", JOptionPane.YES_NO_OPTION);
        // Closing the confirmation or choosing No does nothing.
        if (ret == JOptionPane.YES_OPTION) {
            try {
                // The service is given the partner id and the installation id, not the codes shown
                // in the table.
                AdministracjaWSHelper.zablokujInstalacje(inst.getPartner().getId(), inst.getId());
            } catch (MixAutomatykiAppWSException ex) {
                Logger.getLogger(InstalacjeDialog.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, "Błąd podczas blokowania instalacji", "Przegląd instalacji", JOptionPane.ERROR_MESSAGE);
            } catch (MixAutomatykiAppWSShowException ex) {
                Logger.getLogger(InstalacjeDialog.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, "<html>Błąd podczas blokowania instalacji <br><br>" + ex.getMessage() + " </html>",
                        "Przegląd instalacji", JOptionPane.ERROR_MESSAGE);
            }
            // Reloads whether blocking succeeded or failed, so the table shows the status the
            // service now reports.
            loadInstalacje();
        }
    }

    private javax.swing.JButton bClose;
    private javax.swing.JButton bZablokuj;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable tabInstalacje;
}
