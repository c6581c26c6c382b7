/*
 * Manages multiplex sets for the PP top frame. It deletes and regroups sets, fills the set and
 * sequence table models, and builds detail rows, sequence-view markers, structure dialogs,
 * cross-dimer dialogs, the overlap dialog and exports. Nearly every method reads the current
 * selection from PPTopFrame and queries DataAccess DAOs keyed by set number, mutant number,
 * sequence id and feature number. Detail rows share one layout: thirteen display cells, then
 * hidden key cells named by the COL_ constants and ColumnIndexes fields, so builders and readers
 * such as showSecStructureFor must stay in step. The assay type code chooses the builder, marker
 * logic and export routine.
 */
package com.braderen.pp.multiplexing.actions;

import com.braderen.ad.gui.ExportDlg;
import com.braderen.ad.gui.PPTopFrame;
import com.braderen.common.general.data.CommonConstants;
import com.braderen.common.general.data.DisplayCell;
import com.braderen.common.general.data.ProgressModel;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.oligo.calc.OligoAligner;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructInput;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.common.probe.ProbeBundle;
import com.braderen.common.sequence.data.SeqVariant;
import com.braderen.common.snp.model.SnpInfo;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.control.BaseController;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.data.ExportParams;
import com.braderen.oligoproject.general.export.ExportWriter;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;
import com.braderen.oligoproject.general.overlapping.data.OverlapData;
import com.braderen.oligoproject.general.overlapping.gui.PPMuxOverlappingDlg;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.seqview.SeqViewImage;
import com.braderen.oligoproject.seqview.ViewOligoPanel;
import com.braderen.pp.PPMenuBundle;
import com.braderen.pp.aspe.data.AspeProbe;
import com.braderen.pp.captureprobe.data.CaptureProbe;
import com.braderen.pp.multiplexing.data.MultiplexSet;
import com.braderen.pp.multiplexing.data.MultiplexSetInfo;
import com.braderen.pp.multiplexing.gui.AlternateMultiplexSetDlg;
import com.braderen.pp.multiplexing.gui.MultiplexResultDlg;
import com.braderen.pp.multiplexing.gui.PPlexMuxErrorResultDlg;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Inherits mainTableModel and topFrame from BaseController. Every method here casts topFrame to
 * PPTopFrame, so the controller must be constructed with a PPTopFrame or the first such call
 * throws ClassCastException.
 */
