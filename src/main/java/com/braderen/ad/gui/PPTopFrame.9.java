package com.braderen.ad.gui;

import com.braderen.common.general.data.CommonConstants;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.sequence.data.CDSInfo;
import com.braderen.common.sequence.data.SequenceDetail;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.access.DataAccess;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.gui.ReactionConditionDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewLog;
import com.braderen.oligoproject.sequence.access.SnpDataAccess;
import com.braderen.oligoproject.snp.gui.PPlexMutantPanel;
import com.braderen.oligoproject.snp.gui.PPlexSnpPanel;
import com.braderen.oligoproject.tags.manager.FlexTagManager;
import com.braderen.pp.PPMSGBundle;
import com.braderen.toolkit300.utility.PRadioButtonMenuItem;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public class PPTopFrame extends TopFrame
{
	protected Action itsPPairBlastAction;
	protected Action itsAmpliconBlastAction;
	protected Action itsProbeBlastAction;
	protected Action itsAmpPrimerBlastAction;
	protected Action itsCaptureProbeAmpBlastAction;	
	FlexTagManager itsFlexTagManager;
	protected PRadioButtonMenuItem its3GrpRBtn, its10GrpRBtn, itsSingleStrndRBtn, itsDblStrndRBtn;
	JToggleButton itsBaseGroupTlgBtn, itsStrandTglBtn;
	private Action itsStrandAction, itsBaseGroupAction;
	
	MutantSeqSearchStatusPanel itsMutantSeqSearchStatusPanel;

	private void addSeqViewActionToToolbar()
	{
		// Each toggle button shares its Action with a pair of radio menu items, so a change from
		// either place goes through the same action.
		itsBaseGroupTlgBtn.setAction(itsBaseGroupAction);
		itsStrandTglBtn.setAction(itsStrandAction);

		its10GrpRBtn.setAction(itsBaseGroupAction);
		its10GrpRBtn.setMnemonic(KeyEvent.VK_1);
		// The text is set after setAction because setAction copies the action's name onto the item
		// and would replace it.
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
		
		itsToolBar.add(itsBaseGroupTlgBtn);
		// The icon is set after setAction for the same reason.
		itsBaseGroupTlgBtn.setIcon(new ImageIcon(itsImageLoader.getResource("images/Three-Ten.gif")));
		itsBaseGroupTlgBtn.setMaximumSize(new Dimension(24, 24));
		itsBaseGroupTlgBtn.setPreferredSize(new Dimension(24, 24));
		itsBaseGroupTlgBtn.setFocusPainted(false);
		// The border is drawn only while selected, so the pressed state shows on the small icon
		// button.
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
		ListSelectionModel lsm = itsSearchStatusTbl.getSelectionModel();

		TableModel model = itsSearchStatusTbl.getModel();
	
		// An empty table gives an empty list.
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
					String strand = (String)model.getValueAt(i, ColumnIndexes.STRAND_COL);
				
					String note = "";
					String siteNo = "";
					Integer seqNoPpair = new Integer(-1);
					List seqHeaderInfo = new ArrayList();
					
					
						List mutantNoList = DataAccess.getSnpDataAccess().getMutantNoList(seqNo
									.intValue(), selectedRadioMutBtn);
						
						// Sequences with mutants give one entry per mutant. Sequences without
						// mutants give a single entry whose mutant number is -1.
						if (!mutantNoList.isEmpty()) {
							
							for (Integer mutantNo: (List<Integer>)mutantNoList){
								
								String mutantPos = DataAccess.getSnpDataAccess().getMutantPosition(seqNo, mutantNo);
								SequenceDetail sd = OligoApp.itsSeqModule
										.getMutantSequenceDetail(seqNo.intValue(), mutantNo.intValue());
								String accessNo = sd.getAccessionNo();
								String definition = sd.getDefinition();
								CDSInfo cds = null;
								// An index of -1 means the table has no CDS info column, and the
								// CDS stays null.
								if(ColumnIndexes.CDS_INFO_COL!=-1)
								{
									cds = (CDSInfo)model.getValueAt(i, ColumnIndexes.CDS_INFO_COL);
								}
								
								SequenceInfo si = new SequenceInfo(seqNo, seqName, end.intValue(),
										start.intValue(), i, strand, cds, cdsStart.intValue(),cdsEnd.intValue(), definition, accessNo, mutantNo.intValue());
								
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
									start.intValue(),i,strand, cds, cdsStart.intValue(), cdsEnd.intValue(), definition, accessNo, seqNoPpair.intValue());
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
		List selectedSeqList = new ArrayList();
		List notSelectedSeqList = new ArrayList();
		List moreAllelesList = new ArrayList();
		List moreMutantsList = new ArrayList();
		List oneMutantList = new ArrayList();
		SnpDataAccess snpDA = DataAccess.getSnpDataAccess();
		
		if (singleMultiPlex)
		{					
			for (int i = 0; i < selectedSeqAL.size(); i++)
			{
				SequenceInfo seqInfo = (SequenceInfo)selectedSeqAL.get(i);
				// The more-alleles test comes first, so a selected sequence with extra alleles is
				// held out even if it has SNP info.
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
					// Unselected sequences and, in multiplex mode, selected ones without SNP info
					// both land here and are listed as lacking SNP info.
					notSelectedSeqList.add(seqInfo);
				}
			}
			// Only for primer pair types 1, 2 and 7: sequences with exactly two mutants are
			// removed but reported, and those with one mutant stay but are also reported. Any
			// other count stays in silently.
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
		
		// The report dialog only appears when something was held out or flagged; otherwise the
		// filtered list is returned directly.
		if (!moreAllelesList.isEmpty() || !notSelectedSeqList.isEmpty() || 
				!oneMutantList.isEmpty() || !moreMutantsList.isEmpty())
		{
			String msg = "";
			String moreAllelesMsg = "";
			String multiMutantMsg = "";
			String noSNPSeqMsg = "";
			if(notSelectedSeqList.size() > 0){
				msg += MSGBundle.getValue("NO_SNP_INFO1");
				for (int i = 0; i < notSelectedSeqList.size(); i++)
					msg += (i + 1) + ". " + ((SequenceInfo) notSelectedSeqList.get(i)).getSeqName() + " \n";
				msg += "\n";
			}
			
			if (moreAllelesList.size() > 0)
			{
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
			
			// The extra no-SNP note is added only in multiplex mode, when at most one sequence is
			// left, none of them has SNP info, and the search button was not used.
			if (selectedSeqList.size() <= 1 && !calledFromSearchButton && !snpDA.containsSnpInfo(selectedSeqList) && 
					singleMultiPlex)
			{
				noSNPSeqMsg += MSGBundle.getValue("NO_SNP_INFO");
			}
			
			msg = msg + moreAllelesMsg + multiMutantMsg + noSNPSeqMsg;		                        		
            
            // The message document is cleared so the log shows only this report.
            OligoApp.itsMessageDoc.clear();
			OligoApp.itsMessageDoc.insertNormalMsg(msg);
			
			ViewLog vl = new ViewLog(this);
			vl.setTitle(OligoApp.APP_TITLE);
			vl.pack(350, 220, false);
			// Yes/No is offered only when some input sequence was not put in the not-selected
			// list, and the search can go on (more than one left, not multiplex, or started from
			// the search button). Otherwise the report only closes and the result is emptied.
			if(notSelectedSeqList.size() != selectedSeqAL.size() && 
					(selectedSeqList.size()>1 || !singleMultiPlex || calledFromSearchButton)) {
				
				vl.setOkCancelBtnTxt("Yes","No");
				vl.setMessageOptions(PPMSGBundle.getValue("MSG_FOR_CONT_SEARCH"));
				int returnOption = vl.showLog(true);
				
				// Any return other than 1 goes on with the search and selects the single mutant of
				// each one-mutant sequence. A return of 1 empties the list, so the caller gets
				// nothing to search.
				if((returnOption != 1) ||(returnOption==0)){
					for (int i = 0; i < oneMutantList.size(); i++)
					{
						snpDA.selectSingleMutant(((SequenceInfo) oneMutantList
								.get(i)).getSeqNo());
					}
				}
				else if(returnOption == 1){
					// Restores the cursor and status because no search will run.
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
					selectedSeqList.clear();
				}
			}
			else {
				vl.setOkCancelBtnTxt("Close", "Cancel");
				vl.setMessageOptions("");
				vl.showLog(false);
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
				selectedSeqList.clear();
			}
		}
		// The table selection is narrowed to the kept rows unless the call came from the continue
		// button; an empty result leaves it as it is.
		if (!selectedSeqList.isEmpty() && !calledFromContButton)
		{
			updateRowSelection(selectedSeqList);
		}
		return selectedSeqList;
	}
	
	public void enablePPlexMutantPanel(boolean enable) {
		// Expects the first child of the mutations panel to be a split pane: the SNP panel on the
		// left or top side and the mutant panel on the other side. Both tables and panels are
		// switched together.
		PPlexMutantPanel pMP = (PPlexMutantPanel)((JSplitPane)getMutationsPanel().getComponent(0)).getBottomComponent();
		PPlexSnpPanel pSP = (PPlexSnpPanel)((JSplitPane)getMutationsPanel().getComponent(0)).getLeftComponent();
		pSP.getTable().setEnabled(enable);
		pSP.setEnabled(enable);
		pMP.getTable().setEnabled(enable);
		pMP.setEnabled(enable);	
	}
	
	public void showSelectedSeqMutantResultsPerSeq()
	{
		// Expects at least one selected mutant sequence; only the first one is shown in the mutant
		// status panel.
		SequenceInfo seqInfo = (SequenceInfo)getSelectedSeqInfo_ForSelectedMutantsOnly().get(0);
		itsMutantSeqSearchStatusPanel.selectRowWithSeqNoAndFeatureNo(seqInfo.getSeqNo(),seqInfo.getFeatureNo() );
	}
	
	/**
	 * Returns -1 when the first selected sequence has an empty selection state. Otherwise it
	 * returns the feature number chosen in the mutant status panel, which must already be set.
	 */
	public int selectedSeqRowFeatureNo() {
		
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
		if(itsSearchStatusTbl.getSelectedRowCount() > 0)
		{
			List selectedSeqInfo = getSelectedSeqInfo();
			// Both statuses are read from the first selected row only.
			String primerPairType = 
				(String) itsSearchStatusTbl.getModel().getValueAt(itsSearchStatusTbl.getSelectedRow(), ColumnIndexes.PRIMER_PAIR_STATUS_COL);
			
			String probeType = 
				(String) itsSearchStatusTbl.getModel().getValueAt(itsSearchStatusTbl.getSelectedRow(), ColumnIndexes.PROBE_STATUS_COL);
			
			// Status 6 enables pair BLAST even with several sequences selected. Statuses 0 and 3,
			// any status containing status 7, or more than one selected sequence disable it.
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
				itsProbeBlastAction.setEnabled(true);
				// Amplicon-primer and capture-probe BLAST also need at least one row in the
				// amplicon primer table.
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
			// With no row selected, every BLAST action is disabled.
			itsPPairBlastAction.setEnabled(false);
			itsAmpliconBlastAction.setEnabled(false);
			itsProbeBlastAction.setEnabled(false);
			itsCaptureProbeAmpBlastAction.setEnabled(false);
			itsAmpPrimerBlastAction.setEnabled(false);
		}
	}
}
