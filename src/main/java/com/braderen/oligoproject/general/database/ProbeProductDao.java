package com.braderen.oligoproject.general.database;

import com.braderen.common.general.utility.DividerRatioUtil;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * The PCR products of capture probes: the amplification primer pairs (AMPPRIMERPROPERTIES) of a
 * sequence's feature whose product spans the probe (sense primer at or before the probe start,
 * antisense primer at or after the probe stop). Lists hold the pair numbers.
 */
public class ProbeProductDao extends BaseDao {
	private static final String PAIRS = "SELECT PRIMERPAIRNO FROM AMPPRIMERPROPERTIES WHERE MSETNO = ? AND SEQNO = ? AND FEATURENO = ? ";

	/** The pairs of the feature (-1: the whole sequence) in mux set aMsetNo (-1: single). */
	public List getProducts(int aMsetNo, int aSeqNo, int aFeatureNo) {
		return ints(PAIRS + "ORDER BY PRIMERPAIRNO", aMsetNo, aSeqNo, aFeatureNo);
	}

	public boolean hasPrimers(int aMsetNo, int aSeqNo, int aFeatureNo) {
		return !getProducts(aMsetNo, aSeqNo, aFeatureNo).isEmpty();
	}

	/** The single sequence's pairs that span positions aStart to aStop. */
	public List getProbeProducts(int aSeqNo, int aStart, int aStop) {
		return ints(PAIRS + "AND SENSEPOS <= ? AND ANTIPOS >= ? ORDER BY PRIMERPAIRNO", -1, aSeqNo, -1, aStart, aStop);
	}

	/** The feature's pairs whose product reaches past aStop. */
	public List getMutantProbeProducts(int aMsetNo, int aSetNo, int aSeqNo, int aFeatureNo, int aStop, int aKind, int aType) {
		return ints(PAIRS + "AND SETNO = ? AND ANTIPOS >= ? ORDER BY PRIMERPAIRNO", aMsetNo, aSeqNo, aFeatureNo, aSetNo, aStop);
	}

	public boolean hasPrimerForProbe(int aSeqNo, int aFeatureNo, int aStop) {
		return !getMutantProbeProducts(-1, -1, aSeqNo, aFeatureNo, aStop, 1, 0).isEmpty();
	}

	/** Column aColumn of the best (checked) pair spanning the probe; null when there is none. */
	private static Float best(String aColumn, int aMsetNo, int aSetNo, int aSeqNo, int aStart, int aStop, int aFeatureNo) {
		try {
			ResultSet rs = query("SELECT " + aColumn + " FROM AMPPRIMERPROPERTIES WHERE MSETNO = ? AND SETNO = ? AND SEQNO = ? AND "
					+ "FEATURENO = ? AND SENSEPOS <= ? AND ANTIPOS >= ? AND CHECKED = 1 ORDER BY PRIMERPAIRNO", aMsetNo, aSetNo, aSeqNo,
					aFeatureNo, aStart, aStop);
			return rs.next() ? Float.valueOf(rs.getFloat(1)) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public boolean hasBestProduct(int aMsetNo, int aSetNo, int aSeqNo, int aStart, int aStop, int aKind, int aFeatureNo) {
		return best("PRIMERPAIRNO", aMsetNo, aSetNo, aSeqNo, aStart, aStop, aFeatureNo) != null;
	}

	/** Cross-dimer ΔG of the best spanning pair; "" when there is none. */
	public String getDimerInfo(int aMsetNo, int aSetNo, int aSeqNo, int aStart, int aStop, int aKind, int aFeatureNo) {
		Float f = best("CROSSDIMERDGINTR", aMsetNo, aSetNo, aSeqNo, aStart, aStop, aFeatureNo);
		return f == null ? "" : DividerRatioUtil.format(f.floatValue());
	}

	/** The lower hairpin ΔG of the best spanning pair's primers; "" when there is none. */
	public String getHairpinInfo(int aMsetNo, int aSetNo, int aSeqNo, int aStart, int aStop, int aKind, int aFeatureNo) {
		Float f = best("LEAST(SENSEHPDGINTR, ANTIHPDGINTR)", aMsetNo, aSetNo, aSeqNo, aStart, aStop, aFeatureNo);
		return f == null ? "" : DividerRatioUtil.format(f.floatValue());
	}

	/** Export rows of the probes with their product's primers. */
	public ResultSet getProductRowsWithPrimers(ArrayList aColumns, int aSeqNo, int aFeatureNo, boolean aMutant) {
		return DataAccess.getCaptureProbeDao().queryCaptureProbesWithFeature(aColumns, aSeqNo, aFeatureNo, aMutant);
	}

	public ResultSet getProductRows(ArrayList aColumns, int aSeqNo, int aFeatureNo, boolean aMutant) {
		return DataAccess.getCaptureProbeDao().queryCaptureProbes(aColumns, aSeqNo, aFeatureNo, aMutant);
	}
}
