/*
 * Table model that turns WniosekRejInstDTO objects into six display columns: id, partner,
 * installation description, user, registration date and a status word. The dialog passes the whole
 * list in through setPartnerzy and must fire the change event itself. getWniosekAtRow returns the
 * object behind a view row, which lets the dialog act on the selection.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.adm;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import pl.pelvario.app.inee.mixautomatyki.model.WniosekRejInstDTO;
import pl.pelvario.tools.format.FormatHelper;

/**
 * Model tabeli na wnioski o rejestrację partnera/instalacji
 */
public class WnioskiRejTableModel extends AbstractTableModel {

    /**
     * Stays null until setPartnerzy is called; getRowCount then reports 0, so the table never asks
     * getValueAt for a row.
     */
    private List<WniosekRejInstDTO> wnioski;
    private final String[] columnNames = {"Id wniosku", "Partner", "Instalacja", "Użytkownik", "Data rej.", "Status"};

    /**
     * Keeps the caller's list by reference and fires no event; the caller has to call
     * fireTableDataChanged afterwards.
     */
    public void setPartnerzy(List<WniosekRejInstDTO> wnioski) {
        this.wnioski = wnioski;
    }

    @Override
    public int getRowCount() {
        if (wnioski != null) {
            return wnioski.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        // Column indexes 6 and higher are rejected with IllegalArgumentException.
        if (columnIndex < columnNames.length) {

            WniosekRejInstDTO wniosek = wnioski.get(rowIndex);
            String imie = wniosek.getImie();
            if (imie == null) {
                imie = "";
            }
            String nazwisko = wniosek.getNazwisko();
            if (nazwisko == null) {
                nazwisko = "";
            }
            
            // A null or unrecognised status code is shown as "?"; "A", "O" and "N" become Polish
            // status words.
            String status = "?";
            if(wniosek.getStatus() != null ) {
                if(wniosek.getStatus().equals("A")) {
                    status = "zaakceptowany";                    
                } else if(wniosek.getStatus().equals("O")) {
                    status = "odrzucony";                    
                } else if(wniosek.getStatus().equals("N")) {
                    status = "nowy";                    
                }
            }

            switch (columnIndex) {

                case 0:
                    return wniosek.getIdWniosku();
                case 1:
                    return wniosek.getKodPartnera() + " (" + wniosek.getNazwaPartnera() + ")";
                case 2:
                    return wniosek.getOpis();
                case 3:
                    // Missing first or last names become empty strings, so a null first name with
                    // surname S and login L shows as " S (L)" with a leading space.
                    return imie + " " + nazwisko + " (" + wniosek.getLogin() + ")";
                case 4:
                    // The timestamp is formatted through FormatHelper from its millisecond value;
                    // a missing date gives an empty cell.
                    return (wniosek.getDataRej() != null ? FormatHelper.formatDateTime(wniosek.getDataRej().getTime()) : "");
                case 5:
                    return status;
                default:
                    throw new IllegalArgumentException();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public String getColumnName(int i) {
        return columnNames[i];
    }

    public WniosekRejInstDTO getWniosekAtRow(int selectedRow) {
        // The dialog passes the table's selected row directly, so the index refers to the order of
        // the sorted list given to setPartnerzy.
        return wnioski.get(selectedRow);
    }
}
