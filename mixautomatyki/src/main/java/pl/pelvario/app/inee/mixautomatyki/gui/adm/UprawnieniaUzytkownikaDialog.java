package pl.pelvario.app.inee.mixautomatyki.gui.adm;

import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import pl.pelvario.app.inee.mixautomatyki.CredentialsDict;
import pl.pelvario.app.inee.mixautomatyki.dao.UzytkownicyDAOWS;
import pl.pelvario.app.inee.mixautomatyki.model.PartnerDTO;
import pl.pelvario.app.inee.mixautomatyki.model.UprawnienieDTO;
import pl.pelvario.app.inee.mixautomatyki.model.UzytkownikDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;

/**
 * Dialog uprawnień użytkownika: the permissions of the dictionary with a tick for each one the user
 * holds. Users of an INEE partner may get every permission, users of other partners only the
 * partner permissions.
 */
public class UprawnieniaUzytkownikaDialog extends javax.swing.JDialog {

    private final PartnerDTO partner;
    private final UzytkownikDTO uzytkownik;
    private List<UprawnienieDTO> slownik = new LinkedList<>();
    private boolean zmieniono = false;

    public UprawnieniaUzytkownikaDialog(java.awt.Frame parent, PartnerDTO partner, UzytkownikDTO uzytkownik, boolean modal) {
        super(parent, modal);
        this.partner = partner;
        this.uzytkownik = uzytkownik;
        initComponents();
        initComponentsEx();
    }

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        lUzytkownik = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tabUprawnienia = new javax.swing.JTable();
        bSave = new javax.swing.JButton();
        bCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("MixAutomatyki - Uprawnienia użytkownika");

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pl/pelvario/app/inee/mixautomatyki/res/logo_mini.jpg"))); // NOI18N

        jScrollPane1.setViewportView(tabUprawnienia);

        bSave.setText("Zapisz");
        bSave.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                UprawnieniaUzytkownikaDialog.this.bSaveActionPerformed(evt);
            }
        });

        bCancel.setText("Anuluj");
        bCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                UprawnieniaUzytkownikaDialog.this.bCancelActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(jLabel1)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(lUzytkownik))
                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(bSave)
                                        .addGap(18, 18, 18)
                                        .addComponent(bCancel)))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                .addComponent(jLabel1)
                                .addComponent(lUzytkownik))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 160, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(bSave)
                                .addComponent(bCancel))
                        .addContainerGap())
        );

        pack();
    }

    private void bSaveActionPerformed(java.awt.event.ActionEvent evt) {
        bSaveClicked();
    }

    private void bCancelActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
     * Fetches the dictionary and ticks the permissions the user holds.
     */
    private void initComponentsEx() {
        setIconImage(ImgTool.getWindowIcon());
        lUzytkownik.setText(uzytkownik.getImie() + " " + uzytkownik.getNazwisko() + " (" + uzytkownik.getLogin() + ") - "
                + partner.getNazwa() + " (" + partner.getKodPartnera() + ")");
        DefaultTableModel tm = new DefaultTableModel(new Object[] {"", "Kod", "Opis"}, 0) {
            @Override
            public Class<?> getColumnClass(int column) {
                return column == 0 ? Boolean.class : String.class;
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                return column == 0;
            }
        };
        try {
            slownik = UzytkownicyDAOWS.getInstance().getSlownikUprawnien(
                    CredentialsDict.RODZ_PART_INEE_KOD.equals(partner.getKodRodzajuMix()) ? null : "PARTNER");
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(UprawnieniaUzytkownikaDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Błąd podczas pobierania słownika uprawnień", "Uprawnienia użytkownika", JOptionPane.ERROR_MESSAGE);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(UprawnieniaUzytkownikaDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "<html>Błąd podczas pobierania słownika uprawnień<br><br>" + ex.getMessage() + " </html>",
                    "Uprawnienia użytkownika", JOptionPane.ERROR_MESSAGE);
        }
        for (UprawnienieDTO u : slownik) {
            boolean posiada = false;
            if (uzytkownik.getUprawnienia() != null) {
                for (UprawnienieDTO x : uzytkownik.getUprawnienia()) {
                    posiada |= x.getKod().equals(u.getKod());
                }
            }
            tm.addRow(new Object[] {posiada, u.getKod(), u.getOpis()});
        }
        tabUprawnienia.setModel(tm);
        tabUprawnienia.getColumnModel().getColumn(0).setMaxWidth(30);
    }

    /**
     * Saves the ticked permissions as the user's whole set.
     */
    private void bSaveClicked() {
        if (tabUprawnienia.isEditing()) {
            tabUprawnienia.getCellEditor().stopCellEditing();
        }
        List<UprawnienieDTO> wybrane = new LinkedList<>();
        for (int i = 0; i < slownik.size(); i++) {
            if (Boolean.TRUE.equals(tabUprawnienia.getModel().getValueAt(i, 0))) {
                wybrane.add(slownik.get(i));
            }
        }
        try {
            UzytkownicyDAOWS.getInstance().zapiszUprawnieniaUzytkownika(uzytkownik.getId(), wybrane);
            zmieniono = true;
            JOptionPane.showMessageDialog(this, "Uprawnienia użytkownika zostały zapisane.", "Uprawnienia użytkownika", JOptionPane.INFORMATION_MESSAGE);
            setVisible(false);
            dispose();
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(UprawnieniaUzytkownikaDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Błąd podczas zapisu uprawnień", "Uprawnienia użytkownika", JOptionPane.ERROR_MESSAGE);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(UprawnieniaUzytkownikaDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "<html>Błąd podczas zapisu uprawnień<br><br>" + ex.getMessage() + " </html>",
                    "Uprawnienia użytkownika", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * @return true when the permissions were saved
     */
    public boolean zmienionoUprawnienia() {
        return zmieniono;
    }

    private javax.swing.JButton bCancel;
    private javax.swing.JButton bSave;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lUzytkownik;
    private javax.swing.JTable tabUprawnienia;
}
