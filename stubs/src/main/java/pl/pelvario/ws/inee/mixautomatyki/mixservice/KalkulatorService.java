/*
 * Stand-in for the MIX web service: the price calculator's settings (dictionaries, rules, global
 * parameters) and the text of a formula for one partner kind.
 */
package pl.pelvario.ws.inee.mixautomatyki.mixservice;

import static pl.pelvario.ws.inee.mixautomatyki.mixservice.MixServiceStore.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.*;

final class KalkulatorService {

    private KalkulatorService() {
    }

    static PobierzParametryObliczenResponse pobierzParametryObliczen(JSONObject db, PobierzParametryObliczen request) throws ServiceExceptionMsg {
        user(db, request.getGuidSesji());
        PobierzParametryObliczenResponse response = new PobierzParametryObliczenResponse();
        response.setSlWarianty(slownik(list(db, "slWarianty")));
        response.setSlWarunki(slownik(list(db, "slWarunki")));
        List<TFormula> formuly = new ArrayList<>();
        for (Object o : list(db, "slFormuly")) {
            JSONObject f = (JSONObject) o;
            TFormula t = new TFormula();
            t.setKod(s(f, "kod"));
            t.setNazwa(s(f, "nazwa"));
            t.setParametry(slownik((JSONArray) f.get("parametry")));
            formuly.add(t);
        }
        response.setSlFormuly(new TSlownikFormul());
        response.getSlFormuly().setPoz(formuly.toArray(new TFormula[0]));
        TReguly reguly = new TReguly();
        for (Object o : list(db, "reguly")) {
            JSONObject r = (JSONObject) o;
            TRegula t = new TRegula();
            t.setKodFormuly(s(r, "kodFormuly"));
            t.setKodReguly(s(r, "kodReguly"));
            t.setKodWariantu(s(r, "kodWariantu"));
            t.setParametry(parametry((JSONArray) r.get("parametry")));
            reguly.addRegula(t);
        }
        response.setReguly(reguly);
        response.setParametryGlobalne(parametry(list(db, "parametryGlobalne")));
        return response;
    }

    /** Replaces the stored rules, each checked against the dictionaries. */
    static ZapiszParametryObliczenResponse zapiszParametryObliczen(JSONObject db, ZapiszParametryObliczen request)
            throws InputExceptionMsg, ServiceExceptionMsg {
        user(db, request.getGuidSesji());
        JSONArray reguly = new JSONArray();
        Set<String> klucze = new HashSet<>();
        TRegula[] lista = request.getReguly() == null || request.getReguly().getRegula() == null
                ? new TRegula[0] : request.getReguly().getRegula();
        for (TRegula r : lista) {
            JSONObject formula = need(db, "slFormuly", "kod", r.getKodFormuly(), "Formuła");
            need(db, "slWarunki", "kod", r.getKodReguly(), "Warunek");
            need(db, "slWarianty", "kod", r.getKodWariantu(), "Wariant");
            if (!klucze.add(r.getKodFormuly() + "/" + r.getKodReguly() + "/" + r.getKodWariantu())) {
                throw new InputExceptionMsg("Reguła " + r.getKodFormuly() + ", " + r.getKodReguly() + ", " + r.getKodWariantu() + " występuje więcej niż raz.");
            }
            JSONArray parametry = new JSONArray();
            if (r.getParametry() != null && r.getParametry().getParametr() != null) {
                for (TParametr p : r.getParametry().getParametr()) {
                    String kod = required(p.getKod(), "kod parametru");
                    if (!deklaruje(formula, kod.substring(0, Math.max(0, kod.indexOf(':'))))) {
                        throw new InputExceptionMsg("Formuła " + r.getKodFormuly() + " nie ma parametru " + kod + ".");
                    }
                    JSONObject par = new JSONObject();
                    par.put("kod", kod);
                    par.put("wartoscN", p.getWartoscN() == null ? null : p.getWartoscN().toPlainString());
                    par.put("wartoscS", p.getWartoscS());
                    parametry.add(par);
                }
            }
            JSONObject regula = new JSONObject();
            regula.put("kodFormuly", r.getKodFormuly());
            regula.put("kodReguly", r.getKodReguly());
            regula.put("kodWariantu", r.getKodWariantu());
            regula.put("parametry", parametry);
            reguly.add(regula);
        }
        db.put("reguly", reguly);
        return new ZapiszParametryObliczenResponse();
    }

    /** The formula's pattern with the values of the kind's parameters put in place of {CODE}. */
    static PobierzZapisFormulyResponse pobierzZapisFormuly(JSONObject db, PobierzZapisFormuly request)
            throws InputExceptionMsg, ServiceExceptionMsg {
        user(db, request.getGuidSesji());
        JSONObject formula = need(db, "slFormuly", "kod", request.getKodFormuly(), "Formuła");
        String rodzaj = required(request.getKodRodzajuPartnera(), "rodzaj partnera");
        String zapis = s(formula, "wzor");
        for (Object o : (JSONArray) formula.get("parametry")) {
            String kod = s((JSONObject) o, "kod");
            String wartosc = "?";
            if (request.getParametry() != null && request.getParametry().getParametr() != null) {
                for (TParametr p : request.getParametry().getParametr()) {
                    if ((kod + ":" + rodzaj).equals(p.getKod()) && p.getWartoscN() != null) {
                        wartosc = p.getWartoscN().stripTrailingZeros().toPlainString();
                    }
                }
            }
            zapis = zapis.replace("{" + kod + "}", wartosc);
        }
        PobierzZapisFormulyResponse response = new PobierzZapisFormulyResponse();
        response.setZapisReguly(zapis);
        return response;
    }

    private static boolean deklaruje(JSONObject formula, String kodParametru) {
        for (Object o : (JSONArray) formula.get("parametry")) {
            if (kodParametru.equals(s((JSONObject) o, "kod"))) {
                return true;
            }
        }
        return false;
    }

    private static TSlownik slownik(JSONArray pozycje) {
        TSlownik t = new TSlownik();
        t.setPoz(new TPozSlownika[pozycje.size()]);
        for (int i = 0; i < pozycje.size(); i++) {
            JSONObject p = (JSONObject) pozycje.get(i);
            t.getPoz()[i] = new TPozSlownika();
            t.getPoz()[i].setKod(s(p, "kod"));
            t.getPoz()[i].setNazwa(s(p, "nazwa"));
        }
        return t;
    }

    private static TParametry parametry(JSONArray lista) {
        TParametry t = new TParametry();
        for (Object o : lista) {
            JSONObject p = (JSONObject) o;
            TParametr par = new TParametr();
            par.setKod(s(p, "kod"));
            par.setWartoscN(p.get("wartoscN") == null ? null : new BigDecimal(s(p, "wartoscN")));
            par.setWartoscS(s(p, "wartoscS"));
            t.addParametr(par);
        }
        return t;
    }
}
