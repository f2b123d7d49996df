package unnamed;

import com.huawei.fans.base.live_video.WebLiveVideoFragment;

public class ReloadCallback implements CookieHelper.DoneCallback {

  public final WebLiveVideoFragment this_fragment;

  public ReloadCallback(WebLiveVideoFragment this_fragment) {
    this.this_fragment=this_fragment;
  }

  /**
   * When the CookieHelper work is done, reloads the fragment's web view.
   */
  @Override
  public void onDone() {
    WebLiveVideoFragment.getWebView(this_fragment).reload();
  }
}
