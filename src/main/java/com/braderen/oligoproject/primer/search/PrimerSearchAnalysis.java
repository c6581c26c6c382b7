package com.braderen.oligoproject.primer.search;

import com.braderen.common.general.data.CommonConstants;
import com.braderen.common.general.data.SearchJob;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.constraint.DefaultOligoConstraints;
import com.braderen.common.oligo.constraint.OligoConstraints;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.common.primer.search.PrimerSearcher;
import com.braderen.common.snp.model.SnpInfo;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.manager.InfoManager;
import com.braderen.oligoproject.general.search.SequenceSearchTask;
import com.braderen.pp.multiplexing.calc.MultiplexSolution;
import com.braderen.pp.multiplexing.calc.MultiplexSolver;
import com.braderen.pp.multiplexing.data.MultiplexResult;
import com.braderen.pp.multiplexing.data.MultiplexSet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

/**
 * Primer search over the selected sequences (analysis type 0), or storing evaluated pairs and
 * designing the sequences whose given pairs failed (types 1 and 2). Each sequence, or each
 * selected mutation for sequence type 0, is searched on its own: the best pair and its
 * alternates are stored and the primer status shows the best rating; a sequence without a pair
 * gets the searcher's message as its error and the no-result status. With multiplexing on, the
 * sequences with pairs are then grouped into a multiplex set whose pairs form no cross dimer
 * below the multiplex ΔG limit.
 */
public class PrimerSearchAnalysis extends SequenceSearchTask {

	/** The search type under which a pair's amplicon bases are kept. */
	static final int AMPLICON_TYPE = 1;

	private PrimerParameters itsParams;
	private boolean isSetSearch;
	private int itsSetId;
	private List itsRangeStarts;
	private List itsRangeEnds;

	public PrimerSearchAnalysis(List aSeqs, SearchJob aJob, ReactionConditions aRConds, TableModel aModel, PrimerParameters aParams,
			boolean aSetSearch, int aSetId, List aRangeStarts, List aRangeEnds) {
		super(aSeqs, aJob, aRConds, aModel);
		itsParams = aParams;
		isSetSearch = aSetSearch;
		itsSetId = aSetId;
		itsRangeStarts = aRangeStarts;
		itsRangeEnds = aRangeEnds;
	}

	public PrimerSearchAnalysis(List aSeqs, SearchJob aJob, ReactionConditions aRConds, TableModel aModel, PrimerParameters aParams,
			boolean aSetSearch, int aSetId, int aAnalysisType) {
		this(aSeqs, aJob, aRConds, aModel, aParams, aSetSearch, aSetId, null, null);
		itsAnalysisType = aAnalysisType;
	}

	/** The evaluated pairs, each as {SequenceInfo, PrimerPair} (evaluate-and-multiplex). */
	public void setEvalInfoList(List aList) {
		setSeqAndOligoPropsInfoList(aList);
	}

	public void execute() {
		List seqs = new ArrayList();
		List pairLists = new ArrayList();
		if (itsSeqAndOligoPropsInfoList != null) {
			for (int i = 0; i < itsSeqAndOligoPropsInfoList.size(); i++) {
				Object[] entry = (Object[]) itsSeqAndOligoPropsInfoList.get(i);
				List pairs = new ArrayList();
				pairs.add(entry[1]);
				storeResult((SequenceInfo) entry[0], -1, pairs, "", DividerRatioUtil.formatRating(((PrimerPair) entry[1]).getPairRating()));
				seqs.add(entry[0]);
				pairLists.add(pairs);
			}
		}
		for (int i = 0; i < itsSelSeqInfoList.size() && itsSearchPrgModel.isRunning() && !isNoSelSeqForDesign; i++) {
			SequenceInfo seqInfo = (SequenceInfo) itsSelSeqInfoList.get(i);
			setSelectedSeqInfo(seqInfo);
			List pairs = searchSequence(seqInfo, i);
			if (!pairs.isEmpty()) {
				seqs.add(seqInfo);
				pairLists.add(pairs);
			}
			itsSearchPrgModel.updateCurrentValue(Math.max(1, seqInfo.getWeight()));
		}
		if (itsParams.isMultiplexing() && seqs.size() > 1 && itsSearchPrgModel.isRunning()) {
			multiplex(seqs, pairLists);
		}
	}

