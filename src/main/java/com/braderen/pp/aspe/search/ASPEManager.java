/*
 * Both actions share one path: getSnpEntries builds the per-sequence SNP entries, askSettings
 * fills a parameter object, and run drives an ASPESearchRunner under a progress dialog, with
 * showSets called only after a run that was not cancelled. An evaluation uses one
 * EvalASPEParameters for both of its runs, so the set name, limits and given ASPEs entered once
 * carry into the multiplexing run. The evaluator's results reach the multiplexer through
 * addPendingResults, which is why the second runner gets an empty sequence list.
 */
package com.braderen.pp.aspe.search;

import com.braderen.ad.gui.PPTopFrame;
import com.braderen.common.general.data.SearchJob;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.sequence.data.SeqVariant;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.pp.aspe.data.ASPESearchParameters;
import com.braderen.pp.aspe.data.EvalASPEParameters;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * The frame's ASPE actions. A design asks for the settings and runs an ASPESearchRunner, which
 * designs the probes at the SNP of each selected sequence, multiplexes them and stores the set.
 * An evaluation also takes a given ASPE per sequence: a first run rates them, a second
 * multiplexes the rated probes and stores the set. The multiplexed tab then shows the new set.
 */
public class ASPEManager {
	private PPTopFrame itsFrame;

	public ASPEManager(PPTopFrame aFrame) {
		itsFrame = aFrame;
	}

	public void designProbes() {
		List seqInfoList = getSnpEntries();
		ASPESearchParameters params = new ASPESearchParameters();
		// getSnpEntries has already told the user when no sequence has a SNP, so an empty list
		// just ends here.
		if (seqInfoList.isEmpty() || !askSettings("ASPE Search", params, null))
			return;
		SearchJob job = new SearchJob("ASPE");
		if (run(new ASPESearchRunner(seqInfoList, job, itsFrame.getApp().getReactionConditions(),
				itsFrame.getSearchStatusTable().getModel(), params, -1, -1, false), job))
			showSets();
	}

	public void evaluateProbes() {
		List seqInfoList = getSnpEntries();
		EvalASPEParameters params = new EvalASPEParameters();
		DefaultTableModel aspeModel = new DefaultTableModel(new Object[] {"Sequence", "Given ASPE (5'-3')"}, 0);
		for (int i = 0; i < seqInfoList.size(); i++)
			aspeModel.addRow(new Object[] {((SequenceInfo) seqInfoList.get(i)).getDisplayName(), ""});
		if (seqInfoList.isEmpty() || !askSettings("Evaluate ASPE", params, aspeModel))
			return;
		// Rows were added in the order of seqInfoList, so row i holds the given ASPE for entry i.
		// Whitespace is stripped and the text upper-cased, so "acg t" becomes "ACGT" and an
		// untouched row gives "".
		for (int i = 0; i < seqInfoList.size(); i++)
			params.getASPEList().add(aspeModel.getValueAt(i, 1).toString().replaceAll("\\s", "").toUpperCase());
		// The evaluator only rates the given probes; multiplexing is switched on just for the
		// second run.
		params.setMultiplexing(false);
		SearchJob job = new SearchJob("ASPE");
		ASPESearchRunner evaluator = new ASPESearchRunner(seqInfoList, job, itsFrame.getApp().getReactionConditions(),
				itsFrame.getSearchStatusTable().getModel(), params, -1, -1, false, 1);
		if (!run(evaluator, job))
			return;
		params.setMultiplexing(true);
		job = new SearchJob("ASPE");
		ASPESearchRunner multiplexer = new ASPESearchRunner(new ArrayList(), job,
				itsFrame.getApp().getReactionConditions(), itsFrame.getSearchStatusTable().getModel(), params, -1, -1,
				false, 2);
		// The multiplexer works only on the rated probes handed over here.
		multiplexer.addPendingResults(evaluator.getOligoResults());
		if (run(multiplexer, job))
			showSets();
	}

	/**
	 * One entry per selected sequence that has a SNP: its selected SNP, else its first. The runner
	 * looks the SNP up by the entry's length, which therefore holds the SNP's feature number.
	 */
	private List getSnpEntries() {
		List entries = new ArrayList();
		List seqInfoList = itsFrame.getSelectedSeqInfo();
		for (int i = 0; i < seqInfoList.size(); i++) {
			SequenceInfo seqInfo = (SequenceInfo) seqInfoList.get(i);
			// Only adjacent rows are compared, so consecutive rows of one sequence yield one
			// entry.
			if (i > 0 && ((SequenceInfo) seqInfoList.get(i - 1)).getSeqId() == seqInfo.getSeqId())
				continue;
			SeqVariant snp = DataAccess.getSnpDao().getSelectedSnp(seqInfo.getSeqId());
			List variants = DataAccess.getSnpDao().getVariants(seqInfo.getSeqId());
			// With no selected SNP, the first listed variant is used; a sequence with neither is
			// left out.
			if (snp == null && !variants.isEmpty())
				snp = (SeqVariant) variants.get(0);
			if (snp != null) {
				SequenceInfo entry = new SequenceInfo(seqInfo.getSeqId(), seqInfo.getSeqName(), seqInfo.getRowIndex(),
						seqInfo.getAccession(), snp.getFeatureNo());
				entry.setVariantName(snp.getFeatureName());
				entries.add(entry);
			}
		}
		if (entries.isEmpty())
			JOptionPane.showMessageDialog(itsFrame, "None of the selected sequences has a SNP.");
		return entries;
	}

