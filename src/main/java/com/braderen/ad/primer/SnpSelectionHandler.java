/*
 * Handles the SNP and mutant actions of the main frame. It adds variants through a dialog, deletes
 * them after checking whether stored multiplex or single-plex results depend on them, marks a
 * variant row as selected or not selected, and refreshes the SNP and mutant panels. Every change
 * is written twice: once to the database, through DataAccess helpers or query templates whose
 * #NAME# placeholders are filled by the query manager, and once to the matching cell of the
 * frame's search status table, so the two stay in step. deleteMutations sets the public
 * deleteAllSnps field, and resetSelectedSeqs reads it. Most database errors are printed and
 * swallowed, so a failed step leaves the rest of the screen as it was.
 */
package com.braderen.ad.primer;

import com.braderen.ad.gui.PPTopFrame;
import com.braderen.common.general.data.CommonConstants;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.sequence.data.SeqVariant;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.database.DataBaseHolder;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewLog;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.sequence.dao.SnpDataAccess;
import com.braderen.oligoproject.sequence.manager.SequenceEditManager;
import com.braderen.oligoproject.snp.gui.PPlexMutantPanel;
import com.braderen.oligoproject.snp.gui.PPlexSnpPanel;
import com.braderen.oligoproject.snp.gui.SNPAddDlg;
import com.braderen.oligoproject.snp.gui.SNPDeletePanel;
import com.braderen.oligoproject.snp.gui.SnpPanel;

import java.awt.Cursor;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * A class for doing snp related task.
 */
@SuppressWarnings({ "unchecked", "deprecation" })
public class SnpSelectionHandler extends SequenceEditManager {

	// Chooses between deleting every variant of a sequence (true) and only its selected ones
	// (false). deleteMutations raises it when the "delete all" option is taken and clears it when
	// multiplex results block the delete. resetSelectedSeqs keeps a copy and restores it for each
	// sequence, because it flips the field while it works.
	public boolean deleteAllSnps = false;

	/**
	 * Creates the handler for the given frame.
	 */
	public SnpSelectionHandler(TopFrame topFrame) {
		// The frame, the SNP table model and the mutant table model used throughout (itsTopFrame,
		// itsSnpTableModel, itsMutantTableModel) are inherited from SequenceEditManager.
		super(topFrame);
	}

	// ~ Methods
	// ----------------------------------------------------------------

	/**
	 * Executes the menu and toolbar events for adding SNPs.
	 */
	public void onAddMutation() {
		// Thin entry point so that the menu item and the toolbar button share the private
		// implementation.
		addMutation();
	}

