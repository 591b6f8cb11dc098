/*
 * Stand-in for the MIX web service: administration of partners, installations, users, their
 * permissions and the registration requests.
 */
package pl.pelvario.ws.inee.mixautomatyki.mixservice;

import static pl.pelvario.ws.inee.mixautomatyki.mixservice.LogowanieService.*;
import static pl.pelvario.ws.inee.mixautomatyki.mixservice.MixServiceStore.*;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.*;

final class AdministracjaService {

    private AdministracjaService() {
    }

    static PobierzListePartnerowResponse pobierzListePartnerow(JSONObject db, PobierzListePartnerow request) throws ServiceExceptionMsg {
        user(db, request.getGuidSesji());
        List<TPartner> partnerzy = new ArrayList<>();
        for (Object o : list(db, "partnerzy")) {
            partnerzy.add(partner((JSONObject) o));
        }
        PobierzListePartnerowResponse response = new PobierzListePartnerowResponse();
        response.setPartner(partnerzy.toArray(new TPartner[0]));
        return response;
    }

    /** Creates the partner of a new code, else updates the partner of that code. */
    static ZapiszPartneraResponse zapiszPartnera(JSONObject db, ZapiszPartnera request) throws InputExceptionMsg, ServiceExceptionMsg {
        user(db, request.getGuidSesji());
        String kod = required(request.getKodPartnera(), "kod partnera");
        JSONObject p = find(db, "partnerzy", "kod", kod);
        if (p == null) {
            p = new JSONObject();
            p.put("id", nextId(db, "partnerzy", "id"));
            p.put("kod", kod);
            p.put("status", "A");
            list(db, "partnerzy").add(p);
        }
        p.put("nazwa", required(request.getNazwa(), "nazwa"));
        p.put("opis", text(request.getOpis()));
        p.put("nip", text(request.getIdPodatkowy()));
        p.put("kraj", request.getAdresKraj());
        p.put("miasto", request.getAdresMiasto());
        p.put("ulica", request.getAdresUlica());
        p.put("ulicaNr", request.getAdresUlicaNr());
        p.put("kodPoczt", request.getAdresKodPoczt());
        p.put("rodzajMix", required(request.getPartnerMix(), "rodzaj MIX"));
        p.put("rodzajIpc", required(request.getPartnerIpc(), "rodzaj IPC"));
        p.put("rodzajAdapters", required(request.getPartnerAdapters(), "rodzaj ADAPTERS"));
        p.put("terminPlatnosci", text(request.getTerminPlatnosci()));
        p.put("dataAkt", now());
        return new ZapiszPartneraResponse();
    }

    /** Blocks the partner, or with an installation id only that installation of the partner. */
    static ZablokujPartneraResponse zablokujPartnera(JSONObject db, ZablokujPartnera request) throws InputExceptionMsg, ServiceExceptionMsg {
        user(db, request.getGuidSesji());
        JSONObject p = need(db, "partnerzy", "id", request.getIdPartnera(), "Partner o id");
        if (request.getIdInstalacji() == Integer.MIN_VALUE) {
            p.put("status", "Z");
            p.put("dataAkt", now());
        } else {
            JSONObject inst = find(db, "wnioski", "nr", request.getIdInstalacji());
            if (inst == null || !"INST".equals(s(inst, "typ")) || !"A".equals(s(inst, "status"))
                    || i(inst, "idPartnera") != i(p, "id")) {
                throw new InputExceptionMsg("Instalacja o id " + request.getIdInstalacji() + " partnera " + s(p, "kod") + " nie istnieje.");
            }
            inst.put("zablokowana", true);
            inst.put("dataAkt", now());
        }
        return new ZablokujPartneraResponse();
    }

