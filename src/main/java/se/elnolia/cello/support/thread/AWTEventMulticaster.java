package se.elnolia.cello.support.thread;

/**
 * Joins action listeners into one, so that an event sent to it reaches each of them. Either side
 * of add and remove may be null.
 */
public class AWTEventMulticaster implements ActionListener {

	private final ActionListener myFirst;
	private final ActionListener mySecond;

	private AWTEventMulticaster(ActionListener aFirst, ActionListener aSecond) {
		myFirst = aFirst;
		mySecond = aSecond;
	}

	public void actionPerformed(ActionEvent anEvent) {
		// The listeners are told in the order they were added. An exception from the first means
		// the second is not told.
		myFirst.actionPerformed(anEvent);
		mySecond.actionPerformed(anEvent);
	}

	/**
	 * A null side returns the other one unwrapped. Each add wraps the chain so far as the first
	 * side.
	 */
	public static ActionListener add(ActionListener aListener, ActionListener aNewListener) {
		if (aListener == null) {
			return aNewListener;
		}
		if (aNewListener == null) {
			return aListener;
		}
		return new AWTEventMulticaster(aListener, aNewListener);
	}

	/**
	 * Returns aListener without anOldListener, or null when nothing is left.
	 */
	public static ActionListener remove(ActionListener aListener, ActionListener anOldListener) {
		// Listeners are compared by identity, not equals, so removal needs the same instance that
		// was added.
		if (aListener == anOldListener) {
			return null;
		}
		if (aListener instanceof AWTEventMulticaster) {
			AWTEventMulticaster theMulticaster = (AWTEventMulticaster) aListener;
			// The chain is rebuilt without every occurrence of the old listener, and add drops the
			// null sides left behind.
			return add(remove(theMulticaster.myFirst, anOldListener), remove(theMulticaster.mySecond, anOldListener));
		}
		return aListener;
	}
}
