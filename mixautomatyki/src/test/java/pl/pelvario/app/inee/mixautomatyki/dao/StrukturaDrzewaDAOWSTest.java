/*
 * Tests StrukturaDrzewaDAOWS: the published and draft product trees, node products and images,
 * saving and publishing a draft, deleting it, and the edit lock. A draft change travels two ways
 * into zapiszDrzewo. A temporary JSON file made with TmpFileTool carries per-node products and
 * images, and a JTree of WezelDTO nodes carries names and structure; the file is created before
 * every save, even when it stays empty. Stored images are then collected with zapiszObrazek.
 * WezelDTO.metaPublic and metaDraft are static and are set by the tree fetches, so each assertion
 * on them follows the matching fetch. The lock test swaps the session GUID in LoggedUserContainer
 * to act as two sessions.
 */
package pl.pelvario.app.inee.mixautomatyki.dao;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.Before;
import org.junit.Test;

import pl.pelvario.app.inee.mixautomatyki.LoggedUserContainer;
import pl.pelvario.app.inee.mixautomatyki.StandInData;
import pl.pelvario.app.inee.mixautomatyki.gui.tree.NodeHistoryContainer;
import pl.pelvario.app.inee.mixautomatyki.model.BlokujacyUzytkownik;
import pl.pelvario.app.inee.mixautomatyki.model.ProduktDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WezelDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.TmpFileTool;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.TTakNie;

public class StrukturaDrzewaDAOWSTest extends StandInData {

    /**
     * Fixed image payload sent with every node change and expected back unchanged from
     * pobierzObraz.
     */
    private static final String IMAGE = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4//8/AAX+Av4N70a4AAAAAElFTkSuQmCC";
    private final StrukturaDrzewaDAOWS dao = StrukturaDrzewaDAOWS.getInstance();

    @Before
    public void admin() throws Exception {
        logInAsAdmin();
    }

    /**
     * Linear search by Polish name that returns null when no node has it; the rename test relies
     * on that null.
     */
    private static WezelDTO node(List<WezelDTO> nodes, String nazwaPl) {
        for (WezelDTO w : nodes) {
            if (nazwaPl.equals(w.getNazwaPl())) {
                return w;
            }
        }
        return null;
    }

    /** The tree of the nodes as the editor holds it: user objects are the nodes. */
    private static JTree tree(List<WezelDTO> nodes) {
        // Two passes: the first wraps every node, the second links each node to its parent by id,
        // so parents may come after their children in the list. The node with poziom 0 becomes the
        // root; if there are several, the last one wins.
        Map<Integer, DefaultMutableTreeNode> byId = new HashMap<>();
        DefaultMutableTreeNode root = null;
        for (WezelDTO w : nodes) {
            byId.put(w.getId(), new DefaultMutableTreeNode(w));
        }
        for (WezelDTO w : nodes) {
            if (w.getPoziom() == 0) {
                root = byId.get(w.getId());
            } else {
                byId.get(w.getRodzic()).add(byId.get(w.getId()));
            }
        }
        return new JTree(root);
    }

    private static List<String> mlfb(List<ProduktDTO> produkty) {
        List<String> result = new ArrayList<>();
        for (ProduktDTO p : produkty) {
            result.add(p.getMlfb());
        }
        return result;
    }

    @Test
    public void publishedTreeNodeProductsImageAndUnassignedProducts() throws Exception {
        List<WezelDTO> published = dao.getOpublikowanaStrukturaDrzewa();
        // The published tree has 11 nodes, and this fetch sets metaPublic to version id 1.
        assertEquals(11, published.size());
        assertEquals(1, WezelDTO.metaPublic.getId());
        WezelDTO plc = node(published, "Sterowniki PLC");
        assertTrue(plc.isIpcFiltersForSingleNode());
        assertEquals(3, dao.pobierzProduktyWezla(plc.getId()).size());
        assertTrue(dao.pobierzObraz(plc.getIdObrazu()).startsWith("iVBOR"));
        // Image id 0 also yields data beginning with the same prefix.
        assertTrue(dao.pobierzObraz(0).startsWith("iVBOR"));
        // The argument is a version id, here the published version 1 asserted above.
        assertEquals(Arrays.asList("6ES7972-0BA42-0XA0", "3SU1100-0AB20-1BA0"),
                mlfb(dao.pobierzProduktyNieprzypisane(1)));
    }

    @SuppressWarnings("unchecked")
    private void writeChange(int nodeId, boolean pictureMod, int... productIds) throws Exception {
        JSONArray products = new JSONArray();
        for (int id : productIds) {
            JSONObject p = new JSONObject();
            p.put("idProduktu", (long) id);
            products.add(p);
        }
        JSONObject change = new JSONObject();
        change.put("nodeId", (long) nodeId);
        change.put("picture", IMAGE);
        change.put("pictureMod", pictureMod);
        change.put("productsId", products);
        JSONArray changes = new JSONArray();
        changes.add(change);
        TmpFileTool.createTmpJSONFile("modTreeNodes", ".json");
        TmpFileTool.appendNodeToFile(changes);
    }

