/*
 * Runs a modal dialog that edits a draft category tree kept by a remote service, under an edit
 * lock that is taken while the dialog is built and checked again before most edits. The same list
 * of WezelDTO objects fills three trees, which must keep the same shape and names: leftTree is the
 * one edited, rightTree is a second view used as the source of moved products, and the hidden
 * ownTreeStructure is what gets saved. Node contents (products and picture) are cached by node id
 * in mainTreeHistory when first read from the service. Once changed, they move to modTreeHistory
 * and are mirrored in a temporary JSON file. Service work such as loading, saving, publishing or
 * deleting the draft runs in worker objects that show the busy glass pane first and hide it when
 * done.
 */
package pl.pelvario.app.inee.mixautomatyki.gui.tree;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import javax.imageio.ImageIO;
import javax.swing.DropMode;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.TransferHandler;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.ParseException;

import pl.pelvario.app.inee.mixautomatyki.LoggedUserContainer;
import pl.pelvario.app.inee.mixautomatyki.dao.StrukturaDrzewaDAOWS;
import pl.pelvario.app.inee.mixautomatyki.gui.ModProdTableModel;
import pl.pelvario.app.inee.mixautomatyki.model.BlokujacyUzytkownik;
import pl.pelvario.app.inee.mixautomatyki.model.ProduktDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WezelDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WynikiAkcjiNaDrzewie;
import pl.pelvario.app.inee.mixautomatyki.model.WynikiWyszukiwaniaNieprzypisanychProd;
import pl.pelvario.app.inee.mixautomatyki.utils.BackgroundWorker;
import pl.pelvario.app.inee.mixautomatyki.utils.FormatHelper;
import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.ws.inee.mixautomatyki.mixservice.MIXServiceStub;
import pl.pelvario.app.inee.mixautomatyki.gui.MixAutomatykiMainWnd;
import pl.pelvario.app.inee.mixautomatyki.utils.TmpFileTool;

/**
 * Okno edycji struktury drzewa.
 */
public class EdycjaStruktDrzewaWnd extends javax.swing.JDialog implements KeyListener {

    /**
     * Shows the products of the node selected in leftTree. Its model carries transfer id 0, and
     * the drag and drop code uses that id to tell this table from the other two.
     */
    private JTable leftTable;
    /**
     * The tree being edited. Insert, delete, rename, drag-reorder, graphic and filter actions act
     * on its nodes and are then repeated in rightTree and ownTreeStructure.
     */
    private JTree leftTree;
    /**
     * Holds the results of the unassigned-product search. Its model carries transfer id 1.
     */
    private JTable notCategorizedTable;
    /**
     * Shows the products of the node selected in rightTree. Its model carries transfer id 2, and
     * on the first tab it is the side products are dragged from.
     */
    private JTable rightTable;
    /**
     * A second view of the same draft. Its selected node is the source node when products move to
     * the node selected in leftTree.
     */
    private JTree rightTree;
    /**
     * Lists the column names of the unassigned-products table in model order. Its selected index
     * becomes selectedColumn, which sortRows uses to pick the field it filters on.
     */
    private JComboBox<String> selectColumnCombo;
    
    /**
     * Glass pane dla aplikacji - standardowy komponent resetujący kursor dla danego okna
     * po zakończeniu działania aplikacji.
     */
    class AppBusyGlassPane extends JLabel{
    	
    }
    
    /**
     * Referencja okna wykorzystywana do operacji GUI, m.in. podczas tworzenia komunikatów.
     */
    private static JDialog windowFrame;
    
    /**
     * Flaga oznaczająca czy aktualnie toczą się operacje w tle i aplikacja jest zajęta.
     * Jeśli TRUE aplikacja jest zajęta
     */
    private boolean isAppBusy;
    
    /**
     * Set once the draft is saved when closing; after that, closing no longer asks.
     */
    private boolean isWindowClose=false;
    
    /**
     * Referencja do stworzonej technicznie struktury drzewa
     */
    private JTree  ownTreeStructure =new JTree();
    
    /**
     * Wybrany węzeł w drzewie po prawej stronie (w definiowanym drzewie)
     */
    private javax.swing.tree.DefaultMutableTreeNode rightTreeSelectedNode;
    
    /**
     * Wybrany węzeł w drzewie po lewej stronie (w modyfikowanym drzewie).
     */
    private javax.swing.tree.DefaultMutableTreeNode leftTreeSelectedNode;
    
    /**
     * Prawo kliknięty węzeł elementu w drzewie modyfikowanym po lewej stronie
     */
    private javax.swing.tree.DefaultMutableTreeNode rightClickedLeftTreeElement;
    
    /**
     * Flaga oznacza czy cel przenoszenia to właściwy obszar, jeśli true to cel jest poprawny
     */
    private boolean isTargetCorrect;

	/**
	 * Standardowa ikona przycisku wyszukiwania
	 */
	private ImageIcon btnSearchIcon;
	
	/**
	 * Standardowa ikona przycisku anulowania
	 */
	private ImageIcon btnCancelSearchIcon;

	/**
	 * Cache of node contents read from the service, keyed by node id. serviceNodeHistory fills it
	 * the first time a node is selected. An entry leaves it and goes to modTreeHistory as soon as
	 * its products or picture are changed.
	 */
	private NodeHistoryContainer mainTreeHistory;

	/**
	 * Node contents changed in this session, keyed by node id. They are passed with
	 * ownTreeStructure to zapiszDrzewo on save, and emptied after a successful save or publish.
	 */
	private NodeHistoryContainer modTreeHistory;
	
	/**
	 * Unassigned products already dropped onto a node but not yet saved. sortRows removes them
	 * from fresh search results so they are not offered twice, and dragging them back out of
	 * leftTable removes them from this list.
	 */
	private List<ProduktDTO> notCatProdMoveToNode;
	
	/**
	 * Component a product drag started from (set in createTransferable) and component it was
	 * dropped on (set in importData). importToTree and importFromNotCatTable refuse the drop when
	 * both are the same component.
	 */
	private JComponent source = null;
	private JComponent target = null;
	/**
	 * Paths of the left target node and the right source node during a product move on the first
	 * tab. exportDone resets leftTreePath after every drag.
	 */
	private TreePath leftTreePath=null;
	private TreePath topTreePath=null;
	/**
	 * Index chosen in selectColumnCombo. sortRows reads it: 0 filters by mlfb, 1 by producer, 2 by
	 * description, and any other value keeps nothing.
	 */
	private int selectedColumn;
	
	/**
	 * Picture most recently loaded by insertNodeGraphicAction, scaled to fit within 500 by 500.
	 */
	private Image categoryImage;
	
	/**
	 * Lock holder reported by the service when the dialog opened. initWindow checks it for null
	 * and compares its login with the logged-in user.
	 */
	private BlokujacyUzytkownik user;

	/**
	 * Label placed on the glass pane. setAppBusy requests the focus for it, so the focus leaves
	 * the trees while the dialog is busy.
	 */
	private JLabel padding = new JLabel();
	/**
	 * Tree whose selection changed last. setAppBusy(false) gives the focus back to it once the
	 * work is done.
	 */
	private JTree focusedTree;
	/**
	 * Flat list of draft nodes from the service. getChildrenNode scans it by parent id to build
	 * the trees.
	 */
	private List<WezelDTO> listaWezlow;
	/**
	 * Picture file picked last. The next file chooser opens in its folder.
	 */
	private File currentFileChooserDirectory;
    
    
    /** Creates new form EdycjaStruktDrzewaWnd */
    public EdycjaStruktDrzewaWnd() {
        
         // When the user refuses the lock takeover, initWindow disposes the dialog and throws
         // IllegalStateException. It is thrown again here, so the caller gets no dialog and none
         // of the init calls below run.
         try{
         this.setIconImage(ImgTool.getWindowIcon());
        
        // Set before initWindow so the lock messages shown there have this dialog as their parent.
        // It is static, so static helpers such as isPermissionToEditTree use the same reference.
        windowFrame=this;
        // Modal, so setVisible(true) blocks the caller until the dialog is closed.
        this.setModal(true);
        initWindow();
        }catch(IllegalStateException ex){
        	
        	 throw new IllegalStateException(ex.getMessage());
        	
        }
        
        
        // The order matters. initComponents creates the Swing fields that initTree, initTables,
        // initCombo and initButtons then configure. initCombo casts the model that initTables has
        // just installed on notCategorizedTable.
        initComponents();
        initTree();
        initTables();
       
        initCombo();
        
        initButtons();
        // Installed once every component exists. setAppBusy shows and hides this pane to block
        // input.
        initGlassPane();
        initMenuShortCuts();
    }
    
	private void initMenuShortCuts() {
		
	}

