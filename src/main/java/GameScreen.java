/*
 * Builds the level from /level.txt into three groups and an overlay grid, then drives them. Each
 * frame centres the camera on player 0, steps every group in order and repaints. paint draws each
 * live actor as a box offset by the camera, then the overlay on top. Keys move player 0, or send
 * FIRE to the thing whose overlay cell lies under it. The show, hide and end callbacks pass on to
 * every group, and end releases the overlay last.
 */
import engine.scene.ActorGroup;
import engine.scene.Camera;
import engine.scene.Layer;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen: the level's groups, the overlay that labels them, the keys and the frame. The
 * actor art is missing, so each actor is drawn as a blank box.
 */
public class GameScreen extends Canvas {
    /** The level is COLUMNS by ROWS cells of the overlay. */
    static final int COLUMNS = 64;
    static final int ROWS = 16;
    /** How far one press of LEFT or RIGHT moves player 0. */
    static final int STEP = 4;
    static final int BOX_SIZE = 16;

    /**
     * Each constructor sets this from the canvas width; frame and the tests read it to centre the
     * camera.
     */
    static int screenWidth;

    ActorGroup player = new ActorGroup(true);
    ActionRule actors = new ActionRule(true, this);
    ActorGroup objects = new ActorGroup(false);
    Resources resources = new Resources(0);
    /**
     * Gets this screen while fields are still being set up; screenWidth is only set later, in the
     * constructor body.
     */
    HighlightOverlay overlay = new HighlightOverlay(0, 0, COLUMNS, ROWS, this);
    /**
     * This order is the order of stepping, painting and lifecycle calls, so player 0 moves before
     * the actors group steps. objects was built inactive, so its step does nothing.
     */
    private final ActorGroup[] groups = {this.player, this.actors, this.objects};

    public GameScreen() {
        screenWidth = this.getWidth();
        // Blank lines are skipped, such as the empty last line readLines yields after a final
        // newline.
        String[] lines = Resources.readLines("/level.txt");
        for (int line = 0; line < lines.length; line++) {
            if (lines[line].length() > 0) {
                this.addActor(lines[line]);
            }
        }
    }

    /**
     * Adds one line of the level: its group, type, kind, status, x and y. An actor of actors is put
     * in the overlay cell under it as kind 0, an object as kind 1.
     */
    private void addActor(String line) {
        // A line such as "actors 200 16 100 40 32" gives group actors, type 200, kind 16, status
        // 100, x 40 and y 32.
        int end = line.indexOf(' ');
        String group = line.substring(0, end);
        int[] values = new int[5];
        for (int value = 0; value < values.length; value++) {
            int start = end + 1;
            end = line.indexOf(' ', start);
            // The last value has no space after it, so end is -1 and the value runs to the end of
            // the line.
            values[value] = Integer.parseInt(line.substring(start, end < 0 ? line.length() : end));
        }
        if (group.equals("player")) {
            this.player.add(values[0], values[1], values[2], values[3], values[4]);
        } else {
            // Any group name other than player and actors goes to objects.
            byte kind = group.equals("actors") ? (byte)0 : (byte)1;
            int index = (kind == 0 ? this.actors : this.objects).add(values[0], values[1], values[2], values[3], values[4]);
            // The cell is the one under the actor's x and y: x 40 and y 32 give column 2, row 2.
            // The index fits a short because a group holds at most 32 actors.
            this.overlay.setCell(this.overlay.columnAt(values[3]), this.overlay.rowAt(values[4]), kind, (short)index);
        }
    }

    /** One frame: the camera centres on player 0, each group steps, and the screen repaints. */
    void frame() {
        // Set before the groups step, so the camera uses player 0's x from before this frame's
        // step: with width 240 and x 320 the camera goes to 200. Camera y always stays 0.
        Camera.setPosition(this.player.getX(0) - screenWidth / 2, 0);
        for (int group = 0; group < this.groups.length; group++) {
            this.groups[group].step();
        }
        this.repaint();
    }

    protected void paint(Graphics graphics) {
        graphics.setColor(0x000000);
        // Clears the whole screen to black before the white boxes.
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        graphics.setColor(0xFFFFFF);
        for (int group = 0; group < this.groups.length; group++) {
            ActorGroup actors = this.groups[group];
            for (int actor = 0; actor < actors.size(); actor++) {
                if (!actors.isRemoved(actor)) {
                    // World position minus camera gives the screen position; a BOX_SIZE box is one
                    // overlay cell across.
                    graphics.drawRect(actors.getX(actor) - Camera.getX(), actors.getY(actor) - Camera.getY(), BOX_SIZE, BOX_SIZE);
                }
            }
        }
        // Drawn last so the labels sit over the boxes.
        this.overlay.paint(graphics);
    }

    /** LEFT and RIGHT move player 0 within the level and turn it; FIRE hands onEvent to the thing under it. */
    protected void keyPressed(int keyCode) {
        int action = this.getGameAction(keyCode);
        if (action == LEFT || action == RIGHT) {
            int x = this.player.getX(0) + (action == LEFT ? -STEP : STEP);
            // Clamped to the level's pixel width: 64 cells of 16 pixels give 0 to 1023, so x 1022
            // plus 4 becomes 1023. y is kept.
            this.player.setPosition(0, Math.max(0, Math.min(COLUMNS * Layer.CELL_SIZE - 1, x)), this.player.getY(0));
            // LEFT sets the flip and RIGHT clears it.
            this.player.setFlipped(0, action == LEFT);
        } else if (action == FIRE) {
            // The cell under player 0's x and y; since x stays within 0 to 1023, the column stays
            // within 0 to 63.
            int column = this.overlay.columnAt(this.player.getX(0));
            int row = this.overlay.rowAt(this.player.getY(0));
            byte kind = this.overlay.getKindAt(column, row);
            // An EMPTY cell, or any kind other than 0 or 1, does nothing.
            if (kind == 0) {
                this.actors.onEvent(this.overlay.getIndexAt(column, row));
            } else if (kind == 1) {
                this.objects.onEvent(this.overlay.getIndexAt(column, row));
            }
        }
    }

    protected void keyRepeated(int keyCode) {
        // A held key moves player 0 again on each repeat.
        this.keyPressed(keyCode);
    }

    /**
     * Canvas calls this when the screen is shown, and hideNotify when it is hidden; each group
     * hears them in the order of groups.
     */
    protected void showNotify() {
        for (int group = 0; group < this.groups.length; group++) {
            this.groups[group].onStart();
        }
    }

    protected void hideNotify() {
        for (int group = 0; group < this.groups.length; group++) {
            this.groups[group].onPause();
        }
    }

    /** The end of the game: each group stops, then the overlay is released. */
    void end() {
        for (int group = 0; group < this.groups.length; group++) {
            this.groups[group].onStop();
        }
        // The groups stop first, while the overlay still exists.
        this.overlay.release();
    }
}
