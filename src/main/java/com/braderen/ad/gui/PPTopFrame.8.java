package com.braderen.ad.gui;

import com.braderen.common.general.data.SequenceInfo;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.common.sequence.data.SeqVariant;
import com.braderen.common.sequence.data.SequenceDetail;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.general.dao.DataAccess;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.gui.SearchStatusPanel;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewPanel;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.general.utility.SortButtonRenderer;
import com.braderen.ad.primer.SnpSelectionHandler;
import com.braderen.pp.captureprobe.gui.PrimerPlexOligoPanel;
import com.braderen.pp.multiplexing.actions.MultiplexSetActions;
import com.braderen.pp.multiplexing.data.MultiplexSetInfo;
import com.braderen.pp.multiplexing.gui.PPMuxOligoPanel;
import com.braderen.toolkit300.help.HelpMenu;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * Main Frame for the GUI.
 * Has mainly GUI components and uses classes to do the actions.
 * Has options in menu and toolbars.
 * Overrides methods of the <code>com.braderen.oligoproject.general.gui.TopFrame</code>
 */
public class PPTopFrame extends TopFrame {

    protected Action itsPPairBlastAction, itsAmpliconBlastAction, itsProbeBlastAction, itsASPEBlastAction;
    /** Blast search action for Amplicon primer pair */
    protected Action itsAmpPrimerBlastAction;
    /** Blast search action for Capture probe and Amplicon */
    protected Action itsCaptureProbeAmpBlastAction;
    private Action itsRepeatMaskAction;

    PrimerPlexOligoPanel itsPrimerPlexOligoPanel;
    MultiplexSetActions itsMultiplexManager;
    BlastPanel itsBlastPanel;
    
    /** flag to prevent resetting of sequence table automatic */
    private boolean isUpdateSeqRowSelection_Automatic = false;

    /** Returns Selected Sequence info in main screen.
     * @return List List of SequenceInfo objects
     */
    @Override
    public List getSelectedFragInfo() {
        ListSelectionModel listSelectionModel = itsSearchStatusTbl.getSelectionModel();
        TableModel tableModel = itsSearchStatusTbl.getModel();
        List fragList = new ArrayList();
        // An empty table gives an empty list.
        if (itsSearchStatusTbl.getRowCount() > 0) {
            Integer seqNo = (Integer)tableModel.getValueAt(listSelectionModel.getMinSelectionIndex(), ColumnIndexes.SEQ_NO_COL);
            int selectedColNo = ( (PDefaultTableModel) itsSearchStatusTbl.getModel()).getRowComparator().getSortColumn();
            int lastSortedColIndex = ( (PDefaultTableModel) itsSearchStatusTbl.getModel()).getLastSortedColIndex();
            String sortDirection = "ASC", sortDirectionConstant = "ASC";
            // Ascending when the sort column is the last sorted one or the sequence number column,
            // otherwise descending.
            if (selectedColNo == lastSortedColIndex || selectedColNo == ColumnIndexes.SEQ_NO_COL) {
                sortDirectionConstant = "ASC";
            }
            else {
                sortDirectionConstant = "DESC";
            }
            // Accession number sorting is requested as sequence number sorting.
            if (selectedColNo == ColumnIndexes.ACC_NO_COL) {
                selectedColNo = ColumnIndexes.SEQ_NO_COL; // For ACC No
            }
            // The column is passed one-based: column index 2 is sent as 3. The list starts from
            // the sequence number of the first selected row only.
            List seqList = (ArrayList)OligoApp.itsSeqModule.getSequences(seqNo.intValue(),
                itsApp.getAppMode(), selectedColNo + 1,
                sortDirectionConstant);
            for (int i = 0; i < seqList.size(); i++) {
                SequenceDetail oneSeq = (SequenceDetail)seqList.get(i);
                String accessionNo = oneSeq.getAccessionNo();
                Integer seqNum = new Integer(oneSeq.getSeqId());
                Integer sLength = new Integer(oneSeq.getLength());
                Integer sStart = new Integer(oneSeq.getStart());
                Integer sEnd = new Integer(oneSeq.getEnd());
                Integer sNum = new Integer(oneSeq.getSeqNum());
                Integer sVer = new Integer(oneSeq.getVersion());
                String sName = oneSeq.getName();
                String sAbbrName = oneSeq.getAbbrName();
                String sAcc = oneSeq.getAcc();
                SequenceInfo sInfo = new SequenceInfo(seqNum, accessionNo, sStart.intValue(),
                    sLength.intValue(), 0, sName, null, sEnd.intValue(), sNum.intValue(),
                    sAcc, sAbbrName);
                fragList.add(sInfo);
            }
            return fragList;
        }
        else
            return fragList; // Empty list
    }

