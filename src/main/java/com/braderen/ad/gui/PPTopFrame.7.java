package com.braderen.ad.gui;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.database.ADSeqModule;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.sequence.data.SeqVariant;
import com.braderen.common.sequence.data.SequenceDetail;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.blast.gui.MutantBlastPanel;
import com.braderen.oligoproject.general.data.DataAccess;
import com.braderen.oligoproject.general.project.ProjectManager;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.ExtensionFileFilter;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.PToggleBtn;
import com.braderen.oligoproject.general.utility.ProjectFileFilter;
import com.braderen.oligoproject.sequence.gui.ADMSeqCellRenderer;
import com.braderen.pp.PPMenuBundle;
import com.braderen.pp.captureprobe.gui.CaptureProbePanel;
import com.braderen.pp.captureprobe.gui.PrimerPlexOligoPanel;
import com.braderen.pp.multiplexing.data.MultiplexSetInfo;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.help.AboutBox;
import com.braderen.toolkit300.help.HelpMenu;
import com.braderen.toolkit300.utility.PFileChooser;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableModel;

/**
 * Main frame for the multiplex product. It fixes the global column and tab indexes, the set of
 * result tabs for the selected sequence tab, and the file chooser variants.
 */
@SuppressWarnings("unchecked")
public class PPTopFrame extends TopFrame {
	protected Action itsOverLookSnpAction;

	protected Action itsCrossHomologyAction;

	PrimerPlexOligoPanel itsPrimerPlexOligoPanel;

	protected CaptureProbePanel itsCaptureProbePanel;

	BlastPanel itsBlastPanel;

	private MutantBlastPanel itsMutantBlastPanel;

