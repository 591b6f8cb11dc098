/*
 * Shows a login window with user and password fields, OK and Anuluj buttons, a logo, an
 * environment-name label and a red error label, all placed at fixed pixel positions. OK, or Enter
 * in either field, accepts only when both fields are non-empty. It then copies them into user and
 * pass, sets exitState to 1 and disposes the window; otherwise a warning box appears and the
 * window stays open. Anuluj, Escape or closing the window dispose it with exitState left at 0.
 * Once the window is gone, a caller reads getExitState, getUser and getPass, and it can put text
 * in the error label through setErrMsg.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;
import pl.pelvario.tools.config.Config;

/**
 * Okno dialogowe dla logowania
 */
public class LoginDialog extends javax.swing.JDialog {
    private String user;
    private String pass;
    /**
     * Stays 0 unless okPressed accepts the input; 1 means user and pass were just taken from the
     * fields.
     */
    private int exitState=0;

    public int getExitState() {
        return exitState;
    }
    
    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
    
    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
    
    
    /**
     * initComponents must run first, because initComponentsEx styles labErrMsg and fills
     * lblSrodowisko, and both are null until initComponents creates them.
     */
    public LoginDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        initComponentsEx();
        
    }
    
    private void initComponentsEx(){
        labErrMsg.setForeground(Color.RED);
        // The env.name property is optional; when it is absent the label is blanked, which also
        // replaces the placeholder text set in initComponents.
        String srodowisko = Config.getOptionalProperty("env.name");
        lblSrodowisko.setText((srodowisko!=null)?srodowisko:"");
        setIconImage(ImgTool.getWindowIcon());
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        tfUser = new JTextField();
        jLabel3 = new JLabel();
        tfPass = new JPasswordField();
        buttonOK = new JButton();
        buttonCancel = new JButton();
        labErrMsg = new JLabel();
        jLabel5 = new JLabel();
        lblSrodowisko = new JLabel();

        // Closing from the title bar disposes the window without going through okPressed, so
        // exitState keeps its value, just as with Anuluj.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Logowanie do systemu Mix Automatyki");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt)
            {
                formWindowClosed(evt);
            }
        });

        // With no layout manager, each component appears only where its setBounds call puts it, so
        // moving or resizing one means editing those numbers.
        getContentPane().setLayout(null);

        jLabel1.setText("Mix Automatyki - logowanie do systemu");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(80, 20, 220, 14);

        jLabel2.setText("Użytkownik");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(30, 70, 60, 14);

        tfUser.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                tfUserKeyPressed(evt);
            }
        });

        getContentPane().add(tfUser);
        tfUser.setBounds(110, 70, 170, 20);

        jLabel3.setText("Hasło");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(50, 100, 30, 14);

        tfPass.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                tfPassKeyPressed(evt);
            }
        });

        getContentPane().add(tfPass);
        tfPass.setBounds(110, 100, 170, 20);

        buttonOK.setText("OK");
        buttonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                buttonOKActionPerformed(evt);
            }
        });

        getContentPane().add(buttonOK);
        buttonOK.setBounds(100, 140, 70, 23);

        buttonCancel.setText("Anuluj");
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                buttonCancelActionPerformed(evt);
            }
        });

        getContentPane().add(buttonCancel);
        buttonCancel.setBounds(200, 140, 70, 23);

        getContentPane().add(labErrMsg);
        labErrMsg.setBounds(10, 180, 340, 20);

        jLabel5.setIcon(new ImageIcon(getClass().getResource("/pl/pelvario/app/inee/mixautomatyki/res/logo_mini.jpg")));
        jLabel5.setText("jLabel5");
        jLabel5.setPreferredSize(new java.awt.Dimension(55, 55));
        getContentPane().add(jLabel5);
        jLabel5.setBounds(10, 10, 55, 50);

        lblSrodowisko.setText("<nazwa środowiska>");
        getContentPane().add(lblSrodowisko);
        lblSrodowisko.setBounds(80, 40, 270, 14);

        pack();
    }//GEN-END:initComponents

    private void buttonOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonOKActionPerformed
        okPressed();
    }//GEN-LAST:event_buttonOKActionPerformed

    private void buttonCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
        anulujPressed();
    }//GEN-LAST:event_buttonCancelActionPerformed

    private void formWindowClosed(WindowEvent evt) {//GEN-FIRST:event_formWindowClosed
    }//GEN-LAST:event_formWindowClosed

    private void tfUserKeyPressed(KeyEvent evt) {
        handleEnterESCKeys(evt);
    }                                 

    private void tfPassKeyPressed(KeyEvent evt) {
        handleEnterESCKeys(evt);
    }
    
    /**
     * doClick goes through the buttons' own action listeners, so Enter runs the same validation as
     * OK and Escape the same close as Anuluj; any other key does nothing here.
     */
    private void handleEnterESCKeys(KeyEvent evt) {
        if (KeyEvent.VK_ENTER == evt.getKeyCode()) {
            buttonOK.doClick();
        }
        if (KeyEvent.VK_ESCAPE == evt.getKeyCode()) {
            buttonCancel.doClick();
        }
    } 
    
    private void okPressed(){
        // Nothing is trimmed, so a field holding only spaces passes; an empty field keeps the
        // window open and leaves exitState unchanged.
        if (tfUser.getText()==null || tfUser.getText().length()==0 || tfPass.getText()==null || tfPass.getText().length()==0){
            JOptionPane.showMessageDialog(this, "Login i hasło nie mogą mieć wartości pustych", "Logowanie do systemu MixAutomatyki", JOptionPane.WARNING_MESSAGE);
        }else{
            // The results are stored before setVisible(false), so a caller blocked in
            // setVisible(true) on a modal dialog finds them already set when it resumes.
            exitState=1;
            user=tfUser.getText();
            pass=tfPass.getText();
            setVisible(false);
            dispose();
        }
    }
    
    /**
     * Leaves exitState, user and pass as they were, so values given earlier through setUser or
     * setPass survive a cancel.
     */
    private void anulujPressed(){
        setVisible(false);
        dispose();
    }
    
    
    
    /**
     * Writes into the label that initComponentsEx made red; an empty string clears it.
     */
    public void setErrMsg(String errMsgToDialog){
        labErrMsg.setText(errMsgToDialog);
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton buttonCancel;
    private JButton buttonOK;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel labErrMsg;
    private JLabel lblSrodowisko;
    private JPasswordField tfPass;
    private JTextField tfUser;
    // End of variables declaration//GEN-END:variables
    
}
