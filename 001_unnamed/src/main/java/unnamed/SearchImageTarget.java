/*
 * Glide target that passes a loaded drawable, with the title text view, blog item and list
 * position captured at construction, to the search result adapter's static setTitleDrawable. Only
 * the success callback is overridden, so failed or cleared loads get SimpleTarget's default
 * handling, and the fields stay fixed once the target is created.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.fans.bean.photograph.BlogInfo;
import com.huawei.fans.module.photograph.adapter.search.ForumSearchResultListAdapter;

public class SearchImageTarget extends SimpleTarget<Drawable> {
    public final TextView textView;
    public final BlogInfo item;
    public final int position;
    public final ForumSearchResultListAdapter adapter;

    public SearchImageTarget(ForumSearchResultListAdapter adapter, TextView tv, BlogInfo blogInfo, int position) {
        this.adapter = adapter;
        this.textView = tv;
        this.item = blogInfo;
        this.position = position;
    }

    @Override
    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
        ForumSearchResultListAdapter.setTitleDrawable(this.adapter, drawable, this.textView, this.item, this.position);
    }
}
