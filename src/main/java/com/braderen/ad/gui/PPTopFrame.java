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

public class PPTopFrame extends TopFrame {

	private final int PRIMER_TAB = 0;
	/**
	 * PRIMER_TAB and MUX_TAB share index 0, and PROBE_TAB and SEQ_VIEW_TAB share index 1, so a
	 * bare tab index cannot tell these tabs apart.
	 */
	private final int MUX_TAB = 0;
	private final int PROBE_TAB =1;
	private final int SEQ_VIEW_TAB =1 ;
	private final int BLAST_TAB =2  ; 
	private final int SNP_TAB = 3;
	private final int MUTATION_SEQ_VIEW_TAB = 4;
	private final int NONSNP_RESULT_TAB_COUNT = 4;
	/**
	 * RESEQUENCING_RESULTS_TAB and TILING_PROBE_SEARCH_TAB are both 2; callers comparing against
	 * one also match the other.
	 */
	public static final int RESEQUENCING_RESULTS_TAB   = 2;
	public static final int TILING_PROBE_SEARCH_TAB = 2;
	
	//This column indexes are based on actual position
	//if column pos (search status column pos in table) in search status table  is changed it must be modified else
	//error will come according to columns in table when perform any operation on these columns
		public static final int ACCNNO_COLUMN_INDEX = 0;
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
	     public static final int AMPPRIMERBLASTSEARCHSTATUS_COLUMN_INDEX =18;
	     public static final int CPAMPBLASTSEARCHSTATUS_COLUMN_INDEX =19;
	    /**
	     * TILINGPRIMERSEARCHSTATUS and GENOMEPRIMERSEARCHSTATUS reuse indexes 18 and 19, already
	     * held by AMPPRIMERBLASTSEARCHSTATUS and CPAMPBLASTSEARCHSTATUS, so both names address the
	     * same table column.
	     */
	    public static final int TILINGPRIMERSEARCHSTATUS_COLUMN_INDEX =18;
	    public static final int GENOMEPRIMERSEARCHSTATUS_COLUMN_INDEX=19;
	    public static final int TILINGPROBESEARCHSTATUS_COLUMN_INDEX =20;
	    public static final int GENOMEPROBESEARCHSTATUS_COLUMN_INDEX=21;
	    public static final int PROJECTBLAST_COLUMN_INDEX=22;

	/**
	 * Last genome mode used; -1 until one is set.
	 */
	public static int itsLastGenomeMode   = -1;

	protected Action itsOverLookSnpAction;
	protected Action itsCrossHomologyAction;
	protected Action itsPPairBlastAction;
	protected Action itsAmpliconBlastAction;
	protected Action itsProbeBlastAction;
	protected Action itsASPEBlastAction;
	protected Action itsAmpPrimerBlastAction, itsCaptureProbeAmpBlastAction;

	protected Action itsBlastDetailSequence;
	protected Action itsBlastDetailPrimer;
	protected Action itsBlastDetailAmplicon;
	protected Action itsBlastDetailProbe;

	private Action itsPrimerExportAction;
	private Action itsOverlappingAction;
	private Action itsProbeSearchAction;
	private Action itsCopyProbe;
	private Action itsAllProbesAction;
	private Action itsProbeStructAction;
	private Action itsProbeExportAction;
	private Action itsMuxExportAction;

	private Action itsExportSeqBlastXMLAction;
	private Action itsExportPPairBlastXMLAction;
	private Action itsExportAmpBlastXMLAction;
	private Action itsExportProbeBlastXMLAction;
	private Action itsRepeatMaskAction;
	private Action itsAltPPMuxSetAction;
	private Action itsDeleteSetAction;
	
	private Action itsAppPrefAction;
	PrimerPlexOligoPanel itsPrimerPlexOligoPanel;
	private Action  itsSaveAsPrjAction;
	
	private Action itsAppColorAction ;

