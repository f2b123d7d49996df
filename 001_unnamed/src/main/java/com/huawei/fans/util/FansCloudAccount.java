/*
 * Keeps the signed-in cloud account as a lazily created singleton, and caches its name, user id
 * and derived service token in fields backed by SPStorage. Login starts in loginFansCloudAccount,
 * which asks CloudAccountManager for accounts and sends the result to the shared LoginHandler.
 * That handler stores the chosen account through saveAccountInfo and then notifies the registered
 * iLogListener. Logout goes through clearAccountSDKData, where the isLogouting flag drops
 * overlapping requests until revertMarkDeafault resets it. The CloudAccount itself is static, so
 * setAccount changes what every reader sees.
 */
package com.huawei.fans.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;
import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.cloudservice.LoginHandler;
import com.huawei.fans.fanscommon.DataUtils;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.hwid.core.helper.handler.ErrorStatus;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

public class FansCloudAccount {
    public static final String ACTION_PREPARE_LOGOUT_ACCOUNT = "com.huawei.hwid.ACTION_PREPARE_LOGOUT_ACCOUNT";
    public static final String ACTION_OPEN_CLOUDSERVICE = "com.huawei.hwid.ACTION_LOGIN_OPEN_CLOUDSERVICE";
    public static final String ACTION_HEAD_PIC_CHANGE = "com.huawei.hwid.ACTION_HEAD_PIC_CHANGE";
    /**
     * 在登出失败时通知的广播
     */
    public static final String ACTION_LOGOUT_FAIL = "com.huawei.hwid.ACTION_LOGOUT_FAIL";

    /** 华为账号注销广播 */
    public static final String ACTION_HWID_ACCOUNT_REMOVE = "com.huawei.hwid.ACTION_REMOVE_ACCOUNT";


    /**
     * Sent as loginChannel in both login request bundles built by loginCloudAccountDialog.
     */
    private static final int FANS_CHANEL_ID = 22000001;
    /**
     * True while a logout request is pending; clearAccountSDKData returns early while it is set,
     * and clearLocalData and the SDK callbacks clear it through revertMarkDeafault.
     */
    private boolean isLogouting = false;
    /**
     * Static, so saveAccountInfo and setAccount callers all share the same account.
     */
    private static CloudAccount mAccount = null;
    /**
     * An empty string means not yet built; getServiceToken rebuilds it from mAccount whenever it
     * is empty.
     */
    private String serviceToken = "";
    private String accountName = "";
    private String userid = "";
    /**
     * Passed as the account type to getAccountsByType and written as the appID value inside the
     * built service token.
     */
    private static final String SERVICE_TOKEN = "com.huawei.fans";
    /**
     * Replaced on each login call and notified by the shared handler after a valid login or
     * logout; it may stay null.
     */
    private iLogListener mListener;

    private static FansCloudAccount instance = null;

    /**
     * @return FansCloudAccount对象
     */
    public static FansCloudAccount getInstance() {
        if (instance == null) {
            instance = new FansCloudAccount();
        }
        return instance;
    }

    /**
     * Uses the plugin application object as context, so these calls need no Activity.
     */
    private Context getContext() {
        return PluginBaseApplication.getInstance();
    }

    /**
     * 判断登陆结束，根据结果进行相应的回调操作，实现登陆回调接口
     *
     * @param mlistener 回调接口
     */
    public void loginFansCloudAccount(iLogListener mlistener) {
        // The listener is overwritten on every call, so only the latest caller hears the shared
        // handler's result.
        mListener = mlistener;
        loginCloudAccountDialog(handler);
    }

    /**
     * Clears cookies, resets the account and the cached strings (and blanks the stored name and
     * user id in SPStorage), then releases the logout guard.
     */
    public void clearLocalData() {
        FansCloudAccount.clearCookies(getContext());
        saveAccountInfo(null);
        revertMarkDeafault();
    }

    public static void clearCookies(Context context) {
        DataUtils.clear();
    }

