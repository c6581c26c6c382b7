/*
 * Starts the desktop application on top of OligoApp and prepares its data and files. main reads an
 * optional first argument and builds the app with fixed numbers and an activation file path.
 * launchProduct then runs startup in order: product strings from the shared info map, splash,
 * initApplication, a new ArrayDatabase, table definitions from a bundled XML resource, the BLAST
 * URL file, the top frame, and finally removal of .xml files from the working directory's Output
 * folder. Before any table definition is read, verifyAndUpdateAppDefs_init compares version
 * strings and may refresh the definitions over the network. extractFiles unpacks bundled jars
 * according to the numeric itsOS code (1, 2 or 3).
 */
package com.braderen.ad.app;

import com.braderen.ad.ADFileBundle;
import com.braderen.ad.database.ADSeqModule;
import com.braderen.ad.database.ArrayDatabase;
import com.braderen.ad.gui.PPTopFrame;
import com.braderen.common.general.utility.DividerRatioUtil;
import com.braderen.glycomics.utility.GetMem;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.app.OligoApp;
import com.braderen.oligoproject.general.database.DataAccess;
import com.braderen.oligoproject.general.database.DataBaseHolder;
import com.braderen.oligoproject.general.database.TableDefReader;
import com.braderen.pp.multiplexing.gui.PreferencesDlg;
import com.braderen.toolkit300.activation.Application;
import com.braderen.toolkit300.manager.InternetSettingMng;
import com.braderen.toolkit300.utility.FileExtractor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class PrimerPlexApp extends OligoApp
{
	private final float PREV_VERSION_FROM = (float) 1.0;
	private final float PREV_VERSION_TO = (float) 2.76;
	private static final int FIRST_SEED_NUM = 821;
	private static final int SECOND_SEED_NUM = 281;
	private static final int FIRST_OFFSET_NUM = 48;
	private static final int SECOND_OFFSET_NUM = 116;

	
	/**
	 * Passes every argument to OligoApp unchanged, adding true as the seventh argument; this class
	 * keeps no state of its own here.
	 */
	public PrimerPlexApp(String[] progMode, String activationFile, int firstSeed, int secondSeed, int firstOffset, int secondOffset, boolean checkProjectFileFromCommandLine)
	{
	    super(progMode, activationFile, firstSeed, secondSeed, firstOffset, secondOffset, true, checkProjectFileFromCommandLine);
	   
	}
	/**
	 * Reads PPlexTables.xml from the classpath and gives each data-access module the table
	 * definition named by the matching DataBaseHolder constant. The version check runs first, so
	 * any reload of DataBaseHolder happens before any definition is taken.
	 */
	protected void initDBModules()
	{
	    verifyAndUpdateAppDefs_init();
	    Document document = null;
	    try
	    {
	        ClassLoader loader = this.getClass().getClassLoader();
	        /* create a DOM document */
	        DocumentBuilder parser =  DocumentBuilderFactory.newInstance().newDocumentBuilder();
	        document = parser.parse(loader.getResourceAsStream ("XMLFiles/PPlexTables.xml"));
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }    
	    
        // itsSeqModule is replaced by a fresh ADSeqModule on every call.
        itsSeqModule = new ADSeqModule();
        itsSeqModule.setTableDef(TableDefReader.readTableDef(document,DataBaseHolder.getInstance().NSEQUENCE ));
        DataAccess.getBlast().setTableDef(TableDefReader.readTableDef(document, DataBaseHolder.getInstance().BLAST ));
        DataAccess.getBlastSearchParameters().setTableDef(TableDefReader.readTableDef(document, DataBaseHolder.getInstance().BLASTSEARCHPARAMETERS ));
        DataAccess.getSnp().setTableDef(TableDefReader.readTableDef(document, DataBaseHolder.getInstance().SNP ));
        DataAccess.getFeatureInfo().setTableDef(TableDefReader.readTableDef(document, DataBaseHolder.getInstance().FEATUREINFO ));
        DataAccess.getRCondition().setTableDef(TableDefReader.readTableDef(document, DataBaseHolder.getInstance().RCONDITION ));
        DataAccess.getExpPrimer().setTableDef(TableDefReader.readTableDef(document, DataBaseHolder.getInstance().EXPPRIMER ));
        // The primer module is the only one initialized here, and only after its definition is
        // set.
        DataAccess.getExpPrimer().initialize();
        DataAccess.getExpProbe().setTableDef(TableDefReader.readTableDef(document, DataBaseHolder.getInstance().EXPPROBE ));
        DataAccess.getProbeData().setTableDef(TableDefReader.readTableDef(document, DataBaseHolder.getInstance().EXPCAPTUREPROBE ));
        DataAccess.getPplexPrimers().setTableDef(TableDefReader.readTableDef(document, DataBaseHolder.getInstance().PPLEXPRIMERS ));
        DataAccess.getPplexProbes().setTableDef(TableDefReader.readTableDef(document, DataBaseHolder.getInstance().PPLEXPROBES ));
        DataAccess.getPplexMultiplex().setTableDef(TableDefReader.readTableDef(document, DataBaseHolder.getInstance().PPLEXMULTIPLEX ));
		DataAccess.getProjectInfo().setTableDef(TableDefReader.readTableDef(document,DataBaseHolder.getInstance().PROJECTINFO ));        
		DataAccess.getFlexTags().setTableDef(TableDefReader.readTableDef(document,DataBaseHolder.getInstance().FLEXTAGS ));   
		
	}
	/**
	 * Does nothing when DataBaseHolder holds no document. The two versions are compared as trimmed
	 * strings, so "2.76 " equals "2.76" but "2.760" does not. If they differ and the connection
	 * check passes, definitions are updated and reloaded; if they differ and the check fails, the
	 * project file is marked unverified. Example: XML "2.5", defs "2.76", no connection, so
	 * setProjectFileVerified(false).
	 */
	private void verifyAndUpdateAppDefs_init()
	{
	        
	        boolean isDefsUpdated = false;
	       
	        String versionInXml = "";
	        String versionInDefs = "";
	        
	        DataBaseHolder dbHldr =  DataBaseHolder.getInstance();
	        Document xmlDoc = dbHldr.getDocument();
	        if(xmlDoc != null)
	        {
	        	versionInXml = getProductVersionFromXML(xmlDoc);
	        	versionInDefs = Application.PROD_INFO_HASHMAP.get("appVer").toString();
	        	if(!versionInXml.trim().equals(versionInDefs.trim()))
	        	{
		        	if(InternetSettingMng.getISettingMgr().verifyConnection())
		        	{
		        		verifyAndUpdateAppDefs();
		        		dbHldr.reload();
		        		isDefsUpdated = true;
		        	}
		            if(!isDefsUpdated)
		            {
		            	setProjectFileVerified(false);
		            }
	        	}
	        	
	        }
	}
	/**
	 * The order matters: the database exists before initDBModules fills its modules, and the top
	 * frame is built only after createApplication and shown after openApplication.
	 */
	public void launchProduct()
	{
		APP_INDEX = 0;
		setDefaultAppMode(2);
		
		try {
			APP_NAME = (String)Application.PROD_INFO_HASHMAP.get("appName");
			VERSION = (String)OligoApp.PROD_INFO_HASHMAP.get("appVer");
			APP_TITLE = (String)OligoApp.PROD_INFO_HASHMAP.get("appTitle");
			APP_EXTN = ADFileBundle.getValue("PROJ_EXT");
			DEFAULT_PATH = ADFileBundle.getValue("DEFAULT_PROJ_DIR");
			// These inherited statics get the same range, 1.0 to 2.76, as this class's own
			// PREV_VERSION constants.
			OligoApp.PREV_VERSION_FROM =  (float)1.0;        
			OligoApp.PREV_VERSION_TO = (float)(2.76); 
			itsHistoryFileName = ADFileBundle.getValue("HISTORY_FILE");
			launchSplash();
			initApplication();
			itsDatabase = new ArrayDatabase();
			initDBModules();
			readAndSetBlastURL();
			createApplication();
			itsTopFrame = new PPTopFrame(this);
			setAppMode(2);
			openApplication();
			itsTopFrame.setVisible(true);		
			// The Output folder is made sure to exist before it is cleaned.
			checkAndCreateOutPutFolder();		
			// remove XML files left in the output folder
			File outputFolder = new File(System.getProperty("user.dir")+System.getProperty("file.separator")+"Output");
			if(outputFolder.exists() && outputFolder.isDirectory())
			{
				File[] outputFolderFiles = outputFolder.listFiles();
				for(int count = 0; count < outputFolderFiles.length; count++)
				{
					File outputFile = outputFolderFiles[count];
					if(!outputFile.isDirectory())
					{
						// The match uses indexOf, so any file whose name contains ".xml" anywhere,
						// such as "a.xml.bak", is deleted; subfolders and their contents are left
						// alone.
						if(outputFile.getName().indexOf(".xml") != -1)
						{
							outputFile.delete();
						}
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A first argument of "0" (after trimming) turns the project-file check off; any other first
	 * argument becomes PROJECT_PATH and the check stays on. With no arguments the check is on and
	 * PROJECT_PATH is left as it was. The whole args array is still passed on as progMode.
	 */
	public static void main(String[] args)
	{
	    boolean checkProjectFileFromCommandLine = true;
		if(args.length > 0)
		{
		    String checkProjectFileFromCommandLineStr= args[0];
		    if(checkProjectFileFromCommandLineStr.trim().equals("0"))
		    {
		        checkProjectFileFromCommandLine = false;
		    }
		    else
		    {
		        PROJECT_PATH = checkProjectFileFromCommandLineStr;
		    }
		}
		Application.IS_SHOW_TUTORIAL_BTN	= true;
		Application.IS_SHOW_PREFERENCES_OPTION			= true;
		String activationFile = ADFileBundle.getValue("ACTIVATION_INFO_FILE");
		new PrimerPlexApp(args, activationFile, FIRST_SEED_NUM, SECOND_SEED_NUM, FIRST_OFFSET_NUM, SECOND_OFFSET_NUM, checkProjectFileFromCommandLine);
	}
	/**
	 * Four jars are unpacked on every OS code; the rest depends on itsOS.
	 */
	public void extractFiles()
	{
		FileExtractor jam = new FileExtractor();
		String slash = System.getProperty("file.separator");
		String basePath = System.getProperty("user.dir")+slash;		
		jam.extractFile("Proddata.jar",basePath+"Data" , "Prod");		
        jam.extractFile("JDSLicense.jar", basePath, "JDSLicense");
        jam.extractFile("Viewer.jar", basePath+"Viewer","Viewer");
        jam.extractFile("UserMacBlast.jar", basePath+"UserMacBlast","UserMacBlast");
        if(itsOS == 3)
        {
        	// Mode 555 gives read and execute, but no write, to owner, group and others for both
        	// tools. waitFor blocks until chmod ends.
        	String[] command = {"chmod", "555", basePath+"UserMacBlast"+slash+"formatdb", basePath+"UserMacBlast"+slash+"blastall"};
        	Process proc;
    		try {
    			proc = Runtime.getRuntime().exec(command);
    			 proc.waitFor();
    		} catch (Exception e1) {
    			e1.printStackTrace();
    		}        	
        }
		
		// Each code 1, 2 and 3 gets its own ProxySequence jar into the same target folder.
		if(itsOS == 1)
		{
			jam.extractFile("WinProxySequence.jar",basePath+"ProxySequence" , "ProxySequence");
		}
		else if(itsOS == 2)
		{
			jam.extractFile("MacProxySequence.jar",basePath+"ProxySequence" , "ProxySequence");
		}
		if(itsOS == 3)
		{
			jam.extractFile("LinuxProxySequence.jar",basePath+"ProxySequence" , "ProxySequence");
		}
		
		String defaultProjFolder = basePath+ADFileBundle.getValue("DEFAULT_PROJ_DIR");
		// Code 1 unpacks JWSResources and updates Uninstall.dat, code 2 does nothing here, and
		// code 3 unpacks JWSResources only.
		if(itsOS == 1)
		{
			jam.extractFile("JWSResources.jar", System.getProperty("user.dir")+System.getProperty("file.separator")+ ADFileBundle.getValue("JWS_FOLDER")+System.getProperty("file.separator")+ADFileBundle.getValue("JWS_RESOURCES_FOLDER"), "JWSResources");
			updateUninstallInfo();
		}
		else if(itsOS == 2)
		{
		
		}
		if(itsOS == 3)
		{
			jam.extractFile("JWSResources.jar", System.getProperty("user.dir")+System.getProperty("file.separator")+ ADFileBundle.getValue("JWS_FOLDER")+System.getProperty("file.separator")+ADFileBundle.getValue("JWS_RESOURCES_FOLDER"), "JWSResources");
		}
	}
	/**
	 * For codes 1 and 3 the result is user.dir plus UninstallerData. For code 2 a path is built
	 * only when os.name matches and os.version contains "10.5" (so "10.5.8" also matches);
	 * otherwise an empty string is returned.
	 */
	private String findUninstallerPath()
	{
		String uninstallDataFolderPath = "";
		ClassLoader loader = this.getClass().getClassLoader();
		String slash = System.getProperty("file.separator");
		if(itsOS == 2)
		{
			if((System.getProperty("os.name").equalsIgnoreCase("Mac OS X")) && (System.getProperty("os.version").indexOf("10.5") != -1))
			{
				uninstallDataFolderPath = System.getProperty("user.home");
				uninstallDataFolderPath = uninstallDataFolderPath+slash+"Library"+slash+"Caches"+slash+"Java"+slash+"Cache"+slash+"Javaws"+slash;
				// Two getFile steps each descend one level; when no entry matches, getFile returns
				// "" and only a separator is appended.
				String dirName = getFile(uninstallDataFolderPath);
				uninstallDataFolderPath += dirName+slash;
				dirName = getFile(uninstallDataFolderPath);
				uninstallDataFolderPath += dirName+slash;
				uninstallDataFolderPath += "Contents"+slash+"Resources"+slash+"Java";
			}
		}
		else if(itsOS == 1)
		{
			uninstallDataFolderPath = System.getProperty("user.dir")+slash+"UninstallerData";
		}
		else if(itsOS == 3)
		{
			uninstallDataFolderPath = System.getProperty("user.dir")+slash+"UninstallerData";
		}
		return uninstallDataFolderPath;
	}
	/**
	 * Returns the first entry, in listFiles order, whose name starts with the prefix, or "" when
	 * none does. File.listFiles gives no guaranteed order, so with several matches the choice is
	 * not fixed.
	 */
	private String getFile(String strPath) 
    {
        File dir = new File(strPath);
        File[] files = dir.listFiles();
        for (int i=0;i<files.length;i++) 
        {
            String fileName = files[i].getName();
            if (fileName.startsWith("Uninstall Array Designer")) 
            {
                return fileName;
            }
        }
        return "";
	}
	/**
	 * Adds a single "Data" line to Uninstall.dat unless some line already starts with "Data"; a
	 * line such as "DataOld" also counts. If the file is missing, nothing happens.
	 */
	private void updateUninstallInfo()
	{
		try
	    {
		    String uninstallFilePath = System.getProperty("user.dir");
		    String slash = System.getProperty("file.separator");

		    File uninstallFile = new File(uninstallFilePath+slash+"Uninstall.dat");
			if(uninstallFile.exists())
			{
			    
			    FileReader fileReader = new FileReader(uninstallFilePath+slash+"Uninstall.dat");
			    BufferedReader bufferedReader = new BufferedReader(fileReader);
			    String fileContent = "";
			    boolean isDataFolderAdded = false;
	            while((fileContent = bufferedReader.readLine()) != null)
	            {
	                if(fileContent.indexOf("Data") == 0)
	                {
	                    isDataFolderAdded = true;
	                    break;
	                }
	            }
	            bufferedReader.close();
	            fileReader.close();

	            if(!isDataFolderAdded)
	            {
				    // The writer opens in append mode, so the existing entries are kept and the
				    // new line goes at the end.
				    FileWriter fileWriter = new FileWriter(uninstallFilePath+slash+"Uninstall.dat", true);
				    BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
				    bufferedWriter.write("Data\n");
				    bufferedWriter.flush();
				    bufferedWriter.close();
				    fileWriter.close();
				}
			}
	    }
	    catch(Exception exception)
	    {
	        exception.printStackTrace();
	    }
	}
	/**
	 * Only sets the display name string.
	 */
	public void initializePortNumAndMsg()
	{
		APP_NAME_STR="Array Designer";		
	}
	private void updateMemory()
	{
		new GetMem().updateMemory() ;
	}
	/**
	 * Each call builds a new owner frame and dialog, so nothing is reused between openings.
	 */
	public void showPrefsBox()
	{
		JFrame jframe = new JFrame("Application Preferences");
		JDialog jd = new JDialog(jframe);
		PreferencesDlg prefsBox = new PreferencesDlg(jd);
		prefsBox.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		prefsBox.showDlg();
		
	}
	/**
	 * mkdirs also creates missing parent folders; if the folder still does not exist afterwards,
	 * only a message is printed.
	 */
	public void checkAndCreateOutPutFolder()
	{
		boolean success = false;
		File outputFolder = new File(System.getProperty("user.dir")+System.getProperty("file.separator")+"Output");
		if(!outputFolder.exists())
		{
			success = outputFolder.mkdirs();
		}
		if (!outputFolder.exists()) 
		{
			System.out.println(">> Output folder NOT Exists...");
		}
	}
	/**
	 * The path comes from FileBundle, not ADFileBundle. Only the first line of the file is used; a
	 * missing file or an empty file leaves DividerRatioUtil.blastUrl unchanged.
	 */
	public void readAndSetBlastURL()
	{
		File blastURLFile = new File(System.getProperty("user.dir")+System.getProperty("file.separator")+FileBundle.getValue("DATA_FILES_FOLDER")+System.getProperty("file.separator")+FileBundle.getValue("BLAST_URL_FILE"));
		if(blastURLFile.exists())
		{
			try 
			{
				 BufferedReader in = new BufferedReader(new FileReader(blastURLFile));	        
			     String s = "";
			     if ((s = in.readLine()) != null)
			     {
			    	 DividerRatioUtil.blastUrl = s;
			     }
			     in.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
			
		}
	}
}
