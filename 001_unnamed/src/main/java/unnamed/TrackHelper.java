/*
 * Builds analytics hits as key/value parameter sets and hands them to an ErrorReporter for
 * sending. A TrackHelper owns one StringParams, trackMe, that every builder made from it shares.
 * Each factory method returns a builder bound to that helper; the caller chains setters, then
 * calls dispatch or tryDispatch, which runs build. Every build first calls buildCommon, which
 * writes device fields and screen-scope custom variables into the shared trackMe. It then adds
 * hit-specific keys, such as the action name, onto a StringParams made from the result. The
 * remaining nested classes register lifecycle callbacks, install a default uncaught-exception
 * handler, run install-tracking dispatch, or merge visit-scope custom variables into trackMe.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Application;
import android.util.Log;
import androidx.annotation.Nullable;

import java.net.URL;

/**
 * Works both as the factory for every hit builder and as a base class. CustomDimensionTracking and
 * CustomVariablesTracking extend it to reach the same trackMe field and the same factory methods.
 */
public class TrackHelper {
    /** The action names the app reports with AnalyticsHelper.trackDetail. */
    public static final class Action {
        /**
         * Plain string constants. No code in this class reads them, so they only matter where
         * callers pass them along.
         */
        public static final String CLICK = "click";
        public static final String SHARE = "share";

        /**
         * Private so the holder is never instantiated; only its static constants are used.
         */
        private Action() {
        }
    }

    /**
     * Tag that ExceptionTracking passes to Log2 when it cannot read a stack frame. Its text is
     * whatever AppPrefsManager.joinSimpleNames returns for this class.
     */
    public static final String TAG = AppPrefsManager.joinSimpleNames(TrackHelper.class);
    /**
     * Parameter set shared by all builders created from this helper, and by helpers built on it.
     * buildCommon writes into this object directly, so values put by one builder's build remain
     * for the next builder from the same helper unless a later put replaces them. Never null after
     * construction.
     */
    public final StringParams trackMe;

    /**
     * Delegates with null, which makes the other constructor allocate an empty parameter set.
     */
    public TrackHelper() {
        this(null);
    }

    /**
     * A null argument is replaced by a new StringParams, so trackMe is never null. A non-null
     * argument is used as given, so its owner and this helper share one object and see each
     * other's writes.
     */
    public TrackHelper(@Nullable StringParams trackMe) {
        this.trackMe = trackMe == null ? new StringParams() : trackMe;
    }

    /**
     * Static equivalents of the two constructors, for one-line chains such as create().pageView().
     */
    public static TrackHelper create() {
        return new TrackHelper();
    }

    public static TrackHelper create(@Nullable StringParams trackMe) {
        return new TrackHelper(trackMe);
    }

    /**
     * Logs only the exception's toString at verbose level, under a fixed literal tag rather than
     * TAG; the stack trace is not written.
     */
    public static void logException(Exception e) {
        Log.v("TrackHelper", e.toString());
    }

    /**
     * Each factory below returns a new builder on every call. Builders are not cached, so fields
     * set on one never carry over to the next except through the shared trackMe.
     */
    public ContentImpressionTracking contentImpression(String name) {
        return new ContentImpressionTracking(this, name);
    }

    /**
     * Returns a fresh inner VisitorInfo holder. Nothing here links it to trackMe, so filling it in
     * does not by itself change any hit.
     */
    public VisitorInfo visitorInfo() {
        return new VisitorInfo();
    }

    public EcommerceItemTracking ecommerceItem() {
        return new EcommerceItemTracking(this);
    }

    public SiteSearchTracking siteSearch() {
        return new SiteSearchTracking(this);
    }

    public PageViewTracking pageView() {
        return new PageViewTracking(this);
    }

    public ExceptionTracking exception(Throwable throwable) {
        return new ExceptionTracking(this, throwable);
    }

    public PerformanceTracking performance() {
        return new PerformanceTracking(this);
    }

    public EventTracking event() {
        return new EventTracking(this);
    }

    public CartTracking cart() {
        return new CartTracking(this);
    }

    /**
     * Passes a null tracker, so DispatchTracking.dispatch creates an AppInstallTracker from the
     * ErrorReporter it receives. Use withConfig to supply an existing tracker instead.
     */
    public DispatchTracking dispatch() {
        return new DispatchTracking(null, this);
    }

    public GenericEventTracking genericEvent() {
        return new GenericEventTracking(this);
    }

    public GoalTracking goal() {
        return new GoalTracking(this);
    }

    public ScreenViewTracking screenView() {
        return new ScreenViewTracking(this);
    }

    public SearchTracking search() {
        return new SearchTracking(this);
    }

    public ExceptionHandlerInstaller exceptionHandler() {
        return new ExceptionHandlerInstaller(this);
    }

    /**
     * Same as dispatch() except that the given tracker is used directly and no new one is created
     * at dispatch time.
     */
    public DispatchTracking withConfig(AppInstallTracker tracker) {
        return new DispatchTracking(tracker, this);
    }

    /**
     * Deprecated route to visit-scope custom variables. The returned helper shares this helper's
     * trackMe, and the merge into it already happens during construction, before the caller makes
     * any further call.
     */
    @Deprecated
    public CustomVariablesTracking customVariables(VariableSet variables) {
        return new CustomVariablesTracking(this, variables);
    }

    /**
     * The returned builder registers through Application.registerActivityLifecycleCallbacks, which
     * needs API level 14, hence the annotation.
     */
    @TargetApi(14)
    public ActivityTracking activityTracking(Application application) {
        return new ActivityTracking(this, application);
    }

    /**
     * The URL is only checked for emptiness and protocol when build runs, not here.
     */
    public OutlinkTracking outlink(URL url) {
        return new OutlinkTracking(this, url);
    }

    public ContentTracking content(String name, String interaction) {
        return new ContentTracking(this, name, interaction);
    }

    public OrderTracking order() {
        return new OrderTracking(this);
    }

    /**
     * Writes the dimension into trackMe at once through DimensionWriter and returns a
     * CustomDimensionTracking that wraps the same trackMe, so further customDimension calls chain
     * onto it. No hit is sent by this call.
     */
    public CustomDimensionTracking customDimension(int dimension, String value) {
        return new CustomDimensionTracking(trackMe).customDimension(dimension, value);
    }

    /**
     * Builder for a content-interaction hit. The name and interaction are fixed at creation; piece
     * and target are optional extras set before build.
     */
    public static class ContentTracking extends BaseTracking<ContentTracking> {
        public final String contentName;
        public final String interaction;
        public String piece;
        public String target;

        public ContentTracking(TrackHelper trackHelper, String contentName, String interaction) {
            super(trackHelper);
            this.contentName = contentName;
            this.interaction = interaction;
        }

        public ContentTracking setPiece(String piece) {
            this.piece = piece;
            return this;
        }

        public ContentTracking setTarget(String target) {
            this.target = target;
            return this;
        }

