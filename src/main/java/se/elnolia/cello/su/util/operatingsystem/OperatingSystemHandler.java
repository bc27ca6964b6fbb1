package se.elnolia.cello.su.util.operatingsystem;

import java.util.Locale;

/**
 * Tells which operating system the program runs on.
 */
public class OperatingSystemHandler {

	private OperatingSystemHandler() {
	}

	/**
	 * Returns 1 where the "os.name" system property names Linux and 0 elsewhere; the property is
	 * read on every call.
	 */
	public static int getOperatingSystem() {
		// With the property missing, the empty default gives 0.
		String theName = System.getProperty("os.name", "");
		// Locale.ROOT keeps the lower-casing independent of the default locale, where "LINUX"
		// could otherwise lose the dotted "i".
		return theName.toLowerCase(Locale.ROOT).contains("linux") ? 1 : 0;
	}
}
