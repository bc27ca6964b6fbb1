/*
 * Pairs the load module and InstallUp elements read from one UCF. Both are set once in the
 * constructor and returned as the same objects, with no copy or null check.
 */
package se.elnolia.cello.sudom.proxy;

import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxyInterface;

/**
 * Holds the main elements that UCF_ParserFacade read from a UCF.
 */
public class DocumentObjectProxy implements DocumentObjectProxyInterface {

	private LoadModulesProxyInterface myLoadModulesProxy;
	private InstallUpProxy myInstallUpProxy;

	public DocumentObjectProxy(LoadModulesProxyInterface aLoadModulesProxy, InstallUpProxy anInstallUpProxy) {
		myLoadModulesProxy = aLoadModulesProxy;
		myInstallUpProxy = anInstallUpProxy;
	}

	public LoadModulesProxyInterface getLoadModulesProxyInterface() {
		return myLoadModulesProxy;
	}

	public InstallUpProxy getInstallUpProxyInterface() {
		return myInstallUpProxy;
	}
}
