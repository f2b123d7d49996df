package unnamed;

/**
 * Size change listener
 */
public interface SizeListener {
    /**
     * Called when the size changes.
     */
    void onSizeChanged(int widthChange, int heightChange);
}