	/** Searches one sequence (or mutation) and stores the result; returns the pairs found. */
	private List searchSequence(SequenceInfo aSeqInfo, int aIndex) {
		int seqId = aSeqInfo.getSequenceId();
		String sequence = getSeqFromDB(seqId);
		String template = sequence;
		int offset = 0;
		SnpInfo snp = new SnpInfo();
		boolean perMutant = itsParams.getSequenceType() == 0;
		if (perMutant) {
			// a window of getMaxAmpliconNUR() bases on each side of the mutation
			snp = new SnpInfo(InfoManager.getInstance().getVariant(seqId, aSeqInfo.getFeatureNo()));
			int snpEnd = Math.max(snp.getEndPos(), snp.getStartPos());
			offset = Math.max(0, snp.getStartPos() - 1 - itsParams.getMaxAmpliconNUR());
			template = sequence.substring(offset, Math.max(offset, Math.min(sequence.length(), snpEnd + itsParams.getMaxAmpliconNUR())));
			snp.setStartPos(snp.getStartPos() - offset);
			snp.setEndPos(snpEnd - offset);
		} else if (itsRangeStarts != null && !itsRangeStarts.isEmpty()) {
			// the search range (1-based, inclusive) given for this sequence; the last one for the rest
			int r = Math.min(aIndex, itsRangeStarts.size() - 1);
			int end = Math.min(sequence.length(), ((Number) itsRangeEnds.get(r)).intValue());
			offset = Math.min(end, Math.max(0, ((Number) itsRangeStarts.get(r)).intValue() - 1));
			template = sequence.substring(offset, end);
		}
		OligoConstraints constraints = new DefaultOligoConstraints();
		if (itsParams.isAvoidCHomology()) {
			constraints.setAvoidSequences(0, DataAccess.getBlastDao().getAvoidSequences(seqId, 0));
		}
		PrimerSearcher searcher = new PrimerSearcher(template, snp, itsSearchPrgModel, itsParams, itsRConds, aSeqInfo, constraints,
				new TemplateStruct());
		searcher.setOffset(offset);
		// multiplexing picks among more candidates than the alternates kept
		searcher.setAmplificationMode(itsParams.isMultiplexing());
		searcher.search();
		if (searcher.getResultCode() == 2) {
			return new ArrayList();
		}
		int featureNo = perMutant ? aSeqInfo.getFeatureNo() : -1;
		List pairs = searcher.getFilteredPrimers();
		String status = CommonConstants.SEARCH_STATUS[3];
		if (searcher.getResultCode() == 0) {
			for (int p = 0; p < pairs.size(); p++) {
				((PrimerPair) pairs.get(p)).setFeatureNo(featureNo);
			}
			status = DividerRatioUtil.formatRating(((PrimerPair) pairs.get(0)).getPairRating());
			itsSearchPrgModel.addFinishedSequence(1, seqId);
		} else {
			itsSearchPrgModel.addFailed(1);
		}
		int kept = Math.min(pairs.size(), itsParams.getAlternateOligoCount() + 1);
		storeResult(aSeqInfo, featureNo, new ArrayList(pairs.subList(0, kept)), searcher.getMessage(), status);
		return pairs;
	}

	/**
	 * Replaces the stored pairs (the best one selected) and error of the sequence or mutation and
	 * shows the new status in the status table.
	 */
	private void storeResult(SequenceInfo aSeqInfo, int aFeatureNo, List aPairs, String aMessage, String aStatus) {
		int seqId = aSeqInfo.getSequenceId();
		for (int i = 0; i < aPairs.size(); i++) {
			((PrimerPair) aPairs.get(i)).setChecked(i == 0 ? 1 : 0);
		}
		DataAccess.getPrimerDao().deleteResults(seqId, aFeatureNo, aMessage);
		DataAccess.getSequenceLookup().clearPrimerBases(-1, -1, seqId, aFeatureNo, AMPLICON_TYPE);
		DataAccess.getPrimerDao().addPrimerProps(aPairs, AMPLICON_TYPE);
		String seqStatus = aStatus;
		if (aFeatureNo != -1) {
			OligoApp.itsSeqModule.updateMutantRating(seqId, aFeatureNo, aStatus);
			seqStatus = CommonConstants.SEARCH_STATUS[6];
		}
		OligoApp.itsSeqModule.updateSearchStatus(seqId, "PRIMERSEARCHSTATUS", seqStatus);
		final String cell = seqStatus;
		final int row = aSeqInfo.getRow();
		if (itsTableModel != null && !isSetSearch && row >= 0 && row < itsTableModel.getRowCount()) {
			SwingUtilities.invokeLater(() -> itsTableModel.setValueAt(cell, row, ColumnIndexes.PRIMER_RATING_COL));
		}
	}

