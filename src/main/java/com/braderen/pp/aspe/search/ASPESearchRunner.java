/*
 * Designs ASPE probes for each selected sequence, gathers one OligoResult per sequence, and can
 * then run a multiplex solver over those candidates to build a MultiplexSet. execute chooses the
 * path: analysis type 1 checks given ASPE strings sequence by sequence (runPerSequenceSearch), and
 * any other type designs new probes (runSearch). Both paths call initMultiplex first, then add
 * results to oligoResults, copy them into the per-position resultLists and sequenceStrings through
 * mergeResults, and only after that call runMultiplexing. oligoResults, resultLists,
 * sequenceStrings and the preset primer list are all read by position, so entry i must refer to
 * the same sequence in each. runSearch saves the set, the preset primer copies and the
 * failed-probe copies through the DAOs.
 */
package com.braderen.pp.aspe.search;

import com.braderen.common.general.data.CommonConstants;
import com.braderen.common.general.data.SearchJob;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.analysis.OligoAnalyzer;
import com.braderen.common.oligo.data.OligoInfo;
import com.braderen.common.oligo.data.OligoResult;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.strategy.DefaultOligoStrategy;
import com.braderen.common.oligo.strategy.OligoStrategy;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.sequence.data.SeqVariant;
import com.braderen.common.snp.model.SnpInfo;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.search.AbstractSearch;
import com.braderen.oligoproject.probe.store.ProbeStore;
import com.braderen.pp.aspe.data.ASPESearchParameters;
import com.braderen.pp.aspe.data.AspeProbe;
import com.braderen.pp.aspe.data.EvalASPEParameters;
import com.braderen.pp.aspe.design.AspeDesignTask;
import com.braderen.pp.captureprobe.actions.CaptureProbeBuilder;
import com.braderen.pp.multiplexing.gui.MultiplexSetComparator;
import com.braderen.pp.multiplexing.data.MultiplexResult;
import com.braderen.pp.multiplexing.data.MultiplexSet;
import com.braderen.pp.multiplexing.calc.MultiplexSolution;
import com.braderen.pp.multiplexing.calc.MultiplexSolver;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableModel;

public class ASPESearchRunner extends AbstractSearch {
    /**
     * Set to each solution's DG just before that solution is filled, so every MultiplexResult gets
     * its own solution's value, rounded to one decimal.
     */
    private float bestDG;
    private ASPESearchParameters searchParameters;
    /**
     * One list per sequence position. Each element is one candidate: a list of AspeProbe whose
     * first entry is the main probe and whose later entries are partners.
     */
    private List resultLists;

    /**
     * Message text per sequence position, taken from each OligoResult and used as the status entry
     * for sequences that have no candidates.
     */
    private String[] sequenceStrings;
    private MultiplexSet multiplexSet;
    /**
     * -1 means no preset. With usePreset the index becomes the set id. Otherwise any value above 0
     * makes loadPresetPrimers load primers for it.
     */
    private int presetIndex = -1;
    private int presetOffset = -1;
    private boolean usePreset = false;
    private List presetPrimers;
    /**
     * Copies of preset primer pairs, one per filled result and sequence. loadPresetPrimers
     * replaces this list, and runSearch saves it as type 3.
     */
    private List primerResults = new ArrayList();
    CaptureProbeBuilder captureProbes;
    private List oligoResults = new ArrayList();
    /**
     * Set by addPendingResults. For type 2 with useLastResults, mergeResults puts this list in
     * place of oligoResults.
     */
    private List pendingResults = new ArrayList();
    private boolean useLastResults = false;
    /**
     * Start of the trimmed SNP window within the full sequence. getSequenceSegment sets it,
     * shiftCoordinates and the design task read it, and runSearch resets it to 0 for sequences
     * without a variant.
     */
    protected int trimOffset = 0;
    /**
     * Copies of the first candidate of each sequence that fails multiplexing in type 2. runSearch
     * saves them through addAspeProps.
     */
    private List subAspeResults = new ArrayList();
    /**
     * Sequence positions stored as strings, so a failing sequence's probes are copied into
     * subAspeResults only once across all solutions.
     */
    private List failedIndexes = new ArrayList();

    public void execute() {
        // Type 1 runs the evaluation of given ASPE strings. Type 2 and every other value,
        // including the 0 set by the short constructor, run the design search.
        switch (itsAnalysisType) {
            case 1:
                runPerSequenceSearch();
                break;
            case 2:
                runSearch();
                break;
            default:
                runSearch();
                break;
        }
    }

    public ASPESearchRunner(List theSelSeqIDs, SearchJob info,
                            ReactionConditions rc, TableModel tableModel, ASPESearchParameters searchParameters,
                            int presetIndex, int presetOffset, boolean usePreset) {
        // Passes analysis type 0, which execute handles like type 2 by calling runSearch.
        // mergeResults, however, only treats the literal 2 as type 2.
        this(theSelSeqIDs, info, rc, tableModel, searchParameters, presetIndex, presetOffset, usePreset, 0);
    }

    public ASPESearchRunner(List theSelSeqIDs, SearchJob info,
                            ReactionConditions rc, TableModel tableModel, ASPESearchParameters searchParameters,
                            int presetIndex, int presetOffset, boolean usePreset, int analysisType) {
        super(theSelSeqIDs, info, rc, tableModel);

        // bestDG starts at 0 and changes only when runMultiplexing finds solutions. The capture
        // builder gets weights 0.5, 0 and 0.5 before any sub-job is created.
        bestDG = 0f;
        this.searchParameters = searchParameters;
        this.presetIndex = presetIndex;
        this.presetOffset = presetOffset;
        captureProbes = new CaptureProbeBuilder(info);
        captureProbes.setWeights(0.5f, 0f, 0.5f);
        this.usePreset = usePreset;
        itsAnalysisType = analysisType;
    }

