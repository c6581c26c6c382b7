/*
 * Runs the main window of a multiplex primer and probe design tool on top of TopFrame: it creates
 * managers, panels and actions, builds menus, toolbar and popups, and keeps action enablement and
 * result tabs in step with the selected sequence or multiplex set. Tab changes and selections flow
 * through showResultsPerSeq or showResultsPerSet, then loadSelectedTabResults, updateActionState
 * and viewSeqDetails, which puts the matching panel on the right of the split pane. Shared fields
 * carry state between these calls, chiefly itsBlastPanel, which swaps between plain and mutant
 * BLAST panels, and the per-sequence variant panel. Table cells are read at fixed column indexes
 * that must match the table models.
 */
package com.braderen.ad.gui;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.primer.BlastActionHandler;
import com.braderen.ad.primer.PrimerSearchManager;
import com.braderen.ad.primer.ProbeManager;
import com.braderen.ad.primer.SnpSelectionHandler;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.blast.gui.MutantBlastPanel;
import com.braderen.oligoproject.general.database.DataBaseHolder;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.gui.ADPrimerPanel;
import com.braderen.oligoproject.seqview.ViewOligoPanel;
import com.braderen.oligoproject.sequence.manager.SequenceManager;
import com.braderen.oligoproject.snp.gui.PPlexMutantPanel;
import com.braderen.oligoproject.snp.gui.PPlexSnpPanel;
import com.braderen.oligoproject.snp.gui.SnpPanel;
import com.braderen.oligoproject.tags.manager.FlexTagManager;
import com.braderen.pp.aspe.search.ASPEManager;
import com.braderen.pp.captureprobe.actions.CaptureProbeResultsTab;
import com.braderen.pp.captureprobe.gui.AmpPrimerPanel;
import com.braderen.pp.captureprobe.gui.CaptureProbePanel;
import com.braderen.pp.captureprobe.gui.PrimerPlexOligoPanel;
import com.braderen.pp.multiplexing.actions.MultiplexSetActions;
import com.braderen.pp.multiplexing.gui.MultiplexSearchStatusPanel;
import com.braderen.pp.multiplexing.gui.MultiplexSetSeqPanel;
import com.braderen.pp.multiplexing.gui.PPMuxOligoPanel;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PRadioButtonMenuItem;
import java.awt.FontMetrics;
import java.awt.event.KeyEvent;
import java.util.Vector;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.general.gui.FindSequenceDlg;
import com.braderen.pp.PPMenuBundle;
import com.braderen.toolkit300.utility.PMenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.primer.gui.PrimerPanel;
import com.braderen.toolkit300.help.HelpMenu;
import java.awt.Component;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import com.braderen.common.db.SqlSession;
import com.braderen.common.general.data.SequenceInfo;
import java.awt.Dimension;
import com.braderen.common.sequence.data.SeqVariant;
import com.braderen.oligoproject.general.manager.InfoManager;
import com.braderen.pp.multiplexing.data.MultiplexSetInfo;
import com.braderen.pp.multiplexing.gui.PPDefaultTableModel;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import com.braderen.common.general.data.CommonConstants;
import com.braderen.oligoproject.sequence.gui.ADMSeqCellRenderer;
import java.awt.event.MouseEvent;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.table.TableModel;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.sequence.data.SequenceDetail;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.project.ProjectManager;
import com.braderen.oligoproject.general.utility.ExtensionFileFilter;
import com.braderen.oligoproject.general.utility.PToggleBtn;
import com.braderen.oligoproject.general.utility.ProjectFileFilter;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.help.AboutBox;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.PFileChooser;
import java.awt.Cursor;
import java.io.File;
import java.net.URL;
import java.util.Iterator;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import com.braderen.oligoproject.general.gui.SearchStatusPanel;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.SortButtonRenderer;
import javax.swing.JMenuBar;
import com.braderen.oligoproject.general.gui.ReactionConditionDlg;
import com.braderen.oligoproject.general.gui.ViewLog;
import com.braderen.oligoproject.sequence.dao.SnpDataAccess;
import com.braderen.pp.PPMSGBundle;

/**
 * Main frame of this application. It builds its own actions on top of TopFrame and lays out the
 * File, Edit and View menus from them.
 *
 * Top-level frame that extends TopFrame with probe, ASPE, export and BLAST actions, and wires them
 * into the analyze and tools menus, the toolbar and the sequence popup.
 *
 * Top frame that fills the multiplex popup menu, wires actions to panel buttons, and keeps action
 * enablement in step with the open project, the selected tab and the table selection.
 *
 * Main frame for the multiplex product. It fixes the global column and tab indexes, the set of
 * result tabs for the selected sequence tab, and the file chooser variants.
 *
 * Main Frame for the GUI.
 * Has mainly GUI components and uses classes to do the actions.
 * Has options in menu and toolbars.
 * Overrides methods of the <code>com.braderen.oligoproject.general.gui.TopFrame</code>
 */
@SuppressWarnings("unchecked")
public class PPTopFrame extends TopFrame {

	/**
	 * Result tab positions within itsTabbedPane. The sequence layout and the multiplexed layout
	 * fill the same four slots, so the primer slot and the mux slot share 0, the probe and
	 * sequence view slots share 1, BLAST is 2 and mutations 3 in both; a fifth Sequence View tab,
	 * when added for a variant, lands at 4.
	 */
	private final int PRIMER_TAB = 0;
	private final int MUX_TAB = 0;
	private final int PROBE_TAB =1;
	private final int SEQ_VIEW_TAB =1 ;
	private final int BLAST_TAB =2  ; 
	private final int SNP_TAB = 3;
	private final int MUTATION_SEQ_VIEW_TAB = 4;
	/**
	 * Four result tabs exist before any Sequence View tab is added; the methods below compare
	 * getTabCount with 4 and 5 to tell whether that extra tab is present.
	 */
	private final int NONSNP_RESULT_TAB_COUNT = 4;
	/**
	 * Public tab position 2, the same slot the BLAST tab takes in both layouts built by this
	 * frame.
	 */
	public static final int RESEQUENCING_RESULTS_TAB   = 2;
	public static final int TILING_PROBE_SEARCH_TAB = 2;
	
	//This column indexes are based on actual position
	//if column pos (search status column pos in table) in search status table  is changed it must be modified else
	//error will come according to columns in table when perform any operation on these columns
		public static final int ACCNNO_COLUMN_INDEX = 0;
	    /**
	     * Column positions run from 0 to 22 in table order; a column inserted into the model
	     * shifts every later position by one, so these constants must all move together with the
	     * model.
	     */
	    public static final int PRIMER_COLUMN_INDEX = 1;
	    public static final int PROBE_COLUMN_INDEX = 2;
	    public static final int BLAST_COLUMN_INDEX =  3;
	    public static final int SNPSTATUS_COLUMN_INDEX = 4;
	    public static final int PPBLAST_COLUMN_INDEX = 5;
	    public static final int AMPBLAST_COLUMN_INDEX = 6;
	    public static final int PROBEBLAST_COLUMN_INDEX = 7;
	    public static final int DEFINITION_COLUMN_INDEX = 8;
	    public static final int SEQNO_COLUMN_INDEX = 9;
	    public static final int LENGTH_COLUMN_INDEX = 10;
	    public static final int SOURCE_COLUMN_INDEX = 11;
	    public static final int MSEQ_COLUMN_INDEX = 12;
	    public static final int START_FROM_COLUMN_INDEX = 13;
	    public static final int SEQMODE_COLUMN_INDEX = 14;
	    public static final int GNSTATUS_COLUMN_INDEX =15;
	    public static final int SEQSTATUS_COLUMN_INDEX = 16;
	    public static final int AMPPRIMERSEARCHSTATUS_COLUMN_INDEX =17;
	     /**
	      * Positions 18 and 19 each carry two of these names; both names of a pair address the
	      * same cell, so they can only be used with models where that cell means what the caller
	      * expects.
	      */
	     public static final int AMPPRIMERBLASTSEARCHSTATUS_COLUMN_INDEX =18;
	     public static final int CPAMPBLASTSEARCHSTATUS_COLUMN_INDEX =19;
	    public static final int TILINGPRIMERSEARCHSTATUS_COLUMN_INDEX =18;
	    public static final int GENOMEPRIMERSEARCHSTATUS_COLUMN_INDEX=19;
	    public static final int TILINGPROBESEARCHSTATUS_COLUMN_INDEX =20;
	    public static final int GENOMEPROBESEARCHSTATUS_COLUMN_INDEX=21;
	    public static final int PROJECTBLAST_COLUMN_INDEX=22;

	/**
	 * Last genome mode used; -1 until one is set.
	 */
	public static int itsLastGenomeMode   = -1;

	/**
	 * Set-error, overlook, cross homology and BLAST search actions. setAction,
	 * disableCommonActions, updateBlastAction and updateOligoBlastAction all write their enabled
	 * state, so what the user sees depends on which of these ran last.
	 */
	protected Action itsNotMuxErrorResultAction;
	protected Action itsOverLookSnpAction;
	protected Action itsCrossHomologyAction;
	protected Action itsPPairBlastAction;
	protected Action itsAmpliconBlastAction;
	protected Action itsProbeBlastAction;
	protected Action itsASPEBlastAction;
	/** Blast search action for Amplicon primer pair */
	/** Blast search action for Capture probe and Amplicon */
	protected Action itsAmpPrimerBlastAction, itsCaptureProbeAmpBlastAction;

	/**
	 * BLAST detail actions for sequence, primer, amplicon and probe; updateActionState enables
	 * each one only when the matching status cell holds more than one character, and
	 * disableCommonActions turns all four off.
	 */
	protected Action itsBlastDetailSequence;
	protected Action itsBlastDetailPrimer;
	protected Action itsBlastDetailAmplicon;
	protected Action itsBlastDetailProbe;

	/**
	 * Export, overlap and probe actions built in instantiateActionObjects. Menu items, popup items
	 * and toolbar buttons made from one of these instances share its enabled state, so a single
	 * setEnabled call updates every place it appears.
	 */
	private Action itsPrimerExportAction;
	private Action itsOverlappingAction;
	private Action itsProbeSearchAction;
	private Action itsCopyProbe;
	private Action itsAllProbesAction;
	private Action itsProbeStructAction;
	private Action itsProbeExportAction;
	private Action itsMuxExportAction;

	/**
	 * Actions that export BLAST results as XML; they are switched on together for a sequence
	 * selection and off together in disableCommonActions.
	 */
	private Action itsExportSeqBlastXMLAction;
	private Action itsExportPPairBlastXMLAction;
	private Action itsExportAmpBlastXMLAction;
	private Action itsExportProbeBlastXMLAction;
	private Action itsRepeatMaskAction;
	/**
	 * Alternate-set and delete-set actions; only the multiplexed-tab branches of setAction and
	 * updateActionState turn them on.
	 */
	private Action itsAltPPMuxSetAction;
	private Action itsDeleteSetAction;
	
	/**
	 * Preferences action; createToolsMenu adds it to the Tools menu only when OligoApp.OS_NAME is
	 * not 1.
	 */
	private Action itsAppPrefAction;
	/**
	 * Panel of the probe result tab; it wraps the amp primer and capture probe panels that init
	 * builds.
	 */
	PrimerPlexOligoPanel itsPrimerPlexOligoPanel;
	/**
	 * Project save-as action, built from ProjectOpenAction but labelled and placed as save-as in
	 * the File menu; setProjectAction enables it only while a project is open.
	 */
	private Action  itsSaveAsPrjAction;
	
	private Action itsAppColorAction ;

	/**
	 * Managers that own the result table models; init hands their models to the panels, and
	 * clearPreviousResults and clearResultsForSets clear them through these references.
	 */
	ProbeManager itsProbeManager ;
	FlexTagManager itsFlexTagManager;
	CaptureProbeResultsTab itsCaptureProbeManager;
	ASPEManager itsASPEManager;
	/**
	 * Supplies the multiplex set status and set-sequence models and refreshes the set table
	 * whenever the multiplexed side is shown.
	 */
	MultiplexSetActions itsMultiplexManager; 
	/**
	 * Result panel of the first tab while the multiplexed tab is selected; its table is searched
	 * for the row that matches the selected sequence or feature.
	 */
	PPMuxOligoPanel itsPPMuxOligoPanel;
	protected Action itsAddFlexTagAction ;
	protected CaptureProbePanel itsCaptureProbePanel ;

	/**
	 * BLAST panel currently meant for the BLAST tab. It points at itsNonMutantBlastPanel for plain
	 * sequences and at itsMutantBlastPanel for variants; loadSelectedTabResults and
	 * updateBlastPanel reassign it, so a reference taken earlier may name a panel that is no
	 * longer shown.
	 */
	BlastPanel itsBlastPanel;

	/**
	 * Plain BLAST panel made once in init; loadSelectedTabResults() puts it back into the BLAST
	 * slot each time a sequence-side load starts.
	 */
	private BlastPanel itsNonMutantBlastPanel;

	/**
	 * Mutant BLAST panel; updateBlastPanel replaces it with a new instance on every call.
	 */
	private MutantBlastPanel itsMutantBlastPanel;

	public JButton itsViewAllSeqButton;
	public JButton itsViewGenomeAnalysedSeqButton;
	/**
	 * Save-sequence action; on the sequence side setAction enables it only while exactly one
	 * search status row is selected.
	 */
	private Action itsSaveSeqAction;
	private Action itsAlternateResultAction;
	

	// Radio buttons for base grouping and strand
	protected PRadioButtonMenuItem its3GrpRBtn;
	protected PRadioButtonMenuItem its10GrpRBtn;
	protected PRadioButtonMenuItem itsSingleStrndRBtn;
	protected PRadioButtonMenuItem itsDblStrndRBtn;
	
	/**
	 * Toolbar toggle buttons for bases per block and strand; they share BaseGroupAction and
	 * StrandAction with the View menu radio items.
	 */
	JToggleButton itsBaseGroupTlgBtn;
	JToggleButton itsStrandTglBtn;
	
	/**
	 * Actions behind the block and strand controls, built with empty titles;
	 * addSeqViewActionToToolbar sets the visible texts after attaching them.
	 */
	private Action itsStrandAction;
	private Action itsBaseGroupAction;

	/**
	 * Variant table of the selected sequence, shown on the right of the split pane for sequences
	 * with a variant. It stays null until such a sequence is shown, and
	 * updateMutantSeqSearchStatusPanel replaces it with a new panel for each one.
	 */
	MutantSeqSearchStatusPanel itsMutantSeqSearchStatusPanel;
	
	/** flag to prevent resetting of sequence table automatic */
		private boolean isUpdateSeqRowSelection_Automatic = false;

	/**
	 * Constructor for the PPTopFrame object
	 *
	 * @param app the application instance
	 */
	public PPTopFrame(OligoApp app) {

		// Passes the frame icon file name and the help file path to TopFrame before any of this
		// frame's own setup runs.
		super(app, "PrimerPlexIcon.jpg", ADFileBundle.getValue("AD_HELPFILE"));
		
		// Internet settings are loaded from the data folder before menus, toolbar and actions are
		// set up.
		intializeInternetSettings();
		
		// The steps below need the action fields to exist already: setActionToPanels attaches them
		// to panel buttons, the popup builders add them as items and setAction gives them their
		// first enabled state.
		createMenuToolBar();
		setActionToPanels();
		setTableProperties();
		// Attaches a listener holding this frame to the search status table's row selection, after
		// the table properties are set.
		itsSearchStatusTbl.getSelectionModel().addListSelectionListener(new ResultsSelectionListener(this));
		setLayout();
		// Both popup builders empty their popup before filling it, so calling them again later, as
		// updateModeToolbarAndPopup does, does not duplicate items.
		createSeqPopupMenu();
		createMuxSearchStatusPopupMenu();
		// Rewires the first two entries of the primer panel popup to the copy sense and copy
		// antisense actions.
		updatePanelsPopupMenu();
		// Gives every action its first enabled state from whether a project is open and what is
		// selected.
		setAction();
		
		// The divider position for a 0.695 ratio is kept in itsSplitPanePosition; each method that
		// swaps the split pane's right component sets the divider back to this stored value.
		itsSplitPanePosition = DividerRatioUtil.getRatioPosition(0.695,
				true);
		itsSplitPane.setDividerLocation(itsSplitPanePosition);
	}//constructor


	/**
	 * Creates the managers, panels, listeners and radio buttons of the frame.
	 */
	@Override
	protected void init() {

		// TopFrame's init runs before this frame creates its own models, managers and panels.
		super.init();

		// One search status model with no rows yet; the sequence manager wraps it below and the
		// sequence view model is attached to it as a dependant.
		ADSearchStatusModel model = new ADSearchStatusModel(new Vector(),getSearchStatusColNames(),this);

		// Two separate oligo view panels, one for the sequence side and one for the multiplexed
		// result tab; a Swing component can sit in only one parent, so each layout needs its own.
		itsViewOligoPanel =  new ViewOligoPanel();
		itsViewOligoPanelForMultiplexTab =  new ViewOligoPanel();
		// The sequence manager owns the table model that the sequence view panel and the search
		// status panel both show.
		itsSeqManager = new SequenceManager(this ,model,1900);
		itsSeqManager.setViewOligoPanel(itsViewOligoPanel);
		// The same false flag goes to the sequence view panel and both search status panels.
		boolean flag = false;

		// The multiplex manager is created first because the set-sequence panel is built from the
		// manager's sequence model.
		itsMultiplexManager= new MultiplexSetActions(this);
		itsMultiplexManager.setOligoPanel(itsViewOligoPanelForMultiplexTab);
		itsMultiplexSetSeqPanel = new MultiplexSetSeqPanel(itsMultiplexManager.getSeqModel(),getMultiplexSetSeqColNames());
		// Selection changes in the set-sequence table go to a listener that holds this frame.
		MuxSetSelectionListener muxListener = new MuxSetSelectionListener(this);
		(itsMultiplexSetSeqPanel.getTable()).getSelectionModel().addListSelectionListener(muxListener);

		itsPPMuxOligoPanel= new PPMuxOligoPanel();
		itsPPMuxOligoPanel.setTopFrame(this);

		// The sequence view panel shares the sequence manager's table model and sequence list, so
		// it shows the same rows as the search status panel.
		itsSeqViewPanel = new ADSequenceViewPanel(itsSeqManager.getTableModel(),getSeqViewColNames(),
						itsSeqManager.getSequenceList(),flag, this);
		// Widens the definition column to six times the pixel width of its header label in the
		// table's font; a label 70 pixels wide gives a preferred width of 420.
		FontMetrics fm = itsSeqViewPanel.getTable().getFontMetrics(itsSeqViewPanel.getTable().getFont());
		itsSeqViewPanel.getTable().getColumn(MenuBundle.getValue("DEFINITION_LBL")).setPreferredWidth(6*fm.stringWidth(MenuBundle.getValue("DEFINITION_LBL")));
		// The search status panel is built on the same table model; its table becomes
		// itsSearchStatusTbl further down.
		itsSearchStatusPanel = new ADSearchStatusPanel(itsSeqManager.getTableModel(),itsSeqManager.getSequenceList(),flag, this);

		// The multiplex search status panel gets the manager's status model and a fresh empty
		// PDefaultTableModel.
		itsMultiplexSearchStatusPanel = new MultiplexSearchStatusPanel(itsMultiplexManager.getSearchStatusModel(),new PDefaultTableModel(),flag, this);
		MuxSetInfoSelectionListener infoListener = new MuxSetInfoSelectionListener(this);
		(itsMultiplexSearchStatusPanel.getTable()).getSelectionModel().addListSelectionListener(infoListener);

		// Links the sequence view model to the search status model as a dependant model.
		model.addDependantModel(itsSeqViewPanel.getModel());
		
		// Most methods below read itsSearchStatusTbl directly, so it is set here, before the
		// managers and mouse adapters that follow.
		itsSearchStatusTbl = itsSearchStatusPanel.getTable();

		// The multiplex search status table gets its own field; updateActionState reads its
		// selected row and column 2.
		itsMultiplexSearchStatusTable = itsMultiplexSearchStatusPanel.getTable();
		
		//for result jtab which is common for view all seq. is set after selcition view result jtab click
		// so make variable that for result tab common panel variable for Result and space holder
		itsAllSearchStatusPanel = itsSearchStatusPanel;
		
		// Managers are created after the tables exist; each one receives this frame.
		itsPrimerManager = new PrimerSearchManager(this);//common panel primer 

		itsProbeManager = new ProbeManager(this);
		itsFlexTagManager = new FlexTagManager(this);
		itsCaptureProbeManager =  new CaptureProbeResultsTab(this);
		itsASPEManager =  new ASPEManager(this);
		itsBlastManager = new BlastActionHandler(this);//common panel blast
		itsFeatureManager = new SnpSelectionHandler(this);
		
		// Result panels are built from the managers' models, and initTableHeaderRenderer is called
		// right after each construction.
		itsPrimerPanel = new ADPrimerPanel( itsPrimerManager.getModel() ,true);
		itsPrimerPanel.initTableHeaderRenderer();
		// The amp primer panel reads the capture probe manager's primer model;
		// updateOligoBlastAction later checks this panel's row count.
		itsAmpPrimerPanel = new AmpPrimerPanel(itsCaptureProbeManager.getPrimerTableModel());
		itsAmpPrimerPanel.initTableHeaderRenderer();
		itsCaptureProbePanel= new CaptureProbePanel(this,itsCaptureProbeManager.getCaptureModel());
		itsCaptureProbePanel.initTableHeaderRenderer();
		// The plain BLAST panel starts as the shown BLAST panel.
		itsNonMutantBlastPanel = new BlastPanel(itsBlastManager.getBlastModel());
		
		itsBlastPanel = itsNonMutantBlastPanel;


		// The SNP panel and itsPPlexSNPPanel share one SNP model, so rows loaded through the
		// feature manager appear in both.
		itsSnpPanel = new SnpPanel(itsFeatureManager.getSnpModel());
		itsPPlexSNPPanel = new PPlexSnpPanel(itsFeatureManager.getSnpModel(),this);
		itsPPlexMutantPanel = new PPlexMutantPanel(this,itsFeatureManager.getMutantModel());

		// The probe tab's panel wraps the amp primer and capture probe panels built just above.
		itsPrimerPlexOligoPanel= new PrimerPlexOligoPanel(itsAmpPrimerPanel,itsCaptureProbePanel,true);
		
		// The primer manager receives its panel and the feature manager receives the status table
		// it works on.
		itsPrimerManager.setPrimerPanel(itsPrimerPanel);
		itsFeatureManager.setStatusTable(itsSearchStatusTbl);
		
		// Layouts are built only now because setResultViewLayout adds the panels created above as
		// result tabs.
		createSeqViewLayout();
		setResultViewLayout();
		
		// One mouse adapter serves the search status table, the plain BLAST table and the
		// set-sequence table, for clicks and for motion.
		TopFrameTableMouseAdapter tadapter = new TopFrameTableMouseAdapter(this);
		itsSearchStatusTbl.addMouseListener(tadapter);
		itsSearchStatusTbl.addMouseMotionListener(tadapter);
		
		// Only the plain BLAST panel's table gets the adapter here; updateBlastPanel adds
		// listeners to each new mutant BLAST panel it builds.
		itsBlastPanel.getTable().addMouseListener(tadapter);
		itsBlastPanel.getTable().addMouseMotionListener(tadapter);
		
		// Mux set table
		itsMultiplexSetSeqPanel.getTable().addMouseListener(tadapter);
		itsMultiplexSetSeqPanel.getTable().addMouseMotionListener(tadapter);
		
		// The status bar shows the mode image from the start, before any mode switch.
		itsStatusBar.setModeImage(new ImageIcon(itsImageLoader.getResource("PP16x16.jpg")), "");

		// Radio buttons
		itsBaseGroupTlgBtn = new JToggleButton(new ImageIcon(itsImageLoader.getResource("images/Three-Ten.gif")));
		// These icons load through the image loader, like the mode image.
		itsStrandTglBtn = new JToggleButton(new ImageIcon(itsImageLoader.getResource("images/Double.gif")));

		// Radio items for blocks of 10 or 3 bases and for single or double strand; 3 bases and
		// single strand start selected.
		its10GrpRBtn = new PRadioButtonMenuItem("10");
		its3GrpRBtn =  new PRadioButtonMenuItem("3");
		its3GrpRBtn.setSelected(true);
		itsSingleStrndRBtn = new PRadioButtonMenuItem("Single Strand");
		itsDblStrndRBtn = new PRadioButtonMenuItem("Double Strand");
		itsSingleStrndRBtn.setSelected(true);

		// Each ButtonGroup keeps exactly one of its two items selected, so choosing 10 deselects 3
		// and choosing double strand deselects single.
		ButtonGroup baseGroup = new ButtonGroup();
		baseGroup.add(its3GrpRBtn);
		baseGroup.add(its10GrpRBtn);

		ButtonGroup strndGrp = new ButtonGroup();
		strndGrp.add(itsSingleStrndRBtn);
        strndGrp.add(itsDblStrndRBtn);
	}	
	
	/**
	 * Public entry that reloads results for the current search status selection through
	 * showResultsPerSeq().
	 */
	public void updateViewSeqDetails(){
		showResultsPerSeq();
	}

	public int getSelectedMUXSetFeatureNo(){
		// Returns the feature number in column 9 of the selected set-sequence row, or -1 when no
		// row is selected; the cell must hold an Integer or the cast fails.
		int featureNo = -1;
		
		JTable muxSetTbl = itsMultiplexSetSeqPanel.getTable();
		PDefaultTableModel model = (PDefaultTableModel)itsMultiplexSetSeqPanel.getTable().getModel();
		int row = muxSetTbl.getSelectedRow();
		if (row != -1){
			featureNo = ((Integer) model.getValueAt(row, 9)).intValue();
		}
		return featureNo;
	}

