package com.braderen.oligoproject.primer.gui;

import com.braderen.common.general.data.SearchJob;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.constraint.DefaultOligoConstraints;
import com.braderen.common.primer.data.EvalPrimerParameters;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.primer.search.PrimerSearcher;
import com.braderen.common.snp.model.SnpInfo;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.search.PrimerSearchAnalysis;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Evaluation of the user's own primer pairs: a pair is entered for each selected sequence and,
 * on OK, rated against the parameters (the primers must lie on the sequence and meet every
 * limit). Sequences whose pair fails, with the reason in the last column, can be designed anew.
 */
public class PrimerEvaluateAndMuxDlg extends PrimerSearchDlg {

	private TopFrame itsFrame;
	private List itsSeqs;
	private DefaultTableModel itsModel = new DefaultTableModel(new Object[] {"Sequence", "Sense primer", "Antisense primer", "Result"}, 0) {
		public boolean isCellEditable(int aRow, int aCol) {
			return aCol == 1 || aCol == 2;
		}
	};
	private JTable itsTable = new JTable(itsModel);
	private JCheckBox itsDesignBox = new JCheckBox("Design primers for the sequences whose pair fails");
	private List itsEvaluated = new ArrayList();
	private ArrayList itsDesignSeqs = new ArrayList();

	public PrimerEvaluateAndMuxDlg(TopFrame aFrame, boolean aSetSearch, boolean aShowAdv, int aSeqCount, int aSearchedCount,
			String aSetName, String aHelpFile, String aAdvHelpFile, String aHeader) {
		super(aFrame, aSetSearch, aShowAdv, aSeqCount, aSearchedCount, aSetName, aHelpFile, aAdvHelpFile);
		setTitle("Evaluate " + aHeader);
		itsFrame = aFrame;
		itsSeqs = aFrame.getSelectedSeqInfo();
		for (int i = 0; i < itsSeqs.size(); i++) {
			itsModel.addRow(new Object[] {((SequenceInfo) itsSeqs.get(i)).getName(), "", "", ""});
		}
		JPanel pairs = new JPanel(new java.awt.BorderLayout());
		pairs.setBorder(BorderFactory.createTitledBorder(aHeader));
		JScrollPane scroll = new JScrollPane(itsTable);
		scroll.setPreferredSize(new Dimension(600, 120));
		pairs.add(scroll);
		pairs.add(itsDesignBox, java.awt.BorderLayout.SOUTH);
		itsMainPanel.add(pairs, 1);
		itsMuxBox.setSelected(true);
		pack();
		setLocationRelativeTo(aFrame);
	}

	protected PrimerParameters createParameters() {
		return new EvalPrimerParameters();
	}

	/** Reads the parameters, then rates each sequence's pair; fails are listed for design. */
	protected boolean readValues() {
		if (itsTable.isEditing()) {
			itsTable.getCellEditor().stopCellEditing();
		}
		if (!super.readValues()) {
			return false;
		}
		itsEvaluated.clear();
		itsDesignSeqs.clear();
		for (int i = 0; i < itsSeqs.size(); i++) {
			SequenceInfo seqInfo = (SequenceInfo) itsSeqs.get(i);
			PrimerSearcher searcher = new PrimerSearcher(DataAccess.getSequenceLookup().getSequence(seqInfo.getSequenceId()),
					new SnpInfo(), new SearchJob(""), itsParams, itsFrame.getApp().getReactionConditions(), seqInfo,
					new DefaultOligoConstraints(), new TemplateStruct());
			PrimerPair pair = searcher.evaluate(itsModel.getValueAt(i, 1).toString(), itsModel.getValueAt(i, 2).toString());
			if (pair == null) {
				itsDesignSeqs.add(seqInfo);
				itsModel.setValueAt(searcher.getMessage(), i, 3);
			} else {
				itsEvaluated.add(new Object[] {seqInfo, pair});
				itsModel.setValueAt("Rating " + DividerRatioUtil.formatRating(pair.getPairRating()), i, 3);
			}
		}
		return true;
	}

	public EvalPrimerParameters getParameters() {
		return (EvalPrimerParameters) itsParams;
	}

	/**
	 * On OK without design of the failed sequences, the evaluated pairs are stored (and
	 * multiplexed when asked) here; with design, the caller's search stores them.
	 */
	public int showDlg() {
		int option = super.showDlg();
		if (option == 0 && !isToDesignOnEvalErrorSequences()) {
			SearchJob job = new SearchJob(getTitle());
			PrimerSearchAnalysis analysis = new PrimerSearchAnalysis(new ArrayList(), job, itsFrame.getApp().getReactionConditions(),
					itsFrame.getSearchStatusTable().getModel(), itsParams, false, -1, 1);
			analysis.setEvalInfoList(itsEvaluated);
			analysis.setNoSelSeqForDesign(true);
			SearchProgressDialog progress = new SearchProgressDialog(itsFrame, job);
			progress.setUpdateWhileMux(true);
			analysis.analyze();
			progress.showDlg();
		}
		return option;
	}

	/** The evaluated pairs that met the parameters, each as {SequenceInfo, PrimerPair}. */
	public List getSeqAndOligoPropsInfoList_Eval() {
		return itsEvaluated;
	}

	/** The sequences whose given pair failed. */
	public ArrayList getDesignSeqList() {
		return itsDesignSeqs;
	}

	public boolean isNo_SelSeq_For_Design() {
		return itsDesignSeqs.isEmpty();
	}

	public boolean isToDesignOnEvalErrorSequences() {
		return itsDesignBox.isSelected();
	}
}
