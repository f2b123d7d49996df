/*
 * Keeps OkHttp cookies in memory per request host and mirrors every change into a private
 * SharedPreferences file, so they survive restarts. The file holds two kinds of entries: each host
 * maps to a comma-joined list of cookie keys, and each cookie key, prefixed with
 * COOKIE_KEY_PREFIX, maps to the encoded cookie. The constructor rebuilds the in-memory map from
 * those entries. Every public method runs under the instance lock. Changes are written with
 * apply(), which updates the in-memory preferences at once and writes the file in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 持久化的cookie管理器
 */
public class SpCookieStore implements CookieStore {

    /***
     * Cookie参数
     */
    public static final String COOKIE_KEY_PREFIX = "cookie_";
    public static final String COOKIE_PREFS_NAME = "hwfans_cookie";
    public final SharedPreferences prefs;


    /***
     * cookies的本地缓存, 以host为key
     */
    public final Map<String, ConcurrentHashMap<String, Cookie>> cookies;


    public SpCookieStore(Context context) {
        prefs = context.getSharedPreferences(COOKIE_PREFS_NAME, Context.MODE_PRIVATE);
        cookies = new HashMap<>();

        Map<String, ?> prefsMap = prefs.getAll();
        if (prefsMap != null) {
            for (Map.Entry<String, ?> eachEntry : prefsMap.entrySet()) {
                if (eachEntry.getValue() != null && !eachEntry.getKey().startsWith(COOKIE_KEY_PREFIX)) {
                    String[] cookieNames = TextUtils.split((String) eachEntry.getValue(), ",");
                    for (String name : cookieNames) {
                        String encodedCookie = prefs.getString(COOKIE_KEY_PREFIX + name, null);
                        if (encodedCookie != null) {
                            Cookie decodedCookie = PersistentCookie.decodeCookie(encodedCookie);
                            if (decodedCookie != null) {
                                if (!cookies.containsKey(eachEntry.getKey())) {
                                    cookies.put(eachEntry.getKey(), new ConcurrentHashMap<String, Cookie>());
                                }
                                cookies.get(eachEntry.getKey()).put(name, decodedCookie);
                            }
                        }

                    }
                }
            }
        }
    }


