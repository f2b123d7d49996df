/*
 * Takes the Boolean result from an Android ValueCallback and logs it. When pendingCount minus one
 * equals targetCount, it also calls the done callback, if one is set.
 */
package unnamed;

import android.webkit.ValueCallback;

public final class CookieCallback implements ValueCallback<Boolean> {
    public final int pendingCount;
    public final int targetCount;
    public final CookieHelper.DoneCallback callback;

    public CookieCallback(int count, int size, CookieHelper.DoneCallback four) {
        this.pendingCount = count;
        this.targetCount = size;
        this.callback = four;
    }

    @Override
    public void onReceiveValue(Boolean aBoolean) {
        LogUtil.Logger.i("setCookiesOfWeb-------->onReceiveValue");
        // For example, pendingCount 3 and targetCount 2 call onDone, while 3 and 3 do not.
        if (this.pendingCount - 1 == this.targetCount) {
            CookieHelper.DoneCallback callback = this.callback;
            if (callback != null) {
                callback.onDone();
            }
        }
    }
}
