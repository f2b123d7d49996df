/*
 * Glide listener that fills a marquee's text view once an icon load ends. A ready drawable is
 * shown beside the text, while a failed load or a null resource shows the text alone. Both
 * callbacks return true, so Glide treats the event as handled and sets nothing on the target
 * itself.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.module.petalshop.view.MarqueeView;

import androidx.annotation.Nullable;

public class MarqueeImageListener extends GlideListener<Drawable> {
    public final MarqueeView marqueeView;
    public final Boolean useFallback;
    public final TextView textView;
    public final String text;

    public MarqueeImageListener(MarqueeView marqueeView, Boolean useFallback, TextView textView, String text) {
        this.marqueeView = marqueeView;
        this.useFallback = useFallback;
        this.textView = textView;
        this.text = text;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // useFallback affects only this log message.
        Logger5.log("minebaseadapter_onLoadFailed" + !useFallback);
        MarqueeView.showText(marqueeView, textView, text);
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

        if (resource != null) {
            marqueeView.showTextWithIcon(textView, text, resource);
        } else {
            MarqueeView.showText(marqueeView, textView, text);
        }
        return true;
    }
}
