/*
 * Keeps the signed-in account in a lazily created singleton and caches the account name, user id
 * and a service-token query string derived from the account. loginFansCloudAccount stores a
 * listener and asks the CloudAccount SDK for accounts. The handler's callbacks pass the chosen
 * account to saveAccountInfo, which updates the memory cache, SPStorage and the token, and then
 * notifies the listener. The name and id getters fall back from memory to SPStorage to the stored
 * CloudAccount. Logout is guarded by isLogouting: clearAccountSDKData ignores repeat calls until
 * revertMarkDeafault runs on one of its exit paths.
 */
package com.huawei.fans.myusercenter.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.cloudservice.LoginHandler;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

public class FansCloudAccount {
    /**
     * Passed to getAccountsByType as the account type to query.
     */
    private static final String SERVICE_TOKEN = "com.huawei.fans";
    private static final int FANS_CHANEL_ID = 22000001; //fans渠道号

    /**
     * Created on first use without locking, so every caller shares the same cached fields.
     */
    private static FansCloudAccount instance = null;
    /**
     * Static so that the static setAccount and the instance methods read and write the same
     * account.
     */
    private static CloudAccount mAccount = null;

    /**
     * Set when a logout starts. revertMarkDeafault clears it on the immediate path and in both SDK
     * callbacks.
     */
    private boolean isLogouting = false;
    /**
     * An empty value means not yet derived or cleared. getServiceToken rebuilds it from mAccount
     * on demand.
     */
    private String serviceToken = "";
    private String accountName = "";
    private String userid = "";


    private iLogListener mListener;

    public static FansCloudAccount getInstance(){
        if (null == instance){
            instance = new FansCloudAccount();
        }
        return instance;
    }

    /**
     * Uses the application instance, so these methods need no Activity except for the SDK logout
     * call.
     */
    private Context getContext(){
        return PluginBaseApplication.getInstance();
    }

    /**
     * Each call replaces the previous listener. The outcome arrives later through the handler
     * field, not as a return value.
     */
    public void loginFansCloudAccount(iLogListener listener) {
        mListener = listener;
        loginCloudAccountDialog(handler);
    }

    /**
     * Wipes all WebView cookies, then calls saveAccountInfo(null), which blanks the cached fields
     * and the SPStorage entries. Finally it resets the logout flag.
     */
    public void clearLocalData(){
        Commons.clearCookies(getContext());
        //清空本地存放的账号信息
        saveAccountInfo(null);
        revertMarkDeafault();

    }

    public void clearAccountSDKData(Activity app){

        if (isLogouting) {
            FansLog.v("we are logouting,please wait!");
            return;
        }

        isLogouting = true;

        String userid = getUserID();
        FansLog.v("logoutHwIDByUserID : userid-->" + userid + " app-->" + app);
        // When there is no user id, no activity, or the account app is not installed, no remote
        // logout is attempted. The SDK data and local data are cleared at once, and the flag is
        // reset before returning.
        if (TextUtils.isEmpty(userid) || app == null || !CloudAccount.checkIsInstallHuaweiAccount(app)) {

            CloudAccount.clearAccountData(getContext());
            clearLocalData();
            revertMarkDeafault();
            FansLog.v("else revert to false!");
            return;
        }

        // The call is asynchronous, so isLogouting stays true and further calls are dropped until
        // one of these callbacks runs.
        CloudAccount.logoutHwIDByUserID(app, userid, new CloudRequestHandler() {

            @Override
            public void onFinish(Bundle bundle) {
                revertMarkDeafault();
                FansLog.v("onFinish:revert to false!");
            }

            @Override
            public void onError(ErrorStatus error) {
                if (error != null) {
                    FansLog.e("ErrorStatus-->" + error.getErrorCode());
                    FansLog.e("ErrorStatus-->" + error.getErrorReason());
                    // Code 3002 keeps all data. Code 20 also clears the SDK data and stores
                    // is_hwid_support as false. Any other code clears only the local data. A null
                    // error skips all of these, but the flag is still reset below.
                    switch(error.getErrorCode()){
                        case 3002:
                            break;
                        case 20:
                            CloudAccount.clearAccountData(getContext());
                            clearLocalData();
                            SPStorage.getInstance().setAccountBoolen("is_hwid_support", false);
                            break;
                        default:
                            clearLocalData();
                            break;
                    }
                }
                revertMarkDeafault();
                FansLog.v("onError:revert to false!");
            }
        }, new Bundle());
    }

    public void revertMarkDeafault(){
        isLogouting = false;
    }

    public CloudAccount getAccount() {
        return mAccount;
    }

    public static void setAccount(CloudAccount mAccountLocalTmp) {
        mAccount = mAccountLocalTmp;
    }

    /**
     * 获取账号名
     *
     * @return
     */
    public String getAccountName() {
        // Cached value first, then the "an" entry in SPStorage, then the stored account's info
        // bundle. A non-empty result is cached for later calls.
        if (!TextUtils.isEmpty(accountName)) {
            return accountName;
        }
        accountName = SPStorage.getInstance().getAccountName("an");
        if (!TextUtils.isEmpty(accountName)) {
            return accountName;
        }
        if (null != mAccount) {
            accountName = mAccount.getAccountInfo().getString("accountName");
        }
        return accountName;
    }