        /**
         * Validation runs here rather than in the constructor. An empty name or interaction
         * therefore surfaces as IllegalArgumentException from dispatch, or as a false result from
         * tryDispatch.
         */
        @Override
        public StringParams build() {
            String contentName = this.contentName;

            // Only null and length zero are rejected. A name such as " " has length one and
            // passes.
            if (contentName == null || contentName.length() == 0) {
                throw new IllegalArgumentException("Content name needs to be non-empty");
            }

            String interaction = this.interaction;

            if (interaction == null || interaction.length() == 0) {
                throw new IllegalArgumentException("Interaction name needs to be non-empty");
            }

            // Piece and target are put whether or not they were set; the two required values were
            // checked above.
            return new StringParams(buildCommon())
                    .put(TrackingParameter.CONTENT_NAME, contentName)
                    .put(TrackingParameter.CONTENT_PIECE, piece)
                    .put(TrackingParameter.CONTENT_TARGET, target)
                    .put(TrackingParameter.CONTENT_INTERACTION, interaction);
        }
    }

    /**
     * Like ContentTracking but without an interaction; the name is the only value that must be
     * present.
     */
    public static class ContentImpressionTracking extends BaseTracking<ContentImpressionTracking> {
        public final String contentName;
        public String piece;
        public String target;

        public ContentImpressionTracking(TrackHelper trackHelper, String contentName) {
            super(trackHelper);
            this.contentName = contentName;
        }

        public ContentImpressionTracking setPiece(String piece) {
            this.piece = piece;
            return this;
        }

        public ContentImpressionTracking setTarget(String target) {
            this.target = target;
            return this;
        }

        @Override
        public StringParams build() {
            String contentName = this.contentName;
            // A null or zero-length name throws IllegalArgumentException. Whitespace-only names
            // pass, since only the length is checked.
            if (contentName == null || contentName.length() == 0) {
                throw new IllegalArgumentException("Tracking content impressions requires a non-empty content-name");
            }
            return new StringParams(buildCommon())
                    .put(TrackingParameter.CONTENT_NAME, contentName)
                    .put(TrackingParameter.CONTENT_PIECE, piece)
                    .put(TrackingParameter.CONTENT_TARGET, target);
        }
    }

    /**
     * Builder for an order hit. All amounts are kept as strings and passed on without parsing, so
     * a format such as "12.50" is up to the caller.
     */
    public static class OrderTracking extends BaseTracking<OrderTracking> {
        public String orderId;
        public String subtotal;
        public String tax;
        public String shipping;
        public String discount;
        public String revenue;
        public ItemStore items;

        public OrderTracking(TrackHelper trackHelper) {
            super(trackHelper);
        }

        public OrderTracking setDiscount(String discount) {
            this.discount = discount;
            return this;
        }

        public OrderTracking setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public OrderTracking setShipping(String shipping) {
            this.shipping = shipping;
            return this;
        }

        public OrderTracking setSubtotal(String subtotal) {
            this.subtotal = subtotal;
            return this;
        }

        public OrderTracking setTax(String tax) {
            this.tax = tax;
            return this;
        }

        public OrderTracking setRevenue(String revenue) {
            this.revenue = revenue;
            return this;
        }

        public OrderTracking setItems(ItemStore items) {
            this.items = items;
            return this;
        }

        @Override
        public StringParams build() {
            // A missing item list becomes an empty ItemStore that is also stored in the field. The
            // hit therefore always carries an items JSON value, and a second build reuses that
            // same store.
            if (this.items == null) {
                this.items = new ItemStore();
            }
            // ACTION is fixed to "order". Each other field is put under its own key whether or not
            // its setter was called.
            return new StringParams(buildCommon())
                    .put(TrackingParameter.ACTION, "order")
                    .put(TrackingParameter.ORDER_ID, orderId)
                    .put(TrackingParameter.SUBTOTAL, subtotal)
                    .put(TrackingParameter.TAX, tax)
                    .put(TrackingParameter.SHIPPING, shipping)
                    .put(TrackingParameter.DISCOUNT, discount)
                    .put(TrackingParameter.REVENUE, revenue)
                    .put(TrackingParameter.ECOMMERCE_ITEMS, items.toJson());
        }
    }

    /**
     * Holds the helper and application that install needs; it sends nothing itself.
     */
    public static class ActivityTracking {
        public final TrackHelper trackHelper;
        public final Application application;

        public ActivityTracking(TrackHelper trackHelper, Application application) {
            this.trackHelper = trackHelper;
            this.application = application;
        }

        @TargetApi(14)
        public Application.ActivityLifecycleCallbacks install(ErrorReporter errorReporter) {
            // Builds a LifecycleAutoTracker from this object and registers it on the application.
            // The same object is returned, so the caller can later pass it to
            // unregisterActivityLifecycleCallbacks. Calling install twice registers two separate
            // trackers.
            final LifecycleAutoTracker autoTracker = new LifecycleAutoTracker(this);
            application.registerActivityLifecycleCallbacks(autoTracker);
            return autoTracker;
        }
    }

    /**
     * Extends TrackHelper only to reach trackMe; overriding customDimension makes every call write
     * straight into that parameter set.
     */
    public static class CustomDimensionTracking extends TrackHelper {
        public CustomDimensionTracking(StringParams trackMe) {
            super(trackMe);
        }

        @Override
        public CustomDimensionTracking customDimension(int dimension, String value) {
            // DimensionWriter decides how the dimension number and value are encoded in trackMe;
            // this method adds only the chaining.
            DimensionWriter.write(trackMe, dimension, value);
            return this;
        }
    }

    /**
     * Merges visit-scope custom variables into the shared trackMe as soon as it is constructed,
     * unlike BaseTracking.addCustomVariable, which collects screen-scope variables per builder.
     */
    public static class CustomVariablesTracking extends TrackHelper {
        public CustomVariablesTracking(TrackHelper trackHelper, VariableSet customVariables) {
            // super receives the source helper's trackMe object itself, not a new set, so the
            // merge below is visible to the source helper and to every builder made from it.
            super(trackHelper.trackMe);

            // Read-modify-write: parses the stored variable string into a VariableSet, adds the
            // new pairs, and writes the combined string back. When a key is already present,
            // VariableSet.putAll decides which value is kept.
            final VariableSet updated = new VariableSet(trackMe.getString(TrackingParameter.VISIT_SCOPE_CUSTOM_VARIABLES));
            updated.putAll(customVariables);
            trackMe.put(TrackingParameter.VISIT_SCOPE_CUSTOM_VARIABLES, updated.toString());
        }

        public CustomVariablesTracking addCustomVariable(String key, String value) {
            // The same read-modify-write for one pair. Each call re-parses the stored string, so
            // chained calls accumulate; e.g. adding "a" and then "b" leaves both stored.
            final VariableSet updated = new VariableSet(trackMe.getString(TrackingParameter.VISIT_SCOPE_CUSTOM_VARIABLES));
            updated.put(key, value);
            trackMe.put(TrackingParameter.VISIT_SCOPE_CUSTOM_VARIABLES, updated.toString());
            return this;
        }

    }

