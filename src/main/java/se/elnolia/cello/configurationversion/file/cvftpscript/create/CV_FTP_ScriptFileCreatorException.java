package se.elnolia.cello.configurationversion.file.cvftpscript.create;

/**
 * Thrown when the configuration version upload script can't be written.
 */
public class CV_FTP_ScriptFileCreatorException extends Exception {

	/**
	 * Only the message is kept; no cause is attached.
	 */
	public CV_FTP_ScriptFileCreatorException(String aMessage) {
		super(aMessage);
	}
}