    /**
     * 获取用户的uid
     *
     * @return
     */
    public String getUserID() {
        // Same lookup order as getAccountName, using the "userID" entry in SPStorage and the
        // "userId" key in the account bundle.
        if (!TextUtils.isEmpty(userid)) {
            return userid;
        }
        FansLog.v("this.userid is null,we get from sp");

        userid = SPStorage.getInstance().getAccountName("userID");
        if (!TextUtils.isEmpty(userid)) {
            return userid;
        }
        FansLog.v("sp.userid is null,we get from mAccount: "  + mAccount);

        if (null != mAccount) {
            userid = mAccount.getAccountInfo().getString("userId");
        }
        FansLog.e("ALL userid is null ");

        return userid;
    }

    /**
     * 获取serviceToken
     *
     * @return
     */
    public String getServiceToken() {
        // When there is no account, produceServiceToken returns an empty string. The cache then
        // stays empty and the token is rebuilt on every call.
        if (!TextUtils.isEmpty(serviceToken)) {
            return serviceToken;
        }
        serviceToken = produceServiceToken(mAccount);
        return serviceToken;
    }

    /**
     * 登录开发者服务器
     *
     * @param mCloudHandler
     */
    private void loginCloudAccountDialog(LoginHandler mCloudHandler) {
        // Both branches query accounts with the same channel and type. Only when the account app
        // is missing are the options for the choose-account window added, and automatic login is
        // disabled.
        if (CloudAccount.checkIsInstallHuaweiAccount(getContext())) {
            Bundle bundle = new Bundle();
            bundle.putInt("loginChannel", FANS_CHANEL_ID);
            bundle.putBoolean("needAuth", false);
            CloudAccount.getAccountsByType(getContext(), SERVICE_TOKEN, bundle, mCloudHandler);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("popLogin", false); // false:不自动拉起登录界面
            bundle.putBoolean("chooseWindow", true); //chooseWindow
            bundle.putBoolean("chooseAccount", true); // 出现账号选择界面
            bundle.putInt("loginChannel", FANS_CHANEL_ID);
            CloudAccount.getAccountsByType(getContext(), SERVICE_TOKEN, bundle, mCloudHandler);
        }
    }

    private LoginHandler handler = new LoginHandler() {
        @Override
        public void onFinish(CloudAccount[] accounts) {
        }

        @Override
        public void onError(ErrorStatus error) {
            if (error != null) {
                int errCode = error.getErrorCode();
                FansLog.e("onError :: errCode=" + errCode + " ");
            }
        }

        @Override
        public void onLogin(CloudAccount[] accounts, int index) {
            // Rejects a null array, an index of -1 and an index at or beyond the end. In each case
            // it stores null, which clears the cached and persisted account data, and the listener
            // is not notified.
            if (accounts == null || -1 == index || accounts.length <= index) {
                FansLog.e("LoginHandler::onLogout ---- Invalid input params.");
                saveAccountInfo(null);
                return;
            }

            saveAccountInfo(accounts[index]);

            if (mListener != null) {
                mListener.login();
            }
            
        }

        @Override
        public void onLogout(CloudAccount[] accounts, int index) {
            // Returns silently for a null or empty array or an index of -1. Otherwise it saves the
            // given account and tells the listener about the logout.
            if (accounts == null || accounts.length <= 0 || -1 == index) {
                return;
            }

            saveAccountInfo(accounts[index]);

            if (mListener != null) {
                mListener.logout();
            }
        }
    };

    /**
     * A non-null account fills the memory cache, persists the user id and name to SPStorage, and
     * rebuilds the token. Null blanks all three cached fields and writes empty strings to
     * SPStorage.
     */
    public void saveAccountInfo(CloudAccount mAccountLocalTmp) {
        setAccount(mAccountLocalTmp);

        if (null != mAccountLocalTmp) {
            accountName = mAccountLocalTmp.getAccountInfo().getString("accountName");
            userid = mAccountLocalTmp.getAccountInfo().getString("userId");
            SPStorage.getInstance().setAccountName("userID", userid);
            SPStorage.getInstance().setAccountName("an", accountName);

            serviceToken = produceServiceToken(mAccountLocalTmp);
        } else {
            serviceToken = "";
            accountName = "";
            userid = "";
            SPStorage.getInstance().setAccountName("an", accountName);
            SPStorage.getInstance().setAccountName("userID", userid);
        }
    }

    public interface iLogListener {
        public abstract void login();

        public abstract void logout();
    }

    /**
     * Produces
     * "serviceToken=<auth>&deviceType=..&deviceID=..&appID=com.huawei.fans&terminalType=<Build.MODEL>".
     * A siteId of 1 adds nothing, while a siteId of 7 appends "&siteID=7". Bundle.getInt returns 0
     * for a missing key, so an absent siteId appends "&siteID=0".
     */
    private String produceServiceToken(CloudAccount mAccountLocalTmp) {
        String tokenString = "";
        if (null != mAccountLocalTmp) {
            tokenString =
                    "serviceToken=" + mAccountLocalTmp.getAuthToken() + "&deviceType="
                            + mAccountLocalTmp.getAccountInfo().getString("deviceType") + "&deviceID="
                            + mAccountLocalTmp.getAccountInfo().getString("deviceId")
                            + "&appID=com.huawei.fans&terminalType=" + Build.MODEL;

            final int DEFAULT_SITE_ID = 1;
            int siteId = mAccountLocalTmp.getAccountInfo().getInt("siteId");
            if (siteId != DEFAULT_SITE_ID) {
                tokenString += "&siteID=" + siteId;
            }
        }

        return tokenString;
    }

    /**
     * After this, later login or logout callbacks update the account data but notify no one.
     */
    public void revertListenerNull() {
        if(mListener != null) {
            mListener = null;
        }
    }
}
