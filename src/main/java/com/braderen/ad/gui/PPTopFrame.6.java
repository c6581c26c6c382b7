package com.braderen.ad.gui;

import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.primer.ProbeManager;
import com.braderen.common.db.SqlSession;
import com.braderen.common.general.data.CommonConstants;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.gui.ADPrimerPanel;
import com.braderen.oligoproject.sequence.gui.ADMSeqCellRenderer;
import com.braderen.pp.PPMenuBundle;
import com.braderen.pp.captureprobe.actions.CaptureProbeResultsTab;
import com.braderen.pp.captureprobe.gui.PrimerPlexOligoPanel;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class PPTopFrame extends TopFrame
{
	protected Action itsCrossHomologyAction;
	
	protected Action itsBlastDetailSequence;

	protected Action itsBlastDetailPrimer;

	protected Action itsBlastDetailAmplicon;
	
	protected Action itsBlastDetailProbe;
	
	private Action itsOverlappingAction;

	private Action itsAltPPMuxSetAction;
	
	PrimerPlexOligoPanel itsPrimerPlexOligoPanel;
	
	CaptureProbeResultsTab itsCaptureProbeManager;
	
	BlastPanel itsBlastPanel;

	private Action itsAlternateResultAction;
	
	MutantSeqSearchStatusPanel itsMutantSeqSearchStatusPanel;

	protected Action itsNotMuxErrorResultAction;

	

	/**
	 * Sets the enabled value (true/false) for actions based on the selected row in the
	 * search status table for all the views.
	 */
	final void updateActionState() 
	{

		// The multiplexed tab reads its state from the set tables. Every other tab reads it from
		// the search status table.
		if (itsSeqInfoTabPane.getSelectedIndex() != itsSeqInfoTabPane.indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB")) )
		{
			//for single tabled and paired views
		int row = itsSearchStatusTbl.getSelectedRow();
		TableModel searchStatusModel = itsSearchStatusTbl.getModel();

		// A row must be selected, because row goes straight into getValueAt. The status cells must
		// be non-null Strings, since equals is called on them.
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

		String blastStatus = (String) searchStatusModel.getValueAt(row, ColumnIndexes.BLAST_RESULT_COL);
		if (blastStatus.equals(CommonConstants.statusTexts[0])) {
			itsBlastResultAction.setEnabled(false);
			itsCrossHomologyAction.setEnabled(false);
		} else {
			itsBlastResultAction.setEnabled(true);

			// Cross homology needs exactly one selected row and a status that is neither
			// statusTexts[0] nor statusTexts[3]. The plain result action only needs a status other
			// than statusTexts[0].
			if (itsSearchStatusTbl.getSelectedRowCount() == 1 && !blastStatus.equals(CommonConstants.statusTexts[3])) {
				itsCrossHomologyAction.setEnabled(true);
			} else {
				itsCrossHomologyAction.setEnabled(false);
			}
		}
		// A cell of zero or one character leaves the detail action disabled. Only two or more
		// characters enable it.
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
		// This runs after the enables above, so that with zero rows it has the last say on the
		// common actions.
		if (itsSearchStatusTbl.getRowCount() == 0) {
			disableCommonActions();
		}

		disableSnp();
		updateOverLookSnpActionState();

		// Tabs are matched by title here, so these bundle keys must stay the same as the ones
		// setResultViewLayout uses. The primer tab checks the primer status and the probe tab
		// checks the probe status. Any other tab disables the action.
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

		// In single and paired views this action is always disabled. Only the multiplexed branch
		// can enable it.
		itsOverlappingAction.setEnabled(false);
		updateOligoBlastAction();
		}
	
	else  // Multiplexed tab
		{
		JTable multiplexSetSeqTable = itsMultiplexSetSeqPanel.getTable();
		int selectedRow = multiplexSetSeqTable.getSelectedRow();
		TableModel searchStatusModel;
		searchStatusModel=multiplexSetSeqTable.getModel();
		// Column 8 of the set-sequence model holds the BLAST status in the multiplexed view.
		// Columns 1 to 3 below hold the primary, secondary and antisense assay statuses.
		String blastStatus = (String) searchStatusModel.getValueAt(selectedRow, 8);

		if (blastStatus.equals(CommonConstants.statusTexts[0])) {
			itsBlastDetailSequence.setEnabled(false);
			itsCrossHomologyAction.setEnabled(false);
		} else {
			itsBlastDetailSequence.setEnabled(true);

			if (multiplexSetSeqTable.getSelectedRowCount() == 1 && !(blastStatus.equals(CommonConstants.statusTexts[3]))) {
				itsCrossHomologyAction.setEnabled(true);
			} else {
				itsCrossHomologyAction.setEnabled(false);
			}
		}
		
		final String primaryAssayStatus = (String) searchStatusModel.getValueAt(selectedRow, 1);
		final String secondaryAssayStatus = (String) searchStatusModel.getValueAt(selectedRow, 2);
		final String antisenseStatus = (String) searchStatusModel.getValueAt(selectedRow, 3);
		
		// The error-result action is enabled when any one of the three assay statuses equals
		// statusTexts[9]. The equals call is made on the constant, so a null cell here counts as
		// no match.
		if((CommonConstants.statusTexts[9].equals(primaryAssayStatus)) || (CommonConstants.statusTexts[9].equals(secondaryAssayStatus)) || (CommonConstants.statusTexts[9].equals(antisenseStatus)))
		{
			itsNotMuxErrorResultAction.setEnabled(true);
		}
		
		else
		{
			itsNotMuxErrorResultAction.setEnabled(false);
		}
		
		int row = itsMultiplexSearchStatusTable.getSelectedRow();
		TableModel multiplexSearchStatusModel = itsMultiplexSearchStatusTable.getModel();
		
		// This is a second table. Its column 2 must hold a Float, not a String. A value of 0.0
		// disables both alternate-result actions, and any other value, e.g. 3.0, enables them.
		Float nothingToProcessNumber = (Float) multiplexSearchStatusModel.getValueAt(row, 2);
		
		if (nothingToProcessNumber.floatValue() == 0){
			itsAlternateResultAction.setEnabled(false); 
			itsAltPPMuxSetAction.setEnabled(false);
		}
		else{
			itsAlternateResultAction.setEnabled(true);
			itsAltPPMuxSetAction.setEnabled(true);
		}
		
		// The evaluate actions are always disabled while the multiplexed tab is shown.
		itsEvalASPEAction.setEnabled(false);
		itsEvaluateCaptureProbeAction.setEnabled(false);
		itsEvaluatePrimerAction.setEnabled(false);
		// With no set selected (row -1), the method returns before the overlapping action is
		// touched, so that action keeps its earlier state.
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
		clearPreviousResults();
		itsSeqManager.clearTables();
	}

	/**
	 * Clears all result tables and panels except the sequence table.
	 */
	private void clearPreviousResults() {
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
		// This is the only panel that may be null here, so it is the only one checked.
		if(itsMutantSeqSearchStatusPanel != null) {
			itsMutantSeqSearchStatusPanel.clearView();
		}

	}
	
	@Override
	public void scrollRectVisible() {
		 super.scrollRectVisible();
		 JTable seqViewTable = itsSeqViewPanel.getTable();
		 // This scrolls to column 1 of the selected row in the sequence view table.
		 seqViewTable.scrollRectToVisible(seqViewTable.getCellRect(seqViewTable.getSelectedRow(),1,false));
	}

	@Override
	protected void mouseEnteredOnToolbarButton(MouseEvent event) {
		Object button = event.getSource();
		if (button instanceof JButton) {
			super.mouseEnteredOnToolbarButton(event);
			JButton tempButton = (JButton) event.getSource();
			// The border is drawn only for enabled buttons, but the status text below is set
			// either way.
			if (tempButton.isEnabled()) {
				tempButton.setBorderPainted(true);
			}
			// The status text is chosen by matching the button's tooltip, so a button without a
			// tooltip fails here. The first matching tooltip wins, and a tooltip with no match
			// leaves the label as it was.
			if (tempButton.getToolTipText().equals(ADMSGBundle.getValue("TOOLTIP_PROBE_SEARCH")))
			{
				// Tab index 2 is the multiplexed view, the same index that setResultViewLayout
				// checks.
				if(itsSeqInfoTabPane.getSelectedIndex()==2){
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
				if(itsSeqInfoTabPane.getSelectedIndex()==2){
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
			itsStatusBar.setStatusBarLbl(MSGBundle.getValue("MODE_TOOLTIP"));
		}
	}

	@Override
	protected void mouseExitedFromToolbarButton(MouseEvent event) {
		Object button = event.getSource();
		if (button instanceof JButton) {
			super.mouseExitedFromToolbarButton(event);
			JButton tempButton = (JButton) button;
			tempButton.setBorderPainted(false);
		} 				
		// The label is reset for every source, combo boxes included. The border is cleared only
		// for buttons.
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
		// The argument is never read. Mode 2 is written to the project, the app, the sequence
		// module and the status panel.
		int appMode = 2;

		ADMSeqCellRenderer.itsLastOpenedSeq = 0;

		itsProjectManager.getProject().setMode(appMode);
		itsApp.setAppMode(appMode);
		OligoApp.itsSeqModule.setMode(appMode);
		itsSearchStatusPanel.setAppMode(appMode);
		itsDBSnpAction.setEnabled(SqlSession.snpEnabled);

		((ADPrimerPanel) itsPrimerPanel).hideColumn();

		ProbeManager.mode = 10;

		updateMenuBar();
		updateModeToolbarAndPopup();

		ADMenuBundle.getValue("DEFAULT_MODE");
		
		getStatusBar().setModeImage(new ImageIcon(itsImageLoader.getResource("PP16x16.jpg")), "");
		itsApp.switchRCond(2);
		scrollRectVisible();
		showAppModeChanges();
		// A one-element int array holds the value 0, so this selects the first row.
		this.setSelectedRows(new int[1]);
		if(this.getSeqInfoTabPane().getSelectedIndex() == 0) { 
			this.getSequencePanel().getTable().requestFocus();
		}
		else if (this.getSeqInfoTabPane().getSelectedIndex() == 1) {
			this.getSearchStatusTable().requestFocus();
		}
		// An empty column array leaves no editable column in either table.
		int[] colsNoEditable = new int[0];
		((PDefaultTableModel) getSearchStatusTable().getModel()).setEditingColumns(colsNoEditable);
		((PDefaultTableModel) getSequencePanel().getTable().getModel()).setEditingColumns(colsNoEditable);
	}

	/**
	 * Only the first header has a title, and the other four headers are blank.
	 */
	protected Vector getSearchStatusColNames() {
		Vector names = new Vector();
		names.add(MenuBundle.getValue("ACCESSION_LBL"));
		names.add("");
		names.add("");
		names.add("");
		names.add("");
		return names;
	}

	protected Vector getSeqViewColNames() {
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

	/**
	 * This gives six headers, with only the first one titled.
	 */
	public Vector getMultiplexSetSeqColNames() {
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
		Vector names = new Vector();
		names.add("Mutation ");
		names.add("Mutation Position");
		names.add("");
		names.add("");
		return names;
	}

	protected void setResultViewLayout() {
		// A fresh mutations panel is created on each call, and the tab set is rebuilt from the
		// selected tab index.
		itsMutationsPanel = new JPanel();
		itsMutationsPanel.setLayout(new BoxLayout(itsMutationsPanel, BoxLayout.Y_AXIS));
		
		// The multiplexed layout adds the sequence view tab without an icon. The other layout
		// shows primer and probe tabs instead of the multiplexed result and sequence view tabs.
		if(itsSeqInfoTabPane.getSelectedIndex() == 2){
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
}
