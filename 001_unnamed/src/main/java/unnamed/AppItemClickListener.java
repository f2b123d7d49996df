package unnamed;

import android.app.Activity;
import android.view.View;

import com.huawei.fans.bean.Recommend.AppManagerBean;

/**
 * A quick entry: an "activity" entry opens the page its urlpath names, any other type is the page
 * kind itself with urlpath as its target (same routing as the Mine service grid).
 */
public class AppItemClickListener implements View.OnClickListener {
    public final AppManagerAdapter adapter;
    public final int position;

    public AppItemClickListener(AppManagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Activity activity = AppManagerAdapter.getActivity(adapter);
        if (activity == null || adapter.mData == null || position >= adapter.mData.size()) {
            return;
        }
        AppManagerBean bean = adapter.mData.get(position);
        String type = "activity".equals(bean.getType()) ? bean.getUrlpath() : bean.getType();
        if (type == null) {
            return;
        }
        DeepLinkRouter.openPage(activity, type, bean.getTitle(), true, bean.getIcon(), bean.getUrlpath());
    }
}
