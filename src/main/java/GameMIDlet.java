/*
 * Runs the game on a phone. startApp builds the screen only once and starts a frame thread;
 * pauseApp and destroyApp stop that thread by clearing loop, and destroyApp then ends the screen.
 * The thread calls frame and sleeps, and on each turn checks that it is still the thread named in
 * loop.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The class a phone starts: it shows the game screen and runs its frames on a thread of its own. */
public class GameMIDlet extends MIDlet implements Runnable {
    /** The pause between two frames, in milliseconds. */
    static final int FRAME_PAUSE = 80;

    GameScreen screen;
    /** The thread that runs the frames; the loop ends once this is another thread or null. */
    volatile Thread loop;

    protected void startApp() {
        if (this.screen == null) {
            this.screen = new GameScreen();
        }
        Display.getDisplay(this).setCurrent(this.screen);
        // Each start gets a new thread. A thread left from before sees that loop no longer names
        // it and leaves after its sleep, so only one thread keeps going.
        this.loop = new Thread(this);
        this.loop.start();
    }

    protected void pauseApp() {
        this.loop = null;
    }

    protected void destroyApp(boolean unconditional) {
        this.loop = null;
        this.screen.end();
    }

    public void run() {
        while (this.loop == Thread.currentThread()) {
            this.screen.frame();
            try {
                // An 80 ms pause gives at most 12.5 frames a second, less the time frame takes.
                Thread.sleep(FRAME_PAUSE);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
