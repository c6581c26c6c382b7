package com.braderen.ad.gui;

import com.braderen.ad.ADMenuBundle;
import com.braderen.common.app.SqlSession;
import com.braderen.common.general.data.SequenceInfo;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.blast.gui.BlastPanel;
import com.braderen.oligoproject.general.gui.ColumnIndexes;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.gui.ADPrimerPanel;
import com.braderen.pp.PPMenuBundle;
import com.braderen.pp.captureprobe.gui.PrimerPlexOligoPanel;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Top frame that fills the multiplex popup menu, wires actions to panel buttons, and keeps action
 * enablement in step with the open project, the selected tab and the table selection.
 */
public class PPTopFrame extends TopFrame {
    protected Action itsOverLookSnpAction;
    protected Action itsCrossHomologyAction;
    protected Action itsPPairBlastAction;
    protected Action itsAmpliconBlastAction;
    protected Action itsProbeBlastAction;
    protected Action itsASPEBlastAction;
    protected Action itsAmpPrimerBlastAction;
    protected Action itsCaptureProbeAmpBlastAction;
    protected Action itsBlastDetailSequence;
    protected Action itsBlastDetailPrimer;
    protected Action itsBlastDetailAmplicon;
    protected Action itsBlastDetailProbe;
    private Action itsPrimerExportAction;
    private Action itsOverlappingAction;

    private Action itsProbeSearchAction;
    private Action itsCopyProbe;
    private Action itsAllProbesAction;
    private Action itsProbeStructAction;
    private Action itsProbeExportAction;

    private Action itsMuxExportAction;

    private Action itsExportSeqBlastXMLAction;
    private Action itsExportPPairBlastXMLAction;
    private Action itsExportAmpBlastXMLAction;
    private Action itsExportProbeBlastXMLAction;

    private Action itsAltPPMuxSetAction;
    private Action itsDeleteSetAction;

    PrimerPlexOligoPanel itsPrimerPlexOligoPanel;

    private Action itsSaveAsPrjAction;

    protected Action itsAddFlexTagAction;

    BlastPanel itsBlastPanel;

    private Action itsSaveSeqAction;
    private Action itsAlternateResultAction;
    private Action itsStrandAction;
    private Action itsBaseGroupAction;

    MutantSeqSearchStatusPanel itsMutantSeqSearchStatusPanel;

    /**
     * One-shot flag. showResultsPerSeq() reads it and resets it to false.
     */
    private boolean isUpdateSeqRowSelection_Automatic = false;

    protected Action itsNotMuxErrorResultAction;

