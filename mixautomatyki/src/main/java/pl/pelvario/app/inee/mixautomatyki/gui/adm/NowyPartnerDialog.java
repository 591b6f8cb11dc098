/*
 * Builds a partner form, optionally filled from a prefill PartnerDTO, and on Zapisz sends a
 * PartnerDTO assembled from the form to AdministracjaWSHelper.zapiszPartnera. The combos get fixed
 * dictionary items before the prefill is applied, because selecting a prefilled code needs the
 * items to be present. After a successful save the dialog records the saved partner code, which a
 * caller can read through getKodZapisanegoPartnera once the dialog has closed; a failed save keeps
 * the dialog open. Subclasses adjust it after the constructor, as EdytujPartneraDialog does by
 * making the code field read-only.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.adm;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import pl.pelvario.app.inee.mixautomatyki.CredentialsDict;
import pl.pelvario.app.inee.mixautomatyki.PaymentDict;
import pl.pelvario.app.inee.mixautomatyki.gui.FormularzLayout;
import pl.pelvario.app.inee.mixautomatyki.gui.LimitedLengthDocument;
import pl.pelvario.app.inee.mixautomatyki.model.CodeValueComboItem;
import pl.pelvario.app.inee.mixautomatyki.model.PartnerDTO;
import pl.pelvario.app.inee.mixautomatyki.model.RodzajZaplaty;
import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;
import pl.pelvario.app.inee.mixautomatyki.utils.TextFieldLengths;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.AdministracjaWSHelper;

/**
 * Dialog nowego partnera. The form may be prefilled, e.g. with the company described in a user
 * registration request; the partner is saved under the code typed in.
 */
public class NowyPartnerDialog extends javax.swing.JDialog {

    /**
     * May be null, which leaves every text field empty and each combo on its first item.
     */
    private final PartnerDTO prefill;
    /**
     * Set only after the service accepted the save; cancelling, closing the window or any failed
     * attempt leaves it null.
     */
    private String kodZapisanegoPartnera = null;

