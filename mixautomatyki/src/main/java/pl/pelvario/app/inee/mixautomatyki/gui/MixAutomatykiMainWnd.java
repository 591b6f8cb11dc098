/*
 * Main search window: wyszukiwanieProduktow sends the search text to ProduktDAOWS in a background
 * worker and refills the shared produkty list that the results table shows. Selecting a result row
 * then fills the detail fields, the image, the related-products table, the stock table and the
 * partner offers table through further service calls. Each successful non-empty search is stored
 * as a HistoryEntry on a back stack, and the back and next buttons move entries between the back
 * and forward stacks. Menus, panels and columns are chosen once, from LoggedUserContainer rights,
 * while the constructor runs. start must be called afterwards to supply the application object
 * used when the window closes.
 */
package pl.pelvario.app.inee.mixautomatyki.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ActionMap;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.DefaultEditorKit;

import pl.pelvario.app.inee.mixautomatyki.LoggedUserContainer;
import pl.pelvario.app.inee.mixautomatyki.MixAutomatykiApp;
import pl.pelvario.app.inee.mixautomatyki.dao.ProduktDAOWS;
import pl.pelvario.app.inee.mixautomatyki.gui.adm.InstalacjeDialog;
import pl.pelvario.app.inee.mixautomatyki.gui.adm.PartnerzyDialog;
import pl.pelvario.app.inee.mixautomatyki.gui.adm.WnioskiRejInstDialog;
import pl.pelvario.app.inee.mixautomatyki.gui.adm.WnioskiRejUzytkDialog;
import pl.pelvario.app.inee.mixautomatyki.gui.calc.UstawieniaKalkDialog;
import pl.pelvario.app.inee.mixautomatyki.gui.tree.EdycjaStruktDrzewaWnd;
import pl.pelvario.app.inee.mixautomatyki.gui.tree.OpublikowanaStrukturaDrzewaWnd;
import pl.pelvario.app.inee.mixautomatyki.model.DostawcaDTO;
import pl.pelvario.app.inee.mixautomatyki.model.DostepnyProduktDTO;
import pl.pelvario.app.inee.mixautomatyki.model.MagazynDTO;
import pl.pelvario.app.inee.mixautomatyki.model.ProduktDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WynikWyszukiwaniaDlaPartneraDTO;
import pl.pelvario.app.inee.mixautomatyki.model.WynikiWyszukiwaniaProduktow;
import pl.pelvario.app.inee.mixautomatyki.utils.BackgroundWorker;
import pl.pelvario.app.inee.mixautomatyki.utils.ImgTool;
import pl.pelvario.app.inee.mixautomatyki.utils.XLSXHelper;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSException;
import pl.pelvario.app.inee.mixautomatyki.ws.MixAutomatykiAppWSShowException;
import pl.pelvario.tools.format.FormatHelper;
import pl.pelvario.tools.helper.URLOpener;

/**
 * Only one window of this class is expected. The related-product dialogs, their inner label and
 * text area, and the search-parameters dialog are static fields that every constructor run
 * replaces, so a second window would take them over from the first.
 */
public class MixAutomatykiMainWnd extends javax.swing.JFrame {

    /**
     * Holds the current search results. The same list object is handed to
     * WynWyszTableModel.setProdukty. Searches and history navigation clear and refill it in place
     * rather than replacing it, so the table only needs fireTableDataChanged to show the new rows.
     */
    private List<ProduktDTO> produkty = new LinkedList<ProduktDTO>();
    /**
     * The product whose details are on screen, or null when none is. It is reset to null after
     * each new search. The row-change handler compares it by reference with the product of the
     * selected row, so selecting the same object again does not reload its details.
     */
    private ProduktDTO selectedProdukt;
    private MixAutomatykiApp mainApp;
    /**
     * The unscaled image that getProductImage returned for the selected product; graphicsLabel
     * shows a scaled copy of it. It stays null when the service has no image, and a click on the
     * thumbnail then opens nothing.
     */
    private Image productFullImage;
    /**
     * Back stack of HistoryEntry snapshots. dodajElementHistorii pushes each new search here, and
     * the back button moves the newest entry over to forwardHistoryContainer.
     */
    private HistoryContainer historyContainer;
    /**
     * Forward stack. The back button fills it and the next button empties it again. It is also
     * cleared when a search with new criteria starts a new path.
     */
    private HistoryContainer forwardHistoryContainer;
    private boolean addToHistory = true; // dodawać element do historii
    /**
     * Set only in initComponentsEx, when a banner image is placed in panelTabMagazyn, and never
     * reset. While it is true, populateTabMagazyn returns at once, so the banner is never replaced
     * by a stock table.
     */
    private boolean bannerSet = false; // w panelu stanu magazynowego wyświetlany jest baner

    // ikony statusu wyszukiwania
    private ImageIcon searchGreenIcon;
    private ImageIcon searchGreenDashIcon;
    private ImageIcon searchYellowIcon;
    private ImageIcon searchDarkYellowIcon;
    private ImageIcon searchOrangeIcon;
    private ImageIcon searchRedIcon;
    /**
     * Used when the results come from several algorithms, which is the status value 99 worked out
     * in ustawStatusWyszukiwania.
     */
    private ImageIcon searchMixAlgIcon;

    // ikony dla przycisków
    private ImageIcon btnBackIcon;
    /**
     * Back and next each have an active and an inactive icon. setHistoryBackButtonIcon and
     * setHistoryNextButtonIcon only swap between these; the buttons themselves stay enabled.
     */
    private ImageIcon btnBackInactiveIcon;
    private ImageIcon btnNextIcon;
    private ImageIcon btnNextInactiveIcon;
    private ImageIcon btnSearchIcon;
    private ImageIcon btnSearchMoreIcon;
    private ImageIcon btnSearchListIcon;
    private ImageIcon btnParametersIcon;

    // edycja drzewa struktury
    private EdycjaStruktDrzewaWnd edycjaDrzewa;
    
    // podgląd opublikowanego drzewa struktury
    private OpublikowanaStrukturaDrzewaWnd opublikowaneDrzewo;

    /**
     * Refers to this frame. It is assigned before the related-product dialogs are built, because
     * those dialogs are positioned relative to it and setLocationRelativeTo(null) would centre
     * them on the screen instead.
     */
    private MixAutomatykiMainWnd mainWindow;

    // obrazki do produktów powiązanych
    private static int rowListener, colListener;
    /**
     * Undecorated popup that shows a related product's thumbnail beside panelAkcesoria while the
     * pointer is over column 0. prepareDialogForRelatedTableImages creates it, and it is hidden
     * whenever the main window is activated.
     */
    private static JDialog imageDialogForRelatedTable;
    /**
     * Read-only text dialog for a related product's long description, toggled by a single click in
     * column 3 of powiazaneTable.
     */
    private static JDialog descriptionDialogForRelatedTable;
    /**
     * Search options dialog opened by buttonParameters. Every search reads its two checkboxes in
     * backgroundAction, so it must exist before the first search runs.
     */
    private static SearchParametersDialog parametersDialog;
    /**
     * Image holder inside imageDialogForRelatedTable. It is separate from graphicsLabel, which
     * shows the selected product's own image.
     */
    private static JLabel graphicLabel;
    /**
     * Text area of descriptionDialogForRelatedTable, refilled with the clicked product's
     * description before the dialog opens.
     */
    private static JTextArea descriptionDialogText;
    /**
     * Cache of thumbnails fitted to 150 by 150, keyed by product id. Only populateRelatedImages
     * adds entries and nothing in this class removes them, so a thumbnail loaded once is reused
     * for every later product that lists the same related item.
     */
    private Map<Integer, ImageIcon> relatedIconMap;

    // ustaw prawidłowy status na przycisku
    private boolean isPrevOptionBtnSelected;

    // przechwytują zdarzenia na GlassPane, gdy aplikacja jest zajęta
    private final MouseAdapter appBusyMouseAdapter = new MouseAdapter() {
    };
    /**
     * These empty adapters are added to the glass pane while the application is busy. A visible
     * glass pane that has a mouse listener becomes the target of mouse events, so clicks stop
     * reaching the components below it while a search runs.
     */
    private final KeyAdapter appBusyKeyAdapter = new KeyAdapter() {
    };

    /**
     * Creates new form MixAutomatykiMainWnd
     */
    public MixAutomatykiMainWnd() {
        // initComponents must run first, because initComponentsEx reads the components it creates
        // and the sizes that its closing pack() gives them.
        initComponents();
        initComponentsEx();
    }

    /**
     * Must be called after construction: it stores the application object that formWindowClosing
     * needs and makes the window visible. Missing operator data shows as question marks. For
     * example, first name, surname and login all null give the label '?  (?)', while 'A', 'B' and
     * 'ab' give 'A B (ab)'.
     */
    public void start(MixAutomatykiApp mainApp) {
        this.mainApp = mainApp;
        // Passing null as the reference component centres the window on the screen.
        this.setLocationRelativeTo(null);
        this.setVisible(true);
        // wstaw dane operatora do pola
        String imie = LoggedUserContainer.getOperImie();
        imie = imie == null ? "?" : imie;
        String nazwisko = LoggedUserContainer.getOperNazwisko();
        nazwisko = nazwisko == null ? " " : " " + nazwisko;
        String login = LoggedUserContainer.getUser();
        login = login == null ? " (?)" : " (" + login + ")";
        labOperator.setText(imie + nazwisko + login);
        // Time of the last data processing run; when the container has none, the label shows '?'.
        Calendar lastRun = LoggedUserContainer.getProcesLastRun();
        if (lastRun != null) {
            this.labOstatniePrzetw.setText(FormatHelper.formatDateTime(lastRun.getTime()));
        } else {
            this.labOstatniePrzetw.setText("?");
        }
    }

