package pl.pelvario.app.inee.mixautomatyki.gui;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Stan połączeń programu: one row per connection operation with its current status, refreshed by
 * StatusPolaczeniaRunner.
 */
public class StatusPolaczeniaDialog extends javax.swing.JDialog {

    public static final String oper_uknown = "nieznany";
    private static final String[] OPERACJE = {"Usługa MIX"};
    private final JLabel[] statusy = new JLabel[OPERACJE.length];

    public StatusPolaczeniaDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle("MixAutomatyki - Stan połączeń");
        // Stays above the login dialog and the main window that open while it shows the outcome.
        setModalExclusionType(java.awt.Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        setAlwaysOnTop(true);
        getContentPane().setLayout(new java.awt.GridLayout(0, 2, 12, 4));
        for (int i = 0; i < OPERACJE.length; i++) {
            statusy[i] = new JLabel(oper_uknown);
            getContentPane().add(new JLabel(OPERACJE[i]));
            getContentPane().add(statusy[i]);
        }
        pack();
    }

    public static int getLbOPeracji() {
        return OPERACJE.length;
    }

    /**
     * May be called from any thread.
     */
    public void updateStatus(final int operNumber, final String status) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                statusy[operNumber].setText(status);
            }
        });
    }
}
