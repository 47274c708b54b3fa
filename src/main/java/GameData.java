/**
 * Holds game settings in shared, non-final static arrays; with selection[2] at 2, the follow
 * length is limits[2], which is 120 steps.
 */
class GameData {

    /** Follow lengths in steps. ActionRule counts them in a byte, so each is at most 127. */
    static int[] limits = {30, 60, 120};

    /** The player's chosen options; selection[2] picks the follow length from limits. */
    static int[] selection = {0, 0, 2};
}
