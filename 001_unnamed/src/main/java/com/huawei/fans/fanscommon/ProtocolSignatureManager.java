/*
 * Tracks whether the logged-in user still has to accept the user agreement and privacy statement,
 * by querying a remote agreement service and then showing a change dialog or posting a signature.
 * There are two entry points. The app-start check shows the dialog at once if a refusal was
 * stored, and otherwise checks the server. The login check runs only when a pre-login acceptance
 * was recorded. Server checks need login data, are throttled to one per 24 hours, and decide in
 * their callback. One SharedPreferences file holds the last check time, the refusal flag and the
 * pending-acceptance marker.
 */
package com.huawei.fans.fanscommon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.fans.utils.HttpUrlConnectionUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class ProtocolSignatureManager {
    /**
     * Name of the preferences file that mSp and ensureTimeInterval both open, so all three keys
     * below live in one file.
     */
    public static final String SP_PROTOCOL_SIGN = "protocol_sign";
    public static final String PARAMS_TIME = "check_time";
    /**
     * Non-null only while an acceptance made before login still has to reach the server; "1" is
     * written by onConfirm, and removal happens on a successful sign or an all-signed reply.
     */
    public static final String PARAMS_ALREADY_SIGNED = "already_signed";
    public static final String PARAMS_REFUSE_PROTOCOL_CHANGE = "refuse_protocol_change";
    public static final String PARAMS_PROTOCOL_INFO = "protocol_info";
    public static final String PROTOCOL_SERVER_URL = "https://terms1.hicloud.com/agreementservice/user";
    // 协议类型，110为《用户协议》，10003为《隐私声明》
    public static final int PROTOCOL_USER_AGREEMENT = 110;
    public static final int PROTOCOL_PRIVACY_POLICY = 10003;

    private Context mContext;
    private SharedPreferences mSp;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private static final long TIME_INTERVAL = 24 * 60 * 60 * 1000L; // 单位MS
    private static final String DEFAULT_LANGUAGE_CODE = "zh_cn";
    private static final String DEFAULT_COUNTRY_CODE = "cn";
    private Handler mHandler = new Handler();
    private ProtocolChangedDialog mProtocolChangedDialog;
    /**
     * Set only by checkSignInfoOnAppStart and never cleared, so a manager used only for login
     * checks never shows the dialog from a server reply.
     */
    private boolean mOnAppStart; // 是否在程序启动之时触发的检查
    boolean mSignedOnSplash; // 在闪屏页是否有更新协议
    private String mSignedVersionOnSplash; // 在闪屏页更新协议的版本


    public ProtocolSignatureManager(Context context) {
        this.mContext = context;
        mSp = mContext.getSharedPreferences(SP_PROTOCOL_SIGN, Context.MODE_PRIVATE);
    }

    /**
     * 在应用启动之时检查更新
     */
    public void checkSignInfoOnAppStart() {
        // Must be set before checkSignInfo so the reply callback knows it may show the dialog.
        mOnAppStart = true;
        // 判断用户是否已拒绝更改，如果是，则弹出更改对话框
        if (mSp.getBoolean(PARAMS_REFUSE_PROTOCOL_CHANGE, false)) {
            // A stored refusal skips the server and throttle entirely, so the dialog reappears on
            // every start until the user confirms.
            showProtocolChangedDialog();
        } else {
            checkSignInfo();
        }
    }

    /**
     * 登录后检查时调用
     */
    public void checkSignInfoOnLogin() {
        // 检查闪屏页是否已经签署协议
        mSignedVersionOnSplash = mSp.getString(PARAMS_ALREADY_SIGNED, null);
        // Putting null under this key removes it, so "1" from onConfirm makes this true and a
        // cleared marker makes it false.
        mSignedOnSplash = mSignedVersionOnSplash != null;
        FansLog.i("ProtocolSign\tcheckSignInfoOnFirstIn() # mSignedOnSplash=" + mSignedOnSplash);
        // 每次登录之时，判断是否在闪屏页签署过协议
        if (mSignedOnSplash) { // 闪屏页已经签署过协议，自动向服务器提交
            checkSignInfo();
        }
    }

    /**
     * 从服务器更新用户状态
     */
    private void checkSignInfo() {
        FansLog.i("ProtocolSign\tcheckSignInfo()");
        // 检查有没有登录，如果没有登录，则放弃请求
        JSONObject js = DataUtils.getLoginDataAndUpdate();
        // No login data means no access token to send, so nothing is requested and the throttle
        // timestamp is left untouched.
        if (js == null) {
            FansLog.i("ProtocolSign\t未登录");
            return;
        }
        // 检查间隔有没有过短
        ensureTimeInterval();
    }

    /**
     * 确保在一定的间隔以内只请求一次
     */
    public void ensureTimeInterval() {
        SharedPreferences sp = mContext.getSharedPreferences(SP_PROTOCOL_SIGN, Context.MODE_PRIVATE);
        final long now = System.currentTimeMillis();
        // Defaults to 0, so the first check ever always passes.
        long lastTime = sp.getLong(PARAMS_TIME, 0);
        // Example: a last check at 09:00 and now 08:59 the next day give 86,340,000 ms, not above
        // 86,400,000, so the request is skipped.
        if (now - lastTime > TIME_INTERVAL) {
            // The timestamp is saved before the request, so a failed or unparseable reply still
            // blocks another query for 24 hours.
            sp.edit().putLong(PARAMS_TIME, now).apply();
            requestSignInfo();
        } else {
            FansLog.i("ProtocolSign\t请求间隔太短");
        }
    }

    /**
     * 请求用户签署状态
     */
    public void requestSignInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("nsp_svc", "as.user.query");
        params.put("access_token", getAccessToken());
        // A null token or body is passed through as the map value unchanged.
        params.put("request", getRequestAgrInfo());
        // 日志中不输出access_token
        FansLog.i("ProtocolSign\trequestSignInfo() --> nsp_svc=" + params.get("nsp_svc") + " request=" + params.get("request"));
        HttpUrlConnectionUtil.post(PROTOCOL_SERVER_URL, params, new HttpUrlConnectionUtil.Listener() {
            @Override
            public void onPostSuccess(String string) {
                FansLog.i("ProtocolSign\trequestSignInfo() <-- " + string);
                try {
                    JSONObject root = new JSONObject(string);
                    // getJSONArray throws if the key is absent, which the catch below turns into a
                    // logged no-op.
                    JSONArray signInfo = root.getJSONArray("signInfo"); // 一个用户可以签署多个协议
                    boolean needSign = false; // 是否需要签署
                    boolean protocolChanged = false; // 协议中有签署过的，这表示协议被修改
                    // 先判断是用户尚未签署任何协议
                    if (signInfo.length() == 0) {
                        // An empty list leaves protocolChanged false, so without a pre-login
                        // acceptance nothing happens; with one, signProtocol runs.
                        needSign = true;
                    }
                    // 然后一个一个判断用户签署的协议
                    for (int i = 0; i < signInfo.length(); ++i) {
                        JSONObject item = signInfo.getJSONObject(i);
                        boolean itemNeedSign = item.getBoolean("needSign"); // 记录每个协议的状态
                        if (itemNeedSign) { // 只要有一个协议需要签署，则需要用户签署的状态就为true
                            needSign = true;
                            protocolChanged = true; // 协议需要重新签署，说明之前的协议被修改
                            // The first item needing a signature decides the outcome; later items
                            // are not read.
                            break;
                        }
                    }
                    if (needSign) {
                        // 如果在登录之前，已经在闪屏页签署过协议，则不弹出协议，并且向服务器提交用户的签署状态
                        if (mSignedOnSplash) {
                            // A pre-login acceptance is submitted silently instead of asking
                            // again.
                            signProtocol();
                        } else if (protocolChanged && mOnAppStart) { // 用户在闪屏页未签署过协议；且当前是协议的修改，且是在程序启动之时。
                            // 协议有修改，或者需要重新签署
                            showProtocolChangedDialog();
                        }
                    } else {
                        // 用户已经签署，重置为null
                        mSp.edit().putString(PARAMS_ALREADY_SIGNED, null).apply();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPostFailed(String msg) {
                FansLog.e("ProtocolSign\trequestSignInfo() <-- " + msg);
            }
        });
    }


    /**
     * 显示提示用户协议更改的弹窗
     */
    private void showProtocolChangedDialog() {
        mProtocolChangedDialog = new ProtocolChangedDialog();
        mProtocolChangedDialog.show(mContext, new ProtocolChangedDialog.DialogListener() {
            @Override
            public void onRefused() {
                // The refusal persists, which routes the next app start straight back to this
                // dialog.
                mSp.edit().putBoolean(PARAMS_REFUSE_PROTOCOL_CHANGE, true).apply();
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }

            @Override
            public void onConfirm() {
                // Clearing the refusal lets later app starts go through the server check again.
                mSp.edit().putBoolean(PARAMS_REFUSE_PROTOCOL_CHANGE, false).apply();
                // 检查有没有登录，如果没有登录，则只做标记工作，不请求服务器
                JSONObject js = DataUtils.getLoginDataAndUpdate();
                if (js == null) {
                    FansLog.i("ProtocolSign\t未登录");
                    // Records the acceptance so checkSignInfoOnLogin submits it once the user logs
                    // in.
                    mSp.edit().putString(PARAMS_ALREADY_SIGNED, "1").apply();
                    return;
                }
                // 如果用户同意协议更改，则向服务器发送确认请求
                signProtocol();
            }
        });
    }

    /**
     * 向服务器发签名请求
     */
    public void signProtocol() {
        HashMap<String, String> params = new HashMap<>();
        params.put("nsp_svc", "as.user.sign");
        params.put("access_token", getAccessToken());
        params.put("request", getSignAgrInfo());
        // 日志中不输出access_token
        FansLog.i("ProtocolSign\tsignProtocol() --> nsp_svc=" + params.get("nsp_svc") + " request=" + params.get("request"));
        HttpUrlConnectionUtil.post(PROTOCOL_SERVER_URL, params, new HttpUrlConnectionUtil.Listener() {
            @Override
            public void onPostSuccess(String string) {
                try {
                    JSONObject root = new JSONObject(string);
                    int errorCode = root.getInt("errorCode");
                    // getString throws if errorMessage is missing, so the marker is then kept even
                    // when errorCode is 0.
                    String errorMsg = root.getString("errorMessage");
                    FansLog.i("ProtocolSign\t签署结果：errorCode=" + errorCode + " errorMsg=" + errorMsg);
                    // Any non-zero code keeps the marker, so a later login check can submit again.
                    if (errorCode == 0) {
                        mSp.edit().putString(PARAMS_ALREADY_SIGNED, null).apply();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPostFailed(String msg) {
                FansLog.e("ProtocolSign\t签署失败：" + msg);
            }
        });
    }

    /**
     * 获取向服务器请求协议签名状态参数
     */
    private String getRequestAgrInfo() {
        String param = null;
        try {
            // Produces
            // {"agrInfo":[{"agrType":110,"country":"cn"},{"agrType":10003,"country":"cn"}]}; null
            // is returned if building fails.
            JSONObject root = new JSONObject();
            JSONArray agrInfo = new JSONArray();
            JSONObject userAg = new JSONObject();
            userAg.put("agrType", PROTOCOL_USER_AGREEMENT); // 用户协议
            userAg.put("country", DEFAULT_COUNTRY_CODE);
            agrInfo.put(userAg);
            JSONObject privacy = new JSONObject();
            privacy.put("agrType", PROTOCOL_PRIVACY_POLICY); // 隐私声明
            privacy.put("country", DEFAULT_COUNTRY_CODE);
            agrInfo.put(privacy);
            root.put("agrInfo", agrInfo);
            param = root.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * 获取向服务器发送用户已签署协议的参数
     */
    private String getSignAgrInfo() {
        String param = null;
        try {
            // Same two agreements as the query, each adding language "zh_cn" and isAgree true
            // under "signInfo"; null on failure.
            JSONObject root = new JSONObject();
            JSONArray signInfo = new JSONArray();
            JSONObject userAg = new JSONObject();
            userAg.put("agrType", PROTOCOL_USER_AGREEMENT); // 用户协议
            userAg.put("country", DEFAULT_COUNTRY_CODE);
            userAg.put("language", DEFAULT_LANGUAGE_CODE);
            userAg.put("isAgree", true);
            signInfo.put(userAg);
            JSONObject privacy = new JSONObject();
            privacy.put("agrType", PROTOCOL_PRIVACY_POLICY); // 隐私声明
            privacy.put("country", DEFAULT_COUNTRY_CODE);
            privacy.put("language", DEFAULT_LANGUAGE_CODE);
            privacy.put("isAgree", true);
            signInfo.put(privacy);
            root.put("signInfo", signInfo);
            param = root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }


    private String getAccessToken() {
        String accessToken = null;
        // Returns null when logged out or on a parse failure; optString gives "" if login data has
        // no accessToken key.
        JSONObject js = DataUtils.getLoginDataAndUpdate();
        if (js != null) {
            String userinfo = js.toString();
            if (!TextUtils.isEmpty(userinfo)) {
                try {
                    JSONObject userInfoObj = new JSONObject(userinfo);
                    accessToken = userInfoObj.optString("accessToken");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return accessToken;
    }

    /**
     * 当有需要重新签署协议时回调
     */
    public interface OnResignListener {
        void showProtocol(ProtocolSignatureManager manager);
    }

    /**
     * Call when the owning screen goes away: it drops any queued handler work and closes an open
     * dialog.
     */
    public void destory() {
        mHandler.removeCallbacksAndMessages(null);
        if (mProtocolChangedDialog != null) {
            mProtocolChangedDialog.dismiss();
        }
    }
}
