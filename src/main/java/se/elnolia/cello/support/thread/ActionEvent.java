package se.elnolia.cello.support.thread;

import java.util.EventObject;

/**
 * An event with a command that names what happened.
 */
public class ActionEvent extends EventObject {

	private String myCommand;

	/**
	 * @param anId Not kept; the command tells what happened.
	 */
	public ActionEvent(Object aSource, int anId, String aCommand) {
		super(aSource);
		// The command is kept as given, null included.
		myCommand = aCommand;
	}

	public String getActionCommand() {
		return myCommand;
	}
}
