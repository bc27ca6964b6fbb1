package se.elnolia.cello.upgradepackage.trace;

/**
 * Writes trace lines to standard error. Debug lines are meant for levels at or below the level
 * set in the system property "trace.level"; with no level set, no level is valid. Error lines are
 * always written.
 */
public class Trace {

	/** The system property that holds the trace level. */
	public static final String TRACE_LEVEL_PROPERTY = "trace.level";

	private Trace() {
	}

	public static boolean valid(Class aClass, int aLevel) {
		// The property is read on every call. A value that is not a number reads as null and gives
		// false.
		Integer theTraceLevel = Integer.getInteger(TRACE_LEVEL_PROPERTY);
		return theTraceLevel != null && aLevel <= theTraceLevel.intValue();
	}

	public static void debug(Class aClass, int aLevel, String aMethod) {
		debug(aClass, aLevel, aMethod, "");
	}

	/**
	 * This writes whatever the level; only valid consults the property.
	 */
	public static void debug(Class aClass, int aLevel, String aMethod, String aText) {
		System.err.println("DEBUG " + aLevel + " " + aClass.getName() + "." + aMethod + " " + aText);
	}

	public static void error(Class aClass, String aMethod, String aText) {
		error(aClass, aMethod, aText, null);
	}

	public static void error(Class aClass, String aMethod, String aText, Throwable aThrowable) {
		System.err.println("ERROR " + aClass.getName() + "." + aMethod + " " + aText);
		// printStackTrace also writes to standard error, after the error line.
		if (aThrowable != null) {
			aThrowable.printStackTrace();
		}
	}
}
