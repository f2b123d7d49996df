package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.PictureGroupAdapter;

public class PictureGroupClickListener extends DebouncedClickListener {
    public final PictureGroupAdapter.PictureGroupHolder holder;

    public PictureGroupClickListener(PictureGroupAdapter.PictureGroupHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        // This must be computed before the selected index is overwritten; afterwards the
        // comparison would always report no change.
        boolean isChanged = holder.adapter.selectedIndex != holder.position;
        holder.adapter.selectedIndex = holder.position;
        // The key is saved before the listener is notified, so the last group is remembered even
        // when no listener is set.
        SharedPrefsHelper.putString2(SharedPrefsHelper.getMySettingsPrefs(), "last_pic_group", holder.group.key);
        if (holder.adapter.mListener != null) {
            holder.adapter.mListener.showTip(holder.group.key, holder.group.name, isChanged);
        }
    }
}
