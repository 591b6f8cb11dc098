/*
 * Fetches product data from the MIX web service, turns it into local DTOs and caches the details
 * of one product in a single shared instance. A search builds a fresh result holder with lists of
 * found and not-found products. The image, related-list and availability getters each go through
 * updateActpProdDetails, which fetches again only when the product id changes or the last fetch
 * did not complete. getWynWyszDlaPart does not fetch anything, so it reads partner offers from
 * whichever product was last fetched in full, and a detail call for the wanted product must come
 * first.
 */
package pl.pelvario.app.inee.mixautomatyki.dao;

import java.awt.Image;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import pl.pelvario.app.inee.mixautomatyki.model.DostawcaDTO;
import pl.pelvario.app.inee.mixautomatyki.model.DostepnyProduktDTO;
import pl.pelvario.app.inee.mixautomatyki.model.GwarancjaDTO;
import pl.pelvario.app.inee.mixautomatyki.model.MagazynDTO;
import pl.pelvario.app.inee.mixautomatyki.model.ProduktDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WariantDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WynikWyszukiwaniaDlaPartneraDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WynikiWyszukiwaniaProduktow;
import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.WyszukiwanieProdWSHelper;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;

public class ProduktDAOWS {

    /**
     * These three codes pick which cached list znajdzPowiazania returns: 'A' gives akcesoria, 'N'
     * gives nastepcy and 'G' gives powiazane.
     */
    public static final char POWIAZ_AKCESORIUM = 'A';
    public static final char POWIAZ_NASTEPCA = 'N';
    public static final char POWIAZ_GRUPA = 'G';
    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares the
     * cached product state below.
     */
    private static ProduktDAOWS instance = null;
    /**
     * Holds the latest search result and is replaced by each znajdzProduktyV2 call.
     */
    private WynikiWyszukiwaniaProduktow wwp = null;
    /**
     * Id whose details currently fill the cache fields. It starts at 0, but a first request for id
     * 0 still fetches because wynWyszPart is still null then.
     */
    private int idProduktu;
    private List<ProduktDTO> akcesoria;
    private List<ProduktDTO> powiazane;
    private List<ProduktDTO> nastepcy;
    private List<DostepnyProduktDTO> dostepneProdukty;
    /**
     * Partner offers keyed by the service's kind code, each list sorted. A null map means no fetch
     * has completed since the last reset.
     */
    private Map<String, List<WynikWyszukiwaniaDlaPartneraDTO>> wynWyszPart;
    /**
     * Decoded first image of the cached product, or null when the response had none.
     */
    private Image productImage;
    private static final java.util.logging.Logger LOG = Logger.getLogger(ProduktDAOWS.class.getName());

    public static ProduktDAOWS getInstance() {
        if (instance == null) {
            instance = new ProduktDAOWS();
        }
        return instance;
    }

    /**
     * Passes all arguments straight to the helper and maps both product groups through
     * createProduktFromWSRespV2. A missing group gives an empty list, never null. An image that
     * fails to decode aborts the whole search with IOException.
     */
    public WynikiWyszukiwaniaProduktow znajdzProduktyV2(String cond, boolean wszystkieAlgorytmy, int limit, Map parameters) throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException, IOException {
        MIXServiceStub.WyszukajProduktyV2Response resp = WyszukiwanieProdWSHelper.wyszukajProduktyV2(cond, wszystkieAlgorytmy, limit, parameters);
        wwp = new WynikiWyszukiwaniaProduktow();
        // getAlgorytmy() is dereferenced without a null check, so a response without that block
        // ends in NullPointerException.
        wwp.kodAlgorytmu = resp.getAlgorytmy().getMinAlg();
        wwp.kodAlgorytmuMax = resp.getAlgorytmy().getMaxAlg();
        // produkty znalezione
        List<ProduktDTO> znalezioneProdukty = new LinkedList<ProduktDTO>();
        // Either the wrapper or its array may be absent, and both cases leave the list empty.
        if (resp.getProduktyZnalezione() != null && resp.getProduktyZnalezione().getProdukt() != null) {
            for (MIXServiceStub.TProduktV2 p : resp.getProduktyZnalezione().getProdukt()) {
                znalezioneProdukty.add(createProduktFromWSRespV2(p));
            }
        }
        wwp.produkty = znalezioneProdukty;
        // produkty nieznalezione
        List<ProduktDTO> nieznalezioneProdukty = new LinkedList<ProduktDTO>();
        if (resp.getProduktyNieZnalezione() != null && resp.getProduktyNieZnalezione().getProdukt() != null) {
            for (MIXServiceStub.TProduktV2 p : resp.getProduktyNieZnalezione().getProdukt()) {
                nieznalezioneProdukty.add(createProduktFromWSRespV2(p));
            }
        }
        wwp.produktyNieznalezione = nieznalezioneProdukty;
        return wwp;
    }

