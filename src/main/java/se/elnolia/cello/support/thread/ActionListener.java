package se.elnolia.cello.support.thread;

/**
 * Told of action events, such as an Alarm's expiry.
 */
public interface ActionListener {

	/**
	 * The listeners of an Alarm are called on the shared alarm thread.
	 */
	void actionPerformed(ActionEvent anEvent);
}
