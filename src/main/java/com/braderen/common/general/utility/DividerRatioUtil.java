package com.braderen.common.general.utility;

import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.primer.data.Primer;
import com.braderen.oligoproject.general.database.DataBaseHolder;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.JOptionPane;

/**
 * Small shared helpers: number and cell formatting, split-pane divider ratios, sequence text.
 */
public class DividerRatioUtil {
	/** The remote BLAST address, read at start from the program's BLAST URL file. */
	public static String blastUrl = "";
	private static double itsDividerRatio = 0.5;

	/** One decimal, point as separator: 3 gives "3.0", -3.24 gives "-3.2". */
	public static String format(float aValue) {
		return String.format(Locale.US, "%.1f", aValue);
	}

	public static String formatRating(float aValue) { return format(aValue); }
	public static String formatScore(float aValue) { return format(aValue); }
	public static String formatValue(float aValue) { return format(aValue); }

	/** Table cell text: floats formatted, null empty, anything else as text. */
	public static String toCell(Object aValue) {
		if (aValue == null)
			return "";
		if (aValue instanceof Float || aValue instanceof Double)
			return format(((Number) aValue).floatValue());
		return String.valueOf(aValue);
	}

	public static String toCellValue(Object aValue) { return toCell(aValue); }
	public static String toDisplayString(Object aValue) { return toCell(aValue); }
	public static String toDisplayValue(Object aValue) { return toCell(aValue); }

	/** Cell text without HTML markup. */
	public static String stripFormatting(String aText) {
		return aText == null ? "" : aText.replaceAll("<[^>]*>", "");
	}

	/** The bases of a cell value: text without blanks, upper case. */
	public static String toSequenceString(Object aValue) {
		return toCell(aValue).replaceAll("\\s", "").toUpperCase();
	}

	public static String listToString(List aList) {
		return String.valueOf(aList);
	}

	/** Longest run of one repeated dinucleotide, e.g. 3 for ATATAT; 0 when none repeats. */
	public static int countRepeats(String aBases) {
		int aBest = 0;
		for (int i = 0; aBases != null && i + 1 < aBases.length(); i++) {
			int n = 1;
			while (aBases.regionMatches(i, aBases, i + 2 * n, 2))
				n++;
			aBest = Math.max(aBest, n);
		}
		return aBest > 1 ? aBest : 0;
	}

	public static String reverseComplement(String aSeq) {
		StringBuilder aResult = new StringBuilder(aSeq.length());
		for (int i = aSeq.length() - 1; i >= 0; i--) {
			char c = aSeq.charAt(i);
			int k = "ACGTUacgtu".indexOf(c);
			aResult.append(k < 0 ? c : "TGCAAtgcaa".charAt(k));
		}
		return aResult.toString();
	}

	/** Number of selected rows that are variants (feature number set). */
	public static int countMutations(List aSeqInfoList) {
		int n = 0;
		for (Object o : aSeqInfoList)
			if (((SequenceInfo) o).getFeatureNo() != -1)
				n++;
		return n;
	}

	/** Number of different sequences among the selected rows. */
	public static int countSequences(List aSeqInfoList) {
		Set aSeqs = new HashSet();
		for (Object o : aSeqInfoList)
			aSeqs.add(((SequenceInfo) o).getSeqId());
		return aSeqs.size();
	}

	/** Whether the sequence has any feature (FEATUREINFO row). */
	public static boolean hasVariations(SequenceInfo aSeqInfo) {
		try (PreparedStatement aStmt = DataBaseHolder.getDatabase().prepare("SELECT COUNT(*) FROM FEATUREINFO WHERE SEQNO = ?")) {
			aStmt.setInt(1, aSeqInfo.getSeqId());
			try (ResultSet rs = aStmt.executeQuery()) {
				return rs.next() && rs.getInt(1) > 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Ratio of the first side of a split pane: aFirst true gives aRatio, false 1 - aRatio. */
	public static double getRatioPosition(double aRatio, boolean aFirst) {
		return aFirst ? aRatio : 1 - aRatio;
	}

	public static void setDividerRatio(double aRatio, boolean aFirst) {
		itsDividerRatio = getRatioPosition(aRatio, aFirst);
	}

	/** Divider location in pixels: aRatio of the screen height (aVertical) or width. */
	public static int toDividerLocation(double aRatio, boolean aVertical) {
		Dimension aScreen = Toolkit.getDefaultToolkit().getScreenSize();
		return (int) (aRatio * (aVertical ? aScreen.height : aScreen.width));
	}

	public static void prepareDialog(Window aDialog) {
		aDialog.pack();
		aDialog.setLocationRelativeTo(aDialog.getOwner());
	}

	/** Copies the primer's bases to the clipboard and shows them (Copy sense/antisense primer). */
	public static void showOligo(Object anOligo) {
		String aBases = anOligo instanceof Primer ? ((Primer) anOligo).getSequence() : toCell(anOligo);
		copyToClipboard(aBases);
		JOptionPane.showMessageDialog(null, aBases);
	}

	public static void copyToClipboard(String aText) {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(aText), null);
	}

	public static void writeToFile(String aText, String aFileName) throws IOException {
		Files.writeString(Paths.get(aFileName), aText);
	}
}
