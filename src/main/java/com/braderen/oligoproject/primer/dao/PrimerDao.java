package com.braderen.oligoproject.primer.dao;

import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.database.DataBaseHolder;
import com.braderen.pp.primerdb.PrimerPropsDao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Vector;

/**
 * The primer results of the project (PPLEXPRIMERS group), as the primer search reaches them. A
 * single sequence's pairs (MSETNO and SETNO -1) of the whole sequence (FEATURENO -1) or of one
 * feature are its alternates; the checked one (CHECKED 1) is the selected, best pair.
 */
public class PrimerDao extends PrimerPropsDao {
	private static final String SINGLE = " WHERE P.MSETNO = -1 AND P.SETNO = -1 AND P.SEQNO = ? AND P.FEATURENO = ?";

	private static ResultSet run(String aSql, Object... aValues) {
		try {
			PreparedStatement ps = DataBaseHolder.getDatabase().prepare(aSql);
			for (int i = 0; i < aValues.length; i++)
				ps.setObject(i + 1, aValues[i]);
			return ps.executeQuery();
		} catch (Exception e) {
			e.printStackTrace();
			return DataBaseHolder.getDatabase().executeQuery("");
		}
	}

	private static int first(ResultSet aRs, int aDefault) {
		try {
			return aRs.next() ? aRs.getInt(1) : aDefault;
		} catch (Exception e) {
			e.printStackTrace();
			return aDefault;
		}
	}

	/** The selected pair of the sequence's feature; -1 when none is selected. */
	public int getSelectedMutantIndex(int aSeqNo, int aFeatureNo) {
		return first(run("SELECT PRIMERPAIRNO FROM PRIMERPROPERTIES P" + SINGLE + " AND P.CHECKED = 1", aSeqNo, aFeatureNo), -1);
	}

	public int getSelectedIndex(int aSeqNo) {
		return getSelectedMutantIndex(aSeqNo, -1);
	}

	/** All pairs of the sequence's feature, in pair order. */
	public ResultSet getMutantAlternates(int aSeqNo, int aFeatureNo) {
		return run("SELECT P.* FROM PRIMERPROPERTIES P" + SINGLE + " ORDER BY P.PRIMERPAIRNO", aSeqNo, aFeatureNo);
	}

	public ResultSet getAlternates(int aSeqNo) {
		return getMutantAlternates(aSeqNo, -1);
	}

	/** As getMutantAlternates, with RELATIVE: the primer positions counted from the feature start. */
	public ResultSet getRelativeMutantAlternates(int aSeqNo, int aFeatureNo) {
		return run("SELECT P.*, CAST(P.SENSEPOS - COALESCE(F.STARTPOS, 0) AS VARCHAR(16)) || ' / ' || CAST(P.ANTIPOS - "
				+ "COALESCE(F.STARTPOS, 0) AS VARCHAR(16)) RELATIVE FROM PRIMERPROPERTIES P LEFT JOIN FEATUREINFO F ON F.SEQNO = "
				+ "P.SEQNO AND F.FEATURENO = P.FEATURENO" + SINGLE + " ORDER BY P.PRIMERPAIRNO", aSeqNo, aFeatureNo);
	}

	public ResultSet getRelativeAlternates(int aSeqNo) {
		return getRelativeMutantAlternates(aSeqNo, -1);
	}

