/*
 * Data holder for an installation registration request: partner code, login and password, personal
 * and contact details, a description of the installation, a status, a timestamp kept as text and a
 * numeric request id. Every field is a String except idWniosku, and every accessor stores or
 * returns the value exactly as given.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

/**
 * Installation registration form, as sent to the service and stored in the preferences.
 */
public class PrefRejestracjaInstDTO extends ObjectDTO {

    private String kodPartnera;
    private String login;
    /**
     * The password is an ordinary String field, returned by getHaslo exactly as it was set.
     */
    private String haslo;
    private String imie;
    private String nazwisko;
    private String tytul;
    private String dzial;
    private String stanowisko;
    private String telefon;
    private String email;
    /**
     * email and privEmail are two independent fields; nothing here requires either of them or
     * checks their form.
     */
    private String privEmail;
    private String opisInstalacji;
    private String status;
    /**
     * The timestamp is text, not a Date, so its format is whatever the setter was given and no
     * parsing happens here.
     */
    private String timestamp;
    /**
     * The id is 0 when never set. If it is sent as text through ParamsConverter.getNrWniosku, 0 or
     * any negative id gives a request number with no value.
     */
    private int idWniosku;

    public String getKodPartnera() {
        return kodPartnera;
    }

    public void setKodPartnera(String kodPartnera) {
        this.kodPartnera = kodPartnera;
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

    public String getPrivEmail() {
        return privEmail;
    }

    public void setPrivEmail(String privEmail) {
        this.privEmail = privEmail;
    }

    public String getOpisInstalacji() {
        return opisInstalacji;
    }

    public void setOpisInstalacji(String opisInstalacji) {
        this.opisInstalacji = opisInstalacji;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getIdWniosku() {
        return idWniosku;
    }

    public void setIdWniosku(int idWniosku) {
        this.idWniosku = idWniosku;
    }
}
