/*
 * Opens the share dialog for one recommended video when the adapter allows clicks. It records a
 * share analytics event with the item's tid first.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.forum.dialog.ShareDialog;

public class VideoListShareClickListener implements View.OnClickListener {

    public final VideoListAdapter adapter;

    public final ParseRecommenBean recommend;

    public VideoListShareClickListener(VideoListAdapter videoListAdapter, ParseRecommenBean recommend) {
        this.adapter = videoListAdapter;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View view) {
        // When canClick returns false, the click does nothing: there is no tracking and no dialog.
        if (adapter.canClick()) {
            // The tid is sent as a string, and the other two arguments are null.
            AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.SHARE, null, String.valueOf(recommend.getTid()));
            ShareDialogCallback ok = new ShareDialogCallback(this);
            // The adapter's context is cast to Activity, so it must be an Activity or this throws
            // ClassCastException. The callback gets this listener to reach the recommend data.
            DialogUtils.showDialog(ShareDialog.newInstance((Activity) VideoListAdapter.getContext(adapter), ok));
        }
    }
}
