package se.elnolia.cello.su.extsuif.upgradepackage.util.helpers;

import java.util.ArrayList;
import java.util.List;

/**
 * String operations used on product names and file paths.
 */
public class StringHandler {

	private StringHandler() {
	}

	public static String removeWhiteSpaces(String aString) {
		// "\s" matches spaces, tabs and line breaks anywhere in the string, not only at the ends.
		return aString.replaceAll("\\s", "");
	}

	/**
	 * True when both strings are null or both hold the same characters.
	 */
	public static boolean stringsAreEqual(String aFirst, String aSecond) {
		return (aFirst == null) ? (aSecond == null) : aFirst.equals(aSecond);
	}

	/**
	 * Takes "/" and "\" alike as separators, drops each "." element and each element followed by
	 * "..", and returns the path with "/". A leading "./" is kept, so "./lm/x/../a.bin" gives
	 * "./lm/a.bin".
	 */
	public static String removeSingleDotsAndDoubleDots(String aPath) {
		// A limit of -1 keeps trailing empty elements, so a trailing "/" survives. A leading "/"
		// gives an empty first element, so "/a/b" is rebuilt as "/a/b".
		String[] theElements = aPath.split("[/\\\\]", -1);
		List<String> theKept = new ArrayList<String>();
		for (int i = 0; i < theElements.length; i++) {
			String theElement = theElements[i];
			// A "." is kept only as the first element: "a/./b" gives "a/b", while "./b" stays
			// "./b".
			if (theElement.equals(".") && i > 0) {
				continue;
			}
			// ".." takes away the element before it, but not a leading "." or "/" nor another "..".
			if (theElement.equals("..") && !theKept.isEmpty()) {
				String theLast = theKept.get(theKept.size() - 1);
				// An empty element is the leading "/" of an absolute path, so "/../a" stays
				// "/../a".
				if (!(theLast.equals(".") || theLast.equals("..") || theLast.equals(""))) {
					theKept.remove(theKept.size() - 1);
					continue;
				}
			}
			theKept.add(theElement);
		}
		return String.join("/", theKept);
	}
}
