package com.braderen.common.general.data;

/**
 * A table column header: a title and a unit shown on two lines, and optionally the names of the
 * icons of the ascending and descending sort arrows and a tool tip.
 */
public class DisplayCell {
	private String itsTitle;
	private String itsUnit;
	private String itsUpIcon;
	private String itsDownIcon;
	private String itsToolTip;

	public DisplayCell() {
		this("");
	}

	public DisplayCell(String aTitle) {
		this(aTitle, "");
	}

	public DisplayCell(String aTitle, String aUnit) {
		this(aTitle, aUnit, null, null, "");
	}

	public DisplayCell(String aTitle, String anUpIcon, String aDownIcon, String aToolTip) {
		this(aTitle, "", anUpIcon, aDownIcon, aToolTip);
	}

	public DisplayCell(String aTitle, String aUnit, String anUpIcon, String aDownIcon, String aToolTip) {
		itsTitle = aTitle;
		itsUnit = aUnit;
		itsUpIcon = anUpIcon;
		itsDownIcon = aDownIcon;
		itsToolTip = aToolTip;
	}

	public String getTitle() { return itsTitle; }
	public String getUnit() { return itsUnit; }
	public String getFirstLine() { return itsTitle; }
	public String getSecondLine() { return itsUnit; }
	public String getUpIcon() { return itsUpIcon; }
	public String getDownIcon() { return itsDownIcon; }
	public String getToolTip() { return itsToolTip; }

	public String toString() {
		return itsTitle;
	}
}
