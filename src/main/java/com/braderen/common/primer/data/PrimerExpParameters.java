package com.braderen.common.primer.data;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * The primer and product columns chosen for the last primer export. Columns are named by their
 * header labels; every column is chosen until it is cleared.
 */
public class PrimerExpParameters implements Serializable {

	private static final long serialVersionUID = 1L;

	private Set itsCleared = new HashSet();

	public boolean isSelected(String aLabel) {
		return !itsCleared.contains(aLabel);
	}

	public void setSelected(String aLabel, boolean aSelected) {
		if (aSelected) {
			itsCleared.remove(aLabel);
		} else {
			itsCleared.add(aLabel);
		}
	}
}
