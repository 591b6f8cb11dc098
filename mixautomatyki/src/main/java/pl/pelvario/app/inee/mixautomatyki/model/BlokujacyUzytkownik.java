/*
 * Plain data holder for the user reported as holding the edit lock: login, first and last name as
 * strings, and the time the lock was taken. Each value is read and written through a getter and
 * setter pair with no checks.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

import java.util.Date;

/**
 * User who holds the edit lock of the category tree, and since when.
 */
public class BlokujacyUzytkownik extends ObjectDTO {

    private String login;
    private String imie;
    private String nazwisko;
    private Date dataZalozeniaBlokady;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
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

    public Date getDataZalozeniaBlokady() {
        return dataZalozeniaBlokady;
    }

    /**
     * The Date is stored by reference, so later changes to the passed object show through the
     * getter.
     */
    public void setDataZalozeniaBlokady(Date dataZalozeniaBlokady) {
        this.dataZalozeniaBlokady = dataZalozeniaBlokady;
    }
}