    public ListSelectionModel getListSelectionModel() {
        // A new selection model is built on each call.
        return new ADListSelectionModel(this, itsSeqManager.getSelectionManager());
    }

    /** Creates menu bar components and adds them to the menu bar. */
    private void updateMenuBar() {
        // A new bar replaces any earlier one on the frame.
        itsMenuBar = new JMenuBar();
        setJMenuBar(itsMenuBar);

        // Stored in the field because createFileMenu takes no argument and fills this menu.
        itsFileMenu = new PMenu(MenuBundle.getValue("FILE_MENU"));
        PMenu editMenu = new PMenu(MenuBundle.getValue("EDIT_MENU"));
        PMenu viewMenu = new PMenu(MenuBundle.getValue("VIEW_MENU"));
        PMenu analyzeMenu = new PMenu(MenuBundle.getValue("ANALYZE_MENU"));
        PMenu toolsMenu = new PMenu(MenuBundle.getValue("TOOL_MENU"));
        PMenu onlineMenu = new PMenu(MenuBundle.getValue("ONLINE_MENU"));
        HelpMenu helpMenu = createHelpMenu();
        // Falls back to a default help menu when none is supplied.
        if (helpMenu == null)
            helpMenu = new HelpMenu(this, MenuBundle.getValue("HELP_MENU"), true);
        itsFileMenu.setMnemonic(KeyEvent.VK_F);
        editMenu.setMnemonic(KeyEvent.VK_E);
        viewMenu.setMnemonic(KeyEvent.VK_V);
        analyzeMenu.setMnemonic(KeyEvent.VK_A);
        toolsMenu.setMnemonic(KeyEvent.VK_T);
        onlineMenu.setMnemonic(KeyEvent.VK_O);

        createFileMenu();
        createEditMenu(editMenu);
        createViewMenu(viewMenu);
        createAnalyzeMenu(analyzeMenu);
        createToolsMenu(toolsMenu);
        createOnlineMenu(onlineMenu);
        createHelp(helpMenu);    

        // Menus appear on the bar in the order they are added here.
        itsMenuBar.add(itsFileMenu);
        itsMenuBar.add(editMenu);
        itsMenuBar.add(viewMenu);
        itsMenuBar.add(analyzeMenu);
        itsMenuBar.add(toolsMenu);
        itsMenuBar.add(onlineMenu);
        itsMenuBar.add(helpMenu);
    }

    /**
     * Creates tool bar, sequence popup menu, multiplex search status popup.
     */
    private void updateModeToolbarAndPopup() {
        // Cleared first so rebuilding the tool bar does not leave duplicate buttons.
        itsToolBar.removeAll();
        createToolBar();
        // Refreshes the tool bar after its buttons are replaced.
        itsToolBar.updateUI();
        createSeqPopupMenu();
        createMuxSearchStatusPopupMenu();
    }
    
	/**
	 * Creates Online menu bar.
	 * 
	 * @param onlineMenu
	 *            PMenu object
	 */
    protected void createOnlineMenu(PMenu onlineMenu) {
    	PMenuItem batchEntrezMenuItem = new PMenuItem(itsBatchEntrezAction);
        batchEntrezMenuItem.setMnemonic(KeyEvent.VK_E);
    	onlineMenu.add(batchEntrezMenuItem);
    	/* RepeatMask: item is built but not added to the menu */
        PMenuItem repeatMaskMenuItem = new PMenuItem(itsRepeatMaskAction);
        repeatMaskMenuItem.setMnemonic(KeyEvent.VK_R);
        // Internet Settings
        PMenuItem internetSettingsMenuItem = new PMenuItem(itsInternetSettingAction);
        internetSettingsMenuItem.setMnemonic(KeyEvent.VK_I);
        onlineMenu.add(internetSettingsMenuItem);
    }

