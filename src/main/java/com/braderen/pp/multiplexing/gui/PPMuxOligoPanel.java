/*
 * Displays one multiplexed oligo set as a colour-coded JTable, with a set-name row, two buttons,
 * an error line and a right-click menu for copying bases, primers and tags or for exporting the
 * table as CSV or HTML. Each row is a Vector in PPDefaultTableModel, and fixed indexes in it hold
 * the row type (index 17), the display mode, the tag, the IDs and the condition number used for
 * colouring and database lookups. Cell colours come from preferences reached through itsTopFrame,
 * so setTopFrame must run before the table paints or the menu opens. showPopup prunes and reorders
 * the menu items that addMuxPopupMenu builds once, judging the table's layout from the row labels
 * in column 0.
 */
package com.braderen.pp.multiplexing.gui;

import com.braderen.ad.gui.PPTopFrame;
import com.braderen.common.general.data.DisplayCell;
import com.braderen.common.general.utility.PFileUtilities;
import com.braderen.common.oligo.data.ReactionConditions;
import com.braderen.common.oligo.data.SecStructInput;
import com.braderen.common.primer.data.PrimerPair;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructWithTagDlg;
import com.braderen.oligoproject.general.utility.ColoredHeaderRenderer;
import com.braderen.pp.PPMenuBundle;
import com.braderen.pp.aspe.data.AspeProbe;
import com.braderen.pp.multiplexing.export.HtmlTableExporter;
import com.braderen.toolkit300.utility.PFileChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Every constructor runs the same sequence (create the model, initTable, initTableHeaderRenderer,
 * addMuxPopupMenu, init, setPanelLayout). They differ only in where the rows come from, the flags
 * they set, and which extra table listeners or header helper they attach. Methods index rows
 * through itsTable and through the model's data vector interchangeably. That only lines up while
 * the view keeps model order, and this class installs no row sorter or filter.
 */
public class PPMuxOligoPanel extends JPanel
{
	/**
	 * Gates the cell reads in the three Tm getters. When it is false their string stays empty,
	 * Float.parseFloat throws, and the catch makes each getter return 0.
	 */
	protected boolean isPrimerResultExists = true;

	String		itsProbeStr = "";
	/**
	 * Holds the row Vectors shown by itsTable. setModel swaps it out, and most lookups read
	 * getDataVector() directly, using fixed indexes rather than column names.
	 */
	PPDefaultTableModel itsTableModel ;
	JTable		itsTable ;
	private JButton		itsErrorSetButton;
	/**
	 * The popup is built once in addMuxPopupMenu. showPopup then adds and removes items on every
	 * right-click, so its contents depend on the last table it was shown for.
	 */
	protected JPopupMenu itsPopupMenu;	

	/**
	 * A read-only field whose background and selection colours match the panel, so highlighting
	 * its text shows no visible selection band.
	 */
	protected JTextField itsSetNameTxtFld;
	/**
	 * Kept as fields so showPopup can remove and re-add the same instances. Each item's action
	 * reads the current selection when it fires, not when the menu was built.
	 */
	JMenuItem itsCopyOligoMenuItem, itsCopyASPEMenuItem, itsCopySensePrimerMenuItem,
				itsCopyAntiSensePrimerMenuItem, itsCopyAllBasesMenuItem, 
				itsCopyAllTableData,itsExportToFileTableData, itsDeleteTagMenuItem,
				itsExportToHTMLFileTableData;
	/**
	 * Created in init, placed by createErrorPanel and filled by setError. setPanelLayout needs it
	 * to exist before createErrorPanel runs.
	 */
	protected JLabel itsErrorLabel;
	public static final Color ACC_NUM = Color.black;
	/**
	 * setOligoStatus compares against this ignoring case. A match blanks both the status caption
	 * and the status value.
	 */
	public final static String NOT_PERFORM = "Not Perform";

	// Row type codes
	public final static int ACC_NUM_ROW = 1;
	/**
	 * These codes are matched against index 17 of a row Vector by setForegroundColor and
	 * TableTAGRenderer. Values outside 1 to 9 get no row-specific colour.
	 */
	public final static int CAPTURE_PROBE_ROW = 2;
	public final static int WILD_PROBE_ROW = 3;
	public final static int MUTANT_PROBE_ROW = 4;
	public final static int SENSE_PRIMER_ROW = 5;
	public final static int ANTI_SENSE_PRIMER_ROW = 6;
	public final static int PRODUCT_ROW = 7;	
	public final static int WILD_ASPE_ROW = 8;
	public final static int MUTANT_ASPE_ROW = 9;

	private boolean isShowSeqId;
	private JButton itsAltSetBtn;
	protected JButton itsSecStructBtn;
	protected JPanel itsBtnPanel;
	private JLabel itsStatusValue;
	private JLabel itsStatusLbl;
	private int itsNoOfColumn;
	/**
	 * Must be assigned before setPanelLayout runs, which is why the boolean constructor sets it
	 * first. When false, the set-name row and both buttons are left out of the north area, but the
	 * buttons are still created.
	 */
	private boolean isToShowAltBtn = true;

	/**
	 * Second line and extra line of the status display. setStatusValue shows or hides the second
	 * line depending on the status length.
	 */
	private JLabel itsStatusValue1;
	private JLabel itsStatusLb2;
	private JLabel itsStatusValue2;
	
	/**
	 * Stays null until setTopFrame is called. The colour methods, the column-2 renderer's menu
	 * colours, showPopup, Delete Tag and both export actions all dereference it. Delete Tag and
	 * showPopup also cast it to PPTopFrame.
	 */
	TopFrame itsTopFrame;


	/**
	 * Relies on init having created the field, which every constructor does before returning.
	 */
	public void setSetName( String theName ) 
	{
		itsSetNameTxtFld.setText( theName );
	}	
	///////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////
	public PPMuxOligoPanel()
	{
		// Order matters here. initTable installs this model, and initTableHeaderRenderer needs the
		// table's columns. addMuxPopupMenu attaches its mouse listener to the table, and init
		// swaps the table's selection model and creates the labels and field. setPanelLayout then
		// lays out those labels and the field.
		itsTableModel = new PPDefaultTableModel( new Vector() ,  getProbeTblHeader() );
		itsProbeStr="Probe";
		initTable();
		initTableHeaderRenderer();
		addMuxPopupMenu();
		init();
		setPanelLayout();
		// Both listeners receive this panel, so they can call back into it, for example to show
		// the popup or open the structure view.
		itsTable.addMouseListener(new TableMouseListener(this));
		itsTable.addMouseMotionListener(new TableMouseMotionListener(this) );
	}	

	public PPMuxOligoPanel( boolean showAltSetBtn )
	{
		// Set before setPanelLayout, which decides from it whether the set-name row and buttons
		// are shown.
		isToShowAltBtn = showAltSetBtn;
		itsTableModel = new PPDefaultTableModel( new Vector() ,  getProbeTblHeader() );
		itsProbeStr="Probe";
		initTable();
		initTableHeaderRenderer();
		addMuxPopupMenu();
		init();
		setPanelLayout();
		itsTable.addMouseListener(new TableMouseListener(this));
		itsTable.addMouseMotionListener(new TableMouseMotionListener(this) );
	}	
	
	
	public PPDefaultTableModel getModel()
	{
		return itsTableModel;
	}

	/**
	 * JTable.setModel rebuilds the column model from the new model by default, which drops the
	 * custom header renderers and preferred widths. Both are therefore applied again here.
	 */
	public void setModel( PPDefaultTableModel theModel )
	{
		itsTableModel=theModel;
		itsTable.setModel( itsTableModel );
		initTableHeaderRenderer();
		setColumnSize();
	}

	public JTable getTable()
	{
		return itsTable;
	}

	public void setShowSeqId( boolean showSeqId )
	{
		isShowSeqId=showSeqId;
	}

	
	
	/**
	 * Starts from an empty model and only then installs this panel's header vector. It attaches
	 * the tool-tip header helper instead of the mouse listeners that the first two constructors
	 * register.
	 */
	public PPMuxOligoPanel(boolean   isShowSeqId,
			int 	itsOligoIndex,
			List	itsOligoObjList )
	{

		this.isShowSeqId=isShowSeqId;
		itsTableModel = new PPDefaultTableModel();
		itsTableModel.setColVector ( getProbeTblHeader() );
		itsProbeStr="Probe";
		initTable();
		initTableHeaderRenderer();
		addMuxPopupMenu();
		init();
		setPanelLayout();
		ToolTipHeader.setToolTipHeader(itsTable);
	}// PPMuxOligoPanel	

	/**
	 * Takes its rows from the data vector of theDefaultTableModel but always uses this panel's own
	 * header cells. It also turns sequence IDs on. No extra table listeners are attached.
	 */
	public PPMuxOligoPanel ( int aType, PPDefaultTableModel theDefaultTableModel ) 
	{

		isShowSeqId=true;
		itsTableModel = new PPDefaultTableModel();		
		Vector aVecProp = theDefaultTableModel.getDataVector();
		itsTableModel.setModel( aVecProp );
		itsTableModel.setColVector ( getProbeTblHeader() );
		itsProbeStr="Probe";
		initTable();
		initTableHeaderRenderer();
		addMuxPopupMenu();
		init();
		setPanelLayout();		
	}

	//////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////
	//Creates the status labels, the selection model and the set name field
	private void init()
	{
		itsErrorLabel = new JLabel();
		itsStatusLbl = new JLabel( PPMenuBundle.getValue("STATUS") );
		itsStatusLb2 = new JLabel("     ");
		// The value starts as "Not Found" in red and keeps that text until setOligoStatus replaces
		// it.
		itsStatusValue = new JLabel( "Not Found" );
		itsStatusValue1 = new JLabel( "" );
		itsStatusValue2 = new JLabel( "" );

		itsStatusValue.setForeground(Color.red);
		itsStatusValue1.setForeground(Color.red);
		itsStatusValue2.setForeground(Color.red);

		// A JList's selection model is a plain DefaultListSelectionModel. Giving it to the table
		// lets the TableSelectionListener see every row-selection change of this table.
		ListSelectionModel colSelectionModel = (new JList()).getSelectionModel();
		colSelectionModel.addListSelectionListener(new TableSelectionListener(this));
		itsTable.setSelectionModel(colSelectionModel);
		// Single selection keeps the copy actions and Tm getters working from one selected row.
		// They all read getSelectedRow.
		itsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);    	

