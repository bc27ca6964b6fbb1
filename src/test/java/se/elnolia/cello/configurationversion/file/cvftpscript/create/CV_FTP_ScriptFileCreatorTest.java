/*
 * Tests the CV FTP script creator, which writes cvftpput.sh into the given directory and returns
 * its absolute path. The os.name property decides the content. On Linux it is a shell script that
 * checks for three arguments, sends files through an sftp here-document and then runs chmod over
 * ssh. Elsewhere it is a plain FTP command list that starts with user and password placeholders.
 * Optional files get a put line only when they exist in the directory.
 */
package se.elnolia.cello.configurationversion.file.cvftpscript.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstants;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;

public class CV_FTP_ScriptFileCreatorTest {

	@Rule
	public TemporaryFolder myFolder = new TemporaryFolder();

	/**
	 * Captured when the test object is built, before any test changes os.name, so tearDown can
	 * restore it for later tests in the same JVM.
	 */
	private String myOsName = System.getProperty("os.name");
	private String myDir;

	@Before
	public void setUp() {
		// Registered in the shared service locator before each test, ahead of any createFile call.
		ServiceLocatorFacade.getRepository().registerService(SystemUpgradeConstantsInterface.class, new SystemUpgradeConstants());
		// Ends with a separator so it can serve as a directory prefix.
		myDir = myFolder.getRoot().getPath() + File.separator;
	}

	@After
	public void tearDown() {
		System.setProperty("os.name", myOsName);
	}

	/**
	 * Passes the temporary directory as both directory arguments with CV name CV1, and checks that
	 * the script lands there as cvftpput.sh before reading it back.
	 */
	private String createScript() throws Exception {
		String thePath = new CV_FTP_ScriptFileCreator().createFile(myDir, myDir, "CV1");
		assertEquals(new File(myDir, "cvftpput.sh").getAbsolutePath(), thePath);
		return new String(Files.readAllBytes(Paths.get(thePath)));
	}

	@Test
	public void linuxScriptPutsTheCvAndTheOptionalFiles() throws Exception {
		System.setProperty("os.name", "Linux");
		// Empty files are enough, since only their presence is expected to change the script.
		for (String theName : new String[] { "phasedRestart", "LLP.CERT", "softwareinformation.xml" }) {
			new File(myDir, theName).createNewFile();
		}
		String theScript = createScript();
		assertTrue(theScript.startsWith("if [ \"$#\" !=  \"3\" ] ;then\n"));
		assertTrue(theScript.contains("transferType=\"sftp\"\nfi\n\n$transferType $1@$2 << \"EOF\"\nbinary\n"));
		assertTrue(theScript.contains("put cv.ptr /c/cv.ptr\nput rollback.ini /c/rollback.ini\ndelete /c/rollback.cnt\n"));
		assertTrue(theScript.contains("mkdir /c/configuration\nmkdir /c/configuration/cv\nmkdir /c/configuration/cv/CV1\n"));
		// ARMAMENT was never created yet is still expected, so only the other three names are
		// optional.
		for (String theName : new String[] { "ARMAMENT", "phasedRestart", "LLP.CERT", "softwareinformation.xml" }) {
			assertTrue(theName, theScript.contains("put export\\cv\\" + theName + " /c/configuration/cv/CV1/" + theName + "\n"));
		}
		assertTrue(theScript.contains("mkdir /d/system\nmkdir /d/system/cello\nmkdir /d/system/cello/cma\n"
				+ "mkdir /d/system/cello/cma/backuprestore\nmkdir /d/system/cello/cma/backuprestore/restorefiles\n"));
		// The local ipaddress2.xml is put under a different target name, ipnetworkconfig2.xml.
		assertTrue(theScript.contains("put ipaddress2.xml /d/system/cello/cma/backuprestore/restorefiles/ipnetworkconfig2.xml\n"));
		assertTrue(theScript.endsWith("EOF\necho \"**************Starting SSH connection.**************\"\n"
				+ "ssh $1@$2 /bin/sh << \"EOF\"\nchmod -R 775 /c/configuration/cv\nchmod -R 775 /d/system/cello/cma\nEOF\n"));
	}

	@Test
	public void otherSystemsGetAnFtpCommandListWithoutTheAbsentFiles() throws Exception {
		System.setProperty("os.name", "Windows 10");
		String theScript = createScript();
		assertTrue(theScript.startsWith("<User ID>\n<Password>\n\nbinary\n"));
		assertFalse(theScript.contains("phasedRestart"));
		assertFalse(theScript.contains("LLP.CERT"));
		assertFalse(theScript.contains("softwareinformation.xml"));
		assertTrue(theScript.endsWith("put uplist.xml /d/system/cello/cma/backuprestore/restorefiles/uplist.xml\n\nbye\n"));
	}

	/**
	 * A regular file passed where the first directory is expected makes createFile throw its own
	 * exception type.
	 */
	@Test(expected = CV_FTP_ScriptFileCreatorException.class)
	public void aFilePathThatIsNoDirectoryFails() throws Exception {
		new CV_FTP_ScriptFileCreator().createFile(myFolder.newFile("file").getPath(), myDir, "CV1");
	}
}