	/** Runs the search under a progress dialog; false when it was cancelled. */
	private boolean run(ASPESearchRunner aRunner, SearchJob aJob) {
		SearchProgressDialog progressDlg = new SearchProgressDialog(itsFrame, aJob);
		progressDlg.setUpdateWhileMux(true);
		// The runner is started before the dialog is shown, and the cancel state is read only once
		// showDlg returns.
		aRunner.analyze();
		progressDlg.showDlg();
		return !progressDlg.isCanceled();
	}

	/** Shows the multiplexed tab with the newest set selected. */
	private void showSets() {
		itsFrame.getSeqInfoTabPane().setSelectedIndex(
				itsFrame.getSeqInfoTabPane().indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB")));
		itsFrame.getMultiplexManager().refreshSetTable();
		JTable sets = itsFrame.getMultiplexSearchStatusPanel().getTable();
		// Takes the last row as the newest set; with 5 rows, row 4 is selected.
		sets.getSelectionModel().setSelectionInterval(sets.getRowCount() - 1, sets.getRowCount() - 1);
	}

	/** Asks for the settings (and the given ASPEs when aAspeModel is given); false on cancel. */
	private boolean askSettings(String aTitle, ASPESearchParameters aParams, DefaultTableModel aAspeModel) {
		JSpinner minLength = new JSpinner();
		JSpinner maxLength = new JSpinner();
		JSpinner dgLimit = new JSpinner();
		JSpinner alternates = new JSpinner();
		// The spinners start from the current settings, so values left alone are written back
		// unchanged below.
		minLength.setValue(aParams.getMinLength());
		maxLength.setValue(aParams.getMaxLength());
		dgLimit.setValue(aParams.getMultiplexDGlimit());
		alternates.setValue(aParams.getAlternateOligoCount());
		JCheckBox sense = new JCheckBox("Sense", aParams.isOutputSenseProbe());
		JCheckBox antisense = new JCheckBox("Antisense", aParams.isOutputAntiSenseProbe());
		JTextField setName = new JTextField(15);
		JPanel form = new JPanel(new GridLayout(0, 2, 6, 2));
		form.add(new JLabel("Multiplex set name"));
		form.add(setName);
		// Length and strand fields appear only for a design; an evaluation still reads them back
		// at the end, where they keep the values they started with.
		if (aAspeModel == null) {
			form.add(new JLabel("Shortest probe (bases)"));
			form.add(minLength);
			form.add(new JLabel("Longest probe (bases)"));
			form.add(maxLength);
			form.add(sense);
			form.add(antisense);
		}
		form.add(new JLabel("Most negative cross dimer dG (-kcal/mol)"));
		form.add(dgLimit);
		form.add(new JLabel("Solutions kept"));
		form.add(alternates);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(form, BorderLayout.SOUTH);
		JTable aspeTable = null;
		if (aAspeModel != null) {
			aspeTable = new JTable(aAspeModel);
			aspeTable.setPreferredScrollableViewportSize(new Dimension(450, 120));
			panel.add(new JScrollPane(aspeTable), BorderLayout.CENTER);
		}
		// The dialog is shown again as long as the set name is blank; only cancelling leaves
		// without a name.
		do {
			if (JOptionPane.showConfirmDialog(itsFrame, panel, aTitle, JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
				return false;
		} while (setName.getText().trim().length() == 0);
		// Commits a cell still being edited, so the ASPE typed last is in the model when
		// evaluateProbes reads it.
		if (aspeTable != null && aspeTable.isEditing())
			aspeTable.getCellEditor().stopCellEditing();
		aParams.setPPlexSetName(setName.getText().trim());
		aParams.setMinLength(((Number) minLength.getValue()).intValue());
		aParams.setMaxLength(((Number) maxLength.getValue()).intValue());
		// At least one strand is always output: with both boxes unchecked, sense becomes true and
		// antisense false.
		aParams.setOutputSenseProbe(sense.isSelected() || !antisense.isSelected());
		aParams.setOutputAntiSenseProbe(antisense.isSelected());
		aParams.setMultiplexDGlimit(((Number) dgLimit.getValue()).intValue());
		aParams.setAlternateOligoCount(((Number) alternates.getValue()).intValue());
		return true;
	}
}