		itsSetNameTxtFld = new JTextField( 20 );
	    itsSetNameTxtFld.setEditable( false);
	    // With the selection colour equal to the background and selected text black, selecting
	    // text in the field looks the same as unselected text.
	    itsSetNameTxtFld.setSelectionColor( this.getBackground() );
	    itsSetNameTxtFld.setBackground( this.getBackground() );
	    itsSetNameTxtFld.setSelectedTextColor( Color.black );
	}	
	///////////////////////////////////////////////////////////////////////////////

   protected void setForegroundColor( Component com1, int row, int column ) 
   {
   	    // The row type is read from index 17 and the display mode from DISPLAY_MODE_COL of the
   	    // model row; both must hold Integers. Mode 1 paints accession rows black and every other
   	    // row gray. Modes 0 and 2 pick a preference colour per row type. Any other mode, or an
   	    // unknown row type, leaves the foreground as it was, so the shared renderer keeps the
   	    // colour from the cell it last painted.
   	    Vector vec = itsTableModel.getDataVector().get( row );
		final int rowType = ( ( Integer )vec.get( 17 ) ).intValue();
		int DP  = ( ( Integer )vec.get(ColumnIndexes.DISPLAY_MODE_COL) ).intValue() ;
				
		switch ( DP ) {
		case 1:
			switch( rowType ) 
			{
				case ACC_NUM_ROW:
					com1.setForeground( ACC_NUM );
				break;
				default:
					com1.setForeground( Color.gray );
				break;
			}
		break;
		case 0:
		case 2:			
			switch ( rowType ) 
			{
				case ACC_NUM_ROW:
					com1.setForeground( ACC_NUM );
				break;
				case CAPTURE_PROBE_ROW:
					// Each preference lookup goes through itsTopFrame, so painting before
					// setTopFrame throws a NullPointerException.
					com1.setForeground(  itsTopFrame.getApp().getAppPreferences().getSenseProbeRowColor() );
				break;
				case WILD_PROBE_ROW:
					com1.setForeground(  itsTopFrame.getApp().getAppPreferences().getSenseWildProbeRowColor() );
				break;
				case MUTANT_PROBE_ROW:
					com1.setForeground(  itsTopFrame.getApp().getAppPreferences().getSenseMutantProbeRowColor() );
				break;
				case SENSE_PRIMER_ROW:
					com1.setForeground(  itsTopFrame.getApp().getAppPreferences().getSensePrimerRowColor() );
				break;
				case ANTI_SENSE_PRIMER_ROW:
					com1.setForeground( itsTopFrame.getApp().getAppPreferences().getAntiSensePrimerRowColor()  );
				break;
				case PRODUCT_ROW :
					com1.setForeground(  itsTopFrame.getApp().getAppPreferences().getProductRowColor() );
				break;				
					case WILD_ASPE_ROW:
						com1.setForeground(  itsTopFrame.getApp().getAppPreferences().getSenseWildASPERowColor() );
					break;
					case MUTANT_ASPE_ROW:
						com1.setForeground(  itsTopFrame.getApp().getAppPreferences().getSenseMutantASPERowColor() );
					break;

				default:
				break;
				
			}//switch rowType
		break;			
		} //switch DP
	}// setForegroundColor
	
	//////////////////////////////////////////////////////////////////////////////	
	private void setPanelLayout()
	{
		setLayout(new BorderLayout());

		// Both buttons get the preferred size of a button labelled ALT_MUX_SET_BTN_LBL plus a
		// space. This makes them the same size whatever text they end up with.
		Dimension aDim1 = new JButton(PPMenuBundle.getValue("ALT_MUX_SET_BTN_LBL")+" " ).getPreferredSize();

			itsAltSetBtn=new JButton("");			
			setButtonProperties ( itsAltSetBtn, PPMenuBundle.getValue("ALT_SET_LBL"), KeyEvent.VK_S
					,aDim1);
			
			itsErrorSetButton=new JButton("");			
			setButtonProperties ( itsErrorSetButton, PPMenuBundle.getValue("ERROR_BTN_LBL"), KeyEvent.VK_E
					,aDim1);
			
			JPanel aPnl = new JPanel( new FlowLayout(FlowLayout.RIGHT) );
			aPnl.add( itsErrorSetButton );
			aPnl.add( itsAltSetBtn );			
			// With request-focus disabled, clicking the button does not pull keyboard focus away
			// from the table.
			itsAltSetBtn.setRequestFocusEnabled(false);

			
		JPanel aPnl2= new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		aPnl2.add(  new JLabel( PPMenuBundle.getValue("MULTIPLEXED_SET_NAME_LBL") ) );
		aPnl2.add( itsSetNameTxtFld );
		
		
		//Adding for Oligo Status Value
        JPanel aPnl3= new JPanel();
        aPnl3.setLayout( new BoxLayout( aPnl3, BoxLayout.Y_AXIS ) );        
        aPnl3.add( itsStatusLbl );
        aPnl3.add( itsStatusLb2 );
        
        JPanel aPnl4= new JPanel();
        aPnl4.setLayout( new BoxLayout( aPnl4, BoxLayout.Y_AXIS ) );        
        aPnl4.add( itsStatusValue );
        aPnl4.add( itsStatusValue1 );
        
        JPanel aPnl5= new JPanel();
        aPnl5.setLayout( new BoxLayout( aPnl5, BoxLayout.X_AXIS ) );        
        aPnl5.add( aPnl3 );

        aPnl5.add( aPnl4 );
                
        JPanel aPnl6= new JPanel();
        aPnl6.setLayout( new GridLayout( 2, 1 ) );        
        aPnl6.add( aPnl5 );
        aPnl6.add( itsStatusValue2 );
        
        // The set-name label and field sit on the left, and the right-aligned error and
        // alternate-set buttons sit next to them.
        JPanel aPnl7= new JPanel();
        aPnl7.setLayout( new BoxLayout( aPnl7, BoxLayout.X_AXIS ) );        
        aPnl7.add( aPnl2 );
        aPnl7.add( aPnl );
        
		
		JPanel itsTopPnl = new JPanel();
		itsTopPnl.setLayout(new BorderLayout() );
        
		JPanel createPanel = createPanel(); 
		
		add(createPanel , BorderLayout.CENTER);
		add(  itsTopPnl , BorderLayout.NORTH);
		
		final JPanel aNorthPnl = new JPanel();
		aNorthPnl.setLayout( new BoxLayout( aNorthPnl, BoxLayout.Y_AXIS ) );
		// When isToShowAltBtn is false, only the error panel goes north. getAltSetBtn and
		// getErrorSetBtn still return the buttons created above.
		if( isToShowAltBtn )
			aNorthPnl.add(  aPnl7 );
		aNorthPnl.add( createErrorPanel() );
		// BorderLayout keeps one component per region, so this panel takes the NORTH slot that
		// itsTopPnl was given earlier.
		add( aNorthPnl , BorderLayout.NORTH);

		revalidate();
	}//setPanelLayout
	
	private JPanel getPanel(JComponent theComp){
		JPanel aPnl = new JPanel(new FlowLayout( FlowLayout.LEFT ));		
		aPnl.add(theComp);
		return aPnl;
	}
	
	/**
	 * Wrapping the table in a JScrollPane is also what makes the table header appear, since JTable
	 * adds its header to an enclosing scroll pane.
	 */
	private JPanel createPanel(){
		JPanel aPnl = new JPanel( );
		aPnl.setLayout(new BorderLayout() );
		aPnl.setBackground( Color.white );
		aPnl.setSize(600, 200);
		aPnl.add( new JScrollPane( itsTable ) ,BorderLayout.CENTER);		
		return aPnl;
	}


	/**
	 * Sets the visible button text (the parameter is used as text, not as a tool tip), the
	 * keyboard mnemonic, no icon, and the shared preferred size.
	 */
	private void setButtonProperties
	(JButton   btn, 
	 String    tooltip, 
	int       keyEvent,
	final Dimension aDim)
	{
		btn.setText( tooltip );
		btn.setMnemonic(keyEvent);
		btn.setIcon( null );
		btn.setPreferredSize( aDim );
	}
	// setButtonProperties
	/////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////
	//Table is initialized
	private void initTable( )
	{
		// getCellRenderer is overridden so that colouring happens as the renderer is fetched. It
		// asks the default renderer for the column's class for its component with a null value,
		// sizes and colours that component, then returns the same renderer. JTable then calls it
		// again with the real value. Column 2 instead gets a new TableTAGRenderer on every call.
		itsTable = new JTable(){ 
			/** 
			 * @see javax.swing.JTable#getCellRenderer(int, int)
			 */
			public TableCellRenderer getCellRenderer(int row, int column)
			{
				TableCellRenderer tcr = getDefaultRenderer(getColumnClass(column));
				// This first call, with a null value and no selection, only obtains the shared
				// component so its colours can be set before JTable fills it with the real value.
				Component c = tcr.getTableCellRendererComponent(this, null, false, false, row, column);
				// Column 2 holds the oligo bases. It needs the two-label renderer so a tag can be
				// shown before the bases.
				if( column == 2 )			
					return new  TableTAGRenderer();
				if( column == 0 ){
					c.setSize( c.getWidth()*5, c.getHeight());
				}
				
				// Background is set before foreground. Both read colours through itsTopFrame, and
				// the column index is not used by either.
				setBackgroundColor( c , row, column );				
				setForegroundColor( c, row,  column );
		            
				return tcr;

				}
		};

		JTableHeader aTblHeader = itsTable.getTableHeader();
      // Cells are read by fixed view column numbers (0, 2, 5 and 11) through itsTable.getValueAt.
      // Dragging columns into a new order would change what those reads return.
      aTblHeader.setReorderingAllowed(false);
  		//Contents of the table
		itsTable.setModel( itsTableModel );
		// Only preferred widths are set here, and they need the model's columns to exist already.
		setColumnSize();
	}
	// initTable
   	////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////////   	
   	
  	///////////////////////////////////////////////////////////////////
  	///////////////////////////////////////////////////////////////////
	protected void setBackgroundColor( Component com1, int row, int column ) 
	{
		
  
       // Even rows get the first alternate colour and odd rows the second. For example, row 0 gets
       // Row_1 and row 3 gets Row_2. The colour depends on the view row only, not on the row type.
       com1.setBackground( Color.white );
       
      if( (row%2) == 0 )
       {
      	 com1.setBackground( itsTopFrame.getApp().getAppPreferences().getAlternateRow_1_Color() );
       }
       else
       {
       	 com1.setBackground( itsTopFrame.getApp().getAppPreferences().getAlternateRow_2_Color() );
       }
	}
	//	setBackgroundColor
   	//////////////////////////////////////////////////////////////////////////////////////////
	//Method to Set the Column Width
	private void setColumnSize()
	{
  		// Widths are measured in the table's own font. Column 0 gets the width of 23 '#'
  		// characters and column 2 the width of 32. Other columns keep their default widths, and
  		// JTable's auto-resize may still adjust all of them.
  		FontMetrics fm = itsTable.getFontMetrics( itsTable.getFont() );
		String accNum = null;

		for( int i = 0; i < itsTable.getModel().getColumnCount(); i++ ) 
		{
			if( i == 0 )
			{
				accNum = "#######################" ;
				int newColumnWidth = fm.stringWidth(accNum );
				TableColumn accNumCol = itsTable.getColumnModel().getColumn(i);
				accNumCol.setPreferredWidth( newColumnWidth );
			}

			if( i == 2 )
			{
				accNum = "################################" ;
				int newColumnWidth = fm.stringWidth(accNum );
				TableColumn accNumCol = itsTable.getColumnModel().getColumn(i);
				accNumCol.setPreferredWidth( newColumnWidth );
			}
		}
	}
	
