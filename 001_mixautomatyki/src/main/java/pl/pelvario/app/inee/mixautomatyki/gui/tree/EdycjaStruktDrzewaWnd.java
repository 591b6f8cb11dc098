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

/**
 * Okno edycji struktury drzewa.
 */
public class EdycjaStruktDrzewaWnd extends javax.swing.JDialog implements KeyListener {

    private JTable leftTable;
    private JTree leftTree;
    private JTable notCategorizedTable;
    private JTable rightTable;
    private JTree rightTree;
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
     * Set once the user chooses to save when closing; after that, closing no longer asks.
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

	private NodeHistoryContainer mainTreeHistory;

	private NodeHistoryContainer modTreeHistory;
	
	private List<ProduktDTO> notCatProdMoveToNode;
	
	private JComponent source = null;
	private JComponent target = null;
	private TreePath leftTreePath=null;
	private TreePath topTreePath=null;
	private int selectedColumn;
	
	private Image categoryImage;
	
	private BlokujacyUzytkownik user;

	private JLabel padding = new JLabel();
	private JTree focusedTree;
	private List<WezelDTO> listaWezlow;
	private File currentFileChooserDirectory;
    
    
    /** Creates new form EdycjaStruktDrzewaWnd */
    public EdycjaStruktDrzewaWnd() {
        
         try{
         this.setIconImage(ImgTool.getWindowIcon());
        
        // This must be set before initWindow, which uses it as the parent of its dialogs and
        // disposes it when takeover is refused. It is static, so the most recently constructed
        // window is the one every static call uses, including isPermissionToEditTree.
        windowFrame=this;
        this.setModal(true);
        initWindow();
        }catch(IllegalStateException ex){
        	
        	 // Only the message is passed on to the caller.
        	 throw new IllegalStateException(ex.getMessage());
        	
        }
        
        
        // Components are built only when the lock step returns normally. A refused takeover leaves
        // the constructor at the throw above.
        initComponents();
        initTree();
        initTables();
       
        initCombo();
        
        initButtons();
        initGlassPane();
        initMenuShortCuts();
    }
    
	private void initMenuShortCuts() {
		
	}

