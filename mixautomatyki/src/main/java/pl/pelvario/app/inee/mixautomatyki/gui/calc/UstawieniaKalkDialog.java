/*
 * Shows a dialog where the user edits the calculator's rule list (variant, condition, formula and
 * formula parameters) in a sortable table, and saves it through a web-service helper. Loading
 * builds a DAO, takes the rules and the three cell-editor dictionaries from it, and fetches each
 * rule's "N", "S" and "G" text forms. A backup copy of the rules is taken after loading and after
 * each successful save. Closing and saving compare the live list against that backup to decide
 * whether to ask about unsaved changes. The table sorts by view rows, so every call into the model
 * converts view rows to model rows first.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.calc;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import pl.pelvario.app.inee.mixautomatyki.dao.ParametryObliczenDAOWS;
import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.KalkulatorWSHelper;

/**
 * The rules live in one list shared with the table model, and edits made through the cell editors
 * land in those same objects. Helper methods without the private modifier (refreshCell, addRow,
 * removeRow, the selection accessors, the form updates) let the editors and the parameter button
 * in this package keep the table in step.
 */
public class UstawieniaKalkDialog extends javax.swing.JDialog {

    /**
     * Creates new form UstawieniaKalkDialog
     */
    public UstawieniaKalkDialog(Frame parent, boolean modal) {
        // initComponents must run before initComponentsEx, because the second method replaces the
        // placeholder table model and configures columns the first one created.
        super(parent, modal);
        this.parent = parent;

        initComponents();
        initComponentsEx();
    }

    public Frame getParentFrame() {
        return parent;
    }

    private static final Logger LOG = Logger.getLogger(UstawieniaKalkDialog.class.getName());

    //dane tabeli
    private List<RegulaObliczenDTOWrapper> reguly;
    /**
     * A snapshot of the rules, built with the wrapper's copy constructor after each load and save.
     * It is the baseline that equalToBackupList compares the live list against to detect unsaved
     * changes.
     */
    private List<RegulaObliczenDTOWrapper> regulyBackup; //kopia zapasowa regul
    /**
     * The rule behind the selected table row, in model terms. The selection listener, rule adding
     * and rule removal all keep it current, and it is null when no row is selected.
     */
    private RegulaObliczenDTOWrapper selectedRegula;
    /**
     * A single instance is shared by the renderer and the editor of the parameter column, and is
     * exposed to the package through getParamButton.
     */
    private ParamButton paramButton;

    //kolejnosc id kolumn
    private final int TC_WARIANT = 0;
    /**
     * These are model column indices, not view positions. The renderers and editors are attached
     * through them, and refreshCell passes them straight to the model.
     */
    private final int TC_WARUNEK = 1;
    private final int TC_FORMULA = 2;
    private final int TC_POSTAC = 3;
    private final int TC_PARBUT = 4;

    /**
     * A new instance is created on every load. It supplies the editor dictionaries and the global
     * parameters sent along with each save.
     */
    private ParametryObliczenDAOWS parametryDAO;

    private Frame parent;

    //komponenty formularza
    private JButton bDodajRegule;
    private JButton bUsunRegule;
    private JButton bZamknij;
    private JButton bZastosuj;
    private JButton bZastosujZamknij;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JScrollPane jScrollPane1;
    private JTable tabReguly;

