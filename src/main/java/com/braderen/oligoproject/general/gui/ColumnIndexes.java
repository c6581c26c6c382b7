package com.braderen.oligoproject.general.gui;

import java.awt.Color;

/**
 * Column and tab indexes shared by the frame, the managers and the table models.
 * <p>
 * A row of the search status table (built by SequenceManager from the sequence rows) holds:
 * 0 accession (String), 1 primer status, 2 probe status, 3 BLAST status, 4 SNP status (blank
 * when the sequence has no variants), 5 primer-pair BLAST, 6 amplicon BLAST, 7 probe BLAST,
 * 8 definition (all String), 9 sequence number, 10 length, 11 source, 12 masked flag,
 * 13 start, 14 sequence mode, 15 use mode, 16 sequence status (1 = disabled) (all Integer),
 * 17 amplification-primer status, 18 amplification-primer BLAST, 19 capture-probe amplicon
 * BLAST, 20 tiling-probe, 21 genome-probe, 22 project BLAST status (String).
 * Tabs of the sequence pane: 0 sequences, 1 search status, 2 multiplexed sets; result tabs:
 * 0 primers, 1 probes, 2 BLAST, 3 mutations.
 * The lowercase indexes are set by the frame and the row builders when their tables are made.
 */
public class ColumnIndexes
{
	public static final int ACC_NO_COL = 0, SEQ_NAME_COL = 0;
	public static final int PRIMER_STATUS_COL = 1, PRIMER_STATUS = 1, PRIMER_RATING_COL = 1, SEARCH_STATUS_COL = 1, PRIMER_PAIR_STATUS_COL = 1;
	public static final int PROBE_STATUS_COL = 2, PROBE_STATUS = 2, PROBE_COLUMN = 2, PROBE_SEARCH_STATUS = 2, CAPTURE_PROBE_COL = 2;
	public static final int BLAST_COLUMN = 3, BLAST_RESULT_COL = 3;
	/** CAPTURE_PROBE_COLUMN: the cell the probe alternates read to choose a mutant feature, as the primer ones read MUTANT_COL. */
	public static final int SNP_STATUS = 4, VARIANT_COL = 4, MUTANT_COL = 4, STRAND_COL = 4, SELECT_MUTATION_COL = 4, CAPTURE_PROBE_COLUMN = 4;
	public static final int PRIMER_BLAST_COL = 5, PAIR_BLAST_STATUS_COL = 5;
	public static final int AMPLICON_BLAST_COL = 6, AMPLICON_BLAST_STATUS_COL = 6, AMPLICON_STATUS_COL = 6;
	public static final int PROBE_BLAST_COL = 7;
	public static final int SEQ_NO_COL = 9, SEQ_NO = 9;
	public static final int START_COL = 11, END_COL = 12, CDS_START_COL = 13, CDS_END_COL = 14, FEATURE_NO_COL = 15;
	public static final int SEQ_STATUS_COL = 16, STATUS_COLUMN = 16;
	public static final int AMP_PRIMER_SEARCH_STATUS = 17;
	/** The search status rows hold no CDS column. */
	public static final int CDS_INFO_COL = -1;

	public static final int SEQUENCE_TAB = 0, SEQ_INFO_TAB = 1, MUX_TAB_INDEX = 2, MULTIPLEX_SET_TAB = 2;
	public static final int RESULTS_TAB = 0, PRIMER_RESULT_TAB = 0, PROBE_RESULT_TAB = 1, CAPTURE_PROBE_TAB = 1, BLAST_TAB = 2, MUTANTS_TAB = 3;

	/** Mutant search status panel: 0 mutation, 1 position, 2 primer status, 3 probe status. */
	public static final int MUTANT_RATING_COL = 2;
	/** Multiplex result rows: 16 oligo (pair) number, 17 row kind; tagged probe rows 21 tag id, 22 tag bases. */
	public static final int OLIGO_ID_COL = 16, DISPLAY_MODE_COL = 17, TAG_COL = 22, TAG_ID_COL = 21;
	/** Capture probe rows: 19 tag bases, 20 tag name. */
	public static final int TAG_SEQ_COLUMN = 19, TAG_NAME_COLUMN = 20;
	/** Flex tag table: 4 secondary structure, 6 the probe object of the row. */
	public static final int SEC_STRUCT_COLUMN = 4, PROBE_DATA_COL = 6;

	public static final Color ERROR_COLOR = Color.RED;
	public static final Color HEADER_COLOR = new Color(204, 204, 255);
	public static int headerRendererType = 0;

	public static int firstTab, secondTab, blastTab, mutationTab;
	public static int seqNameColumn, seqStringColumn, seqTagColumn, tmColumn, searchStatusColumn, positionColumn,
			nextConservativeColumn, statusColumn, endDeletionColumn, seqLengthColumn, seqIndexColumn, startColumn,
			endColumn, weightageColumn, lotIdColumn, useModeColumn, colorColumn, upstreamPaddingColumn,
			overlapLengthColumn, downstreamPaddingColumn, userSelectionColumn, regionColumn, deletionCountColumn,
			insertionCountColumn, totalMutationCountColumn, cdsInfoColumn;
	public static Color disabledBackground, inactiveTextColor;
	public static int productMode, viewMode;
	public static int rankColumn, featureNoColumn, replaceDescColumn, replaceLogColumn;
	public static int hairpinInfoCol, dimerInfoCol;
	public static int evalStatusColIdx, featureNoColIdx, labelColIdx, oligoSeqColIdx;
	public static int captureProbeResultTab = 1, primerStatusCol = 17, probeStatusCol = 2;
}
