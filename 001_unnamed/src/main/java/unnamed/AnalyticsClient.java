/*
 * Keeps one process-wide client that lazily builds an ErrorReporter and routes tracking data to
 * it. init stores the application context, URL and site ID; the first getTracker call builds the
 * reporter, taking any missing URL or site ID from the app's manifest meta-data and applying
 * optional dispatch, compression and logging settings found there. Static setters forward visitor
 * and device attributes to that reporter, and send, exposed to WebView JavaScript, parses a JSON
 * payload into a TrackHelper builder key by key before applyTracker dispatches it. init must run
 * first, or getTracker and getRuntime throw.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsClient {

    /**
     * Used when send fails to parse JSON; the package lookup failure in getTracker logs under
     * LOG_TAG instead.
     */
    public static final String TAG = AppPrefsManager.joinSimpleNames(AnalyticsClient.class);
    public static final String LOG_TAG = "DMPA:DmpaService";


    /**
     * volatile is what makes the double-checked locking in getInstance correct: without it,
     * another thread could see the reference before the constructor's writes are visible.
     */
    public static volatile AnalyticsClient sInstance = null;

    /**
     * Application context set by init; null means init has not run, which is the condition
     * ensureInitialized rejects.
     */
    public Context mContext;
    /**
     * Built once by getTracker under the instance lock and reused after that; trackerOf reads it
     * directly, so it is null until the first getTracker call.
     */
    public ErrorReporter tracker;


    public String channel;
    /**
     * Optional override for getDeviceType; null or empty means the device model is reported
     * instead.
     */
    public String deviceType;
    /**
     * mUrl and siteId come from init or the deprecated setters; when either is still empty at
     * tracker creation it is read from the manifest meta-data, and validateConfig then requires
     * both to be non-empty.
     */
    public String mUrl;
    public String siteId;

    public static String appId;
    public static String appKey;


    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    /**
     * The field is static, but Java still evaluates the instance expression, so this call creates
     * the singleton as a side effect before assigning the shared value.
     */
    public static void setAppId(String appId) {
        AnalyticsClient.getInstance().appId = appId;
    }

    public static void setAppKey(String appKey) {
        AnalyticsClient.getInstance().appKey = appKey;
    }

    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * threads that both saw null from each creating one. The new instance has no context until
     * init is called.
     */
    public static AnalyticsClient getInstance() {
        if (sInstance == null) {
            synchronized (AnalyticsClient.class) {
                if (sInstance == null) {
                    sInstance = new AnalyticsClient();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the field without creating the reporter or checking init, so it can yield null.
     */
    public static ErrorReporter trackerOf(AnalyticsClient client) {
        return client.tracker;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either missing value raises
     * NullPointerException with a message naming it.
     */
    private void validateConfig() {
        if (TextUtils.isEmpty(this.mUrl)) {
            throw new NullPointerException("url must be set.");
        }
        if (TextUtils.isEmpty(this.siteId)) {
            throw new NullPointerException("siteId must be set.");
        }
    }

    private void ensureInitialized() {
        if (this.mContext == null) {
            // The NullPointerException is wrapped in an unchecked RuntimeException, so callers see
            // a RuntimeException whose cause names init.
            throw new RuntimeException(new NullPointerException("You must first invoke the init method"));
        }
    }


    /**
     * Only the application context is kept, and the cast below requires it to be an Application.
     * URL and site ID may be null or empty here, since getTracker can fill them from meta-data.
     * Calling init again replaces both values and registers another callback, but a reporter that
     * already exists is not rebuilt.
     */
    public void init(Context context, String apiUrl, String siteId) {
        mContext = context.getApplicationContext();
        this.mUrl = apiUrl;
        this.siteId = siteId;
        ((Application) this.mContext).registerComponentCallbacks(new ClientComponentCallbacks(this));
    }


    /**
     * synchronized, so concurrent first calls create a single reporter. Values given to init take
     * priority: with init(ctx, null, "") and a manifest holding both entries, both come from the
     * manifest; with a non-empty URL from init, the manifest URL is ignored.
     */
    public synchronized ErrorReporter getTracker() {
        ensureInitialized();
        if (this.tracker == null) {
            try {
                // GET_META_DATA is needed for ai.metaData to be filled. Looking up this app's own
                // package name is expected to succeed; if it fails, the error is logged and
                // rethrown unchecked.
                ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                if (ai.metaData == null) {
                    // Without meta-data there is no fallback, so init alone must have supplied
                    // both values.
                    validateConfig();
                    this.tracker = AppPrefsManager.getInstance(this.mContext).newSession(ReporterConfig.create(this.mUrl, this.siteId));
                } else {
                    if (TextUtils.isEmpty(this.mUrl)) {
                        this.mUrl = ai.metaData.getString("DMPA_API_URL", null);
                    }
                    if (TextUtils.isEmpty(this.siteId)) {
                        this.siteId = ai.metaData.getString("DMPA_SITEID", null);
                    }
                    // Validation runs after the fallback so that a value taken from the manifest
                    // counts.
                    validateConfig();
                    this.tracker = AppPrefsManager.getInstance(this.mContext).newSession(ReporterConfig.create(this.mUrl, this.siteId));
                    // These optional settings are applied only after the reporter exists, because
                    // they go through its dispatcher; keys that are absent leave the dispatcher's
                    // defaults unchanged. Bundle returns the given default only when the key
                    // exists but holds no value of the requested type.
                    if (ai.metaData.containsKey("DMPA_DISPATCH_MODE")) {
                        this.tracker.getDispatcher().setPolicy(NetworkPolicy.fromString(ai.metaData.getString("DMPA_DISPATCH_MODE", "always")));
                    }
                    if (ai.metaData.containsKey("DMPA_DISPATCH_POLICY")) {
                        this.tracker.getDispatcher().setFrequency(Frequency.fromString(ai.metaData.getString("DMPA_DISPATCH_POLICY", "real_time")));
                    }
                    if (ai.metaData.containsKey("DMPA_DISPATCH_IS_COMPRESSION")) {
                        this.tracker.getDispatcher().setCompressionEnabled(ai.metaData.getBoolean("DMPA_DISPATCH_IS_COMPRESSION", true));
                    }
                    if (ai.metaData.containsKey("DMPA_LOG_IS_OPEN")) {
                        // setDebugMode calls getTracker again. Because the lock is reentrant and
                        // the tracker was already assigned above, that call returns at once
                        // instead of building a second reporter; this depends on the assignment
                        // coming first.
                        setDebugMode(ai.metaData.getBoolean("DMPA_LOG_IS_OPEN", false));
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log2.tag(LOG_TAG).error(e);
                throw new RuntimeException(e);
            }
        }
        return this.tracker;
    }

    public AppPrefsManager getRuntime() {
        ensureInitialized();
        return AppPrefsManager.getInstance(this.mContext);
    }



    /**
     * Writes the field directly, so it changes the URL only if called before the reporter is first
     * built; later calls have no effect on it.
     */
    @Deprecated
    public static void setApiUrl(String apiUrl) {
        getInstance().mUrl = apiUrl;
    }

    @Deprecated
    public static void setSiteId(String siteId) {
        getInstance().siteId = siteId;
    }

    // Tracking calls coming from web pages: function names the kind of tracking, jsonParam holds its fields
    @JavascriptInterface
    public void send(String function, String jsonParam) {
        // A null or empty function name or payload is ignored. Function names must match exactly,
        // and an unknown name does nothing.
        if (function == null || "".equals(function) || jsonParam == null || "".equals(jsonParam)) {
            return;
        }
        if ("trackEvent".equals(function)) {
            TrackHelper.EventTracking trackEvent = TrackHelper.create().event();
            // If parsing fails partway, the catch only logs, and the builder, filled with the keys
            // read so far, is still dispatched below.
            try {
                JSONObject jsonObject = new JSONObject(jsonParam);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    fillTrackEvent(trackEvent, keys.next(), jsonObject);
                }
            } catch (JSONException e) {
                Log2.tag(TAG).error(e, "Failed to create trackEvent from JSON", new Object[0]);
            }
            applyTracker(trackEvent);
        }
        if ("trackPageView".equals(function)) {
            TrackHelper.PageViewTracking trackPageView = TrackHelper.create().pageView();
            try {
                JSONObject jsonObject2 = new JSONObject(jsonParam);
                Iterator<String> keys2 = jsonObject2.keys();
                while (keys2.hasNext()) {
                    fillPageView(trackPageView, keys2.next(), jsonObject2);
                }
            } catch (JSONException e2) {
                Log2.tag(TAG).error(e2, "Failed to create trackPageView from JSON", new Object[0]);
            }
            applyTracker(trackPageView);
        }
        if ("trackECommerce".equals(function)) {
            try {
                // The payload must be a JSON array of objects, each filling its own builder.
                // applyTracker runs inside the try, so one malformed element drops the whole batch
                // and nothing is dispatched.
                JSONArray jsonArray = new JSONArray(jsonParam);
                TrackHelper.EcommerceItemTracking[] ets = new TrackHelper.EcommerceItemTracking[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    TrackHelper.EcommerceItemTracking et = TrackHelper.create().ecommerceItem();
                    JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                    Iterator<String> keys3 = jsonObject3.keys();
                    while (keys3.hasNext()) {
                        fillECommerce(et, keys3.next(), jsonObject3);
                    }
                    ets[i] = et;
                }
                applyTracker((Object) ets);
            } catch (JSONException e3) {
                Log2.tag(TAG).error(e3, "Failed to create trackECommerce from JSON", new Object[0]);
            }
        }
        if ("trackSiteSearch".equals(function)) {
            TrackHelper.SiteSearchTracking trackSiteSearch = TrackHelper.create().siteSearch();
            try {
                JSONObject jsonObject4 = new JSONObject(jsonParam);
                Iterator<String> keys4 = jsonObject4.keys();
                while (keys4.hasNext()) {
                    fillSiteSearch(trackSiteSearch, keys4.next(), jsonObject4);
                }
            } catch (JSONException e4) {
                Log2.tag(TAG).error(e4, "Failed to create trackPageView from JSON", new Object[0]);
            }
            applyTracker(trackSiteSearch);
        }
        if ("trackPerformance".equals(function)) {
            TrackHelper.PerformanceTracking trackPerformance = TrackHelper.create().performance();
            try {
                JSONObject jsonObject5 = new JSONObject(jsonParam);
                Iterator<String> keys5 = jsonObject5.keys();
                while (keys5.hasNext()) {
                    fillPerformance(trackPerformance, keys5.next(), jsonObject5);
                }
            } catch (JSONException e5) {
                Log2.tag(TAG).error(e5, "Failed to create trackPageView from JSON", new Object[0]);
            }
            applyTracker(trackPerformance);
        }
    }

    /**
     * The runtime type chooses the dispatch, and any other type is silently ignored. Each dispatch
     * goes through getTracker, so it requires init and may create the reporter on first use. Array
     * items are dispatched in index order.
     */
    public static void applyTracker(Object tracking) {
        if (tracking instanceof TrackHelper.EventTracking) {
            ((TrackHelper.EventTracking) tracking).dispatch(getInstance().getTracker());
        }
        if (tracking instanceof TrackHelper.PageViewTracking) {
            ((TrackHelper.PageViewTracking) tracking).dispatch(getInstance().getTracker());
        }
        if (tracking instanceof TrackHelper.EcommerceItemTracking[]) {
            for (TrackHelper.EcommerceItemTracking d : (TrackHelper.EcommerceItemTracking[]) tracking) {
                d.dispatch(getInstance().getTracker());
            }
        }
        if (tracking instanceof TrackHelper.SiteSearchTracking) {
            ((TrackHelper.SiteSearchTracking) tracking).dispatch(getInstance().getTracker());
        }
        if (tracking instanceof TrackHelper.PerformanceTracking) {
            ((TrackHelper.PerformanceTracking) tracking).dispatch(getInstance().getTracker());
        }
    }

    /**
     * Copies each VisitorInfo attribute to the shared reporter; after the first call, each
     * getInstance().getTracker() returns that same reporter.
     */
    public static void applyUserProfile(TrackHelper.VisitorInfo userInfo) {
        getInstance().getTracker().setProfileVisitorId(userInfo.getVisitorId());
        getInstance().getTracker().setProfileIp(userInfo.getIp());
        getInstance().getTracker().setProfileUserId(userInfo.getUserId());
        getInstance().getTracker().setSessionId(userInfo.getSessionId());
        getInstance().getTracker().setUserAgent(userInfo.getUserAgent());
        getInstance().getTracker().setVisitCount(userInfo.getVisitCount());
        getInstance().getTracker().setRegion(userInfo.getRegion());
        getInstance().getTracker().setCountryName(userInfo.getCountryName());
        getInstance().getTracker().setCountryCode(userInfo.getCountryCode());
        getInstance().getTracker().setGender(userInfo.getGender());
        getInstance().getTracker().setSessionCount(userInfo.getSessionCount());
        getInstance().getTracker().setCountry(userInfo.getCountry());
        getInstance().getTracker().setProvince(userInfo.getProvince());
        getInstance().getTracker().setCity(userInfo.getCity());
        getInstance().getTracker().setNetworkType(userInfo.getNetworkType());
        getInstance().getTracker().setOperatorName(userInfo.getOperatorName());
        getInstance().getTracker().setAccountId(userInfo.getAccountId());
        getInstance().getTracker().setMobileCountry(userInfo.getMobileCountry());
        getInstance().getTracker().setTimeStamp(userInfo.getTimeStamp());
        getInstance().getTracker().setDeviceTag(userInfo.getBrowserVersion());
        getInstance().getTracker().setImei(userInfo.getImei());
        getInstance().getTracker().setMobileNetwork(userInfo.getMobileNetwork());
        getInstance().getTracker().setOsVersion(userInfo.getOsVersion());
        getInstance().getTracker().setResolution(userInfo.getResolution());
        getInstance().getTracker().setBrand(userInfo.getBrand());

        getInstance().getTracker().setPhoneNum(userInfo.getPhoneNum());
        getInstance().getTracker().setDeviceType(userInfo.getDeviceType());
    }

    /**
     * Called once for each JSON key. Unknown keys fall to default and are ignored, and values are
     * read with getString, so a JSON number such as 5 is passed on as the text "5".
     */
    public void fillTrackEvent(TrackHelper.EventTracking trackEvent, String key, JSONObject obj) throws JSONException {
        switch (key) {
            case "eType":
                trackEvent.setEType(obj.getString(key));
                return;
            case "category":
                trackEvent.setCategory(obj.getString(key));
                return;
            case "label":
                trackEvent.setLabel(obj.getString(key));
                return;
            case "value":
                trackEvent.value(obj.getString(key));
                return;
            case "location":
                trackEvent.setLocation(obj.getString(key));
                return;
            case "uri":
                trackEvent.setUri(obj.getString(key));
                return;
            case "subModuleName":
                trackEvent.setSubmoduleName(obj.getString(key));
                return;
            default:
                return;
        }
    }

    /**
     * pageLoadDelay and pageHierarchy are read as text and then converted: a value of 250 becomes
     * "250" and then Integer 250. A non-numeric string throws NumberFormatException, which is not
     * a JSONException, so it leaves send instead of being logged.
     */
    public void fillPageView(TrackHelper.PageViewTracking trackPageView, String key, JSONObject obj) throws JSONException {
        switch (key) {
            case "title":
                trackPageView.setTitle(obj.getString(key));
                return;
            case "location":
                trackPageView.setLocation(obj.getString(key));
                return;
            case "uri":
                trackPageView.setUri(obj.getString(key));
                return;
            case "referrerUrl":
                trackPageView.setReferrer(obj.getString(key));
                return;
            case "pageLoadDelay":
                trackPageView.setPageLoadDelay(Integer.valueOf(obj.getString(key)));
                return;
            case "pageHierarchy":
                trackPageView.setPageHierarchy(Integer.valueOf(obj.getString(key)));
                return;
            case "trackSource":
                trackPageView.setTrackSource(obj.getString(key));
                return;
            case "trackMedium":
                trackPageView.setTrackMedium(obj.getString(key));
                return;
            case "trackCampaign":
                trackPageView.setTrackCampaign(obj.getString(key));
                return;
            case "trackContent":
                trackPageView.setTrackContent(obj.getString(key));
                return;
            case "trackTerm":
                trackPageView.setTrackTerm(obj.getString(key));
                return;
            case "subModuleName":
                trackPageView.setSubmoduleName(obj.getString(key));
                return;
            default:
                return;
        }
    }

    /**
     * Numeric keys are converted from text, for example "price": "19.90" becomes 19.9 through
     * Double.valueOf and "quantity": 2 becomes Integer 2. A fractional quantity such as 2.5 throws
     * NumberFormatException. The productBrand key is stored through setBrand2.
     */
    public void fillECommerce(TrackHelper.EcommerceItemTracking et, String key, JSONObject obj) throws JSONException {
        switch (key) {
            case "ecType":
                et.setEcType(obj.getString(key));
                return;
            case "orderId":
                et.setOrderId(obj.getString(key));
                return;
            case "location":
                et.setLocation(obj.getString(key));
                return;
            case "name":
                et.name(obj.getString(key));
                return;
            case "sku":
                et.setSku(obj.getString(key));
                return;
            case "color":
                et.setColor(obj.getString(key));
                return;
            case "configuration":
                et.setConfiguration(obj.getString(key));
                return;
            case "productBrand":
                et.setBrand2(obj.getString(key));
                return;
            case "category":
                et.setCategory(obj.getString(key));
                return;
            case "price":
                et.setPrice(Double.valueOf(obj.getString(key)).doubleValue());
                return;
            case "salePrice":
                et.setSalePrice(Double.valueOf(obj.getString(key)));
                return;
            case "currencyCode":
                et.setCurrencyCode(obj.getString(key));
                return;
            case "variant":
                et.setVariant(obj.getString(key));
                return;
            case "quantity":
                et.setQuantity(Integer.valueOf(obj.getString(key)));
                return;
            case "stock":
                et.setStock(Integer.valueOf(obj.getString(key)));
                return;
            case "coupon":
                et.setCoupon(obj.getString(key));
                return;
            case "orderStatus":
                et.setOrderStatus(obj.getString(key));
                return;
            case "shippingType":
                et.setShippingType(Integer.valueOf(obj.getString(key)));
                return;
            case "shippingAddr":
                et.setShippingAddr(obj.getString(key));
                return;
            case "invoiceType":
                et.setInvoiceType(Integer.valueOf(obj.getString(key)));
                return;
            case "tax":
                et.setTax(Double.valueOf(obj.getString(key)));
                return;
            case "storeName":
                et.setStoreName(obj.getString(key));
                return;
            case "masterTag":
                et.setMasterTag(obj.getString(key));
                return;
            case "payType":
                et.setPayType(obj.getString(key));
                return;
            case "subModuleName":
                et.setSubmoduleName(obj.getString(key));
                return;
            default:
                return;
        }
    }

    /**
     * Only count is converted to a number; the other keys are passed through as text.
     */
    public void fillSiteSearch(TrackHelper.SiteSearchTracking siteSearch, String key, JSONObject obj) throws JSONException {
        switch (key) {
            case "sType":
                siteSearch.setSType(obj.getString(key));
                return;
            case "keyword":
                siteSearch.setKeyword(obj.getString(key));
                return;
            case "count":
                siteSearch.setCount(Integer.valueOf(obj.getString(key)));
                return;
            case "firstItem":
                siteSearch.setFirstItem(obj.getString(key));
                return;
            case "subModuleName":
                siteSearch.setSubmoduleName(obj.getString(key));
                return;
            case "location":
                siteSearch.setLocation(obj.getString(key));
                return;
            default:
                return;
        }
    }

    /**
     * The request start and end times are passed on as text without being parsed.
     */
    public void fillPerformance(TrackHelper.PerformanceTracking perf, String key, JSONObject obj) throws JSONException {
        switch (key) {
            case "pType":
                perf.setPType(obj.getString(key));
                return;
            case "title":
                perf.setTitle(obj.getString(key));
                return;
            case "location":
                perf.setLocation(obj.getString(key));
                return;
            case "uri":
                perf.setUri(obj.getString(key));
                return;
            case "apiUrl":
                perf.setApiUrl(obj.getString(key));
                return;
            case "requestStartTime":
                perf.setRequestStartTime(obj.getString(key));
                return;
            case "requestEndTime":
                perf.setRequestEndTime(obj.getString(key));
                return;
            case "subModuleName":
                perf.setSubmoduleName(obj.getString(key));
                return;
            default:
                return;
        }
    }

    /**
     * This setter and the similar forwarders below all go through getTracker, so each requires
     * init and may create the reporter as a side effect.
     */
    public static void setSessionToken(String token) {
        getInstance().getTracker().setSessionToken(token);
    }

    public static void setVisitorId(String visitorId) {
        getInstance().getTracker().setVisitorId(visitorId);
    }

    public String getChannel() {
        return this.channel;
    }

    /**
     * The channel stays on this client and is not passed to the reporter.
     */
    public static void setChannel(String channel) {
        getInstance().channel = channel;
    }

    /**
     * The runtime fallback is reached only when no override is set, so init is needed only in that
     * case; setDeviceType("") also leads to the device model.
     */
    public String getDeviceType() {
        if (!TextUtils.isEmpty(this.deviceType)) {
            return this.deviceType;
        }
        return getRuntime().createHelper().getDeviceModel();
    }

    public static void setDeviceType(String deviceType) {
        getInstance().deviceType = deviceType;
    }

    public static void setUserId(String userId) {
        getInstance().getTracker().setUserId(userId);
    }

    public static void setCustomVar(String customVar) {
        getInstance().getTracker().setCustomVar(customVar);
    }

    public static void setScreenSize(String screenSize) {
        getInstance().getTracker().setScreenSize(screenSize);
    }

    public static void setOsName(String osName) {
        getInstance().getTracker().setOsName(osName);
    }

    public static void setAppName(String appName) {
        getInstance().getTracker().setAppName(appName);
    }

    public static void setLocale(String locale) {
        getInstance().getTracker().setLocale(locale);
    }

    public static void setTimezone(String timezone) {
        getInstance().getTracker().setTimezone(timezone);
    }

    public static void setAndroidId(String androidId) {
        getInstance().getTracker().setAndroidId(androidId);
    }

    public static void setDeviceModel(String deviceModel) {
        getInstance().getTracker().setDeviceModel(deviceModel);
    }

    public static void setDeviceTag(String manufacturer) {
        getInstance().getTracker().setDeviceTag(manufacturer);
    }

    public static void setIp(String ip) {
        getInstance().getTracker().setIp(ip);
    }

    public static void setCarrier(String carrier) {
        getInstance().getTracker().setCarrier(carrier);
    }

    public static void setNetwork(String network) {
        getInstance().getTracker().setNetwork(network);
    }

    public static void setImei(String imei) {
        getInstance().getTracker().setImei(imei);
    }

    public static void setLanguage(String language) {
        getInstance().getTracker().setLanguage(language);
    }

    public static void setUdid(String udid) {
        getInstance().getTracker().setUdid(udid);
    }

    public static void setImsi(String imsi) {
        getInstance().getTracker().setImsi(imsi);
    }

    /**
     * These dispatcher setters run after creation, so they override any values taken from the
     * manifest.
     */
    public static void setCompressionEnabled(boolean mCompressionEnabled) {
        getInstance().getTracker().getDispatcher().setCompressionEnabled(mCompressionEnabled);
    }

    public static void setDispatchMode(NetworkPolicy dispatchMode) {
        getInstance().getTracker().getDispatcher().setPolicy(dispatchMode);
    }

    public static void setDispatchPolicy(Frequency dispatchPolicy) {
        getInstance().getTracker().getDispatcher().setFrequency(dispatchPolicy);
    }

    public static void setDebugMode(boolean isDebugEnable) {
        // makes sure the tracker is created before the loggers change
        getInstance().getTracker();
        // true replaces every registered logger with a single DebugLogger; false removes all
        // loggers, including any registered elsewhere.
        if (isDebugEnable) {
            Log2.removeAllLoggers();
            Log2.addLogger(new Log2.DebugLogger());
            return;
        }
        Log2.removeAllLoggers();
    }
}
