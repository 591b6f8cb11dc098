/*
 * Dialog showing one product image above a close button. The constructor builds the layout once;
 * showProductImage sets the title, puts the image, bounded by the screen size, into the label, and
 * then sizes, centres and shows the dialog.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;

/**
 * Zdjęcie produktu w pełnym rozmiarze, zmniejszone tylko gdy nie mieści się na ekranie.
 */
public class ProductImageDialog extends javax.swing.JDialog {

    public ProductImageDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setIconImage(ImgTool.getWindowIcon());
    }

    private void initComponents() {

        lImage = new javax.swing.JLabel();
        bClose = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        lImage.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        bClose.setText("Zamknij");
        bClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dispose();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(lImage, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(bClose)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lImage, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(bClose)
                        .addContainerGap())
        );
        // With the close button as default button, Enter closes the dialog too.
        getRootPane().setDefaultButton(bClose);
    }

    /**
     * Shows the image of the product, titled with its MLFB code.
     */
    public void showProductImage(String mlfb, Image image) {
        setTitle(mlfb);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // The bound is the screen less 100 pixels of width and 150 of height, leaving room for the
        // dialog's border and the button; on a 1920 by 1080 screen the image is fitted into 1820
        // by 930.
        lImage.setIcon(new ImageIcon(ImgTool.fitTo(image, screen.width - 100, screen.height - 150)));
        // pack follows setIcon so the dialog takes the image's size, and centring follows pack so
        // it uses the final size; for a modal dialog setVisible returns only after it is closed.
        pack();
        setLocationRelativeTo(getParent());
        setVisible(true);
    }

    private javax.swing.JButton bClose;
    private javax.swing.JLabel lImage;
}
