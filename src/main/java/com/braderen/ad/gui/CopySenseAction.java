/*
 * Action that asks the primer manager, cast to PrimerSearchManager, to show the mutant primer with
 * true as its first argument, together with a feature number.
 */
package com.braderen.ad.gui;

import com.braderen.ad.primer.PrimerSearchManager;
import com.braderen.oligoproject.general.gui.ColumnIndexes;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class CopySenseAction extends AbstractAction {

	final PPTopFrame frame;

	CopySenseAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent event) {
		// A blank mutant cell on the selected row sends -1. A non-blank cell sends the feature
		// chosen in the mutant search panel.
		if (!((String) this.frame.itsSearchStatusTbl.getModel().getValueAt(this.frame.itsSearchStatusTbl.getSelectedRow(), ColumnIndexes.MUTANT_COL))
				.trim().equals("")) {
			((PrimerSearchManager) this.frame.itsPrimerManager).showMutantPrimer(true,
					this.frame.getMutantSeqSearchStatusPanel().getSelectedFeatureNo());
		} else {
			((PrimerSearchManager) this.frame.itsPrimerManager).showMutantPrimer(true, -1);
		}

	}
}
