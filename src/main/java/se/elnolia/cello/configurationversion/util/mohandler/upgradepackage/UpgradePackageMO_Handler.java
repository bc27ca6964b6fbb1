package se.elnolia.cello.configurationversion.util.mohandler.upgradepackage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import se.elnolia.cello.upgradepackage.main.interfaces.UpgradePackageMoExtended;

/**
 * Holds the UP MOs that its caller hands it, found again by product number and revision.
 */
public class UpgradePackageMO_Handler implements UpgradePackageMO_HandlerInterface {

	private Map myUpgradePackageMos = new HashMap();

	public void addUpgradePackageMo(String aNumber, String aRevision, UpgradePackageMoExtended anUpgradePackageMo) {
		// The key is a list of the two strings, and list equality goes by elements. A new list of
		// equal strings therefore finds the MO, and adding the same pair again replaces it.
		myUpgradePackageMos.put(Arrays.asList(aNumber, aRevision), anUpgradePackageMo);
	}

	public UpgradePackageMoExtended getUpgradePackageMo(String aNumber, String aRevision) {
		return (UpgradePackageMoExtended) myUpgradePackageMos.get(Arrays.asList(aNumber, aRevision));
	}
}
