package pl.pelvario.app.inee.mixautomatyki.gui.calc;

import java.util.Objects;

/**
 * Condition of a calculation rule.
 * Identity is the code; the name is what the tables and combos show.
 */
public class Warunek implements Comparable<Warunek> {

    private String kod;
    private String nazwa;

    public Warunek() {
    }

    /**
     * Konstruktor copy constructor
     *
     * @param x
     */
    public Warunek(Warunek x) {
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

    /**
     * Sorts by name, the order of the condition combo.
     */
    @Override
    public int compareTo(Warunek t) {
        return String.valueOf(this.nazwa).compareTo(String.valueOf(t.nazwa));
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
        return Objects.equals(this.kod, ((Warunek) obj).kod);
    }

    @Override
    public String toString() {
        return this.nazwa;
    }
}
