/*
 * Holds a formula's code, name and parameter list behind plain getters and setters. Because equals
 * and hashCode read only the code, changing the code of a formula already stored in a hash set or
 * map leaves it filed under its old hash.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.calc;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * Formula of a calculation rule with the definitions of its parameters.
 * Identity is the code; the name is what the tables and combos show.
 */
public class Formula {

    private String kod;
    private String nazwa;
    private List<ParametrFormuly> parametry;

    public Formula() {
    }

    /**
     * Konstruktor copy constructor
     *
     * @param x
     */
    public Formula(Formula x) {
        this.kod = x.getKod();
        this.nazwa = x.getNazwa();
        // A new list is built here, so adding or removing parameters on the copy leaves the
        // source's list alone. A null parameter list in the source throws NullPointerException.
        this.parametry = new LinkedList<>();
        for (ParametrFormuly p : x.getParametry()) {
            this.parametry.add(new ParametrFormuly(p));
        }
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

    public List<ParametrFormuly> getParametry() {
        return parametry;
    }

    public void setParametry(List<ParametrFormuly> parametry) {
        this.parametry = parametry;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // A null code adds 0, which gives 59 * 7 = 413.
        hash = 59 * hash + Objects.hashCode(this.kod);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.kod, ((Formula) obj).kod);
    }

    @Override
    public String toString() {
        return this.nazwa;
    }
}
