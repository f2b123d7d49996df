/*
 * Opens HisCenterActivity for a recommended user's uid when clicked, using the context held by the
 * given FocusUserAdapter.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.module.recommend.focus.adapter.FocusUserAdapter;
import com.huawei.fans.module.recommend.focus.bean.FocusBean;

public class FocusUserAvatarClickListener implements View.OnClickListener {
    public final FocusUserAdapter adapter;
    public final FocusBean.RecommendedThreadsBean.RecommendedBean item;

    public FocusUserAvatarClickListener(FocusUserAdapter adapter, FocusBean.RecommendedThreadsBean.RecommendedBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The uid is turned into text and parsed, so any value that is not a plain integer within
        // int range throws NumberFormatException.
        HisCenterActivity.start(FocusUserAdapter.getContext(adapter), Integer.parseInt("" + item.getUid()));
    }
}
