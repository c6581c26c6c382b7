/*
 * Swing selection model for a table that keeps rows whose sequence-status column holds 1 out of
 * the selection and away from the lead. Each override reads that column through
 * itsTableModel.getValueAt at ColumnIndexes.SEQ_STATUS_COL, casts it to Integer, and then either
 * passes a corrected index to DefaultListSelectionModel or drops the row. aSeqStatus is scratch
 * state that every check overwrites.
 */
package com.braderen.ad.gui;

import com.braderen.oligoproject.general.gui.ColumnIndexes;

import javax.swing.DefaultListSelectionModel;
import javax.swing.table.TableModel;

class ADListSelectionModel extends DefaultListSelectionModel {

	TableModel itsTableModel = null;
	int aSeqStatus;
	final PPTopFrame frame;

	public ADListSelectionModel(PPTopFrame frame,
			TableModel aTableModel) {
		this.frame = frame;
		this.itsTableModel = aTableModel;
	}

	/**
	 * A lead of -1 is ignored. If the requested row has status 1, the lead moves to the highest
	 * selected row instead, so a blocked row never becomes the lead.
	 */
	public void setLeadSelectionIndex(int index) {

		if (index != -1) {
			this.aSeqStatus = ((Integer) this.itsTableModel.getValueAt(index,
					ColumnIndexes.SEQ_STATUS_COL)).intValue();
			if (this.aSeqStatus == 1) {
				super.setLeadSelectionIndex(super.getMaxSelectionIndex());
			} else {
				super.setLeadSelectionIndex(index);
			}
		}
	}

	/**
	 * The stored lead is first clamped to the last row, because it can outlive rows removed from
	 * the model. If the lead then lands on a status-1 row, the anchor is returned in its place.
	 */
	public int getLeadSelectionIndex() {
		int leadIndex = super.getLeadSelectionIndex();
		if (leadIndex >= this.itsTableModel.getRowCount()) {
			leadIndex = this.itsTableModel.getRowCount() - 1;
		}

		// An empty model or no lead (-1) skips the status check and returns the value as is.
		if (this.itsTableModel.getRowCount() > 0 && leadIndex >= 0) {
			this.aSeqStatus = ((Integer) this.itsTableModel.getValueAt(leadIndex,
					ColumnIndexes.SEQ_STATUS_COL)).intValue();
			if (this.aSeqStatus == 1) {
				leadIndex = super.getAnchorSelectionIndex();
			}
		}

		return leadIndex;
	}

	/**
	 * Selects from start toward end in either direction and stops just before the first status-1
	 * row. For example, with start 2, end 5 and status 1 at row 4, rows 2 and 3 are selected. With
	 * start 5, end 2 and status 1 at row 3, rows 5 and 4 are selected. If start itself has status
	 * 1, the selection is left untouched, and an empty model does nothing.
	 */
	public void setSelectionInterval(int start, int end) {
		if (this.itsTableModel.getRowCount() > 0) {
			if (end >= this.itsTableModel.getRowCount()) {
				end = this.itsTableModel.getRowCount() - 1;
			}

			// stop the interval before the first row whose status is 1
			int step = start <= end ? 1 : -1;
			int row;
			for (row = start; row != end + step; row += step) {
				this.aSeqStatus = ((Integer) this.itsTableModel.getValueAt(
						row, ColumnIndexes.SEQ_STATUS_COL)).intValue();
				if (this.aSeqStatus == 1) {
					break;
				}
			}

			if (row != start) {
				super.setSelectionInterval(start, row - step);
			}

		}
	}

	/**
	 * Unlike setSelectionInterval, this does not stop at a blocked row. It adds each row one at a
	 * time and skips only the status-1 rows, so 2..5 with row 4 blocked adds 2, 3 and 5.
	 */
	public void addSelectionInterval(int start, int end) {
		for (int row = start; row <= end; ++row) {
			this.aSeqStatus = ((Integer) this.itsTableModel.getValueAt(row,
					ColumnIndexes.SEQ_STATUS_COL)).intValue();
			if (this.aSeqStatus != 1) {
				super.addSelectionInterval(row, row);
			}
		}

	}

	public void clearSelection() {
		super.clearSelection();
	}
}