    private void initComponents() {
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jScrollPane1 = new JScrollPane();
        tabReguly = new JTable();
        bZastosuj = new JButton();
        bZamknij = new JButton();
        bZastosujZamknij = new JButton();
        bDodajRegule = new JButton();
        bUsunRegule = new JButton();

        jLabel2.setText("jLabel2");

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Ustawienia kalkulatora");
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/pl/pelvario/app/inee/mixautomatyki/res/logo_mini.jpg")));

        jLabel3.setText("Ustawienia kalkulatora INEE MixAutomatyki");

        // This placeholder four-column model is replaced in initComponentsEx by the dialog's own
        // table model.
        tabReguly.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        jScrollPane1.setViewportView(tabReguly);

        bZastosuj.setText("Zastosuj");
        bZastosuj.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bZastosujActionPerformed(evt);
            }
        });

        bZamknij.setText("Zamknij");
        bZamknij.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bZamknijActionPerformed(evt);
            }
        });

        bZastosujZamknij.setText("Zastosuj i zamknij");
        bZastosujZamknij.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bZastosujZamknijActionPerformed(evt);
            }
        });

        bDodajRegule.setText("Dodaj regułę");
        bDodajRegule.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bDodajReguleActionPerformed(evt);
            }
        });

        bUsunRegule.setText("Usuń regułę");
        bUsunRegule.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                bUsunReguleActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 1137, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(jLabel1)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(jLabel3)
                                                        .addGap(0, 0, Short.MAX_VALUE))
                                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                        .addGap(0, 0, Short.MAX_VALUE)
                                                        .addComponent(bDodajRegule)
                                                        .addGap(18, 18, 18)
                                                        .addComponent(bUsunRegule))))
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addGap(0, 0, Short.MAX_VALUE)
                                        .addComponent(bZastosuj)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(bZastosujZamknij)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(bZamknij)))
                        .addContainerGap()));

        // linkSize gives the three bottom buttons a common width here, and a common height further
        // down.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{bZamknij, bZastosuj, bZastosujZamknij});

        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(jLabel1)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(jLabel3)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 30, Short.MAX_VALUE)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(bDodajRegule)
                                                .addComponent(bUsunRegule))))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 394, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(bZastosujZamknij)
                                        .addComponent(bZastosuj))
                                .addComponent(bZamknij, GroupLayout.Alignment.TRAILING))
                        .addGap(33, 33, 33)));

        layout.linkSize(SwingConstants.VERTICAL, new Component[]{bZamknij, bZastosuj, bZastosujZamknij});

        pack();
    }

    private void bDodajReguleActionPerformed(ActionEvent evt) {
        bDodajReguleClicked();
    }

    private void bZastosujActionPerformed(ActionEvent evt) {
        bApplyClicked();
    }

    private void bZastosujZamknijActionPerformed(ActionEvent evt) {
        bApplyCloseClicked();
    }

    private void bZamknijActionPerformed(ActionEvent evt) {
        bCloseClicked();
    }

    private void bUsunReguleActionPerformed(ActionEvent evt) {
        bUsunReguleClicked();
    }

    private void formWindowClosing(WindowEvent evt) {
        bCloseClicked();
    }

    private void initComponentsEx() {
        setIconImage(ImgTool.getWindowIcon());

        // This overrides the DISPOSE_ON_CLOSE set in initComponents. The window-close button
        // therefore only fires formWindowClosing, which routes through bCloseClicked and its
        // unsaved-changes confirmation, instead of disposing the dialog at once.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // The model is installed before any data exists, so reguly is still unset at this point.
        // loadReguly later hands the model the fetched list and fires a data change.
        UstawieniaKalkTableModel tableModel = new UstawieniaKalkTableModel(this);
        tableModel.setReguly(reguly);
        tabReguly.setModel(tableModel);

        // The widths use literal indices that match TC_WARIANT (0), TC_PARBUT (4) and TC_POSTAC
        // (3).
        tabReguly.getColumnModel().getColumn(0).setPreferredWidth(10);//wariant
        tabReguly.getColumnModel().getColumn(4).setPreferredWidth(15);//param
        tabReguly.getColumnModel().getColumn(3).setPreferredWidth(400);//zapis
        tabReguly.getColumnModel().getColumn(TC_WARIANT).setCellRenderer(new WariantCellRenderer());
        tabReguly.getColumnModel().getColumn(TC_FORMULA).setCellRenderer(new FormulaCellRenderer());
        tabReguly.getColumnModel().getColumn(TC_WARUNEK).setCellRenderer(new WarunekCellRenderer());
        tabReguly.setRowHeight(20);

        //listener
        tabReguly.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent lse) {
                tabRegulySelectedRowChanged(lse);
            }
        });

        // The same button object backs both the editor and the renderer, so whatever state the
        // button carries is shared between painting and editing of the parameter column.
        paramButton = new ParamButton(this);
        tabReguly.getColumnModel().getColumn(TC_PARBUT).setCellEditor(new ParamButtonCellEditor(paramButton));
        tabReguly.getColumnModel().getColumn(TC_PARBUT).setCellRenderer(new ParamButtonCellRenderer(paramButton));

        // If loading fails, the dialog shows an error, hides itself and is disposed. It returns
        // before the backup is taken and before row sorting is enabled, so the constructor
        // finishes with a disposed dialog.
        try {
            loadReguly();
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(UstawieniaKalkDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this,
                    "Błąd podczas pobierania ustawień kalkulatora",
                    "Ustawienia kalkulatora",
                    JOptionPane.ERROR_MESSAGE);
            this.setVisible(false);
            this.dispose();
            return;
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(UstawieniaKalkDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this,
                    "<html>Błąd podczas pobierania ustawień kalkulatora<br><br>"
                    + ex.getMessage() + " </html>",
                    "Ustawienia kalkulatora",
                    JOptionPane.ERROR_MESSAGE);
            this.setVisible(false);
            this.dispose();
            return;
        }

        // The backup is taken only after initZapisRegul has stored each rule's text forms.
        createBackupList();

        // Sorting is switched on last, so from here on every selected row index is a view index
        // and must be converted before use against the model or reguly.
        this.tabReguly.setAutoCreateRowSorter(true);
    }

    /**
     * This needs parametryDAO, so it may run only after loadReguly has created the DAO and called
     * processActData. The formula editor also receives this dialog, giving it a way to call back
     * into the dialog.
     */
    private void initDictionaries() {
        //slowniki dla DAO!!!
        tabReguly.getColumnModel().getColumn(TC_WARIANT).setCellEditor(new WariantCellEditor(parametryDAO.pobierzSlWariantow()));
        tabReguly.getColumnModel().getColumn(TC_FORMULA).setCellEditor(new FormulaCellEditor(parametryDAO.pobierzSlFormul(), this));
        tabReguly.getColumnModel().getColumn(TC_WARUNEK).setCellEditor(new WarunekCellEditor(parametryDAO.pobierzSlWarunkow()));
    }

    /**
     * The steps run in a fixed order: create the DAO, let it process its data, take the rules,
     * build the dictionaries, then fetch the text forms. Any web-service exception from the DAO or
     * the helper propagates to initComponentsEx.
     */
    private void loadReguly() throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        //czyszczenie, pobieranie danych
        parametryDAO = new ParametryObliczenDAOWS();
        parametryDAO.processActData();
        reguly = parametryDAO.pobierzReguly();
        initDictionaries();

        // This makes three helper calls per rule, one for each form key. With ten rules, that is
        // thirty service calls before the table shows any data.
        initZapisRegul();

        UstawieniaKalkTableModel tableModel = (UstawieniaKalkTableModel) tabReguly.getModel();
        tableModel.setReguly(reguly);
        tableModel.fireTableDataChanged();
    }

    /**
     * The new rule starts with the DAO's empty variant, condition and formula and an empty
     * parameter list. The user must fill it in before validateReguly, which rejects EMPTY_CODE
     * codes and unset parameters, will allow a save.
     */
    private void bDodajReguleClicked() {
        LOG.log(Level.FINE, "Dodawanie nowej reguly");
        RegulaObliczenDTOWrapper newReg = new RegulaObliczenDTOWrapper();
        newReg.setFormula(ParametryObliczenDAOWS.getEmptyFormula());
        newReg.setWariant(ParametryObliczenDAOWS.getEmptyWariant());
        newReg.setWarunek(ParametryObliczenDAOWS.getEmptyWarunek());
        List<ParametrFormuly> params = new LinkedList<>();
        newReg.setParametry(params);

        reguly.add(newReg);

        UstawieniaKalkTableModel tableModel = (UstawieniaKalkTableModel) tabReguly.getModel();
        tableModel.setReguly(reguly);

        // The rule was appended to reguly, so its model row is the last one. For example, with
        // five rules before the add, getRowCount gives 6 and the model row is 5.
        int rowToSelect = tableModel.getRowCount() - 1;
        addRow(rowToSelect);

        // With sorting active, the new model row can appear anywhere in the view, so it is
        // converted before it is selected.
        int viewRow = this.tabReguly.convertRowIndexToView(rowToSelect);
        this.tabReguly.setRowSelectionInterval(viewRow, viewRow);
        // This is set directly as well as through the selection listener, so it points to the new
        // rule even if the listener saw a different row.
        selectedRegula = newReg;
    }

    //listener
    private void tabRegulySelectedRowChanged(ListSelectionEvent e) {
        // getSelectedRow returns -1 when nothing is selected, which leaves selectedRegula null.
        // Any other value is a view row and is mapped to its model row before the rule is looked
        // up.
        UstawieniaKalkTableModel tm = ((UstawieniaKalkTableModel) tabReguly.getModel());
        int selectedRow = tabReguly.getSelectedRow();

        if (selectedRow >= 0) {
            int row = tabReguly.convertRowIndexToModel(selectedRow);
            this.selectedRegula = tm.getRegulaAtRow(row);
        } else {
            this.selectedRegula = null;
        }

    }

    public RegulaObliczenDTOWrapper getSelectedRegula() {
        return selectedRegula;
    }

    ParamButton getParamButton() {
        return paramButton;
    }
    
    //PRZYCISKI I ICH OBSLUGA
    private void bApplyClicked() {
        saveSettings();
    }

    private void bApplyCloseClicked() {
        if (saveSettings()) {
            this.setVisible(false);
            this.dispose();
        }
    }

    /**
     * A cell edit still in progress is committed first, so the change check sees it. If nothing
     * differs from the backup, the dialog closes without asking. Otherwise it closes only when the
     * user agrees to discard the changes.
     */
    private void bCloseClicked() {
        if (tabReguly.isEditing())
            tabReguly.getCellEditor().stopCellEditing();
        
        int ret;
        if(!equalToBackupList()){
            ret = JOptionPane.showConfirmDialog(this,
                    "Czy porzucić wprowadzone zmiany?", "Zapis zmian parametrów",
                    JOptionPane.YES_NO_OPTION);
        } else {
            ret = JOptionPane.YES_OPTION;
        }

        if (ret == JOptionPane.YES_OPTION) {
            this.setVisible(false);
            this.dispose();
        }
    }

    /***
     * Zapisuje ustawienia kalkulatora
     *
     * @return true jesli zapisano zmiany lub nie bylo zmian, w pozostalych przypadkach false
     */
    private boolean saveSettings() {
        // The open edit is stopped first so that validation and the change check include the value
        // being typed.
        if (tabReguly.isEditing())
            tabReguly.getCellEditor().stopCellEditing();
            
        //walidacja danych
        if (!validateReguly()) {
            JOptionPane.showMessageDialog(this,
                    "<html>Aby zapisać ustawienia należy uzupełnić wszystkie wymagane pola konfiguratora i wartości parametrów<br><br>"
                    + "Lista reguł nie może zawierać także więcej niż 1 pozycji dla tego samego wariantu, warunku i formuły</html>",
                    "Ustawienia kalkulatora",
                    JOptionPane.WARNING_MESSAGE);

            // A false result keeps "Zastosuj i zamknij" from closing the dialog.
            return false;
        } else if(equalToBackupList()){
            JOptionPane.showMessageDialog(this,
                    "Nie ma zmian do zapisania",
                    "Ustawienia kalkulatora",
                    JOptionPane.INFORMATION_MESSAGE);
            // Returning true here lets "Zastosuj i zamknij" close the dialog even though nothing
            // was sent.
            return true;
        }

        //zapis (jesli nie bylo bledu)
        int ret = JOptionPane.showConfirmDialog(this,
                "Czy zapisać wprowadzone zmiany?", "Zapis zmian parametrów",
                JOptionPane.YES_NO_OPTION);

        if (ret == JOptionPane.YES_OPTION) {
            try {
                // The whole list is sent in one call, together with the global parameters the DAO
                // read when the rules were loaded.
                KalkulatorWSHelper.zapiszParametryKalkulatora(reguly, parametryDAO.getGlobalParams());
                JOptionPane.showMessageDialog(this,
                        "Ustawienia kalkulatora zostało zapisane poprawnie",
                        "Ustawienia kalkulatora",
                        JOptionPane.INFORMATION_MESSAGE);
                
                // Resetting the baseline after a successful save means that a later close with no
                // further edits does not prompt.
                createBackupList();
                return true;

            } catch (MixAutomatykiAppWSException ex) {
                Logger.getLogger(UstawieniaKalkDialog.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
                JOptionPane.showMessageDialog(this,
                        "Błąd podczas zapisywania ustawień kalkulatora",
                        "Ustawienia kalkulatora",
                        JOptionPane.ERROR_MESSAGE);

            } catch (MixAutomatykiAppWSShowException ex) {
                Logger.getLogger(UstawieniaKalkDialog.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
                JOptionPane.showMessageDialog(this,
                        "<html>Błąd podczas zapisywania ustawień kalkulatora<br><br>"
                        + ex.getMessage() + " </html>",
                        "Ustawienia kalkulatora",
                        JOptionPane.ERROR_MESSAGE);
            }
        }

        // This is reached when the user declines the save or when the save throws; in both cases
        // the backup is left unchanged.
        return false;
    }

    /**
     * The first pass rejects any rule with a missing or EMPTY_CODE variant, condition or formula,
     * or with unset parameters. It checks every rule and does not stop at the first failure.
     * Duplicates are only looked for if all rules pass.
     */
    private boolean validateReguly() {
        boolean regOk = true;

        //puste parametry
        for (RegulaObliczenDTOWrapper r : reguly) {
            if (r.getWariant() == null
                    || r.getWariant().getKod().equals(ParametryObliczenDAOWS.EMPTY_CODE)) {
                regOk = false;
            }

            if (r.getWarunek() == null
                    || r.getWarunek().getKod().equals(ParametryObliczenDAOWS.EMPTY_CODE)) {
                regOk = false;
            }

            if (r.getFormula() == null
                    || r.getFormula().getKod().equals(ParametryObliczenDAOWS.EMPTY_CODE)) {
                regOk = false;
            }

            if (!r.areParametersSet()) {
                regOk = false;
            }
        }

        if (!regOk)
            return regOk;

        //czy sa 2 takie same reguly
        for (RegulaObliczenDTOWrapper r : reguly) {
            int cntr = 0;
            for (RegulaObliczenDTOWrapper x : reguly) {
                if (r.equals(x)) {
                    cntr++;
                }

            }

            if (cntr > 1) {
                regOk = false;
                break;
            }     
        }

        return regOk;
    }

    /**
     * Each rule gets a fresh map holding the service's text for the keys "N", "S" and "G". A
     * failed call propagates and aborts the whole load.
     */
    private void initZapisRegul() throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        for (RegulaObliczenDTOWrapper r : reguly) {
            Map<String, String> mapa = new HashMap<>();
            mapa.put("N", KalkulatorWSHelper.pobierzZapisReguly(r, "N"));
            mapa.put("S", KalkulatorWSHelper.pobierzZapisReguly(r, "S"));
            mapa.put("G", KalkulatorWSHelper.pobierzZapisReguly(r, "G"));
            r.setZapis(mapa);
        }
    }

    /**
     * This hands the model the same list reference again without firing any event.
     */
    void refreshTable() {
        UstawieniaKalkTableModel tableModel = (UstawieniaKalkTableModel) tabReguly.getModel();
        tableModel.setReguly(reguly);
    }

    /**
     * The row is a view row; the model is told of its rule's model row.
     */
    void refreshCell(int row, int col) {
        UstawieniaKalkTableModel tableModel = (UstawieniaKalkTableModel) tabReguly.getModel();
        tableModel.fireTableCellUpdated(tabReguly.convertRowIndexToModel(row), col);
    }

    /**
     * The row is a model index, and the caller must already have removed the rule from reguly.
     */
    void removeRow(int row) {
        UstawieniaKalkTableModel tableModel = (UstawieniaKalkTableModel) tabReguly.getModel();
        tableModel.fireTableRowsDeleted(row, row);
    }

    /**
     * The row is a model index, and the rule must already be in reguly.
     */
    void addRow(int row) {
        UstawieniaKalkTableModel tableModel = (UstawieniaKalkTableModel) tabReguly.getModel();
        tableModel.fireTableRowsInserted(row, row);
    }

    private void bUsunReguleClicked() {
        
        // A non-null cell editor means an edit is in progress; stopping it before removal keeps
        // the editor from writing into a row that no longer exists.
        if(tabReguly.getCellEditor()!=null)
            tabReguly.getCellEditor().stopCellEditing();
            

        if (selectedRegula == null) {
            JOptionPane.showMessageDialog(this,
                    "Nie wybrano reguly",
                    "Ustawienia kalkulatora",
                    JOptionPane.WARNING_MESSAGE);
        } else {
            int ret = JOptionPane.showConfirmDialog(this,
                    "Czy usunąć wskazaną regułę?", "Usuwanie reguły",
                    JOptionPane.YES_NO_OPTION);

            if (ret == JOptionPane.YES_OPTION) {
                // Rules are removed from reguly, and the table told, by model index. The selected
                // view row may point elsewhere once the table is sorted.
                int selectedRow = tabReguly.convertRowIndexToModel(tabReguly.getSelectedRow());
                reguly.remove(selectedRow);
                // The removed rule must no longer be reachable as the selection, because
                // updateZapisDlaReguly and the parameter button read it.
                selectedRegula = null;
                removeRow(selectedRow);
            }
        }
    }

    /**
     * This returns a view row, or -1 when nothing is selected.
     */
    int getSelectedRow() {
        return tabReguly.getSelectedRow();
    }

    /**
     * This takes a view row, and is used to restore a selection captured by getSelectedRow.
     */
    void setSelectedRow(int selectedRow) {
        tabReguly.setRowSelectionInterval(selectedRow, selectedRow);
    }

    /***
     * Tworzy kopie zapasowa listy reguly aby byc w stanie wykryc zmiany w regulach
     */
    private void createBackupList(){
        // The comparison depends on these copies not sharing state that later edits to the live
        // rules would change.
        regulyBackup = new LinkedList<>();
        for(RegulaObliczenDTOWrapper r : reguly){
            regulyBackup.add(new RegulaObliczenDTOWrapper(r));
        }
    }
    
    /***
     * @return true jesli lista regul jest równa do kopii zapasowej, w razie roznic false
     */
    private boolean equalToBackupList(){
        // Matching uses contains and indexOf, so rule order is ignored: a backup of [A, B] equals
        // a live list of [B, A]. Each matched pair then has its parameter lists compared. The
        // compare call runs in both argument orders, so the result does not depend on which list
        // comes first.
        for(RegulaObliczenDTOWrapper r : reguly){
            if(!regulyBackup.contains(r))
                return false;
            
            List<ParametrFormuly> list1 = r.getParametry();
            List<ParametrFormuly> list2 = regulyBackup.get(regulyBackup.indexOf(r)).getParametry();
            
            if(!ParametrFormuly.compareParamsList(list1, list2) || !ParametrFormuly.compareParamsList(list2, list1)){
                return false;
            }
        }
        
        // The reverse pass catches rules that were removed. For example, with a backup of [A, B]
        // and a live list of [A], the first loop passes but this one finds B missing and returns
        // false.
        for(RegulaObliczenDTOWrapper r : regulyBackup){
            if(!reguly.contains(r))
                return false;
            
            List<ParametrFormuly> list1 = r.getParametry();
            List<ParametrFormuly> list2 = reguly.get(reguly.indexOf(r)).getParametry();
            
            if(!ParametrFormuly.compareParamsList(list1, list2) || !ParametrFormuly.compareParamsList(list2, list1)){
                return false;
            }
        }
        
        
        return true;
    }
    
    /***
     * Update postaci regul dla aktualnie wybranej reguly
     */
    void updateZapisDlaReguly(){
        // The stored form is rebuilt from the service only when all parameters are set. Otherwise
        // the "N" key gets a placeholder text and the others get empty strings. If a call throws,
        // the error is shown, and the map that is stored still holds any keys put before the
        // failure.
        if(getSelectedRegula()!=null){
            Map<String, String> mapa = new HashMap<>();
            
            if(selectedRegula.areParametersSet()){
                try {
                    mapa.put("N", KalkulatorWSHelper.pobierzZapisReguly(selectedRegula, "N") );
                    
                    mapa.put("S", KalkulatorWSHelper.pobierzZapisReguly(selectedRegula, "S") );

                    mapa.put("G", KalkulatorWSHelper.pobierzZapisReguly(selectedRegula, "G") );
                } catch (MixAutomatykiAppWSException ex) {
                    Logger.getLogger(ParamButton.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(this,
                                    "Błąd podczas pobierania zapisu reguły",
                                    "Ustawienia kalkulatora",
                                    JOptionPane.ERROR_MESSAGE);
                } catch (MixAutomatykiAppWSShowException ex) {
                    Logger.getLogger(ParamButton.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(this,
                                    "<html>Błąd podczas pobierania zapisu reguły<br><br>"
                                    + ex.getMessage() + " </html>",
                                    "Ustawienia kalkulatora",
                                    JOptionPane.ERROR_MESSAGE);
                }

            } else {
                mapa.put("N", "<html><i>Brak ustawionych parametrów</i></html>");
                mapa.put("S", "");
                mapa.put("G", "");
            }
            
            // The view row is read before the cell update and selected again afterwards, so the
            // same view row stays selected after the table repaints.
            int selectedRow = getSelectedRow();
            getSelectedRegula().setZapis(mapa);
            refreshCell(selectedRow, TC_POSTAC);
            if(selectedRow>=0)
                setSelectedRow(selectedRow);
        }
    }
    
    /***
     * Update postaci regul dla aktualnie wybranej reguly na UNKONWN dla TC_POSTAC
     */
    void updateZapisDlaRegulyUnknown(){
        // This stores a prompt text instead of calling the service, and marks the form column of
        // the selected rule as not yet fetched.
        if(getSelectedRegula()!=null){
            int selectedRow = getSelectedRow();

            Map<String, String> mapa = new HashMap<>();
            mapa.put("N", "<html><i>Kliknij, żeby zobaczyć postać reguły</i></html>");
            mapa.put("S", "");
            mapa.put("G", "");

            getSelectedRegula().setZapis(mapa);
            refreshCell(selectedRow, TC_POSTAC);

            if(selectedRow>=0)
                setSelectedRow(selectedRow);
        }
    }
}
