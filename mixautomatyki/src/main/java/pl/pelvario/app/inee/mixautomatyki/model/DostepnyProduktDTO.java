/*
 * Mutable record that links supplier, variant, warehouse and warranty objects with quantity,
 * price, currency, discount and other fields. Identity rests only on idDostProduktu: equals and
 * hashCode ignore every other field. Two instances with the same id therefore count as one in sets
 * and map keys, even if their prices or linked objects differ.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

public class DostepnyProduktDTO extends ObjectDTO {

    private DostawcaDTO dostawca;
    private WariantDTO wariant;
    private MagazynDTO magazyn;
    private GwarancjaDTO gwarancja;
    /**
     * Sole identity key for equals and hashCode; it defaults to 0, so instances whose id was never
     * set all compare equal to each other.
     */
    private int idDostProduktu;
    private int idProcesuIns;
    private int idProcesuLastMod;
    private double ilosc;
    private double cenaKat;
    private String waluta;
    private int rabat;
    private String aktualizacja;
    private double lbTestowanych;
    private String dostUProd;

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 53 * hash + this.idDostProduktu;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact class comparison rather than instanceof, so a subclass instance never equals a
        // DostepnyProduktDTO with the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DostepnyProduktDTO other = (DostepnyProduktDTO) obj;
        // Only the id is compared; quantity, price and the linked objects play no part in
        // equality.
        if (this.idDostProduktu != other.idDostProduktu) {
            return false;
        }
        return true;
    }

    public DostawcaDTO getDostawca() {
        return dostawca;
    }

    public void setDostawca(DostawcaDTO dostawca) {
        this.dostawca = dostawca;
    }

    public WariantDTO getWariant() {
        return wariant;
    }

    public void setWariant(WariantDTO wariant) {
        this.wariant = wariant;
    }

    public MagazynDTO getMagazyn() {
        return magazyn;
    }

    public void setMagazyn(MagazynDTO magazyn) {
        this.magazyn = magazyn;
    }

    public GwarancjaDTO getGwarancja() {
        return gwarancja;
    }

    public void setGwarancja(GwarancjaDTO gwarancja) {
        this.gwarancja = gwarancja;
    }

    public int getIdDostProduktu() {
        return idDostProduktu;
    }

    public void setIdDostProduktu(int idDostProduktu) {
        this.idDostProduktu = idDostProduktu;
    }

    public int getIdProcesuIns() {
        return idProcesuIns;
    }

    public void setIdProcesuIns(int idProcesuIns) {
        this.idProcesuIns = idProcesuIns;
    }

    public int getIdProcesuLastMod() {
        return idProcesuLastMod;
    }

    public void setIdProcesuLastMod(int idProcesuLastMod) {
        this.idProcesuLastMod = idProcesuLastMod;
    }

    public double getIlosc() {
        return ilosc;
    }

    public void setIlosc(double ilosc) {
        this.ilosc = ilosc;
    }

    public double getCenaKat() {
        return cenaKat;
    }

    public void setCenaKat(double cenaKat) {
        this.cenaKat = cenaKat;
    }

    public String getWaluta() {
        return waluta;
    }

    public void setWaluta(String waluta) {
        this.waluta = waluta;
    }

    public int getRabat() {
        return rabat;
    }

    public void setRabat(int rabat) {
        this.rabat = rabat;
    }

    public String getAktualizacja() {
        return aktualizacja;
    }

    public void setAktualizacja(String aktualizacja) {
        this.aktualizacja = aktualizacja;
    }

    public double getLbTestowanych() {
        return lbTestowanych;
    }

    public void setLbTestowanych(double lbTestowanych) {
        this.lbTestowanych = lbTestowanych;
    }

    public String getDostUProd() {
        return dostUProd;
    }

    public void setDostUProd(String dostUProd) {
        this.dostUProd = dostUProd;
    }
}
