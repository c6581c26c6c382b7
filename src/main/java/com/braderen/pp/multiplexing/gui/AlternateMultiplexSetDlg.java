/*
 * Works on the frame's first selected set. The constructor loads that set's alternate numbers,
 * reads each stored alternate and builds a summary row from its first result, then preselects the
 * alternate currently shown. Choosing a summary row rebuilds the contents model through the
 * controller for that alternate. Callers open it with showDialog, which blocks when modal;
 * afterwards getNewSetNum and getMasterSetNo give the chosen alternate and its set. The
 * all-structures flag is static, so it carries over to later dialogs.
 */
package com.braderen.pp.multiplexing.gui;

import com.braderen.ad.gui.PPTopFrame;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.pp.multiplexing.actions.MultiplexSetActions;
import com.braderen.pp.multiplexing.data.MultiplexResult;
import com.braderen.pp.multiplexing.data.MultiplexSet;
import com.braderen.pp.multiplexing.data.MultiplexSetInfo;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The alternates (results) of the selected multiplex set: one summary row each (#, rating,
 * cross-dimer dG, sequences placed), the oligos of the chosen one below. OK makes the chosen
 * alternate the shown one. A double click on an oligo row shows its secondary structure.
 */
public class AlternateMultiplexSetDlg extends JDialog
{
	/** 1: the structure views show every oligo of the sequence. */
	public static int itsAllStructure = 0;

	private MultiplexSetInfo itsInfo;
	/**
	 * Alternate numbers in summary-row order; a row index maps to its alternate number through
	 * this list.
	 */
	private List itsAltNos;
	private JTable itsSummaryTable;
	private PDefaultTableModel itsContentsModel;
	private MultiplexSetActions itsController;
	/**
	 * It starts at 1, so Cancel or closing the window leaves 1; only OK can set 0.
	 */
	private int itsOption = 1;

	public AlternateMultiplexSetDlg(TopFrame aFrame, String aTitle, PDefaultTableModel aSummary, PDefaultTableModel aContents, MultiplexSetActions aController, boolean aModal, int aType)
	{
		super(aFrame, aTitle, aModal);
		itsController = aController;
		itsContentsModel = aContents;
		// The frame's selection must hold at least one set info; only the first is used.
		itsInfo = (MultiplexSetInfo) ((PPTopFrame) aFrame).getSelectedSetInfo().get(0);
		itsAltNos = DataAccess.getMultiplexDao().getSetFeatureNos(itsInfo.getSetNo());
		Vector rows = new Vector();
		int current = 0;
		for (int i = 0; i < itsAltNos.size(); i++) {
			int alt = ((Integer) itsAltNos.get(i)).intValue();
			MultiplexSet set = DataAccess.getMultiplexDao().getMultiplexSet(itsInfo.getAssayTypeName(), itsInfo.getSetNo(), alt, aType);
			// Every stored alternate must have at least one result; the first one fills the
			// summary row.
			MultiplexResult result = (MultiplexResult) set.getResults().get(0);
			Vector row = new Vector();
			// The # column shows 1-based positions, not alternate numbers. With alternates 3, 7
			// and 9 the rows read 1, 2 and 3, and picking row 2 means alternate 7.
			row.add(new Integer(i + 1));
			row.add(new Float(result.getScore()));
			row.add(new Float(result.getMultiplexScore()));
			row.add(new Integer(result.getProbeCount()));
			rows.add(row);
			// If no alternate matches the one shown, current stays 0 and the first row is
			// preselected.
			if (alt == itsInfo.getMutantNo())
				current = i;
		}
		aSummary.setModel(rows);
		itsSummaryTable = new JTable(aSummary);
		itsSummaryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itsSummaryTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent aEvent)
			{
				// Adjusting events are skipped so the contents are rebuilt once per choice, not at
				// every step of a drag.
				if (!aEvent.getValueIsAdjusting())
					showContents();
			}
		});
		final JTable contents = new JTable(aContents);
		contents.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent aEvent)
			{
				int row = contents.rowAtPoint(aEvent.getPoint());
				// rowAtPoint gives -1 below the last row, so only a double click on a real oligo
				// row opens a structure.
				if (aEvent.getClickCount() == 2 && row >= 0)
					itsController.showSecStructureFor(row, itsContentsModel);
			}
		});
		final JCheckBox allStructures = new JCheckBox("Structures with all oligos", itsAllStructure == 1);
		allStructures.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aEvent)
			{
				itsAllStructure = allStructures.isSelected() ? 1 : 0;
			}
		});
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aEvent)
			{
				// OK with no row selected leaves the option at 1, the same as Cancel.
				itsOption = itsSummaryTable.getSelectedRow() < 0 ? 1 : 0;
				dispose();
			}
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aEvent)
			{
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(allStructures);
		buttons.add(ok);
		buttons.add(cancel);
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(itsSummaryTable), new JScrollPane(contents));
		split.setResizeWeight(0.3);
		getContentPane().add(split, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(900, 500);
		setLocationRelativeTo(aFrame);
		// This selection fires the listener, which fills the contents for the initial alternate;
		// with no rows nothing is selected and the contents model is left unchanged.
		if (rows.size() > 0)
			itsSummaryTable.setRowSelectionInterval(current, current);
	}

	private void showContents()
	{
		int row = itsSummaryTable.getSelectedRow();
		// When the selection is cleared, the contents are emptied instead of keeping the previous
		// alternate's oligos.
		if (row < 0)
			itsContentsModel.setModel(new Vector());
		else
			// Argument order as the frame builds set infos: alternate (set table cell 5), set (cell 4).
			itsContentsModel.setModel(itsController.buildRowsForSet(new MultiplexSetInfo(getNewSetNum(), itsInfo.getSetNo(), itsInfo.getMoleculeId(), itsInfo.getSetName(), itsInfo.getAssayType())));
	}

	/** 0 when OK was pressed with an alternate chosen. */
	public int showDialog()
	{
		setVisible(true);
		return itsOption;
	}

	public int getNewSetNum()
	{
		// A row must be selected, as after showDialog returned 0; with none the index is -1 and
		// the list lookup throws.
		return ((Integer) itsAltNos.get(itsSummaryTable.getSelectedRow())).intValue();
	}

	public int getMasterSetNo()
	{
		return itsInfo.getSetNo();
	}
}
