/*
 * Dialog for renaming one tree node in Polish, German and English, keeping three trees in step.
 * The constructor takes a node from `leftTree` and loads its `WezelDTO` names into the text
 * fields. It then finds the nodes at the same path in `rightTree` and `mainTree` through
 * `EdycjaStruktDrzewaWnd.findNodeByPath`. Enter in a text field or the "Zmień" button runs
 * `acceptChanges`, which checks edit permission and validates each changed name against the left
 * node's siblings. It writes accepted names to all three `WezelDTO` objects, marks them edited,
 * notifies the three tree models and disposes the dialog. Escape or "Anuluj" only hide the dialog
 * and write nothing.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.tree;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import pl.pelvario.app.inee.mixautomatyki.model.WezelDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;

public class ZmienNazweWezlaDlg extends JDialog implements KeyListener{
    
    /**
     * Node being renamed; its parent's children in the left tree are the only ones checked for
     * duplicate names.
     */
    private final DefaultMutableTreeNode leftTreeNode;
    /**
     * Set by `findRestNodes`; `acceptChanges` casts its user object, so it must be found before
     * any change is accepted.
     */
    private DefaultMutableTreeNode mainTreeNode;
    private DefaultMutableTreeNode rightTreeNode;
    private final JTree leftTree;
    private final JTree rightTree;
    private final JTree mainTree;
        
    /**
     * Order matters: `initComponents` must run before `initText` and `addEscapeListener`, because
     * both use the text fields it creates.
     */
    public ZmienNazweWezlaDlg(JDialog parent, boolean modal, DefaultMutableTreeNode treeNode, JTree leftTree, JTree rightTree, JTree mainTree){
        super(parent, modal);
        leftTreeNode = treeNode;
        this.leftTree = leftTree;
        this.rightTree = rightTree;
        this.mainTree = mainTree;
        setIconImage(ImgTool.getWindowIcon());
        setTitle("Zmień nazwę węzłą");
        initComponents();
        initText();
        findRestNodes();
        addEscapeListener(this);
        addEnterListener(this);
    }
    
    /**
     * Has no body; the Enter bindings for the three text fields are made at the end of
     * `addEscapeListener`.
     */
    public void addEnterListener(final JDialog frame) {
    }

    /**
     * Escape is bound on the root pane with `WHEN_IN_FOCUSED_WINDOW`, so it works whichever
     * component has focus. It only hides the dialog, like "Anuluj".
     */
    public void addEscapeListener(final JDialog frame) {
        ActionListener escListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                frame.setVisible(false);
            }
        };

        frame.getRootPane().registerKeyboardAction(
                escListener,
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        // Enter is bound per text field with `WHEN_FOCUSED`, so pressing Enter while a button has
        // focus does not reach `acceptChanges` through this listener.
        ActionListener enterListener = new ActionListener() {            
            @Override
            public void actionPerformed(ActionEvent e) {
                acceptChanges();
            }
        };
        
        textNameDe.registerKeyboardAction(enterListener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
        textNameEn.registerKeyboardAction(enterListener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
        textNamePl.registerKeyboardAction(enterListener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
    }
    
    /**
     * Uses the left node's path from the root to locate the matching nodes in the right and main
     * trees, which assumes all three trees share the same shape along that path.
     */
    private void findRestNodes(){
        rightTreeNode = EdycjaStruktDrzewaWnd.findNodeByPath(leftTreeNode.getPath(), rightTree);        
        mainTreeNode = EdycjaStruktDrzewaWnd.findNodeByPath(leftTreeNode.getPath(), mainTree);        
    }
    
    private void initText(){
        // The user object must be a `WezelDTO`; any other type fails this cast during
        // construction.
        WezelDTO leftTreeOwnNode = (WezelDTO) leftTreeNode.getUserObject();
        
        textNamePl.setText(leftTreeOwnNode.getNazwaPl());
        textNameDe.setText(leftTreeOwnNode.getNazwaDe());
        textNameEn.setText(leftTreeOwnNode.getNazwaEn());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        namePl = new JLabel();
        nameDe = new JLabel();
        nameEng = new JLabel();
        textNamePl = new JTextField();
        textNameDe = new JTextField();
        textNameEn = new JTextField();
        buttonChangeName = new JButton();
        jButton1 = new JButton();

        // Closing the window frame disposes the dialog, whereas Escape and "Anuluj" only call
        // `setVisible(false)`.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        namePl.setText("Nazwa polska:");

        nameDe.setText("Nazwa niemiecka:");

        nameEng.setText("Nazwa angielska:");

        // These preferred sizes are overridden in the layout below, which fixes each text field at
        // 142 pixels wide.
        textNamePl.setPreferredSize(new Dimension(150, 20));
        textNamePl.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                textNamePlActionPerformed(evt);
            }
        });

        textNameDe.setName(""); // NOI18N
        textNameDe.setPreferredSize(new Dimension(150, 20));
        textNameDe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                textNameDeActionPerformed(evt);
            }
        });

        textNameEn.setPreferredSize(new Dimension(150, 20));
        textNameEn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                textNameEnActionPerformed(evt);
            }
        });

        buttonChangeName.setText("Zmień");
        buttonChangeName.setPreferredSize(new Dimension(74, 23));
        buttonChangeName.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonChangeNameActionPerformed(evt);
            }
        });
        buttonChangeName.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                buttonChangeNameKeyPressed(evt);
            }
        });

        jButton1.setText("Anuluj");
        jButton1.setPreferredSize(new Dimension(61, 23));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontal layout: one column of labels and one of fields. The Polish label is indented
        // by 16 pixels and the Polish and English rows share one column group. German is its own
        // row, followed by the two buttons side by side.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(16, 16, 16)
                                .addComponent(namePl))
                            .addComponent(nameEng))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(textNameEn, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                            .addComponent(textNamePl, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(nameDe)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(textNameDe, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE))
                    .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(buttonChangeName, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 9, Short.MAX_VALUE))
        );
        // Vertical order on screen is Polish, English, German, then the buttons, which differs
        // from the field declaration order.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(namePl)
                    .addComponent(textNamePl, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(20, 20, 20)
                        .addComponent(nameEng))
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(textNameEn, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(nameDe)
                    .addComponent(textNameDe, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(buttonChangeName, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // `pack` sizes the dialog to the layout's preferred sizes, so no explicit size is set.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each language is handled on its own. A field is applied only if its text differs exactly
     * (case-sensitive, untrimmed) from the left node's current name and no sibling already uses
     * it. Example: siblings "Pompa" and "Zawór", renaming "Pompa" to "Zawór" in Polish while
     * changing German. Polish is rejected with an error message, German is still written, and the
     * dialog closes.
     */
    private void acceptChanges(){
        boolean nameChanged = false;
        // Without permission the method returns silently, leaving the dialog open and all three
        // trees untouched.
        if(!EdycjaStruktDrzewaWnd.isPermissionToEditTree()){
            return;
        }
        WezelDTO leftTreeOwnNode = (WezelDTO) leftTreeNode.getUserObject();
        WezelDTO rightTreeOwnNode = (WezelDTO) rightTreeNode.getUserObject();
        WezelDTO mainTreeOwnNode = (WezelDTO) mainTreeNode.getUserObject();
        
        // Because the text must differ from the node's own name, the sibling scan never matches
        // the node itself.
        if(!textNamePl.getText().equals(leftTreeOwnNode.getNazwaPl()) && isPlNameCorrect(leftTreeNode, textNamePl.getText())){
            leftTreeOwnNode.setNazwaPl(textNamePl.getText());
            rightTreeOwnNode.setNazwaPl(textNamePl.getText());
            mainTreeOwnNode.setNazwaPl(textNamePl.getText());
            nameChanged = true;
        }
        
        if(!textNameDe.getText().equals(leftTreeOwnNode.getNazwaDe()) && isDeNameCorrect(leftTreeNode, textNameDe.getText())){
            leftTreeOwnNode.setNazwaDe(textNameDe.getText());
            rightTreeOwnNode.setNazwaDe(textNameDe.getText());
            mainTreeOwnNode.setNazwaDe(textNameDe.getText());
            nameChanged = true;
        }
        if(!textNameEn.getText().equals(leftTreeOwnNode.getNazwaEn()) && isEnNameCorrect(leftTreeNode, textNameEn.getText())){
            leftTreeOwnNode.setNazwaEn(textNameEn.getText());
            rightTreeOwnNode.setNazwaEn(textNameEn.getText());
            mainTreeOwnNode.setNazwaEn(textNameEn.getText());
            nameChanged = true;
        }
        
        // If every field was unchanged or rejected, nothing is marked and the dialog stays open
        // for another try.
        if(nameChanged){
            DefaultTreeModel leftModel = (DefaultTreeModel)leftTree.getModel();
            DefaultTreeModel rightModel = (DefaultTreeModel)rightTree.getModel();
            DefaultTreeModel mainModel = (DefaultTreeModel)mainTree.getModel();
            
            // One variable is reused to flag the `WezelDTO` in each of the three trees as edited.
            WezelDTO w = (WezelDTO)leftTreeNode.getUserObject();
            w.setEdited(true);
            w = (WezelDTO)rightTreeNode.getUserObject();
            w.setEdited(true);
            w = (WezelDTO)mainTreeNode.getUserObject();
            w.setEdited(true);
            // `nodeChanged` makes each tree re-render the renamed node; the `DefaultTreeModel`
            // casts require all three trees to use that model class.
            leftModel.nodeChanged(leftTreeNode);
            rightModel.nodeChanged(rightTreeNode);
            mainModel.nodeChanged(mainTreeNode);
            dispose();
        }
    }
    
    /**
     * Same path as pressing Enter in a text field.
     */
    private void buttonChangeNameActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttonChangeNameActionPerformed
        acceptChanges();  
    }//GEN-LAST:event_buttonChangeNameActionPerformed

    /**
     * Hides rather than disposes, so no names are written and the dialog object can be shown
     * again.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        setVisible(false);
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Intentionally empty; Enter in the text fields is handled by the keyboard actions registered
     * in `addEscapeListener`.
     */
    private void textNameDeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_textNameDeActionPerformed
    }//GEN-LAST:event_textNameDeActionPerformed

    private void textNameEnActionPerformed(ActionEvent evt) {//GEN-FIRST:event_textNameEnActionPerformed
    }//GEN-LAST:event_textNameEnActionPerformed

    private void textNamePlActionPerformed(ActionEvent evt) {//GEN-FIRST:event_textNamePlActionPerformed
    }//GEN-LAST:event_textNamePlActionPerformed

    /**
     * Empty; no key handling is attached to the "Zmień" button beyond its action listener.
     */
    private void buttonChangeNameKeyPressed(KeyEvent evt) {//GEN-FIRST:event_buttonChangeNameKeyPressed
    }//GEN-LAST:event_buttonChangeNameKeyPressed

    /**
     * A root node has no siblings, so any name is accepted. Otherwise every child of the parent is
     * scanned and the first match shows an error dialog and returns false. The dialog is a side
     * effect the caller relies on for user feedback.
     */
    private boolean isPlNameCorrect(DefaultMutableTreeNode node, String name){        
        if(node.isRoot()){
            return true;
        }
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
        for(int i = 0; i < parent.getChildCount(); ++i){
            DefaultMutableTreeNode tempNode = (DefaultMutableTreeNode)parent.getChildAt(i);
            WezelDTO w = (WezelDTO) tempNode.getUserObject();
            if(w.getNazwaPl().equals(name)){
                JOptionPane.showMessageDialog(this, "Polska nazwa - "+name+" istnieje na tym poziomie drzewa", "Błąd zmiany nazwy węzłą.", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        return true;        
    }
    
    /**
     * Same sibling scan as `isPlNameCorrect`, comparing German names.
     */
    private boolean isDeNameCorrect(DefaultMutableTreeNode node, String name){        
        if(node.isRoot()){
            return true;
        }
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
        for(int i = 0; i < parent.getChildCount(); ++i){
            DefaultMutableTreeNode tempNode = (DefaultMutableTreeNode)parent.getChildAt(i);
            WezelDTO w = (WezelDTO) tempNode.getUserObject();
            if(w.getNazwaDe().equals(name)){
                JOptionPane.showMessageDialog(this, "Niemiecka nazwa - "+name+" istnieje na tym poziomie drzewa", "Błąd zmiany nazwy węzłą.", JOptionPane.ERROR_MESSAGE);                
                return false;
            }
        }
        return true;        
    }
    
    /**
     * Same sibling scan as `isPlNameCorrect`, comparing English names.
     */
    private boolean isEnNameCorrect(DefaultMutableTreeNode node, String name){        
        if(node.isRoot()){
            return true;
        }
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
        for(int i = 0; i < parent.getChildCount(); ++i){
            DefaultMutableTreeNode tempNode = (DefaultMutableTreeNode)parent.getChildAt(i);
            WezelDTO w = (WezelDTO) tempNode.getUserObject();
            if(w.getNazwaEn().equals(name)){
                JOptionPane.showMessageDialog(this, "Angielska nazwa - "+name+" istnieje na tym poziomie drzewa", "Błąd zmiany nazwy węzłą.", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        return true;        
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton buttonChangeName;
    /**
     * The "Anuluj" button.
     */
    private JButton jButton1;
    private JLabel nameDe;
    private JLabel nameEng;
    private JLabel namePl;
    private JTextField textNameDe;
    private JTextField textNameEn;
    private JTextField textNamePl;
    // End of variables declaration//GEN-END:variables

    @Override
    public void keyTyped(KeyEvent e) {
        // Each `KeyListener` callback throws `UnsupportedOperationException`, so attaching this
        // dialog as a key listener to a component would make every key event there throw.
        throw new UnsupportedOperationException("Not supported yet."); 
        }

    @Override
    public void keyReleased(KeyEvent e) {
        throw new UnsupportedOperationException("Not supported yet."); 
        }

    @Override
    public void keyPressed(KeyEvent e) {
        throw new UnsupportedOperationException("Not supported yet."); 
        }
}
