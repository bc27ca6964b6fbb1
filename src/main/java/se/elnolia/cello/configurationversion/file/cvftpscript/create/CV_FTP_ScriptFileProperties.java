/*
 * Holds the fixed file and directory names the script creator uses, on top of the inherited
 * configuration version properties, and builds the node's CV directory paths from them.
 */
package se.elnolia.cello.configurationversion.file.cvftpscript.create;

import se.elnolia.cello.configurationversion.util.properties.ConfigurationVersionFileProperties;

public class CV_FTP_ScriptFileProperties extends ConfigurationVersionFileProperties {
	
    public String armamentFileName                = "ARMAMENT";
    public String repertoireFileName              = "REPERTOIRE";
    public String attributeFileName               = "attribute";
    public String cv_bak_FileSuffix               = ".bak";
    public String cv_PutFTP_ScriptFileName        = "cvftpput";
    public String db_dat_FileName                 = "db.dat";
    public String llp_lmid_FileName               = "LLP.LMID"; 
    public String llp_cert_FileName               = "LLP.CERT";
    public String md5_checksumsFileName           = "md5checksums";
    public String ok_fileName                     = "ok";
    public String osaCV_ConfigurationsDirName     = "cv";
    /**
     * Backslash form used in the script's local source paths; osaCV_ConfigurationsDirName is the
     * same name used in remote "/" paths.
     */
    public String osaCV_ConfigurationsWindows     = "cv\\";
    public String osaCV_RootDirName               = "configuration";
    public String rollbackCntFileName             = "rollback.cnt";
    public String rollbackCntBakFileName          = "rollbackcnt.bak";
    public String phasedRestartFileName           = "phasedRestart";
    public String getOsaCV_RootPath() {
		return osaCV_RootDirName;
	}
	/**
	 * With the defaults this returns "configuration/cv", which the creator appends to the node
	 * replicated root path.
	 */
	public String getOsaCV_ConfigurationsPath() {
		return getOsaCV_RootPath() + "/" + osaCV_ConfigurationsDirName;
	}
}
