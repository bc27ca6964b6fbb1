package se.elnolia.cello.sudom.proxy.loadmodule;

import java.util.Collection;
import java.util.Vector;

/**
 * A LoadModule element of a UCF.
 */
public interface LoadModuleProxyInterface {

	/** A Vector of InstallLM_Container, one for each InstallLM element. */
	Vector getInstallDatas();

	/** A Collection of InstallSMInterface, one for each InstallSM element. */
	Collection getInstallSMs();

	/**
	 * This is null when the productNumber attribute is left out.
	 */
	String getProductNumberRaw();

	String getProductRevisionRaw();
}
