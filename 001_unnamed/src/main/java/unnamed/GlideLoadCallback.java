/*
 * Glide listener for one list item's image-decorated text. On success it passes the loaded
 * drawable to the adapter to be placed with the text. On failure it asks the adapter to set the
 * title again with the fallback flag set.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.bean.photograph.ParseRecommenBean;

public class GlideLoadCallback extends GlideListener<Drawable> {

    public final VideoListAdapter owner;

    public final Boolean useFallback;

    public final ParseRecommenBean bean;

    public final String imageKey;

    public final TextView targetView;

    public final String tag;

    public GlideLoadCallback(VideoListAdapter owner, Boolean useFallback, ParseRecommenBean bean, String
            imageKey, TextView targetView, String tag) {
        this.owner = owner;
        this.useFallback = useFallback;
        this.bean = bean;
        this.imageKey = imageKey;
        this.targetView = targetView;
        this.tag = tag;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable>
            target, boolean isFirstResource) {
        // Only when useFallback is false; a failure while already in fallback mode is consumed and
        // nothing else happens.
        if (!useFallback) {
            owner.setTitle(bean, imageKey, targetView, tag, true);
        }
        // Returning true marks the failure as handled, so Glide does not pass it on to the target.
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        owner.setPrefixedText(targetView, tag, resource);
        // Returning true likewise stops Glide from also setting the drawable on the target itself.
        return true;
    }
}
