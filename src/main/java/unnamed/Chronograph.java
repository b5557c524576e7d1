package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import co.com.peldato.chronoTimerMobile.midlets.ChronoTimerMobile;

/**
 * The chronograph screen: counts the time up and keeps laps.
 */
public class Chronograph extends Canvas {

    /**
     * The lap times in milliseconds; a slot that holds 0 is free.
     */
    public long[] laps = new long[10];
    /**
     * The MIDlet whose llenarYMostrarLaps is called on key 4.
     */
    protected ChronoTimerMobile midlet;
    /**
     * Time counted before the current run; while stopped it is the whole time shown.
     */
    protected long held;
    private long startTime;
    /**
     * Null while stopped, set while running; elapsed() and startStop() use this as the running
     * flag.
     */
    private Timer refresh;

    /**
     * Creates the chronograph at 00:00:00.
     * @param midlet the MIDlet that shows it.
     */
    public Chronograph(ChronoTimerMobile midlet) {
        this.midlet = midlet;
    }

    /**
     * Formats a time.
     * @param millis the time in milliseconds.
     * @return the time as HH:MM:SS.
     */
    public static String formatTime(long millis) {
        // Drops the part below a second and does not wrap hours; 1999 gives "00:00:01", 360000000
        // gives "100:00:00".
        long seconds = millis / 1000;
        return twoDigits(seconds / 3600) + ":" + twoDigits(seconds / 60 % 60) + ":" + twoDigits(seconds % 60);
    }

    private static String twoDigits(long value) {
        return (value < 10 ? "0" : "") + value;
    }

    /**
     * Returns the time counted since the last reset.
     * @return the time in milliseconds.
     */
    protected long elapsed() {
        if (refresh == null) {
            return held;
        }
        // The held time plus the time since the last start.
        return held + System.currentTimeMillis() - startTime;
    }

    /**
     * Starts the count, or stops it and holds the time.
     */
    public void startStop() {
        if (refresh == null) {
            // Set before the timer starts, so the first tick, due at once, already counts from
            // now.
            startTime = System.currentTimeMillis();
            refresh = new Timer();
            refresh.schedule(new TimerTask() {
                public void run() {
                    tick();
                }
            }, 0, 250);
        } else {
            // Must be read before refresh is cleared, since elapsed() returns only held once
            // refresh is null.
            held = elapsed();
            refresh.cancel();
            refresh = null;
        }
        repaint();
    }

    /**
     * Called while running, four times a second: repaints the time.
     */
    protected void tick() {
        repaint();
    }

    /**
     * Stops the count and brings the time back to 00:00:00.
     */
    public void reset() {
        // Stopping first cancels the timer, so no later tick repaints a time that has gone back to
        // zero. The laps are kept.
        if (refresh != null) {
            startStop();
        }
        held = 0;
        repaint();
    }

    /**
     * Stores the time counted in the first free lap slot, if any.
     */
    public void lap() {
        for (byte i = 0; i < laps.length; i++) {
            // A slot is free only while it holds 0. When all ten are taken, the lap is dropped.
            if (laps[i] == 0) {
                laps[i] = elapsed();
                return;
            }
        }
    }

    /**
     * Returns the time to show.
     * @return the time counted, as HH:MM:SS.
     */
    protected String timeText() {
        return formatTime(elapsed());
    }

    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x000000);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
        g.drawString(timeText(), getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
    }

    protected void keyPressed(int keyCode) {
        // Keys other than 1 to 4 do nothing.
        switch (keyCode) {
            case KEY_NUM1:
                startStop();
                break;
            case KEY_NUM2:
                lap();
                break;
            case KEY_NUM3:
                reset();
                break;
            case KEY_NUM4:
                midlet.llenarYMostrarLaps();
                break;
        }
    }
}
