package com.braderen.oligoproject.general.export;

import com.braderen.common.general.data.ExportOutputInfo;
import com.braderen.common.general.data.ProgressModel;

import java.awt.Component;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Writes export rows to the chosen file: format 0 ("excel") as tab-separated text, 1 ("text")
 * as comma-separated text, 2 ("html") as an HTML table. Result sets are written with their column
 * labels (the set headers for the leading columns) as a header line whenever the labels change;
 * a leading SEQNO column is the row's key and is not written, but each new key counts one
 * exported entry on the progress model.
 */
public class ExportWriter {

	private Component itsFrame;
	private ExportOutputInfo itsOptions;
	private String itsPath;
	private ProgressModel itsModel;
	private PrintWriter itsOut;
	private List itsLastHeader;
	private List itsHeaders = new ArrayList();
	private int itsEntries = 0;
	private Exception itsError;

	public ExportWriter(Component aFrame, ExportOutputInfo aOptions, String aPath, ProgressModel aModel) {
		itsFrame = aFrame;
		itsOptions = aOptions;
		itsPath = aPath;
		itsModel = aModel;
		try {
			itsOut = new PrintWriter(new OutputStreamWriter(new FileOutputStream(aPath), StandardCharsets.UTF_8));
			if (aOptions.getFormat() == 2) {
				itsOut.println("<html><body><table border=\"1\">");
			}
		} catch (Exception e) {
			itsError = e;
		}
	}

	/**
	 * Headers of the leading columns, which the result sets' labels do not give (a column the
	 * query leaves unnamed gets a made-up label such as C7).
	 */
	public void setHeaders(List aHeaders) {
		itsHeaders = aHeaders;
	}

	private void writeLine(List aCells, boolean aHeader) {
		if (itsOut == null) {
			return;
		}
		StringBuilder line = new StringBuilder();
		int format = itsOptions.getFormat();
		if (format == 2) {
			line.append("<tr>");
		}
		for (int i = 0; i < aCells.size(); i++) {
			Object value = aCells.get(i);
			// real values with two decimals
			String cell = value == null ? "" : value instanceof Double || value instanceof Float
					? String.format(Locale.ROOT, "%.2f", ((Number) value).doubleValue()) : value.toString().trim();
			if (format == 2) {
				line.append(aHeader ? "<th>" : "<td>")
						.append(cell.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
						.append(aHeader ? "</th>" : "</td>");
			} else if (format == 1) {
				line.append(i > 0 ? "," : "").append('"').append(cell.replace("\"", "\"\"")).append('"');
			} else {
				line.append(i > 0 ? "\t" : "").append(cell.replace('\t', ' '));
			}
		}
		if (format == 2) {
			line.append("</tr>");
		}
		itsOut.println(line);
	}

	private void writeResultSet(ResultSet aRs) {
		if (aRs == null) {
			return;
		}
		try {
			ResultSetMetaData meta = aRs.getMetaData();
			int first = meta.getColumnCount() > 0 && "SEQNO".equalsIgnoreCase(meta.getColumnLabel(1)) ? 2 : 1;
			List header = new ArrayList();
			for (int i = first; i <= meta.getColumnCount(); i++) {
				header.add(i - first < itsHeaders.size() ? itsHeaders.get(i - first) : meta.getColumnLabel(i));
			}
			if (!header.equals(itsLastHeader)) {
				writeLine(header, true);
				itsLastHeader = header;
			}
			Object lastKey = null;
			while (aRs.next() && !itsModel.isIntrupted()) {
				if (first == 2 && !aRs.getObject(1).equals(lastKey)) {
					lastKey = aRs.getObject(1);
					itsModel.updateCurrentValue(++itsEntries);
				}
				List row = new ArrayList();
				for (int i = first; i <= meta.getColumnCount(); i++) {
					row.add(aRs.getObject(i));
				}
				writeLine(row, false);
			}
			aRs.close();
		} catch (Exception e) {
			itsError = e;
		}
	}

	public void writeSearched(ResultSet aRs) {
		writeResultSet(aRs);
	}

	public void writeUnsearched(ResultSet aRs) {
		writeResultSet(aRs);
	}

	public void writeMutantSearched(ResultSet aRs, int aMutantIndex) {
		writeResultSet(aRs);
	}

	public void writeMutantUnsearched(ResultSet aRs, int aMutantIndex) {
		writeResultSet(aRs);
	}

	public void writeRows(ResultSet aRs, int aMutantIndex) {
		writeResultSet(aRs);
	}

	public void writeErrorRows(ResultSet aRs, int aMutantIndex) {
		writeResultSet(aRs);
	}

	/** Rows built by the caller (titles and headers among them), each a list of cells. */
	public void write(List aRows) {
		for (Iterator it = aRows.iterator(); it.hasNext() && !itsModel.isIntrupted();) {
			writeLine(new ArrayList((List) it.next()), false);
			itsModel.updateCurrentValue(++itsEntries);
		}
	}

	/** The keys ("seqId_mutantIndex") of the exported entries: all of them are done. */
	public void writeKeys(List aKeys) {
		itsModel.updateCurrentValue(Math.max(itsEntries, aKeys.size()));
	}

	public void writeSeqInfoKeys(List aKeys) {
		writeKeys(aKeys);
	}

	/** Closes the file and ends the progress; a failure is reported to the user. */
	public void finish() {
		if (itsOut != null) {
			if (itsOptions.getFormat() == 2) {
				itsOut.println("</table></body></html>");
			}
			if (itsOut.checkError() && itsError == null) {
				itsError = new IOException("could not write the file");
			}
			itsOut.close();
		}
		itsModel.setDone();
		if (itsError != null) {
			final String msg = "Export to " + itsPath + " failed: " + itsError.getMessage();
			SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(itsFrame, msg, "Export", JOptionPane.ERROR_MESSAGE));
		}
	}
}
