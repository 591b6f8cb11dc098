/*
 * Data holder for a user record: numeric id and partner id, login and password, name, status, an
 * operator field, job and contact details, a date and the list of permissions held. Every accessor
 * stores or returns the value as given, with no checks and no copying.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

import java.util.Date;
import java.util.List;

/**
 * User (operator) of a partner.
 */
public class UzytkownikDTO extends ObjectDTO {

    private int id;
    /**
     * idPartnera is a bare int rather than a PartnerDTO, so the link to the partner is by number
     * only. Both ids are 0 when unset.
     */
    private int idPartnera;
    private String login;
    private String haslo;
    private String imie;
    private String nazwisko;
    private String status;
    private String operAkt;
    private String tytul;
    private String dzial;
    private String stanowisko;
    private String telefon;
    private String email;
    /**
     * The private address has its own field, separate from email; both are optional strings here.
     */
    private String prywatnyAdresEmail;
    /**
     * Held by reference: the getter returns the same Date object, so changing it alters this user.
     */
    private Date dataAkt;
    /**
     * The list is kept as passed, not copied. Adding or removing through the getter, or through
     * the caller's own reference, changes this user's permissions. It stays null until set, so
     * callers must check before iterating.
     */
    private List<UprawnienieDTO> uprawnienia;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdPartnera() {
        return idPartnera;
    }

    public void setIdPartnera(int idPartnera) {
        this.idPartnera = idPartnera;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getHaslo() {
        return haslo;
    }

    public void setHaslo(String haslo) {
        this.haslo = haslo;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOperAkt() {
        return operAkt;
    }

    public void setOperAkt(String operAkt) {
        this.operAkt = operAkt;
    }

    public String getTytul() {
        return tytul;
    }

    public void setTytul(String tytul) {
        this.tytul = tytul;
    }

    public String getDzial() {
        return dzial;
    }

    public void setDzial(String dzial) {
        this.dzial = dzial;
    }

    public String getStanowisko() {
        return stanowisko;
    }

    public void setStanowisko(String stanowisko) {
        this.stanowisko = stanowisko;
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

    public String getPrywatnyAdresEmail() {
        return prywatnyAdresEmail;
    }

    public void setPrywatnyAdresEmail(String prywatnyAdresEmail) {
        this.prywatnyAdresEmail = prywatnyAdresEmail;
    }

    public Date getDataAkt() {
        return dataAkt;
    }

    public void setDataAkt(Date dataAkt) {
        this.dataAkt = dataAkt;
    }

    public List<UprawnienieDTO> getUprawnienia() {
        return uprawnienia;
    }

    public void setUprawnienia(List<UprawnienieDTO> uprawnienia) {
        this.uprawnienia = uprawnienia;
    }
}
