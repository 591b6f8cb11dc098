/*
 * Carries one price search result for a partner: variant, price, currency, warranty, shipping and
 * express charges, supplier and a question flag. Its natural ordering looks only at sortOrder.
 * Sorting a list of these therefore puts lower sortOrder first and ignores every other field.
 */
package pl.pelvario.app.inee.mixautomatyki.model;

/**
 * Wynik wyszukiwania ceny dla pojedynczego partnera
 */
public class WynikWyszukiwaniaDlaPartneraDTO implements Comparable<WynikWyszukiwaniaDlaPartneraDTO> {

    private String wariant;
    private String wariantNazwa;
    /**
     * Boxed Double, like spedycja and express, so it is null until set, and unboxing it while
     * unset throws NullPointerException.
     */
    private Double cena;
    private String gwarancja;
    private String waluta;
    private Double spedycja;
    private Double express;
    private String kodDostawcy;
    private String nazwaDostawcy;
    private boolean flPytanie;
    /**
     * Defaults to 0, so results never given a sortOrder all compare equal and sort ahead of any
     * with a positive value.
     */
    private int sortOrder;

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
    
    public String getWariant() {
        return wariant;
    }

    public void setWariantNazwa(String wariantNazwa) {
        this.wariantNazwa = wariantNazwa;
    }

    public String getWariantNazwa() {
        return wariantNazwa;
    }

    public void setWariant(String wariant) {
        this.wariant = wariant;
    }

    public Double getCena() {
        return cena;
    }

    public void setCena(Double cena) {
        this.cena = cena;
    }

    public String getGwarancja() {
        return gwarancja;
    }

    public void setGwarancja(String gwarancja) {
        this.gwarancja = gwarancja;
    }

    public String getWaluta() {
        return waluta;
    }

    public void setWaluta(String waluta) {
        this.waluta = waluta;
    }

    public Double getSpedycja() {
        return spedycja;
    }

    public void setSpedycja(Double spedycja) {
        this.spedycja = spedycja;
    }

    public Double getExpress() {
        return express;
    }

    public void setExpress(Double express) {
        this.express = express;
    }

    public String getKodDostawcy() {
        return kodDostawcy;
    }

    public void setKodDostawcy(String kodDostawcy) {
        this.kodDostawcy = kodDostawcy;
    }

    public String getNazwaDostawcy() {
        return nazwaDostawcy;
    }

    public void setNazwaDostawcy(String nazwaDostawcy) {
        this.nazwaDostawcy = nazwaDostawcy;
    }

    public boolean isFlPytanie() {
        return flPytanie;
    }

    public void setFlPytanie(boolean flPytanie) {
        this.flPytanie = flPytanie;
    }
    
    public int getSortOrder() {
        return sortOrder;
    }
    
    
    @Override
    public int compareTo(WynikWyszukiwaniaDlaPartneraDTO t) {
        // A null argument returns -1, placing this result before null. Equal sortOrder values give
        // 0 even when prices or suppliers differ, so a TreeSet keeps only one of them.
        if(t != null) {
            // Explicit comparisons instead of subtraction avoid int overflow; for example, 2
            // against 5 gives -1 and 5 against 2 gives 1.
            if(this.getSortOrder() < t.getSortOrder()) {
                return -1;
            }
            if(this.getSortOrder() > t.getSortOrder()) {
                return 1;
            }
            return 0;
        }
        
        return -1;
    }
    
}