	/**
	 * Action performed on changing a tab.
	 *
	 * @param e the change event
	 */
	@Override
	protected void sequenceTabChanged(ChangeEvent e) {

		// The source is the sequence info tab pane whose selected tab changed.
		JTabbedPane pane = ((JTabbedPane) e.getSource());
		itsViewSeqAction.setEnabled(true);

		// Rebuilds the four result tabs for the newly chosen side before anything loads rows into
		// them; this also drops a Sequence View tab added for a variant.
		updateTab();

		// With any search status row selected, the sequence-level actions are turned on; with
		// none, disableCommonActions turns them and every other selection action off.
		if (itsSearchStatusTbl.getSelectedRowCount() != 0) {
			itsSaveSeqAction.setEnabled(true);
			itsSelectAllAction.setEnabled(true);
			
			// Primer and probe export, BLAST XML export, find, view and delete sequence go on for
			// any non-empty sequence selection, whichever side was chosen.
			itsPrimerExportAction.setEnabled(true);
			
			itsProbeExportAction.setEnabled(true);
			
			itsExportSeqBlastXMLAction.setEnabled(true);
			itsExportSeqBlastXMLAction.setEnabled(true);
			itsExportPPairBlastXMLAction.setEnabled(true);
			itsExportAmpBlastXMLAction.setEnabled(true);
			itsExportProbeBlastXMLAction.setEnabled(true);
			itsFindAction.setEnabled(true);
			itsPrimerExportAction.setEnabled(true);
			itsViewSeqAction.setEnabled(true);
			itsDeleteSequenceAction.setEnabled(true);
		}
		else {
			disableCommonActions();
		}

		// tabs other than the result and sequence view tabs show results per mux set
		if (pane.getSelectedIndex() != ColumnIndexes.SEQUENCE_TAB && pane.getSelectedIndex() != 1) {
			// The database is requested and the shared connection checked; while it is closed
			// nothing reloads. Any exception is printed and swallowed, so the menu rebuild and
			// TopFrame's handling below still run.
			try {
				itsApp.getDataBase();
				if (!DataBaseHolder.getInstance().getConnection().isClosed()) {
					// The set table is refreshed before its results are shown, and the BLAST
					// actions then follow the selected set's type.
					itsMultiplexManager.refreshSetTable();
					showResultsPerSet();
					updateBlastAction();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			try {
				itsApp.getDataBase();
				if (!DataBaseHolder.getInstance().getConnection().isClosed()) {
					// The application's isToUpdateSeqView flag decides whether the sequence view
					// markers are reloaded for this selection.
					showResultsPerSeq(getApp().isToUpdateSeqView());
					// The selected row is scrolled into view in the inherited table and in the
					// sequence view table.
					scrollRectVisible();
					updateBlastAction();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// The Analyze menu is rebuilt on each tab change because createAnalyzeMenu picks relaunch
		// or normal labels from the selected tab.
		updateAnalyseMenuBar();
		// TopFrame's handling runs last, after this frame's tabs, actions and menu are updated.
		super.sequenceTabChanged(e);
		
	}//sequenceTabChanged

	public void updateAnalyseMenuBar() {
		// Replaces the menu at position 3, which updateMenuBar fills with Analyze after File, Edit
		// and View; a change to that order would make this replace the wrong menu.
		itsMenuBar.remove(3);
		PMenu analyzeMenu = new PMenu(MenuBundle.getValue("ANALYZE_MENU"));
		analyzeMenu.setMnemonic(KeyEvent.VK_A);
		createAnalyzeMenu(analyzeMenu);
		itsMenuBar.add(analyzeMenu, 3);
	}

	@Override
	protected void instantiateActionObjects() {
		// TopFrame's actions are made first; several of them, such as delete sequence and the
		// primer search, are then replaced here with this frame's own classes and icons.
		super.instantiateActionObjects();
		ImageIcon anIcon = new ImageIcon(itsImageLoader
				.getResource("images/Delete.gif"));
		String aTitle = MenuBundle.getValue("EDIT_DELETE");
		// Delete sequence becomes a SeqDeleteCheckAction in place of the inherited delete action.
		itsDeleteSequenceAction = new SeqDeleteCheckAction(this, aTitle, anIcon);

		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/DeleteMultiplexSet.gif"));
		// Delete set gets its own action and icon so the Edit menu, toolbar and set popup can
		// offer it beside delete sequence.
		aTitle = PPMenuBundle.getValue("SET_DELETE");
		itsDeleteSetAction = new DeleteSetAction(this, aTitle, anIcon);

		aTitle = PPMenuBundle.getValue("APP_PREF_MENU_ITEM_TITLE");
		itsAppPrefAction = new PreferencesAction(this, aTitle);

		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/Primer.gif"));
		aTitle = MenuBundle.getValue("PRIMER_SEARCH");
		// Primer and ASPE search and evaluate actions are rebuilt with this frame's classes and
		// icons.
		itsPrimerSearchAction = new PrimerSearchAction(this, aTitle, anIcon);

		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/EvalPrimer.gif"));
		aTitle = MenuBundle.getValue("MANUAL_PRIMER_SEARCH");
		itsEvaluatePrimerAction = new EvaluatePrimerAction(this, aTitle, anIcon);

		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/ASPE.gif"));
		aTitle = MenuBundle.getValue("OPTION_ASPE_SEARCH_MENUITEM");
		itsASPESearchAction = new ASPESearchAction(this, aTitle, anIcon);

		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/EvalASPE.gif"));
		aTitle = MenuBundle.getValue("OPTION_ASPE_EVAL_MENUITEM");
		itsEvalASPEAction = new EvalASPEAction(this, aTitle, anIcon);

		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/Overlapping.gif"));
		aTitle = "Overlapping Details...";
		itsOverlappingAction = new OverlappingAction(this, aTitle, anIcon);

		// Actions used only on panel buttons get an empty icon; setButtonProperties clears the
		// button icon in any case.
		anIcon = new ImageIcon("");
		aTitle = PPMenuBundle.getValue("ALT_MUX_SET_BTN_LBL");
		itsAltPPMuxSetAction = new AltPPMuxSetAction(this, aTitle, anIcon);

		anIcon = new ImageIcon("");
		aTitle = PPMenuBundle.getValue("ERROR_BTN_LBL");
		itsNotMuxErrorResultAction = new MultiplexVerifyAction(this, aTitle, anIcon);


		String root = System.getProperty("file.separator");

		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/PrimerEx.gif"));
		// Primer export; setAction, sequenceTabChanged and setActionStatus switch it with the
		// sequence selection.
		aTitle = ADMenuBundle.getValue("EXPORT_PRIMER");
		itsPrimerExportAction = new PrimerExportAction(this, aTitle, anIcon);

		// save project as action
		aTitle = ADMenuBundle.getValue("SAVE_PRJ_AS_ACTION");
		// Save-as is built from ProjectOpenAction; the File menu item then sets its own save-as
		// text and icon.
		itsSaveAsPrjAction = new ProjectOpenAction(this, aTitle);

		aTitle = PPMenuBundle.getValue("APP_COL_MENUITEM_LBL");
		itsAppColorAction = new AppColorAction(this, aTitle);

		// Probe search, evaluate and export actions; the three searches appear in the Analyze
		// menu, toolbar and both popups.
		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/CaptureProbe.gif"));
		aTitle = ADMenuBundle.getValue("PROBE_SEARCH");
		itsProbeSearchAction = new ProbeSearchAction(this, aTitle, anIcon);

		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/EvalCaptureProbe.gif"));
		aTitle = ADMenuBundle.getValue("EVAL_CAPTURE_PROBE");
		itsEvaluateCaptureProbeAction = new EvaluateCaptureProbeAction(this, aTitle, anIcon);

		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/CaptureProbeExport.gif"));
		aTitle = ADMenuBundle.getValue("EXPORT_PROBE");
		itsProbeExportAction = new ProbeExportAction(this, aTitle, anIcon);

		// Multiplex export; setAction turns it on only on the multiplexed tab with exactly one
		// selected set.
		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/MultiplexExport.gif"));
		aTitle = ADMenuBundle.getValue("EXPORT_MUX_SET");
		itsMuxExportAction = new MuxExportAction(this, aTitle, anIcon);
		
		// BLAST XML export actions carry no icon; the File menu and popups show them in a nested
		// submenu.
		aTitle = ADMenuBundle.getValue("EXPORT_SEQ_BLAST_XML");
		itsExportSeqBlastXMLAction = new ExportSeqBlastXMLAction(this, aTitle);
		
		aTitle = ADMenuBundle.getValue("EXPORT_PPAIR_BLAST_XML");
		itsExportPPairBlastXMLAction = new ExportPPairBlastXMLAction(this, aTitle);
		
		aTitle = ADMenuBundle.getValue("EXPORT_AMPLICON_BLAST_XML");
		itsExportAmpBlastXMLAction = new ExportAmpBlastXMLAction(this, aTitle);
		
		aTitle = ADMenuBundle.getValue("EXPORT_PROBE_BLAST_XML");
		itsExportProbeBlastXMLAction = new ExportProbeBlastXMLAction(this, aTitle);
		
		aTitle = ADMenuBundle.getValue("COPY_PROBE");
		anIcon = new ImageIcon("");
		// Copy probe uses a NoOpAction; setProbeActions and setActionStatus still switch its
		// enabled state with the other probe actions.
		itsCopyProbe = new NoOpAction(this, aTitle, anIcon);// End of CopyProbe Action
		
		aTitle = ADMenuBundle.getValue("VIEW_SEC_STRUCT_BTN");
		anIcon = new ImageIcon("");
		itsProbeStructAction = new CaptureProbeSelectAction(this, aTitle, anIcon);
		
		aTitle = ADMenuBundle.getValue("ALL_PROBES_BTN");
		anIcon = new ImageIcon("");
		itsAllProbesAction = new AllProbesAction(this, aTitle, anIcon);

		// BLAST search actions; menus, popups and toolbar use these instances, and
		// updateBlastAction and updateOligoBlastAction decide which are on.
		aTitle = ADMenuBundle.getValue("BLAST_ADVANCEBLAST");
		anIcon = new ImageIcon(itsImageLoader.getResource("images/Blast.gif"));
		itsAdvanceBlastAction = new AdvanceBlastAction(this, aTitle, anIcon);
		
		aTitle = ADMenuBundle.getValue("PPAIRBLAST_SEARCH");
		anIcon = new ImageIcon(itsImageLoader.getResource("images/PPBlast.gif"));
		itsPPairBlastAction = new PPairBlastAction(this, aTitle, anIcon);
		
		aTitle = ADMenuBundle.getValue("AMPLICON_BLAST");
		anIcon = new ImageIcon(itsImageLoader.getResource("images/AmpBlast.gif"));
		itsAmpliconBlastAction = new AmpliconBlastAction(this, aTitle, anIcon);
		
		aTitle = ADMenuBundle.getValue("PROBE_BLAST");
		anIcon = new ImageIcon(itsImageLoader.getResource("images/ProbeBlast.gif"));
		itsProbeBlastAction = new ProbeBlastAction(this, aTitle, anIcon);
		
		aTitle = ADMenuBundle.getValue("ASPE_BLAST");
		anIcon = new ImageIcon(itsImageLoader.getResource("images/ProbeBlast.gif"));
		itsASPEBlastAction = new ASPEBlastAction(this, aTitle, anIcon);
		
		aTitle = ADMenuBundle.getValue("AMP_PRIMER_BLAST");
		anIcon = new ImageIcon(itsImageLoader.getResource("images/ProbeBlast.gif"));
		itsAmpPrimerBlastAction = new AmpPrimerBlastAction(this, aTitle, anIcon);
		
		// Add tag; on the multiplexed tab it needs exactly one selected set, and on the sequence
		// side setAction leaves it disabled.
		aTitle = ADMenuBundle.getValue("ADD_TAG_MENUITEM");
		anIcon = new ImageIcon(itsImageLoader.getResource("images/AddTAG.gif"));
		itsAddFlexTagAction = new AddFlexTagAction(this, aTitle, anIcon);
		
		aTitle = ADMenuBundle.getValue("CP_AMP_BLAST");
		anIcon = new ImageIcon(itsImageLoader.getResource("images/ProbeBlast.gif"));
		itsCaptureProbeAmpBlastAction = new CaptureProbeAmpBlastAction(this, aTitle, anIcon);

		aTitle = ADMenuBundle.getValue("CROSS_HOMOLOGY_BTN");
		anIcon = new ImageIcon(itsImageLoader.getResource("images/CrossHomology.gif"));
		itsCrossHomologyAction = new CrossHomologyAction(this, aTitle,anIcon);// End of above
		
		// BLAST detail actions carry no icon; addBlastDetailSubMenu gives only the sequence item
		// an icon.
		aTitle = ADMenuBundle.getValue("AMPLICON_BLAST_DETAIL");
		itsBlastDetailAmplicon = new AmpliconBlastDetailAction(this, aTitle);
		
		aTitle = ADMenuBundle.getValue("PRIMER_BLAST_DETAIL");
		itsBlastDetailPrimer = new PrimerBlastDetailAction(this, aTitle);
		
		aTitle = ADMenuBundle.getValue("PROBE_BLAST_DETAIL");
		itsBlastDetailProbe = new ProbeBlastDetailAction(this, aTitle);
		
		aTitle = ADMenuBundle.getValue("SEQ_BLAST_DETAIL");
		itsBlastDetailSequence = new SequenceBlastDetailAction(this, aTitle);
		
		aTitle = ADMenuBundle.getValue("VIEW_BLASTRESULT");
		itsBlastResultAction = new BlastResultAction(this, aTitle);
		
		// The overlook-SNP action has no title; its state is shown through the feature manager's
		// toggle button.
		aTitle = "";
		itsOverLookSnpAction = new OverLookSnpAction(this, aTitle);
		
		aTitle = ADMenuBundle.getValue("SAVE_SEQ_AS_ACTION");
		itsSaveSeqAction = new SaveSeqAction(this, aTitle, new ImageIcon(
				itsImageLoader.getResource("images/Close.gif")));

		aTitle = ADMenuBundle.getValue("ONLINE_REPEATMASKER");
		anIcon = new ImageIcon("");
		itsRepeatMaskAction = new RepeatMaskerAction(this, aTitle,anIcon);// End of above

		// Find and select all replace the inherited actions with this frame's classes.
		aTitle = MenuBundle.getValue("FIND_MENU_ITEM");
		anIcon = new ImageIcon(itsImageLoader.getResource("Find.gif"));
		itsFindAction = new FindSequenceAction(this, aTitle, anIcon);

		aTitle = MenuBundle.getValue("EDIT_SELECTALL");
		anIcon = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));
		itsSelectAllAction = new SelectAllAction(this, aTitle, anIcon);

		// Copy actions get empty icons, and updatePrimerPanelsPopupMenu clears the popup item
		// icons as well.
		aTitle = MenuBundle.getValue("EDIT_COPY_SENSE_PRIMER");
		anIcon = new ImageIcon("");
		itsCopySense = new CopySenseAction(this, aTitle, anIcon);

		aTitle = MenuBundle.getValue("EDIT_COPY_ANTISENSE_PRIMER");
		anIcon = new ImageIcon("");
		itsCopyAntisense = new CopyAntisenseAction(this, aTitle, anIcon);

		// Alternate result; updateActionState turns it on only for the primer or probe tab with a
		// usable status, or for a set with a non-zero column 2.
		aTitle = PPMenuBundle.getValue("ALT_RESULT_MENU");
		anIcon = new ImageIcon("");
		itsAlternateResultAction = new AlternateResultAction(this, aTitle, anIcon);

		// Block and strand actions are untitled; the toggle buttons and radio items they drive
		// receive their texts in addSeqViewActionToToolbar.
		aTitle = "";
		itsBaseGroupAction = new BaseGroupAction(this, aTitle);

		aTitle = "";
		itsStrandAction = new StrandAction(this, aTitle);

		// The alt primer action drives the primer panel's alternate button, which
		// setActionToPanels relabels.
		aTitle = MenuBundle.getValue("ALLPRIMERS_BTN");
		anIcon = new ImageIcon("");
		itsAltPrimerAction = new AltPrimerAction(this, aTitle, anIcon);

	}
	/**
	 * Builds the File menu in a fixed order: New submenu, Open submenu, save project as, save
	 * sequence as, close project, a separator, the Export submenu, then history items.
	 * updateFileMenu depends on these positions.
	 */
	public void createFileMenu() {
	
		Icon anIcon = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));

		String aTitle = MenuBundle.getValue("NEW_MENU");
		PMenu newProjectMenuItem = new PMenu(aTitle);
		newProjectMenuItem.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/Close.gif")));
		newProjectMenuItem.setMnemonic(KeyEvent.VK_N);

		// The New submenu holds new project on Ctrl+N and add text sequence on Ctrl+E.
		PMenuItem newPrjItem = new PMenuItem(itsNewProjectAction);
		this.setMenuItemProps(newPrjItem, KeyEvent.VK_P, KeyStroke
				.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
		newProjectMenuItem.add(newPrjItem);

		PMenuItem addSeqItem = new PMenuItem(itsAddTxSeqAction);
		this.setMenuItemProps(addSeqItem, KeyEvent.VK_S, KeyStroke.getKeyStroke(
				KeyEvent.VK_E, InputEvent.CTRL_MASK));
		newProjectMenuItem.add(addSeqItem);

		itsFileMenu.add(newProjectMenuItem);

		aTitle = MenuBundle.getValue("OPEN_MENU");
		PMenu openProjectMenuItem = new PMenu(aTitle);
		openProjectMenuItem.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/Close.gif")));
		openProjectMenuItem.setMnemonic(KeyEvent.VK_O);

		// The save-as item is filled in here but added to the File menu itself further down, after
		// the Open submenu.
		PMenuItem openProjectItem = new PMenuItem(itsSaveAsPrjAction);
		openProjectItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		// setText and setIcon after construction override what the action supplies, so the item
		// shows the save-as label and the shared icon.
		openProjectItem.setText(ADMenuBundle.getValue("SAVE_PRJ_AS_ACTION"));
		openProjectItem.setMnemonic(KeyEvent.VK_A);
		// Underlines the character at index 13 of the label instead of the first matching letter;
		// the index must stay within the label's length.
		openProjectItem.setDisplayedMnemonicIndex(13);
		
		PMenuItem saveSeqAsItem = new PMenuItem(itsSaveSeqAction);
		saveSeqAsItem.setIcon(new ImageIcon(itsImageLoader.getResource(
				"images/Close.gif")));
		saveSeqAsItem.setText(ADMenuBundle.getValue(
				"SAVE_SEQ_AS_ACTION"));
		this.setMenuItemProps(saveSeqAsItem, KeyEvent.VK_Q,KeyStroke.getKeyStroke(
				KeyEvent.VK_D, InputEvent.CTRL_MASK));

		// The load-sequence submenu goes inside the Open submenu and holds the local file loader,
		// itsLoadGBSeqAction and itsDBSnpAction on Ctrl+I, Ctrl+G and Ctrl+S.
		PMenu loadSeqItem = new PMenu();
		loadSeqItem.setLabel(MenuBundle.getValue("FILE_LOADSEQUENCES_MENU"));
		loadSeqItem.setMnemonic(KeyEvent.VK_S);
		loadSeqItem.setIcon(anIcon);

		PMenuItem localSeqItem = new PMenuItem(itsLoadLocalSeqAction);
		this.setMenuItemProps(localSeqItem, KeyEvent.VK_F, KeyStroke.getKeyStroke(
				KeyEvent.VK_I, InputEvent.CTRL_MASK));
		loadSeqItem.add(localSeqItem);

		PMenuItem genBankSeqItem = new PMenuItem(itsLoadGBSeqAction);
		this.setMenuItemProps(genBankSeqItem, KeyEvent.VK_E, KeyStroke
				.getKeyStroke(KeyEvent.VK_G,InputEvent.CTRL_MASK));
		loadSeqItem.add(genBankSeqItem);

		PMenuItem dbSnpItem = new PMenuItem(itsDBSnpAction);
		this.setMenuItemProps(dbSnpItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(
				KeyEvent.VK_S, InputEvent.CTRL_MASK));
		loadSeqItem.add(dbSnpItem);

		// Open project on Ctrl+O comes first in the Open submenu, above the load-sequence submenu.
		PMenuItem openPrjItem = new PMenuItem(itsOpenProjectAction);
		this.setMenuItemProps(openPrjItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(
				KeyEvent.VK_O, InputEvent.CTRL_MASK));
		openProjectMenuItem.add(openPrjItem);
		openProjectMenuItem.add(loadSeqItem); 
		itsFileMenu.add(openProjectMenuItem); 
		
		PMenuItem closePrjItem = new PMenuItem(itsCloseProjectAction);
		closePrjItem.setMnemonic(KeyEvent.VK_C);
		closePrjItem.setIcon(new ImageIcon(itsImageLoader.getResource(
				"images/CloseProject.gif")));
		// Save-as items and close project follow, then the separator that updateFileMenu keeps at
		// position 5.
		itsFileMenu.add(openProjectItem);
		itsFileMenu.add(saveSeqAsItem);
		itsFileMenu.add(closePrjItem);
		itsFileMenu.addSeparator();

		/**
		 * Export options
		 */
		PMenu optionOutputMenu = new PMenu(ADMenuBundle.getValue(
				"OPTION_OUTPUT_MENUITEM"));
		optionOutputMenu.setMnemonic(KeyEvent.VK_E);
		optionOutputMenu.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/Close.gif")));

		// Export submenu: primer, probe and multiplex export on Ctrl+Shift+P, R and M. Adding
		// CTRL_MASK and SHIFT_MASK equals or-ing them, since they are distinct bits.
		PMenuItem primerExportItem = new PMenuItem(itsPrimerExportAction);
		this.setMenuItemProps(primerExportItem, KeyEvent.VK_P, KeyStroke
				.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK
						+ InputEvent.SHIFT_MASK));
		optionOutputMenu.add(primerExportItem);

		PMenuItem captureProbeExportItem = new PMenuItem(itsProbeExportAction);
		this.setMenuItemProps(captureProbeExportItem, KeyEvent.VK_R, KeyStroke
				.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK
						+ InputEvent.SHIFT_MASK));
		optionOutputMenu.add(captureProbeExportItem);

		PMenuItem multiplexExportItem = new PMenuItem(itsMuxExportAction);
		this.setMenuItemProps(multiplexExportItem, KeyEvent.VK_M, KeyStroke
				.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK
						+ InputEvent.SHIFT_MASK));
		optionOutputMenu.add(multiplexExportItem);
		
		
		// Nested submenu for BLAST XML exports of sequence, primer pair, amplicon and probe
		// results, bound to Ctrl+Alt+X, I, N and U.
		PMenu blastXMLMenu = new PMenu(ADMenuBundle.getValue(
				"EXPORT_BLASTXML_RESULT"));
		blastXMLMenu.setMnemonic(KeyEvent.VK_B);
		blastXMLMenu.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/Close.gif")));

