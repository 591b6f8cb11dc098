package pl.pelvario.app.inee.mixautomatyki.gui.calc;

import java.util.Objects;

/**
 * Variant of a calculation rule, e.g. new or used goods.
 * Identity is the code; the name is what the tables and combos show.
 */
public class Wariant {

    private String kod;
    private String nazwa;

    public Wariant() {
    }

    /**
     * Konstruktor copy constructor
     *
     * @param x
     */
    public Wariant(Wariant x) {
        this.kod = x.getKod();
        this.nazwa = x.getNazwa();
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
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + Objects.hashCode(this.kod);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.kod, ((Wariant) obj).kod);
    }

    @Override
    public String toString() {
        return this.nazwa;
    }
}