    /**
     * Wykonuje inicjalizacje o których Netbeans nie chce pamiętać
     */
    private void initComponentsEx() {
        // Runs once from the constructor after the form is built. The results model and the icons
        // are set up first. The user's rights then decide which menus, panels and columns are
        // visible. The related-products table, its two dialogs and the parameters dialog are set
        // up last.
        tabPaneGlowny.setTitleAt(0, "Wyszukiwanie elementów");
        // The initial model from initComponents is replaced by a WynWyszTableModel that reads the
        // produkty list itself, so later in-place changes to that list appear after
        // fireTableDataChanged.
        WynWyszTableModel tm = new WynWyszTableModel();
        tm.setProdukty(produkty);
        tabWynWysz.setModel(tm);
        // listeners
        tabWynWysz.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Fires for user clicks and also for the setRowSelectionInterval calls made by
                // history navigation and by the automatic selection of a single search result.
                wynWyszTableSelectedRowChanged(e);
            }
        });
        //  ustaw obraz okna
        this.setIconImage(ImgTool.getWindowIcon());
        // inicjalizacja ikon statusu wyszukiwania
        this.searchGreenIcon = ImgTool.getIconFromResource("res/img/search_green.png", this.statusSzukaniaLabel.getWidth(), this.statusSzukaniaLabel.getHeight(), Color.WHITE);
        // The status icons are scaled to the status label's current size. pack() at the end of
        // initComponents has already set that size from the form layout; before layout the size
        // would be zero.
        this.searchGreenDashIcon = ImgTool.getIconFromResource("res/img/search_green_dash.png", this.statusSzukaniaLabel.getWidth(), this.statusSzukaniaLabel.getHeight(), Color.WHITE);
        this.searchYellowIcon = ImgTool.getIconFromResource("res/img/search_yellow.png", this.statusSzukaniaLabel.getWidth(), this.statusSzukaniaLabel.getHeight(), Color.WHITE);
        this.searchDarkYellowIcon = ImgTool.getIconFromResource("res/img/search_darkyellow.png", this.statusSzukaniaLabel.getWidth(), this.statusSzukaniaLabel.getHeight(), Color.WHITE);
        this.searchOrangeIcon = ImgTool.getIconFromResource("res/img/search_orange.png", this.statusSzukaniaLabel.getWidth(), this.statusSzukaniaLabel.getHeight(), Color.WHITE);
        this.searchRedIcon = ImgTool.getIconFromResource("res/img/search_red.png", this.statusSzukaniaLabel.getWidth(), this.statusSzukaniaLabel.getHeight(), Color.WHITE);
        this.searchMixAlgIcon = ImgTool.getIconFromResource("res/img/search_all.png", this.statusSzukaniaLabel.getWidth(), this.statusSzukaniaLabel.getHeight(), Color.WHITE);

        // Every button icon uses the same size, 20 by 14 pixels.
        final int BTN_ICON_HEIGHT = 14;
        final int BTN_ICON_WIDTH = 20;
        // inicjalizacja ikon dla przycisków
        this.btnBackIcon = ImgTool.getIconFromResource("res/img/back.png", BTN_ICON_WIDTH, BTN_ICON_HEIGHT, Color.WHITE);
        this.btnBackInactiveIcon = ImgTool.getIconFromResource("res/img/back_inactive.png", BTN_ICON_WIDTH, BTN_ICON_HEIGHT, Color.WHITE);
        this.btnNextIcon = ImgTool.getIconFromResource("res/img/next.png", BTN_ICON_WIDTH, BTN_ICON_HEIGHT, Color.WHITE);
        this.btnNextInactiveIcon = ImgTool.getIconFromResource("res/img/next_inactive.png", BTN_ICON_WIDTH, BTN_ICON_HEIGHT, Color.WHITE);
        this.btnSearchIcon = ImgTool.getIconFromResource("res/img/btn_search.png", BTN_ICON_WIDTH, BTN_ICON_HEIGHT, Color.WHITE);
        this.btnSearchMoreIcon = ImgTool.getIconFromResource("res/img/btn_search_plus.png", BTN_ICON_WIDTH, BTN_ICON_HEIGHT, Color.WHITE);
        this.btnSearchListIcon = ImgTool.getIconFromResource("res/img/btn_search_list.png", BTN_ICON_WIDTH, BTN_ICON_HEIGHT, Color.WHITE);
        this.btnParametersIcon = ImgTool.getIconFromResource("res/img/btn_parameters.png", BTN_ICON_WIDTH, BTN_ICON_HEIGHT, Color.WHITE);

        // ustaw ikony dla przycisków
        initButtonIcon(histBackButton, btnBackInactiveIcon);
        // Both history buttons start with their inactive icons because both stacks are still
        // empty.
        initButtonIcon(histNextButton, this.btnNextInactiveIcon);
        initButtonIcon(buttonZnajdz, this.btnSearchIcon);
        initButtonIcon(buttonZnajdzWiecej, this.btnSearchMoreIcon);
        initButtonIcon(buttonPodajSerie, this.btnSearchListIcon);
        initButtonIcon(buttonParameters, this.btnParametersIcon);

        // menu kontekstowe kopiuj / wklej / wytnij
        this.initCopyPaste();
        // wprowadzanie zmiany jezyka na polski
        this.jezykWgLocale();
        // container z historią wyszukiwań
        this.historyContainer = new HistoryContainer();
        this.forwardHistoryContainer = new HistoryContainer();
        // Installs the busy glass pane used by setAppBusy; it stays hidden until a search starts.
        initGlassPane();
        // sprawdź i ustaw panele dla rodzaju operatora - personel INEE vs. operator Partnera
        int TC_SPED_STANDARD = 0;
        int TC_SPED_EXPRESS = 0;
        // The two TC_SPED indexes follow the model variant: 4 and 5 when the partner model is
        // built with true, and 3 and 4 when it is built with false. They choose which header
        // columns receive the shipping tooltips further down.
        if (LoggedUserContainer.isRodzajPartneraINEE() && LoggedUserContainer.hasUprawnienie("APP_VIEW_DOST")) {
            this.tabWynWyszPartner.setModel(new WynWyszDlaPartnerTableModel(true));
            TC_SPED_STANDARD = 4;
            TC_SPED_EXPRESS = 5;
        } else {
            this.tabWynWyszPartner.setModel(new WynWyszDlaPartnerTableModel(false));
            TC_SPED_STANDARD = 3;
            TC_SPED_EXPRESS = 4;
        }
        // ustaw uprawnienia w menu - menu 'Administracja'
        if (LoggedUserContainer.hasUprawnienie("INEE_ADMIN")) {
            // With INEE_ADMIN the whole Administration menu is shown, and only the partner-side
            // list of user requests is hidden.
            this.menuAdm.setVisible(true);
            this.miWnioskiUzytk.setVisible(false);
        } else {
            // Without INEE_ADMIN but with isRodzajPartneraINEE true, the Administration menu shows
            // only the Partnerzy item.
            if (LoggedUserContainer.isRodzajPartneraINEE()) {
                this.menuAdm.setVisible(true);
                this.miPartnerzy.setVisible(true);
                this.miInstalacje.setVisible(false);
                this.miWnioskiRej.setVisible(false);
                this.miWnioskiRejUzytk.setVisible(false);
                this.miUstawieniaKalk.setVisible(false);
                this.miRaportowanie.setVisible(false);
                this.miEdycjaDrzewa.setVisible(false);
                this.miOpublikowaneDrzewo.setVisible(false);
                this.miWnioskiUzytk.setVisible(false);
            } else {
                // Every other user loses the Administration menu. The user requests item appears
                // only for holders of PARTNER_ADMIN.
                this.menuAdm.setVisible(false);
                this.miWnioskiUzytk.setVisible(LoggedUserContainer.hasUprawnienie("PARTNER_ADMIN"));
            }
        }
        // User registration is offered to holders of either admin right.
        if (LoggedUserContainer.hasUprawnienie("INEE_ADMIN") || LoggedUserContainer.hasUprawnienie("PARTNER_ADMIN")) {
            this.miRejUser.setVisible(true);
        } else {
            this.miRejUser.setVisible(false);
        }
        // XLSX export is offered only when isRodzajPartneraINEE is true.
        this.miExportXLSX.setVisible(LoggedUserContainer.isRodzajPartneraINEE());
        // ustaw uprawnienia w menu - wyszukiwanie seryjne
        if (LoggedUserContainer.hasUprawnienie("APP_SRCH_SERIAL") || LoggedUserContainer.isRodzajPartneraINEE()) {
            // The serial search button is enabled by APP_SRCH_SERIAL, or by isRodzajPartneraINEE
            // alone.
            this.buttonPodajSerie.setEnabled(true);
        } else {
            this.buttonPodajSerie.setEnabled(false);
        }
        // banner:
        if (!LoggedUserContainer.hasUprawnienie("APP_VIEW_STANMAG") || !LoggedUserContainer.isRodzajPartneraINEE()) {
            // The stock table is meant for users who have both APP_VIEW_STANMAG and
            // isRodzajPartneraINEE, the same test populateDetailFields applies before fetching
            // stock data. Everyone else gets the configured banner in that panel, scaled to the
            // panel's current size. Without a banner, the panel is reduced to zero height instead.
            if (LoggedUserContainer.isBannerSpecified()) {
                ImageIcon bannerIcon = new ImageIcon(ImgTool.fitTo(LoggedUserContainer.getBannerImg(), this.panelTabMagazyn.getWidth(), this.panelTabMagazyn.getHeight()));
                JLabel bannerLabel = new JLabel(bannerIcon);
                // The GroupLayout set in initComponents has no group for a new child, so a
                // FlowLayout replaces it before the banner label is added.
                this.panelTabMagazyn.setLayout(new FlowLayout());
                this.panelTabMagazyn.add(bannerLabel);
                this.bannerSet = true;
                bannerLabel.setCursor(new Cursor(java.awt.Cursor.HAND_CURSOR));
                bannerLabel.addMouseListener(new java.awt.event.MouseAdapter() {
                    @Override
                    public void mouseClicked(java.awt.event.MouseEvent evt) {
                        try {
                            // A click opens the banner's link. A malformed address or a failure to
                            // open it is only logged, as a warning.
                            URLOpener.openURL(LoggedUserContainer.getBannerUrl());
                        } catch (URISyntaxException | IOException ex) {
                            Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.WARNING, null, ex);
                        }
                    }
                });
            } else {
                // A preferred height of zero collapses the panel, so the layout gives its space to
                // the panels above.
                this.panelTabMagazyn.setPreferredSize(new Dimension(this.panelTabMagazyn.getPreferredSize().width, 0));
            }
        }

        // ustaw kategorie partnera
        if (!LoggedUserContainer.isRodzajPartneraINEE()) {
            // usuń możliwość zmiany kategorii dla przeciętnego użytkownika:
            this.rbKatPartGold.setEnabled(false);
            // These users keep the category from their own partner record: the category radio
            // buttons are disabled and the category panel is collapsed to zero height.
            this.rbKatPartSilver.setEnabled(false);
            this.rbKatPartStandard.setEnabled(false);
            this.rbKatPartWWW.setEnabled(false);
            // ukryj panel:
            this.panelKatPart.setPreferredSize(new Dimension(this.panelKatPart.getPreferredSize().width, 0));
        }
        // ustaw domyślna kategorie partnera
        this.setSelectedRodzPart(LoggedUserContainer.getPartner().getKodRodzajuMix());
        // initComponents switched column resizing off for this table; it is switched back on here.
        this.tabWynWyszPartner.getTableHeader().setResizingAllowed(true);
        // One tooltip helper serves every header column. It receives a tip per column below and is
        // then registered as a mouse listener on the header.
        ColumnHeaderToolTips tips = new ColumnHeaderToolTips();

        // podpowiedzi dla wariantów w tab wyzwuk. dla partn
        HashMap<String, String> tipsWarianty = new HashMap<>();
        // Tooltip text per variant label, handed to the renderer of column 1, the variant column.
        tipsWarianty.put("Nowy", "towar od producenta, objęty 12 miesięczną gwarancją");
        tipsWarianty.put("Jak nowy", "stan techniczny i wizualny „jak nowy”, gwarancja w zależności od dostawcy (6, 8 lub 12 miesięcy)");
        tipsWarianty.put("Nowy w opakowaniu", "towar pochodzący ze stanów magazynowych w oryginalnym zaplombowanym opakowaniu, gwarancja w zależności od dostawcy (6, 8 lub 12 miesięcy)");
        tipsWarianty.put("Używany", "towar sprawny z widocznymi śladami użytkowania, gwarancja (6, 8 lub 12 miesięcy)");
        tipsWarianty.put("Naprawa", "zawiera testy, diagnozę, wymianę / naprawę koniecznych elementów, czyszczenie oraz testy końcowe, usługa objęta 12 miesięczną gwarancję, która obejmuje cały podzespół niezależnie od naprawianego elementu");
        tipsWarianty.put("Wymiana", "dotyczy podzespołów częściowo uszkodzonych, element nie może być kompletnie zniszczony lub spalony, INEE dostarcza sprawne używane urządzenie z 12 miesięczną gwarancją");

        WariantCellRenderer warCelRender = new WariantCellRenderer(tipsWarianty);
        this.tabWynWyszPartner.getColumnModel().getColumn(1).setCellRenderer(warCelRender);

        // podpowiedzi w nagłówkach kolumn spedycji
        tips.setToolTip(this.tabWynWyszPartner.getColumnModel().getColumn(TC_SPED_STANDARD), "Dostawa Standardowa 4-7 dni roboczych - Spedycja Krajowa i Zagraniczna naliczana jednokrotnie w przypadku towarów o niskiej wartości.");
        // The shipping tooltips go to whichever columns the TC_SPED indexes picked, so they follow
        // the column layout of the chosen model variant.
        tips.setToolTip(this.tabWynWyszPartner.getColumnModel().getColumn(TC_SPED_EXPRESS), "Dostawa Expresowa 1-3 dni robocze – Spedycja Krajowa i Zagraniczna, obowiązuje dla towarów  do 2kg.");
        this.tabWynWyszPartner.getTableHeader().addMouseListener(tips);
        // ToolTipManager is shared by the whole application. While the pointer is inside this
        // table, tooltips stay up indefinitely; leaving the table sets a 5000 ms dismiss delay
        // again, and that delay applies to every component.
        this.tabWynWyszPartner.addMouseListener(
                new MouseAdapter() {

                    @Override
                    public void mouseEntered(MouseEvent me) {
                        ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
                    }

                    @Override
                    public void mouseExited(MouseEvent me) {
                        ToolTipManager.sharedInstance().setDismissDelay(5000);
                    }
                });

        //obsluga listy w tabeli produktow powiazanych
        relatedIconMap = new HashMap();
        mainWindow = this;
        // Builds the thumbnail popup. It needs mainWindow, assigned just above, to position
        // itself.
        prepareDialogForRelatedTableImages();

        //dialog dla opisu rozszerzonego produktu
        prepareDialogForRelatedTableDescriptions();

        PowiazaneTableModel powTabMod = new PowiazaneTableModel();
        // One renderer instance serves columns 0 to 3 and is given the thumbnail cache, which
        // populateRelatedImages fills before the rows are added.
        PowiazaneTableCellRenderer powCellEditor = new PowiazaneTableCellRenderer(relatedIconMap);

        // The mouse handlers compare view column indexes directly with 0 and 3, so the columns
        // must stay in model order. With the header removed below, there is nothing left to drag
        // anyway.
        powiazaneTable.getTableHeader().setReorderingAllowed(false);

        powiazaneTable.setModel(powTabMod);

        // No header is shown. The group captions appear as ordinary rows whose MLFB is
        // 'Akcesoria', 'Następcy' or 'Powiązane'; populateDetailFields adds them.
        powiazaneTable.setTableHeader(null);
        // One adapter handles presses, entry, exit and motion. It is registered both as a mouse
        // listener and as a motion listener, because mouseMoved arrives only through the motion
        // listener.
        MouseAdapter ma = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent me) {
                final JTable table = (JTable) me.getSource();
                Point p = me.getPoint();
                final int row = table.rowAtPoint(p);

                final int col = table.columnAtPoint(p);
                final PowiazaneTableModel model = (PowiazaneTableModel) powiazaneTable.getModel();
                // The product in the pressed row decides the action; caption rows are recognised
                // by their MLFB text.
                final ProduktDTO prod = model.getProduktAtRow(row);
                // A double click on a product row searches for the first space-separated token of
                // its MLFB; for example 'X1 Y2' searches for 'X1'. Caption rows are excluded, so a
                // double click on 'Akcesoria' starts no search.
                if (me.getClickCount() == 2 && !prod.getMlfb().equals("Akcesoria") && !prod.getMlfb().equals("Powiązane") && !prod.getMlfb().equals("Następcy")) {
                    forceFindMLFB(extractMLFBFromString(prod.getMlfb()));
                } else if (me.getClickCount() == 1 && col == 3 && prod.getOpis() != null) {
                    if (descriptionDialogForRelatedTable.isVisible() == false) {
                        descriptionDialogText.setText(prod.getOpis());
                        // The text area and the dialog are resized to 400 by 200 each time they
                        // open, replacing the 300 by 305 set when the dialog was built.
                        descriptionDialogText.setFont(new Font("Tahoma", Font.PLAIN, 12));
                        descriptionDialogText.setPreferredSize(new Dimension(400, 200));
                        descriptionDialogText.setSize(new Dimension(400, 200));
                        descriptionDialogForRelatedTable.setPreferredSize(new Dimension(400, 200));
                        descriptionDialogForRelatedTable.setSize(new Dimension(400, 200));
                        descriptionDialogForRelatedTable.setLocationRelativeTo(mainWindow);
                        descriptionDialogForRelatedTable.setVisible(true);
                    } else {
                        descriptionDialogForRelatedTable.setVisible(false);
                    }
                }
            }

            @Override
            public void mouseEntered(MouseEvent me) {
                // The same shared dismiss-delay switch as for the partner offers table.
                ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);
            }

            @Override
            public void mouseExited(MouseEvent me) {
                ToolTipManager.sharedInstance().setDismissDelay(5000);

                Point p = me.getPoint();
                final JTable table = (JTable) me.getComponent();
                final PowiazaneTableModel mod = (PowiazaneTableModel) table.getModel();
                SwingUtilities.convertPointFromScreen(p, me.getComponent());
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                Point p = e.getPoint();
                JTable table = (JTable) e.getSource();
                // rowListener and colListener remember the cell under the pointer. Motion within
                // the same cell returns at once, so the popup is only recomputed when the pointer
                // moves into another cell.
                if (colListener == table.columnAtPoint(p) && rowListener == table.rowAtPoint(p)) {
                    return;
                }
                colListener = table.columnAtPoint(p);
                rowListener = table.rowAtPoint(p);
                final PowiazaneTableModel model = (PowiazaneTableModel) powiazaneTable.getModel();
                final ProduktDTO prod = model.getProduktAtRow(rowListener);
                //jezeli nie ma zdjecia do produktu lub to jest ramka (nastepcy etc) nie pojawi sie ta ramka ze zdjeciem
                if (!(colListener == 0) || prod.getIdProduktu() == null) {
                    imageDialogForRelatedTable.setVisible(false);
                } else {
                    int iconWidth = 0;
                    // A product with no cached thumbnail, because it had no image, hides the popup
                    // instead of showing an empty frame.
                    if (relatedIconMap.containsKey(prod.getIdProduktu())) {
                        ImageIcon icon = relatedIconMap.get(prod.getIdProduktu());
                        iconWidth = icon.getIconWidth();
                        graphicLabel.setIcon(icon);
                        imageDialogForRelatedTable.setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
                        imageDialogForRelatedTable.setSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
                        // The popup is placed to the left of panelAkcesoria: its right edge
                        // touches the panel's left edge and its top is level with the panel's top.
                        // For a panel at screen x 700 and an icon 150 pixels wide, the popup goes
                        // to x 550.
                        imageDialogForRelatedTable.setLocation(panelAkcesoria.getLocationOnScreen().x - iconWidth, panelAkcesoria.getLocationOnScreen().y);
                        imageDialogForRelatedTable.setVisible(true); 
                    } else {
                        imageDialogForRelatedTable.setVisible(false);
                    }
                    
                }
            }
        };

        powiazaneTable.addMouseListener(ma);
        powiazaneTable.addMouseMotionListener(ma);
        powiazaneTable.setShowGrid(false);
        powiazaneTable.setIntercellSpacing(new Dimension(0, 0));
        powiazaneTable.setRowMargin(1);
        // Rows are 30 pixels high. With the grid hidden and no intercell spacing set above, the
        // rows touch without gaps.
        powiazaneTable.setRowHeight(30);// kazdy wiersz 30 px
        // Column widths: column 0 is fixed at 80, column 1 at 160 and column 3 at 15. Column 2 has
        // no limits and takes the remaining width as the table resizes.
        powiazaneTable.getColumnModel().getColumn(0).setCellRenderer(powCellEditor);
        powiazaneTable.getColumnModel().getColumn(0).setMaxWidth(80);
        powiazaneTable.getColumnModel().getColumn(0).setMinWidth(80);
        powiazaneTable.getColumnModel().getColumn(0).setPreferredWidth(80);

        powiazaneTable.getColumnModel().getColumn(1).setCellRenderer(powCellEditor);
        powiazaneTable.getColumnModel().getColumn(1).setMaxWidth(160);
        powiazaneTable.getColumnModel().getColumn(1).setMinWidth(160);
        powiazaneTable.getColumnModel().getColumn(1).setPreferredWidth(160);

        powiazaneTable.getColumnModel().getColumn(2).setCellRenderer(powCellEditor);

        powiazaneTable.getColumnModel().getColumn(3).setCellRenderer(powCellEditor);
        powiazaneTable.getColumnModel().getColumn(3).setMaxWidth(15);
        powiazaneTable.getColumnModel().getColumn(3).setMinWidth(15);
        powiazaneTable.getColumnModel().getColumn(3).setPreferredWidth(15);
        powiazaneTable.setRowSelectionAllowed(true);
        
        // Activating the main window hides the thumbnail popup and the parameters dialog, so
        // clicking back onto the frame closes them. The parameters dialog is created next, with
        // this frame as owner and buttonParameters passed along.
        mainWindow.addWindowListener(new MainWindowFocusListener());
        //inicjalizacja okienka parametrow wyszukiwania
        parametersDialog = new SearchParametersDialog(mainWindow, false, buttonParameters);
    }

    // popup menu listener
    class MyPopupMenuListener implements javax.swing.event.PopupMenuListener {

        @Override
        public void popupMenuCanceled(javax.swing.event.PopupMenuEvent popupMenuEvent) {
            System.out.println("Canceled");
        }

        @Override
        public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent popupMenuEvent) {
            System.out.println("Becoming Invisible");
        }

        @Override
        public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent popupMenuEvent) {
            System.out.println("Becoming Visible");
        }
    }
    
    /**
     * Only windowActivated does anything. The other WindowListener callbacks are empty.
     */
    class MainWindowFocusListener implements java.awt.event.WindowListener {

        @Override
        public void windowOpened(java.awt.event.WindowEvent e) {
            
        }

        @Override
        public void windowClosing(java.awt.event.WindowEvent e) {
            
        }

        @Override
        public void windowClosed(java.awt.event.WindowEvent e) {
            
        }

        @Override
        public void windowIconified(java.awt.event.WindowEvent e) {
            
        }

        @Override
        public void windowDeiconified(java.awt.event.WindowEvent e) {
            
        }

        @Override
        public void windowActivated(java.awt.event.WindowEvent e) {
            if(imageDialogForRelatedTable.isVisible() == true){
                imageDialogForRelatedTable.setVisible(false);
            }
            if(parametersDialog.isVisible() == true){
                parametersDialog.setVisible(false);
            }
        }

        @Override
        public void windowDeactivated(java.awt.event.WindowEvent e) {
            
        }
        
        public void windowGainedFocus(java.awt.event.WindowEvent e){
            System.out.println("Focused");
        }
        
    }

    private void prepareDialogForRelatedTableDescriptions() {
        // Builds the description dialog once; each click afterwards only replaces its text and
        // size. The JDialog(Frame, String) constructor makes it non-modal, so the main window
        // stays usable while it is open.
        descriptionDialogForRelatedTable = new JDialog(this, "Opis rozszerzony produktu");
        descriptionDialogForRelatedTable.setLocationRelativeTo(mainWindow);
        descriptionDialogForRelatedTable.setResizable(false);
        descriptionDialogForRelatedTable.setIconImage(ImgTool.getWindowIcon());
        JPanel descriptionContentPanel = new JPanel();
        descriptionDialogText = new JTextArea();
        descriptionDialogText.setPreferredSize(new Dimension(300, 305));
        descriptionDialogText.setSize(new Dimension(300, 305));
        // Word wrapping keeps long descriptions within the fixed width instead of running on as
        // one line.
        descriptionDialogText.setWrapStyleWord(true);
        descriptionDialogText.setLineWrap(true);
        descriptionDialogText.setEditable(false);
        descriptionContentPanel.add(descriptionDialogText);
        descriptionDialogForRelatedTable.setContentPane(descriptionContentPanel);
    }

    private void prepareDialogForRelatedTableImages() {
        // Builds the thumbnail popup once; mouseMoved later resizes it to each icon. Because it is
        // undecorated, it has no title bar and appears as a bare floating image.
        imageDialogForRelatedTable = new JDialog(this, "");
        imageDialogForRelatedTable.setUndecorated(true);
        imageDialogForRelatedTable.setLocationRelativeTo(mainWindow);
        imageDialogForRelatedTable.setSize(200, 200);
        imageDialogForRelatedTable.setPreferredSize(new Dimension(200, 200));
        imageDialogForRelatedTable.setLocationRelativeTo(this);
        JPanel imageContentPanel = new JPanel();
        graphicLabel = new JLabel();
        imageContentPanel.add(graphicLabel);
        imageDialogForRelatedTable.setContentPane(imageContentPanel);
    }

    private void initGlassPane() {
        // The glass pane covers the whole content area, so its wait cursor shows everywhere
        // whenever setAppBusy makes it visible.
        setGlassPane(new AppBusyGlassPane());
        getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Sets the application busy state
     *
     * @param busy
     */
    private void setAppBusy(boolean busy) {
        // beforeAction calls this with true, and both search outcomes call it with false, so the
        // listeners are added and removed in pairs. Swing keeps duplicate listener registrations,
        // so a true call without a matching false call would leave an extra listener behind.
        getGlassPane().setVisible(busy);
        if (busy) {
            getGlassPane().addMouseListener(appBusyMouseAdapter);
            getGlassPane().addKeyListener(appBusyKeyAdapter);
        } else {
            getGlassPane().removeMouseListener(appBusyMouseAdapter);
            getGlassPane().removeKeyListener(appBusyKeyAdapter);
        }
    }

    /**
     * A plain JComponent. It is not opaque and paints nothing of its own, so the window stays
     * visible beneath it while it intercepts the pointer.
     */
    class AppBusyGlassPane extends JComponent {
    }

    private void initButtonIcon(JButton button, ImageIcon icon) {
        // Clears the letter that initComponents put on the button so that only the icon shows, and
        // narrows the margin so the icon fits the small buttons.
        button.setText("");
        button.setIcon(icon);
        button.setMargin(new Insets(2, 2, 2, 2));
    }

    // ustaw poprawne ikony przycisku history back - wstecz
    private void setHistoryBackButtonIcon(boolean active) {
        // Only the icon changes. The button stays enabled, and its handler checks the stack size
        // itself.
        this.histBackButton.setIcon(active ? this.btnBackIcon : this.btnBackInactiveIcon);
    }

    // ustaw poprawne ikony przycisku history next - naprzód
    private void setHistoryNextButtonIcon(boolean active) {
        this.histNextButton.setIcon(active ? this.btnNextIcon : this.btnNextInactiveIcon);
    }

    // wprowadzanie zmiany jezyka na polski
    protected void jezykWgLocale() {
        // Reads every file-chooser and option-pane label from the res/stdDlg bundle and stores it
        // in UIManager. UIManager is global, so every JFileChooser and JOptionPane created
        // afterwards uses these texts. getString throws MissingResourceException for a missing
        // key, which would abort building the window.
        String fcsavebt = ResourceBundle.getBundle("res/stdDlg").getString("FC_SAVE_BUTTON");
        String fcsavetln = ResourceBundle.getBundle("res/stdDlg").getString("FC_SAVE_BUTTON_TIP");
        String fcsavedlg = ResourceBundle.getBundle("res/stdDlg").getString("FC_SAVE_DLG_TITLE");
        String fcopenbt = ResourceBundle.getBundle("res/stdDlg").getString("FC_OPEN_BUTTON");
        String fcopenbtln = ResourceBundle.getBundle("res/stdDlg").getString("FC_OPEN_BUTTON_TIP");
        String fcopndp = ResourceBundle.getBundle("res/stdDlg").getString("FC_DIR_OPEN_BUTTON");
        String fcopndpln = ResourceBundle.getBundle("res/stdDlg").getString("FC_DIR_OPEN_BUTTON_TIP");
        String fcopendl = ResourceBundle.getBundle("res/stdDlg").getString("FC_OPEN_DLG_TITLE");
        String fccanbt = ResourceBundle.getBundle("res/stdDlg").getString("FC_CANCEL_BUTTON");
        String fccanbtln = ResourceBundle.getBundle("res/stdDlg").getString("FC_CANCEL_BUTTON_TIP");
        String fcupb = ResourceBundle.getBundle("res/stdDlg").getString("FC_UPDATE_BUTTON");
        String fchelb = ResourceBundle.getBundle("res/stdDlg").getString("FC_HELP_BUTTON");
        String fcfilnamlab = ResourceBundle.getBundle("res/stdDlg").getString("FC_FILE_NAME_LABEL");
        String fcfltyplab = ResourceBundle.getBundle("res/stdDlg").getString("FC_FILES_OF_TYPE_LABEL");
        String fcupfdlnb = ResourceBundle.getBundle("res/stdDlg").getString("FC_UP_FOLDER_TIP");
        String fcundhomfoldt = ResourceBundle.getBundle("res/stdDlg").getString("FC_HOME_FOLDER_TIP");
        String fcnewfoldt = ResourceBundle.getBundle("res/stdDlg").getString("FC_NEW_FOLDER_TIP");
        String fclivb = ResourceBundle.getBundle("res/stdDlg").getString("FC_LISTVIEW_BUTTON_TIP");
        String fcdetvt = ResourceBundle.getBundle("res/stdDlg").getString("FC_DETAILSVIEW_BUTTON_TIP");
        String fclinl = ResourceBundle.getBundle("res/stdDlg").getString("FC_LOOK_IN_LABEL");
        String fcsinl = ResourceBundle.getBundle("res/stdDlg").getString("FC_SAVE_IN_LABEL");
        String facafft = ResourceBundle.getBundle("res/stdDlg").getString("FC_ACCEPT_ALL_FILES_FILTER");

        UIManager.put("FileChooser.saveButtonText", fcsavebt);
        UIManager.put("FileChooser.saveButtonToolTipText", fcsavetln);
        UIManager.put("FileChooser.saveDialogTitleText", fcsavedlg);
        UIManager.put("FileChooser.openButtonText", fcopenbt);
        UIManager.put("FileChooser.openButtonToolTipText", fcopenbtln);
        UIManager.put("FileChooser.directoryOpenButtonText", fcopndp);
        UIManager.put("FileChooser.directoryOpenButtonToolTipText", fcopndpln);
        UIManager.put("FileChooser.openDialogTitleText", fcopendl);
        UIManager.put("FileChooser.cancelButtonText", fccanbt);
        UIManager.put("FileChooser.cancelButtonToolTipText", fccanbtln);
        UIManager.put("FileChooser.updateButtonText", fcupb);
        UIManager.put("FileChooser.helpButtonText", fchelb);
        UIManager.put("FileChooser.fileNameLabelText", fcfilnamlab);
        UIManager.put("FileChooser.filesOfTypeLabelText", fcfltyplab);
        UIManager.put("FileChooser.upFolderToolTipText", fcupfdlnb);
        UIManager.put("FileChooser.homeFolderToolTipText", fcundhomfoldt);
        UIManager.put("FileChooser.newFolderToolTipText", fcnewfoldt);
        UIManager.put("FileChooser.listViewButtonToolTipText", fclivb);
        UIManager.put("FileChooser.detailsViewButtonToolTipText", fcdetvt);
        UIManager.put("FileChooser.lookInLabelText", fclinl);
        UIManager.put("FileChooser.saveInLabelText", fcsinl);
        UIManager.put("FileChooser.acceptAllFileFilterText", facafft);
        String opancbt = ResourceBundle.getBundle("res/stdDlg").getString("OP_CANCEL_BUTTON");
        UIManager.put("OptionPane.cancelButtonText", opancbt);
        String opyebt = ResourceBundle.getBundle("res/stdDlg").getString("OP_YES_BUTTON");
        UIManager.put("OptionPane.yesButtonText", opyebt);
        String opnobt = ResourceBundle.getBundle("res/stdDlg").getString("OP_NO_BUTTON");
        UIManager.put("OptionPane.noButtonText", opnobt);
    }


    private void initCopy(JList list){
        JMenuItem copyOnlyItem = new JMenuItem(new DefaultEditorKit.CopyAction());
        copyOnlyItem.setText("Kopiuj");

        JPopupMenu popupCopy = new JPopupMenu();
        popupCopy.add(copyOnlyItem);

        // pokaż menu po kliknięciu prawym przyciskiem
        PopupListener popupCopyShow = new PopupListener(popupCopy);

        list.addMouseListener(popupCopyShow);
        
        // Action and key bindings copy
        ActionMap map = list.getActionMap();
        map.put(copyOnlyItem.getText(), TransferHandler.getCopyAction());
        TransferActionListener tal = new TransferActionListener();
        list.addPropertyChangeListener(tal);
        copyOnlyItem.addActionListener(tal);
        
    }
    // wprowadzanie obslugi menu kontekstowego dla elementow formatki
    private void initCopyPaste() {

        // DefaultEditorKit actions work on the focused text component; PopupListener focuses the
        // field the menu is opened from.
        JMenuItem copyItem = new JMenuItem(new DefaultEditorKit.CopyAction());
        JMenuItem pasteItem = new JMenuItem(new DefaultEditorKit.PasteAction());
        JMenuItem cutItem = new JMenuItem(new DefaultEditorKit.CutAction());
        JPopupMenu popupCopyPaste = new JPopupMenu();
        cutItem.setText("Wytnij");
        copyItem.setText("Kopiuj");
        pasteItem.setText("Wklej");
        popupCopyPaste.add(copyItem);
        popupCopyPaste.add(pasteItem);
        popupCopyPaste.add(cutItem);
        // Only tfWyszukaj gets copy, paste and cut. The detail fields below are read-only and get
        // a copy-only menu.
        PopupListener popupCopyPasteShow = new PopupListener(popupCopyPaste);
        // pole wyszukiwania: kopiuj wklej wytnij
        tfWyszukaj.addMouseListener(popupCopyPasteShow);
        
        // A JMenuItem can belong to only one menu, because adding it to another removes it from
        // its first parent, so the copy-only menu needs an item of its own.
        JMenuItem copyOnlyItem = new JMenuItem(new DefaultEditorKit.CopyAction());
        copyOnlyItem.setText("Kopiuj");

        JPopupMenu popupCopy = new JPopupMenu();
        popupCopy.add(copyOnlyItem);

        // pola szczegółów produktu: tylko kopiuj
        PopupListener popupCopyShow = new PopupListener(popupCopy);

        // All eight read-only detail fields share a single listener and a single menu.
        tfMLFB.addMouseListener(popupCopyShow);
        tfGrupaPr.addMouseListener(popupCopyShow);
        tfKategoria.addMouseListener(popupCopyShow);
        tfProducent.addMouseListener(popupCopyShow);
        tfWaga.addMouseListener(popupCopyShow);
        tfJednostka.addMouseListener(popupCopyShow);
        tfOpis.addMouseListener(popupCopyShow);
        tfOpisDl.addMouseListener(popupCopyShow);
        
        
    }
    

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        rbgKatPart = new javax.swing.ButtonGroup();
        tabPaneGlowny = new javax.swing.JTabbedPane();
        panelGlowny = new javax.swing.JPanel();
        panelFiltrów = new javax.swing.JPanel();
        tfWyszukaj = new javax.swing.JTextField();
        jScrollPane7 = new javax.swing.JScrollPane();
        tabWynWysz = new javax.swing.JTable();
        buttonZnajdz = new javax.swing.JButton();
        statusSzukaniaLabel = new javax.swing.JLabel();
        buttonPodajSerie = new javax.swing.JButton();
        histBackButton = new javax.swing.JButton();
        buttonZnajdzWiecej = new javax.swing.JButton();
        panelKatPart = new javax.swing.JPanel();
        rbKatPartStandard = new javax.swing.JRadioButton();
        rbKatPartSilver = new javax.swing.JRadioButton();
        rbKatPartGold = new javax.swing.JRadioButton();
        jLabel12 = new javax.swing.JLabel();
        rbKatPartSuperSpecial = new javax.swing.JRadioButton();
        rbKatPartWWW = new javax.swing.JRadioButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        tabWynWyszPartner = new javax.swing.JTable();
        histNextButton = new javax.swing.JButton();
        buttonParameters = new javax.swing.JButton();
        panelDetali = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        tfMLFB = new javax.swing.JTextField();
        tfOpis = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tfOpisDl = new javax.swing.JTextArea();
        jLabel2 = new javax.swing.JLabel();
        tfKategoria = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        tfProducent = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        tfWaga = new javax.swing.JTextField();
        tfJednostka = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        tfGrupaPr = new javax.swing.JTextField();
        graphicsLabel = new javax.swing.JLabel();
        panelAkcesoria = new javax.swing.JPanel();
        powiazaneScroll = new javax.swing.JScrollPane();
        powiazaneTable = new javax.swing.JTable();
        panelTabMagazyn = new javax.swing.JPanel();
        panelStatus = new javax.swing.JPanel();
        labOperator = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        labOstatniePrzetw = new javax.swing.JLabel();
        menuGlowne = new javax.swing.JMenuBar();
        menuPlik = new javax.swing.JMenu();
        miExportXLSX = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        miZamknij = new javax.swing.JMenuItem();
        menuWnioski = new javax.swing.JMenu();
        miRejIns = new javax.swing.JMenuItem();
        miRejUser = new javax.swing.JMenuItem();
        miWnioskiUzytk = new javax.swing.JMenuItem();
        miZmianaHasla = new javax.swing.JMenuItem();
        menuAdm = new javax.swing.JMenu();
        miPartnerzy = new javax.swing.JMenuItem();
        miInstalacje = new javax.swing.JMenuItem();
        miWnioskiRej = new javax.swing.JMenuItem();
        miWnioskiRejUzytk = new javax.swing.JMenuItem();
        miUstawieniaKalk = new javax.swing.JMenuItem();
        miRaportowanie = new javax.swing.JMenuItem();
        miEdycjaDrzewa = new javax.swing.JMenuItem();
        miOpublikowaneDrzewo = new javax.swing.JMenuItem();
        menuPomoc = new javax.swing.JMenu();
        miAbout = new javax.swing.JMenuItem();

        // Window listeners run before the frame applies EXIT_ON_CLOSE, so formWindowClosing and
        // closeApp finish before System.exit is called.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("MIX Automatyki INEE");
        // The window cannot be made smaller than 1280 by 720 pixels.
        setMinimumSize(new java.awt.Dimension(1280, 720));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        tabPaneGlowny.setToolTipText("");
        tabPaneGlowny.setMinimumSize(new java.awt.Dimension(0, 0));
        tabPaneGlowny.setPreferredSize(new java.awt.Dimension(0, 0));

        panelFiltrów.setPreferredSize(new java.awt.Dimension(557, 46));

        tfWyszukaj.setPreferredSize(new java.awt.Dimension(370, 20));
        // Enter is handled on key release and starts the standard search.
        tfWyszukaj.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                tfWyszukajKeyReleased(evt);
            }
        });

        jScrollPane7.setPreferredSize(new java.awt.Dimension(452, 380));

        // This initial model is replaced by WynWyszTableModel in initComponentsEx, before the
        // window is shown.
        tabWynWysz.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "MLFB", "Producent", "Opis"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabWynWysz.setAlignmentY(0.0F);
        // With single selection, getSelectedRow identifies the one chosen product.
        tabWynWysz.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tabWynWysz.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabWynWyszMouseClicked(evt);
            }
        });
        jScrollPane7.setViewportView(tabWynWysz);

        buttonZnajdz.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // initButtonIcon clears this letter when it sets the icon.
        buttonZnajdz.setText("Z");
        buttonZnajdz.setToolTipText("Wyszukaj");
        buttonZnajdz.setMaximumSize(new java.awt.Dimension(28, 23));
        buttonZnajdz.setMinimumSize(new java.awt.Dimension(28, 23));
        buttonZnajdz.setPreferredSize(new java.awt.Dimension(28, 23));
        buttonZnajdz.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonZnajdzActionPerformed(evt);
            }
        });

        statusSzukaniaLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        statusSzukaniaLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        buttonPodajSerie.setText("L");
        buttonPodajSerie.setToolTipText("Wyszukiwanie seryjne");
        buttonPodajSerie.setMaximumSize(new java.awt.Dimension(28, 23));
        buttonPodajSerie.setMinimumSize(new java.awt.Dimension(28, 23));
        buttonPodajSerie.setPreferredSize(new java.awt.Dimension(28, 23));
        buttonPodajSerie.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonPodajSerieActionPerformed(evt);
            }
        });

        histBackButton.setText("<");
        histBackButton.setToolTipText("Wstecz");
        histBackButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                histBackButtonActionPerformed(evt);
            }
        });

        buttonZnajdzWiecej.setText("D");
        buttonZnajdzWiecej.setToolTipText("Wyszukaj wszystko");
        buttonZnajdzWiecej.setMaximumSize(new java.awt.Dimension(28, 23));
        buttonZnajdzWiecej.setMinimumSize(new java.awt.Dimension(28, 23));
        buttonZnajdzWiecej.setPreferredSize(new java.awt.Dimension(28, 23));
        buttonZnajdzWiecej.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonZnajdzWiecejActionPerformed(evt);
            }
        });

        panelKatPart.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        // All five category radio buttons share rbgKatPart, so selecting one deselects the others.
        rbgKatPart.add(rbKatPartStandard);
        rbKatPartStandard.setText("standard");
        rbKatPartStandard.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbKatPartStandardActionPerformed(evt);
            }
        });

        rbgKatPart.add(rbKatPartSilver);
        rbKatPartSilver.setText("silver");
        rbKatPartSilver.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbKatPartSilverActionPerformed(evt);
            }
        });

        rbgKatPart.add(rbKatPartGold);
        rbKatPartGold.setText("gold");
        rbKatPartGold.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbKatPartGoldActionPerformed(evt);
            }
        });

        jLabel12.setText("Kategoria partnera");

        rbgKatPart.add(rbKatPartSuperSpecial);
        rbKatPartSuperSpecial.setText("super special");
        rbKatPartSuperSpecial.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbKatPartSuperSpecialActionPerformed(evt);
            }
        });

        rbgKatPart.add(rbKatPartWWW);
        rbKatPartWWW.setText("www");
        rbKatPartWWW.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rbKatPartWWWActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout panelKatPartLayout = new javax.swing.GroupLayout(panelKatPart);
        panelKatPart.setLayout(panelKatPartLayout);
        panelKatPartLayout.setHorizontalGroup(
            panelKatPartLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelKatPartLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jLabel12)
                .addGap(18, 18, 18)
                .addComponent(rbKatPartStandard)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(rbKatPartSilver, javax.swing.GroupLayout.PREFERRED_SIZE, 53, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbKatPartGold, javax.swing.GroupLayout.PREFERRED_SIZE, 51, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbKatPartSuperSpecial)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(rbKatPartWWW)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panelKatPartLayout.setVerticalGroup(
            panelKatPartLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelKatPartLayout.createSequentialGroup()
                .addContainerGap(11, Short.MAX_VALUE)
                .addGroup(panelKatPartLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(rbKatPartStandard, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(rbKatPartSilver)
                    .addComponent(rbKatPartGold)
                    .addComponent(jLabel12)
                    .addComponent(rbKatPartSuperSpecial)
                    .addComponent(rbKatPartWWW))
                .addContainerGap())
        );

        // This initial model is replaced in initComponentsEx by a WynWyszDlaPartnerTableModel
        // chosen from the user's rights.
        tabWynWyszPartner.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Wariant", "Cena od", "Gwarancja", "Spedycja", "Express"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tabWynWyszPartner.setToolTipText("");
        tabWynWyszPartner.setAlignmentY(0.0F);
        // Resizing is switched back on in initComponentsEx.
        tabWynWyszPartner.getTableHeader().setResizingAllowed(false);
        jScrollPane3.setViewportView(tabWynWyszPartner);

        histNextButton.setText(">");
        histNextButton.setToolTipText("Naprzód");
        histNextButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                histNextButtonActionPerformed(evt);
            }
        });

        buttonParameters.setText("L");
        buttonParameters.setToolTipText("Parametry wyszukiwania");
        buttonParameters.setMaximumSize(new java.awt.Dimension(28, 23));
        buttonParameters.setMinimumSize(new java.awt.Dimension(28, 23));
        buttonParameters.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonParametersActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout panelFiltrówLayout = new javax.swing.GroupLayout(panelFiltrów);
        panelFiltrów.setLayout(panelFiltrówLayout);
        panelFiltrówLayout.setHorizontalGroup(
            panelFiltrówLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelFiltrówLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(panelFiltrówLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(panelFiltrówLayout.createSequentialGroup()
                        .addComponent(histBackButton, javax.swing.GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(histNextButton, javax.swing.GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(tfWyszukaj, javax.swing.GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(statusSzukaniaLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(buttonZnajdz, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buttonZnajdzWiecej, javax.swing.GroupLayout.DEFAULT_SIZE, 39, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buttonPodajSerie, javax.swing.GroupLayout.DEFAULT_SIZE, 39, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buttonParameters, javax.swing.GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                        .addGap(4, 4, 4))
                    .addComponent(panelKatPart, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 536, Short.MAX_VALUE)
                    .addComponent(jScrollPane7, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        panelFiltrówLayout.setVerticalGroup(
            panelFiltrówLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelFiltrówLayout.createSequentialGroup()
                .addGroup(panelFiltrówLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(panelFiltrówLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(panelFiltrówLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(panelFiltrówLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                .addComponent(buttonZnajdzWiecej, javax.swing.GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
                                .addComponent(buttonPodajSerie, javax.swing.GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
                                .addComponent(buttonParameters, javax.swing.GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE)
                                .addComponent(buttonZnajdz, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(tfWyszukaj, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(statusSzukaniaLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addComponent(histNextButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(histBackButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane7, javax.swing.GroupLayout.DEFAULT_SIZE, 188, Short.MAX_VALUE)
                .addGap(6, 6, 6)
                .addComponent(panelKatPart, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 151, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        histNextButton.getAccessibleContext().setAccessibleDescription("");

        jLabel1.setText("MLFB");

        // The detail fields are read-only but keep a white background, so they do not look
        // disabled. Their text can still be selected and copied through the copy-only menu.
        tfMLFB.setEditable(false);
        tfMLFB.setBackground(new java.awt.Color(255, 255, 255));
        tfMLFB.setPreferredSize(new java.awt.Dimension(180, 20));

        tfOpis.setEditable(false);
        tfOpis.setBackground(new java.awt.Color(255, 255, 255));
        tfOpis.setMaximumSize(new java.awt.Dimension(6, 20));
        tfOpis.setPreferredSize(new java.awt.Dimension(100, 20));

        jLabel5.setText("Opis rozsz.");

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        tfOpisDl.setEditable(false);
        tfOpisDl.setColumns(20);
        tfOpisDl.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        tfOpisDl.setLineWrap(true);
        tfOpisDl.setRows(5);
        tfOpisDl.setWrapStyleWord(true);
        tfOpisDl.setMaximumSize(new java.awt.Dimension(164, 74));
        jScrollPane1.setViewportView(tfOpisDl);

        jLabel2.setText("Kategoria");

        tfKategoria.setEditable(false);
        tfKategoria.setBackground(new java.awt.Color(255, 255, 255));

        jLabel3.setText("Producent");

        tfProducent.setEditable(false);
        tfProducent.setBackground(new java.awt.Color(255, 255, 255));

        jLabel4.setText("Opis");

        jLabel6.setText("Waga");

        jLabel7.setText("Jednostka");

        tfWaga.setEditable(false);
        tfWaga.setBackground(new java.awt.Color(255, 255, 255));

        tfJednostka.setEditable(false);
        tfJednostka.setBackground(new java.awt.Color(255, 255, 255));

        jLabel8.setText("Grupa pr.");

        tfGrupaPr.setEditable(false);
        tfGrupaPr.setBackground(new java.awt.Color(255, 255, 255));
        tfGrupaPr.setPreferredSize(new java.awt.Dimension(180, 20));

        graphicsLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        graphicsLabel.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        // A click on the product thumbnail opens the full-size image, but only when one was
        // loaded.
        graphicsLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                graphicsLabelMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout panelDetaliLayout = new javax.swing.GroupLayout(panelDetali);
        panelDetali.setLayout(panelDetaliLayout);
        panelDetaliLayout.setHorizontalGroup(
            panelDetaliLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelDetaliLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(panelDetaliLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(panelDetaliLayout.createSequentialGroup()
                        .addComponent(graphicsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 102, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelDetaliLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 46, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(tfMLFB, javax.swing.GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE)
                            .addComponent(jLabel2)
                            .addComponent(tfKategoria)
                            .addComponent(jLabel6)
                            .addComponent(tfWaga, javax.swing.GroupLayout.PREFERRED_SIZE, 46, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(4, 4, 4)
                        .addGroup(panelDetaliLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel8)
                            .addComponent(jLabel3)
                            .addComponent(jLabel7)
                            .addComponent(tfJednostka, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelDetaliLayout.createSequentialGroup()
                                .addGroup(panelDetaliLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(tfProducent, javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(tfGrupaPr, javax.swing.GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE))
                                .addContainerGap())))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelDetaliLayout.createSequentialGroup()
                        .addGroup(panelDetaliLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(tfOpis, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, panelDetaliLayout.createSequentialGroup()
                                .addGroup(panelDetaliLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 104, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 104, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())))
        );
        panelDetaliLayout.setVerticalGroup(
            panelDetaliLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelDetaliLayout.createSequentialGroup()
                .addGroup(panelDetaliLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(panelDetaliLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addGroup(panelDetaliLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(panelDetaliLayout.createSequentialGroup()
                                .addGroup(panelDetaliLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(jLabel1)
                                    .addComponent(jLabel8))
                                .addGap(4, 4, 4)
                                .addComponent(tfMLFB, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(4, 4, 4)
                                .addComponent(jLabel2)
                                .addGap(4, 4, 4)
                                .addComponent(tfKategoria, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(4, 4, 4)
                                .addComponent(jLabel6)
                                .addGap(4, 4, 4)
                                .addComponent(tfWaga, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(panelDetaliLayout.createSequentialGroup()
                                .addGap(18, 18, 18)
                                .addComponent(tfGrupaPr, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(4, 4, 4)
                                .addComponent(jLabel3)
                                .addGap(4, 4, 4)
                                .addComponent(tfProducent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(4, 4, 4)
                                .addComponent(jLabel7)
                                .addGap(4, 4, 4)
                                .addComponent(tfJednostka, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addGap(8, 8, 8))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelDetaliLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(graphicsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)))
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tfOpis, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(jLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // This empty model is replaced by a PowiazaneTableModel in initComponentsEx, which also
        // overrides the spacing set here.
        powiazaneTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        powiazaneTable.setFocusTraversalPolicyProvider(true);
        powiazaneTable.setIntercellSpacing(new java.awt.Dimension(5, 5));
        powiazaneScroll.setViewportView(powiazaneTable);

        javax.swing.GroupLayout panelAkcesoriaLayout = new javax.swing.GroupLayout(panelAkcesoria);
        panelAkcesoria.setLayout(panelAkcesoriaLayout);
        panelAkcesoriaLayout.setHorizontalGroup(
            panelAkcesoriaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(powiazaneScroll)
        );
        panelAkcesoriaLayout.setVerticalGroup(
            panelAkcesoriaLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(powiazaneScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
        );

        panelTabMagazyn.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // These sizes hold until initComponentsEx or populateTabMagazyn change the panel: the
        // banner replaces its layout, the collapse sets a preferred height of 0, and the stock
        // table installs a new layout.
        panelTabMagazyn.setMinimumSize(new java.awt.Dimension(300, 300));
        panelTabMagazyn.setPreferredSize(new java.awt.Dimension(200, 170));

        javax.swing.GroupLayout panelTabMagazynLayout = new javax.swing.GroupLayout(panelTabMagazyn);
        panelTabMagazyn.setLayout(panelTabMagazynLayout);
        panelTabMagazynLayout.setHorizontalGroup(
            panelTabMagazynLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        panelTabMagazynLayout.setVerticalGroup(
            panelTabMagazynLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        panelStatus.setBackground(new java.awt.Color(204, 204, 204));

        labOperator.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        labOperator.setText("?");

        jLabel15.setText("Operator");

        jLabel16.setText("Ostatnie przetwarzanie danych");

        labOstatniePrzetw.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        labOstatniePrzetw.setText("?");
        labOstatniePrzetw.setPreferredSize(new java.awt.Dimension(3, 14));

        javax.swing.GroupLayout panelStatusLayout = new javax.swing.GroupLayout(panelStatus);
        panelStatus.setLayout(panelStatusLayout);
        panelStatusLayout.setHorizontalGroup(
            panelStatusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelStatusLayout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel15)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labOperator, javax.swing.GroupLayout.PREFERRED_SIZE, 240, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel16)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(labOstatniePrzetw, javax.swing.GroupLayout.PREFERRED_SIZE, 123, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        panelStatusLayout.setVerticalGroup(
            panelStatusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelStatusLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(panelStatusLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel16)
                    .addComponent(labOstatniePrzetw, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(labOperator)
                    .addComponent(jLabel15)))
        );

        javax.swing.GroupLayout panelGlownyLayout = new javax.swing.GroupLayout(panelGlowny);
        panelGlowny.setLayout(panelGlownyLayout);
        panelGlownyLayout.setHorizontalGroup(
            panelGlownyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelGlownyLayout.createSequentialGroup()
                .addGroup(panelGlownyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(panelGlownyLayout.createSequentialGroup()
                        .addComponent(panelFiltrów, javax.swing.GroupLayout.PREFERRED_SIZE, 546, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panelGlownyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(panelDetali, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(panelGlownyLayout.createSequentialGroup()
                                .addComponent(panelAkcesoria, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(8, 8, 8))))
                    .addComponent(panelTabMagazyn, javax.swing.GroupLayout.DEFAULT_SIZE, 1090, Short.MAX_VALUE)
                    .addComponent(panelStatus, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        panelGlownyLayout.setVerticalGroup(
            panelGlownyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelGlownyLayout.createSequentialGroup()
                .addGroup(panelGlownyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(panelFiltrów, javax.swing.GroupLayout.DEFAULT_SIZE, 426, Short.MAX_VALUE)
                    .addGroup(panelGlownyLayout.createSequentialGroup()
                        .addComponent(panelDetali, javax.swing.GroupLayout.PREFERRED_SIZE, 283, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(panelAkcesoria, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panelTabMagazyn, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(panelStatus, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // initComponentsEx renames this tab with setTitleAt(0, ...).
        tabPaneGlowny.addTab("tab6", panelGlowny);

        menuPlik.setText("Plik");

        miExportXLSX.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_E, java.awt.event.InputEvent.CTRL_DOWN_MASK));
        miExportXLSX.setText("Eksport do XLSX ...");
        miExportXLSX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miExportXLSXActionPerformed(evt);
            }
        });
        menuPlik.add(miExportXLSX);
        menuPlik.add(jSeparator1);

        // Alt+F4 goes through miZamknij, which takes the same closing path as the title bar close
        // button.
        miZamknij.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F4, java.awt.event.InputEvent.ALT_DOWN_MASK));
        miZamknij.setText("Zamknij");
        miZamknij.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miZamknijActionPerformed(evt);
            }
        });
        menuPlik.add(miZamknij);

        menuGlowne.add(menuPlik);

        menuWnioski.setText("Wnioski");

        miRejIns.setText("Rejestracja instalacji ...");
        miRejIns.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miRejInsActionPerformed(evt);
            }
        });
        menuWnioski.add(miRejIns);

        miRejUser.setText("Rejestracja użytkownika ...");
        miRejUser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miRejUserActionPerformed(evt);
            }
        });
        menuWnioski.add(miRejUser);

        miWnioskiUzytk.setText("Wnioski o nowych użytkowników ...");
        miWnioskiUzytk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miWnioskiUzytkActionPerformed(evt);
            }
        });
        menuWnioski.add(miWnioskiUzytk);

        miZmianaHasla.setText("Zmiana hasła ...");
        miZmianaHasla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miZmianaHaslaActionPerformed(evt);
            }
        });
        menuWnioski.add(miZmianaHasla);

        menuGlowne.add(menuWnioski);

        menuAdm.setText("Administracja");

        miPartnerzy.setText("Partnerzy");
        miPartnerzy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miPartnerzyActionPerformed(evt);
            }
        });
        menuAdm.add(miPartnerzy);

        miInstalacje.setText("Instalacje");
        miInstalacje.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miInstalacjeActionPerformed(evt);
            }
        });
        menuAdm.add(miInstalacje);

        miWnioskiRej.setText("Wnioski rejestracyjne instalacji");
        miWnioskiRej.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miWnioskiRejActionPerformed(evt);
            }
        });
        menuAdm.add(miWnioskiRej);

        miWnioskiRejUzytk.setText("Wnioski rejestracyjne użytkowników");
        miWnioskiRejUzytk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miWnioskiRejUzytkActionPerformed(evt);
            }
        });
        menuAdm.add(miWnioskiRejUzytk);

        miUstawieniaKalk.setText("Ustawienia kalkulatora");
        miUstawieniaKalk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miUstawieniaKalkActionPerformed(evt);
            }
        });
        menuAdm.add(miUstawieniaKalk);

        miRaportowanie.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_R, java.awt.event.InputEvent.CTRL_DOWN_MASK));
        miRaportowanie.setText("Raportowanie");
        miRaportowanie.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miRaportowanieActionPerformed(evt);
            }
        });
        menuAdm.add(miRaportowanie);

        miEdycjaDrzewa.setText("Edytuj strukturę drzewa kategorii");
        miEdycjaDrzewa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miEdycjaDrzewaActionPerformed(evt);
            }
        });
        menuAdm.add(miEdycjaDrzewa);

        miOpublikowaneDrzewo.setText("Podgląd opublikowanej wersji drzewa");
        miOpublikowaneDrzewo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miOpublikowaneDrzewoActionPerformed(evt);
            }
        });
        menuAdm.add(miOpublikowaneDrzewo);

        menuGlowne.add(menuAdm);

        menuPomoc.setText("Pomoc");

        miAbout.setText("O programie...");
        miAbout.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miAboutActionPerformed(evt);
            }
        });
        menuPomoc.add(miAbout);

        menuGlowne.add(menuPomoc);

        setJMenuBar(menuGlowne);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tabPaneGlowny, javax.swing.GroupLayout.DEFAULT_SIZE, 1105, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tabPaneGlowny, javax.swing.GroupLayout.DEFAULT_SIZE, 664, Short.MAX_VALUE)
                .addContainerGap())
        );

        // pack() sizes every component; initComponentsEx relies on this when it scales icons to
        // statusSzukaniaLabel.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Hides the window and hands shutdown to the application object, which only start sets. If the
     * window closes before start has run, mainApp is still null.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        this.setVisible(false);
        this.mainApp.closeApp();
    }//GEN-LAST:event_formWindowClosing

    private void graphicsLabelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_graphicsLabelMouseClicked
        showProductFullSizeImage();
    }//GEN-LAST:event_graphicsLabelMouseClicked

    private void miExportXLSXActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_miExportXLSXActionPerformed
        // Exports the products currently listed in the results table.
        XLSXHelper.eksportujProdukty(this, produkty);
        // The export fetched each product's details; the offers read them for the selected one.
        if (selectedProdukt != null) {
            try {
                ProduktDAOWS.getInstance().getDostProdList(selectedProdukt.getIdProduktu());
            } catch (MixAutomatykiAppWSException | MixAutomatykiAppWSShowException | IOException ex) {
                Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            }
        }
    }//GEN-LAST:event_miExportXLSXActionPerformed

    private void miZamknijActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_miZamknijActionPerformed
        // Goes through zamknijAplikacje, so the menu item shuts down the same way as the title bar
        // close button.
        zamknijAplikacje();
    }//GEN-LAST:event_miZamknijActionPerformed

    private void miAboutActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_miAboutActionPerformed
        showAboutDialog();
    }//GEN-LAST:event_miAboutActionPerformed

    private void miRejInsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_miRejInsActionPerformed
        miRejestracjaInstalacjiPressed();
    }//GEN-LAST:event_miRejInsActionPerformed

    private void miPartnerzyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_miPartnerzyActionPerformed
        miPartnerzyClicked();
    }//GEN-LAST:event_miPartnerzyActionPerformed

    private void miInstalacjeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_miInstalacjeActionPerformed
        miInstalacjeClicked();
    }//GEN-LAST:event_miInstalacjeActionPerformed

    private void miWnioskiRejActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_miWnioskiRejActionPerformed
        miWnioskiRejClicked();
    }//GEN-LAST:event_miWnioskiRejActionPerformed

    /**
     * The same empty-text check as buttonZnajdz; text made only of whitespace counts as empty. It
     * passes true, so the service searches with all algorithms.
     */
    private void buttonZnajdzWiecejActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonZnajdzWiecejActionPerformed
        String cond = tfWyszukaj.getText();
        if (cond == null || cond.trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "Warunki wyszukiwania nie mogą być puste.", "Błąd wyszukiwania", JOptionPane.WARNING_MESSAGE);
        } else {
            wyszukiwanieProduktow(cond, true);
        }
    }//GEN-LAST:event_buttonZnajdzWiecejActionPerformed

    /**
     * Takes the newest entry of the back stack, moves it onto the forward stack and restores its
     * results, selection, criteria and status icon. selectedProdukt is set to the entry's product
     * before the row is selected. When the row holds that same object, the row-change listener
     * sees no change and does not load the details a second time. Errors while loading details are
     * shown to the user but do not stop the rest of the restore.
     */
    private void histBackButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_histBackButtonActionPerformed
        if (this.historyContainer.size() > 0) {
            HistoryEntry he = historyContainer.getLast();
            forwardHistoryContainer.add(he);
            historyContainer.removeLast();
            this.produkty.clear();
            // The entry's results replace produkty in place, and the model is pointed at that same
            // list again before the table is refreshed.
            this.produkty.addAll(he.getProdukty());
            WynWyszTableModel tm = (WynWyszTableModel) this.tabWynWysz.getModel();
            tm.setProdukty(this.produkty);
            tm.fireTableDataChanged();
            // Clears the detail fields and the stock table before the entry's product, if it has
            // one, is loaded again.
            this.clearDetailFields();
            this.selectedProdukt = he.getSelectedProduct();
            if (selectedProdukt != null) {
                try {
                    this.populateDetailFields();
                } catch (MixAutomatykiAppWSException ex) {
                    Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
                    JOptionPane.showMessageDialog(this, "Błąd podczas wyszukiwania produktów.", "Błąd wyszukiwania", JOptionPane.ERROR_MESSAGE);
                } catch (MixAutomatykiAppWSShowException ex) {
                    JOptionPane.showMessageDialog(this, " <html>Błąd podczas wyszukiwania produktów.<br><br>" + ex.getMessage() + "</html>", "Błąd wyszukiwania", JOptionPane.ERROR_MESSAGE);
                } catch (IOException ex) {
                    Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
                    JOptionPane.showMessageDialog(this, "Błąd podczas wyszukiwania produktów.", "Błąd wyszukiwania", JOptionPane.ERROR_MESSAGE);
                }
            }
            // A stored row of -1 means nothing was selected when the entry was made, so no row is
            // selected now.
            if (he.getSelectedRow() >= 0) {
                this.tabWynWysz.setRowSelectionInterval(he.getSelectedRow(), he.getSelectedRow());
            }
            this.tfWyszukaj.setText(he.getKryteria());
            // After a step back there is always at least one entry to go forward to.
            this.setHistoryNextButtonIcon(true);
            this.statusSzukaniaLabel.setIcon(he.getIcon());
            this.statusSzukaniaLabel.setToolTipText(he.getToolTipString());
        }
        // The back icon becomes inactive once the back stack is empty.
        if (this.historyContainer.size() == 0) {
            this.setHistoryBackButtonIcon(false);
        }
    }//GEN-LAST:event_histBackButtonActionPerformed

    private void buttonPodajSerieActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonPodajSerieActionPerformed
        editSerialSearchList();
    }//GEN-LAST:event_buttonPodajSerieActionPerformed

    /**
     * Rejects empty or whitespace-only text with a warning; otherwise it runs the standard search,
     * with wszystkieAlgorytmy false.
     */
    private void buttonZnajdzActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonZnajdzActionPerformed
        String cond = tfWyszukaj.getText();
        if (cond == null || cond.trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "Warunki wyszukiwania nie mogą być puste.", "Błąd wyszukiwania", JOptionPane.WARNING_MESSAGE);
        } else {
            wyszukiwanieProduktow(cond, false);
        }
    }//GEN-LAST:event_buttonZnajdzActionPerformed

    private void tfWyszukajKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tfWyszukajKeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Passing null works because the search handler never reads its event.
            this.buttonZnajdzActionPerformed(null);
        }
    }//GEN-LAST:event_tfWyszukajKeyReleased


    private void rbKatPartStandardActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbKatPartStandardActionPerformed
        rbKatPartStandardClicked();
    }//GEN-LAST:event_rbKatPartStandardActionPerformed

    private void rbKatPartSilverActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbKatPartSilverActionPerformed
        rbKatPartSilverClicked();
    }//GEN-LAST:event_rbKatPartSilverActionPerformed

    private void rbKatPartGoldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbKatPartGoldActionPerformed
        rbKatPartGoldClicked();
    }//GEN-LAST:event_rbKatPartGoldActionPerformed

    private void miUstawieniaKalkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_miUstawieniaKalkActionPerformed
        miUstawieniaKalkClicked();
    }//GEN-LAST:event_miUstawieniaKalkActionPerformed

    private void miWnioskiRejUzytkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_miWnioskiRejUzytkActionPerformed
        // Passes true, so the requests dialog opens in admin mode. The Wnioski menu item opens the
        // same dialog with false.
        miWnioskiRejUzytkCLicked(true);
    }//GEN-LAST:event_miWnioskiRejUzytkActionPerformed

    private void miRejUserActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_miRejUserActionPerformed
        miRejestracjaUzytkClicked();
    }//GEN-LAST:event_miRejUserActionPerformed

    private void miWnioskiUzytkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_miWnioskiUzytkActionPerformed
        miWnioskiRejUzytkCLicked(false);
    }//GEN-LAST:event_miWnioskiUzytkActionPerformed

    private void miZmianaHaslaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_miZmianaHaslaActionPerformed
        miZmianaHaslaClicked();
    }//GEN-LAST:event_miZmianaHaslaActionPerformed

    private void miRaportowanieActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_miRaportowanieActionPerformed
        miRaportowanieClicked();
    }//GEN-LAST:event_miRaportowanieActionPerformed

    private void tabWynWyszMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabWynWyszMouseClicked
    }//GEN-LAST:event_tabWynWyszMouseClicked

    /**
     * Mirror of the back handler: it moves the newest forward entry back onto the back stack and
     * restores it the same way. selectedProdukt is set before the row is selected, for the same
     * reason as in the back handler.
     */
    private void histNextButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_histNextButtonActionPerformed
        if (forwardHistoryContainer.size() > 0) {
            HistoryEntry he = forwardHistoryContainer.getLast();
            historyContainer.add(he);
            forwardHistoryContainer.removeLast();
            this.produkty.clear();
            this.produkty.addAll(he.getProdukty());
            WynWyszTableModel tm = (WynWyszTableModel) this.tabWynWysz.getModel();
            tm.setProdukty(this.produkty);
            tm.fireTableDataChanged();
            this.clearDetailFields();
            this.selectedProdukt = he.getSelectedProduct();
            if (selectedProdukt != null) {
                try {
                    this.populateDetailFields();
                } catch (MixAutomatykiAppWSException ex) {
                    Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
                    JOptionPane.showMessageDialog(this, "Błąd podczas wyszukiwania produktów.", "Błąd wyszukiwania", JOptionPane.ERROR_MESSAGE);
                } catch (MixAutomatykiAppWSShowException ex) {
                    JOptionPane.showMessageDialog(this, " <html>Błąd podczas wyszukiwania produktów.<br><br>" + ex.getMessage() + "</html>", "Błąd wyszukiwania", JOptionPane.ERROR_MESSAGE);
                } catch (IOException ex) {
                    Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
                    JOptionPane.showMessageDialog(this, "Błąd podczas wyszukiwania produktów.", "Błąd wyszukiwania", JOptionPane.ERROR_MESSAGE);
                }
            }
            if (he.getSelectedRow() >= 0) {
                this.tabWynWysz.setRowSelectionInterval(he.getSelectedRow(), he.getSelectedRow());
            }
            this.tfWyszukaj.setText(he.getKryteria());
            this.statusSzukaniaLabel.setIcon(he.getIcon());
            this.statusSzukaniaLabel.setToolTipText(he.getToolTipString());
        }
        // The icons are recomputed from both stacks after the move. Back is active whenever the
        // back stack holds entries, and next becomes inactive once the forward stack is empty.
        if (!this.historyContainer.isEmpty()) {
            this.setHistoryBackButtonIcon(true);
        }
        if (forwardHistoryContainer.isEmpty()) {
            this.setHistoryNextButtonIcon(false);
        }
    }//GEN-LAST:event_histNextButtonActionPerformed

    @Override
    public void toFront() {
        // Clears only the iconified bit; & binds tighter than |, and the trailing | 0 changes
        // nothing. A frame that is maximized and iconified has state 6 | 1 = 7, which becomes 6,
        // so it is restored maximized. A normal frame stays at 0.
        int sta = super.getExtendedState() & ~ /*JFrame.ICONIFIED*/1 | /*JFrame.NORMAL*/0;
        super.setExtendedState(sta);
        // Turning always-on-top on and off around toFront and requestFocus lifts the frame above
        // other applications' windows without leaving it pinned on top.
        super.setAlwaysOnTop(true);
        super.toFront();
        super.requestFocus();
        super.setAlwaysOnTop(false);
    }
    private void miEdycjaDrzewaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_miEdycjaDrzewaActionPerformed
        // A new tree editor window is created on every click, so several can be open at once.
        edycjaDrzewa = new EdycjaStruktDrzewaWnd();
        edycjaDrzewa.setLocationRelativeTo(this);
        edycjaDrzewa.setVisible(true);
        edycjaDrzewa.setTitle("Edycja struktury drzewa kategorii");
    }//GEN-LAST:event_miEdycjaDrzewaActionPerformed

    private void miOpublikowaneDrzewoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_miOpublikowaneDrzewoActionPerformed
        // The published-tree window comes from OpublikowanaStrukturaDrzewaWnd.getInstance()
        // instead of being constructed here.
        this.opublikowaneDrzewo = OpublikowanaStrukturaDrzewaWnd.getInstance();
        this.opublikowaneDrzewo.setLocationRelativeTo(this);
        this.opublikowaneDrzewo.setVisible(true);
        this.opublikowaneDrzewo.setTitle("Opublikowana struktura drzewa");
    }//GEN-LAST:event_miOpublikowaneDrzewoActionPerformed


    private void buttonParametersActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonParametersActionPerformed
        // The dialog is only shown and moved when it is hidden; a click while it is open does
        // nothing. It is placed directly under the button: for a button at screen (900, 100) that
        // is 26 pixels high, its corner goes to (900, 126). Activating the main window hides it
        // again.
        if(parametersDialog.isVisible() == false){
            parametersDialog.setVisible(true);
            isPrevOptionBtnSelected = true;
            Point popupLocation = buttonParameters.getLocationOnScreen();
            parametersDialog.setLocation(popupLocation.x,popupLocation.y+buttonParameters.getHeight());
        }
    }//GEN-LAST:event_buttonParametersActionPerformed

    private void rbKatPartSuperSpecialActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbKatPartSuperSpecialActionPerformed
        rbKatPartSuperSpecialClicked();
    }//GEN-LAST:event_rbKatPartSuperSpecialActionPerformed

    private void rbKatPartWWWActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rbKatPartWWWActionPerformed
        rbKatPartWWWClicked();
    }//GEN-LAST:event_rbKatPartWWWActionPerformed
    // pokaż dialog 'o aplikacji'

    private void showAboutDialog() {
        // Opens the about dialog centred on the main window.
        AboutDialog ad = new AboutDialog(this, true);
        ad.setLocationRelativeTo(this);
        ad.setVisible(true);
    }

    // inicjalizacja zakładki ze stanem magazynowym
    private void populateTabMagazyn(java.util.List<DostepnyProduktDTO> dostProdList) {
        // stan magazynowe PL:
        if (this.bannerSet) {
            return;
        }
        // Rebuilds the stock table from scratch on every call, including the empty list that
        // clearDetailFields passes. The old content is removed and a StanMagTableModel is filled.
        // Each warehouse's columns are grouped under the warehouse name, and the warehouse groups
        // are nested under supplier groups. Finally the table is placed in the panel with a new
        // GroupLayout.
        this.panelTabMagazyn.removeAll();
        StanMagTableModel smtm = new StanMagTableModel();
        smtm.setDostProdList(dostProdList);
        // ustaw nazwy magazynów jako columnIdentifiers
        java.util.List<MagazynDTO> magazynyList = smtm.getMagazynyList();
        java.util.List<MagazynColGrModel> magazynyColGroupList = new LinkedList<>();
        // The column identifiers are the warehouse names, one for each warehouse in the model's
        // list, in list order.
        String[] colNames = new String[magazynyList.size()];
        int c = 0;
        for (MagazynDTO m : magazynyList) {
            colNames[c++] = m.getNazwa();
        }
        smtm.setColumnIdentifiers(colNames);
        // utwórz tabelę magazynów
        JTable tabStanMag = new JTable(smtm) {
            @Override
            protected JTableHeader createDefaultTableHeader() {
                // Tables built here get a groupable header from the start; the header assembled
                // below replaces it once the groups are known.
                return new GroupableTableHeader(columnModel);
            }
        };
        TableColumnModel cm = tabStanMag.getColumnModel();
        // MAGAZYNY:
        // utwórz grupę kolumn dla każdego magazynu oddzielnie:
        int colIdx = 1;
        // Column 0 belongs to no warehouse. colIdx starts at 1, and each warehouse claims the next
        // getColsForDostawca(...).length columns in turn. With two warehouses of 3 and 4 columns,
        // the groups cover columns 1 to 3 and 4 to 7.
        for (MagazynDTO magazyn : magazynyList) {
            ColumnGroup cg = new ColumnGroup(magazyn.getNazwa());
            // zbierz kolumny
            for (int i = 0; i < StanMagTableConfig.getColsForDostawca(magazyn.getIdDostawcy()).length; i++) {
                TableColumn tc = cm.getColumn(colIdx++);
                // kolumna % zwężona przy co najmniej 3 magazynach
                if (((String) tc.getHeaderValue()).equalsIgnoreCase("%") && magazynyList.size() >= 3) {
                    tc.setMinWidth(20);
                    tc.setMaxWidth(20);
                }
                // kolumna gwarancji zwężona przy co najmniej 3 magazynach
                if (((String) tc.getHeaderValue()).equalsIgnoreCase("Gw") && magazynyList.size() >= 3) {
                    tc.setMinWidth(25);
                    tc.setMaxWidth(25);
                }
                // kolumna LM przy co najmniej 3 magazynach
                if (((String) tc.getHeaderValue()).equalsIgnoreCase("LM") && magazynyList.size() >= 3) {
                    tc.setPreferredWidth(60);
                }
                cg.add(tc);
            }
            // utwórz model do mapowania grup kolumn na magazyny
            MagazynColGrModel mcgm = new MagazynColGrModel();
            mcgm.setColGroup(cg);
            mcgm.setMagazyn(magazyn);
            magazynyColGroupList.add(mcgm);
        }

        // grupy kolumn dostawców:
        List<DostawcaDTO> dostawcyList = smtm.getDostawcyList();
        List<ColumnGroup> dostawcyColGrList = new LinkedList<>();
        for (DostawcaDTO dostawca : dostawcyList) {
            Color bckColor = null;
            // Each supplier id of StanMagTableConfig gets its color. Any other id passes a null
            // background to ColumnGroup.
            switch (dostawca.getIdDostawcy()) {
                case StanMagTableConfig.idSiemens:
                    bckColor = StanMagTableConfig.siemensColor;
                    break;
                case StanMagTableConfig.idInaserv:
                    bckColor = StanMagTableConfig.inaservColor;
                    break;
                case StanMagTableConfig.idJC:
                    bckColor = StanMagTableConfig.jcColor;
                    break;
                case StanMagTableConfig.idSoftwerk:
                    bckColor = StanMagTableConfig.softwerkColor;
                    break;
                case StanMagTableConfig.idINEE:
                    bckColor = StanMagTableConfig.ineeColor;
                    break;
                case StanMagTableConfig.idWallrath:
                    bckColor = StanMagTableConfig.wallrathColor;
                    break;
            }
            // The supplier group caption is the supplier's name, and its background is the color
            // chosen by the switch above.
            ColumnGroup cg = new ColumnGroup(dostawca.getNazwa(), bckColor);
            // dodaj do grupy dostawcy odpowiednie grupy magazynów
            for (MagazynColGrModel magColGrModel : magazynyColGroupList) {
                // A warehouse group is nested under a supplier when their supplier ids match. A
                // warehouse whose supplier is not in the model's supplier list is left out of
                // every supplier group, so it is not added to the header.
                if (magColGrModel.getMagazyn().getIdDostawcy() == dostawca.getIdDostawcy()) {
                    cg.add(magColGrModel.getColGroup());
                }
            }
            dostawcyColGrList.add(cg);
        }
        // nagłówek z grupami kolumn
        GroupableTableHeader header = new GroupableTableHeader(tabStanMag.getColumnModel());
        for (ColumnGroup cg : dostawcyColGrList) {
            header.addColumnGroup(cg);
        }
        // zmien czcionkę dla zaznaczonych kolumn
        DefaultTableCellRenderer boldRenderer = new DefaultTableCellRenderer() {
            // The bold font is derived from the table's own font on the first render and then
            // reused for every cell.
            private Font font = null;

            private Font getCustomFont(JTable table) {
                if (font == null) {
                    Font defFont = table.getFont();
                    font = new Font(defFont.getName(), Font.BOLD, defFont.getSize());
                }
                return font;
            }

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                this.setFont(getCustomFont(table));
                StanMagTableModel model = (StanMagTableModel) table.getModel();
                model.getProduktAtRow(row);
                return this;
            }
        };
        List<Integer> listaDoPogrubienia = new LinkedList<>();
        // LM and C.% can occur once per warehouse. getIdxsForColumn returns every matching column
        // index, and each of those columns gets the bold renderer.
        listaDoPogrubienia.addAll(smtm.getIdxsForColumn("LM"));
        listaDoPogrubienia.addAll(smtm.getIdxsForColumn("C.%"));
        for (Integer idx : listaDoPogrubienia) {
            cm.getColumn(idx).setCellRenderer(boldRenderer);
        }
        tabStanMag.setTableHeader(header);
        smtm.fireTableDataChanged();

        JScrollPane scrollPanel = new JScrollPane(tabStanMag);

        // wstaw tabStanuMag do panelTabMagazyn
        javax.swing.GroupLayout panelTabMagazynLayout = new javax.swing.GroupLayout(this.panelTabMagazyn);
        this.panelTabMagazyn.setLayout(panelTabMagazynLayout);
        panelTabMagazynLayout.setHorizontalGroup(
                panelTabMagazynLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(scrollPanel)
        );
        panelTabMagazynLayout.setVerticalGroup(
                panelTabMagazynLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(scrollPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)
        );
    }

    /**
     * Obsluga zmiany zaznaczonego wiersza
     *
     * @param e
     */
    private void wynWyszTableSelectedRowChanged(ListSelectionEvent e) {
        // inicjalizuj szczegóły
        WynWyszTableModel tm = (WynWyszTableModel) this.tabWynWysz.getModel();
        // Called for every selection event, including the two that a single click usually
        // produces. The reference comparison with selectedProdukt filters out the repeat, and a
        // row of -1, after the table has been emptied, is ignored.
        int selectedRow = tabWynWysz.getSelectedRow();
        if (selectedRow >= 0 && (this.selectedProdukt != tm.getProduktAtRow(selectedRow))) {
            this.selectedProdukt = tm.getProduktAtRow(selectedRow);

            try {
                this.populateDetailFields();
                // The current history entry takes the new selection only while the search field
                // still shows that entry's criteria, so choosing a row after editing the field
                // does not rewrite an older search's entry.
                if (this.historyContainer.getAktHist() != null
                        && (this.historyContainer.getAktHist().getKryteria().equals(this.tfWyszukaj.getText()))) {
                    this.historyContainer.getAktHist().setSelectedRow(selectedRow);
                    this.historyContainer.getAktHist().setSelectedProduct(this.selectedProdukt);
                }
            } catch (MixAutomatykiAppWSException ex) {
                Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(this, "Nie można wyszukać dostępnych produktów. ", "Błąd wyszukiwania", JOptionPane.ERROR_MESSAGE);
            } catch (MixAutomatykiAppWSShowException ex) {
                Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, null, ex);
                // The Show variant carries a message meant for the user, so its text is included
                // in the dialog.
                JOptionPane.showMessageDialog(this, "<html>Nie można wyszukać dostępnych produktów. <br><br> Błąd: " + ex.getMessage() + "</html>", "Błąd wyszukiwania", JOptionPane.ERROR_MESSAGE);
            } catch (IOException ex) {
                Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
                JOptionPane.showMessageDialog(this, "Błąd podczas wyszukiwania produktów.", "Błąd wyszukiwania", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Wyczyść pola zawierające szcegóły produktu
     */
    private void clearDetailFields() {
        // Empties every detail field and the image, and rebuilds an empty stock table. The
        // related-products and partner tables are cleared by their own methods.
        this.tfMLFB.setText("");
        this.tfGrupaPr.setText("");
        this.tfKategoria.setText("");
        this.tfProducent.setText("");
        this.tfWaga.setText("");
        this.tfJednostka.setText("");
        this.tfOpis.setText("");
        this.tfOpisDl.setText("");
        this.graphicsLabel.setIcon(null);
        this.populateTabMagazyn(new LinkedList<DostepnyProduktDTO>());
    }

    /**
     * Wyczyść dane dla partnerów
     */
    private void clearPartnerTable() {
        try {
            // Passing null fills the partner table with an empty list and makes no service call.
            this.populateWynikiDlaPartnerow(null);
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
        }
    }

    /**
     * Wyczyść tabelę podobnych
     */
    private void clearPowiazaneTable() {
        // Empties the model's own list in place and notifies the table. The thumbnail cache is
        // kept.
        PowiazaneTableModel ptm = (PowiazaneTableModel) this.powiazaneTable.getModel();
        ptm.getProdukty().clear();
        ptm.fireTableDataChanged();
    }

    /**
     * Ustaw zdjęcie dla wybranego produktu
     *
     * @throws MixAutomatykiAppWSException
     * @throws MixAutomatykiAppWSShowException
     * @throws IOException
     */
    private void setImageForProduct() throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException, IOException {
        // The full image is kept in productFullImage for the enlarge dialog, and a copy scaled by
        // fitToFast to graphicsLabel's current size is shown. With no image, the picture from
        // ImgTool.getNoImage is shown instead and productFullImage stays null, so clicking the
        // thumbnail does nothing.
        productFullImage = ProduktDAOWS.getInstance().getProductImage(this.selectedProdukt);
        if (productFullImage != null) {
            ImageIcon icon = new ImageIcon(ImgTool.fitToFast(productFullImage, this.graphicsLabel.getWidth(), this.graphicsLabel.getHeight()));
            this.graphicsLabel.setIcon(icon);
        } else {
            this.graphicsLabel.setIcon(new ImageIcon(ImgTool.getNoImage()));
        }
    }

    /**
     * Ustaw status wyszukiwania produktów
     *
     * @param wyniki
     */
    private void ustawStatusWyszukiwania(WynikiWyszukiwaniaProduktow wyniki) {
        ImageIcon icon = null;
        String tooltip = null;
        // 99 - wyniki pochodzą z różnych algorytmów
        int status = (wyniki.kodAlgorytmu != wyniki.kodAlgorytmuMax && wyniki.kodAlgorytmuMax != 0) ? 99 : wyniki.kodAlgorytmu;

        // Codes 5 and 6 share the orange icon. Any code not listed leaves the icon and tooltip
        // null, which clears the label.
        switch (status) {
            case 0:
                icon = this.searchRedIcon;
                tooltip = "Nie znaleziono produktów";
                break;
            case 1:
                icon = this.searchGreenIcon;
                tooltip = "Wyszukiwanie dokładne";
                break;
            case 2:
                icon = this.searchGreenDashIcon;
                tooltip = "Wyszukiwanie bez odstępów";
                break;
            case 3:
                icon = this.searchYellowIcon;
                tooltip = "Wyszukiwanie z tolerancją na proste literówki";
                break;
            case 4:
                icon = this.searchDarkYellowIcon;
                tooltip = "Wyszukiwanie w opisach";
                break;
            case 5:
                icon = this.searchOrangeIcon;
                tooltip = "Wyszukiwanie w długich opisach";
                break;
            case 6:
                icon = this.searchOrangeIcon;
                tooltip = "Wyszukiwanie w opisach";
                break;
            case 99:
                icon = this.searchMixAlgIcon;
                tooltip = "Wyszukiwanie wszystkimi algorytmami";
                break;
        }

        this.statusSzukaniaLabel.setIcon(icon);
        this.statusSzukaniaLabel.setToolTipText(tooltip);
    }

    /**
     * Ustaw status wyszukiwania produktów - seryjne
     *
     * @param wyniki
     */
    private void ustawStatusWyszukiwaniaSeryjnego(WynikiWyszukiwaniaProduktow wyniki) {
        ImageIcon icon = null;
        String tooltip = null;
        // Missing products outrank found ones. Three found and one missing gives 2; three found
        // and none missing gives 1; none found and two missing also gives 2, not the red 'nothing
        // found' state.
        int status = 0;
        if (wyniki.produkty.size() > 0) {
            status = 1;
        }
        if (wyniki.produktyNieznalezione.size() > 0) {
            status = 2;
        }
        switch (status) {
            case 0:
                icon = this.searchRedIcon;
                tooltip = "Nie znaleziono produktów";
                break;
            case 1:
                icon = this.searchGreenIcon;
                tooltip = "Znaleziono wszystkie produkty";
                break;
            case 2:
                icon = this.searchYellowIcon;
                tooltip = "Znaleziono tylko część produktów";
                break;
        }

        this.statusSzukaniaLabel.setIcon(icon);
        this.statusSzukaniaLabel.setToolTipText(tooltip);
    }

    // dodaj do mapy miniatury produktów powiązanych
    private void populateRelatedImages(java.util.List<ProduktDTO> productList) {
        // Adds a thumbnail fitted to 150 by 150 for each product that has an image and no cached
        // entry yet. A product without an image gets no entry, which later hides the popup for it.
        for (ProduktDTO prod : productList) {
            if (prod.getImg() != null && !relatedIconMap.containsKey(prod.getIdProduktu())) {
                final ImageIcon relatedProductImage = new ImageIcon(ImgTool.fitToFast(prod.getImg(), 150, 150));
                if (relatedProductImage != null) {
                    relatedIconMap.put(prod.getIdProduktu(), relatedProductImage);
                }
            }
        }
    }

    /**
     * Wypełnij pola informacjami o produkcie
     *
     * @throws MixAutomatykiAppWSException
     * @throws MixAutomatykiAppWSShowException
     * @throws IOException
     */
    private void populateDetailFields() throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException, IOException {
        // Loads everything shown for selectedProdukt, in this order: detail fields and image, the
        // three relation lists, the related-products table, stock data when the user may see it,
        // and the partner offers for the selected category. The steps call the service, and an
        // exception from any of them propagates to the caller and skips the steps after it.
        // Nothing happens when no product is selected.
        if (this.selectedProdukt != null) {
            //Ustaw szczegóły
            populateProductDetails();

            //Pobierz i ustaw powiązane
            this.selectedProdukt.setAkcesoria(ProduktDAOWS.getInstance().znajdzPowiazania(this.selectedProdukt, ProduktDAOWS.POWIAZ_AKCESORIUM));
            // Relations are fetched again on every call and stored on the product object itself,
            // replacing whatever it held before.
            this.selectedProdukt.setNastepcy(ProduktDAOWS.getInstance().znajdzPowiazania(this.selectedProdukt, ProduktDAOWS.POWIAZ_NASTEPCA));
            this.selectedProdukt.setPowiazane(ProduktDAOWS.getInstance().znajdzPowiazania(this.selectedProdukt, ProduktDAOWS.POWIAZ_GRUPA));

            //dodatkowy wiersz nagłówka przed każdą grupą
            PowiazaneTableModel powTabMod = (PowiazaneTableModel) this.powiazaneTable.getModel();
            // Each non-empty group is preceded by a caption row whose MLFB is the group name and
            // which has no product id. With 2 accessories, no successors and 1 related product,
            // the table gets 5 rows: 'Akcesoria', the 2 accessories, 'Powiązane' and the related
            // product.
            powTabMod.getProdukty().clear();
            if (this.selectedProdukt.getAkcesoria() != null && this.selectedProdukt.getAkcesoria().size() > 0) {
                // Thumbnails are cached before the rows are added, so the renderer and the popup
                // can find them.
                populateRelatedImages(this.selectedProdukt.getAkcesoria());
                ProduktDTO emptyProd = new ProduktDTO();
                emptyProd.setOpis("");
                emptyProd.setMlfb("Akcesoria");// naglowek
                powTabMod.addProduct(emptyProd);
                powTabMod.addAllProdukty(this.selectedProdukt.getAkcesoria());
            }
            if (this.selectedProdukt.getNastepcy() != null && this.selectedProdukt.getNastepcy().size() > 0) {
                populateRelatedImages(this.selectedProdukt.getNastepcy());
                ProduktDTO emptyProd = new ProduktDTO();
                emptyProd.setOpis("");
                emptyProd.setMlfb("Następcy"); // naglowek
                powTabMod.addProduct(emptyProd);
                powTabMod.addAllProdukty(this.selectedProdukt.getNastepcy());
            }
            if (this.selectedProdukt.getPowiazane() != null && this.selectedProdukt.getPowiazane().size() > 0) {
                populateRelatedImages(this.selectedProdukt.getPowiazane());
                ProduktDTO emptyProd = new ProduktDTO();
                emptyProd.setOpis("");
                emptyProd.setMlfb("Powiązane"); // naglowek
                powTabMod.addProduct(emptyProd);
                powTabMod.addAllProdukty(this.selectedProdukt.getPowiazane());
            }

            powTabMod.fireTableDataChanged();
            populateListAkcesoria();
            populateListNatepcy();
            populateListPowiazane();

            //dane dla stanu magazynowego:
            List<DostepnyProduktDTO> dostProdList = null;
            // The same rights test as in initComponentsEx. Without both rights, stock data is not
            // fetched and the panel keeps its banner or collapsed state.
            if (LoggedUserContainer.hasUprawnienie("APP_VIEW_STANMAG") && LoggedUserContainer.isRodzajPartneraINEE()) {
                dostProdList = ProduktDAOWS.getInstance().getDostProdList(this.selectedProdukt.getIdProduktu());
                this.populateTabMagazyn(dostProdList);
            }

            //dane dla partnerów
            this.populateWynikiDlaPartnerow(this.getSelectedRodzPart());
        }
    }

    /**
     * Ustaw szczegóły produktu
     *
     * @throws MixAutomatykiAppWSException
     * @throws MixAutomatykiAppWSShowException
     * @throws IOException
     */
    private void populateProductDetails() throws MixAutomatykiAppWSException, MixAutomatykiAppWSShowException, IOException {
        // Copies the product's text fields, then loads its image, which is the only service call
        // in this step.
        this.tfMLFB.setText(selectedProdukt.getMlfb());
        this.tfGrupaPr.setText(selectedProdukt.getMlfbGr());
        this.tfKategoria.setText(selectedProdukt.getKategoria());
        this.tfProducent.setText(selectedProdukt.getProducent());
        this.tfWaga.setText(selectedProdukt.getWaga());
        this.tfJednostka.setText(selectedProdukt.getJednostka());
        this.tfOpis.setText(selectedProdukt.getOpis());
        this.tfOpisDl.setText(selectedProdukt.getOpisDl());
        this.setImageForProduct();
    }

    /**
     * Inicjalizuj pole akcesoria
     */
    private void populateListAkcesoria() {
        DefaultListModel la = new DefaultListModel();
        for (ProduktDTO p : selectedProdukt.getAkcesoria()) {
            la.addElement(p.getMlfb() + " (" + p.getOpis() + ")");
        }
    }

    /**
     * Inicjalizuj pole następcy
     */
    private void populateListNatepcy() {
        DefaultListModel ln = new DefaultListModel();
        for (ProduktDTO p : selectedProdukt.getNastepcy()) {
            ln.addElement(p.getMlfb() + " (" + p.getOpis() + ")");
        }
    }

    /**
     * Inicjalizuj pole powiązania
     */
    private void populateListPowiazane() {
        DefaultListModel lp = new DefaultListModel();
        for (ProduktDTO p : selectedProdukt.getPowiazane()) {
            lp.addElement(p.getMlfb());
        }
    }

    /**
     * Pokaż (pełne rozmiary) zdjęcie wybranego produktu
     */
    private void showProductFullSizeImage() {
        if (selectedProdukt != null && productFullImage != null) {
            // Opens only when both a selected product and its full image exist.
            new ProductImageDialog(this, true).showProductImage(selectedProdukt.getMlfb(), productFullImage);
        }
    }

    /**
     * Wykonaj wyszukiwanie
     *
     * @param filtrWyszukiwania
     * @param wszystkieAlgorytmy
     */
    private void wyszukiwanieProduktow(final String filtrWyszukiwania, final boolean wszystkieAlgorytmy) {
        // Runs the search off the event thread through a WyszukiwanieWorker. The glass pane made
        // busy in beforeAction is released at the end of both onSuccessAction and onFailedAction,
        // so the window is blocked only while the search runs.
        WyszukiwanieWorker wyszukiwanieWorker = new WyszukiwanieWorker(this, filtrWyszukiwania) {
            boolean wyszukiwanieSeryjne;

            @Override
            protected void beforeAction() {
                setAppBusy(true);
            }

            @Override
            protected WynikiWyszukiwaniaProduktow backgroundAction() throws Exception {
                // Any comma or semicolon switches to serial mode. Serial mode only changes how the
                // status icon is chosen and whether missing products are listed; the text goes to
                // the service unchanged. 'A,B' is serial, 'A B' is not.
                wyszukiwanieSeryjne = filtrWyszukiwania.contains(",") || filtrWyszukiwania.contains(";");
                Map parameters = new HashMap();
                // The option values are taken from the parameters dialog's two checkboxes at the
                // moment the search runs.
                parameters.put("OPT_INEE_MAG_ONLY", parametersDialog.getCheckboxItemOnlyIneeStorage().isSelected());
                parameters.put("OPT_PROMOTION_ONLY", parametersDialog.getCheckboxItemOnlyPromotions().isSelected());
                return ProduktDAOWS.getInstance().znajdzProduktyV2(filtrWyszukiwania, wszystkieAlgorytmy,100,parameters);
            }

            @Override
            protected void onSuccessAction(WynikiWyszukiwaniaProduktow wyniki) {
                if (!wyszukiwanieSeryjne) {
                    MixAutomatykiMainWnd.this.ustawStatusWyszukiwania(wyniki);
                } else {
                    MixAutomatykiMainWnd.this.ustawStatusWyszukiwaniaSeryjnego(wyniki);
                }
                // The results replace produkty in place, and the detail, partner and related
                // tables are cleared before any new selection is made.
                MixAutomatykiMainWnd.this.produkty.clear();
                MixAutomatykiMainWnd.this.produkty.addAll(wyniki.produkty);
                WynWyszTableModel tm = (WynWyszTableModel) MixAutomatykiMainWnd.this.tabWynWysz.getModel();
                tm.setProdukty(MixAutomatykiMainWnd.this.produkty);
                tm.fireTableDataChanged();
                MixAutomatykiMainWnd.this.clearDetailFields();
                MixAutomatykiMainWnd.this.clearPartnerTable();
                MixAutomatykiMainWnd.this.clearPowiazaneTable();
                // Reset so that the listener's reference check cannot skip a product that is still
                // the selected object from before.
                MixAutomatykiMainWnd.this.selectedProdukt = null;
                if (wyszukiwanieSeryjne && wyniki.produktyNieznalezione.size() > 0) {
                    MixAutomatykiMainWnd.this.pokazProduktyNieznalezione(wyniki.produktyNieznalezione);
                }
                // A single result is selected at once. Its details load through the row-change
                // listener before the history entry is made, so that entry records row 0 and its
                // product.
                if (wyniki.produkty.size() == 1) {
                    MixAutomatykiMainWnd.this.tabWynWysz.setRowSelectionInterval(0, 0);
                }
                // Empty results leave the history unchanged.
                if (MixAutomatykiMainWnd.this.produkty.size() > 0) {
                    // dodaj element do historii
                    MixAutomatykiMainWnd.this.dodajElementHistorii();
                }
                MixAutomatykiMainWnd.this.setAppBusy(false);
            }

            @Override
            protected void onFailedAction(Exception ex) {
                MixAutomatykiMainWnd.this.setAppBusy(false);
                // A null parent centres the error dialog on the screen.
                JOptionPane.showMessageDialog(null, "Nie można wyszukać produktów. Błąd: " + ex.getMessage(), "Błąd wyszukiwania", JOptionPane.ERROR_MESSAGE);
                Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getMessage());
                ex.printStackTrace();
            }
        };
        wyszukiwanieWorker.executeWorker();
    }

    /**
     * Zwróć listę kodów MLFB na podstawie stringa tekstowego
     *
     * @param filtrWyszukiwania
     * @return listaMLFB
     */
    private java.util.List<String> listaWyszukiwaniaSeryjnego(String filtrWyszukiwania) {
        List<String> listaMLFB = new LinkedList<>();
        StringTokenizer tk = new StringTokenizer(filtrWyszukiwania, ";,");
        while (tk.hasMoreTokens()) {
            listaMLFB.add(tk.nextToken().trim().toUpperCase());
        }
        return listaMLFB;
    }

    /**
     * Wyświetlenie okna wprowadzania wiele parametrów wyszukiwania
     */
    private void editSerialSearchList() {
        String filtr = this.tfWyszukaj.getText();
        // The dialog edits the current search text as a list separated by ','. A null result means
        // it was cancelled, and the field is left as it was.
        filtr = new WyszukiwanieSeryjneInputDialog(this, true).edycjaListyWyszukiwania(filtr, ',');
        if (filtr != null) {
            this.tfWyszukaj.setText(filtr);
            // doClick runs the same handler as a mouse click, including the empty-text check.
            this.buttonZnajdz.doClick();
        }
    }

    /**
     * Wyświetl listę produktów nie odnaleznionych podczas wyszukiwania
     * seryjnego
     * 
     * @param produktyNieznalezione 
     */
    private void pokazProduktyNieznalezione(List<ProduktDTO> produktyNieznalezione) {
        List<String> produktyMLFB = new LinkedList<>();
        // Only the MLFB codes of the missing products are passed to the dialog.
        for (ProduktDTO p : produktyNieznalezione) {
            produktyMLFB.add(p.getMlfb());
        }
        new WyszukiwanieSeryjneNieznalezioneDialog(this, true).pokazProdukty(produktyMLFB);
    }

    private String extractMLFBFromString(String input) {
        // Returns the first space-separated token, so 'X1 (opis)' gives 'X1'. An empty string, or
        // one made only of spaces, gives null, which forceFindMLFB ignores.
        java.util.StringTokenizer tk = new java.util.StringTokenizer(input, " ");
        if (tk.hasMoreTokens()) {
            return tk.nextToken();
        }
        return null;
    }

    /**
     * Wymuś wyszukanie kodu MLFB
     *
     * @param mlfb
     */
    private void forceFindMLFB(String mlfb) {
        // wymuś wyszukanie
        if (mlfb != null && mlfb.length() > 0) {
            // Replaces the search text with the code and starts a standard search through the
            // button, just as if the user had typed it.
            this.tfWyszukaj.setText(mlfb);
            this.buttonZnajdz.doClick();
        }
    }


    /**
     * Zareaguj na dwukliknięcie w liście
     *
     * @param evt
     */
    private void handleListMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 2
                && evt.getButton() == java.awt.event.MouseEvent.BUTTON1) {
            java.awt.Component c = (java.awt.Component) evt.getSource();
            if (c instanceof javax.swing.JList) {
                JList<String> lista = (JList<String>) c;
                int selectedIndex = lista.getSelectedIndex();
                if (selectedIndex >= 0) {
                    String selectedValue = lista.getModel().getElementAt(selectedIndex);
                    this.forceFindMLFB(extractMLFBFromString(selectedValue));
                }
            }
        }
    }

    /**
     * Zareaguj na naciśnięcie przycisku w liście
     *
     * @param evt
     */
    private void handleListKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            java.awt.Component c = (java.awt.Component) evt.getSource();
            if (c instanceof javax.swing.JList) {
                JList<String> lista = (JList<String>) c;
                int selectedIndex = lista.getSelectedIndex();
                if (selectedIndex >= 0) {
                    String selectedValue = lista.getModel().getElementAt(selectedIndex);
                    this.forceFindMLFB(extractMLFBFromString(selectedValue));
                }
            }
        }
    }

    /**
     * Zamknij aplikację
     */
    private void zamknijAplikacje() {
        // Dispatches WINDOW_CLOSING through processWindowEvent, so the window listeners and
        // EXIT_ON_CLOSE run exactly as they do for the title bar close button.
        this.processWindowEvent(new java.awt.event.WindowEvent(this, java.awt.event.WindowEvent.WINDOW_CLOSING));
    }

    /**
     * Obsługa pola ze stringiem wyszukiwania - dodaj element do listy
     * przycisków Historii
     */
    private void dodajElementHistorii() {
        // Snapshots the current search: criteria, results list, selected product and row, and the
        // status icon with its tooltip.
        HistoryEntry he = new HistoryEntry();
        he.setKryteria(this.tfWyszukaj.getText());
        he.setProdukty(this.produkty);
        he.setSelectedProduct(this.selectedProdukt);
        he.setSelectedRow(this.tabWynWysz.getSelectedRow());
        he.setIcon(this.statusSzukaniaLabel.getIcon());
        he.setToolTipString(this.statusSzukaniaLabel.getToolTipText());
        // nowe kryteria przy niepustej historii naprzód - rozpocznij nową ścieżkę
        if (!forwardHistoryContainer.isEmpty()
                && !forwardHistoryContainer.getAktHist().getKryteria().equals(he.getKryteria())) {
            // dodaj "nową ścieżke" (+ ostatni element) w historii
            historyContainer.add(historyContainer.getAktHist());
            // New criteria entered while forward entries exist push the back stack's current entry
            // again and drop the forward path. Searching A and then B gives back [A, B]. One step
            // back gives back [A] and forward [B], with B still current. Searching C then gives
            // back [A, B, C] and an empty forward stack.
            forwardHistoryContainer.clear();
        }
        // The new entry becomes current on both stacks. The forward stack only uses it as the
        // reference for the comparison above.
        this.forwardHistoryContainer.setAktHist(he);
        this.historyContainer.add(he);
        this.historyContainer.setAktHist(he);
        if (historyContainer.size() > 0) {
            // ustaw opcje dla przycisków
            this.setHistoryBackButtonIcon(true);
            // A new search always ends the forward path as far as the buttons show: back active,
            // next inactive.
            this.setHistoryNextButtonIcon(false);
        }
    }

    /**
     * Rejestracja instalacji
     */
    private void miRejestracjaInstalacjiPressed() {
        // Opens the installation registration dialog centred on the main window.
        RejestracjaInstalacjiDialog rid = new RejestracjaInstalacjiDialog(this, true);
        rid.setLocationRelativeTo(this);
        rid.setVisible(true);
    }

    private void miPartnerzyClicked() {
        PartnerzyDialog pd = new PartnerzyDialog(this, true);
        pd.setLocationRelativeTo(this);
        pd.setVisible(true);
    }

    private void miInstalacjeClicked() {
        InstalacjeDialog id = new InstalacjeDialog(this, true);
        id.setLocationRelativeTo(this);
        id.setVisible(true);
    }

    private void miWnioskiRejClicked() {
        WnioskiRejInstDialog wd = new WnioskiRejInstDialog(this, true);
        wd.setLocationRelativeTo(this);
        wd.setVisible(true);
    }

    /**
     * Standard
     */
    private void rbKatPartStandardClicked() {
        try {
            // A category change reloads only the partner offers, and only while a product is
            // selected; N is the code for standard. Only the service exception is caught here.
            if (selectedProdukt != null) {
                this.populateWynikiDlaPartnerow("N");
            }
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            JOptionPane.showMessageDialog(this, "Błąd pobierania wyników wyszukiwania.", "Błąd wyszukiwania", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Silver
     */
    private void rbKatPartSilverClicked() {
        try {
            if (selectedProdukt != null) {
                // Silver maps to code S and is handled the same way as standard.
                this.populateWynikiDlaPartnerow("S");
            }
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            JOptionPane.showMessageDialog(this, "Błąd pobierania wyników wyszukiwania.", "Błąd wyszukiwania", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Gold
     */
    private void rbKatPartGoldClicked() {
        try {
            if (selectedProdukt != null) {
                // Gold maps to code G.
                this.populateWynikiDlaPartnerow("G");
            }
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            JOptionPane.showMessageDialog(this, "Błąd pobierania wyników wyszukiwania.", "Błąd wyszukiwania", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * SuperSpecial
     */
    private void rbKatPartSuperSpecialClicked() {
        try {
            if (selectedProdukt != null) {
                // Super special maps to code E.
                this.populateWynikiDlaPartnerow("E");
            }
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            JOptionPane.showMessageDialog(this, "Błąd pobierania wyników wyszukiwania.", "Błąd wyszukiwania", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * WWW
     */
    private void rbKatPartWWWClicked() {
        try {
            if (selectedProdukt != null) {
                this.populateWynikiDlaPartnerow("WWW");
            }
        } catch (MixAutomatykiAppWSException ex) {
            Logger.getLogger(MixAutomatykiMainWnd.class.getName()).log(Level.SEVERE, ex.getLocalizedMessage(), ex);
            JOptionPane.showMessageDialog(this, "Błąd pobierania wyników wyszukiwania.", "Błąd wyszukiwania", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Pobierz dane z odpowiedniego serwisu web usługi
     *
     * @param rodzPart
     * @throws MixAutomatykiAppWSException
     */
    private void populateWynikiDlaPartnerow(String rodzPart) throws MixAutomatykiAppWSException {
        // null, which comes from clearPartnerTable, gives an empty list without a service call.
        // Otherwise the service is queried with the category code alone.
        java.util.List<WynikWyszukiwaniaDlaPartneraDTO> wyniki
                = rodzPart != null ? ProduktDAOWS.getInstance().getWynWyszDlaPart(rodzPart) : new LinkedList<WynikWyszukiwaniaDlaPartneraDTO>();

        WynWyszDlaPartnerTableModel tm = (WynWyszDlaPartnerTableModel) this.tabWynWyszPartner.getModel();
        tm.setWyniki(wyniki);
        tm.fireTableDataChanged();
    }

    /**
     * Zwraca aktualnie wybraną grupę partnera
     *
     * @return grupaPartnera
     */
    private String getSelectedRodzPart() {
        if (rbKatPartStandard.isSelected()) {
            return "N";
        } else if (rbKatPartSilver.isSelected()) {
            return "S";
        } else if (rbKatPartGold.isSelected()) {
            return "G";
        } else if (rbKatPartSuperSpecial.isSelected()) {
            return "E";
        } else if (rbKatPartWWW.isSelected()) {
            return "WWW";
        }
        // neznany status partnera!
        throw new IllegalStateException("Błędny kod rodzaju partnera!!");
    }

    /**
     * Ustaw aktualnie wybraną grupę (kategorię) partnera
     *
     * @param rodzajPartnera - kod rodzaju partnera
     */
    private void setSelectedRodzPart(String rodzajPartnera) {
        // Accepts INEE or N for standard, plus S, G and E. null and every other code, WWW
        // included, throw IllegalStateException. initComponentsEx calls this with the partner's
        // own code, so such a code stops the window from being built.
        if (rodzajPartnera != null) {
            // ustaw partnera:
            if (rodzajPartnera.equals("INEE") || rodzajPartnera.equals("N")) {
                this.rbKatPartStandard.setSelected(true);
                this.rbKatPartSilver.setSelected(false);
                this.rbKatPartGold.setSelected(false);
                this.rbKatPartSuperSpecial.setSelected(false);
                return;
            } else if (rodzajPartnera.equals("S")) {
                this.rbKatPartStandard.setSelected(false);
                this.rbKatPartSilver.setSelected(true);
                this.rbKatPartGold.setSelected(false);
                this.rbKatPartSuperSpecial.setSelected(false);
                return;
            } else if (rodzajPartnera.equals("G")) {
                this.rbKatPartStandard.setSelected(false);
                this.rbKatPartSilver.setSelected(false);
                this.rbKatPartGold.setSelected(true);
                this.rbKatPartSuperSpecial.setSelected(false);
                return;
            } else if (rodzajPartnera.equals("E")) {
                this.rbKatPartStandard.setSelected(false);
                this.rbKatPartSilver.setSelected(false);
                this.rbKatPartGold.setSelected(false);
                this.rbKatPartSuperSpecial.setSelected(true);
                return;
            }
        }
        // neznany status partnera!
        throw new IllegalStateException("Błędny kod rodzaju partnera!!");
    }
    private void miUstawieniaKalkClicked() {
        UstawieniaKalkDialog ukd = new UstawieniaKalkDialog(this, true);
        ukd.setLocationRelativeTo(this);
        // A dialog that could not load the settings has closed itself already.
        if (ukd.isDisplayable()) {
            ukd.setVisible(true);
        }
    }

    /**
     * Klas bazowa dla Workerów wyszukiwania
     */
    abstract protected class WyszukiwanieWorker extends BackgroundWorker<WynikiWyszukiwaniaProduktow> {

        /**
         * Owner frame and search text, both given by wyszukiwanieProduktow. Subclasses supply the
         * before, background, success and failure actions of BackgroundWorker.
         */
        protected JFrame appFrame; // okno aplikacji
        protected String filtrWyszukiwania; // parametery wyszukiwania

        WyszukiwanieWorker(JFrame appFrame, String filtrWyszukiwania) {
            this.appFrame = appFrame;
            this.filtrWyszukiwania = filtrWyszukiwania;
        }
    }

    private void miWnioskiRejUzytkCLicked(boolean adminMode) {
        // adminMode is true when the dialog is opened from the Administration menu and false from
        // the Wnioski menu; both open WnioskiRejUzytkDialog.
        WnioskiRejUzytkDialog wd = new WnioskiRejUzytkDialog(this, adminMode, true);
        wd.setLocationRelativeTo(this);
        wd.setVisible(true);
    }

    private void miRejestracjaUzytkClicked() {
        RejestracjaUzytkownikaDialog dlg = new RejestracjaUzytkownikaDialog(this, true);
        dlg.setLocationRelativeTo(this);
        // The user registration dialog is centred on the main window and cannot be resized.
        dlg.setResizable(false);
        dlg.setVisible(true);
    }

    private void miZmianaHaslaClicked() {
        ZmianaHaslaDialog zh = new ZmianaHaslaDialog(this, true);
        zh.setLocationRelativeTo(this);
        // The password change dialog is centred on the main window and cannot be resized.
        zh.setResizable(false);
        zh.setVisible(true);
    }

    private void miRaportowanieClicked() {
        RaportyDialog rd = new RaportyDialog(this, true);
        rd.setLocationRelativeTo(this);
        // The reports dialog, which Ctrl+R also opens, is centred on the main window and cannot be
        // resized.
        rd.setResizable(false);
        rd.setVisible(true);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonParameters;
    private javax.swing.JButton buttonPodajSerie;
    private javax.swing.JButton buttonZnajdz;
    private javax.swing.JButton buttonZnajdzWiecej;
    /**
     * Product thumbnail; its size when an image loads sets the scale of the thumbnail.
     */
    private javax.swing.JLabel graphicsLabel;
    /**
     * Always enabled; only its icon shows whether the back stack holds entries.
     */
    private javax.swing.JButton histBackButton;
    private javax.swing.JButton histNextButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane7;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JLabel labOperator;
    private javax.swing.JLabel labOstatniePrzetw;
    private javax.swing.JMenu menuAdm;
    private javax.swing.JMenuBar menuGlowne;
    private javax.swing.JMenu menuPlik;
    private javax.swing.JMenu menuPomoc;
    private javax.swing.JMenu menuWnioski;
    private javax.swing.JMenuItem miAbout;
    private javax.swing.JMenuItem miEdycjaDrzewa;
    private javax.swing.JMenuItem miExportXLSX;
    private javax.swing.JMenuItem miInstalacje;
    private javax.swing.JMenuItem miOpublikowaneDrzewo;
    private javax.swing.JMenuItem miPartnerzy;
    private javax.swing.JMenuItem miRaportowanie;
    private javax.swing.JMenuItem miRejIns;
    private javax.swing.JMenuItem miRejUser;
    private javax.swing.JMenuItem miUstawieniaKalk;
    private javax.swing.JMenuItem miWnioskiRej;
    private javax.swing.JMenuItem miWnioskiRejUzytk;
    private javax.swing.JMenuItem miWnioskiUzytk;
    private javax.swing.JMenuItem miZamknij;
    private javax.swing.JMenuItem miZmianaHasla;
    private javax.swing.JPanel panelAkcesoria;
    private javax.swing.JPanel panelDetali;
    private javax.swing.JPanel panelFiltrów;
    private javax.swing.JPanel panelGlowny;
    private javax.swing.JPanel panelKatPart;
    private javax.swing.JPanel panelStatus;
    /**
     * Holds the stock table, a banner, or nothing at zero height, depending on the user's rights.
     */
    private javax.swing.JPanel panelTabMagazyn;
    private javax.swing.JScrollPane powiazaneScroll;
    /**
     * Related products of the selected product, grouped under caption rows, with thumbnail and
     * description popups.
     */
    private javax.swing.JTable powiazaneTable;
    private javax.swing.JRadioButton rbKatPartGold;
    private javax.swing.JRadioButton rbKatPartSilver;
    private javax.swing.JRadioButton rbKatPartStandard;
    private javax.swing.JRadioButton rbKatPartSuperSpecial;
    private javax.swing.JRadioButton rbKatPartWWW;
    private javax.swing.ButtonGroup rbgKatPart;
    /**
     * Shows the icon and tooltip of the last search's status; history navigation restores them
     * from each entry.
     */
    private javax.swing.JLabel statusSzukaniaLabel;
    private javax.swing.JTabbedPane tabPaneGlowny;
    /**
     * Search results, backed by the produkty list; the selection drives the detail panels.
     */
    private javax.swing.JTable tabWynWysz;
    /**
     * Partner offers for the selected category; its columns depend on the model variant chosen in
     * initComponentsEx.
     */
    private javax.swing.JTable tabWynWyszPartner;
    private javax.swing.JTextField tfGrupaPr;
    private javax.swing.JTextField tfJednostka;
    private javax.swing.JTextField tfKategoria;
    private javax.swing.JTextField tfMLFB;
    private javax.swing.JTextField tfOpis;
    private javax.swing.JTextArea tfOpisDl;
    private javax.swing.JTextField tfProducent;
    private javax.swing.JTextField tfWaga;
    /**
     * Search text; a comma or semicolon in it turns a search into a serial search.
     */
    private javax.swing.JTextField tfWyszukaj;
    // End of variables declaration//GEN-END:variables

}