		PMenuItem exportSeqBlastItem = new PMenuItem(itsExportSeqBlastXMLAction);
		this.setMenuItemProps(exportSeqBlastItem, KeyEvent.VK_S, KeyStroke
				.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK
						+ InputEvent.ALT_MASK));
		
		PMenuItem exportPPairBlastItem = new PMenuItem(itsExportPPairBlastXMLAction);
		this.setMenuItemProps(exportPPairBlastItem, KeyEvent.VK_P, KeyStroke
				.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK
						+ InputEvent.ALT_MASK));
		
		PMenuItem exportAmpliconBlastItem = new PMenuItem(itsExportAmpBlastXMLAction);
		this.setMenuItemProps(exportAmpliconBlastItem, KeyEvent.VK_A, KeyStroke
				.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK
						+ InputEvent.ALT_MASK));
		
		PMenuItem exportProbeBlastItem = new PMenuItem(itsExportProbeBlastXMLAction);
		this.setMenuItemProps(exportProbeBlastItem, KeyEvent.VK_R, KeyStroke
				.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK
						+ InputEvent.ALT_MASK));
		
		blastXMLMenu.add(exportSeqBlastItem);
		blastXMLMenu.add(exportPPairBlastItem);
		blastXMLMenu.add(exportAmpliconBlastItem);
		blastXMLMenu.add(exportProbeBlastItem);
		optionOutputMenu.add(blastXMLMenu);
		
		itsFileMenu.add(optionOutputMenu);

		/**
		 * Add the items in history queue.
		 */
		updateHistoryMenuItems();

	}

	/**
	 * Edit menu: select all on Ctrl+A, delete sequence and delete set on Delete, and find on
	 * Ctrl+F.
	 */
	protected void createEditMenu(PMenu aMenu) {
		
		PMenuItem selectAllItem = new PMenuItem(itsSelectAllAction);
		this.setMenuItemProps(selectAllItem, KeyEvent.VK_A, KeyStroke.getKeyStroke(
				KeyEvent.VK_A, InputEvent.CTRL_MASK));
		aMenu.add(selectAllItem);

		// Both delete items use the Delete key; setAction enables at most one of the two actions,
		// the sequence one on the sequence side and the set one on the multiplexed tab.
		PMenuItem deleteSequenceItem = new PMenuItem(itsDeleteSequenceAction);
		this.setMenuItemProps(deleteSequenceItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(
				KeyEvent.VK_DELETE, 0));
		aMenu.add(deleteSequenceItem);
		PMenuItem deleteSetItem = new PMenuItem(itsDeleteSetAction);
		this.setMenuItemProps(deleteSetItem, KeyEvent.VK_D, KeyStroke.getKeyStroke(
				KeyEvent.VK_DELETE, 0));
		aMenu.add(deleteSetItem);

		PMenuItem findItem = new PMenuItem(itsFindAction);
		this.setMenuItemProps(findItem, KeyEvent.VK_F, KeyStroke.getKeyStroke(
				KeyEvent.VK_F, InputEvent.CTRL_MASK));
		aMenu.add(findItem);
	}

	protected void createViewMenu(PMenu aMenu) {

		// The view-sequence item comes first with Ctrl+Alt+Q, followed by the BLAST detail submenu
		// and cross homology on Ctrl+Alt+H.
		PMenuItem aCaptureProbe = new PMenuItem(itsViewSeqAction);
		aCaptureProbe.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/Close.gif")));
		this.setMenuItemProps(aCaptureProbe, KeyEvent.VK_Q, KeyStroke.getKeyStroke(
				KeyEvent.VK_Q, InputEvent.CTRL_MASK + InputEvent.ALT_MASK));
		aMenu.add(aCaptureProbe);
		aMenu.addSeparator();

		aMenu.add(this.addBlastDetailSubMenu());
		PMenuItem crossHomologySearch = new PMenuItem(itsCrossHomologyAction);
		crossHomologySearch.setIcon(new ImageIcon(itsImageLoader.getResource("images/CrossHomology.gif")));
		this.setMenuItemProps(crossHomologySearch, KeyEvent.VK_H, KeyStroke.getKeyStroke(
				KeyEvent.VK_H, InputEvent.CTRL_MASK + InputEvent.ALT_MASK));
		aMenu.add(crossHomologySearch);
		aMenu.addSeparator();
		
		// The alternate result item sets its own text, mnemonic and icon after taking the action.
		PMenuItem aAlternate = new PMenuItem(itsAlternateResultAction);
		aAlternate.setMnemonic(KeyEvent.VK_A);
		aAlternate.setText(PPMenuBundle.getValue("ALT_RESULT_MENU"));
		aAlternate.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		aMenu.add(aAlternate);
		aMenu.addSeparator();

		// Overlapping details uses Ctrl+Shift+O with L as mnemonic; updateActionState enables it
		// only on the multiplexed tab with a set row selected.
		PMenuItem overlappingDetail = new PMenuItem(itsOverlappingAction);
		this.setMenuItemProps(overlappingDetail, KeyEvent.VK_L, KeyStroke
				.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK
						+ InputEvent.SHIFT_MASK));
		aMenu.add(overlappingDetail);
		aMenu.addSeparator();
	
		
		// The radio items made in init are placed here, so menu and toolbar share their selection
		// through the ButtonGroups.
		PMenu basePerBlock = new PMenu(ADMenuBundle.getValue("BASES_PER_BLOCK"));
		basePerBlock.setMnemonic(KeyEvent.VK_P);
		basePerBlock.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		basePerBlock.add(its3GrpRBtn);
		basePerBlock.add(its10GrpRBtn);
		aMenu.add(basePerBlock);
		
		PMenu strandType = new PMenu(ADMenuBundle.getValue("SEQUENCE_STRAND"));
		strandType.setMnemonic(KeyEvent.VK_E);
		strandType.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		strandType.add(itsSingleStrndRBtn);
		strandType.add(itsDblStrndRBtn);
		aMenu.add(strandType);
		
		aMenu.addSeparator();
		
		// Toolbar and status bar check items are made once and reused, so a View menu rebuilt by
		// updateMenuBar keeps the same items and their state.
		if (itsToolBarChkBox == null) {
			itsToolBarChkBox = new PMenuItem(itsToolBarAction);
			itsToolBarChkBox.setMnemonic(KeyEvent.VK_O);
		}
		aMenu.add(itsToolBarChkBox);
		if (itsStatusBarChkBox == null) {
			itsStatusBarChkBox = new PMenuItem(itsStatusBarAction);
			itsStatusBarChkBox.setMnemonic(KeyEvent.VK_U);
		}
		aMenu.add(itsStatusBarChkBox);
	}

	protected void findSequence(){
		// Only a return of 0 from showDlg goes on; a row of -1 from the dialog means nothing was
		// found and the selection stays.
		FindSequenceDlg fsDlg = new FindSequenceDlg(this, FileBundle.getValue("SEARCH_SEQ_HELP_INDEX"));
		if(fsDlg.showDlg() == 0){
			int selRow = fsDlg.getRowToFind();
			if(selRow > -1){
				// The found row's STATUS_COLUMN cell must hold an Integer for this check.
				int sStatus = ((Integer) itsSearchStatusTbl.getModel().getValueAt(selRow, ColumnIndexes.STATUS_COLUMN))
				.intValue();
				if(sStatus == 1){ // disabled sequence
					JOptionPane.showMessageDialog(this, ADMSGBundle.getValue("DISABLED_SEQ"),
							OligoApp.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				}else{
					// Otherwise the found row becomes the only selection and is scrolled into view
					// in both tables.
					itsSearchStatusTbl.setRowSelectionInterval(selRow, selRow);
					scrollRectVisible();
				}
			}
		}
	}

  // Builds the BLAST detail submenu with its sequence, primer, amplicon and probe items.
  private PMenu addBlastDetailSubMenu() {
    // Each detail item has a mnemonic and a Ctrl+Shift accelerator: S for sequence, Y for primer,
    // C for amplicon and W for probe.
    PMenu lBlastDetailMenu = new PMenu(
        MenuBundle.getValue("VIEW_BLASTRESULT"));
    lBlastDetailMenu.setIcon(new ImageIcon(itsImageLoader.
                                           getResource("images/Close.gif")));
    lBlastDetailMenu.setMnemonic(KeyEvent.VK_B);

    PMenuItem lPMI = new PMenuItem(itsBlastDetailSequence);
    lPMI.setIcon(new ImageIcon(itsImageLoader.
                               getResource("images/Close.gif")));
    lPMI.setMnemonic(KeyEvent.VK_S);
    lPMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
        KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));

    PMenuItem lPrimerPMI = new PMenuItem(itsBlastDetailPrimer);
    lPrimerPMI.setMnemonic(KeyEvent.VK_P);
    lPrimerPMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y,
        KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));

    PMenuItem lAmpliconPMI = new PMenuItem(itsBlastDetailAmplicon);
    lAmpliconPMI.setMnemonic(KeyEvent.VK_A);
    lAmpliconPMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
        KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));

    PMenuItem lProbePMI = new PMenuItem(itsBlastDetailProbe);
    lProbePMI.setMnemonic(KeyEvent.VK_R);
    lProbePMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,
        KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
    lBlastDetailMenu.add(lPMI);
    lBlastDetailMenu.add(lPrimerPMI);
    lBlastDetailMenu.add(lAmpliconPMI);
    lBlastDetailMenu.add(lProbePMI);
    return lBlastDetailMenu;
  }

  /**
   * @param menu the menu that receives the analyze items
   */
  protected void createAnalyzeMenu(PMenu menu) {
    // Search items come first on Ctrl+P, Ctrl+H and Ctrl+R, then the evaluate items on
    // Ctrl+Shift+I, E and B, then add tag and the BLAST submenu.
    PMenu lPM = menu;
    PMenuItem lPrimerSearchPMI = new PMenuItem(itsPrimerSearchAction);
    setMenuItemProps(lPrimerSearchPMI, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.
        VK_P, KeyEvent.CTRL_MASK));
    lPM.add(lPrimerSearchPMI);

    PMenuItem lASPESearchPMI = new PMenuItem(itsASPESearchAction);
    setMenuItemProps(lASPESearchPMI, KeyEvent.VK_A, KeyStroke.getKeyStroke(KeyEvent.
        VK_H, KeyEvent.CTRL_MASK));
    lPM.add(lASPESearchPMI);

    PMenuItem lProbeSearchPMI = new PMenuItem(itsProbeSearchAction);
    setMenuItemProps(lProbeSearchPMI, KeyEvent.VK_C, KeyStroke.getKeyStroke(KeyEvent.
        VK_R, KeyEvent.CTRL_MASK));
    lPM.add(lProbeSearchPMI);

    lPM.addSeparator();

    PMenuItem lPMI = new PMenuItem(itsEvaluatePrimerAction);
    setMenuItemProps(lPMI, KeyEvent.VK_U, KeyStroke.getKeyStroke(KeyEvent.
        VK_I, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
    lPM.add(lPMI);

    lPMI = new PMenuItem(itsEvalASPEAction);
    setMenuItemProps(lPMI, KeyEvent.VK_E,
                     KeyStroke.getKeyStroke(KeyEvent.
        VK_E, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
    lPM.add(lPMI);

    lPMI = new PMenuItem(itsEvaluateCaptureProbeAction);
    setMenuItemProps(lPMI, KeyEvent.VK_R,
                     KeyStroke.getKeyStroke(KeyEvent.
        VK_B, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
    lPM.add(lPMI);
    
    lPM.addSeparator();

    // On the multiplex set tab the three search items read as relaunch items; elsewhere they keep
    // their normal labels. The choice is fixed when the menu is built, which is why
    // sequenceTabChanged rebuilds it.
    if (itsSeqInfoTabPane.getSelectedIndex() == ColumnIndexes.MULTIPLEX_SET_TAB) {
      lPrimerSearchPMI.setLabel(MenuBundle.getValue("RELAUNCH_PRIMER_SEARCH"));
      lASPESearchPMI.setLabel(MenuBundle.getValue("RELAUNCH_OPTION_ASPE_SEARCH_MENUITEM"));
      lProbeSearchPMI.setLabel(ADMenuBundle.getValue("RELAUNCH_PROBE_SEARCH"));
    }
    else {
      lPrimerSearchPMI.setLabel(MenuBundle.getValue("PRIMER_SEARCH"));
      lASPESearchPMI.setLabel(MenuBundle.getValue("OPTION_ASPE_SEARCH_MENUITEM"));
      lProbeSearchPMI.setLabel(ADMenuBundle.getValue("PROBE_SEARCH"));
    }
    
    // Add tag uses Ctrl+T with T as mnemonic.
    lPMI = new PMenuItem(itsAddFlexTagAction);
    setMenuItemProps(lPMI, KeyEvent.VK_T, 
        KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK));
    lPM.add(lPMI);

    lPM.addSeparator();
    lPM.add(addBlastSearchSubMenu());
  }
  
  private PMenu addBlastSearchSubMenu(){
	    // BLAST search submenu: advance BLAST on Ctrl+Alt+S, then primer pair and amplicon on
	    // Ctrl+Alt+P and A, ASPE on Ctrl+Alt+E, and probe, amp primer and capture probe amplicon
	    // on Ctrl+Alt+R, M and C.
	    PMenu lBlastDetailMenu = new PMenu(
	            ADMenuBundle.getValue("BLAST_SEARCH_SUBMENU_LBL"));
	        lBlastDetailMenu.setIcon(new ImageIcon(itsImageLoader.
	                                               getResource("images/Close.gif")));
	        lBlastDetailMenu.setMnemonic(KeyEvent.VK_B);
	        
	        PMenuItem lPMI = new PMenuItem(itsAdvanceBlastAction);
	        lPMI.setIcon(new ImageIcon(itsImageLoader.getResource("images/Blast.gif")));
	        setMenuItemProps(lPMI, KeyEvent.VK_S, KeyStroke.
	                         getKeyStroke(KeyEvent.VK_S, KeyEvent.
	                                      CTRL_MASK | KeyEvent.ALT_MASK));
	        lBlastDetailMenu.add(lPMI);
	        
	        lBlastDetailMenu.addSeparator();
	        
	        lPMI = new PMenuItem(itsPPairBlastAction);
	        lPMI.setIcon(new ImageIcon(itsImageLoader.
	                                   getResource("images/PPBlast.gif")));
	        setMenuItemProps(lPMI, KeyEvent.VK_P, KeyStroke.
	                         getKeyStroke(KeyEvent.VK_P, 
	                                      KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
	        lBlastDetailMenu.add(lPMI);
	        
	        lPMI = new PMenuItem(itsAmpliconBlastAction);
	        lPMI.setIcon(new ImageIcon(itsImageLoader.
	                                   getResource("images/AmpBlast.gif")));
	        setMenuItemProps(lPMI, KeyEvent.VK_A, KeyStroke.
	                         getKeyStroke(KeyEvent.VK_A, KeyEvent.
	                                      CTRL_MASK | KeyEvent.ALT_MASK));
	        lBlastDetailMenu.add(lPMI);
	        
	        lBlastDetailMenu.addSeparator();
	 	       
	        lPMI = new PMenuItem(itsASPEBlastAction);
	        lPMI.setIcon(new ImageIcon(itsImageLoader.
	                                   getResource("images/ProbeBlast.gif")));
	        setMenuItemProps(lPMI, KeyEvent.VK_E, KeyStroke.
	                         getKeyStroke(KeyEvent.VK_E, KeyEvent.
	                                      CTRL_MASK | KeyEvent.ALT_MASK));        
	        lBlastDetailMenu.add(lPMI);
	        
	        lBlastDetailMenu.addSeparator();
	 	       
	        lPMI = new PMenuItem(itsProbeBlastAction);
	        lPMI.setIcon(new ImageIcon(itsImageLoader.
	                                   getResource("images/ProbeBlast.gif")));
	        setMenuItemProps(lPMI, KeyEvent.VK_R, KeyStroke.
	                         getKeyStroke(KeyEvent.VK_R, KeyEvent.
	                                      CTRL_MASK | KeyEvent.ALT_MASK));        
	        lBlastDetailMenu.add(lPMI);
	        
	        lPMI = new PMenuItem(itsAmpPrimerBlastAction);
	        lPMI.setIcon(new ImageIcon(itsImageLoader.
	                                   getResource("images/ProbeBlast.gif")));
	        setMenuItemProps(lPMI, KeyEvent.VK_M, KeyStroke.
	                         getKeyStroke(KeyEvent.VK_M, KeyEvent.
	                                      CTRL_MASK | KeyEvent.ALT_MASK));        
	               lBlastDetailMenu.add(lPMI);
	               
	        lPMI = new PMenuItem(itsCaptureProbeAmpBlastAction);
	        lPMI.setIcon(new ImageIcon(itsImageLoader.
	                                   getResource("images/ProbeBlast.gif")));
	        setMenuItemProps(lPMI, KeyEvent.VK_C, KeyStroke.
	                         getKeyStroke(KeyEvent.VK_C, KeyEvent.
	                                      CTRL_MASK | KeyEvent.ALT_MASK));        
	               lBlastDetailMenu.add(lPMI);
	               
	        return lBlastDetailMenu;
	  }

  @Override
  protected void createToolsMenu(PMenu menu) {
    // TopFrame's tools entries come first; the preferences entry follows a separator only when
    // OligoApp.OS_NAME is not 1.
    super.createToolsMenu(menu);
    if (OligoApp.OS_NAME != 1) {
      menu.addSeparator();
      PMenuItem lPMI = new PMenuItem(itsAppPrefAction);
      lPMI.setMnemonic(KeyEvent.VK_A);
      menu.add(lPMI);
    }
  }
  	  
  // Rebuilds the file menu from its first five entries and the seventh,
  // with a separator in place of the sixth.
  public void updateFileMenu () {
		// With createFileMenu's order, positions 0 to 4 are New, Open, save project as, save
		// sequence as and close project, 5 is the separator and 6 the Export submenu; the history
		// items after them are dropped by removeAll and built again by updateHistoryMenuItems.
		Component FileSaveAndExit = itsFileMenu.getMenuComponent(0);
	    Component FileRefresh = itsFileMenu.getMenuComponent(1);
	    Component FileLogOnAndLoad = itsFileMenu.getMenuComponent(2);
	    Component fileSQC = itsFileMenu.getMenuComponent(3);
	    Component fileMG = itsFileMenu.getMenuComponent(4);
	    Component fileInstall = itsFileMenu.getMenuComponent(6);
	    itsFileMenu.removeAll();
		itsFileMenu.add(FileSaveAndExit);
	    itsFileMenu.add(FileRefresh);
	    itsFileMenu.add(FileLogOnAndLoad);
	    itsFileMenu.add(fileSQC);
	    itsFileMenu.add(fileMG);
	    itsFileMenu.addSeparator();
	    itsFileMenu.add(fileInstall);
		updateHistoryMenuItems();
	}
  
  protected void createToolBar() {
    // Toolbar groups, divided by makeSeparator labels: project and loading, delete and find,
    // exports, searches, evaluate and add tag, BLAST and cross homology, SNP add and delete, then
    // the block and strand toggles. mouseEnteredOnToolbarButton matches these tooltips by text, so
    // a changed tooltip key must be changed there too.
    JButton lTB = itsToolBar.add(itsNewProjectAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_FILE_NEWPROJECT"));

    lTB = itsToolBar.add(itsAddTxSeqAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_ADD_TEXT_SEQ"));

    lTB = itsToolBar.add(itsOpenProjectAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_FILE_OPENPROJECT"));

    lTB = itsToolBar.add(itsLoadLocalSeqAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_FILE_LOADSEQUENCE_LOCALDISK"));

    lTB = itsToolBar.add(itsLoadGBSeqAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_FILE_LOADSEQUENCE_GENBANK"));

    lTB = itsToolBar.add(itsDBSnpAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MenuBundle.getValue("DBSNP_TOOLTIP"));

    itsToolBar.add(makeSeparator());

    // Delete sequence and delete set both sit on the toolbar; setAction keeps at most one of them
    // enabled.
    lTB = itsToolBar.add(itsDeleteSequenceAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_EDIT_DELETE"));
    
    lTB = itsToolBar.add(itsDeleteSetAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_EDIT_DELETE_SET"));
    
    lTB = itsToolBar.add(itsFindAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_FIND"));

    itsToolBar.add(makeSeparator());

    lTB = itsToolBar.add(itsPrimerExportAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, ADMSGBundle.
                      getValue("TOOLTIP_PRIMER_EXPORT"));
    
    lTB = itsToolBar.add(itsProbeExportAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, ADMSGBundle.
                      getValue("TOOLTIP_PROBE_EXPORT"));

    lTB = itsToolBar.add(itsMuxExportAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, ADMSGBundle.
                      getValue("TOOLTIP_MUX_EXPORT"));
    itsToolBar.add(makeSeparator());
    
    lTB = itsToolBar.add(itsPrimerSearchAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_PRIMER_SEARCH"));

    lTB = itsToolBar.add(itsASPESearchAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_ASPE"));
    
    lTB = itsToolBar.add(itsProbeSearchAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, ADMSGBundle.
                      getValue("TOOLTIP_PROBE_SEARCH"));
    itsToolBar.add(makeSeparator());

    lTB = itsToolBar.add(itsEvaluatePrimerAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_ADD_PRIMER"));

    lTB = itsToolBar.add(itsEvalASPEAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_ADD_ASPE"));
    
    lTB = itsToolBar.add(itsEvaluateCaptureProbeAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_ADD_PROBE"));
    
    lTB = itsToolBar.add(itsAddFlexTagAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
            getValue("TOOLTIP_ADD_TAG"));
    
    itsToolBar.add(makeSeparator());

    lTB = itsToolBar.add(itsAdvanceBlastAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_BLAST_SEARCH"));

    lTB = itsToolBar.add(itsCrossHomologyAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, ADMSGBundle.
                      getValue("TOOLTIP_CROSS_HOMOLOGY"));

    itsToolBar.add(makeSeparator());

    // SNP add and delete buttons, then the sequence view toggles, close the main groups.
    addSNPActionToToolbar();

    itsToolBar.add(makeSeparator());
    
    addSeqViewActionToToolbar();
    
    itsToolBar.addSeparator();

    // The help menu is built here as well; createHelpMenu returns null after an exception, and a
    // plain HelpMenu without tutorial then takes its place.
    HelpMenu itsHelpMenu = createHelpMenu();
    if (itsHelpMenu == null) {
      itsHelpMenu = new HelpMenu(this, MenuBundle.getValue("HELP_MENU"), true);
    }
    createHelp(itsHelpMenu);
  }

  private void addSNPActionToToolbar() {
    // Add and delete mutation buttons; their tooltips map to status bar messages in
    // mouseEnteredOnToolbarButton.
    JButton lTB = itsToolBar.add(itsAddSNPAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, ADMSGBundle.
                      getValue("TOOLTIP_ADD_MUTATION"));
    lTB = itsToolBar.add(itsDeleteSNPAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_DELETE_MUTATION"));
  }

  private void updatePanelsPopupMenu() {
    // Only the primer panel's popup is rewired.
    updatePrimerPanelsPopupMenu(itsPrimerPanel);
  }

  protected void updatePrimerPanelsPopupMenu(PrimerPanel lPP) {
    // The popup must hold at least two items: item 0 becomes copy sense and item 1 copy antisense.
    // Text and icon are set after setAction because setAction configures the item from the
    // action's own values.
    MenuElement[] lSubElements = lPP.getPopupenu().getSubElements();
    JMenuItem lJMI = (JMenuItem) lSubElements[0];
    lJMI.setAction(itsCopySense);
    lJMI.setText(ADMenuBundle.getValue("POPUP_COPY_SENSE_PRIMER"));
    lJMI.setIcon(null);

    lJMI = (JMenuItem) lSubElements[1];
    lJMI.setAction(itsCopyAntisense);
    lJMI.setText(ADMenuBundle.getValue("POPUP_COPY_ANTISENSE_PRIMER"));
    lJMI.setIcon(null);
  }

  private void createSeqPopupMenu() {
    ImageIcon lSubMenuIcon = new ImageIcon(itsImageLoader.
        getResource("images/Close.gif"));

    // The popup is emptied first so each call rebuilds it from scratch.
    JPopupMenu lSeqViewPanelPM = itsSeqViewPanel.
                                 getPopupenu();
    lSeqViewPanelPM.removeAll();

    // Entries: select all, delete sequence and find, then the three searches, then the three
    // evaluate items, each showing the same key strokes as in the menu bar.
    PMenuItem lPmi = new PMenuItem(itsSelectAllAction);
    lPmi.setAccelerator(KeyStroke.
                        getKeyStroke(KeyEvent.VK_A,
                                     KeyEvent.CTRL_MASK));
    lSeqViewPanelPM.add(lPmi);

    lPmi = new PMenuItem(itsDeleteSequenceAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke
                        (KeyEvent.VK_DELETE, 0));
    lSeqViewPanelPM.add(lPmi);

    lPmi = new PMenuItem(itsFindAction);
    lPmi.setAccelerator(KeyStroke.
                        getKeyStroke(KeyEvent.VK_F,
                                     KeyEvent.CTRL_MASK));
    lSeqViewPanelPM.add(lPmi);
    lSeqViewPanelPM.addSeparator();

    lPmi = new PMenuItem(itsPrimerSearchAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
        VK_P, KeyEvent.CTRL_MASK));
    lSeqViewPanelPM.add(lPmi);

    lPmi = new PMenuItem(itsASPESearchAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
        VK_H, KeyEvent.CTRL_MASK));
    lSeqViewPanelPM.add(lPmi);
    
    lPmi = new PMenuItem(itsProbeSearchAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
        VK_R, KeyEvent.CTRL_MASK));
    lSeqViewPanelPM.add(lPmi);

    lSeqViewPanelPM.addSeparator();

    lPmi = new PMenuItem(itsEvaluatePrimerAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
        VK_I, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
    lPmi.setMnemonic(KeyEvent.VK_U);
    lSeqViewPanelPM.add(lPmi);

    lPmi = new PMenuItem(itsEvalASPEAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
        VK_E, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
    lSeqViewPanelPM.add(lPmi);
    
    lPmi = new PMenuItem(itsEvaluateCaptureProbeAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
        VK_B, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
    lSeqViewPanelPM.add(lPmi);

    lSeqViewPanelPM.addSeparator();
    
    // BLAST search submenu with the same items and keys as addBlastSearchSubMenu, using the shared
    // submenu icon.
    PMenu lBlastDetailMenu = new PMenu(
            ADMenuBundle.getValue("BLAST_SEARCH_SUBMENU_LBL"));
        lBlastDetailMenu.setIcon(lSubMenuIcon);

        PMenuItem lPMI = new PMenuItem(itsAdvanceBlastAction);
        lPMI.setAccelerator(KeyStroke.
                            getKeyStroke(KeyEvent.VK_S,
                                         KeyEvent.CTRL_MASK | KeyEvent.
                                         ALT_MASK));
        lBlastDetailMenu.add(lPMI);

        lBlastDetailMenu.addSeparator();

        lPMI = new PMenuItem(itsPPairBlastAction);
        lPMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
            KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
        lBlastDetailMenu.add(lPMI);

        lPMI = new PMenuItem(itsAmpliconBlastAction);
        lPMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,
            KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
        lBlastDetailMenu.add(lPMI);
        lBlastDetailMenu.addSeparator();
        
        lPMI = new PMenuItem(itsASPEBlastAction);
        lPMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
            KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));        
        lBlastDetailMenu.add(lPMI);
        
        lBlastDetailMenu.addSeparator();
        
        lPMI = new PMenuItem(itsProbeBlastAction);
        lPMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,
            KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));        
        lBlastDetailMenu.add(lPMI);
        
        lPMI = new PMenuItem(itsAmpPrimerBlastAction);
        lPMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M,
            KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));        
        lBlastDetailMenu.add(lPMI);
        
        lPMI = new PMenuItem(itsCaptureProbeAmpBlastAction);
        lPMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
            KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));        
        lBlastDetailMenu.add(lPMI);

        lSeqViewPanelPM.add(lBlastDetailMenu);
        lSeqViewPanelPM.addSeparator();


    // Mutation submenu with add and delete SNP on Ctrl+Shift+N and D.
    PMenu lMutationMenu = new PMenu(MenuBundle.getValue("SNP_MENU"));
    lMutationMenu.setIcon(lSubMenuIcon);

    lPmi = new PMenuItem(itsAddSNPAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
                                               VK_N, KeyEvent.SHIFT_MASK |
                                               KeyEvent.CTRL_MASK));
    lMutationMenu.add(lPmi);

    lPmi = new PMenuItem(itsDeleteSNPAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
        VK_D, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
    lMutationMenu.add(lPmi);

    lSeqViewPanelPM.add(lMutationMenu);
    lSeqViewPanelPM.addSeparator();

    // Output submenu holds primer and probe export and a BLAST XML submenu; multiplex export is
    // left out of this sequence popup.
    PMenu itsOutputMenu = new PMenu(ADMenuBundle.
                                    getValue("OPTION_OUTPUT_MENUITEM"));
    itsOutputMenu.setIcon(lSubMenuIcon);

    lPmi = new PMenuItem(itsPrimerExportAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
        VK_P, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
    itsOutputMenu.add(lPmi);

    lPmi = new PMenuItem(itsProbeExportAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
        VK_R, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
    itsOutputMenu.add(lPmi);

    PMenu itsExportBLASTXMLMenu = new PMenu(ADMenuBundle.
                                    getValue("EXPORT_BLASTXML_RESULT"));
    itsExportBLASTXMLMenu.setMnemonic(KeyEvent.VK_B);
    itsExportBLASTXMLMenu.setIcon(new ImageIcon(itsImageLoader.
                                        getResource("images/Close.gif")));
    // XML items: sequence, primer pair, amplicon and probe on Ctrl+Alt+X, I, N and U, with
    // mnemonics E, I, N and R.
    PMenuItem lSeqXMLPMI = new PMenuItem(itsExportSeqBlastXMLAction);
    setMenuItemProps(lSeqXMLPMI, KeyEvent.VK_E, KeyStroke.
             getKeyStroke(KeyEvent.VK_X, KeyEvent.
                          CTRL_MASK | KeyEvent.ALT_MASK));

    PMenuItem lPPairXMLPMI = new PMenuItem(itsExportPPairBlastXMLAction);
    setMenuItemProps(lPPairXMLPMI, KeyEvent.VK_I, KeyStroke.
             getKeyStroke(KeyEvent.VK_I, KeyEvent.
                          CTRL_MASK | KeyEvent.ALT_MASK));
    
    PMenuItem lAmpXMLPMI = new PMenuItem(itsExportAmpBlastXMLAction);
    setMenuItemProps(lAmpXMLPMI, KeyEvent.VK_N, KeyStroke.
             getKeyStroke(KeyEvent.VK_N, KeyEvent.
                          CTRL_MASK | KeyEvent.ALT_MASK));
    
    PMenuItem lProbeXMLPMI = new PMenuItem(itsExportProbeBlastXMLAction);
    setMenuItemProps(lProbeXMLPMI, KeyEvent.VK_R, KeyStroke.
             getKeyStroke(KeyEvent.VK_U, KeyEvent.
                          CTRL_MASK | KeyEvent.ALT_MASK));
    
    itsExportBLASTXMLMenu.add(lSeqXMLPMI);
    itsExportBLASTXMLMenu.add(lPPairXMLPMI);
    itsExportBLASTXMLMenu.add(lAmpXMLPMI);
    itsExportBLASTXMLMenu.add(lProbeXMLPMI);
    itsOutputMenu.add(itsExportBLASTXMLMenu);
    lSeqViewPanelPM.add(itsOutputMenu);
  }

    public void createMuxSearchStatusPopupMenu() {
        // Popup for the multiplex search status table, emptied first so repeated calls rebuild it.
        Icon menuIcon = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));
        JPopupMenu multiPopup = itsMultiplexSearchStatusPanel.getPopupenu();
        multiPopup.removeAll();

        PMenuItem menuItemselectAll = new PMenuItem(itsSelectAllAction);
        menuItemselectAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
        multiPopup.add(menuItemselectAll);

        // Delete in this popup removes sets, not sequences.
        PMenuItem menuItemDelete = new PMenuItem(itsDeleteSetAction);
        menuItemDelete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        multiPopup.add(menuItemDelete);

        multiPopup.addSeparator();

        // The three searches carry the same Ctrl+P, Ctrl+H and Ctrl+R strokes as elsewhere.
        PMenuItem itsMenuItemPrimerSearch = new PMenuItem(itsPrimerSearchAction);
        itsMenuItemPrimerSearch.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
        multiPopup.add(itsMenuItemPrimerSearch);

        PMenuItem itsMenuItemASPE = new PMenuItem(itsASPESearchAction);
        itsMenuItemASPE.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));
        multiPopup.add(itsMenuItemASPE);

        PMenuItem itsMenuItemProbeSearch = new PMenuItem(itsProbeSearchAction);
        itsMenuItemProbeSearch.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
        multiPopup.add(itsMenuItemProbeSearch);

        // BLAST submenu for sets, without an advance BLAST item. The ActionEvent masks used here
        // hold the same bit values as the InputEvent masks used elsewhere.
        PMenu blastSubMenu = new PMenu(ADMenuBundle.getValue("BLAST_SEARCH_SUBMENU_LBL"));
        blastSubMenu.setIcon(menuIcon);

        PMenuItem itsMenuItemPPairBlast = new PMenuItem(itsPPairBlastAction);
        itsMenuItemPPairBlast.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
            ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        blastSubMenu.add(itsMenuItemPPairBlast);

        PMenuItem itsMenuItemAmplicomBlast = new PMenuItem(itsAmpliconBlastAction);
        itsMenuItemAmplicomBlast.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,
            ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        blastSubMenu.add(itsMenuItemAmplicomBlast);

        blastSubMenu.addSeparator();

        PMenuItem menuItemASPEBlast = new PMenuItem(itsASPEBlastAction);
        menuItemASPEBlast.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
            ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        blastSubMenu.add(menuItemASPEBlast);

        blastSubMenu.addSeparator();

        PMenuItem menuItemProbeBlast = new PMenuItem(itsProbeBlastAction);
        menuItemProbeBlast.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,
            ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        blastSubMenu.add(menuItemProbeBlast);

        PMenuItem menuItemAmpPrimerBlast = new PMenuItem(itsAmpPrimerBlastAction);
        menuItemAmpPrimerBlast.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M,
            ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        blastSubMenu.add(menuItemAmpPrimerBlast);

        PMenuItem menuItemCaptureBlast = new PMenuItem(itsCaptureProbeAmpBlastAction);
        menuItemCaptureBlast.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
            ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        blastSubMenu.add(menuItemCaptureBlast);
        multiPopup.add(blastSubMenu);

        multiPopup.addSeparator();

        // Output submenu with multiplex export on Ctrl+Shift+M and the four BLAST XML exports.
        PMenu outputSubmenu = new PMenu(ADMenuBundle.getValue("OPTION_OUTPUT_MENUITEM"));
        outputSubmenu.setIcon(menuIcon);


        PMenuItem menuItemMuxExport = new PMenuItem(itsMuxExportAction);
        menuItemMuxExport.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M,
            InputEvent.SHIFT_MASK + InputEvent.CTRL_MASK));
        outputSubmenu.add(menuItemMuxExport);

        PMenu blastXMLSubMenu = new PMenu(ADMenuBundle.getValue("EXPORT_BLASTXML_RESULT"));
        blastXMLSubMenu.setMnemonic(KeyEvent.VK_B);
        blastXMLSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
        PMenuItem menuItemExportSeqBlastXMLResult = new PMenuItem(itsExportSeqBlastXMLAction);
        setMenuItemProps(menuItemExportSeqBlastXMLResult, KeyEvent.VK_E, KeyStroke.getKeyStroke(KeyEvent.VK_X,
                                                                 ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        PMenuItem menuItemExportPPairBlastXMLResult = new PMenuItem(itsExportPPairBlastXMLAction);
        setMenuItemProps(menuItemExportPPairBlastXMLResult, KeyEvent.VK_I, KeyStroke.getKeyStroke(KeyEvent.VK_I,
                                                                 ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        PMenuItem menuItemExportAmpBlastXMLResult = new PMenuItem(itsExportAmpBlastXMLAction);
        setMenuItemProps(menuItemExportAmpBlastXMLResult, KeyEvent.VK_N, KeyStroke.getKeyStroke(KeyEvent.VK_N,
                                                                 ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        PMenuItem menuItemExportProbeBlastXMLResult = new PMenuItem(itsExportProbeBlastXMLAction);
        setMenuItemProps(menuItemExportProbeBlastXMLResult, KeyEvent.VK_R, KeyStroke.getKeyStroke(KeyEvent.VK_U,
                                                                 ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        blastXMLSubMenu.add(menuItemExportSeqBlastXMLResult);
        blastXMLSubMenu.add(menuItemExportPPairBlastXMLResult);
        blastXMLSubMenu.add(menuItemExportAmpBlastXMLResult);
        blastXMLSubMenu.add(menuItemExportProbeBlastXMLResult);
        outputSubmenu.add(blastXMLSubMenu);

        multiPopup.add(outputSubmenu);

    }


    private void setActionToPanels() {
        Dimension dim = (new JButton(MenuBundle.getValue("ALLPRIMERS_BTN") + " ")).getPreferredSize();
        // Each panel button first takes its action and then has its label and mnemonic replaced,
        // because setAction sets text and mnemonic from the action.
        JButton altBtn = itsPrimerPanel.getAlternateBtn();
        altBtn.setAction(itsAltPrimerAction);
        setButtonProperties(altBtn, PPMenuBundle.getValue("ALT_PRIMER_BTN_LBL"), KeyEvent.VK_P, dim);

        // The primer panel's structure button runs the inherited itsPrimerSecStructAction.
        JButton viewStructBtn = itsPrimerPanel.getSecStructBtn();
        viewStructBtn.setAction(itsPrimerSecStructAction);
        setButtonProperties(viewStructBtn, ADMenuBundle.getValue("VIEW_SEC_STRUCT_BTN"), KeyEvent.VK_S, dim);

        // The probe panel's alternate button runs the capture probe select action under an
        // alternate-probe label.
        JButton probbeAltBtn = (itsPrimerPlexOligoPanel.getAltProbeBtn());
        probbeAltBtn.setAction(itsProbeStructAction);
        setButtonProperties(probbeAltBtn, PPMenuBundle.getValue("ALT_PROBE_BTN_LBL"), KeyEvent.VK_R, dim);

        // The mux result panel's alternate-set and error buttons run the alternate set and
        // set-error actions.
        JButton altSetBtn = itsPPMuxOligoPanel.getAltSetBtn();
        altSetBtn.setAction(itsAltPPMuxSetAction);
        setButtonProperties(altSetBtn, PPMenuBundle.getValue("ALT_MUX_SET_BTN_LBL"), KeyEvent.VK_M, dim);

        JButton errorSetBtn = itsPPMuxOligoPanel.getErrorSetBtn();
        errorSetBtn.setAction(itsNotMuxErrorResultAction);
        setButtonProperties(errorSetBtn, PPMenuBundle.getValue("ERROR_BTN_LBL"), KeyEvent.VK_E, dim);

        // The BLAST panel's detail button runs cross homology; updateBlastPanel wires each mutant
        // panel's button the same way.
        JButton blastDetailJButton = itsBlastPanel.getBlastDetailBtn();
        blastDetailJButton.setAction(itsCrossHomologyAction);
        setButtonProperties(blastDetailJButton, ADMenuBundle.getValue("CROSS_HOMOLOGY_BTN"), KeyEvent.VK_C, dim);

        // The feature manager is initialised before its overlook button and feature panel are
        // fetched.
        itsFeatureManager.init();
        // Hovering the overlook button reports to the status bar through a mouse adapter.
        itsFeatureManager.getOverlookSnpBtn().addMouseListener(new StatusBarMouseAdapter(this));
        // The feature panel receives three images, all the same mutation icon.
        Icon[] arrow = {new ImageIcon(itsImageLoader.getResource("images/SelectMutation.gif")),
                        new ImageIcon(itsImageLoader.getResource("images/SelectMutation.gif")),
                        new ImageIcon(itsImageLoader.getResource("images/SelectMutation.gif"))};

        itsFeatureManager.getFeaturePanel().setImageArr(arrow);
    }

    @Override
    public void setAction(){
        // Load and project actions follow SqlSession.projectOpen on every call, before the
        // selection-dependent part.
        setProjectAction();
        if (SqlSession.projectOpen) {
            // Multiplexed tab, found by its title: sequence editing, SNP and advance BLAST actions
            // go off, and the rest depends on the set table's rows and selection.
            if (itsSeqInfoTabPane.getSelectedIndex() == itsSeqInfoTabPane.indexOfTab(MenuBundle.
                getValue("MULTIPLEXED_TAB"))) {
                itsDeleteSequenceAction.setEnabled(false);
                itsFindAction.setEnabled(false);
                itsSaveSeqAction.setEnabled(false);

                itsAddSNPAction.setEnabled(false);
                itsDeleteSNPAction.setEnabled(false);
                itsAdvanceBlastAction.setEnabled(false);
                disableOverlookSnpAction();

                itsProbeSearchAction.setEnabled(true);
                itsPrimerSearchAction.setEnabled(true);

                itsProbeExportAction.setEnabled(false);
                itsPrimerExportAction.setEnabled(false);

                // With rows but no selected set, disableCommonActions turns everything off, select
                // all included; with no rows at all select all is turned off as well.
                if (itsMultiplexSearchStatusPanel.getTable().getRowCount() > 0) {
                    itsSelectAllAction.setEnabled(true);
                    if (itsMultiplexSearchStatusPanel.getTable().getSelectedRowCount() > 0) {
                        itsViewSeqAction.setEnabled(true);
                        itsASPESearchAction.setEnabled(true);

                        itsMuxExportAction.setEnabled(true);
                        itsDeleteSetAction.setEnabled(true);

                        // Searches, multiplex export and add tag need exactly one selected set;
                        // with two or more they go off, ASPE evaluation too, while view, delete
                        // set and the block and strand actions stay on.
                        if (itsMultiplexSearchStatusPanel.getTable().getSelectedRowCount() == 1) {
                            itsProbeSearchAction.setEnabled(true);
                            itsPrimerSearchAction.setEnabled(true);
                            itsASPESearchAction.setEnabled(true);

                            itsMuxExportAction.setEnabled(true);
                            itsAddFlexTagAction.setEnabled(true);

                        } else {
                            itsProbeSearchAction.setEnabled(false);
                            itsPrimerSearchAction.setEnabled(false);
                            itsASPESearchAction.setEnabled(false);
                            itsEvalASPEAction.setEnabled(false);

                            itsMuxExportAction.setEnabled(false);
                            itsAddFlexTagAction.setEnabled(false);

                        }
                        itsBaseGroupAction.setEnabled(true);
                        itsStrandAction.setEnabled(true);

                        // The BLAST actions are then narrowed to those that fit the first selected
                        // set's type.
                        updateBlastAction();
                    }
                    else
                        disableCommonActions();
                }
                else {
                    itsSelectAllAction.setEnabled(false);
                    disableCommonActions();

                }
            } else {
                // Sequence side: actions need rows in the search status table and at least one
                // selected row; save sequence needs exactly one.
                if (itsSearchStatusTbl.getRowCount() > 0) {
                    itsSelectAllAction.setEnabled(true);
                    if (itsSearchStatusTbl.getSelectedRowCount() > 0) {
                        if (itsSearchStatusTbl.getSelectedRowCount() == 1) {
                            itsSaveSeqAction.setEnabled(true);
                        }
                        else {
                            itsSaveSeqAction.setEnabled(false);
                        }

                        itsDeleteSequenceAction.setEnabled(true);

                        itsFindAction.setEnabled(true);

                        // View, exports, searches, evaluation, add SNP and all BLAST searches go
                        // on for any sequence selection.
                        itsViewSeqAction.setEnabled(true);

                        itsProbeExportAction.setEnabled(true);
                        itsPrimerExportAction.setEnabled(true);

                        itsPrimerSearchAction.setEnabled(true);
                        itsProbeSearchAction.setEnabled(true);

                        itsAddFlexTagAction.setEnabled(true);
                        itsEvaluatePrimerAction.setEnabled(true);
                        itsEvaluateCaptureProbeAction.setEnabled(true);

                        if (itsSearchStatusTbl.getSelectedRowCount() > 0) {
                            itsASPESearchAction.setEnabled(true);
                            itsEvalASPEAction.setEnabled(true);

                        } else {
                            itsASPESearchAction.setEnabled(false);
                            itsEvalASPEAction.setEnabled(false);

                        }

                        itsASPESearchAction.setEnabled(true);

                        itsAddSNPAction.setEnabled(true);

                        itsAdvanceBlastAction.setEnabled(true);

                        itsPPairBlastAction.setEnabled(true);
                        itsAmpliconBlastAction.setEnabled(true);
                        itsProbeBlastAction.setEnabled(true);
                        itsCaptureProbeAmpBlastAction.setEnabled(true);
                        itsAmpPrimerBlastAction.setEnabled(true);

                        // updateOligoBlastAction then revises the primer pair, amplicon, probe,
                        // capture probe amplicon and amp primer BLAST actions from the selected
                        // row's status cells, overriding the blanket enable above.
                        updateOligoBlastAction();

                        itsExportSeqBlastXMLAction.setEnabled(true);
                        itsExportSeqBlastXMLAction.setEnabled(true);
                        itsExportPPairBlastXMLAction.setEnabled(true);
                        itsExportAmpBlastXMLAction.setEnabled(true);
                        itsExportProbeBlastXMLAction.setEnabled(true);
                        // Multiplex export, delete set and add tag end disabled on the sequence
                        // side.
                        itsMuxExportAction.setEnabled(false);

                        itsDeleteSetAction.setEnabled(false);

                        itsAddFlexTagAction.setEnabled(false);

                        itsBaseGroupAction.setEnabled(true);
                        itsStrandAction.setEnabled(true);

                        // SNP delete is then checked against the table's row count.
                        disableSnp();
                    }
                    if (itsSearchStatusTbl.getSelectedRowCount() < 1) {

                        disableCommonActions();
                    }
                }
                else {
                    itsSelectAllAction.setEnabled(false);
                    disableCommonActions();
                }
            }
        }
        else {
            // No open project: every selection-dependent action is off.
            itsSelectAllAction.setEnabled(false);
            disableCommonActions();

        }
    }

    private void setProjectAction(){
        // Load, add, close and save-as are tied directly to whether a project is open.
        itsLoadGBSeqAction.setEnabled(SqlSession.projectOpen);
        itsLoadLocalSeqAction.setEnabled(SqlSession.projectOpen);
        itsDBSnpAction.setEnabled(SqlSession.projectOpen);
        itsAddTxSeqAction.setEnabled(SqlSession.projectOpen);

        itsCloseProjectAction.setEnabled(SqlSession.projectOpen);

        itsSaveAsPrjAction.setEnabled(SqlSession.projectOpen);
    }

    /**
     * Turns off every selection-dependent action, primer copy and probe actions included; select
     * all goes off here too, so callers that want it on must enable it again afterwards.
     */
    private void disableCommonActions(){
        setPrimerCopyAction(false);
        setProbeActions(false);

        itsDeleteSequenceAction.setEnabled(false);
        itsFindAction.setEnabled(false);
        itsSaveSeqAction.setEnabled(false);
        itsSelectAllAction.setEnabled(false);

        itsViewSeqAction.setEnabled(false);

        // All six BLAST searches, ASPE BLAST, the BLAST result view and the four detail actions go
        // off together.
        itsAdvanceBlastAction.setEnabled(false);
        itsPPairBlastAction.setEnabled(false);
        itsAmpliconBlastAction.setEnabled(false);
        itsProbeBlastAction.setEnabled(false);
        itsCaptureProbeAmpBlastAction.setEnabled(false);
        itsAmpPrimerBlastAction.setEnabled(false);

        itsASPEBlastAction.setEnabled(false);

        itsAddFlexTagAction.setEnabled(false);
        itsAlternateResultAction.setEnabled(false);

        itsAltPPMuxSetAction.setEnabled(false);
        itsNotMuxErrorResultAction.setEnabled(false);

        itsBlastResultAction.setEnabled(false);

        itsBlastDetailSequence.setEnabled(false);
        itsBlastDetailAmplicon.setEnabled(false);
        itsBlastDetailPrimer.setEnabled(false);
        itsBlastDetailProbe.setEnabled(false);

        itsCrossHomologyAction.setEnabled(false);

        itsPrimerSearchAction.setEnabled(false);
        itsASPESearchAction.setEnabled(false);
        itsEvalASPEAction.setEnabled(false);
        itsProbeSearchAction.setEnabled(false);

        itsProbeExportAction.setEnabled(false);
        itsPrimerExportAction.setEnabled(false);
        itsMuxExportAction.setEnabled(false);

        itsDeleteSetAction.setEnabled(false);

        itsAddSNPAction.setEnabled(false);
        itsDeleteSNPAction.setEnabled(false);

        itsBaseGroupAction.setEnabled(false);
        itsStrandAction.setEnabled(false);

        disableOverlookSnpAction();

        itsExportSeqBlastXMLAction.setEnabled(false);
        itsExportPPairBlastXMLAction.setEnabled(false);
        itsExportAmpBlastXMLAction.setEnabled(false);
        itsExportProbeBlastXMLAction.setEnabled(false);

        itsEvaluatePrimerAction.setEnabled(false);
        itsEvaluateCaptureProbeAction.setEnabled(false);

        itsOverlappingAction.setEnabled(false);
    }

    protected void setProbeActions(boolean iFlag){
        // Copy probe, all probes and probe structure always change together.
        itsCopyProbe.setEnabled(iFlag);
        itsAllProbesAction.setEnabled(iFlag);
        itsProbeStructAction.setEnabled(iFlag);
    }

    @Override
    public void setActionStatus(boolean status){
        // TopFrame's actions are switched first; overlook, cross homology, three BLAST searches,
        // primer export and the probe actions then follow the same flag.
        super.setActionStatus(status);
        itsOverLookSnpAction.setEnabled(status);
        itsCrossHomologyAction.setEnabled(status);

        itsPPairBlastAction.setEnabled(status);
        itsAmpliconBlastAction.setEnabled(status);
        itsProbeBlastAction.setEnabled(status);


        itsPrimerExportAction.setEnabled(status);

        itsProbeSearchAction.setEnabled(status);
        itsCopyProbe.setEnabled(status);
        itsAllProbesAction.setEnabled(status);
        itsProbeStructAction.setEnabled(status);

        itsProbeExportAction.setEnabled(status);
    }

    @Override
    public void showResultsPerSeq() {
        // Three cases: a selection shows its results; an empty selection clears results and
        // restores the plain oligo view, unless updateRowSelection set the automatic flag, in
        // which case the flag is reset once and nothing is cleared.
        if (!getSelectedSeqInfo().isEmpty()) {
            showSelectedSeqResults();
        } else if (!isUpdateSeqRowSelection_Automatic) {
            clearPreviousResults();

            // A tab count of 5 means the extra Sequence View tab added for a variant is present;
            // it is removed by its title.
            if (itsTabbedPane.getTabCount() == 5)
               itsTabbedPane.remove(itsTabbedPane.indexOfTab("Sequence View"));

            // The plain oligo view goes back on the right at the stored divider position.
            itsSplitPane.setRightComponent(itsViewOligoPanel);
            itsSplitPane.setDividerLocation(itsSplitPanePosition);
            itsSplitPane.updateUI();
            itsSplitPane.repaint();

        }else{
            isUpdateSeqRowSelection_Automatic = false;
        }
    }

    public void showResultsPerSeq(boolean searchAgain) {
        // Same as showResultsPerSeq() without the automatic-selection check; searchAgain is passed
        // on to decide whether sequence view markers are reloaded.
        if (!getSelectedSeqInfo().isEmpty()) {
            showSelectedSeqResults(searchAgain);
        } else {

            clearPreviousResults();
            if (itsTabbedPane.getTabCount() == 5)
               itsTabbedPane.remove(itsTabbedPane.indexOfTab("Sequence View"));

            itsSplitPane.setRightComponent(itsViewOligoPanel);
            itsSplitPane.setDividerLocation(itsSplitPanePosition);
            itsSplitPane.updateUI();
            itsSplitPane.repaint();

        }
    }

    public void showResultsPerSet(){
        // Shows results for the selected sets, or clears set results when no set is selected.
        if(!getSelectedSetInfo().isEmpty()){
            showSelectedSetResults();
        }else{
            clearResultsForSets();
        }
    }

    private void showSelectedSeqResults() {
        // Works on the first selected sequence only; the caller must make sure the selection is
        // not empty.
        final SequenceInfo seqInfo = (SequenceInfo) getSelectedSeqInfo().

                                     get(0);
        String seqToShow = "";
        String acc = seqInfo.getAccessionNumber();

        try {
            ((ADPrimerPanel) itsPrimerPanel).setToolTip(acc);

            // Every result panel gets the accession as tooltip and as accession number, and
            // itsPPlexSNPPanel also gets the sequence number.
            itsSnpPanel.setToolTip(acc);
            itsPPlexMutantPanel.setToolTip(acc);

            itsPPlexSNPPanel.setToolTip(acc);

            //blast panel
            itsBlastPanel.setToolTipText(acc);


            ((ADPrimerPanel) itsPrimerPanel).setAccessionNumber(acc);
            itsPrimerPlexOligoPanel.setAccessionNumber(acc);

            itsSnpPanel.setAccessionNumber(acc);
            itsPPlexMutantPanel.setAccessionNumber(acc);

            itsPPlexSNPPanel.setAccessionNumber(acc);

            itsBlastPanel.setAccessionNumber(acc);

            itsPPlexSNPPanel.setSeqNo(seqInfo.getSeqNo());

            // Reads the variant cell of the first selected row; getSelectedRow and
            // getSelectedSeqInfo both start from the lowest selected index, so both name the same
            // sequence.
            String status = ((String) itsSearchStatusTbl.getModel().getValueAt(itsSearchStatusTbl.getSelectedRow(),
                ColumnIndexes.VARIANT_COL)).trim();

            // A non-blank variant cell sends the load through the variant path, keyed by the
            // feature number selected in the variant table.
            if (!status.trim().equals("")) {

                // After a tab change with the variant panel already present, the panel is kept and
                // the flag cleared; otherwise the panel is built anew for this sequence, which
                // also builds a new mutant BLAST panel.
                if (isTabChangedFlag && itsMutantSeqSearchStatusPanel != null)
                    setIsTabChanged(false);

                else
                   updateMutantSeqSearchStatusPanel(seqInfo);

                int rowNo = itsMutantSeqSearchStatusPanel.getSelectedFeatureNo();

                loadSelectedTabResults(rowNo);
                updateActionState();
                viewSeqDetails(rowNo);
            } else {
                // Sequences without a variant load through the plain overloads.
                loadSelectedTabResults();
                updateActionState();
                viewSeqDetails();
            }

        } catch (Exception exp) {
            // Any failure is printed and the frame keeps whatever was loaded before it.
            exp.printStackTrace();
        }
    }

	private void showSelectedSeqResults(boolean updateSeqView) {

		// Same flow as showSelectedSeqResults() but passes updateSeqView on to viewSeqDetails, so
		// markers are reloaded only when asked.
		SequenceInfo seqInfo = (SequenceInfo) this.getSelectedSeqInfo().get(0);

		String errorMsg = "";
		String accNo = seqInfo.getAccessionNumber();
		try {
			((ADPrimerPanel)itsPrimerPanel).setToolTip(accNo);
			itsSnpPanel.setToolTip(accNo);
			itsPPlexMutantPanel.setToolTip(accNo);
			itsPPlexSNPPanel.setToolTip(accNo);
			itsBlastPanel.setToolTipText(accNo);
			
			((ADPrimerPanel)itsPrimerPanel).setAccessionNumber(accNo);
			itsPrimerPlexOligoPanel.setAccessionNumber(accNo);
			itsSnpPanel.setAccessionNumber(accNo);
			itsPPlexMutantPanel.setAccessionNumber(accNo);
			itsPPlexSNPPanel.setAccessionNumber(accNo);
			itsBlastPanel.setAccessionNumber(accNo);
			itsPPlexSNPPanel.setSeqNo(seqInfo.getSeqNo());
			
			//Display Selected Seq's result in Search status tabs
			String variantNo = (String)itsSearchStatusTbl.getModel().getValueAt(itsSearchStatusTbl.getSelectedRow(), ColumnIndexes.VARIANT_COL);
			int featureNo;
			// A blank variant cell takes the plain path; otherwise the variant table supplies the
			// feature number.
			if (!variantNo.trim().equals("")) {

				if (isTabChangedFlag && itsMutantSeqSearchStatusPanel != null) {
					//No need of update
					this.setIsTabChanged(false);
				} else {
					//Need to update itsMutantSeqSearchStatusPane
					this.updateMutantSeqSearchStatusPanel(seqInfo);
				}
				featureNo = itsMutantSeqSearchStatusPanel.getSelectedFeatureNo();
				loadSelectedTabResults(featureNo);
				updateActionState();
				viewSeqDetails(featureNo,updateSeqView);
			} else {
				loadSelectedTabResults();
				updateActionState();
				viewSeqDetails(updateSeqView);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void showSelectedSetResults() {
			// Set results use the no-feature overloads; loadSelectedTabResults picks the set path
			// from the selected tab.
			loadSelectedTabResults();
			updateActionState();
			viewSeqDetails();
	}

	/* Methods to view sequence details in SeqView. */
	public void viewSeqDetails() {

		try {
			// On the multiplexed tab the set-sequence panel goes on the right. Otherwise markers
			// for the selected probes, primers and features are drawn in the oligo view, any extra
			// Sequence View tab is removed and the oligo view goes on the right. Exceptions are
			// caught and only a fixed line is printed.
			if (itsSeqInfoTabPane.getSelectedIndex() == this.getSeqInfoTabPane().indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))){
				itsSplitPane.setRightComponent(itsMultiplexSetSeqPanel);
				itsSplitPane.setDividerLocation(itsSplitPanePosition);
				itsSplitPane.updateUI();
				itsSplitPane.repaint();
			} else {
				List selectedMarkers = new ArrayList();
				selectedMarkers.addAll(itsCaptureProbeManager.getSelectedProbeImages());
				selectedMarkers.addAll(((PrimerSearchManager)itsPrimerManager).getSelectedPrimerViews());
				selectedMarkers.addAll(itsFeatureManager.getFeatureMarkers());
				itsSeqManager.showMarkers(selectedMarkers);
				if(itsTabbedPane.getTabCount()==5) {
					itsTabbedPane.remove(itsTabbedPane.indexOfTab("Sequence View"));
				}
				itsSplitPane.setRightComponent(itsViewOligoPanel);
				itsSplitPane.setDividerLocation(itsSplitPanePosition);
				itsSplitPane.updateUI();
				itsSplitPane.repaint();
			}
		} catch(java.lang.Exception ex) {
			System.out.println(".. UI Exception caught ..");
		}
	}

	/**
	 * delete Tag Information
	 */
	public void deleteTagInfo() {
		// Tags are deleted before the probe results are reloaded, so the reloaded rows no longer
		// include them.
		itsFlexTagManager.deleteTags();
		this.reloadSelectedProbeResultsUpdates();
	}

	/**
	 *  Reloads probe table based on selected row in the Genetable.
	 */
	public void reloadSelectedProbeResultsUpdates() {

		// Sequence side: the feature number stays -1 unless the selected row has a variant and the
		// variant panel exists; the tabs then switch to the capture probe result before its rows
		// are reloaded for that feature.
		if(itsSeqInfoTabPane.getSelectedIndex()==ColumnIndexes.SEQUENCE_TAB || itsSeqInfoTabPane.getSelectedIndex()==ColumnIndexes.SEQ_INFO_TAB){
			int featureNo = -1;
			// The search status table must have a selected row for this read.
			String variantNo = (String)itsSearchStatusTbl.getModel().getValueAt(itsSearchStatusTbl.getSelectedRow(), ColumnIndexes.VARIANT_COL);
			if (!variantNo.trim().equals("")) {
				if (itsMutantSeqSearchStatusPanel != null) {
					featureNo = itsMutantSeqSearchStatusPanel.getSelectedFeatureNo();
				}
			}
			
			this.getSeqInfoTabPane().setSelectedIndex(ColumnIndexes.SEQ_INFO_TAB);
			this.setSelectedResultTab(ColumnIndexes.CAPTURE_PROBE_TAB);
			
			itsCaptureProbeManager.loadMutantProbeRows(featureNo);
			itsCaptureProbeManager.refreshTablesForMutant(featureNo);
		}else{
			// Multiplex side: a set must be selected. Its set number is read, the multiplexed tab
			// selected and the set table refreshed, then the first row whose column 4 equals that
			// number is selected and scrolled into view.
			int selSet = ((MultiplexSetInfo)((ArrayList)this.getSelectedSetInfo()).get(0)).getSetNo();
			this.itsSeqInfoTabPane.setSelectedIndex(ColumnIndexes.MULTIPLEX_SET_TAB);
			this.itsMultiplexManager.refreshSetTable();
			PDefaultTableModel model = this.getMultiplexSearchStatusPanel().getModel();
			for(int index=0; index < model.getRowCount(); index++) {
				
				// Column 4 must hold an Integer set number; the loop returns at the first match.
				if(((Integer)model.getValueAt(index, 4)).intValue()==selSet){
					itsMultiplexSearchStatusPanel.getTable().getSelectionModel().setSelectionInterval(index, index);
					Rectangle cellRect = itsMultiplexSearchStatusPanel.getTable().getCellRect(index, 1, false);
					itsMultiplexSearchStatusPanel.getTable().scrollRectToVisible(cellRect);
					return;
				}
			}	
		}		
	}

	/**
	 * Shows the selected sequence in the sequence view. The markers are
	 * reloaded only when updateSeqView is set.
	 */
	public void viewSeqDetails(boolean updateSeqView) {
		try {
			
			// Like viewSeqDetails() except that markers are recomputed only when updateSeqView is
			// true; the panel swap and the removal of the extra tab happen either way.
			if (itsSeqInfoTabPane.getSelectedIndex() == this.getSeqInfoTabPane().indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))){
				itsSplitPane.setRightComponent(itsMultiplexSetSeqPanel);
				itsSplitPane.setDividerLocation(itsSplitPanePosition);
				itsSplitPane.updateUI();
				itsSplitPane.repaint();
			}else{
				if (updateSeqView){
					List selectedMarkers = new ArrayList();
					selectedMarkers.addAll(itsCaptureProbeManager.getSelectedProbeImages());
					selectedMarkers.addAll(((PrimerSearchManager)itsPrimerManager).getSelectedPrimerViews());
					selectedMarkers.addAll(itsFeatureManager.getFeatureMarkers());
					itsSeqManager.showMarkers(selectedMarkers);
				}
				if(itsTabbedPane.getTabCount()==5) {
					itsTabbedPane.remove(itsTabbedPane.indexOfTab("Sequence View"));
				}
				itsSplitPane.setRightComponent(itsViewOligoPanel);
				itsSplitPane.setDividerLocation(itsSplitPanePosition);
				itsSplitPane.updateUI();
				itsSplitPane.repaint();
			}
		} catch(java.lang.Exception ex) {
			System.out.println(".. UI Exception caught ..");
		}
	}

	/*
	 * Show Feature with corresponding probes on SeqView
	 */
	public void viewSeqDetails(int featureNo){
		// Variant path: the variant table goes on the right and markers are limited to this
		// feature's probes and primers plus all feature markers.
		itsSplitPane.setRightComponent(itsMutantSeqSearchStatusPanel);
		itsSplitPane.setDividerLocation(itsSplitPanePosition);
		itsSplitPane.updateUI();
		itsSplitPane.repaint();
		
		List selectedMarkers = new ArrayList();
		selectedMarkers.addAll(itsCaptureProbeManager.getMutantProbeImages(featureNo));
		selectedMarkers.addAll(((PrimerSearchManager)itsPrimerManager).getPrimerViewsAt(featureNo));
		selectedMarkers.addAll(itsFeatureManager.getFeatureMarkers());
		itsSeqManager.showMarkers(selectedMarkers);
		// With the four base tabs on the sequence side, a fifth Sequence View tab showing the
		// oligo view is added; on the multiplexed tab the set results are shown instead.
		if( itsTabbedPane.getTabCount()==4 && itsSeqInfoTabPane.getSelectedIndex() != this.getSeqInfoTabPane().indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))) {
			itsTabbedPane.addTab("Sequence View",itsViewOligoPanel);
		}else if(itsSeqInfoTabPane.getSelectedIndex() == this.getSeqInfoTabPane().indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))){
				this.showResultsPerSet();
		}
	}

	/*
	 * Show Feature with corresponding probes on SeqView
	 * @Param updateSeqView : tells if seqview has to be updated needed
	 */
	public void viewSeqDetails(int featureNo ,boolean updateSeqView){
		// Variant path with optional marker reload; the Sequence View tab is added whenever only
		// four tabs exist, on either side.
		itsSplitPane.setRightComponent(itsMutantSeqSearchStatusPanel);
		itsSplitPane.setDividerLocation(itsSplitPanePosition);
		itsSplitPane.updateUI();
		itsSplitPane.repaint();
		if (updateSeqView) {
			List selectedMarkers = new ArrayList();
			selectedMarkers.addAll(itsCaptureProbeManager.getMutantProbeImages(featureNo));
			selectedMarkers.addAll(((PrimerSearchManager)itsPrimerManager).getPrimerViewsAt(featureNo));
			selectedMarkers.addAll(itsFeatureManager.getFeatureMarkers());
			itsSeqManager.showMarkers(selectedMarkers);
		}
		if (itsTabbedPane.getTabCount() == 4) {
			itsTabbedPane.addTab("Sequence View",itsViewOligoPanel);
		}
	}

	private void updateMutantSeqSearchStatusPanel(SequenceInfo seqInfo) {

		// Builds a fresh variant table from the sequence module's mutant rows for this sequence
		// number and replaces itsMutantSeqSearchStatusPanel.
		int seqNo = seqInfo.getSeqNo();
		Vector rowData = new Vector();

		PDefaultTableModel oMutantSeqViewTableModel = new PDefaultTableModel(rowData, getMutantSearchStatusPanelColNames());
		oMutantSeqViewTableModel.setModel(OligoApp.itsSeqModule.getMutantRows(seqNo));

		itsMutantSeqSearchStatusPanel = new MutantSeqSearchStatusPanel(oMutantSeqViewTableModel,getMutantSearchStatusPanelColNames(),seqInfo.getAccessionNumber(),this);
		// Then builds a new mutant BLAST panel for the feature that the new table has selected.
		updateBlastPanel(itsMutantSeqSearchStatusPanel.getSelectedFeatureNo());
	}

	/**
	 * Loads the table rows of the selected result tab for the selected
	 * sequence or multiplex set.
	 */
	final void loadSelectedTabResults() {

		// Sequence side: the plain BLAST panel goes back into the BLAST slot when that slot
		// exists, and the selected result tab decides what loads: 0 primers, 1 probes, 2 BLAST
		// rows, 3 features with the mutant panel enabled.
		if(itsSeqInfoTabPane.getSelectedIndex() != this.getSeqInfoTabPane().indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))){
			itsBlastPanel = itsNonMutantBlastPanel;
			if(itsTabbedPane.getTabCount()>ColumnIndexes.BLAST_TAB)
					itsTabbedPane.setComponentAt(ColumnIndexes.BLAST_TAB,itsBlastPanel);
			
			switch (itsTabbedPane.getSelectedIndex()) {
				case 0 : itsPrimerManager.loadPrimerRows();
						 break;
				case 1 : itsCaptureProbeManager.loadProbeRows();
						 itsCaptureProbeManager.refreshTables();
						 itsCaptureProbePanel.initTableHeaderRenderer();
						 break;
				// After BLAST rows load, row 0 is added to the BLAST table's selection when any
				// row exists.
				case 2 : itsBlastManager.loadBlastRows();
						 if (itsBlastPanel.getModel().getRowCount() > 0) {
								itsBlastPanel.getTable().addRowSelectionInterval(0, 0);
						 }
						 break;
				case 3 :  enablePPlexMutantPanel(true);
						  itsFeatureManager.loadFeatureRows();
						  break;
			}
		}else{
			//Getting selected Set's Sequence details
			List selectedSetSeqInfo = this.getSelectedSetSeqInfo();
			// When the set's sequence table has a selected row, the feature number is taken from
			// column 9 of that row, and the feature overload does the loading.
			if(itsMultiplexSetSeqPanel.getTable().getSelectedRow() != -1){
				
				int selRow = itsMultiplexSetSeqPanel.getTable().getSelectedRow();
				this.loadSelectedTabResults(((Integer)itsMultiplexSetSeqPanel.getTable().getModel().getValueAt(selRow,9)).intValue());
				
			}else if(selectedSetSeqInfo.size() > 0) {
				// Without a set-sequence row the first selected set sequence is used: tab 0
				// selects the first mux row whose set-number column equals its sequence number and
				// shows its errors, 1 loads the set's sequence view markers, 2 BLAST rows, 3
				// features with the mutant panel disabled.
				SequenceInfo seqInfo = (SequenceInfo)selectedSetSeqInfo.get(0);
				String accNo = seqInfo.getAccessionNumber();
				int seqNo =  seqInfo.getSeqNo();
		
				switch (itsTabbedPane.getSelectedIndex()) {
						case 0 :
							PPDefaultTableModel plexModel =  (PPDefaultTableModel)itsPPMuxOligoPanel.getTable().getModel();
							for (int index=0; index < plexModel.getRowCount(); index++) {
								if (((Integer)plexModel.getValueAt(index, MultiplexSetActions.COL_SET_NO)).intValue()== seqNo){
									itsPPMuxOligoPanel.getTable().getSelectionModel().setSelectionInterval(index, index);
									Rectangle cellRect = itsPPMuxOligoPanel.getTable().getCellRect(itsPPMuxOligoPanel.getTable().getSelectedRow(), 1, false);
									itsPPMuxOligoPanel.getTable().scrollRectToVisible(cellRect);
									break;
								} 
							}
							itsMultiplexManager.showSeqErrorAt(seqNo);
							break;
						case 1 :
								List selectedMarkers = new ArrayList();
								selectedMarkers = itsMultiplexManager.getSeqViewMarkers();
								itsMultiplexManager.loadSeqView(selectedMarkers);
							break;
						case 2 : itsBlastManager.loadBlastRows();
							 itsBlastPanel.setAccessionNumber(accNo);
							 if (itsBlastPanel.getModel().getRowCount() > 0) {
								itsBlastPanel.getTable().addRowSelectionInterval(0, 0);
							 }
							 break;
						case 3 : itsFeatureManager.loadFeatureRows();
							itsSnpPanel.setAccessionNumber(accNo);
							itsPPlexMutantPanel.setAccessionNumber(accNo);
							itsPPlexSNPPanel.setAccessionNumber(accNo);
							this.enablePPlexMutantPanel(false);
							break;
				}
			}else{
				// With nothing selected in the set, features, BLAST results and all accession
				// labels are cleared.
				itsFeatureManager.clearFeatures();
				itsBlastManager.clearBlastResults();
				itsSnpPanel.setAccessionNumber("");
				itsPPlexMutantPanel.setAccessionNumber("");
				itsPPlexSNPPanel.setAccessionNumber("");
				itsBlastPanel.setAccessionNumber("");
			}	
		 }
		
			
	}

	/*
	 * Loads tables rows of the various tabs based on variant details.
	 */
	public void loadSelectedTabResults(int featureNo) {

		// Variant overload: the same tab switch as loadSelectedTabResults(), with each load
		// limited to featureNo, plus tab 4, the extra Sequence View tab.
		String accNo = "";

		if(itsSeqInfoTabPane.getSelectedIndex() != this.getSeqInfoTabPane().indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))){
			// The first selected sequence supplies the accession, so a selection must exist on
			// this side.
			accNo = ((SequenceInfo) this.getSelectedSeqInfo().get(0)).getAccessionNumber();
			
			switch (itsTabbedPane.getSelectedIndex()) {
				case 0 :
						itsPrimerManager.loadMutantPrimerRows(featureNo);
						break;
				case 1:
						itsCaptureProbeManager.loadMutantProbeRows(featureNo);
						itsCaptureProbeManager.refreshTablesForMutant(featureNo);
						itsCaptureProbePanel.initTableHeaderRenderer();
						break;
				case 2 :
						//Update table header with selected feature details.
						int selRow = itsMutantSeqSearchStatusPanel.getTable().getSelectedRow();
						// The mutant BLAST header shows the reference base and position from
						// columns 0 and 1 of the selected variant row; both stay blank when no row
						// is selected or featureNo is -1.
						String refBase = "";
						String varPos = "";
						
						if(selRow != -1 && featureNo != -1){
							refBase = String.valueOf(itsMutantSeqSearchStatusPanel.getTable().getModel().getValueAt(selRow, 0));
							varPos = String.valueOf(itsMutantSeqSearchStatusPanel.getTable().getModel().getValueAt(selRow, 1));
						} 
						itsMutantBlastPanel.setMutantBaseText(refBase);
						itsMutantBlastPanel.setMutantPositionText(varPos);
						// The mutant BLAST panel replaces the plain one in the BLAST slot before
						// its rows are loaded.
						itsBlastPanel = itsMutantBlastPanel;
						if(itsTabbedPane.getTabCount()>ColumnIndexes.BLAST_TAB)
								itsTabbedPane.setComponentAt(ColumnIndexes.BLAST_TAB,itsBlastPanel);
						itsBlastManager.loadMutantBlastRows(featureNo);
						itsBlastPanel.setAccessionNumber(accNo);
						if (itsBlastPanel.getModel().getRowCount() > 0) {
							itsBlastPanel.getTable().addRowSelectionInterval(0, 0);
						}
						break;
				case 3:
						this.enablePPlexMutantPanel(true);
						itsFeatureManager.loadFeatureRows();
						break;
				case 4:
						// Tab 4 exists only after a variant added the Sequence View tab.
						this.viewSeqDetails(featureNo,getApp().isToUpdateSeqView());
						break;
			}
		}else{
			//Getting selected Set's Sequence details
			List selectedSetSeqInfo = this.getSelectedSetSeqInfo();
			if(selectedSetSeqInfo.size() > 0) {
				SequenceInfo seqInfo = (SequenceInfo)selectedSetSeqInfo.get(0);
				accNo = seqInfo.getAccessionNumber();
				int seqNo =  seqInfo.getSeqNo();
				
				switch (itsTabbedPane.getSelectedIndex()) {
					case 0 : 
							// Mux tab 0 looks for the row whose column 0 equals the feature name
							// of featureNo, or the accession when featureNo is -1; when no row
							// matches the selection is removed so no unrelated row stays
							// highlighted.
							PPDefaultTableModel plexModel =  (PPDefaultTableModel)itsPPMuxOligoPanel.getTable().getModel();
							boolean setSelected = false;
							for (int index=0; index < plexModel.getRowCount(); index++) {
								String featureName = "";
								if (featureNo != -1){
									featureName = InfoManager.getInstance().getFeatureName(seqNo,featureNo);
								}else
									featureName = accNo;
									
								if (featureName.equals(plexModel.getValueAt(index, 0))){
									itsPPMuxOligoPanel.getTable().getSelectionModel().setSelectionInterval(index, index);
									Rectangle cellRect = itsPPMuxOligoPanel.getTable().getCellRect(itsPPMuxOligoPanel.getTable().getSelectedRow(), 1, false);
									itsPPMuxOligoPanel.getTable().scrollRectToVisible(cellRect);
									setSelected = true;
									break;
								} 
							}
							if (!setSelected)
									itsPPMuxOligoPanel.getTable().getSelectionModel().removeSelectionInterval(0, itsPPMuxOligoPanel.getTable().getRowCount()-1);
							
							// Errors for the sequence and feature pair are shown whether or not a
							// row matched.
							this.itsMultiplexManager.showSeqPairError(seqNo, featureNo);
							break;
					case 1 :
							List selectedMarkers = new ArrayList();
							// Tab 1 draws only the markers of this feature in the set's sequence
							// view.
							selectedMarkers = itsMultiplexManager.getMarkersAt(featureNo);
							itsMultiplexManager.loadSeqView(selectedMarkers);
							break;
					case 2 :
							int selRow = itsMultiplexSetSeqPanel.getTable().getSelectedRow();
							String refBase = "";
							String varPos = "";
							if(selRow != -1 && featureNo != -1){
								// In the set layout the reference base and position come from
								// InfoManager's variant, not from a table cell.
								SeqVariant variant = InfoManager.getInstance().getVariant(seqInfo.getSeqNo(), featureNo);
								refBase = variant.getRefBase();
								varPos = String.valueOf(variant.getPosition());
							}
							// A new mutant BLAST panel is built first, then given the texts and
							// placed in the BLAST slot.
							this.updateBlastPanel(featureNo);
							itsMutantBlastPanel.setMutantBaseText(refBase);
							itsMutantBlastPanel.setMutantPositionText(varPos);
							itsBlastPanel = itsMutantBlastPanel;
							if(itsTabbedPane.getTabCount()>ColumnIndexes.BLAST_TAB)
									itsTabbedPane.setComponentAt(ColumnIndexes.BLAST_TAB,itsBlastPanel);
							itsBlastManager.loadMutantBlastRows(featureNo);
							itsBlastPanel.setAccessionNumber(accNo);
							if (itsBlastPanel.getModel().getRowCount() > 0) {
								itsBlastPanel.getTable().addRowSelectionInterval(0, 0);
							}
							
							break;
					case 3 : 
							itsFeatureManager.loadFeatureRows();
							itsSnpPanel.setAccessionNumber(accNo);
							itsPPlexMutantPanel.setAccessionNumber(accNo);
							itsPPlexSNPPanel.setAccessionNumber(accNo);
							this.enablePPlexMutantPanel(false);
							break;
				
				}
			}else{
				// No selected set sequence: features, BLAST results and accession labels are
				// cleared.
				itsFeatureManager.clearFeatures();
				itsBlastManager.clearBlastResults();
				itsSnpPanel.setAccessionNumber("");
				itsPPlexMutantPanel.setAccessionNumber("");
				itsPPlexSNPPanel.setAccessionNumber("");
				itsBlastPanel.setAccessionNumber("");
			}
		}			
	}

	/**
	 * Sets the enabled value (true/false) for actions based on the selected row in the
	 * search status table for all the views.
	 */
	final void updateActionState() 
	{

		// Two paths: the sequence side reads the selected search status row, the multiplexed tab
		// reads the selected set-sequence row and the selected set.
		if (itsSeqInfoTabPane.getSelectedIndex() != itsSeqInfoTabPane.indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB")) )
		{
			//for single tabled and paired views
		int row = itsSearchStatusTbl.getSelectedRow();
		// The selected row must exist; every status read below uses it.
		TableModel searchStatusModel = itsSearchStatusTbl.getModel();

		// Primer copy is off when the primer status equals statusTexts[0] or statusTexts[3], on
		// for any other text; the probe actions follow the same rule on the probe status.
		String primerStatus = (String) searchStatusModel.getValueAt(row, ColumnIndexes.PRIMER_STATUS_COL);
		if (primerStatus.equals(CommonConstants.statusTexts[0])
			|| primerStatus.equals(CommonConstants.statusTexts[3])) {
			setPrimerCopyAction(false);
		} else {
			setPrimerCopyAction(true);
		}

		String probeStatus = (String) searchStatusModel.getValueAt(row, ColumnIndexes.PROBE_STATUS_COL);
		if (probeStatus.equals(CommonConstants.statusTexts[0])
			|| probeStatus.equals(CommonConstants.statusTexts[3])) {
			setProbeActions(false);
		} else {
			setProbeActions(true);
		}

		// The BLAST result view follows the sequence BLAST status; cross homology also needs
		// exactly one selected row and a status other than statusTexts[3].
		String blastStatus = (String) searchStatusModel.getValueAt(row, ColumnIndexes.BLAST_RESULT_COL);
		if (blastStatus.equals(CommonConstants.statusTexts[0])) {
			itsBlastResultAction.setEnabled(false);
			itsCrossHomologyAction.setEnabled(false);
		} else {
			itsBlastResultAction.setEnabled(true);

			if (itsSearchStatusTbl.getSelectedRowCount() == 1 && !blastStatus.equals(CommonConstants.statusTexts[3])) {
				itsCrossHomologyAction.setEnabled(true);
			} else {
				itsCrossHomologyAction.setEnabled(false);
			}
		}
		// Each BLAST detail action is on only when its status cell has more than one character: a
		// one-character cell such as "x" keeps it off, while "12" turns it on.
		if (((String) searchStatusModel.getValueAt(row, ColumnIndexes.PRIMER_BLAST_COL)).length() > 1) {
			itsBlastDetailPrimer.setEnabled(true);
		} else {
			itsBlastDetailPrimer.setEnabled(false);
		}

		if (((String) searchStatusModel.getValueAt(row, ColumnIndexes.AMPLICON_BLAST_COL)).length() > 1) {
			itsBlastDetailAmplicon.setEnabled(true);
		} else {
			itsBlastDetailAmplicon.setEnabled(false);
		}

		if (((String) searchStatusModel.getValueAt(row, ColumnIndexes.BLAST_RESULT_COL)).length() > 1) {
			itsBlastDetailSequence.setEnabled(true);
		} else {
			itsBlastDetailSequence.setEnabled(false);
		}
		if (((String) searchStatusModel.getValueAt(row, ColumnIndexes.PROBE_BLAST_COL)).length() > 1) {
			itsBlastDetailProbe.setEnabled(true);
		} else {
			itsBlastDetailProbe.setEnabled(false);
		}
		// An empty table turns every selection action off after the checks above.
		if (itsSearchStatusTbl.getRowCount() == 0) {
			disableCommonActions();
		}

		// SNP delete and the overlook toggle are then refreshed from the selection.
		disableSnp();
		updateOverLookSnpActionState();

		// The alternate result action depends on the result tab shown: on the primer tab it
		// follows the primer status, on the probe tab the probe status, elsewhere it is off.
		if (itsTabbedPane.getSelectedIndex() == itsTabbedPane.indexOfTab(ADMenuBundle.getValue("PRIMER_TAB"))) {
			primerStatus = (String) searchStatusModel.getValueAt(row, ColumnIndexes.PRIMER_STATUS_COL);
			if ( primerStatus.equals(CommonConstants.statusTexts[0])
				|| primerStatus.equals(CommonConstants.statusTexts[3])) {
				itsAlternateResultAction.setEnabled(false);
			} else {
				itsAlternateResultAction.setEnabled(true);
			}
		} else if (itsTabbedPane.getSelectedIndex() == itsTabbedPane.indexOfTab(PPMenuBundle.getValue("PROBE_TAB"))) {
			probeStatus=(String) searchStatusModel.getValueAt(row, ColumnIndexes.PROBE_STATUS_COL);
			if (probeStatus.equals(CommonConstants.statusTexts[0])
				|| probeStatus.equals(CommonConstants.statusTexts[3])) {
				itsAlternateResultAction.setEnabled(false);
			} else {
				itsAlternateResultAction.setEnabled(true);

			}

		} else {
			itsAlternateResultAction.setEnabled(false);
		}

		// Overlapping details goes off on the sequence side, and the oligo BLAST actions are
		// revised from the status cells.
		itsOverlappingAction.setEnabled(false);
		updateOligoBlastAction();
		}
	
	else  // Multiplexed tab
		{
		// Multiplexed tab: the BLAST status comes from column 8 of the selected set-sequence row.
		JTable multiplexSetSeqTable = itsMultiplexSetSeqPanel.getTable();
		int selectedRow = multiplexSetSeqTable.getSelectedRow();
		if (selectedRow == -1) // tab opened before a set row was chosen: the actions keep their state
			return;
		TableModel searchStatusModel;
		searchStatusModel=multiplexSetSeqTable.getModel();
		String blastStatus = (String) searchStatusModel.getValueAt(selectedRow, 8);

		if (blastStatus.equals(CommonConstants.statusTexts[0])) {
			itsBlastDetailSequence.setEnabled(false);
			itsCrossHomologyAction.setEnabled(false);
		} else {
			itsBlastDetailSequence.setEnabled(true);

			// Cross homology needs exactly one selected set-sequence row and a status other than
			// statusTexts[3].
			if (multiplexSetSeqTable.getSelectedRowCount() == 1 && !(blastStatus.equals(CommonConstants.statusTexts[3]))) {
				itsCrossHomologyAction.setEnabled(true);
			} else {
				itsCrossHomologyAction.setEnabled(false);
			}
		}
		
		// Columns 1 to 3 hold three status texts; the set-error action is on when any of them
		// equals statusTexts[9].
		final String primaryAssayStatus = (String) searchStatusModel.getValueAt(selectedRow, 1);
		final String secondaryAssayStatus = (String) searchStatusModel.getValueAt(selectedRow, 2);
		final String antisenseStatus = (String) searchStatusModel.getValueAt(selectedRow, 3);
		
		if((CommonConstants.statusTexts[9].equals(primaryAssayStatus)) || (CommonConstants.statusTexts[9].equals(secondaryAssayStatus)) || (CommonConstants.statusTexts[9].equals(antisenseStatus)))
		{
			itsNotMuxErrorResultAction.setEnabled(true);
		}
		
		else
		{
			itsNotMuxErrorResultAction.setEnabled(false);
		}
		
		// Column 2 of the selected set row must hold a Float; a value of 0 turns the alternate
		// result and alternate set actions off, any other value turns them on.
		int row = itsMultiplexSearchStatusTable.getSelectedRow();
		TableModel multiplexSearchStatusModel = itsMultiplexSearchStatusTable.getModel();
		
		Float nothingToProcessNumber = (Float) multiplexSearchStatusModel.getValueAt(row, 2);
		
		if (nothingToProcessNumber.floatValue() == 0){
			itsAlternateResultAction.setEnabled(false); 
			itsAltPPMuxSetAction.setEnabled(false);
		}
		else{
			itsAlternateResultAction.setEnabled(true);
			itsAltPPMuxSetAction.setEnabled(true);
		}
		
		// Evaluate actions are always off on the multiplexed tab; overlapping details goes on only
		// when a set row is selected.
		itsEvalASPEAction.setEnabled(false);
		itsEvaluateCaptureProbeAction.setEnabled(false);
		itsEvaluatePrimerAction.setEnabled(false);
		if(row == -1) {
			return;
		}
		itsOverlappingAction.setEnabled(true);
		
		}
	}

	
	
	/**
	 * Clears all result tables and panels.
	 */
	public void clearResults() {
		// Clears all result panels and then the sequence tables themselves.
		clearPreviousResults();
		itsSeqManager.clearTables();
	}

	/**
	 * Clears all result tables and panels except the sequence table.
	 */
	private void clearPreviousResults() {
		// Empties the accession label, each manager's tables, and every panel's accession and
		// mutant texts; the variant table is cleared only once it has been built.
		itsAccnNumLabel.setText("");
		itsPrimerManager.clearTables();
		itsFeatureManager.clearTables();
		itsBlastManager.clearTables();
		itsSeqManager.clearSearchResults();
		itsCaptureProbeManager.clearTables();
		
		((ADPrimerPanel) itsPrimerPanel).setAccessionNumber("");
		itsSnpPanel.setAccessionNumber("");
		itsPPlexMutantPanel.setAccessionNumber("");
		itsPPlexMutantPanel.setMutantBaseTxtFieldStr("");
		itsPPlexMutantPanel.setMutantPosTxtFieldStr("");
		itsPPlexSNPPanel.setAccessionNumber("");
		itsBlastPanel.setAccessionNumber("");
		itsPrimerPlexOligoPanel.setAccessionNumber("");
		if(itsMutantSeqSearchStatusPanel != null) {
			itsMutantSeqSearchStatusPanel.clearView();
		}

	}
	
	@Override
	public void scrollRectVisible() {
		 super.scrollRectVisible();
		 JTable seqViewTable = itsSeqViewPanel.getTable();
		 // After TopFrame's scroll, the sequence view table is scrolled to its selected row in
		 // column 1 too.
		 seqViewTable.scrollRectToVisible(seqViewTable.getCellRect(seqViewTable.getSelectedRow(),1,false));
	}

	@Override
	protected void mouseEnteredOnToolbarButton(MouseEvent event) {
		// Toolbar buttons are told apart by tooltip text, so each status message follows whatever
		// tooltip createToolBar set.
		Object button = event.getSource();
		if (button instanceof JButton) {
			super.mouseEnteredOnToolbarButton(event);
			JButton tempButton = (JButton) event.getSource();
			// The border is drawn only on enabled buttons, as a hover mark.
			if (tempButton.isEnabled()) {
				tempButton.setBorderPainted(true);
			}
			// Probe search and ASPE search messages differ between the multiplex set tab and the
			// sequence side.
			if (tempButton.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_PROBE_SEARCH")))
			{
				if(itsSeqInfoTabPane.getSelectedIndex()==ColumnIndexes.MULTIPLEX_SET_TAB){
				itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_PROBE_SET"));
				}
				else{
				itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_PROBE"));
				}
			} else if (tempButton.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_PRIMER_EXPORT"))) {
				itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_PRIMER_EXPORT"));
			} else if (tempButton.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_PROBE_EXPORT"))) {
				itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_PROBE_EXPORT"));
			} else if (tempButton.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_BLAST_SEARCH"))) {
				itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_BLAST"));
			} else if (tempButton.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_CROSS_HOMOLOGY"))) {
				itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_CROSSHOMOLOGY"));
			} else if (tempButton.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_ADD_TAG"))) {
				itsStatusBar.setStatusBarLbl(ADMSGBundle.getValue("STATUSBAR_ADD_TAG"));
			} else if (tempButton.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_ADD_MUTATION"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_ADD_SNP"));
			} else if (tempButton.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_DELETE_MUTATION"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_DELETE_MUTATION"));
			} else if (tempButton.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_FIND"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_FIND_SEQ"));
			} else if (tempButton.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_FIND_BASEPOSITION"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_FIND_SEQ_BASE"));
			} else if (tempButton.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_FIND_PROBEPOSITION"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_FIND_SEQ_PROBE"));
			} else if (tempButton.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_EDIT_DELETE_SEQ_BASE"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_DELETE_SEQ_BASES"));
			} else if (tempButton.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_EDIT_DELETE_SEQ_PROBE"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_DELETE_SEQ_PROBES"));
			} else if (tempButton.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_EDIT_DELETE_SET"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_DELETE_SET"));
			}else if(tempButton.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_MUX_EXPORT"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_MUX_EXPORT"));
			}else if(tempButton.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_ASPE"))) {
				if(itsSeqInfoTabPane.getSelectedIndex()==ColumnIndexes.MULTIPLEX_SET_TAB){
					itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_ASPE_SEARCH_SET"));
				}
				else{
					itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_ASPE_SEARCH"));
				}
			}else if(tempButton.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_ADD_PRIMER"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_ADD_PRIMER"));
			}else if(tempButton.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_ADD_ASPE"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_ADD_ASPE"));
			}else if(tempButton.getToolTipText().equals(MSGBundle.getValue("TOOLTIP_ADD_PROBE"))) {
				itsStatusBar.setStatusBarLbl(MSGBundle.getValue("STATUSBAR_ADD_PROBE"));
			}
		} else if(button instanceof JComboBox) {
			// The mode combo box shows the mode tooltip text.
			itsStatusBar.setStatusBarLbl(MSGBundle.getValue("MODE_TOOLTIP"));
		}
	}

	@Override
	protected void mouseExitedFromToolbarButton(MouseEvent event) {
		// Any source resets the status bar to ready; only buttons lose their border.
		Object button = event.getSource();
		if (button instanceof JButton) {
			super.mouseExitedFromToolbarButton(event);
			JButton tempButton = (JButton) button;
			tempButton.setBorderPainted(false);
		} 				
		itsStatusBar.setStatusBarLbl(MSGBundle.getValue("READY"));
	}

	/**
	 * Switches the application to the PrimerPlex mode and updates the menus, toolbar,
	 * status bar and tables for it.
	 * 
	 * @param mode ignored; the PrimerPlex mode (2) is always applied.
	 */
	public void switchToMode(int mode) 
	{
		// The value 2 is written as mode to the project, the application, the sequence module and
		// the search status panel.
		int appMode = 2;

		// The last opened sequence marker is reset before the mode change.
		ADMSeqCellRenderer.itsLastOpenedSeq = 0;

		itsProjectManager.getProject().setMode(appMode);
		itsApp.setAppMode(appMode);
		OligoApp.itsSeqModule.setMode(appMode);
		itsSearchStatusPanel.setAppMode(appMode);
		// itsDBSnpAction follows SqlSession.snpEnabled here rather than only the open project.
		itsDBSnpAction.setEnabled(SqlSession.snpEnabled);

		((ADPrimerPanel) itsPrimerPanel).hideColumn();

		ProbeManager.mode = 10;

		// Menu bar, toolbar and popups are rebuilt for the mode, then reaction conditions are
		// switched and the mutation tab, headers and sort order refreshed through
		// showAppModeChanges.
		updateMenuBar();
		updateModeToolbarAndPopup();

		ADMenuBundle.getValue("DEFAULT_MODE");
		
		getStatusBar().setModeImage(new ImageIcon(itsImageLoader.getResource("PP16x16.jpg")), "");
		itsApp.switchRCond(2);
		scrollRectVisible();
		showAppModeChanges();
		// new int[1] holds {0}, so setSelectedRows selects the first row when enabled rows exist.
		this.setSelectedRows(new int[1]);
		// Focus goes to the table of whichever sequence tab is shown.
		if(this.getSeqInfoTabPane().getSelectedIndex() == ColumnIndexes.SEQUENCE_TAB) { 
			this.getSequencePanel().getTable().requestFocus();
		}
		else if (this.getSeqInfoTabPane().getSelectedIndex() == ColumnIndexes.SEQ_INFO_TAB) {
			this.getSearchStatusTable().requestFocus();
		}
		int[] colsNoEditable = new int[0];
		((PDefaultTableModel) getSearchStatusTable().getModel()).setEditingColumns(colsNoEditable);
		((PDefaultTableModel) getSequencePanel().getTable().getModel()).setEditingColumns(colsNoEditable);
	}

	protected Vector getSearchStatusColNames() {
		// Only the first column has a title; the other four names are empty strings.
		Vector names = new Vector();
		names.add(MenuBundle.getValue("ACCESSION_LBL"));
		names.add("");
		names.add("");
		names.add("");
		names.add("");
		return names;
	}

	protected Vector getSeqViewColNames() {
		// Accession, definition and length titles; init widens the definition column by its title.
		Vector names = new Vector();
		names.add(MenuBundle.getValue("ACCESSION_LBL"));
		names.add(MenuBundle.getValue("DEFINITION_LBL"));
		names.add(MenuBundle.getValue("SEQ_LEN_TBL_COL"));
		return names;
	}
	
	public Vector getMultiplexColNames() {
		Vector names = new Vector();
		names.add(PPMenuBundle.getValue("SET_NAME_COL_NAME"));
		names.add(PPMenuBundle.getValue("MUX_ASSAY_TYPE_COL_NAME"));
		names.add(PPMenuBundle.getValue("RATING_COLUMN"));
		names.add(PPMenuBundle.getValue("NO_OF_SEQ_COL_NAME"));
		return names;
	}

	public Vector getMultiplexSetSeqColNames() {
		// Six names: a # column and five empty ones.
		Vector names = new Vector();
		names.add("#");
		names.add("");
		names.add("");
		names.add("");
		names.add("");
		names.add("");
		
		return names;
	}
	
	public Vector getMutantSearchStatusPanelColNames() {
		// Variant table titles; the first two columns are where loadSelectedTabResults(int) reads
		// the reference base and position.
		Vector names = new Vector();
		names.add("Mutation ");
		names.add("Mutation Position");
		names.add("");
		names.add("");
		return names;
	}

	protected void setResultViewLayout() {
		// The mutations panel stacks its content vertically; showAppModeChanges fills it with the
		// SNP and mutant split pane.
		itsMutationsPanel = new JPanel();
		itsMutationsPanel.setLayout(new BoxLayout(itsMutationsPanel, BoxLayout.Y_AXIS));
		
		// Chooses the multiplexed or sequence set of four result tabs, in the positions the rest
		// of the frame switches on: 0 results, 1 probe or sequence view, 2 BLAST, 3 mutations.
		if(itsSeqInfoTabPane.getSelectedIndex() == ColumnIndexes.MULTIPLEX_SET_TAB){
			ImageIcon primerIcon = new ImageIcon(itsImageLoader.getResource("images/Multiplex.gif"));
			itsTabbedPane.addTab(PPMenuBundle.getValue("MUX_RESULT_TAB_TITLE"), primerIcon, itsPPMuxOligoPanel);
			itsTabbedPane.add(PPMenuBundle.getValue("SEQ_VIEW_TAB_TITLE"),itsViewOligoPanelForMultiplexTab);
			ImageIcon blastIcon = new ImageIcon(itsImageLoader.getResource("images/Blast.gif"));
			itsTabbedPane.addTab(ADMenuBundle.getValue("BLAST_TAB"), blastIcon, itsBlastPanel);
			ImageIcon mutationIcon = new ImageIcon(itsImageLoader.getResource("images/SelectMutation.gif"));
			itsTabbedPane.addTab(ADMenuBundle.getValue("MUTATION_TAB"), mutationIcon, itsMutationsPanel);
		}
		else{	

		ImageIcon primerIcon = new ImageIcon(itsImageLoader.getResource("images/Primer.gif"));
		itsTabbedPane.addTab(ADMenuBundle.getValue("PRIMER_TAB"), primerIcon, itsPrimerPanel);

		ImageIcon probeIcon = new ImageIcon(itsImageLoader.getResource("images/CaptureProbe.gif"));
		itsTabbedPane.addTab(PPMenuBundle.getValue("PROBE_TAB"), probeIcon, itsPrimerPlexOligoPanel);
		
		ImageIcon blastIcon = new ImageIcon(itsImageLoader.getResource("images/Blast.gif"));
		itsTabbedPane.addTab(ADMenuBundle.getValue("BLAST_TAB"), blastIcon, itsBlastPanel);

		ImageIcon mutationIcon = new ImageIcon(itsImageLoader.getResource("images/SelectMutation.gif"));
		itsTabbedPane.addTab(ADMenuBundle.getValue("MUTATION_TAB"), mutationIcon, itsMutationsPanel);
		}
	}

	public void updateTab() {
		if (itsSeqInfoTabPane.getSelectedIndex() == itsSeqInfoTabPane
				.indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))) {
			// All tabs are removed first, so any fifth Sequence View tab disappears and the chosen
			// side's four tabs are added in the fixed positions.
			itsTabbedPane.removeAll();

			ImageIcon muxIcon = new ImageIcon(itsImageLoader.getResource("images/Multiplex.gif"));
			itsTabbedPane.addTab(PPMenuBundle.getValue("MUX_RESULT_TAB_TITLE"), muxIcon, itsPPMuxOligoPanel);
			itsTabbedPane.add(PPMenuBundle.getValue("SEQ_VIEW_TAB_TITLE"), itsViewOligoPanelForMultiplexTab);

			// Blast Panel
			ImageIcon blastIcon = new ImageIcon(itsImageLoader.getResource("images/Blast.gif"));
			itsTabbedPane.addTab(ADMenuBundle.getValue("BLAST_TAB"), blastIcon, itsBlastPanel);

			// Add Mutation panel
			ImageIcon mutationIcon = new ImageIcon(itsImageLoader.getResource("images/SelectMutation.gif"));
			itsTabbedPane.addTab(ADMenuBundle.getValue("MUTATION_TAB"), mutationIcon, itsMutationsPanel);
		} else {
			itsTabbedPane.removeAll();
			// Add Primer panel
			ImageIcon primerIcon = new ImageIcon(itsImageLoader.getResource("images/Primer.gif"));
			itsTabbedPane.addTab(ADMenuBundle.getValue("PRIMER_TAB"), primerIcon, itsPrimerPanel);

			// CaptureProbe Panel
			ImageIcon captureProbeIcon = new ImageIcon(itsImageLoader.getResource("images/CaptureProbe.gif"));
			itsTabbedPane.addTab(PPMenuBundle.getValue("PROBE_TAB"), captureProbeIcon, itsPrimerPlexOligoPanel);

			// Blast Panel
			ImageIcon blastIcon = new ImageIcon(itsImageLoader.getResource("images/Blast.gif"));
			itsTabbedPane.addTab(ADMenuBundle.getValue("BLAST_TAB"), blastIcon, itsBlastPanel);

			// Add Mutation panel
			ImageIcon mutationIcon = new ImageIcon(itsImageLoader.getResource("images/SelectMutation.gif"));
			itsTabbedPane.addTab(ADMenuBundle.getValue("MUTATION_TAB"), mutationIcon, itsMutationsPanel);
		}
	}

	public void updateBlastPanel(int aMode) {
		JButton aCrossHomologyBtn;

		// Builds a new mutant BLAST panel from the BLAST manager's current records on every call.
		itsMutantBlastPanel = new MutantBlastPanel(itsBlastManager.getBlastRecords(), this);
		Dimension aMaxDimension = new JButton(MenuBundle.getValue("ALLPRIMERS_BTN") + " ").getPreferredSize();

		aCrossHomologyBtn = itsMutantBlastPanel.getBlastDetailBtn();
		// Its cross homology button is wired like the plain panel's in setActionToPanels.
		aCrossHomologyBtn.setAction(itsCrossHomologyAction);
		setButtonProperties(aCrossHomologyBtn, ADMenuBundle.getValue("CROSS_HOMOLOGY_BTN"), KeyEvent.VK_C,
				aMaxDimension);
		itsBlastPanel.getTable().removeMouseListener(new TopFrameTableMouseAdapter(this));
		itsBlastPanel.getTable().removeMouseMotionListener(new TopFrameTableMouseAdapter(this));
		// The new panel's table gets a mouse adapter for clicks and motion.
		itsMutantBlastPanel.getTable().addMouseListener(new TopFrameTableMouseAdapter(this));
		itsMutantBlastPanel.getTable().addMouseMotionListener(new TopFrameTableMouseAdapter(this));
		// itsBlastPanel now points at the new panel, but the BLAST tab keeps its old component
		// until loadSelectedTabResults calls setComponentAt.
		itsBlastPanel = itsMutantBlastPanel;
	}

	/**
	 * This method is used to intialize the ColumnIndexes for the search status table.
	 */
	protected void intializeGUIConst() {
		// Writes the static column and tab indexes that getSelectedSeqInfo and other readers use;
		// they must match the search status model's column order. userSelectionColumn and
		// regionColumn reuse 18 and 19 beside overlapLengthColumn and downstreamPaddingColumn.
		ColumnIndexes.firstTab = 0;
		ColumnIndexes.secondTab = 1;
		ColumnIndexes.blastTab = 2;
		ColumnIndexes.mutationTab = 3;
		ColumnIndexes.seqNameColumn = 0;
		ColumnIndexes.seqStringColumn = 1;
		ColumnIndexes.seqTagColumn = 2;
		ColumnIndexes.tmColumn = 3;
		ColumnIndexes.searchStatusColumn = 5;
		ColumnIndexes.positionColumn = 6;
		ColumnIndexes.nextConservativeColumn = 7;
		ColumnIndexes.statusColumn = 4;
		ColumnIndexes.endDeletionColumn = 8;
		ColumnIndexes.seqLengthColumn = 10;
		ColumnIndexes.seqIndexColumn = 9;
		ColumnIndexes.startColumn = 11;
		ColumnIndexes.endColumn = 12;
		ColumnIndexes.weightageColumn = 13;
		ColumnIndexes.lotIdColumn = 14;
		ColumnIndexes.useModeColumn = 15;
		ColumnIndexes.colorColumn = 16;
		ColumnIndexes.upstreamPaddingColumn = 17;
		ColumnIndexes.overlapLengthColumn = 18;
		ColumnIndexes.downstreamPaddingColumn = 19;
		ColumnIndexes.userSelectionColumn = 18;
		ColumnIndexes.regionColumn = 19;
		ColumnIndexes.deletionCountColumn = 20;
		ColumnIndexes.insertionCountColumn = 21;
		ColumnIndexes.totalMutationCountColumn = 22;

		// -1 means there is no CDS column, so readers skip the CDS cell.
		ColumnIndexes.cdsInfoColumn = -1;
		// A disabled label's background becomes the shared disabled colour, and the look and
		// feel's inactive text colour the shared inactive text colour.
		JLabel aLabel = new JLabel();
		aLabel.disable();
		ColumnIndexes.disabledBackground = aLabel.getBackground();
		ColumnIndexes.inactiveTextColor = UIManager.getColor("textInactiveText");
		ColumnIndexes.productMode = 2;
		ColumnIndexes.viewMode = 2;
	}

	protected void initProjectMng() {
		// Projects default to a folder under the working directory named by DEFAULT_PROJ_DIR.
		itsProjectManager = new ProjectManager(this, System.getProperty("user.dir")
				+ System.getProperty("file.separator") + ADFileBundle.getValue("DEFAULT_PROJ_DIR"), false);
	}

	public void intializeInternetSettings() {
	    String aFileSeparator = System.getProperty("file.separator");
		// The settings path joins working directory, data folder and settings file name with the
		// platform file separator.
		String aProperyFilePath = System.getProperty("user.dir") + aFileSeparator
				+ FileBundle.getValue("DATA_FILES_FOLDER") + aFileSeparator
				+ FileBundle.getValue("INTERNET_SETT_FILE");
		InternetSettingMng.getISettingMgr().loadSettings(aProperyFilePath);
	}

	private void updateOverLookSnpActionState() {

		// Sorts the selected rows by their status cell into blank, "Selected" and other, and
		// counts the non-blank ones.
		List aSeqInfoList = getSelectedSeqInfo();
		int aOverlookCount = 0;
		int aSelectedCount = 0;
		int aNoSelOverlookCount = 0;
		int aSelectedNoSelOverlookCount = 0;
		Iterator aSeqInfoListItr = aSeqInfoList.iterator();
		SequenceInfo aSeqInfo = null;
		String aTempSelStr = " ";
		while (aSeqInfoListItr.hasNext()) {
			aSeqInfo = (SequenceInfo) aSeqInfoListItr.next();
			aTempSelStr = ((String) itsSearchStatusTbl.getModel().getValueAt(aSeqInfo.getRowIndex(),
					ColumnIndexes.statusColumn)).trim();
			if (aTempSelStr.equals("")) {
				aNoSelOverlookCount++;
			} else if (aTempSelStr.equals("Selected")) {
				aSelectedCount++;
				aSelectedNoSelOverlookCount++;
			} else {
				aOverlookCount++;
				aSelectedNoSelOverlookCount++;
			}
		}

		// Delete SNP is on when any selected row has a non-blank status.
		if (aSelectedNoSelOverlookCount > 0)
			itsDeleteSNPAction.setEnabled(true);
		else
			itsDeleteSNPAction.setEnabled(false);

		PToggleBtn anOverlookBtn = itsFeatureManager.getOverlookSnpBtn();
		// Overlook button: all rows blank disables it; all non-blank rows "Selected" gives state
		// 0, all non-blank rows other text gives 1, a mix gives 2. Rows "", "Selected", "Selected"
		// count 1 blank and 2 selected of 2 non-blank, so state 0. An empty selection also
		// disables it, since 0 blank equals size 0.
		if (aNoSelOverlookCount == aSeqInfoList.size()) {
			disableOverlookSnpAction();
		} else if (aSelectedCount == aSelectedNoSelOverlookCount) {
			itsOverLookSnpAction.setEnabled(true);
			anOverlookBtn.setState(0);
		} else if (aOverlookCount == aSelectedNoSelOverlookCount) {
			itsOverLookSnpAction.setEnabled(true);
			anOverlookBtn.setState(1);
		} else {
			itsOverLookSnpAction.setEnabled(true);
			anOverlookBtn.setState(2);
		}

	}

	private void disableOverlookSnpAction() {

		// Restores the mutation icon and hides the border before the action goes off.
		PToggleBtn anOverlookBtn = itsFeatureManager.getOverlookSnpBtn();
		anOverlookBtn.setIcon(new ImageIcon(itsImageLoader.getResource("images/SelectMutation.gif")));
		anOverlookBtn.setBorderPainted(false);
		itsOverLookSnpAction.setEnabled(false);
	}

	@Override
	public void disableSnp() {
		// Only an empty search status table turns delete SNP off here; otherwise its state is
		// kept.
		if (itsSearchStatusTbl.getModel().getRowCount() < 1) {
			itsDeleteSNPAction.setEnabled(false);
		}

	}

	/**
	 * This method is used to create the label which acts as seperator on tool-bar.
	 */
	protected JLabel makeSeparator() {
		// A fixed 5 by 20 pixel image label, with equal preferred, maximum and minimum sizes so
		// the toolbar layout cannot stretch it.
		JLabel aLabel = new JLabel(new ImageIcon(itsImageLoader.getResource("images/Separator.gif")));
		aLabel.setPreferredSize(new Dimension(5, 20));
		aLabel.setMaximumSize(new Dimension(5, 20));
		aLabel.setMinimumSize(new Dimension(5, 20));
		return aLabel;
	}

	/**
	 * This method is used to set properties of the given button.
	 */
	private void setButtonProperties(JButton argButton, String argText, int argMnemonic, Dimension argDimension) {
		// Replaces the action's text and mnemonic, removes the icon and keeps the button from
		// acting as a default button.
		argButton.setText(argText);
		argButton.setMnemonic(argMnemonic);
		argButton.setIcon(null);
		argButton.setDefaultCapable(false);
	}

	public void showAboutBox() {
		// Wait cursor while the about box is built; the default cursor returns once its
		// constructor returns.
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		new AboutBox(this, ADMenuBundle.getValue("ABOUT_LBL") + OligoApp.APP_NAME);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	public PFileChooser createFileChooser(int argWhatFileChooser, String argProject_folder) {
		PFileChooser aFileChooser;
		// The project folder is created when missing; mkdir makes only the last level, so a
		// missing parent leaves it absent.
		File aProjFolder = new File(argProject_folder);
		if (!aProjFolder.exists()) {
			aProjFolder.mkdir();
		}
		// A plain chooser serves any code not handled below; 1001 replaces it with a
		// NewProjectFileChooser.
		aFileChooser = new PFileChooser(aProjFolder);
		switch (argWhatFileChooser) {
		case 1001:
			aFileChooser = new NewProjectFileChooser(this, aProjFolder);
			// Removing the current filter first leaves the project filter as the only choice for
			// 1001 and 1002.
			aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());
			aFileChooser.setFileFilter(new ProjectFileFilter(getApp().APP_NAME, getApp().APP_EXTN));
			aFileChooser.setDialogTitle(MenuBundle.getValue("NEW_PROJECT_TITLE"));
			aFileChooser.setApproveButtonMnemonic(KeyEvent.VK_R);
			aFileChooser.setApproveButtonToolTipText(MenuBundle.getValue("FILE_CH_TOOLTIP"));
			break;
		case 1002:
			aFileChooser.removeChoosableFileFilter(aFileChooser.getFileFilter());
			aFileChooser.setFileFilter(new ProjectFileFilter(getApp().APP_NAME, getApp().APP_EXTN));
			aFileChooser.setDialogTitle(MenuBundle.getValue("OPEN_PROJECT_TITLE"));
			break;
		case 1004:
			aFileChooser.setDialogTitle(MenuBundle.getValue("OPEN_FILE_TITLE"));
			break;
		case 1003:
		case 1005:
			// 1003 and 1005 allow several files and differ only in title; the accept-all filter is
			// removed and added back after the gb, html and txt filters, so it ends up last in the
			// list.
			aFileChooser.setMultiSelectionEnabled(true);
			if (argWhatFileChooser == 1003)
				aFileChooser.setDialogTitle(MenuBundle.getValue("FILE_LOADSEQUENCE"));
			else
				aFileChooser.setDialogTitle(ADMenuBundle.getValue("FILE_LOADMASKEDSEQUENCE"));
			String htmlexts[] = { "htm", "html" };
			ExtensionFileFilter fileFilter1 = new ExtensionFileFilter(htmlexts,
					MenuBundle.getValue("HTML_FILES"));
			ExtensionFileFilter fileFilter2 = new ExtensionFileFilter("gb",
					MenuBundle.getValue("GB_FILES"));
			ExtensionFileFilter fileFilter3 = new ExtensionFileFilter("txt",
					MenuBundle.getValue("TXT_FILES"));
			FileFilter allFileFilter = aFileChooser.getFileFilter();
			aFileChooser.removeChoosableFileFilter(allFileFilter);
			aFileChooser.addChoosableFileFilter(fileFilter2);
			aFileChooser.addChoosableFileFilter(fileFilter1);
			aFileChooser.addChoosableFileFilter(fileFilter3);
			aFileChooser.addChoosableFileFilter(allFileFilter);
			break;
		}
		// Every chooser gets the application name on its home button.
		aFileChooser.setHomeButtonToolTip(OligoApp.APP_NAME);
		aFileChooser.setHomeButtonText(OligoApp.APP_NAME);
		return aFileChooser;
	}

	@Override
	public JTable getTable(int argTabIndex) {

		// Index 6 gives the capture probe table and 8 the SNP table; any other index is left to
		// TopFrame.
		switch (argTabIndex) {
		case 6:
			return itsCaptureProbePanel.getTable();
		case 8:
			return itsSnpPanel.getTable();
		default:
			return super.getTable(argTabIndex);

		}
	}

	public void showSeqDetails() {
		if (!getSelectedSeqInfo().isEmpty()) {
			SequenceInfo aSeqInfo = (SequenceInfo) getSelectedSeqInfo().get(0);
			// Opens the details of the first selected sequence; when its use mode cell is 1 that
			// sequence index is remembered as the last opened one, otherwise the memory is reset
			// to 0.
			OligoApp.itsSeqModule.getSeqDetailView(aSeqInfo.getSeqIndex()).showDetails();
			int aSelectedRow = itsSearchStatusTbl.getSelectedRow();
			int anUseMod = Integer.parseInt(itsSearchStatusTbl.getModel().getValueAt(aSelectedRow,
					ColumnIndexes.useModeColumn).toString());
			if (anUseMod == 1) {
				ADMSeqCellRenderer.itsLastOpenedSeq = aSeqInfo.getSeqIndex();
			} else {
				ADMSeqCellRenderer.itsLastOpenedSeq = 0;
			}
		}
	}

	public void showAppModeChanges() {
		// Rebuilds the mutations panel around a vertical split: itsPPlexSNPPanel on top,
		// itsPPlexMutantPanel below, divider in the middle and extra space shared equally.
		// enablePPlexMutantPanel relies on this split being the panel's first child.
		itsMutationsPanel.removeAll();
		JSplitPane aMutationsSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, itsPPlexSNPPanel,
				itsPPlexMutantPanel);
		aMutationsSplitPane.setDividerSize(6);
		DividerRatioUtil.setDividerRatio(0.32, false);
		aMutationsSplitPane.setDividerLocation(0.5);
		aMutationsSplitPane.setOneTouchExpandable(true);
		aMutationsSplitPane.setBorder(null);
		aMutationsSplitPane.setResizeWeight(0.5);
		itsMutationsPanel.add(aMutationsSplitPane);

		// Add Mutation panel
		ImageIcon mutationIcon = new ImageIcon(itsImageLoader.getResource("images/SelectMutation.gif"));
		// Adding the panel again moves its tab to the end rather than duplicating it, since
		// JTabbedPane removes a component it already holds before inserting it.
		itsTabbedPane.addTab(ADMenuBundle.getValue("MUTATION_TAB"), mutationIcon, itsMutationsPanel);
		// The first result tab is selected, then header images, the sequence table and the
		// previous sort order are restored.
		setSelectedResultTab(ColumnIndexes.firstTab);

		setHeaderProperties();

		itsSeqManager.updateSeqTable();
		((PDefaultTableModel) itsSearchStatusTbl.getModel()).sortInPrevSortOrder();

	}

	@Override
	public List getSelectedSeqInfo() { // List of SequenceInfo
		// Builds one SequenceInfo per selected search status row, reading the cells at the
		// ColumnIndexes positions set in intializeGUIConst.
		List aSelectedSeqInfo = new ArrayList();
		String aSeqName;
		Integer aSeqIndex, aStartPos, anEndPos, aSeqLen, aWeightage, aLotId;
		String aStatus;
		String aSeqString;
		String aSeqTag;
		ListSelectionModel aRowSM = itsSearchStatusTbl.getSelectionModel();
		TableModel aTableModel = itsSearchStatusTbl.getModel();
		if (itsSearchStatusTbl.getRowCount() > 0) {
			// Walks from the lowest to the highest selected index and skips gaps: rows 1, 3 and 4
			// selected visit 1 to 4 and skip 2. With no selection both ends are -1 and the single
			// pass finds nothing selected, giving an empty list.
			int aMinIndex = aRowSM.getMinSelectionIndex();
			int aMaxIndex = aRowSM.getMaxSelectionIndex();
			for (int aRowIndex = aMinIndex; aRowIndex <= aMaxIndex; aRowIndex++) {
				if (aRowSM.isSelectedIndex(aRowIndex)) {
					aSeqName = (String) aTableModel.getValueAt(aRowIndex, ColumnIndexes.seqNameColumn);
					aSeqIndex = (Integer) aTableModel.getValueAt(aRowIndex, ColumnIndexes.seqIndexColumn);
					aSeqLen = (Integer) aTableModel.getValueAt(aRowIndex, ColumnIndexes.seqLengthColumn);
					aStartPos = (Integer) aTableModel.getValueAt(aRowIndex, ColumnIndexes.startColumn);
					anEndPos = (Integer) aTableModel.getValueAt(aRowIndex, ColumnIndexes.endColumn);
					aWeightage = (Integer) aTableModel.getValueAt(aRowIndex, ColumnIndexes.weightageColumn);
					aLotId = (Integer) aTableModel.getValueAt(aRowIndex, ColumnIndexes.lotIdColumn);
					aStatus = (String) aTableModel.getValueAt(aRowIndex, ColumnIndexes.statusColumn);
					aSeqString = (String) aTableModel.getValueAt(aRowIndex, ColumnIndexes.seqStringColumn);
					aSeqTag = (String) aTableModel.getValueAt(aRowIndex, ColumnIndexes.seqTagColumn);
					CDSInfo aCDSInfo = null;
					// The CDS cell is read only when a CDS column is configured.
					if (ColumnIndexes.cdsInfoColumn != -1) {
						aCDSInfo = (CDSInfo) aTableModel.getValueAt(aRowIndex, ColumnIndexes.cdsInfoColumn);
					}
					aSelectedSeqInfo.add(new SequenceInfo(aSeqIndex, aSeqName, aStartPos, aSeqLen, aRowIndex, aStatus,
							aCDSInfo, anEndPos, aWeightage, aSeqTag, aSeqString));
				}
			}
			return aSelectedSeqInfo;
		}
		return aSelectedSeqInfo;
	}

	@Override
	public List getSelectedSeqInfo_ForSelectedMutantsOnly() { // List of SequenceInfo
		// Only rows with a non-blank status cell contribute, each with one entry per stored
		// variant, carrying that variant's sequence, tag, index and name.
		List aSelectedSeqInfo = new ArrayList();
		String aSeqName, aTag = "";
		Integer aSeqIndex, aStartPos, anEndPos, aSeqLen, aWeightage, aLotId;
		String aStatus;
		String aSeqString;
		Integer aSeqVariantIndex;
		ListSelectionModel aRowSM = itsSearchStatusTbl.getSelectionModel();
		TableModel aTableModel = itsSearchStatusTbl.getModel();
		if (aTableModel.getRowCount() > 0) {
			int aMinIndex = aRowSM.getMinSelectionIndex();
			int aMaxIndex = aRowSM.getMaxSelectionIndex();
			for (int aRowIndex = aMinIndex; aRowIndex <= aMaxIndex; aRowIndex++) {
				if (aRowSM.isSelectedIndex(aRowIndex)) {
					aSeqName = (String) aTableModel.getValueAt(aRowIndex, ColumnIndexes.seqNameColumn);
					aSeqIndex = (Integer) aTableModel.getValueAt(aRowIndex, ColumnIndexes.seqIndexColumn);
					aSeqLen = (Integer) aTableModel.getValueAt(aRowIndex, ColumnIndexes.seqLengthColumn);
					aStartPos = (Integer) aTableModel.getValueAt(aRowIndex, ColumnIndexes.startColumn);
					anEndPos = (Integer) aTableModel.getValueAt(aRowIndex, ColumnIndexes.endColumn);
					aWeightage = (Integer) aTableModel.getValueAt(aRowIndex, ColumnIndexes.weightageColumn);
					aLotId = (Integer) aTableModel.getValueAt(aRowIndex, ColumnIndexes.lotIdColumn);
					aStatus = (String) aTableModel.getValueAt(aRowIndex, ColumnIndexes.statusColumn);
					aSeqString = "";
					aTag = "";
					aSeqVariantIndex = new Integer(-1);
					// A blank status row adds nothing, and a row whose sequence has no stored
					// variants adds nothing either.
					if (!aStatus.trim().equals("")) {
						List<SeqVariant> aSeqVariantList = null;
						aSeqVariantList = new ArrayList();
						aSeqVariantList = DataAccess.getInstance()
								.getSeqVariants(aSeqIndex);
						Iterator aSeqVariantItr = aSeqVariantList.iterator();

						SeqVariant aTempSeqVariant;
						while (aSeqVariantItr.hasNext()) {
							aTempSeqVariant = (SeqVariant) aSeqVariantItr.next();
							aSeqVariantIndex = new Integer(aTempSeqVariant.getVariantIndex());
							String aVariantName = DataAccess.getInstance().getVariantName(aSeqIndex,
									aSeqVariantIndex);
							SequenceDetail aSequenceDetail = OligoApp.itsSeqModule
									.getSequenceDetail(aSeqIndex.intValue(), aSeqVariantIndex.intValue());
							// Sequence text and tag come from the variant's own sequence detail,
							// not from the table.
							aSeqString = aSequenceDetail.getSequence();
							aTag = aSequenceDetail.getTag();
							CDSInfo aCDSInfo = null;
							if (ColumnIndexes.cdsInfoColumn != -1) {
								aCDSInfo = (CDSInfo) aTableModel.getValueAt(aRowIndex, ColumnIndexes.cdsInfoColumn);
							}
							SequenceInfo aSeqInfo = new SequenceInfo(aSeqIndex, aSeqName, aStartPos, aSeqLen,
									aRowIndex, aStatus, aCDSInfo, anEndPos, aWeightage, aTag, aSeqString,
									aSeqVariantIndex.intValue());
							aSeqInfo.setVariantName(aVariantName);
							aSelectedSeqInfo.add(aSeqInfo);
							aSeqInfo = null;
						}
						System.gc();
					}
				}
			}
			return aSelectedSeqInfo;
		}
		return aSelectedSeqInfo;
	}

	/**
	 * Reads the multiplex set table at fixed columns: 0 name, 4 set number, 5 shown alternate, 7 mode.
	 * Columns 4, 5 and 7 must hold Integers. Selection gaps are handled as in getSelectedSeqInfo.
	 */
	public List getSelectedSetInfo() {
		ListSelectionModel aRowSM = itsMultiplexSearchStatusPanel.getTable().getSelectionModel();
		TableModel aTableModel = itsMultiplexSearchStatusPanel.getTable().getModel();
		int aNoOfRows = itsMultiplexSearchStatusPanel.getTable().getRowCount();
		int aMutantNo, aSetNo;
		int aMode;
		String aName;
		List aSelectedSetInfoList = new ArrayList();
		if (aNoOfRows > 0) {
			int aMinIndex = aRowSM.getMinSelectionIndex();
			int aMaxIndex = aRowSM.getMaxSelectionIndex();
			for (int aRowIndex = aMinIndex; aRowIndex <= aMaxIndex; aRowIndex++) {
				if (aRowSM.isSelectedIndex(aRowIndex)) {
					aSetNo = ((Integer) aTableModel.getValueAt(aRowIndex, 4)).intValue();
					aMutantNo = ((Integer) aTableModel.getValueAt(aRowIndex, 5)).intValue();
					aName = (String) aTableModel.getValueAt(aRowIndex, 0);
					aMode = ((Integer) aTableModel.getValueAt(aRowIndex, 7)).intValue();
					// Each entry is built from column 5, column 4, the row index, column 0 and
					// column 7, in that argument order.
					aSelectedSetInfoList.add(new MultiplexSetInfo(aMutantNo, aSetNo, aRowIndex, aName, aMode));

				}
			}
			return aSelectedSetInfoList;
		}

		return aSelectedSetInfoList;
	}

	public HelpMenu createHelpMenu() {
		try {
			// OS_NAME 1 or 0 picks one of two tutorial addresses; any other value leaves the
			// address null. A malformed address or other exception returns null, and callers then
			// build a plain HelpMenu.
			URL aTutorialURL = null;
			String anImagePath = ADFileBundle.getValue("LAUNCH_TOUR_IMAGE");
			String aToolTip = "Online Tutorial...";
			if (Application.OS_NAME == 1)
				aTutorialURL = new URL("http://www.tutorials.example/primerplex/tourp2/tourp2_mac.html");
			else if (Application.OS_NAME == 0)
				aTutorialURL = new URL("http://www.tutorials.example/primerplex/tourp2/tourp2_win.html");
			HelpMenu aHelpMenu = new HelpMenu(this, MenuBundle.getValue("HELP_MENU"), true, aTutorialURL, anImagePath, Application.IS_SHOW_TUTORIAL_BTN, aToolTip);
			return aHelpMenu;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

    /** Returns Selected Sequence info in main screen.
     * @return List List of SequenceInfo objects
     */
    @Override
    public List getSelectedFragInfo() {
        ListSelectionModel listSelectionModel = itsSearchStatusTbl.getSelectionModel();
        TableModel tableModel = itsSearchStatusTbl.getModel();
        List fragList = new ArrayList();
        if (itsSearchStatusTbl.getRowCount() > 0) {
            // The lowest selected row's sequence number is the key for fetching fragments, so
            // other selected rows do not count.
            Integer seqNo = (Integer)tableModel.getValueAt(listSelectionModel.getMinSelectionIndex(), ColumnIndexes.SEQ_NO_COL);
            // Direction is ASC when the sort column equals the last sorted column or the sequence
            // number column, otherwise DESC. The accession column sorts by sequence number, and
            // the column passed on is one-based: sort column 3 with last sorted 5 gives DESC and
            // 4.
            int selectedColNo = ( (PDefaultTableModel) itsSearchStatusTbl.getModel()).getRowComparator().getSortColumn();
            int lastSortedColIndex = ( (PDefaultTableModel) itsSearchStatusTbl.getModel()).getLastSortedColIndex();
            String sortDirection = "ASC", sortDirectionConstant = "ASC";
            if (selectedColNo == lastSortedColIndex || selectedColNo == ColumnIndexes.SEQ_NO_COL) {
                sortDirectionConstant = "ASC";
            }
            else {
                sortDirectionConstant = "DESC";
            }
            if (selectedColNo == ColumnIndexes.ACC_NO_COL) {
                selectedColNo = ColumnIndexes.SEQ_NO_COL; // For ACC No
            }
            List seqList = (ArrayList)OligoApp.itsSeqModule.getSequences(seqNo.intValue(),
                itsApp.getAppMode(), selectedColNo + 1,
                sortDirectionConstant);
            for (int i = 0; i < seqList.size(); i++) {
                SequenceDetail oneSeq = (SequenceDetail)seqList.get(i);
                String accessionNo = oneSeq.getAccessionNo();
                Integer seqNum = new Integer(oneSeq.getSeqId());
                Integer sLength = new Integer(oneSeq.getLength());
                Integer sStart = new Integer(oneSeq.getStart());
                Integer sEnd = new Integer(oneSeq.getEnd());
                Integer sNum = new Integer(oneSeq.getSeqNum());
                Integer sVer = new Integer(oneSeq.getVersion());
                String sName = oneSeq.getName();
                String sAbbrName = oneSeq.getAbbrName();
                String sAcc = oneSeq.getAcc();
                // Each fragment is built with row index 0.
                SequenceInfo sInfo = new SequenceInfo(seqNum, accessionNo, sStart.intValue(),
                    sLength.intValue(), 0, sName, null, sEnd.intValue(), sNum.intValue(),
                    sAcc, sAbbrName);
                fragList.add(sInfo);
            }
            return fragList;
        }
        else
            return fragList; // Empty list
    }

    public ListSelectionModel getListSelectionModel() {
        // A new selection model is made on every call, bound to this frame and the sequence
        // manager's table model.
        return new ADListSelectionModel(this, itsSeqManager.getTableModel());
    }

    /** Creates menu bar components and adds them to the menu bar. */
    private void updateMenuBar() {
        // A new menu bar replaces the old one. Menus go in as File, Edit, View, Analyze, Tools,
        // Online, Help; updateAnalyseMenuBar depends on Analyze being at index 3.
        itsMenuBar = new JMenuBar();
        setJMenuBar(itsMenuBar);

        itsFileMenu = new PMenu(MenuBundle.getValue("FILE_MENU"));
        PMenu editMenu = new PMenu(MenuBundle.getValue("EDIT_MENU"));
        PMenu viewMenu = new PMenu(MenuBundle.getValue("VIEW_MENU"));
        PMenu analyzeMenu = new PMenu(MenuBundle.getValue("ANALYZE_MENU"));
        PMenu toolsMenu = new PMenu(MenuBundle.getValue("TOOL_MENU"));
        PMenu onlineMenu = new PMenu(MenuBundle.getValue("ONLINE_MENU"));
        HelpMenu helpMenu = createHelpMenu();
        if (helpMenu == null)
            helpMenu = new HelpMenu(this, MenuBundle.getValue("HELP_MENU"), true);
        itsFileMenu.setMnemonic(KeyEvent.VK_F);
        editMenu.setMnemonic(KeyEvent.VK_E);
        viewMenu.setMnemonic(KeyEvent.VK_V);
        analyzeMenu.setMnemonic(KeyEvent.VK_A);
        toolsMenu.setMnemonic(KeyEvent.VK_T);
        onlineMenu.setMnemonic(KeyEvent.VK_O);

        // itsFileMenu is a fresh menu here, so createFileMenu fills it without leftovers.
        createFileMenu();
        createEditMenu(editMenu);
        createViewMenu(viewMenu);
        createAnalyzeMenu(analyzeMenu);
        createToolsMenu(toolsMenu);
        createOnlineMenu(onlineMenu);
        createHelp(helpMenu);    

        itsMenuBar.add(itsFileMenu);
        itsMenuBar.add(editMenu);
        itsMenuBar.add(viewMenu);
        itsMenuBar.add(analyzeMenu);
        itsMenuBar.add(toolsMenu);
        itsMenuBar.add(onlineMenu);
        itsMenuBar.add(helpMenu);
    }

    /**
     * Creates tool bar, sequence popup menu, multiplex search status popup.
     */
    private void updateModeToolbarAndPopup() {
        // The toolbar is emptied and rebuilt and both popups refilled, so the mode switch leaves
        // no stale entries.
        itsToolBar.removeAll();
        createToolBar();
        itsToolBar.updateUI();
        createSeqPopupMenu();
        createMuxSearchStatusPopupMenu();
    }
    
	/**
	 * Creates Online menu bar.
	 * 
	 * @param onlineMenu
	 *            PMenu object
	 */
    protected void createOnlineMenu(PMenu onlineMenu) {
    	// Online menu: itsBatchEntrezAction, repeat masker and internet settings, with mnemonics
    	// E, R and I.
    	PMenuItem batchEntrezMenuItem = new PMenuItem(itsBatchEntrezAction);
        batchEntrezMenuItem.setMnemonic(KeyEvent.VK_E);
    	onlineMenu.add(batchEntrezMenuItem);
    	/* RepeatMask */
        PMenuItem repeatMaskMenuItem = new PMenuItem(itsRepeatMaskAction);
        repeatMaskMenuItem.setMnemonic(KeyEvent.VK_R);
        onlineMenu.add(repeatMaskMenuItem);
        // Internet Settings
        PMenuItem internetSettingsMenuItem = new PMenuItem(itsInternetSettingAction);
        internetSettingsMenuItem.setMnemonic(KeyEvent.VK_I);
        onlineMenu.add(internetSettingsMenuItem);
    }

    @Override
    public OligoApp getApp() {
        return itsApp;
    }

    @Override
    protected void createSeqViewLayout() {
        super.createSeqViewLayout();
    }

    @Override
    protected void setTableProperties() {
        super.setTableProperties();
    }

    /**
     * Setting Table Header icons for Capture probe and Select Mutation
     */
    public void setHeaderProperties() {
        // Gives the capture probe and select mutation header columns their up, down and plain
        // images.
        SortButtonRenderer buttonRenderer = ( (PDefaultTableModel) itsSearchStatusTbl.getModel()).getHeaderRenderer();
        buttonRenderer.setImages(ColumnIndexes.CAPTURE_PROBE_COL, "CaptureProbeUp.gif", "CaptureProbeDown.gif", "CaptureProbe.gif");
        buttonRenderer.setImages(ColumnIndexes.SELECT_MUTATION_COL, "SelectMutationUp.gif", "SelectMutationDown.gif",
            "SelectMutation.gif");

    }

    @Override
    public void setSelectedRows(int[] selectedRows) {
        try {
            // Acts only off the multiplex tab and when enabled rows exist. Several indexes are
            // added to the current selection one by one; a single index is selected alone, or the
            // row before it when it is not below the enabled row count, so {5} with 5 enabled rows
            // selects row 4.
            if (itsSeqInfoTabPane.getSelectedIndex() != ColumnIndexes.MUX_TAB_INDEX &&
                ( (PDefaultTableModel) itsSearchStatusTbl.getModel()).getEnabledRowCount() > 0) {
                // This means that Main Sequence Tab is selected.
                if (selectedRows.length > 1) {
                    for (int i = 0; i < selectedRows.length; i++) {
                        itsSearchStatusTbl.addRowSelectionInterval(selectedRows[i], selectedRows[i]);
                    }
                }
                else {
                    if ( ( (PDefaultTableModel) itsSearchStatusTbl.getModel()).getEnabledRowCount() > selectedRows[0]) {
                        itsSearchStatusTbl.setRowSelectionInterval(selectedRows[0], selectedRows[0]);
                    }
                    else {
                        itsSearchStatusTbl.setRowSelectionInterval(selectedRows[0] - 1, selectedRows[0] - 1);
                    }
                }
            }
        }
        catch (Exception e) {
            // Any failure while selecting, an empty array included, falls back to the first row
            // when enabled rows exist.
            if ( ( (PDefaultTableModel) itsSearchStatusTbl.getModel()).getEnabledRowCount() > 0) {
                // If trying to select a row which is not in the search status table.
                itsSearchStatusTbl.setRowSelectionInterval(0, 0);
            }
        }
    }

    /* (Multiplexing) */
    public void updateViewOligoPanelRef() {
        Dimension preferredViewOligoPanelDim = itsViewOligoPanel.getPreferredSize();
        // The oligo view is sized at six times its preferred width and allowed to shrink to
        // nothing, then placed on the right with the divider at half, and the sequence manager
        // draws into it.
        itsViewOligoPanel.setSize(6 * preferredViewOligoPanelDim.width,
            preferredViewOligoPanelDim.height);
        itsViewOligoPanel.setMinimumSize(new Dimension(0, 0));
        JSplitPane viewPanelsSplitPane = getSplitPane();
        viewPanelsSplitPane.setRightComponent(itsViewOligoPanel);
        viewPanelsSplitPane.setDividerLocation(DividerRatioUtil.toDividerLocation(0.5, false));
        itsSeqManager.setViewOligoPanel(itsViewOligoPanel);
    }

    /* (Multiplexing) */
    public PrimerPlexOligoPanel getPrimerPlexOligoPanel() {
        return itsPrimerPlexOligoPanel;
    }

    /* (Multiplexing) */
    public BlastPanel getBlastPanel() {
        return itsBlastPanel;
    }

    /**
     * Returns the selected sequences of the multiplex set table.
     *
     * @return List List of SequenceInfo objects
     */
    public List getSelectedSetSeqInfo() {
        // One SequenceInfo per selected set-sequence row: sequence id from column 5, feature
        // number from column 9, name from the sequence module, and the row index as its position.
        ListSelectionModel listSelectionModel = itsMultiplexSetSeqPanel.getTable().getSelectionModel();
        PDefaultTableModel tableModel = ( (PDefaultTableModel) itsMultiplexSetSeqPanel.getTable().getModel());
        int rowCount = itsMultiplexSetSeqPanel.getTable().getRowCount();
        List fragList = new ArrayList();
        if (rowCount > 0) {
            int minSelectionIndex = listSelectionModel.getMinSelectionIndex();
            int maxSelectionIndex = listSelectionModel.getMaxSelectionIndex();
            for (int i = minSelectionIndex; i <= maxSelectionIndex; i++) {
                if (listSelectionModel.isSelectedIndex(i)) {
                    Integer seqId = (Integer)tableModel.getValueAt(i, 5);
                    String seqName = OligoApp.itsSeqModule.getSequenceName(seqId);
                    String sAcc = ( (SnpSelectionHandler) itsFeatureManager).getAccession(seqId.intValue());
                    int seqLength = itsSeqManager.getSeqLength(seqId.intValue());
                    int seqNo = ((Integer) tableModel.getValueAt(i, 9)).intValue() ;
                    SequenceInfo sInfo = new SequenceInfo(seqId, seqName, i, sAcc, seqLength);
                    sInfo.setFeatureNo(seqNo);
                    fragList.add(sInfo);
                }
            }
            return fragList;
        }
        else {
            return fragList; // Empty list
        }
    }

    /* (Multiplexing) */
    public String getSelectedMuxSetSeqAccNo() {
        ListSelectionModel listSelectionModel = itsMultiplexSetSeqPanel.getTable().getSelectionModel();
        PDefaultTableModel tableModel = ( (PDefaultTableModel) itsMultiplexSetSeqPanel.getTable().getModel());
        int selectedRowIdx = listSelectionModel.getMinSelectionIndex();
        // Reads the lowest selected row, so a selection must exist.
        String seqName = (String)tableModel.getValueAt(selectedRowIdx, ColumnIndexes.ACC_NO_COL);
        Integer seqId = (Integer)tableModel.getValueAt(selectedRowIdx, 5);
        return seqName;
    }
    
    /* (Multiplexing) */

    public int getSelectedMuxSetSeqNo() {
        ListSelectionModel listSelectionModel = itsMultiplexSetSeqPanel.getTable().getSelectionModel();
        PDefaultTableModel tableModel = ( (PDefaultTableModel) itsMultiplexSetSeqPanel.getTable().getModel());
        int selectedRowIdx = listSelectionModel.getMinSelectionIndex();
        String seqName = (String)tableModel.getValueAt(selectedRowIdx, ColumnIndexes.ACC_NO_COL);
        // Returns column 5 of the lowest selected row, the same sequence id that
        // getSelectedSetSeqInfo reads.
        return ((Integer)tableModel.getValueAt(selectedRowIdx, 5)).intValue();
    }
    
    
    public void updateRowSelection(List aSelectedFragList){
    	// Marks the change as automatic so showResultsPerSeq() skips clearing if it sees an empty
    	// selection during this update.
    	isUpdateSeqRowSelection_Automatic = true;
    	getSearchStatusTable().clearSelection();
    	// Expects a non-empty list ordered by row index: the span from the first to the last row
    	// is selected, then rows inside it that are not in the list are removed. Rows 2, 5 and 6
    	// select 2 to 6 and then drop 3 and 4.
    	getSearchStatusTable().getSelectionModel().setSelectionInterval(((SequenceInfo)aSelectedFragList.get(0)).getRowIndex(),((SequenceInfo)aSelectedFragList.get(aSelectedFragList.size()-1)).getRowIndex());
    	int startSelectionIndex = ((SequenceInfo)aSelectedFragList.get(0)).getRowIndex();
    	int endSelectionIndex = ((SequenceInfo)aSelectedFragList.get(aSelectedFragList.size()-1)).getRowIndex();
    	List aNewList = new ArrayList();
    	for(int i=0;i<aSelectedFragList.size();i++){
    		aNewList.add(new Integer(((SequenceInfo)aSelectedFragList.get(i)).getRowIndex()));
    	}
    	for(int i=startSelectionIndex; i<endSelectionIndex;i++){
    		if(!aNewList.contains(new Integer(i))){
    			getSearchStatusTable().getSelectionModel().removeSelectionInterval(i, i);
    		}
    	}
    }

    public List getSetSeqInfo() {
        // One entry per row of the set-sequence table, selected or not; a bracketed suffix is cut
        // from the accession, so "ABC1 [x]" becomes "ABC1".
        ListSelectionModel listSelectionModel = itsMultiplexSetSeqPanel.getTable().getSelectionModel();
        TableModel tableModel = itsMultiplexSetSeqPanel.getTable().getModel();
        int rowCount = itsMultiplexSetSeqPanel.getTable().getRowCount();
        List fragList = new ArrayList();
        if (rowCount > 0) {
            for (int i = 0; i < rowCount; i++) {
                String accNo = ((String) tableModel.getValueAt(i, ColumnIndexes.ACC_NO_COL));
                if (accNo.indexOf("[") != -1)
                	accNo = accNo.substring(0, accNo.indexOf("[")).trim();
                Integer seqId = (Integer)tableModel.getValueAt(i, 5);
                String sAcc = ( (SnpSelectionHandler) itsFeatureManager).getAccession(seqId.intValue());
                int seqLength = itsSeqManager.getSeqLength(seqId.intValue());
                int seqNo = ((Integer) tableModel.getValueAt(i, 9)).intValue() ;
                SequenceInfo sInfo = new SequenceInfo(seqId, accNo, i, sAcc, seqLength);
                sInfo.setFeatureNo(seqNo);
                fragList.add(sInfo);
            }
            return fragList;
        }
        else {
            return fragList; // Empty list
        }
    }
    
    public List  getSetSeqFeatureNoList(){
    	// Collects column 9 of every set-sequence row in table order.
    	ListSelectionModel listSelectionModel = itsMultiplexSetSeqPanel.getTable().getSelectionModel();
        TableModel tableModel = itsMultiplexSetSeqPanel.getTable().getModel();
        int rowCount = itsMultiplexSetSeqPanel.getTable().getRowCount();
        List featureNoList = new ArrayList();
        if (rowCount > 0) {
            for (int i = 0; i < rowCount; i++) {
                featureNoList.add((Integer) tableModel.getValueAt(i, 9)); 
            }
            return featureNoList;
        }
        else {
            return featureNoList; // Empty list
        }
    }
    
    
    public List getSetSeqInfo_WithoutMutantionInfo() {
        // Like getSetSeqInfo, but each sequence id appears once, the first row wins, and every
        // feature number is -1.
        ListSelectionModel listSelectionModel = itsMultiplexSetSeqPanel.getTable().getSelectionModel();
        TableModel tableModel = itsMultiplexSetSeqPanel.getTable().getModel();
        int rowCount = itsMultiplexSetSeqPanel.getTable().getRowCount();
        
        List fragList = new ArrayList();
        List seqID = new ArrayList();
        if (rowCount > 0) {
            for (int i = 0; i < rowCount; i++) {
                String accNo = ((String) tableModel.getValueAt(i, ColumnIndexes.ACC_NO_COL));
                if (accNo.indexOf("[") != -1)
                	accNo = accNo.substring(0, accNo.indexOf("[")).trim();
                Integer seqId = (Integer) tableModel.getValueAt(i, 5);
                String sAcc = ( (SnpSelectionHandler) itsFeatureManager).getAccession(seqId.intValue());
                int seqLength = itsSeqManager.getSeqLength(seqId.intValue());
                
                int seqNo = -1; //  default value
                SequenceInfo sInfo = new SequenceInfo(seqId, accNo, i, sAcc, seqLength);
                sInfo.setFeatureNo(seqNo);
                // each sequence only once
                if(!seqID.contains(seqId)){
                	seqID.add(seqId);
                	fragList.add(sInfo);
                }
            }
            return fragList;
        }
        else {
            return fragList; // Empty list
        }
    }
    
    public List getSetSeqInfo_WithMutantionInfo() {
        // Expands the distinct set sequences into one entry per variant.
        List tempSeqInfo = getSetSeqInfo_WithoutMutantionInfo();
    	return getSetSeqInfo_WithMutantionInfo(tempSeqInfo);
    }
	/**
	 * Expands each sequence into one entry per variant.
	 * 
	 * @param tempSeqInfo
	 * @return List List of SequenceInfo objects
	 */
    public List getSetSeqInfo_WithMutantionInfo(List tempSeqInfo) {
        
        // Each input sequence becomes one entry per variant that DataAccess returns, with that
        // variant's feature number and info text; a sequence with no variants drops out. The
        // position given is the index in the input list, not a table row.
        List seqInfo = new ArrayList();
        for (int i = 0; i < tempSeqInfo.size(); i++) {
        	SequenceInfo seqData = (SequenceInfo)tempSeqInfo.get(i);
        	String accNo = seqData.getSeqName();
        	if (accNo.indexOf("[") != -1)
        		accNo = accNo.substring(0, accNo.indexOf("[")).trim();
        	Integer seqId = seqData.getSeqId();
        	String sAcc = seqData.getAccession();
        	int seqLength = seqData.getSeqLength();
        	List mutationInfo = DataAccess.getInstance().getVariants(seqId);
            
            for(int variantCount=0; variantCount<mutationInfo.size(); variantCount++){
            	int seqNo = ((SeqVariant) mutationInfo.get(variantCount)).getFeatureNo();
            	String info = DataAccess.getInstance().getVariantInfo(seqId, seqNo);
            	SequenceInfo sInfo = new SequenceInfo(seqId, accNo, i, sAcc, seqLength);
            	sInfo.setFeatureNo(seqNo); 
            	sInfo.setMutationInfo(info);
            	seqInfo.add(sInfo);
            }
            
        }
        return seqInfo;
    }

	/**
	 * Expands each sequence into one entry per used variant.
	 * 
	 * @param aSetNo
	 * @return List List of SequenceInfo objects
	 */
    public List getSetSeqInfo_WithMutantionInfo_Used(int aSetNo) {
        // Like getSetSeqInfo_WithMutantionInfo, but only feature numbers that DataAccess reports
        // as used in set aSetNo are expanded.
        List tempSeqInfo = getSetSeqInfo_WithoutMutantionInfo();
        List seqInfo = new ArrayList();
        for (int i = 0; i < tempSeqInfo.size(); i++) {
        	SequenceInfo seqData = (SequenceInfo)tempSeqInfo.get(i);
        	String accNo = seqData.getSeqName();
        	if (accNo.indexOf("[") != -1)
        		accNo = accNo.substring(0, accNo.indexOf("[")).trim();
        	Integer seqId = seqData.getSeqId();
        	String sAcc = seqData.getAccession();
        	int seqLength = seqData.getSeqLength();
        	List usedFeatureNos = DataAccess.getInstance().getUsedFeatureNos(seqId.intValue(), aSetNo);
            
            for(int variantCount=0; variantCount<usedFeatureNos.size(); variantCount++){
            	int seqNo = ((Integer) usedFeatureNos.get(variantCount)).intValue();
            	String info = DataAccess.getInstance().getVariantInfo(seqId, seqNo);
            	SequenceInfo sInfo = new SequenceInfo(seqId, accNo, i, sAcc, seqLength);
            	sInfo.setFeatureNo(seqNo); 
            	sInfo.setMutationInfo(info);
            	seqInfo.add(sInfo);
            }
            
        }
        return seqInfo;
    }
    
    public SearchStatusPanel getMultiplexSearchStatusPanel() {
        return itsMultiplexSearchStatusPanel;
    }

    public ViewPanel getMultiplexSetSeqPanel() {
        return itsMultiplexSetSeqPanel;
    }

    public PPMuxOligoPanel getPPMuxOligoPanel() {
        return itsPPMuxOligoPanel;
    }

    public void seqTableValueChangedForMultiplexSet(int selectedSeqRow) {
        if (selectedSeqRow >= 0) // Any row is selected
        {
        	// Loads the sequences and oligos of the set; the listener passes the set number. A
        	// negative number means nothing is selected and is ignored.
        	itsMultiplexManager.loadSetSequences(selectedSeqRow);
        }
    }

    final void updateBlastAction() {
        // On the multiplexed tab the first selected set's type decides, defaulting to 8 with no
        // set selected. Types 7 to 10 allow primer pair and amplicon BLAST; 3 to 6 allow probe,
        // amp primer and capture probe amplicon BLAST; 1 and 2 allow ASPE, amplicon and primer
        // pair BLAST; any other type leaves the actions as they were.
        if (itsSeqInfoTabPane.getSelectedIndex() == getSeqInfoTabPane().indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))) {
            int selectedSetType = 8;
            if (!getSelectedSetInfo().isEmpty())
                selectedSetType = ( (MultiplexSetInfo) getSelectedSetInfo().get(0)).getSetType();
            if (selectedSetType == 7 ||
                selectedSetType == 8 || selectedSetType == 10 || selectedSetType == 9) {
                itsPPairBlastAction.setEnabled(true);
                itsAmpliconBlastAction.setEnabled(true);
                itsASPEBlastAction.setEnabled(false);
                itsProbeBlastAction.setEnabled(false);
                itsAmpPrimerBlastAction.setEnabled(false);
                itsAdvanceBlastAction.setEnabled(false);
                itsCaptureProbeAmpBlastAction.setEnabled(false);
            }
            else if (selectedSetType == 3 || selectedSetType == 4) {
                itsPPairBlastAction.setEnabled(false);
                itsAmpliconBlastAction.setEnabled(false);
                itsASPEBlastAction.setEnabled(false);
                itsAdvanceBlastAction.setEnabled(false);
                itsProbeBlastAction.setEnabled(true);
                itsAmpPrimerBlastAction.setEnabled(true);
                itsCaptureProbeAmpBlastAction.setEnabled(true);
            }
            else if (selectedSetType == 5 || selectedSetType == 6) {
                itsPPairBlastAction.setEnabled(false);
                itsAmpliconBlastAction.setEnabled(false);
                itsASPEBlastAction.setEnabled(false);
                itsAdvanceBlastAction.setEnabled(false);
                itsProbeBlastAction.setEnabled(true);
                itsAmpPrimerBlastAction.setEnabled(true);
                itsCaptureProbeAmpBlastAction.setEnabled(true);
            }
            else if (selectedSetType == 1 ||
                     selectedSetType == 2) { // ASPE blast
                itsASPEBlastAction.setEnabled(true);
                itsAmpliconBlastAction.setEnabled(true);
                itsAdvanceBlastAction.setEnabled(false);
                itsProbeBlastAction.setEnabled(false);
                itsAmpPrimerBlastAction.setEnabled(false);
                itsPPairBlastAction.setEnabled(true);
                itsCaptureProbeAmpBlastAction.setEnabled(false);
            }
        }
        else {
            // Sequence side: all but ASPE BLAST go on, and updateOligoBlastAction then narrows
            // them by the selected row's status.
            itsAdvanceBlastAction.setEnabled(true);
            itsPPairBlastAction.setEnabled(true);
            itsAmpliconBlastAction.setEnabled(true);
            itsProbeBlastAction.setEnabled(true);
            itsASPEBlastAction.setEnabled(false);
            itsAmpPrimerBlastAction.setEnabled(true);
            itsCaptureProbeAmpBlastAction.setEnabled(true);
            updateOligoBlastAction();
        }
        
    }
    
    public void clearResultsForSets() {
        // Clears the set-side results and the accession and mutant texts, leaving the
        // sequence-side tables as they are.
        itsAccnNumLabel.setText("");
        itsFeatureManager.clearResults();
        itsBlastManager.clearResults();
        itsMultiplexManager.clearDetails();
        itsPPMuxOligoPanel.setSetName("");
        itsSnpPanel.setAccessionNumber("");
        itsPPlexMutantPanel.setAccessionNumber("");
        itsPPlexMutantPanel.setMutantBaseTxtFieldStr("");
        itsPPlexMutantPanel.setMutantPosTxtFieldStr("");
        itsBlastPanel.setAccessionNumber("");
    }

    public MultiplexSetActions getMultiplexManager() {
        return itsMultiplexManager;
    }

	private void addSeqViewActionToToolbar()
	{
		// Attaching an action resets the item's text, so texts and mnemonics are set again
		// afterwards: 1 and 3 for block sizes, S and D for strand.
		itsBaseGroupTlgBtn.setAction(itsBaseGroupAction);
		itsStrandTglBtn.setAction(itsStrandAction);

		its10GrpRBtn.setAction(itsBaseGroupAction);
		its10GrpRBtn.setMnemonic(KeyEvent.VK_1);
		its10GrpRBtn.setText("10");
		
		its3GrpRBtn.setAction(itsBaseGroupAction);
		its3GrpRBtn.setMnemonic(KeyEvent.VK_3);
		its3GrpRBtn.setText("3");

		itsSingleStrndRBtn.setAction(itsStrandAction);
		itsSingleStrndRBtn.setMnemonic(KeyEvent.VK_S);
		itsSingleStrndRBtn.setText("Single Strand");

		itsDblStrndRBtn.setAction(itsStrandAction);
		itsDblStrndRBtn.setMnemonic(KeyEvent.VK_D);
		itsDblStrndRBtn.setText("Double Strand");
		
		// Each toggle button is fixed at 24 by 24, gets its icon back after setAction, draws a
		// border only while selected, and reports its tooltip to the status bar through a mouse
		// adapter.
		itsToolBar.add(itsBaseGroupTlgBtn);
		itsBaseGroupTlgBtn.setIcon(new ImageIcon(itsImageLoader.getResource("images/Three-Ten.gif")));
		itsBaseGroupTlgBtn.setMaximumSize(new Dimension(24, 24));
		itsBaseGroupTlgBtn.setPreferredSize(new Dimension(24, 24));
		itsBaseGroupTlgBtn.setFocusPainted(false);
		if (itsBaseGroupTlgBtn.isSelected()) itsBaseGroupTlgBtn.setBorderPainted(true);
		else itsBaseGroupTlgBtn.setBorderPainted(false);
		itsBaseGroupTlgBtn.addMouseListener(new StatusBarMouseAdapter(this));
		itsBaseGroupTlgBtn.setToolTipText(MSGBundle.getValue("TOOLTIP_BASES_PER_BLOCK"));
		
		itsToolBar.add(itsStrandTglBtn);
		itsStrandTglBtn.setIcon(new ImageIcon(itsImageLoader.getResource("images/Double.gif")));
		itsStrandTglBtn.setMaximumSize(new Dimension(24, 24));
		itsStrandTglBtn.setPreferredSize(new Dimension(24, 24));
		itsStrandTglBtn.setFocusPainted(false);
		if (itsStrandTglBtn.isSelected()) itsStrandTglBtn.setBorderPainted(true);
		else itsStrandTglBtn.setBorderPainted(false);
		itsStrandTglBtn.addMouseListener(new StatusBarMouseAdapter(this));
		itsStrandTglBtn.setToolTipText(MSGBundle.getValue("TOOLTIP_SEQUENCE_STRAND"));
	}
	
	public void setMutantSeqSearchStatusPanel(MutantSeqSearchStatusPanel panel){
		itsMutantSeqSearchStatusPanel = panel;
	}
	public MutantSeqSearchStatusPanel getMutantSeqSearchStatusPanel(){
		return itsMutantSeqSearchStatusPanel;
	}
	/**
	 * Return a list of Selected Row(s) header information.
	 * 
	 */
	@Override
	public List getSelectedSeqInfo_ForUsedMutants(int selectedRadioMutBtn) {
		List selectedSeqInfo = new ArrayList();
		// For each selected row, asks for the mutant numbers that match selectedRadioMutBtn; each
		// mutant gives an entry with its detail, definition, accession and position, and a row
		// without mutants gives one entry with mutant number -1.
		ListSelectionModel lsm = itsSearchStatusTbl.getSelectionModel();

		TableModel model = itsSearchStatusTbl.getModel();
	
		if (model.getRowCount() > 0) {
			// Find out which indexes are selected.
			int minIndex = lsm.getMinSelectionIndex();
			int maxIndex = lsm.getMaxSelectionIndex();
			for (int i = minIndex; i <= maxIndex; i++) {
				if (lsm.isSelectedIndex(i)) {
					String seqName = (String)model.getValueAt(i, ColumnIndexes.SEQ_NAME_COL);
					Integer seqNo = (Integer)model.getValueAt(i, ColumnIndexes.SEQ_NO_COL);
					Integer start = (Integer)model.getValueAt(i, ColumnIndexes.START_COL);
					Integer end = (Integer)model.getValueAt(i, ColumnIndexes.END_COL);
					Integer cdsStart = (Integer)model.getValueAt(i, ColumnIndexes.CDS_START_COL);
					Integer cdsEnd = (Integer)model.getValueAt(i, ColumnIndexes.CDS_END_COL);
					Integer featureNo = (Integer)model.getValueAt(i, ColumnIndexes.FEATURE_NO_COL);
					String status = (String)model.getValueAt(i, ColumnIndexes.PRIMER_STATUS_COL);
				
					String note = "";
					String siteNo = "";
					Integer seqNoPpair = new Integer(-1);
					List seqHeaderInfo = new ArrayList();
					
					
						List mutantNoList = DataAccess.getSnpDataAccess().getMutantNoList(seqNo
									.intValue(), selectedRadioMutBtn);
						
						if (!mutantNoList.isEmpty()) {
							
							for (Integer mutantNo: (List<Integer>)mutantNoList){
								
								String mutantPos = DataAccess.getSnpDataAccess().getMutantPosition(seqNo, mutantNo);
								SequenceDetail sd = OligoApp.itsSeqModule
										.getMutantSequenceDetail(seqNo.intValue(), mutantNo.intValue());
								String accessNo = sd.getAccessionNo();
								String definition = sd.getDefinition();
								CDSInfo cds = null;
								if(ColumnIndexes.CDS_INFO_COL!=-1)
								{
									cds = (CDSInfo)model.getValueAt(i, ColumnIndexes.CDS_INFO_COL);
								}
								
								SequenceInfo si = new SequenceInfo(seqNo, seqName, end.intValue(),
										start.intValue(), i, status, cds, cdsStart.intValue(),cdsEnd.intValue(), definition, accessNo, mutantNo.intValue());
								
								si.setMutantPosition(mutantPos);
								selectedSeqInfo.add(si);
								seqHeaderInfo = null;
							}
							System.gc();
						} else {
							SequenceDetail sd = OligoApp.itsSeqModule.getSequenceDetail(seqNo);
							String accessNo = sd.getAccessionNo();
							String definition = sd.getDefinition();
							CDSInfo cds = null;
							if(ColumnIndexes.CDS_INFO_COL!=-1)
							{
								cds = (CDSInfo)model.getValueAt(i, ColumnIndexes.CDS_INFO_COL);
							}
							SequenceInfo si = new SequenceInfo(seqNo, seqName, end.intValue(), 
									start.intValue(),i,status, cds, cdsStart.intValue(), cdsEnd.intValue(), definition, accessNo, seqNoPpair.intValue());
							selectedSeqInfo.add(si);
							seqHeaderInfo = null;
						}
				}

			}
			System.gc();
		}
		return selectedSeqInfo;
	}

	
	/**
	 * Filter the selected sequences for an allele specific search and report
	 * the ones that are left out.
	 * @param singleMultiPlex when true, sequences are also checked for alleles and mutants
	 * @param calledFromSearchButton when true, the search may go on with a single sequence
	 * @param calledFromContButton when true, the row selection is not updated
	 * @return the sequences left for the search
	 */
	public List getFilteredSeqListForAlleleSpecificSearch(boolean singleMultiPlex, 
			boolean calledFromSearchButton, boolean calledFromContButton, int primerPairTypeUsed, List selectedSeqAL)
	{
		// Splits the given sequences into those the allele-specific search can use and those it
		// reports, shows the report, and returns what is left.
		List selectedSeqList = new ArrayList();
		List notSelectedSeqList = new ArrayList();
		List moreAllelesList = new ArrayList();
		List moreMutantsList = new ArrayList();
		List oneMutantList = new ArrayList();
		SnpDataAccess snpDA = DataAccess.getSnpDataAccess();
		
		// With singleMultiPlex, a "Selected" sequence with more alleles is reported, one with SNP
		// info is kept, and every other one is reported as lacking SNP info. Without it only the
		// "Selected" state matters.
		if (singleMultiPlex)
		{					
			for (int i = 0; i < selectedSeqAL.size(); i++)
			{
				SequenceInfo seqInfo = (SequenceInfo)selectedSeqAL.get(i);
				if (seqInfo.getSelectionState().equals("Selected")
						&& snpDA.hasMoreAlleles(seqInfo.getSeqNo()))
				{
					moreAllelesList.add(seqInfo);
				}
				else if (seqInfo.getSelectionState().equals("Selected")
						&& snpDA.hasSnpInfo(seqInfo.getSeqNo()))
				{
					selectedSeqList.add(seqInfo);
				}
				else
				{
					notSelectedSeqList.add(seqInfo);
				}
			}
			// Inside singleMultiPlex, for primer pair types 2, 7 and 1, kept sequences with two
			// mutants are removed and reported, and those with one mutant stay but are listed too.
			if (primerPairTypeUsed == 2 || 
					primerPairTypeUsed == 7 || 
					primerPairTypeUsed == 1)
			{
				// sequences with two mutants are dropped from the selection
				for (int i = 0; i < selectedSeqList.size(); i++)
				{
					SequenceInfo seqInfo = (SequenceInfo)selectedSeqList.get(i);
					int mutCnt = snpDA.getMutantCount(seqInfo.getSeqNo());
					if (mutCnt == 2)
					{
						moreMutantsList.add(seqInfo);
					}
					else if (mutCnt == 1)
					{
						oneMutantList.add(seqInfo);
					}
				}
				selectedSeqList.removeAll(moreMutantsList);				
			}
		}
		else
		{
			for (int i = 0; i < selectedSeqAL.size(); i++)
			{
				SequenceInfo seqInfo = (SequenceInfo)selectedSeqAL.get(i);
				if (seqInfo.getSelectionState().equals("Selected"))
				{
					selectedSeqList.add(seqInfo);
				}
				else
				{
					notSelectedSeqList.add(seqInfo);
				}
			}
		}
		
		// A report is built when anything was left out or listed; with nothing to report the list
		// goes straight to the row update.
		if (!moreAllelesList.isEmpty() || !notSelectedSeqList.isEmpty() || 
				!oneMutantList.isEmpty() || !moreMutantsList.isEmpty())
		{
			String msg = "";
			String moreAllelesMsg = "";
			String multiMutantMsg = "";
			String noSNPSeqMsg = "";
			// Each report section numbers its names from 1: sequences without SNP info, those with
			// more alleles, then one-mutant and two-mutant sequences, each list restarting at 1.
			if(notSelectedSeqList.size() > 0){
				msg += MSGBundle.getValue("NO_SNP_INFO1");
				for (int i = 0; i < notSelectedSeqList.size(); i++)
					msg += (i + 1) + ". " + ((SequenceInfo) notSelectedSeqList.get(i)).getSeqName() + " \n";
				msg += "\n";
			}
			
			if (moreAllelesList.size() > 0)
			{
				// Type 7 uses its own message for sequences with more alleles.
				if (primerPairTypeUsed == 7)
					moreAllelesMsg = MSGBundle.getValue("ASPE_REMUX_OTHER_MUTATION_ERROR_MSG");
				else
					moreAllelesMsg = MSGBundle.getValue("OTHER_MUTATION_MSG") + "\n";
				for (int i = 0; i < moreAllelesList.size(); i++)
				{
					moreAllelesMsg += (i + 1) + ". " + 
							((SequenceInfo) moreAllelesList.get(i)).getSeqName() + " \n";
				}
				moreAllelesMsg += "\n";
			}
			
			if (!oneMutantList.isEmpty() || !moreMutantsList.isEmpty())
			{
				multiMutantMsg = MSGBundle.getValue("MULTIPLE_MUTANTS_SNP_MSG") + "\n";
				// sequences with one mutant
				for (int i = 0; i < oneMutantList.size(); i++)
				{
					multiMutantMsg += (i + 1) + ". " + ((SequenceInfo)oneMutantList.get(i)).getSeqName() + " \n";
				}
				// sequences with two mutants
				for (int i = 0; i < moreMutantsList.size(); i++)
				{
					multiMutantMsg += (i + 1) + ". " + ((SequenceInfo)moreMutantsList.get(i)).getSeqName() + " \n";
				}
			}
			
			// The no-SNP note is added when at most one sequence is kept, the call did not come
			// from the search button, the kept sequences carry no SNP info and singleMultiPlex is
			// set.
			if (selectedSeqList.size() <= 1 && !calledFromSearchButton && !snpDA.containsSnpInfo(selectedSeqList) && 
					singleMultiPlex)
			{
				noSNPSeqMsg += MSGBundle.getValue("NO_SNP_INFO");
			}
			
			msg = msg + moreAllelesMsg + multiMutantMsg + noSNPSeqMsg;		                        		
            
            // The shared message document is cleared so the log shows only this report.
            OligoApp.itsMessageDoc.clear();
			OligoApp.itsMessageDoc.insertNormalMsg(msg);
			
			ViewLog vl = new ViewLog(this);
			vl.setTitle(OligoApp.APP_TITLE);
			vl.pack(350, 220, false);
			// When not every sequence was reported as lacking SNP info and the search can go on
			// (more than one kept, not singleMultiPlex, or called from the search button), the log
			// asks Yes or No.
			if(notSelectedSeqList.size() != selectedSeqAL.size() && 
					(selectedSeqList.size()>1 || !singleMultiPlex || calledFromSearchButton)) {
				
				vl.setOkCancelBtnTxt("Yes","No");
				vl.setMessageOptions(PPMSGBundle.getValue("MSG_FOR_CONT_SEARCH"));
				int returnOption = vl.showLog(true);
				
				// Any answer other than 1 continues and selects the single mutant of each
				// one-mutant sequence; 1 resets cursor and status bar and clears the list.
				if((returnOption != 1) ||(returnOption==0)){
					for (int i = 0; i < oneMutantList.size(); i++)
					{
						snpDA.selectSingleMutant(((SequenceInfo) oneMutantList
								.get(i)).getSeqNo());
					}
				}
				else if(returnOption == 1){
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
					selectedSeqList.clear();
				}
			}
			else {
				// Otherwise the log only informs, and the list is cleared so no search runs.
				vl.setOkCancelBtnTxt("Close", "Cancel");
				vl.setMessageOptions("");
				vl.showLog(false);
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
				selectedSeqList.clear();
			}
		}
		// Kept sequences become the table selection unless the call came from the continue button.
		if (!selectedSeqList.isEmpty() && !calledFromContButton)
		{
			updateRowSelection(selectedSeqList);
		}
		return selectedSeqList;
	}
	
	public void enablePPlexMutantPanel(boolean enable) {
		// Reads the split pane built in showAppModeChanges: its bottom is the mutant panel and its
		// top, which a vertical split returns as the left component, is the SNP panel. Both panels
		// and their tables follow enable.
		PPlexMutantPanel pMP = (PPlexMutantPanel)((JSplitPane)getMutationsPanel().getComponent(0)).getBottomComponent();
		PPlexSnpPanel pSP = (PPlexSnpPanel)((JSplitPane)getMutationsPanel().getComponent(0)).getLeftComponent();
		pSP.getTable().setEnabled(enable);
		pSP.setEnabled(enable);
		pMP.getTable().setEnabled(enable);
		pMP.setEnabled(enable);	
	}
	
	public void showSelectedSeqMutantResultsPerSeq()
	{
		// Takes the first entry of the mutants-only list, which must not be empty, and selects its
		// sequence and feature in the variant table.
		SequenceInfo seqInfo = (SequenceInfo)getSelectedSeqInfo_ForSelectedMutantsOnly().get(0);
		itsMutantSeqSearchStatusPanel.selectRowWithSeqNoAndFeatureNo(seqInfo.getSeqNo(),seqInfo.getFeatureNo() );
	}
	
	public int selectedSeqRowFeatureNo() {
		
		// The first selected sequence decides, so a selection must exist: a blank selection state
		// returns -1, otherwise the variant table's selected feature number.
		List selList = new ArrayList();
		selList = getSelectedSeqInfo();
		SequenceInfo sInfo = (SequenceInfo)selList.get(0);
		if(sInfo.getSelectionState().equals("")) {
			return -1;
		}
		return itsMutantSeqSearchStatusPanel.getSelectedFeatureNo();		
	}
	
	public void showRConditionDlg(boolean showContinueBtn)
	{
		// Opens the reaction condition dialog on the application's current conditions, with or
		// without a continue button.
		ReactionConditionDlg rcDlg = new ReactionConditionDlg(this, itsApp
				.getReactionConditions(), showContinueBtn);
		rcDlg.showDlg();
	}

	public FlexTagManager getFlexTagManager()
	{
		return itsFlexTagManager;
	}
	
	/**
	 * Update Blast action Status
	 */
	public void updateOligoBlastAction()
	{
		// With a selection, the lowest selected row's primer pair and probe status cells decide.
		// SEARCH_STATUS[6] turns the matching group on whatever the selection size;
		// SEARCH_STATUS[0] or [3], a text containing SEARCH_STATUS[7], or more than one selected
		// sequence turns it off; any other status turns it on.
		if(itsSearchStatusTbl.getSelectedRowCount() > 0)
		{
			List selectedSeqInfo = getSelectedSeqInfo();
			String primerPairType = 
				(String) itsSearchStatusTbl.getModel().getValueAt(itsSearchStatusTbl.getSelectedRow(), ColumnIndexes.PRIMER_PAIR_STATUS_COL);
			
			String probeType = 
				(String) itsSearchStatusTbl.getModel().getValueAt(itsSearchStatusTbl.getSelectedRow(), ColumnIndexes.PROBE_STATUS_COL);
			
			if(primerPairType.equals(CommonConstants.SEARCH_STATUS[6])) 
			{
				itsPPairBlastAction.setEnabled(true);				
				itsAmpliconBlastAction.setEnabled(true);
			}
			else if(primerPairType.equals(CommonConstants.SEARCH_STATUS[0]) || 
					primerPairType.equals(CommonConstants.SEARCH_STATUS[3]) || 
					primerPairType.indexOf(CommonConstants.SEARCH_STATUS[7]) != -1 ||
					selectedSeqInfo.size() != 1)
			{
				itsPPairBlastAction.setEnabled(false);
				itsAmpliconBlastAction.setEnabled(false);					
			}
			else{
				itsPPairBlastAction.setEnabled(true);			
				itsAmpliconBlastAction.setEnabled(true);
			}
			
			if(probeType.equals(CommonConstants.SEARCH_STATUS[6]))
			{
				itsProbeBlastAction.setEnabled(true);
				itsCaptureProbeAmpBlastAction.setEnabled(true);	
				itsAmpPrimerBlastAction.setEnabled(true);
			}
			else if(probeType.equals(CommonConstants.SEARCH_STATUS[0]) || 
					probeType.equals(CommonConstants.SEARCH_STATUS[3]) ||
					probeType.indexOf(CommonConstants.SEARCH_STATUS[7]) != -1 ||
					selectedSeqInfo.size() != 1)
			{
				itsProbeBlastAction.setEnabled(false);
				itsCaptureProbeAmpBlastAction.setEnabled(false);
				itsAmpPrimerBlastAction.setEnabled(false);				
			}
			else
			{
				// For probes in that last case, amp primer and capture probe amplicon BLAST also
				// need rows in the amp primer table.
				itsProbeBlastAction.setEnabled(true);
				if(itsAmpPrimerPanel.getTable().getRowCount() > 0)
				{
					itsAmpPrimerBlastAction.setEnabled(true);
					itsCaptureProbeAmpBlastAction.setEnabled(true);	
				}
				else
				{
					itsAmpPrimerBlastAction.setEnabled(false);
					itsCaptureProbeAmpBlastAction.setEnabled(false);	
				}
			}
		}
		else
		{
			// No selection: all five oligo BLAST actions go off.
			itsPPairBlastAction.setEnabled(false);
			itsAmpliconBlastAction.setEnabled(false);
			itsProbeBlastAction.setEnabled(false);
			itsCaptureProbeAmpBlastAction.setEnabled(false);
			itsAmpPrimerBlastAction.setEnabled(false);
		}
	}
}
