/*
 * Weibo authorization callback that only writes a numbered log line for cancel, failure (with the
 * SDK's error message) and success; the access token is not used or stored.
 */
package unnamed;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public final class WeiboAuthListener implements WbAuthListener {
    @Override
    public void cancel() {
        Logger5.Default.i("3 Oauth2AccessToken--------------->cancel");
    }

    @Override
    public void onFailure(WbConnectErrorMessage message) {
        Logger5.Default.i("1 Oauth2AccessToken---------------> " + message.getErrorMessage());
    }

    @Override
    public void onSuccess(Oauth2AccessToken token) {
        Logger5.Default.i("2 Oauth2AccessToken--------------->success");
    }
}
