/*
 * Action that shows alternate oligos through the frame's primer manager, with a per-feature call
 * when the selected search-status row has a mutant entry.
 */
package com.braderen.ad.gui;

import com.braderen.oligoproject.general.gui.ColumnIndexes;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class AltPrimerAction extends AbstractAction {

	final PPTopFrame frame;

	AltPrimerAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent event) {
		// A non-blank mutant cell passes the feature number chosen in the mutant panel. A blank or
		// all-space cell uses the call without a feature number.
		if (!((String) this.frame.itsSearchStatusTbl.getModel().getValueAt(this.frame.itsSearchStatusTbl.getSelectedRow(), ColumnIndexes.MUTANT_COL))
				.trim().equals("")) {
			int selectedFeatureNo = this.frame.itsMutantSeqSearchStatusPanel.getSelectedFeatureNo();
			this.frame.itsPrimerManager.showAlternateOligosAt(selectedFeatureNo);
		} else {
			this.frame.itsPrimerManager.showAlternateOligos();
		}

	}
}
