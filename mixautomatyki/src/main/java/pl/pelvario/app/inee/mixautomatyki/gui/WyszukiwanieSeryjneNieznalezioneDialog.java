/*
 * Shows, in a read-only text area, the search terms for which a serial search found no products,
 * one per line. pokazProdukty fills the area and opens the dialog, and the OK button only hides
 * the window again. The layout places a fixed message label above the scrolled list, with the OK
 * button at the bottom right.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class WyszukiwanieSeryjneNieznalezioneDialog extends javax.swing.JDialog {

    public WyszukiwanieSeryjneNieznalezioneDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        taFiltry = new javax.swing.JTextArea();
        buttonOK = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();

        // The frame's close button disposes the dialog, while OK only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Wynik wyszukiwania seryjnego - produkty nie znalezione");
        setLocationByPlatform(true);

        // Read-only because the area only reports terms and nothing reads its text back.
        taFiltry.setEditable(false);
        taFiltry.setColumns(20);
        taFiltry.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        taFiltry.setRows(5);
        jScrollPane1.setViewportView(taFiltry);

        buttonOK.setText("OK");
        buttonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOKActionPerformed(evt);
            }
        });

        jLabel1.setText("Nie znaleziono produkt\u00f3w dla poni\u017cszych kryteri\u00f3w wyszukiwania:");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane stretches with the window, while the label and the 63-pixel-wide OK
        // button keep their preferred sizes. A flexible gap pushes OK to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(buttonOK, javax.swing.GroupLayout.PREFERRED_SIZE, 63, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically, the scroll pane takes all extra height between the label and the button.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 334, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(buttonOK)
                .addContainerGap())
        );

        pack();
    }

    private void buttonOKActionPerformed(java.awt.event.ActionEvent evt) {
        zakoncz();
    }

    /**
     * Expects a non-null list. Each entry is followed by a newline, so ["A","B"] shows as two
     * lines with a trailing line break, and an empty list leaves the area blank.
     */
    public void pokazProdukty(List<String> produkty) {
        StringBuilder sb = new StringBuilder();
        for (String s : produkty) {
            sb.append(s);
            sb.append('\n');
        }
        taFiltry.setText(sb.toString());
        // For a modal dialog this blocks until OK hides the window, and the caller resumes after
        // that.
        setVisible(true);
    }

    /**
     * Hides without disposing, so the dialog and its components stay allocated for a later
     * pokazProdukty call.
     */
    private void zakoncz() {
        setVisible(false);
    }

    private JButton buttonOK;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JTextArea taFiltry;

}