    @Override
    public OligoApp getApp() {
        return itsApp;
    }

    @Override
    protected void createSeqViewLayout() {
        super.createSeqViewLayout();
    }

    @Override
    protected void setTableProperties() {
        super.setTableProperties();
    }

    /**
     * Setting Table Header icons for Capture probe and Select Mutation
     */
    public void setHeaderProperties() {
        SortButtonRenderer buttonRenderer = ( (PDefaultTableModel) itsSearchStatusTbl.getModel()).getHeaderRenderer();
        // Each column gets an up, a down and a plain image.
        buttonRenderer.setImages(ColumnIndexes.CAPTURE_PROBE_COL, "CaptureProbeUp.gif", "CaptureProbeDown.gif", "CaptureProbe.gif");
        buttonRenderer.setImages(ColumnIndexes.SELECT_MUTATION_COL, "SelectMutationUp.gif", "SelectMutationDown.gif",
            "SelectMutation.gif");

    }

    @Override
    public void setSelectedRows(int[] selectedRows) {
        try {
            // Only the main sequence tab with at least one enabled row is handled. On the
            // multiplex tab this does nothing.
            if (itsSeqInfoTabPane.getSelectedIndex() != ColumnIndexes.MUX_TAB_INDEX &&
                ( (PDefaultTableModel) itsSearchStatusTbl.getModel()).getEnabledRowCount() > 0) {
                // This means that Main Sequence Tab is selected.
                if (selectedRows.length > 1) {
                    // Several rows are added to the current selection rather than replacing it.
                    for (int i = 0; i < selectedRows.length; i++) {
                        itsSearchStatusTbl.addRowSelectionInterval(selectedRows[i], selectedRows[i]);
                    }
                }
                else {
                    // A single row past the enabled rows falls back to the row before it. With 5
                    // enabled rows, index 5 selects row 4.
                    if ( ( (PDefaultTableModel) itsSearchStatusTbl.getModel()).getEnabledRowCount() > selectedRows[0]) {
                        itsSearchStatusTbl.setRowSelectionInterval(selectedRows[0], selectedRows[0]);
                    }
                    else {
                        itsSearchStatusTbl.setRowSelectionInterval(selectedRows[0] - 1, selectedRows[0] - 1);
                    }
                }
            }
        }
        catch (Exception e) {
            // Any failure, such as an empty array or a row outside the table, falls back to the
            // first row when enabled rows exist.
            if ( ( (PDefaultTableModel) itsSearchStatusTbl.getModel()).getEnabledRowCount() > 0) {
                // If trying to select a row which is not in the search status table.
                itsSearchStatusTbl.setRowSelectionInterval(0, 0);
            }
        }
    }

    /* (Multiplexing) */
    public void updateViewOligoPanelRef() {
        Dimension preferredViewOligoPanelDim = itsViewOligoPanel.getPreferredSize();
        // Width is six times the preferred width. For example, preferred 120 gives 720.
        itsViewOligoPanel.setSize(6 * preferredViewOligoPanelDim.width,
            preferredViewOligoPanelDim.height);
        // A zero minimum size lets the split pane divider move over this panel.
        itsViewOligoPanel.setMinimumSize(new Dimension(0, 0));
        JSplitPane viewPanelsSplitPane = getSplitPane();
        viewPanelsSplitPane.setRightComponent(itsViewOligoPanel);
        // Placed after the panel is set as right component so the divider applies to the new
        // layout.
        viewPanelsSplitPane.setDividerLocation(DividerRatioUtil.toDividerLocation(0.5, false));
        // The sequence manager is given the same panel instance shown in the split pane.
        itsSeqManager.setViewOligoPanel(itsViewOligoPanel);
    }

    /* (Multiplexing) */
    public PrimerPlexOligoPanel getPrimerPlexOligoPanel() {
        return itsPrimerPlexOligoPanel;
    }

    /* (Multiplexing) */
    public BlastPanel getBlastPanel() {
        return itsBlastPanel;
    }

