/*
 * Handles the login-related calls of the MIX web service: signing in, changing a password, and
 * turning the service's partner record into a PartnerDTO. Each call gets the shared stub from
 * MixServiceStubContainer and converts its arguments through ParamsConverter before sending. logIn
 * takes the partner code from InstInfoContainer and the installation GUID from GUIDContainer,
 * while zmianaHasla uses the session GUID from LoggedUserContainer. logIn packs the reply into a
 * LogowanieResponse and uses populatePartner for the partner part. Faults are logged and rethrown,
 * InputExceptionMsg as MixAutomatykiAppWSShowException and the rest as
 * MixAutomatykiAppWSException.
 */
package pl.pelvario.app.inee.mixautomatyki.ws.helpers;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.axis2.AxisFault;

import pl.pelvario.app.inee.mixautomatyki.GUIDContainer;
import pl.pelvario.app.inee.mixautomatyki.InstInfoContainer;
import pl.pelvario.app.inee.mixautomatyki.LoggedUserContainer;
import pl.pelvario.app.inee.mixautomatyki.model.PartnerDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;
import pl.pelvario.app.inee.mixautomatyki.utils.MixServiceStubContainer;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.app.inee.mixautomatyki.ws.ParamsConverter;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.InputExceptionMsg;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.ServerExceptionMsg;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.ServiceExceptionMsg;

public class LogowanieWSHelper {

