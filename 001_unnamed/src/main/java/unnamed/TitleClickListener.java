package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.PlateBlogTitleItemHolder;

/** A title-only thread row opens its thread. */
public class TitleClickListener extends DebouncedClickListener {
    public final PlateBlogTitleItemHolder holder;

    public TitleClickListener(PlateBlogTitleItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        if (PlateBlogTitleItemHolder.getCallBack(holder) != null) {
            PlateBlogTitleItemHolder.getCallBack(holder).onItemClick(PlateBlogTitleItemHolder.getItem(holder));
        }
    }
}
