/*
 * Holds string keys for headers and request fields, plus two integer constants. The headers come
 * in groups: bare x- headers, x-himovie- headers and common HTTP headers such as Cookie and
 * User-Agent. The field names cover device, app and user details.
 */
package unnamed;

public final class ApiConstants2 {
    /**
     * Keys for activity and channel identifiers and a tag; each value is the camel-case word
     * itself.
     */
    public static final String ACTIVE_ID = "activeId";
    public static final String CHANNEL_TYPE = "channelType";
    public static final String CHANNEL_ID = "channelId";
    public static final String TAG = "tag";
    public static final String TENCENT_QUA = "tencentQua";
    public static final String TENCENT_GUID = "tencentGuId";
    public static final int FORTY_EIGHT = 48;
    public static final int TWENTY_FOUR = 24;
    /**
     * CONTENT_TYPE_ALT further down holds this same string, so either constant yields the same
     * key.
     */
    public static final String CONTENT_TYPE = "Content-Type";
    /**
     * Headers with a bare x- prefix; the x-himovie- group below repeats the app, version, country
     * and user fields under a longer prefix.
     */
    public static final String X_APP_ID = "x-appId";
    public static final String X_APP_VER = "x-appVer";
    public static final String X_COUNTRY = "x-country";
    public static final String X_USER_ID = "x-userId";
    public static final String DEVICE_INFO = "deviceInfo";
    public static final String APP_INFO = "appInfo";
    public static final String USER_INFO = "userInfo";
    public static final String DATA = "data";
    public static final String X_HIMOVIE_APP_ID = "x-himovie-appId";
    public static final String X_HIMOVIE_APP_VER = "x-himovie-appVer";
    public static final String SOURCE_TYPE = "source_type";
    public static final String X_HIMOVIE_COUNTRY = "x-himovie-country";
    public static final String X_HIMOVIE_USER_ID = "x-himovie-userId";
    public static final String X_EMUI_VERSION = "x-emui-version";
    public static final String X_DEVICE_TYPE_INFO = "x-device-type-info";
    public static final String X_HIMOVIE_DEVICE_ID = "x-himovie-deviceId";
    public static final String CER_CHAIN = "cerChain";
    public static final String X_HIMOVIE_DEVICE_ID_TYPE = "x-himovie-deviceIdType";
    public static final String VERIFICATION = "verification";
    /**
     * The old device ID has its own header name, separate from x-himovie-deviceId, so both can be
     * sent side by side.
     */
    public static final String X_HIMOVIE_DEVICE_ID_OLD = "x-himovie-deviceIdOld";
    public static final String SIGN = "sign";
    public static final String GSID = "gsid";
    public static final String AGE_MODE = "ageMode";
    public static final String I18N = "i18n";
    /**
     * Field names for device and app details, written in camel case, unlike the hyphenated header
     * names above.
     */
    public static final String TERMINAL_TYPE = "terminalType";
    public static final String DEVICE_ID_TYPE = "deviceIdType";
    public static final String OA_ID = "oaId";
    public static final String IS_TRACKING_ENABLED = "isTrackingEnabled";
    public static final String DEVICE_ID = "deviceId";
    public static final String SN = "sn";
    public static final String TS = "ts";
    public static final String ROM_VER = "romVer";
    public static final String PACKAGE_NAME = "packageName";
    public static final String BRAND = "brand";
    public static final String EMUI_VER = "emuiVer";
    public static final String ANDROID_VER = "androidVer";
    public static final String UP_DEVICE_ID = "upDeviceId";
    public static final String DEVICE_TYPE = "deviceType";
    public static final String USER_ID = "userId";
    public static final String VER = "ver";
    public static final String APP_ID = "appId";
    /**
     * Differs from APP_ID only in letter case ("appID" vs "appId"), so a case-sensitive lookup
     * treats the two as separate keys.
     */
    public static final String APP_ID_ALT = "appID";
    public static final String CONTENT_TYPE_ALT = "Content-Type";
    public static final String COOKIE = "Cookie";
    public static final String CHARSET = "Charset";
    public static final String USER_AGENT = "User-Agent";
    public static final String COUNTRY = "country";
    /**
     * Differs from USER_ID in letter case ("UserID" vs "userId"); the two match different keys
     * wherever keys compare case-sensitively.
     */
    public static final String USER_ID_ALT = "UserID";
}
