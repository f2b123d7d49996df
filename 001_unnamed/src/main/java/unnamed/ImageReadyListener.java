/*
 * Glide load listener that, once a drawable is ready, hands it with the text view and URL to the
 * post adapter to show on that view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.module.mine.adapter.HisPostAdapter;

public class ImageReadyListener extends GlideListener<Drawable> {
    public final HisPostAdapter adapter;
    public final TextView view;
    public final String url;

    public ImageReadyListener(HisPostAdapter adapter, TextView view, String url) {
        this.adapter = adapter;
        this.view = view;
        this.url = url;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.adapter.setPrefixedTextWithDrawable(this.view, this.url, drawable);
        // Returning true tells Glide the resource was handled, so the target itself is not given
        // the drawable.
        return true;
    }
}
