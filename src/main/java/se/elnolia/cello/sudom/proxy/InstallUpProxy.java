package se.elnolia.cello.sudom.proxy;

/**
 * The InstallUp element of a UCF.
 */
public class InstallUpProxy {

	private String mySourceDefaultLmPath;

	/**
	 * The path is null when the UCF has no InstallUp or leaves the attribute out.
	 */
	public InstallUpProxy(String aSourceDefaultLmPath) {
		mySourceDefaultLmPath = aSourceDefaultLmPath;
	}

	/** The path that load modules with no source path of their own are found under, or null. */
	public String getSourceDefaultLmPath() {
		return mySourceDefaultLmPath;
	}
}
