package se.elnolia.cello.su.extsuif.upgradepackage.util.constants;

/**
 * Constants of the node that a system upgrade works on.
 */
public interface SystemUpgradeConstantsInterface {

	/**
	 * Returns the node's replicated root directory, ending with "/".
	 */
	String getNodeReplicatedRootPath();
}
