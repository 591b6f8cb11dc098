/*
 * Variant entry with an id, a code and a name; equals, hashCode and sorting all rest on the id
 * alone.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

/**
 * Variant of an availability row, e.g. new or as new.
 */
public class WariantDTO extends ObjectDTO implements Comparable<WariantDTO> {

    private int idWariantu;
    private String kod;
    private String nazwa;

    public int getIdWariantu() {
        return idWariantu;
    }

    public void setIdWariantu(int idWariantu) {
        this.idWariantu = idWariantu;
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
        // Seed 7 and multiplier 97 over the id: id 2 gives 7 * 97 + 2 = 681, and equal ids always
        // give equal hashes.
        int hash = 7;
        hash = 97 * hash + this.idWariantu;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        // getClass is used rather than instanceof, so subclasses never compare equal; null gives
        // false.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.idWariantu == ((WariantDTO) obj).idWariantu;
    }

    /**
     * Sorts ascending by id, the order of the partner offers.
     */
    @Override
    public int compareTo(WariantDTO t) {
        // Integer.compare avoids the overflow that subtraction would risk: ids 3 and 5 give a
        // negative result.
        return Integer.compare(this.idWariantu, t.idWariantu);
    }
}
