/*
 * Constant codes and display names for payment terms and for the two forms of address; nothing is
 * computed.
 */
package pl.pelvario.app.inee.mixautomatyki;

public class PaymentDict {
    
    /**
     * Each _KOD pairs with the _NAZWA of the same suffix; in the transfer names the number is the
     * count of days, e.g. PRZELEW14 with Przelew 14 dni.
     */
    public final static String PLATNOSC_PRZEDPLATA_KOD = "PRZEDPLATA";
    public final static String PLATNOSC_PRZELEW7_KOD = "PRZELEW7";
    public final static String PLATNOSC_PRZELEW14_KOD = "PRZELEW14";
    public final static String PLATNOSC_PRZELEW30_KOD = "PRZELEW30";
    public final static String PLATNOSC_PRZELEW45_KOD = "PRZELEW45";
    public final static String PLATNOSC_PRZELEW60_KOD = "PRZELEW60";
    public final static String PLATNOSC_PRZEDPLATA_NAZWA = "Przedplata";
    public final static String PLATNOSC_PRZELEW7_NAZWA = "Przelew 7 dni";
    public final static String PLATNOSC_PRZELEW14_NAZWA = "Przelew 14 dni";
    public final static String PLATNOSC_PRZELEW30_NAZWA = "Przelew 30 dni";
    public final static String PLATNOSC_PRZELEW45_NAZWA = "Przelew 45 dni";
    public final static String PLATNOSC_PRZELEW60_NAZWA = "Przelew 60 dni";
    
    /**
     * Here each code is its name in capitals: Pan gives PAN and Pani gives PANI.
     */
    public final static String PAN_NAZWA = "Pan";
    public final static String PANI_NAZWA = "Pani";
    public final static String PAN_KOD = "PAN";
    public final static String PANI_KOD = "PANI";
    
}
