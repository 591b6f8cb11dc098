/*
 * Immutable code and name pair; toString returns the name, so UI lists display the name while
 * getKod supplies the code.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

public class RodzajTytulu {

    private final String kod;
    private final String nazwa;

    public RodzajTytulu(String inKod, String inNazwa) {
        this.kod = inKod;
        this.nazwa = inNazwa;
    }

    public String getKod() {
        return kod;
    }

    public String getNazwa() {
        return nazwa;
    }

    @Override
    public String toString() {
        return nazwa;
    }
}
