/*
 * Shows the users of one partner in a table and lets an administrator lock, edit, add, reset the
 * password of, or change the permissions of a selected user. The constructor stores the partner,
 * builds the widgets and then calls initComponentsEx. That method installs UzytkownicyTableModel,
 * hooks row selection to selectedUzytkownik and does the first load. loadUsersList fetches the
 * list by partner code through UzytkownicyDAOWS, sorts it by login and hands it to the model. The
 * list is fetched again whenever the window regains focus, and bladPobierania stops that from
 * happening right after a failed load has shown its error box.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.adm;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;

import pl.pelvario.app.inee.mixautomatyki.dao.UzytkownicyDAOWS;
import pl.pelvario.app.inee.mixautomatyki.model.PartnerDTO;
import pl.pelvario.app.inee.mixautomatyki.model.UzytkownikDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.AdministracjaWSHelper;

public class UzytkownicyDialog extends javax.swing.JDialog
{

    /**
     * Fixed for the dialog's lifetime: its code selects which users are fetched, its name and code
     * fill lblPartner, and it is passed on to the permission, reset and add dialogs.
     */
    private final PartnerDTO partner;
    /**
     * DTO of the last row picked in the table; null until a row is chosen, and reset to null by
     * every reload, so each action needs a fresh pick after a refresh.
     */
    private UzytkownikDTO selectedUzytkownik = null;
    /**
     * Set while the error box of a failed load is shown, so focus coming back from it does not
     * load again.
     */
    private boolean bladPobierania = false;
    
    /**
     * Creates new form UzytkownicyDialog
     */
    public UzytkownicyDialog(java.awt.Frame parent, PartnerDTO partner, boolean modal)
    {
        super(parent, modal);
        // Must be assigned before initComponentsEx, which reads partner for the label and for the
        // first load.
        this.partner = partner;
        initComponents();
        // Runs after initComponents because it replaces the table model and uses the widgets that
        // method creates.
        initComponentsEx();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tabUzytkownicy = new javax.swing.JTable();
        bClose = new javax.swing.JButton();
        bPermissions = new javax.swing.JButton();
        bLockUser = new javax.swing.JButton();
        lblPartner = new javax.swing.JLabel();
        bResetHasla = new javax.swing.JButton();
        bEditUser = new javax.swing.JButton();
        bAddUser = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("MixAutomatyki - przegląd użytkowników");

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pl/pelvario/app/inee/mixautomatyki/res/logo_mini.jpg"))); // NOI18N
        jLabel1.setText("jLabel1");

        jLabel2.setText("Przegląd użytkowników");

        // Placeholder model whose columns are never seen, because initComponentsEx replaces it
        // with UzytkownicyTableModel.
        tabUzytkownicy.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Kod", "Nazwa", "Rodzaj", "Opis", "Data wygaśnięcia", "Status"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.String.class, java.lang.Object.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false
            };

            @Override
            public Class getColumnClass(int columnIndex)
            {
                return types [columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return canEdit [columnIndex];
            }
        });
        jScrollPane1.setViewportView(tabUzytkownicy);

        bClose.setText("Zamknij");
        bClose.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    bCloseActionPerformed(evt);
                }
            });

        bPermissions.setText("Uprawnienia ...");
        bPermissions.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    bPermissionsActionPerformed(evt);
                }
            });

        bLockUser.setText("Zablokuj użytkownika ...");
        bLockUser.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    bLockUserActionPerformed(evt);
                }
            });

        lblPartner.setText("Partner X");

        bResetHasla.setText("Resetowanie hasła ...");
        bResetHasla.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    bResetHaslaActionPerformed(evt);
                }
            });

        bEditUser.setText("Edytuj użytkownika ...");
        bEditUser.setMaximumSize(new java.awt.Dimension(135, 23));
        bEditUser.setMinimumSize(new java.awt.Dimension(135, 23));
        bEditUser.setPreferredSize(new java.awt.Dimension(135, 23));
        bEditUser.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    bEditUserActionPerformed(evt);
                }
            });

        bAddUser.setText("Dodaj użytkownika ...");
        bAddUser.setToolTipText("");
        bAddUser.setMaximumSize(new java.awt.Dimension(135, 23));
        bAddUser.setMinimumSize(new java.awt.Dimension(135, 23));
        bAddUser.setOpaque(false);
        bAddUser.setPreferredSize(new java.awt.Dimension(135, 23));
        bAddUser.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    bAddUserActionPerformed(evt);
                }
            });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(bClose))
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 856, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 338, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblPartner)))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(bLockUser)
                                .addGap(18, 18, 18)
                                .addComponent(bPermissions)
                                .addGap(18, 18, 18)
                                .addComponent(bResetHasla, javax.swing.GroupLayout.PREFERRED_SIZE, 157, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(bEditUser, javax.swing.GroupLayout.PREFERRED_SIZE, 144, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(bAddUser, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        
        // Forces the lock and permissions buttons to the same width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {bLockUser, bPermissions});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 57, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblPartner))
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bPermissions)
                    .addComponent(bLockUser)
                    .addComponent(bResetHasla)
                    .addComponent(bEditUser, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(bAddUser, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addComponent(bClose)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void bLockUserActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_bLockUserActionPerformed
    {//GEN-HEADEREND:event_bLockUserActionPerformed
        lockUserClicked();
    }//GEN-LAST:event_bLockUserActionPerformed

    private void bPermissionsActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_bPermissionsActionPerformed
    {//GEN-HEADEREND:event_bPermissionsActionPerformed
        permissionsClicked();
    }//GEN-LAST:event_bPermissionsActionPerformed

    private void bCloseActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_bCloseActionPerformed
    {//GEN-HEADEREND:event_bCloseActionPerformed
        bZamknijClicked();
    }//GEN-LAST:event_bCloseActionPerformed

    private void bResetHaslaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_bResetHaslaActionPerformed
    {//GEN-HEADEREND:event_bResetHaslaActionPerformed
        bResetHaslaClicked();
    }//GEN-LAST:event_bResetHaslaActionPerformed

    private void bEditUserActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_bEditUserActionPerformed
    {//GEN-HEADEREND:event_bEditUserActionPerformed
        bEditUserClicked();
    }//GEN-LAST:event_bEditUserActionPerformed

    private void bAddUserActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_bAddUserActionPerformed
    {//GEN-HEADEREND:event_bAddUserActionPerformed
        bAddUserClicked();
    }//GEN-LAST:event_bAddUserActionPerformed

    private void initComponentsEx()
    {
        // For a partner named Alfa with code P01 the label reads "Partner: Alfa (P01)".
        lblPartner.setText("Partner: " + partner.getNazwa() + " (" + partner.getKodPartnera() + ")");
        
        setIconImage(ImgTool.getWindowIcon());
        
        // Later code casts getModel() to UzytkownicyTableModel, so the table must keep this model.
        UzytkownicyTableModel tm = new UzytkownicyTableModel();
        tabUzytkownicy.setModel(tm);
        
        tabUzytkownicy.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() 
        {
            @Override
            public void valueChanged(ListSelectionEvent lse) 
            {
                wynWyszTableSelectedRowChanged(lse);
            }
        });
        
        // The first load runs inside the constructor, before the dialog is visible, so an error
        // box from it opens before the window is shown.
        loadUsersList();
        
        // Registered after the first load; if that load failed, bladPobierania is already true and
        // the dialog's first focus gain does not try again.
        initDialogListener();
    }
    
    private void wynWyszTableSelectedRowChanged(ListSelectionEvent e) 
    {
        // The selected row index is used directly as a model index, which holds while no row
        // sorter is set on the table.
        UzytkownicyTableModel tm = (UzytkownicyTableModel) tabUzytkownicy.getModel();
        int selectedRow = tabUzytkownicy.getSelectedRow();
        // getSelectedRow returns -1 when the selection is cleared, and then the previous
        // selectedUzytkownik is kept rather than cleared.
        if (selectedRow >= 0)
        {
            selectedUzytkownik = tm.getPartnerAtRow(selectedRow);
        }
    }
    
    /**
     * Reloads every time the window regains focus, for example after a modal child dialog closes,
     * and relies on this to show the edits, additions and password resets, which do not reload the
     * list themselves.
     */
    private void initDialogListener()
    {
        // Reloads every time the window regains focus, for example when a modal child dialog
        // closes, but not from the error box of a failed load. Edit, add and password reset rely
        // on this to show changes, since they do not reload themselves.
        addWindowFocusListener(new WindowFocusListener()
        {

            @Override
            public void windowGainedFocus(WindowEvent e)
            {
                // odśwież listę, jak okno zyskało focus
                if (!bladPobierania)
                {
                    loadUsersList();
                }
                // Cleared after every focus gain, whether or not a load ran, so only the one gain
                // after a failed load is skipped.
                bladPobierania = false;
            }

            @Override
            public void windowLostFocus(WindowEvent e)
            {
            }
        });
    }
    
    /**
     * Asks for confirmation, then locks the user by id through AdministracjaWSHelper and reloads
     * on success; answering No or closing the confirm box does nothing.
     */
    private void lockUserClicked()
    {
        if (selectedUzytkownik != null)
        {
            // Closing the box returns CLOSED_OPTION, which is not YES_OPTION and so counts as a
            // refusal.
            int ret = JOptionPane.showConfirmDialog(this, "Czy zablokować użytkownika " + selectedUzytkownik.getImie() + " " + selectedUzytkownik.getNazwisko() + " (" + selectedUzytkownik.getLogin() + ")", "Blokowanie partnerów", JOptionPane.YES_NO_OPTION);
            if (ret == JOptionPane.YES_OPTION)
            {
                LOG.log(Level.INFO, "blokowanie partnera {0}", selectedUzytkownik.getLogin());
                
                try
                {
                    AdministracjaWSHelper.zablokujUzytkownika(selectedUzytkownik.getId());
                    // Reloading also clears selectedUzytkownik, so the locked user has to be
                    // picked again before any further action.
                    loadUsersList();
                }
                catch (MixAutomatykiAppWSException ex)
                {
                    Logger.getLogger(UzytkownicyDialog.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(this, "Błąd podczas blokowania partnera", "Przegląd partnerów", JOptionPane.ERROR_MESSAGE);
                }
                catch (MixAutomatykiAppWSShowException ex)
                {
                    Logger.getLogger(UzytkownicyDialog.class.getName()).log(Level.SEVERE, null, ex);
                    // The show-type exception carries a message meant for the user, wrapped in
                    // HTML so the <br> tags break the line before it.
                    JOptionPane.showMessageDialog(this, "<html>Błąd podczas blokowania partnera <br><br>" + ex.getMessage() + " </html>", "Przegląd partnerów", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        else
        {
            JOptionPane.showMessageDialog(this, "Przed zablokowaniem należy wybrać użytkownika", "Przegląd użytkowników", JOptionPane.ERROR_MESSAGE);
        }
    }

    // <editor-fold defaultstate="collapsed" desc=" Variables declaration ">//GEN-BEGIN:variables
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton bAddUser;
    private javax.swing.JButton bClose;
    private javax.swing.JButton bEditUser;
    private javax.swing.JButton bLockUser;
    private javax.swing.JButton bPermissions;
    private javax.swing.JButton bResetHasla;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblPartner;
    private javax.swing.JTable tabUzytkownicy;
    // End of variables declaration//GEN-END:variables
// </editor-fold>
// GEN-END:variables
    
    private static final Logger LOG = Logger.getLogger(UzytkownicyDialog.class.getName());

    /**
     * Hides the dialog and then releases its window resources, the same effect DISPOSE_ON_CLOSE
     * gives the title-bar close.
     */
    private void bZamknijClicked()
    {
        setVisible(false);
        dispose();
    }

    /**
     * Fetches, sorts and shows the current user list. On a failure the old rows stay in the model,
     * but the selection reference is already gone.
     */
    private void loadUsersList()
    {
        // Cleared before the fetch, so a failed load also leaves no stale selection.
        selectedUzytkownik = null;
        try
        {
            List<UzytkownikDTO> uzytkownicy = UzytkownicyDAOWS.getInstance().getUzytkownicyList(partner.getKodPartnera());
            
            // Sorts the returned list in place, so the list must be modifiable.
            sortujListe(uzytkownicy);
            
            UzytkownicyTableModel tm = (UzytkownicyTableModel) tabUzytkownicy.getModel();
            tm.setUzytkownicy(uzytkownicy);
            // Tells the table that every row may have changed, so it redraws with the new row
            // count.
            tm.fireTableDataChanged();
        }
        catch (MixAutomatykiAppWSException ex)
        {
            Logger.getLogger(UzytkownicyDialog.class.getName()).log(Level.SEVERE, null, ex);
            // Set before the error box is shown, because closing the box gives focus back to this
            // window and would otherwise start another load at once.
            bladPobierania = true;
            JOptionPane.showMessageDialog(this, "Błąd podczas pobierania listy użytkowników", "Przegląd użytkowników", JOptionPane.ERROR_MESSAGE);
        }
        catch (MixAutomatykiAppWSShowException ex)
        {
            Logger.getLogger(UzytkownicyDialog.class.getName()).log(Level.SEVERE, null, ex);
            bladPobierania = true;
            JOptionPane.showMessageDialog(this, "<html>Błąd podczas pobierania listy użytkowników <br><br>" + ex.getMessage() + " </html>", "Przegląd użytkowników", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private void sortujListe(List<UzytkownikDTO> wnioski)
    {
        Collections.sort(wnioski, new UzytkownikComparator());
    }

    /**
     * Opens the permissions dialog for the selected user and reloads only if it reports a change;
     * without a selection it shows an error instead.
     */
    private void permissionsClicked()
    {
        if (selectedUzytkownik != null)
        {
            // The cast holds because the constructor only accepts a Frame as owner; being modal,
            // setVisible blocks until the child dialog closes.
            UprawnieniaUzytkownikaDialog dlg = new UprawnieniaUzytkownikaDialog((Frame) getParent(), partner, selectedUzytkownik, true);
            dlg.setLocationRelativeTo(this);
            dlg.setVisible(true);
            
            // jak zmieniono uprawnienia, to ponownie pobierz listę
            if (dlg.zmienionoUprawnienia())
            {
                loadUsersList();
            }
        }
        else
        {
            JOptionPane.showMessageDialog(this, "Przed edycja uprawnień należy wybrać użytkownika", "Przegląd użytkowników", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Opens the modal password reset dialog for the selected user; it does not reload here, and
     * any refresh comes from the focus listener.
     */
    private void bResetHaslaClicked()
    {
        if (selectedUzytkownik != null)
        {
            ResetHaslaDialog rd = new ResetHaslaDialog((Frame) getParent(), partner, selectedUzytkownik, true);
            rd.setLocationRelativeTo(this);
            rd.setVisible(true);
        }
        else
        {
            JOptionPane.showMessageDialog(this, "Przed zresetowaniem hasła należy wybrać użytkownika", "Przegląd użytkowników", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Unlike the other user actions, it silently does nothing when no user is selected; changes
     * become visible through the focus-gain reload.
     */
    private void bEditUserClicked()
    {
        if (selectedUzytkownik != null)
        {
            EdytujUzytkownikaDialog eud = new EdytujUzytkownikaDialog((java.awt.Frame) getParent(), true, selectedUzytkownik);
            eud.setLocationRelativeTo(this);
            eud.setResizable(false);
            eud.setVisible(true);
        }
    }

    /**
     * Needs no selection: the new user is created for this dialog's partner and appears after the
     * focus-gain reload.
     */
    private void bAddUserClicked()
    {
        DodajUzytkownikaDialog eud = new DodajUzytkownikaDialog((java.awt.Frame) getParent(), true, partner);
        eud.setLocationRelativeTo(this);
        eud.setResizable(false);
        eud.setVisible(true);
    }

    /**
     * Komparator do sortowania użytkowników po loginie
     */
    class UzytkownikComparator implements Comparator<UzytkownikDTO>
    {

        public UzytkownikComparator()
        {
        }

        @Override
        public int compare(UzytkownikDTO o1, UzytkownikDTO o2)
        {
            // String.compareTo compares UTF-16 code units and is case-sensitive, so "Zenon" sorts
            // before "adam" because uppercase letters have lower codes.
            return o1.getLogin().compareTo(o2.getLogin());
        }
    }
}
