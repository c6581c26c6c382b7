/*
 * Searches capture probes for the selected sequences as a background task, and picks between a
 * standard search, the evaluation of user-given probe sequences and grouped multiplexing from the
 * analysis type and the sequence type. For each sequence it builds a template, either a window
 * around a variant or the whole sequence, and runs CaptureProbeFinder. When primer amplification
 * is on, it also runs PrimerSearcher and keeps only probes that lie between a compatible primer
 * pair. Outside the multiplex paths, analysis type 0 writes its results straight to the database
 * and the table. The other paths collect ResultEntry objects in results, which the submit methods
 * turn into arrays for the multiplex solvers, and the best solutions are saved as a MultiplexSet.
 * Fields such as ampliconOffset, primerCandidates, rejectedCount, groupedPrimers and
 * multiplexOligos are set by one step and read by the next, so the steps must run in the order
 * shown.
 */
package com.braderen.pp.captureprobe.actions;

import com.braderen.common.general.data.CommonConstants;
import com.braderen.common.general.data.SearchJob;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.calc.OligoCalculator;
import com.braderen.common.oligo.constraint.DefaultOligoConstraints;
import com.braderen.common.oligo.constraint.OligoConstraints;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.ResultEntry;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.search.PrimerSearcher;
import com.braderen.common.probe.data.Probe;
import com.braderen.common.sequence.data.SeqVariant;
import com.braderen.common.snp.model.SnpInfo;
import com.braderen.common.tempstruct.data.TemplateStruct;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.search.SequenceSearchTask;
import com.braderen.oligoproject.sequence.dao.SnpDataAccess;
import com.braderen.pp.captureprobe.data.CaptureProbe;
import com.braderen.pp.captureprobe.data.CaptureProbeParameters;
import com.braderen.pp.captureprobe.data.CaptureProbeResult;
import com.braderen.pp.captureprobe.data.CaptureProbeSearchParameters;
import com.braderen.pp.captureprobe.data.EvalCaptureProbeParameters;
import com.braderen.pp.captureprobe.data.PPPrimerParameters;
import com.braderen.pp.captureprobe.search.CaptureProbeFinder;
import com.braderen.pp.multiplexing.calc.GroupedMultiplexSolution;
import com.braderen.pp.multiplexing.calc.GroupedMultiplexSolver;
import com.braderen.pp.multiplexing.calc.MultiplexSolution;
import com.braderen.pp.multiplexing.calc.MultiplexSolver;
import com.braderen.pp.multiplexing.data.MultiplexResult;
import com.braderen.pp.multiplexing.data.MultiplexSet;
import com.braderen.pp.multiplexing.gui.MultiplexSetComparator;
import com.braderen.pp.primerdb.CaptureProbeDao;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.table.TableModel;

import lombok.SneakyThrows;

/**
 * This class is the main thread class for searching capture probes.
 */
public class CaptureProbeSearcher extends SequenceSearchTask {
    
    /**
     * Number of probe lengths between the minimum and maximum length, inclusive; it sizes the
     * per-length arrays used by the grouped multiplex search. Example: lengths 20 to 25 give 6.
     */
    private int lengthRange; // length range of probe
    
    /**
     * Full parameter bundle; the capture, evaluation and primer parameter objects are taken from
     * it, and the evaluation paths write orientation flags back into its evaluation parameters.
     */
    private CaptureProbeSearchParameters searchParameters;
    
    /**
     * Capture parameters for analysis type 0 and evaluation parameters for every other type; the
     * evaluation methods cast it to EvalCaptureProbeParameters, so they rely on the constructor
     * having taken that branch.
     */
    private CaptureProbeParameters probeParameters;
    /**
     * Primer settings shared by every PrimerSearcher created here; configureSearch rewrites its
     * search location before each sequence.
     */
    private PPPrimerParameters primerParameters;
    
    /**
     * Read once in the constructor and written back into probeParameters by configureSearch before
     * each sequence's search.
     */
    private int maxBasesFromCenter;
    
    /**
     * Set id used for the saved multiplex set when useFixedSetId is true; otherwise both multiplex
     * runs ask the multiplex set DAO for the next id.
     */
    private int multiplexSetId;
    private boolean useFixedSetId;
    
    /**
     * One ResultEntry per processed sequence, in processing order; the submit methods read it to
     * build the multiplex input arrays, and an entry holds either a CaptureProbeResult or a
     * CaptureProbeResult[] depending on the path that added it.
     */
    private List results = new ArrayList();
    /**
     * Entries supplied through setSecondaryResults; with reuseResults set and analysis type 2, the
     * submit methods multiplex these instead of the current results.
     */
    private List secondaryResults = new ArrayList();
    private boolean reuseResults = false;
    
    //distance between sequence start position (0) and template sequence start position
    protected int ampliconOffset = 0;

    /**
     * Probes of sequences that failed in multiplexing, filled by addPrimerAlternatives and
     * inserted into the capture probe table in one call after the multiplex set is saved.
     */
    private List multiplexOligos = new ArrayList();
    /**
     * Per-sequence primer pools for those failed sequences, recreated at the start of each
     * multiplex run; the primer indices stored on the alternative probes point into these lists.
     */
    private List[] groupedPrimers;

    /**
     * Splits the search job into sub-jobs: index 0 goes to the probe finder, 1 to the primer
     * searcher and 2 to the multiplex solvers. The three weights set in the constructor sum to 1
     * and are 0 for a stage the settings turn off.
     */
    CaptureProbeBuilder scoreWeights;
    /**
     * Primer pairs of the current sequence that at least one probe is compatible with. It is
     * replaced by an empty list before each primer step and grown by filterByPrimers, and the
     * primer indices on probes are positions in it; applyResults and applyResultsWithSet replace
     * it with a compacted list.
     */
    List primerCandidates;
    
    /**
     * Reset to 0 by each filterByPrimers call and raised by one for every probe and primer pair
     * that fail the span test.
     */
    public int rejectedCount = 0; //number of rejected oligos
    /**
     * Copy of rejectedCount taken by buildRejectedMessage; buildNoResultMessage reads it to decide
     * whether to print a count.
     */
    public int lastRejectedCount = 0;//number of rejected oligos of last probe search
    
    /**
     * Delegates with analysis type 0, the standard search.
     */
    public CaptureProbeSearcher(List itsSelSeqInfoList,
	    SearchJob searchJob, ReactionConditions rConds, TableModel myTableModel, CaptureProbeSearchParameters in_searchParameters, boolean in_useFixedSetId, int setId) {
	this(itsSelSeqInfoList, searchJob, rConds, myTableModel, in_searchParameters, in_useFixedSetId, setId, 0);
    }
	
    public CaptureProbeSearcher(List itsSelSeqInfoList,
	    SearchJob searchJob, ReactionConditions rConds, TableModel myTableModel, CaptureProbeSearchParameters in_searchParameters, boolean in_useFixedSetId, int setId, int analysisType) {
	super(itsSelSeqInfoList, searchJob, rConds, myTableModel);
	// The analysis type is stored before the parameter choice below, which depends on it.
	itsAnalysisType = analysisType;
	searchParameters = in_searchParameters;
	// Type 0 searches new probes with the capture parameters; types 1 and 2 and any other value
	// use the evaluation parameters.
	if (itsAnalysisType==0) {
	    probeParameters = in_searchParameters.getCaptureProbeParameters();
	} else {
	    probeParameters = in_searchParameters.getEvalCaptureProbeParameters();
	}
	primerParameters = in_searchParameters.getPPPrimerParamters();
	
	maxBasesFromCenter = probeParameters.getMaxBasesFromCenter();
	
	int startLength = probeParameters.getMinLength();
	int endLength = probeParameters.getMaxLength();
	// Accepts a minimum and maximum entered in reverse order. Example: min 25 and max 20 are
	// swapped to 20 and 25, giving lengthRange 25 - 20 + 1 = 6.
	if (startLength > endLength) {
	    int  temp = startLength;
	    startLength = endLength;
	    endLength = temp;
	}
	lengthRange = endLength - startLength + 1;

	scoreWeights = new CaptureProbeBuilder(searchJob);
	// Weights for the probe, primer and multiplex stages: 0.25/0.25/0.5 with primers and
	// multiplexing, 0.5/0.5/0 with primers only, 0.5/0/0.5 with multiplexing only, and 1/0/0 with
	// neither.
	if (searchParameters.isPrimerAmplificationChecked()) {
	    if (probeParameters.isMultiplexing()) {
		scoreWeights.setWeights(0.25f, 0.25f, 0.50f);
	    } else {
		scoreWeights.setWeights(0.5f, 0.5f, 0f);
	    }
	} else {
	    if (probeParameters.isMultiplexing()) {
		scoreWeights.setWeights(0.5f, 0f, 0.5f);
	    } else {
		scoreWeights.setWeights(1f, 0f, 0f);
	    }
	}
	
        useFixedSetId = in_useFixedSetId;
        multiplexSetId = setId;
	
    }

    /**
     * Multiplex search applies only to sequence type 1 with analysis type 0 or 2. Otherwise
     * analysis type 1 evaluates given probes, per variant position for sequence type 0 and grouped
     * for any other sequence type, and every other type runs the standard search.
     */
    public void execute() {

	if (probeParameters.isMultiplex() && (probeParameters.getSequenceType()==1) && (itsAnalysisType==0 || itsAnalysisType==2)) {
	    searchSequencesMultiplex();
	} else {
	    switch (itsAnalysisType) {
		case 0: searchSequences(); break;
		case 1: if (probeParameters.getSequenceType()==0) {
				searchSequencesEval();
			    } else {
				searchSequencesEvalGrouped();
			    }
			    break;
		case 2: searchSequences(); break;
		default: searchSequences(); break;
	    }
	}
    }

