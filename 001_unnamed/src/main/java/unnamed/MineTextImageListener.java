package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.module.mine.adapter.MineBaseAdapter;

/**
 * Puts a loaded icon in front of a row's title; a failed load leaves the plain title.
 */
public class MineTextImageListener extends GlideListener<Drawable> {
    public final MineBaseAdapter adapter;
    public final TextView textView;
    public final String title;

    public MineTextImageListener(MineBaseAdapter adapter, TextView textView, String title) {
        this.adapter = adapter;
        this.textView = textView;
        this.title = title;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
            boolean isFirstResource) {
        adapter.setTextWithDrawable(textView, title, resource);
        return true;
    }
}