    public void runSearch() {
        int setID = -1;
        String mSetName = null;
        SequenceInfo selectedSeqInfo;
        // A preset run reuses the preset index as its set id. Any other run asks the multiplex DAO
        // for the next free id.
        if (usePreset) {
            setID = presetIndex;
        } else {
            setID = DataAccess.getMultiplexDao().nextSetId();
        }

        mSetName = searchParameters.getPPlexSetName();
        // Must come before the loop, because it sizes resultLists and sequenceStrings to the
        // selection that mergeResults later fills.
        initMultiplex(setID, mSetName);

        String[] names = new String[itsSelSeqInfoList.size()];
        int countNames = -1;
        try {
            // An interrupt during this pause goes to the catch below, which marks the search done
            // and returns before any multiplexing.
            Thread.sleep(200);
            Iterator it = itsSelSeqInfoList.iterator();
            // A stop from the progress model ends the loop between sequences. A stop during a
            // design is caught by the check after design().
            while (it.hasNext() && itsSearchPrgModel.isRunning()) {
                selectedSeqInfo = (SequenceInfo) it.next();
                setSelectedSeqInfo(selectedSeqInfo);
                countNames++;
                names[countNames] = selectedSeqInfo.getName();
                SnpInfo snpInfo = new SnpInfo();
                int startPos = -1;
                int seqLen = selectedSeqInfo.getSequenceLength();

                SeqVariant seqVariant = DataAccess.getSequenceDao().getVariant(selectedSeqInfo.getSequenceId(), seqLen);
                SnpInfo seqSnpInfo = new SnpInfo(seqVariant);
                String tmpSequence = "";
                // A snp id of Integer.MAX_VALUE means the sequence has no variant. Otherwise the
                // sequence is cut to a window around the SNP and the SNP is moved into that
                // window. Example: with the SNP at 500 and a maximum length of 200, the segment
                // covers 300 to 700, trimOffset becomes 300 and the SNP start becomes 200.
                // getSequenceSegment must run before shiftCoordinates, because it sets trimOffset.
                if (seqSnpInfo.getSnpId() != Integer.MAX_VALUE) {
                    //prepare for SNP variant sequence
                    selectedSeqInfo.setStatus("Selected");
                    tmpSequence = getSequenceSegment(selectedSeqInfo.getSequenceId(), seqSnpInfo);
                    seqSnpInfo = shiftCoordinates(seqSnpInfo);
                } else {
                    //prepare for normal sequence
                    tmpSequence = getSeqFromDB(selectedSeqInfo.getSequenceId());
                    // Without this reset, a full sequence would be shifted by the offset left over
                    // from an earlier variant sequence.
                    trimOffset = 0;
                }
                List activeExprList = new ArrayList();
                OligoStrategy strategy = new DefaultOligoStrategy();
                strategy.setExpressions(0, activeExprList);
                int excludeTaqStart = selectedSeqInfo.getExcludeTaqStart();
                AspeDesignTask aspeTask = new AspeDesignTask(tmpSequence, seqSnpInfo, captureProbes.createSubJob(excludeTaqStart, 0),
                        searchParameters, itsRConds, selectedSeqInfo, strategy);
                // The design task gets the trim offset so its positions can refer back to the full
                // sequence.
                aspeTask.setOffset(trimOffset);
                aspeTask.design();
                tmpSequence = null;
                seqSnpInfo = null;

                // If stopped during design, the method returns without calling setDone and without
                // saving anything.
                if (!itsSearchPrgModel.isRunning()) {
                    return;
                } else {
                    // Results are added in selection order, so oligoResults index i matches the
                    // ith selected sequence and resultLists position i.
                    addAspeResult(aspeTask, selectedSeqInfo.getSequenceId(), selectedSeqInfo.getName());
                    itsSearchPrgModel.addFinishedSequence(1, selectedSeqInfo.getSequenceId());
                }
                selectedSeqInfo = null;
            }

            System.gc();
            // Copies each result's candidates into resultLists. runMultiplexing reads only
            // resultLists.
            mergeResults();

        } catch (Exception e) {
            e.printStackTrace();
            itsSearchPrgModel.setDone();
            return;
        }

        // Multiplexing runs only if the search was not stopped and the parameters ask for it.
        // Stage 1 moves the progress display to the multiplex phase.
        if (itsSearchPrgModel.isRunning() && searchParameters.isMultiplexing()) {
            itsSearchPrgModel.setSequenceNames(names);
            itsSearchPrgModel.setStage(1);
            int total = runMultiplexing();
            MultiplexSetComparator comparator = new MultiplexSetComparator();
            // Results are ordered by MultiplexSetComparator, and whichever comes first gets rank
            // 1.
            Collections.sort(multiplexSet.getResults(), comparator);
            ((MultiplexResult) multiplexSet.getResults().get(0)).setRank(1);

            // total is the fail count from runMultiplexing. With no solution, that is every
            // sequence.
            itsSearchPrgModel.setFailedCount(total);

            // Saves the set, then the preset primer copies as type 3, then the failed-probe copies
            // gathered during filling.
            DataAccess.getMultiplexDao().saveMultiplexSet(multiplexSet);
            DataAccess.getPrimerDao().addPrimerProps(primerResults, 3);

            DataAccess.getPrimerDao().addAspeProps(subAspeResults);
        }
        itsSearchPrgModel.setDone();
    }

