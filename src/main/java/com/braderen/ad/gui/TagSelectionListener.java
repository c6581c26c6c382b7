/*
 * Clears the dialog's tag status flag whenever the selection becomes non-empty; an empty selection
 * leaves the flag unchanged.
 */
package com.braderen.ad.gui;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TagSelectionListener implements ListSelectionListener {

	final AddFlexTagDlg dialog;
	
	TagSelectionListener(AddFlexTagDlg dialog) {
		this.dialog = dialog;
	}
	
	public void valueChanged(ListSelectionEvent listSelectionEvent) {
		// The event source is cast to a ListSelectionModel, so this listener must be registered on
		// a selection model, not on the table.
		ListSelectionModel listSelectionModel = (ListSelectionModel) listSelectionEvent
				.getSource();
		if (!listSelectionModel.isSelectionEmpty())

			dialog.itsTagstatus = false;
	}
}
