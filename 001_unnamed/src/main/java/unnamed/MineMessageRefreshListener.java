/*
 * Connects pull-to-refresh gestures to the message details activity: refresh loads with argument
 * 0, while load-more first compares the message count with the page size.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;

/**
 * 刷新监听器，处理刷新和加载更多。
 */
public class MineMessageRefreshListener implements OnRefreshLoadMoreListener {

  public final MineMessageDetailsActivity activity;

  public MineMessageRefreshListener(MineMessageDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    MineMessageDetailsActivity.invokeLoadPage(activity, 0);
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // Fewer messages than a page means nothing more to fetch. For example, 13 messages with a page
    // size of 20 shows the toast instead of loading.
    if (MineMessageDetailsActivity.getMessages(activity).size() < MineMessageDetailsActivity.getPageSize(activity)) {
      ToastHelper.showText(activity.getString(R.string.load_more_fail_no_more_data));
      MineMessageDetailsActivity.hideEmojiStatic(activity);
    } else {
      MineMessageDetailsActivity.invokeLoadPage(activity, 1);
    }
  }
}
