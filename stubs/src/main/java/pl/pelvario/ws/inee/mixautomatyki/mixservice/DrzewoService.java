/*
 * Stand-in for the MIX web service: the product category tree, its published version (O) and its
 * draft (R), node images, products of the nodes and the edit lock held by one session.
 */
package pl.pelvario.ws.inee.mixautomatyki.mixservice;

import static pl.pelvario.ws.inee.mixautomatyki.mixservice.MixServiceStore.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.*;

final class DrzewoService {

    private DrzewoService() {
    }

    private static JSONObject drzewa(JSONObject db) {
        return (JSONObject) db.get("drzewa");
    }

    /**
     * The draft; when there is none, a new one is made as a copy of the published version, with
     * new node ids.
     */
    private static JSONObject robocza(JSONObject db, JSONObject user) {
        JSONObject r = (JSONObject) drzewa(db).get("R");
        if (r == null) {
            JSONObject o = (JSONObject) drzewa(db).get("O");
            int idWersji = i(db, "nastepnaWersja");
            int idWezla = i(db, "nastepnyWezel");
            Map<Object, Integer> noweId = new HashMap<>();
            JSONArray wezly = new JSONArray();
            for (Object w : (JSONArray) o.get("wezly")) {
                noweId.put(((JSONObject) w).get("id"), idWezla++);
            }
            for (Object w : (JSONArray) o.get("wezly")) {
                JSONObject kopia = new JSONObject((JSONObject) w);
                kopia.put("id", noweId.get(kopia.get("id")));
                kopia.put("parentId", noweId.containsKey(kopia.get("parentId")) ? noweId.get(kopia.get("parentId")) : 0);
                kopia.put("idWersji", idWersji);
                JSONArray produkty = new JSONArray();
                produkty.addAll((JSONArray) ((JSONObject) w).get("produkty"));
                kopia.put("produkty", produkty);
                wezly.add(kopia);
            }
            r = new JSONObject();
            r.put("meta", meta(idWersji, s(user, "login")));
            r.put("wezly", wezly);
            drzewa(db).put("R", r);
            db.put("nastepnaWersja", idWersji + 1);
            db.put("nastepnyWezel", idWezla);
        }
        return r;
    }

    private static JSONObject meta(int id, String oper) {
        JSONObject meta = new JSONObject();
        meta.put("id", id);
        meta.put("dataDod", now());
        meta.put("operDod", oper);
        meta.put("dataMod", now());
        meta.put("operMod", oper);
        return meta;
    }

    static PobierzStruktureDrzewaResponse pobierzStruktureDrzewa(JSONObject db, PobierzStruktureDrzewa request) throws ServiceExceptionMsg {
        JSONObject user = user(db, request.getGuidSesji());
        JSONObject wersja = TStrukturaDrzewaStatus.R.equals(request.getStatus())
                ? robocza(db, user) : (JSONObject) drzewa(db).get("O");
        JSONObject m = (JSONObject) wersja.get("meta");
        TStrukturaDrzewaMeta meta = new TStrukturaDrzewaMeta();
        meta.setId(i(m, "id"));
        meta.setDataDod(s(m, "dataDod"));
        meta.setOperDod(s(m, "operDod"));
        meta.setDataMod(s(m, "dataMod"));
        meta.setOperMod(s(m, "operMod"));
        List<TWezelDrzewa> wezly = new ArrayList<>();
        for (Object o : (JSONArray) wersja.get("wezly")) {
            JSONObject w = (JSONObject) o;
            TWezelDrzewa t = new TWezelDrzewa();
            t.setId(i(w, "id"));
            t.setIdWersji(i(w, "idWersji"));
            t.setParentId(i(w, "parentId"));
            t.setPoziom(i(w, "poziom"));
            t.setKolejnosc(i(w, "kolejnosc"));
            t.setIdObrazu(i(w, "idObrazu"));
            t.setIdSeo(i(w, "idSeo"));
            t.setNazwaPl(s(w, "nazwaPl"));
            t.setNazwaEn(s(w, "nazwaEn"));
            t.setNazwaDe(s(w, "nazwaDe"));
            t.setCechy(s(w, "cechy"));
            t.setKategoria(TKategoriaWezla.of(s(w, "kategoria")));
            t.setFiltry(TFiltryWezla.of(s(w, "filtry")));
            wezly.add(t);
        }
        PobierzStruktureDrzewaResponse response = new PobierzStruktureDrzewaResponse();
        response.setMetadane(meta);
        response.setWezly(new TWezlyDrzewa());
        response.getWezly().setWezel(wezly.toArray(new TWezelDrzewa[0]));
        return response;
    }

