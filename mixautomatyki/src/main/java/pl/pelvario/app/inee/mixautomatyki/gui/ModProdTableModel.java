/*
 * Backs a three-column table (MLFB, Producent, Opis) with a list of ProduktDTO that stays null
 * until setProdukty is called. getValueAt reads straight from that list. The mutators change the
 * same list in place and then fire table events so the view repaints. Table rows map one to one
 * onto list indices, which getProduktyByIndexes, removeRows and removeRow rely on. transferId is
 * only stored and returned here.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.util.LinkedList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import pl.pelvario.app.inee.mixautomatyki.model.ProduktDTO;

/**
 * Model tabeli wiązań
 */
public class ModProdTableModel extends AbstractTableModel   {
    private final String[] columnNames;
    private final int nbOfColumns;
    private int transferId;
    private List<ProduktDTO> produkty;

    public ModProdTableModel() {
        nbOfColumns=3;
        
        columnNames = new String[] {
            "MLFB",
            "Producent",
            "Opis"
        };
    }

    public int getTransferId() {
        return transferId;
    }

    public void setTransferId(int transferId) {
        this.transferId = transferId;
    }




    @Override
    public int getRowCount() {
        if (getProdukty()==null) return 0;
        return getProdukty().size();
    }

    @Override
    public int getColumnCount() {
        return nbOfColumns;
    }

    @Override
    public String getColumnName(int i) {
        return columnNames[i];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // With no list or an empty list, every cell reads as "", so getColumnClass still gets a
        // String from row 0 on an empty table.
        if (getRowCount()==0)//gdy jak nie ma danych!
            return "";
        

        if (rowIndex>getRowCount()) //wyjatek!
            return "";

        if (columnIndex < nbOfColumns){
        }else{
            throw new IllegalArgumentException();
        }

        ProduktDTO produkt=null;

        // Gives a row past the end a blank product so the cell shows "" instead of throwing; for
        // example, with 3 products rowIndex 3 passes the check above (3 > 3 is false) and lands
        // here.
        if (getProdukty().size()<=rowIndex){
            //przypadek wyjatkowy by nie bylo exception
            produkt=new ProduktDTO();
            produkt.setMlfb("");
            produkt.setOpis("");
            produkt.setProducent("");
        }else{
            produkt=getProdukty().get(rowIndex);
        }
        
        switch(columnIndex){
            case 0: return produkt.getMlfb();
            case 1: return produkt.getProducent();
            case 2: return produkt.getOpis();
            default:
                throw new IllegalArgumentException();
        }

    }

    /**
     * Pobierz produkt z danej linii
     * @param rowIndex nr linii tabeli
     * @return wstazywany produkt
     */
    
    public ProduktDTO getProduktAtRow(int rowIndex) {
        return produkty.get(rowIndex);
    }

    public List<ProduktDTO> getProdukty() {
        return produkty;
    }

    public void setProdukty(List<ProduktDTO> produkty) {
        // Keeps the caller's list itself rather than a copy, so later changes made through this
        // model also show up in that list.
        this.produkty = produkty;
        fireTableDataChanged();
    }

    /**
     * Appends to the list given to setProdukty, so that must have been called first with a
     * modifiable list.
     */
    public void addProdukty(List<ProduktDTO> p) {
        produkty.addAll(p);
        fireTableDataChanged();
    }



    /**
     * Removes from the last array entry down so earlier removals do not shift indices still to
     * come; this holds only for ascending indices, e.g. [1,4] removes 4 and then 1.
     */
    public void removeRows(int[] indices){
        for (int i=indices.length-1; i>=0; i--){
            produkty.remove(indices[i]);
        }
        fireTableDataChanged();
    }
    
    public void removeAllRows(){
        int rowCount=getRowCount();
        
        // Walks from the last row to the first, and each removeRow fires its own single-row delete
        // event before the final full refresh.
        for (int i=rowCount-1; i >=0; i--){
            removeRow(i);
        }
        
        fireTableDataChanged();
        System.out.println();
        
    }
    
    public List<ProduktDTO> getProduktyByIndexes(int[] indicates){
        List<ProduktDTO> selectedProducts=new LinkedList<>();
        for (int i=0; i < indicates.length; i++){
            selectedProducts.add(produkty.get(indicates[i]));
        }
        return selectedProducts;
    }
    
    public void removeRow(int row){
        // Removes by object, not by index, so List.remove drops the first element equal to that
        // row's product.
        produkty.remove(getProduktAtRow(row));
        fireTableRowsDeleted(row, row);
    }
    
    @Override
    public Class getColumnClass(int col) {
         return getValueAt(0,col).getClass();
    }    
     
}
