package se.elnolia.cello.configurationversion.main;

import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

import se.elnolia.cello.moframework.ValueOutOfRangeException;
import se.elnolia.cello.support.thread.AWTEventMulticaster;
import se.elnolia.cello.support.thread.ActionEvent;
import se.elnolia.cello.support.thread.ActionListener;
import se.elnolia.cello.support.thread.Alarm;
import se.elnolia.cello.upgradepackage.trace.Trace;

/**
 * Supports triggering an action every day at specified time.
 */
public class BackupTimer implements ActionListener {

    public static final String TYPE_NAME = "BackupTimer";

    /** A notifications from the timer */
    public static final String STOPPED = "stopped";

    public static final String TIME_FOR_BACKUP = "timeValue";

    /* Represents the HOUR of time of backup */
    private int hour;

    /* Represents the MINUTE of time of backup */
    private int minute;

    /* Used for calculating the hours until time of backup */
    private Alarm initialDelayTimer;

    /** Listeners to Backup Timer Events */
    private ActionListener observers;

    public BackupTimer(String timeOfDay) throws ValueOutOfRangeException {
        int[] time = checkAndConvertStr2Int(timeOfDay);
        hour = time[0];
        minute = time[1];
    }

    public BackupTimer() throws ValueOutOfRangeException {
        // Default backup time is 04:00 local time.
        this("04:00");
    }

    public void start() {
        startInitialDelayTimer(hour, minute);
    }

    public void stop() {
        if (initialDelayTimer != null) {
            initialDelayTimer.stop();
            initialDelayTimer = null;
        }
    }

    /**
     * Alarm expired event
     */
    public void actionPerformed(ActionEvent ev) {
        if (ev.getActionCommand().equals("expired")) {
            // Assumes at least one listener was added; observers stays null until
            // addActionListener is called.
            observers.actionPerformed(new ActionEvent(this, 0, "expired"));
            initialDelayTimer.stop();
            initialDelayTimer = null;
            // Each expiry arms a fresh one-shot alarm for the next occurrence, recomputed from the
            // current clock, so the schedule does not drift.
            initialDelayTimer = new Alarm(calculateInitialDelayInMillis(hour, minute), Alarm.ONE_SHOT);
            initialDelayTimer.addActionListener(this);
            initialDelayTimer.start();
        }
    }

    public void addActionListener(ActionListener listener) {
        observers = AWTEventMulticaster.add(observers, listener);
    }

    public void removeActionListener(ActionListener listener) {
        observers = AWTEventMulticaster.remove(observers, listener);
    }

    private int calculateInitialDelayInMillis(int backupHour, int backupMinute) {
        Calendar date = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        // Seconds left until midnight plus seconds from midnight to the backup time. At 10:30:00
        // with backup 04:00 this is 48600 + 14400 = 63000 s; at 02:00:00 it is 93600 s, reduced
        // below.
        int delay = (86400 - ((date.get(Calendar.HOUR_OF_DAY) * 3600) + (date.get(Calendar.MINUTE) * 60) + (date.get(Calendar.SECOND)))) + (backupHour * 3600)
                + (backupMinute * 60);

        String month = Integer.toString(date.get(Calendar.MONTH) + 1);
        if (Trace.valid(this.getClass(), 22)) {
            Trace.debug(
                    this.getClass(),
                    22,
                    "calculateInitialDelayInMillis(int hour, int minute)", //$NON-NLS-1$
                    " The current Date: " + date.get(Calendar.YEAR) + "-" + month + "-" + date.get(Calendar.DATE) + ", " + date.get(Calendar.HOUR_OF_DAY) + ":"
                            + date.get(Calendar.MINUTE) + ":" + date.get(Calendar.SECOND)); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // Keeps the delay at most one day. A delay of exactly 86400 stays, so an alarm that expires
        // within the backup second arms the next one a day later instead of firing again at once.
        if (delay > 86400) {
            delay = delay - 86400;
        }

        // Alarm takes milliseconds; the largest value, 86400000, still fits in an int.
        return delay * 1000;
    }

    private void startInitialDelayTimer(int backupHour, int backupMinute) {
        // Replaces any running alarm so calling start twice never leaves two alarms firing.
        if (initialDelayTimer != null) {
            initialDelayTimer.stop();
            initialDelayTimer = null;
        }

        // One-shot alarm; rescheduling after each expiry happens in actionPerformed.
        initialDelayTimer = new Alarm(calculateInitialDelayInMillis(backupHour, backupMinute), Alarm.ONE_SHOT);
        initialDelayTimer.addActionListener(this);
        initialDelayTimer.start();
    }

    private int[] checkAndConvertStr2Int(String startTime) throws ValueOutOfRangeException {

        int timeValue[] = new int[2];

        StringTokenizer colonTokens = new StringTokenizer(startTime, ":");
        // Exactly two colon-separated fields are required; empty fields are skipped by
        // StringTokenizer, so "4::00" is accepted as 4:00.
        if (colonTokens.countTokens() != 2) {
            throw new ValueOutOfRangeException(TIME_FOR_BACKUP, TYPE_NAME);
        } else {
            try {
                timeValue[0] = Integer.parseInt(colonTokens.nextToken());
                timeValue[1] = Integer.parseInt(colonTokens.nextToken());
            } catch (Exception e) {
                throw new ValueOutOfRangeException(TIME_FOR_BACKUP, TYPE_NAME);
            }
            // Hour must be 0-23 and minute 0-59; a parse failure or an out-of-range value raises
            // the same exception.
            if ((timeValue[0] < 0) || (timeValue[0] > 23) || (timeValue[1] < 0) || (timeValue[1] > 59)) {
                throw new ValueOutOfRangeException(TIME_FOR_BACKUP, TYPE_NAME);
            }
        }
        return timeValue;
    }

}
