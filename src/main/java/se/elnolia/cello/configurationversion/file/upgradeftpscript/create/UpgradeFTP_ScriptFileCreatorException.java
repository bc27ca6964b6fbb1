package se.elnolia.cello.configurationversion.file.upgradeftpscript.create;

/**
 * Thrown when an upftpput script can't be written.
 */
public class UpgradeFTP_ScriptFileCreatorException extends Exception {

	/**
	 * Only the message is kept; no cause is attached.
	 */
	public UpgradeFTP_ScriptFileCreatorException(String aMessage) {
		super(aMessage);
	}
}
