/*
 * Form for the installation registration request, which is kept in preferences between runs. The
 * constructor lays out fourteen label and field rows through FormularzLayout, then limits field
 * lengths, fills the title choice and loads the stored request into wniosek, filling the form when
 * one exists. Sending validates the form, posts it with the installation GUID and, once the
 * service returns a request number, stores the GUID and the form as a new request; checking asks
 * the service for that request's state and stores any change. wniosek drives the status row and
 * the check button, and contToNormal reports whether the login may follow.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.util.Date;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import pl.pelvario.app.inee.mixautomatyki.GUIDContainer;
import pl.pelvario.app.inee.mixautomatyki.PaymentDict;
import pl.pelvario.app.inee.mixautomatyki.dao.PrefGUIDDAO;
import pl.pelvario.app.inee.mixautomatyki.dao.PrefRejestracjaInstDAO;
import pl.pelvario.app.inee.mixautomatyki.model.PrefRejestracjaInstDTO;
import pl.pelvario.app.inee.mixautomatyki.model.RodzajTytulu;
import pl.pelvario.app.inee.mixautomatyki.model.WniosekRejInstDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;
import pl.pelvario.app.inee.mixautomatyki.utils.PrefConnectionFactory;
import pl.pelvario.app.inee.mixautomatyki.utils.TextFieldLengths;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.RejestracjaInstalacjiWSHelper;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.SprawdzStatusInstWSHelper;
import pl.pelvario.tools.format.FormatHelper;

/**
 * Wniosek o rejestrację instalacji programu. The request is sent with the installation GUID (a
 * new one when none is stored); the GUID and the form are stored with the request number. The
 * program may go on to the login once the stored request is accepted.
 */
public class RejestracjaInstalacjiDialog extends javax.swing.JDialog {

    /**
     * The request held in preferences; an id above zero means one was sent. A successful send
     * replaces it and a check updates its status.
     */
    private PrefRejestracjaInstDTO wniosek;
    /**
     * Recomputed by every check, so a later check with another status sets it back to false;
     * sending does not change it.
     */
    private boolean contToNormal = false;

    public RejestracjaInstalacjiDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        initComponentsEx();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        lStatus = new JLabel();
        tfKodPartnera = new JTextField();
        tfOpis = new JTextField();
        tfLogin = new JTextField();
        pHaslo1 = new JPasswordField();
        pHaslo2 = new JPasswordField();
        cbTytul = new JComboBox<>();
        tfImie = new JTextField();
        tfNazwisko = new JTextField();
        tfDzial = new JTextField();
        tfStanowisko = new JTextField();
        tfTelefon = new JTextField();
        tfEmail = new JTextField();
        tfEmailPrv = new JTextField();
        bSend = new javax.swing.JButton();
        bCheck = new javax.swing.JButton();
        bClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("MixAutomatyki - Rejestracja instalacji");

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pl/pelvario/app/inee/mixautomatyki/res/logo_mini.jpg"))); // NOI18N

        jLabel2.setText("<html>Wniosek o rejestrację instalacji programu MixAutomatyki.<br>"
                + "Po akceptacji wniosku przez INEE można się zalogować.</html>");

