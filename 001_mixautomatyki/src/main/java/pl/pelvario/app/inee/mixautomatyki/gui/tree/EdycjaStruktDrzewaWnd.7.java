package pl.pelvario.app.inee.mixautomatyki.gui.tree;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import org.json.simple.parser.ParseException;
import pl.pelvario.app.inee.mixautomatyki.dao.StrukturaDrzewaDAOWS;
import pl.pelvario.app.inee.mixautomatyki.gui.MixAutomatykiMainWnd;
import pl.pelvario.app.inee.mixautomatyki.model.ProduktDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WezelDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WynikiAkcjiNaDrzewie;
import pl.pelvario.app.inee.mixautomatyki.utils.BackgroundWorker;
import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;
import pl.pelvario.app.inee.mixautomatyki.utils.TmpFileTool;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;

public class EdycjaStruktDrzewaWnd extends javax.swing.JDialog implements KeyListener
{
	private static JDialog windowFrame;
	
	private JTree ownTreeStructure = new JTree();
	private DefaultMutableTreeNode rightTreeSelectedNode;
	private DefaultMutableTreeNode leftTreeSelectedNode;
	private DefaultMutableTreeNode rightClickedLeftTreeElement;
	
	private NodeHistoryContainer mainTreeHistory;
	private NodeHistoryContainer modTreeHistory;
	
	private Image categoryImage;
	private File currentFileChooserDirectory;

	public abstract class WykonajAkcjeNaBazie extends BackgroundWorker<WynikiAkcjiNaDrzewie>
	{
		protected JDialog appFrame;
		
