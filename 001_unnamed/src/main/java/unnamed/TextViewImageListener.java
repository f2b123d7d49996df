/*
 * Receives the result of a Glide image load for a text view. A loaded drawable is placed into the
 * view's text through ViewUtils.setSpanDrawable, using the adapter's activity and the tag given at
 * construction.
 */
package unnamed;

import androidx.annotation.Nullable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public class TextViewImageListener extends GlideListener<Drawable> {

    public final TextView textView;
    public final String tag;
    public final FocusAdapter adapter;

    public TextViewImageListener(FocusAdapter adapter, TextView textView, String tag) {
        this.adapter = adapter;
        this.textView = textView;
        this.tag = tag;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        ViewUtils.setSpanDrawable(FocusAdapter.getActivity(adapter), textView, tag, drawable);
        // This and onLoadFailed both return true, reporting the event as handled; a failed load
        // leaves the text unchanged.
        return true;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return true;
    }
}
