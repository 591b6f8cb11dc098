/*
 * Button labelled "Parametry..." that opens the parameter editor for the rule selected in its
 * UstawieniaKalkDialog. It first checks that a row is selected and that the rule's formula code is
 * not ParametryObliczenDAOWS.EMPTY_CODE.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.calc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import pl.pelvario.app.inee.mixautomatyki.dao.ParametryObliczenDAOWS;

public class ParamButton extends JButton {

    private final UstawieniaKalkDialog dialog;

    ParamButton(UstawieniaKalkDialog dialog) {
        super();
        this.setText("Parametry...");
        this.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                clicked(ae);
            }
        });
        this.dialog = dialog;
    }

    private void clicked(ActionEvent evt) {

        if (dialog.getSelectedRegula() == null) {
            JOptionPane.showMessageDialog(this.dialog, "Brak wybranego wiersza", "Edycja formuly", JOptionPane.WARNING_MESSAGE);
        } else if (dialog.getSelectedRegula().getFormula().getKod().equals(ParametryObliczenDAOWS.EMPTY_CODE)) {
            JOptionPane.showMessageDialog(this.dialog, "Brak wybranej formuly", "Edycja formuly", JOptionPane.WARNING_MESSAGE);
        } else {
            // The dialog is modal, so setVisible blocks until it closes, and updateZapisDlaReguly
            // then sees any parameters the dialog saved into the rule.
            ParamFormulyDialog d = new ParamFormulyDialog(dialog.getParentFrame(), true, dialog.getSelectedRegula());
            d.setLocationRelativeTo(dialog);
            d.setVisible(true);
            dialog.updateZapisDlaReguly();
        }
    }

}
