package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.PictureBrowseActivity;
import com.huawei.fans.module.forum.widget.ZoomImageView;

/**
 * A single tap on a browsed picture is a click on the browser screen (which closes it).
 */
public class ZoomStateListenerImpl implements ZoomImageView.OnSingleClickCallback {
    public final PictureBrowseActivity activity;

    public ZoomStateListenerImpl(PictureBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        activity.widgetClick(view);
    }
}
