/*
 * Upgrades an existing project database so that SNP results are tied to feature numbers.
 * Individual sequences are done first: their search status is copied into NSNPSEQUENCE and
 * FEATURESUSEDINFO. A FEATUREINFO SNP row is then found or created from each checked pair of
 * capture probes, and its number is written into the related oligo, amplicon and status tables.
 * Multiplex sets follow the same pattern, keyed by mux set, set and sequence, with both capture
 * probes and ASPE primers. The class keeps no state of its own, so the order of calls in
 * updateToPPlex200 is the only thing that links the steps. Finally every SNP row gets wild and
 * mutant bases, and the stored blast data is deleted.
 */
package com.braderen.ad.database;

import com.braderen.common.database.Database;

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
  * Stateless: every method reads and writes only through the Database it is given, and each
  * catches its own exceptions. A failed step therefore does not stop the steps after it.
  */
 public class UpdatePrevProj
 {
   /**
    * Runs the whole upgrade. updateForFeatureInfo comes after both feature-numbering passes so
    * that SNP rows they create also get their wild base. It must run only once, because it
    * rewrites BASES from the single mutant base that those passes store.
    */
   public void updateToPPlex200(Connection connection, Database database)
   {
     updatetoP2ForIndividualSeq(connection, database);
     updatetoP2ForMuxSet(connection, database);
     updateForFeatureInfo(connection, database);
     deleteBlastDetails(connection, database);
   }

   /**
    * The two init calls must come first. They create the NSNPSEQUENCE and FEATURESUSEDINFO rows
    * with feature number -1 that updateCPRelatedTablesForFeatureNo later matches and updates.
    */
   public void updatetoP2ForIndividualSeq(Connection connection, Database database)
   {
     initNSNPSequence(connection, database);
     initFeatureUsedInfo(connection, database);

     updateCPRelatedTablesForFeatureNo(connection, database);
   }

   /**
    * Search type 7 is renumbered before anything else. Then the FEATURESUSEDINFO rows for checked
    * sets are created, so that the per-set updates in the two mux passes have rows to match.
    */
   public void updatetoP2ForMuxSet(Connection connection, Database database)
   {
     updateMasterSetInfoForPrimerSearchType(connection, database);
     initFeatureUsedInfoForMuxSet(connection, database);

     // Capture probe pass. The map is extended with ERRORINFO sequences before it is used, so
     // those sequences also receive feature numbers. The flat list of checked sets is built from
     // the same unchanged map, which keeps its iteration order in step with the update loop.
     HashMap cpMuxSetNoMap = getCPSNPMuxSetNoMap(connection, database);
     updateSeqNoMap(cpMuxSetNoMap, database);
     updateMuxCPRelatedTablesForFeatureNo(cpMuxSetNoMap, getSNPMuxMSetAndSetNoMap(cpMuxSetNoMap, connection, database), connection, database);

     // The ASPE primer pass repeats the capture probe steps on a separate map built from
     // ASPEPRIMERPROPERTIES.
     HashMap aspeMuxSetNoMap = getASPESNPMuxSetNoMap(connection, database);
     updateSeqNoMap(aspeMuxSetNoMap, database);
     updateMuxASPERelatedTablesForFeatureNo(aspeMuxSetNoMap, getSNPMuxMSetAndSetNoMap(aspeMuxSetNoMap, connection, database), connection, database);
   }

   /**
    * Adds one FEATURESUSEDINFO row per search result of an individual sequence: one with last
    * value 1 when the primer status is not blank, and one with last value 2 when the probe status
    * is not blank. A sequence with both therefore gets two rows.
    */
   public void initFeatureUsedInfo(Connection connection, Database database)
   {
     String selectQuery = "SELECT SEQNO, PRIMERSEARCHSTATUS, PROBESEARCHSTATUS FROM NSEQUENCE";

     String insertQuery = "INSERT INTO FEATURESUSEDINFO VALUES (?,?,?,?,?)";
     try
     {
       ResultSet resultSet = database.executeQuery(selectQuery);
       while (resultSet.next())
       {
         // A status of spaces counts as blank because of trim. A null status throws, and the catch
         // below then ends the loop for all remaining sequences.
         if (!resultSet.getString("PRIMERSEARCHSTATUS").trim().equals(""))
         {
           int seqNo = resultSet.getInt("SEQNO");
           int none = -1;
           // The values are bound by position, so their order must match the table's column order.
           // The three -1 values are the ones updateFeatureUsedInfoForFeatureNo later matches:
           // feature number, mux set and set.
           PreparedStatement statement = database.getPreparedStatement(insertQuery);
           statement.setInt(1, seqNo);
           statement.setInt(2, none);
           statement.setInt(3, none);
           statement.setInt(4, none);
           statement.setInt(5, 1);
           statement.execute();
         }
         if (!resultSet.getString("PROBESEARCHSTATUS").trim().equals(""))
         {
           int probeSeqNo = resultSet.getInt("SEQNO");
           int probeNone = -1;
           PreparedStatement statement = database.getPreparedStatement(insertQuery);
           statement.setInt(1, probeSeqNo);
           statement.setInt(2, probeNone);
           statement.setInt(3, probeNone);
           statement.setInt(4, probeNone);
           statement.setInt(5, 2);
           statement.execute();
         }
       }
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
   }

   /**
    * Fills in the feature number on the individual-sequence row (mux set and set both -1) for one
    * usage value. It only changes rows that initFeatureUsedInfo created earlier.
    */
   public void updateFeatureUsedInfoForFeatureNo(int seqNo, int featureNo, int usedFor, Connection connection, Database database)
   {
     String query = "UPDATE FEATURESUSEDINFO SET FEATURENO = " + featureNo + " WHERE SEQNO = " + seqNo + " AND MSETNo = " + -1 + " AND SETNO = " + -1 + " AND USEDFOR = " + usedFor;

     try
     {
       database.executeUpdate(query);
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
   }

   /**
    * Reads every NSNPSEQUENCE row for the sequence and acts on its primer and probe status. Probe
    * only: all rows of the sequence get the feature number. Both present: the row is split so the
    * probe result moves to a new row carrying the feature number, and the primer result stays on
    * the row with feature number -1.
    */
   public void updateNSNPSequenceForFeatureNo(int seqNo, int featureNo, Connection connection, Database database)
   {
     String selectQuery = "SELECT * FROM NSNPSEQUENCE WHERE SEQNO = " + seqNo;

     String emptyPrimerStatus = "";
     String emptyProbeStatus = "";
     try
     {
       ResultSet resultSet = database.executeQuery(selectQuery);
       while (resultSet.next())
       {
         int rowSeqNo = resultSet.getInt("SEQNO");
         String primerStatus = resultSet.getString("PRIMERSEARCHSTATUS");
         String probeStatus = resultSet.getString("PROBESEARCHSTATUS");

         // Example: primer blank and probe "done" sets FEATURENO on every row with this SEQNO, not
         // only on the row just read.
         if ((primerStatus.trim().equals("")) && (!probeStatus.trim().equals("")))
         {
           String updateQuery = "UPDATE NSNPSEQUENCE SET FEATURENO = " + featureNo + " WHERE SEQNO = " + rowSeqNo;

           database.executeUpdate(updateQuery);
         }
         else if (((!primerStatus.trim().equals("")) && (probeStatus.trim().equals(""))) || (primerStatus.trim().equals("")) || (probeStatus.trim().equals("")))
         {
           // only a row holding both primer and probe results gets split
         }
         else
         {
           // Split case: the new row copies the probe status and the three blast statuses, and
           // binds the seven values in table column order.
           String insertQuery = "INSERT INTO NSNPSEQUENCE VALUES (?, ?, ?, ?, ?, ?, ?)";

           PreparedStatement statement = database.getPreparedStatement(insertQuery);
           int index = 1;
           statement.setInt(index++, rowSeqNo);
           statement.setInt(index++, featureNo);
           // A single space is stored rather than an empty string. The trim checks in this class
           // still read it as blank, so a later pass sees no primer result on this row.
           statement.setString(index++, " ");
           statement.setString(index++, probeStatus);

           String pairBlastStatus = resultSet.getString("PPAIRBLASTSEARCHSTATUS");
           statement.setString(index++, pairBlastStatus);

           String ampliconBlastStatus = resultSet.getString("AMPLICONBLASTSEARCHSTATUS");
           statement.setString(index++, ampliconBlastStatus);

           String probeBlastStatus = resultSet.getString("PROBEBLASTSEARCHSTATUS");
           statement.setString(index++, probeBlastStatus);

           statement.executeUpdate();

           // Blanks the probe status on the original row, the one still holding feature number -1.
           // Without this step the probe result would be counted on both rows.
           String clearQuery = "UPDATE NSNPSEQUENCE SET PROBESEARCHSTATUS = ' ' WHERE SEQNO = " + rowSeqNo + " AND FEATURENO = " + -1;

           database.executeUpdate(clearQuery);
         }
       }
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
   }

   /**
    * Copies every NSEQUENCE row that has a primer or probe status into NSNPSEQUENCE with feature
    * number -1, the value updateNSNPSequenceForFeatureNo later matches. One prepared statement is
    * rebound and reused for each row.
    */
   public void initNSNPSequence(Connection connection, Database database)
   {
     try
     {
       String selectQuery = "SELECT * FROM NSEQUENCE";
       ResultSet resultSet = database.executeQuery(selectQuery);
       String insertQuery = "INSERT INTO NSNPSEQUENCE VALUES (?, ?, ?, ?, ?, ?, ?)";

       PreparedStatement statement = database.getPreparedStatement(insertQuery);
       while (resultSet.next())
       {
         String primerStatus = resultSet.getString("PRIMERSEARCHSTATUS");
         String probeStatus = resultSet.getString("PROBESEARCHSTATUS");
         // The empty statement after the condition skips rows where both statuses are blank. All
         // other rows go to the else branch.
         if ((primerStatus.trim().equals("")) && (probeStatus.trim().equals("")));
         else
         {
           int index = 1;
           int seqNo = resultSet.getInt("SEQNO");
           statement.setInt(index++, seqNo);
           statement.setInt(index++, -1);
           statement.setString(index++, primerStatus);
           statement.setString(index++, probeStatus);

           String pairBlastStatus = resultSet.getString("PPAIRBLASTSEARCHSTATUS");
           statement.setString(index++, pairBlastStatus);
           String ampliconBlastStatus = resultSet.getString("AMPLICONBLASTSEARCHSTATUS");
           statement.setString(index++, ampliconBlastStatus);
           String probeBlastStatus = resultSet.getString("PROBEBLASTSEARCHSTATUS");
           statement.setString(index++, probeBlastStatus);

           statement.executeUpdate();
         }
       }
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
   }

   /**
    * Returns each sequence number once, in the order first read, for sequences that have checked
    * non-zero-type capture probes outside any mux set (MSETNO and SETNO both -1).
    */
   public ArrayList getCPSNPSequenceNoList(Connection connection, Database database)
   {
     ArrayList seqNoList = new ArrayList();
     try
     {
       String query = "SELECT SEQNO FROM CAPTUREPROBEPROPERTIES WHERE OLIGOTYPE <> 0 AND CHECKED = 1 AND MSETNO = -1 AND SETNO = -1";

       ResultSet resultSet = database.executeQuery(query);
       while (resultSet.next())
       {
         Integer seqNo = new Integer(resultSet.getInt("SEQNO"));
         if (!seqNoList.contains(seqNo))
         {
           seqNoList.add(seqNo);
         }
       }
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
     return seqNoList;
   }

   /**
    * For each such sequence, finds or creates its SNP feature, then writes the feature number into
    * probe properties, amplicon primer properties, amplicon results of search types 3 and 4,
    * FEATURESUSEDINFO rows with usage 2, and NSNPSEQUENCE.
    */
   public void updateCPRelatedTablesForFeatureNo(Connection connection, Database database)
   {
     ArrayList seqNoList = getCPSNPSequenceNoList(connection, database);
     for (Integer seqNoValue : (ArrayList<Integer>) seqNoList)
     {
       int seqNo = seqNoValue.intValue();
 
       int featureNo = getCPFeatureNoForSeqNo(seqNo, connection, database);
       // -1 means no feature could be derived, for example when the sequence has fewer than two
       // checked probes. None of its tables are touched in that case.
       if (featureNo == -1)
       {
         continue;
       }

       updateCPPropertiesForFeatureNo(seqNo, featureNo, connection, database);

       updateAmpPrimerPropsForFeatureNo(seqNo, featureNo, connection, database);

       // A new list is built for each sequence. updateAmpliconResultsForFeatureNo turns it into
       // the SQL IN list "(3, 4)".
       ArrayList searchTypes = new ArrayList();
       searchTypes.add(new Integer(3));
       searchTypes.add(new Integer(4));

       updateAmpliconResultsForFeatureNo(seqNo, featureNo, searchTypes, connection, database);

       updateFeatureUsedInfoForFeatureNo(seqNo, featureNo, 2, connection, database);

       updateNSNPSequenceForFeatureNo(seqNo, featureNo, connection, database);
     }
   }

   /**
    * Finds or creates the FEATUREINFO row for the SNP covered by the checked individual probes of
    * a sequence. Any failure returns -1, and updateCPRelatedTablesForFeatureNo then skips the sequence.
    */
   public int getCPFeatureNoForSeqNo(int seqNo, Connection connection, Database database)
   {
     int featureNo = -1;
     try
     {
       String probeQuery = "SELECT PROBEBASES, STARTPOS FROM CAPTUREPROBEPROPERTIES WHERE SEQNO = " + seqNo + " AND OLIGOTYPE <> 0 AND CHECKED = 1 AND MSETNO = " + -1 + " AND SETNO = " + -1;

       ResultSet probeResult = database.executeQuery(probeQuery);
       int rowCount = 0;
       String firstProbeBases = "";
       String secondProbeBases = "";
       int startPos = -1;
       // Only the first two rows are used: the first gives firstProbeBases and every later row
       // overwrites secondProbeBases. STARTPOS is taken from the last row read, which assumes both
       // probes start at the same position.
       while (probeResult.next())
       {
         if (rowCount == 0)
         {
           firstProbeBases = probeResult.getString("PROBEBASES");
         }
         else
         {
           secondProbeBases = probeResult.getString("PROBEBASES");
         }
 
         startPos = probeResult.getInt("STARTPOS");
         rowCount++;
       }
       // With fewer than two rows, or identical bases, the index lookup or the charAt call throws.
       // The catch then returns -1.
       int mutantIndex = getMutantBaseIndex(firstProbeBases, secondProbeBases);
       char mutantBase = secondProbeBases.charAt(mutantIndex);
       // Example: "ACGT" and "ACTT" with STARTPOS 100 give index 2, mutant base 'T' and feature
       // position 102. That position is then looked up together with the base.
       int featurePos = startPos + mutantIndex;
       String featureQuery = "SELECT FEATURENO FROM FEATUREINFO WHERE SEQNO = " + seqNo + " AND BASES = '" + mutantBase + "' AND STARTPOS = " + featurePos;

       ResultSet featureResult = database.executeQuery(featureQuery);
 
       boolean found = featureResult.next();
       if (found)
       {
         return featureResult.getInt("FEATURENO");
       }
 
       // A new number is one above the sequence's highest feature number. Example: existing 0, 1
       // and 2 give 3. With no rows, MAX is SQL NULL, getInt reads it as 0, and numbering starts
       // at 0.
       String maxQuery = "SELECT MAX(FEATURENO)+1 FROM FEATUREINFO WHERE SEQNO = " + seqNo;

       ResultSet maxResult = database.executeQuery(maxQuery);

       maxResult.next();
       featureNo = maxResult.getInt(1);

       // The new row is typed "Snp", has both start and end at featurePos, and holds only the
       // mutant base in BASES. updateForFeatureInfo later reads that single base as the mutant and
       // adds the wild base.
       String insertQuery = "INSERT INTO FEATUREINFO VALUES (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?)";

       PreparedStatement statement = database.getPreparedStatement(insertQuery);
       statement.setInt(1, seqNo);
       statement.setInt(2, featureNo);
       statement.setString(3, "Snp");
       statement.setString(4, "");
       statement.setString(5, String.valueOf(featurePos));
       statement.setInt(6, featurePos);
       statement.setInt(7, featurePos);
       statement.setString(8, new String(new char[] { mutantBase }));
       statement.setInt(9, 1);
       statement.setString(10, "");
       statement.setBoolean(11, false);
       statement.setString(12, "");
       statement.setBoolean(13, false);
       statement.setObject(14, null);
       statement.executeUpdate();

       return featureNo;
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }return featureNo;
   }

   /**
    * Returns the first position where the two strings differ, or -1 if none is found within the
    * first string's length. Example: "ACGT" and "ACTT" give 2. The second string must be at least
    * as long as the first up to that point, or charAt throws.
    */
   public int getMutantBaseIndex(String firstBases, String secondBases)
   {
     int index = -1;
     for (int pos = 0; pos < firstBases.length(); pos++)
     {
       if (firstBases.charAt(pos) != secondBases.charAt(pos))
       {
         index = pos;
         return index;
       }
     }return index;
   }

   /**
    * Marks every non-zero-type capture probe of the individual sequence. CHECKED is not tested
    * here, so unchecked probes of the sequence get the feature number too.
    */
   public void updateCPPropertiesForFeatureNo(int seqNo, int featureNo, Connection connection, Database database)
   {
     String query = "UPDATE CAPTUREPROBEPROPERTIES SET FEATURENO = " + featureNo + " WHERE SEQNO = " + seqNo + " AND OLIGOTYPE <> " + 0 + " AND MSETNO = " + -1 + " AND SETNO = " + -1;

     try
     {
       database.executeUpdate(query);
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
   }

   /**
    * Turns the list into an SQL IN clause by replacing the brackets of List.toString. Example: [3,
    * 4] becomes "(3, 4)". An empty list would give "()".
    */
   public void updateAmpliconResultsForFeatureNo(int seqNo, int featureNo, ArrayList searchTypes, Connection connection, Database database)
   {
     String searchTypeList = searchTypes.toString().replace('[', '(').replace(']', ')');
     String query = "UPDATE AMPLICONRESULT SET FEATURENO = " + featureNo + " WHERE SEQNO = " + seqNo + " AND MSETNO = " + -1 + " AND SETNO = " + -1 + " AND SEARCHTYPE IN " + searchTypeList;

     try
     {
       database.executeUpdate(query);
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
   }

   /**
    * Only MSETNO is filtered, so every individual-sequence amplicon primer row of the sequence is
    * updated whatever its SETNO.
    */
   public void updateAmpPrimerPropsForFeatureNo(int seqNo, int featureNo, Connection connection, Database database)
   {
     String query = "UPDATE AMPPRIMERPROPERTIES SET FEATURENO = " + featureNo + " WHERE SEQNO = " + seqNo + " AND MSETNO = " + -1;

     try
     {
       database.executeUpdate(query);
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
   }

   /**
    * Renumbers search type 7 to 8 in every master set. No exception is caught here.
    */
   public void updateMasterSetInfoForPrimerSearchType(Connection connection, Database database)
   {
     String query = "UPDATE MASTERSETINFO SET SEARCHTYPE = 8 WHERE SEARCHTYPE = 7";

     database.executeUpdate(query);
   }

   /**
    * Maps each mux set number to the distinct sequences that have non-zero-type capture probes in
    * it. Example: rows (5, 10), (5, 11), (5, 10), (7, 12) give {5=[10, 11], 7=[12]}. CHECKED is
    * not tested here.
    */
   public HashMap getCPSNPMuxSetNoMap(Connection connection, Database database)
   {
     ArrayList unusedList = new ArrayList();

     String query = "SELECT MSETNO, SEQNO FROM CAPTUREPROBEPROPERTIES WHERE OLIGOTYPE <> 0 AND MSETNO <> -1 AND SETNO <> -1";

     HashMap muxSetNoMap = new HashMap();
     try
     {
       ResultSet resultSet = database.executeQuery(query);

       while (resultSet.next())
       {
         Integer mSetNo = new Integer(resultSet.getInt("MSETNO"));

         Integer seqNo = new Integer(resultSet.getInt("SEQNO"));

         if (muxSetNoMap.containsKey(mSetNo))
         {
           ArrayList seqNoList = (ArrayList)muxSetNoMap.get(mSetNo);
           if (!seqNoList.contains(seqNo))
           {
             seqNoList.add(seqNo);
           }
           muxSetNoMap.put(mSetNo, seqNoList);
         }
         else
         {
           ArrayList newSeqNoList = new ArrayList();
           newSeqNoList.add(seqNo);
           muxSetNoMap.put(mSetNo, newSeqNoList);
         }
       }

       return muxSetNoMap;
     } catch (Exception e) {
       e.printStackTrace(); }
     return muxSetNoMap;
   }

   /**
    * Builds the same mux set to sequence map as the capture probe version, but from
    * ASPEPRIMERPROPERTIES.
    */
   public HashMap getASPESNPMuxSetNoMap(Connection connection, Database database)
   {
     String query = "SELECT MSETNO, SEQNO FROM ASPEPRIMERPROPERTIES WHERE OLIGOTYPE <> 0 AND MSETNO <> -1 AND SETNO <> -1";

     HashMap muxSetNoMap = new HashMap();
     try
     {
       ResultSet resultSet = database.executeQuery(query);
       while (resultSet.next())
       {
         Integer mSetNo = new Integer(resultSet.getInt("MSETNO"));

         Integer seqNo = new Integer(resultSet.getInt("SEQNO"));

         if (muxSetNoMap.containsKey(mSetNo))
         {
           ArrayList seqNoList = (ArrayList)muxSetNoMap.get(mSetNo);
           if (!seqNoList.contains(seqNo))
           {
             seqNoList.add(seqNo);
           }
           muxSetNoMap.put(mSetNo, seqNoList);
         }
         else
         {
           ArrayList newSeqNoList = new ArrayList();
           newSeqNoList.add(seqNo);
           muxSetNoMap.put(mSetNo, newSeqNoList);
         }
       }

       return muxSetNoMap;
     } catch (Exception e) {
       e.printStackTrace(); }
     return muxSetNoMap;
   }

   /**
    * Adds, in place, every distinct ERRORINFO sequence of each mux set already in the map to that
    * set's list. It only extends existing keys and never adds a mux set. The lists are changed
    * directly, so the caller's map reflects the change.
    */
   public void updateSeqNoMap(HashMap muxSetNoMap, Database database)
   {
     String query = "";
     try
     {
       Set entries = muxSetNoMap.entrySet();
       for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) { Map.Entry entry = (Map.Entry)iterator.next();
 
         Integer mSetNo = (Integer)entry.getKey();

         query = "SELECT DISTINCT SEQNO FROM ERRORINFO WHERE MSETNO = " + mSetNo.intValue();
 
         ResultSet resultSet = database.executeQuery(query);
         while (resultSet.next())
         {
           Integer seqNo = new Integer(resultSet.getInt("SEQNO"));

           List seqNoList = (List)muxSetNoMap.get(mSetNo);
           if (!seqNoList.contains(seqNo)) seqNoList.add(seqNo);
         }
       }
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
   }

   /**
    * For each mux set, walks each of its checked sets and each of its sequences. It finds or
    * creates the feature, then writes the number into probe and amplicon primer properties,
    * amplicon results, FEATURESUSEDINFO and SETSEQUENCEINFO. The number is written even when it is
    * -1.
    */
   public void updateMuxCPRelatedTablesForFeatureNo(HashMap muxSetNoMap, List setNoList, Connection connection, Database database)
   {
     int index = 0;
     for (Iterator iterator = muxSetNoMap.entrySet().iterator(); iterator.hasNext(); ) { Map.Entry entry = (Map.Entry)iterator.next();
 
       int mSetNo = ((Integer)entry.getKey()).intValue();
       // index moves past each checked set of this mux set, in the order the list holds them.
       HashMap mSetMap = new HashMap();
       mSetMap.put(entry.getKey(), entry.getValue());
       // Counts this mux set's checked sets by querying with a one-entry map. That count says how
       // many entries of the flat setNoList belong to it. Example: sets {1, 2} for 5 and {1} for 7
       // give the list [1, 2, 1], and mux set 5 uses indexes 0 and 1.
       int setCount = getSNPMuxMSetAndSetNoMap(mSetMap, connection, database).size();
       for (int setIndex = 0; setIndex < setCount; setIndex++, index++)
       {
       // This stays in step only if setNoList was built by iterating the same unchanged HashMap.
       // Both walks then see the keys in the same order.
       int setNo = ((Integer)setNoList.get(index)).intValue();
 
       for (Integer seqNoValue : (ArrayList<Integer>)entry.getValue())
       {
         int seqNo = seqNoValue.intValue();
         int featureNo = getMuxCPFeatureNoForSeqNo(mSetNo, setNo, seqNo, connection, database);
 
         updateFeatureNoForCPMux(mSetNo, setNo, seqNo, featureNo, connection, database);

         updateFeatureNoForAMPPrimerPropsMux(mSetNo, seqNo, featureNo, connection, database);

         updateFeatureNoForAmpliconResultMux(mSetNo, setNo, seqNo, featureNo, connection, database);

         updateFeatureUsedInfoForMuxSet(mSetNo, setNo, seqNo, featureNo, connection, database);

         updateSetSeqInfoForMuxFeatureNo(mSetNo, setNo, seqNo, featureNo, connection, database);
       }
       }
     }
   }

   /**
    * Same walk as the capture probe version, but the feature comes from ASPE primers and the
    * primer numbers go to PRIMERPROPERTIES instead of AMPPRIMERPROPERTIES.
    */
   public void updateMuxASPERelatedTablesForFeatureNo(HashMap muxSetNoMap, List setNoList, Connection connection, Database database)
   {
     int index = 0;
     for (Iterator iterator = muxSetNoMap.entrySet().iterator(); iterator.hasNext(); ) { Map.Entry entry = (Map.Entry)iterator.next();
 
       int mSetNo = ((Integer)entry.getKey()).intValue();
       // index moves past each checked set of this mux set, in the order the list holds them.
       HashMap mSetMap = new HashMap();
       mSetMap.put(entry.getKey(), entry.getValue());
       int setCount = getSNPMuxMSetAndSetNoMap(mSetMap, connection, database).size();
       for (int setIndex = 0; setIndex < setCount; setIndex++, index++)
       {
       int setNo = ((Integer)setNoList.get(index)).intValue();
 
       for (Integer seqNoValue : (ArrayList<Integer>)entry.getValue())
       {
         int seqNo = seqNoValue.intValue();
         int featureNo = getMuxASPEFeatureNoForSeqNo(mSetNo, setNo, seqNo, connection, database);
 
         updateFeatureNoForASPEMux(mSetNo, setNo, seqNo, featureNo, connection, database);

         updateFeatureNoForPrimerPropsMux(mSetNo, seqNo, featureNo, connection, database);

         updateFeatureNoForAmpliconResultMux(mSetNo, setNo, seqNo, featureNo, connection, database);

         updateFeatureUsedInfoForMuxSet(mSetNo, setNo, seqNo, featureNo, connection, database);

         updateSetSeqInfoForMuxFeatureNo(mSetNo, setNo, seqNo, featureNo, connection, database);
       }
       }
     }
   }

   /**
    * Same find-or-create as the individual version, except that probes are restricted to this mux
    * set and set. It returns -1 on any exception, including when fewer than two checked probes
    * exist.
    */
   public int getMuxCPFeatureNoForSeqNo(int mSetNo, int setNo, int seqNo, Connection connection, Database database)
   {
     int featureNo = -1;
     try
     {
       String probeQuery = "SELECT PROBEBASES, STARTPOS FROM CAPTUREPROBEPROPERTIES WHERE SEQNO = " + seqNo + " AND OLIGOTYPE <> 0 AND CHECKED = 1 AND MSETNO = " + mSetNo + " AND SETNO = " + setNo;

       ResultSet probeResult = database.executeQuery(probeQuery);
       int rowCount = 0;
       String firstProbeBases = "";
       String secondProbeBases = "";
       int startPos = -1;
       while (probeResult.next())
       {
         if (rowCount == 0)
         {
           firstProbeBases = probeResult.getString("PROBEBASES");
         }
         else
         {
           secondProbeBases = probeResult.getString("PROBEBASES");
         }
 
         startPos = probeResult.getInt("STARTPOS");
         rowCount++;
       }
       int mutantIndex = getMutantBaseIndex(firstProbeBases, secondProbeBases);
       char mutantBase = secondProbeBases.charAt(mutantIndex);
       int featurePos = startPos + mutantIndex;
       String featureQuery = "SELECT FEATURENO FROM FEATUREINFO WHERE SEQNO = " + seqNo + " AND BASES = '" + mutantBase + "' AND STARTPOS = " + featurePos;

       ResultSet featureResult = database.executeQuery(featureQuery);
 
       boolean found = featureResult.next();
       if (found)
       {
         return featureResult.getInt("FEATURENO");
       }
 
       String maxQuery = "SELECT MAX(FEATURENO)+1 FROM FEATUREINFO WHERE SEQNO = " + seqNo;

       ResultSet maxResult = database.executeQuery(maxQuery);

       maxResult.next();
       featureNo = maxResult.getInt(1);

       String insertQuery = "INSERT INTO FEATUREINFO VALUES (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?)";

       PreparedStatement statement = database.getPreparedStatement(insertQuery);
       statement.setInt(1, seqNo);
       statement.setInt(2, featureNo);
       statement.setString(3, "Snp");
       statement.setString(4, "");
       statement.setString(5, String.valueOf(featurePos));
       statement.setInt(6, featurePos);
       statement.setInt(7, featurePos);
       statement.setString(8, new String(new char[] { mutantBase }));
       statement.setInt(9, 1);
       statement.setString(10, "");
       statement.setBoolean(11, false);
       statement.setString(12, "");
       statement.setBoolean(13, false);
       statement.setObject(14, null);
       statement.executeUpdate();

       return featureNo;
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }return featureNo;
   }

   /**
    * Find-or-create from the set's checked ASPE primers. If the set has none, it returns the
    * sequence's FEATUREINFO row whose STATUS is true, or -1 when no such row exists.
    */
   public int getMuxASPEFeatureNoForSeqNo(int mSetNo, int setNo, int seqNo, Connection connection, Database database)
   {
     int featureNo = -1;
     try
     {
       String probeQuery = "SELECT PROBEBASES, STARTPOS FROM ASPEPRIMERPROPERTIES WHERE SEQNO = " + seqNo + " AND OLIGOTYPE <> 0 AND CHECKED = 1 AND MSETNO = " + mSetNo + " AND SETNO = " + setNo;

       ResultSet probeResult = database.executeQuery(probeQuery);
       int rowCount = 0;
       String firstProbeBases = "";
       String secondProbeBases = "";
       int startPos = -1;
       boolean hasRows = false;
       while (probeResult.next())
       {
         hasRows = true;
         if (rowCount == 0)
         {
           firstProbeBases = probeResult.getString("PROBEBASES");
         }
         else
         {
           secondProbeBases = probeResult.getString("PROBEBASES");
         }
 
         startPos = probeResult.getInt("STARTPOS");
         rowCount++;
       }

       if (!hasRows)
       {
         // no checked ASPE primers: fall back to the feature already selected for the sequence
         String statusQuery = "SELECT FEATURENO FROM FEATUREINFO WHERE SEQNO = " + seqNo + " AND STATUS = " + true;

         ResultSet statusResult = database.executeQuery(statusQuery);
 
         boolean selected = statusResult.next();
         if (selected)
         {
           featureNo = statusResult.getInt("FEATURENO");
           System.out.println("thereis a snp selected in the feature info table>>> " + featureNo);
           return featureNo;
         }
         // Reached when no checked primers exist and no feature is marked. The mux loop still
         // writes this -1 into the related tables.
         return -1;
       }
 
       // Reached only when at least one primer row exists. A single row still leaves
       // secondProbeBases empty, and the catch then returns -1.
       int mutantIndex = getMutantBaseIndex(firstProbeBases, secondProbeBases);
       char mutantBase = secondProbeBases.charAt(mutantIndex);
       int featurePos = startPos + mutantIndex;
       String featureQuery = "SELECT FEATURENO FROM FEATUREINFO WHERE SEQNO = " + seqNo + " AND BASES = '" + mutantBase + "' AND STARTPOS = " + featurePos;

       ResultSet featureResult = database.executeQuery(featureQuery);
 
       boolean found = featureResult.next();
       if (found)
       {
         return featureResult.getInt("FEATURENO");
       }
 
       String maxQuery = "SELECT MAX(FEATURENO)+1 FROM FEATUREINFO WHERE SEQNO = " + seqNo;

       ResultSet maxResult = database.executeQuery(maxQuery);

       maxResult.next();
       featureNo = maxResult.getInt(1);

       String insertQuery = "INSERT INTO FEATUREINFO VALUES (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?)";

       PreparedStatement statement = database.getPreparedStatement(insertQuery);
       statement.setInt(1, seqNo);
       statement.setInt(2, featureNo);
       statement.setString(3, "Snp");
       statement.setString(4, "");
       statement.setString(5, String.valueOf(featurePos));
       statement.setInt(6, featurePos);
       statement.setInt(7, featurePos);
       statement.setString(8, new String(new char[] { mutantBase }));
       statement.setInt(9, 1);
       statement.setString(10, "");
       statement.setBoolean(11, false);
       statement.setString(12, "");
       statement.setBoolean(13, false);
       statement.setObject(14, null);
       statement.executeUpdate();

       return featureNo;
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }return featureNo;
   }

   /**
    * Filters on mux set and sequence only, so the rows for every set of the mux set get this
    * number. With several checked sets, the value from the last set processed remains. Exceptions
    * are silently ignored.
    */
   public void updateFeatureNoForCPMux(int mSetNo, int setNo, int seqNo, int featureNo, Connection connection, Database database)
   {
     String query = "UPDATE CAPTUREPROBEPROPERTIES SET FEATURENO = " + featureNo + " WHERE MSETNO = " + mSetNo + " AND SEQNO = " + seqNo;

     try
     {
       database.executeUpdate(query);
     }
     catch (Exception e)
     {
     }
   }

   /**
    * Same as the capture probe update, but for ASPEPRIMERPROPERTIES, with no SETNO filter and
    * errors ignored.
    */
   public void updateFeatureNoForASPEMux(int mSetNo, int setNo, int seqNo, int featureNo, Connection connection, Database database)
   {
     String query = "UPDATE ASPEPRIMERPROPERTIES SET FEATURENO = " + featureNo + " WHERE MSETNO = " + mSetNo + " AND SEQNO = " + seqNo;

     try
     {
       database.executeUpdate(query);
     }
     catch (Exception e)
     {
     }
   }

   /**
    * Updates amplicon primer properties for the whole mux set and sequence. The set is not part of
    * the filter, and errors are ignored.
    */
   public void updateFeatureNoForAMPPrimerPropsMux(int mSetNo, int seqNo, int featureNo, Connection connection, Database database)
   {
     String query = "UPDATE AMPPRIMERPROPERTIES SET FEATURENO = " + featureNo + " WHERE MSETNO = " + mSetNo + " AND SEQNO = " + seqNo;

     try
     {
       database.executeUpdate(query);
     }
     catch (Exception e)
     {
     }
   }

   /**
    * ASPE counterpart of the amplicon primer update. It writes PRIMERPROPERTIES for the whole mux
    * set and sequence, and errors are ignored.
    */
   public void updateFeatureNoForPrimerPropsMux(int mSetNo, int seqNo, int featureNo, Connection connection, Database database)
   {
     String query = "UPDATE PRIMERPROPERTIES SET FEATURENO = " + featureNo + " WHERE MSETNO = " + mSetNo + " AND SEQNO = " + seqNo;

     try
     {
       database.executeUpdate(query);
     }
     catch (Exception e)
     {
     }
   }

   /**
    * Unlike the property updates, this one includes SETNO, so each set's amplicon results keep
    * that set's own feature number.
    */
   public void updateFeatureNoForAmpliconResultMux(int mSetNo, int setNo, int seqNo, int featureNo, Connection connection, Database database)
   {
     String query = "UPDATE AMPLICONRESULT SET FEATURENO = " + featureNo + " WHERE MSETNO = " + mSetNo + " AND SETNO = " + setNo + " AND SEQNO = " + seqNo;

     try
     {
       database.executeUpdate(query);
     }
     catch (Exception e)
     {
     }
   }

   /**
    * Returns one flat list of the checked SETNO values of every mux set key, in keySet order. The
    * list keeps no link to the mux set each number came from, so callers must rebuild the grouping
    * by counting per key. A query failure stops the loop and returns what was gathered so far.
    */
   public ArrayList getSNPMuxMSetAndSetNoMap(HashMap muxSetNoMap, Connection connection, Database database)
   {
     String query = "SELECT SETNO FROM SETINFO WHERE MSETNO = ? AND CHECKED = 1";

     ArrayList setNoList = new ArrayList();
     try
     {
       for (Integer mSetNoValue : (Set<Integer>) muxSetNoMap.keySet())
       {
         int mSetNo = mSetNoValue.intValue();

         PreparedStatement statement = database.getPreparedStatement(query);
         statement.setInt(1, mSetNo);
         ResultSet resultSet = statement.executeQuery();
         while (resultSet.next())
         {
           int setNo = resultSet.getInt("SETNO");

           setNoList.add(new Integer(setNo));
         }
       }
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
     return setNoList;
   }

   /**
    * Matches the row created by initFeatureUsedInfoForMuxSet for this mux set, set and sequence.
    * Both its primer and its capture probe usage rows get the number.
    */
   public void updateFeatureUsedInfoForMuxSet(int mSetNo, int setNo, int seqNo, int featureNo, Connection connection, Database database)
   {
     String query = "UPDATE FEATURESUSEDINFO SET FEATURENO = " + featureNo + " WHERE MSETNO = " + mSetNo + " AND SETNO = " + setNo + " AND SEQNO = " + seqNo;

     try
     {
       database.executeUpdate(query);
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
   }

   /**
    * For each checked set, adds FEATURESUSEDINFO rows with feature number -1 for each of its
    * sequences: usage 1 when the primer status is not blank, and usage 2 when the capture probe
    * status is not blank.
    */
   public void initFeatureUsedInfoForMuxSet(Connection connection, Database database)
   {
     String setQuery = "SELECT * FROM SETINFO WHERE CHECKED = 1";

     String seqQuery = "";
     String insertQuery = "INSERT INTO FEATURESUSEDINFO VALUES (?,?,?,?,?)";
     try
     {
       ResultSet setResult = database.executeQuery(setQuery);
       while (setResult.next())
       {
         int mSetNo = setResult.getInt("MSETNO");
         int setNo = setResult.getInt("SETNO");

         seqQuery = "SELECT * FROM SETSEQUENCEINFO WHERE MSETNO = " + mSetNo + " AND SETNO = " + setNo;

         ResultSet seqResult = database.executeQuery(seqQuery);
         while (seqResult.next())
         {
           // The same -1, set, mux set and usage layout as the individual rows, but with real set
           // numbers. updateFeatureUsedInfoForMuxSet then matches on those numbers.
           if (!seqResult.getString("PRIMERSEARCHSTATUS").trim().equals(""))
           {
             int seqNo = seqResult.getInt("SEQNO");
 
             PreparedStatement statement = database.getPreparedStatement(insertQuery);
             statement.setInt(1, seqNo);
             statement.setInt(2, -1);
             statement.setInt(3, setNo);
             statement.setInt(4, mSetNo);
             statement.setInt(5, 1);
             statement.execute();
           }

           // Independent of the primer check, so a sequence with both statuses gets two rows.
           if (!seqResult.getString("CAPTUREPROBESEARCHSTATUS").trim().equals(""))
           {
             int probeSeqNo = seqResult.getInt("SEQNO");
 
             PreparedStatement statement = database.getPreparedStatement(insertQuery);
             statement.setInt(1, probeSeqNo);
             statement.setInt(2, -1);
             statement.setInt(3, setNo);
             statement.setInt(4, mSetNo);
             statement.setInt(5, 2);
             statement.execute();
           }
         }
       }
     } catch (Exception e) {
       e.printStackTrace(); }
   }

   /**
    * Filters on mux set and sequence, not on set. As with the capture probe rows, the last set
    * processed decides the stored number.
    */
   public void updateSetSeqInfoForMuxFeatureNo(int mSetNo, int setNo, int seqNo, int featureNo, Connection connection, Database database)
   {
     String query = "UPDATE SETSEQUENCEINFO SET FEATURENO = " + featureNo + " WHERE MSETNO = " + mSetNo + " AND SEQNO = " + seqNo;

     try
     {
       database.executeUpdate(query);
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
   }

   /**
    * For every SNP feature of every sequence, replaces BASES with "wild/mutant", stores the wild
    * base and stores a one-item list holding the mutant base. The catch sits outside both loops,
    * so one failure ends the pass for all remaining sequences.
    */
   public void updateForFeatureInfo(Connection connection, Database database)
   {
     String seqQuery = "SELECT DISTINCT SEQNO FROM FEATUREINFO WHERE FEATURETYPE = 'Snp'";

     String updateQuery = "UPDATE FEATUREINFO SET BASES = ? , WILDBASES = ? , MUTANTBASESLIST = ?  WHERE SEQNO = ? AND STARTPOS = ? AND FEATURENO = ? AND FEATURETYPE = 'Snp'";
     try
     {
       ResultSet seqResult = database.executeQuery(seqQuery);
       while (seqResult.next())
       {
         int seqNo = seqResult.getInt("SEQNO");

         // The sequence is read once per sequence number and reused for all of its SNP rows.
         String sequenceBases = getBases(seqNo, connection, database);

         String snpQuery = "SELECT STARTPOS , BASES , FEATURENO FROM FEATUREINFO WHERE SEQNO = " + seqNo + " AND FEATURETYPE = 'Snp'";

         ResultSet snpResult = database.executeQuery(snpQuery);
         while (snpResult.next())
         {
           int startPos = snpResult.getInt("STARTPOS");
           String mutantBase = snpResult.getString("BASES");
           int featureNo = snpResult.getInt("FEATURENO");

           ArrayList mutantBasesList = new ArrayList();
           mutantBasesList.add(mutantBase);

           // Example: sequence "ACGTA" with STARTPOS 3 gives wild base "G". A stored mutant "T"
           // then becomes BASES "G/T".
           String wildBase = getWildBase(sequenceBases, startPos);

           String bases = wildBase + "/" + mutantBase;
 
           PreparedStatement statement = database.getPreparedStatement(updateQuery);
           statement.setString(1, bases);
           statement.setString(2, wildBase);
           // The list is bound with setObject as a Java object. The column must accept what the
           // driver makes of an ArrayList.
           statement.setObject(3, mutantBasesList);
           statement.setInt(4, seqNo);
           statement.setInt(5, startPos);
           statement.setInt(6, featureNo);

           statement.executeUpdate();
         }
       }
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
   }

   /**
    * Returns the BASES of the sequence, taking the last row if there are several. It returns an
    * empty string when there are no rows or the query fails.
    */
   public String getBases(int seqNo, Connection connection, Database database)
   {
     String bases = "";
     String query = "SELECT BASES FROM NSEQUENCE WHERE SEQNO = " + seqNo;
     try
     {
       ResultSet resultSet = database.executeQuery(query);
       while (resultSet.next())
       {
         bases = resultSet.getString("BASES");
       }
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
     return bases;
   }

   /**
    * Example: "ACGTA" at position 1 gives "A". Position 0, or a position past the end, throws
    * StringIndexOutOfBoundsException to the caller.
    */
   public String getWildBase(String sequenceBases, int position)
   {
     String wildBase = "";
     // positions are 1-based
     wildBase = new String(new char[] { sequenceBases.charAt(position - 1) });

     return wildBase;
   }

   /**
    * Deletes the BLASTRESULT rows whose BLASTID appears in PRIMERBLASTINFO, then empties
    * PRIMERBLASTINFO. The results go first because the ids are read from the table that is cleared
    * next.
    */
   public void deleteBlastDetails(Connection connection, Database database)
   {
     String deleteQuery = "DELETE FROM PRIMERBLASTINFO";

     String selectQuery = "SELECT BLASTID FROM PRIMERBLASTINFO";
     try
     {
       ResultSet resultSet = database.executeQuery(selectQuery);
 
       ArrayList blastIds = new ArrayList();
       while (resultSet.next())
       {
         int blastId = resultSet.getInt("BLASTID");
 
         blastIds.add(new Integer(blastId));
       }

       // When PRIMERBLASTINFO is empty nothing is deleted. This also avoids building an empty "IN
       // ()" clause.
       if (!blastIds.isEmpty())
       {
         // List.toString brackets become parentheses, so ids [4, 9] give "(4, 9)".
         String idList = blastIds.toString().replace('[', '(').replace(']', ')');
         String deleteResultsQuery = "DELETE FROM BLASTRESULT WHERE BLASTID IN " + idList;

         database.executeUpdate(deleteResultsQuery);

         database.executeUpdate(deleteQuery);
       }
     }
     catch (Exception e) {
       e.printStackTrace(); }
   }
 }
