/*
 * Answers connectivity questions from ConnectivityManager and keeps a cached classification of the
 * current connection in static state. psType holds a NetType code, psIsWap a WAP/NET flag and
 * defaulthttpHostProxy the mobile proxy, if any. getPsType(Context) computes these lazily on first
 * use through setPsType(Context), which maps the active NetworkInfo to a code via getNetworkClass
 * and checks the system proxy. Later calls return the cached value until setPsType runs again. The
 * other checks query the system afresh on each call.
 */
package com.huawei.fans.fanscommon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.http.HttpHost;

public class NetworkUtil
{
    /**
     *  获取系统网络信息
     *  return NetworkInfo or null if not available or not connected.
     */
    public static NetworkInfo getActiveNetworkInfo ( Context context )
    {
        ConnectivityManager mConnMgr = ( ConnectivityManager ) context.getSystemService ( Context.CONNECTIVITY_SERVICE );
        NetworkInfo aActiveInfo = mConnMgr.getActiveNetworkInfo ();
        return  aActiveInfo;
    }

    public static String getActiveNetworkType ( Context aContext )
    {
        ConnectivityManager connectivity =
            (ConnectivityManager) aContext.getSystemService (Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // No active network, or one not yet connected, gives an empty string rather than null.
        return null != info && info.isConnected()
                ? info.getTypeName() //获取网络类型，如 WIFI 或 MOBILE 等
                : "";
    }

    // 当前使用的网络类别
    public final static class NetType
    {
        public final static int NET     = -2;  // 有网
        public final static int WAP     = -3;   // WAP

        /**
         * These codes are not ordered by speed (WIFI is 1, 2G is 2), and they differ from the 0 to
         * 3 scale returned by getNetworkClass.
         */
        public final static int TYPE_UNKNOWN  = 0;
        public final static int TYPE_2G  = 2;
        public final static int TYPE_3G  = 3;
        public final static int TYPE_WIFI = 1;
        public final static int TYPE_4G = 4;
        /**
         * Marks psType as not yet computed; getPsType(Context) recomputes while it holds this
         * value.
         */
        public final static int TYPE_NEED_INIT = -1;
    }

    // 移动网络子类型
    public final static class Network
    {
        /**
         * Same values as TelephonyManager's NETWORK_TYPE constants, so they compare directly with
         * NetworkInfo.getSubtype().
         */
        public final static int NETWORK_TYPE_GPRS = 1; /** Current network is GPRS */
        public final static int NETWORK_TYPE_EDGE = 2; /** Current network is EDGE */
        public final static int NETWORK_TYPE_UMTS = 3;  /** Current network is UMTS */
        public final static int NETWORK_TYPE_CDMA = 4;  /** Current network is CDMA: Either IS95A or IS95B*/
        public final static int NETWORK_TYPE_EVDO_0 = 5;   /** Current network is EVDO revision 0*/
        public final static int NETWORK_TYPE_EVDO_A = 6;       /** Current network is EVDO revision A*/
        public final static int NETWORK_TYPE_HSDPA = 8;                /** Current network is HSDPA */
        public final static int NETWORK_TYPE_HSUPA = 9;                /** Current network is HSUPA */
        public final static int NETWORK_TYPE_HSPA = 10;   /** Current network is HSPA */
        public final static int NETWORK_TYPE_EVDO_B = 12;             /** Current network is EVDO revision B*/
        public final static int NETWORK_TYPE_LTE = 13;             /** Current network is LTE */
        public final static int NETWORK_TYPE_HSPAP = 15;    /** Current network is HSPA+ */
    }
    // 当前网络类型
    private static int psType = NetType.TYPE_NEED_INIT;

    /**
     * Set on each mobile check in isWap, to the system proxy or to null; read through
     * getWapDefaultProxy.
     */
    private static HttpHost defaulthttpHostProxy = null;
    // 是否是wap；若wap，-1为默认值，-3：wap,-2:net
    private static int psIsWap = -1;

    private static void setPsIsWap(int isApn)
    {
        psIsWap = isApn;
    }

    public static boolean getPsIsWap(Context c)
    {
        // Computes via getPsType only while the flag is -1, and that computes only if psType is
        // also unset; otherwise the stored flag is returned as it is.
        if (-1 == psIsWap) {
            getPsType(c);
        }
        return psIsWap == NetType.WAP;
    }

    private static boolean isWap(NetworkInfo info, Context c) {
        // Only mobile connections can be WAP; other types return false without touching the stored
        // proxy.
        if (null != info && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String proxyAddress = Proxy.getHost(c);
            int proxyPort = Proxy.getPort(c);
            HttpHost tempHttpHostProxy = null;
            // Proxy.getPort returns -1 when no proxy is set, so both a non-empty host and a real
            // port are needed to count as WAP.
            if (null != proxyAddress && proxyAddress.length() > 0 && proxyPort != -1) {
                tempHttpHostProxy = new HttpHost(proxyAddress, proxyPort);
            }
            setWapDefaultProxy(tempHttpHostProxy);
            return tempHttpHostProxy != null;
        }
        return false;
    }

    public static boolean is2GNetWork(int networkType)
    {
        // Matches only the three named subtypes, while getNetworkClass also rates subtypes 7 and
        // 11 as class 1.
        switch (networkType)
        {
            case Network.NETWORK_TYPE_EDGE:
            case Network.NETWORK_TYPE_GPRS:
            case Network.NETWORK_TYPE_CDMA:
                return true;
            default:
                return false;
        }
    }

    public static boolean is3GNetWork(int networkType)
    {
        switch (networkType)
        {
            case Network.NETWORK_TYPE_UMTS:
            case Network.NETWORK_TYPE_HSDPA:
            case Network.NETWORK_TYPE_HSUPA:
            case Network.NETWORK_TYPE_HSPA:
            case Network.NETWORK_TYPE_EVDO_0:
            case Network.NETWORK_TYPE_EVDO_A:
            case Network.NETWORK_TYPE_EVDO_B:
            case Network.NETWORK_TYPE_HSPAP:
                return true;
            default:
                return false;
        }
    }

    public static boolean is4GNetWork(int networkType)
    {
        return networkType == Network.NETWORK_TYPE_LTE;
    }


    /**
     * 获取当前网络类型，尚未初始化时先根据当前网络进行初始化
     */
    public static int getPsType(final Context c)
    {
        if (NetType.TYPE_NEED_INIT == psType) {
            FansLog.i("getPsType() need init");
            // A null context leaves psType at -1, so the next call that passes a context computes
            // it.
            if (c != null)
                setPsType(c);
        }
        return psType;
    }

    // 设置当前网络状态
    public static void setPsType(Context context)
    {
        try
        {
            // Reset before detection; Wi-Fi skips the WAP check below, so the flag stays 0 there.
            setPsIsWap(0);
            NetworkInfo info = getActiveNetworkInfo(context);
            // Example: a connected mobile link with subtype 13 (LTE) gets class 3 from
            // getNetworkClass and so TYPE_4G, which is 4.
            psType = getPsType(info);

            if(NetType.TYPE_WIFI!= psType)
            {
                // Any non-Wi-Fi code reaches here, including TYPE_UNKNOWN for no connection. That
                // case gets NET because isWap returns false for a null or non-mobile info.
                if(isWap(info, context))
                {
                        setPsIsWap(NetType.WAP);
                }
                else
                {
                        setPsIsWap(NetType.NET);
                }
            }
        }
        catch (Exception e)
        {
            // If the lookup throws before psType is assigned, psType keeps its previous value,
            // which may still be -1, so the next getPsType retries.
            FansLog.e("setPsType() exception:" + e);
        }
        setPsType(psType);
    }

    public static void setPsType(int ps)
    {
        psType = ps;
    }

    public static void setWapDefaultProxy(HttpHost proxy)
    {
        defaulthttpHostProxy = proxy;
    }

    // 获取当前网络类别
    private static int getPsType(NetworkInfo info)
    {
        int result = NetType.TYPE_UNKNOWN;
        if(null != info && info.isConnected())
        {
            int netType = info.getType();
            if(ConnectivityManager.TYPE_WIFI == netType)
            {
                result = NetType.TYPE_WIFI;
            }
            else if (netType == ConnectivityManager.TYPE_MOBILE)
            {
                int subtype = info.getSubtype();
                switch (getNetworkClass(subtype))
                {

                    // Class 0, an unlisted subtype, is reported as 2G just like class 1.
                    case 0:
                    case 1:
                        result = NetType.TYPE_2G;
                    break;

                    case 2:
                        result = NetType.TYPE_3G;
                    break;

                    case 3:
                        result = NetType.TYPE_4G;
                        break;

                    default:
                        result = NetType.TYPE_2G; //给出缺省的网络类型
                    break;
                }
            }
            else if (ConnectivityManager.TYPE_ETHERNET == netType)
            {
                // Ethernet is reported as TYPE_WIFI and WiMAX as TYPE_4G, so a wired link also
                // skips the WAP check in setPsType.
                result = NetType.TYPE_WIFI;
            }else if (ConnectivityManager.TYPE_WIMAX == netType)
            {
                result = NetType.TYPE_4G;
            }
        }
        return result;
    }

    public static HttpHost getWapDefaultProxy() {
        return defaulthttpHostProxy;
    }

    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivity = ( ConnectivityManager ) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is logged and treated as no network.
        if (connectivity == null)
        {
            FansLog.w("couldn't get connectivity manager");
        }
        else
        {
            // Scans every network, not just the active one, so any CONNECTED network, even one not
            // in use, returns true.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
            {
                for (int i = 0; i < info.length; i++)
                {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        FansLog.v("network is available");
                        return true;
                    }
                }
            }
        }

