package se.elnolia.cello.sudom.util.datacontainer;

/**
 * Holds an InstallLM element of a UCF: where a load module file is found in the UP and where it
 * goes on the node.
 */
public class InstallLM_Container {

	private String myDirectory;
	private String mySrcFilePathName;
	private String myDestFilePathName;

	/**
	 * Each value is null when the UCF leaves its attribute out. The values are kept as read, with
	 * no path handling.
	 */
	public InstallLM_Container(String aDirectory, String aSrcFilePathName, String aDestFilePathName) {
		myDirectory = aDirectory;
		mySrcFilePathName = aSrcFilePathName;
		myDestFilePathName = aDestFilePathName;
	}

	/** "no" for a file; anything else marks a directory. */
	public String getDirectory() {
		return myDirectory;
	}

	public String getSrcFilePathName() {
		return mySrcFilePathName;
	}

	public String getDestFilePathName() {
		return myDestFilePathName;
	}
}