    /***
     * 判断Cookie是否过期
     *
     * @param cookie 待测cookies
     * @return true为已过期
     */
    public static boolean isExpired(Cookie cookie) {
        // Compares the cookie's absolute expiry time in epoch milliseconds with the current clock;
        // a cookie expiring exactly now still counts as valid.
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    /***
     * cookie的key
     * name@domain 作为标识
     *
     * @param cookie 待测cookies
     * @return key
     */
    private String cookieKey(Cookie cookie) {
        // Keys combine name and domain, so cookies with the same name but different domains can
        // coexist under one host.
        return cookie.name() + "@" + cookie.domain();
    }

    /***
     * 清除所有cookie
     *
     * @return 总是true
     */
    @Override
    public synchronized boolean isEmpty() {
        // Whatever the name suggests, this wipes every host from memory, clears the whole
        // preferences file and always reports true.
        cookies.clear();
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
        return true;
    }

    /***
     * 获取未过期的Cookie, 过期的会被删除
     *
     * @param url cookie的依附
     * @return cookies
     */
    @Override
    public synchronized List<Cookie> getCookiesForUrl(HttpUrl url) {

        List<Cookie> validCookies = new ArrayList<>();
        if (!cookies.containsKey(url.host())) {
            return validCookies;
        }
        for (Cookie eachCookie : cookies.get(url.host()).values()) {
            if (isExpired(eachCookie)) {
                // Expired cookies are pruned from memory and storage during the loop; the per-host
                // map is a ConcurrentHashMap, which tolerates removal while its values are
                // iterated.
                removeCookie(url, eachCookie);
                continue;
            }
            validCookies.add(eachCookie);
        }
        return validCookies;
    }

    @Override
    public synchronized List<Cookie> getAllCookies() {
        // Unlike getCookiesForUrl, this method and getCookies return cookies without checking
        // expiry.
        List<Cookie> cookie = new ArrayList<>();
        for (String key : cookies.keySet()) {
            cookie.addAll(cookies.get(key).values());
        }
        return cookie;
    }

    /***
     * 存储新获取的cookie
     *
     * @param url     cookie的依附
     * @param newCookies 新的cookies值
     */
    @Override
    public synchronized void saveCookies(HttpUrl url, List<Cookie> newCookies) {
        for (Cookie eachCookie : newCookies) {
            saveCookie(url, eachCookie);
        }
    }

    /***
     * 删除Cookie
     *
     * @param url    cookie的依附
     * @param cookie cookie对象
     * @return 是否删除成功
     */
    @Override
    public synchronized boolean removeCookie(HttpUrl url, Cookie cookie) {
        if (!cookies.containsKey(url.host())) {
            return false;
        }
        String name = cookieKey(cookie);
        if (!cookies.get(url.host()).containsKey(name)) {
            return false;
        }
        cookies.get(url.host()).remove(name);
        SharedPreferences.Editor editor = prefs.edit();

        if (prefs.contains(COOKIE_KEY_PREFIX + name)) {
            editor.remove(COOKIE_KEY_PREFIX + name);
        }
        // The host's list entry is rewritten from the remaining keys, so a later reload no longer
        // looks for the removed cookie.
        editor.putString(url.host(), TextUtils.join(",", cookies.get(url.host()).keySet()));

        editor.apply();
        return true;

    }

    @Override
    public synchronized void saveCookie(HttpUrl url, Cookie cookie) {

        // The host map is created before the expiry check so that removeCookie finds it. An
        // expired cookie therefore deletes any stored cookie with the same key, and leaves the
        // host with an empty map if it had none before.
        if (!cookies.containsKey(url.host())) {
            cookies.put(url.host(), new ConcurrentHashMap<String, Cookie>());
        }
        if (isExpired(cookie)) {
            removeCookie(url, cookie);
        } else {
            putCookie(url, cookie, cookieKey(cookie));
        }
    }

    /***
     * 存储Cookie
     *
     * @param url  cookie的依附
     * @param cookie cookie对象
     * @param name 名称
     */
    private void putCookie(HttpUrl url, Cookie cookie, String name) {

        cookies.get(url.host()).put(name, cookie);
        SharedPreferences.Editor editor = prefs.edit();
        // The host list and the encoded cookie go through one editor, so both entries are applied
        // together.
        editor.putString(url.host(), TextUtils.join(",", cookies.get(url.host()).keySet()));
        editor.putString(COOKIE_KEY_PREFIX + name, PersistentCookie.encodeCookieToString(url.host(), cookie));
        editor.apply();
    }

    /***
     *  删除url对应的所有Cookie
     *
     * @param url url路径
     * @return 是否有cookie被删除
     */
    @Override
    public synchronized boolean hasCookies(HttpUrl url) {
        if (!cookies.containsKey(url.host())) {
            return false;
        }

        // Drops the host's whole map, its prefixed cookie entries and its list entry; false comes
        // back only when the host had no map.
        Map<String, Cookie> cookieMap = cookies.remove(url.host());
        SharedPreferences.Editor editor = prefs.edit();

        for (String cookieName : cookieMap.keySet()) {
            if (prefs.contains(COOKIE_KEY_PREFIX + cookieName))
                editor.remove(COOKIE_KEY_PREFIX + cookieName);
        }
        editor.remove(url.host());
        editor.apply();
        return true;
    }

    /***
     * 获取保存的cookie
     *
     * @param url url路径
     * @return cookie
     */
    @Override
    public synchronized List<Cookie> getCookies(HttpUrl url) {

        List<Cookie> ret = new ArrayList<>();
        //获取相应url的cookie
        Map<String, Cookie> cookieMap = cookies.get(url.host());
        if (cookieMap != null) {
            ret.addAll(cookieMap.values());
        }
        return ret;
    }


}
