/*
 * Renders table cells with a tooltip chosen by the text of the row product's variant, looked up in
 * a map the caller supplies.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import pl.pelvario.app.inee.mixautomatyki.model.WynikWyszukiwaniaDlaPartneraDTO;

class WariantCellRenderer extends DefaultTableCellRenderer{
        
        Map<String, String> tips = new HashMap<String, String>();

        /**
         * Replaces the initial empty map with the caller's raw-typed map, whose keys and values
         * must be strings for the lookup to work.
         */
        public WariantCellRenderer(Map tips) {
            this.tips = tips;
        }
        
        private void changeToolTip(WynikWyszukiwaniaDlaPartneraDTO produkt) {
            if(!produkt.getWariant().isEmpty()) {
                // A variant with no entry in the map yields null, which turns the tooltip off.
                this.setToolTipText(tips.get(produkt.getWariant()));
            } else {
                this.setToolTipText("");
            }
        }


        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
            
            // Requires the table to use WynWyszDlaPartnerTableModel; any other model throws
            // ClassCastException.
            WynWyszDlaPartnerTableModel model = (WynWyszDlaPartnerTableModel)table.getModel();
            WynikWyszukiwaniaDlaPartneraDTO produkt = model.getProduktAtRow(row);
            changeToolTip(produkt);
            
            return this;
        }
    }