	ProbeManager itsProbeManager ;
	FlexTagManager itsFlexTagManager;
	CaptureProbeResultsTab itsCaptureProbeManager;
	ASPEManager itsASPEManager;
	MultiplexSetActions itsMultiplexManager; 
	protected Action itsAddFlexTagAction ;
	protected CaptureProbePanel itsCaptureProbePanel ;

	BlastPanel itsBlastPanel;

	private BlastPanel itsNonMutantBlastPanel;

	private MutantBlastPanel itsMutantBlastPanel;

	public JButton itsViewAllSeqButton;
	public JButton itsViewGenomeAnalysedSeqButton;
	private Action itsSaveSeqAction;
	private Action itsAlternateResultAction;
	

	// Radio buttons for base grouping and strand
	protected PRadioButtonMenuItem its3GrpRBtn;
	protected PRadioButtonMenuItem its10GrpRBtn;
	protected PRadioButtonMenuItem itsSingleStrndRBtn;
	protected PRadioButtonMenuItem itsDblStrndRBtn;
	
	JToggleButton itsBaseGroupTlgBtn;
	JToggleButton itsStrandTglBtn;
	
	private Action itsStrandAction;
	private Action itsBaseGroupAction;

	MutantSeqSearchStatusPanel itsMutantSeqSearchStatusPanel;
	
		private boolean isUpdateSeqRowSelection_Automatic = false;

	/**
	 * Constructor for the PPTopFrame object
	 *
	 * @param app the application instance
	 */
	public PPTopFrame(OligoApp app) {

		super(app, "PrimerPlexIcon.jpg", ADFileBundle.getValue("AD_HELPFILE"));
		
		intializeInternetSettings();
		
		createMenuToolBar();
		setActionToPanels();
		setTableProperties();
		setLayout();
		createSeqPopupMenu();
		createMuxSearchStatusPopupMenu();
		updatePanelsPopupMenu();
		setAction();
		
		// The divider is placed after layout so it applies to the built split pane; 0.695 keeps
		// about 70% of the space on the first side.
		itsSplitPanePosition = DividerRatioUtil.getRatioPosition(0.695,
				true);
		itsSplitPane.setDividerLocation(itsSplitPanePosition);
	}//constructor


