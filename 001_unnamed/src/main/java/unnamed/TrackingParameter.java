package unnamed;

/**
 * Enumeration of all the parameters that can be tracked.
 **/

public enum TrackingParameter {
    /**
     * Each constant's value is the key written into a tracking request. Several constants send the
     * same kind of data under different keys, so use the one whose key the receiver expects.
     */
    ACTION("action"),
    DEVICE_MODEL("device_model"),
    SCREEN_RESOLUTION("res"),
    /**
     * Key "siteId"; SITE_ID sends the site under "idsite" instead.
     */
    SITEID("siteId"),
    /**
     * ip 获取
     */
    I_P("IP"),
    /**
     * Key "userId" differs from USER_ID's "userid" only by letter case.
     */
    USERID("userId"),
    /**
     * 会话id
     */
    SESSIONID("sessionId"),
    USER_LEVEL("userLevel"),
    /**
     * 是否是新用户
     */
    NEW_USER("newUser"),

    /**
     * the geolocation/IP Location information
     */
    REGION("region"),
    COUNTRY_NAME("countryName"),
    COUNTRY_CODE("countryCode"),
    GENDER("gender"),
    AGE("age"),
    COUNTRY("country"),
    PROVINCE("province"),
    CITY("city"),

    /**
     * Site information
     */
    SITE_LANGUAGE("siteLanguage"),
    SITE_NAME("siteName"),

    /**
     * Unique User ID
     */
    ACCOUNTID("accountId"),
    ACCOUNT_STATUS("accountStatus"),

    /**
     * 时间戳
     */
    TIMESTAMP("timeStamp"),

    /**
     * device
     */
    OS_NAME("osName"),
    OS_VERSION("osVersion"),
    /**
     * Key "resolution"; SCREEN_RESOLUTION uses the short key "res".
     */
    RESOLUTION("resolution"),
    BRAND("brand"),
    CONFIGURATION("configuration"),
    PHONE_NUM("phoneNum"),
    DEVICE_TYPE("deviceType"),

    /*basic*/
    /**
     * 事件类型
     */
    E_TYPE("eType"),

    /**
     * event的类别
     */
    CATEGORY("category"),

    /**
     * event的名称
     */
    LABEL("label"),

    /**
     * Screen/Page 的唯一标识
     */
    LOCATION("location"),


    /**
     * Screen/Page标识(path)
     */
    URI("uri"),

    /**
     * 当前Screen的子标识
     */
    SUBMODULENAME("subModuleName"),
    VALUE("value"),
    TITLE("title"),


    /**
     * 页面加载时间
     */
    PAGE_LOAD_DELAY("pageLoadDelay"),
    PAGE_HIERARCHY("pageHierarchy"),

    /*归因信息*/
    /**
     * Campaign source
     */
    TRACK_SOURCE("trackSource"),
    /**
     * Campaign medium
     */
    TRACK_MEDIUM("trackMedium"),
    /**
     * Campaign name
     */
    TRACK_CAMPAIGN("trackCampaign"),
    /**
     * Campaign content
     */
    TRACK_CONTENT("trackContent"),
    /**
     * Campaign referrer url
     */
    EC_REFERRER("referrerUrl"),
    /**
     * Campaign term
     */
    TRACK_TERM("trackTerm"),

    /*Ecommerce*/

    EC_TYPE("ecType"),
    /**
     * Key "orderId"; ORDER_ID uses "ec_id", so the two are separate parameters.
     */
    EC_ORDER_ID("orderId"),
    NAME("name"),
    SKU("sku"),
    COLOR("color"),
    EC_BRAND("productBrand"),
    /**
     * Carries the same key "category" as CATEGORY, so the two cannot be told apart once
     * serialized.
     */
    EC_CATEGORY("category"),
    PRICE("price"),
    SALE_PRICE("salePrice"),
    CURRENCY_CODE("currencyCode"),
    VARIANT("variant"),
    QUANTITY("quantity"),
    STOCK("stock"),
    COUPON("coupon"),
    ORDER_STATUS("orderStatus"),
    SHIPPING_TYPE("shippingType"),
    SHIPPING_ADDR("shippingAddr"),
    INVOICE_TYPE("invoiceType"),
    /**
     * Key "tax"; TAX uses "ec_tx".
     */
    EC_TAX("tax"),
    STORE_NAME("storeName"),
    MASTER_TAG("masterTag"),
    PAY_TYPE("payType"),
    S_TYPE("sType"),
    KEYWORD("keyword"),

    /**
     * search result count
     */
    COUNT("count"),
    FIRST_ITEM("firstItem"),
    P_TYPE("pType"),