    /**
     * Splits each sequence's candidates into a sense list and an antisense list that line up,
     * passes them to MultiplexSolver, and turns each solution into one MultiplexResult. Returns
     * the fail count of the last solution filled, or the sequence count when there is none.
     */
    public int runMultiplexing() {
        List[] senseAspeList = new List[resultLists.size()];
        List[] antiSenseAspeList = new List[resultLists.size()];
        int fails = 0;

        for (int i = 0; i < resultLists.size(); i++) {
            List senseOligoList = new ArrayList();
            List antisenseOligoList = new ArrayList();
            senseAspeList[i] = new ArrayList();
            antiSenseAspeList[i] = new ArrayList();

            List oligoList = (List) resultLists.get(i);
            for (int k = 0; k < oligoList.size(); k++) {
                List probes = (List) oligoList.get(k);

                for (int m = 0; m < probes.size(); m++) {
                    // The copy constructor gives a separate AspeProbe for each entry before its
                    // oligo goes to the solver.
                    AspeProbe aspeProbe = new AspeProbe((AspeProbe) probes.get(m));
                    // A candidate's first probe goes to the sense list, its partner (the other
                    // allele's probe or the "--" of a given ASPE) to the antisense list.
                    if (m == 0) {
                        senseAspeList[i].add(aspeProbe.getOligo());
                    } else {
                        antiSenseAspeList[i].add(aspeProbe.getOligo());
                    }
                }

                // A one-probe candidate gets a null antisense entry, which keeps both lists at one
                // entry per candidate.
                if (probes.size() == 1) {
                    antiSenseAspeList[i].add(null);
                }
            }
        }

        // The limit is negated, so a configured limit of 8 becomes a DG cutoff of -8 for the
        // solver.
        int seqDistance = searchParameters.getAlternateOligoCount();
        float dgCutoff = -searchParameters.getMultiplexDGlimit();

        // The solver's progress sub-job is sized from the progress model's maximum, with type 2.
        MultiplexSolver mSolver = new MultiplexSolver(senseAspeList, antiSenseAspeList, itsRConds,
                seqDistance, dgCutoff, captureProbes.createSubJob(itsSearchPrgModel.getMaxValue(), 2));

        List multiplexSolutions = mSolver.solve();

        //preset primers
        loadPresetPrimers();
        if (multiplexSolutions.size() > 0) {
            for (int i = 0; i < multiplexSolutions.size(); i++) {
                MultiplexSolution solution = (MultiplexSolution) multiplexSolutions.get(i);
                bestDG = solution.getDG();
                // results holds one chosen candidate index per sequence position, or -1 where the
                // sequence could not be placed. Serial number i lets only the first solution
                // register the sequence ids.
                int[] results = solution.getIndexes();
                fails = fillMultiplexResults(results, i);
            }
        } else {
            // With no solution, one result is built that marks every sequence as failed.
            fails = fillUnmultiplexed();
        }
        return fails;
    }

    /**
     * Copies each OligoResult's candidate lists and message into the slot at the same position.
     * resultLists must have at least as many slots as oligoResults has entries.
     */
    public void mergeResults() {
        if (useLastResults && itsAnalysisType == 2) {
            oligoResults = pendingResults;
        }

        // For type 2, the slots are resized to the result count, which replaces any lists built
        // from the selection size.
        if (itsAnalysisType == 2) {
            initResultLists();
        }

        for (int i = 0; i < oligoResults.size(); i++) {
            OligoResult or = (OligoResult) oligoResults.get(i);
            List r = (List) resultLists.get(i);
            r.addAll(or.getOligoLists());
            sequenceStrings[i] = or.getMessage();
        }
    }

    /**
     * Evaluation path for type 1. Each selected sequence is paired by position, through cnt, with
     * an entry of the EvalASPEParameters ASPE list. The search parameters must therefore be of
     * that class, or the casts below fail. Both branches load the full sequence, so trimOffset is
     * not changed here.
     */
    public void runPerSequenceSearch() {
        int setID = -1;
        String mSetName = null;
        SequenceInfo selectedSeqInfo;
        String tmpSequence;
        SeqVariant seqVariant;
        SnpInfo seqSnpInfo;
        if (usePreset) {
            setID = presetIndex;
        } else {
            setID = DataAccess.getMultiplexDao().nextSetId();
        }
        String[] names = new String[itsSelSeqInfoList.size()];
        mSetName = searchParameters.getPPlexSetName();
        initMultiplex(setID, mSetName);

        int countNames = -1;
        int cnt = -1;
        try {
            Thread.sleep(200);
            Iterator it = itsSelSeqInfoList.iterator();
            while (it.hasNext() && itsSearchPrgModel.isRunning()) {
                // cnt goes up for every sequence, including those skipped below, so it always
                // indexes the ASPE list by selection position.
                cnt++;
                selectedSeqInfo = (SequenceInfo) it.next();
                setSelectedSeqInfo(selectedSeqInfo);
                int seqLen = selectedSeqInfo.getSequenceLength();
                countNames++;
                names[countNames] = selectedSeqInfo.getDisplayName();
                tmpSequence = "";

                seqVariant = DataAccess.getSequenceDao().getVariant(selectedSeqInfo.getSequenceId(), seqLen);
                seqSnpInfo = new SnpInfo(seqVariant);

                if (seqSnpInfo.getSnpId() != Integer.MAX_VALUE) {
                    //prepare for SNP variant sequence
                    selectedSeqInfo.setStatus("Selected");
                    tmpSequence = getSeqFromDB(selectedSeqInfo.getSequenceId());
                } else {
                    //prepare for normal sequence
                    tmpSequence = getSeqFromDB(selectedSeqInfo.getSequenceId());
                }

                List activeExprList = new ArrayList();
                OligoStrategy strategy = new DefaultOligoStrategy();
                strategy.setExpressions(0, activeExprList);
                int excludeTaqStart = selectedSeqInfo.getExcludeTaqStart();
                new OligoResult().setSequenceLength(seqLen);
                AspeDesignTask aspeTask;
                // selectOrientation looks for the ASPE on both strands. On an antisense match it
                // replaces the list entry with the reverse complement and switches the sense
                // output flags, so the entry must be read again after this call.
                if (selectOrientation(tmpSequence, cnt)) {
                    String aspe = ((EvalASPEParameters) searchParameters).getASPEList().get(cnt).toString();
                    aspeTask = new AspeDesignTask(tmpSequence, seqSnpInfo, captureProbes.createSubJob(excludeTaqStart, 0),
                            searchParameters, itsRConds, selectedSeqInfo, strategy);
                    aspeTask.setEvaluationMode(true);
                    aspeTask.setAspeSequence(aspe);
                    aspeTask.design();

                    // As in runSearch, a stop during design returns without calling setDone.
                    if (!itsSearchPrgModel.isRunning()) {
                        return;
                    } else {
                        addAspeResult(aspeTask, selectedSeqInfo.getSequenceId(), selectedSeqInfo.getName());
                    }
                } else {
                    // If the ASPE matches neither strand, a non-empty entry is still recorded as a
                    // non-homologous result. An empty entry adds no result for this sequence.
                    String aspe = ((EvalASPEParameters) searchParameters).getASPEList().get(cnt).toString();
                    if (!aspe.equals("")) {
                        //add non-homology
                        itsSearchPrgModel.updateCurrentValue(excludeTaqStart);
                        addNonHomologousResult(selectedSeqInfo.getSequenceId(), selectedSeqInfo.getSequenceLength(), cnt, selectedSeqInfo.getName());
                        itsSearchPrgModel.addFinished(1);
                    }
                }
            }
            // Merged only when multiplexing is on. Without multiplexing, the results stay in
            // oligoResults for getOligoResults.
            if (searchParameters.isMultiplexing()) {
                mergeResults();
            }
        } catch (Exception e) {
            // Unlike runSearch, a failure here is only printed, and execution goes on to
            // multiplexing and setDone.
            e.printStackTrace();
        }

        // The set is ranked in memory. This path makes no DAO save.
        if (itsSearchPrgModel.isRunning() && searchParameters.isMultiplexing()) {
            itsSearchPrgModel.setSequenceNames(names);
            itsSearchPrgModel.setStage(1);
            int total = runMultiplexing();
            MultiplexSetComparator comparator = new MultiplexSetComparator();
            Collections.sort(multiplexSet.getResults(), comparator);
            ((MultiplexResult) multiplexSet.getResults().get(0)).setRank(1);
            itsSearchPrgModel.setFailedCount(total);
        }
        itsSearchPrgModel.setDone();
    }

