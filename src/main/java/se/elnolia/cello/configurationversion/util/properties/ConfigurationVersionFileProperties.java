package se.elnolia.cello.configurationversion.util.properties;

/**
 * File and directory names shared by the configuration version script files. Node-side paths are
 * joined with "/", and the "Windows" variants end with a backslash for local source paths.
 */
public class ConfigurationVersionFileProperties {

    public String cvPtrFileName                   = "cv.ptr";
    public String rollbackIniFileName             = "rollback.ini";
    /**
     * The doubled backslash is a Java escape, so the value is "export" followed by one backslash.
     */
    public String parentDirWindows                = "export\\";
    /** The prefix of the node's backup disk; names are appended to it directly. */
    public String cvCMA_FileDiskBackupMode        = "/d/";
    public String putFTP_ScriptSuffixName         = ".sh";
    public String cvSystemDirName                 = "system";
    public String cvCelloDirName                  = "cello";
    public String cvCMA_DirName                   = "cma";
    public String cvBackupRestoreDirName          = "backuprestore";
    public String cvRestoreFilesDirName           = "restorefiles";
    /**
     * Each path below builds on this getter. A subclass overriding it, or a change to
     * cvSystemDirName, moves every derived path.
     */
    public String getCV_SystemPath() {
		return cvSystemDirName;
	}
	public String getCV_CelloPath() {
		// With the defaults this gives "system/cello"; each later level appends "/" and its name.
		return getCV_SystemPath() + "/" + cvCelloDirName;
	}
	public String getCV_CMA_Path() {
		return getCV_CelloPath() + "/" + cvCMA_DirName;
	}
	public String getCV_BackupRestorePath() {
		return getCV_CMA_Path() + "/" + cvBackupRestoreDirName;
	}
	/**
	 * This yields "system/cello/cma/backuprestore/restorefiles" with the defaults; the caller adds
	 * the backup disk prefix.
	 */
	public String getCV_RestoreFilesPath() {
		return getCV_BackupRestorePath() + "/" + cvRestoreFilesDirName;
	}
}
