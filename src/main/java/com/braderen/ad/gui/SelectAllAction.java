/*
 * Select-all action that works only while AppState.enabled is true. It selects every row of the
 * table for the current tab and skips empty tables.
 */
package com.braderen.ad.gui;

import com.braderen.common.core.AppState;
import com.braderen.oligoproject.general.gui.ColumnIndexes;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SelectAllAction extends AbstractAction {

	final PPTopFrame frame;

	SelectAllAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent event) {
		if (!AppState.enabled) {
			;
		} else if (this.frame.itsSeqInfoTabPane.getSelectedIndex() != ColumnIndexes.MULTIPLEX_SET_TAB) {
			if (this.frame.itsSearchStatusTbl.getRowCount() != 0) {
				this.frame.itsSearchStatusTbl.selectAll();
				this.frame.getSelectedSeqInfo();
			}
		} else if (this.frame.itsMultiplexSearchStatusTable.getRowCount() != 0) {
			this.frame.itsMultiplexSearchStatusTable.selectAll();
		}
	}
}