    /**
     * Unlike the other dialogs here, prefill comes between parent and modal.
     */
    public NowyPartnerDialog(java.awt.Frame parent, PartnerDTO prefill, boolean modal) {
        super(parent, modal);
        this.prefill = prefill;
        initComponents();
        initComponentsEx();
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        tfKod = new JTextField();
        tfNazwa = new JTextField();
        tfOpis = new JTextField();
        tfNip = new JTextField();
        tfUlica = new JTextField();
        tfNumer = new JTextField();
        tfKodPocztowy = new JTextField();
        tfMiasto = new JTextField();
        tfKraj = new JTextField();
        cbRodzajMix = new JComboBox<>();
        cbRodzajIpc = new JComboBox<>();
        cbRodzajAdapters = new JComboBox<>();
        cbTerminPlatnosci = new JComboBox<>();
        bSave = new javax.swing.JButton();
        bCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("MixAutomatyki - Nowy partner");

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pl/pelvario/app/inee/mixautomatyki/res/logo_mini.jpg"))); // NOI18N

        jLabel2.setText("Dane partnera systemu MixAutomatyki");

        bSave.setText("Zapisz");
        bSave.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NowyPartnerDialog.this.bSaveActionPerformed(evt);
            }
        });

        bCancel.setText("Anuluj");
        bCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NowyPartnerDialog.this.bCancelActionPerformed(evt);
            }
        });

        // Labels and fields are listed in matching order, thirteen of each, label i naming field
        // i; a new field needs an entry at the same position in both arrays.
        String[] labels = {"Kod partnera", "Nazwa", "Opis", "NIP", "Ulica", "Numer", "Kod pocztowy", "Miasto", "Kraj",
            "Rodzaj MIX", "Rodzaj IPC", "Rodzaj ADAPTERS", "Termin płatności"};
        JComponent[] fields = {tfKod, tfNazwa, tfOpis, tfNip, tfUlica, tfNumer, tfKodPocztowy, tfMiasto, tfKraj,
            cbRodzajMix, cbRodzajIpc, cbRodzajAdapters, cbTerminPlatnosci};

        // The label texts are turned into JLabels one by one because FormularzLayout.uloz takes
        // JLabel objects.
        JLabel[] etykiety = new JLabel[labels.length];
        for (int i = 0; i < labels.length; i++) {
            etykiety[i] = new JLabel(labels[i]);
        }
        FormularzLayout.uloz(getContentPane(), jLabel1, jLabel2, etykiety, fields, bSave, bCancel);

        pack();
    }

    private void bSaveActionPerformed(java.awt.event.ActionEvent evt) {
        bSaveClicked();
    }

    private void bCancelActionPerformed(java.awt.event.ActionEvent evt) {
        // Nothing is sent and kodZapisanegoPartnera stays null.
        setVisible(false);
        dispose();
    }

    /**
     * Fills the combos and, with a prefill, the fields.
     */
    private void initComponentsEx() {
        setIconImage(ImgTool.getWindowIcon());
        // Only the partner code field is length-limited; setting the document first means
        // prefilled text also passes through the limit.
        tfKod.setDocument(new LimitedLengthDocument(TextFieldLengths.KOD_PART_FIELD_LEN));
        // The three rodzaj combos get the same five tiers in the same order, so a tier sits at the
        // same index in all three.
        for (JComboBox<CodeValueComboItem> cb : new JComboBox[] {cbRodzajMix, cbRodzajIpc, cbRodzajAdapters}) {
            cb.addItem(new CodeValueComboItem(CredentialsDict.RODZ_PART_STANDARD_KOD, CredentialsDict.RODZ_PART_STANDARD_NAZWA));
            cb.addItem(new CodeValueComboItem(CredentialsDict.RODZ_PART_SILVER_KOD, CredentialsDict.RODZ_PART_SILVER_NAZWA));
            cb.addItem(new CodeValueComboItem(CredentialsDict.RODZ_PART_GOLD_KOD, CredentialsDict.RODZ_PART_GOLD_NAZWA));
            cb.addItem(new CodeValueComboItem(CredentialsDict.RODZ_PART_SUPERSPECIAL_KOD, CredentialsDict.RODZ_PART_SUPERSPECIAL_NAZWA));
            cb.addItem(new CodeValueComboItem(CredentialsDict.RODZ_PART_INEE_KOD, CredentialsDict.RODZ_PART_INEE_NAZWA));
        }
        // Six payment terms, prepayment first; the first item added stays selected unless a
        // prefill picks another.
        cbTerminPlatnosci.addItem(new RodzajZaplaty(PaymentDict.PLATNOSC_PRZEDPLATA_KOD, PaymentDict.PLATNOSC_PRZEDPLATA_NAZWA));
        cbTerminPlatnosci.addItem(new RodzajZaplaty(PaymentDict.PLATNOSC_PRZELEW7_KOD, PaymentDict.PLATNOSC_PRZELEW7_NAZWA));
        cbTerminPlatnosci.addItem(new RodzajZaplaty(PaymentDict.PLATNOSC_PRZELEW14_KOD, PaymentDict.PLATNOSC_PRZELEW14_NAZWA));
        cbTerminPlatnosci.addItem(new RodzajZaplaty(PaymentDict.PLATNOSC_PRZELEW30_KOD, PaymentDict.PLATNOSC_PRZELEW30_NAZWA));
        cbTerminPlatnosci.addItem(new RodzajZaplaty(PaymentDict.PLATNOSC_PRZELEW45_KOD, PaymentDict.PLATNOSC_PRZELEW45_NAZWA));
        cbTerminPlatnosci.addItem(new RodzajZaplaty(PaymentDict.PLATNOSC_PRZELEW60_KOD, PaymentDict.PLATNOSC_PRZELEW60_NAZWA));
        // Fields are filled only after every combo has its items, since a selection can only point
        // at an existing item.
        if (prefill != null) {
            tfKod.setText(prefill.getKodPartnera());
            tfNazwa.setText(prefill.getNazwa());
            tfOpis.setText(prefill.getOpis());
            tfNip.setText(prefill.getNipVat());
            tfUlica.setText(prefill.getUlica());
            tfNumer.setText(prefill.getNumer());
            tfKodPocztowy.setText(prefill.getKodPocztowy());
            tfMiasto.setText(prefill.getMiasto());
            tfKraj.setText(prefill.getKraj());
            // A prefill code with no matching item leaves that combo on its first item.
            wybierz(cbRodzajMix, prefill.getKodRodzajuMix());
            wybierz(cbRodzajIpc, prefill.getKodRodzajuIpc());
            wybierz(cbRodzajAdapters, prefill.getKodRodzajuAdapters());
            // wybierz cannot take this combo, as its parameter type is
            // JComboBox<CodeValueComboItem>; the matching here works the same way, the last match
            // winning.
            for (int i = 0; i < cbTerminPlatnosci.getItemCount(); i++) {
                if (cbTerminPlatnosci.getItemAt(i).getKod().equals(prefill.getKodTerminuPlatnosci())) {
                    cbTerminPlatnosci.setSelectedIndex(i);
                }
            }
        }
        getRootPane().setDefaultButton(bSave);
    }

    /**
     * Scans all items without stopping, so if two carried the same code the later one would end up
     * selected; a null or unknown kod matches nothing and leaves the selection unchanged.
     */
    private static void wybierz(JComboBox<CodeValueComboItem> cb, String kod) {
        for (int i = 0; i < cb.getItemCount(); i++) {
            if (cb.getItemAt(i).getKod().equals(kod)) {
                cb.setSelectedIndex(i);
            }
        }
    }

    /**
     * The code of the partner field cannot be changed when editing an existing partner.
     */
    protected void zablokujKodPartnera() {
        tfKod.setEditable(false);
    }

    /**
     * @return the code the partner was saved under, or null when nothing was saved
     */
    public String getKodZapisanegoPartnera() {
        return kodZapisanegoPartnera;
    }

    /**
     * Code and name are required; the dialog stays open on a refusal so the user can correct it.
     */
    private void bSaveClicked() {
        // Trimming makes a code or name of only spaces count as empty.
        if (tfKod.getText().trim().isEmpty() || tfNazwa.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Należy podać kod i nazwę partnera.", "Dane partnera", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // A fresh DTO is filled only from the form, so values of the prefill that have no field on
        // it are not sent.
        PartnerDTO p = new PartnerDTO();
        // Only the code is trimmed before sending; the other text fields are sent as typed, so a
        // name with leading spaces keeps them.
        p.setKodPartnera(tfKod.getText().trim());
        p.setNazwa(tfNazwa.getText());
        p.setOpis(tfOpis.getText());
        p.setNipVat(tfNip.getText());
        p.setUlica(tfUlica.getText());
        p.setNumer(tfNumer.getText());
        p.setKodPocztowy(tfKodPocztowy.getText());
        p.setMiasto(tfMiasto.getText());
        p.setKraj(tfKraj.getText());
        // The combos always hold items with the first selected by default, so getSelectedItem has
        // an item to cast.
        p.setKodRodzajuMix(((CodeValueComboItem) cbRodzajMix.getSelectedItem()).getKod());
        p.setKodRodzajuIpc(((CodeValueComboItem) cbRodzajIpc.getSelectedItem()).getKod());
        p.setKodRodzajuAdapters(((CodeValueComboItem) cbRodzajAdapters.getSelectedItem()).getKod());
        p.setKodTerminuPlatnosci(((RodzajZaplaty) cbTerminPlatnosci.getSelectedItem()).getKod());
        try {
            // If this throws, the lines below are skipped, so kodZapisanegoPartnera stays null and
            // the dialog stays open.
            AdministracjaWSHelper.zapiszPartnera(p);
            kodZapisanegoPartnera = p.getKodPartnera();
            JOptionPane.showMessageDialog(this, "Dane partnera zostały zapisane.", "Dane partnera", JOptionPane.INFORMATION_MESSAGE);
            // Closing only after the code is recorded lets the caller read it from
            // getKodZapisanegoPartnera once the dialog has closed.
            setVisible(false);
            dispose();
        } catch (MixAutomatykiAppWSException ex) {
            // The generic exception gets a fixed message; the Show variant below also shows its
            // own message text.
            Logger.getLogger(NowyPartnerDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Błąd podczas zapisu danych partnera", "Dane partnera", JOptionPane.ERROR_MESSAGE);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(NowyPartnerDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "<html>Błąd podczas zapisu danych partnera<br><br>" + ex.getMessage() + " </html>",
                    "Dane partnera", JOptionPane.ERROR_MESSAGE);
        }
    }

    private javax.swing.JButton bCancel;
    private javax.swing.JButton bSave;
    private JComboBox<CodeValueComboItem> cbRodzajAdapters;
    private JComboBox<CodeValueComboItem> cbRodzajIpc;
    private JComboBox<CodeValueComboItem> cbRodzajMix;
    private JComboBox<RodzajZaplaty> cbTerminPlatnosci;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JTextField tfKod;
    private JTextField tfKodPocztowy;
    private JTextField tfKraj;
    private JTextField tfMiasto;
    private JTextField tfNazwa;
    private JTextField tfNip;
    private JTextField tfNumer;
    private JTextField tfOpis;
    private JTextField tfUlica;
}
