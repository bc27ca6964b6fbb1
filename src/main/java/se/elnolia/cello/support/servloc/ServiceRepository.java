package se.elnolia.cello.support.servloc;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the services of the process, each registered under the interface it offers.
 */
public class ServiceRepository {

	private Map myServices = new HashMap();

	/**
	 * Registers aService under anInterface, replacing any service registered there before.
	 */
	public void registerService(Class anInterface, Object aService) {
		// The key is the Class object itself. A service registered under its own class is not
		// found by its interface.
		myServices.put(anInterface, aService);
	}

	/**
	 * Returns the service registered under anInterface, or null when there is none.
	 */
	public Object getService(Class anInterface) {
		return myServices.get(anInterface);
	}
}
