/*
 * Tests the upgrade FTP script creator. It takes a chain of a main upgrade package and its
 * dependencies, and looks each one up in the UP MO handler registered with the service locator. It
 * parses each package's upgrade control file (UCF) and writes one upftpput script per package. As
 * with the CV script, os.name chooses between a Linux sftp/ssh shell script and a plain FTP
 * command list. The fixtures cover path normalisation, default load module paths, directory
 * entries and SM files.
 */
package se.elnolia.cello.configurationversion.file.upgradeftpscript.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.DependencyChainContainer;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_Handler;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstants;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.helpers.StringHandler;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMo;

public class UpgradeFTP_ScriptFileCreatorTest {

	/**
	 * Each InstallLM covers one case: a path with ./ and x/.. parts, a backslash path, a plain
	 * path, a directory entry, a missing source that falls back to sourceDefaultLmPath, a trusted
	 * certificate, and one with neither source nor destination. The two InstallSM entries
	 * reference an unknown file and b.bin.
	 */
	private static final String MAIN_UCF = "<UpgradeControlFile>\n"
			+ "<InstallUp sourceDefaultLmPath=\"lmdefault/\"/>\n"
			+ "<LoadModule productNumber=\"CXC 1\" productRevision=\"R2\">\n"
			+ "<InstallLM srcFilePathName=\"./lm/x/../a.bin\" destFilePathName=\"a.bin\" directory=\"no\"/>\n"
			+ "<InstallLM srcFilePathName=\"lm\\b.bin\" destFilePathName=\"loadmodules/sub/b.bin\" directory=\"no\"/>\n"
			+ "<InstallLM srcFilePathName=\"lm/c.bin\" destFilePathName=\"loadmodules/sub/c.bin\" directory=\"no\"/>\n"
			+ "<InstallLM srcFilePathName=\"lm/d\" destFilePathName=\"loadmodules/d\" directory=\"yes\"/>\n"
			+ "<InstallLM destFilePathName=\"loadmodules_tftp/e.bin\" directory=\"no\"/>\n"
			+ "<InstallLM srcFilePathName=\"lm/f.crt\" destFilePathName=\"systemfiles/trustedcerts/f.crt\" directory=\"no\"/>\n"
			+ "<InstallLM directory=\"no\"/>\n"
			+ "<InstallSM destFilePathNameRef=\"other\" extension=\"x\"/>\n"
			+ "<InstallSM destFilePathNameRef=\"loadmodules/sub/b.bin\" extension=\"sm\"/>\n"
			+ "</LoadModule>\n"
			+ "</UpgradeControlFile>\n";

	/**
	 * Its InstallSM has no destFilePathNameRef, yet the expected dependency script still puts
	 * g.bin.sm right after g.bin.
	 */
	private static final String DEPENDENCY_UCF = "<UpgradeControlFile>\n"
			+ "<LoadModule productNumber=\"CXC2\" productRevision=\"R1\">\n"
			+ "<InstallLM srcFilePathName=\"lm/g.bin\" destFilePathName=\"loadmodules/g.bin\" directory=\"no\"/>\n"
			+ "<InstallSM extension=\"sm\"/>\n"
			+ "</LoadModule>\n"
			+ "</UpgradeControlFile>\n";

	@Rule
	public TemporaryFolder myFolder = new TemporaryFolder();

	/**
	 * Captured before any test changes os.name so tearDown can put it back.
	 */
	private String myOsName = System.getProperty("os.name");
	private String myDir;
	/**
	 * A real handler, so setUp and individual tests can add their own UP MOs to it; setUp
	 * registers it as the handler service.
	 */
	private UpgradePackageMO_Handler myHandler = new UpgradePackageMO_Handler();

