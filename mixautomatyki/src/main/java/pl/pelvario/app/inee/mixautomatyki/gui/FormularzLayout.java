/*
 * Lays out a form dialog's content pane with GroupLayout: a top row with logo and title, one row
 * per label and field pair, then a row of buttons at the bottom right. The vertical sequence of
 * rows is built while the pairs are added and is finished with the button row when the vertical
 * group is set. The label column, field column and button row feed the horizontal group.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.awt.Container;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Layout of the form dialogs: logo and title at the top, a column of labels beside a column of
 * fields, the buttons at the bottom right.
 */
public class FormularzLayout {

    /**
     * Labels and fields are paired by index; fields must hold at least labels.length entries, and
     * any field past that count is not placed. With no buttons the bottom row holds only its gaps.
     */
    public static void uloz(Container pane, JLabel logo, JLabel title, JLabel[] labels, JComponent[] fields, JButton... buttons) {
        GroupLayout layout = new GroupLayout(pane);
        pane.setLayout(layout);
        GroupLayout.ParallelGroup labelColumn = layout.createParallelGroup(GroupLayout.Alignment.TRAILING);
        GroupLayout.ParallelGroup fieldColumn = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup rows = layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(logo)
                        .addComponent(title))
                .addGap(15, 15, 15);
        for (int i = 0; i < labels.length; i++) {
            labelColumn.addComponent(labels[i]);
            // Minimum and maximum both equal the preferred width of 280, so every field, of
            // whatever type, is exactly 280 pixels wide and the field column lines up.
            fieldColumn.addComponent(fields[i], GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE);
            // Each row aligns label and field on their baseline and keeps the field at its
            // preferred height, so extra dialog height never goes to the fields.
            rows.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(labels[i])
                    .addComponent(fields[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED);
        }
        // The stretchable leading gap pushes the buttons to the right edge; each button, the last
        // included, is followed by an 18 pixel gap.
        GroupLayout.SequentialGroup buttonRow = layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
        GroupLayout.ParallelGroup buttonLine = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
        for (JButton b : buttons) {
            buttonRow.addComponent(b).addGap(18, 18, 18);
            buttonLine.addComponent(b);
        }
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(logo)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(title)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addGroup(labelColumn)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(fieldColumn)
                        .addContainerGap(20, Short.MAX_VALUE))
                .addGroup(GroupLayout.Alignment.TRAILING, buttonRow)
        );
        // rows already holds the top gap, the title row and the field rows; the gap, the buttons
        // and the closing container gap are appended here to end the column.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(rows
                        .addGap(15, 15, 15)
                        .addGroup(buttonLine)
                        .addContainerGap())
        );
    }
}
