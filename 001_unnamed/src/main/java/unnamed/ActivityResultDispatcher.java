package unnamed;

import android.content.Intent;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.ArrayList;
import java.util.List;

/** Hands an activity's results to the Weibo sign-in handlers that wait for them. */
public class ActivityResultDispatcher {
    private final List<SsoHandler> ssoHandlers = new ArrayList<>();

    public void addSsoHandler(SsoHandler handler) {
        if (handler != null) {
            ssoHandlers.add(handler);
        }
    }

    public void dispatchResult(int requestCode, int resultCode, Intent data) {
        for (SsoHandler handler : new ArrayList<>(ssoHandlers)) {
            handler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void clear() {
        ssoHandlers.clear();
    }
}
