package pl.pelvario.app.inee.mixautomatyki.gui.calc;

/**
 * Partner kind of the formula parameter dialog: code and displayed name.
 */
public class ParamRodzajModel {

    private String kod;
    private String nazwa;

    public ParamRodzajModel() {
    }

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

    @Override
    public String toString() {
        return this.nazwa;
    }
}
