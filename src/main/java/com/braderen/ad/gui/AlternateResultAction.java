/*
 * Action that routes a request for alternate results to the manager that matches what is on
 * screen. It reads the selected tab of the sequence-info pane and of the main tabbed pane, plus
 * the mutant cell of the selected search-status row. From these it calls the multiplex, primer or
 * capture-probe manager. Tabs are matched by comparing the selected index with indexOfTab for the
 * localized title from the menu bundles.
 */
package com.braderen.ad.gui;

import com.braderen.ad.ADMenuBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.pp.PPMenuBundle;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class AlternateResultAction extends AbstractAction {

	final PPTopFrame frame;

	AlternateResultAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	/**
	 * The multiplex tab takes priority and offers the alternate sets. Otherwise alternates go to
	 * the manager of the open primer or probe tab, and any other tab does nothing.
	 */
	public void actionPerformed(ActionEvent event) {
		// The multiplex check comes before the mutant test, so a mutant row on the multiplex tab
		// still changes the set group.
		if (this.frame.itsSeqInfoTabPane.getSelectedIndex() == this.frame.itsSeqInfoTabPane.indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))) {
			this.frame.itsMultiplexManager.changeSetGroup();
		} else if (!((String) this.frame.itsSearchStatusTbl.getModel()
				.getValueAt(this.frame.itsSearchStatusTbl.getSelectedRow(), ColumnIndexes.MUTANT_COL)).trim().equals("")) {
			// The feature number is read before the tab is checked. With a mutant row selected and
			// neither the primer nor the probe tab open, nothing is shown.
			int selectedFeatureNo = this.frame.itsMutantSeqSearchStatusPanel.getSelectedFeatureNo();
			if (this.frame.itsTabbedPane.getSelectedIndex() == this.frame.itsTabbedPane.indexOfTab(ADMenuBundle.getValue("PRIMER_TAB"))) {
				this.frame.itsPrimerManager.showAlternateOligosAt(selectedFeatureNo);
			} else if (this.frame.itsTabbedPane.getSelectedIndex() == this.frame.itsTabbedPane.indexOfTab(PPMenuBundle.getValue("PROBE_TAB"))) {
				this.frame.itsCaptureProbeManager.showAlternateProbes(selectedFeatureNo);
			}
		} else if (this.frame.itsTabbedPane.getSelectedIndex() == this.frame.itsTabbedPane.indexOfTab(ADMenuBundle.getValue("PRIMER_TAB"))) {
			// Without a mutant entry, the same two tabs are checked, but the calls carry no
			// feature number.
			this.frame.itsPrimerManager.showAlternateOligos();
		} else if (this.frame.itsTabbedPane.getSelectedIndex() == this.frame.itsTabbedPane.indexOfTab(PPMenuBundle.getValue("PROBE_TAB"))) {
			this.frame.itsCaptureProbeManager.showAlternateProbes();
		}

	}
}
