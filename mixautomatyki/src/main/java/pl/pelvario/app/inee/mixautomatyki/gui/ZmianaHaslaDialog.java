/*
 * Shows a password-change form and sends a valid change to a web service. The constructor builds
 * the components and layout first, then swaps in custom documents and sets the default button.
 * Save and Cancel listeners hand off to private methods. The save path checks the three fields
 * locally, calls LogowanieWSHelper.zmianaHasla with the partner code and user held in static
 * containers, and reports either exception type in a warning box. Only a call that returns
 * normally leads to the confirmation and then to hiding and disposing the dialog.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.LayoutStyle.ComponentPlacement;

import pl.pelvario.app.inee.mixautomatyki.InstInfoContainer;
import pl.pelvario.app.inee.mixautomatyki.LoggedUserContainer;
import pl.pelvario.app.inee.mixautomatyki.utils.TextFieldLengths;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.LogowanieWSHelper;

/**
 * Password change dialog. It checks the three fields locally, sends the change through
 * LogowanieWSHelper and closes only on success.
 */
public class ZmianaHaslaDialog extends javax.swing.JDialog {

    /**
     * Parent and modal go straight to JDialog. With modal true, a caller's later setVisible(true)
     * blocks until this dialog is hidden by Save or Cancel.
     */
    public ZmianaHaslaDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Must run after initComponents, which creates the fields and button it touches.
        initComponentsEx();
    }

    /**
     * Assigns every component field declared below. Until this runs those fields are null, so no
     * other method may be called before it.
     */
    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        bSave = new JButton();
        bCancel = new JButton();
        pNewPass1 = new JPasswordField();
        pNewPass2 = new JPasswordField();
        pOldPass = new JPasswordField();

        // Closing through the window frame disposes the dialog without validation or a service
        // call, which has the same effect as Cancel.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Zmiana hasła");

        // The icon is loaded from the classpath, so the image has to be packaged at exactly this
        // resource path.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/pl/pelvario/app/inee/mixautomatyki/res/logo_mini.jpg")));

        jLabel2.setText("Zmiana hasła użytkownika w systemie MixAutomatyki");

        jLabel3.setText("Obecne hasło");

        jLabel4.setText("Powtórz nowe hasło");

        jLabel5.setText("Nowe hasło");

        bSave.setText("Zapisz");
        // Each button listener only forwards to a private handler, which keeps the layout code
        // apart from the save and cancel logic.
        bSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bSaveActionPerformed(evt);
            }
        });

        bCancel.setText("Anuluj");
        bCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bCancelActionPerformed(evt);
            }
        });

        // GroupLayout needs every component in both the horizontal and the vertical group. Any
        // field or label added here has to appear in both groups.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // In the horizontal group, labels are right-aligned in one column and the three fields
        // share a column. That column is a non-resizable parallel group, so all three fields get
        // the width of pOldPass, which starts at 188.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel3, Alignment.TRAILING)
                            .addComponent(jLabel5, Alignment.TRAILING)
                            .addComponent(jLabel4, Alignment.TRAILING))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(pNewPass1)
                            .addComponent(pNewPass2)
                            .addComponent(pOldPass, GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel1)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jLabel2))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(111, 111, 111)
                        .addComponent(bSave)
                        .addGap(28, 28, 28)
                        .addComponent(bCancel)))
                .addContainerGap(26, Short.MAX_VALUE))
        );
        // In the vertical group, the header row comes first. Then the old, new and repeat password
        // rows follow, each a label with its field, and the buttons go last.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1))
                .addGap(15, 15, 15)
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel3)
                    .addComponent(pOldPass, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(pNewPass1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(pNewPass2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(21, 21, 21)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(bCancel)
                    .addComponent(bSave))
                .addContainerGap(28, Short.MAX_VALUE))
        );

        // Sizes the window from the preferred sizes just laid out. It must follow both
        // setHorizontalGroup and setVerticalGroup.
        pack();
    }

    private void bCancelActionPerformed(ActionEvent evt) {
        bCancelClicked();
    }

    private void bSaveActionPerformed(ActionEvent evt) {
        bSaveClicked();
    }

    /**
     * On a validation failure or a service error the dialog stays open with the fields as typed,
     * so the user can correct them and retry.
     */
    private void bSaveClicked() {
        // The flag stays false on a validation failure and in both catch blocks. It becomes true
        // only when zmianaHasla returns without throwing.
        boolean passChanged = false;
        if (validatePasses()) {
            try {
                // Argument order is new password, old password, then partner code and user.
                // Swapping the first two would still compile.
                LogowanieWSHelper.zmianaHasla(pNewPass1.getText(), pOldPass.getText(), InstInfoContainer.getKodParnera(), LoggedUserContainer.getUser());
                passChanged = true;
            } catch (MixAutomatykiAppWSException ex) {
                // For this exception type the stack trace goes to the log, but the user sees only
                // a fixed message.
                Logger.getLogger(ZmianaHaslaDialog.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
                JOptionPane.showMessageDialog(this, "Błąd podczas operacji zmiany hasła.", "Zmiana hasła użytownika", JOptionPane.WARNING_MESSAGE);
            } catch (MixAutomatykiAppWSShowException ex) {
                // For this exception type, its localized message is added under the fixed text
                // with HTML line breaks, so the service's own wording reaches the user.
                Logger.getLogger(ZmianaHaslaDialog.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
                JOptionPane.showMessageDialog(this, "<html>Błąd podczas operacji zmiany hasła.<br><br>" + ex.getLocalizedMessage() + "</html>", "Zmiana hasła użytownika", JOptionPane.WARNING_MESSAGE);
            }
        } else {
            // A single message covers both the empty-field case and the mismatch case, because
            // validatePasses returns only a boolean.
            JOptionPane.showMessageDialog(this, "Nie podano hasła lub podane hasło różni się od powtórzenia.", "Zmiana hasła użytkownika", JOptionPane.WARNING_MESSAGE);
        }
        // The success message comes before hide and dispose, so the confirmation still has this
        // dialog as its parent.
        if (passChanged) {
            JOptionPane.showMessageDialog(this, "Hasło zostało zmienione poprawnie.", "Zmiana hasła użytkownika", JOptionPane.INFORMATION_MESSAGE);
            // Hiding first releases a modal caller waiting in setVisible(true). Dispose then frees
            // the window's native resources.
            this.setVisible(false);
            this.dispose();
        }
    }

    private void bCancelClicked() {
        // Discards whatever was typed, and no service call is made.
        this.setVisible(false);
        this.dispose();
    }

    /**
     * All three fields must be non-empty and both new entries identical. The new password is not
     * compared with the old one.
     */
    private boolean validatePasses() {
        if (pOldPass.getText() == null || pOldPass.getText().length() == 0) {
            return false;
        }
        if (pNewPass1.getText() == null || pNewPass1.getText().length() == 0) {
            return false;
        }
        if (pNewPass2.getText() == null || pNewPass2.getText().length() == 0) {
            return false;
        }
        // equals compares the whole text case-sensitively. For example, "Abc" and "abc" fail here
        // and trigger the warning in bSaveClicked.
        if (!pNewPass1.getText().equals(pNewPass2.getText())) {
            return false;
        }
        return true;
    }

    /**
     * These fields are assigned in initComponents and read by the handlers and by
     * initComponentsEx.
     */
    private JButton bCancel;
    private JButton bSave;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPasswordField pNewPass1;
    private JPasswordField pNewPass2;
    private JPasswordField pOldPass;

    /**
     * Both new-password fields get the same document setup so their input rules match. pOldPass
     * keeps its default document.
     */
    private void initComponentsEx() {
        // Setting a new document replaces the field's content. This is harmless here because the
        // fields are still empty right after initComponents.
        pNewPass1.setDocument(new LimitedLengthDocument(TextFieldLengths.PASSWORD_FIELD_LEN));
        pNewPass2.setDocument(new LimitedLengthDocument(TextFieldLengths.PASSWORD_FIELD_LEN));
        // Pressing Enter in the dialog triggers Save, which runs the same validation as the
        // button.
        getRootPane().setDefaultButton(bSave);
    }
}
