/*
 * Drives CountdownTimer through its Set timer form and its keys, checking the painted time left.
 * timeText rounds the time left up to whole seconds, so a 5-second timer run for about a second
 * shows 00:00:04. Past zero, the text carries a leading minus. openTimerSetTo decides whether the
 * stop-at-zero choice is ticked before Ok.
 */
package co.com.peldato.chronoTimerMobile.midlets;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import unnamed.CountdownTimer;

public class CountdownTimerTest extends PhoneTest {

    private static final int DOWN = -2, FIRE = -5;

    /** Opens the timer and sets it to the given seconds; with stopAtZero, ticks "Yes." on the form as a user does. */
    private void openTimerSetTo(String seconds, boolean stopAtZero) throws InterruptedException {
        await(List.class);
        select(1);
        await(CountdownTimer.class);
        command("Set timer...");
        Form form = (Form) await(Form.class);
        ((TextField) form.get(2)).setString(seconds);
        if (stopAtZero) {
            // The number of down presses depends on how many form items sit before the choice.
            press(DOWN);
            press(DOWN);
            press(DOWN);
            press(FIRE);
        }
        command("Ok");
        await(CountdownTimer.class);
    }

    @Test
    public void setTimerOkSetsTimeCancelKeepsItAndEmptyFieldIsZero() throws Exception {
        openTimerSetTo("2", false);
        // With nothing elapsed, 2000 + 999 ms gives 2 s.
        assertEquals("00:00:02", painted());
        command("Set timer...");
        ((TextField) ((Form) await(Form.class)).get(2)).setString("5");
        command("Cancel");
        await(CountdownTimer.class);
        // Cancel keeps the time set before, even though 5 was typed.
        assertEquals("00:00:02", painted());
        command("Set timer...");
        ((TextField) ((Form) await(Form.class)).get(0)).setString("");
        command("Ok");
        await(CountdownTimer.class);
        // The 5 typed before Cancel is still in item 2 and is taken now, while the emptied item 0
        // counts as zero.
        assertEquals("00:00:05", painted());
    }

    @Test
    public void stopsAtZeroWhenYesIsChosenAndResetRestoresTimeSet() throws Exception {
        openTimerSetTo("2", true);
        command("Start/Stop");
        Thread.sleep(3300);
        // tick sees elapsed at or past millis, stops the count and sets held to millis. The time
        // left is then 0, and 0 + 999 ms shows 00:00:00.
        assertEquals("00:00:00", painted());
        command("Reset");
        // Reset zeroes held, so the full time set is shown again.
        assertEquals("00:00:02", painted());
    }

    @Test
    public void runsPastZeroWithMinusWithoutYes() throws Exception {
        openTimerSetTo("2", false);
        command("Start/Stop");
        Thread.sleep(3300);
        // About 3300 ms elapsed leaves −1300, which is not above −1000, so the text is "-" plus
        // formatTime(1300).
        assertEquals("-00:00:01", painted());
    }

    @Test
    public void keysOneToThreeStartStopSetTimerReset() throws Exception {
        openTimerSetTo("5", false);
        press(Canvas.KEY_NUM1);
        Thread.sleep(1000);
        press(Canvas.KEY_NUM1);
        // About 1200 ms elapsed, counting the pause in press, leaves 3800 ms. Adding 999 gives
        // 4799 ms, shown as 4 s.
        assertEquals("00:00:04", painted());
        press(Canvas.KEY_NUM3);
        assertEquals("00:00:05", painted());
        press(Canvas.KEY_NUM2);
        // On the timer, key 2 opens the Set timer form instead of taking a lap.
        await(Form.class);
    }
}
