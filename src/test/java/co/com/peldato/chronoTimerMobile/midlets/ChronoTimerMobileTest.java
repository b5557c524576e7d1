/*
 * Checks the top-level navigation of the MIDlet. Each test waits for the splash screen or the main
 * list, then drives list selections and menu commands through PhoneTest. It asserts which kind of
 * screen becomes current, and that Back or OK brings back the list captured at the start.
 */
package co.com.peldato.chronoTimerMobile.midlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.Chronograph;
import unnamed.CountdownTimer;
import unnamed.SplashScreen;

public class ChronoTimerMobileTest extends PhoneTest {

    @Test
    public void launchShowsSplashThenMainList() throws Exception {
        await(SplashScreen.class);
        // await polls for up to five seconds, which outlasts the 2.5-second pause SplashScreen
        // waits before showing its next screen.
        List main = (List) await(List.class);
        assertEquals("Chronograph/Timer", main.getTitle());
        assertEquals(2, main.size());
        assertEquals("Chronograph", main.getString(0));
        assertEquals("Timer", main.getString(1));
    }

    @Test
    public void itemsOpenChronographAndTimerAndBackReturns() throws Exception {
        List main = (List) await(List.class);
        select(0);
        await(Chronograph.class);
        command("Back");
        // Back must bring back the very list captured at the start. After a command, await skips
        // the screen the command was given on, so only a newly shown list can match.
        assertEquals(main, await(List.class));
        select(1);
        await(CountdownTimer.class);
        command("Back");
        assertEquals(main, await(List.class));
    }

    @Test
    public void helpShowsHelpForm() throws Exception {
        List main = (List) await(List.class);
        command("Help...");
        assertEquals("HELP", await(Form.class).getTitle());
        command("Back");
        assertEquals(main, await(List.class));
    }

    @Test
    public void aboutShowsAlertThenMainList() throws Exception {
        List main = (List) await(List.class);
        command("About...");
        Alert about = (Alert) await(Alert.class);
        // Only requires the version text to appear somewhere in the alert, wherever it sits.
        assertTrue(about.getString().indexOf("ChronoTimer V 1.0") >= 0);
        command("OK");
        assertEquals(main, await(List.class));
    }

    @Test
    public void exitDestroysMIDlet() throws Exception {
        await(List.class);
        command("Exit");
        // Polls every 100 ms for up to five seconds instead of checking once, so the test still
        // passes if the MIDlet goes away a little after the command returns.
        for (int i = 0; i < 50 && MIDletBridge.getCurrentMIDlet() instanceof ChronoTimerMobile; i++) {
            Thread.sleep(100);
        }
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof ChronoTimerMobile);
    }
}
