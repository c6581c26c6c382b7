/*
 * Tests the static parsers of SequenceManager: reading FASTA and GenBank text into records, and
 * finding a dbSNP site in a sequence by its flanks.
 */
package com.braderen.oligoproject.sequence.manager;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.List;

import org.junit.jupiter.api.Test;

class SequenceManagerTest
{
	@Test
	void readsFastaAndGenBankRecordsAndSkipsRecordsWithoutBases() throws Exception
	{
		// For FASTA, the first word after ">" gives both the name and the id, and the rest is the
		// description. Bases are joined, upper-cased and stripped of spaces, and ">empty" is
		// skipped because it has no bases.
		List<String[]> fasta = SequenceManager.readRecords(new StringReader(">s1 first one\nacgt\nAC GT\n>empty\n>s2\nTTTT\n"));
		assertEquals(2, fasta.size());
		assertArrayEquals(new String[] { "s1", "s1", "first one", "ACGTACGT" }, fasta.get(0));
		assertEquals("TTTT", fasta.get(1)[3]);
		// For GenBank, LOCUS gives the name, the first ACCESSION gives the id, and the ORIGIN
		// digits are dropped; "LOCUS X" has an empty ORIGIN and is skipped.
		List<String[]> genBank = SequenceManager.readRecords(new StringReader("LOCUS       NM_1    8 bp\nDEFINITION  A gene.\n"
				+ "ACCESSION   NM_000001 XM_2\nORIGIN\n        1 acgtacgt\n//\nLOCUS  X\nORIGIN\n//\n"));
		assertEquals(1, genBank.size());
		assertArrayEquals(new String[] { "NM_1", "NM_000001", "A gene.", "ACGTACGT" }, genBank.get(0));
		assertTrue(SequenceManager.readRecords(new StringReader("no sequence here\n")).isEmpty());
	}

	@Test
	void locatesADbSnpSiteByItsFlanks()
	{
		String record = ">gnl|dbSNP|rs7 rs=7|pos=4|len=7|alleles=\"A/G\"\nCCCRTTT\n";
		// The flanks CCC and TTT surround the A in "GGCCCATTTGG", giving 5, which is the index of
		// that A counted from 0.
		assertArrayEquals(new int[] { 5 }, SequenceManager.locateSnp(record, "GGCCCATTTGG"));
		// Here the base after the site is A rather than T, so the right flank does not match and
		// no site is returned.
		assertNull(SequenceManager.locateSnp(record, "GGCCCAATTGG"));
		assertNull(SequenceManager.locateSnp("not a record", "ACGT"));
	}
}
