/*
 * Table model that shows a list of UzytkownikDTO as six read-only columns: login, first name, last
 * name, status, update date and updating operator. The dialog installs the list with
 * setUzytkownicy and then fires a data change, and getPartnerAtRow gives back the DTO behind a
 * row.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.adm;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import pl.pelvario.app.inee.mixautomatyki.model.UzytkownikDTO;
import pl.pelvario.tools.format.FormatHelper;

public class UzytkownicyTableModel extends AbstractTableModel
{

    /**
     * Null until setUzytkownicy is called, and it then counts as zero rows. The caller's list is
     * stored, not copied.
     */
    private List<UzytkownikDTO> uzytkownicy;
    
    private final String[] columnNames = new String[] {
      "Login", "Imię", "Nazwisko", "Status", "Data akt.", "Operator akt."  
    };
    
    public void setUzytkownicy(List<UzytkownikDTO> uzytkownicy)
    {
        this.uzytkownicy = uzytkownicy;
    }
    
    public List<UzytkownikDTO> getUzytkownicy()
    {
        return uzytkownicy;
    }

    @Override
    public int getRowCount()
    {
        if (uzytkownicy != null)
        {
            return uzytkownicy.size();
        }
        return 0;
    }

    @Override
    public int getColumnCount()
    {
        return columnNames.length;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        // Any index at or past the column count is rejected here, and a negative index reaches the
        // switch's default, so both throw IllegalArgumentException.
        if (columnIndex < columnNames.length)
        {
            UzytkownikDTO u = uzytkownicy.get(rowIndex);
            
            switch (columnIndex)
            {
            case 0:
                return u.getLogin();
            case 1:
                return u.getImie();
            case 2:
                return u.getNazwisko();
            case 3:
                // Status "A" shows as aktywny, any other non-null code as nieaktywny, and null as
                // an empty cell.
                return u.getStatus() != null ? (u.getStatus().equals("A")?"aktywny":"nieaktywny") : "";
            case 4:
                return u.getDataAkt() != null ? FormatHelper.formatDateTime(u.getDataAkt()) : "";
            case 5:
                return u.getOperAkt();
            default:
                throw new IllegalArgumentException();
            }
        }
        else
        {
            throw new IllegalArgumentException();
        }
    }

    /**
     * No bounds check, so an index outside the list fails in List.get.
     */
    UzytkownikDTO getPartnerAtRow(int selectedRow)
    {
        return uzytkownicy.get(selectedRow);
    }
    
    @Override
    public String getColumnName(int i)
    {
        return columnNames[i];
    }
}