    /**
     * 直接logout 操作，清除sdk帐号信息
     */
    public void clearAccountSDKData(final Activity mActivity) {
        // A second logout is ignored while one is pending; only revertMarkDeafault clears the
        // flag.
        if (isLogouting) {
            FansLog.v("we are logouting,please wait!");
            return;
        }
        isLogouting = true;
        String userid = getUserID();
        FansLog.v("logoutHwIDByUserID : userid-->" + userid + " app-->" + mActivity);
        // A remote logout needs a non-empty user id, an Activity and an installed account app;
        // otherwise the else branch clears SDK and local data at once.
        if (!TextUtils.isEmpty(userid) && mActivity != null && CloudAccountManager.checkIsInstallHuaweiAccount(mActivity)) {
            CloudAccountManager.logoutHwIDByUserID(mActivity, userid, new CloudRequestHandler() {

                @Override
                public void onFinish(Bundle args) {
                    revertMarkDeafault();
                    FansLog.v("onFinish:revert to false!");
                }

                @Override
                public void onError(ErrorStatus error) {
                    if (error != null) {
                        FansLog.e("ErrorStatus-->" + error.getErrorCode());
                        FansLog.e("ErrorStatus-->" + error.getErrorReason());
                        // Code 20 clears SDK and local data and stores is_hwid_support as false;
                        // code 3002 keeps all login data; any other code clears only local data.
                        switch (error.getErrorCode()) {
                            case 20:
                                CloudAccountManager.clearAccountData(getContext());
                                clearLocalData();
                                SPStorage.getInstance().setAccountBoolen("is_hwid_support", false);
                                break;
                            case 3002:
                                // 保持当前登录数据不变
                                break;
                            default:
                                clearLocalData();
                                break;
                        }
                    }
                    // Runs for every error, including a null one, so the guard is released on each
                    // error path.
                    revertMarkDeafault();
                    FansLog.v("onError:revert to false!");
                }
            }, new Bundle());
        } else {
            CloudAccountManager.clearAccountData(getContext());
            clearLocalData();
            revertMarkDeafault();
            FansLog.v("else revert to false!");
        }
    }

    /** 恢复可登出状态 */
    public void revertMarkDeafault() {
        isLogouting = false;
    }

    public CloudAccount getAccount() {
        return mAccount;
    }

    public static void setAccount(CloudAccount account) {
        mAccount = account;
    }

    /**
     * Looks up in order: the cached field, SPStorage key an, then the account info; each lookup
     * result is stored in accountName. With no account, the possibly empty SPStorage value is
     * returned.
     */
    public String getAccountName() {
        if (!TextUtils.isEmpty(accountName)) {
            return accountName;
        }
        accountName = SPStorage.getInstance().getAccountName("an");
        if (!TextUtils.isEmpty(accountName)) {
            return accountName;
        }
        if (mAccount != null) {
            accountName = mAccount.getAccountInfo().getString("accountName");
        }
        return accountName;
    }

    /**
     * Same lookup order as getAccountName, using SPStorage key userID and the account's userId
     * entry.
     */
    public String getUserID() {
        if (!TextUtils.isEmpty(userid)) {
            return userid;
        }
        FansLog.v("this.userid is null,we get from sp");
        userid = SPStorage.getInstance().getAccountName("userID");
        if (!TextUtils.isEmpty(userid)) {
            return userid;
        }
        FansLog.v("sp.userid is null,we get from mAccount: " + mAccount);
        if (mAccount != null) {
            userid = mAccount.getAccountInfo().getString("userId");
        }
        FansLog.e("ALL userid is null ");
        return userid;
    }

    /**
     * With no account, produceServiceToken returns an empty string, so the next call tries again
     * instead of caching a result.
     */
    public String getServiceToken() {
        if (!TextUtils.isEmpty(serviceToken)) {
            return serviceToken;
        }
        serviceToken = produceServiceToken(mAccount);
        return serviceToken;
    }

    /**
     * 弹出框请求授权
     *
     * @param mCloudHandler the cloud handler
     */
    private void loginCloudAccountDialog(LoginHandler mCloudHandler) {
        // With the account app installed the request sets needAuth to false; without it,
        // chooseWindow is set to true instead. Both requests send the channel id and use the same
        // handler.
        if (CloudAccountManager.checkIsInstallHuaweiAccount(getContext())) {
            Bundle info = new Bundle();
            info.putInt("loginChannel", FANS_CHANEL_ID);
            info.putBoolean("needAuth", false);
            CloudAccountManager.getAccountsByType(getContext(), SERVICE_TOKEN, info, mCloudHandler);

        } else {
            Bundle infoo = new Bundle();
            infoo.putBoolean("chooseWindow", true);
            infoo.putInt("loginChannel", FANS_CHANEL_ID);
            CloudAccountManager.getAccountsByType(getContext(), SERVICE_TOKEN, infoo, mCloudHandler);
        }
    }

