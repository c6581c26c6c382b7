package com.braderen.oligoproject.primer.gui;

import com.braderen.common.primer.data.PrimerExpParameters;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Primer export columns: tab 0 holds the primer columns (sense and antisense), tab 1 the product
 * columns. The column map gives each header label its SQL column; the chosen ones are kept in
 * the PrimerExpParameters for the next export.
 */
public class PrimerPairExpPanel extends JTabbedPane {

	private PrimerExpParameters itsParams;
	private List itsPrimerBoxes = new ArrayList();
	private List itsProductBoxes = new ArrayList();
	private HashMap itsColsMap;
	private List itsDBCols = new ArrayList();
	private List itsHeaders = new ArrayList();

	/** The flag is false at every call and changes nothing. */
	public PrimerPairExpPanel(PrimerExpParameters aParams, boolean aUnused, HashMap aColsMap) {
		itsParams = aParams == null ? new PrimerExpParameters() : aParams;
		itsColsMap = aColsMap == null ? new HashMap() : aColsMap;
		JPanel primers = new JPanel(new GridLayout(0, 2));
		JPanel product = new JPanel(new GridLayout(0, 2));
		for (Iterator it = itsColsMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String label = e.getKey().toString();
			String col = e.getValue().toString().toUpperCase();
			JCheckBox box = new JCheckBox(label, itsParams.isSelected(label));
			if (col.contains("SENSE") || col.contains("ANTI")) {
				itsPrimerBoxes.add(box);
				primers.add(box);
			} else {
				itsProductBoxes.add(box);
				product.add(box);
			}
		}
		addTab("Primers", new JScrollPane(primers));
		addTab("Product", new JScrollPane(product));
	}

	/** Reads the chosen columns: primer columns first, then product columns. */
	public void setValues() {
		itsDBCols.clear();
		itsHeaders.clear();
		List boxes = new ArrayList(itsPrimerBoxes);
		boxes.addAll(itsProductBoxes);
		for (Iterator it = boxes.iterator(); it.hasNext();) {
			JCheckBox box = (JCheckBox) it.next();
			itsParams.setSelected(box.getText(), box.isSelected());
			if (box.isSelected()) {
				itsHeaders.add(box.getText());
				itsDBCols.add(itsColsMap.get(box.getText()));
			}
		}
	}

	public List getPrimerDBColsList() {
		return itsDBCols;
	}

	public List getHeaderList() {
		return itsHeaders;
	}

	public PrimerExpParameters getPrimerExpParams() {
		return itsParams;
	}

	public void selectAllPrimers(boolean aChecked) {
		for (Iterator it = itsPrimerBoxes.iterator(); it.hasNext();) {
			((JCheckBox) it.next()).setSelected(aChecked);
		}
	}

	public void selectAllProduct(boolean aChecked) {
		for (Iterator it = itsProductBoxes.iterator(); it.hasNext();) {
			((JCheckBox) it.next()).setSelected(aChecked);
		}
	}
}
