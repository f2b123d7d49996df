/*
 * Lazily created singleton that holds the signed-in CloudAccount and the credential strings
 * derived from it. attachListener and startAccountTask store an AccountListener and start an
 * account request, either through AccountUtil with loginCallback or through an
 * AccountLoginStateTask. The handler classes it hands out read its state back through the static
 * accessors. saveAccountInfo takes an incoming account, detects a changed token, persists login
 * info and rebuilds the service token. It then continues in signAccessToken, which posts
 * AccountReadyRunnable to the main thread. The getters cache into fields and fall back to
 * preferences, then to the account itself.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.LoginHandler;
import com.huawei.fans.HwFansApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  帐号处理单例类
 */

public class FansAccountManager {
    public static FansAccountManager instance = null;
    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static FansAccountManager getInstance() {
                 return instance == null ? (instance = new FansAccountManager()) : instance;
    }
    /**
     * Receiver of account events; it is stored in mListener and handed to the callback classes
     * through getListener.
     */
    public interface AccountListener {
        boolean isLoggedIn();
        void onStateChanged(int i);
        void logout();
        void onError(int i);
        void onAccountReady(String accountString);
    }
    /**
     * Sent as reqClientType in the AIDL and legacy request bundles when the account service is
     * available.
     */
    private static final int REQ_FROM_CONTENT = 7;
    /**
     * Sent as loginChannel in every account request bundle built here.
     */
    public static final int LOGIN_CHANNEL = 22000001;
    public static final String APP_PACKAGE = "com.huawei.fans";
    public static final String LOGIN_OPEN_CLOUDSERVICE_ACTION = "com.huawei.hwid.ACTION_LOGIN_OPEN_CLOUDSERVICE";
    public static final String PREPARE_LOGOUT_ACTION = "com.huawei.hwid.ACTION_PREPARE_LOGOUT_ACCOUNT";
    public static final String LOGOUT_FAIL_ACTION = "com.huawei.hwid.ACTION_LOGOUT_FAIL";
    public static final String HEAD_PIC_CHANGE_ACTION = "com.huawei.hwid.ACTION_HEAD_PIC_CHANGE";
    public static final String REMOVE_ACCOUNT_ACTION = "com.huawei.hwid.ACTION_REMOVE_ACCOUNT";
    public AccountListener mListener;
    /**
     * Static, so it is shared by every FansAccountManager and read by getAccount and the getters.
     */
    public static CloudAccount currentAccount;
    /**
     * serviceToken, accountName and userId are caches: an empty string means not loaded yet, so
     * the matching getter recomputes it. saveAccountInfo with a null account resets all three.
     */
    public String serviceToken = "";
    public String accountName = "";
    public String userId = "";
    /**
     * Holds the last string built by produceServiceToken, which returns it unchanged when called
     * with a null account.
     */
    public String tokenString = "";
    public AccountLoginStateTask accountTask;
    public LoginHandler handler = new AccountLoginHandler(this);
    public LoginHandler loginCallback = new LoginCallbackHandler(this);
    public boolean LoginIsInProgress = false;
    public boolean pendingChange = false;
    /**
     * Starts as "0" and is read and written through getAccountState and setAccountState.
     */
    public String accountState = "0";

    // Static accessors used by the callback classes.
    public static String getAccountState(FansAccountManager manager) {
        return manager.accountState;
    }

    public static String setAccountState(FansAccountManager manager, String accountState) {
        manager.accountState = accountState;
        return accountState;
    }

    public static LoginHandler getLoginCallback(FansAccountManager manager) {
        return manager.loginCallback;
    }

    public static LoginHandler getHandler(FansAccountManager manager) {
        return manager.handler;
    }

    public static AccountListener getListener(FansAccountManager manager) {
        return manager.mListener;
    }

    /**
     * Static bridges to the private getContext and request methods, so the handler classes can
     * reach them.
     */
    public static Context getContext(FansAccountManager manager) {
        return manager.getContext();
    }

    public static void requestAccountLegacy(FansAccountManager manager, LoginHandler callback) {
        manager.requestAccountLegacy(callback);
    }

    public static void requestAidlAccount(FansAccountManager manager, LoginHandler callback) {
        manager.requestAidlAccount(callback);
    }

