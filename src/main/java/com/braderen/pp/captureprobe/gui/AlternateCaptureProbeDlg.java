/*
 * Builds a modal chooser over the stored alternate capture probe sets of one sequence. The
 * constructor walks the database rows in order and adds rows to the table: a header row whenever a
 * capture or wild probe opens a new set, one row per probe, and, when asked, the primer and
 * product rows of the set just closed. Every row added also pushes a probe number into
 * itsProbeNos, so a selected row maps back to a probe. showDlg blocks until Apply or Cancel
 * disposes the dialog; getNewSelectedCPNo and getMutantMap then give the choice and the collected
 * probe bases.
 */
package com.braderen.pp.captureprobe.gui;

import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.pp.PPMenuBundle;
import com.braderen.pp.captureprobe.actions.CaptureProbeResultsTab;
import com.braderen.toolkit300.help.HelpDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * Lists every stored capture probe set of the first selected sequence (or of one of its
 * mutations): a header row "id:" then the set's probes and, when asked, the primers and product
 * of its amplification pair. Apply chooses the set of the selected row; a double click shows the
 * structure of the row's oligo.
 */
public class AlternateCaptureProbeDlg extends JDialog implements ActionListener {
	/**
	 * Filled once, in the constructor, with a single entry: the selected sequence id mapped to the
	 * bases of every probe row read, mutant probes included.
	 */
	private HashMap itsMutantMap = new HashMap();
	private JTable itsTable;
	private CaptureProbeResultsTab itsTab;
	private String itsHelpFile;
	/** Per row, the probe number the row stands for (the set's first probe for other rows). */
	private List itsProbeNos = new ArrayList();
	private JButton itsApplyBtn = new JButton("Apply");
	private JButton itsStructBtn = new JButton("Structure");
	private JButton itsHelpBtn = new JButton("Help");
	/**
	 * Stays 1 unless Apply disposes the dialog, so closing the window any other way reports a
	 * cancel.
	 */
	private int itsOption = 1;

