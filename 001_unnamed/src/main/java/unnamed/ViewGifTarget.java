/*
 * Receives a loaded GifDrawable for an emoji. With centerCrop, the drawable is shown in the
 * holder's ImageView using CENTER_CROP, started, and a GifPostRunnable is posted to that view.
 * Without it, the drawable is stored on the EMOJI item through setDrawable and started, and no
 * view is changed here.
 */
package unnamed;

import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.fans.module.forum.parser.EmojiMap;

public class ViewGifTarget extends SizedViewTarget<ImageView, GifDrawable> {

    public final EmojiPageHolder.EmojiViewHolder holder;
    public final boolean               centerCrop;
    public final EmojiMap.EMOJI item;

    public ViewGifTarget(EmojiPageHolder.EmojiViewHolder holder, ImageView view, boolean centerCrop, EmojiMap.EMOJI item) {
        super(view);
        this.holder = holder;
        this.centerCrop = centerCrop;
        this.item = item;
    }

    @Override
    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
        if (centerCrop) {
            EmojiPageHolder.EmojiViewHolder.getImageView(holder).setScaleType(ImageView.ScaleType.CENTER_CROP);
            EmojiPageHolder.EmojiViewHolder.getImageView(holder).setImageDrawable(resource);
            // A GifDrawable shows only its first frame until start() is called.
            resource.start();
            EmojiPageHolder.EmojiViewHolder.getImageView(holder).post(new GifPostRunnable(this));
        } else {
            item.setDrawable(resource);
            resource.start();
        }
    }

}
