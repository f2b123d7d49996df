/*
 * Watches layout passes of a live-video fragment. In landscape, whenever the keyboard height
 * changes, it tells the page in the fragment's web view the window height and the keyboard height.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.ViewTreeObserver;

import com.huawei.fans.base.live_video.WebLiveVideoFragment;

public class LiveVideoKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WebLiveVideoFragment owner;
    /**
     * Starts at 0, so a layout with no keyboard showing sends nothing until the height first
     * changes.
     */
    public int lastKeyboardHeight;

    @Override
    public void onGlobalLayout() {
        // getResources and getActivity need an attached fragment, so layout passes while detached
        // are skipped.
        if (this.owner.isAdded()) {
            // Only in landscape is the page told about size changes.
            if (this.owner.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int keyboardHeight = ViewUtils.getKeyboardHeight(this.owner.getActivity());
                if (this.lastKeyboardHeight != keyboardHeight) {
                    this.lastKeyboardHeight = keyboardHeight;
                    int height = this.owner.getActivity().getWindow().getDecorView().getRootView().getHeight();
                    // With a root height of 1080 and a keyboard height of 400, this loads
                    // javascript:LIVE.wap.getfullsize(1080,400).
                    WebLiveVideoFragment.getWebView(this.owner).loadUrl("javascript:" + "LIVE.wap.getfullsize" + "(" + height + "," + this.lastKeyboardHeight + ")");
                }
            }
        }
    }

    public LiveVideoKeyboardListener(WebLiveVideoFragment webLiveVideoFragment) {
        this.owner = webLiveVideoFragment;
        this.lastKeyboardHeight = 0;
    }
}
