/*
 * Gives SNP features their feature numbers and writes those numbers into the related probe,
 * primer, amplicon, set-sequence and usage tables. Each number is found by comparing the base
 * strings of checked capture probes or ASPE primers; when no matching FEATUREINFO row exists, a
 * new one is created. updateAllFeatures runs the stages in a fixed order: sequence-level rows
 * (master set and set both -1), then set-level rows, then rewriting each Snp feature's bases into
 * wild/mutant form, then clearing stored primer blast results. Within a stage, rows are first
 * copied or inserted into NSNPSEQUENCE and FEATURESUSEDINFO, so the later numbering steps have
 * rows to update. The class keeps no state, and most methods that run SQL catch their own
 * exceptions, so callers get no error signal.
 */
package com.braderen.ad.database;

import com.braderen.common.db.SqlSession;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no fields, so separate calls share state only through the database tables reached via the
 * SqlSession.
 */
public class FeatureInfoUpdater {
	
	public FeatureInfoUpdater(){}	

	/**
	 * The snp base rewrite comes after both numbering stages, so the set-stage lookups, which need
	 * BASES to equal a single base exactly, still see the single-base rows created earlier in the
	 * same run.
	 */
	public void updateAllFeatures(Connection conn, SqlSession session){		
		
		// features of single sequences (MSETNO = -1, SETNO = -1)
		updateSequenceFeatures(conn, session);
		
		// features of sequences belonging to master sets and sets
		updateSetFeatures(conn, session);
		
		// fill in wild and mutant bases of all snp features
		updateSnpBases(conn, session);
		
		// drop stored primer blast results
		deleteBlastResults(conn, session);
		
	}
	
	/**
	 * The order matters: copySnpSequence, called from assignFeatureNumbers, edits the NSNPSEQUENCE
	 * rows made by the copy step, and updateUsedFeatureNo edits the FEATURESUSEDINFO rows made by
	 * the insert step.
	 */
	public void updateSequenceFeatures(Connection conn, SqlSession session){	
		
		copyNsequenceToNsnp(conn, session); 
		insertUsedFeaturesFromSequences(conn, session);
		assignFeatureNumbers(conn, session);
		
	}
	
	/**
	 * getSetNumbers flattens the checked set numbers of every master set into one list, in the
	 * map's key order, and the assign methods walk that list with a running index.
	 */
	public void updateSetFeatures(Connection conn, SqlSession session){
		
		updateSearchType(conn, session);
		insertUsedFeaturesFromSets(conn, session);
		
		HashMap captureSetSeqMap = getCaptureSetSeqMap(conn, session);			
		// Sequences that have error records for a master set join its list here, so they also get
		// feature numbers for each checked set.
		addErrorSeqnos(captureSetSeqMap, session);		
		ArrayList setnos = getSetNumbers(captureSetSeqMap, conn, session);		
		assignCaptureFeatures(captureSetSeqMap, setnos, conn, session);
		
		HashMap aspeSetSeqMap = getAspeSetSeqMap(conn, session);
		addErrorSeqnos(aspeSetSeqMap, session);
		setnos = getSetNumbers(aspeSetSeqMap, conn, session);
		assignAspeFeatures(aspeSetSeqMap, setnos, conn, session);		
	}
	
