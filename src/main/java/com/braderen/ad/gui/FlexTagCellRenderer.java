/*
 * Table cell renderer for the flex tag table. It builds a fresh JLabel for each cell, with
 * alternating row colours. A selected cell is redrawn as HTML: the italic tag part in yellow,
 * followed by the row's probe sequence in white. The probe is read from the dialog's table model
 * at PROBE_DATA_COL as either an AspeProbe or a CaptureProbe.
 */
package com.braderen.ad.gui;

import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.pp.aspe.data.AspeProbe;
import com.braderen.pp.captureprobe.data.CaptureProbe;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class FlexTagCellRenderer implements TableCellRenderer {

	final AddFlexTagDlg dialog;

	FlexTagCellRenderer(AddFlexTagDlg dialog) {
		this.dialog = dialog;
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		StringBuffer buffer = new StringBuffer(value.toString());
		String italicPart = "";
		String probeSeq = "";
		Object probeData = null;
		if (this.dialog.itsFlexTableModel.getValueAt(row, 2).toString()
				.indexOf("-M") != -1) {
			this.dialog.itsParentFrame.getApp().getAppPreferences()
					.getSenseMutantProbeRowColor();
		} else {
			this.dialog.itsParentFrame.getApp().getAppPreferences()
					.getSenseWildProbeRowColor();
		}

		// Only a value holding both italic tags is split. The offset of 3 skips the "<I>" tag, so
		// "<HTML><I>AC</I>GGT</HTML>" gives the italic part "AC".
		if (buffer.indexOf("</I>") != -1 && buffer.indexOf("<I>") != -1) {
			italicPart = buffer.substring(buffer.indexOf("<I>") + 3,
					buffer.indexOf("</I>"));
			probeData = this.dialog.itsFlexTableModel.getValueAt(row,
					ColumnIndexes.PROBE_DATA_COL);
			if (probeData instanceof AspeProbe) {
				probeSeq = ((AspeProbe) probeData).getSequence();
			} else {
				// Any probe object that is not an AspeProbe is cast to CaptureProbe.
				probeSeq = ((CaptureProbe) probeData).getSequence();
			}

			// An italic part of one character or less drops the probe sequence from the selected
			// view.
			if (italicPart.length() <= 1) {
				probeSeq = "";
			}
		}

		JLabel label = new JLabel();
		label.setOpaque(true);
		if (row % 2 == 0) {
			label.setBackground(OligoApp.getAppPreferences().getAlternateRow_1_Color());
		} else {
			label.setBackground(OligoApp.getAppPreferences().getAlternateRow_2_Color());
		}

		if (this.dialog.itsTagTable.isCellSelected(row, column)) {
			label.setBackground(this.dialog.itsSelColor);
			label.setText("<HTML><I><FONT Color = YELLOW ><U>" + italicPart + "</U></FONT></I>"
					+ "<FONT Color = white ><U>" + probeSeq + "</U></FONT></HTML>");
		} else {
			// Unselected cells show the value unchanged, and the label renders any HTML it
			// contains.
			label.setText(value.toString());
		}
		// When itsOS equals 2, the label built above is discarded and the dialog's own renderer is
		// returned instead.
		if (OligoApp.itsOS == 2) {
			return this.dialog.macOSBeadTagProbeRenderer(row, column, value.toString());
		} else {
			return label;
		}
	}
}
