/*
 * Tests SnpDataAccess on a project with one 10-base sequence numbered 7. The tests save variants,
 * then check feature numbering, selection, narrowing to a single mutant, the table row built for a
 * SNP, the sequence status, the mutant lists and deletion.
 */
package com.braderen.oligoproject.sequence.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.ad.database.ArrayDatabaseTest;
import com.braderen.common.sequence.data.SeqVariant;

import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SnpDataAccessTest {
	@TempDir
	Path itsDir;
	private final SnpDataAccess itsDao = new SnpDataAccess();

	@BeforeEach
	void open() throws Exception {
		ArrayDatabaseTest.newProject(itsDir);
		ArrayDatabaseTest.addSequence(7, "ACGTACGTAC");
	}

	@AfterEach
	void close() {
		ArrayDatabaseTest.closeProject();
	}

	/**
	 * Builds an "Snp" variant on sequence 7, named "rs" plus its position.
	 */
	private static SeqVariant snp(int aPos, String aBases) {
		SeqVariant v = new SeqVariant();
		v.setSeqNo(7);
		v.setFeatureType("Snp");
		v.setFeatureName("rs" + aPos);
		v.setStart(aPos);
		v.setBases(aBases);
		return v;
	}

	@Test
	void newSnpsAreNumberedAndOnlyOneIsSelected() {
		SeqVariant a = snp(2, "C/T"), b = snp(5, "A/G/T");
		// saveSnps numbers the variants 1 and 2 in list order and writes the numbers back into the
		// objects.
		itsDao.saveSnps(List.of(a, b));
		assertEquals(List.of(1, 2), List.of(a.getFeatureNo(), b.getFeatureNo()));
		assertNull(itsDao.getSelectedSnp(7));
		itsDao.setFeatureState(7, 1, SnpDataAccess.SELECTED);
		// Selecting feature 2 after feature 1 leaves only feature 2 selected.
		itsDao.setFeatureState(7, 2, SnpDataAccess.SELECTED);
		assertEquals(List.of(2), itsDao.getSelectedSnps(7).stream().map(v -> ((SeqVariant) v).getFeatureNo()).toList());
		assertTrue(itsDao.hasMoreAlleles(7) == false && itsDao.getMutantCount(7) == 2);
		itsDao.selectSingleMutant(7);
		// Narrowing to a single mutant cuts feature 2's bases from A/G/T to the first two alleles,
		// A/G.
		assertEquals("A/G", itsDao.getFeature(7, 2).getBases());
		itsDao.unselectFeature(7, 2);
		assertFalse(itsDao.hasSelectedSnp(7));
	}

	@Test
	void snpRowsCarryMutantBasePositionStateAndFeatureNo() {
		itsDao.saveSnps(List.of(snp(5, "A/G")));
		itsDao.setFeatureState(7, 1, SnpDataAccess.SELECTED);
		itsDao.setSnpStatus(7, "Selected");
		Vector row = (Vector) itsDao.getSnpVector(7).get(0);
		// The row holds the name, type, wild base A, mutant base G, position 5, state and feature
		// number 1.
		assertEquals(List.of("rs5", "Snp", "A", "G", 5, "Selected", 1), row);
		assertEquals("Selected", itsDao.getSeqStatus(7));
		itsDao.setResultStatus(7, 1, 2);
		// Setting the same result status twice still gives a single entry in the mutant list.
		itsDao.setResultStatus(7, 1, 2);
		assertEquals(List.of(1), itsDao.getMutantNoList(7, 2));
		itsDao.deleteSnps(7);
		// deleteSnps clears both the variants and the mutant numbers.
		assertTrue(itsDao.getVariants(7).isEmpty() && itsDao.getMutantNoList(7, 2).isEmpty());
	}
}
