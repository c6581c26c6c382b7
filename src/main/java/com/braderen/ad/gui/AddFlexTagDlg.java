/*
 * Keeps a ten-column table model of the manager's rows, of which the table shows seven: column 3
 * holds the tag name and hidden column 8 the tag bases, while rows with text in column 2 are
 * paired by sequence and hidden column 9. Every tag placement, whether by combo edit, by the
 * best-tag search or by clearing, goes through bestTagTableRowAdd, which fills the name, dG,
 * tag+probe, status and bases cells together. bestSecStructInternal ranks a probe's tags with
 * tagDg against the two dG limits, and bestSeqListWithTag gives each probe one tag no other probe
 * took. OK reads column 8 to choose between saving through the manager and asking first; showDlg
 * then returns itsOption.
 */
package com.braderen.ad.gui;

import com.braderen.common.oligo.calc.OligoAligner;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructInput;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.gui.ViewLog;
import com.braderen.oligoproject.general.gui.ViewSecStructWithTagDlg;
import com.braderen.oligoproject.tags.manager.FlexTagManager;
import com.braderen.pp.aspe.data.AspeProbe;
import com.braderen.pp.captureprobe.data.CaptureProbe;
import com.braderen.toolkit300.data.DefaultProgressBarModel;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

/**
 * Add FlexTags: one row per probe of the selected multiplex set (rows as FlexTagManager makes
 * them). A tag is picked per row by hand or, with "Best tags", for all rows: each probe gets a
 * different tag, the one whose tag+probe oligo folds least (hairpin and tag/probe dimer dG).
 * OK saves the tags; rows left without a tag are reported first.
 */
public class AddFlexTagDlg extends JDialog
{
	/**
	 * Ten model columns; the view drops 6, 8 and 9, but they stay in the model, where 8 carries
	 * the tag bases and 9 part of the pair key.
	 */
	private static final String[] COLUMNS = {"#", "Sequence", "", "Tag", "Structure dG", "Tag + probe", "", "Status", "", ""};

	PPTopFrame itsParentFrame;
	private FlexTagManager itsManager;
	DefaultTableModel itsFlexTableModel;
	JTable itsTagTable;
	HashMap itsTAGDB;
	/**
	 * Row index as a string maps to the position of the row's tag name in a list made from
	 * itsTAGDB's key set, or -1 when the row has no tag.
	 */
	HashMap itsComboBoxIndex = new HashMap();
	/**
	 * Replaced on each bestSeqListWithTag call with [probe key, tag name, dG] entries.
	 */
	List itsBestTagNameDgList = new ArrayList();
	Color itsSelColor = new JTextField().getSelectionColor();
	boolean isASPE;
	boolean isSNPSelected;
	boolean isBestRBSelected;
	boolean isFirstTime = true;
	boolean itsTagstatus = true;
	/**
	 * Returned by showDlg: 1 unless OK saved the tags, which sets it to 0.
	 */
	int itsOption = 1;
	/** Tags whose tag+probe hairpin (3' end) or tag/probe dimer dG is below these are not used. */
	float itsHairpin3EndLimit = -3f;
	/**
	 * Both limits are kept negative; the Advanced dialog stores the negated absolute value of what
	 * is typed.
	 */
	float itsDimerLimit = -6f;
	private OligoAligner itsAligner;
	/**
	 * True only while bestTagTableRowAdd writes column 3, so the model's setValueAt override does
	 * not call bestTagTableRowAdd again for that same write.
	 */
	private boolean isUpdating;

