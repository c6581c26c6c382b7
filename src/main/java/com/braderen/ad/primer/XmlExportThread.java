/*
 * Runs on its own thread, where run calls export, logs any exception to the message document and
 * then marks the progress done. export walks the selected sequences, takes each one's report texts
 * from resultTexts by mode, writes the XML ones and records their paths in the caller's list, then
 * packs that list into the zip.
 */
package com.braderen.ad.primer;

import com.braderen.ad.gui.PPTopFrame;
import com.braderen.common.general.data.ProgressModel;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.blast.action.BlastAction;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.pp.multiplexing.data.MultiplexSetInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Exports the BLAST results of the selected sequences in XML: each XML report is written to the
 * output folder as name_suffix.xml (appendOutputSuffix; a number is added when a sequence has
 * several) and all are packed into one zip file. Modes: 0 sequence, 1 project BLAST, 101
 * amplicon, 102 primer pair, 103 probes (all of them, or those selected in the probe table).
 * Sequences without an XML report are named in the log.
 */
class XmlExportThread extends Thread {

	private final BlastActionHandler itsHandler;

	private final ProgressModel itsProgress;

	/**
	 * Shared with the caller; every path in it is zipped, including any it held before the run.
	 */
	private final List itsZipNames;

	private final int itsMode;

	/**
	 * Read only in mode 103: true takes the hit list, false the probe list.
	 */
	private final boolean isAllMatch;

	/**
	 * Picks the set selection; without it both set ids stay -1 in every lookup.
	 */
	private final boolean isMultiplexTab;

	private final String itsFilePath;

	XmlExportThread(BlastActionHandler aHandler, ProgressModel aProgress, List aZipNames,
			int aMode, boolean aAllMatch, boolean aMultiplexTab, String aFilePath) {
		itsHandler = aHandler;
		itsProgress = aProgress;
		itsZipNames = aZipNames;
		itsMode = aMode;
		isAllMatch = aAllMatch;
		isMultiplexTab = aMultiplexTab;
		itsFilePath = aFilePath;
	}

	public void run() {
		try {
			export();
		} catch (Exception e) {
			OligoApp.itsMessageDoc.insertNormalMsg("BLAST XML export: " + e.getMessage());
		}
		itsProgress.setDone();
	}

	private void export() throws Exception {
		TopFrame frame = itsHandler.getTopFrame();
		List seqs = isMultiplexTab ? ((PPTopFrame) frame).getSelectedSetSeqInfo()
				: frame.getSelectedSeqInfo();
		int setId = -1;
		int setMoleculeId = -1;
		if (isMultiplexTab) {
			// Only the first selected set is used; an empty selection throws here, and run logs
			// it.
			MultiplexSetInfo set = (MultiplexSetInfo) ((PPTopFrame) frame).getSelectedSetInfo().get(0);
			setId = set.getSetInfoId();
			setMoleculeId = set.getMoleculeId();
		}
		File outDir = new File(System.getProperty("user.dir"), FileBundle.getValue("OUT_FILES_FOLDER"));
		outDir.mkdirs();
		for (Object each : seqs) {
			// Checked once per sequence: a cancel returns before the zip step and leaves any files
			// already written in the folder.
			if (itsProgress.isIntrupted()) {
				return;
			}
			SequenceInfo seq = (SequenceInfo) each;
			int k = 0;
			for (String text : resultTexts(seq, setId, setMoleculeId)) {
				// Null texts and texts without an XML declaration, such as HTML reports, are
				// skipped and not counted.
				if (text != null && text.contains("<?xml")) {
					String name = itsHandler.appendOutputSuffix(new StringBuffer(seq.getSeqName()),
							itsMode) + (k++ > 0 ? "_" + k : "") + ".xml";
					File file = new File(outDir, name);
					// a report of several BLAST documents (one per primer) is joined into one, as the report view does
					Files.writeString(file.toPath(), text.indexOf("<?xml") != text.lastIndexOf("<?xml")
							? itsHandler.wrapBlastXml(text) : text);
					itsZipNames.add(file.getPath());
				}
			}
			// k is still 0 only when no XML text was written for this sequence.
			if (k == 0) {
				OligoApp.itsMessageDoc.insertNormalMsg(seq.getSeqName() + ": no BLAST result in XML");
			}
			// Advances once per sequence, whether or not anything was written.
			itsProgress.increment();
		}
		// When nothing was written, no zip file is created.
		if (!itsZipNames.isEmpty()) {
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(itsFilePath))) {
				for (Object path : itsZipNames) {
					File file = new File((String) path);
					zip.putNextEntry(new ZipEntry(file.getName()));
					zip.write(Files.readAllBytes(file.toPath()));
					zip.closeEntry();
				}
			}
		}
	}

	private List<String> resultTexts(SequenceInfo aSeq, int aSetId, int aSetMoleculeId)
			throws Exception {
		int seqId = aSeq.getSeqInfoId();
		List<String> texts = new ArrayList<>();
		List ids = new ArrayList();
		// Modes 0 and 1 return a single text, 101 and 102 yield one id and 103 a list; any other
		// mode leaves ids empty, so the sequence is logged as having no XML.
		switch (itsMode) {
			case 0:
				texts.add(DataAccess.getBlastResultDao().getAmpliconResultText(
						itsHandler.getAmpliconResultId(seqId, aSeq.getMoleculeId())));
				return texts;
			case 1:
				texts.add(DataAccess.getBlastResultDao().getBlastResultText(seqId,
						BlastAction.PROJECT_BLAST, itsHandler.getProjectResultId(seqId)));
				return texts;
			case 101:
			case 102:
				ids.add(isMultiplexTab ? itsHandler.getMultiplexCount(seqId, aSetId, aSetMoleculeId)
						: itsHandler.getProbeCount(seqId));
				break;
			case 103:
				ids = isAllMatch ? itsHandler.getHitList(seqId, aSetId, aSetMoleculeId)
						: itsHandler.getProbeList(seqId, false);
				break;
			default:
				break;
		}
		for (Object id : ids) {
			texts.add(DataAccess.getBlastResultDao().getSetResultText(seqId, aSetId, aSetMoleculeId,
					itsMode, itsMode, Integer.parseInt(String.valueOf(id))));
		}
		return texts;
	}
}
