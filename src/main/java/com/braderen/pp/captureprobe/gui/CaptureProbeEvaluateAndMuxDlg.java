/*
 * Extends the search dialog with a table holding one editable probe cell per selected sequence,
 * and forces multiplexing on. On OK, accept first lets the base dialog fill the search parameters,
 * then copies the probe settings and the typed probes into the evaluation parameters. It then runs
 * a searcher over only the sequences that got a probe and collects the sequences to design for.
 * After showDlg returns 0, the caller reads the results, the design list and the shared parameter
 * object.
 */
package com.braderen.pp.captureprobe.gui;

import com.braderen.common.general.data.SearchJob;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.oligo.data.ResultEntry;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.pp.PPMenuBundle;
import com.braderen.pp.captureprobe.actions.CaptureProbeSearcher;
import com.braderen.pp.captureprobe.data.CaptureProbeSearchParameters;
import com.braderen.pp.captureprobe.data.EvalCaptureProbeParameters;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Takes a given capture probe per selected sequence and the settings, and on OK rates the given
 * probes. The rated probes are then multiplexed, together with probes designed for the sequences
 * whose probe failed or was not given, when that is asked.
 */
public class CaptureProbeEvaluateAndMuxDlg extends CaptureProbeSearchDlg {
	private List itsSeqInfoList;
	private DefaultTableModel itsProbeModel;
	private JTable itsProbeTable;
	private JCheckBox itsDesignChk = new JCheckBox("Design probes for the sequences whose probe fails or is not given");
	private List itsEvalResults = new ArrayList();
	private ArrayList itsDesignSeqList = new ArrayList();

	public CaptureProbeEvaluateAndMuxDlg(TopFrame aFrame, boolean aSetTab, boolean aMutantSelected, int aSeqCount,
			int aSearchedCount, String aSetName, String aHelpFile, String anAdvHelpIndex, String aTitle) {
		super(aFrame, "Evaluate " + aTitle, aSetTab, aMutantSelected, aSetName, aHelpFile);
		itsSeqInfoList = aFrame.getSelectedSeqInfo();
		// Only the given-probe column can be edited, and row i belongs to entry i of
		// itsSeqInfoList.
		itsProbeModel = new DefaultTableModel(new Object[] {"Sequence", "Given probe (5'-3')"}, 0) {
			public boolean isCellEditable(int aRow, int aColumn) {
				return aColumn == 1;
			}
		};
		for (int i = 0; i < itsSeqInfoList.size(); i++)
			itsProbeModel.addRow(new Object[] {((SequenceInfo) itsSeqInfoList.get(i)).getDisplayName(), ""});
		itsProbeTable = new JTable(itsProbeModel);
		itsProbeTable.setPreferredScrollableViewportSize(new Dimension(450, 120));
		// Evaluated probes are always grouped into a multiplex set.
		itsMultiplexChk.setSelected(true);
		// With the box locked on, the base OK handler does not run accept until a set name is
		// entered.
		itsMultiplexChk.setEnabled(false);
		JPanel north = new JPanel(new BorderLayout());
		north.add(new JScrollPane(itsProbeTable), BorderLayout.CENTER);
		north.add(itsDesignChk, BorderLayout.SOUTH);
		getContentPane().add(north, BorderLayout.NORTH);
		pack();
		setLocationRelativeTo(aFrame);
	}

	/** Rates the given probes; sequences without one wait for the design pass. */
	protected boolean accept() {
		// Commits a cell that is still being typed; without this, the last edited probe would be
		// read with its old value.
		if (itsProbeTable.isEditing())
			itsProbeTable.getCellEditor().stopCellEditing();
		super.accept();
		EvalCaptureProbeParameters params = itsParameters.getEvalCaptureProbeParameters();
		fill(params);
		params.getProbeSeqList().clear();
		List evalList = new ArrayList();
		itsDesignSeqList.clear();
		// Example: with design checked, the probes 'acg t', blank and 'GGCC' evaluate sequences 1
		// and 3 as ACGT and GGCC and queue sequence 2; if the result for sequence 3 carries a
		// message, sequence 3 is queued too.
		for (int i = 0; i < itsSeqInfoList.size(); i++) {
			String probe = itsProbeModel.getValueAt(i, 1).toString().replaceAll("\\s", "").toUpperCase();
			if (probe.length() > 0) {
				// evalList and the probe list grow together, so index i of one stays paired with
				// index i of the other.
				evalList.add(itsSeqInfoList.get(i));
				params.getProbeSeqList().add(probe);
			} else if (itsDesignChk.isSelected()) {
				itsDesignSeqList.add(itsSeqInfoList.get(i));
			}
		}
		SearchJob job = new SearchJob(PPMenuBundle.getValue("SEARCH_PROG_OLIGO_NAME_CP"));
		CaptureProbeSearcher evaluator = new CaptureProbeSearcher(evalList, job, itsFrame.getApp()
				.getReactionConditions(), itsFrame.getSearchStatusTable().getModel(), itsParameters, false, -1, 1);
		SearchProgressDialog progressDlg = new SearchProgressDialog(itsFrame, job);
		evaluator.analyze();
		progressDlg.showDlg();
		// Results are matched to evalList by index, so result i must belong to evaluated sequence
		// i.
		itsEvalResults = evaluator.getResults();
		for (int i = 0; i < itsEvalResults.size() && itsDesignChk.isSelected(); i++) {
			String message = ((ResultEntry) itsEvalResults.get(i)).getMessage();
			// A non-blank message marks a probe that failed evaluation; such a sequence joins the
			// design list only when design is checked.
			if (message != null && message.trim().length() > 0)
				itsDesignSeqList.add(evalList.get(i));
		}
		// A cancelled search returns false, which keeps this dialog open with itsOption unchanged.
		return !progressDlg.isCanceled();
	}

	/** Whether a multiplexing (and design) pass follows. */
	public boolean isToDesignOnEvalErrorSequences() {
		// True whenever any probe was evaluated, even when there is nothing to design.
		return !itsEvalResults.isEmpty() || !itsDesignSeqList.isEmpty();
	}

	public CaptureProbeSearchParameters getCaptureProbeSearchParameters() {
		return itsParameters;
	}

	/** The sequences to design probes for. */
	public ArrayList getDesignSeqList() {
		return itsDesignSeqList;
	}

	public boolean isNo_SelSeq_For_Design() {
		return itsDesignSeqList.isEmpty();
	}

	/** The evaluation results (ResultEntry), one per evaluated sequence. */
	public List getSeqAndOligoPropsInfoList_Eval() {
		return itsEvalResults;
	}
}
