/*
 * Classifies the device connection and caches the result in static fields. getPsType fills psType
 * on demand through setPsType(Context), which maps the active NetworkInfo to a PsType code via
 * getPsTypeFor and getNetworkClass. For any connection other than Wi-Fi, it also records a
 * sub-type (NET -2 or WAP -3) and the mobile proxy through applyWapProxy. getPsType and getPsIsWap
 * recompute only while their field holds -1, so a later network change is picked up only when
 * setPsType(Context) is called again. The other methods query ConnectivityManager directly on
 * every call. The statics are plain fields with no synchronization.
 */
package com.huawei.fans.fansfirstpage.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.huawei.fans.fanscommon.FansLog;

import org.apache.http.HttpHost;

public class NetworkUtils {

    /**
     * -1 means not yet computed for both fields; psType uses the PsType codes, and psSubType is 0,
     * -2 or -3 once set.
     */
    private static int psType = -1;
    private static int psSubType = -1;
    /**
     * Written only by applyWapProxy in this class; null when no proxy host and port are
     * configured.
     */
    private static HttpHost wapDefaultProxy = null;

    public static void setWapDefaultProxy(HttpHost proxy) {
        wapDefaultProxy = proxy;
    }

    public static HttpHost getWapDefaultProxy() {
        return wapDefaultProxy;
    }

    private static void setPsSubType(int type) {
        psSubType = type;
    }

    /**
     * If psType is already cached but psSubType is still -1, getPsType does not recompute, so the
     * sub-type stays -1 and this returns false.
     */
    public static boolean getPsIsWap(Context c) {
        if (-1 == psSubType) {
            getPsType(c);
        }
        return psSubType == -3;
    }


    /**
     * Overwrites the cached code directly; sub-type and proxy are left as they were.
     */
    public static void setPsType(int ps) {
        psType = ps;
    }

    /**
     * With a null context and an empty cache this returns -1 (TYPE_NEED_INIT).
     */
    public static int getPsType(Context c) {
        if (-1 == psType) {
            FansLog.v("getPsType() need init");
            if (c != null) {
                setPsType(c);
            }
        }

        return psType;
    }

    public static boolean is2GNet(Context c) {
        // 2 is PsType.TYPE_2G.
        return getPsType(c) == 2;
    }

    /**
     * Example: an active connected LTE mobile network with a proxy host set gives psType 4 and
     * psSubType -3; Wi-Fi gives psType 1 with psSubType left at 0.
     */
    public static void setPsType(Context context) {
        try {
            // The sub-type is reset to 0 first, so getPsIsWap stops retrying even when there is no
            // network or the lookup throws.
            setPsSubType(0);
            NetworkInfo info = getActiveNetworkInfo(context);
            if (info == null) {
                // With no active network psType keeps its previous value, so if it was -1, the
                // next getPsType call tries again.
                return;
            }

            psType = getPsTypeFor(info);
            if (1 != psType) {
                // applyWapProxy returns true only for a mobile network with a proxy host, so
                // that connection is recorded as -3 and any other as -2.
                if (applyWapProxy(info, context)) {
                    setPsSubType(-3);
                } else {
                    setPsSubType(-2);
                }
            }
        } catch (Exception e) {
            // On an exception psType keeps whatever value was last assigned, and the sub-type may
            // remain 0.
            FansLog.e("setPsType() exception:" + e);
        }
        setPsType(psType);
        return;
    }


    /**
     * 获取当前连接的网络
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // Returns null when there is no active network; a null ConnectivityManager would throw
        // here.
        ConnectivityManager mConnMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo aActiveInfo = mConnMgr.getActiveNetworkInfo();
        return aActiveInfo;
    }


    /**
     * 是否已连接或正在连接WiFi
     */
    public static boolean isWifiConntection(Context context) {
        ConnectivityManager con = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // True for a Wi-Fi connection that is connected or still connecting, even when another
        // network is the active one.
        return con.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null ? con
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting()
                : false;
    }

