package se.elnolia.cello.configurationversion.file.upgradeftpscript.create;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import se.elnolia.cello.configurationversion.file.base.FTP_Commands;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.DependencyChainContainer;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.su.util.operatingsystem.OperatingSystemHandler;
import se.elnolia.cello.sudom.proxy.DocumentObjectProxyInterface;
import se.elnolia.cello.sudom.proxy.UCF_ParserFacade;
import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.loadmodule.InstallSMInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxy;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxyInterface;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;
import se.elnolia.cello.sudom.util.datacontainer.InstallLM_Container;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;
import se.elnolia.cello.upgradepackage.trace.Trace;
import se.elnolia.cello.upgradepackage.util.library.SuLib;
import se.elnolia.cello.upgradepackage.util.servicefinder.ServiceFinder;

/**
 * <p>This class contains methods that creates a UP FTP script put files for
 * the Upgrade Packages that are invloved in upgrade operations.
 * The only thing that the script contains is the FTP PUT commands to place the UP file,
 * the UP UCF and load modules on the node.</p>
 * <p>The script is created as a file containing FTP commands.</p>
 */
public class UpgradeFTP_ScriptFileCreator {
	/** The FTP commands used in this class. */
	private FTP_Commands myFTP_Commands = new FTP_Commands();

	/** Used while generating upftp script to see if a directory already has been created. */
	private HashMap myCreatedDirs = new HashMap();

	/** Used to fetch all properties that can be configured for this class. */
	private UpgradeFTP_ScriptFileProperties myProperties = new UpgradeFTP_ScriptFileProperties();

	/** Used to get the path to the root of the replicated load module repository. */
	private SystemUpgradeConstantsInterface mySystemUpgradeConstantsInterface = 
		(SystemUpgradeConstantsInterface) ServiceLocatorFacade.getRepository().getService(SystemUpgradeConstantsInterface.class);

	/**
	 * Creates a new UpgradeFTP_ScriptCreator object. No particular objects
	 * are created. 
	 *
	 */
	public UpgradeFTP_ScriptFileCreator() {
		// Trace level 20 is used for entry tracing throughout the class, and level 22 for per-path
		// detail.
		if (Trace.valid(this.getClass(), 20)) {
			 Trace.debug(getClass(), 20, "UpgradeFTP_ScriptFileCreator()");
		}
	} // End of the constructor UpgradeFTP_ScriptCreator().
	
