/*
 * Draws each cell of a table whose model must be a PowiazaneTableModel, fetching the row's
 * ProduktDTO from that model on every call. Rows whose MLFB is one of three section headings are
 * painted gray with a top border only and no icon. Other rows follow the table's selection
 * colours, show a scaled product image in column 0 when the product id is a key in the icon map,
 * and show an expand icon in column 3. A single instance paints every cell, so each call sets
 * alignment, tooltip, border, background, icon and text again before returning itself.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import pl.pelvario.app.inee.mixautomatyki.model.ProduktDTO;
import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;

/**
 * Renderer linii tabeli wiązań
 */
public class PowiazaneTableCellRenderer extends DefaultTableCellRenderer{
    private final Color gridColor;
    /**
     * Recomputed on every call, so it carries nothing from one cell to the next.
     */
    private boolean greyRow=false;
    private Image productFullImage;
    private ImageIcon icon;
    /**
     * Only the map's keys are looked at; the picture drawn comes from the product's own getImg,
     * not from the map's values.
     */
    private Map<Integer,ImageIcon>iconMap; //do ladowania obrazow rozdzielnie

    /**
     * Konstruktor
     * @param iconMap mapa problemu do dosylania obrazow rozdzielnie po komorkach
     */
    
    public PowiazaneTableCellRenderer(Map iconMap) {
        super(); 
        gridColor = UIManager.getColor("Table.gridColor");
        this.iconMap=iconMap;
    }
    
    public Map<Integer, ImageIcon> getIconMap() {
        return iconMap;
    }

    public void setIconMap(Map<Integer, ImageIcon> iconMap) {
        this.iconMap = iconMap;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, 
                                  boolean isSelected, boolean hasFocus, int row, int column) {
        
        setHorizontalAlignment(SwingConstants.LEFT);

        // The row index is passed to the model unchanged, and the cast fails if the table uses any
        // other model class.
        PowiazaneTableModel mod=(PowiazaneTableModel) table.getModel();
        ProduktDTO p=mod.getProduktAtRow(row);
        
        // Heading rows are ordinary list entries, recognised only by these exact MLFB texts.
        if (p.getMlfb().equals("Powiązane") || p.getMlfb().equals("Następcy") || p.getMlfb().equals("Akcesoria")){
            greyRow=true;
        }else{
            greyRow=false;
        }
        
        if (column==3){
            setToolTipText("Pokaż opis w całości");   
        }else{
            setToolTipText("");  
        }
        
        if (greyRow){
            setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, gridColor));
            setBackground(java.awt.Color.GRAY);
            setIcon(null);
        }else{
            
            
            if (isSelected){
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }else{
                setBackground(table.getBackground());
                setForeground(table.getForeground());
            }
            
            setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 0, 0, gridColor));
            
            // The image is rescaled through ImgTool.fitToFast with 50 and 30 each time the cell is
            // painted.
            if (column==0 && iconMap.containsKey(p.getIdProduktu())){
                ImageIcon ii=new ImageIcon(ImgTool.fitToFast(p.getImg(), 50, 30));
                setIcon(ii);
                setHorizontalAlignment(SwingConstants.CENTER);
            }else if (column==3){
                //przycisk
                ImageIcon ii=new ImageIcon(ImgTool.getExpandText());
                setIcon(ii);
                setHorizontalAlignment(SwingConstants.CENTER);
            }else{
                setIcon(null);
            }
        }
        
        // The model returns "" for columns 0 and 3, so icon cells get no text beside their icon.
        setText((String) value);

        return this;
     }    
}
