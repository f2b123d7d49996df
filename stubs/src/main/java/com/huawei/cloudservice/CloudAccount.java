// Stand-in for the vendor account SDK (a sign-in service, not rebuilt here): it holds no account until a test
// or the start adds one with addAccount; the stub server's login page accepts the tokens it hands out.
package com.huawei.cloudservice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.core.helper.handler.ErrorStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** One signed-in account of the account service, and the service's static calls. */
public class CloudAccount {
    /** Reported when the service has no signed-in account. */
    public static final int ERROR_NO_ACCOUNT = 31;

    private static final List<CloudAccount> ACCOUNTS = new ArrayList<CloudAccount>();

    private final String accountName;
    private final String userId;
    private final String authToken;

    private CloudAccount(String accountName, String userId) {
        this.accountName = accountName;
        this.userId = userId;
        this.authToken = UUID.randomUUID().toString();
    }

    /** Signs an account in to the account service (a test or the start calls this); returns it. */
    public static CloudAccount addAccount(String accountName, String userId) {
        CloudAccount account = new CloudAccount(accountName, userId);
        synchronized (ACCOUNTS) {
            ACCOUNTS.add(account);
        }
        return account;
    }

    /** The account name that the token was handed to, or null for a token this service never handed out. */
    public static String accountNameOfToken(String authToken) {
        synchronized (ACCOUNTS) {
            for (CloudAccount a : ACCOUNTS) {
                if (a.authToken.equals(authToken)) {
                    return a.accountName;
                }
            }
        }
        return null;
    }

    /** The stand-in is the account app, so it is there. */
    public static boolean checkIsInstallHuaweiAccount(Context context) {
        return true;
    }

    public static boolean hasLoginAccount(Context context) {
        synchronized (ACCOUNTS) {
            return !ACCOUNTS.isEmpty();
        }
    }

    /** Hands the signed-in accounts to onLogin (index 0), or reports ERROR_NO_ACCOUNT when there is none. */
    public static void getAccountsByType(Context context, String serviceType, Bundle options, LoginHandler handler) {
        CloudAccount[] accounts;
        synchronized (ACCOUNTS) {
            accounts = ACCOUNTS.toArray(new CloudAccount[0]);
        }
        if (accounts.length == 0) {
            handler.onError(new ErrorStatus(ERROR_NO_ACCOUNT, "Account hasnot login"));
        } else {
            handler.onLogin(accounts, 0);
        }
    }

    /** Forgets the accounts this app holds. */
    public static void clearAccountData(Context context) {
        synchronized (ACCOUNTS) {
            ACCOUNTS.clear();
        }
    }

    /** Signs the account of this user id out; reports ERROR_NO_ACCOUNT when no such account is signed in. */
    public static void logoutHwIDByUserID(Activity activity, String userId, CloudRequestHandler handler,
            Bundle options) {
        boolean removed = false;
        synchronized (ACCOUNTS) {
            for (int i = ACCOUNTS.size() - 1; i >= 0; i--) {
                if (ACCOUNTS.get(i).userId.equals(userId)) {
                    ACCOUNTS.remove(i);
                    removed = true;
                }
            }
        }
        if (removed) {
            handler.onFinish(new Bundle());
        } else {
            handler.onError(new ErrorStatus(ERROR_NO_ACCOUNT, "Account hasnot login"));
        }
    }

    /** accountName, userId, deviceType, deviceId and siteId of this account. */
    public Bundle getAccountInfo() {
        Bundle info = new Bundle();
        info.putString("accountName", accountName);
        info.putString("userId", userId);
        info.putString("deviceType", "0");
        info.putString("deviceId", "stub-device");
        info.putInt("siteId", 1);
        return info;
    }

    public String getAuthToken() {
        return authToken;
    }

    /** The token the app server checks; the same token as {@link #getAuthToken()}. */
    public String getServiceToken() {
        return authToken;
    }
}
