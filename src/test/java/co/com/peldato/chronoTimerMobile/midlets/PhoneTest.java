/*
 * Gives each test a newly launched MIDlet, plus helpers that act on whichever screen MicroEmulator
 * reports as current. command, select and press first record the screen they act on. await then
 * accepts only a screen of the wanted type that differs from the recorded one, so the old screen
 * is never taken for the new one. painted renders the current screen and collects only the strings
 * it draws.
 */
package co.com.peldato.chronoTimerMobile.midlets;

import static org.junit.Assert.fail;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the MIDlet in MicroEmulator's headless phone before each test and works its screen as a user does.
 */
public abstract class PhoneTest {

    private Displayable before; // the screen when the last command or key was given

    @Before
    public void startMIDlet() {
        // pararEnCero is static, so a value left by an earlier test would otherwise carry over.
        ChronoTimerMobile.pararEnCero = false;
        // The system class loader makes the launched MIDlet share classes, and so static fields
        // such as pararEnCero, with the test code.
        Headless.main(new String[]{"--appclassloader", "system", ChronoTimerMobile.class.getName()});
    }

    static DisplayAccess screen() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    Displayable await(Class<?> type) throws InterruptedException {
        // 50 tries at 100 ms give a five-second limit.
        for (int i = 0; i < 50; i++) {
            Displayable current = screen().getCurrent();
            if (type.isInstance(current) && current != before) {
                return current;
            }
            Thread.sleep(100);
        }
        fail("no new " + type.getSimpleName() + "; current is " + screen().getCurrent());
        // Never reached after fail, but the method must still return a value.
        return null;
    }

    void command(String label) {
        before = screen().getCurrent();
        // The first command on the current screen whose label matches is the one fired.
        for (Object ui : screen().getCurrentUI().getCommandsUI()) {
            Command command = ((CommandUI) ui).getCommand();
            if (command.getLabel().equals(label)) {
                screen().commandAction(command, before);
                return;
            }
        }
        fail("no command " + label);
    }

    void select(int index) {
        before = screen().getCurrent();
        ((List) before).setSelectedIndex(index, true);
        screen().commandAction(List.SELECT_COMMAND, before);
    }

    void press(int keyCode) throws InterruptedException {
        before = screen().getCurrent();
        screen().keyPressed(keyCode);
        // Gives the screen time to act on the key before the test reads it.
        Thread.sleep(200);
    }

    static String painted() {
        final StringBuffer text = new StringBuffer();
        // Overrides only these four calls. Colours, rectangles and fonts are ignored, and every
        // drawn string is appended in the order it is drawn.
        screen().paint(new Graphics() {
            public void setColor(int rgb) {
            }

            public void fillRect(int x, int y, int width, int height) {
            }

            public void setFont(Font font) {
            }

            public void drawString(String string, int x, int y, int anchor) {
                text.append(string);
            }
        });
        return text.toString();
    }
}
