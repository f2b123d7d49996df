/*
 * Callback contract for looping, seeking in milliseconds and accepting events.
 */
package unnamed;

public interface StateListener2 {

    void setLooping(boolean needLooping);
    boolean accept(Event event);
    void seekTo(long milliSeconds);
}
