/*
 * Runs the capture probe searcher on a project of one or two sequences in a temporary folder and
 * checks what it stores or returns. A plain search must store probes that are stretches of the
 * template or its reverse complement. An evaluation must rate given probes and report one that is
 * absent from the sequence, and its results, passed to a second searcher, must become one stored
 * multiplex set. With primer amplification checked, each probe must lie between the primers of its
 * pair. Each test widens the Tm window to 0–100.
 */
package com.braderen.pp.captureprobe.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.database.ADSeqModule;
import com.braderen.ad.database.ArrayDatabaseTest;
import com.braderen.common.general.data.SearchJob;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.ResultEntry;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.pp.captureprobe.data.CaptureProbe;
import com.braderen.pp.captureprobe.data.CaptureProbeParameters;
import com.braderen.pp.captureprobe.data.CaptureProbeSearchParameters;
import com.braderen.pp.captureprobe.data.EvalCaptureProbeParameters;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CaptureProbeSearcherTest {
	static final String TEMPLATE = "ACGTTGCAAGCTAGCTTCAGGACTCATGCCTAGTACGATCAGGTCCTAGGCATCGTAAGCTGACCTGATC";
	@TempDir
	Path itsDir;

	@AfterEach
	void close() {
		// Closing the project after each test lets the next one start from a new project in its
		// own temporary folder.
		ArrayDatabaseTest.closeProject();
	}

	@Test
	void searchStoresProbesThatAreStretchesOfTheSequence() throws Exception {
		ArrayDatabaseTest.newProject(itsDir);
		ArrayDatabaseTest.addSequence(1, TEMPLATE);
		// The sequence module is replaced after the sequences are added and before any searcher
		// runs.
		OligoApp.itsSeqModule = new ADSeqModule();
		CaptureProbeSearchParameters params = new CaptureProbeSearchParameters();
		CaptureProbeParameters probe = params.getCaptureProbeParameters();
		probe.setMinTm(0);
		probe.setMaxTm(100);
		// Antisense probes are asked for as well, which is why the check below accepts a probe on
		// either strand.
		probe.setOutputAntiSenseProbe(true);
		List seqs = new ArrayList();
		seqs.add(new SequenceInfo(1, "seq1", 0, "", TEMPLATE.length()));
		new CaptureProbeSearcher(seqs, new SearchJob("t"), new ReactionConditions(), new DefaultTableModel(1, 30), params,
				false, -1).execute();
		List stored = DataAccess.getCaptureProbeDao().getProbes(-1, -1, 1);
		assertFalse(stored.isEmpty());
		for (int i = 0; i < stored.size(); i++) {
			String bases = ((CaptureProbe) stored.get(i)).getBases();
			assertTrue(TEMPLATE.contains(bases) || TEMPLATE.contains(DividerRatioUtil.reverseComplement(bases)), bases);
		}
	}

	@Test
	void evaluationRatesAGivenProbeAndReportsOneNotInTheSequence() throws Exception {
		ArrayDatabaseTest.newProject(itsDir);
		ArrayDatabaseTest.addSequence(1, TEMPLATE);
		ArrayDatabaseTest.addSequence(2, TEMPLATE);
		OligoApp.itsSeqModule = new ADSeqModule();
		CaptureProbeSearchParameters params = new CaptureProbeSearchParameters();
		EvalCaptureProbeParameters probe = params.getEvalCaptureProbeParameters();
		probe.setMinTm(0);
		probe.setMaxTm(100);
		// The first given probe is the reverse complement of template bases 6 to 25 (substring 5
		// to 25), so it matches the template on the antisense strand; the second is not taken from
		// the template.
		probe.getProbeSeqList().add(DividerRatioUtil.reverseComplement(TEMPLATE.substring(5, 25)));
		probe.getProbeSeqList().add("TTTTTTTTTTGGGGGGGGGG");
		List seqs = new ArrayList();
		seqs.add(new SequenceInfo(1, "seq1", 0, "", TEMPLATE.length()));
		seqs.add(new SequenceInfo(2, "seq2", 1, "", TEMPLATE.length()));
		CaptureProbeSearcher evaluator = new CaptureProbeSearcher(seqs, new SearchJob("t"), new ReactionConditions(),
				new DefaultTableModel(2, 30), params, false, -1, 1);
		evaluator.execute();
		List results = evaluator.getResults();
		assertEquals(2, results.size());
		// The first result carries an empty message; the second carries the non-homologous message
		// for the probe the template does not contain.
		assertEquals("", ((ResultEntry) results.get(0)).getMessage());
		assertEquals(MSGBundle.getValue("CAPTURE_PROBE_NON_HOMOLOGOUS"), ((ResultEntry) results.get(1)).getMessage());

		// The rated probes are then multiplexed into a stored set, as the evaluate dialog asks.
		probe.setMultiplex(true);
		probe.setMultiplexSetName("eval");
		// The multiplexer gets no sequences of its own: it is fed the evaluation's results through
		// setSecondaryResults, with reuse switched on.
		CaptureProbeSearcher multiplexer = new CaptureProbeSearcher(new ArrayList(), new SearchJob("t"),
				new ReactionConditions(), new DefaultTableModel(2, 30), params, false, -1, 2);
		multiplexer.setSecondaryResults(results);
		multiplexer.setReuseResults(true);
		multiplexer.execute();
		// The outcome is a single stored set, the one named through setMultiplexSetName.
		assertEquals(1, DataAccess.getMultiplexDao().getSetRows().size());
	}

	@Test
	void probesWithAmplificationLieInsideTheAmpliconOfTheirPrimers() throws Exception {
		String template = "GCTAAAGACAATTACATAACATACACGTCAGCACGAAACTTGTTGGCCCAGTGTGAATCGCTTAAGGGTTAAGTAAGTGTGATGCATACGCCTTTACTTGC"
				+ "TGTGTCCACCCATCGGACTGGCATTTATTACACTCAGAAACAGAACTCGGGTAATTTGACAGGTCACGCAGAGGCGCGCCCTCCTGAAGTGCGTGGACA"
				+ "CTCGCTATGAATCTCTGATTTACCCACTCTGCCAAACTCC";
		ArrayDatabaseTest.newProject(itsDir);
		ArrayDatabaseTest.addSequence(1, template);
		OligoApp.itsSeqModule = new ADSeqModule();
		CaptureProbeSearchParameters params = new CaptureProbeSearchParameters();
		params.getCaptureProbeParameters().setMinTm(0);
		params.getCaptureProbeParameters().setMaxTm(100);
		// With primer amplification checked, each stored probe carries a selected primer, which is
		// used below to fetch the pair it belongs to.
		params.setPrimerAmplificationChecked(true);
		List seqs = new ArrayList();
		seqs.add(new SequenceInfo(1, "seq1", 0, "", template.length()));
		new CaptureProbeSearcher(seqs, new SearchJob("t"), new ReactionConditions(), new DefaultTableModel(1, 30), params,
				false, -1).execute();
		List stored = DataAccess.getCaptureProbeDao().getProbes(-1, -1, 1);
		assertFalse(stored.isEmpty());
		for (int i = 0; i < stored.size(); i++) {
			CaptureProbe probe = (CaptureProbe) stored.get(i);
			PrimerPair pair = DataAccess.getPrimerPairDao().getBestAmpPrimerPropsForFeature(-1, 1, probe.getSelectedPrimer(), -1);
			Primer sense = pair.getSensePrimer();
			Primer antisense = pair.getAntiSensePrimer();
			// The probe's 0-based index in the template must be at least the sense primer's start
			// plus its length minus one, so it cannot begin before the sense primer ends in these
			// units.
			assertTrue(template.indexOf(probe.getBases()) >= sense.getStart() + sense.getLength() - 1, probe.getBases());
			// Its end, index plus length, must fall below the antisense primer's start minus its
			// length, keeping the probe short of the antisense primer.
			assertTrue(template.indexOf(probe.getBases()) + probe.getLength() < antisense.getStart() - antisense.getLength());
		}
	}
}
