/*
 * Clears the stored settings in the two Preferences nodes supplied by PrefConnectionFactory. The
 * dialog has a single button that triggers the clearing. main performs the same clearing without
 * ever showing the dialog, then ends the JVM.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import pl.pelvario.app.inee.mixautomatyki.utils.PrefConnectionFactory;

public class CzyszczenieRejestru extends javax.swing.JDialog {

    public CzyszczenieRejestru(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {

        cleanButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        cleanButton.setText("Czyść");
        cleanButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cleanButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(67, 67, 67)
                .addComponent(cleanButton, javax.swing.GroupLayout.PREFERRED_SIZE, 269, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(64, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(70, 70, 70)
                .addComponent(cleanButton, javax.swing.GroupLayout.PREFERRED_SIZE, 129, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(101, Short.MAX_VALUE))
        );

        pack();
    }

    private void cleanButtonActionPerformed(java.awt.event.ActionEvent evt) {
        cleanButtonPressed();
    }

    public static void main(String args[]) {
        try {
            // Switches to Nimbus only if it is installed; otherwise the loop ends and the default
            // look and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Look-and-feel failures are logged as SEVERE, and main goes on to clear the
            // preferences anyway.
            java.util.logging.Logger.getLogger(CzyszczenieRejestru.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(CzyszczenieRejestru.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(CzyszczenieRejestru.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(CzyszczenieRejestru.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        // The dialog is created but never made visible; it serves only to reach
        // cleanButtonPressed.
        CzyszczenieRejestru c = new CzyszczenieRejestru(null, true);
        c.cleanButtonPressed();
        c.dispose();
        // Exits with status 0 even if the clearing failed, because that failure is only logged.
        System.exit(0);
    }

    private javax.swing.JButton cleanButton;

    /**
     * Preferences.clear removes the keys of a node but not its child nodes. Both clears share one
     * try block, so if the first one throws, the second is skipped. The dialog is disposed whether
     * or not the clearing succeeded.
     */
    public void cleanButtonPressed() {
        Preferences ri = PrefConnectionFactory.getRIConnection();
        Preferences rt = PrefConnectionFactory.getTechConnection();
        try {
            ri.clear();
            rt.clear();
        } catch (BackingStoreException ex) {
            Logger.getLogger(CzyszczenieRejestru.class.getName()).
                    log(Level.SEVERE, null, ex);
        }
        dispose();
    }
}