    /**
     * Records a given ASPE that was not found in its sequence as a single candidate: a probe built
     * from the ASPE, plus a "--" partner of type 2 with the same orientation, sequence id and
     * length. The result has type 1, is valid, and carries the non-homologous message.
     */
    public void addNonHomologousResult(int sequenceID, int lenSequence, int pos, String groupName) {
        List spliceASPE;
        List<List> oligo = new ArrayList();
        OligoResult or = new OligoResult();
        or.setSequenceLength(lenSequence);

        // pos is the sequence's position in the selection, the same index selectOrientation used.
        String aspeSequence = ((EvalASPEParameters) searchParameters).getASPEList().get(pos).toString();

        AspeProbe aspeP = buildAspeProbe(aspeSequence, sequenceID, lenSequence,
                searchParameters.isOutputSenseProbe());

        spliceASPE = new ArrayList();
        spliceASPE.add(aspeP);
        AspeProbe dashP = new AspeProbe();
        dashP.setSequence("--");
        dashP.setOrientation(aspeP.getOrientation());
        dashP.setProbeType(2);
        dashP.setSequenceId(aspeP.getSequenceId());
        dashP.setSequenceLength(aspeP.getSequenceLength());
        spliceASPE.add(dashP);
        oligo.add(spliceASPE);

        or.setResultType(1);
        or.setValid(true);
        or.setOligoLists(oligo);
        or.setMessage(MSGBundle.getValue("ASPE_NON_HOMOLOGOUS"));
        or.setGroupName(groupName);
        or.setSequenceId(sequenceID);
        if (itsAnalysisType == 1) {
            or.setAnalysisType(itsAnalysisType);
        }
        oligoResults.add(or);
    }

    /**
     * Builds a type-1, status-1 probe from the oligo analysis of the given string. It searches the
     * stored sequence for the string as given, then for its reverse complement. A found index is
     * turned into a start position: sense adds 1, antisense adds the probe length. Example: found
     * at index 10 with length 20 gives 11 for sense and 30 for antisense. If neither strand
     * matches, the start position is never set and only a console line is printed.
     */
    public AspeProbe buildAspeProbe(String aspeSequence, int seqID, int seqLen,
                                    boolean isOutputSense) {
        int startPos;
        int orientation;
        String originalSeq = getSeqFromDB(seqID);
        startPos = originalSeq.indexOf(aspeSequence);
        if (startPos == -1) {
            startPos = originalSeq.indexOf(DividerRatioUtil.reverseComplement(aspeSequence));
        }
        OligoAnalyzer oligoHeuristics = new OligoAnalyzer(itsRConds);
        OligoInfo oligoInfo = oligoHeuristics.analyze(aspeSequence);
        AspeProbe aspeP = new AspeProbe(oligoInfo);
        // Orientation 0 marks sense output and 1 marks antisense.
        if (isOutputSense) {
            orientation = 0;
        } else {
            orientation = 1;
        }
        aspeP.setOrientation(orientation);
        aspeP.setProbeType(1);

        if (startPos != -1) {
            if (isOutputSense) {
                startPos += 1;
            } else {
                startPos = startPos + aspeP.getLength();
            }
            aspeP.setStartPos(startPos);
        } else {
            System.out.println("ASPE Start POS >>>." + startPos);
        }

        aspeP.setSequenceId(seqID);
        aspeP.setSequenceLength(seqLen);
        aspeP.setStatus(1);

        return aspeP;
    }

    public void setUseLastResults(boolean useLastResults) {
        this.useLastResults = useLastResults;
    }

