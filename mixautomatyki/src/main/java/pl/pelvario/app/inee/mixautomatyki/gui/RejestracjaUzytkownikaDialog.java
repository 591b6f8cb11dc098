/*
 * Opens the inherited user registration form for the partner returned by
 * LoggedUserContainer.getPartner(), changing only the window title; validation and saving work as
 * in DodajUzytkownikaDialog.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import pl.pelvario.app.inee.mixautomatyki.LoggedUserContainer;
import pl.pelvario.app.inee.mixautomatyki.gui.adm.DodajUzytkownikaDialog;

/**
 * Wniosek o rejestrację nowego użytkownika partnera zalogowanego operatora.
 */
public class RejestracjaUzytkownikaDialog extends DodajUzytkownikaDialog {

    public RejestracjaUzytkownikaDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal, LoggedUserContainer.getPartner());
        setTitle("MixAutomatyki - Rejestracja użytkownika");
    }
}
