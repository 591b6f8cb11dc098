/*
 * Converts user and permission data between the web-service stubs and the application's DTOs
 * through AdministracjaWSHelper. The two read methods map TUzytkownik and TUprawnienie items into
 * UzytkownikDTO and UprawnienieDTO, returning an empty list rather than null when the response or
 * its array is missing. The write builds a TUprawnienia from DTOs and sends it for one user id.
 * Service exceptions always propagate to the caller.
 */
package pl.pelvario.app.inee.mixautomatyki.dao;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import pl.pelvario.app.inee.mixautomatyki.model.UprawnienieDTO;
import pl.pelvario.app.inee.mixautomatyki.model.UzytkownikDTO;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.ParamsConverter;
import pl.pelvario.app.inee.mixautomatyki.ws.helpers.AdministracjaWSHelper;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;

/**
 * DAO do obsługi metod operujących na liście użytkowników poprzez web servisy
 *
 */
public class UzytkownicyDAOWS {

    /**
     * Pobranie instancji
     *
     * @return nowa instancja DAO
     */
    public static UzytkownicyDAOWS getInstance() {
        // The DAO holds no fields, so each fresh instance behaves the same as any other.
        return new UzytkownicyDAOWS();
    }

    /**
     * Pobranie listy użytkowników systemu.
     *
     * @param kodPartnera kod partnera
     * @return lista użytkownikow
     * @throws MixAutomatykiAppWSException
     * @throws MixAutomatykiAppWSShowException
     */
    public List<UzytkownikDTO> getUzytkownicyList(String kodPartnera) throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {
        MIXServiceStub.PobierzListeUzytkownikowResponse lpws = AdministracjaWSHelper.pobierzListeUzytkownikow(kodPartnera);
        List<UzytkownikDTO> ul = new LinkedList<>();
        // A null response or a null user array yields an empty list.
        if (lpws != null && lpws.getUzytkownik() != null) {
            for (MIXServiceStub.TUzytkownik uws : lpws.getUzytkownik()) {
                UzytkownikDTO u = new UzytkownikDTO();
                u.setId(uws.getId());
                u.setIdPartnera(uws.getIdPartnera());
                u.setLogin(uws.getLogin());
                u.setImie(uws.getImie());
                u.setNazwisko(uws.getNazwisko());
                u.setStatus(uws.getStatus());
                u.setOperAkt(uws.getOperAkt());
                u.setDzial(uws.getDzial());
                u.setEmail(uws.getEmail());
                u.setTelefon(uws.getTelefon());
                u.setTytul(uws.getTytul());
                // The service field emailPrv is stored as prywatnyAdresEmail.
                u.setPrywatnyAdresEmail(uws.getEmailPrv());
                u.setStanowisko(uws.getStanowisko());
                // dataAkt stays unset when the service sends none. Otherwise getTime converts the
                // service value.
                if (uws.getDataAkt() != null) {
                    u.setDataAkt(uws.getDataAkt().getTime());
                }
                // Users without a permission array keep the DTO's default uprawnienia. Otherwise
                // the new list is presized to the array length.
                if (uws.getUprawnienia() != null && uws.getUprawnienia().getUprawnienie() != null) {
                    List<UprawnienieDTO> uprawnienia =
                        new ArrayList<>(uws.getUprawnienia().getUprawnienie().length);
                    for (MIXServiceStub.TUprawnienie uprws : uws.getUprawnienia().getUprawnienie()) {
                        UprawnienieDTO upr = new UprawnienieDTO();
                        // Each permission must carry a non-null kod and opis, since toString is
                        // called on both.
                        upr.setKod(uprws.getKod().toString());
                        upr.setOpis(uprws.getOpis().toString());
                        uprawnienia.add(upr);
                    }
                    u.setUprawnienia(uprawnienia);
                }
                ul.add(u);
            }
        }
        return ul;
    }
    
    
    public List<UprawnienieDTO> getSlownikUprawnien(String rodzajUprawnien) throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException{
        // Fetches the permission dictionary for the given rodzajUprawnien and maps each entry to a
        // code and description.
        MIXServiceStub.PobierzSlownikUprawnienResponse slws = AdministracjaWSHelper.pobierzSlownikUprawnien(rodzajUprawnien);
        List<UprawnienieDTO> ul = new LinkedList<>();
        // A null response or permission array gives an empty list.
        if (slws != null && slws.getPobierzSlownikUprawnienResponse() != null && slws.getPobierzSlownikUprawnienResponse().getUprawnienie() != null) {
            for (MIXServiceStub.TUprawnienie uws : slws.getPobierzSlownikUprawnienResponse().getUprawnienie()) {
                UprawnienieDTO upr = new UprawnienieDTO();
                upr.setKod(uws.getKod().toString());
                upr.setOpis(uws.getOpis().toString());
                ul.add(upr);
            }
        }
        return ul;
    }
    
    public void zapiszUprawnieniaUzytkownika(int idUzytkownika, List<UprawnienieDTO> uprawnienia) throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException{
        MIXServiceStub.TUprawnienia uprws = new MIXServiceStub.TUprawnienia();
        // Permissions are added in list order. An empty list sends an empty TUprawnienia, and a
        // null list throws NullPointerException.
        for (UprawnienieDTO u : uprawnienia) {
            MIXServiceStub.TUprawnienie uws = new MIXServiceStub.TUprawnienie();
            // The code and description pass through ParamsConverter.getString16 and getString256
            // to fit the service's string types.
            uws.setKod(ParamsConverter.getString16(u.getKod()));
            uws.setOpis(ParamsConverter.getString256(u.getOpis()));
            uprws.addUprawnienie(uws);
        }
        AdministracjaWSHelper.zapiszUprawnieniaUzytkownika(idUzytkownika, uprws);
    }
}
