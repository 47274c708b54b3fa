/*
 * Advances one actor of a group per call, with the GameScreen passed in supplying the player to
 * follow. Actors of type 200 are steered or removed by their kind, and every actor, whatever its
 * type or removal, then has its animation updated. The lifecycle hooks and onEvent do nothing.
 */
import engine.scene.ActorGroup;
import engine.scene.Camera;

public class ActionRule extends ActorGroup {
    private GameScreen board;

    public ActionRule(boolean active, GameScreen board) {
        super(active);
        this.board = board;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void tryStep(int actor) {
        if (this.getType(actor) == 200) {
            // kind 16 follows the player until its counter runs out; kind 17 is removed once it leaves the screen
            if (this.getKind(actor) == 16) {
                // The actor sits 24 pixels above the player and faces the opposite way to the
                // player's flip flag.
                this.setPosition(actor, this.board.player.getX(0), this.board.player.getY(0) - 24);
                if (this.board.player.isFlipped(0)) {
                    this.setFlipped(actor, false);
                } else {
                    this.setFlipped(actor, true);
                }

                // The counter goes up by one each step and is kept as a byte. With a limit of 3
                // and a start of 0, the actor is removed on the third step.
                this.setCounter(actor, (byte)(this.getCounter(actor) + 1));
                if (this.getCounter(actor) >= GameData.limits[GameData.selection[2]]) {
                    this.setRemoved(actor, true);
                }
            } else if (this.getKind(actor) == 17) {
                // A flipped actor is removed past the camera's left edge. An unflipped one is
                // removed past the right edge: with the camera at 100 and a width of 240, that is
                // once x exceeds 340.
                if (this.isFlipped(actor)) {
                    if (this.getX(actor) < Camera.getX()) {
                        this.setRemoved(actor, true);
                    }
                } else if (this.getX(actor) > GameScreen.screenWidth + Camera.getX()) {
                    this.setRemoved(actor, true);
                }
            }
        }

        this.updateAnimation(actor);
    }

    public void onEvent(int actor) {
    }
}