    /**
     * Maps the older TProdukt type with no image. Each optional field is converted with toString
     * only when present, otherwise the DTO keeps its default. The two descriptions are copied as
     * they are, null included.
     */
    private ProduktDTO createProduktFromWSResp(MIXServiceStub.TProdukt p) {
        ProduktDTO np = new ProduktDTO();
        np.setIdProduktu(p.getIdProduktu());
        if (p.getJednostka() != null) {
            np.setJednostka(p.getJednostka().toString());
        }
        if (p.getWaga() != null) {
            np.setWaga(p.getWaga().toString());
        }
        if (p.getKategoria() != null) {
            np.setKategoria(p.getKategoria().toString());
        }
        if (p.getMlfb() != null) {
            np.setMlfb(p.getMlfb().toString());
        }
        if (p.getMlfbGrp() != null) {
            np.setMlfbGr(p.getMlfbGrp().toString());
        }
        np.setOpis(p.getOpis());
        np.setOpisDl(p.getOpisDl());
        if (p.getProducent() != null) {
            np.setProducent(p.getProducent().toString());
        }

        return np;
    }

    /**
     * Same mapping as createProduktFromWSResp, plus decoding of the embedded image. An IOException
     * from ImgTool propagates, so one bad image stops the whole list that is being built.
     */
    private ProduktDTO createProduktFromWSRespV2(MIXServiceStub.TProduktV2 p) throws IOException {
        ProduktDTO np = new ProduktDTO();
        np.setIdProduktu(p.getIdProduktu());
        if (p.getJednostka() != null) {
            np.setJednostka(p.getJednostka().toString());
        }
        if (p.getWaga() != null) {
            np.setWaga(p.getWaga().toString());
        }
        if (p.getKategoria() != null) {
            np.setKategoria(p.getKategoria().toString());
        }
        if (p.getMlfb() != null) {
            np.setMlfb(p.getMlfb().toString());
        }
        if (p.getMlfbGrp() != null) {
            np.setMlfbGr(p.getMlfbGrp().toString());
        }
        np.setOpis(p.getOpis());
        np.setOpisDl(p.getOpisDl());
        if (p.getProducent() != null) {
            np.setProducent(p.getProducent().toString());
        }
        if (p.getObrazek() != null) {
            np.setImg(ImgTool.getImageFromString(p.getObrazek().getDane()));
        }
        return np;
    }

    /**
     * May fetch the product's details first. The result is null when the service sent no image.
     */
    public Image getProductImage(ProduktDTO selectedProduct) throws MixAutomatykiAppWSException,
            MixAutomatykiAppWSShowException, IOException {
        updateActpProdDetails(selectedProduct.getIdProduktu());
        return productImage;
    }

    /**
     * Returns the cached list object itself, so changes a caller makes to it stay in the cache
     * until the next fetch. Any code other than the three constants throws AssertionError, but
     * only after the fetch has already run.
     */
    public List<ProduktDTO> znajdzPowiazania(ProduktDTO selectedProduct, char rodzaj) throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException, IOException {
        updateActpProdDetails(selectedProduct.getIdProduktu());
        switch (rodzaj) {
            case POWIAZ_AKCESORIUM:
                return akcesoria;
            case POWIAZ_GRUPA:
                return powiazane;
            case POWIAZ_NASTEPCA:
                return nastepcy;
            default:
                throw new AssertionError();
        }
    }

    /**
     * Availability rows for the given id, fetched only when that id is not the one already cached.
     */
    public List<DostepnyProduktDTO> getDostProdList(int inIdProduktu) throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException, IOException {
        updateActpProdDetails(inIdProduktu);
        return dostepneProdukty;
    }

    /**
     * Reads the map from the last completed fetch and never fetches. If no fetch has completed, or
     * the kind is absent, it logs at SEVERE and throws. A kind that arrived with no data gives an
     * empty list, not an exception.
     */
    public List<WynikWyszukiwaniaDlaPartneraDTO> getWynWyszDlaPart(String rodzPart) throws MixAutomatykiAppWSException {
        if (wynWyszPart == null || !wynWyszPart.containsKey(rodzPart)) {
            String msg = "Próba pobrania nieistniejących wyników dla partnerów dla rodzaju " + rodzPart;
            LOG.log(Level.SEVERE, msg);
            throw new MixAutomatykiAppWSException(msg);
        }
        return wynWyszPart.get(rodzPart);
    }

