/*
 * Opens the user form in edit mode for an existing user: it fetches the partner list, keeps the
 * partner whose id equals the user's partner id, then shows that partner and fills the form
 * through edytuj. If the list cannot be fetched, an error is shown and the partner label stays
 * "?".
 */
package pl.pelvario.app.inee.mixautomatyki.gui.adm;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import pl.pelvario.app.inee.mixautomatyki.dao.PartnerDAOWS;
import pl.pelvario.app.inee.mixautomatyki.model.PartnerDTO;
import pl.pelvario.app.inee.mixautomatyki.model.UzytkownikDTO;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;

/**
 * Dialog edycji danych użytkownika. The user's partner, whose code the service needs, is found in
 * the partner list by the user's partner id.
 */
public class EdytujUzytkownikaDialog extends DodajUzytkownikaDialog {

    public EdytujUzytkownikaDialog(java.awt.Frame parent, boolean modal, UzytkownikDTO uzytkownik) {
        // No partner is known yet, so the superclass first labels it "?".
        super(parent, modal, null);
        setTitle("MixAutomatyki - Edycja użytkownika");
        try {
            for (PartnerDTO p : PartnerDAOWS.getInstance().getPartnersList()) {
                // No break: if several partners matched, the last one would be kept.
                if (p.getId() == uzytkownik.getIdPartnera()) {
                    partner = p;
                }
            }
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(EdytujUzytkownikaDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Błąd podczas pobierania partnera użytkownika", "Dane użytkownika", JOptionPane.ERROR_MESSAGE);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(EdytujUzytkownikaDialog.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "<html>Błąd podczas pobierania partnera użytkownika<br><br>" + ex.getMessage() + " </html>",
                    "Dane użytkownika", JOptionPane.ERROR_MESSAGE);
        }
        pokazPartnera();
        // Called after super() so the text goes into the length-limited documents set up there.
        edytuj(uzytkownik);
    }
}
