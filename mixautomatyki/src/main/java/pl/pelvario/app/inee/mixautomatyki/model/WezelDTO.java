/*
 * Mutable node record with an id, a parent id, a level, names in three languages, image data,
 * flags and a list of products. The currentLanguage field selects which name setNazwa writes and
 * toString returns. A value of 0, or any value outside 0 to 2, means nazwaPl; 1 means nazwaDe; 2
 * means nazwaEn. The static fields metaDraft, metaPublic and maxId belong to the class, so every
 * node and every caller sees the same values. No equals or hashCode is defined, so nodes compare
 * by identity.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

import java.util.ArrayList;
import java.util.List;

import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;

public class WezelDTO extends ObjectDTO {

    private int id;
    private int idWersji;
    private int poziom;
    /**
     * The parent is held as an int id rather than as an object reference.
     */
    private int rodzic;
    private String nazwaPl;
    private String nazwaEn;
    private String nazwaDe;
    private int kolejnosc;
    private int idObrazu;
    private String daneObrazu;
    /**
     * Index that drives setNazwa and toString; it defaults to 0, which selects nazwaPl.
     */
    private int currentLanguage;
    private String cechy;
    private boolean edited = false;
    private int idSeo;
    private String kategoria;

    private boolean ipcFiltersForSingleNode;
    private boolean adaptersFiltersForSingleNode;
    /**
     * Static, so one pair of meta objects is shared by all nodes; assigning either one replaces it
     * for every reader.
     */
    public static MIXServiceStub.TStrukturaDrzewaMeta metaDraft;
    public static MIXServiceStub.TStrukturaDrzewaMeta metaPublic;
    /**
     * Pomocnicza największa wartość id
     */
    public static int maxId = 0;
    // Produkty
    private List<ProduktDTO> produkty;

    public List<ProduktDTO> getProdukty() {
        return produkty;
    }

    public void setProdukty(List<ProduktDTO> produkty) {
        this.produkty = produkty;
    }

    /**
     * Only this constructor creates an empty product list. The two name constructors leave
     * produkty null, so getProdukty on those nodes returns null until setProdukty is called.
     */
    public WezelDTO() {
        this.produkty = new ArrayList<>();
    }

    /**
     * @return the edited
     */
    public boolean isEdited() {
        return edited;
    }

    /**
     * @param edited the edited to set
     */
    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    /**
     * Writes the name for the current language. With currentLanguage 1 the call sets nazwaDe and
     * leaves nazwaPl and nazwaEn untouched; an out-of-range value such as 5 falls back to nazwaPl.
     */
    public void setNazwa(final String nazwa) {
        switch (currentLanguage) {
            case 0:
                nazwaPl = nazwa;
                break;
            case 1:
                nazwaDe = nazwa;
                break;
            case 2:
                nazwaEn = nazwa;
                break;
            default:
                nazwaPl = nazwa;
                break;
        }
    }

    public String getCechy() {
        return cechy;
    }

    public void setCechy(String cechy) {
        this.cechy = cechy;
    }

    /**
     * Leaves currentLanguage at 0, so toString returns this nazwaPl; produkty stays null.
     */
    public WezelDTO(final String nazwaPl) {
        this.nazwaPl = nazwaPl;
    }

    /**
     * The arguments come in the order Pl, De, En, which differs from the field order Pl, En, De.
     * The currentLanguage passed here decides which name toString shows.
     */
    public WezelDTO(final String nazwaPl,
            final String nazwaDe,
            final String nazwaEn,
            int currentLanguage) {
        this.nazwaPl = nazwaPl;
        this.nazwaDe = nazwaDe;
        this.nazwaEn = nazwaEn;
        this.currentLanguage = currentLanguage;
    }

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public int getIdWersji() {
        return idWersji;
    }

    public void setIdWersji(final int idWersji) {
        this.idWersji = idWersji;
    }

    public int getPoziom() {
        return poziom;
    }

    public void setPoziom(final int poziom) {
        this.poziom = poziom;
    }

    public int getRodzic() {
        return rodzic;
    }

    public void setRodzic(final int rodzic) {
        this.rodzic = rodzic;
    }

    public String getNazwaPl() {
        return nazwaPl;
    }

    public void setNazwaPl(final String nazwaPl) {
        this.nazwaPl = nazwaPl;
    }

    public String getNazwaEn() {
        return nazwaEn;
    }

    public void setNazwaEn(final String nazwaEn) {
        this.nazwaEn = nazwaEn;
    }

    public String getNazwaDe() {
        return nazwaDe;
    }

    public void setNazwaDe(final String nazwaDe) {
        this.nazwaDe = nazwaDe;
    }

    public int getKolejnosc() {
        return kolejnosc;
    }

    public void setKolejnosc(final int kolejnosc) {
        this.kolejnosc = kolejnosc;
    }

    public int getIdObrazu() {
        return idObrazu;
    }

    public void setIdObrazu(final int idObrazu) {
        this.idObrazu = idObrazu;
    }

    public String getDaneObrazu() {
        return daneObrazu;
    }

    public void setDaneObrazu(final String daneObrazu) {
        this.daneObrazu = daneObrazu;
    }

    @Override
    public String toString() {
        // Returns null when the selected language's name was never set. For example, a node built
        // with only nazwaPl and switched to language 2 yields null.
        switch (currentLanguage) {
            case 0:
                return nazwaPl;
            case 1:
                return nazwaDe;
            case 2:
                return nazwaEn;
            default:
                return nazwaPl;
        }
    }

    /**
     * @return the currentLanguage
     */
    public int getCurrentLanguage() {
        return currentLanguage;
    }

    /**
     * @param currentLanguage the currentLanguage to set
     */
    public void setCurrentLanguage(final int currentLanguage) {
        this.currentLanguage = currentLanguage;
    }

    /**
     * @return the idSeo
     */
    public int getIdSeo() {
        return idSeo;
    }

    /**
     * @param idSeo the idSeo to set
     */
    public void setIdSeo(int idSeo) {
        this.idSeo = idSeo;
    }

    public boolean isIpcFiltersForSingleNode() {
        return ipcFiltersForSingleNode;
    }

    public void setIpcFiltersForSingleNode(boolean ipcFiltersForSingleNode) {
        this.ipcFiltersForSingleNode = ipcFiltersForSingleNode;
    }

    public boolean isAdaptersFiltersForSingleNode() {
        return adaptersFiltersForSingleNode;
    }

    public void setAdaptersFiltersForSingleNode(boolean adaptersFiltersForSingleNode) {
        this.adaptersFiltersForSingleNode = adaptersFiltersForSingleNode;
    }

    public String getKategoria() {
        return kategoria;
    }

    public void setKategoria(String kategoria) {
        this.kategoria = kategoria;
    }
}