    /** The installations are the accepted installation requests. */
    static PobierzListeInstalacjiResponse pobierzListeInstalacji(JSONObject db, PobierzListeInstalacji request) throws ServiceExceptionMsg {
        user(db, request.getGuidSesji());
        List<TInstalacja> instalacje = new ArrayList<>();
        for (Object o : list(db, "wnioski")) {
            JSONObject w = (JSONObject) o;
            if ("INST".equals(s(w, "typ")) && "A".equals(s(w, "status"))) {
                TInstalacja t = new TInstalacja();
                t.setId(i(w, "nr"));
                t.setIdPartnera(i(w, "idPartnera"));
                t.setNazwa(s(w, "kodInstalacji"));
                t.setOpis(s((JSONObject) w.get("formularz"), "opisInstalacji"));
                t.setStatus(Boolean.TRUE.equals(w.get("zablokowana")) ? "Z" : "A");
                t.setDataAkt(calendar(s(w, "dataAkt")));
                instalacje.add(t);
            }
        }
        PobierzListeInstalacjiResponse response = new PobierzListeInstalacjiResponse();
        response.setInstalacja(instalacje.toArray(new TInstalacja[0]));
        return response;
    }

    static PobierzListeUzytkownikowResponse pobierzListeUzytkownikow(JSONObject db, PobierzListeUzytkownikow request)
            throws InputExceptionMsg, ServiceExceptionMsg {
        user(db, request.getGuidSesji());
        JSONObject p = need(db, "partnerzy", "kod", required(request.getKodPartnera(), "kod partnera"), "Partner");
        List<TUzytkownik> users = new ArrayList<>();
        for (Object o : list(db, "uzytkownicy")) {
            JSONObject u = (JSONObject) o;
            if (i(u, "idPartnera") == i(p, "id")) {
                TUzytkownik t = new TUzytkownik();
                t.setId(i(u, "id"));
                t.setIdPartnera(i(u, "idPartnera"));
                t.setLogin(s(u, "login"));
                t.setImie(s(u, "imie"));
                t.setNazwisko(s(u, "nazwisko"));
                t.setStatus(s(u, "status"));
                t.setOperAkt(s(u, "operAkt"));
                t.setDataAkt(calendar(s(u, "dataAkt")));
                t.setDzial(s(u, "dzial"));
                t.setEmail(s(u, "email"));
                t.setEmailPrv(s(u, "emailPrv"));
                t.setTelefon(s(u, "telefon"));
                t.setTytul(s(u, "tytul"));
                t.setStanowisko(s(u, "stanowisko"));
                t.setUprawnienia(uprawnienia(db, (JSONArray) u.get("uprawnienia")));
                users.add(t);
            }
        }
        PobierzListeUzytkownikowResponse response = new PobierzListeUzytkownikowResponse();
        response.setUzytkownik(users.toArray(new TUzytkownik[0]));
        return response;
    }

    static ZablokujUzytkownikaResponse zablokujUzytkownika(JSONObject db, ZablokujUzytkownika request) throws InputExceptionMsg, ServiceExceptionMsg {
        JSONObject oper = user(db, request.getGuidSesji());
        JSONObject u = need(db, "uzytkownicy", "id", request.getIdOperatora(), "Użytkownik o id");
        u.put("status", "Z");
        touch(u, oper);
        return new ZablokujUzytkownikaResponse();
    }

    static ZapiszUzytkownikaResponse zapiszUzytkownika(JSONObject db, ZapiszUzytkownika request) throws InputExceptionMsg, ServiceExceptionMsg {
        JSONObject oper = user(db, request.getGuidSesji());
        JSONObject u = uzytkownik(db, required(request.getKodPartnera(), "kod partnera"), required(request.getLogin(), "login"));
        u.put("imie", required(request.getImie(), "imię"));
        u.put("nazwisko", required(request.getNazwisko(), "nazwisko"));
        u.put("dzial", request.getDzial());
        u.put("email", request.getEmail());
        u.put("emailPrv", request.getEmailPrv());
        u.put("stanowisko", request.getStanowisko());
        u.put("telefon", request.getTelefon());
        u.put("tytul", request.getTytul());
        touch(u, oper);
        return new ZapiszUzytkownikaResponse();
    }

