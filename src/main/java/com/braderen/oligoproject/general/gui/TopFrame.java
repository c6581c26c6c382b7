/*
 * Builds the application's main window and leaves the product-specific menus, panels, selection
 * handling and result loading to a subclass through abstract hooks. The constructor runs the hooks
 * in a fixed order: intializeGUIConst, initProjectMng, init, then instantiateActionObjects. The
 * subclass then calls createMenuToolBar, createSeqViewLayout and setLayout. Actions made here send
 * menu and tool-bar commands to the project, sequence, primer and feature managers. The public
 * fields are the state that this class, the subclass and other classes read and set directly.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.db.SqlSession;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.blast.action.BlastAction;
import com.braderen.oligoproject.general.project.ProjectManager;
import com.braderen.oligoproject.primer.gui.PrimerPanel;
import com.braderen.oligoproject.primer.search.PrimerManager;
import com.braderen.oligoproject.seqview.ViewOligoPanel;
import com.braderen.oligoproject.sequence.manager.SequenceEditManager;
import com.braderen.oligoproject.sequence.manager.SequenceManager;
import com.braderen.oligoproject.snp.gui.PPlexMutantPanel;
import com.braderen.oligoproject.snp.gui.PPlexSnpPanel;
import com.braderen.oligoproject.snp.gui.SnpPanel;
import com.braderen.pp.captureprobe.gui.AmpPrimerPanel;
import com.braderen.toolkit300.SiteLauncher;
import com.braderen.toolkit300.help.HelpMenu;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.PFileChooser;
import com.braderen.toolkit300.utility.PMenu;
import com.braderen.toolkit300.utility.PMenuItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;

/**
 * Main window: menu bar, tool bar, the sequence tabs (sequences, search status, multiplexed
 * sets), the result tabs beside the sequence view and the status bar. The product frame fills
 * the menus and panels through the hooks below.
 */
public abstract class TopFrame extends JFrame
{
	/**
	 * Opened in the system browser by the Batch Entrez action.
	 */
	private static final String BATCH_ENTREZ_URL = "https://www.ncbi.nlm.nih.gov/sites/batchentrez";

	/**
	 * Gives access to the project history list, which updateHistoryMenuItems reads.
	 */
	public OligoApp itsApp;
	/** Looks up images and other resources on the class path. */
	public ClassLoader itsImageLoader;
	public StatusBar itsStatusBar;
	public JLabel itsAccnNumLabel;
	public JMenuBar itsMenuBar;
	public PMenu itsFileMenu;
	public JToolBar itsToolBar;
	public PMenuItem itsToolBarChkBox, itsStatusBarChkBox;
	/** Shows the hint of a tool bar button in the status bar. */
	public MouseListener itsStatusBarListener;
	public JTabbedPane itsSeqInfoTabPane, itsTabbedPane;
	public JSplitPane itsSplitPane;
	public double itsSplitPanePosition = 0.5;
	public JPanel itsMutationsPanel, itsProbePanel;
	/**
	 * Set to true by resultTabChanged just before it reloads results, and set again through
	 * setIsTabChanged, so showResultsPerSeq can tell a tab switch from other reloads.
	 */
	public boolean isTabChangedFlag;
	public String itsHelpFile;

	public JTable itsSearchStatusTbl, itsMultiplexSearchStatusTable;
	public SearchStatusPanel itsSearchStatusPanel, itsAllSearchStatusPanel, itsMultiplexSearchStatusPanel, itsSeqViewPanel;
	public ViewPanel itsMultiplexSetSeqPanel;
	public ViewOligoPanel itsViewOligoPanel, itsViewOligoPanelForMultiplexTab;
	public PrimerPanel itsPrimerPanel;
	public AmpPrimerPanel itsAmpPrimerPanel;
	public SnpPanel itsSnpPanel;
	public PPlexSnpPanel itsPPlexSNPPanel;
	public PPlexMutantPanel itsPPlexMutantPanel;

