/*
 * Supplier entry with a numeric id, a sort key, a code and a name. Equality and hashing rest on
 * the id alone, while sorting puts mixOrder first and falls back to the id.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

/**
 * Supplier of an availability row.
 */
public class DostawcaDTO extends ObjectDTO implements Comparable<DostawcaDTO> {

    private int idDostawcy;
    private int mixOrder;
    private String kod;
    private String nazwa;

    public int getIdDostawcy() {
        return idDostawcy;
    }

    public void setIdDostawcy(int idDostawcy) {
        this.idDostawcy = idDostawcy;
    }

    public int getMixOrder() {
        return mixOrder;
    }

    public void setMixOrder(int mixOrder) {
        this.mixOrder = mixOrder;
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
        // Only the id feeds the hash, matching equals: id 3 gives 97 * 5 + 3 = 488.
        int hash = 5;
        hash = 97 * hash + this.idDostawcy;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        // getClass is used rather than instanceof, so an instance of a subclass never equals a
        // DostawcaDTO; null gives false.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return this.idDostawcy == ((DostawcaDTO) obj).idDostawcy;
    }

    /**
     * Sorts ascending by mixOrder, the order of the suppliers' warehouses, then by id.
     */
    @Override
    public int compareTo(DostawcaDTO t) {
        // The values are compared instead of subtracted, so extreme mixOrder values cannot
        // overflow. mixOrder 1 against 2 gives -1; equal mixOrder 2 with ids 7 and 4 gives 1.
        if (this.mixOrder != t.mixOrder) {
            return this.mixOrder < t.mixOrder ? -1 : 1;
        }
        return Integer.compare(this.idDostawcy, t.idDostawcy);
    }
}
