/*
 * A stopwatch and countdown timer app for MIDP phones, built around a main menu list with help,
 * about, set-timer and laps screens. The constructor calls initialize to build every command and
 * screen once, and startApp passes mainList to a splash screen on the first start. commandAction
 * works out which screen is current and which command fired, then either switches the display or
 * calls into the chronograph or countdown timer. The set-timer form writes a millisecond total
 * into the timer's millis field, while the laps list is rebuilt from chronograph.laps each time it
 * is opened. A static flag, toggled by a checkbox on the form, holds the stop-at-zero choice.
 */
package co.com.peldato.chronoTimerMobile.midlets;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import unnamed.Chronograph;
import unnamed.CountdownTimer;
import unnamed.SplashScreen;

public class ChronoTimerMobile extends MIDlet implements CommandListener, ItemStateListener, Runnable {

    private List mainList;
    public List verLaps;
    private Command aboutCmd, helpCmd,  exitCmd, startStopCmd, lapCmd,
            resetCmd, setTimerCmd, viewLapCmd, okCmd, cancelCmd, backCmd;
    private Form  setTimerForm, helpForm;
    private TextField hourField, minutesField, secondsField;
    private StringItem chronoHelpItem, timerHelpItem;
    private ChoiceGroup stopAtZeroGroup;
    private Chronograph  chronograph;
    private CountdownTimer timer;
    private Alert aboutAlert;
    private Image chronographImage, timerImage, logoImage;
    public Thread hilo;
    /**
     * Starts false, matching the unchecked stopAtZeroGroup, so flipping it on each change of that
     * group keeps the two in step.
     */
    public static boolean pararEnCero;
    /**
     * startApp can run again after the MIDlet is paused, so this flag stops a second splash screen
     * from starting.
     */
    private boolean started;

    /**
     * The ChronoTimerMobile constructor.
     */
    public ChronoTimerMobile() {
        initialize();
    }

    /**
     * Handles a command.
     */
    public void commandAction(Command command, Displayable displayable) {

        // The screen is checked first because backCmd, resetCmd and startStopCmd are shared by
        // several screens and mean something different on each.
        if (displayable == mainList) {
            // SELECT_COMMAND comes from the IMPLICIT main list, and the index follows mainOptions:
            // 0 opens the chronograph, 1 the timer.
            if (command == List.SELECT_COMMAND) {
                switch (mainList.getSelectedIndex()) {
                    case 0:
                        getDisplay().setCurrent(chronograph);
                        break;
                    case 1:
                        getDisplay().setCurrent(timer);
                        break;
                }
                return;
            } else if (command == helpCmd) {
                getDisplay().setCurrent(helpForm);
                return;

            } else if (command == exitCmd) {
                // Clears the display before destroyApp and notifyDestroyed, the same steps
                // exitMIDlet takes.
                getDisplay().setCurrent(null);
                destroyApp(true);
                notifyDestroyed();
                return;

            } else if (command == aboutCmd) {
                // The two-argument setCurrent brings mainList back when the alert is dismissed,
                // and the FOREVER timeout means it waits for the user.
                getDisplay().setCurrent(aboutAlert, mainList);
                return;

            }
        } else if (displayable == setTimerForm) {

            if (command == okCmd) {
                guardarMostarTiempoTomado();
                return;

            } else if (command == cancelCmd) {
                getDisplay().setCurrent(timer);
                return;

            }
        } else if (displayable == timer) {

            if (command == setTimerCmd) {
                desplegarSetTimer();
                return;

            } else if (command == startStopCmd) {
                timer.startStop();
                return;

            } else if (command == resetCmd) {
                timer.reset();
                return;

            } else if (command == backCmd) {
                getDisplay().setCurrent(mainList);
                return;

            }
        } else if (displayable == verLaps) {

            if (command == backCmd) {
                getDisplay().setCurrent(chronograph);
                return;

            } else if (command == resetCmd) {
                // Zeroes the recorded laps and shows a freshly rebuilt, empty laps list.
                borrarListLaps();
                return;

            }
        } else if (displayable == helpForm) {

            if (command == backCmd) {
                getDisplay().setCurrent(mainList);
                return;
            }
        } else if (displayable == chronograph) {

            if (command == lapCmd) {
                chronograph.lap();
                return;

            } else if (command == startStopCmd) {
                chronograph.startStop();
                return;

            } else if (command == resetCmd) {
                chronograph.reset();
                return;

            } else if (command == viewLapCmd) {
                llenarYMostrarLaps();
                return;

            } else if (command == backCmd) {
                getDisplay().setCurrent(mainList);

            }
        }
    }

