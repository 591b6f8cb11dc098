/*
 * Builds a form for a partner's user and, on Zapisz, validates it, copies the fields into a
 * UzytkownikDTO and sends it through AdministracjaWSHelper. With no edited user the call files a
 * registration request and shows the request number it returns; after edytuj has been called, the
 * same form updates the existing user instead. The constructor lays out the widgets first and only
 * then attaches length-limited documents, combo items and the partner label, so subclasses that
 * call edytuj or pokazPartnera after super() work on fully prepared fields. The partner's code
 * accompanies every save call.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.adm;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import pl.pelvario.app.inee.mixautomatyki.PaymentDict;
import pl.pelvario.app.inee.mixautomatyki.gui.FormularzLayout;
import pl.pelvario.app.inee.mixautomatyki.gui.LimitedLengthDocument;
import pl.pelvario.app.inee.mixautomatyki.model.PartnerDTO;
import pl.pelvario.app.inee.mixautomatyki.model.RodzajTytulu;
import pl.pelvario.app.inee.mixautomatyki.model.UzytkownikDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;
import pl.pelvario.app.inee.mixautomatyki.utils.TextFieldLengths;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.AdministracjaWSHelper;

/**
 * Dialog dodania użytkownika partnera. Saving files a user registration request; the user is
 * created when the request is accepted. EdytujUzytkownikaDialog uses the same form for the data of
 * an existing user.
 */
public class DodajUzytkownikaDialog extends javax.swing.JDialog {

    /**
     * Protected so subclasses can set or replace it after the constructor; it must be non-null by
     * the time Zapisz is pressed, as its code is read there.
     */
    protected PartnerDTO partner;
    /** The user being edited; null while a new user is registered. */
    private UzytkownikDTO edytowany = null;

