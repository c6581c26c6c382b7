/*
 * Runs an ASPE search on one sequence carrying one SNP and checks every candidate the runner
 * returns: each holds exactly two probes, one per allele, and each probe ends on its allele as
 * read on its own strand. The project, the sequence and the SNP row are written first, and the
 * sequence module is set before the runner is built.
 */
package com.braderen.pp.aspe.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.braderen.ad.database.ADSeqModule;
import com.braderen.ad.database.ArrayDatabaseTest;
import com.braderen.common.general.data.SearchJob;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.data.OligoResult;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataBaseHolder;
import com.braderen.pp.aspe.data.ASPESearchParameters;
import com.braderen.pp.aspe.data.AspeProbe;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ASPESearchRunnerTest {
	static final String TEMPLATE = "GCTAGCTTCAGGACTCATGCCTAGGCAGCCGATCAGGTCCTAGGCATCGTAAGCTGACCTGA";
	@TempDir
	Path itsDir;

	@AfterEach
	void close() {
		// Closing the project after each test lets the next one open a fresh project in its own
		// temporary folder.
		ArrayDatabaseTest.closeProject();
	}

	@Test
	void designedProbesEndOnTheSnpOnePerAllele() throws Exception {
		ArrayDatabaseTest.newProject(itsDir);
		ArrayDatabaseTest.addSequence(1, TEMPLATE);
		// charAt(29) is the 30th base, the same 1-based position stored as STARTPOS and ENDPOS
		// below, so the first allele is the template's own base and the second is A.
		String alleles = TEMPLATE.charAt(29) + "/A";
		DataBaseHolder.getDatabase().executeUpdate("INSERT INTO FEATUREINFO (SEQNO, FEATURENO, FEATURETYPE, STARTPOS, ENDPOS, BASES) "
				+ "VALUES (1, 1, 'Snp', 30, 30, '" + alleles + "')");
		OligoApp.itsSeqModule = new ADSeqModule();
		ASPESearchParameters params = new ASPESearchParameters();
		params.setMultiplexing(false);
		// The runner finds the SNP by the entry's length, which holds the SNP's feature number.
		List entries = new ArrayList();
		entries.add(new SequenceInfo(1, "seq1", 0, "", 1));
		ASPESearchRunner runner = new ASPESearchRunner(entries, new SearchJob("t"), new ReactionConditions(),
				new DefaultTableModel(1, 30), params, -1, -1, false);
		runner.execute();
		List candidates = ((OligoResult) runner.getOligoResults().get(0)).getOligoLists();
		assertFalse(candidates.isEmpty());
		for (int c = 0; c < candidates.size(); c++) {
			List probes = (List) candidates.get(c);
			assertEquals(2, probes.size());
			for (int a = 0; a < 2; a++) {
				AspeProbe probe = (AspeProbe) probes.get(a);
				String bases = probe.getSequence();
				boolean sense = probe.getOrientation() % 2 == 0;
				String last = String.valueOf(bases.charAt(bases.length() - 1));
				// The alleles string has the form "X/A", so probe 0 is checked against the
				// character at index 0 and probe 1 against index 2, skipping the slash.
				String allele = alleles.substring(2 * a, 2 * a + 1);
				// An even orientation counts as sense; otherwise the probe lies on the other
				// strand, so its last base must be the complement of the allele.
				assertEquals(sense ? allele : DividerRatioUtil.reverseComplement(allele), last);
			}
		}
	}
}