    /**
     * API url
     */
    API_UTL("apiUrl"),
    REQUEST_START_TIME("requestStartTime"),
    REQUEST_END_TIME("requestEndTime"),


    /**
     * DeviceInfo
     */
    IMEI("imei"),

    SN("sn"),

    UDID("udid"),

    UDID_TYPE("udid_type"),

    /**
     * Key "ip" differs from I_P's "IP" only by letter case.
     */
    IP("ip"),

    MAC("mac"),

    MCCMNC("mccmnc"),

    IMSI("imsi"),

    SITEV("sitev"),

    OSV("osv"),

    ANDROIDV("androidv"),

    ANDROID_ID("android_id"),

    /**
     * sys lang
     */
    LANGUAGE("lang"),

    /**
     * visitor identifier
     */
    VISITOR_ID("visitor_id"),

    /**
     * random int
     */
    RANDOM_NUMBER("rand"),

    /**
     * API version
     */
    API_VERSION("apiv"),

    /**
     * id of site/app/...
     */
    SITE_ID("idsite"),

    SEND_IMAGE("send_image"),

    /**
     * The datetime of the request
     */
    DATETIME_OF_REQUEST("cdt"),
    DATETIMES_OF_REQUEST("cdts"),

    /**
     * The full URL of the page or screen that the user is currently viewing.
     */
    URL_PATH("url"),

    RECORD("rec"),

    SESSION_START("new_visit"),

    /**
     * The User-Agent of the user device
     */
    USER_AGENT("ua"),

    /**
     * The timestamp of the first visit for this visitor
     */
    FIRST_VISIT_TIMESTAMP("_idts"),

    TOTAL_NUMBER_OF_VISITS("_idvc"),

    /**
     * Timestamp of the previous visit
     */
    PREVIOUS_VISIT_TIMESTAMP("_viewts"),

    /**
     * A User ID describing the current user.
     */
    USER_ID("userid"),
    USER_TYPE("user_type"),

    /**
     * 以json格式发送的key=>value对
     * <p>
     * A JSON encoded object of {"key":"val"} pairs used for the screen scope.
     */
    SCREEN_SCOPE_CUSTOM_VARIABLES("cvar"),

    /**
     * The Page/Screen title corresponding to the URL of this Page view/Screen view.
     */
    ACTION_NAME("action_name"),

    CAMPAIGN_NAME("_rcn"),

    CAMPAIGN_KEYWORD("_rck"),

    /**
     * the type of screen
     */
    VIEW_TYPE("view_type"),

    /**
     * An amount, like price
     */
    REVENUE("revenue"),

    /**
     * A JSON-encoded array of items
     */
    ECOMMERCE_ITEMS("ec_items"),
    ORDER_ID("ec_id"),
    SUBTOTAL("ec_st"),
    TAX("ec_tx"),
    SHIPPING("ec_sh"),
    DISCOUNT("ec_dt"),

    EVENT_CATEGORY("e_c"),
    EVENT_ACTION("e_a"),
    EVENT_NAME("e_n"),
    EVENT_VALUE("e_v"),


    /**
     * The full URL or the name of the referrer 'View'.
     */
    REFERRER("urlref"),

    /**
     * The search query
     */
    SEARCH_KEYWORD("search"),
    SEARCH_CATEGORY("search_cat"),

    /**
     * number of results on the search results page
     */
    SEARCH_NUMBER_OF_HITS("search_count"),

    /**
     * Conversion goal id
     */
    GOAL_ID("idgoal"),

    /**
     * @deprecated
     * A JSON encoded object of {"key":"val","key2":"val2"} pairs used for the visit scope.
     */
    @Deprecated
    VISIT_SCOPE_CUSTOM_VARIABLES("_cvar"),

    HOURS("h"),
    MINUTES("m"),
    SECONDS("s"),

    /**
     * An external URL the user has opened.
     */
    LINK("link"),

    /**
     * The file download you want to track
     */
    DOWNLOAD("download"),


    /**
     * content tracking
     */
    CONTENT_NAME("c_n"),

    /**
     * 内容片标识
     */
    CONTENT_PIECE("c_p"),

    /**
     * 内容目标，往往是一个URL
     */
    CONTENT_TARGET("c_t"),

    /**
     * 用户互动的方式
     */
    CONTENT_INTERACTION("c_i"),

    /**
     * Key "s_id", unlike SESSIONID's "sessionId". This constant ends the list with ";", so new
     * constants go before it.
     */
    SESSION_ID("s_id");


    /**
     * The key as sent. Values are not unique across constants, so a reverse lookup from key to
     * constant can be ambiguous.
     */
    public final String value;


    TrackingParameter(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }


}