        FansLog.v("network is not available");
        return false;
    }

    public static boolean isMobileNetwork(Context context)
    {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null)
        {
            FansLog.w("couldn't get connectivity manager");
        }
        else
        {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // Checks only the type of the active network, not whether it is connected.
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE)
            {
                return true;
            }
            else
            {
                FansLog.v("not using mobile network");
            }
        }

        return false;
    }

    // 网络子类型分级：0 未知，1 2G，2 3G，3 4G
    public static int getNetworkClass(int networkType)
    {
        // Example: subtype 3 (UMTS) gives 2, subtype 13 gives 3, and any value not listed gives 0.
        switch (networkType)
        {
            case Network.NETWORK_TYPE_GPRS:
            case Network.NETWORK_TYPE_EDGE:
            case Network.NETWORK_TYPE_CDMA:
            case 7: //1xRTT
            case 11: //IDEN
                return 1;
            case Network.NETWORK_TYPE_UMTS:
            case Network.NETWORK_TYPE_EVDO_0:
            case Network.NETWORK_TYPE_EVDO_A:
            case Network.NETWORK_TYPE_HSDPA:
            case Network.NETWORK_TYPE_HSUPA:
            case Network.NETWORK_TYPE_HSPA:
            case Network.NETWORK_TYPE_EVDO_B:
            case 14: //EHRPD
            case Network.NETWORK_TYPE_HSPAP:
                return 2;
            case Network.NETWORK_TYPE_LTE:
                return 3;
            default:
                return 0;
        }
    }

    public static boolean hasActiveNetwork(Context c)
    {
        ConnectivityManager connect = (ConnectivityManager) c
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (null == connect)
        {
            FansLog.w("couldn't get connectivity manager");
        }
        else
        {
            NetworkInfo activeNetwork = connect.getActiveNetworkInfo();
            // Unlike isNetworkAvailable, only the active network counts here, and it must be
            // connected.
            if (activeNetwork != null && activeNetwork.isConnected())
            {
                FansLog.v("network is available");
                return true;
            }
        }

        FansLog.v("network is not available");
        return false;
    }

    public static boolean isWifiConntection ( Context context )
    {
        ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (con.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null) {
            return false;
        }
        else {
            // Connecting also counts, so this can be true before the Wi-Fi link carries traffic.
            if(con.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

    // 是否有网络是2G
    public static boolean is2GNet(Context c)
    {
        // Uses the cached psType, computing it first if unset, so it reflects the network as of
        // the last setPsType(Context).
        return getPsType(c) == NetType.TYPE_2G;
    }

    public static boolean isOpenWifi(Context aContext) {
        ConnectivityManager connectivity = (ConnectivityManager) aContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // True when the active network is Wi-Fi, whether or not it is connected yet; no active
        // network gives false.
        return null != info && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
