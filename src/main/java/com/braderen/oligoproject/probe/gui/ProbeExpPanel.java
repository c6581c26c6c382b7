package com.braderen.oligoproject.probe.gui;

import com.braderen.common.probe.data.ProbeExpParameters;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Probe export columns, with the tag columns after them when tags were added. The column maps
 * give each header label its SQL column; the chosen ones are kept in the ProbeExpParameters.
 */
public class ProbeExpPanel extends JPanel {

	private ProbeExpParameters itsParams;
	private HashMap itsColsMap = new HashMap();
	private List itsBoxes = new ArrayList();
	private List itsDBCols = new ArrayList();
	private List itsHeaders = new ArrayList();

	public ProbeExpPanel(ProbeExpParameters aParams, HashMap aProbeCols) {
		this(aParams, aProbeCols, null);
	}

	public ProbeExpPanel(ProbeExpParameters aParams, HashMap aProbeCols, HashMap aTagCols) {
		super(new GridLayout(0, 2));
		itsParams = aParams == null ? new ProbeExpParameters() : aParams;
		addBoxes(aProbeCols);
		addBoxes(aTagCols);
	}

	private void addBoxes(HashMap aCols) {
		if (aCols == null) {
			return;
		}
		for (Iterator it = aCols.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String label = e.getKey().toString();
			itsColsMap.put(label, e.getValue());
			JCheckBox box = new JCheckBox(label, itsParams.isSelected(label));
			itsBoxes.add(box);
			add(box);
		}
	}

	/**
	 * Reads the chosen columns. aBestOnly is the export's best-oligo choice; the columns do not
	 * depend on it.
	 */
	public void setValues(boolean aBestOnly) {
		itsDBCols.clear();
		itsHeaders.clear();
		for (Iterator it = itsBoxes.iterator(); it.hasNext();) {
			JCheckBox box = (JCheckBox) it.next();
			itsParams.setSelected(box.getText(), box.isSelected());
			if (box.isSelected()) {
				itsHeaders.add(box.getText());
				itsDBCols.add(itsColsMap.get(box.getText()));
			}
		}
	}

	public List getProbeDBColsList() {
		return itsDBCols;
	}

	public List getHeaderList() {
		return itsHeaders;
	}

	public ProbeExpParameters getProbeExpParams() {
		return itsParams;
	}

	public void selectAll(boolean aChecked) {
		for (Iterator it = itsBoxes.iterator(); it.hasNext();) {
			((JCheckBox) it.next()).setSelected(aChecked);
		}
	}
}
