/*
 * Handles clicks and moves on the frame's blast status, search status and multiplex set tables. A
 * click first derives a sequence id from the panel that matches the selected tab. It then asks the
 * blast manager to show output text for a search type, depending on which table was clicked. Mouse
 * moves set a hand cursor over cells those tables treat as clickable.
 */
package com.braderen.ad.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;

 class TopFrameTableMouseAdapter extends MouseInputAdapter {

	final PPTopFrame frame;
	
	TopFrameTableMouseAdapter(PPTopFrame frame) {
		this.frame = frame;
	}
	
	public void mouseClicked(MouseEvent me) {
		JTable table = (JTable) me.getSource();
		Point p = me.getPoint();
		int column = table.columnAtPoint(p);
		int row = table.rowAtPoint(p);
		
		// The id stays -1 when neither branch applies, e.g. the mutant panel is null while another
		// tab is selected, or the multiplexed tab has no selected row.
		int sequenceID =-1;
		// On any tab other than the multiplexed one, the mutant panel's selected feature supplies
		// the id.
		if(frame.itsMutantSeqSearchStatusPanel!=null && 
				frame.itsSeqInfoTabPane.getSelectedIndex()!= frame.getSeqInfoTabPane().indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB")))
			sequenceID = frame.itsMutantSeqSearchStatusPanel.getSelectedFeatureNo() ;
		else if(frame.itsMultiplexSetSeqPanel!=null && 
				frame.itsSeqInfoTabPane.getSelectedIndex()== frame.getSeqInfoTabPane().indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))){
				
			int selRow = frame.itsMultiplexSetSeqPanel.getTable().getSelectedRow();
			// Column 9 of the selected row holds an Integer; with no selected row it stays -1.
			if (selRow >= 0)
				sequenceID= (Integer) frame.itsMultiplexSetSeqPanel.getTable().getModel().getValueAt(selRow, 9);
		}
		// Unlike the move handler, a click on blast column 3 opens output without checking the
		// length of the cell's text.
		if (table.equals(frame.itsBlastPanel.getTable())) {			
			//here we are using the information of Blast Status Data Table to display blast results
			if (column == 3)
				// column 4 holds the id of the blast search type
				switch (Integer.parseInt(table.getModel().getValueAt(row, 4).toString())) {
				// Id 100 passes no sequence. The other listed ids pass the id twice plus
				// sequenceID, and ids not listed do nothing.
				case 100:
					// Here the third argument is fixed at 0, whatever sequenceID holds.
					frame.itsBlastManager
							.viewOutputText(100, 100,
									   0);
					break;
					
				case 101:
					frame.itsBlastManager
					.viewOutputText(101,
							101,sequenceID);
					break;

					
				case 102:
					frame.itsBlastManager
							.viewOutputText(102,
									   102,sequenceID);
					break;
					
				case 103:
					frame.itsBlastManager
					.viewOutputText(103,
							103,sequenceID);
					break;
					
				case 108:
					frame.itsBlastManager
					.viewOutputText(108,
							   108,sequenceID);
					break;
				
				case 109:
					frame.itsBlastManager
							.viewOutputText(109,
									   109,sequenceID);
					break;
					
				case 110:
					frame.itsBlastManager
							.viewOutputText(110,
									   110,sequenceID);
					break;
				}
		} else if (table.equals(frame.itsSearchStatusTbl)) {
			// Rows at or past the model's enabled row count are ignored; with 5 enabled rows, a
			// click on row 5 does nothing.
			if (row < ((PDefaultTableModel) frame.itsSearchStatusTbl.getModel())
					.getEnabledRowCount())
				if (column == ColumnIndexes.BLAST_COLUMN) {
					// The search option and mode are fixed here.
					int searchOption = 100;
					int searchMode = 0;
					String cellData = (String) frame.itsSearchStatusTbl
							.getValueAt(row, column);
					// Only cells longer than one character open output, the same cells where the
					// move handler shows a hand cursor.
					if (cellData.length() > 1) {
						frame.itsBlastManager.viewOutputText(
								searchOption, searchOption, searchMode);
					}
				}

		} else if (table.equals(frame.itsMultiplexSetSeqPanel.getTable())) {
			// In the multiplex set table, column 4 with more than one character opens the same
			// output as search type 100, with no sequence.
			String cellData = (String) table.getValueAt(row, column);
			if (column == 4 && cellData.length() > 1) {
				frame.itsBlastManager.viewOutputText(
						100, 100, 0);
			}
		}

	}

	/**
	 * Uses the same tables and columns as the click handler to show a hand cursor over cells with
	 * more than one character, and the default cursor otherwise.
	 */
	public void mouseMoved(MouseEvent me) {
		JTable table = (JTable) me.getSource();
		int column = table.columnAtPoint(me.getPoint());
		int row = table.rowAtPoint(me.getPoint());
		String cellData = null;
		if (table.equals(frame.itsSearchStatusTbl)) {
			// Moves over disabled rows change nothing, so the cursor stays as it was.
			if (row < ((PDefaultTableModel) frame.itsSearchStatusTbl.getModel())
					.getEnabledRowCount()) {
				cellData = (String) table.getValueAt(row, column);
				if (column == ColumnIndexes.BLAST_COLUMN
						&& (cellData).length() > 1)
					table.setCursor(new Cursor(Cursor.HAND_CURSOR));
				else
					table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		} else if (table.equals(frame.itsBlastPanel.getTable())) {
			cellData = (String) table.getValueAt(row, column);
			if (column == 3
					&& cellData.length() > 1)
				table.setCursor(new Cursor(Cursor.HAND_CURSOR));
			else
				table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} else if (table.equals(frame.itsMultiplexSetSeqPanel.getTable())) {
			cellData = (String) table.getValueAt(row, column);
			if (column == 4
					&& (cellData).length() > 1)
				table.setCursor(new Cursor(Cursor.HAND_CURSOR));
			else
				table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}

	}

}