	public ProjectManager itsProjectManager;
	public SequenceManager itsSeqManager;
	public PrimerManager itsPrimerManager;
	public BlastAction itsBlastManager;
	public SequenceEditManager itsFeatureManager;

	/**
	 * Created by instantiateActionObjects; menus and the tool bar built by the subclass wrap these
	 * shared Action objects, so enabling or renaming one updates every item that uses it.
	 */
	public Action itsNewProjectAction, itsOpenProjectAction, itsCloseProjectAction, itsAddTxSeqAction,
			itsLoadLocalSeqAction, itsLoadGBSeqAction, itsDBSnpAction, itsViewSeqAction, itsToolBarAction,
			itsStatusBarAction, itsAddSNPAction, itsDeleteSNPAction, itsBatchEntrezAction,
			itsInternetSettingAction, itsPrimerSecStructAction, itsReactionConditionAction;
	/**
	 * instantiateActionObjects here does not create these, but setActionStatus and
	 * setPrimerCopyAction enable every one of them, so they must be assigned before either method
	 * runs.
	 */
	public Action itsDeleteSequenceAction, itsPrimerSearchAction, itsEvaluatePrimerAction, itsASPESearchAction,
			itsEvalASPEAction, itsEvaluateCaptureProbeAction, itsAdvanceBlastAction, itsBlastResultAction,
			itsFindAction, itsSelectAllAction, itsCopySense, itsCopyAntisense, itsAltPrimerAction;

	/**
	 * Made by createSeqViewLayout and placed by setLayout, so createSeqViewLayout must run first.
	 */
	private JSplitPane itsMainSplitPane;