    /**
     * Returns the selected sequences of the multiplex set table.
     *
     * @return List List of SequenceInfo objects
     */
    public List getSelectedSetSeqInfo() {
        ListSelectionModel listSelectionModel = itsMultiplexSetSeqPanel.getTable().getSelectionModel();
        PDefaultTableModel tableModel = ( (PDefaultTableModel) itsMultiplexSetSeqPanel.getTable().getModel());
        int rowCount = itsMultiplexSetSeqPanel.getTable().getRowCount();
        List fragList = new ArrayList();
        if (rowCount > 0) {
            int minSelectionIndex = listSelectionModel.getMinSelectionIndex();
            int maxSelectionIndex = listSelectionModel.getMaxSelectionIndex();
            // Checks each index between min and max because the selection may not be contiguous.
            // With no selection both are -1, isSelectedIndex(-1) is false, and the list stays
            // empty.
            for (int i = minSelectionIndex; i <= maxSelectionIndex; i++) {
                if (listSelectionModel.isSelectedIndex(i)) {
                    // Column 5 is read as the sequence id and column 9 as the feature number. The
                    // table row i becomes the row index.
                    Integer seqId = (Integer)tableModel.getValueAt(i, 5);
                    String seqName = OligoApp.itsSeqModule.getSequenceName(seqId);
                    String sAcc = ( (SnpSelectionHandler) itsFeatureManager).getAccession(seqId.intValue());
                    int seqLength = itsSeqManager.getSeqLength(seqId.intValue());
                    int seqNo = ((Integer) tableModel.getValueAt(i, 9)).intValue() ;
                    SequenceInfo sInfo = new SequenceInfo(seqId, seqName, i, sAcc, seqLength);
                    sInfo.setFeatureNo(seqNo);
                    fragList.add(sInfo);
                }
            }
            return fragList;
        }
        else {
            return fragList; // Empty list
        }
    }

    /* (Multiplexing) */
    public String getSelectedMuxSetSeqAccNo() {
        ListSelectionModel listSelectionModel = itsMultiplexSetSeqPanel.getTable().getSelectionModel();
        PDefaultTableModel tableModel = ( (PDefaultTableModel) itsMultiplexSetSeqPanel.getTable().getModel());
        // Uses only the first selected row.
        int selectedRowIdx = listSelectionModel.getMinSelectionIndex();
        String seqName = (String)tableModel.getValueAt(selectedRowIdx, ColumnIndexes.ACC_NO_COL);
        Integer seqId = (Integer)tableModel.getValueAt(selectedRowIdx, 5);
        return seqName;
    }
    
    /* (Multiplexing) */

    public int getSelectedMuxSetSeqNo() {
        ListSelectionModel listSelectionModel = itsMultiplexSetSeqPanel.getTable().getSelectionModel();
        PDefaultTableModel tableModel = ( (PDefaultTableModel) itsMultiplexSetSeqPanel.getTable().getModel());
        int selectedRowIdx = listSelectionModel.getMinSelectionIndex();
        String seqName = (String)tableModel.getValueAt(selectedRowIdx, ColumnIndexes.ACC_NO_COL);
        // Returns the column 5 value of the first selected row.
        return ((Integer)tableModel.getValueAt(selectedRowIdx, 5)).intValue();
    }
    
    
    public void updateRowSelection(List aSelectedFragList){
    	// Set before any selection change below, so listeners fired by those changes can see that
    	// the selection is being made automatically. This method never resets it.
    	isUpdateSeqRowSelection_Automatic = true;
    	getSearchStatusTable().clearSelection();
    	// Selects the whole span from the first entry's row to the last entry's row, then removes
    	// the unlisted rows inside it. The list must be non-empty and ordered by row index. For
    	// example, rows 2, 5 and 7 give the interval 2 to 7, and rows 3, 4 and 6 are removed
    	// again.
    	getSearchStatusTable().getSelectionModel().setSelectionInterval(((SequenceInfo)aSelectedFragList.get(0)).getRowIndex(),((SequenceInfo)aSelectedFragList.get(aSelectedFragList.size()-1)).getRowIndex());
    	int startSelectionIndex = ((SequenceInfo)aSelectedFragList.get(0)).getRowIndex();
    	int endSelectionIndex = ((SequenceInfo)aSelectedFragList.get(aSelectedFragList.size()-1)).getRowIndex();
    	List aNewList = new ArrayList();
    	for(int i=0;i<aSelectedFragList.size();i++){
    		aNewList.add(new Integer(((SequenceInfo)aSelectedFragList.get(i)).getRowIndex()));
    	}
    	// The end row is skipped because it is the last list entry and so always stays selected.
    	for(int i=startSelectionIndex; i<endSelectionIndex;i++){
    		if(!aNewList.contains(new Integer(i))){
    			getSearchStatusTable().getSelectionModel().removeSelectionInterval(i, i);
    		}
    	}
    }

