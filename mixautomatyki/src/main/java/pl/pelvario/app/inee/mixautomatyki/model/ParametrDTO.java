/*
 * Holds a parameter code with a text value and a numeric value side by side. Nothing ties the two,
 * so either, both or neither may be set, and no equals is defined.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

public class ParametrDTO extends ObjectDTO {

    private String kod;
    private String wartoscS;
    private Number wartoscN;

    public String getKod() {
        return kod;
    }

    public void setKod(String kod) {
        this.kod = kod;
    }

    public String getWartoscS() {
        return wartoscS;
    }

    public void setWartoscS(String wartoscS) {
        this.wartoscS = wartoscS;
    }

    public Number getWartoscN() {
        return wartoscN;
    }

    public void setWartoscN(Number wartoscN) {
        this.wartoscN = wartoscN;
    }
}
