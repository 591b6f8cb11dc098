/*
 * Immutable pair of a code and a name; toString returns only the name, so lists and combo boxes
 * show the name while getKod supplies the code.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

public class CodeValueComboItem {

    private final String kod;
    private final String nazwa;

    public CodeValueComboItem(String inKod, String inNazwa) {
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
