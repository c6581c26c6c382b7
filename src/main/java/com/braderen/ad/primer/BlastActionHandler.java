/*
 * Runs BLAST searches on the sequences selected in the main frame and turns the stored results
 * into table rows, output files and dialogs. The run entry points (runOligoBlast,
 * showBlastSearchDialog, runProjectBlast) read the selection, filter it, show a parameter dialog
 * and then either hand off to worker threads or call runBlastSearch. runBlastSearch builds one
 * list of BlastQuery objects per sequence, with a matching "seqInfoId_moleculeId" key, and runs a
 * BlastSearchTask on its own thread behind a progress dialog. The viewing methods fetch result
 * text by id from DataAccess, join it, wrap XML where needed, write it to one shared output file
 * and open that file. Most methods share one rule: when the multiplexed tab is selected, the first
 * selected set's id and molecule id scope every lookup; otherwise both stay -1.
 */
package com.braderen.ad.primer;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.database.ADSeqModule;
import com.braderen.ad.gui.ADBlastSearchDlg;
import com.braderen.ad.gui.PPTopFrame;
import com.braderen.ad.result.ADResultGenerator;
import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastQuery;
import com.braderen.common.blast.data.ProjectBlastParameter;
import com.braderen.common.blast.db.BlastDbConnection;
import com.braderen.common.blast.db.BlastDbType;
import com.braderen.common.general.data.CommonConstants;
import com.braderen.common.general.data.ProgressModel;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.general.utility.MessageDialog;
import com.braderen.common.general.utility.XmlViewerUtil;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.blast.action.BlastAction;
import com.braderen.oligoproject.blast.action.ProjectBlastTask;
import com.braderen.oligoproject.blast.gui.BlastSearchDialog;
import com.braderen.oligoproject.blast.gui.CrossHomologyDlg;
import com.braderen.oligoproject.blast.gui.ExportXMLResultDlg;
import com.braderen.oligoproject.blast.gui.MicrobCHomologyDlg;
import com.braderen.oligoproject.blast.gui.ProjectBlastDlg;
import com.braderen.oligoproject.blast.gui.ViewMicobialCHThresholdDlg;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.gui.DownLoadPrgDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewLog;
import com.braderen.oligoproject.general.task.BlastSearchTask;
import com.braderen.oligoproject.general.task.InSilicoManagerMode;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.probe.gui.ADProbePanel;
import com.braderen.pp.captureprobe.data.CaptureProbe;
import com.braderen.pp.multiplexing.data.MultiplexSetInfo;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Handles the BLAST actions: BLAST of primer pairs, amplicons, probes and
 * ASPE, project BLAST, viewing and exporting of BLAST results, cross homology
 * and cross hybrid threshold.
 */
public class BlastActionHandler extends BlastAction {

	/**
	 * Set from the dialog's all-probes choice each time the dialog in runOligoBlast is confirmed;
	 * it keeps that value until the next confirmed run.
	 */
	boolean allProbesChecked = false;

	public int blastMode;

	private final int projectBlastAction = 1;

	private final int blastSearchAction = 2;

	/**
	 * BlastAction receives the frame, and the inherited topFrame is then the source of selection,
	 * tabs, table models and the status bar for every method here.
	 */
	public BlastActionHandler(TopFrame frame) {
		super(frame);
	}

	/**
	 * Project BLAST needs at least two selected sequences. On confirmation it collects one
	 * sequence model per selected sequence and clears the message log. It then starts two threads,
	 * one for the progress dialog and one for the task, and returns at once while the work
	 * continues on them.
	 */
	public void runProjectBlast() {
		// Enable only if the Selected size is greater than 1
		if (topFrame.getSelectedSeqInfo().size() <= 1) {

			// Reached for zero or one selected sequence, for example a single selection: the user
			// is told why and nothing runs.
			JOptionPane.showMessageDialog(topFrame,
					ADMSGBundle.getValue("PROJECT_BLAST_BOUNDATION"),
					OligoApp.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);

			return;
		}

		// The value 107 selects this dialog's layout; the two help entries give the basic and
		// advanced help pages.
		ProjectBlastDlg dlg = new ProjectBlastDlg(topFrame,
				ADFileBundle.getValue("PROJECT_BLAST_HELP") + ".htm",
				ADFileBundle.getValue("PROJECT_BLAST_ADV_HELP"), 107);

		// Everything below runs only when showDlg returns 0; any other return leaves the frame
		// unchanged.
		if (dlg.showDlg() == 0) {
			topFrame.getStatusBar().setStatusBarLbl(
					ADMSGBundle.getValue("STATUSBAR_PROJECT_BLAST"));

			// -- view the sequence info tab pane
			topFrame.getSeqInfoTabPane().setSelectedIndex(ColumnIndexes.SEQ_INFO_TAB);

			ProjectBlastParameter blastParameter = dlg.getBlastParameter();

			// create the output folder if it does not exist
			File outZipFolder = new File(System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ FileBundle.getValue("OUT_FILES_FOLDER"));

			// The folder is created only when missing, so repeated runs reuse the same output
			// folder.
			if (!outZipFolder.exists()) {
				outZipFolder.mkdir();
			}

			int blastFor = dlg.getBlastFor();

			// get selected sequences
			List selSeqInfoLst = topFrame.getSelectedSeqInfo();

			// get selected sequence models
			List vProbeModule = new ArrayList();
			topFrame.getApp();
			ADSeqModule seqModule = OligoApp.itsSeqModule;
			// vProbeModule is filled in the same order as selSeqInfoLst, so index i in both lists
			// refers to the same sequence when the task receives them.
			for (int i = 0; i < selSeqInfoLst.size(); i++) {
				vProbeModule.add(seqModule.getSeqModel(((SequenceInfo) selSeqInfoLst.get(i))
						.getSeqInfoId()));
			}

			int blastResultType = 1;
			PDefaultTableModel itsTableModel = topFrame.getSeqManager().getTableModel();

			// Clearing the shared message document first means any log text after the run comes
			// only from this run.
			OligoApp.itsMessageDoc.clear();
			// Performing project blast
			ProjectBlastTask task = new ProjectBlastTask(
					topFrame, itsTableModel, selSeqInfoLst, vProbeModule,
					blastParameter);
			DownLoadPrgDlg dlg1 = new DownLoadPrgDlg(topFrame, task,
					MSGBundle.getValue("PROJECT_BLAST_LOAD_TITLE"));

			// The progress dialog runner gets its own thread and is started before the task
			// thread, so the dialog does not wait behind the work.
			ProjectBlastDialogRunner pb = new ProjectBlastDialogRunner(this, dlg1);
			new Thread(pb).start();

			// now start the work
			ProjectBlastRunner r = new ProjectBlastRunner(this, task);

			// After this the method returns; completion is handled by the runner objects, not by
			// this method.
			new Thread(r).start();
		}

	}

	/**
	 * Always shows the sequence tab, then opens the search dialog with type 100. On confirmation
	 * it stores the dialog's e-value threshold, runs the search on every selected sequence and
	 * shows results per sequence.
	 */
	@Override
	public void showBlastSearchDialog() {
		// Change the selected tab to sequence tabpane
		if (topFrame.getSeqInfoTabPane().getSelectedIndex() != ColumnIndexes.SEQ_INFO_TAB) {
			topFrame.getSeqInfoTabPane().setSelectedIndex(ColumnIndexes.SEQ_INFO_TAB);
		}

		// Show the dialog
		BlastSearchDialog dlg = new BlastSearchDialog(topFrame,
				ADFileBundle.getValue("BLAST_Search_Parameters") + ".htm",
				ADFileBundle.getValue("BLAST_ADV_HELP_INDEX"),
				ADFileBundle.getValue("BLAST_LOCAL_HELP_FILE"),
				ADFileBundle.getValue("BLAST_LOCAL_GENOME_HELP_FILE"),
				100, false);

		if (dlg.showDlg() == 0) {
			BlastParameter blastParameter = dlg.getBlastParameter();

			// The threshold is read from the advanced parameters before the search starts, so it
			// is already stored when results are produced.
			double eValue = dlg.getBlastSelectionModel().getAdvParam()
					.getThrshldEVal();
			int blastFor = dlg.getBlastFor();
			this.applyEValueThreshold(eValue, blastFor);

			// The dialog's blastFor value becomes runBlastSearch's blastMode; 100 takes the
			// project-expect branch there, and all other values take the per-oligo branches.
			runBlastSearch(blastParameter, blastFor, topFrame.getSelectedSeqInfo());
			topFrame.showResultsPerSeq();
		}

	}

	/**
	 * Writes the threshold once per selected sequence, but only when blastFor is 100. For example,
	 * three selected sequences with blastFor 100 give three updateThreshold calls, each with
	 * eValue and flag 0; any other blastFor walks the list and writes nothing.
	 */
	private void applyEValueThreshold(double eValue, int blastFor) {
		int index = 0;
		int seqInfoId = 0;
		for (index = 0; index < topFrame.getSelectedSeqInfo().size(); index++) {
			seqInfoId = ((SequenceInfo) topFrame.getSelectedSeqInfo().get(index)).getSeqInfoId();
			if (blastFor == 100) {
				DataAccess.getBlastSettingsDao().updateThreshold(seqInfoId, eValue, 0);
			}
		}
	}

