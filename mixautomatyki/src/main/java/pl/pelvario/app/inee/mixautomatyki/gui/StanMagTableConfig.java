/*
 * Holds the fixed table setup for each supplier: numeric supplier ids, short column headers, one
 * color per supplier and the ordered list of headers that the supplier's warehouse columns use.
 * getColsForDostawca maps a supplier id to that list. The table model relies on both the length
 * and the order of each list to place and fill its cells.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.awt.Color;

public class StanMagTableConfig {

    /**
     * Compile-time constants, so they can serve as case labels in getColsForDostawca and in the
     * table model's switch.
     */
    static final int idSiemens = 1;
    static final int idInaserv = 2;
    static final int idJC = 3;
    static final int idSoftwerk = 4;
    static final int idINEE = 5;
    static final int idWallrath = 6;
    //kolumny
    public static final String colCenaKatName = "C.Kat";
    public static final String colRabatName = "%";
    public static final String colCenaPoRabacieName = "C.%";
    public static final String colGwarancjaName = "Gw";
    public static final String colLiczbaSztukName = "LM";
    public static final String colDataAktualizacjiName = "D.Akt";
    public static final Color siemensColor = new Color(0, 153, 153);
    public static final Color inaservColor = new Color(186, 206, 0);
    public static final Color jcColor = new Color(126, 44, 118);
    public static final Color softwerkColor = new Color(255, 236, 0);
    public static final Color ineeColor = new Color(190, 0, 0);
    public static final Color wallrathColor = new Color(0, 100, 255);

    /**
     * Each getter builds a new array on every call, so a caller may change the result without
     * affecting other callers. Positions matter, because the model's per-supplier value methods
     * switch on the index into this array.
     */
    public static String[] getSiemensCols() {
        // These strings repeat the values of the header constants above instead of referring to
        // them, so renaming a header means editing both places.
        String[] tab = new String[]{
            "C.Kat",
            "%",
            "C.%",
            "Gw"
        };
        return tab;
    }

    public static String[] getInaservCols() {
        String[] tab = new String[]{
            "LM",
            "C.Kat",
            "%",
            "C.%",
            "Gw",
            "D.Akt"
        };
        return tab;
    }

    public static String[] getJCCols() {
        String[] tab = new String[]{
            "LM",
            "C.Kat",
            "%",
            "C.%",
            "Gw"
        };
        return tab;
    }

    public static String[] getSoftwerkCols() {
        String[] tab = new String[]{
            "LM",
            "C.Kat",
            "%",
            "C.%",
            "Gw"
        };
        return tab;
    }

    public static String[] getIneeCols() {
        String[] tab = new String[]{
            "LM",
            "C.Kat",
            "%",
            "C.%",
            "Gw"
        };
        return tab;
    }
    
        public static String[] getWallrathCols() {
        String[] tab = new String[]{
            "LM",
            "C.%",
            "Gw"
        };
        return tab;
    }

    public static String[] getColsForDostawca(int idDostawcy) {
        switch (idDostawcy) {
            case idSiemens:
                return getSiemensCols();
            case idJC:
                return getJCCols();
            case idInaserv:
                return getInaservCols();
            case idSoftwerk:
                return getSoftwerkCols();
            case idINEE:
                return getIneeCols();
            case idWallrath:
                return getWallrathCols();
            // An unknown id yields no columns, so a warehouse of that supplier adds nothing to the
            // table.
            default:
                return new String[]{};
        }
    }
}
