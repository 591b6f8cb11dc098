/*
 * Shows the partner list from the partner web service in a table and lets the user filter it by
 * one chosen field. For INEE-type partners it hides the add, lock, users and edit actions unless
 * they hold INEE_ADMIN. The constructor builds the generated layout, swaps in PartnerzyTableModel
 * and loads the list at once, and a focus listener loads it again while no filter result exists.
 * The loaded, sorted list is kept in orginalPartnerList as the source for each filter run. A
 * filter's matches replace the table rows until the clear button restores the full list. Row
 * selection is tracked in selectedPartner, which the lock, users and edit actions read and every
 * reload resets to null.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.adm;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pl.pelvario.app.inee.mixautomatyki.LoggedUserContainer;
import pl.pelvario.app.inee.mixautomatyki.dao.PartnerDAOWS;
import pl.pelvario.app.inee.mixautomatyki.gui.MixAutomatykiMainWnd;
import pl.pelvario.app.inee.mixautomatyki.model.PartnerDTO;
import pl.pelvario.app.inee.mixautomatyki.model.ProduktDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.BackgroundWorker;
import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.AdministracjaWSHelper;

public class PartnerzyDialog extends javax.swing.JDialog
{
    /**
     * Partner of the last selected row; the lock, users and edit actions need it set. Each reload
     * resets it to null, but clearing the selection does not, because the selection handler only
     * writes it for a row index of zero or more.
     */
    private PartnerDTO selectedPartner = null;
    /**
     * Loaded once in initComponentsEx and put on the filter and clear buttons in place of their
     * text.
     */
    private ImageIcon btnSearchIcon, btnClearIcon;
    /**
     * Index of the entry chosen in comboKolumny, kept in step by the combo's action listener;
     * filterRows switches on it. It starts at 0, matching the combo's initially selected first
     * entry "Kod".
     */
    private int selectedColumn;
    /**
     * Empty listeners that setAppBusy adds to the glass pane while a filter runs; a visible glass
     * pane with a mouse listener catches mouse clicks before they reach the table and buttons. The
     * same instances are needed to remove them again.
     */
    private final MouseAdapter appBusyMouseAdapter = new MouseAdapter() {};
    private final KeyAdapter    appBusyKeyAdapter  = new KeyAdapter() {};
    /**
     * Matches of the last filter run; null until the first search. The focus listener decides on
     * reloading by whether this list is empty.
     */
    private List<PartnerDTO> filteredPartnerList;
    /**
     * Full list from the last successful load, sorted by partner code. Each filter searches this
     * list rather than the rows on screen, so a second filter does not narrow the first. It is the
     * same list object handed to the table model.
     */
    private List<PartnerDTO> orginalPartnerList;
    /**
     * Set while the error box of a failed load is shown, so focus coming back from it does not
     * load again.
     */
    private boolean bladPobierania = false;

    /**
     * Creates new form PartnerzyDialog
     */
    public PartnerzyDialog(java.awt.Frame parent, boolean modal) {
        // The order matters: initComponentsEx replaces the model of the table that initComponents
        // creates and then loads data into it.
        super(parent, modal);
        initComponents();
        initComponentsEx();
    }
    
    private void initDialogListener() {
        addWindowFocusListener(new WindowFocusListener() {
            @Override
            public void windowGainedFocus(WindowEvent e) {
                // Loads only when there is no filter result and the last load did not just fail.
                // Because filteredPartnerList stays null until a filter runs, until then every
                // focus gain, such as returning from a child dialog, reloads from the service;
                // after a filter with hits it does not.
                if ((filteredPartnerList == null || filteredPartnerList.isEmpty()) && !bladPobierania)
                    loadPartnersList();
                // Cleared on every focus gain, so only the focus return right after the error box
                // is skipped and the next gain tries to load again.
                bladPobierania = false;
            }
            @Override
            public void windowLostFocus(WindowEvent e) { /* nieoptrzebe*/; }
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tabPartnerzy = new javax.swing.JTable();
        bClose = new javax.swing.JButton();
        bAddPartner = new javax.swing.JButton();
        bLockPartner = new javax.swing.JButton();
        bUsers = new javax.swing.JButton();
        bEditPartner = new javax.swing.JButton();
        tfFiltr = new javax.swing.JTextField();
        bFiltruj = new javax.swing.JButton();
        comboKolumny = new javax.swing.JComboBox<>();
        bCzysc = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("MixAutomatyki - Przegląd partnerów");

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pl/pelvario/app/inee/mixautomatyki/res/logo_mini.jpg"))); // NOI18N
        jLabel1.setText("jLabel1");

        jLabel2.setText("Przegląd partnerów INEE");

        // Only the designer's column set; initComponentsEx replaces the whole model with
        // PartnerzyTableModel, so edits here do not reach the running table.
        tabPartnerzy.setModel(new javax.swing.table.DefaultTableModel(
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

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Single selection keeps selectedPartner tied to exactly one row.
        tabPartnerzy.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(tabPartnerzy);

        bClose.setText("Zamknij");
        bClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bCloseActionPerformed(evt);
            }
        });

        bAddPartner.setText("Dodaj partnera ...");
        bAddPartner.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bAddPartnerActionPerformed(evt);
            }
        });

        bLockPartner.setText("Zablokuj partnera ...");
        bLockPartner.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bLockPartnerActionPerformed(evt);
            }
        });

        bUsers.setText("Użytkownicy ...");
        bUsers.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bUsersActionPerformed(evt);
            }
        });

        bEditPartner.setText("Edytuj partnera...");
        bEditPartner.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bEditPartnerActionPerformed(evt);
            }
        });

        tfFiltr.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tfFiltrKeyPressed(evt);
            }
        });

        bFiltruj.setText("F");
        bFiltruj.setToolTipText("Filtruj");
        bFiltruj.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bFiltrujActionPerformed(evt);
            }
        });

        // The entry order defines the indexes filterRows switches on, 0 for Kod through 7 for
        // Status. Adding or reordering entries must be matched in its switch cases. These entries
        // differ from the table's columns.
        comboKolumny.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Kod", "Nazwa", "Kraj", "Rodzaj MIX", "Rodzaj ADAPTERS", "Rodzaj IPC", "Opis", "Status" }));

        // The text and tooltip are replaced by an icon in initButtonIcon; the fixed 59x23 sizes
        // are overridden by the 40-pixel width the layout gives this button.
        bCzysc.setText("A");
        bCzysc.setToolTipText("Czyść");
        bCzysc.setMaximumSize(new java.awt.Dimension(59, 23));
        bCzysc.setMinimumSize(new java.awt.Dimension(59, 23));
        bCzysc.setPreferredSize(new java.awt.Dimension(59, 23));
        bCzysc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bCzyscActionPerformed(evt);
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
                        .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 338, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(comboKolumny, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(tfFiltr)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(bFiltruj, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(bCzysc, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(bAddPartner)
                        .addGap(18, 18, 18)
                        .addComponent(bLockPartner)
                        .addGap(18, 18, 18)
                        .addComponent(bUsers, javax.swing.GroupLayout.PREFERRED_SIZE, 133, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(bEditPartner, javax.swing.GroupLayout.PREFERRED_SIZE, 133, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // Gives the add and lock buttons the same width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {bAddPartner, bLockPartner});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(bCzysc, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(tfFiltr, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(bFiltruj, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(comboKolumny, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 57, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 401, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(bEditPartner, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(bAddPartner)
                        .addComponent(bLockPartner)
                        .addComponent(bUsers)))
                .addGap(2, 2, 2)
                .addComponent(bClose)
                .addContainerGap())
        );

        bEditPartner.getAccessibleContext().setAccessibleName("bEditPartner");

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void bLockPartnerActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_bLockPartnerActionPerformed
    {//GEN-HEADEREND:event_bLockPartnerActionPerformed
        lockPartnerClicked();
    }//GEN-LAST:event_bLockPartnerActionPerformed

    private void bAddPartnerActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_bAddPartnerActionPerformed
    {//GEN-HEADEREND:event_bAddPartnerActionPerformed
        addPartnerClicked();
    }//GEN-LAST:event_bAddPartnerActionPerformed

    private void bCloseActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_bCloseActionPerformed
    {//GEN-HEADEREND:event_bCloseActionPerformed
        bZamknijClicked();
    }//GEN-LAST:event_bCloseActionPerformed

    private void bUsersActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_bUsersActionPerformed
    {//GEN-HEADEREND:event_bUsersActionPerformed
        bUzytkownicyClicked();
    }//GEN-LAST:event_bUsersActionPerformed

    private void bFiltrujActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_bFiltrujActionPerformed
    {//GEN-HEADEREND:event_bFiltrujActionPerformed
        searchByColumn();
    }//GEN-LAST:event_bFiltrujActionPerformed

    private void bCzyscActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_bCzyscActionPerformed
    {//GEN-HEADEREND:event_bCzyscActionPerformed
        // Restores the full list without clearing the filter text.
        showOrginalPartnerList();
    }//GEN-LAST:event_bCzyscActionPerformed

    private void tfFiltrKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_tfFiltrKeyPressed
    {//GEN-HEADEREND:event_tfFiltrKeyPressed
        // Enter in the filter field runs the same search as the filter button.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER)
            searchByColumn();
    }//GEN-LAST:event_tfFiltrKeyPressed

    private void bEditPartnerActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_bEditPartnerActionPerformed
    {//GEN-HEADEREND:event_bEditPartnerActionPerformed
        bEdytujPartneraClicked();
    }//GEN-LAST:event_bEditPartnerActionPerformed

    // NIE-NETBEANSOWSKI KOD
    
    private void initComponentsEx() {
        setIconImage(ImgTool.getWindowIcon());
        // Swaps the generated DefaultTableModel for the partner model, which every later cast to
        // PartnerzyTableModel relies on.
        PartnerzyTableModel tm = new PartnerzyTableModel();
        tabPartnerzy.setModel(tm);
        
        tabPartnerzy.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent lse) {
                wynWyszTableSelectedRowChanged(lse);
            }
        });
        // The first load happens in the constructor before the dialog is shown, so its error box
        // can appear first.
        loadPartnersList();
        
        final int BTN_ICON_HEIGHT = 14;
        final int BTN_ICON_WIDTH  = 20;
        btnSearchIcon = ImgTool.getIconFromResource("res/img/btn_search.png",        BTN_ICON_WIDTH, BTN_ICON_HEIGHT, Color.WHITE);
        btnClearIcon  = ImgTool.getIconFromResource("res/img/btn_cancel_search.png", BTN_ICON_WIDTH, BTN_ICON_HEIGHT, Color.WHITE);
        initButtonIcon(bFiltruj, btnSearchIcon);
        initButtonIcon(bCzysc,   btnClearIcon);
        
        comboKolumny.addActionListener (new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectedColumn = comboKolumny.getSelectedIndex();
            }
        });
        
        // The order of these two checks matters: the INEE check hides the admin buttons, and the
        // INEE_ADMIN check afterwards shows them again. For a user who is neither, the buttons
        // keep their default visibility.
        if (LoggedUserContainer.isRodzajPartneraINEE()) {
            bLockPartner .setVisible(false);
            bAddPartner  .setVisible(false);
            bUsers       .setVisible(false);
            bEditPartner .setVisible(false);
        }
        if (LoggedUserContainer.hasUprawnienie("INEE_ADMIN"))
        {
            bLockPartner .setVisible(true);
            bAddPartner  .setVisible(true);
            bUsers       .setVisible(true);
            bEditPartner .setVisible(true);
            
            // Only admins get double-click editing. rowAtPoint returns -1 for a click below the
            // last row, so such clicks are ignored.
            tabPartnerzy.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent me) {
                    JTable table =(JTable) me.getSource();
                    Point p = me.getPoint();
                    int row = table.rowAtPoint(p);
                    if (me.getClickCount() == 2 && row > -1) {
                        bEdytujPartneraClicked();
                    }
                }
            });
        }
        
        // Registered after the first load. If that load failed, bladPobierania is already true, so
        // the focus gain when the dialog first appears skips loading once.
        initDialogListener();
    }
    
    /**
     * Matches are added straight into filteredPartnerList, which the caller must have set to a
     * fresh list first. The condition is the raw field text lowercased and untrimmed, so spaces
     * typed around it take part. Text fields use a case-insensitive substring test, and partners
     * whose chosen field is null are skipped. Example: text "Pol" becomes "pol", which is found in
     * "polmex", the lowercased name "Polmex".
     */
    private List filterRows (List<PartnerDTO> partnerList)
        throws InterruptedException
    {
        String condition;
        condition = tfFiltr.getText();
        condition = condition.toLowerCase();
        List<ProduktDTO> filteredList = new ArrayList<>();

        switch (selectedColumn) {
            case 0: { // Kod
                for (PartnerDTO partner : partnerList)
                    if (partner.getKodPartnera() != null &&
                        partner.getKodPartnera().toLowerCase().contains(condition))
                            filteredPartnerList.add(partner);
                break;
            }
            case 1: { // Nazwa
                for (PartnerDTO partner : partnerList)
                    if (partner.getNazwa() != null &&
                        partner.getNazwa().toLowerCase().contains(condition))
                            filteredPartnerList.add(partner);
                break;
            }
            case 2: { // Kraj
                for (PartnerDTO partner : partnerList)
                    if (partner.getKraj() != null &&
                        partner.getKraj().toLowerCase().contains(condition))
                            filteredPartnerList.add(partner);
                break;
            }
            case 3: { // Rodzaj MIX
                for (PartnerDTO uzytkownik : partnerList)
                    if (uzytkownik.getNazwaRodzajuMix() != null &&
                        uzytkownik.getNazwaRodzajuMix().toLowerCase().contains(condition))
                            filteredPartnerList.add(uzytkownik);
                break;
            }
            case 4: { // Rodzaj ADAPTERS
                for (PartnerDTO partner : partnerList)
                    if (partner.getNazwaRodzajuAdapters() != null &&
                        partner.getNazwaRodzajuAdapters().toLowerCase().contains(condition))
                            filteredPartnerList.add(partner);
                break;
            }
            case 5: { // Rodzaj IPC
                for (PartnerDTO partner : partnerList)
                    if (partner.getNazwaRodzajuIpc()!= null &&
                        partner.getNazwaRodzajuIpc().toLowerCase().contains(condition))
                            filteredPartnerList.add(partner);
                break;
            }
            case 6: { // Opis
                for (PartnerDTO partner : partnerList)
                    if (partner.getOpis() != null &&
                        partner.getOpis().toLowerCase().contains(condition))
                            filteredPartnerList.add(partner);
                break;
            }
            // Status compares only the first character of the status with the start of the
            // upper-cased condition. Example: status "Z1" with text "zx" gives "ZX", which starts
            // with "Z", so it matches, while text "x" does not.
            case 7: { // Status
                for (PartnerDTO partner : partnerList)
                    if (partner.getStatus() != null &&
                        condition.toUpperCase().startsWith(Character.toString(partner.getStatus().charAt(0))))
                            filteredPartnerList.add(partner);
                break;
            }
        }
        return filteredList;
    }        
    
    /**
     * Removes the text so only the icon shows; the 2-pixel margins leave room for the 20x14 icon
     * on the 40-pixel-wide buttons.
     */
    private void initButtonIcon(JButton button, ImageIcon icon) {
        button.setText("");
        button.setIcon(icon);
        button.setMargin(new Insets(2, 2, 2, 2));
    }

    private void searchByColumn() {
        final String cond = tfFiltr.getText();
        // Blank text such as "   " gets a warning and no search is run; the search itself uses the
        // untrimmed text.
        if (cond == null || cond.trim().length() == 0) {
                JOptionPane.showMessageDialog(this,
                        "Warunki wyszukiwania nie mogą być puste.",
                        "Błąd wyszukiwania",
                        JOptionPane.WARNING_MESSAGE);
                return;
        }
            
        FiltrowanieKolumnWorker wyszukiwanieWorker = new FiltrowanieKolumnWorker(this) {
            @Override
            protected void beforeAction() {
                // Blocks mouse input on the dialog until success or failure releases it.
                setAppBusy(true);
            }
            @Override
            protected Object backgroundAction() throws Exception {
                // A fresh list each run keeps earlier results from piling up; filterRows fills
                // this field directly.
                filteredPartnerList = new LinkedList<PartnerDTO>();
                filteredPartnerList.addAll(filterRows(orginalPartnerList));
                return filteredPartnerList;
            }
            @Override
            protected void onSuccessAction(Object wyniki) {
                // With no hits the table keeps its previous rows and only a message appears.
                // Because showMessageDialog blocks, the busy state is released after the user
                // closes it.
                if (filteredPartnerList.size() > 0) {
                    PartnerzyTableModel users = (PartnerzyTableModel)tabPartnerzy.getModel();
                    users.setPartnerzy(filteredPartnerList);
                } else {
                    JOptionPane.showMessageDialog(
                        null,
                        "Brak wyszukanych partnerów według podanych kryteriów",
                        "Brak wyników wyszukiwania",
                        JOptionPane.INFORMATION_MESSAGE);
                }
                setAppBusy(false);
            }            
            @Override
            protected void onFailedAction(Exception ex) {
                // Busy is released before the error box, so the dialog works again once it is
                // closed.
                setAppBusy(false);
                JOptionPane.showMessageDialog(
                    null,
                    "Nie można wyszukać partnerów. Błąd: " + ex.getMessage(),
                    "Błąd wyszukiwania",
                    JOptionPane.ERROR_MESSAGE);
                // Logged under the main window's logger name, not this dialog's.
                Logger.getLogger(MixAutomatykiMainWnd.class.getName()).
                    log(Level.SEVERE, ex.getMessage());
                ex.printStackTrace();                
            }
        };
        
        wyszukiwanieWorker.executeWorker();
    }

    private void wynWyszTableSelectedRowChanged(ListSelectionEvent e) {
        PartnerzyTableModel tm = (PartnerzyTableModel)tabPartnerzy.getModel();
        // The view row is used as the model row directly; JTable has no row sorter by default and
        // none is set here, so the two match.
        int selectedRow = tabPartnerzy.getSelectedRow();
        if (selectedRow >= 0)
            selectedPartner = tm.getPartnerAtRow(selectedRow);
    }

    private void lockPartnerClicked() {
        // With nothing selected the button does nothing and shows no message.
        if (selectedPartner != null)
        {
            int ret = JOptionPane.showConfirmDialog(this,
                "Czy zablokować partnera " + selectedPartner.getNazwa() +
                    " (" + selectedPartner.getKodPartnera() + ")",
                "Blokowanie partnerów",
                JOptionPane.YES_NO_OPTION);
            if (ret == JOptionPane.YES_OPTION)
            {
                LOG.log(Level.INFO, "blokowanie partnera {0}", selectedPartner.getKodPartnera());
                try {
                    AdministracjaWSHelper.zablokujPartnera(selectedPartner.getId());
                    // Reloading shows the new status and also resets selectedPartner, so the next
                    // action needs a fresh selection.
                    loadPartnersList();
                } catch (MixAutomatykiAppWSException ex) {
                    Logger.getLogger(PartnerzyDialog.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(this,
                            "Błąd podczas blokowania partnera",
                            "Przegląd partnerów",
                            JOptionPane.ERROR_MESSAGE);
                } catch (MixAutomatykiAppWSShowException ex) {
                    Logger.getLogger(PartnerzyDialog.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(this,
                            "<html>Błąd podczas blokowania partnera <br><br>" + ex.getMessage() + " </html>",
                            "Przegląd partnerów",
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }
        
    private static final Logger LOG = Logger.getLogger(PartnerzyDialog.class.getName());

    private void addPartnerClicked()
    {
        // When this dialog is modal, setVisible blocks until it closes, so the reload that follows
        // picks up a newly added partner.
        final NowyPartnerDialog npd = new NowyPartnerDialog(null, null, true);
        npd.setLocationRelativeTo(this);
        npd.setVisible(true);
        loadPartnersList();
    }
    
    private void bZamknijClicked()
    {
        // Hides and then releases the window; closing by the title bar works through
        // DISPOSE_ON_CLOSE instead.
        setVisible(false);
        dispose();
    }
    
    private void loadPartnersList() {
        // Reset first, so a failed load also leaves no stale selection.
        selectedPartner = null;
        try {
            List<PartnerDTO> partnerzy = PartnerDAOWS.getInstance().getPartnersList();
            sortujListe(partnerzy);
            PartnerzyTableModel tm = (PartnerzyTableModel)tabPartnerzy.getModel();
            // Assigned only after a successful fetch and sort; on failure the previous list and
            // table rows stay as they were.
            orginalPartnerList = partnerzy;
            tm.setPartnerzy(partnerzy);
            tm.fireTableDataChanged();
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(PartnerzyDialog.class.getName()).
                log(Level.SEVERE, null, ex);
            // Set before the error box because the box takes focus, and the focus coming back
            // would otherwise start another load.
            bladPobierania = true;
            JOptionPane.showMessageDialog(this,
                    "Błąd podczas pobierania listy partnerów",
                    "Przegląd partnerów",
                    JOptionPane.ERROR_MESSAGE);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(PartnerzyDialog.class.getName()).
                log(Level.SEVERE, null, ex);
            bladPobierania = true;
            JOptionPane.showMessageDialog(this,
                    "<html>Błąd podczas pobierania listy partnerów"
                            + " <br><br>" + ex.getMessage() +" </html>",
                    "Przegląd partnerów",
                    JOptionPane.ERROR_MESSAGE);
        }
    }
    
    private void sortujListe(List<PartnerDTO> wnioski)
    {
        // Sorts in place, so the same list object later becomes both orginalPartnerList and the
        // model's data.
        Collections.sort(wnioski, new PartnerComparator());
    }

    private void bUzytkownicyClicked() {
        if (selectedPartner != null){
            // The users dialog gets this dialog's parent cast to Frame and the selected partner.
            final UzytkownicyDialog uzytkownicyDlg = new UzytkownicyDialog((Frame)getParent(), selectedPartner, true);
            uzytkownicyDlg.setLocationRelativeTo(this);
            uzytkownicyDlg.setVisible(true);
        }
        else{
            JOptionPane.showMessageDialog(this,
                    "Przed wyświetleniem listy użytkoników należy wybrać partnera",
                    "Przegląd partnerów",
                    JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * Orders partners by code with String.compareTo, which compares code points and is
     * case-sensitive: "B" sorts before "a" because upper-case letters have lower values.
     */
    class PartnerComparator implements Comparator<PartnerDTO>
    {
        public PartnerComparator()
        {
        }

        @Override
        public int compare(PartnerDTO o1, PartnerDTO o2)
        {
            return o1.getKodPartnera().compareTo(o2.getKodPartnera());
        }
    }

    /**
     * Carries the dialog reference; the anonymous subclass in searchByColumn supplies the before,
     * background, success and failure steps.
     */
    public abstract class FiltrowanieKolumnWorker extends BackgroundWorker
    {
        protected JDialog appFrame;

        FiltrowanieKolumnWorker(JDialog appFrame)
        {
            this.appFrame = appFrame;
        }
    }
    
    private void setAppBusy(boolean busy) {
        // Showing the glass pane alone does not block input; the mouse listener added below makes
        // it catch mouse clicks.
        getGlassPane().setVisible(busy);
        if (busy) {
            getGlassPane().addMouseListener(appBusyMouseAdapter);
            getGlassPane().addKeyListener(appBusyKeyAdapter);
        } else {
            getGlassPane().removeMouseListener(appBusyMouseAdapter);
            getGlassPane().removeKeyListener(appBusyKeyAdapter);
        }
    }
    
    private void showOrginalPartnerList() {
        PartnerzyTableModel users = (PartnerzyTableModel)tabPartnerzy.getModel();
        // Does not reset filteredPartnerList, so after a filter with hits the focus listener still
        // sees a non-empty list and does not reload.
        users.setPartnerzy(orginalPartnerList);
        users.fireTableDataChanged();
    }

    private void bEdytujPartneraClicked() {
        // Editing needs a selected row; the editor gets the selected partner and opens centered on
        // the screen because its location is relative to null.
        if (selectedPartner == null)
            JOptionPane.showMessageDialog(this,
                    "Przed edycją należy wybrać partnera",
                    "Przegląd partnerów",
                    JOptionPane.ERROR_MESSAGE);
        else {
            EdytujPartneraDialog epd = new EdytujPartneraDialog(null, true, selectedPartner);
            epd.setResizable(false);
            epd.setLocationRelativeTo(null);
            epd.setVisible(true);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton bAddPartner;
    private javax.swing.JButton bClose;
    private javax.swing.JButton bCzysc;
    private javax.swing.JButton bEditPartner;
    private javax.swing.JButton bFiltruj;
    private javax.swing.JButton bLockPartner;
    private javax.swing.JButton bUsers;
    /**
     * Its selected index drives filterRows through selectedColumn.
     */
    private javax.swing.JComboBox<String> comboKolumny;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Its model is the PartnerzyTableModel set in initComponentsEx, not the generated one.
     */
    private javax.swing.JTable tabPartnerzy;
    private javax.swing.JTextField tfFiltr;
    // End of variables declaration//GEN-END:variables
}
