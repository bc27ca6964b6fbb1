/*
 * Drives the library from command-line arguments. It checks the argument count, creates the output
 * directory, registers the constants and the UP MO handler in the process-wide repository, and
 * fills that handler with one UP MO per package triple. The first triple becomes the main package
 * and the rest become its dependencies. Both script creators then run and their paths are printed,
 * and the main thread blocks on a latch until the backup timer's listener counts it down.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import se.elnolia.cello.configurationversion.file.cvftpscript.create.CV_FTP_ScriptFileCreator;
import se.elnolia.cello.configurationversion.file.upgradeftpscript.create.UpgradeFTP_ScriptFileCreator;
import se.elnolia.cello.configurationversion.main.BackupTimer;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.DependencyChainContainer;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_Handler;
import se.elnolia.cello.configurationversion.util.mohandler.upgradepackage.UpgradePackageMO_HandlerInterface;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstants;
import se.elnolia.cello.su.extsuif.upgradepackage.util.constants.SystemUpgradeConstantsInterface;
import se.elnolia.cello.sudom.util.datacontainer.ProductDataContainer;
import se.elnolia.cello.support.servloc.ServiceLocatorFacade;
import se.elnolia.cello.upgradepackage.main.UpgradePackageMo;

/**
 * Calls the library as the larger program would: registers its services, writes the CV upload
 * script and the UP put scripts, and waits for the backup timer to fire once.
 */
public class Example {

	private static final String USAGE = "Usage: java -cp target/classes example/Example.java <output directory> <CV name> <HH:MM>"
			+ " <product number> <product revision> <UCF file> [<product number> <product revision> <UCF file> ...]";

	public static void main(String[] args) {
		try {
			run(args);
		} catch (Exception theException) {
			System.err.println(theException.getMessage());
			System.exit(1);
		}
	}

	private static void run(String[] args) throws Exception {
		// Three fixed arguments plus at least one triple are needed, so 6, 9 or 12 arguments pass
		// and 7 or 8 fail.
		if ((args.length < 6) || (args.length % 3 != 0)) {
			throw new IllegalArgumentException(USAGE);
		}
		File theDirectory = new File(args[0]);
		theDirectory.mkdirs();
		// The trailing separator lets file names be appended directly.
		String thePath = theDirectory.getAbsolutePath() + File.separator;

		UpgradePackageMO_Handler theHandler = new UpgradePackageMO_Handler();
		ServiceLocatorFacade.getRepository().registerService(SystemUpgradeConstantsInterface.class, new SystemUpgradeConstants());
		// The handler object is registered before it is filled, so the packages added below are
		// seen through the repository.
		ServiceLocatorFacade.getRepository().registerService(UpgradePackageMO_HandlerInterface.class, theHandler);

		// The first triple is the main upgrade package, the rest are the ones it depends on.
		ProductDataContainer theMainPackage = null;
		List<ProductDataContainer> theDependencies = new ArrayList<ProductDataContainer>();
		// With 9 arguments, i takes 3 and 6, which reads the triples at indexes 3 to 5 and 6 to 8.
		for (int i = 3; i < args.length; i += 3) {
			String theUcf = new File(args[i + 2]).getAbsolutePath();
			// A repeated number and revision replaces the earlier UP MO in the handler.
			theHandler.addUpgradePackageMo(args[i], args[i + 1], new UpgradePackageMo(theUcf, theUcf, theUcf));
			ProductDataContainer thePackage = new ProductDataContainer(args[i], args[i + 1]);
			if (theMainPackage == null) {
				theMainPackage = thePackage;
			} else {
				theDependencies.add(thePackage);
			}
		}

		System.out.println(new CV_FTP_ScriptFileCreator().createFile(thePath, thePath, args[1]));
		// Only the first written path is printed.
		System.out.println(new UpgradeFTP_ScriptFileCreator()
				.createFiles(thePath, new DependencyChainContainer(theMainPackage, theDependencies)).getFilePaths().get(0));

		BackupTimer theTimer = new BackupTimer(args[2]);
		CountDownLatch theFired = new CountDownLatch(1);
		theTimer.addActionListener(anEvent -> {
			System.out.println("Backup time " + args[2] + " reached");
			theFired.countDown();
		});
		theTimer.start();
		System.out.println("Waiting for the backup time " + args[2]);
		// Blocks until the listener has run once.
		theFired.await();
		theTimer.stop();
	}
}