	public AddFlexTagDlg(PPTopFrame aFrame, FlexTagManager aManager, Vector aRows, boolean aIsAspe, HashMap aTags)
	{
		super(aFrame, "Add FlexTags", true);
		itsParentFrame = aFrame;
		itsManager = aManager;
		isASPE = aIsAspe;
		itsTAGDB = aTags;
		// Made once with the frame's reaction conditions; every dG in the dialog, including those
		// in the secondary structure view, comes from this aligner.
		itsAligner = new OligoAligner(aFrame.getApp().getReactionConditions());
		Vector columns = new Vector();
		for (int i = 0; i < COLUMNS.length; i++)
			columns.add(COLUMNS[i]);
		itsFlexTableModel = new DefaultTableModel(aRows, columns) {
			public boolean isCellEditable(int aRow, int aColumn)
			{
				// Only the tag column is editable; every other cell is written by code.
				return aColumn == 3;
			}

			/** A tag chosen in the combo box is put on the row by hand ("Added*"). */
			public void setValueAt(Object aValue, int aRow, int aColumn)
			{
				super.setValueAt(aValue, aRow, aColumn);
				// A name picked from itsTAGDB refreshes the whole row; any other value is stored
				// in column 3 alone.
				if (aColumn == 3 && !isUpdating && itsTAGDB.containsKey(aValue))
					bestTagTableRowAdd(aRow, (String) aValue, "Added*");
			}
		};
		// Every row starts with no combo index; isSNPSelected becomes true as soon as any row has
		// text in column 2.
		for (int i = 0; i < aRows.size(); i++) {
			itsComboBoxIndex.put(String.valueOf(i), new Integer(-1));
			isSNPSelected |= String.valueOf(((Vector) aRows.get(i)).get(2)).length() > 0;
		}
		itsTagTable = new JTable(itsFlexTableModel);
		itsTagTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		itsTagTable.setRowHeight(22);
		TableColumnModel model = itsTagTable.getColumnModel();
		model.getColumn(3).setCellRenderer(new TagComboCellRenderer(this));
		// The editor lists the tag names in the order of the map's key set.
		model.getColumn(3).setCellEditor(new DefaultCellEditor(new WideComboBox((String[]) itsTAGDB.keySet().toArray(new String[0]))));
		model.getColumn(5).setCellRenderer(new FlexTagCellRenderer(this));
		model.getColumn(7).setCellRenderer(new TagLabelCellRenderer(this));
		// Columns are removed from the highest index down, so view index 6 still means model
		// column 6 when it is removed.
		for (int c = 9; c >= 8; c--)
			model.removeColumn(model.getColumn(c));
		model.removeColumn(model.getColumn(6));
		itsTagTable.getSelectionModel().addListSelectionListener(new TagSelectionListener(this));
		itsTagTable.addMouseListener(new TagTableMouseListener(this));
		itsTagTable.addMouseMotionListener(new TagTableMouseMotionListener(this));
		itsTagTable.addKeyListener(new EscapeKeyListener(this));
		addWindowListener(new ActivateFocusListener(this));

		JButton best = new JButton("Best tags");
		best.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aEvent)
			{
				findBestTags();
			}
		});
		JButton advanced = new JButton("Advanced...");
		advanced.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aEvent)
			{
				new AdvancedFlexTagDlg().setVisible(true);
			}
		});
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent aEvent)
			{
				onOk();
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
		buttons.add(best);
		buttons.add(advanced);
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(new JScrollPane(itsTagTable), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(850, 420);
		setLocationRelativeTo(aFrame);
	}

	public int showDlg()
	{
		setVisible(true);
		return itsOption;
	}

	Component getIntiatorComponent()
	{
		return itsTagTable;
	}

	private void findBestTags()
	{
		// DefaultTableModel hands out its own row vector, so the worker works on the rows the
		// table shows.
		Vector rows = itsFlexTableModel.getDataVector();
		DefaultProgressBarModel progress = new DefaultProgressBarModel(0, rows.size());
		new BestTagWorker(this, rows, progress, new LinkedHashMap()).start();
		new ProgressDlg(this, progress, "Finding best tags", true).showDlg();
		// Repaints after the progress dialog returns, so the table shows the rows' new values.
		itsTagTable.repaint();
	}

	/**
	 * The tags for one probe, best first, as [name, dG]: the lower of the tag+probe 3' hairpin
	 * and the tag/probe dimer dG, both above their limits.
	 */
	List bestSecStructInternal(String aSeqName, String aProbe, int aRow, int aOrientation)
	{
		List ranked = new ArrayList();
		for (Iterator it = itsTAGDB.keySet().iterator(); it.hasNext();) {
			String name = (String) it.next();
			float[] dg = tagDg((String) itsTAGDB.get(name), aProbe);
			// A tag is kept only if its 3' hairpin and its dimer both reach their limits: with -3
			// and -6, a tag at hairpin -2.5 and dimer -7 is dropped.
			if (dg[0] >= itsHairpin3EndLimit && dg[1] >= itsDimerLimit) {
				ArrayList entry = new ArrayList();
				entry.add(name);
				// dg[2] already includes the dimer, so the score is the lower of any hairpin and
				// the dimer: hairpin -5 and dimer -4 score -5.
				entry.add(new Float(Math.min(dg[1], dg[2])));
				ranked.add(entry);
			}
		}
		Collections.sort(ranked, new Comparator() {
			public int compare(Object aFirst, Object aSecond)
			{
				// Second is compared with first, so the order is descending and the highest dG
				// comes first: -1.2 ranks before -4.0.
				return Float.compare(((Float) ((List) aSecond).get(1)).floatValue(), ((Float) ((List) aFirst).get(1)).floatValue());
			}
		});
		return ranked;
	}

	/** {3' hairpin dG of tag+probe, tag/probe dimer dG, any hairpin dG of tag+probe}. */
	private synchronized float[] tagDg(String aTag, String aProbe)
	{
		// The tag goes in front of the probe, the same order the tag + probe column shows.
		String tagged = aTag + aProbe;
		float hairpin3 = itsAligner.calcHairpinDg(tagged, false);
		float hairpin = itsAligner.calcHairpinDg(tagged, true);
		float dimer = itsAligner.calcDimerDg(0, 1, new String[] {aTag, aProbe}, 0, aTag.length(), 0, aProbe.length(), true);
		return new float[] {hairpin3, dimer, Math.min(hairpin, dimer)};
	}

	/** Gives each probe (key) the best of its tags no earlier probe took: [key, tag name, dG]. */
	void bestSeqListWithTag(LinkedHashMap aResultMap)
	{
		itsBestTagNameDgList = new ArrayList();
		HashSet used = new HashSet();
		// The map's insertion order decides priority: earlier probes pick first.
		for (Iterator it = aResultMap.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			List tags = (List) aResultMap.get(key);
			for (int i = 0; i < tags.size(); i++) {
				List tag = (List) tags.get(i);
				// add returns false for a name already taken, which moves on to the probe's
				// next-best tag; if probe A ranks [t1, t2] and B only [t1], A gets t1 and B gets
				// no entry.
				if (used.add(tag.get(0))) {
					ArrayList entry = new ArrayList();
					entry.add(key);
					entry.add(tag.get(0));
					entry.add(tag.get(1));
					itsBestTagNameDgList.add(entry);
					break;
				}
			}
		}
	}

	/** Puts a tag (or none) on a row with a status ("Added", "Added*" by hand, "Failed"). */
	void bestTagTableRowAdd(int aRow, String aTagName, String aStatus)
	{
		// An index outside the model is ignored.
		if (aRow < 0 || aRow >= itsFlexTableModel.getRowCount())
			return;
		String probe = probeSequence(aRow);
		// An empty name clears the row's tag.
		String bases = aTagName.length() == 0 ? "" : (String) itsTAGDB.get(aTagName);
		List names = new ArrayList(itsTAGDB.keySet());
		// An empty name, or any name not among the keys, stores -1.
		itsComboBoxIndex.put(String.valueOf(aRow), new Integer(names.indexOf(aTagName)));
		isUpdating = true;
		itsFlexTableModel.setValueAt(aTagName, aRow, 3);
		isUpdating = false;
		// The dG column shows the lower of any hairpin and the dimer for the tag on this probe,
		// and stays blank when there is no tag.
		itsFlexTableModel.setValueAt(bases.length() == 0 ? "" : String.valueOf(tagDg(bases, probe)[2]), aRow, ColumnIndexes.SEC_STRUCT_COLUMN);
		itsFlexTableModel.setValueAt(bases.length() == 0 ? probe : "<html><I>" + bases + "</I>" + probe + "</html>", aRow, 5);
		itsFlexTableModel.setValueAt(aStatus, aRow, 7);
		// Hidden column 8 is what onOk, saveFlexTagDB, clearWildMutantCombination and
		// launchSecStructDlg read to tell whether a row is tagged.
		itsFlexTableModel.setValueAt(bases, aRow, 8);
	}

	private String probeSequence(int aRow)
	{
		Object probe = itsFlexTableModel.getValueAt(aRow, ColumnIndexes.PROBE_DATA_COL);
		return probe instanceof AspeProbe ? ((AspeProbe) probe).getSequence() : ((CaptureProbe) probe).getSequence();
	}

	private void onOk()
	{
		int untagged = 0;
		// A row counts as untagged when column 8 is an empty string.
		for (int i = 0; i < itsFlexTableModel.getRowCount(); i++) {
			if (String.valueOf(itsFlexTableModel.getValueAt(i, 8)).length() == 0)
				untagged++;
		}
		if (untagged == 0) {
			// If the save fails, the dialog stays open and itsOption keeps 1.
			if (saveFlexTagDB()) {
				itsOption = 0;
				dispose();
			}
			return;
		}
		// The shared message document is cleared before the question is written to it.
		OligoApp.itsMessageDoc.clear();
		OligoApp.itsMessageDoc.insertNormalMsg(untagged + " of " + itsFlexTableModel.getRowCount()
			+ " probes have no tag (for a wild/mutant pair both need one). Save the tags added?");
		ViewLog log = new ViewLog(itsParentFrame);
		JButton yes = new JButton("Yes");
		JButton no = new JButton("No");
		yes.addActionListener(new YesOptionListener(this, log));
		no.addActionListener(new NoOptionListener(this, log));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(yes);
		buttons.add(no);
		// The log window's second content component is replaced by the Yes/No buttons along its
		// bottom.
		log.getContentPane().remove(1);
		log.getContentPane().add(buttons, BorderLayout.SOUTH);
		log.setTitle(OligoApp.APP_TITLE);
		log.pack(400, 220, false);
		log.showLog(false);
	}

	/** A wild or mutant probe keeps its tag only when its partner (same sequence and feature) has one. */
	void clearWildMutantCombination()
	{
		HashMap tagged = new HashMap();
		for (int i = 0; i < itsFlexTableModel.getRowCount(); i++) {
			// Only rows with text in column 2 take part; all other rows keep their tags.
			if (String.valueOf(itsFlexTableModel.getValueAt(i, 2)).length() == 0)
				continue;
			String key = pairKey(i);
			boolean hasTag = String.valueOf(itsFlexTableModel.getValueAt(i, 8)).length() > 0;
			// A key stays true only while every row under it has a tag: a tagged wild row and an
			// untagged mutant row give false.
			tagged.put(key, tagged.containsKey(key) ? Boolean.valueOf(hasTag && ((Boolean) tagged.get(key)).booleanValue()) : Boolean.valueOf(hasTag));
		}
		for (int i = 0; i < itsFlexTableModel.getRowCount(); i++) {
			// Each row of a false pair is cleared, tag and status alike; a row that is alone under
			// its key keeps whatever tag it has.
			if (String.valueOf(itsFlexTableModel.getValueAt(i, 2)).length() > 0 && !((Boolean) tagged.get(pairKey(i))).booleanValue())
				bestTagTableRowAdd(i, "", "");
		}
	}

	private String pairKey(int aRow)
	{
		Object probe = itsFlexTableModel.getValueAt(aRow, ColumnIndexes.PROBE_DATA_COL);
		int seq = probe instanceof AspeProbe ? ((AspeProbe) probe).getSeqId() : ((CaptureProbe) probe).getSeqId();
		// Column 9 is hidden from the view but is still read from the model.
		return seq + "_" + itsFlexTableModel.getValueAt(aRow, 9);
	}

	/** Saves the rows' tags; false when no row has one or the save failed. */
	boolean saveFlexTagDB()
	{
		boolean anyTag = false;
		for (int i = 0; i < itsFlexTableModel.getRowCount(); i++)
			anyTag |= String.valueOf(itsFlexTableModel.getValueAt(i, 8)).length() > 0;
		// The manager is called only when some row has a tag, and it gets the full row vector,
		// hidden columns included.
		return anyTag && itsManager.saveTags(itsFlexTableModel.getDataVector());
	}

	void launchSecStructDlg()
	{
		int row = itsTagTable.getSelectedRow();
		// Does nothing when no row is selected.
		if (row < 0)
			return;
		String tag = String.valueOf(itsFlexTableModel.getValueAt(row, 8));
		// An untagged row has empty bases, so the view gets the probe alone.
		String tagged = tag + probeSequence(row);
		ReactionConditions conds = itsParentFrame.getApp().getReactionConditions();
		ViewSecStructWithTagDlg dlg = new ViewSecStructWithTagDlg(itsParentFrame, new SecStructInput(conds, String.valueOf(itsFlexTableModel.getValueAt(row, 3)), tagged, tagged),
			new int[] {-1, -1}, isASPE ? 1 : 2, FileBundle.getValue("ALL_STRUCT_HELP_INDEX") + ".htm", "Secondary Structure with Tag", true, tag);
		dlg.getTagNameTxtField().setText(String.valueOf(itsFlexTableModel.getValueAt(row, 3)));
		dlg.showDlg();
	}

	Component macOSBeadTagProbeRenderer(int aRow, int aColumn, String aText)
	{
		JLabel label = new JLabel(aText);
		label.setOpaque(true);
		setBackgroundColor(label, aRow, aColumn);
		// A selected cell overrides the row stripe with the text-field selection color and white
		// text.
		if (itsTagTable.isCellSelected(aRow, aColumn)) {
			label.setBackground(itsSelColor);
			label.setForeground(Color.white);
		}
		return label;
	}

	void setBackgroundColor(JLabel aLabel, int aRow, int aColumn)
	{
		// Even rows take the first alternate color and odd rows the second.
		aLabel.setBackground(aRow % 2 == 0 ? OligoApp.getAppPreferences().getAlternateRow_1_Color() : OligoApp.getAppPreferences().getAlternateRow_2_Color());
	}

	/** Combo box whose popup is as wide as its longest entry. */
	class WideComboBox extends JComboBox
	{
		private boolean isLayingOut;

		WideComboBox(String[] aItems)
		{
			super(aItems);
		}

		public void doLayout()
		{
			// During layout the real size is used, so the combo's own parts keep the cell's width.
			isLayingOut = true;
			super.doLayout();
			isLayingOut = false;
		}

		public Dimension getSize()
		{
			Dimension size = super.getSize();
			// Outside layout, callers get at least the preferred width, which is the width of the
			// longest entry.
			if (!isLayingOut)
				size.width = Math.max(size.width, getPreferredSize().width);
			return size;
		}
	}

	/** The dG limits the best-tag search uses. */
	class AdvancedFlexTagDlg extends JDialog
	{
		/**
		 * Both fields start from the limits currently in use.
		 */
		JTextField itsHairpin3EndDGlimTextFld = new JTextField(String.valueOf(itsHairpin3EndLimit), 6);
		private JTextField itsDimerDGlimTextFld = new JTextField(String.valueOf(itsDimerLimit), 6);

		AdvancedFlexTagDlg()
		{
			super(AddFlexTagDlg.this, "Advanced", true);
			JPanel fields = new JPanel(new GridLayout(2, 2, 4, 4));
			fields.add(new JLabel("Hairpin 3' end dG limit (kcal/mol)"));
			fields.add(itsHairpin3EndDGlimTextFld);
			fields.add(new JLabel("Tag/probe dimer dG limit (kcal/mol)"));
			fields.add(itsDimerDGlimTextFld);
			JButton ok = new JButton("OK");
			ok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent aEvent)
				{
					try {
						// "3" and "-3" both store -3; if only the dimer field fails to parse, the
						// hairpin limit is already changed and the dialog stays open.
						itsHairpin3EndLimit = -Math.abs(Float.parseFloat(itsHairpin3EndDGlimTextFld.getText().trim()));
						itsDimerLimit = -Math.abs(Float.parseFloat(itsDimerDGlimTextFld.getText().trim()));
					} catch (NumberFormatException e) {
						return;
					}
					closeDialog();
				}
			});
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
			buttons.add(ok);
			getContentPane().add(fields, BorderLayout.CENTER);
			getContentPane().add(buttons, BorderLayout.SOUTH);
			addWindowListener(new AdvancedDlgWindowListener(this));
			pack();
			setLocationRelativeTo(AddFlexTagDlg.this);
		}

		void closeDialog()
		{
			// Hides the dialog and then frees its window resources.
			setVisible(false);
			dispose();
		}
	}
}