	@Before
	public void setUp() throws Exception {
		ServiceLocatorFacade.getRepository().registerService(SystemUpgradeConstantsInterface.class, new SystemUpgradeConstants());
		ServiceLocatorFacade.getRepository().registerService(UpgradePackageMO_HandlerInterface.class, myHandler);
		myDir = myFolder.getRoot().getPath() + File.separator;
		String theMainUcf = writeUcf("CXP9_R1A.xml", MAIN_UCF);
		// The product number has a space and a slash, and the expected script name
		// upftpput_CXP9%1_R1A.sh drops the space and turns the slash into %.
		myHandler.addUpgradePackageMo("CXP 9/1", "R1A", new UpgradePackageMo("/c/up/CXP9_R1A.xml", theMainUcf, "FTP_ServerIP_Address"));
		String theDependencyUcf = writeUcf("CXP2_R1.xml", DEPENDENCY_UCF);
		// The third value here is a path, unlike the main package. The expected dependency script
		// puts CXP2_R1.zip, the last name of that path, as its UCF, while the main script puts
		// CXP9_R1A.xml.
		myHandler.addUpgradePackageMo("CXP2", "R1", new UpgradePackageMo("/c/up/CXP2_R1.xml", theDependencyUcf, "/ftp/CXP2_R1.zip"));
	}

	@After
	public void tearDown() {
		System.setProperty("os.name", myOsName);
	}

	private String writeUcf(String aName, String aText) throws Exception {
		return Files.write(Paths.get(myDir, aName), aText.getBytes()).toString();
	}

	private String read(String aPath) throws Exception {
		return new String(Files.readAllBytes(Paths.get(aPath)));
	}

	private UpgradeFTP_ScriptDataContainer createFiles(String aDependencyNumber) throws Exception {
		return new UpgradeFTP_ScriptFileCreator().createFiles(myDir, new DependencyChainContainer(
				new ProductDataContainer("CXP 9/1", "R1A"),
				Collections.singletonList(new ProductDataContainer(aDependencyNumber, "R1"))));
	}

	@Test
	public void linuxScriptsPutEachPackageAndItsLoadModules() throws Exception {
		System.setProperty("os.name", "Linux");
		UpgradeFTP_ScriptDataContainer theContainer = createFiles("CXP2");
		// Only the main package's script path is returned, although the dependency's script is
		// also written and is read below.
		assertEquals(Arrays.asList(myDir + "upftpput_CXP9%1_R1A.sh"), theContainer.getFilePaths());
		String theScript = read(myDir + "upftpput_CXP9%1_R1A.sh");
		assertTrue(theScript.startsWith("if [ \"$#\" !=  \"3\" ] ;then\n"));
		assertTrue(theScript.contains("$transferType $1@$2 << \"EOF\"\n\nbinary\n\n\n"
				+ "mkdir /d/upgrade\nmkdir /d/upgrade/CXP9_R1A\n"
				+ "put CXP9_R1A.xml /d/upgrade/CXP9_R1A/CXP9_R1A.xml\nput CXP9_R1A.xml /d/upgrade/CXP9_R1A/CXP9_R1A.xml\n\n"));
		// A single name, then nested under the load module root, with each directory made once.
		assertTrue(theScript.contains("put lm\\a.bin /d/a.bin\n\n"
				+ "mkdir /d/loadmodules\nmkdir /c/loadmodules\nmkdir /d/loadmodules/sub\n"
				+ "put lm\\b.bin /d/loadmodules/sub/b.bin\nput lm\\b.bin /c/loadmodules/sub/b.bin\n\n"
				+ "put lm\\b.bin.sm /d/loadmodules/sub/b.bin.sm\nput lm\\b.bin.sm /c/loadmodules/sub/b.bin.sm\n\n"
				+ "put lm\\c.bin /d/loadmodules/sub/c.bin\nput lm\\c.bin /c/loadmodules/sub/c.bin\n\n"
				+ "mkdir /d/loadmodules_tftp\nmkdir /c/tftpboot\nmkdir /c/tftpboot/lm_installed\n"
				+ "put lmdefault\\CXC1_R2 /d/loadmodules_tftp/e.bin\nput lmdefault\\CXC1_R2 /c/tftpboot/lm_installed/e.bin\n\n"
				+ "mkdir /d/systemfiles\nmkdir /d/systemfiles/trustedcerts\nmkdir /c/systemfiles\nmkdir /c/systemfiles/trustedcerts\n"
				+ "put lm\\f.crt /d/systemfiles/trustedcerts/f.crt\nput lm\\f.crt /c/systemfiles/trustedcerts/f.crt\n\n"
				+ "put lmdefault\\CXC1_R2 /d/loadmodules/CXC1_R2\nput lmdefault\\CXC1_R2 /c/loadmodules/CXC1_R2\n\n"
				+ "EOF\n"));
		// The InstallLM with directory="yes" gets no put line.
		assertFalse(theScript.contains("lm\\d"));
		// The closing ssh block runs chmod 664 on the UCF target after the transfer.
		assertTrue(theScript.endsWith("ssh $1@$2 /bin/sh << \"EOF\"\n"
				+ "chmod 664 /d/upgrade/CXP9_R1A/CXP9_R1A.xml\nchmod 664 /d/upgrade/CXP9_R1A/CXP9_R1A.xml\nEOF\n"));
		String theDependencyScript = read(myDir + "upftpput_CXP2_R1.sh");
		// The upgrade directory and target name CXP2_R1 match the UCF name from the MO's first
		// path without .xml, as CXP9_R1A does for the main package.
		assertTrue(theDependencyScript.contains("put CXP2_R1.zip /d/upgrade/CXP2_R1/CXP2_R1.xml\n"));
		assertTrue(theDependencyScript.contains("mkdir /d/loadmodules\nmkdir /c/loadmodules\n"
				+ "put lm\\g.bin /d/loadmodules/g.bin\nput lm\\g.bin /c/loadmodules/g.bin\n\n"
				+ "put lm\\g.bin.sm /d/loadmodules/g.bin.sm\nput lm\\g.bin.sm /c/loadmodules/g.bin.sm\n"));
	}

