package unnamed;

import android.text.Editable;

import com.huawei.fans.module.forum.activity.publish.snapshot_imp.PublishOfSnapshotImpHolder;

/** Keeps the unit's paragraphs as typed; a real change refreshes the send button. */
public class SnapshotTextWatcher extends TextWatcherAdapter {
    public final PublishOfSnapshotImpHolder holder;

    public SnapshotTextWatcher(PublishOfSnapshotImpHolder holder) {
        this.holder = holder;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        SnapshotImpUnit unit = PublishOfSnapshotImpHolder.unitOf(holder);
        if (unit == null) {
            return;
        }
        if (!StringUtils.isSameContent(StringUtils.toText(unit.getParagraphs()), StringUtils.toText(editable), true)) {
            unit.setParagraphs(StringUtils.toText(editable));
            if (PublishOfSnapshotImpHolder.listenerOf(holder) != null) {
                PublishOfSnapshotImpHolder.listenerOf(holder).refreshSendState(true);
            }
        }
    }
}
