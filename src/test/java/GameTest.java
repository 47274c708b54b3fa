/*
 * Runs the game headless in an emulator and checks it by calling frame, paint and the key and
 * overlay methods directly. startGame boots the MIDlet once for the class and stops its loop, so
 * the first test drives the live screen without the thread racing it; the other tests build their
 * own GameScreen. Recorder stands in for Graphics and captures what is drawn as strings; labels
 * and label build a cell's drawn output and the output expected of it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import engine.scene.Camera;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class GameTest {
    static GameMIDlet midlet;

    /** Starts the game in the emulator, lets its loop run a frame, then stops the loop. */
    @BeforeClass
    public static void startGame() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMIDlet"});
        // Polls up to 200 times, 50 ms apart, so for at most about 10 seconds, until the MIDlet
        // has a screen whose first actors actor has animated, which shows that a frame ran.
        for (int wait = 0; wait < 200 && (midlet == null || midlet.screen == null || midlet.screen.actors.getFrame(0) == 0); wait++) {
            midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
            Thread.sleep(50);
        }
        // Taken before pauseApp, which clears the field.
        Thread loop = midlet.loop;
        midlet.pauseApp();
        // Waits for run to see that loop is null and return, after its current frame and sleep.
        loop.join();
    }

    /** Records the strings and boxes drawn, with the colour of each string. */
    static class Recorder extends Graphics {
        final List<String> drawn = new ArrayList<String>();
        int color;

        public void setColor(int color) {
            this.color = color;
        }

        public void drawString(String text, int x, int y, int anchor) {
            // Records a string such as "label 94 138 130 ffff00", ending with the colour last set,
            // in hex.
            drawn.add(text + " " + x + " " + y + " " + Integer.toHexString(color));
        }

        public void drawRect(int x, int y, int width, int height) {
            drawn.add("box " + x + " " + y);
        }

        /**
         * Ignored, so the background clear adds nothing.
         */
        public void fillRect(int x, int y, int width, int height) {
        }
    }

    @Test
    public void theRunningGameStepsTheFollowerToPlayerZeroAndTheCameraFollows() {
        GameScreen screen = midlet.screen;
        // The level data is expected to start actor 0 of actors at player 0's x.
        int x = screen.player.getX(0);
        assertEquals(x, screen.actors.getX(0));
        screen.keyPressed(screen.getKeyCode(Canvas.RIGHT));
        // Calls frame directly, since startGame stopped the loop.
        screen.frame();
        assertEquals(x + GameScreen.STEP, screen.player.getX(0));
        // After one frame the follower stands at player 0's new x and 24 pixels above it.
        assertEquals(Arrays.asList(x + GameScreen.STEP, screen.player.getY(0) - 24), Arrays.asList(screen.actors.getX(0), screen.actors.getY(0)));
        // The camera was set from the x that keyPressed had already moved.
        assertEquals(x + GameScreen.STEP - GameScreen.screenWidth / 2, Camera.getX());
        screen.keyPressed(screen.getKeyCode(Canvas.LEFT));
        assertTrue(screen.player.isFlipped(0));
    }

    @Test
    public void aKind16ActorFollowsPlayerZeroFacingAwayUntilItsCounterReachesTheLimit() {
        GameScreen screen = new GameScreen();
        int follower = screen.actors.add(200, 16, 100, 0, 0);
        screen.player.setPosition(0, 100, 50);
        screen.frame();
        // After the first frame the follower is at player x 100, and at player y 50 minus 24,
        // which is 26.
        assertEquals(Arrays.asList(100, 26), Arrays.asList(screen.actors.getX(follower), screen.actors.getY(follower)));
        assertTrue(screen.actors.isFlipped(follower));
        screen.player.setFlipped(0, true);
        int limit = GameData.limits[GameData.selection[2]];
        // With a limit of 120 this runs 118 frames, 119 counting the first; the follower is still
        // there, and the 120th frame removes it.
        for (int step = 2; step < limit; step++) {
            screen.frame();
        }
        // With player 0 turned, the follower is expected to be unflipped.
        assertFalse(screen.actors.isFlipped(follower));
        assertFalse(screen.actors.isRemoved(follower));
        screen.frame();
        assertTrue(screen.actors.isRemoved(follower));
    }

    @Test
    public void aKind17ActorIsRemovedOnceItLeavesTheScreenOnItsSideAndIsNoLongerDrawn() {
        GameScreen screen = new GameScreen();
        // left is the camera x that frame sets when player 0 stands at 320, and right is the x at
        // the right edge of the screen. The actors at right and at left stay; those one pixel
        // beyond are removed.
        int left = 320 - GameScreen.screenWidth / 2;
        int right = left + GameScreen.screenWidth;
        int[] stays = {screen.actors.add(200, 17, 100, right, 50), screen.actors.add(200, 17, 100, left, 60)};
        int[] leaves = {screen.actors.add(200, 17, 100, right + 1, 70), screen.actors.add(200, 17, 100, left - 1, 80)};
        // Flipped actors are checked against the left edge and unflipped ones against the right.
        screen.actors.setFlipped(stays[1], true);
        screen.actors.setFlipped(leaves[1], true);
        screen.frame();
        Recorder graphics = new Recorder();
        screen.paint(graphics);
        for (int i = 0; i < 2; i++) {
            assertFalse(screen.actors.isRemoved(stays[i]));
            assertTrue(screen.actors.isRemoved(leaves[i]));
            // Boxes are drawn at x minus the camera x, left, with y unchanged since camera y is 0.
            assertTrue(graphics.drawn.contains("box " + (screen.actors.getX(stays[i]) - left) + " " + (50 + 10 * i)));
            assertFalse(graphics.drawn.contains("box " + (screen.actors.getX(leaves[i]) - left) + " " + (70 + 10 * i)));
        }
    }

    @Test
    public void everySteppedActorAnimatesAndARemovedOneNoLongerSteps() {
        GameScreen screen = new GameScreen();
        // x 5000 is off screen, so this actor is removed in the first frame, yet its frame count
        // shows it still animated in that step.
        int leaving = screen.actors.add(200, 17, 100, 5000, 0);
        int other = screen.actors.add(5, 16, 100, 7, 9);
        screen.frame();
        assertTrue(screen.actors.isRemoved(leaving));
        assertEquals(1, screen.actors.getFrame(leaving));
        screen.frame();
        assertEquals(1, screen.actors.getFrame(leaving));
        assertEquals(2, screen.actors.getFrame(other));
        // This type-5 actor is expected to keep the position and counter it was added with.
        assertEquals(Arrays.asList(7, 9, 0), Arrays.asList(screen.actors.getX(other), screen.actors.getY(other), (int) screen.actors.getCounter(other)));
    }

    /** What the overlay draws for one cell holding the given kind and the index of a new actor. */
    static List<String> labels(GameScreen screen, int kind, int type, int subtype, int status) {
        // Each call adds a new actor at (200, 300) and points cell (0, 0) at it, replacing what
        // the cell held before.
        int index = (kind == 0 ? screen.actors : screen.objects).add(type, subtype, status, 200, 300);
        screen.overlay.setCell(0, 0, (byte) kind, (short) index);
        Recorder graphics = new Recorder();
        screen.overlay.paintHighlights(graphics, 0, 0);
        return graphics.drawn;
    }

    static List<String> label(int text, int shift) {
        // Builds the one yellow string that a labelled cell is expected to draw.
        return Arrays.asList("label " + text + " " + (150 - shift) + " 130 ffff00");
    }

    @Test
    public void theOverlayLabelsActiveThingsByTypeAndSubtype() {
        GameScreen screen = new GameScreen();
        // Every expected label in this test rests on this camera position.
        Camera.setPosition(50, 100);
        assertEquals(label(94, 12), labels(screen, 0, 103, 0, 100));
        assertEquals(label(84, 12), labels(screen, 1, 104, 0, 100));
        assertEquals(label(115, 12), labels(screen, 1, 105, 0, 100));
        assertEquals(label(94, 12), labels(screen, 1, 103, 9, 100));
        assertEquals(label(79, 24), labels(screen, 1, 103, 18, 100));
        assertEquals(label(74, 24), labels(screen, 1, 102, 18, 100));
        assertEquals(label(74, 24), labels(screen, 1, 102, 21, 100));
        assertEquals(label(89, 24), labels(screen, 1, 102, 19, 100));
        assertEquals(label(89, 24), labels(screen, 1, 102, 20, 100));
    }

    @Test
    public void theOverlayDrawsNothingForInactiveOrUnknownThingsOtherCellKindsOrInMode2() {
        GameScreen screen = new GameScreen();
        List<String> none = new ArrayList<String>();
        // Status 99 rather than 100 counts as not in play.
        assertEquals(none, labels(screen, 0, 103, 0, 99));
        assertEquals(none, labels(screen, 1, 104, 0, 99));
        assertEquals(none, labels(screen, 1, 103, 7, 100));
        assertEquals(none, labels(screen, 1, 102, 22, 100));
        assertEquals(none, labels(screen, 1, 106, 0, 100));
        // Kind 2 still adds the actor to objects, but a cell kind of 2 names neither group.
        assertEquals(none, labels(screen, 2, 104, 0, 100));
        // A removed object whose type would otherwise get a label.
        screen.objects.setRemoved(screen.objects.add(104, 0, 100, 0, 0), true);
        screen.overlay.setCell(0, 0, (byte) 1, (short) (screen.objects.size() - 1));
        Recorder graphics = new Recorder();
        screen.overlay.paintHighlights(graphics, 0, 0);
        assertEquals(none, graphics.drawn);
        // Resources with mode 2 are expected to turn labels off.
        screen.resources = new Resources(2);
        assertEquals(none, labels(screen, 1, 105, 0, 100));
    }

    @Test
    public void releasingTheOverlayClearsTheGameAndNothingPaintsItAfter() {
        GameScreen screen = new GameScreen();
        Recorder before = new Recorder();
        screen.paint(before);
        // The level itself holds something that gets a label.
        assertTrue(before.drawn.toString().contains("label"));
        screen.overlay.release();
        // game is a field of the overlay that release clears.
        assertNull(screen.overlay.game);
        Recorder after = new Recorder();
        screen.paint(after);
        assertFalse(after.drawn.toString().contains("label"));
    }
}
