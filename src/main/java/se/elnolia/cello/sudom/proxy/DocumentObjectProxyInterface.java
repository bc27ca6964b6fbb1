package se.elnolia.cello.sudom.proxy;

import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;

/**
 * The main elements read from an upgrade control file (UCF).
 */
public interface DocumentObjectProxyInterface {

	LoadModulesProxyInterface getLoadModulesProxyInterface();

	/**
	 * This holds a null path when InstallUp was not read.
	 */
	InstallUpProxy getInstallUpProxyInterface();
}
