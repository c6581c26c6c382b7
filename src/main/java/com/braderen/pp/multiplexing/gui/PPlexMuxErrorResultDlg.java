/*
 * Builds and shows a fixed-size dialog whose table lists the probes, primers and products of the
 * first selected multiplex set and sequence taken from the top frame. The constructor builds the
 * table on the supplied model, lays it out, sizes the window and then fills the model through
 * fetchData. fetchData picks a row builder by set type (getDataVectorForASPE,
 * getDataVectorForCaptureProbe or getDataVectorForPrimer), and each builder calls getPrimerVector
 * for primer rows. Every row these builders produce is a Vector whose first 13 entries are shown
 * values, followed by ids and codes; index 17 always holds one of the *_ROW constants, which the
 * table's renderer override reads to colour the cell text. setAction and getAllTableData work on
 * the filled table afterwards.
 */
package com.braderen.pp.multiplexing.gui;

import com.braderen.ad.gui.PPTopFrame;
import com.braderen.common.general.data.DisplayCell;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.primer.data.Primer;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.gui.PAbstractDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.utility.HeaderRenderer;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.pp.PPMenuBundle;
import com.braderen.pp.aspe.data.AspeProbe;
import com.braderen.pp.captureprobe.data.CaptureProbe;
import com.braderen.pp.multiplexing.data.MultiplexSetInfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Relies on PAbstractDlg for itsOkBtn, itsOption and closeDialog, none of which are declared here.
 */
public class PPlexMuxErrorResultDlg extends PAbstractDlg
{
    /**
     * Shown by showPopup at the clicked point of the result table, flipped left or up when it
     * would not fit.
     */
    protected JPopupMenu itsPopupMenu;

    /**
     * Shared by the table and fetchData; the casts in setTableHeaders and fetchData require it to
     * be a PDefaultTableModel, and fetchData replaces its rows after the table is built.
     */
    private TableModel itsMuxSetResultTableModel;
    private JTable itsMuxSetResultTbl;

    private String itsHelpFileName = "";
    /**
     * Row type codes stored at index 17 of each row; setForegroundColor picks a text colour from
     * them and setAction branches on BLANK_ROW and CAPTURE_PROBE_ROW.
     */
    public static final int CAPTURE_PROBE_ROW = 0;
    public static final int WILD_PROBE_ROW = 1;
    public static final int MUTANT_PROBE_ROW = 2;
    public static final int SENSE_PRIMER_ROW = 3;
    public static final int ANTI_SENSE_PRIMER_ROW = 4;
    public static final int PRODUCT_ROW = 5;
    public static final int BLANK_ROW = 6;
    public static final int EVAL_OLIGO = 7;
    /**
     * Marks the sequence or feature header row that the builders put before a sequence's oligos;
     * setForegroundColor has no case for it, so it falls to the default black.
     */
    public static final int ACC_NO_ROW = 8;
    /**
     * Dark green used for capture probe and wild probe rows.
     */
    protected Color itsGreenColor = new Color(30, 150, 0);

    /**
     * Enabled or disabled by setAction depending on whether the rows after the selected one exist.
     */
    JMenuItem aCopyAntiSensePrimerMenuItem;
    JMenuItem aCopySensePrimerMenuItem;
    /**
     * Kept as the parent for positioning in pack, and cast to PPTopFrame in fetchData and the
     * builders to read the current selection, so the parent passed in must be a PPTopFrame.
     */
    JFrame itsTopFrame;

    /**
     * The order matters: initializeComponents creates the table that setLayout wraps in a scroll
     * pane, pack fixes the window size before any rows exist, and fetchData fills the shared model
     * last.
     */
    public PPlexMuxErrorResultDlg(TopFrame par, String title, TableModel aTableModel, String helpFileName)
    {
    	super (par, title);
    	itsTopFrame = par;
    	itsHelpFileName = helpFileName;
    	itsMuxSetResultTableModel = aTableModel;
    	initializeComponents();
    	setLayout();
    	pack();
    	fetchData();
    	addWindowListener(new MuxErrorResultWindowListener(this));
    }

    /**
     * Stacks a left-aligned caption over the scrolled result table in a vertical box and puts the
     * single button centred at the bottom.
     */
    protected void setLayout()
    {
        JLabel aOligoLabel = new JLabel(PPMenuBundle.getValue("NOT_MUX_OLIGO_LBL"));
        JPanel aTopPnl = new JPanel(new FlowLayout(FlowLayout.LEFT));
        aTopPnl.add(aOligoLabel);
        
        JScrollPane aMuxSetResultSp = new JScrollPane(itsMuxSetResultTbl);

        JPanel aContentPnl = new JPanel();
    	aContentPnl.setLayout(new BoxLayout(aContentPnl, BoxLayout.Y_AXIS));

    	aContentPnl.add(aTopPnl);
    	aContentPnl.add(aMuxSetResultSp);
    	
        JPanel aControlPnl = new JPanel();
        aControlPnl.setLayout(new FlowLayout(FlowLayout.CENTER));
        // The OK button is relabelled Close; when a button has no explicit action command Swing
        // reports its text, which is the "Close" command that actions checks for.
        itsOkBtn.setText("Close");
        aControlPnl.add(itsOkBtn);

        getContentPane().add(aContentPnl, BorderLayout.CENTER);
        getContentPane().add(aControlPnl, BorderLayout.SOUTH);
}

    
	/**
	 * Installs a HeaderRenderer on every column and makes the model's DisplayCell the header
	 * value, with its string form as the column identifier.
	 */
	public void setTableHeaders(JTable aTable)
	{
		((PDefaultTableModel)aTable.getModel()).initHeaders(aTable.getTableHeader());
		DisplayCell aHeaderValue = null;

		// Uses the same index for the column model and the model's column vector, which holds
		// because columns are created from the model in order and reordering is turned off in
		// init.
		for(int aCnt =0; aCnt<aTable.getModel().getColumnCount(); aCnt++)
		{
			//put header renderer for each displayed column
			HeaderRenderer aHeaderRenderer = new HeaderRenderer();
			aHeaderRenderer.setRendererType(ColumnIndexes.headerRendererType);
			aTable.getColumnModel().getColumn(aCnt).setHeaderRenderer(aHeaderRenderer);
			aHeaderValue = (DisplayCell)((PDefaultTableModel)((aTable.getModel()))).getColVector().get(aCnt);
			aTable.getColumnModel().getColumn(aCnt).setHeaderValue(aHeaderValue);
			// getAllTableData later finds columns by name through these identifiers.
			aTable.getColumnModel().getColumn(aCnt).setIdentifier(aHeaderValue.toString());
		}//end for cols
	}
	
    /**
     * init must run before setTableHeaders, because the header setup needs the table and its
     * columns to exist.
     */
    @Override
    protected void initializeComponents()
    {
       super.initializeComponents();
	   init();
       setTableHeaders(itsMuxSetResultTbl);
    }