	/** Makes pair aPairNo the selected one of the sequence's feature. */
	public void selectMutantAlternate(int aSeqNo, int aFeatureNo, int anOldPairNo, int aPairNo) {
		try {
			PreparedStatement ps = DataBaseHolder.getDatabase().prepare("UPDATE PRIMERPROPERTIES SET CHECKED = CASE WHEN PRIMERPAIRNO = ? "
					+ "THEN 1 ELSE 0 END WHERE MSETNO = -1 AND SETNO = -1 AND SEQNO = ? AND FEATURENO = ?");
			ps.setInt(1, aPairNo);
			ps.setInt(2, aSeqNo);
			ps.setInt(3, aFeatureNo);
			ps.executeUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void selectAlternate(int aSeqNo, int anOldPairNo, int aPairNo) {
		selectMutantAlternate(aSeqNo, -1, anOldPairNo, aPairNo);
	}

	/** The best pair of the single sequence; null when it has none. */
	public PrimerPair getBestPrimerPair(int aSeqNo) {
		List aList = getBestPrimerProps(-1, -1, aSeqNo);
		return aList.isEmpty() ? null : (PrimerPair) aList.get(0);
	}

	public PrimerPair getBestMutantPrimerPair(int aSeqNo, int aFeatureNo) {
		List aList = getBestPrimerPropsForFeature(-1, -1, aSeqNo, aFeatureNo);
		return aList.isEmpty() ? null : (PrimerPair) aList.get(0);
	}

	/** The best pair of the single sequence, as a list (empty when it has none). */
	public List getPrimerPairs(int aSeqNo) {
		return getBestPrimerProps(-1, -1, aSeqNo);
	}

	/** The sense (or antisense) primer of the feature's best pair; null when there is none. */
	public Primer getMutantPrimer(int aSeqNo, int aFeatureNo, boolean aSense) {
		PrimerPair p = getBestMutantPrimerPair(aSeqNo, aFeatureNo);
		return p == null ? null : aSense ? p.getSensePrimer() : p.getAntiSensePrimer();
	}

	/** Why the primer search found nothing for the sequence's feature; "" when no reason is stored. */
	public String getMutantErrorMessage(int aSeqNo, int aFeatureNo) {
		try {
			ResultSet rs = run("SELECT ERROR FROM PPLEXPRIMERERROR WHERE SEQNO = ? AND FEATURENO = ?", aSeqNo, aFeatureNo);
			return rs.next() && rs.getString(1) != null ? rs.getString(1) : "";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getErrorMessage(int aSeqNo) {
		return getMutantErrorMessage(aSeqNo, -1);
	}

	/** Keeps the reaction conditions the sequence's oligos were designed with. */
	public void updateOligos(int aSeqNo, int aStart, ReactionConditions aConditions) {
		DataAccess.getConditionsDao().updateConditions(aSeqNo, 0, aConditions);
	}

	private static String cols(List aColumns) {
		return aColumns.toString().replace('[', ' ').replace(']', ' ');
	}

	/** "(?, ?, …)" for the ids; "(NULL)" when there are none. */
	private static String in(List anIds) {
		return anIds.isEmpty() ? "(NULL)" : "(" + "?, ".repeat(anIds.size() - 1) + "?)";
	}

	/** Export rows (SEQNO, then the columns) of the best, or all, pairs of the sequences anIds. */
	private static ResultSet pairRows(List aColumns, String aWhere, Object... aValues) {
		return run("SELECT NSEQUENCE.SEQNO, " + cols(aColumns) + " FROM NSEQUENCE JOIN PRIMERPROPERTIES ON PRIMERPROPERTIES.SEQNO = "
				+ "NSEQUENCE.SEQNO LEFT JOIN FEATUREINFO ON FEATUREINFO.SEQNO = PRIMERPROPERTIES.SEQNO AND FEATUREINFO.FEATURENO = "
				+ "PRIMERPROPERTIES.FEATURENO WHERE PRIMERPROPERTIES.MSETNO = -1 AND PRIMERPROPERTIES.SETNO = -1 AND " + aWhere
				+ " ORDER BY NSEQUENCE.SEQNO, PRIMERPROPERTIES.CHECKED DESC, PRIMERPROPERTIES.PRIMERPAIRNO", aValues);
	}

	public ResultSet getBestPrimerResults(List aColumns, List anIds) {
		return pairRows(aColumns, "PRIMERPROPERTIES.FEATURENO = -1 AND PRIMERPROPERTIES.CHECKED = 1 AND NSEQUENCE.SEQNO IN " + in(anIds),
				anIds.toArray());
	}

	public ResultSet getAllPrimerResults(List aColumns, List anIds) {
		return pairRows(aColumns, "PRIMERPROPERTIES.FEATURENO = -1 AND NSEQUENCE.SEQNO IN " + in(anIds), anIds.toArray());
	}

	public ResultSet getBestMutantPrimerResults(List aColumns, int aSeqNo, int aFeatureNo, boolean aForSet) {
		return pairRows(aColumns, "PRIMERPROPERTIES.CHECKED = 1 AND NSEQUENCE.SEQNO = ? AND PRIMERPROPERTIES.FEATURENO = ?", aSeqNo,
				aFeatureNo);
	}

	public ResultSet getAllMutantPrimerResults(List aColumns, int aSeqNo, int aFeatureNo, boolean aForSet) {
		return pairRows(aColumns, "NSEQUENCE.SEQNO = ? AND PRIMERPROPERTIES.FEATURENO = ?", aSeqNo, aFeatureNo);
	}

	/** Rows (SEQNO, then the columns; " Error " is the stored reason) of sequences without pairs. */
	private static ResultSet errorRows(List aColumns, int aFeatureNo, String aWhere, Object... aValues) {
		Object[] v = new Object[aValues.length + 1];
		v[0] = aFeatureNo;
		System.arraycopy(aValues, 0, v, 1, aValues.length);
		return run("SELECT NSEQUENCE.SEQNO, " + cols(aColumns).replace(" Error ", " COALESCE(PPLEXPRIMERERROR.ERROR, '') ERROR ")
				+ " FROM NSEQUENCE LEFT JOIN PPLEXPRIMERERROR ON PPLEXPRIMERERROR.SEQNO = NSEQUENCE.SEQNO AND PPLEXPRIMERERROR.FEATURENO = ? "
				+ "LEFT JOIN FEATUREINFO ON FEATUREINFO.SEQNO = NSEQUENCE.SEQNO AND FEATUREINFO.FEATURENO = PPLEXPRIMERERROR.FEATURENO WHERE "
				+ aWhere + " ORDER BY NSEQUENCE.SEQNO", v);
	}

	public ResultSet getErrorResults(List aColumns, List anIds) {
		return errorRows(aColumns, -1, "NSEQUENCE.SEQNO IN " + in(anIds), anIds.toArray());
	}

	public ResultSet getNotSearchedResults(List aColumns, List anIds) {
		return errorRows(aColumns, -1, "NSEQUENCE.SEQNO IN " + in(anIds), anIds.toArray());
	}

	public ResultSet getMutantErrorResults(List aColumns, int aSeqNo, int aFeatureNo, boolean aForSet) {
		return errorRows(aColumns, aFeatureNo, "NSEQUENCE.SEQNO = ?", aSeqNo);
	}

	public ResultSet getMutantNotSearchedResults(List aColumns, int aSeqNo, boolean aForSet) {
		return errorRows(aColumns, -1, "NSEQUENCE.SEQNO = ?", aSeqNo);
	}

	/** Forgets the feature's primer pairs, amplification pairs and search error (the project has one number). */
	public void deleteFeatureResults(int aSeqNo, int aProjectNo, int aFeatureNo) {
		deletePropsBySeqFeature(aSeqNo, aFeatureNo);
		deleteResults(aSeqNo, aFeatureNo, "");
	}

	/**
	 * Forgets the single sequence's pairs and search error of the feature (-1: the whole
	 * sequence), then keeps aMessage as its error when it is not "".
	 */
	public void deleteResults(int aSeqNo, int aFeatureNo, String aMessage) {
		update("DELETE FROM PRIMERPROPERTIES WHERE MSETNO = -1 AND SETNO = -1 AND SEQNO = ? AND FEATURENO = ?", aSeqNo, aFeatureNo);
		update("DELETE FROM PPLEXPRIMERERROR WHERE SEQNO = ? AND FEATURENO = ?", aSeqNo, aFeatureNo);
		if (aMessage.length() > 0)
			update("INSERT INTO PPLEXPRIMERERROR (SEQNO, FEATURENO, ERROR) VALUES (?, ?, ?)", aSeqNo, aFeatureNo, aMessage);
	}

	/** The sense, antisense and product rows of the mutation's best pair; none when it has none. */
	public Vector getMutantResultRows(int aSeqNo, int aFeatureNo) {
		return pairRows(getBestMutantPrimerPair(aSeqNo, aFeatureNo));
	}

	/** The sense, antisense and product rows of a pair, in the columns of the result table. */
	public static Vector pairRows(PrimerPair aPair) {
		Vector rows = new Vector();
		if (aPair == null) {
			return rows;
		}
		rows.add(primerRow(MenuBundle.getValue("TOOLTIP_SENSE_PRIMER"), aPair.getSensePrimer()));
		rows.add(primerRow(MenuBundle.getValue("TOOLTIP_ANTISENSE_PRIMER"), aPair.getAntiSensePrimer()));
		Vector row = new Vector();
		row.add("Product");
		row.add(DividerRatioUtil.formatRating(aPair.getPairRating()));
		row.add("");
		row.add(String.valueOf(aPair.getSensePrimer().getStartPos()));
		row.add(String.valueOf(aPair.getProdLength()));
		row.add(DividerRatioUtil.format(aPair.getProdTm()));
		for (int i = 0; i < 5; i++) {
			row.add("");
		}
		row.add(DividerRatioUtil.format(aPair.getProdTaOpt()));
		row.add(DividerRatioUtil.format(aPair.getCrossDimerDg()));
		row.add("");
		rows.add(row);
		return rows;
	}

	private static Vector primerRow(String aName, Primer aPrimer) {
		Vector row = new Vector();
		row.add(aName);
		row.add(DividerRatioUtil.formatRating(aPrimer.getRating()));
		row.add(aPrimer.getBases());
		row.add(String.valueOf(aPrimer.getStartPos()));
		row.add(String.valueOf(aPrimer.getLength()));
		row.add(DividerRatioUtil.format(aPrimer.getTm()));
		row.add(DividerRatioUtil.format(aPrimer.getGcPercent()));
		row.add(DividerRatioUtil.format(aPrimer.getHairpinDg()));
		row.add(DividerRatioUtil.format(aPrimer.getDimerDg()));
		row.add(String.valueOf(aPrimer.getRunLength()));
		row.add(String.valueOf(aPrimer.getGcClamp()));
		row.add("");
		row.add("");
		row.add("");
		return row;
	}
}
