/*
 * Glide request listener that hands a loaded Drawable, together with the context, text view and
 * tag, to ViewUtils.setSpanDrawable. Both callbacks return true, which tells Glide the event is
 * handled, so Glide neither sets the resource on the target nor runs the target's own failure
 * handling.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public final class GlideTextListener extends GlideListener<Drawable> {
    public final Context context;
    public final TextView textView;
    public final String tag;

    public GlideTextListener(Context context, TextView textView, String tag) {
        this.context = context;
        this.textView = textView;
        this.tag = tag;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        ViewUtils.setSpanDrawable(context, textView, tag, resource);
        return true;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return true;
    }
}