    /**
     * Replaces the draft's nodes with those sent; each node sent with a product list gets those
     * products, the others keep theirs.
     */
    static ZapiszStruktureDrzewaResponse zapiszStruktureDrzewa(JSONObject db, ZapiszStruktureDrzewa request)
            throws InputExceptionMsg, ServiceExceptionMsg {
        JSONObject user = blokujacy(db, request.getGuidSesji());
        JSONObject r = robocza(db, user);
        if (request.getWezly() == null || request.getWezly().getWezel() == null || request.getWezly().getWezel().length == 0) {
            throw new InputExceptionMsg("Drzewo nie zawiera węzłów.");
        }
        Map<Integer, JSONArray> produkty = new HashMap<>();
        for (Object o : (JSONArray) r.get("wezly")) {
            produkty.put(i((JSONObject) o, "id"), (JSONArray) ((JSONObject) o).get("produkty"));
        }
        if (request.getProduktyWezlow() != null && request.getProduktyWezlow().getProduktyWezla() != null) {
            for (TProduktyWezla pw : request.getProduktyWezlow().getProduktyWezla()) {
                JSONArray ids = new JSONArray();
                for (int id : pw.getIdProduktu()) {
                    need(db, "produkty", "id", id, "Produkt o id");
                    ids.add(id);
                }
                produkty.put(pw.getIdWezla(), ids);
            }
        }
        int idWersji = i((JSONObject) r.get("meta"), "id");
        int maxId = i(db, "nastepnyWezel") - 1;
        JSONArray wezly = new JSONArray();
        for (TWezelDrzewa t : request.getWezly().getWezel()) {
            JSONObject w = new JSONObject();
            w.put("id", t.getId());
            w.put("idWersji", idWersji);
            w.put("parentId", t.getParentId());
            w.put("poziom", t.getPoziom());
            w.put("kolejnosc", t.getKolejnosc());
            w.put("idObrazu", t.getIdObrazu());
            w.put("idSeo", t.getIdSeo());
            w.put("nazwaPl", required(t.getNazwaPl(), "nazwa węzła"));
            w.put("nazwaEn", t.getNazwaEn());
            w.put("nazwaDe", t.getNazwaDe());
            w.put("cechy", t.getCechy());
            w.put("kategoria", t.getKategoria() == null ? TKategoriaWezla.PUBLIC.getValue() : t.getKategoria().getValue());
            w.put("filtry", t.getFiltry() == null ? TFiltryWezla.X.getValue() : t.getFiltry().getValue());
            w.put("produkty", produkty.containsKey(t.getId()) ? produkty.get(t.getId()) : new JSONArray());
            wezly.add(w);
            maxId = Math.max(maxId, t.getId());
        }
        r.put("wezly", wezly);
        db.put("nastepnyWezel", maxId + 1);
        JSONObject meta = (JSONObject) r.get("meta");
        meta.put("dataMod", now());
        meta.put("operMod", request.getMetadane() != null && request.getMetadane().getOperMod() != null
                ? request.getMetadane().getOperMod() : s(user, "login"));
        return new ZapiszStruktureDrzewaResponse();
    }

