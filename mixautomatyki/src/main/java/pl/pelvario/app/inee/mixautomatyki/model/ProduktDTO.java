/*
 * Mutable product record that also carries date ranges for filtering, an AWT image and three lists
 * of related ProduktDTO objects. Equality and hashing use only idProduktu through
 * java.util.Objects, so null ids are handled and two products without an id compare equal.
 * toString returns mlfb, which is what a list or combo box built on these objects shows.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

import java.awt.Image;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class ProduktDTO extends ObjectDTO {

    /**
     * Boxed Integer, so the id can be null. Both equals and hashCode read it, and a null id hashes
     * to 0.
     */
    private Integer idProduktu;
    private String mlfb;
    private String mlfbGr;
    private String kategoria;
    private String producent;
    private String opis;
    private String opisDl;
    private String waga;
    private String jednostka;
    // Filtracja
    private Date insertDataStart;
    private Date insertDataStop;
    private Date lastModDataStart;
    private Date lastModDataStop;
    private Image img;
    /**
     * Each related-products list is stored by reference, so the caller and this object see the
     * same changes. The lists stay null until they are set.
     */
    private List<ProduktDTO> akcesoria;
    private List<ProduktDTO> nastepcy;
    private List<ProduktDTO> powiazane;

    public String getMlfb() {
        return mlfb;
    }

    public void setMlfb(String mlfb) {
        this.mlfb = mlfb;
    }

    public String getMlfbGr() {
        return mlfbGr;
    }

    public void setMlfbGr(String mlfbGr) {
        this.mlfbGr = mlfbGr;
    }

    public String getKategoria() {
        return kategoria;
    }

    public void setKategoria(String kategoria) {
        this.kategoria = kategoria;
    }

    public String getProducent() {
        return producent;
    }

    public void setProducent(String producent) {
        this.producent = producent;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public String getOpisDl() {
        return opisDl;
    }

    public void setOpisDl(String opisDl) {
        this.opisDl = opisDl;
    }

    public String getWaga() {
        return waga;
    }

    public void setWaga(String waga) {
        this.waga = waga;
    }

    public String getJednostka() {
        return jednostka;
    }

    public void setJednostka(String jednostka) {
        this.jednostka = jednostka;
    }

    public Date getInsertDataStart() {
        return insertDataStart;
    }

    public void setInsertDataStart(Date insertDataStart) {
        this.insertDataStart = insertDataStart;
    }

    public Date getInsertDataStop() {
        return insertDataStop;
    }

    public void setInsertDataStop(Date insertDataStop) {
        this.insertDataStop = insertDataStop;
    }

    public Date getLastModDataStart() {
        return lastModDataStart;
    }

    public void setLastModDataStart(Date lastModDataStart) {
        this.lastModDataStart = lastModDataStart;
    }

    public Date getLastModDataStop() {
        return lastModDataStop;
    }

    public void setLastModDataStop(Date lastModDataStop) {
        this.lastModDataStop = lastModDataStop;
    }

    public Integer getIdProduktu() {
        return idProduktu;
    }

    public void setIdProduktu(Integer idProduktu) {
        this.idProduktu = idProduktu;
    }

    @Override
    public String toString() {
        // Returns null when mlfb is unset, so callers that display or compare this text must allow
        // for that.
        return mlfb;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Exact class match, so a subclass instance never equals a plain ProduktDTO with the same
        // id.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ProduktDTO other = (ProduktDTO) obj;
        // Objects.equals treats two null ids as equal, so every product created without an id
        // equals every other such product.
        return Objects.equals(this.idProduktu, other.idProduktu);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id and the Integer hash otherwise, which is the id
        // itself; for id 42 the hash is 42.
        return Objects.hashCode(this.idProduktu);
    }

    /**
     * @return the akcesoria
     */
    public List<ProduktDTO> getAkcesoria() {
        return akcesoria;
    }

    /**
     * @param akcesoria the akcesoria to set
     */
    public void setAkcesoria(List<ProduktDTO> akcesoria) {
        this.akcesoria = akcesoria;
    }

    /**
     * @return the nastepcy
     */
    public List<ProduktDTO> getNastepcy() {
        return nastepcy;
    }

    /**
     * @param nastepcy the nastepcy to set
     */
    public void setNastepcy(List<ProduktDTO> nastepcy) {
        this.nastepcy = nastepcy;
    }

    /**
     * @return the powiazane
     */
    public List<ProduktDTO> getPowiazane() {
        return powiazane;
    }

    /**
     * @param powiazane the powiazane to set
     */
    public void setPowiazane(List<ProduktDTO> powiazane) {
        this.powiazane = powiazane;
    }

    /**
     * @return the img
     */
    public Image getImg() {
        return img;
    }

    /**
     * @param img the img to set
     */
    public void setImg(Image img) {
        this.img = img;
    }
}