	/**
	 * Writes straight to standard output, not through the logger used elsewhere in the class.
	 */
	public  static void debug(String txt){
    	System.out.println(txt);
    }

    
    /**
     * Zwraca informację czy bieżący użytkownik ma uprawnienia do edycji drzewa.
     * @return true - gdy ma uprawnienia
     */
    public static boolean isPermissionToEditTree(){
   
    	// Uses TTakNie.N, as opposed to the T used in initWindow when the lock is taken. A
    	// non-null result is read as the user who took the lock away, so the user is told and
    	// false is returned. Most edit actions call this first and dispose the dialog when it
    	// returns false.
    	try {
    		BlokujacyUzytkownik permTestUser=StrukturaDrzewaDAOWS.getInstance().zablokujDrzewo(MIXServiceStub.TTakNie.N);
    		
    		if(permTestUser!=null){
    			// The message shows the new holder's login, names and the time the lock was taken,
    			// formatted by FormatHelper.
    			JOptionPane.showMessageDialog(windowFrame,"Wyw\u0142aszczy\u0142 u\u017cytkownik: " +permTestUser.getLogin()+" \n "+
    					"Imi\u0119: "+permTestUser.getImie()+"\n Nazwisko: "+ permTestUser.getNazwisko()+"\n Data wywlaszczenia: "+
    					FormatHelper.formatDateTime(permTestUser.getDataZalozeniaBlokady()) ,"Uprawnienia wyw\u0142aszczone",
    					JOptionPane.INFORMATION_MESSAGE);
  				return false;
    		}else{
    			
    			return true;
    		}
    		 
    		
		} catch (MixAutomatykiAppWSException e1) {
			Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, e1);
			JOptionPane.showMessageDialog(windowFrame, "Wyst\u0105pi\u0142 b\u0142\u0105d podczas blokowania dost\u0119pu do edycji drzewa. Szczeg\u00f3\u0142y b\u0142\u0119du: "+e1.getMessage(), 
					"B\u0142\u0105d podczas blokowania edycji drzewa", JOptionPane.ERROR_MESSAGE);
		} catch (MixAutomatykiAppWSShowException e1) {
			Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, e1);
			JOptionPane.showMessageDialog(windowFrame, "Wyst\u0105pi\u0142 b\u0142\u0105d podczas blokowania dost\u0119pu do edycji drzewa. Szczeg\u00f3\u0142y b\u0142\u0119du: "+e1.getMessage(), 
					"B\u0142\u0105d podczas blokowania edycji drzewa", JOptionPane.ERROR_MESSAGE);
		}
 
    	// Reached only after one of the two service exceptions, so a failed check counts as no
    	// permission.
    	return false;
    }
    
    /**
     * Does nothing until all four components exist. With lock true it replaces the key actions
     * with empty ones and turns dragging on for the left tree and all three tables. With false it
     * restores the real key actions and turns dragging off.
     */
    private void setAppModLock(boolean lock){
    	if(leftTree==null || leftTable==null || rightTable==null || notCategorizedTable==null)
    		return;
    	if(lock==true){
    		removeKeyStrokes();
    	}else{
    		initKeyStrokes();;
    	}
    		
    	// Each drag flag follows the argument directly.
    	leftTree.setDragEnabled(lock);
    	leftTable.setDragEnabled(lock);
    	rightTable.setDragEnabled(lock);
    	notCategorizedTable.setDragEnabled(lock);
    }
    
    
    
    /**
     * Document that caps the total text length. An insert that would make the content longer than
     * limit is dropped whole rather than cut. For example, with limit 5 and 3 characters present,
     * inserting "ab" gives 5 and is kept, while inserting "abc" would give 6 and is ignored.
     */
    class JTextFieldLimit extends PlainDocument {
        private int limit;

        JTextFieldLimit(int limit) {
          super();
          this.limit = limit;
          }

        JTextFieldLimit(int limit, boolean upper) {
          super();
          this.limit = limit;
          
        }

        @Override
        public void insertString( int offset, String  str, AttributeSet attr ) throws BadLocationException {
          // A null insert is ignored, so the length check below never sees null.
          if (str == null) return;

          // The check uses the length after the insert, so the limit is an upper bound that may be
          // reached exactly.
          if ((getLength() + str.length()) <= limit) {
            super.insertString(offset, str, attr);
          }
        }
    };
    
    
    /**
     * Standardowy adapter myszy wykorzystywany podczas blokowania aplikacji
     */
    private final MouseAdapter appBusyMouseAdapter = new MouseAdapter() {

    	 // These handlers are empty. Having mouse listeners registered makes the glass pane take
    	 // mouse events, so clicks do not reach the components under it while busy.
    	 @Override
		public void mouseClicked(MouseEvent e) {
    		 // nic nie rób przy kliknięciu, gdy aplikacja jest zablokowana (glass pane widoczny)
    	  }

    	  @Override
		public void mouseMoved(MouseEvent e) {
    	  }

    	  @Override
		public void mouseWheelMoved(MouseWheelEvent e) {
    	  } 
    };
    
    /**
     * Consumes every key event the glass pane receives while the dialog is busy.
     */
    private final KeyAdapter appBusyKeyAdapter=new KeyAdapter() {
    	
    	 @Override
		public void keyTyped(KeyEvent e) {
    	      e.consume();
    	    }

    	 @Override
		public void keyReleased(KeyEvent e) {
    	      e.consume();
    	    }
		
		// Also overrides KeyAdapter, although it has no @Override annotation.
		public void keyPressed(KeyEvent e) {
  	      e.consume();
  	    }
	};

    
   
    /**
     * Ustawia blokowanie aplikacji.
     * @param isBlock - true gdy aplikacja jest zajęta
     */
    private void setAppBusy(boolean isBlock){
    	//ustawienie GLASS PANE
      	getGlassPane().setVisible(isBlock);
        // Busy mode blocks the dialog in steps: key actions become no-ops, closing does nothing,
        // the focus moves to the hidden label, and the glass pane gets its listeners. The else
        // branch undoes each step.
        if(isBlock){
	        	this.isAppBusy=true;
	        	removeKeyStrokes();
	        	// While busy the close button does nothing. windowClosing also checks isAppBusy
	        	// and sets the same value.
	        	windowFrame.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	        	//natychmiastowe pobranie focusa
	        	padding.requestFocus();
	        	getGlassPane().addMouseListener(appBusyMouseAdapter);
	        	getGlassPane().addKeyListener(appBusyKeyAdapter);
	 
	        
        }else{
        		
        		this.isAppBusy=false;

        		// Closing disposes the dialog again once the work ends.
        		windowFrame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        		
        		// Puts back the Delete, Insert, Ctrl+R and Ctrl+G actions that removeKeyStrokes
        		// replaced with empty ones.
        		initKeyStrokes();
        		// focusedTree stays null until a tree selection changes. Until then the focus is
        		// left where it is.
        		if(focusedTree !=null){
        			focusedTree.setFocusable(true);
        			focusedTree.requestFocus();

        		}
	        // The adapters are final fields, so the instances removed here are the same ones that
	        // were added when the dialog became busy.
	        getGlassPane().removeMouseListener(appBusyMouseAdapter);
	        getGlassPane().removeKeyListener(appBusyKeyAdapter);
        }
    }
    
    
    /**
     * Binds keys on the root pane with WHEN_IN_FOCUSED_WINDOW, so they fire whichever component in
     * the dialog has the focus. Delete removes the selected left node, Insert adds a child, Ctrl+R
     * renames and Ctrl+G sets the node picture. removeKeyStrokes reuses the same action names to
     * switch them off.
     */
    private void initKeyStrokes() {
    	 getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "deleteNode");
         getRootPane().getActionMap().put("deleteNode", new AbstractAction() {
          public void actionPerformed(ActionEvent e) {
            EdycjaStruktDrzewaWnd.this.removeNodeAction();
          }
        });
         
         getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), "insertNode");
         getRootPane().getActionMap().put("insertNode", new AbstractAction() {
          public void actionPerformed(ActionEvent e) {
            EdycjaStruktDrzewaWnd.this.insertNodeAction();
          }
        });
        
        KeyStroke controlR = KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlR, "changeNodeName");
        getRootPane().getActionMap().put("changeNodeName", new AbstractAction() {
        	public void actionPerformed(ActionEvent evt) {
                callChangeNodeDialog();
              }
          });
        
        KeyStroke controlG = KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlG, "setGraphic");
        getRootPane().getActionMap().put("setGraphic", new AbstractAction() {
        	public void actionPerformed(ActionEvent evt) {
        		insertNodeGraphicAction();
              }
          });
        
		
	}
	
	/**
	 * Keeps the key entries but maps their action names to empty actions, so the keys do nothing
	 * until initKeyStrokes puts the real actions back. Ctrl+R keeps the input map entry made by
	 * initKeyStrokes; only its action is replaced.
	 */
	private void removeKeyStrokes() {
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "deleteNode");
        getRootPane().getActionMap().put("deleteNode", new AbstractAction() {
         public void actionPerformed(ActionEvent e) {
          
        }
       });
        
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0), "insertNode");
        getRootPane().getActionMap().put("insertNode", new AbstractAction() {
         public void actionPerformed(ActionEvent e) {
           
        }
       });
        
        getRootPane().getActionMap().put("changeNodeName", new AbstractAction() {
        	public void actionPerformed(ActionEvent evt) {
              }
          });
        
        
        KeyStroke controlG = KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(controlG, "setGraphic");
        getRootPane().getActionMap().put("setGraphic", new AbstractAction() {
        	public void actionPerformed(ActionEvent evt) {
              }
          });
		
	}
    
    
    /**
     * Wywoływana bezpośrednio w konstruktorze, zakłada blokadę edycji drzewa
     * i rejestruje obsługę zamykania okna.
     */
    private void initWindow() throws IllegalStateException{

    	// Key bindings are set before the rest of the UI exists. Their actions touch leftTree and
    	// the other fields only when a key is actually pressed.
    	initKeyStrokes();
    	
    	
    	try {
    		 // The result is treated as the current lock holder. When it is null, no further lock
    		 // call is made here.
    		 user = StrukturaDrzewaDAOWS.getInstance().zablokujDrzewo(MIXServiceStub.TTakNie.N);
    	
    	if(user!=null){
    		
    		 // If another login holds the lock, the user is asked whether to take it over. If the
    		 // same login holds it, the lock is taken with T without asking.
    		 if(!user.getLogin().equalsIgnoreCase(LoggedUserContainer.getUser())){
		    		
		    		int confirm=JOptionPane.showOptionDialog(windowFrame,"Obecnie drzewo modyfikuje u\u017cytkownik o danych \n Imie: "+user.getImie()+
		    				" \n Nazwisko: "+user.getNazwisko()+" \n Login: "+user.getLogin()+" \n " +
		    				"Edycja zablokowana dnia: "+FormatHelper.formatDateTime(user.getDataZalozeniaBlokady()) +"\n\n"+
		    				"Czy chcesz przej\u0105\u0107 blokad\u0119 edycji drzewa?" , "Edycja drzewa zablokowana", JOptionPane.YES_NO_OPTION, 
		    				JOptionPane.QUESTION_MESSAGE,
	                        null, null, null);
		    		
		    		// Yes takes the lock with T. No, or closing the question, disposes the dialog
		    		// and throws, and the constructor rethrows the exception.
		    		switch(confirm){
		    		case JOptionPane.YES_OPTION: StrukturaDrzewaDAOWS.getInstance().zablokujDrzewo(MIXServiceStub.TTakNie.T);break;
		    		case JOptionPane.NO_OPTION:{windowFrame.dispose();windowFrame.setVisible(false);throw new IllegalStateException("Anulowano wyw\u0142aszczenie edycji drzewa.");}
		    		default: {windowFrame.dispose();windowFrame.setVisible(false);throw new IllegalStateException("Anulowano wyw\u0142aszczenie edycji drzewa.");}
		    		
		    		}
	    	}else{
	    		StrukturaDrzewaDAOWS.getInstance().zablokujDrzewo(MIXServiceStub.TTakNie.T);	
	    		
	    	}
    		}
    	} catch (MixAutomatykiAppWSException err) {
    		Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, err);
			JOptionPane.showMessageDialog(windowFrame, "Wyst\u0105pi\u0142 b\u0142\u0105d podczas blokowania dost\u0119pu do edycji drzewa. Szczeg\u00f3\u0142y b\u0142\u0119du: "+err.getMessage(), 
					"B\u0142\u0105d podczas blokowania edycji drzewa", JOptionPane.ERROR_MESSAGE);
		} catch (MixAutomatykiAppWSShowException err1) {
			JOptionPane.showMessageDialog(windowFrame, "Wyst\u0105pi\u0142 b\u0142\u0105d podczas blokowania dost\u0119pu do edycji drzewa. Szczeg\u00f3\u0142y b\u0142\u0119du: "+err1.getMessage(), 
					"B\u0142\u0105d podczas blokowania edycji drzewa", JOptionPane.ERROR_MESSAGE);
			Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, err1);
		}
		
        // Closing goes through windowClosing first. windowClosed runs after the dialog has been
        // disposed.
        this.addWindowListener(new WindowAdapter() {
            
			@Override
			public void windowClosing(WindowEvent ev) {
            // While a worker runs, closing is blocked.
            if(isAppBusy){
            	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            }else{
            	// A close cancelled before does not stop this one.
            	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                // Asks only when some node of leftTree is marked edited and the draft has not
                // already been saved while closing.
                if((checkWholeTreeChanges()) && (!isWindowClose)){
                	
                	// Three answers: Yes saves and closes, No closes without saving, and Cancel or
                	// closing the question keeps the dialog open.
                	int confirm = JOptionPane.showOptionDialog(windowFrame,
                            "Czy chcesz zapisa\u0107 zmiany przed wyj\u015bciem?", "Zmiany nie zosta\u0142y zapisane",
                            JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
                            null, null, null);
                	switch(confirm){
                	
	             		// Setting DO_NOTHING_ON_CLOSE inside windowClosing stops the dispose that
	             		// Swing would otherwise perform after this listener returns.
	             		case JOptionPane.CLOSED_OPTION:{setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);}
	             		break;
	             		case JOptionPane.YES_OPTION: {
	             			// The draft is saved, which closes the window, before the flag is set and
	             			// the lock released. A failed save keeps the window open with the lock.
	             			if(!saveDraftTreeBeforeExit()){
	             				setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	             				break;
	             			}
	             			isWindowClose=true;
	             			try {
								StrukturaDrzewaDAOWS.getInstance().odblokujDrzewo();
							} catch (MixAutomatykiAppWSException err) {
								JOptionPane.showMessageDialog(windowFrame, "B\u0142\u0105d podczas odblokowywania edycji drzewa. Szczeg\u00f3\u0142y b\u0142\u0119du: "+err.getMessage(), 
										"B\u0142\u0105d podczas odblokowywania edycji drzewa", JOptionPane.ERROR_MESSAGE);
								Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, err);
							} catch (MixAutomatykiAppWSShowException err1) {
								JOptionPane.showMessageDialog(windowFrame, "B\u0142\u0105d podczas odblokowywania edycji drzewa. Szczeg\u00f3\u0142y b\u0142\u0119du: "+err1.getMessage(), 
										"B\u0142\u0105d podczas odblokowywania edycji drzewa", JOptionPane.ERROR_MESSAGE);
								Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, err1);
							}break;
	             		}
	             		// No discards the changes. windowClosed then gives the lock back, because
	             		// isWindowClose is still false.
	             		case JOptionPane.NO_OPTION:{windowFrame.dispose();}break;
	             		case JOptionPane.CANCEL_OPTION:{setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);};
	             		break;
                	
                	}
              
                }
            }
              
            }

			/**
			 * The edit lock goes back however the window closes, unless closing with Tak gave it
			 * back already or a save still runs in the background.
			 */
			@Override
			public void windowClosed(WindowEvent ev) {
				if(!isWindowClose && !isAppBusy){
					try {
						StrukturaDrzewaDAOWS.getInstance().odblokujDrzewo();
					} catch (MixAutomatykiAppWSException | MixAutomatykiAppWSShowException err) {
						Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, err);
					}
				}
			}
        });
    }

    /**
     * The dialog's own KeyListener methods. A typed key is only printed, and pressed and released
     * do nothing.
     */
    @Override
    public void keyTyped(KeyEvent e) {
    	System.out.println("TYPED");
    }

    @Override
    public void keyPressed(KeyEvent e) {
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    /**
     * Base for the worker that searches unassigned products. It keeps the dialog used as the
     * parent of its messages. The subclasses below override beforeAction, backgroundAction,
     * onSuccessAction and onFailedAction, and are started with executeWorker.
     */
    public abstract class WyszukiwanieNieprzypisanychWorker extends BackgroundWorker<WynikiWyszukiwaniaNieprzypisanychProd> {
    	protected JDialog appFrame;

    	WyszukiwanieNieprzypisanychWorker(JDialog appFrame) {
    		this.appFrame = appFrame;
    	}
    }

    /**
     * Base for workers that call the service about the draft: loading a node's contents, saving,
     * publishing, loading and deleting the draft. They report WynikiAkcjiNaDrzewie.
     */
    public abstract class WykonajAkcjeNaBazie extends BackgroundWorker<WynikiAkcjiNaDrzewie> {
    	protected JDialog appFrame;

    	WykonajAkcjeNaBazie(JDialog appFrame) {
    		this.appFrame = appFrame;
    	}
    }

    /**
     * Base for the workers that insert and delete nodes in the trees.
     */
    public abstract class WykonajAkcjeNaDrzewie extends BackgroundWorker<WynikiAkcjiNaDrzewie> {
    	protected JDialog appFrame;

    	WykonajAkcjeNaDrzewie(JDialog appFrame) {
    		this.appFrame = appFrame;
    	}
    }

    /**
     * Ustawia glass pane wyświetlany, gdy aplikacja jest zajęta (kursor oczekiwania).
     */
    private void initGlassPane() {
    	// The label itself becomes the glass pane. padding is its only child and serves as the
    	// focus target while busy.
    	AppBusyGlassPane glass = new AppBusyGlassPane();
    	glass.add(padding);
    	setGlassPane(glass);
    	// The pane is visible only while busy, so the wait cursor covers the whole dialog only
    	// during that time.
    	getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
	
	
	/**
	 * Metoda czyszcząca znaczniki zmiany wcześniej zapisane w drzewach elementów.
	 */
	private void clearTreeEditedFlag(){
		
		// Walks leftTree and rightTree breadth first, side by side, taking one node from each per
		// step. This relies on both trees having the same shape; the left enumeration sets how
		// many steps run.
		DefaultTreeModel leftTreeModel = (DefaultTreeModel) leftTree.getModel();
		DefaultTreeModel rightTreeModel = (DefaultTreeModel) rightTree.getModel();
		
		//iteracja po całym drzewie
		DefaultMutableTreeNode leftRoot = (DefaultMutableTreeNode) leftTreeModel.getRoot();
		DefaultMutableTreeNode rightRoot = (DefaultMutableTreeNode) rightTreeModel.getRoot();
		Enumeration<DefaultMutableTreeNode> leftE=leftRoot.breadthFirstEnumeration();
		Enumeration<DefaultMutableTreeNode> rightE=rightRoot.breadthFirstEnumeration();
		
		while ( leftE.hasMoreElements() ){
		
			DefaultMutableTreeNode leftNode=leftE.nextElement();
			DefaultMutableTreeNode rightNode=rightE.nextElement();
			
			WezelDTO leftOwnNode=(WezelDTO)leftNode.getUserObject();
			WezelDTO rightOwnNode=(WezelDTO)rightNode.getUserObject();
			
			// Both marks are cleared, whether or not the two nodes share one WezelDTO.
			leftOwnNode.setEdited(false);
			rightOwnNode.setEdited(false);
			
		}
	}
	
	
	
	/**
	 * Returns true as soon as any node of leftTree, the root included, is marked edited. Saving
	 * clears every mark, so after a save it returns false until the next edit. The close paths and
	 * publishing depend on it.
	 */
	private boolean checkWholeTreeChanges(){
		DefaultMutableTreeNode root= (DefaultMutableTreeNode) leftTree.getModel().getRoot();
		Enumeration<DefaultMutableTreeNode> e=root.breadthFirstEnumeration();
		
		
		while(e.hasMoreElements()){
			DefaultMutableTreeNode node=e.nextElement();
			WezelDTO ownUserNode=(WezelDTO)node.getUserObject();
			if(ownUserNode.isEdited()){
				return true;
			}
		}
		return false;

	}

	/**
	 * Loads the logo through ImgTool's class. The constructor uses ImgTool.getWindowIcon instead.
	 */
	public static Image getWindowIcon(){
		
		URL iconURL=ImgTool.class.getResource("/pl/pelvario/app/inee/mixautomatyki/res/logo_mini.jpg");
		return new ImageIcon(iconURL).getImage();
	}

	/**
	 * Swaps the button text for the icon and gives the button a 2-pixel margin on every side.
	 */
	private void initButtonIcon(JButton button,ImageIcon icon){

		button.setText("");
		button.setIcon(icon);
		button.setMargin(new Insets(2, 2, 2, 2));
	}
    
	/**
	 * Both search icons are loaded at 20 pixels wide and 14 high, with Color.WHITE passed to
	 * ImgTool.
	 */
	private void initButtons(){
		final int BTN_ICON_HEIGHT=14;
		final int BTN_ICON_WIDTH=20;
		
		btnCancelSearchIcon = ImgTool.getIconFromResource("res/img/btn_cancel_search.png",BTN_ICON_WIDTH ,BTN_ICON_HEIGHT ,Color.WHITE );
		btnSearchIcon = ImgTool.getIconFromResource("res/img/btn_search.png", BTN_ICON_WIDTH ,BTN_ICON_HEIGHT,Color.WHITE );
		
		initButtonIcon(buttonFilter, btnSearchIcon);
		initButtonIcon(buttonCancelSearch, btnCancelSearchIcon);
	
		
	}
    
    
    /**
     * Fills the combo with the column names of the unassigned-products table in model order, so
     * combo index i means column i. Removing all items first stops a second call from adding the
     * names twice.
     */
    private void initCombo(){
    	//dodanie nazw kolumn tabeli nieskategoryzowanych
    	ModProdTableModel notCatModel = (ModProdTableModel)notCategorizedTable.getModel();
    	selectColumnCombo.removeAllItems();
    	for(int i=0;i<notCatModel.getColumnCount();i++){
    		selectColumnCombo.addItem(notCatModel.getColumnName(i));
    		
    	}
    	//domyślnie wybrana pierwsza kolumna
    	selectedColumn=0;
    	
    	// This listener is added on top of the one registered in initComponents, which does
    	// nothing.
    	selectColumnCombo.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				// Read by sortRows when the next search runs. Changing the column does not filter
				// the results already shown.
				selectedColumn=selectColumnCombo.getSelectedIndex();
			}
    		
    	});
    	
    	
    	
	}

    /**
     *  Wywołaj sortowanie dla konkretnego węzła
     */
    
    public static void sortElements(DefaultMutableTreeNode parent){
        // Orders the direct children of parent: nodes that have children come first, then leaves,
        // each group by the text of its user object with case ignored. The children are copied
        // out, sorted, detached and added back, so the node objects stay the same but their
        // indexes change. No model event is fired.
        int n = parent.getChildCount();
        List<DefaultMutableTreeNode> children = new ArrayList<DefaultMutableTreeNode>(n);
        for (int i = 0; i < n; i++) {
                children.add((DefaultMutableTreeNode) parent.getChildAt(i));
        }
        Collections.sort(children,comparator);
        parent.removeAllChildren();
        
        for(MutableTreeNode node : children)
                parent.add(node);

    }
    
    /**
     * Wykonuje sortowanie w właściwym obiekcie drzewa
     * @param root
     */
    public static void sortTree(DefaultMutableTreeNode root){
        // Visits every node depth first and sorts the children only of nodes whose first child
        // holds a ProduktDTO. Nodes whose children are categories keep the order given by
        // kolejnosc.
        Enumeration e = root.depthFirstEnumeration();
        while (e.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();

                if (!node.isLeaf()){
                    //sortuj jedynie węzły, których pierwszym potomkiem jest produkt
                	DefaultMutableTreeNode firstChild = (DefaultMutableTreeNode) node.getFirstChild();
                	 if(firstChild.getUserObject() instanceof ProduktDTO){
                		 sortElements(node);
                     }
                
                }
        }

}
    
    /**
     * Generyczny komparator wykorzystywany do sortowania
     */
    public static Comparator<DefaultMutableTreeNode> comparator = new Comparator<DefaultMutableTreeNode>(){

            // Example: a branch named Zasilacze and leaves named b and A are ordered Zasilacze, A,
            // b, because branches come first and A sorts before b when case is ignored.
            public int compare(DefaultMutableTreeNode a,DefaultMutableTreeNode b){
                    // sort non-leaf nodes before leaves
                    if(a.isLeaf() && !b.isLeaf()) {
                            return 1;
                    }

                    if(!a.isLeaf() && b.isLeaf()) {
                            return -1;
                    }

                    String sa = a.getUserObject().toString();
                    String sb = b.getUserObject().toString();

                    // sort by name, ignoring case
                    return sa.compareToIgnoreCase(sb);
            }
    };
    

    /**
     * Two paths are equal when they have the same length and the same Polish name at every depth.
     * Node identity is not compared, so paths from different trees that carry the same names
     * match. For example, Root/Kable in leftTree and Root/Kable in rightTree give true.
     */
    private boolean isSameTreePath(javax.swing.tree.TreePath tp1, javax.swing.tree.TreePath tp2) {
        if (tp1.getPathCount() != tp2.getPathCount()) {
            return false;
        }
        for (int i = 0; i < tp1.getPathCount(); i++) {
            javax.swing.tree.DefaultMutableTreeNode category1 = (javax.swing.tree.DefaultMutableTreeNode) tp1.getPathComponent(i);
            javax.swing.tree.DefaultMutableTreeNode category2 = (javax.swing.tree.DefaultMutableTreeNode) tp2.getPathComponent(i);
            WezelDTO cat1 = (WezelDTO) category1.getUserObject();
            WezelDTO cat2 = (WezelDTO) category2.getUserObject();
            String name1 = cat1.getNazwaPl();
            String name2 = cat2.getNazwaPl();
            if (!name1.equals(name2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the cached products of the clicked node in leftTable. An element without a product
     * list clears the table, and a null element leaves the table as it was.
     */
    private void setProductsToLeftTableAfterLeftTreeCellSelected(HistoryTreeElement clickedElement) {
        if (clickedElement == null) {
            return;
        }
        ModProdTableModel model = (ModProdTableModel) leftTable.getModel();
        if (clickedElement.getProducts() != null) {
            model.setProdukty(clickedElement.getProducts());
        } else {
            model.setProdukty(null);
        }
    }

    /**
     * A press on any row records its node as rightClickedLeftTreeElement, the node that insert,
     * delete and graphic actions use. Only the right button also selects the row and opens the
     * popup. A press on empty space changes nothing.
     */
    private void showPopupOnRightClick(java.awt.event.MouseEvent e, javax.swing.JTree tree) {
        int selRow = tree.getRowForLocation(e.getX(), e.getY());
        javax.swing.tree.TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());
        if (selPath != null) {
            rightClickedLeftTreeElement = (javax.swing.tree.DefaultMutableTreeNode) selPath.getLastPathComponent();
            if (javax.swing.SwingUtilities.isRightMouseButton(e)) {
                tree.setSelectionRow(selRow);
                leftTreePopupMenu.show(leftTree, e.getX(), e.getY());
            }
        }
    }

    /**
     * Returns the picture text from the service, or null after logging a service error.
     */
    private String getImageContent(int idObrazu) {
        String picture = null;
        try {
            picture = StrukturaDrzewaDAOWS.getInstance().pobierzObraz(idObrazu);
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
        }
        return picture;
    }

    /**
     * Returns the node's products from the service, or null after a logged error. Callers treat
     * null as a node without products.
     */
    private List getProductsContent(int idWezla) {
        try {
            return (StrukturaDrzewaDAOWS.getInstance().pobierzProduktyWezla(idWezla));
        } catch (MixAutomatykiAppWSException | MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    private void initListenersForLeftTree(final javax.swing.JTree tree) {
        tree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            @Override
            public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
                // Every selection change checks the lock again. If it was lost, the dialog is
                // disposed and nothing else happens.
                if (!isPermissionToEditTree()) {
                    windowFrame.dispose();
                    setAppModLock(false);
                    return;
                }
                focusedTree = leftTree;
                // Selecting the node that is already recorded does nothing more.
                if (e.getPath().getLastPathComponent().equals(leftTreeSelectedNode)) {
                    return;
                }
                javax.swing.tree.DefaultMutableTreeNode n = (javax.swing.tree.DefaultMutableTreeNode) e.getPath().getLastPathComponent();
                leftTreeSelectedNode = n;
                // A selection also sets the node that the popup and key actions act on.
                rightClickedLeftTreeElement = leftTreeSelectedNode;
                if (leftTreeSelectedNode != null) {
                    // Loading the node's contents may call the service, so it runs in a worker
                    // with the busy pane shown.
                    WykonajAkcjeNaBazie pokazWezel = new WykonajAkcjeNaBazie(windowFrame) {
                        @Override
                        protected void beforeAction() {
                            setAppBusy(true);
                        }

                        @Override
                        protected WynikiAkcjiNaDrzewie backgroundAction() throws Exception {
                            // The cache is filled first, so setImageToGraphicsTab and the table
                            // then find the picture and products in it.
                            HistoryTreeElement clickedNode = serviceNodeHistory(leftTreeSelectedNode);
                            setImageToGraphicsTab(leftTreeSelectedNode);
                            setProductsToLeftTableAfterLeftTreeCellSelected(clickedNode);
                            return (new WynikiAkcjiNaDrzewie());
                        }

                        @Override
                        protected void onSuccessAction(WynikiAkcjiNaDrzewie wyniki) {
                            setAppBusy(false);
                        }

                        @Override
                        protected void onFailedAction(Exception ex) {
                            setAppBusy(false);
                            javax.swing.JOptionPane.showMessageDialog(appFrame, "Wystąpił błąd podczas pobierania zawartosci wezla. Szczegóły błędu: " + ex.getMessage(), "Błąd podczas pobierania zawartosci wezla", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                            Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getMessage());
                            ex.printStackTrace();
                        }
                    };
                    pokazWezel.executeWorker();
                }
                // The filter labels are updated immediately from the node object, without waiting
                // for the worker.
                updateFilterLabels((WezelDTO) n.getUserObject());
            }
        });
        // Presses on the tree set the node used by the popup actions and open the popup on a right
        // click.
        tree.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mousePressed(java.awt.event.MouseEvent e) {
                showPopupOnRightClick(e, tree);
            }
        });
    }

    /**
     * Only one label can show Tak at a time. When both flags are set, the adapter flag wins and
     * IPC shows Nie.
     */
    private void updateFilterLabels(WezelDTO selectedNode) {
        if (selectedNode.isAdaptersFiltersForSingleNode()) {
            adapterLabel.setText("Tak");
            adapterLabel.setForeground(Color.GREEN);
            ipcLabel.setText("Nie");
            ipcLabel.setForeground(Color.RED);
        } else if (selectedNode.isIpcFiltersForSingleNode()) {
            ipcLabel.setText("Tak");
            ipcLabel.setForeground(Color.GREEN);
            adapterLabel.setText("Nie");
            adapterLabel.setForeground(Color.RED);
        } else {
            ipcLabel.setText("Nie");
            adapterLabel.setText("Nie");
            adapterLabel.setForeground(Color.RED);
            ipcLabel.setForeground(Color.RED);
        }
    }

    /**
     * Shows the node's name and picture, plus one tile per child with the child's picture and
     * name. Each picture is looked up in modTreeHistory first, then in mainTreeHistory, and only
     * then read from the service.
     */
    private void setImageToGraphicsTab(javax.swing.tree.DefaultMutableTreeNode n) {
        if (n == null) {
            return;
        }
        categoryNameLabel.setText(n.getUserObject().toString());
        categoryNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        childrenImagesPanel.removeAll();
        childrenImagesPanel.repaint();
        WezelDTO kat = (WezelDTO) n.getUserObject();
        String imageData = null;
        Image imgFromString = null;
        ImageIcon icon = null;
        // Changed contents take priority over cached ones, so a picture replaced in this session
        // is shown rather than the saved one.
        if ((modTreeHistory.isInHistory(kat))) {
            imageData = modTreeHistory.getFromHistory(kat.getId()).getPicture();
        } else if (mainTreeHistory.isInHistory(kat)) {
            imageData = mainTreeHistory.getFromHistory(kat.getId()).getPicture();
        }
        if (imageData != null) {
            try {
                imgFromString = ImgTool.getImageFromString(imageData);
            } catch (IOException ex1) {
                Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex1);
            }
        } else {
            try {
                imageData = StrukturaDrzewaDAOWS.getInstance().pobierzObraz(kat.getIdObrazu());
                imgFromString = ImgTool.getImageFromString(imageData);
            } catch (MixAutomatykiAppWSException | MixAutomatykiAppWSShowException | IOException ex) {
                Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The picture is scaled to the label's current width and height.
        icon = new ImageIcon(ImgTool.fitToFast(imgFromString, categoryGraphicLabel.getWidth(), categoryGraphicLabel.getHeight()));
        categoryGraphicLabel.setIcon(icon);
        categoryGraphicLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        if (!n.isLeaf()) {
            // Two columns are planned, with rows equal to children divided by 2 and at least 1.
            // Because GridLayout with a fixed row count adds columns as needed, 5 children in 2
            // rows are laid out in 3 columns.
            int rows = n.getChildCount() / 2;
            if (rows < 1) {
                GridLayout layout = new GridLayout(1, 2);
                childrenImagesPanel.setLayout(layout);
            } else {
                GridLayout layout = new GridLayout(rows, 2);
                childrenImagesPanel.setLayout(layout);
            }
            for (int i = 0; i < n.getChildCount(); i++) {
                javax.swing.tree.DefaultMutableTreeNode child = (javax.swing.tree.DefaultMutableTreeNode) n.getChildAt(i);
                WezelDTO childCat = (WezelDTO) child.getUserObject();
                ImageIcon childIcon = null;
                // Reset for each child so that one child's picture is never reused for the next
                // child.
                imageData = null;
                imgFromString = null;
                if ((modTreeHistory.isInHistory(childCat))) {
                    imageData = modTreeHistory.getFromHistory(childCat.getId()).getPicture();
                } else if (mainTreeHistory.isInHistory(childCat)) {
                    imageData = mainTreeHistory.getFromHistory(childCat.getId()).getPicture();
                }
                // A child found in neither cache is read from the service. A failure shows a
                // message for that child alone and the loop goes on.
                if (imageData == null) {
                    try {
                        imageData = StrukturaDrzewaDAOWS.getInstance().pobierzObraz(childCat.getIdObrazu());
                    } catch (MixAutomatykiAppWSException | MixAutomatykiAppWSShowException ex) {
                        Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
                        javax.swing.JOptionPane.showMessageDialog(windowFrame, "Błąd podczas pobierania obrazu. Szczegóły błędu: " + ex.getMessage(), "Błąd podczas pobierania obrazu", javax.swing.JOptionPane.ERROR_MESSAGE);
                    }
                }
                try {
                    imgFromString = ImgTool.getImageFromString(imageData);
                } catch (IOException ex1) {
                    Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex1);
                }
                // Child pictures are scaled to fit within 120 by 120.
                childIcon = new ImageIcon(ImgTool.fitToFast(imgFromString, 120, 120));
                JPanel graphicsPanel = new javax.swing.JPanel();
                javax.swing.JLabel childGrahpics = new javax.swing.JLabel();
                javax.swing.JLabel childCategoryNameLabel = new javax.swing.JLabel();
                graphicsPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
                childGrahpics.setAlignmentY(Component.BOTTOM_ALIGNMENT);
                childGrahpics.setAlignmentX(Component.CENTER_ALIGNMENT);
                childCategoryNameLabel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
                childCategoryNameLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
                childGrahpics.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                childGrahpics.setIcon(childIcon);
                childGrahpics.setSize(childIcon.getIconWidth(), childIcon.getIconHeight());
                childCategoryNameLabel.setText(child.getUserObject().toString());
                graphicsPanel.setLayout(new javax.swing.BoxLayout(graphicsPanel, javax.swing.BoxLayout.PAGE_AXIS));
                graphicsPanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
                // Both labels are inserted at index 0 and the spacer is appended, so the tile
                // reads, from the top: name, picture, spacer.
                graphicsPanel.add(childGrahpics, 0);
                graphicsPanel.add(javax.swing.Box.createRigidArea(new Dimension(20, 20)));
                graphicsPanel.add(childCategoryNameLabel, 0);
                childrenImagesPanel.setAlignmentX(Component.RIGHT_ALIGNMENT);
                childrenImagesPanel.add(graphicsPanel);
                childrenImagesPanel.revalidate();
                childrenImagesPanel.repaint();
            }
        }
    }

    /**
     * Same as the left-table version, but fills rightTable.
     */
    private void setProductToRightTableAfterTreeRightCellSelected(HistoryTreeElement clickedElement) {
        if (clickedElement == null) {
            return;
        }
        ModProdTableModel model = (ModProdTableModel) rightTable.getModel();
        if (clickedElement.getProducts() != null) {
            model.setProdukty(clickedElement.getProducts());
        } else {
            model.setProdukty(null);
        }
    }

    /**
     * Looks the node up in modTreeHistory, then in the temporary JSON file, then in
     * mainTreeHistory. Only a node found in none of them is read from the service and added to
     * mainTreeHistory. An element rebuilt from the file is returned without being added to either
     * cache.
     */
    private HistoryTreeElement serviceNodeHistory(javax.swing.tree.DefaultMutableTreeNode node) {
        if (node == null) {
            return null;
        }
        WezelDTO ownNode = (WezelDTO) node.getUserObject();
        HistoryTreeElement clickedNode = null;
        if (modTreeHistory.isInHistory(ownNode)) {
            clickedNode = modTreeHistory.getFromHistory(ownNode.getId());
        } else if (isNodeInHistoryModFile(ownNode) != null) {
            clickedNode = isNodeInHistoryModFile(ownNode);
        } else if (!mainTreeHistory.isInHistory(ownNode)) {
            clickedNode = new HistoryTreeElement();
            clickedNode.setId(ownNode.getId());
            List<ProduktDTO> productList = getProductsContent(ownNode.getId());
            // After a service error the product list is null, and the element is left without
            // products from the service.
            if (productList != null) {
                clickedNode.setProducts(productList);
            }
            clickedNode.setIdPicture(ownNode.getIdObrazu());
            clickedNode.setPicture(getImageContent(ownNode.getIdObrazu()));
            mainTreeHistory.addToHistory(clickedNode);
        } else {
            clickedNode = mainTreeHistory.getFromHistory(ownNode.getId());
        }
        return clickedNode;
    }

    private void initListenersForRightTree(final javax.swing.JTree tree) {
        tree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            @Override
            public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
                // As in the left listener, a lost lock disposes the dialog before anything else
                // happens.
                if (!isPermissionToEditTree()) {
                    windowFrame.dispose();
                    setAppModLock(false);
                    return;
                }
                focusedTree = rightTree;
                if (e.getPath().getLastPathComponent().equals(rightTreeSelectedNode)) {
                    return;
                }
                javax.swing.tree.DefaultMutableTreeNode n = (javax.swing.tree.DefaultMutableTreeNode) e.getPath().getLastPathComponent();
                rightTreeSelectedNode = n;
                if (rightTreeSelectedNode != null) {
                    // Fills only rightTable. The graphic and filter tabs follow the left tree, not
                    // this one.
                    WykonajAkcjeNaBazie pokazWezel = new WykonajAkcjeNaBazie(windowFrame) {
                        @Override
                        protected void beforeAction() {
                            setAppBusy(true);
                        }

                        @Override
                        protected WynikiAkcjiNaDrzewie backgroundAction() throws Exception {
                            HistoryTreeElement clickedNode = serviceNodeHistory(rightTreeSelectedNode);
                            setProductToRightTableAfterTreeRightCellSelected(clickedNode);
                            // The result is null; onSuccessAction does not read it.
                            return (null);
                        }

                        @Override
                        protected void onSuccessAction(WynikiAkcjiNaDrzewie wyniki) {
                            setAppBusy(false);
                        }

                        @Override
                        protected void onFailedAction(Exception ex) {
                            setAppBusy(false);
                            javax.swing.JOptionPane.showMessageDialog(appFrame, "Wystąpił błąd podczas pobierania zawartosci wezla. Szczegóły błędu: " + ex.getMessage(), "Błąd podczas pobierania zawartosci wezla", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                            Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getMessage());
                            ex.printStackTrace();
                        }
                    };
                    pokazWezel.executeWorker();
                }
            }
        });
    }

    /**
     * Compares the pattern, ignoring case, with the text of each direct child. Deeper nodes are
     * not checked.
     */
    private boolean findSiblingsDuplicate(DefaultMutableTreeNode parent, String pattern) {
        Enumeration<DefaultMutableTreeNode> e = parent.children();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode node = e.nextElement();
            if (node.toString().equalsIgnoreCase(pattern)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Filters rather than sorts: it keeps the products whose chosen field contains the filter
     * text, ignoring case, and then drops those already moved into nodes. For example, with filter
     * ag and column 1, a producer named Mag is kept and one named Tor is not.
     */
    private List sortRows(List<ProduktDTO> notCatProd) throws InterruptedException {
        String condition = textFilter.getText();//np. AG
        condition = condition.toLowerCase();
        List<ProduktDTO> filteredList = new ArrayList<>();
        if (selectedColumn == 0) {
            for (ProduktDTO singleProd : notCatProd) {
                if (singleProd.getMlfb().toLowerCase().contains(condition)) {
                    filteredList.add(singleProd);
                }
            }
        } else if (selectedColumn == 1) {
            for (ProduktDTO singleProd : notCatProd) {
                if (singleProd.getProducent().toLowerCase().contains(condition)) {
                    filteredList.add(singleProd);
                }
            }
        } else if (selectedColumn == 2) {
            for (ProduktDTO singleProd : notCatProd) {
                if (singleProd.getOpis().toLowerCase().contains(condition)) {
                    filteredList.add(singleProd);
                }
            }
        }
        // Products dropped onto nodes in this session are not offered again until they are dragged
        // back.
        if (!notCatProdMoveToNode.isEmpty()) {
            filteredList.removeAll(notCatProdMoveToNode);
        }
        return filteredList;
    }

    /**
     * Each table gets its own ModProdTableModel with a transfer id (0 left, 1 unassigned, 2
     * right), the same transfer handler class and a row sorter. Column 2 uses TableDescRenderer.
     * Because of the sorters, view and model row indexes can differ, so the transfer code converts
     * them.
     */
    private void initTables() {
        // Starts empty each time the tables are set up.
        notCatProdMoveToNode = new ArrayList ();
        rightTable.setEnabled(true);
        rightTable.setDragEnabled(true);
        ModProdTableModel rightTableModel = new ModProdTableModel();
        rightTableModel.setTransferId(2);
        rightTable.setModel(rightTableModel);
        rightTable.setTransferHandler(new  TransferFromRightTableToLeftTree());
        rightTable.setFillsViewportHeight(true);
        // The model is set before column 2 is fetched, because the column model is built from the
        // model.
        rightTable.getColumnModel().getColumn(2).setCellRenderer(new TableDescRenderer());
        TableRowSorter <ModProdTableModel> rightTableSorter= new TableRowSorter<>(rightTableModel);
        rightTable.setRowSorter(rightTableSorter);
        
        ModProdTableModel leftTableModel = new ModProdTableModel();
        leftTableModel.setTransferId(0);
        leftTable.setModel(leftTableModel);
        leftTable.setTransferHandler(new  TransferFromRightTableToLeftTree());
        leftTable.setEnabled(true);
        leftTable.setDragEnabled(true);
        leftTable.setFillsViewportHeight(true);
        leftTable.getColumnModel().getColumn(2).setCellRenderer(new TableDescRenderer());
        TableRowSorter <ModProdTableModel> leftTableSorter= new TableRowSorter<>(leftTableModel);
        leftTable.setRowSorter(leftTableSorter);
        ModProdTableModel notCatTableModel = new ModProdTableModel();
        notCatTableModel.setTransferId(1);
        notCategorizedTable.setEnabled(true);
        notCategorizedTable.setTransferHandler(new  TransferFromRightTableToLeftTree());
        notCategorizedTable.setFillsViewportHeight(true);
        notCategorizedTable.setDragEnabled(true);        
        notCategorizedTable.setModel(notCatTableModel);
        notCategorizedTable.getColumnModel().getColumn(2).setCellRenderer(new TableDescRenderer());
        TableRowSorter <ModProdTableModel> notCatTableSorter= new TableRowSorter<>(notCatTableModel);
        notCategorizedTable.setRowSorter(notCatTableSorter);
    }

    /**
     * Linear scan of listaWezlow for the given parent id. Building a tree of n nodes therefore
     * takes on the order of n squared steps.
     */
    private List getChildrenNode(int idParent) {
        List <WezelDTO> children = new ArrayList<>();
        for ( WezelDTO cat : listaWezlow ) {
            if( cat.getRodzic() == idParent ){
                children.add(cat);
            }
        }
        return children;
    }

    /**
     * Recursive. It adds the children of node in ascending kolejnosc order, each followed by its
     * own subtree. Children with equal kolejnosc keep their list order, since Collections.sort is
     * stable.
     */
    public void populateTree(DefaultMutableTreeNode node) {
        WezelDTO catParent = (WezelDTO) node.getUserObject();
        List <WezelDTO> children = getChildrenNode(catParent.getId());
        Collections.sort(children, new Comparator<WezelDTO>(){
            public int compare(WezelDTO o1,WezelDTO o2){
                if(o1.getKolejnosc()>o2.getKolejnosc()){
                    return 1;
                }else if(o1.getKolejnosc()<o2.getKolejnosc()){
                    return -1;
                }
                return 0;
            }
        });
        for ( WezelDTO cat : children ) {
            if( catParent.getId() == cat.getRodzic() ) {
                DefaultMutableTreeNode child = new DefaultMutableTreeNode(cat);
                node.add(child);
                populateTree(child);
            }
        }
    }
    /**
     * Takes the first node with poziom 0 as root and gives the tree a new model built from it. The
     * rest of the list is reached only through parent ids. If the list has no level-0 node, the
     * tree keeps its old model.
     */
    private void insertNodesToTree( List<WezelDTO> listaWezlow, JTree treeToPopulate ){

        for ( WezelDTO root : listaWezlow ) {
            if( root.getPoziom() != 0 ) {
                continue;
            }
            DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(root);
            treeToPopulate.setModel(new DefaultTreeModel(rootNode));
            rootNode.removeAllChildren();
            populateTree(rootNode);
            break;
        }
    }

    /**
     * Reads the static WezelDTO.metaDraft and metaPublic, which the getMeta service calls fill
     * before this is called. Dates are cut to their first 19 characters, so a shorter date text
     * would throw StringIndexOutOfBoundsException.
     */
    private void populateVersionLabels() {
        Font normalFont = new Font("Times New Roman",Font.ITALIC,12);
        statusIdDraftLabel.setFont(normalFont);
        statusDateDraftLabel.setFont(normalFont);
        statusOperDraftLabel.setFont(normalFont);
        statusIdPublishLabel.setFont(normalFont);
        statusDatePublishLabel.setFont(normalFont);
        statusOperPublishLabel.setFont(normalFont);
        // Without draft metadata, the draft values show Brak.
        if ( WezelDTO.metaDraft != null ) {
            String data1 = WezelDTO.metaDraft.getDataMod().substring(0, 19);
            String data2 = WezelDTO.metaPublic.getDataMod().substring(0, 19);
            statusIdDraftValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            statusDateDraftValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            statusOperDraftValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            statusIdDraftLabel.setText("Id wersji roboczej: ");
            statusDateDraftLabel.setText("Data ostatniej modyfikacji: ");
            statusOperDraftLabel.setText("Ostatnio modyfikował operator: ");
            statusIdDraftValue.setText(Integer.toString(WezelDTO.metaDraft.getId()));
            statusDateDraftValue.setText(data1);
            statusOperDraftValue.setText(WezelDTO.metaDraft.getOperMod().toUpperCase());
            statusIdPublishLabel.setText("Id wersji opublikowanej: ");
            statusDatePublishLabel.setText("Data ostatniej publikacji: ");
            statusOperPublishLabel.setText("Ostatnio opublikował operator: ");
            statusIdPublishValue.setText(Integer.toString(WezelDTO.metaPublic.getId()));
            statusDatePublishValue.setText(data2);
            statusOperPublishValue.setText(WezelDTO.metaPublic.getOperMod().toUpperCase());
        }else{
            String data1 = WezelDTO.metaPublic.getDataMod().substring(0, 19);
            statusIdDraftLabel.setText("Id wersji roboczej: ");
            statusDateDraftLabel.setText("Data ostatniej modyfikacji: ");
            statusOperDraftLabel.setText("Ostatnio modyfikował operator: ");
            statusIdDraftValue.setText("Brak");
            statusDateDraftValue.setText("Brak");
            statusOperPublishValue.setText("Brak");
            statusIdPublishLabel.setText("Id wersji opublikowanej: ");
            statusDatePublishLabel.setText("Data ostatniej publikacji: ");
            statusOperPublishLabel.setText("Ostatnio opublikował operator: ");
            statusIdPublishValue.setText(Integer.toString(WezelDTO.metaPublic.getId()));
            statusDatePublishValue.setText(data1);
            statusOperPublishValue.setText(WezelDTO.metaPublic.getOperMod().toUpperCase());
        }
    }

    /**
     * The same list of WezelDTO objects feeds all three trees. The trees therefore hold different
     * tree nodes around the same WezelDTO instances, and a flag set through one tree is visible in
     * the others.
     */
    private void populateTrees() {
        listaWezlow = StrukturaDrzewaDAOWS.getInstance().getRoboczaStrukturaDrzewa();
        insertNodesToTree( listaWezlow, leftTree);
        insertNodesToTree( listaWezlow, rightTree);
        insertNodesToTree( listaWezlow, ownTreeStructure);
        // Refreshes the published-version metadata that populateVersionLabels reads next.
        StrukturaDrzewaDAOWS.getInstance().getMetaPublishedTree();
        populateVersionLabels();
    }

    /**
     * Rebuild used when a draft is loaded. It does what initTree does, but first makes both trees
     * unfocusable and adds no listeners, because the listeners added by initTree stay on the same
     * JTree objects.
     */
    private void initTreeAfterDraftTreeLoaded() {
        populateTrees();
        leftTree.setFocusable(false);
        rightTree.setFocusable(false);
        mainTreeHistory = new NodeHistoryContainer();
        modTreeHistory = new NodeHistoryContainer();
        try {
            // Creates the temporary JSON file that serviceNodeHistory and
            // prepareToWriteJsonModFile read and write.
            TmpFileTool.createTmpJSONFile("modTreeNodes",".json");
        } catch (IOException ex) {
            Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
        }
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)leftTree.getModel().getRoot();        
        DefaultTreeModel model = (DefaultTreeModel)leftTree.getModel();
        // reload tells the views that the whole tree under the root has changed.
        model.reload(root);
        root = (DefaultMutableTreeNode)rightTree.getModel().getRoot();
        model = (DefaultTreeModel)rightTree.getModel();
        model.reload(root);
        leftTree.setRootVisible(true);
        // Drops on leftTree reorder nodes within their parent, as handled by MoveLeftTreeNode.
        leftTree.setTransferHandler( new MoveLeftTreeNode() );
        leftTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        leftTree.setDropMode(DropMode.ON_OR_INSERT);
        leftTree.setShowsRootHandles(true);
        leftTree.setDragEnabled(true);
        leftTree.setEditable(true);
        // This renderer instance goes to the cell editor; the tree itself gets separate renderer
        // instances.
        TreeViewCellRenderer cellRenderer = new TreeViewCellRenderer();
        leftTree.setCellRenderer( new TreeViewCellRenderer() );
        leftTree.setCellRenderer( new TreeViewCellRenderer() );
        leftTree.setFocusable(true);
        // The editor gets the dialog and all three trees.
        LeftTreeCellEditor editor = new LeftTreeCellEditor(windowFrame,leftTree,cellRenderer,rightTree, ownTreeStructure );
        leftTree.setCellEditor(editor);
        rightTree.setRootVisible(true);
        rightTree.setShowsRootHandles(true);
        rightTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        rightTree.setCellRenderer( new TreeViewCellRenderer() );
        rightTree.setFocusable(true);
    }
    /**
     * First-time setup: fills the trees, creates both caches and the temporary file, configures
     * both trees and then adds their selection and mouse listeners.
     */
    private void initTree() {
        populateTrees();

        mainTreeHistory = new NodeHistoryContainer();
        modTreeHistory = new NodeHistoryContainer();
        try {
            TmpFileTool.createTmpJSONFile("modTreeNodes",".json");
        } catch (IOException ex) {
            Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
        }
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)leftTree.getModel().getRoot();        
        DefaultTreeModel model = (DefaultTreeModel)leftTree.getModel();
        model.reload(root);
        root = (DefaultMutableTreeNode)rightTree.getModel().getRoot();
        model = (DefaultTreeModel)rightTree.getModel();
        model.reload(root);
        leftTree.setRootVisible(true);
        leftTree.setTransferHandler( new MoveLeftTreeNode() );
        leftTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        leftTree.setDropMode(DropMode.ON_OR_INSERT);
        leftTree.setShowsRootHandles(true);
        leftTree.setDragEnabled(true);
        leftTree.setEditable(true);
        TreeViewCellRenderer cellRenderer = new TreeViewCellRenderer();
        leftTree.setCellRenderer( new TreeViewCellRenderer() );
        leftTree.setCellRenderer( new TreeViewCellRenderer() );
        leftTree.setFocusable(true);
        LeftTreeCellEditor editor = new LeftTreeCellEditor(windowFrame,leftTree,cellRenderer,rightTree, ownTreeStructure );
        leftTree.setCellEditor(editor);
        rightTree.setRootVisible(true);
        rightTree.setShowsRootHandles(true);
        rightTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        rightTree.setCellRenderer( new TreeViewCellRenderer() );
        rightTree.setFocusable(true);
        initListenersForLeftTree(leftTree);
        initListenersForRightTree(rightTree);
    }
                
    /**
     * Obsługa przeciągania węzłów w obrębie lewego drzewa kategorii (zmiana kolejności
     * w ramach kategorii nadrzędnej), odwzorowywana w prawym drzewie i w strukturze głównej.
     */
    public class MoveLeftTreeNode extends TransferHandler {
        
        /**
         * Stays null if the flavor cannot be built. hasLocalArrayListFlavor then reports no match.
         */
        private DataFlavor localJTreeFlavor;

        private final DataFlavor serialJTreeFlavor;

        private final String localJTreeType =
            "application/x-java-jvm-local-objectref;class=javax.swing.JTree";

        /**
         * Set in createTransferable when a drag starts; moveNode reads it when the drop happens.
         */
        private DefaultMutableTreeNode nodeToMove;

        MoveLeftTreeNode() {
            try {
                localJTreeFlavor = new DataFlavor(localJTreeType);
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            }
            serialJTreeFlavor = new DataFlavor(JTree.class, "JTree");
        }
        /** Przenosi przeciągany węzeł na nową pozycję w obrębie jego kategorii nadrzędnej,
         * jednocześnie w lewym drzewie, prawym drzewie i strukturze głównej, oraz przenumerowuje kolejność.
         * 
         * @param treeTarget - drzewo do którego wykonywany jest ruch
         * @return true, jeśli ruch został wykonany, false, jeśli ruch nie został wykonany
         */
        private boolean moveNode(JTree treeTarget ) {
            // A lost lock disposes the dialog and refuses the move.
            if ( !EdycjaStruktDrzewaWnd.isPermissionToEditTree() ) {
                EdycjaStruktDrzewaWnd.windowFrame.dispose();
                return false;
            }
            // The drop location gives the parent node and the child index. The index is -1 when
            // the drop lands on the node itself.
            JTree.DropLocation dl = treeTarget.getDropLocation();
            int childIndex = dl.getChildIndex();
            TreePath dest = dl.getPath();
            DefaultMutableTreeNode targetParent = (DefaultMutableTreeNode)dest.getLastPathComponent();
            DefaultTreeModel leftTreeModel = (DefaultTreeModel)leftTree.getModel();
            DefaultTreeModel rightTreeModel = (DefaultTreeModel)rightTree.getModel();
            DefaultTreeModel mainTreeModel = (DefaultTreeModel)ownTreeStructure.getModel();
            int index = childIndex;
            // A drop on the node itself counts as appending after its last child.
            if( childIndex == -1 ) {
                index = targetParent.getChildCount();
            }
            // Appending as last child is refused, whether asked for directly or by dropping on the
            // node.
            if( index == targetParent.getChildCount() ){
                return false;
            }
            TreePath nodeToMovePath = new TreePath(nodeToMove.getPath());
            // Dropping onto a path that names the dragged node itself is refused.
            if ( isSameTreePath(dest, nodeToMovePath)) {
                return false;
            }
            DefaultMutableTreeNode nodeToMoveParent = (DefaultMutableTreeNode)nodeToMove.getParent();
            // Only reordering under the same parent is allowed; any other target shows a message.
            if( targetParent.equals(nodeToMoveParent) ) {
                // The node leaves its place first, so a place below it moves up by one.
                if( targetParent.getIndex(nodeToMove) < index ) {
                    // Example: children A, B, C, D, with B (index 1) dropped before D (index 3).
                    // Once B is removed, D sits at index 2, so B is inserted at 2, giving A, C, B,
                    // D.
                    index--;
                }
                DefaultMutableTreeNode copyLeftTreeNode = new DefaultMutableTreeNode();
                DefaultMutableTreeNode copyRightTreeNode = new DefaultMutableTreeNode();
                DefaultMutableTreeNode copyMainTreeNode = new DefaultMutableTreeNode();
                // The counterparts in the other two trees are found by matching names along the
                // path, so all three trees must carry the same names.
                DefaultMutableTreeNode mainTreeNode = findNodeByPath(nodeToMove.getPath(),ownTreeStructure );
                DefaultMutableTreeNode rightTreeNode = findNodeByPath( nodeToMove.getPath(),rightTree );
                copyMainTreeNode = (DefaultMutableTreeNode)copySubTree(mainTreeNode, copyMainTreeNode);
                copyRightTreeNode = (DefaultMutableTreeNode)copySubTree(rightTreeNode, copyRightTreeNode);
                copyLeftTreeNode = (DefaultMutableTreeNode)copySubTree(nodeToMove, copyLeftTreeNode);
                DefaultMutableTreeNode rightTreeParent = (DefaultMutableTreeNode) copyRightTreeNode.getParent();
                DefaultMutableTreeNode mainTreeParent = (DefaultMutableTreeNode) copyMainTreeNode.getParent();
                rightTreeModel.removeNodeFromParent(rightTreeNode);
                mainTreeModel.removeNodeFromParent(mainTreeNode);
                leftTreeModel.removeNodeFromParent(nodeToMove);
                // One WezelDTO, marked edited, goes into all three new nodes, so later edits show
                // in every tree.
                WezelDTO w = (WezelDTO) copyRightTreeNode.getUserObject();
                w.setEdited(true);
                copyRightTreeNode.setUserObject(w);
                copyLeftTreeNode.setUserObject(w);
                copyMainTreeNode.setUserObject(w);
                rightTreeModel.insertNodeInto(copyRightTreeNode, rightTreeParent, index);
                leftTreeModel.insertNodeInto(copyLeftTreeNode, targetParent, index);
                mainTreeModel.insertNodeInto(copyMainTreeNode, mainTreeParent, index);
                // Renumber sibling order in all three trees
                for( int i=0;i<rightTreeParent.getChildCount(); i++ ) {
                    DefaultMutableTreeNode child = (DefaultMutableTreeNode)rightTreeParent.getChildAt(i);
                    WezelDTO ownNode = (WezelDTO) child.getUserObject();
                    // Example: after the order becomes A, C, B, D, the kolejnosc values are set to
                    // 1, 2, 3, 4 in every tree.
                    ownNode.setKolejnosc(i+1);
                    child = (DefaultMutableTreeNode)targetParent.getChildAt(i);
                    ownNode = (WezelDTO) child.getUserObject();
                    ownNode.setKolejnosc(i+1);
                    child = (DefaultMutableTreeNode)mainTreeParent.getChildAt(i);
                    ownNode = (WezelDTO) child.getUserObject();
                    ownNode.setKolejnosc(i+1);
                }
                rightTreeModel.nodeChanged(rightTreeParent);
                leftTreeModel.nodeChanged(nodeToMoveParent);
                // Refreshes the graphic tab for the node last pressed in leftTree.
                setImageToGraphicsTab(rightClickedLeftTreeElement);
                return true;
            }else{
                JOptionPane.showMessageDialog(
                        windowFrame,
                            "Nie można przenieść węzła"
                                + " poza obręb kategorii nadrzędnej."
                            ,
                            "Błąd przenoszenia węzła kategorii.",
                            JOptionPane.INFORMATION_MESSAGE);
            }
            return false;
        }
        /**
         * Adds a copy of each child of sourceTree under subRoot, recursing into each child, and
         * returns subRoot. A null sourceTree returns subRoot unchanged. Child user objects are
         * cast to ProduktDTO.
         */
        public Object copySubTree(DefaultMutableTreeNode subRoot, DefaultMutableTreeNode sourceTree) {
            if( sourceTree == null ) {
                return subRoot;
            }
            // Clone all children of sourceTree to the target subtree
            for (int i = 0; i < sourceTree.getChildCount(); i++) {
                DefaultMutableTreeNode child = (DefaultMutableTreeNode) sourceTree.getChildAt(i);
                DefaultMutableTreeNode clone = new DefaultMutableTreeNode((ProduktDTO) child.getUserObject());
                subRoot.add(clone);
                // Recursively copy the clone
                copySubTree(clone, child);
                }
            return subRoot;
        }
        @Override
        public boolean importData(JComponent c, Transferable t) {

            // canImport accepts every drop, so this check always passes.
            if (!canImport(c, t.getTransferDataFlavors())) {
                return false;
            }
            DefaultMutableTreeNode treeBranch;
            try {
                // The branch is read under the local flavor first, then the serial one. A read
                // error shows a message and refuses the drop.
                if( hasLocalArrayListFlavor(t.getTransferDataFlavors())) {
                    treeBranch = (DefaultMutableTreeNode) t.getTransferData(localJTreeFlavor);
                }else if (hasSerialArrayListFlavor(t.getTransferDataFlavors())){
                    treeBranch =  (DefaultMutableTreeNode) t.getTransferData(serialJTreeFlavor);
                }else{
                    return false;
                }
            } catch (UnsupportedFlavorException ufe) {
                Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, ufe.getLocalizedMessage(), ufe);
                JOptionPane.showMessageDialog(windowFrame, "Błąd podczas przenoszenia danych", "Błąd przenoszenia",
                        JOptionPane.ERROR_MESSAGE);
                return false;
            } catch (IOException ieo) {
                Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, ieo.getLocalizedMessage(), ieo);
                JOptionPane.showMessageDialog(windowFrame, "Błąd podczas przenoszenia danych", "Błąd przenoszenia",
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
            JTree treeTarget = (JTree)c;
            // The move itself works from nodeToMove and the drop location of the target tree.
            return moveNode(treeTarget);
        }
        @Override
        protected void exportDone(JComponent c, Transferable data, int action)
        {
        }
        private boolean hasLocalArrayListFlavor(DataFlavor[] flavors)
        {
            if( localJTreeFlavor == null ) {
                return false;
            }
            for (DataFlavor flavor : flavors) {
                if (flavor.equals(localJTreeFlavor)) {
                    return true;
                }
            }
            return false;
        }

        private boolean hasSerialArrayListFlavor(DataFlavor[] flavors) {
            if( serialJTreeFlavor == null ) {
                return false;
            }
            for (DataFlavor flavor : flavors) {
                if (flavor.equals(serialJTreeFlavor)) {
                    return true;
                }
            }
            return false;
        }
        /**
         * Accepts every drop; the real checks happen in moveNode.
         */
        @Override
        public boolean canImport(JComponent c, DataFlavor[] flavors)
        {
            return true;
        }
        @Override
        protected Transferable createTransferable(JComponent c) {
            // Takes the first selected path. leftTree allows only single selection, so it is the
            // only one.
            JTree t = (JTree)c;
            TreePath [] paths = t.getSelectionPaths();
            nodeToMove = (DefaultMutableTreeNode)paths[0].getLastPathComponent();
            return new BranchTreeTransferable(nodeToMove);
        }
        @Override
        public int getSourceActions(JComponent c) {
           return COPY_OR_MOVE;
        }
        /**
         * Wraps the dragged node and offers it under both the local and the serial flavor.
         */
        class BranchTreeTransferable implements Transferable {

            DefaultMutableTreeNode branchOfTree;

            BranchTreeTransferable(DefaultMutableTreeNode branch) {
                branchOfTree = branch;
            }

            @Override
            public Object getTransferData(DataFlavor flavor)
                throws UnsupportedFlavorException
            {
                if (! isDataFlavorSupported(flavor)) {
                    throw new UnsupportedFlavorException(flavor);
                }
                return branchOfTree;
            }

            @Override
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] { localJTreeFlavor, serialJTreeFlavor };
            }

            @Override
            public boolean isDataFlavorSupported(DataFlavor flavor) {
                if (localJTreeFlavor.equals(flavor)) {
                    return true;
                }
                if (serialJTreeFlavor.equals(flavor)) {
                    return true;
                }
                return false;
            }
        }
    }

  /**
   * For each element, removes the first JSON object whose nodeId matches, at most one per element.
   * Breaking right after the removal means the iterator is not used again on the changed array.
   */
  private void removeOldJSONHistoryElement(List<HistoryTreeElement> elements, JSONArray nodesFromJSON) throws IOException, FileNotFoundException, ParseException {

    for (HistoryTreeElement singleElement : elements) {

      Iterator i = nodesFromJSON.iterator();
      while (i.hasNext()) {
        JSONObject node = (JSONObject) i.next();
        // json-simple parses whole numbers as Long, hence the cast before intValue.
        Long nodeIdLong = (Long) node.get("nodeId");
        int nodeId = nodeIdLong.intValue();
        if (singleElement.getId() == nodeId) {
          nodesFromJSON.remove(node);
          break;
        }
      }
    }
  }

  /**
   * Reads the file, drops the entry for the element's id and passes the remaining array to
   * appendNodeToFile. If the file gives no array, it is left untouched. Read and parse errors are
   * only logged.
   */
  private void removeSingleElementFromJSON(HistoryTreeElement element) {
    try {
      List<HistoryTreeElement> elements = new ArrayList<HistoryTreeElement>();
      elements.add(element);
      JSONArray nodesFromJSON = TmpFileTool.readFromJSON();
      if (nodesFromJSON != null) {
        removeOldJSONHistoryElement(elements, nodesFromJSON);
        TmpFileTool.appendNodeToFile(nodesFromJSON);
      }
    } catch (IOException ex) {
      Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
    } catch (ParseException ex) {
      Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  // szuka w histori zadanego wezla i zwraca jesli go znajdzie. W innym wypadku zwraca null
  private HistoryTreeElement isNodeInHistoryModFile(WezelDTO wezel) {
    // Rebuilds a HistoryTreeElement from the first file entry with the node's id: its picture and
    // its products with all their fields. Returns null when there is no such entry or on a read
    // error.
    HistoryTreeElement jsonHistoryElement = null;
    try {
      JSONArray nodesFromJSON = TmpFileTool.readFromJSON();
      if (nodesFromJSON != null) {
        for (Object json : nodesFromJSON) {
          JSONObject obj = (JSONObject) json;
          Long nodeIdLong = (Long) obj.get("nodeId");
          int nodeId = nodeIdLong.intValue();
          if (nodeId == wezel.getId()) {
            jsonHistoryElement = new HistoryTreeElement();
            jsonHistoryElement.setId(nodeId);
            jsonHistoryElement.setPicture((String) obj.get("picture"));
            JSONArray products = (JSONArray) obj.get("productsId");
            Iterator i = products.iterator();
            while (i.hasNext()) {
              JSONObject jsonProduct = (JSONObject) i.next();
              ProduktDTO produkt = new ProduktDTO();
              Long idProd = (Long) jsonProduct.get("idProduktu");
              int idProdint = idProd.intValue();
              produkt.setIdProduktu(idProdint);
              produkt.setMlfb((String) jsonProduct.get("mlfb"));
              produkt.setMlfbGr((String) jsonProduct.get("mlfbGr"));
              produkt.setKategoria((String) jsonProduct.get("kategoria"));
              produkt.setProducent((String) jsonProduct.get("producent"));
              produkt.setOpis((String) jsonProduct.get("opis"));
              produkt.setOpisDl((String) jsonProduct.get("opisDl"));
              produkt.setJednostka((String) jsonProduct.get("jednostka"));

              // Products are added to the element's own list, so a new HistoryTreeElement must
              // start with a list.
              jsonHistoryElement.getProducts().add(produkt);
            }
            break;
          }
        }
      }
    } catch (IOException ex) {
      Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
    } catch (ParseException ex) {
      Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
    }
    return jsonHistoryElement;
  }

  private void prepareToWriteJsonModFile(List<HistoryTreeElement> elements) {
    try {
      // sproboj wczytac plik do JSONArray. Jesli trafisz na wezly z JSONArray,
      // to JSONArray jest wynikowym obiektem w ktorym najperw skasuj punkty ktore podmieniasz 
      // nastepnie generuj plik wyjsciowy z tych co juz sa oraz tych ktore z historii
      JSONArray nodesFromJSON = TmpFileTool.readFromJSON();
      if (nodesFromJSON != null) {
        removeOldJSONHistoryElement(elements, nodesFromJSON);
      } else {
        nodesFromJSON = new JSONArray();
      }

      // Each element becomes an object with picture, pictureMod, productsId (the full product
      // fields) and nodeId. Old entries with the same ids were removed above, so each id appears
      // only once in the file.
      for (HistoryTreeElement singleElement : elements) {
        JSONObject obj = new JSONObject();
        JSONArray productsId = new JSONArray();

        obj.put("picture", singleElement.getPicture());
        obj.put("pictureMod", singleElement.isImgChanged());

        for (ProduktDTO produkt : singleElement.getProducts()) {
          JSONObject jsonProd = new JSONObject();
          jsonProd.put("idProduktu", produkt.getIdProduktu());
          jsonProd.put("mlfb", produkt.getMlfb());
          jsonProd.put("mlfbGr", produkt.getMlfbGr());
          jsonProd.put("kategoria", produkt.getKategoria());
          jsonProd.put("producent", produkt.getProducent());
          jsonProd.put("opis", produkt.getOpis());
          jsonProd.put("opisDl", produkt.getOpisDl());
          jsonProd.put("jednostka", produkt.getJednostka());
          productsId.add(jsonProd);
        }

        obj.put("productsId", productsId);
        obj.put("nodeId", singleElement.getId());

        nodesFromJSON.add(obj);
      }

      TmpFileTool.appendNodeToFile(nodesFromJSON);
    } catch (IOException ex) {
      Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
    } catch (ParseException ex) {
      Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  /**
   * Handles drag and drop of products between the three tables. importData picks the path by the
   * selected tab. On the draft tab, products move from the node selected in rightTree to the one
   * selected in leftTree. On the unassigned tab, they move between the unassigned table and the
   * left node.
   */
  public class TransferFromRightTableToLeftTree extends TransferHandler {

    private DataFlavor localArrayListFlavor;
    private final DataFlavor serialArrayListFlavor;
    private final String localArrayListType =
            "application/x-java-jvm-local-objectref;class=java.util.ArrayList";
    /**
     * View indexes of the rows dragged, set in createTransferable and cleared in exportDone.
     */
    private int[] selectedRows;

    TransferFromRightTableToLeftTree() {

      try {
        localArrayListFlavor = new DataFlavor(localArrayListType);
      } catch (ClassNotFoundException ex) {
        Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).
                log(Level.SEVERE, ex.getLocalizedMessage(), ex);
      }
      serialArrayListFlavor = new DataFlavor(java.util.ArrayList.class, "ArrayList");
    }

    // przenosi produkty z wezla zaznaczonego w prawym drzewie do wezla zaznaczonego w lewym
    private boolean importToTree(JComponent localTarget, ArrayList alist) {

      // A drop back on the table the drag came from is refused without a message.
      if (EdycjaStruktDrzewaWnd.this.source != EdycjaStruktDrzewaWnd.this.target) {
        JTable s = (JTable) EdycjaStruktDrzewaWnd.this.source;
        ModProdTableModel model = (ModProdTableModel) s.getModel();
        // A left target node is required, and the source must not be leftTable (transfer id 0).
        if (EdycjaStruktDrzewaWnd.this.leftTreeSelectedNode != null && model.getTransferId() != 0) {
          if (EdycjaStruktDrzewaWnd.this.leftTreeSelectedNode.isRoot()) {
            JOptionPane.showMessageDialog(EdycjaStruktDrzewaWnd.windowFrame,
                    "Nie mozna przenieść produktów do korzenia drzewa!", "Błąd przenoszenia",
                    JOptionPane.WARNING_MESSAGE);
            return false;
          } else {
            EdycjaStruktDrzewaWnd.this.leftTreePath =
                    new TreePath(EdycjaStruktDrzewaWnd.this.leftTreeSelectedNode.getPath());
            DefaultMutableTreeNode leftTreeNode =
                    (DefaultMutableTreeNode) EdycjaStruktDrzewaWnd.this.leftTreePath.
                    getLastPathComponent();

            // Products may only go to a leaf. isTargetCorrect records the failure.
            if (!leftTreeNode.isLeaf()) {
              JOptionPane.showMessageDialog(EdycjaStruktDrzewaWnd.windowFrame,
                      "Węzeł docelowy nie może posiadać węzłów podrzędnych!", "Błąd przenoszenia",
                      JOptionPane.ERROR_MESSAGE);
              return EdycjaStruktDrzewaWnd.this.isTargetCorrect = false;
            }

            EdycjaStruktDrzewaWnd.this.topTreePath =
                    new TreePath(EdycjaStruktDrzewaWnd.this.rightTreeSelectedNode.getPath());

            // The same name path on both sides means the same node, so the move is refused.
            if (EdycjaStruktDrzewaWnd.this.isSameTreePath(EdycjaStruktDrzewaWnd.this.topTreePath,
                    EdycjaStruktDrzewaWnd.this.leftTreePath)) {
              JOptionPane.showMessageDialog(EdycjaStruktDrzewaWnd.windowFrame,
                      "Przy przenoszeniu węzeł docelowy musi być różny od węzła źródłowego", "Błąd przenoszenia",
                      JOptionPane.WARNING_MESSAGE);
              return false;
            }

            ModProdTableModel leftTableModel =
                    (ModProdTableModel) EdycjaStruktDrzewaWnd.this.leftTable.getModel();

            ModProdTableModel rightTableModel =
                    (ModProdTableModel) EdycjaStruktDrzewaWnd.this.rightTable.getModel();

            WezelDTO leftUserNode = (WezelDTO) EdycjaStruktDrzewaWnd.this.leftTreeSelectedNode.
                    getUserObject();
            WezelDTO rightUserNode = (WezelDTO) EdycjaStruktDrzewaWnd.this.rightTreeSelectedNode.
                    getUserObject();
            // wyszukaj inne należy zsynchronizować
            DefaultMutableTreeNode righTreeSecondNode =
                    EdycjaStruktDrzewaWnd.findNodeByPath(EdycjaStruktDrzewaWnd.this.leftTreeSelectedNode.
                    getPath(),
                    EdycjaStruktDrzewaWnd.this.rightTree);
            DefaultMutableTreeNode leftTreeSecondNode =
                    EdycjaStruktDrzewaWnd.findNodeByPath(EdycjaStruktDrzewaWnd.this.rightTreeSelectedNode.
                    getPath(),
                    EdycjaStruktDrzewaWnd.this.leftTree);

            WezelDTO leftUserSecondNode = (WezelDTO) leftTreeSecondNode.getUserObject();
            WezelDTO rightUserSecondNode = (WezelDTO) righTreeSecondNode.getUserObject();

            leftUserSecondNode.setEdited(true);
            rightUserSecondNode.setEdited(true);

            rightUserNode.setEdited(true);
            leftUserNode.setEdited(true);

            HistoryTreeElement leftModElement = new HistoryTreeElement();
            HistoryTreeElement rightModElement = new HistoryTreeElement();
            HistoryTreeElement rightElement = null;
            HistoryTreeElement leftElement = null;

            List<HistoryTreeElement> jsonHistoryList = new ArrayList<HistoryTreeElement>();

            // Source side. An element already in modTreeHistory loses the moved products in place.
            // Otherwise the cached element loses them, a copy goes into modTreeHistory and the
            // cached entry is dropped.
            if (EdycjaStruktDrzewaWnd.this.modTreeHistory.isInHistory(rightUserNode)) {
              rightElement = EdycjaStruktDrzewaWnd.this.modTreeHistory.getFromHistory(rightUserNode.
                      getId());
              rightElement.getProducts().removeAll(alist);
              jsonHistoryList.add(rightElement);
              rightTableModel.setProdukty(rightElement.getProducts());
            } else {
              rightElement = EdycjaStruktDrzewaWnd.this.mainTreeHistory.getFromHistory(rightUserNode.
                      getId());
              rightElement.getProducts().removeAll(alist);

              rightModElement.setId(rightElement.getId());
              rightModElement.setPicture(rightElement.getPicture());
              rightModElement.getProducts().addAll(rightElement.getProducts());
              jsonHistoryList.add(rightModElement);

              EdycjaStruktDrzewaWnd.this.mainTreeHistory.removeFromHistory(rightElement.getId());
              EdycjaStruktDrzewaWnd.this.modTreeHistory.addToHistory(rightModElement);

              rightTableModel.setProdukty(rightModElement.getProducts());
              rightTableModel.fireTableDataChanged();
            }

            // Target side, the same way but adding the products. Its element ends up in
            // modTreeHistory either way.
            if (EdycjaStruktDrzewaWnd.this.modTreeHistory.isInHistory(leftUserNode)) {
              leftElement = EdycjaStruktDrzewaWnd.this.modTreeHistory.getFromHistory(leftUserNode.
                      getId());
              leftElement.getProducts().addAll(alist);
              jsonHistoryList.add(leftElement);
              leftTableModel.setProdukty(leftElement.getProducts());
            } else {
              leftElement = EdycjaStruktDrzewaWnd.this.mainTreeHistory.getFromHistory(leftUserNode.
                      getId());
              leftElement.getProducts().addAll(alist);

              leftModElement.setId(leftElement.getId());
              leftModElement.setPicture(leftElement.getPicture());
              leftModElement.getProducts().addAll(leftElement.getProducts());
              jsonHistoryList.add(leftModElement);

              EdycjaStruktDrzewaWnd.this.mainTreeHistory.removeFromHistory(leftElement.getId());
              EdycjaStruktDrzewaWnd.this.modTreeHistory.addToHistory(leftModElement);
              leftTableModel.setProdukty(leftModElement.getProducts());
              leftTableModel.fireTableDataChanged();
            }

            // Both changed elements are written to the JSON file in one call.
            EdycjaStruktDrzewaWnd.this.prepareToWriteJsonModFile(jsonHistoryList);
            return EdycjaStruktDrzewaWnd.this.isTargetCorrect = true;
          }
        } else {
          JOptionPane.showMessageDialog(EdycjaStruktDrzewaWnd.windowFrame,
                  "Przed przeniesieniem produktu należy wybrać węzeł docelowy.",
                  "Błąd przenoszenia", JOptionPane.WARNING_MESSAGE);
          return false;
        }
      } else {
        return false;
      }
    }

    /**
     * The target is looked up in ownTreeStructure by names, and only a leaf is accepted.
     */
    private boolean importToLeftTable(List alist, TreeNode[] path) {

      DefaultMutableTreeNode mainTreeParentNode =
              EdycjaStruktDrzewaWnd.findNodeByPath(path,
              EdycjaStruktDrzewaWnd.this.ownTreeStructure);

      if (mainTreeParentNode.isLeaf()) {
        addNodeAndInsertToTable(alist, mainTreeParentNode);
        return true;
      } else {
        JOptionPane.showMessageDialog(EdycjaStruktDrzewaWnd.windowFrame,
                "Węzeł docelowy nie może posiadać węzłów podrzednych!", "Błąd przenoszenia danych",
                JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }

    private void addNodeAndInsertToTable(List alist, DefaultMutableTreeNode mainTreeParentNode) {

      ModProdTableModel leftTableModel =
              (ModProdTableModel) EdycjaStruktDrzewaWnd.this.leftTable.getModel();
      ModProdTableModel rightTableModel =
              (ModProdTableModel) EdycjaStruktDrzewaWnd.this.rightTable.getModel();

      // The resulting list is the rows already in leftTable plus the dropped products.
      List<ProduktDTO> products = new ArrayList<ProduktDTO>();
      if (leftTableModel.getProdukty() != null) {
        products.addAll(leftTableModel.getProdukty());
      }

      // Remembered so the next search hides these products.
      EdycjaStruktDrzewaWnd.this.notCatProdMoveToNode.addAll(alist);
      products.addAll(alist);
      WezelDTO leftUserNode = (WezelDTO) EdycjaStruktDrzewaWnd.this.leftTreeSelectedNode.
              getUserObject();
      leftUserNode.setEdited(true);

      DefaultMutableTreeNode rightNode =
              EdycjaStruktDrzewaWnd.findNodeByPath(EdycjaStruktDrzewaWnd.this.leftTreeSelectedNode.
              getPath(),
              EdycjaStruktDrzewaWnd.this.rightTree);

      WezelDTO rightUserNode = (WezelDTO) rightNode.getUserObject();
      rightUserNode.setEdited(true);

      HistoryTreeElement element = null;

      // A node already in modTreeHistory gets the dropped products added to its own list.
      // Otherwise a new element takes the combined list and the cached picture.
      if (EdycjaStruktDrzewaWnd.this.modTreeHistory.isInHistory(leftUserNode)) {
        EdycjaStruktDrzewaWnd.this.modTreeHistory.getFromHistory(leftUserNode.getId()).
                getProducts().addAll(alist);

        element = EdycjaStruktDrzewaWnd.this.modTreeHistory.getFromHistory(leftUserNode.getId());
      } else {
        element = new HistoryTreeElement();

        HistoryTreeElement mainTreeElement =
                EdycjaStruktDrzewaWnd.this.mainTreeHistory.getFromHistory(leftUserNode.getId());

        element.setId(mainTreeElement.getId());
        element.setProducts(products);
        element.setPicture(mainTreeElement.getPicture());

        EdycjaStruktDrzewaWnd.this.modTreeHistory.addToHistory(element);
      }

      ModProdTableModel notCatTableModel =
              (ModProdTableModel) EdycjaStruktDrzewaWnd.this.notCategorizedTable.getModel();

      int[] filteredSelectedRows = EdycjaStruktDrzewaWnd.this.notCategorizedTable.getSelectedRows();
      int[] selectedRows = new int[filteredSelectedRows.length];

      for (int i = 0; i < filteredSelectedRows.length; i++) {
        selectedRows[i] =
                EdycjaStruktDrzewaWnd.this.notCategorizedTable.convertRowIndexToModel(filteredSelectedRows[i]);
      }

      List<HistoryTreeElement> list = new ArrayList<HistoryTreeElement>();
      list.add(element);

      EdycjaStruktDrzewaWnd.this.prepareToWriteJsonModFile(list);

      leftTableModel.setProdukty(products);

      DefaultMutableTreeNode node = (DefaultMutableTreeNode) EdycjaStruktDrzewaWnd.this.rightTree.
              getLastSelectedPathComponent();

      // rightTable is updated only when it shows the same node.
      if (node != null && node.equals(rightNode)) {
        rightTableModel.setProdukty(products);
      }

      int[] convertedIndexToModel =
              new int[EdycjaStruktDrzewaWnd.this.notCategorizedTable.getSelectedRowCount()];

      // Walks the selection from its last entry back, converting each view index to a model index
      // before removing that row.
      for (int i = EdycjaStruktDrzewaWnd.this.notCategorizedTable.getSelectedRowCount() - 1; i >= 0; i--) {
        convertedIndexToModel[i] =
                EdycjaStruktDrzewaWnd.this.notCategorizedTable.
                convertRowIndexToModel(EdycjaStruktDrzewaWnd.this.notCategorizedTable.
                getSelectedRows()[i]);
        notCatTableModel.removeRow(convertedIndexToModel[i]);
      }
      leftTableModel.fireTableDataChanged();
    }

    /**
     * The reverse of addNodeAndInsertToTable. The dropped products join the unassigned table, the
     * selected rows leave leftTable, and the node's element takes the list leftTable has left.
     */
    private void importToNotCatTable(List alist) {

      ModProdTableModel leftTableModel =
              (ModProdTableModel) EdycjaStruktDrzewaWnd.this.leftTable.getModel();
      ModProdTableModel notCatTableModel =
              (ModProdTableModel) EdycjaStruktDrzewaWnd.this.notCategorizedTable.getModel();
      DefaultMutableTreeNode rightNode =
              EdycjaStruktDrzewaWnd.findNodeByPath(EdycjaStruktDrzewaWnd.this.leftTreeSelectedNode.
              getPath(),
              EdycjaStruktDrzewaWnd.this.rightTree);

      if (notCatTableModel.getProdukty() != null) {
        notCatTableModel.addProdukty(alist);
      } else {
        notCatTableModel.setProdukty(alist);
      }

      int[] convertedIndexToModel =
              new int[EdycjaStruktDrzewaWnd.this.leftTable.getSelectedRowCount()];

      for (int i = EdycjaStruktDrzewaWnd.this.leftTable.getSelectedRowCount() - 1; i >= 0; i--) {
        convertedIndexToModel[i] =
                EdycjaStruktDrzewaWnd.this.leftTable.
                convertRowIndexToModel(EdycjaStruktDrzewaWnd.this.leftTable.getSelectedRows()[i]);
        leftTableModel.removeRow(convertedIndexToModel[i]);
      }
      // These products no longer count as moved, so later searches show them again.
      EdycjaStruktDrzewaWnd.this.notCatProdMoveToNode.removeAll(alist);

      HistoryTreeElement element = null;

      List<HistoryTreeElement> list = new ArrayList<HistoryTreeElement>();

      WezelDTO leftUserNode = (WezelDTO) EdycjaStruktDrzewaWnd.this.leftTreeSelectedNode.
              getUserObject();
      WezelDTO rightUserNode = (WezelDTO) rightNode.getUserObject();

      rightUserNode.setEdited(true);
      leftUserNode.setEdited(true);

      if (EdycjaStruktDrzewaWnd.this.modTreeHistory.isInHistory(leftUserNode)) {
        element = EdycjaStruktDrzewaWnd.this.modTreeHistory.getFromHistory(leftUserNode.getId());
        element.setProducts(leftTableModel.getProdukty());
      } else {
        element = new HistoryTreeElement();
        HistoryTreeElement mainTreeElement =
                EdycjaStruktDrzewaWnd.this.mainTreeHistory.getFromHistory(leftUserNode.getId());
        element.setId(mainTreeElement.getId());
        element.setProducts(leftTableModel.getProdukty());
        element.setPicture(mainTreeElement.getPicture());

        EdycjaStruktDrzewaWnd.this.modTreeHistory.addToHistory(element);
      }
      list.add(element);

      EdycjaStruktDrzewaWnd.this.prepareToWriteJsonModFile(list);
    }

        /**
         * On the unassigned tab, a drop on any table other than leftTable returns the products to
         * the unassigned list. A drop on leftTable (id 0) assigns them to the node selected in
         * leftTree.
         */
        private boolean importFromNotCatTable(JComponent c, ArrayList list) {
            if (source != target) {
                JTable localTarget = (JTable) target;
                ModProdTableModel model = (ModProdTableModel) localTarget.getModel();
                if (model.getTransferId() != 0) {
                    // import do tabeli nieskategoryzowanych produktow
                    importToNotCatTable(list);
                    return true;

                } else {
                    // import do wezla wybranego w lewym drzewie
                    if (leftTreeSelectedNode != null) {
                        return importToLeftTable(list, leftTreeSelectedNode.getPath());
                    } else {
                        JOptionPane.showMessageDialog(windowFrame, "Przed przeniesieniem danych wybierz w\u0119ze\u0142 docelowy",
                                "B\u0142\u0105d przenoszenia danych", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
            return false;
        }

        @Override
        public boolean importData(JComponent c, Transferable t) {
            // The target is recorded before anything else; the import methods compare it with
            // source.
            target = c;
            ArrayList list = null;
            if (!canImport(c, t.getTransferDataFlavors())) {
                return false;
            } else {
                try {
                    if (hasLocalArrayListFlavor(t.getTransferDataFlavors())) {
                        list = (ArrayList) t.getTransferData(localArrayListFlavor);
                    } else if (hasSerialArrayListFlavor(t.getTransferDataFlavors())) {
                        list = (ArrayList) t.getTransferData(serialArrayListFlavor);
                    } else {
                        return false;
                    }
                } catch (UnsupportedFlavorException | IOException ex) {
                    Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
                    JOptionPane.showMessageDialog(windowFrame, "B\u0142\u0105d podczas przenoszenia danych",
                            "B\u0142\u0105d przenoszenia", JOptionPane.ERROR_MESSAGE);
                    return false;
                }

                // Index 0 is the draft tree tab and 1 the unassigned products tab. On any other
                // tab the drop is refused.
                if (tabPane.getSelectedIndex() == 0) {
                    return importToTree(target, list);
                } else if (tabPane.getSelectedIndex() == 1) {
                    return importFromNotCatTable(c, list);
                }
            }
            return false;
        }

        private void importDoneToCatTable() {
        }

        @Override
        protected void exportDone(JComponent c, Transferable data, int action) {
            // Per-drag state is cleared after every drag, whether it moved data or not.
            if ((action == MOVE) && (selectedRows != null)) {
                if (isTargetCorrect) {
                    importDoneToCatTable();
                }
            }
            selectedRows = null;
            leftTreePath = null;
        }

        private boolean hasLocalArrayListFlavor(DataFlavor[] flavors) {
            if (localArrayListFlavor == null) {
                return false;
            }

            for (DataFlavor flavor : flavors) {
                if (flavor.equals(localArrayListFlavor)) {
                    return true;
                }
            }
            return false;
        }

        private boolean hasSerialArrayListFlavor(DataFlavor[] flavors) {
            if (serialArrayListFlavor == null) {
                return false;
            }

            for (DataFlavor flavor : flavors) {
                if (flavor.equals(serialArrayListFlavor)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Accepts any data. importData still returns false when neither list flavor is present.
         */
        @Override
        public boolean canImport(JComponent c, DataFlavor[] flavors) {
            if (hasLocalArrayListFlavor(flavors)) {
                return true;
            } else if (hasSerialArrayListFlavor(flavors)) {
                return true;
            } else {
                return true;
            }
        }

        @Override
        protected Transferable createTransferable(JComponent c) {
            JTable s = (JTable) c;
            // Records the drag source and its selected view rows, and resets isTargetCorrect for
            // this drag.
            source = s;

            ModProdTableModel model = (ModProdTableModel) s.getModel();

            int indexes[] = s.getSelectedRows();
            selectedRows = indexes;
            isTargetCorrect = false;
            final ArrayList list = new ArrayList(indexes.length);

            // For leftTable and rightTable, each selected view row is converted to its model row
            // before the product is read.
            if ((model.getTransferId() == 0) || (model.getTransferId() == 2)) {
                for (int i = 0; i < indexes.length; i++) {
                    ProduktDTO produkt = model.getProduktAtRow(s.convertRowIndexToModel(indexes[i]));
                    list.add(produkt);
                }

            } else if (model.getTransferId() == 1) {
                // For the unassigned table, the selection is read again from notCategorizedTable,
                // the source in this case, and converted to model rows.
                int idx[] = notCategorizedTable.getSelectedRows();
                for (int i = 0; i < indexes.length; i++) {
                    indexes[i] = notCategorizedTable.convertRowIndexToModel(idx[i]);
                    ProduktDTO produkt = model.getProduktAtRow(indexes[i]);
                    list.add(produkt);
                }
            }

            // The list holds the product objects themselves, in selection order.
            return new ArrayListTransferable(list);
        }

        @Override
        public int getSourceActions(JComponent c) {
            return COPY_OR_MOVE;
        }

        //~ INNER CLASS .............................................................
        class ArrayListTransferable implements Transferable {

            ArrayList data;

            public ArrayListTransferable(ArrayList list) {
                data = list;
            }

            @Override
            public Object getTransferData(DataFlavor flavor)
                    throws UnsupportedFlavorException {
                if (isDataFlavorSupported(flavor)) {
                    return data;
                }
                throw new UnsupportedFlavorException(flavor);
            }

            // Returns the array of flavors in which it can provide the data.
            @Override
            public DataFlavor[] getTransferDataFlavors() {
                // Create a copy of the internal array to prevent the user to be able to
                // change our internal data.
                DataFlavor[] d = new DataFlavor[2];
                // Both flavors are offered; importData tries the local one first.
                d[0] = localArrayListFlavor;
                d[1] = serialArrayListFlavor;
                return d;
            }

            // Returns whether or not the specified data flavor is supported.
            @Override
            public boolean isDataFlavorSupported(DataFlavor flavor) {
                if (localArrayListFlavor.equals(flavor)) {
                    return true;
                }
                if (serialArrayListFlavor.equals(flavor)) {
                    return true;
                }
                return false;
            }
        }
}

    /**
     * Walks the path by names. For each path element it scans the remaining candidates for a node
     * with the same text, then searches among that node's children. The first candidates are the
     * whole tree breadth first. It returns the last node matched, so when a later name is missing
     * the result is the deepest match, not null. Siblings with the same name resolve to the first
     * one.
     */
    public static DefaultMutableTreeNode findNodeByPath(TreeNode[] path, JTree tree) {

        DefaultTreeModel topTreeModel = (DefaultTreeModel) tree.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) topTreeModel.getRoot();
        Enumeration<DefaultMutableTreeNode> e = root.breadthFirstEnumeration();
        DefaultMutableTreeNode nextElem = null;
        for (int i = 0; i < path.length; i++) {
            while (e.hasMoreElements()) {
                DefaultMutableTreeNode node = e.nextElement();
                if (node.toString().equals(path[i].toString())) {
                    // descend into the matched node's children for the next path element
                    e = node.children();
                    nextElem = node;
                    break;
                }
            }
        }
        return nextElem;
    }
    
    
    
    private void insertNewNodeToTree()
    {
        // A lost lock disposes the dialog before anything changes.
        if(!isPermissionToEditTree())
        {
            EdycjaStruktDrzewaWnd.windowFrame.dispose();
            return;
        }
        
        DefaultTreeModel mainTreeModel = (DefaultTreeModel) ownTreeStructure.getModel();
                
        // The counterparts of the pressed node are found by name in the other two trees.
        DefaultMutableTreeNode parentRightClickedNode = findNodeByPath(rightClickedLeftTreeElement.getPath(), rightTree);
        DefaultMutableTreeNode parentMainTree = findNodeByPath(rightClickedLeftTreeElement.getPath(), ownTreeStructure);
        
        
        // A leaf gets its first child: its products pass to the new child and the leaf keeps none.
        if(parentMainTree.isLeaf())
        {
            //dodajemy galaz na liscie
            WezelDTO clickedOwnTreeNode = (WezelDTO) parentMainTree.getUserObject();
            
            //produkty kliknietego liscia przenosimy do nowego dziecka, a rodzic zostaje bez produktow
            List<ProduktDTO> prodChild;
            // Products come from modTreeHistory when the node was changed, otherwise straight from
            // the service.
            if(modTreeHistory.isInHistory(clickedOwnTreeNode))
            {
                HistoryTreeElement elFromModHist = modTreeHistory.getFromHistory(clickedOwnTreeNode.getId());
                prodChild = elFromModHist.getProducts();
            }
            else
            {
                prodChild = getProductsContent(clickedOwnTreeNode.getId());
            }
            
            HistoryTreeElement clickedNode = null;
            HistoryTreeElement newNodeHistoryElement = null;
                    
            if(mainTreeHistory.isInHistory(clickedOwnTreeNode))
            {
                clickedNode = mainTreeHistory.getFromHistory(clickedOwnTreeNode.getId());
            }
            else
            {
                clickedNode = modTreeHistory.getFromHistory(clickedOwnTreeNode.getId());
            }
            
            newNodeHistoryElement = new HistoryTreeElement();
            // The new child's id is maxId + 1, which is the id createNewNode gives it after
            // incrementing maxId.
            newNodeHistoryElement.setId(WezelDTO.maxId + 1);
            
            List<HistoryTreeElement> modHistoryElement = new ArrayList<>();
            
            if(prodChild != null)
            {
                newNodeHistoryElement.getProducts().addAll(prodChild);
            }
            
            if(clickedNode.getProducts() != null)
            {
                clickedNode.getProducts().clear();
            }
            
            // Both the new child's element and the emptied parent element end up in
            // modTreeHistory.
            modTreeHistory.addToHistory(newNodeHistoryElement);
            if (modTreeHistory.isInHistory(clickedOwnTreeNode))
            {
                HistoryTreeElement element = modTreeHistory.getFromHistory(clickedNode.getId());
                element.getProducts().clear();
            }
            else
            {
                modTreeHistory.addToHistory(clickedNode);
            }
           
            // leftTable is emptied because the products now belong to the new child.
            ModProdTableModel leftTableModel = (ModProdTableModel) leftTable.getModel();
            leftTableModel.getProdukty().clear();
            leftTableModel.fireTableDataChanged();
            
            modHistoryElement.add(newNodeHistoryElement);
            modHistoryElement.add(clickedNode);
            
            // Both elements are written to the JSON file before the node itself is created.
            prepareToWriteJsonModFile(modHistoryElement);
            
            createNewNode(parentRightClickedNode, parentMainTree);           
        }
        else
        {
            DefaultMutableTreeNode firstChildNode = (DefaultMutableTreeNode) parentMainTree.getFirstChild();
            
            // A node whose first child is a category simply gets one more child.
            if(firstChildNode.getUserObject() instanceof WezelDTO)
            {
                //wezel ma juz dzieci-wezly, dodajemy kolejne dziecko
                createNewNode(parentRightClickedNode, parentMainTree);
            }
            else
            {
                //dziecmi wezla sa produkty - przenosimy je pod nowy wezel
                List<DefaultMutableTreeNode> tempMainTreeLeafList = new LinkedList<>();
                
                // Product nodes are removed from the last index down so the remaining indexes stay
                // valid; the list therefore holds them in reverse order.
                for (int i = parentMainTree.getChildCount() - 1; i >= 0; i--)
                {
                    tempMainTreeLeafList.add((DefaultMutableTreeNode) parentMainTree.getChildAt(i));
                    mainTreeModel.removeNodeFromParent((MutableTreeNode) parentMainTree.getChildAt(i));
                }
                
                // All children were removed, so the new node becomes the first child of the
                // parent.
                createNewNode(parentRightClickedNode, parentMainTree);
                
                // Reading the reversed list from its end restores the original order under the new
                // node.
                for (int i = tempMainTreeLeafList.size() - 1; i >= 0; i--)
                {
                    mainTreeModel.insertNodeInto(tempMainTreeLeafList.get(i), (MutableTreeNode) parentMainTree.getFirstChild(), parentMainTree.getFirstChild().getChildCount());
                }
            }
        }
    }
    
    /**
     * Runs insertNewNodeToTree in a worker with the busy pane shown. Without a selected left node
     * it only shows a message. The left selection listener sets both leftTreeSelectedNode and
     * rightClickedLeftTreeElement to the same node.
     */
    public void insertNodeAction()
    {
        if(leftTreeSelectedNode != null)
        {
            
            WykonajAkcjeNaDrzewie dodajWezelWorker = new WykonajAkcjeNaDrzewie(this)
            {
                
                @Override
                protected void beforeAction()
                {
                    setAppBusy(true);
                }

                @Override
                protected WynikiAkcjiNaDrzewie backgroundAction() throws Exception
                {
                    insertNewNodeToTree();
                    return null;
                }

                @Override
                protected void onSuccessAction(WynikiAkcjiNaDrzewie wyniki)
                {
                    setAppBusy(false);
                    
                }

                @Override
                protected void onFailedAction(Exception ex)
                {
                    setAppBusy(false);
                    javax.swing.JOptionPane.showMessageDialog(windowFrame, "Proba dodania wezla do drzewa nieudana. Błąd: " + ex.getMessage(), "Błąd dodawania węzła do drzewa", javax.swing.JOptionPane.ERROR_MESSAGE);
                    Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getMessage());
                    ex.printStackTrace();
                }
            };
            dodajWezelWorker.executeWorker();

        }
        else
        {
            //komunikat o wymaganym wybraniu rodzica
            javax.swing.JOptionPane.showMessageDialog(windowFrame, "Przed dodaniem węzła do drzewa należy wybrać rodzica", "Błąd dodawania węzła do drzewa", javax.swing.JOptionPane.ERROR_MESSAGE);
            
        }
        
    }
    
    private void insertNodeMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        
        insertNodeAction();
    }
    
    private void createNewNode(DefaultMutableTreeNode parentTopTreeNode, DefaultMutableTreeNode mainTreeParentNode)
    {
        DefaultTreeModel leftTreeModel = (DefaultTreeModel) leftTree.getModel();
        DefaultTreeModel topTreeModel = (DefaultTreeModel) rightTree.getModel();
        DefaultTreeModel mainTreeModel = (DefaultTreeModel) ownTreeStructure.getModel();
        
        // The names default to the Polish, German and English form of a new node.
        String nodeNamePl = "Nowy Węzeł";
        String nodeNameDe = "Der Neue Knoten";
        String nodeNameEn = "New Node";
        int nodeNumber = 2;
        
        // Adds a number, starting at 2, until no child of the pressed node has that Polish name:
        // Nowy Węzeł, then Nowy Węzeł2, then Nowy Węzeł3. Unique names matter because
        // findNodeByPath matches nodes by name.
        while (findSiblingsDuplicate(rightClickedLeftTreeElement, nodeNamePl))
        {
            nodeNamePl = "Nowy Węzeł" + nodeNumber;
            nodeNameDe = "Der Neue Knoten" + nodeNumber;
            nodeNameEn = "New Node" + nodeNumber;
            nodeNumber++;
        }

        DefaultMutableTreeNode mainRoot = (DefaultMutableTreeNode) mainTreeModel.getRoot();
        
        WezelDTO rootWezel = (WezelDTO) mainRoot.getUserObject();
        WezelDTO clickedNode = (WezelDTO) rightClickedLeftTreeElement.getUserObject();
        
        WezelDTO leftNewNode = new WezelDTO(nodeNamePl, nodeNameDe, nodeNameEn, rootWezel.getCurrentLanguage());
        // maxId is static and is incremented before use, so each new node gets the next id. The
        // same value is used as its SEO id.
        WezelDTO.maxId++;
        leftNewNode.setId(WezelDTO.maxId);
        leftNewNode.setIdSeo(WezelDTO.maxId);
        leftNewNode.setIdWersji(rootWezel.getIdWersji());
        // One level below the pressed node, with the pressed node as parent.
        leftNewNode.setPoziom(clickedNode.getPoziom() + 1);
        
        // The node goes last: 3 existing children give kolejnosc 4.
        leftNewNode.setKolejnosc(rightClickedLeftTreeElement.getChildCount() + 1);
        
        leftNewNode.setRodzic(clickedNode.getId());
        // New nodes are always given the category PUBLIC.
        leftNewNode.setKategoria("PUBLIC");
        leftNewNode.setEdited(true);
        
        // Three tree nodes around one WezelDTO, so an edit made through any tree shows in all
        // three.
        DefaultMutableTreeNode nodeToLeftTree = new DefaultMutableTreeNode(leftNewNode);
        DefaultMutableTreeNode nodeToRightTree = new DefaultMutableTreeNode(leftNewNode);
        DefaultMutableTreeNode nodeToMainTree = new DefaultMutableTreeNode(leftNewNode);

        WezelDTO leftOwnNodeParent = (WezelDTO) rightClickedLeftTreeElement.getUserObject();
        WezelDTO rightOwnNodeParent = (WezelDTO) parentTopTreeNode.getUserObject();
        WezelDTO mainOwnNodeParent = (WezelDTO) mainTreeParentNode.getUserObject();
        // Parents are marked edited so the change counts when closing or publishing.
        leftOwnNodeParent.setEdited(true);
        rightOwnNodeParent.setEdited(true);
        mainOwnNodeParent.setEdited(true);
        // The node is appended to each parent, so the three trees keep the same order.
        leftTreeModel.insertNodeInto(nodeToLeftTree, rightClickedLeftTreeElement, rightClickedLeftTreeElement.getChildCount());
        topTreeModel.insertNodeInto(nodeToRightTree, parentTopTreeNode, parentTopTreeNode.getChildCount());
        mainTreeModel.insertNodeInto(nodeToMainTree, mainTreeParentNode, mainTreeParentNode.getChildCount());
        
        setImageToGraphicsTab(rightClickedLeftTreeElement);
    }

    /**
     * Deletes a leaf that is its parent's only child and still has products. The products go back
     * to the parent, in both caches and in the JSON file, and the node leaves all three trees.
     */
    private void removeNode(DefaultMutableTreeNode rightTreeNode, DefaultMutableTreeNode mainTreeNode)
    {
        if (rightClickedLeftTreeElement.isRoot())
        {
            javax.swing.JOptionPane.showMessageDialog(windowFrame, "Nie można usunąć korzenia drzewa", "Błąd usuwania węzła kategorii.", javax.swing.JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        
        WezelDTO ownTreeNode = (WezelDTO) mainTreeNode.getUserObject();
        
        DefaultMutableTreeNode parentMainClickedNode = (DefaultMutableTreeNode) mainTreeNode.getParent();
        DefaultMutableTreeNode parentLeftClickedNode = (DefaultMutableTreeNode) rightClickedLeftTreeElement.getParent();
        DefaultMutableTreeNode parentRightClickedNode = (DefaultMutableTreeNode) rightTreeNode.getParent();
        
        WezelDTO ownMainParentTreeNode = (WezelDTO) parentMainClickedNode.getUserObject();
        //zbieramy produkty przypisane usuwanemu wezlowi
        
        List<ProduktDTO> nodeToDeleteProducts = new ArrayList<>();
           
        // Products are collected from both caches and the node's entries are removed from each.
        if(modTreeHistory.isInHistory(ownTreeNode))
        {
            nodeToDeleteProducts.clear();
            nodeToDeleteProducts.addAll(modTreeHistory.getFromHistory(ownTreeNode.getId()).getProducts());
            modTreeHistory.removeFromHistory(ownTreeNode.getId());
            
        }
        
        if (mainTreeHistory.isInHistory(ownTreeNode))
        {
            nodeToDeleteProducts.addAll(mainTreeHistory.getFromHistory(ownTreeNode.getId()).getProducts());
            mainTreeHistory.removeFromHistory(ownTreeNode.getId());
        }
        
        HistoryTreeElement histElToDel = new HistoryTreeElement();
        histElToDel.setId(ownTreeNode.getId());
        
        //usuwamy wpis usuwanego wezla z pliku JSON po id
        removeSingleElementFromJSON(histElToDel);
         
        HistoryTreeElement parentDeletedElement = new HistoryTreeElement();
        parentDeletedElement.setId(ownMainParentTreeNode.getId());      
        parentDeletedElement.setProducts(nodeToDeleteProducts);
        // The parent's picture is taken from its WezelDTO.
        parentDeletedElement.setPicture(ownMainParentTreeNode.getDaneObrazu());
        
        List<HistoryTreeElement> elList = new ArrayList<>();
        elList.add(parentDeletedElement);
                
        prepareToWriteJsonModFile(elList);
        
        // Any old entry for the parent is replaced, in both caches, by the element holding the
        // returned products.
        if(mainTreeHistory.isInHistory(ownMainParentTreeNode))
        {
            mainTreeHistory.removeFromHistory(parentDeletedElement.getId());
        }
        mainTreeHistory.addToHistory(parentDeletedElement);

        
        if(modTreeHistory.isInHistory(ownMainParentTreeNode))
        {
            modTreeHistory.removeFromHistory(parentDeletedElement.getId());
        }
        modTreeHistory.addToHistory(parentDeletedElement);

        DefaultTreeModel leftTreeModel = (DefaultTreeModel) leftTree.getModel();
        DefaultTreeModel rightTreeModel = (DefaultTreeModel) rightTree.getModel();
        DefaultTreeModel mainTreeModel = (DefaultTreeModel) ownTreeStructure.getModel();

        // The same child index is used under all three parents, which relies on the trees keeping
        // the same order.
        int childIndex = parentLeftClickedNode.getIndex(rightClickedLeftTreeElement);
        leftTreeModel.removeNodeFromParent((MutableTreeNode) parentLeftClickedNode.getChildAt(childIndex));
        rightTreeModel.removeNodeFromParent((MutableTreeNode) parentRightClickedNode.getChildAt(childIndex));
        mainTreeModel.removeNodeFromParent((MutableTreeNode) parentMainClickedNode.getChildAt(childIndex));

        clearGrapicsTab();
    }
    
    /**
     * Deletes a node without products: its cache and file entries are dropped, it is removed from
     * all three trees at the same index, and the graphic tab and leftTable are cleared. The root
     * is refused.
     */
    private void removeEmptyNode(DefaultMutableTreeNode rightTreeNode, DefaultMutableTreeNode mainTreeNode)
    {
        if (!leftTreeSelectedNode.isRoot())
        {
            DefaultTreeModel leftTreeModel = (DefaultTreeModel) leftTree.getModel();
            DefaultTreeModel rightTreeModel = (DefaultTreeModel) rightTree.getModel();
            DefaultTreeModel mainTreeModel = (DefaultTreeModel) ownTreeStructure.getModel();
            
            ModProdTableModel leftTableModel = (ModProdTableModel) leftTable.getModel();
            ModProdTableModel rightTableModel = (ModProdTableModel) rightTable.getModel();
            
            WezelDTO ownTreeNode = (WezelDTO) mainTreeNode.getUserObject();
 
            if(mainTreeHistory.isInHistory(ownTreeNode))
            {
                removeSingleElementFromJSON(mainTreeHistory.getFromHistory(ownTreeNode.getId()));
                mainTreeHistory.removeFromHistory(ownTreeNode.getId());
                
            }
            
            if(modTreeHistory.isInHistory(ownTreeNode))
            {
                removeSingleElementFromJSON(modTreeHistory.getFromHistory(ownTreeNode.getId()));
                modTreeHistory.removeFromHistory(ownTreeNode.getId());
                
            }
              

            DefaultMutableTreeNode parentMainClickedNode = (DefaultMutableTreeNode) mainTreeNode.getParent();
            DefaultMutableTreeNode parentLeftClickedNode = (DefaultMutableTreeNode) rightClickedLeftTreeElement.getParent();
            DefaultMutableTreeNode parentRightClickedNode = (DefaultMutableTreeNode) rightTreeNode.getParent();

            int childIndex = parentLeftClickedNode.getIndex(rightClickedLeftTreeElement);

            leftTreeModel.removeNodeFromParent((MutableTreeNode) parentLeftClickedNode.getChildAt(childIndex));
            rightTreeModel.removeNodeFromParent((MutableTreeNode) parentRightClickedNode.getChildAt(childIndex));
            mainTreeModel.removeNodeFromParent((MutableTreeNode) parentMainClickedNode.getChildAt(childIndex));

            clearGrapicsTab();
            if (leftTableModel.getProdukty() != null)
            {
                leftTableModel.getProdukty().clear();
                leftTableModel.fireTableDataChanged();
            }
        }
        else
        {
            javax.swing.JOptionPane.showMessageDialog(windowFrame, "Nie można usunąć korzenia drzewa", "Błąd usuwania węzła kategorii.", javax.swing.JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    /**
     * Delete rules. A node with children is refused. An only child with products returns them to
     * its parent through removeNode. One of several children with products is refused and the root
     * is selected. A node without products is removed.
     */
    private void deleteNodeFromTree()
    {
        if(!isPermissionToEditTree())
        {
            windowFrame.dispose();
            return;
        }
        
        
        if (rightClickedLeftTreeElement.getChildCount() > 0)
        {
            javax.swing.JOptionPane.showMessageDialog(windowFrame, "Nie można usunąć kategorii nadrzędnej jeśli zawiera inne kategorie.", "Błąd usuwania węzła kategorii.", javax.swing.JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        
        DefaultMutableTreeNode rightTreeNode = findNodeByPath(rightClickedLeftTreeElement.getPath(), rightTree);
        DefaultMutableTreeNode mainTreeNode = findNodeByPath(rightClickedLeftTreeElement.getPath(), ownTreeStructure);
        
        WezelDTO ownMainTreeNode = (WezelDTO) mainTreeNode.getUserObject();
        
        List<ProduktDTO> deleteNodeProducts;
        if(modTreeHistory.isInHistory(ownMainTreeNode))
        {
            deleteNodeProducts = modTreeHistory.getFromHistory(ownMainTreeNode.getId()).getProducts();
            
        }
        else
        {
            deleteNodeProducts = mainTreeHistory.getFromHistory(ownMainTreeNode.getId()).getProducts();
            
        }
        
        // getSiblingCount counts the node itself, so 1 means an only child.
        if(mainTreeNode.getSiblingCount() == 1 && deleteNodeProducts != null && !deleteNodeProducts.isEmpty())
        {
            //jedyne dziecko rodzica z produktami - produkty wracaja do rodzica
            removeNode(rightTreeNode, mainTreeNode);
        }
        else
        {
            if (deleteNodeProducts != null && !deleteNodeProducts.isEmpty())
            {
                javax.swing.JOptionPane.showMessageDialog(windowFrame, "Nie można usunąć podkategorii z produktami jeśli kategoria nadrzędna zawiera inne podkategorie.", "Błąd usuwania węzła kategorii.", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                // Selecting the root moves the selection off the node that could not be deleted.
                leftTree.setSelectionRow(0);
            }
            else
            {
                removeEmptyNode(rightTreeNode, mainTreeNode);
            }
        }
    }
        
    /**
     * Takes the current left selection as the node to delete, or shows a message when there is
     * none.
     */
    private void removeNodeAction()
    {
        
        if(!leftTree.getSelectionModel().isSelectionEmpty())
        {
            leftTreeSelectedNode = (DefaultMutableTreeNode) leftTree.getSelectionPath().getLastPathComponent();
        }
        else
        {
            //komunikat o wymaganym wybraniu wezla do usuniecia
            javax.swing.JOptionPane.showMessageDialog(windowFrame, "Należy wybrać węzeł przed usunięciem go z drzewa", "Błąd usuwania węzła z drzewa", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
                
        if(leftTreeSelectedNode != null)
        {
            int confirm = javax.swing.JOptionPane.showOptionDialog(windowFrame, "Czy na pewno chcesz usunąć wybrany węzeł?", "Potwierdzenie usunięcia", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.QUESTION_MESSAGE, null, null, null);
            // Only Tak deletes; Nie and a closed question keep the node.
            if (confirm != javax.swing.JOptionPane.YES_OPTION)
            {
                //nie usuwamy
                return;
            }
            
            
            // The delete runs in a worker with the busy pane shown. On success the remembered
            // selection is cleared.
            WykonajAkcjeNaDrzewie dodajWezelWorker = new WykonajAkcjeNaDrzewie(this)
            {
                
                @Override
                protected void beforeAction()
                {
                    setAppBusy(true);
                }

                @Override
                protected WynikiAkcjiNaDrzewie backgroundAction() throws Exception
                {
                    deleteNodeFromTree();
                    return null;
                }

                @Override
                protected void onSuccessAction(WynikiAkcjiNaDrzewie wyniki)
                {
                    leftTreeSelectedNode = null;
                    setAppBusy(false);
                    
                }

                @Override
                protected void onFailedAction(Exception ex)
                {
                    setAppBusy(false);
                    javax.swing.JOptionPane.showMessageDialog(windowFrame, "Proba usunięcia węzła z drzewa nieudana. Błąd: " + ex.getMessage(), "Błąd usuwania węzła z drzewa", javax.swing.JOptionPane.ERROR_MESSAGE);
                    Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getMessage());
                    ex.printStackTrace();
                }
            };
            dodajWezelWorker.executeWorker();
          
        }
    }
    
    /**
     * Sets the two filter flags and the edited mark on the given node and on every WezelDTO below
     * it. Product nodes are skipped. The depth-first walk includes the node itself.
     */
    private void markAsEditedBranch(DefaultMutableTreeNode dmtn, boolean isIpc, boolean isAdapter)
    {
        Enumeration leftTreeBranch = dmtn.depthFirstEnumeration();
        //pomijamy wezly produktow
        while (leftTreeBranch.hasMoreElements())
        {
            DefaultMutableTreeNode leftNode = (DefaultMutableTreeNode) leftTreeBranch.nextElement();
            if (!(leftNode.getUserObject() instanceof ProduktDTO))
            {
                WezelDTO w = (WezelDTO) leftNode.getUserObject();
                w.setEdited(true);
                w.setAdaptersFiltersForSingleNode(isAdapter);
                w.setIpcFiltersForSingleNode(isIpc);
                leftNode.setUserObject(w);
            }
        }
    }
    
    private void deleteNodeMenuItemActionPerformed(java.awt.event.ActionEvent evt)
    {
        
        removeNodeAction();
    }
    
    /**
     * Asks the service for the unassigned products of the left root's version. On error it shows a
     * message and returns an empty list.
     */
    private List getNotCatProducts()
    {
        List<ProduktDTO> notCatProducts = new ArrayList<>();
        
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) leftTree.getModel().getRoot();
        WezelDTO rootNode =  (WezelDTO) root.getUserObject();
        
        
        try
        {
            notCatProducts = StrukturaDrzewaDAOWS.getInstance().pobierzProduktyNieprzypisane(rootNode.getIdWersji());
        }
        catch (MixAutomatykiAppWSException | MixAutomatykiAppWSShowException ex)
        {
            Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
            javax.swing.JOptionPane.showMessageDialog(windowFrame, "Błąd podczas pobierania produktów nieprzypisanych. Szczegóły błędu: " + ex.getMessage(), "Błąd podczas pobierania produktów nieprzypisanych", javax.swing.JOptionPane.ERROR_MESSAGE);
        
        }
              
        return notCatProducts;
    }
	
	
	/**
	 * Lets the user pick a jpg or png file, stores it as png text in the node's history element
	 * marked changed, and refreshes the graphic tab. The extension is checked again after the
	 * chooser, because its filter can be switched to All Files.
	 */
	private void insertNodeGraphicAction()
	{
		if(!isPermissionToEditTree())
		{
			this.windowFrame.dispose();
			return;
		}
		
		if(this.leftTreeSelectedNode != null)
		{
			JFileChooser chooser = new JFileChooser();
			FileNameExtensionFilter filter = new FileNameExtensionFilter("JPG & PNG Images", "jpg", "png", "JPG", "PNG");
			chooser.setFileFilter(filter);
			if(this.currentFileChooserDirectory != null)
			{
				chooser.setCurrentDirectory(currentFileChooserDirectory);
			}
			
			int returnVal = chooser.showOpenDialog(EdycjaStruktDrzewaWnd.this);
			
			if(returnVal == JFileChooser.APPROVE_OPTION)
			{
				try
				{
					String filename = chooser.getSelectedFile().getName();
					// The chosen file itself is kept; JFileChooser then opens in that file's
					// folder next time.
					currentFileChooserDirectory = chooser.getSelectedFile();
					// Only the exact endings .jpg, .png, .JPG and .PNG are accepted, so x.Jpg is
					// refused.
					if(!(filename.endsWith(".jpg") || filename.endsWith(".png") 
							  || filename.endsWith(".PNG") || filename.endsWith(".JPG")))
					{
						JOptionPane.showMessageDialog(this.windowFrame, 
								"Błędny format pliku wejściowego", 
								"Błąd wczytywania pliku", JOptionPane.ERROR_MESSAGE);
					}
					else
					{
						BufferedImage bimg = ImageIO.read(chooser.getSelectedFile());
						
						// Re-encoded as png whatever the input format.
						String picture = ImgTool.encodeToString(bimg, "png");
						categoryImage = ImgTool.getImageFromString(picture);
						categoryImage = ImgTool.fitToFast(categoryImage, 500, 500);
						
						DefaultMutableTreeNode rightTreeNode = EdycjaStruktDrzewaWnd.findNodeByPath(
								  this.rightClickedLeftTreeElement.getPath(), this.rightTree);
						
						WezelDTO rightCat = (WezelDTO)rightTreeNode.getUserObject();
						WezelDTO leftCat = (WezelDTO)this.rightClickedLeftTreeElement.getUserObject();
						
						rightCat.setEdited(true);
						leftCat.setEdited(true);
						
						List<HistoryTreeElement> elements = new ArrayList<HistoryTreeElement>();
						// For a node already changed, its element gets the new picture in place,
						// and its file entry is removed and written again. Otherwise a new element
						// takes the cached products and the new picture, goes into modTreeHistory
						// and replaces the mainTreeHistory entry.
						if(this.modTreeHistory.isInHistory(leftCat))
						{
							HistoryTreeElement mainHistoryElement
							  = this.modTreeHistory.getFromHistory(leftCat.getId());
							mainHistoryElement.setPicture(picture);
							mainHistoryElement.setImgChanged(true);
							elements.add(mainHistoryElement);
							this.removeSingleElementFromJSON(mainHistoryElement);
							this.prepareToWriteJsonModFile(elements);
						}
						else
						{
							HistoryTreeElement mainHistoryElement
							  = this.mainTreeHistory.getFromHistory(leftCat.getId());

							HistoryTreeElement newModHistoryElement = new HistoryTreeElement();
							newModHistoryElement.setId(mainHistoryElement.getId());
							newModHistoryElement.setProducts(mainHistoryElement.getProducts());
							newModHistoryElement.setPicture(picture);
							newModHistoryElement.setImgChanged(true);
							elements.add(newModHistoryElement);
							this.removeSingleElementFromJSON(newModHistoryElement);
							this.prepareToWriteJsonModFile(elements);

							this.modTreeHistory.addToHistory(newModHistoryElement);
							this.mainTreeHistory.removeFromHistory(leftCat.getId());

						}
						this.setImageToGraphicsTab(this.rightClickedLeftTreeElement);
					}
				} 
				catch (IOException ex)
				{
					Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
		else
		{
			JOptionPane.showMessageDialog(this.windowFrame, 
					  "Przed dodaniem grafiki należy wybrać węzeł docelowy", 
					  "Błąd dodawania grafiki do węzła", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	private void insertCategoryGraphicActionPerformed(java.awt.event.ActionEvent evt)
	{
		this.insertNodeGraphicAction();
	}

	/**
	 * Walks the three trees depth first, side by side, and sets the language on every WezelDTO.
	 * The trees must have the same shape; the hidden tree sets the number of steps. The language
	 * menu uses 0 for Polish, 1 for German and 2 for English.
	 */
	private void setTreeLanguage(int language)
	{
		DefaultMutableTreeNode leftRoot 
		  = (DefaultMutableTreeNode) this.leftTree.getModel().getRoot();
		DefaultMutableTreeNode rightRoot 
		  = (DefaultMutableTreeNode) this.rightTree.getModel().getRoot();
		DefaultMutableTreeNode mainRoot 
		  = (DefaultMutableTreeNode) this.ownTreeStructure.getModel().getRoot();
		Enumeration leftE = leftRoot.depthFirstEnumeration();
		Enumeration rightE = rightRoot.depthFirstEnumeration();
		Enumeration mainE = mainRoot.depthFirstEnumeration();
		
		while(mainE.hasMoreElements())
		{
			DefaultMutableTreeNode leftNode 
			  = (DefaultMutableTreeNode) leftE.nextElement();
			DefaultMutableTreeNode rightNode 
			  = (DefaultMutableTreeNode) rightE.nextElement();
			DefaultMutableTreeNode mainNode 
			  = (DefaultMutableTreeNode) mainE.nextElement();
			
			if(!(mainNode.getUserObject() instanceof ProduktDTO))
			{
				WezelDTO leftUserNode 
				   = (WezelDTO)leftNode.getUserObject();
				WezelDTO rightUserNode 
				   = (WezelDTO)rightNode.getUserObject();
				WezelDTO mainUserNode 
				   = (WezelDTO)mainNode.getUserObject();
				
				leftUserNode.setCurrentLanguage(language);
				rightUserNode.setCurrentLanguage(language);
				mainUserNode.setCurrentLanguage(language);
			}
		}
		
		DefaultTreeModel leftTreeModel = (DefaultTreeModel) this.leftTree.getModel();
		DefaultTreeModel rightTreeModel = (DefaultTreeModel) this.rightTree.getModel();
		DefaultTreeModel mainTreeModel = (DefaultTreeModel) this.ownTreeStructure.getModel();

		// nodeChanged covers only the roots; the menu handlers then reload both visible models so
		// every row shows the new names.
		leftTreeModel.nodeChanged(leftRoot);
		rightTreeModel.nodeChanged(rightRoot);
		mainTreeModel.nodeChanged(mainRoot);

	}
	
	/**
	 * Removes every node except the roots, and hides the roots of the two visible trees. The roots
	 * stay, so code reading a root afterwards still finds one.
	 */
	private void clearAllTrees()
	{
		DefaultTreeModel model = (DefaultTreeModel) this.leftTree.getModel();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
		root.removeAllChildren();
		this.leftTree.setRootVisible(false);
		model.reload();
		
		model = (DefaultTreeModel) this.rightTree.getModel();
		root = (DefaultMutableTreeNode) model.getRoot();
		root.removeAllChildren();
		this.rightTree.setRootVisible(false);
		model.reload();
		
		model = (DefaultTreeModel) this.ownTreeStructure.getModel();
		root = (DefaultMutableTreeNode) model.getRoot();
		root.removeAllChildren();
		model.reload();
	}
	
	/**
	 * Full reload of the two visible trees; the hidden tree is not displayed.
	 */
	private void reloadTreesModel()
	{
		DefaultTreeModel leftTreeModel = (DefaultTreeModel) this.leftTree.getModel();
		leftTreeModel.reload();
		DefaultTreeModel rightTreeModel = (DefaultTreeModel) this.rightTree.getModel();
		rightTreeModel.reload();
	}
	
	/**
	 * A lost lock disposes the dialog. Otherwise a modal rename dialog opens with the selected
	 * node and all three trees.
	 */
	private void callChangeNodeDialog()
	{
		if(!isPermissionToEditTree())
		{
			this.windowFrame.dispose();
			return;
		}
		
		if(this.leftTreeSelectedNode != null)
		{
			ZmienNazweWezlaDlg changeNodeNameDlg 
			 = new ZmienNazweWezlaDlg(this.windowFrame, true,
				 this.leftTreeSelectedNode, this.leftTree, this.rightTree, this.ownTreeStructure);
			changeNodeNameDlg.setTitle("Zmień nazwę węzła");
			changeNodeNameDlg.setLocationRelativeTo(this);
			changeNodeNameDlg.setResizable(false);
			changeNodeNameDlg.setVisible(true);
		}
		else
		{
			JOptionPane.showMessageDialog(this.windowFrame, 
					  "Przed edycją nazwy należy wybrać węzeł", 
					  "Błąd podczas edycji nazwy węzła", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	private void changeNodeNameActionPerformed(java.awt.event.ActionEvent evt)
	{
		this.callChangeNodeDialog();
	}
	
	/**
	 * After a save, the service returns the new picture ids keyed by node id, and each left node
	 * with an entry takes its id. The int node id is boxed for the lookup, so the map keys must be
	 * Integer.
	 */
	private void modTreePicturesId(Map picturesId)
	{
		DefaultMutableTreeNode root 
		  = (DefaultMutableTreeNode) this.leftTree.getModel().getRoot();
		Enumeration<DefaultMutableTreeNode> e = root.breadthFirstEnumeration();
		
		while(e.hasMoreElements())
		{
			DefaultMutableTreeNode node = e.nextElement();
			WezelDTO ownUserNode = (WezelDTO)node.getUserObject();
			if(picturesId.get(ownUserNode.getId()) != null)
			{
				int idPicture = (Integer)picturesId.get(ownUserNode.getId());
				ownUserNode.setIdObrazu(idPicture);
			}
		}
	}
	
	
	/**
	 * The dialog is disposed only after a successful save, and true is returned. On any exception
	 * it stays open, no longer busy, and the user is told that the changes were not saved.
	 */
	private boolean saveDraftTreeBeforeExit()
	{
		// Runs in the calling thread, from windowClosing, not in a worker.
		try
		{
			this.setAppBusy(true);
			// Sends ownTreeStructure with the changed elements, then the pictures.
			StrukturaDrzewaDAOWS.getInstance().zapiszDrzewo(this.ownTreeStructure, this.modTreeHistory);
			StrukturaDrzewaDAOWS.getInstance().zapiszObrazek();
			this.setAppBusy(false);
			this.windowFrame.dispose();
			return true;
		}
		catch (MixAutomatykiAppWSException ex)
		{
			Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
		}
		catch (MixAutomatykiAppWSShowException ex)
		{
			Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
		}
		catch (IOException ex)
		{
			Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
		}
		catch (ParseException ex)
		{
			Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
		}
		this.setAppBusy(false);
		JOptionPane.showMessageDialog(windowFrame, "Wystąpił błąd podczas zapisu kopii roboczej. Zmiany nie zostały zapisane.",
				"Błąd podczas zapisu wersji roboczej", JOptionPane.ERROR_MESSAGE);
		return false;
	}
	
	/**
	 * Save sequence: send the tree and changes, send the pictures, create the temporary file
	 * again, read both metadata again and refresh the labels. On success it applies the new
	 * picture ids, clears the edited marks and both caches, and takes the selected nodes from the
	 * trees again.
	 */
	private void saveDraftTreeWithWorker()
	{
		WykonajAkcjeNaBazie zapiszStruktDrzewaOrazObrazki
		  = new WykonajAkcjeNaBazie(EdycjaStruktDrzewaWnd.this)
		{

			@Override
			protected void beforeAction()
			{
				EdycjaStruktDrzewaWnd.this.setAppBusy(true);
			}

			@Override
			protected WynikiAkcjiNaDrzewie backgroundAction() throws Exception
			{
				// The filter labels are reset to Nie before saving.
				ipcLabel.setText("Nie");
				adapterLabel.setText("Nie");
				ipcLabel.setForeground(Color.RED);
				adapterLabel.setForeground(Color.RED);
				
				WynikiAkcjiNaDrzewie wyniki = new WynikiAkcjiNaDrzewie();
				StrukturaDrzewaDAOWS.getInstance().zapiszDrzewo(ownTreeStructure, modTreeHistory);
				Map picIds = StrukturaDrzewaDAOWS.getInstance().zapiszObrazek();

				wyniki.setIdZapisanychObrazkow(picIds);
				// The temporary JSON file is created again once its changes are stored by the
				// service.
				TmpFileTool.createTmpJSONFile("modTreeNodes", ".json");
				StrukturaDrzewaDAOWS.getInstance().getMetaDraftTree();
				StrukturaDrzewaDAOWS.getInstance().getMetaPublishedTree();
				populateVersionLabels();
				return wyniki;
			}

			@Override
			protected void onSuccessAction(WynikiAkcjiNaDrzewie wyniki)
			{
				modTreePicturesId(wyniki.getIdZapisanychObrazkow());
				// The edited marks are cleared only after a successful save, so a failed save
				// keeps them for the close question.
				clearTreeEditedFlag();

				modTreeHistory.removeAllElements();
				mainTreeHistory.removeAllElements();

				if(!leftTree.getSelectionModel().isSelectionEmpty())
				{
					leftTreeSelectedNode 
					  = (DefaultMutableTreeNode) leftTree.getSelectionPath()
						  .getLastPathComponent();
				}

				if(!rightTree.getSelectionModel().isSelectionEmpty())
				{
				  rightTreeSelectedNode 
					= (DefaultMutableTreeNode) rightTree.getSelectionPath().getLastPathComponent();
				}

				setAppBusy(false);
				JOptionPane.showMessageDialog(windowFrame, 
						  "Zapis wersji roboczej wykonany poprawnie", 
						  "Wersja robocza zapisana", JOptionPane.INFORMATION_MESSAGE);

			}

			@Override
			protected void onFailedAction(Exception ex)
			{
				setAppBusy(false);
				JOptionPane.showMessageDialog(windowFrame, 
						  "Wystąpił błąd podczas zapisu kopii roboczej. Szczegóły błędu: " 
							 + ex.getMessage(), 
						  "Błąd podczas zapisu wersji roboczej", JOptionPane.INFORMATION_MESSAGE);
				Logger.getLogger(MixAutomatykiMainWnd.class.getName()).
				  log(Level.SEVERE, ex.getMessage());
				ex.printStackTrace();
			}
		};
		
		zapiszStruktDrzewaOrazObrazki.executeWorker();
	}
	
	/**
	 * Checks the lock, then saves in a worker.
	 */
	private void saveDraftTreeActionPerformed(java.awt.event.ActionEvent evt)
	{
		if(!isPermissionToEditTree())
		{
			this.windowFrame.dispose();
			return;
		}
		
		this.saveDraftTreeWithWorker();
	}
	
	
	/**
	 * Deletes the draft on the service. On success it empties the trees, tables and graphic tab
	 * and disables publish, save, remove, the language menu and lock takeover. Loading a draft
	 * stays enabled.
	 */
	private void removeDraftTreeActionPerformed(java.awt.event.ActionEvent evt)
	{
		if(!isPermissionToEditTree())
		{
			this.windowFrame.dispose();
			return;
		}
		
		WykonajAkcjeNaBazie usunWersjeRoboczaDrzewa
		  = new WykonajAkcjeNaBazie(EdycjaStruktDrzewaWnd.this)
		{

			@Override
			protected void beforeAction()
			{
				setAppBusy(true);
			}

			@Override
			protected WynikiAkcjiNaDrzewie backgroundAction() throws Exception
			{
				WynikiAkcjiNaDrzewie wyniki = new WynikiAkcjiNaDrzewie();
				StrukturaDrzewaDAOWS.getInstance().usunWersjeRoboczaStrDrzewa();
				StrukturaDrzewaDAOWS.getInstance().getMetaDraftTree();
				StrukturaDrzewaDAOWS.getInstance().getMetaPublishedTree();
				populateVersionLabels();
				return wyniki;
			}

			@Override
			protected void onSuccessAction(WynikiAkcjiNaDrzewie wyniki)
			{
				clearAllTrees();
				clearAllTables();
				clearGrapicsTab();
				setAppBusy(false);

				publishDraftTree.setEnabled(false);
				saveDraftTree.setEnabled(false);
				removeDraftTree.setEnabled(false);
				jMenu1.setEnabled(false);
				getEditLock.setEnabled(false);
				ipcLabel.setText("Nie");
				adapterLabel.setText("Nie");
				ipcLabel.setForeground(Color.RED);
				adapterLabel.setForeground(Color.RED);
				leftTreeSelectedNode = null;

				JOptionPane.showMessageDialog(windowFrame, 
						  "Wersja robocza zostałą usunięta", 
						  "Operacja usuwania udana", JOptionPane.INFORMATION_MESSAGE);

			}

			@Override
			protected void onFailedAction(Exception ex)
			{
				setAppBusy(false);

				JOptionPane.showMessageDialog(windowFrame, 
						  "Wystąpił błąd podczas usuwania wersji roboczej. Szczegóły błędu: " 
							  + ex.getMessage(), 
						  "Błąd podczas usuwania wersji roboczej", JOptionPane.INFORMATION_MESSAGE);
				Logger.getLogger(MixAutomatykiMainWnd.class.getName()).
				  log(Level.SEVERE, ex.getMessage());
				ex.printStackTrace();
			}
		};
		
		usunWersjeRoboczaDrzewa.executeWorker();
	}
	
	/**
	 * Rebuilds everything from the draft on the server, then enables again the items that removing
	 * or publishing disabled.
	 */
	private void loadDraftTreeActionPerformed(java.awt.event.ActionEvent evt)
	{
		if(!isPermissionToEditTree())
		{
			this.windowFrame.dispose();
			return;
		}
		
		WykonajAkcjeNaBazie wczytajWersjeRoboczaDrzewa
		  = new WykonajAkcjeNaBazie(EdycjaStruktDrzewaWnd.this)
		{

			@Override
			protected void beforeAction()
			{
				setAppBusy(true);
			}

			@Override
			protected WynikiAkcjiNaDrzewie backgroundAction() throws Exception
			{
				WynikiAkcjiNaDrzewie wyniki = new WynikiAkcjiNaDrzewie();
				// The trees, tables and labels are Swing components, so they are rebuilt on the
				// event thread, as when the window opens.
				javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						clearAllTrees();
						clearAllTables();
						clearGrapicsTab();
						initTreeAfterDraftTreeLoaded();
						StrukturaDrzewaDAOWS.getInstance().getMetaPublishedTree();
						populateVersionLabels();
						// The old selection node belonged to the trees just cleared, so it is
						// forgotten.
						leftTreeSelectedNode = null;
					}
				});
				return wyniki;
			}

			@Override
			protected void onSuccessAction(WynikiAkcjiNaDrzewie wyniki)
			{
				setAppBusy(false);

				publishDraftTree.setEnabled(true);
				saveDraftTree.setEnabled(true);
				removeDraftTree.setEnabled(true);
				getEditLock.setEnabled(true);
				jMenu1.setEnabled(true);
				leftTreeSelectedNode = null;
				JOptionPane.showMessageDialog(appFrame, 
					  "Wersja robocza została wczytana", 
					  "Operacja wczytywania udana", JOptionPane.INFORMATION_MESSAGE);

			}

			@Override
			protected void onFailedAction(Exception ex)
			{
				setAppBusy(false);

				JOptionPane.showMessageDialog(windowFrame, 
						  "Wystąpił błąd podczas wczytywania wersji roboczej. Szczegóły błędu: " 
						  + ex.getMessage(), 
						  "Błąd podczas usuwania wersji roboczej", JOptionPane.INFORMATION_MESSAGE);
				Logger.getLogger(MixAutomatykiMainWnd.class.getName()).
				  log(Level.SEVERE, ex.getMessage());
				ex.printStackTrace();
			}
		};
		
		wczytajWersjeRoboczaDrzewa.executeWorker();		
	}

    /**
     * Publishing needs a saved draft: if any node is marked edited, it stops and asks the user to
     * save first.
     */
    private void publishDraftTreeActionPerformed(java.awt.event.ActionEvent evt) {
        if (!isPermissionToEditTree()) {
            windowFrame.dispose();
            return;
        }

        if (checkWholeTreeChanges()) {
            JOptionPane.showMessageDialog(windowFrame, "Przed opublikowaniem wersji roboczej nalezy ją zapisać", "Operacja publikacji nieudana", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        int response = JOptionPane.showConfirmDialog(windowFrame, "Czy na pewno chcesz opublikować wersję roboczą drzewa?", "Publikacja edycji drzewa", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

        if (response == JOptionPane.YES_OPTION) {
            WykonajAkcjeNaBazie publikujStruktureDrzewa = new WykonajAkcjeNaBazie(this) {

                @Override
                protected void beforeAction() {
                    setAppBusy(true);
                }

                @Override
                protected WynikiAkcjiNaDrzewie backgroundAction() throws Exception {
                    WynikiAkcjiNaDrzewie wyniki = new WynikiAkcjiNaDrzewie();
                    // Pictures are sent before the publish call.
                    Map picIds = StrukturaDrzewaDAOWS.getInstance().zapiszObrazek();
                    StrukturaDrzewaDAOWS.getInstance().publikujStruktureDrzewa();
                    wyniki.setIdZapisanychObrazkow(picIds);

                    StrukturaDrzewaDAOWS.getInstance().getMetaDraftTree();
                    StrukturaDrzewaDAOWS.getInstance().getMetaPublishedTree();
                    populateVersionLabels();

                    return wyniki;
                }

                @Override
                protected void onSuccessAction(WynikiAkcjiNaDrzewie wyniki) {
                    if (wyniki != null) {
                        // On success the trees and caches are emptied; the draft must be loaded
                        // again to go on editing, as the message says.
                        modTreePicturesId(wyniki.getIdZapisanychObrazkow());
                        clearAllTrees();
                        clearAllTables();
                        modTreeHistory.removeAllElements();
                        mainTreeHistory.removeAllElements();
                        clearGrapicsTab();
                        publishDraftTree.setEnabled(false);
                        saveDraftTree.setEnabled(false);
                        removeDraftTree.setEnabled(false);
                        jMenu1.setEnabled(false);
                        getEditLock.setEnabled(false);
                        ipcLabel.setText("Nie");
                        adapterLabel.setText("Nie");
                        ipcLabel.setForeground(Color.RED);
                        adapterLabel.setForeground(Color.RED);
                        leftTreeSelectedNode = null;
                        JOptionPane.showMessageDialog(windowFrame, "Wersja robocza została opublikowana. Jeśli chcesz kontynuować edycję wersji roboczej drzewa musisz wczytać ją ponownie", "Operacja publikacji udana", JOptionPane.INFORMATION_MESSAGE);
                    }
                    else {
                        JOptionPane.showMessageDialog(windowFrame, "Przed opublikowaniem wersji roboczej nalezy ją zapisać", "Operacja publikacji nieudana", JOptionPane.INFORMATION_MESSAGE);
                    }
                    setAppBusy(false);
                }

                @Override
                protected void onFailedAction(Exception ex) {
                    setAppBusy(false);
                    JOptionPane.showMessageDialog(windowFrame, "Wystąpił błąd podczas publikacji wersji roboczej. Szczegóły błędu: " + ex.getMessage(), "Błąd podczas publikacji wersji roboczej", JOptionPane.INFORMATION_MESSAGE);
                    Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getMessage());
                    ex.printStackTrace();
                }

            };

            publikujStruktureDrzewa.executeWorker();
        }
    }

    /**
     * Takes the lock with T and then calls setAppModLock(true). The ShowException variant is only
     * logged, without a message.
     */
    private void getEditLockActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            StrukturaDrzewaDAOWS.getInstance().zablokujDrzewo(MIXServiceStub.TTakNie.T);
            setAppModLock(true);
            JOptionPane.showMessageDialog(windowFrame, "Blokada przejęta pomyślnie", "Przejęcie blokady udane", JOptionPane.INFORMATION_MESSAGE);
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(windowFrame, "Błąd podczas przejmowania blokady. Szczegóły błędu: " + ex.getMessage(), "Błąd podczas przejmowania blokady", JOptionPane.ERROR_MESSAGE);
        } catch (MixAutomatykiAppWSShowException ex) {
            Logger.getLogger(EdycjaStruktDrzewaWnd.class.getName()).log(Level.SEVERE, null, ex);            
        }
    }

    /* Handlery akcji */
    private void closeWindowActionPerformed(java.awt.event.ActionEvent evt) {
        // The menu close asks Yes or No only. Yes starts a save worker, and dispose is called
        // right after the worker is started, whatever the answer.
        if (checkWholeTreeChanges()) {
            int confirm = JOptionPane.showOptionDialog(windowFrame,
            "Czy chcesz zapisać zmiany przed wyjściem?",
            "Zmiany nie zostały zapisane",
            JOptionPane.YES_NO_OPTION, 
            JOptionPane.QUESTION_MESSAGE,
            null, null, null);

            if (confirm == JOptionPane.YES_OPTION) {
                saveDraftTreeWithWorker();
            }
        }
        dispose();
    }

    /**
     * The lock is checked first. Only the item now selected applies its language, then the views
     * reload.
     */
    private void languagePlActionPerformed(java.awt.event.ActionEvent evt) {
        if (!isPermissionToEditTree()) {
            windowFrame.dispose();
            return;
        }

        if (languagePl.isSelected()) {
            setTreeLanguage(0);
            reloadTreesModel();
        }
    }

    private void languageEnActionPerformed(java.awt.event.ActionEvent evt) {
        if (!isPermissionToEditTree()) {
            windowFrame.dispose();
            return;
        }

        if (languageEn.isSelected()) {
            setTreeLanguage(2);
            reloadTreesModel();
        }
    }

    private void languageDeActionPerformed(java.awt.event.ActionEvent evt) {
        if (!isPermissionToEditTree()) {
            windowFrame.dispose();
            return;
        }

        if (languageDe.isSelected()) {
            setTreeLanguage(1);
            reloadTreesModel();
        }
    }

    /**
     * Empties the search results when there are any.
     */
    private void buttonCancelSearchActionPerformed(java.awt.event.ActionEvent evt) {
        if (!isPermissionToEditTree()) {
            windowFrame.dispose();
            return;
        }

        ModProdTableModel notCatTableModel = (ModProdTableModel) notCategorizedTable.getModel();
        if (notCatTableModel.getProdukty() != null && notCatTableModel.getProdukty().size() > 0) {
            notCatTableModel.removeAllRows();
        }
    }

    /**
     * Without permission it returns without a message or dispose. A blank filter is refused.
     * Otherwise the worker clears the results and sort keys, fetches every unassigned product of
     * the draft and keeps those that sortRows matches.
     */
    private void buttonFilterActionPerformed(java.awt.event.ActionEvent evt) {
        if (!isPermissionToEditTree()) {
            return;
        }

        String cond = textFilter.getText();
        if (cond != null && cond.trim().length() != 0) {
            WyszukiwanieNieprzypisanychWorker wyszukiwanieWorker = new WyszukiwanieNieprzypisanychWorker(this) {

                @Override
                protected void beforeAction() {
                    setAppBusy(true);
                    ModProdTableModel notCatTableModel = (ModProdTableModel) notCategorizedTable.getModel();
                    if (notCatTableModel.getProdukty() != null) {
                        notCatTableModel.getProdukty().clear();
                        RowSorter rs = notCategorizedTable.getRowSorter();
                        // Sort keys are dropped so the new rows appear in model order.
                        rs.setSortKeys(null);
                    }
                }

                @Override
                protected WynikiWyszukiwaniaNieprzypisanychProd backgroundAction() throws Exception {                    
                    List notCatProd = getNotCatProducts();
                    WynikiWyszukiwaniaNieprzypisanychProd wyniki = new WynikiWyszukiwaniaNieprzypisanychProd();
                    wyniki.produkty = new ArrayList<>();
                    wyniki.produkty.addAll(sortRows(notCatProd));
                    return wyniki;
                }

                @Override
                protected void onSuccessAction(WynikiWyszukiwaniaNieprzypisanychProd wyniki) {
                    // With no matches a message is shown and the table stays empty.
                    if (wyniki.produkty.size() > 0) {
                        ModProdTableModel notCatModel = (ModProdTableModel) notCategorizedTable.getModel();
                        notCatModel.setProdukty(wyniki.produkty);
                    } else {
                        JOptionPane.showMessageDialog(windowFrame, "Brak wyszukanych produktów według podanych kryteriów", "Brak wyników wyszukiwania", JOptionPane.INFORMATION_MESSAGE);
                    }
                    setAppBusy(false);
                }

                @Override
                protected void onFailedAction(Exception ex) {
                    setAppBusy(false);
                    JOptionPane.showMessageDialog(windowFrame, "Nie można wyszukać produktów. Błąd: " + ex.getMessage(), "Błąd wyszukiwania", JOptionPane.ERROR_MESSAGE);
                    Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getMessage());
                    ex.printStackTrace();
                }

            };
            wyszukiwanieWorker.executeWorker();
        } else {
            JOptionPane.showMessageDialog(windowFrame, "Warunki wyszukiwania nie mogą być puste.", "Błąd wyszukiwania", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void textFilterKeyPressed(java.awt.event.KeyEvent evt) {
        // Key code 10 is KeyEvent.VK_ENTER, so Enter in the filter field starts the search.
        if (evt.getKeyCode() == 10) {
            buttonFilterActionPerformed(null);
        }
    }

    /**
     * Clicking the picture does the same as Ctrl+G.
     */
    private void categoryGraphicLabelMouseClicked(java.awt.event.MouseEvent evt) {
        insertNodeGraphicAction();
    }

    /**
     * The single-node filter buttons change only the selected node. The inherited ones also pass
     * the same flags down its subtree through markAsEditedBranch. IPC and adapter exclude each
     * other: setting one clears the other.
     */
    private void buttonClearSingleFilterActionPerformed(java.awt.event.ActionEvent evt) {
        if (leftTreeSelectedNode != null) {
            WezelDTO w = (WezelDTO) leftTreeSelectedNode.getUserObject();
            w.setEdited(true);
            w.setIpcFiltersForSingleNode(false);
            w.setAdaptersFiltersForSingleNode(false);
            ipcLabel.setText("Nie");
            adapterLabel.setText("Nie");
            adapterLabel.setForeground(Color.RED);
            ipcLabel.setForeground(Color.RED);
        } else {
            JOptionPane.showMessageDialog(windowFrame, "Przed zmianą filtrów dla węzła należy go wybrać.", "Edycja filtrów węzła drzewa", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void buttonSingleFilterIpcActionPerformed(java.awt.event.ActionEvent evt) {
        if (leftTreeSelectedNode != null) {
            WezelDTO w = (WezelDTO) leftTreeSelectedNode.getUserObject();
            w.setEdited(true);
            w.setIpcFiltersForSingleNode(true);
            w.setAdaptersFiltersForSingleNode(false);
            ipcLabel.setText("Tak");
            adapterLabel.setText("Nie");
            adapterLabel.setForeground(Color.RED);
            ipcLabel.setForeground(Color.GREEN);
        } else {
            JOptionPane.showMessageDialog(windowFrame, "Przed zmianą filtrów dla węzła należy go wybrać.", "Edycja filtrów węzła drzewa", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Sets IPC on the selected node and on every category below it.
     */
    private void buttonInheriedFilteIpcActionPerformed(java.awt.event.ActionEvent evt) {
        if (leftTreeSelectedNode != null) {
            WezelDTO w = (WezelDTO) leftTreeSelectedNode.getUserObject();
            w.setEdited(true);
            w.setIpcFiltersForSingleNode(true);
            w.setAdaptersFiltersForSingleNode(false);
            ipcLabel.setText("Tak");
            adapterLabel.setText("Nie");
            adapterLabel.setForeground(Color.RED);
            ipcLabel.setForeground(Color.GREEN);
            markAsEditedBranch(leftTreeSelectedNode, true, false);
        } else {
            JOptionPane.showMessageDialog(windowFrame, "Przed zmianą filtrów dla węzła należy go wybrać.", "Edycja filtrów węzła drzewa", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void buttonSingleFIlterAdapterActionPerformed(java.awt.event.ActionEvent evt) {
        if (leftTreeSelectedNode != null) {
            WezelDTO w = (WezelDTO) leftTreeSelectedNode.getUserObject();
            w.setEdited(true);
            w.setIpcFiltersForSingleNode(false);
            w.setAdaptersFiltersForSingleNode(true);
            ipcLabel.setText("Nie");
            adapterLabel.setText("Tak");
            adapterLabel.setForeground(Color.GREEN);
            ipcLabel.setForeground(Color.RED);
        } else {
            JOptionPane.showMessageDialog(windowFrame, "Przed zmianą filtrów dla węzła należy go wybrać.", "Edycja filtrów węzła drzewa", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Sets the adapter filter on the selected node and on every category below it.
     */
    private void buttonInheriedFIlterAdapterActionPerformed(java.awt.event.ActionEvent evt) {
        if (leftTreeSelectedNode != null) {
            WezelDTO w = (WezelDTO) leftTreeSelectedNode.getUserObject();
            w.setEdited(true);
            w.setIpcFiltersForSingleNode(false);
            w.setAdaptersFiltersForSingleNode(true);
            ipcLabel.setText("Nie");
            adapterLabel.setText("Tak");
            adapterLabel.setForeground(Color.GREEN);
            ipcLabel.setForeground(Color.RED);
            markAsEditedBranch(leftTreeSelectedNode, false, true);
        } else {
            JOptionPane.showMessageDialog(windowFrame, "Przed zmianą filtrów dla węzła należy go wybrać.", "Edycja filtrów węzła drzewa", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Clears both filters on the selected node and on every category below it.
     */
    private void buttonClearInheriedActionPerformed(java.awt.event.ActionEvent evt) {
        if (leftTreeSelectedNode != null) {
            WezelDTO w = (WezelDTO) leftTreeSelectedNode.getUserObject();
            w.setEdited(true);
            w.setIpcFiltersForSingleNode(false);
            w.setAdaptersFiltersForSingleNode(false);
            ipcLabel.setText("Nie");
            adapterLabel.setText("Nie");
            adapterLabel.setForeground(Color.RED);
            ipcLabel.setForeground(Color.RED);
            markAsEditedBranch(leftTreeSelectedNode, false, false);
        } else {
            JOptionPane.showMessageDialog(windowFrame, "Przed zmianą filtrów dla węzła należy go wybrać.", "Edycja filtrów węzła drzewa", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void selectColumnComboActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /* Akcesory graficzne komponentow */
    private void clearGrapicsTab() {
        ipcLabel.setText("Nie");
        adapterLabel.setText("Nie");
        ipcLabel.setForeground(Color.RED);
        adapterLabel.setForeground(Color.RED);
        categoryGraphicLabel.setIcon(null);
        categoryNameLabel.setText("Brak kategorii");
        childrenImagesPanel.removeAll();
    }

    /**
     * Clears the lists held by the three models in place. The right selection is forgotten only
     * when the right model has a list.
     */
    private void clearAllTables() {
        ModProdTableModel notCatTableModel = (ModProdTableModel) notCategorizedTable.getModel();
        ModProdTableModel leftTableModel = (ModProdTableModel) leftTable.getModel();
        ModProdTableModel rightTableModel = (ModProdTableModel) rightTable.getModel();
        if (notCatTableModel.getProdukty() != null) {
            notCatTableModel.getProdukty().clear();
        }
        if (leftTableModel.getProdukty() != null) {
            leftTableModel.getProdukty().clear();
        }
        if (rightTableModel.getProdukty() != null) {
            rightTableModel.getProdukty().clear();
            rightTreeSelectedNode = null;
        }
    }

    /**
     * Builds the window: the edited draft tree with the products of its selected node on the left;
     * on the right the tabs "Wersja robocza drzewa" (draft tree and its node's products, the
     * source of products moved by drag), "Produkty nieprzypisane" (search of the unassigned
     * products), "Grafika" and "Filtry węzła" of the selected draft node; the version status at the
     * bottom. Listeners of trees and tables are added by initTree and initTables, key bindings by
     * initKeyStrokes.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents

        languageButtonGroup = new javax.swing.ButtonGroup();
        filterRadioGroup = new javax.swing.ButtonGroup();
        leftTreePopupMenu = new javax.swing.JPopupMenu();
        insertNodeMenuItem = new javax.swing.JMenuItem();
        deleteNodeMenuItem = new javax.swing.JMenuItem();
        changeNodeName = new javax.swing.JMenuItem();
        insertCategoryGraphic = new javax.swing.JMenuItem();
        jSplitPane1 = new javax.swing.JSplitPane();
        jSplitPane2 = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        leftTree = new javax.swing.JTree();
        jScrollPane2 = new javax.swing.JScrollPane();
        leftTable = new javax.swing.JTable();
        tabPane = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jSplitPane3 = new javax.swing.JSplitPane();
        jScrollPane3 = new javax.swing.JScrollPane();
        rightTree = new javax.swing.JTree();
        jScrollPane4 = new javax.swing.JScrollPane();
        rightTable = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        textFilter = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        selectColumnCombo = new javax.swing.JComboBox<>();
        buttonFilter = new javax.swing.JButton();
        buttonCancelSearch = new javax.swing.JButton();
        jScrollPane5 = new javax.swing.JScrollPane();
        notCategorizedTable = new javax.swing.JTable();
        jPanel3 = new javax.swing.JPanel();
        categoryNameLabel = new javax.swing.JLabel();
        categoryGraphicLabel = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane6 = new javax.swing.JScrollPane();
        childrenImagesPanel = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        ipcLabel = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        adapterLabel = new javax.swing.JLabel();
        jPanel9 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        buttonSingleFilterIpc = new javax.swing.JButton();
        buttonSingleFIlterAdapter = new javax.swing.JButton();
        buttonClearSingleFilter = new javax.swing.JButton();
        jPanel10 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        buttonInheriedFilteIpc = new javax.swing.JButton();
        buttonInheriedFIlterAdapter = new javax.swing.JButton();
        buttonClearInheried = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        statusIdDraftLabel = new javax.swing.JLabel();
        statusIdDraftValue = new javax.swing.JLabel();
        statusDateDraftLabel = new javax.swing.JLabel();
        statusDateDraftValue = new javax.swing.JLabel();
        statusOperDraftLabel = new javax.swing.JLabel();
        statusOperDraftValue = new javax.swing.JLabel();
        statusIdPublishLabel = new javax.swing.JLabel();
        statusIdPublishValue = new javax.swing.JLabel();
        statusDatePublishLabel = new javax.swing.JLabel();
        statusDatePublishValue = new javax.swing.JLabel();
        statusOperPublishLabel = new javax.swing.JLabel();
        statusOperPublishValue = new javax.swing.JLabel();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu2 = new javax.swing.JMenu();
        loadDraftTree = new javax.swing.JMenuItem();
        saveDraftTree = new javax.swing.JMenuItem();
        publishDraftTree = new javax.swing.JMenuItem();
        removeDraftTree = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
        getEditLock = new javax.swing.JMenuItem();
        closeWindow = new javax.swing.JMenuItem();
        jMenu1 = new javax.swing.JMenu();
        languagePl = new javax.swing.JRadioButtonMenuItem();
        languageEn = new javax.swing.JRadioButtonMenuItem();
        languageDe = new javax.swing.JRadioButtonMenuItem();

        // The shortcuts named in these item texts are bound separately, by initKeyStrokes.
        insertNodeMenuItem.setText("Dodaj węzeł (Insert)");
        insertNodeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                insertNodeMenuItemActionPerformed(evt);
            }
        });
        leftTreePopupMenu.add(insertNodeMenuItem);

        deleteNodeMenuItem.setText("Usuń węzeł (Delete)");
        deleteNodeMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteNodeMenuItemActionPerformed(evt);
            }
        });
        leftTreePopupMenu.add(deleteNodeMenuItem);

        changeNodeName.setText("Zmień nazwę węzła (Ctrl+R)");
        changeNodeName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changeNodeNameActionPerformed(evt);
            }
        });
        leftTreePopupMenu.add(changeNodeName);

        insertCategoryGraphic.setText("Wstaw grafikę węzła (Ctrl+G)");
        insertCategoryGraphic.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                insertCategoryGraphicActionPerformed(evt);
            }
        });
        leftTreePopupMenu.add(insertCategoryGraphic);

        // Disposes on close by default; windowClosing switches this to do nothing whenever closing
        // must stop.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("MixAutomatyki - Edycja struktury drzewa kategorii");
        setMinimumSize(new java.awt.Dimension(1100, 650));

        jSplitPane1.setDividerLocation(420);

        jSplitPane2.setDividerLocation(330);
        jSplitPane2.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        jScrollPane1.setViewportView(leftTree);

        jSplitPane2.setTopComponent(jScrollPane1);

        jScrollPane2.setViewportView(leftTable);

        jSplitPane2.setRightComponent(jScrollPane2);

        jSplitPane1.setLeftComponent(jSplitPane2);

        jSplitPane3.setDividerLocation(300);
        jSplitPane3.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        jScrollPane3.setViewportView(rightTree);

        jSplitPane3.setTopComponent(jScrollPane3);

        jScrollPane4.setViewportView(rightTable);

        jSplitPane3.setRightComponent(jScrollPane4);

        jPanel1.setLayout(new java.awt.BorderLayout());
        jPanel1.add(jSplitPane3, java.awt.BorderLayout.CENTER);

        // Tab order matters: importData treats index 0 as the draft tree tab and index 1 as the
        // unassigned products tab.
        tabPane.addTab("Wersja robocza drzewa", jPanel1);

        jLabel2.setText("Szukaj:");

        textFilter.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                textFilterKeyPressed(evt);
            }
        });

        jLabel3.setText("w kolumnie:");

        // Does nothing; initCombo adds the listener that updates selectedColumn.
        selectColumnCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectColumnComboActionPerformed(evt);
            }
        });

        buttonFilter.setText("Szukaj");
        buttonFilter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonFilterActionPerformed(evt);
            }
        });

        buttonCancelSearch.setText("Wyczyść");
        buttonCancelSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelSearchActionPerformed(evt);
            }
        });

        jScrollPane5.setViewportView(notCategorizedTable);

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(textFilter, javax.swing.GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(selectColumnCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonFilter)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonCancelSearch)
                .addContainerGap())
            .addComponent(jScrollPane5)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(textFilter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(selectColumnCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonFilter)
                    .addComponent(buttonCancelSearch))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE))
        );

        tabPane.addTab("Produkty nieprzypisane", jPanel2);

        categoryNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        categoryNameLabel.setText("Brak kategorii");

        categoryGraphicLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        categoryGraphicLabel.setToolTipText("Kliknij, aby wstawić grafikę węzła");
        // A click on the picture opens the picture chooser for the selected node.
        categoryGraphicLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                categoryGraphicLabelMouseClicked(evt);
            }
        });

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Podkategorie wybranego węzła");

        jScrollPane6.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        // setImageToGraphicsTab replaces this layout when it shows a node with children.
        childrenImagesPanel.setLayout(new java.awt.GridLayout(1, 0));
        jScrollPane6.setViewportView(childrenImagesPanel);

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
            .addComponent(categoryNameLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(categoryGraphicLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 233, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addComponent(jSeparator1)
            .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane6)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(categoryNameLabel)
                .addGap(1, 1, 1)
                .addComponent(categoryGraphicLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 195, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane6, javax.swing.GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE))
        );

        tabPane.addTab("Grafika", jPanel3);

        jPanel8.setBorder(javax.swing.BorderFactory.createTitledBorder("Wybrane filtry dla zaznaczonego węzła"));

        jLabel8.setText("Filtr IPC:");

        ipcLabel.setForeground(new java.awt.Color(255, 0, 51));
        ipcLabel.setText("Nie");

        jLabel9.setText("Filtr Adapter:");

        adapterLabel.setForeground(new java.awt.Color(255, 0, 51));
        adapterLabel.setText("Nie");

        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 18, 5));
        jPanel8.add(jLabel8);
        jPanel8.add(ipcLabel);
        jPanel8.add(jLabel9);
        jPanel8.add(adapterLabel);

        jPanel9.setBorder(javax.swing.BorderFactory.createTitledBorder("Filtry tylko dla zaznaczonego węzła"));

        jLabel4.setText("Ustaw filtr:");

        buttonSingleFilterIpc.setText("IPC");
        buttonSingleFilterIpc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSingleFilterIpcActionPerformed(evt);
            }
        });

        buttonSingleFIlterAdapter.setText("Adapter");
        buttonSingleFIlterAdapter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonSingleFIlterAdapterActionPerformed(evt);
            }
        });

        buttonClearSingleFilter.setText("Usuń filtr");
        buttonClearSingleFilter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonClearSingleFilterActionPerformed(evt);
            }
        });

        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel9.add(jLabel4);
        jPanel9.add(buttonSingleFilterIpc);
        jPanel9.add(buttonSingleFIlterAdapter);
        jPanel9.add(buttonClearSingleFilter);

        jPanel10.setBorder(javax.swing.BorderFactory.createTitledBorder("Filtry dla węzła i jego podkategorii"));

        jLabel5.setText("Ustaw filtr:");

        buttonInheriedFilteIpc.setText("IPC");
        buttonInheriedFilteIpc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonInheriedFilteIpcActionPerformed(evt);
            }
        });

        buttonInheriedFIlterAdapter.setText("Adapter");
        buttonInheriedFIlterAdapter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonInheriedFIlterAdapterActionPerformed(evt);
            }
        });

        buttonClearInheried.setText("Usuń filtry");
        buttonClearInheried.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonClearInheriedActionPerformed(evt);
            }
        });

        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        jPanel10.add(jLabel5);
        jPanel10.add(buttonInheriedFilteIpc);
        jPanel10.add(buttonInheriedFIlterAdapter);
        jPanel10.add(buttonClearInheried);

        jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.PAGE_AXIS));
        jPanel4.add(jPanel8);
        jPanel4.add(jPanel9);
        jPanel4.add(jPanel10);
        jPanel4.add(javax.swing.Box.createVerticalGlue());

        tabPane.addTab("Filtry węzła", jPanel4);

        jSplitPane1.setRightComponent(tabPane);

        jLabel6.setText("Wersja robocza");
        jPanel6.setLayout(new java.awt.GridLayout(1, 0, 6, 0));
        jPanel6.add(statusIdDraftLabel);
        jPanel6.add(statusIdDraftValue);
        jPanel6.add(statusDateDraftLabel);
        jPanel6.add(statusDateDraftValue);
        jPanel6.add(statusOperDraftLabel);
        jPanel6.add(statusOperDraftValue);

        jLabel7.setText("Wersja opublikowana");
        jPanel7.setLayout(new java.awt.GridLayout(1, 0, 6, 0));
        jPanel7.add(statusIdPublishLabel);
        jPanel7.add(statusIdPublishValue);
        jPanel7.add(statusDatePublishLabel);
        jPanel7.add(statusDatePublishValue);
        jPanel7.add(statusOperPublishLabel);
        jPanel7.add(statusOperPublishValue);

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel6, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel7, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel6)
                    .addComponent(jPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel7)
                    .addComponent(jPanel7, javax.swing.GroupLayout.PREFERRED_SIZE, 15, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        jMenu2.setText("Wersja robocza");

        loadDraftTree.setText("Wczytaj wersję roboczą z serwera");
        loadDraftTree.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadDraftTreeActionPerformed(evt);
            }
        });
        jMenu2.add(loadDraftTree);

        saveDraftTree.setText("Zapisz wersję roboczą");
        saveDraftTree.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveDraftTreeActionPerformed(evt);
            }
        });
        jMenu2.add(saveDraftTree);

        publishDraftTree.setText("Opublikuj wersję roboczą");
        publishDraftTree.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                publishDraftTreeActionPerformed(evt);
            }
        });
        jMenu2.add(publishDraftTree);

        removeDraftTree.setText("Usuń wersję roboczą");
        removeDraftTree.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeDraftTreeActionPerformed(evt);
            }
        });
        jMenu2.add(removeDraftTree);
        jMenu2.add(jSeparator2);

        getEditLock.setText("Przejmij blokadę edycji");
        getEditLock.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                getEditLockActionPerformed(evt);
            }
        });
        jMenu2.add(getEditLock);

        closeWindow.setText("Zamknij");
        closeWindow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeWindowActionPerformed(evt);
            }
        });
        jMenu2.add(closeWindow);

        jMenuBar1.add(jMenu2);

        jMenu1.setText("Język");

        languageButtonGroup.add(languagePl);
        // Polish starts selected in the language menu.
        languagePl.setSelected(true);
        languagePl.setText("Język polski");
        languagePl.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                languagePlActionPerformed(evt);
            }
        });
        jMenu1.add(languagePl);

        languageButtonGroup.add(languageEn);
        languageEn.setText("Język angielski");
        languageEn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                languageEnActionPerformed(evt);
            }
        });
        jMenu1.add(languageEn);

        languageButtonGroup.add(languageDe);
        languageDe.setText("Język niemiecki");
        languageDe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                languageDeActionPerformed(evt);
            }
        });
        jMenu1.add(languageDe);

        jMenuBar1.add(jMenu1);

        setJMenuBar(jMenuBar1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1100, Short.MAX_VALUE)
            .addComponent(jPanel5, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jSplitPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4))
        );

        // Sizes the dialog to the preferred sizes, at least 1100 by 650.
        pack();
    }//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel adapterLabel;
    private javax.swing.JButton buttonCancelSearch;
    private javax.swing.JButton buttonClearInheried;
    private javax.swing.JButton buttonClearSingleFilter;
    private javax.swing.JButton buttonFilter;
    private javax.swing.JButton buttonInheriedFilteIpc;
    private javax.swing.JButton buttonInheriedFIlterAdapter;
    private javax.swing.JButton buttonSingleFIlterAdapter;
    private javax.swing.JButton buttonSingleFilterIpc;
    private javax.swing.JLabel categoryGraphicLabel;
    private javax.swing.JLabel categoryNameLabel;
    private javax.swing.JMenuItem changeNodeName;
    private javax.swing.JPanel childrenImagesPanel;
    private javax.swing.JMenuItem closeWindow;
    private javax.swing.JMenuItem deleteNodeMenuItem;
    private javax.swing.ButtonGroup filterRadioGroup;
    private javax.swing.JMenuItem getEditLock;
    private javax.swing.JMenuItem insertCategoryGraphic;
    private javax.swing.JMenuItem insertNodeMenuItem;
    private javax.swing.JLabel ipcLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JSplitPane jSplitPane2;
    private javax.swing.JSplitPane jSplitPane3;
    private javax.swing.ButtonGroup languageButtonGroup;
    private javax.swing.JRadioButtonMenuItem languageDe;
    private javax.swing.JRadioButtonMenuItem languageEn;
    private javax.swing.JRadioButtonMenuItem languagePl;
    private javax.swing.JPopupMenu leftTreePopupMenu;
    private javax.swing.JMenuItem loadDraftTree;
    private javax.swing.JMenuItem publishDraftTree;
    private javax.swing.JMenuItem removeDraftTree;
    private javax.swing.JMenuItem saveDraftTree;
    private javax.swing.JLabel statusDateDraftLabel;
    private javax.swing.JLabel statusDateDraftValue;
    private javax.swing.JLabel statusDatePublishLabel;
    private javax.swing.JLabel statusDatePublishValue;
    private javax.swing.JLabel statusIdDraftLabel;
    private javax.swing.JLabel statusIdDraftValue;
    private javax.swing.JLabel statusIdPublishLabel;
    private javax.swing.JLabel statusIdPublishValue;
    private javax.swing.JLabel statusOperDraftLabel;
    private javax.swing.JLabel statusOperDraftValue;
    private javax.swing.JLabel statusOperPublishLabel;
    private javax.swing.JLabel statusOperPublishValue;
    /**
     * Its selected index decides which import path a product drop takes.
     */
    private javax.swing.JTabbedPane tabPane;
    private javax.swing.JTextField textFilter;
    // End of variables declaration//GEN-END:variables
	
}
