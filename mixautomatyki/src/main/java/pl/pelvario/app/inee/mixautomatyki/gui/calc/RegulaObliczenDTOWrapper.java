/*
 * Calculation rule that pairs a Formula, a Warunek and a Wariant with stored parameter values and
 * a string map. equals compares only the formula, condition and variant. getParametryToSave keeps
 * only the entries whose parameter code belongs to the current formula. areParametersSet checks
 * those entries for completeness.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.calc;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import pl.pelvario.app.inee.mixautomatyki.CredentialsDict;

public class RegulaObliczenDTOWrapper {

    private Formula formula;
    private Warunek warunek;
    private Wariant wariant;
    private List<ParametrFormuly> parametry;
    private Map<String, String> zapis;

    /**
     * Domyslny konstruktor
     */
    public RegulaObliczenDTOWrapper() {
    }

    // copy constructor
    public RegulaObliczenDTOWrapper(RegulaObliczenDTOWrapper r) {
        // Formula, condition, variant and each parameter are deep-copied, and r's parameter list
        // must not be null.
        this.formula = new Formula(r.getFormula());
        this.warunek = new Warunek(r.getWarunek());
        this.wariant = new Wariant(r.getWariant());
        this.parametry = new LinkedList<>();
        for (ParametrFormuly p : r.getParametry()) {
            parametry.add(new ParametrFormuly(p));
        }
        // The map is not copied, so both wrappers share the same zapis object.
        this.zapis = r.getZapis();
    }

    public Map<String, String> getZapis() {
        return zapis;
    }

    public void setZapis(Map<String, String> zapis) {
        this.zapis = zapis;
    }

    public List<ParametrFormuly> getParametry() {
        return parametry;
    }

    public void setParametry(List<ParametrFormuly> parametry) {
        this.parametry = parametry;
    }

    public void setWariant(Wariant wariant) {
        this.wariant = wariant;
    }

    public void setFormula(Formula formula) {
        this.formula = formula;
    }

    public void setWarunek(Warunek warunek) {
        this.warunek = warunek;
    }

    public String getOpisFormuly() {
        // These descriptions read through the held objects, so each needs its object set first.
        return getFormula().getNazwa();
    }

    public String getOpisWarunkow() {
        return getWarunek().getNazwa();
    }

    public String getOpisWariantu() {
        return getWariant().getNazwa();
    }

    public Wariant getWariant() {
        return wariant;
    }

    public Formula getFormula() {
        return formula;
    }

    public Warunek getWarunek() {
        return warunek;
    }

    /**
     * Weryfikacja flagi ustawienia wszystkich parametrow dla danej formuly
     *
     * @return true gdy wszystkie parametry dla wszystkich rodzajow maja wartosc
     */
    public boolean areParametersSet() {
        boolean s = true;
        // Only the entries of the current formula count, as getParametryToSave gives them.
        List<ParametrFormuly> parametryFormuly = parametry != null ? getParametryToSave() : new LinkedList<ParametrFormuly>();
        int ileParametrow = parametryFormuly.size();
        // This counts entries, not distinct keys. With 2 formula parameters, at least twice
        // CredentialsDict.LICZBA_RODZAJOW entries are needed. A formula with no parameters and no
        // entries passes.
        if (ileParametrow < getFormula().getParametry().size() * CredentialsDict.LICZBA_RODZAJOW) {
            s = false;
        } else if (ileParametrow > 0) {
            for (ParametrFormuly p : parametryFormuly) {
                if (p.getValDouble() == null) {
                    s = false;
                }
            }
        }
        return s;
    }

    @Override
    public int hashCode() {
        // Every instance gets the same hash, which stays consistent with equals.
        int hash = 3;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final RegulaObliczenDTOWrapper other = (RegulaObliczenDTOWrapper) obj;
        if (!Objects.equals(this.formula, other.formula)) {
            return false;
        }
        if (!Objects.equals(this.warunek, other.warunek)) {
            return false;
        }
        if (!Objects.equals(this.wariant, other.wariant)) {
            return false;
        }
        return true;
    }

    /**
     * The result follows the formula's parameter order, then list order, and entries for other
     * codes are left out. Both the formula and parametry must be set.
     */
    public List<ParametrFormuly> getParametryToSave() {

        final List<ParametrFormuly> paramsToSave = new LinkedList<>();

        for (ParametrFormuly x : formula.getParametry()) {
            for (ParametrFormuly p : getParametry()) {
                if (p.getKodParametru().equals(x.getKodParametru())) {
                    paramsToSave.add(p);
                }
            }
        }
        return paramsToSave;
    }

}
