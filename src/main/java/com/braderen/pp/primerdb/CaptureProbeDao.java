/*
 * Stores, reads, exports and clears capture-probe rows and per-sequence error messages through the
 * shared DataBaseHolder database and its query store. Many methods fetch a named SQL template
 * keyed by tableName, fill #TAG# placeholders from a HashMap via replaceTags, and run it; others
 * build join SQL inline across NSEQUENCE, CAPTUREPROBEPROPERTIES, AMPPRIMERPROPERTIES,
 * AMPLICONRESULT, FEATUREINFO and FLEXTAGRESULTS. The per-sequence and per-feature insert methods
 * first delete the scope they write, so reruns replace rows instead of duplicating them. The
 * row-building query methods turn numeric sense and oligo codes into display labels. Caught
 * exceptions are printed, and the method returns what it has collected so far, or null in the
 * ResultSet methods that catch them.
 */
package com.braderen.pp.primerdb;

import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.sequence.data.SeqVariant;
import com.braderen.oligoproject.general.database.BaseDao;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.database.DataBaseHolder;
import com.braderen.pp.captureprobe.data.CaptureProbe;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Data access object for capture probe properties, probe errors and their exports.
 * It executes the queries against the database and turns the results into rows or probes.
 */ 
public class CaptureProbeDao extends BaseDao {

	/**
	 * Sets the inherited tableName, which every getQuery call in this class passes as the first
	 * key to select the PPLEXPROBES query templates.
	 */
	public CaptureProbeDao() {
		tableName = "PPLEXPROBES";
	}

	/**
	 * Clears one sequence in three separate steps: its stored properties through
	 * DELETE_PROPS_QRY_FOR_SEQ, its error rows through DELETE_ERR_QRY, then its result rows
	 * through the result access. No transaction is opened here, so a failure in a later step
	 * leaves the earlier deletions in place.
	 */
	public void deleteBySeqNo( int seqNo) {
		String sql = DataBaseHolder.getQueryStore().getQuery(tableName, "DELETE_PROPS_QRY_FOR_SEQ");
		
		HashMap tagMap = new HashMap();
		// seqNo+"" turns the int into the text that replaces #SEQNO#; the numeric tags throughout
		// this class are filled the same way.
		tagMap.put("#SEQNO#", seqNo+""); 
		sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);  		
		DataBaseHolder.getDatabase().execute(sql);
		
		sql = DataBaseHolder.getQueryStore().getQuery(tableName, "DELETE_ERR_QRY");
		
