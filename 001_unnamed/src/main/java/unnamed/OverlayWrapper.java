package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * Implementation of {@link ViewContainer} for API >= 18 that uses a {@link ViewGroupOverlay}.
 */
@RequiresApi(18)
public class OverlayWrapper implements ViewContainer {

    public final ViewGroupOverlay overlay;

    public OverlayWrapper(@NonNull ViewGroup hostView) {
        // The overlay is fetched once. Drawables and views added to it draw above the host's
        // children but take no part in its layout.
        overlay = hostView.getOverlay();
    }

    @Override
    public void add(@NonNull Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void remove(@NonNull Drawable drawable) {
        overlay.remove(drawable);
    }

    @Override
    public void add(@NonNull View view) {
        overlay.add(view);
    }

    @Override
    public void remove(@NonNull View view) {
        overlay.remove(view);
    }
}
