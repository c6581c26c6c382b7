/*
 * Reads and writes primer pair and probe property rows. The SQL comes from named templates in the
 * query store group set by the constructor, or from a few SELECT statements built inline. Most
 * methods follow one path: fetch a template, replace its #NAME# tokens from a map with fillParams,
 * run it on the shared handler from DataBaseConnectionHolder, and copy result columns into
 * PrimerPair or AspeProbe objects, string lists or Vector rows. Insert methods bind values by
 * position in prepared statements, so the binding order must match the placeholders of the named
 * query. SQL errors are printed and caught, so readers return empty lists, blank pairs, -1 or "",
 * and the export methods return null.
 */
package com.braderen.pp.primerdb;

import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.general.database.BaseDao;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.database.DataBaseConnectionHolder;
import com.braderen.pp.aspe.data.AspeProbe;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Extends BaseDao, which supplies the queryGroup field; every getQuery call in this class reads
 * its template from that group, so the field must be set before any method runs.
 */
public class PrimerPropsDao extends BaseDao {

	public PrimerPropsDao() {
		// Every named query used below, such as DELETE_AMPPRIMERPROPS_QRY, ADD_PROPS_QRY or
		// GET_PPNO_QRY, is looked up under this group name. The inline SELECTs in the row methods
		// don't come from the group; they are only passed through fillParams.
		queryGroup = "PPLEXPRIMERS";
	}

