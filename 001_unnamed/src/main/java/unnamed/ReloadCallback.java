/*
 * When the cookie helper reports done, reloads the live video fragment's web view.
 */
package unnamed;

import com.huawei.fans.base.live_video.WebLiveVideoFragment;

public class ReloadCallback implements CookieHelper.DoneCallback {

  public final WebLiveVideoFragment fragment;

  public ReloadCallback(WebLiveVideoFragment fragment) {
    this.fragment=fragment;
  }

  @Override
  public void onDone() {
    WebLiveVideoFragment.getWebView(fragment).reload();
  }
}
