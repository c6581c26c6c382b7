/*
 * Tests SNPAddDlg on an 8-base sequence, ACGTACGT. addRow returns null when it accepts a mutation
 * and a non-null value when it refuses one. Accepted rows become SeqVariants in getSnpList, and
 * isDuplicate compares a candidate against the table's rows.
 */
package com.braderen.oligoproject.snp.gui;

import static org.junit.jupiter.api.Assertions.*;

import com.braderen.ad.database.ADSeqModule;
import com.braderen.ad.database.ArrayDatabaseTest;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.sequence.data.SeqVariant;
import com.braderen.oligoproject.app.OligoApp;

import java.nio.file.Path;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SNPAddDlgTest
{
	@Test
	void mutationInsideTheSequenceIsAddedAndOutsideRefused(@TempDir Path aDir) throws Exception
	{
		ArrayDatabaseTest.newProject(aDir);
		ArrayDatabaseTest.addSequence(7, "ACGTACGT");
		OligoApp.itsSeqModule = new ADSeqModule();
		SNPAddDlg dlg = new SNPAddDlg(null, "s1", new SequenceInfo(7, "s1", 1, 8, 0, "", null, 8, 0, "", ""), "");
		// Position 0 lies outside bases 1 to 8, and two bases starting at 8 would reach past the
		// last base, so both are refused.
		assertNotNull(dlg.addRow("0", "T", ""));
		assertNotNull(dlg.addRow("8", "TT", ""));
		// Base 3 is already G, so G is no mutation there and is refused; T at 3 is accepted and
		// gives "G/T".
		assertNotNull(dlg.addRow("3", "G", ""));
		assertNull(dlg.addRow("3", "T", "rs1"));
		// Two bases at position 5 replace "AC", so the variant is typed "MNP".
		assertNull(dlg.addRow("5", "TT", ""));
		List snps = dlg.getSnpList();
		assertEquals(2, snps.size());
		SeqVariant snp = (SeqVariant) snps.get(0);
		assertEquals(7, snp.getSeqNo());
		assertEquals(3, snp.getStart());
		assertEquals("G/T", snp.getBases());
		assertEquals("Snp", snp.getFeatureType());
		assertEquals("MNP", ((SeqVariant) snps.get(1)).getFeatureType());
		DefaultTableModel model = (DefaultTableModel) dlg.getSNPTable().getModel();
		// A matching MNP returns the row index 1, and a different mutant sequence returns -1.
		assertEquals(1, dlg.isDuplicate(model, "5", "6", "AC/TT", "Mutation 5", "MNP"));
		assertEquals(-1, dlg.isDuplicate(model, "5", "6", "AC/TA", "Mutation 5", "MNP"));
		dlg.dispose();
		ArrayDatabaseTest.closeProject();
	}
}