    /**
     * Side effect: for a mobile network this replaces the shared proxy. The proxy is null when the
     * host is empty or the port is -1, and then the result is false. Non-mobile networks leave the
     * proxy untouched.
     */
    private static boolean applyWapProxy(NetworkInfo netInfo, Context c) {
        boolean mobileApn = false;
        // Type 0 is ConnectivityManager.TYPE_MOBILE; the proxy comes from android.net.Proxy host
        // and port settings.
        if (netInfo.getType() == 0) {
            String proxyHost = Proxy.getHost(c);
            int proxyPort = Proxy.getPort(c);

            HttpHost proxy = null;
            if (proxyHost != null && proxyHost.length() > 0 && proxyPort != -1) {
                proxy = new HttpHost(proxyHost, proxyPort);
            }
            setWapDefaultProxy(proxy);
            mobileApn = proxy != null;
        }
        return mobileApn;
    }

    // 返回网络等级：0为未知，1为2G，2为3G，3为4G
    public static int getNetworkClass(int networkType) {
        // The subtype numbers are the TelephonyManager NETWORK_TYPE values; 7, 11 and 14 are
        // written as literals because NetworkType has no constants for them. Example: 13 gives 3,
        // 15 gives 2, 4 gives 1, and 0 or any unlisted value gives 0.
        switch (networkType) {
            case NetworkType.NETWORK_TYPE_GPRS:
            case NetworkType.NETWORK_TYPE_EDGE:
            case NetworkType.NETWORK_TYPE_CDMA:
            case 7: // 1xRTT
            case 11: // iDen
                return 1;
            case NetworkType.NETWORK_TYPE_EVDO_A:
            case NetworkType.NETWORK_TYPE_UMTS:
            case NetworkType.NETWORK_TYPE_EVDO_0:
            case NetworkType.NETWORK_TYPE_HSDPA:
            case NetworkType.NETWORK_TYPE_HSUPA:
            case NetworkType.NETWORK_TYPE_HSPA:
            case NetworkType.NETWORK_TYPE_EVDO_B:
            case 14: // eHRPD
            case NetworkType.NETWORK_TYPE_HSPAP:
                return 2;
            case NetworkType.NETWORK_TYPE_LTE:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Mirrors the TelephonyManager NETWORK_TYPE numbers used by the switch statements in this
     * class.
     */
    public static final class NetworkType {
        /**
         * Current network is GPRS
         */
        public static final int NETWORK_TYPE_GPRS = 1;

        /**
         * Current network is EDGE
         */
        public static final int NETWORK_TYPE_EDGE = 2;

        /**
         * Current network is UMTS
         */
        public static final int NETWORK_TYPE_UMTS = 3;

        /**
         * Current network is CDMA: Either IS95A or IS95B
         */
        public static final int NETWORK_TYPE_CDMA = 4;

        /**
         * Current network is EVDO revision 0
         */
        public static final int NETWORK_TYPE_EVDO_0 = 5;

        /**
         * Current network is EVDO revision A
         */
        public static final int NETWORK_TYPE_EVDO_A = 6;

        /**
         * Current network is HSDPA
         */
        public static final int NETWORK_TYPE_HSDPA = 8;

        /**
         * Current network is HSUPA
         */
        public static final int NETWORK_TYPE_HSUPA = 9;

        /**
         * Current network is HSPA
         */
        public static final int NETWORK_TYPE_HSPA = 10;

        /**
         * Current network is EVDO revision B
         */
        public static final int NETWORK_TYPE_EVDO_B = 12;

        /**
         * Current network is LTE
         */
        public static final int NETWORK_TYPE_LTE = 13;

        /**
         * Current network is HSPA+
         */
        public static final int NETWORK_TYPE_HSPAP = 15;
    }

    /**
     * Positive codes give the bearer class, -2 and -3 are sub-type codes, and -1 marks an empty
     * cache. TYPE_2G to TYPE_4G run 2 to 4, while getNetworkClass returns 1 to 3, so getPsTypeFor
     * translates between the two scales.
     */
    public static final class PsType {
        public static final int TYPE_UNKNOWN = 0;
        public static final int TYPE_WIFI = 1;
        public static final int TYPE_2G = 2;
        public static final int TYPE_3G = 3;
        public static final int TYPE_4G = 4;
        public static final int NET = -2;
        public static final int WAP = -3;
        public static final int TYPE_NEED_INIT = -1;
    }

    /**
     * Scans every network, not just the active one, and returns true at the first one in state
     * CONNECTED.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            FansLog.w("couldn't get connectivity manager");
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        FansLog.v("network is available");
                        return true;
                    }
                }
            }
        }
        FansLog.v("network is not available");
        return false;
    }

    public static boolean hasActiveNetwork(Context c) {
        ConnectivityManager manager = (ConnectivityManager) c.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            FansLog.w("couldn't get connectivity manager");
        } else {
            NetworkInfo netInfo = manager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                FansLog.v("network is available");
                return true;
            }
        }
        FansLog.v("network is not available");
        return false;
    }

    /**
     * Returns "" when there is no connected active network; a null ConnectivityManager would throw
     * here.
     */
    public static String getActiveNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = manager.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return netInfo.getTypeName();
        }
        return "";
    }


