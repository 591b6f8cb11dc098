/*
 * Mutable record identified by idWniosku that carries partner, person, login, description,
 * registration date and installation codes, with its status kept as a plain string. The class
 * constants hold the status codes N, O, A and WU plus a display label for WU. setStatus accepts
 * any string, and nothing here checks it against those constants. No equals or hashCode is
 * defined, so instances compare by identity.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

import java.util.Calendar;

public class WniosekRejInstDTO {

    public static final String WNIOSEK_REJINST_NOWY = "N";
    public static final String WNIOSEK_REJINST_ODRZ = "O";
    public static final String WNIOSEK_REJINST_AKCP = "A";
    /**
     * Only the WU code has a matching display-name constant; the other codes have no label in this
     * class.
     */
    public static final String WNIOSEK_WYMAGA_UZUPELNIENIA_KOD = "WU";
    public static final String WNIOSEK_WYMAGA_UZUPELNIENIA_NAZWA = "Wymaga uzupełnienia";
    private String kodPartnera;
    private String imie;
    private String nazwisko;
    private String login;
    private String opis;
    /**
     * Calendar is mutable and is stored as passed, so changes the caller makes to it after
     * setDataRej also change this record.
     */
    private Calendar dataRej;
    private int idWniosku;
    private String nazwaPartnera;
    private String status;
    private String kodInstalacji;
    private String kodSpecjalny;

    public void setStatus(final String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setNazwaPartnera(final String nazwaPartnera) {
        this.nazwaPartnera = nazwaPartnera;
    }

    public String getNazwaPartnera() {
        return nazwaPartnera;
    }

    public int getIdWniosku() {
        return idWniosku;
    }

    public void setIdWniosku(final int idWniosku) {
        this.idWniosku = idWniosku;
    }

    public String getKodPartnera() {
        return kodPartnera;
    }

    public void setKodPartnera(final String kodPartnera) {
        this.kodPartnera = kodPartnera;
    }

    public String getImie() {
        return imie;
    }

    public void setImie(final String imie) {
        this.imie = imie;
    }

    public String getNazwisko() {
        return nazwisko;
    }

    public void setNazwisko(final String nazwisko) {
        this.nazwisko = nazwisko;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(final String login) {
        this.login = login;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(final String opis) {
        this.opis = opis;
    }

    public Calendar getDataRej() {
        return dataRej;
    }

    /**
     * The parameter is named differently from the field, but the value is stored in dataRej.
     */
    public void setDataRej(final Calendar dataAkt) {
        this.dataRej = dataAkt;
    }

    public String getKodInstalacji() {
        return kodInstalacji;
    }

    public void setKodInstalacji(final String kodInstalacji) {
        this.kodInstalacji = kodInstalacji;
    }

    public String getKodSpecjalny() {
        return kodSpecjalny;
    }

    public void setKodSpecjalny(final String kodSpecjalny) {
        this.kodSpecjalny = kodSpecjalny;
    }

}
