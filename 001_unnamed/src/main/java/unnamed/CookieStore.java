package unnamed;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie 存储接口
 */
public interface CookieStore {

    /**
     * 增加一个Cookie到Store。
     * @param url    Cookie中所属的对应url
     * @param cookie 需要保存的cookie
     */
    void saveCookie(HttpUrl url, Cookie cookie);

    /**
     * 保存所有的cookies
     *
     * @param url     Cookie所属的对应url
     * @param cookies Cookie值的集合
     */
    void saveCookie(HttpUrl url, List<Cookie> cookies);

    /**
     * 判断该URL是否有Cookie
     *
     * @param url http地址
     * @return true表示有
     */
    boolean hasCookie(HttpUrl url);

    /**
     * 获取所有的cookies
     *
     * @return 所有的cookies
     */
    List<Cookie> getAllCookies();

    /**
     * 根据URL删除指定的cookie
     *
     * @param url    该存储在cookie对应的url
     * @param cookie 这要删除的cookie
     * @return true，如果cookie删除，否则false
     */
    boolean removeCookie(HttpUrl url, Cookie cookie);

    /**
     * 载入该url对应的cookies
     *
     * @param url 该cookies的对应请求url
     * @return 与url对应的cookies
     */
    List<Cookie> loadCookies(HttpUrl url);

    /**
     * 返回该url对应的所有cookies
     *
     * @param url 该cookies的对应请求url
     * @return 与url对应的cookies
     */
    List<Cookie> getCookiesForUrl(HttpUrl url);

    /**
     * 验证cookies列表是否为空
     *
     * @return true，如果没有存储了
     */
    boolean isEmpty();
}
