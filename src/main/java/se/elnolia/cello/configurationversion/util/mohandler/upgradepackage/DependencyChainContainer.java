package se.elnolia.cello.configurationversion.util.mohandler.upgradepackage;

import java.util.Collection;

import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;

/**
 * A main upgrade package and the upgrade packages it depends on.
 */
public class DependencyChainContainer {

	private ProductDataContainer myProductDataContainer;
	private Collection myDependencyProductDataContainers;

	/**
	 * @param aProductDataContainer The main upgrade package.
	 * @param aDependencyProductDataContainers The ProductDataContainers of the packages it depends on.
	 */
	public DependencyChainContainer(ProductDataContainer aProductDataContainer, Collection aDependencyProductDataContainers) {
		// Both arguments are kept as given, not copied, and null is not checked.
		myProductDataContainer = aProductDataContainer;
		myDependencyProductDataContainers = aDependencyProductDataContainers;
	}

	public ProductDataContainer getProductDataContainer() {
		return myProductDataContainer;
	}

	/**
	 * A raw Collection of ProductDataContainer, in the order the caller gave.
	 */
	public Collection getDependencyProductDataContainers() {
		return myDependencyProductDataContainers;
	}
}