    /**
     * Builder for an outlink hit; the URL is fixed at creation.
     */
    public static class OutlinkTracking extends BaseTracking<OutlinkTracking> {
        public final URL url;

        public OutlinkTracking(TrackHelper trackHelper, URL url) {
            super(trackHelper);
            this.url = url;
        }

        @Override
        public StringParams build() {
            URL url = this.url;
            // Rejects a null URL, or one whose external form is empty, before the protocol check
            // below reads it.
            if (url == null || url.toExternalForm().length() == 0) {
                throw new IllegalArgumentException("Outlink tracking requires a non-empty URL");
            }
            // The protocol is compared by exact string equality against three values. http, https
            // and ftp pass, while mailto or file throws IllegalArgumentException.
            if (!this.url.getProtocol().equals("http") && !this.url.getProtocol().equals("https") && !this.url.getProtocol().equals("ftp")) {
                throw new IllegalArgumentException("Only http|https|ftp is supported for outlinks");
            }
            // The full URL text is put under both LINK and URL_PATH. URL_PATH is put after
            // buildCommon, which also puts a path from path() under that key in trackMe.
            return new StringParams(buildCommon())
                    .put(TrackingParameter.LINK, this.url.toExternalForm())
                    .put(TrackingParameter.URL_PATH, this.url.toExternalForm());
        }
    }

    /**
     * Builder for a search hit; keyword and category are optional and unchecked.
     */
    public static class SearchTracking extends BaseTracking<SearchTracking> {
        public String keyword;
        public String category;
        /**
         * Starts at "0", so a search with no hit count set still reports zero instead of null.
         */
        public String hits = "0";

        public SearchTracking(TrackHelper trackHelper) {
            super(trackHelper);
        }

        public SearchTracking setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public SearchTracking setCategory(String category) {
            this.category = category;
            return this;
        }

        public SearchTracking setHits(String hits) {
            this.hits = hits;
            return this;
        }

        @Override
        public StringParams build() {
            // ACTION is fixed to "search"; the hit count is passed as the string it holds, without
            // numeric checks.
            return new StringParams(buildCommon())
                    .put(TrackingParameter.ACTION, "search")
                    .put(TrackingParameter.SEARCH_KEYWORD, keyword)
                    .put(TrackingParameter.SEARCH_CATEGORY, category)
                    .put(TrackingParameter.SEARCH_NUMBER_OF_HITS, hits);
        }
    }

    /**
     * Builder for a screen-view hit whose title is sent as the action name.
     */
    public static class ScreenViewTracking extends BaseTracking<ScreenViewTracking> {
        public String campaignName;
        public String campaignKeyword;
        public String viewType;
        public String mTitle;

        public ScreenViewTracking(TrackHelper trackHelper) {
            super(trackHelper);
        }

        /**
         * Sets both campaign values in one call; passing null for either one replaces any earlier
         * value on this builder.
         */
        public ScreenViewTracking setCampaign(String name, String keyword) {
            this.campaignName = name;
            this.campaignKeyword = keyword;
            return this;
        }

        public ScreenViewTracking setTitle(String mTitle) {
            this.mTitle = mTitle;
            return this;
        }

        public ScreenViewTracking setViewType(String viewType) {
            this.viewType = viewType;
            return this;
        }

        @Override
        public StringParams build() {
            // ACTION is "pv", and mTitle goes under ACTION_NAME, not TITLE as in PageViewTracking.
            return new StringParams(buildCommon())
                    .put(TrackingParameter.ACTION, "pv")
                    .put(TrackingParameter.ACTION_NAME, mTitle)
                    .put(TrackingParameter.CAMPAIGN_NAME, campaignName)
                    .put(TrackingParameter.CAMPAIGN_KEYWORD, campaignKeyword)
                    .put(TrackingParameter.VIEW_TYPE, viewType);
        }
    }

    /**
     * Builder for a goal hit; the goal id is not checked, so a missing id is passed on as null.
     */
    public static class GoalTracking extends BaseTracking<GoalTracking> {
        public String goalId;
        /**
         * Defaults to "0", so a goal reached without a revenue still sends zero revenue.
         */
        public String revenue = "0";

        public GoalTracking(TrackHelper trackHelper) {
            super(trackHelper);
        }

        public GoalTracking setGoalId(String goalId) {
            this.goalId = goalId;
            return this;
        }

        public GoalTracking setRevenue(String revenue) {
            this.revenue = revenue;
            return this;
        }

        @Override
        public StringParams build() {
            return new StringParams(buildCommon())
                    .put(TrackingParameter.ACTION, "goal")
                    .put(TrackingParameter.GOAL_ID, goalId)
                    .put(TrackingParameter.REVENUE, revenue);
        }
    }

    /**
     * Builder for a generic event. Every field is optional and build does no checks.
     */
    public static class GenericEventTracking extends BaseTracking<GenericEventTracking> {
        public String category;
        public String action;
        public String name;
        public String value;
        public String referrer;

        public GenericEventTracking(TrackHelper trackHelper) {
            super(trackHelper);
        }

        public GenericEventTracking setAction(String action) {
            this.action = action;
            return this;
        }

        public GenericEventTracking setCategory(String category) {
            this.category = category;
            return this;
        }

        public GenericEventTracking setName(String name) {
            this.name = name;
            return this;
        }

        public GenericEventTracking setValue(String value) {
            this.value = value;
            return this;
        }

        public GenericEventTracking setReferrer(String referrer) {
            this.referrer = referrer;
            return this;
        }

        @Override
        public StringParams build() {
            // ACTION is always "event". The referrer goes under REFERRER, while PageViewTracking
            // uses EC_REFERRER.
            return new StringParams(buildCommon())
                    .put(TrackingParameter.ACTION, "event")
                    .put(TrackingParameter.EVENT_CATEGORY, category)
                    .put(TrackingParameter.EVENT_ACTION, action)
                    .put(TrackingParameter.EVENT_NAME, name)
                    .put(TrackingParameter.EVENT_VALUE, value)
                    .put(TrackingParameter.REFERRER, referrer);
        }
    }

    /**
     * Builder for a cart hit: a revenue string plus an item list.
     */
    public static class CartTracking extends BaseTracking<CartTracking> {
        public String revenue;
        public ItemStore items;

        public CartTracking(TrackHelper trackHelper) {
            super(trackHelper);
        }

        public CartTracking setRevenue(String revenue) {
            this.revenue = revenue;
            return this;
        }

        public CartTracking setItems(ItemStore items) {
            this.items = items;
            return this;
        }

        @Override
        public StringParams build() {
            // As in OrderTracking, a null item list is replaced by an empty ItemStore that stays
            // in the field, so items.toJson below always has an object to call.
            if (items == null) {
                this.items = new ItemStore();
            }
            return new StringParams(buildCommon())
                    .put(TrackingParameter.ACTION, "cart")
                    .put(TrackingParameter.REVENUE, revenue)
                    .put(TrackingParameter.ECOMMERCE_ITEMS, items.toJson());
        }
    }