	/**
	 * Delete all the primer pairs for a sequence.
	 * 
	 * @param seqno
	 */
	public void deletePropsForSeq(int seqno) {
		Map<String, String> replacementMap = new HashMap<String, String>();
		// Only #SEQNO# is filled here, with the decimal text of seqno, so seqno 42 puts 42 into
		// the statement; any other token in the template would stay unreplaced.
		replacementMap.put("#SEQNO#", String.valueOf(seqno));
		String sqlStmt = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup,
				"DELETE_AMPPRIMERPROPS_QRY_FOR_SEQ");
		sqlStmt = DataBaseConnectionHolder.getQueryStore()
				.fillParams(sqlStmt, replacementMap);
		// The filled text runs as plain SQL through executeStatement, with no bound parameters and
		// no return value, so the caller can't learn how many rows went.
		DataBaseConnectionHolder.getDbHandler().executeStatement(sqlStmt);
	}

	/**
	 * Delete all the primer pairs for a sequence and a given msetno.
	 * 
	 * @param seqno
	 */
	public void deletePropsByMsetSeq(int msetno, int seqno) {
		// Same pattern as deletePropsForSeq, with #MSETNO# filled as well, so the delete can
		// narrow to one msetno of the sequence.
		String sqlStmt = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup,
				"DELETE_AMPPRIMERPROPS_QRY");

		Map<String, String> replacementMap = new HashMap<String, String>();
		replacementMap.put("#MSETNO#", String.valueOf(msetno));
		replacementMap.put("#SEQNO#", String.valueOf(seqno));

		sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(sqlStmt, replacementMap);

		DataBaseConnectionHolder.getDbHandler().executeStatement(sqlStmt);
	}

	/**
	 * Delete all the primer pairs for a particular feature, sequence and msetno
	 * 
	 * @param msetno
	 * @param seqno
	 * @param featureno
	 */
	public void deleteFeatureProps(int msetno, int seqno, int featureno) {
		// Used by addAmpPrimerPropsForFeature to drop the stored pairs before it inserts new ones,
		// so a replace for one msetno, sequence and feature goes through this query.
		String sqlStmt = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup,
				"DELETE_AMPPRIMERPROPS_FEATURE_QRY");

		Map<String, String> replacementMap = new HashMap<String, String>();
		replacementMap.put("#MSETNO#", String.valueOf(msetno));
		replacementMap.put("#SEQNO#", String.valueOf(seqno));
		// A featureno of -1 is the value addAmpPrimerProps passes down for pairs with no feature,
		// so -1 here targets those rows.
		replacementMap.put("#FEATURENO#", String.valueOf(featureno));

		sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(sqlStmt, replacementMap);

		DataBaseConnectionHolder.getDbHandler().executeStatement(sqlStmt);

	}

	/**
	 * Delete all the props for a particular sequence and feature.
	 * 
	 * @param seqno
	 * @param featureno
	 */
	public void deletePropsBySeqFeature(int seqno, int featureno) {
		String sqlStmt = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup,
				"DELETE_AMPPRIMERPROPS_SEQNO_FEATURENO_QRY");

		Map<String, String> replacementMap = new HashMap<String, String>();
		// seqno + "" yields the same text as String.valueOf, so 7 becomes "7"; msetno is not part
		// of this delete.
		replacementMap.put("#SEQNO#", seqno + "");
		replacementMap.put("#FEATURENO#", featureno + "");

		sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(sqlStmt, replacementMap);

		DataBaseConnectionHolder.getDbHandler().executeStatement(sqlStmt);

	}
	
	public void addPropsStub(int msetno, int setno, int seqno, List primerPairList) {
	    
	}
	
	/**
	 * Inserts one row per probe with ADD_PROPS_QRY, after normalizeGroupValues has written group
	 * ratings into the probes. Every list entry must be an AspeProbe, and the list order matters,
	 * since both grouping and the primer number follow list positions. Any exception is printed
	 * and ends the loop, so probes before the failing one stay inserted and the ones after it are
	 * not written.
	 */
	public void addAspeProps(List lstProbe) {
		try {
			// Must run before binding, because parameter 24 reads getGroupRating, which
			// normalizeGroupValues sets; the same list comes back with its probes changed in
			// place.
			lstProbe = normalizeGroupValues(lstProbe);
			// Numbers the rows 1, 2, 3 in list order; it restarts at 1 on every call, whatever
			// numbers are already stored for the sequence.
			int primerno = 1;
			for (int i = 0; i < lstProbe.size(); i++) {
				AspeProbe aProbe = (AspeProbe) lstProbe.get(i);
				// The template is fetched and a statement prepared for each probe, then closed
				// after its single executeUpdate.
				String template = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup, "ADD_PROPS_QRY");
				final PreparedStatement psmt = DataBaseConnectionHolder.getDbHandler()
						.prepareStatement(template);

				psmt.setInt(1, aProbe.getMsetno());
				psmt.setInt(2, aProbe.getSetno());
				psmt.setInt(3, aProbe.getSeqno());
				psmt.setInt(4, aProbe.getFeatureNo());
				psmt.setInt(5, primerno++);
				psmt.setInt(6, aProbe.getSenseType());
				psmt.setInt(7, aProbe.getOligoType());
				psmt.setFloat(8, aProbe.getRating());
				psmt.setString(9, aProbe.getBases());
				psmt.setInt(10, aProbe.getStartPos());
				psmt.setInt(11, aProbe.getLength());
				psmt.setFloat(12, aProbe.getTm());
				psmt.setFloat(13, aProbe.getGcPercent());
				
				// The lower of the two hairpin dG values is stored in both parameters 14 and 15,
				// so an interior -2.5 and a 3' end -1.0 store -2.5 twice.
				float minRating = Math.min(aProbe.getHairpinDgIntr(), aProbe.getHairpinDg3End());
				psmt.setFloat(14, minRating);
				psmt.setFloat(15, minRating);
				
				// The larger of the two hairpin bond counts fills parameters 16 and 17, so an
				// interior 4 and a 3' end 6 store 6 in both.
				int maxRunLength = Math.max(aProbe.getHairpinBondIntr(), aProbe.getHairpinBond3End());
				psmt.setInt(16, maxRunLength);
				psmt.setInt(17, maxRunLength);
				
				// Dimer dG values get the same treatment as the hairpin ones: the minimum goes
				// into parameters 18 and 19, e.g. -3.1 and -0.8 give -3.1.
				float minHFend = Math.min(aProbe.getDimerDgIntr(), aProbe.getDimerDg3End());
				psmt.setFloat(18, minHFend);
				psmt.setFloat(19, minHFend);
				
				// Dimer bond counts take the maximum into parameters 20 and 21, e.g. 2 and 5 give
				// 5.
				int maxHpbond = Math.max(aProbe.getDimerBondIntr(), aProbe.getDimerBond3End());
				psmt.setInt(20, maxHpbond);
				psmt.setInt(21, maxHpbond);
				
				// Parameter 22 is the probe's own run length, bound without any min or max step.
				psmt.setInt(22, aProbe.getRunLength());

				psmt.setInt(23,aProbe.getDataType());
				// The group rating is bound as a String, the text formatted by DividerRatioUtil,
				// separate from the float rating in parameter 8.
				psmt.setString(24, aProbe.getGroupRating());

				psmt.executeUpdate();
				psmt.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Splits the list into groups and sets every member of a closed group to the formatted mean of
	 * the group's ratings. A group opens at index 0 and again at each later probe whose oligo type
	 * is 1. Ratings are summed in groupVal and counted in count, and the mean is written only when
	 * the next boundary is reached. Because of that, probes from the last type 1 probe to the end
	 * of the list keep the group rating they came in with.
	 */
	private List normalizeGroupValues(List lstProbe) {
		// groupVal and count hold the running sum and size of the open group, formerProbeNo its
		// first index, and rounded the last formatted mean.
		float groupVal = 0;
		int formerProbeNo = 0;		
		int count = 0;
		String rounded = "";
		
		for (int i = 0; i < lstProbe.size(); i++) {
			AspeProbe aProbe = (AspeProbe) lstProbe.get(i);
			// new group
			if (aProbe.getOligoType() == 1 && i != 0) {
				// groupVal and count are reset at each boundary, so this is the mean of the
				// ratings since the previous boundary. For example, ratings 2 and 4 ahead of a
				// type 1 probe at index 2 give format(6 / 2), that is 3.0.
				rounded = DividerRatioUtil.format(groupVal / count);
				// Assigns the mean over the half-open range formerProbeNo up to i, so the boundary
				// probe at i is left for the group it opens.
				for (int j = formerProbeNo; j < i; j++) {
					((AspeProbe) lstProbe.get(j)).setGroupRating(rounded);
				}
				// The boundary probe starts the new group: the reset happens first and its rating
				// is added just below, so count is at least 1 at every later division.
				formerProbeNo = i;
				groupVal = 0;
				count = 0;
			}
			groupVal = groupVal + aProbe.getRating();
			count += 1;
		}
		
		// The list passed in is returned, with its probes updated; no copy is made.
		return lstProbe;
	}

	/**
	 * Fills GET_BEST_PRIMERPROPS_QRY with msetno, setno and seqno and turns only the first result
	 * row into a PrimerPair, so the list holds zero or one pair. getBestPrimerBases runs the same
	 * query but reads every row. FEATURENO is not read here, so the pair keeps the feature number
	 * PrimerPair starts with.
	 */
	public List getBestPrimerProps(int msetno, int setno, int seqno) {
		List results = new ArrayList();

		try {
			String template = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup, "GET_BEST_PRIMERPROPS_QRY");
			Map<String, String> repMap = new HashMap<String, String>();
			repMap.put("#MSETNO#", String.valueOf(msetno));
			repMap.put("#SETNO#", String.valueOf(setno));
			repMap.put("#SEQNO#", String.valueOf(seqno));

			final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
					template, repMap);

			ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
					sqlStmt);
			
		
			// An if, not a loop: further rows are ignored, and with no rows the list comes back
			// empty.
			if (rset.next()) {
				PrimerPair pp = new PrimerPair();
				pp.setMsetno(rset.getInt("MSETNO"));
				pp.setSetno(rset.getInt("SETNO"));
				pp.setSeqno(rset.getInt("SEQNO"));

				// PRIMERPAIRNO is the number addPrimerProps writes as i + 1, so pairs stored by
				// that method start at 1.
				pp.setPrimerPairNo(rset.getInt("PRIMERPAIRNO"));

				// sense
				pp.getSensePrimer().setRating(rset.getFloat("SENSERATING"));
				pp.getSensePrimer().setBases(rset.getString("SENSESEQBASE"));
				pp.getSensePrimer().setStartPos(rset.getInt("SENSEPOS"));
				pp.getSensePrimer().setLength(rset.getInt("SENSELENGTH"));
				pp.getSensePrimer().setTm(rset.getFloat("SENSETM"));
				pp.getSensePrimer().setGcPercent(rset.getFloat("SENSEGCPER"));

				pp.getSensePrimer().setHairpinDgIntr(rset.getFloat("SENSEHPDGINTR"));
				pp.getSensePrimer().setHairpinDg3End(rset.getFloat("SENSEHPDG3END"));

				pp.getSensePrimer().setDimerDgIntr(rset.getFloat("SENSEDIMERDGINTR"));
				pp.getSensePrimer().setDimerDg3End(rset.getFloat("SENSEDIMERDG3END"));

				pp.getSensePrimer().setRunLength(rset.getInt("SENSERUNLENGTH"));
				pp.getSensePrimer().setGcClamp(rset.getInt("SENSEGCCLAMP"));
				pp.getSensePrimer().setThreeEndDg(rset.getFloat("SENSE3ENDDG"));
				pp.getSensePrimer().setHairpinBondIntr(rset.getInt("SENSEHPBONDINTR"));
				pp.getSensePrimer().setHairpinBond3End(rset.getInt("SENSEHPBOND3END"));
				pp.getSensePrimer().setDimerBondIntr(rset.getInt("SENSEDIMERBONDINTR"));
				pp.getSensePrimer().setDimerBond3End(rset.getInt("SENSEDIMERBOND3END"));

				// anti-sense
				pp.getAntiSensePrimer().setRating(rset.getFloat("ANTIRATING"));
				pp.getAntiSensePrimer().setBases(rset.getString("ANTISEQBASE"));
				pp.getAntiSensePrimer().setStartPos(rset.getInt("ANTIPOS"));
				pp.getAntiSensePrimer().setLength(rset.getInt("ANTILENGTH"));
				pp.getAntiSensePrimer().setTm(rset.getFloat("ANTITM"));
				pp.getAntiSensePrimer().setGcPercent(rset.getFloat("ANTISENSEGCPER"));

				pp.getAntiSensePrimer().setHairpinDgIntr(rset.getFloat("ANTIHPDGINTR"));
				pp.getAntiSensePrimer().setHairpinDg3End(rset.getFloat("ANTIHPDG3END"));

				pp.getAntiSensePrimer().setDimerDgIntr(rset.getFloat("ANTIDIMERDGINTR"));
				pp.getAntiSensePrimer().setDimerDg3End(rset.getFloat("ANTIDIMERDG3END"));

				pp.getAntiSensePrimer().setRunLength(rset.getInt("ANTIRUNLENGTH"));
				pp.getAntiSensePrimer().setGcClamp(rset.getInt("ANTIGCCLAMP"));
				pp.getAntiSensePrimer().setThreeEndDg(rset.getFloat("ANTI3ENDDG"));
				pp.getAntiSensePrimer().setHairpinBondIntr(rset.getInt("ANTIHPBONDINTR"));
				pp.getAntiSensePrimer().setHairpinBond3End(rset.getInt("ANTIHPBOND3END"));
				pp.getAntiSensePrimer().setDimerBondIntr(rset.getInt("ANTIDIMERBONDINTR"));
				pp.getAntiSensePrimer().setDimerBond3End(rset.getInt("ANTIDIMERBOND3END"));

				// Pair Values
				pp.setPairRating(rset.getFloat("PAIRRATING"));
				pp.setProdLength(rset.getInt("PRODLENGTH"));
				pp.setProdTm(rset.getFloat("PRODTM"));
				pp.setProdTaOpt(rset.getFloat("PRODTAOPT"));

				pp.setCrossDimerDgIntr(rset.getFloat("CROSSDIMERDGINTR"));
				pp.setCrossDimerBondsIntr(rset.getInt("CROSSDIMERBONDSINTR"));
				pp.setCrossDimerDg3End(rset.getFloat("CROSSDIMERDG3END"));
				pp.setCrossDimerBond3End(rset.getInt("CROSSDIMERBOND3END"));
				
				pp.setChecked(rset.getInt("CHECKED"));
				pp.setStatus(rset.getString("STATUS"));
				
				results.add(pp);
			}
		} catch (SQLException ex) {
			// An SQL error is printed and the list is returned without the pair, since the add at
			// the end of the block never ran.
			ex.printStackTrace();
		}
		return results;
	}
	
	/**
	 * Same mapping as getBestPrimerProps, using GET_BEST_PRIMERPROPS_FOR_FEATURENO_QRY with
	 * #FEATURENO# also filled; at most one pair is returned.
	 */
	public List getBestPrimerPropsForFeature(int msetno, int setno, int seqno, 
			int featureno) {
		
		List results = new ArrayList();

		try {
			String template = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup, 
					"GET_BEST_PRIMERPROPS_FOR_FEATURENO_QRY");
			Map<String, String> repMap = new HashMap<String, String>();
			repMap.put("#MSETNO#", String.valueOf(msetno));
			repMap.put("#SETNO#", String.valueOf(setno));
			repMap.put("#SEQNO#", String.valueOf(seqno));
			repMap.put("#FEATURENO#", String.valueOf(featureno));

			final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
					template, repMap);

			ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
					sqlStmt);

			if (rset.next()) {
				PrimerPair pp = new PrimerPair();
				pp.setMsetno(rset.getInt("MSETNO"));
				pp.setSetno(rset.getInt("SETNO"));
				pp.setSeqno(rset.getInt("SEQNO"));

				pp.setPrimerPairNo(rset.getInt("PRIMERPAIRNO"));

				// sense
				pp.getSensePrimer().setRating(rset.getFloat("SENSERATING"));
				pp.getSensePrimer().setBases(rset.getString("SENSESEQBASE"));
				pp.getSensePrimer().setStartPos(rset.getInt("SENSEPOS"));
				pp.getSensePrimer().setLength(rset.getInt("SENSELENGTH"));
				pp.getSensePrimer().setTm(rset.getFloat("SENSETM"));
				pp.getSensePrimer().setGcPercent(rset.getFloat("SENSEGCPER"));

				pp.getSensePrimer().setHairpinDgIntr(rset.getFloat("SENSEHPDGINTR"));
				pp.getSensePrimer().setHairpinDg3End(rset.getFloat("SENSEHPDG3END"));

				pp.getSensePrimer().setDimerDgIntr(rset.getFloat("SENSEDIMERDGINTR"));
				pp.getSensePrimer().setDimerDg3End(rset.getFloat("SENSEDIMERDG3END"));

				pp.getSensePrimer().setRunLength(rset.getInt("SENSERUNLENGTH"));
				pp.getSensePrimer().setGcClamp(rset.getInt("SENSEGCCLAMP"));
				pp.getSensePrimer().setThreeEndDg(rset.getFloat("SENSE3ENDDG"));
				pp.getSensePrimer().setHairpinBondIntr(rset.getInt("SENSEHPBONDINTR"));
				pp.getSensePrimer().setHairpinBond3End(rset.getInt("SENSEHPBOND3END"));
				pp.getSensePrimer().setDimerBondIntr(rset.getInt("SENSEDIMERBONDINTR"));
				pp.getSensePrimer().setDimerBond3End(rset.getInt("SENSEDIMERBOND3END"));

				// anti-sense
				pp.getAntiSensePrimer().setRating(rset.getFloat("ANTIRATING"));
				pp.getAntiSensePrimer().setBases(rset.getString("ANTISEQBASE"));
				pp.getAntiSensePrimer().setStartPos(rset.getInt("ANTIPOS"));
				pp.getAntiSensePrimer().setLength(rset.getInt("ANTILENGTH"));
				pp.getAntiSensePrimer().setTm(rset.getFloat("ANTITM"));
				pp.getAntiSensePrimer().setGcPercent(rset.getFloat("ANTISENSEGCPER"));

				pp.getAntiSensePrimer().setHairpinDgIntr(rset.getFloat("ANTIHPDGINTR"));
				pp.getAntiSensePrimer().setHairpinDg3End(rset.getFloat("ANTIHPDG3END"));

				pp.getAntiSensePrimer().setDimerDgIntr(rset.getFloat("ANTIDIMERDGINTR"));
				pp.getAntiSensePrimer().setDimerDg3End(rset.getFloat("ANTIDIMERDG3END"));

				pp.getAntiSensePrimer().setRunLength(rset.getInt("ANTIRUNLENGTH"));
				pp.getAntiSensePrimer().setGcClamp(rset.getInt("ANTIGCCLAMP"));
				pp.getAntiSensePrimer().setThreeEndDg(rset.getFloat("ANTI3ENDDG"));
				pp.getAntiSensePrimer().setHairpinBondIntr(rset.getInt("ANTIHPBONDINTR"));
				pp.getAntiSensePrimer().setHairpinBond3End(rset.getInt("ANTIHPBOND3END"));
				pp.getAntiSensePrimer().setDimerBondIntr(rset.getInt("ANTIDIMERBONDINTR"));
				pp.getAntiSensePrimer().setDimerBond3End(rset.getInt("ANTIDIMERBOND3END"));

				// Pair Values
				pp.setPairRating(rset.getFloat("PAIRRATING"));
				pp.setProdLength(rset.getInt("PRODLENGTH"));
				pp.setProdTm(rset.getFloat("PRODTM"));
				pp.setProdTaOpt(rset.getFloat("PRODTAOPT"));

				pp.setCrossDimerDgIntr(rset.getFloat("CROSSDIMERDGINTR"));
				pp.setCrossDimerBondsIntr(rset.getInt("CROSSDIMERBONDSINTR"));
				pp.setCrossDimerDg3End(rset.getFloat("CROSSDIMERDG3END"));
				pp.setCrossDimerBond3End(rset.getInt("CROSSDIMERBOND3END"));
				
				pp.setChecked(rset.getInt("CHECKED"));
				pp.setStatus(rset.getString("STATUS"));
				
				// The feature number comes from the argument, not from a result column, so the
				// pair always carries the featureno it was asked for.
				pp.setFeatureNo(featureno);

				results.add(pp);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return results;
	}

	/**
	 * Every matching row becomes a probe. This uses GET_PROPS_FEATURE_QRY, the query of
	 * getAspeProps that also filters on #FEATURENO#.
	 */
	public List getAspePropsForFeature(int msetno, int setno, int seqno,
			int featureno) {
		List results = new ArrayList();

		try {
			String template = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup, "GET_PROPS_FEATURE_QRY");
			Map<String, String> repMap = new HashMap<String, String>();
			repMap.put("#MSETNO#", String.valueOf(msetno));
			repMap.put("#SETNO#", String.valueOf(setno));
			repMap.put("#SEQNO#", String.valueOf(seqno));
			repMap.put("#FEATURENO#", String.valueOf(featureno));
			
			final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
					template, repMap);

			ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
					sqlStmt);

			// A loop, unlike the best-pair readers: every row becomes a probe, in the order the
			// query returns them.
			while (rset.next()) {
				AspeProbe aProbe = new AspeProbe();
				//data types
				aProbe.setSenseType(rset.getInt("SENSETYPE"));
				aProbe.setOligoType(rset.getInt("OLIGOTYPE"));
				
				// Probe
				aProbe.setRating(rset.getFloat("RATING"));
				aProbe.setBases(rset.getString("PROBEBASES"));
				aProbe.setStartPos(rset.getInt("STARTPOS"));
				aProbe.setLength(rset.getInt("LENGTH"));
				aProbe.setTm(rset.getFloat("TM"));
				aProbe.setGcPercent(rset.getFloat("GCPERCENT"));

				// HAIRPIN and SELFDIMER fill the interior dG fields, and HPDG3END and DIMERDG3END
				// the 3' end fields; bond counts are not read, so those probe fields stay at their
				// AspeProbe defaults.
				aProbe.setHairpinDgIntr(rset.getFloat("HAIRPIN"));
				aProbe.setHairpinDg3End(rset.getFloat("HPDG3END"));

				aProbe.setDimerDgIntr(rset.getFloat("SELFDIMER"));
				aProbe.setDimerDg3End(rset.getFloat("DIMERDG3END"));

				aProbe.setRunLength(rset.getInt("RUNLENGTH"));

				aProbe.setSeqno(rset.getInt("SEQNO"));
				// Only this feature variant reads FEATURENO and PRIMERNO; getAspeProps leaves both
				// unset.
				aProbe.setFeatureNo(rset.getInt("FEATURENO"));
				aProbe.setMsetno(rset.getInt("MSETNO"));
				aProbe.setSetno(rset.getInt("SETNO"));
				aProbe.setPrimerNo(rset.getInt("PRIMERNO"));

				results.add(aProbe);
			}

		} catch (SQLException ex) {
			// An SQL error ends the loop, and the probes built before it are still returned.
			ex.printStackTrace();
		}

		return results;
	}

	/**
	 * Reads every row of GET_PROPS_QRY for msetno, setno and seqno into AspeProbe objects. The
	 * column mapping is the same as in getAspePropsForFeature, except that FEATURENO and PRIMERNO
	 * are not read, so callers can't use those two fields from these probes.
	 */
	public List getAspeProps(int msetno, int setno, int seqno) {
		List results = new ArrayList();

		try {
			String template = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup, "GET_PROPS_QRY");
			Map<String, String> repMap = new HashMap<String, String>();
			repMap.put("#MSETNO#", String.valueOf(msetno));
			repMap.put("#SETNO#", String.valueOf(setno));
			repMap.put("#SEQNO#", String.valueOf(seqno));

			final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
					template, repMap);

			ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
					sqlStmt);

			while (rset.next()) {
				AspeProbe aProbe = new AspeProbe();
				//data types
				aProbe.setSenseType(rset.getInt("SENSETYPE"));
				aProbe.setOligoType(rset.getInt("OLIGOTYPE"));
				
				// Probe
				aProbe.setRating(rset.getFloat("RATING"));
				aProbe.setBases(rset.getString("PROBEBASES"));
				aProbe.setStartPos(rset.getInt("STARTPOS"));
				aProbe.setLength(rset.getInt("LENGTH"));
				aProbe.setTm(rset.getFloat("TM"));
				aProbe.setGcPercent(rset.getFloat("GCPERCENT"));

				aProbe.setHairpinDgIntr(rset.getFloat("HAIRPIN"));
				aProbe.setHairpinDg3End(rset.getFloat("HPDG3END"));

				aProbe.setDimerDgIntr(rset.getFloat("SELFDIMER"));
				aProbe.setDimerDg3End(rset.getFloat("DIMERDG3END"));

				aProbe.setRunLength(rset.getInt("RUNLENGTH"));

				aProbe.setSeqno(rset.getInt("SEQNO"));
				aProbe.setMsetno(rset.getInt("MSETNO"));
				aProbe.setSetno(rset.getInt("SETNO"));
				results.add(aProbe);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		return results;
	}

	/**
	 * Returns only the PROBEBASES text of each matching row, one String per row in query order; an
	 * error returns the strings read before it.
	 */
	public List getProbeBasesForFeature(int msetno, int setno, int seqno, int featureno) {
		List results = new ArrayList();

		try {
			String template = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup, "GET_BASES_FEATURENO_QRY");
			Map<String, String> repMap = new HashMap<String, String>();
			repMap.put("#MSETNO#", String.valueOf(msetno));
			repMap.put("#SETNO#", String.valueOf(setno));
			repMap.put("#SEQNO#", String.valueOf(seqno));
			repMap.put("#FEATURENO#", String.valueOf(featureno));

			final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
					template, repMap);

			ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
					sqlStmt);

			while (rset.next()) {
				results.add(rset.getString("PROBEBASES"));
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return results;
	}
	
	/**
	 * Non-feature counterpart of getProbeBasesForFeature, using GET_BASES_QRY with no #FEATURENO#
	 * token filled.
	 */
	public List getProbeBases(int msetno, int setno, int seqno) {
		List results = new ArrayList();

		try {
			String template = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup, "GET_BASES_QRY");
			Map<String, String> repMap = new HashMap<String, String>();
			repMap.put("#MSETNO#", String.valueOf(msetno));
			repMap.put("#SETNO#", String.valueOf(setno));
			repMap.put("#SEQNO#", String.valueOf(seqno));

			final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
					template, repMap);

			ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
					sqlStmt);

			while (rset.next()) {
				results.add(rset.getString("PROBEBASES"));
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return results;
	}
	
	/**
	 * This function will return the primer bases used to form
	 * an amplicon. 
	 * 
	 * @param msetno
	 * @param seqno
	 * @param primerPairNo
	 * @return
	 */
	public List getAmpPrimerBasesForFeature(int msetno, int seqno, int primerPairNo, int featureNo) {
			List results = new ArrayList();

			try {
				String template = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup, "GET_AMP_PRIMERBASES_FEARTUENO_QRY");
				Map<String, String> repMap = new HashMap<String, String>();
				repMap.put("#MSETNO#", String.valueOf(msetno));
				repMap.put("#SEQNO#", String.valueOf(seqno));
				repMap.put("#PRIMERPAIRNO#", String.valueOf(primerPairNo));
				repMap.put("#FEATURENO#", String.valueOf(featureNo));

				final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
						template, repMap);

				ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
						sqlStmt);

				// Each row adds two entries, sense then anti-sense, so rows (s1, a1) and (s2, a2)
				// give [s1, a1, s2, a2]; even indexes hold sense bases and odd ones anti-sense.
				while (rset.next()) {
					results.add(rset.getString("SENSESEQBASE"));
					results.add(rset.getString("ANTISEQBASE"));
				}

			} catch (SQLException ex) {
				ex.printStackTrace();
			}
			return results;
		}
	
	/**
	 * This function will return the primer bases used to form
	 * an amplicon. 
	 * 
	 * @param msetno
	 * @param seqno
	 * @param primerPairNo
	 * @return
	 */
	public List getAmpPrimerBases(int msetno, int seqno, int primerPairNo) {
		List results = new ArrayList();

		try {
			// Same as getAmpPrimerBasesForFeature, but GET_AMP_PRIMERBASES_QRY gets no #FEATURENO#
			// value.
			String template = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup, "GET_AMP_PRIMERBASES_QRY");
			Map<String, String> repMap = new HashMap<String, String>();
			repMap.put("#MSETNO#", String.valueOf(msetno));
			repMap.put("#SEQNO#", String.valueOf(seqno));
			repMap.put("#PRIMERPAIRNO#", String.valueOf(primerPairNo));

			final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
					template, repMap);

			ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
					sqlStmt);

			// Two entries per row, sense first, as in getAmpPrimerBasesForFeature.
			while (rset.next()) {
				results.add(rset.getString("SENSESEQBASE"));
				results.add(rset.getString("ANTISEQBASE"));
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return results;
	}
	
	/**
	 * Returns a list of all the primer bases for all the
	 * best primer pairs for a particular sequence, sense and
	 * anti-sense bases of each pair in turn.
	 * 
	 * @param msetno
	 * @param setno
	 * @param seqno
	 * @return List 
	 */
	public List getBestPrimerBases(int msetno, int setno, int seqno) {
		List results = new ArrayList();

		try {
			// Same query as getBestPrimerProps, but all rows are read here, while
			// getBestPrimerProps keeps only the first.
			String template = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup, "GET_BEST_PRIMERPROPS_QRY");
			Map<String, String> repMap = new HashMap<String, String>();
			repMap.put("#MSETNO#", String.valueOf(msetno));
			repMap.put("#SETNO#", String.valueOf(setno));
			repMap.put("#SEQNO#", String.valueOf(seqno));

			final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
					template, repMap);

			ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
					sqlStmt);

			while (rset.next()) {
				results.add(rset.getString("SENSESEQBASE"));
				results.add(rset.getString("ANTISEQBASE"));
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return results;
	}
	
	/**
	 * Returns a list of all the primer bases for all the
	 * best primer pairs for a particular sequence and featurno, sense
	 * and anti-sense bases of each pair in turn.
	 * 
	 * @param msetno
	 * @param setno
	 * @param seqno
	 * @return List 
	 */
	public List getBestPrimerBasesForFeature(int msetno, int setno, int seqno, int featureno) {
		List results = new ArrayList();

		try {
			// Same query as getBestPrimerPropsForFeature; all rows are read, two strings each, not
			// only the first.
			String template = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup, "GET_BEST_PRIMERPROPS_FOR_FEATURENO_QRY");
			Map<String, String> repMap = new HashMap<String, String>();
			repMap.put("#MSETNO#", String.valueOf(msetno));
			repMap.put("#SETNO#", String.valueOf(setno));
			repMap.put("#SEQNO#", String.valueOf(seqno));
			repMap.put("#FEATURENO#", String.valueOf(featureno));

			final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
					template, repMap);

			ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
					sqlStmt);

			while (rset.next()) {
				results.add(rset.getString("SENSESEQBASE"));
				results.add(rset.getString("ANTISEQBASE"));
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return results;
	}

	
	/**
	 * Builds a PrimerPair from the first row of GET_BEST_AMPPRIMERPROPS_FEATURE_QRY. The pair is
	 * created before the query, so when no row matches or an SQL error occurs the caller gets a
	 * blank PrimerPair, never null, and can only tell by its fields. SETNO is not read, so the set
	 * number keeps its default.
	 */
	public PrimerPair getBestAmpPrimerPropsForFeature(int msetno, int seqno,
			int primerPairNo, int featureNo) {
		PrimerPair pp = new PrimerPair();
		try {
			String template = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup, "GET_BEST_AMPPRIMERPROPS_FEATURE_QRY");
			Map<String, String> repMap = new HashMap<String, String>();
			repMap.put("#MSETNO#", String.valueOf(msetno));
			repMap.put("#SEQNO#", String.valueOf(seqno));
			repMap.put("#PRIMERPAIRNO#", String.valueOf(primerPairNo));
			repMap.put("#FEATURENO#", String.valueOf(featureNo));

			final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
					template, repMap);

			ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
					sqlStmt);

			if (rset.next()) {
				pp.setMsetno(rset.getInt("MSETNO"));
				pp.setSeqno(rset.getInt("SEQNO"));

				pp.setPrimerPairNo(rset.getInt("PRIMERPAIRNO"));
				// FEATURENO is taken from the result row here, unlike
				// getBestPrimerPropsForFeature, which copies its argument.
				pp.setFeatureNo(rset.getInt("FEATURENO"));
				

				// sense
				pp.getSensePrimer().setRating(rset.getFloat("SENSERATING"));
				pp.getSensePrimer().setBases(rset.getString("SENSESEQBASE"));
				pp.getSensePrimer().setStartPos(rset.getInt("SENSEPOS"));
				pp.getSensePrimer().setLength(rset.getInt("SENSELENGTH"));
				pp.getSensePrimer().setTm(rset.getFloat("SENSETM"));
				pp.getSensePrimer().setGcPercent(rset.getFloat("SENSEGCPER"));

				pp.getSensePrimer().setHairpinDgIntr(rset.getFloat("SENSEHPDGINTR"));
				pp.getSensePrimer().setHairpinDg3End(rset.getFloat("SENSEHPDG3END"));

				pp.getSensePrimer().setDimerDgIntr(rset.getFloat("SENSEDIMERDGINTR"));
				pp.getSensePrimer().setDimerDg3End(rset.getFloat("SENSEDIMERDG3END"));

				pp.getSensePrimer().setRunLength(rset.getInt("SENSERUNLENGTH"));
				pp.getSensePrimer().setGcClamp(rset.getInt("SENSEGCCLAMP"));
				pp.getSensePrimer().setThreeEndDg(rset.getFloat("SENSE3ENDDG"));
				pp.getSensePrimer().setHairpinBondIntr(rset.getInt("SENSEHPBONDINTR"));
				pp.getSensePrimer().setHairpinBond3End(rset.getInt("SENSEHPBOND3END"));
				pp.getSensePrimer().setDimerBondIntr(rset.getInt("SENSEDIMERBONDINTR"));
				pp.getSensePrimer().setDimerBond3End(rset.getInt("SENSEDIMERBOND3END"));

				// anti-sense
				pp.getAntiSensePrimer().setRating(rset.getFloat("ANTIRATING"));
				pp.getAntiSensePrimer().setBases(rset.getString("ANTISEQBASE"));
				pp.getAntiSensePrimer().setStartPos(rset.getInt("ANTIPOS"));
				pp.getAntiSensePrimer().setLength(rset.getInt("ANTILENGTH"));
				pp.getAntiSensePrimer().setTm(rset.getFloat("ANTITM"));
				pp.getAntiSensePrimer().setGcPercent(rset.getFloat("ANTISENSEGCPER"));

				pp.getAntiSensePrimer().setHairpinDgIntr(rset.getFloat("ANTIHPDGINTR"));
				pp.getAntiSensePrimer().setHairpinDg3End(rset.getFloat("ANTIHPDG3END"));

				pp.getAntiSensePrimer().setDimerDgIntr(rset.getFloat("ANTIDIMERDGINTR"));
				pp.getAntiSensePrimer().setDimerDg3End(rset.getFloat("ANTIDIMERDG3END"));

				pp.getAntiSensePrimer().setRunLength(rset.getInt("ANTIRUNLENGTH"));
				pp.getAntiSensePrimer().setGcClamp(rset.getInt("ANTIGCCLAMP"));
				pp.getAntiSensePrimer().setThreeEndDg(rset.getFloat("ANTI3ENDDG"));
				pp.getAntiSensePrimer().setHairpinBondIntr(rset.getInt("ANTIHPBONDINTR"));
				pp.getAntiSensePrimer().setHairpinBond3End(rset.getInt("ANTIHPBOND3END"));
				pp.getAntiSensePrimer().setDimerBondIntr(rset.getInt("ANTIDIMERBONDINTR"));
				pp.getAntiSensePrimer().setDimerBond3End(rset.getInt("ANTIDIMERBOND3END"));

				// Pair Values
				pp.setPairRating(rset.getFloat("PAIRRATING"));
				pp.setProdLength(rset.getInt("PRODLENGTH"));
				pp.setProdTm(rset.getFloat("PRODTM"));
				pp.setProdTaOpt(rset.getFloat("PRODTAOPT"));

				pp.setCrossDimerDgIntr(rset.getFloat("CROSSDIMERDGINTR"));
				pp.setCrossDimerBondsIntr(rset.getInt("CROSSDIMERBONDSINTR"));
				pp.setCrossDimerDg3End(rset.getFloat("CROSSDIMERDG3END"));
				pp.setCrossDimerBond3End(rset.getInt("CROSSDIMERBOND3END"));
				
				pp.setChecked(rset.getInt("CHECKED"));
				pp.setStatus(rset.getString("STATUS"));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		return pp;
	}
	

	/**
	 * Non-feature counterpart of getBestAmpPrimerPropsForFeature: the same first-row mapping from
	 * GET_BEST_AMPPRIMERPROPS_QRY and the same blank PrimerPair when nothing matches, with neither
	 * SETNO nor FEATURENO read.
	 */
	public PrimerPair getBestAmpPrimerProps(int msetno, int seqno, int primerPairNo) {
		PrimerPair pp = new PrimerPair();
		try {
			String template = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup, "GET_BEST_AMPPRIMERPROPS_QRY");
			Map<String, String> repMap = new HashMap<String, String>();
			repMap.put("#MSETNO#", String.valueOf(msetno));
			repMap.put("#SEQNO#", String.valueOf(seqno));
			repMap.put("#PRIMERPAIRNO#", String.valueOf(primerPairNo));

			final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
					template, repMap);

			ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
					sqlStmt);

			if (rset.next()) {
				pp.setMsetno(rset.getInt("MSETNO"));
				pp.setSeqno(rset.getInt("SEQNO"));

				pp.setPrimerPairNo(rset.getInt("PRIMERPAIRNO"));

				// sense
				pp.getSensePrimer().setRating(rset.getFloat("SENSERATING"));
				pp.getSensePrimer().setBases(rset.getString("SENSESEQBASE"));
				pp.getSensePrimer().setStartPos(rset.getInt("SENSEPOS"));
				pp.getSensePrimer().setLength(rset.getInt("SENSELENGTH"));
				pp.getSensePrimer().setTm(rset.getFloat("SENSETM"));
				pp.getSensePrimer().setGcPercent(rset.getFloat("SENSEGCPER"));

				pp.getSensePrimer().setHairpinDgIntr(rset.getFloat("SENSEHPDGINTR"));
				pp.getSensePrimer().setHairpinDg3End(rset.getFloat("SENSEHPDG3END"));

				pp.getSensePrimer().setDimerDgIntr(rset.getFloat("SENSEDIMERDGINTR"));
				pp.getSensePrimer().setDimerDg3End(rset.getFloat("SENSEDIMERDG3END"));

				pp.getSensePrimer().setRunLength(rset.getInt("SENSERUNLENGTH"));
				pp.getSensePrimer().setGcClamp(rset.getInt("SENSEGCCLAMP"));
				pp.getSensePrimer().setThreeEndDg(rset.getFloat("SENSE3ENDDG"));
				pp.getSensePrimer().setHairpinBondIntr(rset.getInt("SENSEHPBONDINTR"));
				pp.getSensePrimer().setHairpinBond3End(rset.getInt("SENSEHPBOND3END"));
				pp.getSensePrimer().setDimerBondIntr(rset.getInt("SENSEDIMERBONDINTR"));
				pp.getSensePrimer().setDimerBond3End(rset.getInt("SENSEDIMERBOND3END"));

				// anti-sense
				pp.getAntiSensePrimer().setRating(rset.getFloat("ANTIRATING"));
				pp.getAntiSensePrimer().setBases(rset.getString("ANTISEQBASE"));
				pp.getAntiSensePrimer().setStartPos(rset.getInt("ANTIPOS"));
				pp.getAntiSensePrimer().setLength(rset.getInt("ANTILENGTH"));
				pp.getAntiSensePrimer().setTm(rset.getFloat("ANTITM"));
				pp.getAntiSensePrimer().setGcPercent(rset.getFloat("ANTISENSEGCPER"));

				pp.getAntiSensePrimer().setHairpinDgIntr(rset.getFloat("ANTIHPDGINTR"));
				pp.getAntiSensePrimer().setHairpinDg3End(rset.getFloat("ANTIHPDG3END"));

				pp.getAntiSensePrimer().setDimerDgIntr(rset.getFloat("ANTIDIMERDGINTR"));
				pp.getAntiSensePrimer().setDimerDg3End(rset.getFloat("ANTIDIMERDG3END"));

				pp.getAntiSensePrimer().setRunLength(rset.getInt("ANTIRUNLENGTH"));
				pp.getAntiSensePrimer().setGcClamp(rset.getInt("ANTIGCCLAMP"));
				pp.getAntiSensePrimer().setThreeEndDg(rset.getFloat("ANTI3ENDDG"));
				pp.getAntiSensePrimer().setHairpinBondIntr(rset.getInt("ANTIHPBONDINTR"));
				pp.getAntiSensePrimer().setHairpinBond3End(rset.getInt("ANTIHPBOND3END"));
				pp.getAntiSensePrimer().setDimerBondIntr(rset.getInt("ANTIDIMERBONDINTR"));
				pp.getAntiSensePrimer().setDimerBond3End(rset.getInt("ANTIDIMERBOND3END"));

				// Pair Values
				pp.setPairRating(rset.getFloat("PAIRRATING"));
				pp.setProdLength(rset.getInt("PRODLENGTH"));
				pp.setProdTm(rset.getFloat("PRODTM"));
				pp.setProdTaOpt(rset.getFloat("PRODTAOPT"));

				pp.setCrossDimerDgIntr(rset.getFloat("CROSSDIMERDGINTR"));
				pp.setCrossDimerBondsIntr(rset.getInt("CROSSDIMERBONDSINTR"));
				pp.setCrossDimerDg3End(rset.getFloat("CROSSDIMERDG3END"));
				pp.setCrossDimerBond3End(rset.getInt("CROSSDIMERBOND3END"));
				
				pp.setChecked(rset.getInt("CHECKED"));
				pp.setStatus(rset.getString("STATUS"));
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		return pp;
	}

	/**
	 * Runs the same query and mapping as getBestAmpPrimerPropsForFeature but wraps the result in a
	 * list: one pair when a row matches, an empty list otherwise, so callers can test the size
	 * instead of inspecting a blank pair.
	 */
	public List getBestAmpPrimerPropsListForFeature(int msetno, int seqno,
			int primerPairNo, int featureNo) {
		List results = new ArrayList();
		// Created once, outside the row check, and added to the list only when a row was read.
		PrimerPair pp = new PrimerPair();
		try {
			String template = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup, "GET_BEST_AMPPRIMERPROPS_FEATURE_QRY");
			Map<String, String> repMap = new HashMap<String, String>();
			repMap.put("#MSETNO#", String.valueOf(msetno));
			repMap.put("#SEQNO#", String.valueOf(seqno));
			repMap.put("#PRIMERPAIRNO#", String.valueOf(primerPairNo));
			repMap.put("#FEATURENO#", String.valueOf(featureNo));

			final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
					template, repMap);

			ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
					sqlStmt);

			if (rset.next()) {
				pp.setMsetno(rset.getInt("MSETNO"));
				pp.setSeqno(rset.getInt("SEQNO"));

				pp.setPrimerPairNo(rset.getInt("PRIMERPAIRNO"));
				pp.setFeatureNo(rset.getInt("FEATURENO"));

				// sense
				pp.getSensePrimer().setRating(rset.getFloat("SENSERATING"));
				pp.getSensePrimer().setBases(rset.getString("SENSESEQBASE"));
				pp.getSensePrimer().setStartPos(rset.getInt("SENSEPOS"));
				pp.getSensePrimer().setLength(rset.getInt("SENSELENGTH"));
				pp.getSensePrimer().setTm(rset.getFloat("SENSETM"));
				pp.getSensePrimer().setGcPercent(rset.getFloat("SENSEGCPER"));

				pp.getSensePrimer().setHairpinDgIntr(rset.getFloat("SENSEHPDGINTR"));
				pp.getSensePrimer().setHairpinDg3End(rset.getFloat("SENSEHPDG3END"));

				pp.getSensePrimer().setDimerDgIntr(rset.getFloat("SENSEDIMERDGINTR"));
				pp.getSensePrimer().setDimerDg3End(rset.getFloat("SENSEDIMERDG3END"));

				pp.getSensePrimer().setRunLength(rset.getInt("SENSERUNLENGTH"));
				pp.getSensePrimer().setGcClamp(rset.getInt("SENSEGCCLAMP"));
				pp.getSensePrimer().setThreeEndDg(rset.getFloat("SENSE3ENDDG"));
				pp.getSensePrimer().setHairpinBondIntr(rset.getInt("SENSEHPBONDINTR"));
				pp.getSensePrimer().setHairpinBond3End(rset.getInt("SENSEHPBOND3END"));
				pp.getSensePrimer().setDimerBondIntr(rset.getInt("SENSEDIMERBONDINTR"));
				pp.getSensePrimer().setDimerBond3End(rset.getInt("SENSEDIMERBOND3END"));

				// anti-sense
				pp.getAntiSensePrimer().setRating(rset.getFloat("ANTIRATING"));
				pp.getAntiSensePrimer().setBases(rset.getString("ANTISEQBASE"));
				pp.getAntiSensePrimer().setStartPos(rset.getInt("ANTIPOS"));
				pp.getAntiSensePrimer().setLength(rset.getInt("ANTILENGTH"));
				pp.getAntiSensePrimer().setTm(rset.getFloat("ANTITM"));
				pp.getAntiSensePrimer().setGcPercent(rset.getFloat("ANTISENSEGCPER"));

				pp.getAntiSensePrimer().setHairpinDgIntr(rset.getFloat("ANTIHPDGINTR"));
				pp.getAntiSensePrimer().setHairpinDg3End(rset.getFloat("ANTIHPDG3END"));

				pp.getAntiSensePrimer().setDimerDgIntr(rset.getFloat("ANTIDIMERDGINTR"));
				pp.getAntiSensePrimer().setDimerDg3End(rset.getFloat("ANTIDIMERDG3END"));

				pp.getAntiSensePrimer().setRunLength(rset.getInt("ANTIRUNLENGTH"));
				pp.getAntiSensePrimer().setGcClamp(rset.getInt("ANTIGCCLAMP"));
				pp.getAntiSensePrimer().setThreeEndDg(rset.getFloat("ANTI3ENDDG"));
				pp.getAntiSensePrimer().setHairpinBondIntr(rset.getInt("ANTIHPBONDINTR"));
				pp.getAntiSensePrimer().setHairpinBond3End(rset.getInt("ANTIHPBOND3END"));
				pp.getAntiSensePrimer().setDimerBondIntr(rset.getInt("ANTIDIMERBONDINTR"));
				pp.getAntiSensePrimer().setDimerBond3End(rset.getInt("ANTIDIMERBOND3END"));

				// Pair Values
				pp.setPairRating(rset.getFloat("PAIRRATING"));
				pp.setProdLength(rset.getInt("PRODLENGTH"));
				pp.setProdTm(rset.getFloat("PRODTM"));
				pp.setProdTaOpt(rset.getFloat("PRODTAOPT"));

				pp.setCrossDimerDgIntr(rset.getFloat("CROSSDIMERDGINTR"));
				pp.setCrossDimerBondsIntr(rset.getInt("CROSSDIMERBONDSINTR"));
				pp.setCrossDimerDg3End(rset.getFloat("CROSSDIMERDG3END"));
				pp.setCrossDimerBond3End(rset.getInt("CROSSDIMERBOND3END"));
				
				pp.setChecked(rset.getInt("CHECKED"));
				pp.setStatus(rset.getString("STATUS"));

				results.add(pp);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		return results;
	}
	
	/**
	 * Fills GET_PPNO_QRY with seqno, setno, msetno and #PP_CHECKED# set to 1, then returns
	 * PRIMERPAIRNO. The argument order is seqno, setno, msetno, the reverse of most methods here;
	 * all three are ints, so a swap compiles without warning.
	 */
	public int getPrimerPairNo(int seqno, int setno, int msetno) {
		// -1 comes back when no row matches or when reading fails before the first row.
		int primerPairNo = -1;
		String template = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup, "GET_PPNO_QRY");
		Map<String, String> repMap = new HashMap<String, String>();
		repMap.put("#SEQNO#", String.valueOf(seqno));
		repMap.put("#SETNO#", String.valueOf(setno));
		repMap.put("#MSETNO#", String.valueOf(msetno));
		repMap.put("#PP_CHECKED#", "1");

		final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
				template, repMap);

		// executeQuery sits outside the try; only the reads on the result set are covered by the
		// catch below.
		ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
				sqlStmt);
		try {
			// Each row overwrites the value, so with several matches the last row returned wins;
			// rows 3 then 5 give 5.
			while (rset.next()) {
				primerPairNo = rset.getInt("PRIMERPAIRNO");
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return primerPairNo;
	}
	
	/**
	 * Feature variant using GET_PPNO_FEATURE_QRY; featureno is the second argument, between seqno
	 * and setno, and the same last-row-wins and -1 rules apply.
	 */
	public int getPrimerPairNoForFeature(int seqno, int featureno, int setno, int msetno) {
		int primerPairNo = -1;
		String template = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup, "GET_PPNO_FEATURE_QRY");
		Map<String, String> repMap = new HashMap<String, String>();
		repMap.put("#SEQNO#", String.valueOf(seqno));
		repMap.put("#FEATURENO#", String.valueOf(featureno));
		repMap.put("#SETNO#", String.valueOf(setno));
		repMap.put("#MSETNO#", String.valueOf(msetno));
		repMap.put("#PP_CHECKED#", "1");

		final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
				template, repMap);

		ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
				sqlStmt);
		try {
			while (rset.next()) {
				primerPairNo = rset.getInt("PRIMERPAIRNO");
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return primerPairNo;
	}

	/**
	 * Collects PRIMERNO from every row of GET_ASPENO_QRY, with #PP_CHECKED# set to 1, as Integer
	 * objects in query order; no match gives an empty list. The -1 start value of aspeNo is never
	 * added.
	 */
	public List getAspeNos(int seqno, int setno, int msetno) {
		int aspeNo = -1;
		String template = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup, "GET_ASPENO_QRY");
		Map<String, String> repMap = new HashMap<String, String>();
		repMap.put("#SEQNO#", String.valueOf(seqno));
		repMap.put("#SETNO#", String.valueOf(setno));
		repMap.put("#MSETNO#", String.valueOf(msetno));
		repMap.put("#PP_CHECKED#", "1");

		final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
				template, repMap);

		ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
				sqlStmt);
		List aspeNos = new ArrayList();
		try {
			while (rset.next()) {
				aspeNo = rset.getInt("PRIMERNO");
				aspeNos.add(new Integer(aspeNo));
			}
			
			// The return inside the try and the one after the catch hand back the same list; after
			// an error it holds the numbers read before it.
			return aspeNos;
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return aspeNos;
	}
	
	/**
	 * Feature variant of getAspeNos using GET_ASPENO_FEATURE_QRY, with featureno as the second
	 * argument and the same empty-list result when nothing matches.
	 */
	public List getAspeNosForFeature(int seqno, int featureno, int setno, int msetno) {
		int aspeNo = -1;
		String template = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup, "GET_ASPENO_FEATURE_QRY");
		Map<String, String> repMap = new HashMap<String, String>();
		repMap.put("#SEQNO#", String.valueOf(seqno));
		repMap.put("#FEATURENO#", String.valueOf(featureno));
		repMap.put("#SETNO#", String.valueOf(setno));
		repMap.put("#MSETNO#", String.valueOf(msetno));
		repMap.put("#PP_CHECKED#", "1");

		final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
				template, repMap);

		ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
				sqlStmt);
		List myAspeNo = new ArrayList();
		try {
			while (rset.next()) {
				aspeNo = rset.getInt("PRIMERNO");
				myAspeNo.add(new Integer(aspeNo));
			}
				
			return myAspeNo;
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return myAspeNo;
	}
	
	/**
	 * Fills #PRIMERNO# with aspeNo, the token named after the column getAspeNos reads, and returns
	 * PROBEBASES from the first matching row. The result is "" when no row matches or reading
	 * fails.
	 */
	public String getAspeBases(int seqno, int setno, int msetno, int aspeNo) {
		String bases = "";
		String template = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup, "GET_ASPE_BASES_QRY");
		Map<String, String> repMap = new HashMap<String, String>();
		repMap.put("#SEQNO#", String.valueOf(seqno));
		repMap.put("#SETNO#", String.valueOf(setno));
		repMap.put("#MSETNO#", String.valueOf(msetno));
		repMap.put("#PRIMERNO#", String.valueOf(aspeNo));

		final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
				template, repMap);

		ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
				sqlStmt);
		try {
			// Only the first row is read; any other matching rows are ignored.
			if (rset.next()) {
				bases = rset.getString("PROBEBASES");
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return bases;
	}
	
	/**
	 * Feature variant of getAspeBases using GET_ASPE_BASES_FEATURE_QRY, with the same "" result
	 * when nothing matches.
	 */
	public String getAspeBasesForFeature(int seqno, int featureno, int setno, int msetno, int aspeNo) {
		String bases = "";
		String template = DataBaseConnectionHolder.getQueryStore().getQuery(queryGroup, "GET_ASPE_BASES_FEATURE_QRY");
		Map<String, String> repMap = new HashMap<String, String>();
		repMap.put("#SEQNO#", String.valueOf(seqno));
		repMap.put("#FEATURENO#", String.valueOf(featureno));
		repMap.put("#SETNO#", String.valueOf(setno));
		repMap.put("#MSETNO#", String.valueOf(msetno));
		repMap.put("#PRIMERNO#", String.valueOf(aspeNo));

		final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
				template, repMap);

		ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
				sqlStmt);
		try {
			if (rset.next()) {
				bases = rset.getString("PROBEBASES");
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return bases;
	}
	
	/**
	 * This function will return the rows that include the amplicon and 
	 * amplicon results.
	 * 
	 * @param selColList
	 */
	public Vector getAmpliconResultRows(List selColList, int msetno, int setno, int cType) {
		Vector rows = new Vector();
		try {
			// List.toString gives "[A, B]"; turning both brackets into spaces leaves " A, B ",
			// which becomes the SELECT list. Entries go in as SQL text, so each must name a column
			// of the three tables joined below.
			String selColSet = selColList.toString().replace('[', ' ').replace(']', ' ');
			
			// Both FEATURENO = -1 conditions keep only rows stored without a feature, the value
			// addAmpPrimerProps passes down. Amplicon rows join on msetno, setno, seqno and primer
			// pair number, and cType fills #SEARCHTYPE#.
			String template = "SELECT #COLUMNSSET#  FROM " +
				"NSEQUENCE,  PRIMERPROPERTIES, AMPLICONRESULT " +
				"WHERE " +
				"PRIMERPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND " +
				"PRIMERPROPERTIES.MSETNO=#MSETNO# AND " +
				"PRIMERPROPERTIES.SETNO=#SETNO# AND " +
				"AMPLICONRESULT.MSETNO=PRIMERPROPERTIES.MSETNO AND " +
				"AMPLICONRESULT.SETNO=PRIMERPROPERTIES.SETNO AND " +
				"AMPLICONRESULT.SEQNO=PRIMERPROPERTIES.SEQNO AND " +
				"AMPLICONRESULT.PPAIRNO=PRIMERPROPERTIES.PRIMERPAIRNO AND " +
				"PRIMERPROPERTIES.FEATURENO = -1 AND " +
				"AMPLICONRESULT.FEATURENO = -1 AND " + 
				"AMPLICONRESULT.SEARCHTYPE=#SEARCHTYPE#";		
			
			// fillParams replaces the tokens in this inline template the same way it does in the
			// stored ones.
			Map repMap =  new HashMap();
			repMap.put("#COLUMNSSET#", selColSet);
			repMap.put("#MSETNO#", String.valueOf(msetno));
			repMap.put("#SETNO#", String.valueOf(setno));
			repMap.put("#SEARCHTYPE#", String.valueOf(cType));
			
			final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
					template, repMap);
			
			ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
					sqlStmt);
			
			while (rset.next()) {
				Vector row = new Vector();
				// Every column is copied with getObject in select order, so each row Vector has
				// one entry per result column and no locus cell.
				int colCount = rset.getMetaData().getColumnCount();
				for(int i=1; i<= colCount; i++) {
					row.add(rset.getObject(i));
				}
				rows.add(row);
			}
		} catch (SQLException ex) { 
			ex.printStackTrace();
		}
		return rows;
	}
	
	/**
	 * This function will return the rows that include the amplicon and 
	 * amplicon results.
	 * 
	 * @param selColList
	 */
	public Vector getAmpliconResultRowsForFeature(List selColList, int msetno, int setno, int cType) {
		Vector rows = new Vector();
		try {
			String selColSet = selColList.toString().replace('[', ' ').replace(']', ' ');
			
			// SEQNO and PRIMERPROPERTIES.FEATURENO are selected first so each row can look up its
			// locus. The LEFT JOIN keeps property rows that have no FEATUREINFO match. There is no
			// FEATURENO filter, so rows for every feature number, -1 among them, come back.
			String template = "SELECT SEQNO, PRIMERPROPERTIES.FEATURENO, #COLUMNSSET#  FROM " +
				"NSEQUENCE, " +
				"PRIMERPROPERTIES LEFT JOIN FEATUREINFO ON FEATUREINFO.SEQNO = PRIMERPROPERTIES.SEQNO AND " +
				"PRIMERPROPERTIES.FEATURENO = FEATUREINFO.FEATURENO, AMPLICONRESULT " +
				"WHERE " +
				"PRIMERPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND " +
				"PRIMERPROPERTIES.MSETNO = #MSETNO# AND " +
				"PRIMERPROPERTIES.SETNO = #SETNO# AND " +
				"AMPLICONRESULT.MSETNO=PRIMERPROPERTIES.MSETNO AND " +
				"AMPLICONRESULT.SETNO=PRIMERPROPERTIES.SETNO AND " +
				"AMPLICONRESULT.SEQNO=PRIMERPROPERTIES.SEQNO AND " +
				"AMPLICONRESULT.PPAIRNO=PRIMERPROPERTIES.PRIMERPAIRNO AND " +
				"AMPLICONRESULT.SEARCHTYPE=#SEARCHTYPE#";		
			
			Map repMap =  new HashMap();
			repMap.put("#COLUMNSSET#", selColSet);
			repMap.put("#MSETNO#", String.valueOf(msetno));
			repMap.put("#SETNO#", String.valueOf(setno));
			repMap.put("#SEARCHTYPE#", String.valueOf(cType));
			
			final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
					template, repMap);
			
			ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
					sqlStmt);
			
			while (rset.next()) {
				Vector row = new Vector();
				int colCount = rset.getMetaData().getColumnCount();
				// Columns 1 and 2 are cast to Integer, so the driver must return Integer for them;
				// any other type throws ClassCastException, which the SQLException catch does not
				// handle.
				int seqno = ((Integer) rset.getObject(1)).intValue();
				int featureno = ((Integer) rset.getObject(2)).intValue();
				
				// One getLocus call per row, through the feature DAO, fills the first cell of the
				// row.
				String locus = DataAccess.getFeatureDao().getLocus(seqno, featureno);
				row.add(locus);
				// Copying starts at column 4: columns 1 and 2 served only the locus lookup, and
				// column 3, the first entry of selColList, is not copied, with the locus as the
				// row's first cell.
				for(int i=4; i<= colCount; i++) {
					row.add(rset.getObject(i));
				}
				rows.add(row);
			}
		} catch (SQLException ex) { 
			ex.printStackTrace();
		}
		return rows;
	}
	
	/**
	 * Runs one query for each SequenceInfo entry and filters every table by that entry's seqNo and
	 * featureNo plus msetno and setno. All result rows go into one Vector. The numbers are
	 * concatenated into the SQL text; only #COLUMNSSET# goes through fillParams. The search type
	 * in this query is fixed at 3. Each row is rebuilt as the locus, the selected columns before
	 * SENSETYPE, a sense label, an oligo label, then the columns after OLIGOTYPE.
	 */
	public Vector getAspeAmpliconRows(List selColList, int msetno, int setno, List lstSequenceInfo, int cType) {
		Vector rows = new Vector();
		try {
			String selColSet = selColList.toString().replace('[', ' ').replace(']', ' ');
		
			Iterator itr = lstSequenceInfo.iterator();
			while(itr.hasNext()) {
				SequenceInfo seqInfo = (SequenceInfo) itr.next();
				int seqNo = seqInfo.getSeqNo();
				int featureNo = seqInfo.getFeatureNo();
				
				String template = "SELECT  " + 
					"SEQNO, FEATUREINFO.FEATURENO, #COLUMNSSET# " +
					"FROM " +
					"NSEQUENCE," +
					"FEATUREINFO," +
					"ASPEPRIMERPROPERTIES, " +
					"PRIMERPROPERTIES, " +
					"AMPLICONRESULT " +
					"WHERE " +					
					"ASPEPRIMERPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND " +
					"FEATUREINFO.SEQNO = NSEQUENCE.SEQNO AND " +
					"PRIMERPROPERTIES.SEQNO = FEATUREINFO.SEQNO AND " +
					"PRIMERPROPERTIES.SEQNO=ASPEPRIMERPROPERTIES.SEQNO AND " +
					"AMPLICONRESULT.SEQNO=ASPEPRIMERPROPERTIES.SEQNO AND " +
					"ASPEPRIMERPROPERTIES.FEATURENO = FEATUREINFO.FEATURENO AND " +
					"ASPEPRIMERPROPERTIES.SEQNO = " + seqNo + " AND" +
					" PRIMERPROPERTIES.SEQNO = " + seqNo + " AND" +
					" FEATUREINFO.SEQNO = " + seqNo + " AND" +
					" FEATUREINFO.FEATURENO = " + featureNo + " AND" +
					" ASPEPRIMERPROPERTIES.FEATURENO = " + featureNo + " AND" +
					" PRIMERPROPERTIES.FEATURENO = " + featureNo + " AND" +
					" PRIMERPROPERTIES.MSETNO= " + msetno + " AND" +
					" ASPEPRIMERPROPERTIES.MSETNO= " + msetno + " AND" +
					" AMPLICONRESULT.MSETNO= " + msetno + " AND" +
					" ASPEPRIMERPROPERTIES.SETNO= " + setno + " AND" +
					" PRIMERPROPERTIES.SETNO= " + setno + " AND" +
					" AMPLICONRESULT.SETNO= " + setno + " AND" +
					" AMPLICONRESULT.PPAIRNO=PRIMERPROPERTIES.PRIMERPAIRNO AND" +
					" AMPLICONRESULT.SEARCHTYPE=3";
								
				Map repMap =  new HashMap();
				repMap.put("#COLUMNSSET#", selColSet);
				
				final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
						template, repMap);
				
				ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
						sqlStmt);
				
				while (rset.next()) {
					Vector row = new Vector();
					ResultSetMetaData rsmd = rset.getMetaData();
					int colCount = rsmd.getColumnCount();
					
					// this value will be used to create a new column
					// call AspeType
					int startIndexForAspeCol = 0;
					// Finds the 1-based index of the column named exactly SENSETYPE among the
					// first six columns. For selColList [X, Y, SENSETYPE, OLIGOTYPE, Z] the
					// columns are SEQNO, FEATURENO, X, Y, SENSETYPE, OLIGOTYPE, Z, so the loop
					// stops at 5. With no match in the first six, the loop ends at 7, and that
					// column and the next are read as the types.
					for(startIndexForAspeCol=1; startIndexForAspeCol<=6; startIndexForAspeCol++) {
						if(rsmd.getColumnName(startIndexForAspeCol).equals("SENSETYPE")) {
							break;
						}
					}		
					
					// add a locus as one of the column.
					String locus = DataAccess.getFeatureDao().getLocus(
							rset.getInt("SEQNO"), rset.getInt("FEATURENO"));
					row.add(locus);
					
					// this loop will start at 4 because of two reasons.
					//1. i have two columns that am not searching. 
					// i.e. seqno and featurno
					//2. LOCUS is the third col. see the 1st col
					for(int i=4; i < startIndexForAspeCol; i++) {						
						// In the example only Y at column 4 is copied: X at column 3 falls before
						// the start at 4, and SENSETYPE at 5 ends the loop.
						row.add(rset.getObject(i));
					}
					
					// OLIGOTYPE is read by position, so it must sit right after SENSETYPE in
					// selColList.
					int senseType = rset.getInt(startIndexForAspeCol);
					int oligoType = rset.getInt(startIndexForAspeCol+1);
					
					// add the AspeInfo as the next column.
					String col1 = "";
					String col2 = "";
					// Any sense type other than 0 is labelled anti-sense; both labels end in a
					// space, which stays in the cell.
					if(senseType == 0) {
						col1 = "Sense ";
					} else {
						col1 = "AntiSense ";
					}
					// 0 gives ASPE, 1 gives Wild, and every other value, negatives included, gives
					// Mutant.
					if(oligoType == 0) {
						col2 = "ASPE";
					} else if(oligoType == 1) {
						col2 = "Wild";
					} else {
						col2 = "Mutant";
					}
					row.add(col1);
					row.add(col2);
	
					// Skips the two type columns already shown as labels; in the example only Z at
					// column 7 is copied, so the row is locus, Y, "Sense " or "AntiSense ", the
					// oligo label, Z.
					for(int i=startIndexForAspeCol+2; i <= colCount; i++) {						
						row.add(rset.getObject(i));
					}
					rows.add(row);					
				}
			}
		} catch (SQLException ex) {
				ex.printStackTrace();
		}
		return rows;
	}
	
