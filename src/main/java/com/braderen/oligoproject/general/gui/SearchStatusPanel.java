/*
 * Wraps a table model in a JTable that allows multiple selection and keeps its columns in fixed
 * order. Callers fill the popup menu through getPopupenu(). Mouse presses and releases both go to
 * showPopup(), which opens the menu on the popup trigger.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/** A table of sequences or sets with a popup menu. */
public class SearchStatusPanel extends JPanel
{
	protected PDefaultTableModel itsModel;
	protected JTable itsTable;
	protected JPopupMenu itsPopupMenu = new JPopupMenu();
	/**
	 * Set through setAppMode(); protected, so subclasses can read it.
	 */
	protected int itsAppMode;

	public SearchStatusPanel(PDefaultTableModel aModel)
	{
		super(new BorderLayout());
		itsModel = aModel;
		itsTable = new JTable(aModel);
		itsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		itsTable.getTableHeader().setReorderingAllowed(false);
		// Both press and release are checked because platforms differ in which of them is the
		// popup trigger.
		itsTable.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				showPopup(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				showPopup(e);
			}
		});
		add(new JScrollPane(itsTable), BorderLayout.CENTER);
	}

	/** Shows the popup on the row under the mouse, selecting it when it is not selected. */
	private void showPopup(MouseEvent e)
	{
		// An empty menu is never shown.
		if (!e.isPopupTrigger() || itsPopupMenu.getComponentCount() == 0)
		{
			return;
		}
		int row = itsTable.rowAtPoint(e.getPoint());
		// Right-clicking an unselected row makes it the only selection, while a click on an
		// already selected row keeps the whole selection for the menu. A click below the last row
		// leaves the selection as it is.
		if (row != -1 && !itsTable.isRowSelected(row))
		{
			itsTable.setRowSelectionInterval(row, row);
		}
		itsPopupMenu.show(itsTable, e.getX(), e.getY());
	}

	public PDefaultTableModel getModel()
	{
		return itsModel;
	}

	public JTable getTable()
	{
		return itsTable;
	}

	public JPopupMenu getPopupenu()
	{
		return itsPopupMenu;
	}

	public void setAppMode(int aMode)
	{
		itsAppMode = aMode;
	}
}
