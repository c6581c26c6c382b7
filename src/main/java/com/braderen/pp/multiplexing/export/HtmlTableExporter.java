/*
 * Builds the whole page in a buffer and then writes it in one go as UTF-8 to the path. The
 * constructor does all the work, so creating an instance is the export. Headers come from the
 * column model and cell text from the table view. The tag is read from the model's raw row, so it
 * is found even when no tag column is shown.
 */
package com.braderen.pp.multiplexing.export;

import com.braderen.common.general.data.DisplayCell;
import com.braderen.oligoproject.general.gui.ColumnIndexes;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Writes the shown columns of an oligo table as an HTML page: one header row (title, unit below),
 * then one row per table row. With aTagExists the bases column is preceded by the row's tag.
 */
public class HtmlTableExporter
{
	public HtmlTableExporter(JTable aTable, String aPath, boolean aTagExists) throws IOException
	{
		StringBuffer html = new StringBuffer("<html><head><meta charset=\"UTF-8\"><title>Result</title></head><body>\n<table border=\"1\" cellspacing=\"0\" cellpadding=\"3\">\n<tr>");
		for (int j = 0; j < aTable.getColumnCount(); j++) {
			Object header = aTable.getColumnModel().getColumn(j).getHeaderValue();
			html.append("<th>");
			if (header instanceof DisplayCell) {
				DisplayCell cell = (DisplayCell) header;
				html.append(escape(cell.getTitle()));
				if (cell.getUnit() != null && cell.getUnit().length() > 0)
					html.append("<br>").append(escape(cell.getUnit()));
			} else
				html.append(escape(header));
			html.append("</th>");
		}
		html.append("</tr>\n");
		// The cast needs a DefaultTableModel; the raw vectors are what give access to the tag
		// column.
		Vector rows = ((DefaultTableModel) aTable.getModel()).getDataVector();
		for (int i = 0; i < aTable.getRowCount(); i++) {
			html.append("<tr>");
			Vector row = (Vector) rows.get(i);
			for (int j = 0; j < aTable.getColumnCount(); j++) {
				html.append("<td>");
				// The tag goes only before the third shown column (index 2), and only when it is
				// present and not blank. A tag ACGT gives "<i>ACGT</i> - " followed by that cell's
				// text.
				if (j == 2 && aTagExists && row.size() > ColumnIndexes.TAG_COL && row.get(ColumnIndexes.TAG_COL) != null
					&& row.get(ColumnIndexes.TAG_COL).toString().trim().length() > 0)
					html.append("<i>").append(escape(row.get(ColumnIndexes.TAG_COL))).append("</i> - ");
				html.append(escape(aTable.getValueAt(i, j))).append("</td>");
			}
			html.append("</tr>\n");
		}
		html.append("</table>\n</body></html>\n");
		// The finally block closes the writer even when writing fails; the IOException still
		// reaches the caller.
		Writer writer = new OutputStreamWriter(new FileOutputStream(aPath), "UTF-8");
		try {
			writer.write(html.toString());
		} finally {
			writer.close();
		}
	}

	private static String escape(Object aValue)
	{
		if (aValue == null)
			return "";
		// Ampersand is replaced first so the entities from the later replacements are not escaped
		// again. null gives an empty cell.
		return aValue.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
