package pl.pelvario.app.inee.mixautomatyki.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows the popup menu at the pointer on the platform's popup trigger (press or release), after
 * giving the clicked component the focus, on which the menu's editor kit actions act.
 */
public class PopupListener extends MouseAdapter {

    private final JPopupMenu popup;

    public PopupListener(JPopupMenu popup) {
        this.popup = popup;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    private void showPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            e.getComponent().requestFocusInWindow();
            popup.show(e.getComponent(), e.getX(), e.getY());
        }
    }
}