    /**
     * Returns true if the uppercased ASPE, or its reverse complement, occurs in the given
     * sequence. The sense match is tested first. On a match it writes the sense and antisense
     * output flags into the shared search parameters, and addAspeResult later reads them. The
     * sequence itself is not uppercased, so matches depend on its stored case.
     */
    private boolean selectOrientation(String itsOriginSeq, int pos) {
        String aspe = ((EvalASPEParameters) searchParameters).getASPEList().
                get(pos).toString();

        String senseASPE = aspe.toUpperCase();
        String antisenseASPE = DividerRatioUtil.reverseComplement(senseASPE.toUpperCase());
        if (itsOriginSeq.indexOf(senseASPE) != -1) {
            searchParameters.setOutputSenseProbe(true);
            searchParameters.setOutputAntiSenseProbe(false);
            return true;
        } else if (itsOriginSeq.indexOf(antisenseASPE) != -1) {
            ((EvalASPEParameters) searchParameters).getASPEList().set(pos, antisenseASPE);

            searchParameters.setOutputSenseProbe(false);
            searchParameters.setOutputAntiSenseProbe(true);
            return true;
        }
        return false;
    }

    public List getOligoResults() {
        return oligoResults;
    }

    public void setOligoResults(List oligoResults) {
        this.oligoResults = oligoResults;
    }

