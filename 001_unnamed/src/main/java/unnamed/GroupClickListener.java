package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.adapter.PrivateMessagePictureGroupAdapter;

/**
 * An album row of the private message picture selector: remembers the album and shows its pictures.
 */
public class GroupClickListener extends DebouncedClickListener {
    public final PrivateMessagePictureGroupAdapter.PictureGroupHolder holder;

    public GroupClickListener(PrivateMessagePictureGroupAdapter.PictureGroupHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        // Computed before the index is overwritten.
        boolean isChanged = holder.adapter.selectedIndex != holder.position;
        holder.adapter.selectedIndex = holder.position;
        SharedPrefsHelper.putString2(SharedPrefsHelper.getMySettingsPrefs(), "last_pic_group", holder.group.key);
        if (holder.adapter.mListener != null) {
            holder.adapter.mListener.showTip(holder.group.key, holder.group.name, isChanged);
        }
    }
}
