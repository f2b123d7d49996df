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
        // This must be computed before setSelectedIndex overwrites the index; afterwards the
        // comparison would always report no change.
        boolean isChanged = PictureGroupAdapter.getSelectedIndex(holder.adapter) !=
                PictureGroupAdapter.PictureGroupHolder.getPosition(holder);
        PictureGroupAdapter.setSelectedIndex(holder.adapter,
                PictureGroupAdapter.PictureGroupHolder.getPosition(holder));
        // The key is saved before the listener is notified, so the last group is remembered even
        // when no listener is set.
        PreferenceStore2.putString2(PreferenceStore2.getMySettingsPrefs(),
                "last_pic_group",
                PictureGroupAdapter.Group.getKey(
                        PictureGroupAdapter.PictureGroupHolder.getGroup(holder)));
        if (PictureGroupAdapter.getListener(holder.adapter) != null) {
            PictureGroupAdapter.getListener(holder.adapter).onGroupSelected(
                    PictureGroupAdapter.Group.getKey(
                            PictureGroupAdapter.PictureGroupHolder.getGroup(holder)),
                    PictureGroupAdapter.Group.getName(
                            PictureGroupAdapter.PictureGroupHolder.getGroup(holder)),
                    isChanged);
        }
    }
}
