/*
 * Adapts a list of products to a three-column Swing table showing MLFB, producer and description
 * per row. The list is set later through setProdukty, and rows are read back by index with
 * getProduktAtRow.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import pl.pelvario.app.inee.mixautomatyki.model.ProduktDTO;

public class WynWyszTableModel extends AbstractTableModel {

    private final String[] columnNames;
    /**
     * Must stay equal to the length of columnNames, so changing one means changing the other.
     */
    private final int nbOfColumns;
    private List<ProduktDTO> produkty;
    
    public WynWyszTableModel() {
        nbOfColumns = 3;
        columnNames = new String[]{"MLFB", "Producent", "Opis"};
    }
    
    @Override
    public int getRowCount() {
        // With no list set, the table shows zero rows.
        if (getProdukty() == null) {
            return 0;
        } else {
            return getProdukty().size();
        }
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
        // Column indexes at or past the column count are rejected with IllegalArgumentException.
        if (columnIndex < nbOfColumns ) {
            ProduktDTO produkt = getProdukty().get(rowIndex);
            switch (columnIndex) {
                case 0:
                    return produkt.getMlfb();
                case 1:
                    return produkt.getProducent();
                case 2:
                    return produkt.getOpis();
                default:
                    throw new IllegalArgumentException();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    public ProduktDTO getProduktAtRow(int rowIndex) {
        return produkty.get(rowIndex);
    }

    public List<ProduktDTO> getProdukty() {
        return produkty;
    }

    /**
     * Replaces the list reference without firing a table event, so the caller has to refresh the
     * view.
     */
    public void setProdukty(List<ProduktDTO> produkty) {
        this.produkty = produkty;
    }

    
    
    
}
