/*
 * Exercises Chronograph on the emulated phone. Commands and keys 1 to 4 start and stop the count,
 * take laps, reset and open the lap list, and the painted text is read back after fixed sleeps.
 * The expected values rely on formatTime truncating to whole seconds.
 */
package co.com.peldato.chronoTimerMobile.midlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;

import unnamed.Chronograph;

public class ChronographTest extends PhoneTest {

    private void openChronograph() throws InterruptedException {
        await(List.class);
        select(0);
        await(Chronograph.class);
        // A new chronograph has held at 0 and no timer, so it paints zero.
        assertEquals("00:00:00", painted());
    }

    @Test
    public void startStopHoldsAndGoesOnAndResetZeroes() throws Exception {
        openChronograph();
        command("Start/Stop");
        Thread.sleep(1500);
        command("Start/Stop");
        String held = painted();
        // About 1500 ms truncates to 1 second.
        assertEquals("00:00:01", held);
        Thread.sleep(1100);
        // While stopped, elapsed returns held, so the text stays the same 1.1 s later.
        assertEquals(held, painted());
        command("Start/Stop");
        Thread.sleep(1000);
        // Restarting adds to held: about 1500 + 1000 ms is about 2500 ms, shown as 00:00:02.
        assertEquals("00:00:02", painted());
        command("Reset");
        assertEquals("00:00:00", painted());
    }

    @Test
    public void lapsAreListedAndLapsResetEmptiesThem() throws Exception {
        openChronograph();
        command("Start/Stop");
        Thread.sleep(200);
        command("Lap");
        Thread.sleep(1000);
        command("Lap");
        command("ViewLap...");
        List laps = (List) await(List.class);
        assertEquals("Laps", laps.getTitle());
        assertEquals(2, laps.size());
        // The first lap, at about 200 ms, truncates to zero. The second, at about 1200 ms, shows
        // one second. Entries are numbered from 1.
        assertEquals("1. 00:00:00", laps.getString(0));
        assertEquals("2. 00:00:01", laps.getString(1));
        command("Reset");
        assertEquals(0, ((List) await(List.class)).size());
        command("Back");
        await(Chronograph.class);
        command("Lap");
        command("ViewLap...");
        laps = (List) await(List.class);
        assertEquals(1, laps.size());
        // Only the prefix is checked, because the count was never stopped, so the lap time depends
        // on how long the earlier steps took.
        assertTrue(laps.getString(0).startsWith("1. "));
    }

    @Test
    public void keysOneToFourStartStopLapResetViewLap() throws Exception {
        openChronograph();
        press(Canvas.KEY_NUM1);
        Thread.sleep(1000);
        press(Canvas.KEY_NUM2);
        press(Canvas.KEY_NUM1);
        // Key 2 stores a lap, then key 1 stops the count at about 1000 ms plus the 200 ms pause in
        // press, which gives 00:00:01.
        assertEquals("00:00:01", painted());
        press(Canvas.KEY_NUM3);
        assertEquals("00:00:00", painted());
        press(Canvas.KEY_NUM4);
        // The lap taken with key 2 is still listed, because reset clears only held and leaves the
        // laps array alone.
        assertEquals(1, ((List) await(List.class)).size());
    }

    @Test
    public void formatTimeCarriesSecondsMinutesAndHours() {
        // 999 ms truncates to 0 s. 3599999 ms gives 3599 s, which is 59 min 59 s. 359999999 ms
        // gives 359999 s, which is 99 h 59 min 59 s.
        assertEquals("00:00:00", Chronograph.formatTime(999));
        assertEquals("00:01:00", Chronograph.formatTime(60000));
        assertEquals("00:59:59", Chronograph.formatTime(3599999));
        assertEquals("01:00:00", Chronograph.formatTime(3600000));
        assertEquals("99:59:59", Chronograph.formatTime(359999999));
    }
}