    @Test
    public void draftSavedWithMovedProductAndNodeImageThenPublished() throws Exception {
        // A null result means the lock was granted; TTakNie.N asks for it without taking it over
        // from someone else.
        assertNull(dao.zablokujDrzewo(TTakNie.N));
        List<WezelDTO> draft = dao.getRoboczaStrukturaDrzewa();
        // Fetching the draft sets metaDraft, here a new draft with version id 2.
        assertEquals(2, WezelDTO.metaDraft.getId());
        WezelDTO akcesoria = node(draft, "Akcesoria");
        int draftVersion = akcesoria.getIdWersji();
        // Puts products 4 and 11 under Akcesoria and sets pictureMod true so the node image is
        // saved too.
        writeChange(akcesoria.getId(), true, 4, 11);
        dao.zapiszDrzewo(tree(draft), new NodeHistoryContainer());
        // zapiszObrazek returns a map from node id to the new image id; it is read after
        // zapiszDrzewo has taken the change file.
        Map<?, ?> images = dao.zapiszObrazek();
        int idObrazu = (Integer) images.get(akcesoria.getId());

        WezelDTO saved = node(dao.getRoboczaStrukturaDrzewa(), "Akcesoria");
        assertEquals(idObrazu, saved.getIdObrazu());
        assertEquals(IMAGE, dao.pobierzObraz(idObrazu));
        // One of the two products, 6ES7972-0BA42-0XA0, was unassigned before. After the save only
        // 3SU1100-0AB20-1BA0 is left unassigned in the draft version, while the published version
        // 1 still lists both.
        assertEquals(Arrays.asList("6ES7954-8LE03-0AA0", "6ES7972-0BA42-0XA0"), mlfb(dao.pobierzProduktyWezla(saved.getId())));
        assertEquals(Arrays.asList("3SU1100-0AB20-1BA0"), mlfb(dao.pobierzProduktyNieprzypisane(draftVersion)));
        assertEquals(2, mlfb(dao.pobierzProduktyNieprzypisane(1)).size());
        assertEquals("ADMIN", WezelDTO.metaDraft.getOperMod().toUpperCase());

        JSONObject db = readData(); // the draft was begun a while ago
        ((JSONObject) ((JSONObject) ((JSONObject) db.get("drzewa")).get("R")).get("meta")).put("dataDod", "2026-01-02 03:04:05");
        writeData(db);
        dao.publikujStruktureDrzewa();
        List<WezelDTO> published = dao.getOpublikowanaStrukturaDrzewa();
        // Publishing makes the draft version the public one and keeps node ids, so the same
        // Akcesoria id still holds its 2 products.
        assertEquals(draftVersion, WezelDTO.metaPublic.getId());
        assertEquals("published now", WezelDTO.metaPublic.getDataMod(), WezelDTO.metaPublic.getDataDod());
        assertEquals(saved.getId(), node(published, "Akcesoria").getId());
        assertEquals(2, dao.pobierzProduktyWezla(saved.getId()).size());
    }

    @Test
    public void deletedDraftIsGone() throws Exception {
        // The lock is taken before saving, as zapiszDrzewo is used under it in each test.
        dao.zablokujDrzewo(TTakNie.N);
        List<WezelDTO> draft = dao.getRoboczaStrukturaDrzewa();
        node(draft, "Napędy").setNazwaPl("Napędy elektryczne");
        // Only a rename is made, so the change file is created but left empty.
        TmpFileTool.createTmpJSONFile("modTreeNodes", ".json");
        dao.zapiszDrzewo(tree(draft), new NodeHistoryContainer());
        assertNotNull(node(dao.getRoboczaStrukturaDrzewa(), "Napędy elektryczne"));

        // After deletion the next fetch opens a new draft, version 3, built without the rename.
        dao.usunWersjeRoboczaStrDrzewa();
        List<WezelDTO> fresh = dao.getRoboczaStrukturaDrzewa();
        assertEquals(3, WezelDTO.metaDraft.getId());
        assertNull(node(fresh, "Napędy elektryczne"));
        assertNotNull(node(fresh, "Napędy"));
    }

    @Test
    public void editLockTakenRefusedTakenOverAndReleased() throws Exception {
        assertNull(dao.zablokujDrzewo(TTakNie.N));
        // A second request from the same session is granted again.
        assertNull(dao.zablokujDrzewo(TTakNie.N));
        String first = LoggedUserContainer.getSessionGUID();
        // Logging in again gives a new session GUID, which counts as a different holder of the
        // lock.
        logInAsAdmin();
        String second = LoggedUserContainer.getSessionGUID();

        // A refused request returns the holder's login, first name and lock time instead of null.
        BlokujacyUzytkownik holder = dao.zablokujDrzewo(TTakNie.N);
        assertEquals("admin", holder.getLogin());
        assertEquals("Adam", holder.getImie());
        assertNotNull(holder.getDataZalozeniaBlokady());

        // TTakNie.T takes the lock over. The first session then fails to publish with the lock
        // message, and its own lock request now returns a holder.
        assertNull(dao.zablokujDrzewo(TTakNie.T));
        LoggedUserContainer.setSessionGUID(first);
        try {
            dao.publikujStruktureDrzewa();
            fail("the lock was taken over");
        } catch (MixAutomatykiAppWSShowException ex) {
            assertTrue(ex.getMessage().startsWith("Do zmiany drzewa potrzebna jest blokada"));
        }
        assertNotNull(dao.zablokujDrzewo(TTakNie.N));

        // Once the second session releases the lock, the first can take it again.
        LoggedUserContainer.setSessionGUID(second);
        dao.odblokujDrzewo();
        LoggedUserContainer.setSessionGUID(first);
        assertNull(dao.zablokujDrzewo(TTakNie.N));
    }
}
