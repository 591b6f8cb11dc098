/*
 * Mutable record whose equality and hash rest on idMagazynu alone. Its natural order sorts by
 * dostawcaSortOrder ascending and then by idMagazynu descending. Sorting a list of these therefore
 * groups entries by sort order and puts higher ids first within each group.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

public class MagazynDTO extends ObjectDTO implements Comparable<MagazynDTO> {

    private int idMagazynu;
    private int idDostawcy;
    private String kod;
    private String nazwa;
    /**
     * Optional parameter (default 0)
     */
    private int dostawcaSortOrder;

    @Override
    public int hashCode() {
        int hash = 3;
        // Uses only idMagazynu, like equals; for id 4 the hash is 97 * 3 + 4 = 295.
        hash = 97 * hash + this.idMagazynu;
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
        final MagazynDTO other = (MagazynDTO) obj;
        if (this.idMagazynu != other.idMagazynu) {
            return false;
        }
        return true;
    }

    public int getIdMagazynu() {
        return idMagazynu;
    }

    public void setIdMagazynu(int idMagazynu) {
        this.idMagazynu = idMagazynu;
    }

    public int getIdDostawcy() {
        return idDostawcy;
    }

    public void setIdDostawcy(int idDostawcy) {
        this.idDostawcy = idDostawcy;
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

    public void setDostawcaSortOrder(int dostawcaSortOrder) {
        this.dostawcaSortOrder = dostawcaSortOrder;
    }

    public int getDostawcaSortOrder() {
        return this.dostawcaSortOrder;
    }

    @Override
    public int compareTo(MagazynDTO t) {
        // A lower dostawcaSortOrder comes first; for orders 1 and 2 the result is -1. Since the
        // field defaults to 0, instances with no order set sort before any positive order.
        if (this.getDostawcaSortOrder() < t.getDostawcaSortOrder()) {
            return -1;
        } else if (this.getDostawcaSortOrder() > t.getDostawcaSortOrder()) {
            return 1;
        } else {
            // dostawcaSortOrder jest takie same
            if (this.getIdMagazynu() < t.getIdMagazynu()) {
                return 1;
            } else if (this.getIdMagazynu() > t.getIdMagazynu()) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
