/*
 * On a click, opens the profile of the bean's user through HisCenterActivity.start, using the
 * adapter's context and the uid parsed as an int. A non-numeric uid throws NumberFormatException.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.module.mine.activity.HisCenterActivity;

public class UserProfileClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final ParseRecommenBean bean;

    public UserProfileClickListener(VideoListAdapter videoListAdapter, ParseRecommenBean parseRecommenBean) {
        this.adapter = videoListAdapter;
        this.bean = parseRecommenBean;
    }

    @Override
    public void onClick(View view) {
        HisCenterActivity.start(VideoListAdapter.getContext(this.adapter), Integer.parseInt(this.bean.getUid()));
    }
}
