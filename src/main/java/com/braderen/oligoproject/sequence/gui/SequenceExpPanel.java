package com.braderen.oligoproject.sequence.gui;

import com.braderen.common.sequence.data.SequenceExportParameters;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Sequence export columns. The column map gives each header label its SQL column; the chosen
 * ones are kept in the SequenceExportParameters for the next export.
 */
public class SequenceExpPanel extends JPanel
{
	private final SequenceExportParameters itsParams;
	private final HashMap itsColsMap;
	private final List itsBoxes = new ArrayList();
	private final List itsDBCols = new ArrayList();
	private final List itsHeaders = new ArrayList();

	public SequenceExpPanel(SequenceExportParameters aParams, HashMap aColsMap)
	{
		this(aParams, aColsMap, false);
	}

	/** Without aSnpAnalysis the SNP columns (from FEATUREINFO) are not offered. */
	public SequenceExpPanel(SequenceExportParameters aParams, HashMap aColsMap, boolean aSnpAnalysis)
	{
		super(new GridLayout(0, 2));
		setBorder(BorderFactory.createTitledBorder("Sequence"));
		itsParams = aParams == null ? new SequenceExportParameters() : aParams;
		itsColsMap = aColsMap == null ? new HashMap() : aColsMap;
		for (Iterator it = itsColsMap.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry) it.next();
			if (aSnpAnalysis || !e.getValue().toString().toUpperCase().contains("FEATUREINFO"))
			{
				JCheckBox box = new JCheckBox(e.getKey().toString(), itsParams.isSelected(e.getKey().toString()));
				itsBoxes.add(box);
				add(box);
			}
		}
	}

	/** Reads the chosen columns into the lists and the parameters. */
	public void setValues()
	{
		itsDBCols.clear();
		itsHeaders.clear();
		for (Iterator it = itsBoxes.iterator(); it.hasNext();)
		{
			JCheckBox box = (JCheckBox) it.next();
			itsParams.setSelected(box.getText(), box.isSelected());
			if (box.isSelected())
			{
				itsHeaders.add(box.getText());
				itsDBCols.add(itsColsMap.get(box.getText()));
			}
		}
	}

	/** Offers only the first aCount columns. */
	public void keepFirstColumns(int aCount)
	{
		while (itsBoxes.size() > aCount)
			remove((JCheckBox) itsBoxes.remove(itsBoxes.size() - 1));
	}

	public List getSequenceDBColsList()
	{
		return itsDBCols;
	}

	public List getHeaderList()
	{
		return itsHeaders;
	}

	public SequenceExportParameters getSequenceExpParams()
	{
		return itsParams;
	}

	public void selectAll(boolean aChecked)
	{
		for (Iterator it = itsBoxes.iterator(); it.hasNext();)
		{
			((JCheckBox) it.next()).setSelected(aChecked);
		}
	}
}