    public List getSetSeqInfo() {
        ListSelectionModel listSelectionModel = itsMultiplexSetSeqPanel.getTable().getSelectionModel();
        TableModel tableModel = itsMultiplexSetSeqPanel.getTable().getModel();
        int rowCount = itsMultiplexSetSeqPanel.getTable().getRowCount();
        List fragList = new ArrayList();
        if (rowCount > 0) {
            // Reads every row whatever the selection, one entry per row, duplicates included.
            for (int i = 0; i < rowCount; i++) {
                String accNo = ((String) tableModel.getValueAt(i, ColumnIndexes.ACC_NO_COL));
                // Drops everything from the first "[" and trims, so "ABC [1]" becomes "ABC".
                if (accNo.indexOf("[") != -1)
                	accNo = accNo.substring(0, accNo.indexOf("[")).trim();
                Integer seqId = (Integer)tableModel.getValueAt(i, 5);
                String sAcc = ( (SnpSelectionHandler) itsFeatureManager).getAccession(seqId.intValue());
                int seqLength = itsSeqManager.getSeqLength(seqId.intValue());
                int seqNo = ((Integer) tableModel.getValueAt(i, 9)).intValue() ;
                SequenceInfo sInfo = new SequenceInfo(seqId, accNo, i, sAcc, seqLength);
                sInfo.setFeatureNo(seqNo);
                fragList.add(sInfo);
            }
            return fragList;
        }
        else {
            return fragList; // Empty list
        }
    }
    
    public List  getSetSeqFeatureNoList(){
    	ListSelectionModel listSelectionModel = itsMultiplexSetSeqPanel.getTable().getSelectionModel();
        TableModel tableModel = itsMultiplexSetSeqPanel.getTable().getModel();
        int rowCount = itsMultiplexSetSeqPanel.getTable().getRowCount();
        List featureNoList = new ArrayList();
        if (rowCount > 0) {
            for (int i = 0; i < rowCount; i++) {
                // One value per row, in table order, duplicates kept.
                featureNoList.add((Integer) tableModel.getValueAt(i, 9)); 
            }
            return featureNoList;
        }
        else {
            return featureNoList; // Empty list
        }
    }
    
    
    public List getSetSeqInfo_WithoutMutantionInfo() {
        ListSelectionModel listSelectionModel = itsMultiplexSetSeqPanel.getTable().getSelectionModel();
        TableModel tableModel = itsMultiplexSetSeqPanel.getTable().getModel();
        int rowCount = itsMultiplexSetSeqPanel.getTable().getRowCount();
        
        List fragList = new ArrayList();
        List seqID = new ArrayList();
        if (rowCount > 0) {
            for (int i = 0; i < rowCount; i++) {
                String accNo = ((String) tableModel.getValueAt(i, ColumnIndexes.ACC_NO_COL));
                if (accNo.indexOf("[") != -1)
                	accNo = accNo.substring(0, accNo.indexOf("[")).trim();
                Integer seqId = (Integer) tableModel.getValueAt(i, 5);
                String sAcc = ( (SnpSelectionHandler) itsFeatureManager).getAccession(seqId.intValue());
                int seqLength = itsSeqManager.getSeqLength(seqId.intValue());
                
                // -1 marks that no feature number is attached.
                int seqNo = -1; //  default value
                SequenceInfo sInfo = new SequenceInfo(seqId, accNo, i, sAcc, seqLength);
                sInfo.setFeatureNo(seqNo);
                // each sequence only once
                if(!seqID.contains(seqId)){
                	seqID.add(seqId);
                	fragList.add(sInfo);
                }
            }
            return fragList;
        }
        else {
            return fragList; // Empty list
        }
    }
    
