package se.elnolia.cello.upgradepackage.main.interfaces;

/**
 * The file paths of an upgrade package's UP MO. The parameter of each getter is not used.
 */
public interface UpgradePackageMoExtended {

	/** The path of the UCF; its name is the one the UCF gets on the node. */
	String getUpgradeControlFilePath(Object anUnused);

	/** The path of the original UCF on local disk. */
	String getOriginalUpgradeControlFilePath(Object anUnused);

	/** The path of the UP file on the FTP server. */
	String getUpFilePathOnFtpServer(Object anUnused);
}
