/*
 * Data holder for a partner record: numeric id, partner code, name, description and status, three
 * pairs of kind code and kind name, a payment term code, address parts, a tax number and two
 * dates. Every field is a plain private value reached through a getter and setter with no checks.
 * Whatever the caller sets, including null, is returned unchanged.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

import java.util.Date;

/**
 * Partner of the MIX service: a company whose users work with the program.
 */
public class PartnerDTO extends ObjectDTO {

    /**
     * The int id is 0 until set, so a stored 0 cannot be told apart from an id never filled in.
     */
    private int id;
    private String kodPartnera;
    private String nazwa;
    private String opis;
    private String status;
    /**
     * Each kind code here is paired with a name field below for Mix, Ipc and Adapters. Code and
     * name are set separately and nothing keeps the two in step.
     */
    private String kodRodzajuMix;
    private String kodRodzajuIpc;
    private String kodRodzajuAdapters;
    private String nazwaRodzajuMix;
    private String nazwaRodzajuIpc;
    private String nazwaRodzajuAdapters;
    private String kodTerminuPlatnosci;
    /**
     * The address is kept as separate strings, and numer and kodPocztowy are text rather than
     * numbers, so leading zeros and letters stay exactly as entered.
     */
    private String kraj;
    private String miasto;
    private String ulica;
    private String numer;
    private String kodPocztowy;
    /**
     * The tax number is a string, stored as set with no format check.
     */
    private String nipVat;
    /**
     * Both dates are held by reference: the getters return the same mutable Date, so a caller who
     * changes it changes this record.
     */
    private Date dataAkt;
    private Date dataExp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKodPartnera() {
        return kodPartnera;
    }

    public void setKodPartnera(String kodPartnera) {
        this.kodPartnera = kodPartnera;
    }

    public String getNazwa() {
        return nazwa;
    }

    public void setNazwa(String nazwa) {
        this.nazwa = nazwa;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getKodRodzajuMix() {
        return kodRodzajuMix;
    }

    public void setKodRodzajuMix(String kodRodzajuMix) {
        this.kodRodzajuMix = kodRodzajuMix;
    }

    public String getKodRodzajuIpc() {
        return kodRodzajuIpc;
    }

    public void setKodRodzajuIpc(String kodRodzajuIpc) {
        this.kodRodzajuIpc = kodRodzajuIpc;
    }

    public String getKodRodzajuAdapters() {
        return kodRodzajuAdapters;
    }

    public void setKodRodzajuAdapters(String kodRodzajuAdapters) {
        this.kodRodzajuAdapters = kodRodzajuAdapters;
    }

    public String getNazwaRodzajuMix() {
        return nazwaRodzajuMix;
    }

    public void setNazwaRodzajuMix(String nazwaRodzajuMix) {
        this.nazwaRodzajuMix = nazwaRodzajuMix;
    }

    public String getNazwaRodzajuIpc() {
        return nazwaRodzajuIpc;
    }

    public void setNazwaRodzajuIpc(String nazwaRodzajuIpc) {
        this.nazwaRodzajuIpc = nazwaRodzajuIpc;
    }

    public String getNazwaRodzajuAdapters() {
        return nazwaRodzajuAdapters;
    }

    public void setNazwaRodzajuAdapters(String nazwaRodzajuAdapters) {
        this.nazwaRodzajuAdapters = nazwaRodzajuAdapters;
    }

    public String getKodTerminuPlatnosci() {
        return kodTerminuPlatnosci;
    }

    public void setKodTerminuPlatnosci(String kodTerminuPlatnosci) {
        this.kodTerminuPlatnosci = kodTerminuPlatnosci;
    }

    public String getKraj() {
        return kraj;
    }

    public void setKraj(String kraj) {
        this.kraj = kraj;
    }

    public String getMiasto() {
        return miasto;
    }

    public void setMiasto(String miasto) {
        this.miasto = miasto;
    }

    public String getUlica() {
        return ulica;
    }

    public void setUlica(String ulica) {
        this.ulica = ulica;
    }

    public String getNumer() {
        return numer;
    }

    public void setNumer(String numer) {
        this.numer = numer;
    }

    public String getKodPocztowy() {
        return kodPocztowy;
    }

    public void setKodPocztowy(String kodPocztowy) {
        this.kodPocztowy = kodPocztowy;
    }

    public String getNipVat() {
        return nipVat;
    }

    public void setNipVat(String nipVat) {
        this.nipVat = nipVat;
    }

    public Date getDataAkt() {
        return dataAkt;
    }

    public void setDataAkt(Date dataAkt) {
        // Setting null is allowed and simply clears the value; nothing here requires dataAkt to
        // come before dataExp.
        this.dataAkt = dataAkt;
    }

    public Date getDataExp() {
        return dataExp;
    }

    public void setDataExp(Date dataExp) {
        this.dataExp = dataExp;
    }
}
