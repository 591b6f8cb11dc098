/*
 * Stand-in for the MIX web service: it replaces the service's generated Axis2 client. The
 * operations do the service's work in this process over the data file of MixServiceStore; the
 * nested types are plain beans with the members the program uses.
 */
package pl.pelvario.ws.inee.mixautomatyki.mixservice;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.apache.axis2.AxisFault;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;
import org.apache.axis2.context.ConfigurationContextFactory;
import org.apache.axis2.databinding.types.NormalizedString;
import org.apache.axis2.databinding.types.PositiveInteger;

public class MIXServiceStub extends Stub {

    public MIXServiceStub(String targetEndpoint) throws AxisFault {
        _serviceClient = new ServiceClient(ConfigurationContextFactory.createEmptyConfigurationContext(), null);
        _serviceClient.getOptions().setTo(new org.apache.axis2.addressing.EndpointReference(targetEndpoint));
    }

    // --- operations ---

    public ZalogujResponse zaloguj(Zaloguj request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        // Like each operation below, this passes the request to MixServiceStore.call with the
        // matching service method instead of sending it to the endpoint set in the constructor,
        // whereas an Axis2-generated stub sends every request to that endpoint as a SOAP message.
        return MixServiceStore.call(db -> LogowanieService.zaloguj(db, request));
    }

