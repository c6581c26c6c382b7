/*
 * Tests ExportWriter by exporting two query results into one file: a searched block, then an
 * unsearched block with different columns. This is done in format 0 (tab-separated), format 1
 * (quoted and comma-separated) and format 2 (HTML). The export helper runs the same sequence each
 * time: writeSearched, writeUnsearched, then finish. It checks that the progress model ends done
 * at value 2 and returns the file's lines.
 */
package com.braderen.oligoproject.general.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.general.data.ProgressModel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportWriterTest {

	@TempDir
	Path itsDir;

	private List<String> export(int aFormat, Statement aStmt) throws Exception {
		// Each format writes to its own file, named "out" plus the format number, so one run
		// cannot read another run's output.
		File file = itsDir.resolve("out" + aFormat).toFile();
		ProgressModel model = new ProgressModel(0, 2);
		ExportWriter writer = new ExportWriter(null, new ExportOutputInfo(aFormat, "", "", file.getPath()), file.getPath(), model);
		// SEQNO is the key column and is left out of the output; the AS labels become the header
		// cells.
		writer.writeSearched(aStmt.executeQuery("SELECT SEQNO, NAME AS \"Name\", TM AS \"Tm\" FROM T ORDER BY SEQNO"));
		// This block's columns differ from the first block's, so a new "Name\tStatus" header is
		// written before its row.
		writer.writeUnsearched(aStmt.executeQuery("SELECT SEQNO, NAME AS \"Name\", 'Not searched' AS \"Status\" FROM T WHERE SEQNO = 2"));
		writer.finish();
		assertTrue(model.isDone());
		assertEquals(2, model.getValue());
		return Files.readAllLines(file.toPath());
	}

	/** The key column is left out, a header is written when the columns change, in each format. */
	@Test
	void writesRowsUnderTheirHeadersInTheChosenFormat() throws Exception {
		// The in-memory HSQLDB database named "export" lasts only while this connection is open.
		try (Connection con = DriverManager.getConnection("jdbc:hsqldb:mem:export", "SA", "")) {
			Statement st = con.createStatement();
			st.execute("CREATE TABLE T (SEQNO INTEGER, NAME VARCHAR(20), TM REAL)");
			st.execute("INSERT INTO T VALUES (1, 'seqA', 60.5), (2, 'seqB', 59.0)");
			// The REAL values 60.5 and 59.0 are written with two decimals, as 60.50 and 59.00.
			assertEquals(Arrays.asList("Name\tTm", "seqA\t60.50", "seqB\t59.00", "Name\tStatus", "seqB\tNot searched"), export(0, st));
			assertEquals("\"seqA\",\"60.50\"", export(1, st).get(1));
			List<String> html = export(2, st);
			assertTrue(html.get(0).startsWith("<html>"));
			assertEquals("<tr><th>Name</th><th>Tm</th></tr>", html.get(1));
			assertEquals("</table></body></html>", html.get(html.size() - 1));
		}
	}
}
