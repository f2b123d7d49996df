package unnamed;

import android.graphics.drawable.Drawable;

import com.huawei.fans.module.mine.activity.MineMedalActivity;

/**
 * The medal images of the medal screen; Glide's own handling (the image, or the error placeholder)
 * is kept.
 */
public class MedalImageLoadListener extends GlideListener<Drawable> {
    public final MineMedalActivity activity;

    public MedalImageLoadListener(MineMedalActivity activity) {
        this.activity = activity;
    }
}
