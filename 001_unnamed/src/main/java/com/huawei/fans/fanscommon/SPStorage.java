/*
 * A process-wide singleton over two SharedPreferences files, both reached through the plugin
 * application context. The "cookie" file holds the cookie. The "my_name" file holds the random
 * value and any named boolean flags. Setters write with commit, which blocks until the write
 * finishes. The two string getters take the key to read, store the result in one shared field and
 * return it. They are synchronized on the instance, so concurrent reads cannot interleave on that
 * field.
 */
package com.huawei.fans.fanscommon;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.tep.framework.plugin.PluginBaseApplication;

public final class SPStorage {
	private static SPStorage instance = null;
	private static final String COOKIE = "cookie";
	private static final String MY_NAME = "my_name";
	private static final String RANDOM = "random";
	private  String CookieString;
	/**
	 * Lazily creates the single instance; the static lock makes concurrent first calls yield one
	 * object.
	 */
	public  synchronized static SPStorage getInstance() {
		if(instance == null) {
			instance = new SPStorage();
		}
		return instance;
	}

	private Context getContext(){
		return PluginBaseApplication.getInstance();
	}

	public void setCookie(String cookie) {
		SharedPreferences appPreferences = getContext().getSharedPreferences(COOKIE, Context.MODE_PRIVATE);
		if (appPreferences != null) {
			appPreferences.edit().putString(COOKIE, cookie).commit();
		}
	}
	/**
	 * setCookie writes under the key "cookie", so getCookie("cookie") reads it back; a missing key
	 * yields "".
	 */
	public synchronized String  getCookie(String cookie) {
		SharedPreferences appPreferences = getContext().getSharedPreferences(COOKIE, Context.MODE_PRIVATE);
		if (appPreferences != null) {
			CookieString= appPreferences.getString(cookie, "");
		}
		return CookieString;
	}

	public void setRandom(String random) {
		SharedPreferences appPreferences = getContext().getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
		if (appPreferences != null) {
			appPreferences.edit().putString(RANDOM, random).commit();
		}
	}
	/**
	 * Reads from the "my_name" file; setRandom stores under "random", and a missing key yields "".
	 * The result goes into the same field getCookie uses.
	 */
	public synchronized String  getRandom(String random) {
		SharedPreferences appPreferences = getContext().getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
		if (appPreferences != null) {
			CookieString= appPreferences.getString(random, "");
		}
		return CookieString;
	}

    /**
     * Flag keys are free-form and share the "my_name" file with the random value, so a key of
     * "random" would clash with it.
     */
    public void setAccountBoolen(String hwIDSupport, Boolean isSupport){
        SharedPreferences accountNameSp = getContext().getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        if (accountNameSp != null) {
            accountNameSp.edit().putBoolean(hwIDSupport, isSupport).commit();
        }
    }

    public Boolean  getAccountBoolen(String hwIDSupport, Boolean defult) {
        SharedPreferences accountNameSp = getContext().getSharedPreferences(MY_NAME, Context.MODE_PRIVATE);
        if (accountNameSp != null) {
            return accountNameSp.getBoolean(hwIDSupport, defult);
        }
        // Falls back to the caller's default when no preferences object is returned.
        return defult;
    }

}