    /**
     * The login name is kept in account preferences under the key "ln"; setLoginName writes the
     * same key.
     */
    public String getLoginName() {
        return FansPreferences.getInstance().getAccountString("ln");
    }
    /**
     * Resets everything local to a signed-in session: the stored login info, and the account and
     * cached strings through saveAccountInfo(null, 4), where 4 is only logged. It also resets the
     * screen login state and the in-progress flag, then restores the protocol, can-login and
     * last-time preferences.
     */
    public void clearLocalData() {
        Logger5.e("isLoginAccountListener clearLocalData");
        Logger5.FileLogger.i("----------***********************",true);
        LoginUtils.clear();
        saveAccountInfo(null, 4);
        ScreenUtils.resetLoginState();
        resetLoginFlag();
        FansPreferences.getInstance().setProtocols(true);
        FansPreferences.getInstance().setCanLogin(true);
        FansPreferences.getInstance().setMineLastTime(0);
    }
    /**
     * Afterwards getListener returns null, so code that reads the listener must expect null.
     */
    public void clearListener() {
        if (this.mListener != null) {
            this.mListener = null;
        }
    }
    public void setLoginName(String loginName) {
        FansPreferences.getInstance().setAccountValue("ln", loginName);
    }
    /**
     * Builds the token from currentAccount only when the cache is empty. With no account it gets
     * tokenString back, which is empty until a token has been built, so later calls try again.
     */
    public String getServiceToken() {
        if (!TextUtils.isEmpty(serviceToken)) {
            return serviceToken;
        }
        serviceToken = produceServiceToken(currentAccount);
        return serviceToken;
    }
    public CloudAccount getAccount() {
        return currentAccount;
    }
    /**
     * Three-step lookup: the cached field, then preference "an", then the account info's
     * "accountName". The first non-empty value is cached, and the result stays empty if all three
     * sources are empty or there is no account.
     */
    public String getAccountName() {
        if (!TextUtils.isEmpty(accountName)) {
            return accountName;
        }
        accountName = FansPreferences.getInstance().getFirstData("an");
        if (!TextUtils.isEmpty(accountName)) {
            return accountName;
        }
        if (currentAccount != null) {
            accountName = currentAccount.getAccountInfo().getString("accountName");
        }
        return accountName;
    }
    /**
     * Same lookup as getAccountName, using preference "userID" and account info key "userId".
     */
    public String getUserID() {
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        }
        userId = FansPreferences.getInstance().getFirstData("userID");
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        }
        if (currentAccount != null) {
            userId = currentAccount.getAccountInfo().getString("userId");
        }
        return userId;
    }
    public static void setAccount(CloudAccount account) {
        currentAccount = account;
    }
    /**
     * On each call, replaces the listener and starts a new AccountLoginStateTask on the
     * application context; its result comes back through AccountStateCallback.
     */
    public void startAccountTask(final AccountListener mListener){
        this.mListener = mListener;
        accountTask = new AccountLoginStateTask(getContext().getApplicationContext());
        accountTask.setCallback(new AccountStateCallback(this));
        accountTask.execute();
    }
    /**
     * With a non-null account, stores it and compares its auth token with the serviceToken in the
     * saved login info. When they differ, it clears local data and sets the "change" flag. It then
     * saves userid and the auth token, rebuilds this.serviceToken and continues in
     * signAccessToken. The local serviceToken holds the raw auth token and shadows the field. A
     * null account clears the cached strings and the saved login info; i is used only in the log.
     */
    public void saveAccountInfo(CloudAccount account, int i) {
        setAccount(account);
        if (account != null) {
            String userId = account.getAccountInfo().getString("userId");
            String serviceToken = account.getAuthToken();
            String subDeviceId = account.getAccountInfo().getString("subDeviceId");
            if (LoginUtils.getUserLoginInfo() != null) {
                // optString yields "" for a missing key, so saved info without a token counts as a
                // change for any non-empty auth token. With no saved info at all, the "change"
                // flag keeps its previous value.
                if (!LoginUtils.getUserLoginInfo().optString("serviceToken").equals(serviceToken)) {
                    getInstance().clearLocalData();
                    ScreenUtils.logoutUser();
                    // clearLocalData calls saveAccountInfo(null, 4), which sets the account to
                    // null, so it must be set again here.
                    setAccount(account);
                    FansPreferences.getInstance().setFirstDataBoolean("change",true);
                }else{
                    FansPreferences.getInstance().setFirstDataBoolean("change",false);
                }
            }
            JSONObject loginInfo = new JSONObject();
            try {
                loginInfo.put("userid", userId);
                loginInfo.put("serviceToken", serviceToken);
                LoginUtils.saveUserLoginInfo(loginInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.serviceToken = produceServiceToken(account);
            signAccessToken(serviceToken, loginInfo, subDeviceId);
            return;
        }
        serviceToken = "";
        accountName = "";
        userId = "";
        LoginUtils.clear();
        Logger5.e("Loginlog", "FansCloudAccountUtils_saveAccountInfo account1 = null i = " + i);
    }

    /**
     * Adds the access token from AccountUtil to loginInfo and saves it again, overwriting the copy
     * saved by saveAccountInfo; the log shows only whether the token is empty.
     * AccountReadyRunnable is posted to the main looper, so it runs on the UI thread whichever
     * thread called this. A JSONException skips the post.
     */
    public void signAccessToken(String token, JSONObject loginInfo, String subDeviceId) {
        Bundle bundle = new Bundle();
        String signAccessToken = AccountUtil.getAccessToken(HwFansApplication.getContext());
        try {
            loginInfo.put("accessToken", signAccessToken);
            Logger5.i("ProtocolSign\taccessToken: " + (TextUtils.isEmpty(signAccessToken) ? "empty" : "***"));
            LoginUtils.saveUserLoginInfo(loginInfo);
            new Handler(Looper.getMainLooper()).post(new AccountReadyRunnable(FansAccountManager.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the listener and requests the account through the AIDL path, with the answer arriving
     * on loginCallback.
     */
    public void attachListener(AccountListener accountListener) {
        this.mListener = accountListener;
        requestAidlAccount(loginCallback);
    }

    /**
     * When the account service is available, asks for accounts with AIDL false, reqClientType and
     * needAuth; otherwise it sends only chooseWindow and loginChannel. requestAidlAccount builds
     * the same bundles with AIDL true.
     */
    private void requestAccountLegacy(LoginHandler callback) {
        if (AccountUtil.isHwIdAvailable(getContext())) {
            Bundle bundle = new Bundle();
            bundle.putInt("loginChannel", LOGIN_CHANNEL);
            bundle.putBoolean("AIDL", false);
            bundle.putInt("reqClientType", REQ_FROM_CONTENT);
            bundle.putBoolean("needAuth", true);
            Logger5.e("getAccountsByType bundle1 " + bundle);
            Logger5.e("getAccountsByType SERVICE_TOKEN com.huawei.fans");
            AccountUtil.getAccountsByType(getContext(), "com.huawei.fans", bundle, callback);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("chooseWindow", true);
        bundle.putInt("loginChannel", LOGIN_CHANNEL);
        AccountUtil.getAccountsByType(getContext(), "com.huawei.fans", bundle, callback);
    }

    private void requestAidlAccount(LoginHandler callback) {
        if (!AccountUtil.isHwIdAvailable(getContext())) {
            Logger5.v("aaaaaa", "l2");
            Bundle bundle = new Bundle();
            bundle.putBoolean("chooseWindow", true);
            bundle.putInt("loginChannel", LOGIN_CHANNEL);
            AccountUtil.getAccountsByType(getContext(), "com.huawei.fans", bundle, callback);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("loginChannel", LOGIN_CHANNEL);
        bundle.putBoolean("AIDL", true);
        bundle.putInt("reqClientType", REQ_FROM_CONTENT);
        bundle.putBoolean("needAuth", true);
        Logger5.e("getAccountsByType bundle1 " + bundle);
        Logger5.e("getAccountsByType SERVICE_TOKEN com.huawei.fans");
        AccountUtil.getAccountsByType(getContext(), "com.huawei.fans", bundle, callback);
    }

    /**
     * Builds a query string of serviceToken, deviceType, deviceID, appID and terminalType from the
     * account and the machine id. It appends siteID only when siteId is not 1: siteId 8 adds
     * "&siteID=8", and siteId 1 adds nothing. The result is also kept in tokenString.
     */
    private String produceServiceToken(CloudAccount account) {
        if (account == null) {
            Logger5.e("Loginlog", "FansCloudAccountUtils_produceServiceToken account = null");
            return tokenString;
        }
        tokenString = "serviceToken=" + account.getServiceToken() + "&deviceType=" + account.getAccountInfo().getString("deviceType") + "&deviceID=" + account.getAccountInfo().getString("deviceId") + "&appID=com.huawei.fans&terminalType=" + MachineIdHelper.getMachineId();
        int i = account.getAccountInfo().getInt("siteId");
        Logger5.e("Loginlog", "FansCloudAccountUtils_produceServiceToken siteId = " + i);
        Logger5.e("Loginlog", "FansCloudAccountUtils_produceServiceToken tokenString = ***");
        if (i != 1) {
            tokenString += "&siteID=" + i;
        }
        return tokenString;
    }

    private Context getContext() {
        return HwFansApplication.getContext();
    }

    /**
     * Enables the login and logout broadcast receivers and disables the finger and open-login ones
     * when it initialises AccountUtil with context.
     */
    public static void registerReceivers(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("LoginBroadcastReceiver", true);
        bundle.putBoolean("LogoutBroadcastReceiver", true);
        bundle.putBoolean("FingerBroadcastReceiver", false);
        bundle.putBoolean("OpenLoginBroadcastReceiver", false);
        AccountUtil.init(context, bundle);
    }

    public void resetLoginFlag() {
        this.LoginIsInProgress = false;
    }

}