    /** The dictionary, or with a kind only the permissions of that kind. */
    static PobierzSlownikUprawnienResponse pobierzSlownikUprawnien(JSONObject db, PobierzSlownikUprawnien request) throws ServiceExceptionMsg {
        user(db, request.getGuidSesji());
        TUprawnienia t = new TUprawnienia();
        t.setUprawnienie(new TUprawnienie[0]);
        for (Object o : list(db, "slownikUprawnien")) {
            JSONObject u = (JSONObject) o;
            String rodzaj = request.getRodzajUpr();
            if (rodzaj == null || rodzaj.isEmpty() || rodzaj.equals(s(u, "rodzaj"))) {
                t.addUprawnienie(uprawnienie(s(u, "kod"), s(u, "opis")));
            }
        }
        PobierzSlownikUprawnienResponse response = new PobierzSlownikUprawnienResponse();
        response.setPobierzSlownikUprawnienResponse(t);
        return response;
    }

    static ZapiszUprawnieniaUzytkownikaResponse zapiszUprawnieniaUzytkownika(JSONObject db, ZapiszUprawnieniaUzytkownika request)
            throws InputExceptionMsg, ServiceExceptionMsg {
        JSONObject oper = user(db, request.getGuidSesji());
        JSONObject u = need(db, "uzytkownicy", "id", request.getIdOperatora(), "Użytkownik o id");
        JSONArray kody = new JSONArray();
        if (request.getUprawnienia() != null && request.getUprawnienia().getUprawnienie() != null) {
            for (TUprawnienie upr : request.getUprawnienia().getUprawnienie()) {
                String kod = required(upr.getKod(), "kod uprawnienia");
                need(db, "slownikUprawnien", "kod", kod, "Uprawnienie");
                if (!kody.contains(kod)) {
                    kody.add(kod);
                }
            }
        }
        u.put("uprawnienia", kody);
        touch(u, oper);
        return new ZapiszUprawnieniaUzytkownikaResponse();
    }

    /** Files a user registration request for an existing partner or for a new company. */
    static DodajUzytkownikaResponse dodajUzytkownika(JSONObject db, DodajUzytkownika request) throws InputExceptionMsg, ServiceExceptionMsg {
        JSONObject oper = user(db, request.getGuidSesji());
        TDaneRejUzytk form = request.getDaneUzytkownika();
        if (form == null || form.getTDaneRejUzytkChoice_type0() == null) {
            throw new InputExceptionMsg("Brak danych wniosku.");
        }
        JSONObject formularz = new JSONObject();
        String login = required(form.getLogin(), "login");
        formularz.put("login", login);
        formularz.put("haslo", required(form.getHaslo(), "hasło"));
        formularz.put("imie", required(form.getImie(), "imię"));
        formularz.put("nazwisko", required(form.getNazwisko(), "nazwisko"));
        formularz.put("dzial", form.getDzial());
        formularz.put("email", form.getEmail());
        formularz.put("emailPrv", form.getEmailPrv());
        formularz.put("stanowisko", form.getStanowisko());
        formularz.put("telefon", form.getTelefon());
        formularz.put("tytul", form.getTytul());
        JSONObject partner = null;
        TKodNazwaPartnera dane = form.getTDaneRejUzytkChoice_type0().getDanePartnera();
        TOpisPartnera opis = form.getTDaneRejUzytkChoice_type0().getOpisPartnera();
        if (dane != null) {
            String kod = required(dane.getKodPartnera(), "kod partnera");
            partner = find(db, "partnerzy", "kod", kod);
            if (partner == null) {
                throw new InputExceptionMsg("Nieznany kod partnera: " + kod + ".");
            }
            if (uzytkownikPartnera(db, i(partner, "id"), login) != null) {
                throw new InputExceptionMsg("Użytkownik " + login + " partnera " + kod + " już istnieje.");
            }
            formularz.put("kodPartnera", kod);
        } else if (opis != null) {
            JSONObject firma = new JSONObject();
            firma.put("nip", required(opis.getNip(), "NIP"));
            firma.put("nazwaFirmy", required(opis.getNazwaFirmy(), "nazwa firmy"));
            firma.put("ulica", opis.getAdresUlica());
            firma.put("ulicaNr", opis.getAdresUlicaNr());
            firma.put("miasto", opis.getAdresMiasto());
            firma.put("kodPoczt", opis.getAdresKodPoczt());
            firma.put("kraj", opis.getAdresKraj());
            formularz.put("opisPartnera", firma);
        } else {
            throw new InputExceptionMsg("Wniosek nie wskazuje partnera.");
        }
        JSONObject wniosek = wniosek(db, "UZYTK", partner, formularz);
        wniosek.put("operatorRej", s(oper, "login"));
        DodajUzytkownikaResponse response = new DodajUzytkownikaResponse();
        response.setNrWniosku(nr(i(wniosek, "nr")));
        return response;
    }

