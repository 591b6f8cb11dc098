/*
 * Value object for one formula parameter under one partner kind. Its identity is the key
 * kodParamRodzaj, in the form "parameter:kind", and equals compares only that key. So contains and
 * indexOf find entries by key and ignore name and value. compareParamsList compares two such lists
 * by key and value.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.calc;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

public class ParametrFormuly {

    private String kodParametru;
    private String nazwa;
    private BigDecimal valDouble;
    private String valString;
    private String kodParamRodzaj;
    private String kodRodzaj;

    /**
     * Konstruktor copy constructor
     *
     * @param p
     */
    public ParametrFormuly(ParametrFormuly p) {

        // Field references are copied. BigDecimal and String are immutable, so setting a new value
        // on the copy does not affect the source.
        this.kodParamRodzaj = p.getKodParamRodzaj();
        this.kodParametru = p.getKodParametru();
        this.kodRodzaj = p.getKodRodzaj();
        this.nazwa = p.getNazwa();
        this.valDouble = p.getValDouble();
        this.valString = p.getValString();
    }

    public ParametrFormuly() {
    }

    public void setKodRodzaj(String kodRodzaj) {
        this.kodRodzaj = kodRodzaj;
    }

    public String getKodParametru() {
        return kodParametru;
    }

    public String getKodParamRodzaj() {
        return kodParamRodzaj;
    }

    public String getKodRodzaj() {
        return kodRodzaj;
    }

    /**
     * Splits at the first ':', so "K1:WWW" gives parameter "K1" and kind "WWW". Input without ':'
     * makes substring throw StringIndexOutOfBoundsException.
     */
    public void setKodParamRodzajAndParse(String kodParamRodzaj) {
        this.kodParamRodzaj = kodParamRodzaj;
        int index = kodParamRodzaj.indexOf(":");
        this.kodParametru = kodParamRodzaj.substring(0, index); // parametr przed ":"
        this.kodRodzaj = kodParamRodzaj.substring(index + 1, kodParamRodzaj.length()); //partner po ":"
    }

    /**
     * Sets only the key; kodParametru and kodRodzaj keep their old values.
     */
    public void setKodParamRodzaj(String kodParamRodzaj) {
        this.kodParamRodzaj = kodParamRodzaj;

    }

    /**
     * Call this after setKodParametru and setKodRodzaj, because a null part becomes the text
     * "null" in the key.
     */
    public void setKodParamRodzaj() {
        this.kodParamRodzaj = kodParametru + ":" + kodRodzaj;
    }

    public void setKodParametru(String kod) {

        kodParametru = kod;
    }

    public String getNazwa() {

        return nazwa;
    }

    public void setNazwa(String nazwa) {

        this.nazwa = nazwa;
    }

    @Override
    public int hashCode() {
        // Every instance gets the same hash, which stays consistent with equals on the key.
        int hash = 7;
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
        final ParametrFormuly other = (ParametrFormuly) obj;
        if (!Objects.equals(this.kodParamRodzaj, other.kodParamRodzaj)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return this.nazwa;
    }

    public BigDecimal getValDouble() {
        return valDouble;
    }

    public void setValDouble(BigDecimal valDouble) {
        this.valDouble = valDouble;
    }

    public String getValString() {
        return valString;
    }

    public void setValString(String valString) {
        this.valString = valString;
    }

    /**
     * One-way check: each entry of list1 needs a key match in list2, and the first match must hold
     * a non-null value equal to list1's. BigDecimal.equals also compares scale, so 1.5 and 1.50
     * differ. An empty list1 gives true.
     */
    public static boolean compareParamsList(List<ParametrFormuly> list1, List<ParametrFormuly> list2) {
        for (ParametrFormuly p : list1) {
            if (!list2.contains(p)) {
                return false;
            } else {
                final ParametrFormuly b = list2.get(list2.indexOf(p));
                if (b.getValDouble() == null || !b.getValDouble().equals(p.getValDouble())) {
                    return false;
                }
            }
        }
        return true;
    }
}
