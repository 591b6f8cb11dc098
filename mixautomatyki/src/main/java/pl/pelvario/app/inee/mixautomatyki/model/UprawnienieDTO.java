/*
 * Plain holder for a permission: a code string and a description string, each stored and returned
 * as given.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

/**
 * Permission of a user: code and description.
 */
public class UprawnienieDTO extends ObjectDTO {

    private String kod;
    private String opis;

    public String getKod() {
        return kod;
    }

    public void setKod(String kod) {
        this.kod = kod;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }
}
