package com.braderen.ad.gui;

import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.gui.FindSequenceDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.pp.PPMenuBundle;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import com.braderen.toolkit300.utility.PRadioButtonMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Main frame of this application. It builds its own actions on top of TopFrame and lays out the
 * File, Edit and View menus from them.
 */
public class PPTopFrame extends TopFrame {

	/**
	 * Each of these actions is null until instantiateActionObjects assigns it. The menu builders
	 * below wrap them in items, so they need that method to have run first.
	 */
	private Action itsSaveAsPrjAction;
	private Action itsProbeSearchAction;
	protected Action itsProbeBlastAction;
	protected Action itsASPEBlastAction;
	protected Action itsAmpPrimerBlastAction;
	protected Action itsCaptureProbeAmpBlastAction;
	protected Action itsCrossHomologyAction;
	private Action itsCopyProbe;
	private Action itsAllProbesAction;
	private Action itsProbeStructAction;
	private Action itsProbeExportAction;
	protected Action itsAddFlexTagAction;

	private Action itsSaveSeqAction;
	protected Action itsAmpliconBlastAction;
	protected Action itsPPairBlastAction;
	private Action itsMuxExportAction;
	private Action itsAppColorAction;
	private Action itsDeleteSetAction;
	private Action itsAppPrefAction;
	private Action itsPrimerExportAction;
	private Action itsAltPPMuxSetAction;
	private Action itsOverlappingAction;
	private Action itsAlternateResultAction;
	
	protected Action itsBlastDetailSequence;
	protected Action itsBlastDetailPrimer;
	protected Action itsBlastDetailAmplicon;
	protected Action itsBlastDetailProbe;
	
	protected Action itsNotMuxErrorResultAction;
	private Action itsExportSeqBlastXMLAction;
	private Action itsExportPPairBlastXMLAction;
	private Action itsExportAmpBlastXMLAction;
	private Action itsExportProbeBlastXMLAction;
	private Action  itsRepeatMaskAction;
	
	protected Action itsOverLookSnpAction; 
	
	/**
	 * These four radio items are never assigned in this class. createViewMenu adds them to its
	 * submenus, so they must be set before that method runs.
	 */
	protected PRadioButtonMenuItem its3GrpRBtn;
	protected PRadioButtonMenuItem its10GrpRBtn;
	protected PRadioButtonMenuItem itsSingleStrndRBtn;
	protected PRadioButtonMenuItem itsDblStrndRBtn;
	private Action itsStrandAction;
	private Action itsBaseGroupAction;
	