    /**
     * Builder for a "trackEvent" hit. Its getters let callers read back what they set before
     * dispatching.
     */
    public static class EventTracking extends BaseTracking<EventTracking> {

        public String location;
        public String uri;
        public String category;
        public String label;
        public String value;
        public String eType;
        public String submoduleName;

        public EventTracking(TrackHelper trackHelper) {
            super(trackHelper);
        }

        public EventTracking setLabel(String label) {
            this.label = label;
            return this;
        }

        public EventTracking setLocation(String location) {
            this.location = location;
            return this;
        }

        public EventTracking setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public EventTracking setEType(String eType) {
            this.eType = eType;
            return this;
        }

        public EventTracking setCategory(String category) {
            this.category = category;
            return this;
        }

        /**
         * Unlike the other setters this one has no "set" prefix; it still returns this for
         * chaining.
         */
        public EventTracking value(String value) {
            this.value = value;
            return this;
        }

        public EventTracking setSubmoduleName(String submoduleName) {
            this.submoduleName = submoduleName;
            return this;
        }

        @Override
        public StringParams build() {
            // ACTION is "trackEvent"; the other seven fields are put as they are, each possibly
            // null.
            return new StringParams(buildCommon())
                    .put(TrackingParameter.ACTION, "trackEvent")
                    .put(TrackingParameter.E_TYPE, eType)
                    .put(TrackingParameter.CATEGORY, category)
                    .put(TrackingParameter.LABEL, label)
                    .put(TrackingParameter.VALUE, value)
                    .put(TrackingParameter.LOCATION, location)
                    .put(TrackingParameter.URI, uri)
                    .put(TrackingParameter.SUBMODULENAME, submoduleName);
        }

        /**
         * The getters return this builder's own fields, not what ended up in trackMe after build.
         */
        public String getCategory() {
            return category;
        }

        public String getLabel() {
            return label;
        }

        public String getLocation() {
            return location;
        }

        public String getUri() {
            return uri;
        }

        public String getValue() {
            return value;
        }

        public String getEType() {
            return eType;
        }

        public String getSubmoduleName() {
            return submoduleName;
        }
    }

    /**
     * Builder for a "trackPerformance" hit describing one request: an API URL plus start and end
     * times.
     */
    public static class PerformanceTracking extends BaseTracking<PerformanceTracking> {

        public String location;
        public String uri;
        public String title;
        public String pType;
        public String apiUrl;
        /**
         * Start and end times are plain strings passed on as given; build neither parses nor
         * compares them.
         */
        public String requestStartTime;
        public String requestEndTime;
        public String submoduleName;

        public PerformanceTracking(TrackHelper trackHelper) {
            super(trackHelper);
        }

        public PerformanceTracking setLocation(String location) {
            this.location = location;
            return this;
        }

        public PerformanceTracking setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public PerformanceTracking setTitle(String title) {
            this.title = title;
            return this;
        }

        public PerformanceTracking setApiUrl(String apiUrl) {
            this.apiUrl = apiUrl;
            return this;
        }

        public PerformanceTracking setPType(String pType) {
            this.pType = pType;
            return this;
        }

        public PerformanceTracking setRequestEndTime(String requestEndTime) {
            this.requestEndTime = requestEndTime;
            return this;
        }

        public PerformanceTracking setRequestStartTime(String requestStartTime) {
            this.requestStartTime = requestStartTime;
            return this;
        }

        public PerformanceTracking setSubmoduleName(String submoduleName) {
            this.submoduleName = submoduleName;
            return this;
        }

        @Override
        public StringParams build() {
            // ACTION is "trackPerformance". The apiUrl value goes under TrackingParameter.API_UTL.
            return new StringParams(buildCommon())
                    .put(TrackingParameter.ACTION, "trackPerformance")
                    .put(TrackingParameter.P_TYPE, pType)
                    .put(TrackingParameter.TITLE, title)
                    .put(TrackingParameter.LOCATION, location)
                    .put(TrackingParameter.URI, uri)
                    .put(TrackingParameter.API_UTL, apiUrl)
                    .put(TrackingParameter.REQUEST_START_TIME, requestStartTime)
                    .put(TrackingParameter.REQUEST_END_TIME, requestEndTime)
                    .put(TrackingParameter.SUBMODULENAME, submoduleName);
        }

        /**
         * Getters read back the builder's own fields.
         */
        public String getLocation() {
            return location;
        }

        public String getUri() {
            return uri;
        }

        public String getTitle() {
            return title;
        }

        public String getApiUrl() {
            return apiUrl;
        }

        public String getPType() {
            return pType;
        }

        public String getRequestEndTime() {
            return requestEndTime;
        }

        public String getRequestStartTime() {
            return requestStartTime;
        }

        public String getSubmoduleName() {
            return submoduleName;
        }
    }

    /**
     * Builder for a "trackPageView" hit carrying title, location, URI, referrer,
     * source/medium/campaign/content/term values and two integer measures.
     */
    public static class PageViewTracking extends BaseTracking<PageViewTracking> {

        public String title;
        public String uri;
        public String referrer;
        public String trackSource;
        public String trackMedium;
        public String trackCampaign;
        public String trackContent;
        public String trackTerm;
        /**
         * Both int fields default to 0, and build always writes them with putInt. A page view with
         * no delay or hierarchy set therefore reports 0 for each, never null.
         */
        public int pageLoadDelay;
        public int pageHierarchy;
        public String location;
        public String submoduleName;

        public PageViewTracking(TrackHelper trackHelper) {
            super(trackHelper);
        }

        public PageViewTracking setLocation(String location) {
            this.location = location;
            return this;
        }

        public PageViewTracking setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public PageViewTracking setTitle(String title) {
            this.title = title;
            return this;
        }

        public PageViewTracking setReferrer(String referrer) {
            this.referrer = referrer;
            return this;
        }

        public PageViewTracking setTrackSource(String source) {
            this.trackSource = source;
            return this;
        }

        public PageViewTracking setTrackMedium(String medium) {
            this.trackMedium = medium;
            return this;
        }

        public PageViewTracking setTrackCampaign(String campaign) {
            this.trackCampaign = campaign;
            return this;
        }

        public PageViewTracking setTrackContent(String content) {
            this.trackContent = content;
            return this;
        }

        public PageViewTracking setTrackTerm(String term) {
            this.trackTerm = term;
            return this;
        }

        public PageViewTracking setPageLoadDelay(int pageLoadDelay) {
            this.pageLoadDelay = pageLoadDelay;
            return this;
        }

        public PageViewTracking setPageHierarchy(int pageHierarchy) {
            this.pageHierarchy = pageHierarchy;
            return this;
        }

        public PageViewTracking setSubmoduleName(String submoduleName) {
            this.submoduleName = submoduleName;
            return this;
        }

