/*
 * Stores three login-related JSON objects (login, token, nickname) as members of one JSON string
 * in SaveDataUtil's cookie data, keyed key_json_login_0 to key_json_login_2. Getters parse the
 * whole string and return one member. Updaters parse it, replace one member and write the whole
 * string back. Every read and write holds LOCK, so these read-modify-write steps don't interleave.
 * The token updater also sets the LoginHwid account flag, which clear() resets along with the
 * data.
 */
package com.huawei.fans.fanscommon;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.fans.key.AlgorithmUtil;
import com.huawei.fans.key.SaveDataUtil;
import com.huawei.fans.utils.SPHelper;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class DataUtils {
    /**
     * Shared monitor for the cookie string; because it is public, other code can hold it across
     * several calls.
     */
    public static final Object LOCK = new Object();

    public static final String KEY_JSON_LOGIN_0 = "key_json_login_0";
    public static final String KEY_JSON_LOGIN_1 = "key_json_login_1";
    public static final String KEY_JSON_LOGIN_2 = "key_json_login_2";

    private static JSONObject getDataAndUpdate(String key) {
        synchronized (LOCK) {
            String data = SaveDataUtil.getInstance().getCookieData()
                    .getData(true);
            JSONObject jsonRes = null;
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObjLogin = new JSONObject(data);
                    jsonRes = jsonObjLogin.optJSONObject(key);
                    // Writes back the same string it read. This only runs when the string parsed,
                    // and a missing key still gives null.
                    SaveDataUtil.getInstance().getCookieData().update(data);
                } catch (JSONException e) {
                    // Unparsable data reads as absent, the same as an empty store.
                    jsonRes = null;
                }
            }
            return jsonRes;
        }
    }

    private static void update(String key, JSONObject jsonSub) {
        synchronized (LOCK) {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            String data = SaveDataUtil.getInstance().getCookieData()
                    .getData(true);
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObjLogin = new JSONObject(data);
                    // org.json's put removes the key when jsonSub is null, so passing null deletes
                    // one entry and keeps the rest.
                    jsonObjLogin.put(key, jsonSub);
                    SaveDataUtil.getInstance().getCookieData().update(jsonObjLogin.toString());
                } catch (JSONException e) {
                    // Unparsable data is replaced by an object holding only this key; with a null
                    // jsonSub the unparsable data is left as it is.
                    if (jsonSub != null) {
                        try {
                            JSONObject jsonObjRemem = new JSONObject();
                            jsonObjRemem.put(key, jsonSub);
                            SaveDataUtil.getInstance().getCookieData().update(jsonObjRemem.toString());
                        } catch (JSONException e1) {
                        }
                    }
                }
            } else {
                // Empty store: a non-null jsonSub starts a new object with this key alone, while
                // null writes nothing.
                if (jsonSub != null) {
                    try {
                        JSONObject jsonObjRemem = new JSONObject();
                        jsonObjRemem.put(key, jsonSub);
                        SaveDataUtil.getInstance().getCookieData().update(jsonObjRemem.toString());
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }

    public static void clear() {
        synchronized (LOCK) {
            SPStorage.getInstance().setAccountBoolen("LoginHwid", false);
            SaveDataUtil.getInstance().getCookieData().update("");
        }
    }

    public static JSONObject getLoginDataAndUpdate() {
        return getDataAndUpdate(KEY_JSON_LOGIN_0);
    }

    public static JSONObject getTokenDataAndUpdate() {
        return getDataAndUpdate(KEY_JSON_LOGIN_1);
    }

    public static JSONObject getNikeNameAndUpdate() {
        return getDataAndUpdate(KEY_JSON_LOGIN_2);
    }

    public static void udpateLoginData(JSONObject jsonObj) {
        String userId = null;
        if (jsonObj == null) {
            userId = null;
        } else {
            // optString returns an empty string, not null, when userid is missing, so any non-null
            // jsonObj reaches the hashing step.
            userId = jsonObj.optString("userid");
        }
        if (userId != null) {
            // 把用户ID和HASH再次绑定
            try {
                // Any failure in hashing or storing is swallowed, and the login data is still
                // written below.
                String hash = AlgorithmUtil.hashMac(userId, AlgorithmUtil.getBase64String(AlgorithmUtil.createRawKey()));
                SPHelper.putString(SPHelper.getSpMyUserInfo(PluginBaseApplication.getInstance()), "LoginHwid_checkId", hash);
            } catch (Exception e) {
            }
        }
        update(KEY_JSON_LOGIN_0, jsonObj);
    }

    public static void udpateTokenData(JSONObject jsonObj) {
        if (jsonObj != null) {
            String fansCookie = jsonObj.optString("cookie");
            FansLog.v("hasFansCookie:" + !TextUtils.isEmpty(fansCookie));
            // The flag is true only for a non-empty cookie that contains FansCommon.getAuthKey().
            // A null object or any other cookie sets it false.
            if (!TextUtils.isEmpty(fansCookie) && fansCookie.contains(FansCommon.getAuthKey())) {
                SPStorage.getInstance().setAccountBoolen("LoginHwid", true);
            } else {
                SPStorage.getInstance().setAccountBoolen("LoginHwid", false);
            }
        } else {
            SPStorage.getInstance().setAccountBoolen("LoginHwid", false);
        }
        update(KEY_JSON_LOGIN_1, jsonObj);
    }

    public static void udpateNickName(JSONObject jsonObj) {
        update(KEY_JSON_LOGIN_2, jsonObj);
    }

    public static String getLoginCheckId(Context context) {
        // The context parameter is unused. The value comes from the application instance's
        // user-info preferences and is the hash stored by udpateLoginData.
        String result = SPHelper.getString(SPHelper.getSpMyUserInfo(PluginBaseApplication.getInstance()), "LoginHwid_checkId");
        return result;
    }
}