	@Override
	protected void instantiateActionObjects() {
		// Keep this call first. Several fields assigned below, such as the delete-sequence, find
		// and select-all actions, are not declared in this class. Any value the base method gives
		// them is replaced here, and calling super afterwards could undo that.
		super.instantiateActionObjects();
		ImageIcon anIcon = new ImageIcon(itsImageLoader
				.getResource("images/Delete.gif"));
		String aTitle = MenuBundle.getValue("EDIT_DELETE");
		itsDeleteSequenceAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}
		};

		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/DeleteMultiplexSet.gif"));
		aTitle = PPMenuBundle.getValue("SET_DELETE");
		itsDeleteSetAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}
		};

		aTitle = PPMenuBundle.getValue("APP_PREF_MENU_ITEM_TITLE");
		itsAppPrefAction = new AbstractAction(aTitle) {
			public void actionPerformed(ActionEvent ae) {

			}
		};

		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/Primer.gif"));
		aTitle = MenuBundle.getValue("PRIMER_SEARCH");
		itsPrimerSearchAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}
		};

		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/EvalPrimer.gif"));
		aTitle = MenuBundle.getValue("MANUAL_PRIMER_SEARCH");
		itsEvaluatePrimerAction = new AbstractAction(aTitle, anIcon) {

			public void actionPerformed(ActionEvent ae) {
				
			}

		};

		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/ASPE.gif"));
		aTitle = MenuBundle.getValue("OPTION_ASPE_SEARCH_MENUITEM");
		itsASPESearchAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {
				
			}

		};

		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/EvalASPE.gif"));
		aTitle = MenuBundle.getValue("OPTION_ASPE_EVAL_MENUITEM");
		itsEvalASPEAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {
				
			}

		};

		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/Overlapping.gif"));
		// This title is a literal, so unlike the others it is not looked up in any bundle.
		aTitle = "Overlapping Details...";
		itsOverlappingAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {
				
			}

		};

		anIcon = new ImageIcon("");
		aTitle = PPMenuBundle.getValue("ALT_MUX_SET_BTN_LBL");
		itsAltPPMuxSetAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {
				
			}
		};

		anIcon = new ImageIcon("");
		aTitle = PPMenuBundle.getValue("ERROR_BTN_LBL");
		itsNotMuxErrorResultAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}
		};


		String root = System.getProperty("file.separator");

		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/PrimerEx.gif"));
		aTitle = ADMenuBundle.getValue("EXPORT_PRIMER");
		itsPrimerExportAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}
		};

		// save project as action
		aTitle = ADMenuBundle.getValue("SAVE_PRJ_AS_ACTION");
		itsSaveAsPrjAction = new AbstractAction(aTitle) {

			public void actionPerformed(ActionEvent ae) {

			}

		};

		aTitle = PPMenuBundle.getValue("APP_COL_MENUITEM_LBL");
		itsAppColorAction = new AbstractAction(aTitle) {
			public void actionPerformed(ActionEvent ae) {
				
			}
		};

		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/CaptureProbe.gif"));
		aTitle = ADMenuBundle.getValue("PROBE_SEARCH");
		itsProbeSearchAction = new AbstractAction(aTitle, anIcon) {

			public void actionPerformed(ActionEvent ae) {

			}

		};

		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/EvalCaptureProbe.gif"));
		aTitle = ADMenuBundle.getValue("EVAL_CAPTURE_PROBE");
		itsEvaluateCaptureProbeAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}
		};

		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/CaptureProbeExport.gif"));
		aTitle = ADMenuBundle.getValue("EXPORT_PROBE");
		itsProbeExportAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {
				
			}
		};

		anIcon = new ImageIcon(itsImageLoader
				.getResource("images/MultiplexExport.gif"));
		aTitle = ADMenuBundle.getValue("EXPORT_MUX_SET");
		itsMuxExportAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {
				
			}
		};
		
		aTitle = ADMenuBundle.getValue("EXPORT_SEQ_BLAST_XML");
		itsExportSeqBlastXMLAction = new AbstractAction(aTitle) {
			public void actionPerformed(ActionEvent ae) {

			}
		};
		
		aTitle = ADMenuBundle.getValue("EXPORT_PPAIR_BLAST_XML");
		itsExportPPairBlastXMLAction = new AbstractAction(aTitle) {
			public void actionPerformed(ActionEvent ae) {

			}
		};
		
		aTitle = ADMenuBundle.getValue("EXPORT_AMPLICON_BLAST_XML");
		itsExportAmpBlastXMLAction = new AbstractAction(aTitle) {
			public void actionPerformed(ActionEvent ae) {

			}
		};
		
		aTitle = ADMenuBundle.getValue("EXPORT_PROBE_BLAST_XML");
		itsExportProbeBlastXMLAction = new AbstractAction(aTitle) {
			public void actionPerformed(ActionEvent ae) {

			}
		};
		
		aTitle = ADMenuBundle.getValue("COPY_PROBE");
		anIcon = new ImageIcon("");
		itsCopyProbe = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {
			
			}// End of actionPerformed()
		};// End of CopyProbe Action
		
		aTitle = ADMenuBundle.getValue("VIEW_SEC_STRUCT_BTN");
		anIcon = new ImageIcon("");
		itsProbeStructAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}// End of actionPerformed()
		};
		
		aTitle = ADMenuBundle.getValue("ALL_PROBES_BTN");
		anIcon = new ImageIcon("");
		itsAllProbesAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}// End of actionPerformed()
		};

		aTitle = ADMenuBundle.getValue("BLAST_ADVANCEBLAST");
		anIcon = new ImageIcon(itsImageLoader.getResource("images/Blast.gif"));
		itsAdvanceBlastAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {
				
			}// End of actionPerformed()
		};
		
		aTitle = ADMenuBundle.getValue("PPAIRBLAST_SEARCH");
		anIcon = new ImageIcon(itsImageLoader.getResource("images/PPBlast.gif"));
		itsPPairBlastAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}// End of actionPerformed()
		};
		
		aTitle = ADMenuBundle.getValue("AMPLICON_BLAST");
		anIcon = new ImageIcon(itsImageLoader.getResource("images/AmpBlast.gif"));
		itsAmpliconBlastAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}// End of actionPerformed()
		};
		
		aTitle = ADMenuBundle.getValue("PROBE_BLAST");
		anIcon = new ImageIcon(itsImageLoader.getResource("images/ProbeBlast.gif"));
		itsProbeBlastAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}// End of actionPerformed()
		};
		
		aTitle = ADMenuBundle.getValue("ASPE_BLAST");
		anIcon = new ImageIcon(itsImageLoader.getResource("images/ProbeBlast.gif"));
		itsASPEBlastAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}// End of actionPerformed()
		};
		
		aTitle = ADMenuBundle.getValue("AMP_PRIMER_BLAST");
		anIcon = new ImageIcon(itsImageLoader.getResource("images/ProbeBlast.gif"));
		itsAmpPrimerBlastAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}// End of actionPerformed()
		};
		
		aTitle = ADMenuBundle.getValue("ADD_TAG_MENUITEM");
		anIcon = new ImageIcon(itsImageLoader.getResource("images/AddTAG.gif"));
		itsAddFlexTagAction = new AbstractAction(aTitle, anIcon){
			public void actionPerformed(ActionEvent ae){
				
			}// End of actionPerformed()
		};
		
		aTitle = ADMenuBundle.getValue("CP_AMP_BLAST");
		anIcon = new ImageIcon(itsImageLoader.getResource("images/ProbeBlast.gif"));
		itsCaptureProbeAmpBlastAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}// End of actionPerformed()
		};

		aTitle = ADMenuBundle.getValue("CROSS_HOMOLOGY_BTN");
		anIcon = new ImageIcon(itsImageLoader.getResource("images/CrossHomology.gif"));
		itsCrossHomologyAction = new AbstractAction(aTitle,anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}// End of actionPerformed()
		};// End of above
		
		aTitle = ADMenuBundle.getValue("AMPLICON_BLAST_DETAIL");
		itsBlastDetailAmplicon = new AbstractAction(aTitle) {
			public void actionPerformed(ActionEvent ae) {
			
			}// End of actionPerformed()
		};// End of AmpliconBlastDetailAction
		
		aTitle = ADMenuBundle.getValue("PRIMER_BLAST_DETAIL");
		itsBlastDetailPrimer = new AbstractAction(aTitle) {
			public void actionPerformed(ActionEvent ae) {

			}// End of actionPerformed()
		};// End of PrimerBlastDetailAction
		
		aTitle = ADMenuBundle.getValue("PROBE_BLAST_DETAIL");
		itsBlastDetailProbe = new AbstractAction(aTitle) {
			public void actionPerformed(ActionEvent ae) {

			}// End of actionPerformed()
		};// End of ProbeBlastDetailAction
		
		aTitle = ADMenuBundle.getValue("SEQ_BLAST_DETAIL");
		itsBlastDetailSequence = new AbstractAction(aTitle) {
			public void actionPerformed(ActionEvent ae) {

			}// End of actionPerformed()
		};// End of SequenceBlastDetailAction
		
		aTitle = ADMenuBundle.getValue("VIEW_BLASTRESULT");
		itsBlastResultAction = new AbstractAction(aTitle) {
			public void actionPerformed(ActionEvent ae) {
			
			}// End of actionPerformed()
		};
		
		aTitle = "";
		itsOverLookSnpAction = new AbstractAction(aTitle) {
			public void actionPerformed(ActionEvent ae) {
			
			}// End of actionPerformed()
		};
		
		aTitle = ADMenuBundle.getValue("SAVE_SEQ_AS_ACTION");
		itsSaveSeqAction = new AbstractAction(aTitle, new ImageIcon(
				itsImageLoader.getResource("images/Close.gif"))) {
			public void actionPerformed(ActionEvent ae) {

			}// end actionPerformed
		};

		aTitle = ADMenuBundle.getValue("ONLINE_REPEATMASKER");
		anIcon = new ImageIcon("");
		itsRepeatMaskAction = new AbstractAction(aTitle,anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}// End of actionPerformed()
		};// End of above

		aTitle = MenuBundle.getValue("FIND_MENU_ITEM");
		anIcon = new ImageIcon(itsImageLoader.getResource("Find.gif"));
		itsFindAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}// End of actionPerformed()
		};

		aTitle = MenuBundle.getValue("EDIT_SELECTALL");
		anIcon = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));
		itsSelectAllAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}// End of actionPerformed()
		};

		aTitle = MenuBundle.getValue("EDIT_COPY_SENSE_PRIMER");
		anIcon = new ImageIcon("");
		itsCopySense = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}// End of actionPerformed()
		};

		aTitle = MenuBundle.getValue("EDIT_COPY_ANTISENSE_PRIMER");
		anIcon = new ImageIcon("");
		itsCopyAntisense = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}// End of actionPerformed()
		};

		aTitle = PPMenuBundle.getValue("ALT_RESULT_MENU");
		anIcon = new ImageIcon("");
		itsAlternateResultAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}// End of actionPerformed()
		};

		aTitle = "";
		itsBaseGroupAction = new AbstractAction(aTitle) {
			public void actionPerformed(ActionEvent ae) {

			}// End of actionPerformed()
		};

		aTitle = "";
		itsStrandAction = new AbstractAction(aTitle) {
			public void actionPerformed(ActionEvent ae) {

			}// End of actionPerformed()
		};

		aTitle = MenuBundle.getValue("ALLPRIMERS_BTN");
		anIcon = new ImageIcon("");
		itsAltPrimerAction = new AbstractAction(aTitle, anIcon) {
			public void actionPerformed(ActionEvent ae) {

			}// End of actionPerformed()
		};

	}
	/**
	 * Builds the File menu in display order: New submenu, Open submenu, save-project-as,
	 * save-sequence-as, close, a separator, then the export submenu, before updateHistoryMenuItems
	 * runs. Moving an add call moves the item in the menu.
	 */
	public void createFileMenu() {
	
		Icon anIcon = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));

		String aTitle = MenuBundle.getValue("NEW_MENU");
		PMenu newProjectMenuItem = new PMenu(aTitle);
		newProjectMenuItem.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/Close.gif")));
		newProjectMenuItem.setMnemonic(KeyEvent.VK_N);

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

		// Despite its name, this item runs the save-project-as action. It is added straight to the
		// File menu further down, not to the Open submenu.
		PMenuItem openProjectItem = new PMenuItem(itsSaveAsPrjAction);
		openProjectItem.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		openProjectItem.setText(ADMenuBundle.getValue("SAVE_PRJ_AS_ACTION"));
		openProjectItem.setMnemonic(KeyEvent.VK_A);
		// The index counts characters of the text set just above, so setText must come first.
		// Index 13 is the fourteenth character; if the SAVE_PRJ_AS_ACTION text is shorter than 14
		// characters, Swing rejects the call with an IllegalArgumentException.
		openProjectItem.setDisplayedMnemonicIndex(13);
		
		PMenuItem saveSeqAsItem = new PMenuItem(itsSaveSeqAction);
		saveSeqAsItem.setIcon(new ImageIcon(itsImageLoader.getResource(
				"images/Close.gif")));
		saveSeqAsItem.setText(ADMenuBundle.getValue(
				"SAVE_SEQ_AS_ACTION"));
		this.setMenuItemProps(saveSeqAsItem, KeyEvent.VK_Q,KeyStroke.getKeyStroke(
				KeyEvent.VK_D, InputEvent.CTRL_MASK));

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

		PMenuItem openPrjItem = new PMenuItem(itsOpenProjectAction);
		this.setMenuItemProps(openPrjItem, KeyEvent.VK_P, KeyStroke.getKeyStroke(
				KeyEvent.VK_O, InputEvent.CTRL_MASK));
		openProjectMenuItem.add(openPrjItem);
		// The load-sequences submenu is nested inside the Open submenu, after the open-project
		// item, not placed on the File menu itself.
		openProjectMenuItem.add(loadSeqItem); 
		itsFileMenu.add(openProjectMenuItem); 
		
		PMenuItem closePrjItem = new PMenuItem(itsCloseProjectAction);
		closePrjItem.setMnemonic(KeyEvent.VK_C);
		closePrjItem.setIcon(new ImageIcon(itsImageLoader.getResource(
				"images/CloseProject.gif")));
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

		PMenuItem primerExportItem = new PMenuItem(itsPrimerExportAction);
		// Modifier masks are single bits, so adding them equals OR-ing them: CTRL_MASK 2 plus
		// SHIFT_MASK 1 gives 3, and CTRL_MASK 2 plus ALT_MASK 8 gives 10. Adding the same mask
		// twice carries into another bit; for example 2 + 2 = 4, which is META_MASK.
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
		
		
		PMenu blastXMLMenu = new PMenu(ADMenuBundle.getValue(
				"EXPORT_BLASTXML_RESULT"));
		blastXMLMenu.setMnemonic(KeyEvent.VK_B);
		blastXMLMenu.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/Close.gif")));

		PMenuItem exportSeqBlastItem = new PMenuItem(itsExportSeqBlastXMLAction);
		this.setMenuItemProps(exportSeqBlastItem, KeyEvent.VK_S, KeyStroke
				.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK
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
		
		
		itsFileMenu.add(optionOutputMenu);

		/**
		 * Add the items in history queue.
		 */
		updateHistoryMenuItems();

	}

	/**
	 * Fills the given Edit menu with select-all, delete-sequence, delete-set and find, in that
	 * order.
	 */
	protected void createEditMenu(PMenu aMenu) {
		
		PMenuItem selectAllItem = new PMenuItem(itsSelectAllAction);
		this.setMenuItemProps(selectAllItem, KeyEvent.VK_A, KeyStroke.getKeyStroke(
				KeyEvent.VK_A, InputEvent.CTRL_MASK));
		aMenu.add(selectAllItem);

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

	/**
	 * Fills the given View menu. The groups between separators are the view-sequence item; BLAST
	 * detail and cross homology; alternate results; overlapping details; then the bases-per-block
	 * and strand submenus followed by the bar toggles.
	 */
	protected void createViewMenu(PMenu aMenu) {

		PMenuItem aCaptureProbe = new PMenuItem(itsViewSeqAction);
		aCaptureProbe.setIcon(new ImageIcon(itsImageLoader
				.getResource("images/Close.gif")));
		// Despite its name, this item runs the view-sequence action.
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
		
		PMenuItem aAlternate = new PMenuItem(itsAlternateResultAction);
		aAlternate.setMnemonic(KeyEvent.VK_A);
		// The text comes from the same ALT_RESULT_MENU key as the action's title, so the label
		// matches the action's name.
		aAlternate.setText(PPMenuBundle.getValue("ALT_RESULT_MENU"));
		aAlternate.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		aMenu.add(aAlternate);
		aMenu.addSeparator();

		PMenuItem overlappingDetail = new PMenuItem(itsOverlappingAction);
		this.setMenuItemProps(overlappingDetail, KeyEvent.VK_L, KeyStroke
				.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK
						+ InputEvent.SHIFT_MASK));
		aMenu.add(overlappingDetail);
		aMenu.addSeparator();
	
		
		PMenu basePerBlock = new PMenu(ADMenuBundle.getValue("BASES_PER_BLOCK"));
		basePerBlock.setMnemonic(KeyEvent.VK_P);
		basePerBlock.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
		// Precondition: both radio items must already exist here.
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
		
		// The check box items are built once and reused whenever the View menu is built again. A
		// Swing component has only one parent, so adding the existing item moves it here rather
		// than leaving a second copy in an older menu.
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

	/**
	 * Finds a sequence row through FindSequenceDlg. When that row is enabled, this selects it in
	 * the search status table and scrolls to it.
	 */
	protected void findSequence(){
		FindSequenceDlg fsDlg = new FindSequenceDlg(this, FileBundle.getValue("SEARCH_SEQ_HELP_INDEX"));
		// Only a showDlg result of 0 goes on to the lookup. Any other result leaves the table as
		// it is.
		if(fsDlg.showDlg() == 0){
			int selRow = fsDlg.getRowToFind();
			// A row index of -1 or less means no match, and then nothing is selected or shown.
			if(selRow > -1){
				// The status cell is cast to Integer, so the model must hold an Integer in that
				// column. A null cell fails on intValue with a NullPointerException, and any other
				// type fails with a ClassCastException.
				int sStatus = ((Integer) itsSearchStatusTbl.getModel().getValueAt(selRow, ColumnIndexes.STATUS_COLUMN))
				.intValue();
				// A disabled sequence is reported but never selected, so the current selection and
				// scroll position stay unchanged.
				if(sStatus == 1){ // disabled sequence
					JOptionPane.showMessageDialog(this, ADMSGBundle.getValue("DISABLED_SEQ"),
							OligoApp.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
				}else{
					// Selects exactly the one matching row, dropping any earlier multi-row
					// selection, before scrolling to it.
					itsSearchStatusTbl.setRowSelectionInterval(selRow, selRow);
					scrollRectVisible();
				}
			}
		}
	}

}// End of main class
