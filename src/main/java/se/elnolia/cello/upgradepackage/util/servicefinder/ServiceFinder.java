package se.elnolia.cello.upgradepackage.util.servicefinder;

import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;

/**
 * Finds the services that the upgrade package code uses.
 */
public class ServiceFinder {

	/**
	 * Only static lookups are offered, so no instance is ever made.
	 */
	private ServiceFinder() {
	}

	/**
	 * Returns the UP MO handler registered with the service locator, or null when there is none.
	 */
	public static UpgradePackageMO_HandlerInterface getUpgradePackageMO_HandlerInterface() {
		// The locator is asked on every call and nothing is cached, so a handler registered later,
		// as the tests do in setUp, is the one returned.
		return (UpgradePackageMO_HandlerInterface) ServiceLocatorFacade.getRepository().getService(UpgradePackageMO_HandlerInterface.class);
	}
}
