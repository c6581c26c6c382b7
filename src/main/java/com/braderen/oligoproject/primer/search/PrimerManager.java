package com.braderen.oligoproject.primer.search;

import com.braderen.common.general.data.CommonConstants;
import com.braderen.common.general.data.DisplayCell;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.data.SecStructInput;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.sequence.data.SeqVariant;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.general.manager.InfoManager;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.dao.PrimerDao;
import com.braderen.oligoproject.primer.gui.PrimerPanel;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Base of the primer result handling: the result table of the primer tab (a sense, an antisense
 * and a product row for the best pair of the selected sequence or mutation), the column layout
 * of the alternate-pairs table, and the jobs a product's manager provides.
 * Alternate rows are one pair each: 0 pair number, 1 rating, 2 sense and 3 antisense bases,
 * 4 sense and 5 antisense position, 6 product length, 7 sense, 8 antisense and 9 product Tm,
 * 10 rating level (the pair number, Integer), 11 cross-dimer ΔG.
 */
public abstract class PrimerManager {

	protected TopFrame topFrame;
	protected PrimerDao oligoDao;
	protected PDefaultTableModel resultTableModel;
	protected PrimerPanel resultPanel;
	protected JTable statusTable;
	protected String helpFile;
	protected String itsMultiplexHelpIndex;
	protected String itsSecStructureHelpIndex;

	/**
	 * aDao: the project's primer DAO, whose tables the tab reads; aOligoType:
	 * the kind of oligo managed (1 primers).
	 */
	public PrimerManager(TopFrame aFrame, PrimerDao aDao, int aOligoType) {
		topFrame = aFrame;
		oligoDao = aDao;
		statusTable = aFrame.getSearchStatusTable();
		initTableModel();
	}

	/** The columns of the primer result table; the table starts empty. */
	protected abstract void initTableModel();

	public abstract void runPrimerSearch();

	public abstract void runManualEvalAndMux();

	public abstract void showAlternateOligos();

	public abstract void showAlternateOligosAt(int aMutantIndex);

	public abstract void exportPrimers();

	/** Shows the best pair of the selected sequence's mutation aMutantIndex. */
	public abstract void updateMutantPanel(int aMutantIndex);

	public PDefaultTableModel getModel() {
		return resultTableModel;
	}

	public void setPrimerPanel(PrimerPanel aPanel) {
		resultPanel = aPanel;
	}

	public void setMultiplexHelpIndex(String aIndex) {
		itsMultiplexHelpIndex = aIndex;
	}

	public void setSecStructureHelpIndex(String aIndex) {
		itsSecStructureHelpIndex = aIndex;
	}

	public void clearTables() {
		resultTableModel.setModel(new Vector());
		if (resultPanel != null) {
			resultPanel.setError("");
		}
	}

	/** Shows the best pair of the first selected sequence, or its error message. */
	public void loadPrimerRows() {
		statusTable = topFrame.getSearchStatusTable();
		List selected = topFrame.getSelectedSeqInfo();
		Vector data = new Vector();
		String error = "";
		if (!selected.isEmpty()) {
			SequenceInfo seqInfo = (SequenceInfo) selected.get(0);
			String status = (String) statusTable.getModel().getValueAt(seqInfo.getRow(), ColumnIndexes.PRIMER_RATING_COL);
			if (status.equals(CommonConstants.SEARCH_STATUS[3])) {
				error = oligoDao.getErrorMessage(seqInfo.getSearchId());
			} else if (!status.equals(CommonConstants.SEARCH_STATUS[0])) {
				data = PrimerDao.pairRows(oligoDao.getBestPrimerPair(seqInfo.getSearchId()));
			}
		}
		resultTableModel.setModel(data);
		if (resultPanel != null) {
			resultPanel.setError(error);
		}
	}

	public void loadMutantPrimerRows(int aMutantIndex) {
		updateMutantPanel(aMutantIndex);
	}

