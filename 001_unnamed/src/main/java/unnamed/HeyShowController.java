package unnamed;

/**
 * The screen that plays a hey-show post: the player holder hands it its web view to set up, asks
 * whether the player fills the width, and turns rotation off while it resizes and on again after
 * the layout.
 */
public interface HeyShowController<H> {
    void setupWebView(H host);

    boolean isLargeScreen();

    void setRotationEnabled(boolean enabled);
}