		// A fresh map is built for the error template so no tag from the property template carries
		// over; only #SEQNO# is needed there.
		tagMap = new HashMap();
		tagMap.put("#SEQNO#", seqNo+""); 
		sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);  		
		DataBaseHolder.getDatabase().execute(sql);
		
		// Runs after both SQL deletions. Only seqNo is forwarded, with -1 in the first and third
		// positions, whereas deleteBySeqFeature forwards its mset and feature numbers.
		DataAccess.getResultAccess().deleteResults(-1, seqNo, -1);
	}

	/**
	 * Deletes the properties matched by mset, set and sequence, then the sequence's error rows.
	 * Unlike deleteBySeqNo, it does not touch the result rows.
	 */
	public void deleteByMsetSetSeq( int msetno, int setno, int seqNo) {
		/* Clear exist properties and error message */
		String sql = DataBaseHolder.getQueryStore().getQuery(tableName, "DELETE_PROPS_QRY");
		
		HashMap tagMap = new HashMap();
		tagMap.put("#MSETNO#", msetno+"");
		tagMap.put("#SETNO#", setno+"");
		tagMap.put("#SEQNO#", seqNo+""); 
		sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);  		
		DataBaseHolder.getDatabase().execute(sql);
		
		// Only #SEQNO# is supplied to the error template, so the error deletion cannot be narrowed
		// by msetno or setno the way the property deletion is.
		sql = DataBaseHolder.getQueryStore().getQuery(tableName, "DELETE_ERR_QRY");
		
		tagMap = new HashMap();		
		tagMap.put("#SEQNO#", seqNo+""); 
		sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);  		
		DataBaseHolder.getDatabase().execute(sql);
	}

	/**
	 * Removes one feature's properties and error rows for a sequence, then its result rows. No
	 * mset or set number is supplied, so the SQL deletions are narrowed only by sequence and
	 * feature.
	 */
	public void deleteByFeature( int seqNo , int featureNo) {
		String sql = DataBaseHolder.getQueryStore().getQuery(tableName, "DELETE_PROPS_FEATURE_QRY");

		HashMap tagMap = new HashMap();
		tagMap.put("#SEQNO#", seqNo+"");
		tagMap.put("#FEATURENO#", featureNo+"");
		sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);  		
		DataBaseHolder.getDatabase().execute(sql);
		
		/* Clear error messages for each sequences */
		sql = DataBaseHolder.getQueryStore().getQuery(tableName, "DELETE_ERR_FEATURE_QRY");
		
		tagMap = new HashMap();
		tagMap.put("#SEQNO#", seqNo+"");
		tagMap.put("#FEATURENO#", featureNo+"");
		sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);  		
		DataBaseHolder.getDatabase().execute(sql);
		
		// The feature number is forwarded, with -1 in the first position, after both SQL deletions
		// have run.
		DataAccess.getResultAccess().deleteResults(-1, seqNo, featureNo);

	}
	
	/**
	 * Clears exactly the scope the two insert methods are about to write: properties by mset, set,
	 * sequence and feature; errors by sequence and feature; results by mset, sequence and feature.
	 * insertProbesBySeq and insertProbesByFeature both call this before inserting, so rerunning
	 * them replaces earlier probe rows instead of adding duplicates.
	 */
	public void deleteBySeqFeature( int msetno, int setno, int seqNo, int featureNo) {

		String sql = DataBaseHolder.getQueryStore().getQuery(tableName, "DELETE_SEQ_FEATURE_PROPS_QRY");
		
		HashMap tagMap = new HashMap();
		tagMap.put("#MSETNO#", msetno+"");
		tagMap.put("#SETNO#", setno+"");
		tagMap.put("#SEQNO#", seqNo+"");
		tagMap.put("#FEATURENO#", featureNo+"");
		
		sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);  		
		DataBaseHolder.getDatabase().execute(sql);
		
		/* Clear error messages for each sequences */
		
		sql = DataBaseHolder.getQueryStore().getQuery(tableName, "DELETE_ERR_FEATURENO_QRY");
		
		tagMap = new HashMap();
		tagMap.put("#SEQNO#", seqNo+"");
		tagMap.put("#FEATURENO#", featureNo+"");
		sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);  		
		DataBaseHolder.getDatabase().execute(sql);
		DataAccess.getResultAccess().deleteResults(msetno, seqNo, featureNo);

	}

	/**
	 * Returns the cursor of GET_ALL_CP_QRY directly. Nothing is caught here, and reading the rows
	 * is left to the caller.
	 */
	public ResultSet getAllCaptureProbeRows( int msetno, int setno, int seqNo) {
		String sql = DataBaseHolder.getQueryStore().getQuery(tableName, "GET_ALL_CP_QRY");
		
		HashMap tagMap = new HashMap();
		tagMap.put("#MSETNO#", msetno+"");
		tagMap.put("#SETNO#", setno+"");
		tagMap.put("#SEQNO#", seqNo+"");
		sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);  		
		return DataBaseHolder.getDatabase().executeQuery(sql);
	}
	
	/**
	 * Same pattern as getAllCaptureProbeRows with #FEATURENO# added; which rows come back is
	 * decided entirely by GET_ALT_PROPS_FEATURE_QRY.
	 */
	public ResultSet getAltPropsByFeature(int msetno, int setno, int seqNo, int featureNo) {
		
		String sql = DataBaseHolder.getQueryStore().getQuery(tableName, "GET_ALT_PROPS_FEATURE_QRY");
		
		HashMap tagMap = new HashMap();
		tagMap.put("#MSETNO#", msetno+"");
		tagMap.put("#SETNO#", setno+"");
		tagMap.put("#SEQNO#", seqNo+""); 
		tagMap.put("#FEATURENO#", featureNo+"");
		sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
		return DataBaseHolder.getDatabase().executeQuery(sql);
	}

	public void insertProbeListNoop( List probeList, int msetno) {
	}
	
	/* Insert capture probe probes in seqNo */
	public void insertProbesBySeq( List probeList, int msetno, int setno, int seqNo) {
		// The variant list is read only to choose the feature number. It stays -1 when getVariants
		// returns an empty list; otherwise it takes the first variant's feature, so variants with
		// features 4 and 9 give 4.
		List seqVarList = DataAccess.getSequenceAccess().getVariants(seqNo);

		int featureno = -1;
		if(seqVarList.size() > 0)
			featureno = ((SeqVariant)seqVarList.get(0)).getFeatureNo();
			
		// The deletion uses the same featureno that every inserted row will carry, so the delete
		// and the inserts cover the same scope.
		deleteBySeqFeature(msetno, setno, seqNo, featureno);
				
		// One try wraps the whole loop. If any statement fails, the stack trace is printed and the
		// remaining probes are skipped, while the earlier deletion and the rows already inserted
		// stay.
		try {
			for ( int index = 0; index < probeList.size(); index ++) {
				CaptureProbe cProbe = (CaptureProbe) probeList.get( index);
				
				/* Capture probe featureno is set to the feature of the sequence's first variant */
				cProbe.setFeatureNo(featureno);
				/* Add to properties to database */ 
				
				String sql = DataBaseHolder.getQueryStore().getQuery(tableName, "ADD_PROPS_QRY");
				
				
				// A new PreparedStatement is prepared for each probe. Parameter positions 1 to 21
				// must match the placeholders of ADD_PROPS_QRY, which insertProbesByFeature and
				// insertAllProbes fill in the same order.
				PreparedStatement preparedStatement = DataBaseHolder.getDatabase().prepare(sql);
				preparedStatement.setInt(1, msetno);
				preparedStatement.setInt(2, setno);
				preparedStatement.setInt(3, seqNo);
				// PROBENO is the 1-based position in the list, so list order decides probe
				// numbers: the third probe in the list is stored as 3.
				preparedStatement.setInt(4, index+1);
				preparedStatement.setInt(5, cProbe.getSenseType());
				preparedStatement.setInt(6, cProbe.getProbeType());
				preparedStatement.setInt(7, cProbe.getOligoType());
				preparedStatement.setFloat(8, cProbe.getRating());
				preparedStatement.setString(9, cProbe.getBases());
				preparedStatement.setInt(10, cProbe.getStartPos());
				preparedStatement.setInt(11, cProbe.getLength());
				preparedStatement.setFloat(12, cProbe.getTm());
				preparedStatement.setFloat(13, cProbe.getGcPercent());
				// Only the lower of the two hairpin values is stored: hairpins -3.2 and -1.5 store
				// -3.2. getProbes later copies that single value back into both hairpin fields.
				preparedStatement.setFloat(14, java.lang.Math.min(cProbe.getHairpin1(),	cProbe.getHairpin2()));
				// The two self-dimer values collapse the same way, so the original pair cannot be
				// recovered from the table.
				preparedStatement.setFloat(15, java.lang.Math.min(cProbe.getSelfDimer1(), cProbe.getSelfDimer2()));
				preparedStatement.setInt(16, cProbe.getRunLength());
				preparedStatement.setString(17, cProbe.getStatus());
				preparedStatement.setInt(18, cProbe.getChecked());
				preparedStatement.setInt(19, cProbe.getSelectedPrimer());
				// Primer indexes are written as an object. getProbes casts the read-back value to
				// TreeSet, so what is stored here must come back as that type.
				preparedStatement.setObject(20,cProbe.getPrimerIndexes());
				// The feature number written here is the one assigned to the probe at the top of
				// the loop, not whatever the probe carried before.
				preparedStatement.setInt(21, cProbe.getFeatureNo());
				preparedStatement.executeUpdate();

			}
		} catch ( Exception e) {
			e.printStackTrace();
		}
	}
	
	/* Insert capture probes in feature */
	public void insertProbesByFeature( List probeList, int msetno, int setno, int seqNo, int featureno) {
		deleteBySeqFeature(msetno, setno, seqNo, featureno);
				
		/* Write the average rating of each probe set into its first probe */
		probeList = propagateAverageRating(probeList);
			
		// The averages are stored by the setString call at position 17, which writes each probe's
		// status. Probes other than a set's first keep whatever status they arrived with.
		try {
			for ( int index = 0; index < probeList.size(); index ++) {
				CaptureProbe cProbe = (CaptureProbe) probeList.get( index);
				
				/* Capture probe featureno is set to the given feature */
				cProbe.setFeatureNo(featureno);
				/* Add to properties to database */
				
				String sql = DataBaseHolder.getQueryStore().getQuery(tableName, "ADD_PROPS_QRY");
				
				
				PreparedStatement preparedStatement = DataBaseHolder.getDatabase().prepare(sql);
				preparedStatement.setInt(1, msetno);
				preparedStatement.setInt(2, setno);
				preparedStatement.setInt(3, seqNo);
				preparedStatement.setInt(4, index+1);
				preparedStatement.setInt(5, cProbe.getSenseType());
				preparedStatement.setInt(6, cProbe.getProbeType());
				preparedStatement.setInt(7, cProbe.getOligoType());
				preparedStatement.setFloat(8, cProbe.getRating());
				preparedStatement.setString(9, cProbe.getBases());
				preparedStatement.setInt(10, cProbe.getStartPos());
				preparedStatement.setInt(11, cProbe.getLength());
				preparedStatement.setFloat(12, cProbe.getTm());
				preparedStatement.setFloat(13, cProbe.getGcPercent());
				preparedStatement.setFloat(14, java.lang.Math.min(cProbe.getHairpin1(),	cProbe.getHairpin2()));
				preparedStatement.setFloat(15, java.lang.Math.min(cProbe.getSelfDimer1(), cProbe.getSelfDimer2()));
				preparedStatement.setInt(16, cProbe.getRunLength());
				preparedStatement.setString(17, cProbe.getStatus());
				preparedStatement.setInt(18, cProbe.getChecked());
				preparedStatement.setInt(19, cProbe.getSelectedPrimer());
				preparedStatement.setObject(20,cProbe.getPrimerIndexes());
				preparedStatement.setInt(21, cProbe.getFeatureNo());
				preparedStatement.executeUpdate();
			}
		} catch ( Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits the list into sets that each start at a probe with oligo type 1, averages the ratings
	 * within each set, and stores the formatted average as the status of the set's first probe.
	 * The list is changed in place and returned as the same object. Example: oligo types 1,2,2,1,2
	 * with ratings 4,5,6,8,10 form sets {4,5,6} and {8,10}; probe 0 gets the formatted 5 and probe
	 * 3 the formatted 9.
	 */
	private List propagateAverageRating( List list) {
		int i, j, set_begin = 0;
		float total = 0;
		int count = 0;
		String ratingAsString = "";
		CaptureProbe cProbe;
		
		for (i = 0; i < list.size(); i++) {
			cProbe = (CaptureProbe) list.get(i);
			// A type-1 probe closes the running set before its own rating is counted. At index 0
			// there is nothing to close, so the first probe always opens the first set, even when
			// its type is not 1; types 2,1 therefore put the average of the leading probe at index
			// 0.
			if (cProbe.getOligoType() == 1) {
				
				/* Propagate the average value for this set in first probe 
				 of the set*/ 
				if (i != 0) {
					// total/count is float division. count is at least 1 here, because every
					// earlier index added one to it after the last reset, so no division by zero
					// occurs.
					ratingAsString = com.braderen.common.general.utility.DividerRatioUtil.format(total/count);
			
					// Every pass writes to the probe at set_begin, so the set's first probe is the
					// only one whose status changes.
					for (j = set_begin; j <= i; j++) 
						((com.braderen.common.probe.data.Probe)list.get(set_begin)).setStatus( ratingAsString);
					
					/* Prepare for next set */
					set_begin = i;						
					total = 0;
					count = 0;
				}
			}
			// The rating is added after the boundary check, so a type-1 probe's rating starts the
			// new set's total instead of ending the old one.
			total += cProbe.getRating();
			count++;
		}

		/* Propagate the average value for the last set */
		if (count > 0) {
			// The loop never closes the last set, so it is averaged here. count is 0 only for an
			// empty list, which is returned unchanged.
			ratingAsString = com.braderen.common.general.utility.DividerRatioUtil.format(total/count);
			((com.braderen.common.probe.data.Probe)list.get(set_begin)).setStatus( ratingAsString);
		}

		return list;
	}

	/**
	 * Writes probes that already carry their own mset, set, sequence and feature numbers, with no
	 * deletion first and no rating averaging. PROBENO is index+1 over the whole list, so when the
	 * list mixes sequences the numbering runs on across them instead of restarting for each
	 * sequence.
	 */
	public void insertAllProbes( List probeList) {			
		// As in the other insert methods, the first failure ends the loop, and rows written before
		// it remain.
		try {
			for ( int index = 0; index < probeList.size(); index ++) {
				CaptureProbe cProbe = (CaptureProbe) probeList.get( index);
				/* Add to properties to database */
				
				String sql = DataBaseHolder.getQueryStore().getQuery(tableName, "ADD_PROPS_QRY");
				
				
				PreparedStatement preparedStatement = DataBaseHolder.getDatabase().prepare(sql);
				preparedStatement.setInt(1, cProbe.getMsetNo());
				preparedStatement.setInt(2, cProbe.getSetNo());
				preparedStatement.setInt(3, cProbe.getSeqNo());
				preparedStatement.setInt(4, index+1);
				preparedStatement.setInt(5, cProbe.getSenseType());
				preparedStatement.setInt(6, cProbe.getProbeType());
				preparedStatement.setInt(7, cProbe.getOligoType());
				preparedStatement.setFloat(8, cProbe.getRating());
				preparedStatement.setString(9, cProbe.getBases());
				preparedStatement.setInt(10, cProbe.getStartPos());
				preparedStatement.setInt(11, cProbe.getLength());
				preparedStatement.setFloat(12, cProbe.getTm());
				preparedStatement.setFloat(13, cProbe.getGcPercent());
				preparedStatement.setFloat(14, java.lang.Math.min(cProbe.getHairpin1(),	cProbe.getHairpin2()));
				preparedStatement.setFloat(15, java.lang.Math.min(cProbe.getSelfDimer1(), cProbe.getSelfDimer2()));
				preparedStatement.setInt(16, cProbe.getRunLength());
				preparedStatement.setString(17, cProbe.getStatus());
				preparedStatement.setInt(18, cProbe.getChecked());
				preparedStatement.setInt(19, cProbe.getSelectedPrimer());
				preparedStatement.setObject(20,cProbe.getPrimerIndexes());
				preparedStatement.setInt(21, cProbe.getFeatureNo());
				preparedStatement.executeUpdate();
			}
		} catch ( Exception e) {
			e.printStackTrace();
		}
	}

	
	public ResultSet getEmptyResult( int fno) {
		return DataBaseHolder.getDatabase().executeQuery("");
	}

	public Vector getEmptyRows( int seqNo) {
		Vector emptyVector = new Vector();

		return emptyVector;
	}

	/**
	 * Builds one 15-element Vector per row in a fixed order: oligo type, rating, bases, start,
	 * length, Tm, GC percent, hairpin, self-dimer, run length, a constant 1, selected primer, then
	 * sequence, mset and set numbers. Callers that index into these vectors depend on this order.
	 */
	public Vector getProbeRows( int msetNo, int setNo, int seqNo) {
		Vector tableData = new Vector();
		
		try {
			String sql = DataBaseHolder.getQueryStore().getQuery(tableName, "GET_PROPS_QRY");
			
			HashMap tagMap = new HashMap();
			tagMap.put("#MSETNO#", msetNo+"");
			tagMap.put("#SETNO#", setNo+"");
			tagMap.put("#SEQNO#", seqNo+"");
			// #PB_CHECKED# is replaced by 1, the value every method in this class passes for that
			// tag.
			tagMap.put("#PB_CHECKED#", "1");
			
			sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
			ResultSet rs = DataBaseHolder.getDatabase().executeQuery(sql);
			while ( rs.next()) {
				Vector colVector = new Vector();
				
				colVector.add( new Integer( rs.getInt("OLIGOTYPE")));
				colVector.add( new Float( rs.getFloat("RATING")));				
				colVector.add( rs.getString("PROBEBASES"));			
				colVector.add( new Integer( rs.getInt("STARTPOS")));			
				colVector.add( new Integer( rs.getInt("LENGTH")));				
				colVector.add( new Float( rs.getFloat("TM")));
				colVector.add( new Float( rs.getFloat("GCPERCENT")));
				colVector.add( new Float( rs.getFloat("HAIRPIN")));
				colVector.add( new Float( rs.getFloat("SELFDIMER")));
				colVector.add( new Integer( rs.getInt("RUNLENGTH")));
				// The eleventh element is the constant 1, not a value read from the row; it equals
				// the checked value substituted into the query above.
				colVector.add( new Integer( 1));
				colVector.add( new Integer( rs.getInt("SELECTEDPRIMER")));	
				colVector.add( new Integer( rs.getInt("SEQNO")));	
				colVector.add( new Integer( rs.getInt("MSETNO")));		
				colVector.add( new Integer( rs.getInt("SETNO")));
				tableData.add( colVector);
			}
		} catch ( SQLException e1) {
			e1.printStackTrace();	
		}
		
		return tableData;
	}

	/**
	 * Returns only the PROBEBASES strings of GET_BASES_QRY, in result order. An empty list means
	 * either no rows or a caught SQL error.
	 */
	public List getProbeBaseList( int msetNo, int setNo, int seqNo) {
		List tableData = new ArrayList();
		
		try {
			String sql = DataBaseHolder.getQueryStore().getQuery(tableName, "GET_BASES_QRY");
			
			HashMap tagMap = new HashMap();
			tagMap.put("#MSETNO#", msetNo+"");
			tagMap.put("#SETNO#", setNo+"");
			tagMap.put("#SEQNO#", seqNo+"");
			tagMap.put("#PB_CHECKED#", "1");
				sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
				ResultSet rs = DataBaseHolder.getDatabase().executeQuery(sql);
				while ( rs.next())
					tableData.add( rs.getString("PROBEBASES"));
		} catch ( SQLException e1) {
			e1.printStackTrace();	
		}
		return tableData;
	}

	/**
	 * Feature-scoped form of getProbeBaseList using GET_BASES_FEATURENO_QRY; the extra #FEATURENO#
	 * tag is the only other difference.
	 */
	public List getFeatureProbeBaseList( int msetno, int setno, int seqNo, int featureNo) {
		List tableData = new ArrayList();
		
		try {
			String sql = DataBaseHolder.getQueryStore().getQuery(tableName, "GET_BASES_FEATURENO_QRY");
			
			HashMap tagMap = new HashMap();
			tagMap.put("#MSETNO#", msetno+"");
			tagMap.put("#SETNO#", setno+"");
			tagMap.put("#SEQNO#", seqNo+"");
			tagMap.put("#PB_CHECKED#", "1");
			tagMap.put("#FEATURENO#", featureNo+"");
			sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
			ResultSet rs = DataBaseHolder.getDatabase().executeQuery(sql);
			while ( rs.next())
				tableData.add( rs.getString("PROBEBASES"));
		} catch ( SQLException e1) {
			e1.printStackTrace();	
		}
		return tableData;
	}
	
	/**
	 * Rebuilds CaptureProbe objects from GET_PROPS_QRY rows, the read side of the insert methods.
	 * Because only one hairpin value and one self-dimer value were stored, both fields of each
	 * pair receive the same number. Feature number and group type are not set here;
	 * getFeatureProbes reads them.
	 */
	public List getProbes( int msetNo, int setNo, int seqNo) {
		List probeList = new ArrayList();
		try {
			String sql = DataBaseHolder.getQueryStore().getQuery(tableName, "GET_PROPS_QRY");
			
			HashMap tagMap = new HashMap();
			tagMap.put("#MSETNO#", msetNo+"");
			tagMap.put("#SETNO#", setNo+"");
			tagMap.put("#SEQNO#", seqNo+"");
			tagMap.put("#PB_CHECKED#", "1");
			sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
			ResultSet rs = DataBaseHolder.getDatabase().executeQuery(sql);
			while ( rs.next()) {
				CaptureProbe cProbe = new CaptureProbe();
				cProbe.setSenseType( rs.getInt("SENSETYPE"));
				cProbe.setOligoType( rs.getInt("OLIGOTYPE"));
				
				cProbe.setProbeNo( rs.getInt("PROBENO"));
				cProbe.setRating( rs.getFloat("RATING"));
				cProbe.setBases( rs.getString("PROBEBASES"));
				cProbe.setStartPos( rs.getInt("STARTPOS"));
				cProbe.setLength( rs.getInt("LENGTH"));
				cProbe.setTm( rs.getFloat("TM"));
				cProbe.setGcPercent( rs.getFloat("GCPERCENT"));
				
				// Both hairpin fields receive the stored minimum, so a probe written with -3.2 and
				// -1.5 reads back as -3.2 and -3.2.
				float hairpin = rs.getFloat("HAIRPIN");
				cProbe.setHairpin1( hairpin);
				cProbe.setHairpin2( hairpin);
				
				float dimer = rs.getFloat("SELFDIMER");
				cProbe.setSelfDimer1( dimer);
				cProbe.setSelfDimer2(dimer);
				
				cProbe.setRunLength( rs.getInt("RUNLENGTH"));
				cProbe.setSelectedPrimer( rs.getInt("SELECTEDPRIMER"));
				// The cast requires the driver to return the stored object as a TreeSet. Any other
				// type raises ClassCastException, which the SQLException handler does not catch,
				// so it reaches the caller.
				cProbe.setPrimerIndexes( (TreeSet) rs.getObject("PRIMERINDEXES"));
				cProbe.setSeqNo( rs.getInt("SEQNO"));

				cProbe.setMsetNo( rs.getInt("MSETNO"));
				cProbe.setSetNo( rs.getInt("SETNO"));
				cProbe.setStatus(rs.getString("STATUS"));
				
				probeList.add( cProbe);
			}
		} catch ( SQLException e1) {
			e1.printStackTrace();	
		}
		return probeList;
	}
	
	/**
	 * Same mapping as getProbes, but from GET_FEATURE_PROPS_QRY and with two more fields:
	 * FEATURENO, and the PROBETYPE column, which is stored as the group type.
	 */
	public List getFeatureProbes( int msetNo, int setNo, int seqNo, int featureno) {
		List probeList = new ArrayList();
		try {
			String sql = DataBaseHolder.getQueryStore().getQuery(tableName, "GET_FEATURE_PROPS_QRY");
			
			HashMap tagMap = new HashMap();
			tagMap.put("#MSETNO#", msetNo+"");
			tagMap.put("#SETNO#", setNo+"");
			tagMap.put("#SEQNO#", seqNo+"");
			tagMap.put("#PB_CHECKED#", "1");
			tagMap.put("#FEATURENO#", featureno+"");
			sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
			ResultSet rs = DataBaseHolder.getDatabase().executeQuery(sql);
			while ( rs.next()) {
				CaptureProbe cProbe = new CaptureProbe();
				
				cProbe.setSenseType( rs.getInt("SENSETYPE"));
				cProbe.setOligoType( rs.getInt("OLIGOTYPE"));
				
				cProbe.setProbeNo( rs.getInt("PROBENO"));
				cProbe.setRating( rs.getFloat("RATING"));
				cProbe.setBases( rs.getString("PROBEBASES"));
				cProbe.setStartPos( rs.getInt("STARTPOS"));
				cProbe.setLength( rs.getInt("LENGTH"));
				cProbe.setTm( rs.getFloat("TM"));
				cProbe.setGcPercent( rs.getFloat("GCPERCENT"));
				
				float hairpin = rs.getFloat("HAIRPIN");
				cProbe.setHairpin1( hairpin);
				cProbe.setHairpin2( hairpin);
				
				float dimer = rs.getFloat("SELFDIMER");
				cProbe.setSelfDimer1( dimer);
				cProbe.setSelfDimer2(dimer);
				
				cProbe.setRunLength( rs.getInt("RUNLENGTH"));
				cProbe.setSelectedPrimer( rs.getInt("SELECTEDPRIMER"));
				cProbe.setPrimerIndexes( (TreeSet) rs.getObject("PRIMERINDEXES"));
				cProbe.setSeqNo( rs.getInt("SEQNO"));
				cProbe.setFeatureNo( rs.getInt("FEATURENO"));
				cProbe.setGroupType( rs.getInt("PROBETYPE"));
				
				cProbe.setMsetNo( rs.getInt("MSETNO"));
				cProbe.setSetNo( rs.getInt("SETNO"));
				cProbe.setStatus(rs.getString("STATUS"));
				
				probeList.add( cProbe);
			}
		} catch ( SQLException e1) {
			e1.printStackTrace();	
		}
		return probeList;
	}

	/**
	 * Reads GET_ALL_PROBES_QRY without a #PB_CHECKED# tag. Unlike getProbes, it sets neither the
	 * probe number nor the status of the returned probes.
	 */
	public List getAllProbes( int msetNo, int setNo, int seqNo) {
		List probeList = new ArrayList();
		
		try {
			String sql = DataBaseHolder.getQueryStore().getQuery(tableName, "GET_ALL_PROBES_QRY");
			
			HashMap tagMap = new HashMap();
			tagMap.put("#MSETNO#", msetNo+"");
			tagMap.put("#SETNO#", setNo+"");
			tagMap.put("#SEQNO#", seqNo+"");
			sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
			ResultSet rs = DataBaseHolder.getDatabase().executeQuery(sql);
			while ( rs.next()) {
				CaptureProbe cProbe = new CaptureProbe();
				
				cProbe.setSenseType( rs.getInt("SENSETYPE"));
				cProbe.setOligoType( rs.getInt("OLIGOTYPE"));
				
				cProbe.setRating( rs.getFloat("RATING"));
				cProbe.setBases( rs.getString("PROBEBASES"));
				cProbe.setStartPos( rs.getInt("STARTPOS"));
				cProbe.setLength( rs.getInt("LENGTH"));
				cProbe.setTm( rs.getFloat("TM"));
				cProbe.setGcPercent( rs.getFloat("GCPERCENT"));
				
				float hairpin = rs.getFloat("HAIRPIN");
				cProbe.setHairpin1( hairpin);
				cProbe.setHairpin2( hairpin);
				
				float dimer = rs.getFloat("SELFDIMER");
				cProbe.setSelfDimer1( dimer);
				cProbe.setSelfDimer2(dimer);
				
				cProbe.setRunLength( rs.getInt("RUNLENGTH"));
				cProbe.setSelectedPrimer( rs.getInt("SELECTEDPRIMER"));
				cProbe.setPrimerIndexes( (TreeSet) rs.getObject("PRIMERINDEXES"));
				cProbe.setSeqNo( rs.getInt("SEQNO"));

				cProbe.setMsetNo( rs.getInt("MSETNO"));
				cProbe.setSetNo( rs.getInt("SETNO"));
				probeList.add( cProbe);
			}
		} catch ( SQLException e1) {
			e1.printStackTrace();	
		}
		return probeList;
	}

	/*
	* Exports checked capture probe properties.
	* columnList: the declaration which columns will export
	* seqList: the declaration which rows will export
	*/
	
	public ResultSet exportCaptureProbeProps( List columnList, List seqList) {
		try {
			// List.toString gives "[A, B]"; swapping the brackets for spaces yields " A, B ",
			// which drops straight into the SELECT list.
			String divColumns = columnList.toString().replace('[',' ').replace(']',' ');
			// The sequence list becomes an SQL IN list: [3, 7] turns into (3, 7), and an empty
			// list gives ().
			String divSeqs = seqList.toString().replace('[','(').replace(']',')');
			// msetno is fixed at -1 and concatenated into the WHERE clause, so only rows stored
			// under mset -1 are exported.
			int msetno= -1 ;
			
			// The five-table join ties each checked probe to its selected primer pair, to that
			// pair's amplicon result with search type 2, and to the feature row, all matched on
			// the same sequence, feature and mset.
			String sql = "SELECT SEQNO,#COLUMNSSET#  FROM NSEQUENCE, "
			+ "CAPTUREPROBEPROPERTIES, AMPPRIMERPROPERTIES, FEATUREINFO, AMPLICONRESULT WHERE "
			+ "CAPTUREPROBEPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND AMPPRIMERPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND "
			+ "FEATUREINFO.SEQNO = NSEQUENCE.SEQNO AND AMPLICONRESULT.SEQNO = NSEQUENCE.SEQNO AND AMPPRIMERPROPERTIES.PRIMERPAIRNO=CAPTUREPROBEPROPERTIES.SELECTEDPRIMER "
			+ "AND AMPLICONRESULT.PPAIRNO=CAPTUREPROBEPROPERTIES.SELECTEDPRIMER AND AMPLICONRESULT.PPAIRNO=AMPPRIMERPROPERTIES.PRIMERPAIRNO AND CAPTUREPROBEPROPERTIES.FEATURENO=AMPPRIMERPROPERTIES.FEATURENO AND "
			+ "AMPPRIMERPROPERTIES.FEATURENO=FEATUREINFO.FEATURENO AND CAPTUREPROBEPROPERTIES.FEATURENO=FEATUREINFO.FEATURENO AND AMPLICONRESULT.FEATURENO=FEATUREINFO.FEATURENO AND "
			+ "AMPLICONRESULT.FEATURENO=AMPPRIMERPROPERTIES.FEATURENO AND AMPLICONRESULT.FEATURENO=CAPTUREPROBEPROPERTIES.FEATURENO AND CAPTUREPROBEPROPERTIES.Checked =#PB_CHECKED#  AND "
			+ "AMPPRIMERPROPERTIES.MSETNO=CAPTUREPROBEPROPERTIES.MSETNO AND AMPLICONRESULT.MSETNO=CAPTUREPROBEPROPERTIES.MSETNO "
			+ "AND CAPTUREPROBEPROPERTIES.MSETNO="+msetno+" AND NSEQUENCE.SEQNO IN "
			+ divSeqs + " AND AMPLICONRESULT.SEARCHTYPE ="
			+ 2 + " " ;
			
			
			// replaceTags is applied to this inline SQL too, filling #COLUMNSSET# and
			// #PB_CHECKED#; the sequence list has already been concatenated in directly.
			HashMap tagMap = new HashMap();
			tagMap.put("#COLUMNSSET#", divColumns+"");
			tagMap.put("#PB_CHECKED#", "1");
			sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
			return DataBaseHolder.getDatabase().executeQuery(sql);
		} catch(Exception e) {
			e.printStackTrace();	
		}		
						
		return null;	
	}
	
	/**
	 * Chooses between two joins by featureNo. A real feature number adds FEATUREINFO and pins
	 * every table to that feature; -1 leaves FEATUREINFO out and matches rows stored with feature
	 * -1. Both restrict to mset -1, checked probes and amplicon search type 2.
	 */
	public ResultSet queryCaptureProbes( ArrayList columnList, int seqNo, int featureNo, boolean mutantBased) {
		try {
			String divColumns = columnList.toString().replace('[',' ').replace(']',' ');
			int msetno = -1;
			ResultSet rs;
			String sql = "";
			
			// The feature branch writes the mset as the literal -1 in its text, while the -1
			// branch concatenates the local msetno, which holds the same value.
			if( featureNo != -1) {
				
				sql  = "SELECT SEQNO,#COLUMNSSET# FROM NSEQUENCE, CAPTUREPROBEPROPERTIES, AMPPRIMERPROPERTIES, FEATUREINFO, AMPLICONRESULT "
					+ "WHERE CAPTUREPROBEPROPERTIES.SEQNO=NSEQUENCE.SEQNO" + " AND AMPPRIMERPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND FEATUREINFO.SEQNO = NSEQUENCE.SEQNO "
                + "AND AMPLICONRESULT.SEQNO = NSEQUENCE.SEQNO AND AMPPRIMERPROPERTIES.PRIMERPAIRNO=CAPTUREPROBEPROPERTIES.SELECTEDPRIMER AND AMPLICONRESULT.PPAIRNO=CAPTUREPROBEPROPERTIES.SELECTEDPRIMER AND AMPLICONRESULT.PPAIRNO=AMPPRIMERPROPERTIES.PRIMERPAIRNO"

				+ " AND CAPTUREPROBEPROPERTIES.FEATURENO = " + featureNo 
				+ " AND" 
				+ " AMPPRIMERPROPERTIES.FEATURENO= " + featureNo 
				+ " AND" 
				+ " AMPLICONRESULT.FEATURENO= " + featureNo 
				+ " AND"
				+ " FEATUREINFO.FEATURENO = " + featureNo 
				+ " AND" 
				+ " CAPTUREPROBEPROPERTIES.Checked =#PB_CHECKED#" 
				+ " AND AMPPRIMERPROPERTIES.MSETNO=CAPTUREPROBEPROPERTIES.MSETNO AND AMPLICONRESULT.MSETNO=CAPTUREPROBEPROPERTIES.MSETNO "
				+ "AND CAPTUREPROBEPROPERTIES.MSETNO=-1 AND CAPTUREPROBEPROPERTIES.SEQNO = "+ seqNo
				+ " AND AMPLICONRESULT.SEARCHTYPE =" + 2;

				
				HashMap tagMap = new HashMap();
				tagMap.put("#COLUMNSSET#", divColumns+"");
				tagMap.put("#PB_CHECKED#", "1");
				sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
				rs = DataBaseHolder.getDatabase().executeQuery(sql);	
			}
			else {
				// The column list is cloned so the blanking below leaves the caller's list
				// unchanged for later calls.
				ArrayList columns = (ArrayList) columnList.clone();
				// In mutant mode the two FEATUREINFO columns are replaced by the literal ' '. This
				// keeps the column count and positions, while the query no longer names a table
				// that this join leaves out of FROM.
				if(mutantBased){
					
					// indexOf returns -1 when a column is absent, and set(-1, ...) then throws
					// IndexOutOfBoundsException. The outer catch prints it and the method returns
					// null, so in mutant mode the caller's list must contain both entries.
					int bases = columns.indexOf("FEATUREINFO.BASES MUTANTBASE");
					int startpos = columns.indexOf("FEATUREINFO.STARTPOS");
					columns.set(bases , "\' \'");
					columns.set(startpos, "\' \'");
					divColumns = columns.toString().replace('[',' ').replace(']',' ');
				}
				
				
				sql = "SELECT SEQNO,#COLUMNSSET#  FROM NSEQUENCE, CAPTUREPROBEPROPERTIES, AMPPRIMERPROPERTIES, AMPLICONRESULT WHERE "
					+ " CAPTUREPROBEPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND AMPPRIMERPROPERTIES.SEQNO=CAPTUREPROBEPROPERTIES.SEQNO AND AMPPRIMERPROPERTIES.SEQNO=NSEQUENCE.SEQNO "
					+ "AND AMPLICONRESULT.SEQNO=CAPTUREPROBEPROPERTIES.SEQNO AND NSEQUENCE.SEQNO=AMPLICONRESULT.SEQNO AND AMPLICONRESULT.SEQNO = AMPPRIMERPROPERTIES.SEQNO AND "
					+ "CAPTUREPROBEPROPERTIES.Checked =#PB_CHECKED# AND CAPTUREPROBEPROPERTIES.SEQNO = "+ seqNo
					+ " AND AMPPRIMERPROPERTIES.MSETNO=" + msetno + " AND CAPTUREPROBEPROPERTIES.MSETNO=" + msetno + " AND AMPLICONRESULT.MSETNO=" +msetno + " "
					+ "AND AMPPRIMERPROPERTIES.FEATURENO = -1 AND CAPTUREPROBEPROPERTIES.FEATURENO = -1 AND AMPLICONRESULT.FEATURENO = -1 AND "
					+ "CAPTUREPROBEPROPERTIES.SELECTEDPRIMER = AMPPRIMERPROPERTIES.PRIMERPAIRNO AND AMPLICONRESULT.PPAIRNO=AMPPRIMERPROPERTIES.PRIMERPAIRNO "
					+ "AND AMPLICONRESULT.SEARCHTYPE =" + 2 ;
				
				HashMap tagMap = new HashMap();
				tagMap.put("#COLUMNSSET#", divColumns+"");
				tagMap.put("#PB_CHECKED#", "1");
				sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
				rs = DataBaseHolder.getDatabase().executeQuery(sql);	
			}
			return rs;
		} catch(Exception e) {
			e.printStackTrace();	
		}		
						
		return null;	
	}
	
	/**
	 * Same two-branch query as queryCaptureProbes with one extra step first: unless parentBased is
	 * true, the FLEXTAGRESULTS tag id and tag sequence columns are replaced by ' ' literals.
	 */
	public ResultSet queryFlexTagProbes( ArrayList columnList, int seqNo, int featureNo, boolean mutantBased, boolean parentBased) {
		try {
			
			// Cloned before blanking so the caller's list keeps its entries. The second clone in
			// the -1 branch starts from this copy, so the tag blanking and the mutant blanking can
			// both apply.
			ArrayList divcolumnslist = (ArrayList) columnList.clone();
			if(!parentBased){
				
				// As with the mutant columns, a missing tag column makes set(-1, ...) throw; the
				// exception is caught and null is returned.
				int tagid = divcolumnslist.indexOf("FLEXTAGRESULTS.TAGID");
				int tagseq = divcolumnslist.indexOf("FLEXTAGRESULTS.TAGSEQ");
				divcolumnslist.set(tagid , "\' \'");
				divcolumnslist.set(tagseq, "\' \'");
				
			}
			
			String divColumns = divcolumnslist.toString().replace('[',' ').replace(']',' ');
			int msetno = -1;
			ResultSet rs;
			String str = "";
			
			if( featureNo != -1){
				
				str  = "SELECT SEQNO,#COLUMNSSET# FROM NSEQUENCE, CAPTUREPROBEPROPERTIES, AMPPRIMERPROPERTIES, FEATUREINFO, AMPLICONRESULT " + 
				"WHERE CAPTUREPROBEPROPERTIES.SEQNO=NSEQUENCE.SEQNO" + " AND " + 
				"AMPPRIMERPROPERTIES.SEQNO=NSEQUENCE.SEQNO" + 
				" AND FEATUREINFO.SEQNO = NSEQUENCE.SEQNO" + " AND AMPLICONRESULT.SEQNO = NSEQUENCE.SEQNO" +
				" AND AMPPRIMERPROPERTIES.PRIMERPAIRNO=CAPTUREPROBEPROPERTIES.SELECTEDPRIMER" +
				" AND AMPLICONRESULT.PPAIRNO=CAPTUREPROBEPROPERTIES.SELECTEDPRIMER" +
				" AND AMPLICONRESULT.PPAIRNO=AMPPRIMERPROPERTIES.PRIMERPAIRNO" +
				" AND CAPTUREPROBEPROPERTIES.FEATURENO = " + featureNo + " AND" + " AMPPRIMERPROPERTIES.FEATURENO= " + featureNo + " AND" + " AMPLICONRESULT.FEATURENO= " + featureNo + " AND" + " FEATUREINFO.FEATURENO = " + featureNo + " AND" +
				" CAPTUREPROBEPROPERTIES.Checked =#PB_CHECKED#" + " AND AMPPRIMERPROPERTIES.MSETNO=CAPTUREPROBEPROPERTIES.MSETNO AND AMPLICONRESULT.MSETNO=CAPTUREPROBEPROPERTIES.MSETNO AND CAPTUREPROBEPROPERTIES.MSETNO=-1" + " AND CAPTUREPROBEPROPERTIES.SEQNO = "+ seqNo + 
				" AND AMPLICONRESULT.SEARCHTYPE =" + 2;
				
				HashMap tagMap = new HashMap();
				tagMap.put("#COLUMNSSET#", divColumns+"");
				tagMap.put("#PB_CHECKED#", "1");
				str = DataBaseHolder.getQueryStore().replaceTags(str,tagMap);
				rs = DataBaseHolder.getDatabase().executeQuery(str);	
			}
			else{
			
				ArrayList columns = (ArrayList) divcolumnslist.clone();
				if(mutantBased){
					int bases = columns.indexOf("FEATUREINFO.BASES MUTANTBASE");
					int startpos = columns.indexOf("FEATUREINFO.STARTPOS");
					columns.set(bases , "\' \'");
					columns.set(startpos, "\' \'");
					divColumns = columns.toString().replace('[',' ').replace(']',' ');
				}
				str = "SELECT SEQNO,#COLUMNSSET#  FROM NSEQUENCE, CAPTUREPROBEPROPERTIES, AMPPRIMERPROPERTIES, AMPLICONRESULT WHERE " +
					" CAPTUREPROBEPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND AMPPRIMERPROPERTIES.SEQNO=CAPTUREPROBEPROPERTIES.SEQNO AND AMPPRIMERPROPERTIES.SEQNO=NSEQUENCE.SEQNO " +
					"AND AMPLICONRESULT.SEQNO=CAPTUREPROBEPROPERTIES.SEQNO AND NSEQUENCE.SEQNO=AMPLICONRESULT.SEQNO AND AMPLICONRESULT.SEQNO = AMPPRIMERPROPERTIES.SEQNO AND " +
					"CAPTUREPROBEPROPERTIES.Checked =#PB_CHECKED# AND CAPTUREPROBEPROPERTIES.SEQNO = "+ seqNo +
					" AND AMPPRIMERPROPERTIES.MSETNO=" + msetno + " AND CAPTUREPROBEPROPERTIES.MSETNO=" + msetno +
					" AND AMPLICONRESULT.MSETNO=" + msetno + " AND AMPPRIMERPROPERTIES.FEATURENO = -1 AND CAPTUREPROBEPROPERTIES.FEATURENO = -1 AND " +
					"AMPLICONRESULT.FEATURENO = -1 AND CAPTUREPROBEPROPERTIES.SELECTEDPRIMER = AMPPRIMERPROPERTIES.PRIMERPAIRNO " +
					"AND AMPLICONRESULT.PPAIRNO=AMPPRIMERPROPERTIES.PRIMERPAIRNO AND AMPLICONRESULT.SEARCHTYPE =" + 2 ;
				
				HashMap tagMap = new HashMap();
				tagMap.put("#COLUMNSSET#", divColumns+"");
				tagMap.put("#PB_CHECKED#", "1");
				str = DataBaseHolder.getQueryStore().replaceTags(str,tagMap);
				rs = DataBaseHolder.getDatabase().executeQuery(str);	
			}
			
			return rs;
		} catch(Exception e) {
			e.printStackTrace();	
		}		
		return null;	
	}
	
	
	
	/**
	 * Exports several sequences at once. Every table is matched on the sequence and on one shared
	 * feature number rather than a fixed one, with mset -1 and search type 2. This query has no
	 * #PB_CHECKED# tag, so unchecked probes are included.
	 */
	public ResultSet queryCaptureProbesBySeqs(List columnList, List seqList) {
		try {
			String divColumns = columnList.toString().replace('[',' ').replace(']',' ');
			// The IN list is built the same way as in exportCaptureProbeProps: [3, 7] becomes (3,
			// 7).
			String divSeqs = seqList.toString().replace('[','(').replace(']',')');
			ResultSet rs;
			String sql = "";
			int msetno = -1 ;
			sql  = "SELECT SEQNO,#COLUMNSSET#  FROM NSEQUENCE, FEATUREINFO, CAPTUREPROBEPROPERTIES, AMPPRIMERPROPERTIES, AMPLICONRESULT WHERE " +
				" CAPTUREPROBEPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND AMPPRIMERPROPERTIES.SEQNO=CAPTUREPROBEPROPERTIES.SEQNO AND AMPLICONRESULT.SEQNO=CAPTUREPROBEPROPERTIES.SEQNO " + 
				" AND AMPPRIMERPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND AMPLICONRESULT.SEQNO=CAPTUREPROBEPROPERTIES.SEQNO AND NSEQUENCE.SEQNO=AMPLICONRESULT.SEQNO AND SEQNO IN " + 
				divSeqs + " AND AMPPRIMERPROPERTIES.MSETNO=" + msetno + " AND CAPTUREPROBEPROPERTIES.MSETNO=" + msetno + " AND AMPLICONRESULT.MSETNO=" +msetno + " " + 
				"AND CAPTUREPROBEPROPERTIES.SELECTEDPRIMER = AMPPRIMERPROPERTIES.PRIMERPAIRNO AND AMPLICONRESULT.PPAIRNO=CAPTUREPROBEPROPERTIES.SELECTEDPRIMER" + 
				" AND AMPLICONRESULT.SEARCHTYPE =" + 2 + " AND CAPTUREPROBEPROPERTIES.FEATURENO = AMPPRIMERPROPERTIES.FEATURENO AND " +
				"CAPTUREPROBEPROPERTIES.FEATURENO = AMPLICONRESULT.FEATURENO AND CAPTUREPROBEPROPERTIES.FEATURENO = FEATUREINFO.FEATURENO AND " + 
				"AMPPRIMERPROPERTIES.FEATURENO = FEATUREINFO.FEATURENO AND AMPLICONRESULT.FEATURENO = FEATUREINFO.FEATURENO ";
			
			
			HashMap tagMap = new HashMap();
			tagMap.put("#COLUMNSSET#", divColumns+"");
			sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
			rs = DataBaseHolder.getDatabase().executeQuery(sql);	
			return rs;
		} catch(Exception e) {
			e.printStackTrace();	
		}		
						
		return null;	
	}
	
	/**
	 * Same branching as queryCaptureProbes, but neither branch contains #PB_CHECKED#, so unchecked
	 * probes are returned too. The feature branch also ties FEATUREINFO to the probe's sequence
	 * explicitly.
	 */
	public ResultSet queryCaptureProbesWithFeature( ArrayList columnList, int seqNo, int featureNo, boolean mutantBased) {
		try {
			String divColumns = columnList.toString().replace('[',' ').replace(']',' ');
			int msetno = -1;
			ResultSet rs;
			String sql = "";
			
			if( featureNo != -1) {
				
				sql  = "SELECT SEQNO, #COLUMNSSET# FROM NSEQUENCE, CAPTUREPROBEPROPERTIES, AMPPRIMERPROPERTIES, AMPLICONRESULT, FEATUREINFO " + 
					"WHERE  CAPTUREPROBEPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND AMPPRIMERPROPERTIES.SEQNO=CAPTUREPROBEPROPERTIES.SEQNO AND AMPLICONRESULT.SEQNO=CAPTUREPROBEPROPERTIES.SEQNO  " +
					"AND AMPPRIMERPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND AMPLICONRESULT.SEQNO=CAPTUREPROBEPROPERTIES.SEQNO AND NSEQUENCE.SEQNO=AMPLICONRESULT.SEQNO AND SEQNO = " +
					seqNo + " AND AMPPRIMERPROPERTIES.MSETNO=-1 AND CAPTUREPROBEPROPERTIES.MSETNO=-1 AND AMPLICONRESULT.MSETNO=-1 " +
					"AND CAPTUREPROBEPROPERTIES.SELECTEDPRIMER = AMPPRIMERPROPERTIES.PRIMERPAIRNO AND AMPLICONRESULT.PPAIRNO=CAPTUREPROBEPROPERTIES.SELECTEDPRIMER" + 
					" AND AMPLICONRESULT.SEARCHTYPE =" + 2 + " AND" +
					" FEATUREINFO.SEQNO = CAPTUREPROBEPROPERTIES.SEQNO AND" +
					" CAPTUREPROBEPROPERTIES.FEATURENO = " + featureNo + " AND" +
					" AMPPRIMERPROPERTIES.FEATURENO = " + featureNo + " AND" +
					" AMPLICONRESULT.FEATURENO = " + featureNo + " AND" +
					" FEATUREINFO.FEATURENO = " + featureNo ;
					
				
				
				HashMap tagMap = new HashMap();
				tagMap.put("#COLUMNSSET#", divColumns+"");
				sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
				rs = DataBaseHolder.getDatabase().executeQuery(sql);	
			}
			else {
				// Cloned for the same reason as in queryCaptureProbes: the mutant blanking must
				// not alter the caller's list.
				ArrayList columns = (ArrayList) columnList.clone();
				if(mutantBased){
					
					int bases = columns.indexOf("FEATUREINFO.BASES MUTANTBASE");
					int startpos = columns.indexOf("FEATUREINFO.STARTPOS");
					columns.set(bases , "\' \'");
					columns.set(startpos, "\' \'");
					divColumns = columns.toString().replace('[',' ').replace(']',' ');
				}
				
				sql = "SELECT SEQNO,#COLUMNSSET#  FROM NSEQUENCE, CAPTUREPROBEPROPERTIES, AMPPRIMERPROPERTIES, AMPLICONRESULT WHERE " + 
					" CAPTUREPROBEPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND AMPPRIMERPROPERTIES.SEQNO=CAPTUREPROBEPROPERTIES.SEQNO AND AMPLICONRESULT.SEQNO=CAPTUREPROBEPROPERTIES.SEQNO  " +
					"AND AMPPRIMERPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND AMPLICONRESULT.SEQNO=CAPTUREPROBEPROPERTIES.SEQNO AND NSEQUENCE.SEQNO=AMPLICONRESULT.SEQNO AND SEQNO = " +
					seqNo + " AND AMPPRIMERPROPERTIES.MSETNO=" + msetno + " AND CAPTUREPROBEPROPERTIES.MSETNO=" + msetno + " AND AMPLICONRESULT.MSETNO=" +msetno + " " +
					"AND AMPPRIMERPROPERTIES.FEATURENO = -1 AND CAPTUREPROBEPROPERTIES.FEATURENO=-1 AND AMPLICONRESULT.FEATURENO=-1 " +
					"AND CAPTUREPROBEPROPERTIES.SELECTEDPRIMER = AMPPRIMERPROPERTIES.PRIMERPAIRNO " +
					"AND AMPLICONRESULT.PPAIRNO=CAPTUREPROBEPROPERTIES.SELECTEDPRIMER" +
					" AND AMPLICONRESULT.SEARCHTYPE =" + 2;

				
				
				HashMap tagMap = new HashMap();
				tagMap.put("#COLUMNSSET#", divColumns+"");
				sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
				rs = DataBaseHolder.getDatabase().executeQuery(sql);
			}
			
			return rs;
		} catch(Exception e) {
			e.printStackTrace();	
		}	
									
		return null;	
	}
	
	/**
	 * Runs the stored EXPORT_CAPTURE_PROBE_PROPS_FEATURE_WITHOUT_PRIMER_QRY, filled with the
	 * column list, the checked flag 1, an IN list of sequences and mset -1.
	 */
	public ResultSet exportCaptureProbeRows( List columnList, List seqList) {
		 try {
		 	String divColumns = columnList.toString().replace('[',' ').replace(']',' ');
		 	String divSeqs = seqList.toString().replace('[','(').replace(']',')');
		 	String sql = "";
		 	
		 	sql = DataBaseHolder.getQueryStore().getQuery(tableName, "EXPORT_CAPTURE_PROBE_PROPS_FEATURE_WITHOUT_PRIMER_QRY");
		 	HashMap tagMap = new HashMap();
	 		tagMap.put("#COLUMNSSET#", divColumns+"");
	 		tagMap.put("#PB_CHECKED#", "1");
	 		tagMap.put("#SEQNOSET#", divSeqs+"");
	 		tagMap.put("#MSETNO#", "-1");
	 		sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
	 		ResultSet rs = DataBaseHolder.getDatabase().executeQuery(sql);
	 		return rs;
		 } catch(Exception e) {
		 	e.printStackTrace();	
		 }		
							
		 return null;	
	}
	
	/**
	 * For a real feature, runs an inline three-table query over FEATUREINFO, NSEQUENCE and
	 * CAPTUREPROBEPROPERTIES with no primer or amplicon tables. For -1, it runs the stored
	 * non-feature template after the optional mutant blanking. #MSETNO# is filled with -1 in both
	 * branches.
	 */
	public ResultSet exportCaptureProbeRowsBySeq( ArrayList columnList, int seqno, int featureno, boolean mutant) {
		 try {
		 	String divColumns = columnList.toString().replace('[',' ').replace(']',' ');
		 	String list=" ";
		 	String sql = "";
		 	if( featureno != -1) {
		 		
		 		// Every table is pinned to seqno by a literal, and both the probe and FEATUREINFO
		 		// rows to featureno, so at most one sequence and one feature appear in the result.
		 		sql = "SELECT SEQNO,#COLUMNSSET#  FROM FEATUREINFO, NSEQUENCE , CAPTUREPROBEPROPERTIES  WHERE " +
		 			" CAPTUREPROBEPROPERTIES.SEQNO= "+seqno +" AND NSEQUENCE.SEQNO= "+ seqno +" AND FEATUREINFO.SEQNO = "+ seqno +" AND " +
		 			" CAPTUREPROBEPROPERTIES.FEATURENO= "+ featureno +" AND FEATUREINFO.FEATURENO = "+ featureno +" AND" +
		 			" CAPTUREPROBEPROPERTIES.Checked =#PB_CHECKED# AND SEQNO = " + seqno + " AND MSETNO=#MSETNO#";
		 		
		 		HashMap tagMap = new HashMap();
		 		tagMap.put("#COLUMNSSET#", divColumns+"");
		 		tagMap.put("#PB_CHECKED#", "1");
		 		tagMap.put("#MSETNO#", "-1");
		 		sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
		 		ResultSet rs = DataBaseHolder.getDatabase().executeQuery(sql);
		 		return rs;
		 	}
		 	else {

		 		// The clone keeps the mutant blanking out of the caller's list; a missing column
		 		// makes set(-1, ...) throw, and the method returns null.
		 		ArrayList divcolumnList = (ArrayList) columnList.clone();
		 		if( mutant  ) {
		 	 		
		 	 		int bases = divcolumnList.indexOf("FEATUREINFO.BASES MUTANTBASE");
		 	 		int startpos = divcolumnList.indexOf("FEATUREINFO.STARTPOS");
		 	 		divcolumnList.set(bases , "\' \'");
		 	 		divcolumnList.set(startpos, "\' \'");
		 	 		divColumns = divcolumnList.toString().replace('[',' ').replace(']',' ');
		 		}
                sql = DataBaseHolder.getQueryStore().getQuery(tableName, "EXPORT_CAPTURE_PROBE_PROPS_WITHOUT_PRIMER_QRY");
                                HashMap tagMap = new HashMap();
                                tagMap.put("#COLUMNSSET#", divColumns+"");
                                tagMap.put("#PB_CHECKED#", "1");
                                tagMap.put("#SEQNO#", seqno+"");
                                tagMap.put("#MSETNO#", "-1");
                                sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
                                ResultSet rs = DataBaseHolder.getDatabase().executeQuery(sql);
                                return rs;
	 			}
		 } catch(Exception e) {
		 	e.printStackTrace();	
		 }		
							
		 return null;	
	}
	
	/**
	 * Combines the flex-tag blanking of queryFlexTagProbes with the two branches of
	 * exportCaptureProbeRowsBySeq. Both blankings work on copies, so columnList itself is never
	 * changed.
	 */
	public ResultSet exportFlexTagProbeRows( ArrayList columnList, int seqno, int featureno, boolean isMutantBased, boolean isParentBased) {
		 try {
		 	ArrayList divcolumnlist = (ArrayList) columnList.clone();
		 	if(!isParentBased){
				
		 		int tagid = divcolumnlist.indexOf("FLEXTAGRESULTS.TAGID");
		 		int tagseq = divcolumnlist.indexOf("FLEXTAGRESULTS.TAGSEQ");
		 		divcolumnlist.set(tagid , "\' \'");
		 		divcolumnlist.set(tagseq, "\' \'");

		 	}
		 	String divColumns = divcolumnlist.toString().replace('[',' ').replace(']',' ');
		 	String list=" ";
		 	String sql = "";
		 	if( featureno != -1) {
		 		sql = "SELECT SEQNO,#COLUMNSSET#  FROM FEATUREINFO, NSEQUENCE , CAPTUREPROBEPROPERTIES  WHERE " +
		 			" CAPTUREPROBEPROPERTIES.SEQNO= "+seqno +" AND NSEQUENCE.SEQNO= "+ seqno +" AND FEATUREINFO.SEQNO = "+ seqno +" AND " +
		 			" CAPTUREPROBEPROPERTIES.FEATURENO= "+ featureno +" AND FEATUREINFO.FEATURENO = "+ featureno +" AND" +
		 			" CAPTUREPROBEPROPERTIES.Checked =#PB_CHECKED# AND SEQNO = " + seqno + " AND MSETNO=#MSETNO#";
		 		
		 		
		 		HashMap tagMap = new HashMap();
		 		tagMap.put("#COLUMNSSET#", divColumns+"");
		 		tagMap.put("#PB_CHECKED#", "1");
		 		tagMap.put("#MSETNO#", "-1");
		 		sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
		 		ResultSet rs = DataBaseHolder.getDatabase().executeQuery(sql);
		 		return rs;
		 	}
		 	else {

		 		ArrayList divcolumnList = (ArrayList) divcolumnlist.clone();
		 		if( isMutantBased  ) {
		 	 		
		 	 		int bases = divcolumnList.indexOf("FEATUREINFO.BASES MUTANTBASE");
		 	 		int startpos = divcolumnList.indexOf("FEATUREINFO.STARTPOS");
		 	 		divcolumnList.set(bases , "\' \'");
		 	 		divcolumnList.set(startpos, "\' \'");
		 	 		divColumns = divcolumnList.toString().replace('[',' ').replace(']',' ');
		 	 	}
		 		
		 		// The -1 branch reuses the capture-probe template, with the flex-tag and mutant
		 		// columns already blanked as the flags require.
		 		sql = DataBaseHolder.getQueryStore().getQuery(tableName, "EXPORT_CAPTURE_PROBE_PROPS_WITHOUT_PRIMER_QRY");
		 		
		 		HashMap tagMap = new HashMap();
		 		tagMap.put("#COLUMNSSET#", divColumns+"");
		 		tagMap.put("#PB_CHECKED#", "1");
		 		tagMap.put("#SEQNO#", seqno+"");
		 		tagMap.put("#MSETNO#", "-1");
		 		sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
		 		ResultSet rs = DataBaseHolder.getDatabase().executeQuery(sql);	
		 		return rs;
	 			}
		 	
		 } catch(Exception e) {
		 	e.printStackTrace();	
		 }		
							
		 return null;	
	}

	/**
	 * Like exportCaptureProbeRows, but it uses the EXPORT_ALL template and supplies no
	 * #PB_CHECKED# tag; which probes are included depends only on that template.
	 */
	public ResultSet exportAllCaptureProbeProps( List columnList, List seqList) {
		try {
			String divColumns = columnList.toString().replace('[',' ').replace(']',' ');
			String divSeqs = seqList.toString().replace('[','(').replace(']',')');
			int msetno = -1;
			String sql = "";
			
			sql = DataBaseHolder.getQueryStore().getQuery(tableName, "EXPORT_ALL_CAPTURE_PROBE_PROPS_FEATURE_WITHOUT_PRIMER_QRY");
			HashMap tagMap = new HashMap();
			tagMap.put("#COLUMNSSET#", divColumns+"");
			tagMap.put("#SEQNOSET#", divSeqs+"");
			tagMap.put("#MSETNO#", msetno+"");
			sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
			ResultSet rs = DataBaseHolder.getDatabase().executeQuery(sql);
			return rs;
		} catch(Exception e) {
			e.printStackTrace();	
		}		
						
		return null;	
	}
	
	/**
	 * isProbe selects the feature template, otherwise the non-feature one. Both receive the same
	 * three tags, with mset -1.
	 */
	public ResultSet exportAllProbeProps( List columnList, List seqList, boolean isProbe) {
		try {
			String divColumns = columnList.toString().replace('[',' ').replace(']',' ');
			String divSeqs = seqList.toString().replace('[','(').replace(']',')');
			int msetno = -1;
			String sql = "";
			if(isProbe){
				sql = DataBaseHolder.getQueryStore().getQuery(tableName, "EXPORT_ALL_CAPTURE_PROBE_PROPS_FEATURE_WITHOUT_PRIMER_QRY");
				
			}else{
				sql = DataBaseHolder.getQueryStore().getQuery(tableName, "EXPORT_ALL_CAPTURE_PROBE_PROPS_WITHOUT_PRIMER_QRY");
			}
			
			HashMap tagMap = new HashMap();
			tagMap.put("#COLUMNSSET#", divColumns+"");
			tagMap.put("#SEQNOSET#", divSeqs+"");
			tagMap.put("#MSETNO#", msetno+"");
			sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
			ResultSet rs = DataBaseHolder.getDatabase().executeQuery(sql);
			return rs;
		} catch(Exception e) {
			e.printStackTrace();	
		}		
						
		return null;	
	}
	
	/**
	 * The feature branch orders by sequence, feature start position and PROBENO. The -1 branch
	 * uses the stored query with #SEQNO# and the optional mutant blanking.
	 */
	public ResultSet exportAllCaptureProbes(ArrayList columnList, int seqno, int featureno, boolean mutant) {
		try {
						
			String divColumns = columnList.toString().replace('[',' ').replace(']',' ');
			String list="";
			String sql = "";
			if( featureno != -1) {
				// The feature branch has no checked filter, so every stored probe of this sequence
				// and feature under mset -1 is exported. Because the insert methods number probes
				// by list position, ordering by PROBENO last restores the insertion order within a
				// feature.
				sql =  "SELECT SEQNO,#COLUMNSSET#  FROM FEATUREINFO, NSEQUENCE , CAPTUREPROBEPROPERTIES WHERE CAPTUREPROBEPROPERTIES.SEQNO=NSEQUENCE.SEQNO " +
				"AND FEATUREINFO.SEQNO = NSEQUENCE.SEQNO " + 
				"AND CAPTUREPROBEPROPERTIES.FEATURENO= "+ featureno + " AND FEATUREINFO.FEATURENO = "+ featureno + " " +
				"AND SEQNO = #SEQNO# AND MSETNO=#MSETNO# ORDER BY NSEQUENCE.SEQNO, FEATUREINFO.STARTPOS, PROBENO";
				
				HashMap tagMap = new HashMap();
				tagMap.put("#COLUMNSSET#", divColumns+"");
				tagMap.put("#SEQNO#", seqno+"");
				tagMap.put("#MSETNO#", "-1");
				sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
				ResultSet rs = DataBaseHolder.getDatabase().executeQuery(sql);
			
				return rs;
			}
			else {
				// Same clone-and-blank step as the other -1 branches; a missing column ends in a
				// caught exception and a null return.
				ArrayList divcolumnList = (ArrayList) columnList.clone();
				if( mutant  ) {
			 		
			 		int bases = divcolumnList.indexOf("FEATUREINFO.BASES MUTANTBASE");
			 		int startpos = divcolumnList.indexOf("FEATUREINFO.STARTPOS");
			 		divcolumnList.set(bases , "\' \'");
			 		divcolumnList.set(startpos, "\' \'");
			 		divColumns = divcolumnList.toString().replace('[',' ').replace(']',' ');
				}
				
				sql = DataBaseHolder.getQueryStore().getQuery(tableName, "EXPORT_ALL_CAPTURE_PROBE_PROPS_WITHOUT_PRIMER_QRY");
				HashMap tagMap = new HashMap();
				tagMap.put("#COLUMNSSET#", divColumns+"");
				tagMap.put("#SEQNO#", seqno+"");
				tagMap.put("#MSETNO#", "-1");
				sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
				ResultSet rs = DataBaseHolder.getDatabase().executeQuery(sql);
				return rs;
	 		}
		} catch(Exception e) {
			e.printStackTrace();	
		}		
						
		return null;	
	}
	/**
	 * Reads error rows through EXPORT_ERROR_QRY, with the sequences filled into #SEQNOSET# as an
	 * IN list. exportErrorProbes fills the same template's #SEQNO# tag instead.
	 */
	public ResultSet exportErrors( List columnList, List seqList) {
		 try {
		 	String divColumns = columnList.toString().replace('[',' ').replace(']',' ');
		 	String divSeqs = seqList.toString().replace('[','(').replace(']',')');
		 	String sql = "";
		 	
		 	sql = DataBaseHolder.getQueryStore().getQuery(tableName, "EXPORT_ERROR_QRY");
		 	
		 	HashMap tagMap = new HashMap();
		 	tagMap.put("#COLUMNSSET#", divColumns+"");
		 	tagMap.put("#SEQNOSET#", divSeqs+"");
		 	sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
		 	ResultSet rs = DataBaseHolder.getDatabase().executeQuery(sql);
		 	return rs;
		 } catch(Exception e) {
		 	e.printStackTrace();	
		 }		
							
		 return null;	
	}
	
	
	/**
	 * For feature -1, runs EXPORT_ERROR_QRY with #SEQNO#, after the optional mutant blanking. For
	 * a real feature, it joins NSEQUENCE, PPLEXPROBEERROR and FEATUREINFO inline on that sequence
	 * and feature. rs starts as null, and exactly one branch assigns it.
	 */
	public ResultSet exportErrorProbes( ArrayList columnList, int seqno, int featureno, boolean mutant){
		
		try {
			String divColumns = columnList.toString().replace('[',' ').replace(']',' ');
			String list="";
			String sql = "";
			ResultSet rs = null;
			if(featureno == -1){
		 		ArrayList divcolumnList = (ArrayList) columnList.clone();
		 		if( mutant  ) {
		 	 		
		 	 		int bases = divcolumnList.indexOf("FEATUREINFO.BASES MUTANTBASE");
		 	 		int startpos = divcolumnList.indexOf("FEATUREINFO.STARTPOS");
		 	 		divcolumnList.set(bases , "\' \'");
		 	 		divcolumnList.set(startpos, "\' \'");
		 	 		divColumns = divcolumnList.toString().replace('[',' ').replace(']',' ');
		 		}
			
			sql = DataBaseHolder.getQueryStore().getQuery(tableName, "EXPORT_ERROR_QRY");
			
			HashMap tagMap = new HashMap();
		 	tagMap.put("#COLUMNSSET#", divColumns+"");
		 	tagMap.put("#SEQNO#", seqno+"");
		 	sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
		 	rs = DataBaseHolder.getDatabase().executeQuery(sql);
			}
			else{
				// Every table is pinned by literal sequence and feature numbers, and the columns
				// are taken unblanked even if mutant is set.
				sql = "SELECT SEQNO, #COLUMNSSET#   FROM NSEQUENCE, PPLEXPROBEERROR, " +
				"FEATUREINFO" + " WHERE" + " NSEQUENCE.SEQNO = " + seqno + " AND" +
				" PPLEXPROBEERROR.SEQNO = " + seqno + " AND" +
				" PPLEXPROBEERROR.FEATURENO = " + featureno + " AND" +
				" FEATUREINFO.SEQNO = " + seqno + " AND" +
				" FEATUREINFO.FEATURENO = " + featureno;
				
				
				HashMap tagMap = new HashMap();
			 	tagMap.put("#COLUMNSSET#", divColumns+"");
			 	sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
			 	rs = DataBaseHolder.getDatabase().executeQuery(sql);
			}
			return rs;
		} catch(Exception e) {
			e.printStackTrace();	
		}		
							
		return null;	
	
	
	}
	
	/**
	 * Unlike the other list exports, the sequence list is rendered by
	 * DividerRatioUtil.listToString before its brackets are swapped for parentheses.
	 */
	public ResultSet exportNotPerformed( List columnList, List seqList) {
		 try {
		 	String divColumns = columnList.toString().replace('[',' ').replace(']',' ');
		 	String divSeqs = DividerRatioUtil.listToString(seqList).replace('[','(').replace(']',')');
		 	String sql = "";
		 	sql = DataBaseHolder.getQueryStore().getQuery(tableName, "EXPORT_NOTPERF_QRY");
		 	HashMap tagMap = new HashMap();
		 	
		 	tagMap.put("#COLUMNSSET#", divColumns+"");
		 	tagMap.put("#SEQNOSET#", divSeqs+"");
		 	sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
		 	ResultSet rs = DataBaseHolder.getDatabase().executeQuery(sql);
		 		
		 	return rs;
		 } catch(Exception e) {
		 	e.printStackTrace();	
		 }		
							
		 return null;	
	}
	
	/**
	 * Fills EXPORT_NOTPERF_QRY with #SEQNO#. The mutant blanking depends only on the mutant flag,
	 * whatever featureno is.
	 */
	public ResultSet exportNotPerformedBySeq( ArrayList columnList, int seqno, int featureno, boolean mutant) {
		 try {
		 	
		 	String divColumns = columnList.toString().replace('[',' ').replace(']',' ');
		 	String sql = "";
		 	ArrayList divcolumnList = (ArrayList) columnList.clone();
	 		if( mutant  ) {
	 	 		
	 	 		int bases = divcolumnList.indexOf("FEATUREINFO.BASES MUTANTBASE");
	 	 		int startpos = divcolumnList.indexOf("FEATUREINFO.STARTPOS");
	 	 		divcolumnList.set(bases , "\' \'");
	 	 		divcolumnList.set(startpos, "\' \'");
	 	 		divColumns = divcolumnList.toString().replace('[',' ').replace(']',' ');

	 		}
		 	sql = DataBaseHolder.getQueryStore().getQuery(tableName, "EXPORT_NOTPERF_QRY");
		 	
		 	
		 	HashMap tagMap = new HashMap();
		 	
		 	tagMap.put("#COLUMNSSET#", divColumns+"");
		 	tagMap.put("#SEQNO#", seqno+"");
		 	sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
		 	ResultSet rs = DataBaseHolder.getDatabase().executeQuery(sql);
		 	return rs;
		 } catch(Exception e) {
		 	e.printStackTrace();	
		 }		
							
		 return null;	
	}
	
	
	public void updateError( int seqNo, String errMessage) {
		/* Update the error message, insert it if no row was updated */
		String sql = DataBaseHolder.getQueryStore().getQuery(tableName, "UPDATE_ERR_QRY");
		
		PreparedStatement preparedStatement;
		// res stays 0 when the update throws, so a failed update also leads to the insert attempt
		// below.
		int res = 0;

		try {
			preparedStatement = DataBaseHolder.getDatabase().prepare(sql);
			preparedStatement.setString(1, errMessage);
			preparedStatement.setInt(2, seqNo);
			res = DataBaseHolder.getDatabase().executeUpdate(preparedStatement);		
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// Zero means the update matched no row, so a new row is added. The insert binds the
		// sequence first and the message second, the reverse of the update's order.
		if( res == 0) {
			sql = DataBaseHolder.getQueryStore().getQuery(tableName, "ADD_ERR_QRY");
			
			try {
				preparedStatement = DataBaseHolder.getDatabase().prepare(sql);
				preparedStatement.setInt(1, seqNo);
				preparedStatement.setString(2, errMessage);
				DataBaseHolder.getDatabase().executeUpdate(preparedStatement);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}		
	}
	/**
	 * Feature-scoped form of updateError. The update binds message, sequence and feature; the
	 * insert binds sequence, feature and message. Each template's placeholders must follow its own
	 * order.
	 */
	public void updateFeatureError( int seqNo, int fno, String errMessage) {
		/* Update the error message, insert it if no row was updated */
		String sql = DataBaseHolder.getQueryStore().getQuery(tableName, "UPDATE_FEATURENO_ERR_QRY");

		
		PreparedStatement preparedStatement;
		int res = 0;

		try {
			preparedStatement = DataBaseHolder.getDatabase().prepare(sql);
			preparedStatement.setString(1, errMessage);
			preparedStatement.setInt(2, seqNo);
			preparedStatement.setInt(3, fno);
			res = DataBaseHolder.getDatabase().executeUpdate(preparedStatement);		
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// As in updateError, an update that threw also leaves res at 0, so the insert is still
		// attempted.
		if( res == 0) {
			String sql2 = DataBaseHolder.getQueryStore().getQuery(tableName, "ADD_FEATURENO_ERR_QRY");
			
			try {
				preparedStatement = DataBaseHolder.getDatabase().prepare(sql2);
				preparedStatement.setInt(1, seqNo);
				preparedStatement.setInt(2, fno);
				preparedStatement.setString(3, errMessage);
				DataBaseHolder.getDatabase().executeUpdate(preparedStatement);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Moves the checked mark within one sequence: it clears the mark, then sets it on up to two
	 * probes named in primerIndexes. With one entry, the second index stays -1; entries past the
	 * second are ignored. An empty list makes get(0) throw IndexOutOfBoundsException before any
	 * SQL runs, and the SQLException handler lets it reach the caller.
	 */
	public void updateCheckedProbe( int msetno, int setno, int seqNo, List primerIndexes) {
		PreparedStatement ps;
		int primer1 = -1;
		int primer2 = -1;
		
		try {
			// The cast to Integer is unboxed to int, so a null element throws
			// NullPointerException.
			primer1 = ( Integer) primerIndexes.get( 0);
			if ( primerIndexes.size() == 2)
				primer2 = ( Integer) primerIndexes.get( 1);
			
			// Make everything false 
			String uncheckSql = DataBaseHolder.getQueryStore().getQuery(tableName, "UPDATE_UNCHK_PROBE_QRY");			
			
			// The unchecking update must run first; in the reverse order it would also clear the
			// probes that the next update marks.
			ps = DataBaseHolder.getDatabase().prepare(uncheckSql);
			ps.setInt(1, 0);
			ps.setInt(2, msetno);
			ps.setInt(3, setno);
			ps.setInt(4, seqNo);
			ps.setInt(5, 1);
			ps.executeUpdate();
			
			String checkSql = DataBaseHolder.getQueryStore().getQuery(tableName, "UPDATE_CHK_PROBE_QRY");
			
			ps = DataBaseHolder.getDatabase().prepare(checkSql);
			ps.setInt(1, 1);
			ps.setInt(2, msetno);
			ps.setInt(3, setno);
			ps.setInt(4, seqNo);
			ps.setInt(5, primer1);
			ps.setInt(6, primer2);
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}				
	}
	/**
	 * Feature-scoped form of updateCheckedProbe. It uses tag substitution instead of bound
	 * parameters and accepts any number of probe numbers instead of at most two.
	 */
	public void updateCheckedProbeFeature( int msetno, int setno, int seqNo, List primerIndexes, int featureNo) {
		
    	String keys = "";
    	// Builds a comma list: [2, 5, 9] gives "2,5,9,", and the trailing comma is cut off below
    	// to leave "2,5,9" for #PBNOS_STR#.
    	for( int i = 0; i < primerIndexes.size(); i++) {
    		keys = keys + (( Integer)primerIndexes.get(i)).intValue() + ",";	
    	}
    	// An empty list leaves keys empty, so substring(0, -1) throws
    	// StringIndexOutOfBoundsException and neither update runs.
    	String key = keys.substring(0, keys.length()-1);

		HashMap tagMap = new HashMap();
		tagMap.put("#MSETNO#", msetno+"");
		tagMap.put("#SETNO#", setno+"");
		tagMap.put("#SEQNO#", seqNo+"");
		tagMap.put("#FEATURENO#", featureNo+"");
		
		// Unchecking runs before checking so the newly chosen probes are not cleared afterwards.
		String sql2 = DataBaseHolder.getQueryStore().getQuery(tableName, "UPDATE_UNCHK_PROBE_FEATURE_QRY" );
		sql2 = DataBaseHolder.getQueryStore().replaceTags(sql2,tagMap);		
		DataBaseHolder.getDatabase().execute(sql2);
		
		tagMap = new HashMap();
		tagMap.put("#PP_CHECKED#", "1");
		tagMap.put("#MSETNO#", msetno+"");
		tagMap.put("#SETNO#", setno+"");
		tagMap.put("#SEQNO#", seqNo+"");
		tagMap.put("#FEATURENO#", featureNo+"");
		tagMap.put("#PBNOS_STR#", key);
		
		sql2 = DataBaseHolder.getQueryStore().getQuery(tableName, "UPDATE_CHK_PROBE_FEATURE_QRY" );
		sql2 = DataBaseHolder.getQueryStore().replaceTags(sql2,tagMap);		
		DataBaseHolder.getDatabase().execute(sql2);
		
	}
	

	/**
	 * If the query returns several rows, each one overwrites errMess, so the last row's ERROR is
	 * returned. No rows, or a caught exception, give an empty string.
	 */
	public String getError( int seqNo) {
		ArrayList errorList = new ArrayList();
		String errMess = "";
		try {
			HashMap tagMap = new HashMap();
		 	tagMap.put("#SEQNO#", seqNo+"");
		 	
			String sql = DataBaseHolder.getQueryStore().getQuery(tableName, "GET_ERR_QRY");
			sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
			ResultSet rs = DataBaseHolder.getDatabase().executeQuery(sql);
			while ( rs.next())
				errMess = rs.getString("ERROR");
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		return errMess;
	}
	
	
	/**
	 * Same last-row-wins rule as getError, with the lookup narrowed by feature number through
	 * GET_ERR_FEATURE_QRY.
	 */
	public String getFeatureError( int seqNo, int fno) {
		ArrayList errorList = new ArrayList();
		String errMess = "";
		try {
			HashMap tagMap = new HashMap();
		 	tagMap.put("#SEQNO#", seqNo+"");
		 	tagMap.put("#FEATURENO#", fno+"");
		 	
			
			String sql = DataBaseHolder.getQueryStore().getQuery(tableName, "GET_ERR_FEATURE_QRY");
			sql = DataBaseHolder.getQueryStore().replaceTags(sql,tagMap);
			ResultSet rs = DataBaseHolder.getDatabase().executeQuery(sql);
			while ( rs.next())
				errMess = rs.getString("ERROR");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return errMess;
	}
	
	/**
	 * Returns the PROBENO values matched by GET_PROBENO_QRY, with #PP_CHECKED# set to 1. The query
	 * runs outside the try block; only an SQLException raised while reading rows is caught here.
	 */
	public List getProbeNos( int seqNo, int setno, int msetno) {
		int featureno = -1;
		String str = DataBaseHolder.getQueryStore().getQuery(tableName, "GET_PROBENO_QRY");
		
		HashMap tagMap = new HashMap();
		tagMap.put("#SEQNO#", seqNo+"");
		tagMap.put("#SETNO#", setno+"");
		tagMap.put("#MSETNO#", msetno+"");
		
		tagMap.put("#PP_CHECKED#", "1");
		str = DataBaseHolder.getQueryStore().replaceTags(str,tagMap);
		ResultSet rs = DataBaseHolder.getDatabase().executeQuery(str);
		List list1 = new ArrayList();
		
		try {
			while ( rs.next()) {
				int pn = rs.getInt("PROBENO");
				list1.add( new Integer( pn));
			}	
		} catch ( SQLException e) {
			e.printStackTrace();
		}
		
		return list1;
	}
	
	
	/**
	 * Feature-scoped form of getProbeNos; it adds #FEATURENO# and uses GET_PROBENO_FEATURE_QRY.
	 */
	public List getFeatureProbeNos( int seqNo, int featureno, int setno, int msetno) {
		
		String str = DataBaseHolder.getQueryStore().getQuery(tableName, "GET_PROBENO_FEATURE_QRY");
		HashMap tagMap = new HashMap();
		tagMap.put("#SEQNO#", seqNo+"");
		tagMap.put("#FEATURENO#", featureno+"");
		tagMap.put("#SETNO#", setno+"");
		tagMap.put("#MSETNO#", msetno+"");
		tagMap.put("#PP_CHECKED#", "1");
		str = DataBaseHolder.getQueryStore().replaceTags(str,tagMap);
		ResultSet rs = DataBaseHolder.getDatabase().executeQuery(str);
		List list1 = new ArrayList();
		
		try {
			while ( rs.next()) {
				int pn = rs.getInt("PROBENO");
				list1.add( new Integer( pn));
			}	
		} catch ( SQLException e) {
			e.printStackTrace();
		}
		return list1;
	}
	

	/**
	 * Reads only the first row's PROBEBASES. An empty string means no matching probe or a caught
	 * read error.
	 */
	public String getProbeBases( int seqNo, int setno, int msetno, int probeNo) {
		String bases = "";
		String str = DataBaseHolder.getQueryStore().getQuery(tableName, "GET_PROBE_BASES_QRY");
		
		HashMap tagMap = new HashMap();
		tagMap.put("#SEQNO#", seqNo+"");
		tagMap.put("#SETNO#", setno+"");
		tagMap.put("#MSETNO#", msetno+"");
		tagMap.put("#PROBENO#", probeNo+"");
		
		str = DataBaseHolder.getQueryStore().replaceTags(str,tagMap);
		ResultSet rs = DataBaseHolder.getDatabase().executeQuery(str);
		
		try {
			if ( rs.next())
				bases = rs.getString("PROBEBASES");	
		} catch ( SQLException e) {
			e.printStackTrace();
		}
		
		return bases;
	}
	
	
	/**
	 * Same first-row rule as getProbeBases, with the probe also narrowed by feature number.
	 */
	public String getFeatureProbeBases( int seqNo, int featureno, int setno, int msetno, int probeNo) {
		String bases = "";
		String str = DataBaseHolder.getQueryStore().getQuery(tableName, "GET_PROBE_BASES_FEATURE_QRY");
		
		
		HashMap tagMap = new HashMap();
		tagMap.put("#SEQNO#", seqNo+"");
		tagMap.put("#FEATURENO#", featureno+"");	
		tagMap.put("#SETNO#", setno+"");
		tagMap.put("#MSETNO#", msetno+"");
		tagMap.put("#PROBENO#", probeNo+"");
		str = DataBaseHolder.getQueryStore().replaceTags(str,tagMap);
		ResultSet rs = DataBaseHolder.getDatabase().executeQuery(str);
		try {
			if ( rs.next())
				bases = rs.getString("PROBEBASES");	
		} catch ( SQLException e) {
			e.printStackTrace();
		}
		
		return bases;
	}
	
			
	/**
	 * Delegates to getSelectedPairNoFeature with -1 as the feature number.
	 */
	public int getSelectedPairNo(int seqNo, int msetno) {
		int featureno = -1;
		return getSelectedPairNoFeature(seqNo, msetno, -1);
	}
	/**
	 * Returns SELECTEDPRIMER from the first row, or -1 when there is no row or the read fails, so
	 * a stored -1 looks the same as a missing one.
	 */
	public int getSelectedPairNoFeature(int seqNo, int msetno, int featureNo) {
		String str = DataBaseHolder.getQueryStore().getQuery(tableName, "GET_SEL_PAIRNO_FEATURE_QRY");
		
		HashMap tagMap = new HashMap();
		tagMap.put("#MSETNO#", msetno+"");
		tagMap.put("#SEQNO#", seqNo+"");
		tagMap.put("#FEATURENO#", featureNo+"");
		
		str = DataBaseHolder.getQueryStore().replaceTags(str,tagMap);
		ResultSet rs = DataBaseHolder.getDatabase().executeQuery(str);
		
		int primerIndex = -1;
		try {
			if ( rs.next())
				primerIndex = rs.getInt("SELECTEDPRIMER");	
		} catch ( SQLException e) {
			e.printStackTrace();
		}
		
		return primerIndex;
	}	
		
	/**
	 * seqList holds column expressions, not sequence numbers; it fills #COLUMNSSET#. Rows come
	 * from the non-feature join, with every FEATURENO at -1, for the given mset, set and search
	 * type. Each row is rebuilt with the sense and oligo codes turned into labels.
	 */
	public Vector queryProbeRows( List seqList, int msetno, int setno, int searchType) {

		Vector resultRows = new Vector();
		try {
			
			String divColumns = seqList.toString().replace('[',' ').replace(']',' ');
			
			String str = "SELECT #COLUMNSSET#  FROM NSEQUENCE, CAPTUREPROBEPROPERTIES, AMPPRIMERPROPERTIES , AMPLICONRESULT WHERE " + 
				" CAPTUREPROBEPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND AMPPRIMERPROPERTIES.SEQNO=CAPTUREPROBEPROPERTIES.SEQNO AND AMPPRIMERPROPERTIES.SEQNO=NSEQUENCE.SEQNO" + 
				" AND AMPLICONRESULT.SEQNO=CAPTUREPROBEPROPERTIES.SEQNO AND NSEQUENCE.SEQNO=AMPLICONRESULT.SEQNO AND AMPLICONRESULT.SEQNO = AMPPRIMERPROPERTIES.SEQNO" +
				" AND AMPPRIMERPROPERTIES.MSETNO=" + msetno + " AND CAPTUREPROBEPROPERTIES.MSETNO=" + msetno + " AND AMPLICONRESULT.MSETNO="+msetno +
				"AND CAPTUREPROBEPROPERTIES.SETNO="+setno +" AND CAPTUREPROBEPROPERTIES.SELECTEDPRIMER = AMPPRIMERPROPERTIES.PRIMERPAIRNO AND AMPLICONRESULT.PPAIRNO=AMPPRIMERPROPERTIES.PRIMERPAIRNO" +
				" AND AMPLICONRESULT.SEARCHTYPE =" + searchType +
				" AND CAPTUREPROBEPROPERTIES.FEATURENO = -1 AND AMPPRIMERPROPERTIES.FEATURENO = -1 AND AMPLICONRESULT.FEATURENO = -1";
			
			
			HashMap tagMap = new HashMap();
			tagMap.put("#COLUMNSSET#", divColumns+"");
			str = DataBaseHolder.getQueryStore().replaceTags(str,tagMap);
			
			ResultSet rs = DataBaseHolder.getDatabase().executeQuery(str);
			
			while ( rs.next()) {
				Vector resultRow = new Vector();				
				ResultSetMetaData rsmd = rs.getMetaData();
				int count = rsmd.getColumnCount();
				int senseIndex = -1;
				String senseType = "";
				String oligoType = "";
				int i;
				// SENSETYPE is searched for among the first four result columns only. The loop
				// leaves i at the matching column, or at 5 when none of the four matches, and i is
				// then used as the sense column either way.
				for( i = 1; i <= 4; i++) {
					if( rsmd.getColumnName(i).equals("SENSETYPE")) {
						senseIndex = i;
						break;
					}
				}
								
				// Columns before SENSETYPE are copied unchanged. For example, columns SEQNO,
				// PROBENO, SENSETYPE, OLIGOTYPE, RATING give i = 3, and the row becomes SEQNO,
				// PROBENO, sense label, oligo label, RATING.
				for( int j = 1; j < i; j++) {
					resultRow.add( rs.getObject(j));
				}
				
				// Sense code 0 maps to "Sense " and any other value to "AntiSense "; both labels
				// keep a trailing space.
				int stype = rs.getInt( i);
				if( stype == 0)
					senseType = "Sense ";
				else
					senseType = "AntiSense ";
				
				// The oligo type must directly follow SENSETYPE: 0 becomes "Capture Probe", 1
				// becomes "Wild" and any other value becomes "Mutant".
				int otype = rs.getInt( i+1);
				if( otype == 0)
					oligoType = "Capture Probe";
				else if( otype == 1)
					oligoType = "Wild";
				else 
					oligoType = "Mutant";
				
				resultRow.add( senseType);	
				resultRow.add( oligoType);
				
				// Copying resumes after the two decoded columns, so each output row has as many
				// elements as the result has columns.
				for( int j = i+2; j <= count ; j++) {
					resultRow.add( rs.getObject(j));	
				}
				
				resultRows.add( resultRow);
				
			}
				
		} catch ( SQLException e) {
			e.printStackTrace();
		}

		return resultRows;
	}
		
	/**
	 * Extends the non-feature join of queryProbeRows with FLEXTAGRESULTS, matched on sequence,
	 * mset, set and feature -1, and on OLIGONO equal to the probe's PROBENO. Rows are decoded the
	 * same way.
	 */
	public Vector queryFlexTagRows( List seqList, int msetno, int setno, int searchType) {

		Vector resultRows = new Vector();
		try {
			
			String divColumns = seqList.toString().replace('[',' ').replace(']',' ');
			String str = "SELECT #COLUMNSSET#  FROM NSEQUENCE, CAPTUREPROBEPROPERTIES, FLEXTAGRESULTS, AMPPRIMERPROPERTIES , AMPLICONRESULT WHERE  " + 
			 	" CAPTUREPROBEPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND FLEXTAGRESULTS.SEQNO = NSEQUENCE.SEQNO AND CAPTUREPROBEPROPERTIES.SEQNO = FLEXTAGRESULTS.SEQNO AND FLEXTAGRESULTS.SEQNO = AMPLICONRESULT.SEQNO " +
			 	"AND AMPPRIMERPROPERTIES.SEQNO = FLEXTAGRESULTS.SEQNO AND AMPPRIMERPROPERTIES.SEQNO=CAPTUREPROBEPROPERTIES.SEQNO AND AMPPRIMERPROPERTIES.SEQNO=NSEQUENCE.SEQNO" + 
			 	" AND AMPLICONRESULT.SEQNO=CAPTUREPROBEPROPERTIES.SEQNO AND NSEQUENCE.SEQNO=AMPLICONRESULT.SEQNO AND AMPLICONRESULT.SEQNO = AMPPRIMERPROPERTIES.SEQNO" +
				" AND AMPPRIMERPROPERTIES.MSETNO=" + msetno + "" +
				" AND CAPTUREPROBEPROPERTIES.MSETNO=" + msetno + "" +
				" AND AMPLICONRESULT.MSETNO="+msetno + "" +
				" AND FLEXTAGRESULTS.MSETNO=" + msetno + "" +
				" AND CAPTUREPROBEPROPERTIES.SETNO="+setno +"" +
				" AND FLEXTAGRESULTS.SETNO="+setno +"" +
				" AND CAPTUREPROBEPROPERTIES.SELECTEDPRIMER = AMPPRIMERPROPERTIES.PRIMERPAIRNO" +
				" AND AMPLICONRESULT.PPAIRNO=AMPPRIMERPROPERTIES.PRIMERPAIRNO"+
				" AND AMPLICONRESULT.SEARCHTYPE =" + searchType +
				" AND FLEXTAGRESULTS.OLIGONO = CAPTUREPROBEPROPERTIES.PROBENO"+
				" AND CAPTUREPROBEPROPERTIES.FEATURENO = -1"+
				" AND AMPPRIMERPROPERTIES.FEATURENO = -1" +
				" AND AMPLICONRESULT.FEATURENO = -1"+
				" AND FLEXTAGRESULTS.FEATURENO = -1" ;
								
			
			
			HashMap tagMap = new HashMap();
			tagMap.put("#COLUMNSSET#", divColumns+"");
			str = DataBaseHolder.getQueryStore().replaceTags(str,tagMap);
			
			ResultSet rs = DataBaseHolder.getDatabase().executeQuery(str);
			
			while ( rs.next()) {
				Vector resultRow = new Vector();				
				ResultSetMetaData rsmd = rs.getMetaData();
				int count = rsmd.getColumnCount();
				int senseIndex = -1;
				String senseType = "";
				String oligoType = "";
				int i;
				for( i = 1; i <= 4; i++) {
					if( rsmd.getColumnName(i).equals("SENSETYPE")) {
						senseIndex = i;
						break;
					}
				}
				
				for( int j = 1; j < i; j++) {
					resultRow.add( rs.getObject(j));
				}
				
				int stype = rs.getInt( i);
				if( stype == 0)
					senseType = "Sense ";
				else
					senseType = "AntiSense ";
				
				int otype = rs.getInt( i+1);
				if( otype == 0)
					oligoType = "Capture Probe";
				else if( otype == 1)
					oligoType = "Wild";
				else 
					oligoType = "Mutant";
				
				resultRow.add( senseType);	
				resultRow.add( oligoType);
				
				for( int j = i+2; j <= count ; j++) {
					resultRow.add( rs.getObject(j));	
				}
				
				resultRows.add( resultRow);
				
			}
				
		} catch ( SQLException e) {
			e.printStackTrace();
		}

		return resultRows;
	}
	
	/**
	 * Runs one query per SequenceInfo in sequenceList and appends all rows in list order; seqList
	 * again supplies the column expressions. Each query fixes the sequence and feature from its
	 * SequenceInfo and ties every table to that feature.
	 */
	public Vector queryFeatureProbeRows( List seqList, int msetno, int setno, List sequenceList, int searchType) {

		Vector resultRows = new Vector();
		try {
			String divColumns = seqList.toString().replace('[',' ').replace(']',' ');
			
			// The unchecked cast means an element that is not a SequenceInfo throws
			// ClassCastException during iteration, which the SQLException handler does not catch.
			for( SequenceInfo seq : (List<SequenceInfo>)sequenceList) {
				String str = "SELECT SEQNO, FEATUREINFO.FEATURENO, #COLUMNSSET#  FROM NSEQUENCE,FEATUREINFO, CAPTUREPROBEPROPERTIES, " + 
					"AMPPRIMERPROPERTIES , AMPLICONRESULT WHERE CAPTUREPROBEPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND NSEQUENCE.SEQNO=FEATUREINFO.SEQNO" + 
					" AND CAPTUREPROBEPROPERTIES.SEQNO=FEATUREINFO.SEQNO AND AMPPRIMERPROPERTIES.SEQNO = FEATUREINFO.SEQNO" + 
					" AND AMPLICONRESULT.SEQNO = FEATUREINFO.SEQNO AND AMPPRIMERPROPERTIES.SEQNO=CAPTUREPROBEPROPERTIES.SEQNO" +
					" AND AMPPRIMERPROPERTIES.SEQNO=NSEQUENCE.SEQNO" + 
					" AND AMPLICONRESULT.SEQNO=CAPTUREPROBEPROPERTIES.SEQNO" + 
					" AND NSEQUENCE.SEQNO=AMPLICONRESULT.SEQNO" + 
					" AND AMPLICONRESULT.SEQNO = AMPPRIMERPROPERTIES.SEQNO" + 
					" AND CAPTUREPROBEPROPERTIES.FEATURENO = AMPLICONRESULT.FEATURENO" +
					" AND AMPLICONRESULT.FEATURENO = FEATUREINFO.FEATURENO" + 
					" AND CAPTUREPROBEPROPERTIES.FEATURENO = FEATUREINFO.FEATURENO" + 
					" AND AMPPRIMERPROPERTIES.FEATURENO  = FEATUREINFO.FEATURENO" + 
					" AND AMPPRIMERPROPERTIES.FEATURENO  = AMPLICONRESULT.FEATURENO" +
					" AND FEATUREINFO.SEQNO = " + seq.getSeqNo() + 
					" AND" + 
					" CAPTUREPROBEPROPERTIES.SEQNO = " + seq.getSeqNo() + 
					" AND" + 
					" FEATUREINFO.FEATURENO = " + seq.getFeatureNo() +
					" AND" + 
					" CAPTUREPROBEPROPERTIES.FEATURENO = " + seq.getFeatureNo() +
					" AND" + 
					" AMPPRIMERPROPERTIES.MSETNO=" + msetno + " AND CAPTUREPROBEPROPERTIES.MSETNO=" + msetno + " AND AMPLICONRESULT.MSETNO="+msetno  + 
					"AND CAPTUREPROBEPROPERTIES.SETNO="+setno + 
					" AND CAPTUREPROBEPROPERTIES.SELECTEDPRIMER = AMPPRIMERPROPERTIES.PRIMERPAIRNO" +
					" AND AMPLICONRESULT.PPAIRNO=AMPPRIMERPROPERTIES.PRIMERPAIRNO" +
					" AND AMPLICONRESULT.SEARCHTYPE =" + searchType;

				
				HashMap tagMap = new HashMap();
				tagMap.put("#COLUMNSSET#", divColumns+"");
				str = DataBaseHolder.getQueryStore().replaceTags(str,tagMap);
				ResultSet rs = DataBaseHolder.getDatabase().executeQuery(str);
					
				while ( rs.next()) {
					Vector resultRow = new Vector();				
					ResultSetMetaData rsmd = rs.getMetaData();
					int count = rsmd.getColumnCount();
					int senseIndex = -1;
					String senseType = "";
					String oligoType = "";
										
					int i;
					// The select list starts with SEQNO and FEATURENO, so SENSETYPE is searched
					// for within the first six columns instead of four.
					for(  i = 1; i <= 6; i++) {
						if( rsmd.getColumnName(i).equals("SENSETYPE")) {
							senseIndex = i;
							break;
						}
					}
					
					// The first element of each row is the feature name, looked up from the row's
					// SEQNO and FEATURENO.
					resultRow.add( DataAccess.getSequenceAccess().getFeatureName( rs.getInt("SEQNO"), rs.getInt("FEATURENO")));
					
					// Copying starts at column 4, so columns 1 to 3 reach the row only through the
					// feature name. With SEQNO, FEATURENO, A, B, SENSETYPE, OLIGOTYPE, the row
					// becomes feature name, B, sense label, oligo label.
					for( int j = 4; j < i; j++) {
						
						resultRow.add( rs.getObject(j));
					}
					
					int stype = rs.getInt( i);
					if( stype == 0)
						senseType = "Sense ";
					else
						senseType = "AntiSense ";
					
					int otype = rs.getInt( i+1);
					if( otype == 0)
						oligoType = "Capture Probe";
					else if( otype == 1)
						oligoType = "Wild";
					else 
						oligoType = "Mutant";
					
					resultRow.add( senseType);	
					resultRow.add( oligoType);
					
					for( int j = i+2; j <= count ; j++) {
						resultRow.add( rs.getObject(j));	
					}
					
					resultRows.add( resultRow);
					
				}
			}
				
		} catch ( SQLException e) {
			e.printStackTrace();
		}

		return resultRows;
	}
	
	
	/**
	 * Per-SequenceInfo form of queryFlexTagRows. Each query pins every table, FLEXTAGRESULTS
	 * included, to the entry's sequence and feature numbers as literals, and rows are decoded as
	 * in queryFeatureProbeRows.
	 */
	public Vector queryFeatureFlexTagRows( List seqList, int msetno, int setno, List list, int searchType) {

		Vector resultRows = new Vector();
		try {
			String divColumns = seqList.toString().replace('[',' ').replace(']',' ');
			
			for( SequenceInfo seq : (List<SequenceInfo>)list) {
				int sno = seq.getSeqNo();
				int fno_id = seq.getFeatureNo();
				
				String str = "SELECT SEQNO, FEATUREINFO.FEATURENO, #COLUMNSSET#  FROM NSEQUENCE,FEATUREINFO, CAPTUREPROBEPROPERTIES, " + 
					"FLEXTAGRESULTS" + ", " +
					"AMPPRIMERPROPERTIES , AMPLICONRESULT WHERE CAPTUREPROBEPROPERTIES.SEQNO=" + sno + " AND" +
					" NSEQUENCE.SEQNO= " + sno + " AND" +
					" FEATUREINFO.SEQNO = " + sno + " AND" +
					" FLEXTAGRESULTS.SEQNO = " + sno + " AND" +
					" AMPPRIMERPROPERTIES.SEQNO = " + sno + " AND" +
					" AMPLICONRESULT.SEQNO = " + sno + " AND" +
					" CAPTUREPROBEPROPERTIES.FEATURENO = " + fno_id + " AND" +
					" FLEXTAGRESULTS.FEATURENO = " + fno_id + " AND" + 
					" FEATUREINFO.FEATURENO =" + fno_id + " AND" +
					" AMPPRIMERPROPERTIES.FEATURENO  = " + fno_id + " AND" +
					" AMPLICONRESULT.FEATURENO =" + fno_id + " AND" + 
					" AMPPRIMERPROPERTIES.MSETNO=" + msetno + " AND" +
					" CAPTUREPROBEPROPERTIES.MSETNO=" + msetno + " AND" + 
					" AMPLICONRESULT.MSETNO="+msetno + " AND" +
					" FLEXTAGRESULTS.MSETNO="+msetno + " AND" +
					" CAPTUREPROBEPROPERTIES.SETNO="+setno+ " AND" + 
					" FLEXTAGRESULTS.SETNO="+setno+ " AND" +
					" CAPTUREPROBEPROPERTIES.SELECTEDPRIMER = AMPPRIMERPROPERTIES.PRIMERPAIRNO" +
					" AND AMPLICONRESULT.PPAIRNO=AMPPRIMERPROPERTIES.PRIMERPAIRNO" +
					" AND FLEXTAGRESULTS.OLIGONO = CAPTUREPROBEPROPERTIES.PROBENO" +
					" AND AMPLICONRESULT.SEARCHTYPE =" + searchType;

				
				HashMap tagMap = new HashMap();
				tagMap.put("#COLUMNSSET#", divColumns+"");
				str = DataBaseHolder.getQueryStore().replaceTags(str,tagMap);
				ResultSet rs = DataBaseHolder.getDatabase().executeQuery(str);
					
				while ( rs.next()) {
					Vector resultRow = new Vector();				
					ResultSetMetaData rsmd = rs.getMetaData();
					int count = rsmd.getColumnCount();
					int senseIndex = -1;
					String senseType = "";
					String oligoType = "";
										
					int i;
					for(  i = 1; i <= 6; i++) {
						if( rsmd.getColumnName(i).equals("SENSETYPE")) {
							senseIndex = i;
							break;
						}
					}
					
					resultRow.add( DataAccess.getSequenceAccess().getFeatureName( rs.getInt("SEQNO"), rs.getInt("FEATURENO")));
					
					for( int j = 4; j < i; j++) {
						
						resultRow.add( rs.getObject(j));
					}
					
					int stype = rs.getInt( i);
					if( stype == 0)
						senseType = "Sense ";
					else
						senseType = "AntiSense ";
					
					int otype = rs.getInt( i+1);
					if( otype == 0)
						oligoType = "Capture Probe";
					else if( otype == 1)
						oligoType = "Wild";
					else 
						oligoType = "Mutant";
					
					resultRow.add( senseType);	
					resultRow.add( oligoType);
					
					for( int j = i+2; j <= count ; j++) {
						resultRow.add( rs.getObject(j));	
					}
					
					resultRows.add( resultRow);
					
				}
			}
				
		} catch ( SQLException e) {
			e.printStackTrace();
		}

		return resultRows;
	}
	
	/* Query results of capture probe with setno and msetno */ 
	public Vector queryProbeRowsByMset( List columnList, int msetno, int setno) {
		Vector resultRows = new Vector();
		try {
			String divColumns = columnList.toString().replace('[',' ').replace(']',' ');
			// Only two tables are joined, so no primer or amplicon condition applies and
			// columnList may name only NSEQUENCE or CAPTUREPROBEPROPERTIES columns. The rows are
			// the checked probes with feature -1 in the given mset and set.
			String str = "SELECT  #COLUMNSSET#  FROM NSEQUENCE, CAPTUREPROBEPROPERTIES WHERE " + 
				" CAPTUREPROBEPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND CAPTUREPROBEPROPERTIES.Checked =#PB_CHECKED#" +
				" AND CAPTUREPROBEPROPERTIES.MSETNO=" + msetno + " AND CAPTUREPROBEPROPERTIES.SETNO=" + setno + " AND " +
				"CAPTUREPROBEPROPERTIES.FEATURENO = -1";
			
			HashMap tagMap = new HashMap();
			tagMap.put("#COLUMNSSET#", divColumns+"");
			tagMap.put("#PB_CHECKED#", 1+"");
			str = DataBaseHolder.getQueryStore().replaceTags(str,tagMap);
			ResultSet rs = DataBaseHolder.getDatabase().executeQuery(str);
			
			while ( rs.next()) {
				Vector resultRow = new Vector();				
				ResultSetMetaData rsmd = rs.getMetaData();
				int count = rsmd.getColumnCount();
				int senseIndex = -1;
				String senseType = "";
				String oligoType = "";
				int i;
				for( i = 1; i <= 4; i++) {
					if( rsmd.getColumnName(i).equals("SENSETYPE")) {
						senseIndex = i;
						break;
					}
				}
								
				for( int j = 1; j < i; j++) {
					resultRow.add( rs.getObject(j));
				}
				
				int stype = rs.getInt( i);
				if( stype == 0)
					senseType = "Sense ";
				else
					senseType = "AntiSense ";
				
				int otype = rs.getInt( i+1);
				if( otype == 0)
					oligoType = "Capture Probe";
				else if( otype == 1)
					oligoType = "Wild";
				else 
					oligoType = "Mutant";
				
				resultRow.add( senseType);	
				resultRow.add( oligoType);
				
				for( int j = i+2; j <= count ; j++) {
					resultRow.add( rs.getObject(j));	
				}
				resultRows.add( resultRow);
			}
				
		} catch ( SQLException e) {
			e.printStackTrace();
		}

		return resultRows;
	}
	
	/* Query flex tag results of capture probes with setno and msetno */ 
	public Vector queryFlexTagRowsBySet( List columnList, int msetno, int setno) {
		Vector resultRows = new Vector();
		try {
			String divColumns = columnList.toString().replace('[',' ').replace(']',' ');
			// FLEXTAGRESULTS is joined on sequence, mset and set but not on probe number or
			// feature. Unlike queryProbeRowsByMset, there is no checked filter.
			String str = "SELECT  #COLUMNSSET#  FROM NSEQUENCE, CAPTUREPROBEPROPERTIES, FLEXTAGRESULTS " + 
				" WHERE" + 
				" CAPTUREPROBEPROPERTIES.MSETNO=" + msetno + " AND " +
				"FLEXTAGRESULTS.MSETNO= " + msetno + " AND" +
				" CAPTUREPROBEPROPERTIES.SETNO=" + setno + " AND" +
				" FLEXTAGRESULTS.SETNO= " + setno + " AND" +
				" CAPTUREPROBEPROPERTIES.FEATURENO = -1 AND" +
				" CAPTUREPROBEPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND" + 
				" FLEXTAGRESULTS.SEQNO = CAPTUREPROBEPROPERTIES.SEQNO";
			
			HashMap tagMap = new HashMap();
			tagMap.put("#COLUMNSSET#", divColumns+"");
			str = DataBaseHolder.getQueryStore().replaceTags(str,tagMap);
			
			ResultSet rs = DataBaseHolder.getDatabase().executeQuery(str);
			
			while ( rs.next()) {
				Vector resultRow = new Vector();				
				ResultSetMetaData rsmd = rs.getMetaData();
				int count = rsmd.getColumnCount();
				int senseIndex = -1;
				String senseType = "";
				String oligoType = "";
				int i;
				for( i = 1; i <= 4; i++) {
					if( rsmd.getColumnName(i).equals("SENSETYPE")) {
						senseIndex = i;
						break;
					}
				}
								
				for( int j = 1; j < i; j++) {
					resultRow.add( rs.getObject(j));
				}
				
				int stype = rs.getInt( i);
				if( stype == 0)
					senseType = "Sense ";
				else
					senseType = "AntiSense ";
				
				int otype = rs.getInt( i+1);
				if( otype == 0)
					oligoType = "Capture Probe";
				else if( otype == 1)
					oligoType = "Wild";
				else 
					oligoType = "Mutant";
				
				resultRow.add( senseType);	
				resultRow.add( oligoType);
				
				for( int j = i+2; j <= count ; j++) {
					resultRow.add( rs.getObject(j));	
				}
				resultRows.add( resultRow);
			}
				
		} catch ( SQLException e) {
			e.printStackTrace();
		}

		return resultRows;
	}
	public Vector queryFeatureRows( List seqList, int msetno, int setno) {

		Vector resultRows = new Vector();
		try {
			String divColumns = seqList.toString().replace('[',' ').replace(']',' ');
			// Joins probes to FEATUREINFO on sequence and feature for one mset and set, without a
			// checked filter. Rows are decoded like the other feature queries: feature name first,
			// copying from column 4, and SENSETYPE searched for within six columns.
			String str = "SELECT   SEQNO, FEATUREINFO.FEATURENO, #COLUMNSSET#   FROM FEATUREINFO, NSEQUENCE, " +
				"CAPTUREPROBEPROPERTIES" + " WHERE" +
				" CAPTUREPROBEPROPERTIES.SEQNO=NSEQUENCE.SEQNO" + " AND" +
				" FEATUREINFO.SEQNO = CAPTUREPROBEPROPERTIES.SEQNO" + " AND" +
				" CAPTUREPROBEPROPERTIES.FEATURENO = FEATUREINFO.FEATURENO" +
			" AND" + " CAPTUREPROBEPROPERTIES.MSETNO= "+msetno + " AND" +
			" CAPTUREPROBEPROPERTIES.SETNO= "+setno;
							
			
			HashMap tagMap = new HashMap();
			tagMap.put("#COLUMNSSET#", divColumns+"");
			str = DataBaseHolder.getQueryStore().replaceTags(str,tagMap);		
			
			ResultSet rs = DataBaseHolder.getDatabase().executeQuery(str);
			
			while ( rs.next()) {
				Vector resultRow = new Vector();				
				ResultSetMetaData rsmd = rs.getMetaData();
				int count = rsmd.getColumnCount();
				int senseIndex = -1;
				String senseType = "";
				String oligoType = "";
				int i;
				for( i = 1; i <= 6; i++) {
					if( rsmd.getColumnName(i).equals("SENSETYPE")) {
						senseIndex = i;
						break;
					}
				}
				
				resultRow.add( DataAccess.getSequenceAccess().getFeatureName( rs.getInt("SEQNO"), rs.getInt("FEATURENO")));
				for( int j = 4; j < i; j++) {
					resultRow.add( rs.getObject(j));
				}
								
				int stype = rs.getInt( i);
				if( stype == 0)
					senseType = "Sense ";
				else
					senseType = "AntiSense ";
				
				int otype = rs.getInt( i+1);
				if( otype == 0)
					oligoType = "Capture Probe";
				else if( otype == 1)
					oligoType = "Wild";
				else 
					oligoType = "Mutant";
				
				resultRow.add( senseType);	
				resultRow.add( oligoType);
				
				for( int j = i+2; j <= count ; j++) {
					resultRow.add( rs.getObject(j));	
				}
				
				resultRows.add( resultRow);
			}
				
		} catch ( SQLException e) {
			e.printStackTrace();
		}

		return resultRows;
	}
	
	public Vector queryFlexTagFeatureRows( List seqList, int msetno, int setno) {

		Vector resultRows = new Vector();
		try {
			String divColumns = seqList.toString().replace('[',' ').replace(']',' ');
			// FEATURENO is taken from CAPTUREPROBEPROPERTIES instead of FEATUREINFO.
			// FLEXTAGRESULTS is joined on sequence, feature and OLIGONO = PROBENO, and rows are
			// built the same way as in queryFeatureRows.
			String str = "SELECT   SEQNO, CAPTUREPROBEPROPERTIES.FEATURENO, #COLUMNSSET#   FROM NSEQUENCE, CAPTUREPROBEPROPERTIES, " +
				"FLEXTAGRESULTS" + " WHERE" + " CAPTUREPROBEPROPERTIES.MSETNO=" + msetno + " AND" +
				" CAPTUREPROBEPROPERTIES.SETNO= "+ setno + " AND" +
				" FLEXTAGRESULTS.MSETNO= "+ msetno + " AND" +
				" FLEXTAGRESULTS.SETNO= "+ setno + " AND" +
				" CAPTUREPROBEPROPERTIES.SEQNO=NSEQUENCE.SEQNO AND" +
				" CAPTUREPROBEPROPERTIES.SEQNO=FLEXTAGRESULTS.SEQNO AND" +
				" NSEQUENCE.SEQNO = FLEXTAGRESULTS.SEQNO AND" +
				" CAPTUREPROBEPROPERTIES.FEATURENO = FLEXTAGRESULTS.FEATURENO AND" +
				" CAPTUREPROBEPROPERTIES.PROBENO=FLEXTAGRESULTS.OLIGONO";
			
			HashMap tagMap = new HashMap();
			tagMap.put("#COLUMNSSET#", divColumns+"");
			str = DataBaseHolder.getQueryStore().replaceTags(str,tagMap);		
			
			ResultSet rs = DataBaseHolder.getDatabase().executeQuery(str);
			
			while ( rs.next()) {
				Vector resultRow = new Vector();				
				ResultSetMetaData rsmd = rs.getMetaData();
				int count = rsmd.getColumnCount();
				int senseIndex = -1;
				String senseType = "";
				String oligoType = "";
				int i;
				for( i = 1; i <= 6; i++) {
					if( rsmd.getColumnName(i).equals("SENSETYPE")) {
						senseIndex = i;
						break;
					}
				}
				
				resultRow.add( DataAccess.getSequenceAccess().getFeatureName( rs.getInt("SEQNO"), rs.getInt("FEATURENO")));
				for( int j = 4; j < i; j++) {
					resultRow.add( rs.getObject(j));
				}
								
				int stype = rs.getInt( i);
				if( stype == 0)
					senseType = "Sense ";
				else
					senseType = "AntiSense ";
				
				int otype = rs.getInt( i+1);
				if( otype == 0)
					oligoType = "Capture Probe";
				else if( otype == 1)
					oligoType = "Wild";
				else 
					oligoType = "Mutant";
				
				resultRow.add( senseType);	
				resultRow.add( oligoType);
				
				for( int j = i+2; j <= count ; j++) {
					resultRow.add( rs.getObject(j));	
				}
				
				resultRows.add( resultRow);
			}
				
		} catch ( SQLException e) {
			e.printStackTrace();
		}

		return resultRows;
	}
}