	@Test
	public void otherSystemsGetAnFtpCommandList() throws Exception {
		System.setProperty("os.name", "Windows 10");
		createFiles("CXP2");
		String theScript = read(myDir + "upftpput_CXP2_R1.sh");
		// The command list opens with user and password placeholders and has no argument check or
		// here-document.
		assertTrue(theScript.startsWith("<User ID>\n<Password>\nbinary\n\nbinary\n\nmkdir /d/upgrade\n"));
		assertTrue(theScript.endsWith("\nbye\n\n"));
	}

	@Test
	public void aPackageThatCanNotBeScriptedFails() throws Exception {
		// Each failure case names one of these MOs, or an unknown number, as the only dependency,
		// and the exception message must contain the paired text.
		myHandler.addUpgradePackageMo("CXP3", "R1", new UpgradePackageMo("/c/up/CXP3_R1.xml", myDir + "absent.xml", "FTP_ServerIP_Address"));
		myHandler.addUpgradePackageMo("CXP4", "R1", new UpgradePackageMo("/c/up/CXP4_R1.ucf", myDir + "CXP2_R1.xml", "FTP_ServerIP_Address"));
		// No UP MO, no UCF on disk, and a UCF name without ".xml".
		String[][] theCases = { { "CXP5", "No UP MO" }, { "CXP3", "Could not parse the UCF" }, { "CXP4", "StringIndexOutOfBounds" } };
		for (String[] theCase : theCases) {
			try {
				createFiles(theCase[0]);
				fail(theCase[0]);
			} catch (UpgradeFTP_ScriptFileCreatorException theExpected) {
				assertTrue(theExpected.getMessage(), theExpected.getMessage().contains(theCase[1]));
			}
		}
	}

	@Test
	public void dotsAreRemovedFromPaths() {
		// Backslashes become slashes, and lone . segments and x/.. pairs are removed, but a
		// leading ./ stays.
		assertEquals("./lm/a.bin", StringHandler.removeSingleDotsAndDoubleDots(".\\lm\\.\\x\\..\\a.bin"));
		assertEquals("lm/a.bin", StringHandler.removeSingleDotsAndDoubleDots("lm/x/y/../../a.bin"));
		assertEquals("/a", StringHandler.removeSingleDotsAndDoubleDots("/x/../a"));
		// A leading .. with no segment before it to cancel is kept as is.
		assertEquals("../a", StringHandler.removeSingleDotsAndDoubleDots("../a"));
	}
}
