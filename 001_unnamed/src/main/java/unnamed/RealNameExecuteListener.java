package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.RealNameInfo;

/**
 * Answer of the real-name check. Result 0: passed; 10000: not passed, with the page where it is
 * passed; anything else, or no answer, counts as a failed request. The view disabled for the
 * request gets its earlier state back at the end.
 */
public class RealNameExecuteListener extends TypedCallback<RealNameInfo> {

    public static final int RESULT_NEED_REAL_NAME = 10000;

    public final RealNameHelper.RealNameListener listener;
    public final View view;
    public final boolean originalEnabled;

    public RealNameExecuteListener(RealNameHelper.RealNameListener listener, View view, boolean originalEnabled) {
        this.listener = listener;
        this.view = view;
        this.originalEnabled = originalEnabled;
    }

    @Override
    public void onError(HttpResult<RealNameInfo> response) {
        super.onError(response);
        if (listener != null) {
            listener.onResult(false, false, null);
        }
    }

    @Override
    public void onSuccess(HttpResult<RealNameInfo> response) {
        if (listener == null) {
            return;
        }
        RealNameInfo info = response.body();
        int result = info == null ? -1 : info.getResult();
        if (result == 0) {
            listener.onResult(true, true, null);
        } else if (result == RESULT_NEED_REAL_NAME) {
            listener.onResult(false, true, info.getAccounturl());
        } else {
            listener.onResult(false, false, info == null ? null : info.resultmsg);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (view != null) {
            view.setEnabled(originalEnabled);
        }
        if (listener != null) {
            listener.onEnd();
        }
    }
}
