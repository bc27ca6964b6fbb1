/*
 * Tests BackupTimer, which takes a daily HH:MM time and rejects a bad one on construction. Once
 * started, it sends its listeners an ActionEvent with command "expired" and itself as source. The
 * file also tests the Alarm one-shot, whose events have the same shape. Events go into a
 * synchronized list because timer threads add to it while the test thread reads it.
 */
package se.elnolia.cello.configurationversion.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;

import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.support.thread.Alarm;

public class BackupTimerTest {

	private List<ActionEvent> myEvents = Collections.synchronizedList(new ArrayList<ActionEvent>());
	private ActionListener myListener = myEvents::add;

	@Test
	public void firesOnceAtItsTimeOfDay() throws Exception {
		TimeZone theDefaultZone = TimeZone.getDefault();
		try {
			// A zone in which it is now 800 ms before a whole minute; the timer is set to that minute.
			long theNow = System.currentTimeMillis();
			// The offset is 59200 minus the milliseconds into the current UTC minute, so local
			// time sits 59200 ms into a minute. For example, with now%60000 = 10000 the offset is
			// 49200, and 10000 + 49200 = 59200.
			TimeZone.setDefault(new SimpleTimeZone((int) (59200 - theNow % 60000), "test"));
			Calendar theNextMinute = Calendar.getInstance();
			// One second on is 200 ms into the next minute, and that minute's hour and minute set
			// the timer.
			theNextMinute.setTimeInMillis(theNow + 1000);
			BackupTimer theTimer = new BackupTimer(String.format("%02d:%02d",
					theNextMinute.get(Calendar.HOUR_OF_DAY), theNextMinute.get(Calendar.MINUTE)));
			theTimer.addActionListener(myListener);
			theTimer.start();
			Thread.sleep(500);
			// At 500 ms, local time is about 59700 ms into the minute, so the set minute has not
			// come yet.
			assertTrue(myEvents.isEmpty());
			// Fires about a second after start, then waits for the next day.
			Thread.sleep(2000);
			theTimer.stop();
			assertEquals(1, myEvents.size());
			assertEquals("expired", myEvents.get(0).getActionCommand());
			assertSame(theTimer, myEvents.get(0).getSource());
		} finally {
			// Restored because the default time zone is shared by the whole JVM.
			TimeZone.setDefault(theDefaultZone);
		}
	}

	@Test
	public void expiryReachesTheListenersThatAreLeft() throws Exception {
		BackupTimer theTimer = new BackupTimer("04:00");
		List<ActionEvent> theRemovedListenersEvents = new ArrayList<ActionEvent>();
		ActionListener theRemovedListener = theRemovedListenersEvents::add;
		theTimer.addActionListener(theRemovedListener);
		theTimer.addActionListener(myListener);
		theTimer.removeActionListener(theRemovedListener);
		theTimer.start();
		// Any command other than "expired" is ignored.
		theTimer.actionPerformed(new ActionEvent(this, 0, "other"));
		assertTrue(myEvents.isEmpty());
		theTimer.actionPerformed(new ActionEvent(this, 0, "expired"));
		theTimer.stop();
		assertEquals(1, myEvents.size());
		// A listener removed before start gets nothing.
		assertTrue(theRemovedListenersEvents.isEmpty());
	}

	@Test
	public void timeOfDayIsChecked() throws Exception {
		new BackupTimer("04:00");
		// Accepted even with two colons.
		new BackupTimer("4::00");
		// Out-of-range hours or minutes, non-digits, a missing colon and an empty string each
		// throw ValueOutOfRangeException.
		for (String theTime : new String[] { "24:00", "12:60", "-1:00", "ab:cd", "12", "" }) {
			try {
				new BackupTimer(theTime);
				fail(theTime);
			} catch (ValueOutOfRangeException theExpected) {
			}
		}
	}

	@Test
	public void alarmExpiresAfterItsDelayUnlessStopped() throws Exception {
		Alarm theAlarm = new Alarm(100, Alarm.ONE_SHOT);
		theAlarm.addActionListener(myListener);
		theAlarm.start();
		Alarm theStoppedAlarm = new Alarm(100, Alarm.ONE_SHOT);
		theStoppedAlarm.addActionListener(myListener);
		theStoppedAlarm.start();
		// Stopped before its 100 ms pass, so only the first alarm's event is expected.
		theStoppedAlarm.stop();
		assertTrue(myEvents.isEmpty());
		Thread.sleep(500);
		assertEquals(1, myEvents.size());
		assertSame(theAlarm, myEvents.get(0).getSource());
		assertEquals("expired", myEvents.get(0).getActionCommand());
	}
}