    static PobierzWnioskiRejInstResponse pobierzWnioskiRejInst(JSONObject db, PobierzWnioskiRejInst request) throws ServiceExceptionMsg {
        user(db, request.getGuidSesji());
        List<TWniosekRejInst> wnioski = new ArrayList<>();
        for (JSONObject w : wnioski(db, "INST", request.getTylkoAktywne(), request.getLimit())) {
            JSONObject f = (JSONObject) w.get("formularz");
            TWniosekRejInst t = new TWniosekRejInst();
            t.setIdWniosku(i(w, "nr"));
            t.setDataRej(calendar(s(w, "dataRej")));
            t.setStatus(s(w, "status"));
            t.setNazwaPartnera(nazwaPartnera(db, w));
            TDaneRejInst form = new TDaneRejInst();
            form.setKodPartnera(new TKodPartnera());
            form.getKodPartnera().setTString16(ns(s(f, "kodPartnera")));
            form.setKodInstalacji(new TGUID());
            form.getKodInstalacji().setTGUID(ns(s(w, "kodInstalacji")));
            form.setLogin(new TUserLogin());
            form.getLogin().setTString32(ns(s(f, "login")));
            form.setImie(new TImie());
            form.getImie().setTString64(ns(s(f, "imie")));
            form.setNazwisko(new TNazwisko());
            form.getNazwisko().setTString64(ns(s(f, "nazwisko")));
            form.setOpisInstalacji(new TString256());
            form.getOpisInstalacji().setTString256(ns(s(f, "opisInstalacji")));
            if (s(f, "kodSpecjalny") != null) {
                form.setKodSpecjalny(new TKodSpecjalny());
                form.getKodSpecjalny().setTString16(ns(s(f, "kodSpecjalny")));
            }
            kontakt(f, form);
            t.setFormularz(form);
            wnioski.add(t);
        }
        TWnioskiRejInst lista = new TWnioskiRejInst();
        lista.setWniosek(wnioski.toArray(new TWniosekRejInst[0]));
        PobierzWnioskiRejInstResponse response = new PobierzWnioskiRejInstResponse();
        response.setPobierzWnioskiRejInstResponse(lista);
        return response;
    }