        @Override
        public StringParams build() {
            // The referrer is written under EC_REFERRER here. The five track values are put as
            // given and may be null.
            return new StringParams(buildCommon())
                    .put(TrackingParameter.ACTION, "trackPageView")
                    .put(TrackingParameter.TITLE, title)
                    .put(TrackingParameter.LOCATION, location)
                    .put(TrackingParameter.URI, uri)
                    .put(TrackingParameter.EC_REFERRER, referrer)
                    .putInt(TrackingParameter.PAGE_LOAD_DELAY, pageLoadDelay)
                    .putInt(TrackingParameter.PAGE_HIERARCHY, pageHierarchy)
                    .put(TrackingParameter.TRACK_SOURCE, trackSource)
                    .put(TrackingParameter.TRACK_MEDIUM, trackMedium)
                    .put(TrackingParameter.TRACK_CAMPAIGN, trackCampaign)
                    .put(TrackingParameter.TRACK_CONTENT, trackContent)
                    .put(TrackingParameter.TRACK_TERM, trackTerm)
                    .put(TrackingParameter.SUBMODULENAME, submoduleName);

        }

        /**
         * Getters return the builder's fields, including the two int values that default to 0.
         */
        public String getLocation() {
            return location;
        }

        public String getTitle() {
            return title;
        }

        public String getUri() {
            return uri;
        }

        public int getPageHierarchy() {
            return pageHierarchy;
        }

        public int getPageLoadDelay() {
            return pageLoadDelay;
        }

        public String getReferrer() {
            return referrer;
        }

        public String getTrackCampaign() {
            return trackCampaign;
        }

        public String getTrackContent() {
            return trackContent;
        }

        public String getTrackMedium() {
            return trackMedium;
        }

        public String getTrackSource() {
            return trackSource;
        }

        public String getTrackTerm() {
            return trackTerm;
        }

        public String getSubmoduleName() {
            return submoduleName;
        }
    }

    /**
     * Builder for a "trackECommerce" hit describing one item and its order context. Numeric fields
     * are primitives, so unset ones hold 0.
     */
    public static class EcommerceItemTracking extends BaseTracking<EcommerceItemTracking> {
        public String masterTag;
        public String sku;
        public String mname;
        public String category;
        public String brand;
        public double price;
        public int quantity;
        public String orderId;
        public double tax;
        public double salePrice;
        public int stock;
        public String location;
        public String color;
        public String configuration;//型号
        public String storeName;//店铺名称
        public String orderStatus;//订单状态
        public String payType;
        public String ecType;
        public String currencyCode;
        public String variant;
        public String coupon;
        public int invoiceType;
        public int shippingType;
        public String shippingAddr;
        public String submoduleName;

        public EcommerceItemTracking(TrackHelper trackHelper) {
            super(trackHelper);
        }

        public EcommerceItemTracking setMasterTag(String masterTag) {
            this.masterTag = masterTag;
            return this;
        }

        public String getMasterTag() {
            return masterTag;
        }

        public EcommerceItemTracking setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public String getSku() {
            return sku;
        }

        /**
         * Sets mname, which getName reads back and build sends under NAME.
         */
        public EcommerceItemTracking name(String mname) {
            this.mname = mname;
            return this;
        }

        public String getName() {
            return mname;
        }

        public EcommerceItemTracking setCategory(String category) {
            this.category = category;
            return this;
        }

        public EcommerceItemTracking setLocation(String location) {
            this.location = location;
            return this;
        }

        public EcommerceItemTracking setColor(String color) {
            this.color = color;
            return this;
        }

        public EcommerceItemTracking setConfiguration(String configuration) {
            this.configuration = configuration;
            return this;
        }

        /**
         * setBrand2 and getBrand2 are the only accessors for brand, which build sends under
         * EC_BRAND.
         */
        public EcommerceItemTracking setBrand2(String brand) {
            this.brand = brand;
            return this;
        }

        /**
         * Price, salePrice and tax are doubles and go out through putDouble; no rounding or
         * currency handling happens here.
         */
        public EcommerceItemTracking setPrice(double price) {
            this.price = price;
            return this;
        }

        public EcommerceItemTracking setSalePrice(double salePrice) {
            this.salePrice = salePrice;
            return this;
        }


        public EcommerceItemTracking setQuantity(int quantity) {
            this.quantity = quantity;
            return this;
        }

        public EcommerceItemTracking setStock(int stock) {
            this.stock = stock;
            return this;
        }

        public EcommerceItemTracking setStoreName(String storeName) {
            this.storeName = storeName;
            return this;
        }

        public EcommerceItemTracking setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public EcommerceItemTracking setTax(double tax) {
            this.tax = tax;
            return this;
        }

        public EcommerceItemTracking setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
            return this;
        }

        public EcommerceItemTracking setPayType(String payType) {
            this.payType = payType;
            return this;
        }

        public EcommerceItemTracking setEcType(String ecType) {
            this.ecType = ecType;
            return this;
        }