public class
MultiplexSetActions extends BaseController
{
  protected JTable resultTable;
  private Vector cachedSetRows;
  private Vector cachedSeqRows;
  /**
   * Model behind the sequence list of the selected set. loadSetSequences replaces its rows
   * wholesale, and clearDetails and clearSeqModel empty it.
   */
  PDefaultTableModel seqTableModel;
  /**
   * Sequence viewer, null until setOligoPanel is called. clearDetails dereferences it without a
   * check, and loadSeqView calls it inside a try, so setOligoPanel has to run before either is
   * used.
   */
  ViewOligoPanel oligoPanel;
  /**
   * Hidden column positions in the detail rows built here. Column 13 holds the reference sequence
   * id and 14 the mutant number. Column 15 holds the set number. Column 16 holds a primer pair
   * number, a set sequence id or -1. The names do not follow these contents, and the fields are
   * public and not final, so changing one moves where showSecStructureFor reads.
   */
  public static int COL_SET_NO = 13;
  public static int COL_SEQ_NO = 14;
  public static int COL_OLIGO_ID = 15;
  public static int COL_ALT_ID = 16;
  /**
   * Assay type codes as returned by MultiplexSetInfo.getAssayType. The methods below compare
   * against the raw numbers, which also include 10, a code with no constant here. Codes 1-2 follow
   * the ASPE paths, 3-6 the capture probe paths and 7-10 the primer paths.
   */
  public static final int MUX_TYPE_ASPE_SIMPLE = 1;
  public static final int MUX_TYPE_ASPE_PAIR = 2;
  public static final int MUX_TYPE_CAPTURE_SIMPLE = 3;
  public static final int MUX_TYPE_CAPTURE_PAIR = 4;
  public static final int MUX_TYPE_CAPTURE_PROBE_AMP = 5;
  public static final int MUX_TYPE_CAPTURE_PROBE_MIXED = 6;
  public static final int MUX_TYPE_PRIMER_SIMPLE = 7;
  public static final int MUX_TYPE_PRIMER_WILD = 8;
  public static final int MUX_TYPE_PRIMER_MUTANT = 9;

  /**
   * Builds both table models right after the BaseController setup, so views can bind to them
   * before any set is selected. oligoPanel stays null until setOligoPanel is called.
   */
  public MultiplexSetActions(TopFrame parent)
  {
    super(parent);
    initModels();
  }

  /**
   * Creates empty models carrying their column headers. A second call swaps in new model objects,
   * so anything still holding the old ones keeps the old rows.
   */
  public void initModels()
  {
    mainTableModel = new PDefaultTableModel(new Vector(), getSetHeaders());
    seqTableModel = new PDefaultTableModel(new Vector(), getSeqHeaders());
  }

  /**
   * Asks once for confirmation, with wording for one set or several, then deletes each selected
   * set by its set number and reloads the list. Option type 0 is JOptionPane.YES_NO_OPTION and a
   * return of 0 is YES_OPTION. Choosing No or closing the dialog therefore aborts before anything
   * is deleted.
   */
  public void deleteSelectedSets()
  {
    int n = 0;
    List selectedSetInfoList = ((PPTopFrame)topFrame).getSelectedSetInfo();

    // A selection of exactly one set gets the singular message. Zero or several sets get the
    // plural one.
    if (selectedSetInfoList.size() == 1)
      n = JOptionPane.showConfirmDialog(topFrame, MSGBundle.getValue("DELETE_SET_CONFIRM"), MSGBundle.getValue("CONFIRM_SET_DEL_TITLE"), 0);
    else
      n = JOptionPane.showConfirmDialog(topFrame, MSGBundle.getValue("DELETE_SET_CONFIRM_MULTIPLE"), MSGBundle.getValue("CONFIRM_SET_DEL_TITLE_MULTIPLE"), 0);

    if (n != 0)
    {
      return;
    }

    for (int i = 0; i < selectedSetInfoList.size(); i++)
    {
      MultiplexSetInfo nextSet = (MultiplexSetInfo)selectedSetInfoList.get(i);
      // Null entries in the selection are skipped, and the remaining sets are still deleted.
      if (nextSet != null) {
        DataAccess.getMultiplexDao().deleteSet(nextSet.getSetNo());
      }
    }

    // refreshSetTable reloads the rows and selects row 0, so the selection is read again
    // afterwards. Only when that read comes back empty are the frame's action state and set
    // results reset.
    refreshSetTable();

    if (((PPTopFrame)topFrame).getSelectedSetInfo().size() == 0)
    {
      ((PPTopFrame)topFrame).setAction();
      ((PPTopFrame)topFrame).clearResultsForSets();
    }
  }

  /**
   * Empties the sequence model, the set list model and the frame's oligo detail model, clears the
   * error text and loads an empty sequence with no markers into the viewer. It throws
   * NullPointerException if setOligoPanel has not been called.
   */
  public void clearDetails()
  {
    seqTableModel.setModel(new Vector());
    mainTableModel.setModel(new Vector());
    ((PPTopFrame)topFrame).getPPMuxOligoPanel().getModel().setModel(new Vector());
    ((PPTopFrame)topFrame).getPPMuxOligoPanel().setError("");
    oligoPanel.load("", new ArrayList());
  }

  public void onWindowClosed()
  {
  }

  /**
   * Shows the stored error for the first sequence of the first selected set. Both the selected-set
   * list and the set-sequence list must be non-empty, since get(0) is called on each without a
   * check.
   */
  public void showFirstSetError()
  {
    MultiplexSetInfo mInfo = (MultiplexSetInfo)((PPTopFrame)topFrame).getSelectedSetInfo().get(0);
    SequenceInfo sInfo = (SequenceInfo)((PPTopFrame)topFrame).getSetSeqInfo().get(0);

    String errorStr = DataAccess.getMultiplexDao().getSeqError(mInfo.getSetNo(), mInfo.getMutantNo(), sInfo.getSeqId());

    ((PPTopFrame)topFrame).getPPMuxOligoPanel().setError(errorStr);
  }

  /**
   * With a set selected, fetches the error text using the given table row as the third key, the
   * position that showFirstSetError fills with a sequence id. With no set selected, the error area
   * is set to an empty string.
   */
  public void showSeqErrorAt(int tableRow)
  {
    if (((PPTopFrame)topFrame).getSelectedSetInfo().size() > 0)
    {
      MultiplexSetInfo mInfo = (MultiplexSetInfo)((PPTopFrame)topFrame).getSelectedSetInfo().get(0);
      String errorStr = DataAccess.getMultiplexDao().getSeqError(mInfo.getSetNo(), mInfo.getMutantNo(), tableRow);
      ((PPTopFrame)topFrame).getPPMuxOligoPanel().setError(errorStr);
    }
    else
    {
      ((PPTopFrame)topFrame).getPPMuxOligoPanel().setError("");
    }
  }

  /**
   * Works like showSeqErrorAt but asks getFeatureError, which takes the feature number as an extra
   * key, so different features of one sequence can show different errors.
   */
  public void showSeqPairError(int tableRow, int featureNo) {
    if (((PPTopFrame)topFrame).getSelectedSetInfo().size() > 0)
    {
      MultiplexSetInfo mInfo = (MultiplexSetInfo)((PPTopFrame)topFrame).getSelectedSetInfo().get(0);

      String errorStr = DataAccess.getMultiplexDao().getFeatureError(mInfo.getSetNo(), mInfo.getMutantNo(), tableRow, featureNo);
      ((PPTopFrame)topFrame).getPPMuxOligoPanel().setError(errorStr);
    }
    else
    {
      ((PPTopFrame)topFrame).getPPMuxOligoPanel().setError("");
    }
  }

  /**
   * Opens the alternate-set dialog for the first selected set and, when it is accepted, moves the
   * dialog's master set into the chosen group. The wait cursor set at the start is reset to the
   * default on every return path: empty selection, cancel, unchanged group and a successful
   * change.
   */
  public void changeSetGroup()
  {
    topFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    String title = PPMenuBundle.getValue("ALT_MUX_SET_TITLE");
    List selectedSetInfoList = ((PPTopFrame)topFrame).getSelectedSetInfo();
    int currentSetNo = -1;

    if (!selectedSetInfoList.isEmpty()) {
      MultiplexSetInfo mInfo = (MultiplexSetInfo)selectedSetInfoList.get(0);
      int currentMultiplexType = mInfo.getAssayType();

      // Summary columns of the alternate-set list: index, rating, cross dimer and sequence count.
      Vector headers = new Vector();
      headers.add(new String("#"));
      headers.add(new String(PPMenuBundle.getValue("RATING_COL_NAME")));
      headers.add(new String(PPMenuBundle.getValue("CROSS_DIMER_COL_NAME")));
      headers.add(new String(PPMenuBundle.getValue("SEQ_COUNT_COL_NAME")));

      // Thirteen detail columns that match the thirteen display cells of the detail rows built
      // below. The first column has a blank title and receives the row-type label.
      Vector detailHeaders = new Vector();
      DisplayCell tempHeader = new DisplayCell("              ");
      detailHeaders.add(tempHeader);
      detailHeaders.add(new DisplayCell(MenuBundle.getValue("RATING")));
      detailHeaders.add(new DisplayCell(MenuBundle.getValue("SEQUENCE")));
      detailHeaders.add(new DisplayCell(MenuBundle.getValue("POSITION")));
      detailHeaders.add(new DisplayCell(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")));
      detailHeaders.add(new DisplayCell(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")));
      detailHeaders.add(new DisplayCell(MenuBundle.getValue("GCPERCENTAGE")));
      detailHeaders.add(new DisplayCell(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1")));
      detailHeaders.add(new DisplayCell(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
      detailHeaders.add(new DisplayCell(MenuBundle.getValue("RUNLENGTH"), MenuBundle.getValue("BP_LBL")));
      detailHeaders.add(new DisplayCell(MenuBundle.getValue("GCCLAMP")));
      detailHeaders.add(new DisplayCell(MenuBundle.getValue("TAOPT"), MenuBundle.getValue("C_DEGREE_LBL")));
      detailHeaders.add(new DisplayCell(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1")));

      Vector setRows = new Vector();
      Vector dataRows = new Vector();

      // Both models start with empty row Vectors. The dialog receives them together with this
      // controller and the current assay type.
      PDefaultTableModel summaryModel = new PDefaultTableModel(setRows, headers);
      PDefaultTableModel contentsModel = new PDefaultTableModel(dataRows, detailHeaders);

      AlternateMultiplexSetDlg altMultiplexDlg = null;

      altMultiplexDlg = new AlternateMultiplexSetDlg(topFrame, title, summaryModel, contentsModel, this, true, currentMultiplexType);

      // Only a return value of 0 applies a change. Any other result just restores the cursor.
      if (altMultiplexDlg.showDialog() == 0)
      {
        // The selected row is captured before refreshSetTable, which selects row 0, so the user's
        // row can be reselected afterwards.
        int currentSelectedRow = ((PPTopFrame)topFrame).getMultiplexSearchStatusPanel().getTable().getSelectedRow();

        int newSetNo = altMultiplexDlg.getNewSetNum();
        int currentSetNo1 = altMultiplexDlg.getMasterSetNo();

        // If the master set already carries the chosen group number, the method returns at once.
        // Returning here also keeps the replacement records that the next steps would delete.
        int groupNo = DataAccess.getMultiplexDao().getGroupNo(currentSetNo1);

        if (groupNo == newSetNo)
        {
          topFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
          return;
        }
        // Replacement records of the master set are deleted first, and only then is its group
        // number set to the chosen set number.
        DataAccess.getReplaceDao().deleteReplacements(currentSetNo1);
        DataAccess.getMultiplexDao().setGroupNo(currentSetNo1, newSetNo);

        refreshSetTable();

        ((PPTopFrame)topFrame).getMultiplexSearchStatusPanel().getTable().getSelectionModel().setSelectionInterval(currentSelectedRow, currentSelectedRow);
        topFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      } else {
        topFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
    }
    else
    {
      topFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }

  public void onSelectionCleared()
  {
  }

  public void onRefresh()
  {
  }

  /**
   * Reloads every set row from the DAO into mainTableModel, then selects the first row of the
   * search status table.
   */
  public void refreshSetTable()
  {
    mainTableModel.setModel(getSetRows());
    ((PPTopFrame)topFrame).getMultiplexSearchStatusPanel().getTable().getSelectionModel().setSelectionInterval(0, 0);
  }

  /**
   * Loads the sequence rows of setNo, rebuilds the oligo detail rows and selects the first
   * sequence row. The detail rows come from getSelectedSetRows, which reads the frame's selected
   * set rather than setNo, so the two views agree only when setNo is the selected set.
   */
  public void loadSetSequences(int setNo)
  {
    seqTableModel.setModel(getSequenceRows(setNo));
    ((PPTopFrame)topFrame).getPPMuxOligoPanel().getModel().setModel(getSelectedSetRows());
    ((PPTopFrame)topFrame).getMultiplexSetSeqPanel().getTable().getSelectionModel().setSelectionInterval(0, 0);
  }

  /**
   * Thirteen column headers for oligo tables. Rating, position, length, Tm, GC percent, hairpin
   * and dimer carry up/down arrow icons. The index, bases and the last four columns (run length,
   * GC clamp, Ta opt, cross dimer) carry none.
   */
  public Vector getOligoColumnHeaders()
  {
    Vector headers = new Vector();

    headers.add(new DisplayCell("#"));
    headers.add(new DisplayCell(MenuBundle.getValue("RATING"), "ArrowUp.gif", "ArrowDown.gif", ""));
    headers.add(new DisplayCell(MenuBundle.getValue("BASES")));
    headers.add(new DisplayCell(MenuBundle.getValue("POSITION"), "ArrowUp.gif", "ArrowDown.gif", ""));
    headers.add(new DisplayCell(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL"), "ArrowUp.gif", "ArrowDown.gif", ""));
    headers.add(new DisplayCell(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL"), "ArrowUp.gif", "ArrowDown.gif", ""));
    headers.add(new DisplayCell(MenuBundle.getValue("GCPERCENTAGE"), "ArrowUp.gif", "ArrowDown.gif", ""));
    headers.add(new DisplayCell(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1"), "ArrowUp.gif", "ArrowDown.gif", ""));
    headers.add(new DisplayCell(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1"), "ArrowUp.gif", "ArrowDown.gif", ""));
    headers.add(new DisplayCell(MenuBundle.getValue("RUNLENGTH"), MenuBundle.getValue("BP_LBL")));
    headers.add(new DisplayCell(MenuBundle.getValue("GCCLAMP")));
    headers.add(new DisplayCell(MenuBundle.getValue("TAOPT"), MenuBundle.getValue("C_DEGREE_LBL")));
    headers.add(new DisplayCell(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1")));

    return headers;
  }

  public Vector getSetRows()
  {
    return DataAccess.getMultiplexDao().getSetRows();
  }

  public Vector getSetDataRows(int setNo, int mutationNo)
  {   
    return DataAccess.getMultiplexDao().getSetDataRows(setNo, mutationNo);
  }

  public void clearSeqModel()
  {
    seqTableModel.setModel(new Vector());
  }

  public Vector getSequenceRows(int setNo)
  {    
    return DataAccess.getMultiplexDao().getSequenceRows(setNo);
  }

  public PDefaultTableModel getSeqModel()
  {
    return seqTableModel;
  }

  /**
   * Five columns, of which only the first has a title; the other four titles are empty strings.
   */
  public Vector getSeqHeaders()
  {
    Vector headers = new Vector();
    headers.add("#");
    headers.add("");
    headers.add("");
    headers.add("");
    headers.add("");
    return headers;
  }

  /**
   * Visible headers of the set list: set name, assay type, rating and number of sequences.
   */
  public Vector getSetHeaders()
  {
    Vector headers = new Vector();

    headers.add(PPMenuBundle.getValue("SET_NAME_COL_NAME"));
    headers.add(PPMenuBundle.getValue("MUX_ASSAY_TYPE_COL_NAME"));
    headers.add(PPMenuBundle.getValue("RATING_COLUMN"));
    headers.add(PPMenuBundle.getValue("NO_OF_SEQ_COL_NAME"));

    return headers;
  }

  /**
   * Chooses a row builder from the first selected set's assay type. Codes 1-2 give ASPE rows, 3-6
   * capture probe rows and 7-10 primer pair rows, and any other code gives an empty Vector. The
   * selection must be non-empty or get(0) throws.
   */
  public Vector getSelectedSetRows()
  {
    MultiplexSetInfo mInfo = (MultiplexSetInfo)((PPTopFrame)topFrame).getSelectedSetInfo().get(0);

    Vector auxRows = new Vector();

    if ((mInfo.getAssayType() == 1) || (mInfo.getAssayType() == 2))
      auxRows = buildSetSummaryRows(mInfo);
    else if ((mInfo.getAssayType() == 3) || (mInfo.getAssayType() == 4) || (mInfo.getAssayType() == 5) || (mInfo.getAssayType() == 6))
      auxRows = buildSequenceRows(mInfo);
    else if ((mInfo.getAssayType() == 7) || (mInfo.getAssayType() == 8) || (mInfo.getAssayType() == 10) || (mInfo.getAssayType() == 9))
    {
      auxRows = buildProbeRows(mInfo);
    }
    return auxRows;
  }

  /**
   * Uses the same dispatch as getSelectedSetRows but for the given set info. The builders still
   * read the sequence and feature-number lists from the frame, so selectedInfo has to be the set
   * those lists describe.
   */
  public Vector buildRowsForSet(MultiplexSetInfo selectedInfo)
  {    
    Vector auxRows = new Vector();

    if ((selectedInfo.getAssayType() == 1) || (selectedInfo.getAssayType() == 2))
      auxRows = buildSetSummaryRows(selectedInfo);
    else if ((selectedInfo.getAssayType() == 3) || (selectedInfo.getAssayType() == 4) || (selectedInfo.getAssayType() == 5) || (selectedInfo.getAssayType() == 6))
      auxRows = buildSequenceRows(selectedInfo);
    else if ((selectedInfo.getAssayType() == 8) || (selectedInfo.getAssayType() == 7) || (selectedInfo.getAssayType() == 10) || (selectedInfo.getAssayType() == 9))
    {
      auxRows = buildProbeRows(selectedInfo);
    }
    return auxRows;
  }

  /**
   * Builds capture probe detail rows. Each set sequence that has probes gets a header row and one
   * row per probe. When the last probe names an amplification primer pair, sense, antisense and
   * product rows follow. seqInfoList and featureNoList are read by the same index, so entry s of
   * each must describe the same sequence. Every row has 13 display cells and hidden keys in
   * columns 13-20, and probe rows add replacement text in columns 21-22.
   */
  public Vector buildSequenceRows(MultiplexSetInfo selectedInfo)
  {
    int setNo = selectedInfo.getSetNo();
    int mutantNo = selectedInfo.getMutantNo();
    int assayType = selectedInfo.getAssayType();

    List seqInfoList = ((PPTopFrame)topFrame).getSetSeqInfo();
    List featureNoList = ((PPTopFrame)topFrame).getSetSeqFeatureNoList();

    Vector setDataRowsForSeq = new Vector();
    int realRankCellNo = 0;

    for (int s = 0; s < seqInfoList.size(); s++)
    {
      SequenceInfo sInfo = (SequenceInfo)seqInfoList.get(s);
      int refSeqId = sInfo.getSeqId();
      int featureNo = ((Integer)featureNoList.get(s)).intValue();
      // Ends up as the primer pair number of the last probe in the list, or -1 when there are no
      // probes. It decides whether the primer block is added after the probe rows.
      int realseqindex = -1;
      List probeList = DataAccess.getCaptureProbeDao().getFeatureProbes(setNo, mutantNo, refSeqId, featureNo);

      // Rank of this sequence in the set. It is written into column 19 of every row built for the
      // sequence.
      int setRank = DataAccess.getMultiplexDao().getSetRank(setNo, mutantNo, refSeqId, featureNo);
      Vector seqRow = new Vector();

      int primerMiniIndex = -1;

      // The header row is added only when the sequence has probes. It shows the feature name, or
      // the sequence label when featureNo is -1, followed by twelve blank cells to reach 13
      // display cells.
      if (probeList.size() > 0) {
        if (featureNo != -1)
          seqRow.add(DataAccess.getSequenceDao().getFeatureName(refSeqId, featureNo));
        else
          seqRow.add(sInfo.getLabel());
        for (int j = 1; j < 13; j++)
          seqRow.add("");
        // Hidden keys of the header row: 13 sequence id, 14 mutant number, 15 set number, 16
        // primer pair slot, 17 row kind 1, 18 assay type, 19 rank, 20 feature number.
        seqRow.add(new Integer(refSeqId));
        seqRow.add(new Integer(mutantNo));
        seqRow.add(new Integer(setNo));
        // cell that receives the primer pair index of the probes below
        primerMiniIndex = seqRow.size();
        // seqRow.size() was 16 just before this add, so the -1 lands in column 16 (COL_ALT_ID). It
        // stays there until a probe below overwrites it.
        seqRow.add(new Integer(-1));
        seqRow.add(new Integer(1));
        seqRow.add(new Integer(assayType));
        // The static indexes are set to where rank (19) and feature number (20) land in these
        // rows. Readers of ColumnIndexes, such as showSecStructureFor, therefore find these cells,
        // and every builder repeats the same assignments.
        ColumnIndexes.rankColumn = 19;
        seqRow.add(new Integer(setRank));
        ColumnIndexes.featureNoColumn = 20;
        seqRow.add(new Integer(featureNo));
        setDataRowsForSeq.add(seqRow);
      }

      // With no probes this loop does not run and primerMiniIndex stays -1. The seqRow.set below
      // runs only inside the loop, so it never receives that -1 as an index.
      for (int j = 0; j < probeList.size(); j++)
      {
        CaptureProbe cProbe = (CaptureProbe)probeList.get(j);
        Vector probeRow = new Vector();
        int probeType = cProbe.getProbeType();
        int strand = cProbe.getStrand();
        int probeNo = cProbe.getProbeNo();
        // Replacement state is looked up with kind 1 and the probe type; the ASPE builder passes
        // kind 2 instead. All three lookups use the same seven keys.
        boolean replaceOption = DataAccess.getReplaceDao().isReplaced(setNo, mutantNo, refSeqId, featureNo, probeNo, 1, probeType);
        String replaceLog = DataAccess.getReplaceDao().getReplaceLog(setNo, mutantNo, refSeqId, featureNo, probeNo, 1, probeType);
        String replaceDesc = DataAccess.getReplaceDao().getReplaceDescription(setNo, mutantNo, refSeqId, featureNo, probeNo, 1, probeType);

        // The first display cell names the strand and the probe type. Strand 0 uses the sense
        // labels and any other strand the antisense ones, and probe types 0, 1 and 2 choose
        // capture, wild or mutant.
        if (strand == 0)
        {
          if (probeType == 0)
            probeRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("SENSE_CAPTURE_PROBE_TYPE")));
          else if (probeType == 1)
            probeRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("SENSE_WILD_PROBE_TYPE")));
          else if (probeType == 2) {
            probeRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("SENSE_MUTANT_PROBE_TYPE")));
          }
        }
        else if (probeType == 0)
          probeRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("ANTISENSE_CAPTURE_PROBE_TYPE")));
        else if (probeType == 1)
          probeRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("ANTISENSE_WILD_PROBE_TYPE")));
        else if (probeType == 2) {
          probeRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("ANTISENSE_MUTANT_PROBE_TYPE")));
        }

        probeRow.add(DividerRatioUtil.toCell(cProbe.getRating()));
        probeRow.add(DividerRatioUtil.toCell(cProbe.getSequence()));
        probeRow.add(DividerRatioUtil.toCell(cProbe.getPosition()));
        probeRow.add(DividerRatioUtil.toCell(cProbe.getLength()));
        probeRow.add(DividerRatioUtil.toCell(cProbe.getTm()));
        probeRow.add(DividerRatioUtil.toCell(cProbe.getGcPercent()));
        probeRow.add(DividerRatioUtil.toCell(cProbe.getHairpinDg()));
        probeRow.add(DividerRatioUtil.toCell(cProbe.getDimerDg()));
        probeRow.add(DividerRatioUtil.toCell(cProbe.getRunLength()));

        // The GC clamp, Ta opt and cross-dimer cells stay blank in probe rows, which keeps each
        // probe row at 13 display cells.
        probeRow.add("");
        probeRow.add("");
        probeRow.add("");

        // These keys come from the probe object rather than from the set info. Column 16 gets the
        // probe's own primer pair number.
        probeRow.add(new Integer(cProbe.getSeqId()));
        probeRow.add(new Integer(cProbe.getMutantNo()));
        probeRow.add(new Integer(cProbe.getSetNo()));
        probeRow.add(new Integer(cProbe.getPrimerPairNo()));

        // Every probe overwrites column 16 of the header row, so after the loop it holds the last
        // probe's pair number. showSecStructureFor reads that cell through the row that follows
        // the header.
        seqRow.set(primerMiniIndex, new Integer(cProbe.getPrimerPairNo()));

        // Row kind in column 17: 2 for probe type 0, 3 for type 1, and 4 for every other type.
        if (probeType == 0)
          probeRow.add(new Integer(2));
        else if (probeType == 1)
          probeRow.add(new Integer(3));
        else {
          probeRow.add(new Integer(4));
        }
        probeRow.add(new Integer(assayType));
        ColumnIndexes.rankColumn = 19;
        probeRow.add(new Integer(setRank));
        ColumnIndexes.featureNoColumn = 20;
        probeRow.add(new Integer(featureNo));

        ColumnIndexes.replaceDescColumn = 21;
        ColumnIndexes.replaceLogColumn = 22;

        // Replacement text is shown only when the probe is marked replaced and its log contains
        // non-blank text. Otherwise columns 21 and 22 get empty strings, so every probe row has 23
        // cells.
        if ((replaceOption) && (replaceLog != null) && (replaceLog.trim().length() != 0))
        {
          probeRow.add(replaceDesc);
          probeRow.add(replaceLog);
        } else {
          probeRow.add("");
          probeRow.add("");
        }
        setDataRowsForSeq.add(probeRow);

        realseqindex = cProbe.getPrimerPairNo();
      }
      // The primer block follows the last probe's pair number. If the last probe has -1, the block
      // is skipped even when an earlier probe named a pair.
      if (realseqindex != -1)
      {
        PrimerPair primerPair = DataAccess.getPrimerDao().getBestAmpPrimerPropsForFeature(setNo, refSeqId, realseqindex, featureNo);

        // The mutant number goes into buildPrimerRowWithParams' setRank slot, so column 14 of
        // primer rows holds the mutant number as in the other rows. The real rank goes to column
        // 19.
        setDataRowsForSeq.add(buildPrimerRowWithParams(primerPair.getSensePrimer(), 1, primerPair.getSeqId(), mutantNo, setNo, primerPair.getSetSequenceId(), setRank, featureNo, assayType));
        setDataRowsForSeq.add(buildPrimerRowWithParams(primerPair.getAntisensePrimer(), 2, primerPair.getSeqId(), mutantNo, setNo, primerPair.getSetSequenceId(), setRank, featureNo, assayType));

        // Product row: the pair's rating, length, Tm, Ta opt and cross-dimer dG in their display
        // columns, with blanks elsewhere. Its keys put the pair's set sequence id in column 16 and
        // row kind 7 in column 17.
        Vector productRow = new Vector();
        productRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("PRODUCT_ROW")));
        productRow.add(DividerRatioUtil.toCell(primerPair.getRating()));
        productRow.add("");
        productRow.add("");
        productRow.add(DividerRatioUtil.toCell(primerPair.getLength()));
        productRow.add(DividerRatioUtil.toCell(primerPair.getTm()));
        productRow.add("");
        productRow.add("");
        productRow.add("");
        productRow.add("");
        productRow.add("");
        productRow.add(DividerRatioUtil.toCell(primerPair.getTaOpt()));
        productRow.add(DividerRatioUtil.toCell(primerPair.getCrossDimerDg()));

        productRow.add(new Integer(primerPair.getSeqId()));
        productRow.add(new Integer(mutantNo));
        productRow.add(new Integer(setNo));
        productRow.add(new Integer(primerPair.getSetSequenceId()));
        productRow.add(new Integer(7));
        productRow.add(new Integer(assayType));

        ColumnIndexes.rankColumn = 19;
        productRow.add(new Integer(setRank));
        ColumnIndexes.featureNoColumn = 20;
        productRow.add(new Integer(featureNo));

        setDataRowsForSeq.add(productRow);
      }
    }

    return setDataRowsForSeq;
  }

  /**
   * Builds the row for one primer of a pair in the display-only rows. It has 13 display cells with
   * the GC clamp in column 10, then sequence id, the setRank argument, set number, set sequence
   * id, and kind 5 for sense (primerType 1) or 6 otherwise, 18 cells in all. Every caller in this
   * class passes the set feature number as setRank.
   */
  private Vector buildPrimerRow(Primer primer, int primerType, int refSeqId, int setRank, int setNo, int setSequenceId)
  {
    Vector temp = new Vector();

    if (primerType == 1)
      temp.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("SENSE_PRIMER_ROW")));
    else {
      temp.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("ANTISENSE_PRIMER_ROW")));
    }

    temp.add(DividerRatioUtil.toCell(primer.getRating()));
    temp.add(DividerRatioUtil.toCell(primer.getSequence()));
    temp.add(DividerRatioUtil.toCell(primer.getPosition()));
    temp.add(DividerRatioUtil.toCell(primer.getLength()));
    temp.add(DividerRatioUtil.toCell(primer.getTm()));
    temp.add(DividerRatioUtil.toCell(primer.getGcPercent()));
    temp.add(DividerRatioUtil.toCell(primer.getHairpinDg()));
    temp.add(DividerRatioUtil.toCell(primer.getDimerDg()));
    temp.add(DividerRatioUtil.toCell(primer.getRunLength()));
    temp.add(DividerRatioUtil.toCell(primer.getGcClamp()));
    temp.add("");
    temp.add("");

    temp.add(new Integer(refSeqId));
    temp.add(new Integer(setRank));
    temp.add(new Integer(setNo));
    temp.add(new Integer(setSequenceId));

    if (primerType == 1)
      temp.add(new Integer(5));
    else
      temp.add(new Integer(6));
    return temp;
  }

  /**
   * Builds the same 18 cells as buildPrimerRow, then adds the multiplexNo argument at column 18,
   * realRank at 19 and the feature number at 20. This matches the hidden layout of the header and
   * probe rows. Every caller in this class passes the mutant number as setRank, the set rank as
   * realRank and the assay type as multiplexNo.
   */
  private Vector buildPrimerRowWithParams(Primer primer, int primerType, int refSeqid, int setRank, int setNo, int setSequenceId, int realRank, int featureNo, int multiplexNo)
  {
    Vector temp = new Vector();

    if (primerType == 1)
      temp.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("SENSE_PRIMER_ROW")));
    else {
      temp.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("ANTISENSE_PRIMER_ROW")));
    }
    temp.add(DividerRatioUtil.toCell(primer.getRating()));
    temp.add(DividerRatioUtil.toCell(primer.getSequence()));
    temp.add(DividerRatioUtil.toCell(primer.getPosition()));
    temp.add(DividerRatioUtil.toCell(primer.getLength()));
    temp.add(DividerRatioUtil.toCell(primer.getTm()));
    temp.add(DividerRatioUtil.toCell(primer.getGcPercent()));
    temp.add(DividerRatioUtil.toCell(primer.getHairpinDg()));
    temp.add(DividerRatioUtil.toCell(primer.getDimerDg()));
    temp.add(DividerRatioUtil.toCell(primer.getRunLength()));
    temp.add(DividerRatioUtil.toCell(primer.getGcClamp()));
    temp.add("");
    temp.add("");

    temp.add(new Integer(refSeqid));
    temp.add(new Integer(setRank));
    temp.add(new Integer(setNo));
    temp.add(new Integer(setSequenceId));

    if (primerType == 1)
      temp.add(new Integer(5));
    else {
      temp.add(new Integer(6));
    }

    temp.add(new Integer(multiplexNo));

    ColumnIndexes.rankColumn = 19;

    temp.add(new Integer(realRank));
    ColumnIndexes.featureNoColumn = 20;
    temp.add(new Integer(featureNo));

    return temp;
  }

  /**
   * Builds ASPE detail rows for each set sequence: a header row and one row per ASPE probe when
   * any exist, then sense, antisense and product rows for the first best primer pair. A sequence
   * with primers but no ASPE probes gets its header from the second header block instead, so the
   * header appears once either way. A sequence with neither adds no rows.
   */
  public Vector buildSetSummaryRows(MultiplexSetInfo selectedInfo)
  {
    int setNo = selectedInfo.getSetNo();
    int mutantNo = selectedInfo.getMutantNo();
    int assayType = selectedInfo.getAssayType();

    List seqInfoList = ((PPTopFrame)topFrame).getSetSeqInfo();
    List featureNoList = ((PPTopFrame)topFrame).getSetSeqFeatureNoList();

    Vector setDataRowsForSeq = new Vector();
    int realRankCellNo = 0;

    for (int s = 0; s < seqInfoList.size(); s++)
    {
      SequenceInfo sInfo = (SequenceInfo)seqInfoList.get(s);
      int refSeqId = sInfo.getSeqId();
      int featureNo = ((Integer)featureNoList.get(s)).intValue();
      int setRank = DataAccess.getMultiplexDao().getSetRank(setNo, mutantNo, refSeqId, featureNo);

      List aspePairList = DataAccess.getPrimerDao().getAspePropsForFeature(setNo, mutantNo, refSeqId, featureNo);

      if (aspePairList.size() > 0)
      {
        Vector seqRow = new Vector();
        if (featureNo != -1)
          seqRow.add(DataAccess.getSequenceDao().getFeatureName(refSeqId, featureNo));
        else
          seqRow.add(sInfo.getLabel());
        for (int j = 1; j < 13; j++)
          seqRow.add("");
        seqRow.add(new Integer(refSeqId));
        seqRow.add(new Integer(mutantNo));
        seqRow.add(new Integer(setNo));
        seqRow.add(new Integer(-1));
        seqRow.add(new Integer(1));
        seqRow.add(new Integer(assayType));

        ColumnIndexes.rankColumn = 19;
        seqRow.add(new Integer(setRank));
        ColumnIndexes.featureNoColumn = 20;
        seqRow.add(new Integer(featureNo));

        setDataRowsForSeq.add(seqRow);
      }
      for (int a = 0; a < aspePairList.size(); a++)
      {
        AspeProbe aspePair = (AspeProbe)aspePairList.get(a);
        Vector inputRow = new Vector();
        int inType = aspePair.getProbeType();
        int inStrand = aspePair.getStrand();
        int saspePairNo = aspePair.getPairNo();
        String value = "";
        // Replacement lookups here use kind 2 together with the probe's pair number and type.
        String replaceLog = DataAccess.getReplaceDao().getReplaceLog(setNo, mutantNo, refSeqId, featureNo, saspePairNo, 2, inType);

        String replaceDesc = DataAccess.getReplaceDao().getReplaceDescription(setNo, mutantNo, refSeqId, featureNo, saspePairNo, 2, inType);

        boolean replaceOption = DataAccess.getReplaceDao().isReplaced(setNo, mutantNo, refSeqId, featureNo, saspePairNo, 2, inType);

        // The label follows the probe type first (0 simple, 1 wild, 2 mutant) and the strand
        // second, with strand 0 giving the sense label.
        if (inType == 0)
        {
          if (inStrand == 0)
            inputRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("SENSE_SIMPLE")));
          else {
            inputRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("ANTISENSE_SIMPLE")));
          }

        }
        else if (inType == 1)
        {
          if (inStrand == 0)
            inputRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("SENSE_WILD")));
          else {
            inputRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("ANTISENSE_WILD")));
          }

        }
        else if (inType == 2)
        {
          if (inStrand == 0)
            inputRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("SENSE_MUTANT")));
          else {
            inputRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("ANTISENSE_MUTANT")));
          }
        }

        inputRow.add(DividerRatioUtil.toCell(aspePair.getRating()));
        inputRow.add(DividerRatioUtil.toCell(aspePair.getSequence()));
        inputRow.add(DividerRatioUtil.toCell(aspePair.getPosition()));
        inputRow.add(DividerRatioUtil.toCell(aspePair.getLength()));
        inputRow.add(DividerRatioUtil.toCell(aspePair.getTm()));
        inputRow.add(DividerRatioUtil.toCell(aspePair.getGcPercent()));
        inputRow.add(DividerRatioUtil.toCell(aspePair.getHairpinDg()));
        inputRow.add(DividerRatioUtil.toCell(aspePair.getDimerDg()));
        inputRow.add(DividerRatioUtil.toCell(aspePair.getRunLength()));
        inputRow.add("");
        inputRow.add("");
        inputRow.add("");

        // Column 16 is -1 in ASPE rows. showSecStructureFor reads that -1 and opens the ASPE
        // structure view instead of the primer view.
        inputRow.add(new Integer(aspePair.getSeqId()));
        inputRow.add(new Integer(aspePair.getMutantNo()));
        inputRow.add(new Integer(aspePair.getSetNo()));
        inputRow.add(new Integer(-1));

        // Row kind 8 for probe types 0 and 1, 9 for type 2, and 0 for any other type.
        if (inType == 0)
          inputRow.add(new Integer(8));
        else if (inType == 1)
          inputRow.add(new Integer(8));
        else if (inType == 2) {
          inputRow.add(new Integer(9));
        }
        else {
          inputRow.add(new Integer(0));
        }
        inputRow.add(new Integer(assayType));
        ColumnIndexes.rankColumn = 19;
        inputRow.add(new Integer(setRank));
        ColumnIndexes.featureNoColumn = 20;
        inputRow.add(new Integer(featureNo));

        ColumnIndexes.replaceDescColumn = 21;
        ColumnIndexes.replaceLogColumn = 22;
        if ((replaceOption) && (replaceLog != null) && (replaceLog.trim().length() != 0))
        {
          inputRow.add(replaceDesc);
          inputRow.add(replaceLog);
        } else {
          inputRow.add("");
          inputRow.add("");
        }
        setDataRowsForSeq.add(inputRow);
      }
      // Only the first entry of the best-primer list is shown for each sequence.
      List primerList = DataAccess.getPrimerDao().getBestPrimerPropsForFeature(setNo, mutantNo, refSeqId, featureNo);
      // This second header block covers a sequence that has primers but no ASPE probes. It mirrors
      // the earlier block cell for cell.
      if ((aspePairList.size() == 0) && (primerList.size() > 0))
      {
        Vector seqRow = new Vector();
        if (featureNo != -1)
          seqRow.add(DataAccess.getSequenceDao().getFeatureName(refSeqId, featureNo));
        else
          seqRow.add(sInfo.getLabel());
        for (int j = 1; j < 13; j++)
          seqRow.add("");
        seqRow.add(new Integer(refSeqId));
        seqRow.add(new Integer(mutantNo));
        seqRow.add(new Integer(setNo));
        seqRow.add(new Integer(-1));
        seqRow.add(new Integer(1));
        seqRow.add(new Integer(assayType));
        ColumnIndexes.rankColumn = 19;
        seqRow.add(new Integer(setRank));
        ColumnIndexes.featureNoColumn = 20;
        seqRow.add(new Integer(featureNo));
        setDataRowsForSeq.add(seqRow);
      }

      if (primerList.size() != 0)
      {
        PrimerPair primerPair = (PrimerPair)primerList.get(0);
        setDataRowsForSeq.add(buildPrimerRowWithParams(primerPair.getSensePrimer(), 1, primerPair.getSeqId(), mutantNo, setNo, primerPair.getSetSequenceId(), setRank, featureNo, assayType));
        setDataRowsForSeq.add(buildPrimerRowWithParams(primerPair.getAntisensePrimer(), 2, primerPair.getSeqId(), mutantNo, setNo, primerPair.getSetSequenceId(), setRank, featureNo, assayType));

        Vector productRow = new Vector();
        productRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("PRODUCT_ROW")));
        productRow.add(DividerRatioUtil.toCell(primerPair.getRating()));
        productRow.add("");
        productRow.add("");
        productRow.add(DividerRatioUtil.toCell(primerPair.getLength()));
        productRow.add(DividerRatioUtil.toCell(primerPair.getTm()));
        productRow.add("");
        productRow.add("");
        productRow.add("");
        productRow.add("");
        productRow.add("");
        productRow.add(DividerRatioUtil.toCell(primerPair.getTaOpt()));
        productRow.add(DividerRatioUtil.toCell(primerPair.getCrossDimerDg()));

        productRow.add(new Integer(primerPair.getSeqId()));
        productRow.add(new Integer(mutantNo));
        productRow.add(new Integer(setNo));
        productRow.add(new Integer(primerPair.getSetSequenceId()));
        productRow.add(new Integer(7));
        productRow.add(new Integer(assayType));

        ColumnIndexes.rankColumn = 19;
        productRow.add(new Integer(setRank));
        ColumnIndexes.featureNoColumn = 20;
        productRow.add(new Integer(featureNo));

        setDataRowsForSeq.add(productRow);
      }
    }

    return setDataRowsForSeq;
  }

  /**
   * Builds viewer markers for the first selected sequence of the selected set. Variation markers
   * come first, then oligo markers chosen by assay type. An empty list is returned unless the
   * multiplex set tab is showing. Any exception is printed, and the markers gathered up to that
   * point are returned.
   */
  public List getSeqViewMarkers()
  {
    List seqViewList = new ArrayList();

    if (((PPTopFrame)topFrame).getSeqInfoTabPane().getSelectedIndex() != ColumnIndexes.MULTIPLEX_SET_TAB)
      return seqViewList;
    try
    {
      // A set must be selected. An empty selection throws here, and the catch below returns the
      // empty list.
      MultiplexSetInfo mInfo = (MultiplexSetInfo)((PPTopFrame)topFrame).getSelectedSetInfo().get(0);

      List seqInfoList = ((PPTopFrame)topFrame).getSelectedSetSeqInfo();

      if (seqInfoList.isEmpty())
        return seqViewList;
      SequenceInfo sInfo = (SequenceInfo)seqInfoList.get(0);
      int refSeqId = sInfo.getSeqId();
      int mutantNo = mInfo.getMutantNo();
      int setNo = mInfo.getSetNo();
      int assayType = mInfo.getAssayType();
      // Holds the sequence's feature number and is passed as the feature key to every DAO query
      // below.
      int setRank = sInfo.getFeatureNo();

      // Each variation becomes a marker with kind code 5 that spans as many positions as it has
      // bases. A type string other than the four checked leaves the tooltip empty.
      if (DividerRatioUtil.hasVariations(sInfo))
      {
        List variantList = DataAccess.getSequenceDao().getVariations(refSeqId);

        for (int j = 0; j < variantList.size(); j++)
        {
          SeqVariant sVariant = (SeqVariant)variantList.get(j);
          String tooltip = "";
          if (sVariant.getType().equals("Snp"))
            tooltip = MenuBundle.getValue("TOOLTIP_SNP");
          else if (sVariant.getType().equals("MNP"))
            tooltip = MenuBundle.getValue("TOOLTIP_MNP");
          else if (sVariant.getType().equals("DIP"))
            tooltip = MenuBundle.getValue("TOOLTIP_DIP");
          else if (sVariant.getType().equals("Mixed")) {
            tooltip = MenuBundle.getValue("TOOLTIP_MIXED");
          }
          SeqViewImage img = new SeqViewImage(sVariant.getPosition(), sVariant.getBases().length(), true, 5, tooltip);

          img.setSequence(sVariant.getBases());
          seqViewList.add(img);
        }

      }

      // Assay types 1-2 have two status cells in the row at sInfo.getRowIndex(): column 3 for ASPE
      // and column 2 for primers. A status equal to entry 0, 3 or 9 of
      // CommonConstants.SEARCH_STATUS suppresses the markers of that kind.
      if ((assayType == 1) || (assayType == 2))
      {
        String imageNone = (String)((PPTopFrame)topFrame).getMultiplexSetSeqPanel().getModel().getValueAt(sInfo.getRowIndex(), 3);

        if (!((imageNone.equals(CommonConstants.SEARCH_STATUS[3])) || (imageNone.equals(CommonConstants.SEARCH_STATUS[0])) || (imageNone.equals(CommonConstants.SEARCH_STATUS[9]))))
        {
          List aspePairList = DataAccess.getPrimerDao().getAspePropsForFeature(setNo, mutantNo, refSeqId, setRank);

          for (int a = 0; a < aspePairList.size(); a++)
          {
            AspeProbe aspePair = (AspeProbe)aspePairList.get(a);
            int inStrand = aspePair.getStrand();
            boolean stopSign;
            // Strand 0 or 2 sets the direction flag to true, and any other strand sets it to
            // false.
            if ((inStrand == 0) || (inStrand == 2)) {
              stopSign = true;
            }
            else {
              stopSign = false;
            }

            // A position of 0 draws no marker for that probe.
            if (aspePair.getPosition() != 0)
            {
              SeqViewImage img = new SeqViewImage(aspePair.getPosition(), aspePair.getLength(), stopSign, 8, PPMenuBundle.getValue("IMAGE_OLIGO_ASPE_TOOLTIP"));

              img.setSequence(aspePair.getSequence());
              seqViewList.add(img);
            }
          }
        }

        String primerNone = (String)((PPTopFrame)topFrame).getMultiplexSetSeqPanel().getModel().getValueAt(sInfo.getRowIndex(), 2);

        if (!((primerNone.equals(CommonConstants.SEARCH_STATUS[3])) || (primerNone.equals(CommonConstants.SEARCH_STATUS[0])) || (primerNone.equals(CommonConstants.SEARCH_STATUS[9]))))
        {
          // get(0) relies on a status outside the excluded entries meaning a stored pair exists.
          // An empty list throws here, which the catch turns into returning the markers built so
          // far.
          PrimerPair primerPair = (PrimerPair)DataAccess.getPrimerDao().getBestPrimerPropsForFeature(setNo, mutantNo, refSeqId, setRank).get(0);

          Primer inSense = primerPair.getSensePrimer();
          Primer inAntisense = primerPair.getAntisensePrimer();

          SeqViewImage senseImg = new SeqViewImage(inSense.getPosition(), inSense.getLength(), true, 0, MenuBundle.getValue("TOOLTIP_SENSE_PRIMER"));
          senseImg.setSequence(inSense.getSequence());

          SeqViewImage antiSenseImg = new SeqViewImage(inAntisense.getPosition(), inAntisense.getLength(), false, 0, MenuBundle.getValue("TOOLTIP_ANTISENSE_PRIMER"));
          antiSenseImg.setSequence(inAntisense.getSequence());

          seqViewList.add(senseImg);
          seqViewList.add(antiSenseImg);
        }
      }

      // Capture types 3-6 use the status in column 1. An excluded status returns right away,
      // keeping only the variation markers. Otherwise the first probe of the feature is drawn,
      // plus its amplification primer pair when the pair number is not -1.
      if ((assayType == 3) || (assayType == 4) || (assayType == 5) || (assayType == 6))
      {
        String imageNone = (String)((PPTopFrame)topFrame).getMultiplexSetSeqPanel().getModel().getValueAt(sInfo.getRowIndex(), 1);

        if ((imageNone.equals(CommonConstants.SEARCH_STATUS[3])) || (imageNone.equals(CommonConstants.SEARCH_STATUS[0])) || (imageNone.equals(CommonConstants.SEARCH_STATUS[9]))) {
          return seqViewList;
        }
        CaptureProbe cPrbe = (CaptureProbe)DataAccess.getCaptureProbeDao().getFeatureProbes(setNo, mutantNo, refSeqId, setRank).get(0);

        boolean stopSign;
        int inStrand = cPrbe.getStrand();
        if ((inStrand == 0) || (inStrand == 2)) {
          stopSign = true;
        }
        else {
          stopSign = false;
        }

        if (cPrbe.getPosition() != 0)
        {
          SeqViewImage img = new SeqViewImage(cPrbe.getPosition(), cPrbe.getLength(), stopSign, 1, PPMenuBundle.getValue("IMAGE_OLIGO_CP_TOOLTIP"));

          img.setSequence(cPrbe.getSequence());

          seqViewList.add(img);
        }

        if (cPrbe.getPrimerPairNo() != -1)
        {
          PrimerPair primerPair = DataAccess.getPrimerDao().getBestAmpPrimerPropsForFeature(setNo, refSeqId, cPrbe.getPrimerPairNo(), setRank);

          Primer inSense = primerPair.getSensePrimer();
          Primer inAntisense = primerPair.getAntisensePrimer();

          SeqViewImage senseImg = new SeqViewImage(inSense.getPosition(), inSense.getLength(), true, 7, PPMenuBundle.getValue("IMAGE_OLIGO_AMP_SP_TOOLTIP"));

          SeqViewImage antiSenseImg = new SeqViewImage(inAntisense.getPosition(), inAntisense.getLength(), false, 7, PPMenuBundle.getValue("IMAGE_OLIGO_AMP_ANTI_SP_TOOLTIP"));

          senseImg.setSequence(inSense.getSequence());
          antiSenseImg.setSequence(inAntisense.getSequence());

          seqViewList.add(senseImg);
          seqViewList.add(antiSenseImg);
        }
      }

      // Primer types 7-10 use the status in column 2. Sense and antisense markers are added only
      // for nonzero positions, and unlike the other branches their sequences are not set.
      if ((assayType == 7) || (assayType == 8) || (assayType == 10) || (assayType == 9))
      {
        String imageNone = (String)((PPTopFrame)topFrame).getMultiplexSetSeqPanel().getModel().getValueAt(sInfo.getRowIndex(), 2);

        if ((imageNone.equals(CommonConstants.SEARCH_STATUS[3])) || (imageNone.equals(CommonConstants.SEARCH_STATUS[0])) || (imageNone.equals(CommonConstants.SEARCH_STATUS[9]))) {
          return seqViewList;
        }
        PrimerPair primerPair = (PrimerPair)DataAccess.getPrimerDao().getBestPrimerPropsForFeature(setNo, mutantNo, refSeqId, setRank).get(0);

        Primer inSense = primerPair.getSensePrimer();
        Primer inAntisense = primerPair.getAntisensePrimer();

        if (inSense.getPosition() != 0)
        {
          SeqViewImage senseImg = new SeqViewImage(inSense.getPosition(), inSense.getLength(), true, 0, MenuBundle.getValue("TOOLTIP_SENSE_PRIMER"));

          seqViewList.add(senseImg);
        }

        if (inAntisense.getPosition() != 0)
        {
          SeqViewImage antiSenseImg = new SeqViewImage(inAntisense.getPosition(), inAntisense.getLength(), false, 0, MenuBundle.getValue("TOOLTIP_ANTISENSE_PRIMER"));

          seqViewList.add(antiSenseImg);
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    return seqViewList;
  }

  /**
   * Uses the same marker logic as getSeqViewMarkers for a given curPos, and a curPos of -1 returns
   * the full marker set instead. curPos serves as the position of the variation lookup and as the
   * feature key of every oligo query, the slot where getSeqViewMarkers passes the sequence's
   * feature number.
   */
  public List getMarkersAt(int curPos)
  {
    List seqViewList = new ArrayList();
    if (((PPTopFrame)topFrame).getSeqInfoTabPane().getSelectedIndex() != ColumnIndexes.MULTIPLEX_SET_TAB)
      return seqViewList;
    try
    {
      MultiplexSetInfo mInfo = (MultiplexSetInfo)((PPTopFrame)topFrame).getSelectedSetInfo().get(0);

      List seqInfoList = ((PPTopFrame)topFrame).getSelectedSetSeqInfo();

      if (seqInfoList.isEmpty()) {
        return seqViewList;
      }
      if (curPos == -1)
        return getSeqViewMarkers();
      SequenceInfo sInfo = (SequenceInfo)seqInfoList.get(0);
      int refSeqId = sInfo.getSeqId();
      // Holds the set's mutant number and fills the mutant slot of each query below.
      int seqPosition = mInfo.getMutantNo();
      int setNo = mInfo.getSetNo();
      int assayType = mInfo.getAssayType();

      if (DividerRatioUtil.hasVariations(sInfo))
      {
        String tooltip = "";

        // The variant returned for curPos is dereferenced straight away. If it is null, the
        // NullPointerException is caught below and the markers built so far are returned.
        SnpInfo sVariant = DataAccess.getSequenceDao().getVariationAt(refSeqId, curPos);
        if (sVariant.getType().equals("Snp"))
          tooltip = MenuBundle.getValue("TOOLTIP_SNP");
        else if (sVariant.getType().equals("MNP"))
          tooltip = MenuBundle.getValue("TOOLTIP_MNP");
        else if (sVariant.getType().equals("DIP"))
          tooltip = MenuBundle.getValue("TOOLTIP_DIP");
        else if (sVariant.getType().equals("Mixed")) {
          tooltip = MenuBundle.getValue("TOOLTIP_MIXED");
        }
        SeqViewImage img = new SeqViewImage(sVariant.getPosition(), sVariant.getBases().length(), true, 5, tooltip);

        img.setSequence(sVariant.getBases());
        seqViewList.add(img);
      }

      if ((assayType == 1) || (assayType == 2))
      {
        // The status columns and the excluded SEARCH_STATUS entries are the same as in
        // getSeqViewMarkers.
        String imageNone = (String)((PPTopFrame)topFrame).getMultiplexSetSeqPanel().getModel().getValueAt(sInfo.getRowIndex(), 3);

        if (!((imageNone.equals(CommonConstants.SEARCH_STATUS[3])) || (imageNone.equals(CommonConstants.SEARCH_STATUS[0])) || (imageNone.equals(CommonConstants.SEARCH_STATUS[9]))))
        {
          List aspePairList = DataAccess.getPrimerDao().getAspePropsForFeature(setNo, seqPosition, refSeqId, curPos);

          for (int a = 0; a < aspePairList.size(); a++)
          {
            AspeProbe aspePair = (AspeProbe)aspePairList.get(a);
            int inStrand = aspePair.getStrand();
            boolean stopSign;
            if ((inStrand == 0) || (inStrand == 2)) {
              stopSign = true;
            }
            else {
              stopSign = false;
            }

            if (aspePair.getPosition() != 0)
            {
              SeqViewImage img = new SeqViewImage(aspePair.getPosition(), aspePair.getLength(), stopSign, 8, PPMenuBundle.getValue("IMAGE_OLIGO_ASPE_TOOLTIP"));

              img.setSequence(aspePair.getSequence());
              seqViewList.add(img);
            }
          }
        }

        String primerNone = (String)((PPTopFrame)topFrame).getMultiplexSetSeqPanel().getModel().getValueAt(sInfo.getRowIndex(), 2);

        if (!((primerNone.equals(CommonConstants.SEARCH_STATUS[3])) || (primerNone.equals(CommonConstants.SEARCH_STATUS[0])) || (primerNone.equals(CommonConstants.SEARCH_STATUS[9]))))
        {
          PrimerPair primerPair = (PrimerPair)DataAccess.getPrimerDao().getBestPrimerPropsForFeature(setNo, seqPosition, refSeqId, curPos).get(0);

          Primer inSense = primerPair.getSensePrimer();
          Primer inAntisense = primerPair.getAntisensePrimer();

          SeqViewImage senseImg = new SeqViewImage(inSense.getPosition(), inSense.getLength(), true, 0, MenuBundle.getValue("TOOLTIP_SENSE_PRIMER"));
          senseImg.setSequence(inSense.getSequence());

          SeqViewImage antiSenseImg = new SeqViewImage(inAntisense.getPosition(), inAntisense.getLength(), false, 0, MenuBundle.getValue("TOOLTIP_ANTISENSE_PRIMER"));

          antiSenseImg.setSequence(inAntisense.getSequence());

          seqViewList.add(senseImg);
          seqViewList.add(antiSenseImg);
        }
      }

      if ((assayType == 3) || (assayType == 4) || (assayType == 5) || (assayType == 6))
      {
        String imageNone = (String)((PPTopFrame)topFrame).getMultiplexSetSeqPanel().getModel().getValueAt(sInfo.getRowIndex(), 1);

        if ((imageNone.equals(CommonConstants.SEARCH_STATUS[3])) || (imageNone.equals(CommonConstants.SEARCH_STATUS[0])) || (imageNone.equals(CommonConstants.SEARCH_STATUS[9]))) {
          return seqViewList;
        }
        CaptureProbe cPrbe = (CaptureProbe)DataAccess.getCaptureProbeDao().getFeatureProbes(setNo, seqPosition, refSeqId, curPos).get(0);

        boolean stopSign;
        int inStrand = cPrbe.getStrand();
        if ((inStrand == 0) || (inStrand == 2)) {
          stopSign = true;
        }
        else {
          stopSign = false;
        }

        if (cPrbe.getPosition() != 0)
        {
          SeqViewImage img = new SeqViewImage(cPrbe.getPosition(), cPrbe.getLength(), stopSign, 1, PPMenuBundle.getValue("IMAGE_OLIGO_CP_TOOLTIP"));

          img.setSequence(cPrbe.getSequence());
          seqViewList.add(img);
        }

        if (cPrbe.getPrimerPairNo() != -1)
        {
          PrimerPair primerPair = DataAccess.getPrimerDao().getBestAmpPrimerPropsForFeature(setNo, refSeqId, cPrbe.getPrimerPairNo(), curPos);
          Primer inSense = primerPair.getSensePrimer();
          Primer inAntisense = primerPair.getAntisensePrimer();

          SeqViewImage senseImg = new SeqViewImage(inSense.getPosition(), inSense.getLength(), true, 7, PPMenuBundle.getValue("IMAGE_OLIGO_AMP_SP_TOOLTIP"));

          SeqViewImage antiSenseImg = new SeqViewImage(inAntisense.getPosition(), inAntisense.getLength(), false, 7, PPMenuBundle.getValue("IMAGE_OLIGO_AMP_ANTI_SP_TOOLTIP"));

          senseImg.setSequence(inSense.getSequence());
          antiSenseImg.setSequence(inAntisense.getSequence());

          seqViewList.add(senseImg);
          seqViewList.add(antiSenseImg);
        }
      }

      if ((assayType == 7) || (assayType == 8) || (assayType == 10) || (assayType == 9))
      {
        String imageNone = (String)((PPTopFrame)topFrame).getMultiplexSetSeqPanel().getModel().getValueAt(sInfo.getRowIndex(), 2);

        if ((imageNone.equals(CommonConstants.SEARCH_STATUS[3])) || (imageNone.equals(CommonConstants.SEARCH_STATUS[0])) || (imageNone.equals(CommonConstants.SEARCH_STATUS[9]))) {
          return seqViewList;
        }
        PrimerPair primerPair = (PrimerPair)DataAccess.getPrimerDao().getBestPrimerPropsForFeature(setNo, seqPosition, refSeqId, curPos).get(0);

        Primer inSense = primerPair.getSensePrimer();
        Primer inAntisense = primerPair.getAntisensePrimer();

        if (inSense.getPosition() != 0)
        {
          SeqViewImage senseImg = new SeqViewImage(inSense.getPosition(), inSense.getLength(), true, 0, MenuBundle.getValue("TOOLTIP_SENSE_PRIMER"));

          seqViewList.add(senseImg);
        }

        if (inAntisense.getPosition() != 0)
        {
          SeqViewImage antiSenseImg = new SeqViewImage(inAntisense.getPosition(), inAntisense.getLength(), false, 0, MenuBundle.getValue("TOOLTIP_ANTISENSE_PRIMER"));

          seqViewList.add(antiSenseImg);
        }
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    return seqViewList;
  }

  /**
   * Loads the bases of the first selected sequence into the viewer together with the given
   * markers, or an empty string when no sequence is selected. Errors, including a null oligoPanel,
   * are printed rather than thrown.
   */
  public void loadSeqView(List markerList)
  {
    try
    {
      List seqInfoList = ((PPTopFrame)topFrame).getSelectedSetSeqInfo();
      String seqStr = "";
      if (!seqInfoList.isEmpty())
      {
        SequenceInfo sInfo = (SequenceInfo)seqInfoList.get(0);

        seqStr = OligoApp.itsSeqModule.getSequence(sInfo.getSeqId());
      }

      oligoPanel.load(seqStr, markerList);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setOligoPanel(ViewOligoPanel mOligoPanel)
  {
    oligoPanel = mOligoPanel;
  }

  /**
   * Builds primer-assay detail rows. Each set sequence with best primer pairs gets a header row,
   * then sense, antisense and product rows for every pair in the list, not just the first. Primer
   * rows take the sequence id from the set sequence, and column 16 of primer and product rows
   * holds the pair's set sequence id. showSecStructureFor passes that value on as a primer pair
   * id.
   */
  public Vector buildProbeRows(MultiplexSetInfo selectedInfo)
  {
    int setNo = selectedInfo.getSetNo();
    int mutantNo = selectedInfo.getMutantNo();
    int assayType = selectedInfo.getAssayType();

    List seqInfoList = ((PPTopFrame)topFrame).getSetSeqInfo();
    List featureNoList = ((PPTopFrame)topFrame).getSetSeqFeatureNoList();

    Vector setDataRowsForSeq = new Vector();

    for (int j = 0; j < seqInfoList.size(); j++)
    {
      SequenceInfo sInfo = (SequenceInfo)seqInfoList.get(j);
      int refSeqId = sInfo.getSeqId();
      int featureNo = ((Integer)featureNoList.get(j)).intValue();

      List primerPairList = DataAccess.getPrimerDao().getBestPrimerPropsForFeature(setNo, mutantNo, refSeqId, featureNo);
      int setRank = DataAccess.getMultiplexDao().getSetRank(setNo, mutantNo, refSeqId, featureNo);

      if (primerPairList.size() > 0)
      {
        Vector seqRow = new Vector();
        if (featureNo != -1)
          seqRow.add(DataAccess.getSequenceDao().getFeatureName(refSeqId, featureNo));
        else
          seqRow.add(sInfo.getLabel());
        for (int k = 1; k < 13; k++)
          seqRow.add("");

        seqRow.add(new Integer(refSeqId));
        seqRow.add(new Integer(mutantNo));
        seqRow.add(new Integer(setNo));

        // Column 16 placeholder of the header row. showSecStructureFor skips past header rows by
        // their kind 1 in column 17, so this -1 is not read as a pair id.
        seqRow.add(new Integer(-1));

        seqRow.add(new Integer(1));
        seqRow.add(new Integer(assayType));
        ColumnIndexes.rankColumn = 19;
        seqRow.add(new Integer(setRank));
        ColumnIndexes.featureNoColumn = 20;
        seqRow.add(new Integer(featureNo));
        setDataRowsForSeq.add(seqRow);
      }

      for (int primerPairNo = 0; primerPairNo < primerPairList.size(); primerPairNo++)
      {
        PrimerPair primerPair = (PrimerPair)primerPairList.get(primerPairNo);

        setDataRowsForSeq.add(buildPrimerRowWithParams(primerPair.getSensePrimer(), 1, refSeqId, mutantNo, setNo, primerPair.getSetSequenceId(), setRank, featureNo, assayType));

        setDataRowsForSeq.add(buildPrimerRowWithParams(primerPair.getAntisensePrimer(), 2, refSeqId, mutantNo, setNo, primerPair.getSetSequenceId(), setRank, featureNo, assayType));

        Vector productRow = new Vector();
        productRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("PRODUCT_ROW")));
        productRow.add(DividerRatioUtil.toCell(primerPair.getRating()));
        productRow.add("");
        productRow.add("");
        productRow.add(DividerRatioUtil.toCell(primerPair.getLength()));
        productRow.add(DividerRatioUtil.toCell(primerPair.getTm()));
        productRow.add("");
        productRow.add("");
        productRow.add("");
        productRow.add("");
        productRow.add("");
        productRow.add(DividerRatioUtil.toCell(primerPair.getTaOpt()));
        productRow.add(DividerRatioUtil.toCell(primerPair.getCrossDimerDg()));

        productRow.add(new Integer(refSeqId));
        productRow.add(new Integer(mutantNo));
        productRow.add(new Integer(setNo));

        productRow.add(new Integer(primerPair.getSetSequenceId()));
        productRow.add(new Integer(7));
        productRow.add(new Integer(assayType));
        ColumnIndexes.rankColumn = 19;
        productRow.add(new Integer(setRank));
        ColumnIndexes.featureNoColumn = 20;
        productRow.add(new Integer(featureNo));

        ColumnIndexes.replaceDescColumn = 21;
        ColumnIndexes.replaceLogColumn = 22;
        setDataRowsForSeq.add(productRow);
      }
    }
    return setDataRowsForSeq;
  }

  /**
   * Opens the secondary structure dialog for a detail row. Column 15 supplies the set number, 14
   * the mutant number, 13 the sequence id and ColumnIndexes.featureNoColumn the feature number, so
   * the row must come from the builders above. When AlternateMultiplexSetDlg.itsAllStructure is 1,
   * types 3-6 open the amplification primer view and every other type the best-primer view.
   * Otherwise types 5-6 open the single probe view, 3-4 the dual probe view and the rest the
   * primer or ASPE view.
   */
  public void showSecStructureFor(int tableRow, TableModel model)
  {
    int realSetNo = Integer.parseInt(model.getValueAt(tableRow, COL_OLIGO_ID).toString());
    int realMutateNo = Integer.parseInt(model.getValueAt(tableRow, COL_SEQ_NO).toString());
    int realseqid = Integer.parseInt(model.getValueAt(tableRow, COL_SET_NO).toString());
    int realfeatureno = Integer.parseInt(model.getValueAt(tableRow, ColumnIndexes.featureNoColumn).toString());

    MultiplexSetInfo mInfo = (MultiplexSetInfo)((PPTopFrame)topFrame).getSelectedSetInfo().get(0);

    if (AlternateMultiplexSetDlg.itsAllStructure == 1)
    {
      if ((mInfo.getAssayType() == 3) || (mInfo.getAssayType() == 4) || (mInfo.getAssayType() == 5) || (mInfo.getAssayType() == 6))
      {
        // a sequence header row is followed by its first oligo row
        int count = Integer.parseInt(model.getValueAt(tableRow, 17).toString());
        // Column 17 holds the row kind. A header row (kind 1) makes tableRow move to the next row,
        // so that row's column 16 supplies the pair id.
        if (count == 1)
          tableRow++;
        int primerPairId = Integer.parseInt(model.getValueAt(tableRow, COL_ALT_ID).toString());

        // A negative id, such as -1 from a probe without amplification primers, opens no dialog in
        // this branch.
        if (primerPairId >= 0)
          showMuxPrimerStructure(realSetNo, realseqid, primerPairId, realfeatureno);
      }  else {
        showMuxAltPrimerStructure(realSetNo, realMutateNo, realseqid, realfeatureno);
      }
    } else if ((mInfo.getAssayType() == 5) || (mInfo.getAssayType() == 6))
      showCaptureProbeStructure(realSetNo, realMutateNo, realseqid, realfeatureno);
    else if ((mInfo.getAssayType() == 3) || (mInfo.getAssayType() == 4))
      showCaptureProbeDualStructure(realSetNo, realMutateNo, realseqid, realfeatureno);
    else {
      int count = Integer.parseInt(model.getValueAt(tableRow, 17).toString());
      if (count == 1)
        tableRow++;
      // ASPE rows carry -1 in column 16 and open the ASPE view. Primer and product rows carry a
      // set sequence id there, and a value of 0 or more opens the primer view.
      int primerPairId = Integer.parseInt(model.getValueAt(tableRow, COL_ALT_ID).toString());

      if (primerPairId >= 0)
        showMuxPrimerStructure(realSetNo, realseqid, primerPairId, realfeatureno);
      else
        showAspeStructure(realSetNo, realMutateNo, realseqid, realfeatureno);
    }
  }

  /**
   * Fetches the ASPE oligo bases for a feature and the strand stored for it, then fills the two
   * strings and the two-cell code array for the dialog. Two oligos fill both strings, with codes 2
   * and 3 on strand 0 or 4 and 5 otherwise. One oligo fills the sense string with 0 in cell 0 on
   * strand 0, or the antisense string with 1 in cell 1. None leaves both strings empty and both
   * cells at -1.
   */
  public void showAspeStructure(int setNo, int seqPosition, int inRefSeqid, int featureNo)
  {
    // The status bar shows the structure label while the lookups run and is reset to "Ready" once
    // the dialog call returns.
    topFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));
    int mutantPosition[] = { -1, -1 };
    List primerList = DataAccess.getPrimerDao().getProbeBasesForFeature(setNo, seqPosition, inRefSeqid, featureNo);

    int saveStrand = DataAccess.getMultiplexDao().getStrand("ASPEPRIMERPROPERTIES", setNo, seqPosition, inRefSeqid, featureNo);

    String aspeSenseStr = "";
    String aspeAntisenseStr = "";

    if (primerList.size() == 2)
    {
      if (saveStrand == 0)
      {
        mutantPosition[0] = 2;
        mutantPosition[1] = 3;
      }
      else {
        mutantPosition[0] = 4;
        mutantPosition[1] = 5;
      }
      aspeSenseStr = (String)primerList.get(0);
      aspeAntisenseStr = (String)primerList.get(1);
    }

    if (primerList.size() == 1)
    {
      if (saveStrand == 0) {
        mutantPosition[0] = 0;
        aspeSenseStr = (String)primerList.get(0);
      } else {
        mutantPosition[1] = 1;
        aspeAntisenseStr = (String)primerList.get(0);
      }
    }
    // The feature name is passed in the referenceSequence argument of showStructureDlg.
    showStructureDlg(setNo, inRefSeqid, DataAccess.getSequenceDao().getFeatureName(inRefSeqid, featureNo), aspeSenseStr, aspeAntisenseStr, mutantPosition);

    topFrame.getStatusBar().setStatusBarLbl("Ready");
  }

  /**
   * Builds the structure input from the app's reaction conditions, the feature name and the two
   * oligos, then opens the dialog in mode 2 with the ASPE title and the primer structure help page
   * and bookmark.
   */
  protected void showStructureDlg(int setNo, int inRefSeqid, String referenceSequence, String aspeSenseStr, String aspeAntisenseStr, int[] mutantPosition)
  {
    ReactionConditions reactionConditions = topFrame.getApp().getReactionConditions();
    SecStructInput secStructInput = new SecStructInput(reactionConditions, referenceSequence, aspeSenseStr, aspeAntisenseStr);

    ViewSecStructDlg viewSecStructDlg = new ViewSecStructDlg(topFrame, secStructInput, mutantPosition, 2, FileBundle.getValue("PRIMER_SEC_STRUCTURE_HELP_INDEX") + ".htm", PPMenuBundle.getValue("ASPE_SEC_STRUCT_DLG_TITLE"), false);

    viewSecStructDlg.setHelpFileBookMark(FileBundle.getValue("MUX_SEC_STRUCT_BOOKMARK"));
    viewSecStructDlg.showDlg();
  }

  /**
   * Fetches the amplification primer bases of one pair and opens the primer view with code array
   * {0, 1}. From showSecStructureFor, the second argument carries the sequence id and the third
   * the primer pair id, and the feature name is looked up with the second. Two results fill sense
   * and antisense, one result fills only sense, and none leaves both empty.
   */
  public void showMuxPrimerStructure(int setNo, int seqPosition, int inRefSeqid, int featureNo)
  {
    int mutantPosition[] = new int[2];
    mutantPosition[1] = 1;

    topFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));

    List pPairList = DataAccess.getPrimerDao().getAmpPrimerBasesForFeature(setNo, seqPosition, inRefSeqid, featureNo);

    String primerSense = "";
    String primerAntiSense = "";
    if (pPairList.size() == 2)
    {
      primerSense = (String)pPairList.get(0);
      primerAntiSense = (String)pPairList.get(1);
    }

    if (pPairList.size() == 1)
    {
      primerSense = (String)pPairList.get(0);
    }

    showPrimerStructureDlg(setNo, seqPosition, DataAccess.getSequenceDao().getFeatureName(seqPosition, featureNo), primerSense, primerAntiSense, mutantPosition);

    topFrame.getStatusBar().setStatusBarLbl("Ready");
  }

  /**
   * Works like showMuxPrimerStructure, but it reads the best primer bases with the mutant number
   * in the second slot. The third argument, the sequence id, is used for the feature name.
   */
  public void showMuxAltPrimerStructure(int setNo, int seqPosition, int inRefSeqid, int featureNo)
  {
    int mutantPosition[] = new int[2];
    mutantPosition[1] = 1;

    topFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));

    List pPairList = DataAccess.getPrimerDao().getBestPrimerBasesForFeature(setNo, seqPosition, inRefSeqid, featureNo);

    String primerSense = "";
    String primerAntiSense = "";
    if (pPairList.size() == 2)
    {
      primerSense = (String)pPairList.get(0);
      primerAntiSense = (String)pPairList.get(1);
    }

    if (pPairList.size() == 1)
    {
      primerSense = (String)pPairList.get(0);
    }

    showPrimerStructureDlg(setNo, inRefSeqid, DataAccess.getSequenceDao().getFeatureName(inRefSeqid, featureNo), primerSense, primerAntiSense, mutantPosition);

    topFrame.getStatusBar().setStatusBarLbl("Ready");
  }

  /**
   * Opens the structure dialog in mode 1 with the primer title and help page. primerStrandArray is
   * passed to the dialog unchanged.
   */
  public void showPrimerStructureDlg(int setNo, int inRefSeqid, String referenceSequence, String primerSenseStr, String primerAntisenseStr, int[] primerStrandArray)
  {
    ReactionConditions reactionConditions = topFrame.getApp().getReactionConditions();
    SecStructInput secStructInput = new SecStructInput(reactionConditions, referenceSequence, primerSenseStr, primerAntisenseStr);

    ViewSecStructDlg viewSecStructDlg = new ViewSecStructDlg(topFrame, secStructInput, primerStrandArray, 1, FileBundle.getValue("PRIMER_SEC_STRUCTURE_HELP_INDEX") + ".htm", PPMenuBundle.getValue("PRIMER_SEC_STRUCT_DLG_TITLE"), false);

    viewSecStructDlg.setHelpFileBookMark(FileBundle.getValue("MUX_SEC_STRUCT_BOOKMARK"));
    viewSecStructDlg.showDlg();
  }

  /**
   * Single capture probe view for types 5-6. Strand 0 puts the first base string in the probe slot
   * with code 0 in cell 0. Any other strand puts it in the second slot with code 1 in cell 1. The
   * other cell stays -1, and an empty base list leaves both strings empty.
   */
  public void showCaptureProbeStructure(int setNo, int seqPosition, int inRefSeqid, int featureNo)
  {
    topFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));

    int mutantPosition[] = { -1, -1 };
    int saveStrand = DataAccess.getMultiplexDao().getStrand("CAPTUREPROBEPROPERTIES", setNo, seqPosition, inRefSeqid, featureNo);
    if (saveStrand == 0)
      mutantPosition[0] = 0;
    else {
      mutantPosition[1] = 1;
    }

    String captureProbeStr = "";
    String primerStr = "";

    List captureProbeList = DataAccess.getCaptureProbeDao().getFeatureProbeBaseList(setNo, seqPosition, inRefSeqid, featureNo);

    if (captureProbeList.size() > 0) {
      if (saveStrand == 0)
        captureProbeStr = (String)captureProbeList.get(0);
      else {
        primerStr = (String)captureProbeList.get(0);
      }
    }

    showProbeStructureDlg(setNo, inRefSeqid, DataAccess.getSequenceDao().getFeatureName(inRefSeqid, featureNo), captureProbeStr, primerStr, mutantPosition);

    topFrame.getStatusBar().setStatusBarLbl("Ready");
  }

  /**
   * Dual capture probe view for types 3-4, with codes 2 and 3 on strand 0 and 4 and 5 otherwise. A
   * non-empty base list is read at indexes 0 and 1, so it has to hold at least two entries.
   */
  public void showCaptureProbeDualStructure(int setNo, int seqPosition, int inRefSeqid, int featureNo)
  {
    topFrame.getStatusBar().setStatusBarLbl(MenuBundle.getValue("VIEW_SEC_STRUCT_DLG"));
    int mutantPosition[] = { -1, -1 };

    int saveStrand = DataAccess.getMultiplexDao().getStrand("CAPTUREPROBEPROPERTIES", setNo, seqPosition, inRefSeqid, featureNo);
    if (saveStrand == 0) {
      mutantPosition[0] = 2;
      mutantPosition[1] = 3;
    } else {
      mutantPosition[0] = 4;
      mutantPosition[1] = 5;
    }
    String captureProbeStr = "";
    String primerStr = "";
    List captureProbeList = DataAccess.getCaptureProbeDao().getFeatureProbeBaseList(setNo, seqPosition, inRefSeqid, featureNo);

    if (captureProbeList.size() > 0) {
      captureProbeStr = (String)captureProbeList.get(0);
      primerStr = (String)captureProbeList.get(1);
    }
    showProbeStructureDlg(setNo, inRefSeqid, DataAccess.getSequenceDao().getFeatureName(inRefSeqid, featureNo), captureProbeStr, primerStr, mutantPosition);

    topFrame.getStatusBar().setStatusBarLbl("Ready");
  }

  /**
   * A second oligo whose trimmed text equals EMPTY_MUTANT_OLIGO from ProbeBundle is replaced by an
   * empty string, so that label is not passed on as bases. The dialog opens with the all-structure
   * help page and the capture probe title.
   */
  private void showProbeStructureDlg(int setNo, int inRefSeqid, String referenceSequence, String captureProbeStr, String primerStr, int[] captureProbeStrandArray)
  {
    ReactionConditions reactionConditions = topFrame.getApp().getReactionConditions();
    if (primerStr.trim().equals(ProbeBundle.getValue("EMPTY_MUTANT_OLIGO")))
      primerStr = "";
    SecStructInput secStructInput = new SecStructInput(reactionConditions, referenceSequence, captureProbeStr, primerStr);

    ViewSecStructDlg viewSecStructDlg = new ViewSecStructDlg(topFrame, secStructInput, captureProbeStrandArray, 2, FileBundle.getValue("ALL_STRUCT_HELP_INDEX") + ".htm", PPMenuBundle.getValue("CP_SEC_STRUCT_DLG_TITLE"));

    viewSecStructDlg.setHelpFileBookMark(FileBundle.getValue("MUX_SEC_STRUCT_BOOKMARK"));
    viewSecStructDlg.showDlg();
  }

  /**
   * Exports the selected set. The assay type is read from column 7 of the selected search-table
   * row, then overlap options and replacements are checked and the export dialog is shown. When it
   * is accepted, a task is started with the dialog, a progress model sized to the set's sequence
   * count and the options. The progress dialog is then shown on the same model. Nothing happens
   * when the set has no sequences.
   */
  public void exportSet()
  {
    List setSeqInfoList = ((PPTopFrame)topFrame).getSetSeqInfo();
    int currentSelectedRow = ((PPTopFrame)topFrame).getMultiplexSearchStatusPanel().getTable().getSelectedRow();
    int currentMultiplextype = ((Integer)((PPTopFrame)topFrame).getMultiplexSearchStatusPanel().getTable().getModel().getValueAt(currentSelectedRow, 7)).intValue();

    boolean isOverlapExist = false;
    // Overlap export is offered for types 1, 3, 5, 7, 8, 9 and 10, and not for 2, 4 or 6.
    if ((currentMultiplextype == 1) || (currentMultiplextype == 3) || (currentMultiplextype == 5) || (currentMultiplextype == 7) || (currentMultiplextype == 8) || (currentMultiplextype == 10) || (currentMultiplextype == 9))
    {
      isOverlapExist = true;
    }

    MultiplexSetInfo mInfo = (MultiplexSetInfo)((PPTopFrame)topFrame).getSelectedSetInfo().get(0);

    int setNo = mInfo.getSetNo();
    int mutantNo = mInfo.getMutantNo();

    boolean hasReplace = DataAccess.getReplaceDao().hasReplacements(setNo, mutantNo);

    // With replacements, the dialog is built with the extra hasReplace argument and ExportSetTask
    // runs. Without them, ExportSetPlainTask runs. Both tasks receive the same argument list.
    if (hasReplace)
    {
      ExportDlg exportDlg = new ExportDlg(topFrame, 5, FileBundle.getValue("MUX_SET_EXPORT_HELP_FILE"), isOverlapExist, hasReplace, currentMultiplextype);

      if (setSeqInfoList.size() > 0) {
        int refseqId = ((SequenceInfo)setSeqInfoList.get(0)).getSeqId();

        List selectedSeqList = setSeqInfoList;

        if (exportDlg.showDlg() == 0)
        {
          // Progress runs from 0 to the sequence count, for example 0 to 12 for a set of twelve
          // sequences.
          ProgressModel progressModel = new ProgressModel(0, selectedSeqList.size());

          ProgressDlg progressDlg = new ProgressDlg(topFrame, progressModel, PPMenuBundle.getValue("EXPORT_MUX_SET_DLG_TITLE"), false);

          // The task is started before the progress dialog is shown, and both share progressModel.
          new ExportSetTask(this, exportDlg, progressModel, selectedSeqList, currentMultiplextype, isOverlapExist, hasReplace).start();

          progressDlg.showDlg();
        }

      }

    }
    else
    {
      ExportDlg exportDlg = new ExportDlg(topFrame, 5, FileBundle.getValue("MUX_SET_EXPORT_HELP_FILE"), isOverlapExist, currentMultiplextype);

      if (setSeqInfoList.size() > 0) {
        int refseqId = ((SequenceInfo)setSeqInfoList.get(0)).getSeqId();

        List selectedSeqList = setSeqInfoList;

        if (exportDlg.showDlg() == 0)
        {
          ProgressModel progressModel = new ProgressModel(0, selectedSeqList.size());

          ProgressDlg progressDlg = new ProgressDlg(topFrame, progressModel, PPMenuBundle.getValue("EXPORT_MUX_SET_DLG_TITLE"), false);

          new ExportSetPlainTask(this, exportDlg, progressModel, selectedSeqList, currentMultiplextype, isOverlapExist, hasReplace).start();

          progressDlg.showDlg();
        }
      }
    }
  }

  /**
   * Builds export rows for the given assay type and writes them through one ExportWriter, which is
   * finished at the end on every path. With doDisplayExport, types 1-6 use the Alt and Beta
   * builders and types 7-10 write nothing. Without it, types 3-6 use the plain capture builders,
   * 7-10 the amplicon builders and every other type the ASPE primer builders. The builders receive
   * the best-oligo flag from the export settings as their own bestOligoExport argument.
   */
  protected void exportSetData(ExportParams eParams, ProgressModel progressModel, List seqList, int type, boolean bestOligoExport, boolean doDisplayExport)
  {
    boolean exportBestOligo = eParams.getSettings().isExportBestOligo();

    ExportWriter writer = new ExportWriter(topFrame, eParams.getSettings(), eParams.getTarget(), progressModel);

    // The sequence column list is added as a single element, while the probe and primer column
    // lists are added entry by entry. The first entry the builders receive is therefore itself a
    // list.
    List exportSeqList = eParams.getColumns(new Integer(ExportDlg.SEQ_PARAM));
    List exportColumnList = new ArrayList();
    exportColumnList.add(exportSeqList);

    // Types 1, 3 and 5 export probe and primer columns, types 2, 4 and 6 probe columns only, and
    // types 7-10 primer columns only.
    if ((type == 5) || (type == 3) || (type == 1))
    {
      exportColumnList.addAll(eParams.getColumns(new Integer(ExportDlg.PROBE_PARAM)));
      exportColumnList.addAll(eParams.getColumns(new Integer(ExportDlg.PRIMER_PARAM)));
    }
    if ((type == 6) || (type == 4) || (type == 2))
    {
      exportColumnList.addAll(eParams.getColumns(new Integer(ExportDlg.PROBE_PARAM)));
    }
    if ((type == 7) || (type == 8) || (type == 9) || (type == 10))
    {
      exportColumnList.addAll(eParams.getColumns(new Integer(ExportDlg.PRIMER_PARAM)));
    }

    List errorHeaderList = new ArrayList();
    errorHeaderList.addAll(exportSeqList);
    errorHeaderList.add(" Error ");

    List errorSeqList = new ArrayList();
    errorSeqList.addAll(exportSeqList);
    errorSeqList.add(" 'Probe " + MSGBundle.getValue("NOT_SEARCHED") + "'");

    List dataList = new ArrayList();
    List senseAlternateList = new ArrayList();
    List anti_senseAlternateList = new ArrayList();
    List primerAlternateList = new ArrayList();

    int currentSelectedRow = ((PPTopFrame)topFrame).getMultiplexSearchStatusPanel().getTable().getSelectedRow();
    // Set and mutant numbers come from columns 4 and 5 of the selected search-table row, not from
    // the selected set info.
    int setNo = ((Integer)((PPTopFrame)topFrame).getMultiplexSearchStatusPanel().getTable().getModel().getValueAt(currentSelectedRow, 4)).intValue();

    int mutantNo = ((Integer)((PPTopFrame)topFrame).getMultiplexSearchStatusPanel().getTable().getModel().getValueAt(currentSelectedRow, 5)).intValue();

    if (doDisplayExport)
    {
      // Display export for types 3-6. With bestOligoExport, type 3 uses
      // buildCaptureRowsWithListBeta and types 4-6 use buildProbeRowsAlt. Without it, type 4 uses
      // buildProbeRowsNoListAlt and types 3, 5 and 6 use buildCaptureRowsNoListAlt. seqList is
      // passed as the alternate list.
      if ((type == 6) || (type == 4) || (type == 3) || (type == 5))
      {
        dataList = new ArrayList();

        if (bestOligoExport)
        {
          if (type == 3)
            dataList = buildCaptureRowsWithListBeta(exportColumnList, setNo, mutantNo, seqList, exportBestOligo, 2);
          else
            dataList = buildProbeRowsAlt(exportColumnList, setNo, mutantNo, exportBestOligo, 2);
        }
        else if (type == 4)
          dataList = buildProbeRowsNoListAlt(exportColumnList, setNo, mutantNo, exportBestOligo);
        else
          dataList = buildCaptureRowsNoListAlt(exportColumnList, setNo, mutantNo, exportBestOligo);
        writer.write(dataList);

      }
      else if ((type == 1) || (type == 2))
      {
        if (bestOligoExport)
        {
          dataList = buildPrimerRowsWithList(exportColumnList, setNo, mutantNo, seqList, exportBestOligo, 3);
          writer.write(dataList);
        }
        else
        {
          dataList = buildPrimerExportRowsAlt(exportColumnList, setNo, mutantNo, exportBestOligo);
          writer.write(dataList);
        }
      }
    }
    else if ((type == 6) || (type == 4) || (type == 3) || (type == 5))
    {
      // Plain export for types 3-6 makes the same type split as the display branch, using the
      // builders without the Alt suffix.
      dataList = new ArrayList();

      if (bestOligoExport)
      {
        if (type == 3)
          dataList = buildCaptureRowsWithListAlt(exportColumnList, setNo, mutantNo, seqList, exportBestOligo, 2);
        else
          dataList = buildProbeRowsByMode(exportColumnList, setNo, mutantNo, exportBestOligo, 2);
      }
      else if (type == 4)
        dataList = buildProbeRowsNoList(exportColumnList, setNo, mutantNo, exportBestOligo);
      else
        dataList = buildCaptureRowsNoList(exportColumnList, setNo, mutantNo, exportBestOligo);
      writer.write(dataList);

    }
    else if ((type == 7) || (type == 8) || (type == 9) || (type == 10))
    {
      dataList = new ArrayList();

      // Types 7 and 9 take the detailed export rows and types 8 and 10 the plain ones, both with
      // multiplex type 1.
      if ((type == 7) || (type == 9))
        dataList = buildCaptureRowsByModeAlt(exportColumnList, setNo, mutantNo, exportBestOligo, 1);
      else {
        dataList = buildCaptureRowsByMode(exportColumnList, setNo, mutantNo, exportBestOligo, 1);
      }
      writer.write(dataList);
    }
    else if (bestOligoExport)
    {
      // Every remaining type, 1 and 2 included, reaches these ASPE primer builders.
      dataList = buildPrimerSetRowsWithList(exportColumnList, setNo, mutantNo, seqList, exportBestOligo, 3);
      writer.write(dataList);
    }
    else
    {
      dataList = buildPrimerExportRows(exportColumnList, setNo, mutantNo, exportBestOligo);
      writer.write(dataList);
    }

    // finish runs even when no branch wrote rows, as in a display export of type 7.
    writer.finish();
  }

  /**
   * Builds the HTML export header labels in a local Vector, then builds the display rows of the
   * selected set through getSetDisplayRows.
   */
  public void prepareHtmlHeaders() {
    Vector headers = new Vector();

    headers.add(PPMenuBundle.getValue("HTML_EXP_HEADER_TYPE"));
    headers.add(PPMenuBundle.getValue("HTML_EXP_HEADER_RATING"));
    headers.add(PPMenuBundle.getValue("HTML_EXP_HEADER_SEQ"));
    headers.add(PPMenuBundle.getValue("HTML_EXP_HEADER_POS"));
    headers.add(PPMenuBundle.getValue("HTML_EXP_HEADER_LEN"));
    headers.add(PPMenuBundle.getValue("HTML_EXP_HEADER_TM"));
    headers.add(PPMenuBundle.getValue("HTML_EXP_HEADER_GC"));
    headers.add(PPMenuBundle.getValue("HTML_EXP_HEADER_SELF_DIMER"));
    headers.add(PPMenuBundle.getValue("HTML_EXP_HEADER_HAIRPIN"));
    headers.add(PPMenuBundle.getValue("HTML_EXP_HEADER_RUN_REPEAT"));
    headers.add(PPMenuBundle.getValue("HTML_EXP_HEADER_GC_CLAMP"));
    headers.add(PPMenuBundle.getValue("HTML_EXP_HEADER_TAOPT"));
    headers.add(PPMenuBundle.getValue("HTML_EXP_HEADER_CROSS_DIMER"));

    getSetDisplayRows();
  }

  /**
   * Chooses the display-only row builder from the first selected set's assay type: 1-2 ASPE, 3-6
   * capture and 7-10 primer. Other codes give an empty list. The result holds one Vector of rows
   * for each feature number of the set.
   */
  public List getSetDisplayRows()
  {
    List setRows = new ArrayList();

    MultiplexSetInfo mInfo = (MultiplexSetInfo)((PPTopFrame)topFrame).getSelectedSetInfo().get(0);
    int setNo = mInfo.getSetNo();
    Vector setDataRowsForSeq = new Vector();

    if ((mInfo.getAssayType() == 1) || (mInfo.getAssayType() == 2))
    {
      setRows = buildAspeRows(setNo);
    }
    else if ((mInfo.getAssayType() == 3) || (mInfo.getAssayType() == 4) || (mInfo.getAssayType() == 5) || (mInfo.getAssayType() == 6))
    {
      setRows = buildCaptureRows(setNo);
    }
    else if ((mInfo.getAssayType() == 7) || (mInfo.getAssayType() == 8) || (mInfo.getAssayType() == 9) || (mInfo.getAssayType() == 10))
    {
      setRows = buildPrimerRows(setNo);
    }
    return setRows;
  }

  /**
   * Builds display-only ASPE rows grouped by set feature number. For each feature number and set
   * sequence, it adds either a label row, the ASPE probe rows and the first best pair's sense,
   * antisense and product rows, or a label row with the stored error in red HTML. Rows have 13
   * cells with no hidden keys, except the 18-cell primer rows from buildPrimerRow.
   */
  public List buildAspeRows(int setNo)
  {
    // mutantNo equals setNo and fills the set slot of every query below. The loop's set feature
    // number fills the mutant slot, and the sequence's own feature number fills the feature slot.
    int mutantNo = setNo;
    List pSetList = DataAccess.getMultiplexDao().getSetFeatureNos(mutantNo);

    List seqInfoList = ((PPTopFrame)topFrame).getSetSeqInfo();

    List rowList = new ArrayList();
    for (int i = 0; i < pSetList.size(); i++) {
      int lsetfeatureno = ((Integer)pSetList.get(i)).intValue();
      Vector setDataRows = new Vector();

      for (int s = 0; s < seqInfoList.size(); s++)
      {
        SequenceInfo seqInfo = (SequenceInfo)seqInfoList.get(s);
        int lSequenceId = seqInfo.getSeqId();
        int lMutantId = seqInfo.getFeatureNo();

        List aspePairList = DataAccess.getPrimerDao().getAspePropsForFeature(mutantNo, lsetfeatureno, lSequenceId, lMutantId);

        if (aspePairList.size() > 0)
        {
          Vector seqRow = new Vector();
          seqRow.add(seqInfo.getLabel());
          for (int j = 1; j < 13; j++)
            seqRow.add("");
          setDataRows.add(seqRow);

          for (int a = 0; a < aspePairList.size(); a++)
          {
            AspeProbe aspePair = (AspeProbe)aspePairList.get(a);
            Vector inputRow = new Vector();
            int inType = aspePair.getProbeType();
            int inStrand = aspePair.getStrand();
            if (inType == 0)
            {
              if (inStrand == 0)
                inputRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("SENSE_SIMPLE")));
              else {
                inputRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("ANTISENSE_SIMPLE")));
              }

            }
            else if (inType == 1)
            {
              if (inStrand == 0)
                inputRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("SENSE_WILD")));
              else {
                inputRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("ANTISENSE_WILD")));
              }

            }
            else if (inType == 2)
            {
              if (inStrand == 0)
                inputRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("SENSE_MUTANT")));
              else {
                inputRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("ANTISENSE_MUTANT")));
              }
            }

            inputRow.add(DividerRatioUtil.toCell(aspePair.getRating()));
            inputRow.add(DividerRatioUtil.toCell(aspePair.getSequence()));
            inputRow.add(DividerRatioUtil.toCell(aspePair.getPosition()));
            inputRow.add(DividerRatioUtil.toCell(aspePair.getLength()));
            inputRow.add(DividerRatioUtil.toCell(aspePair.getTm()));
            inputRow.add(DividerRatioUtil.toCell(aspePair.getGcPercent()));
            inputRow.add(DividerRatioUtil.toCell(aspePair.getHairpinDg()));
            inputRow.add(DividerRatioUtil.toCell(aspePair.getDimerDg()));
            inputRow.add(DividerRatioUtil.toCell(aspePair.getRunLength()));
            inputRow.add("");
            inputRow.add("");
            inputRow.add("");
            setDataRows.add(inputRow);
          }
        }
        else
        {
          // The error row puts the label in cell 0, leaves cell 1 blank and wraps the error text
          // in a red font tag in cell 2. Ten blanks then pad it to 13 cells.
          String errorString = DataAccess.getMultiplexDao().getFeatureError(mutantNo, lsetfeatureno, lSequenceId, lMutantId);

          Vector seqRow = new Vector();
          seqRow.add(seqInfo.getLabel());
          seqRow.add("");
          seqRow.add("<font color = red >" + errorString + "</font>");
          for (int j = 0; j < 10; j++) {
            seqRow.add("");
          }
          setDataRows.add(seqRow);
        }

        if (aspePairList.size() > 0)
        {
          List primerList = DataAccess.getPrimerDao().getBestPrimerPropsForFeature(mutantNo, lsetfeatureno, lSequenceId, lMutantId);

          // With no primer pair, continue moves on to the next sequence, so neither primer nor
          // product rows are added.
          if (primerList.size() == 0)
          {
            continue;
          }

          PrimerPair primerPair = (PrimerPair)primerList.get(0);
          // The set feature number goes into buildPrimerRow's setRank slot, making it column 14 of
          // these primer rows.
          setDataRows.add(buildPrimerRow(primerPair.getSensePrimer(), 1, primerPair.getSeqId(), lsetfeatureno, mutantNo, primerPair.getSetSequenceId()));

          setDataRows.add(buildPrimerRow(primerPair.getAntisensePrimer(), 2, primerPair.getSeqId(), lsetfeatureno, mutantNo, primerPair.getSetSequenceId()));

          Vector productRow = new Vector();
          productRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("PRODUCT_ROW")));
          productRow.add(DividerRatioUtil.toCell(primerPair.getRating()));
          productRow.add("");
          productRow.add("");
          productRow.add(DividerRatioUtil.toCell(primerPair.getLength()));
          productRow.add(DividerRatioUtil.toCell(primerPair.getTm()));
          productRow.add("");
          productRow.add("");
          productRow.add("");
          productRow.add("");
          productRow.add("");
          productRow.add(DividerRatioUtil.toCell(primerPair.getTaOpt()));
          productRow.add(DividerRatioUtil.toCell(primerPair.getCrossDimerDg()));

          setDataRows.add(productRow);
        }

      }

      rowList.add(setDataRows);
    }
    return rowList;
  }

  /**
   * Builds display-only capture rows with the same grouping and key order as buildAspeRows. Each
   * sequence gets a label row and its probe rows, then the amplification pair of the last probe
   * when its pair number is not -1. A sequence without probes gets a red error row instead.
   */
  public List buildCaptureRows(int setNo)
  {
    int mutantNo = setNo;
    List pSetList = DataAccess.getMultiplexDao().getSetFeatureNos(mutantNo);

    List seqInfoList = ((PPTopFrame)topFrame).getSetSeqInfo();

    List rowList = new ArrayList();
    for (int i = 0; i < pSetList.size(); i++) {
      int lsetfeatureno = ((Integer)pSetList.get(i)).intValue();
      Vector setDataRows = new Vector();

      for (int s = 0; s < seqInfoList.size(); s++)
      {
        SequenceInfo seqInfo = (SequenceInfo)seqInfoList.get(s);
        int lSequenceId = seqInfo.getSeqId();
        int lMutantId = seqInfo.getFeatureNo();
        int primerMiniIndex = -1;
        List probeList = DataAccess.getCaptureProbeDao().getFeatureProbes(mutantNo, lsetfeatureno, lSequenceId, lMutantId);

        if (probeList.size() > 0)
        {
          Vector seqRow = new Vector();
          seqRow.add(seqInfo.getLabel());
          for (int j = 1; j < 13; j++)
            seqRow.add("");
          setDataRows.add(seqRow);

          for (int a = 0; a < probeList.size(); a++)
          {
            CaptureProbe cProbe = (CaptureProbe)probeList.get(a);
            Vector probeRow = new Vector();
            int probeType = cProbe.getProbeType();
            int strand = cProbe.getStrand();
            if (strand == 0)
            {
              if (probeType == 0)
                probeRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("SENSE_CAPTURE_PROBE_TYPE")));
              else if (probeType == 1)
                probeRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("SENSE_WILD_PROBE_TYPE")));
              else if (probeType == 2) {
                probeRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("SENSE_MUTANT_PROBE_TYPE")));
              }
            }
            else if (probeType == 0)
              probeRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("ANTISENSE_CAPTURE_PROBE_TYPE")));
            else if (probeType == 1)
              probeRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("ANTISENSE_WILD_PROBE_TYPE")));
            else if (probeType == 2) {
              probeRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("ANTISENSE_MUTANT_PROBE_TYPE")));
            }

            probeRow.add(DividerRatioUtil.toCell(cProbe.getRating()));
            probeRow.add(DividerRatioUtil.toCell(cProbe.getSequence()));
            probeRow.add(DividerRatioUtil.toCell(cProbe.getPosition()));
            probeRow.add(DividerRatioUtil.toCell(cProbe.getLength()));
            probeRow.add(DividerRatioUtil.toCell(cProbe.getTm()));
            probeRow.add(DividerRatioUtil.toCell(cProbe.getGcPercent()));
            probeRow.add(DividerRatioUtil.toCell(cProbe.getHairpinDg()));
            probeRow.add(DividerRatioUtil.toCell(cProbe.getDimerDg()));
            probeRow.add(DividerRatioUtil.toCell(cProbe.getRunLength()));
            probeRow.add("");
            probeRow.add("");

            probeRow.add("");
            setDataRows.add(probeRow);
            // After the loop this holds the last probe's pair number, and -1 there skips the
            // primer block.
            primerMiniIndex = cProbe.getPrimerPairNo();
          }

          if (primerMiniIndex != -1)
          {
            PrimerPair primerPair = DataAccess.getPrimerDao().getBestAmpPrimerPropsForFeature(mutantNo, lSequenceId, primerMiniIndex, lMutantId);

            setDataRows.add(buildPrimerRow(primerPair.getSensePrimer(), 1, lSequenceId, lsetfeatureno, mutantNo, primerPair.getSetSequenceId()));

            setDataRows.add(buildPrimerRow(primerPair.getAntisensePrimer(), 2, lSequenceId, lsetfeatureno, mutantNo, primerPair.getSetSequenceId()));

            Vector productRow = new Vector();
            productRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("PRODUCT_ROW")));
            productRow.add(DividerRatioUtil.toCell(primerPair.getRating()));
            productRow.add("");
            productRow.add("");
            productRow.add(DividerRatioUtil.toCell(primerPair.getLength()));
            productRow.add(DividerRatioUtil.toCell(primerPair.getTm()));
            productRow.add("");
            productRow.add("");
            productRow.add("");
            productRow.add("");
            productRow.add("");
            productRow.add(DividerRatioUtil.toCell(primerPair.getTaOpt()));
            productRow.add(DividerRatioUtil.toCell(primerPair.getCrossDimerDg()));

            setDataRows.add(productRow);
          }
        }
        else {
          String errorString = DataAccess.getMultiplexDao().getFeatureError(mutantNo, lsetfeatureno, lSequenceId, lMutantId);

          Vector seqRow = new Vector();
          seqRow.add(seqInfo.getLabel());
          seqRow.add("");
          seqRow.add("<font color = red >" + errorString + "</font>");
          for (int j = 0; j < 10; j++) {
            seqRow.add("");
          }
          setDataRows.add(seqRow);
        }

      }

      rowList.add(setDataRows);
    }
    return rowList;
  }

  /**
   * Builds display-only primer rows grouped by set feature number. Unlike buildAspeRows, every
   * best pair is listed with its own sense, antisense and product rows.
   */
  public List buildPrimerRows(int setNo)
  {
    int mutantNo = setNo;
    List pSetList = DataAccess.getMultiplexDao().getSetFeatureNos(mutantNo);

    List seqInfoList = ((PPTopFrame)topFrame).getSetSeqInfo();

    List rowList = new ArrayList();
    for (int i = 0; i < pSetList.size(); i++) {
      int lsetfeatureno = ((Integer)pSetList.get(i)).intValue();
      Vector setDataRows = new Vector();

      for (int s = 0; s < seqInfoList.size(); s++)
      {
        SequenceInfo seqInfo = (SequenceInfo)seqInfoList.get(s);
        int lSequenceId = seqInfo.getSeqId();
        int lMutantId = seqInfo.getFeatureNo();

        List primerList = DataAccess.getPrimerDao().getBestPrimerPropsForFeature(mutantNo, lsetfeatureno, lSequenceId, lMutantId);

        if (primerList.size() > 0)
        {
          Vector seqRow = new Vector();
          seqRow.add(seqInfo.getLabel());
          for (int j = 1; j < 13; j++)
            seqRow.add("");
          setDataRows.add(seqRow);

          for (int a = 0; a < primerList.size(); a++)
          {
            PrimerPair primerPair = (PrimerPair)primerList.get(a);

            setDataRows.add(buildPrimerRow(primerPair.getSensePrimer(), 1, lSequenceId, lsetfeatureno, mutantNo, primerPair.getSetSequenceId()));

            setDataRows.add(buildPrimerRow(primerPair.getAntisensePrimer(), 2, lSequenceId, lsetfeatureno, mutantNo, primerPair.getSetSequenceId()));

            Vector productRow = new Vector();
            productRow.add(DividerRatioUtil.toCell(PPMenuBundle.getValue("PRODUCT_ROW")));
            productRow.add(DividerRatioUtil.toCell(primerPair.getRating()));
            productRow.add("");
            productRow.add("");
            productRow.add(DividerRatioUtil.toCell(primerPair.getLength()));
            productRow.add(DividerRatioUtil.toCell(primerPair.getTm()));
            productRow.add("");
            productRow.add("");
            productRow.add("");
            productRow.add("");
            productRow.add("");
            productRow.add(DividerRatioUtil.toCell(primerPair.getTaOpt()));
            productRow.add(DividerRatioUtil.toCell(primerPair.getCrossDimerDg()));

            setDataRows.add(productRow);
          }

        }
        else
        {
          String errorString = DataAccess.getMultiplexDao().getFeatureError(mutantNo, lsetfeatureno, lSequenceId, lMutantId);

          Vector seqRow = new Vector();
          seqRow.add(seqInfo.getLabel());
          seqRow.add("");
          seqRow.add("<font color = red >" + errorString + "</font>");
          for (int j = 0; j < 10; j++) {
            seqRow.add("");
          }
          setDataRows.add(seqRow);
        }

      }

      rowList.add(setDataRows);
    }
    return rowList;
  }

  /**
   * For a non-empty selection, opens the error result dialog with thirteen headers, an empty row
   * model and an empty extra string. Cross-dimer comes before run length in these headers, unlike
   * the detail rows.
   */
  public void showErrorResults()
  {
    List selectedInfoList = ((PPTopFrame)topFrame).getSelectedSetInfo();

    if (!selectedInfoList.isEmpty()) {
      Vector headers = new Vector();

      headers.add(new DisplayCell("              "));

      headers.add(new DisplayCell(MenuBundle.getValue("RATING")));
      headers.add(new DisplayCell(MenuBundle.getValue("SEQUENCE")));
      headers.add(new DisplayCell(MenuBundle.getValue("POSITION")));
      headers.add(new DisplayCell(MenuBundle.getValue("LENGTH"), MenuBundle.getValue("BP_LBL")));
      headers.add(new DisplayCell(MenuBundle.getValue("TM"), MenuBundle.getValue("C_DEGREE_LBL")));
      headers.add(new DisplayCell(MenuBundle.getValue("GCPERCENTAGE")));
      headers.add(new DisplayCell(MenuBundle.getValue("HAIRPINDG"), MenuBundle.getValue("KCAL_LBL1")));
      headers.add(new DisplayCell(MenuBundle.getValue("DIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
      headers.add(new DisplayCell(MenuBundle.getValue("CROSSDIMERDG"), MenuBundle.getValue("KCAL_LBL1")));
      headers.add(new DisplayCell(MenuBundle.getValue("RUNLENGTH"), MenuBundle.getValue("BP_LBL")));
      headers.add(new DisplayCell(MenuBundle.getValue("GCCLAMP")));
      headers.add(new DisplayCell(MenuBundle.getValue("TAOPT"), MenuBundle.getValue("C_DEGREE_LBL")));

      Vector dataRows = new Vector();
      Object tableModel = null;
      PDefaultTableModel contentsModel = new PDefaultTableModel(dataRows, headers);

      PPlexMuxErrorResultDlg altMultiplexDlg = null;
      altMultiplexDlg = new PPlexMuxErrorResultDlg(topFrame, PPMenuBundle.getValue("PPLEX_ERROR_MUX_DLG_TITLE"), contentsModel, "");

      altMultiplexDlg.showDialog();
    }
  }

  /**
   * Dispatches on aspeProbe. 0 loads results through LoadMuxResultsTask, 1 shows
   * oligo-against-oligo cross dimers and 2 shows oligo-against-primer cross dimers; any other
   * value does nothing. Each target receives setNo in its first parameter and mutantNo in its
   * second.
   */
  public void showResultsForType(int setNo, int mutantNo, int type, int aspeProbe)
  {
    switch (aspeProbe)
    {
    case 0:
      loadResultsAsync(setNo, mutantNo, type);
      break;
    case 1:
      showResultsDlg(setNo, mutantNo, type);
      break;
    case 2:
      showPrimerResultsDlg(setNo, mutantNo, type);
    }
  }

  /**
   * Computes cross-dimer dG for every pair of probe slots across the set's sequences and lists the
   * pairs with negative dG. Two slots are reserved per sequence, and a sequence with fewer than
   * two probes is padded with empty strings. Slot i therefore belongs to name[i / 2]. With three
   * sequences there are six slots and 15 pairs, and slot 3 maps to name[1].
   */
  public void showResultsDlg(int featureno, int setNo, int type)
  {
    String title = "";

    String helpFile = FileBundle.getValue("MULTIPLEX_HELP_FILE");

    List seqInfoList = new ArrayList();
    // Types 1, 2, 3, 4, 7 and 9 use the sequence list with mutation info for featureno. Types 5,
    // 6, 8 and 10 use the list without it.
    if ((type == 3) || (type == 4) || (type == 7) || (type == 9) || (type == 1) || (type == 2))
    {
      seqInfoList = ((PPTopFrame)topFrame).getSetSeqInfo_WithMutantionInfo_Used(featureno);
    }
    else {
      seqInfoList = ((PPTopFrame)topFrame).getSetSeqInfo_WithoutMutantionInfo();
    }

    title = PPMenuBundle.getValue("MULIPLEX_DLG_TILTE");

    MultiplexResultDlg multiplexResultDlg = new MultiplexResultDlg(topFrame, type, helpFile, title);

    Iterator seqIter = seqInfoList.iterator();

    String name[] = new String[seqInfoList.size()];

    String dialogAspeArray[] = new String[2 * seqInfoList.size()];

    boolean isSense[] = new boolean[dialogAspeArray.length];
    String menuAspeName[] = new String[dialogAspeArray.length];
    int indx = 0;
    int t = 0;

    while (seqIter.hasNext())
    {
      SequenceInfo sInfo = (SequenceInfo)seqIter.next();
      name[(t++)] = sInfo.getName();
      List aspePairList = null;
      // Capture types 3-6 read capture probes, and every other type reads ASPE probes.
      if ((type == 3) || (type == 4) || (type == 5) || (type == 6))
      {
        aspePairList = DataAccess.getCaptureProbeDao().getFeatureProbes(featureno, setNo, sInfo.getSeqId(), sInfo.getFeatureNo());

        for (int a = 0; a < aspePairList.size(); a++)
        {
          CaptureProbe cProbe = (CaptureProbe)aspePairList.get(a);

          dialogAspeArray[indx] = cProbe.getSequence();
          isSense[indx] = (cProbe.getStrand() == 0);

          switch (cProbe.getProbeType())
          {
          case 0:
            menuAspeName[indx] = PPMenuBundle.getValue("CAPTURE_PROBE_TYPE");
            break;
          case 1:
            menuAspeName[indx] = PPMenuBundle.getValue("WILD");
            break;
          case 2:
            menuAspeName[indx] = PPMenuBundle.getValue("MUTANT");
          }

          indx++;
        }
      } else {
        aspePairList = DataAccess.getPrimerDao().getAspePropsForFeature(featureno, setNo, sInfo.getSeqId(), sInfo.getFeatureNo());

        for (int a = 0; a < aspePairList.size(); a++)
        {
          AspeProbe aspePair = (AspeProbe)aspePairList.get(a);

          dialogAspeArray[indx] = aspePair.getSequence();
          isSense[indx] = (aspePair.getStrand() == 0);
          if (aspePair.getProbeType() == 0)
            menuAspeName[indx] = PPMenuBundle.getValue("ASPE");
          else if (aspePair.getProbeType() == 1)
            menuAspeName[indx] = PPMenuBundle.getValue("WILD");
          else {
            menuAspeName[indx] = PPMenuBundle.getValue("MUTANT");
          }
          indx++;
        }
      }
      // every sequence occupies two slots, pad the missing ones
      if (aspePairList.size() == 1)
      {
        dialogAspeArray[indx] = "";
        isSense[indx] = true;
        menuAspeName[indx] = PPMenuBundle.getValue("MUTANT");
        indx++;
      }
      if (aspePairList.size() == 0)
      {
        dialogAspeArray[indx] = "";
        isSense[indx] = true;
        menuAspeName[indx] = PPMenuBundle.getValue("WILD");
        indx++;
        dialogAspeArray[indx] = "";
        isSense[indx] = true;
        menuAspeName[indx] = PPMenuBundle.getValue("MUTANT");

        indx++;
      }
    }

    ReactionConditions reactionConditions = topFrame.getApp().getReactionConditions();

    OligoAligner aligner = new OligoAligner(reactionConditions);

    // j1 starts at i + 1, so each unordered pair is aligned once and no slot is aligned with
    // itself.
    for (int i = 0; i < dialogAspeArray.length; i++) {
      for (int j1 = i + 1; j1 < dialogAspeArray.length; j1++) {
        String alignmentArray[] = { dialogAspeArray[i], dialogAspeArray[j1] };

        float dimerdG = 0.0F;
        try
        {
          // A failed calculation is printed and leaves dimerdG at 0, which the negative test below
          // excludes.
          dimerdG = aligner.calcDimerDg(0, 1, alignmentArray, 0, alignmentArray[0].length(), 0, alignmentArray[1].length(), true);
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }

        if (dimerdG < 0.0D)
        {
          multiplexResultDlg.addRow(name[(i / 2)], name[(j1 / 2)], menuAspeName[i], menuAspeName[j1], dialogAspeArray[i], dialogAspeArray[j1], isSense[i], isSense[j1], dimerdG, aligner.getLastAlignment());
        }
      }
    }

    // The default cursor is restored before the dialog opens. The status bar reads ready once
    // showDlg returns.
    topFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    multiplexResultDlg.showDlg();
    topFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
  }

  /**
   * Starts LoadMuxResultsTask with a result dialog and a progress model, then shows the progress
   * dialog. The same result dialog instance given to the task is shown once progressDlg.showDlg
   * returns.
   */
  public void loadResultsAsync(int featureno, int setNo, int type)
  {
    ProgressModel progressModel = new ProgressModel();

    ProgressDlg progressDlg = new ProgressDlg(topFrame, progressModel, PPMenuBundle.getValue("LOADING_RESULTS"), false);

    progressModel.setMessage("Loading...");

    String title = PPMenuBundle.getValue("MULIPLEX_DLG_TILTE");
    String helpFile = FileBundle.getValue("MULTIPLEX_HELP_FILE");

    MultiplexResultDlg multiplexResultDlg = new MultiplexResultDlg(topFrame, type, helpFile, title);

    new LoadMuxResultsTask(this, type, featureno, setNo, multiplexResultDlg, progressModel).start();

    progressDlg.showDlg();
    topFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    multiplexResultDlg.showDlg();
    topFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
  }

  /**
   * Computes cross-dimer dG between every probe slot and every primer slot of the set and reports
   * the negative values. Each sequence contributes two probe slots and two primer slots, sense
   * then antisense, padded with empty strings. Primer slot j is therefore sense when j is even and
   * belongs to name[j / 2]. With two sequences that makes 4 × 4 = 16 alignments.
   */
  public void showPrimerResultsDlg(int featureno, int setNo, int type)
  {
    String title = "";

    List seqInfoList = new ArrayList();
    if ((type == 3) || (type == 4) || (type == 7) || (type == 9) || (type == 1) || (type == 2))
    {
      seqInfoList = ((PPTopFrame)topFrame).getSetSeqInfo_WithMutantionInfo_Used(featureno);
    }
    else {
      seqInfoList = ((PPTopFrame)topFrame).getSetSeqInfo_WithoutMutantionInfo();
    }
    String helpFile = FileBundle.getValue("MULTIPLEX_HELP_FILE");

    title = PPMenuBundle.getValue("MULIPLEX_DLG_TILTE");

    MultiplexResultDlg multiplexResultDlg = new MultiplexResultDlg(topFrame, type, helpFile, title);

    Iterator seqIter = seqInfoList.iterator();

    String name[] = new String[seqInfoList.size()];

    String dialogAspeArray[] = new String[2 * seqInfoList.size()];

    boolean isSense[] = new boolean[dialogAspeArray.length];
    String menuAspeName[] = new String[dialogAspeArray.length];

    String primerArray[] = new String[2 * seqInfoList.size()];
    PrimerPair primerPairs[] = new PrimerPair[seqInfoList.size()];

    int t = 0; int indx = 0; int primerIndx = 0;

    while (seqIter.hasNext())
    {
      SequenceInfo sInfo = (SequenceInfo)seqIter.next();
      name[t] = sInfo.getName();
      List aspePairList = null;
      if ((type == 3) || (type == 4) || (type == 5) || (type == 6))
      {
        aspePairList = DataAccess.getCaptureProbeDao().getFeatureProbes(featureno, setNo, sInfo.getSeqId(), sInfo.getFeatureNo());

        for (int a = 0; a < aspePairList.size(); a++)
        {
          CaptureProbe cProbe = (CaptureProbe)aspePairList.get(a);

          dialogAspeArray[indx] = cProbe.getSequence();
          isSense[indx] = (cProbe.getStrand() == 0);

          if (cProbe.getProbeType() == 1)
            menuAspeName[indx] = PPMenuBundle.getValue("WILD");
          else
            menuAspeName[indx] = PPMenuBundle.getValue("MUTANT");
          indx++;
        }
      } else {
        aspePairList = DataAccess.getPrimerDao().getAspePropsForFeature(featureno, setNo, sInfo.getSeqId(), sInfo.getFeatureNo());

        for (int a = 0; a < aspePairList.size(); a++)
        {
          AspeProbe aspePair = (AspeProbe)aspePairList.get(a);

          dialogAspeArray[indx] = aspePair.getSequence();
          isSense[indx] = (aspePair.getStrand() == 0);
          if (aspePair.getProbeType() == 0)
            menuAspeName[indx] = PPMenuBundle.getValue("ASPE");
          else if (aspePair.getProbeType() == 1)
            menuAspeName[indx] = PPMenuBundle.getValue("WILD");
          else {
            menuAspeName[indx] = PPMenuBundle.getValue("MUTANT");
          }
          indx++;
        }
      }

      if (aspePairList.size() == 1)
      {
        dialogAspeArray[indx] = "";
        // A padded probe slot takes its sense flag from slot parity: even slots are sense and odd
        // slots antisense.
        isSense[indx] = (indx % 2 == 0);
        menuAspeName[indx] = PPMenuBundle.getValue("MUTANT");

        indx++;
      }
      if (aspePairList.size() == 0)
      {
        dialogAspeArray[indx] = "";
        isSense[indx] = (indx % 2 == 0);
        menuAspeName[indx] = PPMenuBundle.getValue("WILD");
        indx++;
        dialogAspeArray[indx] = "";
        isSense[indx] = (indx % 2 == 0);
        menuAspeName[indx] = PPMenuBundle.getValue("MUTANT");

        indx++;
      }

      if ((type == 3) || (type == 4) || (type == 5) || (type == 6))
      {
        int masterPrimerNo = -1;
        aspePairList = DataAccess.getCaptureProbeDao().getFeatureProbes(featureno, setNo, sInfo.getSeqId(), sInfo.getFeatureNo());

        // the first probe with an amplification primer pair supplies the primers
        for (int j = 0; j < aspePairList.size(); j++)
        {
          CaptureProbe cProbe = (CaptureProbe)aspePairList.get(j);
          masterPrimerNo = cProbe.getPrimerPairNo();
          if (masterPrimerNo != -1) {
            primerPairs[t] = DataAccess.getPrimerDao().getBestAmpPrimerPropsForFeature(featureno, sInfo.getSeqId(), masterPrimerNo, sInfo.getFeatureNo());

            primerArray[primerIndx] = primerPairs[t].getSensePrimer().getSequence();

            primerIndx++;

            primerArray[primerIndx] = primerPairs[t].getAntisensePrimer().getSequence();
            break;
          }

        }

        // When no probe names a pair, both primer slots of the sequence are left empty.
        if (masterPrimerNo == -1)
        {
          primerArray[primerIndx] = "";

          primerIndx++;

          primerArray[primerIndx] = "";
        }
      } else {
        List primerList = DataAccess.getPrimerDao().getBestPrimerPropsForFeature(featureno, setNo, sInfo.getSeqId(), sInfo.getFeatureNo());

        if (primerList.size() != 0)
        {
          // The first best pair supplies the primers, and the list is fetched a second time to get
          // it.
          primerPairs[t] = ((PrimerPair)DataAccess.getPrimerDao().getBestPrimerPropsForFeature(featureno, setNo, sInfo.getSeqId(), sInfo.getFeatureNo()).get(0));

          primerArray[primerIndx] = primerPairs[t].getSensePrimer().getSequence();

          primerIndx++;

          primerArray[primerIndx] = primerPairs[t].getAntisensePrimer().getSequence();
        }
        else
        {
          primerArray[primerIndx] = "";

          primerIndx++;

          primerArray[primerIndx] = "";
        }
      }

      t++;
      // primerIndx advances once between the sense and antisense writes and once here, so each
      // sequence uses exactly two primer slots.
      primerIndx++;
    }

    ReactionConditions reactionConditions = topFrame.getApp().getReactionConditions();

    OligoAligner aligner = new OligoAligner(reactionConditions);

    for (int i = 0; i < dialogAspeArray.length; i++) {
      for (int j = 0; j < primerArray.length; j++) {
        String alignmentArray[] = { dialogAspeArray[i], primerArray[j] };

        float dimerdG = 0.0F;
        try
        {
          dimerdG = aligner.calcDimerDg(0, 1, alignmentArray, 0, alignmentArray[0].length(), 0, alignmentArray[1].length(), true);
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }

        boolean isPrimerSense = false;

        // Even primer slots hold sense primers and odd slots antisense, matching the order in
        // which they were filled.
        isPrimerSense = j % 2 == 0;

        if (dimerdG < 0.0D)
        {
          multiplexResultDlg.addRow(name[(i / 2)], name[(j / 2)], menuAspeName[i], MenuBundle.getValue("MUX_PRIMER"), dialogAspeArray[i], primerArray[j], isSense[i], isPrimerSense, dimerdG, aligner.getLastAlignment());
        }
      }
    }

    topFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    multiplexResultDlg.showDlg();
    topFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue("READY"));
  }

  /**
   * Returns true at the first sequence whose selected pair number is not -1. The set number for
   * that lookup comes from column 4 of the selected search-table row. Returns false for an empty
   * list or when every lookup gives -1.
   */
  public boolean hasSelectedProbe(List seqList)
  {
    for (int a = 0; a < seqList.size(); a++)
    {
      SequenceInfo sInfo = (SequenceInfo)seqList.get(a);
      int refSeqid = sInfo.getSeqId();
      int mutantNo = sInfo.getFeatureNo();
      int selectedRow = ((PPTopFrame)topFrame).getMultiplexSearchStatusPanel().getTable().getSelectedRow();
      int setNo = ((Integer)((PPTopFrame)topFrame).getMultiplexSearchStatusPanel().getTable().getModel().getValueAt(selectedRow, 4)).intValue();
      int refSeqId = DataAccess.getCaptureProbeDao().getSelectedPairNoFeature(refSeqid, setNo, mutantNo);
      if (refSeqId != -1) {
        return true;
      }
    }
    return false;
  }

  /**
   * Builds export rows; exportSetData uses it for types 8 and 10. When bestOligoExport is false,
   * each set feature number gets a "Set No n" row numbered from 1, its amplicon rows, the set's
   * export rows and an empty separator row. When true, it builds one block keyed by mutantNo with
   * no heading or separator. For example, feature numbers [4, 7] give "Set No 1" for 4 and "Set No
   * 2" for 7.
   */
  public List buildCaptureRowsByMode(List exportSeqList, int setNo, int mutantNo, boolean bestOligoExport, int multiplexType)
  {
    int lsetNo = setNo;

    List pSetList = DataAccess.getMultiplexDao().getSetFeatureNos(lsetNo);
    List dataList = new ArrayList();

    if (!bestOligoExport)
    {
      for (int i = 0; i < pSetList.size(); i++)
      {
        int lsetfeatureno = ((Integer)pSetList.get(i)).intValue();

        Vector serialSetNo = new Vector();
        serialSetNo.add("Set No " + (i + 1));
        dataList.add(serialSetNo);

        Vector primerData = DataAccess.getPrimerDao().getAmpliconResultRows(exportSeqList, lsetNo, lsetfeatureno, multiplexType);

        if (primerData.size() > 0)
        {
          dataList.addAll(primerData);
        }
        dataList.addAll(DataAccess.getMultiplexDao().getExportRows(lsetNo, lsetfeatureno));

        dataList.add(new Vector());
      }
    }
    else
    {
      Vector primerData = DataAccess.getPrimerDao().getAmpliconResultRows(exportSeqList, lsetNo, mutantNo, multiplexType);

      if (primerData.size() > 0)
      {
        dataList.addAll(primerData);
      }
      dataList.addAll(DataAccess.getMultiplexDao().getExportRows(lsetNo, mutantNo));
    }

    return dataList;
  }

  /**
   * Uses the same layout as buildCaptureRowsByMode, but with amplicon rows per feature and the
   * detailed export rows. exportSetData uses it for types 7 and 9.
   */
  public List buildCaptureRowsByModeAlt(List exportSeqList, int setNo, int mutantNo, boolean bestOligoExport, int multiplexType)
  {
    int lsetNo = setNo;

    List pSetList = DataAccess.getMultiplexDao().getSetFeatureNos(lsetNo);
    List dataList = new ArrayList();

    if (!bestOligoExport)
    {
      for (int i = 0; i < pSetList.size(); i++)
      {
        int lsetfeatureno = ((Integer)pSetList.get(i)).intValue();

        Vector serialSetNo = new Vector();
        serialSetNo.add("Set No " + (i + 1));
        dataList.add(serialSetNo);

        Vector primerData = DataAccess.getPrimerDao().getAmpliconResultRowsForFeature(exportSeqList, lsetNo, lsetfeatureno, multiplexType);

        if (primerData.size() > 0)
        {
          dataList.addAll(primerData);
        }
        dataList.addAll(DataAccess.getMultiplexDao().getDetailedExportRows(lsetNo, lsetfeatureno));

        dataList.add(new Vector());
      }
    }
    else
    {
      Vector primerData = DataAccess.getPrimerDao().getAmpliconResultRowsForFeature(exportSeqList, lsetNo, mutantNo, multiplexType);

      if (primerData.size() > 0)
      {
        dataList.addAll(primerData);
      }
      dataList.addAll(DataAccess.getMultiplexDao().getDetailedExportRows(lsetNo, mutantNo));
    }

    return dataList;
  }

  /**
   * Uses the same per-feature layout with capture probe rows and the plain export rows.
   * exportSetData uses it in non-display best-oligo export of types 4-6.
   */
  public List buildProbeRowsByMode(List exportSeqList, int setNo, int mutantNo, boolean bestOligoExport, int multiplexType)
  {
    int lsetNo = setNo;

    List pSetList = DataAccess.getMultiplexDao().getSetFeatureNos(lsetNo);
    List dataList = new ArrayList();

    if (!bestOligoExport)
    {
      for (int i = 0; i < pSetList.size(); i++)
      {
        int lsetfeatureno = ((Integer)pSetList.get(i)).intValue();

        Vector serialSetNo = new Vector();
        serialSetNo.add("Set No " + (i + 1));
        dataList.add(serialSetNo);

        dataList.addAll(DataAccess.getCaptureProbeDao().queryProbeRows(exportSeqList, lsetNo, lsetfeatureno, multiplexType));

        dataList.addAll(DataAccess.getMultiplexDao().getExportRows(lsetNo, lsetfeatureno));

        dataList.add(new Vector());
      }
    }
    else
    {
      dataList.addAll(DataAccess.getCaptureProbeDao().queryProbeRows(exportSeqList, lsetNo, mutantNo, multiplexType));

      dataList.addAll(DataAccess.getMultiplexDao().getExportRows(lsetNo, mutantNo));
    }

    return dataList;
  }

  /**
   * Works like buildProbeRowsByMode except that the single-block case queries flex tag rows.
   * exportSetData uses it in display best-oligo export of types 4-6.
   */
  public List buildProbeRowsAlt(List exportSeqList, int setNo, int mutantNo, boolean bestOligoExport, int multiplexType)
  {
    int lsetNo = setNo;

    List pSetList = DataAccess.getMultiplexDao().getSetFeatureNos(lsetNo);
    List dataList = new ArrayList();

    if (!bestOligoExport)
    {
      for (int i = 0; i < pSetList.size(); i++)
      {
        int lsetfeatureno = ((Integer)pSetList.get(i)).intValue();

        Vector serialSetNo = new Vector();
        serialSetNo.add("Set No " + (i + 1));
        dataList.add(serialSetNo);

        dataList.addAll(DataAccess.getCaptureProbeDao().queryProbeRows(exportSeqList, lsetNo, lsetfeatureno, multiplexType));

        dataList.addAll(DataAccess.getMultiplexDao().getExportRows(lsetNo, lsetfeatureno));

        dataList.add(new Vector());
      }
    }
    else
    {
      dataList.addAll(DataAccess.getCaptureProbeDao().queryFlexTagRows(exportSeqList, lsetNo, mutantNo, multiplexType));

      dataList.addAll(DataAccess.getMultiplexDao().getExportRows(lsetNo, mutantNo));
    }

    return dataList;
  }

  /**
   * Builds probe rows per feature, filtered through primerAlternateList, plus the detailed export
   * rows. exportSetData uses it for type 3 in non-display export and passes the set's sequence
   * list as primerAlternateList.
   */
  public List buildCaptureRowsWithListAlt(List exportSeqList, int setNo, int mutantNo, List primerAlternateList, boolean bestOligoExport, int multiplexType)
  {
    int lsetNo = setNo;

    List pSetList = DataAccess.getMultiplexDao().getSetFeatureNos(lsetNo);
    List dataList = new ArrayList();

    if (!bestOligoExport)
    {
      for (int i = 0; i < pSetList.size(); i++)
      {
        int lsetfeatureno = ((Integer)pSetList.get(i)).intValue();

        Vector serialSetNo = new Vector();
        serialSetNo.add("Set No " + (i + 1));
        dataList.add(serialSetNo);

        dataList.addAll(DataAccess.getCaptureProbeDao().queryFeatureProbeRows(exportSeqList, lsetNo, lsetfeatureno, primerAlternateList, multiplexType));

        dataList.addAll(DataAccess.getMultiplexDao().getDetailedExportRows(lsetNo, lsetfeatureno));

        dataList.add(new Vector());
      }
    }
    else
    {
      dataList.addAll(DataAccess.getCaptureProbeDao().queryFeatureProbeRows(exportSeqList, lsetNo, mutantNo, primerAlternateList, multiplexType));

      dataList.addAll(DataAccess.getMultiplexDao().getDetailedExportRows(lsetNo, mutantNo));
    }

    return dataList;
  }

  /**
   * Works like buildCaptureRowsWithListAlt except that the single-block case queries feature flex
   * tag rows. exportSetData uses it for type 3 in display export.
   */
  public List buildCaptureRowsWithListBeta(List exportSeqList, int setNo, int mutantNo, List primerAlternateList, boolean bestOligoExport, int multiplexType)
  {
    int lsetNo = setNo;

    List pSetList = DataAccess.getMultiplexDao().getSetFeatureNos(lsetNo);
    List dataList = new ArrayList();

    if (!bestOligoExport)
    {
      for (int i = 0; i < pSetList.size(); i++)
      {
        int lsetfeatureno = ((Integer)pSetList.get(i)).intValue();

        Vector serialSetNo = new Vector();
        serialSetNo.add("Set No " + (i + 1));
        dataList.add(serialSetNo);

        dataList.addAll(DataAccess.getCaptureProbeDao().queryFeatureProbeRows(exportSeqList, lsetNo, lsetfeatureno, primerAlternateList, multiplexType));

        dataList.addAll(DataAccess.getMultiplexDao().getDetailedExportRows(lsetNo, lsetfeatureno));

        dataList.add(new Vector());
      }
    }
    else
    {
      dataList.addAll(DataAccess.getCaptureProbeDao().queryFeatureFlexTagRows(exportSeqList, lsetNo, mutantNo, primerAlternateList, multiplexType));

      dataList.addAll(DataAccess.getMultiplexDao().getDetailedExportRows(lsetNo, mutantNo));
    }

    return dataList;
  }

  /**
   * Builds per-feature rows from queryProbeRowsByMset plus the plain export rows. exportSetData
   * uses it in non-display export of types 3, 5 and 6 when its own bestOligoExport argument is
   * false.
   */
  public List buildCaptureRowsNoList(List exportSeqList, int setNo, int mutantNo, boolean bestOligoExport)
  {
    int lsetNo = setNo;

    List pSetList = DataAccess.getMultiplexDao().getSetFeatureNos(lsetNo);
    List dataList = new ArrayList();

    if (!bestOligoExport)
    {
      for (int i = 0; i < pSetList.size(); i++)
      {
        int lsetfeatureno = ((Integer)pSetList.get(i)).intValue();
        Vector setDataRows = new Vector();

        Vector serialSetNo = new Vector();
        serialSetNo.add("Set No " + (i + 1));
        dataList.add(serialSetNo);

        Vector primerData = DataAccess.getCaptureProbeDao().queryProbeRowsByMset(exportSeqList, lsetNo, lsetfeatureno);
        if (primerData.size() > 0)
          dataList.addAll(primerData);
        dataList.addAll(DataAccess.getMultiplexDao().getExportRows(lsetNo, lsetfeatureno));
        dataList.add(new Vector());
      }
    }
    else {
      List primerData = DataAccess.getCaptureProbeDao().queryProbeRowsByMset(exportSeqList, lsetNo, mutantNo);
      if (primerData.size() > 0)
        dataList.addAll(primerData);
      dataList.addAll(DataAccess.getMultiplexDao().getExportRows(lsetNo, mutantNo));
    }
    return dataList;
  }

  /**
   * Display counterpart of buildCaptureRowsNoList; its single-block case queries flex tag rows by
   * set.
   */
  public List buildCaptureRowsNoListAlt(List exportSeqList, int setNo, int mutantNo, boolean bestOligoExport)
  {
    int lsetNo = setNo;

    List pSetList = DataAccess.getMultiplexDao().getSetFeatureNos(lsetNo);
    List dataList = new ArrayList();

    if (!bestOligoExport)
    {
      for (int i = 0; i < pSetList.size(); i++)
      {
        int lsetfeatureno = ((Integer)pSetList.get(i)).intValue();
        Vector setDataRows = new Vector();

        Vector serialSetNo = new Vector();
        serialSetNo.add("Set No " + (i + 1));
        dataList.add(serialSetNo);

        Vector primerData = DataAccess.getCaptureProbeDao().queryProbeRowsByMset(exportSeqList, lsetNo, lsetfeatureno);
        if (primerData.size() > 0)
          dataList.addAll(primerData);
        dataList.addAll(DataAccess.getMultiplexDao().getExportRows(lsetNo, lsetfeatureno));
        dataList.add(new Vector());
      }
    }
    else {
      List primerData = DataAccess.getCaptureProbeDao().queryFlexTagRowsBySet(exportSeqList, lsetNo, mutantNo);
      if (primerData.size() > 0)
        dataList.addAll(primerData);
      dataList.addAll(DataAccess.getMultiplexDao().getExportRows(lsetNo, mutantNo));
    }
    return dataList;
  }

  /**
   * Builds per-feature rows from queryFeatureRows plus the detailed export rows. exportSetData
   * uses it for type 4 in non-display export.
   */
  public List buildProbeRowsNoList(List exportSeqList, int setNo, int mutantNo, boolean bestOligoExport)
  {
    int lsetNo = setNo;

    List pSetList = DataAccess.getMultiplexDao().getSetFeatureNos(lsetNo);
    List dataList = new ArrayList();

    if (!bestOligoExport)
    {
      for (int i = 0; i < pSetList.size(); i++)
      {
        int lsetfeatureno = ((Integer)pSetList.get(i)).intValue();
        Vector setDataRows = new Vector();

        Vector serialSetNo = new Vector();
        serialSetNo.add("Set No " + (i + 1));
        dataList.add(serialSetNo);

        Vector primerData = DataAccess.getCaptureProbeDao().queryFeatureRows(exportSeqList, lsetNo, lsetfeatureno);
        if (primerData.size() > 0)
          dataList.addAll(primerData);
        dataList.addAll(DataAccess.getMultiplexDao().getDetailedExportRows(lsetNo, lsetfeatureno));
        dataList.add(new Vector());
      }
    }
    else {
      List primerData = DataAccess.getCaptureProbeDao().queryFeatureRows(exportSeqList, lsetNo, mutantNo);
      if (primerData.size() > 0)
        dataList.addAll(primerData);
      dataList.addAll(DataAccess.getMultiplexDao().getDetailedExportRows(lsetNo, mutantNo));
    }
    return dataList;
  }

  /**
   * Display counterpart of buildProbeRowsNoList; its single-block case queries flex tag feature
   * rows.
   */
  public List buildProbeRowsNoListAlt(List exportSeqList, int setNo, int mutantNo, boolean bestOligoExport)
  {
    int lsetNo = setNo;

    List pSetList = DataAccess.getMultiplexDao().getSetFeatureNos(lsetNo);
    List dataList = new ArrayList();

    if (!bestOligoExport)
    {
      for (int i = 0; i < pSetList.size(); i++)
      {
        int lsetfeatureno = ((Integer)pSetList.get(i)).intValue();
        Vector setDataRows = new Vector();

        Vector serialSetNo = new Vector();
        serialSetNo.add("Set No " + (i + 1));
        dataList.add(serialSetNo);

        Vector primerData = DataAccess.getCaptureProbeDao().queryFeatureRows(exportSeqList, lsetNo, lsetfeatureno);
        if (primerData.size() > 0)
          dataList.addAll(primerData);
        dataList.addAll(DataAccess.getMultiplexDao().getDetailedExportRows(lsetNo, lsetfeatureno));
        dataList.add(new Vector());
      }
    }
    else {
      List primerData = DataAccess.getCaptureProbeDao().queryFlexTagFeatureRows(exportSeqList, lsetNo, mutantNo);
      if (primerData.size() > 0)
        dataList.addAll(primerData);
      dataList.addAll(DataAccess.getMultiplexDao().getDetailedExportRows(lsetNo, mutantNo));
    }
    return dataList;
  }

  /**
   * Builds ASPE amplicon rows per feature, filtered through primerAlternateList, plus the detailed
   * export rows. exportSetData reaches it in non-display export for types outside 3-10, such as 1
   * and 2, when bestOligoExport is true.
   */
  public List buildPrimerSetRowsWithList(List exportSeqList, int setNo, int mutantNo, List primerAlternateList, boolean bestOligoExport, int multiplexType)
  {
    int lsetNo = setNo;

    List pSetList = DataAccess.getMultiplexDao().getSetFeatureNos(lsetNo);
    List dataList = new ArrayList();

    if (!bestOligoExport)
    {
      for (int i = 0; i < pSetList.size(); i++)
      {
        int lsetfeatureno = ((Integer)pSetList.get(i)).intValue();
        Vector setDataRows = new Vector();

        Vector serialSetNo = new Vector();
        serialSetNo.add("Set No " + (i + 1));
        dataList.add(serialSetNo);

        Vector primerData = DataAccess.getPrimerDao().getAspeAmpliconRows(exportSeqList, lsetNo, lsetfeatureno, primerAlternateList, multiplexType);
        if (primerData.size() > 0)
          dataList.addAll(primerData);
        dataList.addAll(DataAccess.getMultiplexDao().getDetailedExportRows(lsetNo, lsetfeatureno));
        dataList.add(new Vector());
      }
    }
    else {
      List primerData = DataAccess.getPrimerDao().getAspeAmpliconRows(exportSeqList, lsetNo, mutantNo, primerAlternateList, multiplexType);
      if (primerData.size() > 0)
        dataList.addAll(primerData);
      dataList.addAll(DataAccess.getMultiplexDao().getDetailedExportRows(lsetNo, mutantNo));
    }
    return dataList;
  }

  /**
   * Display counterpart for types 1-2; its single-block case queries flex tag ASPE amplicon rows.
   */
  public List buildPrimerRowsWithList(List exportSeqList, int setNo, int mutantNo, List primerAlternateList, boolean bestOligoExport, int multiplexType)
  {
    int lsetNo = setNo;

    List pSetList = DataAccess.getMultiplexDao().getSetFeatureNos(lsetNo);
    List dataList = new ArrayList();

    if (!bestOligoExport)
    {
      for (int i = 0; i < pSetList.size(); i++)
      {
        int lsetfeatureno = ((Integer)pSetList.get(i)).intValue();
        Vector setDataRows = new Vector();

        Vector serialSetNo = new Vector();
        serialSetNo.add("Set No " + (i + 1));
        dataList.add(serialSetNo);

        Vector primerData = DataAccess.getPrimerDao().getAspeAmpliconRows(exportSeqList, lsetNo, lsetfeatureno, primerAlternateList, multiplexType);
        if (primerData.size() > 0) {
          dataList.addAll(primerData);
        }
        dataList.addAll(DataAccess.getMultiplexDao().getDetailedExportRows(lsetNo, lsetfeatureno));
        dataList.add(new Vector());
      }
    }
    else
    {
      List primerData = DataAccess.getPrimerDao().getFlexTagAspeAmpliconRows(exportSeqList, lsetNo, mutantNo, primerAlternateList, multiplexType);
      if (primerData.size() > 0) {
        dataList.addAll(primerData);
      }
      dataList.addAll(DataAccess.getMultiplexDao().getDetailedExportRows(lsetNo, mutantNo));
    }
    return dataList;
  }

  /**
   * Builds ASPE rows per feature plus the detailed export rows. exportSetData reaches it in
   * non-display export for types outside 3-10 when bestOligoExport is false.
   */
  public List buildPrimerExportRows(List exportSeqList, int setNo, int mutantNo, boolean bestOligoExport)
  {
    int lsetNo = setNo;

    List pSetList = DataAccess.getMultiplexDao().getSetFeatureNos(lsetNo);
    List dataList = new ArrayList();

    if (!bestOligoExport)
    {
      for (int i = 0; i < pSetList.size(); i++)
      {
        int lsetfeatureno = ((Integer)pSetList.get(i)).intValue();
        Vector setDataRows = new Vector();

        Vector serialSetNo = new Vector();
        serialSetNo.add("Set No " + (i + 1));
        dataList.add(serialSetNo);

        Vector primerData = DataAccess.getPrimerDao().getAspeRows(exportSeqList, lsetNo, lsetfeatureno);
        if (primerData.size() > 0)
          dataList.addAll(primerData);
        dataList.addAll(DataAccess.getMultiplexDao().getDetailedExportRows(lsetNo, lsetfeatureno));
        dataList.add(new Vector());
      }
    }
    else {
      List primerData = DataAccess.getPrimerDao().getAspeRows(exportSeqList, lsetNo, mutantNo);
      if (primerData.size() > 0)
        dataList.addAll(primerData);
      dataList.addAll(DataAccess.getMultiplexDao().getDetailedExportRows(lsetNo, mutantNo));
    }
    return dataList;
  }

  /**
   * Display counterpart of buildPrimerExportRows; its single-block case queries flex tag ASPE
   * rows.
   */
  public List buildPrimerExportRowsAlt(List exportSeqList, int setNo, int mutantNo, boolean bestOligoExport)
  {
    int lsetNo = setNo;

    List pSetList = DataAccess.getMultiplexDao().getSetFeatureNos(lsetNo);
    List dataList = new ArrayList();

    if (!bestOligoExport)
    {
      for (int i = 0; i < pSetList.size(); i++)
      {
        int lsetfeatureno = ((Integer)pSetList.get(i)).intValue();
        Vector setDataRows = new Vector();

        Vector serialSetNo = new Vector();
        serialSetNo.add("Set No " + (i + 1));
        dataList.add(serialSetNo);

        Vector primerData = DataAccess.getPrimerDao().getAspeRows(exportSeqList, lsetNo, lsetfeatureno);
        if (primerData.size() > 0)
          dataList.addAll(primerData);
        dataList.addAll(DataAccess.getMultiplexDao().getDetailedExportRows(lsetNo, lsetfeatureno));
        dataList.add(new Vector());
      }
    }
    else {
      List primerData = DataAccess.getPrimerDao().getFlexTagAspeRows(exportSeqList, lsetNo, mutantNo);
      if (primerData.size() > 0)
        dataList.addAll(primerData);
      dataList.addAll(DataAccess.getMultiplexDao().getDetailedExportRows(lsetNo, mutantNo));
    }
    return dataList;
  }

  /**
   * For the first set in setPrmrList, checks that at least one set sequence allows overlapping,
   * and otherwise shows an error message and stops. Then, for each feature number of the set, it
   * loads overlap results and the multiplex set into two lists for PPMuxOverlappingDlg. An empty
   * setPrmrList does nothing.
   */
  public void showOverlappingDialog(List setPrmrList)
  {
    if (!setPrmrList.isEmpty())
    {
      MultiplexSetInfo mInfo = (MultiplexSetInfo)setPrmrList.get(0);
      int setNo = mInfo.getSetNo();
      List seqList = ((PPTopFrame)topFrame).getSetSeqInfo_WithoutMutantionInfo();

      boolean isOverlappingPossible = hasOverlap(setNo, seqList);

      if (!isOverlappingPossible)
      {
        // Message type 0 is JOptionPane.ERROR_MESSAGE.
        JOptionPane.showMessageDialog(topFrame, MSGBundle.getValue("OVERLAPPING_NOT_POSSIBLE_MSG"), OligoApp.APP_TITLE, 0);

        return;
      }

      int assayType = mInfo.getAssayType();
      String assayTypeDescription = mInfo.getAssayTypeName();

      List pSetList = DataAccess.getMultiplexDao().getSetFeatureNos(setNo);

      List muxTypeList = new ArrayList();
      List mutantInfoList = new ArrayList();

      for (int i = 0; i < pSetList.size(); i++)
      {
        int lsetfeatureno = ((Integer)pSetList.get(i)).intValue();

        // loadOverlapData and getMultiplexSet receive the same four arguments in the same order,
        // so entry i of both lists describes the same feature number.
        mutantInfoList.add(loadOverlapData(assayTypeDescription, setNo, lsetfeatureno, assayType));

        muxTypeList.add(DataAccess.getMultiplexDao().getMultiplexSet(assayTypeDescription, setNo, lsetfeatureno, assayType));
      }

      showOverlapDlg(mutantInfoList, muxTypeList, assayType);
    }
  }

  /**
   * Stops at the first sequence for which the DAO reports overlapping as possible. Returns false
   * for an empty list.
   */
  private boolean hasOverlap(int setNo, List seqList)
  {
    boolean isOverlappingPossible = false;

    for (int a = 0; a < seqList.size(); a++)
    {
      SequenceInfo sInfo = (SequenceInfo)seqList.get(a);
      int lMutantid = sInfo.getSeqId();

      if (DataAccess.getSequenceDao().isOverlappingPossible(setNo, lMutantid))
      {
        isOverlappingPossible = true;
        break;
      }
    }
    return isOverlappingPossible;
  }

  private void showOverlapDlg(List muxInfoList, List muxTypeList, int assayType)
  {
    PPMuxOverlappingDlg ppmuxoverlapdlg = new PPMuxOverlappingDlg(topFrame, muxInfoList, muxTypeList, assayType);
    ppmuxoverlapdlg.showDlg();
  }

  /**
   * load has to run before compute, and getResults is read after both. From showOverlappingDialog,
   * the parameter named mutantNo receives the set number and setNo receives the set feature
   * number.
   */
  private List loadOverlapData(String assayType, int mutantNo, int setNo, int assayTypeNo)
  {
    MultiplexSet mSet = DataAccess.getMultiplexDao().getMultiplexSet(assayType, mutantNo, setNo, assayTypeNo);

    OverlapData oData = new OverlapData(topFrame, mSet);

    oData.load();
    oData.compute();

    return oData.getResults();
  }
}