    public List getSetSeqInfo_WithMutantionInfo() {
        List tempSeqInfo = getSetSeqInfo_WithoutMutantionInfo();
    	return getSetSeqInfo_WithMutantionInfo(tempSeqInfo);
    }
	/**
	 * Expands each sequence into one entry per variant.
	 * 
	 * @param tempSeqInfo
	 * @return List List of SequenceInfo objects
	 */
    public List getSetSeqInfo_WithMutantionInfo(List tempSeqInfo) {
        
        List seqInfo = new ArrayList();
        for (int i = 0; i < tempSeqInfo.size(); i++) {
        	SequenceInfo seqData = (SequenceInfo)tempSeqInfo.get(i);
        	String accNo = seqData.getSeqName();
        	if (accNo.indexOf("[") != -1)
        		accNo = accNo.substring(0, accNo.indexOf("[")).trim();
        	Integer seqId = seqData.getSeqId();
        	String sAcc = seqData.getAccession();
        	int seqLength = seqData.getSeqLength();
        	List mutationInfo = DataAccess.getInstance().getVariants(seqId);
            
            // One entry per variant. A sequence with no variants drops out of the result.
            for(int variantCount=0; variantCount<mutationInfo.size(); variantCount++){
            	int seqNo = ((SeqVariant) mutationInfo.get(variantCount)).getFeatureNo();
            	String info = DataAccess.getInstance().getVariantInfo(seqId, seqNo);
            	// The row index here is the position in the input list, not a table row.
            	SequenceInfo sInfo = new SequenceInfo(seqId, accNo, i, sAcc, seqLength);
            	sInfo.setFeatureNo(seqNo); 
            	sInfo.setMutationInfo(info);
            	seqInfo.add(sInfo);
            }
            
        }
        return seqInfo;
    }

	/**
	 * Expands each sequence into one entry per used variant.
	 * 
	 * @param aSetNo
	 * @return List List of SequenceInfo objects
	 */
    public List getSetSeqInfo_WithMutantionInfo_Used(int aSetNo) {
        List tempSeqInfo = getSetSeqInfo_WithoutMutantionInfo();
        List seqInfo = new ArrayList();
        for (int i = 0; i < tempSeqInfo.size(); i++) {
        	SequenceInfo seqData = (SequenceInfo)tempSeqInfo.get(i);
        	String accNo = seqData.getSeqName();
        	if (accNo.indexOf("[") != -1)
        		accNo = accNo.substring(0, accNo.indexOf("[")).trim();
        	Integer seqId = seqData.getSeqId();
        	String sAcc = seqData.getAccession();
        	int seqLength = seqData.getSeqLength();
        	List usedFeatureNos = DataAccess.getInstance().getUsedFeatureNos(seqId.intValue(), aSetNo);
            
            // Only feature numbers used in set aSetNo are expanded. Sequences with none drop out.
            for(int variantCount=0; variantCount<usedFeatureNos.size(); variantCount++){
            	int seqNo = ((Integer) usedFeatureNos.get(variantCount)).intValue();
            	String info = DataAccess.getInstance().getVariantInfo(seqId, seqNo);
            	SequenceInfo sInfo = new SequenceInfo(seqId, accNo, i, sAcc, seqLength);
            	sInfo.setFeatureNo(seqNo); 
            	sInfo.setMutationInfo(info);
            	seqInfo.add(sInfo);
            }
            
        }
        return seqInfo;
    }
    
    public SearchStatusPanel getMultiplexSearchStatusPanel() {
        return itsMultiplexSearchStatusPanel;
    }

    public ViewPanel getMultiplexSetSeqPanel() {
        return itsMultiplexSetSeqPanel;
    }

    public PPMuxOligoPanel getPPMuxOligoPanel() {
        return itsPPMuxOligoPanel;
    }