    /**
     * Sends a password change for the given partner and login, stamped with the current session
     * GUID. The old password is optional: when oldPass is null, HasloStare is simply left unset in
     * the request. The service reply is discarded.
     */
    public static void zmianaHasla(
            String newPass, String oldPass, String kodPartnera, String login)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {

        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();

            //Direct call
            MIXServiceStub.ZmianaHasla zmiana = new MIXServiceStub.ZmianaHasla();

            zmiana.setGuidSesji(ParamsConverter.getKodInstalacji(LoggedUserContainer.getSessionGUID()));
            zmiana.setKodPartnera(ParamsConverter.getKodPartnera(kodPartnera));
            zmiana.setLogin(ParamsConverter.getUserLogin(login));
            zmiana.setHasloNowe(ParamsConverter.getUserPassword(newPass));
            if (oldPass != null) {
                zmiana.setHasloStare(ParamsConverter.getUserPassword(oldPass));
            }

            stub.zmianaHasla(zmiana);

        } catch (AxisFault ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (RemoteException ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (ServerExceptionMsg | ServiceExceptionMsg ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (InputExceptionMsg ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSShowException(ex.getMessage(), ex);
        }
    }

    /**
     * Turns a one-letter partner-kind code into a display name. Any code other than G, S, N or E
     * falls back to "Standard", the same name N gets. A null code makes the String switch throw
     * NullPointerException.
     */
    private static String getNazwaRodzajuTekst(String code) {
        switch (code) {
            case "G":
                return "Gold";
            case "S":
                return "Silver";
            case "N":
                return "Standard";
            case "E":
                return "Super Special";
            default:
                return "Standard";
        }
    }

    /**
     * Copies the service partner record field by field into a new PartnerDTO. Each of the three
     * partner kinds is stored twice: as the raw code from getValue and as a display name made by
     * getNazwaRodzajuTekst from toString. The adapters, mix and ipc kinds are dereferenced without
     * checks, so they must be present. Payment term, NIP and update date are optional and are left
     * unset when null.
     */
    public static PartnerDTO populatePartner(pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub.TPartner pws) {
        PartnerDTO p = new PartnerDTO();

        p.setDataExp(pws.getDataExp());
        p.setId(pws.getId());
        p.setKodPartnera(pws.getKod());
        p.setKodRodzajuAdapters(pws.getPartnerAdapters().getValue());
        p.setKodRodzajuMix(pws.getPartnerMix().getValue());
        p.setKodRodzajuIpc(pws.getPartnerIpc().getValue());
        p.setNazwaRodzajuMix(getNazwaRodzajuTekst(pws.getPartnerMix().toString()));
        p.setNazwaRodzajuIpc(getNazwaRodzajuTekst(pws.getPartnerIpc().toString()));
        p.setNazwaRodzajuAdapters(getNazwaRodzajuTekst(pws.getPartnerAdapters().toString()));
        p.setNazwa(pws.getNazwa());
        p.setOpis(pws.getOpis());
        p.setStatus(pws.getStatus());
        if (pws.getTerminPlatnosci() != null) {
            p.setKodTerminuPlatnosci(pws.getTerminPlatnosci().getValue());
        }
        p.setKraj(pws.getAdresKraj());
        p.setMiasto(pws.getAdresMiasto());
        if (pws.getNip() != null) {
            p.setNipVat(pws.getNip().getTString16().toString());
        }
        p.setNumer(pws.getAdresUlicaNr());
        p.setUlica(pws.getAdresUlica());
        if (pws.getDataAkt() != null) {
            // Stored as a Date, converted from the service's Calendar through getTime.
            p.setDataAkt(pws.getDataAkt().getTime());
        }

        return p;

    }

    /**
     * Sends the login, password, partner code and installation GUID, then turns the reply into a
     * LogowanieResponse. A rejected login is not thrown: it comes back with loggingOK set to false
     * and the service's error description. Only transport, server, service, input and I/O failures
     * are thrown.
     */
    public static LogowanieResponse logIn(String login, String pass)
            throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException {

        try {
            MIXServiceStub stub = MixServiceStubContainer.getStub();

            //Direct call
            MIXServiceStub.Zaloguj zaloguj = new MIXServiceStub.Zaloguj();

            zaloguj.setLogin(ParamsConverter.getUserLogin(login));
            zaloguj.setHaslo(ParamsConverter.getUserPassword(pass));
            zaloguj.setKodPartnera(ParamsConverter.getKodPartnera(InstInfoContainer.getKodParnera()));
            zaloguj.setKodInstalacji(ParamsConverter.getKodInstalacji(GUIDContainer.getGUID()));

            MIXServiceStub.ZalogujResponse response = stub.zaloguj(zaloguj);

            LogowanieResponse ret = new LogowanieResponse();

            // The reply carries either a success part or an error part; the Specified flag decides
            // which one is read, and the other is not touched.
            if (response.isLogowaniePoprawneSpecified()) {
                MIXServiceStub.TLogowaniePoprawne logOk = response.getLogowaniePoprawne();
                ret.setLoggingOK(true);
                ret.setTerminWaznosci(logOk.getTerminWaznosci());
                ret.setSesjaGUID(logOk.getGuidSesji().getTGUID().toString());
                ret.setOperImie(logOk.getOperImie());
                ret.setOperNazwisko(logOk.getOperNazwisko());
                ret.setProcesLastRun(logOk.getOstatnieZasilenie());
                ret.setPartner(populatePartner(logOk.getDanePartnera()));
                // The banner is optional; without it, bannerImg and bannerUrl stay null.
                if (logOk.isBannerSpecified()) {
                    ret.setBannerImg(ImgTool.getImageFromString(logOk.getBanner().getObrazek().getDane()));
                    ret.setBannerUrl(logOk.getBanner().getUrl());
                }
                if (response.getLogowaniePoprawne() != null
                        && response.getLogowaniePoprawne().getUprawnienia() != null
                        && response.getLogowaniePoprawne().getUprawnienia().getUprawnienie() != null) {
                    // Null entries and entries without a code are skipped, so the permission list
                    // holds only the codes present, in the order the service sent them.
                    for (MIXServiceStub.TUprawnienie u : response.getLogowaniePoprawne().getUprawnienia().getUprawnienie()) {
                        if (u != null && u.getKod() != null) {

                            ret.addUprawnienie(u.getKod().toString());

                        }
                    }
                }

            } else {
                MIXServiceStub.TLogowanieBledne logErr = response.getLogowanieBledne();
                ret.setLoggingOK(false);
                // Only the error text is filled here; the session, operator and partner fields
                // keep their defaults.
                ret.setErrMsg(logErr.getOpisBledu().toString());
            }

            return ret;

        } catch (AxisFault ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (RemoteException ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (ServerExceptionMsg | ServiceExceptionMsg | IOException ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSException(ex.getMessage(), ex);
        } catch (InputExceptionMsg ex) {
            Logger.getLogger(RejestracjaInstalacjiWSHelper.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            throw new MixAutomatykiAppWSShowException(ex.getMessage(), ex);
        }
    }

}