    public ZmianaHaslaResponse zmianaHasla(ZmianaHasla request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> LogowanieService.zmianaHasla(db, request));
    }

    public EchoResponse echo(Echo request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> LogowanieService.echo(db, request));
    }

    public DodajInstalacjeResponse dodajInstalacje(DodajInstalacje request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> LogowanieService.dodajInstalacje(db, request));
    }

    public PobierzStanWnioskuResponse pobierzStanWniosku(PobierzStanWniosku request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> LogowanieService.pobierzStanWniosku(db, request));
    }

    public PobierzListePartnerowResponse pobierzListePartnerow(PobierzListePartnerow request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> AdministracjaService.pobierzListePartnerow(db, request));
    }

    public ZapiszPartneraResponse zapiszPartnera(ZapiszPartnera request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> AdministracjaService.zapiszPartnera(db, request));
    }

    public ZablokujPartneraResponse zablokujPartnera(ZablokujPartnera request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> AdministracjaService.zablokujPartnera(db, request));
    }

    public PobierzListeInstalacjiResponse pobierzListeInstalacji(PobierzListeInstalacji request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> AdministracjaService.pobierzListeInstalacji(db, request));
    }

    public PobierzListeUzytkownikowResponse pobierzListeUzytkownikow(PobierzListeUzytkownikow request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> AdministracjaService.pobierzListeUzytkownikow(db, request));
    }

    public ZablokujUzytkownikaResponse zablokujUzytkownika(ZablokujUzytkownika request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> AdministracjaService.zablokujUzytkownika(db, request));
    }

    public ZapiszUzytkownikaResponse zapiszUzytkownika(ZapiszUzytkownika request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> AdministracjaService.zapiszUzytkownika(db, request));
    }

    public DodajUzytkownikaResponse dodajUzytkownika(DodajUzytkownika request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> AdministracjaService.dodajUzytkownika(db, request));
    }

    public PobierzSlownikUprawnienResponse pobierzSlownikUprawnien(PobierzSlownikUprawnien request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> AdministracjaService.pobierzSlownikUprawnien(db, request));
    }

    public ZapiszUprawnieniaUzytkownikaResponse zapiszUprawnieniaUzytkownika(ZapiszUprawnieniaUzytkownika request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> AdministracjaService.zapiszUprawnieniaUzytkownika(db, request));
    }

    public PobierzWnioskiRejInstResponse pobierzWnioskiRejInst(PobierzWnioskiRejInst request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> AdministracjaService.pobierzWnioskiRejInst(db, request));
    }

    public PrzetworzWniosekRejInstResponse przetworzWniosekRejInst(PrzetworzWniosekRejInst request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> AdministracjaService.przetworzWniosekRejInst(db, request));
    }

    public PobierzWnioskiRejUzytkResponse pobierzWnioskiRejUzytk(PobierzWnioskiRejUzytk request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> AdministracjaService.pobierzWnioskiRejUzytk(db, request));
    }

    public PrzetworzWniosekRejUzytkResponse przetworzWniosekRejUzytk(PrzetworzWniosekRejUzytk request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> AdministracjaService.przetworzWniosekRejUzytk(db, request));
    }

    public UstawKodPartneraNaWnioskuResponse ustawKodPartneraNaWniosku(UstawKodPartneraNaWniosku request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> AdministracjaService.ustawKodPartneraNaWniosku(db, request));
    }

    public WyszukajProduktyV2Response wyszukajProduktyV2(WyszukajProduktyV2 request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> ProduktyService.wyszukajProduktyV2(db, request));
    }

    public PobierzDetaleProduktuV2Response pobierzDetaleProduktuV2(PobierzDetaleProduktuV2 request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> ProduktyService.pobierzDetaleProduktuV2(db, request));
    }

    public PobierzDetaleProduktuResponse pobierzDetaleProduktu(PobierzDetaleProduktu request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> ProduktyService.pobierzDetaleProduktu(db, request));
    }

    public PobierzParametryObliczenResponse pobierzParametryObliczen(PobierzParametryObliczen request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> KalkulatorService.pobierzParametryObliczen(db, request));
    }

    public ZapiszParametryObliczenResponse zapiszParametryObliczen(ZapiszParametryObliczen request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> KalkulatorService.zapiszParametryObliczen(db, request));
    }

    public PobierzZapisFormulyResponse pobierzZapisFormuly(PobierzZapisFormuly request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> KalkulatorService.pobierzZapisFormuly(db, request));
    }

    public PobierzListeRaportowResponse pobierzListeRaportow(PobierzListeRaportow request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> RaportyService.pobierzListeRaportow(db, request));
    }

    public PobierzRaportResponse pobierzRaport(PobierzRaport request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> RaportyService.pobierzRaport(db, request));
    }

    public PobierzStruktureDrzewaResponse pobierzStruktureDrzewa(PobierzStruktureDrzewa request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> DrzewoService.pobierzStruktureDrzewa(db, request));
    }

    public ZapiszStruktureDrzewaResponse zapiszStruktureDrzewa(ZapiszStruktureDrzewa request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> DrzewoService.zapiszStruktureDrzewa(db, request));
    }

    public ZapiszObrazekWezlaResponse zapiszObrazekWezla(ZapiszObrazekWezla request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> DrzewoService.zapiszObrazekWezla(db, request));
    }

    public PobierzObrazekWezlaResponse pobierzObrazekWezla(PobierzObrazekWezla request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> DrzewoService.pobierzObrazekWezla(db, request));
    }

    public PobierzProduktyWezlaResponse pobierzProduktyWezla(PobierzProduktyWezla request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> DrzewoService.pobierzProduktyWezla(db, request));
    }

    public PobierzProduktyNieprzypisaneResponse pobierzProduktyNieprzypisane(PobierzProduktyNieprzypisane request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> DrzewoService.pobierzProduktyNieprzypisane(db, request));
    }

    public UsunWersjeRoboczaResponse usunWersjeRobocza(UsunWersjeRobocza request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> DrzewoService.usunWersjeRobocza(db, request));
    }

    public PublikujStruktureDrzewaResponse publikujStruktureDrzewa(PublikujStruktureDrzewa request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> DrzewoService.publikujStruktureDrzewa(db, request));
    }

    public ZablokujDrzewoResponse zablokujDrzewo(ZablokujDrzewo request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> DrzewoService.zablokujDrzewo(db, request));
    }

    public OdblokujDrzewoResponse odblokujDrzewo(OdblokujDrzewo request) throws RemoteException, InputExceptionMsg, ServerExceptionMsg, ServiceExceptionMsg {
        return MixServiceStore.call(db -> DrzewoService.odblokujDrzewo(db, request));
    }

    public abstract static class TEnum {
        private final String value;
        protected TEnum(String value) { this.value = value; }
        public String getValue() { return value; }
        @Override
        public String toString() { return value; }
        /**
         * A value that matches no constant, null included, gives null in this stub, unlike an
         * Axis2 ADB-generated enumeration, whose fromValue throws IllegalArgumentException.
         */
        static <E extends TEnum> E pick(String value, E[] values) {
            for (E e : values) {
                if (e.getValue().equals(value)) {
                    return e;
                }
            }
            return null;
        }
    }

    // --- types ---
    public static class TGUID {
        private NormalizedString tGUID;
        public NormalizedString getTGUID() { return tGUID; }
        public void setTGUID(NormalizedString tGUID) { this.tGUID = tGUID; }
        @Override
        public String toString() { return tGUID == null ? "" : tGUID.toString(); }
    }

    public static class TKodPartnera {
        private NormalizedString tString16;
        public NormalizedString getTString16() { return tString16; }
        public void setTString16(NormalizedString tString16) { this.tString16 = tString16; }
        @Override
        public String toString() { return tString16 == null ? "" : tString16.toString(); }
    }

    public static class TImie {
        private NormalizedString tString64;
        public NormalizedString getTString64() { return tString64; }
        public void setTString64(NormalizedString tString64) { this.tString64 = tString64; }
        @Override
        public String toString() { return tString64 == null ? "" : tString64.toString(); }
    }

    public static class TNazwisko {
        private NormalizedString tString64;
        public NormalizedString getTString64() { return tString64; }
        public void setTString64(NormalizedString tString64) { this.tString64 = tString64; }
        @Override
        public String toString() { return tString64 == null ? "" : tString64.toString(); }
    }

    public static class TUserLogin {
        private NormalizedString tString32;
        public NormalizedString getTString32() { return tString32; }
        public void setTString32(NormalizedString tString32) { this.tString32 = tString32; }
        @Override
        public String toString() { return tString32 == null ? "" : tString32.toString(); }
    }

    public static class TUserPassword {
        private NormalizedString tString64;
        public NormalizedString getTString64() { return tString64; }
        public void setTString64(NormalizedString tString64) { this.tString64 = tString64; }
        @Override
        public String toString() { return tString64 == null ? "" : tString64.toString(); }
    }

    public static class TNIP {
        private NormalizedString tString16;
        public NormalizedString getTString16() { return tString16; }
        public void setTString16(NormalizedString tString16) { this.tString16 = tString16; }
        @Override
        public String toString() { return tString16 == null ? "" : tString16.toString(); }
    }

    public static class TString16 {
        private NormalizedString tString16;
        public NormalizedString getTString16() { return tString16; }
        public void setTString16(NormalizedString tString16) { this.tString16 = tString16; }
        @Override
        public String toString() { return tString16 == null ? "" : tString16.toString(); }
    }

    public static class TString64 {
        private NormalizedString tString64;
        public NormalizedString getTString64() { return tString64; }
        public void setTString64(NormalizedString tString64) { this.tString64 = tString64; }
        @Override
        public String toString() { return tString64 == null ? "" : tString64.toString(); }
    }

    public static class TString256 {
        private NormalizedString tString256;
        public NormalizedString getTString256() { return tString256; }
        public void setTString256(NormalizedString tString256) { this.tString256 = tString256; }
        @Override
        public String toString() { return tString256 == null ? "" : tString256.toString(); }
    }

    public static class TString512 {
        private NormalizedString tString512;
        public NormalizedString getTString512() { return tString512; }
        public void setTString512(NormalizedString tString512) { this.tString512 = tString512; }
        @Override
        public String toString() { return tString512 == null ? "" : tString512.toString(); }
    }

    public static class TNrWniosku {
        private PositiveInteger tNrWniosku;
        public PositiveInteger getTNrWniosku() { return tNrWniosku; }
        public void setTNrWniosku(PositiveInteger tNrWniosku) { this.tNrWniosku = tNrWniosku; }
        @Override
        public String toString() { return tNrWniosku == null ? "" : tNrWniosku.toString(); }
    }

    public static class TKodSpecjalny {
        private NormalizedString tString16;
        public NormalizedString getTString16() { return tString16; }
        public void setTString16(NormalizedString tString16) { this.tString16 = tString16; }
        @Override
        public String toString() { return tString16 == null ? "" : tString16.toString(); }
    }

    public static class TKodRaportu {
        private NormalizedString tString16;
        public NormalizedString getTString16() { return tString16; }
        public void setTString16(NormalizedString tString16) { this.tString16 = tString16; }
        @Override
        public String toString() { return tString16 == null ? "" : tString16.toString(); }
    }

    public static class TNazwaFirmy {
        private NormalizedString tString512;
        public NormalizedString getTString512() { return tString512; }
        public void setTString512(NormalizedString tString512) { this.tString512 = tString512; }
        @Override
        public String toString() { return tString512 == null ? "" : tString512.toString(); }
    }

    public static class TTakNie extends TEnum {
        public static final TTakNie T = new TTakNie("T");
        public static final TTakNie N = new TTakNie("N");
        private TTakNie(String value) { super(value); }
        public static TTakNie of(String value) { return pick(value, new TTakNie[] {T, N}); }
    }

    public static class TRodzajPartnerstwa extends TEnum {
        public static final TRodzajPartnerstwa G = new TRodzajPartnerstwa("G");
        public static final TRodzajPartnerstwa S = new TRodzajPartnerstwa("S");
        public static final TRodzajPartnerstwa N = new TRodzajPartnerstwa("N");
        public static final TRodzajPartnerstwa E = new TRodzajPartnerstwa("E");
        public static final TRodzajPartnerstwa INEE = new TRodzajPartnerstwa("INEE");
        private TRodzajPartnerstwa(String value) { super(value); }
        public static TRodzajPartnerstwa of(String value) { return pick(value, new TRodzajPartnerstwa[] {G, S, N, E, INEE}); }
    }

    public static class TTerminPlatnosci extends TEnum {
        public static final TTerminPlatnosci PRZEDPLATA = new TTerminPlatnosci("PRZEDPLATA");
        public static final TTerminPlatnosci PRZELEW7 = new TTerminPlatnosci("PRZELEW7");
        public static final TTerminPlatnosci PRZELEW14 = new TTerminPlatnosci("PRZELEW14");
        public static final TTerminPlatnosci PRZELEW30 = new TTerminPlatnosci("PRZELEW30");
        public static final TTerminPlatnosci PRZELEW45 = new TTerminPlatnosci("PRZELEW45");
        public static final TTerminPlatnosci PRZELEW60 = new TTerminPlatnosci("PRZELEW60");
        private TTerminPlatnosci(String value) { super(value); }
        public static TTerminPlatnosci of(String value) { return pick(value, new TTerminPlatnosci[] {PRZEDPLATA, PRZELEW7, PRZELEW14, PRZELEW30, PRZELEW45, PRZELEW60}); }
    }

    public static class TKategoriaWezla extends TEnum {
        public static final TKategoriaWezla HIDDEN = new TKategoriaWezla("HIDDEN");
        public static final TKategoriaWezla INEE = new TKategoriaWezla("INEE");
        public static final TKategoriaWezla NOTCAT = new TKategoriaWezla("NOTCAT");
        public static final TKategoriaWezla PUBLIC = new TKategoriaWezla("PUBLIC");
        private TKategoriaWezla(String value) { super(value); }
        public static TKategoriaWezla of(String value) { return pick(value, new TKategoriaWezla[] {HIDDEN, INEE, NOTCAT, PUBLIC}); }
    }

    public static class TFiltryWezla extends TEnum {
        public static final TFiltryWezla A = new TFiltryWezla("A");
        public static final TFiltryWezla I = new TFiltryWezla("I");
        public static final TFiltryWezla X = new TFiltryWezla("X");
        private TFiltryWezla(String value) { super(value); }
        public static TFiltryWezla of(String value) { return pick(value, new TFiltryWezla[] {A, I, X}); }
    }

    public static class TStrukturaDrzewaStatus extends TEnum {
        public static final TStrukturaDrzewaStatus R = new TStrukturaDrzewaStatus("R");
        public static final TStrukturaDrzewaStatus O = new TStrukturaDrzewaStatus("O");
        private TStrukturaDrzewaStatus(String value) { super(value); }
        public static TStrukturaDrzewaStatus of(String value) { return pick(value, new TStrukturaDrzewaStatus[] {R, O}); }
    }

    public static class TRaportTypDanych extends TEnum {
        public static final TRaportTypDanych D = new TRaportTypDanych("D");
        public static final TRaportTypDanych DT = new TRaportTypDanych("DT");
        public static final TRaportTypDanych N = new TRaportTypDanych("N");
        public static final TRaportTypDanych S = new TRaportTypDanych("S");
        public static final TRaportTypDanych T = new TRaportTypDanych("T");
        private TRaportTypDanych(String value) { super(value); }
        public static TRaportTypDanych of(String value) { return pick(value, new TRaportTypDanych[] {D, DT, N, S, T}); }
    }

    public static class TStatusOperacji extends TEnum {
        public static final TStatusOperacji OK = new TStatusOperacji("OK");
        public static final TStatusOperacji ERR = new TStatusOperacji("ERR");
        private TStatusOperacji(String value) { super(value); }
        public static TStatusOperacji of(String value) { return pick(value, new TStatusOperacji[] {OK, ERR}); }
    }

    public static class Zaloguj {
        private TUserLogin login;
        private TUserPassword haslo;
        private TKodPartnera kodPartnera;
        private TGUID kodInstalacji;
        public TUserLogin getLogin() { return login; }
        public void setLogin(TUserLogin login) { this.login = login; }
        public TUserPassword getHaslo() { return haslo; }
        public void setHaslo(TUserPassword haslo) { this.haslo = haslo; }
        public TKodPartnera getKodPartnera() { return kodPartnera; }
        public void setKodPartnera(TKodPartnera kodPartnera) { this.kodPartnera = kodPartnera; }
        public TGUID getKodInstalacji() { return kodInstalacji; }
        public void setKodInstalacji(TGUID kodInstalacji) { this.kodInstalacji = kodInstalacji; }
    }

    public static class ZalogujResponse {
        private TLogowaniePoprawne logowaniePoprawne;
        private TLogowanieBledne logowanieBledne;
        public TLogowaniePoprawne getLogowaniePoprawne() { return logowaniePoprawne; }
        public void setLogowaniePoprawne(TLogowaniePoprawne logowaniePoprawne) { this.logowaniePoprawne = logowaniePoprawne; }
        public boolean isLogowaniePoprawneSpecified() { return logowaniePoprawne != null; }
        public TLogowanieBledne getLogowanieBledne() { return logowanieBledne; }
        public void setLogowanieBledne(TLogowanieBledne logowanieBledne) { this.logowanieBledne = logowanieBledne; }
    }

    public static class TLogowaniePoprawne {
        private TGUID guidSesji;
        private Calendar terminWaznosci;
        private String operImie;
        private String operNazwisko;
        private Calendar ostatnieZasilenie;
        private TPartner danePartnera;
        private TBanner banner;
        private TUprawnienia uprawnienia;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public Calendar getTerminWaznosci() { return terminWaznosci; }
        public void setTerminWaznosci(Calendar terminWaznosci) { this.terminWaznosci = terminWaznosci; }
        public String getOperImie() { return operImie; }
        public void setOperImie(String operImie) { this.operImie = operImie; }
        public String getOperNazwisko() { return operNazwisko; }
        public void setOperNazwisko(String operNazwisko) { this.operNazwisko = operNazwisko; }
        public Calendar getOstatnieZasilenie() { return ostatnieZasilenie; }
        public void setOstatnieZasilenie(Calendar ostatnieZasilenie) { this.ostatnieZasilenie = ostatnieZasilenie; }
        public TPartner getDanePartnera() { return danePartnera; }
        public void setDanePartnera(TPartner danePartnera) { this.danePartnera = danePartnera; }
        public TBanner getBanner() { return banner; }
        public void setBanner(TBanner banner) { this.banner = banner; }
        public boolean isBannerSpecified() { return banner != null; }
        public TUprawnienia getUprawnienia() { return uprawnienia; }
        public void setUprawnienia(TUprawnienia uprawnienia) { this.uprawnienia = uprawnienia; }
    }

    public static class TBanner {
        private TObrazek obrazek;
        private String url;
        public TObrazek getObrazek() { return obrazek; }
        public void setObrazek(TObrazek obrazek) { this.obrazek = obrazek; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }

    public static class TObrazek {
        private String dane;
        public String getDane() { return dane; }
        public void setDane(String dane) { this.dane = dane; }
    }

    public static class TLogowanieBledne {
        private String opisBledu;
        public String getOpisBledu() { return opisBledu; }
        public void setOpisBledu(String opisBledu) { this.opisBledu = opisBledu; }
    }

    public static class ZmianaHasla {
        private TGUID guidSesji;
        private TKodPartnera kodPartnera;
        private TUserLogin login;
        private TUserPassword hasloNowe;
        private TUserPassword hasloStare;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public TKodPartnera getKodPartnera() { return kodPartnera; }
        public void setKodPartnera(TKodPartnera kodPartnera) { this.kodPartnera = kodPartnera; }
        public TUserLogin getLogin() { return login; }
        public void setLogin(TUserLogin login) { this.login = login; }
        public TUserPassword getHasloNowe() { return hasloNowe; }
        public void setHasloNowe(TUserPassword hasloNowe) { this.hasloNowe = hasloNowe; }
        public TUserPassword getHasloStare() { return hasloStare; }
        public void setHasloStare(TUserPassword hasloStare) { this.hasloStare = hasloStare; }
    }

    public static class ZmianaHaslaResponse {
    }

    public static class Echo {
        private TGUID guidSesji;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
    }

    public static class EchoResponse {
    }

    public static class DodajInstalacje {
        private TDaneRejInst dodajInstalacje;
        public TDaneRejInst getDodajInstalacje() { return dodajInstalacje; }
        public void setDodajInstalacje(TDaneRejInst dodajInstalacje) { this.dodajInstalacje = dodajInstalacje; }
    }

    public static class DodajInstalacjeResponse {
        private TNrWniosku nrWniosku;
        public TNrWniosku getNrWniosku() { return nrWniosku; }
        public void setNrWniosku(TNrWniosku nrWniosku) { this.nrWniosku = nrWniosku; }
    }

    public static class TDaneRejInst {
        private TKodPartnera kodPartnera;
        private TGUID kodInstalacji;
        private TUserLogin login;
        private TUserPassword haslo;
        private TImie imie;
        private TNazwisko nazwisko;
        private TString256 opisInstalacji;
        private TKodSpecjalny kodSpecjalny;
        private String dzial;
        private String email;
        private String emailPrv;
        private String stanowisko;
        private String telefon;
        private String tytul;
        public TKodPartnera getKodPartnera() { return kodPartnera; }
        public void setKodPartnera(TKodPartnera kodPartnera) { this.kodPartnera = kodPartnera; }
        public TGUID getKodInstalacji() { return kodInstalacji; }
        public void setKodInstalacji(TGUID kodInstalacji) { this.kodInstalacji = kodInstalacji; }
        public TUserLogin getLogin() { return login; }
        public void setLogin(TUserLogin login) { this.login = login; }
        public TUserPassword getHaslo() { return haslo; }
        public void setHaslo(TUserPassword haslo) { this.haslo = haslo; }
        public TImie getImie() { return imie; }
        public void setImie(TImie imie) { this.imie = imie; }
        public TNazwisko getNazwisko() { return nazwisko; }
        public void setNazwisko(TNazwisko nazwisko) { this.nazwisko = nazwisko; }
        public TString256 getOpisInstalacji() { return opisInstalacji; }
        public void setOpisInstalacji(TString256 opisInstalacji) { this.opisInstalacji = opisInstalacji; }
        public TKodSpecjalny getKodSpecjalny() { return kodSpecjalny; }
        public void setKodSpecjalny(TKodSpecjalny kodSpecjalny) { this.kodSpecjalny = kodSpecjalny; }
        public String getDzial() { return dzial; }
        public void setDzial(String dzial) { this.dzial = dzial; }
        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
        public String getEmailPrv() { return emailPrv; }
        public void setEmailPrv(String emailPrv) { this.emailPrv = emailPrv; }
        public String getStanowisko() { return stanowisko; }
        public void setStanowisko(String stanowisko) { this.stanowisko = stanowisko; }
        public String getTelefon() { return telefon; }
        public void setTelefon(String telefon) { this.telefon = telefon; }
        public String getTytul() { return tytul; }
        public void setTytul(String tytul) { this.tytul = tytul; }
    }

    public static class PobierzStanWniosku {
        private TNrWniosku nrWniosku;
        private String typWniosku;
        public TNrWniosku getNrWniosku() { return nrWniosku; }
        public void setNrWniosku(TNrWniosku nrWniosku) { this.nrWniosku = nrWniosku; }
        public String getTypWniosku() { return typWniosku; }
        public void setTypWniosku(String typWniosku) { this.typWniosku = typWniosku; }
    }

    public static class PobierzStanWnioskuResponse {
        private String stan;
        public String getStan() { return stan; }
        public void setStan(String stan) { this.stan = stan; }
    }

    public static class DodajUzytkownika {
        private TGUID guidSesji;
        private TDaneRejUzytk daneUzytkownika;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public TDaneRejUzytk getDaneUzytkownika() { return daneUzytkownika; }
        public void setDaneUzytkownika(TDaneRejUzytk daneUzytkownika) { this.daneUzytkownika = daneUzytkownika; }
    }

    public static class DodajUzytkownikaResponse {
        private TNrWniosku nrWniosku;
        public TNrWniosku getNrWniosku() { return nrWniosku; }
        public void setNrWniosku(TNrWniosku nrWniosku) { this.nrWniosku = nrWniosku; }
    }

    public static class TDaneRejUzytk {
        private TUserLogin login;
        private TUserPassword haslo;
        private TImie imie;
        private TNazwisko nazwisko;
        private String dzial;
        private String email;
        private String emailPrv;
        private String stanowisko;
        private String telefon;
        private String tytul;
        private TDaneRejUzytkChoice_type0 tDaneRejUzytkChoice_type0;
        public TUserLogin getLogin() { return login; }
        public void setLogin(TUserLogin login) { this.login = login; }
        public TUserPassword getHaslo() { return haslo; }
        public void setHaslo(TUserPassword haslo) { this.haslo = haslo; }
        public TImie getImie() { return imie; }
        public void setImie(TImie imie) { this.imie = imie; }
        public TNazwisko getNazwisko() { return nazwisko; }
        public void setNazwisko(TNazwisko nazwisko) { this.nazwisko = nazwisko; }
        public String getDzial() { return dzial; }
        public void setDzial(String dzial) { this.dzial = dzial; }
        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
        public String getEmailPrv() { return emailPrv; }
        public void setEmailPrv(String emailPrv) { this.emailPrv = emailPrv; }
        public String getStanowisko() { return stanowisko; }
        public void setStanowisko(String stanowisko) { this.stanowisko = stanowisko; }
        public String getTelefon() { return telefon; }
        public void setTelefon(String telefon) { this.telefon = telefon; }
        public String getTytul() { return tytul; }
        public void setTytul(String tytul) { this.tytul = tytul; }
        public TDaneRejUzytkChoice_type0 getTDaneRejUzytkChoice_type0() { return tDaneRejUzytkChoice_type0; }
        public void setTDaneRejUzytkChoice_type0(TDaneRejUzytkChoice_type0 tDaneRejUzytkChoice_type0) { this.tDaneRejUzytkChoice_type0 = tDaneRejUzytkChoice_type0; }
    }

    public static class TDaneRejUzytkChoice_type0 {
        private TKodNazwaPartnera danePartnera;
        private TOpisPartnera opisPartnera;
        public TKodNazwaPartnera getDanePartnera() { return danePartnera; }
        public void setDanePartnera(TKodNazwaPartnera danePartnera) { this.danePartnera = danePartnera; }
        public TOpisPartnera getOpisPartnera() { return opisPartnera; }
        public void setOpisPartnera(TOpisPartnera opisPartnera) { this.opisPartnera = opisPartnera; }
    }

    public static class TKodNazwaPartnera {
        private TKodPartnera kodPartnera;
        private String nazwaPartnera;
        public TKodPartnera getKodPartnera() { return kodPartnera; }
        public void setKodPartnera(TKodPartnera kodPartnera) { this.kodPartnera = kodPartnera; }
        public String getNazwaPartnera() { return nazwaPartnera; }
        public void setNazwaPartnera(String nazwaPartnera) { this.nazwaPartnera = nazwaPartnera; }
    }

    public static class TOpisPartnera {
        private TNIP nip;
        private TNazwaFirmy nazwaFirmy;
        private String adresUlica;
        private String adresUlicaNr;
        private String adresMiasto;
        private String adresKodPoczt;
        private String adresKraj;
        public TNIP getNip() { return nip; }
        public void setNip(TNIP nip) { this.nip = nip; }
        public TNazwaFirmy getNazwaFirmy() { return nazwaFirmy; }
        public void setNazwaFirmy(TNazwaFirmy nazwaFirmy) { this.nazwaFirmy = nazwaFirmy; }
        public String getAdresUlica() { return adresUlica; }
        public void setAdresUlica(String adresUlica) { this.adresUlica = adresUlica; }
        public String getAdresUlicaNr() { return adresUlicaNr; }
        public void setAdresUlicaNr(String adresUlicaNr) { this.adresUlicaNr = adresUlicaNr; }
        public String getAdresMiasto() { return adresMiasto; }
        public void setAdresMiasto(String adresMiasto) { this.adresMiasto = adresMiasto; }
        public String getAdresKodPoczt() { return adresKodPoczt; }
        public void setAdresKodPoczt(String adresKodPoczt) { this.adresKodPoczt = adresKodPoczt; }
        public String getAdresKraj() { return adresKraj; }
        public void setAdresKraj(String adresKraj) { this.adresKraj = adresKraj; }
    }

    public static class PobierzWnioskiRejInst {
        private TGUID guidSesji;
        private TTakNie tylkoAktywne;
        private PositiveInteger limit;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public TTakNie getTylkoAktywne() { return tylkoAktywne; }
        public void setTylkoAktywne(TTakNie tylkoAktywne) { this.tylkoAktywne = tylkoAktywne; }
        public PositiveInteger getLimit() { return limit; }
        public void setLimit(PositiveInteger limit) { this.limit = limit; }
    }

    public static class PobierzWnioskiRejInstResponse {
        private TWnioskiRejInst pobierzWnioskiRejInstResponse;
        public TWnioskiRejInst getPobierzWnioskiRejInstResponse() { return pobierzWnioskiRejInstResponse; }
        public void setPobierzWnioskiRejInstResponse(TWnioskiRejInst pobierzWnioskiRejInstResponse) { this.pobierzWnioskiRejInstResponse = pobierzWnioskiRejInstResponse; }
    }

    public static class TWnioskiRejInst {
        private TWniosekRejInst[] wniosek;
        public TWniosekRejInst[] getWniosek() { return wniosek; }
        public void setWniosek(TWniosekRejInst[] wniosek) { this.wniosek = wniosek; }
    }

    public static class TWniosekRejInst {
        private int idWniosku;
        private Calendar dataRej;
        private String nazwaPartnera;
        private String status;
        private TDaneRejInst formularz;
        public int getIdWniosku() { return idWniosku; }
        public void setIdWniosku(int idWniosku) { this.idWniosku = idWniosku; }
        public Calendar getDataRej() { return dataRej; }
        public void setDataRej(Calendar dataRej) { this.dataRej = dataRej; }
        public String getNazwaPartnera() { return nazwaPartnera; }
        public void setNazwaPartnera(String nazwaPartnera) { this.nazwaPartnera = nazwaPartnera; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public TDaneRejInst getFormularz() { return formularz; }
        public void setFormularz(TDaneRejInst formularz) { this.formularz = formularz; }
    }

    public static class PobierzWnioskiRejUzytk {
        private TGUID guidSesji;
        private TTakNie tylkoAktywne;
        private PositiveInteger limit;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public TTakNie getTylkoAktywne() { return tylkoAktywne; }
        public void setTylkoAktywne(TTakNie tylkoAktywne) { this.tylkoAktywne = tylkoAktywne; }
        public PositiveInteger getLimit() { return limit; }
        public void setLimit(PositiveInteger limit) { this.limit = limit; }
    }

    public static class PobierzWnioskiRejUzytkResponse {
        private TWnioskiRejUzytk pobierzWnioskiRejUzytkResponse;
        public TWnioskiRejUzytk getPobierzWnioskiRejUzytkResponse() { return pobierzWnioskiRejUzytkResponse; }
        public void setPobierzWnioskiRejUzytkResponse(TWnioskiRejUzytk pobierzWnioskiRejUzytkResponse) { this.pobierzWnioskiRejUzytkResponse = pobierzWnioskiRejUzytkResponse; }
    }

    public static class TWnioskiRejUzytk {
        private TWniosekRejUzytk[] wniosek;
        public TWniosekRejUzytk[] getWniosek() { return wniosek; }
        public void setWniosek(TWniosekRejUzytk[] wniosek) { this.wniosek = wniosek; }
    }

    public static class TWniosekRejUzytk {
        private int idWniosku;
        private Calendar dataRej;
        private String operatorRej;
        private String nazwaPartnera;
        private String status;
        private TDaneRejUzytk formularz;
        public int getIdWniosku() { return idWniosku; }
        public void setIdWniosku(int idWniosku) { this.idWniosku = idWniosku; }
        public Calendar getDataRej() { return dataRej; }
        public void setDataRej(Calendar dataRej) { this.dataRej = dataRej; }
        public String getOperatorRej() { return operatorRej; }
        public void setOperatorRej(String operatorRej) { this.operatorRej = operatorRej; }
        public String getNazwaPartnera() { return nazwaPartnera; }
        public void setNazwaPartnera(String nazwaPartnera) { this.nazwaPartnera = nazwaPartnera; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public TDaneRejUzytk getFormularz() { return formularz; }
        public void setFormularz(TDaneRejUzytk formularz) { this.formularz = formularz; }
    }

    public static class PrzetworzWniosekRejInst {
        private TGUID guidSesji;
        private TNrWniosku nrWniosku;
        private TString256 uzasadnienie;
        private TTakNie akceptacja;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public TNrWniosku getNrWniosku() { return nrWniosku; }
        public void setNrWniosku(TNrWniosku nrWniosku) { this.nrWniosku = nrWniosku; }
        public TString256 getUzasadnienie() { return uzasadnienie; }
        public void setUzasadnienie(TString256 uzasadnienie) { this.uzasadnienie = uzasadnienie; }
        public TTakNie getAkceptacja() { return akceptacja; }
        public void setAkceptacja(TTakNie akceptacja) { this.akceptacja = akceptacja; }
    }

    public static class PrzetworzWniosekRejInstResponse {
    }

    public static class PrzetworzWniosekRejUzytk {
        private TGUID guidSesji;
        private TNrWniosku nrWniosku;
        private TString256 uzasadnienie;
        private TTakNie akceptacja;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public TNrWniosku getNrWniosku() { return nrWniosku; }
        public void setNrWniosku(TNrWniosku nrWniosku) { this.nrWniosku = nrWniosku; }
        public TString256 getUzasadnienie() { return uzasadnienie; }
        public void setUzasadnienie(TString256 uzasadnienie) { this.uzasadnienie = uzasadnienie; }
        public TTakNie getAkceptacja() { return akceptacja; }
        public void setAkceptacja(TTakNie akceptacja) { this.akceptacja = akceptacja; }
    }

    public static class PrzetworzWniosekRejUzytkResponse {
        private TStatusOperacji status;
        public TStatusOperacji getStatus() { return status; }
        public void setStatus(TStatusOperacji status) { this.status = status; }
    }

    public static class UstawKodPartneraNaWniosku {
        private TGUID guidSesji;
        private TNrWniosku nrWniosku;
        private TKodPartnera kodPartnera;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public TNrWniosku getNrWniosku() { return nrWniosku; }
        public void setNrWniosku(TNrWniosku nrWniosku) { this.nrWniosku = nrWniosku; }
        public TKodPartnera getKodPartnera() { return kodPartnera; }
        public void setKodPartnera(TKodPartnera kodPartnera) { this.kodPartnera = kodPartnera; }
    }

    public static class UstawKodPartneraNaWnioskuResponse {
    }

    public static class PobierzListePartnerow {
        private TGUID guidSesji;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
    }

    public static class PobierzListePartnerowResponse {
        private TPartner[] partner;
        public TPartner[] getPartner() { return partner; }
        public void setPartner(TPartner[] partner) { this.partner = partner; }
    }

    public static class TPartner {
        private int id;
        private String kod;
        private String nazwa;
        private String opis;
        private String status;
        private TRodzajPartnerstwa partnerMix;
        private TRodzajPartnerstwa partnerIpc;
        private TRodzajPartnerstwa partnerAdapters;
        private TTerminPlatnosci terminPlatnosci;
        private TNIP nip;
        private String adresKraj;
        private String adresMiasto;
        private String adresUlica;
        private String adresUlicaNr;
        private String adresKodPoczt;
        private Calendar dataAkt;
        private Date dataExp;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getKod() { return kod; }
        public void setKod(String kod) { this.kod = kod; }
        public String getNazwa() { return nazwa; }
        public void setNazwa(String nazwa) { this.nazwa = nazwa; }
        public String getOpis() { return opis; }
        public void setOpis(String opis) { this.opis = opis; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public TRodzajPartnerstwa getPartnerMix() { return partnerMix; }
        public void setPartnerMix(TRodzajPartnerstwa partnerMix) { this.partnerMix = partnerMix; }
        public TRodzajPartnerstwa getPartnerIpc() { return partnerIpc; }
        public void setPartnerIpc(TRodzajPartnerstwa partnerIpc) { this.partnerIpc = partnerIpc; }
        public TRodzajPartnerstwa getPartnerAdapters() { return partnerAdapters; }
        public void setPartnerAdapters(TRodzajPartnerstwa partnerAdapters) { this.partnerAdapters = partnerAdapters; }
        public TTerminPlatnosci getTerminPlatnosci() { return terminPlatnosci; }
        public void setTerminPlatnosci(TTerminPlatnosci terminPlatnosci) { this.terminPlatnosci = terminPlatnosci; }
        public TNIP getNip() { return nip; }
        public void setNip(TNIP nip) { this.nip = nip; }
        public String getAdresKraj() { return adresKraj; }
        public void setAdresKraj(String adresKraj) { this.adresKraj = adresKraj; }
        public String getAdresMiasto() { return adresMiasto; }
        public void setAdresMiasto(String adresMiasto) { this.adresMiasto = adresMiasto; }
        public String getAdresUlica() { return adresUlica; }
        public void setAdresUlica(String adresUlica) { this.adresUlica = adresUlica; }
        public String getAdresUlicaNr() { return adresUlicaNr; }
        public void setAdresUlicaNr(String adresUlicaNr) { this.adresUlicaNr = adresUlicaNr; }
        public String getAdresKodPoczt() { return adresKodPoczt; }
        public void setAdresKodPoczt(String adresKodPoczt) { this.adresKodPoczt = adresKodPoczt; }
        public Calendar getDataAkt() { return dataAkt; }
        public void setDataAkt(Calendar dataAkt) { this.dataAkt = dataAkt; }
        public Date getDataExp() { return dataExp; }
        public void setDataExp(Date dataExp) { this.dataExp = dataExp; }
    }

    public static class PobierzListeInstalacji {
        private TGUID guidSesji;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
    }

    public static class PobierzListeInstalacjiResponse {
        private TInstalacja[] instalacja;
        public TInstalacja[] getInstalacja() { return instalacja; }
        public void setInstalacja(TInstalacja[] instalacja) { this.instalacja = instalacja; }
    }

    public static class TInstalacja {
        private int id;
        private int idPartnera;
        private String nazwa;
        private String opis;
        private String status;
        private Calendar dataAkt;
        private Date dataExp;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getIdPartnera() { return idPartnera; }
        public void setIdPartnera(int idPartnera) { this.idPartnera = idPartnera; }
        public String getNazwa() { return nazwa; }
        public void setNazwa(String nazwa) { this.nazwa = nazwa; }
        public String getOpis() { return opis; }
        public void setOpis(String opis) { this.opis = opis; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public Calendar getDataAkt() { return dataAkt; }
        public void setDataAkt(Calendar dataAkt) { this.dataAkt = dataAkt; }
        public Date getDataExp() { return dataExp; }
        public void setDataExp(Date dataExp) { this.dataExp = dataExp; }
    }

    public static class PobierzListeUzytkownikow {
        private TGUID guidSesji;
        private TKodPartnera kodPartnera;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public TKodPartnera getKodPartnera() { return kodPartnera; }
        public void setKodPartnera(TKodPartnera kodPartnera) { this.kodPartnera = kodPartnera; }
    }

    public static class PobierzListeUzytkownikowResponse {
        private TUzytkownik[] uzytkownik;
        public TUzytkownik[] getUzytkownik() { return uzytkownik; }
        public void setUzytkownik(TUzytkownik[] uzytkownik) { this.uzytkownik = uzytkownik; }
    }

    public static class TUzytkownik {
        private int id;
        private int idPartnera;
        private String login;
        private String imie;
        private String nazwisko;
        private String status;
        private String operAkt;
        private Calendar dataAkt;
        private String dzial;
        private String email;
        private String emailPrv;
        private String telefon;
        private String tytul;
        private String stanowisko;
        private TUprawnienia uprawnienia;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getIdPartnera() { return idPartnera; }
        public void setIdPartnera(int idPartnera) { this.idPartnera = idPartnera; }
        public String getLogin() { return login; }
        public void setLogin(String login) { this.login = login; }
        public String getImie() { return imie; }
        public void setImie(String imie) { this.imie = imie; }
        public String getNazwisko() { return nazwisko; }
        public void setNazwisko(String nazwisko) { this.nazwisko = nazwisko; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public String getOperAkt() { return operAkt; }
        public void setOperAkt(String operAkt) { this.operAkt = operAkt; }
        public Calendar getDataAkt() { return dataAkt; }
        public void setDataAkt(Calendar dataAkt) { this.dataAkt = dataAkt; }
        public String getDzial() { return dzial; }
        public void setDzial(String dzial) { this.dzial = dzial; }
        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
        public String getEmailPrv() { return emailPrv; }
        public void setEmailPrv(String emailPrv) { this.emailPrv = emailPrv; }
        public String getTelefon() { return telefon; }
        public void setTelefon(String telefon) { this.telefon = telefon; }
        public String getTytul() { return tytul; }
        public void setTytul(String tytul) { this.tytul = tytul; }
        public String getStanowisko() { return stanowisko; }
        public void setStanowisko(String stanowisko) { this.stanowisko = stanowisko; }
        public TUprawnienia getUprawnienia() { return uprawnienia; }
        public void setUprawnienia(TUprawnienia uprawnienia) { this.uprawnienia = uprawnienia; }
    }

    public static class TUprawnienia {
        private TUprawnienie[] uprawnienie;
        public TUprawnienie[] getUprawnienie() { return uprawnienie; }
        public void setUprawnienie(TUprawnienie[] uprawnienie) { this.uprawnienie = uprawnienie; }
        public void addUprawnienie(TUprawnienie item) { uprawnienie = uprawnienie == null ? new TUprawnienie[1] : Arrays.copyOf(uprawnienie, uprawnienie.length + 1); uprawnienie[uprawnienie.length - 1] = item; }
    }

    public static class TUprawnienie {
        private TString16 kod;
        private TString256 opis;
        public TString16 getKod() { return kod; }
        public void setKod(TString16 kod) { this.kod = kod; }
        public TString256 getOpis() { return opis; }
        public void setOpis(TString256 opis) { this.opis = opis; }
    }

    public static class PobierzSlownikUprawnien {
        private TGUID guidSesji;
        private String rodzajUpr;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public String getRodzajUpr() { return rodzajUpr; }
        public void setRodzajUpr(String rodzajUpr) { this.rodzajUpr = rodzajUpr; }
    }

    public static class PobierzSlownikUprawnienResponse {
        private TUprawnienia pobierzSlownikUprawnienResponse;
        public TUprawnienia getPobierzSlownikUprawnienResponse() { return pobierzSlownikUprawnienResponse; }
        public void setPobierzSlownikUprawnienResponse(TUprawnienia pobierzSlownikUprawnienResponse) { this.pobierzSlownikUprawnienResponse = pobierzSlownikUprawnienResponse; }
    }

    public static class ZapiszUprawnieniaUzytkownika {
        private TGUID guidSesji;
        private int idOperatora;
        private TUprawnienia uprawnienia;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public int getIdOperatora() { return idOperatora; }
        public void setIdOperatora(int idOperatora) { this.idOperatora = idOperatora; }
        public TUprawnienia getUprawnienia() { return uprawnienia; }
        public void setUprawnienia(TUprawnienia uprawnienia) { this.uprawnienia = uprawnienia; }
    }

    public static class ZapiszUprawnieniaUzytkownikaResponse {
    }

    public static class ZablokujPartnera {
        private TGUID guidSesji;
        private int idPartnera;
        private int idInstalacji = Integer.MIN_VALUE;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public int getIdPartnera() { return idPartnera; }
        public void setIdPartnera(int idPartnera) { this.idPartnera = idPartnera; }
        public int getIdInstalacji() { return idInstalacji; }
        public void setIdInstalacji(int idInstalacji) { this.idInstalacji = idInstalacji; }
    }

    public static class ZablokujPartneraResponse {
    }

    public static class ZablokujUzytkownika {
        private TGUID guidSesji;
        private int idOperatora;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public int getIdOperatora() { return idOperatora; }
        public void setIdOperatora(int idOperatora) { this.idOperatora = idOperatora; }
    }

    public static class ZablokujUzytkownikaResponse {
    }

    public static class ZapiszPartnera {
        private TGUID guidSesji;
        private TKodPartnera kodPartnera;
        private TString256 nazwa;
        private TString256 opis;
        private TNIP idPodatkowy;
        private String adresKodPoczt;
        private String adresKraj;
        private String adresMiasto;
        private String adresUlica;
        private String adresUlicaNr;
        private TRodzajPartnerstwa partnerMix;
        private TRodzajPartnerstwa partnerIpc;
        private TRodzajPartnerstwa partnerAdapters;
        private TTerminPlatnosci terminPlatnosci;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public TKodPartnera getKodPartnera() { return kodPartnera; }
        public void setKodPartnera(TKodPartnera kodPartnera) { this.kodPartnera = kodPartnera; }
        public TString256 getNazwa() { return nazwa; }
        public void setNazwa(TString256 nazwa) { this.nazwa = nazwa; }
        public TString256 getOpis() { return opis; }
        public void setOpis(TString256 opis) { this.opis = opis; }
        public TNIP getIdPodatkowy() { return idPodatkowy; }
        public void setIdPodatkowy(TNIP idPodatkowy) { this.idPodatkowy = idPodatkowy; }
        public String getAdresKodPoczt() { return adresKodPoczt; }
        public void setAdresKodPoczt(String adresKodPoczt) { this.adresKodPoczt = adresKodPoczt; }
        public String getAdresKraj() { return adresKraj; }
        public void setAdresKraj(String adresKraj) { this.adresKraj = adresKraj; }
        public String getAdresMiasto() { return adresMiasto; }
        public void setAdresMiasto(String adresMiasto) { this.adresMiasto = adresMiasto; }
        public String getAdresUlica() { return adresUlica; }
        public void setAdresUlica(String adresUlica) { this.adresUlica = adresUlica; }
        public String getAdresUlicaNr() { return adresUlicaNr; }
        public void setAdresUlicaNr(String adresUlicaNr) { this.adresUlicaNr = adresUlicaNr; }
        public TRodzajPartnerstwa getPartnerMix() { return partnerMix; }
        public void setPartnerMix(TRodzajPartnerstwa partnerMix) { this.partnerMix = partnerMix; }
        public TRodzajPartnerstwa getPartnerIpc() { return partnerIpc; }
        public void setPartnerIpc(TRodzajPartnerstwa partnerIpc) { this.partnerIpc = partnerIpc; }
        public TRodzajPartnerstwa getPartnerAdapters() { return partnerAdapters; }
        public void setPartnerAdapters(TRodzajPartnerstwa partnerAdapters) { this.partnerAdapters = partnerAdapters; }
        public TTerminPlatnosci getTerminPlatnosci() { return terminPlatnosci; }
        public void setTerminPlatnosci(TTerminPlatnosci terminPlatnosci) { this.terminPlatnosci = terminPlatnosci; }
    }

    public static class ZapiszPartneraResponse {
    }

    public static class ZapiszUzytkownika {
        private TGUID guidSesji;
        private TKodPartnera kodPartnera;
        private TUserLogin login;
        private TImie imie;
        private TNazwisko nazwisko;
        private String dzial;
        private String email;
        private String emailPrv;
        private String stanowisko;
        private String telefon;
        private String tytul;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public TKodPartnera getKodPartnera() { return kodPartnera; }
        public void setKodPartnera(TKodPartnera kodPartnera) { this.kodPartnera = kodPartnera; }
        public TUserLogin getLogin() { return login; }
        public void setLogin(TUserLogin login) { this.login = login; }
        public TImie getImie() { return imie; }
        public void setImie(TImie imie) { this.imie = imie; }
        public TNazwisko getNazwisko() { return nazwisko; }
        public void setNazwisko(TNazwisko nazwisko) { this.nazwisko = nazwisko; }
        public String getDzial() { return dzial; }
        public void setDzial(String dzial) { this.dzial = dzial; }
        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
        public String getEmailPrv() { return emailPrv; }
        public void setEmailPrv(String emailPrv) { this.emailPrv = emailPrv; }
        public String getStanowisko() { return stanowisko; }
        public void setStanowisko(String stanowisko) { this.stanowisko = stanowisko; }
        public String getTelefon() { return telefon; }
        public void setTelefon(String telefon) { this.telefon = telefon; }
        public String getTytul() { return tytul; }
        public void setTytul(String tytul) { this.tytul = tytul; }
    }

    public static class ZapiszUzytkownikaResponse {
    }

    public static class PobierzParametryObliczen {
        private TGUID guidSesji;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
    }

    public static class PobierzParametryObliczenResponse {
        private TSlownik slWarianty;
        private TSlownik slWarunki;
        private TSlownikFormul slFormuly;
        private TReguly reguly;
        private TParametry parametryGlobalne;
        public TSlownik getSlWarianty() { return slWarianty; }
        public void setSlWarianty(TSlownik slWarianty) { this.slWarianty = slWarianty; }
        public TSlownik getSlWarunki() { return slWarunki; }
        public void setSlWarunki(TSlownik slWarunki) { this.slWarunki = slWarunki; }
        public TSlownikFormul getSlFormuly() { return slFormuly; }
        public void setSlFormuly(TSlownikFormul slFormuly) { this.slFormuly = slFormuly; }
        public TReguly getReguly() { return reguly; }
        public void setReguly(TReguly reguly) { this.reguly = reguly; }
        public TParametry getParametryGlobalne() { return parametryGlobalne; }
        public void setParametryGlobalne(TParametry parametryGlobalne) { this.parametryGlobalne = parametryGlobalne; }
    }

    public static class TSlownik {
        private TPozSlownika[] poz;
        public TPozSlownika[] getPoz() { return poz; }
        public void setPoz(TPozSlownika[] poz) { this.poz = poz; }
        public boolean isPozSpecified() { return poz != null; }
    }

    public static class TSlownikFormul {
        private TFormula[] poz;
        public TFormula[] getPoz() { return poz; }
        public void setPoz(TFormula[] poz) { this.poz = poz; }
        public boolean isPozSpecified() { return poz != null; }
    }

    public static class TPozSlownika {
        private String kod;
        private String nazwa;
        public String getKod() { return kod; }
        public void setKod(String kod) { this.kod = kod; }
        public String getNazwa() { return nazwa; }
        public void setNazwa(String nazwa) { this.nazwa = nazwa; }
    }

    public static class TFormula {
        private String kod;
        private String nazwa;
        private TSlownik parametry;
        public String getKod() { return kod; }
        public void setKod(String kod) { this.kod = kod; }
        public String getNazwa() { return nazwa; }
        public void setNazwa(String nazwa) { this.nazwa = nazwa; }
        public TSlownik getParametry() { return parametry; }
        public void setParametry(TSlownik parametry) { this.parametry = parametry; }
    }

    public static class TReguly {
        private TRegula[] regula;
        public TRegula[] getRegula() { return regula; }
        public void setRegula(TRegula[] regula) { this.regula = regula; }
        public boolean isRegulaSpecified() { return regula != null; }
        public void addRegula(TRegula item) { regula = regula == null ? new TRegula[1] : Arrays.copyOf(regula, regula.length + 1); regula[regula.length - 1] = item; }
    }

    public static class TRegula {
        private String kodFormuly;
        private String kodReguly;
        private String kodWariantu;
        private TParametry parametry;
        public String getKodFormuly() { return kodFormuly; }
        public void setKodFormuly(String kodFormuly) { this.kodFormuly = kodFormuly; }
        public String getKodReguly() { return kodReguly; }
        public void setKodReguly(String kodReguly) { this.kodReguly = kodReguly; }
        public String getKodWariantu() { return kodWariantu; }
        public void setKodWariantu(String kodWariantu) { this.kodWariantu = kodWariantu; }
        public TParametry getParametry() { return parametry; }
        public void setParametry(TParametry parametry) { this.parametry = parametry; }
    }

    public static class TParametry {
        private TParametr[] parametr;
        public TParametr[] getParametr() { return parametr; }
        public void setParametr(TParametr[] parametr) { this.parametr = parametr; }
        public boolean isParametrSpecified() { return parametr != null; }
        public void addParametr(TParametr item) { parametr = parametr == null ? new TParametr[1] : Arrays.copyOf(parametr, parametr.length + 1); parametr[parametr.length - 1] = item; }
    }

    public static class TParametr {
        private String kod;
        private BigDecimal wartoscN;
        private String wartoscS;
        public String getKod() { return kod; }
        public void setKod(String kod) { this.kod = kod; }
        public BigDecimal getWartoscN() { return wartoscN; }
        public void setWartoscN(BigDecimal wartoscN) { this.wartoscN = wartoscN; }
        public String getWartoscS() { return wartoscS; }
        public void setWartoscS(String wartoscS) { this.wartoscS = wartoscS; }
    }

    public static class ZapiszParametryObliczen {
        private TGUID guidSesji;
        private TReguly reguly;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public TReguly getReguly() { return reguly; }
        public void setReguly(TReguly reguly) { this.reguly = reguly; }
    }

    public static class ZapiszParametryObliczenResponse {
    }

    public static class PobierzZapisFormuly {
        private TGUID guidSesji;
        private String kodFormuly;
        private String kodRodzajuPartnera;
        private TParametry parametry;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public String getKodFormuly() { return kodFormuly; }
        public void setKodFormuly(String kodFormuly) { this.kodFormuly = kodFormuly; }
        public String getKodRodzajuPartnera() { return kodRodzajuPartnera; }
        public void setKodRodzajuPartnera(String kodRodzajuPartnera) { this.kodRodzajuPartnera = kodRodzajuPartnera; }
        public TParametry getParametry() { return parametry; }
        public void setParametry(TParametry parametry) { this.parametry = parametry; }
    }

    public static class PobierzZapisFormulyResponse {
        private String zapisReguly;
        public String getZapisReguly() { return zapisReguly; }
        public void setZapisReguly(String zapisReguly) { this.zapisReguly = zapisReguly; }
    }

    public static class PobierzListeRaportow {
        private TGUID guidSesji;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
    }

    public static class PobierzListeRaportowResponse {
        private TRaporty raporty;
        public TRaporty getRaporty() { return raporty; }
        public void setRaporty(TRaporty raporty) { this.raporty = raporty; }
    }

    public static class TRaporty {
        private TRaport[] raport;
        public TRaport[] getRaport() { return raport; }
        public void setRaport(TRaport[] raport) { this.raport = raport; }
        public boolean isRaportSpecified() { return raport != null; }
    }

    public static class TRaport {
        private String kod;
        private String nazwa;
        private String opis;
        public String getKod() { return kod; }
        public void setKod(String kod) { this.kod = kod; }
        public String getNazwa() { return nazwa; }
        public void setNazwa(String nazwa) { this.nazwa = nazwa; }
        public String getOpis() { return opis; }
        public void setOpis(String opis) { this.opis = opis; }
    }

    public static class PobierzRaport {
        private TGUID guidSesji;
        private TKodRaportu kodRaportu;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public TKodRaportu getKodRaportu() { return kodRaportu; }
        public void setKodRaportu(TKodRaportu kodRaportu) { this.kodRaportu = kodRaportu; }
    }

    public static class PobierzRaportResponse {
        private TRaportDane raport;
        public TRaportDane getRaport() { return raport; }
        public void setRaport(TRaportDane raport) { this.raport = raport; }
    }

    public static class TRaportDane {
        private TRaportNaglowek naglowek;
        private TRaportWiersz[] dane;
        public TRaportNaglowek getNaglowek() { return naglowek; }
        public void setNaglowek(TRaportNaglowek naglowek) { this.naglowek = naglowek; }
        public TRaportWiersz[] getDane() { return dane; }
        public void setDane(TRaportWiersz[] dane) { this.dane = dane; }
        public boolean isDaneSpecified() { return dane != null; }
    }

    public static class TRaportNaglowek {
        private TRaportNaglowekKolumny[] naglowekKolumny;
        public TRaportNaglowekKolumny[] getNaglowekKolumny() { return naglowekKolumny; }
        public void setNaglowekKolumny(TRaportNaglowekKolumny[] naglowekKolumny) { this.naglowekKolumny = naglowekKolumny; }
    }

    public static class TRaportNaglowekKolumny {
        private String nazwa;
        private String format;
        private TRaportTypDanych typDanych;
        public String getNazwa() { return nazwa; }
        public void setNazwa(String nazwa) { this.nazwa = nazwa; }
        public String getFormat() { return format; }
        public void setFormat(String format) { this.format = format; }
        public TRaportTypDanych getTypDanych() { return typDanych; }
        public void setTypDanych(TRaportTypDanych typDanych) { this.typDanych = typDanych; }
    }

    public static class TRaportWiersz {
        private TRaportDaneKolumny[] daneKolumny;
        public TRaportDaneKolumny[] getDaneKolumny() { return daneKolumny; }
        public void setDaneKolumny(TRaportDaneKolumny[] daneKolumny) { this.daneKolumny = daneKolumny; }
    }

    public static class TRaportDaneKolumny {
        private Date wartoscD;
        private Calendar wartoscDt;
        private BigDecimal wartoscN;
        private String wartoscS;
        public Date getWartoscD() { return wartoscD; }
        public void setWartoscD(Date wartoscD) { this.wartoscD = wartoscD; }
        public Calendar getWartoscDt() { return wartoscDt; }
        public void setWartoscDt(Calendar wartoscDt) { this.wartoscDt = wartoscDt; }
        public BigDecimal getWartoscN() { return wartoscN; }
        public void setWartoscN(BigDecimal wartoscN) { this.wartoscN = wartoscN; }
        public String getWartoscS() { return wartoscS; }
        public void setWartoscS(String wartoscS) { this.wartoscS = wartoscS; }
    }

    public static class WyszukajProduktyV2 {
        private TGUID guidSesji;
        private TString512 filtrProduktow;
        private PositiveInteger limit;
        private TObszaryWyszukiwania obszary;
        private TParametryWyszukiwania parametry;
        private TTakNie wszystkieAlgorytmy;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public TString512 getFiltrProduktow() { return filtrProduktow; }
        public void setFiltrProduktow(TString512 filtrProduktow) { this.filtrProduktow = filtrProduktow; }
        public PositiveInteger getLimit() { return limit; }
        public void setLimit(PositiveInteger limit) { this.limit = limit; }
        public TObszaryWyszukiwania getObszary() { return obszary; }
        public void setObszary(TObszaryWyszukiwania obszary) { this.obszary = obszary; }
        public TParametryWyszukiwania getParametry() { return parametry; }
        public void setParametry(TParametryWyszukiwania parametry) { this.parametry = parametry; }
        public TTakNie getWszystkieAlgorytmy() { return wszystkieAlgorytmy; }
        public void setWszystkieAlgorytmy(TTakNie wszystkieAlgorytmy) { this.wszystkieAlgorytmy = wszystkieAlgorytmy; }
    }

    public static class TObszaryWyszukiwania {
    }

    public static class TParametryWyszukiwania {
        private TParametrWyszukiwania[] parametr;
        public TParametrWyszukiwania[] getParametr() { return parametr; }
        public void setParametr(TParametrWyszukiwania[] parametr) { this.parametr = parametr; }
    }

    public static class TParametrWyszukiwania {
        private TString64 kod;
        public TString64 getKod() { return kod; }
        public void setKod(TString64 kod) { this.kod = kod; }
    }

    public static class WyszukajProduktyV2Response {
        private TAlgorytmy algorytmy;
        private TProduktyV2 produktyZnalezione;
        private TProduktyV2 produktyNieZnalezione;
        public TAlgorytmy getAlgorytmy() { return algorytmy; }
        public void setAlgorytmy(TAlgorytmy algorytmy) { this.algorytmy = algorytmy; }
        public TProduktyV2 getProduktyZnalezione() { return produktyZnalezione; }
        public void setProduktyZnalezione(TProduktyV2 produktyZnalezione) { this.produktyZnalezione = produktyZnalezione; }
        public TProduktyV2 getProduktyNieZnalezione() { return produktyNieZnalezione; }
        public void setProduktyNieZnalezione(TProduktyV2 produktyNieZnalezione) { this.produktyNieZnalezione = produktyNieZnalezione; }
    }

    public static class TAlgorytmy {
        private int minAlg;
        private int maxAlg;
        public int getMinAlg() { return minAlg; }
        public void setMinAlg(int minAlg) { this.minAlg = minAlg; }
        public int getMaxAlg() { return maxAlg; }
        public void setMaxAlg(int maxAlg) { this.maxAlg = maxAlg; }
    }

    public static class TProduktyV2 {
        private TProduktV2[] produkt;
        public TProduktV2[] getProdukt() { return produkt; }
        public void setProdukt(TProduktV2[] produkt) { this.produkt = produkt; }
    }

    public static class TProdukty {
        private TProdukt[] produkt;
        public TProdukt[] getProdukt() { return produkt; }
        public void setProdukt(TProdukt[] produkt) { this.produkt = produkt; }
    }

    public static class TProdukt {
        private int idProduktu;
        private String mlfb;
        private String mlfbGrp;
        private String producent;
        private String kategoria;
        private String jednostka;
        private BigDecimal waga;
        private String opis;
        private String opisDl;
        public int getIdProduktu() { return idProduktu; }
        public void setIdProduktu(int idProduktu) { this.idProduktu = idProduktu; }
        public String getMlfb() { return mlfb; }
        public void setMlfb(String mlfb) { this.mlfb = mlfb; }
        public String getMlfbGrp() { return mlfbGrp; }
        public void setMlfbGrp(String mlfbGrp) { this.mlfbGrp = mlfbGrp; }
        public String getProducent() { return producent; }
        public void setProducent(String producent) { this.producent = producent; }
        public String getKategoria() { return kategoria; }
        public void setKategoria(String kategoria) { this.kategoria = kategoria; }
        public String getJednostka() { return jednostka; }
        public void setJednostka(String jednostka) { this.jednostka = jednostka; }
        public BigDecimal getWaga() { return waga; }
        public void setWaga(BigDecimal waga) { this.waga = waga; }
        public String getOpis() { return opis; }
        public void setOpis(String opis) { this.opis = opis; }
        public String getOpisDl() { return opisDl; }
        public void setOpisDl(String opisDl) { this.opisDl = opisDl; }
    }

    public static class TProduktV2 {
        private int idProduktu;
        private String mlfb;
        private String mlfbGrp;
        private String producent;
        private String kategoria;
        private String jednostka;
        private BigDecimal waga;
        private String opis;
        private String opisDl;
        private TObrazek obrazek;
        public int getIdProduktu() { return idProduktu; }
        public void setIdProduktu(int idProduktu) { this.idProduktu = idProduktu; }
        public String getMlfb() { return mlfb; }
        public void setMlfb(String mlfb) { this.mlfb = mlfb; }
        public String getMlfbGrp() { return mlfbGrp; }
        public void setMlfbGrp(String mlfbGrp) { this.mlfbGrp = mlfbGrp; }
        public String getProducent() { return producent; }
        public void setProducent(String producent) { this.producent = producent; }
        public String getKategoria() { return kategoria; }
        public void setKategoria(String kategoria) { this.kategoria = kategoria; }
        public String getJednostka() { return jednostka; }
        public void setJednostka(String jednostka) { this.jednostka = jednostka; }
        public BigDecimal getWaga() { return waga; }
        public void setWaga(BigDecimal waga) { this.waga = waga; }
        public String getOpis() { return opis; }
        public void setOpis(String opis) { this.opis = opis; }
        public String getOpisDl() { return opisDl; }
        public void setOpisDl(String opisDl) { this.opisDl = opisDl; }
        public TObrazek getObrazek() { return obrazek; }
        public void setObrazek(TObrazek obrazek) { this.obrazek = obrazek; }
    }

    public static class PobierzDetaleProduktuV2 {
        private TGUID guidSesji;
        private int idProduktu;
        private TTakNie flAkcesoria;
        private TTakNie flDostepnosc;
        private TTakNie flNastepcy;
        private TTakNie flObrazek;
        private TTakNie flPowiazane;
        private TTakNie flMaterialy;
        private TTakNie flUslugi;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public int getIdProduktu() { return idProduktu; }
        public void setIdProduktu(int idProduktu) { this.idProduktu = idProduktu; }
        public TTakNie getFlAkcesoria() { return flAkcesoria; }
        public void setFlAkcesoria(TTakNie flAkcesoria) { this.flAkcesoria = flAkcesoria; }
        public TTakNie getFlDostepnosc() { return flDostepnosc; }
        public void setFlDostepnosc(TTakNie flDostepnosc) { this.flDostepnosc = flDostepnosc; }
        public TTakNie getFlNastepcy() { return flNastepcy; }
        public void setFlNastepcy(TTakNie flNastepcy) { this.flNastepcy = flNastepcy; }
        public TTakNie getFlObrazek() { return flObrazek; }
        public void setFlObrazek(TTakNie flObrazek) { this.flObrazek = flObrazek; }
        public TTakNie getFlPowiazane() { return flPowiazane; }
        public void setFlPowiazane(TTakNie flPowiazane) { this.flPowiazane = flPowiazane; }
        public TTakNie getFlMaterialy() { return flMaterialy; }
        public void setFlMaterialy(TTakNie flMaterialy) { this.flMaterialy = flMaterialy; }
        public TTakNie getFlUslugi() { return flUslugi; }
        public void setFlUslugi(TTakNie flUslugi) { this.flUslugi = flUslugi; }
    }

    public static class PobierzDetaleProduktuV2Response {
        private TProduktyV2 akcesoria;
        private TProduktyV2 nastepcy;
        private TProduktyV2 powiazane;
        private TDostepnosc dostepnosc;
        private TObrazek[] obrazek;
        public TProduktyV2 getAkcesoria() { return akcesoria; }
        public void setAkcesoria(TProduktyV2 akcesoria) { this.akcesoria = akcesoria; }
        public TProduktyV2 getNastepcy() { return nastepcy; }
        public void setNastepcy(TProduktyV2 nastepcy) { this.nastepcy = nastepcy; }
        public TProduktyV2 getPowiazane() { return powiazane; }
        public void setPowiazane(TProduktyV2 powiazane) { this.powiazane = powiazane; }
        public TDostepnosc getDostepnosc() { return dostepnosc; }
        public void setDostepnosc(TDostepnosc dostepnosc) { this.dostepnosc = dostepnosc; }
        public TObrazek[] getObrazek() { return obrazek; }
        public void setObrazek(TObrazek[] obrazek) { this.obrazek = obrazek; }
    }

    public static class PobierzDetaleProduktu {
        private TGUID guidSesji;
        private int idProduktu;
        private TTakNie flAkcesoria;
        private TTakNie flDostepnosc;
        private TTakNie flNastepcy;
        private TTakNie flObrazek;
        private TTakNie flPowiazane;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public int getIdProduktu() { return idProduktu; }
        public void setIdProduktu(int idProduktu) { this.idProduktu = idProduktu; }
        public TTakNie getFlAkcesoria() { return flAkcesoria; }
        public void setFlAkcesoria(TTakNie flAkcesoria) { this.flAkcesoria = flAkcesoria; }
        public TTakNie getFlDostepnosc() { return flDostepnosc; }
        public void setFlDostepnosc(TTakNie flDostepnosc) { this.flDostepnosc = flDostepnosc; }
        public TTakNie getFlNastepcy() { return flNastepcy; }
        public void setFlNastepcy(TTakNie flNastepcy) { this.flNastepcy = flNastepcy; }
        public TTakNie getFlObrazek() { return flObrazek; }
        public void setFlObrazek(TTakNie flObrazek) { this.flObrazek = flObrazek; }
        public TTakNie getFlPowiazane() { return flPowiazane; }
        public void setFlPowiazane(TTakNie flPowiazane) { this.flPowiazane = flPowiazane; }
    }

    public static class PobierzDetaleProduktuResponse {
        private TProdukty akcesoria;
        private TProdukty nastepcy;
        private TProdukty powiazane;
        private TDostepnosc dostepnosc;
        private TObrazek obrazek;
        public TProdukty getAkcesoria() { return akcesoria; }
        public void setAkcesoria(TProdukty akcesoria) { this.akcesoria = akcesoria; }
        public TProdukty getNastepcy() { return nastepcy; }
        public void setNastepcy(TProdukty nastepcy) { this.nastepcy = nastepcy; }
        public TProdukty getPowiazane() { return powiazane; }
        public void setPowiazane(TProdukty powiazane) { this.powiazane = powiazane; }
        public TDostepnosc getDostepnosc() { return dostepnosc; }
        public void setDostepnosc(TDostepnosc dostepnosc) { this.dostepnosc = dostepnosc; }
        public TObrazek getObrazek() { return obrazek; }
        public void setObrazek(TObrazek obrazek) { this.obrazek = obrazek; }
    }

    public static class TDostepnosc {
        private TDaneDostepnosci[] danePelne;
        private TOfertaDlaPartnera[] ofertaDlaPartnera;
        public TDaneDostepnosci[] getDanePelne() { return danePelne; }
        public void setDanePelne(TDaneDostepnosci[] danePelne) { this.danePelne = danePelne; }
        public TOfertaDlaPartnera[] getOfertaDlaPartnera() { return ofertaDlaPartnera; }
        public void setOfertaDlaPartnera(TOfertaDlaPartnera[] ofertaDlaPartnera) { this.ofertaDlaPartnera = ofertaDlaPartnera; }
        public boolean isOfertaDlaPartneraSpecified() { return ofertaDlaPartnera != null; }
    }

    public static class TDaneDostepnosci {
        private int idDostProduktu;
        private int idProcesIns;
        private int idProcesLastMod;
        private String aktualizacja;
        private String waluta;
        private String dostUProd;
        private BigDecimal ilosc;
        private BigDecimal cenaKat;
        private int rabat;
        private BigDecimal lbTestowanych;
        private TDostawca dostawca;
        private TWariant wariant;
        private TMagazyn magazyn;
        private TGwarancja gwarancja;
        public int getIdDostProduktu() { return idDostProduktu; }
        public void setIdDostProduktu(int idDostProduktu) { this.idDostProduktu = idDostProduktu; }
        public int getIdProcesIns() { return idProcesIns; }
        public void setIdProcesIns(int idProcesIns) { this.idProcesIns = idProcesIns; }
        public int getIdProcesLastMod() { return idProcesLastMod; }
        public void setIdProcesLastMod(int idProcesLastMod) { this.idProcesLastMod = idProcesLastMod; }
        public String getAktualizacja() { return aktualizacja; }
        public void setAktualizacja(String aktualizacja) { this.aktualizacja = aktualizacja; }
        public String getWaluta() { return waluta; }
        public void setWaluta(String waluta) { this.waluta = waluta; }
        public String getDostUProd() { return dostUProd; }
        public void setDostUProd(String dostUProd) { this.dostUProd = dostUProd; }
        public BigDecimal getIlosc() { return ilosc; }
        public void setIlosc(BigDecimal ilosc) { this.ilosc = ilosc; }
        public BigDecimal getCenaKat() { return cenaKat; }
        public void setCenaKat(BigDecimal cenaKat) { this.cenaKat = cenaKat; }
        public int getRabat() { return rabat; }
        public void setRabat(int rabat) { this.rabat = rabat; }
        public BigDecimal getLbTestowanych() { return lbTestowanych; }
        public void setLbTestowanych(BigDecimal lbTestowanych) { this.lbTestowanych = lbTestowanych; }
        public TDostawca getDostawca() { return dostawca; }
        public void setDostawca(TDostawca dostawca) { this.dostawca = dostawca; }
        public TWariant getWariant() { return wariant; }
        public void setWariant(TWariant wariant) { this.wariant = wariant; }
        public TMagazyn getMagazyn() { return magazyn; }
        public void setMagazyn(TMagazyn magazyn) { this.magazyn = magazyn; }
        public TGwarancja getGwarancja() { return gwarancja; }
        public void setGwarancja(TGwarancja gwarancja) { this.gwarancja = gwarancja; }
        public boolean isGwarancjaSpecified() { return gwarancja != null; }
    }

    public static class TDostawca {
        private int id;
        private int mixOrder;
        private String kod;
        private String nazwa;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getMixOrder() { return mixOrder; }
        public void setMixOrder(int mixOrder) { this.mixOrder = mixOrder; }
        public String getKod() { return kod; }
        public void setKod(String kod) { this.kod = kod; }
        public String getNazwa() { return nazwa; }
        public void setNazwa(String nazwa) { this.nazwa = nazwa; }
    }

    public static class TWariant {
        private int id;
        private String kod;
        private String nazwa;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getKod() { return kod; }
        public void setKod(String kod) { this.kod = kod; }
        public String getNazwa() { return nazwa; }
        public void setNazwa(String nazwa) { this.nazwa = nazwa; }
    }

    public static class TMagazyn {
        private int id;
        private int idDostawcy;
        private String kod;
        private String nazwa;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getIdDostawcy() { return idDostawcy; }
        public void setIdDostawcy(int idDostawcy) { this.idDostawcy = idDostawcy; }
        public String getKod() { return kod; }
        public void setKod(String kod) { this.kod = kod; }
        public String getNazwa() { return nazwa; }
        public void setNazwa(String nazwa) { this.nazwa = nazwa; }
    }

    public static class TGwarancja {
        private int idDostawcy;
        private int idWariantu;
        private String gwarancja;
        private String mcGwarancji;
        public int getIdDostawcy() { return idDostawcy; }
        public void setIdDostawcy(int idDostawcy) { this.idDostawcy = idDostawcy; }
        public int getIdWariantu() { return idWariantu; }
        public void setIdWariantu(int idWariantu) { this.idWariantu = idWariantu; }
        public String getGwarancja() { return gwarancja; }
        public void setGwarancja(String gwarancja) { this.gwarancja = gwarancja; }
        public String getMcGwarancji() { return mcGwarancji; }
        public void setMcGwarancji(String mcGwarancji) { this.mcGwarancji = mcGwarancji; }
    }

    public static class TOfertaDlaPartnera {
        private String kodRodzaju;
        private TDaneDostepnosciDlaPartnera[] daneDlaPartnera;
        public String getKodRodzaju() { return kodRodzaju; }
        public void setKodRodzaju(String kodRodzaju) { this.kodRodzaju = kodRodzaju; }
        public TDaneDostepnosciDlaPartnera[] getDaneDlaPartnera() { return daneDlaPartnera; }
        public void setDaneDlaPartnera(TDaneDostepnosciDlaPartnera[] daneDlaPartnera) { this.daneDlaPartnera = daneDlaPartnera; }
        public boolean isDaneDlaPartneraSpecified() { return daneDlaPartnera != null; }
    }

    public static class TDaneDostepnosciDlaPartnera {
        private int idWariantu;
        private String wariant;
        private String waluta;
        private BigDecimal cena;
        private TTakNie flCenaPytanie;
        private String gwarancja;
        private BigDecimal kosztSpedycji;
        private BigDecimal kosztSpecycjiExpress;
        private String kodDostawcy;
        private String nazwaDostawcy;
        public int getIdWariantu() { return idWariantu; }
        public void setIdWariantu(int idWariantu) { this.idWariantu = idWariantu; }
        public String getWariant() { return wariant; }
        public void setWariant(String wariant) { this.wariant = wariant; }
        public String getWaluta() { return waluta; }
        public void setWaluta(String waluta) { this.waluta = waluta; }
        public BigDecimal getCena() { return cena; }
        public void setCena(BigDecimal cena) { this.cena = cena; }
        public TTakNie getFlCenaPytanie() { return flCenaPytanie; }
        public void setFlCenaPytanie(TTakNie flCenaPytanie) { this.flCenaPytanie = flCenaPytanie; }
        public String getGwarancja() { return gwarancja; }
        public void setGwarancja(String gwarancja) { this.gwarancja = gwarancja; }
        public BigDecimal getKosztSpedycji() { return kosztSpedycji; }
        public void setKosztSpedycji(BigDecimal kosztSpedycji) { this.kosztSpedycji = kosztSpedycji; }
        public BigDecimal getKosztSpecycjiExpress() { return kosztSpecycjiExpress; }
        public void setKosztSpecycjiExpress(BigDecimal kosztSpecycjiExpress) { this.kosztSpecycjiExpress = kosztSpecycjiExpress; }
        public String getKodDostawcy() { return kodDostawcy; }
        public void setKodDostawcy(String kodDostawcy) { this.kodDostawcy = kodDostawcy; }
        public String getNazwaDostawcy() { return nazwaDostawcy; }
        public void setNazwaDostawcy(String nazwaDostawcy) { this.nazwaDostawcy = nazwaDostawcy; }
    }

    public static class PobierzStruktureDrzewa {
        private TGUID guidSesji;
        private TStrukturaDrzewaStatus status;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public TStrukturaDrzewaStatus getStatus() { return status; }
        public void setStatus(TStrukturaDrzewaStatus status) { this.status = status; }
    }

    public static class PobierzStruktureDrzewaResponse {
        private TStrukturaDrzewaMeta metadane;
        private TWezlyDrzewa wezly;
        public TStrukturaDrzewaMeta getMetadane() { return metadane; }
        public void setMetadane(TStrukturaDrzewaMeta metadane) { this.metadane = metadane; }
        public TWezlyDrzewa getWezly() { return wezly; }
        public void setWezly(TWezlyDrzewa wezly) { this.wezly = wezly; }
    }

    public static class TStrukturaDrzewaMeta {
        private int id;
        private String dataDod;
        private String operDod;
        private String dataMod;
        private String operMod;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getDataDod() { return dataDod; }
        public void setDataDod(String dataDod) { this.dataDod = dataDod; }
        public String getOperDod() { return operDod; }
        public void setOperDod(String operDod) { this.operDod = operDod; }
        public String getDataMod() { return dataMod; }
        public void setDataMod(String dataMod) { this.dataMod = dataMod; }
        public String getOperMod() { return operMod; }
        public void setOperMod(String operMod) { this.operMod = operMod; }
    }

    public static class TWezlyDrzewa {
        private TWezelDrzewa[] wezel;
        public TWezelDrzewa[] getWezel() { return wezel; }
        public void setWezel(TWezelDrzewa[] wezel) { this.wezel = wezel; }
    }

    public static class TWezelDrzewa {
        private int id;
        private int idWersji;
        private int parentId;
        private int poziom;
        private int kolejnosc;
        private int idObrazu;
        private int idSeo;
        private String nazwaPl;
        private String nazwaEn;
        private String nazwaDe;
        private String cechy;
        private TKategoriaWezla kategoria;
        private TFiltryWezla filtry;
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getIdWersji() { return idWersji; }
        public void setIdWersji(int idWersji) { this.idWersji = idWersji; }
        public int getParentId() { return parentId; }
        public void setParentId(int parentId) { this.parentId = parentId; }
        public int getPoziom() { return poziom; }
        public void setPoziom(int poziom) { this.poziom = poziom; }
        public int getKolejnosc() { return kolejnosc; }
        public void setKolejnosc(int kolejnosc) { this.kolejnosc = kolejnosc; }
        public int getIdObrazu() { return idObrazu; }
        public void setIdObrazu(int idObrazu) { this.idObrazu = idObrazu; }
        public int getIdSeo() { return idSeo; }
        public void setIdSeo(int idSeo) { this.idSeo = idSeo; }
        public String getNazwaPl() { return nazwaPl; }
        public void setNazwaPl(String nazwaPl) { this.nazwaPl = nazwaPl; }
        public String getNazwaEn() { return nazwaEn; }
        public void setNazwaEn(String nazwaEn) { this.nazwaEn = nazwaEn; }
        public String getNazwaDe() { return nazwaDe; }
        public void setNazwaDe(String nazwaDe) { this.nazwaDe = nazwaDe; }
        public String getCechy() { return cechy; }
        public void setCechy(String cechy) { this.cechy = cechy; }
        public TKategoriaWezla getKategoria() { return kategoria; }
        public void setKategoria(TKategoriaWezla kategoria) { this.kategoria = kategoria; }
        public TFiltryWezla getFiltry() { return filtry; }
        public void setFiltry(TFiltryWezla filtry) { this.filtry = filtry; }
    }

    public static class ZapiszStruktureDrzewa {
        private TGUID guidSesji;
        private TWezlyDrzewa wezly;
        private TStrukturaDrzewaMeta metadane;
        private TProduktyWezlow produktyWezlow;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public TWezlyDrzewa getWezly() { return wezly; }
        public void setWezly(TWezlyDrzewa wezly) { this.wezly = wezly; }
        public TStrukturaDrzewaMeta getMetadane() { return metadane; }
        public void setMetadane(TStrukturaDrzewaMeta metadane) { this.metadane = metadane; }
        public TProduktyWezlow getProduktyWezlow() { return produktyWezlow; }
        public void setProduktyWezlow(TProduktyWezlow produktyWezlow) { this.produktyWezlow = produktyWezlow; }
    }

    public static class ZapiszStruktureDrzewaResponse {
    }

    public static class TProduktyWezlow {
        private TProduktyWezla[] produktyWezla;
        public TProduktyWezla[] getProduktyWezla() { return produktyWezla; }
        public void setProduktyWezla(TProduktyWezla[] produktyWezla) { this.produktyWezla = produktyWezla; }
    }

    public static class TProduktyWezla {
        private int idWezla;
        private int[] idProduktu;
        public int getIdWezla() { return idWezla; }
        public void setIdWezla(int idWezla) { this.idWezla = idWezla; }
        public int[] getIdProduktu() { return idProduktu; }
        public void setIdProduktu(int[] idProduktu) { this.idProduktu = idProduktu; }
    }

    public static class ZapiszObrazekWezla {
        private TGUID guidSesji;
        private int idWezla;
        private String daneObrazka;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public int getIdWezla() { return idWezla; }
        public void setIdWezla(int idWezla) { this.idWezla = idWezla; }
        public String getDaneObrazka() { return daneObrazka; }
        public void setDaneObrazka(String daneObrazka) { this.daneObrazka = daneObrazka; }
    }

    public static class ZapiszObrazekWezlaResponse {
        private int idObrazka;
        public int getIdObrazka() { return idObrazka; }
        public void setIdObrazka(int idObrazka) { this.idObrazka = idObrazka; }
    }

    public static class PobierzObrazekWezla {
        private TGUID guidSesji;
        private int idObrazka;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public int getIdObrazka() { return idObrazka; }
        public void setIdObrazka(int idObrazka) { this.idObrazka = idObrazka; }
    }

    public static class PobierzObrazekWezlaResponse {
        private String daneObrazka;
        public String getDaneObrazka() { return daneObrazka; }
        public void setDaneObrazka(String daneObrazka) { this.daneObrazka = daneObrazka; }
    }

    public static class PobierzProduktyWezla {
        private TGUID guidSesji;
        private int idWezla;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public int getIdWezla() { return idWezla; }
        public void setIdWezla(int idWezla) { this.idWezla = idWezla; }
    }

    public static class PobierzProduktyWezlaResponse {
        private TProduktyV2 produkty;
        public TProduktyV2 getProdukty() { return produkty; }
        public void setProdukty(TProduktyV2 produkty) { this.produkty = produkty; }
    }

    public static class PobierzProduktyNieprzypisane {
        private TGUID guidSesji;
        private int idWersji;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public int getIdWersji() { return idWersji; }
        public void setIdWersji(int idWersji) { this.idWersji = idWersji; }
    }

    public static class PobierzProduktyNieprzypisaneResponse {
        private TProdukty produkty;
        public TProdukty getProdukty() { return produkty; }
        public void setProdukty(TProdukty produkty) { this.produkty = produkty; }
    }

    public static class UsunWersjeRobocza {
        private TGUID guidSesji;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
    }

    public static class UsunWersjeRoboczaResponse {
    }

    public static class PublikujStruktureDrzewa {
        private TGUID guidSesji;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
    }

    public static class PublikujStruktureDrzewaResponse {
    }

    public static class ZablokujDrzewo {
        private TGUID guidSesji;
        private TTakNie wywlaszcz;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
        public TTakNie getWywlaszcz() { return wywlaszcz; }
        public void setWywlaszcz(TTakNie wywlaszcz) { this.wywlaszcz = wywlaszcz; }
    }

    public static class ZablokujDrzewoResponse {
        private TStatusOperacji status;
        private Calendar dataBlokady;
        private String zablokowanePrzezImie;
        private String zablokowanePrzezNazwisko;
        private String zablokowanePrzezLogin;
        public TStatusOperacji getStatus() { return status; }
        public void setStatus(TStatusOperacji status) { this.status = status; }
        public Calendar getDataBlokady() { return dataBlokady; }
        public void setDataBlokady(Calendar dataBlokady) { this.dataBlokady = dataBlokady; }
        public String getZablokowanePrzezImie() { return zablokowanePrzezImie; }
        public void setZablokowanePrzezImie(String zablokowanePrzezImie) { this.zablokowanePrzezImie = zablokowanePrzezImie; }
        public String getZablokowanePrzezNazwisko() { return zablokowanePrzezNazwisko; }
        public void setZablokowanePrzezNazwisko(String zablokowanePrzezNazwisko) { this.zablokowanePrzezNazwisko = zablokowanePrzezNazwisko; }
        public String getZablokowanePrzezLogin() { return zablokowanePrzezLogin; }
        public void setZablokowanePrzezLogin(String zablokowanePrzezLogin) { this.zablokowanePrzezLogin = zablokowanePrzezLogin; }
    }

    public static class OdblokujDrzewo {
        private TGUID guidSesji;
        public TGUID getGuidSesji() { return guidSesji; }
        public void setGuidSesji(TGUID guidSesji) { this.guidSesji = guidSesji; }
    }

    public static class OdblokujDrzewoResponse {
    }
}