    public void seqTableValueChangedForMultiplexSet(int selectedSeqRow) {
        if (selectedSeqRow >= 0) // Any row is selected
        {
        	// The row is selected before the selection is updated. A negative row means nothing is
        	// selected and is ignored.
        	itsMultiplexManager.selectSeqRow(selectedSeqRow);
        	itsMultiplexManager.updateSelection();
        }
    }

    final void updateBlastAction() {
        if (itsSeqInfoTabPane.getSelectedIndex() == getSeqInfoTabPane().indexOfTab(MenuBundle.getValue("MULTIPLEXED_TAB"))) {
            // With no selected set, the type defaults to 8, so the same actions are enabled as for
            // types 7 to 10. Types outside 1 to 10 leave every action unchanged.
            int selectedSetType = 8;
            if (!getSelectedSetInfo().isEmpty())
                selectedSetType = ( (MultiplexSetInfo) getSelectedSetInfo().get(0)).getSetType();
            if (selectedSetType == 7 ||
                selectedSetType == 8 || selectedSetType == 10 || selectedSetType == 9) {
                itsPPairBlastAction.setEnabled(true);
                itsAmpliconBlastAction.setEnabled(true);
                itsASPEBlastAction.setEnabled(false);
                itsProbeBlastAction.setEnabled(false);
                itsAmpPrimerBlastAction.setEnabled(false);
                itsAdvanceBlastAction.setEnabled(false);
                itsCaptureProbeAmpBlastAction.setEnabled(false);
            }
            else if (selectedSetType == 3 || selectedSetType == 4) {
                itsPPairBlastAction.setEnabled(false);
                itsAmpliconBlastAction.setEnabled(false);
                itsASPEBlastAction.setEnabled(false);
                itsAdvanceBlastAction.setEnabled(false);
                itsProbeBlastAction.setEnabled(true);
                itsAmpPrimerBlastAction.setEnabled(true);
                itsCaptureProbeAmpBlastAction.setEnabled(true);
            }
            else if (selectedSetType == 5 || selectedSetType == 6) {
                itsPPairBlastAction.setEnabled(false);
                itsAmpliconBlastAction.setEnabled(false);
                itsASPEBlastAction.setEnabled(false);
                itsAdvanceBlastAction.setEnabled(false);
                itsProbeBlastAction.setEnabled(true);
                itsAmpPrimerBlastAction.setEnabled(true);
                itsCaptureProbeAmpBlastAction.setEnabled(true);
            }
            else if (selectedSetType == 1 ||
                     selectedSetType == 2) { // ASPE blast
                itsASPEBlastAction.setEnabled(true);
                itsAmpliconBlastAction.setEnabled(true);
                itsAdvanceBlastAction.setEnabled(false);
                itsProbeBlastAction.setEnabled(false);
                itsAmpPrimerBlastAction.setEnabled(false);
                itsPPairBlastAction.setEnabled(true);
                itsCaptureProbeAmpBlastAction.setEnabled(false);
            }
        }
        else {
            // Outside the multiplexed tab every blast action except ASPE is enabled.
            itsAdvanceBlastAction.setEnabled(true);
            itsPPairBlastAction.setEnabled(true);
            itsAmpliconBlastAction.setEnabled(true);
            itsProbeBlastAction.setEnabled(true);
            itsASPEBlastAction.setEnabled(false);
            itsAmpPrimerBlastAction.setEnabled(true);
            itsCaptureProbeAmpBlastAction.setEnabled(true);
            // Called after the blanket enables, so its settings are applied last.
            updateOligoBlastAction();
        }
        
    }
    
    public void clearResultsForSets() {
        // Empties the labels, panels and managers that show results for the current set.
        itsAccnNumLabel.setText("");
        itsFeatureManager.clearResults();
        itsBlastManager.clearResults();
        itsMultiplexManager.clearResults();
        itsPPMuxOligoPanel.setSetName("");
        itsSnpPanel.setAccessionNumber("");
        itsPPlexMutantPanel.setAccessionNumber("");
        itsPPlexMutantPanel.setMutantBaseTxtFieldStr("");
        itsPPlexMutantPanel.setMutantPosTxtFieldStr("");
        itsBlastPanel.setAccessionNumber("");
    }

    public MultiplexSetActions getMultiplexManager() {
        return itsMultiplexManager;
    }

}
