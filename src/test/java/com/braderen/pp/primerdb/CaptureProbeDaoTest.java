/*
 * Exercises CaptureProbeDao against a new project database made in a temporary folder before each
 * test and closed after it, holding sequence 7 (20 bases) and sequence 8 (4 bases). Probes come
 * from probe(b), which derives most numeric fields from the offset b so probes built with
 * different offsets can be told apart. They are compared through text(), which lists the fields in
 * a fixed order. Tests cover storing probes by feature and by sequence, the checked flag, error
 * rows overwritten in place, and export queries read through firstColumn.
 */
package com.braderen.pp.primerdb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.ad.database.ArrayDatabaseTest;
import com.braderen.oligoproject.general.database.DataBaseHolder;
import com.braderen.pp.captureprobe.data.CaptureProbe;

import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CaptureProbeDaoTest {
	@TempDir
	Path itsDir;
	private final CaptureProbeDao itsDao = new CaptureProbeDao();

	@BeforeEach
	void open() throws Exception {
		ArrayDatabaseTest.newProject(itsDir);
		ArrayDatabaseTest.addSequence(7, "ACGTACGTACGTACGTACGT");
		ArrayDatabaseTest.addSequence(8, "ACGT");
	}

	@AfterEach
	void close() {
		ArrayDatabaseTest.closeProject();
	}

	/**
	 * Fixes set 3/4, sequence 7, sense 1, group 2 and status 1, and derives the rest from b:
	 * probe(20) has rating 20.5, start 21, length 22 and primer indexes {30, 31}.
	 */
	private static CaptureProbe probe(int b) {
		CaptureProbe p = new CaptureProbe();
		p.setMsetNo(3);
		p.setSetNo(4);
		p.setSeqNo(7);
		p.setSenseType(1);
		p.setGroupType(2);
		p.setOligoType(0);
		p.setRating(b + 0.5f);
		p.setBases("ACGTA" + b);
		p.setStartPos(b + 1);
		p.setLength(b + 2);
		p.setTm(b + 3.5f);
		p.setGcPercent(b + 4.5f);
		p.setHairpin1(-b - 5.5f);
		p.setHairpin2(-b - 6.5f);
		p.setSelfDimer1(-b - 7.5f);
		p.setSelfDimer2(-b - 8.5f);
		p.setRunLength(b + 9);
		p.setStatus(1);
		p.setStatus("S" + b);
		p.setSelectedPrimer(b + 10);
		p.setPrimerIndexes(new TreeSet(List.of(b + 10, b + 11)));
		return p;
	}

	/**
	 * Includes getFeatureNo, which probe() never sets, so that value is whatever the DAO fills in
	 * on reading.
	 */
	private static List text(CaptureProbe p) {
		return Arrays.asList(p.getMsetNo(), p.getSetNo(), p.getSeqNo(), p.getFeatureNo(), p.getSenseType(), p.getOligoType(),
				p.getRating(), p.getBases(), p.getStartPos(), p.getLength(), p.getTm(), p.getGcPercent(), p.getHairpin1(),
				p.getHairpin2(), p.getSelfDimer1(), p.getSelfDimer2(), p.getRunLength(), p.getStatus(), p.getSelectedPrimer(),
				p.getPrimerIndexes());
	}

	@Test
	void probesComeBackFieldForFieldAndOnlyCheckedOnesAreRead() {
		CaptureProbe alternate = probe(40);
		alternate.setStatus(0);
		// The second insert for the same set, sequence and feature takes the place of the first,
		// and getAllProbes then counts three rows, not five.
		itsDao.insertProbesByFeature(List.of(probe(0), probe(20)), 3, 4, 7, 2);
		itsDao.insertProbesByFeature(List.of(probe(0), probe(20), alternate), 3, 4, 7, 2);
		assertEquals(3, itsDao.getAllProbes(3, 4, 7).size());
		// Only the two probes with status 1 come back, because alternate was set to status 0.
		List back = itsDao.getFeatureProbes(3, 4, 7, 2);
		assertEquals(2, back.size());
		CaptureProbe b = (CaptureProbe) back.get(1);
		assertEquals(Arrays.asList(3, 4, 7, 2, 1, 0, 20.5f, "ACGTA20", 21, 22, 23.5f, 24.5f, -26.5f, -26.5f, -28.5f, -28.5f,
				29, "S20", 30, new TreeSet(List.of(30, 31))), text(b));
		// probe(20) was the second probe stored and is read back as probe number 2.
		assertEquals(2, b.getProbeNo());
		// Once only probe 2 is checked, the feature read and the base list each hold that probe
		// alone.
		itsDao.updateCheckedProbeFeature(3, 4, 7, List.of(2), 2);
		back = itsDao.getFeatureProbes(3, 4, 7, 2);
		assertEquals(List.of(2), List.of(((CaptureProbe) back.get(0)).getProbeNo()));
		assertEquals(List.of("ACGTA20"), itsDao.getFeatureProbeBaseList(3, 4, 7, 2));
	}

	@Test
	void multiplexedProbesAreStoredUnderTheirSetAlternateAndStrand() {
		CaptureProbe p = probe(0);
		// Set and result ids are given here, and getProbes(5, 6, 7) finds the row by them;
		// orientation 1 is read back as direction 1.
		p.setSetId(5);
		p.setResultId(6);
		p.setOrientation(1);
		itsDao.insertAllProbes(List.of(p));
		List back = itsDao.getProbes(5, 6, 7);
		assertEquals(1, back.size());
		assertEquals(1, ((CaptureProbe) back.get(0)).getDirection());
	}

	@Test
	void featureExportFindsTheFeaturesProbes() throws Exception {
		// The feature row is inserted by hand so that the export has a FEATUREINFO row for
		// sequence 7, feature 2.
		DataBaseHolder.getDatabase().executeUpdate("INSERT INTO FEATUREINFO (SEQNO, FEATURENO, STARTPOS, BASES) VALUES (7, 2, 3, 'G/T')");
		CaptureProbe p = probe(0);
		p.setMsetNo(-1);
		p.setSetNo(-1);
		itsDao.insertProbesByFeature(List.of(p), -1, -1, 7, 2);
		// The second column carries the alias MUTANTBASE.
		ArrayList cols = new ArrayList(List.of("CAPTUREPROBEPROPERTIES.PROBEBASES", "FEATUREINFO.BASES MUTANTBASE"));
		assertEquals(List.of("ACGTA0"), firstColumn(itsDao.exportAllCaptureProbes(cols, 7, 2, false)));
	}

	@Test
	void sequenceProbesTakeTheFirstFeatureOfTheSequence() throws Exception {
		DataBaseHolder.getDatabase().executeUpdate("INSERT INTO FEATUREINFO (SEQNO, FEATURENO, STARTPOS, BASES) VALUES (7, 5, 3, 'G/T')");
		// The probe is stored by sequence alone, yet it is read back under feature 5, the only
		// feature of sequence 7, and by sequence as well.
		itsDao.insertProbesBySeq(List.of(probe(0)), 3, 4, 7);
		assertEquals(1, itsDao.getFeatureProbes(3, 4, 7, 5).size());
		assertEquals(1, itsDao.getProbes(3, 4, 7).size());
	}

	@Test
	void errorsAreUpdatedInPlace() {
		// Writing twice to one key keeps only the later text, for both the sequence error and the
		// feature error.
		itsDao.updateError(7, "one");
		itsDao.updateError(7, "two");
		itsDao.updateFeatureError(7, 2, "three");
		itsDao.updateFeatureError(7, 2, "four");
		assertEquals("two", itsDao.getError(7));
		assertEquals("four", itsDao.getFeatureError(7, 2));
	}

	/**
	 * Despite its name, it collects JDBC column 2 of each row as text.
	 */
	private static List<String> firstColumn(ResultSet rs) throws Exception {
		List<String> aList = new ArrayList<String>();
		while (rs.next())
			aList.add(rs.getString(2));
		return aList;
	}

	@Test
	void singleSequenceExportsFindTheirRows() throws Exception {
		CaptureProbe p = probe(0);
		itsDao.insertAllProbes(List.of(p));
		// p is changed after the first insert and stored again with set numbers -1, and the export
		// for feature -1 finds exactly one row.
		p.setMsetNo(-1);
		p.setSetNo(-1);
		itsDao.insertAllProbes(List.of(p));
		itsDao.updateError(7, "none found");
		ArrayList cols = new ArrayList(List.of("CAPTUREPROBEPROPERTIES.PROBEBASES"));
		assertEquals(List.of("ACGTA0"), firstColumn(itsDao.exportAllCaptureProbes(cols, 7, -1, false)));
		cols = new ArrayList(List.of("PPLEXPROBEERROR.ERROR"));
		assertEquals(List.of("none found"), firstColumn(itsDao.exportErrorProbes(cols, 7, -1, false)));
		cols = new ArrayList(List.of("NSEQUENCE.NAME"));
		// Sequence 8 got no probes, and the assertion expects it listed under the name seq8.
		assertEquals(List.of("seq8"), firstColumn(itsDao.exportNotPerformedBySeq(cols, 8, -1, false)));
	}
}