    /**
     * Rebuilds the popup from scratch. removeAll keeps repeated calls from stacking duplicate
     * items.
     */
    public void createMuxSearchStatusPopupMenu() {
        // One icon instance is shared by the submenus that use it.
        Icon menuIcon = new ImageIcon(itsImageLoader.getResource("images/Close.gif"));
        JPopupMenu multiPopup = itsMultiplexSearchStatusPanel.getPopupenu();
        multiPopup.removeAll();

        PMenuItem menuItemselectAll = new PMenuItem(itsSelectAllAction);
        menuItemselectAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
        multiPopup.add(menuItemselectAll);

        PMenuItem menuItemDelete = new PMenuItem(itsDeleteSetAction);
        menuItemDelete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        multiPopup.add(menuItemDelete);

        multiPopup.addSeparator();

        PMenuItem itsMenuItemPrimerSearch = new PMenuItem(itsPrimerSearchAction);
        itsMenuItemPrimerSearch.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
        multiPopup.add(itsMenuItemPrimerSearch);

        PMenuItem itsMenuItemASPE = new PMenuItem(itsASPESearchAction);
        itsMenuItemASPE.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));
        multiPopup.add(itsMenuItemASPE);

        PMenuItem itsMenuItemProbeSearch = new PMenuItem(itsProbeSearchAction);
        itsMenuItemProbeSearch.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
        multiPopup.add(itsMenuItemProbeSearch);

        PMenu blastSubMenu = new PMenu(ADMenuBundle.getValue("BLAST_SEARCH_SUBMENU_LBL"));
        blastSubMenu.setIcon(menuIcon);

        PMenuItem itsMenuItemPPairBlast = new PMenuItem(itsPPairBlastAction);
        // The masks are distinct bits, so adding them equals OR-ing them. For example, CTRL_MASK 2
        // plus ALT_MASK 8 gives 10 (Ctrl+Alt).
        itsMenuItemPPairBlast.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
            ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        blastSubMenu.add(itsMenuItemPPairBlast);

        PMenuItem itsMenuItemAmplicomBlast = new PMenuItem(itsAmpliconBlastAction);
        itsMenuItemAmplicomBlast.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,
            ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        blastSubMenu.add(itsMenuItemAmplicomBlast);

        blastSubMenu.addSeparator();

        PMenuItem menuItemASPEBlast = new PMenuItem(itsASPEBlastAction);
        menuItemASPEBlast.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
            ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        blastSubMenu.add(menuItemASPEBlast);

        blastSubMenu.addSeparator();

        PMenuItem menuItemProbeBlast = new PMenuItem(itsProbeBlastAction);
        menuItemProbeBlast.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,
            ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        blastSubMenu.add(menuItemProbeBlast);

        PMenuItem menuItemAmpPrimerBlast = new PMenuItem(itsAmpPrimerBlastAction);
        menuItemAmpPrimerBlast.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M,
            ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        blastSubMenu.add(menuItemAmpPrimerBlast);

        PMenuItem menuItemCaptureBlast = new PMenuItem(itsCaptureProbeAmpBlastAction);
        menuItemCaptureBlast.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
            ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        blastSubMenu.add(menuItemCaptureBlast);
        multiPopup.add(blastSubMenu);

        multiPopup.addSeparator();

        PMenu outputSubmenu = new PMenu(ADMenuBundle.getValue("OPTION_OUTPUT_MENUITEM"));
        outputSubmenu.setIcon(menuIcon);


        PMenuItem menuItemMuxExport = new PMenuItem(itsMuxExportAction);
        // SHIFT_MASK 1 plus CTRL_MASK 2 gives 3 (Ctrl+Shift).
        menuItemMuxExport.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M,
            InputEvent.SHIFT_MASK + InputEvent.CTRL_MASK));
        outputSubmenu.add(menuItemMuxExport);

        PMenu blastXMLSubMenu = new PMenu(ADMenuBundle.getValue("EXPORT_BLASTXML_RESULT"));
        blastXMLSubMenu.setMnemonic(KeyEvent.VK_B);
        blastXMLSubMenu.setIcon(new ImageIcon(itsImageLoader.getResource("images/Close.gif")));
        PMenuItem menuItemExportSeqBlastXMLResult = new PMenuItem(itsExportSeqBlastXMLAction);
        setMenuItemProps(menuItemExportSeqBlastXMLResult, KeyEvent.VK_E, KeyStroke.getKeyStroke(KeyEvent.VK_E,
                                                                 ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        PMenuItem menuItemExportPPairBlastXMLResult = new PMenuItem(itsExportPPairBlastXMLAction);
        setMenuItemProps(menuItemExportPPairBlastXMLResult, KeyEvent.VK_I, KeyStroke.getKeyStroke(KeyEvent.VK_I,
                                                                 ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        PMenuItem menuItemExportAmpBlastXMLResult = new PMenuItem(itsExportAmpBlastXMLAction);
        setMenuItemProps(menuItemExportAmpBlastXMLResult, KeyEvent.VK_N, KeyStroke.getKeyStroke(KeyEvent.VK_N,
                                                                 ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        PMenuItem menuItemExportProbeBlastXMLResult = new PMenuItem(itsExportProbeBlastXMLAction);
        setMenuItemProps(menuItemExportProbeBlastXMLResult, KeyEvent.VK_E, KeyStroke.getKeyStroke(KeyEvent.VK_U,
                                                                 ActionEvent.CTRL_MASK + ActionEvent.ALT_MASK));
        blastXMLSubMenu.add(menuItemExportSeqBlastXMLResult);
        blastXMLSubMenu.add(menuItemExportPPairBlastXMLResult);
        blastXMLSubMenu.add(menuItemExportAmpBlastXMLResult);
        blastXMLSubMenu.add(menuItemExportProbeBlastXMLResult);

        multiPopup.add(outputSubmenu);

    }


    private void setActionToPanels() {
        // Every panel button gets the preferred size of a button labelled with ALLPRIMERS_BTN plus
        // one trailing space, so the buttons share one size.
        Dimension dim = (new JButton(MenuBundle.getValue("ALLPRIMERS_BTN") + " ")).getPreferredSize();
        JButton altBtn = itsPrimerPanel.getAlternateBtn();
        altBtn.setAction(itsAltPrimerAction);
        setButtonProperties(altBtn, PPMenuBundle.getValue("ALT_PRIMER_BTN_LBL"), KeyEvent.VK_P, dim);

        JButton viewStructBtn = itsPrimerPanel.getSecStructBtn();
        viewStructBtn.setAction(itsPrimerSecStructAction);
        setButtonProperties(viewStructBtn, ADMenuBundle.getValue("VIEW_SEC_STRUCT_BTN"), KeyEvent.VK_S, dim);

        JButton probbeAltBtn = (itsPrimerPlexOligoPanel.getAltProbeBtn());
        probbeAltBtn.setAction(itsProbeStructAction);
        setButtonProperties(probbeAltBtn, PPMenuBundle.getValue("ALT_PROBE_BTN_LBL"), KeyEvent.VK_R, dim);

        JButton altSetBtn = itsPPMuxOligoPanel.getAltSetBtn();
        altSetBtn.setAction(itsAltPPMuxSetAction);
        setButtonProperties(altSetBtn, PPMenuBundle.getValue("ALT_MUX_SET_BTN_LBL"), KeyEvent.VK_M, dim);

        JButton errorSetBtn = itsPPMuxOligoPanel.getErrorSetBtn();
        errorSetBtn.setAction(itsNotMuxErrorResultAction);
        setButtonProperties(errorSetBtn, PPMenuBundle.getValue("ERROR_BTN_LBL"), KeyEvent.VK_E, dim);

        JButton blastDetailJButton = itsBlastPanel.getBlastDetailBtn();
        blastDetailJButton.setAction(itsCrossHomologyAction);
        setButtonProperties(blastDetailJButton, ADMenuBundle.getValue("CROSS_HOMOLOGY_BTN"), KeyEvent.VK_C, dim);

        // The feature panel is fetched only after init, and then given its arrow images.
        itsFeatureManager.init();
        // All three entries use the same image.
        Icon[] arrow = {new ImageIcon(itsImageLoader.getResource("images/SelectMutation.gif")),
                        new ImageIcon(itsImageLoader.getResource("images/SelectMutation.gif")),
                        new ImageIcon(itsImageLoader.getResource("images/SelectMutation.gif"))};

        itsFeatureManager.getFeaturePanel().setImageArr(arrow);
    }

    /**
     * Later calls override earlier ones in this method, so the order of the enable and disable
     * lines decides the final state. setProjectAction runs first so project-level actions follow
     * only whether a project is open.
     */
    @Override
    public void setAction(){
        setProjectAction();
        if (SqlSession.projectOpen) {
            // On the multiplexed tab, sequence-level actions are switched off whatever is
            // selected.
            if (itsSeqInfoTabPane.getSelectedIndex() == itsSeqInfoTabPane.indexOfTab(MenuBundle.
                getValue("MULTIPLEXED_TAB"))) {
                itsDeleteSequenceAction.setEnabled(false);
                itsFindAction.setEnabled(false);
                itsSaveSeqAction.setEnabled(false);

                itsAddSNPAction.setEnabled(false);
                itsDeleteSNPAction.setEnabled(false);
                itsAdvanceBlastAction.setEnabled(false);
                disableOverlookSnpAction();

                itsProbeSearchAction.setEnabled(true);
                itsPrimerSearchAction.setEnabled(true);

                itsProbeExportAction.setEnabled(false);
                itsPrimerExportAction.setEnabled(false);

                if (itsMultiplexSearchStatusPanel.getTable().getRowCount() > 0) {
                    itsSelectAllAction.setEnabled(true);
                    if (itsMultiplexSearchStatusPanel.getTable().getSelectedRowCount() > 0) {
                        itsViewSeqAction.setEnabled(true);
                        itsASPESearchAction.setEnabled(true);

                        itsMuxExportAction.setEnabled(true);
                        itsDeleteSetAction.setEnabled(true);

                        // Multiplex search, flex tag and mux export end up enabled only for a
                        // single selected set. For several sets these lines turn off what the
                        // lines above turned on, while view, delete and base-group actions stay
                        // on.
                        if (itsMultiplexSearchStatusPanel.getTable().getSelectedRowCount() == 1) {
                            itsProbeSearchAction.setEnabled(true);
                            itsPrimerSearchAction.setEnabled(true);
                            itsASPESearchAction.setEnabled(true);

                            itsMuxExportAction.setEnabled(true);
                            itsAddFlexTagAction.setEnabled(true);

                        } else {
                            itsProbeSearchAction.setEnabled(false);
                            itsPrimerSearchAction.setEnabled(false);
                            itsASPESearchAction.setEnabled(false);
                            itsEvalASPEAction.setEnabled(false);

                            itsMuxExportAction.setEnabled(false);
                            itsAddFlexTagAction.setEnabled(false);

                        }
                        itsBaseGroupAction.setEnabled(true);
                        itsStrandAction.setEnabled(true);

                        updateBlastAction();
                    }
                    else
                        disableCommonActions();
                }
                else {
                    itsSelectAllAction.setEnabled(false);
                    disableCommonActions();

                }
            } else {
                if (itsSearchStatusTbl.getRowCount() > 0) {
                    itsSelectAllAction.setEnabled(true);
                    if (itsSearchStatusTbl.getSelectedRowCount() > 0) {
                        // Saving a sequence requires exactly one selected row.
                        if (itsSearchStatusTbl.getSelectedRowCount() == 1) {
                            itsSaveSeqAction.setEnabled(true);
                        }
                        else {
                            itsSaveSeqAction.setEnabled(false);
                        }

                        itsDeleteSequenceAction.setEnabled(true);

                        itsFindAction.setEnabled(true);

                        itsViewSeqAction.setEnabled(true);

                        itsProbeExportAction.setEnabled(true);
                        itsPrimerExportAction.setEnabled(true);

                        itsPrimerSearchAction.setEnabled(true);
                        itsProbeSearchAction.setEnabled(true);

                        itsAddFlexTagAction.setEnabled(true);
                        itsEvaluatePrimerAction.setEnabled(true);
                        itsEvaluateCaptureProbeAction.setEnabled(true);

                        if (itsSearchStatusTbl.getSelectedRowCount() > 0) {
                            itsASPESearchAction.setEnabled(true);
                            itsEvalASPEAction.setEnabled(true);

                        } else {
                            itsASPESearchAction.setEnabled(false);
                            itsEvalASPEAction.setEnabled(false);

                        }

                        itsASPESearchAction.setEnabled(true);

                        itsAddSNPAction.setEnabled(true);

                        itsAdvanceBlastAction.setEnabled(true);

                        itsPPairBlastAction.setEnabled(true);
                        itsAmpliconBlastAction.setEnabled(true);
                        itsProbeBlastAction.setEnabled(true);
                        itsCaptureProbeAmpBlastAction.setEnabled(true);
                        itsAmpPrimerBlastAction.setEnabled(true);

                        updateOligoBlastAction();

                        itsExportSeqBlastXMLAction.setEnabled(true);
                        itsExportSeqBlastXMLAction.setEnabled(true);
                        itsExportPPairBlastXMLAction.setEnabled(true);
                        itsExportAmpBlastXMLAction.setEnabled(true);
                        itsExportProbeBlastXMLAction.setEnabled(true);
                        // Set-level actions stay off on the sequence tab. These lines run after
                        // the earlier enables, so they decide the final state.
                        itsMuxExportAction.setEnabled(false);

                        itsDeleteSetAction.setEnabled(false);

                        itsAddFlexTagAction.setEnabled(false);

                        itsBaseGroupAction.setEnabled(true);
                        itsStrandAction.setEnabled(true);

                        disableSnp();
                    }
                    // With rows present but none selected, everything goes off through
                    // disableCommonActions. That includes select-all, which was just enabled
                    // above.
                    if (itsSearchStatusTbl.getSelectedRowCount() < 1) {

                        disableCommonActions();
                    }
                }
                else {
                    itsSelectAllAction.setEnabled(false);
                    disableCommonActions();
                }
            }
        }
        else {
            itsSelectAllAction.setEnabled(false);
            disableCommonActions();

        }
    }

    /**
     * Each of these actions is bound to SqlSession.projectOpen alone, independent of tab or
     * selection.
     */
    private void setProjectAction(){
        itsLoadGBSeqAction.setEnabled(SqlSession.projectOpen);
        itsLoadLocalSeqAction.setEnabled(SqlSession.projectOpen);
        itsDBSnpAction.setEnabled(SqlSession.projectOpen);
        itsAddTxSeqAction.setEnabled(SqlSession.projectOpen);

        itsCloseProjectAction.setEnabled(SqlSession.projectOpen);

        itsSaveAsPrjAction.setEnabled(SqlSession.projectOpen);
    }

    /**
     * Also disables select-all, so any path that ends here leaves select-all off even when the
     * table has rows.
     */
    private void disableCommonActions(){
        setPrimerCopyAction(false);
        setProbeActions(false);

        itsDeleteSequenceAction.setEnabled(false);
        itsFindAction.setEnabled(false);
        itsSaveSeqAction.setEnabled(false);
        itsSelectAllAction.setEnabled(false);

        itsViewSeqAction.setEnabled(false);

        itsAdvanceBlastAction.setEnabled(false);
        itsPPairBlastAction.setEnabled(false);
        itsAmpliconBlastAction.setEnabled(false);
        itsProbeBlastAction.setEnabled(false);
        itsCaptureProbeAmpBlastAction.setEnabled(false);
        itsAmpPrimerBlastAction.setEnabled(false);

        itsASPEBlastAction.setEnabled(false);

        itsAddFlexTagAction.setEnabled(false);
        itsAlternateResultAction.setEnabled(false);

        itsAltPPMuxSetAction.setEnabled(false);
        itsNotMuxErrorResultAction.setEnabled(false);

        itsBlastResultAction.setEnabled(false);

        itsBlastDetailSequence.setEnabled(false);
        itsBlastDetailAmplicon.setEnabled(false);
        itsBlastDetailPrimer.setEnabled(false);
        itsBlastDetailProbe.setEnabled(false);

        itsCrossHomologyAction.setEnabled(false);

        itsPrimerSearchAction.setEnabled(false);
        itsASPESearchAction.setEnabled(false);
        itsEvalASPEAction.setEnabled(false);
        itsProbeSearchAction.setEnabled(false);

        itsProbeExportAction.setEnabled(false);
        itsPrimerExportAction.setEnabled(false);
        itsMuxExportAction.setEnabled(false);

        itsDeleteSetAction.setEnabled(false);

        itsAddSNPAction.setEnabled(false);
        itsDeleteSNPAction.setEnabled(false);

        itsBaseGroupAction.setEnabled(false);
        itsStrandAction.setEnabled(false);

        disableOverlookSnpAction();

        itsExportSeqBlastXMLAction.setEnabled(false);
        itsExportPPairBlastXMLAction.setEnabled(false);
        itsExportAmpBlastXMLAction.setEnabled(false);
        itsExportProbeBlastXMLAction.setEnabled(false);

        itsEvaluatePrimerAction.setEnabled(false);
        itsEvaluateCaptureProbeAction.setEnabled(false);

        itsOverlappingAction.setEnabled(false);
    }

    /**
     * The three probe actions are always toggled together.
     */
    protected void setProbeActions(boolean iFlag){
        itsCopyProbe.setEnabled(iFlag);
        itsAllProbesAction.setEnabled(iFlag);
        itsProbeStructAction.setEnabled(iFlag);
    }

    @Override
    public void setActionStatus(boolean status){
        super.setActionStatus(status);
        itsOverLookSnpAction.setEnabled(status);
        itsCrossHomologyAction.setEnabled(status);

        itsPPairBlastAction.setEnabled(status);
        itsAmpliconBlastAction.setEnabled(status);
        itsProbeBlastAction.setEnabled(status);


        itsPrimerExportAction.setEnabled(status);

        itsProbeSearchAction.setEnabled(status);
        itsCopyProbe.setEnabled(status);
        itsAllProbesAction.setEnabled(status);
        itsProbeStructAction.setEnabled(status);

        itsProbeExportAction.setEnabled(status);
    }

    @Override
    public void showResultsPerSeq() {
        if (!getSelectedSeqInfo().isEmpty()) {
            showSelectedSeqResults();
        } else if (!isUpdateSeqRowSelection_Automatic) {
            clearPreviousResults();

            // When the count is five, a tab titled "Sequence View" must exist. indexOfTab would
            // return -1 and remove(-1) throws.
            if (itsTabbedPane.getTabCount() == 5)
               itsTabbedPane.remove(itsTabbedPane.indexOfTab("Sequence View"));

            // Puts the oligo view back and restores the stored divider position after swapping the
            // right component.
            itsSplitPane.setRightComponent(itsViewOligoPanel);
            itsSplitPane.setDividerLocation(itsSplitPanePosition);
            itsSplitPane.updateUI();
            itsSplitPane.repaint();

        }else{
            isUpdateSeqRowSelection_Automatic = false;
        }
    }

    /**
     * Unlike the no-argument form, this always clears when nothing is selected and ignores the
     * automatic-update flag.
     */
    public void showResultsPerSeq(boolean searchAgain) {
        if (!getSelectedSeqInfo().isEmpty()) {
            showSelectedSeqResults(searchAgain);
        } else {

            clearPreviousResults();
            if (itsTabbedPane.getTabCount() == 5)
               itsTabbedPane.remove(itsTabbedPane.indexOfTab("Sequence View"));

            itsSplitPane.setRightComponent(itsViewOligoPanel);
            itsSplitPane.setDividerLocation(itsSplitPanePosition);
            itsSplitPane.updateUI();
            itsSplitPane.repaint();

        }
    }

    public void showResultsPerSet(){
        // Shows results for the selected sets, or clears set results when none is selected.
        if(!getSelectedSetInfo().isEmpty()){
            showSelectedSetResults();
        }else{
            clearResultsForSets();
        }
    }

    private void showSelectedSeqResults() {
        // Only the first selected sequence is shown. Callers check that the selection is non-empty
        // before calling.
        final SequenceInfo seqInfo = (SequenceInfo) getSelectedSeqInfo().

                                     get(0);
        String seqToShow = "";
        String acc = seqInfo.getAccessionNumber();

        // Any exception aborts the remaining steps and is only printed. Tooltips and accession
        // numbers set before the failure stay as they are.
        try {
            ((ADPrimerPanel) itsPrimerPanel).setToolTip(acc);

            itsSnpPanel.setToolTip(acc);
            itsPPlexMutantPanel.setToolTip(acc);

            itsPPlexSNPPanel.setToolTip(acc);

            //blast panel
            itsBlastPanel.setToolTipText(acc);


            ((ADPrimerPanel) itsPrimerPanel).setAccessionNumber(acc);
            itsPrimerPlexOligoPanel.setAccessionNumber(acc);

            itsSnpPanel.setAccessionNumber(acc);
            itsPPlexMutantPanel.setAccessionNumber(acc);

            itsPPlexSNPPanel.setAccessionNumber(acc);

            itsBlastPanel.setAccessionNumber(acc);

            itsPPlexSNPPanel.setSeqNo(seqInfo.getSeqNo());

            // Reads the status of the table's selected row, not of the sequence taken from
            // getSelectedSeqInfo(). With no selected row, getSelectedRow() returns -1 and the
            // lookup throws, which the catch below absorbs.
            String status = ((String) itsSearchStatusTbl.getModel().getValueAt(itsSearchStatusTbl.getSelectedRow(),
                ColumnIndexes.STATUS_COLUMN)).trim();

            // A non-blank status sends the results through the mutant-feature path keyed by the
            // selected feature row. A blank status uses the plain loaders.
            if (!status.trim().equals("")) {

                // The else binds to this if. When the tab has just changed and the mutant panel
                // already exists, only the flag is reset and the panel keeps its current content.
                // Otherwise the panel is rebuilt for this sequence, including when it is still
                // null.
                if (isTabChangedFlag && itsMutantSeqSearchStatusPanel != null)
                    setIsTabChanged(false);

                else
                   updateMutantSeqSearchStatusPanel(seqInfo);

                int rowNo = itsMutantSeqSearchStatusPanel.getSelectedFeatureNo();

                loadSelectedTabResults(rowNo);
                updateActionState();
                viewSeqDetails(rowNo);
            } else {
                loadSelectedTabResults();
                updateActionState();
                viewSeqDetails();
            }

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }
}
