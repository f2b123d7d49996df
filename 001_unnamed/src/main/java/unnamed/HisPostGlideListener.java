package unnamed;

import android.graphics.drawable.Drawable;

import com.huawei.fans.module.mine.adapter.HisPostAdapter;

/**
 * The medal icons of a user's post list; Glide's own handling (the icon, or the placeholder) is
 * kept.
 */
public class HisPostGlideListener extends GlideListener<Drawable> {
    public final HisPostAdapter adapter;

    public HisPostGlideListener(HisPostAdapter adapter) {
        this.adapter = adapter;
    }
}