    static PobierzWnioskiRejUzytkResponse pobierzWnioskiRejUzytk(JSONObject db, PobierzWnioskiRejUzytk request) throws ServiceExceptionMsg {
        user(db, request.getGuidSesji());
        List<TWniosekRejUzytk> wnioski = new ArrayList<>();
        for (JSONObject w : wnioski(db, "UZYTK", request.getTylkoAktywne(), request.getLimit())) {
            JSONObject f = (JSONObject) w.get("formularz");
            TWniosekRejUzytk t = new TWniosekRejUzytk();
            t.setIdWniosku(i(w, "nr"));
            t.setDataRej(calendar(s(w, "dataRej")));
            t.setStatus(s(w, "status"));
            t.setOperatorRej(s(w, "operatorRej"));
            t.setNazwaPartnera(nazwaPartnera(db, w));
            TDaneRejUzytk form = new TDaneRejUzytk();
            form.setLogin(new TUserLogin());
            form.getLogin().setTString32(ns(s(f, "login")));
            form.setImie(new TImie());
            form.getImie().setTString64(ns(s(f, "imie")));
            form.setNazwisko(new TNazwisko());
            form.getNazwisko().setTString64(ns(s(f, "nazwisko")));
            form.setDzial(s(f, "dzial"));
            form.setEmail(s(f, "email"));
            form.setEmailPrv(s(f, "emailPrv"));
            form.setStanowisko(s(f, "stanowisko"));
            form.setTelefon(s(f, "telefon"));
            form.setTytul(s(f, "tytul"));
            TDaneRejUzytkChoice_type0 choice = new TDaneRejUzytkChoice_type0();
            if (s(f, "kodPartnera") != null) {
                TKodNazwaPartnera dane = new TKodNazwaPartnera();
                dane.setKodPartnera(new TKodPartnera());
                dane.getKodPartnera().setTString16(ns(s(f, "kodPartnera")));
                dane.setNazwaPartnera(nazwaPartnera(db, w));
                choice.setDanePartnera(dane);
            }
            JSONObject firma = (JSONObject) f.get("opisPartnera");
            if (firma != null) {
                TOpisPartnera opis = new TOpisPartnera();
                opis.setNip(new TNIP());
                opis.getNip().setTString16(ns(s(firma, "nip")));
                opis.setNazwaFirmy(new TNazwaFirmy());
                opis.getNazwaFirmy().setTString512(ns(s(firma, "nazwaFirmy")));
                opis.setAdresUlica(s(firma, "ulica"));
                opis.setAdresUlicaNr(s(firma, "ulicaNr"));
                opis.setAdresMiasto(s(firma, "miasto"));
                opis.setAdresKodPoczt(s(firma, "kodPoczt"));
                opis.setAdresKraj(s(firma, "kraj"));
                choice.setOpisPartnera(opis);
            }
            form.setTDaneRejUzytkChoice_type0(choice);
            t.setFormularz(form);
            wnioski.add(t);
        }
        TWnioskiRejUzytk lista = new TWnioskiRejUzytk();
        lista.setWniosek(wnioski.toArray(new TWniosekRejUzytk[0]));
        PobierzWnioskiRejUzytkResponse response = new PobierzWnioskiRejUzytkResponse();
        response.setPobierzWnioskiRejUzytkResponse(lista);
        return response;
    }

    /**
     * Accepting makes the installation usable for its partner and creates the user of the form
     * under that partner when the login is new there.
     */
    static PrzetworzWniosekRejInstResponse przetworzWniosekRejInst(JSONObject db, PrzetworzWniosekRejInst request)
            throws InputExceptionMsg, ServiceExceptionMsg {
        JSONObject oper = user(db, request.getGuidSesji());
        JSONObject w = nowy(db, "INST", request.getNrWniosku());
        if (TTakNie.T.equals(request.getAkceptacja())) {
            JSONObject f = (JSONObject) w.get("formularz");
            if (uzytkownikPartnera(db, i(w, "idPartnera"), s(f, "login")) == null) {
                dodajUzytkownika(db, i(w, "idPartnera"), f, oper);
            }
        }
        rozpatrz(w, request.getAkceptacja(), request.getUzasadnienie());
        return new PrzetworzWniosekRejInstResponse();
    }

    /** Accepting creates the user; a request for a new company needs its partner code set first. */
    static PrzetworzWniosekRejUzytkResponse przetworzWniosekRejUzytk(JSONObject db, PrzetworzWniosekRejUzytk request)
            throws InputExceptionMsg, ServiceExceptionMsg {
        JSONObject oper = user(db, request.getGuidSesji());
        JSONObject w = nowy(db, "UZYTK", request.getNrWniosku());
        if (TTakNie.T.equals(request.getAkceptacja())) {
            JSONObject f = (JSONObject) w.get("formularz");
            if (w.get("idPartnera") == null) {
                throw new InputExceptionMsg("Wniosek nr " + s(w, "nr") + " dotyczy nowej firmy: najpierw ustaw kod partnera.");
            }
            if (uzytkownikPartnera(db, i(w, "idPartnera"), s(f, "login")) != null) {
                throw new InputExceptionMsg("Użytkownik " + s(f, "login") + " już istnieje u tego partnera.");
            }
            dodajUzytkownika(db, i(w, "idPartnera"), f, oper);
        }
        rozpatrz(w, request.getAkceptacja(), request.getUzasadnienie());
        PrzetworzWniosekRejUzytkResponse response = new PrzetworzWniosekRejUzytkResponse();
        response.setStatus(TStatusOperacji.OK);
        return response;
    }

