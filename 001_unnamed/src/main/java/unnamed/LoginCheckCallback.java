/*
 * Checks login state from a string response. A positive loginuid tells the listener the cookie is
 * valid. Otherwise local account data is cleared, the user is logged out, and the listener is told
 * the cookie is invalid, with forceLogin passed along. A request error shows a toast and calls
 * onUserInfoFailed.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginCheckCallback extends TypedCallback<String> {

    public final LoginListener loginListener;
    public final boolean forceLogin;

    public LoginCheckCallback(LoginListener iLoginListener, boolean force) {
        this.loginListener = iLoginListener;
        this.forceLogin = force;
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        try {
            JSONObject jsonREs = new JSONObject(response.body());
            // optInt yields 0 when loginuid is missing or not numeric, so such a response takes
            // the invalid branch.
            int loginuid = jsonREs.optInt("loginuid");
            if (loginuid > 0) {
                Logger5.e("cookie有效");
                Logger5.e("isLoginAccountListener canLogin1");
                loginListener.onCookieValid();
            } else {
                Logger5.e("cookie失效");
                FansAccountManager.getInstance().clearLocalData();
                ScreenUtils.logoutUser();
                Logger5.e("isLoginAccountListener canLogin3");
                loginListener.onCookieInvalid(forceLogin);
            }
        } catch (JSONException e) {
            // A body that is not valid JSON only prints the stack trace, and the listener receives
            // no callback.
            e.printStackTrace();
        }
    }


    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        ToastHelper.showText("获取用户信息失败，请检查网络后重新登录。");
        loginListener.onUserInfoFailed();
    }
}