    static ZapiszObrazekWezlaResponse zapiszObrazekWezla(JSONObject db, ZapiszObrazekWezla request)
            throws InputExceptionMsg, ServiceExceptionMsg {
        JSONObject user = blokujacy(db, request.getGuidSesji());
        JSONObject wezel = wezel(robocza(db, user), request.getIdWezla());
        if (wezel == null) {
            throw new InputExceptionMsg("Węzeł " + request.getIdWezla() + " nie należy do wersji roboczej drzewa.");
        }
        JSONObject obrazek = new JSONObject();
        obrazek.put("id", nextId(db, "obrazkiWezlow", "id"));
        obrazek.put("dane", required(request.getDaneObrazka(), "dane obrazka"));
        list(db, "obrazkiWezlow").add(obrazek);
        wezel.put("idObrazu", obrazek.get("id"));
        ZapiszObrazekWezlaResponse response = new ZapiszObrazekWezlaResponse();
        response.setIdObrazka(i(obrazek, "id"));
        return response;
    }

    /** A node with no image (id 0 or less) gives the service's default picture. */
    static PobierzObrazekWezlaResponse pobierzObrazekWezla(JSONObject db, PobierzObrazekWezla request)
            throws InputExceptionMsg, ServiceExceptionMsg {
        user(db, request.getGuidSesji());
        PobierzObrazekWezlaResponse response = new PobierzObrazekWezlaResponse();
        response.setDaneObrazka(request.getIdObrazka() <= 0 ? s(db, "obrazekDomyslny")
                : s(need(db, "obrazkiWezlow", "id", request.getIdObrazka(), "Obrazek o id"), "dane"));
        return response;
    }

    static PobierzProduktyWezlaResponse pobierzProduktyWezla(JSONObject db, PobierzProduktyWezla request)
            throws InputExceptionMsg, ServiceExceptionMsg {
        user(db, request.getGuidSesji());
        JSONObject wezel = null;
        for (String status : new String[] {"O", "R"}) {
            JSONObject wersja = (JSONObject) drzewa(db).get(status);
            if (wezel == null && wersja != null) {
                wezel = wezel(wersja, request.getIdWezla());
            }
        }
        if (wezel == null) {
            throw new InputExceptionMsg("Węzeł o id " + request.getIdWezla() + " nie istnieje.");
        }
        List<TProduktV2> produkty = new ArrayList<>();
        for (Object id : (JSONArray) wezel.get("produkty")) {
            produkty.add(ProduktyService.produktV2(find(db, "produkty", "id", id), false));
        }
        PobierzProduktyWezlaResponse response = new PobierzProduktyWezlaResponse();
        response.setProdukty(new TProduktyV2());
        response.getProdukty().setProdukt(produkty.toArray(new TProduktV2[0]));
        return response;
    }

    /** The products of the catalogue that no node of the version holds. */
    static PobierzProduktyNieprzypisaneResponse pobierzProduktyNieprzypisane(JSONObject db, PobierzProduktyNieprzypisane request)
            throws InputExceptionMsg, ServiceExceptionMsg {
        user(db, request.getGuidSesji());
        JSONObject wersja = null;
        for (String status : new String[] {"O", "R"}) {
            JSONObject w = (JSONObject) drzewa(db).get(status);
            if (w != null && i((JSONObject) w.get("meta"), "id") == request.getIdWersji()) {
                wersja = w;
            }
        }
        if (wersja == null) {
            throw new InputExceptionMsg("Wersja drzewa " + request.getIdWersji() + " nie istnieje.");
        }
        Set<Long> przypisane = new HashSet<>();
        for (Object o : (JSONArray) wersja.get("wezly")) {
            for (Object id : (JSONArray) ((JSONObject) o).get("produkty")) {
                przypisane.add(((Number) id).longValue());
            }
        }
        List<TProdukt> produkty = new ArrayList<>();
        for (Object o : list(db, "produkty")) {
            JSONObject p = (JSONObject) o;
            if (!przypisane.contains(((Number) p.get("id")).longValue())) {
                produkty.add(ProduktyService.produktV1(ProduktyService.produktV2(p, false)));
            }
        }
        PobierzProduktyNieprzypisaneResponse response = new PobierzProduktyNieprzypisaneResponse();
        response.setProdukty(new TProdukty());
        response.getProdukty().setProdukt(produkty.toArray(new TProdukt[0]));
        return response;
    }

