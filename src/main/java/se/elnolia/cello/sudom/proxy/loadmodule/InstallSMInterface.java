package se.elnolia.cello.sudom.proxy.loadmodule;

/**
 * An InstallSM element of a UCF: a file with this extension goes with the load module whose
 * destination it names.
 */
public interface InstallSMInterface {

	/** The destination of the load module it goes with, or null for every load module. */
	String getDestFilePathNameRef();

	/**
	 * The extension as written in the UCF, or null when it is left out.
	 */
	String getExtension();
}
