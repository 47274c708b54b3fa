/*
 * Draws yellow text labels for single scene cells, using the GameScreen passed in. Each cell's
 * kind picks the collection to read, either actors or objects, and its index picks the entry. A
 * label's type, subtype, status or activity picks a text from game.resources, and the text is
 * placed 70 pixels above the entry. After release the game reference is null, so paintHighlights
 * must not be called again. paintBackground draws nothing.
 */
import engine.scene.Camera;
import engine.scene.Layer;
import engine.ui.BitmapFont;
import javax.microedition.lcdui.Graphics;

public class HighlightOverlay extends Layer {
    GameScreen game;

    public HighlightOverlay(int x, int y, int width, int height, GameScreen game) {
        super(x, y, width, height);
        this.game = game;
    }

    public void release() {
        // The game reference is cleared before dispose so the layer no longer holds the screen.
        this.game = null;
        dispose();
    }

    /**
     * Draws at most one label for the cell at (x, y). Kind 0 reads game.actors, kind 1 reads
     * game.objects, and any other kind draws nothing. Every label is drawn in yellow, 0xFFFF00
     * in the 0xRRGGBB form Graphics takes.
     */
    public void paintHighlights(Graphics graphics, int x, int y) {
        byte kind = this.getKindAt(x, y);
        short index = this.getIndexAt(x, y);
        // There is no default branch, so a kind other than 0 or 1 falls through with nothing
        // drawn.
        switch(kind) {
            case 0:
                // Only an actor of type 103 whose status is 100 gets text 94. An actor at x 200
                // with the camera at 50 gets the label at x 138.
                if (this.game.actors.getType(index) == 103 && this.game.actors.getStatus(index) == 100) {
                    BitmapFont.standard.drawString(graphics, this.game.resources.getText(94), this.game.actors.getX(index) - Camera.getX() - 12, this.game.actors.getY(index) - 70 - Camera.getY(), 0xFFFF00);
                }
                break;
            case 1:
                // labels are drawn above active objects, offset by the camera position
                if (this.game.objects.getType(index) == 104) {
                    if (ActorChecks.isActive(this.game.objects, index)) {
                        BitmapFont.standard.drawString(graphics, this.game.resources.getText(84), this.game.objects.getX(index) - Camera.getX() - 12, this.game.objects.getY(index) - 70 - Camera.getY(), 0xFFFF00);
                    }
                } else if (this.game.objects.getType(index) == 105) {
                    // A type 105 label is hidden whenever the resource mode is 2, even if the
                    // object is active.
                    if (ActorChecks.isActive(this.game.objects, index) && this.game.resources.getMode() != 2) {
                        BitmapFont.standard.drawString(graphics, this.game.resources.getText(115), this.game.objects.getX(index) - Camera.getX() - 12, this.game.objects.getY(index) - 70 - Camera.getY(), 0xFFFF00);
                    }
                } else if (this.game.objects.getType(index) == 103) {
                    if (ActorChecks.isActive(this.game.objects, index)) {
                        // Subtype 9 uses text 94 shifted 12 pixels left, and subtype 18 uses text
                        // 79 shifted 24 pixels left. Any other subtype draws nothing.
                        if (this.game.objects.getSubtype(index) == 9) {
                            BitmapFont.standard.drawString(graphics, this.game.resources.getText(94), this.game.objects.getX(index) - Camera.getX() - 12, this.game.objects.getY(index) - 70 - Camera.getY(), 0xFFFF00);
                        } else if (this.game.objects.getSubtype(index) == 18) {
                            BitmapFont.standard.drawString(graphics, this.game.resources.getText(79), this.game.objects.getX(index) - Camera.getX() - 24, this.game.objects.getY(index) - 70 - Camera.getY(), 0xFFFF00);
                        }
                    }
                } else if (this.game.objects.getType(index) == 102 && ActorChecks.isActive(this.game.objects, index)) {
                    // For an active type 102 object, subtypes 18 and 21 get text 74, while 19 and
                    // 20 get text 89. Every other subtype gets no label.
                    if (this.game.objects.getSubtype(index) != 18 && this.game.objects.getSubtype(index) != 21) {
                        if (this.game.objects.getSubtype(index) == 19 || this.game.objects.getSubtype(index) == 20) {
                            BitmapFont.standard.drawString(graphics, this.game.resources.getText(89), this.game.objects.getX(index) - Camera.getX() - 24, this.game.objects.getY(index) - 70 - Camera.getY(), 0xFFFF00);
                        }
                    } else {
                        BitmapFont.standard.drawString(graphics, this.game.resources.getText(74), this.game.objects.getX(index) - Camera.getX() - 24, this.game.objects.getY(index) - 70 - Camera.getY(), 0xFFFF00);
                    }
                }
        }

    }

    public void paintBackground(Graphics graphics, int x, int y) {
    }
}