    /**
     * @return true if the active network is a mobile network,
     * otherwise, false
     */
    public static boolean isMobileNetwork(Context context) {
        // Only the active network is checked, and being connected is not required.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            FansLog.w("couldn't get connectivity manager");
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
            FansLog.v("not using mobile network");
        }
        return false;
    }

    /**
     * Example: a connected mobile network with subtype 10 (HSPA) is class 2, giving TYPE_3G 3.
     * Classes 0 and 1 both map to TYPE_2G, so an unrecognised subtype counts as 2G. Ethernet is
     * reported as Wi-Fi and WiMAX as 4G. A disconnected network, or a connected type not listed
     * here, gives TYPE_UNKNOWN 0.
     */
    private static int getPsTypeFor(NetworkInfo netInfo) {
        int psType = PsType.TYPE_UNKNOWN;
        if (netInfo != null && netInfo.isConnected()) {
            int netType = netInfo.getType();
            //为wifi时候
            if (ConnectivityManager.TYPE_WIFI == netType) {
                psType = PsType.TYPE_WIFI;
                return psType;
            }

            if (netType == ConnectivityManager.TYPE_MOBILE) {
                // 按getNetworkClass返回的网络等级映射
                switch (getNetworkClass(netInfo.getSubtype())) {
                    case 1:
                    case 0:
                        psType = PsType.TYPE_2G;
                        break;
                    case 2:
                        psType = PsType.TYPE_3G;
                        break;
                    case 3:
                        psType = PsType.TYPE_4G;
                        break;
                    default:
                        psType = PsType.TYPE_2G;
                        break;
                }

            } else if (ConnectivityManager.TYPE_ETHERNET == netType) {
                psType = PsType.TYPE_WIFI;
            } else if (ConnectivityManager.TYPE_WIMAX == netType) {
                psType = PsType.TYPE_4G;
            }
        }
        return psType;
    }


    public static boolean isOpenWifi(Context context) {
        // wifi是否打开网络
        boolean isEnableWifi = false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null) {
            return isEnableWifi;
        }
        // Type 1 is ConnectivityManager.TYPE_WIFI; only the active network is checked, and its
        // connected state is not.
        return info.getType() == 1;

    }

    public static boolean is2GNetWork(int netinfo) {
        // Narrower than class 1 of getNetworkClass: subtypes 7 and 11 return false here.
        switch (netinfo) {
            case NetworkType.NETWORK_TYPE_EDGE:
            case NetworkType.NETWORK_TYPE_GPRS:
            case NetworkType.NETWORK_TYPE_CDMA:
                return true;
            default:
                return false;
        }
    }

    //是否是3G网
    public static boolean is3GNetWork(final int netinfo) {
        // Subtype 14 returns false here although getNetworkClass puts it in class 2.
        switch (netinfo) {
            case NetworkType.NETWORK_TYPE_HSPAP:
            case NetworkType.NETWORK_TYPE_HSPA:
            case NetworkType.NETWORK_TYPE_EVDO_B:
            case NetworkType.NETWORK_TYPE_HSUPA:
            case NetworkType.NETWORK_TYPE_EVDO_A:
            case NetworkType.NETWORK_TYPE_UMTS:
            case NetworkType.NETWORK_TYPE_EVDO_0:
            case NetworkType.NETWORK_TYPE_HSDPA:
                return true;
            default:
                return false;
        }
    }

    //是否是4G网
    public static boolean is4GNetWork(final int netinfo) {
        switch (netinfo) {
            case NetworkType.NETWORK_TYPE_LTE:
                return true;
            default:
                return false;
        }
    }

}
