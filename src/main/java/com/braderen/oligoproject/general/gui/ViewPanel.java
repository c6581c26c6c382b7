package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/** A result table panel; subclasses lay out the table and fill its popup menu. */
public class ViewPanel extends JPanel
{
	protected PDefaultTableModel itsTableModel;
	protected JTable itsTable;
	protected JPopupMenu itsPopupMenu;

	public ViewPanel(PDefaultTableModel aModel)
	{
		itsTableModel = aModel;
		itsTable = new JTable(aModel);
	}

	public JTable getTable()
	{
		return itsTable;
	}

	public PDefaultTableModel getModel()
	{
		return itsTableModel;
	}

	/** Makes the popup menu, shown on the table by the platform's popup gesture. */
	public void addProbePopupMenu()
	{
		if (itsPopupMenu != null)
		{
			return;
		}
		itsPopupMenu = new JPopupMenu();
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
	}

	private void showPopup(MouseEvent e)
	{
		if (e.isPopupTrigger() && itsPopupMenu.getComponentCount() > 0)
		{
			itsPopupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	/** Centres the column titles of the table. */
	public void initTableHeaderRenderer()
	{
		TableCellRenderer renderer = itsTable.getTableHeader().getDefaultRenderer();
		if (renderer instanceof DefaultTableCellRenderer)
		{
			((DefaultTableCellRenderer) renderer).setHorizontalAlignment(JLabel.CENTER);
		}
		itsTable.getTableHeader().setReorderingAllowed(false);
	}

	/** Rows alternate between the two row colours of the preferences. */
	public void setBackgroundColor(Component aComponent, int aRow, int aColumn)
	{
		aComponent.setBackground(aRow % 2 == 0 ? OligoApp.getAppPreferences().getAlternateRow_1_Color()
				: OligoApp.getAppPreferences().getAlternateRow_2_Color());
	}
}