	// one row per non-blank search status: usedfor 1 = primer search, 2 = probe search
	public void insertUsedFeaturesFromSequences(Connection conn, SqlSession session){
		// The values are positional: sequence, feature number (-1 until assigned), two -1 set
		// columns, usage code.
		String nseq = "SELECT SEQNO, PRIMERSEARCHSTATUS, PROBESEARCHSTATUS FROM NSEQUENCE";
		String ins = "INSERT INTO FEATURESUSEDINFO VALUES (?,?,?,?,?)";
		try{
			ResultSet rs = session.executeQuery(nseq);	
			while(rs.next()){
				if(!rs.getString("PRIMERSEARCHSTATUS").trim().equals("")){
					int sn = rs.getInt("SEQNO");
					int fn = -1;
					PreparedStatement pst = session.prepareStatement(ins);
					pst.setInt(1, sn);
					pst.setInt(2, fn);
					pst.setInt(3, -1);
					pst.setInt(4, -1);
					pst.setInt(5, 1);				
					pst.execute();
				}
				if(!rs.getString("PROBESEARCHSTATUS").trim().equals("")){
					int sn = rs.getInt("SEQNO");
					int fn = -1;
					PreparedStatement pst = session.prepareStatement(ins);
					pst.setInt(1, sn);
					pst.setInt(2, fn);
					pst.setInt(3, -1);
					pst.setInt(4, -1);
					pst.setInt(5, 2);				
					pst.execute();
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Touches only sequence-level usage rows with the given usage code; assignFeatureNumbers
	 * passes 2, so primer-search rows keep their feature number.
	 */
	public void updateUsedFeatureNo(int seqno, int featureno, int usedfor, Connection conn, SqlSession session){
		String update = "UPDATE FEATURESUSEDINFO SET FEATURENO = "+featureno+" WHERE SEQNO = "+seqno
						+" AND MSETNo = -1 AND SETNO = -1 AND USEDFOR = "+usedfor;
		try{
			session.executeUpdate(update);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Splits each NSNPSEQUENCE row of the sequence by its two search statuses, so the probe status
	 * is tied to the new feature. Probe-only rows get the feature number. Primer-only rows and
	 * rows with both statuses blank stay unchanged. When both are set, a new row carries the probe
	 * status under this feature.
	 */
	public void copySnpSequence(int seqno, int featureno, Connection conn, SqlSession session){
		String sel = "SELECT * FROM NSNPSEQUENCE WHERE SEQNO = "+seqno;
		String seqs = "";
		String ins = "";
		try{
			ResultSet rs = session.executeQuery(sel);
			while(rs.next()){
				int sn = rs.getInt("SEQNO");
				String ss1 = rs.getString("PRIMERSEARCHSTATUS");
				String ss2 = rs.getString("PROBESEARCHSTATUS");
				// The WHERE clause has no FEATURENO filter, so every NSNPSEQUENCE row of this
				// sequence receives the number.
				if(ss1.trim().equals("") && !ss2.trim().equals("")){
					ins = "UPDATE NSNPSEQUENCE SET FEATURENO = "+featureno+" WHERE SEQNO = "+sn;
					session.executeUpdate(ins);
				}
				else if(!ss1.trim().equals("") && ss2.trim().equals("") || ss1.trim().equals("")
							&& ss2.trim().equals("")){
					
				}
				else{
					// both statuses set: the probe status moves to a new row for this feature
					ins = "INSERT INTO NSNPSEQUENCE VALUES (?, ?, ?, ?, ?, ?, ?)";
					PreparedStatement pst = session.prepareStatement(ins);
					int p = 1;
					pst.setInt(p++, sn);
					pst.setInt(p++, featureno);
					pst.setString(p++, " ");
					pst.setString(p++, ss2);
					String ss3 = rs.getString("PPAIRBLASTSEARCHSTATUS");
					pst.setString(p++, ss3);
					String ss4 = rs.getString("AMPLICONBLASTSEARCHSTATUS");
					pst.setString(p++, ss4);
					String ss5 = rs.getString("PROBEBLASTSEARCHSTATUS");
					pst.setString(p++, ss5);
					pst.executeUpdate();
					// After this, the feature -1 row keeps only the primer status. For example,
					// primer and probe both non-blank becomes one row (feature -1, primer status,
					// blank probe) plus one row (featureno, blank primer, probe status).
					String upd = "UPDATE NSNPSEQUENCE SET PROBESEARCHSTATUS = ' ' WHERE SEQNO = "
							+sn+" AND FEATURENO = -1";
					session.executeUpdate(upd);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Makes one feature -1 row per NSEQUENCE sequence with any search status. The single prepared
	 * statement is reused with fresh parameters for each row, and the positional values follow the
	 * order the statuses are read here.
	 */
	public void copyNsequenceToNsnp(Connection conn, SqlSession session){		
		try{
			ResultSet rs = session.executeQuery("SELECT * FROM NSEQUENCE");
			String ins = "INSERT INTO NSNPSEQUENCE VALUES (?, ?, ?, ?, ?, ?, ?)";
			PreparedStatement pst = session.prepareStatement(ins);
			while(rs.next()){
				
				String ss1 = rs.getString("PRIMERSEARCHSTATUS");
				String ss2 = rs.getString("PROBESEARCHSTATUS");
				// Sequences with both statuses blank have nothing to split later, so they get no
				// row.
				if(ss1.trim().equals("") && ss2.trim().equals("")) continue;
				int p = 1;
				int sn = rs.getInt("SEQNO");
				pst.setInt(p++, sn);
				pst.setInt(p++, -1);
				pst.setString(p++, ss1);
				pst.setString(p++, ss2);
				String ss3 = rs.getString("PPAIRBLASTSEARCHSTATUS");
				pst.setString(p++, ss3);
				String ss4 = rs.getString("AMPLICONBLASTSEARCHSTATUS");
				pst.setString(p++, ss4);
				String ss5 = rs.getString("PROBEBLASTSEARCHSTATUS");
				pst.setString(p++, ss5);
				pst.executeUpdate();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns each matching sequence number once, in order of first appearance, or an empty list
	 * if the query fails.
	 */
	public ArrayList getCheckedSeqnos(Connection conn, SqlSession session){
		String sel = "SELECT SEQNO FROM CAPTUREPROBEPROPERTIES WHERE OLIGOTYPE <> 0 AND CHECKED = 1 AND MSETNO = -1 AND SETNO = -1";
		ArrayList seqLst = new ArrayList();
		try{
			ResultSet rs = session.executeQuery(sel);
			while(rs.next()){
				Integer seqno = new Integer(rs.getInt("SEQNO"));
				if(!seqLst.contains(seqno)) seqLst.add(seqno);
			}			
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return seqLst;
	}
	
	/**
	 * Numbers each sequence that has checked sequence-level capture probes, then stamps that
	 * number on its capture probes, amplicon primers, amplicons of search types 3 and 4, probe
	 * usage row and NSNPSEQUENCE rows.
	 */
	public void assignFeatureNumbers(Connection conn, SqlSession session){
		ArrayList seqs = getCheckedSeqnos(conn, session);
		Iterator iter = seqs.iterator();
		while(iter.hasNext()){
			int seqno = (Integer)iter.next();
			int featureno = getOrCreateFeatureNo(seqno, conn, session);
			// -1 comes back when the lookup failed before a number was found, so nothing is
			// stamped for that sequence.
			if(featureno == -1) continue;

			updateCaptureFeatureNo(seqno, featureno, conn, session);
			updateAmpPrimerFeatureNo(seqno, featureno, conn, session);
			ArrayList al = new ArrayList();
			// updateAmpliconFeatureNo turns this list into the SQL list "(3, 4)".
			al.add(new Integer(3));
			al.add(new Integer(4));
			updateAmpliconFeatureNo(seqno, featureno, al, conn, session);
			updateUsedFeatureNo(seqno, featureno, 2, conn, session);
			copySnpSequence(seqno, featureno, conn, session);
		}	
	}
	
	/**
	 * Finds the SNP position from the checked probe pair and reuses a FEATUREINFO row of the same
	 * base at that position, or inserts a new Snp row and returns its number.
	 */
	public int getOrCreateFeatureNo(int seqno, Connection conn, SqlSession session){
		String sel = "SELECT PROBEBASES, STARTPOS FROM CAPTUREPROBEPROPERTIES WHERE SEQNO = "
					+seqno+" AND OLIGOTYPE <> 0 AND CHECKED = 1 AND MSETNO = -1 AND SETNO = -1";
		int featureno = -1;
		try{
			ResultSet rs = session.executeQuery(sel);
			int cnt = 0;
			String bs1 = "";
			String bs2 = "";
			int startpos = -1;
			while(rs.next()){
				// bs1 is the first row's bases and bs2 the last row's; startpos also comes from
				// the last row.
				if(cnt == 0) bs1 = rs.getString("PROBEBASES");
				else bs2 = rs.getString("PROBEBASES");
				startpos = rs.getInt("STARTPOS");
				cnt++;
			}
			// Example: bs1 "ACGT", bs2 "ACTT", startpos 100 gives postn 2, base 'T' and snppos
			// 102.
			int postn = findFirstDifference(bs1, bs2);
			char basechar = bs2.charAt(postn);			
			int snppos = startpos + postn;
			// The LIKE form also matches a row that updateSnpBases has already rewritten to
			// "wild/mutant", such as "G/T" for base 'T'.
			rs = session.executeQuery("SELECT FEATURENO FROM FEATUREINFO WHERE SEQNO = "+seqno
					+" AND (BASES = '"+basechar+"' OR BASES LIKE '%/"+basechar+"') AND STARTPOS = "+snppos);
			if(rs.next()){
				featureno = rs.getInt("FEATURENO");
				return featureno;
			}
			// With no FEATUREINFO rows for the sequence, MAX is SQL NULL and JDBC getInt returns
			// 0, so the first feature gets number 0.
			rs = session.executeQuery("SELECT MAX(FEATURENO)+1 FROM FEATUREINFO WHERE SEQNO = "+seqno);
			rs.next();
			featureno = rs.getInt(1);
			// Positional values: sequence, number, type "Snp", the position as text, the position
			// twice, the single base, then fixed defaults.
			PreparedStatement pst = session.prepareStatement("INSERT INTO FEATUREINFO VALUES (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?)");
			pst.setInt(1, seqno);
			pst.setInt(2, featureno);
			pst.setString(3, "Snp");
			pst.setString(4, "");
			pst.setString(5, ""+snppos);
			pst.setInt(6, snppos);
			pst.setInt(7, snppos);
			pst.setString(8, new String(new char[]{basechar}));
			pst.setInt(9, 1);
			pst.setString(10, "");
			pst.setBoolean(11, false);
			pst.setString(12, "");
			pst.setBoolean(13, false);
			pst.setObject(14, null);
			pst.executeUpdate();			
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return featureno;
	}
	
	// index of the first position where both base strings differ, or -1
	public int findFirstDifference(String bs1, String bs2){
		int postn = -1;
		for(int i=0; i<bs1.length(); i++){
			char c1 = bs1.charAt(i);
			char c2 = bs2.charAt(i);
			if(c1 != c2){
				postn = i;
				break;
			}
		}
		return postn;
	}
	
	/**
	 * Covers every non-zero-oligotype sequence-level probe of the sequence, checked or not.
	 */
	public void updateCaptureFeatureNo(int seqno, int featureno, Connection conn, SqlSession session){
		String update = "UPDATE CAPTUREPROBEPROPERTIES SET FEATURENO = "+featureno+" WHERE SEQNO = "
						+seqno+" AND OLIGOTYPE <> 0 AND MSETNO = -1 AND SETNO = -1";
		try{
			session.executeUpdate(update);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * al.toString gives "[3, 4]" and the two replacements make "(3, 4)" for the IN clause.
	 */
	public void updateAmpliconFeatureNo(int seqno, int featureno, ArrayList al, Connection conn, SqlSession session){
		String lst = al.toString();
		String restl = lst.replace('[', '(');
		String frstl = restl.replace(']', ')');	
		String update = "UPDATE AMPLICONRESULT SET FEATURENO = "+featureno+" WHERE SEQNO = "
				+seqno+" AND MSETNO = -1 AND SETNO = -1 AND SEARCHTYPE IN "+frstl;
		try{
			session.executeUpdate(update);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Filters on master set -1 only, so the set number of these rows is not tested.
	 */
	public void updateAmpPrimerFeatureNo(int seqno, int featureno, Connection conn, SqlSession session){
		String update = "UPDATE AMPPRIMERPROPERTIES SET FEATURENO = "+featureno+" WHERE SEQNO = "
				+seqno+" AND MSETNO = -1";
		try{
			session.executeUpdate(update);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Remaps search type 7 to 8 in master sets. It has no catch of its own, so an error here
	 * reaches the caller.
	 */
	public void updateSearchType(Connection conn, SqlSession session){
		session.executeUpdate("UPDATE MASTERSETINFO SET SEARCHTYPE = 8 WHERE SEARCHTYPE = 7");
	}
	
	/**
	 * Maps each master set number to its distinct sequence numbers from set-level capture probes,
	 * in first-seen order; checked and unchecked probes both count.
	 */
	public HashMap getCaptureSetSeqMap(Connection conn, SqlSession session){
		ArrayList seqLst = new ArrayList();
		String sel = "SELECT MSETNO, SEQNO FROM CAPTUREPROBEPROPERTIES WHERE OLIGOTYPE <> 0 AND MSETNO <> -1 AND SETNO <> -1";
		HashMap setSeqMap = new HashMap();		
		try{
			ResultSet rs = session.executeQuery(sel);
			while(rs.next()){
				Integer msetno = new Integer(rs.getInt("MSETNO"));
				Integer seqno = new Integer(rs.getInt("SEQNO"));
				if(setSeqMap.containsKey(msetno)){
					ArrayList al = (ArrayList)setSeqMap.get(msetno);
					if(!al.contains(seqno)) al.add(seqno);
					setSeqMap.put(msetno, al);
				}
				else{
					ArrayList al = new ArrayList();
					al.add(seqno);
					setSeqMap.put(msetno, al);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}		
		return setSeqMap;
	}
	
	/**
	 * Same mapping as getCaptureSetSeqMap, built from ASPE primer rows.
	 */
	public HashMap getAspeSetSeqMap(Connection conn, SqlSession session){
		String sel = "SELECT MSETNO, SEQNO FROM ASPEPRIMERPROPERTIES WHERE OLIGOTYPE <> 0 AND MSETNO <> -1 AND SETNO <> -1";
		HashMap setSeqMap = new HashMap();		
		try{
			ResultSet rs = session.executeQuery(sel);
			while(rs.next()){
				Integer msetno = new Integer(rs.getInt("MSETNO"));
				Integer seqno = new Integer(rs.getInt("SEQNO"));
				if(setSeqMap.containsKey(msetno)){
					ArrayList al = (ArrayList)setSeqMap.get(msetno);
					if(!al.contains(seqno)) al.add(seqno);
					setSeqMap.put(msetno, al);
				}
				else{
					ArrayList al = new ArrayList();
					al.add(seqno);
					setSeqMap.put(msetno, al);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}		
		return setSeqMap;
	}
	
	/**
	 * Appends missing error-record sequences to the lists already in the map. It changes lists
	 * only, never keys, so iterating the entry set stays valid, and a master set found only in
	 * ERRORINFO is not added.
	 */
	public void addErrorSeqnos(HashMap setSeqMap, SqlSession session){
		String sel = "";
		try{
			Set set = setSeqMap.entrySet();
			Iterator iter = set.iterator();
			while(iter.hasNext()){
				Map.Entry me = (Map.Entry)iter.next();
				Integer msetno = (Integer)me.getKey();
				ResultSet rs = session.executeQuery("SELECT DISTINCT SEQNO FROM ERRORINFO WHERE MSETNO = "+msetno.intValue());
				while(rs.next()){
					Integer seqno = new Integer(rs.getInt("SEQNO"));
					List al = (List)setSeqMap.get(msetno);
					if(!al.contains(seqno)) al.add(seqno);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs every sequence of a master set once per checked set of that master set. Example: if the
	 * map iterates master set 5 (sets 1, 2) then 9 (set 3), list is [1, 2, 3], so 5 uses indexes 0
	 * and 1 and 9 uses index 2.
	 */
	public void assignCaptureFeatures(HashMap setSeqMap, List list, Connection conn, SqlSession session){
		Set set = setSeqMap.entrySet();
		Iterator iter = set.iterator();
		int cnt = 0;
		while(iter.hasNext()){			
			Map.Entry me = (Map.Entry)iter.next();
			int msetno = ((Integer)me.getKey()).intValue();
			// cnt moves past each checked set of this master set, in the order getSetNumbers lists them.
			HashMap mset = new HashMap();
			mset.put(me.getKey(), me.getValue());
			int nsets = getSetNumbers(mset, conn, session).size();
			for(int k = 0; k < nsets; k++, cnt++){
			int setno = ((Integer)list.get(cnt)).intValue();
			ArrayList al = (ArrayList)me.getValue();
			Iterator iterator = al.iterator();
			while(iterator.hasNext()){
				int seqno = ((Integer)iterator.next()).intValue();
				// The result is written even when it is -1, unlike the sequence-level loop.
				int featureno = getOrCreateCaptureFeatureNo(msetno, setno, seqno, conn, session);					
				
				updateCaptureFeatureNoBySeq(msetno, setno, seqno, featureno, conn, session);
				updateAmpPrimerFeatureNoBySeq(msetno, seqno, featureno, conn, session);
				
				updateAmpliconFeatureNoBySet(msetno, setno, seqno, featureno, conn, session);
				updateUsedFeatureNoBySet(msetno, setno, seqno, featureno, conn, session);
				updateSetSequenceFeatureNo(msetno, setno, seqno, featureno, conn, session);
			}
			}
		}
	}
	
	/**
	 * Same walk as assignCaptureFeatures, using ASPE primers and stamping PRIMERPROPERTIES instead
	 * of AMPPRIMERPROPERTIES.
	 */
	public void assignAspeFeatures(HashMap setSeqMap, List list, Connection conn, SqlSession session){
		Set set = setSeqMap.entrySet();
		Iterator iter = set.iterator();
		int cnt = 0;
		while(iter.hasNext()){		
			int featureno = -1;
			Map.Entry me = (Map.Entry)iter.next();
			int msetno = ((Integer)me.getKey()).intValue();
			HashMap mset = new HashMap();
			mset.put(me.getKey(), me.getValue());
			int nsets = getSetNumbers(mset, conn, session).size();
			for(int k = 0; k < nsets; k++, cnt++){
			int setno = ((Integer)list.get(cnt)).intValue();
			ArrayList al = (ArrayList)me.getValue();
			Iterator iterator = al.iterator();		
			while(iterator.hasNext()){
				int seqno = ((Integer)iterator.next()).intValue();
				featureno = getOrCreateAspeFeatureNo(msetno, setno, seqno, conn, session);			
				
				updateAspeFeatureNoBySeq(msetno, setno, seqno, featureno, conn, session);
				updatePrimerFeatureNo(msetno, seqno, featureno, conn, session);
				updateAmpliconFeatureNoBySet(msetno, setno, seqno, featureno, conn, session);
				updateUsedFeatureNoBySet(msetno, setno, seqno, featureno, conn, session);
				updateSetSequenceFeatureNo(msetno, setno, seqno, featureno, conn, session);
			}
			}
		}	
	}	
	
	/**
	 * Set-scoped form of getOrCreateFeatureNo: only checked probes of this master set and set are
	 * compared, and new numbers still count per sequence across all sets.
	 */
	public int getOrCreateCaptureFeatureNo(int msetno, int setno, int seqno, Connection conn, SqlSession session){
		String sel = "SELECT PROBEBASES, STARTPOS FROM CAPTUREPROBEPROPERTIES WHERE SEQNO = "
					+seqno+" AND OLIGOTYPE <> 0 AND CHECKED = 1 AND MSETNO = "+msetno+" AND SETNO = "+setno;
		int featureno = -1;
		try{
			ResultSet rs = session.executeQuery(sel);			
			int cnt = 0;
			String bs1 = "";
			String bs2 = "";
			int startpos = -1;
			while(rs.next()){
				if(cnt == 0) bs1 = rs.getString("PROBEBASES");
				else bs2 = rs.getString("PROBEBASES");
				startpos = rs.getInt("STARTPOS");
				cnt++;
			}
			int postn = findFirstDifference(bs1, bs2);
			char basechar = bs2.charAt(postn);			
			int snppos = startpos + postn;
			// Only an exact single-base BASES value matches here, so a row already in
			// "wild/mutant" form is not found and a new number is created.
			rs = session.executeQuery("SELECT FEATURENO FROM FEATUREINFO WHERE SEQNO = "+seqno
					+" AND BASES = '"+basechar+"' AND STARTPOS = "+snppos);
			if(rs.next()){
				featureno = rs.getInt("FEATURENO");
				return featureno;
			}
			rs = session.executeQuery("SELECT MAX(FEATURENO)+1 FROM FEATUREINFO WHERE SEQNO = "+seqno);
			rs.next();
			featureno = rs.getInt(1);
			PreparedStatement pst = session.prepareStatement("INSERT INTO FEATUREINFO VALUES (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?)");
			pst.setInt(1, seqno);
			pst.setInt(2, featureno);
			pst.setString(3, "Snp");
			pst.setString(4, "");
			pst.setString(5, ""+snppos);
			pst.setInt(6, snppos);
			pst.setInt(7, snppos);
			pst.setString(8, new String(new char[]{basechar}));
			pst.setInt(9, 1);
			pst.setString(10, "");
			pst.setBoolean(11, false);
			pst.setString(12, "");
			pst.setBoolean(13, false);
			pst.setObject(14, null);
			pst.executeUpdate();			
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return featureno;
	}
	
	/**
	 * Works like getOrCreateCaptureFeatureNo on ASPE primers. f records whether any checked primer
	 * row was read.
	 */
	public int getOrCreateAspeFeatureNo(int msetno, int setno, int seqno, Connection conn, SqlSession session){
		String sel = "SELECT PROBEBASES, STARTPOS FROM ASPEPRIMERPROPERTIES WHERE SEQNO = "
					+seqno+" AND OLIGOTYPE <> 0 AND CHECKED = 1 AND MSETNO = "+msetno+" AND SETNO = "+setno;
		int featureno = -1;
		boolean f = false;
		try{
			ResultSet rs = session.executeQuery(sel);			
			int cnt = 0;
			String bs1 = "";
			String bs2 = "";
			int startpos = -1;
			
			while(rs.next()){
				f = true;
				if(cnt == 0) bs1 = rs.getString("PROBEBASES");
				else bs2 = rs.getString("PROBEBASES");
				startpos = rs.getInt("STARTPOS");
				cnt++;
			}
			// Without checked primers, the first FEATUREINFO row of the sequence with STATUS true
			// is reused regardless of position; if there is none, -1 is returned.
			if(!f){ // check if there is any snp selected
				rs = session.executeQuery("SELECT FEATURENO FROM FEATUREINFO WHERE SEQNO = "+seqno
						+" AND STATUS = true");				
				if(rs.next()){
					featureno = rs.getInt("FEATURENO");
					System.out.println("thereis a snp selected in the feature info table>>> "+featureno);
					return featureno;
				}
				else return -1;
			}
			
			int postn = findFirstDifference(bs1, bs2);
			char basechar = bs2.charAt(postn);			
			int snppos = startpos + postn;
			rs = session.executeQuery("SELECT FEATURENO FROM FEATUREINFO WHERE SEQNO = "+seqno
					+" AND BASES = '"+basechar+"' AND STARTPOS = "+snppos);
			if(rs.next()){
				featureno = rs.getInt("FEATURENO");
				return featureno;
			}
			rs = session.executeQuery("SELECT MAX(FEATURENO)+1 FROM FEATUREINFO WHERE SEQNO = "+seqno);
			rs.next();
			featureno = rs.getInt(1);
			PreparedStatement pst = session.prepareStatement("INSERT INTO FEATUREINFO VALUES (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?)");
			pst.setInt(1, seqno);
			pst.setInt(2, featureno);
			pst.setString(3, "Snp");
			pst.setString(4, "");
			pst.setString(5, ""+snppos);
			pst.setInt(6, snppos);
			pst.setInt(7, snppos);
			pst.setString(8, new String(new char[]{basechar}));
			pst.setInt(9, 1);
			pst.setString(10, "");
			pst.setBoolean(11, false);
			pst.setString(12, "");
			pst.setBoolean(13, false);
			pst.setObject(14, null);
			pst.executeUpdate();			
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return featureno;
	}	
	
	/**
	 * setno is not in the WHERE clause, so for a sequence in several sets the last set processed
	 * decides the stored number. Errors are discarded without output.
	 */
	public void updateCaptureFeatureNoBySeq(int msetno, int setno, int seqno, int featureno, Connection conn, SqlSession session){
		String update = "UPDATE CAPTUREPROBEPROPERTIES SET FEATURENO = "+featureno+" WHERE MSETNO = "
						+msetno+" AND SEQNO = "+seqno;
		try{
			session.executeUpdate(update);
		}
		catch(Exception e){}
	}	
	
	public void updateAspeFeatureNoBySeq(int msetno, int setno, int seqno, int featureno, Connection conn, SqlSession session){				
		String update = "UPDATE ASPEPRIMERPROPERTIES SET FEATURENO = "+featureno+" WHERE MSETNO = "
						+msetno+" AND SEQNO = "+seqno;
		try{
			session.executeUpdate(update);
		}
		catch(Exception e){}
	}
	
	/**
	 * Matches the master set and sequence only, for every set, and discards errors silently.
	 */
	public void updateAmpPrimerFeatureNoBySeq(int msetno, int seqno, int featureno, Connection conn, SqlSession session){				
		String update = "UPDATE AMPPRIMERPROPERTIES SET FEATURENO = "+featureno+" WHERE MSETNO = "
						+msetno+" AND SEQNO = "+seqno;
		try{
			session.executeUpdate(update);
		}
		catch(Exception e){}
	}
	
	/**
	 * ASPE counterpart of updateAmpPrimerFeatureNoBySeq; also discards errors silently.
	 */
	public void updatePrimerFeatureNo(int msetno, int seqno, int featureno, Connection conn, SqlSession session){
		String update = "UPDATE PRIMERPROPERTIES SET FEATURENO = "+featureno+" WHERE MSETNO = "
				+msetno+" AND SEQNO = "+seqno;
		try{
			session.executeUpdate(update);
		}
		catch(Exception e){}
	}
	
	/**
	 * Unlike the primer and probe updates, this one is limited to the given set.
	 */
	public void updateAmpliconFeatureNoBySet(int msetno, int setno, int seqno, int featureno, Connection conn, SqlSession session){
		String update = "UPDATE AMPLICONRESULT SET FEATURENO = "+featureno+" WHERE MSETNO = "
				+msetno+" AND SETNO = "+setno+" AND SEQNO = "+seqno;
		try{
			session.executeUpdate(update);
		}
		catch(Exception e){}		
	}
	
	/**
	 * Appends the checked set numbers of each master set key in turn, so the list length is the
	 * total number of checked sets. If an error occurs, what was collected so far is returned.
	 */
	public ArrayList getSetNumbers(HashMap setSeqMap, Connection conn, SqlSession session){
		String sel = "SELECT SETNO FROM SETINFO WHERE MSETNO = ? AND CHECKED = 1";
		int setno = -1;
		ArrayList list = new ArrayList(); 
		try{			
			Set set = setSeqMap.keySet();
			Iterator iterator = set.iterator();
			while(iterator.hasNext()){
				int msetno = ((Integer)iterator.next()).intValue();
				PreparedStatement pst = session.prepareStatement(sel);
				pst.setInt(1, msetno);
				ResultSet rs = pst.executeQuery();
				while(rs.next()){
					setno = rs.getInt("SETNO");
					list.add(new Integer(setno));
				}
			}			
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Matches every usage code of the set's sequence, so primer and probe usage rows get the same
	 * number.
	 */
	public void updateUsedFeatureNoBySet(int msetno, int setno, int seqno, int featureno, Connection conn, SqlSession session){
		String update = "UPDATE FEATURESUSEDINFO SET FEATURENO = "+featureno
						+" WHERE MSETNO = "+msetno+" AND SETNO = "+setno+" AND SEQNO = "+seqno;
		try{
			session.executeUpdate(update);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}	
	
	// one row per non-blank search status of each sequence in a checked set: usedfor 1 = primer, 2 = capture probe
	public void insertUsedFeaturesFromSets(Connection conn, SqlSession session){
		String sel = "SELECT * FROM SETINFO WHERE CHECKED = 1";
		String seqs = "";
		String ins = "INSERT INTO FEATURESUSEDINFO VALUES (?,?,?,?,?)";
		try{
			ResultSet rs = session.executeQuery(sel);
			while(rs.next()){				
				int msetno = rs.getInt("MSETNO");
				int setno = rs.getInt("SETNO");	
				ResultSet rs1 = session.executeQuery("SELECT * FROM SETSEQUENCEINFO WHERE MSETNO = "+msetno
						+" AND SETNO = "+setno);
				while(rs1.next()){
					if(!rs1.getString("PRIMERSEARCHSTATUS").trim().equals("")){
						int seqno = rs1.getInt("SEQNO");					
						PreparedStatement pst = session.prepareStatement(ins);
						pst.setInt(1, seqno);
						pst.setInt(2, -1);
						pst.setInt(3, setno);
						pst.setInt(4, msetno);
						pst.setInt(5, 1);				
						pst.execute();
					}
					if(!rs1.getString("CAPTUREPROBESEARCHSTATUS").trim().equals("")){
						int seqno = rs1.getInt("SEQNO");					
						PreparedStatement pst = session.prepareStatement(ins);
						pst.setInt(1, seqno);
						pst.setInt(2, -1);
						pst.setInt(3, setno);
						pst.setInt(4, msetno);
						pst.setInt(5, 2);				
						pst.execute();
					}
				}
			}
		}
		catch(Exception e){			
			e.printStackTrace();
		}		
	}
	
	/**
	 * Filters by master set and sequence but not by set, so every set row of that sequence in the
	 * master set gets the number.
	 */
	public void updateSetSequenceFeatureNo(int msetno, int setno, int seqno, int featureno, Connection conn, SqlSession session){		
		String update = "UPDATE SETSEQUENCEINFO SET FEATURENO = "+featureno+" WHERE MSETNO = "
				+msetno+" AND SEQNO = "+seqno;
		try{
			session.executeUpdate(update);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Turns each Snp feature's single base into "wild/mutant" form, taking the wild base from the
	 * sequence in NSEQUENCE. MUTANTBASESLIST gets a one-item list holding the previous BASES
	 * value.
	 */
	public void updateSnpBases(Connection conn, SqlSession session){
		String sel = "SELECT DISTINCT SEQNO FROM FEATUREINFO WHERE FEATURETYPE = 'Snp'";
		String update = "UPDATE FEATUREINFO SET BASES = ? , WILDBASES = ? , MUTANTBASESLIST = ? " +
				" WHERE SEQNO = ? AND STARTPOS = ? AND FEATURENO = ? AND FEATURETYPE = 'Snp'";
		int seqno = -1;
		int startpos = -1;
		String bs = "";
		String wbs = "";
		String mbs = "";
		ArrayList basesList = null;
		try{
			ResultSet rs = session.executeQuery(sel);
			while(rs.next()){
				seqno = rs.getInt("SEQNO");
				String seqbases = getSequenceBases(seqno, conn, session);
				ResultSet rs1 = session.executeQuery("SELECT STARTPOS , BASES , FEATURENO FROM FEATUREINFO WHERE SEQNO = "
						+seqno+" AND FEATURETYPE = 'Snp'");
				while(rs1.next()){
					startpos = rs1.getInt("STARTPOS");
					bs = rs1.getString("BASES");

					basesList = new ArrayList();
					basesList.add(bs);

					// bases become "wild/mutant"
					wbs = getBaseAt(seqbases, startpos);
					// Example: sequence "ACGTA", startpos 3 and BASES "T" give wild "G" and BASES
					// "G/T".
					mbs = wbs+"/"+bs;
					PreparedStatement pst = session.prepareStatement(update);
					pst.setString(1, mbs);
					pst.setString(2, wbs);
					pst.setObject(3, basesList);
					pst.setInt(4, seqno);
					pst.setInt(5, startpos);
					pst.setInt(6, rs1.getInt("FEATURENO"));
					pst.executeUpdate();
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the last matching row's bases, or "" when the sequence has no row or the query
	 * fails.
	 */
	public String getSequenceBases(int seqno, Connection conn, SqlSession session){
		String seqbases = "";
		String sel = "SELECT BASES FROM NSEQUENCE WHERE SEQNO = "+seqno;
		try{
			ResultSet rs = session.executeQuery(sel);
			while(rs.next()){
				seqbases = rs.getString("BASES");
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return seqbases;
	}
	
	// startpos is 1-based
	public String getBaseAt(String seqbases, int startpos){
		String wbs = "";
		char[] basearr = new char[]{seqbases.charAt(startpos-1)};
		wbs = new String(basearr);
		return wbs;
	}
	
	/**
	 * BASES results are removed only for ids listed in PRIMERBLASTINFO, and then that table is
	 * emptied. If it has no rows, nothing is deleted.
	 */
	public void deleteBlastResults(Connection conn, SqlSession session){
		String delete = "DELETE FROM PRIMERBLASTINFO";
		String sel = "SELECT BLASTID FROM PRIMERBLASTINFO";
		try{
			ResultSet rs = session.executeQuery(sel);
			ArrayList ids = new ArrayList();
			while(rs.next()){
				Integer bid = new Integer(rs.getInt("BLASTID"));
				ids.add(bid);
			}
			if(!ids.isEmpty()){
				String lst = ids.toString();
				String restl = lst.replace('[', '(');
				String frstl = restl.replace(']', ')');	
				// Example: ids [4, 7] become "(4, 7)" in the IN clause.
				session.executeUpdate("DELETE FROM BLASTRESULT WHERE BLASTID IN "+frstl);
				session.executeUpdate(delete);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}