	public AlternateCaptureProbeDlg(TopFrame aFrame, String aTitle, PDefaultTableModel aModel,
			CaptureProbeResultsTab aTab, String aHelpFile, boolean aShowPrimers, int aMutantIndex) {
		super(aFrame, aTitle, true);
		itsTab = aTab;
		itsHelpFile = aHelpFile;
		// The selection must hold at least one sequence, and only the first one is listed.
		int seqId = ((SequenceInfo) aFrame.getSelectedSeqInfo().get(0)).getSeqId();
		ArrayList bases = new ArrayList();
		int set = 0;
		int firstNo = -1;
		// pairNo and firstNo describe the set that is open; -1 means none is open yet, which makes
		// the first call to addPrimerRows return at once.
		int pairNo = -1;
		try {
			ResultSet rs = DataAccess.getCaptureProbeDao().getAltPropsByFeature(-1, -1, seqId, aMutantIndex);
			while (rs.next()) {
				int probeNo = rs.getInt("PROBENO");
				int kind = rs.getInt("PROBETYPE");
				// A capture or wild probe starts a set; mutant probes follow their wild probe.
				if (kind != 2 || firstNo == -1) {
					// The primer rows written here belong to the set being closed, because pairNo
					// and firstNo are replaced only below.
					if (aShowPrimers)
						addPrimerRows(aModel, pairNo, aMutantIndex, firstNo);
					// Example: probe kinds 1, 2, 2, 1, 2 give the Set 1 header, wild, mutant,
					// mutant, the primer rows of set 1, the Set 2 header, wild, mutant; the primer
					// rows of set 2 are added after the loop.
					set++;
					firstNo = probeNo;
					pairNo = rs.getInt("SELECTEDPRIMER");
					// Header rows carry the set's first probe number, so Apply on a header chooses
					// that probe.
					addRow(aModel, new Object[] {seqId + ":", "Set " + set, ""}, firstNo);
				}
				String kindName = kind == 0 ? "CAPTURE" : kind == 1 ? "WILD" : "MUTANT";
				int senseType = rs.getInt("SENSETYPE");
				// Sense types 0 and 2 count as sense and all others as antisense; the strand and
				// kind together build the bundle key, for example SENSE_WILD_PROBE_TYPE.
				String strand = senseType == 0 || senseType == 2 ? "SENSE_" : "ANTISENSE_";
				String probe = rs.getString("PROBEBASES");
				bases.add(probe);
				addRow(aModel, new Object[] {PPMenuBundle.getValue(strand + kindName + "_PROBE_TYPE"),
						DividerRatioUtil.toCellValue(rs.getFloat("RATING")), probe,
						DividerRatioUtil.toCellValue(rs.getInt("STARTPOS")),
						DividerRatioUtil.toCellValue(rs.getInt("LENGTH")),
						DividerRatioUtil.toCellValue(rs.getFloat("TM")),
						DividerRatioUtil.toCellValue(rs.getFloat("GCPERCENT")),
						DividerRatioUtil.toCellValue(rs.getFloat("HAIRPIN")),
						DividerRatioUtil.toCellValue(rs.getFloat("SELFDIMER")),
						DividerRatioUtil.toCellValue(rs.getInt("RUNLENGTH")), "", "", ""}, probeNo);
			}
			rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(aFrame, "The stored capture probe sets could not be fully loaded.",
					aTitle, JOptionPane.ERROR_MESSAGE);
			// Rows read before the failure stay listed, but Apply is disabled so none of them can
			// be chosen.
			itsApplyBtn.setEnabled(false);
		}
		// Closes the last set, which no later capture or wild row closed inside the loop.
		if (aShowPrimers)
			addPrimerRows(aModel, pairNo, aMutantIndex, firstNo);
		itsMutantMap.put(new Integer(seqId), bases);

		itsTable = new JTable(aModel);
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itsTable.setPreferredScrollableViewportSize(new Dimension(900, 300));
		itsTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					showStructure();
			}
		});
		JButton cancelBtn = new JButton("Cancel");
		JPanel buttons = new JPanel();
		buttons.add(itsApplyBtn);
		buttons.add(itsStructBtn);
		buttons.add(cancelBtn);
		buttons.add(itsHelpBtn);
		itsApplyBtn.addActionListener(this);
		itsStructBtn.addActionListener(this);
		cancelBtn.addActionListener(this);
		itsHelpBtn.addActionListener(this);
		getContentPane().add(new JScrollPane(itsTable), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(aFrame);
	}

	/**
	 * Pads short cell arrays with empty strings and drops cells beyond the model's column count.
	 * itsProbeNos stays index-aligned with the model only when aModel starts empty and every row
	 * comes through here.
	 */
	private void addRow(PDefaultTableModel aModel, Object[] aCells, int aProbeNo) {
		Vector row = new Vector();
		for (int i = 0; i < aModel.getColumnCount(); i++)
			row.add(i < aCells.length ? aCells[i] : "");
		aModel.addRow(row);
		itsProbeNos.add(new Integer(aProbeNo));
	}

	/** The sense primer, antisense primer and product rows of pair aPairNo, if any. */
	private void addPrimerRows(PDefaultTableModel aModel, int aPairNo, int aMutantIndex, int aProbeNo) {
		if (aPairNo == -1 || aProbeNo == -1)
			return;
		itsTab.loadProductRows(aPairNo, aMutantIndex);
		Vector rows = itsTab.getPrimerRows();
		for (int i = 0; i < rows.size(); i++) {
			// Copies each row, so relabelling column 0 leaves the tab's own rows untouched; rows 0
			// and 1 are the sense and antisense primers, and any later row, such as the product,
			// keeps its label.
			Vector row = new Vector((Vector) rows.get(i));
			if (i < 2)
				row.set(0, PPMenuBundle.getValue(i == 0 ? "SENSE_OLIGO_TYPE" : "ANTISENSE_OLIGO_TYPE"));
			addRow(aModel, row.toArray(), aProbeNo);
		}
	}

	private void showStructure() {
		int row = itsTable.getSelectedRow();
		// Header rows hold an empty column 2, so they are skipped, as is any other row without
		// bases.
		if (row >= 0 && itsTable.getModel().getValueAt(row, 2).toString().trim().length() > 0)
			itsTab.showSecStructForRow(row, itsTable.getModel());
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == itsStructBtn) {
			showStructure();
		} else if (e.getSource() == itsHelpBtn) {
			new HelpDialog((TopFrame) getOwner(), itsHelpFile).showHelp();
		} else if (e.getSource() != itsApplyBtn || itsTable.getSelectedRow() >= 0) {
			itsOption = e.getSource() == itsApplyBtn ? 0 : 1;
			dispose();
		}
	}

	/** 0 when Apply was pressed with a row selected. */
	public int showDlg() {
		setVisible(true);
		return itsOption;
	}

	/** Sequence id to the bases of its stored probes. */
	public HashMap getMutantMap() {
		return itsMutantMap;
	}

	public JTable getCaptureProbeTbl() {
		return itsTable;
	}

	/** The 1-based number of the probe chosen. */
	public int getNewSelectedCPNo() {
		// Valid only after showDlg returned 0; with no row selected the index is -1 and the lookup
		// throws.
		return ((Integer) itsProbeNos.get(itsTable.getSelectedRow())).intValue();
	}
}