    static UsunWersjeRoboczaResponse usunWersjeRobocza(JSONObject db, UsunWersjeRobocza request)
            throws InputExceptionMsg, ServiceExceptionMsg {
        blokujacy(db, request.getGuidSesji());
        if (drzewa(db).get("R") == null) {
            throw new InputExceptionMsg("Nie ma wersji roboczej drzewa.");
        }
        drzewa(db).put("R", null);
        return new UsunWersjeRoboczaResponse();
    }

    /** The draft becomes the published version, added and modified by this publication. */
    static PublikujStruktureDrzewaResponse publikujStruktureDrzewa(JSONObject db, PublikujStruktureDrzewa request)
            throws InputExceptionMsg, ServiceExceptionMsg {
        JSONObject user = blokujacy(db, request.getGuidSesji());
        JSONObject r = (JSONObject) drzewa(db).get("R");
        if (r == null) {
            throw new InputExceptionMsg("Nie ma wersji roboczej drzewa do opublikowania.");
        }
        r.put("meta", meta(i((JSONObject) r.get("meta"), "id"), s(user, "login")));
        drzewa(db).put("O", r);
        drzewa(db).put("R", null);
        return new PublikujStruktureDrzewaResponse();
    }

    /** N: takes the lock when it is free or held by this session; T: takes it over. */
    static ZablokujDrzewoResponse zablokujDrzewo(JSONObject db, ZablokujDrzewo request) throws ServiceExceptionMsg {
        JSONObject user = user(db, request.getGuidSesji());
        JSONObject blokada = (JSONObject) db.get("blokadaDrzewa");
        ZablokujDrzewoResponse response = new ZablokujDrzewoResponse();
        if (blokada != null && !text(request.getGuidSesji()).equals(s(blokada, "guidSesji")) && zywa(db, blokada)
                && !TTakNie.T.equals(request.getWywlaszcz())) {
            JSONObject holder = find(db, "uzytkownicy", "id", blokada.get("idUzytkownika"));
            response.setStatus(TStatusOperacji.ERR);
            response.setDataBlokady(calendar(s(blokada, "data")));
            response.setZablokowanePrzezImie(s(holder, "imie"));
            response.setZablokowanePrzezNazwisko(s(holder, "nazwisko"));
            response.setZablokowanePrzezLogin(s(holder, "login"));
            return response;
        }
        blokada = new JSONObject();
        blokada.put("guidSesji", text(request.getGuidSesji()));
        blokada.put("idUzytkownika", user.get("id"));
        blokada.put("data", now());
        db.put("blokadaDrzewa", blokada);
        response.setStatus(TStatusOperacji.OK);
        return response;
    }

    static OdblokujDrzewoResponse odblokujDrzewo(JSONObject db, OdblokujDrzewo request) throws ServiceExceptionMsg {
        user(db, request.getGuidSesji());
        JSONObject blokada = (JSONObject) db.get("blokadaDrzewa");
        if (blokada != null && text(request.getGuidSesji()).equals(s(blokada, "guidSesji"))) {
            db.put("blokadaDrzewa", null);
        }
        return new OdblokujDrzewoResponse();
    }

    // --- helpers ---

    private static boolean zywa(JSONObject db, JSONObject blokada) {
        JSONObject session = find(db, "sesje", "guid", s(blokada, "guidSesji"));
        return session != null && ((Number) session.get("wygasa")).longValue() >= System.currentTimeMillis();
    }

    /** The user of a session that holds the edit lock; else the change is refused. */
    private static JSONObject blokujacy(JSONObject db, TGUID guidSesji) throws InputExceptionMsg, ServiceExceptionMsg {
        JSONObject user = user(db, guidSesji);
        JSONObject blokada = (JSONObject) db.get("blokadaDrzewa");
        if (blokada == null || !text(guidSesji).equals(s(blokada, "guidSesji"))) {
            throw new InputExceptionMsg("Do zmiany drzewa potrzebna jest blokada edycji, której ta sesja nie posiada.");
        }
        return user;
    }

    private static JSONObject wezel(JSONObject wersja, int id) {
        for (Object o : (JSONArray) wersja.get("wezly")) {
            if (i((JSONObject) o, "id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
