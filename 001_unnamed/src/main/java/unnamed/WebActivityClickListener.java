/*
 * Click listener that passes the held web activity to WebActivity.openNetworkSettings, ignoring
 * the clicked view.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.base.WebActivity;

public class WebActivityClickListener implements View.OnClickListener {

  public final WebActivity activity;

  public WebActivityClickListener(WebActivity activity) {
    this.activity=activity;
  }

  @Override
  public void onClick(View view) {
    WebActivity.openNetworkSettings(activity);
  }
}
