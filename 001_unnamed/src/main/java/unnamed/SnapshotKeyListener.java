package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.huawei.fans.module.forum.activity.publish.snapshot_imp.PublishOfSnapshotImpHolder;

/** A delete key at the very start of the text removes the unit's picture (on key down only). */
public class SnapshotKeyListener implements View.OnKeyListener {
    public final PublishOfSnapshotImpHolder holder;

    public SnapshotKeyListener(PublishOfSnapshotImpHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        EditText edit = PublishOfSnapshotImpHolder.editTextOf(holder);
        if (keyCode == KeyEvent.KEYCODE_DEL && edit.getSelectionStart() == 0 && edit.getSelectionEnd() == 0) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return false;
            }
            if (PublishOfSnapshotImpHolder.picOf(holder) != null) {
                if (PublishOfSnapshotImpHolder.listenerOf(holder) != null) {
                    PublishOfSnapshotImpHolder.listenerOf(holder).toDelPic(PublishOfSnapshotImpHolder.unitOf(holder),
                            PublishOfSnapshotImpHolder.picOf(holder));
                }
                return true;
            }
        }
        return false;
    }
}
