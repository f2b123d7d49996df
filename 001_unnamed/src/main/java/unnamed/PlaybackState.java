/*
 * Five playback states; declaration order fixes each constant's ordinal.
 */
package unnamed;

public enum PlaybackState {
    MISSING,

    ERROR,

    BUFFER,

    DROP,

    LATEST;
}
