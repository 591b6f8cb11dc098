/*
 * Stores one search state for the history: the product list, selected product and row, the
 * criteria string that HistoryContainer compares, plus an icon and a tooltip.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;

import pl.pelvario.app.inee.mixautomatyki.model.ProduktDTO;

public class HistoryEntry {
    private List<ProduktDTO> produkty;
    private ProduktDTO selectedProduct;
    private String kryteria;
    private int selectedRow;
    private Icon icon;
    private String toolTipString;

    public List<ProduktDTO> getProdukty() {
        return produkty;
    }

    /**
     * Copies the given list into a new LinkedList, so later changes to the caller's list don't
     * alter the stored state; a null argument makes addAll throw. The getter returns this internal
     * copy itself.
     */
    public void setProdukty(List<ProduktDTO> produkty) {
        this.produkty = new LinkedList<ProduktDTO>();
        this.produkty.addAll(produkty);
    }

    public ProduktDTO getSelectedProduct() {
        return selectedProduct;
    }

    public void setSelectedProduct(ProduktDTO selectedProduct) {
        this.selectedProduct = selectedProduct;
    }

    public String getKryteria() {
        return kryteria;
    }

    public void setKryteria(String kryteria) {
        this.kryteria = kryteria;
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    public void setSelectedRow(int selectedRow) {
        this.selectedRow = selectedRow;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public String getToolTipString() {
        return toolTipString;
    }

    public void setToolTipString(String toolTipString) {
        this.toolTipString = toolTipString;
    }

}
