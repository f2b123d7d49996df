/*
 * Drives account login and handles its results. loginAccount chooses one of three paths: the
 * agreement screen on first launch, a service-token request through the account manager, or the
 * web login page. postServiceLogin sends the token as JSON to the login URL. handleLoginResponse
 * parses the server reply, stores the cookie, posts EventBus events and reports to an
 * AccountCallback. checkHwIdLogin tells a LoginListener whether login can proceed. The network
 * methods show a toast and return early when offline, so their callbacks are never invoked in that
 * case.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.SplashActivity;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.mine.activity.MineAgreementActivity;
import com.huawei.fans.module.mine.activity.MineLoginWebActivity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {
    public static final String TRUE_FLAG = "1";
    public static final String FALSE_FLAG = "0";
    public static Handler mainThread = new Handler(Looper.getMainLooper());

    public static Context getAppContext() {
        return getContext();
    }

    public static String getLoginUrl() {
        StringBuilder stringBuilder = new StringBuilder(UrlConfig.getUrl("login"));
        return stringBuilder.toString();
    }

    public static String getCheckLoginUrl() {
        StringBuilder sb = new StringBuilder(UrlConfig.getUrl("checklogin"));
        return sb.toString();
    }

    /**
     * Passes a null callback and false, so no success or failure is reported to any caller.
     */
    public static void loginSilently() {
        loginAccount((AccountCallback) null, false);
    }

    /**
     * 打开协议浮窗
     */
    public static void openAgreement() {
        Intent intent = new Intent(HwFansApplication.getContext(), MineAgreementActivity.class);
        // Needed because the activity is started from the application context, not from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        HwFansApplication.getContext().startActivity(intent);
    }


    public static void obtainCookie(String response, AccountCallback callback) {
        handleLoginResponse(response, callback);
    }

    /**
     * 处理登录返回
     */
    public static void handleLoginResponse(String response, AccountCallback callback) {
        // Only the response length is logged, never the response text.
        LogUtil.e("obtainCookie length = " + (response == null ? 0 : response.length()));
        boolean protocolsShown = FansPreferences.getInstance()
                .isProtocolsShown();
        try {
            // A null or malformed response throws JSONException, which is caught below, so no
            // toast or callback fires.
            JSONObject obj = new JSONObject(response);
            // Defaults when a field is absent: result -1, errorcode 1, resultmsg null, siteError
            // 0, siteID 0.
            int jsonresult = -1;
            if (obj.has("result")) {
                jsonresult = obj.optInt("result");
                LogUtil.e("jsonresult result = " + jsonresult);
            }
            int errorcode = 1;
            if (obj.has("errorcode")) {
                errorcode = obj.optInt("errorcode");
            }
            String resultmsg = null;
            if (obj.has("resultmsg")) {
                resultmsg = obj.optString("resultmsg");
            }
            int siteError = 0;
            if (obj.has("siteError")) {
                siteError = obj.optInt("siteError");
            }
            int sideID = 0;
            if (obj.has("siteID")) {
                sideID = obj.optInt("siteID");
            }
            // Stays true unless a non-empty loginuid is present, in which case the value comes
            // from the stored overseas check.
            boolean isCnAccount = true;
            String loginuid = null;
            if (obj.has("loginuid")) {
                loginuid = obj.optString("loginuid");
                if (!TextUtils.isEmpty(loginuid)) {
                    isCnAccount = FansPreferences.getInstance()
                            .isOverseas(loginuid);
                }
            }
            // A siteError of 1 ends handling with a toast, with no cookie saved and no callback.
            if (siteError == 1) {
                ToastHelper.showToast("对不起，您的当前帐号注册地不在服务范围内，请在示例社区注册新帐号！", Toast.LENGTH_LONG);
            } else {
                //判断是否需要弹出协议浮窗
                if (sideID == 5 && protocolsShown && isCnAccount) {
                    LogUtil.e("getprotocols getprotocols = " + FansPreferences.getInstance()
                            .getProtocols());
                    if (FansPreferences.getInstance()
                            .getProtocols()) {
                        openAgreement();
                    }
                    return;
                } else if (sideID != 5 && sideID != 1 && sideID != 0) {
                    ToastHelper.showToast("对不起，您的当前帐号注册地不在服务范围内，请在示例社区注册新帐号！", Toast.LENGTH_LONG);
                    return;
                }
                if (jsonresult == 0) {
                    String cookie = obj.optString("cookie");
                    // Only the cookie value is kept, rewrapped in a new object under the same key.
                    JSONObject json = new JSONObject();
                    json.put("cookie", cookie);
                    LoginUtils.saveLoginCookie(json);
                    Event event = new Event(16777218);
                    EventBus.getDefault().post(event);

                    // optInt yields 0 when "uid" is missing, and that 0 is still posted with the
                    // event.
                    int uid = obj.optInt("uid");
                    // The overseas flag is reset only for siteID 5 accounts with a non-empty
                    // loginuid.
                    if (!TextUtils.isEmpty(loginuid) && sideID == 5) {
                        FansPreferences.getInstance()
                                .resetOverseasFlag(loginuid);
                    }
                    event = new Event(1069105, uid);
                    EventBus.getDefault().post(event);
                    if (callback != null) {
                        callback.onLoginSuccess();
                    }
                } else {
                    if (errorcode == 1) {
                        // Results 10600 and 10601 clear local account data and log the user out;
                        // any other failure keeps the session.
                        if (jsonresult == 10600 || jsonresult == 10601) {
                            ToastHelper.showToast(resultmsg, Toast.LENGTH_LONG);
                            LogUtil.e("jsonresult result = " + resultmsg);
                            FansAccountManager.getInstance()
                                    .clearLocalData();

                            ScreenUtils.logoutUser();
                        } else {
                            // If resultmsg was absent it is null, and string concatenation renders
                            // it as "null" at the start of the message.
                            ToastHelper.showToast(resultmsg
                                    + "。抱歉，您的帐号登录出现异常，请截屏反馈至示例社区官方邮箱：feedback@example.com，我们会有专业人员为您解决问题！ErrorCode=" + errorcode
                                    + "。", Toast.LENGTH_LONG);
                        }
                    } else {
                        ToastHelper.showToast("抱歉，您的帐号登录出现异常，请截屏反馈至示例社区官方邮箱：feedback@example.com，我们会有专业人员为您解决问题！ErrorCode="
                                + errorcode + "。", Toast.LENGTH_LONG);
                    }
                    if (callback != null) {
                        // Receives the raw result, for example -1 when the reply had no "result"
                        // field.
                        callback.onLoginFailed(jsonresult);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Skipped by the early returns for the agreement and unsupported-site cases.
        LogUtil.e("Loginlog", "登陆请求下来的cookie长度 ==" + (response == null ? 0 : response.length()));
    }

    /**
     * 执行登录状态任务
     */
    public static void fetchLoginInfo(final LoginListener loginListener, final boolean loginSuccess) {
        AccountLoginStateTask loginStateTask = new AccountLoginStateTask(getContext());
        // LoginResultListener carries the loginSuccess flag and the listener through to the task's
        // result.
        loginStateTask.setCallback(new LoginResultListener(loginSuccess, loginListener));
        loginStateTask.execute(new String[0]);
    }

    public static Context getContext() {
        return HwFansApplication.getContext();
    }


    public static String getToken() {
        String servicetoken = FansAccountManager.getInstance()
                .getServiceToken();
        String base64login = null;
        try {
            // An empty service token clears local data, logs out and makes the method return null.
            if (TextUtils.isEmpty(servicetoken)) {
                FansAccountManager.getInstance()
                        .clearLocalData();

                ScreenUtils.logoutUser();
            } else {
                // Base64.DEFAULT inserts line breaks, so the encoded token ends with a newline.
                base64login = Base64.encodeToString(servicetoken.getBytes("UTF-8"), Base64.DEFAULT);
            }
        } catch (UnsupportedEncodingException e) {

        }
        return base64login;
    }


    /**
     * 服务登录
     *
     * @param token 服务token
     */
    public static void loginWithServiceToken(String logintype, String token, ResponseCallback6<String> httpCallback) {
        postServiceLogin(logintype, token, httpCallback);
    }

    public static void tryHwIdLogin(LoginListener loginListener, boolean b) {
        checkHwIdLogin(loginListener, b);
    }


    public static void loginWithListener(AccountCallback callback) {
        // Unlike loginSilently, this passes true as the loginsuccess flag.
        loginAccount(callback, true);
    }

    /**
     * 开启登录
     *
     * @param callback AccountCallback回调
     */
    public static void loginAccount(AccountCallback callback, boolean loginsuccess) {
        //判断是否是首次开机
        if (ScreenUtils.isFirstIn()) {
            // On first launch only the agreement screen opens; no account lookup happens.
            ContextWrapper wrapper = HwFansApplication.getContext();
            Intent intent = SplashActivity.createAgreementIntent(wrapper);
            wrapper.startActivity(intent);
            return;
        }
        //检查是否有手机后台登录帐号  true 有
        LogUtil.e("isLoginAccountListener loginsuccess" + loginsuccess);
        if (AccountUtil.hasLoginAccount(getContext())) {
            // When isHwidLoginEnabled is true, stored local data is cleared before a fresh token
            // is requested.
            if (ScreenUtils.isHwidLoginEnabled()) {
                FansAccountManager.getInstance()
                        .clearLocalData();
            }
            ServiceTokenListener produceTask = new ServiceTokenListener(callback, loginsuccess);
            FansAccountManager.requestAidlAccount(FansAccountManager.getInstance(), produceTask);
        } else if (!ScreenUtils.isHwidLoginEnabled()) {
            // With no device account and isHwidLoginEnabled true, nothing happens and the callback
            // is never called.
            MineLoginWebActivity.start(HwFansApplication.getContext());
        }
    }

    /**
     * 发起GET请求
     */
    public static void requestGet(String url, ResponseCallback6<String> callback) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastHelper.show(R.string.networking_tips);
            return;
        }
        // The request is tagged with null, so it carries no tag for later lookup.
        GetRequest getRequest = (GetRequest) HttpRequest2.get(url).tag(null);
        getRequest.execute(callback);
    }

    /**
     * 服务登录
     */
    public static void postServiceLogin(String type, String token, ResponseCallback6<String> callback) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastHelper.show(R.string.networking_tips);
            return;
        }

        // The request body has exactly two keys, logintype and servicetoken.
        Map<String, Object> map = new HashMap<>();
        map.put("logintype", type);
        map.put("servicetoken", token);
        JSONObject jsonObject = JsonUtils.mapToJsonObject(map);

        PostRequestBuilder postRequest = (PostRequestBuilder) HttpRequest2.delete(getLoginUrl()).tag(null);
        PostRequestBuilder bodyRequest = (PostRequestBuilder) postRequest.upJson(jsonObject);
        bodyRequest.execute(callback);
    }

    /**
     * 检查是否支持hwid登录并触发HwId登录
     */
    public static void checkHwIdLogin(final LoginListener loginListener, final boolean loginSuccess) {
        // This branch needs isHwidLoginEnabled to be false, while the else branch below tests the
        // same conditions with it true.
        if (AccountUtil.hasLoginAccount(getContext()) && FansPreferences.getInstance()
                .getMyNameBoolean("is_hwid_support", true) && !ScreenUtils.isHwidLoginEnabled() && NetworkUtils
                .isNetworkAvailable(getContext())) {
            // Only the exact string "true" triggers the token request, which is sent with an empty
            // Bundle.
            if (FansAccountManager.getInstance()
                    .getLoginName()
                    .equals("true")) {
                Bundle bundle = new Bundle();
                AccountUtil.requestHwIdLogin(getContext(), bundle, new ServiceTokenListener(loginListener, loginSuccess));
            } else {
                LogUtil.e("isLoginAccountListener canLogin2");
                loginListener.onCanLogin(loginSuccess);
            }
        } else {
            if (AccountUtil.hasLoginAccount(getContext()) && FansPreferences.getInstance()
                    .getMyNameBoolean("is_hwid_support", true) && ScreenUtils.isHwidLoginEnabled() &&
                    NetworkUtils.isNetworkAvailable(getContext())) {
                requestGet(getCheckLoginUrl(), new LoginCheckCallback(loginListener, loginSuccess));
            } else {
                // Reached when there is no device account, is_hwid_support is stored as false (it
                // defaults to true), or the network is down.
                loginListener.onCannotLogin();
            }
        }

    }

}