    /**
     * Stores the flag string under key ln, the same key getIsLogin reads.
     */
    public void saveisLogin(String islogin) {
        SPStorage.getInstance().setIsLogin("ln", islogin);
    }

    public String getIsLogin() {
        String islogin = SPStorage.getInstance().getIsLogin("ln");
        return islogin;
    }

    /** 保存登陆信息 */
    public void saveAccountInfo(CloudAccount accounts) {
        // A non-null account refreshes the three cached strings in memory only; null blanks them
        // and also overwrites the stored name and user id, so the getters then find nothing.
        setAccount(accounts);
        if (accounts != null) {
            accountName = accounts.getAccountInfo().getString("accountName");
            userid = accounts.getAccountInfo().getString("userId");
            serviceToken = produceServiceToken(accounts);
        } else {
            serviceToken = "";
            accountName = "";
            userid = "";
            SPStorage.getInstance().setAccountName("an", accountName);
            SPStorage.getInstance().setAccountName("userID", userid);
        }
    }

    /**
     * Joins serviceToken, deviceType, deviceID, appID and terminalType (the device model) into a
     * query-style string. siteID is added only when the site id is not 1: siteId 5 appends
     * &siteID=5, while 1 appends nothing. A null account yields an empty string.
     */
    private String produceServiceToken(CloudAccount accounts) {
        String serviceToken = "";
        if (accounts != null) {
            serviceToken += "serviceToken=";
            serviceToken += accounts.getAuthToken();
            serviceToken += "&deviceType=";
            serviceToken += accounts.getAccountInfo().getString("deviceType");
            serviceToken += "&deviceID=";
            serviceToken += accounts.getAccountInfo().getString("deviceId");
            serviceToken += "&appID=";
            serviceToken += SERVICE_TOKEN;
            serviceToken += "&terminalType=";
            serviceToken += Build.MODEL;
            int siteID = accounts.getAccountInfo().getInt("siteId");
            if (siteID != 1) {
                serviceToken += "&siteID=";
                serviceToken += siteID;
            }
        }
        return serviceToken;
    }


    /**
     * Shared callback for every login request; onLogin and onLogout both save the account at index
     * code before they notify mListener.
     */
    private LoginHandler handler = new LoginHandler() {
        @Override
        public void onLogin(CloudAccount[] cloudAccounts, int code) {
            // code indexes cloudAccounts; -1 or an index past the end (code 2 with two accounts)
            // clears the saved account, and the listener is not called.
            if (null == cloudAccounts || -1 == code || cloudAccounts.length <= code) {
                FansLog.e("LoginHandler::onLogout ---- Invalid input params.");
                saveAccountInfo(null);
                return;
            }
            //保存数据
            saveAccountInfo(cloudAccounts[code]);
            if (mListener != null) {
                mListener.login();
            }
        }

        @Override
        public void onLogout(CloudAccount[] cloudAccounts, int code) {
            // Rejects only a null or empty array or code -1; otherwise the chosen account is saved
            // as on login and the listener gets logout.
            if (cloudAccounts == null || cloudAccounts.length <= 0 || -1 == code) {
                return;
            }
            //保存数据
            saveAccountInfo(cloudAccounts[code]);
            if (mListener != null) {
                mListener.logout();
            }
        }

        @Override
        public void onFinish(CloudAccount[] cloudAccounts) {
        }

        @Override
        public void onError(ErrorStatus error) {
            // Errors are only logged; the account, cached strings and listener are left as they
            // are.
            if (error != null) {
                final  int errCode=error.getErrorCode();
                FansLog.e("onError :: errCode=" + errCode+ " ");
            }
        }
    };


    /**
     * 定义登录接口
     */
    public interface iLogListener {
        /** 登录 */
        void login();

        /** 登出 */
        void logout();
    }
}
