/*
 * Dialog that edits a rule's formula parameter values for each partner kind. On construction it
 * builds one row for each pair of kind and formula parameter, fills in values already stored in
 * the rule and keeps a copy of the rows for change detection. It shows the rows in a
 * ParamFormulyTableModel, which writes edits straight into the working list. Saving needs a
 * confirmation and a value in every row, then replaces the rule's parameter list; cancelling or
 * closing the window asks before dropping changes.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.calc;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;

public class ParamFormulyDialog extends JDialog {

    /**
     * The rule's parameter list is replaced only on a confirmed save in which every value is set.
     */
    private final RegulaObliczenDTOWrapper regula;
    /**
     * Working rows, shared by reference with the table model, so cell edits land here directly.
     */
    private List<ParametrFormuly> parametry;
    /**
     * Copies of the rows as loaded, used only to detect changes.
     */
    private List<ParametrFormuly> backupParametry;

    private final int TC_RODZAJ = 0;
    private final int TC_PARAM = 1;
    private final int TC_VALUE = 2;

    public ParamFormulyDialog(Frame parent, boolean modal, RegulaObliczenDTOWrapper regula) {
        super(parent, modal);
        this.regula = regula;
        // initComponents must run first, because initComponentsEx uses the table it creates and
        // overrides its close operation.
        initComponents();
        initComponentsEx();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        tabParams = new JTable();
        bCancel = new JButton();
        bSave = new JButton();

        // initComponentsEx replaces this with DO_NOTHING_ON_CLOSE, so closing the window goes only
        // through formWindowClosing.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        jLabel1.setText("Ustawienia parametrów formuly");

        tabParams.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane1.setViewportView(tabParams);

        bCancel.setText("Anuluj");
        bCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bCancelActionPerformed(evt);
            }
        });

        bSave.setText("Zapisz i zamknij");
        bSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bSaveActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(bSave)
                                        .addGap(18, 18, 18)
                                        .addComponent(bCancel))
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 463, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 367, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(18, Short.MAX_VALUE))
        );

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{bCancel, bSave});

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 47, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(bCancel)
                                .addComponent(bSave))
                        .addGap(33, 33, 33))
        );

        pack();
    }

    private void bSaveActionPerformed(ActionEvent evt) {

        bSaveClicked();
    }

    private void bCancelActionPerformed(ActionEvent evt) {

        bCancelClicked();
    }

    private void formWindowClosing(WindowEvent evt) {

        bCancelClicked();
    }
    private JButton bCancel;
    private JButton bSave;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JTable tabParams;

    private void bSaveClicked() {

        ///Gdy w trakcie edycji wartosci
        if (tabParams.isEditing()) {

            // This commits a value still open in the cell editor into the working list, so the
            // comparison and the null check below see it.
            tabParams.getCellEditor().stopCellEditing();
        }
        // With no changes the dialog only informs the user and closes, and the rule is left as it
        // was.
        if (!eqalToOriginal()) {

            int ret = JOptionPane.showConfirmDialog(this, "Czy zapisać wprowadzone zmiany?", "Zapis zmian parametrów",
                    JOptionPane.YES_NO_OPTION);
            // YES in a YES_NO dialog returns 0, the same as OK_OPTION. Answering NO or dismissing
            // the prompt leaves the dialog open with its edits.
            if (ret == JOptionPane.OK_OPTION) {

                boolean ustawione = true;
                // Any row without a value blocks the save, so the rule never receives a partly
                // filled list.
                for (ParametrFormuly p : parametry) {

                    if (p.getValDouble() == null) {
                        ustawione = false;
                        break;
                    }
                }
                if (ustawione) {
                    // w liscie wszystkie parametry formuly musza byc ustawione
                    regula.setParametry(parametry);

                    // The rule now holds the working list itself. This list has rows only for the
                    // current formula's parameters, so entries stored for other parameter codes
                    // are dropped.
                    this.setVisible(false);

                    this.dispose();

                } else {
                    JOptionPane.showMessageDialog(this, "Nie wszystkie wartości parametrów zostały ustawione",
                            "Wartości parametrów kalkulatora", JOptionPane.WARNING_MESSAGE);
                }
            }
        } else {
            JOptionPane.showMessageDialog(this, "Nie ma zmian do zapisania",
                    "Wartości parametrów kalkulatora", JOptionPane.INFORMATION_MESSAGE);
            this.setVisible(false);
            this.dispose();
        }
    }

    private void bCancelClicked() {

        // 0 equals OK_OPTION, so with no changes the dialog closes without asking.
        int ret = 0;

        if (!eqalToOriginal()) {

            ret = JOptionPane.showConfirmDialog(this, "Czy porzucić wprowadzone zmiany?", "Zapis zmian parametrów",
                    JOptionPane.YES_NO_OPTION);
        }
        // Only YES closes; NO or dismissing the prompt keeps the dialog and its edits.
        if (ret == JOptionPane.OK_OPTION) {

            this.setVisible(false);

            this.dispose();
        }
    }

    /**
     * The backup is taken right after loading, before any edit can reach the working rows.
     */
    private void initComponentsEx() {

        this.setIconImage(ImgTool.getWindowIcon());
        tabParams.setRowHeight(20);

        loadParams();
        createBackupList();

        ParamFormulyTableModel model = new ParamFormulyTableModel();
        model.setParametry(this.parametry);
        tabParams.setModel(model);
        model.fireTableDataChanged();

        // Window closing is left to formWindowClosing, which asks before discarding changes.
        this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    }

    /**
     * Rows are grouped by kind in getListaRodzajow order, with the formula's parameters inside
     * each group. For parameters A and B the rows are A:WWW, B:WWW, A:N, B:N and so on. A row
     * takes its value from the rule's entry with the same key, or stays null. The rule's formula
     * and parameter list must not be null.
     */
    private void loadParams() {

        parametry = new LinkedList<>();

        for (ParamRodzajModel rodz : getListaRodzajow()) {

            for (ParametrFormuly p : regula.getFormula().getParametry()) {

                ParametrFormuly np = new ParametrFormuly();
                np.setKodParametru(p.getKodParametru());
                np.setNazwa(p.getNazwa());
                np.setKodRodzaj(rodz.getKod());
                // The key is built only after both of its parts are set, and indexOf below matches
                // on this key alone.
                np.setKodParamRodzaj();
                // indexOf finds the first stored entry with the same key, for example "A:N". Only
                // its value is copied; the name comes from the formula.
                int existing = regula.getParametry().indexOf(np);
                if (existing >= 0) {
                    np.setValDouble(regula.getParametry().get(existing).getValDouble());
                }
                parametry.add(np);
            }
        }
    }

    /**
     * Fixed list of five partner kinds, whose codes and names match the labels
     * ParamFormulyTableModel shows in its first column.
     */
    private List<ParamRodzajModel> getListaRodzajow() {
        List<ParamRodzajModel> l = new LinkedList<>();
        ParamRodzajModel pW = new ParamRodzajModel();
        pW.setKod("WWW");
        pW.setNazwa("Anonim WWW");

        ParamRodzajModel pN = new ParamRodzajModel();
        pN.setKod("N");
        pN.setNazwa("Standard");

        ParamRodzajModel pS = new ParamRodzajModel();
        pS.setKod("S");
        pS.setNazwa("Silver");

        ParamRodzajModel pG = new ParamRodzajModel();
        pG.setKod("G");
        pG.setNazwa("Gold");

        ParamRodzajModel pE = new ParamRodzajModel();
        pE.setKod("E");
        pE.setNazwa("Super Special");

        l.add(pW);
        l.add(pN);
        l.add(pS);
        l.add(pG);
        l.add(pE);

        return l;
    }

    /**
     * Each row is copied through the copy constructor, so later edits to the working rows leave
     * the backup untouched.
     */
    private void createBackupList() {

        backupParametry = new LinkedList<>();

        for (ParametrFormuly p : parametry) {

            backupParametry.add(new ParametrFormuly(p));
        }
    }

    /**
     * Returns true only when every key in each list has a match in the other list with an equal,
     * non-null value. compareParamsList checks one direction only, so it is run both ways. A null
     * value never matches, so while any row is unset the lists count as changed and cancelling
     * asks for confirmation.
     */
    private boolean eqalToOriginal() {

        return (ParametrFormuly.compareParamsList(parametry, backupParametry) && ParametrFormuly.compareParamsList(backupParametry, parametry));
    }
}
