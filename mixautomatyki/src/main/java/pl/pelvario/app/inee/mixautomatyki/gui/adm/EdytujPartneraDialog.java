package pl.pelvario.app.inee.mixautomatyki.gui.adm;

import pl.pelvario.app.inee.mixautomatyki.model.PartnerDTO;

/**
 * Dialog edycji partnera: the partner form filled with the partner's data; the partner code
 * identifies the partner and stays as it is.
 */
public class EdytujPartneraDialog extends NowyPartnerDialog {

    public EdytujPartneraDialog(java.awt.Frame parent, boolean modal, PartnerDTO partner) {
        super(parent, partner, modal);
        setTitle("MixAutomatyki - Edycja partnera");
        zablokujKodPartnera();
    }
}
