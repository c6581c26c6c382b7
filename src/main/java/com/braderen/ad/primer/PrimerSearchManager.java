/*
 * Runs primer design for the selected sequences or multiplex set, lets the user swap in alternate
 * primers, exports results and checks primers of several sequences against each other for
 * cross-dimers. Most actions first read the current selection from topFrame, then open a modal
 * dialog. They act only when the dialog returns 0. They then write ratings and BLAST statuses back
 * through OligoApp.itsSeqModule and the DAOs and refresh the on-screen tables. The inherited
 * topFrame, oligoDao, statusTable, resultTableModel and resultPanel are shared state. Several
 * methods assume that rows of the search status table line up, in order, with the selected
 * SequenceInfo list.
 */
package com.braderen.ad.primer;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.ad.gui.ExportDlg;
import com.braderen.ad.gui.MutantSeqSearchStatusPanel;
import com.braderen.ad.gui.PPTopFrame;
import com.braderen.common.general.data.CommonConstants;
import com.braderen.common.general.data.DisplayCell;
import com.braderen.common.general.data.ProgressModel;
import com.braderen.common.general.data.SearchJob;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.calc.OligoAligner;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.primer.data.EvalPrimerParameters;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.primer.data.PrimerParameters;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.data.ExportParams;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.export.ExportWriter;
import com.braderen.oligoproject.general.gui.AlternateOligoDlg;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.pp.multiplexing.gui.MultiplexResultDlg;
import com.braderen.oligoproject.general.gui.SearchProgressDialog;
import com.braderen.oligoproject.general.gui.SequenceFilterForEvalDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.primer.gui.ADPrimerPanel;
import com.braderen.oligoproject.primer.gui.PrimerEvaluateAndMuxDlg;
import com.braderen.oligoproject.primer.gui.PrimerSearchDlg;
import com.braderen.oligoproject.primer.search.PrimerManager;
import com.braderen.oligoproject.primer.search.PrimerSearchAnalysis;
import com.braderen.oligoproject.seqview.SeqViewImage;
import com.braderen.pp.PPMenuBundle;
import com.braderen.pp.multiplexing.data.MultiplexSetInfo;
import com.braderen.toolkit300.utility.Debug;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.awt.Rectangle;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Primer-specific PrimerManager. It overrides the search, evaluate, alternate-selection, export
 * and mutant-panel hooks. It adds HTML row building and multiplex cross-dimer checks.
 */
public class PrimerSearchManager extends PrimerManager {

    /**
     * Parameters from the last accepted PrimerEvaluateAndMuxDlg. runManualEvalAndMux sets it and
     * then reads it back for the overlap check.
     */
    EvalPrimerParameters evalParams;

    /**
     * Passes the primer DAO and mode value 1 to PrimerManager. Each help index value gets ".htm"
     * appended, so a bundle value "idx" becomes "idx.htm".
     */
    public PrimerSearchManager(TopFrame appFrame) {

        super(appFrame, DataAccess.getPrimerDao(), 1);

        setMultiplexHelpIndex(ADFileBundle.getValue("MULTIPLEX_HELP_INDEX") + ".htm");

        setSecStructureHelpIndex(ADFileBundle.getValue("PRIMER_SEC_STRUCTURE_HELP_INDEX") + ".htm");
    }