    // standard capture probe search, optionally followed by a primer search for amplified products
    public void searchSequences() {
        // All steps run inside this try, so any exception, including an interrupt of the initial
        // sleep, is printed and the progress model is still marked done afterwards.
        try {
            Thread.sleep(200);
	    Iterator it = getSelSeqInfoList().iterator(); // get selected sequence information
	    int count = -1;
	    
	    // The per-sequence arrays are indexed by count, which advances once per sequence taken
	    // from the iterator, so they line up with the selection order.
	    int size = itsSelSeqInfoList.size();
	    List[] listPrimers = new List[size];
	    CaptureProbeResult[] listProbes = new CaptureProbeResult[size];
	    int[] seqIds = new int[size];
	    String[] seqNames = new String[size];
	    String[] seqResults = new String[size];
	    // Empty rather than null so that addResult can call trim on a slot that never got a
	    // message.
	    for (int i=0; i < seqResults.length; i++)
		seqResults[i] = "";
	    
	    // Checking isRunning ends the loop as soon as the search is cancelled; sequences not yet
	    // reached get no result entry.
	    while (it.hasNext() && itsSearchPrgModel.isRunning()) {
		count++;
		SequenceInfo seqInfo = (SequenceInfo) it.next();
                // The current sequence is selected first because the avoid-sequence lookup, the
                // no-result marking, addResult and applyResultsWithSet read the selected sequence
                // rather than seqInfo.
                setSelectedSeqInfo(seqInfo);
		
		seqIds[count] = seqInfo.getSequenceId();
		seqNames[count] = seqInfo.getName();
		
		String sequenceSeq = "";
		SnpInfo snpInfo = new SnpInfo();
		List avoidSeqList = new ArrayList();
		List positionList = new ArrayList();
		
		// Stays -1 for whole-sequence searches; only sequence type 0 has a variant position.
		int sequencePosition = -1;
		// Avoid sequences are looked up only when cross homology is to be avoided; otherwise the
		// constraint gets an empty list.
		if (probeParameters.isAvoidCHomology()) {
		    avoidSeqList = DataAccess.getBlastDao().getAvoidSequences(itsSelSeqInfo.getSequenceId(), 0); 
		}

		// Sequence type 0 cuts a window around the variant. getSequenceAround sets ampliconOffset
		// to the window start, and shiftPositions then subtracts it from the variant coordinates,
		// so the two calls must stay in this order.
		if (probeParameters.getSequenceType()==0) {
		    sequencePosition = seqInfo.getPosition();
		    SeqVariant seqVariant = DataAccess.getSnpDao().getVariant(seqInfo.getSequenceId(), sequencePosition);
		    SnpInfo tempSnpInfo = new SnpInfo(seqVariant);
		    sequenceSeq = getSequenceAround(seqInfo.getSequenceId(), tempSnpInfo);
		    snpInfo = shiftPositions(tempSnpInfo);
		} else {
		    // Whole-sequence search: the full template with an empty SnpInfo.
		    sequenceSeq = getSeqFromDB(seqInfo.getSequenceId());
		}
		configureSearch(snpInfo, sequenceSeq.length()); // configure the parameters
		OligoConstraints constraints = new DefaultOligoConstraints();
		constraints.setAvoidSequences(0, avoidSeqList);
		// The sequence weight sizes each sub-job created for this sequence.
		int weightSet = seqInfo.getWeight();
		CaptureProbeFinder probeSearcher = new CaptureProbeFinder(
			sequenceSeq, snpInfo, scoreWeights.createSubJob(weightSet, 0), probeParameters, itsRConds, seqInfo, constraints);
		// Passes the current ampliconOffset, the window start that getSequenceAround set for
		// sequence type 0, to the finder.
		probeSearcher.setOffset(ampliconOffset);
		probeSearcher.search();
		probeSearcher.collectResults();

		// A non-zero result code counts as a failure. Multiplex runs over variant positions keep
		// the message in seqResults for the multiplex stage; the other runs clear and mark the
		// position's stored results right away.
		if (itsSearchPrgModel.isRunning() && probeSearcher.getResultCode()!=0) {
		    itsSearchPrgModel.addFailed(1);
		    if (probeParameters.isMultiplex() && probeParameters.getSequenceType()==0) {
			seqResults[count] = probeSearcher.getMessage();
		    } else {
			markNoResultGroup(itsSelSeqInfo.getSequenceId(), probeSearcher.getMessage(), itsSelSeqInfo.getRowIndex(), sequencePosition);
			OligoApp.itsSeqModule.setPositionStatus(itsSelSeqInfo.getSequenceId(), sequencePosition, CommonConstants.STATUS_TEXTS[3]);
		    }
		}
		
		CaptureProbeResult probeCand = probeSearcher.getResult();

		// Result type 1 holds grouped probes; every other type is read from the first-probe list.
		List candidates;
		if (probeCand.getResultType()==1) {
		    candidates = probeCand.getGroupProbes();
		} else {
		    candidates = probeCand.getFirstProbes();
		}
		
		// probes found -> search primers for primer amplified products
		if (candidates.isEmpty()==false && itsSearchPrgModel.isRunning()) {
		    

		    // A fresh list per sequence keeps primer pairs of earlier sequences out of this
		    // sequence's primer indices.
		    primerCandidates = new ArrayList();

		    if (searchParameters.isPrimerAmplificationChecked()) {
			String ppSequenceSeq = "";
			// The primer template is a wider window sized by the primer parameters.
			// getAmpliconSequence moves ampliconOffset to its start, so a new SnpInfo is read and
			// shifted against that offset instead of reusing the probe window's coordinates.
			if (probeParameters.getSequenceType()==0) {
			    SeqVariant seqVariant = DataAccess.getSnpDao().getVariant(seqInfo.getSequenceId(), sequencePosition);
			    SnpInfo tempSnpInfo = new SnpInfo(seqVariant);
			    ppSequenceSeq = getAmpliconSequence(seqInfo.getSequenceId(), tempSnpInfo);
			    snpInfo=shiftPositions(tempSnpInfo);
			} else {
			    ppSequenceSeq = getSeqFromDB(seqInfo.getSequenceId());
			}
			List avoidSeqList2 = new ArrayList();
			// Avoid sequences for primers are used only in whole-sequence searches.
			if (probeParameters.getSequenceType()==1 && primerParameters.isAvoidCHomology()) {
			    avoidSeqList2 = DataAccess.getBlastDao().getAvoidSequences(itsSelSeqInfo.getSequenceId(), 0); 
			}
			OligoConstraints constraints2 = new DefaultOligoConstraints();
			constraints2.setAvoidSequences(0, avoidSeqList2);
			PrimerSearcher primerSearcher = new PrimerSearcher(ppSequenceSeq, snpInfo, scoreWeights.createSubJob(weightSet, 1), primerParameters, itsRConds, seqInfo, constraints2, new TemplateStruct());
			// The primer search runs in amplification mode with the same offset as the amplicon
			// window.
			primerSearcher.setAmplificationMode(true);
			primerSearcher.setOffset(ampliconOffset);
			primerSearcher.search();

			// A failed primer search is recorded the same way as a failed probe search and then
			// counted.
			if (itsSearchPrgModel.isRunning() && primerSearcher.getResultCode()!=0) { //primer failed
			    if (probeParameters.isMultiplex() && probeParameters.getSequenceType()==0) {
				seqResults[count] = primerSearcher.getMessage();
			    } else {
				markNoResultGroup(itsSelSeqInfo.getSequenceId(), primerSearcher.getMessage(), itsSelSeqInfo.getRowIndex(), sequencePosition);
				OligoApp.itsSeqModule.setPositionStatus(itsSelSeqInfo.getSequenceId(), sequencePosition, CommonConstants.STATUS_TEXTS[3]);
			    }
			    itsSearchPrgModel.addFailed(1);
			}
			List filteredPrimers = primerSearcher.getFilteredPrimers();                  
			
			// With no primer pairs, or after cancellation, no probe can be paired. Multiplex
			// variant runs store empty placeholders so the arrays stay filled, the non-multiplex
			// case records the primer message, and the loop moves on to the next sequence.
			if (filteredPrimers.isEmpty() || itsSearchPrgModel.isRunning()==false) {
			    if (probeParameters.isMultiplex() && probeParameters.getSequenceType()==0) {
				listProbes[count] = new CaptureProbeResult();
				listPrimers[count] = new ArrayList();
			    }
			    if(probeParameters.isMultiplex()) {
				addResult(listProbes[count], listPrimers[count], probeSearcher, seqInfo.getSequenceId(), seqInfo.getDisplayName(), seqResults[count]);
			    } else {
				addResult(probeCand, listPrimers[count], probeSearcher, seqInfo.getSequenceId(), seqInfo.getDisplayName(), primerSearcher.getMessage());
			    }
			    itsSearchPrgModel.addFinishedSequence(1, seqInfo.getSequenceId());
			    continue;
			} else {
			    // filterByPrimers removes incompatible probes from probeCand's own lists and
			    // records indices into primerCandidates, so the list is read again afterwards.
			    filterByPrimers(probeCand, filteredPrimers);
			    List filteredProbes;
			    if (probeCand.getResultType()==1) {
				filteredProbes = probeCand.getGroupProbes();
			    } else {
				filteredProbes = probeCand.getFirstProbes();
			    }
			    if(filteredProbes.isEmpty()==false) {
				// Multiplex variant runs keep the filtered probes and primers for submitResults;
				// otherwise analysis type 0 writes them to the database at once, and type 2 only
				// keeps the primers for the result entry.
				if (probeParameters.isMultiplex() && probeParameters.getSequenceType()==0) {
				    listProbes[count] = probeCand;
				    listPrimers[count] = primerCandidates;
				} else {
				    if (itsAnalysisType==0) {
					applyResultsWithSet(probeCand, sequencePosition);
					// Must follow applyResultsWithSet, which rebuilds primerCandidates so that the
					// stored primer indices match the saved list.
					storePrimerListForSet(primerCandidates, sequencePosition);
				    } else if (itsAnalysisType==2) {
					listPrimers[count] = primerCandidates;
				    }
				}
			    } else {
				itsSearchPrgModel.addFailed(1);
				// Advances progress by a fifth of the sequence weight using integer division:
				// weight 12 adds 2, weight 4 adds 0.
				itsSearchPrgModel.updateCurrentValue(itsSelSeqInfo.getWeight()/5);
				if (probeParameters.isMultiplex() && probeParameters.getSequenceType()==0) {
				    listProbes[count] = new CaptureProbeResult();
				    listPrimers[count] = new ArrayList();
				} else {
				    if (itsAnalysisType==0) {
					// The message includes how many probe and primer pair combinations the span
					// test rejected.
					markNoResultGroup(itsSelSeqInfo.getSequenceId(), buildNoResultMessage("Capture Probe-Primer group"), itsSelSeqInfo.getRowIndex(), sequencePosition);
					OligoApp.itsSeqModule.setPositionStatus(itsSelSeqInfo.getSequenceId(), sequencePosition, CommonConstants.STATUS_TEXTS[3]);
				    }
				}
			    }
			    itsSearchPrgModel.addFinishedSequence(1, seqInfo.getSequenceId());
			}
		    } else {
			// Without a primer step the probe candidates are used as found.
			if (probeParameters.isMultiplex() && probeParameters.getSequenceType()==0) {
			    listProbes[count] = probeCand;
			    listPrimers[count] = new ArrayList();
			} else {
			    if (itsAnalysisType==0) {
				applyResultsWithSet(probeCand, sequencePosition);
			    }
			}
			itsSearchPrgModel.addFinishedSequence(1, seqInfo.getSequenceId());
		    }
		    
		    // Each path through the loop body that finishes a sequence adds exactly one result
		    // entry, so results follows the processing order. Multiplex runs pass the per-slot
		    // placeholders and deferred messages; the other runs pass the finder's result and
		    // message.
		    if(probeParameters.isMultiplex()) {
			addResult(listProbes[count], listPrimers[count], probeSearcher, seqInfo.getSequenceId(), seqInfo.getDisplayName(), seqResults[count]);
		    } else {
			addResult(probeCand, listPrimers[count], probeSearcher, seqInfo.getSequenceId(), seqInfo.getDisplayName(), probeSearcher.getMessage());
		    }
		} else {	// Probe search failed
                
		    if (probeParameters.isMultiplex() && probeParameters.getSequenceType()==0) {
			listProbes[count] = new CaptureProbeResult();
			listPrimers[count] = new ArrayList();
		    }
		    if (probeParameters.isMultiplex()) {
			addResult(listProbes[count], listPrimers[count], probeSearcher, seqInfo.getSequenceId(), seqInfo.getDisplayName(), seqResults[count]);
		    } else {
			addResult(probeCand, listPrimers[count], probeSearcher, seqInfo.getSequenceId(), seqInfo.getDisplayName(), probeSearcher.getMessage());
		    }
		    itsSearchPrgModel.addFinishedSequence(1, seqInfo.getSequenceId());
		}
	    }

	    // Multiplexing runs only for variant searches that were not cancelled, and it reads the
	    // entries collected in results.
	    if (probeParameters.isMultiplex() && probeParameters.getSequenceType()==0) {
		if (itsSearchPrgModel.isRunning()) {
		    submitResults();
		}
	    }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // Reached after success or a caught exception, so the progress model always finishes.
        itsSearchPrgModel.setDone();
    }
    
    /**
     * Takes effect only in submitResults and submitGroupedResults, and only for analysis type 2.
     */
    public void setReuseResults(boolean in_reuseResults) {
	reuseResults = in_reuseResults;
    }
    
    // evaluation of given capture probes
    public void searchSequencesEval() {
	// Same flow as searchSequences, but each sequence is checked against a probe sequence the user
	// gave.
	try {
	    Thread.sleep(200);
	    
	    int count = -1;
	    
	    int size = itsSelSeqInfoList.size();
	    List[] listPrimers = new List[size];
	    CaptureProbeResult[] listProbes = new CaptureProbeResult[size];
	    int[] seqIds = new int[size];
	    String[] seqNames = new String[size];
	    String[] seqResults = new String[size];
	    
	    // groupCount advances with count, so the n-th selected sequence is paired with the n-th
	    // entry of the evaluation probe list, which must be at least as long as the selection.
	    int groupCount = -1;

	    Iterator it = itsSelSeqInfoList.iterator();
	    while (it.hasNext() && itsSearchPrgModel.isRunning()) {
		count++;
		groupCount++;
		SequenceInfo seqInfo = (SequenceInfo) it.next();
                setSelectedSeqInfo(seqInfo);
		
		int shiftedPos = seqInfo.getPosition();
		
		seqIds[count] = seqInfo.getSequenceId();
		seqNames[count] = seqInfo.getName();
		// The whole sequence is used without a window, so the variant read below keeps its
		// original coordinates and is not shifted.
		String sequenceSeq = getSeqFromDB(seqInfo.getSequenceId());

		// No avoid sequences are applied in this mode.
		List avoidSeqList = new ArrayList();
		SeqVariant seqVariant = DataAccess.getSnpDao().getVariant(seqInfo.getSequenceId(), seqInfo.getPosition());
		SnpInfo snpInfo = new SnpInfo(seqVariant);
		
		configureSearch(snpInfo, sequenceSeq.length()); //configure the parameters
		OligoConstraints constraints = new DefaultOligoConstraints();
		constraints.setAvoidSequences(0, avoidSeqList);
		int weightSet = seqInfo.getWeight();
		
		// This entry is used only when the probe sequence is empty.
		ResultEntry listEntry = new ResultEntry();
		listEntry.setPosition(shiftedPos);
		
		// matchProbeOrientation may replace the list entry with its reverse complement, so the
		// probe sequence is read after the call. An empty entry always matches, because indexOf of
		// an empty string returns 0.
		if (matchProbeOrientation(sequenceSeq, groupCount)) {
		    String probeSeq = ((EvalCaptureProbeParameters) probeParameters).getProbeSeqList().get(groupCount).toString();
		    // An empty probe sequence gets a bare entry with name, id and position but no probes,
		    // and no progress or failure is counted for it.
		    if (probeSeq.equals("")) {
			listEntry.setName(seqInfo.getName());
			listEntry.setSequenceId(seqInfo.getSequenceId());
			results.add(listEntry);
			continue;
		    }
		    CaptureProbeFinder probeSearcher = new CaptureProbeFinder(
			    sequenceSeq, snpInfo, scoreWeights.createSubJob(weightSet, 0), probeParameters, itsRConds, seqInfo, constraints);
		    probeSearcher.setEvaluationMode(true);
		    probeSearcher.setProbeSequence(probeSeq);
		    probeSearcher.search();
		    probeSearcher.collectResults();

		    if (itsSearchPrgModel.isRunning() && probeSearcher.getResultCode()!=0) {
			itsSearchPrgModel.addFailed(1);
		    }

		    CaptureProbeResult probeCand = probeSearcher.getResult();

		    // Only the first-probe list decides success here, whatever the result type.
		    if (probeCand.getFirstProbes().isEmpty()==false && itsSearchPrgModel.isRunning()) {

			primerCandidates = new ArrayList();
                
			if (searchParameters.isPrimerAmplificationChecked()) {
			    // The primer template is the full sequence, and unlike the standard search no
			    // offset is set on the primer searcher.
			    String ppSequenceSeq = getSeqFromDB(seqInfo.getSequenceId());
			    List avoidSeqList2 = new ArrayList();
			    if (probeParameters.getSequenceType()==1 && primerParameters.isAvoidCHomology()) {
				avoidSeqList2 = DataAccess.getBlastDao().getAvoidSequences(itsSelSeqInfo.getSequenceId(), 0); 
			    }
			    OligoConstraints constraints2 = new DefaultOligoConstraints();
			    constraints2.setAvoidSequences(0, avoidSeqList2);
			    PrimerSearcher primerSearcher = new PrimerSearcher(ppSequenceSeq, snpInfo, scoreWeights.createSubJob(weightSet, 1), primerParameters, itsRConds, seqInfo, constraints2, new TemplateStruct());
			    primerSearcher.setAmplificationMode(true);
			    primerSearcher.search();

			    if (itsSearchPrgModel.isRunning() && primerSearcher.getResultCode()!=0) {
				itsSearchPrgModel.addFailed(1);
			    }
			    List filteredPrimers = primerSearcher.getFilteredPrimers();                  
			    
			    // No compatible primer pairs: the entry keeps the probe result but carries the
			    // primer search message, and the listPrimers slot for this sequence stays unset.
			    if (filteredPrimers.isEmpty() || itsSearchPrgModel.isRunning()==false) {
				//probes were found but no primers with correct specifications were found - no captureProbe primer pairs were found
				addResult(probeCand, listPrimers[count], probeSearcher, seqInfo.getSequenceId(), seqInfo.getDisplayName(), primerSearcher.getMessage());	
				itsSearchPrgModel.addFinished(1);
				continue;
			    } else {
				// After filtering, only probes lying between a primer pair remain.
				filterByPrimers(probeCand, filteredPrimers);
				List filteredProbes = probeCand.getFirstProbes();

				if (filteredProbes.isEmpty()==false) {
				    listPrimers[count] = primerCandidates;
				} else {
				    itsSearchPrgModel.addFailed(1);
				    itsSearchPrgModel.updateCurrentValue(itsSelSeqInfo.getWeight()/5);
				    // The no-result message is set on the finder so that addResult, which reads
				    // probeSearcher.getMessage, reports it.
				    probeSearcher.setMessage(buildNoResultMessage("Capture Probe-Primer group"));
				}
				itsSearchPrgModel.addFinished(1);
			    }
			} else {
			    itsSearchPrgModel.addFinished(1);
			}

			// Reached when the primer step succeeded or was not requested.
			addResult(probeCand, listPrimers[count], probeSearcher, seqInfo.getSequenceId(), seqInfo.getDisplayName(), probeSearcher.getMessage());
		    } else {	// Probe search failed

			addResult(probeCand, listPrimers[count], probeSearcher, seqInfo.getSequenceId(), seqInfo.getDisplayName(), probeSearcher.getMessage());
			itsSearchPrgModel.addFinished(1);
		    }
		} else {
		    // Neither orientation occurs in the sequence. A non-empty probe is still reported,
		    // built from its own sequence and flagged as non-homologous; it counts as both
		    // finished and failed, and progress moves by the full sequence weight.
		    if (!((EvalCaptureProbeParameters) probeParameters).getProbeSeqList().get(groupCount).toString().equals("")) {
			itsSearchPrgModel.updateCurrentValue(weightSet);
			addNonHomologousResult(((EvalCaptureProbeParameters) probeParameters).getProbeSeqList().get(groupCount).toString(), seqInfo.getSequenceId(), seqInfo.getPosition(), seqInfo.getDisplayName());
			itsSearchPrgModel.addFinished(1);
			itsSearchPrgModel.addFailed(1);
		    }
		}
	    }
	} catch (Exception e2) {
	    e2.printStackTrace();
	}
	itsSearchPrgModel.setDone();
    }
    
    // evaluation of given capture probes, one group per sequence
    public void searchSequencesEvalGrouped() {
	// Evaluation for whole-sequence probes: each sequence gets one group, stored as a one-element
	// array so the entries fit the grouped multiplex format.
	try {
	    Thread.sleep(200);
	    
	    int count = -1;
	    
	    int size = itsSelSeqInfoList.size();
	    List[] listPrimers = new List[size];
	    CaptureProbeResult[][] listProbes = new CaptureProbeResult[size][1];
	    int[] seqIds = new int[size];
	    String[] seqNames = new String[size];
	    String[][] seqResults = new String[size][1]; //just one group
	    
	    int groupCount = -1;

	    Iterator it = itsSelSeqInfoList.iterator();
	    while (it.hasNext() && itsSearchPrgModel.isRunning()) {
		count++;
		groupCount++;
		SequenceInfo seqInfo = (SequenceInfo) it.next();
                setSelectedSeqInfo(seqInfo);
		
		int shiftedPos = seqInfo.getPosition();
		
		seqIds[count] = seqInfo.getSequenceId();
		seqNames[count] = seqInfo.getName();
		String sequenceSeq = getSeqFromDB(seqInfo.getSequenceId());

		List avoidSeqList = new ArrayList();
		// An empty SnpInfo, as no variant is involved in grouped evaluation.
		SnpInfo snpInfo = new SnpInfo();
		
		if (probeParameters.isAvoidCHomology()) {
		    avoidSeqList = DataAccess.getBlastDao().getAvoidSequences(itsSelSeqInfo.getSequenceId(), 0); 
		}
		configureSearch(snpInfo, sequenceSeq.length()); //configure the parameters
		OligoConstraints constraints = new DefaultOligoConstraints();
		constraints.setAvoidSequences(0, avoidSeqList);
		int weightSet = seqInfo.getWeight();
		
		ResultEntry listEntry = new ResultEntry();
		listEntry.setPosition(shiftedPos);
		
		if (matchProbeOrientation(sequenceSeq, groupCount)) {
		    String probeSeq = ((EvalCaptureProbeParameters) probeParameters).getProbeSeqList().get(groupCount).toString();
		    if (probeSeq.equals("")) {
			listEntry.setName(seqInfo.getName());
			listEntry.setSequenceId(seqInfo.getSequenceId());
			results.add(listEntry);
			continue;
		    }
		    CaptureProbeFinder probeSearcher = new CaptureProbeFinder(
			    sequenceSeq, snpInfo, scoreWeights.createSubJob(weightSet, 0), probeParameters, itsRConds, seqInfo, constraints);
		    probeSearcher.setEvaluationMode(true);
		    probeSearcher.setProbeSequence(probeSeq);
		    probeSearcher.search();
		    probeSearcher.collectResults();

		    if (itsSearchPrgModel.isRunning() && probeSearcher.getResultCode()!=0) {
			itsSearchPrgModel.addFailed(1);
		    }

		    CaptureProbeResult probeCand = probeSearcher.getResult();
		    // Candidates stay empty unless the result type is 1, so other result types take the
		    // failed-probe branch.
		    List candidates = new ArrayList();
		    if (probeCand.getResultType()==1) {
			candidates = probeCand.getGroupProbes();
		    }
		    if (candidates.isEmpty()==false && itsSearchPrgModel.isRunning()) {

			primerCandidates = new ArrayList();
                
			if (searchParameters.isPrimerAmplificationChecked()) {
			    String ppSequenceSeq = getSeqFromDB(seqInfo.getSequenceId());

			    List avoidSeqList2 = new ArrayList();
			    if (probeParameters.getSequenceType()==1 && primerParameters.isAvoidCHomology()) {
				avoidSeqList2 = DataAccess.getBlastDao().getAvoidSequences(itsSelSeqInfo.getSequenceId(), 0); 
			    }
			    OligoConstraints constraints2 = new DefaultOligoConstraints();
			    constraints2.setAvoidSequences(0, avoidSeqList2);
			    PrimerSearcher primerSearcher = new PrimerSearcher(ppSequenceSeq, snpInfo, scoreWeights.createSubJob(weightSet, 1), primerParameters, itsRConds, seqInfo, constraints2, new TemplateStruct());
			    primerSearcher.setAmplificationMode(true);
			    primerSearcher.search();

			    if (itsSearchPrgModel.isRunning() && primerSearcher.getResultCode()!=0) {
				itsSearchPrgModel.addFailed(1);
			    }
			    List filteredPrimers = primerSearcher.getFilteredPrimers();                  

			    // With primer pairs left and the search still running, the filtered group probes
			    // decide between a full entry and a no-result entry; either way the sequence is
			    // finished here.
			    if (filteredPrimers.isEmpty()==false && itsSearchPrgModel.isRunning()) {
				filterByPrimers(probeCand, filteredPrimers);
				if (probeCand.getResultType()==1) {
				    candidates = probeCand.getGroupProbes();
				}

				if (candidates.isEmpty()==false) {
				    listPrimers[count] = primerCandidates;
				    listProbes[count][0] = probeCand;
				    seqResults[count][0] = probeSearcher.getMessage();
				    addResultGrouped(listProbes[count], listPrimers[count], probeSearcher, seqInfo.getSequenceId(), seqInfo.getName(), seqResults[count]);
				} else {
				    itsSearchPrgModel.addFailed(1);
				    itsSearchPrgModel.updateCurrentValue(itsSelSeqInfo.getWeight()/5);
				    // The finder's message becomes the no-result text, which addResultGrouped uses
				    // to pick the status and stores on the entry.
				    probeSearcher.setMessage(buildNoResultMessage("Capture Probe-Primer group"));
				    addResultGrouped(listProbes[count], listPrimers[count], probeSearcher, seqInfo.getSequenceId(), seqInfo.getName(), seqResults[count]);
				}
				itsSearchPrgModel.addFinished(1);
				continue;
			    }

			    //probes were found but no primers with correct specifications were found - no captureProbe primer pairs were found
			    listProbes[count][0] = probeCand;
			    // No usable primers: the probes are kept, but the message is the primer search's.
			    seqResults[count][0] = primerSearcher.getMessage();
			    addResultGrouped(listProbes[count], listPrimers[count], probeSearcher, seqInfo.getSequenceId(), seqInfo.getName(), seqResults[count]);
			    itsSearchPrgModel.addFinished(1);
			    continue;
			} else {
			    // Without the primer step the probe result is stored as found.
			    itsSearchPrgModel.addFinished(1);
			    listProbes[count][0] = probeCand;
			    seqResults[count][0] = probeSearcher.getMessage();
			    addResultGrouped(listProbes[count], listPrimers[count], probeSearcher, seqInfo.getSequenceId(), seqInfo.getName(), seqResults[count]);
			}
		    } else {	// Probe search failed
			// Failed probe search: the finder's result and message are stored as they are.
			listProbes[count][0] = probeCand;
			seqResults[count][0] = probeSearcher.getMessage();
			addResultGrouped(listProbes[count], listPrimers[count], probeSearcher, seqInfo.getSequenceId(), seqInfo.getName(), seqResults[count]);
			itsSearchPrgModel.addFinished(1);
		    }
		} else {
		    // Non-homologous probe: handled as in searchSequencesEval, but in grouped form and
		    // without a position.
		    if (!((EvalCaptureProbeParameters) probeParameters).getProbeSeqList().get(groupCount).toString().equals("")) {
			itsSearchPrgModel.updateCurrentValue(weightSet);
			addNonHomologousResultGrouped(((EvalCaptureProbeParameters) probeParameters).getProbeSeqList().get(groupCount).toString(), seqInfo.getSequenceId(), seqInfo.getName());
			itsSearchPrgModel.addFinished(1);
			itsSearchPrgModel.addFailed(1);
		    }
		}
	    }
	} catch (Exception e2) {
	    e2.printStackTrace();
	}
	itsSearchPrgModel.setDone();
    }
    
    // checks whether the given probe or its reverse counterpart occurs in the sequence and sets the output orientation
    private boolean matchProbeOrientation(String sequenceSeq, int groupCount) {
	// The probe is upper-cased before the search but the sequence is not, so indexOf only matches
	// where the sequence is upper case too. The forward probe is tried first, so a probe that
	// occurs in both orientations counts as sense.
	String probeSeq = ((EvalCaptureProbeParameters) probeParameters).getProbeSeqList().get(groupCount).toString().toUpperCase();
	String revProbeSeq = DividerRatioUtil.reverseComplement(probeSeq.toUpperCase());
	if (sequenceSeq.indexOf(probeSeq)!=-1) {
	    // The orientation flags go to the evaluation parameters of searchParameters, which
	    // addResult and the non-homologous builders read later.
	    searchParameters.getEvalCaptureProbeParameters().setOutputSenseProbe(true);
	    searchParameters.getEvalCaptureProbeParameters().setOutputAntiSenseProbe(false);
	    return true;
	} else if (sequenceSeq.indexOf(revProbeSeq)!=-1) {
	    ((EvalCaptureProbeParameters) probeParameters).getProbeSeqList().set(groupCount, revProbeSeq);
	    searchParameters.getEvalCaptureProbeParameters().setOutputSenseProbe(false);
	    searchParameters.getEvalCaptureProbeParameters().setOutputAntiSenseProbe(true);
	    return true;
	} else {
	    return false;
	}
    }
    
    /**
     * Wraps one probe built from a sequence into a result. Type 0 puts it in the group list and
     * adds a placeholder with sequence "--" and group type 2 as the first probe; type 1 puts it in
     * the plain probe list; any other type leaves the result empty.
     */
    public CaptureProbeResult buildProbeResult(String probeSeq, int seqID, int seqPos, int type, boolean sense) {
	CaptureProbeResult candidates = new CaptureProbeResult();
	
	List candList = new ArrayList();
	CaptureProbe cp = buildProbe(probeSeq, seqID, type, sense);
	// This overrides the orientation buildProbe chose, so the returned probe has orientation 0
	// whatever the sense flag.
	cp.setOrientation(0);
	if (type==0) {
	    cp.setGroupType(1);
	} else {
	    cp.setGroupType(0);
	}
	cp.setSequenceId(seqID);
	cp.setSequencePosition(seqPos);
	candList.add(cp);
	if (type==0) {
	    candidates.setGroupProbes(candList);
	    List candList2 = new ArrayList();
	    CaptureProbe cp2 = new CaptureProbe();
	    cp2.setSequence("--");
	    cp2.setGroupType(2);
	    cp2.setOrientation(cp.getOrientation());
	    cp2.setSequenceId(cp.getSequenceId());
	    cp2.setSequencePosition(cp.getSequencePosition());
	    candList2.add(cp2);
	    candidates.setFirstProbes(candList2);
	} else if (type==1) {
	    candidates.setProbes(candList);
	}
	
	return candidates;
    }
    
    /**
     * Builds a CaptureProbe for a given sequence. Its oligo data come from OligoCalculator under
     * the current reaction conditions, its orientation code and group type from type and sense,
     * and its start from where the sequence, or its reverse complement, occurs in the full
     * template.
     */
    public CaptureProbe buildProbe(String probeSeq, int seqID, int type, boolean sense) {
	String templateSeq = getSeqFromDB(seqID);
	// The probe is looked up as given first, then as its reverse complement; if neither occurs,
	// the start keeps the value the CaptureProbe was created with.
	int probePosition = templateSeq.indexOf(probeSeq);
	if (probePosition==-1) {
	    probePosition = templateSeq.indexOf(DividerRatioUtil.reverseComplement(probeSeq));
	}
	Probe probeData = new OligoCalculator(itsRConds).createProbe(probeSeq);
	CaptureProbe cProbe = new CaptureProbe(probeData);
	if (type==0) {
	    if (sense) {
		cProbe.setOrientation(2);
	    } else {
		cProbe.setOrientation(4);
	    }
	    cProbe.setGroupType(1);
	} else if (type==1) {
	    if (sense) {
		cProbe.setOrientation(0);
	    } else {
		cProbe.setOrientation(1);
	    }
	    cProbe.setGroupType(0);
	}
	// A sense start is the 1-based first base and an antisense start the last covered base.
	// Example: found at index 10 with length 20, a sense probe starts at 11 and an antisense probe
	// at 10 + 20 = 30.
	if (probePosition!=-1) {
	    if (sense) {
		cProbe.setStart(probePosition+1);
	    } else {
		cProbe.setStart(probePosition + cProbe.getLength());
	    }
	}
	cProbe.setSequenceId(seqID);
	cProbe.setStatus(1);
	return cProbe;
    }
    
    /**
     * Turns the collected entries into parallel arrays for runMultiplexing: names, ids, positions,
     * messages, the first CaptureProbeResult, primers and counts. An entry without probes leaves
     * its probe slot null, and each entry's count is passed on as the dilution value.
     */
    public void submitResults() {
	
	// With reuse on for analysis type 2, the secondary entries replace the collected ones.
	if (reuseResults && itsAnalysisType==2) {
	    results = secondaryResults;
	}
	
	int size = results.size();
	String[] names = new String[size];
	int[] ids = new int[size];
	int[] nos = new int[size];
	String[] seqResults = new String[size];
	List[] listPrimers = new ArrayList[size];
	CaptureProbeResult[] listProbes = new CaptureProbeResult[size];
	int[] counts = new int[size];
	
	for (int i = 0; i < results.size(); i++) {
	    ResultEntry entry = (ResultEntry) results.get(i);
	    names[i] = entry.getName();
	    ids[i] = entry.getSequenceId();
	    nos[i] = entry.getPosition();
	    seqResults[i] = entry.getMessage();
	    if (entry.getProbes().isEmpty()==false) {
		listProbes[i] = (CaptureProbeResult) entry.getProbes().get(0);
	    }
	    listPrimers[i] = entry.getPrimers();
	    counts[i] = entry.getCount();
	}
	
	runMultiplexing(names, ids, nos, seqResults, listProbes, listPrimers, size, counts);
    }

    // builds the entries for the result entries when calculating probeCand
    public void addResult(CaptureProbeResult probeCand, List primerCand, CaptureProbeFinder probeSearcher, int ids, String names, String seqResults) {
	List list = new ArrayList();
        
        // The entry position is the sequence's variant key, the key its probes are stored under.
        int ed = itsSelSeqInfo.getPosition();
        
	ResultEntry listEntry = new ResultEntry();
	listEntry.setSequenceId(ids);
	listEntry.setName(names);
	listEntry.setPosition(ed);
	listEntry.setMessage(seqResults);
	// Status 3 marks an entry without a message, 1 an entry rebuilt from a given probe sequence,
	// and -1 a message without a probe sequence.
	int status = -1;
        
	// A non-blank message marks a problem or note from the search. With a given probe sequence the
	// result is rebuilt from that sequence, in antisense form when the sense flag is off; without
	// one the entry gets an empty result.
	if (seqResults.trim().length() > 0) {
	    if (probeSearcher.hasProbeSequence()) {
		String probeSeq = probeSearcher.getProbeSequence();
		int seqType = searchParameters.getEvalCaptureProbeParameters().getSequenceType();
		boolean sense = searchParameters.getEvalCaptureProbeParameters().isOutputSenseProbe();
		if (sense==false) {
		    probeSeq = DividerRatioUtil.reverseComplement(probeSeq);
		}
		probeCand = buildProbeResult(probeSeq, ids, listEntry.getPosition(), seqType, sense);
		// For sequence type 0 the first-probe slot is filled. If the finder has standard probes,
		// they are set to the rebuilt result's first-probe list under index 0 for sense or 1 for
		// antisense, and the finder's result is used. Otherwise a single "--" placeholder at the
		// entry's position is set.
		if (seqType==0) {
		    if (probeSearcher.hasStandardProbes()) {
			if (sense) {
			    probeSearcher.setStandardProbes(0, probeCand.getFirstProbes());
			} else {
			    probeSearcher.setStandardProbes(1, probeCand.getFirstProbes());
			}
			probeCand = probeSearcher.getResult();
		    } else {
			List candList = new ArrayList();
			CaptureProbe cp = new CaptureProbe();
			cp.setSequence("--");
			cp.setGroupType(2);
			if (sense) {
			    cp.setOrientation(0);
			} else {
			    cp.setOrientation(1);
			}
			cp.setSequenceId(ids);
			cp.setSequencePosition(ed);
			candList.add(cp);
			probeCand.setFirstProbes(candList);
		    }
		}
		list.add(probeCand);
		status = 1;
	    } else {
		list.add(new CaptureProbeResult());
	    }

	} else {
	    // No message: the result is stored as it came from the search.
	    list.add(probeCand);
	    status = 3;
	}

	listEntry.setProbes(list);
	listEntry.setPrimers(primerCand);
	listEntry.setStatus(status);
	listEntry.setSelected(true);
	// Only evaluation entries record their analysis type.
	if (itsAnalysisType==1) {
	    listEntry.setAnalysisType(itsAnalysisType);
	}

	results.add(listEntry);
	
    }
    
    // builds the entries for the result entries when calculating probeCand, one result per probe length
    public void addResultGrouped(CaptureProbeResult[] probeCand, List primerCand, CaptureProbeFinder probeSearcher, int ids, String names, String[] seqResults) {
	// Grouped counterpart of addResult: the whole per-length array is stored as the single element
	// of the probe list, which submitGroupedResults casts back to CaptureProbeResult[]. No
	// position is set on the entry.
	List list = new ArrayList();
	
	ResultEntry listEntry = new ResultEntry();
	listEntry.setSequenceId(ids);
	listEntry.setName(names);
	
	listEntry.setMessages(seqResults);
	int status = -1;

	// The finder's own message picks the status here, not the per-length messages. With a given
	// probe sequence, the first slot of the caller's array is overwritten by a result built from
	// that sequence, so the caller sees the change.
	if (probeSearcher.getMessage().trim().length() > 0) {
	    if (probeSearcher.hasProbeSequence()) {
		String probeSeq = probeSearcher.getProbeSequence();
		if (searchParameters.getEvalCaptureProbeParameters().isOutputSenseProbe()==false) {
		    probeSeq = DividerRatioUtil.reverseComplement(probeSeq);
		}
		int seqType = searchParameters.getEvalCaptureProbeParameters().getSequenceType();
		boolean sense = searchParameters.getEvalCaptureProbeParameters().isOutputSenseProbe();
		CaptureProbeResult probeCand1 = buildProbeResult(probeSeq, ids, listEntry.getPosition(), seqType, sense);
		status = 1;
		listEntry.setMessage(probeSearcher.getMessage());
		probeCand[0] = probeCand1;
	    }

	} else {
	    status = 3;
	}

	list.add(probeCand);
	listEntry.setProbes(list);
	listEntry.setPrimers(primerCand);
	listEntry.setStatus(status);
	listEntry.setSelected(true);
	if (itsAnalysisType==1) {
	    listEntry.setAnalysisType(itsAnalysisType);
	}

	results.add(listEntry);
	
    }
    
    /**
     * Builds an entry for a given probe that does not occur in its sequence: the result is built
     * from the probe sequence itself, with status 1 and the localized non-homologous message.
     */
    public void addNonHomologousResult(String probeSeq, int seqID, int sequencePosition, String seqName) {
	List list = new ArrayList();
	
	ResultEntry listEntry = new ResultEntry();
	listEntry.setPosition(sequencePosition);
	int seqType = searchParameters.getEvalCaptureProbeParameters().getSequenceType();
	boolean sense = searchParameters.getEvalCaptureProbeParameters().isOutputSenseProbe();
	list.add(buildProbeResult(probeSeq, seqID, listEntry.getPosition(), seqType, sense));
	listEntry.setProbes(list);
	listEntry.setSequenceId(seqID);
	listEntry.setName(seqName);
	listEntry.setStatus(1);
	listEntry.setSelected(true);
	listEntry.setMessage(MSGBundle.getValue("CAPTURE_PROBE_NON_HOMOLOGOUS"));
	if (itsAnalysisType==1) {
	    listEntry.setAnalysisType(itsAnalysisType);
	}

	results.add(listEntry);
	
    }
    
    /**
     * Grouped form of the same entry, with one-element result and message arrays; the entry
     * position is left at its default, and that value is passed to buildProbeResult.
     */
    public void addNonHomologousResultGrouped(String probeSeq, int seqID, String seqName) {
	List list = new ArrayList();
	
	ResultEntry listEntry = new ResultEntry();
	CaptureProbeResult[] probeCand = new CaptureProbeResult[1];
	String[] seqResults = new String[1];
	int seqType = searchParameters.getEvalCaptureProbeParameters().getSequenceType();
	boolean sense = searchParameters.getEvalCaptureProbeParameters().isOutputSenseProbe();
	probeCand[0] = buildProbeResult(probeSeq, seqID, listEntry.getPosition(), seqType, sense);
	list.add(probeCand);
	listEntry.setProbes(list);
	listEntry.setSequenceId(seqID);
	listEntry.setName(seqName);
	listEntry.setStatus(1);
	listEntry.setSelected(true);
	String seqResult = MSGBundle.getValue("CAPTURE_PROBE_NON_HOMOLOGOUS");
	listEntry.setMessage(seqResult);
	seqResults[0] = seqResult;
	listEntry.setMessages(seqResults);
	if (itsAnalysisType==1) {
	    listEntry.setAnalysisType(itsAnalysisType);
	}

	results.add(listEntry);
	
    }
    
    /**
     * SneakyThrows lets the checked ParseException from DecimalFormat.parse propagate without a
     * throws clause.
     */
    @SneakyThrows
    public void runMultiplexing(String[] probeNames, int[] probeIds, int[] nos, String[] seqResults, CaptureProbeResult[] selectedProbes, List[] selectedPrimers, int size, int[] counts) {
	// Stage 1 of the progress model covers the multiplex step.
	itsSearchPrgModel.setSequenceNames(probeNames);
	itsSearchPrgModel.setStage(1);
	List resultTaken = new ArrayList();
	
	// For each sequence, list A holds the first-probe sequences and list B the second-probe
	// sequences, the solver's two inputs. Every sequence needs a non-null result here.
	List[] sequenceListA = new List[size];
	List[] sequenceListB = new List[size];

	for (int i=0; i<selectedProbes.length; i++) {
	    List sequenceListAi = new ArrayList();
	    List sequenceListBi = new ArrayList();
	    
	    CaptureProbeResult thisProbe = selectedProbes[i];
	    List firstSeq = thisProbe.getFirstProbes();
	    List secondSeq = thisProbe.getSecondProbes();
	    
	    //find sequences for every pair of sequences 

	    if (firstSeq.isEmpty()==false) {
		// Second probes sit in blocks after each first probe. Example: 3 first and 6 second probes
		// give 2 per first, so first probe 0 pairs with second probes 0 and 1, and first probe 1
		// with 2 and 3.
		int second = secondSeq.size()/firstSeq.size();
		int counter = 0;
		for(int t=0; t < firstSeq.size(); t++) {
		    sequenceListAi.add(((Probe) firstSeq.get(t)).getSequence());
		    for (int s=0; s<second; s++) {
			sequenceListBi.add(((Probe) secondSeq.get(counter)).getSequence());
			counter++;
		    }
		}
	    }
	    sequenceListA[i] = sequenceListAi;
	    sequenceListB[i] = sequenceListBi;
	}
	
	// Progress budget for the solver. Example: maxValue 300 gives round(300 / 1.5) = 200 with
	// primers and round(1.8 × 300) = 540 without.
	int steps;
	if (searchParameters.isPrimerAmplificationChecked()) {
	    steps = Math.round((itsSearchPrgModel.getMaxValue())/1.5f);
	} else {
	    steps = Math.round(1.8f * itsSearchPrgModel.getMaxValue());
	}

	// The parameter is stored as a positive value and negated for the solver.
	float dGlimit = -(probeParameters.getMultiplexDGlimit());
	MultiplexSolver tempCalc = new MultiplexSolver(sequenceListA, sequenceListB, itsRConds, 100, dGlimit, scoreWeights.createSubJob(
		    steps, 2));

	List resultSetList = tempCalc.solve();

	// The set id is fixed before any result is built, whether or not solutions exist.
	int setId;
	if (useFixedSetId) {
	    setId = multiplexSetId;
	} else {
	    setId = DataAccess.getMultiplexSetDao().getNextId();
	}
	
	MultiplexSet multiplexSet = new MultiplexSet(setId, probeParameters.getMultiplexSetName());
	
	// Type 3 is used with primer amplification, 4 without.
	if (searchParameters.isPrimerAmplificationChecked()) {
	    multiplexSet.setType(3);
	} else {
	    multiplexSet.setType(4);
	}

	multiplexSet.setAnalysisType(itsAnalysisType);

	int found = 0;
	
	// Reset for each run; addPrimerAlternatives fills one list per sequence index.
	groupedPrimers = new ArrayList[size];
	for (int i=0; i<size; i++) {
	    groupedPrimers[i] = new ArrayList();
	}
        if (resultSetList.size() > 0) {
	    
	    // One pool per sequence, created during the first solution and shared by all later ones,
	    // so a primer pair keeps one index across every result of the set.
	    ArrayList[] usedPrimerPool = new ArrayList[size];
	
	    // Results stored: the best one plus the requested alternatives, capped by what the solver
	    // found. Example: 2 alternatives and 5 solutions give 3; 2 alternatives and 1 solution
	    // give 1.
	    int numberSets = Math.min(probeParameters.getAlternateOligoCount() + 1, resultSetList.size());
	     
	    for (int s=0; s<numberSets; s++) {
        
		MultiplexSolution currentResult = (MultiplexSolution) resultSetList.get(s);
        
		// For each sequence, the index of its chosen first probe, or -1 when this solution leaves
		// the sequence out.
		int[] bestSetArray = currentResult.getIndices();
		int numProbes = 0;
		MultiplexResult multiplexResult = multiplexSet.createResult();
		float totalScoreSum = 0f; //score of one set
		for (int i = 0; i < selectedProbes.length; i++) {
		    int currentSeqId = probeIds[i];
		    int currentSeqNo = nos[i];
		    CaptureProbeResult selProbe = selectedProbes[i];
		    List probePrimerList = selProbe.getFirstProbes();
		    List probePrimerNumberList = selProbe.getSecondProbes();
		    float currentProbeScore = 0f;
		    
		    //add sequence to multiplexSet, for every new sequence id and position, only for first solution
		    if (s==0) {
			multiplexSet.getSequenceIds().add(new Integer(currentSeqId));
			multiplexSet.getPositions().add(new Integer(currentSeqNo));
			usedPrimerPool[i] = new ArrayList();
		    }
		    
		    if (bestSetArray[i]!=-1) {

			// The chosen probe is cloned so that the set and result ids written next do not change
			// the candidate object, which later solutions may pick again.
			CaptureProbe cProbe1 = (CaptureProbe) probePrimerList.get(bestSetArray[i]);
			cProbe1 = (CaptureProbe) cProbe1.clone();

			cProbe1.setSetId(multiplexSet.getId());
			cProbe1.setResultId(multiplexResult.getId());
			cProbe1.setSequenceId(currentSeqId);
			cProbe1.setSequencePosition(currentSeqNo);
			cProbe1.setStatus(1);
			float probeScore = currentProbeScore + cProbe1.getScore();

			//add probe to result
			multiplexResult.getProbes().add(cProbe1);
            
			// The partner probe is taken from the second list at the same index as the chosen
			// first probe.
			CaptureProbe cProbe2 = (CaptureProbe) probePrimerNumberList.get(bestSetArray[i]);
			cProbe2 = (CaptureProbe) cProbe2.clone();

			cProbe2.setSetId(multiplexSet.getId());
			cProbe2.setResultId(multiplexResult.getId());
			cProbe2.setSequenceId(currentSeqId);
			cProbe2.setSequencePosition(currentSeqNo);
			cProbe2.setStatus(1);
			multiplexResult.getProbes().add(cProbe2);
			
			if (searchParameters.isPrimerAmplificationChecked()) {
		    
			    // Primer indices on the candidate point into the sequence's own primer list; they
			    // are remapped to the shared pool, adding pairs not yet in it. Example: indices
			    // {4, 7} with an empty pool store pairs 4 and 7 at 0 and 1, giving {0, 1}; a later
			    // probe with {7} gets {1}.
			    TreeSet preIndexSet = cProbe1.getPrimerIndices();
			    TreeSet indexSet = new TreeSet();
			    Iterator ii = preIndexSet.iterator();
			    while (ii.hasNext()) {
				PrimerPair primerPair = (PrimerPair) selectedPrimers[i].get((Integer) ii.next());
				// This sets the position on the shared PrimerPair object itself, not on a copy.
				primerPair.setSequencePosition(currentSeqNo);
				
				int index = usedPrimerPool[i].indexOf(primerPair);
				if (index>=0) {
		    
				    indexSet.add(new Integer(index));
				} else {
				    usedPrimerPool[i].add(primerPair);
				    indexSet.add(new Integer(usedPrimerPool[i].size()-1));
				}
			    }
			    cProbe1.setPrimerIndices(indexSet);
			    cProbe2.setPrimerIndices(indexSet);
			    // The primer score shown belongs to the lowest pool index of the probe, the first
			    // element of the sorted index set.
			    if (indexSet.isEmpty()==false) {
				cProbe1.setFirstPrimer(((Integer) indexSet.first()).intValue());
				cProbe2.setFirstPrimer(((Integer) indexSet.first()).intValue());
			    PrimerPair primerPair = (PrimerPair) usedPrimerPool[i].get((Integer) indexSet.first());
			    // Score maps are keyed by sequence id and position joined by an underscore, such
			    // as 12_340.
			    multiplexResult.getPrimerScores().put(currentSeqId + "_" + currentSeqNo, DividerRatioUtil.formatScore(primerPair.getScore()));
			    } else {
				multiplexResult.getPrimerScores().put(currentSeqId + "_" + currentSeqNo, CommonConstants.STATUS_TEXTS[3]);
			    }
			} else {
			    multiplexResult.getPrimerScores().put(currentSeqId + "_" + currentSeqNo, CommonConstants.STATUS_TEXTS[0]);
			}
			//get value for probescore
			totalScoreSum = totalScoreSum + probeScore;
            
			//add probe to sequence list and add master mix dilution
			multiplexResult.getProbeScores().put(currentSeqId + "_" + currentSeqNo, DividerRatioUtil.formatScore(probeScore));
			multiplexResult.getDilutions().put(currentSeqId + "_" + currentSeqNo, new Integer(counts[i]));
			
			numProbes++;

			if (itsAnalysisType==2) {
			    multiplexResult.getMessages().put(currentSeqId + "_" + currentSeqNo, seqResults[i]);
			}
		    } else {
			// A sequence missing from this solution gets status texts instead of scores; for
			// analysis type 2 they are written below depending on the kind of failure.
			if (itsAnalysisType!=2) {	
			    multiplexResult.getProbeScores().put(
				    currentSeqId + "_" + currentSeqNo, CommonConstants.STATUS_TEXTS[3]);
			    multiplexResult.getPrimerScores().put(currentSeqId + "_" + currentSeqNo, 
				    CommonConstants.STATUS_TEXTS[0]);
			}
			// No candidates at all: the search message explains the gap. Otherwise the sequence
			// had probes, but none fit the set.
			if (probePrimerList.size()==0) {
			    multiplexResult.getMessages().put(currentSeqId + "_" + currentSeqNo, seqResults[i]);
			    if (itsAnalysisType==2) {
				multiplexResult.getProbeScores().put(
					currentSeqId + "_" + currentSeqNo, CommonConstants.STATUS_TEXTS[3]);
				multiplexResult.getPrimerScores().put(currentSeqId + "_" + currentSeqNo, 
					CommonConstants.STATUS_TEXTS[0]);
			    }
			} else {
			    multiplexResult.getMessages().put(currentSeqId + "_" + currentSeqNo, "Failed in multiplexing");
			    if (itsAnalysisType==2) {
				
				// resultTaken holds sequence indices as strings, so a sequence's alternatives are
				// stored once even if it fails in several solutions.
				if (resultTaken.contains(i+"")==false) 
				{
				resultTaken.add(i+"");
				addPrimerAlternatives((CaptureProbe) probePrimerList.get(0), probePrimerNumberList, currentSeqId, selectedPrimers[i], i, setId, nos[i]);
				}

				multiplexResult.getProbeScores().put(
					currentSeqId + "_" + currentSeqNo, CommonConstants.STATUS_TEXTS[9]);
				multiplexResult.getPrimerScores().put(currentSeqId + "_" + currentSeqNo, 
					CommonConstants.STATUS_TEXTS[0]);
			    }
			}
			multiplexResult.getDilutions().put(currentSeqId + "_" + currentSeqNo, new Integer(counts[i]));
			// Only the first solution counts toward the failed total.
			if (s == 0) {
			    found++;
			}
		    }
		}
            
		// Rounds to one decimal by formatting and parsing back. Example: a score sum of 251 over 3
		// sequences is 83.666…, stored as 83.7; sequences left out still count in the divisor.
		DecimalFormat decF = new DecimalFormat("###0.#;-##0.#");
		float finalScore = decF.parse(decF.format(totalScoreSum/selectedProbes.length)).floatValue(); //divide by number of sequences
		float compute = decF.parse(decF.format(currentResult.getScore())).floatValue();

		multiplexResult.setScoreText(DividerRatioUtil.formatScore(finalScore));
		multiplexResult.setScore(finalScore);
		multiplexResult.setMultiplexScore(compute);
		multiplexResult.setProbeCount(numProbes);
	    }

	    //sort set list
	    MultiplexSetComparator comp = new MultiplexSetComparator();
	    
	    // Results are sorted by MultiplexSetComparator and the first after sorting gets status 1;
	    // at least one result exists because numberSets is at least 1 here.
	    Collections.sort(multiplexSet.getResults(), comp);
        
	    //set status for first item to 1
	    ((MultiplexResult)multiplexSet.getResults().get(0)).setStatus(1);

	    itsSearchPrgModel.setFailedCount(found);
	    
	    // The set is saved before the alternative probes and primer properties that refer to its
	    // id. Sequences with alternatives store their groupedPrimers list, since those probes'
	    // indices point there; the rest store their shared pool.
	    DataAccess.getMultiplexSetDao().saveSet(multiplexSet);
	    DataAccess.getCaptureProbeDao().insertAllProbes(multiplexOligos);
	    if (searchParameters.isPrimerAmplificationChecked()) {
		for (int i=0; i<usedPrimerPool.length; i++) {
		    if (resultTaken.contains(i+"")) {
			DataAccess.getPrimerDao().addAmpPrimerPropsForFeature(groupedPrimers[i], multiplexSet.getId(), probeIds[i], nos[i]);
		    } else {
			DataAccess.getPrimerDao().addAmpPrimerPropsForFeature(usedPrimerPool[i], multiplexSet.getId(), probeIds[i], nos[i]);
		    }
		}
	    }
	} else {
	    // No solution: a single result with status 1 and status text 3 as its score lists every
	    // sequence with a failure message, and every sequence counts as failed.
	    MultiplexResult multiplexResult = multiplexSet.createResult();
	    multiplexResult.setStatus(1);
	    multiplexResult.setScoreText(CommonConstants.STATUS_TEXTS[3]);
	    
	    for (int i=0; i<selectedProbes.length; i++) {
		
		int currentSeqId = probeIds[i];
		int currentSeqNo = nos[i];
            
		//add sequence to multiplexSet, for every new sequence id and position
		multiplexSet.getSequenceIds().add(new Integer(currentSeqId));
		multiplexSet.getPositions().add(new Integer(currentSeqNo));
		
		CaptureProbeResult selProbe = selectedProbes[i];
                
		List probeList = selProbe.getFirstProbes();
		List probeNumberList = selProbe.getSecondProbes();
		
		if (itsAnalysisType!=2) {	
		    multiplexResult.getProbeScores().put(
			    currentSeqId + "_" + currentSeqNo, CommonConstants.STATUS_TEXTS[3]);
		    multiplexResult.getPrimerScores().put(currentSeqId + "_" + currentSeqNo, 
			    CommonConstants.STATUS_TEXTS[0]);
		}
		if (probeList.size()==0) {
		    multiplexResult.getMessages().put(currentSeqId + "_" + currentSeqNo, seqResults[i]);
		    if (itsAnalysisType==2) {
			multiplexResult.getProbeScores().put(
				currentSeqId + "_" + currentSeqNo, CommonConstants.STATUS_TEXTS[3]);
			multiplexResult.getPrimerScores().put(currentSeqId + "_" + currentSeqNo, 
				CommonConstants.STATUS_TEXTS[0]);
		    }
		} else {
		    multiplexResult.getMessages().put(currentSeqId + "_" + currentSeqNo, "Failed in multiplexing");
		    if (itsAnalysisType==2) {
			
			if (resultTaken.contains(i+"")==false) 
			{
			resultTaken.add(i+"");
			addPrimerAlternatives((CaptureProbe) probeList.get(0), probeNumberList, currentSeqId, selectedPrimers[i], i, setId, currentSeqNo);
			}

			multiplexResult.getProbeScores().put(
				currentSeqId + "_" + currentSeqNo, CommonConstants.STATUS_TEXTS[9]);
			multiplexResult.getPrimerScores().put(currentSeqId + "_" + currentSeqNo, 
				CommonConstants.STATUS_TEXTS[0]);
		    }
		}
		multiplexResult.getDilutions().put(currentSeqId + "_" + currentSeqNo, new Integer(counts[i]));
	    }
	    
	    itsSearchPrgModel.setFailedCount(multiplexSet.getSequenceIds().size());
	    
	    DataAccess.getMultiplexSetDao().saveSet(multiplexSet);
	    DataAccess.getCaptureProbeDao().insertAllProbes(multiplexOligos);
	    
	    // Only sequences with stored alternatives get primer properties here, since no pool was
	    // built.
	    if (searchParameters.isPrimerAmplificationChecked()) {
		for (int i=0; i<selectedProbes.length; i++) {
		    if (resultTaken.contains(i+"")) {
			DataAccess.getPrimerDao().addAmpPrimerPropsForFeature(groupedPrimers[i], multiplexSet.getId(), probeIds[i], nos[i]);
		    }
		}
	    }
	}
    }
    
    // grouped capture probe search over all probe lengths, followed by multiplexing
    public void searchSequencesMultiplex() {
        // Grouped search for whole-sequence multiplexing: the finder returns one result per probe
        // length, and each sequence stores its per-length results for runMultiplexingGrouped.
        try {
            Thread.sleep(200);
	    Iterator it = getSelSeqInfoList().iterator(); // get selected sequence information
	    int count = -1;
	    
	    int size = itsSelSeqInfoList.size();
	    List[] listPrimers = new List[size];
	    int[] seqIds = new int[size];
	    String[] seqNames = new String[size];
	    // Per-length arrays are lengthRange wide, while probeCand's length comes from the finder.
	    CaptureProbeResult[][] listProbes = new CaptureProbeResult[size][lengthRange];
	    CaptureProbeResult[] probeCX = new CaptureProbeResult[lengthRange];
	    String[][] seqResults = new String[size][lengthRange];
	    
	    while (it.hasNext() && itsSearchPrgModel.isRunning()) {
		count++;
		SequenceInfo seqInfo = (SequenceInfo) it.next();
                setSelectedSeqInfo(seqInfo);
		
		seqIds[count] = seqInfo.getSequenceId();
		seqNames[count] = seqInfo.getName();
		String sequenceSeq = getSeqFromDB(seqInfo.getSequenceId());
		SnpInfo snpInfo = new SnpInfo();

		List avoidSeqList = new ArrayList();
		if (probeParameters.isAvoidCHomology()) {
		    avoidSeqList = DataAccess.getBlastDao().getAvoidSequences(itsSelSeqInfo.getSequenceId(), 0); 
		}
		OligoConstraints constraints = new DefaultOligoConstraints();
		constraints.setAvoidSequences(0, avoidSeqList);
		int weightSet = seqInfo.getWeight();
		CaptureProbeFinder probeSearcher = new CaptureProbeFinder(
			sequenceSeq, snpInfo, scoreWeights.createSubJob(weightSet, 0), probeParameters, itsRConds, seqInfo, constraints);
		probeSearcher.search();
		probeSearcher.collectGroupedResults();

		if (itsSearchPrgModel.isRunning() && probeSearcher.getResultCode()!=0) {
		    itsSearchPrgModel.addFailed(1);
		}

		int noSuccess = 0;
		
		CaptureProbeResult[] probeCand = probeSearcher.getGroupedResults();
		
		// Counts lengths without group probes and keeps the finder's message for each of them; if
		// every length is empty, the sequence takes the failed branch.
		for (int i=0; i<probeCand.length; i++) {
		    if (probeCand[i].getGroupProbes().isEmpty()) {
			noSuccess++;
			seqResults[count][i] = probeSearcher.getMessage();
		    }
		}
		
		// probes found -> search primers for primer amplified products
		if (noSuccess!=probeCand.length && itsSearchPrgModel.isRunning()) {
		    
		    primerCandidates = new ArrayList();

		    if (searchParameters.isPrimerAmplificationChecked()) {
			String ppSequenceSeq = getSeqFromDB(seqInfo.getSequenceId());
			List avoidSeqList2 = new ArrayList();
			// Here avoid sequences for primers depend only on the primer parameter, since this
			// path always works on whole sequences.
			if (primerParameters.isAvoidCHomology()) {
			    avoidSeqList2 = DataAccess.getBlastDao().getAvoidSequences(itsSelSeqInfo.getSequenceId(), 0); 
			}
			OligoConstraints constraints2 = new DefaultOligoConstraints();
			constraints2.setAvoidSequences(0, avoidSeqList2);
			PrimerSearcher primerSearcher = new PrimerSearcher(ppSequenceSeq, snpInfo, scoreWeights.createSubJob(weightSet, 1), primerParameters, itsRConds, seqInfo, constraints2, new TemplateStruct());
			primerSearcher.setAmplificationMode(true);
			primerSearcher.search();
			
			    List filteredPrimers = primerSearcher.getFilteredPrimers();                  
			    
			    if (itsSearchPrgModel.isRunning() && primerSearcher.getResultCode()!=0) {
				itsSearchPrgModel.addFailed(1);
			    }

			    // No primer pairs, or cancelled: every length gets an empty result with the primer
			    // message, and the entry is added before moving on.
			    if (filteredPrimers.isEmpty() || itsSearchPrgModel.isRunning()==false) {
				//probes were found but no primers with correct specifications were found - no captureProbe primer pairs were found
				for (int i=0; i<probeCand.length; i++) {
				    listProbes[count][i] = new CaptureProbeResult();
				    seqResults[count][i] = primerSearcher.getMessage();
				}
				listPrimers[count] = new ArrayList();
				itsSearchPrgModel.addFinishedSequence(1, seqInfo.getSequenceId());
				addResultGrouped(listProbes[count], listPrimers[count], probeSearcher, seqInfo.getSequenceId(), seqInfo.getName(), seqResults[count]);
				continue;
			    } else {
			    	// Each length is filtered on its own; filterFailed counts lengths left without
			    	// probes, which get the no-result message.
			    	int filterFailed = 0;
			    	for (int i=0; i<probeCand.length; i++) {
				    filterByPrimers(probeCand[i], filteredPrimers);
				    if (probeCand[i].getGroupProbes().isEmpty()) {
					filterFailed++;
					seqResults[count][i] = buildNoResultMessage("Capture Probe-Primer group");
				    }
				}

				// If every length was emptied, or the search was cancelled, the sequence is stored
				// with empty results per length. Otherwise all lengths are kept, including emptied
				// ones, together with the primer candidates.
				if (filterFailed==probeCand.length || itsSearchPrgModel.isRunning()==false) {
				    itsSearchPrgModel.addFailed(1);
				    itsSearchPrgModel.updateCurrentValue(itsSelSeqInfo.getWeight()/5);
				    for (int i=0; i<probeCand.length; i++) {
					listProbes[count][i] = new CaptureProbeResult();
				    }
				    listPrimers[count] = new ArrayList();
				    addResultGrouped(listProbes[count], listPrimers[count], probeSearcher, seqInfo.getSequenceId(), seqInfo.getName(), seqResults[count]);
				    continue;
				} else {
				    for (int i=0; i<probeCand.length; i++) {
					listProbes[count][i] = probeCand[i];
				    }
				    listPrimers[count] = primerCandidates;
				    itsSearchPrgModel.addFinishedSequence(1, seqInfo.getSequenceId());
				}
			    }
		    } else {
			for (int i=0; i<probeCand.length; i++) {
			    listProbes[count][i] = probeCand[i];
			}
			itsSearchPrgModel.addFinishedSequence(1, seqInfo.getSequenceId());
		    }
		    
		    // Each sequence processed in the loop adds exactly one grouped entry, whichever branch
		    // it took.
		    addResultGrouped(listProbes[count], listPrimers[count], probeSearcher, seqInfo.getSequenceId(), seqInfo.getName(), seqResults[count]);
		} else {	// Probe search failed
		    
		    itsSearchPrgModel.addFinishedSequence(1, seqInfo.getSequenceId());
		    for (int i=0; i<probeCand.length; i++) {
			listProbes[count][i] = new CaptureProbeResult();
		    }
		    listPrimers[count] = new ArrayList();
		    addResultGrouped(listProbes[count], listPrimers[count], probeSearcher, seqInfo.getSequenceId(), seqInfo.getName(), seqResults[count]);
		}
	    }
	    
	    // The grouped multiplex runs only if the search was not cancelled.
	    if (itsSearchPrgModel.isRunning()) {
		submitGroupedResults();
	    }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        itsSearchPrgModel.setDone();
    }
    
    @SneakyThrows
    public void runMultiplexingGrouped(String[] probeNames, int[] probeIds, String[][] seqResults, CaptureProbeResult[][] selectedProbes, List[] selectedPrimers, int size, int[] counts) {
	// Grouped sets have no variant position: -1 is used as the position in the set and in every
	// score key, such as 12_-1.
	int seqNo = -1;
	List resultTaken = new ArrayList();
	itsSearchPrgModel.setSequenceNames(probeNames);
	itsSearchPrgModel.setStage(1);

	// The TreeSet orders and merges the solutions of all lengths by their natural ordering.
	TreeSet fittingSets = new TreeSet();
	
	int seqShift = 0;

	for (int w = 0; w < lengthRange; w++) {
	    List[] probeList = new List[size];
	    
	    for (int j = 0; j < size; j++) {
		seqShift = w;
		// In analysis type 2, a sequence with fewer per-length results than the current index
		// falls back to its first result.
		if (itsAnalysisType==2 && selectedProbes[j].length-1<seqShift) {
		    seqShift = 0;
		}

		List candidates = selectedProbes[j][seqShift].getGroupProbes();
		List realList = new ArrayList();
		for (int p = 0; p < candidates.size(); p++) {
		    realList.add(((CaptureProbe) candidates.get(p)).getSequence());
		}
		probeList[j] = realList;
	    }
	    
	    int steps;
	    if (searchParameters.isPrimerAmplificationChecked()) {
		// Integer progress budget per length. Example: maxValue 300 and lengthRange 6 give 300 /
		// 15 = 20 with primers and 300 / 6 = 50 without.
		steps = itsSearchPrgModel.getMaxValue()/Math.round(2.5f * lengthRange);
	    } else {
		steps = itsSearchPrgModel.getMaxValue()/lengthRange;
	    }
	    
	    float dGlimit = -(probeParameters.getMultiplexDGlimit());
	    fittingSets.addAll(new GroupedMultiplexSolver(probeList, itsRConds, 50, seqShift, dGlimit, scoreWeights.createSubJob(
			steps, 2)).solve());
	}

	int setId;
	if (useFixedSetId) {
	    setId = multiplexSetId;
	} else {
	    setId = DataAccess.getMultiplexSetDao().getNextId();
	}
	
	MultiplexSet multiplexSet = new MultiplexSet(setId, probeParameters.getMultiplexSetName());
	
	if (searchParameters.isPrimerAmplificationChecked()) {
	    // Type 5 is used with primer amplification, 6 without.
	    multiplexSet.setType(5);
	} else {
	    multiplexSet.setType(6);
	}

	multiplexSet.setAnalysisType(itsAnalysisType);

	int found = 0;
	
	groupedPrimers = new ArrayList[size];
	for (int i=0; i<size; i++) {
	    groupedPrimers[i] = new ArrayList();
	}
	
	// Copying the sorted set gives an indexed list in the set's order, from which the leading
	// entries are taken.
	List resultSetList = new ArrayList(fittingSets);
        if (resultSetList.size() > 0) {

	    ArrayList[] usedPrimerPool = new ArrayList[size];
	
	    int numberSets = Math.min(probeParameters.getAlternateOligoCount() + 1, resultSetList.size());
        
	    for (int s=0; s<numberSets; s++) {
        
		GroupedMultiplexSolution currentResult = (GroupedMultiplexSolution) resultSetList.get(s);
        
		int[] bestSetArray = currentResult.getIndices();
		int numProbes = 0;
		MultiplexResult multiplexResult = multiplexSet.createResult();
		int resultId = multiplexResult.getId();
		float seqScore = 0f;
		for (int i = 0; i < probeIds.length; i++) {
		    int currentSeqId = probeIds[i];
		    int lengthIndex = currentResult.getLengthIndex();
		    // Each solution records its length index; the same fallback to index 0 applies in
		    // analysis type 2.
		    if (itsAnalysisType==2 && selectedProbes[i].length-1<lengthIndex) {
			lengthIndex = 0;
		    }
		    List probePrimerList = selectedProbes[i][lengthIndex].getGroupProbes();
		    float seqProbeScore = 0f;
            
		    //add sequence to multiplexSet, for every new sequence id, only for first solution
		    if (s==0) {
			multiplexSet.getSequenceIds().add(new Integer(currentSeqId));
			multiplexSet.getPositions().add(new Integer(seqNo));
			usedPrimerPool[i] = new ArrayList();
		    }
            
		    // Grouped solutions pick a single probe per sequence, so no partner probe is added.
		    if (bestSetArray[i]!=-1) {
			CaptureProbe cProbe1 = (CaptureProbe) probePrimerList.get(bestSetArray[i]);
			cProbe1 = (CaptureProbe) cProbe1.clone();

			cProbe1.setSetId(setId);
			cProbe1.setResultId(resultId);
			cProbe1.setSequenceId(currentSeqId);
			cProbe1.setStatus(1);
			float probeScore = seqProbeScore + cProbe1.getScore();

			//add probe to result
			multiplexResult.getProbes().add(cProbe1);

			if (searchParameters.isPrimerAmplificationChecked()) {
			    TreeSet preIndexSet = cProbe1.getPrimerIndices();
			    TreeSet indexSet = new TreeSet();
			    Iterator ii = preIndexSet.iterator();
			    while (ii.hasNext()) {
				PrimerPair primerPair = (PrimerPair) selectedPrimers[i].get((Integer) ii.next());
		    
				int index = usedPrimerPool[i].indexOf(primerPair);
				if (index>=0) {
		    
				    indexSet.add(new Integer(index));
				} else {
				    usedPrimerPool[i].add(primerPair);
				    indexSet.add(new Integer(usedPrimerPool[i].size()-1));
				}
		    
			    }
			    cProbe1.setPrimerIndices(indexSet);
			    if (indexSet.isEmpty()==false) {
			    	cProbe1.setFirstPrimer(((Integer) indexSet.first()).intValue());
			    PrimerPair primerPair = (PrimerPair) usedPrimerPool[i].get((Integer) indexSet.first());
			    multiplexResult.getPrimerScores().put(currentSeqId + "_" + seqNo, DividerRatioUtil.formatScore(primerPair.getScore()));
			    } else {
				multiplexResult.getPrimerScores().put(currentSeqId + "_" + seqNo, CommonConstants.STATUS_TEXTS[3]);
			    }
			} else {
			    multiplexResult.getPrimerScores().put(currentSeqId + "_" + seqNo, CommonConstants.STATUS_TEXTS[0]);
			}

			//get value for probescore
			seqScore = seqScore + probeScore;
            
			//add probe to sequence list and add master mix dilution
			multiplexResult.getProbeScores().put(currentSeqId + "_" + seqNo, DividerRatioUtil.formatScore(probeScore));
			multiplexResult.getDilutions().put(currentSeqId + "_" + seqNo, new Integer(counts[i]));
			
			numProbes++;

			if (itsAnalysisType==2) {
			    // Messages use the solution's length index, falling back to 0 when the sequence
			    // has fewer message slots; null slots are skipped.
			    int resultIndex = currentResult.getLengthIndex();
			    if (seqResults[i].length-1 < resultIndex) {
				resultIndex = 0;
			    }
			    if (seqResults[i][resultIndex] != null) {
				multiplexResult.getMessages().put(currentSeqId + "_" + seqNo, seqResults[i][resultIndex]);
			    }
			}
		    } else {
			if (itsAnalysisType!=2) {
			    multiplexResult.getProbeScores().put(
				    currentSeqId + "_" + seqNo, CommonConstants.STATUS_TEXTS[3]);
			    multiplexResult.getPrimerScores().put(currentSeqId + "_" + seqNo, 
				    CommonConstants.STATUS_TEXTS[0]);
			}
			// The same fallback applies here for every analysis type.
			int resultIndex = seqResults[i].length-1 < currentResult.getLengthIndex() ? 0 : currentResult.getLengthIndex();
			if (probePrimerList.size()==0) {
			    if (seqResults[i][resultIndex] != null) {
				multiplexResult.getMessages().put(currentSeqId + "_" + seqNo, seqResults[i][resultIndex]);
			    }
			    if (itsAnalysisType==2) {
				multiplexResult.getProbeScores().put(
					currentSeqId + "_" + seqNo, CommonConstants.STATUS_TEXTS[3]);
				multiplexResult.getPrimerScores().put(currentSeqId + "_" + seqNo, 
					CommonConstants.STATUS_TEXTS[0]);
			    }
			} else {
			    multiplexResult.getMessages().put(currentSeqId + "_" + seqNo, "Failed in multiplexing");
			    if (itsAnalysisType==2) {
				
				if (resultTaken.contains(i+"")==false) 
				{
				resultTaken.add(i+"");
				ArrayList otherProbes = new ArrayList();
				// An empty partner list with position -1 makes addPrimerAlternatives store only
				// the one probe.
				addPrimerAlternatives((CaptureProbe) probePrimerList.get(0), otherProbes, currentSeqId, selectedPrimers[i], i, setId, -1);
				}

				multiplexResult.getProbeScores().put(
					currentSeqId + "_" + seqNo, CommonConstants.STATUS_TEXTS[9]);
				multiplexResult.getPrimerScores().put(currentSeqId + "_" + seqNo, 
					CommonConstants.STATUS_TEXTS[0]);
			    }
			}
			multiplexResult.getDilutions().put(currentSeqId + "_" + seqNo, new Integer(counts[i]));
			if (s == 0) {
			    found++;
			}
		    }
		}
            
		DecimalFormat decF = new DecimalFormat("###0.#;-##0.#");
		float finalScore = decF.parse(decF.format(seqScore/selectedProbes.length)).floatValue(); //divide by number of sequences
		float compute = decF.parse(decF.format(currentResult.getScore())).floatValue();
		multiplexResult.setScoreText(DividerRatioUtil.formatScore(finalScore));
		multiplexResult.setScore(finalScore);
		multiplexResult.setMultiplexScore(compute);
		multiplexResult.setProbeCount(numProbes);
	    }

	    //sort set list
	    MultiplexSetComparator comp = new MultiplexSetComparator();
	    
	    Collections.sort(multiplexSet.getResults(), comp);
        
	    //set status for first item to 1
	    ((MultiplexResult)multiplexSet.getResults().get(0)).setStatus(1);

	    itsSearchPrgModel.setFailedCount(found);
	    DataAccess.getMultiplexSetDao().saveSet(multiplexSet);
	    // Alternative probes are inserted only for analysis type 2, the only type that creates
	    // them.
	    if (itsAnalysisType==2) {
		DataAccess.getCaptureProbeDao().insertAllProbes(multiplexOligos);
	    }
	    if (searchParameters.isPrimerAmplificationChecked()) {
		for (int i=0; i<selectedPrimers.length; i++) {
		    if (resultTaken.contains(i+"")) {
			// Sequences with alternatives store their groupedPrimers list, the others their pool,
			// without a position.
			DataAccess.getPrimerDao().addAmpPrimerPropsForFeature(groupedPrimers[i], multiplexSet.getId(), probeIds[i], -1);
		    } else {
			DataAccess.getPrimerDao().addAmpPrimerProps(usedPrimerPool[i], multiplexSet.getId(), probeIds[i]);
		    }
		}
	    }
	} else {
	    // No solution: one status-1 result lists every sequence; a non-blank first-length message
	    // is shown, otherwise "Failed in multiplexing".
	    MultiplexResult multiplexResult = multiplexSet.createResult();
	    multiplexResult.setStatus(1);
	    multiplexResult.setScoreText(CommonConstants.STATUS_TEXTS[3]);
	    
	    for (int i=0; i<selectedProbes.length; i++) {
		
		int currentSeqId = probeIds[i];
            
		//add sequence to multiplexSet, for every new sequence id
		multiplexSet.getSequenceIds().add(new Integer(currentSeqId));
		multiplexSet.getPositions().add(new Integer(seqNo));
		
		List probeList = selectedProbes[i][0].getGroupProbes();
		
		if (itsAnalysisType!=2) {	
		    multiplexResult.getProbeScores().put(
			    currentSeqId + "_" + seqNo, CommonConstants.STATUS_TEXTS[3]);
		    multiplexResult.getPrimerScores().put(currentSeqId + "_" + seqNo, 
			    CommonConstants.STATUS_TEXTS[0]);
		}
		if (seqResults[i][0] != null && seqResults[i][0].trim().length() > 0) {
		    multiplexResult.getMessages().put(currentSeqId + "_" + seqNo, seqResults[i][0]);
		    if (itsAnalysisType==2) {
			multiplexResult.getProbeScores().put(
				currentSeqId + "_" + seqNo, CommonConstants.STATUS_TEXTS[3]);
			multiplexResult.getPrimerScores().put(currentSeqId + "_" + seqNo, 
				CommonConstants.STATUS_TEXTS[0]);
		    }
		} else {
		    multiplexResult.getMessages().put(currentSeqId + "_" + seqNo, "Failed in multiplexing");
		    if (itsAnalysisType==2) {
			ArrayList otherProbes = new ArrayList();
			resultTaken.add(i+"");
			addPrimerAlternatives((CaptureProbe) probeList.get(0), otherProbes, currentSeqId, selectedPrimers[i], i, setId, -1);

			multiplexResult.getProbeScores().put(
				currentSeqId + "_" + seqNo, CommonConstants.STATUS_TEXTS[9]);
			multiplexResult.getPrimerScores().put(currentSeqId + "_" + seqNo, 
				CommonConstants.STATUS_TEXTS[0]);
		    }
		}
		multiplexResult.getDilutions().put(currentSeqId + "_" + seqNo, new Integer(counts[i]));
	    }
	    
	    itsSearchPrgModel.setFailedCount(multiplexSet.getSequenceIds().size());
	    
	    DataAccess.getMultiplexSetDao().saveSet(multiplexSet);
	    if (itsAnalysisType==2) {
		DataAccess.getCaptureProbeDao().insertAllProbes(multiplexOligos);
	    }
	    if (searchParameters.isPrimerAmplificationChecked()) {
		for (int i=0; i<selectedProbes.length; i++) {
		    if (resultTaken.contains(i+"")) {
			DataAccess.getPrimerDao().addAmpPrimerPropsForFeature(groupedPrimers[i], multiplexSet.getId(), probeIds[i], -1);
		    }
		}
	    }
	}
    }
    
    /**
     * Grouped counterpart of submitResults: each entry's stored per-length array and message array
     * replace the pre-sized rows, so their lengths come from the entries. Entry counts go to the
     * counts parameter.
     */
    public void submitGroupedResults() {
	
	if (reuseResults && itsAnalysisType==2) {
	    results = secondaryResults;
	}
	
	    int size = results.size();
            String[] names = new String[size];
            int[] ids = new int[size];
	    String[][] seqResults = new String[size][lengthRange];
	    List[] listPrimers = new ArrayList[size];
	    CaptureProbeResult[][] listProbes = new CaptureProbeResult[size][lengthRange];
	    int[] nos = new int[size];
	    
	    for (int i = 0; i < results.size(); i++) {
		ResultEntry entry = (ResultEntry) results.get(i);
		names[i] = entry.getName();
		ids[i] = entry.getSequenceId();
		seqResults[i] = entry.getMessages();
		if (entry.getProbes().isEmpty()==false) {
		    listProbes[i] = (CaptureProbeResult[]) entry.getProbes().get(0); //first group; second per length
		}
		listPrimers[i] = entry.getPrimers();
		nos[i] = entry.getCount();
	    }
	    
	    runMultiplexingGrouped(names, ids, seqResults, listProbes, listPrimers, size, nos);
    }

    public List getResults() {
	return results;
    }
    
    public void setResults(List in_results) {
	results = in_results;
    }
    
    /**
     * Stores the secondary entries and appends them to results. For sequence type 1, each entry's
     * probes are rewrapped as a lengthRange-wide array whose every slot is the first stored
     * result, so grouped multiplexing can index any length. The entries are changed in place.
     */
    public void setSecondaryResults(List in_secondaryResults) {
	secondaryResults = in_secondaryResults;
	if (probeParameters.getSequenceType()==1) {
	    Iterator it = secondaryResults.iterator();
	    while (it.hasNext()) {
		ResultEntry entry = (ResultEntry) it.next();
		List probeListEntry = new ArrayList();
		List groups = entry.getProbes();
		CaptureProbeResult[][] groupList = new CaptureProbeResult[1][lengthRange];
		for (int i=0; i<lengthRange; i++) {
		    CaptureProbeResult[] positions = (CaptureProbeResult[]) groups.get(0);
		    groupList[0][i] = positions[0];
		}
		probeListEntry.add(groupList[0]);
		entry.setProbes(probeListEntry);
	    }
	}
	results.addAll(secondaryResults);
    }
    
    /**
     * Cuts a window of up to getMaxLengthUR bases on each side of the variant and records its
     * start in ampliconOffset. Example: template length 1000, position 950 and limit 100 give
     * start 850, end 1000 and offset 850. On an exception the result is empty and the offset is
     * unchanged.
     */
    protected String getSequenceAround(int sequenceID, SnpInfo snpInfo) {
	String seqAround = "";
	String startAround = "";

        int position = snpInfo.getPosition();
	
	try {
	    String templateSeq = OligoApp.itsSeqModule.getSequence(sequenceID);
	    
	    int templateSeqLength = templateSeq.length();
	    
	    int startPosition;
	    int startLength;
            int endPosition;
	    int endLength;
            
	    startLength = Math.min(probeParameters.getMaxLengthUR(), position);
            endLength = Math.min(probeParameters.getMaxLengthUR(), templateSeqLength - position);
            startPosition = position - startLength;
            endPosition = position + endLength;

	    seqAround = templateSeq.substring(startPosition, endPosition);
	    ampliconOffset = startPosition;
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return seqAround;
    }
    
    /**
     * Same window logic, sized by the primer parameter's amplicon limit; it overwrites
     * ampliconOffset, so positions shifted earlier for the probe window no longer match it.
     */
    protected String getAmpliconSequence(int sequenceID, SnpInfo snpInfo) {
	String amplSeq = "";
	String startAround = "";

        int position = snpInfo.getPosition();
	
	try {
	    String templateSeq = OligoApp.itsSeqModule.getSequence(sequenceID);
	    
	    int templateSeqLength = templateSeq.length();
	    
	    int startPosition;
	    int startLength;
            int endPosition;
	    int endLength;
            
	    startLength = Math.min(primerParameters.getMaxAmpliconNUR(), position);
            endLength = Math.min(primerParameters.getMaxAmpliconNUR(), templateSeqLength - position);
            startPosition = position - startLength;
            endPosition = position + endLength;

	    amplSeq = templateSeq.substring(startPosition, endPosition);
	    ampliconOffset = startPosition;
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return amplSeq;
    }
    
    /**
     * Makes variant coordinates window-relative by subtracting ampliconOffset, changing the given
     * object and returning it. Example: position 950 with offset 850 becomes 100. Call it after
     * the window method that set the offset.
     */
    public SnpInfo shiftPositions(SnpInfo in_SnpInfo) {
	SnpInfo in_snpInfo = in_SnpInfo;
	int shiftedPosition = in_snpInfo.getPosition()-ampliconOffset;
	int shiftedEndPosition = in_snpInfo.getEndPosition()-ampliconOffset;
	in_snpInfo.setPosition(shiftedPosition);
	in_snpInfo.setEndPosition(shiftedEndPosition);
	return in_snpInfo;
    }
    
    /**
     * Applies the same fixed search locations to the shared parameter objects before every search
     * and restores maxBasesFromCenter.
     */
    private void configureSearch(SnpInfo snpInfo, int sequenceSeqLength) {
	
	probeParameters.setMaxBasesFromCenter(maxBasesFromCenter);
	
	probeParameters.setExpProbeSearchLocation(2);
	probeParameters.setSNPProbeSearchLocation(4);
	
	primerParameters.setSearchLocation(2);

    }
    
    /**
     * Whole-sequence form of applyResultsWithSet: stores the leading probes and their primers,
     * keyed by the position of the sequence's first variant, or -1 when it has none, and updates
     * the status columns and the table.
     */
    public void applyResults(CaptureProbeResult probeCand) {
	CaptureProbeDao dao = DataAccess.getCaptureProbeDao();
        
	TableModel itsTableModel = this.itsTableModel;
	int probeID = getSelectedSeqInfo().getSequenceId();
	SnpDataAccess readSnpTable = DataAccess.getSnpDao();
        int sequencePosition = -1;
        List l = readSnpTable.getVariants(probeID);
        if(l.isEmpty() == false) // SNP(s) found in given sequence
            sequencePosition = ((SeqVariant)l.get(0)).getPosition();

	List probes = new ArrayList();
	if (probeCand.getResultType()!=1) {
	    List perfectProbes = probeCand.getFirstProbes();
	    // Keeps the best probe plus the requested alternatives. Standard results are stored as
	    // pairs, each first probe followed by the second probe at the same index: keeping 3 gives
	    // f0, s0, f1, s1, f2, s2.
	    int number = Math.min(perfectProbes.size(), probeParameters.getAlternateOligoCount()+1); //use defined parameter, minimum: size of probes
	    perfectProbes = perfectProbes.subList(0, number);
	    List perfectFirstProbes = probeCand.getSecondProbes().subList(0, number);
	    for (int p=0; p<perfectProbes.size(); p++) {
		probes.add((CaptureProbe) perfectProbes.get(p));
		probes.add((CaptureProbe) perfectFirstProbes.get(p));
	    }
	} else {
	    List groupProbes = probeCand.getGroupProbes();
	    probes = groupProbes.subList(0, Math.min(groupProbes.size(), probeParameters.getAlternateOligoCount()+1)); //use defined parameter, minimum: size of probes
	}

	// Primer indices are remapped into a compacted list holding only the pairs these probes use,
	// which then replaces primerCandidates so the stored indices match it.
	if (searchParameters.isPrimerAmplificationChecked()) {
	    List allPrimers = new ArrayList();
	    for (int i=0; i<probes.size(); i++) {
		TreeSet preIndexSet = ((CaptureProbe) probes.get(i)).getPrimerIndices();
		TreeSet indexSet = new TreeSet();
		Iterator ii = preIndexSet.iterator();
		while (ii.hasNext()) {
		    PrimerPair primerPair = (PrimerPair) primerCandidates.get((Integer) ii.next());
		    
		    int index = allPrimers.indexOf(primerPair);
		    if (index>=0) {
		    
			indexSet.add(new Integer(index));
		    } else {
			allPrimers.add(primerPair);
			indexSet.add(new Integer(allPrimers.size()-1));
		    }
		    
		}
                ((CaptureProbe) probes.get(i)).setPrimerIndices(indexSet);
		((CaptureProbe) probes.get(i)).setFirstPrimer(((Integer) indexSet.first()).intValue());
	    }
	    primerCandidates = allPrimers;
	}

	String probeStatus;
	String primerStatus;

	CaptureProbe currentProbe;
	if (probeCand.getResultType()==1) {
	    currentProbe = ((CaptureProbe) probes.get(0));
	    probeStatus = DividerRatioUtil.formatScore(currentProbe.getScore());
	    currentProbe.setStatus(1);
	    if (searchParameters.isPrimerAmplificationChecked()) {
	    primerStatus = DividerRatioUtil.formatScore(((PrimerPair)primerCandidates.get(currentProbe.getFirstPrimer())).getScore());
	    } else {
		primerStatus = CommonConstants.STATUS_TEXTS[0];
	    }
	} else {
	    currentProbe = ((CaptureProbe) probes.get(0));
	    probeStatus = DividerRatioUtil.formatScore(currentProbe.getScore());
	    //for std. probes 
	    ((Probe) probes.get(0)).setStatus(1);
	    ((Probe) probes.get(1)).setStatus(1);
	    if (searchParameters.isPrimerAmplificationChecked()) {
	    primerStatus = DividerRatioUtil.formatScore(((PrimerPair)primerCandidates.get(currentProbe.getFirstPrimer())).getScore());
	    } else {
		primerStatus = CommonConstants.STATUS_TEXTS[0];
	    }
	}

	// Old probes, primer properties and results are deleted before the new probes are inserted.
	dao.deleteBySeqFeature(-1, -1, probeID, sequencePosition);
	DataAccess.getPrimerDao().deleteFeatureProps(-1, probeID, sequencePosition);
	DataAccess.getResultDao().deleteResults(-1, -1, probeID, 2);
	dao.insertProbesBySeq(probes, -1, -1, probeID);
	
	DataAccess.getConditionsDao().updateConditions(probeID, 0, itsRConds); 
	
        // A blank remark shows the probe score; any remark shows status text 6 instead.
        if(itsSelSeqInfo.getRemark().trim().equals("")) {
	    
	    OligoApp.itsSeqModule.setColumnValue(probeID, "PROBESEARCHSTATUS", probeStatus);
	    OligoApp.itsSeqModule.setCurrentProbe(currentProbe, probeID);
	    itsTableModel.setValueAt(probeStatus, getSelectedSeqInfo().getRowIndex(), ColumnIndexes.PROBE_SEARCH_STATUS);
	} else {
	    OligoApp.itsSeqModule.setColumnValue(probeID, "PROBESEARCHSTATUS", CommonConstants.STATUS_TEXTS[6]);
	    OligoApp.itsSeqModule.setCurrentProbe(currentProbe, probeID);
	    itsTableModel.setValueAt(CommonConstants.STATUS_TEXTS[6], getSelectedSeqInfo().getRowIndex(), ColumnIndexes.PROBE_SEARCH_STATUS);
	}
	
	OligoApp.itsSeqModule.setColumnValue(probeID, "AMPPRIMERSEARCHSTATUS", primerStatus);
	itsTableModel.setValueAt(primerStatus, getSelectedSeqInfo().getRowIndex(), ColumnIndexes.AMP_PRIMER_SEARCH_STATUS);
	
	updateBlastStatus(probeID, false, itsTableModel);
    }
    
    /**
     * Stores the leading probes for one variant position with their primers remapped, then updates
     * the position's result status, the conditions, the table cells and the BLAST state.
     */
    public void applyResultsWithSet(CaptureProbeResult probeCand, int sequencePosition) {
	CaptureProbeDao dao = DataAccess.getCaptureProbeDao();
        
	TableModel itsTableModel = this.itsTableModel;
	int probeID = getSelectedSeqInfo().getSequenceId();
	int position = sequencePosition;

	List probes = new ArrayList();
	
	//first add std. probe pair
	int oligoGroupSize = 0;
	if (probeCand.getResultType()!=1) {
	    List perfectProbes = probeCand.getFirstProbes();
	    List perfectFirstProbes = probeCand.getSecondProbes();
	    
	    int number = Math.min(perfectProbes.size(), probeParameters.getAlternateOligoCount()+1); //use defined parameter, minimum: size of probes
	    // Each first probe is followed by oligoGroupSize second probes. Example: 4 first and 8
	    // second probes with 1 alternative keep 2 firsts and 4 seconds, stored as f0, s0, s1, f1,
	    // s2, s3.
	    oligoGroupSize = perfectFirstProbes.size()/perfectProbes.size();
	    perfectProbes = perfectProbes.subList(0, number);
	    perfectFirstProbes = perfectFirstProbes.subList(0, number*oligoGroupSize);
	    int c = 0;
	    for (int p=0; p<perfectProbes.size(); p++) {
		probes.add((CaptureProbe) perfectProbes.get(p));
		for (int s=0; s<oligoGroupSize; s++) {
		    probes.add((CaptureProbe) perfectFirstProbes.get(c));
		    c++;
		}
	    }
	} else {
	    List groupProbes = probeCand.getGroupProbes();
	    probes = groupProbes.subList(0, Math.min(groupProbes.size(), probeParameters.getAlternateOligoCount()+1)); //use defined parameter, minimum: size of probes
	}

	// Same remapping as in applyResults; the compacted list replaces primerCandidates, which
	// storePrimerListForSet then saves.
	if (searchParameters.isPrimerAmplificationChecked()) {
	    List allPrimers = new ArrayList();
	    for (int i=0; i<probes.size(); i++) {
		TreeSet preIndexSet = ((CaptureProbe) probes.get(i)).getPrimerIndices();
		TreeSet indexSet = new TreeSet();
		Iterator ii = preIndexSet.iterator();
		while (ii.hasNext()) {
		    PrimerPair primerPair = (PrimerPair) primerCandidates.get((Integer) ii.next());
		    
		    int index = allPrimers.indexOf(primerPair);
		    if (index>=0) {
		    
			indexSet.add(new Integer(index));
		    } else {
			allPrimers.add(primerPair);
			indexSet.add(new Integer(allPrimers.size()-1));
		    }
		    
		}
                ((CaptureProbe) probes.get(i)).setPrimerIndices(indexSet);
		((CaptureProbe) probes.get(i)).setFirstPrimer(((Integer) indexSet.first()).intValue());
	    }
	    primerCandidates = allPrimers;
	}

	String probeStatus;
	String primerStatus;

	CaptureProbe currentProbe;
	// For standard results the best first probe and its oligoGroupSize partners get status 1; for
	// grouped results only the best probe does.
	if (probeCand.getResultType()!=1) {
	    currentProbe = ((CaptureProbe) probes.get(0));
	    probeStatus = DividerRatioUtil.formatScore(currentProbe.getScore());
	    //mark the first probe and its following entries
	    int number = 1 + oligoGroupSize;
	    for (int i=0; i<number; i++) {
		((Probe) probes.get(i)).setStatus(1);
	    }
	    if (searchParameters.isPrimerAmplificationChecked()) {
	    primerStatus = DividerRatioUtil.formatScore(((PrimerPair)primerCandidates.get(currentProbe.getFirstPrimer())).getScore());
	    } else {
		primerStatus = CommonConstants.STATUS_TEXTS[0];
	    }
	} else {
	    currentProbe = ((CaptureProbe) probes.get(0));
	    probeStatus = DividerRatioUtil.formatScore(currentProbe.getScore());
	    currentProbe.setStatus(1);
	    if (searchParameters.isPrimerAmplificationChecked()) {
	    primerStatus = DividerRatioUtil.formatScore(((PrimerPair)primerCandidates.get(currentProbe.getFirstPrimer())).getScore());
	    } else {
		primerStatus = CommonConstants.STATUS_TEXTS[0];
	    }
	}

	// Old data for this position is removed before the new probes are inserted.
	dao.deleteBySeqFeature(-1, -1, probeID, position);
	DataAccess.getPrimerDao().deleteFeatureProps(-1, probeID, position);
	DataAccess.getResultDao().deletePositionResults(-1, -1, probeID, position, 2);
	dao.insertProbesByFeature(probes, -1, -1, probeID, position);
	
	DataAccess.getSnpDao().setResultStatus(probeID, sequencePosition, 2);
	
	DataAccess.getConditionsDao().updateConditions(probeID, 0, itsRConds); 
	
        if(itsSelSeqInfo.getRemark().trim().equals("")) {
	    
	    OligoApp.itsSeqModule.setColumnValue(probeID, "PROBESEARCHSTATUS", probeStatus);
	    itsTableModel.setValueAt(probeStatus, getSelectedSeqInfo().getRowIndex(), ColumnIndexes.PROBE_SEARCH_STATUS);
	    OligoApp.itsSeqModule.setCurrentProbe(currentProbe, probeID);
	    
	} else {
	    OligoApp.itsSeqModule.setColumnValue(probeID, "PROBESEARCHSTATUS", CommonConstants.STATUS_TEXTS[6]);
	    OligoApp.itsSeqModule.setCurrentProbe(currentProbe, probeID);
	    itsTableModel.setValueAt(CommonConstants.STATUS_TEXTS[6], getSelectedSeqInfo().getRowIndex(), ColumnIndexes.PROBE_SEARCH_STATUS);
	}
	
	OligoApp.itsSeqModule.setColumnValue(probeID, "AMPPRIMERSEARCHSTATUS", primerStatus);
	itsTableModel.setValueAt(primerStatus, getSelectedSeqInfo().getRowIndex(), ColumnIndexes.AMP_PRIMER_SEARCH_STATUS);
	
	updateBlastStatusGroup(probeID, position, false, itsTableModel);
    }
    
    /**
     * Stores amplification primer properties with set id -1 for the selected sequence; the ForSet
     * form below also keys them by position.
     */
    public void storePrimerList(List primerList) {
	DataAccess.getPrimerDao().addAmpPrimerProps(primerList, -1, getSelectedSeqInfo().getSequenceId());
    }
    
    public void storePrimerListForSet(List primerList, int position) {
	DataAccess.getPrimerDao().addAmpPrimerPropsForFeature(primerList, -1, getSelectedSeqInfo().getSequenceId(), position);
    }

    /**
     * Unless checkOnly is set, the BLAST state is reset with flag 1 when cross homology is avoided
     * and 0 otherwise. Stored BLAST results of the three listed types are deleted and the BLAST
     * status columns reset.
     */
    private void updateBlastStatus(int selSeqId, boolean checkOnly, TableModel myTableModel) {
        if(checkOnly)
            DataAccess.getBlastDao().markBlastChecked(selSeqId, 2);
        else
            DataAccess.getBlastDao().resetBlast(selSeqId, 2, probeParameters.isAvoidCHomology() ? 1 : 0);
        DataAccess.getBlastDao().deleteBlastResults(selSeqId, -1, -1, 103);
        DataAccess.getBlastDao().deleteBlastResults(selSeqId, -1, -1, 109);
        DataAccess.getBlastDao().deleteBlastResults(selSeqId, -1, -1, 110);
        OligoApp.itsSeqModule.setColumnValue(selSeqId, "PROBEBLASTSEARCHSTATUS", CommonConstants.STATUS_TEXTS[0]);
	OligoApp.itsSeqModule.setColumnValue(selSeqId, "AMPPRIMERBLASTSEARCHSTATUS", CommonConstants.STATUS_TEXTS[0]);
	myTableModel.setValueAt(CommonConstants.STATUS_TEXTS[0], itsSelSeqInfo.getRowIndex(), ColumnIndexes.PROBE_BLAST_COL);
    }
    
    /**
     * Position form: BLAST results and the probe BLAST status are cleared for the one position,
     * while the primer BLAST status is reset for the whole sequence.
     */
    private void updateBlastStatusGroup(int probeID, int position, boolean checkOnly, TableModel itsTableModel) {
        if(checkOnly)
            DataAccess.getBlastDao().markBlastChecked(probeID, 2);
        else
            DataAccess.getBlastDao().resetBlast(probeID, 2, probeParameters.isAvoidCHomology() ? 1 : 0);
        DataAccess.getBlastDao().deletePositionBlastResults(probeID, position, -1, -1, 103);
        DataAccess.getBlastDao().deletePositionBlastResults(probeID, position, -1, -1, 109);
        DataAccess.getBlastDao().deletePositionBlastResults(probeID, position, -1, -1, 110);
        OligoApp.itsSeqModule.setPositionColumnValue(probeID, position, "PROBEBLASTSEARCHSTATUS", CommonConstants.STATUS_TEXTS[0]);
	OligoApp.itsSeqModule.setColumnValue(probeID, "AMPPRIMERBLASTSEARCHSTATUS", CommonConstants.STATUS_TEXTS[0]);
	itsTableModel.setValueAt(CommonConstants.STATUS_TEXTS[0], itsSelSeqInfo.getRowIndex(), ColumnIndexes.PROBE_BLAST_COL);
    }
    
    /**
     * Writes the text to the PROBESEARCHSTATUS column of the sequence, whatever the SNP data
     * status.
     */
    public void setSearchStatus(int probeID, String text) {
	int seqStatus = OligoApp.itsSeqModule.getSnpDataStatus();
	String columnName = "";
	switch(seqStatus) {
            case 2:
		break;
	    default:
		columnName = "PROBESEARCHSTATUS";
		break;
	}
	OligoApp.itsSeqModule.setColumnValue(probeID, "PROBESEARCHSTATUS", text);
    }
    
    // keeps only probes that lie between a compatible primer pair and records the matching primers
    public void filterByPrimers(CaptureProbeResult probeCand, List selectedPrimers) {
	
	List perfectProbes;
	List perfectFirstProbes;
	// rejectedCount covers only this call, so buildRejectedMessage reports the rejections of the
	// latest filtering.
	rejectedCount = 0;
	// At most 10 compatible pairs are recorded per probe.
	int attemptsPerProbe = 10;

	// Result types 0 and 2 use the first and second probe lists; every other type uses the group
	// list.
	if (probeCand.getResultType()!=0 && probeCand.getResultType()!=2) {
	    perfectProbes = probeCand.getGroupProbes();

	    //get list of chosen primers
	    if (perfectProbes!=null) {
		for (int i = 0; i < perfectProbes.size(); i++) {
		    TreeSet primerList = new TreeSet();
		    CaptureProbe currentProbe = (CaptureProbe) perfectProbes.get(i);
		    
		    for (int p=0; p<selectedPrimers.size(); p++) {
			PrimerPair primerPair = (PrimerPair) selectedPrimers.get(p);
			
			if (isPrimerCompatible(currentProbe, primerPair)) {
			    
			    // Indices refer to primerCandidates; a pair not yet in it is appended, so several
			    // probes can share indices.
			    int index = primerCandidates.indexOf(primerPair);
			    if (index>=0) {
		    
				primerList.add(new Integer(index));
			    } else {
				primerCandidates.add(primerPair);
				primerList.add(new Integer(primerCandidates.size()-1));
			    }

			}
			// Checked after every pair: analysis types other than 0 stop at the first compatible
			// pair, and type 0 stops at 10.
			if ((itsAnalysisType!=0 && primerList.size()==1) || primerList.size()==attemptsPerProbe) {
			    break;
			}
		    }

		    if (primerList.isEmpty()==false) {
                        currentProbe.setPrimerIndices(primerList);
                        currentProbe.setFirstPrimer(((Integer) primerList.first()).intValue());
		    } else {
			// A probe with no compatible pair is removed, and i steps back so the element moved
			// into its slot is checked next.
			perfectProbes.remove(i);
			i--;
		    }
		}
	    }

	} else {
	    perfectProbes = probeCand.getFirstProbes();
	    perfectFirstProbes = probeCand.getSecondProbes();
	    // Number of second probes per first probe. Example: 4 first and 8 second probes give 2.
	    int oligoGroupSize = perfectFirstProbes.size()/perfectProbes.size();
	    int followIndex = 0;

	    //get list of chosen primers
	    if (perfectProbes!=null) {
		for (int i = 0; i < perfectProbes.size(); i++) {
		    TreeSet primerList = new TreeSet();
		    CaptureProbe currentProbe = (CaptureProbe) perfectProbes.get(i);
		    
		    for (int p=0; p<selectedPrimers.size(); p++) {
			PrimerPair primerPair = (PrimerPair) selectedPrimers.get(p);
			
			if (isPrimerCompatible(currentProbe, primerPair)) {
			    
			    int index = primerCandidates.indexOf(primerPair);
			    if (index>=0) {
		    
				primerList.add(new Integer(index));
			    } else {
				primerCandidates.add(primerPair);
				primerList.add(new Integer(primerCandidates.size()-1));
			    }

			}
			if ((itsAnalysisType!=0 && primerList.size()==1) || primerList.size()==attemptsPerProbe) {
			    break;
			}
		    }

		    if (primerList.isEmpty()==false) {
                        currentProbe.setPrimerIndices(primerList);
                        currentProbe.setFirstPrimer(((Integer) primerList.first()).intValue());
			// The first probe's primer set is shared with its partner probes, which start at
			// followIndex.
			for (int j = 0; j < oligoGroupSize; j++) {
			    CaptureProbe followingProbe = (CaptureProbe) perfectFirstProbes.get(followIndex);
                            followingProbe.setPrimerIndices(primerList);
                            followingProbe.setFirstPrimer(((Integer) primerList.first()).intValue());
			    followIndex++;
			}
		    } else {
			// On removal the partners at followIndex go too; followIndex is not advanced because
			// the next partners slide into that place.
			perfectProbes.remove(i);
			for (int j = 0; j < oligoGroupSize; j++) {
			    perfectFirstProbes.remove(followIndex);
			}
			i--;
		    }
		}
	    }
	}
    }
    
    /**
     * Compatibility is the span test, and each failure adds one to rejectedCount. Example: one
     * probe tested against 30 pairs with 28 outside raises it by 28.
     */
    public boolean isPrimerCompatible(Probe currentProbe, PrimerPair currentPrimer) {
	boolean compatible = false;
	if (isWithinSpan(currentProbe, currentPrimer)) {
	    compatible = true;
	} else {
	    rejectedCount++;
	}
	return compatible;
    }
    
    // checks whether the probe lies between the end of the forward primer and the start of the reverse primer
    private boolean isWithinSpan(Probe currentProbe, PrimerPair currentPrimer) {
	// The forward primer ends at start plus length; the reverse primer's start is taken as its far
	// end, so its span begins length bases earlier. Orientation 1 probes are measured back from
	// their start the same way, and other orientations forward from their start.
	Primer forwardPrimer = currentPrimer.getForwardPrimer();
	Primer reversePrimer = currentPrimer.getReversePrimer();
	int forwardPrimerEnd = forwardPrimer.getStart()+forwardPrimer.getLength();
	int reversePrimerStart = reversePrimer.getStart()-reversePrimer.getLength();
	Probe probe = currentProbe;
	int probeStart = probe.getStart();
	int probeEnd = probe.getStart()+probe.getLength();
	int strand = probe.getOrientation();
	if (strand==0) {
	    probeStart = probe.getStart();
	    probeEnd = probe.getStart()+probe.getLength();
	} else if (strand==1) {
	    probeStart = probe.getStart()-probe.getLength();
	    probeEnd = probe.getStart();
	}
	// Both limits are strict. Example: forward start 100 and length 20 end at 120, and reverse
	// start 300 and length 22 begin at 278; a probe covering 150 to 175 passes, one starting at
	// 120 does not.
	if (probeStart>forwardPrimerEnd && probeEnd<reversePrimerStart) {
	    return true;
	}
	return false;
    }
    
    /**
     * Clears all probes, primer properties and results of a whole sequence, records the error
     * text, and resets the probe and primer status cells; the primer column depends on whether
     * primer amplification is on.
     */
    protected void markNoResult(int seqID, String noDesignPoss, int selectedIndex) {
	TableModel mdl = this.itsTableModel;
	DataAccess.getCaptureProbeDao().deleteByMsetSetSeq(-1, -1, seqID);
	DataAccess.getPrimerDao().deletePropsByMsetSeq(-1, seqID);
	DataAccess.getResultDao().deleteResults(-1, -1, seqID, 2);
	DataAccess.getCaptureProbeDao().updateError(seqID, noDesignPoss);
	OligoApp.itsSeqModule.setColumnValue(seqID, "PROBESEARCHSTATUS", CommonConstants.STATUS_TEXTS[3]);
	mdl.setValueAt(CommonConstants.STATUS_TEXTS[6], selectedIndex, ColumnIndexes.PROBE_SEARCH_STATUS);
	if (searchParameters.isPrimerAmplificationChecked()) {
	    OligoApp.itsSeqModule.setColumnValue(seqID, "AMPPRIMERSEARCHSTATUS", CommonConstants.STATUS_TEXTS[3]);
	    mdl.setValueAt(CommonConstants.STATUS_TEXTS[6], selectedIndex, ColumnIndexes.AMP_PRIMER_SEARCH_STATUS);
	} else {
	    OligoApp.itsSeqModule.setColumnValue(seqID, "AMPPRIMERSEARCHSTATUS", CommonConstants.STATUS_TEXTS[0]);
	    mdl.setValueAt(CommonConstants.STATUS_TEXTS[6], selectedIndex, ColumnIndexes.AMP_PRIMER_SEARCH_STATUS);
	}
    }
    
    /**
     * Position form: clears the data of one variant position, records the error there and sets its
     * result status. A blank remark shows status text 3, otherwise status text 6; without primer
     * amplification the primer column shows status text 0.
     */
    protected void markNoResultGroup(int seqID, String noDesignPoss, int selectedIndex, int position) {
	TableModel mdl = this.itsTableModel;
	
	DataAccess.getCaptureProbeDao().deleteBySeqFeature(-1, -1, seqID, position);
	DataAccess.getPrimerDao().deleteFeatureProps(-1, seqID, position);
	DataAccess.getResultDao().deletePositionResults(-1, -1, seqID, position, 2);
	DataAccess.getCaptureProbeDao().updateFeatureError(seqID, position, noDesignPoss);
        DataAccess.getSnpDao().setResultStatus(seqID, position, 2);
	
	String currentStatus = itsSelSeqInfo.getRemark();
	if (currentStatus.trim().equals("")) {
	    OligoApp.itsSeqModule.setColumnValue(seqID, "PROBESEARCHSTATUS", CommonConstants.STATUS_TEXTS[3]);
	    mdl.setValueAt(CommonConstants.STATUS_TEXTS[3], getSelectedSeqInfo().getRowIndex(), ColumnIndexes.PROBE_SEARCH_STATUS);
	} else {
	    OligoApp.itsSeqModule.setColumnValue(seqID, "PROBESEARCHSTATUS", CommonConstants.STATUS_TEXTS[6]);
	    mdl.setValueAt(CommonConstants.STATUS_TEXTS[6], selectedIndex, ColumnIndexes.PROBE_SEARCH_STATUS);
	}
	if (searchParameters.isPrimerAmplificationChecked()) {
	    if (currentStatus.trim().equals("")) {
		OligoApp.itsSeqModule.setColumnValue(seqID, "AMPPRIMERSEARCHSTATUS", CommonConstants.STATUS_TEXTS[3]);
		mdl.setValueAt(CommonConstants.STATUS_TEXTS[3], selectedIndex, ColumnIndexes.AMP_PRIMER_SEARCH_STATUS);
	    } else {
		OligoApp.itsSeqModule.setColumnValue(seqID, "AMPPRIMERSEARCHSTATUS", CommonConstants.STATUS_TEXTS[6]);
		mdl.setValueAt(CommonConstants.STATUS_TEXTS[6], selectedIndex, ColumnIndexes.AMP_PRIMER_SEARCH_STATUS);
	    }
	} else {
	    OligoApp.itsSeqModule.setColumnValue(seqID, "AMPPRIMERSEARCHSTATUS", CommonConstants.STATUS_TEXTS[0]);
	    mdl.setValueAt(CommonConstants.STATUS_TEXTS[0], selectedIndex, ColumnIndexes.AMP_PRIMER_SEARCH_STATUS);
	}
    }

    /**
     * buildRejectedMessage must run first, since it copies rejectedCount into the
     * lastRejectedCount read below. Example: with 28 rejections and the name Capture Probe-Primer
     * group, the text is " No Capture Probe-Primer group found: 28 rejected ( Position: 28 )";
     * with none it ends after "found: ".
     */
    protected String buildNoResultMessage(String name) {
	String posString = buildRejectedMessage();
	StringBuffer buffer = new StringBuffer(" No ");
	buffer.append(name);
	buffer.append(" found: ");
	if (lastRejectedCount>0) {
	    buffer.append(lastRejectedCount);
	    buffer.append(" rejected (");
	    buffer.append(posString);
	    buffer.append(" )");
	}
	return buffer.toString();
    }
    
    /**
     * Returns " Position: n" for a positive count and an empty string otherwise.
     */
    protected String buildRejectedMessage() {
	StringBuffer buffer = new StringBuffer();
	int tRejectedCount = rejectedCount;
	lastRejectedCount = rejectedCount;
	if (rejectedCount>0) {
	    buffer.append(" Position: " + rejectedCount);
	}
	return buffer.toString();
    }
    
    // stores the probe(s) of a sequence that failed in multiplexing, together with their primers
    private void addPrimerAlternatives(CaptureProbe probe, List otherProbes, int seqID, List selectedPrimers, int seqIndex, int setID, int nos) {
	
	// The stored probe is a clone with result id -1, since it belongs to no result of the set.
	CaptureProbe cProbe1 = (CaptureProbe) probe.clone();

	cProbe1.setSetId(setID);
	cProbe1.setResultId(-1);
	cProbe1.setSequenceId(seqID);
	cProbe1.setStatus(1);

	CaptureProbe cProbe2 = new CaptureProbe();
	// With a real position rather than -1, the first partner probe is cloned from otherProbes and
	// stored too; otherwise cProbe2 is a blank probe that is not stored.
	if (nos!=-1) {
	    cProbe1.setSequencePosition(nos);
	    cProbe2 = (CaptureProbe) otherProbes.get(0);
	    cProbe2 = (CaptureProbe) cProbe2.clone();
	    cProbe2.setSetId(setID);
	    cProbe2.setResultId(-1);
	    cProbe2.setSequenceId(seqID);
	    cProbe2.setSequencePosition(nos);
	    cProbe2.setStatus(1);
	}

	if (searchParameters.isPrimerAmplificationChecked()) {
	    
	    // Primer indices are remapped into groupedPrimers for this sequence index, which the
	    // multiplex run later saves for sequences with alternatives.
	    TreeSet preIndexSet = cProbe1.getPrimerIndices();
	    TreeSet indexSet = new TreeSet();
	    Iterator ii = preIndexSet.iterator();
	    while (ii.hasNext()) {
		PrimerPair primerPair = (PrimerPair) selectedPrimers.get((Integer) ii.next());
		
		int index = groupedPrimers[seqIndex].indexOf(primerPair);
		if (index>=0) {
		    
		    indexSet.add(new Integer(index));
		} else {
		    groupedPrimers[seqIndex].add(primerPair);
		    indexSet.add(new Integer(groupedPrimers[seqIndex].size()-1));
		}
		
	    }
	    cProbe1.setPrimerIndices(indexSet);
	    cProbe2.setPrimerIndices(indexSet);
	    if (indexSet.isEmpty()==false) {
		cProbe1.setFirstPrimer(((Integer) indexSet.first()).intValue());
		cProbe2.setFirstPrimer(((Integer) indexSet.first()).intValue());
	    }
	} 

	multiplexOligos.add(cProbe1);
	if (nos!=-1) {
	    multiplexOligos.add(cProbe2);
	}
	
    }
    
}