/**
 * Same per-sequence loop and row rebuilding as getAspeAmpliconRows, with FLEXTAGRESULTS added to
 * the join. It matches on seqNo, featureNo, msetno and setno, and on PRIMERNO equal to OLIGONO.
 * The search type comes from cType rather than the fixed 3.
 */
public Vector getFlexTagAspeAmpliconRows(List selColList, int msetno, int setno, List lstSequenceInfo, int cType) {
		
		Vector rows = new Vector();
		try {
			String selColSet = selColList.toString().replace('[', ' ').replace(']', ' ');
		
			Iterator itr = lstSequenceInfo.iterator();
			while(itr.hasNext()) {
				SequenceInfo seqInfo = (SequenceInfo) itr.next();
				int seqNo = seqInfo.getSeqNo();
				int featureNo = seqInfo.getFeatureNo();
				
				String template = "SELECT  " + 
					"SEQNO, FEATUREINFO.FEATURENO, #COLUMNSSET# " +
					"FROM " +
					"NSEQUENCE," +
					"FEATUREINFO," +
					"ASPEPRIMERPROPERTIES, " +
					"PRIMERPROPERTIES, " +
					"AMPLICONRESULT, " +
					"FLEXTAGRESULTS " +
					"WHERE " +					
					"NSEQUENCE.SEQNO = " + seqNo + " AND" +
					" ASPEPRIMERPROPERTIES.SEQNO = " + seqNo + " AND" +
					" PRIMERPROPERTIES.SEQNO = " + seqNo + " AND" +
					" FEATUREINFO.SEQNO = " + seqNo + " AND" +
					" FLEXTAGRESULTS.SEQNO = " + seqNo + " AND" +
					" FEATUREINFO.FEATURENO = " + featureNo + " AND" +
					" ASPEPRIMERPROPERTIES.FEATURENO = " + featureNo + " AND" +
					" PRIMERPROPERTIES.FEATURENO = " + featureNo + " AND" +
					" FLEXTAGRESULTS.FEATURENO = " + featureNo + " AND" +
					" PRIMERPROPERTIES.MSETNO= " + msetno + " AND" +
					" ASPEPRIMERPROPERTIES.MSETNO= " + msetno + " AND" +
					" AMPLICONRESULT.MSETNO= " + msetno + " AND" +
					" FLEXTAGRESULTS.MSETNO= " + msetno + " AND" +
					" ASPEPRIMERPROPERTIES.SETNO= " + setno + " AND" +
					" PRIMERPROPERTIES.SETNO= " + setno + " AND" +
					" AMPLICONRESULT.SETNO= " + setno + " AND" +
					" FLEXTAGRESULTS.SETNO= " + setno + " AND" +
					" AMPLICONRESULT.PPAIRNO=PRIMERPROPERTIES.PRIMERPAIRNO AND" +
					" ASPEPRIMERPROPERTIES.PRIMERNO = FLEXTAGRESULTS.OLIGONO AND" +
					" AMPLICONRESULT.SEARCHTYPE=" + cType;
					
				Map repMap =  new HashMap();
				repMap.put("#COLUMNSSET#", selColSet);
				
				final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
						template, repMap);
				
				ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
						sqlStmt);
				
				while (rset.next()) {
					Vector row = new Vector();
					ResultSetMetaData rsmd = rset.getMetaData();
					int colCount = rsmd.getColumnCount();
					
					// this value will be used to create a new column
					// call AspeType
					int startIndexForAspeCol = 0;
					// Same SENSETYPE search as in getAspeAmpliconRows: only the first six columns
					// are checked, and the index ends at 7 if none matches.
					for(startIndexForAspeCol=1; startIndexForAspeCol<=6; startIndexForAspeCol++) {
						if(rsmd.getColumnName(startIndexForAspeCol).equals("SENSETYPE")) {
							break;
						}
					}		
					
					// add a locus as one of the column.
					String locus = DataAccess.getFeatureDao().getLocus(
							rset.getInt("SEQNO"), rset.getInt("FEATURENO"));
					row.add(locus);
					
					// this loop will start at 4 because of two reasons.
					//1. i have two columns that am not searching. 
					// i.e. seqno and featurno
					//2. LOCUS is the third col. see the 1st col
					for(int i=4; i < startIndexForAspeCol; i++) {						
						// Copies the selected columns between the locus lookup columns and
						// SENSETYPE, starting at column 4 as in the other row methods.
						row.add(rset.getObject(i));
					}
					
					int senseType = rset.getInt(startIndexForAspeCol);
					int oligoType = rset.getInt(startIndexForAspeCol+1);
					
					// add the AspeInfo as the next column.
					String col1 = "";
					String col2 = "";
					if(senseType == 0) {
						col1 = "Sense ";
					} else {
						col1 = "AntiSense ";
					}
					if(oligoType == 0) {
						col2 = "ASPE";
					} else if(oligoType == 1) {
						col2 = "Wild";
					} else {
						col2 = "Mutant";
					}
					row.add(col1);
					row.add(col2);
	
					// The columns after OLIGOTYPE follow the two labels, in select order.
					for(int i=startIndexForAspeCol+2; i <= colCount; i++) {						
						row.add(rset.getObject(i));
					}
					rows.add(row);					
				}
			}
		} catch (SQLException ex) {
				ex.printStackTrace();
		}
		return rows;
	}

	/**
	 * This function returns the rows for an Aspe. It requires two columns to map
	 * the interdependency.
	 * 
	 * @param selColList
	 */
	public Vector getAspeRows(List selColList, int msetno, int setno) {
		Vector rows = new Vector();
		try {
			String selColSet = selColList.toString().replace('[', ' ')
					.replace(']', ' ');

			// Rows come from ASPEPRIMERPROPERTIES joined to NSEQUENCE by SEQNO, for every sequence
			// and feature of msetno and setno. SEQNO and FEATURENO lead the SELECT for the locus
			// lookup, and msetno and setno are concatenated into the text.
			String template = "SELECT SEQNO, ASPEPRIMERPROPERTIES.FEATURENO, #COLUMNSSET# FROM "
					+ "NSEQUENCE, "
					+ "ASPEPRIMERPROPERTIES "
					+ "WHERE "
					+ " ASPEPRIMERPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND "
					+ "ASPEPRIMERPROPERTIES.MSETNO=" + msetno + " AND "
					+ "ASPEPRIMERPROPERTIES.SETNO=" + setno;

			Map repMap = new HashMap();
			repMap.put("#COLUMNSSET#", selColSet);

			final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
					template, repMap);

			ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
					sqlStmt);

			while (rset.next()) {
				Vector row = new Vector();
				ResultSetMetaData rsmd = rset.getMetaData();
				int colCount = rsmd.getColumnCount();

				// this value will be used to create a new column
				// call AspeType
				int startIndexForAspeCol = 0;
				// SENSETYPE must be among the first six columns; with SEQNO and FEATURENO ahead of
				// the selection, at most three selected columns can come before it.
				for (startIndexForAspeCol = 1; startIndexForAspeCol <= 6; startIndexForAspeCol++) {
					if (rsmd.getColumnName(startIndexForAspeCol).equals(
							"SENSETYPE")) {
						break;
					}
				}

				// add a locus as one of the column.
				String locus = DataAccess.getFeatureDao().getLocus(rset.getInt("SEQNO"),
						rset.getInt("FEATURENO"));
				row.add(locus);

				// this loop will start at 4 because of two reasons.
				// 1. i have two columns that am not searching.
				// i.e. seqno and featurno
				// 2. LOCUS is the third col. see the 1st col
				for (int i = 4; i < startIndexForAspeCol; i++) {
					row.add(rset.getObject(i));
				}

				// The two type columns are read by position, so OLIGOTYPE must directly follow
				// SENSETYPE in selColList.
				int senseType = rset.getInt(startIndexForAspeCol);
				int oligoType = rset.getInt(startIndexForAspeCol + 1);

				// add the AspeInfo as the next column.
				String col1 = "";
				String col2 = "";
				if (senseType == 0) {
					col1 = "Sense ";
				} else {
					col1 = "AntiSense ";
				}
				if (oligoType == 0) {
					col2 = "ASPE";
				} else if (oligoType == 1) {
					col2 = "Wild";
				} else {
					col2 = "Mutant";
				}
				row.add(col1);
				row.add(col2);

				// Everything after OLIGOTYPE is copied as is, after the two labels.
				for (int i = startIndexForAspeCol + 2; i <= colCount; i++) {
					row.add(rset.getObject(i));
				}
				rows.add(row);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return rows;
	}

	/**
	 * This function returns the rows for an Aspe. It requires two columns to map
	 * the interdependency.
	 * 
	 * @param selColList
	 */
	public Vector getFlexTagAspeRows(List selColList, int msetno, int setno) {
		Vector rows = new Vector();
		try {
			String selColSet = selColList.toString().replace('[', ' ')
					.replace(']', ' ');

			// FLEXTAGRESULTS rows join on seqno, feature number, msetno, setno and OLIGONO
			// matching PRIMERNO. As an inner join, a probe appears once per matching flex tag row
			// and not at all without one.
			String template = "SELECT SEQNO, ASPEPRIMERPROPERTIES.FEATURENO, #COLUMNSSET# FROM "
					+ "NSEQUENCE, "
					+ "ASPEPRIMERPROPERTIES, "
					+ "FLEXTAGRESULTS "
					+ "WHERE"
					+ " ASPEPRIMERPROPERTIES.FEATURENO = FLEXTAGRESULTS.FEATURENO AND "
					+ "ASPEPRIMERPROPERTIES.PRIMERNO = FLEXTAGRESULTS.OLIGONO AND "
					+ "ASPEPRIMERPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND "
					+ "FLEXTAGRESULTS.SEQNO = ASPEPRIMERPROPERTIES.SEQNO AND "
					+ "NSEQUENCE.SEQNO = FLEXTAGRESULTS.SEQNO AND "
					+ "ASPEPRIMERPROPERTIES.MSETNO="
					+ msetno
					+ " AND"
					+ " FLEXTAGRESULTS.MSETNO = "
					+ msetno
					+ " AND"
					+ " ASPEPRIMERPROPERTIES.SETNO="
					+ setno
					+ " AND"
					+ " FLEXTAGRESULTS.SETNO=" + setno;

			Map repMap = new HashMap();
			repMap.put("#COLUMNSSET#", selColSet);

			final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
					template, repMap);

			ResultSet rset = DataBaseConnectionHolder.getDbHandler().executeQuery(
					sqlStmt);

			while (rset.next()) {
				Vector row = new Vector();
				ResultSetMetaData rsmd = rset.getMetaData();
				int colCount = rsmd.getColumnCount();

				// this value will be used to create a new column
				// call AspeType
				int startIndexForAspeCol = 0;
				// Same SENSETYPE search as getAspeRows, with the same six-column limit.
				for (startIndexForAspeCol = 1; startIndexForAspeCol <= 6; startIndexForAspeCol++) {
					if (rsmd.getColumnName(startIndexForAspeCol).equals(
							"SENSETYPE")) {
						break;
					}
				}

				// add a locus as one of the column.
				String locus = DataAccess.getFeatureDao().getLocus(rset.getInt("SEQNO"),
						rset.getInt("FEATURENO"));
				row.add(locus);

				// this loop will start at 4 because of two reasons.
				// 1. i have two columns that am not searching.
				// i.e. seqno and featurno
				// 2. LOCUS is the third col. see the 1st col
				for (int i = 4; i < startIndexForAspeCol; i++) {
					row.add(rset.getObject(i));
				}

				int senseType = rset.getInt(startIndexForAspeCol);
				int oligoType = rset.getInt(startIndexForAspeCol + 1);

				// add the AspeInfo as the next column.
				String col1 = "";
				String col2 = "";
				if (senseType == 0) {
					col1 = "Sense ";
				} else {
					col1 = "AntiSense ";
				}
				if (oligoType == 0) {
					col2 = "ASPE";
				} else if (oligoType == 1) {
					col2 = "Wild";
				} else {
					col2 = "Mutant";
				}
				row.add(col1);
				row.add(col2);

				// Columns after OLIGOTYPE are copied in select order, after the sense and oligo
				// labels.
				for (int i = startIndexForAspeCol + 2; i <= colCount; i++) {
					row.add(rset.getObject(i));

				}
				rows.add(row);
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return rows;
	}
	
	/**
	 * Inserts every pair with ADD_PRIMERPROPS_QRY, numbered 1, 2, 3 by list position. After each
	 * insert it stores the stretch of the source sequence the pair spans through
	 * SequenceLookup.addPrimerBases. Set, sequence and feature numbers come from each pair, while
	 * the msetno argument is passed only to addPrimerBases, as its sixth value. Any exception is
	 * printed and ends the loop, leaving earlier pairs and their bases stored.
	 */
	public void addPrimerProps(List ppProps, int msetno) {
		SequenceLookup sLookup = DataAccess.getSequenceLookup();
		try {
			for (int i = 0; i < ppProps.size(); i++) {
				PrimerPair pp = (PrimerPair) ppProps.get(i);
				String template = DataBaseConnectionHolder.getQueryStore().getQuery(
						queryGroup, "ADD_PRIMERPROPS_QRY");
				final PreparedStatement psmt = DataBaseConnectionHolder.getDbHandler()
						.prepareStatement(template);
				
				psmt.setInt(1, pp.getMsetno());
				psmt.setInt(2, pp.getSetno());
				psmt.setInt(3, pp.getSeqno());
				psmt.setInt(4, pp.getFeatureNo());
				// The pair number is i + 1, so numbering is 1-based here, while
				// addAmpPrimerPropsForFeature uses the 0-based index.
				psmt.setInt(5, i+1);
				
				// sense primer
				psmt.setFloat(6, pp.getSensePrimer().getRating());
				psmt.setString(7, pp.getSensePrimer().getBases());
				psmt.setInt(8, pp.getSensePrimer().getStartPos());
				psmt.setInt(9, pp.getSensePrimer().getLength());
				psmt.setFloat(10, pp.getSensePrimer().getTm());
				psmt.setFloat(11, pp.getSensePrimer().getGcPercent());
				
				psmt.setFloat(12, pp.getSensePrimer().getHairpinDgIntr());
				psmt.setFloat(13, pp.getSensePrimer().getHairpinDg3End());
				
				psmt.setInt(14, pp.getSensePrimer().getHairpinBondIntr());
				psmt.setInt(15, pp.getSensePrimer().getHairpinBond3End());
				
				psmt.setFloat(16, pp.getSensePrimer().getDimerDgIntr());
				psmt.setFloat(17, pp.getSensePrimer().getDimerDg3End());
				
				psmt.setInt(18, pp.getSensePrimer().getDimerBondIntr());
				psmt.setInt(19, pp.getSensePrimer().getDimerBond3End());
				
				psmt.setInt(20, pp.getSensePrimer().getRunLength());
				
				psmt.setInt(21, pp.getSensePrimer().getGcClamp());
				psmt.setFloat(22, pp.getSensePrimer().getThreeEndDg());
				// Parameter 23 takes the anti-sense rating, ahead of the anti-sense comment:
				// positions 6 to 22 hold sense values and 23 to 39 anti-sense values, in the order
				// ADD_PRIMERPROPS_QRY expects.
				psmt.setFloat(23, pp.getAntiSensePrimer().getRating());
							
				// anti-sense primer
				psmt.setString(24, pp.getAntiSensePrimer().getBases());
				psmt.setInt(25, pp.getAntiSensePrimer().getStartPos());
				psmt.setInt(26, pp.getAntiSensePrimer().getLength());				
				psmt.setFloat(27, pp.getAntiSensePrimer().getTm());
				psmt.setFloat(28, pp.getAntiSensePrimer().getGcPercent());
				
				psmt.setFloat(29, pp.getAntiSensePrimer().getHairpinDgIntr());
				psmt.setFloat(30, pp.getAntiSensePrimer().getHairpinDg3End());

				
				psmt.setInt(31, pp.getAntiSensePrimer().getHairpinBondIntr());
				psmt.setInt(32, pp.getAntiSensePrimer().getHairpinBond3End());

				psmt.setFloat(33, pp.getAntiSensePrimer().getDimerDgIntr());
				psmt.setFloat(34, pp.getAntiSensePrimer().getDimerDg3End());

				
				psmt.setInt(35, pp.getAntiSensePrimer().getDimerBondIntr());
				psmt.setInt(36, pp.getAntiSensePrimer().getDimerBond3End());
				psmt.setInt(37, pp.getAntiSensePrimer().getRunLength());
				
				psmt.setInt(38, pp.getAntiSensePrimer().getGcClamp());
				psmt.setFloat(39, pp.getAntiSensePrimer().getThreeEndDg());
				
				// pair values
				psmt.setString(40, pp.getStatus());
				psmt.setInt(41, pp.getChecked());
				// Parameter 42 is bound to 1 for every pair, whatever the pair holds.
				psmt.setInt(42, 1);
				
				psmt.setFloat(43, pp.getPairRating());
				psmt.setInt(44, pp.getProdLength());
				psmt.setFloat(45, pp.getProdTm());
				
				psmt.setFloat(46, pp.getProdTaOpt());
				psmt.setFloat(47, pp.getCrossDimerDgIntr());
				psmt.setFloat(48, pp.getCrossDimerDg3End());
				
				psmt.setInt(49, pp.getCrossDimerBondsIntr());
				psmt.setInt(50, pp.getCrossDimerBond3End());
				
				psmt.executeUpdate();

				psmt.close();
				// The source sequence is looked up for each pair by that pair's own seqno, after
				// its property row is already inserted.
				String sourceSeq = sLookup.getSequence(pp.getSeqno());
				// invalid positions leave the bases empty
				String primerBasesSeq = "";
				// Start positions are 1-based, so the sense start minus one is the substring start
				// and the anti-sense start is the exclusive end. Sense at 10 and anti-sense at 150
				// give substring(9, 150), 141 bases covering positions 10 through 150.
				int start = pp.getSensePrimer().getStartPos()-1;
				int end = pp.getAntiSensePrimer().getStartPos();
				try {
					// start != -1 rejects a sense start of 0, and the end checks reject anti-sense
					// starts of 0 or -1. A range past the sequence, an end before the start or a
					// null sequence throws inside this try and leaves the bases "".
					if (start != -1 && end != -1 && end != 0) {
						primerBasesSeq = sourceSeq.substring(
								start, 
								end);
					}
				} catch (Exception ex) {
					
				}
				// Runs even when the bases stayed "", with pair number i + 1 matching the inserted
				// row.
				sLookup.addPrimerBases(pp.getMsetno(), pp
						.getSetno(), pp.getSeqno(), pp.getFeatureNo(), i + 1, msetno, primerBasesSeq);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Stores pairs that belong to no feature by passing -1, the feature number
	 * getAmpliconResultRows filters on.
	 */
	public void addAmpPrimerProps(List ppProps, int msetno, int seqno) {
		addAmpPrimerPropsForFeature(ppProps, msetno, seqno, -1);
	}

	/**
	 * Replaces the stored pairs for msetno, seqno and featureNo. It clears their primer bases,
	 * deletes their property rows, then inserts each non-null pair with
	 * ADD_AMPPRIMERPROPS_FEATURE_QRY and records the sequence between its primers. The clear and
	 * the delete run before the try, so an empty list only removes what was stored.
	 */
	public void addAmpPrimerPropsForFeature(List ppProps, int msetno, int seqno,
			int featureNo) {
			
		// All pairs in one call share seqno, so the source sequence is fetched once for the whole
		// list.
		SequenceLookup sLookup = DataAccess.getSequenceLookup();

		// get the source string...
		String sourceString = sLookup.getSequence(seqno);

		// Uses setno -1 and 2 as its last value, the same two values passed to addPrimerBases
		// below for each pair.
		sLookup
				.clearPrimerBases(msetno, -1, seqno, featureNo, 2);
		
		// delete the the old primer pairs and position...
		deleteFeatureProps(msetno, seqno, featureNo);

		try {
			for (int i = 0; i < ppProps.size(); i++) {
				PrimerPair pp = (PrimerPair) ppProps.get(i);
				// Null entries are skipped but still use up their index, so [p0, null, p2] is
				// stored as pair numbers 0 and 2.
				if (pp == null) {
					continue;
				}

				String template = DataBaseConnectionHolder.getQueryStore().getQuery(
						queryGroup, "ADD_AMPPRIMERPROPS_FEATURE_QRY");
				PreparedStatement ps = DataBaseConnectionHolder.getDbHandler().prepareStatement(
						template);
				
				ps.setInt(1, msetno);
				ps.setInt(2, seqno);
				ps.setInt(3, featureNo);
				// Pair numbers are the 0-based list index, unlike the 1-based numbers
				// addPrimerProps writes.
				ps.setInt(4, i);

				// sense primer
				ps.setFloat(5, pp.getSensePrimer().getRating());
				ps.setString(6, pp.getSensePrimer().getBases());
				ps.setInt(7, pp.getSensePrimer().getStartPos());
				ps.setInt(8, pp.getSensePrimer().getLength());
				ps.setFloat(9, pp.getSensePrimer().getTm());
				ps.setFloat(10, pp.getSensePrimer().getGcPercent());

				ps.setFloat(11, pp.getSensePrimer().getHairpinDgIntr());
				ps.setFloat(12, pp.getSensePrimer().getHairpinDg3End());

				ps.setInt(13, pp.getSensePrimer().getHairpinBondIntr());
				ps.setInt(14, pp.getSensePrimer().getHairpinBond3End());

				ps.setFloat(15, pp.getSensePrimer().getDimerDgIntr());
				ps.setFloat(16, pp.getSensePrimer().getDimerDg3End());

				ps.setInt(17, pp.getSensePrimer().getDimerBondIntr());
				ps.setInt(18, pp.getSensePrimer().getDimerBond3End());

				ps.setInt(19, pp.getSensePrimer().getRunLength());

				ps.setInt(20, pp.getSensePrimer().getGcClamp());
				ps.setFloat(21, pp.getSensePrimer().getThreeEndDg());
				// As in addPrimerProps, the anti-sense rating is bound with the sense group, at
				// 22, and 23 to 38 follow with the rest of the anti-sense values.
				ps.setFloat(22, pp.getAntiSensePrimer().getRating());

				// anti-sense primer
				ps.setString(23, pp.getAntiSensePrimer().getBases());
				ps.setInt(24, pp.getAntiSensePrimer().getStartPos());
				ps.setInt(25, pp.getAntiSensePrimer().getLength());
				ps.setFloat(26, pp.getAntiSensePrimer().getTm());
				ps.setFloat(27, pp.getAntiSensePrimer().getGcPercent());

				ps.setFloat(28, pp.getAntiSensePrimer().getHairpinDgIntr());
				ps.setFloat(29, pp.getAntiSensePrimer().getHairpinDg3End());

				ps.setInt(30, pp.getAntiSensePrimer().getHairpinBondIntr());
				ps.setInt(31, pp.getAntiSensePrimer().getHairpinBond3End());

				ps.setFloat(32, pp.getAntiSensePrimer().getDimerDgIntr());
				ps.setFloat(33, pp.getAntiSensePrimer().getDimerDg3End());

				ps.setInt(34, pp.getAntiSensePrimer().getDimerBondIntr());
				ps.setInt(35, pp.getAntiSensePrimer().getDimerBond3End());
				ps.setInt(36, pp.getAntiSensePrimer().getRunLength());

				ps.setInt(37, pp.getAntiSensePrimer().getGcClamp());
				ps.setFloat(38, pp.getAntiSensePrimer().getThreeEndDg());

				// pair values
				ps.setString(39, pp.getStatus());
				ps.setInt(40, pp.getChecked());
				// Parameter 41 is bound to 1 for every pair.
				ps.setInt(41, 1);

				ps.setFloat(42, pp.getPairRating());
				ps.setInt(43, pp.getProdLength());
				ps.setFloat(44, pp.getProdTm());

				ps.setFloat(45, pp.getProdTaOpt());
				ps.setFloat(46, pp.getCrossDimerDgIntr());
				ps.setFloat(47, pp.getCrossDimerDg3End());

				ps.setInt(48, pp.getCrossDimerBondsIntr());
				ps.setInt(49, pp.getCrossDimerBond3End());

				DataBaseConnectionHolder.getDbHandler().executeUpdate(ps);
				
				// Same 1-based slicing as addPrimerProps: starts 10 and 150 store positions 10
				// through 150. An out-of-range position throws here; the outer catch prints it and
				// ends the loop, so this pair's row stays inserted without bases and later pairs
				// are not written.
				sLookup.addPrimerBases(msetno, -1, seqno, featureNo, i, 2,
								sourceString.substring(pp.getSensePrimer().getStartPos()-1,
										pp.getAntiSensePrimer().getStartPos()));
				
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public ResultSet getEmptyResultSet(int cType) {
		return DataBaseConnectionHolder.getDbHandler().executeQuery("");
	}
	
	/**
	 * Returns a new empty Vector on each call; the result doesn't depend on cType.
	 */
	public Vector getEmptyVector(int cType) {
		return new Vector();
	}
	
	public ResultSet exportAmpPrimerPropsStub(List selColList, List seqNoList) {
		return null;
	}
	
	/**
	 * This function will export all the checked primer pairs. 	 
	 * @return
	 */
	public ResultSet exportCheckedAmpPrimerProps(List selColList, List seqNoList) {
		try {
			String selCols = selColList.toString().replace('[',
				' ').replace(']', ' ');
			// seqNoList [1, 2, 3] becomes "(1, 2, 3)" for #SEQNOSET#, and an empty list becomes
			// "()".
			String seqNoSet = seqNoList.toString().replace('[',
				'(').replace(']', ')');
		
			String template = DataBaseConnectionHolder.getQueryStore().getQuery(
				queryGroup, "EXPORT_AMP_PRIMER_PROPS_QRY");
						
			Map repMap = new HashMap();
			repMap
			.put("#COLUMNSSET#",selCols);
			// #PB_CHECKED# is fixed to 1 and #MSETNO# to -1; neither comes from the caller.
			repMap
			.put("#PB_CHECKED#","1");
			repMap.put("#SEQNOSET#", seqNoSet);
			repMap.put("#MSETNO#", "-1");
			
			final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
					template, repMap);
	
			// The open ResultSet goes to the caller to read; any exception returns null instead,
			// so callers have to check for null.
			return DataBaseConnectionHolder.getDbHandler().executeQuery(
					sqlStmt);
			
		} catch (Exception ex) {
			ex.printStackTrace();		
			return null;
		}
	}	
	
	/**
	 * Database function to export all the primer pairs.
	 * @param selColList
	 * @param seqNoList
	 * @return
	 */
	public ResultSet exportAllAmpPrimerProps(List selColList, List seqNoList) {
		// Same as exportCheckedAmpPrimerProps without the #PB_CHECKED# token, using
		// EXPORT_ALL_AMP_PRIMER_PROPS_QRY, and it also returns null on any exception.
		try {
			String selCols = selColList.toString().replace('[',
				' ').replace(']', ' ');
			// The sequence numbers become a parenthesised list, so [4, 9] fills #SEQNOSET# with
			// "(4, 9)".
			String seqNoSet = seqNoList.toString().replace('[',
					'(').replace(']', ')');

			String template = DataBaseConnectionHolder.getQueryStore().getQuery(
					queryGroup, "EXPORT_ALL_AMP_PRIMER_PROPS_QRY");
			Map repMap = new HashMap();
			repMap
					.put("#COLUMNSSET#", selCols);
			repMap.put("#SEQNOSET#", seqNoSet);
			repMap.put("#MSETNO#", "-1");

			final String sqlStmt = DataBaseConnectionHolder.getQueryStore().fillParams(
					template, repMap);

			return DataBaseConnectionHolder.getDbHandler().executeQuery(
					sqlStmt);

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Save the error message.
	 * @param seqNo
	 */
	public void saveError(int seqNo, String errMsg) {
		// Stays 0 when the update throws, which also leads on to the insert below.
		int numOfRowsAffected = 0;
		// try to update the record. If failed. add a new record.
		String updateSql = DataBaseConnectionHolder.getQueryStore().getQuery(
				queryGroup, "UPDATE_ERR_QRY");
		
		try {
			PreparedStatement psmt = DataBaseConnectionHolder.getDbHandler().prepareStatement(
					updateSql);
			// UPDATE_ERR_QRY binds the message first and the sequence number second; ADD_ERR_QRY
			// below binds them the other way round.
			psmt.setString(1, errMsg);
			psmt.setInt(2, seqNo);

			numOfRowsAffected = DataBaseConnectionHolder.getDbHandler().executeUpdate(
					psmt);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		// Zero rows updated, or a failed update, leads to an insert of a new error row for seqNo.
		if (numOfRowsAffected == 0) {
			// add a new record
			String addSql = DataBaseConnectionHolder.getQueryStore().getQuery(
					queryGroup, "ADD_ERR_QRY");
			try {
				PreparedStatement psmt = DataBaseConnectionHolder.getDbHandler().prepareStatement(
						addSql);

				psmt.setInt(1, seqNo);
				psmt.setString(2, errMsg);
				DataBaseConnectionHolder.getDbHandler().executeUpdate(
						psmt);
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}

	}
}
