/*
 * Lists the reports offered by the web service and exports a chosen one to XLSX. The constructor
 * fetches the report list once, before the dialog is shown, and fills the list with report names
 * in the order of raporty, so a selected row index is also the index of its RaportDTO. Selecting a
 * row shows that report's description below the list; the generate button fetches the report's
 * data by its code and passes it to RaportXLSXHelper. Service failures are logged and shown in a
 * message box, with the service's own message added for the exception type meant to be shown.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

import pl.pelvario.app.inee.mixautomatyki.dao.RaportDAOWS;
import pl.pelvario.app.inee.mixautomatyki.model.RaportDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;
import pl.pelvario.app.inee.mixautomatyki.utils.RaportXLSXHelper;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.RaportowanieWSHelper;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;

/**
 * Dialog raportów: lista raportów usługi i zapis wybranego raportu do pliku XLSX
 */
public class RaportyDialog extends javax.swing.JDialog {

    /**
     * Reports in list row order; this stays the empty list when fetching fails, so the list then
     * shows no rows.
     */
    private List<RaportDTO> raporty = new LinkedList<>();

    public RaportyDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // initComponentsEx fills the list created by initComponents, so these calls must keep this
        // order.
        initComponentsEx();
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        listRaporty = new javax.swing.JList<>();
        lOpis = new javax.swing.JLabel();
        bGeneruj = new javax.swing.JButton();
        bClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("MixAutomatyki - Raportowanie");

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pl/pelvario/app/inee/mixautomatyki/res/logo_mini.jpg"))); // NOI18N

        jLabel2.setText("Raporty systemu MixAutomatyki");

        // Single selection keeps getSelectedIndex pointing at the one chosen report.
        listRaporty.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        listRaporty.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            @Override
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                RaportyDialog.this.listRaportyValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(listRaporty);

        // A single space keeps the description label one text line tall while nothing is selected,
        // so the layout does not shift when a description appears.
        lOpis.setText(" ");

        bGeneruj.setText("Generuj raport (XLSX) ...");
        bGeneruj.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RaportyDialog.this.bGenerujActionPerformed(evt);
            }
        });

        bClose.setText("Zamknij");
        bClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RaportyDialog.this.bCloseActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The list grows with the dialog from a preferred 460 by 200 pixels, the buttons stay at
        // the bottom right and the logo row at the top.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE)
                                .addComponent(lOpis, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(bGeneruj)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(bClose))
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(jLabel1)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(jLabel2)))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                .addComponent(jLabel1)
                                .addComponent(jLabel2))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lOpis)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(bGeneruj)
                                .addComponent(bClose))
                        .addContainerGap())
        );

        pack();
    }

    private void bGenerujActionPerformed(java.awt.event.ActionEvent evt) {
        bGenerujClicked();
    }

    private void bCloseActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private void listRaportyValueChanged(javax.swing.event.ListSelectionEvent evt) {
        RaportDTO raport = getSelectedRaport();
        // A cleared selection puts the blank placeholder back.
        lOpis.setText(raport != null ? raport.getOpis() : " ");
    }

    /**
     * The list of reports is fetched here, before the caller shows the dialog.
     */
    private void initComponentsEx() {
        setIconImage(ImgTool.getWindowIcon());
        try {
            // Only the names go into the list model below; the DTOs stay in raporty for the lookup
            // by row index.
            raporty = RaportDAOWS.getInstance().getRaportList(RaportowanieWSHelper.getReportsList());
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(RaportyDialog.class.getName()).log(Level.SEVERE, null, ex);
            // The plain service exception gets a fixed text, the Show exception adds its own
            // message as HTML; either way the constructor finishes and the list stays empty.
            JOptionPane.showMessageDialog(this, "Błąd podczas pobierania listy raportów", "Raportowanie", JOptionPane.ERROR_MESSAGE);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(RaportyDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "<html>Błąd podczas pobierania listy raportów<br><br>" + ex.getMessage(),
                    "Raportowanie", JOptionPane.ERROR_MESSAGE);
        }
        DefaultListModel<String> model = new DefaultListModel<>();
        for (RaportDTO r : raporty) {
            model.addElement(r.getNazwa());
        }
        listRaporty.setModel(model);
    }

    private RaportDTO getSelectedRaport() {
        int idx = listRaporty.getSelectedIndex();
        // Maps the selected row back to its DTO; index -1, nothing selected, gives null.
        return idx >= 0 ? raporty.get(idx) : null;
    }

    /**
     * Fetches the chosen report and hands it to the XLSX export, which asks for the file.
     */
    private void bGenerujClicked() {
        RaportDTO raport = getSelectedRaport();
        // Without a selection no service call is made and a warning asks the user to pick a
        // report.
        if (raport == null) {
            JOptionPane.showMessageDialog(this, "Wybierz raport z listy", "Raportowanie", JOptionPane.WARNING_MESSAGE);
            return;
        }
        try {
            MIXServiceStub.TRaportDane dane = RaportowanieWSHelper.getReport(raport.getKod());
            // A null answer, or one whose data flag is not set, counts as an empty report and only
            // an information message is shown.
            if (dane != null && dane.isDaneSpecified()) {
                RaportXLSXHelper.eksportujRaport(this, raport, dane);
            } else {
                JOptionPane.showMessageDialog(this, "Raport nie zawiera danych", "Raportowanie", JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (MixAutomatykiAppWSException ex) {
            // As with the list, only the Show exception's message reaches the user; the plain one
            // is reduced to a fixed text.
            Logger.getLogger(RaportyDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Błąd podczas pobierania raportu", "Raportowanie", JOptionPane.ERROR_MESSAGE);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(RaportyDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "<html>Błąd podczas pobierania raportu<br><br>" + ex.getMessage(),
                    "Raportowanie", JOptionPane.ERROR_MESSAGE);
        }
    }

    private javax.swing.JButton bClose;
    private javax.swing.JButton bGeneruj;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel lOpis;
    private javax.swing.JList<String> listRaporty;
    private javax.swing.JScrollPane jScrollPane1;
}