//////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////
	private Vector getProbeTblHeader()
		{

			// Builds 14 header cells, starting with an empty one for the label column.
			// initTableHeaderRenderer installs them as column headers in this order, and
			// getAllTableData writes their getTitle and getUnit values as its two header lines.
			Vector data = new Vector();
		
			data.add( new DisplayCell( "" ));
	
			data.add( new DisplayCell( 
				MenuBundle.getValue("RATING") ));	
			data.add( new DisplayCell( 
				MenuBundle.getValue("BASES") ));	

			data.add( new DisplayCell( 
			MenuBundle.getValue("POSITION") ));					
          
			data.add( new DisplayCell( 
			MenuBundle.getValue("LENGTH") ,MenuBundle.getValue("BP_LBL")));	

			data.add( new DisplayCell( 
			MenuBundle.getValue("TM")
			,MenuBundle.getValue("C_DEGREE_LBL")));	

			data.add( new DisplayCell( 
			MenuBundle.getValue("GCPERCENTAGE") ));	

			data.add( new DisplayCell( 
			MenuBundle.getValue("HAIRPINDG")
			,MenuBundle.getValue("KCAL_LBL1") ));	
			
			data.add( new DisplayCell( 
			MenuBundle.getValue("DIMERDG")  
			,MenuBundle.getValue("KCAL_LBL1") ));

			data.add( new DisplayCell( 
			MenuBundle.getValue("RUNLENGTH")
			 ,MenuBundle.getValue("BP_LBL") ));	

			data.add( new DisplayCell( 
			MenuBundle.getValue("GCCLAMP") ));	
			
			
			data.add( new DisplayCell( 
			MenuBundle.getValue("TAOPT")
			 ,MenuBundle.getValue("C_DEGREE_LBL") ));	

			data.add( new DisplayCell( 
			MenuBundle.getValue("CROSSDIMERDG")
			 ,MenuBundle.getValue("KCAL_LBL1") ));	
		
			itsNoOfColumn = data.size();		
			return data;
		} //getProbeTblHeader
		////////////////////////////////////////////////////////////////////	
	///////////////////////////////////////////////////////////////////////
	
	//viewSecStruct
	public void viewSecStructWithTag(  int theRow, int[] DAG) 
	{		
		// Reads the bases from column 2, the condition number from column 13 and the tag text from
		// TAG_COL of theRow. It then loads the reaction conditions and the stored structure info
		// and opens a dialog for the tag followed by the bases. DAG is handed to the dialog as is,
		// apart from DAG[1], which is set to -1 first.
		String aProbe = itsTable.getModel().getValueAt( theRow, 2 ).toString();
		final int conditionNum = ( ( Integer )itsTable.getModel().getValueAt( theRow, 13 ) ).intValue();
		final String tagStr = (String)itsTable.getModel().getValueAt( theRow, ColumnIndexes.TAG_COL );
	
		final ReactionConditions conditionDO  = 
						( ReactionConditions ) DataAccess.getConditionsDao().getConditions( conditionNum , 0 );
		int seqID = -1;
		// The oligo ID is read only when row 0's Vector is long enough to hold OLIGO_ID_COL.
		// Otherwise -1 goes to getStructInfo as the sequence ID.
		if( itsTableModel.getDataVector().get( 0 ).size() > ColumnIndexes.OLIGO_ID_COL )
		{
			seqID = ((Integer)itsTable.getModel().getValueAt( theRow, ColumnIndexes.OLIGO_ID_COL ) ).intValue();
		}
		final String structInfo = DataAccess.getSecStructDao().getStructInfo( conditionNum , seqID );
		final SecStructInput dataInput = new SecStructInput( conditionDO , structInfo 
			, tagStr + aProbe, tagStr + aProbe);
			DAG[1] = -1;
		ViewSecStructWithTagDlg aSecStructDlg = null;

		// Row 1 column 0 decides the kind of table. Without "Probe" in it, the ASPE title and
		// dialog mode 1 are used; otherwise mode 2 and the probe title. This needs at least two
		// rows, with a String in that cell.
		if( ( ( String )itsTableModel.getValueAt( 1, 0 ) ).indexOf( "Probe" ) == -1 )
		{//aspe
			aSecStructDlg = new  ViewSecStructWithTagDlg( itsTopFrame , dataInput , 
						DAG , 1,
						FileBundle.getValue("ALL_STRUCT_HELP_INDEX")
										+".htm",  
						PPMenuBundle.getValue("ASPE_SEC_STRUCT_DLG_TITLE"),
							true , tagStr );						
		}
		else
		{//probe
			// For probe tables, DAG[0] of 0 or 1 passes false as the dialog's last flag, and any
			// other value passes true. ASPE tables always pass true.
			if( DAG[0] ==0 || DAG[0] ==1 )
			{
				aSecStructDlg = new  ViewSecStructWithTagDlg( itsTopFrame , dataInput , 
						DAG , 2 ,
						FileBundle.getValue("ALL_STRUCT_HELP_INDEX")
										+".htm"	 , 
						PPMenuBundle.getValue("PROBE_SEC_STRUCT_DLG_TITLE"),
						false , tagStr );						
			}
			else
			{
				aSecStructDlg = new  ViewSecStructWithTagDlg( itsTopFrame , dataInput , 
					DAG , 2,
					FileBundle.getValue("ALL_STRUCT_HELP_INDEX")
									+".htm"	,
					PPMenuBundle.getValue("PROBE_SEC_STRUCT_DLG_TITLE"), 
					true , tagStr );			
			}
		}
		
		// These calls run after construction and before showDlg. They tick the tag checkbox, fill
		// the tag name from TAG_ID_COL only when it is non-blank, and empty the tag status panel.
		aSecStructDlg.setTagSelChkBox( true );
		String aTagID = (String)itsTable.getModel().getValueAt( theRow, ColumnIndexes.TAG_ID_COL );
		if(  aTagID != null && aTagID.trim().length() != 0 ) 
		{			
			aSecStructDlg.getTagNameTxtField().setText(aTagID );
		}
		
		aSecStructDlg.getTagStatusPanel().removeAll();
		
		aSecStructDlg.showDlg();
	}
	//viewSecStruct
	
		
