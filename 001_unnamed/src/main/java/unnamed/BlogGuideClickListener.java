package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogGuideHolder;

/**
 * A tap on the shop guide banner of a thread: the screen opens the guide.
 */
public class BlogGuideClickListener extends DebouncedClickListener {
    public final BlogGuideHolder holder;

    public BlogGuideClickListener(BlogGuideHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        BlogFloorListener listener = BlogGuideHolder.getListener(holder);
        if (listener != null && listener.getFragment() instanceof BlogDetailsActions) {
            ((BlogDetailsActions) listener.getFragment()).onShopGuideClick();
        }
    }
}
