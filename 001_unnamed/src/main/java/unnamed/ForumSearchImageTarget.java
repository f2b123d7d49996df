/*
 * Receives a drawable that Glide has loaded for a forum search result. It passes the drawable, the
 * title view and the blog item to the adapter's static setTitleIcon.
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

public class ForumSearchImageTarget extends SimpleTarget<Drawable> {

    /**
     * These fields are stored when the load begins, so the later callback acts on the view and
     * item the target was made for.
     */
    public final ForumSearchResultListAdapter adapter;
    public final TextView titleView;
    public final BlogInfo item;

    public ForumSearchImageTarget(ForumSearchResultListAdapter adapter, TextView titleView, BlogInfo item) {
        this.adapter = adapter;
        this.titleView = titleView;
        this.item = item;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        ForumSearchResultListAdapter.setTitleIcon(adapter, resource, titleView, item);
    }
}
