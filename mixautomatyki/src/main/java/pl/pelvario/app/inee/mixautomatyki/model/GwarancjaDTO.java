/*
 * Mutable record pairing a supplier id and a variant id with two text fields. Equality and hashing
 * use only the two ids, so the pair acts as a composite key.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

public class GwarancjaDTO extends ObjectDTO {

    private int idDostawcy;
    private int idWariantu;
    private String mcGwarancji;
    private String gwarancja;

    public int getIdDostawcy() {
        return idDostawcy;
    }

    /**
     * Stores the argument in idDostawcy, which takes part in both equals and hashCode.
     */
    public void setIdDostawcy(int idGwarancji) {
        this.idDostawcy = idGwarancji;
    }

    public int getIdWariantu() {
        return idWariantu;
    }

    public void setIdWariantu(int idWariantu) {
        this.idWariantu = idWariantu;
    }

    public String getMcGwarancji() {
        return mcGwarancji;
    }

    public void setMcGwarancji(String mcGwarancji) {
        this.mcGwarancji = mcGwarancji;
    }

    public String getGwarancja() {
        return gwarancja;
    }

    public void setGwarancja(String gwarancja) {
        this.gwarancja = gwarancja;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // Hash combines both ids in order. With idDostawcy 2 and idWariantu 3 it is (23 * 5 + 2) *
        // 23 + 3 = 2694; swapping the ids gives 2716, so order matters.
        hash = 23 * hash + this.idDostawcy;
        hash = 23 * hash + this.idWariantu;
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
        final GwarancjaDTO other = (GwarancjaDTO) obj;
        if (this.idDostawcy != other.idDostawcy) {
            return false;
        }
        if (this.idWariantu != other.idWariantu) {
            return false;
        }
        return true;
    }
}
