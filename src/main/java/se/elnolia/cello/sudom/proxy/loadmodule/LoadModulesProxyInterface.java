package se.elnolia.cello.sudom.proxy.loadmodule;

import java.util.Collection;

/**
 * The LoadModule elements of a UCF.
 */
public interface LoadModulesProxyInterface {

	/** A Collection of LoadModuleProxy, in the order of the UCF. */
	Collection getLoadModuleProxyInterfaces();
}
