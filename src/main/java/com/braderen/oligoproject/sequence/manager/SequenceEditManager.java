package com.braderen.oligoproject.sequence.manager;

import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.sequence.data.SeqVariant;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.PToggleBtn;
import com.braderen.oligoproject.seqview.SeqViewImage;
import com.braderen.oligoproject.snp.gui.FeaturePanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * The SNPs and mutations (features) of the selected sequence: the SNP and mutant table models the
 * mutation panels show, their markers in the sequence view, and the overlook-SNP toggle. The
 * subclass adds and deletes mutations and keeps the SNP choice.
 */
public abstract class SequenceEditManager
{
	protected TopFrame itsTopFrame;
	protected DefaultTableModel itsSnpTableModel;
	protected PDefaultTableModel itsMutantTableModel;
	protected JTable itsStatusTable;
	private FeaturePanel itsFeaturePanel = new FeaturePanel();

	public SequenceEditManager(TopFrame aFrame)
	{
		itsTopFrame = aFrame;
		itsSnpTableModel = new PDefaultTableModel(new Vector(), columns());
		itsMutantTableModel = new PDefaultTableModel(new Vector(), columns());
		// after the toggle's own state change, so showFeatureInfo sets the final state
		getOverlookSnpBtn().addActionListener(e -> SwingUtilities.invokeLater(this::showFeatureInfo));
	}

	/** Rows of SnpDataAccess: 0 name, 1 type, 2 wild base, 3 mutant base, 4 position, 5 state, 6 feature no. */
	private static Vector columns()
	{
		return new Vector(Arrays.asList(new String[] {"Name", "Type", "Wild", "Mutant", "Position", "Status", "Feature"}));
	}

	public PDefaultTableModel getSnpModel()
	{
		return (PDefaultTableModel) itsSnpTableModel;
	}

	public PDefaultTableModel getMutantModel()
	{
		return itsMutantTableModel;
	}

	public void setStatusTable(JTable aTable)
	{
		itsStatusTable = aTable;
	}

	public void init()
	{
		clearFeatures();
		itsFeaturePanel.getOverlookSnpBtn().setState(0);
	}

	public FeaturePanel getFeaturePanel()
	{
		return itsFeaturePanel;
	}

	public PToggleBtn getOverlookSnpBtn()
	{
		return itsFeaturePanel.getOverlookSnpBtn();
	}

	/** The SNPs and mutations of the selected sequence into the two tables. */
	public void loadFeatureRows()
	{
		refreshSnpView();
	}

	/** Loads both tables for the selected sequence. */
	public abstract void refreshSnpView();

	public void clearFeatures()
	{
		((PDefaultTableModel) itsSnpTableModel).setModel(new Vector());
		itsMutantTableModel.setModel(new Vector());
	}

	public void clearTables()
	{
		clearFeatures();
	}

	public void clearResults()
	{
		clearFeatures();
	}

	/** Accession of a sequence, from its row in the search status table ("" when not listed). */
	public String getAccession(int aSeqNo)
	{
		for (int i = 0; itsStatusTable != null && i < itsStatusTable.getModel().getRowCount(); i++) {
			Object seqNo = itsStatusTable.getModel().getValueAt(i, ColumnIndexes.SEQ_NO_COL);
			if (seqNo != null && Integer.parseInt(seqNo.toString()) == aSeqNo)
				return String.valueOf(itsStatusTable.getModel().getValueAt(i, ColumnIndexes.ACC_NO_COL));
		}
		return "";
	}

	/** Sequence-view markers (kind 5) of the variants of the selected sequence. */
	public List getFeatureMarkers()
	{
		List markers = new ArrayList();
		List selected = itsTopFrame.getSelectedSeqInfo();
		if (selected.isEmpty())
			return markers;
		List variants = DataAccess.getSnpDataAccess().getFeatures(((SequenceInfo) selected.get(0)).getSeqNo(), new String[] {"Snp", "MNP", "DIP", "Mixed"});
		for (int i = 0; i < variants.size(); i++) {
			SeqVariant variant = (SeqVariant) variants.get(i);
			SeqViewImage image = new SeqViewImage(variant.getPosition(), variant.getEnd() - variant.getStart() + 1, true, 5, MenuBundle.getValue("TOOLTIP_" + variant.getType().toUpperCase()));
			image.setSequence(variant.getBases());
			markers.add(image);
		}
		return markers;
	}

	/**
	 * Overlook SNP, for the selected sequences that have SNPs: when all are overlooked ("Not
	 * selected") they use their chosen SNP again ("Selected"), otherwise all are overlooked and
	 * their SNP is left out of searches.
	 */
	public void showFeatureInfo()
	{
		List selected = new ArrayList();
		boolean allOverlooked = true;
		List seqInfos = itsTopFrame.getSelectedSeqInfo();
		for (int i = 0; i < seqInfos.size(); i++) {
			SequenceInfo seqInfo = (SequenceInfo) seqInfos.get(i);
			String status = String.valueOf(itsStatusTable.getModel().getValueAt(seqInfo.getRowNo(), ColumnIndexes.SNP_STATUS)).trim();
			if (status.length() > 0) {
				selected.add(seqInfo);
				allOverlooked &= !status.equals("Selected");
			}
		}
		for (int i = 0; i < selected.size(); i++) {
			SequenceInfo seqInfo = (SequenceInfo) selected.get(i);
			String status = "Not selected";
			if (allOverlooked && DataAccess.getSnpDataAccess().hasSelectedSnp(seqInfo.getSeqNo()))
				status = "Selected";
			DataAccess.getSnpDataAccess().setSnpStatus(seqInfo.getSeqNo(), status);
			itsStatusTable.getModel().setValueAt(status, seqInfo.getRowNo(), ColumnIndexes.SNP_STATUS);
		}
		getOverlookSnpBtn().setState(allOverlooked ? 0 : 1);
		itsTopFrame.showResultsPerSeq();
	}

	public abstract void onAddMutation();

	public abstract void onDeleteMutation();

	/** A SNP row chosen in the SNP panel: it becomes the SNP used by the sequence's searches. */
	public abstract void onMutationRowSelected();

	/** The SNP panel's unselect button. */
	public abstract void onMutationRowUnselected();
}
