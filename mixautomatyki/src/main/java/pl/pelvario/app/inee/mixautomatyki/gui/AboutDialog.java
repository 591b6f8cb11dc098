/*
 * Shows an about window with a logo, company text and two clickable web-address labels.
 * initComponents lays out every widget at fixed coordinates, then the constructor sets the window
 * icon. Clicking a link label passes its address to URLOpener, and the close button hides and
 * disposes the dialog.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;

import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;
import pl.pelvario.tools.helper.URLOpener;

public class AboutDialog extends JDialog {
    
    /**
     * The order matters: widgets and pack() come first, then initComponentsEx sets the window
     * icon.
     */
    public AboutDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        initComponentsEx();
    }

    private void initComponentsEx() {
        this.setIconImage(ImgTool.getWindowIcon());
    }
    
    private void initComponents() {

        jLabel5 = new javax.swing.JLabel();
        labelINEEURL = new javax.swing.JLabel();
        buttonClose = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        labelSPIIDURL = new javax.swing.JLabel();

        // Closing from the title bar also disposes the window, just as the close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("O programie...");
        // Keeps the window at least 450 by 300. The fixed bounds below reach x=380 (labels ending
        // at 320+60 or 120+260) and y=233 (button at 210 plus 23).
        setMinimumSize(new java.awt.Dimension(450, 300));
        // With a null layout nothing is sized automatically, so each component needs its own
        // setBounds call, or it keeps a zero size and stays invisible.
        getContentPane().setLayout(null);

        // The image is loaded from the classpath, so it must be packaged under this exact path.
        jLabel5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pl/pelvario/app/inee/mixautomatyki/res/logo_mini.jpg"))); // NOI18N
        jLabel5.setText("jLabel5");
        jLabel5.setPreferredSize(new java.awt.Dimension(55, 55));
        getContentPane().add(jLabel5);
        // Under a null layout these bounds (55x50) decide the size, not the preferred 55x55.
        jLabel5.setBounds(40, 30, 55, 50);

        labelINEEURL.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // JLabel only renders the anchor and does not follow it; the mouse listener below does the
        // navigation.
        labelINEEURL.setText("<html>  <a href=\"http://www.firma.example\">www.firma.example</a></html> ");
        labelINEEURL.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        labelINEEURL.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        labelINEEURL.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelINEEURLMouseClicked(evt);
            }
        });
        getContentPane().add(labelINEEURL);
        labelINEEURL.setBounds(110, 100, 60, 20);

        buttonClose.setText("Zamknij");
        buttonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCloseActionPerformed(evt);
            }
        });
        getContentPane().add(buttonClose);
        buttonClose.setBounds(180, 210, 73, 23);

        // A 350x1 bordered panel placed at y=130 that draws a horizontal separator line between
        // the company block and the supplier block.
        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jPanel1.setMinimumSize(new java.awt.Dimension(350, 1));
        jPanel1.setPreferredSize(new java.awt.Dimension(350, 1));

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 348, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        getContentPane().add(jPanel1);
        jPanel1.setBounds(30, 130, 350, 1);

        jLabel2.setText("<html> Wyszukiwarka produktów Firmy Przykładowej.  <br><br> <b>Firma Przykładowa Sp. z o.o.</b><br> ul.Przykładowa 1, 00-000 Miasto<br> tel.:+48 00 000 00 00<br> </html>");
        jLabel2.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        getContentPane().add(jLabel2);
        jLabel2.setBounds(110, 30, 260, 70);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("<html> <div align=\"right\"> Oprogramowanie dostarcza<br> Dostawca Oprogramowania sp. z o.o.<br></div> </html> ");
        jLabel4.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        getContentPane().add(jLabel4);
        jLabel4.setBounds(120, 150, 260, 30);

        labelSPIIDURL.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        labelSPIIDURL.setText("<html> <div align=\"right\"> <a href=\"http://www.dostawca.example\">www.dostawca.example</a> </div> </html> ");
        labelSPIIDURL.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        labelSPIIDURL.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        labelSPIIDURL.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                labelSPIIDURLMouseClicked(evt);
            }
        });
        getContentPane().add(labelSPIIDURL);
        labelSPIIDURL.setBounds(320, 180, 60, 20);

        pack();
    }

    /**
     * Hides the dialog and then releases its native resources.
     */
    private void buttonCloseActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
        dispose();
    }

    private void labelINEEURLMouseClicked(java.awt.event.MouseEvent evt) {
        goToURL("http://www.firma.example");
    }

    private void labelSPIIDURLMouseClicked(java.awt.event.MouseEvent evt) {
        goToURL("http://www.dostawca.example");
    }

    /**
     * Bad-URI and I/O failures are logged at WARNING and not rethrown, so a failed click doesn't
     * propagate these exceptions into the Swing event handler.
     */
    private void goToURL(String url) {
        try {
            URLOpener.openURL(url);
        } catch (URISyntaxException | IOException ex) {
            Logger.getLogger(AboutDialog.class.getName()).log(Level.WARNING, null, ex);
        }
    }

    private javax.swing.JButton buttonClose;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel labelINEEURL;
    private javax.swing.JLabel labelSPIIDURL;
}
