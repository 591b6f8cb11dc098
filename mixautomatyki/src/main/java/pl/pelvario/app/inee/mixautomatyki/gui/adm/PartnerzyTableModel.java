package pl.pelvario.app.inee.mixautomatyki.gui.adm;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import pl.pelvario.app.inee.mixautomatyki.model.PartnerDTO;
import pl.pelvario.tools.format.FormatHelper;

/**
 * Read-only model with one row per partner, in the order of the list given to setPartnerzy.
 */
public class PartnerzyTableModel extends AbstractTableModel
{

    private List<PartnerDTO> partnerzy;

    private final String[] columnNames = new String[] {
        "Kod", "Nazwa", "Rodzaj", "Opis", "Data wygaśnięcia", "Status"
    };

    /**
     * Keeps the caller's list and redraws the table.
     */
    public void setPartnerzy(List<PartnerDTO> partnerzy)
    {
        this.partnerzy = partnerzy;
        fireTableDataChanged();
    }

    public PartnerDTO getPartnerAtRow(int row)
    {
        return partnerzy.get(row);
    }

    @Override
    public int getRowCount()
    {
        return partnerzy != null ? partnerzy.size() : 0;
    }

    @Override
    public int getColumnCount()
    {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column)
    {
        return columnNames[column];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        PartnerDTO p = partnerzy.get(rowIndex);
        switch (columnIndex)
        {
            case 0:
                return p.getKodPartnera();
            case 1:
                return p.getNazwa();
            case 2:
                return "MIX: " + p.getNazwaRodzajuMix() + ", IPC: " + p.getNazwaRodzajuIpc() + ", ADAPTERS: " + p.getNazwaRodzajuAdapters();
            case 3:
                return p.getOpis();
            case 4:
                return p.getDataExp() != null ? FormatHelper.formatDateTime(p.getDataExp()) : "";
            case 5:
                return p.getStatus() != null ? (p.getStatus().equals("A") ? "aktywny" : "zablokowany") : "";
            default:
                return null;
        }
    }
}
