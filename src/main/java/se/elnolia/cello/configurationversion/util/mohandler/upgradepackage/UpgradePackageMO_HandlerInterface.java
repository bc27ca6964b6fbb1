package se.elnolia.cello.configurationversion.util.mohandler.upgradepackage;

import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;

/**
 * Finds the UP MO of an upgrade package.
 */
public interface UpgradePackageMO_HandlerInterface {

	/**
	 * Returns the UP MO of the package with this number and revision, or null when there is none.
	 */
	UpgradePackageMoExtended getUpgradePackageMo(String aNumber, String aRevision);
}