    public void desplegarSetTimer() {
        getDisplay().setCurrent(setTimerForm);
    }

    /**
     * Turns the three form fields into one millisecond total for the countdown timer, then goes
     * back to the timer screen.
     */
    public void guardarMostarTiempoTomado() {
        // An empty field counts as "0". Each field is NUMERIC with at most 2 characters, so for
        // example 1 h 30 min 15 s gives 3,600,000 + 1,800,000 + 15,000 = 5,415,000 ms.
        long hours = Long.parseLong(hourField.size() == 0 ? "0" : hourField.getString());
        long mHoras = hours * 3600000;
        long min = Long.parseLong(minutesField.size() == 0 ? "0" : minutesField.getString());
        long mMin = min * 60000;
        long sec = Long.parseLong(secondsField.size() == 0 ? "0" : secondsField.getString());
        long mSec = sec * 1000;
        // Sets the timer's public field directly, replacing any earlier value.
        timer.millis = mHoras + mMin + mSec;
        getDisplay().setCurrent(timer);
    }

    public long getMilisegundosUsuario() {
        return timer.millis;
    }

    public void itemStateChanged(Item item) {
        if (item == stopAtZeroGroup) {
            // Flips the flag instead of reading the selection, so it relies on each change event
            // being exactly one toggle of the single "Yes." box.
            pararEnCero = !pararEnCero;
        }
    }

    /**
     * Copies the chronograph's lap times into a new laps list and shows it.
     */
    public void llenarYMostrarLaps() {
        long[] laps = chronograph.laps;
        // A new List replaces verLaps on every call, so entries from an earlier viewing are never
        // carried over.
        crearLaps();
        for (byte i = 0; i < laps.length; i++) {
            // Only positive entries are listed, so unused or cleared slots are skipped. Numbers
            // come from the slot position, so slots 0 and 2 filled show as "1." and "3.".
            if (laps[i] > 0) {
                verLaps.append((i + 1) + ". " + Chronograph.formatTime(laps[i]), null);
            }
        }
        getDisplay().setCurrent(verLaps);

    }

    public void borrarListLaps() {
        // This is the chronograph's own array, not a copy, so zeroing it here clears the
        // chronograph's lap record too.
        long[] laps = chronograph.laps;
        crearLaps();
        for (byte i = 0; i < laps.length; i++) {
            laps[i] = 0;
        }
        getDisplay().setCurrent(verLaps);
    }

    /**
     * Shared by both laps methods. It gives the list backCmd and resetCmd, which commandAction
     * handles in its verLaps branch.
     */
    public void crearLaps() {
        verLaps = new List("Laps", List.IMPLICIT);
        verLaps.addCommand(backCmd);
        verLaps.addCommand(resetCmd);
        verLaps.setCommandListener(this);
    }

