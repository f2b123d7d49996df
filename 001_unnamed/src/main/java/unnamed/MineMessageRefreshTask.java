/*
 * Runnable that acts on MineMessageDetailsActivity only when its static isHasMore accessor reports
 * true. It then hides mSmartrefreshLayout and shows loadingLayout. Since it changes views, it must
 * run on the main thread.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;

public class MineMessageRefreshTask implements Runnable
{
    public final com.huawei.fans.module.mine.activity.MineMessageDetailsActivity activity;
    
    public MineMessageRefreshTask(com.huawei.fans.module.mine.activity.MineMessageDetailsActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        // 隐藏刷新布局并显示加载布局
        if (com.huawei.fans.module.mine.activity.MineMessageDetailsActivity.isHasMore(activity))
        {
            com.huawei.fans.module.mine.activity.MineMessageDetailsActivity.setHasMore(activity, true);
            activity.mSmartrefreshLayout.setVisibility(View.GONE);
            if (activity.loadingLayout != null)
            {
                // loadingLayout is null-checked while mSmartrefreshLayout is not, so only the
                // loading view may be absent.
                activity.loadingLayout.setVisibility(View.VISIBLE);
            }
            
        }
    }
}
