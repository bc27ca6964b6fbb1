package se.elnolia.cello.configurationversion.file.upgradeftpscript.create;

import java.util.Vector;

/**
 * Holds the paths of the upftpput scripts that were written.
 */
public class UpgradeFTP_ScriptDataContainer {

	/**
	 * The paths are kept in the order they were added.
	 */
	private Vector myFilePaths = new Vector();

	public void addFilePath(String aFilePath) {
		myFilePaths.add(aFilePath);
	}

	/**
	 * This returns the held Vector itself, so a caller sees later additions.
	 */
	public Vector getFilePaths() {
		return myFilePaths;
	}
}
