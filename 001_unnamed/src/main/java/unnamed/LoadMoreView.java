/*
 * Supplies the load-more footer layout and the ids of its loading, failed and finished views to
 * the LoadStateView base.
 */
package unnamed;

import com.huawei.fans.R;

public final class LoadMoreView extends LoadStateView {

  @Override
  public int getLayoutId() {
    return R.layout.brvah_quick_view_load_more;
  }

  @Override
  public int getLoadingViewId() {
    return R.id.load_more_loading_view;
  }

  @Override
  public int getFailViewId() {
    return R.id.load_more_load_fail_view;
  }

  @Override
  public int getEndViewId() {
    return R.id.load_more_load_end_view;
  }
}
