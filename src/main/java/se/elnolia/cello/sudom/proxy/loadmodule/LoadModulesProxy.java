package se.elnolia.cello.sudom.proxy.loadmodule;

import java.util.Collection;

/**
 * Holds the LoadModule elements read from a UCF.
 */
public class LoadModulesProxy implements LoadModulesProxyInterface {

	private Collection myLoadModuleProxies;

	/**
	 * The collection is held as given, not copied.
	 */
	public LoadModulesProxy(Collection aLoadModuleProxies) {
		myLoadModuleProxies = aLoadModuleProxies;
	}

	public Collection getLoadModuleProxyInterfaces() {
		return myLoadModuleProxies;
	}
}
