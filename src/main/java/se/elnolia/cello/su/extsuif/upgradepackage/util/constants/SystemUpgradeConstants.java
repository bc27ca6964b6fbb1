package se.elnolia.cello.su.extsuif.upgradepackage.util.constants;

/**
 * The node constants in use; the caller registers it with the service locator.
 */
public class SystemUpgradeConstants implements SystemUpgradeConstantsInterface {

	public String getNodeReplicatedRootPath() {
		// This ends with "/" as the interface requires, so names are appended directly.
		return "/c/";
	}
}
