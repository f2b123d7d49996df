/*
 * Answers connectivity questions for the app through ConnectivityManager and sorts mobile subtypes
 * into 2G, 3G and 4G buckets. Most checks query the system on every call. getPsType and getPsIsWap
 * instead read a cached classification held in the static fields psType and psIsWap, alongside a
 * stored WAP proxy. Both caches start at -1 and are filled lazily by setPsType(Context). That
 * method reads the active network, maps it through the private getPsType(NetworkInfo), and for
 * anything but Wi-Fi asks isWap whether a mobile proxy is set. Nothing refreshes the cache on a
 * network change, so a caller has to invoke setPsType(Context) again to recompute it.
 */
package com.huawei.fans.myusercenter.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;

import com.huawei.fans.fanscommon.FansLog;

import org.apache.http.HttpHost;

/***
 * 功能简介 ：网络连接工具
 ***/
public class NetworkUtil {
    private static String TAG = "NetworkUtil";
    /**
     * 保存wap网络代理
     */
    private static HttpHost defaulthttpHostProxy = null;
    /**
     * -1 means not yet computed. setPsType(Context) first sets it to 0, then to NetType.WAP (-3)
     * or NetType.NET (-2) for non-Wi-Fi networks, so on Wi-Fi it stays 0 and getPsIsWap reports
     * false.
     */
    private static int psIsWap = -1;
    /**
     * Holds a NetType TYPE_* value; -1 matches NetType.TYPE_NEED_INIT and makes getPsType(Context)
     * run the lazy initialization.
     */
    private static int psType = -1;

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // ConnectivityManager returns null here when there is no default network, so callers of
        // this method must check the result for null.
        NetworkInfo aActiveInfo = mConnMgr.getActiveNetworkInfo(); // 获取活动网络连接信息
        return aActiveInfo;
    }

    public static String getActiveNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = manager.getActiveNetworkInfo();

        // Stays empty when no network is active or the active one is not connected, so an empty
        // string means offline rather than an unnamed type.
        String type = "";
        if (netInfo != null && netInfo.isConnected())
            type = netInfo.getTypeName();

        return type;
    }

    /**
     * 网络制式分类：1 表示2G，2 表示3G，3 表示4G，0 表示未知
     */
    public static int getNetworkClass(int networkType) {
        // Mixes Network's own constants with TelephonyManager ones for 1xRTT, iDEN and eHRPD.
        // Example: HSPAP (15) falls in the 3G group and returns 2, LTE (13) returns 3, and a
        // subtype listed nowhere, such as 0, returns 0.
        switch (networkType) {
            case Network.NETWORK_TYPE_GPRS:
            case Network.NETWORK_TYPE_EDGE:
            case Network.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 1;
            case Network.NETWORK_TYPE_UMTS:
            case Network.NETWORK_TYPE_EVDO_0:
            case Network.NETWORK_TYPE_EVDO_A:
            case Network.NETWORK_TYPE_HSDPA:
            case Network.NETWORK_TYPE_HSUPA:
            case Network.NETWORK_TYPE_HSPA:
            case Network.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case Network.NETWORK_TYPE_HSPAP:
                return 2;
            case Network.NETWORK_TYPE_LTE:
                return 3;
            default:
                return 0;
        }
    }

    public static boolean getPsIsWap(Context context) {
        // Delegates the work to getPsType(Context), which itself only initializes while psType is
        // still -1.
        if (-1 == psIsWap) {
            getPsType(context);
        }
        return (psIsWap == NetType.WAP);
    }

    public static int getPsType(Context context) {
        if (-1 == psType) {
            FansLog.i("getPsType() need init");
            // A null context skips initialization and returns -1, leaving the cache unset so a
            // later call with a context can fill it.
            if (context != null) {
                setPsType(context);
            }
        }
        return psType;
    }

    public static HttpHost getWapDefaultProxy() {
        // Returns whatever isWap last stored: null until a mobile network has been examined, and
        // null again after a mobile network without a proxy.
        return defaulthttpHostProxy;
    }

    /**
     * 是否有活动的网络连接，不管是Wifi、2G、3G、4G
     *
     * @param context 上下文
     * @return true ：表示有网络连接  false：表示无网络连接。
     */
    public static boolean hasActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            FansLog.w("couldn't get connectivity manager");
        } else {
            NetworkInfo netInfo = manager.getActiveNetworkInfo();
            // Only the default network counts, and it must be fully connected; a network that is
            // still connecting gives false.
            if (netInfo != null && netInfo.isConnected()) {
                FansLog.v("network is available");
                return true;
            }
        }
        FansLog.v("network is not available");
        return false;
    }

    public static boolean is2GNet(Context context) {
        return (getPsType(context) == NetType.TYPE_2G);
    }

    public static boolean is2GNetWork(int netinfo) {
        // Covers fewer subtypes than class 1 of getNetworkClass: 1xRTT and iDEN return false here
        // although getNetworkClass files them as 2G.
        switch (netinfo) {
            case Network.NETWORK_TYPE_GPRS:
            case Network.NETWORK_TYPE_EDGE:
            case Network.NETWORK_TYPE_CDMA:
                return true;
            default:
                return false;
        }
    }

    public static boolean is3GNetWork(int netinfo) {
        // eHRPD is not listed here, so it returns false even though getNetworkClass puts it in
        // class 2.
        switch (netinfo) {
            case Network.NETWORK_TYPE_UMTS:
            case Network.NETWORK_TYPE_EVDO_0:
            case Network.NETWORK_TYPE_EVDO_A:
            case Network.NETWORK_TYPE_HSDPA:
            case Network.NETWORK_TYPE_HSUPA:
            case Network.NETWORK_TYPE_HSPA:
            case Network.NETWORK_TYPE_EVDO_B:
            case Network.NETWORK_TYPE_HSPAP:
                return true;
            default:
                return false;
        }
    }

    public static boolean is4GNetWork(int netinfo) {
        switch (netinfo) {
            case Network.NETWORK_TYPE_LTE:
                return true;
            default:
                return false;
        }
    }

    /**
     * 通过网络状态判断是否连接的是移动网络
     *
     * @param context 上下文
     * @return true ：表示连接的移动网络  false：表示非移动网络
     */
    public static boolean isMobileNetwork(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            FansLog.w("couldn't get connectivity manager");
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // Checks only the type of the default network, not whether it is connected, so a
            // mobile network that is still connecting also gives true.
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
            FansLog.v("not using mobile network");
        }
        return false;
    }

    /**
     * 判断是否有网络链接，不管是Wifi还是2,3,4gnet
     *
     * @param context 上下文
     * @return true ：表示有网络连接  false：表示无网络连接。
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            FansLog.w("couldn't get connectivity manager");
        } else {
            // Unlike hasActiveNetwork, this scans every network the system reports, so any
            // connected one returns true, even if it is not the default.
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

    public static boolean isOpenWifi(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // The type of the default network alone decides; its connection state is not checked.
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only a mobile network with a proxy is reported as WAP. As a side effect it
     * replaces the stored default proxy.
     */
    private static boolean isWap(NetworkInfo netInfo, Context context) {
        if (null != netInfo) {
            if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String proxyHost = Proxy.getHost(context); // 获取代理主机
                int proxyPort = Proxy.getPort(context); // 获取代理端口
                HttpHost proxy = null;
                // A proxy counts only with a non-empty host and a port other than -1, the value
                // Proxy.getPort reports when none is configured.
                if (null != proxyHost && proxyHost.length() > 0 && proxyPort != -1) {
                    proxy = new HttpHost(proxyHost, proxyPort);
                }
                // Runs for every mobile network, so a mobile network without a proxy clears the
                // stored proxy to null; non-mobile networks leave it as it was.
                setWapDefaultProxy(proxy);
                return proxy != null;
            }
        }
        return false;
    }

    /**
     * 判断wifi是否连接
     *
     * @param context 上下文
     * @return true ：表示wifi连接  false：表示非wifi连接。
     */
    public static boolean isWifiConntection(Context context) {
        ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asks for the Wi-Fi network specifically rather than the default one, and also counts a
        // connection that is still being set up.
        return con.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null ? false : con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
    }

    private static void setPsIsWap(int type) {
        psIsWap = type;
    }

    public static void setPsType(Context context) {
        try {
            // Reset first so that Wi-Fi, which skips the WAP check, leaves psIsWap at 0 instead of
            // a value from an earlier network.
            setPsIsWap(0);
            NetworkInfo netInfo = getActiveNetworkInfo(context);
            // Example: a connected mobile network with subtype 8 (HSDPA) gives class 2, so psType
            // becomes NetType.TYPE_3G (3).
            psType = getPsType(netInfo);
            if (NetType.TYPE_WIFI != psType) { // wifi不考虑是否“wap”
                if (isWap(netInfo, context)) {
                    setPsIsWap(NetType.WAP);
                } else {
                    setPsIsWap(NetType.NET);
                }
            }
        } catch (Exception e) {
            // If the exception comes before psType is assigned, psType keeps its previous value,
            // possibly -1, so the next getPsType(Context) tries again.
            FansLog.e("setPsType() exception:" + e);
        }
        setPsType(psType);
    }

    public static void setPsType(int ps) {
        psType = ps;
    }

    public static void setWapDefaultProxy(HttpHost proxy) {
        defaulthttpHostProxy = proxy;
    }

    private static int getPsType(NetworkInfo netInfo) {
        // 0 equals NetType.TYPE_UNKNOWN. It is returned for a null or disconnected network and for
        // connected types not handled below.
        int type = 0;
        if ((null != netInfo) && netInfo.isConnected()) {
            int netType = netInfo.getType();
            if (ConnectivityManager.TYPE_WIFI == netType) {
                type = NetType.TYPE_WIFI;
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                // 按getNetworkClass的分类确定2G/3G/4G
                switch (getNetworkClass(netInfo.getSubtype())) {
                    case 1:
                    case 0:
                        // Unknown subtypes (class 0) are treated as 2G, so a connected mobile
                        // network never ends up as TYPE_UNKNOWN.
                        type = NetType.TYPE_2G;
                        break;
                    case 2:
                        type = NetType.TYPE_3G;
                        break;
                    case 3:
                        type = NetType.TYPE_4G;
                        break;
                    default:
                        type = NetType.TYPE_2G;
                        break;
                }
                
            }else if (ConnectivityManager.TYPE_ETHERNET == netType) {
                // Ethernet is classed with Wi-Fi, so setPsType(Context) also skips the WAP check
                // for it; WiMAX below counts as 4G.
                type = NetType.TYPE_WIFI;
            }
            else if (ConnectivityManager.TYPE_WIMAX == netType) {
                type = NetType.TYPE_4G;
            }
            
        }
        return type;
    }

    /**
     * 手机网络类型 Network
     */
    public static final class Network {
        /**
         * Current network is GPRS 当前网络为GPRS
         */
        public static final int NETWORK_TYPE_GPRS = 1;
        /**
         * Current network is EDGE 当前网络为EDGE
         */
        public static final int NETWORK_TYPE_EDGE = 2;
        /**
         * Current network is UMTS 当前网络为UMTS
         */
        public static final int NETWORK_TYPE_UMTS = 3;
        /**
         * Current network is UMTS CDMA: Either IS95A or IS95B 当前网络为CDMA
         */
        public static final int NETWORK_TYPE_CDMA = 4;
        /**
         * Current network is EVDO revision 0 当前网络为EVDO_0
         */
        public static final int NETWORK_TYPE_EVDO_0 = 5;
        /**
         * Current network is EVDO revision A 当前网络为EVDO_A
         */
        public static final int NETWORK_TYPE_EVDO_A = 6;
        /**
         * Current network is HSDPA 当前网络为HSDPA
         */
        public static final int NETWORK_TYPE_HSDPA = 8;
        /**
         * Current network is HSUPA 当前网络为HSUPA
         */
        public static final int NETWORK_TYPE_HSUPA = 9;
        /**
         * Current network is HSPA 当前网络为HSPA
         */
        public static final int NETWORK_TYPE_HSPA = 10;
        /**
         * Current network is EVDO revision B 当前网络为EVDO_B
         */
        public static final int NETWORK_TYPE_EVDO_B = 12;
        /**
         *  当前网络为LTE
         */
        public static final int NETWORK_TYPE_LTE = 13;
        /**
         * Current network is HSPA+ 当前网络为HSPA+
         */
        public static final int NETWORK_TYPE_HSPAP = 15;
    }

    /**
     * 手机网络类型
     */
    public static final class NetType {

        public static final int TYPE_2G = 2;

        public static final int TYPE_3G = 3;

        public static final int TYPE_4G = 4;

        public static final int TYPE_NEED_INIT = -1;

        public static final int TYPE_UNKNOWN = 0;

        public static final int TYPE_WIFI = 1;

        /**
         * NET and WAP are psIsWap values, not psType values; being negative and different from -1,
         * they never collide with any TYPE_* code.
         */
        public static final int NET = -2;

        public static final int WAP = -3;
    }

}
