/*
 * Turns a UCF file into a DocumentObjectProxy. The JDK DOM parser reads the whole file, and the
 * LoadModule elements and the first InstallUp element are taken out only when their names are in
 * the requested list. Each LoadModule becomes a LoadModuleProxy that holds one InstallLM_Container
 * per nested InstallLM and one InstallSMProxy per nested InstallSM, in document order. Any failure
 * while creating or running the parser becomes an UpgradeControlFileParserException.
 */
package se.elnolia.cello.sudom.proxy;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import se.elnolia.cello.sudom.proxy.exceptions.UpgradeControlFileParserException;
import se.elnolia.cello.sudom.proxy.loadmodule.InstallSMProxy;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModuleProxy;
import se.elnolia.cello.sudom.proxy.loadmodule.LoadModulesProxy;
import se.elnolia.cello.sudom.util.datacontainer.InstallLM_Container;

/**
 * Parses an upgrade control file (UCF) with the JDK's XML parser. An attribute that is left out
 * reads as null.
 */
public class UCF_ParserFacade {

	private UCF_ParserFacade() {
	}

	/**
	 * Reads the named main elements, "LoadModule" and "InstallUp", from the UCF at aPath; nothing
	 * is saved.
	 */
	public static DocumentObjectProxyInterface parseMainElementsNoSave(String aPath, String[] aMainElements, boolean aValidate)
	throws UpgradeControlFileParserException {
		Document theDocument = null;
		try {
			DocumentBuilderFactory theFactory = DocumentBuilderFactory.newInstance();
			theFactory.setValidating(aValidate);
			theDocument = theFactory.newDocumentBuilder().parse(new File(aPath));
		} catch (Exception theException) {
			// The message carries the path and the cause's text, but the cause itself is not
			// chained.
			throw new UpgradeControlFileParserException("Could not parse the UCF " + aPath + ": " + theException);
		}
		List theMainElements = Arrays.asList(aMainElements);
		Vector theLoadModules = new Vector();
		String theSourceDefaultLmPath = null;
		// Names left out of the list are skipped. For example, {"InstallUp"} yields an empty load
		// module collection, and the default LM path is still read.
		if (theMainElements.contains("LoadModule")) {
			// Matches LoadModule elements at any depth in the document, not only top-level ones.
			NodeList theNodes = theDocument.getElementsByTagName("LoadModule");
			for (int i = 0; i < theNodes.getLength(); i++) {
				theLoadModules.add(createLoadModuleProxy((Element) theNodes.item(i)));
			}
		}
		if (theMainElements.contains("InstallUp")) {
			NodeList theNodes = theDocument.getElementsByTagName("InstallUp");
			// Only the first InstallUp is read; when there is none, the default path stays null.
			if (theNodes.getLength() > 0) {
				theSourceDefaultLmPath = getAttribute((Element) theNodes.item(0), "sourceDefaultLmPath");
			}
		}
		return new DocumentObjectProxy(new LoadModulesProxy(theLoadModules), new InstallUpProxy(theSourceDefaultLmPath));
	}

	private static LoadModuleProxy createLoadModuleProxy(Element aLoadModule) {
		Vector theInstallDatas = new Vector();
		NodeList theNodes = aLoadModule.getElementsByTagName("InstallLM");
		for (int i = 0; i < theNodes.getLength(); i++) {
			Element theInstallLM = (Element) theNodes.item(i);
			theInstallDatas.add(new InstallLM_Container(
					getAttribute(theInstallLM, "directory"),
					getAttribute(theInstallLM, "srcFilePathName"),
					getAttribute(theInstallLM, "destFilePathName")));
		}
		Vector theInstallSMs = new Vector();
		theNodes = aLoadModule.getElementsByTagName("InstallSM");
		for (int i = 0; i < theNodes.getLength(); i++) {
			Element theInstallSM = (Element) theNodes.item(i);
			theInstallSMs.add(new InstallSMProxy(
					getAttribute(theInstallSM, "destFilePathNameRef"),
					getAttribute(theInstallSM, "extension")));
		}
		return new LoadModuleProxy(
				getAttribute(aLoadModule, "productNumber"),
				getAttribute(aLoadModule, "productRevision"),
				theInstallDatas,
				theInstallSMs);
	}

	private static String getAttribute(Element anElement, String aName) {
		// Without the hasAttribute check, a missing attribute would read as an empty string. With
		// it, an InstallLM that has no destFilePathName gives null.
		return anElement.hasAttribute(aName) ? anElement.getAttribute(aName) : null;
	}
}
