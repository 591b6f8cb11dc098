/*
 * Holds one user registration request as a plain mutable bean: the applicant's personal and
 * contact data, the partner (as a code, a name and a PartnerDTO), and the request's id, status,
 * date and operator. Every setter stores its argument as given, with no check, copy or link
 * between fields. So kodPartnera, nazwaPartnera and partner stay consistent only if callers keep
 * them so.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

import java.util.Calendar;

/**
 * Dane pojedynczego wniosku rejestracji użytkownika
 */
public class WniosekRejUzytkDTO {

    /**
     * Single-letter codes for the status field. setStatus accepts any String, so compare with
     * equals and expect values outside these three.
     */
    public static final String WNIOSEK_REJUZYTK_NOWY = "N";
    public static final String WNIOSEK_REJUZYTK_ODRZ = "O";
    public static final String WNIOSEK_REJUZYTK_AKCP = "A";

    /**
     * Starts null, like every object field here, until its setter is called.
     */
    private String kodPartnera;
    private String imie;
    private String nazwisko;
    private String login;

    private String dzial;
    private String tytul;
    private String telefon;
    private String stanowisko;
    private String email;
    private String emailPriv;

    /**
     * Primitive int, so an unset id reads as 0 and cannot be told apart from an explicit 0.
     */
    private int idWniosku;
    private String nazwaPartnera;
    private String status;
    /**
     * Stored and returned by reference, so changing the Calendar a caller passed in or got back
     * also changes this request's date.
     */
    private Calendar dataRej;
    private String operatorRej;

    /**
     * Independent of kodPartnera and nazwaPartnera; setting one does not update the others.
     */
    private PartnerDTO partner;

    public String getKodPartnera() {
        return kodPartnera;
    }

    public void setKodPartnera(String kodPartnera) {
        this.kodPartnera = kodPartnera;
    }

    public String getImie() {
        return imie;
    }

    public void setImie(String imie) {
        this.imie = imie;
    }

    public String getNazwisko() {
        return nazwisko;
    }

    public void setNazwisko(String nazwisko) {
        this.nazwisko = nazwisko;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public int getIdWniosku() {
        return idWniosku;
    }

    public void setIdWniosku(int idWniosku) {
        this.idWniosku = idWniosku;
    }

    public String getNazwaPartnera() {
        return nazwaPartnera;
    }

    public void setNazwaPartnera(String nazwaPartnera) {
        this.nazwaPartnera = nazwaPartnera;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Calendar getDataRej() {
        return dataRej;
    }

    public void setDataRej(Calendar dataRej) {
        this.dataRej = dataRej;
    }

    public String getOperatorRej() {
        return operatorRej;
    }

    public void setOperatorRej(String operatorRej) {
        this.operatorRej = operatorRej;
    }

    public String getDzial() {
        return dzial;
    }

    public void setDzial(String dzial) {
        this.dzial = dzial;
    }

    public String getTytul() {
        return tytul;
    }

    public void setTytul(String tytul) {
        this.tytul = tytul;
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailPriv() {
        return emailPriv;
    }

    public void setEmailPriv(String emailPriv) {
        this.emailPriv = emailPriv;
    }

    public String getStanowisko() {
        return stanowisko;
    }

    public void setStanowisko(String stanowisko) {
        this.stanowisko = stanowisko;
    }

    public PartnerDTO getPartner() {
        return partner;
    }

    public void setPartner(PartnerDTO partner) {
        this.partner = partner;
    }
}
