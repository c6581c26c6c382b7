/*
 * Action that asks the primer manager, cast to PrimerSearchManager, to show the mutant primer with
 * false as its first argument. It passes a feature number taken from the mutant search panel.
 */
package com.braderen.ad.gui;

import com.braderen.ad.primer.PrimerSearchManager;
import com.braderen.oligoproject.general.gui.ColumnIndexes;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class CopyAntisenseAction extends AbstractAction {

	final PPTopFrame frame;

	CopyAntisenseAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent event) {
		// A blank mutant cell on the selected row passes -1 instead of a feature number. The cast
		// throws ClassCastException if itsPrimerManager is any other type.
		if (!((String) this.frame.itsSearchStatusTbl.getModel().getValueAt(this.frame.itsSearchStatusTbl.getSelectedRow(), ColumnIndexes.MUTANT_COL))
				.trim().equals("")) {
			((PrimerSearchManager) this.frame.itsPrimerManager).showMutantPrimer(false,
					this.frame.getMutantSeqSearchStatusPanel().getSelectedFeatureNo());
		} else {
			((PrimerSearchManager) this.frame.itsPrimerManager).showMutantPrimer(false, -1);
		}

	}
}
