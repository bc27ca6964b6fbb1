/*
 * Generates a transfer script that copies an exported configuration version's files onto a node.
 * createFile delegates to createScriptFile, which writes the script into aFilePath and returns its
 * absolute path. The script's form depends on OperatingSystemHandler. For value 1 it is a shell
 * script that runs ftp or sftp, then ssh to chmod the uploaded trees. Otherwise it is a plain
 * command list with login lines that ends in bye. Remote paths come from the node replicated root
 * path and CV_FTP_ScriptFileProperties, and some optional files are listed only when present in
 * aTempPath.
 */
package se.elnolia.cello.configurationversion.file.cvftpscript.create;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import se.elnolia.cello.configurationversion.export.control.ExportProperties;
import se.elnolia.cello.configurationversion.file.base.FTP_Commands;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.su.util.operatingsystem.OperatingSystemHandler;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.trace.Trace;

public class CV_FTP_ScriptFileCreator {

	private CV_FTP_ScriptFileProperties    myProperties           = new CV_FTP_ScriptFileProperties();
	private FTP_Commands                   myFTP_Commands         = new FTP_Commands();
	/**
	 * These helpers are created per instance, and the upgrade constants below are looked up from
	 * the service locator at the same moment, so that lookup happens on construction rather than
	 * on each createFile call.
	 */
	private ExportProperties               myExportProperties     = new ExportProperties(); 
	
	/** System upgrade constants */
	private SystemUpgradeConstantsInterface mySystemUpgradeConstants = (SystemUpgradeConstantsInterface) ServiceLocatorFacade.getRepository().getService(SystemUpgradeConstantsInterface.class);

	/**
	 * Returns the absolute path of the written script. createScriptFile already converts every
	 * IOException raised inside its try, so the one caught here can only come from closing the
	 * writer in its finally block; both routes end as CV_FTP_ScriptFileCreatorException.
	 */
	public String createFile(String aFilePath, String aTempPath, String aCvName) throws CV_FTP_ScriptFileCreatorException {
		if (Trace.valid(this.getClass(),20)) {
			Trace.debug(this.getClass(),20,"createFile(String aFilePath, String aCvName) ","aFilePath: " + aFilePath + "\n\taTempPath: " + aTempPath + "\n\taCvName: " + aCvName);
		}
		String theFileName = null;
		try {
			theFileName = createScriptFile(aFilePath, aTempPath, aCvName);	
		} catch (IOException e) {
			Trace.error(this.getClass(),"createFile(String aFilePath, String aCvName)","aFilePath: " + aFilePath + "\n\taTempPath: " + aTempPath + "\n\taCvName: " + aCvName);
			throw new CV_FTP_ScriptFileCreatorException("Error: " + e);
		}
		return theFileName;
	}
	
