/*
 * Holds one LoadModule element: the raw product number and revision, a Vector of
 * InstallLM_Container, and a Collection of InstallSMProxy. The collections are returned as the
 * same objects, so changes made through a getter show in the proxy.
 */
package se.elnolia.cello.sudom.proxy.loadmodule;

import java.util.Collection;
import java.util.Vector;

/**
 * Holds a LoadModule element read from a UCF.
 */
public class LoadModuleProxy implements LoadModuleProxyInterface {

	/**
	 * "Raw" means the attribute text as read, or null when it is absent; nothing is trimmed here.
	 */
	private String myProductNumberRaw;
	private String myProductRevisionRaw;
	private Vector myInstallDatas;
	private Collection myInstallSMs;

	public LoadModuleProxy(String aProductNumberRaw, String aProductRevisionRaw, Vector anInstallDatas, Collection anInstallSMs) {
		myProductNumberRaw = aProductNumberRaw;
		myProductRevisionRaw = aProductRevisionRaw;
		myInstallDatas = anInstallDatas;
		myInstallSMs = anInstallSMs;
	}

	public Vector getInstallDatas() {
		return myInstallDatas;
	}

	public Collection getInstallSMs() {
		return myInstallSMs;
	}

	public String getProductNumberRaw() {
		return myProductNumberRaw;
	}

	public String getProductRevisionRaw() {
		return myProductRevisionRaw;
	}
}
