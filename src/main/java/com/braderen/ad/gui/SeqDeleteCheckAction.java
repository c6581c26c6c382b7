/*
 * Deletes either the selected multiplexed sets or the selected sequences, chosen by the frame's
 * current tab. Sequence ids go to the application's sequence module, which maps each sequence
 * still in a multiplexed set to those set names; sequences are deleted only when that map is
 * empty, otherwise the sets are listed in a log window.
 */
package com.braderen.ad.gui;

import com.braderen.ad.database.ADSeqModule;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.gui.ViewLog;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SeqDeleteCheckAction extends AbstractAction {
	final PPTopFrame frame;
	SeqDeleteCheckAction(PPTopFrame frame, String name, Icon icon) {
		super(name, icon);
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		// The tab is matched by its title from MenuBundle, so this check follows the bundle value
		// MULTIPLEXED_TAB.
		if(frame.itsSeqInfoTabPane.getSelectedIndex() ==
				frame.itsSeqInfoTabPane.indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB")))
			frame.itsMultiplexManager.deleteSelectedSets();
		else {
			List seqInfos = frame.getSelectedSeqInfo();
			List ids = new ArrayList();
			for (Iterator i = seqInfos.iterator(); i.hasNext();) {
				SequenceInfo seqInfo = (SequenceInfo) i.next();
				ids.add(new Integer(seqInfo.getId()));
			}
			ADSeqModule seqModule = OligoApp.itsSeqModule;
			// The map is keyed by sequence name, each value a list of set names; an empty map
			// means no selected sequence is in a set.
			HashMap map = seqModule.findMultiplexSets(ids);
			if(map.isEmpty()) {
				frame.itsSeqManager.deleteSequences();
				return;
			}
			// sequences still used by multiplexed sets are not deleted; list those sets instead
			String msg = "";
			Iterator j = map.keySet().iterator();
			// k counts the blocked sequences so the closing sentence is plural when more than one
			// is listed.
			int k =0;
			while(j.hasNext()) {
				k++;
				String seqName = (String) j.next();
				List setNames = (List) map.get(seqName);
				msg = msg + seqName + " is already a part of these Multiplexed Sets:\n";
				for(int kk=0; kk<setNames.size(); kk++) {
					String setName = (String) setNames.get(kk);
					msg = msg + setName + "\n";
				}
				msg = msg + "\n";
			}
			if(k>1) msg = msg + "To delete these sequences, please delete the corresponding Multiplexed Sets first.";
			else 	msg = msg + "To delete it, please delete the Multiplexed Sets first.";
			// The shared message document is cleared first so the log shows only this list.
			OligoApp.itsMessageDoc.clear();
			OligoApp.itsMessageDoc.insertNormalMsg(msg);
			ViewLog viewLog = new ViewLog(frame);
			viewLog.setTitle("PrimerPlex");
			viewLog.pack(400, 320, false);
			viewLog.setOkCancelBtnTxt("Close","Cancel");
			viewLog.setMessageOptions("Continue?");
			viewLog.showLog(false);
			frame.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		}
	}
}
