/*
 * Classifies the device's current network from ConnectivityManager data and caches the result in
 * static state. getPsType(Context) is the entry point. While the cached type is -1, it runs
 * setPsType(Context). That method reads the active NetworkInfo and maps it through the private
 * getPsType(NetworkInfo) and getNetworkClass to a NetType value. For networks other than WiFi, it
 * also asks isWap whether a mobile proxy is set, and stores WAP or NET plus the proxy as a side
 * effect. getPsIsWap and is2GNet read the cache through that path, so once a refresh finds an
 * active network the value is kept until setPsType is called again. The other methods query
 * ConnectivityManager afresh on each call and leave the cache alone.
 */
package com.huawei.fans.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.huawei.fans.fanscommon.FansLog;

import org.apache.http.HttpHost;

/**
 * Comment ： 获取网络状态
 */
public class NetworkUtil {

    /**
     * Values match the Android TelephonyManager network subtype numbers for these technologies;
     * subtypes 7, 11 and 14 have no constant here and appear as literals in getNetworkClass.
     */
    public static final class Network {

        public static final int NETWORK_TYPE_GPRS = 1;
        public static final int NETWORK_TYPE_EDGE = 2;
        public static final int NETWORK_TYPE_UMTS = 3;
        public static final int NETWORK_TYPE_CDMA = 4;
        public static final int NETWORK_TYPE_EVDO_0 = 5;
        public static final int NETWORK_TYPE_EVDO_A = 6;
        public static final int NETWORK_TYPE_HSDPA = 8;
        public static final int NETWORK_TYPE_HSUPA = 9;
        public static final int NETWORK_TYPE_HSPA = 10;
        public static final int NETWORK_TYPE_EVDO_B = 12;
        public static final int NETWORK_TYPE_LTE = 13;
        public static final int NETWORK_TYPE_HSPAP = 15;
    }

    /**
     * Codes held in the static cache: TYPE_* values go into psType and WAP or NET into psIsWap,
     * with TYPE_NEED_INIT (-1) in both meaning not yet computed. They differ from
     * getNetworkClass's 0 to 3 scale, e.g. class 2 becomes TYPE_3G (3).
     */
    public static final class NetType {
        public static final int TYPE_NEED_INIT = -1;
        public static final int TYPE_UNKNOWN = 0;
        public static final int TYPE_WIFI = 1;
        public static final int TYPE_2G = 2;
        public static final int TYPE_3G = 3;
        public static final int TYPE_4G = 4;
        public static final int WAP = -3;
        public static final int NET = -2;
    }

    /**
     * Last proxy recorded by isWap on a mobile network, or null when that network had no usable
     * proxy; it is overwritten on each mobile classification and left as is otherwise.
     */
    private static HttpHost defaulthttpHostProxy = null;
    /**
     * After setPsType(Context) runs this holds 0 (no active network, or a network mapped to
     * TYPE_WIFI), WAP or NET; getPsIsWap treats only WAP as true.
     */
    private static int psIsWap = -1; //无法获得网络类型
    /**
     * Stays -1 until a refresh finds an active network, so getPsType keeps re-querying until then.
     */
    private static int psType = -1;//无法获得网络类型

    public static void setWapDefaultProxy(HttpHost httpHostProxy) {
        defaulthttpHostProxy = httpHostProxy;
    }

    public static HttpHost getWapDefaultProxy() {
        return defaulthttpHostProxy;
    }

    private static void setPsIsWap(int ptype) {
        psIsWap = ptype;
    }

    /**
     * A refresh happens only through getPsType, which queries only while psType is -1; with psType
     * already set and psIsWap still -1, nothing is queried and the result is false.
     */
    public static boolean getPsIsWap(Context c) {
        if (NetType.TYPE_NEED_INIT == psIsWap) {
            // 校正psType
            getPsType(c);
        }

        return NetType.WAP == psIsWap;
    }

    public static void setPsType(int type) {
        psType = type;
    }

    // 获得网络类型 2 : 2G, 3: 3G, 1:Wifi,-1：无法获得网络类型
    public static int getPsType(Context c) {
        // Only the -1 sentinel triggers a query; any other cached value, including TYPE_UNKNOWN
        // (0), is returned without looking at the current network.
        if (NetType.TYPE_NEED_INIT == psType) {
            // 校正psType
            FansLog.v("getPsType() need init");

            // With a null Context nothing is queried and -1 is returned.
            if (c != null) {
                setPsType(c);
            }
        }

        return psType;
    }

