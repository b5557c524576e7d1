package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The splash screen: shows an image for a moment, then the next screen.
 */
public class SplashScreen extends Canvas {

    private Display display;
    private Displayable next;
    private Image image;

    /**
     * Creates the splash screen.
     * @param midlet the MIDlet that shows it.
     * @param display the display to show it on.
     * @param next the screen shown after the splash.
     * @param image the image painted at the centre, or null.
     */
    public SplashScreen(MIDlet midlet, Display display, Displayable next, Image image) {
        this.display = display;
        this.next = next;
        this.image = image;
    }

    /**
     * Shows the splash screen, and the next screen after a short pause.
     */
    public void start() {
        // The splash is shown at once. The pause runs on its own thread, so the caller is not held
        // up.
        display.setCurrent(this);
        new Thread() {
            public void run() {
                try {
                    // An interrupt ends the pause early and the next screen is still shown.
                    Thread.sleep(2500);
                } catch (InterruptedException ex) {
                }
                display.setCurrent(next);
            }
        }.start();
    }

    protected void paint(Graphics g) {
        // White fills the whole screen first, so a null image leaves a blank white screen.
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (image != null) {
            g.drawImage(image, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