	/**
	 * Rebuilds the result tabs from scratch. Blast and mutation always land at positions 2 and 3,
	 * matching ColumnIndexes.blastTab and mutationTab. The first two slots depend on whether the
	 * multiplexed sequence tab is selected.
	 */
	public void updateTab() {
		if (itsSeqInfoTabPane.getSelectedIndex() == itsSeqInfoTabPane
				.indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))) {
			// Clearing first keeps repeated calls from appending duplicate tabs.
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

		itsMutantBlastPanel = new MutantBlastPanel(itsBlastManager.getBlastRecords(), this);
		Dimension aMaxDimension = new JButton((new StringBuilder(String.valueOf(MenuBundle.getValue("ALLPRIMERS_BTN"))))
				.append(" ").toString()).getPreferredSize();

		aCrossHomologyBtn = itsMutantBlastPanel.getBlastDetailBtn();
		// setAction overwrites the button's text, icon and mnemonic from the action, so
		// setButtonProperties has to run after it for its values to stick.
		aCrossHomologyBtn.setAction(itsCrossHomologyAction);
		setButtonProperties(aCrossHomologyBtn, ADMenuBundle.getValue("CROSS_HOMOLOGY_BTN"), KeyEvent.VK_C,
				aMaxDimension);
		itsBlastPanel.getTable().removeMouseListener(new TopFrameTableMouseAdapter(this));
		itsBlastPanel.getTable().removeMouseMotionListener(new TopFrameTableMouseAdapter(this));
		itsMutantBlastPanel.getTable().addMouseListener(new TopFrameTableMouseAdapter(this));
		itsMutantBlastPanel.getTable().addMouseMotionListener(new TopFrameTableMouseAdapter(this));
		// From here on itsBlastPanel is the mutant panel. A tab added earlier still holds the
		// previous panel until updateTab runs again.
		itsBlastPanel = itsMutantBlastPanel;
	}

	/**
	 * This method is used to intialize the ColumnIndexes for the search status table.
	 */
	protected void intializeGUIConst() {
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

		// A value of -1 means there is no CDS column. The selection readers test for -1 and leave
		// CDSInfo null.
		ColumnIndexes.cdsInfoColumn = -1;
		// The shared disabled background is taken from a label in the disabled state.
		JLabel aLabel = new JLabel();
		aLabel.disable();
		ColumnIndexes.disabledBackground = aLabel.getBackground();
		ColumnIndexes.inactiveTextColor = UIManager.getColor("textInactiveText");
		ColumnIndexes.productMode = 2;
		ColumnIndexes.viewMode = 2;
	}

	protected void initProjectMng() {
		itsProjectManager = new ProjectManager(this, System.getProperty("user.dir")
				+ System.getProperty("file.separator") + ADFileBundle.getValue("DEFAULT_PROJ_DIR"), false);
	}

	public void intializeInternetSettings() {
	    String aFileSeparator = System.getProperty("file.separator");
		String aProperyFilePath = System.getProperty("user.dir") + aFileSeparator
				+ FileBundle.getValue("DATA_FILES_FOLDER") + aFileSeparator
				+ FileBundle.getValue("INTERNET_SETT_FILE");
	}

	/**
	 * Sorts the selected rows' trimmed status text into three groups: blank, exactly "Selected",
	 * or anything else, which counts as overlooked. It then derives the delete action and the
	 * three-state overlook toggle from those counts.
	 */
	private void updateOverLookSnpActionState() {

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
			aTempSelStr = ((String) itsSearchStatusTbl.getModel().getValueAt(itsSearchStatusTbl.getSelectedRow(),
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

		// Delete is possible only when at least one row has a non-blank status.
		if (aSelectedNoSelOverlookCount > 0)
			itsDeleteSNPAction.setEnabled(true);
		else
			itsDeleteSNPAction.setEnabled(false);

		PToggleBtn anOverlookBtn = itsFeatureManager.getOverlookSnpBtn();
		// This also covers an empty selection, because a size of 0 equals a count of 0, so the
		// overlook action is disabled.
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

		PToggleBtn anOverlookBtn = itsFeatureManager.getOverlookSnpBtn();
		anOverlookBtn.setIcon(new ImageIcon(itsImageLoader.getResource("images/SelectMutation.gif")));
		anOverlookBtn.setBorderPainted(false);
		itsOverLookSnpAction.setEnabled(false);
	}

	@Override
	public void disableSnp() {
		// Only ever disables. It never re-enables the action when rows come back.
		if (itsSearchStatusTbl.getModel().getRowCount() < 1) {
			itsDeleteSNPAction.setEnabled(false);
		}

	}

	/**
	 * This method is used to create the label which acts as seperator on tool-bar.
	 */
	protected JLabel makeSeparator() {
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
		argButton.setText(argText);
		argButton.setMnemonic(argMnemonic);
		argButton.setIcon(null);
		argButton.setDefaultCapable(false);
	}

	public void showAboutBox() {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		new AboutBox(this, ADMenuBundle.getValue("ABOUT_LBL") + OligoApp.APP_NAME);
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Codes: 1001 new project, 1002 open project, 1003 load sequences, 1004 open file, 1005 load
	 * masked sequences. Any other code gets a plain chooser on the project folder.
	 */
	public PFileChooser createFileChooser(int argWhatFileChooser, String argProject_folder) {
		PFileChooser aFileChooser;
		File aProjFolder = new File(argProject_folder);
		if (!aProjFolder.exists()) {
			// mkdir creates only the last directory level, so the parent must already exist.
			aProjFolder.mkdir();
		}
		aFileChooser = new PFileChooser(aProjFolder);
		switch (argWhatFileChooser) {
		case 1001:
			aFileChooser = new PFileChooser(aProjFolder) {
				@Override
				public void approveSelection() {
					// When the name is already used, it shows a message and returns without
					// calling super, so the dialog stays open for another name.
					if (getApp().isProjectExists(getSelectedFile().getName())) {
						String aMessage = " A " + OligoApp.APP_NAME
								+ " project with the given name already exists. ";
						JOptionPane.showMessageDialog(null, aMessage);
						return;
					}
					super.approveSelection();
				}
			};
			// Drops the default filter so only project files are offered.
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
			aFileChooser.setMultiSelectionEnabled(true);
			// 1003 and 1005 share multi-selection and filters and differ only in title.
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
			// The accept-all filter is removed and re-added so it is listed after the GenBank,
			// HTML and text filters.
			FileFilter allFileFilter = aFileChooser.getFileFilter();
			aFileChooser.removeChoosableFileFilter(allFileFilter);
			aFileChooser.addChoosableFileFilter(fileFilter2);
			aFileChooser.addChoosableFileFilter(fileFilter1);
			aFileChooser.addChoosableFileFilter(fileFilter3);
			aFileChooser.addChoosableFileFilter(allFileFilter);
			break;
		}
		aFileChooser.setHomeButtonToolTip(OligoApp.APP_NAME);
		aFileChooser.setHomeButtonText(OligoApp.APP_NAME);
		return aFileChooser;
	}

	@Override
	public JTable getTable(int argTabIndex) {

		switch (argTabIndex) {
		case 6:
			itsCaptureProbePanel.getTable();
		case 8:
			itsSnpPanel.getTable();
		default:
			return super.getTable(argTabIndex);

		}
	}

	/**
	 * Opens details for the first selected sequence only. It remembers that sequence in the
	 * renderer only when its use mode is 1, and otherwise resets it to 0.
	 */
	public void showSeqDetails() {
		if (!getSelectedSeqInfo().isEmpty()) {
			SequenceInfo aSeqInfo = (SequenceInfo) getSelectedSeqInfo().get(0);
			((ADSeqModule) OligoApp.itsSeqModule).getSeqDetailView(aSeqInfo.getSeqIndex()).showDetails();
			int aSelectedRow = itsSearchStatusTbl.getSelectedRow();
			// The cell is parsed through toString, so it may hold an Integer or a String. A
			// non-numeric value throws NumberFormatException.
			int anUseMod = Integer.parseInt(itsSearchStatusTbl.getModel().getValueAt(aSelectedRow,
					ColumnIndexes.useModeColumn).toString());
			if (anUseMod == 1) {
				ADMSeqCellRenderer.itsLastOpenedSeq = aSeqInfo.getSeqIndex();
			} else {
				ADMSeqCellRenderer.itsLastOpenedSeq = 0;
			}
		}
	}

	/**
	 * Rebuilds the mutation tab as a vertical split with the SNP panel above and the mutant panel
	 * below. A resize weight of 0.5 shares extra height equally.
	 */
	public void showAppModeChanges() {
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
		itsTabbedPane.addTab(ADMenuBundle.getValue("MUTATION_TAB"), mutationIcon, itsMutationsPanel);
		setSelectedResultTab(ColumnIndexes.firstTab);

		setHeaderProperties();

		// The table is refreshed before re-sorting so the new rows come back in the previous sort
		// order.
		itsSeqManager.updateSeqTable();
		((PDefaultTableModel) itsSearchStatusTbl.getModel()).sortInPrevSortOrder();

	}

	/**
	 * Walks from the lowest to the highest selected row and checks each one, because the selection
	 * can have gaps. With no selection both bounds are -1 and the list comes back empty. The index
	 * columns must hold Integers and the text columns Strings, or the casts fail.
	 */
	@Override
	public List getSelectedSeqInfo() { // List of SequenceInfo
		List aSelectedSeqInfo = new ArrayList();
		String aSeqName;
		Integer aSeqIndex, aStartPos, anEndPos, aSeqLen, aWeightage, aLotId;
		String aStatus;
		String aSeqString;
		String aSeqTag;
		ListSelectionModel aRowSM = itsSearchStatusTbl.getSelectionModel();
		TableModel aTableModel = itsSearchStatusTbl.getModel();
		if (itsSearchStatusTbl.getRowCount() > 0) {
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

	/**
	 * Rows with a blank status are skipped. Every other row yields one entry per stored variant,
	 * so a row with three variants gives three entries sharing its row index, and a row with none
	 * gives nothing. Sequence text and tag come from the variant's detail, not from the table.
	 */
	@Override
	public List getSelectedSeqInfo_ForSelectedMutantsOnly() { // List of SequenceInfo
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
	 * Reads the multiplex set table at fixed columns: 0 name, 4 sequence count, 5 set id, 7 mode.
	 * Columns 4, 5 and 7 must hold Integers. Selection gaps are handled as in getSelectedSeqInfo.
	 */
	public List getSelectedSetInfo() {
		ListSelectionModel aRowSM = itsMultiplexSearchStatusPanel.getTable().getSelectionModel();
		TableModel aTableModel = itsMultiplexSearchStatusPanel.getTable().getModel();
		int aNoOfRows = itsMultiplexSearchStatusPanel.getTable().getRowCount();
		int aSetId, aLotId, aSeqCount;
		int aMode;
		String aName;
		List aSelectedSetInfoList = new ArrayList();
		if (aNoOfRows > 0) {
			int aMinIndex = aRowSM.getMinSelectionIndex();
			int aMaxIndex = aRowSM.getMaxSelectionIndex();
			for (int aRowIndex = aMinIndex; aRowIndex <= aMaxIndex; aRowIndex++) {
				if (aRowSM.isSelectedIndex(aRowIndex)) {
					aSeqCount = ((Integer) aTableModel.getValueAt(aRowIndex, 4)).intValue();
					aSetId = ((Integer) aTableModel.getValueAt(aRowIndex, 5)).intValue();
					aName = (String) aTableModel.getValueAt(aRowIndex, 0);
					aMode = ((Integer) aTableModel.getValueAt(aRowIndex, 7)).intValue();
					aSelectedSetInfoList.add(new MultiplexSetInfo(aSetId, aSeqCount, aRowIndex, aName, aMode));

				}
			}
			return aSelectedSetInfoList;
		}

		return aSelectedSetInfoList;
	}

	public HelpMenu createHelpMenu() {
		try {
			URL aTutorialURL = null;
			String anImagePath = ADFileBundle.getValue("LAUNCH_TOUR_IMAGE");
			String aToolTip = "Online Tutorial...";
			// Only OS codes 1 and 0 get a tutorial address. Any other code passes a null URL to
			// HelpMenu.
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

}
