/*
 * Keeps the last component that permanently held keyboard focus and, when a menu item fires, looks
 * up the action named by the item's command in that component's action map and runs it there.
 * Tracking the permanent owner matters because opening a menu moves focus only temporarily.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Runs a menu item's transfer action (copy, cut, paste: the action command names it) on the
 * component that last held the focus.
 */
public class TransferActionListener implements ActionListener, PropertyChangeListener {

    private JComponent focusOwner = null;

    public TransferActionListener() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        if ("permanentFocusOwner".equals(e.getPropertyName())) {
            Object o = e.getNewValue();
            // Focus moving to a non-Swing component or to nothing clears the target, so later menu
            // commands do nothing until a Swing component gains focus again.
            focusOwner = o instanceof JComponent ? (JComponent) o : null;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (focusOwner != null) {
            Action a = focusOwner.getActionMap().get(e.getActionCommand());
            if (a != null) {
                a.actionPerformed(new ActionEvent(focusOwner, ActionEvent.ACTION_PERFORMED, null));
            }
        }
    }
}
