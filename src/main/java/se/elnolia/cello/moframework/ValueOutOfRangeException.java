package se.elnolia.cello.moframework;

/**
 * Thrown when an attribute is given a value outside its range.
 */
public class ValueOutOfRangeException extends Exception {

	public ValueOutOfRangeException(String anAttributeName, String aTypeName) {
		// The message names the attribute and type but not the value.
		super("The value of attribute " + anAttributeName + " of " + aTypeName + " is out of range");
	}
}
