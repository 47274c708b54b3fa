/*
 * Holds one shared camera position in static fields: GameScreen sets it from player 0 each frame
 * and subtracts it when drawing, and the tests set it directly.
 */
package engine.scene;

/** The camera's position in the world; what is drawn is offset by it. */
public final class Camera {
    private static int x;
    private static int y;

    private Camera() {
    }

    public static int getX() {
        return x;
    }

    public static int getY() {
        return y;
    }

    public static void setPosition(int newX, int newY) {
        x = newX;
        y = newY;
    }
}