    /**
     * Fetches when the id differs from the cached one, or when the last fetch did not finish:
     * wynWyszPart, filled last, is then null, so a repeat call with the same id fetches again.
     */
    private void updateActpProdDetails(int inIdProd) throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException, IOException {
        if (inIdProd != idProduktu || wynWyszPart == null) {
            // The id is stored before fetching. If the fetch fails, wynWyszPart stays null and the
            // next call retries the fetch.
            idProduktu = inIdProd;
            getProductDetailsV2();
        }
    }

    /**
     * WALUTY
     *
     * @throws MixAutomatykiAppWSException
     * @throws MixAutomatykiAppWSShowException
     */
    private void getProductDetailsV2() throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException, IOException {
        // Clearing every cache first means a failure partway through leaves wynWyszPart null, and
        // updateActpProdDetails treats that as an unfinished fetch.
        akcesoria = null;
        powiazane = null;
        nastepcy = null;
        dostepneProdukty = null;
        wynWyszPart = null;
        MIXServiceStub.PobierzDetaleProduktuV2Response resp = WyszukiwanieProdWSHelper.wyszukajDetaleZObrazkiemV2(idProduktu);
        // akcesoria
        akcesoria = new LinkedList<ProduktDTO>();
        if (resp.getAkcesoria() != null && resp.getAkcesoria().getProdukt() != null) {
            for (MIXServiceStub.TProduktV2 p : resp.getAkcesoria().getProdukt()) {
                akcesoria.add(createProduktFromWSRespV2(p));
            }
        }
        // powiazane
        powiazane = new LinkedList<ProduktDTO>();
        if (resp.getPowiazane() != null && resp.getPowiazane().getProdukt() != null) {
            for (MIXServiceStub.TProduktV2 p : resp.getPowiazane().getProdukt()) {
                powiazane.add(createProduktFromWSRespV2(p));
            }
        }
        // nastepcy
        nastepcy = new LinkedList<ProduktDTO>();
        if (resp.getNastepcy() != null && resp.getNastepcy().getProdukt() != null) {
            for (MIXServiceStub.TProduktV2 p : resp.getNastepcy().getProdukt()) {
                nastepcy.add(createProduktFromWSRespV2(p));
            }
        }
        // dostep/proc dostarczenia
        dostepneProdukty = new LinkedList<DostepnyProduktDTO>();
        if (resp.getDostepnosc() != null && resp.getDostepnosc().getDanePelne() != null) {
            for (MIXServiceStub.TDaneDostepnosci d : resp.getDostepnosc().getDanePelne()) {
                dostepneProdukty.add(createDostProdFromWS(d));
            }
        }
        // zdjęcie
        try {
            // Only the first image is decoded and any others are ignored. An empty array gives a
            // null image, the same as a missing one.
            if (resp.getObrazek() != null && resp.getObrazek().length > 0) {
                MIXServiceStub.TObrazek[] obrazki = resp.getObrazek();
                String img = obrazki[0].getDane();
                productImage = ImgTool.getImageFromString(img);
            } else {
                productImage = null;
            }
        } catch (IOException ex) {
            // Image decoding errors here become MixAutomatykiAppWSException, while decoding errors
            // from the product lists above escape as plain IOException.
            throw new MixAutomatykiAppWSException(ex);
        }
        // ofrty dla partnerów
        wynWyszPart = new HashMap<String, List<WynikWyszukiwaniaDlaPartneraDTO>>();
        // Relies on the "specified" flag rather than a null check before iterating the offers.
        if (resp.getDostepnosc() != null && resp.getDostepnosc().isOfertaDlaPartneraSpecified()) {
            for (MIXServiceStub.TOfertaDlaPartnera o : resp.getDostepnosc().getOfertaDlaPartnera()) {
                // If two offers share a kind code, the later put replaces the earlier list.
                String kod = o.getKodRodzaju();
                List<WynikWyszukiwaniaDlaPartneraDTO> lw = new LinkedList<WynikWyszukiwaniaDlaPartneraDTO>();
                if (o.isDaneDlaPartneraSpecified()) {
                    for (MIXServiceStub.TDaneDostepnosciDlaPartnera d : o.getDaneDlaPartnera()) {

                        WynikWyszukiwaniaDlaPartneraDTO w = new WynikWyszukiwaniaDlaPartneraDTO();
                        w.setWaluta(d.getWaluta());
                        w.setSortOrder(d.getIdWariantu());
                        w.setWariant(d.getWariant());
                        // Price is required: a null getCena() throws NullPointerException and
                        // aborts the fetch.
                        w.setCena(d.getCena().doubleValue());
                        w.setGwarancja(d.getGwarancja());
                        // opcjonalny
                        if (d.getKosztSpecycjiExpress() != null) {
                            w.setExpress(d.getKosztSpecycjiExpress().doubleValue());
                        } else {
                            w.setExpress(null);
                        }
                        // opcjonalny
                        if (d.getKosztSpedycji() != null) {
                            w.setSpedycja(d.getKosztSpedycji().doubleValue());
                        } else {
                            w.setSpedycja(null);
                        }
                        w.setKodDostawcy(d.getKodDostawcy());
                        w.setNazwaDostawcy(d.getNazwaDostawcy());
                        // flaga
                        if (d.getFlCenaPytanie().getValue().equalsIgnoreCase("T")) {
                            w.setFlPytanie(true);
                        } else {
                            w.setFlPytanie(false);
                        }
                        lw.add(w);
                    }
                }
                // posortuj
                Collections.sort(lw);
                // put
                wynWyszPart.put(kod, lw);
            }
        }
    }

