/*
 * Stores three paths fixed at construction and returns them unchanged. The Object argument of each
 * getter is ignored, so null may be passed.
 */
package se.elnolia.cello.upgradepackage.main;

import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;

/**
 * The UP MO of an upgrade package, holding the paths given to it.
 */
public class UpgradePackageMo implements UpgradePackageMoExtended {

	private String myUpgradeControlFilePath;
	private String myOriginalUpgradeControlFilePath;
	private String myUpFilePathOnFtpServer;

	/**
	 * Example passes the same absolute UCF path for all three, so each getter returns that one
	 * path there.
	 */
	public UpgradePackageMo(String anUpgradeControlFilePath, String anOriginalUpgradeControlFilePath, String anUpFilePathOnFtpServer) {
		myUpgradeControlFilePath = anUpgradeControlFilePath;
		myOriginalUpgradeControlFilePath = anOriginalUpgradeControlFilePath;
		myUpFilePathOnFtpServer = anUpFilePathOnFtpServer;
	}

	public String getUpgradeControlFilePath(Object anUnused) {
		return myUpgradeControlFilePath;
	}

	public String getOriginalUpgradeControlFilePath(Object anUnused) {
		return myOriginalUpgradeControlFilePath;
	}

	public String getUpFilePathOnFtpServer(Object anUnused) {
		return myUpFilePathOnFtpServer;
	}
}
