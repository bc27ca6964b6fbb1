package se.elnolia.cello.su.extsuif.upgradepackage.util.enumer;

/**
 * The base of the enumerations whose constants wrap an int code. A constant equals an Integer
 * that holds its code.
 */
public class EnumInt {

	private final int myValue;

	protected EnumInt(int aValue) {
		myValue = aValue;
	}

	public int getValue() {
		return myValue;
	}

	public boolean equals(Object o) {
		// Only an Integer holding the same code is equal. hashCode returns the code, the same as
		// that Integer's hashCode.
		return (o instanceof Integer) && ((Integer) o).intValue() == myValue;
	}

	public int hashCode() {
		return myValue;
	}
}
