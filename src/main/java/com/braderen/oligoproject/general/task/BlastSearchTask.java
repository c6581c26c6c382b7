package com.braderen.oligoproject.general.task;

import com.braderen.ad.result.ADResultGenerator;
import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.general.data.CommonConstants;
import com.braderen.common.general.data.ProgressModel;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.gui.DownLoadPrgDlg;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Runs a BLAST search of the selected sequences: each sequence's queries are searched and stored
 * by the result generator, and its BLAST status is set. A sequence whose search fails is logged
 * (OligoApp.itsMessageDoc) and can be searched again through getRunMode; when every search fails
 * the task also has an error. The progress model counts the sequences and carries cancel.
 */
public class BlastSearchTask implements Runnable, DownLoadPrgDlg.Progress {

	/** BLAST type → status column of the search status table and of the sequence table */
	private static final Map<Integer, Object[]> STATUS_COLUMNS = Map.of(
			100, new Object[] { ColumnIndexes.BLAST_COLUMN, "BLASTSEARCHSTATUS" },
			101, new Object[] { ColumnIndexes.AMPLICON_BLAST_COL, "AMPLICONBLASTSEARCHSTATUS" },
			102, new Object[] { ColumnIndexes.PRIMER_BLAST_COL, "PPAIRBLASTSEARCHSTATUS" },
			103, new Object[] { ColumnIndexes.PROBE_BLAST_COL, "PROBEBLASTSEARCHSTATUS" },
			108, new Object[] { ColumnIndexes.PROBE_BLAST_COL, "PROBEBLASTSEARCHSTATUS" },
			109, new Object[] { 18, "AMPPRIMERBLASTSEARCHSTATUS" },
			110, new Object[] { 19, "CPAMPBLASTSEARCHSTATUS" });

	private final InSilicoManagerMode itsMode;

	private final List itsSeqs;

	private final PDefaultTableModel itsTableModel;

	private final ProgressModel itsProgress;

	private final List<Integer> itsFailed = new ArrayList<>();

	private String itsErrorMessage;

	public BlastSearchTask(List aSeqs, BlastParameter aParam, PDefaultTableModel aTableModel,
			ADResultGenerator aGenerator) {
		this(new InSilicoManagerMode(aParam, aGenerator, allIndexes(aGenerator.getCount())), aSeqs,
				aTableModel);
	}

	public BlastSearchTask(InSilicoManagerMode aMode, List aSeqs, PDefaultTableModel aTableModel) {
		itsMode = aMode;
		itsSeqs = aSeqs;
		itsTableModel = aTableModel;
		itsProgress = new ProgressModel(0, aMode.getIndexes().size());
	}

	private static List<Integer> allIndexes(int aCount) {
		List<Integer> indexes = new ArrayList<>();
		for (int i = 0; i < aCount; i++) {
			indexes.add(i);
		}
		return indexes;
	}

	public void run() {
		String firstError = null;
		for (int index : itsMode.getIndexes()) {
			if (itsProgress.isIntrupted()) {
				break;
			}
			SequenceInfo seq = (SequenceInfo) itsSeqs.get(index);
			itsProgress.setMessage("BLAST: " + seq.getSeqName());
			try {
				int mode = itsMode.getGenerator().generate(index, itsMode.getParameter());
				setStatus(seq, mode, CommonConstants.SEARCH_STATUS[2]);
			} catch (Exception e) {
				itsFailed.add(index);
				firstError = firstError == null ? e.getMessage() : firstError;
				OligoApp.itsMessageDoc.insertNormalMsg(seq.getSeqName() + ": " + e.getMessage());
			}
			itsProgress.increment();
		}
		if (!itsFailed.isEmpty() && itsFailed.size() == itsMode.getIndexes().size()) {
			itsErrorMessage = firstError;
		}
		itsProgress.setDone();
	}

	private void setStatus(SequenceInfo aSeq, int aMode, String aStatus) {
		Object[] column = STATUS_COLUMNS.get(aMode);
		if (column == null) {
			return;
		}
		OligoApp.itsSeqModule.updateSearchStatus(aSeq.getSeqInfoId(), (String) column[1], aStatus);
		SwingUtilities.invokeLater(() -> {
			int row = rowOf(itsTableModel, aSeq.getSeqInfoId());
			if (row >= 0) {
				itsTableModel.setValueAt(aStatus, row, (Integer) column[0]);
			}
		});
	}

	/** The row of the sequence in the search status table, -1 if it is not there. */
	public static int rowOf(PDefaultTableModel aModel, int aSeqInfoId) {
		for (int row = 0; row < aModel.getRowCount(); row++) {
			if (String.valueOf(aSeqInfoId).equals(
					String.valueOf(aModel.getValueAt(row, ColumnIndexes.SEQ_NO_COL)))) {
				return row;
			}
		}
		return -1;
	}

	public boolean isDone() {
		return itsProgress.isDone();
	}

	public void cancel() {
		itsProgress.interrupt();
	}

	public boolean hasError() {
		return itsErrorMessage != null;
	}

	public String getErrorMessage() {
		return itsErrorMessage;
	}

	/** Whether some sequences failed; their messages are in the log. */
	public boolean hasLog() {
		return !itsFailed.isEmpty();
	}

	/** A run of the sequences that failed, with the same settings. */
	public InSilicoManagerMode getRunMode() {
		return new InSilicoManagerMode(itsMode.getParameter(), itsMode.getGenerator(),
				new ArrayList<>(itsFailed));
	}
}
