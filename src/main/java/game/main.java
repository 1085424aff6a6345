/*
 * MIDlet lifecycle around one gamecanvas, built in the constructor and shown on start and whenever
 * the app is shown again; destroying it closes the canvas's high-score record store, cancels the
 * shared animation timer and then reports destruction.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class main extends MIDlet {

    private Display display;
    private gamecanvas screen;
    public boolean started = false;

    public main() {
        screen = new gamecanvas(this);
    }

    public void startApp() throws MIDletStateChangeException {
        // The Display is fetched only on the first start; later starts reuse it.
        if (display == null)
            display = Display.getDisplay(this);
        display.setCurrent(screen);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        try {
            // Any failure while closing is swallowed, so the timer is still cancelled and
            // notifyDestroyed still runs.
            screen.HighScore.closeRecordStore();
        } catch (Exception e) {
        }
        // animTimer is static, so this stops it for every canvas.
        gamecanvas.animTimer.cancel();
        notifyDestroyed();
    }

    public void hideNotify() {
    }

    public void showNotify() {
        display.setCurrent(screen);
    }

    public void exitRequested() {
        destroyApp(false);
    }
}
