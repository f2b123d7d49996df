/*
 * Glide listener for GifDrawable loads that belong to an EmojiSpanDrawable. When the GIF arrives,
 * it reports it with the span's emoji to the optional EmojiListener. It then makes the drawable
 * visible and running, gives it the span's bounds and calls reattachSpanOf for the span. Both
 * callbacks return false, so Glide's own handling of the target still runs.
 */
package unnamed;

import androidx.annotation.Nullable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;

public class GifReadyListener extends GlideRequestListener<GifDrawable>
{
    public final EmojiSpanDrawable span;
    
    public final EmojiSpanDrawable.EmojiListener listener;
    
    public GifReadyListener(EmojiSpanDrawable span, EmojiSpanDrawable.EmojiListener listener)
    {
        this.span = span;
        this.listener = listener;
    }
    
    @Override
    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource)
    {
        if (listener != null)
        {
            listener.emojiLoaded(this.span.emoji, resource);
        }
        // Visibility and running state are checked first, so a drawable that is already shown and
        // animating is not toggled or started again.
        if (!resource.isVisible())
        {
            resource.setVisible(true, true);
        }
        if (!resource.isRunning())
        {
            resource.start();
        }
        resource.getFirstFrame();
        // setBounds sets the area the drawable draws into, so the GIF takes the span's rectangle.
        resource.setBounds(span.getBoundsRect());
        EmojiSpanDrawable.reattachSpanOf(span);
        return false;
    }
    
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target,
                                boolean isFirstResource)
    {
        return false;
    }
}