    /**
     * Creates the result table with a colouring renderer, attaches the shared model, sets widths
     * and a fixed header height, and allows one selected row at a time.
     */
    protected void init()
    {
		// Every cell lookup returns the default renderer for the column class after colouring its
		// component by row type; as the renderer is shared by all cells of that class, the colour
		// is set again on each call.
		itsMuxSetResultTbl = new JTable() {
			@Override
			public TableCellRenderer getCellRenderer (int rowIndex, int vColIndex)
			{
				TableCellRenderer aTableCellRenderer = getDefaultRenderer(getColumnClass(vColIndex));
				// A null value is passed only to get the renderer's component so its foreground
				// can be set before the table renders the real value.
				Component aTableCellComp = aTableCellRenderer.getTableCellRendererComponent(this, null, false, false, rowIndex, vColIndex);
				setForegroundColor(aTableCellComp, rowIndex, vColIndex);
				return aTableCellRenderer;
			}
		};
        itsMuxSetResultTbl.setModel(itsMuxSetResultTableModel);
        itsMuxSetResultTbl.setFocusable(false);
        // Must follow setModel, since the columns whose widths are set are created from the model.
        setColumnSize(itsMuxSetResultTbl);
        JTableHeader aHeader = itsMuxSetResultTbl.getTableHeader();
        aHeader.setReorderingAllowed(false);

        // The header has not been laid out yet, so its width is 0 here; only the height of 38
        // pixels is meaningful at this point, and showDialog resets the preferred size later.
        int aWidth = aHeader.getWidth();
        int aHeight = 38;
        Dimension aDim= new Dimension(aWidth,aHeight);
        aHeader.setPreferredSize(aDim);
        // setAction reads a single selected row, so only one row can be selected.
        itsMuxSetResultTbl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      
    }

    /**
     * Sets the text colour of a cell component from the row type at index 17 of its row: green for
     * capture and wild probes, red for mutant, blue for sense primer, magenta for antisense
     * primer, gray for evaluated oligos and black otherwise.
     */
    protected void setForegroundColor(Component aTableCellComp, int rowIndex, int vColIndex)
    {
		int cTypecolIdx = 17;
		// The cast needs an Integer at index 17; each row builder in this class puts one there.
		int aValue = ((Integer)itsMuxSetResultTableModel.getValueAt(rowIndex, cTypecolIdx)).intValue();
		switch(aValue)
		{
		case PPlexMuxErrorResultDlg.CAPTURE_PROBE_ROW:
			aTableCellComp.setForeground(itsGreenColor);
			break;
		case PPlexMuxErrorResultDlg.WILD_PROBE_ROW:
			aTableCellComp.setForeground(itsGreenColor);
			break;
		case PPlexMuxErrorResultDlg.MUTANT_PROBE_ROW:
			aTableCellComp.setForeground(Color.red);
			break;
		case PPlexMuxErrorResultDlg.SENSE_PRIMER_ROW:
			aTableCellComp.setForeground(Color.blue);
			break;
		case PPlexMuxErrorResultDlg.ANTI_SENSE_PRIMER_ROW:
			aTableCellComp.setForeground(Color.magenta);
			break;
		case PPlexMuxErrorResultDlg.PRODUCT_ROW: 
			aTableCellComp.setForeground(Color.black);
			break;
		case PPlexMuxErrorResultDlg.BLANK_ROW: 
			aTableCellComp.setForeground(Color.black);
			break;
		case PPlexMuxErrorResultDlg.EVAL_OLIGO: 
			aTableCellComp.setForeground(Color.gray);
			break;
		// Covers ACC_NO_ROW header rows and any code without its own case.
		default:
			aTableCellComp.setForeground(Color.black);
			break;
		} 
	}

    /**
     * Only the "Close" command is handled; any other command is ignored.
     */
    protected void actions(ActionEvent anEvent)
    {
		final String aActionCommand = anEvent.getActionCommand();
		if (aActionCommand.equals("Close"))
		{
		   closeDialog();
		}
    }

    /**
     * Copies the header's size after pack into its preferred size before showing, replacing the
     * zero width set in init, and returns the option value kept by the base dialog.
     */
    public int showDialog()
    {
        int aHeaderHeight = itsMuxSetResultTbl.getTableHeader().getHeight();
        int aHeaderWidth = itsMuxSetResultTbl.getTableHeader().getWidth();
        itsMuxSetResultTbl.getTableHeader().setPreferredSize(new Dimension(aHeaderWidth, aHeaderHeight));
        
        // For an itsOS value of 2 the dialog is passed through DividerRatioUtil.prepareDialog
        // before being shown; otherwise it is shown directly.
        if(OligoApp.itsOS == 2)
	    {
	    	DividerRatioUtil.prepareDialog(this);
	    	setVisible(true);
	   }
	   else
	   {
		   setVisible(true);
	   }
   
        return itsOption;
    }

    /**
     * Sizes the name columns (0 and 2) from the width of a sample label and the numeric columns 5
     * to 11 from the width of "99.99" plus a few pixels; the model must have at least 12 columns
     * or getColumn throws.
     */
    public void setColumnSize(JTable table)
    {
        TableColumnModel aColumModel = table.getColumnModel();

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        // Measures with the dialog's own font, so widths follow that font.
        FontMetrics fontmetrics = toolkit.getFontMetrics(getFont());
        int aProbeNamePreferredSize = fontmetrics.stringWidth("Mutant Sense TaqMan");
        aColumModel.getColumn(0).setPreferredWidth(aProbeNamePreferredSize);
        aColumModel.getColumn(2).setPreferredWidth(aProbeNamePreferredSize +15);
        // If "99.99" measures 30 pixels, column 5 gets 34, column 6 gets 35 and column 10 gets 38.
        int aPreferredSize = fontmetrics.stringWidth("99.99");

        aColumModel.getColumn(5).setPreferredWidth(aPreferredSize + 4);
        aColumModel.getColumn(6).setPreferredWidth(aPreferredSize + 5);
        aColumModel.getColumn(7).setPreferredWidth(aPreferredSize + 7);
        aColumModel.getColumn(8).setPreferredWidth(aPreferredSize + 7);
        aColumModel.getColumn(9).setPreferredWidth(aPreferredSize + 7);
        aColumModel.getColumn(10).setPreferredWidth(aPreferredSize + 8);
        aColumModel.getColumn(11).setPreferredWidth(aPreferredSize + 7);   
    }

    /**
     * Replaces the packed size with a fixed one the user cannot resize and centres the dialog over
     * the top frame.
     */
    @Override
    public void pack()
    {
        super.pack();
        setResizable(false);
        int aWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
        // The width depends only on the screen: a 1920-pixel-wide screen gives a 1720 by 250
        // dialog, whatever the table holds.
        setSize(aWidth - 200, 250);
        setLocationRelativeTo(itsTopFrame);
    }

    /**
     * Reads element 0 of both selection lists of the top frame, so at least one set and one
     * sequence must be selected or get(0) throws; the resulting rows replace the model contents.
     */
    public void fetchData()
    {
       MultiplexSetInfo aSelectedSetInfo = (MultiplexSetInfo)((PPTopFrame)itsTopFrame).getSelectedSetInfo().get(0);
       SequenceInfo aSelectedSetSeqInfo = (SequenceInfo)((PPTopFrame)itsTopFrame).getSelectedSetSeqInfo().get(0);
       Vector aVector= getDataVector(aSelectedSetInfo, aSelectedSetSeqInfo); 
       ((PDefaultTableModel)itsMuxSetResultTableModel).setModel(aVector);
    } 

    /**
     * Builds a 20-entry row with the given text first, twelve empty cells, -1 at indexes 13 to 16,
     * BLANK_ROW as row type at 17, 0 at 18 and -1 at 19.
     */
    public Vector getBlankVector(String aStringVal)
    {
       Vector aBlankVector = new Vector();
       aBlankVector.add(aStringVal);
	   for(int x=0; x<12; x++)
	   {
		   aBlankVector.add("");
	   }
	   aBlankVector.add(new Integer(-1)); //seq id
	   aBlankVector.add(new Integer(-1));
	   aBlankVector.add(new Integer(-1));
	   aBlankVector.add(new Integer(-1));
	   
	   int rowType = BLANK_ROW;
       aBlankVector.add(new Integer(rowType));
       aBlankVector.add(new Integer(0));
       aBlankVector.add(new Integer(-1));
       
       return aBlankVector;
    }

