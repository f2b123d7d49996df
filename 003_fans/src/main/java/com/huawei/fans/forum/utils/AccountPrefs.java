/*
 * Stores account names and personal values in two private SharedPreferences files through one
 * process-wide instance. The account-name calls read and write the "account_name" file. The name,
 * number and flag calls share the "my_name" file, so one key used with two value types there
 * collides. Every write uses commit(), which blocks until the value is written, and every read
 * falls back to a default when the key is absent.
 */
package com.huawei.fans.forum.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存和读取账户相关信息
 */
public final class AccountPrefs {
    private static final String PREF_ACCOUNT_NAME = "account_name";
    private static final String PREF_MY_NAME = "my_name";
    /**
     * Created lazily by getInstance; that method is synchronized, so concurrent first calls still
     * build only one instance.
     */
    private static AccountPrefs sInstance = null;
    private Context appContext;

    public static synchronized AccountPrefs getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AccountPrefs(context);
        }
        return sInstance;
    }

    private AccountPrefs(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived instance does
        // not hold a caller such as an Activity.
        appContext = context.getApplicationContext();
    }

    public void saveAccountName(String key, String name) {
        SharedPreferences sp = appContext.getSharedPreferences(PREF_ACCOUNT_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            sp.edit().putString(key, name).commit();
        }
    }

    public String getAccountName(String key) {
        // An absent key yields the empty string, not null.
        String value = "";
        SharedPreferences sp = appContext.getSharedPreferences(PREF_ACCOUNT_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            value = sp.getString(key, value);
        }

        return value;
    }

    /**
     * Writes exactly like saveAccountName, to the same file and keys, so readAccountName and
     * getAccountName both see values stored by either method.
     */
    public void storeAccountName(String key, String accountName) {
        SharedPreferences sp = appContext.getSharedPreferences(PREF_ACCOUNT_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            sp.edit().putString(key, accountName).commit();
        }
    }

    public String readAccountName(String key) {
        String value = "";
        SharedPreferences sp = appContext.getSharedPreferences(PREF_ACCOUNT_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            value = sp.getString(key, value);
        }
        return value;
    }

    public void saveMyName(String key, String name) {
        SharedPreferences sp = appContext.getSharedPreferences(PREF_MY_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            sp.edit().putString(key, name).commit();
        }
    }

    /**
     * Unlike getAccountName, the fallback comes from the caller, so null is returned for an absent
     * key if defValue is null.
     */
    public String getMyName(String key, String defValue) {
        SharedPreferences sp = appContext.getSharedPreferences(PREF_MY_NAME, Context.MODE_PRIVATE);
        String name = null;
        if (sp != null) {
            name = sp.getString(key, defValue);
        } else {
            name = defValue;
        }

        return name;
    }

    public void saveMyNumber(String key, int  num) {
        SharedPreferences sp = appContext.getSharedPreferences(PREF_MY_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            sp.edit().putInt(key, num).commit();
        }
    }

    public int getMyNumber(String key, int defValue) {
        SharedPreferences sp = appContext.getSharedPreferences(PREF_MY_NAME, Context.MODE_PRIVATE);
        int number = defValue;
        if (sp != null) {
            number = sp.getInt(key, defValue);
        }

        return number;
    }

    /**
     * putBoolean takes a primitive, so num is unboxed and a null flag throws NullPointerException.
     */
    public void saveMyFlag(String key, Boolean num) {
        SharedPreferences sp = appContext.getSharedPreferences(PREF_MY_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            sp.edit().putBoolean(key, num).commit();
        }
    }

    /**
     * getBoolean takes a primitive default, so defValue is unboxed and must not be null.
     */
    public Boolean getMyFlag(String key, Boolean defValue) {
        SharedPreferences sp = appContext.getSharedPreferences(PREF_MY_NAME, Context.MODE_PRIVATE);
        Boolean bln = defValue;
        if (sp != null) {
            bln = sp.getBoolean(key, defValue);
        }

        return bln;
    }
}
