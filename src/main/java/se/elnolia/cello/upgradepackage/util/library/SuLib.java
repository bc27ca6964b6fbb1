package se.elnolia.cello.upgradepackage.util.library;

import se.elnolia.cello.configurationversion.file.upgradeftpscript.create.UpgradeFTP_ScriptFileProperties;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;

/**
 * Path rules of the upgrade package handling.
 */
public class SuLib {

	private SuLib() {
	}

	/**
	 * Returns the destination path of a load module with "/" separators. With no destination
	 * given, the load module goes under the replicated load module root, named
	 * "<number>_<revision>" with '/' and '\' turned into '%' and white space removed.
	 */
	public static String selectLoadModuleDestinationPath(String aDestPath, String aNumber, String aRevision) {
		String thePath = aDestPath;
		// An empty destination counts the same as none.
		if ((thePath == null) || thePath.equals("")) {
			// For example, number "AB 12/3" and revision "R2" give "loadmodules/AB12%3_R2".
			thePath = new UpgradeFTP_ScriptFileProperties().replicatatedLoadModuleRootPath + "/" +
				StringHandler.removeWhiteSpaces((aNumber + "_" + aRevision).replace('/', '%').replace('\\', '%'));
		}
		// A given destination is normalized too, so any backslashes in it come back as "/".
		return StringHandler.removeSingleDotsAndDoubleDots(thePath);
	}
}