	/**
	 * Picks the sequences first. On the multiplexed tab it uses the set's sequences and result tab
	 * 0; otherwise it shows the sequence tab, picks a result tab by action and asks the frame for
	 * sequences matching a status code. It then filters them, reports when none remain, and
	 * otherwise shows the parameter dialog and runs the search on the filtered list.
	 */
	@Override
	public void runOligoBlast(int actionType) {

		List selSeqInfo = null;
		// Before Blast, reset the result panel
		if (topFrame.getSeqInfoTabPane().getSelectedIndex() == topFrame.getSeqInfoTabPane()
				.indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))) {
			selSeqInfo = ((PPTopFrame) topFrame).getSetSeqInfo();
			topFrame.setSelectedResultTab(0);
		} else {

			topFrame.getSeqInfoTabPane().setSelectedIndex(ColumnIndexes.SEQ_INFO_TAB);

			// Actions 101 and 102 show the primer result tab, actions 103, 109 and 110 show the
			// probe result tab, and any other action leaves the current tab.
			switch (actionType) {
				case 101:
				case 102:
					topFrame.setSelectedResultTab(ColumnIndexes.PRIMER_RESULT_TAB);
					break;

				case 103:
				case 109:
				case 110:
					topFrame.setSelectedResultTab(ColumnIndexes.PROBE_RESULT_TAB);
					break;

				default:
					break;
			}

			// These status codes (1 for 101/102, 2 for 103/109/110, 7 for 108) are the same codes
			// runBlastSearch later uses as searchType; any other action keeps -1.
			int status = -1;

			if (actionType == 103 || actionType == 110 || actionType == 109) {
				status = 2;
			} else if (actionType == 102 || actionType == 101) {
				status = 1;
			} else if (actionType == 108) {
				status = 7;
			}

			selSeqInfo = topFrame.getSelectedSeqInfo_ForUsedMutants(status);
		}

		// Only sequences that pass the per-action checks in filterBlastCandidates go forward; the
		// rest of the selection is dropped silently.
		List unBlastedSeqInfo = filterBlastCandidates(selSeqInfo, actionType);

		// An empty candidate list ends the action with an information message and no dialog; the
		// message part in temp is chosen by action.
		if (unBlastedSeqInfo.isEmpty()) {
			// depending upon mode, get primer or probe message
			String resString = "";
			String temp = "";
			switch (actionType) {

				case 101:
					resString = ADMSGBundle.getValue("BLAST_MESSAGE_AMPLICON");
					temp = ADMSGBundle.getValue("BLAST_MESSAGE_PRIMERSEARCH");
					break;

				case 102:
					resString = ADMSGBundle.getValue("BLAST_MESSAGE_PRIMER");
					temp = ADMSGBundle.getValue("BLAST_MESSAGE_PRIMERSEARCH");
					break;

				case 103:
					resString = ADMSGBundle.getValue("BLAST_MESSAGE_PROBE");
					temp = ADMSGBundle.getValue("BLAST_MESSAGE_PROBESEARCH");
					break;

				case 108:
					resString = ADMSGBundle.getValue("BLAST_MESSAGE_ASPE");
					temp = ADMSGBundle.getValue("BLAST_MESSAGE_ASPESEARCH");
					break;

				case 109:
					resString = ADMSGBundle.getValue("BLAST_MESSAGE_AMP_PRIMER");
					temp = ADMSGBundle.getValue("BLAST_MESSAGE_AMPPRIMERSEARCH");
					break;

				case 110:
					resString = ADMSGBundle.getValue("BLAST_MESSAGE_CP_AMP");
					temp = ADMSGBundle.getValue("BLAST_MESSAGE_AMPPRIMERSEARCH");
					break;

				default:
					break;
			}

			// The message is built from three bundle parts, with the action-specific text in the
			// middle, for example BLAST_MESSAGE_1, then the primer search text, then
			// BLAST_MESSAGE_3.
			String message = ADMSGBundle.getValue("BLAST_MESSAGE_1") + " " + temp + " "
					+ ADMSGBundle.getValue("BLAST_MESSAGE_3");

			// Actions 109 and 110 replace the composed text with one fixed error message.
			if (actionType == 110 || actionType == 109) {
				message = ADMSGBundle.getValue("BLAST_ERR_MESSAGE_CP_PPAIR_AMP");
			}

			JOptionPane.showMessageDialog(topFrame, message, OligoApp.APP_TITLE,
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		String genericMsg = "";
		genericMsg = ADMenuBundle.getValue("BLAST_OLIGO_DLG_TITLE");

		// depending upon mode, get particular dialog type
		int type = 0;
		// The dialog type equals actionType for the six known actions; any other action opens the
		// dialog with type 0.
		switch (actionType) {
			case 101:
				type = 101;
				break;
			case 102:
				type = 102;
				break;
			case 103:
				type = 103;
				break;
			case 108:
				type = 108;
				break;
			case 109:
				type = 109;
				break;
			case 110:
				type = 110;
				break;
			default:
				break;
		}

		// Show the dialog
		ADBlastSearchDlg dlg = new ADBlastSearchDlg(topFrame,
				ADFileBundle.getValue("BLAST_Search_Parameters") + ".htm",
				ADFileBundle.getValue("BLAST_ADV_HELP_INDEX"),
				ADFileBundle.getValue("BLAST_LOCAL_HELP_FILE"),
				ADFileBundle.getValue("BLAST_LOCAL_GENOME_HELP_FILE"), type, false);

		// The dialog's values are read only after a 0 return, which is the same rule as in the
		// other entry points.
		if (dlg.showDlg() == 0) {
			this.allProbesChecked = dlg.isAllProbesChecked();
			BlastParameter blastParameter = dlg.getBlastParameter();

			File outZipFolder = new File(System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ FileBundle.getValue("OUT_FILES_FOLDER"));

			if (!outZipFolder.exists()) {
				outZipFolder.mkdir();
			}

			// The filtered list, not the raw selection, is searched.
			runBlastSearch(blastParameter, actionType, unBlastedSeqInfo);

			topFrame.showResultsPerSeq();
		}

	}

	/**
	 * Fills the inherited result table for the first selected sequence. On the multiplexed tab the
	 * first selected set sequence and set info are used instead, and they add the set id and
	 * molecule id to the query. An empty selection makes get(0) throw.
	 */
	@Override
	public void showSearchResults() {

		int status = 0;
		int from = 3;
		int to = 0;

		int temp = -1;
		int molecule_id = -1;

		SequenceInfo selSeqInfo = null;

		if (((PPTopFrame) topFrame).getSeqInfoTabPane().getSelectedIndex() == topFrame
				.getSeqInfoTabPane().indexOfTab(
						MenuBundle.getValue("MULTIPLEXED_TAB"))) {

			selSeqInfo = (SequenceInfo) ((PPTopFrame) topFrame)
					.getSelectedSetSeqInfo().get(0);
			MultiplexSetInfo selSetInfo = (MultiplexSetInfo) ((PPTopFrame) topFrame)
					.getSelectedSetInfo().get(0);
			temp = selSetInfo.getSetInfoId();
			molecule_id = selSetInfo.getMoleculeId();
		} else {
			// The selected sequence
			selSeqInfo = (SequenceInfo) topFrame.getSelectedSeqInfo().get(0);
		}

		String info = "";
		Vector outputInfo = new Vector();

		// The sequence id serves both as the DAO key and as the input for building the result-id
		// array.
		int index = selSeqInfo.getSeqInfoId();

		// The rows depend on the app mode as well as on the ids; the array from
		// getSearchResultIdsByMode tells the DAO which results to include.
		outputInfo = DataAccess.getBlastResultDao().getResultTable(
				index, temp, molecule_id,
				topFrame.getApp().getAppMode(), getSearchResultIdsByMode(index));

		((PDefaultTableModel) resultTableModel).setModel(outputInfo);
	}

	/**
	 * Same flow as showSearchResults, but the DAO query also receives the given type, and the id
	 * array comes from getDetailIds for that type.
	 */
	@Override
	public void showSearchResultsForType(int type) {

		int status = 0;
		int from = 3;
		int to = 0;

		int temp = -1;
		int molecule_id = -1;

		SequenceInfo selSeqInfo = null;

		if (((PPTopFrame) topFrame).getSeqInfoTabPane().getSelectedIndex() == topFrame
				.getSeqInfoTabPane().indexOfTab(
						MenuBundle.getValue("MULTIPLEXED_TAB"))) {

			selSeqInfo = (SequenceInfo) ((PPTopFrame) topFrame).getSelectedSetSeqInfo()
					.get(0);
			MultiplexSetInfo selSetInfo = (MultiplexSetInfo) ((PPTopFrame) topFrame)
					.getSelectedSetInfo().get(0);
			temp = selSetInfo.getSetInfoId();
			molecule_id = selSetInfo.getMoleculeId();
		} else {
			// The selected sequence
			selSeqInfo = (SequenceInfo) topFrame.getSelectedSeqInfo().get(0);
		}

		String info = "";

		Vector outputInfo = new Vector();

		int probeId = selSeqInfo.getSeqInfoId();

		// The same probeId and type feed both the DAO query and getDetailIds, so the rows and the
		// id array describe the same feature.
		outputInfo = DataAccess.getBlastResultDao().getResultTableForType(
				probeId, temp, type, molecule_id,
				topFrame.getApp().getAppMode(), getDetailIds(probeId, type));

		((PDefaultTableModel) resultTableModel).setModel(outputInfo);

	}

	// Total result count, captureProbepack result count and overlapping info
	// between probes
	public int[] getSearchResultIdsByMode(int probeId) {

		// Builds an array with two fixed slots and then the hit ids. For example, with hit ids [5,
		// 8], a primer pair number of 3 and a capture probe id of 7, it returns {3, 7, 5, 8}.
		// Outside the multiplexed tab, the set id and molecule id stay -1 and the first slot holds
		// the amplicon id instead.
		int temp = -1;
		int molecule_id = -1;
		// If in active multiplexing
		if (topFrame.getSeqInfoTabPane().getSelectedIndex() == topFrame.getSeqInfoTabPane()
				.indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))) {

			MultiplexSetInfo selSetInfo = (MultiplexSetInfo) ((PPTopFrame) topFrame)
					.getSelectedSetInfo().get(0);

			temp = selSetInfo.getSetInfoId();
			molecule_id = selSetInfo.getMoleculeId();
		}

		int mp_result = -1;
		int captureProbepack_result = -1;
		int mapResultId = -1;

		// Get multiplex result
		// if in active multiplexing mode
		if (topFrame.getSeqInfoTabPane().getSelectedIndex() == topFrame.getSeqInfoTabPane()
				.indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))) {

			// On the multiplexed tab the first slot is the set-scoped primer pair number;
			// otherwise it is the sequence's amplicon id.
			mp_result = getMultiplexCount(probeId, temp, molecule_id);
		} else {
			// if in single probe/amplicon mode
			mp_result = getProbeCount(probeId);
		}

		// get captureprobe packs result
		captureProbepack_result = getCaptureProbeResult(probeId, temp,
				molecule_id);
		// get overlapped result
		List mapResultIds = getHitList(probeId, temp, molecule_id);

		// The array length is the hit count plus two, so with no hits the result is just the two
		// fixed slots.
		int resultCounts[] = new int[mapResultIds.size() + 2];
		resultCounts[0] = mp_result;
		resultCounts[1] = captureProbepack_result;

		for (int i = 0; i < mapResultIds.size(); i++) {

			mapResultId = ((Integer) mapResultIds.get(i)).intValue();
			resultCounts[i + 2] = mapResultId;
		}

		return resultCounts;
	}

	// Total result count, captureProbepack result count and overlapping info
	// between probes
	public int[] getDetailIds(int probeId, int action) {

		// Same layout as getSearchResultIdsByMode, but each lookup also receives the action, so
		// the ids are limited to that feature. For example, hits [4] give {first, capture, 4}.
		int temp = -1;
		int molecule_id = -1;
		// If in active multiplexing
		if (topFrame.getSeqInfoTabPane().getSelectedIndex() == topFrame.getSeqInfoTabPane()
				.indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))) {

			MultiplexSetInfo selSetInfo = (MultiplexSetInfo) ((PPTopFrame) topFrame)
					.getSelectedSetInfo().get(0);

			temp = selSetInfo.getSetInfoId();
			molecule_id = selSetInfo.getMoleculeId();
		}

		int mp_result = -1;
		int captureProbepack_result = -1;
		int mapResultId = -1;

		// Get multiplex result
		// if in active multiplexing mode
		if (topFrame.getSeqInfoTabPane().getSelectedIndex() == topFrame.getSeqInfoTabPane()
				.indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))) {

			// The action narrows the primer pair lookup to one feature on the multiplexed tab;
			// outside it, getSingleCount gives the amplicon id for that action.
			mp_result = getMultiplexCountWithSet(probeId, action, temp,
					molecule_id);
		} else {
			// if in single probe/amplicon mode
			mp_result = getSingleCount(probeId, action);
		}

		// get captureprobe packs result
		captureProbepack_result = getCaptureProbeResultWithSet(probeId, temp,
				molecule_id, action);

		// get overlapped result
		List mapResultIds = getHitListWithSet(probeId, action, temp,
				molecule_id);

		int resultCounts[] = new int[mapResultIds.size() + 2];
		resultCounts[0] = mp_result;
		resultCounts[1] = captureProbepack_result;

		for (int i = 0; i < mapResultIds.size(); i++) {

			mapResultId = ((Integer) mapResultIds.get(i)).intValue();
			resultCounts[i + 2] = mapResultId;
		}

		return resultCounts;
	}

	/**
	 * The body is empty, so calling it changes no state.
	 */
	public void clearBlastState() {
	}

	/**
	 * Sets up the XML export dialog and, on YES, starts an XmlExportThread with a progress model
	 * counting 0 up to the number of selected sequences. Afterwards it shows the log if the export
	 * wrote any messages. Exceptions are printed, not raised.
	 */
	@Override
	public void exportXmlResults(int blastMode) {

		// The sequence tab is shown unless the module type is 10 or the mode is 103.
		if (OligoApp.itsSeqModule.getModuleType() != 10 && blastMode != 103) {
			topFrame.getSeqInfoTabPane().setSelectedIndex(ColumnIndexes.SEQ_INFO_TAB);
		}

		String helpFile = ADFileBundle.getValue("XML_BLAST_RESULT_TAG");

		ExportXMLResultDlg dlg = new ExportXMLResultDlg(topFrame, helpFile);

		// Only mode 1 gets the project title; every other mode shares the generic title.
		if (blastMode == 1) {
			dlg.setTitle("Export Project BLAST Results in XML");
		} else {
			dlg.setTitle("Export BLAST Results in XML");
		}

		boolean isMultiplexTab = false;

		// if active multiplex
		if (topFrame.getApp().getAppMode() == 9
				&& topFrame.getSeqInfoTabPane().getSelectedIndex() == ColumnIndexes.MULTIPLEX_SET_TAB) {

			isMultiplexTab = true;
		}

		// The first argument is true only for mode 103 outside the multiplex tab.
		if (blastMode == 103 && !isMultiplexTab) {
			dlg.UpdateRBtn(true, blastMode);
		} else {
			dlg.UpdateRBtn(false, blastMode);
		}

		String filePath = "";

		final boolean multiplexB = isMultiplexTab;

		final int action = blastMode;

		// get selected sequence info
		final List seqInfo = topFrame.getSelectedSeqInfo();

		int result = dlg.showDlg();
		filePath = dlg.getOutputFile();

		// Starts empty and is handed to the export thread together with the output path.
		final List zipFileNameLst = new ArrayList();

		if (result == JOptionPane.YES_OPTION) {

			boolean allMatch = dlg.getParams().getAllRBtnStatus();

			final ProgressModel pModel = new ProgressModel(0, seqInfo.size());

			ProgressDlg progressDlg = new ProgressDlg(topFrame, pModel,
					ADMenuBundle.getValue("EXPORT_XML_BLAST_TITLE"), true);

			try {
				// clear output log
				OligoApp.itsMessageDoc.clear();
				Object file = null;

				if (!topFrame.getSelectedSeqInfo().isEmpty()) {

					// The thread is started before the progress dialog is shown, so the dialog
					// tracks a task that is already running.
					Thread t = new XmlExportThread(this, pModel,
							zipFileNameLst, action, allMatch, multiplexB,
							filePath);

					t.start();
					progressDlg.showDlg();

					// if message occurred, show the log dialog
					if (OligoApp.itsMessageDoc.getLength() != 0) {
						ViewLog viewLog = new ViewLog(topFrame);
						viewLog.showLog(false);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Appends the suffix of the blast mode to the file path. The part after the
	 * last '-' is cut off and, depending on the module, reused in the suffix.
	 */
	public StringBuffer appendOutputSuffix(StringBuffer filePath,
			int blastMode) {
		// When the path has no '-' after index 0, fPath is the caller's own buffer, so the suffix
		// is appended to it in place; otherwise a new buffer is returned.
		StringBuffer fPath = filePath;
		String PPtag = "";

		// Only the last '-' splits the path. For example, "out-PP3" gives base "out" and tag
		// "PP3", and "a-b-PR2" gives base "a-b" and tag "PR2".
		int loc = new String(filePath).lastIndexOf("-");

		// A '-' at index 0 is not treated as a separator, so the whole path keeps its text and the
		// tag stays empty.
		if (loc > 0) {
			fPath = new StringBuffer(filePath.substring(0, loc));
			PPtag = filePath.substring(loc + 1, filePath.length());
		}

		int moduleType = OligoApp.itsSeqModule.getModuleType();

		// Module 2 drops the tag entirely. For example, "run-x" in mode 101 gives "run_Amplicon".
		if (moduleType == 2) {
			switch (blastMode) {
				case 1:
					fPath.append("_ProjectBLAST");
					break;

				case 101:
					fPath.append("_Amplicon");
					break;

				case 102:
					fPath.append("_PP");
					break;

				case 103:
					fPath.append("_PR");
					break;

				default:
					break;
			}

		}

		else if (moduleType == 9) {

			// Module 9 keeps what follows "PP" in the tag. For example, "out-PP3" in mode 102
			// gives "out_PP3".
			if (PPtag.indexOf("PP") != -1) // if PP values exist
			{
				PPtag = PPtag.substring(PPtag.indexOf("PP") + 2, PPtag.length());
			}

			switch (blastMode) {
				case 0:
					fPath.append("_Subsequence" + PPtag);
					break;

				case 101:
					fPath.append("_Amplicon" + PPtag);
					break;

				case 102:
					fPath.append("_PP" + PPtag);
					break;

				case 103:
					fPath.append("_PR" + PPtag);
					break;

				default:
					break;
			}

		}

		else if (moduleType == 7) {

			// Module 7 keeps what follows "PR". For example, "run-PR2" in mode 103 gives
			// "run_PR2".
			if (PPtag.indexOf("PR") != -1) {
				PPtag = PPtag.substring(PPtag.indexOf("PR") + 2, PPtag.length());
			}

			switch (blastMode) {
				case 0:
					fPath.append("_Fragment" + PPtag);
					break;

				case 101:
					fPath.append("_Amplicon" + PPtag);
					break;

				case 102:
					fPath.append("_PP" + PPtag);
					break;

				case 103:
					fPath.append("_PR" + PPtag);
					break;

				default:
					break;
			}

		}

		else if (moduleType == 10) {
			// Module 10 keeps what precedes "BP". For example, "x-12BP" in mode 103 gives
			// "x_BP12", while mode 1 always appends "_ProjectBLAST" with no tag.
			if (PPtag.indexOf("BP") != -1) // if BP value exists
			{
				PPtag = PPtag.substring(0, PPtag.indexOf("BP"));
			}
			switch (blastMode) {
				case 1:
					fPath.append("_ProjectBLAST");
					break;

				case 101:
					fPath.append("_Amplicon" + PPtag);
					break;

				case 102:
					fPath.append("_PP" + PPtag);
					break;

				case 103:
					fPath.append("_BP" + PPtag);
					break;

				default:
					break;
			}

		}

		// For any other module, or an unlisted mode, only the split is applied, so "out-PP3" comes
		// back as "out".
		return fPath;
	}

	/**
	 * Delegates straight to the search result DAO; the sequence id and blast type are passed
	 * through unchanged.
	 */
	public int getBlastResultCount(int seqInfoId, int blast_type) {

		int result = 0;
		result = DataAccess.getSearchResultDao().getBlastResultCount(seqInfoId, blast_type);
		return result;
	}

	/**
	 * Runs the BLAST search for the given sequences with the given parameters
	 * and, unless cancelled or failed, shows the results.
	 */
	protected void runBlastSearch(BlastParameter blastParameter,
			int blastMode, List selSeqInfo) {

		int fileFormat = 0;

		// search types 2 and 6 run without an internet connection
		if ((blastParameter.getSearchType() != 2)
				&& (blastParameter.getSearchType() != 6)
				&& (!InternetSettingMng.getISettingMgr().verifyConnection())) {
			// Search types 2 and 6 skip the connection check. Any other type stops here, before
			// the status bar changes, when the check fails.
			return;
		}

		// return if any selected parameters are empty
		if (selSeqInfo.isEmpty()) {
			// An empty list returns before any status, thread or dialog is touched.
			return;
		}

		// status bar message for blast search
		topFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("BLAST_RESULT"));

		// Set Minimum threadcount for WB blast
		OligoApp.MIN_THREAD = 1;

		// Creation of blast Vector
		List blastVector = new ArrayList();

		String names[] = new String[selSeqInfo.size()];

		// Vector to hold the key values of the filenames generated for each
		// sequence
		List keysLst = new ArrayList();

		// On the multiplexed tab every query carries the set id and molecule id; elsewhere they
		// stay -1.
		int molecule_id = -1;
		int temp = -1;
		// if in active setting multiplex
		if (topFrame.getSeqInfoTabPane().getSelectedIndex() == topFrame.getSeqInfoTabPane()
				.indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))) {

			MultiplexSetInfo selSetInfo = (MultiplexSetInfo) ((PPTopFrame) topFrame)
					.getSelectedSetInfo().get(0);

			molecule_id = selSetInfo.getMoleculeId();
			temp = selSetInfo.getSetInfoId();
		}

		SequenceInfo pSeqInfoVector;
		// Each pass adds one inner list to blastVector and one key to keysLst. This keeps the two
		// lists aligned by index for ADResultGenerator, even when an inner list ends up empty.
		for (int count = 0; count < selSeqInfo.size(); ++count) {
			List blastVec = new ArrayList();

			// Getting the selected sequences from the selected sequence vector
			pSeqInfoVector = (SequenceInfo) selSeqInfo.get(count);
			// get sequence names used for in silico result filenames
			names[count] = pSeqInfoVector.getSeqName();

			int setInfoId = -1;
			int seqInfoId = pSeqInfoVector.getSeqInfoId();
			int mode = pSeqInfoVector.getMoleculeId();
			int searchType = -1;

			// Get selected molecule/Probe type
			if (blastMode == 102 || blastMode == 101) {
				searchType = 1;
			} else if (blastMode == 103 || blastMode == 110 || blastMode == 109) {
				searchType = 2;
			} else if (blastMode == 108) {
				searchType = 7;
			}

			// Modes 101 and 102 give one query built on an amplicon or primer pair id. Mode 103
			// gives one query per hit id, and mode 108 one per ASPE id. Modes 109 and 110 give one
			// query built on the first capture probe id. In every branch the sequence's molecule
			// id fills the action argument of the lookups.
			if (blastMode != 100) {

				if (blastMode == 102 || blastMode == 101) {
					int ampliconId;
					if (topFrame.getSeqInfoTabPane().getSelectedIndex() == topFrame
							.getSeqInfoTabPane().indexOfTab(
									MenuBundle.getValue("MULTIPLEXED_TAB"))) {
						ampliconId = getMultiplexCountWithSet(seqInfoId, mode,
								temp, molecule_id);
					} else {
						ampliconId = getSingleCount(seqInfoId, mode);
					}

					blastVec.add(new BlastQuery(
							blastParameter.getGenomeType(),
							blastParameter.getSearchType(),
							pSeqInfoVector.getSequence(), blastMode, ampliconId,
							mode, topFrame.getApp().getAppMode(),
							temp, molecule_id));

				} else if (blastMode == 103) {

					// get list of probes to blast
					List probeList = getHitListWithSet(seqInfoId, mode, temp,
							molecule_id);

					// With no hit ids the inner list stays empty, but it and its key are still
					// added below.
					for (int i = 0; i < probeList.size(); i++) {
						int probeNo = ((Integer) probeList.get(i)).intValue();
						blastVec.add(new BlastQuery(
								blastParameter.getGenomeType(),
								blastParameter.getSearchType(),
								pSeqInfoVector.getSequence(), blastMode,
								probeNo, mode, topFrame.getApp().getAppMode(),
								temp, molecule_id));
					}

				} else if (blastMode == 108) {

					// get list of ASPE ids to blast
					List probeList = getCaptureProbeListWithSet(seqInfoId,
							mode, temp, molecule_id);

					for (int i = 0; i < probeList.size(); i++) {
						int probeNo = ((Integer) probeList.get(i)).intValue();
						blastVec.add(new BlastQuery(
								blastParameter.getGenomeType(),
								blastParameter.getSearchType(),
								pSeqInfoVector.getSequence(), blastMode,
								probeNo, mode, topFrame.getApp().getAppMode(),
								temp, molecule_id));
					}

				} else if (blastMode == 109) {
					int capId = getCaptureProbeResultWithSet(seqInfoId, temp,
							molecule_id, mode);

					blastVec.add(new BlastQuery(
							blastParameter.getGenomeType(),
							blastParameter.getSearchType(),
							pSeqInfoVector.getSequence(), blastMode, capId, mode,
							topFrame.getApp().getAppMode(), temp, molecule_id));
				} else if (blastMode == 110) {

					int capId = getCaptureProbeResultWithSet(seqInfoId, temp,
							molecule_id, mode);

					blastVec.add(new BlastQuery(
							blastParameter.getGenomeType(),
							blastParameter.getSearchType(),
							pSeqInfoVector.getSequence(), blastMode, capId, mode,
							topFrame.getApp().getAppMode(), temp, molecule_id));
				}
				// The key joins sequence id and molecule id. For example, sequence 42 with
				// molecule 3 gives "42_3".
				blastVector.add(blastVec);

				// Filling out key vector
				keysLst.add(seqInfoId + "_" + mode);

			} else {
				// The stored project expect value goes into the query; with several rows the last
				// one wins, and with none or a failed parse it stays 0.0. The query uses a
				// separate constructor that takes setInfoId, which is always -1 here.
				double projectExpectValue = 0.0;
				ResultSet rs = null;
				try {
					rs = DataAccess.getBlastSettingsDao().getProjectExpect(
							seqInfoId, 0);
					while (rs.next()) {
						projectExpectValue = Double.valueOf(rs.getString("PROJECTEXPECT"))
								.doubleValue();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (rs != null) {
						try {
							rs.close();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				}

				blastVec.add(new BlastQuery(
						blastParameter.getGenomeType(),
						blastParameter.getSearchType(),
						pSeqInfoVector.getSequence(), blastMode, setInfoId,
						topFrame.getApp().getAppMode(), 0.0F, projectExpectValue));
				blastVector.add(blastVec);

				// Filling out key vector
				keysLst.add(seqInfoId + "_" + mode);
			}

		}

		// Only XML output makes sure the output folder exists here; HTML output does not create it
		// at this point.
		if (blastParameter.getOutputFormat().equals("HTML")) {
			fileFormat = 0;
		} else if (blastParameter.getOutputFormat().equals("XML")) {
			fileFormat = 1;

			// create the output folder if it does not exist
			File outZipFolder = new File(System.getProperty("user.dir")
					+ System.getProperty("file.separator")
					+ FileBundle.getValue("OUT_FILES_FOLDER"));

			if (!outZipFolder.exists()) {
				outZipFolder.mkdir();
			}

		}

		// Constructor for the result generation
		ADResultGenerator pAddResGen = new ADResultGenerator(
				topFrame, keysLst, blastVector);

		boolean singleSearch = true;
		boolean emptyThread = true;
		int inSilicoMode[] = new int[1];

		PDefaultTableModel itsTableModel = topFrame.getSeqManager().getTableModel();

		// For search type 6 the default BLAST database connection is reset both before and after
		// the run; a failed reset is printed and the run goes on.
		if (blastParameter.getSearchType() == 6) {
			try {
				BlastDbConnection.reset(BlastDbType.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// create blast and export out files
		BlastSearchTask blastSearch = new BlastSearchTask(
				selSeqInfo, blastParameter, itsTableModel,
				pAddResGen);

		int dResult = 0;
		boolean threadExecution = true;

		// Each pass runs the current task on a new thread at priority 4 and shows its progress
		// dialog. If the log dialog returns 0, a new task is built from the finished task's run
		// mode and the loop repeats. Any other outcome ends the loop.
		do {
			Thread runnableObj = new Thread(blastSearch);
			// Priority 4 is one below Thread.NORM_PRIORITY.
			runnableObj.setPriority(4);
			runnableObj.start();

			DownLoadPrgDlg dlg = new DownLoadPrgDlg(topFrame, blastSearch, MSGBundle
					.getValue("BLAST_LOAD_TITLE"));

			dResult = dlg.showDownLoadPrgDlg();

			// show the error message if an error occurred
			if (blastSearch.hasError()) {
				// Errors are reported on every pass, including reruns.
				MessageDialog.showDlg(blastSearch.getErrorMessage());
			}

			threadExecution = true;
			if (blastSearch.hasLog()) {

				// log dlg
				ViewLog viewLog = new ViewLog(topFrame);
				int status = viewLog.showLog(true);

				// run the search again if chosen in the log dialog
				if (status == 0) {

					// get the runnable mode
					InSilicoManagerMode mode = blastSearch.getRunMode();
					// The rerun task is built from the run mode, the sequences and the table model
					// only, not from the parameter object or the result generator.
					blastSearch = new BlastSearchTask(
							mode, selSeqInfo, itsTableModel);

					threadExecution = false;
				}
			}
			// The log is cleared after each pass, so a rerun's log shows only its own messages.
			OligoApp.itsMessageDoc.clear();

		} while (threadExecution == false);

		if (blastParameter.getSearchType() == 6) {
			try {
				BlastDbConnection.reset(BlastDbType.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// view result, if not cancelled
		if ((dResult != JOptionPane.CANCEL_OPTION)
				&& blastParameter.isResultLaunch() && !blastSearch.hasError()) {

			// if blast parameter has been set to html in parameter dialog
			if (blastParameter.getOutputFormat().equals("HTML")) {
				fileFormat = 0;
			}
			// if blast parameter has been set to xml in parameter dialog
			else if (blastParameter.getOutputFormat().equals("XML")) {
				fileFormat = 1;
			}

			// Results are opened only when the dialog was not cancelled, the parameters ask for a
			// launch, and the last task run has no error.
			viewBlastResult(blastMode);
		}
		// Update the panel
		topFrame.scrollRectVisible();

		// status bar message for ready
		topFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));

	}

	/**
	 * Opens the cross homology dialog directly.
	 */
	public void runCrossHomology() {
		showCrossHomologyDialog();
	}

	/**
	 * Opens the cross hybrid threshold dialog directly.
	 */
	public void runCrossHybridThreshold() {
		showCrossHybridThresholdDialog();
	}

	/**
	 * Works on the first selected sequence only. It loads its cross homology list with flag 1,
	 * shows the threshold dialog and, on a 0 return, writes back the same list object that was
	 * given to the dialog. Any exception is printed and ends the method.
	 */
	private void showCrossHybridThresholdDialog() {

		try {
			List selSeqInfo = topFrame.getSelectedSeqInfo();
			// return if no selected sequences is there
			if (selSeqInfo.isEmpty()) {
				return;
			}

			List geneNames = null;
			SequenceInfo pSeqInfo = (SequenceInfo) selSeqInfo.get(0);
			int geneNameId = pSeqInfo.getSeqInfoId();

			// get cross homology info
			geneNames = DataAccess.getBlastResultDao().getCrossHomologyList(
					geneNameId, 1);

			// Display the cross hybrid threshold dialog
			ViewMicobialCHThresholdDlg chDlg = new ViewMicobialCHThresholdDlg(topFrame,
					geneNames, ADFileBundle.getValue("CROSS_HYBRID_HELP") + ".htm");
			chDlg.setBlastDetailAction(topFrame.getBlastResultAction());
			int result = chDlg.showDlg();

			// if ok button selected
			if (result == 0) {
				// update
				DataAccess.getBlastResultDao().updateCrossHomology(
						geneNameId, geneNames, 1);
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Takes the first sequence from the set selection on the multiplexed tab, or from the main
	 * selection otherwise. It reads its project expect value and chooses the dialog by genome
	 * type. Type 2 stores the homology list; other types store the checked flags. Both store the
	 * dialog's threshold.
	 */
	private void showCrossHomologyDialog() {

		List selSeqInfo = null;

		// if active multiplex
		if (((PPTopFrame) topFrame).getSeqInfoTabPane().getSelectedIndex() == topFrame
				.getSeqInfoTabPane().indexOfTab(
						MenuBundle.getValue("MULTIPLEXED_TAB"))) {

			selSeqInfo = ((PPTopFrame) topFrame).getSelectedSetSeqInfo();
		} else {
			selSeqInfo = topFrame.getSelectedSeqInfo();
		}

		// return if no selected sequences is there
		if (selSeqInfo.isEmpty()) {
			return;
		}

		List geneNames = null;
		SequenceInfo pSeqInfo = (SequenceInfo) selSeqInfo.get(0);
		int geneNameId = pSeqInfo.getSeqInfoId();
		double projectExpectValue = 0;

		ResultSet rs = null;
		// A failed read is printed and the value stays 0, so the dialog still opens; with several
		// rows the last one wins.
		try {
			rs = DataAccess.getBlastSettingsDao().getProjectExpect(geneNameId, 0);

			while (rs.next()) {
				projectExpectValue = Double.valueOf(rs.getString("PROJECTEXPECT"))
						.doubleValue();
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e3) {
					e3.printStackTrace();
				}
			}
		}

		try {

			// get cross homology info
			geneNames = DataAccess.getBlastResultDao().getCrossHomologyList(
					geneNameId, 0);
			// Get genome type
			int company = DataAccess.getBlastResultDao().getGenomeType(geneNameId, 0);

			// The genome type chooses between the two dialogs and between the two kinds of stored
			// data.
			if (company == 2) {
				// Show Cross Hybrid Dialog
				MicrobCHomologyDlg chDlg = new MicrobCHomologyDlg(topFrame,
						geneNames, ADFileBundle.getValue("BLAST_CHOMOLOGY_HELP_INDEX")
								+ ".htm", projectExpectValue);

				chDlg.setBlastDetailAction(topFrame.getBlastResultAction());
				int result = chDlg.showDlg();

				// If ok button has been selected
				if (result == 0) {

					// update threshold value
					DataAccess.getBlastResultDao().updateCrossHomology(
							geneNameId, geneNames, 0);
					DataAccess.getBlastSettingsDao().updateThreshold(geneNameId,
							chDlg.getThresholdVal(), 0);

				}
			}

			else {
				// Show Cross Homology Dialog
				CrossHomologyDlg chDlg = new CrossHomologyDlg(topFrame, geneNames,
						ADFileBundle.getValue("BLAST_CHOMOLOGY_HELP_INDEX") + ".htm",
						projectExpectValue);

				chDlg.setBlastDetailAction(topFrame.getBlastResultAction());
				int result = chDlg.showDlg();

				// If ok button has been selected
				if (result == 0) {

					boolean[] chkValues = chDlg.getCheckedValues();
					DataAccess.getBlastResultDao().updateCheckedValues(
							geneNameId, chkValues, 0);
					DataAccess.getBlastSettingsDao().updateThreshold(geneNameId,
							chDlg.getThresholdVal(), 0);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Get individual details

	protected int getProbeCount(int probeId) {

		// Despite the names, this returns the amplicon id the DAO holds for the sequence. Callers
		// use it as the first result slot or as the single id whose text is read.
		int captureProbepack_result = -1;

		captureProbepack_result = DataAccess.getAmpliconDao().getAmpliconId(probeId);

		return captureProbepack_result;

	}

	protected int getMultiplexCount(int probeId, int setInfo_id,
			int molecule_id) {

		int mp_result = -1;
		// Returns the primer pair number scoped to the set and molecule; callers pass -1 for both
		// outside the multiplexed tab.
		mp_result = DataAccess.getPrimerDao()
				.getPrimerPairNo(probeId, setInfo_id, molecule_id);

		return mp_result;

	}

	protected int getMultiplexCountWithSet(int probeId, int action,
			int setInfo_id, int molecule_id) {

		int captureProbepack_result = -1;

		// Same as getMultiplexCount but narrowed by action; runBlastSearch passes the sequence's
		// molecule id as that action.
		captureProbepack_result = DataAccess.getPrimerDao()
				.getPrimerPairNoForFeature(probeId, action, setInfo_id, molecule_id);

		return captureProbepack_result;

	}

	protected int getSingleCount(int probeId, int action) {

		int captureProbepack_result = -1;

		// Returns the amplicon id for the sequence narrowed by action; this is used outside the
		// multiplexed tab.
		captureProbepack_result = DataAccess.getAmpliconDao()
				.getAmpliconIdForMolecule(probeId, action);

		return captureProbepack_result;

	}

	protected List getCaptureProbeList(int probeId, int setInfo_id,
			int molecule_id) {

		// Returns the ASPE numbers for the sequence within the set and molecule.
		List capIds = DataAccess.getPrimerDao().getAspeNos(probeId,
				setInfo_id, molecule_id);

		return capIds;

	}

	protected List getCaptureProbeListWithSet(int probeId, int action,
			int setInfo_id, int molecule_id) {

		// Same as getCaptureProbeList but narrowed by action; runBlastSearch builds one query per
		// returned number.
		List capIds = DataAccess.getPrimerDao().getAspeNosForFeature(probeId, action,
				setInfo_id, molecule_id);

		return capIds;

	}

	protected int getCaptureProbeResult(int probeId, int setInfo_id,
			int molecule_id) {
		int setInfo_idId = -1;
		// The DAO takes molecule id, set id and sequence id in that order. Only the first returned
		// probe counts. For example, probes with ids 7 and 9 give 7, and no probes give -1.
		List setInfo_idIds = DataAccess.getCaptureProbeDao().getProbes(
				molecule_id, setInfo_id, probeId);

		if (setInfo_idIds.size() > 0) {
			CaptureProbe capInfo = (CaptureProbe) setInfo_idIds.get(0);
			setInfo_idId = capInfo.getId();
		}
		return setInfo_idId;
	}

	protected int getCaptureProbeResultWithSet(int probeId, int setInfo_id,
			int molecule_id, int action) {
		int setInfo_idId = -1;
		// Same as getCaptureProbeResult with the action added as the last DAO argument; an empty
		// list gives -1.
		List setInfo_idIds = DataAccess.getCaptureProbeDao().getFeatureProbes(
				molecule_id, setInfo_id, probeId, action);

		if (setInfo_idIds.size() > 0) {
			CaptureProbe capInfo = (CaptureProbe) setInfo_idIds.get(0);
			setInfo_idId = capInfo.getId();
		}
		return setInfo_idId;
	}

	protected List getProbeList(int seqInfoId, boolean isProject) {

		List probeVec = null;

		// In app mode 10 the list comes from cluster search data. For a project request it is the
		// whole list; otherwise it holds only the rows highlighted in the probe table. Other modes
		// ask the search result DAO.
		if (topFrame.getApp().getAppMode() == 10) {

			List clusterSearchData = DataAccess.getSearchResultDao()
					.getClusterSearchData(seqInfoId);

			List chosenClusterSearchData = new ArrayList();

			// if the blast result for all rows is needed
			if (isProject) {
				probeVec = clusterSearchData;
			} // check for highlighted rows
			else {
				// find the number of rows selected
				int selectionCount = ((ADProbePanel) (Object) topFrame
						.getProbePanel()).getTable().getSelectedRowCount();

				// get the selected rows and their indices
				int[] selectedRows = ((ADProbePanel) (Object) topFrame
						.getProbePanel()).getTable().getSelectedRows();

				// add the data of each selected row
				if (selectionCount > 0) {
					// Runs i from 1 to the selection count and reads index i-1, which visits the
					// selected rows in order; with no selection the result is an empty list.
					for (int i = 1; i <= selectionCount; i++) {
						chosenClusterSearchData.add(i - 1,
								clusterSearchData.get(selectedRows[i - 1]));
					}

				}
				probeVec = chosenClusterSearchData;

			}
		}

		else {
			probeVec = DataAccess.getSearchResultDao()
					.getProbeList(seqInfoId, isProject);
		}
		return probeVec;

	}

	protected List getHitList(int probeId, int setInfo_id, int molecule_id) {
		// Returns the hit ids for the sequence within the set and molecule;
		// getSearchResultIdsByMode appends them after its two fixed slots.
		List hitIds = DataAccess.getCaptureProbeDao().getProbeNos(
				probeId, setInfo_id, molecule_id);
		return hitIds;
	}

	protected List getHitListWithSet(int probeId, int action,
			int setInfo_id, int molecule_id) {

		// Same as getHitList but narrowed by action; mode 103 in runBlastSearch queries each
		// returned id.
		List hitIds = DataAccess.getCaptureProbeDao().getFeatureProbeNos(probeId,
				action, setInfo_id, molecule_id);
		return hitIds;
	}

	private List filterBlastCandidates(List seqInfoList, int actionType) {

		List blastSeqIds = new ArrayList();

		// On the multiplexed tab, a stored search status column is chosen per action and checked
		// for each sequence in the set. Elsewhere, sequences are kept by their primer or probe
		// strings, or by a stored selected pair.
		if (topFrame.getSeqInfoTabPane().getSelectedIndex() == topFrame
				.getSeqInfoTabPane().indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))) {
			MultiplexSetInfo setInfo = (MultiplexSetInfo) ((PPTopFrame) topFrame)
					.getSelectedSetInfo().get(0);

			int molecule_id = setInfo.getMoleculeId();
			int setInfo_id = setInfo.getSetInfoId();

			String colName = "";
			switch (actionType) {
				case 101:
				case 102:
					colName = "PRIMERSEARCHSTATUS";
					break;

				case 103:
					colName = "CAPTUREPROBESEARCHSTATUS";
					break;

				case 108:
					colName = "ASPESEARCHSTATUS";
					break;

				case 109:
				case 110:
					colName = "PRIMERSEARCHSTATUS";
					break;

				default:
					break;
			}

			// Both sides are upper-cased with Locale.ENGLISH, so the comparison ignores case and
			// does not depend on the default locale.
			String searchStatusDone = CommonConstants.SEARCH_STATUSES[3].toUpperCase(
					Locale.ENGLISH);
			String searchStatusNew = " ";

			// keep the sequences whose status is neither of the two above
			for (int i = 0; i < seqInfoList.size(); i++) {
				SequenceInfo sequenceVec = ((SequenceInfo) seqInfoList.get(i));
				int seqInforId = sequenceVec.getSeqInfoId();
				int molId = sequenceVec.getMoleculeId();

				String searchStatus = DataAccess.getSearchStatusDao()
						.getSearchStatus(colName, seqInforId, molId, setInfo_id,
								molecule_id).toUpperCase(Locale.ENGLISH);

				// A sequence is dropped when its status equals the done status or is a single
				// space; every other status keeps it.
				if (searchStatus.equals(searchStatusDone) || searchStatus.equals(searchStatusNew)) {
				} else {
					blastSeqIds.add(sequenceVec);
				}

			}

			return blastSeqIds;
		} else {
			int status = 0;

			switch (actionType) {
				case 101:
				case 102:
					status = ColumnIndexes.PRIMER_STATUS_COL;
					break;

				case 103:
					status = ColumnIndexes.PROBE_STATUS_COL;
					break;
				case 109:
				case 110:
					status = ColumnIndexes.AMPLICON_STATUS_COL;
					break;
				default:
					break;
			}

			// 1: primer based search, 2: probe based search
			int iLoop_vec = -1;
			// Action 108 and any unlisted action leave iLoop_vec at -1, so outside the multiplexed
			// tab no sequence is kept and runOligoBlast shows its empty-list message.
			if (actionType == 102 || actionType == 101) {
				iLoop_vec = 1;
			} else if (actionType == 103 || actionType == 110 || actionType == 109) {
				iLoop_vec = 2;
			}

			String probeString = "";

			for (int i = 0; i < seqInfoList.size(); i++) {

				SequenceInfo pSeqInfoVec = ((SequenceInfo) seqInfoList.get(i));

				String primerString = pSeqInfoVec.getPrimerString();
				probeString = pSeqInfoVec.getProbeString();

				if (iLoop_vec == 1) {
					// if primer string is not empty, add the sequence
					if (!primerString.trim().equals("")) {
						blastSeqIds.add(pSeqInfoVec);
					}
				} else if (iLoop_vec == 2) {
					if (actionType != 110 && actionType != 109) {
						// if probe string is not empty, add the sequence
						if (actionType == 103 && !probeString.trim().equals("")) {
							blastSeqIds.add(pSeqInfoVec);
						}
					} else {
						// get identifier id for individual primer/probe tables
						int pSeqId = pSeqInfoVec.getSeqInfoId();

						// For actions 109 and 110 a sequence is kept only when a selected pair
						// exists for it; -1 from the DAO means none.
						if (DataAccess.getCaptureProbeDao().getSelectedPairNoFeature(pSeqId, -1,
								pSeqInfoVec.getMoleculeId()) != -1) {
							blastSeqIds.add(pSeqInfoVec);
						}
					}
				}

			}

			return blastSeqIds;

		}

	}

	/**
	 * Writes the BLAST results of the first selected sequence to the output
	 * file and opens it.
	 */
	protected void showBlastOutput(int blastType) {

		boolean useEditor = false;
		String htmlString = "";
		List idLst = null;

		if (!topFrame.getSelectedSeqInfo().isEmpty()) {
			SequenceInfo pSeqInfoVec = (SequenceInfo) topFrame
					.getSelectedSeqInfo().get(0);

			try {
				int id = -1;

				// Modes 101 and 102 read a single id, the amplicon id. Other modes except 100 read
				// the non-project probe list, and mode 100 reads the project result id. Each entry
				// must be a decimal string because it is parsed below.
				if (blastType != 100) {
					if (blastType != 102 && blastType != 101) {
						idLst = getProbeList(pSeqInfoVec.getSeqInfoId(), false);
					} else {
						// get total amplicon count
						int amplCount = getProbeCount(pSeqInfoVec.getSeqInfoId());
						idLst = new ArrayList();
						idLst.add(Integer.toString(amplCount));
					}
				}

				if (blastType == 100) {

					int seqInfoId = pSeqInfoVec.getSeqInfoId();

					idLst = new ArrayList();
					idLst.add(Integer.toString(getProjectResultId(seqInfoId)));

				}

				// get blast results as a string
				for (int i = 0; i < idLst.size(); ++i) {
					// Every id is parsed with Integer.parseInt, so a list entry such as "12" reads
					// result 12.
					int index = Integer.parseInt((String) idLst.get(i));

					// Texts are appended in list order into one string; nothing separates them.
					htmlString += DataAccess.getBlastResultDao()
							.getBlastResultText(pSeqInfoVec.getSeqInfoId(), blastType,
									index);
				}

				// write text to temp file
				String fileName = System.getProperty("user.dir")
						+ System.getProperty("file.separator")
						+ FileBundle.getValue("OUT_FILES_FOLDER")
						+ System.getProperty("file.separator")
						+ FileBundle.getValue("OUTPUT_FILE");

				File outFile = new File(fileName);

				// Every call writes to the same OUTPUT_FILE path, replacing what an earlier view
				// wrote.
				DividerRatioUtil.writeToFile(htmlString, fileName);

				if (useEditor) {
					String currDir = System.getProperty("user.dir");
					String viewerFile = currDir
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("VIEWER_FLDR")
							+ System.getProperty("file.separator")
							+ "Blast"
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("BLAST_VIEWER_FILE");

					// configure the XML viewer for the output file
					File viewerFilePath = new File(viewerFile);

					XmlViewerUtil.configureViewer(viewerFilePath, outFile);

				}

				// open the output file
				SiteLauncher.displaySite("file://" + fileName);

				// if database exception encountered
			} catch (SQLException sqe) {
				sqe.printStackTrace();
			}

			// if io Exception encountered
			catch (IOException ioe) {
				ioe.printStackTrace();
			}

			// if exception encountered
			catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Gathers result ids for the first selected sequence by blastType, using set scope on the
	 * multiplexed tab. It joins their text, wraps XML for 101 and 102, writes the shared output
	 * file and opens it. Checked and unchecked failures are all printed, and nothing is opened
	 * after a failure.
	 */
	@Override
	public void viewOutputText(int blastType, int status, int formatType) {

		String htmlString = "";
		List idLst = null;

		List selSeqInfo = null;

		// if in active multiplex
		if (topFrame.getSeqInfoTabPane().getSelectedIndex() == topFrame.getSeqInfoTabPane()
				.indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))) {

			selSeqInfo = ((PPTopFrame) topFrame).getSelectedSetSeqInfo();
		} else {
			selSeqInfo = topFrame.getSelectedSeqInfo();
		}

		if (!selSeqInfo.isEmpty()) {

			SequenceInfo seqInfo = (SequenceInfo) selSeqInfo.get(0);

			try {

				int setInfo_id = -1;
				int temp = -1;
				int molecule_id = -1;

				// Here temp holds the set id and molecule_id holds the set's molecule id; both
				// stay -1 outside the multiplexed tab.
				if (topFrame.getSeqInfoTabPane().getSelectedIndex() == topFrame
						.getSeqInfoTabPane().indexOfTab(
								MenuBundle.getValue("MULTIPLEXED_TAB"))) {
					MultiplexSetInfo setInfo = (MultiplexSetInfo) ((PPTopFrame) topFrame)
							.getSelectedSetInfo().get(0);

					temp = setInfo.getSetInfoId();

					molecule_id = setInfo.getMoleculeId();
				}

				// The stored output format for this sequence and formatType decides whether the
				// XML wrap and viewer setup run.
				String xmlFormat = getOutputText(seqInfo.getSeqInfoId(), formatType);

				if (blastType != 100) {

					switch (blastType) {
						case 103:
							idLst = getHitList(seqInfo.getSeqInfoId(), temp,
									molecule_id);
							break;

						case 108:
							idLst = getCaptureProbeList(seqInfo.getSeqInfoId(),
									temp, molecule_id);
							break;

						// Modes 109 and 110 both read a single capture probe id, which is -1 when
						// none exists.
						case 109: {
							int probePollId = getCaptureProbeResult(
									seqInfo.getSeqInfoId(), temp,
									molecule_id);

							idLst = new ArrayList();
							idLst.add(new Integer(probePollId));
							break;
						}

						case 110: {
							int probePollId = getCaptureProbeResult(
									seqInfo.getSeqInfoId(), temp,
									molecule_id);

							idLst = new ArrayList();
							idLst.add(new Integer(probePollId));
							break;
						}

						// if primer blast result
						case 101:
						case 102:
							// get total amplicon count
							int amplCount = -1;

							// if in active multiplex
							if (topFrame.getSeqInfoTabPane().getSelectedIndex() == topFrame
									.getSeqInfoTabPane().indexOfTab(
											MenuBundle.getValue("MULTIPLEXED_TAB"))) {
								amplCount = getMultiplexCount(seqInfo.getSeqInfoId(),
										temp, molecule_id);
							} else {
								amplCount = getProbeCount(seqInfo.getSeqInfoId());
							}

							idLst = new ArrayList();
							idLst.add(new Integer(amplCount));

							break;

						default:
							break;
					}
				}

				if (blastType == 100) {

					idLst = new ArrayList();

					// Mode 100 reads the amplicon result id for the sequence and format.
					int id = getAmpliconResultId(seqInfo.getSeqInfoId(), formatType);

					idLst.add(new Integer(id));
				}

				// get blast results as a string
				for (int i = 0; i < idLst.size(); ++i) {
					int blastResultId = ((Integer) idLst.get(i)).intValue();

					if (blastType == 100) {
						htmlString += DataAccess.getBlastResultDao()
								.getAmpliconResultText(blastResultId);

					} else {
						htmlString += DataAccess.getBlastResultDao()
								.getSetResultText(seqInfo.getSeqInfoId(), temp, molecule_id,
										status, blastType, blastResultId);
					}

					// The wrap is applied to the joined text after each id; for modes 101 and 102
					// the list has one id, so it runs once.
					if ((blastType == 102 || blastType == 101)
							&& xmlFormat.equals("XML")
							&& htmlString.length() > 0) {

						htmlString = wrapBlastXml(htmlString);
					}

				}

				// write text to temp file
				String fileName = System.getProperty("user.dir")
						+ System.getProperty("file.separator")
						+ FileBundle.getValue("OUT_FILES_FOLDER")
						+ System.getProperty("file.separator")
						+ FileBundle.getValue("OUTPUT_FILE");

				File outFile = new File(fileName);

				DividerRatioUtil.writeToFile(htmlString, fileName);

				// For XML the viewer is set up to point at the output file before the file is
				// opened.
				if (xmlFormat.equals("XML")) {
					String currDir = System.getProperty("user.dir");
					String viewerFile = currDir
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("VIEWER_FLDR")
							+ System.getProperty("file.separator") + "Blast"
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("BLAST_VIEWER_FILE");

					// configure the XML viewer for the output file
					File viewerFilePath = new File(viewerFile);

					XmlViewerUtil.configureViewer(viewerFilePath, outFile);

				}

				// open the output file
				SiteLauncher.displaySite("file://" + fileName);

				// if database exception encountered
			} catch (SQLException sqe) {
				sqe.printStackTrace();
			}

			// if io Exception encountered
			catch (IOException ioe) {
				ioe.printStackTrace();
			}

			// if exception encountered
			catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Same flow as viewOutputText, but status also serves as the action for the set-scoped
	 * lookups. The molecule_id argument is used only for the final text query.
	 */
	public void viewOutputTextWithSet(int blastType, int status,
			int molecule_id, int formatType) {

		String htmlString = "";
		List idLst = null;

		List selSeqInfo = null;

		// if in active multiplex
		if (topFrame.getSeqInfoTabPane().getSelectedIndex() == topFrame.getSeqInfoTabPane()
				.indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))) {

			selSeqInfo = ((PPTopFrame) topFrame).getSelectedSetSeqInfo();
		} else {
			selSeqInfo = topFrame.getSelectedSeqInfo();
		}

		if (!selSeqInfo.isEmpty()) {

			SequenceInfo seqInfo = (SequenceInfo) selSeqInfo.get(0);

			try {
				int setInfo_id = -1;
				int temp = -1;

				// Here setInfo_id holds the set id and temp holds the set's molecule id, which is
				// the reverse of the names used in viewOutputText.
				if (topFrame.getSeqInfoTabPane().getSelectedIndex() == topFrame.getSeqInfoTabPane()
						.indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))) {
					MultiplexSetInfo setInfo = (MultiplexSetInfo) ((PPTopFrame) topFrame)
							.getSelectedSetInfo().get(0);

					setInfo_id = setInfo.getSetInfoId();
					temp = setInfo.getMoleculeId();
				}

				String xmlFormat = getOutputText(seqInfo.getSeqInfoId(), formatType);

				if (blastType != 100) {

					switch (blastType) {
						case 103:
							idLst = getHitListWithSet(seqInfo.getSeqInfoId(),
									status, setInfo_id, temp);
							break;

						case 108:
							idLst = getCaptureProbeListWithSet(seqInfo
									.getSeqInfoId(), status, setInfo_id, temp);
							break;

						// Modes 109 and 110 use the capture probe lookup without the action,
						// unlike the other set-scoped cases.
						case 109: {
							int probePollId = getCaptureProbeResult(
									seqInfo.getSeqInfoId(), setInfo_id,
									temp);

							idLst = new ArrayList();
							idLst.add(new Integer(probePollId));
							break;
						}

						case 110: {
							int probePollId = getCaptureProbeResult(
									seqInfo.getSeqInfoId(), setInfo_id,
									temp);

							idLst = new ArrayList();
							idLst.add(new Integer(probePollId));
							break;
						}

						// if primer blast result
						case 101:
						case 102:
							// get total amplicon count
							int amplCount = -1;

							// if in active multiplex
							if (topFrame.getSeqInfoTabPane().getSelectedIndex() == topFrame
									.getSeqInfoTabPane().indexOfTab(
											MenuBundle.getValue("MULTIPLEXED_TAB"))) {
								amplCount = getMultiplexCountWithSet(
										seqInfo.getSeqInfoId(), status, setInfo_id,
										temp);
							} else {
								amplCount = getSingleCount(seqInfo.getSeqInfoId(), status);
							}

							idLst = new ArrayList();
							idLst.add(new Integer(amplCount));

							break;

						default:
							break;
					}
				}

				if (blastType == 100) {

					idLst = new ArrayList();

					int capId = getAmpliconResultId(seqInfo.getSeqInfoId(), formatType);

					idLst.add(new Integer(capId));
				}

				// get blast results as a string
				for (int i = 0; i < idLst.size(); ++i) {
					int molAlignmentId = ((Integer) idLst.get(i)).intValue();

					if (blastType == 100) {
						htmlString += DataAccess.getBlastResultDao()
								.getAmpliconResultText(molAlignmentId);
					} else {
						// The text comes from the molecule result query, keyed by sequence id,
						// status, the molecule_id argument, blastType and the result id.
						htmlString += DataAccess.getBlastResultDao()
								.getMoleculeResultText(seqInfo.getSeqInfoId(), status, molecule_id,
										blastType, molAlignmentId);
					}

					if ((blastType == 102 || blastType == 101)
							&& xmlFormat.equals("XML")
							&& htmlString.length() > 0) {

						htmlString = wrapBlastXml(htmlString);
					}
				}

				// write text to temp file
				String fileName = System.getProperty("user.dir")
						+ System.getProperty("file.separator")
						+ FileBundle.getValue("OUT_FILES_FOLDER")
						+ System.getProperty("file.separator")
						+ FileBundle.getValue("OUTPUT_FILE");

				File outFile = new File(fileName);

				DividerRatioUtil.writeToFile(htmlString, fileName);

				if (xmlFormat.equals("XML")) {
					String currDir = System.getProperty("user.dir");
					String viewerFile = currDir
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("VIEWER_FLDR")
							+ System.getProperty("file.separator") + "Blast"
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("BLAST_VIEWER_FILE");

					// configure the XML viewer for the output file
					File viewerFilePath = new File(viewerFile);

					XmlViewerUtil.configureViewer(viewerFilePath, outFile);

				}

				// open the output file
				SiteLauncher.displaySite("file://" + fileName);

				// if database exception encountered
			}
			catch (SQLException sqe) {
				sqe.printStackTrace();
			}

			// if io Exception encountered
			catch (IOException ioe) {
				ioe.printStackTrace();
			}

			// if exception encountered
			catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	// Keeps the first and, if there are several, the last BlastOutput block
	// and wraps them in an XMLBlastOutput tag
	public String wrapBlastXml(String xmlString) {
		// Expects at least one "<?xml" and one "</BlastOutput>"; without them substring throws.
		// The value 14 is the length of "</BlastOutput>". For example, for "<?xml
		// a?><BlastOutput>1</BlastOutput><?xml b?><BlastOutput>2</BlastOutput>", top ends after
		// the first block and temp is the second block.
		StringBuffer xmlBuffer = null;
		// Find the top tag part
		int start = xmlString.indexOf("<?xml");
		String top = xmlString.substring(start, xmlString.indexOf("</BlastOutput>") + 14);

		int lastStart = xmlString.lastIndexOf("<BlastOutput>");
		int mid = xmlString.lastIndexOf("</BlastOutput>");
		int last = xmlString.lastIndexOf("<?xml");

		String temp = "";
		// The last block is added only when a later prolog exists. With three blocks, the middle
		// one is left out of the result.
		if (last != start)// If more than one blast result exists
		{
			temp = xmlString.substring(lastStart, mid + 14);

		}

		// Append the results
		String merged = top + temp;

		// insert <XMLBlastOutput> before the first <BlastOutput>
		xmlBuffer = new StringBuffer(merged);
		int index = merged.indexOf("<BlastOutput>");
		// The insert runs only when a "<BlastOutput>" is found after position 0; with the prolog
		// in front this is the normal case.
		if (index > 0) {
			xmlBuffer.insert(index, "<XMLBlastOutput>");
		}

		// Adding the end tag after the last </BlastOutput>
		index = xmlBuffer.toString().lastIndexOf("</BlastOutput>");
		if (index > 0) {
			// The closing tag goes right after the last "</BlastOutput>", so both kept blocks sit
			// inside one XMLBlastOutput element.
			xmlBuffer.insert(index + 14, "</XMLBlastOutput>");
		}

		return xmlBuffer.toString();
	}

	/**
	 * Writes the result text of the first selected sequence to the shared output file and opens
	 * it, with no XML wrap or viewer setup. The searchType argument is passed as the DAO's third
	 * parameter.
	 */
	public void exportSequenceResult(int blastType, int searchType) {

		String resultText = "";
		SequenceInfo sInfo;

		if (!topFrame.getSelectedSeqInfo().isEmpty()) {

			sInfo = (SequenceInfo) topFrame
					.getSelectedSeqInfo().get(0);
			try {
				resultText = DataAccess.getBlastResultDao()
						.getBlastResultText(sInfo.getSeqInfoId(), blastType, searchType);

				String filePath = System.getProperty("user.dir")
						+ System.getProperty("file.separator")
						+ FileBundle.getValue("OUT_FILES_FOLDER")
						+ System.getProperty("file.separator")
						+ FileBundle.getValue("OUTPUT_FILE");

				DividerRatioUtil.writeToFile(resultText, filePath);

				// open the output file
				SiteLauncher.displaySite("file://" + filePath);

			} catch (SQLException sqe) {
				sqe.printStackTrace();
			}

			// if io Exception encountered
			catch (IOException ioe) {
				ioe.printStackTrace();
			}

			// if exception encountered
			catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Runs only when both the selection and resultList are non-empty. It joins the text of each
	 * given result id for the first selected sequence, detects the format from the joined text,
	 * wraps XML for modes 101 to 103, writes the shared file and opens it.
	 */
	@Override
	public void viewSelectedResults(int blastType, List resultList,
			int formatType) {

		String htmlString = "";

		if (!topFrame.getSelectedSeqInfo().isEmpty() && !resultList.isEmpty()) {

			SequenceInfo seqInfo = (SequenceInfo) topFrame
					.getSelectedSeqInfo().get(0);

			getOutputText(seqInfo.getSeqInfoId(), formatType);

			try {

				// get the results for each selected result id
				for (int i = 0; i < resultList.size(); i++) {
					int molAlignmentId = ((Integer) resultList.get(i))
							.intValue();
					htmlString += DataAccess.getBlastResultDao()
							.getBlastResultText(seqInfo.getSeqInfoId(), blastType, molAlignmentId);
				}

				// the appended results decide the format
				String type = "";
				// Any "<?xml" anywhere in the joined text marks the whole output as XML; otherwise
				// it is treated as HTML.
				if (htmlString.indexOf("<?xml") != -1) {
					type = "XML";
				} else {
					type = "HTML";
				}

				// Here mode 103 is wrapped as well, unlike in viewOutputText, where only 101 and
				// 102 are.
				if ((blastType == 102 || blastType == 101 || blastType == 103)
						&& type.equals("XML")
						&& htmlString.length() > 0) {
					htmlString = wrapBlastXml(htmlString);
				}

				// write text to temp file
				String filePath = System.getProperty("user.dir")
						+ System.getProperty("file.separator")
						+ FileBundle.getValue("OUT_FILES_FOLDER")
						+ System.getProperty("file.separator")
						+ FileBundle.getValue("OUTPUT_FILE");

				File outFile = new File(filePath);

				DividerRatioUtil.writeToFile(htmlString, filePath);

				if (type.equals("XML")) {
					String currDir = System.getProperty("user.dir");
					String viewerFile = currDir
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("VIEWER_FLDR")
							+ System.getProperty("file.separator") + "Blast"
							+ System.getProperty("file.separator")
							+ FileBundle.getValue("BLAST_VIEWER_FILE");

					// configure the XML viewer for the output file
					File viewerFilePath = new File(viewerFile);

					XmlViewerUtil.configureViewer(viewerFilePath, outFile);

				}

				// open the output file
				SiteLauncher.displaySite("file://" + filePath);

				// if io Exception encountered
			}
			catch (IOException ioe) {
				ioe.printStackTrace();
			}

			// if exception encountered
			catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Returns the stored output format for the sequence and status, or null when the DAO call
	 * throws; callers then compare the result with equals inside their own try blocks.
	 */
	public String getOutputText(int seqInfoId, int status) {
		try {
			return DataAccess.getBlastSettingsDao().getOutputFormat(seqInfoId, status);
		} catch (Exception e) {
			return null;
		}
	}

}
