/*
 * Builds one FASTA file from the given sequences, opens the project BLAST connection on it and
 * searches each sequence against it in list order. run is meant to be handed to a worker thread;
 * it records an IOException as the error message and always marks the progress model done, which
 * isDone reads. cancel sets the interrupt flag, and the loop checks it before each sequence, so
 * the sequence in progress is still finished and stored. Each search writes cross homology,
 * settings and the report through the DAOs, then updates the status column on the Swing event
 * thread.
 */
package com.braderen.oligoproject.blast.action;

import com.braderen.common.blast.data.ProjectBlastParameter;
import com.braderen.common.blast.db.BlastDbConnection;
import com.braderen.common.blast.db.BlastDbType;
import com.braderen.common.general.data.CommonConstants;
import com.braderen.common.general.data.ProgressModel;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.gui.DownLoadPrgDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.task.BlastSearchTask;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Project BLAST: a BLAST database is made of the selected sequences and each of them is searched
 * against it. The hits on the other sequences, up to the e-value threshold, become the sequence's
 * cross homology list; the report is stored as its project BLAST result and the project BLAST
 * status column is set.
 */
public class ProjectBlastTask implements Runnable, DownLoadPrgDlg.Progress {

	/** the project BLAST status column of the search status table */
	private static final int STATUS_COLUMN = 22;

	private final PDefaultTableModel itsTableModel;

	private final List itsSeqs;

	private final ProjectBlastParameter itsParameter;

	private final ProgressModel itsProgress;

	private String itsErrorMessage;

	public ProjectBlastTask(TopFrame aFrame, PDefaultTableModel aTableModel, List aSeqs,
			List aSeqModels, ProjectBlastParameter aParam) {
		itsTableModel = aTableModel;
		itsSeqs = aSeqs;
		itsParameter = aParam;
		// One progress step per sequence, from 0 to the list size.
		itsProgress = new ProgressModel(0, aSeqs.size());
	}

	public void run() {
		try {
			search();
		} catch (IOException e) {
			itsErrorMessage = e.getMessage();
			OligoApp.itsMessageDoc.insertNormalMsg("Project BLAST: " + e.getMessage());
		} finally {
			// In finally so isDone turns true after an error or a cancel as well as after a full
			// run.
			itsProgress.setDone();
		}
	}

	private void search() throws IOException {
		StringBuilder fasta = new StringBuilder();
		for (Object each : itsSeqs) {
			int id = ((SequenceInfo) each).getSeqInfoId();
			// Each record header is ">seq" plus the id, a space and the name, so id 42 named ABC
			// gives ">seq42 ABC"; the later search and the self-hit filter both use this "seq<id>"
			// token.
			fasta.append(">seq").append(id).append(' ').append(((SequenceInfo) each).getSeqName())
					.append('\n').append(OligoApp.itsSeqModule.getSequence(id)).append('\n');
		}
		File fastaFile = new File(System.getProperty("user.dir"),
				FileBundle.getValue("OUT_FILES_FOLDER") + File.separator + "ProjectBLAST.fa");
		// Replaces any file left by an earlier run; a write failure ends the whole task through
		// the IOException caught in run.
		Files.writeString(fastaFile.toPath(), fasta);
		BlastDbConnection.reset(BlastDbType.PROJECT);
		BlastDbConnection conn = BlastDbConnection.getConnection(BlastDbType.PROJECT,
				fastaFile.getPath());
		double expect = itsParameter.getThrshldEVal();
		boolean xml = "XML".equals(itsParameter.getOutputFormat());
		for (Object each : itsSeqs) {
			// Checked before each sequence, so a cancel stops the task between searches, not in
			// the middle of one.
			if (itsProgress.isIntrupted()) {
				break;
			}
			SequenceInfo seq = (SequenceInfo) each;
			int id = seq.getSeqInfoId();
			itsProgress.setMessage("Project BLAST: " + seq.getSeqName());
			String bases = OligoApp.itsSeqModule.getSequence(id);
			String report = conn.search("seq" + id, bases, expect, true);
			List<List<Object>> hits = BlastDbConnection.getHits(report);
			// Drops the sequence's hit on itself; the trailing space keeps seq12 when searching
			// seq1, since "seq12 ABC" does not start with "seq1 ".
			hits.removeIf(hit -> ((String) hit.get(1)).startsWith("seq" + id + " "));
			// Every hit that remains is marked cross homologous; column 0 is the checked flag that
			// the cross homology dialog shows.
			hits.forEach(hit -> hit.set(0, Boolean.TRUE));
			DataAccess.getBlastResultDao().updateCrossHomology(id, hits, 0);
			DataAccess.getBlastSettingsDao().updateProjectExpect(id, expect, 0);
			DataAccess.getBlastSettingsDao().updateThreshold(id, expect, 0);
			DataAccess.getBlastResultDao().saveResult(id, id, -1, -1, BlastAction.PROJECT_BLAST, -1,
					itsParameter.getGenomeType(), itsParameter.getOutputFormat(),
					xml ? report : conn.search("seq" + id, bases, expect, false));
			// Status index 3 when no other sequence is hit, 2 when at least one is.
			String status = CommonConstants.SEARCH_STATUS[hits.isEmpty() ? 3 : 2];
			OligoApp.itsSeqModule.updateSearchStatus(id, "PROJECTBLASTSEARCHSTATUS", status);
			// The table model is a Swing model, so the change is made on the event thread; id and
			// status are final per iteration, so each queued update keeps its own values.
			SwingUtilities.invokeLater(() -> {
				int row = BlastSearchTask.rowOf(itsTableModel, id);
				// Skipped when the sequence has no row in this table or the model is narrower than
				// 23 columns.
				if (row >= 0 && itsTableModel.getColumnCount() > STATUS_COLUMN) {
					itsTableModel.setValueAt(status, row, STATUS_COLUMN);
				}
			});
			itsProgress.increment();
		}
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
}