///////////////////////////////////////////////////////////////////////
	public void initTableHeaderRenderer()
	{
			DisplayCell theCell;
			 ColoredHeaderRenderer headerRenderer1 = null;
			 
			 // Each column gets its own ColoredHeaderRenderer, and its header value is the
			 // DisplayCell at the same index of the model's column vector. The model must be a
			 // PPDefaultTableModel whose column vector has at least as many cells as the table has
			 // columns.
			 for( int i = 0; i < itsTable.getModel().getColumnCount(); i++ ) 
			 {
			 	headerRenderer1 = new ColoredHeaderRenderer();
			 	
			 	headerRenderer1.setHeaderColor( ColumnIndexes.HEADER_COLOR );
				
				//Render the Header Column
				itsTable.getColumnModel().getColumn(i).setHeaderRenderer( headerRenderer1 );
				
				//Set the value of the Header
				theCell = ( DisplayCell )( ( PPDefaultTableModel )itsTable.getModel() ).
													getColVector().get(i);
				itsTable.getColumnModel().getColumn(i).setHeaderValue( theCell );
				// The identifier is the cell's text. getAllTableData looks columns up again
				// through JTable.getColumn with a column name, which needs this identifier to
				// match.
				itsTable.getColumnModel().getColumn(i).setIdentifier( theCell.toString() );
			}
	}

	
		
	////////////////////////////////////////////////////////////////////////
	public void setOligoObjList( List theOligoObjList ){}


	public void adjustAltSetBtn(){
		itsAltSetBtn.setVisible(true);
	}
	////////////////////////////////////////////////////////////////////////
	
	public JButton getAltSetBtn() {
		return itsAltSetBtn;
	}
		
	/////////////////////////////////////////////////////////////////////////
	public void setOligoStatus( String theStatus ) 
	{
		// theStatus must not be null. NOT_PERFORM, in any case, blanks both caption and value. A
		// status of length 0 or 1 changes nothing. Anything longer restores the STATUS caption and
		// passes the text to setStatusValue.
		if( theStatus.equalsIgnoreCase( PPMuxOligoPanel.NOT_PERFORM ) )
		{
			itsStatusLbl.setText( " " );
			setStatusValue( " " );
		}
		else if( theStatus.length() > 1 )
		{
			itsStatusLbl.setText( PPMenuBundle.getValue("STATUS") );
			setStatusValue( theStatus );
		}		
	}
	////////////////////////////////////////////////////////////////////////
	private void setStatusValue( String theStatus ) 
	{
		// Status text longer than 125 characters is split over two lines at the last space within
		// the first 125 characters. Such text must contain a space there; otherwise substring(0,
		// -1) throws.
		final int MAX_STRING_LEN=125;
		if( theStatus.length() > MAX_STRING_LEN  ) 
		{ 
			// Split at the last space of the first part and show the rest on a second line
			String   aStatusStr=theStatus.substring( 0 , MAX_STRING_LEN );
			final String aStatusStr2=theStatus.substring( MAX_STRING_LEN ,
					theStatus.length() );
								
			// For example, a 130-character status whose last space in the first 125 is at index
			// 120 gives a first line of characters 0 to 119. The second line holds characters 121
			// to 129, and the space itself is dropped.
			String aStatusStr3 = aStatusStr.substring( 0, aStatusStr.lastIndexOf(" ") ) ;
			aStatusStr = aStatusStr.substring(aStatusStr.lastIndexOf(" ") + 1, aStatusStr.length() );
			String aSecondLine =	aStatusStr + aStatusStr2;
			String tempstr = aStatusStr3 + "\n" + aSecondLine;
			
			
			// The tool tip carries both lines joined by a newline, while the two labels show them
			// separately. The spacer label beside the caption is made visible to match.
			itsStatusValue.setText( aStatusStr3 );			
			itsStatusValue1.setText( aSecondLine );
						
			itsStatusValue1.setVisible( true );
			itsStatusLb2.setVisible( true );
			
			itsStatusValue.setToolTipText( tempstr );			
		}
		else
		{
			// Text of 125 characters or fewer fits on one line. The second line and its spacer are
			// hidden, so old second-line text is not shown.
			itsStatusValue.setText( theStatus );			
			itsStatusValue1.setVisible( false );
			itsStatusLb2.setVisible( false );			
			itsStatusValue.setToolTipText( theStatus );
		}		
	}
	////////////////////////////////////////////////////////////////////////
	final void setStatus2Value( String theStr )
	{				
		itsStatusValue2.setText( theStr );
		itsStatusValue2.setVisible( true );		
	}
	////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////
	
	public boolean isTagAddedWithOligo( final Vector theData) 
	{
		// Returns true at the first row with a non-blank TAG_COL value. Rows too short to have
		// TAG_COL are skipped, and an empty vector gives false.
		for( int i = 0 ;  i < theData.size() ; i++ )
		{
			Vector aVec = ( Vector ) theData.get( i );
			if( aVec.size() > ColumnIndexes.TAG_COL )
			{
				String aTagName =( String ) aVec.get( ColumnIndexes.TAG_COL );
				if( aTagName != null && aTagName.trim().length() != 0 )
				{
					return true;
				}
			}
		}
		return false;
	}
	/////////////////////////////////////////////////////////////////	
    
    final void  showPopup(final MouseEvent event) 
    {
    		// The Delete Tag item is removed up front and only re-added at the end when a row has
    		// a tag. A menu cannot keep showing it after the tags are gone.
    		if( itsPopupMenu.getComponentIndex( itsDeleteTagMenuItem ) != -1 )
    		{
    			itsPopupMenu.remove( itsDeleteTagMenuItem );
    		}				            
            // Adding a component that is already in the menu moves it to the end, because Swing
            // removes it from its parent first. The final item order therefore follows the order
            // of the add calls below.
            itsPopupMenu.setInvoker(itsTable);
            //add popup items
            addAllMenuItemsInPopup()	;			            
            String aFirstRowFirstCol = ""; 
            // Row 1's label picks the branch, as in viewSecStructWithTag. The table needs at least
            // two rows, with Strings in column 0.
            aFirstRowFirstCol = ( String ) itsTableModel.getValueAt( 1, 0 );  
            
            // This reads column 1 of the row selected in the frame's multiplex search status
            // table. If that text contains "ASPE", the ASPE branch below offers Copy ASPE.
            final int aSelRowIndex = 
                ( ( PPTopFrame) itsTopFrame).getMultiplexSearchStatusPanel().getTable().getSelectedRow();                
            final String aSelRowStr = 
	            ( String )( ( PPTopFrame) itsTopFrame ).getMultiplexSearchStatusPanel().getTable().getModel().
	            									getValueAt( aSelRowIndex, 1 );
            			            
            // ASPE tables first drop both Copy Probe and Copy ASPE. The checks that follow put
            // back only the items that fit the row labels.
            if(	aFirstRowFirstCol.indexOf ( "Probe" ) == -1 )
            {//aspe secondary structure
            
                itsPopupMenu.remove( itsCopyOligoMenuItem );
    			itsPopupMenu.remove( itsCopyASPEMenuItem );
    			{
                        aFirstRowFirstCol = "";
                        aFirstRowFirstCol = ( String ) itsTableModel.getValueAt( 1, 0 );  
                        // Copy Probe returns only for Wild or Mutant labels in row 1. The primer
                        // items return when row 1 mentions "Primer".
                        if ( aFirstRowFirstCol.indexOf("Wild") != -1 || aFirstRowFirstCol.indexOf("Mutant") != -1 )
                        	itsPopupMenu.add( itsCopyOligoMenuItem );
                        else	
                        	itsPopupMenu.remove( itsCopyOligoMenuItem );
                
                    if ( aFirstRowFirstCol != null && aFirstRowFirstCol.indexOf("Primer") != -1 )
    				{
                        itsPopupMenu.add( itsCopySensePrimerMenuItem );	
	    				itsPopupMenu.add( itsCopyAntiSensePrimerMenuItem );
    				}
                    else
        			{
                    	itsPopupMenu.remove( itsCopySensePrimerMenuItem );	
	    				itsPopupMenu.remove( itsCopyAntiSensePrimerMenuItem );
        			}
                    
                    // A selected search row containing "ASPE" swaps Copy Probe for Copy ASPE. This
                    // overrides the Wild/Mutant check above.
                    if ( aSelRowStr.indexOf("ASPE") != -1 )
                    {
                    	itsPopupMenu.add( itsCopyASPEMenuItem );
                    	itsPopupMenu.remove( itsCopyOligoMenuItem );
                    }
                    else
                    {
                    	itsPopupMenu.remove( itsCopyASPEMenuItem );
                    }
                    
                    //primer rows may follow in the third or fourth row
        			if( itsTable.getRowCount() > 3 ) 
        			{
                        // Needs more than three rows so that rows 2 and 3 both exist. If either is
                        // labelled with "Primer", both primer items are added back even if the
                        // row-1 check removed them.
                        final String aSecondRowStr = 
                            (String) itsTableModel.getValueAt( 2, 0 );

                        final String aThirdRowStr= 
                            (String) itsTableModel.getValueAt( 3, 0 );
        
                        if( aSecondRowStr.indexOf( "Primer") != -1 || 
                        	aThirdRowStr.indexOf("Primer") != -1 )
                        {
                            itsPopupMenu.add( itsCopySensePrimerMenuItem );	
                            itsPopupMenu.add( itsCopyAntiSensePrimerMenuItem );
                        }	
                    }
    			}
            }
            else
    		{//probe secondary structure
            	                
                // Probe tables never offer Copy ASPE. Copy Probe stays from
                // addAllMenuItemsInPopup.
                itsPopupMenu.remove( itsCopyASPEMenuItem );
    			String  aFirstColFourthRow = "";    			    			
    			// Row 2's label decides the primer items. With two or fewer rows the text stays
    			// empty, so both primer items are removed.
    			if( itsTableModel.getRowCount() > 2 )
    				aFirstColFourthRow= (String) itsTableModel.getValueAt( 2, 0 );
    			
    			if( aFirstColFourthRow.indexOf("Sense Primer") == -1 )
				{
    				itsPopupMenu.remove( itsCopySensePrimerMenuItem );	
    				itsPopupMenu.remove( itsCopyAntiSensePrimerMenuItem );
				}
                else
				{    			
                    itsPopupMenu.add( itsCopySensePrimerMenuItem );	
	    			itsPopupMenu.add( itsCopyAntiSensePrimerMenuItem );
				}
			
    			// A "Sense Primer" label in row 3 can bring the primer items back after the row-2
    			// check. This happens only when the menu holds more than two components at that
    			// point.
    			if( itsTableModel.getRowCount() > 3 ) 
    			{
	    			String aSenseMutantStr = 
	                    (String) itsTableModel.getValueAt( 3, 0 );
	    			if( aSenseMutantStr.indexOf( "Sense Primer" ) != -1 )   
	    			{
	    				// At this point the menu already holds Copy Probe and any primer items
	    				// that survived. The count test therefore depends on the row-2 decision
	    				// made just above.
	    				if( itsPopupMenu.getComponentCount() > 2 )
	    				{
		    				itsPopupMenu.add( itsCopySensePrimerMenuItem );	
		    				itsPopupMenu.add( itsCopyAntiSensePrimerMenuItem );
	    				}
	    			}
    			}
    		}//else

            // countComponents returns the same count as getComponentCount. The shared items (copy
            // all bases, copy all, optional delete tag and the two exports) follow whatever copy
            // items remain, and only when at least one remains.
            if( itsPopupMenu.countComponents() > 0 )
    		{
            	itsPopupMenu.add( itsCopyAllBasesMenuItem );
            	itsPopupMenu.add( itsCopyAllTableData );
            	
            	if( isTagAddedWithOligo( itsTableModel.getDataVector() ) )
            	{
            		itsPopupMenu.add( itsDeleteTagMenuItem );
            	}
            	
            	itsPopupMenu.add( itsExportToFileTableData );            	
            	itsPopupMenu.add( itsExportToHTMLFileTableData );            	
    		}
    	
        // The popup is flipped up or left when it would pass the root window's height or width.
        // Screen coordinates are compared with the window's screen bounds.
        final Rectangle rect = SwingUtilities.
    										getRoot( itsTable ).getBounds();
        
        // The popup's preferred size is taken after all items are in place, so the overflow checks
        // below use its final height and width.
        final Dimension aDim = itsPopupMenu.getPreferredSize();
        		    
		// Adding the table's screen location turns the click's table-relative coordinates into
		// screen coordinates, the same space as the root window's bounds.
		int xPos = itsTable.getLocationOnScreen().x + event.getX();
		int yPos = itsTable.getLocationOnScreen().y + event.getY();
		final int newXPos = xPos + aDim.width;
		final int newYPos = yPos + aDim.height;

		// For example, table top 300, click y 400, popup height 250 and a root at y 0 with height 900 give 950 >
		// 900, so the popup opens at y 450.
		if( newYPos > rect.y + rect.height ) 
		{//if below max length move up
			yPos = yPos - aDim.height;
		}
			
		// For example, a table left edge at 100, a click at x 700, a popup width of 200 and a root
		// at x 0 with width 900 give 1000 > 900. The popup then opens at x 600.
		if( newXPos > rect.x + rect.width ) 
		{//if beyond frame width move left
			xPos = xPos - aDim.width;
		}
		
		// With the invoker set, JPopupMenu.setLocation takes screen coordinates, so the computed
		// position is used directly before making the popup visible.
		itsPopupMenu.setLocation( xPos ,  yPos );    	          
		itsPopupMenu.setVisible( true );
    } //showPopup
	//////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////

	public void addAllMenuItemsInPopup()
	{
		// Appends the four copy items, or moves them to the end if already present, so showPopup
		// starts from the full set before pruning.
		itsPopupMenu.add( itsCopyOligoMenuItem );
		itsPopupMenu.add( itsCopyASPEMenuItem );
		itsPopupMenu.add( itsCopySensePrimerMenuItem );
		itsPopupMenu.add( itsCopyAntiSensePrimerMenuItem );	
	}
	////////////////////////////////////////////////////////////////////////	
	
	public boolean isTagAdded( final int theIndex, final int theIndex2 ) {
		// Returns true if either row has a non-blank tag in TAG_COL. A rows Vector too short for
		// TAG_COL counts as untagged. Indexes out of range throw.
		Vector aVec = null;
		String aTagName = "";
		final Vector data = itsTableModel.getDataVector();
		aVec = (Vector) data.get( theIndex );
		if( aVec.size() > ColumnIndexes.TAG_COL )
		{
			aTagName =( String ) aVec.get( ColumnIndexes.TAG_COL );
			if( aTagName != null && aTagName.trim().length() != 0 )
				return true;
		}
		// A theIndex2 of -1 means only the first row is checked.
		if( theIndex2 == -1 )
			return false;
		aVec= ( Vector ) data.get( theIndex2 ) ;
		if( aVec.size() > ColumnIndexes.TAG_COL  )
		{
			aTagName =( String )aVec.get( ColumnIndexes.TAG_COL ) ;
			if( aTagName != null && aTagName.trim().length() != 0 )
				return true;				
		}						
		
		return false;
	}
	/////////////////////////////////////////////////////////////////////////////
	public String getTagBases( final int theIndex ) 
	{
		// Returns the row's TAG_COL text when it is non-blank, otherwise "", so callers can
		// concatenate the result without ever getting null.
		Vector aVec = null;

		String aTagName = "";
		final Vector data = itsTableModel.getDataVector();
		aVec = (Vector) data.get( theIndex );
		if( aVec.size() > ColumnIndexes.TAG_COL  )
		{
			aTagName = ( String) ( ((Vector)data.get(theIndex)).get( ColumnIndexes.TAG_COL) );
		}
		if( aTagName != null && aTagName.trim().length() != 0 )
			return aTagName;
				
		return "";
	}
	/////////////////////////////////////////////////////////////////////////////		
	public void addMuxPopupMenu()
	{
	  	// Builds each item with an AbstractAction and adds it to the menu once. showPopup later
	  	// prunes and reorders these same instances. The popup mouse listener is registered last,
	  	// after the items exist.
	  	itsPopupMenu = new JPopupMenu();
        String aString=""; 

        aString = "Copy Probe";
		// Finds the probe row or rows of the selected result block from row 2's label and the
		// block size that label implies. It then copies "Probe:", or "Wild Probe:" and "Mutant
		// Probe:" lines with the bases from column 2. Each line is preceded by "TAG:" and the tag
		// text when tagged.
		itsCopyOligoMenuItem =  new JMenuItem(new AbstractAction(aString){	
			public void actionPerformed(final ActionEvent event){

					final int aSelRowIndex = itsTable.getSelectedRow();
					String str = "";
					str = (String)itsTable.getValueAt(aSelRowIndex, 0);
					String aBasesStr = null;
					boolean isTagExist = false;
					// With more than two rows, row 2's label tells how each result block is laid
					// out.
					if ( itsTableModel.getRowCount() > 2 )
					{
						str = (String)itsTableModel.getValueAt(2,0);
						//Sense Primer and Anti Sense Primer Group
						//Extract the Probe Accn.no
						if ( str.indexOf("Primer") != -1 )
						{
							// A primer label means 5-row blocks with the probe at offset 1. For
							// example, selected row 12 gives block 2, which starts at 10, so the
							// probe is row 11.
							int numRows = 5;
							int currRow = itsTable.getSelectedRow();
							int currPage = currRow / numRows;
							
							currRow = (currPage)*numRows;
							
							aBasesStr = (String) itsTable.getValueAt( currRow +  1,2 );
							final StringBuffer aSB=new StringBuffer();
							if ( isTagAdded( currRow + 1 , -1 ) ) 
							{
								// The tag text comes from getTagBases, which is the TAG_COL value,
								// followed by a tab before the probe line.
								aSB.append( "TAG:" + getTagBases( currRow + 1) + "\t" );
								aSB.append("Probe: " + aBasesStr + "\n");						
							}
							else
							{						
								aSB.append( "Probe: " + aBasesStr + "\n");
							}
							PFileUtilities.copyToClipboard( aSB.toString() );
							
						}
						//Mutant row
						else if ( str.indexOf("Mutant") != -1 )
						{
							// A mutant label in row 2 leaves two layouts, and row 3's label
							// chooses between them.
							if ( itsTableModel.getRowCount() > 3 )
							{
								str = (String)itsTableModel.getValueAt(3,0);
								if ( str.indexOf("Primer") != -1 )
								{
									// Wild/mutant blocks with primers have 6 rows, with wild at
									// offset 1 and mutant at offset 2. For example, selected row 8
									// gives start 6, so rows 7 and 8 are copied.
									int numRows = 6;
									int currRow = itsTable.getSelectedRow();
									int currPage = currRow / numRows;
									
									currRow = (currPage)*numRows;
									
									aBasesStr = (String) itsTable.getValueAt( currRow +  1,2 );									
									final StringBuffer aSB=new StringBuffer();
									// When either probe is tagged, both lines get the "TAG:"
									// prefix, and an untagged one has nothing between "TAG:" and
									// the tab.
									if ( isTagAdded( currRow + 1 , currRow + 2 ) ) 
									{
										aSB.append( "TAG:" + getTagBases( currRow + 1) + "\t" );
										aSB.append("Wild Probe: " + aBasesStr + "\n");
										
										aSB.append( "TAG:" + getTagBases( currRow + 2) + "\t" );
										aSB.append("Mutant Probe: "  + ( String)itsTable.getValueAt( currRow + 2, 2 ) 
														 ); 
									}
									else
									{						
										aSB.append("Wild Probe: " + aBasesStr + "\n");
										aSB.append("Mutant Probe: " + ( String)itsTable.getValueAt( currRow + 2, 2 ) 
														 ); 
									}
																		
									PFileUtilities.copyToClipboard( aSB.toString() );
								}
								else
								{
									// Without primers the blocks have 3 rows. For example,
									// selected row 5 gives start 3, so rows 4 and 5 are copied.
									int numRows = 3;
									int currRow = itsTable.getSelectedRow();
									int currPage = currRow / numRows;
									
									currRow = (currPage)*numRows;
									
									aBasesStr = (String) itsTable.getValueAt( currRow +  1,2 );
									
									final StringBuffer aSB=new StringBuffer();
									if ( isTagAdded( currRow + 1 , currRow + 2 ) ) 
									{
										aSB.append( "TAG:" + getTagBases( currRow + 1) + "\t" );
										aSB.append("Wild Probe: " + aBasesStr + "\n");
										
										aSB.append( "TAG:" + getTagBases( currRow + 2) + "\t" );
										aSB.append("Mutant Probe: "  + ( String)itsTable.getValueAt( currRow + 2, 2 ) 
														 ); 
									}
									else
									{						
										aSB.append("Wild Probe: " + aBasesStr + "\n");
										aSB.append("Mutant Probe: " + ( String)itsTable.getValueAt( currRow + 2, 2 ) 
														 ); 
									}
									PFileUtilities.copyToClipboard( aSB.toString() );	
								}
							}//rowcount
							else
							{
								// This path is reached with exactly three rows, so the single
								// block starts at 0 and rows 1 and 2 are copied whatever row is
								// selected.
								aBasesStr = (String) itsTable.getValueAt( 1 ,2 );
										
								final StringBuffer aSB=new StringBuffer();
								if ( isTagAdded( 1 , 2 ) ) 
								{
									aSB.append( "TAG:" + getTagBases( 1 ) + "\t" );
									aSB.append("Wild Probe: " + aBasesStr + "\n");
									
									aSB.append( "TAG:" + getTagBases( 2 ) + "\t" );
									aSB.append("Mutant Probe: "  + ( String)itsTable.getValueAt( 2, 2 ) 
													 );									
								}
								else
								{						
									aSB.append("Wild Probe: " + aBasesStr + "\n");
									aSB.append("Mutant Probe: " + ( String)itsTable.getValueAt( 2, 2 ) 
													 );				
								}
								PFileUtilities.copyToClipboard( aSB.toString() );
							}
						}
						//Non Mutant
						else
						{
							// Any other row-2 label means 2-row blocks. For example, selected row
							// 7 gives start 6, so the probe is row 7.
							int numRows = 2;
							int currRow = itsTable.getSelectedRow();
							int currPage = currRow / numRows;
							
							currRow = (currPage)*numRows;
							aBasesStr = (String) itsTable.getValueAt( currRow + 1 ,2 );

							final StringBuffer aSB=new StringBuffer();
							if ( isTagAdded( currRow + 1 , -1 ) ) 
							{
								aSB.append( "TAG:" + getTagBases( currRow  + 1 ) + "\t" );
								aSB.append("Probe: " + aBasesStr + "\n");
							}
							else
							{						
								aSB.append( "Probe: " + aBasesStr + "\n");
							}
							
							PFileUtilities.copyToClipboard( aSB.toString() );
						}
					}//rowcount
					else
					{
							// With two or fewer rows, row 1 is the probe.
							aBasesStr = (String) itsTable.getValueAt( 1 ,2 );
							isTagExist = isTagAdded( 1 , -1 );
					
							final StringBuffer aSB=new StringBuffer();
							if ( isTagExist ) 
							{
								aSB.append( "TAG:" + getTagBases( 1 ) + "\t" );
								aSB.append("Probe: " + aBasesStr + "\n");
							}
							else
							{						
								aSB.append( "Probe: " + aBasesStr + "\n");
							}							
							PFileUtilities.copyToClipboard( aSB.toString() );
					}//else row count
			}//actionPerformed
		});
		itsPopupMenu.add( itsCopyOligoMenuItem );

		aString = "Copy ASPE";
		// Uses the selected row's values at columns 15, 14 and 13 and at OLIGO_ID_COL to load the
		// feature's ASPE probes, then writes one line per probe. Probe types 0 and 1 become "Wild
		// ASPE:" and any other type "Mutant ASPE:". The result is copied to the clipboard, even
		// when it is empty.
		itsCopyASPEMenuItem =  new JMenuItem(new AbstractAction(aString){	
		public void actionPerformed(final ActionEvent event){
				final int aSelRowIndex = itsTable.getSelectedRow();
				final int aMultiPlexSet = 
					( ( Integer) itsTableModel.getValueAt( aSelRowIndex, 15 ) ).intValue();

				final int oligoSetID= 
						( ( Integer)itsTableModel.getValueAt( aSelRowIndex , 14 ) ).intValue();
				final int conditionID = 
							( ( Integer)itsTableModel.getValueAt( aSelRowIndex, 13 ) ).intValue();
				final int oligoID = 
							( ( Integer)itsTableModel.getValueAt( aSelRowIndex ,
											ColumnIndexes.OLIGO_ID_COL ) ).intValue();
									
						String aTagName="";
						// once any probe has a tag, every following line gets a tag column
						boolean saPref =false;
						
						final List aAspeList = DataAccess.getOligoSetDao().getAspePropsForFeature( aMultiPlexSet 
													, oligoSetID 
													, conditionID, oligoID );
						
						StringBuffer aSB=new StringBuffer("");
						for( java.util.Iterator iterator = aAspeList.iterator(); iterator.hasNext();)
						{
							final AspeProbe aProbeObj = (AspeProbe)iterator.next();
							
							final int aProbePos=aProbeObj.getPosition();
							final int aProbeType = aProbeObj.getProbeType();
							
							// Both tag lookups use the same key: set, oligo set, condition, oligo,
							// probe position, the constant 2, and probe type. The name decides
							// whether a tag exists, and the bases are what gets written.
							aTagName= DataAccess.getTagDao().
												getTagName( aMultiPlexSet
									, oligoSetID, conditionID, oligoID  ,aProbePos , 2, 
									aProbeType );
							if( aTagName.trim().length() != 0 ) 
							{
								saPref=true;				
							}
							final String aTagBases = DataAccess.getTagDao().getTagBases( aMultiPlexSet
										, oligoSetID
										, conditionID
										, oligoID
										, aProbePos
										, 2, aProbeType );

							// Probes before the first tagged one get no prefix, and untagged
							// probes after it get "TAG:" and two tabs. For example, untagged type
							// 0, tagged type 1 and untagged type 2 give "Wild ASPE: …",
							// "TAG:<bases>\tWild ASPE: …" and "TAG:\t\tMutant ASPE: …".
							if( saPref ) 
							{
								aSB.append( "TAG:" );		
								if( aTagName != null && aTagName.trim().length() != 0 )
									aSB.append(aTagBases+ "\t" );
								else
									aSB.append("\t\t");
							}
							// The probe type is asked for again here instead of reusing
							// aProbeType, but it gives the same value for the split between wild
							// and mutant.
							if ( aProbeObj.getProbeType() == 0 ||
									aProbeObj.getProbeType() == 1)
							{
								aSB.append("Wild ASPE: " + aProbeObj.getBases() + "\n");
							}
							else
							{
								aSB.append("Mutant ASPE: " + aProbeObj.getBases() + "\n");
							}
					}
					PFileUtilities.copyToClipboard( aSB.toString() );
				}//actionPerformed
			});
		itsPopupMenu.add( itsCopyASPEMenuItem );	

        aString = PPMenuBundle.getValue("COPY_SENSE_PRIMER");
		// Copies the sense primer of the first primer pair found for the selected row's feature,
		// followed by a newline. If no pair is found, an empty string is copied.
		itsCopySensePrimerMenuItem =  new JMenuItem(new AbstractAction(
				aString
				){
					
			public void actionPerformed(final ActionEvent event)
			{
				//Building record for the row
						
				final int aSelRowIndex = itsTable.getSelectedRow();
				final int aMultiPlexSet = 
					( ( Integer) itsTableModel.getValueAt( aSelRowIndex, 15 ) ).intValue();
	
				final int oligoSetID= 
						( ( Integer)itsTableModel.getValueAt( aSelRowIndex , 14 ) ).intValue();
				final int conditionID = 
							( ( Integer)itsTableModel.getValueAt( aSelRowIndex, 13 ) ).intValue();
				final int oligoID = 
							( ( Integer)itsTableModel.getValueAt( aSelRowIndex ,
											ColumnIndexes.OLIGO_ID_COL ) ).intValue();

				// The row type here is read from index 18 of the selected row, and the IDs from
				// columns 13 to 16 and OLIGO_ID_COL.
				final int rowType =( (Integer) 
								  itsTableModel.getValueAt( aSelRowIndex ,
															18 ) ).intValue();															
				List aPrimerPairList = new ArrayList();																	
						// Types 3 to 6 load the amplification primer list by the primer group at
						// column 16. Any other type loads the feature's best primers by oligo set.
						if( rowType == 3 || rowType == 4 || rowType == 5  || 
								rowType == 6 ) 
						{	
							final int primerGroupId= 
								( ( Integer)itsTableModel.getValueAt( aSelRowIndex , 16 ) ).intValue();
	
							aPrimerPairList = DataAccess.getOligoSetDao().getBestAmpPrimerPropsListForFeature(aMultiPlexSet , 
								conditionID, primerGroupId, oligoID );
						}
						else
						{
							aPrimerPairList = DataAccess.getOligoSetDao().getBestPrimerPropsForFeature(  aMultiPlexSet , oligoSetID
									, conditionID, oligoID );
						}
				
						String aSenseStr= ""; 
						if( !aPrimerPairList.isEmpty() )
						{
							final PrimerPair aPrimerPairObj=
								(PrimerPair)aPrimerPairList.get(0);
							
						    aSenseStr= aPrimerPairObj.getSensePrimer().getBases() + "\n";
						}
					
						PFileUtilities.copyToClipboard( aSenseStr );
					}//actionPerformed
			});
		itsPopupMenu.add( itsCopySensePrimerMenuItem );	
        
        aString = PPMenuBundle.getValue("COPY_ANTI_SENSE_PRIMER");
		// Uses the same lookups as the sense primer action but copies the anti-sense bases of the
		// first pair, plus a newline, or an empty string when no pair exists.
		itsCopyAntiSensePrimerMenuItem =  new JMenuItem(new AbstractAction(aString){
		public void actionPerformed(final ActionEvent event){
				//Building record for the row
						
						final int aSelRowIndex = itsTable.getSelectedRow();
						final int aMultiPlexSet = 
							( ( Integer) itsTableModel.getValueAt( aSelRowIndex, 15 ) ).intValue();

						final int oligoSetID= 
								( ( Integer)itsTableModel.getValueAt( aSelRowIndex , 14 ) ).intValue();
						final int conditionID = 
									( ( Integer)itsTableModel.getValueAt( aSelRowIndex, 13 ) ).intValue();
						final int oligoID = 
									( ( Integer)itsTableModel.getValueAt( aSelRowIndex ,
													ColumnIndexes.OLIGO_ID_COL ) ).intValue();

						final int rowType =( (Integer) 
										  itsTableModel.getValueAt( aSelRowIndex ,
																	18 ) ).intValue();		
																	
																	
						List aPrimerPairList = DataAccess.getOligoSetDao().getBestPrimerPropsForFeature(  aMultiPlexSet , oligoSetID
											, conditionID, oligoID );
					
						if( rowType == 3 || rowType == 4 || rowType == 5  || 
									rowType == 6 ) 
							{		
								final int primerGroupId= ( ( Integer)itsTableModel.getValueAt( aSelRowIndex , 16 ) ).intValue();
	
								aPrimerPairList = DataAccess.getOligoSetDao().getBestAmpPrimerPropsListForFeature(aMultiPlexSet , 
									conditionID, primerGroupId, oligoID );
							}		
							else
							{
								
								aPrimerPairList = DataAccess.getOligoSetDao().getBestPrimerPropsForFeature(  aMultiPlexSet , oligoSetID
												, conditionID, oligoID );
							}
						
						String aAntiPrimerStr= "";
						if( !aPrimerPairList.isEmpty() )
						{
							final PrimerPair aPrimerPairObj=
								(PrimerPair)aPrimerPairList.get(0);
							
							aAntiPrimerStr = aPrimerPairObj.getAntiSensePrimer().getBases() + "\n";
						}
						
						PFileUtilities.copyToClipboard( aAntiPrimerStr );
					}//actionPerformed
			});		
		itsPopupMenu.add( itsCopyAntiSensePrimerMenuItem );
        
        aString = PPMenuBundle.getValue("COPY_ALL_BASES");
		itsCopyAllBasesMenuItem =  new JMenuItem(new AbstractAction(	aString){
		public void actionPerformed(final ActionEvent event)
		{
		
			String aRow = "";
			String aTagID = "" ;
			for( int i = 0 ;  i < itsTable.getRowCount() ; i++) 
			{

				Vector data = ( Vector ) itsTableModel.getDataVector();
				Vector aVec = ( Vector ) data.get(i);
				if( aVec.size() > ColumnIndexes.TAG_COL )
				{
					aTagID = ( String )aVec.get(ColumnIndexes.TAG_COL);
					if( aTagID != null && aTagID.trim().length() != 0 )
					{
						if(((String)itsTable.getValueAt
							(i,2)) .trim().length() != 0 )
						{
							aRow = aRow + 
							"TAG:" + aTagID +"\t" + " Oligo Bases:"+ 
							(String)itsTable.getValueAt(i,2) 
							+"\n";
						}
					}
					else
					{
						if(((String)itsTable.getValueAt
								(i,2)) .trim().length() != 0 )
						{
							aRow = aRow + 
							(String)itsTable.getValueAt(i,2) 
							+"\n";
						}
					}
				}
				else
				{
					if(((String)itsTable.getValueAt
							(i,2)) .trim().length() != 0 )
					{
						aRow = aRow + 
						(String)itsTable.getValueAt(i,2) 
						+"\n";
					}
				}
			}
				
			PFileUtilities.copyToClipboard( aRow );	
			}//actionPerformed
		});
		// Copies column 2 of every row whose bases are non-blank, one row per line. If any row is
		// tagged, every line reads "TAG:<tag>\tOligo Bases:<bases>", with an empty tag where a row
		// has none; otherwise each line reads "Oligo Bases:<bases>". For example, AAA tagged T1
		// and untagged CCC give "TAG:T1\tOligo Bases:AAA" and "TAG:\tOligo Bases:CCC".
		itsCopyAllBasesMenuItem =  new JMenuItem(new AbstractAction(	aString){
			public void actionPerformed(final ActionEvent event)
			{

				String aRow = "";
				Vector data = ( Vector ) itsTableModel.getDataVector();
				boolean isBasesInputWithTags = false;
				String aTagID = "" ;
				// This first pass only decides the output format. It stops at the first row whose
				// tag is non-blank.
				for( int i = 0 ;  i < itsTable.getRowCount() ; i++) 
				{

					Vector aVec = ( Vector ) data.get(i);
					if( aVec.size() > ColumnIndexes.TAG_COL )
					{
						aTagID = ( String )aVec.get( ColumnIndexes.TAG_COL );
						if( aTagID != null && aTagID.trim().length() != 0 )
						{							
							isBasesInputWithTags =true; 
							break;
						}
					}
				}// outer for
				
				// Rows with blank bases are skipped in both formats, so they add no line at all.
				for( int i = 0 ;  i < itsTable.getRowCount() ; i++) 
				{
					if(((String)itsTable.getValueAt
						(i,2)) .trim().length() != 0 )
					{
						if( isBasesInputWithTags)
						{							
							Vector aVec = ( Vector ) data.get(i);
							if( aVec.size() > ColumnIndexes.TAG_COL && aVec.get( ColumnIndexes.TAG_COL ) != null )
							{
								aTagID = ( String )aVec.get( ColumnIndexes.TAG_COL  );
							}
							else
							{
								aTagID = "";
							}
							aRow = aRow + 
							"TAG:" + aTagID +"\tOligo Bases:"+ 
							(String)itsTable.getValueAt(i,2) 
							+"\n";
						}// if Basesinput with tag
						else
						{
							aRow = aRow +
							"Oligo Bases:" +
							(String)itsTable.getValueAt(i,2) 
							+"\n";							
						}
					}// if oligo bases != ""
				}
					
				PFileUtilities.copyToClipboard( aRow );	
			}//actionPerformed
		});		
		itsPopupMenu.add( itsCopyAllBasesMenuItem );
        
        aString = PPMenuBundle.getValue("COPY_ALL");
		// Copies the same tab-separated text that the CSV export writes.
		itsCopyAllTableData =  new JMenuItem(new AbstractAction(	aString){
			public void actionPerformed(final ActionEvent event)
			{
				PFileUtilities.copyToClipboard( getAllTableData() );	
			}
		});
		itsPopupMenu.add( itsCopyAllTableData );

		aString = PPMenuBundle.getValue("DELETE_TAG_INFO");
		// Delegates the deletion to the frame, which must be a PPTopFrame. showPopup offers this
		// item only while some row has a tag.
		itsDeleteTagMenuItem =  new JMenuItem(new AbstractAction( aString ){
			public void actionPerformed(final ActionEvent event){
				( ( PPTopFrame ) itsTopFrame).deleteTagInfo();				
			}//actionPerformed
		});
		itsPopupMenu.add( itsDeleteTagMenuItem );
		aString = PPMenuBundle.getValue("EXPORT_TO_FILE");
		itsExportToFileTableData =  new JMenuItem(new AbstractAction(	aString){
			public void actionPerformed(final ActionEvent event)
			{
				try 
				{
					int choserType = itsTopFrame.getApp().getAppPreferences().getFileChoserType(); 
				     						
					if (choserType == 1)
					{
				      	FileDialog aFileDialog = new FileDialog( itsTopFrame , "Save" , FileDialog.SAVE );
					       
                        final String aDefDir=  itsTopFrame.getApp().getAppPreferences().getOutputPath() ;
                           
						final File aDir= new File ( aDefDir ) ;
						
						// The default folder is created before the dialog opens, so the dialog can
						// start in it.
						if( aDir.exists() == false ) aDir.mkdirs();
						
						final String aDefFilePath =  "Result.csv" ;
					
						aFileDialog.setDirectory( aDefDir );
						
						aFileDialog.setFile( aDefFilePath );							
						aFileDialog.show();
						
						final String aDir2=aFileDialog.getDirectory();					
						final String aFile=aFileDialog.getFile();
						
						// FileDialog.getFile returns null when the user cancels, and then nothing
						// is written.
						if( aFile != null ) 
						{
							String aFullPath="";
							
							// The extension test ignores case and looks anywhere in the name.
							// "data" becomes "data.csv", while "old.csv.bak" is kept as typed.
							if( aFile.toUpperCase().indexOf(".CSV") == -1 )
								aFullPath=aDir2 + aFile + ".csv" ;
							else
								aFullPath=aDir2 + aFile ;
								
							final String aData=getAllTableData();
		    						
							PFileUtilities.writeToFile( aData , aFullPath );
							
							 com.braderen.toolkit300.SiteLauncher.displaySite(
								 "file://" + aFullPath
							);
						}
					}
					else
					{	
						String aDefFilePath =
							itsTopFrame.getApp().getAppPreferences().
							getOutputPath() +
							System.getProperty("file.separator")+
						"Result.csv" ;
					
						final File aDefFile=new File(aDefFilePath);
						// The path always ends in a separator and a file name, so getParentFile is
						// the output folder and is created when missing.
						if( aDefFile.getParentFile().exists() == false ) 
						{
							aDefFile.getParentFile().mkdirs();
						}
						final PFileChooser aJFileChooser = new PFileChooser ( aDefFile);
					
						aJFileChooser.setHomeButtonToolTip( com.braderen.oligoproject.app.OligoApp.APP_NAME );
						aJFileChooser.setHomeButtonText( com.braderen.oligoproject.app.OligoApp.APP_NAME );					
						aJFileChooser.setApproveButtonMnemonic( KeyEvent.VK_S );	
						aJFileChooser.setSelectedFile( new File( aDefFilePath ) );
						final int aUserSelection = aJFileChooser.showSaveDialog( itsTopFrame );
						// Any result other than approve (cancel, close or error) writes nothing.
						if( aUserSelection == JFileChooser.APPROVE_OPTION ) 
						{
									String aPath = aJFileChooser.getSelectedFile().getAbsolutePath();
									
									if( aPath.toUpperCase().indexOf(".CSV") == -1 )
										aPath = aPath + ".csv" ;
									
									final String aData=getAllTableData();
				    						
									PFileUtilities.writeToFile( aData , aPath );
									 com.braderen.toolkit300.SiteLauncher.displaySite(
										 "file://" + aPath
									);
						}	
					}
				}
				catch( Exception  e ) 
				{
	    				 e.printStackTrace();
				}//catch				
			}//actionPerformed
		});		
		itsPopupMenu.add( itsExportToFileTableData );			

		aString = PPMenuBundle.getValue("EXPORT_TO_HTML_FILE");
		
		itsExportToHTMLFileTableData =  new JMenuItem(new AbstractAction( aString ){
			public void actionPerformed(final ActionEvent event)
			{
				try 
				{
					// Whether any row is tagged is decided once, before the dialog opens, from the
					// current model rows.
					final boolean isTagExist = isTagAddedWithOligo( itsTableModel.getDataVector() );
									
				    int choserType = itsTopFrame.getApp().getAppPreferences().getFileChoserType(); 				     						
					if (choserType == 1)
					{
				      	FileDialog aFileDialog = new FileDialog( itsTopFrame , "Save" , FileDialog.SAVE );
					       
                        final String aDefDir=   itsTopFrame.getApp().getAppPreferences().getOutputPath();
                           
                        final String aDefFilePath =   "Result.html" ;
					
						final File aDir= new File ( aDefDir ) ;
						if( aDir.exists() == false ) aDir.mkdirs();
							
						aFileDialog.setDirectory( aDefDir );
						
						aFileDialog.setFile( aDefFilePath );							
						aFileDialog.show();
						
						final String aDir2=aFileDialog.getDirectory();					
						final String aFile=aFileDialog.getFile();
						
						if( aFile != null ) 
						{
							String aFullPath = "";
							// Checking ".HTM" alone would also match ".HTML". For example,
							// "report" becomes "report.html", while "page.htm" and "Page.HTML" are
							// kept as typed.
							if( aFile.toUpperCase().indexOf(".HTML") == -1 &&
								aFile.toUpperCase().indexOf(".HTM") == -1 ) 
							{
								aFullPath=aDir2 + aFile + ".html"  ;
							}
							else
								aFullPath=aDir2 + aFile ;
							final HtmlTableExporter toHTMLTable = new HtmlTableExporter( 
									itsTable, aFullPath, isTagExist );
								
							 com.braderen.toolkit300.SiteLauncher.displaySite(
								 "file://" + aFullPath
							);
						}
					}
					else
					{	
						String aDefFilePath =
							itsTopFrame.getApp().getAppPreferences().
							getOutputPath() +
							System.getProperty("file.separator")+
						"Result.html" ;
					
						final File aDefFile=new File( aDefFilePath );
						if( aDefFile.getParentFile().exists() == false ) 
						{
							aDefFile.getParentFile().mkdirs();
						}

						final PFileChooser aJFileChooser = new PFileChooser ( aDefFile );
						aJFileChooser.setHomeButtonToolTip( com.braderen.oligoproject.app.OligoApp.APP_NAME );
						aJFileChooser.setHomeButtonText( com.braderen.oligoproject.app.OligoApp.APP_NAME );					
						aJFileChooser.setApproveButtonMnemonic( KeyEvent.VK_S );	
						aJFileChooser.setSelectedFile( new File( aDefFilePath ) );
						final int aUserSelection = aJFileChooser.showSaveDialog( itsTopFrame );
						if( aUserSelection == JFileChooser.APPROVE_OPTION ) 
						{
								String aPath = aJFileChooser.getSelectedFile().getAbsolutePath();
								if( aPath.toUpperCase().indexOf(".HTML") == -1 && 
								aPath.toUpperCase().indexOf(".HTM") == -1)
									{
									   aPath = aPath + ".html" ;
									}
									final HtmlTableExporter toHTMLTable = new HtmlTableExporter( 
																			itsTable, aPath, isTagExist );
									 com.braderen.toolkit300.SiteLauncher.displaySite(
										 "file://" + aPath
									);
						}	
					}
				}
				catch( Exception  e ) 
				{
		    			 e.printStackTrace();
				}//catch				
			}//actionPerformed
		});		
		itsPopupMenu.add( itsExportToHTMLFileTableData );  						
		
		itsTable.addMouseListener(new PopupMouseListener(this));
	}//addMuxPopupMenu
	//////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////
	final String getAllTableData()
	{
        // Builds a tab-separated text: a title line, a unit line, then one line per table row.
        // Every cell is followed by a tab, including the last one in a line. Header values must be
        // DisplayCells, as installed by initTableHeaderRenderer.
        final int nRows = itsTable.getRowCount();
        final int nCols = itsTable.getColumnCount();
         StringBuffer aData2=new StringBuffer();
         DisplayCell aCell;
         String aColTitle, aToolTip="";
         final String aDelim="\t";
         
         // Each column is looked up by name through JTable.getColumn, which needs the identifiers
         // set in initTableHeaderRenderer.
         for( int i=0 ; i < nCols ; i++ ) 
         {
          aCell=(DisplayCell)itsTable.getColumn(itsTable.getColumnName(i)).getHeaderValue();
          aColTitle = aCell.getTitle();

          aData2.append( aColTitle + aDelim );
         }
         aData2.append("\n");
         
         // The second header line holds each DisplayCell's unit, so column widths in a spreadsheet
         // line up with the title line.
         for( int i=0 ; i < nCols ; i++ ) 
         {
          aCell=(DisplayCell)itsTable.getColumn(itsTable.getColumnName(i)).getHeaderValue();
          aToolTip = aCell.getUnit();

          aData2.append( aToolTip +  aDelim);
         }
         aData2.append("\n");
         
         final String aDelim2="\t";
         // Cells are read through itsTable, and a null cell comes out as the text "null" because
         // of string concatenation.
         for( int i=0 ; i < nRows ; i++ ) 
         {
               for( int j=0 ; j < nCols ; j++ ) 
               {
            	   String probeTxt="";
            	   // Column 2 is prefixed with the tag and " - " when tagged. For example, tag T1
            	   // with bases ACGT gives "T1 - ACGT\t". The tag lookup uses the view row as a
            	   // model index.
            	   if( j == 2 ) {
                		String aTag = getTagBases( i );
            			if( aTag != null && aTag.trim().length() != 0 ) {
            				
            				aTag += " - " ;
            			}
            			else
            				aTag = "";

                		probeTxt = aTag + itsTable.getValueAt( i, j) + aDelim2;            			
            		}
                    else       
                    	probeTxt = itsTable.getValueAt( i,j ) + aDelim2;
                     
                            aData2.append( probeTxt );
               }
               aData2.append("\n");
         }
		return aData2.toString();
	}
	///////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////
	
	public String updateWarningMessage( float theSenseTm, float theAntiSenseTm, float theTaqOptTm )
	{
		// Returns "" when neither primer Tm is below the annealing temperature. When both are
		// below, the primer with the lower Tm is named, and a tie names the sense primer. For
		// example, sense 58, anti-sense 56 and annealing 60 give " \nFor success at the reaction
		// temperature of 60.0°C, please increase anti-sense primer concentration."
		String aThe_String = "";
		String aTaqOpt_STR = " \nFor success at the reaction temperature of ";		
		String H_STR = "\u00b0C, please increase";
		
		String End_STR = " primer concentration.";

		// if theSenseTm and theAntiSenseTm are both less than theTaqOptTm
		if( theSenseTm < theTaqOptTm && theAntiSenseTm < theTaqOptTm )
		{
			// Equal Tm values fall to the else branch, which names the sense primer.
			if( theSenseTm > theAntiSenseTm ) 
				aThe_String = aTaqOpt_STR + theTaqOptTm + H_STR + " anti-sense" + End_STR;
			else
				aThe_String = aTaqOpt_STR + theTaqOptTm + H_STR + " sense" + End_STR;
				
		}
		else if( theSenseTm < theTaqOptTm ) 
		{
				aThe_String = aTaqOpt_STR + theTaqOptTm + H_STR + " sense" + End_STR ;			
		}
		else if( theAntiSenseTm < theTaqOptTm )
		{
			aThe_String =   aTaqOpt_STR + theTaqOptTm + H_STR + " anti-sense" + End_STR ;
		}
		
		return aThe_String;
	}
	////////////////////////////////////////////////////////////////////////////////
   	final float getSensePrimerTm()
   	{
   		try 
   		{
	   	    // Primer results use 5-row blocks. Selected row 12 gives block start 10, and the sense
	   	    // primer Tm is row 12, column 5.
	   	    int aSelRowIndex = itsTable.getSelectedRow();
	   	    // Returns 0 when no row is selected. The later negative check can no longer trigger
	   	    // once the index has been rounded down to a block start.
	   	    if( aSelRowIndex < 0 )
	   	    	return 0;
	        int numberOfRows = 5;
	         
	        int aPageNo = aSelRowIndex / numberOfRows;

	        aSelRowIndex = aPageNo * numberOfRows ;
	   		
	   		if( aSelRowIndex < 0 )
	   			return 0;
	        
	   		String str="";
	   		
	   		// When this flag is false the string stays empty. Float.parseFloat then throws and the
	   		// catch returns 0, as it does for a non-numeric cell or a row past the end of the
	   		// table.
	   		if( isPrimerResultExists )
		   		str = (String) itsTable.getValueAt( aSelRowIndex + 2 , 5);	        
	   				
	   		return Float.parseFloat( str );
   		}
   		catch( Exception e )
   		{
   		}
   		
   		return 0;
   	}// getSensePrimerTm
   	////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////   	   	
   	final float getAntiSensePrimerTm()
   	{
   		try 
   		{
	   	    // Uses the same 5-row block as getSensePrimerTm but reads column 5 of the block's
	   	    // fourth row. For example, selected row 12 gives start 10, so row 13 is read.
	   	    int aSelRowIndex = itsTable.getSelectedRow();
	   	    if( aSelRowIndex < 0 )
	   	    	return 0;
	        int numberOfRows = 5;
	         
	        int aPageNo = aSelRowIndex / numberOfRows;
	
	        aSelRowIndex = aPageNo * numberOfRows ;
	   		
	   		if( aSelRowIndex < 0 )
	   			return 0;
	   		
	   		String str="";
	   		
	   		if( isPrimerResultExists )
		   		str = (String) itsTable.getValueAt( aSelRowIndex + 3 , 5);
		   						        
	        return Float.parseFloat( str );
   		}
   		catch( Exception e )
   		{
   		}
   		
   		return 0;
   	}// getAntiSensePrimerTm
   	////////////////////////////////////////////////////////////////////////////////   	
   	// get the optimal annealing temperature from the primer data
   	final float getTaqOptTm()
   	{
   		try 
   		{
	   	    // The optimal annealing Tm is read from column 11 of the block's fifth row, for
	   	    // example row 14 for block start 10.
	   	    int aSelRowIndex = itsTable.getSelectedRow();
	   	    // As in the other two getters, no selection, a missing row or unparsable text all
	   	    // return 0 rather than throwing.
	   	    if( aSelRowIndex < 0 )
	   	    	return 0;
	        int numberOfRows = 5;
	         
	        int aPageNo = aSelRowIndex / numberOfRows;
	
	        aSelRowIndex = aPageNo * numberOfRows ;
	   		
	   		if( aSelRowIndex < 0 )
	   			return 0;
	   		
	   		String str="";
	   		
	   		// Column 11 of the block's fifth row holds the annealing temperature that
	   		// updateWarningMessage compares both primer Tm values against.
	   		if( isPrimerResultExists )
		   		str = (String) itsTable.getValueAt( aSelRowIndex + 4 , 11);
		   		
	        return Float.parseFloat( str );
   		}
   		catch( Exception e )
   		{
   		}
   		
   		return 0;
   	}// getTaqOptTm
   	////////////////////////////////////////////////////////////////////////////////   	   	
   	public void setTopFrame(TopFrame theTopFrame ){   	
   	// Must be called before the table paints or a popup opens, because the colour methods and menu
   	// actions reach preferences and frame methods through this reference.
   	itsTopFrame=theTopFrame;
   }
   
   /**
    * Relies on init having created itsErrorLabel; setPanelLayout calls this only after init.
    */
   protected JPanel createErrorPanel() {
		   JPanel aErPanel = new JPanel();
		   aErPanel.setLayout(new BorderLayout());
		   JLabel itsErLabel=new JLabel("  "+MenuBundle.getValue("STATUS_LBL")+" ");
		   // The error label's colour comes from ColumnIndexes, while the caption label to its
		   // left keeps the default colour.
		   itsErrorLabel.setForeground(ColumnIndexes.ERROR_COLOR);
		   aErPanel.add(itsErLabel,BorderLayout.WEST);
		   aErPanel.add(itsErrorLabel,BorderLayout.CENTER);
		   JPanel aPanel = new JPanel(); 
		   aPanel.setLayout( new BoxLayout( aPanel, BoxLayout.Y_AXIS ) );
		   aPanel.add( aErPanel );
		
		   return aPanel;
	}
	/**
	 * The label always shows the full text. Only the tool tip is split, with an HTML line break
	 * after 110 characters. For example, a 150-character error gives "<html>" + the first 110
	 * characters + "<br>" + the last 40. theError must not be null.
	 */
	public void setError(String theError){
		String tip=theError;
		if(theError.length()>110){
			String atip=theError.substring(0,110);
			tip="<html>"+atip+"<br>"+theError.substring(110,theError.length());
		}
		itsErrorLabel.setText(theError);
		// A tool tip of one character or less is cleared, so an empty error leaves no empty tip
		// behind.
		if(tip.length()>1){
			itsErrorLabel.setToolTipText(tip);
		} else {
			itsErrorLabel.setToolTipText(null);
		}
	}
	
	   public void setDataVector(Vector theDataVector){
		   itsTableModel.setModel(theDataVector);
	   }
	   
	   public JButton getErrorSetBtn() {
	   		return itsErrorSetButton;
	   }
	   
	   /**
	    * Works like getTagBases but reads TAG_ID_COL. It returns "" when the row is too short or
	    * the value is null or blank.
	    */
	   public String getTagID( final int theIndex ) 
		{
			String aTagName="";
			final Vector data = itsTableModel.getDataVector();
			if( ((Vector)data.get(theIndex)).size() > ColumnIndexes.TAG_ID_COL ) 
			{
				aTagName = ( String) ( ((Vector)data.get(theIndex)).get( ColumnIndexes.TAG_ID_COL) );
			}
			if( aTagName != null && aTagName.trim().length() != 0 )
				return aTagName;
					
			return "";
		}
		/////////////////////////////////////////////////////////////////////////////	

	class TableTAGRenderer extends DefaultTableCellRenderer
	{
		/**
		 * Builds a new panel of two labels on every call, with the tag on the left and the bases
		 * on the right, so no state carries over between cells. Display mode 1 makes the bases
		 * gray. Otherwise the colour follows the row type, and accession rows share the
		 * capture-probe colour here. The background alternates by row from the application's
		 * preferences unless the cell is selected.
		 */
		public Component getTableCellRendererComponent
			(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			JPanel aPnl = new JPanel();
			aPnl.setLayout( new BoxLayout( aPnl , BoxLayout.X_AXIS ) );
			JLabel	L = new JLabel();
			JLabel oligoBases = new JLabel();
			L.setOpaque( true );
			oligoBases.setOpaque( true );
			aPnl.add( L );
			aPnl.add( oligoBases );

	        // Index 17 and DISPLAY_MODE_COL of the model row must hold Integers. The view row is
	        // used directly as the model index.
	        Vector probeData = itsTableModel.getDataVector().get( row );
			final int rowType = ( ( Integer )probeData.
					get( 17 ) ).intValue();		
			int DP  = ( ( Integer )probeData.get(ColumnIndexes.DISPLAY_MODE_COL) ).intValue() ;
			// The selection colour is the default of a freshly made JTextField, so selected cells
			// in this column use the text-field highlight rather than the table's own selection
			// colour.
			final Color selectionColor = (new JTextField()).getSelectionColor(); 
			Color foreColor = null;

			// Unlike setForegroundColor, any display mode other than 1 colours by row type, not
			// just modes 0 and 2.
			if( DP == 1 )
			{
				foreColor = Color.gray;					
			}
			else
			{
				switch ( rowType ) 
				{
					case PPMuxOligoPanel.ACC_NUM_ROW:
					case PPMuxOligoPanel.CAPTURE_PROBE_ROW:
						foreColor = itsTopFrame.getApp().getAppPreferences().getSenseProbeRowColor() ;
					break;
					case PPMuxOligoPanel.WILD_PROBE_ROW:
						foreColor = itsTopFrame.getApp().getAppPreferences().getSenseWildProbeRowColor() ;				
					break;
					case PPMuxOligoPanel.MUTANT_PROBE_ROW:
						foreColor = itsTopFrame.getApp().getAppPreferences().getSenseMutantProbeRowColor() ;
					break;
					case PPMuxOligoPanel.SENSE_PRIMER_ROW:
						foreColor = itsTopFrame.getApp().getAppPreferences().getSensePrimerRowColor() ;
					break;
					case PPMuxOligoPanel.ANTI_SENSE_PRIMER_ROW:
						foreColor = itsTopFrame.getApp().getAppPreferences().getAntiSensePrimerRowColor() ;
					break;
					case PPMuxOligoPanel.PRODUCT_ROW :
						foreColor = itsTopFrame.getApp().getAppPreferences().getProductRowColor() ;
					break;					
					case PPMuxOligoPanel.WILD_ASPE_ROW:
						foreColor = itsTopFrame.getApp().getAppPreferences().getSenseWildASPERowColor() ;
					break;
					case PPMuxOligoPanel.MUTANT_ASPE_ROW:
						foreColor = itsTopFrame.getApp().getAppPreferences().getSenseMutantASPERowColor() ;
					break;
					default:
					break;
				}//rowType
			}
	        String tagTxt = "";
			// Tags are shown only on probe and ASPE rows, and only when the row is long enough to
			// hold TAG_COL.
			if( ( rowType == PPMuxOligoPanel.CAPTURE_PROBE_ROW
					|| rowType == PPMuxOligoPanel.MUTANT_PROBE_ROW
					|| rowType == PPMuxOligoPanel.WILD_PROBE_ROW
					|| rowType == PPMuxOligoPanel.WILD_ASPE_ROW
					|| rowType == PPMuxOligoPanel.MUTANT_ASPE_ROW )
					&& probeData.size() > ColumnIndexes.TAG_COL ) 
			{
				tagTxt = ( String ) probeData.get(ColumnIndexes.TAG_COL );					
			}
			
			// The tag must be longer than one character after trimming to be shown. A one-letter
			// tag such as "A" is treated as no tag.
			if( tagTxt != null && tagTxt.trim().length() > 1 ) 
			{					
				L.setText( tagTxt );			
				oligoBases.setText( value.toString() );
				
				// Tag, bases and panel share the alternating colour, so the two labels blend into
				// one cell.
				if( (row%2) == 0 )
			    {
			    	  L.setBackground( OligoApp.getAppPreferences().getAlternateRow_1_Color() );
			    	  oligoBases.setBackground( OligoApp.getAppPreferences().getAlternateRow_1_Color() );
			    	  aPnl.setBackground( OligoApp.getAppPreferences().getAlternateRow_1_Color() );
			    }
				else
				{
					  L.setBackground( OligoApp.getAppPreferences().getAlternateRow_2_Color() );
					  oligoBases.setBackground( OligoApp.getAppPreferences().getAlternateRow_2_Color() );
					  aPnl.setBackground( OligoApp.getAppPreferences().getAlternateRow_2_Color() ); 
				}					
				oligoBases.setForeground( foreColor );				
				
				// Selection overrides both colours: the tag turns yellow and the bases white on
				// the selection colour.
				if( isSelected )
				{
					L.setBackground( selectionColor );
					oligoBases.setBackground( selectionColor );
					aPnl.setBackground( selectionColor );
					L.setForeground( Color.yellow );
					oligoBases.setForeground( Color.white );
				}
			
			// The tool tip shows the tag in black italics, then the bases in the row colour, then
			// a prompt to click for the secondary structure.
			StringBuffer aSB=new StringBuffer("<HTML><FONT Color = black><I>");
			aSB.append( tagTxt + "</I></FONT>" );
			
			aSB.append( "<FONT Color =" );		
	   		// Masking to the low 24 bits drops the alpha byte, so opaque red becomes "ff0000".
	   		aSB.append( Integer.toHexString( foreColor.getRGB() & 0xFFFFFF ) + " >" );
	   		aSB.append( value.toString() );	            		
	   		aSB.append( "</FONT>" );
			aSB.append("<BR>Click here to view Secondary Structure. </BR>" );	            		
	        aSB.append( " </HTML>" );
			 
				aPnl.setToolTipText( aSB.toString() );				
			} 
			else
			{			
				// Untagged cells leave the tag label empty but still colour it, so the whole cell
				// keeps one background.
				oligoBases.setText( value.toString() );
				oligoBases.setForeground( foreColor );
				
				if( (row%2) == 0 )
				{
					L.setBackground( OligoApp.getAppPreferences().getAlternateRow_1_Color() );
					oligoBases.setBackground( OligoApp.getAppPreferences().getAlternateRow_1_Color() );
					aPnl.setBackground( OligoApp.getAppPreferences().getAlternateRow_1_Color() );
				}
				else
				{
					L.setBackground( OligoApp.getAppPreferences().getAlternateRow_2_Color() );
					oligoBases.setBackground( OligoApp.getAppPreferences().getAlternateRow_2_Color() );
					aPnl.setBackground( OligoApp.getAppPreferences().getAlternateRow_2_Color() );
				}

				if( isSelected )
				{
					oligoBases.setBackground( selectionColor );
					L.setBackground( selectionColor );
					aPnl.setBackground( selectionColor );
					L.setForeground( Color.yellow );
					oligoBases.setForeground( Color.white );
				}
				
				// Untagged cells get a tool tip with only the bases in their row colour and no
				// structure prompt.
				StringBuffer aSB=new StringBuffer("<HTML><FONT Color =");
				aSB.append( Integer.toHexString( foreColor.getRGB() & 0xFFFFFF ) + " >" );			
	    		aSB.append( value + "</FONT></HTML>" );
				
				aPnl.setToolTipText( aSB.toString() );			
			}			
			return aPnl;
		}
	}//TableTAGRenderer

}//PPMuxOligoPanel class
