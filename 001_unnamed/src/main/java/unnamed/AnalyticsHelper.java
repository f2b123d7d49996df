/*
 * Sends app analytics to a static AnalyticsClient. initialize sets the client's dispatch mode and
 * policy, turns on compression, and reads the app id and key from string resources. setUserSession
 * attaches a visitor profile. The three track methods each build a different tracker type and pass
 * it to the client, but only while the shared static enabled flag is true; setUserSession does not
 * check the flag.
 */
package unnamed;

import android.content.Context;

import com.huawei.fans.R;

/**
 * Analytics helper.
 */

public class AnalyticsHelper {

    /**
     * A boxed Boolean read by every track method; setEnabled(null) makes the unboxing in their if
     * checks throw NullPointerException.
     */
    public static Boolean enabled = true;

    public static void setEnabled(Boolean isEnabled){
        enabled = isEnabled;
    }


    public static void initialize(Context context) {
        AnalyticsClient.setDispatchMode(NetworkPolicy.ALWAYS);
        AnalyticsClient.setDispatchPolicy(Frequency.REAL_TIME);
        AnalyticsClient.setCompressionEnabled(true);
        AnalyticsClient.setAppId(context.getResources().getString(R.string.dmpa_id));
        AnalyticsClient.setAppKey(context.getResources().getString(R.string.dmpa_key));
    }

    /**
     * 设置访客信息
     * @param userId 用户 id
     */
    public static void setUserSession(String userId){

        TrackHelper.VisitorInfo visitorInfo = TrackHelper.create().visitorInfo();
        visitorInfo.setPackageName("com.huawei.fans");
        visitorInfo.setUserId(userId);
        // The session id is the wall-clock time in milliseconds, so each call produces a new
        // session id.
        visitorInfo.setSessionId(String.valueOf(System.currentTimeMillis()));
        visitorInfo.setDeviceType(MachineIdHelper.getMachineId());
        AnalyticsClient.applyUserProfile(visitorInfo);

    }


    public static void trackEvent(String category, String action){

       if(enabled){
           TrackHelper.PageViewTracking pageView = TrackHelper.create().pageView();
           // Sent as a page view rather than an event: category becomes the page title and action
           // becomes the page URI.
           pageView.setTitle(category).setUri(action);
           AnalyticsClient.applyTracker(pageView);
       }
    }


    public static void trackDetail(String category, String action, String name, String description){
        if(enabled){
           TrackHelper.EventTracking eventTracking = TrackHelper.create().event();
            // Each field is set only when its argument is non-null; otherwise the tracker keeps
            // its own default.
            if(category!=null){
                eventTracking.setCategory(category);
            }
            if(action!=null){
                eventTracking.setEType(action);
            }
            if(name!=null){
                eventTracking.setLabel(name);
            }
            if(description!=null){
                eventTracking.value(description);
            }
            AnalyticsClient.applyTracker(eventTracking);
        }
    }

    public static void trackCategory(String category){
        if(enabled){
            TrackHelper.SiteSearchTracking event = TrackHelper.create().siteSearch();
            // The category travels as a site-search keyword tagged with the CATEGORY search type.
            event.setSType(TrackHelper.SearchType.CATEGORY).setKeyword(category);
            AnalyticsClient.applyTracker(event);
        }
    }
}
