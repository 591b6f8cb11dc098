/*
 * Shows a borderless pop-up with two search-filter check boxes and keeps the icon of a button
 * supplied by the caller in step with them. The constructor builds the form and then attaches a
 * listener to each box. Any click re-reads both boxes and switches the button to the red image
 * while at least one filter is on, or back to the plain image when both are off. Callers read the
 * filter state through the two check-box getters.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;

import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;

public class SearchParametersDialog extends javax.swing.JDialog {

    private JCheckBox checkboxItemOnlyIneeStorage;
    private JCheckBox checkboxItemOnlyPromotions;
    /**
     * Button owned by the caller; this dialog only replaces its icon.
     */
    private JButton buttonParameters;
    private Icon btnParametersIcon;

    /**
     * Creates new form SearchParametersDialog
     */
    public SearchParametersDialog(java.awt.Frame parent, boolean modal, JButton buttonParameters) {
        super(parent, modal);
        this.buttonParameters = buttonParameters;
        // Must be set before pack() in initComponents makes the dialog displayable, because Swing
        // rejects a decoration change on a displayable window.
        setUndecorated(true);
        initComponents();
        // Runs second because it attaches listeners to the check boxes that initComponents
        // creates; before that call both fields are null.
        initComponentsEx();
    }

    private void initComponentsEx() {

        // With no window frame, this gray line is the dialog's only visible edge.
        getRootPane().setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.GRAY));
        
        // Each box gets its own listener instance, but both update the same button through the
        // shared outer fields.
        checkboxItemOnlyPromotions.addActionListener(new PopupParameterActionListener());
        checkboxItemOnlyIneeStorage.addActionListener(new PopupParameterActionListener());

    }

    class PopupParameterActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent ae) {
            // Example: promotions ticked and storage unticked gives the red icon; unticking
            // promotions then leaves both off and restores the plain icon.
            if (checkboxItemOnlyPromotions.isSelected() || SearchParametersDialog.this.checkboxItemOnlyIneeStorage.isSelected()) {
                btnParametersIcon = ImgTool.getIconFromResource("res/img/btn_parameters_red.png", 14, 20, Color.WHITE);
                buttonParameters.setIcon(btnParametersIcon);
            } else {
                btnParametersIcon = ImgTool.getIconFromResource("res/img/btn_parameters.png", 14, 20, Color.WHITE);
                buttonParameters.setIcon(btnParametersIcon);
            }
        }

        public void windowLostFocus(WindowEvent we) {
        }

    }

    /**
     * @return the checkboxItemOnlyIneeStorage
     */
    public JCheckBox getCheckboxItemOnlyIneeStorage() {
        // The returned box is live, so its isSelected() tells the caller whether this filter is
        // currently on.
        return checkboxItemOnlyIneeStorage;
    }

    /**
     * @return the checkboxItemOnlyPromotions
     */
    public JCheckBox getCheckboxItemOnlyPromotions() {
        return checkboxItemOnlyPromotions;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        checkboxItemOnlyIneeStorage = new javax.swing.JCheckBox();
        checkboxItemOnlyPromotions = new javax.swing.JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        checkboxItemOnlyIneeStorage.setText("Wyszukaj tylko w magazynie INEE");

        checkboxItemOnlyPromotions.setText("Wyszukaj tylko produkty promocyjne");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(checkboxItemOnlyIneeStorage)
                    .addComponent(checkboxItemOnlyPromotions))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(checkboxItemOnlyIneeStorage)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(checkboxItemOnlyPromotions))
        );

        pack();
    }// </editor-fold>
}
