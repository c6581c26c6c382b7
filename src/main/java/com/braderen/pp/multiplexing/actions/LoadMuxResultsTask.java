/*
 * Runs on its own thread and needs a controller whose top frame is a PPTopFrame; it fills the
 * result dialog while the shared progress model shows which sequence is being aligned. It collects
 * every primer first and aligns afterwards. The interrupt flag is checked only between outer
 * primers. setDone sits in finally, so the progress dialog closes even after an exception.
 */
package com.braderen.pp.multiplexing.actions;

import com.braderen.ad.gui.PPTopFrame;
import com.braderen.common.general.data.ProgressModel;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.oligo.calc.OligoAligner;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.pp.multiplexing.gui.MultiplexResultDlg;

import java.util.List;

/**
 * Primer x primer dimer check of a stored set, off the event thread: the first primer pair of
 * every set sequence, every unordered primer pair aligned, the dimers (dG below 0) added to the
 * result dialog. Ends the progress model so the progress dialog closes.
 */
class LoadMuxResultsTask extends Thread
{
	private MultiplexSetActions itsController;
	private int itsType;
	private int itsSetNo;
	private int itsAltNo;
	private MultiplexResultDlg itsDlg;
	private ProgressModel itsModel;

	LoadMuxResultsTask(MultiplexSetActions aController, int aType, int aSetNo, int aAltNo, MultiplexResultDlg aDlg, ProgressModel aModel)
	{
		itsController = aController;
		itsType = aType;
		itsSetNo = aSetNo;
		itsAltNo = aAltNo;
		itsDlg = aDlg;
		itsModel = aModel;
	}

	public void run()
	{
		try {
			PPTopFrame frame = (PPTopFrame) itsController.topFrame;
			// Types 1, 2, 3, 4, 7 and 9 read the set's sequences with mutation info for this set
			// number; any other type reads them without.
			List seqs = (itsType == 1 || itsType == 2 || itsType == 3 || itsType == 4 || itsType == 7 || itsType == 9)
				? frame.getSetSeqInfo_WithMutantionInfo_Used(itsSetNo) : frame.getSetSeqInfo_WithoutMutantionInfo();
			String[] names = new String[seqs.size()];
			// Two slots per sequence: 2i holds the sense primer and 2i+1 the antisense one, so i /
			// 2 gives the name and an even index marks sense. For example, primers[5] is the
			// antisense primer of sequence 2.
			String[] primers = new String[2 * seqs.size()];
			for (int i = 0; i < seqs.size(); i++) {
				SequenceInfo sInfo = (SequenceInfo) seqs.get(i);
				names[i] = sInfo.getName();
				List pairs = DataAccess.getPrimerDao().getBestPrimerPropsForFeature(itsSetNo, itsAltNo, sInfo.getSeqId(), sInfo.getFeatureNo());
				// A feature without a stored pair gets empty strings, which the length check below
				// skips.
				PrimerPair pair = pairs.isEmpty() ? null : (PrimerPair) pairs.get(0);
				primers[2 * i] = pair == null ? "" : pair.getSensePrimer().getSequence();
				primers[2 * i + 1] = pair == null ? "" : pair.getAntiSensePrimer().getSequence();
			}
			OligoAligner aligner = new OligoAligner(frame.getApp().getReactionConditions());
			for (int i = 0; i < primers.length && !itsModel.isIntrupted(); i++) {
				itsModel.setMessage("Aligning " + names[i / 2]);
				// Starting at i + 1 aligns each unordered pair once and never a primer with
				// itself, but it does pair a sequence's own sense and antisense primers. Three
				// sequences give 6 primers and 15 pairs.
				for (int j = i + 1; j < primers.length; j++) {
					if (primers[i].length() == 0 || primers[j].length() == 0)
						continue;
					float dg = aligner.calcDimerDg(0, 1, new String[] {primers[i], primers[j]}, 0, primers[i].length(), 0, primers[j].length(), true);
					// Only negative dG becomes a row, with both sides labelled as primers and the
					// two flags marking which side is sense.
					if (dg < 0)
						itsDlg.addRow(names[i / 2], names[j / 2], MenuBundle.getValue("MUX_PRIMER"), MenuBundle.getValue("MUX_PRIMER"), primers[i], primers[j], i % 2 == 0, j % 2 == 0, dg, aligner.getLastAlignment());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			itsModel.setDone();
		}
	}
}
