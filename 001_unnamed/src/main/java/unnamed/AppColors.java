package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Colours, paddings and placeholder drawables of images while they load, after they load and
 * when they fail: light grey while loading, a darker grey on failure.
 */
public final class AppColors {
    /** The grey of an image that is still loading. */
    public static final int PLACEHOLDER_BACKGROUND = Color.parseColor("#F2F2F2");
    /** The grey of an image that failed to load. */
    public static final int FAILED_BACKGROUND = Color.parseColor("#D9D9D9");

    public static final int IMAGE_BACKGROUND = Color.TRANSPARENT;
    public static final int LOADING_BACKGROUND = PLACEHOLDER_BACKGROUND;
    public static final int BACKGROUND_COLOR = PLACEHOLDER_BACKGROUND;
    public static final int backgroundColor = PLACEHOLDER_BACKGROUND;
    public static final int placeholderBackground = PLACEHOLDER_BACKGROUND;
    public static final int defaultBackgroundColor = PLACEHOLDER_BACKGROUND;
    public static final int loadedBackgroundColor = IMAGE_BACKGROUND;

    /** Default height (px) of a sized image target; DEFAULT asks for the image's own size. */
    public static final int DEFAULT_SIZE = DensityUtils.dp2px(160);
    public static final int DEFAULT = 0;

    public static final int defaultPadding = DensityUtils.dp2px(16);
    public static final int iconPadding = defaultPadding;
    public static final int placeholderPadding = defaultPadding;

    public static final Drawable loadingDrawable = new ColorDrawable(PLACEHOLDER_BACKGROUND);
    public static final Drawable loadingPlaceholder = loadingDrawable;
    public static final Drawable placeholderColor = loadingDrawable;
    public static final Drawable errorDrawable = new ColorDrawable(FAILED_BACKGROUND);
    public static final Drawable failedDrawable = errorDrawable;
    public static final Drawable loadFailedDrawable = errorDrawable;

    private AppColors() {
    }
}
