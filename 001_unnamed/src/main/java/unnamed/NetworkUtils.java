/*
 * Static helpers that query Android's ConnectivityManager and ActivityManager. They report whether
 * a network is connected, a coarse type label (2g, 3g, 4g, wifi or unknown), whether the mobile
 * link counts as fast, and whether a named service is running. Some helpers take a caller's
 * Context; getNetworkInfo, and the methods built on it, use the application's static context
 * instead. No state is kept between calls, so each call asks the system service afresh.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.huawei.fans.HwFansApplication;

import java.util.List;

public class NetworkUtils {
    /**
     * 2G
     */
    public static final String NETWORK_2G = "2g";
    /**
     * 3G
     */
    public static final String NETWORK_3G = "3g";
    /**
     * 4G
     */
    public static final String NETWORK_4G = "4g";
    /**
     * WIFI or 以太网
     */
    public static final String NETWORK_WIFI = "wifi";
    /**
     * 未知网络
     */
    public static final String NETWORK_UNKNOWN = "unknown";

    /**
     * 网络连接状态
     *
     * @param context context 上下文
     * @return 是否数据连接不管wifi还是4g有数据连接就true
     */
    public static boolean hasNetworkConnection(Context context) {
        // A null manager is logged and then falls through to the false return below.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Logger5.log("couldn't get connectivity manager");
        } else {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // Only an active network that is both present and connected counts; an absent or
            // still-connecting one gives false.
            if (activeNetwork != null && activeNetwork.isConnected()) {
                Logger5.log("network is available");
                return true;
            }
        }
        Logger5.log("network is not available");
        return false;
    }

    /**
     * 检查是否有待处理项
     *
     * @return true - 有，false - 没有
     */
    public static boolean hasPendingItems(HwFansApplication application) {
        // True when the application reports at least one activity; no network state is read here.
        return application.getActivityCount() > 0;
    }

    /**
     * 是否是3G、4G可上传的网络
     *
     * @return null - wifi。true - 3g或者4g。false - 2g、其他或者未连接网络。
     */
    public static Boolean isMobileNetworkFast() {
        // Callers that unbox the result into a boolean must check for null first, because the
        // Wi-Fi case returns null and unboxing it throws NullPointerException.
        NetworkInfo activeNetwork = getNetworkInfo();
        Boolean valueOf = false;
        if (activeNetwork != null) {
            // Types other than Wi-Fi and mobile, and no active network at all, end in false.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return null;
            }
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Subtype codes fall into three groups. Codes in the first group break out of the
                // switch and reach the final false. Codes in the second group return true. Any
                // other code returns false through default.
                switch (activeNetwork.getSubtype()) {
                    case 0:
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 13:
                    case 15:
                        return true;
                    default:
                        return valueOf;
                }
            }
        }
        return valueOf;
    }

    /**
     * 是否是 WIFI 网络
     */
    public static boolean isWifiOrUnknownNetwork() {
        // True only when isMobileNetworkFast returns null, which happens only for an active Wi-Fi
        // network. No active network, mobile, or any other type gives false.
        return isMobileNetworkFast() == null;
    }

    /**
     * 获取当前网络类型
     *
     * @return 网络类型名称 2g 3g 4g wifi unknown
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return NETWORK_UNKNOWN;

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // An active network that is present but not available is reported as unknown before any
        // Wi-Fi check.
        if (networkInfo == null || !networkInfo.isAvailable()) return NETWORK_UNKNOWN;

        // Wi-Fi is checked first, and a connecting state counts as well as connected, so Wi-Fi
        // wins even if mobile is also up.
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            NetworkInfo.State state = wifiInfo.getState();
            if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                return NETWORK_WIFI;
            }
        }
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo != null) {
            NetworkInfo.State state = mobileInfo.getState();
            String subName = mobileInfo.getSubtypeName();
            if (state != null) {
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    // The subtype is read from the active network, while the state tested above
                    // comes from the mobile entry.
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return NETWORK_2G;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            return NETWORK_3G;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return NETWORK_4G;
                        default:
                            // Unlisted subtype codes fall back to a case-insensitive match on the
                            // subtype name; for example a name of wcdma gives 3g. An unmatched
                            // name leaves the switch and ends at unknown.
                            if (subName.equalsIgnoreCase("TD-SCDMA")
                                    || subName.equalsIgnoreCase("WCDMA")
                                    || subName.equalsIgnoreCase("CDMA2000")) {
                                return NETWORK_3G;
                            }
                    }
                }
            }
        }
        // Reached when neither Wi-Fi nor mobile is connected or connecting, or when the mobile
        // state is null.
        return NETWORK_UNKNOWN;
    }

    public static NetworkInfo getNetworkInfo() {
        // Reads the active network through the application-wide context rather than through a
        // caller's context.
        return ((ConnectivityManager) HwFansApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    /**
     * 返回当前网络是否联通
     *
     * @return 可用返回true
     */
    public static boolean isConnected() {
        NetworkInfo networkInfo = getNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Scans every network the manager lists, not only the active one, and returns on the
            // first in CONNECTED state; CONNECTING does not count here.
            NetworkInfo[] networkInfos = connectivity.getAllNetworkInfo();
            if (networkInfos != null) {
                for (NetworkInfo networkInfo : networkInfos) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断service是否在运行
     *
     * @param className 判断的service名字  不能为空
     * @return true 在运行 false 不在运行
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList == null) {
            return false;
        }
        if (serviceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // Compares the full class name exactly and case-sensitively, and stops at the first
            // match.
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
