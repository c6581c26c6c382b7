/*
 * Draws a column header like HeaderRenderer and then paints it on a chosen colour when one is set.
 */
package com.braderen.oligoproject.general.utility;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

/**
 * A column header drawn on the given colour.
 */
public class ColoredHeaderRenderer extends HeaderRenderer {
	private Color itsColor;

	public void setHeaderColor(Color aColor) {
		itsColor = aColor;
	}

	public Component getTableCellRendererComponent(JTable aTable, Object aValue, boolean isSelected,
			boolean hasFocus, int aRow, int aColumn) {
		super.getTableCellRendererComponent(aTable, aValue, isSelected, hasFocus, aRow, aColumn);
		// With no colour set, the background stays the one HeaderRenderer copies from the table
		// header; setOpaque(true) makes the label paint its new background.
		if (itsColor != null) {
			setOpaque(true);
			setBackground(itsColor);
		}
		return this;
	}
}
