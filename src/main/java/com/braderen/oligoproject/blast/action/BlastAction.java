package com.braderen.oligoproject.blast.action;

import com.braderen.common.general.data.SequenceInfo;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * The BLAST manager of the frame: it keeps the table model of the BLAST tab, one row per BLAST
 * search stored for the selected sequence (column 3 the link that opens the report, column 4 the
 * BLAST type), and runs and shows the searches through the methods a product's handler writes.
 */
public abstract class BlastAction {

	private static final String[] COLUMNS = { "BLAST", "Format", "Date", "Report", "Type" };

	/** the BLAST type under which a project BLAST result is stored */
	public static final int PROJECT_BLAST = 107;

	protected TopFrame topFrame;

	protected DefaultTableModel resultTableModel;

	public BlastAction(TopFrame aFrame) {
		topFrame = aFrame;
		resultTableModel = new PDefaultTableModel(new Vector(), new Vector(Arrays.asList(COLUMNS)));
	}

	public abstract void showBlastSearchDialog();

	public abstract void runOligoBlast(int aType);

	public abstract void showSearchResults();

	public abstract void showSearchResultsForType(int aType);

	public abstract void exportXmlResults(int aMode);

	public abstract void viewOutputText(int aBlastType, int aStatus, int aFeatureNo);

	public abstract void viewSelectedResults(int aBlastType, List aResultIds, int aFeatureNo);

	public TopFrame getTopFrame() {
		return topFrame;
	}

	public DefaultTableModel getBlastModel() {
		return resultTableModel;
	}

	/** The model of the variant BLAST tab; it shares the rows of the BLAST tab. */
	public DefaultTableModel getBlastRecords() {
		return resultTableModel;
	}

	private boolean hasSelection() {
		return topFrame.getSeqInfoTabPane().getSelectedIndex() == topFrame.getSeqInfoTabPane()
				.indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))
				|| !topFrame.getSelectedSeqInfo().isEmpty();
	}

	/** Loads the BLAST searches of the selected sequence into the BLAST tab. */
	public void loadBlastRows() {
		if (hasSelection()) {
			showSearchResults();
		} else {
			clearBlastResults();
		}
	}

	/** Loads the BLAST searches of one variant of the selected sequence. */
	public void loadMutantBlastRows(int aFeatureNo) {
		if (hasSelection()) {
			showSearchResultsForType(aFeatureNo);
		} else {
			clearBlastResults();
		}
	}

	public void clearBlastResults() {
		resultTableModel.setRowCount(0);
	}

	public void clearTables() {
		clearBlastResults();
	}

	public void clearResults() {
		clearBlastResults();
	}

	/** Opens the report of the search just run for the first selected sequence. */
	protected void viewBlastResult(int aBlastMode) {
		if (!topFrame.getSelectedSeqInfo().isEmpty()) {
			viewOutputText(aBlastMode, aBlastMode,
					((SequenceInfo) topFrame.getSelectedSeqInfo().get(0)).getMoleculeId());
		}
	}

	/** The id of the sequence's project BLAST result, -1 if none. */
	public int getProjectResultId(int aSeqInfoId) {
		return DataAccess.getBlastResultDao().getResultId(aSeqInfoId, aSeqInfoId, PROJECT_BLAST);
	}

	/**
	 * The id of the BLAST result of the whole sequence (type 100) for one molecule (0 or -1: the
	 * sequence itself), -1 if none.
	 */
	public int getAmpliconResultId(int aSeqInfoId, int aMoleculeId) {
		return DataAccess.getBlastResultDao().getResultId(aSeqInfoId, aMoleculeId <= 0 ? -1 : aMoleculeId, 100);
	}
}