	/**
	 * Displays add mutation dialog. Saves the newly added mutatnt in the DB
	 * and also marks the selected sequence as having at least one mutation to
	 * process.
	 */
	private void addMutation() {
		// The row selection is captured before the tab switches and written back near the end, so
		// the search table shows the same rows selected after the updates.
		JTable aTable = itsTopFrame.getSearchStatusTable();
		int[] aSelectedRows = aTable.getSelectedRows();
		itsTopFrame.setSelectedResultTab(ColumnIndexes.MUTANTS_TAB);
		itsTopFrame.setSelectedSeqTab(1);
		// Only the first selected sequence is used, so with several rows selected the variants are
		// added to that one sequence alone.
		SequenceInfo aSeqInfo = ((SequenceInfo) itsTopFrame.getSelectedSeqInfo().get(0));
		aSeqInfo.getSequence();
		String aSeqName = aSeqInfo.getSeqName();
		int aSeqNo = aSeqInfo.getSeqNo();
		// The help page name is built from a bundle key plus ".htm". The dialog is given both the
		// sequence name and the full SequenceInfo.
		SNPAddDlg aSNPAddDlg = new SNPAddDlg(itsTopFrame, aSeqName, aSeqInfo,
				FileBundle.getValue("ADD_MUTANT_HELP_INDEX") + ".htm");

		// If user has not canceled, add the SNP.
		if (aSNPAddDlg.showDlg() == JOptionPane.OK_OPTION) {
			/*
			 * Check whether the same SNP already exist. If so then remove that
			 * row from the SNP table.
			 */
			removeDuplicateRows(aSNPAddDlg, aSeqNo);

			// The list is read only after duplicates of already stored variants were taken out of
			// the dialog's table above.
			List aSnpList = aSNPAddDlg.getSnpList();

			// Any exception skips the rest of this block, including the restore of the selection
			// and the view refresh, and is only printed.
			try {
				// With nothing left to add, no database write happens, but the selection is still
				// restored and the results view refreshed.
				if (!aSnpList.isEmpty()) {
					SnpDataAccess aSnpDA = DataAccess.getSnpDataAccess();

					/*
					 * If the list of added SNPs is having multiple objects that
					 * refers to a single feature then select the last occurrence
					 * of that feature. Which is having the actual SNP.
					 */
					List aClonedSnps = new ArrayList();
					// The variants are copied into a new list for saveSnps, while aSnpList itself
					// is still read in the loop that follows.
					for (int i = 0; i < aSnpList.size(); i++) {
						aClonedSnps.add((SeqVariant) aSnpList.get(i));
					}
					aSnpDA.saveSnps(aClonedSnps);
					// i is fixed at the last index and only j advances, so each of the size passes
					// reads the last entry. For example, three added variants with feature numbers
					// 4, 5 and 7 give three passes, each setting feature 7 to state 6 and the
					// sequence's SNP status to "Selected".
					for (int i = aSnpList.size() - 1, j = 0; j < aSnpList.size(); j++) {
						int aFeatureNo = ((SeqVariant)aSnpList.get(i)).getFeatureNo();
						aSnpDA.setFeatureState(aSeqInfo.getSeqNo(), aFeatureNo, 6);
						aSnpDA.setSnpStatus(aSeqInfo.getSeqNo(), "Selected");
					}
					// Set the snp state depending on whether a SNP is selected.
					if (aSnpDA.hasSelectedSnp(aSeqNo)) {
						aTable.getModel().setValueAt("Selected",
								aSeqInfo.getRowNo(), ColumnIndexes.SNP_STATUS);
					} else {
						aTable.getModel().setValueAt("Not selected",
								aSeqInfo.getRowNo(), ColumnIndexes.SNP_STATUS);
					}

					/*
					 * If the Primer Search Status of the selected sequence is
					 * not "mutant" or "Not-processed" then put it to "mutant"
					 * state.
					 */
					String aBlank = CommonConstants.SEARCH_STATUSES[0];
					// The blank entry is trimmed so that it compares equal to a trimmed status
					// read from the database, whatever padding either side has.
					aBlank = aBlank.trim();
					// The stored primer status is fetched and trimmed before it is compared
					// against the two excluded values.
					String aPrimerStatus = OligoApp.itsSeqModule
							.getSeqValue(aSeqNo, "PRIMERSEARCHSTATUS");
					aPrimerStatus = aPrimerStatus.trim();
					// The status moves to SEARCH_STATUSES[6] only when it is neither that entry
					// already nor the blank entry. A sequence whose primer search status is blank
					// therefore stays blank.
					if (!aPrimerStatus
							.equals(CommonConstants.SEARCH_STATUSES[6])
							&& !aPrimerStatus.equals(aBlank)) {
						// The table cell and the stored value are set together, so the grid and
						// the database agree.
						aTable.getModel().setValueAt(
								CommonConstants.SEARCH_STATUSES[6],
								aSeqInfo.getRowNo(), ColumnIndexes.PRIMER_STATUS);
						OligoApp.itsSeqModule
								.setSeqValue(
										aSeqNo,
										"PRIMERSEARCHSTATUS",
										CommonConstants.SEARCH_STATUSES[6]);
					}

					/*
					 * If the Probe Search Status of the selected sequence is
					 * not "mutant" or "Not-processed" then put it to "mutant"
					 * state.
					 */
					String aProbeStatus = OligoApp.itsSeqModule.getSeqValue(aSeqNo,
							"PROBESEARCHSTATUS");
					aProbeStatus = aProbeStatus.trim();
					// Same rule as for the primer status, applied to the probe search status
					// column and its table cell.
					if (!aProbeStatus.equals(CommonConstants.SEARCH_STATUSES[6])
							&& !aProbeStatus.equals(aBlank)) {
						aTable.getModel().setValueAt(
								CommonConstants.SEARCH_STATUSES[6],
								aSeqInfo.getRowNo(), ColumnIndexes.PROBE_STATUS);
						OligoApp.itsSeqModule
								.setSeqValue(
										aSeqNo,
										"PROBESEARCHSTATUS",
										CommonConstants.SEARCH_STATUSES[6]);
					}
				}
				// Restores the rows captured at the start, then disables the SNP controls and
				// redraws the per-sequence results.
				itsTopFrame.setSelectedRows(aSelectedRows);
				itsTopFrame.disableSnp();
				itsTopFrame.showResultsPerSeq();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Removes the rows of the dialog's SNP table that duplicate SNPs already
	 * stored for the sequence.
	 */
	public void removeDuplicateRows(SNPAddDlg aSNPAddDlg, int aSeqNo) {
		// The cast requires the dialog's SNP table to use a DefaultTableModel, since rows are
		// removed from it directly.
		DefaultTableModel aTableModel = (DefaultTableModel) aSNPAddDlg
				.getSNPTable().getModel();
		// Loads the stored variants of all four feature types for this sequence; these are what
		// the dialog rows are compared against.
		List aSnpList = DataAccess.getSnpDataAccess().getFeatures(aSeqNo,
				new String[] { "Snp", "MNP", "DIP", "Mixed" });
		int aDupRowNo = -1;
		for (int i = 0; i < aSnpList.size(); i++) {
			SeqVariant aSeqVariant = (SeqVariant) aSnpList.get(i);
			String aStart = aSeqVariant.getStart() + "";
			String aEnd = aSeqVariant.getEnd() + "";
			String aBases = aSeqVariant.getBases();
			String aTag = aSeqVariant.getTag();
			String aType = aSeqVariant.getFeatureType();
			// isDuplicate returns a row index, or -1 when there is no match. It is asked again
			// against the live model on every pass, so the row shifts caused by earlier removals
			// are taken into account.
			aDupRowNo = aSNPAddDlg.isDuplicate(aTableModel, aStart, aEnd,
					aBases, aTag, aType);
			// Each stored variant removes at most one matching dialog row.
			if (aDupRowNo != -1) {
				aTableModel.removeRow(aDupRowNo);
			}
		}
		// One change notification after all removals lets the dialog table repaint once.
		aTableModel.fireTableDataChanged();
	}

	/**
	 * Find the list, which has SNPs whose bases are changed in the UI.
	 * For each of these SNPs generates the newSeqSNP object and adds it to a
	 * list.
	 */
	@SuppressWarnings("unused")
	public List findChangedSnps(List aSnpList, int aSeqNo) {
		// Returns one new SeqVariant for each input variant whose bases differ from the stored
		// "Snp" feature at the same sequence and start position. Inputs that match are left out.
		List aRetList = new ArrayList();
		int aFeatureNo = -1;
		String aStrand = "";
		String aUIBases = null;
		String aDBBases = "";
		String aFeatureType = "Snp";

		for (SeqVariant aSeqVariant : (List<SeqVariant>) aSnpList) {
			boolean isChanged = false;
			int aUISnppos = aSeqVariant.getStart();
			// Check whether the base has changed for this SNP.
			aUIBases = aSeqVariant.getBases();
			// Reset on every pass so that a position with no stored row compares against "". For
			// example, UI bases "A" with no database row counts as changed.
			aDBBases = "";
			try {
				// The FEATUREINFO template is filled with the sequence number, the start position
				// and the feature type "Snp" before it is run.
				String aQuery = DataBaseHolder.getQueryManager().getQuery("FEATUREINFO", 
						"GET_RS_FEATUREINFO_QUERY");
				HashMap aVariables = new HashMap();
				aVariables.put("#SEQNO#", String.valueOf(aSeqNo));
				aVariables
						.put("#SNP_LOCATION#", String.valueOf(aUISnppos));
				aVariables.put("#FEATURETYPE#", aFeatureType);
				aQuery = DataBaseHolder.getQueryManager().replaceVariables(aQuery, aVariables);
				ResultSet rs = DataBaseHolder.getDatabase().executeQuery(aQuery);
				// Only the first returned row is used for the comparison.
				if (rs.next()) {
					aDBBases = rs.getString("BASES");
				}
				// A null UI value never equals the stored string, so it also counts as changed.
				if (!aDBBases.equals(aUIBases)) {
					isChanged = true;
				}

				if (isChanged) {
					aFeatureNo = aSeqVariant.getFeatureNo();
					// The returned object carries only bases, start, sequence number, feature
					// number and type "Snp"; its other fields are left at their defaults.
					SeqVariant aChangedSeqVariant = new SeqVariant();
					aChangedSeqVariant.setBases(aUIBases);
					aChangedSeqVariant.setStart(aUISnppos);
					aChangedSeqVariant.setSeqNo(aSeqNo);
					aChangedSeqVariant.setFeatureNo(aFeatureNo);
					aChangedSeqVariant.setFeatureType("Snp");
					aRetList.add(aChangedSeqVariant);
				}
			} catch (Exception e) {
				// A failure on one variant is printed and the loop moves on to the next variant.
				e.printStackTrace();
			}
		}
		return aRetList;
	}

	// Returns, reloaded through getFeature, each variant for which the FEATUREUSEDINFO query finds
	// at least one row. The try block covers the whole loop, so one exception ends the scan and
	// returns only what was gathered up to that point.
	public List findUsedFeatures(List aFeatureList) {
		List aRetList = new ArrayList();
		try {
			for (SeqVariant aSeqVariant : (List<SeqVariant>) aFeatureList) {
				String aQuery = DataBaseHolder.getQueryManager().getQuery(
						"SEQUENCE",
						"GET_RESULTSET_FROM_FEATUREUSEDINFO");
				HashMap aVariables = new HashMap();
				aVariables.put("#SEQNO#", String.valueOf(aSeqVariant.getSeqNo()));
				aVariables.put("#FEATURENO#", String.valueOf(aSeqVariant.getFeatureNo()));
				aQuery = DataBaseHolder.getQueryManager().replaceVariables(aQuery, aVariables);
				ResultSet rs2 = DataBaseHolder.getDatabase()
						.executeQuery(aQuery);
				if (rs2.next()) {
					SeqVariant aVariant = DataAccess.getSnpDataAccess()
							.getFeature(aSeqVariant.getSeqNo(), aSeqVariant.getFeatureNo());
					aRetList.add(aVariant);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return aRetList;
	}

	/**
	 * Executes the menu and toolbar events for deleting SNPs.
	 */
	public void onDeleteMutation() {
		// Entry point shared by the delete-mutation menu item and toolbar button.
		deleteMutations();
	}

	/**
	 * Delete the SNPs from the selected sequence. 1. Switch to SNPs tab in sequence
	 * setails page. 2. Switch to mutants tab in result panels. 3. Check whether we
	 * have to delete all mutant and their result or selected mutants and their
	 * results. 4. If the options are seleted so then delete the selected SNPs of
	 * the selected sequence and their Primer/Probe information. 5. If all options
	 * are selected so then delete all the SNPs of the selected sequence and their
	 * Primer/Probe information.
	 */
	private void deleteMutations() {
		// Both tabs are switched before anything else. An empty selection returns right after the
		// switch, with no dialog shown.
		itsTopFrame.getSeqInfoTabPane().setSelectedIndex(ColumnIndexes.SEQ_INFO_TAB);
		itsTopFrame.setSelectedResultTab(ColumnIndexes.MUTANTS_TAB);
		List aSeqInfoList = itsTopFrame.getSelectedSeqInfo();
		if (aSeqInfoList.isEmpty()) {
			return;
		}
		// First check the States of all the selected SNPs
		int anUnSelectedCount = 0;
		// checkSelected counts every non-blank status, so it always equals aSelectedCount plus
		// anUnSelectedCount.
		int aSelectedCount = 0;
		int aNullCount = 0;
		SequenceInfo aSequenceInfo = null;
		int checkSelected = 0;
		SnpDataAccess aSnpDA = DataAccess.getSnpDataAccess();
		String[] aFeatureType = { "Snp", "MNP", "DIP", "Mixed" };
		for (Iterator iterator = aSeqInfoList.iterator(); iterator.hasNext();) {
			aSequenceInfo = (SequenceInfo) iterator.next();
			String aStatus = (String) itsTopFrame.getSearchStatusTable().getModel()
					.getValueAt(aSequenceInfo.getRowNo(), ColumnIndexes.SNP_STATUS);
			aStatus = aStatus.trim();
			if (aStatus.equals("")) {
				aNullCount++;
			} else if (aStatus.equals("Selected")) {
				aSelectedCount++;
				checkSelected++;
			} else {
				anUnSelectedCount++;
				checkSelected++;
			}
		}
		// false when no non-blank status is "Selected". For example, "Selected", "Not selected"
		// and "" give checkSelected 2 against an unselected count of 1, so the flag is true. Two
		// "Not selected" rows give 2 against 2, so it is false. All blank rows give 0 against 0,
		// so it is also false.
		boolean checkUnSelected = checkSelected == anUnSelectedCount ? false
				: true;
		SNPDeletePanel aSNPDeletePanel = new SNPDeletePanel(checkUnSelected,
				false);
		// The dialog is YES_NO_OPTION, and the Yes answer returns the same value as
		// JOptionPane.OK_OPTION, which is what the test below checks.
		int retValue = JOptionPane.showConfirmDialog(itsTopFrame, aSNPDeletePanel,
				MenuBundle.getValue("DELETE_MUTATION_TITLE"), JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		if (retValue == JOptionPane.OK_OPTION) {
			Iterator iterator = aSeqInfoList.iterator();
			SequenceInfo aSeqInfo = null;
			// All message texts are built up front. Only the ones for the path actually taken are
			// used.
			String MuxErrMsg = MSGBundle.getValue("DELETE_MUTATIONS_WITH_MUX_RESULT_1")
					+ "\n";
			String MuxErrMsgNo = MSGBundle.getValue("DELETE_MUTATIONS_WITH_MUX_RESULT_2");
			String SinglePlexMsg = MSGBundle
					.getValue("DELETE_MUTATIONS_WITH_ASSAY_RESULT_1") + "\n" + "\n";
			String SinglePlexMsg_No = MSGBundle
					.getValue("DELETE_MUTATIONS_WITH_ASSAY_RESULT_2");
			String SinglePlexMsg_selection = MSGBundle
					.getValue("DELETE_MUTATIONS_WITH_ASSAY_RESULT_3");
			boolean isMuxResultExist = false;
			boolean isSingleResultExist = false;
			String errSeqNames = "";
			String singleErrSeqNames = "";
			while (iterator.hasNext()) {
				aSeqInfo = (SequenceInfo) iterator.next();
				List aSnpVarList = new ArrayList();
				int aSeqNo = aSeqInfo.getSeqNo();
				// With "delete selected" chosen, a sequence whose status cell is not "Selected"
				// keeps an empty list and adds nothing to either dependency check.
				if (aSNPDeletePanel.isDeletSelectedSNP()) {
					// If the State of this SNP is selected then we have to
					// delete the results of that SNP only.
					if (((String) itsTopFrame.getSearchStatusTable().getModel()
							.getValueAt(aSeqInfo.getRowNo(), ColumnIndexes.SNP_STATUS)).trim()
							.equals("Selected")) {
						aSnpVarList = aSnpDA.getSelectedSnps(aSeqNo);
					}
				} else {
					// Need to delete the results of all SNPs.
					aSnpVarList = aSnpDA.getFeatures(aSeqNo,
							aFeatureType);
					deleteAllSnps = true;
				}
				// Find the feature numbers, which has this feature(SNP) in use

				Object aMuxedFeatureObj[] = findFeatureNumbers(aSeqNo,
						aSnpVarList);

				// The two template queries report which of these feature numbers are used by
				// multiplex results and by single-plex results respectively.
				Object aSingleFeatureObj[] = findFeatureNumbersOne(aSeqNo,
						aSnpVarList);
				// Appends one line per blocking sequence. For example, sequence "S1" with features
				// A and B builds "S1: A,B," and the substring then trims it to "S1: A,B" followed
				// by a newline.
				if (aMuxedFeatureObj.length > 0) {
					// If a freature is in use, then add the corresponding aSeqNo
					// to the seq names,
					// if it is not available.
					isMuxResultExist = true;
					errSeqNames = errSeqNames + aSeqInfo.getSeqName() + ": ";
					for (int i = 0; i < aMuxedFeatureObj.length; i++) {
						int aFeatureNo = ((Integer) aMuxedFeatureObj[i])
								.intValue();
						SeqVariant aSeqVariant = DataAccess.getSnpDataAccess()
								.getFeature(aSeqNo, aFeatureNo);
						errSeqNames = errSeqNames + aSeqVariant.getFeatureName() + ",";
					}
					errSeqNames = errSeqNames.substring(0,
							errSeqNames.length() - 1)
							+ "\n";
				}
				// Same line building as above, for features that have single-plex results.
				if (aSingleFeatureObj.length > 0) {
					// If a freature is in use, then add the corresponding aSeqNo
					// to the seq names,
					// if it is not available.
					isSingleResultExist = true;
					singleErrSeqNames = singleErrSeqNames + aSeqInfo.getSeqName()
							+ ": ";
					for (int i = 0; i < aSingleFeatureObj.length; i++) {
						int aFeatureNo = ((Integer) aSingleFeatureObj[i])
								.intValue();
						SeqVariant aSeqVariant = DataAccess.getSnpDataAccess()
								.getFeature(aSeqNo, aFeatureNo);
						singleErrSeqNames = singleErrSeqNames
								+ aSeqVariant.getFeatureName() + ",";
					}
					singleErrSeqNames = singleErrSeqNames.substring(0,
							singleErrSeqNames.length() - 1)
							+ "\n";
				}
			}
			// Multiplex dependencies take priority. The log is shown and the method returns
			// without deleting anything and without refreshing the results view.
			if (isMuxResultExist) {
				deleteAllSnps = false;
				String aMultiplexMsg = "";
				// The message is only assembled when the names text holds more than one non-space
				// character; otherwise an empty message is shown.
				if (errSeqNames.trim().length() > 1) {
					aMultiplexMsg = aMultiplexMsg + MuxErrMsg + errSeqNames
							+ "\n" + MuxErrMsgNo;
				}
				OligoApp.itsMessageDoc.clear();
				OligoApp.itsMessageDoc.insertNormalMsg(aMultiplexMsg);
				ViewLog aViewLog = new ViewLog(itsTopFrame);
				aViewLog.setTitle("PrimerPlex");
				aViewLog.pack(400, 320, false);
				aViewLog.setOkCancelBtnTxt("OK", "Cancel");
				aViewLog.setMessageOptions("Continue?");
				aViewLog.showLog(false);
				// The cursor is reset before returning because this path skips the final refresh.
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			} else if (isSingleResultExist) {
				// Single-plex dependencies show the log with a custom Yes/No bar instead of
				// deleting anything here. The buttons' listeners receive this handler and the log
				// window.
				String aSingeplexMsg = "";
				if (singleErrSeqNames.trim().length() > 1) {
					aSingeplexMsg = aSingeplexMsg + SinglePlexMsg
							+ singleErrSeqNames + "\n" + SinglePlexMsg_No;
				}
				OligoApp.itsMessageDoc.clear();
				OligoApp.itsMessageDoc.insertNormalMsg(aSingeplexMsg);

				ViewLog aViewLog = new ViewLog(itsTopFrame);

				JPanel jp = new JPanel();
				jp.setLayout(new BoxLayout(jp, BoxLayout.Y_AXIS));

				JPanel jp1 = new JPanel();
				jp1.add(new JLabel(SinglePlexMsg_selection));

				JPanel jp2 = new JPanel();
				final JButton jb1 = new JButton("Yes");
				final JButton jb2 = new JButton("No");
				jb1.addActionListener(new YesActionListener(this, aViewLog));
				jb2.addActionListener(new NoActionListener(this, aViewLog));
				jp2.add(jb1);
				jp2.add(jb2);

				jp.add(jp1);
				jp.add(jp2);

				// Container.remove(1) drops the content pane's second child and throws if there
				// are fewer than two children. The new bar is then added in the South position.
				aViewLog.getContentPane().remove(1);
				aViewLog.getContentPane().add(jp, "South");
				aViewLog.setTitle("PrimerPlex");
				aViewLog.pack(400, 320, false);
				aViewLog.setOkCancelBtnTxt("Close", "Cancel");
				aViewLog.setMessageOptions("Continue?");
				aViewLog.showLog(false);
				itsTopFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				// Returns without deleting; nothing in this method removes data on this path.
				return;
			} else {
				// With no dependent results on either side, the chosen variants are deleted right
				// away.
				resetSelectedSeqs();
			}
		}
		// Reached when the user cancels and after the direct delete, but never after the two log
		// paths above.
		itsTopFrame.showResultsPerSeq();
	}

	/**
	 * Deletes the SNP data of the selected sequences and resets their
	 * statuses.
	 */
	final void resetSelectedSeqs() {
		// The selection is read again here, independently of the list deleteMutations used.
		List aSeqInfoList = itsTopFrame.getSelectedSeqInfo();
		SnpDataAccess aSnpDA = DataAccess.getSnpDataAccess();
		String[] aFeatureType = { "Snp", "MNP", "Mixed", "DIP" };
		// Kept in a local because the loop below flips the field; restoring it at the top of each
		// pass lets every sequence follow the same choice.
		boolean aDeleteAll = deleteAllSnps;
		for (int i = 0; i < aSeqInfoList.size(); i++) {
			deleteAllSnps = aDeleteAll;
			SequenceInfo aSequenceInfo = (SequenceInfo) aSeqInfoList.get(i);
			int anActiveSeqNo = aSequenceInfo.getSeqNo();
			List aSnpVarList = new ArrayList();
			// Delete-all takes every stored variant of the four types; otherwise only the selected
			// ones are taken.
			if (deleteAllSnps) {
				aSnpVarList = aSnpDA.getFeatures(anActiveSeqNo, aFeatureType);
			} else {
				aSnpVarList = aSnpDA.getSelectedSnps(anActiveSeqNo);
			}
			// Data is deleted before the statuses are worked out, so the emptiness check below
			// sees only the variants that remain.
			deleteFeatureData(anActiveSeqNo, aSnpVarList);
			if (deleteAllSnps) {
				// In this branch resetSeqStatuses receives true, so it restores the primer and
				// probe statuses and blanks the SNP status.
				resetSeqStatuses(aSequenceInfo, deleteAllSnps);
				itsTopFrame.getSearchStatusTable().getModel().setValueAt("",
						aSequenceInfo.getRowNo(), ColumnIndexes.SNP_STATUS);
				// The field is cleared after each delete-all sequence and raised again at the
				// start of the next pass of this loop.
				deleteAllSnps = false;
			} else {
				// If deleting the selected variants left none at all, the sequence is treated like
				// a delete-all: the status is blanked and the flag is raised just for the reset
				// call.
				if (DataAccess.getSnpDataAccess().getFeatures(anActiveSeqNo,
						aFeatureType).isEmpty()) {
					itsTopFrame.getSearchStatusTable().getModel().setValueAt("",
							aSequenceInfo.getRowNo(), ColumnIndexes.SNP_STATUS);
					deleteAllSnps = true;
					resetSeqStatuses(aSequenceInfo, deleteAllSnps);
					deleteAllSnps = false;
				} else {
					// Variants remain, so the cell shows "Not selected". resetSeqStatuses is
					// called with false, which runs its query but writes nothing.
					itsTopFrame.getSearchStatusTable().getModel().setValueAt(
							"Not selected", aSequenceInfo.getRowNo(),
							ColumnIndexes.SNP_STATUS);
					resetSeqStatuses(aSequenceInfo, deleteAllSnps);
				}
			}
			// Redraws after each sequence rather than once at the end.
			itsTopFrame.showResultsPerSeq();
		}
	}

	// Joins the feature numbers into a comma list, for example 4, 5 and 7 becomes "4,5,7", and an
	// empty input gives "". It runs the ONSET template with set number "-1" and returns the
	// distinct FEATURENO values in ascending order. On an error the numbers read so far are
	// returned.
	private Object[] findFeatureNumbers(int aSeqNo, List aSnpVarList) {
		String aFeatureNos = "";
		for (int i = 0; i < aSnpVarList.size(); i++) {
			SeqVariant aSeqVar = (SeqVariant) aSnpVarList.get(i);
			aFeatureNos += aSeqVar.getFeatureNo() + ",";
		}
		if (aFeatureNos.length() > 0) {
			aFeatureNos = aFeatureNos.substring(0, aFeatureNos.length() - 1);
		}
		SortedSet aSet = new TreeSet();
		try {
			String aQuery = DataBaseHolder.getQueryManager().getQuery(
					"SEQUENCE",
					"GET_RESULTSET_FROM_FEATUREUSEDINFO_ONSET");
			HashMap aVariables = new HashMap();
			aVariables.put("#SEQNO#", String.valueOf(aSeqNo));
			aVariables.put("#FEATURENO#", aFeatureNos);
			aVariables.put("#MSETNO#", "-1");
			aQuery = DataBaseHolder.getQueryManager().replaceVariables(aQuery, aVariables);
			ResultSet aResultSet = DataBaseHolder.getDatabase().executeQuery(
					aQuery);
			while (aResultSet.next()) {
				aSet.add(new Integer(aResultSet.getInt("FEATURENO")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aSet.toArray();
	} 
	
	// Same as findFeatureNumbers but runs the _ONSET_ONE template; deleteMutations uses it as the
	// single-plex dependency check.
	private Object[] findFeatureNumbersOne(int aSeqNo, List aSnpVarList) {
		String aFeatureNos = "";
		for (int i = 0; i < aSnpVarList.size(); i++) {
			SeqVariant aSeqVar = (SeqVariant) aSnpVarList.get(i);
			aFeatureNos += aSeqVar.getFeatureNo() + ",";
		}
		if (aFeatureNos.length() > 0) {
			aFeatureNos = aFeatureNos.substring(0, aFeatureNos.length() - 1);
		}
		SortedSet aSet = new TreeSet();
		try {
			String aQuery = DataBaseHolder.getQueryManager().getQuery(
					"SEQUENCE",
					"GET_RESULTSET_FROM_FEATUREUSEDINFO_ONSET_ONE");
			HashMap aVariables = new HashMap();
			aVariables.put("#SEQNO#", String.valueOf(aSeqNo));
			aVariables.put("#FEATURENO#", aFeatureNos);
			aVariables.put("#MSETNO#", "-1");
			aQuery = DataBaseHolder.getQueryManager().replaceVariables(aQuery, aVariables);
			ResultSet aResultSet = DataBaseHolder.getDatabase().executeQuery(
					aQuery);
			while (aResultSet.next()) {
				aSet.add(new Integer(aResultSet.getInt("FEATURENO")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aSet.toArray();
	}

	/**
	 * Reset the primer, probe and SNP statuses of the given sequence when all
	 * its SNPs are deleted.
	 */
	public void resetSeqStatuses(SequenceInfo aSequenceInfo, boolean deleteAllSnps) {
		// The parameter hides the field of the same name, so only the caller's value counts. The
		// FEATURENO -1 query always runs, but nothing is written when the flag is false.
		int aSeqNo = aSequenceInfo.getSeqNo();
		try {
			String aQuery = DataBaseHolder.getQueryManager().getQuery("SEQUENCE",
					"GET_RESULTSET_FOR_FEATURENO");
			HashMap aVariables = new HashMap();
			aVariables.put("#SEQNO#", String.valueOf(aSeqNo));
			aVariables.put("#FEATURENO#", "-1");
			aQuery = DataBaseHolder.getQueryManager().replaceVariables(aQuery, aVariables);
			ResultSet aResultSet = DataBaseHolder.getDatabase().executeQuery(
					aQuery);
			String aBlank = CommonConstants.SEARCH_STATUSES[0];
			String aProbeBlank = CommonConstants.SEARCH_STATUSES[0];
			if (deleteAllSnps) {
				// If the query returns a row, its primer and probe statuses are copied back.
				// Otherwise both fall back to the blank entry. The SNP status is cleared in both
				// cases.
				if (aResultSet.next()) {
					String aPrimerStatus = aResultSet
							.getString("PRIMERSEARCHSTATUS");
					String aProbeStatus = aResultSet
							.getString("PROBESEARCHSTATUS");
					setPrimerStatus(aSequenceInfo, aPrimerStatus);
					setProbeStatus(aSequenceInfo, aProbeStatus);
					setSnpStatus(aSequenceInfo, "");
				} else {
					setPrimerStatus(aSequenceInfo, aBlank);
					setProbeStatus(aSequenceInfo, aProbeBlank);
					setSnpStatus(aSequenceInfo, "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// The status is wrapped in single quotes before it fills the template. The table cell is
	// updated only after executeUpdate returns, so a failed update leaves the cell as it was.
	public void setPrimerStatus(SequenceInfo aSequenceInfo, String aStatus) {
		int aSeqNo = aSequenceInfo.getSeqNo();
		try {
			HashMap aVariables = new HashMap();
			String aQuery = "";
			aVariables.put("#PRIMERSTATUS#", "'" + aStatus + "'");
			aVariables.put("#SEQNO#", String.valueOf(aSeqNo));
			aQuery = DataBaseHolder.getQueryManager().getQuery("SEQUENCE",
					"UPDATE_PRIMERSTATUS_NSEQUENCE_QRY");
			aQuery = DataBaseHolder.getQueryManager().replaceVariables(aQuery, aVariables);
			DataBaseHolder.getDatabase().executeUpdate(aQuery);
			itsTopFrame.getSearchStatusTable().getModel().setValueAt(aStatus,
					aSequenceInfo.getRowNo(), ColumnIndexes.PRIMER_STATUS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Same pattern as setPrimerStatus, for the probe status column and the probe search status
	// cell.
	public void setProbeStatus(SequenceInfo aSequenceInfo, String aStatus) {
		int aSeqNo = aSequenceInfo.getSeqNo();
		try {
			HashMap aVariables = new HashMap();
			String aQuery = "";
			aVariables.put("#PROBESTATUS#", "'" + aStatus + "'");
			aVariables.put("#SEQNO#", String.valueOf(aSeqNo));
			aQuery = DataBaseHolder.getQueryManager().getQuery("SEQUENCE",
					"UPDATE_PROBESTATUS_NSEQUENCE_QRY");
			aQuery = DataBaseHolder.getQueryManager().replaceVariables(aQuery, aVariables);
			DataBaseHolder.getDatabase().executeUpdate(aQuery);
			itsTopFrame.getSearchStatusTable().getModel().setValueAt(aStatus,
					aSequenceInfo.getRowNo(), ColumnIndexes.PROBE_STATUS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Same pattern, but the value fills the #STATUS_COL# placeholder and the update lands in the
	// SNP status cell.
	public void setSnpStatus(SequenceInfo aSequenceInfo, String aStatus) {
		int aSeqNo = aSequenceInfo.getSeqNo();
		try {
			HashMap aVariables = new HashMap();
			String aQuery = "";
			aVariables.put("#STATUS_COL#", "'" + aStatus + "'");
			aVariables.put("#SEQNO#", String.valueOf(aSeqNo));
			aQuery = DataBaseHolder.getQueryManager().getQuery("SEQUENCE",
					"UPDATE_SNPSTATUS_NSEQUENCE_QRY");
			aQuery = DataBaseHolder.getQueryManager().replaceVariables(aQuery, aVariables);
			DataBaseHolder.getDatabase().executeUpdate(aQuery);
			itsTopFrame.getSearchStatusTable().getModel().setValueAt(aStatus,
					aSequenceInfo.getRowNo(), ColumnIndexes.SNP_STATUS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes all data stored for the given SNPs of the sequence.
	 */
	private void deleteFeatureData(int aSeqNo, List aSNPList) {
		// For each variant, the primer, probe, SNP, multiplex and assay rows are removed, in the
		// order given. Nothing is caught here, so an unchecked exception reaches the caller, and
		// variants already processed stay deleted.
		int aActiveSeqNo = aSeqNo;
		SeqVariant aSeqVar = null;
		for (int i = 0; i < aSNPList.size(); i++) {
			aSeqVar = (SeqVariant) aSNPList.get(i);
			int aFeatureNo = aSeqVar.getFeatureNo();
			DataAccess.getPrimerDataAccess()
					.deleteFeatureResults(aActiveSeqNo, OligoApp.itsSeqModule.getProjectNo(), aFeatureNo);
			DataAccess.getProbeDataAccess().deleteByFeature(aActiveSeqNo, aFeatureNo);
			DataAccess.getSnpDataAccess().deleteFeatureInfo(aActiveSeqNo, aFeatureNo);
			DataAccess.getSnpDataAccess().deleteFeatureResults(aActiveSeqNo, aFeatureNo,
					OligoApp.itsSeqModule.getProjectNo());
			DataAccess.getSnpDataAccess().deleteFeatureStatus(aActiveSeqNo, aFeatureNo);
			DataAccess.getSnpDataAccess().deleteFeature(aActiveSeqNo, aFeatureNo);
			DataAccess.getMultiplexDataAccess().deleteFeatureResults(aActiveSeqNo, aFeatureNo);
			DataAccess.getAssayDataAccess().deleteFeatureResults(aActiveSeqNo, aFeatureNo);
		}
	}

	/**
	 * Reset all the status variables. Deletes the data from the DB and also
	 * clears the table in SNP details tab.
	 * 
	 */
	protected void clearSnpState(int aSeqNo, SequenceInfo aSequenceInfo) {
		// Wipes every SNP of the sequence. The SNP details table is emptied through its data
		// vector with one change event, and the text fields are cleared before the SNP controls
		// are disabled.
		try {
			int aSeqInfoRowNo = aSequenceInfo.getRowNo();
			SnpDataAccess aSnpDA = DataAccess.getSnpDataAccess();
			// Delete all the SNP details of the sequence from the DB.

			aSnpDA.deleteSnps(aSeqNo);
			// Set status of all the SNP details of the sequence to
			// Blank from DB.
			aSnpDA.setSnpStatus(aSeqNo, "");

			// remove from the sequence table the "selected" marker.
			itsTopFrame.getSearchStatusTable().getModel().setValueAt("",
					aSeqInfoRowNo, ColumnIndexes.SNP_STATUS);

			// Clear the table of SNP details tab.
			((PDefaultTableModel) itsSnpTableModel).getDataVector()
					.removeAllElements();
			((PDefaultTableModel) itsSnpTableModel).fireTableDataChanged();

			/*
			 * Disable all the components in SNP details tab. Disble all the
			 * components at result tab.
			 */
			SnpPanel itsSnpPanel = itsTopFrame.getSnpPanel();
			itsSnpPanel.getMutantBaseTxtField().setText("");
			itsSnpPanel.getSnpPositionTxtField().setText("");
			itsTopFrame.disableSnp();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Change the snp state of the currently selected snp, for the displayed
	 * table, to "Not-selected".
	 */
	private void markNotSelected(int aSeqNo, SequenceInfo aSequenceInfo) {
		// get(0) assumes a selected feature exists. If the list is empty, the exception is caught
		// and printed before any state has changed.
		try {
			itsTopFrame.getSeqInfoTabPane().setSelectedIndex(ColumnIndexes.SEQ_INFO_TAB);
			itsTopFrame.setSelectedResultTab(ColumnIndexes.MUTANTS_TAB);
			int anActiveSequenceNumber = aSequenceInfo.getSeqNo();
			SnpPanel itsSnpPanel = itsTopFrame.getSnpPanel();
			// Clear the SNP text fields.
			itsSnpPanel.getMutantBaseTxtField().setText("");
			itsSnpPanel.getSnpPositionTxtField().setText("");
			SnpDataAccess aSnpDA = DataAccess.getSnpDataAccess();

			SeqVariant aFeatureInfo = (SeqVariant) (aSnpDA
					.getSelectedFeatureList(anActiveSequenceNumber)).get(0);
			aSnpDA.unselectFeature(aSeqNo, aFeatureInfo.getFeatureNo());
			List aSnpVarList = aSnpDA.getSnpVector(aSeqNo);
			// After the unselect, the status becomes "Not selected" if any SNP remains, otherwise
			// blank, in both the database and the table cell.
			if (aSnpVarList.size() != 0) {
				aSnpDA.setSnpStatus(aSeqNo, "Not selected");
				itsTopFrame.getSearchStatusTable().getModel().setValueAt(
						"Not selected", aSequenceInfo.getRowNo(),
						ColumnIndexes.SNP_STATUS);
			} else {
				aSnpDA.setSnpStatus(aSeqNo, "");
				itsTopFrame.getSearchStatusTable().getModel().setValueAt("",
						aSequenceInfo.getRowNo(), ColumnIndexes.SNP_STATUS);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void refreshSnpView() {
		// The mutations panel's first child must be a JSplitPane. Its bottom component is cast to
		// the mutant panel and its left component to the SNP panel; for a split pane, left and top
		// name the same slot.
		PPlexMutantPanel aMutantPanel = (PPlexMutantPanel) (((JSplitPane) itsTopFrame.getMutationsPanel().getComponent(0)))
				.getBottomComponent();
		PPlexSnpPanel aSnpPanel = (PPlexSnpPanel) (((JSplitPane) itsTopFrame.getMutationsPanel().getComponent(0)))
				.getLeftComponent();

		aMutantPanel.setMutantBaseTxtFieldStr("");
		aMutantPanel.setMutantPosTxtFieldStr("");

		aSnpPanel.setMutantBaseTxtFieldStr("");
		aSnpPanel.setSnpPositionTxtFieldStr("");

		SequenceInfo aSequenceInfo = null;
		List aSelSeqInfo = null;
		// With the tab at index 2 selected, the first entry of the set selection is shown;
		// otherwise the first entry of the main selection.
		if (((PPTopFrame) itsTopFrame).getSeqInfoTabPane()
				.getSelectedIndex() == 2) {
			aSelSeqInfo = ((PPTopFrame) itsTopFrame).getSelectedSetSeqInfo();
		} else {
			aSelSeqInfo = itsTopFrame.getSelectedSeqInfo();
		}
		aSequenceInfo = (SequenceInfo) aSelSeqInfo.get(0);

		SnpDataAccess aSnpDA = DataAccess.getSnpDataAccess();

		// The SNP vector fills the SNP table. aSeqVec is then reused for the mutant vector, so the
		// row lookup below searches the mutant rows.
		Vector aSeqVec = aSnpDA.getSnpVector(aSequenceInfo.getSeqNo());
		findUsedFeatures(aSeqVec);
		((PDefaultTableModel) itsSnpTableModel)
				.setModel(aSeqVec);
		aSeqVec = aSnpDA.getMutantVector(aSequenceInfo.getSeqNo());
		findUsedFeatures(aSeqVec);
		itsMutantTableModel.setModel(aSeqVec);

		int rowidx = -1;
		// No selected SNP leaves rowidx at -1, and no row is highlighted.
		SeqVariant aSelSnp = aSnpDA.getSelectedSnp(aSequenceInfo.getSeqNo());
		if (aSelSnp != null)
			rowidx = findRowIndex(aSelSnp, aSeqVec);

		// The row is highlighted only when the sequence's status is "Selected" and a matching row
		// exists.
		String status = aSequenceInfo.getSnpStatus();
		if (status.equals("Selected")) {
			if (rowidx > -1)
				selectSnpRow(rowidx);
		}

		// Button and field enable states are recomputed after the tables are reloaded.
		aMutantPanel.updateRowBtnSelection();
		aMutantPanel.setEnabled();
		aSnpPanel.setEnabled();
	}

	// Each row is a Vector whose element 6 is parsed as a feature number; the index of the first
	// row matching the selected SNP is returned. For example, rows with 3, 8, 5 and a selected
	// feature 8 give 1. A bad row or unparseable value is printed and gives -1.
	public int findRowIndex(SeqVariant aSelSnp, Vector aSeqVec) {
		try {
			for (int i = 0; i < aSeqVec.size(); i++) {
				int featureno = Integer.parseInt(((Vector) aSeqVec.get(i))
						.get(6).toString());
				if (aSelSnp.getFeatureNo() == featureno) {
					return i;
				}
			}
			return -1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public String getSeqStatus(int anActiveSeqNo) {
		// Passes the lookup straight to the SNP data access object.
		return DataAccess.getSnpDataAccess().getSeqStatus(anActiveSeqNo);
	}

	// The sequence comes from the set selection when tab index 2 is showing, otherwise from the
	// main selection. The first selected feature's SNP base and start go to the mutant panel along
	// with rowIdx; with no selected feature nothing happens.
	public void selectSnpRow(int rowIdx) {
		int aSeqNo = 0;
		if (((PPTopFrame) itsTopFrame).getSeqInfoTabPane()
				.getSelectedIndex() == 2) {
			aSeqNo = ((SequenceInfo) ((PPTopFrame) itsTopFrame).getSelectedSetSeqInfo()
					.get(0)).getSeqNo();
		} else {
			aSeqNo = ((SequenceInfo) itsTopFrame.getSelectedSeqInfo().get(0))
					.getSeqNo();
		}

		List aSelSnpVarList = DataAccess.getSnpDataAccess().getSelectedFeatureList(
				aSeqNo);
		if (!aSelSnpVarList.isEmpty()) {
			SeqVariant aSeqVariant = (SeqVariant) aSelSnpVarList.get(0);
			PPlexMutantPanel aMutantPanel = (PPlexMutantPanel) (((JSplitPane) itsTopFrame.getMutationsPanel().getComponent(0)))
					.getBottomComponent();
			aMutantPanel.setSnpPosAndBase(rowIdx, aSeqVariant.getSnpBase(),
					aSeqVariant.getStart());
		}
	}
	
	/**
	 * Change the snp state of the currently selected snp, for the displayed
	 * table, to "Selected".
	 */
	public void onMutationRowSelected() {
		// Reads the SNP panel's selected row; -1 does nothing. Columns 6, 3 and 4 of
		// itsSnpTableModel are read as feature number, base and position, using the view row index
		// directly as the model index.
		PPlexMutantPanel aMutantPanel = (PPlexMutantPanel) (((JSplitPane) itsTopFrame
				.getMutationsPanel().getComponent(0))).getBottomComponent();

		PPlexSnpPanel aSnpPanel = (PPlexSnpPanel) (((JSplitPane) itsTopFrame
				.getMutationsPanel().getComponent(0))).getLeftComponent();
		TableModel aTableModel = itsTopFrame.getSearchStatusTable().getModel();

		JTable aUIMutTable = aSnpPanel.getTable();
		SequenceInfo aSequenceInfo = null;
		List aSeqInfoList = null;

		if (((PPTopFrame) itsTopFrame).getSeqInfoTabPane()
				.getSelectedIndex() == 2) {
			aSeqInfoList = ((PPTopFrame) itsTopFrame).getSelectedSetSeqInfo();
		} else {
			aSeqInfoList = itsTopFrame.getSelectedSeqInfo();
		}
		aSequenceInfo = (SequenceInfo) aSeqInfoList.get(0);
		int aSelSeqNo = aSequenceInfo.getSeqNo();
		int rowIdx = aUIMutTable.getSelectedRow();
		if (rowIdx != -1) {
			String aFeatureNo = ((itsSnpTableModel
					.getValueAt(rowIdx, 6)).toString());
			String aMutantBase = ((itsSnpTableModel
					.getValueAt(rowIdx, 3)).toString());
			String aMutantPos = ((itsSnpTableModel
					.getValueAt(rowIdx, 4)).toString());
			aSnpPanel.getTable().setRowSelectionInterval(rowIdx, rowIdx);
			
			aSnpPanel.setMutantBaseTxtFieldStr(aMutantBase);
			aSnpPanel.setSnpPositionTxtFieldStr(aMutantPos + "");
			// The unselect button is enabled once a row has been chosen.
			aSnpPanel.getUnselectBtn().setEnabled(true);

			int aFeatureNos = 0;
			try {
				// On a parse failure the feature number stays 0 and is used as is below.
				aFeatureNos = Integer.parseInt(aFeatureNo);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Outside tab 2 with a main selection, the stored row number of the SequenceInfo is
			// used. On the multiplex set tab the row is found by matching SEQ_NO instead.
			if (((PPTopFrame) itsTopFrame).getSeqInfoTabPane()
					.getSelectedIndex() != 2
					&& !itsTopFrame.getSelectedSeqInfo().isEmpty()) {

				SnpDataAccess aSnpDA = DataAccess.getSnpDataAccess();
				int aSeqInfoRowNo = aSequenceInfo.getRowNo();
				
				// Sets the feature to state 6, then marks the sequence "Selected" in both the
				// database and the table.
				aSnpDA.setFeatureState(aSelSeqNo, aFeatureNos, 6);
				aSnpDA.setSnpStatus(aSelSeqNo, "Selected");
				aTableModel.setValueAt("Selected", aSeqInfoRowNo,
						ColumnIndexes.SNP_STATUS);
			} else if (((PPTopFrame) itsTopFrame)
					.getSeqInfoTabPane().getSelectedIndex() == ColumnIndexes.MULTIPLEX_SET_TAB
					&& !((PPTopFrame) itsTopFrame).getSelectedSetSeqInfo()
							.isEmpty()) {
				SnpDataAccess aSnpDA = DataAccess.getSnpDataAccess();
				int aSeqInfoRowNo = -1;
				int aRowCount = aTableModel.getRowCount();
				// Linear scan for the first row whose SEQ_NO cell equals the sequence number. If
				// none matches, the row index stays -1.
				for (int i = 0; i < aRowCount; i++) {
					Integer aSeqIdObj = (Integer) aTableModel.getValueAt(i,
							ColumnIndexes.SEQ_NO);
					if (aSeqIdObj.intValue() == aSelSeqNo) {
						aSeqInfoRowNo = i;
						break;
					}
				}
				aSnpDA.setFeatureState(aSelSeqNo, aFeatureNos, 6);
				aSnpDA.setSnpStatus(aSelSeqNo, "Selected");
				aTableModel.setValueAt("Selected", aSeqInfoRowNo,
						ColumnIndexes.SNP_STATUS);
			}
		}
	}

	/**
	 * Change the snp state of the currently selected snp, for the displayed
	 * table, to "Not- selected".
	 */
	public void onMutationRowUnselected() {
		// Clears the SNP text fields first. The feature number comes from column 6 of the selected
		// row; any exception there is printed and leaves it at 0.
		PPlexMutantPanel aMutantPanel = (PPlexMutantPanel) (((JSplitPane) itsTopFrame
				.getMutationsPanel().getComponent(0))).getBottomComponent();

		PPlexSnpPanel aSnpPanel = (PPlexSnpPanel) (((JSplitPane) itsTopFrame
				.getMutationsPanel().getComponent(0))).getLeftComponent();
		TableModel aTableModel = itsTopFrame.getSearchStatusTable().getModel();

		JTable aMutTable = aSnpPanel.getTable();
		aSnpPanel.setMutantBaseTxtFieldStr("");
		aSnpPanel.setSnpPositionTxtFieldStr("");
		SequenceInfo aSequenceInfo = null;
		List aSeqInfoList = null;

		if (((PPTopFrame) itsTopFrame).getSeqInfoTabPane()
				.getSelectedIndex() == 2) {
			aSeqInfoList = ((PPTopFrame) itsTopFrame).getSelectedSetSeqInfo();
		} else {
			aSeqInfoList = itsTopFrame.getSelectedSeqInfo();
		}
		aSequenceInfo = (SequenceInfo) aSeqInfoList.get(0);
		int aSelSeqNo = aSequenceInfo.getSeqNo();
		int aFeatureNos = 0;
		int rowIdx = aMutTable.getSelectedRow();
		try {
			aFeatureNos = Integer.parseInt(itsSnpTableModel
					.getValueAt(rowIdx, 6).toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Same two branches as onMutationRowSelected. Outside tab 2 the SequenceInfo's row number
		// is used; on tab 2 the row is found by matching SEQ_NO.
		if (((PPTopFrame) itsTopFrame).getSeqInfoTabPane()
				.getSelectedIndex() != 2
				&& !itsTopFrame.getSelectedSeqInfo().isEmpty()) {
			SnpDataAccess aSnpDA = DataAccess.getSnpDataAccess();
			int aSeqInfoRowNo = aSequenceInfo.getRowNo();
			// The feature is unselected and the sequence marked "Not selected" in the database
			// before the table cell is changed.
			aSnpDA.unselectFeature(aSelSeqNo, aFeatureNos);
			aSnpDA.setSnpStatus(aSelSeqNo, "Not selected");
			aTableModel.setValueAt("Not selected", aSeqInfoRowNo,
					ColumnIndexes.SNP_STATUS);
		} else if (((PPTopFrame) itsTopFrame).getSeqInfoTabPane()
				.getSelectedIndex() == 2
				&& !((PPTopFrame) itsTopFrame).getSelectedSetSeqInfo().isEmpty()) {
			SnpDataAccess aSnpDA = DataAccess.getSnpDataAccess();
			int aSeqInfoRowNo = -1;
			int aRowCount = aTableModel.getRowCount();
			for (int i = 0; i < aRowCount; i++) {
				Integer aSeqIdObj = (Integer) aTableModel.getValueAt(i,
						ColumnIndexes.SEQ_NO);
				if (aSeqIdObj.intValue() == aSelSeqNo) {
					aSeqInfoRowNo = i;
					break;
				}
			}
			aSnpDA.unselectFeature(aSelSeqNo, aFeatureNos);
			aSnpDA.setSnpStatus(aSelSeqNo, "Not selected");
			aTableModel.setValueAt("Not selected", aSeqInfoRowNo,
					ColumnIndexes.SNP_STATUS);
		}
	}
}