	/**
	 * Builds the frame in the order the product frame relies on: constants, project manager,
	 * panels (init) and then the actions. Menus, tool bar and layout are made by the subclass.
	 */
	public TopFrame(OligoApp anApp, String anIcon, String aHelpFile)
	{
		itsApp = anApp;
		itsHelpFile = aHelpFile;
		// Icons and images are loaded as class-path resources through this loader.
		itsImageLoader = TopFrame.class.getClassLoader();
		setTitle(OligoApp.APP_TITLE);
		URL icon = itsImageLoader.getResource(anIcon);
		// A missing icon resource just leaves the platform's default frame icon.
		if (icon != null)
		{
			setIconImage(new ImageIcon(icon).getImage());
		}
		// Closing the window does nothing on its own; the listener below routes it through
		// exitApplication so the open project is closed first.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				exitApplication();
			}
		});
		// Made before the hooks run, so subclass code building tool-bar buttons can already pass
		// it to setToolbarBtnProp.
		itsStatusBarListener = new MouseAdapter()
		{
			public void mouseEntered(MouseEvent e)
			{
				mouseEnteredOnToolbarButton(e);
			}

			public void mouseExited(MouseEvent e)
			{
				mouseExitedFromToolbarButton(e);
			}
		};
		// These hooks run inside the superclass constructor, before the subclass's own field
		// initializers. A value a hook stores in a subclass field that also has an initializer is
		// therefore overwritten afterwards.
		intializeGUIConst();
		initProjectMng();
		init();
		// Runs after init and the project-manager hook, so the actions can refer to the managers
		// and components those created.
		instantiateActionObjects();
		setSize(1024, 740);
		setLocationRelativeTo(null);
	}

	/** Closes the open project and ends the program. */
	public void exitApplication()
	{
		// The project is closed only when the session reports one is open; the process then ends
		// with exit code 0 either way.
		if (SqlSession.projectOpen)
		{
			itsProjectManager.closeProject();
		}
		dispose();
		System.exit(0);
	}

	/** Makes the status bar, tool bar and the two tab panes the panels are put in. */
	protected void init()
	{
		itsAccnNumLabel = new JLabel();
		itsStatusBar = new StatusBar(itsAccnNumLabel);
		itsToolBar = new JToolBar();
		itsToolBar.setFloatable(false);
		itsSeqInfoTabPane = new JTabbedPane();
		itsTabbedPane = new JTabbedPane();
		itsMutationsPanel = new JPanel();
		// The content pane keeps its default background when no application colour is read.
		Color appColor = OligoApp.readAppColor();
		if (appColor != null)
		{
			getContentPane().setBackground(appColor);
		}
	}

	protected abstract void intializeGUIConst();

	protected abstract void initProjectMng();

	/** Creates the actions of the project, sequence, view and online jobs. */
	protected void instantiateActionObjects()
	{
		// Each action stores a job number, its menu text and an optional icon path; a null path
		// means no icon.
		itsNewProjectAction = new FrameAction(NEW_PROJECT, "Project...", "images/NewProject.gif");
		itsOpenProjectAction = new FrameAction(OPEN_PROJECT, "Project...", "images/OpenProject.gif");
		itsCloseProjectAction = new FrameAction(CLOSE_PROJECT, "Close Project", null);
		itsAddTxSeqAction = new FrameAction(NEW_SEQUENCE, "Sequence...", "images/AddSequence.gif");
		itsLoadLocalSeqAction = new FrameAction(LOAD_LOCAL, "From Local Disk...", "images/LoadSequence.gif");
		itsLoadGBSeqAction = new FrameAction(LOAD_GENBANK, "From GenBank...", "images/GenBank.gif");
		itsDBSnpAction = new FrameAction(LOAD_DBSNP, "SNPs from dbSNP...", "images/dbSNP.gif");
		itsViewSeqAction = new FrameAction(VIEW_SEQUENCE, "Sequence Details...", null);
		itsToolBarAction = new FrameAction(TOGGLE_TOOLBAR, "Hide Toolbar", null);
		itsStatusBarAction = new FrameAction(TOGGLE_STATUSBAR, "Hide Status Bar", null);
		itsAddSNPAction = new FrameAction(ADD_SNP, "Add Mutation...", "images/AddMutation.gif");
		itsDeleteSNPAction = new FrameAction(DELETE_SNP, "Delete Mutation...", "images/DeleteMutation.gif");
		itsBatchEntrezAction = new FrameAction(BATCH_ENTREZ, "Batch Entrez...", null);
		itsInternetSettingAction = new FrameAction(INTERNET_SETTINGS, "Internet Settings...", null);
		itsPrimerSecStructAction = new FrameAction(PRIMER_SEC_STRUCT, "Secondary Structure", null);
		itsReactionConditionAction = new FrameAction(REACTION_CONDITIONS, "Reaction Conditions...", null);
	}

	/**
	 * Job numbers chosen by FrameAction.actionPerformed; REACTION_CONDITIONS has no case of its
	 * own and is handled by the default branch.
	 */
	private static final int NEW_PROJECT = 0, OPEN_PROJECT = 1, CLOSE_PROJECT = 2, NEW_SEQUENCE = 3, LOAD_LOCAL = 4,
			LOAD_GENBANK = 5, LOAD_DBSNP = 6, VIEW_SEQUENCE = 7, TOGGLE_TOOLBAR = 8, TOGGLE_STATUSBAR = 9,
			ADD_SNP = 10, DELETE_SNP = 11, BATCH_ENTREZ = 12, INTERNET_SETTINGS = 13, PRIMER_SEC_STRUCT = 14,
			REACTION_CONDITIONS = 15;

	/** The actions the frame itself owns; the job is chosen by its number. */
	private class FrameAction extends AbstractAction
	{
		private final int itsJob;

		FrameAction(int aJob, String aTitle, String anIcon)
		{
			super(aTitle);
			itsJob = aJob;
			// Both a null path and a resource that cannot be found leave the action without an
			// icon.
			URL url = anIcon == null ? null : itsImageLoader.getResource(anIcon);
			if (url != null)
			{
				putValue(SMALL_ICON, new ImageIcon(url));
			}
		}

		public void actionPerformed(ActionEvent e)
		{
			switch (itsJob)
			{
			case NEW_PROJECT: itsProjectManager.newProject(); break;
			case OPEN_PROJECT: itsProjectManager.openProject(); break;
			case CLOSE_PROJECT: itsProjectManager.closeProject(); break;
			case NEW_SEQUENCE: itsSeqManager.newSequence(); break;
			case LOAD_LOCAL: itsSeqManager.loadSequencesFromDisk(); break;
			case LOAD_GENBANK: itsSeqManager.loadSequencesFromGenBank(); break;
			case LOAD_DBSNP: itsSeqManager.loadSnpsFromDbSnp(); break;
			case VIEW_SEQUENCE: showSeqDetails(); break;
			case TOGGLE_TOOLBAR:
				// The bar is toggled first and the name then follows its new state. If the bar is
				// shown, it is hidden and the menu text becomes "Show Toolbar".
				itsToolBar.setVisible(!itsToolBar.isVisible());
				putValue(NAME, itsToolBar.isVisible() ? "Hide Toolbar" : "Show Toolbar");
				break;
			case TOGGLE_STATUSBAR:
				itsStatusBar.setVisible(!itsStatusBar.isVisible());
				putValue(NAME, itsStatusBar.isVisible() ? "Hide Status Bar" : "Show Status Bar");
				break;
			case ADD_SNP: itsFeatureManager.onAddMutation(); break;
			case DELETE_SNP: itsFeatureManager.onDeleteMutation(); break;
			case BATCH_ENTREZ: SiteLauncher.displaySite(BATCH_ENTREZ_URL); break;
			case INTERNET_SETTINGS: InternetSettingMng.getISettingMgr().showSettingsDlg(TopFrame.this); break;
			case PRIMER_SEC_STRUCT: itsPrimerManager.showSecStructure(); break;
			// Reached by REACTION_CONDITIONS and by any other job number; false is passed as
			// aShowContinueBtn.
			default: showRConditionDlg(false);
			}
		}
	}

	/** Adds File, Edit, View, Analyze, Tools and Online to a new menu bar; the tool bar adds Help. */
	protected void createMenuToolBar()
	{
		// The bar is installed at once and then filled. File comes first, followed by Edit, View,
		// Analyze, Tools and Online in array order.
		itsMenuBar = new JMenuBar();
		setJMenuBar(itsMenuBar);
		itsFileMenu = new PMenu(MenuBundle.getValue("FILE_MENU"));
		itsFileMenu.setMnemonic(KeyEvent.VK_F);
		createFileMenu();
		itsMenuBar.add(itsFileMenu);
		// The titles are resource keys and are paired by index with the mnemonics below, so both
		// arrays must keep the same length and order.
		String[] titles = { "EDIT_MENU", "VIEW_MENU", "ANALYZE_MENU", "TOOL_MENU", "ONLINE_MENU" };
		int[] mnemonics = { KeyEvent.VK_E, KeyEvent.VK_V, KeyEvent.VK_A, KeyEvent.VK_T, KeyEvent.VK_O };
		for (int i = 0; i < titles.length; i++)
		{
			PMenu menu = new PMenu(MenuBundle.getValue(titles[i]));
			menu.setMnemonic(mnemonics[i]);
			// The loop index picks each menu's builder. Index 4 (Online) and any later index fall
			// to the default.
			switch (i)
			{
			case 0: createEditMenu(menu); break;
			case 1: createViewMenu(menu); break;
			case 2: createAnalyzeMenu(menu); break;
			case 3: createToolsMenu(menu); break;
			default: createOnlineMenu(menu);
			}
			itsMenuBar.add(menu);
		}
		// The tool bar is filled after the menus. The Help menu is added separately through
		// createHelp.
		createToolBar();
	}

	public abstract void createFileMenu();

	protected abstract void createEditMenu(PMenu aMenu);

	protected abstract void createViewMenu(PMenu aMenu);

	protected abstract void createAnalyzeMenu(PMenu aMenu);

	protected abstract void createOnlineMenu(PMenu aMenu);

	protected abstract void createToolBar();

	public abstract HelpMenu createHelpMenu();

	/** The Tools menu starts with the reaction conditions. */
	protected void createToolsMenu(PMenu aMenu)
	{
		// The item shares itsReactionConditionAction, so it runs the default branch of FrameAction
		// and opens the dialog without a continue button.
		PMenuItem item = new PMenuItem(itsReactionConditionAction);
		item.setMnemonic(KeyEvent.VK_R);
		aMenu.add(item);
	}

	/**
	 * Puts the help menu last on the menu bar, replacing an earlier one, and its tutorial button
	 * on the tool bar.
	 */
	protected void createHelp(HelpMenu aHelpMenu)
	{
		// The loop walks backwards so removing index i does not shift menus that have not been
		// checked yet. Every HelpMenu found is removed, together with its tutorial button.
		for (int i = itsMenuBar.getMenuCount() - 1; i >= 0; i--)
		{
			if (itsMenuBar.getMenu(i) instanceof HelpMenu)
			{
				if (((HelpMenu) itsMenuBar.getMenu(i)).getTutorialButton() != null)
				{
					itsToolBar.remove(((HelpMenu) itsMenuBar.getMenu(i)).getTutorialButton());
				}
				itsMenuBar.remove(i);
			}
		}
		if (aHelpMenu.getTutorialButton() != null)
		{
			itsToolBar.add(aHelpMenu.getTutorialButton());
		}
		// Added after the loop, so the new help menu is always the last item on the bar.
		itsMenuBar.add(aHelpMenu);
		// Needed because the bar may already be on screen when the menus change.
		itsMenuBar.revalidate();
	}

	/** Lists the recent projects at the end of the File menu, each opening its project. */
	public void updateHistoryMenuItems()
	{
		// Walks backwards for the same index-shift reason. Only items tagged with the "history"
		// property are removed. getItem returns null for separators, hence the null check.
		for (int i = itsFileMenu.getItemCount() - 1; i >= 0; i--)
		{
			if (itsFileMenu.getItem(i) != null && itsFileMenu.getItem(i).getClientProperty("history") != null)
			{
				itsFileMenu.remove(i);
			}
		}
		List<String> history = itsApp.getHistory();
		// Each entry gets a 1-based number and the file name without its folder. For example,
		// "/data/a.prj" at index 0 becomes "1 a.prj".
		for (int i = 0; i < history.size(); i++)
		{
			final String path = history.get(i);
			PMenuItem item = new PMenuItem(new AbstractAction((i + 1) + " " + new File(path).getName())
			{
				public void actionPerformed(ActionEvent e)
				{
					openProject(path);
				}
			});
			// The tag lets the next call find and remove this item before the list is rebuilt.
			item.putClientProperty("history", path);
			itsFileMenu.add(item);
		}
	}

	/** Opens the project file, as File > Open and the command line do. */
	public void openProject(String aPath)
	{
		itsProjectManager.openProject(new File(aPath));
	}

	public void setMenuItemProps(PMenuItem anItem, int aMnemonic, KeyStroke anAccelerator)
	{
		anItem.setMnemonic(aMnemonic);
		anItem.setAccelerator(anAccelerator);
	}

	/** A tool bar button shows its icon only, its hint as tool tip and in the status bar. */
	public void setToolbarBtnProp(JButton aButton, MouseListener aListener, String aToolTip)
	{
		// The text is cleared only when an icon exists, so a button without an icon keeps its
		// label.
		if (aButton.getIcon() != null)
		{
			aButton.setText("");
		}
		aButton.setToolTipText(aToolTip);
		// Not focusable, so clicking a tool-bar button leaves keyboard focus where it was.
		aButton.setFocusable(false);
		aButton.setBorderPainted(false);
		aButton.addMouseListener(aListener);
	}

	protected void mouseEnteredOnToolbarButton(MouseEvent anEvent)
	{
		// The cast requires that itsStatusBarListener be attached only to JButtons.
		itsStatusBar.setStatusBarLbl(((JButton) anEvent.getSource()).getToolTipText());
	}

	protected void mouseExitedFromToolbarButton(MouseEvent anEvent)
	{
		itsStatusBar.setStatusBarLbl("");
	}

	/**
	 * Puts the sequence tabs (sequences, search status, multiplexed sets) above the result tabs
	 * and the sequence view.
	 */
	protected void createSeqViewLayout()
	{
		// The tab order 0, 1, 2 matches the indexes getTable maps to its tables.
		itsSeqInfoTabPane.addTab("Sequences", itsSeqViewPanel);
		itsSeqInfoTabPane.addTab("Results", itsSearchStatusPanel);
		itsSeqInfoTabPane.addTab(MenuBundle.getValue("MULTIPLEXED_TAB"), itsMultiplexSearchStatusPanel);
		itsSeqInfoTabPane.addChangeListener(e -> sequenceTabChanged(e));
		itsTabbedPane.addChangeListener(e -> resultTabChanged());
		// Result tabs are on the left and the oligo view on the right. The one-touch arrows let
		// the user collapse either side.
		itsSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, itsTabbedPane, itsViewOligoPanel);
		itsSplitPane.setOneTouchExpandable(true);
		itsMainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, itsSeqInfoTabPane, itsSplitPane);
		// The upper sequence tabs receive 35% of any extra height when the window is resized.
		itsMainSplitPane.setResizeWeight(0.35);
	}

	/** Loads the results of the result tab now shown; the mutant panel stays as it is. */
	private void resultTabChanged()
	{
		// Results are reloaded only when a project is open, the search status table exists and at
		// least one row is selected. Otherwise a tab switch changes nothing.
		if (SqlSession.projectOpen && itsSearchStatusTbl != null && itsSearchStatusTbl.getSelectedRowCount() > 0)
		{
			isTabChangedFlag = true;
			showResultsPerSeq();
		}
	}

	/** Tool bar above, the tab panes in the middle, the status bar below. */
	protected void setLayout()
	{
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(itsToolBar, BorderLayout.NORTH);
		getContentPane().add(itsMainSplitPane, BorderLayout.CENTER);
		getContentPane().add(itsStatusBar, BorderLayout.SOUTH);
		// Puts the divider at 35% of the split height, matching the resize weight set in
		// createSeqViewLayout.
		itsMainSplitPane.setDividerLocation(0.35);
	}

	/** The sequence tables share one selection, so a row chosen in one is chosen in the other. */
	protected void setTableProperties()
	{
		// A single model is fetched once and given to both tables. This shared model is what keeps
		// their selections identical.
		ListSelectionModel selection = getListSelectionModel();
		itsSearchStatusTbl.setSelectionModel(selection);
		itsSeqViewPanel.getTable().setSelectionModel(selection);
	}

	public ListSelectionModel getListSelectionModel()
	{
		// Returns a fresh model on each call, so callers must reuse the same instance to share a
		// selection.
		return new DefaultListSelectionModel();
	}

	protected void sequenceTabChanged(ChangeEvent anEvent)
	{
		// Every switch between sequence tabs makes the subclass recompute which actions are
		// enabled.
		setAction();
	}

	public abstract void setAction();

	/** Turns the sequence and result actions on or off. */
	public void setActionStatus(boolean aStatus)
	{
		// Every action in this array must already be assigned, or the loop fails on a null
		// element.
		Action[] actions = { itsViewSeqAction, itsDeleteSequenceAction, itsFindAction, itsSelectAllAction,
				itsPrimerSearchAction, itsEvaluatePrimerAction, itsASPESearchAction, itsEvalASPEAction,
				itsEvaluateCaptureProbeAction, itsAdvanceBlastAction, itsAddSNPAction, itsDeleteSNPAction };
		for (Action action : actions)
		{
			action.setEnabled(aStatus);
		}
		// The primer copy, alternate-primer and secondary-structure actions follow the same state.
		setPrimerCopyAction(aStatus);
	}

	public void setPrimerCopyAction(boolean aStatus)
	{
		itsCopySense.setEnabled(aStatus);
		itsCopyAntisense.setEnabled(aStatus);
		itsAltPrimerAction.setEnabled(aStatus);
		itsPrimerSecStructAction.setEnabled(aStatus);
	}

	/** Scrolls the selected row of the search status table into view. */
	public void scrollRectVisible()
	{
		int row = itsSearchStatusTbl.getSelectedRow();
		// getSelectedRow gives -1 when nothing is selected, and then nothing is scrolled.
		if (row != -1)
		{
			// Only column 0 of the row is used, which is enough to scroll the row vertically into
			// view.
			itsSearchStatusTbl.scrollRectToVisible(itsSearchStatusTbl.getCellRect(row, 0, false));
		}
	}

	/** 0 the sequence table, 1 the search status table, 2 the multiplex set table. */
	public JTable getTable(int aTabIndex)
	{
		switch (aTabIndex)
		{
		// Index 1 and any other value not listed return the search status table.
		case 0: return itsSeqViewPanel.getTable();
		case 2: return itsMultiplexSearchStatusTable;
		default: return itsSearchStatusTbl;
		}
	}

	public abstract List getSelectedSeqInfo();

	public abstract List getSelectedSeqInfo_ForSelectedMutantsOnly();

	public abstract List getSelectedSeqInfo_ForUsedMutants(int aSelectedRadioMutBtn);

	public abstract List getSelectedFragInfo();

	public abstract void showResultsPerSeq();

	public abstract void clearResults();

	public abstract void loadSelectedTabResults(int aFeatureNo);

	public abstract void viewSeqDetails(int aFeatureNo);

	public abstract void disableSnp();

	public abstract void setSelectedRows(int[] aSelectedRows);

	public abstract void switchToMode(int aMode);

	public abstract void showSeqDetails();

	public abstract void showRConditionDlg(boolean aShowContinueBtn);

	public abstract PFileChooser createFileChooser(int aWhatFileChooser, String aFolder);

	public void showAboutBox()
	{
		JOptionPane.showMessageDialog(this, OligoApp.APP_TITLE + " " + OligoApp.VERSION, OligoApp.APP_TITLE,
				JOptionPane.INFORMATION_MESSAGE);
	}

	public void displayDemoMessage()
	{
		JOptionPane.showMessageDialog(this, "This feature is not available in the demo version of "
				+ OligoApp.APP_NAME + ".", OligoApp.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
	}

	public void displayEvalModeMessage()
	{
		JOptionPane.showMessageDialog(this, "This feature is not available in the evaluation version of "
				+ OligoApp.APP_NAME + ".", OligoApp.APP_TITLE, JOptionPane.INFORMATION_MESSAGE);
	}

	public OligoApp getApp()
	{
		return itsApp;
	}

	public StatusBar getStatusBar()
	{
		return itsStatusBar;
	}

	public JTabbedPane getSeqInfoTabPane()
	{
		return itsSeqInfoTabPane;
	}

	public JTable getSearchStatusTable()
	{
		return itsSearchStatusTbl;
	}

	public SearchStatusPanel getSequencePanel()
	{
		return itsSeqViewPanel;
	}

	public JSplitPane getSplitPane()
	{
		return itsSplitPane;
	}

	public JPanel getMutationsPanel()
	{
		return itsMutationsPanel;
	}

	public JPanel getProbePanel()
	{
		return itsProbePanel;
	}

	public SnpPanel getSnpPanel()
	{
		return itsSnpPanel;
	}

	public SequenceManager getSeqManager()
	{
		return itsSeqManager;
	}

	public Action getBlastResultAction()
	{
		return itsBlastResultAction;
	}

	public void setSelectedResultTab(int anIndex)
	{
		// An index past the last result tab is ignored rather than passed on to setSelectedIndex.
		if (anIndex < itsTabbedPane.getTabCount())
		{
			itsTabbedPane.setSelectedIndex(anIndex);
		}
	}

	public void setSelectedSeqTab(int anIndex)
	{
		itsSeqInfoTabPane.setSelectedIndex(anIndex);
	}

	public void setIsTabChanged(boolean aChanged)
	{
		isTabChangedFlag = aChanged;
	}
}
