/*
 * Handles UI messages on the given looper for an app-manager screen. On one message code it moves
 * beans from the activity's pending list into its cached list. It then builds a new grid adapter
 * over the beans still pending and installs it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.fans.bean.Recommend.AppManagerBean;
import com.huawei.fans.module.recommend.activity.AppManagerActivity;

/**
 * 界面刷新的handler
 */
public class AppManagerHandler extends Handler {
    public final AppManagerActivity activity;

    public AppManagerHandler(AppManagerActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 17895696) {
            // The size check follows the add, so at least one bean moves while any is pending.
            // With an empty cache and 20 pending beans, eight move and twelve remain for the
            // adapter.
            while (activity.appBeans.size() > 0) {
                AppManagerBean appManagerBean = activity.appBeans.remove(0);
                activity.cachedBeans.add(appManagerBean);
                if (activity.cachedBeans.size() > 7) {
                    break;
                }
            }
            activity.dataHelper = new AppManagerAdapter(activity.getApplicationContext(), activity.appBeans, 1, activity, true);
            activity.gridView.setAdapter(activity.dataHelper);
        }
    }
}
