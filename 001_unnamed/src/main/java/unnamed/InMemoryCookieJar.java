/*
 * Keeps cookies in memory in a HashMap from URL host to a list of cookies; saving a cookie
 * replaces any stored cookies with the same name. Every public method synchronizes on the
 * instance. getCookies returns a copy, while getCookiesForUrl returns the live list and registers
 * an empty list for an unseen host. Both save methods build on that live list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class InMemoryCookieJar implements CookieStore {
    public static final Object LOCK = new Object();
    public final Map<String, List<Cookie>> cookieStore = new HashMap<>();

    @Override
    public List<Cookie> getCookies(HttpUrl httpUrl) {
        List<Cookie> arrayList;
        synchronized (this) {
            arrayList = new ArrayList<>();
            List<Cookie> list = this.cookieStore.get(httpUrl.host());
            if (list != null) {
                arrayList.addAll(list);
            }
        }
        return arrayList;
    }

    @Override
    public synchronized List<Cookie> getCookiesForUrl(HttpUrl httpUrl) {
        // The stored list itself is returned, so changes made by callers alter the store. The
        // empty list created for a new host stays in the map even if nothing is ever added to it.
        List<Cookie> list = this.cookieStore.get(httpUrl.host());
        if (list != null) {
            return list;
        }
        List<Cookie> arrayList = new ArrayList<>();
        this.cookieStore.put(httpUrl.host(), arrayList);
        return arrayList;
    }

    @Override
    public synchronized void saveCookies(HttpUrl httpUrl, List<Cookie> list) {
        // Each incoming cookie displaces every stored cookie with the same name. For example,
        // stored [a=1, b=2] plus incoming [a=3] leaves [b=2, a=3].
        List<Cookie> existing = getCookiesForUrl(httpUrl);
        List<Cookie> duplicates = new ArrayList<>();
        for (Cookie cookie : list) {
            for (Cookie cookie2 : existing) {
                // Only names are compared, so cookies with equal names but different domains or
                // paths also displace each other.
                if (cookie.name().equals(cookie2.name())) {
                    duplicates.add(cookie2);
                }
            }
        }
        existing.removeAll(duplicates);
        existing.addAll(list);
    }

    @Override
    public synchronized boolean removeCookie(HttpUrl url, Cookie cookie) {
        List<Cookie> cookiesForUrl = this.cookieStore.get(url.host());
        // Returns false for a null cookie or an unknown host. Otherwise it returns the result of
        // List.remove, which matches by Cookie.equals.
        if (cookie == null || cookiesForUrl == null) {
            return false;
        }
        return cookiesForUrl.remove(cookie);
    }

    @Override
    public synchronized List<Cookie> getAllCookies() {
        List<Cookie> arrayList = new ArrayList<>();
        for (String host : this.cookieStore.keySet()) {
            arrayList.addAll(this.cookieStore.get(host));
        }
        return arrayList;
    }

    @Override
    public synchronized boolean hasCookies(HttpUrl httpUrl) {
        // Removes the host's whole list and reports whether one existed.
        return this.cookieStore.remove(httpUrl.host()) != null;
    }

    @Override
    public synchronized boolean isEmpty() {
        // Clears the cookies of every host and always returns true.
        this.cookieStore.clear();
        return true;
    }

    @Override
    public synchronized void saveCookie(HttpUrl httpUrl, Cookie cookie) {
        // Single-cookie form of saveCookies: it removes stored cookies with the same name, then
        // appends the new cookie at the end.
        List<Cookie> cookiesForUrl = getCookiesForUrl(httpUrl);
        List<Cookie> duplicates = new ArrayList<>();
        for (Cookie cookie2 : cookiesForUrl) {
            if (cookie.name().equals(cookie2.name())) {
                duplicates.add(cookie2);
            }
        }
        cookiesForUrl.removeAll(duplicates);
        cookiesForUrl.add(cookie);
    }
}