    static UstawKodPartneraNaWnioskuResponse ustawKodPartneraNaWniosku(JSONObject db, UstawKodPartneraNaWniosku request)
            throws InputExceptionMsg, ServiceExceptionMsg {
        user(db, request.getGuidSesji());
        JSONObject w = nowy(db, "UZYTK", request.getNrWniosku());
        String kod = required(request.getKodPartnera(), "kod partnera");
        JSONObject p = find(db, "partnerzy", "kod", kod);
        if (p == null) {
            throw new InputExceptionMsg("Nieznany kod partnera: " + kod + ".");
        }
        w.put("idPartnera", p.get("id"));
        ((JSONObject) w.get("formularz")).put("kodPartnera", kod);
        return new UstawKodPartneraNaWnioskuResponse();
    }

    // --- helpers ---

    private static void touch(JSONObject rec, JSONObject oper) {
        rec.put("operAkt", s(oper, "login").toUpperCase());
        rec.put("dataAkt", now());
    }

    private static void kontakt(JSONObject f, TDaneRejInst form) {
        form.setDzial(s(f, "dzial"));
        form.setEmail(s(f, "email"));
        form.setEmailPrv(s(f, "emailPrv"));
        form.setStanowisko(s(f, "stanowisko"));
        form.setTelefon(s(f, "telefon"));
        form.setTytul(s(f, "tytul"));
    }

    private static List<JSONObject> wnioski(JSONObject db, String typ, TTakNie tylkoAktywne, Number limit) {
        List<JSONObject> result = new ArrayList<>();
        for (Object o : list(db, "wnioski")) {
            JSONObject w = (JSONObject) o;
            if (typ.equals(s(w, "typ")) && (!TTakNie.T.equals(tylkoAktywne) || "N".equals(s(w, "status")))
                    && (limit == null || result.size() < limit.intValue())) {
                result.add(w);
            }
        }
        return result;
    }

    private static String nazwaPartnera(JSONObject db, JSONObject w) {
        JSONObject p = w.get("idPartnera") == null ? null : find(db, "partnerzy", "id", w.get("idPartnera"));
        if (p != null) {
            return s(p, "nazwa");
        }
        JSONObject firma = (JSONObject) ((JSONObject) w.get("formularz")).get("opisPartnera");
        return firma == null ? null : s(firma, "nazwaFirmy");
    }

    /** A request of the type, still in state N. */
    private static JSONObject nowy(JSONObject db, String typ, TNrWniosku nr) throws InputExceptionMsg {
        String numer = required(nr, "numer wniosku");
        JSONObject w = find(db, "wnioski", "nr", Long.valueOf(numer));
        if (w == null || !typ.equals(s(w, "typ"))) {
            throw new InputExceptionMsg("Nie znaleziono wniosku nr " + numer + ".");
        }
        if (!"N".equals(s(w, "status"))) {
            throw new InputExceptionMsg("Wniosek nr " + numer + " został już rozpatrzony.");
        }
        return w;
    }

    private static void rozpatrz(JSONObject w, TTakNie akceptacja, TString256 uzasadnienie) {
        w.put("status", TTakNie.T.equals(akceptacja) ? "A" : "O");
        w.put("uzasadnienie", text(uzasadnienie));
        w.put("dataAkt", now());
    }

    private static void dodajUzytkownika(JSONObject db, int idPartnera, JSONObject f, JSONObject oper) {
        JSONObject u = new JSONObject();
        u.put("id", nextId(db, "uzytkownicy", "id"));
        u.put("idPartnera", idPartnera);
        for (String key : new String[] {"login", "haslo", "imie", "nazwisko", "dzial", "email", "emailPrv", "telefon", "tytul", "stanowisko"}) {
            u.put(key, f.get(key));
        }
        u.put("status", "A");
        u.put("uprawnienia", new JSONArray());
        touch(u, oper);
        list(db, "uzytkownicy").add(u);
    }
}
