/*
 * Builds a Swing export dialog for primer results (mode 0), probe results (mode 1) or multiplex
 * sets (mode 5). Each constructor stores the mode and option flags, then initializeComponents
 * reads that mode's saved parameter map (or builds defaults) and creates the panels from it, and
 * setLayout arranges them according to mode and search type. When the OK-command button is
 * pressed, actions checks the output path, then setValues copies every panel's choices into an
 * ExportParams and writes the map back to the same file. Callers read the result through
 * getExportInfo once the dialog hides.
 */
package com.braderen.ad.gui;

import com.braderen.ad.ADMenuBundle;
import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.primer.data.PrimerExpParameters;
import com.braderen.common.probe.data.ProbeExpParameters;
import com.braderen.common.sequence.data.SequenceExportParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.data.ExportParams;
import com.braderen.oligoproject.general.gui.OutputOptPanel;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.gui.PrimerPairExpPanel;
import com.braderen.oligoproject.probe.gui.ProbeExpPanel;
import com.braderen.oligoproject.sequence.gui.SequenceExpPanel;
import com.braderen.pp.PPMSGBundle;
import com.braderen.pp.PPMenuBundle;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class ExportDlg extends PAbstractDlg  {
	/**
	 * The counter gives consecutive keys in declaration order: OUTPUT_PARAM 0, SEQ_PARAM 1,
	 * PRIMER_PARAM 2, PROBE_PARAM 3, SNP_SEQ_PARAM 4. These integers key the serialized parameter
	 * map, so reordering the declarations would make saved files return objects under the wrong
	 * key.
	 */
	static private int itsBase = 0;
	public static final int OUTPUT_PARAM = itsBase++;
	public static final int SEQ_PARAM = itsBase++;
	public static final int PRIMER_PARAM = itsBase++;
	public static final int PROBE_PARAM = itsBase++;	
	public static final int SNP_SEQ_PARAM = itsBase++;
	
	private String          itsHelpIndex = "";
	/**
	 * Recreated empty in initializeComponents, filled only by setValues when OK succeeds, and
	 * handed out by getExportInfo.
	 */
	private ExportParams itsExportInfo;
	private JButton itsSelectAllBtn;
	private JButton itsClearAllBtn;
	
	
	private OutputOptPanel itsOutputOptPanel;
	private SequenceExpPanel itsSeqExpPanel;
	private ADExportOptPanel itsExportOptPanel;
	private ProbeExpPanel itsProbeExpPanel;
	private PrimerPairExpPanel itsPrimerExpPanel;
	/**
	 * Mode that picks the title, the parameter file and the panel set; createPanels, setValues,
	 * setLayout and selectAll each switch on 0, 1 and 5.
	 */
	private int itsExpDlgFor;
	
	private final boolean SHOW_INTERNAL_FREE_ENGS = false;
	private final boolean SHOW__ONLY_INTERNAL_FREE_ENGS = true;
	
	private  int itsSelectedPanelIndex =0;
	/**
	 * Created only by probePrimerCombinedPanel, so it exists exactly in the layouts where
	 * selectAll reads its selected tab.
	 */
	private JTabbedPane itsCaptureProbeTabPanel;
	private JTabbedPane itsPrimerTabPane;
	
	private boolean isPrimerSearch; 
	/**
	 * Stays -1 unless a search-type constructor sets it; in mode 5 it picks the column lists,
	 * whether the probe tab appears, and whether probe headers are exported.
	 */
	private int itsSearchType=-1;	
	public int itsTagType = -1;
	/**
	 * Read only while createPanels builds the probe panel, where true adds tag columns to it.
	 */
	private boolean isTAGAdded;
	private boolean isSNPAnalysis;
	
	/**
	 * Every constructor assigns its fields before initializeComponents because createPanels reads
	 * the flags and search type while building panels; making OK the default button lets Enter
	 * start the export.
	 */
	public ExportDlg(TopFrame parentframe, int expDlgFor, String helpFile) {
		super(parentframe);
		itsParentFrame = parentframe;
		itsExpDlgFor = expDlgFor;
		itsHelpIndex = helpFile;
		initializeComponents();
		setLayout();
		pack();
		getRootPane().setDefaultButton(itsOkBtn);
		itsOkBtn.grabFocus();
	}
	
	/**
	 * Flags this constructor does not take keep their defaults: false, and -1 for the search type.
	 */
	public ExportDlg(TopFrame parentframe, int expdlgfor, String helpfile, boolean snpAnalysis ) {
		super(parentframe);
		itsParentFrame = parentframe;
		itsExpDlgFor = expdlgfor;
		itsHelpIndex = helpfile;
		isSNPAnalysis = snpAnalysis;
		initializeComponents();
		setLayout();
		pack();
		getRootPane().setDefaultButton(itsOkBtn);
		itsOkBtn.grabFocus();
	}

	
	public ExportDlg(TopFrame parentframe, int expdlgfor, String helpfile, boolean isprimersearch, boolean snpAnalysis) {
		super(parentframe);
		itsParentFrame = parentframe;
		itsExpDlgFor = expdlgfor;
		itsHelpIndex = helpfile;
		isPrimerSearch = isprimersearch;
		isSNPAnalysis = snpAnalysis;
		initializeComponents();
		setLayout();
		pack();
		getRootPane().setDefaultButton(itsOkBtn);
		itsOkBtn.grabFocus();
	}
	
	public ExportDlg(TopFrame parentframe, int expdlgfor, String helpfile, boolean isprimersearch, boolean isTAGAdded, boolean snpAnalysis) {
		super(parentframe);
		itsParentFrame = parentframe;
		itsExpDlgFor = expdlgfor;
		itsHelpIndex = helpfile;
		isPrimerSearch = isprimersearch;
		this.isTAGAdded = isTAGAdded;
		isSNPAnalysis = snpAnalysis;
		initializeComponents();
		setLayout();
		pack();
		getRootPane().setDefaultButton(itsOkBtn);
		itsOkBtn.grabFocus();
	}
	
	/**
	 * Leaves isSNPAnalysis false, so the sequence panel is built without the SNP option in modes 0
	 * and 1.
	 */
	public ExportDlg(TopFrame parentframe, int expdlgfor, String helpfile,
			boolean isprimersearch, int searchType) {
		super(parentframe);
		itsParentFrame = parentframe;
		itsExpDlgFor = expdlgfor;
		itsHelpIndex = helpfile;
		isPrimerSearch = isprimersearch;
		itsSearchType = searchType;
		initializeComponents();
		setLayout();
		pack();
		getRootPane().setDefaultButton(itsOkBtn);
		itsOkBtn.grabFocus();
		
	}
	
	public ExportDlg(TopFrame parentframe, int expdlgfor, String helpfile,
			boolean isprimersearch,boolean isTAGAdded, int searchType) {
		super(parentframe);
		itsParentFrame = parentframe;
		itsExpDlgFor = expdlgfor;
		itsHelpIndex = helpfile;
		isPrimerSearch = isprimersearch;
		this.isTAGAdded=isTAGAdded;
		itsSearchType = searchType;
		initializeComponents();
		setLayout();
		pack();
		getRootPane().setDefaultButton(itsOkBtn);
		itsOkBtn.grabFocus();
		
	}
	
	@Override
	protected void initializeComponents(){
		createPanels();
		super.initializeComponents();
		itsExportInfo = new ExportParams();
		itsOkBtn.setText(MenuBundle.getValue("EXPORT_DLG_BTN"));
		itsOkBtn.setActionCommand(MenuBundle.getValue("DIALOG_BUTTON_OK")); 
		// No action command is set on these buttons, so a JButton reports its label text as the
		// command; actions compares against the same bundle strings.
		itsSelectAllBtn = new JButton(MenuBundle.getValue("EDIT_SELECTALL"));
		itsSelectAllBtn.setMnemonic(KeyEvent.VK_A);
		itsClearAllBtn = new JButton(MenuBundle.getValue("CLEARALL_BTN"));
		itsClearAllBtn.setMnemonic(KeyEvent.VK_C);
		itsSelectAllBtn.addActionListener(itsBtnListener);
		itsClearAllBtn.addActionListener(itsBtnListener);
		// Keeps these buttons from taking over the default-button role, so Enter stays on OK.
		itsSelectAllBtn.setDefaultCapable(false);
		itsClearAllBtn.setDefaultCapable(false);
	}
	
	/**
	 * Loads the mode's saved map, casts each entry by its key constant, and seeds each panel with
	 * it. The sequence column list comes from getDBColsList(0) in every mode.
	 */
	private void createPanels(){
		HashMap seqDBColsList = null;
		HashMap probeDbColsMap = null;
		HashMap primerDbColsMap = null;
		HashMap tagDBColsMap = null;
		int index = -1;
		seqDBColsList = OligoApp.itsSeqModule.getDBColsList(0);
		switch(itsExpDlgFor){
			case 0:
				setTitle(MSGBundle.getValue("EXPORT_PRIMER_TITLE"));	
				HashMap params = (HashMap) readExportParam(FileBundle.getValue("PRIMER_EXPORT_PARAM"));
				SequenceExportParameters seqParams = new SequenceExportParameters();
				ExportOutputInfo outputInfo = (ExportOutputInfo) params.get(new Integer(OUTPUT_PARAM));
				itsOutputOptPanel = new OutputOptPanel(outputInfo,itsParentFrame);
				seqParams = (SequenceExportParameters) params.get(new Integer(ExportDlg.SEQ_PARAM));
				itsSeqExpPanel = new SequenceExpPanel(seqParams,seqDBColsList,isSNPAnalysis);
				// The export-option panel gets the same output info object as the output panel, so
				// both start from one stored record.
				itsExportOptPanel = new ADExportOptPanel(itsParentFrame.getApp().getAppMode(),outputInfo,ADMenuBundle.getValue("EXPOER_OPT_PRIMER_PAIR"));
				primerDbColsMap = DataAccess.getPrimerData().getDBColsList(0);
				PrimerExpParameters primerParams = (PrimerExpParameters)params.get(new Integer(ExportDlg.PRIMER_PARAM));
				itsPrimerExpPanel = new PrimerPairExpPanel(primerParams,false,primerDbColsMap);
				
				break;
			
			case 1:
				setTitle(MSGBundle.getValue("EXPORT_PROBE_TITLE"));
				HashMap myParams = (HashMap) readExportParam(FileBundle.getValue("PROBE_EXPORT_PARAM"));
				outputInfo = (ExportOutputInfo)(myParams.get(new Integer(OUTPUT_PARAM)));
				itsOutputOptPanel = new OutputOptPanel(outputInfo,itsParentFrame);
				seqParams =  (SequenceExportParameters) myParams.get(new Integer(SEQ_PARAM));				
				itsSeqExpPanel = new SequenceExpPanel(seqParams,seqDBColsList,isSNPAnalysis);
				itsExportOptPanel = new ADExportOptPanel(itsParentFrame.getApp().getAppMode(),(ExportOutputInfo)(myParams.get(new Integer(OUTPUT_PARAM))),ADMenuBundle.getValue("EXPOER_OPT_PROBE"));
				probeDbColsMap = DataAccess.getProbeData().getDBColsList(0);
				// With tags, the probe panel gets the tag column list as a third source.
				if(isTAGAdded) {
					tagDBColsMap = DataAccess.getTagData().getDBColsList(0); 
					itsProbeExpPanel = new ProbeExpPanel((ProbeExpParameters)myParams.get(new Integer(PROBE_PARAM)),probeDbColsMap,tagDBColsMap);
				}
				else 
					itsProbeExpPanel = new ProbeExpPanel((ProbeExpParameters)myParams.get(new Integer(PROBE_PARAM)),probeDbColsMap);
				// Probe mode takes primer columns from the oligo data's list 2, whereas primer
				// mode uses the primer data's list 0.
				primerDbColsMap = DataAccess.getOligoData().getDBColsList(2);
				itsPrimerExpPanel = new PrimerPairExpPanel((PrimerExpParameters)myParams.get(new Integer(PRIMER_PARAM)),false,primerDbColsMap);
				break;
				
			//MUX - Export Options
			case 5:
				setTitle(PPMSGBundle.getValue("EXPORT_SET_TITLE"));
				myParams = (HashMap) readExportParam(FileBundle.getValue("MUX_EXPORT_PARAM"));
				outputInfo = (ExportOutputInfo) myParams.get(new Integer(OUTPUT_PARAM));
				itsOutputOptPanel = new OutputOptPanel(outputInfo,itsParentFrame);
				seqParams =  (SequenceExportParameters) myParams.get(new Integer(SEQ_PARAM));
				// The multiplex case builds the sequence panel without the SNP flag.
				itsSeqExpPanel = new SequenceExpPanel(seqParams,seqDBColsList);
				itsExportOptPanel = new ADExportOptPanel(itsParentFrame.getApp().getAppMode(),(ExportOutputInfo)(myParams.get(new Integer(OUTPUT_PARAM))),ADMenuBundle.getValue("EXPOER_OPT_PROBE"));
				index = -1;
				int seqOption = -1;
				
				// Search types 3 to 6 take probe columns from the probe data's list 1 and primer
				// columns from oligo list 2. Types 1 and 2 use oligo list 0 and oligo list 1. For
				// example, search type 4 gives index 1 and seqOption 2.
				if(itsSearchType == 3||	itsSearchType == 5||
						itsSearchType == 4 || itsSearchType == 6) 
				{
					// a capture-probe set's rows have room for three sequence columns before SENSETYPE (CaptureProbeDao.queryProbeRows)
					itsSeqExpPanel.keepFirstColumns(3);
					index = 1;
					seqOption = 2;
					probeDbColsMap = DataAccess.getProbeData().getDBColsList(index);
					if(isTAGAdded)
					{
						tagDBColsMap = DataAccess.getTagData().getDBColsList(0); 
						itsProbeExpPanel = new ProbeExpPanel((ProbeExpParameters)myParams.get(new Integer(PROBE_PARAM)),probeDbColsMap,tagDBColsMap);
					}
					else
					itsProbeExpPanel = new ProbeExpPanel((ProbeExpParameters)myParams.get(new Integer(PROBE_PARAM)),probeDbColsMap);
					primerDbColsMap = DataAccess.getOligoData().getDBColsList(seqOption);
					itsPrimerExpPanel = new PrimerPairExpPanel((PrimerExpParameters)myParams.get(new Integer(PRIMER_PARAM)),false,primerDbColsMap);				
					
				}else if(itsSearchType == 1 || itsSearchType== 2)				
				{
					// an ASPE set's rows have room for three sequence columns before SENSETYPE (PrimerPropsDao.getAspeRows)
					itsSeqExpPanel.keepFirstColumns(3);
					index = 0;
					seqOption = 1;
					probeDbColsMap = DataAccess.getOligoData().getDBColsList(index);
					
					if(isTAGAdded)
					{
					tagDBColsMap = DataAccess.getTagData().getDBColsList(0); 
					itsProbeExpPanel = new ProbeExpPanel((ProbeExpParameters)myParams.get(new Integer(PROBE_PARAM)),probeDbColsMap,tagDBColsMap);
					}
					else
					itsProbeExpPanel = new ProbeExpPanel((ProbeExpParameters)myParams.get(new Integer(PROBE_PARAM)),probeDbColsMap);
					primerDbColsMap = DataAccess.getOligoData().getDBColsList(seqOption);
					itsPrimerExpPanel = new PrimerPairExpPanel((PrimerExpParameters)myParams.get(new Integer(PRIMER_PARAM)),false,primerDbColsMap);				
				
					
				}
				else
				{
				// All other search types, including -1, use the same lists as types 1 and 2 but
				// get no tag columns and keep every sequence column.
				index = 0;
				seqOption = 1;
				probeDbColsMap = DataAccess.getOligoData().getDBColsList(index);
				itsProbeExpPanel = new ProbeExpPanel((ProbeExpParameters)myParams.get(new Integer(PROBE_PARAM)),probeDbColsMap);
				primerDbColsMap = DataAccess.getOligoData().getDBColsList(seqOption);
				itsPrimerExpPanel = new PrimerPairExpPanel((PrimerExpParameters)myParams.get(new Integer(PRIMER_PARAM)),false,primerDbColsMap);
				}
				break;
		}
	}
	
	/**
	 * Each panel's setValues runs before its getters are read, so the getters report what is shown
	 * on screen. Output info is stored first because the probe panel's setValues later reads its
	 * best-oligo flag. Header lists are appended in call order: sequence first, then probe, then
	 * primer. The map is saved so the next dialog opens with the same choices.
	 */
	private void setValues() {
		itsOutputOptPanel.setValues();
		itsSeqExpPanel.setValues();
		itsExportOptPanel.setValues();
		itsExportInfo.setOutputInfo(itsOutputOptPanel.getExportOutputInfo());
		itsExportInfo.putDBColsList(new Integer(SEQ_PARAM),itsSeqExpPanel.getSequenceDBColsList());
		itsExportInfo.addHeaderList(itsSeqExpPanel.getHeaderList());
		HashMap map = new HashMap();
		map.put(new Integer(OUTPUT_PARAM),itsOutputOptPanel.getExportOutputInfo());
		map.put(new Integer(SEQ_PARAM),itsSeqExpPanel.getSequenceExpParams());
		
		switch (itsExpDlgFor) {
			case 0 : 
				// Only primer mode attaches the primer parameters to the output info itself.
				itsExportInfo.getOutputInfo().setPrimerExpParameters(itsPrimerExpPanel.getPrimerExpParams());
				itsPrimerExpPanel.setValues();
				itsExportInfo.putDBColsList(new Integer(PRIMER_PARAM),itsPrimerExpPanel.getPrimerDBColsList());
				itsExportInfo.addHeaderList(itsPrimerExpPanel.getHeaderList());
				map.put(new Integer(PRIMER_PARAM),itsPrimerExpPanel.getPrimerExpParams());
				writeExportParam(map,FileBundle.getValue("PRIMER_EXPORT_PARAM"));
				break;
			
			case 1 :
				itsPrimerExpPanel.setValues();
				// Depends on the output info stored above; moving that step after this line would
				// pass a stale or missing flag.
				itsProbeExpPanel.setValues(itsExportInfo.getOutputInfo().isExportBestOligo());
				itsExportInfo.putDBColsList(new Integer(PROBE_PARAM),itsProbeExpPanel.getProbeDBColsList());
				itsExportInfo.addHeaderList(itsProbeExpPanel.getHeaderList());
				map.put(new Integer(PRIMER_PARAM),itsPrimerExpPanel.getPrimerExpParams());
				map.put(new Integer(PROBE_PARAM),itsProbeExpPanel.getProbeExpParams());
				
				// Primer columns and headers are exported only for primer searches, but primer
				// parameters are always saved to the map.
				if(isPrimerSearch)
				{
					itsExportInfo.putDBColsList(new Integer(PRIMER_PARAM),itsPrimerExpPanel.getPrimerDBColsList());
					itsExportInfo.addHeaderList(itsPrimerExpPanel.getHeaderList());
				}
				writeExportParam(map,FileBundle.getValue("PROBE_EXPORT_PARAM"));
				break;
				
			case 5 : 
				itsPrimerExpPanel.setValues();
				itsProbeExpPanel.setValues(itsExportInfo.getOutputInfo().isExportBestOligo());
				itsExportInfo.putDBColsList(new Integer(PROBE_PARAM),itsProbeExpPanel.getProbeDBColsList());

				// these search types leave out the probe header list
 				if(!(itsSearchType == 7 || itsSearchType == 8
						|| itsSearchType == 10 || itsSearchType == 9)){
				itsExportInfo.addHeaderList(itsProbeExpPanel.getHeaderList());
				}
								
				map.put(new Integer(PRIMER_PARAM),itsPrimerExpPanel.getPrimerExpParams());
				map.put(new Integer(PROBE_PARAM),itsProbeExpPanel.getProbeExpParams());
				
				if(isPrimerSearch)
				{
					itsExportInfo.putDBColsList(new Integer(PRIMER_PARAM),itsPrimerExpPanel.getPrimerDBColsList());
					itsExportInfo.addHeaderList(itsPrimerExpPanel.getHeaderList());
				}
				writeExportParam(map,FileBundle.getValue("MUX_EXPORT_PARAM"));
				break;
			
		}
	}
	
	public ExportParams getExportInfo() {
		return itsExportInfo;
	}

	/**
	 * OK with an invalid path returns early, leaving the dialog open and nothing saved or changed.
	 * Otherwise values are stored, itsOption is set to 0 and the dialog hides. Help opens
	 * itsHelpIndex plus ".htm"; any failure there is only printed.
	 */
	protected void actions(ActionEvent e) {
		if(e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_OK"))){
			if(!itsOutputOptPanel.checkPath()) {
				return; 
			}
			setValues();
			itsOption = 0;
			setVisible(false);
		}
		if(e.getActionCommand().equals(MenuBundle.getValue("DIALOG_BUTTON_HELP"))){
			try {
				itsHelpDialog = new HelpDialog(itsParentFrame, itsHelpIndex+".htm");
				itsHelpDialog.showHelp();
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}
		if(e.getActionCommand().equals(MenuBundle.getValue("EDIT_SELECTALL"))){
			selectAll(true);
		}
		if(e.getActionCommand().equals(MenuBundle.getValue("CLEARALL_BTN"))){
			selectAll(false);
		}
	}
	
	
	/**
	 * The top area depends on mode. Primer mode and multiplex search types 7 to 10 show the primer
	 * panel alone; the other cases use the probe/primer tabs. Sequence and export options sit
	 * below, then output options, with the buttons docked south.
	 */
	protected void setLayout() {
		JPanel probePanels = new JPanel();
		probePanels.setLayout(new BoxLayout(probePanels,BoxLayout.Y_AXIS));
		switch(itsExpDlgFor){
			case 0 :
					probePanels.add(itsPrimerExpPanel);
			break;
			
			case 1 :
				probePanels.add(probePrimerCombinedPanel());
				break;
			
			case 5 :
				if(itsSearchType == 8||	itsSearchType == 7||
						itsSearchType == 10 || itsSearchType == 9){
 
					probePanels.add(itsPrimerExpPanel);
				}
				else{
					probePanels.add(probePrimerCombinedPanel());
				}
				
				
				break;
		}
		
		// Zero rows and two columns place the two panels side by side in a single row.
		JPanel seqOptPanel = new JPanel(new GridLayout(0,2));
		seqOptPanel.add(itsSeqExpPanel);
		seqOptPanel.add(itsExportOptPanel);
		probePanels.add(seqOptPanel);
		probePanels.add(itsOutputOptPanel);
		getContentPane().add(probePanels);
		getContentPane().add(btnPanel(), BorderLayout.SOUTH);
	}
	
	/**
	 * The probe tab is labelled ASPE for any set search type other than 3 to 6. Otherwise,
	 * including -1, it gets the capture-probe title. The probe tab is index 0 and primers index 1,
	 * which selectAll relies on.
	 */
	private JTabbedPane probePrimerCombinedPanel(){
		 itsCaptureProbeTabPanel = new JTabbedPane();
		 if(	itsSearchType != -1 && itsSearchType != 3 && itsSearchType != 5 && itsSearchType != 4
					&& itsSearchType != 6)
		 {
		 itsCaptureProbeTabPanel.add(PPMenuBundle.getValue("EXP_ASPE_TAB_NAME"), itsProbeExpPanel);
		 }
		 else
		 {
		
			 itsCaptureProbeTabPanel.add(PPMenuBundle.getValue("EXP_CAPTURE_PROBE_BORDER_TITLE"), itsProbeExpPanel);
		 }
		 itsCaptureProbeTabPanel.add(MenuBundle.getValue("PRIMER__PAIR_BORDER_TITLE"),itsPrimerExpPanel);
		
		 
		return itsCaptureProbeTabPanel;
	}
	
	/**
	 * Only the visible tab is affected. Inside the primer panel, index 0 means the primer list and
	 * any other index means products. The sequence panel is always changed too.
	 */
	private void selectAll(boolean checked) {
		switch(itsExpDlgFor){
			case 0 :
				if(itsPrimerExpPanel.getSelectedIndex()== 0)
					itsPrimerExpPanel.selectAllPrimers(checked);
				else
					itsPrimerExpPanel.selectAllProduct(checked);
					
				break;
			case 1:
				if(itsCaptureProbeTabPanel.getSelectedIndex()== 0)
					itsProbeExpPanel.selectAll(checked);
				else if(itsPrimerExpPanel.getSelectedIndex() == 0)
					itsPrimerExpPanel.selectAllPrimers(checked);
				else
					itsPrimerExpPanel.selectAllProduct(checked);
				break;
			case 5:
				// these search types show only the primer panel
				if(itsSearchType == 8||	itsSearchType == 7||
						itsSearchType == 10 || itsSearchType == 9){ 
					if(itsPrimerExpPanel.getSelectedIndex()== 0)
						itsPrimerExpPanel.selectAllPrimers(checked);
					else
						itsPrimerExpPanel.selectAllProduct(checked);
				}
				else{
				if(itsCaptureProbeTabPanel.getSelectedIndex()== 0)
					itsProbeExpPanel.selectAll(checked);
				else if(itsPrimerExpPanel.getSelectedIndex()== 0)
					itsPrimerExpPanel.selectAllPrimers(checked);
				else
					itsPrimerExpPanel.selectAllProduct(checked);
				}
				break;
		}
		itsSeqExpPanel.selectAll(checked);
	}
	
	/**
	 * Reads user.dir/DATA_FILES_FOLDER/fileName. Any exception, such as a missing file, a bad
	 * stream or an unknown class, is swallowed and leaves the result null, which triggers the
	 * defaults below.
	 */
	private Object readExportParam(String fileName) {
		ObjectInputStream in = null;
		FileInputStream fin = null;
		Object exportParams = null;
		try{    
   			fin = new FileInputStream ( System.getProperty("user.dir")+System.getProperty("file.separator") +FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator") + fileName);
   			in = new ObjectInputStream (fin);
   			Object exportObj = in.readObject();   			
   			exportParams = exportObj ;
   			// Closing the object stream also closes fin; the finally block still closes fin when
   			// readObject threw before this line.
   			in.close();
   			}
   		catch(Exception e)
   			{ 
		}
		finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
				}
			}
		}
		// Defaults are sequence parameters plus an "excel" output pointing at DEFAULT_OUTPUT_FILE
		// inside OUT_FILES_FOLDER. mkdir creates only that last folder level.
		if(exportParams==null){
			int no = 0;
			exportParams = new HashMap();
			SequenceExportParameters seqParams = new SequenceExportParameters();
			((HashMap) exportParams).put(new Integer(SEQ_PARAM),seqParams);
			File file = new File(System.getProperty("user.dir")+System.getProperty("file.separator") + FileBundle.getValue("OUT_FILES_FOLDER"));
			if(!file.exists()) {
				file.mkdir();
			}
			ExportOutputInfo info = new ExportOutputInfo(no, "excel", FileBundle.getValue("OUTPUT_EXTENSION"), System.getProperty("user.dir")+
					System.getProperty("file.separator") +
					FileBundle.getValue("OUT_FILES_FOLDER")+System.getProperty("file.separator") + FileBundle.getValue("DEFAULT_OUTPUT_FILE"));
			((HashMap) exportParams).put(new Integer(OUTPUT_PARAM),info);
			// Entries are added per mode so that createPanels finds every key it casts. Mode 0
			// gets primer parameters; modes 1 and 5 get both probe and primer parameters.
			switch(itsExpDlgFor){
					case 0 :
						PrimerExpParameters primerparams = new PrimerExpParameters();
						((HashMap) exportParams).put(new Integer(PRIMER_PARAM),primerparams);
						break;
					// probe and MUX exports keep both probe and primer parameters
					case 1  :
					case 5 :
						ProbeExpParameters probeParams = new ProbeExpParameters();
						((HashMap) exportParams).put(new Integer(PROBE_PARAM),probeParams);
						primerparams = new PrimerExpParameters();
						((HashMap) exportParams).put(new Integer(PRIMER_PARAM),primerparams);
						break;
				}
			}
		return exportParams;
	}

	
	/**
	 * Overwrites the whole file with the map. Any IOException, including a missing
	 * DATA_FILES_FOLDER, is only printed, so the export still proceeds without saved settings.
	 */
	private void writeExportParam (Object exportParams, String fileName){
		ObjectOutputStream os;
		try {
			os = new ObjectOutputStream(new FileOutputStream( System.getProperty("user.dir")+System.getProperty("file.separator")+FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator")+fileName));
			os.writeObject(exportParams);
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Select All and Clear All sit on the left, and OK, Cancel and Help on the right.
	 */
	private JPanel btnPanel(){
		JPanel leftPnl = new JPanel();
		leftPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
		leftPnl.add(itsSelectAllBtn);
		leftPnl.add(itsClearAllBtn);
		
		JPanel rightPnl = new JPanel();
		rightPnl.setLayout(new FlowLayout(FlowLayout.LEFT));
		rightPnl.add(itsOkBtn);
		rightPnl.add(itsCancelBtn);
		rightPnl.add(itsHelpBtn);
		
		JPanel pnl = new JPanel();
		pnl.setLayout(new BorderLayout());
		pnl.add(leftPnl,BorderLayout.WEST);
		// Added without a constraint, so BorderLayout puts the glue in its center between the two
		// groups.
		pnl.add(Box.createHorizontalGlue());
		pnl.add(rightPnl,BorderLayout.EAST);
		
		return pnl;
	}
	
	/**
	 * Opens the probe-mode dialog (mode 1) with no parent and an empty help index.
	 */
	public static void main(String args[]){
		new ExportDlg(null,1,"").showDlg();
	}

	public boolean isTAGAdded() {
		return isTAGAdded;
	}

	/**
	 * Only createPanels reads this flag, so setting it after construction does not change panels
	 * already built.
	 */
	public void setTAGAdded(boolean isTAGAdded) {
		this.isTAGAdded = isTAGAdded;
	}

}