	/** The secondary structures of the best pair of the first selected sequence. */
	public void showSecStructure() {
		List selected = topFrame.getSelectedSeqInfo();
		if (selected.isEmpty()) {
			return;
		}
		SequenceInfo seqInfo = (SequenceInfo) selected.get(0);
		PrimerPair pair = oligoDao.getBestPrimerPair(seqInfo.getSearchId());
		if (pair == null) {
			JOptionPane.showMessageDialog(topFrame, "No primer pair is stored for " + seqInfo.getName() + ".", topFrame.getTitle(),
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		SecStructInput input = new SecStructInput(topFrame.getApp().getReactionConditions(), seqInfo.getName(),
				pair.getSensePrimer().getBases(), pair.getAntiSensePrimer().getBases());
		new ViewSecStructDlg(topFrame, input, new int[] {0, 1}, 1, itsSecStructureHelpIndex, "Primer Secondary Structures").showDlg();
	}


	/** The columns of the alternate-pairs table (see the class comment). */
	public Vector getDefaultColumns() {
		String[] names = {"", MenuBundle.getValue("RATING"), "Sense", "Antisense", "Sense pos.", "Antisense pos.",
				MenuBundle.getValue("LENGTH"), "Sense Tm", "Antisense Tm", "Product Tm", "Pair", MenuBundle.getValue("CROSSDIMERDG")};
		Vector columns = new Vector();
		for (int i = 0; i < names.length; i++) {
			columns.add(new DisplayCell(names[i]));
		}
		return columns;
	}

	/** The default columns with aHeaders inserted at aPositions (positions in the result). */
	public Vector insertColumns(String[] aHeaders, int[] aPositions) {
		Vector columns = getDefaultColumns();
		for (int i = 0; i < aHeaders.length; i++) {
			columns.add(aPositions[i], new DisplayCell(aHeaders[i]));
		}
		return columns;
	}

	/**
	 * One alternate row per stored pair, read by column name; a RELATIVE column, when the query
	 * has one, goes in at position 4.
	 */
	public Collection readRows(ResultSet aRs) {
		List rows = new ArrayList();
		if (aRs == null) {
			return rows;
		}
		try {
			ResultSetMetaData meta = aRs.getMetaData();
			boolean relative = false;
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				relative |= "RELATIVE".equalsIgnoreCase(meta.getColumnLabel(i));
			}
			while (aRs.next()) {
				Vector row = new Vector();
				int pairNo = aRs.getInt("PRIMERPAIRNO");
				row.add(String.valueOf(pairNo));
				row.add(Float.valueOf(aRs.getFloat("PAIRRATING")));
				row.add(aRs.getString("SENSESEQBASE"));
				row.add(aRs.getString("ANTISEQBASE"));
				row.add(Integer.valueOf(aRs.getInt("SENSEPOS")));
				row.add(Integer.valueOf(aRs.getInt("ANTIPOS")));
				row.add(Integer.valueOf(aRs.getInt("PRODLENGTH")));
				row.add(DividerRatioUtil.format(aRs.getFloat("SENSETM")));
				row.add(DividerRatioUtil.format(aRs.getFloat("ANTITM")));
				row.add(DividerRatioUtil.format(aRs.getFloat("PRODTM")));
				row.add(Integer.valueOf(pairNo));
				row.add(DividerRatioUtil.format(Math.min(aRs.getFloat("CROSSDIMERDGINTR"), aRs.getFloat("CROSSDIMERDG3END"))));
				if (relative) {
					row.add(4, aRs.getString("RELATIVE"));
				}
				rows.add(row);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rows;
	}

	/** The 1-based position of the selected sequence's mutation aMutantIndex. */
	public int getMutantPosition(int aMutantIndex) {
		SeqVariant variant = selectedVariant(aMutantIndex);
		return variant == null ? -1 : variant.getStart();
	}

	/** The bases of the selected sequence's mutation aMutantIndex. */
	public String getMutantBase(int aMutantIndex) {
		SeqVariant variant = selectedVariant(aMutantIndex);
		return variant == null ? "" : variant.getBases();
	}

	private SeqVariant selectedVariant(int aMutantIndex) {
		List selected = topFrame.getSelectedSeqInfo();
		if (selected.isEmpty()) {
			return null;
		}
		return InfoManager.getInstance().getVariant(((SequenceInfo) selected.get(0)).getSeqNo(), aMutantIndex);
	}

	/** The message shown above a searched mutation's results: blank when a pair was found. */
	public String getMutantStatusMessage(PrimerDao aDao, int aSearchId, int aMutantIndex) {
		return aDao.getBestMutantPrimerPair(aSearchId, aMutantIndex) == null ? MSGBundle.getValue("NOT_SEARCHED") : "";
	}
}
