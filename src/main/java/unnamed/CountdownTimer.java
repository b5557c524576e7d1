package unnamed;

import co.com.peldato.chronoTimerMobile.midlets.ChronoTimerMobile;

/**
 * The countdown timer screen: a chronograph that shows the time left
 * of the time set, and stops at 00:00:00 when ChronoTimerMobile.pararEnCero is set.
 */
public class CountdownTimer extends Chronograph {

    /**
     * The time set, in milliseconds.
     */
    public long millis;

    /**
     * Creates the timer, set to 00:00:00.
     * @param midlet the MIDlet that shows it.
     */
    public CountdownTimer(ChronoTimerMobile midlet) {
        super(midlet);
    }

    protected void tick() {
        // Runs on the timer thread. startStop() stores the overshoot in held, so held is then set
        // to the time set, and the display shows exactly 00:00:00.
        if (ChronoTimerMobile.pararEnCero && elapsed() >= millis) {
            startStop();
            held = millis;
        }
        super.tick();
    }

    /**
     * Returns the time left, in whole seconds rounded up; past zero with a leading "-".
     */
    protected String timeText() {
        long left = millis - elapsed();
        // Rounds up; left 1500 gives "00:00:02", and from -999 to 0 gives "00:00:00" with no
        // minus.
        if (left > -1000) {
            return formatTime(left + 999);
        }
        return "-" + formatTime(-left);
    }

    protected void keyPressed(int keyCode) {
        if (keyCode == KEY_NUM2) {
            midlet.desplegarSetTimer();
        } else if (keyCode != KEY_NUM4) {
            super.keyPressed(keyCode);
        }
    }
}
