/*
 * Displays the published version of a tree of WezelDTO nodes fetched through StrukturaDrzewaDAOWS.
 * The selected node's products go into a table, and its image and child thumbnails go into a
 * graphics tab. The constructor builds the widgets and swaps in a ModProdTableModel. It then
 * fetches the flat node list into listaWezlow, builds the JTree from it by recursive parent-id
 * lookup, and fills the draft and published status rows. Selecting a node starts a background
 * worker that fills the per-node cache publishedTreeHistory with products and picture, then paints
 * the graphics tab and table from that cache while a wait-cursor glass pane is shown. The Opcje
 * menu reloads the tree, which also discards the cache, or switches the display language of every
 * node.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import pl.pelvario.app.inee.mixautomatyki.dao.StrukturaDrzewaDAOWS;
import pl.pelvario.app.inee.mixautomatyki.gui.MixAutomatykiMainWnd;
import pl.pelvario.app.inee.mixautomatyki.gui.ModProdTableModel;
import pl.pelvario.app.inee.mixautomatyki.model.ProduktDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WezelDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WynikiAkcjiNaDrzewie;
import pl.pelvario.app.inee.mixautomatyki.utils.BackgroundWorker;
import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;

public class OpublikowanaStrukturaDrzewaWnd extends JFrame {

    /**
     * Node whose data was last requested. The selection listener skips a new load when the same
     * node object is selected again, and the background worker reads this field rather than its
     * own local copy.
     */
    private DefaultMutableTreeNode selectedNode;
    /**
     * Always this frame, captured so the anonymous worker inside the selection listener can be
     * handed the window without a qualified this.
     */
    private JFrame windowFrame;
    /**
     * Focus target inside the glass pane; setAppBusy moves focus here while a load runs, so
     * keystrokes no longer reach the tree.
     */
    private JLabel label;
    /**
     * Flat list of every node from the last fetch of the published structure. getChildrenNode
     * scans it on each recursive step, so it must be assigned before any tree building starts.
     */
    List<WezelDTO> listaWezlow;
    /**
     * Intentionally empty listener. Once attached to the visible glass pane, it makes the glass
     * pane the target of mouse events, so clicks do not reach the tree, table or tabs underneath
     * during a load.
     */
    private final MouseAdapter appBusyMouseAdapter = new MouseAdapter() {
    };
    /**
     * Empty key listener, added to and removed from the glass pane together with the mouse adapter
     * in setAppBusy.
     */
    private final KeyAdapter appBusyKeyAdapter = new KeyAdapter() {
    };
    /**
     * Lazily created by getInstance; it keeps pointing at the same frame after that frame is
     * disposed.
     */
    private static OpublikowanaStrukturaDrzewaWnd singletonInstance;
    /**
     * Cache of HistoryTreeElement entries (products and picture) for nodes already clicked.
     * initTree and reloadTree each replace it with a fresh container, so a reload forgets
     * everything loaded before.
     */
    private NodeHistoryContainer publishedTreeHistory;

    /**
     * Creates and lays out every widget, wires the menu items to their handlers and packs the
     * frame. Other methods fill the widgets with data afterwards, so this must run before
     * initTable, initTree and populateVersionLabels.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        jSplitPane2 = new JSplitPane();
        jSplitPane1 = new JSplitPane();
        jScrollPane1 = new JScrollPane();
        publishedTree = new JTree();
        jScrollPane2 = new JScrollPane();
        publishedTable = new JTable();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jSeparator2 = new JSeparator();
        categoryGraphicLabel = new JLabel();
        jScrollPane6 = new JScrollPane();
        childrenImagesPanel = new JPanel();
        categoryNameLabel = new JLabel();
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        jPanel8 = new JPanel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        ipcLabel = new JLabel();
        adapterLabel = new JLabel();
        statusIdPublishLabel = new JLabel();
        statusIdDraftLabel = new JLabel();
        statusIdPublishValue = new JLabel();
        statusIdDraftValue = new JLabel();
        statusDatePublishLabel = new JLabel();
        statusDateDraftLabel = new JLabel();
        statusDatePublishValue = new JLabel();
        statusDateDraftValue = new JLabel();
        statusOperPublishLabel = new JLabel();
        statusOperDraftLabel = new JLabel();
        statusOperPublishValue = new JLabel();
        statusOperDraftValue = new JLabel();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        reloadPublishedTree = new JMenuItem();
        jSeparator1 = new JPopupMenu.Separator();
        languagePl = new JRadioButtonMenuItem();
        languageEn = new JRadioButtonMenuItem();
        languageDe = new JRadioButtonMenuItem();
        jSeparator3 = new JPopupMenu.Separator();
        closeWindow = new JMenuItem();

        // Closing only disposes the frame; getInstance still returns it, and Swing allows a
        // disposed frame to be shown again with its components intact.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(1100, 650));
        setSize(new Dimension(1100, 650));

        // Outer split: the left 300 pixels hold the tree and product table, and the right side
        // holds the tabbed pane.
        jSplitPane2.setDividerLocation(300);
        jSplitPane2.setDividerSize(1);

        jSplitPane1.setDividerLocation(239);
        jSplitPane1.setDividerSize(2);
        // Inner split stacks the tree (top) over the product table (bottom), with the divider 239
        // pixels down.
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setPreferredSize(new Dimension(800, 728));

        jScrollPane1.setViewportView(publishedTree);

        jSplitPane1.setTopComponent(jScrollPane1);

        // Placeholder 4x4 model; initTable replaces it with a ModProdTableModel before any node
        // can be selected.
        publishedTable.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane2.setViewportView(publishedTable);

        jSplitPane1.setRightComponent(jScrollPane2);

        jSplitPane2.setLeftComponent(jSplitPane1);

        // Without a horizontal scrollbar the thumbnail grid is squeezed to the viewport width, and
        // extra rows of children scroll vertically instead.
        jScrollPane6.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // Initial single-row layout; setImageToGraphicsTab installs a two-column GridLayout
        // whenever the selected node has children.
        childrenImagesPanel.setLayout(new GridLayout(1, 0));
        jScrollPane6.setViewportView(childrenImagesPanel);

        categoryNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Default caption until a node is selected, after which setImageToGraphicsTab writes the
        // node's text here.
        categoryNameLabel.setText("Brak kategorii");
        categoryNameLabel.setToolTipText("");

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Podkategorie wybranego węzła");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jScrollPane6)
            .addComponent(jSeparator2)
            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(categoryNameLabel, GroupLayout.PREFERRED_SIZE, 386, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 366, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(285, 285, 285)
                .addComponent(categoryGraphicLabel, GroupLayout.PREFERRED_SIZE, 233, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(295, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(categoryNameLabel, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(categoryGraphicLabel, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane6, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Grafika", jPanel2);

        jPanel8.setBorder(BorderFactory.createTitledBorder(null, "Wybrane filtry dla zaznaczonego węzła", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", Font.PLAIN, 14))); // NOI18N

        jLabel8.setText("Filtr IPC:");

        jLabel9.setText("Filtr Adapter:");

        // Both filter indicators start as a red "Nie"; updateFilterLabels and clearTree rewrite
        // them with the same text and colour pair.
        ipcLabel.setForeground(new Color(255, 0, 51));
        ipcLabel.setText("Nie");

        adapterLabel.setForeground(new Color(255, 0, 51));
        adapterLabel.setText("Nie");

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel8)
                .addGap(18, 18, 18)
                .addComponent(ipcLabel)
                .addGap(52, 52, 52)
                .addComponent(jLabel9)
                .addGap(18, 18, 18)
                .addComponent(adapterLabel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel8Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(jLabel9)
                    .addComponent(ipcLabel)
                    .addComponent(adapterLabel))
                .addContainerGap())
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 384, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Filtry węzła", jPanel1);

        jSplitPane2.setRightComponent(jTabbedPane1);

        // Font style 1 is Font.BOLD. Every status caption and value starts as "?" with a tiny 6x15
        // size; populateVersionLabels overwrites the texts, and the captions' fonts, right after
        // construction.
        statusIdPublishLabel.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        statusIdPublishLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        statusIdPublishLabel.setText("?");
        statusIdPublishLabel.setToolTipText("");
        statusIdPublishLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        statusIdPublishLabel.setMaximumSize(new Dimension(6, 15));
        statusIdPublishLabel.setMinimumSize(new Dimension(6, 15));
        statusIdPublishLabel.setPreferredSize(new Dimension(6, 15));

        statusIdDraftLabel.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        statusIdDraftLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        statusIdDraftLabel.setText("?");
        statusIdDraftLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        statusIdDraftLabel.setMaximumSize(new Dimension(6, 15));
        statusIdDraftLabel.setMinimumSize(new Dimension(6, 15));
        statusIdDraftLabel.setPreferredSize(new Dimension(6, 15));

        statusIdPublishValue.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        statusIdPublishValue.setHorizontalAlignment(SwingConstants.LEFT);
        statusIdPublishValue.setText("?");
        statusIdPublishValue.setToolTipText("");
        statusIdPublishValue.setFocusable(false);
        statusIdPublishValue.setHorizontalTextPosition(SwingConstants.LEADING);
        statusIdPublishValue.setMaximumSize(new Dimension(6, 15));
        statusIdPublishValue.setMinimumSize(new Dimension(6, 15));
        statusIdPublishValue.setPreferredSize(new Dimension(6, 15));

        statusIdDraftValue.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        statusIdDraftValue.setText("?");
        statusIdDraftValue.setHorizontalTextPosition(SwingConstants.LEADING);
        statusIdDraftValue.setMaximumSize(new Dimension(6, 15));
        statusIdDraftValue.setMinimumSize(new Dimension(6, 15));
        statusIdDraftValue.setPreferredSize(new Dimension(6, 15));

        statusDatePublishLabel.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        statusDatePublishLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        statusDatePublishLabel.setText("?");
        statusDatePublishLabel.setToolTipText("");
        statusDatePublishLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        statusDatePublishLabel.setMaximumSize(new Dimension(6, 15));
        statusDatePublishLabel.setMinimumSize(new Dimension(6, 15));
        statusDatePublishLabel.setPreferredSize(new Dimension(6, 15));

        statusDateDraftLabel.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        statusDateDraftLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        statusDateDraftLabel.setText("?");
        statusDateDraftLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        statusDateDraftLabel.setMaximumSize(new Dimension(6, 15));
        statusDateDraftLabel.setMinimumSize(new Dimension(6, 15));
        statusDateDraftLabel.setPreferredSize(new Dimension(6, 15));

        statusDatePublishValue.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        statusDatePublishValue.setHorizontalAlignment(SwingConstants.LEFT);
        statusDatePublishValue.setText("?");
        statusDatePublishValue.setToolTipText("");
        statusDatePublishValue.setHorizontalTextPosition(SwingConstants.LEFT);
        statusDatePublishValue.setMaximumSize(new Dimension(6, 15));
        statusDatePublishValue.setMinimumSize(new Dimension(6, 15));
        statusDatePublishValue.setPreferredSize(new Dimension(6, 15));

        statusDateDraftValue.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        statusDateDraftValue.setHorizontalAlignment(SwingConstants.LEFT);
        statusDateDraftValue.setText("?");
        statusDateDraftValue.setHorizontalTextPosition(SwingConstants.LEFT);
        statusDateDraftValue.setMaximumSize(new Dimension(6, 15));
        statusDateDraftValue.setMinimumSize(new Dimension(6, 15));
        statusDateDraftValue.setPreferredSize(new Dimension(6, 15));

        statusOperPublishLabel.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        statusOperPublishLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        statusOperPublishLabel.setText("?");
        statusOperPublishLabel.setToolTipText("");
        statusOperPublishLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        statusOperPublishLabel.setMaximumSize(new Dimension(6, 15));
        statusOperPublishLabel.setMinimumSize(new Dimension(6, 15));
        statusOperPublishLabel.setPreferredSize(new Dimension(6, 15));

        statusOperDraftLabel.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        statusOperDraftLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        statusOperDraftLabel.setText("?");
        statusOperDraftLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        statusOperDraftLabel.setMaximumSize(new Dimension(6, 15));
        statusOperDraftLabel.setMinimumSize(new Dimension(6, 15));
        statusOperDraftLabel.setPreferredSize(new Dimension(6, 15));

        statusOperPublishValue.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        statusOperPublishValue.setHorizontalAlignment(SwingConstants.LEFT);
        statusOperPublishValue.setText("?");
        statusOperPublishValue.setToolTipText("");
        statusOperPublishValue.setHorizontalTextPosition(SwingConstants.LEFT);
        statusOperPublishValue.setMaximumSize(new Dimension(6, 15));
        statusOperPublishValue.setMinimumSize(new Dimension(6, 15));
        statusOperPublishValue.setPreferredSize(new Dimension(6, 15));

        statusOperDraftValue.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        statusOperDraftValue.setHorizontalAlignment(SwingConstants.LEFT);
        statusOperDraftValue.setText("?");
        statusOperDraftValue.setHorizontalTextPosition(SwingConstants.LEFT);
        statusOperDraftValue.setMaximumSize(new Dimension(6, 15));
        statusOperDraftValue.setMinimumSize(new Dimension(6, 15));
        statusOperDraftValue.setPreferredSize(new Dimension(6, 15));

        jMenu1.setText("Opcje");
        jMenu1.setToolTipText("");

        reloadPublishedTree.setText("Odśwież opublikowaną wersję drzewa");
        // Each menu item forwards to a private handler method further down, keeping the generated
        // wiring separate from the behaviour.
        reloadPublishedTree.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                reloadPublishedTreeActionPerformed(evt);
            }
        });
        jMenu1.add(reloadPublishedTree);
        jMenu1.add(jSeparator1);

        // The ButtonGroup keeps exactly one language item selected; Polish starts selected.
        buttonGroup1.add(languagePl);
        languagePl.setSelected(true);
        languagePl.setText("Język polski");
        languagePl.setActionCommand("changeLanguagePl");
        languagePl.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                languagePlActionPerformed(evt);
            }
        });
        jMenu1.add(languagePl);

        buttonGroup1.add(languageEn);
        languageEn.setText("Język angielski");
        languageEn.setToolTipText("");
        languageEn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                languageEnActionPerformed(evt);
            }
        });
        jMenu1.add(languageEn);

        buttonGroup1.add(languageDe);
        languageDe.setText("Język niemiecki");
        languageDe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                languageDeActionPerformed(evt);
            }
        });
        jMenu1.add(languageDe);
        jMenu1.add(jSeparator3);

        closeWindow.setText("Zamknij");
        closeWindow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeWindowActionPerformed(evt);
            }
        });
        jMenu1.add(closeWindow);

        jMenuBar1.add(jMenu1);

        setJMenuBar(jMenuBar1);

        // Content pane: the outer split fills the top and stretches. Below it sit three
        // caption/value column pairs (id, date, operator), each with the draft row stacked above
        // the published row.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jSplitPane2, GroupLayout.DEFAULT_SIZE, 1120, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(statusIdPublishLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusIdDraftLabel, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(statusIdDraftValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusIdPublishValue, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE))
                .addGap(65, 65, 65)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(statusDatePublishLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusDateDraftLabel, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(statusDateDraftValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusDatePublishValue, GroupLayout.PREFERRED_SIZE, 217, GroupLayout.PREFERRED_SIZE))
                .addGap(66, 66, 66)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(statusOperPublishLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusOperDraftLabel, GroupLayout.PREFERRED_SIZE, 194, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(statusOperDraftValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(statusOperPublishValue, GroupLayout.PREFERRED_SIZE, 158, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jSplitPane2, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(statusIdDraftLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(statusIdPublishLabel, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(statusIdDraftValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(statusIdPublishValue, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                    .addComponent(statusDateDraftLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(statusDateDraftValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(2, 2, 2)
                                .addComponent(statusDatePublishLabel, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)))
                        .addComponent(statusDatePublishValue, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                        .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                            .addComponent(statusOperDraftLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(2, 2, 2)
                            .addComponent(statusOperPublishLabel, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(statusOperDraftValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(statusOperPublishValue, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))))
        );

        // pack sizes the frame from the preferred sizes above, still bounded by the 1100x650
        // minimum set earlier.
        pack();
    }

    /**
     * Fills the six status rows from the static WezelDTO.metaDraft and WezelDTO.metaPublic. The
     * getMetaDraftTree call's return value is not used; only those static fields are read
     * afterwards. The operator names pass through toUpperCase, so a null operator in either record
     * throws NullPointerException.
     */
    private void populateVersionLabels() {
        StrukturaDrzewaDAOWS.getInstance().getMetaDraftTree();
        // Only the captions switch to italic Times New Roman 12; the value labels keep the bold
        // Tahoma set in initComponents.
        Font normalFont = new Font("Times New Roman", Font.ITALIC, 12);
        statusIdDraftLabel.setFont(normalFont);
        statusDateDraftLabel.setFont(normalFont);
        statusOperDraftLabel.setFont(normalFont);
        statusIdPublishLabel.setFont(normalFont);
        statusDatePublishLabel.setFont(normalFont);
        statusOperPublishLabel.setFont(normalFont);
        statusIdDraftValue.setHorizontalAlignment(SwingConstants.LEFT);
        statusDateDraftValue.setHorizontalAlignment(SwingConstants.LEFT);
        statusOperDraftValue.setHorizontalAlignment(SwingConstants.LEFT);

        if (WezelDTO.metaDraft != null) {
            // Keeps the first 19 characters, the length of a "yyyy-MM-dd HH:mm:ss" timestamp. A
            // shorter string throws StringIndexOutOfBoundsException. metaPublic is read in both
            // branches, so it must be set. Both branches take the publish date from getDataDod.
            String data1 = WezelDTO.metaDraft.getDataMod().substring(0, 19);
            String data2 = WezelDTO.metaPublic.getDataDod().substring(0, 19);
            statusIdDraftLabel.setText("Id wersji roboczej: ");
            statusDateDraftLabel.setText("Data ostatniej modyfikacji: ");
            statusOperDraftLabel.setText("Ostatnio modyfikował operator: ");
            statusIdDraftValue.setText(Integer.toString(WezelDTO.metaDraft.getId()));
            statusDateDraftValue.setText(data1);
            statusOperDraftValue.setText(WezelDTO.metaDraft.getOperMod().toUpperCase());

            statusIdPublishLabel.setText("Id wersji opublikowanej: ");
            statusDatePublishLabel.setText("Data ostatniej publikacji: ");
            statusOperPublishLabel.setText("Ostatnio opublikował operator: ");
            statusIdPublishValue.setText(Integer.toString(WezelDTO.metaPublic.getId()));
            statusDatePublishValue.setText(data2);
            statusOperPublishValue.setText(WezelDTO.metaPublic.getOperDod().toUpperCase());
        } else {
            String data1 = WezelDTO.metaPublic.getDataDod().substring(0, 19);
            statusIdDraftLabel.setText("Id wersji roboczej: ");
            statusDateDraftLabel.setText("Data ostatniej modyfikacji: ");
            statusOperDraftLabel.setText("Ostatnio modyfikował operator: ");
            statusIdDraftValue.setText("Brak");
            statusDateDraftValue.setText("Brak");
            statusOperDraftValue.setText("Brak");

            statusIdPublishLabel.setText("Id wersji opublikowanej: ");
            statusDatePublishLabel.setText("Data ostatniej publikacji: ");
            statusOperPublishLabel.setText("Ostatnio opublikował operator: ");
            statusIdPublishValue.setText(Integer.toString(WezelDTO.metaPublic.getId()));
            statusDatePublishValue.setText(data1);
            statusOperPublishValue.setText(WezelDTO.metaPublic.getOperDod().toUpperCase());
        }
    }

    /**
     * Runs synchronously in the menu handler, so the window cannot repaint while the structure is
     * fetched again. Order: clearTree empties the old view, reloadTree fetches and installs a new
     * model with a fresh cache, populateVersionLabels refreshes the status rows, and the success
     * dialog appears only if none of these threw.
     */
    private void reloadPublishedTreeActionPerformed(ActionEvent evt) {
        clearTree();
        reloadTree();
        populateVersionLabels();
        // A null parent centers the dialog on the screen instead of on this window.
        JOptionPane.showMessageDialog(null, "Wersja opublikowana została wczytana poprawnie", "Wczytanie wersji opublikowanej", JOptionPane.INFORMATION_MESSAGE);
    }

    private void closeWindowActionPerformed(ActionEvent evt) {
        this.dispose();
    }

    /**
     * Language codes used by setTreeLanguage are Polish 0, German 1 and English 2, so the code
     * order differs from the menu order. The model reload afterwards is needed because
     * setTreeLanguage notifies the change for the root only; reload makes the tree re-render every
     * node's label with the new text and width.
     */
    private void languagePlActionPerformed(ActionEvent evt) {
        if (languagePl.isSelected()) {
            setTreeLanguage(0);
            DefaultTreeModel leftTreeModel = (DefaultTreeModel) publishedTree.getModel();
            leftTreeModel.reload();
        }
    }

    /**
     * Same flow as the Polish handler, with language code 2.
     */
    private void languageEnActionPerformed(ActionEvent evt) {
        if (languageEn.isSelected()) {
            setTreeLanguage(2);
            DefaultTreeModel leftTreeModel = (DefaultTreeModel) publishedTree.getModel();
            leftTreeModel.reload();
        }
    }

    /**
     * Same flow as the Polish handler, with language code 1.
     */
    private void languageDeActionPerformed(ActionEvent evt) {
        if (languageDe.isSelected()) {
            setTreeLanguage(1);
            DefaultTreeModel leftTreeModel = (DefaultTreeModel) publishedTree.getModel();
            leftTreeModel.reload();
        }
    }

    /**
     * Creates the window on the first call, which also performs the network fetches in the
     * constructor; every later call returns that same frame without refetching.
     */
    public static OpublikowanaStrukturaDrzewaWnd getInstance() {
        if (singletonInstance == null) {
            singletonInstance = new OpublikowanaStrukturaDrzewaWnd();
        }
        return singletonInstance;
    }

    /**
     * Order matters: initComponents creates the widgets the later steps use. initTable must
     * precede initTree, because selection events cast the table model to ModProdTableModel.
     * populateVersionLabels comes last, reading metadata after the tree fetch.
     */
    public OpublikowanaStrukturaDrzewaWnd() {
        setIconImage(ImgTool.getWindowIcon());
        windowFrame = this;
        initGlassPane();
        initComponents();
        initTable();
        initTree();
        populateVersionLabels();
    }

    /**
     * Inicjalizuje GlassPane, który blokuje okienko na czas pobierania danych z
     * bazy (operacja wykonywana w osobnym wątku - dzięki temu aplikacja nie
     * "zawiesi" się).
     */
    private void initGlassPane() {
        // The glass pane starts hidden, since setGlassPane carries over the previous pane's
        // visibility; the wait cursor therefore shows only while setAppBusy(true) has made it
        // visible.
        label = new JLabel();
        AppBusyGlassPane glass = new AppBusyGlassPane();
        glass.add(label);
        setGlassPane(glass);
        getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Empty, non-opaque JComponent: it paints nothing, so while visible it serves only to catch
     * input, show the wait cursor and hold the focus label.
     */
    @SuppressWarnings("serial")
    class AppBusyGlassPane extends JComponent {
    }

    /**
     * Linear scan of listaWezlow, returning nodes whose parent id equals idParent in list order,
     * or an empty list for a leaf. Called once per node while building, so building n nodes costs
     * about n*n comparisons.
     */
    private List getChildrenNode(int idParent) {
        List<WezelDTO> children = new ArrayList<>();
        for (WezelDTO cat : listaWezlow) {
            if (cat.getRodzic() == idParent) {
                children.add(cat);
            }
        }
        return children;
    }

    /**
     * Recursively attaches the children of node, depth first, each child's subtree complete before
     * the next sibling. The node's user object must be a WezelDTO. A node whose parent chain loops
     * back to itself (for example rodzic equal to its own id) recurses until StackOverflowError.
     */
    public void populateTree(DefaultMutableTreeNode node) {
        WezelDTO catParent = (WezelDTO) node.getUserObject();
        List<WezelDTO> children = getChildrenNode(catParent.getId());
        // Ascending by getKolejnosc; Collections.sort is stable, so siblings with equal order keep
        // list order. Example: values 3, 1, 3 become 1, 3, 3, with the two 3s in their original
        // order.
        Collections.sort(children, new Comparator<WezelDTO>() {
            @Override
            public int compare(WezelDTO o1, WezelDTO o2) {
                if (o1.getKolejnosc() > o2.getKolejnosc()) {
                    return 1;
                } else if (o1.getKolejnosc() < o2.getKolejnosc()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        for (WezelDTO cat : children) {
            if (catParent.getId() == cat.getRodzic()) {
                DefaultMutableTreeNode child = new DefaultMutableTreeNode(cat);
                node.add(child);
                populateTree(child);
            }
        }
    }

    /**
     * Only the first level-0 entry becomes the root; the break ignores any later one. If the list
     * has no level-0 entry, the tree keeps its previous model. The parameter shadows the field of
     * the same name, but the recursion reads the field, so callers must pass that same list.
     */
    private void insertNodesToTree(List<WezelDTO> listaWezlow, JTree treeToPopulate) {
        for (WezelDTO root : listaWezlow) {
            // "Korzeń" drzewa
            if (root.getPoziom() == 0) {
                DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(root);
                // A brand-new model per load, so node objects from a previous load are never
                // reused; this also defeats the same-node check in the selection listener after a
                // reload.
                treeToPopulate.setModel(new DefaultTreeModel(rootNode));
                rootNode.removeAllChildren();
                populateTree(rootNode);
                break;
            }
        }
    }

    /**
     * Fetches the published structure into the shared field first, because the recursive builder
     * reads listaWezlow rather than its argument.
     */
    private void populateTree(JTree treeToPopulate) {
        listaWezlow = StrukturaDrzewaDAOWS.getInstance().getOpublikowanaStrukturaDrzewa();
        insertNodesToTree(listaWezlow, treeToPopulate);
    }

    /**
     * Returns the node's products, or null after logging when either service exception occurs, so
     * callers must treat null as "nothing to show".
     */
    private List getProductsContent(int idWezla) {
        try {
            return StrukturaDrzewaDAOWS.getInstance().pobierzProduktyWezla(idWezla);
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Returns the picture string for the image id, or null after logging if either service
     * exception occurs.
     */
    private String getImageContent(int idObrazu) {
        String picture = null;
        try {
            StrukturaDrzewaDAOWS.getInstance().getOpublikowanaStrukturaDrzewa();
            picture = StrukturaDrzewaDAOWS.getInstance().pobierzObraz(idObrazu);
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
        }
        return picture;
    }

    // Obsługa historii - programowa pamięć podręczna
    private HistoryTreeElement serviceNodeHistory(DefaultMutableTreeNode node) {
        // A null node yields null, which setProductsToPublishedTable treats as "leave the table
        // unchanged".
        if (node == null) {
            return null;
        }
        WezelDTO ownNode = (WezelDTO) node.getUserObject();
        HistoryTreeElement clickedNode = null;
        // Cache miss: builds and stores a new entry. The entry is stored even when products or
        // picture came back null, so a failed fetch is not retried for that node until the cache
        // is replaced by a reload.
        if (!publishedTreeHistory.isInHistory(ownNode)) {
            clickedNode = new HistoryTreeElement();
            clickedNode.setId(ownNode.getId());
            List<ProduktDTO> productList = this.getProductsContent(ownNode.getId());
            // When the fetch fails, products stay unset on the entry and the table is later
            // cleared with setProdukty(null).
            if (productList != null) {
                clickedNode.setProducts(this.getProductsContent(ownNode.getId()));
            }
            clickedNode.setIdPicture(ownNode.getIdObrazu());
            clickedNode.setPicture(this.getImageContent(ownNode.getIdObrazu()));
            publishedTreeHistory.addToHistory(clickedNode);
        } else {
            // Cache hit: returns the stored entry by id without contacting the service.
            clickedNode = publishedTreeHistory.getFromHistory(ownNode.getId());
        }
        return clickedNode;
    }

    /**
     * First-time setup: a fresh cache, a fetched and built tree, the cell renderer, and the one
     * selection listener this window uses.
     */
    private void initTree() {
        publishedTreeHistory = new NodeHistoryContainer();
        publishedTree.setRootVisible(true);
        publishedTree.setShowsRootHandles(true);
        this.populateTree(publishedTree);
        
        publishedTree.setCellRenderer(new TreeViewCellRenderer());
        publishedTree.setCellRenderer(new TreeViewCellRenderer());
        
        // Registered only here: reloadTree keeps the same JTree object, so this listener stays
        // attached across reloads, and registering it again would run each load twice.
        initListenersForTree(publishedTree);

    }
    
    /**
     * Rebuild after clearTree: discards the cache, turns the root back on (clearTree hid it),
     * fetches the structure and installs a new model, without adding another listener.
     */
    private void reloadTree() {
        publishedTreeHistory = new NodeHistoryContainer();
        publishedTree.setRootVisible(true);
        publishedTree.setShowsRootHandles(true);
        this.populateTree(publishedTree);
        
        publishedTree.setCellRenderer(new TreeViewCellRenderer());
        publishedTree.setCellRenderer(new TreeViewCellRenderer());
    }
    
    /**
     * Walks every node depth first and sets its language code. ProduktDTO entries are skipped
     * because their user object is not a WezelDTO. Only the root is reported as changed, so
     * callers reload the model to refresh every label.
     */
    private void setTreeLanguage(int language) {
        // Zmiana języka na drzewie
        DefaultMutableTreeNode publishedRoot = (DefaultMutableTreeNode) publishedTree.getModel().getRoot();
        Enumeration publishedE = publishedRoot.depthFirstEnumeration();
        while (publishedE.hasMoreElements()) {
            DefaultMutableTreeNode publishedNode = (DefaultMutableTreeNode) publishedE.nextElement();
            if (!(publishedNode.getUserObject() instanceof ProduktDTO)) {
                WezelDTO publishedUserNode = (WezelDTO) publishedNode.getUserObject();
                publishedUserNode.setCurrentLanguage(language);
            }
        }
        DefaultTreeModel publishedTreeModel = (DefaultTreeModel) publishedTree.getModel();
        publishedTreeModel.nodeChanged(publishedRoot);
    }

    /**
     * A null entry leaves the table as it was. An entry without products clears the table, so the
     * previous node's products never remain visible under a new node.
     */
    private void setProductsToPublishedTable(HistoryTreeElement clickedElement) {
        if (clickedElement == null) {
            return;
        }
        ModProdTableModel model = (ModProdTableModel) publishedTable.getModel();
        if (clickedElement.getProducts() != null) {
            model.setProdukty(clickedElement.getProducts());
        } else {
            model.setProdukty(null);
        }
    }

    /**
     * Base for the selection-loading worker; it only stores the frame, while the anonymous
     * subclass in the selection listener supplies the BackgroundWorker hooks.
     */
    protected abstract class WykonajAkcjeNaBazie
            extends BackgroundWorker<WynikiAkcjiNaDrzewie> {

        protected JFrame appFrame;

        WykonajAkcjeNaBazie(JFrame appFrame) {
            this.appFrame = appFrame;
        }
    }

    /**
     * Selecting a node starts one worker that loads and shows the node's data, while the filter
     * labels are updated straight away from data already in the node.
     */
    private void initListenersForTree(JTree tree) {
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                // Po kliknięciu w node pobieramy dane o nim:
                if (e.getPath().getLastPathComponent().equals(selectedNode)) {
                    return;
                }
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.getPath().getLastPathComponent();
                // Stored before the worker starts; backgroundAction reads this field, so if
                // another node is selected first, the newer node is the one loaded.
                selectedNode = n;
                WykonajAkcjeNaBazie pokazWezel
                        = new WykonajAkcjeNaBazie(windowFrame) {
                            @Override
                            protected void beforeAction() {

                                // Shows the glass pane and takes focus from the tree before any
                                // fetch begins.
                                setAppBusy(true);
                            }

                            @Override
                            protected WynikiAkcjiNaDrzewie backgroundAction() throws Exception {
                                // serviceNodeHistory must run first: it puts the node's picture
                                // into the cache, which setImageToGraphicsTab looks up; with the
                                // calls in the reverse order, a first click would show the
                                // no-image placeholder.
                                HistoryTreeElement clickedNode = serviceNodeHistory(selectedNode);
                                setImageToGraphicsTab(selectedNode);
                                setProductsToPublishedTable(clickedNode);
                                // The worker's result is unused, so null is returned.
                                return null;
                            }

                            @Override
                            protected void onSuccessAction(WynikiAkcjiNaDrzewie wyniki) {
                                // Unblocks the window once loading succeeds.
                                setAppBusy(false);
                            }

                            @Override
                            protected void onFailedAction(Exception ex) {
                                // Unblocks the window before showing the dialog, so the dialog is
                                // not stuck behind the glass pane's wait state; the error is then
                                // logged and printed.
                                setAppBusy(false);
                                JOptionPane.showMessageDialog(null, "Wystąpił błąd podczas pobierania zawartosci wezla. "
                                        + "Szczegóły błędu: " + ex.getMessage(), "Błąd podczas pobierania zawartosci wezla", JOptionPane.INFORMATION_MESSAGE);
                                Logger.getLogger(MixAutomatykiMainWnd.class.getName())
                                        .log(Level.SEVERE, ex.getMessage());
                                ex.printStackTrace();
                            }
                        };
                pokazWezel.executeWorker();
                // Runs immediately after the worker is scheduled, without waiting for it, reading
                // the flags directly from the selected WezelDTO.
                updateFilterLabels((WezelDTO) n.getUserObject());
            }

        });
    }

    /**
     * The adapter flag is tested first, so a node with both flags set shows adapter "Tak" and IPC
     * "Nie". With neither flag set, both show a red "Nie".
     */
    private void updateFilterLabels(WezelDTO selectedNode) {
        if (selectedNode.isAdaptersFiltersForSingleNode()) {
            adapterLabel.setText("Tak");
            adapterLabel.setForeground(Color.GREEN);
            ipcLabel.setText("Nie");
            ipcLabel.setForeground(Color.RED);
        } else if (selectedNode.isIpcFiltersForSingleNode()) {
            ipcLabel.setText("Tak");
            ipcLabel.setForeground(Color.GREEN);
            adapterLabel.setText("Nie");
            adapterLabel.setForeground(Color.RED);
        } else {
            ipcLabel.setText("Nie");
            adapterLabel.setText("Nie");
            adapterLabel.setForeground(Color.RED);
            ipcLabel.setForeground(Color.RED);
        }
    }

    /**
     * Busy: shows the glass pane, moves focus onto its label and makes the tree unfocusable so
     * arrow keys cannot change the selection mid-load, then attaches the input-catching listeners.
     * Not busy undoes each step and gives focus back to the tree. Calls are expected in true/false
     * pairs, because each true adds another copy of the listeners.
     */
    private void setAppBusy(boolean busy) {
        getGlassPane().setVisible(busy);
        if (busy) {
            label.requestFocus();
            publishedTree.setFocusable(false);
            getGlassPane().addMouseListener(appBusyMouseAdapter);
            getGlassPane().addKeyListener(appBusyKeyAdapter);
        } else {
            publishedTree.setFocusable(true);
            publishedTree.requestFocus();
            getGlassPane().removeMouseListener(appBusyMouseAdapter);
            getGlassPane().removeKeyListener(appBusyKeyAdapter);
        }
    }

    /**
     * Installs the product model in place of the placeholder; fillsViewportHeight stretches the
     * table over the whole scroll pane even with few rows. getColumn(2) below needs the model to
     * have at least three columns.
     */
    private void initTable() {
        ModProdTableModel publishedTableModel = new ModProdTableModel();
        publishedTable.setFillsViewportHeight(true);
        publishedTable.setModel(publishedTableModel);
        // Ustawienie renderera, tak aby opisy produktów były w jednej linii
        // i miały ucięcie ... przy końcu.
        publishedTable.getColumnModel().getColumn(2).setCellRenderer(new TableDescRenderer());
    }

    /**
     * Resets both filter labels and empties the view: the root's children are removed, the root is
     * hidden and the model reloaded. The root object itself stays until reloadTree installs a new
     * model.
     */
    private void clearTree() {
        ipcLabel.setText("Nie");
        adapterLabel.setText("Nie");
        ipcLabel.setForeground(Color.RED);
        adapterLabel.setForeground(Color.RED);
        DefaultTreeModel model = (DefaultTreeModel) publishedTree.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        root.removeAllChildren();
        publishedTree.setRootVisible(false);
        model.reload();
    }

    /**
     * Fills the graphics tab for node: its caption, its own picture scaled to the current size of
     * categoryGraphicLabel, and one thumbnail per direct child. The node's own picture is read
     * only from the cache, so the caller must have run serviceNodeHistory for this node first,
     * otherwise the no-image placeholder appears.
     */
    private void setImageToGraphicsTab(DefaultMutableTreeNode node) {
        categoryNameLabel.setText(node.getUserObject().toString());
        categoryNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Old thumbnails are removed first, so a leaf node ends up with an empty panel.
        childrenImagesPanel.removeAll();
        childrenImagesPanel.repaint();
        WezelDTO kat = (WezelDTO) node.getUserObject();
        String imageData = null;
        Image imgFromString = null;
        ImageIcon icon = null;
        if (publishedTreeHistory.isInHistory(kat)) {
            imageData = publishedTreeHistory.getFromHistory(kat.getId()).getPicture();
        }

        if (imageData != null) {
            try {
                imgFromString = ImgTool.getImageFromString(imageData);
            } catch (IOException ex) {
                Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (imgFromString != null) {
            icon = new ImageIcon(ImgTool.fitToFast(imgFromString, categoryGraphicLabel.getWidth(),
                    categoryGraphicLabel.getHeight()));
        } else {
            icon = new ImageIcon(ImgTool.fitToFast(ImgTool.getNoImage(),
                    categoryGraphicLabel.getWidth(), categoryGraphicLabel.getHeight()));
        }

        categoryGraphicLabel.setIcon(icon);
        categoryGraphicLabel.setHorizontalAlignment(SwingConstants.CENTER);
        if (!node.isLeaf()) {
            GridLayout layout;
            // Rows are half the child count, with at least one row. Example: 1 child gives rows 0,
            // so GridLayout(1, 2); 4 children give 2x2. With a nonzero row count GridLayout
            // derives the columns itself, so 5 children give rows 2 and three columns.
            int rows = node.getChildCount() / 2;
            if (rows < 1) {
                layout = new GridLayout(1, 2);
                childrenImagesPanel.setLayout(layout);
            } else {
                layout = new GridLayout(rows, 2);
                childrenImagesPanel.setLayout(layout);
            }
            for (int i = 0; i < node.getChildCount(); i++) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
                WezelDTO childCat = (WezelDTO) child.getUserObject();
                ImageIcon childIcon = null;
                imageData = null;
                imgFromString = null;
                // Source order for a child's image: the cache if the child was clicked before;
                // otherwise, when the child carries no inline image data, a service call per child
                // whose result is not cached; otherwise the inline data on the DTO.
                if (publishedTreeHistory.isInHistory(childCat)) {
                    imageData = publishedTreeHistory.getFromHistory(childCat.getId()).getPicture();
                } else if (childCat.getDaneObrazu() == null) {
                    try {
                        imageData = StrukturaDrzewaDAOWS.getInstance().pobierzObraz(childCat.getIdObrazu());
                    } catch (MixAutomatykiAppWSException ex) {
                        Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (MixAutomatykiAppWSShowException ex) {
                        Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    imageData = childCat.getDaneObrazu();
                }
                // A decode failure is logged and leaves imgFromString null, so the child falls
                // back to the placeholder.
                if (imageData != null) try {
                    imgFromString = ImgTool.getImageFromString(imageData);
                } catch (IOException ex) {
                    Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
                }
                if (imgFromString != null) {
                    // Thumbnails are always scaled to fit a 120x120 box, independent of the panel
                    // size.
                    childIcon = new ImageIcon(ImgTool.fitToFast(imgFromString, 120, 120));
                } else {
                    childIcon = new ImageIcon(ImgTool.fitToFast(ImgTool.getNoImage(), 120, 120));
                }

                JPanel graphicsPanel = new JPanel();
                JLabel childGrahpics = new JLabel();
                JLabel childCategoryNameLabel = new JLabel();

                //TODO: popatrzeć co to oznacza i do czego służy.
                graphicsPanel.setAlignmentX(.5f);
                childGrahpics.setAlignmentY(Component.RIGHT_ALIGNMENT);
                childGrahpics.setAlignmentX(.5f);
                childCategoryNameLabel.setAlignmentY(Component.RIGHT_ALIGNMENT);
                childCategoryNameLabel.setAlignmentX(.5f);

                childGrahpics.setHorizontalAlignment(SwingConstants.CENTER);
                childGrahpics.setIcon(childIcon);
                childGrahpics.setSize(childIcon.getIconWidth(), childIcon.getIconHeight());
                childCategoryNameLabel.setText(child.getUserObject().toString());

                graphicsPanel.setLayout(new BoxLayout(graphicsPanel, BoxLayout.PAGE_AXIS));
                graphicsPanel.setAlignmentY(Component.RIGHT_ALIGNMENT);
                // Index 0 inserts at the front: the image goes in first, the 20x20 spacer is
                // appended after it, then the name is inserted at the front, giving name, image,
                // spacer from top to bottom.
                graphicsPanel.add(childGrahpics, 0);
                graphicsPanel.add(Box.createRigidArea(new Dimension(20, 20)));
                graphicsPanel.add(childCategoryNameLabel, 0);
                childrenImagesPanel.setAlignmentX(1f);
                childrenImagesPanel.add(graphicsPanel);
                // Revalidating after each child makes the grid lay out the newly added panel;
                // removeAll above was followed only by repaint.
                childrenImagesPanel.revalidate();
                childrenImagesPanel.repaint();
            }
        }
    }

    // Variables declaration - do not modify                     
    private JLabel adapterLabel;
    /**
     * Holds the three language radio items so exactly one is selected at a time.
     */
    private ButtonGroup buttonGroup1;
    private JLabel categoryGraphicLabel;
    private JLabel categoryNameLabel;
    /**
     * Grid of child thumbnails, rebuilt on every selection by setImageToGraphicsTab.
     */
    private JPanel childrenImagesPanel;
    private JMenuItem closeWindow;
    private JLabel ipcLabel;
    private JLabel jLabel1;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JMenu jMenu1;
    private JMenuBar jMenuBar1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane6;
    private JPopupMenu.Separator jSeparator1;
    private JSeparator jSeparator2;
    private JPopupMenu.Separator jSeparator3;
    private JSplitPane jSplitPane1;
    private JSplitPane jSplitPane2;
    private JTabbedPane jTabbedPane1;
    private JRadioButtonMenuItem languageDe;
    private JRadioButtonMenuItem languageEn;
    private JRadioButtonMenuItem languagePl;
    /**
     * Its model becomes a ModProdTableModel in initTable; setProductsToPublishedTable casts to
     * that type.
     */
    private JTable publishedTable;
    /**
     * The same JTree object serves the whole window; its model is replaced on each load and
     * reload.
     */
    private JTree publishedTree;
    private JMenuItem reloadPublishedTree;
    private JLabel statusDateDraftLabel;
    private JLabel statusDateDraftValue;
    private JLabel statusDatePublishLabel;
    private JLabel statusDatePublishValue;
    private JLabel statusIdDraftLabel;
    private JLabel statusIdDraftValue;
    private JLabel statusIdPublishLabel;
    private JLabel statusIdPublishValue;
    private JLabel statusOperDraftLabel;
    private JLabel statusOperDraftValue;
    private JLabel statusOperPublishLabel;
    private JLabel statusOperPublishValue;
    // End of variables declaration                   
}