	/**
	 * Picks one pair per sequence, the best set and the alternate sets, and stores them as a
	 * primer multiplex set (type 9 per mutation, else 7); the first set is the selected one.
	 */
	private void multiplex(List aSeqs, List aPairLists) {
		int n = aSeqs.size();
		String[] names = new String[n];
		List[] sense = new List[n];
		List[] anti = new List[n];
		for (int i = 0; i < n; i++) {
			names[i] = ((SequenceInfo) aSeqs.get(i)).getName();
			sense[i] = new ArrayList();
			anti[i] = new ArrayList();
			List pairs = (List) aPairLists.get(i);
			for (int k = 0; k < pairs.size(); k++) {
				sense[i].add(((PrimerPair) pairs.get(k)).getSensePrimer().getBases());
				anti[i].add(((PrimerPair) pairs.get(k)).getAntiSensePrimer().getBases());
			}
		}
		itsSearchPrgModel.setSequenceNames(names);
		itsSearchPrgModel.setStage(1);
		List solutions = new MultiplexSolver(sense, anti, itsRConds, itsParams.getAlternateOligoCount(), -itsParams.getMultiplexDGlimit(),
				itsSearchPrgModel).solve();
		if (solutions.isEmpty() || !itsSearchPrgModel.isRunning()) {
			return;
		}
		int setId = isSetSearch ? itsSetId : DataAccess.getMultiplexSetDao().getNextId();
		MultiplexSet set = new MultiplexSet(setId, "Primer set " + setId);
		set.setType(itsParams.getSequenceType() == 0 ? 9 : 7);
		set.setAnalysisType(itsAnalysisType);
		int failed = 0;
		Set leftOut = new HashSet();
		for (int s = 0; s < solutions.size(); s++) {
			MultiplexSolution solution = (MultiplexSolution) solutions.get(s);
			MultiplexResult result = set.createResult();
			float sum = 0;
			int placed = 0;
			for (int i = 0; i < n; i++) {
				SequenceInfo seqInfo = (SequenceInfo) aSeqs.get(i);
				int featureNo = itsParams.getSequenceType() == 0 ? seqInfo.getFeatureNo() : -1;
				String key = seqInfo.getSequenceId() + "_" + featureNo;
				if (s == 0) {
					set.getSequenceIds().add(Integer.valueOf(seqInfo.getSequenceId()));
					set.getPositions().add(Integer.valueOf(featureNo));
				}
				int index = solution.getIndices()[i];
				if (index == -1) {
					result.getMessages().put(key, "Failed in multiplexing");
					result.getPrimerScores().put(key, CommonConstants.STATUS_TEXTS[9]);
					failed += s == 0 ? 1 : 0;
					// once, the left-out sequence's best pair under SETNO -1, which Not Multiplexed lists
					if (leftOut.add(key)) {
						storeInSet((PrimerPair) ((List) aPairLists.get(i)).get(0), setId, -1);
					}
					continue;
				}
				PrimerPair pair = (PrimerPair) ((List) aPairLists.get(i)).get(index);
				storeInSet(pair, setId, result.getId());
				result.getPrimerScores().put(key, DividerRatioUtil.formatScore(pair.getPairRating()));
				sum += pair.getPairRating();
				placed++;
			}
			result.setScore(Math.round(10 * sum / n) / 10f);
			result.setScoreText(DividerRatioUtil.formatScore(Math.round(10 * sum / n) / 10f));
			result.setMultiplexScore(solution.getScore());
			result.setProbeCount(placed);
			result.setRank(s + 1);
			result.setStatus(s == 0 ? 1 : 0);
		}
		itsSearchPrgModel.setFailedCount(failed);
		DataAccess.getMultiplexSetDao().saveSet(set);
	}

	/** Stores the pair as its sequence's pair in a set: MSETNO the set, SETNO the result. */
	private static void storeInSet(PrimerPair aPair, int aSetId, int aResultId) {
		aPair.setMsetno(aSetId);
		aPair.setSetno(aResultId);
		aPair.setChecked(1);
		List chosen = new ArrayList();
		chosen.add(aPair);
		DataAccess.getPrimerDao().addPrimerProps(chosen, AMPLICON_TYPE);
	}
}