        public EcommerceItemTracking setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
            return this;
        }

        public EcommerceItemTracking setVariant(String variant) {
            this.variant = variant;
            return this;
        }

        public EcommerceItemTracking setCoupon(String coupon) {
            this.coupon = coupon;
            return this;
        }

        public EcommerceItemTracking setInvoiceType(int invoiceType) {
            this.invoiceType = invoiceType;
            return this;
        }

        public EcommerceItemTracking setShippingType(int shippingType) {
            this.shippingType = shippingType;
            return this;
        }

        public EcommerceItemTracking setShippingAddr(String shippingAddr) {
            this.shippingAddr = shippingAddr;
            return this;
        }

        public EcommerceItemTracking setSubmoduleName(String submoduleName) {
            this.submoduleName = submoduleName;
            return this;
        }

        @Override
        public StringParams build() {
            // putDouble and putInt are called for every numeric field whether set or not. An item
            // with only setPrice(9.9) is still passed quantity 0, stock 0, salePrice 0 and tax 0.
            return new StringParams(buildCommon())
                    .put(TrackingParameter.ACTION, "trackECommerce")
                    .put(TrackingParameter.EC_TYPE, ecType)
                    .put(TrackingParameter.EC_ORDER_ID, orderId)
                    .put(TrackingParameter.NAME, mname)
                    .put(TrackingParameter.SKU, sku)
                    .put(TrackingParameter.COLOR, color)
                    .put(TrackingParameter.CONFIGURATION, configuration)
                    .put(TrackingParameter.EC_BRAND, brand)
                    .put(TrackingParameter.EC_CATEGORY, category)
                    .putDouble(TrackingParameter.PRICE, price)
                    .putDouble(TrackingParameter.SALE_PRICE, salePrice)
                    .put(TrackingParameter.CURRENCY_CODE, currencyCode)
                    .put(TrackingParameter.VARIANT, variant)
                    .putInt(TrackingParameter.QUANTITY, quantity)
                    .putInt(TrackingParameter.STOCK, stock)
                    .put(TrackingParameter.LOCATION, location)
                    .put(TrackingParameter.COUPON, coupon)
                    .put(TrackingParameter.ORDER_STATUS, orderStatus)
                    .putInt(TrackingParameter.SHIPPING_TYPE, shippingType)
                    .put(TrackingParameter.SHIPPING_ADDR, shippingAddr)
                    .putInt(TrackingParameter.INVOICE_TYPE, invoiceType)
                    .putDouble(TrackingParameter.EC_TAX, tax)
                    .put(TrackingParameter.STORE_NAME, storeName)
                    .put(TrackingParameter.MASTER_TAG, masterTag)
                    .put(TrackingParameter.PAY_TYPE, payType)
                    .put(TrackingParameter.SUBMODULENAME, submoduleName);

        }

        /**
         * Getters return this builder's own fields; there is no getter for submoduleName's
         * counterpart in trackMe.
         */
        public double getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getLocation() {
            return location;
        }

        public String getCategory() {
            return category;
        }

        public double getTax() {
            return tax;
        }

        public String getVariant() {
            return variant;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getBrand2() {
            return brand;
        }

        public String getColor() {
            return color;
        }

        public String getConfiguration() {
            return configuration;
        }

        public String getPayType() {
            return payType;
        }

        public int getStock() {
            return stock;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public String getCoupon() {
            return coupon;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public int getShippingType() {
            return shippingType;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getShippingAddr() {
            return shippingAddr;
        }

        public String getEcType() {
            return ecType;
        }

        public String getSubmoduleName() {
            return submoduleName;
        }
    }

    /**
     * Builder for a "trackSiteSearch" hit: keyword, result count, first result and search type.
     */
    public static class SiteSearchTracking extends BaseTracking<SiteSearchTracking> {
        public String firstItem;
        /**
         * int field defaulting to 0; build always writes it with putInt, so an unset count is sent
         * as 0.
         */
        public int count;
        public String keyword;
        public String location;
        public String sType;
        public String submoduleName;

        public SiteSearchTracking(TrackHelper trackHelper) {
            super(trackHelper);
        }

        public SiteSearchTracking setFirstItem(String firstItem) {
            this.firstItem = firstItem;
            return this;
        }

        public SiteSearchTracking setCount(int count) {
            this.count = count;
            return this;
        }

        /**
         * The term being searched for
         */
        public SiteSearchTracking setKeyword(String query) {
            this.keyword = query;
            return this;
        }

        public SiteSearchTracking setLocation(String location) {
            this.location = location;
            return this;
        }

        /**
         * SearchType holds one ready-made value, "category", that can be passed here.
         */
        public SiteSearchTracking setSType(String sType) {
            this.sType = sType;
            return this;
        }

        public SiteSearchTracking setSubmoduleName(String submoduleName) {
            this.submoduleName = submoduleName;
            return this;
        }

        @Override
        public StringParams build() {
            // ACTION is "trackSiteSearch"; string fields are put as given, possibly null.
            return new StringParams(buildCommon())
                    .put(TrackingParameter.ACTION, "trackSiteSearch")
                    .put(TrackingParameter.S_TYPE, sType)
                    .put(TrackingParameter.KEYWORD, keyword)
                    .putInt(TrackingParameter.COUNT, count)
                    .put(TrackingParameter.FIRST_ITEM, firstItem)
                    .put(TrackingParameter.SUBMODULENAME, submoduleName)
                    .put(TrackingParameter.LOCATION, location);
        }

        /**
         * Getters return the values set on this builder.
         */
        public int getCount() {
            return count;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getLocation() {
            return location;
        }

        public String getFirstItem() {
            return firstItem;
        }

        public String getSubmoduleName() {
            return submoduleName;
        }

        public String getSType() {
            return sType;
        }
    }

    /**
     * Builder for an exception hit. It turns a Throwable into an action name and event fields that
     * include where the exception was raised.
     */
    public static class ExceptionTracking extends BaseTracking<ExceptionTracking> {
        public final Throwable throwable;
        /**
         * Unset means false, which build sends as event value 0.
         */
        public boolean fatal;
        public String mDescription;

        public ExceptionTracking(TrackHelper trackHelper, Throwable throwable) {
            super(trackHelper);
            this.throwable = throwable;
        }

        public ExceptionTracking setFatal(boolean fatal) {
            this.fatal = fatal;
            return this;
        }

        public ExceptionTracking setDescription(String mDescription) {
            this.mDescription = mDescription;
            return this;
        }

        @Override
        public StringParams build() {
            String where;
            try {
                // Uses the top stack frame. A Throwable with an empty stack trace makes the array
                // access throw, and the catch below takes over.
                final StackTraceElement stackTraceElement = throwable.getStackTrace()[0];
                where = stackTraceElement.getClassName() + "/" + stackTraceElement.getMethodName() + ":" + stackTraceElement.getLineNumber();
            } catch (Exception e) {
                // Fallback when no frame can be read: logs through Log2 under TAG and uses the
                // Throwable's class name alone as the location.
                Log2.tag(TAG).error(e, "Couldn't get stack info");
                where = throwable.getClass().getName();
            }

            // Example: fatal true, location "app.Loader/load:42" and description "io" give
            // "exception/fatal/app.Loader/load:42/io". With no description set, string
            // concatenation writes the text "null" there. Frames without line info yield a
            // negative number after the colon.
            final String name = "exception/" + (fatal ? "fatal/" : "") + where + "/" + mDescription;

            // The hit is sent as ACTION "exception" with category "Exception"; the fatal flag
            // becomes event value 1 or 0.
            return new StringParams(buildCommon())
                    .put(TrackingParameter.ACTION, "exception")
                    .put(TrackingParameter.ACTION_NAME, name)
                    .put(TrackingParameter.EVENT_CATEGORY, "Exception")
                    .put(TrackingParameter.EVENT_ACTION, where)
                    .put(TrackingParameter.EVENT_NAME, mDescription)
                    .putInt(TrackingParameter.EVENT_VALUE, fatal ? 1 : 0);
        }
    }

    /**
     * Configures and runs install-tracking through an AppInstallTracker, using the helper's
     * trackMe as the parameter set. Unlike the hit builders it does not extend BaseTracking.
     */
    public static class DispatchTracking {
        public final TrackHelper trackHelper;
        public boolean forced = false;
        public AppInstallTracker tracker;
        public String version;
        /**
         * Starts as AppInstallTracker.Options.Default, so dispatch always has options unless
         * setOptions was given null.
         */
        public AppInstallTracker.Options options = new AppInstallTracker.Options.Default();

        public DispatchTracking(AppInstallTracker tracker, TrackHelper trackHelper) {
            this.tracker = tracker;
            this.trackHelper = trackHelper;
        }

        public DispatchTracking setVersion(String version) {
            this.version = version;
            return this;
        }

        public DispatchTracking setOptions(AppInstallTracker.Options options) {
            this.options = options;
            return this;
        }

        /**
         * Switches dispatch from trackOnce to trackForced; there is no way to switch back on the
         * same object.
         */
        public DispatchTracking force() {
            this.forced = true;
            return this;
        }

        public void dispatch(ErrorReporter errorReporter) {
            // Creates the tracker lazily from the ErrorReporter when none was supplied through
            // withConfig. The new tracker is kept, so a second dispatch on this object reuses it.
            if (tracker == null) {
                tracker = new AppInstallTracker(errorReporter);
            }

            // The version is only pushed when set, so a tracker supplied with its own version
            // keeps it.
            if (version != null) {
                tracker.setVersion(version);
            }

            // forced picks trackForced; otherwise trackOnce runs. Both receive the shared trackMe
            // and the options.
            if (forced) {
                tracker.trackForced(trackHelper.trackMe, options);
            } else {
                tracker.trackOnce(trackHelper.trackMe, options);
            }
        }
    }

    /**
     * Installs a CrashHandler as the process-wide default uncaught-exception handler.
     */
    public static class ExceptionHandlerInstaller {
        public final TrackHelper trackHelper;

        public ExceptionHandlerInstaller(TrackHelper trackHelper) {
            this.trackHelper = trackHelper;
        }

        public Thread.UncaughtExceptionHandler install(ErrorReporter errorReporter) {
            // Refuses to run when the current default handler is already a CrashHandler and throws
            // RuntimeException, so a second install fails instead of stacking a second handler.
            if (Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler) {
                throw new RuntimeException("Trying to wrap an existing MatomoExceptionHandler.");
            }

            // The handler receives the ErrorReporter and the helper's trackMe object; it is then
            // set as the default for all threads and returned to the caller.
            final CrashHandler crashHandler = new CrashHandler(errorReporter, trackHelper.trackMe);
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            return crashHandler;
        }
    }

    /**
     * Inner, non-static class, so each instance is tied to a TrackHelper. It is a plain holder of
     * visitor and device values: build does not read it, so filling it sends nothing.
     */
    public class VisitorInfo {

        public String timeStamp;           //时间戳
        public String accountId;
        public String country;             //国家
        public String visitorId;
        public String userId;
        public String phoneNum;
        public String osVersion;           //终端版本
        public String resolution;          //分辨率
        public String city;                 //市
        public String province;             //省
        public String browserVersion;
        public String ip;
        public String countryName;
        public String countryCode;
        public String gender;
        public String networkType;
        public String deviceType;           //终端类型
        public String brand;               //终端牌子
        public String sessionId;
        public String imei;
        public String region;
        /**
         * Both counters are ints and read 0 until set.
         */
        public int sessionCount;
        public String mobileCountry;
        public String mobileNetwork;
        public int visitCount;
        public String operatorName;
        public String userAgent;
        public String packageName;

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getNetworkType() {
            return networkType;
        }

        public void setNetworkType(String networkType) {
            this.networkType = networkType;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public int getSessionCount() {
            return sessionCount;
        }

        public void setSessionCount(int sessionCount) {
            this.sessionCount = sessionCount;
        }

        public String getMobileCountry() {
            return mobileCountry;
        }

        public void setMobileCountry(String mobileCountry) {
            this.mobileCountry = mobileCountry;
        }

        public String getMobileNetwork() {
            return mobileNetwork;
        }

        public void setMobileNetwork(String mobileNetwork) {
            this.mobileNetwork = mobileNetwork;
        }

        public int getVisitCount() {
            return visitCount;
        }

        public void setVisitCount(int visitCount) {
            this.visitCount = visitCount;
        }

        public String getVisitorId() {
            return visitorId;
        }

        public void setVisitorId(String visitorId) {
            this.visitorId = visitorId;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getBrowserVersion() {
            return browserVersion;
        }

        public void setBrowserVersion(String browserVersion) {
            this.browserVersion = browserVersion;
        }

        /**
         * userAgent has a getter and a setter; packageName below has only a setter.
         */
        public String getUserAgent() {
            return userAgent;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setUserAgent(String userAgent) {
            this.userAgent = userAgent;
        }
    }


    /**
     * Shared base of the hit builders. T is the subclass itself, which lets the setters here
     * return the subclass type. It holds device and visitor fields that buildCommon copies into
     * trackMe, plus per-builder screen-scope custom variables.
     */
    static abstract class BaseTracking<T> {
        public final TrackHelper trackHelper;
        /**
         * Screen-scope variables for this builder only. Each builder starts with an empty set, and
         * buildCommon adds channel and device_type to it.
         */
        public final VariableSet customVariables = new VariableSet();
        public String androidId;
        public String androidVersion;
        public String deviceModel;
        public String resolution;
        public String imei;
        public String sn;
        /*udid 唯一标识*/
        public String udid;
        public String udidType;
        /*用户终端 ip 地址*/
        public String ip;
        /*用户终端网络运营商信息 mcc：移动国家码；mnc:移动网络码*/
        public String mccmnc;
        public String imsi;
        /*用户终端物理地址（mac 地址）。*/
        public String mac;
        /*站点版本*/
        public String siteVersion;
        public String osVersion;
        public String path;
        public String record;
        /*首次访问时间戳*/
        public String firstVisitTimestamp;
        /*总访问次数*/
        public String totalVisits;
        public String language;

        public BaseTracking(TrackHelper trackHelper) {
            this.trackHelper = trackHelper;
        }

        public T setSiteVersion(@TrackedValue String value) {
            this.siteVersion = value;
            // (T) this is an unchecked cast. It holds because each subclass names itself as T,
            // e.g. PageViewTracking extends BaseTracking<PageViewTracking>, so chained calls keep
            // the subclass type.
            return (T) this;
        }

        public T setSn(@TrackedValue String value) {
            this.sn = value;
            return (T) this;
        }

        public T setUdid(@TrackedValue String value) {
            this.udid = value;
            return (T) this;
        }

        public T setUdidType(@TrackedValue String value) {
            this.udidType = value;
            return (T) this;
        }

        public T setAndroidId(@TrackedValue String androidId) {
            this.androidId = androidId;
            return (T) this;
        }

        public T setAndroidVersion(@TrackedValue String androidVersion) {
            this.androidVersion = androidVersion;
            return (T) this;
        }

        public T setDeviceModel(@TrackedValue String deviceModel) {
            this.deviceModel = deviceModel;
            return (T) this;
        }

        public T setFirstVisitTimestamp(@TrackedValue String firstVisitTimestamp) {
            this.firstVisitTimestamp = firstVisitTimestamp;
            return (T) this;
        }

        public T setTotalVisits(@TrackedValue String totalVisits) {
            this.totalVisits = totalVisits;
            return (T) this;
        }

        /**
         * setImei2, setIp2 and setResolution2 set the imei, ip and resolution fields that
         * buildCommon writes under IMEI, IP and SCREEN_RESOLUTION.
         */
        public T setImei2(@TrackedValue String imei) {
            this.imei = imei;
            return (T) this;
        }

        public T setImsi(@TrackedValue String imsi) {
            this.imsi = imsi;
            return (T) this;
        }

        public T setIp2(@TrackedValue String ip) {
            this.ip = ip;
            return (T) this;
        }

        public T setLanguage(@TrackedValue String language) {
            this.language = language;
            return (T) this;
        }

        public T setMac(@TrackedValue String mac) {
            this.mac = mac;
            return (T) this;
        }

        public T setMccmnc(@TrackedValue String mccmnc) {
            this.mccmnc = mccmnc;
            return (T) this;
        }

        public T setOsVersion(@TrackedValue String osVersion) {
            this.osVersion = osVersion;
            return (T) this;
        }

        public T setRecord(@TrackedValue String record) {
            this.record = record;
            return (T) this;
        }

        public T setResolution2(@TrackedValue String resolution) {
            this.resolution = resolution;
            return (T) this;
        }

        /**
         * The path set here is written under URL_PATH by buildCommon; OutlinkTracking.build writes
         * its URL under URL_PATH afterwards.
         */
        public T path(@TrackedValue String path) {
            this.path = path;
            return (T) this;
        }

        /**
         * Subclasses must start from buildCommon() so the device fields and custom variables are
         * included, then add their own keys. Some throw IllegalArgumentException for missing
         * required values.
         */
        public abstract StringParams build();

        public StringParams buildCommon() {
            // Writes straight into the helper's shared trackMe. Builders from one helper therefore
            // overwrite each other's device fields, and a field left unset on this builder is
            // passed to put as null.
            trackHelper.trackMe
                    .put(TrackingParameter.DEVICE_MODEL, deviceModel)
                    .put(TrackingParameter.SCREEN_RESOLUTION, resolution)
                    .put(TrackingParameter.IMEI, imei)
                    .put(TrackingParameter.SN, sn)
                    .put(TrackingParameter.UDID, udid)
                    .put(TrackingParameter.UDID_TYPE, udidType)
                    .put(TrackingParameter.IP, ip)
                    .put(TrackingParameter.MAC, mac)
                    .put(TrackingParameter.MCCMNC, mccmnc)
                    .put(TrackingParameter.IMSI, imsi)
                    .put(TrackingParameter.SITEV, siteVersion)
                    .put(TrackingParameter.OSV, osVersion)
                    .put(TrackingParameter.ANDROIDV, androidVersion)
                    .put(TrackingParameter.ANDROID_ID, androidId)
                    .put(TrackingParameter.LANGUAGE, language)
                    .put(TrackingParameter.URL_PATH, path)
                    .put(TrackingParameter.RECORD, record)
                    .put(TrackingParameter.FIRST_VISIT_TIMESTAMP, firstVisitTimestamp)
                    .put(TrackingParameter.TOTAL_NUMBER_OF_VISITS, totalVisits)
            ;

            // Reads the channel from the AnalyticsClient singleton on every build. A null, empty
            // or whitespace-only channel is skipped; " web " passes the trim check and is stored
            // untrimmed.
            String channel = AnalyticsClient.getInstance().getChannel();
            if (null != channel && !"".equals(channel.trim())) {
                customVariables.put("channel", channel);
            }
            // Same rule for the device type, stored under the key "device_type".
            String deviceType = AnalyticsClient.getInstance().getDeviceType();
            if (null != deviceType && !"".equals(deviceType.trim())) {
                customVariables.put("device_type", deviceType);
            }
            // The variable string is only written when at least one pair exists. Nothing here
            // clears a value that an earlier build left in trackMe under this key.
            if (customVariables.size() > 0) {
                trackHelper.trackMe.put(TrackingParameter.SCREEN_SCOPE_CUSTOM_VARIABLES, customVariables.toString());
            }
            // Returns the shared trackMe itself; subclasses build their hit on a StringParams
            // constructed from it.
            return trackHelper.trackMe;
        }

        public void dispatch(ErrorReporter errorReporter) {
            // Any IllegalArgumentException from build, or anything thrown by track, reaches the
            // caller.
            errorReporter.track(build());
        }

        /**
         * Catches only IllegalArgumentException, whether thrown by build's checks or by track. It
         * is logged and reported as false; true means track returned normally.
         */
        public boolean tryDispatch(ErrorReporter errorReporter) {
            try {
                errorReporter.track(build());
                return true;
            } catch (IllegalArgumentException e) {
                Log2.error(e);
                return false;
            }
        }

        public T addCustomVariable(@TrackedValue String key, String value) {
            // Added to this builder's own set. buildCommon later puts channel and device_type
            // after these pairs, so caller pairs under those two keys are followed by those later
            // puts.
            customVariables.put(key, value);
            return (T) this;
        }
    }

    /**
     * Search type values for site-search events.
     */
    public static class SearchType {
        /**
         * Static but not final, so any code can reassign it at runtime and every reader sees the
         * new value.
         */
        public static String CATEGORY = "category";
    }

    /**
     * String constants for ecommerce-style action types, e.g. usable with
     * EcommerceItemTracking.setEcType. Like SearchType they are static and not final, so a
     * reassignment anywhere changes the value all readers see.
     */
    public static class EcTypes {
        public static String CLICK = "click";
        public static String JOIN = "join";//参与
        public static String REPLY = "reply";//回复
        public static String POST = "post";//发布
        public static String SHARE = "share";//分享
        public static String SUBSCRIBE = "subscribe";//订阅
        public static String OBTAIN_VOUCHER = "obtainVoucher";//领取券
        public static String COLLECT = "collect";//收藏
        public static String SCROLL = "scroll";//滚动
        public static String REGISTER = "register";//注册
        public static String REGISTER_SUCCESS = "registerSuccess";//注册成功
        public static String ENJOY = "enjoy";//点赞
        public static String SIGN_IN = "sigin";//签到
        public static String PRAISE = "praise";//称赞
        public static String FILTRATE_PRODUCT = "filtrateProduct";//筛选产品
        public static String EXCHANGE = "exchange";//兑换
        public static String RATE = "rate";//评分
        public static String CONTACT_CUSTOM_SERVICE = "contactCustomService";//联系客服
        public static String ADD_SHOP_CART = "addShopCart";//加入购物车
        public static String CREATE_DORDER = "createDorder";//创建订单
        public static String CANCEL_ORDER = "cancelOrder";//取消订单
        public static String PAID_ORDER = "paidOrder";//发起支付
        public static String PAID_SUCCESS = "paidSuccess";//支付成功
        public static String PAID_FAIL = "paidFail";//支付失败
        /**
         * These two share a comment and are told apart only by their values,
         * "increaseCartGoodsNum" and "decreaseCartGoodsNum".
         */
        public static String INCREASE_CART_GOODS_NUM = "increaseCartGoodsNum";//购物车商品数量变化
        public static String DECREASE_CART_GOODS_NUM = "decreaseCartGoodsNum";//购物车商品数量变化
        public static String REMOVE_SHOP_CART = "removeShopCart";//移除商品
        public static String REFUND = "refund";//退款
        public static String SEARCH1 = "search1";//搜索
        public static String LIKE = "like";
        public static String SUBJECT_LIKE = "subjectLike";
        public static String PLATE_PRAISE = "platePraise";
        public static String FAVOR_ADD = "favorAdd";
        public static String BETA_SIGN_UP = "betaSignUp";

    }
}
