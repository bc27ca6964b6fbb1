package se.elnolia.cello.support.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Sends its listeners an ActionEvent with the command "expired" once its delay has passed after
 * start(), unless it is stopped first. All alarms share one daemon thread, on which the listeners
 * are told; a listener may stop the alarm and start a new one.
 */
public class Alarm {

	/** The alarm expires once for each start(). */
	public static final int ONE_SHOT = 0;

	/**
	 * The thread is a daemon, so it does not keep the process alive. It is shared, so a slow
	 * listener delays every other alarm's expiry.
	 */
	private static final ScheduledExecutorService myScheduler = Executors.newSingleThreadScheduledExecutor(aTask -> {
		Thread theThread = new Thread(aTask, "Alarm");
		theThread.setDaemon(true);
		return theThread;
	});

	private int myDelayInMillis;
	private ActionListener myListeners;
	private ScheduledFuture myExpiry;

	/**
	 * @param aDelayInMillis The time from start() to the expiry.
	 * @param aMode ONE_SHOT, the one mode there is.
	 */
	public Alarm(int aDelayInMillis, int aMode) {
		// aMode is not kept.
		myDelayInMillis = aDelayInMillis;
	}

	public synchronized void addActionListener(ActionListener aListener) {
		myListeners = AWTEventMulticaster.add(myListeners, aListener);
	}

	public synchronized void start() {
		// Each start schedules a new expiry, and only the latest one is held for stop.
		myExpiry = myScheduler.schedule(this::expire, myDelayInMillis, TimeUnit.MILLISECONDS);
	}

	public synchronized void stop() {
		if (myExpiry != null) {
			// Passing false does not interrupt an expiry that has already begun, so its listeners
			// still run once.
			myExpiry.cancel(false);
			myExpiry = null;
		}
	}

	private void expire() {
		ActionListener theListeners;
		// The listeners are read under the lock but told outside it, so other threads can add
		// listeners, start or stop meanwhile. A listener added after this point misses this
		// expiry.
		synchronized (this) {
			theListeners = myListeners;
		}
		if (theListeners != null) {
			theListeners.actionPerformed(new ActionEvent(this, 0, "expired"));
		}
	}
}
