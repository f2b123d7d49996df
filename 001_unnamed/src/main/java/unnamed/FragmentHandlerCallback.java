package unnamed;

import android.os.Handler;
import android.os.Message;

import com.huawei.fans.module.circle.fragment.CircleItemFragment;

/**
 * The message callback of a circle list tab's handler. The tab's requests answer through their own callbacks, so
 * no message is handled here (false leaves it to the handler).
 */
public class FragmentHandlerCallback implements Handler.Callback {
    public final CircleItemFragment fragment;

    public FragmentHandlerCallback(CircleItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
