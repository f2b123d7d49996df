package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.PicturePreviewActivity;

public class CloseClickListener3 extends DebouncedClickListener{
    public final PicturePreviewActivity activity;

    public CloseClickListener3(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        // Posts the event with false before finishing, so it is sent while the activity still
        // exists.
        activity.postSelectionEvent(false);
        activity.finish();
    }
}