	public  static void debug(String txt){
    	System.out.println(txt);
    }

    
    /**
     * Zwraca informację czy bieżący użytkownik ma uprawnienia do edycji drzewa.
     * @return true - gdy ma uprawnienia
     */
    public static boolean isPermissionToEditTree(){
   
    	try {
    		// A non-null holder means the rights were taken over by that user, and false is
    		// returned. True comes only when the service returns null; any service error also ends
    		// in false.
    		BlokujacyUzytkownik permTestUser=StrukturaDrzewaDAOWS.getInstance().zablokujDrzewo(MIXServiceStub.TTakNie.N);
    		
    		if(permTestUser!=null){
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
 
    	return false;
    }
    
    private void setAppModLock(boolean lock){
    	// Does nothing until all four components exist, so it can be called before initComponents
    	// has run. Dragging is enabled exactly when lock is true.
    	if(leftTree==null || leftTable==null || rightTable==null || notCategorizedTable==null)
    		return;
    	if(lock==true){
    		removeKeyStrokes();
    	}else{
    		initKeyStrokes();;
    	}
    		
    	leftTree.setDragEnabled(lock);
    	leftTable.setDragEnabled(lock);
    	rightTable.setDragEnabled(lock);
    	notCategorizedTable.setDragEnabled(lock);
    }
    
    
    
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
          if (str == null) return;

          if ((getLength() + str.length()) <= limit) {
            super.insertString(offset, str, attr);
          }
        }
    };
    
    
    /**
     * Standardowy adapter myszy wykorzystywany podczas blokowania aplikacji
     */
    private final MouseAdapter appBusyMouseAdapter = new MouseAdapter() {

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
     * Consumes every key event that reaches the glass pane while busy. Window shortcuts are
     * switched off separately in setAppBusy.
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
        // Root-pane key bindings fire even under a visible glass pane, so they are swapped for
        // no-op actions while busy. Focus moves to the padding label in the glass pane so the
        // trees lose it. Listeners are added on every true call, so true and false calls must
        // alternate for each add to have a matching remove.
        if(isBlock){
	        	this.isAppBusy=true;
	        	removeKeyStrokes();
	        	windowFrame.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	        	//natychmiastowe pobranie focusa
	        	padding.requestFocus();
	        	// With a mouse listener attached, the visible glass pane takes mouse events that
	        	// would otherwise reach the components under it.
	        	getGlassPane().addMouseListener(appBusyMouseAdapter);
	        	getGlassPane().addKeyListener(appBusyKeyAdapter);
	 
	        
        }else{
        		
        		this.isAppBusy=false;

        		windowFrame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        		
        		initKeyStrokes();
        		// Focus goes back to the last focused tree, if there is one, because it was moved
        		// to the padding label while busy.
        		if(focusedTree !=null){
        			focusedTree.setFocusable(true);
        			focusedTree.requestFocus();

        		}
	        getGlassPane().removeMouseListener(appBusyMouseAdapter);
	        getGlassPane().removeKeyListener(appBusyKeyAdapter);
        }
    }
    
    
    private void initKeyStrokes() {
    	 // Bindings go into the root pane's WHEN_IN_FOCUSED_WINDOW map, so they fire whichever
    	 // component in the window has focus. Calling this again replaces the actions under the
    	 // same names.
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
	
	private void removeKeyStrokes() {
		// The key entries are kept and only their actions are replaced with empty ones, so
		// initKeyStrokes can restore them by name.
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

    	// Key bindings are registered before the lock check, so they already exist while its
    	// dialogs are shown.
    	initKeyStrokes();
    	
    	
    	try {
    		 // A non-null result carries the user who holds the edit lock. With a null result, no
    		 // further lock call is made here.
    		 user = StrukturaDrzewaDAOWS.getInstance().zablokujDrzewo(MIXServiceStub.TTakNie.N);
    	
    	if(user!=null){
    		
    		 // Logins are compared ignoring case. When the holder is the logged-in user, the lock
    		 // is taken with T without asking.
    		 if(!user.getLogin().equalsIgnoreCase(LoggedUserContainer.getUser())){
		    		
		    		int confirm=JOptionPane.showOptionDialog(windowFrame,"Obecnie drzewo modyfikuje u\u017cytkownik o danych \n Imie: "+user.getImie()+
		    				" \n Nazwisko: "+user.getNazwisko()+" \n Login: "+user.getLogin()+" \n " +
		    				"Edycja zablokowana dnia: "+FormatHelper.formatDateTime(user.getDataZalozeniaBlokady()) +"\n\n"+
		    				"Czy chcesz przej\u0105\u0107 blokad\u0119 edycji drzewa?" , "Edycja drzewa zablokowana", JOptionPane.YES_NO_OPTION, 
		    				JOptionPane.QUESTION_MESSAGE,
	                        null, null, null);
		    		
		    		// Only an explicit Yes takes over the lock with T. No and a closed dialog both
		    		// dispose the window and throw, and the constructor passes that on, so the
		    		// rest of the window is never built.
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
		
        this.addWindowListener(new WindowAdapter() {
            
			@Override
			public void windowClosing(WindowEvent ev) {
            if(isAppBusy){
            	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            }else{
            	
                // isWindowClose is checked so that, once the user has chosen to save, later close
                // events do not ask again.
                if((checkWholeTreeChanges()) && (!isWindowClose)){
                	
                	int confirm = JOptionPane.showOptionDialog(windowFrame,
                            "Czy chcesz zapisa\u0107 zmiany przed wyj\u015bciem?", "Zmiany nie zosta\u0142y zapisane",
                            JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
                            null, null, null);
                	switch(confirm){
                	
	             		case JOptionPane.CLOSED_OPTION:{setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);}
	             		break;
	             		case JOptionPane.YES_OPTION: {
	             			// The draft is saved before the flag is set and the lock released. The
	             			// window then closes by whatever default close operation is in force.
	             			saveDraftTreeBeforeExit();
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
	             		case JOptionPane.NO_OPTION:{windowFrame.dispose();}break;
	             		case JOptionPane.CANCEL_OPTION:{setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);};
	             		break;
                	
                	}
              
                }
            }
              
            }
        });
    }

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

    public abstract class WyszukiwanieNieprzypisanychWorker extends BackgroundWorker<WynikiWyszukiwaniaNieprzypisanychProd> {
    	protected JDialog appFrame;

    	WyszukiwanieNieprzypisanychWorker(JDialog appFrame) {
    		this.appFrame = appFrame;
    	}
    }

    public abstract class WykonajAkcjeNaBazie extends BackgroundWorker<WynikiAkcjiNaDrzewie> {
    	protected JDialog appFrame;

    	WykonajAkcjeNaBazie(JDialog appFrame) {
    		this.appFrame = appFrame;
    	}
    }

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
    	// The padding label sits in the glass pane so setAppBusy can move focus there.
    	AppBusyGlassPane glass = new AppBusyGlassPane();
    	glass.add(padding);
    	setGlassPane(glass);
    	// The wait cursor belongs to the glass pane, so it shows only while setAppBusy keeps the
    	// pane visible.
    	getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
	
	
	/**
	 * Metoda czyszcząca znaczniki zmiany wcześniej zapisane w drzewach elementów.
	 */
	private void clearTreeEditedFlag(){
		
		DefaultTreeModel leftTreeModel = (DefaultTreeModel) leftTree.getModel();
		DefaultTreeModel rightTreeModel = (DefaultTreeModel) rightTree.getModel();
		
		//iteracja po całym drzewie
		DefaultMutableTreeNode leftRoot = (DefaultMutableTreeNode) leftTreeModel.getRoot();
		DefaultMutableTreeNode rightRoot = (DefaultMutableTreeNode) rightTreeModel.getRoot();
		// Both trees are walked breadth-first in step, driven by the left tree. The right tree
		// therefore needs at least as many nodes as the left, and every node in both must hold a
		// WezelDTO.
		Enumeration<DefaultMutableTreeNode> leftE=leftRoot.breadthFirstEnumeration();
		Enumeration<DefaultMutableTreeNode> rightE=rightRoot.breadthFirstEnumeration();
		
		while ( leftE.hasMoreElements() ){
		
			DefaultMutableTreeNode leftNode=(DefaultMutableTreeNode) leftE.nextElement();
			DefaultMutableTreeNode rightNode=(DefaultMutableTreeNode) rightE.nextElement();
			
			WezelDTO leftOwnNode=(WezelDTO)leftNode.getUserObject();
			WezelDTO rightOwnNode=(WezelDTO)rightNode.getUserObject();
			
			leftOwnNode.setEdited(false);
			rightOwnNode.setEdited(false);
			
		}
	}
	
	
	
	private boolean checkWholeTreeChanges(){
		// Only the left tree is checked, and the walk returns at the first node flagged as edited.
		// Every node must hold a WezelDTO.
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

	public static Image getWindowIcon(){
		
		URL iconURL=ImgTool.class.getResource("/pl/pelvario/app/inee/mixautomatyki/res/logo_mini.jpg");
		return new ImageIcon(iconURL).getImage();
	}

	private void initButtonIcon(JButton button,ImageIcon icon){

		// The text is cleared so the button shows only the icon, with a 2-pixel margin on each
		// side.
		button.setText("");
		button.setIcon(icon);
		button.setMargin(new Insets(2, 2, 2, 2));
	}
    
	private void initButtons(){
		// Both search icons are loaded at 20 by 14 pixels.
		final int BTN_ICON_HEIGHT=14;
		final int BTN_ICON_WIDTH=20;
		
		btnCancelSearchIcon = ImgTool.getIconFromResource("res/img/btn_cancel_search.png",BTN_ICON_WIDTH ,BTN_ICON_HEIGHT ,Color.WHITE );
		btnSearchIcon = ImgTool.getIconFromResource("res/img/btn_search.png", BTN_ICON_WIDTH ,BTN_ICON_HEIGHT,Color.WHITE );
		
		initButtonIcon(buttonFilter, btnSearchIcon);
		initButtonIcon(buttonCancelSearch, btnCancelSearchIcon);
	
		
	}
    
    
    private void initCombo(){
    	//dodanie nazw kolumn tabeli nieskategoryzowanych
    	ModProdTableModel notCatModel = (ModProdTableModel)notCategorizedTable.getModel();
    	// Items are added in model column order, so the combo index equals the column index stored
    	// in selectedColumn.
    	selectColumnCombo.removeAllItems();
    	for(int i=0;i<notCatModel.getColumnCount();i++){
    		selectColumnCombo.addItem((String)notCatModel.getColumnName(i));
    		
    	}
    	//domyślnie wybrana pierwsza kolumna
    	selectedColumn=0;
    	
    	selectColumnCombo.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				selectedColumn=selectColumnCombo.getSelectedIndex();
			}
    		
    	});
    	
    	
    	
	}

    /**
     *  Wywołaj sortowanie dla konkretnego węzła
     */
    
    public static void sortElements(DefaultMutableTreeNode parent){
        // Children are sorted in a copy, then removed and added back in order. The nodes are
        // changed directly, without model events, so a tree showing them has to be reloaded by the
        // caller.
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
        // Depth-first enumeration is post-order, so each node is sorted after its whole subtree
        // has been visited.
        Enumeration e = root.depthFirstEnumeration();
        while (e.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();

                if (!node.isLeaf()){
                    //sortuj jedynie węzły, których pierwszym potomkiem jest produkt
                	DefaultMutableTreeNode firstChild = (DefaultMutableTreeNode) node.getFirstChild();
                	 // Only the first child is tested. A node is sorted when its first child holds
                	 // a ProduktDTO; other nodes keep their order.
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

            // Nodes with children come before leaves; after that, names are compared by the user
            // object's toString, ignoring case. Example: leaf "b", non-leaf "A" and leaf "a2" sort
            // to "A", "a2", "b". Every node needs a non-null user object.
            public int compare(DefaultMutableTreeNode a,DefaultMutableTreeNode b){
                    // sort non-leaf nodes before leaves
                    if(a.isLeaf() && !b.isLeaf()) {
                            return 1;
                    }

                    if(!a.isLeaf() && b.isLeaf()) {
                            return -1;
                    }

                    String sa = (String) a.getUserObject().toString();
                    String sb = (String) b.getUserObject().toString();

                    // sort by name, ignoring case
                    return sa.compareToIgnoreCase(sb);
            }
    };
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel adapterLabel;
    private javax.swing.JButton buttonCancelSearch;
    private javax.swing.JButton buttonClearInheried;
    private javax.swing.JButton buttonClearSingleFilter;
    private javax.swing.JButton buttonFilter;
    private javax.swing.JButton buttonInheriedFIlterAdapter;
    private javax.swing.JButton buttonInheriedFilteIpc;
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
    // End of variables declaration//GEN-END:variables
	
}
