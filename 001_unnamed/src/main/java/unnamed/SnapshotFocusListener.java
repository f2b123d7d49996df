package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.publish.snapshot_imp.PublishOfSnapshotImpHolder;

/** Gaining focus makes the unit the current one; losing it is ignored. */
public class SnapshotFocusListener implements View.OnFocusChangeListener {
    public final PublishOfSnapshotImpHolder holder;

    public SnapshotFocusListener(PublishOfSnapshotImpHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && PublishOfSnapshotImpHolder.listenerOf(holder) != null) {
            PublishOfSnapshotImpHolder.listenerOf(holder).onUnitFocusChanged(PublishOfSnapshotImpHolder.unitOf(holder), true);
        }
    }
}
