/*
 * Loads and saves the product tree through EdycjaStrukturyDrzewaWSHelper. Loading fetches the
 * status-R or status-O structure and turns its nodes into WezelDTO lists. The response metadata
 * goes into the static WezelDTO.metaDraft or metaPublic fields. Saving walks the edited JTree and
 * sends it back with the static metaDraft, so a successful status-R load
 * (getRoboczaStrukturaDrzewa or getMetaDraftTree) must come before zapiszDrzewo. Both image
 * uploads and node-to-product assignments come from the JSON temp file returned by
 * TmpFileTool.readFromJSON. Other calls fetch images and product lists, lock and unlock the tree,
 * publish it or delete the draft.
 */
package pl.pelvario.app.inee.mixautomatyki.dao;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.ParseException;

import pl.pelvario.app.inee.mixautomatyki.LoggedUserContainer;
import pl.pelvario.app.inee.mixautomatyki.gui.tree.NodeHistoryContainer;
import pl.pelvario.app.inee.mixautomatyki.model.BlokujacyUzytkownik;
import pl.pelvario.app.inee.mixautomatyki.model.ProduktDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WezelDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.TmpFileTool;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.EdycjaStrukturyDrzewaWSHelper;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.TFiltryWezla;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.TKategoriaWezla;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.TProdukt;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.TProduktV2;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.TProduktyWezla;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.TProduktyWezlow;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.TStrukturaDrzewaMeta;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.TTakNie;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.TWezelDrzewa;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.TWezlyDrzewa;

public class StrukturaDrzewaDAOWS {

    private static StrukturaDrzewaDAOWS instance = null;
    
     public static StrukturaDrzewaDAOWS getInstance(){
        // The first call creates the shared instance and later calls return that same object.
        if(instance == null) {
            instance = new StrukturaDrzewaDAOWS();
        }
        return instance;
    }

