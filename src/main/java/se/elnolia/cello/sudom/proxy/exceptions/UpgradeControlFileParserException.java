package se.elnolia.cello.sudom.proxy.exceptions;

/**
 * Thrown when an upgrade control file (UCF) can't be read or parsed.
 */
public class UpgradeControlFileParserException extends Exception {

	/**
	 * Only the message is kept; no cause is attached.
	 */
	public UpgradeControlFileParserException(String aMessage) {
		super(aMessage);
	}
}