    /**
     * @throws MixAutomatykiAppWSException
     * @throws MixAutomatykiAppWSShowException
     */
    private void getProductDetails() throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        akcesoria = null;
        powiazane = null;
        nastepcy = null;
        dostepneProdukty = null;
        wynWyszPart = null;
        MIXServiceStub.PobierzDetaleProduktuResponse resp = WyszukiwanieProdWSHelper.wyszukajDetale(idProduktu);
        // akcesoria
        akcesoria = new LinkedList<ProduktDTO>();
        if (resp.getAkcesoria() != null && resp.getAkcesoria().getProdukt() != null) {
            for (MIXServiceStub.TProdukt p : resp.getAkcesoria().getProdukt()) {
                akcesoria.add(createProduktFromWSResp(p));
            }
        }
        // powiazane
        powiazane = new LinkedList<ProduktDTO>();
        if (resp.getPowiazane() != null && resp.getPowiazane().getProdukt() != null) {
            for (MIXServiceStub.TProdukt p : resp.getPowiazane().getProdukt()) {
                powiazane.add(createProduktFromWSResp(p));
            }
        }
        // nastepcy
        nastepcy = new LinkedList<ProduktDTO>();
        if (resp.getNastepcy() != null && resp.getNastepcy().getProdukt() != null) {
            for (MIXServiceStub.TProdukt p : resp.getNastepcy().getProdukt()) {
                nastepcy.add(createProduktFromWSResp(p));
            }
        }
        // dostep/proc dostarczenia
        dostepneProdukty = new LinkedList<DostepnyProduktDTO>();
        if (resp.getDostepnosc() != null && resp.getDostepnosc().getDanePelne() != null) {
            for (MIXServiceStub.TDaneDostepnosci d : resp.getDostepnosc().getDanePelne()) {
                dostepneProdukty.add(createDostProdFromWS(d));
            }
        }
        // zdjęcie
        try {
            // A missing image object, or one with null data, gives a null image.
            if (resp.getObrazek() != null && resp.getObrazek().getDane() != null) {
                productImage = ImgTool.getImageFromString(resp.getObrazek().getDane());
            } else {
                productImage = null;
            }
        } catch (IOException ex) {
            throw new MixAutomatykiAppWSException(ex);
        }
        // ofrty dla partnerów
        wynWyszPart = new HashMap<String, List<WynikWyszukiwaniaDlaPartneraDTO>>();
        if (resp.getDostepnosc() != null && resp.getDostepnosc().isOfertaDlaPartneraSpecified()) {
            for (MIXServiceStub.TOfertaDlaPartnera o : resp.getDostepnosc().getOfertaDlaPartnera()) {
                String kod = o.getKodRodzaju();
                List<WynikWyszukiwaniaDlaPartneraDTO> lw = new LinkedList<WynikWyszukiwaniaDlaPartneraDTO>();
                if (o.isDaneDlaPartneraSpecified()) {
                    for (MIXServiceStub.TDaneDostepnosciDlaPartnera d : o.getDaneDlaPartnera()) {

                        WynikWyszukiwaniaDlaPartneraDTO w = new WynikWyszukiwaniaDlaPartneraDTO();
                        // Unlike the V2 path, no currency is set on partner rows here.
                        w.setSortOrder(d.getIdWariantu());
                        w.setWariant(d.getWariant());
                        w.setCena(d.getCena().doubleValue());
                        w.setGwarancja(d.getGwarancja());
                        // opcjonalny
                        if (d.getKosztSpecycjiExpress() != null) {
                            w.setExpress(d.getKosztSpecycjiExpress().doubleValue());
                        } else {
                            w.setExpress(null);
                        }
                        // opcjonalny
                        if (d.getKosztSpedycji() != null) {
                            w.setSpedycja(d.getKosztSpedycji().doubleValue());
                        } else {
                            w.setSpedycja(null);
                        }
                        w.setKodDostawcy(d.getKodDostawcy());
                        w.setNazwaDostawcy(d.getNazwaDostawcy());
                        // flaga
                        if (d.getFlCenaPytanie().getValue().equalsIgnoreCase("T")) {
                            w.setFlPytanie(true);
                        } else {
                            w.setFlPytanie(false);
                        }
                        lw.add(w);
                    }
                }
                // posortuj
                Collections.sort(lw);
                // put
                wynWyszPart.put(kod, lw);
            }
        }
    }

    /**
     * Copies the flat fields as they are and converts the three numeric fields to double only when
     * present. Supplier, variant, warehouse and warranty DTOs are always created and attached, so
     * callers never get null nested objects, only empty ones when the source part is missing.
     */
    private DostepnyProduktDTO createDostProdFromWS(MIXServiceStub.TDaneDostepnosci dane) {
        DostepnyProduktDTO dp = new DostepnyProduktDTO();
        // kilka pol z gory
        dp.setAktualizacja(dane.getAktualizacja());
        dp.setWaluta(dane.getWaluta());
        dp.setIdDostProduktu(dane.getIdDostProduktu());

        dp.setIdProcesuIns(dane.getIdProcesIns());
        dp.setIdProcesuLastMod(dane.getIdProcesLastMod());
        dp.setRabat(dane.getRabat());

        if (dane.getIlosc() != null) {
            dp.setIlosc(dane.getIlosc().doubleValue());
        }
        if (dane.getCenaKat() != null) {
            dp.setCenaKat(dane.getCenaKat().doubleValue());
        }
        if (dane.getLbTestowanych() != null) {
            dp.setLbTestowanych(dane.getLbTestowanych().doubleValue());
        }

        dp.setDostUProd(dane.getDostUProd());

        // dostawca
        DostawcaDTO dost = new DostawcaDTO();
        if (dane.getDostawca() != null) {
            dost.setIdDostawcy(dane.getDostawca().getId());
            dost.setMixOrder(dane.getDostawca().getMixOrder());
            dost.setKod(dane.getDostawca().getKod());
            dost.setNazwa(dane.getDostawca().getNazwa());
        }
        dp.setDostawca(dost);
        // wariant
        WariantDTO wariant = new WariantDTO();
        if (dane.getWariant() != null) {
            wariant.setIdWariantu(dane.getWariant().getId());
            wariant.setKod(dane.getWariant().getKod());
            wariant.setNazwa(dane.getWariant().getNazwa());
        }
        dp.setWariant(wariant);
        // magazyn
        MagazynDTO mag = new MagazynDTO();
        if (dane.getMagazyn() != null) {
            mag.setIdDostawcy(dane.getMagazyn().getIdDostawcy());
            mag.setIdMagazynu(dane.getMagazyn().getId());
            mag.setKod(dane.getMagazyn().getKod());
            mag.setNazwa(dane.getMagazyn().getNazwa());
            // The warehouse takes its sort order from the supplier's mixOrder, e.g. mixOrder 3
            // gives 3, and -1 when the row has no supplier.
            if (dane.getDostawca() != null) {
                mag.setDostawcaSortOrder(dane.getDostawca().getMixOrder());
            } else {
                mag.setDostawcaSortOrder(-1);
            }
        }
        dp.setMagazyn(mag);
        // gwarancja
        GwarancjaDTO gw = new GwarancjaDTO();
        // Warranty fields are copied only when the "specified" flag is set, otherwise the empty
        // DTO is kept.
        if (dane.isGwarancjaSpecified()) {
            gw.setIdDostawcy(dane.getGwarancja().getIdDostawcy());
            gw.setIdWariantu(dane.getGwarancja().getIdWariantu());
            gw.setGwarancja(dane.getGwarancja().getGwarancja());
            gw.setMcGwarancji(dane.getGwarancja().getMcGwarancji());
        }
        dp.setGwarancja(gw);

        return dp;
    }
}
