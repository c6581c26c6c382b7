/*
 * Shows capture-probe rows in a Swing table and adds actions on them: opening a
 * secondary-structure dialog, copying probe sequences to the clipboard, and deleting tag
 * information. Each row's data vector holds the oligo sequence in column 2, a reaction-conditions
 * index in column 11, and an Integer position code at index 16. Rows may also hold tag columns,
 * checked against ColumnIndexes. drawCell gives column 2 a TableTAGRenderer, which shows the tag
 * in black italic ahead of the oligo, with the oligo coloured by the position code. When
 * OligoApp.itsOS is 2 it hands off to macOSTAGOligoRenderer. Other cells get their foreground from
 * the same position code.
 */
package com.braderen.pp.captureprobe.gui;

import com.braderen.ad.gui.PPTopFrame;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructInput;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.gui.ViewSecStructWithTagDlg;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.pp.PPMenuBundle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class CaptureProbePanel extends ViewPanel {

	/**
	 * Set only by the two-argument constructor. viewSecStructWithTag and the delete-tag action
	 * cast it to PPTopFrame, so those paths need a panel built with a PPTopFrame; a null frame
	 * fails at the cast call.
	 */
	TopFrame itsTopFrame;

	JMenuItem aDeleteFlexTagSetMenuItem;

	/**
	 * The base constructor stores the model as itsTableModel. The table is built here from that
	 * model before init, because init configures and wraps itsTable.
	 */
	public CaptureProbePanel(PDefaultTableModel aTableModel) {
		super(aTableModel);
		itsTable = new CaptureProbeTable(this, itsTableModel);

		// Setting the Reordring for the table columns to false
		this.itsTable.getTableHeader().setReorderingAllowed(false);
		// Must run after itsTable is assigned, since every step in init dereferences it.
		init();
	}

	public CaptureProbePanel(TopFrame aTopFrame, PDefaultTableModel aTableModel) {
		this(aTableModel);
		itsTopFrame = aTopFrame;
	}

	private void init() {
		itsTable.setRowSelectionAllowed(false);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// The scroll pane supplies the column header, which a bare table added to a BoxLayout
		// would not show.
		add(new JScrollPane(super.itsTable));
		addProbePopupMenu();
		itsTable.setFont(new Font("Courier", Font.PLAIN, 12));

		// Both listeners receive this panel so they can call back into it, for example to open the
		// structure dialog.
		itsTable.addMouseListener(new CaptureProbeMouseListener(this));

		itsTable.addMouseMotionListener(new CaptureProbeMouseMotionListener(this));
	}

	/**
	 * aStatusArr is passed to the dialog, which shares it with this method.
	 */
	public void viewSecStructWithTag(int row, int[] aStatusArr) {
		// Column 2 holds the oligo; column 11 holds an Integer index that selects the reaction
		// conditions and is also the first argument when looking up the gene sequence.
		String oligoSeq = this.itsTable.getModel().getValueAt(row, 2).toString();
		String tagSeq = (String) this.itsTable.getModel().getValueAt(row, ColumnIndexes.TAG_SEQ_COLUMN);
		int selectedRxnCondIndex = ((Integer) this.itsTable.getModel().getValueAt(row, 11)).intValue();
		ReactionConditions reactionConditions = (ReactionConditions) DataAccess.getConditionsRepository().getEntry(
				selectedRxnCondIndex, 0);
		int selectedRow = ((PPTopFrame) itsTopFrame).selectedSeqRowFeatureNo();
		String geneSeq = DataAccess.getSequenceRepository().getFeatureSequence(selectedRxnCondIndex, selectedRow);
		// The tag is prepended to the oligo. For tag "GT" and oligo "ACC" the dialog gets "GTACC",
		// passed as both sequence arguments.
		SecStructInput oSecStructInput = new SecStructInput(reactionConditions, geneSeq, tagSeq + oligoSeq, tagSeq
				+ oligoSeq);

		ViewSecStructWithTagDlg lvViewSecStructWithTagDlg;

		// Reset before choosing the constructor. When aStatusArr[0] is 0 the dialog is built with
		// its boolean argument true; any other value ends in the last branch with false.
		aStatusArr[1] = -1;

		if (aStatusArr[0] == 0) {

			lvViewSecStructWithTagDlg = new ViewSecStructWithTagDlg(itsTopFrame, oSecStructInput, aStatusArr, 2,
					FileBundle.getValue("ALL_STRUCT_HELP_INDEX") + ".htm",
					PPMenuBundle.getValue("PROBE_SEC_STRUCT_DLG_TITLE"), true, tagSeq);
		}
		else if (aStatusArr[1] != -1) {

			lvViewSecStructWithTagDlg = new ViewSecStructWithTagDlg(itsTopFrame, oSecStructInput, aStatusArr, 2,
					FileBundle.getValue("ALL_STRUCT_HELP_INDEX") + ".htm",
					PPMenuBundle.getValue("PROBE_SEC_STRUCT_DLG_TITLE"), true, tagSeq);
		}
		else {

			lvViewSecStructWithTagDlg = new ViewSecStructWithTagDlg(itsTopFrame, oSecStructInput, aStatusArr, 2,
					FileBundle.getValue("ALL_STRUCT_HELP_INDEX") + ".htm",
					PPMenuBundle.getValue("PROBE_SEC_STRUCT_DLG_TITLE"), false, tagSeq);
		}

		lvViewSecStructWithTagDlg.setTagSelChkBox(true);
		String tagID = (String) this.itsTable.getModel().getValueAt(row, ColumnIndexes.TAG_NAME_COLUMN);

		// A null or blank tag name leaves the dialog's tag-name field as the dialog set it.
		if (tagID != null && tagID.trim().length() != 0) {
			lvViewSecStructWithTagDlg.getTagNameTxtField().setText(tagID);
		}

		// The tag status panel is emptied just before display, so whatever the constructor put
		// there is not shown.
		lvViewSecStructWithTagDlg.getTagStatusPanel().removeAll();
		lvViewSecStructWithTagDlg.showDlg();
	}

	/**
	 * Returns true at the first row whose vector reaches TAG_SEQ_COLUMN and holds a non-blank
	 * value there. Shorter rows are skipped, and an empty vector gives false.
	 */
	public boolean isTagAddedWithOligo(Vector aDataVector) {
		int size = aDataVector.size();
		for (int i = 0; i < size; i++) {
			Vector lvRowVector = (Vector) aDataVector.get(i);

			if (lvRowVector.size() > ColumnIndexes.TAG_SEQ_COLUMN) {

				String lvTagName = (String) lvRowVector.get(ColumnIndexes.TAG_SEQ_COLUMN);

				if (lvTagName != null && lvTagName.trim().length() != 0) {
					return true;
				}
			}
		}
		return false;
	}

	protected TableCellRenderer drawCell(int r, int c) {
		// The default renderer for the column class gives the component for cell (r, c), with a
		// null value, so its colours can be set before the renderer is returned.
		TableCellRenderer defaultRenderer = itsTable.getDefaultRenderer(itsTable.getColumnClass(c));
		Component rendererComponent = defaultRenderer.getTableCellRendererComponent(itsTable, null, false, false, r, c);
		// Column 2 gets a new TableTAGRenderer on each call. The colour steps below run only for
		// other columns.
		if (c == 2) {
			return new TableTAGRenderer();
		}

		setBackgroundColor(rendererComponent, r, c);
		setForegroundColor(rendererComponent, r, c);
		return defaultRenderer;
	}

	/**
	 * Builds a fresh JLabel or JPanel on each call rather than configuring and returning the
	 * renderer itself.
	 */
	class TableTAGRenderer extends DefaultTableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			JLabel lvLbl = new JLabel();

			String lvTagID = "";

			// The position code at index 16 must be an Integer. Values 0, 1 and 2 map to
			// preference colours, and any other value gives black.
			int lvOligoPos = ((Integer) itsTableModel.getDataVector().get(row).get(16)).intValue();
			Color hairpinColor = null;
			switch (lvOligoPos) {

			case 0:
				hairpinColor = OligoApp.getAppPreferences().getSenseProbeRowColor();
				break;

			case 1:
				hairpinColor = OligoApp.getAppPreferences().getSenseWildProbeRowColor();
				break;

			case 2:
				hairpinColor = OligoApp.getAppPreferences().getSenseMutantProbeRowColor();
				break;
			default:
				hairpinColor = Color.black;
				break;
			}

			// Only rows whose vector reaches TAG_SEQ_COLUMN can carry a tag. Shorter rows render
			// the oligo alone.
			if ( ((PDefaultTableModel) table.getModel()).getDataVector().get(row).size() > ColumnIndexes.TAG_SEQ_COLUMN) {
				lvTagID = (String) ( (PDefaultTableModel) table.getModel()).getValueAt(row, ColumnIndexes.TAG_SEQ_COLUMN);

				// The mask keeps the RGB bits and drops alpha. Opaque red 0xFFFF0000 becomes
				// "ff0000", while pure blue becomes "ff" because toHexString drops leading zeros.
				lvLbl.setText("<HTML>" + "<FONT Color = black <I>" + lvTagID + "</I></FONT>"
						+ "<FONT Color =" + Integer.toHexString(hairpinColor.getRGB() & 0x00FFFFFF) + " >"
						+ value + "</FONT></HTML>");
			}
			else {
				lvLbl.setText("<HTML>" + "<FONT Color =" + Integer.toHexString(hairpinColor.getRGB() & 0x00FFFFFF)
						+ ">" + value + "</FONT></HTML>");
			}

			// The hint about viewing secondary structure is added to the tooltip only when the tag
			// is non-blank.
			if (lvTagID != null && lvTagID.trim().length() != 0) {
				lvLbl
						.setToolTipText("<HTML>"
								+ "<FONT Color = black <I>"
								+ lvTagID
								+ "</I></FONT>"
								+ "<FONT Color ="
								+ Integer.toHexString(hairpinColor.getRGB() & 0x00FFFFFF)
								+ " >"
								+ value
								+ "</FONT>"
								+ "<BR><I>Click here to view Secondary Structure. </I>"
								+ "</BR> </HTML>");
			}
			else {

				lvLbl.setToolTipText("<HTML>" + "<FONT Color ="
						+ Integer.toHexString(hairpinColor.getRGB() & 0x00FFFFFF) + " >" + value + "</FONT>"
						+ " </HTML>");

			}
			lvLbl.setOpaque(true);
			// Even rows use the first alternate colour and odd rows the second, so the label
			// matches the striping of neighbouring cells.
			if (row % 2 == 0) {
				lvLbl.setBackground(OligoApp.getAppPreferences().getAlternateRow_1_Color());
			}
			else {
				lvLbl.setBackground(OligoApp.getAppPreferences().getAlternateRow_2_Color());
			}

			// When itsOS is 2, the label built above is discarded and a two-label panel is
			// returned instead.
			if (OligoApp.itsOS == 2) {

				JPanel lvJPanel = macOSTAGOligoRenderer(row, column, value.toString(), isSelected);
				return lvJPanel;
			}
			else {
				return lvLbl;
			}

		}
	}

	/**
	 * Lays the tag and the oligo side by side as two opaque labels in a horizontal panel. The tag
	 * is drawn in black and the oligo in the position colour, and the tooltip sits on the panel.
	 */
	final JPanel macOSTAGOligoRenderer(int r, int c, String aValue, boolean isSelected) {

		JPanel lvJPanel = new JPanel();
		lvJPanel.setLayout(new BoxLayout(lvJPanel, BoxLayout.X_AXIS));
		JLabel lvTagIDLabel = new JLabel();
		JLabel lvOligoSeqLabel = new JLabel();

		lvTagIDLabel.setOpaque(true);
		lvOligoSeqLabel.setOpaque(true);

		lvJPanel.add(lvTagIDLabel);
		lvJPanel.add(lvOligoSeqLabel);

		Color lvFontColor = null;
		// Uses the same index-16 position code and colour mapping as TableTAGRenderer.
		int lvOligoPos = ((Integer) itsTableModel.getDataVector().get(r).get(16)).intValue();
		JTextField textField = new JTextField();
		Color selectedColor = null;

		Color lvTagIDFontColor = textField.getSelectionColor();

		switch (lvOligoPos) {

		case 0:
			lvFontColor = OligoApp.getAppPreferences().getSenseProbeRowColor();
			break;

		case 1:
			lvFontColor = OligoApp.getAppPreferences().getSenseWildProbeRowColor();
			break;

		case 2:
			lvFontColor = OligoApp.getAppPreferences().getSenseMutantProbeRowColor();
			break;
		default:
			lvFontColor = Color.black;
			break;
		}

		String lvTagID = "";
		if ( ((PDefaultTableModel) itsTable.getModel()).getDataVector().get(r).size() > ColumnIndexes.TAG_SEQ_COLUMN) {
			String lvValue = (String) ( (PDefaultTableModel) (itsTable.getModel())).getValueAt(r, ColumnIndexes.TAG_SEQ_COLUMN);
			String lvHTMLPad = "";
			// Here the test is length alone, without trim, so a whitespace-only tag still gets the
			// secondary-structure hint.
			if (lvValue != null && lvValue.length() > 0) {
				lvHTMLPad = "<BR><I>Click here to view Secondary Structure. </I></BR>";
			}

			lvTagIDLabel.setText(lvValue);
			lvOligoSeqLabel.setText(aValue);
			lvJPanel
					.setToolTipText("<HTML>"
							+ "<FONT Color = black <I>"
							+ lvValue
							+ "</I></FONT>"
							+ "<FONT Color ="
							+ Integer.toHexString(lvFontColor.getRGB() & 0x00FFFFFF)
							+ " >"
							+ aValue
							+ "</FONT>"
							+ lvHTMLPad + "</HTML>");

			lvTagIDLabel.setForeground(Color.black);
			lvOligoSeqLabel.setForeground(lvFontColor);
		}
		else {
			lvOligoSeqLabel.setText(aValue);
			lvJPanel
					.setToolTipText("<HTML>" + "<FONT Color =" + Integer.toHexString(lvFontColor.getRGB() & 0x00FFFFFF)
							+ " >" + aValue + "</FONT></HTML>");

			lvOligoSeqLabel.setForeground(lvFontColor);
		}

		// All three components get the stripe colour so no gap between the labels shows a
		// different background.
		if (r % 2 == 0) {
			lvTagIDLabel.setBackground(OligoApp.getAppPreferences().getAlternateRow_1_Color());
			lvOligoSeqLabel.setBackground(OligoApp.getAppPreferences().getAlternateRow_1_Color());
			lvJPanel.setBackground(OligoApp.getAppPreferences().getAlternateRow_1_Color());
		}
		else {
			lvTagIDLabel.setBackground(OligoApp.getAppPreferences().getAlternateRow_2_Color());
			lvOligoSeqLabel.setBackground(OligoApp.getAppPreferences().getAlternateRow_2_Color());
			lvJPanel.setBackground(OligoApp.getAppPreferences().getAlternateRow_2_Color());
		}

		return lvJPanel;
	}

	/**
	 * Same position-to-colour mapping as TableTAGRenderer.
	 */
	protected void setForegroundColor(Component aRendererComponent, int r, int c) {
		Vector rowVector = itsTableModel.getDataVector().get(r);
		// A non-Integer value at index 16 throws ClassCastException here, as it does in the
		// renderers.
		int oligoPos = ((Integer) rowVector.get(16)).intValue();

		switch (oligoPos) {

		case 0:
			aRendererComponent.setForeground(OligoApp.getAppPreferences().getSenseProbeRowColor());
			break;

		case 1:
			aRendererComponent.setForeground(OligoApp.getAppPreferences().getSenseWildProbeRowColor());
			break;

		case 2:
			aRendererComponent.setForeground(OligoApp.getAppPreferences().getSenseMutantProbeRowColor());
			break;
		default:
			aRendererComponent.setForeground(Color.black);
			break;
		}
	}

	/**
	 * Adds nothing of its own; it only passes this panel and the model to PTable.
	 */
	class CaptureProbeTable extends PTable {

		public CaptureProbeTable(ViewPanel aViewPanel, PDefaultTableModel aTableModel) {
			super(aViewPanel, aTableModel);
		}

	}

	@Override
	public void addProbePopupMenu() {
		// The base items are added first, so the copy item lands after them in itsPopupMenu.
		super.addProbePopupMenu();

		JMenuItem lCopyToClipboard = new JMenuItem(new AbstractAction(PPMenuBundle.getValue("POPUP_MENU_COPY_PROBE_SEQ")) {

			public void actionPerformed(ActionEvent e) {

				Vector lvDataVector = itsTableModel.getDataVector();
				// The text in row 0, column 0 picks the format. If it contains "Wild", every row
				// is copied, with row 0 as the wild probe and the rest as mutants; otherwise only
				// row 0 is copied.
				String lvOligoType = (String) itsTableModel.getValueAt(0, 0);
				String lvOligoDesc = "";
				if (lvOligoType.indexOf("Wild") != -1) {
					StringBuffer lvCopiedData = new StringBuffer();

					String lvTagID = "";
					String lvTagName = "";
					int selectedRow = itsTable.getSelectedRow();
					String lvWildOligoSeq = (String) itsTableModel.getValueAt(0, 2);

					// Computed once over all rows, so if any row has a tag, every line gets a TAG
					// prefix.
					boolean lvFlag = isTagAddedWithOligo(lvDataVector);

					if ( ( (Vector) lvDataVector.get(0)).size() > ColumnIndexes.TAG_SEQ_COLUMN) {
						lvTagID = (String) ( (Vector) lvDataVector.get(0)).get(ColumnIndexes.TAG_SEQ_COLUMN);
					}
					// A blank tag becomes three tabs. For example, row 0 with tag "ACG" and oligo
					// "TTT", followed by an untagged mutant "TTA", gives "TAG:ACG\tWild Probe:
					// TTT\n" then "TAG:\t\t\t\tMutant Probe: TTA\n".
					if (lvTagID != null && lvTagID.trim().length() == 0) {
						lvTagID = "\t\t\t";
					}
					if (lvFlag) {

						lvOligoDesc = "TAG:" + lvTagID + "\t";
						lvCopiedData.append(lvOligoDesc);
						lvCopiedData.append("Wild Probe: " + lvWildOligoSeq + "\n");
					}
					else {
						lvCopiedData.append("Wild Probe: " + lvWildOligoSeq + "\n");
					}

					int lvMutantoligoQty = lvDataVector.size();

					// Starts at 1 because row 0 was already written as the wild probe.
					for (int countIndex = 1; countIndex < lvMutantoligoQty; countIndex++) {
						Vector lvMutantOligoVect = (Vector) lvDataVector.get(countIndex);

						String lvMutantOligoSeq = (String) lvMutantOligoVect.get(2);
						lvTagName = "";

						if (lvMutantOligoVect.size() > ColumnIndexes.TAG_SEQ_COLUMN) {
							lvTagName = (String) lvMutantOligoVect.get(ColumnIndexes.TAG_SEQ_COLUMN);
						}
						if (lvTagName != null && lvTagName.trim().length() == 0) {
							lvTagName = "\t\t\t";
						}
						if (lvFlag) {
							lvOligoDesc = "TAG:" + lvTagName + "\t";
							lvCopiedData.append(lvOligoDesc);
							lvCopiedData.append("Mutant Probe: " + lvMutantOligoSeq + "\n");
						}
						else {
							lvCopiedData.append("Mutant Probe: " + lvMutantOligoSeq + "\n");
						}

					}

					DividerRatioUtil.copyToClipboard(lvCopiedData.toString());

				}
				else {

					// Outside the wild/mutant layout, only row 0 is copied, with a TAG prefix when
					// its tag is non-blank.
					String lvWildOligoSeq = (String) itsTableModel.getValueAt(0, 2);
					String lvTagID = "";

					if ( ( (Vector) lvDataVector.get(0)).size() > ColumnIndexes.TAG_SEQ_COLUMN) {
						lvTagID = (String) ( (Vector) lvDataVector.get(0)).get(ColumnIndexes.TAG_SEQ_COLUMN);
					}

					if (lvTagID != null && lvTagID.trim().length() != 0) {

						lvOligoDesc = "TAG:" + lvTagID + "\t Probe Bases:" + lvWildOligoSeq;

						DividerRatioUtil.copyToClipboard(lvOligoDesc);
					}
					else {

						lvOligoDesc = "Probe Bases:" + lvWildOligoSeq;
						DividerRatioUtil.copyToClipboard(lvOligoDesc);
					}
				}
			}
		});
		itsPopupMenu.add(lCopyToClipboard);
		isTagAddedWithOligo(itsTableModel.getDataVector());

		// The action calls deleteTagInfo on the owning frame, so it depends on itsTopFrame being a
		// PPTopFrame.
		aDeleteFlexTagSetMenuItem = new JMenuItem(new AbstractAction(PPMenuBundle.getValue("DELETE_TAG_INFO")) {

			public void actionPerformed(ActionEvent e) {
				( (PPTopFrame) itsTopFrame).deleteTagInfo();

			}

		});

	}

	/**
	 * Reads TAG_NAME_COLUMN, not TAG_SEQ_COLUMN. Returns "" when the row is too short or the name
	 * is null or blank, so callers never receive null.
	 */
	public String getTagID(int rownum) {
		Vector lvDataVector = itsTableModel.getDataVector();
		String lvTagName = "";
		if ( ( (Vector) lvDataVector.get(rownum)).size() > ColumnIndexes.TAG_NAME_COLUMN) {
			lvTagName = (String) ( (Vector) lvDataVector.get(rownum)).get(ColumnIndexes.TAG_NAME_COLUMN);
		}

		if (lvTagName != null && lvTagName.trim().length() != 0) {
			return lvTagName;
		}
		else {
			return "";
		}
	}

}