    //判断2G
    public static boolean is2GNet(Context c) {
        // Uses the cached type, so it reflects the network at the last refresh, not necessarily
        // the current one.
        return (getPsType(c) == NetType.TYPE_2G);
    }

    /**
     * Recomputes both cached values from the active network. psIsWap is reset to 0 first, so a
     * missing network or an exception leaves it 0 rather than a stale WAP or NET.
     */
    public static void setPsType(Context c) {
        try {
            setPsIsWap(0);

            NetworkInfo ni = getActiveNetworkInfo(c);

            // Returning here skips the final assignment and leaves psType as it was, e.g. still -1
            // on first use, so the next getPsType call tries again.
            if (null == ni) {
                return;
            }

            psType = NetworkUtil.getPsType(ni);

            // WiFi and Ethernet both map to TYPE_WIFI and skip the proxy check, which would also
            // overwrite the stored proxy.
            if (NetType.TYPE_WIFI != psType) {
                if (isWap(ni, c)) {
                    setPsIsWap(NetType.WAP);
                } else {
                    setPsIsWap(NetType.NET);
                }
            }
        } catch (Exception ex) {
            // Any exception is only logged; psType keeps the value it had when the exception was
            // thrown.
            FansLog.e("setPsType() exception:" + ex);
        }
        NetworkUtil.setPsType(psType);
    }

