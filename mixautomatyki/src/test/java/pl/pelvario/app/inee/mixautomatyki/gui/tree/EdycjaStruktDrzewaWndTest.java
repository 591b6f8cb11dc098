/*
 * Drives the tree-structure editor window. Each test logs in as admin, opens the window, waits
 * until the edited (left) tree has loaded and "Aparatura" is selected, and then presses the
 * window's menu items through SwingDriver, answering their panes. Results are checked in the draft
 * and published structures read through the StrukturaDrzewaDAOWS singleton. The helpers also cover
 * the edit lock on the tree: the editor's session takes it, and closing must give it back. Windows
 * are closed by posting a closing event, so that the test thread can answer the save question the
 * close raises.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.tree;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Enumeration;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

import pl.pelvario.app.inee.mixautomatyki.StandInData;
import pl.pelvario.app.inee.mixautomatyki.SwingDriver;
import pl.pelvario.app.inee.mixautomatyki.dao.StrukturaDrzewaDAOWS;
import pl.pelvario.app.inee.mixautomatyki.model.WezelDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.TTakNie;

public class EdycjaStruktDrzewaWndTest extends StandInData {

    private EdycjaStruktDrzewaWnd wnd;

    @After
    public void close() throws Exception {
        if (wnd != null) {
            SwingDriver.onEdt(wnd::dispose);
        }
    }

    private static DefaultMutableTreeNode node(JTree tree, String name) {
        // A breadth-first search matching the node's user object by its string; the first match
        // wins, and null means the tree does not hold the name yet, which the polling loops below
        // rely on.
        Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
            if (name.equals(String.valueOf(n.getUserObject()))) {
                return n;
            }
        }
        return null;
    }

    /** Whether the node's row is as wide as the tree's renderer draws its name. */
    private static boolean shownWhole(JTree tree, String name) {
        DefaultMutableTreeNode n = node(tree, name);
        // Asks the renderer for the component it would draw for the node as selected, expanded and
        // focused, which gives the width the name needs.
        Component shown = tree.getCellRenderer().getTreeCellRendererComponent(tree, n, true, true, n.isLeaf(), 1, true);
        // A row narrower than the renderer's preferred width means part of the name is cut off.
        return tree.getPathBounds(new TreePath(n.getPath())).width >= shown.getPreferredSize().width;
    }

    private static WezelDTO child(List<WezelDTO> nodes, int parentId, String prefix) {
        for (WezelDTO w : nodes) {
            // Matches by prefix, so "Nowy Węzeł" also finds the node renamed to "Nowy Węzeł
            // pomiarowy"; parent id 0 is used for the top-level "Katalog".
            if (w.getRodzic() == parentId && w.getNazwaPl().startsWith(prefix)) {
                return w;
            }
        }
        return null;
    }

    /** Opens the editor as the main window does and selects "Aparatura" in the edited tree. */
    private JTree openAtAparatura() throws Exception {
        logInAsAdmin();
        SwingDriver.onEdt(() -> wnd = new EdycjaStruktDrzewaWnd());
        SwingUtilities.invokeLater(() -> wnd.setVisible(true));
        // For the editor's own session the lock call answers null; locked() relies on a non-null
        // answer when another session asks.
        assertNull("the editor holds the lock", StrukturaDrzewaDAOWS.getInstance().zablokujDrzewo(TTakNie.N));

        JTree leftTree = SwingDriver.field(wnd, "leftTree");
        SwingDriver.waitUntil(() -> node(leftTree, "Aparatura") != null);
        SwingDriver.onEdt(() -> leftTree.setSelectionPath(new TreePath(node(leftTree, "Aparatura").getPath())));
        // The glass pane stays up while the selection is being handled, so the next action waits
        // until it is hidden.
        SwingDriver.waitUntil(() -> !wnd.getGlassPane().isVisible());
        return leftTree;
    }

    /** Adds a node under "Aparatura", selected in the edited tree. */
    private void addNodeUnderAparatura(JTree leftTree) throws Exception {
        SwingDriver.press(SwingDriver.<JMenuItem>field(wnd, "insertNodeMenuItem"));
        // "Aparatura" starts with one child (see closedDeleteQuestionKeepsTheNode), so two
        // children means the insertion is done.
        SwingDriver.waitUntil(() -> node(leftTree, "Aparatura").getChildCount() == 2);
    }

    /** Closes the window as its close button does. */
    private void closeWindow() {
        // WINDOW_CLOSING runs the window's own close handling; it is posted, not awaited, because
        // that handling may show a pane that the test must answer.
        SwingUtilities.invokeLater(() -> wnd.dispatchEvent(new WindowEvent(wnd, WindowEvent.WINDOW_CLOSING)));
    }

    /** Adds a node under "Aparatura" and saves the draft. */
    private void openAddNodeAndSave() throws Exception {
        JTree leftTree = openAtAparatura();
        addNodeUnderAparatura(leftTree);
        SwingDriver.onEdt(() -> assertTrue("edited name shown whole", shownWhole(leftTree, "Aparatura")));

        TreePath added = new TreePath(node(leftTree, "Nowy Węzeł").getPath());
        LeftTreeCellEditor editor = (LeftTreeCellEditor) leftTree.getCellEditor();
        JTree rightTree = SwingDriver.field(wnd, "rightTree");
        SwingDriver.onEdt(() -> {
            // The right tree is expanded so that the renamed node is visible there;
            // JTree.getPathBounds gives null for a path that is not visible.
            rightTree.expandPath(new TreePath(node(rightTree, "Aparatura").getPath()));
            leftTree.setSelectionPath(added);
            leftTree.startEditingAtPath(added);
            editor.field.setText("Nowy Węzeł o nazwie dłuższej niż 30");
        });
        // Posted, because stopping the edit raises the "name too long" pane and does not return
        // until the pane is answered.
        SwingUtilities.invokeLater(leftTree::stopEditing);
        assertEquals("Wprowadzona nazwa jest za długa", SwingDriver.answer(JOptionPane.OK_OPTION));
        SwingDriver.onEdt(() -> {
            editor.field.setText("Nowy Węzeł pomiarowy");
            // After the refusal the edit is still open, so the same field takes the shorter name
            // and stopEditing now accepts it.
            assertTrue(leftTree.stopEditing());
            assertTrue("renamed node shown whole", shownWhole(rightTree, "Nowy Węzeł pomiarowy"));
        });

        SwingDriver.press(SwingDriver.<JMenuItem>field(wnd, "saveDraftTree"));
        assertEquals("Zapis wersji roboczej wykonany poprawnie", SwingDriver.answer(JOptionPane.OK_OPTION));
    }

    @Test
    public void nodeAddedInEditorIsSavedInDraft() throws Exception {
        openAddNodeAndSave();
        List<WezelDTO> draft = StrukturaDrzewaDAOWS.getInstance().getRoboczaStrukturaDrzewa();
        WezelDTO aparatura = child(draft, child(draft, 0, "Katalog").getId(), "Aparatura");
        WezelDTO nowy = child(draft, aparatura.getId(), "Nowy Węzeł");
        assertEquals("Nowy Węzeł pomiarowy", nowy.getNazwaPl());
        // The new node sits under Katalog and then Aparatura, at level 2; the draft holds 12
        // nodes.
        assertEquals(2, nowy.getPoziom());
        assertEquals(12, draft.size());
    }

    @Test
    public void imageChosenBeforeClosingWithSaveIsUploaded() throws Exception {
        JTree leftTree = openAtAparatura();
        File png = File.createTempFile("wezel", ".png");
        png.deleteOnExit();
        // A tiny 3×2 RGB image, written as PNG to a temporary file for the file chooser.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        SwingDriver.press(SwingDriver.<JMenuItem>field(wnd, "insertCategoryGraphic"));
        SwingDriver.chooseFile(png);
        // The chosen image marks "Aparatura" as edited; the test waits for that before closing, so
        // the save question has something to save.
        SwingDriver.waitUntil(() -> ((WezelDTO) node(leftTree, "Aparatura").getUserObject()).isEdited());
        closeWindow();
        assertEquals("Czy chcesz zapisać zmiany przed wyjściem?", SwingDriver.answer(JOptionPane.YES_OPTION));
        SwingDriver.waitUntil(() -> !wnd.isShowing());

        List<WezelDTO> draft = StrukturaDrzewaDAOWS.getInstance().getRoboczaStrukturaDrzewa();
        WezelDTO aparatura = child(draft, child(draft, 0, "Katalog").getId(), "Aparatura");
        // The stored image is compared with the same file re-read and encoded by ImgTool in the
        // same way.
        assertEquals(ImgTool.encodeToString(ImageIO.read(png), "png"), StrukturaDrzewaDAOWS.getInstance().pobierzObraz(aparatura.getIdObrazu()));
    }

    @Test
    public void savedDraftPublished() throws Exception {
        openAddNodeAndSave();
        SwingDriver.press(SwingDriver.<JMenuItem>field(wnd, "publishDraftTree"));
        assertEquals("Czy na pewno chcesz opublikować wersję roboczą drzewa?", SwingDriver.answer(JOptionPane.YES_OPTION));
        assertTrue(SwingDriver.answer(JOptionPane.OK_OPTION).startsWith("Wersja robocza została opublikowana."));
        List<WezelDTO> published = StrukturaDrzewaDAOWS.getInstance().getOpublikowanaStrukturaDrzewa();
        // Publishing carries over all 12 nodes of the saved draft.
        assertEquals(12, published.size());
        assertEquals(2, WezelDTO.metaPublic.getId());
    }

    /** Whether a new session of the user finds the tree locked by the editor's session. */
    private boolean locked() throws Exception {
        logIn("admin", "admin123");
        // A fresh session sees a non-null answer only while another session still holds the lock.
        return StrukturaDrzewaDAOWS.getInstance().zablokujDrzewo(TTakNie.N) != null;
    }

    @Test
    public void closingGivesTheLockBack() throws Exception {
        openAtAparatura();
        closeWindow();
        SwingDriver.waitUntil(() -> !wnd.isShowing());
        // An empty EDT task waits for the close handling still queued behind the hidden window.
        SwingDriver.onEdt(() -> { });
        assertFalse("closed with nothing changed", locked());

        JTree leftTree = openAtAparatura();
        addNodeUnderAparatura(leftTree);
        closeWindow();
        // Answering No closes without saving; the lock must be released in this case as well.
        assertEquals("Czy chcesz zapisać zmiany przed wyjściem?", SwingDriver.answer(JOptionPane.NO_OPTION));
        SwingDriver.waitUntil(() -> !wnd.isShowing());
        SwingDriver.onEdt(() -> { });
        assertFalse("closed without saving", locked());
    }

    @Test
    public void failedSaveOnClosingKeepsTheWindow() throws Exception {
        JTree leftTree = openAtAparatura();
        addNodeUnderAparatura(leftTree);
        logIn("admin", "admin123"); // a new session, which does not hold the editor's lock
        closeWindow();
        assertEquals("Czy chcesz zapisać zmiany przed wyjściem?", SwingDriver.answer(JOptionPane.YES_OPTION));
        assertEquals("Wystąpił błąd podczas zapisu kopii roboczej. Zmiany nie zostały zapisane.", SwingDriver.answer(JOptionPane.OK_OPTION));
        SwingDriver.onEdt(() -> {
            assertTrue(wnd.isShowing());
            // After the failed save the window stays usable: it is still shown and is not left
            // behind the busy glass pane.
            assertFalse(wnd.getGlassPane().isVisible());
        });
    }

    @Test
    public void closedDeleteQuestionKeepsTheNode() throws Exception {
        JTree leftTree = openAtAparatura();
        // The first leaf reached from "Aparatura", which is selected for deletion.
        DefaultMutableTreeNode leaf = node(leftTree, "Aparatura").getFirstLeaf();
        SwingDriver.onEdt(() -> leftTree.setSelectionPath(new TreePath(leaf.getPath())));
        SwingDriver.waitUntil(() -> !wnd.getGlassPane().isVisible());
        SwingDriver.press(SwingDriver.<JMenuItem>field(wnd, "deleteNodeMenuItem"));
        // CLOSED_OPTION answers as if the pane were closed without a choice; the node must stay,
        // leaving "Aparatura" with its single child.
        assertEquals("Czy na pewno chcesz usunąć wybrany węzeł?", SwingDriver.answer(JOptionPane.CLOSED_OPTION));
        SwingDriver.onEdt(() -> { });
        SwingDriver.waitUntil(() -> !wnd.getGlassPane().isVisible());
        assertEquals(1, node(leftTree, "Aparatura").getChildCount());
    }
}
