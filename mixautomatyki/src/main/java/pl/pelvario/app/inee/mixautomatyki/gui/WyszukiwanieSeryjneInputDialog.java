/*
 * Lets the user edit the list of search terms for a serial search in a text area, one term per
 * line. edycjaListyWyszukiwania splits the incoming string on commas, semicolons, spaces, tabs and
 * line breaks, shows the terms and opens the dialog. OK or Cancel then goes through zakonczEdycje,
 * which stores the result and hides the window. On OK the text is split the same way, upper-cased
 * and rejoined with the caller's separator; on Cancel the result is null.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class WyszukiwanieSeryjneInputDialog extends javax.swing.JDialog {
    
    private String listaWyszukiwaniaIn;
    private String listaWyszukiwaniaOut;
    /**
     * Join character for the OK result, set on each call to edycjaListyWyszukiwania and read by
     * przygotujWynik only after the user confirms.
     */
    private char separator;
    

    public WyszukiwanieSeryjneInputDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        taFiltry = new javax.swing.JTextArea();
        buttonOK = new javax.swing.JButton();
        buttonCancel = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog without going through
        // zakonczEdycje, so that path does not set the result field.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Edycja listy wyszukiwania seryjnego");
        setLocationByPlatform(true);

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

        buttonCancel.setText("Anuluj");
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 703, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(buttonOK, javax.swing.GroupLayout.PREFERRED_SIZE, 63, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(buttonCancel)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 421, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(buttonCancel)
                    .addComponent(buttonOK))
                .addContainerGap())
        );

        pack();
    }

    private void buttonOKActionPerformed(java.awt.event.ActionEvent evt) {
        zakonczEdycje(true);
    }

    private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {
        zakonczEdycje(false);
    }
    
    /**
     * Expects a non-null list, since parsujParametr reads its length.
     */
    public String edycjaListyWyszukiwania(String listaWyszukiwania, char separator) {
        this.listaWyszukiwaniaIn = listaWyszukiwania;
        this.separator = separator;
        taFiltry.setText(parsujParametr(listaWyszukiwania));
        // For a modal dialog this call blocks until OK or Cancel hides the window, so the next
        // line returns the value zakonczEdycje just stored. For a non-modal dialog it returns at
        // once.
        setVisible(true);
        return listaWyszukiwaniaOut;
    }

    private void zakonczEdycje(boolean ok) {
        if (ok) {
            // Reads the text area as the user left it, not the original input.
            listaWyszukiwaniaOut = przygotujWynik(taFiltry.getText());
        } else {
            listaWyszukiwaniaOut = null;
        }
        setVisible(false);
    }

    private String przygotujWynik(String text) {
        StringBuilder sb = new StringBuilder(text.length() + 100);
        // StringTokenizer skips runs of delimiters, so blank lines or doubled commas yield no
        // empty terms, and empty text gives an empty string.
        StringTokenizer tk = new StringTokenizer(text, ",;\t\r\n ");
        while (tk.hasMoreTokens()) {
            sb.append(tk.nextToken().trim().toUpperCase());
            // The separator goes only between terms, so "ab, cd\nef" with ';' becomes "AB;CD;EF".
            if (tk.hasMoreTokens()) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }
    
    private String parsujParametr(String text) {
        // The extra 100 only sets the initial capacity and does not affect the result.
        StringBuilder sb = new StringBuilder(text.length() + 100);
        StringTokenizer tk = new StringTokenizer(text, ",;\t\r\n ");
        while (tk.hasMoreTokens()) {
            sb.append(tk.nextToken());
            if (tk.hasMoreTokens()) {
                // Splits the same way as przygotujWynik but keeps the original case and puts each
                // term on its own line, e.g. "ab;cd" becomes "ab" and "cd" on two lines.
                sb.append('\n');
            } 
        }
        return sb.toString();
    }

    private JButton buttonCancel;
    private JButton buttonOK;
    private JScrollPane jScrollPane1;
    private JTextArea taFiltry;

}
