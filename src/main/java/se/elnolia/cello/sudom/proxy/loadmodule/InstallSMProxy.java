/*
 * Keeps the two InstallSM attribute values as the parser passed them, which is null where an
 * attribute was left out. Neither value changes after construction.
 */
package se.elnolia.cello.sudom.proxy.loadmodule;

/**
 * Holds an InstallSM element read from a UCF.
 */
public class InstallSMProxy implements InstallSMInterface {

	private String myDestFilePathNameRef;
	private String myExtension;

	public InstallSMProxy(String aDestFilePathNameRef, String anExtension) {
		myDestFilePathNameRef = aDestFilePathNameRef;
		myExtension = anExtension;
	}

	public String getDestFilePathNameRef() {
		return myDestFilePathNameRef;
	}

	public String getExtension() {
		return myExtension;
	}
}
