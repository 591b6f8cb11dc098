/*
 * Stand-in for the MIX web service: login, keep-alive, password change and the installation
 * registration requests.
 */
package pl.pelvario.ws.inee.mixautomatyki.mixservice;

import static pl.pelvario.ws.inee.mixautomatyki.mixservice.MixServiceStore.*;

import java.util.Calendar;

import org.apache.axis2.databinding.types.PositiveInteger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.*;

final class LogowanieService {

    private LogowanieService() {
    }

    static ZalogujResponse zaloguj(JSONObject db, Zaloguj request) throws InputExceptionMsg {
        String login = required(request.getLogin(), "login");
        String kodPartnera = required(request.getKodPartnera(), "kod partnera");
        JSONObject partner = find(db, "partnerzy", "kod", kodPartnera);
        JSONObject instalacja = instalacja(db, text(request.getKodInstalacji()));
        JSONObject user = partner == null ? null : uzytkownikPartnera(db, i(partner, "id"), login);
        String blad = null;
        if (partner == null) {
            blad = "Nieznany kod partnera: " + kodPartnera + ".";
        } else if (!"A".equals(s(partner, "status"))) {
            blad = "Partner " + kodPartnera + " jest zablokowany.";
        } else if (instalacja == null || !"A".equals(s(instalacja, "status")) || i(instalacja, "idPartnera") != i(partner, "id")) {
            blad = "Instalacja nie jest zarejestrowana i zaakceptowana dla partnera " + kodPartnera + ".";
        } else if (Boolean.TRUE.equals(instalacja.get("zablokowana"))) {
            blad = "Instalacja jest zablokowana.";
        } else if (user == null || !s(user, "haslo").equals(text(request.getHaslo()))) {
            blad = "Błędny login lub hasło.";
        } else if (!"A".equals(s(user, "status"))) {
            blad = "Użytkownik " + login + " jest zablokowany.";
        }
        ZalogujResponse response = new ZalogujResponse();
        if (blad != null) {
            TLogowanieBledne bledne = new TLogowanieBledne();
            bledne.setOpisBledu(blad);
            response.setLogowanieBledne(bledne);
            return response;
        }
        JSONObject session = newSession(db, user);
        TLogowaniePoprawne ok = new TLogowaniePoprawne();
        TGUID guid = new TGUID();
        guid.setTGUID(ns(s(session, "guid")));
        ok.setGuidSesji(guid);
        Calendar termin = Calendar.getInstance();
        termin.setTimeInMillis(((Number) session.get("wygasa")).longValue());
        ok.setTerminWaznosci(termin);
        ok.setOperImie(s(user, "imie"));
        ok.setOperNazwisko(s(user, "nazwisko"));
        ok.setOstatnieZasilenie(calendar(s(db, "ostatnieZasilenie")));
        ok.setDanePartnera(partner(partner));
        JSONObject baner = (JSONObject) partner.get("baner");
        if (baner != null) {
            TBanner banner = new TBanner();
            banner.setObrazek(new TObrazek());
            banner.getObrazek().setDane(s(baner, "obrazek"));
            banner.setUrl(s(baner, "url"));
            ok.setBanner(banner);
        }
        ok.setUprawnienia(uprawnienia(db, (JSONArray) user.get("uprawnienia")));
        response.setLogowaniePoprawne(ok);
        return response;
    }

    static EchoResponse echo(JSONObject db, Echo request) throws ServiceExceptionMsg {
        user(db, request.getGuidSesji());
        return new EchoResponse();
    }

    /** With the old password a change by the user; without it a reset by an administrator. */
    static ZmianaHaslaResponse zmianaHasla(JSONObject db, ZmianaHasla request) throws InputExceptionMsg, ServiceExceptionMsg {
        user(db, request.getGuidSesji());
        JSONObject user = uzytkownik(db, required(request.getKodPartnera(), "kod partnera"),
                required(request.getLogin(), "login"));
        String nowe = required(request.getHasloNowe(), "nowe hasło");
        if (nowe.length() > 24) {
            throw new InputExceptionMsg("Hasło może mieć najwyżej 24 znaki.");
        }
        if (request.getHasloStare() != null && !s(user, "haslo").equals(text(request.getHasloStare()))) {
            throw new InputExceptionMsg("Podane stare hasło jest nieprawidłowe.");
        }
        user.put("haslo", nowe);
        return new ZmianaHaslaResponse();
    }

    static DodajInstalacjeResponse dodajInstalacje(JSONObject db, DodajInstalacje request) throws InputExceptionMsg {
        TDaneRejInst form = request.getDodajInstalacje();
        if (form == null) {
            throw new InputExceptionMsg("Brak danych wniosku.");
        }
        String kodPartnera = required(form.getKodPartnera(), "kod partnera");
        JSONObject partner = find(db, "partnerzy", "kod", kodPartnera);
        if (partner == null) {
            throw new InputExceptionMsg("Nieznany kod partnera: " + kodPartnera + ".");
        }
        String guid = required(form.getKodInstalacji(), "kod instalacji");
        JSONObject earlier = instalacja(db, guid);
        if (earlier != null && !"O".equals(s(earlier, "status"))) {
            throw new InputExceptionMsg("Ta instalacja ma już wniosek nr " + s(earlier, "nr") + ".");
        }
        JSONObject formularz = new JSONObject();
        formularz.put("kodPartnera", kodPartnera);
        formularz.put("login", required(form.getLogin(), "login"));
        formularz.put("haslo", required(form.getHaslo(), "hasło"));
        formularz.put("imie", text(form.getImie()));
        formularz.put("nazwisko", text(form.getNazwisko()));
        formularz.put("opisInstalacji", text(form.getOpisInstalacji()));
        formularz.put("kodSpecjalny", text(form.getKodSpecjalny()));
        formularz.put("dzial", form.getDzial());
        formularz.put("email", form.getEmail());
        formularz.put("emailPrv", form.getEmailPrv());
        formularz.put("stanowisko", form.getStanowisko());
        formularz.put("telefon", form.getTelefon());
        formularz.put("tytul", form.getTytul());
        JSONObject wniosek = wniosek(db, "INST", partner, formularz);
        wniosek.put("kodInstalacji", guid);
        DodajInstalacjeResponse response = new DodajInstalacjeResponse();
        response.setNrWniosku(nr(i(wniosek, "nr")));
        return response;
    }