    /**
     * Builds the commands, images and screens of the application.
     * It is called once, from the constructor.
     */
    private void initialize() {

        backCmd = new Command("Back", Command.BACK, 1);
        resetCmd = new Command("Reset", Command.ITEM, 1);
        setTimerCmd = new Command("Set timer...", Command.ITEM, 1);
        lapCmd = new Command("Lap", Command.ITEM, 1);
        exitCmd = new Command("Exit", Command.EXIT, 1);
        aboutCmd = new Command("About...", Command.ITEM, 1);
        okCmd = new Command("Ok", Command.OK, 1);
        startStopCmd = new Command("Start/Stop", Command.ITEM, 1);
        cancelCmd = new Command("Cancel", Command.CANCEL, 1);
        helpCmd = new Command("Help...", Command.ITEM, 1);
        viewLapCmd = new Command("ViewLap...", Command.ITEM, 1);

        try {
            // If loading fails, the images stay null, and the main list is built with null icons.
            chronographImage = Image.createImage("/cronometro2.png");
            timerImage = Image.createImage("/cronometro3.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        String[] mainOptions = {"Chronograph", "Timer"};

        // The two icons line up with mainOptions by index.
        mainList = new List("Chronograph/Timer", List.IMPLICIT, mainOptions, new Image[]{
                    chronographImage,
                    timerImage
                });

        mainList.addCommand(helpCmd);
        mainList.addCommand(aboutCmd);
        mainList.addCommand(exitCmd);
        mainList.setCommandListener(this);
        // Clears both selection flags so neither menu entry starts out selected.
        mainList.setSelectedFlags(new boolean[]{
                    false,
                    false
                });

        try {
            logoImage = Image.createImage("/logo.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // logoImage may be null here if loading the logo failed.
        aboutAlert = new Alert("About...", "Cronos S.A \nwww.cronos.example \nChronoTimer V 1.0 \nJ2ME-MIDP1.0", logoImage, null);
        aboutAlert.setTimeout(Alert.FOREVER);

        // A MULTIPLE group with one option works as a single checkbox. Its changes reach
        // itemStateChanged through the form's item state listener.
        stopAtZeroGroup = new ChoiceGroup("\nDo you want to stop timer in 00:00:00? \n ", Choice.MULTIPLE, new String[]{
                    "Yes."
                }, new Image[]{
                    null
                });
        // Each field starts as "00", which is not empty, so it parses to 0 if left as is.
        hourField = new TextField("Hour:       ", "00", 2, TextField.NUMERIC);
        minutesField = new TextField("Minutes:  ", "00", 2, TextField.NUMERIC);
        secondsField = new TextField("Seconds:", "00", 2, TextField.NUMERIC);

        setTimerForm = new Form(null, new Item[]{
                    hourField,
                    minutesField,
                    secondsField,
                    stopAtZeroGroup
                });

        // The item state listener must be set for the stop-at-zero toggle to reach pararEnCero.
        setTimerForm.setItemStateListener(this);
        setTimerForm.addCommand(okCmd);
        setTimerForm.addCommand(cancelCmd);
        setTimerForm.setCommandListener(this);
        // The chronograph and countdown timer receive this MIDlet and are used as screens: they
        // get commands, a listener, and are passed to setCurrent.
        chronograph = new Chronograph(this);
        chronograph.addCommand(startStopCmd);
        chronograph.addCommand(lapCmd);
        chronograph.addCommand(resetCmd);
        chronograph.addCommand(backCmd);
        chronograph.addCommand(viewLapCmd);
        chronograph.setCommandListener(this);

        timer = new CountdownTimer(this);
        timer.addCommand(startStopCmd);
        timer.addCommand(setTimerCmd);
        timer.addCommand(resetCmd);
        timer.addCommand(backCmd);
        // Both custom screens report to this same commandAction, which tells them apart by
        // reference.
        timer.setCommandListener(this);

        chronoHelpItem = new StringItem("CHRONOGRAPH","\nStart/stop \"1\" \nLap \"2\" \nReset \"3\" \nViewLap \"4\"" +
                "\n\nTIMER \nStart/Stop \"1\" \nSetTimer \"2\" \nReset \"3\"");
        timerHelpItem = new StringItem("\nTIMER"," \nStart/Stop \"1\" \nSetTimer \"2\" \nReset \"3\"");
        helpForm = new Form("HELP", new Item[]{
                    chronoHelpItem,
                    timerHelpItem
                });

        helpForm.addCommand(backCmd);
        helpForm.setCommandListener(this);
        
    }

    /**
     * Exits MIDlet.
     */
    public void exitMIDlet() {
        getDisplay().setCurrent(null);
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Returns null if the splash image can't be loaded, and that null is then passed to the splash
     * screen.
     */
    private static Image loadEntradaImage() {
        Image entradaImagen = null;
        try {
            entradaImagen = Image.createImage("/entrada.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return entradaImagen;
    }

    /**
     * Returns a display instance.
     * @return the display instance.
     */
    public Display getDisplay() {
        return Display.getDisplay(this);
    }

    /**
     * Called when MIDlet is started.
     * On the first start only, shows the splash screen, which then leads to the main list.
     */
    public void startApp() {
        if (!started) {
            // Hands over the display and mainList so the splash screen has what it needs to move
            // on from itself.
            new SplashScreen(this, getDisplay(), mainList, loadEntradaImage()).start();
            started = true;
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public void run() {
    }
}
