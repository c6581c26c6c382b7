/*
 * Checks that exporting a JTable to HTML writes a header cell's two parts split by a line break,
 * escapes markup in cell text, and puts the row's tag in italics before the bases. The test reads
 * the written file back as UTF-8 and looks for exact fragments, so spacing and tag case in the
 * output matter.
 */
package com.braderen.pp.multiplexing.export;

import static org.junit.jupiter.api.Assertions.*;

import com.braderen.common.general.data.DisplayCell;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.pp.multiplexing.gui.PPDefaultTableModel;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HtmlTableExporterTest
{
	@Test
	void writesHeadersRowsAndTagBeforeTheBases(@TempDir File aDir) throws Exception
	{
		Vector headers = new Vector();
		headers.add(new DisplayCell("#"));
		headers.add(new DisplayCell("Rating"));
		headers.add(new DisplayCell("Bases"));
		headers.add(new DisplayCell("Tm", "C"));
		Vector row = new Vector();
		row.add("Probe");
		row.add("90");
		row.add("ACGT<A");
		row.add("60.1");
		// Widening the row makes index ColumnIndexes.TAG_COL valid so the tag can be set; without
		// it, Vector.set would throw.
		row.setSize(ColumnIndexes.TAG_COL + 1);
		row.set(ColumnIndexes.TAG_COL, "TTTCCC");
		Vector rows = new Vector();
		rows.add(row);
		File file = new File(aDir, "t.html");
		JTable table = new JTable(new PPDefaultTableModel(rows, headers));
		// The column model's header values are replaced with the DisplayCell objects themselves,
		// which the "Tm<br>C" check relies on.
		for (int i = 0; i < headers.size(); i++)
			table.getColumnModel().getColumn(i).setHeaderValue(headers.get(i));
		// The constructor writes the file; nothing else is called before it is read back.
		new HtmlTableExporter(table, file.getPath(), true);
		String html = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertTrue(html.contains("<th>Tm<br>C</th>"), html);
		// Expects the tag, a spaced dash, then the bases with < escaped as &lt;.
		assertTrue(html.contains("<td><i>TTTCCC</i> - ACGT&lt;A</td>"), html);
		assertTrue(html.contains("<td>60.1</td>"), html);
	}
}
