package pl.pelvario.app.inee.mixautomatyki.gui.tree;

import static org.junit.Assert.*;

import java.util.Enumeration;
import java.util.List;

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
        Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
            if (name.equals(String.valueOf(n.getUserObject()))) {
                return n;
            }
        }
        return null;
    }

    private static WezelDTO child(List<WezelDTO> nodes, int parentId, String prefix) {
        for (WezelDTO w : nodes) {
            if (w.getRodzic() == parentId && w.getNazwaPl().startsWith(prefix)) {
                return w;
            }
        }
        return null;
    }

    /** Opens the editor as the main window does, adds a node under "Aparatura" and saves the draft. */
    private void openAddNodeAndSave() throws Exception {
        logInAsAdmin();
        SwingDriver.onEdt(() -> wnd = new EdycjaStruktDrzewaWnd());
        SwingUtilities.invokeLater(() -> wnd.setVisible(true));
        assertNull("the editor holds the lock", StrukturaDrzewaDAOWS.getInstance().zablokujDrzewo(TTakNie.N));

        JTree leftTree = SwingDriver.field(wnd, "leftTree");
        SwingDriver.waitUntil(() -> node(leftTree, "Aparatura") != null);
        SwingDriver.onEdt(() -> leftTree.setSelectionPath(new TreePath(node(leftTree, "Aparatura").getPath())));
        SwingDriver.press(SwingDriver.<JMenuItem>field(wnd, "insertNodeMenuItem"));
        SwingDriver.waitUntil(() -> node(leftTree, "Aparatura").getChildCount() == 2);

        SwingDriver.press(SwingDriver.<JMenuItem>field(wnd, "saveDraftTree"));
        assertEquals("Zapis wersji roboczej wykonany poprawnie", SwingDriver.answer(JOptionPane.OK_OPTION));
    }

    @Test
    public void nodeAddedInEditorIsSavedInDraft() throws Exception {
        openAddNodeAndSave();
        List<WezelDTO> draft = StrukturaDrzewaDAOWS.getInstance().getRoboczaStrukturaDrzewa();
        WezelDTO aparatura = child(draft, child(draft, 0, "Katalog").getId(), "Aparatura");
        WezelDTO nowy = child(draft, aparatura.getId(), "Nowy Węzeł");
        assertNotNull(nowy);
        assertEquals(2, nowy.getPoziom());
        assertEquals(12, draft.size());
    }

    @Test
    public void savedDraftPublished() throws Exception {
        openAddNodeAndSave();
        SwingDriver.press(SwingDriver.<JMenuItem>field(wnd, "publishDraftTree"));
        assertEquals("Czy na pewno chcesz opublikować wersję roboczą drzewa?", SwingDriver.answer(JOptionPane.YES_OPTION));
        assertTrue(SwingDriver.answer(JOptionPane.OK_OPTION).startsWith("Wersja robocza została opublikowana."));
        List<WezelDTO> published = StrukturaDrzewaDAOWS.getInstance().getOpublikowanaStrukturaDrzewa();
        assertEquals(12, published.size());
        assertEquals(2, WezelDTO.metaPublic.getId());
    }
}