        bSend.setText("Wyślij wniosek");
        bSend.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RejestracjaInstalacjiDialog.this.bSendActionPerformed(evt);
            }
        });

        bCheck.setText("Sprawdź status");
        bCheck.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RejestracjaInstalacjiDialog.this.bCheckActionPerformed(evt);
            }
        });

        bClose.setText("Zamknij");
        bClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RejestracjaInstalacjiDialog.this.bCloseActionPerformed(evt);
            }
        });

        // Labels and fields are paired by position, fourteen each; the last pair shows the request
        // state in lStatus in place of an input.
        String[] labels = {"Kod partnera", "Opis instalacji", "Login", "Hasło", "Powtórz hasło", "Tytuł", "Imię", "Nazwisko",
            "Dział", "Stanowisko", "Telefon", "E-mail", "E-mail prywatny", "Wniosek"};
        JComponent[] fields = {tfKodPartnera, tfOpis, tfLogin, pHaslo1, pHaslo2, cbTytul, tfImie, tfNazwisko, tfDzial,
            tfStanowisko, tfTelefon, tfEmail, tfEmailPrv, lStatus};

        JLabel[] etykiety = new JLabel[labels.length];
        for (int i = 0; i < labels.length; i++) {
            etykiety[i] = new JLabel(labels[i]);
        }
        // The buttons appear left to right in this order at the bottom right.
        FormularzLayout.uloz(getContentPane(), jLabel1, jLabel2, etykiety, fields, bSend, bCheck, bClose);

        pack();
    }

    private void bSendActionPerformed(java.awt.event.ActionEvent evt) {
        bSendClicked();
    }

    private void bCheckActionPerformed(java.awt.event.ActionEvent evt) {
        bCheckClicked();
    }

    private void bCloseActionPerformed(java.awt.event.ActionEvent evt) {
        // contToNormal is a plain field, so getContToNormal still answers after the dialog is
        // hidden and disposed.
        setVisible(false);
        dispose();
    }

    /**
     * Shows the stored request, if any.
     */
    private void initComponentsEx() {
        setIconImage(ImgTool.getWindowIcon());
        // Limits are set before the stored request is filled in below: setText goes through these
        // documents, and a stored value longer than its limit is refused whole, leaving the field
        // empty. The description field has no limit.
        tfKodPartnera.setDocument(new LimitedLengthDocument(TextFieldLengths.KOD_PART_FIELD_LEN));
        tfLogin.setDocument(new LimitedLengthDocument(TextFieldLengths.LOGIN_FIELD_LEN));
        pHaslo1.setDocument(new LimitedLengthDocument(TextFieldLengths.PASSWORD_FIELD_LEN));
        pHaslo2.setDocument(new LimitedLengthDocument(TextFieldLengths.PASSWORD_FIELD_LEN));
        tfImie.setDocument(new LimitedLengthDocument(TextFieldLengths.NAME_FIELD_LEN));
        tfNazwisko.setDocument(new LimitedLengthDocument(TextFieldLengths.SURNAME_FIELD_LEN));
        tfDzial.setDocument(new LimitedLengthDocument(TextFieldLengths.DZIAL_FIELD_LEN));
        tfStanowisko.setDocument(new LimitedLengthDocument(TextFieldLengths.STANOWISKO_FIELD_LEN));
        tfTelefon.setDocument(new LimitedLengthDocument(TextFieldLengths.TEL_FIELD_LEN));
        tfEmail.setDocument(new LimitedLengthDocument(TextFieldLengths.EMAIL_FIELD_LEN));
        tfEmailPrv.setDocument(new LimitedLengthDocument(TextFieldLengths.EMAIL_FIELD_LEN));
        // Index 0 is the Pan title and index 1 the Pani title; the stored title is mapped back to
        // an index by this order.
        cbTytul.addItem(new RodzajTytulu(PaymentDict.PAN_KOD, PaymentDict.PAN_NAZWA));
        cbTytul.addItem(new RodzajTytulu(PaymentDict.PANI_KOD, PaymentDict.PANI_NAZWA));
        wniosek = PrefRejestracjaInstDAO.getInstance().odczytDaneRejInst(PrefConnectionFactory.getRIConnection());
        // Only a stored request fills the form. The password fields are never refilled, so a
        // resend needs the password typed twice again.
        if (wniosek.getIdWniosku() > 0) {
            tfKodPartnera.setText(wniosek.getKodPartnera());
            tfOpis.setText(wniosek.getOpisInstalacji());
            tfLogin.setText(wniosek.getLogin());
            // The Pani code selects index 1; any other stored value, null included, falls back to
            // Pan.
            cbTytul.setSelectedIndex(PaymentDict.PANI_KOD.equals(wniosek.getTytul()) ? 1 : 0);
            tfImie.setText(wniosek.getImie());
            tfNazwisko.setText(wniosek.getNazwisko());
            tfDzial.setText(wniosek.getDzial());
            tfStanowisko.setText(wniosek.getStanowisko());
            tfTelefon.setText(wniosek.getTelefon());
            tfEmail.setText(wniosek.getEmail());
            tfEmailPrv.setText(wniosek.getPrivEmail());
        }
        // Runs in both cases, so the check button and status row match the stored request, or show
        // "nie wysłano" when there is none.
        pokazStatus();
    }

    /**
     * Maps the stored status code to text; an unknown code or null gives "?", since each
     * comparison calls equals on the constant.
     */
    private String opisStatusu() {
        String status = wniosek.getStatus();
        return WniosekRejInstDTO.WNIOSEK_REJINST_NOWY.equals(status) ? "oczekuje na akceptację"
                : WniosekRejInstDTO.WNIOSEK_REJINST_AKCP.equals(status) ? "zaakceptowany"
                : WniosekRejInstDTO.WNIOSEK_REJINST_ODRZ.equals(status) ? "odrzucony"
                : WniosekRejInstDTO.WNIOSEK_WYMAGA_UZUPELNIENIA_KOD.equals(status) ? WniosekRejInstDTO.WNIOSEK_WYMAGA_UZUPELNIENIA_NAZWA : "?";
    }

    private void pokazStatus() {
        // The check button is enabled only with a stored request, so a check always queries a
        // request number above zero.
        bCheck.setEnabled(wniosek.getIdWniosku() > 0);
        // E.g. request 17 awaiting acceptance shows "nr 17 z" and the stored timestamp, then
        // "oczekuje na akceptację" on the second line.
        lStatus.setText(wniosek.getIdWniosku() > 0
                ? "<html>nr " + wniosek.getIdWniosku() + " z " + wniosek.getTimestamp() + "<br>" + opisStatusu() + "</html>"
                : "nie wysłano");
    }

    /**
     * Partner code, login, names and both password entries are required. The request goes with the
     * stored installation GUID or a new one, which is then stored with the form.
     */
    private void bSendClicked() {
        // Required fields are checked after trimming, so text of only spaces counts as empty; the
        // optional text fields are sent as typed.
        if (tfKodPartnera.getText().trim().isEmpty() || tfLogin.getText().trim().isEmpty()
                || tfImie.getText().trim().isEmpty() || tfNazwisko.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Należy podać kod partnera, login, imię i nazwisko.", "Rejestracja instalacji", JOptionPane.WARNING_MESSAGE);
            return;
        }
        String haslo = new String(pHaslo1.getPassword());
        // The password is compared untrimmed; an empty password or one differing from the repeat
        // stops the send before anything is built.
        if (haslo.isEmpty() || !haslo.equals(new String(pHaslo2.getPassword()))) {
            JOptionPane.showMessageDialog(this, "Nie podano hasła lub podane hasło różni się od powtórzenia.", "Rejestracja instalacji", JOptionPane.WARNING_MESSAGE);
            return;
        }
        PrefRejestracjaInstDTO dto = new PrefRejestracjaInstDTO();
        dto.setKodPartnera(tfKodPartnera.getText().trim());
        dto.setOpisInstalacji(tfOpis.getText());
        dto.setLogin(tfLogin.getText().trim());
        dto.setHaslo(haslo);
        dto.setTytul(((RodzajTytulu) cbTytul.getSelectedItem()).getKod());
        dto.setImie(tfImie.getText().trim());
        dto.setNazwisko(tfNazwisko.getText().trim());
        dto.setDzial(tfDzial.getText());
        dto.setStanowisko(tfStanowisko.getText());
        dto.setTelefon(tfTelefon.getText());
        dto.setEmail(tfEmail.getText());
        dto.setPrivEmail(tfEmailPrv.getText());
        // Reusing the held GUID keeps every request of this installation under one GUID; a new one
        // is made only when none is held.
        String guid = GUIDContainer.isGUID() ? GUIDContainer.getGUID() : UUID.randomUUID().toString();
        try {
            // Nothing is stored before the service returns the request number, so a failed send
            // leaves preferences, GUIDContainer and wniosek unchanged, and a newly made GUID is
            // dropped.
            int nr = RejestracjaInstalacjiWSHelper.sendInstRegistrRequest(dto, guid);
            PrefGUIDDAO.getInstance().zapiszGUID(PrefConnectionFactory.getTechConnection(), guid);
            GUIDContainer.setGUID(guid);
            dto.setIdWniosku(nr);
            dto.setStatus(WniosekRejInstDTO.WNIOSEK_REJINST_NOWY);
            // The timestamp is kept as formatted text and shown as is in the status row.
            dto.setTimestamp(FormatHelper.formatDateTime(new Date()));
            PrefRejestracjaInstDAO.getInstance().zapiszDaneRejInst(PrefConnectionFactory.getRIConnection(), dto);
            // The stored form becomes the current request, so the status row and check button
            // follow it at once.
            wniosek = dto;
            pokazStatus();
            JOptionPane.showMessageDialog(this, "<html>Wniosek wysłano pod numerem " + nr
                    + ".<br>Po jego akceptacji przez INEE można się zalogować.</html>", "Rejestracja instalacji", JOptionPane.INFORMATION_MESSAGE);
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(RejestracjaInstalacjiDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Błąd podczas wysyłania wniosku", "Rejestracja instalacji", JOptionPane.ERROR_MESSAGE);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(RejestracjaInstalacjiDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "<html>Błąd podczas wysyłania wniosku<br><br>" + ex.getMessage() + " </html>",
                    "Rejestracja instalacji", JOptionPane.ERROR_MESSAGE);
        } catch (BackingStoreException ex) {
            Logger.getLogger(RejestracjaInstalacjiDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "<html>Błąd podczas zapisu danych wniosku<br><br>" + ex.getMessage() + " </html>",
                    "Rejestracja instalacji", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Asks the service for the state of the stored request; an accepted request is stored as
     * accepted and lets the program go on to the login.
     */
    private void bCheckClicked() {
        try {
            // The state is asked for the stored request number, not for the values now in the
            // form.
            String status = SprawdzStatusInstWSHelper.checkInstReqState(wniosek.getIdWniosku());
            Preferences pref = PrefConnectionFactory.getRIConnection();
            // Preferences are written only when the status changed.
            if (!status.equals(wniosek.getStatus())) {
                PrefRejestracjaInstDAO.getInstance().aktualizacjaStatusuWniosku(pref, status);
                // Set only after the save, so a save that fails keeps the old status in memory as
                // well as in preferences.
                wniosek.setStatus(status);
            }
            // All three are needed: the accepted status, a GUID held in GUIDContainer and a
            // non-empty stored partner code; an accepted request with an empty partner code keeps
            // contToNormal false.
            contToNormal = WniosekRejInstDTO.WNIOSEK_REJINST_AKCP.equals(status) && GUIDContainer.isGUID()
                    && wniosek.getKodPartnera() != null && !wniosek.getKodPartnera().isEmpty();
            pokazStatus();
            // The message gives the go-ahead to log in only with contToNormal; otherwise it
            // repeats the request number and the status text.
            JOptionPane.showMessageDialog(this, contToNormal ? "Wniosek został zaakceptowany. Po zamknięciu okna można się zalogować."
                    : "Status wniosku nr " + wniosek.getIdWniosku() + ": " + opisStatusu(), "Rejestracja instalacji", JOptionPane.INFORMATION_MESSAGE);
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(RejestracjaInstalacjiDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Błąd podczas sprawdzania statusu wniosku", "Rejestracja instalacji", JOptionPane.ERROR_MESSAGE);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(RejestracjaInstalacjiDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "<html>Błąd podczas sprawdzania statusu wniosku<br><br>" + ex.getMessage() + " </html>",
                    "Rejestracja instalacji", JOptionPane.ERROR_MESSAGE);
        } catch (BackingStoreException ex) {
            Logger.getLogger(RejestracjaInstalacjiDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "<html>Błąd podczas zapisu statusu wniosku<br><br>" + ex.getMessage() + " </html>",
                    "Rejestracja instalacji", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * @return true once the stored request is accepted, with its GUID and partner code stored
     */
    public boolean getContToNormal() {
        return contToNormal;
    }

    private javax.swing.JButton bCheck;
    private javax.swing.JButton bClose;
    private javax.swing.JButton bSend;
    private JComboBox<RodzajTytulu> cbTytul;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel lStatus;
    private JPasswordField pHaslo1;
    private JPasswordField pHaslo2;
    private JTextField tfDzial;
    private JTextField tfEmail;
    private JTextField tfEmailPrv;
    private JTextField tfImie;
    private JTextField tfKodPartnera;
    private JTextField tfLogin;
    private JTextField tfNazwisko;
    private JTextField tfOpis;
    private JTextField tfStanowisko;
    private JTextField tfTelefon;
}
