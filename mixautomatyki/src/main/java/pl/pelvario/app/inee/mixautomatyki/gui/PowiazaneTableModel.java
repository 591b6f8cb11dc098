/*
 * Holds the rows for the table drawn by PowiazaneTableCellRenderer: a list of ProduktDTO that
 * starts empty, shown in four columns. Only MLFB and Opis carry text; the first and last columns
 * return "" so the renderer can fill them with icons. Heading rows are ordinary ProduktDTO entries
 * in the same list, which the renderer tells apart by their MLFB. The three counts set through
 * setNumOf... are only stored. Every mutator except addProduct changes the list in place and then
 * fires a table event.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import pl.pelvario.app.inee.mixautomatyki.model.ProduktDTO;

/**
 * Model tabeli wiązań
 */
public class PowiazaneTableModel extends AbstractTableModel   {
    private final String[] columnNames;
    private final int nbOfColumns;
    private int numOfAkcesoria, numOfPowiazane, numOfNastepcy;
    /**
     * Starts as an empty ArrayList so that addProduct and addAllProdukty work before any
     * setProdukty; setProdukty then swaps in the caller's list without copying it.
     */
    private List<ProduktDTO> produkty = new ArrayList<ProduktDTO>();
    

    public PowiazaneTableModel() {
        nbOfColumns=4;
        columnNames = new String[] {
            "Obraz",
            "MLFB",
            "Opis",
            ""
        };
    }

    public void setNumOfAkcesoria(int numOfAkcesoria) {
        this.numOfAkcesoria = numOfAkcesoria;
    }

    public void setNumOfPowiazane(int numOfPowiazane) {
        this.numOfPowiazane = numOfPowiazane;
    }

    public void setNumOfNastepcy(int numOfNastepcy) {
        this.numOfNastepcy = numOfNastepcy;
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
        // Only columns 0 to 3 are accepted; this is checked before any row lookup.
        if (columnIndex < nbOfColumns){

        }else{
            throw new IllegalArgumentException();
        }

        ProduktDTO produkt=null;

        // Gives a row past the end a blank product so the cell reads "" instead of throwing; for
        // example, with 2 products rowIndex 2 lands here.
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
            case 0: return "";
            case 1: return produkt.getMlfb();
            case 2: return produkt.getOpis();
            case 3: return "";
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
        this.produkty = produkty;
        fireTableDataChanged();
    }

    /**
     * Fires no event, so the view does not see the new row until a later call such as
     * addAllProdukty or setProdukty fires one.
     */
    public void addProduct(ProduktDTO p){
        produkty.add(p);
    }
    
    public void addAllProdukty(List<ProduktDTO> p) {
        produkty.addAll(p);
        fireTableDataChanged();
    }



    /**
     * Deletes from the last array entry down so earlier removals do not shift indices still to
     * come, which assumes the indices are ascending, e.g. [0,2] removes 2 and then 0.
     */
    public void removeRows(int[] indices){
        for (int i=indices.length-1; i>=0; i--){
            produkty.remove(indices[i]);
        }
        fireTableDataChanged();
    }
    
    public void removeAllRows(){
        int rowCount=getRowCount();
        
        for (int i=rowCount-1; i >=0; i--){
            removeRow(i);
        }
        
        fireTableDataChanged();
        System.out.println();
        
    }
    
    public List<ProduktDTO> getProduktyByIndexes(int[] indicates){
        List<ProduktDTO> selectedProducts=new LinkedList<ProduktDTO>();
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