	/**
	 * Creates the managers, panels, listeners and radio buttons of the frame.
	 */
	@Override
	protected void init() {

		// The parent's setup runs first, so everything below may rely on what super.init creates.
		super.init();

		ADSearchStatusModel model = new ADSearchStatusModel(new Vector(),getSearchStatusColNames(),this);

		itsViewOligoPanel =  new ViewOligoPanel();
		itsViewOligoPanelForMultiplexTab =  new ViewOligoPanel();
		itsSeqManager = new SequenceManager(this ,model,1900);
		itsSeqManager.setViewOligoPanel(itsViewOligoPanel);
		boolean flag = false;

		itsMultiplexManager= new MultiplexSetActions(this);
		itsMultiplexManager.setOligoPanel(itsViewOligoPanelForMultiplexTab);
		itsMultiplexSetSeqPanel = new MultiplexSetSeqPanel(itsMultiplexManager.getSeqModel(),getMultiplexSetSeqColNames());
		MuxSetSelectionListener muxListener = new MuxSetSelectionListener(this);
		(itsMultiplexSetSeqPanel.getTable()).getSelectionModel().addListSelectionListener(muxListener);

		itsPPMuxOligoPanel= new PPMuxOligoPanel();
		itsPPMuxOligoPanel.setTopFrame(this);

		itsSeqViewPanel = new ADSequenceViewPanel(itsSeqManager.getTableModel(),getSeqViewColNames(),
						itsSeqManager.getSequenceList(),flag, this);
		FontMetrics fm = itsSeqViewPanel.getTable().getFontMetrics(itsSeqViewPanel.getTable().getFont());
		// The Definition column gets six times the width of its own header text; a 60-pixel label
		// gives a 360-pixel column.
		itsSeqViewPanel.getTable().getColumn(MenuBundle.getValue("DEFINITION_LBL")).setPreferredWidth(6*fm.stringWidth(MenuBundle.getValue("DEFINITION_LBL")));
		itsSearchStatusPanel = new ADSearchStatusPanel(itsSeqManager.getTableModel(),itsSeqManager.getSequenceList(),flag, this);

		itsMultiplexSearchStatusPanel = new MultiplexSearchStatusPanel(itsMultiplexManager.getSearchStatusModel(),new PDefaultTableModel(),flag, this);
		MuxSetInfoSelectionListener infoListener = new MuxSetInfoSelectionListener(this);
		(itsMultiplexSearchStatusPanel.getTable()).getSelectionModel().addListSelectionListener(infoListener);

		// Registered after the sequence view panel exists, so changes to the search status model
		// reach the view panel's model too.
		model.addDependantModel(itsSeqViewPanel.getModel());
		
		itsSearchStatusTbl = itsSearchStatusPanel.getTable();

		itsMultiplexSearchStatusTable = itsMultiplexSearchStatusPanel.getTable();
		
		//for result jtab which is common for view all seq. is set after selcition view result jtab click
		// so make variable that for result tab common panel variable for Result and space holder
		itsAllSearchStatusPanel = itsSearchStatusPanel;
		
		itsPrimerManager = new PrimerSearchManager(this);//common panel primer 

		itsProbeManager = new ProbeManager(this);
		itsFlexTagManager = new FlexTagManager(this);
		itsCaptureProbeManager =  new CaptureProbeResultsTab(this);
		itsASPEManager =  new ASPEManager(this);
		itsBlastManager = new BlastActionHandler(this);//common panel blast
		itsFeatureManager = new SnpSelectionHandler(this);
		
		itsPrimerPanel = new ADPrimerPanel( itsPrimerManager.getModel() ,true);
		itsPrimerPanel.initTableHeaderRenderer();
		itsAmpPrimerPanel = new AmpPrimerPanel(itsCaptureProbeManager.getPrimerTableModel());
		itsAmpPrimerPanel.initTableHeaderRenderer();
		itsCaptureProbePanel= new CaptureProbePanel(this,itsCaptureProbeManager.getCaptureModel());
		itsCaptureProbePanel.initTableHeaderRenderer();
		itsNonMutantBlastPanel = new BlastPanel(itsBlastManager.getBlastModel());
		
		// The blast panel starts as the non-mutant panel; the listeners added below attach to this
		// panel's table.
		itsBlastPanel = itsNonMutantBlastPanel;


		itsSnpPanel = new SnpPanel(itsFeatureManager.getSnpModel());
		itsPPlexSNPPanel = new PPlexSnpPanel(itsFeatureManager.getSnpModel(),this);
		itsPPlexMutantPanel = new PPlexMutantPanel(this,itsFeatureManager.getMutantModel());

		itsPrimerPlexOligoPanel= new PrimerPlexOligoPanel(itsAmpPrimerPanel,itsCaptureProbePanel,true);
		
		itsPrimerManager.setPrimerPanel(itsPrimerPanel);
		itsFeatureManager.setStatusTable(itsSearchStatusTbl);
		
		createSeqViewLayout();
		setResultViewLayout();
		
		// One adapter serves the status, blast and mux set tables, so it sees events from all
		// three.
		TopFrameTableMouseAdapter tadapter = new TopFrameTableMouseAdapter(this);
		itsSearchStatusTbl.addMouseListener(tadapter);
		itsSearchStatusTbl.addMouseMotionListener(tadapter);
		
		itsBlastPanel.getTable().addMouseListener(tadapter);
		itsBlastPanel.getTable().addMouseMotionListener(tadapter);
		
		// Mux set table
		itsMultiplexSetSeqPanel.getTable().addMouseListener(tadapter);
		itsMultiplexSetSeqPanel.getTable().addMouseMotionListener(tadapter);
		
		itsStatusBar.setModeImage(new ImageIcon(itsImageLoader.getResource("PP16x16.jpg")), "");

		// Radio buttons
		itsBaseGroupTlgBtn = new JToggleButton(new ImageIcon("images/three10.gif"));
		// These icons load by file path relative to the working directory, unlike the mode image,
		// which goes through the image loader.
		itsStrandTglBtn = new JToggleButton(new ImageIcon("images/double.gif"));

		its10GrpRBtn = new PRadioButtonMenuItem("10");
		its3GrpRBtn =  new PRadioButtonMenuItem("3");
		// Grouping 3 and single strand are the starting choices in their groups.
		its3GrpRBtn.setSelected(true);
		itsSingleStrndRBtn = new PRadioButtonMenuItem("Single Strand");
		itsDblStrndRBtn = new PRadioButtonMenuItem("Double Strand");
		itsSingleStrndRBtn.setSelected(true);

		// Each ButtonGroup keeps exactly one item selected, so choosing 10 clears 3 and choosing
		// one strand option clears the other.
		ButtonGroup baseGroup = new ButtonGroup();
		baseGroup.add(its3GrpRBtn);
		baseGroup.add(its10GrpRBtn);

		ButtonGroup strndGrp = new ButtonGroup();
		strndGrp.add(itsSingleStrndRBtn);
        strndGrp.add(itsDblStrndRBtn);
	}	
	
