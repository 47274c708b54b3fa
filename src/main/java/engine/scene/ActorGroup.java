/*
 * Keeps actors in parallel arrays, one slot per index, which add fills in order up to CAPACITY.
 * step, called once a frame, hands each live actor to tryStep, which here only advances the
 * actor's frame count; the lifecycle and event methods are empty here. Removing an actor only sets
 * a flag, so indices held elsewhere, such as in overlay cells, keep naming the same actor.
 */
package engine.scene;

/**
 * A table of actors. Each actor keeps its index for as long as the group lives: a removed actor
 * stays in the table, but no longer steps and is no longer drawn.
 */
public class ActorGroup {
    public static final int CAPACITY = 32;

    /**
     * When false, step does nothing, so the actors of such a group never animate.
     */
    private final boolean active;
    /**
     * Slots 0 to count-1 are in use; count only grows.
     */
    private int count;
    private final int[] types = new int[CAPACITY];
    private final byte[] kinds = new byte[CAPACITY];
    private final int[] statuses = new int[CAPACITY];
    private final int[] xs = new int[CAPACITY];
    private final int[] ys = new int[CAPACITY];
    private final boolean[] flipped = new boolean[CAPACITY];
    /**
     * Held as a byte, so its range is -128 to 127.
     */
    private final byte[] counters = new byte[CAPACITY];
    private final boolean[] removed = new boolean[CAPACITY];
    /**
     * Counts the steps the actor has taken; it stops growing once the actor is removed.
     */
    private final int[] frames = new int[CAPACITY];

    public ActorGroup(boolean active) {
        this.active = active;
    }

    /** Adds an actor and returns its index. */
    public int add(int type, int kind, int status, int x, int y) {
        // Indices are handed out as 0, 1, 2 in the order actors are added; the arrays hold at most
        // CAPACITY actors.
        int actor = this.count++;
        this.types[actor] = type;
        this.kinds[actor] = (byte)kind;
        this.statuses[actor] = status;
        this.setPosition(actor, x, y);
        return actor;
    }

    public int size() {
        return this.count;
    }

    /** One step of the group: while it is active, every actor not removed gets tryStep. */
    public void step() {
        if (this.active) {
            for (int actor = 0; actor < this.count; actor++) {
                if (!this.removed[actor]) {
                    // A removed actor is skipped, so its frame count stays where it was.
                    this.tryStep(actor);
                }
            }
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void tryStep(int actor) {
        // The base step only animates.
        this.updateAnimation(actor);
    }

    public void onEvent(int actor) {
    }

    public int getType(int actor) {
        return this.types[actor];
    }

    public byte getKind(int actor) {
        return this.kinds[actor];
    }

    /** The kind under the name the overlay reads it by. */
    public byte getSubtype(int actor) {
        return this.getKind(actor);
    }

    public int getStatus(int actor) {
        return this.statuses[actor];
    }

    public int getX(int actor) {
        return this.xs[actor];
    }

    public int getY(int actor) {
        return this.ys[actor];
    }

    public boolean isFlipped(int actor) {
        return this.flipped[actor];
    }

    public byte getCounter(int actor) {
        return this.counters[actor];
    }

    public boolean isRemoved(int actor) {
        return this.removed[actor];
    }

    public int getFrame(int actor) {
        return this.frames[actor];
    }

    public void setPosition(int actor, int x, int y) {
        this.xs[actor] = x;
        this.ys[actor] = y;
    }

    public void setFlipped(int actor, boolean flipped) {
        this.flipped[actor] = flipped;
    }

    public void setCounter(int actor, byte counter) {
        this.counters[actor] = counter;
    }

    public void setRemoved(int actor, boolean removed) {
        this.removed[actor] = removed;
    }

    public void updateAnimation(int actor) {
        // One more frame for each step taken.
        this.frames[actor]++;
    }
}