	/**
	 * <p>Generates FTP put scripts for the UP files including load modules, UP and UCF file.<p>
	 * 
	 * <p>Create an upftpput file for each involved upgrade package. 
	 * The involved products is found in the anUpgradePackages paramenter.</p> 
	 * 
	 * <p>The absolute path to, and name of, the FTP script for the main upgrade package is 
	 * written in the returned UpgradeFTP_ScriptDataContainer. 
	 * </p>
	 * 
	 * @param aFilePath The path to where the UP FTP script
	 *        should be placed.
	 * 
	 * @param anUpgradePackages The main upgrade package and the upgrade packages it depends on.
	 * 
	 * @return UpgradeFTP_ScriptDataContainer The container with the path to the created FTP script.
	 * 
	 * @throws UpgradeFTP_ScriptFileCreatorException 
	 */
	public UpgradeFTP_ScriptDataContainer createFiles(String aFilePath, DependencyChainContainer anUpgradePackages)
	throws UpgradeFTP_ScriptFileCreatorException {
		if (Trace.valid(this.getClass(), 20)) {
			 Trace.debug(getClass(), 
			 			20, 
			 			"createFiles(String aFilePath, DependencyChainContainer anUpgradePackages)",
			 			"aFilePath: " + 
			 				aFilePath +
			 			"\n\taDependencyChainContainer: " +
			 				anUpgradePackages);
		}
		
		String theFTP_PutScriptFilePathAndName = null;	
		// This stream is never assigned in this method, so the finally block has nothing to close
		// here. Each script's stream is closed in createUP_PutFTP_Script.
		PrintStream thePrintStream = null;

		try {
			UpgradeFTP_ScriptDataContainer theUpgradeFTP_ScriptDataContainer = 
				new UpgradeFTP_ScriptDataContainer();
			UpgradePackageMO_HandlerInterface theUpgradePackageMO_HandlerInterface =
				ServiceFinder.getUpgradePackageMO_HandlerInterface();
			UpgradePackageMoExtended theUpgradePackageMo = null;
			
			// Create an UP FTP script.
			// Add the FTP script absolute path to the returend data container.
			
			theUpgradePackageMo = 
				theUpgradePackageMO_HandlerInterface.getUpgradePackageMo(
						anUpgradePackages.getProductDataContainer().getNumber(),
						anUpgradePackages.getProductDataContainer().getRevision());
			// Only the main package's script path goes into the returned container. Scripts for
			// dependency packages are written to disk but not returned. A null MO for the main
			// package is not checked here and ends in the generic wrapped exception.
			theUpgradeFTP_ScriptDataContainer.addFilePath(
					createUP_PutFTP_Script(theUpgradePackageMo,
						theUpgradePackageMo.getOriginalUpgradeControlFilePath(null),
						aFilePath,
						anUpgradePackages.getProductDataContainer()));
				
			// Create FTP script for the dependency upgrade packages.
			Iterator theIterator =
				anUpgradePackages.getDependencyProductDataContainers().iterator();
			UpgradePackageMoExtended theDependencyUpgradePackageMo = null;
			ProductDataContainer theDependencyProductDataContainer = null;
			
			// Dependencies are processed in iterator order. The first one without a UP MO stops
			// the run, but scripts already written stay on disk.
			while (theIterator.hasNext()) {
				theDependencyProductDataContainer =
					(ProductDataContainer) theIterator.next();
				
				theDependencyUpgradePackageMo = 
					theUpgradePackageMO_HandlerInterface.getUpgradePackageMo(
							theDependencyProductDataContainer.getNumber(),
							theDependencyProductDataContainer.getRevision());
				
				if (theDependencyUpgradePackageMo == null) {
					Trace.error(getClass(), 
							"createFiles(String aFilePath, DependencyChainContainer anUpgradePackages)",
							"No UP MO was found for the Upgrade Package with product number " +
							theDependencyProductDataContainer.getNumber() +
							"\n\tand product revision " + 
							theDependencyProductDataContainer.getRevision() +
							"." +
							"\n\tCould not generate the FTP put script for the upgrade packages. Aborting..." +
							"\n\taDependencyChainContainer: " + 
							anUpgradePackages);
					throw new UpgradeFTP_ScriptFileCreatorException(
							"Class name: " +
							this.getClass().getName() +
							"\n\tcreateFiles(String aFilePath, DependencyChainContainer anUpgradePackages)" +
							"\n\tNo UP MO was found for the Upgrade Package with product number " +
							theDependencyProductDataContainer.getNumber() +
							"\n\tand product revision " + 
							theDependencyProductDataContainer.getRevision() +
							"." +
							"\n\tCould not generate the FTP put script for the upgrade packages. Aborting..." +
							"\n\taDependencyChainContainer: " + 
							anUpgradePackages);
				}
				
				// Clear any previous entries since these might be different for every UP. 
				myCreatedDirs.clear();
				
				createUP_PutFTP_Script(theDependencyUpgradePackageMo, 
						theDependencyUpgradePackageMo.getOriginalUpgradeControlFilePath(null),
						aFilePath,
						theDependencyProductDataContainer);
			}

			return theUpgradeFTP_ScriptDataContainer;
		} catch (UpgradeFTP_ScriptFileCreatorException theUpgradeFTP_ScriptFileCreatorException) {
			// Rethrown unchanged so the handler below does not wrap it a second time.
			throw theUpgradeFTP_ScriptFileCreatorException;
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(), 
						"createFiles(String aFilePath, DependencyChainContainer anUpgradePackages)",
						"Throwable caught.",
						theThrowable);		

			// Every other failure, including runtime exceptions and errors, is converted to
			// UpgradeFTP_ScriptFileCreatorException, which is the only checked exception this
			// method throws.
			throw new UpgradeFTP_ScriptFileCreatorException(
					"Class name: " +
					this.getClass().getName() +
					"\n\tcreateFiles(String aFilePath, DependencyChainContainer anUpgradePackages)" +
					"\n\tThrowable caught." +
					"\n\tThrowable: " +
					theThrowable +
					"\n\tThrowable data: " +
					theThrowable.toString());
		} finally {
			// Close any file handles that might have been left open.
			if (thePrintStream != null) {
				try {	
					thePrintStream.close();
				} catch (Throwable theThrowable) {
					Trace.error(
							this.getClass(), 
							"createFiles(String aFilePath, DependencyChainContainer anUpgradePackages)",
							"An error occured when trying to close the handle to the UP FTP put script. " +
							"\n\ttheFTP_PutScriptFilePathAndName: " +
							theFTP_PutScriptFilePathAndName +
							"\n\tThrowable data: " +
							theThrowable.toString(),
							theThrowable);
				}
			}
		}
	} // createFiles(String aFilePath, DependencyChainContainer anUpgradePackages);
	
	/**
	 * <p>
	 * Creates an UP FTP script file for an upgrade package.
	 * </p>
	 * 
	 * <p>Create a FTP put script for each upgrade package specified by the 
	 * anUpgradePackageMo parameter.</p>
	 * 
	 * @param anUpgradePackageMo SA UP MO object.
	 * 
	 * @param anUpgradeControlFilePath The path to and the name of the UCF. 
	 *        The path to the UP file is found in the UP MO.
	 * 
	 * @param aRootFilePath The path to where the FTP script should placed.
	 * 
	 * @param anUpgradePackageProductDataContainer The product data container for the upgrade package.
	 * 
	 * @return String The absolute path to the created FTP script.
	 * 
	 * @throws UpgradeFTP_ScriptFileCreatorException 
	 */
	private String createUP_PutFTP_Script(
			UpgradePackageMoExtended anUpgradePackageMo, 
			String anUpgradeControlFilePath,
			String aRootFilePath,
			ProductDataContainer anUpgradePackageProductDataContainer)
	throws UpgradeFTP_ScriptFileCreatorException {
		if (Trace.valid(this.getClass(), 20)) {
			 Trace.debug(getClass(), 
						 20,
						 "createUP_PutFTP_Script(UpgradePackageMo anUpgradePackageMo, String anUpgradeControlFilePath, String aRootFilePath, ProductDataContainer anUpgradePackageProductDataContainer",
						 "anUpgradePackageMo: " +
							 anUpgradePackageMo +
						 "\n\taRootFilePath: " +
							 aRootFilePath +
						 "\n\tanUpgradeControlFilePath: " +
							 anUpgradeControlFilePath +
						 "\n\tanUpgradePackageProductDataContainer: " +
						 	 anUpgradePackageProductDataContainer);
		}

		PrintStream thePrintStream = null;
		String theFTP_PutScriptAbsolutePathAndName = null;
		DocumentObjectProxyInterface theDocumentObjectProxyInterface = null;
		boolean isLinuxOSType = false;

		try {
			// Get document object model from the UCF.
			theDocumentObjectProxyInterface =
				UCF_ParserFacade.parseMainElementsNoSave(
						anUpgradeControlFilePath,
						new String[]{"LoadModule", "InstallUp"},
						false);
			
			// Set the name of the directory where the UP specific data is placed.
			String theUpgradePackageDirectory = 
				getUpgradePackageDirectoryName(
						anUpgradePackageProductDataContainer.getNumber(), 
						anUpgradePackageProductDataContainer.getRevision());
			
			// Initilize a new file and print stream.
			theFTP_PutScriptAbsolutePathAndName = 
				aRootFilePath +
				myProperties.up_PutFTP_ScriptPrefixName + 
				theUpgradePackageDirectory +
				myProperties.putFTP_ScriptSuffixName;
			
			// FileOutputStream truncates an existing script of the same name, so regenerating a
			// package replaces its previous script.
			File theFTP_PutScriptFile = new File (theFTP_PutScriptAbsolutePathAndName);
			//create printingstream for the opened file
			thePrintStream = new PrintStream (new FileOutputStream (theFTP_PutScriptFile));
			
			
			// Only the value 1 selects the shell-script form. Any other value produces a plain ftp
			// command file.
			if (OperatingSystemHandler.getOperatingSystem() == 1) {
			    isLinuxOSType = true;
			}
			
	        // Write inital commands to FTP put script file.
			writeStartCommandsFTP_PutScript(thePrintStream, isLinuxOSType);
			
			// Write the UP and UCF information to the FTP put script file.
			writeUpgradePackageFilesToFTP_PutScript(thePrintStream, anUpgradePackageMo);		
			
			//write load modules info into the FTP script
			writeLoadModulesFilesToFTP_PutScript(thePrintStream, 
												 theDocumentObjectProxyInterface,
												 theUpgradePackageDirectory);
			
			// Write ending commands to FTP put script file.
			writeEndCommandsFTP_PutScript(thePrintStream, isLinuxOSType, anUpgradePackageMo);
			
			return theFTP_PutScriptAbsolutePathAndName;
		} catch (UpgradeControlFileParserException theUpgradeControlFileParserException) {
			// A parser failure is rethrown with only its text. No trace is written on this path.
			throw new UpgradeFTP_ScriptFileCreatorException(theUpgradeControlFileParserException.toString());
		} catch (UpgradeFTP_ScriptFileCreatorException theUpgradeFTP_ScriptFileCreatorException) {
				// Rethrown as is, so the generic handler below does not wrap it a second time.
				throw theUpgradeFTP_ScriptFileCreatorException;
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(), 
						"createUP_PutFTP_Script(UpgradePackageMo anUpgradePackageMo, String aRootFilePath",
						"Throwable caught." +
						"\n\tanUpgradePackageProductDataContainer: " +
							anUpgradePackageProductDataContainer +
						"\n\tanUpgradePackageMo: " +
							anUpgradePackageMo + 
						"\n\taRootFilePath: " +
							aRootFilePath,
						theThrowable);		

			throw new UpgradeFTP_ScriptFileCreatorException(
					"Class name: " +
					this.getClass().getName() +
					"\n\tcreateUP_PutFTP_Script(UpgradePackageMo anUpgradePackageMo, String aRootFilePath" +
					"\n\tanUpgradePackageProductDataContainer: " +
						anUpgradePackageProductDataContainer +
					"\n\tanUpgradePackageMo: " +
						anUpgradePackageMo +
					"\n\taRootFilePath: " +
						aRootFilePath +
					"\n\tThrowable caught." +
					"\n\tThrowable: " +
					theThrowable +
					"\n\tThrowable data: " +
					theThrowable.toString());
		} finally {
			// Close any file handles that might have been left open.
			if (thePrintStream != null) {
				try {	
					// Closing the stream flushes the script. This runs on success and on failure,
					// so a partly written file can remain on disk after an error.
					thePrintStream.close();
				} catch (Throwable theThrowable) {
					Trace.error(
							this.getClass(), 
							"createFiles(String aFilePath, DependencyChainContainer anUpgradePackages)",
							"An error occured when trying to close the handle to the UP FTP put script. " +
							"\n\ttheFTP_PutScriptFilePathAndName: " +
								theFTP_PutScriptAbsolutePathAndName +
							"\n\tThrowable data: " +
								theThrowable.toString(),
							theThrowable);

					// An exception thrown here propagates from the finally block in place of any
					// result or exception from the try block.
					throw new UpgradeFTP_ScriptFileCreatorException(
							"Class name: " +
							this.getClass().getName() +
							"createFiles(String aFilePath, DependencyChainContainer anUpgradePackages)" +
							"An error occured when trying to close the handle to the UP FTP put script. " +
							"\n\ttheFTP_PutScriptFilePathAndName: " +
								theFTP_PutScriptAbsolutePathAndName +
							"\n\tThrowable: " +
								theThrowable +
							"\n\tThrowable data: " +
								theThrowable.toString());
				}
			}
		}
	} // createUP_PutFTP_Script(UpgradePackageMo anUpgradePackageMo, String aRootFilePath)
	
	/**
	 * <p>Builds a upgrade package directory name out of a product number and a revision.</p>
	 * 
	 * @param aProductNumber The product number for the upgrade package.
	 * 
	 * @param aProductRevision The product revision for the upgrade package.
	 * 
	 * @return String The directory name.
	 */
	private String getUpgradePackageDirectoryName(String aProductNumber, String aProductRevision) { 
		if (Trace.valid(this.getClass(), 20)) {
			 Trace.debug(getClass(), 
						 20,
						 "getUpgradePackageDirectoryName(String aProductNumber, String aProductRevision)",
						 "aProductNumber: " + aProductNumber +
						 "\n\taProductRevision: " + aProductRevision);
		}
			
		// Builds "<number>_<revision>" with '/' and '\' turned into '%' and white space removed.
		// For example, number "CXP 9/1" and revision "R2A" give "CXP9%1_R2A". The result is used
		// both in the script file name and as the package directory name.
		return StringHandler.removeWhiteSpaces(
				(aProductNumber + 
				"_" +
				aProductRevision).replace('/', '%').replace('\\', '%'));
	} // getUpgradePackageDirectoryName(String aProductNumber, String aProductRevision)
	
	/**
	 * <p>Checks if the file path to the source of a load module file is specified 
	 * in the 'LM' element in the UCF. If not, then the default load module path
	 * followed by the productNumber_productRevision directory is returned.</p>
	 * 
	 * @param aLM_SourcePath The file path to the source load module file in the UP, it can be 
	 *        either null or not. The 'LM' element in the UCF specifies this path.
	 * 
	 * @param aDefaultLM_SourcePath The default path to the source load module file in the UP file.
	 *        This path is only used if the aLM_SourcePath is null or empty.  
	 *         
	 * @param aProductNumber The product number for the upgrade package.
	 *       This input parameter is used if the aLM_SourcePath has no value.
	 *        
	 * @param aRevision The product revision  for the upgrade package.
	 *        This input parameter is used if the aLM_SourcePath has no value.
	 * 
	 * @return String The load module source absolute path including load module name
	 * 		  with '\' separator.
	 * 
	 * @throws UpgradeFTP_ScriptFileCreatorException  
	 */
	private String selectLoadModuleSourceAbsolutePath(
			String aLM_SourcePath,
			String aDefaultLM_SourcePath,
			String aProductNumber,
			String aRevision)
	throws UpgradeFTP_ScriptFileCreatorException { 
		if (Trace.valid(this.getClass(), 20)) {
			 Trace.debug(getClass(), 
						 20,
						 "selectLoadModuleSourceAbsolutePath(String aLM_SourcePath, String aDefaultLM_SourcePath, String aProductNumber, String aRevision)",
						 "aLM_SourcePath: " +
							 aLM_SourcePath +
						 "\n\taDefaultLM_SourcePath: " +
							 aDefaultLM_SourcePath +
						 "\n\taProductNumber: " +
							 aProductNumber +
						 "\n\taRevision: " +
							 aRevision);
		}
		
		try {
			String theElementSource = "";
			
			// With no source path in the InstallLM, the default path is followed by the same
			// "<number>_<revision>" name that getUpgradePackageDirectoryName builds. The two are
			// joined with no separator, so the default path must end with one.
			if ((aLM_SourcePath == null) || aLM_SourcePath.equals("")) {
				String theUP_Directory = 
					StringHandler.removeWhiteSpaces(
							(aProductNumber + 
							"_" + 
							aRevision).replace('/', '%').replace('\\', '%'));
				
				theElementSource = aDefaultLM_SourcePath + theUP_Directory;
			} else {
				theElementSource = aLM_SourcePath;
			}
			
			// Remove single and double dots from the path.
			theElementSource = StringHandler.removeSingleDotsAndDoubleDots(theElementSource);
			
			// Convert the path to use '\' separators.
			theElementSource = theElementSource.replace('/', '\\');
			
			return theElementSource;
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(), 
						"selectLoadModuleSourceAbsolutePath(String aLM_SourcePath, String aDefaultLM_SourcePath, " +
						"aProductNumber, String aRevision)",
						"\n\taLM_SourcePath: " +
							aLM_SourcePath +
						"\n\taDefaultLM_SourcePath: " +
							aDefaultLM_SourcePath +
						"\n\taProductNumber: " +
							aProductNumber +
						"\n\taRevision: " +
							aRevision +
						"\n\tThrowable caught.",
						theThrowable);		

			throw new UpgradeFTP_ScriptFileCreatorException(
					"Class name: " +
					this.getClass().getName() +
					"\n\tselectLoadModuleSourceAbsolutePath(String aLM_SourcePath, String aDefaultLM_SourcePath, " +
					"String aProductNumber, String aRevision)" +
					"\n\taLM_SourcePath: " +
						aLM_SourcePath +
					"\n\taDefaultLM_SourcePath: " +
						aDefaultLM_SourcePath +
					"\n\taProductNumber: " +
						aProductNumber +
					"\n\taRevision: " +
						aRevision +
					"\n\tThrowable caught." +
					"\n\tThrowable: " +
					theThrowable +
					"\n\tThrowable data: " +
					theThrowable.toString());
		}
	} // selectLoadModuleSourceAbsolutePath(String aLM_SourcePath, String aDefaultLM_SourcePath, String aProductNumber, String aRevision)
	
	/**
	 * Writes ending commands to FTP put script file.
	 * 
	 * @param aPrintStream The print stream for the UP FTP put script.
	 * 
	 * @throws UpgradeFTP_ScriptFileCreatorException 
	 */
	private void writeEndCommandsFTP_PutScript(
			PrintStream aPrintStream,
			boolean isLinuxOSType,
			UpgradePackageMoExtended anUpgradePackageMo) 
	throws UpgradeFTP_ScriptFileCreatorException {
		
		if (Trace.valid(this.getClass(), 20)) {
			 Trace.debug(getClass(), 
						 20,
						 "writeEndCommandsFTP_PutScript(PrintStream aPrintStream)",
						 "aPrintStream: " +
						 aPrintStream);
		}
		
		// Used if to keep track where the fault occurs.
		String theUCF_Path = null;
		// The -99 and null starting values only show, in the error text, which step of the name
		// derivation failed.
		int theStartIndexForUCF_Name = -99;
		String theUCF_Name = null;
		int theStartIndexForOriginalUCF_Name = -99;
		String theOriginalUCF_Name = null;
		String theUP_Name = null;
		String theOriginalUCF_Path = null;
		int theXML_StartIndexForUCF_Name = -99;
			
		try {
			
			if(isLinuxOSType){
				theUCF_Path = anUpgradePackageMo.getUpgradeControlFilePath(null);
				
				// The UCF name, original UCF name and UP name are derived exactly as in
				// writeUpgradePackageFilesToFTP_PutScript. The chmod targets therefore match the
				// files put earlier. A UCF name without ".xml" throws here and is wrapped below.
				theStartIndexForUCF_Name = theUCF_Path.lastIndexOf("/");
				theUCF_Name = theUCF_Path.substring(theStartIndexForUCF_Name + 1, theUCF_Path.length());
				
				theOriginalUCF_Path = anUpgradePackageMo.getOriginalUpgradeControlFilePath(null);
				theStartIndexForOriginalUCF_Name = theOriginalUCF_Path.lastIndexOf("/");
				theOriginalUCF_Name = theOriginalUCF_Path.substring(theStartIndexForOriginalUCF_Name + 1, theOriginalUCF_Path.length());
				theXML_StartIndexForUCF_Name = theUCF_Name.lastIndexOf(".xml");
				theUP_Name =  theUCF_Name.substring(0, theXML_StartIndexForUCF_Name);
				
				// Ends the here-document opened by "$transferType $1@$2 << "EOF"" in
				// writeStartCommandsFTP_PutScript. Without it, the ssh lines would be sent to
				// ftp/sftp as commands.
				aPrintStream.println("EOF");
				aPrintStream.println();
				aPrintStream.println("echo \"**************Starting SSH connection.**************\"");
				// A second here-document runs the following lines as shell commands on the node.
				// It uses the same user ($1) and node ($2) as the transfer.
				aPrintStream.println("ssh $1@$2 /bin/sh << \"EOF\"");
				// Sets both copies of the UCF to mode 664 after the transfer. The paths use the
				// same backup-mode prefix and directory layout as the puts.
				aPrintStream.println("chmod 664 " 
						+ myProperties.cvCMA_FileDiskBackupMode
						+ myProperties.up_directoryParentName + "/"
						+ theUP_Name + "/"
						+ theOriginalUCF_Name);
				aPrintStream.println("chmod 664 " 
						+ myProperties.cvCMA_FileDiskBackupMode
						+ myProperties.up_directoryParentName + "/"
						+ theUP_Name + "/"
						+ theUCF_Name);
				aPrintStream.println("EOF");
			} else {
				// The non-Linux script is fed directly to an ftp client, so it closes the session
				// with bye instead of ending a here-document.
				aPrintStream.println(myFTP_Commands.bye);
				aPrintStream.println();
				
			}
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(), 
						"writeEndCommandsFTP_PutScript(PrintStream aPrintStream)",
						"Throwable caught.",
						theThrowable);		

			throw new UpgradeFTP_ScriptFileCreatorException(
					"Class name: " +
					this.getClass().getName() +
					"\n\twriteEndCommandsFTP_PutScript(PrintStream aPrintStream, boolean linuxOs, UpgradePackageMoExtended anUpgradePackageMo)" +
					"\n\tlinuxOs:" +
						  isLinuxOSType +
					"\n\tanUpgradePackageMo: " +
						anUpgradePackageMo + 
					"\n\ttheUCF_Path: " +
						theUCF_Path +
					"\n\ttheStartIndexForUCF_Name: " +
						theStartIndexForUCF_Name +
					"\n\ttheUCF_Name: " +
						theUCF_Name +
					"\n\ttheOriginalUCF_Path: " +
						theOriginalUCF_Path +
					"\n\ttheStartIndexForOriginalUCF_Name: " +
						theStartIndexForOriginalUCF_Name +
					"\n\ttheOriginalUCF_Name: " +
						theOriginalUCF_Name +
					"\n\ttheXML_StartIndexForUCF_Name: " +
						theXML_StartIndexForUCF_Name +
					"\n\ttheUP_Name: " +
						theUP_Name +
					"\n\tThrowable caught." +
					"\n\tThrowable: " +
					theThrowable +
					"\n\tThrowable data: " +
					theThrowable.toString());
		}	
	} // writeEndCommandsFTP_PutScript(PrintStream aPrintStream, boolean linuxOs, UpgradePackageMoExtended anUpgradePackageMo)
	
	/**
	 * Writes the load modules file name information to the UP FTP put script file.
	 * 
	 * @param aPrintStream The print stream for the UP FTP put script.
	 * 
	 * @param aDocumentObjectProxyInterface The document object proxy interface for a UCF.
	 * 
	 * @param anUpgradePackageDirectoryName The directory name for this upgrade package.
	 * 
	 * @throws UpgradeFTP_ScriptFileCreatorException 
	 */
	private void writeLoadModulesFilesToFTP_PutScript (
			PrintStream aPrintStream, 
			DocumentObjectProxyInterface aDocumentObjectProxyInterface,
			String anUpgradePackageDirectoryName)
	throws UpgradeFTP_ScriptFileCreatorException {
		if (Trace.valid(this.getClass(), 20)) {
			 Trace.debug(getClass(), 
						 20,
						"writeLoadModulesFilesToFTP_PutScript(DocumentObjectProxyInterface " +
						"theDocumentObjectProxyInterface, String anUpgradePackageDirectoryName)",
						"theDocumentObjectProxyInterface: " +
							aDocumentObjectProxyInterface +
						"\n\tanUpgradePackageDirectoryName: " +
							anUpgradePackageDirectoryName);
		}
		
		try {
			LoadModulesProxyInterface theLoadModulesProxyInterface =
				aDocumentObjectProxyInterface.getLoadModulesProxyInterface();
			// The load module proxies are copied into a new Vector, and this loop runs over the
			// copy.
			Collection theLoadModuleProxyInterfaces = 
				new Vector(theLoadModulesProxyInterface.getLoadModuleProxyInterfaces());
			String theDefaultLM_FileSourcePath =
				aDocumentObjectProxyInterface.getInstallUpProxyInterface().getSourceDefaultLmPath();
			LoadModuleProxyInterface theLoadModuleProxyInterface = null;
			
			// Write load module file path names for each InstallLM element to FTP put script.
			// NOTE: InstallLM elements with 'directory' set to anything other than 'no'
			//       are skipped in writeLoadModuleFilesToFTP_PutScript.
			Iterator theIterator = theLoadModuleProxyInterfaces.iterator();
			while(theIterator.hasNext()) {
				// Each element is cast to the concrete LoadModuleProxy class. Any other
				// implementation fails with ClassCastException, which the catch below wraps.
				theLoadModuleProxyInterface = (LoadModuleProxy) theIterator.next();
				writeLoadModuleFilesToFTP_PutScript(
						aPrintStream, 
						theLoadModuleProxyInterface, 
						theDefaultLM_FileSourcePath,
						anUpgradePackageDirectoryName);
			}
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(), 
						"writeLoadModulesFilesToFTP_PutScript(" +
						"DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, " +
						"String anUpgradePackageDirectoryName )",
						"Throwable caught.\n\t" +
						"anUpgradePackageDirectoryName: " +
							anUpgradePackageDirectoryName + 
						"\n\taDocumentObjectUpgradePackage: " +
							aDocumentObjectProxyInterface,
						theThrowable);		

			throw new UpgradeFTP_ScriptFileCreatorException(
					"Class name: " +
					this.getClass().getName() +
					"\n\twriteLoadModulesFilesToFTP_PutScript(" +
					"DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, " +
					"String anUpgradePackageDirectoryName )" +
					"\n\taDocumentObjectUpgradePackage: " +
						aDocumentObjectProxyInterface +
					"\n\tanUpgradePackageDirectoryName: " +
						anUpgradePackageDirectoryName +
					"\n\tThrowable caught." +
					"\n\tThrowable: " +
					theThrowable +
					"\n\tThrowable data: " +
					theThrowable.toString());
		}
	} // writeLoadModulesFilesToFTP_PutScript(DocumentObjectUpgradePackage aDocumentObjectUpgradePackage, String anUpgradePackageDirectoryName)
	
	/**
	 * Writes load module file paths to FTP put script for one load module.
	 * 
	 * @param aPrintStream The print stream for the UP FTP put script.
	 *
	 * @param aLoadModuleProxyInterface The proxy for the LoadModule in the UCF.
	 * 
	 * @param aDefaultLM_FileSourcePath The default source load module file path.
	 * 
	 * @param anUpgradePackageDirectoryName The directory name for this upgrade package.
	 * 
	 * @throws UpgradeFTP_ScriptFileCreatorException 
	 */
	private void writeLoadModuleFilesToFTP_PutScript(
			PrintStream aPrintStream,
			LoadModuleProxyInterface aLoadModuleProxyInterface, 
			String aDefaultLM_FileSourcePath, 
			String anUpgradePackageDirectoryName)
	throws UpgradeFTP_ScriptFileCreatorException {
		if (Trace.valid(this.getClass(), 20)) {
			 Trace.debug(getClass(), 
						 20,
						"writeLoadModuleFilesToFTP_PutScript(" +
						"PrintStream aPrintStream, " +
						"LoadModuleProxyInterface aLoadModuleProxyInterface, " +
						"String aDefaultLM_FileSourcePath, " +
						"String anUpgradePackageDirectoryName)",
						"aPrintStream: " +
							aPrintStream +
						"\n\taLoadModuleProxyInterface: " +
							aLoadModuleProxyInterface +
						"\n\taDefaultLM_FileSourcePath: " +
							aDefaultLM_FileSourcePath +
						"\n\tanUpgradePackageDirectoryName: " +
							anUpgradePackageDirectoryName);
		}
		
		try {
			String theLM_SourcePathAndFileName = null;
			String theLM_DestinationPathAndFileName = null;
			Vector theInstallDatas = aLoadModuleProxyInterface.getInstallDatas();
			Collection theInstallSMs = aLoadModuleProxyInterface.getInstallSMs();
			String theProductNumberRaw = aLoadModuleProxyInterface.getProductNumberRaw();
			String theProductRevisionRaw = aLoadModuleProxyInterface.getProductRevisionRaw();
			Iterator theIterator = theInstallDatas.iterator();
			InstallLM_Container theInstallLM_Container = null;
			String theSmFileExtension = null;
			
			while(theIterator.hasNext()) {
				theInstallLM_Container = (InstallLM_Container) theIterator.next();
				
				/*
				 * Load module is moved into a directory, so no put commands are written for it.
				 */
				if (!(theInstallLM_Container.getDirectory().equalsIgnoreCase("no"))) {
					if (Trace.valid(this.getClass(), 22)) {
						 Trace.debug(getClass(), 
									 22,
									"writeLoadModuleFilesToFTP_PutScript(" +
									"PrintStream aPrintStream, " +
									"LoadModuleProxyInterface aLoadModuleProxyInterface, " +
									"String aDefaultLM_FileSourcePath, " +
									"String anUpgradePackageDirectoryName)",
									"The Install LM element is ignored since it is a directory.");
					}
					continue;
				}
				
				// Select the installed load module source absolute path and create a load module name.
				theLM_SourcePathAndFileName = selectLoadModuleSourceAbsolutePath(
						theInstallLM_Container.getSrcFilePathName(), 
						aDefaultLM_FileSourcePath, 
						theProductNumberRaw,
						theProductRevisionRaw);
				
				// Select the  installed load module destination absolute path and create a load module name.
				theLM_DestinationPathAndFileName = SuLib.selectLoadModuleDestinationPath(
								   	theInstallLM_Container.getDestFilePathName(), 
									theProductNumberRaw, 
									theProductRevisionRaw);
		
				// Check if a SM file should be added to the put script.
				theSmFileExtension = getSmFileExtension(theInstallSMs, theInstallLM_Container.getDestFilePathName());
				
				// Write to put script file.
				writeLoadModuleFileToFTP_PutScript(
						aPrintStream, 
						theLM_SourcePathAndFileName,
						theLM_DestinationPathAndFileName,
						anUpgradePackageDirectoryName);
				
				// The SM file is put with the extension appended to both source and destination.
				// For example, "lm\a.bin" with extension "sm" gives "lm\a.bin.sm".
				if (theSmFileExtension != null) {
					if (Trace.valid(this.getClass(), 20)) {
						 Trace.debug(getClass(), 
								 	 20,
									"writeLoadModuleFilesToFTP_PutScript(" +
									"PrintStream aPrintStream, " +
									"LoadModuleProxyInterface aLoadModuleProxyInterface, " +
									"String aDefaultLM_FileSourcePath, " +
									"String anUpgradePackageDirectoryName)",
									"Found a InstallSM with matching destFilePathRef, adding put for it into upftpput script file." +
									"\n\ttheSmFileExtension: " +
										theSmFileExtension);
					}
					
					// Write to put script file.
					writeLoadModuleFileToFTP_PutScript(
							aPrintStream, 
							theLM_SourcePathAndFileName + "." + theSmFileExtension,
							theLM_DestinationPathAndFileName + "." + theSmFileExtension,
							anUpgradePackageDirectoryName);
				}
			}
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(), 
						"writeLoadModuleFilesToFTP_PutScript(PrintStream aPrintStream, " +
							"LoadModuleProxyInterface aLoadModuleProxyInterface, " +
							"String aDefaultLM_FileSourcePath, String anUpgradePackageDirectoryName)",
						"Throwable caught.\n\t" +
						"aPrintStream: " +
							aPrintStream + 
						"\n\tanUpgradePackageDirectoryName: " +
							anUpgradePackageDirectoryName +
						"\n\taLoadModuleProxyInterface: " +
							aLoadModuleProxyInterface +
						"\n\taDefaultLM_FileSourcePath: " +
							aDefaultLM_FileSourcePath,
						theThrowable);		

			throw new UpgradeFTP_ScriptFileCreatorException(
					"Class name: " +
					this.getClass().getName() +
					"\n\twriteLoadModuleFilesToFTP_PutScript(PrintStream aPrintStream, " +
					"LoadModuleProxyInterface aLoadModuleProxyInterface, " +
					"String aDefaultLM_FileSourcePath, String anUpgradePackageDirectoryName)" +
					"\n\taPrintStream: " +
						aPrintStream +
					"\n\taLoadModuleProxyInterface: " +
						aLoadModuleProxyInterface +
					"\n\taDefaultLM_FileSourcePath: " +
						aDefaultLM_FileSourcePath +
					"\n\tanUpgradePackageDirectoryName: " +
						anUpgradePackageDirectoryName +
					"\n\tThrowable caught." +
					"\n\tThrowable: " +
					theThrowable +
					"\n\tThrowable data: " +
					theThrowable.toString());
		}
	} // writeLoadModuleFilesToFTP_PutScript(PrintStream aPrintStream, LoadModuleProxyInterface aLoadModuleProxyInterface, String aDefaultLM_FileSourcePath, String anUpgradePackageDirectoryName)
	
	/**
	 * Checks if a InstallSM element in the Install section should be added to the FTP put script.
	 * 
	 * @param anInstallSMs The InstallSM elements in the UCF file. 
	 * 
	 * @param anInstallLM_DestFilePathName The destination file path and name that a installed
	 * 				load module has.
	 * 
	 * @return String The file extension of the matching InstallSM, or null if there is none.
	 */
	private String getSmFileExtension(Collection anInstallSMs, String anInstallLM_DestFilePathName) {
		if (Trace.valid(this.getClass(), 20)) {
			 Trace.debug(getClass(), 
					 	 20,
					 	"getSmFileExtension(Collection anInstallSMs, String anInstallLMDestFilePathName)",
					 	"anInstallSMs: " +
					 		anInstallSMs +
					 	"\n\tanInstallLMDestFilePathName: " +
					 		anInstallLM_DestFilePathName);
		}
				
		String theSmFileExtension = null;
		InstallSMInterface theInstallSM_Proxy = null;
		Iterator theInstallSM_Iterator = null;
		
		// An empty collection yields null, so no SM put is written.
		if (!anInstallSMs.isEmpty()) {
			theInstallSM_Iterator = anInstallSMs.iterator();
			
			// With several InstallSM elements, an SM applies only when its destFilePathRef matches
			// this load module's destination, and the first match wins. When nothing matches, an
			// error is traced but null is returned and processing continues.
			if (anInstallSMs.size() != 1) {
				while (theInstallSM_Iterator.hasNext()) {
					theInstallSM_Proxy = (InstallSMInterface) theInstallSM_Iterator.next();
					
					if (StringHandler.stringsAreEqual(anInstallLM_DestFilePathName, theInstallSM_Proxy.getDestFilePathNameRef())) {
						theSmFileExtension = theInstallSM_Proxy.getExtension();
						break;
					}
				}
				// Check if the InstallSM element was found.
				if (theSmFileExtension == null) {
					Trace.error(this.getClass(), 
			 					"getSmFileExtension(Collection anInstallSMs, String anInstallLMDestFilePathName)",
			 					"Filed to find a InstallSM with destFilePathRef that matches a destFilePath in an InstallLM." +
			 					"\n\tanInstallSMs: " +
			 						anInstallSMs +
			 					"\n\tanInstallLMDestFilePathName: " +
			 						anInstallLM_DestFilePathName);
				}
			} else {
				theInstallSM_Proxy = (InstallSMInterface) theInstallSM_Iterator.next();
				// A single InstallSM with no destFilePathRef applies to every load module in the
				// UCF. With a reference set, it must match this destination.
				if (theInstallSM_Proxy.getDestFilePathNameRef() == null) {
					theSmFileExtension = theInstallSM_Proxy.getExtension();
				} else if (StringHandler.stringsAreEqual(
										anInstallLM_DestFilePathName, 
										theInstallSM_Proxy.getDestFilePathNameRef())) {
					theSmFileExtension = theInstallSM_Proxy.getExtension();
				} else {
					Trace.error(this.getClass(), 
			 					"getSmFileExtension(Collection anInstallSMs, String anInstallLMDestFilePathName)",
			 					"Filed to find a InstallSM with destFilePathRef that matches a destFilePath in an InstallLM." +
			 					"\n\tanInstallSMs: " +
			 						anInstallSMs +
			 					"\n\tanInstallLMDestFilePathName: " +
			 						anInstallLM_DestFilePathName);
				}
			}
		}

		if (Trace.valid(this.getClass(), 21)) {
			 Trace.debug(getClass(), 
					 	 21,
					 	"getSmFileExtension(Collection anInstallSMs, String aLoadModuleFileDestionationAbsoluteFilePath)",
					 	"Returning - theSmFileExtension: " +
					 		theSmFileExtension);
		}
		
		return theSmFileExtension;		
	} // getSmFileExtension(Collection anInstallSMs, String anInstallLMDestFilePathName)
	
	/**
	 * Writes a load module file path name to FTP put script.
	 * 
	 * @param aPrintStream The print stream for the UP FTP put script.
	 * 
	 * @param aLoadModuleSourceFilePath The file path to the source load module file.
	 * 
	 * @param aLoadModuleDestinationFilePath The file path and name for the destination of the load module file.
	 * 
	 * @param anUpgradePackageDirectoryName The name of the directory on the node for this upgrade package. 
	 * 
	 * @throws UpgradeFTP_ScriptFileCreatorException
	 */
	private void writeLoadModuleFileToFTP_PutScript(
			PrintStream aPrintStream,
			String aLoadModuleSourceFilePath, 
			String aLoadModuleDestinationFilePath,
			String anUpgradePackageDirectoryName)
	throws UpgradeFTP_ScriptFileCreatorException {
		if (Trace.valid(this.getClass(), 20)) {
			 Trace.debug(getClass(), 
					 20,
					 "writeLoadModuleFileToFTP_PutScript(PrintStream aPrintStream, " +
					 	"String aLoadModuleSourceFilePath, String aLoadModuleDestinationFilePath, " +
					 	"String anUpgradePackageDirectoryName",
					 "aPrintStream: " +
					 	aPrintStream +
					 "\n\taLoadModuleSourceFilePath: " +
					 	aLoadModuleSourceFilePath +
					 "\n\taLoadModuleDestinationFilePath: " +
					 	aLoadModuleDestinationFilePath +
					 "\n\tanUpgradePackageDirectoryName: " +
					 	anUpgradePackageDirectoryName);
		}

		try {
			
			// The destination is split on '/' only. A '\' in the destination path stays inside a
			// token.
			StringTokenizer theStringTokenizer = 
				new StringTokenizer(aLoadModuleDestinationFilePath, "/");
			String theToken = null;
			String theDestinationDirectorySumPath = null;
			String theLoadModuleDestinationDirectoryName = null;
			
			// Check if the destination is a single name without directories.
			if (theStringTokenizer.countTokens() == 1) {  
				theLoadModuleDestinationDirectoryName = theStringTokenizer.nextToken();
				
				if (Trace.valid(this.getClass(), 22)) {
					 Trace.debug(getClass(), 
							 	 22,
							 	"writeLoadModuleFileToFTP_PutScript(PrintStream aPrintStream, String aLoadModuleFilePath)",
							 	"\n\ttheLoadModuleDestinationFilePath token: '" + 
							 		theLoadModuleDestinationDirectoryName + "'");
				}
				
				// Check if a new relative path has been set (by having '.\' at the beginning 
				// of the file name). 
				if (aLoadModuleSourceFilePath.startsWith(".\\")) {
					// Strips the leading ".\" so the put source is relative to the directory the
					// script runs in. For example, ".\lm\a.bin" becomes "lm\a.bin". The source was
					// already converted to '\' separators in selectLoadModuleSourceAbsolutePath,
					// so only the backslash form is tested.
					aLoadModuleSourceFilePath = 
						aLoadModuleSourceFilePath.substring(2, aLoadModuleSourceFilePath.length());
				}
				
				// Create put command for the emergency local load.
				aPrintStream.println(myFTP_Commands.put + aLoadModuleSourceFilePath + myFTP_Commands.space + myProperties.cvCMA_FileDiskBackupMode + theLoadModuleDestinationDirectoryName);
				
				// Create put command for the replicated file repository.
				if (theLoadModuleDestinationDirectoryName.startsWith (myProperties.replicatatedLoadModuleRootPath + "/")) {
					aPrintStream.println (	myFTP_Commands.put 
							+ aLoadModuleSourceFilePath 
							+ myFTP_Commands.space 
							+ mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()
							+ theLoadModuleDestinationDirectoryName);
				} // Create put command for the tftpboot directory in the replicated system area.
				else if (theLoadModuleDestinationDirectoryName.startsWith(myProperties.replicatatedLoadModuleRootPath_tftp + "/")) {

					// The substring starts at the '/' itself, so the appended alias carries its
					// own separator.
					int theAliasFileNameStartIndex = theLoadModuleDestinationDirectoryName.lastIndexOf("/");
					
					aPrintStream.println(myFTP_Commands.put 
										+ aLoadModuleSourceFilePath
										+ myFTP_Commands.space
										+ mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()
										+ myProperties.tftp 
										+ "/" 
										+ myProperties.lm_installed
										+ theLoadModuleDestinationDirectoryName.substring(theAliasFileNameStartIndex));
				}
			} else {
				
				// Create the directories of the path and put the file, which is
				// the last token, into them.
				while (theStringTokenizer.hasMoreElements()) {
					theToken = theStringTokenizer.nextToken();
					
					// Get token for this directory level in path and add it to 
					// the total path for the actual destination directory. 
					if (theDestinationDirectorySumPath == null) {
						theDestinationDirectorySumPath = theToken;
					} else {
						// The running path grows one level per token, for example "a", then "a/b",
						// then "a/b/c.bin". StringTokenizer drops empty tokens, so a leading '/'
						// or a doubled "//" in the destination never reaches the script.
						theDestinationDirectorySumPath = theDestinationDirectorySumPath + "/" + theToken;
					}
									
					// If it is a directory then continue to next token.
					if (theStringTokenizer.hasMoreElements()) {
						
						// Check if the directory already has been created, no need to recreate it.
						if (!myCreatedDirs.containsKey(theDestinationDirectorySumPath)) {
							
							// Create directory for the emergency local load.
							aPrintStream.println(
									myFTP_Commands.mkdir + myProperties.cvCMA_FileDiskBackupMode + theDestinationDirectorySumPath);
							if (Trace.valid(this.getClass(), 22)) {
								 Trace.debug(getClass(), 
											 22,
											 "writeLoadModuleFileToFTP_PutScript(PrintStream aPrintStream, String aLoadModuleFilePath)",
											 "\n\t create theDestinationDirectorySumPath : " + theDestinationDirectorySumPath);
							}
							
							// Create directory in the replicated repository.
							if (theDestinationDirectorySumPath.equals(myProperties.replicatatedLoadModuleRootPath )) {
								aPrintStream.println(myFTP_Commands.mkdir + mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath() + theDestinationDirectorySumPath);								
							} // Create directory in replicated file system are, tftpboot directory.
							else if (theDestinationDirectorySumPath.equals(myProperties.replicatatedLoadModuleRootPath_tftp)) {
								// Create tftpboot directory in replicated file system
								aPrintStream.println(myFTP_Commands.mkdir + mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath() + myProperties.tftp);
								// Create tftpboot/lm_installed directory in replicated file system
								aPrintStream.println(myFTP_Commands.mkdir + mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath() + myProperties.tftp + "/" + myProperties.lm_installed);
							} else if (theDestinationDirectorySumPath.equals(myProperties.replicatatedLoadModuleRootPath_trustedcerts)) {
								aPrintStream.println(myFTP_Commands.mkdir + mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath() + myProperties.SYSTEM_FILES);
								aPrintStream.println(myFTP_Commands.mkdir + mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath() + myProperties.SYSTEM_FILES + "/" + myProperties.SSW_TRUSTED_CERTS);
							}
							
							// The path is recorded so a later load module that shares this
							// directory prefix gets no second mkdir line. Only the key matters.
							// The map lives on this instance, and createFiles clears it only
							// before each dependency package.
							myCreatedDirs.put(theDestinationDirectorySumPath, "noi");
						}
					} else {
						if (Trace.valid(this.getClass(), 22)) {
							 Trace.debug(getClass(), 
									 	 22,
									 	"writeLoadModuleFileToFTP_PutScript(PrintStream aPrintStream, String aLoadModuleFilePath)",
									 	"\n\ttheDestinationDirectorySumPath: '" +
									 		theDestinationDirectorySumPath + "'");
						}
						
						// Check if a new relative path has been set (by having '.\' at the beginning 
						// of the theElementSource). 
						if (aLoadModuleSourceFilePath.startsWith(".\\")) {
							// Strips the leading ".\", as in the single-name branch above, so
							// ".\lm\a.bin" becomes "lm\a.bin" and "..\lm\a.bin" stays whole.
							aLoadModuleSourceFilePath = 
								aLoadModuleSourceFilePath.substring(2, aLoadModuleSourceFilePath.length());
						}
						
						// Create command for the emergency local load.
						aPrintStream.println(myFTP_Commands.put + aLoadModuleSourceFilePath + myFTP_Commands.space + myProperties.cvCMA_FileDiskBackupMode + theDestinationDirectorySumPath);
						
						// Create command for the replicated file repository.
						if (theDestinationDirectorySumPath.startsWith (myProperties.replicatatedLoadModuleRootPath + "/")) {
							// Files under the replicated load module root are put a second time,
							// with the full relative path, below the node's replicated root path.
							aPrintStream.println (	myFTP_Commands.put 
									+ aLoadModuleSourceFilePath 
									+ myFTP_Commands.space 
									+ mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()
									+ theDestinationDirectorySumPath);
						} // Create put command for the tftpboot directory in the replicated system area.
						else if (theDestinationDirectorySumPath.startsWith(myProperties.replicatatedLoadModuleRootPath_tftp + "/")) {
							// lastIndexOf keeps the leading '/' in the alias. With a destination
							// of ".../a/b.bin", the suffix is "/b.bin", which is appended directly
							// after lm_installed, so any middle directories are dropped.
							int theAliasFileNameStartIndex = theDestinationDirectorySumPath.lastIndexOf("/");
							
							aPrintStream.println (myFTP_Commands.put 
									+ aLoadModuleSourceFilePath 
									+ myFTP_Commands.space 
									+ mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()
									+ myProperties.tftp 
									+ "/" 
									+ myProperties.lm_installed
									+ theDestinationDirectorySumPath.substring(theAliasFileNameStartIndex));
						} else if (theDestinationDirectorySumPath.startsWith(myProperties.replicatatedLoadModuleRootPath_trustedcerts + "/")) {
							// Like the tftp case, only the last path element (with its '/') is
							// kept. It goes under the trusted-certs path on the replicated root.
							int theAliasFileNameStartIndex = theDestinationDirectorySumPath.lastIndexOf("/");
							
							aPrintStream.println (myFTP_Commands.put 
									+ aLoadModuleSourceFilePath 
									+ myFTP_Commands.space 
									+ mySystemUpgradeConstantsInterface.getNodeReplicatedRootPath()
									+ myProperties.replicatatedLoadModuleRootPath_trustedcerts
									+ theDestinationDirectorySumPath.substring(theAliasFileNameStartIndex));
						}
					}
				}
			}
						
			// Skip one line between the entries to make it easier to read.
			aPrintStream.println();
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(), 
					 	"writeLoadModuleFileToFTP_PutScript(PrintStream aPrintStream, String aLoadModuleFilePath)",
					 	"\n\taPrintStream: " +
					 		aPrintStream +
					 	"\n\taLoadModuleSourceFilePath: " +
					 		aLoadModuleSourceFilePath +
					 	"\n\tanUpgradePackageDirectoryName: " +
					 		anUpgradePackageDirectoryName +
					 	"\n\taLoadModuleDestinationFilePath: " +
					 		aLoadModuleDestinationFilePath +
					 	"\n\tThrowable caught.",
					theThrowable);

			throw new UpgradeFTP_ScriptFileCreatorException(
					"Class name: " +
					this.getClass().getName() +
					"\n\twriteLoadModuleFileToFTP_PutScript(PrintStream aPrintStream, String aLoadModuleFilePath)" +
					"\n\taPrintStream: " +
						aPrintStream +
					"\n\taLoadModuleSourceFilePath: " +
						aLoadModuleSourceFilePath +
					"\n\tanUpgradePackageDirectoryName: " +
						anUpgradePackageDirectoryName +
					"\n\taLoadModuleDestinationFilePath: " +
						aLoadModuleDestinationFilePath +
					"\n\tThrowable caught." +
					"\n\tThrowable: " +
					theThrowable +
					"\n\tThrowable data: " +
					theThrowable.toString());
		}
	} // writeLoadModuleFileToFTP_PutScript(PrintStream aPrintStream, String aLoadModuleFilePath)
	
	/**
	 * Writes the start commands to the FTP put script file.
	 * 
	 * @param aPrintStream The print stream for the UP FTP put script.
	 * 
	 * @throws UpgradeFTP_ScriptFileCreatorException 
	 */
	private void writeStartCommandsFTP_PutScript(PrintStream aPrintStream, boolean isLinuxOSType) 
	throws UpgradeFTP_ScriptFileCreatorException {
		if (Trace.valid(this.getClass(), 20)) {
			 Trace.debug(getClass(), 
						 20,
						"writeStartCommandsFTP_PutScript(PrintStream aPrintStream)",
						"aPrintStream: " +
							aPrintStream);
		}
		
		try {
		    if(isLinuxOSType){
			// The generated shell script requires exactly three arguments: user, node address and
			// mode. With any other count it prints usage and exits before connecting.
			aPrintStream.println("if [ \"$#\" !=  \"3\" ] ;then");
			aPrintStream.println("echo \"Usage: sh cvftpput.sh <User ID> <Node IP> <Mode (secure/unsecure)>\"");
			aPrintStream.println("exit");
			aPrintStream.println("fi");
			aPrintStream.println();
			
			// Any third argument other than "secure" selects plain ftp. Only the exact word
			// "secure" selects sftp.
			aPrintStream.println("if [ \"$3\" !=  \"secure\" ] ;then");
			aPrintStream.println("echo \"**************Starting FTP connection.**************\"");
			aPrintStream.println("transferType=\"ftp\"");
			aPrintStream.println("else");
			aPrintStream.println("echo \"**************Starting SFTP connection.**************\"");
			aPrintStream.println("transferType=\"sftp\"");
			aPrintStream.println("fi");
			aPrintStream.println();
			
			// Opens a here-document, so every line written after this, up to the "EOF" from
			// writeEndCommandsFTP_PutScript, is fed to the transfer client. This method and the
			// end method must be changed together.
			aPrintStream.println("$transferType $1@$2 << \"EOF\"");
			aPrintStream.println();
			// The "\n" plus println leaves a blank line after the binary command.
			aPrintStream.println(myFTP_Commands.binary + "\n");
			
			
			aPrintStream.println();
		    } else {
			// In the non-Linux form, the script begins with the login lines, so it is meant to be
			// fed to an ftp client as its command input.
			aPrintStream.println(myFTP_Commands.userid);
			aPrintStream.println(myFTP_Commands.password);
			aPrintStream.println(myFTP_Commands.binary);
			aPrintStream.println();
			// binary is written a second time; both lines end up in the script.
			aPrintStream.println(myFTP_Commands.binary);
			aPrintStream.println();
		    }
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(), 
					 	"writeStartCommandsFTP_PutScript(PrintStream aPrintStream)",
					 	"\n\taPrintStream: " +
					 		aPrintStream + 
					 	"Throwable caught.",
					 	theThrowable);

			throw new UpgradeFTP_ScriptFileCreatorException(
					"Class name: " +
					this.getClass().getName() +
					"\n\twriteStartCommandsFTP_PutScript(PrintStream aPrintStream, boolean linuxOs)" +
					"\n\taPrintStream: " +
						aPrintStream + 
					"\n\tlinuxOs:" +
						  isLinuxOSType +
					"\n\tThrowable caught." +
					"\n\tThrowable: " +
					theThrowable +
					"\n\tThrowable data: " +
					theThrowable.toString());
		}
	} // writeStartCommandsFTP_PutScript(PrintStream aPrintStream)
	
	/**
	 * Writes the UP file and UCF file information to the UP 
	 * FTP put script file.
	 * 
	 * @param aPrintStream The print stream for the UP FTP put script.
	 * 
	 * @param anUpgradePackageMo The upgrade package MO for the upgrade package.
	 * 
	 * @throws UpgradeFTP_ScriptFileCreatorException 
	 */
	private void writeUpgradePackageFilesToFTP_PutScript(
			PrintStream aPrintStream,
			UpgradePackageMoExtended anUpgradePackageMo) 
	throws UpgradeFTP_ScriptFileCreatorException {
		
		if (Trace.valid(this.getClass(), 20)) {
			 Trace.debug(getClass(), 
						 20,
						 "writeUpgradePackageFilesToFTP_PutScript(PrintStream aPrintStream, UpgradePackageMoExtended anUpgradePackageMo)",
						 "aPrintStream: " +
							 aPrintStream + 
						 "\n\tanUpgradePackageMo: " +
							 anUpgradePackageMo);
		}
		
		// Used to keep state of the generation of the name for a UP file.
		String theUCF_Path = null;
		// The -99 and null starting values only show, in the error text, how far name derivation
		// got before a failure.
		int theStartIndexForUCF_Name = -99;
		String theUCF_Name = null;
		String theUP_Path = null;
		String theUP_Name = null;
		String theOriginalUCF_Path = null;
		int theStartIndexForOriginalUCF_Name = -99;
		String theOriginalUCF_Name = null;
		int theXML_StartIndexForUCF_Name = -99;
		String theSuLocationUp_FileName = null;
		
		try {
			// Write the directory entries to the FTP put script.
			
			// Get name for UCF file without a path.
			theUCF_Path = anUpgradePackageMo.getUpgradeControlFilePath(null);
			
			// lastIndexOf returns -1 when there is no '/', so the +1 in the next line then yields
			// the whole string as the name.
			theStartIndexForUCF_Name = theUCF_Path.lastIndexOf("/");
			theUCF_Name = theUCF_Path.substring(theStartIndexForUCF_Name + 1, theUCF_Path.length());
			
			// Get original name of UCF.
			theOriginalUCF_Path = anUpgradePackageMo.getOriginalUpgradeControlFilePath(null);

			theStartIndexForOriginalUCF_Name = theOriginalUCF_Path.lastIndexOf("/");
			theOriginalUCF_Name = theOriginalUCF_Path.substring(theStartIndexForOriginalUCF_Name + 1, theOriginalUCF_Path.length());
			
			theUP_Path = anUpgradePackageMo.getUpFilePathOnFtpServer(null);
			// "FTP_ServerIP_Address" is a literal the UP MO may hold in place of a real path. In
			// that case the UCF file name itself is used as the put source.
			if (theUP_Path.equals("FTP_ServerIP_Address")) {
				theSuLocationUp_FileName = theUCF_Name;
			} else {
				/*
				 * Use only the last part of the path which should be the file name
				 */
				theStartIndexForUCF_Name = theUP_Path.lastIndexOf("/");
				// When the path has no '/', the whole value is taken as the file name.
				if ( theStartIndexForUCF_Name != -1 ){
					theSuLocationUp_FileName = theUP_Path.substring(theStartIndexForUCF_Name + 1);
				} else {
					theSuLocationUp_FileName = theUP_Path;
				}
			}
			
			// Remove .xml extension from UCF name.
			theXML_StartIndexForUCF_Name = theUCF_Name.lastIndexOf(".xml");
			// Cuts the name at the last ".xml". For example, "/c/up/CXP9_R1.xml" gives UCF name
			// "CXP9_R1.xml" and UP name "CXP9_R1". A name without ".xml" makes lastIndexOf return
			// -1, so substring throws and the catch wraps the error.
			theUP_Name =  theUCF_Name.substring(0, theXML_StartIndexForUCF_Name);
			
			// Write FTP commands to create the directories.
			aPrintStream.println(myFTP_Commands.mkdir + myProperties.cvCMA_FileDiskBackupMode + myProperties.up_directoryParentName);
			aPrintStream.println(myFTP_Commands.mkdir + myProperties.cvCMA_FileDiskBackupMode + myProperties.up_directoryParentName + "/" + theUP_Name);
			
			// Write FTP commands to transfer files.
			aPrintStream.println(myFTP_Commands.put + theSuLocationUp_FileName + myFTP_Commands.space + myProperties.cvCMA_FileDiskBackupMode + myProperties.up_directoryParentName + "/" + theUP_Name + "/" + theOriginalUCF_Name);
			// writeEndCommandsFTP_PutScript rebuilds these two remote paths for its chmod lines.
			// The name derivation in both methods must stay identical.
			aPrintStream.println(myFTP_Commands.put + theSuLocationUp_FileName + myFTP_Commands.space + myProperties.cvCMA_FileDiskBackupMode + myProperties.up_directoryParentName + "/" + theUP_Name + "/" + theUCF_Name);
			
			// Skip one line between the entries to make it easier to read
			aPrintStream.println();
		} catch (Throwable theThrowable) {
			Trace.error(this.getClass(),
					 	"writeUpgradePackageFilesToFTP_PutScript(PrintStream aPrintStream, UpgradePackageMoExtended anUpgradePackageMo)",
					 	"\n\taPrintStream: " +
					 		aPrintStream + 
					 	"\n\tanUpgradePackageMo: " +
					 		anUpgradePackageMo + 
					 	"\n\ttheUCF_Path: " +
					 		theUCF_Path +
					 	"\n\ttheStartIndexForUCF_Name: " +
					 		theStartIndexForUCF_Name +
					 	"\n\ttheUCF_Name: " +
					 		theUCF_Name +
					 	"\n\ttheOriginalUCF_Path: " +
					 		theOriginalUCF_Path +
					 	"\n\ttheStartIndexForOriginalUCF_Name: " +
					 		theStartIndexForOriginalUCF_Name +
					 	"\n\ttheOriginalUCF_Name: " +
					 		theOriginalUCF_Name +
					 	"\n\ttheXML_StartIndexForUCF_Name: " +
					 		theXML_StartIndexForUCF_Name +
					 	"\n\ttheUP_Name: " +
							theUP_Name +
						"Throwable caught.",
						theThrowable);

			throw new UpgradeFTP_ScriptFileCreatorException(
					"Class name: " +
					this.getClass().getName() +
					"\n\twriteUpgradePackageFilesToFTP_PutScript(PrintStream aPrintStream, UpgradePackageMoExtended anUpgradePackageMo)" +
					"\n\taPrintStream: " +
						aPrintStream + 
					"\n\tanUpgradePackageMo: " +
						anUpgradePackageMo + 
					"\n\ttheUCF_Path: " +
						theUCF_Path +
					"\n\ttheStartIndexForUCF_Name: " +
						theStartIndexForUCF_Name +
					"\n\ttheUCF_Name: " +
						theUCF_Name +
					"\n\ttheOriginalUCF_Path: " +
						theOriginalUCF_Path +
					"\n\ttheStartIndexForOriginalUCF_Name: " +
						theStartIndexForOriginalUCF_Name +
					"\n\ttheOriginalUCF_Name: " +
						theOriginalUCF_Name +
					"\n\ttheXML_StartIndexForUCF_Name: " +
						theXML_StartIndexForUCF_Name +
					"\n\ttheUP_Name: " +
						theUP_Name +
					"\n\tThrowable caught." +
					"\n\tThrowable: " +
					theThrowable +
					"\n\tThrowable data: " +
					theThrowable.toString());
		}
	} // writeUpgradePackageFilesToFTP_PutScript(PrintStream aPrintStream, UpgradePackageMoExtended anUpgradePackageMo)
	
}