	public void updateViewSeqDetails(){
		showResultsPerSeq();
	}

	public int getSelectedMUXSetFeatureNo(){
		// Stays -1 when no row is selected, so callers must test for -1 before using it as a
		// feature number.
		int featureNo = -1;
		
		JTable muxSetTbl = itsMultiplexSetSeqPanel.getTable();
		PDefaultTableModel model = (PDefaultTableModel)itsMultiplexSetSeqPanel.getTable().getModel();
		int row = muxSetTbl.getSelectedRow();
		if (row != -1){
			// Column 9 of the mux set table must hold an Integer or the cast fails.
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

		JTabbedPane pane = ((JTabbedPane) e.getSource());
		itsViewSeqAction.setEnabled(true);

		updateTab();

		// Export, find, view and delete stay enabled only while at least one status row is
		// selected; with none, the common actions are turned off.
		if (itsSearchStatusTbl.getSelectedRowCount() != 0) {
			itsSaveSeqAction.setEnabled(true);
			itsSelectAllAction.setEnabled(true);
			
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
		if (pane.getSelectedIndex() != ColumnIndexes.RESULT_TAB && pane.getSelectedIndex() != 1) {
			// Any exception here, including a null or closed connection, is only printed, so the
			// menu update and super call below still run.
			try {
				itsApp.getDataBase();
				// With a closed connection the tab switch skips refreshing results but still
				// updates actions and menus.
				if (!DataBaseHolder.getInstance().getConnection().isClosed()) {
					itsMultiplexManager.initSeqView();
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
					showResultsPerSeq(getApp().isToUpdateSeqView());
					scrollRectVisible();
					updateBlastAction();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		updateAnalyseMenuBar();
		super.sequenceTabChanged(e);
		
	}//sequenceTabChanged

	/**
	 * Rebuilds the Analyze menu from scratch on every tab change so its items match the tab now
	 * shown.
	 */
	public void updateAnalyseMenuBar() {
		// Menu position 3 is replaced in place, so the bar must already hold at least four menus
		// or remove throws; the new menu goes back to the same slot so menu order stays fixed.
		itsMenuBar.remove(3);
		PMenu analyzeMenu = new PMenu(MenuBundle.getValue("ANALYZE_MENU"));
		analyzeMenu.setMnemonic(KeyEvent.VK_A);
		createAnalyzeMenu(analyzeMenu);
		itsMenuBar.add(analyzeMenu, 3);
	}

}
