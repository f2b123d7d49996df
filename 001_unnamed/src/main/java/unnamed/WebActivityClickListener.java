package unnamed;

import android.view.View;

import com.huawei.fans.base.WebActivity;

public class WebActivityClickListener implements View.OnClickListener {

  public final WebActivity this_activity;

  public WebActivityClickListener(WebActivity this_activity) {
    this.this_activity=this_activity;
  }

  /**
   * Delegates to WebActivity's static callOpenSettings with the owning activity.
   */
  @Override
  public void onClick(View view) {
    WebActivity.openNetworkSettings(this_activity);
  }
}
