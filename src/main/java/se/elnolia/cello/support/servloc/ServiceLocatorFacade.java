package se.elnolia.cello.support.servloc;

/**
 * Gives access to the one service repository of the process.
 */
public class ServiceLocatorFacade {

	/**
	 * Created when the class loads and shared by every caller in the process.
	 */
	private static final ServiceRepository myRepository = new ServiceRepository();

	private ServiceLocatorFacade() {
	}

	public static ServiceRepository getRepository() {
		return myRepository;
	}
}
