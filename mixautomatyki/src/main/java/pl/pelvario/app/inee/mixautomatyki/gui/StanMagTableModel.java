/*
 * Turns a flat list of available products into a pivot table with one row per distinct variant
 * and, for each distinct warehouse, a block of columns whose headers come from that supplier's
 * list in StanMagTableConfig. setDostProdList stores the list and rebuilds the sorted variant,
 * supplier and warehouse lists and the header list, which the DefaultTableModel overrides then
 * read. getValueAt finds a cell's warehouse block by summing block widths and looks up the product
 * for that variant, supplier and warehouse. It then passes the cell's position inside the block to
 * a per-supplier formatter, which renders quantity, catalogue price with currency symbol,
 * discount, discounted price, warranty or date.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import pl.pelvario.app.inee.mixautomatyki.model.DostawcaDTO;
import pl.pelvario.app.inee.mixautomatyki.model.DostepnyProduktDTO;
import pl.pelvario.app.inee.mixautomatyki.model.MagazynDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WariantDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.InaservDateConverter;

public class StanMagTableModel extends DefaultTableModel {

    /**
     * Header of every model column in order: "Wariant" first, then each warehouse block. It is
     * null until setDostProdList runs, so getColumnCount and getColumnName need that call first.
     */
    private LinkedList<String> columnNamesList;
    private DostepnyProduktDTO[][] dostProdTab;
    private List<DostepnyProduktDTO> dostProdList;
    private List<WariantDTO> wariantyList;
    private List<DostawcaDTO> dostawcyList;
    private List<MagazynDTO> magazynyList;
    /**
     * Maps a currency code to its display symbol; a code missing here makes price cells end in the
     * text null, because string concatenation prints a null lookup that way.
     */
    private HashMap<String, String> symboleWalutMap;
    private int lbKolumnWMag;

    public StanMagTableModel() {
        initSymboleWalutMap();
    }

    /**
     * LISTA UNIKALNYCH WARIANTÓW (posortowana)
     */
    private void generateUniqueWariantList() {
        // Duplicates are detected through WariantDTO.equals via contains, and sorting needs
        // WariantDTO to be Comparable; the sorted order fixes the row order.
        wariantyList = new LinkedList<WariantDTO>();
        for (DostepnyProduktDTO dostProd : this.getDostProdList()) {
            if (!wariantyList.contains(dostProd.getWariant())) {
                wariantyList.add(dostProd.getWariant());
            }
        }
        Collections.sort(wariantyList);
    }

    private void initSymboleWalutMap() {
        symboleWalutMap = new HashMap<String, String>();
        symboleWalutMap.put("EUR", "€");
        symboleWalutMap.put("USD", "$");
        symboleWalutMap.put("PLN", "zł");
    }

    /**
     * LISTA UNIKALNYCH DOSTAWCÓW (posortowana)
     */
    private void generateUniqueDostawcaList() {
        dostawcyList = new LinkedList<DostawcaDTO>();
        for (DostepnyProduktDTO dostProd : this.getDostProdList()) {
            if (!dostawcyList.contains(dostProd.getDostawca())) {
                this.getDostawcyList().add(dostProd.getDostawca());
            }
        }
        Collections.sort(this.getDostawcyList());
    }

    private void generateUniqueMagazynList() {
        magazynyList = new LinkedList<MagazynDTO>();
        for (DostepnyProduktDTO dostProd : this.getDostProdList()) {
            if (!magazynyList.contains(dostProd.getMagazyn())) {
                this.getMagazynyList().add(dostProd.getMagazyn());
            }
        }
        // The sorted warehouse order fixes the left-to-right order of the column blocks;
        // getValueAt and getIdxsForColumn walk the list in this same order.
        Collections.sort(this.getMagazynyList());
    }

    private void generateColumnNamesTab() {

        // Rebuilt from scratch each time, so a new product list never keeps headers left over from
        // the previous one.
        columnNamesList = new LinkedList<String>();

        columnNamesList.add("Wariant");

        // Example: a Siemens warehouse followed by a JC warehouse gives Wariant, C.Kat, %, C.%,
        // Gw, LM, C.Kat, %, C.%, Gw, which is 10 columns in all.
        for (MagazynDTO mag : magazynyList) {
            String tab[] = StanMagTableConfig.getColsForDostawca(mag.getIdDostawcy());
            for (int i = 0; i < tab.length; i++) {
                columnNamesList.add(tab[i]);
            }
        }
    }

    @Override
    public int getRowCount() {
        // Before any product list is set there are no variants, so the table reports zero rows
        // instead of failing.
        if (wariantyList != null) {
            return wariantyList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getColumnCount() {
        return columnNamesList.size();
    }

    @Override
    public String getColumnName(int i) {
        return columnNamesList.get(i);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        if (columnIndex == 0) {
            return wariantyList.get(rowIndex).getNazwa();
        } else {
            DostepnyProduktDTO dostProd = null;
            // Column 0 is the variant name, so block columns start at 1; after the loop, idx is
            // the last column index of the block that owns columnIndex.
            int idWariantu = wariantyList.get(rowIndex).getIdWariantu();
            int idDostawcy = -1;
            int idMagazynu = -1;
            int idx = 0;
            // Example: a Siemens block of 4 columns then an Inaserv block of 6. For columnIndex 6,
            // idx first becomes 4, which is too small, then 10, so the Inaserv warehouse owns the
            // column.
            for (MagazynDTO mag : magazynyList) {
                idx = idx + StanMagTableConfig.getColsForDostawca(mag.getIdDostawcy()).length;
                if (columnIndex <= idx) {
                    idMagazynu = mag.getIdMagazynu();
                    idDostawcy = mag.getIdDostawcy();
                    break;
                }
            }

            //znalezienie odpowiedniego produktu
            for (DostepnyProduktDTO x : dostProdList) {
                // Linear scan in which the first product matching supplier, warehouse and variant
                // wins, so any later duplicate never shows.
                if (x.getDostawca().getIdDostawcy() == idDostawcy && x.getMagazyn().getIdMagazynu() == idMagazynu && x.getWariant().getIdWariantu() == idWariantu) {
                    dostProd = x;
                    break;
                }
            }

            // Converts the table column into a 0-based position inside the block. For columnIndex
            // 6 in the example, 6 - (10 - 6 + 1) = 1, which Inaserv's list maps to C.Kat.
            int idxPrev = columnIndex - (idx - StanMagTableConfig.getColsForDostawca(idDostawcy).length + 1);
            if (dostProd != null) {

                // Each formatter's case numbers must follow its supplier's header order in
                // StanMagTableConfig, because the position was computed from that same list.
                switch (idDostawcy) {
                    case StanMagTableConfig.idSiemens:
                        return getSiemensColumnValue(dostProd, idxPrev);
                    case StanMagTableConfig.idInaserv:
                        return getInaservColumnValue(dostProd, idxPrev);
                    case StanMagTableConfig.idJC:
                        return getJCColumnValue(dostProd, idxPrev);
                    case StanMagTableConfig.idSoftwerk:
                        return getSoftwerkColumnValue(dostProd, idxPrev);
                    case StanMagTableConfig.idINEE:
                        return getIneeColumnValue(dostProd, idxPrev);
                    case StanMagTableConfig.idWallrath:
                        return getWallrathColumnValue(dostProd, idxPrev);
                    default:
                        return "?";
                }

            } else {
                // A variant that this warehouse does not carry shows as an empty cell.
                return "";
            }

        }

    }

    /**
     * @return the dostProdList
     */
    public List<DostepnyProduktDTO> getDostProdList() {
        return dostProdList;
    }

    /**
     * Can return null only when no product has the row's variant, which cannot happen for a valid
     * row of the current list, since every variant in wariantyList came from one of its products.
     */
    public DostepnyProduktDTO getProduktAtRow(int rowIndex) {
        // A row is a variant, so this is the first product of the row's variant.
        for (DostepnyProduktDTO x : dostProdList) {
            if (x.getWariant().getIdWariantu() == wariantyList.get(rowIndex).getIdWariantu()) {
                return x;
            }
        }
        return null;
    }

    /**
     * @param dostProdList the dostProdList to set
     */
    public void setDostProdList(List<DostepnyProduktDTO> dostProdList) {
        this.dostProdList = dostProdList;
        // Order matters here: generateColumnNamesTab reads magazynyList, so it must run after
        // generateUniqueMagazynList. A null list fails in the first loop.
        generateUniqueWariantList();
        generateUniqueDostawcaList();
        generateUniqueMagazynList();
        generateColumnNamesTab();
    }

    /**
     * @return the dostawcyList
     */
    public List<DostawcaDTO> getDostawcyList() {
        return dostawcyList;
    }

    /**
     * @return the magazynyList
     */
    public List<MagazynDTO> getMagazynyList() {
        return magazynyList;
    }

    /**
     * JC block: LM shows the quantity followed by getLbTestowanych in parentheses; the other
     * positions format as they do for the other suppliers.
     */
    private String getJCColumnValue(DostepnyProduktDTO dostProd, int i) {
        switch (i) {
            case 0: {
                //LM
                return String.format("%.2f", dostProd.getIlosc()) + " (" + String.format("%.2f", dostProd.getLbTestowanych()) + ")";
            }
            // %.2f uses the default locale, so the decimal separator follows system settings; for
            // example 12.5 in EUR renders as 12.50 € or 12,50 €.
            case 1: {
                //C.Kat
                return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
            }
            // %d needs getRabat to return an integral type; a floating value would throw
            // IllegalFormatConversionException.
            case 2: {
                //%
                return String.format("%d", dostProd.getRabat());
            }
            case 3: {
                //C.%
                if (dostProd.getRabat() == 0) {
                    return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
                } else {
                    // Widened to double so that dividing by 100 keeps the fraction; with integers
                    // 15 / 100 would be 0 and no discount would show.
                    double rabatD = dostProd.getRabat();
                    if (rabatD > 0) {
                        // Example: catalogue price 200.00 and discount 15 give 200 - 200 * 0.15 =
                        // 170.00. A zero or negative discount shows the catalogue price unchanged.
                        return String.format("%.2f", dostProd.getCenaKat() - dostProd.getCenaKat() * (rabatD / 100)) + " " + symboleWalutMap.get(dostProd.getWaluta());
                    } else if (rabatD < 0) {
                        return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
                    } else {
                        return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
                    }
                }
            }
            // Warranty text as stored, or an empty cell when none is set.
            case 4:
                //Gw
                if (dostProd.getGwarancja().getMcGwarancji() != null) {
                    return dostProd.getGwarancja().getMcGwarancji();
                } else {
                    return "";
                }
            // Any position past the supplier's header list renders as ?.
            default:
                return "?";
        }
    }

    /**
     * Same layout as JC, except that LM shows only the quantity.
     */
    private String getSoftwerkColumnValue(DostepnyProduktDTO dostProd, int i) {
        switch (i) {
            case 0: {
                //LM
                return String.format("%.2f", dostProd.getIlosc());
            }
            case 1: {
                //C.Kat
                return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
            }
            case 2: {
                //%
                return String.format("%d", dostProd.getRabat());
            }
            case 3: {
                //C.%
                if (dostProd.getRabat() == 0) {
                    return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
                } else {
                    double rabatD = dostProd.getRabat();
                    if (rabatD > 0) {
                        return String.format("%.2f", dostProd.getCenaKat() - dostProd.getCenaKat() * (rabatD / 100)) + " " + symboleWalutMap.get(dostProd.getWaluta());
                    } else if (rabatD < 0) {
                        return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
                    } else {
                        return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
                    }
                }

            }
            case 4:
                //Gw
                if (dostProd.getGwarancja().getMcGwarancji() != null) {
                    return dostProd.getGwarancja().getMcGwarancji();
                } else {
                    return "";
                }
            default:
                return "?";
        }
    }

    /**
     * Same positions as Softwerk: LM, C.Kat, %, C.% and Gw.
     */
    private String getIneeColumnValue(DostepnyProduktDTO dostProd, int i) {
        switch (i) {
            case 0: {
                //LM
                return String.format("%.2f", dostProd.getIlosc());
            }
            case 1: {
                //C.Kat
                return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
            }
            case 2: {
                //%
                return String.format("%d", dostProd.getRabat());
            }
            case 3: {
                //C.%
                if (dostProd.getRabat() == 0) {
                    return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
                } else {
                    double rabatD = dostProd.getRabat();
                    if (rabatD > 0) {
                        return String.format("%.2f", dostProd.getCenaKat() - dostProd.getCenaKat() * (rabatD / 100)) + " " + symboleWalutMap.get(dostProd.getWaluta());
                    } else if (rabatD < 0) {
                        return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
                    } else {
                        return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
                    }
                }

            }
            case 4:
                //Gw
                if (dostProd.getGwarancja().getMcGwarancji() != null) {
                    return dostProd.getGwarancja().getMcGwarancji();
                } else {
                    return "";
                }
            default:
                return "?";
        }
    }

    /**
     * Siemens has no LM column, so each case sits one position lower than for JC: 0 is the
     * catalogue price and 3 is the warranty.
     */
    private String getSiemensColumnValue(DostepnyProduktDTO dostProd, int i) {
        switch (i) {
            case 0: {
                //cenaKat
                return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
            }
            case 1: {
                //%
                return String.format("%d", dostProd.getRabat());
            }
            case 2: {
                //C.%
                if (dostProd.getRabat() == 0) {
                    return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
                } else {
                    double rabatD = dostProd.getRabat();
                    if (rabatD > 0) {
                        return String.format("%.2f", dostProd.getCenaKat() - dostProd.getCenaKat() * (rabatD / 100)) + " " + symboleWalutMap.get(dostProd.getWaluta());
                    } else if (rabatD < 0) {
                        return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
                    } else {
                        return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
                    }
                }
            }
            case 3:
                //Gw
                if (dostProd.getGwarancja().getMcGwarancji() != null) {
                    return dostProd.getGwarancja().getMcGwarancji();
                } else {
                    return "";
                }
            default:
                return "?";
        }
    }

    /**
     * Inaserv adds a sixth position, the update date, which InaservDateConverter renders from
     * getAktualizacja.
     */
    private String getInaservColumnValue(DostepnyProduktDTO dostProd, int i) {
        switch (i) {
            case 0: {
                //LM
                return String.format("%.2f", dostProd.getIlosc());
            }
            case 1: {
                //cenaKat
                return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
            }
            case 2: {
                //%
                return String.format("%d", dostProd.getRabat());
            }
            case 3: {
                //C.%
                if (dostProd.getRabat() == 0) {
                    return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
                } else {
                    double rabatD = dostProd.getRabat();
                    if (rabatD > 0) {
                        return String.format("%.2f", dostProd.getCenaKat() - dostProd.getCenaKat() * (rabatD / 100)) + " " + symboleWalutMap.get(dostProd.getWaluta());
                    } else if (rabatD < 0) {
                        return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
                    } else {
                        return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
                    }
                }
            }
            case 4:
                //Gw
                if (dostProd.getGwarancja().getMcGwarancji() != null) {
                    return dostProd.getGwarancja().getMcGwarancji();
                } else {
                    return "";
                }
            case 5:
                //D.Akt
                return InaservDateConverter.getDateString(dostProd.getAktualizacja());
            default:
                return "?";
        }
    }

    /**
     * Wallrath shows only three columns, so position 1 is already the discounted price and there
     * is no catalogue price or discount column. The return type is Object, but every branch yields
     * a String.
     */
    private Object getWallrathColumnValue(DostepnyProduktDTO dostProd, int i) {
        switch (i) {
            case 0: {
                //LM
                return String.format("%.2f", dostProd.getIlosc());
            }
            case 1: {
                //C.%
                if (dostProd.getRabat() == 0) {
                    return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
                } else {
                    double rabatD = dostProd.getRabat();
                    if (rabatD > 0) {
                        return String.format("%.2f", dostProd.getCenaKat() - dostProd.getCenaKat() * (rabatD / 100)) + " " + symboleWalutMap.get(dostProd.getWaluta());
                    } else if (rabatD < 0) {
                        return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
                    } else {
                        return String.format("%.2f", dostProd.getCenaKat()) + " " + symboleWalutMap.get(dostProd.getWaluta());
                    }
                }
            }
            case 2:
                //Gw
                if (dostProd.getGwarancja().getMcGwarancji() != null) {
                    return dostProd.getGwarancja().getMcGwarancji();
                } else {
                    return "";
                }
            default:
                return "?";
        }
    }

    /**
     * Lists every model column index whose header equals colName, counting from 1 because column 0
     * is the variant name. Example: Siemens then JC blocks give [4, 9] for Gw and an empty list
     * for D.Akt. It needs setDostProdList first, because magazynyList is null before that.
     */
    public List<Integer> getIdxsForColumn(String colName) {
        List<Integer> idxs = new LinkedList<Integer>();
        int i = 1;

        for (MagazynDTO mag : this.magazynyList) {
            String[] colNames = StanMagTableConfig.getColsForDostawca(mag.getIdDostawcy());

            for (String colName1 : colNames) {
                // Null-safe comparison; a null colName matches only null headers, and the config
                // lists contain none.
                if (colName1 == null ? colName == null : colName1.equals(colName)) {
                    idxs.add(i);
                }
                // Advances for every header, matched or not, so i always equals the model column
                // index.
                i++;
            }
        }

        return idxs;
    }
} //Koniec modelu
