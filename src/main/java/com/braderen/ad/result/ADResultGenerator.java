package com.braderen.ad.result;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastQuery;
import com.braderen.common.blast.db.BlastDbConnection;
import com.braderen.common.blast.db.BlastDbType;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.gui.TopFrame;

import java.io.IOException;
import java.util.List;

/**
 * Runs the BLAST queries of the selected sequences and stores the reports. Key i
 * ("seqInfoId_moleculeId") belongs to the list of BlastQuery i. The bases searched are looked up
 * by the oligo id of each query: the amplicon between the primer pair (101, 110), each primer of
 * the pair (102, 109: two reports in one text), the probe (103, 108) or the whole sequence (100).
 * A sequence search also stores its hits up to the project e-value as the cross homology list.
 */
public class ADResultGenerator {

	private final List itsKeys;

	private final List itsQueries;

	public ADResultGenerator(TopFrame aFrame, List aKeys, List aQueries) {
		itsKeys = aKeys;
		itsQueries = aQueries;
	}

	public int getCount() {
		return itsKeys.size();
	}

	/** Runs and stores the queries of key aIndex; returns their BLAST type, -1 if there are none. */
	public int generate(int aIndex, BlastParameter aParam) throws IOException {
		String[] key = ((String) itsKeys.get(aIndex)).split("_");
		int seqInfoId = Integer.parseInt(key[0]);
		int moleculeId = Integer.parseInt(key[1]);
		BlastDbConnection conn = connect(aParam);
		int mode = -1;
		boolean xml = "XML".equals(aParam.getOutputFormat());
		for (Object each : (List) itsQueries.get(aIndex)) {
			BlastQuery query = (BlastQuery) each;
			mode = query.getBlastMode();
			String name = seqInfoId + "_" + query.getBlastMode() + "_" + query.getOligoId();
			String text = "";
			if (query.getBlastMode() == 100) {
				String bases = sequence(query, seqInfoId);
				String report = conn.search(name, bases, aParam.getThrshldEVal(), true);
				List<List<Object>> hits = BlastDbConnection.getHits(report);
				for (List<Object> hit : hits) {
					hit.set(0, (Double) hit.get(2) <= query.getProjectExpect());
				}
				DataAccess.getBlastResultDao().updateCrossHomology(seqInfoId, hits, 0);
				if (aParam.getGenomeType() == 2) {
					DataAccess.getBlastResultDao().updateCrossHomology(seqInfoId, hits, 1);
				}
				text = xml ? report : conn.search(name, bases, aParam.getThrshldEVal(), false);
			} else {
				for (String bases : lookUpBases(query, seqInfoId)) {
					text += conn.search(name, bases, aParam.getThrshldEVal(), xml);
				}
			}
			DataAccess.getBlastResultDao().saveResult(seqInfoId, moleculeId, query.getSetInfoId(),
					query.getSetMoleculeId(), query.getBlastMode(), query.getOligoId(),
					aParam.getGenomeType(), aParam.getOutputFormat(), text);
		}
		return mode;
	}

	private static BlastDbConnection connect(BlastParameter aParam) throws IOException {
		if (!aParam.isLocal()) {
			if (DividerRatioUtil.blastUrl == null || DividerRatioUtil.blastUrl.isBlank()) {
				throw new IOException("No BLAST URL is set");
			}
			return BlastDbConnection.getRemoteConnection(DividerRatioUtil.blastUrl,
					aParam.getDatabase());
		}
		return BlastDbConnection.getConnection(aParam.getSearchType() == BlastParameter.LOCAL_SEARCH
				? BlastDbType.USER : BlastDbType.DEFAULT, aParam.getDatabase());
	}

	/** The bases of the sequence as stored: the text the query carries comes from a table cell. */
	private static String sequence(BlastQuery aQuery, int aSeqInfoId) {
		return OligoApp.itsSeqModule.getSequence(aSeqInfoId);
	}

	/** The bases BLASTed for an oligo query. */
	private static List<String> lookUpBases(BlastQuery aQuery, int aSeqInfoId) throws IOException {
		List<String> bases = DataAccess.getBlastDao().getOligoBases(aQuery.getBlastMode(),
				aSeqInfoId, aQuery.getMoleculeId(), aQuery.getSetInfoId(),
				aQuery.getSetMoleculeId(), aQuery.getOligoId());
		if (bases.isEmpty()) {
			throw new IOException("No designed oligo to BLAST");
		}
		int mode = aQuery.getBlastMode();
		if (mode == 101 || mode == 110) {
			return List.of(amplicon(sequence(aQuery, aSeqInfoId), bases.get(0), bases.get(1)));
		}
		return bases;
	}

	/** The template part from the sense primer to the end of the antisense primer's site. */
	static String amplicon(String aTemplate, String aSense, String aAntisense) throws IOException {
		String template = aTemplate.toUpperCase();
		String site = DividerRatioUtil.reverseComplement(aAntisense.toUpperCase());
		int start = template.indexOf(aSense.toUpperCase());
		int end = template.lastIndexOf(site);
		if (start < 0 || end < start) {
			throw new IOException("The primer pair does not bind the sequence");
		}
		return template.substring(start, end + site.length());
	}
}
