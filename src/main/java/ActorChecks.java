/*
 * Tells whether one actor of a group is still in play, from its removed flag and its status.
 */
import engine.scene.ActorGroup;

class ActorChecks {

    /** An actor is in play while it is not removed and its status is 100. */
    static boolean isActive(ActorGroup group, int index) {
        return !group.isRemoved(index) && group.getStatus(index) == 100;
    }
}
