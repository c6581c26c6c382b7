/*
 * Shows, searches, evaluates and exports capture probe results for the sequences selected in the
 * frame. The load methods query the probe and primer DAOs for the first selected sequence, or for
 * one mutant target, and build fresh row vectors and the probe and primer names in fields. The
 * refresh methods then push those vectors into the two table models and set the status line, so a
 * load must run before each refresh. Search and evaluate open a parameter dialog, run a
 * CaptureProbeSearcher under a progress dialog that shares its SearchJob, and then move the frame
 * to the tab that holds the results. Export picks a worker by the kind of search results present,
 * and exportResults writes the rows in batches through an ExportWriter.
 */
package com.braderen.pp.captureprobe.actions;

import com.braderen.ad.gui.ExportDlg;
import com.braderen.ad.gui.MutantSeqSearchStatusPanel;
import com.braderen.ad.gui.PPTopFrame;
import com.braderen.common.general.data.CommonConstants;
import com.braderen.common.general.data.DisplayCell;
import com.braderen.common.general.data.ProgressModel;
import com.braderen.common.general.data.SearchJob;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructInput;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.data.ExportParams;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.export.ExportWriter;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.SequenceFilterForEvalDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.general.tabs.OligoResultsTab;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.seqview.SeqViewImage;
import com.braderen.pp.PPMSGBundle;
import com.braderen.pp.PPMenuBundle;
import com.braderen.pp.captureprobe.data.CaptureProbe;
import com.braderen.pp.captureprobe.data.CaptureProbeSearchParameters;
import com.braderen.pp.captureprobe.gui.AlternateCaptureProbeDlg;
import com.braderen.pp.captureprobe.gui.CaptureProbeEvaluateAndMuxDlg;
import com.braderen.pp.captureprobe.gui.CaptureProbeSearchDlg;
import com.braderen.pp.multiplexing.data.MultiplexSetInfo;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class CaptureProbeResultsTab extends OligoResultsTab {
	/** The search status table. */
	protected JTable searchStatusTable;

	/** The primer rows. */
	private Vector primerRows;

	/** The probe rows. */
	private Vector probeRows;

	/** The primer table model. */
	PDefaultTableModel primerTableModel;

	/**
	 * Name of the best primer pair, or "" when the probe has none; set only by loadProductRows.
	 * probeName, just below, is the first non-blank probe name and is set only by the load
	 * methods. Both are null until a load runs, and the refresh methods call length() on them.
	 */
	private String primerName;

	/** The probe name. */
	private String probeName;

	/** The flag to determine whether it has three row layout. */
	private boolean hasThreeRowLayout = false;

	private List cachedSeqList;

	private List cachedProbeList;

	/**
	 * Filled by showAlternateProbes from the alternate probe dialog and read by
	 * showSecStructForRow, which looks up a list keyed by an Integer sequence ID. That means
	 * structure display depends on the alternate dialog having run first.
	 */
	HashMap mutantMap;

	/**
	 * This constructor initializes the object with provided frame and builds the
	 * tables.
	 * 
	 * @param frame
	 *            the top frame
	 */
	public CaptureProbeResultsTab(TopFrame frame) {
		// The parent must be set up first because initTableModels assigns the inherited
		// resultsTableModel.
		super(frame);
		initTableModels();
	}

	/**
	 * This method initializes the Probe table model and the Primer table model.
	 */
	public void initTableModels() {
		// Each model is built around the current row vector. Later loads swap in new vectors
		// instead of editing these, which is why the refresh methods pass rows back in through
		// setModel.
		probeRows = new Vector();
		primerRows = new Vector();
		resultsTableModel = new PDefaultTableModel(probeRows, createProbeColumns());
		primerTableModel = new PDefaultTableModel(primerRows, createPrimerColumns());
	}

	/**
	 * This method returns the vector that contains headers of probe tabel.
	 * 
	 * @return Vector
	 */
	public Vector createProbeColumns() {
		// Nine visible columns, in the order the load methods fill cells 0 to 8 of a probe row.
		// The cells after these stay in the row as data without a header: cells 17 and 18 hold the
		// hairpin and dimer info. Headers given the up and down arrow icons differ from the plain
		// ones for bases and row number.
		Vector header = new Vector();
		header.add(new DisplayCell("#"));
		header.add(new DisplayCell(MenuBundle.getValue("RATING"), "ArrowUp.gif",
				"ArrowDown.gif", ""));
		header.add(new DisplayCell(MenuBundle.getValue("BASES")));
		header.add(new DisplayCell(MenuBundle.getValue("POSITION"), "ArrowUp.gif",
				"ArrowDown.gif", ""));
		header.add(new DisplayCell(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL"),
				"ArrowUp.gif", "ArrowDown.gif", ""));
		header.add(new DisplayCell(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL"),
				"ArrowUp.gif", "ArrowDown.gif", ""));
		header.add(new DisplayCell(MenuBundle.getValue("GCPERCENTAGE"), "ArrowUp.gif",
				"ArrowDown.gif", ""));
		header.add(new DisplayCell(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1"),
				"ArrowUp.gif", "ArrowDown.gif", ""));
		header.add(new DisplayCell(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1"),
				"ArrowUp.gif", "ArrowDown.gif", ""));
		return header;
	}

	/**
	 * This method returns the vector that contains headers of primer table.
	 * 
	 * @return Vector
	 */
	public Vector createPrimerColumns() {
		// Thirteen columns, one for each of the first thirteen cells of buildPrimerRow and the
		// product row. Cells 11 and 12, TaOpt and cross-dimer, are blank on primer rows and filled
		// only on the product row.
		Vector header = new Vector();
		Object space = null;
		header.add(new DisplayCell());
		header.add(new DisplayCell(MenuBundle.getValue("RATING")));
		header.add(new DisplayCell(MenuBundle.getValue("BASES")));
		header.add(new DisplayCell(MenuBundle.getValue("POSITION")));
		header.add(new DisplayCell(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")));
		header.add(new DisplayCell(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")));
		header.add(new DisplayCell(MenuBundle.getValue("GCPERCENTAGE")));
		header.add(new DisplayCell(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1")));
		header.add(new DisplayCell(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
		header.add(new DisplayCell(MenuBundle.getValue("RUNLENGTH"), MenuBundle.getValue("BP_LBL")));
		header.add(new DisplayCell(MenuBundle.getValue("GCCLAMP")));
		header.add(new DisplayCell(MenuBundle.getValue("TAOPT"), MenuBundle.getValue("C_DEGREE_LBL")));
		header.add(new DisplayCell(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
		return header;
	}

	/**
	 * No action is needed here for capture probes.
	 */
	public void onAlternateSelectionCleared() {

	}

	/**
	 * This method clears the primer and probe tables.
	 */
	public void clearTables() {
		// Empties both models in place and blanks the status text of the oligo panel.
		primerTableModel.deleteAllRows();
		resultsTableModel.deleteAllRows();
		((PPTopFrame) frame).getPrimerPlexOligoPanel().setStatus("");
	}

	/**
	 * No action is needed here for capture probes.
	 */
	public void onSearchStarted() {

	}

	/**
	 * No action is needed here for capture probes.
	 */
	public void onSearchFinished() {

	}

	/**
	 * This methos shows an alternate list of capture probes, based upon the criteria
	 * chosen by the user.
	 */
	public void showAlternateProbes() {
		// Passes -1 as the mutant index, the value the rest of the class uses for the entry with
		// no mutant target.
		showAlternateProbes(-1);
	}

	/**
	 * Show alternate probes.
	 * 
	 * @param mutantIndex
	 *            the target index
	 */
	public void showAlternateProbes(int mutantIndex) {
		// The wait cursor is reset at the end; this method has no early return, so the reset runs
		// on every path.
		frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		List seqInfoList = frame.getSelectedSeqInfo();

		// With nothing selected, the only effect is the cursor change.
		if (!seqInfoList.isEmpty()) {
			// Only the first selected sequence is used.
			int seqId = ((SequenceInfo) seqInfoList.get(0)).getSeqId();
			int selectedCPNum = 0;
			DisplayCell displayCell;
			int currentCPNum = ((PPTopFrame) frame).getPrimerPlexOligoPanel().getProbePanel().getTable()
					.getRowCount();
			// The dialog columns are the nine probe headers followed by the four primer-only
			// headers, thirteen in all, like the primer table.
			Vector dlgColNames = new Vector();
			dlgColNames.add(new DisplayCell(" # "));
			displayCell = new DisplayCell(MenuBundle.getValue("RATING"),
					"ArrowUp.gif", "ArrowDown.gif", "");
			dlgColNames.add(displayCell);
			dlgColNames.add(new DisplayCell(MenuBundle.getValue("BASES")));
			displayCell = new DisplayCell(MenuBundle.getValue("POSITION"),
					"ArrowUp.gif", "ArrowDown.gif", "");
			dlgColNames.add(displayCell);
			displayCell = new DisplayCell(MenuBundle.getValue("LENGTH"),
					MenuBundle.getValue("BP_LBL"), "ArrowUp.gif",
					"ArrowDown.gif", "");
			dlgColNames.add(displayCell);
			displayCell = new DisplayCell(MenuBundle.getValue("TM"),
					MenuBundle.getValue("C_DEGREE_LBL"), "ArrowUp.gif",
					"ArrowDown.gif", "");
			dlgColNames.add(displayCell);
			displayCell = new DisplayCell(MenuBundle.getValue("GCPERCENTAGE"),
					"ArrowUp.gif", "ArrowDown.gif", "");
			dlgColNames.add(displayCell);
			displayCell = new DisplayCell(MenuBundle.getValue("HAIRPINDG"),
					MenuBundle.getValue("KCAL_LBL1"), "ArrowUp.gif",
					"ArrowDown.gif", "");
			dlgColNames.add(displayCell);
			displayCell = new DisplayCell(MenuBundle.getValue("DIMERDG"),
					MenuBundle.getValue("KCAL_LBL1"), "ArrowUp.gif",
					"ArrowDown.gif", "");
			dlgColNames.add(displayCell);
			dlgColNames.add(new DisplayCell(MenuBundle.getValue("RUNLENGTH"),
					MenuBundle.getValue("BP_LBL")));
			dlgColNames.add(new DisplayCell(MenuBundle.getValue("GCCLAMP")));
			dlgColNames.add(
					new DisplayCell(MenuBundle.getValue("TAOPT"), MenuBundle.getValue("C_DEGREE_LBL")));
			dlgColNames.add(new DisplayCell(MenuBundle.getValue("CROSSDIMERDG"),
					MenuBundle.getValue("KCAL_LBL1")));
			Vector altCaptureProbeRows = new Vector();
			PDefaultTableModel alternateProbeTableModel = new PDefaultTableModel(
					altCaptureProbeRows, dlgColNames);
			// The dialog receives this tab and the mutant index and decides which probe becomes
			// selected. This method then reads the chosen number, the mutant map and the table
			// back from it.
			AlternateCaptureProbeDlg altCaptureProbeDlg = new AlternateCaptureProbeDlg(frame,
					PPMenuBundle.getValue("ALT_CP_DLG_TITLE"), alternateProbeTableModel, this,
					FileBundle.getValue("CP_ALL_RESULTS_HELP_INDEX") + ".htm", true, mutantIndex);
			// Kept for showSecStructForRow, which takes the sequence's export probe list from this
			// map.
			mutantMap = altCaptureProbeDlg.getMutantMap();
			JTable tblAlternateProbe = altCaptureProbeDlg.getCaptureProbeTbl();
			TableModel altProbeTblModel = tblAlternateProbe.getModel();
			// Only a return of 0 applies the user's choice; any other value leaves the data as it
			// was.
			int modifiedParameters = altCaptureProbeDlg.showDlg();

			if (modifiedParameters == 0) {
				// The number of feature probes for this sequence and target is used as the window
				// size for the page computation below. A count of zero would make the modulo throw
				// ArithmeticException.
				int totalcaptureProbeCount = DataAccess.getCaptureProbeDao()
						.getFeatureProbes(-1, -1, seqId, mutantIndex).size();
				ArrayList displayIndexList = new ArrayList(totalcaptureProbeCount); // a
																					// list
																					// of
																					// probe
																					// indexes
																					// in
																					// this
																					// window
				selectedCPNum = altCaptureProbeDlg.getNewSelectedCPNo();

				// Turns the 1-based selected number into the 1-based page that holds it. With 5
				// probes, selection 7 gives 7 % 5 = 2, so page 7 / 5 + 1 = 2. Selection 10 gives
				// 10 % 5 = 0, so page 10 / 5 = 2, because a multiple of the window size is the
				// last entry of its page.
				int cpNo = selectedCPNum % totalcaptureProbeCount;
				int pageNo = -1;

				if (cpNo != 0)
					pageNo = selectedCPNum / totalcaptureProbeCount + 1;
				else
					// single Probe is already contained in cpNo window
					pageNo = selectedCPNum / totalcaptureProbeCount;

				// Fills the page's numbers: page 2 of size 5 gives 6, 7, 8, 9, 10, which includes
				// the selection in both examples above.
				for (int i = 0; i < totalcaptureProbeCount; i++)
					// fill probe indexes in this window
					displayIndexList.add(new Integer((pageNo - 1) * totalcaptureProbeCount + (i + 1)));

				new ArrayList();
				DataAccess.getProbeProductDao().getProducts(-1, seqId, mutantIndex);

				// update the mutant sequence if necessary
				if (mutantIndex != -1) {
					// check for the mutant alternate oligo selection for a
					// mutant sequence
					MutantSeqSearchStatusPanel mutantSeqSearchStatusPanel = ((PPTopFrame) frame)
							.getMutantSeqSearchStatusPanel();
					// For a mutant target, the row selected in the mutant status table must be the
					// one being edited. Its cell at probeStatusCol + 1 holds the sequence
					// currently stored for this mutant.
					JTable mutantStatusTable = mutantSeqSearchStatusPanel.getTable();
					TableModel mutantSeqSearchStatusModel = mutantStatusTable.getModel();
					String currentProbe = (String) mutantSeqSearchStatusModel.getValueAt(
							mutantStatusTable.getSelectedRow(), ColumnIndexes.probeStatusCol + 1);
					String mutantSeqStr = currentProbe;
					// Reads the BASES cell of the row chosen in the alternate table. The column is
					// found by its header text and turned into a model index, so it still works if
					// the view columns were reordered. When hasThreeRowLayout is true, a selection
					// r is used only if r % 3 == 1 and otherwise moved to r - 1: 4 stays 4, and 5
					// becomes 4. Formatting is removed before the text becomes a plain sequence
					// string.
					String alternateProbeStr = DividerRatioUtil.toSequenceString(
							DividerRatioUtil
									.stripFormatting(altProbeTblModel
											.getValueAt(
													!hasThreeRowLayout ? tblAlternateProbe
															.getSelectedRow()
															: tblAlternateProbe.getSelectedRow() % 3 == 1
																	? tblAlternateProbe.getSelectedRow()
																	: tblAlternateProbe.getSelectedRow() - 1,
													tblAlternateProbe.getColumn(
															new DisplayCell(
																	MenuBundle.getValue(
																			"BASES")).toString())
															.getModelIndex())
											.toString()));

					// Only a changed sequence is written back, both to the sequence module and to
					// the visible status cell, so the table and the stored data agree.
					if (!mutantSeqStr.equals(alternateProbeStr)) {
						// set the new sequence
						OligoApp.itsSeqModule.updateMutantSequence(seqId, mutantIndex, alternateProbeStr);
						mutantSeqSearchStatusModel.setValueAt(alternateProbeStr,
								mutantSeqSearchStatusPanel.getTable().getSelectedRow(),
								ColumnIndexes.probeStatusCol + 1);
					}
				}

				// Marks the probes in the computed window as checked for this sequence and target.
				DataAccess.getCaptureProbeDao().updateCheckedProbeFeature(-1, -1, seqId,
						displayIndexList, mutantIndex);
				// The tab is flagged as changed before showResultsPerSeq, so the redraw loads the
				// new selection.
				frame.setIsTabChanged(true);
				frame.showResultsPerSeq();
			}
		}
		// Runs after both the applied and the cancelled dialog paths.
		frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * This method prepares the HTML export header and builds the result rows for
	 * capture probe analysis.
	 */
	public void prepareHtmlExport() {
		// Thirteen header labels, the same width as every row that buildResultsRows produces.
		Vector columnNames = new Vector();
		columnNames.add(PPMenuBundle.getValue("HTML_EXP_HEADER_TYPE"));
		columnNames.add(PPMenuBundle.getValue("HTML_EXP_HEADER_RATING"));
		columnNames.add(PPMenuBundle.getValue("HTML_EXP_HEADER_SEQ"));
		columnNames.add(PPMenuBundle.getValue("HTML_EXP_HEADER_POS"));
		columnNames.add(PPMenuBundle.getValue("HTML_EXP_HEADER_LEN"));
		columnNames.add(PPMenuBundle.getValue("HTML_EXP_HEADER_TM"));
		columnNames.add(PPMenuBundle.getValue("HTML_EXP_HEADER_GC"));
		columnNames.add(PPMenuBundle.getValue("HTML_EXP_HEADER_SELF_DIMER"));
		columnNames.add(PPMenuBundle.getValue("HTML_EXP_HEADER_HAIRPIN"));
		columnNames.add(PPMenuBundle.getValue("HTML_EXP_HEADER_RUN_REPEAT"));
		columnNames.add(PPMenuBundle.getValue("HTML_EXP_HEADER_GC_CLAMP"));
		columnNames.add(PPMenuBundle.getValue("HTML_EXP_HEADER_TAOPT"));
		columnNames.add(PPMenuBundle.getValue("HTML_EXP_HEADER_CROSS_DIMER"));

		// buildResultsRows queries every selected sequence, not only the first one.
		Vector resultRows = buildResultsRows();
	}

	/**
	 * This method searches for capture probes for selected sequences in search
	 * status table.
	 */
	public void searchCaptureProbes() {
		// get selected Sequences from search status table.
		boolean snpTabClicked = false;
		// Every return in this method resets the cursor to the default first.
		frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		List selectedSeqInfoList = new ArrayList();
		String setName = "";
		int setID = -1;
		int selectedOligoRowCount = 0;

		// The multiplexed tab leads to the set path, which works on the first selected set. The
		// other path works on the sequences selected in the search status table.
		if (frame.getSeqInfoTabPane().getSelectedIndex() == frame.getSeqInfoTabPane()
				.indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))) {
			// only sets of the supported types are allowed
			MultiplexSetInfo msetInfo = (MultiplexSetInfo) ((PPTopFrame) frame).getSelectedSetInfo().get(0);

			// Only set types 3, 4, 5 and 6 go on to a search. Any other type shows a message and
			// ends the method.
			if (msetInfo.getSetType() == 3
					|| msetInfo.getSetType() == 4
					|| msetInfo.getSetType() == 5
					|| msetInfo.getSetType() == 6) {
			} else {
				// Invalid Set type
				JOptionPane.showMessageDialog(frame, MSGBundle.getValue("INVALID_PROBE_SET_MSG"),
						MSGBundle.getValue("INVALID_SET_TYPE_TITLE"), JOptionPane.INFORMATION_MESSAGE);
				frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			}

			// The set's name and ID go to the dialog and the searcher, and the ID is later used to
			// delete the old set and to find the new one.
			setName = msetInfo.getSetName();
			setID = msetInfo.getSetId();
			selectedSeqInfoList = ((PPTopFrame) frame).getSetSeqInfo_WithoutMutantionInfo();
			snpTabClicked = true;

			// check selected Oligo Count
			for (int i = 0; i < selectedSeqInfoList.size(); i++) {
				String primerNumber = (String) ((PPTopFrame) frame).getMultiplexSetSeqPanel().getTable()
						.getModel().getValueAt(i, 4);

				if (!primerNumber.equals(CommonConstants.SEARCH_STATUS[0]))
					selectedOligoRowCount++;
			}
		} else {
			// The selected list can hold several entries for one sequence, one per mutant. The
			// count must therefore step through selected rows once per distinct sequence ID.
			selectedSeqInfoList = frame.getSelectedSeqInfo();
			int selectedRows[] = frame.getSearchStatusTable().getSelectedRows();
			int seqID = -1;
			int rowIndex = -1;

			// rowIndex moves on only when the sequence ID changes, so entries of one sequence must
			// be adjacent and in the order of the selected rows. For IDs [7, 7, 9] with selected
			// rows [2, 5], sequence 7 reads row 2 and sequence 9 reads row 5.
			for (Iterator iter = selectedSeqInfoList.iterator(); iter.hasNext();) {
				SequenceInfo seqInfo = (SequenceInfo) iter.next();

				// Check for sequence ID change .
				if (seqID != seqInfo.getSeqId()) {
					rowIndex++;

					String m_primerNumber = (String) frame.getSearchStatusTable().getModel()
							.getValueAt(selectedRows[rowIndex], ColumnIndexes.primerStatusCol);

					// check the Oligo Count for all selected seq
					if (!m_primerNumber.equals(CommonConstants.SEARCH_STATUS[0]))
						selectedOligoRowCount++;

					seqID = seqInfo.getSeqId();
				}
			}
		}

		// get status table having the results.

		searchStatusTable = frame.getSearchStatusTable();
		searchStatusTable.getSelectedRows();
		// The sequence count, the mutant flag and the oligo row count all go into the dialog,
		// which sets up its options from them.
		int seqCount = DividerRatioUtil.countSequences(selectedSeqInfoList);
		boolean isMutantSelected = DataAccess.getSequenceDao()
				.hasMutants(selectedSeqInfoList);
		CaptureProbeSearchDlg searchDlg = new CaptureProbeSearchDlg(frame, snpTabClicked,
				isMutantSelected, seqCount, selectedOligoRowCount, setName,
				FileBundle.getValue("CP_HELP_FILE") + ".htm");
		// Only 0 starts the search. Any other value skips to the cursor reset at the end.
		int shouldContinue = searchDlg.showDlg();

		if (shouldContinue == 0) {
			// start the analysis if ok is clicked.
			frame.getStatusBar().setStatusBarLbl(PPMSGBundle.getValue("STATUSBAR_CAPTURE_PROBE_SEARCH_MSG"));
			ReactionConditions reactConditions = frame.getApp().getReactionConditions();
			SearchJob searchJob = new SearchJob(PPMenuBundle.getValue("SEARCH_PROG_OLIGO_NAME_CP"));
			CaptureProbeSearchParameters searchParams = searchDlg
					.getParameters();
			boolean isMultiplex = searchParams.getCaptureProbeParameters().isMultiplex();
			int getSeqListForSearch = 2;

			// With sequence type 0, the list is first filtered by the frame. An empty filtered
			// list ends the search before anything is deleted or run.
			if (searchParams.getCaptureProbeParameters().getSequenceType() == 0) {
				List seqListForSearch = ((PPTopFrame) frame)
						.getFilteredSeqListForAlleleSpecificSearch(isMultiplex, isMutantSelected,
								snpTabClicked, getSeqListForSearch, selectedSeqInfoList);

				if (seqListForSearch.isEmpty()) {
					frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return;
				}

				// The set path builds its list from the filtered sequences. The sequence path asks
				// the frame for the selected mutants instead, so there the filtered list is only
				// checked for being empty.
				if (snpTabClicked)
					// get the sequences according to selected sequence count
					// in search status table.
					selectedSeqInfoList = ((PPTopFrame) frame)
							.getSetSeqInfo_WithMutantionInfo(seqListForSearch);
				else
					selectedSeqInfoList = ((PPTopFrame) frame)
							.getSelectedSeqInfo_ForSelectedMutantsOnly();
			} else if (selectedSeqInfoList.size() == 1 && isMultiplex) {
				// A multiplex search of a single sequence is refused when the sequence type is not
				// 0.
				JOptionPane.showMessageDialog(frame, MSGBundle.getValue("NO_SNP_INFO_FOR_MUX"), "PrimerPlex",
						JOptionPane.INFORMATION_MESSAGE);
				frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				return;
			}

			// A new search of a set deletes the old set. Any answer other than Yes ends the
			// method, resetting the status bar as well as the cursor.
			if (snpTabClicked) {
				int choice = JOptionPane.showConfirmDialog(frame, MSGBundle.getValue("DELETE_OLD_SET_MSG"),
						PPMenuBundle.getValue("PPLEX_MSG"), JOptionPane.YES_NO_OPTION);

				if (choice != JOptionPane.YES_OPTION) { // yes

					frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					frame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
					return;
				}

				// The old set is deleted before the searcher is built with the same set ID.
				DataAccess.getMultiplexSetDao().deleteSet(setID);
			}

			// The searcher receives the search status model so it can update the status rows while
			// it runs.
			CaptureProbeSearcher analyser = new CaptureProbeSearcher(selectedSeqInfoList, searchJob,
					reactConditions, searchStatusTable.getModel(), searchParams,
					snpTabClicked, setID);
			// The dialog and the searcher share searchJob, through which the dialog follows the
			// job's progress.
			SearchProgressDialog progressDlg = new SearchProgressDialog(frame, searchJob);
			progressDlg.setUpdateWhileMux(true);
			// The search is started before the progress dialog is shown.
			analyser.analyze();
			progressDlg.showDlg();
			boolean isMux = searchParams.getCaptureProbeParameters().isMultiplex();

			try {
				// After a cancel, the method waits half a second before selecting tabs and
				// re-reading tables. An interrupt during the wait is ignored.
				if (progressDlg.isCanceled())
					Thread.sleep(500);
			} catch (InterruptedException ie) {
			}

			// Multiplex results are shown on the set tab, and the row of the set just searched is
			// selected.
			if (isMux) {
				// On the multiplexed tab, the set table is refreshed first. Then the row whose
				// column 4 equals setID is selected and scrolled into view. The loop stops at the
				// first match, and no match leaves the selection unchanged.
				if (frame.getSeqInfoTabPane().getSelectedIndex() == frame.getSeqInfoTabPane()
						.indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))) {
					// On Multeplexed Tab select the all the selected set data
					((PPTopFrame) frame).getMultiplexManager().refreshSetTable();
					PDefaultTableModel mstatusModel = ((PPTopFrame) frame)
							.getMultiplexSearchStatusPanel().getModel();

					for (int i = 0; i < mstatusModel.getRowCount(); i++) {
						if (((Integer) mstatusModel.getValueAt(i, 4)).intValue() == setID) {
							((PPTopFrame) frame).getMultiplexSearchStatusPanel().getTable()
									.getSelectionModel().setSelectionInterval(i, i);
							Rectangle rectToDisplay = ((PPTopFrame) frame).getMultiplexSearchStatusPanel()
									.getTable().getCellRect(i, 1, false);
							((PPTopFrame) frame).getMultiplexSearchStatusPanel().getTable()
									.scrollRectToVisible(rectToDisplay);
							break;
						}
					}
				} else {
					// Coming from the sequence tab, the newest set is taken to be the last row of
					// the multiplex status table. That row is selected and shown.
					frame.getSeqInfoTabPane().setSelectedIndex(ColumnIndexes.MULTIPLEX_SET_TAB);
					TableModel statusModel = ((PPTopFrame) frame).getMultiplexSearchStatusPanel().getModel();
					((PPTopFrame) frame).getMultiplexSearchStatusPanel().getTable().getSelectionModel()
							.setSelectionInterval(statusModel.getRowCount() - 1,
									statusModel.getRowCount() - 1);
					Rectangle rectToDisplay = ((PPTopFrame) frame).getMultiplexSearchStatusPanel().getTable()
							.getCellRect(
									((PPTopFrame) frame).getMultiplexSearchStatusPanel().getTable()
											.getSelectedRow(),
									1, false);
					((PPTopFrame) frame).getMultiplexSearchStatusPanel().getTable()
							.scrollRectToVisible(rectToDisplay);
				}

				// The overlap dialog runs only if the parameters ask for it, and only after the
				// set is selected.
				if (searchParams.isToCheckForOverlapping())
					((PPTopFrame) frame).getMultiplexManager()
							.showOverlappingDialog(((PPTopFrame) frame).getSelectedSetInfo());
			} else if (searchParams.getCaptureProbeParameters()
					.getSequenceType() == 0) {
				// On Sequence Info Tab Search Status Tab

				frame.getSeqInfoTabPane().setSelectedIndex(ColumnIndexes.SEQ_INFO_TAB);
				// A sequence-type-0 search that is not multiplexed also refreshes the per-sequence
				// mutant results after the standard result display.
				frame.setSelectedResultTab(ColumnIndexes.captureProbeResultTab);
				frame.showResultsPerSeq();
				((PPTopFrame) frame).showSelectedSeqMutantResultsPerSeq();
			} else {
				frame.getSeqInfoTabPane().setSelectedIndex(ColumnIndexes.SEQ_INFO_TAB);
				frame.setSelectedResultTab(ColumnIndexes.captureProbeResultTab);
				frame.showResultsPerSeq();
			}
		}
		// Reached after a finished search or a refused parameter dialog.
		frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		return;
	}

	/**
	 * This method evaluates and multiplexes capture probes for sequences.
	 */
	public void evaluateCaptureProbes() {
		boolean snpTabClicked = false;
		frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// The filter dialog comes first; only a return of 0 goes on.
		SequenceFilterForEvalDlg seqFilterForEval = new SequenceFilterForEvalDlg(frame, "Capture Probe");
		int filterVal = seqFilterForEval.showDlg();

		if (filterVal == 0) {
			// Evaluation always runs as a sequence search: no set name, a set ID of -1, and
			// snpTabClicked left false.
			String setName = "";
			int setID = -1;
			int selectedOligoRowCount = 0;
			List selectedSeqInfoList = frame.getSelectedSeqInfo();
			int selectedRows[] = frame.getSearchStatusTable().getSelectedRows();

			// Each list entry reads its own selected row, so the list must not be longer than the
			// selected rows array. This differs from the per-distinct-ID stepping in
			// searchCaptureProbes.
			for (int i = 0; i < selectedSeqInfoList.size(); i++) {
				String primerNumber = (String) frame.getSearchStatusTable().getModel().getValueAt(
						selectedRows[i], ColumnIndexes.primerStatusCol);

				if (!primerNumber.equals(CommonConstants.SEARCH_STATUS[0]))
					selectedOligoRowCount++;
			}

			searchStatusTable = frame.getSearchStatusTable();
			int seqCount = DividerRatioUtil.countSequences(selectedSeqInfoList);
			boolean isMutantSelected = DataAccess.getSequenceDao()
					.hasMutants(selectedSeqInfoList);
			String evalDlgTitle = "";

			// The dialog title depends on whether the filter dialog chose the SNP option.
			if (seqFilterForEval.isSnp())
				evalDlgTitle = "Mutation Specific Capture Probe";
			else
				evalDlgTitle = "Capture Probe";

			CaptureProbeEvaluateAndMuxDlg capProbeMuxDlg = new CaptureProbeEvaluateAndMuxDlg(frame,
					snpTabClicked, isMutantSelected, seqCount, selectedOligoRowCount, setName,
					FileBundle.getValue("EVAL_CP_HELP_FILE") + ".htm",
					FileBundle.getValue("PRIMER_ADV_HELP_INDEX"), evalDlgTitle);
			int shouldContinue = capProbeMuxDlg.showDlg();

			if (shouldContinue == 0) {
				// A new search runs only when the user asked to design on sequences that failed
				// evaluation. Otherwise the method goes straight to showing the multiplex set.
				if (capProbeMuxDlg.isToDesignOnEvalErrorSequences()) {
					CaptureProbeSearchParameters searchParams = capProbeMuxDlg
							.getCaptureProbeSearchParameters();
					ArrayList selectedEvalErrorSequenceList = capProbeMuxDlg.getDesignSeqList();
					boolean no_SelSeq_For_Design = capProbeMuxDlg.isNo_SelSeq_For_Design();
					ReactionConditions reactConditions = frame.getApp()
							.getReactionConditions();
					SearchJob searchJob = new SearchJob(PPMenuBundle.getValue("SEARCH_PROG_OLIGO_NAME_CP"));
					// Searches only the dialog's design list. The extra argument 2 goes to the
					// searcher unchanged.
					CaptureProbeSearcher analyser = new CaptureProbeSearcher(
							selectedEvalErrorSequenceList, searchJob, reactConditions,
							searchStatusTable.getModel(), searchParams,
							snpTabClicked, setID, 2);
					// The evaluation results are handed over as secondary results. The reuse flag
					// follows whether the dialog found no sequence selected for design.
					analyser.setSecondaryResults(capProbeMuxDlg
							.getSeqAndOligoPropsInfoList_Eval());
					analyser.setReuseResults(no_SelSeq_For_Design);
					SearchProgressDialog progressDlg = new SearchProgressDialog(frame, searchJob);
					progressDlg.setUpdateWhileMux(true);
					analyser.analyze();
					progressDlg.showDlg();
				}
				// Whether or not a search ran, the multiplexed tab is shown and its last status
				// row selected and scrolled into view.
				int indexOfMux = frame.getSeqInfoTabPane().indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"));
				frame.getSeqInfoTabPane().setSelectedIndex(indexOfMux);
				TableModel statusModel = ((PPTopFrame) frame).getMultiplexSearchStatusPanel().getModel();
				((PPTopFrame) frame).getMultiplexSearchStatusPanel().getTable().getSelectionModel()
						.setSelectionInterval(statusModel.getRowCount() - 1, statusModel.getRowCount() - 1);
				Rectangle rectToDisplay = ((PPTopFrame) frame).getMultiplexSearchStatusPanel().getTable().getCellRect(
						((PPTopFrame) frame).getMultiplexSearchStatusPanel().getTable().getSelectedRow(),
						1, false);
				((PPTopFrame) frame).getMultiplexSearchStatusPanel().getTable()
						.scrollRectToVisible(rectToDisplay);

				// The overlap check reads the dialog's parameters even when no design search was
				// run.
				if (capProbeMuxDlg.getCaptureProbeSearchParameters().isToCheckForOverlapping())
					((PPTopFrame) frame).getMultiplexManager()
							.showOverlappingDialog(((PPTopFrame) frame).getSelectedSetInfo());
			}
			frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		return;
	}

	/**
	 * This method generates the secondary structure image for the selected capture
	 * probe and returns an image list for it.
	 * 
	 * @return 'List' containing the secondary structure images
	 */
	public List getSelectedProbeImages() {
		// Any early exit returns this list empty.
		List imageList = new ArrayList();

		// No images are built while the multiplex set tab is selected.
		if (((PPTopFrame) frame).getSeqInfoTabPane().getSelectedIndex() != ColumnIndexes.MULTIPLEX_SET_TAB) {
			try {
				List selectedSeqInfoList = frame.getSelectedSeqInfo();

				if (selectedSeqInfoList.isEmpty())
					return imageList;

				SequenceInfo seqInfo = (SequenceInfo) selectedSeqInfoList.get(0);
				int seqId = seqInfo.getSeqId();
				TableModel mMaintableModel = frame.getSearchStatusTable().getModel();
				int rowIndex = seqInfo.getRowIndex();
				// The status cell of the sequence's own row decides whether there is anything to
				// draw. SEARCH_STATUS[3] or SEARCH_STATUS[0] returns the empty list.
				String alternateProbe = (String) mMaintableModel.getValueAt(rowIndex,
						ColumnIndexes.probeStatusCol);

				if (alternateProbe.equals(CommonConstants.SEARCH_STATUS[3])
						|| alternateProbe.equals(CommonConstants.SEARCH_STATUS[0]))
					return imageList;

				// Only the first probe returned is drawn.
				List alternateProbList = DataAccess.getCaptureProbeDao().getProbes(
						-1, -1, seqId);

				if (!alternateProbList.isEmpty()) {
					CaptureProbe alternateProb = (CaptureProbe) alternateProbList.get(0);
					int probeImageType = 1;
					boolean isSense = false;
					int probeType = alternateProb.getDirection();

					// Directions 0 and 2 are drawn as sense and every other direction as
					// antisense. The probe image uses kind 1 and the primer images use kind 7.
					if (probeType == 0
							|| probeType == 2)
						isSense = true;

					SeqViewImage probeImage = new SeqViewImage(alternateProb.getPosition(),
							alternateProb.getLength(), isSense, 1,
							PPMenuBundle.getValue("IMAGE_OLIGO_CP_TOOLTIP"));
					probeImage.setBases(alternateProb.getBases());

					// Primer images are added only when the probe has a primer ID other than -1.
					// The list order is sense primer, antisense primer, then the probe.
					if (alternateProb.getPrimerId() != -1) {
						// get primer pairs
						PrimerPair primerPair = DataAccess.getPrimerPairDao()
								.getBestAmpPrimerProps(-1, seqId, alternateProb.getPrimerId());
						Primer spPrimer = primerPair.getSensePrimer();
						Primer antiSpPrimer = primerPair.getAntiSensePrimer();

						SeqViewImage spPrimerImage = new SeqViewImage(spPrimer.getPosition(),
								spPrimer.getLength(), true, 7,
								PPMenuBundle.getValue("IMAGE_OLIGO_AMP_SP_TOOLTIP"));
						SeqViewImage antiSpPrimerImage = new SeqViewImage(antiSpPrimer.getPosition(),
								antiSpPrimer.getLength(), false, 7,
								PPMenuBundle.getValue("IMAGE_OLIGO_AMP_ANTI_SP_TOOLTIP"));
						spPrimerImage.setBases(spPrimer.getBases());
						antiSpPrimerImage.setBases(antiSpPrimer.getBases());
						imageList.add(spPrimerImage);
						imageList.add(antiSpPrimerImage);
					}
					imageList.add(probeImage);
					return imageList;
				}
			} catch (Exception e) {
				// Any exception is printed and the list is returned as built so far.
				e.printStackTrace();
			}
		}
		return imageList;
	}

	/**
	 * This method generates the secondary structure image for the selected capture
	 * probe and returns an image list for it.
	 * 
	 * @param targetIndex
	 *            the target index
	 * 
	 * @return 'List' containing the secondary structure images
	 */
	public List getMutantProbeImages(int targetIndex) {
		List imageList = new ArrayList();

		if (((PPTopFrame) frame).getSeqInfoTabPane().getSelectedIndex() != ColumnIndexes.MULTIPLEX_SET_TAB) {
			try {
				List selectedSeqInfoList = frame.getSelectedSeqInfo();
				// An empty selection throws here and is caught below, so the method returns the
				// empty list.
				SequenceInfo seqInfo = (SequenceInfo) selectedSeqInfoList.get(0);
				int seqId = seqInfo.getSeqId();
				List alternateProbList = DataAccess.getCaptureProbeDao().getFeatureProbes(
						-1, -1, seqId, targetIndex);

				// Needs at least one feature probe for this target; otherwise the empty list is
				// returned.
				if (!selectedSeqInfoList.isEmpty() && !alternateProbList.isEmpty()) {
					String alternateProbe = "";

					// An entry with mutant info reads its probe from the mutant status table at
					// probeStatusCol + 1. Other entries read the main status table at the row
					// stored in the SequenceInfo.
					if (!"".equals(seqInfo.getMutantInfo())) {
						// check for the mutant alternate oligo selection for a
						// mutant sequence
						MutantSeqSearchStatusPanel mutantSeqSearchStatusPanel = ((PPTopFrame) frame)
								.getMutantSeqSearchStatusPanel();
						JTable mutantStatusTable = mutantSeqSearchStatusPanel.getTable();
						TableModel mutantSeqSearchModel = mutantStatusTable.getModel();

						// With no mutant row selected, alternateProbe stays "", which passes both
						// status checks below, so images are still built.
						if (mutantStatusTable.getSelectedRow() != -1)
							// get the alternate probe name
							alternateProbe = (String) mutantSeqSearchModel.getValueAt(
									mutantStatusTable.getSelectedRow(), ColumnIndexes.probeStatusCol + 1);
					} else {
						TableModel mMaintableModel = frame.getSearchStatusTable().getModel();
						int rowIndex = seqInfo.getRowIndex();
						alternateProbe = (String) mMaintableModel.getValueAt(rowIndex,
								ColumnIndexes.probeStatusCol);
					}

					if (alternateProbe.equals(CommonConstants.SEARCH_STATUS[3])
							|| alternateProbe.equals(CommonConstants.SEARCH_STATUS[0]))
						return imageList;

					CaptureProbe alternateProb = (CaptureProbe) alternateProbList.get(0);
					int probeImageType = 1;
					boolean isSense = false;
					int probeType = alternateProb.getDirection();

					if (probeType == 0
							|| probeType == 2)
						isSense = true;

					SeqViewImage probeImage = new SeqViewImage(alternateProb.getPosition(),
							alternateProb.getLength(), isSense, 1,
							PPMenuBundle.getValue("IMAGE_OLIGO_CP_TOOLTIP"));
					probeImage.setBases(alternateProb.getBases());

					// Like getSelectedProbeImages, except the primer pair is looked up for this
					// target index.
					if (alternateProb.getPrimerId() != -1) {
						// get primer pairs
						PrimerPair primerPair = DataAccess.getPrimerPairDao()
								.getBestAmpPrimerPropsForFeature(-1, seqId, alternateProb.getPrimerId(), targetIndex);
						Primer spPrimer = primerPair.getSensePrimer();
						Primer antiSpPrimer = primerPair.getAntiSensePrimer();

						SeqViewImage spPrimerImage = new SeqViewImage(spPrimer.getPosition(),
								spPrimer.getLength(), true, 7,
								PPMenuBundle.getValue("IMAGE_OLIGO_AMP_SP_TOOLTIP"));
						SeqViewImage antiSpPrimerImage = new SeqViewImage(antiSpPrimer.getPosition(),
								antiSpPrimer.getLength(), false, 7,
								PPMenuBundle.getValue("IMAGE_OLIGO_AMP_ANTI_SP_TOOLTIP"));
						spPrimerImage.setBases(spPrimer.getBases());
						antiSpPrimerImage.setBases(antiSpPrimer.getBases());
						imageList.add(spPrimerImage);
						imageList.add(antiSpPrimerImage);
					}
					imageList.add(probeImage);
					return imageList;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return imageList;
	}

	/**
	 * No action is needed here for capture probes.
	 */
	public void onSelectionChanged() {

	}

	/**
	 * No action is needed here for capture probes.
	 */
	public void onTabChanged() {

	}

	/**
	 * This method displays the secondary structure for the specified row.
	 * 
	 * @param currentRow
	 *            the current row
	 * @param tblModel
	 *            the table model
	 */
	public void showSecStructForRow(int currentRow, TableModel tblModel) {
		// iterate to get the sequenceRow
		int sequenceRow = currentRow;

		// Walks up from currentRow until it meets a row whose column 2 (bases) is blank, then
		// steps back down one row. sequenceRow ends as the first row of the current block. If
		// currentRow is itself blank, the block starts at the row after it. A blank row must exist
		// above; without one the index reaches -1 and the lookup two lines below fails.
		while (sequenceRow != -1) {
			String seqString = ((String) tblModel.getValueAt(sequenceRow, 2)).trim();

			if (seqString.length() == 0) {
				sequenceRow = sequenceRow + 1;
				break;
			}
			sequenceRow--;
		}
		// The blank row just above the block holds a label in column 0. Its last character is
		// dropped and the rest parsed as the sequence ID, so a label of "12" plus one character
		// gives 12.
		String selectedSeq = (String) tblModel.getValueAt(sequenceRow - 1, 0);
		Integer selectedSeqID = new Integer(selectedSeq.substring(0, selectedSeq.length() - 1));
		ArrayList selectedSeqExportProbeList = new ArrayList();
		// The map must hold a list for that ID, which showAlternateProbes must already have
		// filled. The list is copied so the removal below does not change the map.
		selectedSeqExportProbeList.addAll((ArrayList) mutantMap.get(selectedSeqID));

		// The first entry of the copied list is left out of what the dialog receives.
		if (!selectedSeqExportProbeList.isEmpty())
			selectedSeqExportProbeList.remove(0);
		String probeType = ((String) tblModel.getValueAt(currentRow, 0)).trim();
		SequenceInfo seqInfo = (SequenceInfo) frame.getSelectedSeqInfo().get(0);
		String seq1 = "";
		String seq2 = "";
		int[] typeNoArray = new int[2];
		typeNoArray[0] = -1;
		typeNoArray[1] = -1;

		// Primer rows pair a sense primer with the antisense row below it, and an antisense primer
		// with the sense row above it. Type codes {0, 1} select the primer form of the dialog.
		if (probeType.equals(PPMenuBundle.getValue("SENSE_OLIGO_TYPE"))
				|| probeType.equals(PPMenuBundle.getValue("ANTISENSE_OLIGO_TYPE"))) {
			// if it is primer then show for primer structure.
			typeNoArray[0] = 0;
			typeNoArray[1] = 1;

			// A sense row uses itself and the row below; an antisense row uses the row above and
			// itself.
			if (probeType.equals(PPMenuBundle.getValue("SENSE_OLIGO_TYPE"))) {
				seq1 = (String) tblModel.getValueAt(currentRow, 2);
				seq2 = (String) tblModel.getValueAt(currentRow + 1, 2);
			} else {
				seq1 = (String) tblModel.getValueAt(currentRow - 1, 2);
				seq2 = (String) tblModel.getValueAt(currentRow, 2);
			}
		} else if (probeType.equals(PPMenuBundle.getValue("SENSE_WILD_PROBE_TYPE"))
				|| probeType
						.equals(PPMenuBundle.getValue("SENSE_MUTANT_PROBE_TYPE"))
				|| probeType
						.equals(PPMenuBundle.getValue("ANTISENSE_WILD_PROBE_TYPE"))
				|| probeType
						.equals(PPMenuBundle.getValue("ANTISENSE_MUTANT_PROBE_TYPE"))) {
			// if it is probe then get other probe type for showing secondary
			// structure
			seq1 = (String) tblModel.getValueAt(sequenceRow, 2);
			// Wild and mutant probes are shown against the first row of their block: codes {2, 3}
			// for sense and {4, 5} for antisense.
			seq2 = (String) tblModel.getValueAt(currentRow, 2);

			if (probeType.equals(PPMenuBundle.getValue("SENSE_WILD_PROBE_TYPE"))
					|| probeType
							.equals(PPMenuBundle.getValue("SENSE_MUTANT_PROBE_TYPE"))) {
				typeNoArray[0] = 2;
				typeNoArray[1] = 3;
			} else {
				typeNoArray[0] = 4;
				typeNoArray[1] = 5;
			}
		} else if (probeType.equals(PPMenuBundle.getValue("SENSE_CAPTURE_PROBE_TYPE"))) {
			// if it is Capture Probe
			typeNoArray[0] = 2;
			// A sense capture probe fills only the first slot, giving codes {2, -1}, with the
			// block's first row as seq1.
			seq1 = (String) tblModel.getValueAt(sequenceRow, 2);
		} else {
			// Any other row type, the antisense capture probe among them, fills only the second
			// slot, giving codes {-1, 4}, with the block's first row as seq2.
			typeNoArray[1] = 4;
			seq2 = (String) tblModel.getValueAt(sequenceRow, 2);
		}
		// The status bar is reset after the dialog returns.
		showSecStructWithList(seqInfo, seq1, seq2, typeNoArray, selectedSeqExportProbeList);
		frame.getStatusBar().setStatusBarLbl("Ready");
	}

	/**
	 * This method displays the secondary structure for the current row.
	 * 
	 * @param seqInfo
	 *            Information for the sequence
	 * @param seq1
	 *            First sequence
	 * @param seq2
	 *            Second sequence
	 * @param typeNoArray
	 *            Array of type No.
	 */
	private void showSecStruct(SequenceInfo seqInfo, String seq1, String seq2,
			int[] typeNoArray) {
		// Reaction conditions are loaded for the sequence, with 0 as the second argument, and used
		// to build the structure input.
		ReactionConditions reactConditions = (ReactionConditions) DataAccess.getReactionConditionsDao()
				.getConditions(seqInfo.getSeqId(), 0);
		SecStructInput secInput = new SecStructInput(reactConditions, seqInfo.getSeqName(), seq1,
				seq2);

		ViewSecStructDlg dlg = null;

		// Code 0 in the first slot selects the primer dialog, mode 1. A filled second slot gives
		// the probe dialog with its flag true, and anything else gives it with the flag false.
		if (typeNoArray[0] == 0) {
			dlg = new ViewSecStructDlg(frame, secInput, typeNoArray, 1,
					FileBundle.getValue("ALL_STRUCT_HELP_INDEX") + ".htm",
					PPMenuBundle.getValue("PRIMER_SEC_STRUCT_DLG_TITLE"), false);
		} else if (typeNoArray[1] != -1) {
			dlg = new ViewSecStructDlg(frame, secInput, typeNoArray, 2,
					FileBundle.getValue("ALL_STRUCT_HELP_INDEX") + ".htm",
					PPMenuBundle.getValue("PROBE_SEC_STRUCT_DLG_TITLE"), true);
		} else {
			dlg = new ViewSecStructDlg(frame, secInput, typeNoArray, 2,
					FileBundle.getValue("ALL_STRUCT_HELP_INDEX") + ".htm",
					PPMenuBundle.getValue("PROBE_SEC_STRUCT_DLG_TITLE"), false);
		}
		dlg.showDlg();
	}

	/**
	 * This method displays the secondary structure dialog for the current row, with
	 * the lists of other targets.
	 * 
	 * @param seqInfo
	 *            Information of the sequence
	 * @param seq1
	 *            First sequence
	 * @param seq2
	 *            Second sequence
	 * @param typeNoArray
	 *            Array of type No.
	 * @param exportProbeList
	 *            The list of the export probes.
	 */
	private void showSecStructWithList(SequenceInfo seqInfo, String seq1, String seq2,
			int[] typeNoArray, List exportProbeList) {
		// Like showSecStruct, but the dialogs also receive the export probe list.
		ReactionConditions reactConditions = (ReactionConditions) DataAccess.getReactionConditionsDao()
				.getConditions(seqInfo.getSeqId(), 0);
		SecStructInput secInput = new SecStructInput(reactConditions, seqInfo.getSeqName(), seq1,
				seq2);

		ViewSecStructDlg dlg = null;

		if (typeNoArray[0] == 0) {
			dlg = new ViewSecStructDlg(frame, secInput, typeNoArray, 1,
					exportProbeList, FileBundle.getValue("ALL_STRUCT_HELP_INDEX") + ".htm",
					PPMenuBundle.getValue("PRIMER_SEC_STRUCT_DLG_TITLE"), false);
		} else if (typeNoArray[1] != -1 && typeNoArray[1] != 4) {
			// Unlike showSecStruct, a second code of 4 goes to the false-flag branch. So {-1, 4}
			// from an antisense capture row gets false, while {4, 5} from an antisense wild or
			// mutant row gets true.
			dlg = new ViewSecStructDlg(frame, secInput, typeNoArray, 2,
					exportProbeList, FileBundle.getValue("ALL_STRUCT_HELP_INDEX") + ".htm",
					PPMenuBundle.getValue("PROBE_SEC_STRUCT_DLG_TITLE"), true);
		} else {
			dlg = new ViewSecStructDlg(frame, secInput, typeNoArray, 2,
					exportProbeList, FileBundle.getValue("ALL_STRUCT_HELP_INDEX") + ".htm",
					PPMenuBundle.getValue("PROBE_SEC_STRUCT_DLG_TITLE"), false);
		}
		dlg.showDlg();
	}

	/**
	 * This method handles the refreshes for capture probe tables.
	 */
	public void refreshTables() {
		// Pushes the vectors built by the last load into the models; the field vectors are
		// replaced, not edited, by the loads.
		resultsTableModel.setModel(getProbeRows());
		primerTableModel.setModel(getPrimerRows());
		String primerPlexOligoPanelStr = "";

		// The status text shows the probe name, with the primer name when there is one. With no
		// probe name it shows the DAO's error text for the first selected sequence.
		if (probeName.length() > 0) {
			if (primerName.length() > 0)
				primerPlexOligoPanelStr = "Probe: " + probeName + ",   Primer: " + primerName;
			else
				primerPlexOligoPanelStr = "Probe: " + probeName;
		} else
			primerPlexOligoPanelStr = getProbeStatusText();

		((PPTopFrame) frame).getPrimerPlexOligoPanel().setMutantBasesTxtFldStr("");
		((PPTopFrame) frame).getPrimerPlexOligoPanel().setMutantPosTxtFldStr("");
		((PPTopFrame) frame).getPrimerPlexOligoPanel().setStatus(primerPlexOligoPanelStr);
	}

	/**
	 * This method handles the refreshes for capture probe tables for a specified
	 * mutant sequence.
	 * 
	 * @param targetIndex
	 *            the target index
	 */
	public void refreshTablesForMutant(int targetIndex) {
		// Same as refreshTables, but uses the error for this target and fills the mutant bases and
		// position fields when the target is not -1.
		resultsTableModel.setModel(getProbeRows());
		primerTableModel.setModel(getPrimerRows());
		String primerPlexOligoPanelStr = "";

		if (probeName.length() > 0) {
			if (primerName.length() > 0)
				primerPlexOligoPanelStr = "Probe: " + probeName + ",   Primer: " + primerName;
			else
				primerPlexOligoPanelStr = "Probe: " + probeName;
		} else
			primerPlexOligoPanelStr = getMutantStatusText(targetIndex);

		// A target of -1 blanks the mutant fields, as refreshTables does.
		if (targetIndex == -1) {
			((PPTopFrame) frame).getPrimerPlexOligoPanel().setMutantBasesTxtFldStr("");
			((PPTopFrame) frame).getPrimerPlexOligoPanel().setMutantPosTxtFldStr("");
		} else {
			((PPTopFrame) frame).getPrimerPlexOligoPanel().setMutantBasesTxtFldStr(getMutantBases(targetIndex));
			((PPTopFrame) frame).getPrimerPlexOligoPanel()
					.setMutantPosTxtFldStr(String.valueOf(getMutantPosition(targetIndex)));
		}
		((PPTopFrame) frame).getPrimerPlexOligoPanel().setStatus(primerPlexOligoPanelStr);
	}

	/**
	 * This method returns the probe status text.
	 * 
	 * @return String
	 */
	public String getProbeStatusText() {
		String probeLabelText = "";
		// Uses the first selected sequence; an empty selection throws IndexOutOfBoundsException.
		long seqId = ((SequenceInfo) frame.getSelectedSeqInfo().get(0)).getSeqId();
		probeLabelText = DataAccess.getCaptureProbeDao().getError((int) seqId);
		return probeLabelText;
	}

	/**
	 * This method returns the probe status text for a specified mutant sequence.
	 * 
	 * @param targetIndex
	 *            the target index
	 * 
	 * @return String
	 */
	public String getMutantStatusText(int targetIndex) {
		String probeLabelText = "";
		long seqId = ((SequenceInfo) frame.getSelectedSeqInfo().get(0)).getSeqId();
		// Same as getProbeStatusText, but asks for the error of one target index.
		probeLabelText = DataAccess.getCaptureProbeDao().getFeatureError((int) seqId,
				targetIndex);
		return probeLabelText;
	}

	/**
	 * This method loads and creates the table rows for probe.
	 */
	public void loadProbeRows() {
		// With nothing selected, the rows, names and column headers from the previous load stay as
		// they were.
		int seqCount = frame.getSelectedSeqInfo().size();

		if (seqCount > 0) {
			int seqId = ((SequenceInfo) frame.getSelectedSeqInfo().get(0)).getSeqId();
			List probeList = DataAccess.getCaptureProbeDao().getProbes(-1, -1,
					seqId);
			Vector existingRows = new Vector();
			int primerId = -1;
			int rowNumber = 0;
			// Reset here so the loop below takes the first non-blank name of this list.
			probeName = "";
			String hairpinVal = "";
			String dimerVal = "";

			// Each probe becomes one 19-cell row: cells 0 to 9 are the visible values, cells 10 to
			// 16 carry data without a header, and cells 17 and 18 hold the hairpin and dimer info.
			for (int i = 0; i < probeList.size(); i++) {
				CaptureProbe probe = (CaptureProbe) probeList.get(i);
				Vector newRow = new Vector();
				// The probe type picks the label: 0 capture, 1 wild, 2 mutant, each sense for
				// direction 0 and antisense otherwise. A type outside 0 to 2 adds no label,
				// shifting every later cell left by one.
				int targetIndex = probe.getProbeType();
				int DType = probe.getDirection();
				int startPos = probe.getStartPos();
				int stopPos = probe.getStopPos();
				List selectedProbeList = new Vector();
				// Looks up the products between the probe's start and stop positions. With none
				// found, the hairpin and dimer info stay "" and no best product is recorded.
				selectedProbeList = DataAccess.getProbeProductDao().getProbeProducts(
						seqId, startPos, stopPos);
				boolean mutantHasBestProduct = false;
				dimerVal = "";
				hairpinVal = "";

				if ((selectedProbeList == null || selectedProbeList.isEmpty())) {
				} else {
					dimerVal = DataAccess.getProbeProductDao().getDimerInfo(-1, -1, seqId,
							startPos, stopPos, 1, targetIndex);
					mutantHasBestProduct = DataAccess.getProbeProductDao()
							.hasBestProduct(-1, -1, seqId, startPos, stopPos,
									1, targetIndex);
					hairpinVal = DataAccess.getProbeProductDao().getHairpinInfo(-1, -1, seqId,
							startPos, stopPos, 1, targetIndex);
				}

				if (DType == 0) {
					if (targetIndex == 0)
						newRow.add(DividerRatioUtil
								.toCellValue(PPMenuBundle.getValue("SENSE_CAPTURE_PROBE_TYPE")));
					else if (targetIndex == 1)
						newRow.add(DividerRatioUtil
								.toCellValue(PPMenuBundle.getValue("SENSE_WILD_PROBE_TYPE")));
					else if (targetIndex == 2)
						newRow.add(DividerRatioUtil
								.toCellValue(PPMenuBundle.getValue("SENSE_MUTANT_PROBE_TYPE")));
				} else {
					if (targetIndex == 0)
						newRow.add(DividerRatioUtil
								.toCellValue(PPMenuBundle.getValue("ANTISENSE_CAPTURE_PROBE_TYPE")));
					else if (targetIndex == 1)
						newRow.add(DividerRatioUtil
								.toCellValue(PPMenuBundle.getValue("ANTISENSE_WILD_PROBE_TYPE")));
					else if (targetIndex == 2)
						newRow.add(DividerRatioUtil
								.toCellValue(PPMenuBundle.getValue("ANTISENSE_MUTANT_PROBE_TYPE")));
				}
				// Each value is wrapped by toCellValue before it goes into the row.
				newRow.add(DividerRatioUtil.toCellValue(probe.getRating()));
				newRow.add(DividerRatioUtil.toCellValue(probe.getBases()));
				newRow.add(DividerRatioUtil.toCellValue(probe.getPosition()));
				newRow.add(DividerRatioUtil.toCellValue(probe.getLength()));
				newRow.add(DividerRatioUtil.toCellValue(probe.getTm()));
				newRow.add(DividerRatioUtil.toCellValue(probe.getGcPercent()));
				newRow.add(DividerRatioUtil.toCellValue(probe.getHairpinDg()));
				newRow.add(DividerRatioUtil.toCellValue(probe.getDimerDg()));
				newRow.add(DividerRatioUtil.toCellValue(probe.getRunLength()));
				newRow.add(DividerRatioUtil.toCellValue(1111111));
				// The probe's sequence index, rank, product index, primer ID, stop position and
				// type follow as plain Integers at cells 11 to 16.
				newRow.add(new Integer(probe.getSeqIndex()));
				newRow.add(new Integer(probe.getRank()));
				newRow.add(new Integer(probe.getProductIndex()));
				newRow.add(new Integer(probe.getPrimerId()));
				newRow.add(new Integer(probe.getStopPos()));
				newRow.add(new Integer(targetIndex));
				// These shared static indexes point other code at cells 17 and 18, where the info
				// is added next. Moving a cell above them would require changing these numbers.
				ColumnIndexes.hairpinInfoCol = 17;
				ColumnIndexes.dimerInfoCol = 18;

				// Info is shown only when a best product exists and the dimer text is not null.
				// Otherwise two blanks keep the row at 19 cells.
				if (mutantHasBestProduct && dimerVal != null) {
					newRow.add(hairpinVal);
					newRow.add(dimerVal);
				} else {
					newRow.add("");
					newRow.add("");
				}

				// The first non-blank probe name becomes the name shown in the status text.
				if (probeName.trim().length() == 0)
					probeName = probe.getName();
				existingRows.add(newRow);
				// Overwritten on each pass, so the primer rows come from the last probe in the
				// list. An empty list leaves -1, which clears the primer rows.
				primerId = probe.getPrimerId();
			}
			// Fills primerRows and primerName before the probe rows are stored, so one refresh
			// shows both tables together.
			loadProductRows(primerId);
			// The table shows these rows only after the next refreshTables.
			probeRows = existingRows;
			// The probe headers are reset here. The mutant variant does not do this.
			resultsTableModel.setColumnIdentifiers(createProbeColumns());
		}
	}

	/**
	 * This method loads and creates the table rows for a specified mutant sequence.
	 * 
	 * @param targetIndex
	 *            the target index
	 */
	public void loadMutantProbeRows(int targetIndex) {
		int seqCount = frame.getSelectedSeqInfo().size();

		if (seqCount > 0) {
			int seqId = ((SequenceInfo) frame.getSelectedSeqInfo().get(0)).getSeqId();
			// Feature probes for one target replace the plain probe list. The rows are built with
			// the same 19-cell layout as loadProbeRows.
			List probeList = DataAccess.getCaptureProbeDao().getFeatureProbes(-1, -1,
					seqId, targetIndex);
			Vector existingRows = new Vector();
			int primerId = -1;
			int rowNumber = 0;
			probeName = "";
			String hairpinVal = "";
			String dimerVal = "";

			for (int i = 0; i < probeList.size(); i++) {
				CaptureProbe probe = (CaptureProbe) probeList.get(i);
				Vector newRow = new Vector();
				int targetProbeType = probe.getProbeType();
				int DType = probe.getDirection();
				int stopPos = probe.getStopPos();
				int probeType = probe.getProbeType();
				List selectedProbeList = new Vector();
				// Here the target index takes the place of the start position in the product
				// lookups, and the probe's own type is passed as the last argument.
				selectedProbeList = DataAccess.getProbeProductDao().getMutantProbeProducts(
						-1, -1, seqId, targetIndex, stopPos,
						1, probeType);
				boolean mutantHasBestProduct = false;
				dimerVal = "";
				hairpinVal = "";

				if ((selectedProbeList == null || selectedProbeList.isEmpty())) {
				} else {
					dimerVal = DataAccess.getProbeProductDao().getDimerInfo(-1, -1, seqId,
							targetIndex, stopPos, 1, targetProbeType);
					mutantHasBestProduct = DataAccess.getProbeProductDao()
							.hasBestProduct(-1, -1, seqId, targetIndex, stopPos,
									1, targetProbeType);
					hairpinVal = DataAccess.getProbeProductDao().getHairpinInfo(-1, -1, seqId,
							targetIndex, stopPos, 1, targetProbeType);
				}

				if (DType == 0) {
					if (targetProbeType == 0)
						newRow.add(DividerRatioUtil
								.toCellValue(PPMenuBundle.getValue("SENSE_CAPTURE_PROBE_TYPE")));
					else if (targetProbeType == 1)
						newRow.add(DividerRatioUtil
								.toCellValue(PPMenuBundle.getValue("SENSE_WILD_PROBE_TYPE")));
					else if (targetProbeType == 2)
						newRow.add(DividerRatioUtil
								.toCellValue(PPMenuBundle.getValue("SENSE_MUTANT_PROBE_TYPE")));
				} else {
					if (targetProbeType == 0)
						newRow.add(DividerRatioUtil
								.toCellValue(PPMenuBundle.getValue("ANTISENSE_CAPTURE_PROBE_TYPE")));
					else if (targetProbeType == 1)
						newRow.add(DividerRatioUtil
								.toCellValue(PPMenuBundle.getValue("ANTISENSE_WILD_PROBE_TYPE")));
					else if (targetProbeType == 2)
						newRow.add(DividerRatioUtil
								.toCellValue(PPMenuBundle.getValue("ANTISENSE_MUTANT_PROBE_TYPE")));
				}
				newRow.add(DividerRatioUtil.toCellValue(probe.getRating()));
				newRow.add(DividerRatioUtil.toCellValue(probe.getBases()));
				newRow.add(DividerRatioUtil.toCellValue(probe.getPosition()));
				newRow.add(DividerRatioUtil.toCellValue(probe.getLength()));
				newRow.add(DividerRatioUtil.toCellValue(probe.getTm()));
				newRow.add(DividerRatioUtil.toCellValue(probe.getGcPercent()));
				newRow.add(DividerRatioUtil.toCellValue(probe.getHairpinDg()));
				newRow.add(DividerRatioUtil.toCellValue(probe.getDimerDg()));
				newRow.add(DividerRatioUtil.toCellValue(probe.getRunLength()));
				newRow.add(DividerRatioUtil.toCellValue(1111111));
				newRow.add(new Integer(probe.getSeqIndex()));
				newRow.add(new Integer(probe.getRank()));
				newRow.add(new Integer(probe.getProductIndex()));
				newRow.add(new Integer(probe.getPrimerId()));
				newRow.add(new Integer(probe.getStopPos()));
				newRow.add(new Integer(targetProbeType));
				ColumnIndexes.hairpinInfoCol = 17;
				ColumnIndexes.dimerInfoCol = 18;

				// Stricter than loadProbeRows: dimer info that is blank also leads to two empty
				// cells.
				if (mutantHasBestProduct && dimerVal != null && dimerVal.trim().length() != 0) {
					newRow.add(hairpinVal);
					newRow.add(dimerVal);
				} else {
					newRow.add("");
					newRow.add("");
				}

				if (probeName.trim().length() == 0)
					probeName = probe.getName();
				existingRows.add(newRow);
				primerId = probe.getPrimerId();
			}
			// The primer pair is looked up for this target index.
			loadProductRows(primerId, targetIndex);
			// Unlike loadProbeRows, the column identifiers are left as they are.
			probeRows = existingRows;
		}
	}

	/**
	 * This method builds a primer row to be shown in the table, with the specified
	 * primer arguments.
	 * 
	 * @param primer
	 *            the current primer
	 * @param primerType
	 *            the primer type
	 * @param productVal
	 *            the primer coverage
	 * @param targetIndex
	 *            the target index
	 * @param probeType
	 *            the probe type
	 * 
	 * @return Vector
	 */
	private Vector buildPrimerRow(Primer primer, int primerType, int productVal, int targetIndex,
			int probeType) {
		// Builds an 18-cell row: the type label, eleven primer values, two blanks, the product ID,
		// the target index, the probe type and two -1 markers.
		Vector newRow = new Vector();

		// Type 1 labels the row as the sense primer; any other value labels it as antisense.
		if (primerType == 1) {
			newRow.add(DividerRatioUtil
					.toCellValue(PPMenuBundle.getValue("SENSE_PRIMER_ROW")));
		} else {
			newRow.add(DividerRatioUtil
					.toCellValue(PPMenuBundle.getValue("ANTISENSE_PRIMER_ROW")));
		}
		newRow.add(DividerRatioUtil.toCellValue(primer.getRating()));
		newRow.add(DividerRatioUtil.toCellValue(primer.getBases()));
		newRow.add(DividerRatioUtil.toCellValue(primer.getPosition()));
		newRow.add(DividerRatioUtil.toCellValue(primer.getLength()));
		newRow.add(DividerRatioUtil.toCellValue(primer.getTm()));
		newRow.add(DividerRatioUtil.toCellValue(primer.getGcPercent()));
		newRow.add(DividerRatioUtil.toCellValue(primer.getHairpinDg()));
		newRow.add(DividerRatioUtil.toCellValue(primer.getDimerDg()));
		newRow.add(DividerRatioUtil.toCellValue(primer.getRunLength()));
		newRow.add(DividerRatioUtil.toCellValue(primer.getGcClamp()));
		// Cells 11 and 12 stay blank because TaOpt and cross-dimer belong to the pair and appear
		// on the product row.
		newRow.add("");
		newRow.add("");
		// The callers in this class pass -1 for the target index and the probe type.
		newRow.add(new Integer(productVal));
		newRow.add(new Integer(targetIndex));
		newRow.add(new Integer(probeType));
		newRow.add(new Integer(-1));
		newRow.add(new Integer(-1));
		return newRow;
	}

	/**
	 * This method adds a product row to the table.
	 * 
	 * @param primerId
	 *            the current primer ID
	 */
	public void loadProductRows(int primerId) {
		if (primerId != -1) {
			// get primers for the primerid from primerrows table.
			int seqID = ((SequenceInfo) frame.getSelectedSeqInfo().get(0)).getSeqId();
			// Without a primer ID of -1, the best amplification pair for that primer is loaded for
			// the first selected sequence.
			PrimerPair primerPair = DataAccess.getPrimerPairDao().getBestAmpPrimerProps(
					-1, seqID, primerId);
			// Shadows the field; the finished vector is stored through this.primerRows below.
			Vector primerRows = new Vector();
			primerRows
					.add(buildPrimerRow(primerPair.getSensePrimer(), 1, primerPair.getProductId(), -1, -1));
			primerRows
					.add(buildPrimerRow(primerPair.getAntiSensePrimer(), 2, primerPair.getProductId(), -1, -1));

			// add product row
			Vector prodRow = new Vector();
			// The product row is also 18 cells wide. It carries the pair's rating, length, Tm,
			// TaOpt and cross-dimer, then the product ID, two -1 markers, the pair index and -1.
			prodRow.add(DividerRatioUtil
					.toCellValue(PPMenuBundle.getValue("PRODUCT_ROW")));
			prodRow.add(DividerRatioUtil.toCellValue(primerPair.getRating()));
			prodRow.add("");
			prodRow.add("");
			prodRow.add(DividerRatioUtil.toCellValue(primerPair.getLength()));
			prodRow.add(DividerRatioUtil.toCellValue(primerPair.getTm()));
			prodRow.add("");
			prodRow.add("");
			prodRow.add("");
			prodRow.add("");
			prodRow.add("");
			prodRow.add(DividerRatioUtil.toCellValue(primerPair.getTaOpt()));
			prodRow.add(DividerRatioUtil.toCellValue(primerPair.getCrossDimerDg()));
			prodRow.add(new Integer(primerPair.getProductId()));
			prodRow.add(new Integer(-1));
			prodRow.add(new Integer(-1));
			prodRow.add(new Integer(primerPair.getPairIndex()));
			prodRow.add(new Integer(-1));
			primerRows.add(prodRow);
			// The pair name becomes the primer part of the status text.
			primerName = primerPair.getName();
			this.primerRows = primerRows;
		} else {
			// No local vector exists in this branch, so the field itself is reset to an empty
			// vector.
			primerRows = new Vector();
			primerName = "";
		}
	}

	/**
	 * This method adds a product row to the table, for a specified mutant sequence.
	 * 
	 * @param primerId
	 *            the current primer ID
	 * @param targetIndex
	 *            the target index
	 */
	public void loadProductRows(int primerId, int targetIndex) {
		if (primerId != -1) {
			// get primers for the primerid from primerrows table
			int seqID = ((SequenceInfo) frame.getSelectedSeqInfo().get(0)).getSeqId();
			// Same rows as loadProductRows(int), but the pair is looked up for this target index.
			PrimerPair primerPair = DataAccess.getPrimerPairDao().getBestAmpPrimerPropsForFeature(
					-1, seqID, primerId, targetIndex);
			Vector primerRows = new Vector();
			primerRows
					.add(buildPrimerRow(primerPair.getSensePrimer(), 1, primerPair.getProductId(), -1, -1));
			primerRows
					.add(buildPrimerRow(primerPair.getAntiSensePrimer(), 2, primerPair.getProductId(), -1, -1));

			// add product row
			Vector prodRow = new Vector();
			prodRow.add(DividerRatioUtil
					.toCellValue(PPMenuBundle.getValue("PRODUCT_ROW")));
			prodRow.add(DividerRatioUtil.toCellValue(primerPair.getRating()));
			prodRow.add("");
			prodRow.add("");
			prodRow.add(DividerRatioUtil.toCellValue(primerPair.getLength()));
			prodRow.add(DividerRatioUtil.toCellValue(primerPair.getTm()));
			prodRow.add("");
			prodRow.add("");
			prodRow.add("");
			prodRow.add("");
			prodRow.add("");
			prodRow.add(DividerRatioUtil.toCellValue(primerPair.getTaOpt()));
			prodRow.add(DividerRatioUtil.toCellValue(primerPair.getCrossDimerDg()));
			prodRow.add(new Integer(primerPair.getProductId()));
			prodRow.add(new Integer(-1));
			prodRow.add(new Integer(-1));
			prodRow.add(new Integer(primerPair.getPairIndex()));
			prodRow.add(new Integer(-1));
			primerRows.add(prodRow);
			primerName = primerPair.getName();
			this.primerRows = primerRows;
		} else {
			primerRows = new Vector();
			primerName = "";
		}
	}

	/**
	 * This method returns the primer rows.
	 * 
	 * @return Vector
	 */
	public Vector getPrimerRows() {
		return primerRows;
	}

	/**
	 * This method returns the probe rows.
	 * 
	 * @return Vector
	 */
	public Vector getProbeRows() {
		return probeRows;
	}

	/**
	 * This method returns the primer table model.
	 * 
	 * @return PDefaultTableModel
	 */
	public PDefaultTableModel getPrimerTableModel() {
		return primerTableModel;
	}

	/**
	 * This method returns the results table data.
	 * 
	 * @return Vector
	 */
	public Vector buildResultsRows() {
		// Both -1 values are passed to the DAO for every sequence and also into buildPrimerRow as
		// its target and probe type.
		int startIndex_BestProbe = -1;
		int globalMaxProducts = -1;
		List selectedSeqList = frame.getSelectedSeqInfo();
		Vector resultRows = new Vector();

		for (int i = 0; i < selectedSeqList.size(); i++) {
			SequenceInfo seqInfo = (SequenceInfo) selectedSeqList.get(i);
			int seqID = seqInfo.getSeqId();
			int distance = -1;
			// Unlike the load methods, this loops over every selected sequence and builds one list
			// of rows for all of them.
			List capProbeList = DataAccess.getCaptureProbeDao().getAllProbes(
					startIndex_BestProbe, globalMaxProducts, seqID);

			// A sequence with probes gets a header row: its name followed by 12 blanks, 13 cells
			// in all.
			if (capProbeList.size() > 0) {
				Vector seqRow = new Vector();
				seqRow.add(seqInfo.getSeqName());

				// Each probe row is also 13 cells: the label, ten values and three blanks.
				for (int j = 1; j < 13; j++)
					seqRow.add("");
				resultRows.add(seqRow);
				// now for each probe create the rows for probes and
				// primers/products
				for (int k = 0; k < capProbeList.size(); k++) {
					CaptureProbe probe = (CaptureProbe) capProbeList.get(k);
					Vector newRow = new Vector();
					int targetIndex = probe.getProbeType();
					int DType = probe.getDirection();

					if (DType == 0) {
						if (targetIndex == 0)
							newRow.add(DividerRatioUtil
									.toCellValue(PPMenuBundle.getValue("SENSE_CAPTURE_PROBE_TYPE")));
						else if (targetIndex == 1)
							newRow.add(DividerRatioUtil
									.toCellValue(PPMenuBundle.getValue("SENSE_WILD_PROBE_TYPE")));
						else if (targetIndex == 2)
							newRow.add(DividerRatioUtil
									.toCellValue(PPMenuBundle.getValue("SENSE_MUTANT_PROBE_TYPE")));
					} else {
						if (targetIndex == 0)
							newRow.add(DividerRatioUtil
									.toCellValue(PPMenuBundle.getValue("ANTISENSE_CAPTURE_PROBE_TYPE")));
						else if (targetIndex == 1)
							newRow.add(DividerRatioUtil
									.toCellValue(PPMenuBundle.getValue("ANTISENSE_WILD_PROBE_TYPE")));
						else if (targetIndex == 2)
							newRow.add(DividerRatioUtil
									.toCellValue(PPMenuBundle.getValue("ANTISENSE_MUTANT_PROBE_TYPE")));
					}
					newRow.add(DividerRatioUtil
							.toCellValue(probe.getRating()));
					newRow.add(DividerRatioUtil
							.toCellValue(probe.getBases()));
					newRow.add(DividerRatioUtil
							.toCellValue(probe.getPosition()));
					newRow.add(DividerRatioUtil
							.toCellValue(probe.getLength()));
					newRow.add(DividerRatioUtil
							.toCellValue(probe.getTm()));
					newRow.add(DividerRatioUtil
							.toCellValue(probe.getGcPercent()));
					newRow.add(DividerRatioUtil
							.toCellValue(probe.getHairpinDg()));
					newRow.add(DividerRatioUtil
							.toCellValue(probe.getDimerDg()));
					newRow.add(DividerRatioUtil
							.toCellValue(probe.getRunLength()));
					newRow.add("");
					newRow.add("");
					newRow.add("");
					resultRows.add(newRow);
					int primerId = probe.getPrimerId();

					// Primer and product rows follow only a probe with a primer, and only for
					// probe types 0 and 2. Type 1 probes get no primer rows even when they have a
					// primer ID.
					if (primerId != -1) {
						// Primer rows here come from buildPrimerRow and so are 18 cells wide,
						// while this product row is 13.
						if (targetIndex == 0 || targetIndex == 2) {
							PrimerPair primerPair = DataAccess.getPrimerPairDao()
									.getBestAmpPrimerProps(startIndex_BestProbe, seqID, primerId);
							resultRows.add(buildPrimerRow(primerPair.getSensePrimer(), 1, primerPair
									.getProductId(), globalMaxProducts, startIndex_BestProbe));
							resultRows.add(buildPrimerRow(primerPair.getAntiSensePrimer(), 2, primerPair
									.getProductId(), globalMaxProducts, startIndex_BestProbe));
							Vector prodRow = new Vector();
							prodRow.add(DividerRatioUtil
									.toCellValue(PPMenuBundle.getValue("PRODUCT_ROW")));
							prodRow.add(DividerRatioUtil
									.toCellValue(primerPair.getRating()));
							prodRow.add("");
							prodRow.add("");
							prodRow.add(DividerRatioUtil
									.toCellValue(primerPair.getLength()));
							prodRow.add(DividerRatioUtil
									.toCellValue(primerPair.getTm()));
							prodRow.add("");
							prodRow.add("");
							prodRow.add("");
							prodRow.add("");
							prodRow.add("");
							prodRow.add(DividerRatioUtil
									.toCellValue(primerPair.getTaOpt()));
							prodRow.add(DividerRatioUtil
									.toCellValue(primerPair.getCrossDimerDg()));
							resultRows.add(prodRow);
						}
					}
				}
			} else {
				// check whether it is not searched or error message.
				String errorStr = DataAccess.getCaptureProbeDao().getError(seqID);

				// An empty or whitespace error text is shown as "Not found".
				if (errorStr.trim().equals(""))
					errorStr = "Not found";
				String rowData = errorStr;
				Vector newRow = new Vector();
				newRow.add(seqInfo.getSeqName());
				newRow.add("");
				// The error row is 13 cells: the name, a blank, the red error text and ten blanks.
				newRow.add("<font color = red >" + rowData + "</font>");

				// clear all remaining rows
				for (int incr = 0; incr < 10; incr++)
					newRow.add("");
				resultRows.add(newRow);
			}
		}
		return resultRows;
	}

	/**
	 * This method displays the export dialog and prepares and makes the data ready
	 * for export.
	 */
	public void exportCaptureProbes() {
		// The capture probe results tab is selected before the export list is gathered.
		frame.setSelectedResultTab(ColumnIndexes.captureProbeResultTab);
		// get all the selected seq Info rows irrespective of mutant
		List selectedSeqInfoList = frame.getSelectedSeqInfo_ForUsedMutants(2);
		// The oligo flag goes into the dialog, and exportResults checks it again for its own list.
		boolean canExportWithOligo = allSequencesHaveOligo(selectedSeqInfoList);
		// Search kind 1 or 3, where at least one entry has primers, uses the alternate worker and
		// passes true to the dialog. Kind 2 uses the plain worker and passes false.
		int searchType = getSearchKind(selectedSeqInfoList);
		boolean hasSelectedSeq = false;
		int selectedCount = DividerRatioUtil.countSequences(selectedSeqInfoList);
		ExportDlg exportDlg = null;
		List mListSelected = selectedSeqInfoList;

		if (selectedCount > 0)
			hasSelectedSeq = true;

		// The two branches differ only in the dialog's flag and the worker class.
		if ((searchType == 1)
				|| (searchType == 3)) {
			exportDlg = new ExportDlg(frame, 1,
					FileBundle.getValue("CP_EXPORT_HELP_INDEX"), canExportWithOligo, true,
					hasSelectedSeq);

			// An empty list skips the dialog entirely.
			if (selectedSeqInfoList.size() > 0) {
				List selectedSeqInfoList_ForExport = mListSelected;
				int val = exportDlg.showDlg();

				if (val == 0) {
					ProgressModel model = new ProgressModel(0, selectedSeqInfoList_ForExport.size());
					ProgressDlg progDlg = new ProgressDlg(frame, model,
							PPMenuBundle.getValue("EXPORT_CP_DLG_TITLE"), true);
					// The progress model counts from 0 to the number of list entries, and the
					// worker gets the same model.
					CaptureProbeExportWorkerAlt exporter = new CaptureProbeExportWorkerAlt(this,
							exportDlg, model, selectedSeqInfoList_ForExport, hasSelectedSeq,
							searchType);
					// The worker is started before the progress dialog is shown, and both share
					// the progress model.
					exporter.start();
					progDlg.showDlg();
				}
			}
		} else {
			// Used for search kind 2, where no entry has primers.
			exportDlg = new ExportDlg(frame, 1,
					FileBundle.getValue("CP_EXPORT_HELP_INDEX"), canExportWithOligo, false,
					hasSelectedSeq);

			if (selectedSeqInfoList.size() > 0) {
				List selectedSeqInfoList_ForExport = mListSelected;
				int val = exportDlg.showDlg();

				if (val == 0) {
					ProgressModel model = new ProgressModel(0, selectedSeqInfoList_ForExport.size());
					ProgressDlg progDlg = new ProgressDlg(frame, model,
							PPMenuBundle.getValue("EXPORT_CP_DLG_TITLE"), true);
					CaptureProbeExportWorker exporter = new CaptureProbeExportWorker(this, exportDlg,
							model, selectedSeqInfoList_ForExport, hasSelectedSeq, searchType);
					exporter.start();
					progDlg.showDlg();
				}
			}
		}
	}

	/**
	 * This method writes the export rows for the given sequences.
	 * 
	 * @param exportParams
	 *            the export params
	 * @param model
	 *            the model
	 * @param selectedSeqInfoList_ForExport
	 *            the seq info list
	 * @param isOnlySelected
	 *            the is only selected
	 * @param searchType
	 *            the search type
	 */
	protected void exportResults(ExportParams exportParams,
			ProgressModel model, List selectedSeqInfoList_ForExport, boolean isOnlySelected,
			int searchType) {
		// When the best-only option is set, the queries below return one row for each best oligo
		// instead of every probe.
		boolean isExportAsRowforBest = exportParams.getExportOptions().isExportBestOligo();
		ExportWriter exportWriter = new ExportWriter(
				frame, exportParams.getExportOptions(), exportParams.getExportTarget(), model);
		// The user's chosen sequence columns and probe columns, as lists of column identifiers.
		List mSequenceInfoColumnIndexes = exportParams
				.getColumnIndexes(new Integer(ExportDlg.SEQ_PARAM));
		List mCaptureProbeColumnIndexes = exportParams
				.getColumnIndexes(new Integer(ExportDlg.PROBE_PARAM));
		// The mutation columns have no alias of their own: they get the dialog's headers.
		exportWriter.setHeaders(exportParams.getHeaders().subList(0, mSequenceInfoColumnIndexes.size()));
		// For rows without a mutation the probe queries blank the mutation columns, if exported.
		boolean mutantColumns = mSequenceInfoColumnIndexes.contains("FEATUREINFO.STARTPOS");
		// The columns of searched rows: sequence columns, probe columns, then primer columns only
		// when every sequence has a primer pair.
		ArrayList mExportList_Oligo = new ArrayList();
		mExportList_Oligo.addAll(mSequenceInfoColumnIndexes);
		mExportList_Oligo.addAll(mCaptureProbeColumnIndexes);
		boolean canExportWithOligo = allSequencesHaveOligo(selectedSeqInfoList_ForExport);

		if (canExportWithOligo) {
			mExportList_Oligo
					.addAll(exportParams.getColumnIndexes(new Integer(ExportDlg.PRIMER_PARAM)));
		}
		// Error rows carry the sequence columns plus one literal " Error " column.
		ArrayList mExportErrorList = new ArrayList();
		mExportErrorList.addAll(mSequenceInfoColumnIndexes);
		mExportErrorList.add(" Error ");
		// Now mExport List is constructed with the user selected column indexes
		// for
		// both sequences and oligos.
		ArrayList mExportErrorList_wrongNaTag = new ArrayList();
		mExportErrorList_wrongNaTag.addAll(mSequenceInfoColumnIndexes);
		mExportErrorList_wrongNaTag.add(
				" 'Probe " + MSGBundle.getValue("NOT_SEARCHED") + "'");
		List mSearchedSeqIDList = new ArrayList();
		List mErrorSeqIDList = new ArrayList();
		// To get the list of seq_id 's which were not searched
		List mSeqInfo_wrongNaTagList = new ArrayList();
		List mSeqInfo_SeqInfoKey = new ArrayList();

		// Each entry falls into one bucket by its status. SEARCH_STATUS[3] goes to the error IDs.
		// SEARCH_STATUS[0], compared after trimming, goes to the not-searched entries. Any other
		// status goes to the searched IDs.
		for (Iterator i = selectedSeqInfoList_ForExport.iterator(); i.hasNext();) {
			SequenceInfo selectedSequenceInfo = (SequenceInfo) i.next();
			String searchErrorMessage = selectedSequenceInfo.getSearchStatus();

			// The error test compares without trimming, while the not-searched test trims both
			// sides.
			if (searchErrorMessage.equals(CommonConstants.SEARCH_STATUS[3])) {
				mErrorSeqIDList.add(selectedSequenceInfo.getSeqIdInteger());
			} else if (searchErrorMessage.trim().equals(CommonConstants.SEARCH_STATUS[0].trim())) {
				mSeqInfo_wrongNaTagList.add(selectedSequenceInfo);
			} else {
				mSearchedSeqIDList.add(selectedSequenceInfo.getSeqIdInteger());
			}
			// Every entry adds a key of its ID and mutant index joined by "_", whatever its
			// status. For example, 42 and -1 give "42_-1".
			mSeqInfo_SeqInfoKey.add(selectedSequenceInfo.getSeqIdInteger().intValue() + "_"
					+ selectedSequenceInfo.getMutantIndex());
		}
		// A sequence can appear once for each mutant, so its IDs are made unique. The list then
		// takes the HashSet's iteration order, not the selection order.
		HashSet mSearchedSeqIDSet = new HashSet(mSearchedSeqIDList);
		mSearchedSeqIDList.clear();
		mSearchedSeqIDList = new ArrayList(mSearchedSeqIDSet);
		List seqListWithoutMutants = new ArrayList();
		List seqListWithOligos = new ArrayList();
		// Splits the searched IDs into sequences without mutants and sequences with oligos.
		partitionSequences(mSearchedSeqIDList, seqListWithoutMutants,
				seqListWithOligos);
		HashSet mErrorSeqIDSet = new HashSet(mErrorSeqIDList);
		mErrorSeqIDList.clear();
		mErrorSeqIDList = new ArrayList(mErrorSeqIDSet);

		if (mSearchedSeqIDList.size() > 0) {
			// Exports in blocks of 100 IDs: 250 IDs give blocks 0-99, 100-199 and 200-249. The
			// interrupt flag is checked only between blocks.
			int INCR = 100;
			int MAX = mSearchedSeqIDList.size();

			// export the searched sequences in blocks of INCR
			for (int i = 0; i < MAX && !model.isIntrupted(); i += INCR) {
				List seqList = new ArrayList();
				seqList.addAll(mSearchedSeqIDList.subList(i, Math.min(i + INCR, MAX)));

				// Kind 2 means no entry had primers. The query is picked by whether every sequence
				// has an oligo and whether only the best rows are wanted. Each sequence is written
				// once for each mutant index from getMutantIndexes.
				if (searchType == 2) {
					if (canExportWithOligo) {
						// With oligos, best-only uses queryCaptureProbes and the full export uses
						// queryCaptureProbesWithFeature.
						if (isExportAsRowforBest) {
							Iterator seqIter = seqList.iterator();
							// iterate over the sequences
							while (seqIter.hasNext()) {
								int seqID = ((Integer) seqIter.next()).intValue();
								Iterator mutantIter = DataAccess.getSequenceDao()
										.getMutantIndexes(seqID, 2).iterator();

								// iterate over the mutants
								while (mutantIter.hasNext()) {
									int mutantIndex = ((Integer) mutantIter.next()).intValue();
									exportWriter.writeRows(
											DataAccess.getCaptureProbeDao()
													.queryCaptureProbes(mExportList_Oligo, seqID,
															mutantIndex, mutantColumns),
											mutantIndex);
								}
							}
						} else {
							Iterator seqIter = seqList.iterator();
							// iterate over the sequences
							while (seqIter.hasNext()) {
								int seqID = ((Integer) seqIter.next()).intValue();
								Iterator mutantIter = DataAccess.getSequenceDao()
										.getMutantIndexes(seqID, 2).iterator();

								// iterate over the mutants
								while (mutantIter.hasNext()) {
									int mutantIndex = ((Integer) mutantIter.next()).intValue();
									exportWriter.writeRows(
											DataAccess.getCaptureProbeDao()
													.queryCaptureProbesWithFeature(mExportList_Oligo, seqID,
															mutantIndex, mutantColumns),
											mutantIndex);
								}
							}
						}
					} else {
						// Without oligos, best-only uses exportCaptureProbeRowsBySeq and the full
						// export uses exportAllCaptureProbes.
						if (isExportAsRowforBest) {
							Iterator seqIter = seqList.iterator();
							// iterate over the sequences
							while (seqIter.hasNext()) {
								int seqID = ((Integer) seqIter.next()).intValue();
								Iterator mutantIter = DataAccess.getSequenceDao()
										.getMutantIndexes(seqID, 2).iterator();

								// iterate over the mutants
								while (mutantIter.hasNext()) {
									int mutantIndex = ((Integer) mutantIter.next()).intValue();
									exportWriter.writeRows(
											DataAccess.getCaptureProbeDao()
													.exportCaptureProbeRowsBySeq(mExportList_Oligo, seqID,
															mutantIndex, mutantColumns),
											mutantIndex);
								}
							}
						} else {
							Iterator seqIter = seqList.iterator();
							// iterate over the sequences
							while (seqIter.hasNext()) {
								int seqID = ((Integer) seqIter.next()).intValue();
								Iterator mutantIter = DataAccess.getSequenceDao()
										.getMutantIndexes(seqID, 2).iterator();

								// iterate over the mutants
								while (mutantIter.hasNext()) {
									int mutantIndex = ((Integer) mutantIter.next()).intValue();
									exportWriter.writeRows(
											DataAccess.getCaptureProbeDao()
													.exportAllCaptureProbes(mExportList_Oligo, seqID,
															mutantIndex, mutantColumns),
											mutantIndex);
								}
							}
						}
					}
				}

				// A separate if, not an else; the kind values are distinct, so at most one of the
				// two blocks runs for a batch.
				if (searchType == 1
						|| searchType == 3) {
					if (canExportWithOligo) {
						if (isExportAsRowforBest) {
							Iterator seqIter = seqList.iterator();
							// iterate over the sequences
							while (seqIter.hasNext()) {
								int seqID = ((Integer) seqIter.next()).intValue();
								Iterator mutantIter = DataAccess.getSequenceDao()
										.getMutantIndexes(seqID, 2).iterator();

								// iterate over the mutants
								while (mutantIter.hasNext()) {
									int mutantIndex = ((Integer) mutantIter.next()).intValue();
									// Checks for primers per sequence and mutant. With primers the
									// product rows carry the primer columns; without them only
									// flex-tag probe rows are queried, and false is passed as the
									// primer flag.
									boolean primersExists = DataAccess.getProbeProductDao()
											.hasPrimers(-1, seqID, mutantIndex);
									ResultSet mProductRows;
									if (primersExists) {
										mProductRows = DataAccess.getProbeProductDao()
												.getProductRowsWithPrimers(mExportList_Oligo, seqID,
														mutantIndex, isOnlySelected);
									} else {
										// Reached only when primersExists is false.
										mProductRows = DataAccess.getCaptureProbeDao()
												.queryFlexTagProbes(mExportList_Oligo, seqID,
														mutantIndex, mutantColumns, primersExists);
									}
									exportWriter.writeRows(mProductRows, mutantIndex);
								}
							}
						} else {
							Iterator seqIter = seqList.iterator();
							// iterate over the sequences
							while (seqIter.hasNext()) {
								int seqID = ((Integer) seqIter.next()).intValue();
								Iterator mutantIter = DataAccess.getSequenceDao()
										.getMutantIndexes(seqID, 2).iterator();

								// iterate over the mutants
								while (mutantIter.hasNext()) {
									int mutantIndex = ((Integer) mutantIter.next()).intValue();
									exportWriter.writeRows(
											DataAccess.getCaptureProbeDao()
													.queryCaptureProbesWithFeature(mExportList_Oligo, seqID,
															mutantIndex, mutantColumns),
											mutantIndex);
								}
							}
						}
					} else if (isExportAsRowforBest) {
						// Without a pair for every sequence, best-only export still checks each
						// mutant for primers but uses the queries that return no primer columns.
						Iterator seqIter = seqList.iterator();
						// iterate over the sequences
						while (seqIter.hasNext()) {
							int seqID = ((Integer) seqIter.next()).intValue();
							Iterator mutantIter = DataAccess.getSequenceDao()
									.getMutantIndexes(seqID, 2).iterator();

							// iterate over the mutants
							while (mutantIter.hasNext()) {
								int mutantIndex = ((Integer) mutantIter.next()).intValue();
								boolean primersExists = DataAccess.getProbeProductDao()
										.hasPrimers(-1, seqID, mutantIndex);
								ResultSet mProductRows;
								if (primersExists) {
									mProductRows = DataAccess.getProbeProductDao()
											.getProductRows(mExportList_Oligo, seqID, mutantIndex,
													isOnlySelected);
								} else {
									mProductRows = DataAccess.getCaptureProbeDao()
											.exportFlexTagProbeRows(mExportList_Oligo, seqID,
													mutantIndex, mutantColumns, primersExists);
								}
								exportWriter.writeRows(mProductRows, mutantIndex);
							}
						}
					} else {
						// The full export without oligos uses exportAllCaptureProbes, as in the
						// kind 2 branch.
						Iterator seqIter = seqList.iterator();
						// iterate over the sequences
						while (seqIter.hasNext()) {
							int seqID = ((Integer) seqIter.next()).intValue();
							Iterator mutantIter = DataAccess.getSequenceDao()
									.getMutantIndexes(seqID, 2).iterator();

							// iterate over the mutants
							while (mutantIter.hasNext()) {
								int mutantOligoIndex = ((Integer) mutantIter.next()).intValue();
								exportWriter
										.writeRows(DataAccess.getCaptureProbeDao()
												.exportAllCaptureProbes(mExportList_Oligo,
														seqID,
														mutantOligoIndex, mutantColumns),
												mutantOligoIndex);
							}
						}
					}
				}
			}
		}

		// Error sequences are written after all the searched ones, one error row set for each
		// mutant index, using the error column list.
		if (mErrorSeqIDList.size() > 0) // subset of selected seq information
		{
			for (Iterator ie = mErrorSeqIDList.iterator(); ie.hasNext();) {
				int errorSeqID = ((Integer) ie.next()).intValue();
				Iterator mutantIter = DataAccess.getSequenceDao()
						.getMutantIndexes(errorSeqID, 2).iterator();

				// iterate over the mutants
				while (mutantIter.hasNext()) {
					int mutantOligoIndex = ((Integer) mutantIter.next()).intValue();
					exportWriter
							.writeErrorRows(DataAccess.getCaptureProbeDao()
									.exportErrorProbes(mExportErrorList, errorSeqID, mutantOligoIndex, mutantColumns),
									mutantOligoIndex);
				}
			}
		}

		// Entries that were not searched are written last. Each uses its own mutant index, not the
		// index list from getMutantIndexes.
		if (mSeqInfo_wrongNaTagList.size() > 0) // subset of selected seq.
												// information
		{
			SequenceInfo mSequenceInfo;
			int seqID = -1;
			int targetIndex = -1;

			for (Iterator ie = mSeqInfo_wrongNaTagList.iterator(); ie.hasNext();) {
				mSequenceInfo = (SequenceInfo) ie.next();
				seqID = mSequenceInfo.getSeqId();
				// The not-searched list holds SequenceInfo entries, not IDs, so an entry is
				// written once for each selected mutant.
				targetIndex = mSequenceInfo.getMutantIndex();
				exportWriter
						.writeErrorRows(DataAccess.getCaptureProbeDao()
								.exportNotPerformedBySeq(mExportErrorList_wrongNaTag, seqID, targetIndex,
										mutantColumns),
								targetIndex);
			}
		}
		// The keys of every selected entry are written before finish, which must be the last call
		// on the writer.
		exportWriter.writeSeqInfoKeys(mSeqInfo_SeqInfoKey);
		exportWriter.finish();
	}

	/**
	 * This method checks whether every given sequence has a primer for its
	 * capture probe.
	 * 
	 * @param seqInfoList
	 *            List of seqInfo
	 * 
	 * @return boolean
	 */
	public boolean allSequencesHaveOligo(List seqInfoList) {
		// Returns false at the first entry with no selected pair for its mutant index. An empty
		// list returns true.
		int seq_id = -1;

		for (int i = 0; i < seqInfoList.size(); i++) {
			SequenceInfo seqInfo = (SequenceInfo) seqInfoList.get(i);
			seq_id = seqInfo.getSeqId();
			int targetIndex = seqInfo.getMutantIndex();
			int primerId = DataAccess.getCaptureProbeDao().getSelectedPairNoFeature(seq_id, -1,
					targetIndex);

			if (primerId == -1)
				return false;
		}
		return true;
	}

	/**
	 * This method returns the kind of search for the sequences.
	 * 
	 * @param seqInfoList
	 *            List of sequence information
	 * 
	 * @return int
	 */
	public int getSearchKind(List seqInfoList) {
		// Returns 1 when every entry has primers, 2 when none do, and 3 when some do. Kind 2 is
		// also the default when no other case holds.
		int searchType = 2;
		int seqID = -1;
		int globalMutantIndex = -1;
		SequenceInfo oligoInfo = null;
		HashSet mSuccessSeqInfoSet = new HashSet();
		HashSet mErrorSeqInfoSet = new HashSet();

		for (Iterator iter = seqInfoList.iterator(); iter.hasNext();) {
			oligoInfo = (SequenceInfo) iter.next();
			seqID = oligoInfo.getSeqId();
			globalMutantIndex = oligoInfo.getMutantIndex();
			String status = oligoInfo.getSearchStatus();

			// Entries with status SEARCH_STATUS[0] or SEARCH_STATUS[3] count as errors without
			// querying their probes.
			if (status.equals(CommonConstants.SEARCH_STATUS[0])
					|| status.equals(CommonConstants.SEARCH_STATUS[3])) {
				mErrorSeqInfoSet.add(oligoInfo);
				continue;
			}
			// Every feature probe of the entry is checked. One entry can land in both sets, and an
			// entry with no probes lands in neither.
			List probeList = DataAccess.getCaptureProbeDao().getFeatureProbes(-1, -1,
					seqID, globalMutantIndex);
			Iterator iterator = probeList.iterator();

			while (iterator.hasNext()) {
				CaptureProbe probe = (CaptureProbe) iterator.next();
				int stopPos = probe.getStopPos();
				boolean primerExists = DataAccess.getProbeProductDao()
						.hasPrimerForProbe(seqID, globalMutantIndex, stopPos);

				// Any probe with a primer adds its entry to the success set.
				if (primerExists) {
					mSuccessSeqInfoSet.add(oligoInfo);
				} else {
					mErrorSeqInfoSet.add(oligoInfo);
				}
			}
		}

		// Compares set sizes with the list size. Three entries split two and one give kind 3. An
		// empty list gives 0 == 0, so kind 1. An entry in both sets can still give kind 1 when
		// every entry has a success.
		if (mSuccessSeqInfoSet.size() == seqInfoList.size())
			searchType = 1;
		else if (mErrorSeqInfoSet.size() == seqInfoList.size())
			searchType = 2;
		else if (mSuccessSeqInfoSet.size() != 0 && mErrorSeqInfoSet.size() != 0)
			searchType = 3;
		return searchType;
	}

	/**
	 * This method patitions the sequence information.
	 * 
	 * @param mSearchedSeqIDList
	 *            List of sequence IDs
	 * @param seqListWithoutMutants
	 *            receives the sequences without mutant oligos
	 * @param seqListWithOligos
	 *            receives the sequences with oligos
	 */
	public void partitionSequences(List mSearchedSeqIDList, List seqListWithoutMutants,
			List seqListWithOligos) {
		// Sorts each ID by its mutant indexes fetched with mode 2. An ID can go into both output
		// lists.
		for (Iterator i = mSearchedSeqIDList.iterator(); i.hasNext();) {
			Integer seqID = (Integer) i.next();
			List mutantType = DataAccess.getSequenceDao().getMutantIndexes(
					seqID.intValue(), 2);

			// No indexes at all: the ID goes only to the list without mutants.
			if (mutantType.isEmpty()) {
				seqListWithoutMutants.add(seqID);
				continue;
			}

			// only the wild type entry
			if (mutantType.size() == 1 && ((Integer) mutantType.get(0)).intValue() == -1) {
				// A single -1 entry goes to both lists.
				seqListWithoutMutants.add(seqID);
				seqListWithOligos.add(seqID);
				continue;
			}

			// Any other index list means the sequence has mutant entries, so it goes only to the
			// list with oligos.
			seqListWithOligos.add(seqID);
		}
	}
}