	/**
	 * Writes the whole script in one pass through a single FileWriter, which replaces any existing
	 * file of the same name. aTempPath is joined to file names with no separator added, so it must
	 * end with one for the existence checks to look inside that directory.
	 */
	private String createScriptFile(String aFilePath, String aTempPath, String aCvName) throws IOException,CV_FTP_ScriptFileCreatorException {
		if (Trace.valid(this.getClass(),20)) {
			Trace.debug(this.getClass(),20,"createScriptFile(String aFilePath, String aCvName) ","aFilePath: " + aFilePath + "\n\taTempPath: " + aTempPath + "\n\taCvName: " + aCvName);
		}
		File       f  = null;
		FileWriter fw = null;
		// Remembered so the closing section written after the shared commands matches the opening
		// chosen below.
		boolean isUnixFormat = false;
		try {
			f = new File(aFilePath,myProperties.cv_PutFTP_ScriptFileName+ myExportProperties.putFTP_ScriptSuffixName);
			fw = new FileWriter(f);
			
			// Only the value 1 selects the shell form; every other value gives the plain command
			// list.
			if(OperatingSystemHandler.getOperatingSystem() == 1){
				isUnixFormat = true;
				// The generated script exits with a usage line unless it gets exactly three
				// arguments. The mode test is an exact, case-sensitive match: arguments "user node
				// Secure" still choose plain ftp, and only "secure" chooses sftp.
				fw.write("if [ \"$#\" !=  \"3\" ] ;then\n");
				fw.write("echo \"Usage: sh cvftpput.sh <User ID> <Node IP> <Mode (secure/unsecure)>\"\n");
				fw.write("exit\n");
				fw.write("fi\n");
				fw.write("if [ \"$3\" !=  \"secure\" ] ;then\n");
				fw.write("echo \"**************Starting FTP connection.**************\"\n");
				fw.write("transferType=\"ftp\"\n");			
				fw.write("else\n");			
				fw.write("echo \"**************Starting SFTP connection.**************\"\n");
				fw.write("transferType=\"sftp\"\n");			
				fw.write("fi\n");
				fw.write("\n");
				// $1 and $2 are expanded by the shell on this line. The quoted EOF delimiter stops
				// expansion in the following lines, which are fed as input to ftp or sftp until
				// the EOF line written near the end.
				fw.write("$transferType $1@$2 << \"EOF\"\n");			
			} else {
				// The plain form starts with the userid and password entries from FTP_Commands and
				// a blank line, and ends with bye instead of EOF.
				fw.write(myFTP_Commands.userid+"\n");
				fw.write(myFTP_Commands.password+"\n");
				fw.write("\n");
			}
		
			// From here the lines are shared by both forms. Sources are relative local names, so
			// the script must be run from the directory holding them.
			fw.write(myFTP_Commands.binary+"\n");
			fw.write(myFTP_Commands.put+myProperties.cvPtrFileName+myFTP_Commands.space+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.cvPtrFileName+"\n");
			fw.write(myFTP_Commands.put+myProperties.rollbackIniFileName+myFTP_Commands.space+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.rollbackIniFileName+"\n");
			// Removes rollbackCntFileName on the node without uploading a replacement.
			fw.write(myFTP_Commands.delete+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.rollbackCntFileName+"\n");
			fw.write("\n");
			// Parent before child, since each mkdir makes one level. With the default properties
			// and aCvName "CV1", the third target is the node replicated root path followed by
			// "configuration/cv/CV1".
			fw.write(myFTP_Commands.mkdir+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.getOsaCV_RootPath()+"\n");
			fw.write(myFTP_Commands.mkdir+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.getOsaCV_ConfigurationsPath()+"\n");	
			fw.write(myFTP_Commands.mkdir+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.getOsaCV_ConfigurationsPath()+"/"+aCvName+"\n");
			fw.write("\n");
			// The local source is parentDirWindows plus "cv\" plus the file name, in Windows
			// separators, while the remote target uses "/" under the directory created above.
			fw.write(myFTP_Commands.put+myProperties.parentDirWindows+myProperties.osaCV_ConfigurationsWindows+myProperties.armamentFileName+myFTP_Commands.space+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.getOsaCV_ConfigurationsPath()+"/"+aCvName+"/"+myProperties.armamentFileName+"\n");
			fw.write(myFTP_Commands.put+myProperties.parentDirWindows+myProperties.osaCV_ConfigurationsWindows+myProperties.repertoireFileName+myFTP_Commands.space+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.getOsaCV_ConfigurationsPath()+"/"+aCvName+"/"+myProperties.repertoireFileName+"\n");
			fw.write(myFTP_Commands.put+myProperties.parentDirWindows+myProperties.osaCV_ConfigurationsWindows+myProperties.llp_lmid_FileName+myFTP_Commands.space+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.getOsaCV_ConfigurationsPath()+"/"+aCvName+"/"+myProperties.llp_lmid_FileName+"\n");
			String filePath = aTempPath + myProperties.phasedRestartFileName;
			File phasedRestartFile = new File(filePath);
			// phasedRestart, LLP.CERT and softwareinformation.xml are listed only if they exist in
			// aTempPath when the script is generated; the other files are listed whether present
			// or not.
			if(phasedRestartFile.exists()){
				fw.write(myFTP_Commands.put+myProperties.parentDirWindows+myProperties.osaCV_ConfigurationsWindows+myProperties.phasedRestartFileName+myFTP_Commands.space+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.getOsaCV_ConfigurationsPath()+"/"+aCvName+"/"+myProperties.phasedRestartFileName+"\n");
			}
			filePath = aTempPath + myProperties.llp_cert_FileName;
			File llpCertFile = new File(filePath);
			if(llpCertFile.exists()){
				fw.write(myFTP_Commands.put+myProperties.parentDirWindows+myProperties.osaCV_ConfigurationsWindows+myProperties.llp_cert_FileName+myFTP_Commands.space+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.getOsaCV_ConfigurationsPath()+"/"+aCvName+"/"+myProperties.llp_cert_FileName+"\n");
			}
			fw.write(myFTP_Commands.put+myProperties.parentDirWindows+myProperties.osaCV_ConfigurationsWindows+myProperties.attributeFileName+myFTP_Commands.space+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.getOsaCV_ConfigurationsPath()+"/"+aCvName+"/"+myProperties.attributeFileName+"\n");
			fw.write(myFTP_Commands.put+myProperties.parentDirWindows+myProperties.osaCV_ConfigurationsWindows+myProperties.db_dat_FileName+myFTP_Commands.space+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.getOsaCV_ConfigurationsPath()+"/"+aCvName+"/"+myProperties.db_dat_FileName+"\n");
			fw.write(myFTP_Commands.put+myProperties.parentDirWindows+myProperties.osaCV_ConfigurationsWindows+myProperties.md5_checksumsFileName+myFTP_Commands.space+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.getOsaCV_ConfigurationsPath()+"/"+aCvName+"/"+myProperties.md5_checksumsFileName+"\n");
			fw.write(myFTP_Commands.put+myProperties.parentDirWindows+myProperties.osaCV_ConfigurationsWindows+myProperties.ok_fileName+myFTP_Commands.space+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.getOsaCV_ConfigurationsPath()+"/"+aCvName+"/"+myProperties.ok_fileName+"\n");
			fw.write(myFTP_Commands.put+myProperties.parentDirWindows+myProperties.osaCV_ConfigurationsWindows+"uplist2.xml"+myFTP_Commands.space+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.getOsaCV_ConfigurationsPath()+"/"+aCvName+"/"+"uplist2.xml"+"\n");
			fw.write(myFTP_Commands.put+myProperties.parentDirWindows+myProperties.osaCV_ConfigurationsWindows+"ipnetworkconfig.xml"+myFTP_Commands.space+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.getOsaCV_ConfigurationsPath()+"/"+aCvName+"/"+"ipnetworkconfig.xml"+"\n");
			fw.write(myFTP_Commands.put+myProperties.parentDirWindows+myProperties.osaCV_ConfigurationsWindows+"ipnetworkconfig2.xml"+myFTP_Commands.space+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.getOsaCV_ConfigurationsPath()+"/"+aCvName+"/"+"ipnetworkconfig2.xml"+"\n");
			fw.write(myFTP_Commands.put+myProperties.parentDirWindows+myProperties.osaCV_ConfigurationsWindows+"nodeinformation.xml"+myFTP_Commands.space+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.getOsaCV_ConfigurationsPath()+"/"+aCvName+"/"+"nodeinformation.xml"+"\n");	
			fw.write(myFTP_Commands.put+myProperties.parentDirWindows+myProperties.osaCV_ConfigurationsWindows+"nodeinformation2.xml"+myFTP_Commands.space+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.getOsaCV_ConfigurationsPath()+"/"+aCvName+"/"+"nodeinformation2.xml"+"\n");
			File softwareinfo = new File(aTempPath + "softwareinformation.xml");
			if (softwareinfo.exists()) {
				fw.write(myFTP_Commands.put+myProperties.parentDirWindows+myProperties.osaCV_ConfigurationsWindows+"softwareinformation.xml"+myFTP_Commands.space+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.getOsaCV_ConfigurationsPath()+"/"+aCvName+"/"+"softwareinformation.xml"+"\n");
			}
			fw.write(myFTP_Commands.put+myProperties.parentDirWindows+myProperties.osaCV_ConfigurationsWindows+"subrackinformation.xml"+myFTP_Commands.space+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.getOsaCV_ConfigurationsPath()+"/"+aCvName+"/"+"subrackinformation.xml"+"\n");
			fw.write("\n");
			// A second target area under cvCMA_FileDiskBackupMode: these directories are created
			// in this order before the three restore files are put into the last one.
			fw.write(myFTP_Commands.mkdir+myProperties.cvCMA_FileDiskBackupMode+myProperties.getCV_SystemPath()+"\n");		
			fw.write(myFTP_Commands.mkdir+myProperties.cvCMA_FileDiskBackupMode+myProperties.getCV_CelloPath()+"\n");
			fw.write(myFTP_Commands.mkdir+myProperties.cvCMA_FileDiskBackupMode+myProperties.getCV_CMA_Path()+"\n");
			fw.write(myFTP_Commands.mkdir+myProperties.cvCMA_FileDiskBackupMode+myProperties.getCV_BackupRestorePath()+"\n");
			fw.write(myFTP_Commands.mkdir+myProperties.cvCMA_FileDiskBackupMode+myProperties.getCV_RestoreFilesPath()+"\n");
			fw.write("\n");
			// Local ipaddress2.xml is stored on the node as ipnetworkconfig2.xml, while the other
			// two keep their names; these sources have no parentDirWindows/cv prefix.
			fw.write(myFTP_Commands.put+"ipaddress2.xml"+myFTP_Commands.space+myProperties.cvCMA_FileDiskBackupMode+myProperties.getCV_RestoreFilesPath()+"/"+"ipnetworkconfig2.xml"+"\n");
			fw.write(myFTP_Commands.put+"autoconfig.xml"+myFTP_Commands.space+myProperties.cvCMA_FileDiskBackupMode+myProperties.getCV_RestoreFilesPath()+"/"+"autoconfig.xml"+"\n");
			fw.write(myFTP_Commands.put+"uplist.xml"+myFTP_Commands.space+myProperties.cvCMA_FileDiskBackupMode+myProperties.getCV_RestoreFilesPath()+"/"+"uplist.xml"+"\n");
			fw.write("\n");
			// The shell form ends the transfer here-document, then opens an ssh here-document that
			// runs chmod -R 775 on the uploaded CV configurations tree and the CMA path.
			if(isUnixFormat){
				fw.write("EOF\n");
				fw.write("echo \"**************Starting SSH connection.**************\"\n");
				fw.write("ssh $1@$2 /bin/sh << \"EOF\"\n");
				fw.write("chmod -R 775 "+mySystemUpgradeConstants.getNodeReplicatedRootPath()+myProperties.getOsaCV_ConfigurationsPath()+"\n");
				fw.write("chmod -R 775 "+myProperties.cvCMA_FileDiskBackupMode+myProperties.getCV_CMA_Path()+"\n");
				fw.write("EOF\n");				
			} else {
				fw.write(myFTP_Commands.bye+"\n");
			}
			// The finally block closes the writer before the caller receives this path, so the
			// file is complete once returned.
			return f.getAbsolutePath();
		} catch (IOException e) {
			Trace.error(this.getClass(),"createScriptFile(String aFilePath)","aFilePath: " + aFilePath + "\n\taTempPath: " + aTempPath + "\n\taCvName: " + aCvName, e);
			throw new CV_FTP_ScriptFileCreatorException("Error: " + e);
		} finally {
			if (fw != null)
				fw.close();
		}
	}
}
