/*
 * Exercises PrimerPropsDao on a new temporary project holding sequence 7 of 40 bases. It covers
 * primer pairs per feature, amplicon pairs, ASPE probes and the per-sequence error. Pairs come
 * from pair(), which fills the sense primer with offset 0 and the antisense primer with offset 20
 * through fill(). Pairs are compared as strings built from every getter, so any field the DAO
 * drops or alters fails the test. The project is opened before each test and closed after.
 */
package com.braderen.pp.primerdb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braderen.ad.database.ArrayDatabaseTest;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.pp.aspe.data.AspeProbe;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PrimerPropsDaoTest {
	@TempDir
	Path itsDir;
	private final PrimerPropsDao itsDao = new PrimerPropsDao();

	@BeforeEach
	void open() throws Exception {
		ArrayDatabaseTest.newProject(itsDir);
		ArrayDatabaseTest.addSequence(7, "ACGTACGTACGTACGTACGTACGTACGTACGTACGTACGT");
	}

	@AfterEach
	void close() {
		ArrayDatabaseTest.closeProject();
	}

	/**
	 * Every field gets a value derived from b, negative for the Dg fields, so the two primers of a
	 * pair differ in every field.
	 */
	private static void fill(Primer p, int b) {
		p.setRating(b + 0.5f);
		p.setBases("ACGT" + b);
		p.setStartPos(b + 1);
		p.setLength(b + 2);
		p.setTm(b + 3.5f);
		p.setGcPercent(b + 4.5f);
		p.setHairpinDgIntr(-b - 5.5f);
		p.setHairpinDg3End(-b - 6.5f);
		p.setHairpinBondIntr(b + 7);
		p.setHairpinBond3End(b + 8);
		p.setDimerDgIntr(-b - 9.5f);
		p.setDimerDg3End(-b - 10.5f);
		p.setDimerBondIntr(b + 11);
		p.setDimerBond3End(b + 12);
		p.setRunLength(b + 13);
		p.setGcClamp(b + 14);
		p.setThreeEndDg(-b - 15.5f);
	}

	private static String text(Primer p) {
		return Arrays.asList(p.getRating(), p.getBases(), p.getStartPos(), p.getLength(), p.getTm(), p.getGcPercent(),
				p.getHairpinDgIntr(), p.getHairpinDg3End(), p.getHairpinBondIntr(), p.getHairpinBond3End(),
				p.getDimerDgIntr(), p.getDimerDg3End(), p.getDimerBondIntr(), p.getDimerBond3End(), p.getRunLength(),
				p.getGcClamp(), p.getThreeEndDg()).toString();
	}

	/**
	 * Joins both primers' field lists with the pair-level fields, checked and status among them,
	 * into one comparable string.
	 */
	private static String text(PrimerPair pp) {
		return text(pp.getSensePrimer()) + text(pp.getAntiSensePrimer()) + Arrays.asList(pp.getPairRating(),
				pp.getProdLength(), pp.getProdTm(), pp.getProdTaOpt(), pp.getCrossDimerDgIntr(), pp.getCrossDimerDg3End(),
				pp.getCrossDimerBondsIntr(), pp.getCrossDimerBond3End(), pp.getChecked(), pp.getStatus());
	}

	/**
	 * Fixes set 3/4 on sequence 7 and leaves only the feature to the caller; checked is 1 and
	 * status is OK.
	 */
	private static PrimerPair pair(int aFeature) {
		PrimerPair pp = new PrimerPair();
		pp.setMsetno(3);
		pp.setSetno(4);
		pp.setSeqno(7);
		pp.setFeatureNo(aFeature);
		fill(pp.getSensePrimer(), 0);
		fill(pp.getAntiSensePrimer(), 20);
		pp.setPairRating(41.5f);
		pp.setProdLength(42);
		pp.setProdTm(43.5f);
		pp.setProdTaOpt(44.5f);
		pp.setCrossDimerDgIntr(-45.5f);
		pp.setCrossDimerDg3End(-46.5f);
		pp.setCrossDimerBondsIntr(47);
		pp.setCrossDimerBond3End(48);
		pp.setChecked(1);
		pp.setStatus("OK");
		return pp;
	}

	@Test
	void primerPairsComeBackFieldForField() {
		PrimerPair pp = pair(2);
		// Stored under feature 2, the pair is not returned by the whole-sequence lookup, and a
		// lookup for feature 5 finds nothing.
		itsDao.addPrimerProps(List.of(pp), 2);
		assertEquals(0, itsDao.getBestPrimerProps(3, 4, 7).size(), "a feature's pair is not the whole sequence's");
		PrimerPair back = (PrimerPair) itsDao.getBestPrimerPropsForFeature(3, 4, 7, 2).get(0);
		assertEquals(text(pp), text(back));
		// The first pair stored is read back with pair index 1.
		assertEquals(1, back.getPairIndex());
		assertEquals(0, itsDao.getBestPrimerPropsForFeature(3, 4, 7, 5).size());
	}

	@Test
	void ampliconPairsComeBackFieldForFieldAndReplaceTheFeaturesPairs() throws Exception {
		PrimerPair pp = pair(2);
		// The second call for the same sequence and feature replaces the two pairs added first, so
		// a single pair remains.
		itsDao.addAmpPrimerPropsForFeature(List.of(pair(2), pair(2)), 3, 7, 2);
		itsDao.addAmpPrimerPropsForFeature(List.of(pp), 3, 7, 2);
		PrimerPair back = itsDao.getBestAmpPrimerPropsForFeature(3, 7, 0, 2);
		assertEquals(text(pp), text(back));
		assertEquals(2, back.getFeatureNo());
		assertEquals(1, itsDao.getBestAmpPrimerPropsListForFeature(3, 7, 0, 2).size());
		java.sql.ResultSet rs = com.braderen.oligoproject.general.database.DataBaseHolder.getDatabase()
				.executeQuery("SELECT PPAIRNO, SEARCHTYPE, BASES FROM AMPLICONRESULT WHERE SEQNO = 7 AND FEATURENO = 2");
		assertEquals(true, rs.next());
		// The one AMPLICONRESULT row holds pair number 0, search type 2 and the first 21 bases of
		// sequence 7.
		assertEquals(List.of(0, 2, "ACGTACGTACGTACGTACGTA"), List.of(rs.getInt(1), rs.getInt(2), rs.getString(3)));
		assertEquals(false, rs.next());
	}

	@Test
	void aspeProbesComeBackForTheirFeatureOnly() {
		AspeProbe a = new AspeProbe();
		a.setMsetno(3);
		a.setSetno(4);
		a.setSeqno(7);
		a.setFeatureNo(2);
		a.setSenseType(1);
		a.setOligoType(0);
		a.setRating(1.5f);
		a.setBases("ACGTT");
		a.setStartPos(11);
		a.setLength(5);
		a.setTm(55.5f);
		a.setGcPercent(40.5f);
		a.setHairpinDgIntr(-1.5f);
		a.setHairpinDg3End(-2.5f);
		a.setDimerDgIntr(-3.5f);
		a.setDimerDg3End(-4.5f);
		a.setRunLength(3);
		// other is built from a and then moved to feature 9, so the feature lookup returns one
		// probe while getAspeProps for the sequence returns both.
		AspeProbe other = new AspeProbe(a);
		other.setFeatureNo(9);
		itsDao.addAspeProps(List.of(a, other));
		List back = itsDao.getAspePropsForFeature(3, 4, 7, 2);
		assertEquals(1, back.size());
		AspeProbe b = (AspeProbe) back.get(0);
		assertEquals(Arrays.asList(1, 0, 1.5f, "ACGTT", 11, 5, 55.5f, 40.5f, -2.5f, -2.5f, -4.5f, -4.5f, 3, 7, 2, 3, 4),
				Arrays.asList(b.getSenseType(), b.getOligoType(), b.getRating(), b.getBases(), b.getStartPos(),
						b.getLength(), b.getTm(), b.getGcPercent(), b.getHairpinDgIntr(), b.getHairpinDg3End(),
						b.getDimerDgIntr(), b.getDimerDg3End(), b.getRunLength(), b.getSeqno(), b.getFeatureNo(),
						b.getMsetno(), b.getSetno()));
		assertEquals(2, itsDao.getAspeProps(3, 4, 7).size());
	}

	@Test
	void errorIsUpdatedInPlace() throws Exception {
		// Saving twice for sequence 7 leaves a single PPLEXPRIMERERROR row holding the later text.
		itsDao.saveError(7, "first");
		itsDao.saveError(7, "second");
		java.sql.ResultSet rs = com.braderen.oligoproject.general.database.DataBaseHolder.getDatabase()
				.executeQuery("SELECT ERROR FROM PPLEXPRIMERERROR WHERE SEQNO = 7");
		assertEquals(true, rs.next());
		assertEquals("second", rs.getString(1));
		assertEquals(false, rs.next());
	}
}