    static PobierzStanWnioskuResponse pobierzStanWniosku(JSONObject db, PobierzStanWniosku request) throws InputExceptionMsg {
        JSONObject wniosek = find(db, "wnioski", "nr", Long.valueOf(required(request.getNrWniosku(), "numer wniosku")));
        if (wniosek == null || !s(wniosek, "typ").equals(request.getTypWniosku())) {
            throw new InputExceptionMsg("Nie znaleziono wniosku " + request.getTypWniosku() + " nr " + request.getNrWniosku() + ".");
        }
        PobierzStanWnioskuResponse response = new PobierzStanWnioskuResponse();
        response.setStan(s(wniosek, "status"));
        return response;
    }

    // --- shared with the other operations ---

    /** Files a new request in state N. */
    static JSONObject wniosek(JSONObject db, String typ, JSONObject partner, JSONObject formularz) {
        JSONObject wniosek = new JSONObject();
        wniosek.put("nr", nextId(db, "wnioski", "nr"));
        wniosek.put("typ", typ);
        wniosek.put("status", "N");
        wniosek.put("dataRej", now());
        wniosek.put("idPartnera", partner == null ? null : partner.get("id"));
        wniosek.put("formularz", formularz);
        list(db, "wnioski").add(wniosek);
        return wniosek;
    }

    /** The newest installation request of the given installation GUID. */
    static JSONObject instalacja(JSONObject db, String guid) {
        JSONObject last = null;
        for (Object o : list(db, "wnioski")) {
            JSONObject w = (JSONObject) o;
            if ("INST".equals(s(w, "typ")) && guid != null && guid.equals(s(w, "kodInstalacji"))) {
                last = w;
            }
        }
        return last;
    }

    static TNrWniosku nr(int nr) {
        TNrWniosku t = new TNrWniosku();
        t.setTNrWniosku(new PositiveInteger(String.valueOf(nr)));
        return t;
    }

    static JSONObject uzytkownik(JSONObject db, String kodPartnera, String login) throws InputExceptionMsg {
        JSONObject partner = need(db, "partnerzy", "kod", kodPartnera, "Partner");
        JSONObject u = uzytkownikPartnera(db, i(partner, "id"), login);
        if (u == null) {
            throw new InputExceptionMsg("Użytkownik " + login + " partnera " + kodPartnera + " nie istnieje.");
        }
        return u;
    }

    /** The user of the partner with the login, whatever its case; null when there is none. */
    static JSONObject uzytkownikPartnera(JSONObject db, int idPartnera, String login) {
        for (Object o : list(db, "uzytkownicy")) {
            JSONObject u = (JSONObject) o;
            if (i(u, "idPartnera") == idPartnera && s(u, "login").equalsIgnoreCase(login)) {
                return u;
            }
        }
        return null;
    }

    static TPartner partner(JSONObject p) {
        TPartner t = new TPartner();
        t.setId(i(p, "id"));
        t.setKod(s(p, "kod"));
        t.setNazwa(s(p, "nazwa"));
        t.setOpis(s(p, "opis"));
        t.setStatus(s(p, "status"));
        t.setPartnerMix(TRodzajPartnerstwa.of(s(p, "rodzajMix")));
        t.setPartnerIpc(TRodzajPartnerstwa.of(s(p, "rodzajIpc")));
        t.setPartnerAdapters(TRodzajPartnerstwa.of(s(p, "rodzajAdapters")));
        t.setTerminPlatnosci(TTerminPlatnosci.of(s(p, "terminPlatnosci")));
        if (s(p, "nip") != null) {
            t.setNip(new TNIP());
            t.getNip().setTString16(ns(s(p, "nip")));
        }
        t.setAdresKraj(s(p, "kraj"));
        t.setAdresMiasto(s(p, "miasto"));
        t.setAdresUlica(s(p, "ulica"));
        t.setAdresUlicaNr(s(p, "ulicaNr"));
        t.setAdresKodPoczt(s(p, "kodPoczt"));
        t.setDataAkt(calendar(s(p, "dataAkt")));
        t.setDataExp(date(s(p, "dataExp")));
        return t;
    }

    /** The permissions of the given codes, with their descriptions from the dictionary. */
    static TUprawnienia uprawnienia(JSONObject db, JSONArray kody) {
        TUprawnienia t = new TUprawnienia();
        for (Object kod : kody == null ? new JSONArray() : kody) {
            JSONObject slownik = find(db, "slownikUprawnien", "kod", kod);
            t.addUprawnienie(uprawnienie(kod.toString(), slownik == null ? "" : s(slownik, "opis")));
        }
        return t;
    }

    static TUprawnienie uprawnienie(String kod, String opis) {
        TUprawnienie u = new TUprawnienie();
        u.setKod(new TString16());
        u.getKod().setTString16(ns(kod));
        u.setOpis(new TString256());
        u.getOpis().setTString256(ns(opis));
        return u;
    }
}