		WykonajAkcjeNaBazie(JDialog appFrame)
		{
			this.appFrame = appFrame;
		}
	}
	
	
	/**
	 * Without edit permission the whole dialog is closed, not just this action. The image is
	 * attached to the right-clicked node, and its mirror in the right tree is found by the same
	 * path.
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
					// JFileChooser opens the parent folder when given a file, so storing the
					// chosen file reopens the chooser in that folder next time.
					currentFileChooserDirectory = chooser.getSelectedFile();
					// The filter is only a hint, so the extension is checked again. Only
					// all-lowercase or all-uppercase forms pass, so a file named "a.Png" is
					// rejected.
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
						
						// Every input is re-encoded as a PNG string, which is what the history
						// stores. The Image built from it is only for display and is shrunk to fit
						// 500 by 500.
						String picture = ImgTool.encodeToString(bimg, "png");
						categoryImage = ImgTool.getImageFromString(picture);
						categoryImage = ImgTool.fitToFast(categoryImage, 500, 500);
						
						DefaultMutableTreeNode rightTreeNode = EdycjaStruktDrzewaWnd.findNodeByPath(
								  this.rightClickedLeftTreeElement.getPath(), this.rightTree);
						
						// Both mirrored nodes are marked as edited so either tree shows the change
						// before saving.
						WezelDTO rightCat = (WezelDTO)rightTreeNode.getUserObject();
						WezelDTO leftCat = (WezelDTO)this.rightClickedLeftTreeElement.getUserObject();
						
						rightCat.setEdited(true);
						leftCat.setEdited(true);
						
						List<HistoryTreeElement> elements = new ArrayList<HistoryTreeElement>();
						// A node already in the modified history is updated in place. Otherwise
						// its entry moves from the main history to the modified one, keeping its
						// id and products, so it is never in both.
						if(this.modTreeHistory.isInHistory(leftCat))
						{
							HistoryTreeElement mainHistoryElement
							  = this.modTreeHistory.getFromHistory(leftCat.getId());
							mainHistoryElement.setPicture(picture);
							mainHistoryElement.setImgChanged(true);
							elements.add(mainHistoryElement);
							// The old JSON entry is removed before the list is written, so the
							// node keeps a single entry in the mod file.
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
	 * Walks the three trees in lockstep depth-first. This needs all three to have the same shape,
	 * because the loop stops only on the main tree's enumeration and pairs nodes by position. A
	 * shorter left or right tree ends in NoSuchElementException.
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
			
			// Product nodes are recognised on the main tree only; the nodes at the same position
			// in the other trees are then assumed to be WezelDTO too.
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

		// Only the roots are reported as changed, so the renderers pick up the new language.
		leftTreeModel.nodeChanged(leftRoot);
		rightTreeModel.nodeChanged(rightRoot);
		mainTreeModel.nodeChanged(mainRoot);

	}
	
	/**
	 * Roots are kept and only their children are removed, so each model keeps the same root
	 * object. The two visible trees also hide the now empty root.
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
	
	private void reloadTreesModel()
	{
		DefaultTreeModel leftTreeModel = (DefaultTreeModel) this.leftTree.getModel();
		leftTreeModel.reload();
		DefaultTreeModel rightTreeModel = (DefaultTreeModel) this.rightTree.getModel();
		rightTreeModel.reload();
	}
	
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
	 * Keys are node ids and values must be Integer. Nodes without an entry keep their current
	 * picture id. Only the left tree's nodes are updated.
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
	 * The dialog is disposed only after a successful save. On any exception it stays open and the
	 * error is only logged.
	 */
	private void saveDraftTreeBeforeExit()
	{
		try
		{
			this.setAppBusy(true);
			StrukturaDrzewaDAOWS.getInstance().zapiszDrzewo(this.ownTreeStructure, this.modTreeHistory);
			this.setAppBusy(false);
			this.windowFrame.dispose();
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
	}
	
	/**
	 * Order matters. The tree is saved first, then the images, and the picture ids they return are
	 * applied on success. After that the temp mod JSON is recreated and the draft and published
	 * metadata are fetched before the version labels are filled.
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
				// The two status labels are set to red "Nie" before saving.
				ipcLabel.setText("Nie");
				adapterLabel.setText("Nie");
				ipcLabel.setForeground(Color.RED);
				adapterLabel.setForeground(Color.RED);
				
				WynikiAkcjiNaDrzewie wyniki = new WynikiAkcjiNaDrzewie();
				StrukturaDrzewaDAOWS.getInstance().zapiszDrzewo(ownTreeStructure, modTreeHistory);
				Map picIds = StrukturaDrzewaDAOWS.getInstance().zapiszObrazek();

				wyniki.setIdZapisanychObrazkow(picIds);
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
				// Edited flags and both histories are cleared only after a successful save. On
				// failure they are kept, so the next save sends the same changes again.
				clearTreeEditedFlag();

				modTreeHistory.removeAllElements();
				mainTreeHistory.removeAllElements();

				// The selected nodes are re-read from each tree's current selection and left as
				// they were when nothing is selected.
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
	
	private void saveDraftTreeActionPerformed(java.awt.event.ActionEvent evt)
	{
		if(!isPermissionToEditTree())
		{
			this.windowFrame.dispose();
			return;
		}
		
		this.saveDraftTreeWithWorker();
	}
	
	
	private void removeDraftTreeActionPerformed(java.awt.event.ActionEvent evt)
	{
		if(!isPermissionToEditTree())
		{
			this.windowFrame.dispose();
			return;
		}
		
		// After the draft is deleted on the server, the metadata is fetched again so the version
		// labels match.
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

				// Without a draft, publishing, saving, deleting, the menu and the edit lock stay
				// disabled until a draft is loaded again.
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
				// All trees, tables and the graphics tab are emptied before the draft is built, so
				// nodes from an earlier load never mix with it.
				clearAllTrees();
				clearAllTables();
				clearGrapicsTab();
				initTreeAfterDraftTreeLoaded();
				StrukturaDrzewaDAOWS.getInstance().getMetaPublishedTree();
				populateVersionLabels();
				leftTreeSelectedNode = null;
				return wyniki;
			}

			@Override
			protected void onSuccessAction(WynikiAkcjiNaDrzewie wyniki)
			{
				setAppBusy(false);

				// Loading a draft turns back on the actions that deleting it turned off.
				publishDraftTree.setEnabled(true);
				saveDraftTree.setEnabled(true);
				removeDraftTree.setEnabled(true);
				getEditLock.setEnabled(true);
				jMenu1.setEnabled(true);
				// The selection is reset, so graphic and rename actions ask for a node to be
				// chosen again.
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
	
	private javax.swing.JLabel adapterLabel;
	private javax.swing.JMenuItem getEditLock;
	private javax.swing.JLabel ipcLabel;

	private javax.swing.JMenu jMenu1;
	
	private javax.swing.JTree leftTree;
	private javax.swing.JMenuItem publishDraftTree;
	private javax.swing.JMenuItem removeDraftTree;
	private javax.swing.JTree rightTree;
	private javax.swing.JMenuItem saveDraftTree;
}