    /**
     * Cuts a window of up to getMaxLengthUR bases on each side of the SNP start, clipped at both
     * ends of the sequence, and stores the window start in trimOffset. Example: length 1000, SNP
     * at 100 and maximum 200 give a left part of 100, a right part of 200, the substring 0 to 300,
     * and trimOffset 0. On any exception it prints the trace and returns an empty string, and
     * trimOffset keeps its old value.
     */
    protected String getSequenceSegment(int seqID, SnpInfo selectedSnp) {
        String selectedSeq = "";
        int leftUR = 0;
        int leftFlank = 0;
        int rightUR = 0;
        int rightFlank = 0;
        int startPos = 0;
        String tmpSeq = "";
        int snpPos = selectedSnp.getStartPos();
        try {
            tmpSeq = OligoApp.itsSeqModule.getSequence(seqID);
            int seqLen = tmpSeq.length();
            int len_FlankUR = 0;
            // rightFlank counts the bases from the SNP start to the end, so the window never runs
            // past the sequence.
            rightFlank = seqLen - snpPos;
            len_FlankUR = searchParameters.getMaxLengthUR();
            leftUR = Math.min(len_FlankUR, snpPos);
            rightUR = Math.min(len_FlankUR, rightFlank);
            int start = snpPos - leftUR;
            selectedSeq = tmpSeq.substring(start, snpPos + rightUR);
            trimOffset = start;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedSeq;
    }

    /**
     * Subtracts trimOffset from both the start and end of the SNP in place and returns the same
     * object. It must run after getSequenceSegment has set the offset for this sequence.
     */
    public SnpInfo shiftCoordinates(SnpInfo selectedSnp) {
        int position = selectedSnp.getStartPos() - trimOffset;
        int length = selectedSnp.getEndPos() - trimOffset;
        selectedSnp.setStartPos(position);
        selectedSnp.setEndPos(length);
        return selectedSnp;
    }

    /**
     * Keeps the list and also adds its entries to oligoResults. For type 2 with useLastResults,
     * mergeResults then uses only this list.
     */
    public void addPendingResults(List pendingResults) {
        this.pendingResults = pendingResults;
        oligoResults.addAll(this.pendingResults);
    }

    /**
     * Runs only while the search is running, and acts only on task status 0 or 1. Status 0 marks
     * the probes of the first collected candidate (antisense before sense) with status 1, adds
     * every candidate to the slot at baseSequencePos, updates the stored oligos, and calls
     * updateSequenceStatus with false. Status 1 stores the module type and message in the probe
     * store, calls updateSequenceStatus with true, keeps the message for the slot and counts a
     * failure. Any other status changes nothing.
     */
    public void applyAspeResult(AspeDesignTask aspeTask, int baseSequencePos) {
        ProbeStore store = DataAccess.getProbeStore();
        TableModel searchPrgModel = itsTableModel;
        int baseSequenceID = getSelectedSeqInfo().getSequenceId();

        List senseASPEList = new ArrayList();
        List antisenseASPEList = new ArrayList();
        aspeTask.collectProbes(senseASPEList, antisenseASPEList);

        List unspliceASPEList = new ArrayList();
        unspliceASPEList.addAll(antisenseASPEList);
        unspliceASPEList.addAll(senseASPEList);
        List designedOligoList = null;

        int numStart = 0;

        if (itsSearchPrgModel.isRunning()) {
            switch (aspeTask.getStatus()) {
                case 0:
                    designedOligoList = (List) unspliceASPEList.get(0);
                    float probeDG = ((AspeProbe) designedOligoList.get(0)).getDG();
                    String strDG = DividerRatioUtil.formatValue(probeDG);
                    AspeProbe aspeProbe = null;
                    for (int j = 0; j < ((List) unspliceASPEList.get(0)).size(); j++) {
                        aspeProbe = (AspeProbe) designedOligoList.get(j);
                        aspeProbe.setStatus(1);
                    }

                    ((List) resultLists.get(baseSequencePos)).addAll(unspliceASPEList);

                    DataAccess.getOligoDao().updateOligos(baseSequenceID, numStart, itsRConds);

                    updateSequenceStatus(baseSequenceID, false, searchPrgModel);

                    itsSearchPrgModel.addFinishedSequence(1, baseSequenceID);
                    break;
                case 1:
                    store.put(baseSequenceID, OligoApp.itsSeqModule.getModuleType());
                    store.put(baseSequenceID, aspeTask.getMessage());

                    updateSequenceStatus(baseSequenceID, true, searchPrgModel);

                    sequenceStrings[baseSequencePos] = aspeTask.getMessage();
                    itsSearchPrgModel.addFailed(1);
                    itsSearchPrgModel.addFinishedSequence(1, baseSequenceID);
                    break;

            }
        }
    }

    /**
     * true calls markFound with type 2. false calls markNotFound with type 2 and an avoid flag of
     * 1 when homology avoidance is on, otherwise 0.
     */
    private void updateSequenceStatus(int baseSequenceID, boolean success,
                                      TableModel searchPrgModel) {
        if (success) {
            DataAccess.getStatusDao().markFound(baseSequenceID, 2);
        } else {
            int bAvoid = 0;
            if (searchParameters.isAvoidCHomology()) {
                bAvoid = 1;
            }
            DataAccess.getStatusDao().markNotFound(baseSequenceID, 2, bAvoid);
        }
    }

    private void initMultiplex(int mSetID, String mSetName) {
        multiplexSet = new MultiplexSet(mSetID, mSetName);
        // Set type 2 for a preset run or when there is no preset index. Set type 1 when a preset
        // index is given but not used as the set id.
        if (usePreset) {
            multiplexSet.setSetType(2);
        } else {
            if (presetIndex != -1) {
                multiplexSet.setSetType(1);
            } else {
                multiplexSet.setSetType(2);
            }
        }

        multiplexSet.setAnalysisType(itsAnalysisType);
        // Gives one empty candidate slot and one message slot to each selected sequence, in
        // selection order.
        int oligoCount = itsSelSeqInfoList.size();

        sequenceStrings = new String[oligoCount];
        resultLists = new ArrayList();

        for (int i = 0; i < oligoCount; i++) {
            resultLists.add(new ArrayList());
        }
    }

    private void initResultLists() {
        // Sizes the slots by the collected results rather than the selection, and throws away
        // earlier slots.
        int oligoCount = oligoResults.size();

        sequenceStrings = new String[oligoCount];
        resultLists = new ArrayList();

        for (int i = 0; i < oligoCount; i++) {
            resultLists.add(new ArrayList());
        }
    }

    public void saveMultiplexSets() {
        // Each row gives a candidate index for the first two sequence positions: the first
        // sequence takes candidate 0, 1 and 2 in turn, and the second always takes candidate 0.
        // Before the first fill, presetPrimers must have been loaded by loadPresetPrimers.
        int[][] sets = {{0, 0},
                {1, 0},
                {2, 0}
        };
        int set = sets.length;

        for (int i = 0; i < set; i++) {
            fillMultiplexResults(sets[i], i);
        }

        DataAccess.getMultiplexDao().saveMultiplexSet(multiplexSet);
    }

    /**
     * Builds one MultiplexResult from per-position candidate indexes, where -1 means the sequence
     * failed. Maps are keyed as "sequenceId_length", for example "42_1200". A placed sequence adds
     * copies of all its candidate's probes, and scores the best rating among them. The result
     * score is the mean of those best ratings over placed sequences, rounded to one decimal.
     * Example: 7.26 and 8.1 give 15.36 / 2 = 7.68, stored as 7.7. Returns the number of failed
     * positions.
     */
    public int fillMultiplexResults(int[] results, int serialNo) {
        int success = 0;
        int fails = 0;
        float totalDGScore = 0f;
        MultiplexResult mResult = multiplexSet.createResult();
        int[] resultIndexes = collectResultIndexes();
        float BestDG = 0f;

        // oligoResults, resultLists, sequenceStrings, results and resultIndexes are all read by
        // the same position i.
        for (int i = 0; i < resultLists.size(); i++) {
            int baseSequenceID = ((OligoResult) oligoResults.get(i)).getSequenceId();
            int seqLen = ((OligoResult) oligoResults.get(i)).getSequenceLength();
            List oligoResultListPerSequence = (List) resultLists.get(i);
            if (results[i] != -1) {
                success++;
                List aspeListPerSequence = (List) oligoResultListPerSequence.get(results[i]);

                float bestBeliScore = 0.0f;
                for (int j = 0; j < aspeListPerSequence.size(); j++) {
                    // Copies are stamped with this set's and result's ids, so the stored candidate
                    // probes stay unchanged for the next solution.
                    AspeProbe mOligo_clone = (AspeProbe) ((AspeProbe) aspeListPerSequence.get(j)).clone();
                    int setID = multiplexSet.getSetId();

                    mOligo_clone.setSetId(setID);
                    mOligo_clone.setResultId(mResult.getId());
                    mOligo_clone.setSequenceId(baseSequenceID);
                    mOligo_clone.setSequenceLength(seqLen);
                    mOligo_clone.setStatus(1);
                    // the sequence scores its best probe's rating
                    float beliScore = mOligo_clone.getRating();
                    bestBeliScore = Math.max(bestBeliScore, beliScore);

                    mResult.getProbes().add(mOligo_clone);
                }
                totalDGScore += bestBeliScore;

                mResult.getDGMap().put(baseSequenceID + "_" + seqLen, DividerRatioUtil.formatValue(bestBeliScore));
                if (itsAnalysisType == 2) {
                    mResult.getStatusMap().put(baseSequenceID + "_" + seqLen, sequenceStrings[i]);
                }
            } else {
                // For a failed sequence, types other than 2 always get label 3. For type 2, the
                // label depends on whether the sequence had any candidates: label 3 if none, label
                // 9 plus a one-time copy of its first candidate if it had some.
                if (itsAnalysisType != 2) {
                    mResult.getDGMap().put(baseSequenceID + "_" + seqLen, CommonConstants.RESULT_LABELS[3]);
                }
                if (oligoResultListPerSequence.size() == 0) {
                    mResult.getStatusMap().put(baseSequenceID + "_" + seqLen, sequenceStrings[i]);
                    if (itsAnalysisType == 2) {
                        mResult.getDGMap().put(baseSequenceID + "_" + seqLen, CommonConstants.RESULT_LABELS[3]);
                    }
                } else {
                    mResult.getStatusMap().put(baseSequenceID + "_" + seqLen, "Failed in multiplexing");
                    if (itsAnalysisType == 2) {
                        if (!failedIndexes.contains(i + "")) {
                            failedIndexes.add(i + "");
                            addCloneAspes((List) oligoResultListPerSequence.get(0),
                                    baseSequenceID, multiplexSet.getSetId(), seqLen);
                        }
                        mResult.getDGMap().put(baseSequenceID + "_" + seqLen, CommonConstants.RESULT_LABELS[9]);
                    }
                }
                fails++;
            }

            // Only the first solution registers the sequence ids and lengths, so the set lists
            // each sequence once.
            if (serialNo == 0) {
                multiplexSet.getSequenceIds().add(new Integer(baseSequenceID));
                multiplexSet.getSequenceLengths().add(new Integer(seqLen));
            }

            // An empty presetPrimers list means no presets were loaded, so every sequence gets
            // label 0. Otherwise the entry at i is either a primer pair, which is copied and shown
            // with its DG, or null, which gets label 3.
            if (presetPrimers.size() > 0) {
                if (presetPrimers.get(i) != null) {
                    PrimerPair presetP_clone = (PrimerPair) ((PrimerPair) presetPrimers.get(i)).clone();
                    presetP_clone.setSetId(multiplexSet.getSetId());
                    presetP_clone.setResultId(mResult.getId());
                    presetP_clone.setSequenceLength(seqLen);
                    primerResults.add(presetP_clone);

                    mResult.getPrimerMap().put(baseSequenceID + "_" + seqLen,
                            DividerRatioUtil.formatValue(presetP_clone.getDG()));
                } else {
                    mResult.getPrimerMap().put(baseSequenceID + "_" + seqLen,
                            CommonConstants.RESULT_LABELS[3]);
                }
            } else {
                mResult.getPrimerMap().put(baseSequenceID + "_" + seqLen,
                        CommonConstants.RESULT_LABELS[0]);
            }

            mResult.getIndexMap().put(baseSequenceID + "_" + seqLen, new Integer(resultIndexes[i]));
        }

        // Formatting and then parsing with one decimal rounds the values. A parse failure is
        // printed, and it leaves the score, best DG and success count unset on this result.
        try {
            DecimalFormat df = new DecimalFormat("###0.#;-##0.#");
            totalDGScore = df.parse(df.format(totalDGScore / success)).floatValue();
            BestDG = df.parse(df.format(bestDG)).floatValue();

            mResult.setScoreText(DividerRatioUtil.formatValue(totalDGScore));
            mResult.setScore(totalDGScore);
            mResult.setBestDG(BestDG);
            mResult.setSuccessCount(success);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fails;
    }

    /**
     * Builds the single rank-1 result used when the solver found nothing. It registers every
     * sequence, adds no probes, and labels each sequence the same way as the failure branch of
     * fillMultiplexResults. Returns the number of sequences, all counted as failed.
     */
    public int fillUnmultiplexed() {
        int i = 0;
        MultiplexResult mResult = multiplexSet.createResult();

        mResult.setRank(1);
        mResult.setScoreText(CommonConstants.RESULT_LABELS[3]);
        int[] resultIndexes = collectResultIndexes();
        int count = 0;

        for (i = 0; i < resultLists.size(); i++) {
            int baseSequenceID = ((OligoResult) oligoResults.get(i)).getSequenceId();
            int seqLen = ((OligoResult) oligoResults.get(i)).getSequenceLength();
            List oligoResultListPerSequence = (List) resultLists.get(i);
            multiplexSet.getSequenceIds().add(new Integer(baseSequenceID));
            multiplexSet.getSequenceLengths().add(new Integer(seqLen));
            if (itsAnalysisType != 2) {
                mResult.getDGMap().put(baseSequenceID + "_" + seqLen, CommonConstants.RESULT_LABELS[3]);
            }

            if (oligoResultListPerSequence.size() == 0) {
                if (itsAnalysisType == 2) {
                    mResult.getDGMap().put(baseSequenceID + "_" + seqLen, CommonConstants.RESULT_LABELS[3]);
                }
                mResult.getStatusMap().put(baseSequenceID + "_" + seqLen, sequenceStrings[i]);
            } else {
                if (itsAnalysisType == 2) {
                    // failedIndexes is shared with fillMultiplexResults, so a sequence already
                    // copied there is not copied again.
                    if (!failedIndexes.contains(i + "")) {
                        failedIndexes.add(i + "");
                        addCloneAspes((List) oligoResultListPerSequence.get(0),
                                baseSequenceID, multiplexSet.getSetId(), seqLen);
                    }
                    mResult.getDGMap().put(baseSequenceID + "_" + seqLen, CommonConstants.RESULT_LABELS[9]);
                }
                mResult.getStatusMap().put(baseSequenceID + "_" + seqLen, "Failed in multiplexing");
            }
            count++;

            if (presetPrimers.size() > 0) {
                if (presetPrimers.get(i) != null) {
                    PrimerPair presetP_clone = (PrimerPair) ((PrimerPair) presetPrimers.get(i)).clone();
                    presetP_clone.setSetId(multiplexSet.getSetId());
                    presetP_clone.setResultId(mResult.getId());
                    presetP_clone.setSequenceLength(seqLen);
                    primerResults.add(presetP_clone);
                    mResult.getPrimerMap().put(baseSequenceID + "_" + seqLen,
                            DividerRatioUtil.formatValue(presetP_clone.getDG()));
                } else {
                    mResult.getPrimerMap().put(baseSequenceID + "_" + seqLen,
                            CommonConstants.RESULT_LABELS[3]);
                }
            } else {
                mResult.getPrimerMap().put(baseSequenceID + "_" + seqLen,
                        CommonConstants.RESULT_LABELS[0]);
            }

            mResult.getIndexMap().put(baseSequenceID + "_" + seqLen, new Integer(resultIndexes[i]));
        }
        return count;
    }

    /**
     * Always resets presetPrimers and primerResults. Primers are loaded only for a preset index
     * above 0 that is not used as the set id. Each sequence adds null when the DAO finds nothing
     * and every returned pair otherwise. The fill methods read this list by sequence position.
     */
    public void loadPresetPrimers() {
        presetPrimers = new ArrayList();
        primerResults = new ArrayList();
        if (presetIndex > 0 && !usePreset) {
            SequenceInfo selectedSeqInfo;
            for (int i = 0; i < itsSelSeqInfoList.size(); i++) {
                selectedSeqInfo = (SequenceInfo) itsSelSeqInfoList.get(i);
                int baseSequenceID = selectedSeqInfo.getSequenceId();
                int seqLen = selectedSeqInfo.getSequenceLength();
                List baseSet = DataAccess.getPrimerDao().getBestPrimerPropsForFeature(presetIndex, presetOffset,
                        baseSequenceID, seqLen);

                if (baseSet.size() == 0) {
                    presetPrimers.add(null);
                } else {
                    presetPrimers.addAll(baseSet);
                }
            }
        }
    }

    /**
     * Turns a finished design task into one OligoResult. An empty or whitespace-only message means
     * success, with result type 3. The candidates are antisense lists followed by sense lists, and
     * the probes of the first candidate get status 1. The target length serves as the sequence
     * length, despite the variable's name.
     */
    public void addAspeResult(AspeDesignTask aspeTask, int selectedSeqID, String selectedSeqName) {
        List senseASPE = new ArrayList();
        List antisenseASPE = new ArrayList();

        int baseSequenceID = aspeTask.getTarget().getLength();
        aspeTask.collectProbes(senseASPE, antisenseASPE);

        List outputList = new ArrayList();

        String aspeResult = aspeTask.getMessage();
        OligoResult oligo = new OligoResult();
        oligo.setSequenceId(selectedSeqID);
        oligo.setSequenceLength(baseSequenceID);
        oligo.setGroupName(selectedSeqName);
        oligo.setMessage(aspeResult);
        int resultType = -1;
        boolean isSet = false;
        int num = 0;

        if (aspeResult.trim().length() <= 0) {
            outputList.addAll(antisenseASPE);
            outputList.addAll(senseASPE);
            List oligoList = new ArrayList();

            if (outputList.size() > 0) {
                oligoList = (List) outputList.get(0);
            }

            for (int j = 0; j < oligoList.size(); j++) {
                AspeProbe aspeProbe = (AspeProbe) oligoList.get(j);
                aspeProbe.setStatus(1);
            }

            resultType = 3;
            isSet = true;
        } else {
            // A non-empty message with a selected ASPE yields one candidate built from it. Without
            // one, the result keeps type -1 and no candidates. Either way it counts as failed.
            if (aspeTask.hasSelectedAspe()) {
                String selectedASPE = aspeTask.getSelectedAspe();
                // With antisense output, the selected ASPE is reverse-complemented before the
                // probe is built, so buildAspeProbe gets the antisense strand and the antisense
                // orientation.
                boolean isSense = searchParameters.isOutputSenseProbe();

                if (!isSense) {
                    selectedASPE = DividerRatioUtil.reverseComplement(selectedASPE);
                }
                AspeProbe aspeP = buildAspeProbe(selectedASPE, selectedSeqID, baseSequenceID, isSense);

                List spliceASPE = new ArrayList();
                spliceASPE.add(aspeP);
                List splicedList = new ArrayList();

                // For a spliced task, its probes are collected again with the built probe's list
                // as the sense target, and only the lists collected into splicedList are kept.
                // Otherwise the built probe is paired with a "--" placeholder of type 2.
                if (aspeTask.isSpliced()) {
                    aspeTask.collectProbes(spliceASPE, splicedList);
                } else {
                    AspeProbe dashP = new AspeProbe();
                    dashP.setSequence("--");
                    dashP.setOrientation(aspeP.getOrientation());
                    dashP.setProbeType(2);
                    dashP.setSequenceId(aspeP.getSequenceId());
                    dashP.setSequenceLength(aspeP.getSequenceLength());

                    spliceASPE.add(dashP);
                    splicedList.add(spliceASPE);
                }

                outputList.addAll(splicedList);
                resultType = 1;
                isSet = true;
            }
            itsSearchPrgModel.addFailed(1);
        }

        oligo.setOligoLists(outputList);
        oligo.setResultType(resultType);
        oligo.setValid(true);
        // Type 1 counts the sequence as finished here. runSearch counts it itself through
        // addFinishedSequence.
        if (itsAnalysisType == 1) {
            oligo.setAnalysisType(itsAnalysisType);
        }
        oligoResults.add(oligo);
        if (itsAnalysisType == 1) {
            itsSearchPrgModel.addFinished(1);
        }
    }

    /**
     * Returns each OligoResult's result index in oligoResults order, so entry i matches sequence
     * position i in the fill methods.
     */
    public int[] collectResultIndexes() {
        List list = getOligoResults();
        int[] indexList = new int[list.size()];
        OligoResult oligo;
        int i = -1;
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            i++;
            oligo = (OligoResult) it.next();
            indexList[i] = oligo.getResultIndex();
        }
        return indexList;
    }

    /**
     * Copies every probe of one candidate with the set id, sequence id and length, status 1, and
     * result id -1 in place of a result's id, then adds the copies to subAspeResults for saving.
     */
    private void addCloneAspes(List list, int sequenceID, int mSetID, int seqLen) {
        AspeProbe aSet;
        AspeProbe aSet_clone;
        for (int i = 0; i < list.size(); i++) {
            aSet = (AspeProbe) list.get(i);
            aSet_clone = (AspeProbe) aSet.clone();
            aSet_clone.setSetId(mSetID);
            aSet_clone.setResultId(-1);
            aSet_clone.setSequenceId(sequenceID);
            aSet_clone.setSequenceLength(seqLen);
            aSet_clone.setStatus(1);
            subAspeResults.add(aSet_clone);
        }
    }
}