    /**
     * Returns null when the device has no active network; setPsType relies on that null to stop
     * early.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return mConnMgr.getActiveNetworkInfo();
    }

    // 判断链接网络是否为wifi
    public static boolean isWifiConntection(Context pContext) {
        ConnectivityManager con = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Index 1 is ConnectivityManager.TYPE_WIFI, so this checks the WiFi interface whatever the
        // active network is, and a connection still being set up counts as connected.
        return (null != con.getNetworkInfo(1)) ? con.getNetworkInfo(1).isConnectedOrConnecting() : false;
    }

    /**
     * 移动网络时记录系统代理并返回 true，其他网络返回 false
     */
    private static boolean isWap(NetworkInfo activeInfo, Context c) {
        // This also overwrites the stored default proxy, with null when no proxy host is set or
        // the port is -1. It returns true only for a mobile network with a proxy.
        boolean iswapState;
        if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String proxyHost = Proxy.getHost(c);
            int port = Proxy.getPort(c);
            HttpHost httpHostProxy = null;

            // A proxy counts only with a non-empty host and a port other than -1; e.g. a host with
            // port -1 gives null, so setPsType stores NET.
            if (proxyHost != null && proxyHost.length() > 0 && port != -1)
                httpHostProxy = new HttpHost(proxyHost, port);
            else
                httpHostProxy = null;

            NetworkUtil.setWapDefaultProxy(httpHostProxy);
            iswapState = httpHostProxy != null;
        } else {
            iswapState = false;
        }
        return iswapState;
    }

    /**
     * 按 TelephonyManager 网络子类型分类：1: 2G, 2: 3G, 3: 4G, 0: 未知
     */
    public static int getNetworkClass(int networkType) {
        // Example: 7 gives 1, 14 gives 2, 13 gives 3, and any subtype not listed, such as 0, gives
        // 0.
        switch (networkType) {
            case Network.NETWORK_TYPE_GPRS:
            case Network.NETWORK_TYPE_EDGE:
            case Network.NETWORK_TYPE_CDMA:
            case 7:  // 1xRTT
            case 11: // iDen
                return 1;
            case Network.NETWORK_TYPE_UMTS:
            case Network.NETWORK_TYPE_EVDO_0:
            case Network.NETWORK_TYPE_EVDO_A:
            case Network.NETWORK_TYPE_HSDPA:
            case Network.NETWORK_TYPE_HSUPA:
            case Network.NETWORK_TYPE_HSPA:
            case Network.NETWORK_TYPE_EVDO_B:
            case 14: // eHRPD
            case Network.NETWORK_TYPE_HSPAP:
                return 2;
            case Network.NETWORK_TYPE_LTE:
                return 3;
            default:
                return 0;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnMgr == null) {
            FansLog.w("couldn't get connectivity manager");
        } else {
            // Checks every network the system reports, not just the active one, and returns on the
            // first in CONNECTED state; CONNECTING does not count.
            NetworkInfo[] info = mConnMgr.getAllNetworkInfo();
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

    /**
     * 判断活动网络是否活动
     */
    public static boolean hasActiveNetwork(Context c) {
        boolean res = false;
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            FansLog.w("couldn't get connectivity manager");
        } else {
            // Only the active network is checked; a null result, meaning no active network, leaves
            // res false.
            NetworkInfo aInfo = cm.getActiveNetworkInfo();
            if (aInfo != null) {
                res = aInfo.isConnected();
            }

            if (res) {
                FansLog.v("network is available");
                return true;
            }
        }
        FansLog.v("network is not available");
        res = false;
        return res;
    }

    public static String getActiveNetworkType(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // Returns the system's type name, such as WIFI or MOBILE, and an empty string rather than
        // null when nothing is connected.
        if (networkInfo != null && networkInfo.isConnected()) {
            return networkInfo.getTypeName();
        } else {
            return "";
        }
    }

    /**
     * 检测当前活动网络是否为移动网络
     *
     * @return boolean
     */
    public static boolean isMobileNetwork(Context context) {
        boolean mobileNetDataEnabled = false;

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            FansLog.w("couldn't get connectivity manager");
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();

            // Only the type is compared, so an active mobile network that is not yet connected
            // still gives true.
            if (info != null
                    && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                mobileNetDataEnabled = true;
            }

            if (mobileNetDataEnabled) {
                return true;
            } else {
                FansLog.v("not using mobile network");
            }
        }
        return false;
    }

    /**
     * 获取网络类型 2 : 2G, 3: 3G, 4: 4G, 1:Wifi
     */
    private static int getPsType(NetworkInfo ni) {
        // Stays TYPE_UNKNOWN for null or disconnected info and for active types other than WiFi,
        // mobile, Ethernet and WiMAX.
        int psType = NetType.TYPE_UNKNOWN;
        // 网络可用
        if (ni != null && ni.isConnected()) {

            int type = ni.getType();
            // 当前为wifi
            if (ConnectivityManager.TYPE_WIFI == type) {
                psType = NetType.TYPE_WIFI;
            }
            // 移动网络
            else if (type == ConnectivityManager.TYPE_MOBILE) {
                // Class 0 (unknown subtype) is grouped with class 1 as 2G; e.g. subtype 13 gives
                // class 3 and TYPE_4G.
                switch (getNetworkClass(ni.getSubtype())) {
                    // 当前为2G网络
                    case 0:
                    case 1:
                        psType = NetType.TYPE_2G;
                        break;
                    // 当前为3G网络
                    case 2:
                        psType = NetType.TYPE_3G;
                        break;
                    // 当前为4G网络
                    case 3:
                        psType = NetType.TYPE_4G;
                        break;
                    default:
                        psType = NetType.TYPE_2G;
                        break;
                }

            } else if (ConnectivityManager.TYPE_ETHERNET == type) {
                // Ethernet is reported as TYPE_WIFI and WiMAX as TYPE_4G, so callers cannot tell
                // them apart from WiFi or LTE.
                psType = NetType.TYPE_WIFI;
            } else if (ConnectivityManager.TYPE_WIMAX == type) {
                psType = NetType.TYPE_4G;
            }
        }
        return psType;
    }

    /**
     * 当前活动网络是否为wifi
     *
     * @param context
     * @return
     */
    public static boolean isOpenWifi(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivity.getActiveNetworkInfo();

        // Checks only the type, so an active WiFi network that is not yet connected also gives
        // true.
        return (activeInfo != null && (activeInfo.getType() == ConnectivityManager.TYPE_WIFI));
    }


    /**
     * Covers only GPRS, EDGE and CDMA; unlike getNetworkClass, subtypes 7 and 11 give false here.
     */
    public static boolean is2GNetWork(int type) {
        switch (type) {
            case Network.NETWORK_TYPE_GPRS:
            case Network.NETWORK_TYPE_EDGE:
            case Network.NETWORK_TYPE_CDMA:
                return true;

            default:
                return false;
        }
    }


    /**
     * Unlike getNetworkClass, subtype 14 is not listed and gives false.
     */
    public static boolean is3GNetWork(int type) {
        switch (type) {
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

    /**
     * Only LTE (13) counts as 4G here.
     */
    public static boolean is4GNetWork(int type) {
        switch (type) {
            case Network.NETWORK_TYPE_LTE:
                return true;

            default:
                return false;
        }
    }
}