    /**
     * Builds the 14 column headers of the primer result table. The first header is an empty
     * DisplayCell. Where a unit label exists it is passed as the second DisplayCell argument. The
     * table starts with no rows; updateMutantPanel later fills it through
     * resultTableModel.setModel.
     */
    protected void initTableModel() {

        Vector columnIdentifiers = new Vector();
        Vector data = null;

        columnIdentifiers.add(new DisplayCell());
        columnIdentifiers.add(new DisplayCell(MenuBundle.getValue("RATING")));  // RATING
        columnIdentifiers.add(new DisplayCell(MenuBundle.getValue("BASES")));
        columnIdentifiers.add(new DisplayCell(MenuBundle.getValue("POSITION")));
        columnIdentifiers.add(new DisplayCell(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")));
        columnIdentifiers.add(new DisplayCell(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")));
        columnIdentifiers.add(new DisplayCell(MenuBundle.getValue("GCPERCENTAGE")));
        columnIdentifiers.add(new DisplayCell(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1")));
        columnIdentifiers.add(new DisplayCell(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        columnIdentifiers.add(new DisplayCell(MenuBundle.getValue("RUNLENGTH"), MenuBundle.getValue("BP_LBL")));
        columnIdentifiers.add(new DisplayCell(MenuBundle.getValue("GCCLAMP")));
        columnIdentifiers.add(new DisplayCell(MenuBundle.getValue("TAOPT"), MenuBundle.getValue("C_DEGREE_LBL")));
        columnIdentifiers.add(new DisplayCell(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
        columnIdentifiers.add(new DisplayCell(MenuBundle.getValue("RELATIVE")));

        data = new Vector();

        // resultTableModel is the field the rest of the manager reads and refills.
        resultTableModel = new PDefaultTableModel(data, columnIdentifiers);
    }

    /**
     * Shows every alternate primer pair stored for the first selected sequence. If the user
     * accepts one, this updates the displayed rating, recomputes both BLAST statuses for the
     * chosen rating level and marks the alternate as selected in the database. With an empty
     * selection only the cursor is changed and restored.
     */
    @Override
    public void showAlternateOligos() {

        topFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        List selSeqList = topFrame.getSelectedSeqInfo();
        TableModel model = null;
        int col = -1;
        Vector columnIdentifiers = null;
        Vector data = new Vector();

        ResultSet rs;
        if (!selSeqList.isEmpty()) {
            topFrame.setSelectedResultTab(ColumnIndexes.RESULTS_TAB);
            SequenceInfo seqInfo = (SequenceInfo) selSeqList.get(0);
            int searchID = seqInfo.getSearchId();
            // The currently selected index is read before the dialog opens and passed unchanged to
            // selectAlternate afterwards.
            int index = oligoDao.getSelectedIndex(searchID);

            // App modes 7 and 9 insert an extra RELATIVE column at position 4 and load relative
            // alternates. Inserting it shifts the rating-level column from 10 to 11, which is why
            // col differs between the cases.
            switch (topFrame.getApp().getAppMode()) {

                case 7:
                case 9:

                    String[] addheader = {MenuBundle.getValue("RELATIVE")};

                    int colarr[] = {4};
                    columnIdentifiers = insertColumns(addheader, colarr);

                    rs = oligoDao.getRelativeAlternates(searchID);


                    col = 11;
                    break;

                default:
                    columnIdentifiers = getDefaultColumns();
                    rs = oligoDao.getAlternates(searchID);
                    col = 10;
                    break;
            }

            // The model is built on the data vector before readRows adds the result-set rows to
            // that same vector.
            model = new PDefaultTableModel(data, columnIdentifiers);

            data.addAll(readRows(rs));



            AlternateOligoDlg allOligoDlg = new AlternateOligoDlg(topFrame, MSGBundle.getValue("ALLPRIMER_DLG_TITLE"), model, this, FileBundle.getValue("PRIMER_ALTERNATE_HELP_INDEX"), FileBundle.getValue("PRIMER_ALTERNATE_HELP_INDEX_INTR"), true, 0);

            JTable table = allOligoDlg.getTable();
            // A return value of 0 is the only outcome that applies the chosen alternate; any other
            // value leaves the stored selection untouched.
            int status = allOligoDlg.showDialog();

            if (status == 0) {

                try {

                    TableModel statusTableModel = topFrame.getSearchStatusTable().getModel();

                    // The rating level is an Integer taken from column col of the row the user
                    // picked. It becomes the key for both BLAST lookups and for selectAlternate.
                    Integer ratingLvl = (Integer) table.getModel().getValueAt(allOligoDlg.getSelectedRow(), col);

                    // The dialog's float rating is formatted and compared with the text in the
                    // status table. The database and the table cell are rewritten only when the
                    // two strings differ.
                    String ratingStr = DividerRatioUtil.formatRating(allOligoDlg.getRatingLvl());

                    String statusRating = (String) statusTableModel.getValueAt(seqInfo.getRow(), ColumnIndexes.PRIMER_RATING_COL);

                    if (!statusRating.equals(ratingStr)) {
                        OligoApp.itsSeqModule.updateSearchStatus(searchID, "PRIMERSEARCHSTATUS", ratingStr);
                        statusTableModel.setValueAt(ratingStr, seqInfo.getRow(), ColumnIndexes.PRIMER_RATING_COL);
                    }

                    // Pair BLAST status defaults to SEARCH_STATUS[0] and becomes SEARCH_STATUS[2]
                    // only when results exist for this search, code 102 and the chosen level. The
                    // amplicon check below does the same with code 101.
                    int ratingLvl1 = ratingLvl.intValue();
                    String status1 = CommonConstants.SEARCH_STATUS[0];
                    if (DataAccess.getBlastDao().hasBlastResults(searchID, 2, 102, ratingLvl1) == true) {
                        status1 = CommonConstants.SEARCH_STATUS[2];
                    }
                    // The database status and the status table cell are both updated, so the grid
                    // matches the stored value without a reload.
                    OligoApp.itsSeqModule.updateSearchStatus(searchID, "PPAIRBLASTSEARCHSTATUS", status1);
                    statusTableModel.setValueAt(status1, seqInfo.getRow(), ColumnIndexes.PAIR_BLAST_STATUS_COL);


                    status1 = CommonConstants.SEARCH_STATUS[0];
                    if (DataAccess.getBlastDao().hasBlastResults(searchID, 2, 101, ratingLvl1) == true) {
                        status1 = CommonConstants.SEARCH_STATUS[2];
                    }
                    OligoApp.itsSeqModule.updateSearchStatus(searchID, "AMPLICONBLASTSEARCHSTATUS", status1);
                    statusTableModel.setValueAt(status1, seqInfo.getRow(), ColumnIndexes.AMPLICON_BLAST_STATUS_COL);

                    // The alternate is recorded last. If any earlier step throws, the stack trace
                    // is printed, the remaining steps in the block are skipped and
                    // showResultsPerSeq still runs.
                    DataAccess.getPrimerDao().selectAlternate(searchID, index, ratingLvl1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                topFrame.showResultsPerSeq();
            }

        }

        topFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Collects sequences from either the multiplexed-set tab or the sequence selection. It counts
     * how many have already been searched and opens PrimerSearchDlg. On acceptance it optionally
     * narrows the list to mutant entries, confirms replacement of an existing set and runs
     * PrimerSearchAnalysis. Finally it selects the resulting row in the relevant status table.
     */
    @Override
    public void runPrimerSearch() {

        topFrame.setSelectedResultTab(ColumnIndexes.RESULTS_TAB);

        boolean multiplexSetSearch = false;
        List setInfoList = new ArrayList();
        String setName = "";
        int setId = -1;
        int alreadySearchedItems = 0;
        List selectedSeqInfo = null;

        // The multiplexed tab is active, so the search runs on the first selected set rather than
        // on individual sequences.
        if (topFrame.getSeqInfoTabPane().getSelectedIndex() == topFrame.getSeqInfoTabPane().indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))) {

            MultiplexSetInfo setInfo = (MultiplexSetInfo) ((PPTopFrame) topFrame).getSelectedSetInfo().get(0);

            // Only set types 7 to 10 are accepted; any other type shows a message and returns
            // before the dialog opens.
            if (setInfo.getType() != 7
                    && setInfo.getType() != 8
                    && setInfo.getType() != 9
                    && setInfo.getType() != 10) {

                JOptionPane.showMessageDialog(topFrame, MSGBundle.getValue("INVALID_PRIMER_SET_MSG"), MSGBundle.getValue("INVALID_SET_TYPE_TITLE"), JOptionPane.INFORMATION_MESSAGE);
                topFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }

            setName = setInfo.getName();
            setId = setInfo.getId();
            selectedSeqInfo = ((PPTopFrame) topFrame).getSetSeqInfo_WithoutMutantionInfo();

            multiplexSetSearch = true;
            // Row i of the set's sequence table is assumed to belong to entry i of
            // selectedSeqInfo. A value in column 4 other than SEARCH_STATUS[0] counts as already
            // searched.
            for (int i = 0; i < selectedSeqInfo.size(); i++) {

                String currSearchStatusStr = (String) ((PPTopFrame) topFrame).getMultiplexSetSeqPanel().getTable().getModel().getValueAt(i, 4);
                if (!currSearchStatusStr.equals(CommonConstants.SEARCH_STATUS[0])) {
                    alreadySearchedItems++;
                }
            }
        } else {
            // each search id is counted once
            selectedSeqInfo = topFrame.getSelectedSeqInfo();
            // The selected status rows are consumed in order, advancing only when the search id
            // changes. Entries sharing an id therefore share one status row. For ids [5, 5, 8],
            // row goes 0 then 1 and two rows are read. This relies on equal ids being adjacent and
            // on one selected row per distinct id.
            int statusRow[] = topFrame.getSearchStatusTable().getSelectedRows();
            int prev = -1;
            int row = -1;
            for (Iterator iter = selectedSeqInfo.iterator(); iter.hasNext();) {
                SequenceInfo info = (SequenceInfo) iter.next();
                if (prev != info.getSearchId()) {
                    row++;
                    String currSearchStatusStr = (String) topFrame.getSearchStatusTable().getModel().getValueAt(statusRow[row], ColumnIndexes.SEARCH_STATUS_COL);
                    if (!currSearchStatusStr.equals(CommonConstants.SEARCH_STATUS[0])) {
                        alreadySearchedItems++;
                    }

                    prev = info.getSearchId();
                }
            }
        }

        // The mutation count and advanced-parameter flag only configure what PrimerSearchDlg
        // offers.
        int seqCount = DividerRatioUtil.countMutations(selectedSeqInfo);

        boolean showAdvParamBtn = DataAccess.getSequenceDao().isAdvancedParamsAvailable(selectedSeqInfo);

        PrimerSearchDlg primerDlg = new PrimerSearchDlg(topFrame, multiplexSetSearch, showAdvParamBtn, seqCount, alreadySearchedItems,
                setName, FileBundle.getValue("PRIMER_HELP_INDEX") + ".htm", FileBundle.getValue("PRIMER_ADV_HELP_INDEX"));

        // The wait cursor is cleared before the modal dialog so the user does not see it while
        // editing parameters.
        topFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        int status = primerDlg.showDlg();

        if (status == 0) {

            topFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("STATUSBAR_PRIMER_SEARCH"));

            if (multiplexSetSearch == false) {
                topFrame.getSeqInfoTabPane().setSelectedIndex(ColumnIndexes.SEQ_INFO_TAB);
            }

            ReactionConditions rCond = topFrame.getApp().getReactionConditions();
            SearchJob job = new SearchJob(PPMenuBundle.getValue("SEARCH_PROG_OLIGO_NAME_PRIMER"));

            PrimerParameters primerParams = primerDlg.getParameters();

            boolean isMuxAll = primerParams.isMultiplexing();

            // Sequence type 0 filters the list for allele-specific search. An empty result ends
            // the search. Otherwise the list is replaced by entries carrying mutant information,
            // taken from the set or from the selected mutants.
            if (primerParams.getSequenceType() == 0) {
                selectedSeqInfo = ((PPTopFrame) topFrame).getFilteredSeqListForAlleleSpecificSearch(isMuxAll, showAdvParamBtn, multiplexSetSearch, 1, selectedSeqInfo);
                if (selectedSeqInfo.isEmpty()) {
                    return;
                }
                if (multiplexSetSearch) {
                    selectedSeqInfo = ((PPTopFrame) topFrame).getSetSeqInfo_WithMutantionInfo(selectedSeqInfo);
                } else {
                    //get seqinfo only for selected mutants.
                    selectedSeqInfo = ((PPTopFrame) topFrame).getSelectedSeqInfo_ForSelectedMutantsOnly();
                }
            } else {
                // Any other sequence type with multiplexing enabled needs more than one sequence,
                // so a single sequence is refused with a message.
                if (selectedSeqInfo.size() == 1 && isMuxAll == true) {
                    JOptionPane.showMessageDialog(topFrame, MSGBundle.getValue("NO_SNP_INFO_FOR_MUX"), "PrimerPlex", JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
            }

            // A set search replaces the stored set. The old set is deleted only after the user
            // confirms, and before the new analysis starts.
            if (multiplexSetSearch == true) {
                status = JOptionPane.showConfirmDialog(topFrame, MSGBundle.getValue("DELETE_OLD_SET_MSG"), PPMenuBundle.getValue("PPLEX_MSG"), JOptionPane.YES_NO_OPTION);

                if (status != JOptionPane.YES_OPTION) {
                    topFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    return;
                } else {
                    DataAccess.getMultiplexSetDao().deleteSet(setId);
                }
            }


            // The analysis reports into the same SearchJob that the progress dialog is built on.
            // It also receives the status table model and the range start and end lists from the
            // dialog.
            PrimerSearchAnalysis primerSearch
                    = new PrimerSearchAnalysis(selectedSeqInfo, job,
                    rCond, statusTable.getModel(), primerParams, multiplexSetSearch, setId, primerDlg.getRangeStartPosList(), primerDlg.getRangeEndPosList());
            SearchProgressDialog progDlg = new SearchProgressDialog(topFrame,
                    job);
            progDlg.setUpdateWhileMux(true);

            topFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // analyze is called before the progress dialog is shown; the dialog then follows the
            // shared job.
            primerSearch.analyze();
            progDlg.showDlg();

            // After a multiplexed search the matching set row is selected and scrolled into view.
            // On the multiplexed tab the set table is refreshed and the row whose column 4 equals
            // setId is chosen. From any other tab the view switches to the set tab and selects the
            // last row, so the new set is expected to be appended at the end.
            if (primerDlg.getParameters().isMultiplexing()) {
                // get row index from setID, and set row selection.


                if (topFrame.getSeqInfoTabPane().getSelectedIndex() == topFrame.getSeqInfoTabPane().indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))) {
                    ((PPTopFrame) topFrame).getMultiplexManager().refreshSetTable();
                    TableModel mTableModel1 = ((PPTopFrame) topFrame).getMultiplexSearchStatusPanel().getModel();

                    for (int rowNum = 0; rowNum < mTableModel1.getRowCount(); rowNum++) {
                        int currSetId = ((Integer) mTableModel1.getValueAt(rowNum, 4)).intValue();

                        if (currSetId == setId) {
                            ((PPTopFrame) topFrame).getMultiplexSearchStatusPanel().getTable().getSelectionModel().setSelectionInterval(rowNum, rowNum);
                            Rectangle point = ((PPTopFrame) topFrame).getMultiplexSearchStatusPanel().getTable().getCellRect(rowNum, 1, false);
                            ((PPTopFrame) topFrame).getMultiplexSearchStatusPanel().getTable().scrollRectToVisible(point);
                            break;
                        }
                    }

                } else {
                    topFrame.getSeqInfoTabPane().setSelectedIndex(ColumnIndexes.MULTIPLEX_SET_TAB);
                    TableModel mTableModel = ((PPTopFrame) topFrame).getMultiplexSearchStatusPanel().getModel();
                    ((PPTopFrame) topFrame).getMultiplexSearchStatusPanel().getTable().getSelectionModel().setSelectionInterval(mTableModel.getRowCount() - 1, mTableModel.getRowCount() - 1);
                    Rectangle point = ((PPTopFrame) topFrame).getMultiplexSearchStatusPanel().getTable().getCellRect(((PPTopFrame) topFrame).getMultiplexSearchStatusPanel().getTable().getSelectedRow(), 1, false);
                    ((PPTopFrame) topFrame).getMultiplexSearchStatusPanel().getTable().scrollRectToVisible(point);
                }

                if (primerDlg.getParameters().isToCheckForOverlapping()) {

                    ((PPTopFrame) topFrame).getMultiplexManager().showOverlappingDialog(((PPTopFrame) topFrame).getSelectedSetInfo());

                }
            } else {
                // Without multiplexing the per-sequence results are refreshed. Sequence type 0
                // also shows the selected mutants' results.
                if (primerDlg.getParameters().getSequenceType() == 0) {
                    topFrame.showResultsPerSeq();
                    ((PPTopFrame) topFrame).showSelectedSeqMutantResultsPerSeq();
                } else {
                    topFrame.showResultsPerSeq();
                }

                topFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
            }

            topFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }

        topFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    }

    /**
     * Lets the user pick sequences for manual primer evaluation. It counts how many are already
     * searched and opens PrimerEvaluateAndMuxDlg. When asked, it designs primers for sequences
     * that failed evaluation. After any accepted evaluation it jumps to the multiplexed tab and
     * optionally checks for overlap.
     */
    @Override
    public void runManualEvalAndMux() {

        topFrame.setSelectedResultTab(ColumnIndexes.RESULTS_TAB);

        boolean multiplexSetSearch = false;
        String setName = "";
        int setId = -1;
        int alreadySearchedItems = 0;
        List selectedSeqInfo = null;

        Debug.println("manualSearch of ExpPrimerMAnager IAppParameters.SEARCH_TYPE_PRIMERS  Primers");

        // The filter dialog must return 0; otherwise nothing else runs and the cursor is not
        // touched.
        SequenceFilterForEvalDlg seqDlg = new SequenceFilterForEvalDlg(topFrame, "Primers");
        if (seqDlg.showDlg() == 0) {

            setName = "";
            setId = -1;

            alreadySearchedItems = 0;


            selectedSeqInfo = topFrame.getSelectedSeqInfo();

            int statusRow[] = topFrame.getSearchStatusTable().getSelectedRows();

            // Entry i is read from the i-th selected status row. This needs at least as many
            // selected status rows as entries in selectedSeqInfo.
            for (int i = 0; i < selectedSeqInfo.size(); i++) {

                String currSearchStatusStr = (String) topFrame.getSearchStatusTable().getModel().getValueAt(statusRow[i], ColumnIndexes.SEARCH_STATUS_COL);
                if (!currSearchStatusStr.equals(CommonConstants.SEARCH_STATUS[0])) {
                    alreadySearchedItems++;
                }
            }

            int seqCount = DividerRatioUtil.countMutations(selectedSeqInfo);

            boolean showAdvParamBtn = DataAccess.getSequenceDao().isAdvancedParamsAvailable(selectedSeqInfo);

            String header = "";
            // The dialog header depends only on whether the filter dialog was in SNP mode.
            if (seqDlg.isSnp()) {
                header = "Mutation Flanking Primers";
            } else {
                header = "Primers";

            }

            PrimerEvaluateAndMuxDlg evalDlg = new PrimerEvaluateAndMuxDlg(topFrame, multiplexSetSearch, showAdvParamBtn, seqCount,
                    alreadySearchedItems, setName, FileBundle.getValue("EVAL_PRIMER_HELP_FILE") + ".htm", FileBundle.getValue("PRIMER_ADV_HELP_INDEX"), header);

            topFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            int status = evalDlg.showDlg();

            if (status == 0) {

                // Only when the user asks to design on evaluation-error sequences is a search run.
                // Its input is the dialog's design list rather than the selection.
                if (evalDlg.isToDesignOnEvalErrorSequences()) {
                    evalParams = evalDlg.getParameters();
                    ArrayList designParams = evalDlg.getDesignSeqList();
                    boolean noSelSeqForDesign = evalDlg.isNo_SelSeq_For_Design();

                    SearchJob job = new SearchJob(PPMenuBundle.getValue("SEARCH_PROG_OLIGO_NAME_PRIMER"));
                    ReactionConditions rCond = topFrame.getApp().getReactionConditions();
                    // false and -1 mark this as a non-set search with no set id. The evaluation
                    // info and the no-selection flag are set before analyze is called.
                    PrimerSearchAnalysis primerSearch = new PrimerSearchAnalysis(designParams, job, rCond, topFrame.getSearchStatusTable().getModel(),
                            evalParams, false, -1, 2);

                    primerSearch.setEvalInfoList(evalDlg.getSeqAndOligoPropsInfoList_Eval());

                    primerSearch.setNoSelSeqForDesign(noSelSeqForDesign);
                    SearchProgressDialog progDlg = new SearchProgressDialog(topFrame, job);
                    progDlg.setUpdateWhileMux(true);


                    primerSearch.analyze();
                    progDlg.showDlg();


                }

                // Runs for every accepted evaluation, design or not. It switches to the
                // multiplexed tab and selects the last set row, expecting the newest set to be
                // last.
                int index = topFrame.getSeqInfoTabPane().indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"));
                topFrame.getSeqInfoTabPane().setSelectedIndex(index);
                TableModel mTableModel = ((PPTopFrame) topFrame).getMultiplexSearchStatusPanel().getModel();
                ((PPTopFrame) topFrame).getMultiplexSearchStatusPanel().getTable().getSelectionModel().setSelectionInterval(mTableModel.getRowCount() - 1, mTableModel.getRowCount() - 1);
                Rectangle point = ((PPTopFrame) topFrame).getMultiplexSearchStatusPanel().getTable().getCellRect(((PPTopFrame) topFrame).getMultiplexSearchStatusPanel().getTable().getSelectedRow(), 1, false);
                ((PPTopFrame) topFrame).getMultiplexSearchStatusPanel().getTable().scrollRectToVisible(point);



                // The parameters are read again here because the design branch may have been
                // skipped, and the overlap check needs them either way.
                evalParams = evalDlg.getParameters();
                if (evalParams.isToCheckForOverlapping()) {

                    ((PPTopFrame) topFrame).getMultiplexManager().showOverlappingDialog(((PPTopFrame) topFrame).getSelectedSetInfo());

                }

                topFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                return;
            }

            topFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        }
    }

    /**
     * Mutant-level version of showAlternateOligos. It uses the mutant's selected index and
     * alternates. It compares the rating with the selected row of the mutant status panel, and
     * writes BLAST statuses per mutant, while the status table cells are still addressed by the
     * sequence row.
     */
    @Override
    public void showAlternateOligosAt(int mutantIndex) {

        topFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        List selSeqList = topFrame.getSelectedSeqInfo();


        TableModel model = null;
        int col = -1;
        Vector columnIdentifiers = null;
        Vector data = new Vector();

        ResultSet rs;
        if (!selSeqList.isEmpty()) {
            topFrame.setSelectedResultTab(ColumnIndexes.RESULTS_TAB);
            SequenceInfo seqInfo = (SequenceInfo) selSeqList.get(0);
            int searchID = seqInfo.getSearchId();
            int index = oligoDao.getSelectedMutantIndex(searchID, mutantIndex);

            // The same column shift applies: relative alternates in app modes 7 and 9 move the
            // rating-level column to 11.
            switch (topFrame.getApp().getAppMode()) {

                case 7:
                case 9:

                    String[] addheader = {MenuBundle.getValue("RELATIVE")};

                    int colarr[] = {4};
                    columnIdentifiers = insertColumns(addheader, colarr);

                    rs = oligoDao.getRelativeMutantAlternates(searchID, mutantIndex);


                    col = 11;
                    break;

                default:
                    columnIdentifiers = getDefaultColumns();
                    rs = oligoDao.getMutantAlternates(searchID, mutantIndex);
                    col = 10;
                    break;
            }

            model = new PDefaultTableModel(data, columnIdentifiers);

            data.addAll(readRows(rs));

            AlternateOligoDlg allOligoDlg = new AlternateOligoDlg(topFrame, MSGBundle.getValue("ALLPRIMER_DLG_TITLE"), model, this, FileBundle.getValue("PRIMER_ALTERNATE_HELP_INDEX"), FileBundle.getValue("PRIMER_ALTERNATE_HELP_INDEX_INTR"), true, 0);

            JTable table = allOligoDlg.getTable();
            int status = allOligoDlg.showDialog();

            if (status == 0) {

                try {
                    TableModel statusTableModel = topFrame.getSearchStatusTable().getModel();
                    MutantSeqSearchStatusPanel mutSearchStatusPanel = ((PPTopFrame) topFrame).getMutantSeqSearchStatusPanel();

                    Integer ratingLvl = (Integer) table.getModel().getValueAt(allOligoDlg.getSelectedRow(), col);
                    float rating = allOligoDlg.getRatingLvl();

                    TableModel mutPanelModel = mutSearchStatusPanel.getTable().getModel();

                    String ratingStr = DividerRatioUtil.formatRating(rating);
                    // The current rating comes from the row selected in the mutant table, so a
                    // mutant row must be selected when the dialog is accepted.
                    Object val = mutPanelModel.getValueAt(mutSearchStatusPanel.getTable().getSelectedRow(), ColumnIndexes.MUTANT_RATING_COL);
                    String currRatingStr = (String) val;

                    if (!currRatingStr.equals(ratingStr)) {
                        // Only a changed rating is stored and shown, as in the non-mutant version.
                        OligoApp.itsSeqModule.updateMutantRating(searchID, mutantIndex, ratingStr);

                        mutPanelModel.setValueAt(ratingStr, mutSearchStatusPanel.getTable().getSelectedRow(), ColumnIndexes.MUTANT_RATING_COL);
                    }
                    int ratingLvl1 = ratingLvl.intValue();
                    String status1 = CommonConstants.SEARCH_STATUS[0];
                    // Codes 102 and 101 again pair with the pair and amplicon BLAST status names,
                    // now filtered by mutant index as well.
                    if (DataAccess.getBlastDao().hasMutantBlastResults(searchID, mutantIndex, 2, 102, ratingLvl1) == true) {
                        status1 = CommonConstants.SEARCH_STATUS[2];
                    }
                    OligoApp.itsSeqModule.updateMutantSearchStatus(searchID, mutantIndex, "PPAIRBLASTSEARCHSTATUS", status1);
                    statusTableModel.setValueAt(status1, seqInfo.getRow(), ColumnIndexes.PAIR_BLAST_STATUS_COL);


                    status1 = CommonConstants.SEARCH_STATUS[0];
                    if (DataAccess.getBlastDao().hasMutantBlastResults(searchID, mutantIndex, 2, 101, ratingLvl1) == true) {
                        status1 = CommonConstants.SEARCH_STATUS[2];
                    }
                    OligoApp.itsSeqModule.updateMutantSearchStatus(searchID, mutantIndex, "AMPLICONBLASTSEARCHSTATUS", status1);
                    statusTableModel.setValueAt(status1, seqInfo.getRow(), ColumnIndexes.AMPLICON_BLAST_STATUS_COL);

                    // Recording the alternate comes last; an exception above prints a trace and
                    // skips it, but the results view is still refreshed.
                    DataAccess.getPrimerDao().selectMutantAlternate(searchID, mutantIndex, index, ratingLvl1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                topFrame.showResultsPerSeq();
            }

        }
        topFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Exports primers for the selected entries, including used mutants. It validates the
     * selection, may swap in fragment entries and opens ExportDlg. On acceptance it runs
     * PrimerExportThread behind a progress dialog sized to the number of entries.
     */
    @Override
    public void exportPrimers() {
        topFrame.setSelectedResultTab(ColumnIndexes.RESULTS_TAB);

        List seqList = topFrame.getSelectedSeqInfo_ForUsedMutants(1);

        int appMode = topFrame.getApp().getAppMode();
        boolean multipleSnps = false;
        // The first entry is read unconditionally, so the list must not be empty. lastId is that
        // entry's search id.
        int lastId = ((SequenceInfo) seqList.get(0)).getSearchId();
        int snpCount = DividerRatioUtil.countMutations(seqList);
        // Any counted mutation switches the export dialog to its multiple-SNP form.
        if (snpCount > 0) {
            multipleSnps = true;
        }

        ExportDlg exportDlg = new ExportDlg(topFrame, 0, FileBundle.getValue("PRIMER_EXPORT_HELP_INDEX"), multipleSnps);
        int status = 0;

        if (checkExportCriteria(seqList)) {


            // lastId equals the first entry's search id, so this tests whether the first entry's
            // original and search ids match. Outside app modes 2 and 10, such a selection is
            // exported as its fragments instead. No fragments means a message and no export.
            if (((SequenceInfo) seqList.get(0)).getOriginalId() == lastId
                    && appMode != 2 && appMode != 10) {


                seqList = topFrame.getSelectedFragInfo();
                if (seqList.size() == 0) {
                    JOptionPane.showMessageDialog(topFrame, ADMSGBundle.getValue("NO_RESULTS_FOR_EXPORT"), OligoApp.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
            }

            List exportList = seqList;

            status = exportDlg.showDlg();

            if (status == 0) {

                ProgressModel progressModel = new ProgressModel(0, exportList.size());
                ProgressDlg progressDlg = new ProgressDlg(topFrame, progressModel,
                        ADMenuBundle.getValue("EXPORT_PRIMER_TITLE"), true);

                // The thread receives this manager, the dialog and the shared progress model. The
                // progress dialog is shown right after the thread starts.
                PrimerExportThread exportThread = new PrimerExportThread(this, exportDlg, progressModel, exportList, multipleSnps);


                exportThread.start();
                progressDlg.showDlg();
            }


        }

    }

    /**
     * Writes results for plain sequences. Entries are split by status text: SEARCH_STATUS[3] is an
     * error, SEARCH_STATUS[0] is not searched, and anything else is searched. Searched results are
     * written first, then errors, then not-searched entries, and finish is always called.
     */
    protected void exportOligos(ExportParams params, ProgressModel model, List seqList) {

        boolean isExportBestOligo = params.getOptions().isExportBestOligo();
        ExportWriter expw = new ExportWriter(topFrame, params.getOptions(), params.getDestination(), model);
        List seqParamsList = null;
        List primParamsList = null;
        List paramsList = null;
        List headerList = null;
        List headerList2 = null;
        ResultSet rs = null;
        // Sequence columns come before primer columns, and that combined order is the column order
        // requested for searched results.
        seqParamsList = params.getParamList(new Integer(ExportDlg.SEQ_PARAM));
        primParamsList = params.getParamList(new Integer(ExportDlg.PRIMER_PARAM));

        paramsList = new ArrayList();
        paramsList.addAll(seqParamsList);
        paramsList.addAll(primParamsList);

        // Error rows get the sequence columns plus an " Error " column. Not-searched rows get the
        // sequence columns plus a quoted not-searched label.
        headerList = new ArrayList();
        headerList.addAll(seqParamsList);
        headerList.add(" Error ");

        headerList2 = new ArrayList();
        headerList2.addAll(seqParamsList);
        headerList2.add(" 'Primer " + MSGBundle.getValue("NOT_SEARCHED") + "'");

        List searchedIDs = new ArrayList();
        List errorIDs = new ArrayList();
        List notSearchedIDs = new ArrayList();

        int start = 0;
        int stop = 0;

        for (Iterator iter = seqList.iterator(); iter.hasNext();) {
            SequenceInfo seqInfo = (SequenceInfo) iter.next();
            String s = seqInfo.getStatus();
            if (s.equals(CommonConstants.SEARCH_STATUS[3])) {
                errorIDs.add(seqInfo.getSeqId());
            } else if (s.equals(CommonConstants.SEARCH_STATUS[0])) {
                notSearchedIDs.add(seqInfo.getSeqId());
            } else {
                searchedIDs.add(seqInfo.getSeqId());
            }
        }

        if (searchedIDs.size() > 0) {

            // results are fetched in blocks of 100 ids
            stop = Math.min(start + 100, searchedIDs.size());
            // With 250 searched ids the blocks are [0,100), [100,200) and [200,250). Interruption
            // is checked only between blocks, and the error and not-searched sections are still
            // written after an interruption.
            while (start < searchedIDs.size() && model.isIntrupted() == false) {
                List dummyList = new ArrayList();
                // subList is a view of searchedIDs, so the block is copied into its own list
                // before it is handed to the DAO.
                dummyList.addAll(searchedIDs.subList(start, stop));

                // The export option decides whether only the best primer or all stored primers are
                // fetched for each block.
                if (isExportBestOligo) {
                    rs = DataAccess.getPrimerDao().getBestPrimerResults(paramsList, dummyList);
                } else {
                    rs = DataAccess.getPrimerDao().getAllPrimerResults(paramsList, dummyList);
                }
                expw.writeSearched(rs);
                start = stop;
                stop = Math.min(start + 100, searchedIDs.size());
            }

        }

        // Error and not-searched entries are each fetched in a single query, not in blocks.
        if (errorIDs.size() > 0) {
            rs = DataAccess.getPrimerDao().getErrorResults(headerList, errorIDs);
            expw.writeUnsearched(rs);

        }

        if (notSearchedIDs.size() > 0) {
            rs = DataAccess.getPrimerDao().getNotSearchedResults(headerList2, notSearchedIDs);
            expw.writeUnsearched(rs);
        }
        expw.finish();
    }

    /**
     * Takes the best primer pair of every selected sequence and checks that all entries are of the
     * same kind. It then aligns every primer against every other primer and lists the combinations
     * with a negative score in MultiplexResultDlg.
     */
    public void runMultiplexSearch() {

        statusTable = topFrame.getSearchStatusTable();

        helpFile = FileBundle.getValue("MULTIPLEX_HELP_FILE");

        MultiplexResultDlg multiDlg = null;
        multiDlg = new MultiplexResultDlg(topFrame, 1, helpFile, MenuBundle.getValue("MULTIPLEX_PRIMER_TITLE"));

        List selSeqInfoList = topFrame.getSelectedSeqInfo();

        ReactionConditions reactionConditions = topFrame.getApp().getReactionConditions();

        String seqNames[] = new String[selSeqInfoList.size()];
        // Two strings are stored per sequence, so even indexes hold sense primers and odd indexes
        // antisense primers. Index k belongs to seqNames[k / 2].
        String oligoStr[] = new String[selSeqInfoList.size() * 2];
        int i = 0;
        int j = 0;
        int primSet = 0;
        boolean error_occured = false;
        boolean primer_not_found = false;

        PrimerPair pair[] = new PrimerPair[selSeqInfoList.size()];

        // The first entry fixes the expected kind. primSet is 1 when its search id differs from
        // its original id. Every later entry must match; a mix stops the loop and is reported.
        SequenceInfo seqInfo0 = (SequenceInfo) selSeqInfoList.get(0);

        if (seqInfo0.getSearchId() != seqInfo0.getOriginalId()) {
            primSet = 1;
        }

        StringBuffer noPrimerWarning = new StringBuffer();

        TableModel searchStatusModel = statusTable.getModel();

        for (Iterator iter = selSeqInfoList.iterator(); iter.hasNext();) {
            SequenceInfo seqInfo = (SequenceInfo) iter.next();
            try {

                pair[i] = oligoDao.getBestPrimerPair(seqInfo.getSearchId());

                String searchStatusStr = (String) searchStatusModel.getValueAt(seqInfo.getRow(), ColumnIndexes.PRIMER_RATING_COL);
                // A missing pair or a not-searched or error status only collects the name, and the
                // loop goes on so that every such name is listed.
                if (pair[i] == null || searchStatusStr.equals(CommonConstants.SEARCH_STATUS[0])
                        || searchStatusStr.equals(CommonConstants.SEARCH_STATUS[3])) {
                    primer_not_found = true;
                    noPrimerWarning.append(seqInfo.getName() + ", ");

                }

                if (primSet == 1 && seqInfo.getSearchId() == seqInfo.getOriginalId()) {
                    error_occured = true;
                    break;
                }

                if (primSet == 0 && seqInfo.getSearchId() != seqInfo.getOriginalId()) {
                    error_occured = true;
                    break;
                }

                // i advances only after a successful entry. An exception leaves i unchanged, so
                // the next entry reuses that slot.
                i++;

            } catch (Exception e) {
                e.printStackTrace();

            }

        }

        // A mixed selection is reported before missing primers. App mode 9 uses its own message.
        if (error_occured) {

            if (topFrame.getApp().getAppMode() == 9) {
                JOptionPane.showMessageDialog(topFrame, MSGBundle.getValue("INVALID_TILING_COMBINATION_MUX"), OligoApp.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(topFrame, MSGBundle.getValue("INVALID_COMBINATION_MUX"), OligoApp.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);

            }
            return;

        } else if (primer_not_found) {
            // The last comma is replaced by a period after its trailing space, so "A, B, " becomes
            // "A, B .".
            noPrimerWarning.deleteCharAt(noPrimerWarning.toString().lastIndexOf(","));
            noPrimerWarning.append(".");
            JOptionPane.showMessageDialog(topFrame, MSGBundle.getValue("NO_PRIMER_MUX") + "\n" + noPrimerWarning, OligoApp.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        topFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("MULTIPLEX_TITLE"));
        topFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // Second pass: seqNames gets one name per entry, and j advances twice per entry to place
        // the sense and then the antisense sequence.
        i = 0;
        for (Iterator iter = selSeqInfoList.iterator(); iter.hasNext();) {
            SequenceInfo seqInfo = (SequenceInfo) iter.next();
            try {

                seqNames[i] = seqInfo.getName();

                oligoStr[j] = pair[i].getSensePrimer().getSequence();
                j++;
                oligoStr[j] = pair[i].getAntisensePrimer().getSequence();
                i++;

                j++;

            } catch (Exception e) {
                e.printStackTrace();

            }

        }

        OligoAligner oligoAlign = null;

        oligoAlign = new OligoAligner(reactionConditions);
        // Each unordered pair of distinct primers is aligned once. Four primers from two sequences
        // give six alignments, including a sequence's own sense–antisense pair.
        for (int cnt1 = 0; cnt1 <= oligoStr.length; cnt1++) {
            for (int cnt2 = cnt1 + 1; cnt2 < oligoStr.length; cnt2++) {
                String sequences[] = new String[2];
                sequences[0] = oligoStr[cnt1];
                sequences[1] = oligoStr[cnt2];

                float score = 0;
                try {
                    // Both sequences are aligned over their full length. If alignment throws, the
                    // score stays 0, and since 0 is not negative the pair is not listed.
                    score = oligoAlign.align(0,
                            1, sequences, 0, sequences[0].length(),
                            0, sequences[1].length(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                {
                    boolean leftFWD = false;
                    boolean rightFWD = false;
                    // An even index marks a sense primer, so the flag is true for left and right
                    // primers that are sense primers.
                    if (cnt1 % 2 == 0) {
                        leftFWD = true;
                    }

                    if (cnt2 % 2 == 0) {
                        rightFWD = true;
                    }

                    // Only negative scores are added, together with the alignment the aligner
                    // produced for that pair.
                    if (score < 0) {
                        multiDlg.addRow(seqNames[cnt1 / 2], seqNames[cnt2 / 2], MenuBundle.getValue("MUX_PRIMER"), MenuBundle.getValue("MUX_PRIMER"), oligoStr[cnt1],
                                oligoStr[cnt2], leftFWD, rightFWD, score, oligoAlign.getAlignment());
                    }
                }
            }
        }

        //Dialog for multiplex results.
        topFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        int status = multiDlg.showDlg();
        topFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));

    }

    /**
     * Set and mutant version of exportOligos. It writes one query per entry, keyed by search id
     * and mutant index, and passes isExportedForSet through to every DAO call. It also records a
     * "seqId_mutantIndex" key per entry, for example "12_3", and writes those keys last.
     */
    protected void exportOligosForSet(ExportParams params, ProgressModel model, List seqList, boolean isExportedForSet) {

        boolean isExportBestOligo = params.getOptions().isExportBestOligo();
        ExportWriter expw = new ExportWriter(topFrame, params.getOptions(), params.getDestination(), model);
        List seqParamsList = null;
        List primParamsList = null;
        List paramsList = null;
        List headerList = null;
        List headerList2 = null;
        ResultSet rs = null;
        seqParamsList = params.getParamList(new Integer(ExportDlg.SEQ_PARAM));
        primParamsList = params.getParamList(new Integer(ExportDlg.PRIMER_PARAM));

        paramsList = new ArrayList();
        paramsList.addAll(seqParamsList);
        paramsList.addAll(primParamsList);

        headerList = new ArrayList();
        headerList.addAll(seqParamsList);
        headerList.add(" Error ");

        headerList2 = new ArrayList();
        headerList2.addAll(seqParamsList);
        headerList2.add(" 'Primer " + MSGBundle.getValue("NOT_SEARCHED") + "'");

        List searchedIDs = new ArrayList();
        List errorIDs = new ArrayList();
        List notSearchedIDs = new ArrayList();

        List keyList = new ArrayList();

        List searchedSeq = new ArrayList();
        List errorSeq = new ArrayList();
        List notSearchedSeq = new ArrayList();


        int mutantSeqIndex;
        int seqID;

        for (Iterator iter = seqList.iterator(); iter.hasNext();) {
            SequenceInfo seqInfo = (SequenceInfo) iter.next();
            String s = seqInfo.getStatus();
            seqID = seqInfo.getSearchId();
            if (s.equals(CommonConstants.SEARCH_STATUS[3])) {
                errorIDs.add(seqInfo.getSeqId());
                errorSeq.add(seqInfo);
            } else if (s.trim().equals(CommonConstants.SEARCH_STATUS[0].trim())) {
                notSearchedIDs.add(seqInfo.getSeqId());
                notSearchedSeq.add(seqInfo);
            } else {
                searchedIDs.add(seqInfo.getSeqId());
                searchedSeq.add(seqInfo);
            }

            keyList.add(seqInfo.getSeqId().intValue() + "_" + seqInfo.getMutantIndex());

        }


        // remove duplicate entries
        Set set = new HashSet(searchedIDs);
        searchedIDs.clear();
        List uniqueSearchedIDs = new ArrayList(set);

        Set set1 = new HashSet(errorIDs);
        errorIDs.clear();
        List uniqueErrorIDs = new ArrayList(set1);

        // These are SequenceInfo objects, not ids, so duplicates are removed by SequenceInfo
        // equality. notSearchedIDs is left intact for the size check below.
        Set set2 = new HashSet(notSearchedSeq);
        notSearchedSeq.clear();
        List uniqueNotSearchedIDs = new ArrayList(set2);


        if (uniqueSearchedIDs.size() > 0) {

            int count = 0;

            // One query is made per searched entry, and interruption is checked before each one.
            // The error and not-searched sections do not check for interruption.
            while (count < searchedSeq.size() && model.isIntrupted() == false) {
                SequenceInfo seqInfo = (SequenceInfo) searchedSeq.get(count);
                seqID = seqInfo.getSearchId();
                mutantSeqIndex = seqInfo.getMutantIndex();

                if (isExportBestOligo) {
                    rs = DataAccess.getPrimerDao().getBestMutantPrimerResults(paramsList, seqID, mutantSeqIndex, isExportedForSet);
                } else {
                    rs = DataAccess.getPrimerDao().getAllMutantPrimerResults(paramsList, seqID, mutantSeqIndex, isExportedForSet);
                }
                expw.writeMutantSearched(rs, mutantSeqIndex);

                count++;
            }
        }

        if (uniqueErrorIDs.size() > 0) {
            ListIterator iter = errorSeq.listIterator();
            while (iter.hasNext()) {

                SequenceInfo seqInfo = (SequenceInfo) iter.next();
                seqID = seqInfo.getSearchId();
                mutantSeqIndex = seqInfo.getMutantIndex();
                rs = DataAccess.getPrimerDao().getMutantErrorResults(headerList, seqID, mutantSeqIndex, isExportedForSet);
                expw.writeMutantUnsearched(rs, mutantSeqIndex);
            }

        }

        if (notSearchedIDs.size() > 0) {

            ListIterator iter = uniqueNotSearchedIDs.listIterator();
            while (iter.hasNext()) {
                SequenceInfo seqInfo = (SequenceInfo) iter.next();
                seqID = seqInfo.getSearchId();
                mutantSeqIndex = seqInfo.getMutantIndex();
                // The not-searched query takes no mutant index; the index is passed only to the
                // writer.
                rs = DataAccess.getPrimerDao().getMutantNotSearchedResults(headerList2, seqID, isExportedForSet);
                expw.writeMutantUnsearched(rs, mutantSeqIndex);
            }

        }

        // Keys are written for every entry in input order, whatever its status, just before
        // finish.
        expw.writeKeys(keyList);
        expw.finish();
    }

    /**
     * Required by the parent type; this manager keeps no state that needs clearing.
     */
    public void reset() {
    }

    /**
     * Outside app modes 2 and 10, a list of more than one entry fails if any entry's original id
     * equals its search id. The first such entry shows a message and stops the scan. A single
     * entry, and any list in modes 2 and 10, always passes.
     */
    private boolean checkExportCriteria(List exportList) {

        boolean canExport = true;
        int appMode = topFrame.getApp().getAppMode();

        if (appMode != 2 && appMode != 10) {

            boolean firstSeqChk = false;
            boolean secondSeqChk = false;
            boolean otherSeqChk = false;

            if (exportList.size() > 1) {
                for (int i = 0; i < exportList.size(); i++) {
                    if (((SequenceInfo) exportList.get(i)).getOriginalId() == ((SequenceInfo) exportList.get(i)).getSearchId()) {
                        canExport = false;
                        JOptionPane.showMessageDialog(topFrame, ADMSGBundle.getValue("SEL_CRITERIA_FOR_EXPORT"), OligoApp.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
                        break;
                    }

                }
            }
        }

        return canExport;


    }

    /**
     * The 13 header labels follow the same column order as the rows from buildExportRows and
     * primerRow.
     */
    public void writeHtmlExportHeader() {
        Vector header = new Vector();

        header.add(PPMenuBundle.getValue("HTML_EXP_HEADER_TYPE"));
        header.add(PPMenuBundle.getValue("HTML_EXP_HEADER_RATING")); //RATING
        header.add(PPMenuBundle.getValue("HTML_EXP_HEADER_SEQ"));
        header.add(PPMenuBundle.getValue("HTML_EXP_HEADER_POS"));
        header.add(PPMenuBundle.getValue("HTML_EXP_HEADER_LEN"));
        header.add(PPMenuBundle.getValue("HTML_EXP_HEADER_TM"));
        header.add(PPMenuBundle.getValue("HTML_EXP_HEADER_GC"));
        header.add(PPMenuBundle.getValue("HTML_EXP_HEADER_SELF_DIMER"));
        header.add(PPMenuBundle.getValue("HTML_EXP_HEADER_HAIRPIN"));
        header.add(PPMenuBundle.getValue("HTML_EXP_HEADER_RUN_REPEAT"));
        header.add(PPMenuBundle.getValue("HTML_EXP_HEADER_GC_CLAMP"));
        header.add(PPMenuBundle.getValue("HTML_EXP_HEADER_TAOPT"));
        header.add(PPMenuBundle.getValue("HTML_EXP_HEADER_CROSS_DIMER"));
        Vector data = null;

        data = buildExportRows();

    }

    /**
     * Builds 13-cell HTML display rows for each selected sequence. Each gets a heading row with
     * its name. A sequence with pairs then gets three rows per pair: sense, antisense and product.
     * A sequence without pairs gets one red error row instead.
     */
    public Vector buildExportRows() {
        List selSeqList = topFrame.getSelectedSeqInfo();
        Vector tmpVector = new Vector();
        for (int i = 0; i < selSeqList.size(); i++) {
            SequenceInfo seqInfo = (SequenceInfo) selSeqList.get(i);
            int seqID = seqInfo.getSearchId();
            String err = "";
            List primerList = DataAccess.getPrimerDao().getPrimerPairs(seqID);
            if (primerList.size() > 0) {
                Vector firstRow = new Vector();
                firstRow.add(seqInfo.getName());
                // The name plus 12 blanks fills the 13 columns.
                for (int j = 1; j < 13; j++) {
                    firstRow.add("");
                }
                tmpVector.add(firstRow);
                for (int j = 0; j < primerList.size(); j++) {
                    PrimerPair pair = (PrimerPair) primerList.get(j);
                    Vector row = primerRow(pair.getSensePrimer(), 1);
                    tmpVector.add(row);
                    row = primerRow(pair.getAntisensePrimer(), 2);
                    tmpVector.add(row);
                    row = new Vector();
                    // The product row carries only pair-level values: rating, product length, Tm,
                    // Ta opt and cross-dimer.
                    row.add(DividerRatioUtil.toDisplayString(PPMenuBundle.getValue("PRODUCT_ROW"))); //Type
                    row.add(DividerRatioUtil.toDisplayString(pair.getRating())); //Rating
                    row.add(""); //Sequence
                    row.add(""); //Position
                    row.add(DividerRatioUtil.toDisplayString(pair.getProductLength())); //Length
                    row.add(DividerRatioUtil.toDisplayString(pair.getTm())); //Tm
                    row.add("");//GC
                    row.add(""); //Self dimer
                    row.add(""); //Hairpin
                    row.add(""); //Run/repeat
                    row.add(""); //GC clamp
                    row.add(DividerRatioUtil.toDisplayString(pair.getTaOpt())); //Ta opt
                    row.add(DividerRatioUtil.toDisplayString(pair.getCrossDimerDg())); //Cross dimer
                    tmpVector.add(row);
                }
            } else {
                // An empty or blank stored error message is shown as "Not found".
                err = DataAccess.getPrimerDao().getErrorMessage(seqID);
                if (err.trim().equals("")) {
                    err = "Not found";
                }
                Vector firstRow = new Vector();
                firstRow.add(seqInfo.getName());
                firstRow.add(""); //Rating
                // The error is wrapped in a red font tag and placed in the sequence column. Name,
                // rating, error and 10 blanks make 13 cells.
                firstRow.add("<font color = red >" + err + "</font>"); // Error
                for (int j = 0; j < 10; j++) {
                    firstRow.add("");
                }
                tmpVector.add(firstRow);
            }
        }
        return tmpVector;
    }

    /**
     * dir 1 labels the row as sense and any other value as antisense. Ta opt and cross-dimer stay
     * blank because buildExportRows puts them on the product row.
     */
    private Vector primerRow(Primer primer, int dir) {
        Vector row = new Vector();
        if (dir == 1) {
            row.add(DividerRatioUtil.toDisplayString(PPMenuBundle.getValue("SENSE_PRIMER_ROW"))); //Sense Primer
        } else {
            row.add(DividerRatioUtil.toDisplayString(PPMenuBundle.getValue("ANTISENSE_PRIMER_ROW"))); //Antisense Primer
        }
        row.add(DividerRatioUtil.toDisplayString(primer.getRating())); //Rating
        row.add(DividerRatioUtil.toDisplayString(primer.getSequence())); //Sequence
        row.add(DividerRatioUtil.toDisplayString(primer.getPosition())); //Position
        row.add(DividerRatioUtil.toDisplayString(primer.getLength())); //Length
        row.add(DividerRatioUtil.toDisplayString(primer.getTm())); //Tm
        row.add(DividerRatioUtil.toDisplayString(primer.getGcPercent()));//GC
        row.add(DividerRatioUtil.toDisplayString(primer.getSelfDimerDg())); //Self dimer
        row.add(DividerRatioUtil.toDisplayString(primer.getHairpinDg())); //Hairpin
        row.add(DividerRatioUtil.toDisplayString(primer.getRunLength())); //Run/repeat
        row.add(DividerRatioUtil.toDisplayString(primer.getGcClamp())); //GC clamp
        row.add(""); //Ta opt
        row.add(""); //Cross dimer
        return row;
    }

    /**
     * Returns two SeqViewImage markers, sense then antisense, for the best pair of the first
     * selected sequence. It returns an empty list on the multiplex set tab, with no selection, or
     * when the status is error or not searched. Exceptions are printed, and the list is returned
     * as far as it got.
     */
    public List getSelectedPrimerViews() {
        List pairCompImages = new ArrayList();
        if (((PPTopFrame) topFrame).getSeqInfoTabPane().getSelectedIndex() != ColumnIndexes.MULTIPLEX_SET_TAB) {
            try {
                List selSeqList = topFrame.getSelectedSeqInfo();
                if (!selSeqList.isEmpty()) {
                    SequenceInfo seqInfo = (SequenceInfo) selSeqList.get(0);
                    int id = seqInfo.getSearchId();
                    String searchStatus = (String) topFrame.getSearchStatusTable().getModel().getValueAt(seqInfo.getRow(), ColumnIndexes.PRIMER_RATING_COL);
                    if (searchStatus.equals(CommonConstants.SEARCH_STATUS[3])
                            || searchStatus.equals(CommonConstants.SEARCH_STATUS[0])
                            ) {
                        return pairCompImages;
                    }
                    PrimerPair primerPair = DataAccess.getPrimerDao().getBestPrimerPair(id);
                    Primer pS = primerPair.getSensePrimer();
                    Primer pA = primerPair.getAntisensePrimer();
                    // The boolean argument is true for the sense image and false for the antisense
                    // image. Each image also gets its primer's position, length, sequence and
                    // tooltip.
                    SeqViewImage compImgS = new SeqViewImage(pS.getPosition(), pS.getLength(), true, 0, MenuBundle.getValue("TOOLTIP_SENSE_PRIMER"));
                    compImgS.setSequence(pS.getSequence());
                    SeqViewImage compImgA = new SeqViewImage(pA.getPosition(), pA.getLength(), false, 0, MenuBundle.getValue("TOOLTIP_ANTISENSE_PRIMER"));
                    compImgA.setSequence(pA.getSequence());
                    pairCompImages.add(compImgS);
                    pairCompImages.add(compImgA);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pairCompImages;
    }

    /**
     * Fetches the sense or antisense primer of one mutant for the first selected sequence and
     * hands it to DividerRatioUtil.showOligo. With no selection nothing happens.
     */
    public void showMutantPrimer(boolean sense, int mutantIndex) {
        List selSeqList = topFrame.getSelectedSeqInfo();
        if (!selSeqList.isEmpty()) {
            SequenceInfo seqInfo = (SequenceInfo) selSeqList.get(0);
            int searchID = seqInfo.getSearchId();
            DividerRatioUtil.showOligo(oligoDao.getMutantPrimer(
                    searchID, mutantIndex, sense));
        }
    }

    /**
     * Mutant version of getSelectedPrimerViews. It also returns an empty list when the best mutant
     * pair has a null status.
     */
    public List getPrimerViewsAt(int mutantIndex) {
        List pairCompImages = new ArrayList();
        if (((PPTopFrame) topFrame).getSeqInfoTabPane().getSelectedIndex() != ColumnIndexes.MULTIPLEX_SET_TAB) {
            try {
                List selSeqList = topFrame.getSelectedSeqInfo();

                SequenceInfo seqInfo = (SequenceInfo) selSeqList.get(0);
                int id = seqInfo.getSearchId();

                PrimerPair primerPair = DataAccess.getPrimerDao().getBestMutantPrimerPair(id, mutantIndex);
                String status = primerPair.getStatus();

                if (!selSeqList.isEmpty()) {
                    String searchStatus = (String) topFrame.getSearchStatusTable().getModel().getValueAt(seqInfo.getRow(), ColumnIndexes.PRIMER_RATING_COL);
                    if (searchStatus.equals(CommonConstants.SEARCH_STATUS[3])
                            || searchStatus.equals(CommonConstants.SEARCH_STATUS[0])
                            || status == null) {
                        return pairCompImages;
                    }
                    Primer pS = primerPair.getSensePrimer();
                    Primer pA = primerPair.getAntisensePrimer();
                    SeqViewImage compImgS = new SeqViewImage(pS.getPosition(), pS.getLength(), true, 0, MenuBundle.getValue("TOOLTIP_SENSE_PRIMER"));
                    compImgS.setSequence(pS.getSequence());
                    SeqViewImage compImgA = new SeqViewImage(pA.getPosition(), pA.getLength(), false, 0, MenuBundle.getValue("TOOLTIP_ANTISENSE_PRIMER"));
                    compImgA.setSequence(pA.getSequence());
                    pairCompImages.add(compImgS);
                    pairCompImages.add(compImgA);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pairCompImages;
    }

    /**
     * Refreshes the result table and message for one mutant of the first selected sequence. It
     * uses the row selected in the mutant panel to choose between results and an error message,
     * then fills the position and base fields.
     */
    @Override
    public void updateMutantPanel(int mutantIndex) {

        statusTable = topFrame.getSearchStatusTable();

        if (topFrame.getSelectedSeqInfo().size() > 0) {
            SequenceInfo seqInfo = (SequenceInfo) topFrame.getSelectedSeqInfo().get(0);
            String eMsg = "";
            Vector data = new Vector();
            MutantSeqSearchStatusPanel mutantPanel = ((PPTopFrame) topFrame).getMutantSeqSearchStatusPanel();
            JTable mutantTable = mutantPanel.getTable();
            PDefaultTableModel mutantTableModel = mutantPanel.getModel();

            if (mutantTable.getSelectedRow() != -1) {

                // The mutant table's status column is one to the right of PRIMER_RATING_COL. Any
                // status other than SEARCH_STATUS[3] loads result rows and a status message; an
                // error status loads only the stored error message.
                if (!((String) mutantTableModel.getValueAt(mutantTable.getSelectedRow(), ColumnIndexes.PRIMER_RATING_COL + 1)).equals(CommonConstants.SEARCH_STATUS[3])) {
                    data = oligoDao.getMutantResultRows(seqInfo.getSearchId(), mutantIndex);
                    eMsg = getMutantStatusMessage(oligoDao, seqInfo.getSearchId(), mutantIndex);
                } else {
                    eMsg = oligoDao.getMutantErrorMessage(seqInfo.getSearchId(), mutantIndex);
                }
            }

            // With no mutant row selected, data is empty and eMsg is "", so the table and error
            // text are cleared.
            resultTableModel.setModel(data);
            resultPanel.setError(eMsg);

            // mutantIndex -1 clears the position and base fields; any other index fills them from
            // that mutant.
            if (mutantIndex == -1) {
                ((ADPrimerPanel) resultPanel).setMutantPosTxtFldStr("");
                ((ADPrimerPanel) resultPanel).setMutantBaseTxtFldStr("");
            } else {
                ((ADPrimerPanel) resultPanel).setMutantPosTxtFldStr(getMutantPosition(mutantIndex) + "");
                ((ADPrimerPanel) resultPanel).setMutantBaseTxtFldStr(getMutantBase(mutantIndex));
            }

        }
    }
}