    /**
     * Builds a primer row of 20 entries: strand label, eleven primer values, two empty cells, then
     * oligo start, set id, organism id, -1, row type, aTm and status; aStrand 1 means sense and
     * any other value antisense.
     */
    private Vector getPrimerVector(Primer aPrimer, int aStrand, int aOligoStart, int aMuxSetId, int aOrgId, int aTm, int aPrimerStatus)
    {
	    Vector aPrimerVector = new Vector();
	    if(aStrand==1)
		{
			aPrimerVector.add(DividerRatioUtil.toDisplayValue(PPMenuBundle.getValue("SENSE_OLIGO_TYPE")));
		}
		else
		{
			aPrimerVector.add(DividerRatioUtil.toDisplayValue(PPMenuBundle.getValue("ANTISENSE_OLIGO_TYPE")));
		}
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(aPrimer.getPosition()));
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(aPrimer.getSequence()));
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(aPrimer.getLength()));
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(aPrimer.getTm()));
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(aPrimer.getGcPercent()));
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(aPrimer.getHairpinValue()));
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(aPrimer.getSelfDimerValue()));
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(aPrimer.getRepeatValue()));
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(aPrimer.getRunValue()));
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(aPrimer.getCrossDimerValue()));
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(""));//tm diff
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(""));//product label
		
		aPrimerVector.add(new Integer(aOligoStart));
		aPrimerVector.add(new Integer(aMuxSetId));
		aPrimerVector.add(new Integer(aOrgId));
		aPrimerVector.add(new Integer(-1));
		if(aStrand==1)
		{
			aPrimerVector.add(new Integer(SENSE_PRIMER_ROW));
		}
		else
		{
		    aPrimerVector.add(new Integer(ANTI_SENSE_PRIMER_ROW));
		}
		aPrimerVector.add(new Integer(aTm));
		aPrimerVector.add(new Integer(aPrimerStatus));
        return aPrimerVector;
    }

    /**
     * Places the popup at the click point in screen coordinates, moving it left by its width when
     * its right edge would pass the root window's width, and up by its height when its bottom
     * would pass the root window's height.
     */
    private void showPopup(MouseEvent anEvent)
    {
		itsPopupMenu.setInvoker(itsMuxSetResultTbl);
		// Get the bounds of the window
		Component aFrame = SwingUtilities.getRoot(itsMuxSetResultTbl);
		Rectangle aFrameBounds = aFrame.getBounds();
		Dimension aSize = itsPopupMenu.getPreferredSize();
		// Converts the event point to screen coordinates by adding the table's screen position.
		int aXPos = itsMuxSetResultTbl.getLocationOnScreen().x + anEvent.getX();
		int aYPos = itsMuxSetResultTbl.getLocationOnScreen().y + anEvent.getY();

		    // Determine if the popup menu will be showing on the screen
		    if ((aYPos + aSize.height) <= aFrameBounds.height)
		    {
			    // The popup menu will be below the point clicked
			    // Determine if enough room to show on the right side of the cursor
			    if ((aXPos + aSize.width) <= aFrameBounds.width)
			    {
					// Put it right where the user clicked
					itsPopupMenu.setLocation(aXPos, aYPos);
					itsPopupMenu.setVisible(true);
			    }
			    else
			    {   
				    // Put it left of the cursor
					aXPos = aXPos - aSize.width;
					itsPopupMenu.setLocation(aXPos, aYPos);
					itsPopupMenu.setVisible(true);
			    }
		    }
		    else
		    {
			   // The popup menu will be above the cursor
			   // Determine if enough room to show on the right side of the cursor
			   aYPos = aYPos - aSize.height;
			   if ((aXPos + aSize.width) <= aFrameBounds.width)
			   {   
				   // Put it right where the user clicked
				   itsPopupMenu.setLocation(aXPos, aYPos);
				   itsPopupMenu.setVisible(true);
			   }
			   else
			   {   
				   // Put it left of the cursor
				   aXPos = aXPos - aSize.width; 
				   itsPopupMenu.setLocation(aXPos, aYPos);
				   itsPopupMenu.setVisible(true);
			   }
	       }
	}
    /**
     * Returns the table as tab-separated text: the first header lines, the second header lines,
     * then each row, with a tab after every cell including the last and a newline after each line.
     */
    private String getAllTableData()
    {
	    int aRowCount = itsMuxSetResultTbl.getRowCount();
	    int aColCount = itsMuxSetResultTbl.getColumnCount();
	    StringBuffer aTableData = new StringBuffer();
	    DisplayCell aHeader = null;

	    for(int aCnt=0; aCnt<aColCount; aCnt++)
	    {
			// Finds the column by its name, which relies on the identifiers set in setTableHeaders
			// matching the names the table reports.
			aHeader = (DisplayCell)itsMuxSetResultTbl.getColumn(itsMuxSetResultTbl.getColumnName(aCnt)).getHeaderValue();
			aTableData.append(aHeader.getFirstLine()+"\t");
	    }
	    aTableData.append("\n");

	    for(int aCnt=0; aCnt<aColCount; aCnt++)
	    {
			aHeader = (DisplayCell)itsMuxSetResultTbl.getColumn(itsMuxSetResultTbl.getColumnName(aCnt)).getHeaderValue();
			aTableData.append(aHeader.getSecondLine()+"\t");
	    }
	    aTableData.append("\n");

	    for(int aCnt=0; aCnt<aRowCount; aCnt++)
	    {
			for(int aInnerCnt=0; aInnerCnt<aColCount; aInnerCnt++)
			{
		    	// String concatenation turns a null cell into the text "null".
		    	aTableData.append(itsMuxSetResultTbl.getValueAt(aCnt, aInnerCnt)+"\t");
			}
			aTableData.append("\n");
		}

		return aTableData.toString();
    }

    /**
     * Enables the two copy-primer items only when the primer rows expected after the selected row
     * exist; rows of other types leave the items as they were.
     */
    public void setAction()
    {
		// Assumes a row is selected; getSelectedRow gives -1 when none is.
		int aSelectedRow = itsMuxSetResultTbl.getSelectedRow();
		int aRowType = ((Integer)itsMuxSetResultTableModel.getValueAt(aSelectedRow, 17)).intValue();
		int aRowCount = itsMuxSetResultTableModel.getRowCount();

		// For a blank row the primers are looked for two rows further down: with 5 rows and row 3
		// selected, 5 is not below 5, so both items are disabled.
		if(aRowType == PPlexMuxErrorResultDlg.BLANK_ROW)
		{
	    	aSelectedRow = aSelectedRow + 2;
	    	if(aSelectedRow >= aRowCount)
	    	{
				aCopySensePrimerMenuItem.setEnabled(false);
				aCopyAntiSensePrimerMenuItem.setEnabled(false);
	    	}
	    	else
	    	{
				aCopySensePrimerMenuItem.setEnabled(true);
				aCopyAntiSensePrimerMenuItem.setEnabled(true);
	    	}
		}//end for blank row

		// For a capture probe row the next row must exist: with 5 rows, selecting row 3 checks row
		// 4 and enables the items.
		if(aRowType == PPlexMuxErrorResultDlg.CAPTURE_PROBE_ROW)
		{
	    	aSelectedRow++;
	    	if(aSelectedRow >= aRowCount)
	    	{
				aCopySensePrimerMenuItem.setEnabled(false);
				aCopyAntiSensePrimerMenuItem.setEnabled(false);
	    	}
	    	else
	    	{
				aCopySensePrimerMenuItem.setEnabled(true);
				aCopyAntiSensePrimerMenuItem.setEnabled(true);
	    	}
		}//end for single capture probe
    }

 

    /**
     * Chooses the row builder by set type: 1 or 2 go to the ASPE builder, 3 to 6 to the capture
     * probe builder, 7 to 10 to the primer builder; any other type returns an empty vector, so the
     * table ends up empty.
     */
    public Vector getDataVector(MultiplexSetInfo theSetInfo, SequenceInfo theSeqInfo)
    {
       Vector aSelectedDataVector = new Vector();
       
       if (theSetInfo.getSetType() == 1
		|| theSetInfo.getSetType() == 2)
       {
    	   aSelectedDataVector = getDataVectorForASPE(theSetInfo, theSeqInfo);
       }
       else if (theSetInfo.getSetType() == 3
    		   || theSetInfo.getSetType() == 4
    		   || theSetInfo.getSetType() == 5
    		   || theSetInfo.getSetType() == 6)
       {
    	   aSelectedDataVector = getDataVectorForCaptureProbe(theSetInfo, theSeqInfo);
       }
       else if (theSetInfo.getSetType() == 8
    		   || theSetInfo.getSetType() == 7
    		   || theSetInfo.getSetType() == 10
    		   || theSetInfo.getSetType() == 9)
       {
    	   aSelectedDataVector = getDataVectorForPrimer(theSetInfo, theSeqInfo);
       }
       return aSelectedDataVector;
    }
    
    /**
     * Builds rows for one sequence: a header row if it has ASPE probes, one row per probe, then,
     * if primer pairs exist, a header row when there were no probes and the sense, antisense and
     * product rows of the first pair.
     */
    public Vector getDataVectorForASPE(MultiplexSetInfo theSetInfo, SequenceInfo theSeqInfo)
    {
    	// The organism id comes from getSetNo and the set id from getMutantNo; both are used as
    	// stated in every data call below.
    	Integer aOrgId = new Integer(theSetInfo.getSetNo());
        Integer aSetId = new Integer(theSetInfo.getMutantNo());
        int aSetType = theSetInfo.getSetType();
       
        // the details list of selected seq in set
        List aSetSeqInfoList = ((PPTopFrame)itsTopFrame).getSetSeqInfo();
        List aFeatureNoList = ((PPTopFrame)itsTopFrame).getSetSeqFeatureNoList();

        Vector aSelectedDataVector = new Vector();
	    
        int aProbeCount = 0;
		int aOligoEvalStatus = -1;
            SequenceInfo aSeqInfo = theSeqInfo;
            int aSeqId = aSeqInfo.getSeqId();
            int aSeqFeatureNo = aSeqInfo.getFeatureNo();
			// An evaluation status of 1 turns every oligo row of this sequence into an EVAL_OLIGO
			// row, shown in gray.
			aOligoEvalStatus = DataAccess.getEvalStatusDao().getEvalStatus(aOrgId.intValue(), aSetId.intValue(), aSeqId, aSeqFeatureNo);
            
            // Probes are fetched with a set id of -1, while the evaluation status and oligo
            // sequence lookups use the real set id.
            List aProbeList = DataAccess.getOligoDao().getAspePropsForFeature(aOrgId.intValue(), -1, aSeqId, aSeqFeatureNo);
			aProbeCount = aProbeCount + aProbeList.size();
			    // the first row is a blank row for a sequence
	        if(aProbeList.size()>0)
	        {
	    	    // Header row of 21 entries: name, twelve empty cells, sequence id, set id,
	    	    // organism id, -1, ACC_NO_ROW, set type, evaluation status and feature number.
	    	    Vector aBlankVector = new Vector();
	    	    // A feature number of -1 stands for the whole sequence, so its name is used;
	    	    // otherwise the feature's name is looked up.
	    	    if (aSeqFeatureNo != -1)
	    	    {
	    	      aBlankVector.add(DataAccess.getSequenceDao().getFeatureName(aSeqId,aSeqFeatureNo));
	    	    }
	    	    else
	    	    {
	    	      aBlankVector.add(aSeqInfo.getSeqName());
	    	    }
	    	    // Starting at 1 and stopping before 13 adds twelve cells, filling indexes 1 to 12
	    	    // after the name at 0.
	    	    for(int x=1; x<13; x++)
	    	    {
	    	        aBlankVector.add("");
	    	    }
	    	    aBlankVector.add(new Integer(aSeqId));
	    	    aBlankVector.add(aSetId);
	    	    aBlankVector.add(aOrgId);
	    	    aBlankVector.add(new Integer(-1));
	    	    aBlankVector.add(new Integer(ACC_NO_ROW));
				aBlankVector.add(new Integer(aSetType));
				// Records in the static ColumnIndexes fields that this layout keeps evaluation
				// status at 19 and feature number at 20; repeating the assignment per row has the
				// same effect each time.
				ColumnIndexes.evalStatusColIdx = 19;
				aBlankVector.add(new Integer(aOligoEvalStatus));
				ColumnIndexes.featureNoColIdx = 20;
	    	    aBlankVector.add(new Integer(aSeqFeatureNo));
	    	    aSelectedDataVector.add(aBlankVector);
	        }
	        
			int aOligoStart = -1;
			String aOligoSeq = "";
			String aLabel = "";
			boolean aSeqPresent = false;
			for(int idx=0; idx<aProbeList.size(); idx++)
			{
			   AspeProbe aAspeProbe= (AspeProbe)aProbeList.get(idx);
			   Vector aProbeVector = new Vector();
               int aProbeType = aAspeProbe.getProbeType();
               int aProbeOrientation = aAspeProbe.getOrientation();
               aOligoStart = aAspeProbe.getOligoStart();
               // These three lookups pass 2 as the oligo kind, where the capture probe builder
               // passes 1.
               aOligoSeq = DataAccess.getOligoSeqDao().getOligoSeq(aOrgId.intValue(), aSetId.intValue(), aSeqId, aSeqFeatureNo, aOligoStart, 2, aProbeType);
               aLabel = DataAccess.getOligoSeqDao().getOligoLabel(aOrgId.intValue(), aSetId.intValue(), aSeqId, aSeqFeatureNo, aOligoStart, 2, aProbeType);
               aSeqPresent = DataAccess.getOligoSeqDao().isOligoSeqPresent(aOrgId.intValue(), aSetId.intValue(), aSeqId, aSeqFeatureNo, aOligoStart, 2, aProbeType);
               
               // The first cell is chosen from probe type (0, 1 or 2) and orientation, where
               // orientation 0 gives the sense wording and any other value the antisense wording.
               if(aProbeType== 0)
			   {
				   if(aProbeOrientation == 0)
				   {
					   aProbeVector.add(DividerRatioUtil.toDisplayValue(PPMenuBundle.getValue("SENSE_SIMPLE")));
				   }
				   else
				   {
					   aProbeVector.add(DividerRatioUtil.toDisplayValue(PPMenuBundle.getValue("ANTISENSE_SIMPLE")));
				   }
			   }
		       else if(aProbeType == 1)
			   {
				   if(aProbeOrientation == 0)
				   {
					   aProbeVector.add(DividerRatioUtil.toDisplayValue(PPMenuBundle.getValue("SENSE_WILD")));
				   }
				   else
				   {
					   aProbeVector.add(DividerRatioUtil.toDisplayValue(PPMenuBundle.getValue("ANTISENSE_WILD")));
				   }
			   }
		       else if(aProbeType == 2)
			   {
				   if(aProbeOrientation == 0)
				   {
					   aProbeVector.add(DividerRatioUtil.toDisplayValue(PPMenuBundle.getValue("SENSE_MUTANT")));
				   }
				   else
				   {
					   aProbeVector.add(DividerRatioUtil.toDisplayValue(PPMenuBundle.getValue("ANTISENSE_MUTANT")));
				   }
			   }
			   aProbeVector.add(DividerRatioUtil.toDisplayValue(aAspeProbe.getPosition()));
			   aProbeVector.add(DividerRatioUtil.toDisplayValue(aAspeProbe.getSequence()));
			   aProbeVector.add(DividerRatioUtil.toDisplayValue(aAspeProbe.getLength()));
			   aProbeVector.add(DividerRatioUtil.toDisplayValue(aAspeProbe.getTm()));
			   aProbeVector.add(DividerRatioUtil.toDisplayValue(aAspeProbe.getGcPercent()));
			   aProbeVector.add(DividerRatioUtil.toDisplayValue(aAspeProbe.getHairpinValue()));
			   aProbeVector.add(DividerRatioUtil.toDisplayValue(aAspeProbe.getSelfDimerValue()));
			   aProbeVector.add(DividerRatioUtil.toDisplayValue(aAspeProbe.getRepeatValue()));
			   aProbeVector.add(DividerRatioUtil.toDisplayValue(aAspeProbe.getRunValue()));
			   // Indexes 10 to 12 stay empty for probes; they are filled only in product rows.
			   aProbeVector.add("");//tm diff
			   aProbeVector.add("");//amplicon
			   aProbeVector.add("");//product label
			   
			   aProbeVector.add(new Integer(aAspeProbe.getSeqId()));
			   aProbeVector.add(new Integer(aAspeProbe.getSetId()));
			   aProbeVector.add(new Integer(aAspeProbe.getOrgId()));
			   aProbeVector.add(new Integer(-1));
			   // Evaluated sequences win over probe type: status 0 and type 1 give WILD_PROBE_ROW,
			   // status 1 gives EVAL_OLIGO, and any type other than 0 or 1 gives MUTANT_PROBE_ROW.
			   aProbeVector.add(new Integer(aOligoEvalStatus == 1 ? EVAL_OLIGO : aProbeType == 0 ? CAPTURE_PROBE_ROW : aProbeType == 1 ? WILD_PROBE_ROW : MUTANT_PROBE_ROW));
			   aProbeVector.add(new Integer(aSetType));
			   ColumnIndexes.evalStatusColIdx = 19;
	    	   aProbeVector.add(new Integer(aOligoEvalStatus));
	    	   ColumnIndexes.featureNoColIdx = 20;
	    	   aProbeVector.add(new Integer(aSeqFeatureNo)); 
	    	   // Probe rows carry two more entries than the other rows, label at 21 and oligo
	    	   // sequence at 22.
	    	   ColumnIndexes.labelColIdx = 21;
	    	   ColumnIndexes.oligoSeqColIdx = 22;
	    	   // The label and sequence are shown only when the sequence is recorded as present
	    	   // and is not blank; otherwise both cells are empty strings.
	    	   if(aSeqPresent != false && aOligoSeq != null && aOligoSeq.trim().length() !=0)
	    	   {
	    	      aProbeVector.add(aLabel);
	    	      aProbeVector.add(aOligoSeq);
	    	   }
	    	   else
	    	   {
		          aProbeVector.add("");
		          aProbeVector.add("");
	    	   }
			   aSelectedDataVector.add(aProbeVector);     	       
			}//end for probe
	    
		//get primer pairs for a set
        List aPrimerPairsList = DataAccess.getOligoDao().getBestPrimerProps(aOrgId.intValue(), aSetId.intValue(), aSeqId);
 
        // With no probes there was no header row yet, so one is added before the primer rows; this
        // one always uses the sequence name, even for a feature.
        if(aProbeCount == 0 && aPrimerPairsList.size() >0)
        {
		  Vector aBlankVector = new Vector();
		  aBlankVector.add(theSeqInfo.getSeqName());
		  for(int idx=1; idx<13; idx++)
		  {
			   aBlankVector.add("");
		  }
		  aBlankVector.add(new Integer(theSeqInfo.getSeqId()));
		  aBlankVector.add(aSetId);
		  aBlankVector.add(aOrgId);
		  aBlankVector.add(new Integer(-1));
		  aBlankVector.add(new Integer(ACC_NO_ROW));
		  aBlankVector.add(new Integer(aSetType));
		  ColumnIndexes.evalStatusColIdx = 19;
		  aBlankVector.add(new Integer(aOligoEvalStatus));
		  ColumnIndexes.featureNoColIdx = 20;
		  aBlankVector.add(new Integer(theSeqInfo.getFeatureNo()));
		  aSelectedDataVector.add(aBlankVector);
        }

		if(aPrimerPairsList.size()!=0)
		{
			// Only the first primer pair of the list is shown here, unlike getDataVectorForPrimer,
			// which shows every pair.
			PrimerPair aPrimerPair = (PrimerPair) aPrimerPairsList.get(0);
		    // Index 13 receives the pair's sequence id and index 16 the pair's target midpoint.
		    Vector aSensePrimerVector = getPrimerVector(aPrimerPair.getSensePrimer(), 1, (aPrimerPair.getSeqId()), aSetId.intValue(), aOrgId.intValue(), aPrimerPair.getTargetMidPoint(), aOligoEvalStatus, aSeqFeatureNo, aSetType);
		    Vector aAntiSensePrimerVector = getPrimerVector(aPrimerPair.getAntiSensePrimer(), 2, (aPrimerPair.getSeqId()), aSetId.intValue(), aOrgId.intValue(), aPrimerPair.getTargetMidPoint(), aOligoEvalStatus, aSeqFeatureNo, aSetType);
		    aSelectedDataVector.add(aSensePrimerVector);
		    aSelectedDataVector.add(aAntiSensePrimerVector);

		    // Product row: label at 0, product position at 1, product length at 4, product Tm at
		    // 5, Tm difference at 11 and amplicon length at 12, with the other shown cells empty.
		    Vector aPrimerPairVector = new Vector();
		    aPrimerPairVector.add(DividerRatioUtil.toDisplayValue(PPMenuBundle.getValue("PRODUCT_ROW")));
		    aPrimerPairVector.add(DividerRatioUtil.toDisplayValue(aPrimerPair.getProductPosition()));
		    aPrimerPairVector.add("");
		    aPrimerPairVector.add("");
		    aPrimerPairVector.add(DividerRatioUtil.toDisplayValue(aPrimerPair.getProductLength()));
		    aPrimerPairVector.add(DividerRatioUtil.toDisplayValue(aPrimerPair.getProductTm()));
		    aPrimerPairVector.add("");
		    aPrimerPairVector.add("");
		    aPrimerPairVector.add("");
		    aPrimerPairVector.add("");
		    aPrimerPairVector.add("");
		    aPrimerPairVector.add(DividerRatioUtil.toDisplayValue(aPrimerPair.getTmDifference()));//tm diff
		    aPrimerPairVector.add(DividerRatioUtil.toDisplayValue(aPrimerPair.getAmpliconLength()));//amplicon
		    aPrimerPairVector.add(new Integer(aPrimerPair.getSeqId()));
		    aPrimerPairVector.add(aSetId);
		    aPrimerPairVector.add(aOrgId);
		    aPrimerPairVector.add(new Integer(aPrimerPair.getTargetMidPoint()));
		    // Gray for evaluated sequences, otherwise black as PRODUCT_ROW.
		    aPrimerPairVector.add(new Integer(aOligoEvalStatus == 1 ? EVAL_OLIGO : PRODUCT_ROW));
	        aPrimerPairVector.add(new Integer(aSetType));
	        ColumnIndexes.evalStatusColIdx = 19;
			aPrimerPairVector.add(new Integer(aOligoEvalStatus));
			ColumnIndexes.featureNoColIdx = 20;
			aPrimerPairVector.add(new Integer(aSeqFeatureNo));
			aSelectedDataVector.add(aPrimerPairVector);
		}
	    return aSelectedDataVector;	
    }   
    
    
   /**
    * Builds rows for one sequence: a header row and one row per capture probe, then the sense,
    * antisense and product rows of the best amplification primer pair around the last probe's
    * target midpoint.
    */
   public Vector getDataVectorForCaptureProbe(MultiplexSetInfo theSetInfo, SequenceInfo theSeqInfo)
   {
	    int aOrgId = theSetInfo.getSetNo();
        int aSetId = theSetInfo.getMutantNo();
        int aSetType = theSetInfo.getSetType();
       
        // the details list of selected seq in set
        List aSetSeqInfoList = ((PPTopFrame)itsTopFrame).getSetSeqInfo();
        List aFeatureNoList = ((PPTopFrame)itsTopFrame).getSetSeqFeatureNoList();

	    Vector aAllSelectedDataVector = new Vector();
	    
        int aProbeCount = 0;
		int aProbeType = -1;
		int aCaptureProbeTargetMidPoint = -1;
		
	    {
            SequenceInfo aSeqInfo = theSeqInfo;
            int aSeqId = aSeqInfo.getSeqId();
            int aSeqFeatureNo = aSeqInfo.getFeatureNo();
            // Reset so that a sequence without probes keeps -1 and gets no primer rows.
            aCaptureProbeTargetMidPoint = -1;
            List aProbeList = DataAccess.getCaptureProbeDao().getFeatureProbes(aOrgId, -1, aSeqId, aSeqFeatureNo);
			int aOligoEval = DataAccess.getEvalStatusDao().getEvalStatus(aOrgId, aSetId, aSeqId, aSeqFeatureNo);
	    	Vector aCaptureProbeVector = new Vector();
	    	// Position of the header row's midpoint entry, filled in from the probes below.
	    	int aCaptureMidPositionColIdx = -1;
	        if(aProbeList.size()>0)
	        {
		       if (aSeqFeatureNo != -1)
	    	   {
	    	      aCaptureProbeVector.add(DataAccess.getSequenceDao().getFeatureName(aSeqId,aSeqFeatureNo));
	    	   }
	    	   else
	    	   {
	    	      aCaptureProbeVector.add(theSeqInfo.getSeqName());
	    	   }
		       for(int x=1; x<13; x++)
		       {
		   	         aCaptureProbeVector.add("");
		       }
		       aCaptureProbeVector.add(new Integer(aSeqId));
		       aCaptureProbeVector.add(new Integer(aSetId));
		       aCaptureProbeVector.add(new Integer(aOrgId));
		       // The header then holds the name, twelve empty cells and three ids, so this index
		       // is 16, the same midpoint column used by probe and primer rows.
		       aCaptureMidPositionColIdx = aCaptureProbeVector.size();
		       aCaptureProbeVector.add(new Integer(-1));
		       // 8 is the value of ACC_NO_ROW, marking the header row.
		       aCaptureProbeVector.add(new Integer(8));
		       aCaptureProbeVector.add(new Integer(aSetType));
		       ColumnIndexes.evalStatusColIdx = 19;
		       aCaptureProbeVector.add(new Integer(aOligoEval));
		       ColumnIndexes.featureNoColIdx = 20;
		       aCaptureProbeVector.add(new Integer(aSeqFeatureNo));
		       
	    	   aAllSelectedDataVector.add(aCaptureProbeVector);
	        }
	        
			int aOligoStart = -1;
			int aKey=-1;
			boolean aSeqPresent = false;
			String aOligoSeq = "";
			String aLabel = "";
			for(int idx=0; idx<aProbeList.size(); idx++)
			{
			   CaptureProbe aCaptureProbe= (CaptureProbe)aProbeList.get(idx);
			   Vector aProbeVector = new Vector();
			   aProbeType = aCaptureProbe.getProbeType();
			   int aProbeOrientation = aCaptureProbe.getOrientation();
			   aOligoStart = aCaptureProbe.getOligoStart();
			   // These lookups pass 1 as the oligo kind, where the ASPE builder passes 2.
			   aSeqPresent = DataAccess.getOligoSeqDao().isOligoSeqPresent(aOrgId, aSetId, aSeqId, aSeqFeatureNo, aOligoStart, 1, aProbeType);
			   aOligoSeq = DataAccess.getOligoSeqDao().getOligoSeq(aOrgId, aSetId, aSeqId, aSeqFeatureNo, aOligoStart, 1, aProbeType);
		       aLabel = DataAccess.getOligoSeqDao().getOligoLabel(aOrgId, aSetId, aSeqId, aSeqFeatureNo, aOligoStart, 1, aProbeType);
               // Orientation 0 gives the sense wording and any other value the antisense wording,
               // each then chosen by probe type 0, 1 or 2.
               if(aProbeOrientation == 0)
			   {
				   if(aProbeType== 0)
			       {
				       aProbeVector.add(DividerRatioUtil.toDisplayValue(PPMenuBundle.getValue("SENSE_CAPTURE_PROBE_TYPE")));
				   }
				   else if(aProbeType == 1)
			       {
				       aProbeVector.add(DividerRatioUtil.toDisplayValue(PPMenuBundle.getValue("SENSE_WILD_PROBE_TYPE")));
				   }
				   else if(aProbeType == 2)
				   {
					   aProbeVector.add(DividerRatioUtil.toDisplayValue(PPMenuBundle.getValue("SENSE_MUTANT_PROBE_TYPE")));
				   }
			   }
			   else
			   {
			       if(aProbeType== 0)
				   {
					   aProbeVector.add(DividerRatioUtil.toDisplayValue(PPMenuBundle.getValue("ANTISENSE_CAPTURE_PROBE_TYPE")));
				   }
				   else if(aProbeType == 1)
				   {
					   aProbeVector.add(DividerRatioUtil.toDisplayValue(PPMenuBundle.getValue("ANTISENSE_WILD_PROBE_TYPE")));
				   }
				   else if(aProbeType== 2)
				   {
					   aProbeVector.add(DividerRatioUtil.toDisplayValue(PPMenuBundle.getValue("ANTISENSE_MUTANT_PROBE_TYPE")));
				   }
			   }

			   aProbeVector.add(DividerRatioUtil.toDisplayValue(aCaptureProbe.getPosition()));
			   aProbeVector.add(DividerRatioUtil.toDisplayValue(aCaptureProbe.getSequence()));
			   aProbeVector.add(DividerRatioUtil.toDisplayValue(aCaptureProbe.getLength()));
			   aProbeVector.add(DividerRatioUtil.toDisplayValue(aCaptureProbe.getTm()));
			   aProbeVector.add(DividerRatioUtil.toDisplayValue(aCaptureProbe.getGcPercent()));
			   aProbeVector.add(DividerRatioUtil.toDisplayValue(aCaptureProbe.getHairpinValue()));
			   aProbeVector.add(DividerRatioUtil.toDisplayValue(aCaptureProbe.getSelfDimerValue()));
			   aProbeVector.add(DividerRatioUtil.toDisplayValue(aCaptureProbe.getRepeatValue()));
			   aProbeVector.add(DividerRatioUtil.toDisplayValue(aCaptureProbe.getRunValue()));
			   aProbeVector.add("");//tm diff
			   aProbeVector.add("");//amplicon
			   aProbeVector.add("");//product label
			   aProbeVector.add(new Integer(aCaptureProbe.getSeqId()));
			   aProbeVector.add(new Integer(aCaptureProbe.getSetId()));
			   aProbeVector.add(new Integer(aCaptureProbe.getOrgId()));
			   aProbeVector.add(new Integer(aCaptureProbe.getTargetMidPoint()));
			  
			  
			   // The header's midpoint is overwritten for each probe, so the last one wins:
			   // midpoints 120 then 340 leave 340 in the header.
			   aCaptureProbeVector.set(aCaptureMidPositionColIdx, new Integer(aCaptureProbe.getTargetMidPoint()));
			 
			   if(aOligoEval == 1)
			   {
				   aProbeVector.add(new Integer(EVAL_OLIGO));
			   }
			   else
			   {
				   // Any probe type other than 0 or 1 is treated as a mutant probe for colouring.
				   if(aProbeType == 0)
				   {
				       aProbeVector.add(new Integer(CAPTURE_PROBE_ROW));
				   }
				   else if(aProbeType == 1)
				   {
				       aProbeVector.add(new Integer(WILD_PROBE_ROW));
				   }
				   else
				   {
				       aProbeVector.add(new Integer(MUTANT_PROBE_ROW));
				   }
			   }
			   
		       aProbeVector.add(new Integer(aSetType));
		       ColumnIndexes.evalStatusColIdx = 19;
			   aProbeVector.add(new Integer(aOligoEval));
			   ColumnIndexes.featureNoColIdx = 20;
			   aProbeVector.add(new Integer(aSeqFeatureNo)); 
			   ColumnIndexes.labelColIdx = 21;
			   ColumnIndexes.oligoSeqColIdx = 22;
			   if(aSeqPresent != false && aOligoSeq != null && aOligoSeq.trim().length() !=0)
			   {
				  aProbeVector.add(aLabel);
				  aProbeVector.add(aOligoSeq);
			   }
			   else
			   {
				   aProbeVector.add("");
				   aProbeVector.add("");
			   }
			   aAllSelectedDataVector.add(aProbeVector);
			   // Remembered after the loop to choose the primer pair for this sequence.
			   aCaptureProbeTargetMidPoint = aCaptureProbe.getTargetMidPoint();
			}//end for each probe

			// Skipped when there were no probes or when the last probe's midpoint is -1.
			if(aCaptureProbeTargetMidPoint != -1)
			{
			   // Asks for the best amplification pair for this organism, sequence and feature
			   // around the last probe's midpoint; the set id is not part of this lookup.
			   PrimerPair aPrimerPair = DataAccess.getOligoDao().getBestAmpPrimerPropsForFeature(aOrgId, aSeqId, aCaptureProbeTargetMidPoint, aSeqFeatureNo);

			   Vector aSensePrimerVector = getPrimerVector(aPrimerPair.getSensePrimer(), 1, (aPrimerPair.getSeqId()), aSetId, aOrgId, aPrimerPair.getTargetMidPoint(), aOligoEval, aSeqFeatureNo, aSetType);
			   Vector aAntiSensePrimerVector = getPrimerVector(aPrimerPair.getAntiSensePrimer(), 2, (aPrimerPair.getSeqId()), aSetId, aOrgId, aPrimerPair.getTargetMidPoint(), aOligoEval, aSeqFeatureNo, aSetType);
			   aAllSelectedDataVector.add(aSensePrimerVector);
			   aAllSelectedDataVector.add(aAntiSensePrimerVector);

			   Vector aPrimerPairVector = new Vector();
			   aPrimerPairVector.add(DividerRatioUtil.toDisplayValue(PPMenuBundle.getValue("PRODUCT_ROW")));
			   aPrimerPairVector.add(DividerRatioUtil.toDisplayValue(aPrimerPair.getProductPosition()));
			   aPrimerPairVector.add("");
			   aPrimerPairVector.add("");
			   aPrimerPairVector.add(DividerRatioUtil.toDisplayValue(aPrimerPair.getProductLength()));
			   aPrimerPairVector.add(DividerRatioUtil.toDisplayValue(aPrimerPair.getProductTm()));
			   aPrimerPairVector.add("");
			   aPrimerPairVector.add("");
			   aPrimerPairVector.add("");
			   aPrimerPairVector.add("");
			   aPrimerPairVector.add("");
			   aPrimerPairVector.add(DividerRatioUtil.toDisplayValue(aPrimerPair.getTmDifference()));//tm diff
			   aPrimerPairVector.add(DividerRatioUtil.toDisplayValue(aPrimerPair.getAmpliconLength()));//amplicon
			   aPrimerPairVector.add(new Integer(aPrimerPair.getSeqId()));
			   aPrimerPairVector.add(new Integer(aSetId));
			   aPrimerPairVector.add(new Integer(aOrgId));
			   aPrimerPairVector.add(new Integer(aPrimerPair.getTargetMidPoint()));
			   if(aOligoEval == 1)
			   {
				   aPrimerPairVector.add(new Integer(EVAL_OLIGO));
			   }
			   else
			   {
				   int aRowType = PPlexMuxErrorResultDlg.PRODUCT_ROW;
			       aPrimerPairVector.add(new Integer(aRowType));
			   }
			   aPrimerPairVector.add(new Integer(aSetType));
			   ColumnIndexes.evalStatusColIdx = 19;
			   aPrimerPairVector.add(new Integer(aOligoEval));
			   ColumnIndexes.featureNoColIdx = 20;
			   aPrimerPairVector.add(new Integer(aSeqFeatureNo));
			   aAllSelectedDataVector.add(aPrimerPairVector);     	       
			}
	    }
	    return aAllSelectedDataVector;
    }   
    

    /**
     * Builds a header row and then three rows (sense, antisense, product) for every best primer
     * pair of the sequence or feature; with no pairs it returns an empty vector.
     */
    public Vector getDataVectorForPrimer(MultiplexSetInfo theSetInfo, SequenceInfo theSeqInfo)
    {
    	Integer aOrgId = new Integer(theSetInfo.getSetNo());
        Integer aSetId = new Integer(theSetInfo.getMutantNo());
        int aSetType = theSetInfo.getSetType();
       
        // the details list of selected seq in set
       List aSetSeqInfoList = ((PPTopFrame)itsTopFrame).getSetSeqInfo();
       List aFeatureNoList = ((PPTopFrame)itsTopFrame).getSetSeqFeatureNoList();

	    Vector aAllSelectedDataVector = new Vector();
	    
	    SequenceInfo aSeqInfo = theSeqInfo;
        int aSeqId = aSeqInfo.getSeqId();
        int aSeqFeatureNo = aSeqInfo.getFeatureNo();
        // Pairs are fetched with a set id of -1, while the evaluation status uses the real set id.
        List aPrimerPairsList = DataAccess.getOligoDao().getBestPrimerPropsForFeature(aOrgId.intValue(), -1, aSeqId, aSeqFeatureNo);
	    int aOligoEval = DataAccess.getEvalStatusDao().getEvalStatus(aOrgId.intValue(), aSetId.intValue(), aSeqId, aSeqFeatureNo);


	     // the first row is a blank row for sequence
	    if(aPrimerPairsList.size()>0)
	    {
	        // Header row with the feature name when a feature is set, else the sequence name,
	        // followed by the same hidden entries as the other builders.
	        Vector aSeqVector = new Vector();
	        if (aSeqFeatureNo != -1)
	        {
	        	aSeqVector.add(DataAccess.getSequenceDao().getFeatureName(aSeqId,aSeqFeatureNo));
	        }
	        else
	        {
	            aSeqVector.add(aSeqInfo.getSeqName());
	        }
	
	        for(int x=1; x<13; x++)
	        {
	            aSeqVector.add("");
	        }
	        aSeqVector.add(new Integer(aSeqId));
	        aSeqVector.add(aSetId);
	        aSeqVector.add(aOrgId);
	        aSeqVector.add(new Integer(-1));
	        aSeqVector.add(new Integer(ACC_NO_ROW));
			aSeqVector.add(new Integer(aSetType));
			ColumnIndexes.evalStatusColIdx = 19;
			aSeqVector.add(new Integer(aOligoEval));
			ColumnIndexes.featureNoColIdx = 20;
			aSeqVector.add(new Integer(aSeqFeatureNo));
			
	    	aAllSelectedDataVector.add(aSeqVector);
	     }
	 
	     // Example: two pairs give one header row plus six rows, seven in all.
	     for(int idx=0; idx<aPrimerPairsList.size(); idx++)
		 {
			PrimerPair aPrimerPair = (PrimerPair)aPrimerPairsList.get(idx);

		    // Here index 13 receives the selected sequence's id rather than the pair's own.
		    Vector aSensePrimerVector = getPrimerVector(aPrimerPair.getSensePrimer(), 1, (aSeqId), aSetId.intValue(), aOrgId.intValue(), aPrimerPair.getTargetMidPoint(), aOligoEval, aSeqFeatureNo, aSetType);
		    Vector aAntiSensePrimerVector = getPrimerVector(aPrimerPair.getAntiSensePrimer(), 2, (aSeqId), aSetId.intValue(), aOrgId.intValue(), aPrimerPair.getTargetMidPoint(), aOligoEval, aSeqFeatureNo, aSetType);

		    aAllSelectedDataVector.add(aSensePrimerVector);
		    aAllSelectedDataVector.add(aAntiSensePrimerVector);

		    Vector aPrimerPairVector = new Vector();
		    aPrimerPairVector.add(DividerRatioUtil.toDisplayValue(PPMenuBundle.getValue("PRODUCT_ROW")));
		    aPrimerPairVector.add(DividerRatioUtil.toDisplayValue(aPrimerPair.getProductPosition()));
		    aPrimerPairVector.add("");
		    aPrimerPairVector.add("");
		    aPrimerPairVector.add(DividerRatioUtil.toDisplayValue(aPrimerPair.getProductLength()));
		    aPrimerPairVector.add(DividerRatioUtil.toDisplayValue(aPrimerPair.getProductTm()));
		    aPrimerPairVector.add("");
		    aPrimerPairVector.add("");
		    aPrimerPairVector.add("");
		    aPrimerPairVector.add("");
		    aPrimerPairVector.add("");
		    aPrimerPairVector.add(DividerRatioUtil.toDisplayValue(aPrimerPair.getTmDifference()));//tm diff
		    aPrimerPairVector.add(DividerRatioUtil.toDisplayValue(aPrimerPair.getAmpliconLength()));//amplicon
		    aPrimerPairVector.add(new Integer(aSeqId));
		    aPrimerPairVector.add(aSetId);
		    aPrimerPairVector.add(aOrgId);
		    aPrimerPairVector.add(new Integer(aPrimerPair.getTargetMidPoint()));
			// Unlike the primer rows, whose type becomes EVAL_OLIGO when the status is 1, this
			// product row always keeps PRODUCT_ROW and so is drawn black.
			int aRowType = PPlexMuxErrorResultDlg.PRODUCT_ROW;
		    aPrimerPairVector.add(new Integer(aRowType));
		    aPrimerPairVector.add(new Integer(aSetType));
		    ColumnIndexes.evalStatusColIdx = 19;
			aPrimerPairVector.add(new Integer(aOligoEval));
			ColumnIndexes.featureNoColIdx = 20;
			aPrimerPairVector.add(new Integer(aSeqFeatureNo));
			ColumnIndexes.labelColIdx = 21;
		    ColumnIndexes.oligoSeqColIdx = 22;
		    aAllSelectedDataVector.add(aPrimerPairVector);
	    }
	    return aAllSelectedDataVector;	
    }   
    
    /**
     * Builds a 21-entry primer row in the same layout as the probe and product rows, without the
     * label and oligo sequence entries at 21 and 22.
     */
    private Vector getPrimerVector(Primer aPrimer, int aStrand, int aOligoStart, int aMuxSetId, int aOrgId, int aTm, int aPrimerStatus, int aSeqFeatureNo, int aSetType)
    {
	    Vector aPrimerVector = new Vector();
	    // aStrand 1 gives the sense primer label; any other value gives the antisense label.
	    if(aStrand==1)
		{
			aPrimerVector.add(DividerRatioUtil.toDisplayValue(PPMenuBundle.getValue("SENSE_PRIMER_ROW")));
		}
		else
		{
			aPrimerVector.add(DividerRatioUtil.toDisplayValue(PPMenuBundle.getValue("ANTISENSE_PRIMER_ROW")));
		}
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(aPrimer.getPosition()));
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(aPrimer.getSequence()));
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(aPrimer.getLength()));
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(aPrimer.getTm()));
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(aPrimer.getGcPercent()));
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(aPrimer.getHairpinValue()));
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(aPrimer.getSelfDimerValue()));
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(aPrimer.getRepeatValue()));
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(aPrimer.getRunValue()));
		aPrimerVector.add(DividerRatioUtil.toDisplayValue(aPrimer.getCrossDimerValue()));
		// Indexes 11 and 12 stay empty because the Tm difference and amplicon length belong to the
		// product row.
		aPrimerVector.add("");//tm diff
		aPrimerVector.add("");//amplicon
		aPrimerVector.add(new Integer(aOligoStart));
		aPrimerVector.add(new Integer(aMuxSetId));
		aPrimerVector.add(new Integer(aOrgId));
		// Lands at index 16, the midpoint column, although the parameter is named aTm.
		aPrimerVector.add(new Integer(aTm));
		// A status of 1 marks the row as evaluated and gray; otherwise the strand chooses between
		// blue sense and magenta antisense.
		if(aPrimerStatus == 1)
		{
		    aPrimerVector.add(new Integer(EVAL_OLIGO));
		}
		else
		{
		    if(aStrand==1)
			{
				aPrimerVector.add(new Integer(SENSE_PRIMER_ROW));
			}
			else
			{
			    aPrimerVector.add(new Integer(ANTI_SENSE_PRIMER_ROW));
			}
		}
		
		aPrimerVector.add(new Integer(aSetType));
		ColumnIndexes.evalStatusColIdx = 19;
		aPrimerVector.add(new Integer(aPrimerStatus));
		ColumnIndexes.featureNoColIdx = 20;
		aPrimerVector.add(new Integer(aSeqFeatureNo));
        return aPrimerVector;
    }
  
}
