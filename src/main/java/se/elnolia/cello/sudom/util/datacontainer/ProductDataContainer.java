package se.elnolia.cello.sudom.util.datacontainer;

/**
 * The product number and revision that name a product.
 */
public class ProductDataContainer {

	/**
	 * There is no equals or hashCode, so two containers with the same number and revision are not
	 * equal.
	 */
	private String myNumber;
	private String myRevision;

	public ProductDataContainer(String aNumber, String aRevision) {
		myNumber = aNumber;
		myRevision = aRevision;
	}

	public String getNumber() {
		return myNumber;
	}

	public String getRevision() {
		return myRevision;
	}
}