    public DodajUzytkownikaDialog(java.awt.Frame parent, boolean modal, PartnerDTO partner) {
        super(parent, modal);
        this.partner = partner;
        initComponents();
        initComponentsEx();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        lPartner = new JLabel();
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
        bSave = new javax.swing.JButton();
        bCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("MixAutomatyki - Nowy użytkownik");

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pl/pelvario/app/inee/mixautomatyki/res/logo_mini.jpg"))); // NOI18N

        jLabel2.setText("Wniosek o rejestrację użytkownika systemu MixAutomatyki");

        bSave.setText("Zapisz");
        bSave.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DodajUzytkownikaDialog.this.bSaveActionPerformed(evt);
            }
        });

        bCancel.setText("Anuluj");
        bCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DodajUzytkownikaDialog.this.bCancelActionPerformed(evt);
            }
        });

        lHaslo1 = new JLabel("Hasło");
        lHaslo2 = new JLabel("Powtórz hasło");
        // Labels and fields are listed in matching order, twelve of each, label i naming field i;
        // a new field needs an entry at the same position in both arrays. The password labels are
        // kept in fields so edytuj can hide them together with their inputs.
        JLabel[] labels = {new JLabel("Partner"), new JLabel("Login"), lHaslo1, lHaslo2, new JLabel("Tytuł"), new JLabel("Imię"),
            new JLabel("Nazwisko"), new JLabel("Dział"), new JLabel("Stanowisko"), new JLabel("Telefon"), new JLabel("E-mail"),
            new JLabel("E-mail prywatny")};
        JComponent[] fields = {lPartner, tfLogin, pHaslo1, pHaslo2, cbTytul, tfImie, tfNazwisko, tfDzial, tfStanowisko,
            tfTelefon, tfEmail, tfEmailPrv};

        FormularzLayout.uloz(getContentPane(), jLabel1, jLabel2, labels, fields, bSave, bCancel);

        pack();
    }

    private void bSaveActionPerformed(java.awt.event.ActionEvent evt) {
        bSaveClicked();
    }

    /**
     * Nothing is sent; the dialog is hidden and released, the same as closing its window, which
     * uses DISPOSE_ON_CLOSE.
     */
    private void bCancelActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
        dispose();
    }

    private void initComponentsEx() {
        // Each setDocument replaces the field's document and with it any text already in it, so
        // this runs before any text is filled in; edytuj, called later, writes into the limited
        // documents.
        setIconImage(ImgTool.getWindowIcon());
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
        // Index 0 is the male title and index 1 the female one; edytuj relies on this order when
        // picking the selection, and the first item added becomes the default selection.
        cbTytul.addItem(new RodzajTytulu(PaymentDict.PAN_KOD, PaymentDict.PAN_NAZWA));
        cbTytul.addItem(new RodzajTytulu(PaymentDict.PANI_KOD, PaymentDict.PANI_NAZWA));
        pokazPartnera();
        // Enter anywhere in the form triggers Zapisz.
        getRootPane().setDefaultButton(bSave);
    }

    protected void pokazPartnera() {
        // With partner name Nazwa and code P01 the label reads "Nazwa (P01)"; a null partner shows
        // "?" until pokazPartnera is called again.
        lPartner.setText(partner != null ? partner.getNazwa() + " (" + partner.getKodPartnera() + ")" : "?");
    }

    /**
     * Switches the form to the data of an existing user: login and password cannot be changed.
     */
    protected void edytuj(UzytkownikDTO uzytkownik) {
        // Once set, later saves take the edit path and skip the password check.
        edytowany = uzytkownik;
        tfLogin.setText(uzytkownik.getLogin());
        tfLogin.setEditable(false);
        pHaslo1.setVisible(false);
        pHaslo2.setVisible(false);
        lHaslo1.setVisible(false);
        lHaslo2.setVisible(false);
        // Only a title equal to PANI_KOD selects the second item; any other value, including null,
        // selects the first.
        cbTytul.setSelectedIndex(PaymentDict.PANI_KOD.equals(uzytkownik.getTytul()) ? 1 : 0);
        tfImie.setText(uzytkownik.getImie());
        tfNazwisko.setText(uzytkownik.getNazwisko());
        tfDzial.setText(uzytkownik.getDzial());
        tfStanowisko.setText(uzytkownik.getStanowisko());
        tfTelefon.setText(uzytkownik.getTelefon());
        tfEmail.setText(uzytkownik.getEmail());
        tfEmailPrv.setText(uzytkownik.getPrywatnyAdresEmail());
        jLabel2.setText("Dane użytkownika systemu MixAutomatyki");
    }

    /**
     * Login, first name and surname are required, and for a new user both password entries,
     * which must be identical. The dialog stays open on a refusal or an error.
     */
    private void bSaveClicked() {
        // Trimming means a field holding only spaces counts as empty.
        if (tfLogin.getText().trim().isEmpty() || tfImie.getText().trim().isEmpty() || tfNazwisko.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Należy podać login, imię i nazwisko.", "Dane użytkownika", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Both entries are turned into Strings and compared; two empty entries would match, so the
        // length check on the first entry is what rejects a missing password. Editing skips this
        // check.
        if (edytowany == null && (pHaslo1.getPassword().length == 0 || !new String(pHaslo1.getPassword()).equals(new String(pHaslo2.getPassword())))) {
            JOptionPane.showMessageDialog(this, "Nie podano hasła lub podane hasło różni się od powtórzenia.", "Dane użytkownika", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // When editing, the object passed to edytuj is filled in place, so the caller's DTO holds
        // the form values even if the service call below fails.
        UzytkownikDTO u = edytowany != null ? edytowany : new UzytkownikDTO();
        // Login, first name and surname are stored trimmed; the remaining text fields go in
        // exactly as typed.
        u.setLogin(tfLogin.getText().trim());
        u.setHaslo(new String(pHaslo1.getPassword()));
        // The combo always has two items and a selection, so the cast and getKod have an item to
        // work on.
        u.setTytul(((RodzajTytulu) cbTytul.getSelectedItem()).getKod());
        u.setImie(tfImie.getText().trim());
        u.setNazwisko(tfNazwisko.getText().trim());
        u.setDzial(tfDzial.getText());
        u.setStanowisko(tfStanowisko.getText());
        u.setTelefon(tfTelefon.getText());
        u.setEmail(tfEmail.getText());
        u.setPrywatnyAdresEmail(tfEmailPrv.getText());
        try {
            if (edytowany != null) {
                AdministracjaWSHelper.edytujOperatora(u, partner.getKodPartnera());
                JOptionPane.showMessageDialog(this, "Dane użytkownika zostały zapisane.", "Dane użytkownika", JOptionPane.INFORMATION_MESSAGE);
            } else {
                // The returned number identifies the filed request and is only shown to the user.
                int nr = AdministracjaWSHelper.dodajOperatora(u, partner.getKodPartnera());
                JOptionPane.showMessageDialog(this, "<html>Wniosek o rejestrację użytkownika zapisano pod numerem " + nr
                        + ".<br>Użytkownik pojawi się na liście po akceptacji wniosku.</html>", "Dane użytkownika", JOptionPane.INFORMATION_MESSAGE);
            }
            // Reached only when the service call returned without an exception.
            setVisible(false);
            dispose();
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(DodajUzytkownikaDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Błąd podczas zapisu danych użytkownika", "Dane użytkownika", JOptionPane.ERROR_MESSAGE);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(DodajUzytkownikaDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "<html>Błąd podczas zapisu danych użytkownika<br><br>" + ex.getMessage() + " </html>",
                    "Dane użytkownika", JOptionPane.ERROR_MESSAGE);
        }
    }

    private javax.swing.JButton bCancel;
    private javax.swing.JButton bSave;
    private JComboBox<RodzajTytulu> cbTytul;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel lHaslo1;
    private JLabel lHaslo2;
    private JLabel lPartner;
    private JPasswordField pHaslo1;
    private JPasswordField pHaslo2;
    private JTextField tfDzial;
    private JTextField tfEmail;
    private JTextField tfEmailPrv;
    private JTextField tfImie;
    private JTextField tfLogin;
    private JTextField tfNazwisko;
    private JTextField tfStanowisko;
    private JTextField tfTelefon;
}
