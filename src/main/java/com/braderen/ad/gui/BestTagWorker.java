/*
 * Background thread that tags the flex tag dialog's probe rows. For each row it reads the probe
 * (ASPE or capture, chosen by dialog.isASPE), asks the dialog for the best tags, and stores them
 * in a shared insertion-ordered map. It then hands the map to the dialog and marks table rows
 * Added or Failed. The progress model is advanced per row and polled for interruption, and setDone
 * runs on both normal and exceptional exit.
 */
package com.braderen.ad.gui;

import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.pp.aspe.data.AspeProbe;
import com.braderen.pp.captureprobe.data.CaptureProbe;
import com.braderen.toolkit300.data.DefaultProgressBarModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

class BestTagWorker extends Thread {

	/**
	 * Keys have the form name[position+snpLabel]snpIndex. For example, sequence "geneA" at
	 * position 120 with no SNP gives "geneA[120]-1". Insertion order lets a key's list index serve
	 * as its table row.
	 */
	private final LinkedHashMap resultMap;
	final AddFlexTagDlg dialog;
	private final Vector tagRows;
	private final DefaultProgressBarModel progressModel;

	BestTagWorker(AddFlexTagDlg dialog, Vector tagRows,
			DefaultProgressBarModel progressModel, LinkedHashMap resultMap) {
		this.dialog = dialog;
		this.tagRows = tagRows;
		this.progressModel = progressModel;
		this.resultMap = resultMap;
	}

	public void run() {
		try {
			String snpLabel = null;
			String seqName = null;
			int snpIndex = -1;
			List bestTags;

			int row;
			Vector rowData;
			for (row = 0; row < this.tagRows.size(); ++row) {
				rowData = (Vector) this.tagRows.get(row);
				// Reset on each row so that rows without SNP data put -1 in their key.
				snpIndex = -1;
				// an empty name cell keeps the name of the previous row
				if (((String) rowData.get(1)).trim().length() != 0) {
					seqName = (String) rowData.get(1);
				}

				int position;
				String probeSeq;
				int orientation;
				if (this.dialog.isASPE) {
					AspeProbe probe = (AspeProbe) rowData.get(ColumnIndexes.PROBE_DATA_COL);
					position = probe.getPosition();
					probeSeq = probe.getSequence();
					orientation = probe.getOrientation();
					// Column 9 holds the SNP index and column 2 holds the SNP label.
					snpIndex = ((Integer) rowData.get(9)).intValue();
				} else {
					CaptureProbe probe = (CaptureProbe) rowData
							.get(ColumnIndexes.PROBE_DATA_COL);
					probeSeq = probe.getSequence();
					position = probe.getPosition();
					orientation = probe.getOrientation();
					if (this.dialog.isSNPSelected) {
						snpIndex = ((Integer) rowData.get(9)).intValue();
						snpLabel = (String) rowData.get(2);
					}
				}

				if (snpLabel == null) {
					snpLabel = "";
				}

				// Progress is reported before the interruption check. An interrupted run leaves
				// the loop without tagging the current row, but still reports the rows done so
				// far.
				this.progressModel
						.setMessage("Tagging " + seqName + snpLabel);
				this.progressModel.updateCurrentValue(row);
				if (this.progressModel.isIntrupted()) {
					break;
				}

				bestTags = this.dialog.bestSecStructInternal(seqName, probeSeq, row, orientation);
				this.resultMap.put(seqName + "[" + position + snpLabel + "]" + snpIndex,
						bestTags);
			}
			this.dialog.isBestRBSelected = true;
			// The keys are copied in map order before bestSeqListWithTag runs, so indexOf maps
			// each result name back to its row.
			ArrayList keys = new ArrayList(this.resultMap.keySet());
			this.dialog.bestSeqListWithTag(this.resultMap);
			int keyIndex;
			// Each entry is a list whose item 0 is a result key and item 1 is the tag. If the list
			// is empty, every tagged row is marked Failed.
			if (this.dialog.itsBestTagNameDgList.size() != 0) {
				Iterator entries = this.dialog.itsBestTagNameDgList.iterator();

				while (entries.hasNext()) {
					ArrayList entry = (ArrayList) entries.next();
					String name = (String) entry.get(0);
					String tag = (String) entry.get(1);
					keyIndex = keys.indexOf(name);
					this.dialog.bestTagTableRowAdd(keyIndex, tag, "Added");
				}
			} else {
				for (row = 0; row < keys.size(); ++row) {
					this.dialog.bestTagTableRowAdd(row, "", "Failed");
				}
			}
		} catch (Exception e) {
			// Any failure still ends the progress display, so the waiting dialog is not left open.
			this.progressModel.setDone();
			e.printStackTrace();
			return;
		}

		this.progressModel.setDone();
	}
}
