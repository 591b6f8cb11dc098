/*
 * Stand-in for the MIX web service: reports, each defined in the data by its code, name,
 * description, the stored list it runs over and its columns, and computed from the current data.
 */
package pl.pelvario.ws.inee.mixautomatyki.mixservice;

import static pl.pelvario.ws.inee.mixautomatyki.mixservice.MixServiceStore.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.*;

final class RaportyService {

    private RaportyService() {
    }

    static PobierzListeRaportowResponse pobierzListeRaportow(JSONObject db, PobierzListeRaportow request) throws ServiceExceptionMsg {
        user(db, request.getGuidSesji());
        List<TRaport> raporty = new ArrayList<>();
        for (Object o : list(db, "raporty")) {
            JSONObject r = (JSONObject) o;
            TRaport t = new TRaport();
            t.setKod(s(r, "kod"));
            t.setNazwa(s(r, "nazwa"));
            t.setOpis(s(r, "opis"));
            raporty.add(t);
        }
        PobierzListeRaportowResponse response = new PobierzListeRaportowResponse();
        response.setRaporty(new TRaporty());
        response.getRaporty().setRaport(raporty.toArray(new TRaport[0]));
        return response;
    }

    static PobierzRaportResponse pobierzRaport(JSONObject db, PobierzRaport request) throws InputExceptionMsg, ServiceExceptionMsg {
        user(db, request.getGuidSesji());
        String kod = required(request.getKodRaportu(), "kod raportu");
        JSONObject raport = find(db, "raporty", "kod", kod);
        if (raport == null) {
            throw new InputExceptionMsg("Nieznany raport: " + kod + ".");
        }
        JSONArray kolumny = (JSONArray) raport.get("kolumny");
        TRaportNaglowek naglowek = new TRaportNaglowek();
        naglowek.setNaglowekKolumny(new TRaportNaglowekKolumny[kolumny.size()]);
        for (int i = 0; i < kolumny.size(); i++) {
            JSONObject k = (JSONObject) kolumny.get(i);
            TRaportNaglowekKolumny t = new TRaportNaglowekKolumny();
            t.setNazwa(s(k, "nazwa"));
            t.setFormat(s(k, "format"));
            t.setTypDanych(TRaportTypDanych.of(s(k, "typ")));
            naglowek.getNaglowekKolumny()[i] = t;
        }
        List<TRaportWiersz> wiersze = new ArrayList<>();
        for (Object o : list(db, s(raport, "zrodlo"))) {
            JSONObject rec = (JSONObject) o;
            TRaportWiersz wiersz = new TRaportWiersz();
            wiersz.setDaneKolumny(new TRaportDaneKolumny[kolumny.size()]);
            for (int i = 0; i < kolumny.size(); i++) {
                JSONObject k = (JSONObject) kolumny.get(i);
                Object value = wartosc(db, rec, s(k, "pole"));
                TRaportDaneKolumny cell = new TRaportDaneKolumny();
                switch (s(k, "typ")) {
                    case "N":
                        cell.setWartoscN(value == null ? null : new BigDecimal(value.toString()));
                        break;
                    case "D":
                        cell.setWartoscD(value == null ? null : date(value.toString()));
                        break;
                    case "DT":
                        cell.setWartoscDt(value == null ? null : calendar(value.toString()));
                        break;
                    default:
                        cell.setWartoscS(value == null ? null : value.toString());
                }
                wiersz.getDaneKolumny()[i] = cell;
            }
            wiersze.add(wiersz);
        }
        TRaportDane dane = new TRaportDane();
        dane.setNaglowek(naglowek);
        dane.setDane(wiersze.toArray(new TRaportWiersz[0]));
        PobierzRaportResponse response = new PobierzRaportResponse();
        response.setRaport(dane);
        return response;
    }

    /**
     * A field of the record, or a value computed from the data: #uzytkownicy the number of the
     * partner's users, #partner the code of the record's partner, #ilosc the product's stock.
     */
    private static Object wartosc(JSONObject db, JSONObject rec, String pole) {
        switch (pole) {
            case "#uzytkownicy":
                int n = 0;
                for (Object o : list(db, "uzytkownicy")) {
                    n += i((JSONObject) o, "idPartnera") == i(rec, "id") ? 1 : 0;
                }
                return n;
            case "#partner":
                JSONObject p = find(db, "partnerzy", "id", rec.get("idPartnera"));
                return p == null ? null : p.get("kod");
            case "#ilosc":
                BigDecimal suma = BigDecimal.ZERO;
                for (Object o : (JSONArray) rec.get("dostepnosc")) {
                    suma = suma.add(new BigDecimal(s((JSONObject) o, "ilosc")));
                }
                return suma;
            default:
                return rec.get(pole);
        }
    }
}
