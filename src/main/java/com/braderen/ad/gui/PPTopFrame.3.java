package com.braderen.ad.gui;

import com.braderen.ad.ADMSGBundle;
import com.braderen.ad.ADMenuBundle;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.primer.gui.PrimerPanel;
import com.braderen.toolkit300.help.HelpMenu;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;

/**
 * Top-level frame that extends TopFrame with probe, ASPE, export and BLAST actions, and wires them
 * into the analyze and tools menus, the toolbar and the sequence popup.
 */
public class PPTopFrame extends TopFrame {
  /**
   * The same Action instance backs the menu item, toolbar button and popup entry built from it, so
   * a change to one action shows in all of those places.
   */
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
  private Action itsProbeSearchAction;
  private Action itsProbeExportAction;
  private Action itsMuxExportAction;
  private Action itsExportSeqBlastXMLAction;
  private Action itsExportPPairBlastXMLAction;
  private Action itsExportAmpBlastXMLAction;
  private Action itsExportProbeBlastXMLAction;
  private Action itsDeleteSetAction;
  private Action itsAppPrefAction;
  protected Action itsAddFlexTagAction;
  

  // Builds the BLAST detail items; none of them is attached to the menu,
  // and only the sequence item is returned.
  private PMenuItem addBlastDetailSubMenu() {
    PMenu lBlastDetailMenu = new PMenu(
        MenuBundle.getValue("VIEW_BLASTRESULT"));
    lBlastDetailMenu.setIcon(new ImageIcon(itsImageLoader.
                                           getResource("images/Close.gif")));
    lBlastDetailMenu.setMnemonic(KeyEvent.VK_B);

    PMenuItem lPMI = new PMenuItem(itsBlastDetailSequence);
    lPMI.setIcon(new ImageIcon(itsImageLoader.
                               getResource("images/Close.gif")));
    lPMI.setMnemonic(KeyEvent.VK_S);
    // All detail items use Shift+Ctrl accelerators, for example Shift+Ctrl+S for the sequence
    // item.
    lPMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
        KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));

    PMenuItem lPrimerPMI = new PMenuItem(itsBlastDetailPrimer);
    lPrimerPMI.setMnemonic(KeyEvent.VK_P);
    lPrimerPMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
        KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));

    PMenuItem lAmpliconPMI = new PMenuItem(itsBlastDetailAmplicon);
    lAmpliconPMI.setMnemonic(KeyEvent.VK_A);
    lAmpliconPMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
        KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));

    PMenuItem lProbePMI = new PMenuItem(itsBlastDetailProbe);
    lProbePMI.setMnemonic(KeyEvent.VK_R);
    lProbePMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,
        KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
    return lPMI;
  }

  /**
   * @param menu the menu that receives the analyze items
   */
  protected void createAnalyzeMenu(PMenu menu) {
    PMenu lPM = menu;
    // Ctrl+P, Ctrl+H and Ctrl+R are also bound to these search actions in the sequence popup, so a
    // change here should be matched there.
    PMenuItem lPrimerSearchPMI = new PMenuItem(itsPrimerSearchAction);
    setMenuItemProps(lPrimerSearchPMI, KeyEvent.VK_P, KeyStroke.getKeyStroke(KeyEvent.
        VK_P, KeyEvent.CTRL_MASK));
    lPM.add(lPrimerSearchPMI);

    PMenuItem lASPESearchPMI = new PMenuItem(itsASPESearchAction);
    setMenuItemProps(lASPESearchPMI, KeyEvent.VK_A, KeyStroke.getKeyStroke(KeyEvent.
        VK_H, KeyEvent.CTRL_MASK));
    lPM.add(lASPESearchPMI);

    PMenuItem lProbeSearchPMI = new PMenuItem(itsProbeSearchAction);
    setMenuItemProps(lProbeSearchPMI, KeyEvent.VK_C, KeyStroke.getKeyStroke(KeyEvent.
        VK_R, KeyEvent.CTRL_MASK));
    lPM.add(lProbeSearchPMI);

    lPM.addSeparator();

    // The evaluate items use Shift+Ctrl with I, E and B, and the sequence popup binds the same
    // keys to the same actions.
    PMenuItem lPMI = new PMenuItem(itsEvaluatePrimerAction);
    setMenuItemProps(lPMI, KeyEvent.VK_U, KeyStroke.getKeyStroke(KeyEvent.
        VK_I, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
    lPM.add(lPMI);

    lPMI = new PMenuItem(itsEvalASPEAction);
    setMenuItemProps(lPMI, KeyEvent.VK_E,
                     KeyStroke.getKeyStroke(KeyEvent.
        VK_E, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
    lPM.add(lPMI);

    lPMI = new PMenuItem(itsEvaluateCaptureProbeAction);
    setMenuItemProps(lPMI, KeyEvent.VK_R,
                     KeyStroke.getKeyStroke(KeyEvent.
        VK_B, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
    lPM.add(lPMI);
    
    lPM.addSeparator();

    // Only tab index 2 switches the three search items to their relaunch labels; every other index
    // gets the plain labels. The labels can be set after the items are added because the menu
    // holds these same objects.
    if (itsSeqInfoTabPane.getSelectedIndex() == 2) {
      lPrimerSearchPMI.setLabel(MenuBundle.getValue("RELAUNCH_PRIMER_SEARCH"));
      lASPESearchPMI.setLabel(MenuBundle.getValue("RELAUNCH_OPTION_ASPE_SEARCH_MENUITEM"));
      lProbeSearchPMI.setLabel(ADMenuBundle.getValue("RELAUNCH_PROBE_SEARCH"));
    }
    else {
      lPrimerSearchPMI.setLabel(MenuBundle.getValue("PRIMER_SEARCH"));
      lASPESearchPMI.setLabel(MenuBundle.getValue("OPTION_ASPE_SEARCH_MENUITEM"));
      lProbeSearchPMI.setLabel(ADMenuBundle.getValue("PROBE_SEARCH"));
    }
    
    lPMI = new PMenuItem(itsAddFlexTagAction);
    setMenuItemProps(lPMI, KeyEvent.VK_T, 
        KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK));
    lPM.add(lPMI);

    lPM.addSeparator();
    lPM.add(addBlastSearchSubMenu());
  }
  
  /**
   * Builds the BLAST search submenu for the analyze menu. Each item gets a mnemonic and a Ctrl+Alt
   * accelerator on the same letter, for example Ctrl+Alt+S for the general search. The popup built
   * in createSeqPopupMenu repeats these accelerators without mnemonics.
   */
  private PMenu addBlastSearchSubMenu(){
	    PMenu lBlastDetailMenu = new PMenu(
	            ADMenuBundle.getValue("BLAST_SEARCH_SUBMENU_LBL"));
	        lBlastDetailMenu.setIcon(new ImageIcon(itsImageLoader.
	                                               getResource("images/Close.gif")));
	        lBlastDetailMenu.setMnemonic(KeyEvent.VK_B);
	        
	        PMenuItem lPMI = new PMenuItem(itsAdvanceBlastAction);
	        lPMI.setIcon(new ImageIcon(itsImageLoader.getResource("images/Blast.gif")));
	        setMenuItemProps(lPMI, KeyEvent.VK_S, KeyStroke.
	                         getKeyStroke(KeyEvent.VK_S, KeyEvent.
	                                      CTRL_MASK | KeyEvent.ALT_MASK));
	        lBlastDetailMenu.add(lPMI);
	        
	        // Separators split the general search, the primer-pair and amplicon searches, the ASPE
	        // search, and the probe-related searches.
	        lBlastDetailMenu.addSeparator();
	        
	        lPMI = new PMenuItem(itsPPairBlastAction);
	        lPMI.setIcon(new ImageIcon(itsImageLoader.
	                                   getResource("images/PPBlast.gif")));
	        setMenuItemProps(lPMI, KeyEvent.VK_P, KeyStroke.
	                         getKeyStroke(KeyEvent.VK_P, 
	                                      KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
	        lBlastDetailMenu.add(lPMI);
	        
	        lPMI = new PMenuItem(itsAmpliconBlastAction);
	        lPMI.setIcon(new ImageIcon(itsImageLoader.
	                                   getResource("images/AmpBlast.gif")));
	        setMenuItemProps(lPMI, KeyEvent.VK_A, KeyStroke.
	                         getKeyStroke(KeyEvent.VK_A, KeyEvent.
	                                      CTRL_MASK | KeyEvent.ALT_MASK));
	        lBlastDetailMenu.add(lPMI);
	        
	        lBlastDetailMenu.addSeparator();
	 	       
	        lPMI = new PMenuItem(itsASPEBlastAction);
	        lPMI.setIcon(new ImageIcon(itsImageLoader.
	                                   getResource("images/ProbeBlast.gif")));
	        setMenuItemProps(lPMI, KeyEvent.VK_E, KeyStroke.
	                         getKeyStroke(KeyEvent.VK_E, KeyEvent.
	                                      CTRL_MASK | KeyEvent.ALT_MASK));        
	        lBlastDetailMenu.add(lPMI);
	        
	        lBlastDetailMenu.addSeparator();
	 	       
	        lPMI = new PMenuItem(itsProbeBlastAction);
	        lPMI.setIcon(new ImageIcon(itsImageLoader.
	                                   getResource("images/ProbeBlast.gif")));
	        setMenuItemProps(lPMI, KeyEvent.VK_R, KeyStroke.
	                         getKeyStroke(KeyEvent.VK_R, KeyEvent.
	                                      CTRL_MASK | KeyEvent.ALT_MASK));        
	        lBlastDetailMenu.add(lPMI);
	        
	        lPMI = new PMenuItem(itsAmpPrimerBlastAction);
	        lPMI.setIcon(new ImageIcon(itsImageLoader.
	                                   getResource("images/ProbeBlast.gif")));
	        setMenuItemProps(lPMI, KeyEvent.VK_M, KeyStroke.
	                         getKeyStroke(KeyEvent.VK_M, KeyEvent.
	                                      CTRL_MASK | KeyEvent.ALT_MASK));        
	               lBlastDetailMenu.add(lPMI);
	               
	        lPMI = new PMenuItem(itsCaptureProbeAmpBlastAction);
	        lPMI.setIcon(new ImageIcon(itsImageLoader.
	                                   getResource("images/ProbeBlast.gif")));
	        setMenuItemProps(lPMI, KeyEvent.VK_C, KeyStroke.
	                         getKeyStroke(KeyEvent.VK_C, KeyEvent.
	                                      CTRL_MASK | KeyEvent.ALT_MASK));        
	               lBlastDetailMenu.add(lPMI);
	               
	        return lBlastDetailMenu;
	  }

  @Override
  protected void createToolsMenu(PMenu menu) {
    // The inherited items come first, so the separator and preferences item always land at the
    // end.
    super.createToolsMenu(menu);
    // The preferences item is added only when OligoApp.OS_NAME is not 1; otherwise the tools menu
    // ends with the inherited items and no trailing separator.
    if (OligoApp.OS_NAME != 1) {
      menu.addSeparator();
      PMenuItem lPMI = new PMenuItem(itsAppPrefAction);
      lPMI.setMnemonic(KeyEvent.VK_A);
      menu.add(lPMI);
    }
  }
  	  
  // Rebuilds the file menu from its first five entries and the seventh,
  // with a separator in place of the sixth.
  public void updateFileMenu () {
		// All six entries are read before removeAll, which empties the menu; reading after it
		// would fail. The menu must hold at least seven components, and whatever sits at index 5
		// is dropped and replaced by a fresh separator.
		Component FileSaveAndExit = itsFileMenu.getMenuComponent(0);
	    Component FileRefresh = itsFileMenu.getMenuComponent(1);
	    Component FileLogOnAndLoad = itsFileMenu.getMenuComponent(2);
	    Component fileSQC = itsFileMenu.getMenuComponent(3);
	    Component fileMG = itsFileMenu.getMenuComponent(4);
	    Component fileInstall = itsFileMenu.getMenuComponent(6);
	    itsFileMenu.removeAll();
		itsFileMenu.add(FileSaveAndExit);
	    itsFileMenu.add(FileRefresh);
	    itsFileMenu.add(FileLogOnAndLoad);
	    itsFileMenu.add(fileSQC);
	    itsFileMenu.add(fileMG);
	    itsFileMenu.addSeparator();
	    itsFileMenu.add(fileInstall);
		updateHistoryMenuItems();
	}
  
  protected void createToolBar() {
    // Buttons appear in the order they are added, and the separators split them into groups:
    // project and sequence loading, delete and find, export, search, evaluate and tag, BLAST, SNP,
    // and sequence view.
    JButton lTB = (JButton) itsToolBar.add(itsNewProjectAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_FILE_NEWPROJECT"));

    lTB = (JButton) itsToolBar.add(itsAddTxSeqAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_ADD_TEXT_SEQ"));

    lTB = (JButton) itsToolBar.add(itsOpenProjectAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_FILE_OPENPROJECT"));

    lTB = (JButton) itsToolBar.add(itsLoadLocalSeqAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_FILE_LOADSEQUENCE_LOCALDISK"));

    lTB = (JButton) itsToolBar.add(itsLoadGBSeqAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_FILE_LOADSEQUENCE_GENBANK"));

    lTB = (JButton) itsToolBar.add(itsDBSnpAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MenuBundle.getValue("DBSNP_TOOLTIP"));

    itsToolBar.add(makeSeparator());

    lTB = (JButton) itsToolBar.add(itsDeleteSequenceAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_EDIT_DELETE"));
    
    lTB = (JButton) itsToolBar.add(itsDeleteSetAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_EDIT_DELETE_SET"));
    
    lTB = (JButton) itsToolBar.add(itsFindAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_FIND"));

    itsToolBar.add(makeSeparator());

    lTB = (JButton) itsToolBar.add(itsPrimerExportAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, ADMSGBundle.
                      getValue("TOOLTIP_PRIMER_EXPORT"));
    
    lTB = (JButton) itsToolBar.add(itsProbeExportAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, ADMSGBundle.
                      getValue("TOOLTIP_PROBE_EXPORT"));

    lTB = (JButton) itsToolBar.add(itsMuxExportAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, ADMSGBundle.
                      getValue("TOOLTIP_MUX_EXPORT"));
    itsToolBar.add(makeSeparator());
    
    lTB = (JButton) itsToolBar.add(itsPrimerSearchAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_PRIMER_SEARCH"));

    lTB = (JButton) itsToolBar.add(itsASPESearchAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_ASPE"));
    
    lTB = (JButton) itsToolBar.add(itsProbeSearchAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, ADMSGBundle.
                      getValue("TOOLTIP_PROBE_SEARCH"));
    itsToolBar.add(makeSeparator());

    lTB = (JButton) itsToolBar.add(itsEvaluatePrimerAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_ADD_PRIMER"));

    lTB = (JButton) itsToolBar.add(itsEvalASPEAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_ADD_ASPE"));
    
    lTB = (JButton) itsToolBar.add(itsEvaluateCaptureProbeAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_ADD_PROBE"));
    
    lTB = (JButton) itsToolBar.add(itsAddFlexTagAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
            getValue("TOOLTIP_ADD_TAG"));
    
    itsToolBar.add(makeSeparator());

    lTB = (JButton) itsToolBar.add(itsAdvanceBlastAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_BLAST_SEARCH"));

    lTB = (JButton) itsToolBar.add(itsCrossHomologyAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, ADMSGBundle.
                      getValue("TOOLTIP_CROSS_HOMOLOGY"));

    itsToolBar.add(makeSeparator());

    addSNPActionToToolbar();

    itsToolBar.add(makeSeparator());
    
    addSeqViewActionToToolbar();
    
    // This final toolbar separator uses addSeparator rather than makeSeparator, unlike the ones
    // before it.
    itsToolBar.addSeparator();

    // When createHelpMenu returns null, a default help menu is built so that createHelp always
    // receives a menu.
    HelpMenu itsHelpMenu = createHelpMenu();
    if (itsHelpMenu == null) {
      itsHelpMenu = new HelpMenu(this, MenuBundle.getValue("HELP_MENU"), true);
    }
    createHelp(itsHelpMenu);
  }

  /**
   * Adds the add-mutation and delete-mutation buttons next to each other. Their tooltips come from
   * different bundles.
   */
  private void addSNPActionToToolbar() {
    JButton lTB = (JButton) itsToolBar.add(itsAddSNPAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, ADMSGBundle.
                      getValue("TOOLTIP_ADD_MUTATION"));
    lTB = (JButton) itsToolBar.add(itsDeleteSNPAction);
    setToolbarBtnProp(lTB, itsStatusBarListener, MSGBundle.
                      getValue("TOOLTIP_DELETE_MUTATION"));
  }

  private void updatePanelsPopupMenu() {
    updatePrimerPanelsPopupMenu(itsPrimerPanel);
  }

  protected void updatePrimerPanelsPopupMenu(PrimerPanel lPP) {
    // The popup must have at least two elements, and the first two must be JMenuItems, or the
    // index or cast fails.
    MenuElement[] lSubElements = lPP.getPopupenu().getSubElements();
    JMenuItem lJMI = (JMenuItem) lSubElements[0];
    // setAction reconfigures the item's text and icon from the action, so the setText and setIcon
    // calls must come after it or they would be overwritten.
    lJMI.setAction(itsCopySense);
    lJMI.setText(ADMenuBundle.getValue("POPUP_COPY_SENSE_PRIMER"));
    lJMI.setIcon(null);

    lJMI = (JMenuItem) lSubElements[1];
    lJMI.setAction(itsCopyAntisense);
    lJMI.setText(ADMenuBundle.getValue("POPUP_COPY_ANTISENSE_PRIMER"));
    lJMI.setIcon(null);
  }

  /**
   * Rebuilds the sequence view popup in this order: selection, delete and find, then the searches,
   * the evaluations, the BLAST submenu, the mutation submenu and the output submenu, with
   * separators between the groups.
   */
  private void createSeqPopupMenu() {
    // One icon instance is shared by the BLAST, mutation and output submenus.
    ImageIcon lSubMenuIcon = new ImageIcon(itsImageLoader.
        getResource("images/Close.gif"));

    JPopupMenu lSeqViewPanelPM = itsSeqViewPanel.
                                 getPopupenu();
    // Clearing first lets this method run again without stacking duplicate entries into the popup.
    lSeqViewPanelPM.removeAll();

    PMenuItem lPmi = new PMenuItem(itsSelectAllAction);
    lPmi.setAccelerator(KeyStroke.
                        getKeyStroke(KeyEvent.VK_A,
                                     KeyEvent.CTRL_MASK));
    lSeqViewPanelPM.add(lPmi);

    lPmi = new PMenuItem(itsDeleteSequenceAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke
                        (KeyEvent.VK_DELETE, 0));
    lSeqViewPanelPM.add(lPmi);

    lPmi = new PMenuItem(itsFindAction);
    lPmi.setAccelerator(KeyStroke.
                        getKeyStroke(KeyEvent.VK_F,
                                     KeyEvent.CTRL_MASK));
    lSeqViewPanelPM.add(lPmi);
    lSeqViewPanelPM.addSeparator();

    lPmi = new PMenuItem(itsPrimerSearchAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
        VK_P, KeyEvent.CTRL_MASK));
    lSeqViewPanelPM.add(lPmi);

    lPmi = new PMenuItem(itsASPESearchAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
        VK_H, KeyEvent.CTRL_MASK));
    lSeqViewPanelPM.add(lPmi);
    
    lPmi = new PMenuItem(itsProbeSearchAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
        VK_R, KeyEvent.CTRL_MASK));
    lSeqViewPanelPM.add(lPmi);

    lSeqViewPanelPM.addSeparator();

    lPmi = new PMenuItem(itsEvaluatePrimerAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
        VK_I, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
    lPmi.setMnemonic(KeyEvent.VK_U);
    lSeqViewPanelPM.add(lPmi);

    lPmi = new PMenuItem(itsEvalASPEAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
        VK_E, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
    lSeqViewPanelPM.add(lPmi);
    
    lPmi = new PMenuItem(itsEvaluateCaptureProbeAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
        VK_B, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
    lSeqViewPanelPM.add(lPmi);

    lSeqViewPanelPM.addSeparator();
    
    // This mirrors the analyze menu's BLAST submenu with the same Ctrl+Alt accelerators, but sets
    // no mnemonics or item icons.
    PMenu lBlastDetailMenu = new PMenu(
            ADMenuBundle.getValue("BLAST_SEARCH_SUBMENU_LBL"));
        lBlastDetailMenu.setIcon(lSubMenuIcon);

        PMenuItem lPMI = new PMenuItem(itsAdvanceBlastAction);
        lPMI.setAccelerator(KeyStroke.
                            getKeyStroke(KeyEvent.VK_S,
                                         KeyEvent.CTRL_MASK | KeyEvent.
                                         ALT_MASK));
        lBlastDetailMenu.add(lPMI);

        lBlastDetailMenu.addSeparator();

        lPMI = new PMenuItem(itsPPairBlastAction);
        lPMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
            KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
        lBlastDetailMenu.add(lPMI);

        lPMI = new PMenuItem(itsAmpliconBlastAction);
        lPMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,
            KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
        lBlastDetailMenu.add(lPMI);
        lBlastDetailMenu.addSeparator();
        
        lPMI = new PMenuItem(itsASPEBlastAction);
        lPMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
            KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));        
        lBlastDetailMenu.add(lPMI);
        
        lBlastDetailMenu.addSeparator();
        
        lPMI = new PMenuItem(itsProbeBlastAction);
        lPMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,
            KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));        
        lBlastDetailMenu.add(lPMI);
        
        lPMI = new PMenuItem(itsAmpPrimerBlastAction);
        lPMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M,
            KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));        
        lBlastDetailMenu.add(lPMI);
        
        lPMI = new PMenuItem(itsCaptureProbeAmpBlastAction);
        lPMI.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
            KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));        
        lBlastDetailMenu.add(lPMI);

        lSeqViewPanelPM.add(lBlastDetailMenu);
        lSeqViewPanelPM.addSeparator();


    // Mutation actions use Shift+Ctrl+N to add and Shift+Ctrl+D to delete.
    PMenu lMutationMenu = new PMenu(MenuBundle.getValue("SNP_MENU"));
    lMutationMenu.setIcon(lSubMenuIcon);

    lPmi = new PMenuItem(itsAddSNPAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
                                               VK_N, KeyEvent.SHIFT_MASK |
                                               KeyEvent.CTRL_MASK));
    lMutationMenu.add(lPmi);

    lPmi = new PMenuItem(itsDeleteSNPAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
        VK_D, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
    lMutationMenu.add(lPmi);

    lSeqViewPanelPM.add(lMutationMenu);
    lSeqViewPanelPM.addSeparator();

    // The output submenu binds primer export to Shift+Ctrl+P and probe export to Shift+Ctrl+R.
    PMenu itsOutputMenu = new PMenu(ADMenuBundle.
                                    getValue("OPTION_OUTPUT_MENUITEM"));
    itsOutputMenu.setIcon(lSubMenuIcon);

    lPmi = new PMenuItem(itsPrimerExportAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
        VK_P, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
    itsOutputMenu.add(lPmi);

    lPmi = new PMenuItem(itsProbeExportAction);
    lPmi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
        VK_R, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
    itsOutputMenu.add(lPmi);

    PMenu itsExportBLASTXMLMenu = new PMenu(ADMenuBundle.
                                    getValue("EXPORT_BLASTXML_RESULT"));
    itsExportBLASTXMLMenu.setMnemonic(KeyEvent.VK_B);
    itsExportBLASTXMLMenu.setIcon(new ImageIcon(itsImageLoader.
                                        getResource("images/Close.gif")));
    // Each XML export item gets its mnemonic and accelerator through setMenuItemProps, like the
    // analyze menu items.
    PMenuItem lSeqXMLPMI = new PMenuItem(itsExportSeqBlastXMLAction);
    setMenuItemProps(lSeqXMLPMI, KeyEvent.VK_E, KeyStroke.
             getKeyStroke(KeyEvent.VK_E, KeyEvent.
                          CTRL_MASK | KeyEvent.ALT_MASK));

    PMenuItem lPPairXMLPMI = new PMenuItem(itsExportPPairBlastXMLAction);
    setMenuItemProps(lPPairXMLPMI, KeyEvent.VK_I, KeyStroke.
             getKeyStroke(KeyEvent.VK_I, KeyEvent.
                          CTRL_MASK | KeyEvent.ALT_MASK));
    
    PMenuItem lAmpXMLPMI = new PMenuItem(itsExportAmpBlastXMLAction);
    setMenuItemProps(lAmpXMLPMI, KeyEvent.VK_N, KeyStroke.
             getKeyStroke(KeyEvent.VK_N, KeyEvent.
                          CTRL_MASK | KeyEvent.ALT_MASK));
    
    PMenuItem lProbeXMLPMI = new PMenuItem(itsExportProbeBlastXMLAction);
    setMenuItemProps(lProbeXMLPMI, KeyEvent.VK_E, KeyStroke.
             getKeyStroke(KeyEvent.VK_U, KeyEvent.
                          CTRL_MASK | KeyEvent.ALT_MASK));
    
    itsExportBLASTXMLMenu.add(lSeqXMLPMI);
    itsExportBLASTXMLMenu.add(lPPairXMLPMI);
    itsExportBLASTXMLMenu.add(lAmpXMLPMI);
    itsExportBLASTXMLMenu.add(lProbeXMLPMI);
    
    lSeqViewPanelPM.add(itsOutputMenu);
  }

}