    //POBIERANIE META DRAFT TREE
    public void getMetaDraftTree() {
        // Fetches the whole status-R structure but keeps only its metadata. If the service throws,
        // the error is logged and metaDraft keeps its previous value.
        try {
            MIXServiceStub.PobierzStruktureDrzewaResponse resp = EdycjaStrukturyDrzewaWSHelper
                    .pobierzStruktureDrzewa(MIXServiceStub.TStrukturaDrzewaStatus.R);
            //ustawienie metadanych
            WezelDTO.metaDraft = resp.getMetadane();
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(StrukturaDrzewaDAOWS.class.getName()).log(Level.SEVERE, null, ex);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(StrukturaDrzewaDAOWS.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    //POBIERANIE META PUBLIC TREE
    public void getMetaPublishedTree() {
        // Fetches the status-O structure for its metadata alone. On a service exception metaPublic
        // is left unchanged and the error is logged.
        try {
            MIXServiceStub.PobierzStruktureDrzewaResponse resp = EdycjaStrukturyDrzewaWSHelper
                    .pobierzStruktureDrzewa(MIXServiceStub.TStrukturaDrzewaStatus.O);
            //ustawienie metadanych
            WezelDTO.metaPublic = resp.getMetadane();
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(StrukturaDrzewaDAOWS.class.getName()).log(Level.SEVERE, null, ex);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(StrukturaDrzewaDAOWS.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    //POBIERANIE OPUBLIKOWANEJ STRUKTURY DRZEWA
    public List getOpublikowanaStrukturaDrzewa() {
        // Stays null when the service call throws, so callers get null on failure, not an empty
        // list.
        List<WezelDTO> listaWezlow = null;
        try {
            MIXServiceStub.PobierzStruktureDrzewaResponse resp = EdycjaStrukturyDrzewaWSHelper
                    .pobierzStruktureDrzewa(MIXServiceStub.TStrukturaDrzewaStatus.O);

            //ustawienie metadanych
            WezelDTO.metaPublic = resp.getMetadane();
            listaWezlow = new ArrayList<>();
            // Copies each service node field by field. Unlike the status-R load, this skips idSeo,
            // cechy and kategoria and leaves WezelDTO.maxId untouched.
            for (TWezelDrzewa wezel : resp.getWezly().getWezel()) {
                WezelDTO w = new WezelDTO();
                w.setId(wezel.getId());
                w.setIdObrazu(wezel.getIdObrazu());
                w.setIdWersji(wezel.getIdWersji());
                w.setKolejnosc(wezel.getKolejnosc());
                w.setNazwaDe(wezel.getNazwaDe());
                w.setNazwaEn(wezel.getNazwaEn());
                w.setNazwaPl(wezel.getNazwaPl());
                w.setPoziom(wezel.getPoziom());
                // The service parentId is stored as rodzic, and zapiszDrzewo sends rodzic back as
                // parentId.
                w.setRodzic(wezel.getParentId());
                populateNodeFilterValue(wezel.getFiltry().getValue(), w);
                listaWezlow.add(w);
            }

        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(StrukturaDrzewaDAOWS.class.getName()).log(Level.SEVERE, null, ex);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(StrukturaDrzewaDAOWS.class.getName()).log(Level.SEVERE, null, ex);
        }

        return listaWezlow;
    }

    private void populateNodeFilterValue(String code, WezelDTO w) {
        switch (code) {
            case "A":
                w.setAdaptersFiltersForSingleNode(true);
                break;
            case "I":
                w.setIpcFiltersForSingleNode(true);
                break;
            case "X":
                w.setAdaptersFiltersForSingleNode(false);
                w.setIpcFiltersForSingleNode(false);
                break;
        }
    }

    //POBIERANIE ROBOCZEJ STRUKTURY DRZEWA
    public List getRoboczaStrukturaDrzewa() {
        // Null is returned if the service throws, since the list is only created after a
        // successful response.
        List<WezelDTO> listaWezlow = null;
        try {
            MIXServiceStub.PobierzStruktureDrzewaResponse resp = EdycjaStrukturyDrzewaWSHelper
                    .pobierzStruktureDrzewa(MIXServiceStub.TStrukturaDrzewaStatus.R);

            //ustawienie metadanych
            WezelDTO.metaDraft = resp.getMetadane();
            // Each node here also carries idSeo, cechy and kategoria, which zapiszDrzewo later
            // sends back to the service.
            listaWezlow = new ArrayList<>();
            for (TWezelDrzewa wezel : resp.getWezly().getWezel()) {
                WezelDTO w = new WezelDTO();
                w.setId(wezel.getId());
                w.setIdSeo(wezel.getIdSeo());
                w.setIdObrazu(wezel.getIdObrazu());
                w.setIdWersji(wezel.getIdWersji());
                w.setKolejnosc(wezel.getKolejnosc());
                w.setNazwaDe(wezel.getNazwaDe());
                w.setNazwaEn(wezel.getNazwaEn());
                w.setNazwaPl(wezel.getNazwaPl());
                w.setPoziom(wezel.getPoziom());
                w.setRodzic(wezel.getParentId());
                w.setCechy(wezel.getCechy());
                // The category is kept as the enum's string value, and populateTKategoriaWezla
                // turns it back into TKategoriaWezla when saving.
                w.setKategoria(wezel.getKategoria().getValue());
                populateNodeFilterValue(wezel.getFiltry().getValue(), w);
                populateNodeFilterValue(wezel.getFiltry().getValue(), w);

                // Keeps the highest node id seen in the static WezelDTO.maxId, which this code
                // only ever raises. For example, starting at 4 and loading ids 3, 9 and 5 leaves
                // maxId at 9.
                if (WezelDTO.maxId < w.getId()) {
                    WezelDTO.maxId = w.getId();
                }

                listaWezlow.add(w);
            }
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(StrukturaDrzewaDAOWS.class.getName()).log(Level.SEVERE, null, ex);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(StrukturaDrzewaDAOWS.class.getName()).log(Level.SEVERE, null, ex);
        }

        return listaWezlow;
    }

    //ZAPISYWANIE OBRAZKA NA SERWERZE
    public Map zapiszObrazek() throws IOException, FileNotFoundException, org.json.simple.parser.ParseException {
        // The map holds one entry per uploaded picture, keyed by the int node id, with the image
        // id the service returns. Entries whose pictureMod is false add nothing, and a null JSON
        // array gives an empty map.
        Map picturesId = new HashMap();
        JSONArray nodesFromJSON = TmpFileTool.readFromJSON();
        int[] idProducts = null;
        if (nodesFromJSON != null) {
            
            for (Object json : nodesFromJSON) {
                
                JSONObject obj = (JSONObject) json;
                // json-simple parses whole numbers as Long and true/false as Boolean, hence these
                // casts. A missing nodeId or pictureMod key makes the unboxing cast throw
                // NullPointerException. The id is narrowed with intValue.
                Long longNodeId = (long) obj.get("nodeId");
                int nodeId = longNodeId.intValue();
                String imageContent = (String) obj.get("picture");
                Boolean isImgChanged = (boolean) obj.get("pictureMod");
                
                if (isImgChanged) {
                    // A failed upload is logged and skipped, so the loop moves on and the map has
                    // no entry for that node.
                    try {

                        MIXServiceStub.ZapiszObrazekWezlaResponse resp = EdycjaStrukturyDrzewaWSHelper
                                .zapiszObrazek(nodeId, imageContent);
                        picturesId.put(nodeId, resp.getIdObrazka());

                    } catch (MixAutomatykiAppWSException ex) {
                        Logger.getLogger(StrukturaDrzewaDAOWS.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (MixAutomatykiAppWSShowException ex) {
                        Logger.getLogger(StrukturaDrzewaDAOWS.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }
            }
        }
        return picturesId;
    }

    /**
     * Inverse of populateNodeFilterValue. The adapters flag is checked first, so a node with both
     * flags set gives A and a node with neither gives X.
     */
    private TFiltryWezla populateTFiltryFromWezel(WezelDTO w) {
        if (w.isAdaptersFiltersForSingleNode()) {
            return TFiltryWezla.A;
        } else if (w.isIpcFiltersForSingleNode()) {
            return TFiltryWezla.I;
        } else {
            return TFiltryWezla.X;
        }
    }

    /**
     * Turns the stored category string back into the service enum. Any unlisted name, such as
     * "OTHER", falls back to PUBLIC. A null nodeCat throws NullPointerException from the String
     * switch.
     */
    private TKategoriaWezla populateTKategoriaWezla(String nodeCat) {

        switch (nodeCat) {
            case "HIDDEN":
                return TKategoriaWezla.HIDDEN;
            case "INEE":
                return TKategoriaWezla.INEE;
            case "NOTCAT":
                return TKategoriaWezla.NOTCAT;
            case "PUBLIC":
                return TKategoriaWezla.PUBLIC;
             default:
                return TKategoriaWezla.PUBLIC;
        
        }
    }

    //ZAPISYWANIE DREWA
    public void zapiszDrzewo(JTree strukturaDrzewa, NodeHistoryContainer modTreeHistory) throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException, IOException, FileNotFoundException, org.json.simple.parser.ParseException {

        // Reuses the draft metadata from the last status-R load and stamps it with the logged-in
        // user. If no such load has succeeded, metaDraft is null and setOperMod fails.
        TStrukturaDrzewaMeta meta = WezelDTO.metaDraft;
        meta.setOperMod(LoggedUserContainer.getUser());
        List<TWezelDrzewa> wezlyList = new ArrayList<>();
        DefaultMutableTreeNode root;
        root = (DefaultMutableTreeNode) strukturaDrzewa.getModel().getRoot();
        // The breadth-first walk sends the root first and then each level in order. Every tree
        // node's user object must be a WezelDTO, or the cast fails.
        Enumeration e = root.breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            WezelDTO ownNode = (WezelDTO) node.getUserObject();
            TWezelDrzewa wezel = new TWezelDrzewa();
            wezel.setIdObrazu(ownNode.getIdObrazu());
            wezel.setCechy(ownNode.getCechy());
            wezel.setId(ownNode.getId());
            wezel.setIdSeo(ownNode.getIdSeo());
            wezel.setIdWersji(ownNode.getIdWersji());
            wezel.setKolejnosc(ownNode.getKolejnosc());
            wezel.setNazwaDe(ownNode.getNazwaDe());
            wezel.setNazwaEn(ownNode.getNazwaEn());
            wezel.setNazwaPl(ownNode.getNazwaPl());
            wezel.setParentId(ownNode.getRodzic());
            wezel.setPoziom(ownNode.getPoziom());
            wezel.setKategoria(populateTKategoriaWezla(ownNode.getKategoria()));
            wezel.setFiltry(populateTFiltryFromWezel(ownNode));
            wezlyList.add(wezel);

        }
        // toArray fills the presized array, so wezlyTab keeps the breadth-first order of the walk.
        TWezelDrzewa[] wezlyTab = new TWezelDrzewa[wezlyList.size()];
        wezlyTab = wezlyList.toArray(wezlyTab);
        TWezlyDrzewa wezlyDrzewa = new TWezlyDrzewa();
        wezlyDrzewa.setWezel(wezlyTab);
        List<TProduktyWezla> produktyWezlaList = new ArrayList<>();
        // Re-reads the same temp JSON that zapiszObrazek uses. Each entry becomes one
        // TProduktyWezla holding its node id and product ids.
        JSONArray nodesFromJSON = TmpFileTool.readFromJSON();
        int[] idProducts = null;
        TProduktyWezlow produktyWezlowTab = null;
        if (nodesFromJSON != null) {
            
            for (Object json : nodesFromJSON) {

                TProduktyWezla produkt = new TProduktyWezla();
                JSONObject obj = (JSONObject) json;
                Long longNodeId = (long) obj.get("nodeId");
                int nodeId = longNodeId.intValue();
                // pictureMod must be present here, because comparing the Boolean with true unboxes
                // it.
                Boolean imgChanged = (Boolean) obj.get("pictureMod");
                // For a node whose picture changed, every outgoing node with that id gets idObrazu
                // set to -1.
                for (TWezelDrzewa w : wezlyList) {
                    if (w.getId() == nodeId && imgChanged == true) {
                        w.setIdObrazu(-1);
                    }
                }


                // productsId is an array of objects, each with an idProduktu. For example,
                // [{idProduktu:5},{idProduktu:7}] gives idProducts {5, 7}, and an empty array
                // sends an empty int array for that node.
                JSONArray products = (JSONArray) obj.get("productsId");
                idProducts = new int[products.size()];
                for (int i = 0; i < products.size(); i++) {
                    JSONObject product = (JSONObject) products.get(i);
                    Long produktId = (long) product.get("idProduktu");
                    idProducts[i] = produktId.intValue();
                }
                produkt.setIdProduktu(idProducts);
                produkt.setIdWezla(nodeId);
                produktyWezlaList.add(produkt);
            }
            // This block runs only when the JSON file yields an array. Otherwise produktyWezlowTab
            // stays null and the save goes out without product assignments.
            TProduktyWezla[] produktyTab = new TProduktyWezla[produktyWezlaList.size()];
            produktyTab = produktyWezlaList.toArray(produktyTab);

            produktyWezlowTab = new TProduktyWezlow();
            produktyWezlowTab.setProduktyWezla(produktyTab);
            
        }

        // Service exceptions propagate to the caller here, unlike the load methods, which log them
        // and carry on.
        EdycjaStrukturyDrzewaWSHelper.zapiszDrzewo(wezlyDrzewa, meta, produktyWezlowTab);

    }

//USUN WERSJE ROBOCZA
    public void usunWersjeRoboczaStrDrzewa() throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {

        // Deletes the server-side draft, and any service exception goes to the caller.
        EdycjaStrukturyDrzewaWSHelper.usunWersjeRoboczaStrDrzewa();
    }

//PUBLIKOWANIE STRUKTURY DRZEWA
    public void publikujStruktureDrzewa() throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {

        // Publishes the structure on the server, and any service exception goes to the caller.
        EdycjaStrukturyDrzewaWSHelper.publikujStruktureDrzewa();

    }

    public String pobierzObraz(int idObrazu) throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {

        // Returns the image data string exactly as the service sends it for this image id, such as
        // a node's idObrazu.
        MIXServiceStub.PobierzObrazekWezlaResponse resp = EdycjaStrukturyDrzewaWSHelper
                .pobierzObrazekWezla(idObrazu);

        return resp.getDaneObrazka();
    }

    public List pobierzProduktyWezla(int idWezla) throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {

        MIXServiceStub.PobierzProduktyWezlaResponse resp = EdycjaStrukturyDrzewaWSHelper
                .pobierzProduktyWezla(idWezla);

        List<ProduktDTO> produktyWezla = new ArrayList<>();
        // Returns null when the product array is null. A non-null empty array gives an empty list.
        if(resp.getProdukty().getProdukt() != null){
        for (TProduktV2 produkt : resp.getProdukty().getProdukt()) {
            ProduktDTO p = new ProduktDTO();
            p.setIdProduktu(produkt.getIdProduktu());
            // Null optional fields get display fallbacks: an empty string for unit, MLFB and
            // description, Polish placeholders for category and producer, and "0" for weight.
            // opisDl is copied as is, even when null.
            if (produkt.getJednostka() == null) {
                p.setJednostka("");
            } else {
                p.setJednostka(produkt.getJednostka().toString());
            }
            if (produkt.getKategoria() == null) {
                p.setKategoria("Brak kategorii");
            } 
            
            else {
                p.setKategoria(produkt.getKategoria().toString());
            }
            if (produkt.getProducent() == null) {
                p.setProducent("Brak producenta");
            } else {
                p.setProducent(produkt.getProducent().toString());
            }



            if (produkt.getWaga() == null) {
                p.setWaga("0");
            } else {
                p.setWaga(produkt.getWaga().toString());
            }

            if (produkt.getMlfb() == null) {
                p.setMlfb("");
            } else {
                p.setMlfb(produkt.getMlfb().toString());
            }
            if (produkt.getOpis() == null) {
                p.setOpis("");
            } else {
                p.setOpis(produkt.getOpis());
            }
            p.setOpisDl(produkt.getOpisDl());

            produktyWezla.add(p);
        }

        return produktyWezla;
        
        }
        return null;
    }

    public List pobierzProduktyNieprzypisane(int idWersji) throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {

        // Maps TProdukt items for the given version id with the same null fallbacks as
        // pobierzProduktyWezla, and returns null when the product array is null.
        MIXServiceStub.PobierzProduktyNieprzypisaneResponse resp = EdycjaStrukturyDrzewaWSHelper
                .pobierzProduktyNieprzypisane(idWersji);

        List<ProduktDTO> produktyNieprzypisane = new ArrayList<>();
        int counter = 0;
        if(resp.getProdukty().getProdukt() != null){
        for (TProdukt produkt : resp.getProdukty().getProdukt()) {
            ProduktDTO p = new ProduktDTO();
            p.setIdProduktu(produkt.getIdProduktu());
            if (produkt.getJednostka() == null) {
                p.setJednostka("");
            } else {
                p.setJednostka(produkt.getJednostka().toString());
            }
            if (produkt.getKategoria() == null) {
                p.setKategoria("Brak kategorii");
            } else {
                p.setKategoria(produkt.getKategoria().toString());
            }
            if (produkt.getProducent() == null) {
                p.setProducent("Brak producenta");
            } else {
                p.setProducent(produkt.getProducent().toString());
            }



            if (produkt.getWaga() == null) {
                p.setWaga("0");
            } else {
                p.setWaga(produkt.getWaga().toString());
            }

            if (produkt.getMlfb() == null) {
                p.setMlfb("");
            } else {
                p.setMlfb(produkt.getMlfb().toString());
            }
            if (produkt.getOpis() == null) {
                p.setOpis("");
            } else {
                p.setOpis(produkt.getOpis());
            }
            p.setOpisDl(produkt.getOpisDl());

            produktyNieprzypisane.add(p);
            if (counter > 10) {
                break;
            }

        }
        return produktyNieprzypisane;
        }
        
        return null;
    }
    
    /**
     * wywlaszcz is passed to the service unchanged.
     */
    public BlokujacyUzytkownik zablokujDrzewo(TTakNie wywlaszcz)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        MIXServiceStub.ZablokujDrzewoResponse resp = EdycjaStrukturyDrzewaWSHelper.zablokujDrzewo(wywlaszcz);
        BlokujacyUzytkownik user = null;
        // Only an ERR status builds a result, describing the existing lock holder with lock time,
        // names and login. Any other status returns null, meaning the lock was granted.
        if (resp.getStatus().toString().equals("ERR")) {
        	user = new BlokujacyUzytkownik();
        	user.setDataZalozeniaBlokady(resp.getDataBlokady().getTime());
        	user.setImie(resp.getZablokowanePrzezImie());
        	user.setNazwisko(resp.getZablokowanePrzezNazwisko());
            user.setLogin(resp.getZablokowanePrzezLogin());
		}
        return user;
    }

    public void odblokujDrzewo() throws MixAutomatykiAppWSException,MixAutomatykiAppWSShowException {
        // Releases the tree lock, and any service exception goes to the caller.
        EdycjaStrukturyDrzewaWSHelper.odblokujDrzewo();
    }
   
}
