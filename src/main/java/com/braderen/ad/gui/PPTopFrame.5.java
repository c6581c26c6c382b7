package com.braderen.ad.gui;

import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.sequence.data.SeqVariant;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.blast.gui.MutantBlastPanel;
import com.braderen.oligoproject.general.manager.InfoManager;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.gui.ADPrimerPanel;
import com.braderen.oligoproject.tags.manager.FlexTagManager;
import com.braderen.ad.primer.PrimerSearchManager;
import com.braderen.pp.captureprobe.gui.CaptureProbePanel;
import com.braderen.pp.captureprobe.gui.PrimerPlexOligoPanel;
import com.braderen.pp.captureprobe.manager.CaptureProbeManager;
import com.braderen.pp.multiplexing.actions.MultiplexSetActions;
import com.braderen.pp.multiplexing.data.MultiplexSetInfo;
import com.braderen.pp.multiplexing.gui.PPDefaultTableModel;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PPTopFrame extends com.braderen.oligoproject.general.gui.TopFrame {

	PrimerPlexOligoPanel itsPrimerPlexOligoPanel;
	FlexTagManager itsFlexTagManager;
	CaptureProbeManager itsCaptureProbeManager;
	MultiplexSetActions itsMultiplexManager;
	protected com.braderen.pp.captureprobe.gui.CaptureProbePanel itsCaptureProbePanel;
	BlastPanel itsBlastPanel;
	private BlastPanel itsNonMutantBlastPanel;
	private MutantBlastPanel itsMutantBlastPanel;
	MutantSeqSearchStatusPanel itsMutantSeqSearchStatusPanel;

	private void showSelectedSeqResults(boolean updateSeqView) {

		// Requires at least one selected sequence. This line is outside the try, so an empty
		// selection throws to the caller instead of being printed.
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
			// A non-blank variant column marks a sequence with variants. That path uses the
			// feature-number overloads, and the other path uses the whole-sequence ones.
			if (!variantNo.trim().equals("")) {

				// After a tab change the existing variant panel is reused and the flag is cleared.
				// Otherwise the panel is rebuilt for this sequence. Either way the panel is
				// non-null before its selected feature is read below.
				if (isTabChangedFlag && itsMutantSeqSearchStatusPanel != null) {
					//No need of update
					this.setIsTabChanged(false);
				} else {
					//Need to update itsMutantSeqSearchStatusPane
					this.updateMutantSeqSearchStatusPanel(seqInfo);
				}
				// The feature selected in the variant panel decides which results and markers are
				// shown.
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
			// Any failure in the steps above is printed, and the remaining steps are skipped.
			ex.printStackTrace();
		}
	}

	private void showSelectedSetResults() {
			loadSelectedTabResults();
			updateActionState();
			viewSeqDetails();
	}

	/* Methods to view sequence details in SeqView. */
	public void viewSeqDetails() {

		try {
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
				// A fifth result tab is the "Sequence View" tab added by the feature overloads. It
				// is removed here because the whole-sequence view shows the oligo panel in the
				// split pane instead.
				if(itsTabbedPane.getTabCount()==5) {
					itsTabbedPane.remove(itsTabbedPane.indexOfTab("Sequence View"));
				}
				itsSplitPane.setRightComponent(itsViewOligoPanel);
				itsSplitPane.setDividerLocation(itsSplitPanePosition);
				itsSplitPane.updateUI();
				itsSplitPane.repaint();
			}
		} catch(java.lang.Exception ex) {
			// UI failures are swallowed with only this message, so the split pane may stay
			// unchanged.
			System.out.println(".. UI Exception caught ..");
		}
	}

	/**
	 * delete Tag Information
	 */
	public void deleteTagInfo() {
		// Tags are deleted before the reload so the probe tables show the state after deletion.
		itsFlexTagManager.deleteTags();
		this.reloadSelectedProbeResultsUpdates();
	}

	/**
	 *  Reloads probe table based on selected row in the Genetable.
	 */
	public void reloadSelectedProbeResultsUpdates() {

		// Seq-info tabs 0 and 1 both count as sequence mode. Any other tab is handled as
		// multiplex-set mode.
		if(itsSeqInfoTabPane.getSelectedIndex()==ColumnIndexes.SEQUENCE_TAB || itsSeqInfoTabPane.getSelectedIndex()==1){
			// Stays -1 unless the row is a variant row and the variant panel exists. The probe
			// manager then gets -1 as the feature number.
			int featureNo = -1;
			String variantNo = (String)itsSearchStatusTbl.getModel().getValueAt(itsSearchStatusTbl.getSelectedRow(), ColumnIndexes.VARIANT_COL);
			if (!variantNo.trim().equals("")) {
				if (itsMutantSeqSearchStatusPanel != null) {
					featureNo = itsMutantSeqSearchStatusPanel.getSelectedFeatureNo();
				}
			}
			
			// Forces seq-info tab 1 and the capture-probe result tab before reloading, so the
			// reloaded rows are the ones on screen.
			this.getSeqInfoTabPane().setSelectedIndex(1);
			this.setSelectedResultTab(ColumnIndexes.CAPTURE_PROBE_TAB);
			
			itsCaptureProbeManager.loadMutantProbeRows(featureNo);
			itsCaptureProbeManager.refreshTablesForMutant(featureNo);
		}else{
			// Requires at least one selected set. Its set number is looked up in column 4 of the
			// multiplex status table after the refresh.
			int selSet = ((MultiplexSetInfo)((ArrayList)this.getSelectedSetInfo()).get(0)).getSetNo();
			this.itsSeqInfoTabPane.setSelectedIndex(2);
			this.itsMultiplexManager.refreshSearchStatus();
			PDefaultTableModel model = this.getMultiplexSearchStatusPanel().getModel();
			for(int index=0; index < model.getRowCount(); index++) {
				
				if(((Integer)model.getValueAt(index, 4)).intValue()==selSet){
					itsMultiplexSearchStatusPanel.getTable().getSelectionModel().setSelectionInterval(index, index);
					Rectangle cellRect = itsMultiplexSearchStatusPanel.getTable().getCellRect(index, 1, false);
					itsMultiplexSearchStatusPanel.getTable().scrollRectToVisible(cellRect);
					// Stops at the first matching row. When no row matches, the selection is left
					// as it was.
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
		itsSplitPane.setRightComponent(itsMutantSeqSearchStatusPanel);
		itsSplitPane.setDividerLocation(itsSplitPanePosition);
		itsSplitPane.updateUI();
		itsSplitPane.repaint();
		
		List selectedMarkers = new ArrayList();
		selectedMarkers.addAll(itsCaptureProbeManager.getMutantProbeImages(featureNo));
		selectedMarkers.addAll(((PrimerSearchManager)itsPrimerManager).getPrimerViewsAt(featureNo));
		selectedMarkers.addAll(itsFeatureManager.getFeatureMarkers());
		itsSeqManager.showMarkers(selectedMarkers);
		// Adds "Sequence View" only while it is absent (4 tabs) and not in the multiplexed tab.
		// The multiplexed tab shows per-set results instead.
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
		itsSplitPane.setRightComponent(itsMutantSeqSearchStatusPanel);
		itsSplitPane.setDividerLocation(itsSplitPanePosition);
		itsSplitPane.updateUI();
		itsSplitPane.repaint();
		// When false, the markers already shown are kept, but the right pane is still swapped to
		// the variant panel.
		if (updateSeqView) {
			List selectedMarkers = new ArrayList();
			selectedMarkers.addAll(itsCaptureProbeManager.getMutantProbeImages(featureNo));
			selectedMarkers.addAll(((PrimerSearchManager)itsPrimerManager).getPrimerViewsAt(featureNo));
			selectedMarkers.addAll(itsFeatureManager.getFeatureMarkers());
			itsSeqManager.showMarkers(selectedMarkers);
		}
		// The tab count keeps at most one "Sequence View" tab. Result tab index 4 exists only
		// after this add.
		if (itsTabbedPane.getTabCount() == 4) {
			itsTabbedPane.addTab("Sequence View",itsViewOligoPanel);
		}
	}

	/**
	 * Builds a new panel and table model on every call from the variant rows of this sequence. The
	 * blast panel then follows the feature selected in the new panel.
	 */
	private void updateMutantSeqSearchStatusPanel(SequenceInfo seqInfo) {

		int seqNo = seqInfo.getSeqNo();
		Vector rowData = new Vector();

		PDefaultTableModel oMutantSeqViewTableModel = new PDefaultTableModel(rowData, getMutantSearchStatusPanelColNames());
		oMutantSeqViewTableModel.setModel(OligoApp.itsSeqModule.getMutantRows(seqNo));

		itsMutantSeqSearchStatusPanel = new MutantSeqSearchStatusPanel(oMutantSeqViewTableModel,getMutantSearchStatusPanelColNames(),seqInfo.getAccessionNumber(),this);
		updateBlastPanel(itsMutantSeqSearchStatusPanel.getSelectedFeatureNo());
	}

	/**
	 * Loads the table rows of the selected result tab for the selected
	 * sequence or multiplex set.
	 */
	final void loadSelectedTabResults() {

		if(itsSeqInfoTabPane.getSelectedIndex() != this.getSeqInfoTabPane().indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))){
			// Outside the multiplexed tab the non-variant blast panel is put back in the BLAST_TAB
			// slot, because the variant path swaps in the variant blast panel. The slot is
			// replaced only if that tab exists.
			itsBlastPanel = itsNonMutantBlastPanel;
			if(itsTabbedPane.getTabCount()>ColumnIndexes.BLAST_TAB)
					itsTabbedPane.setComponentAt(ColumnIndexes.BLAST_TAB,itsBlastPanel);
			
			// Result tab order: 0 primers, 1 capture probes, 2 blast, 3 features.
			switch (itsTabbedPane.getSelectedIndex()) {
				case 0 : itsPrimerManager.loadPrimerRows();
						 break;
				case 1 : itsCaptureProbeManager.loadProbeRows();
						 itsCaptureProbeManager.refreshTables();
						 itsCaptureProbePanel.initTableHeaderRenderer();
						 break;
				case 2 : itsBlastManager.loadBlastRows();
						 // The first hit is selected only when rows exist, because selecting row 0
						 // of an empty table is out of range.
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
			// When the set's sequence table has rows, the feature number is taken from column 9 of
			// its selected row, and the feature overload does the loading.
			if(itsMultiplexSetSeqPanel.getTable().getRowCount()>0){
				
				int selRow = itsMultiplexSetSeqPanel.getTable().getSelectedRow();
				this.loadSelectedTabResults(((Integer)itsMultiplexSetSeqPanel.getTable().getModel().getValueAt(selRow,9)).intValue());
				
			}else if(selectedSetSeqInfo.size() > 0) {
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
									// Only the first matching row is selected and scrolled into
									// view.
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
				// No sequence in the selected set: features and blast results are cleared and
				// every panel's accession number is blanked.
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

		String accNo = "";

		if(itsSeqInfoTabPane.getSelectedIndex() != this.getSeqInfoTabPane().indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))){
			// Requires a selected sequence, same as the whole-sequence path.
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
						String refBase = "";
						String varPos = "";
						
						// The header stays blank unless both a status row and a feature are
						// selected. Column 0 holds the reference base and column 1 the position.
						if(selRow != -1 && featureNo != -1){
							refBase = String.valueOf(itsMutantSeqSearchStatusPanel.getTable().getModel().getValueAt(selRow, 0));
							varPos = String.valueOf(itsMutantSeqSearchStatusPanel.getTable().getModel().getValueAt(selRow, 1));
						} 
						itsMutantBlastPanel.setMutantBaseText(refBase);
						itsMutantBlastPanel.setMutantPositionText(varPos);
						// Swaps the variant blast panel into the blast slot before its rows are
						// loaded. loadSelectedTabResults() swaps it back.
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
						// Tab 4 is the "Sequence View" tab, present only for variant sequences.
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
							PPDefaultTableModel plexModel =  (PPDefaultTableModel)itsPPMuxOligoPanel.getTable().getModel();
							boolean setSelected = false;
							for (int index=0; index < plexModel.getRowCount(); index++) {
								String featureName = "";
								// With feature -1 the row is matched by accession number.
								// Otherwise it is matched by the feature's name.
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
							// When no row matches, any earlier selection is cleared so a stale row
							// is not left highlighted.
							if (!setSelected)
									itsPPMuxOligoPanel.getTable().getSelectionModel().removeSelectionInterval(0, itsPPMuxOligoPanel.getTable().getRowCount()-1);
							
							this.itsMultiplexManager.showSeqPairError(seqNo, featureNo);
							break;
					case 1 :
							List selectedMarkers = new ArrayList();
							selectedMarkers = itsMultiplexManager.getMarkersAt(featureNo);
							itsMultiplexManager.loadSeqView(selectedMarkers);
							break;
					case 2 :
							int selRow = itsMultiplexSetSeqPanel.getTable().getSelectedRow();
							String refBase = "";
							String varPos = "";
							// The reference base and position come from the stored variant rather
							// than from the table, since this table lists set sequences.
							if(selRow != -1 && featureNo != -1){
								SeqVariant variant = InfoManager.getInstance().getVariant(seqInfo.getSeqNo(), featureNo);
								refBase = variant.getRefBase();
								varPos = String.valueOf(variant.getPosition());
							}
							// The blast panel is updated for this feature before being placed in
							// the tab.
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
				itsFeatureManager.clearFeatures();
				itsBlastManager.clearBlastResults();
				itsSnpPanel.setAccessionNumber("");
				itsPPlexMutantPanel.setAccessionNumber("");
				itsPPlexSNPPanel.setAccessionNumber("");
				itsBlastPanel.setAccessionNumber("");
			}
		}			
	}
}
