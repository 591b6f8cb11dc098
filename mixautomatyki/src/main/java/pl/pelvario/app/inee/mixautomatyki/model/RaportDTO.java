/*
 * Plain holder for a report entry: code, name and description strings, each stored and returned
 * unchanged by its setter and getter.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

/**
 * Report offered by the service: code, name and description.
 */
public class RaportDTO extends ObjectDTO {

    private String kod;
    private String nazwa;
    private String opis;

    public String getKod() {
        return kod;
    }

    public void setKod(String kod) {
        this.kod = kod;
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
}
