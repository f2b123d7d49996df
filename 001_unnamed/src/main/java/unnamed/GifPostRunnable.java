package unnamed;

/**
 * Redraws an emoji cell once its animation has been set, so the first frame shows.
 */
public class GifPostRunnable implements Runnable {
    public final ViewGifTarget target;

    public GifPostRunnable(ViewGifTarget target) {
        this.target = target;
    }

    @Override
    public void run() {
        EmojiPageHolder.EmojiViewHolder.getImageView(target.holder).invalidate();
    }
}
