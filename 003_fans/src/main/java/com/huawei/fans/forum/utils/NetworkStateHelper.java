/*
 * Classifies the device's current network and answers connectivity questions through static
 * helpers around Android's ConnectivityManager. The cached network class lives in psType and the
 * mobile-proxy flag in wapState. Both start at -1 and are filled lazily by setPsType(Context),
 * which reads the active NetworkInfo, maps it to a Four.TYPE_* value through classifyPsType and
 * getNetworkClass, and calls updateWapProxy to record any mobile proxy in wapDefaultProxy.
 * getPsType, is2GNet and getPsIsWap read that cache, while the other checks query the system on
 * every call. isOwnSiteUrl separately tests whether a URL's host belongs to the server host or to
 * a fixed set of domains.
 */
package com.huawei.fans.forum.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;

import org.apache.http.HttpHost;

import java.util.Locale;

public class NetworkStateHelper {
	/**
	 * Cached on the first hasActiveNetwork call that gets a non-null context; the other methods
	 * fetch their own manager each time.
	 */
	private static ConnectivityManager connectivityManager = null;
    /**
     * Holds a Four.TYPE_* value; -1 (Four.TYPE_NEED_INIT) means not yet classified, which makes
     * getPsType query the system.
     */
    private static int psType = -1;
    /**
     * Stays -1 until setPsType(Context) runs, then becomes Four.TYPE_UNKNOWN, Four.NET or
     * Four.WAP; the negative NET and WAP values keep it apart from the type codes.
     */
    private static int wapState=-1;
	/**
	 * Proxy found by the last mobile-network check; null when that network had no usable host and
	 * port.
	 */
	private static HttpHost wapDefaultProxy = null;
	
	public static void setWapDefaultProxy(HttpHost wapDefaultProxy) {
		NetworkStateHelper.wapDefaultProxy = wapDefaultProxy;
	}

	public static HttpHost getWapDefaultProxy() {
		return wapDefaultProxy;
	}
	
	private static void setWapState(int wapstate){
		wapState=wapstate;
	}
	
	/**
	 * Classifies lazily on first use. If psType was already set through setPsType(int), getPsType
	 * does not query again, so wapState stays -1 and the answer is false.
	 */
	public static boolean getPsIsWap(Context c){
		if (-1 == wapState) {
			getPsType(c);
        }
		if(wapState==Four.WAP){
			return true;
		}
		return false;
	}

	
	public static void setPsType(int ps) {
		psType = ps;
		
	}
	
	/**
	 * Queries only while psType is -1; with a null context it returns -1 unchanged. A disconnected
	 * network classifies as TYPE_UNKNOWN (0), which is then cached and not retried.
	 */
	public static int getPsType(Context c) {
		if (-1 == psType) {
			FansLog.i("getPsType() need init");
			if(c != null){
				setPsType(c);
			}
        }
        return psType ;
	}
	
	public static boolean is2GNet(Context c){
		return getPsType(c)==Four.TYPE_2G;
	}
	
	/**
	 * Resets wapState before reading, so an exception or a missing active network leaves it
	 * TYPE_UNKNOWN. With no active NetworkInfo, psType keeps its previous value, so a first call
	 * without a network leaves -1 and the next getPsType tries again.
	 */
	public static void setPsType(Context context){
        try {
        	setWapState(Four.TYPE_UNKNOWN);
        	NetworkInfo info = getActiveNetworkInfo(context);
            if (null != info) {
                psType = classifyPsType(info);
				// Wi-Fi and ethernet leave wapState at TYPE_UNKNOWN. updateWapProxy returns true
				// only for a mobile network with a proxy, so one without a proxy counts as NET.
				if (Four.TYPE_WIFI != psType) {
					if(updateWapProxy(info, context)){
						setWapState(Four.WAP);
					} else {
						setWapState(Four.NET);
					}
				}
            }
        } catch (Exception e) {
           
        }
        setPsType(psType);
    }
	
	//get the current ActiveNetworkInfo
	public static NetworkInfo getActiveNetworkInfo(Context context) {
        // Returns null when no network is active, so callers must check the result.
        ConnectivityManager mConnMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo aActiveInfo = null;
        aActiveInfo = mConnMgr.getActiveNetworkInfo();
        return aActiveInfo;
    }
	
	/**
	 * Looks at the Wi-Fi network itself rather than the active one, so it is true while Wi-Fi is
	 * still connecting or while another network carries traffic.
	 */
	public static boolean isWifiConntection(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context
		                                .getSystemService(Context.CONNECTIVITY_SERVICE);
		     NetworkInfo networkInfo = null;
		     if (conn != null) {
		             networkInfo = conn
		                             .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		             if (networkInfo != null) {
		                     return networkInfo.isConnectedOrConnecting();
		             }
		     }
		     return false;
	}
	
	/**
     * update the wap proxy
     * @param netInfo
     * @param c
     * @return TRUE on a mobile network with a proxy, otherwise FALSE
     */
    private static boolean updateWapProxy(NetworkInfo netInfo, Context c)
    {
        // Non-mobile networks return false without touching wapDefaultProxy, so a proxy stored by
        // an earlier mobile check is kept.
        boolean isWAPNetWork = false;
        if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE)
        {
            String proxyHost = Proxy.getHost(c);
            int proxyPort = Proxy.getPort(c);
            HttpHost defaultProxy = null;
            // Proxy.getPort gives -1 when no proxy is set, so both a non-empty host and a real
            // port are required; otherwise the stored proxy is cleared to null.
            if (proxyHost != null && proxyHost.length() > 0 && proxyPort != -1)
            {
                defaultProxy = new HttpHost(proxyHost, proxyPort);
            }
            setWapDefaultProxy(defaultProxy);
            isWAPNetWork = defaultProxy != null;
        }
        return isWAPNetWork;
    }

    /**
	 * Return general class of network type: 1 for 2G, 2 for 3G, 3 for 4G,
	 * 0 if unknown.
	 */
	public static int getNetworkClass(int networkType) {
		// Maps a mobile subtype code to a generation class. For example, LTE (13) gives 3 and
		// HSDPA (8) gives 2. The raw values 7 and 11 are grouped into class 1 and 14 into class 2,
		// and any unlisted code gives 0.
		switch (networkType) {
		case score.NETWORK_TYPE_GPRS:
		case score.NETWORK_TYPE_EDGE:
		case score.NETWORK_TYPE_CDMA:
		case 7:
		case 11:
			return 1;
		case score.NETWORK_TYPE_UMTS:
		case score.NETWORK_TYPE_EVDO_0:
		case score.NETWORK_TYPE_EVDO_A:
		case score.NETWORK_TYPE_HSDPA:
		case score.NETWORK_TYPE_HSUPA:
		case score.NETWORK_TYPE_HSPA:
		case score.NETWORK_TYPE_EVDO_B:
		case 14:
		case score.NETWORK_TYPE_HSPAP:
			return 2;
		case score.NETWORK_TYPE_LTE:
			return 3;
		default:
			return 0;
		}
	}

    /**
     * Two sets share this holder: the TYPE_* values are for psType, while TYPE_UNKNOWN, NET and
     * WAP are for wapState. TYPE_NEED_INIT matches the -1 sentinel.
     */
    public static final class Four {
		public static final int TYPE_WIFI = 1;
		public static final int TYPE_2G = 2;
		public static final int TYPE_3G = 3;
		public static final int TYPE_4G = 4;
		public static final int TYPE_UNKNOWN = 0;
		public static final int TYPE_NEED_INIT =-1; 
		public static final int NET = -2;
		public static final int WAP = -3;
	}
    
    
    /**
     * Network Type Data
     */
    public static final class score {
        /**
         * Current network is GPRS
         */
        public static final int NETWORK_TYPE_GPRS = 0x01; // 1
        /**
         * Current network is EDGE
         */
        public static final int NETWORK_TYPE_EDGE = 0x02; // 2
        /**
         * Current network is UMTS
         */
        public static final int NETWORK_TYPE_UMTS = 0x03; // 3
        /**
         * Current network is CDMA
         */
        public static final int NETWORK_TYPE_CDMA = 0x04; // 4
        /**
         * Current network is EVDO revision 0
         */
        public static final int NETWORK_TYPE_EVDO_0 = 0x05; // 5
        /**
         * Current network is EVDO revision A
         */
        public static final int NETWORK_TYPE_EVDO_A = 0x06; // 6
        /**
         * Current network is HSDPA
         */
        public static final int NETWORK_TYPE_HSDPA = 0x08; // 8
        /**
         * Current network is HSUPA
         */
        public static final int NETWORK_TYPE_HSUPA = 0x09; // 9
        /**
         * Current network is HSPA
         */
        public static final int NETWORK_TYPE_HSPA = 0x0a; // 10
        /**
         * Current network is EVDO revision B
         */
        public static final int NETWORK_TYPE_EVDO_B = 0x0c; // 12
        /**
         * Current network is LTE
         */
        public static final int NETWORK_TYPE_LTE = 0x0d; // 13
        /**
         * Current network is HSPAP
         */
        public static final int NETWORK_TYPE_HSPAP = 0x0f; // 15
    };
    
    /**
	 * 当前活动网络是否为wifi
	 */ 
    public static boolean isOpenWifi(Context context) {
		// Checks only the active network, unlike isWifiConntection; ethernet returns false here,
		// although classifyPsType treats it as Wi-Fi.
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null
				&& info.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}
    
    /**
     * These three take a raw subtype code, not a getNetworkClass result; unlike getNetworkClass,
     * is2GNetWork does not count 7 or 11 and is3GNetWork does not count 14.
     */
    public static boolean is2GNetWork(int netinfo) {
		switch (netinfo) {
		case score.NETWORK_TYPE_GPRS:
		case score.NETWORK_TYPE_EDGE:
		case score.NETWORK_TYPE_CDMA:
			return true;
		}
		return false;
	}
    
    public static boolean is3GNetWork(int netinfo) {
		switch (netinfo) {
		case score.NETWORK_TYPE_UMTS:
		case score.NETWORK_TYPE_HSUPA:
		case score.NETWORK_TYPE_HSDPA:
		case score.NETWORK_TYPE_HSPA:
		case score.NETWORK_TYPE_HSPAP:
		case score.NETWORK_TYPE_EVDO_0:
		case score.NETWORK_TYPE_EVDO_A:
		case score.NETWORK_TYPE_EVDO_B:
			return true;
		}
		return false;
	}
    
    public static boolean is4GNetWork(int netinfo) {
		return (netinfo == score.NETWORK_TYPE_LTE);
	}

    /**
     * 检测当前上网情况
     * @param context
     *            应用上下文
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Scans every network, not just the active one, and returns true on the first in
            // CONNECTED state; networks that are only connecting do not count.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

	//是否有可用网络
	public static boolean hasActiveNetwork(Context c) {
		// The manager is kept after the first lookup, so later calls still work with a null
		// context.
		if (connectivityManager == null && c != null) {
			connectivityManager = (ConnectivityManager) c
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		if(connectivityManager != null){
			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnected()) {
				return true;
			}
		}
		return false;
	}

    /**
     * 当前已连接网络的类型名，未连接时返回空串
     */
    public static String getActiveNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = manager.getActiveNetworkInfo();
		// Returns the name from NetworkInfo.getTypeName, such as WIFI or MOBILE; an empty string
		// means there is no connected network.
		if (netInfo != null && netInfo.isConnected()) {
			return netInfo.getTypeName();
		}
		return "";
	}

    /** 判断当前网络是否是移动数据网络. */  
    public static boolean isMobileNetwork(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context  
                .getSystemService(Context.CONNECTIVITY_SERVICE);  
        if (connectivity != null) {  
            NetworkInfo info = connectivity.getActiveNetworkInfo();  
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {  
                return true;  
            }  
        }  
        return false;  
    }
    
    /**
     * @param info
     * @return 0:unknown <br>
     *         1:wifi<br>
     *         2:2G<br>
     *         3:3G<br>
     *         4:4G
     */
    private static int classifyPsType(NetworkInfo info) {
		// Null or disconnected info stays TYPE_UNKNOWN.
		int infoPstype = Four.TYPE_UNKNOWN;
		// 断网或非法物理网络，不可用
		if (info != null && info.isConnected()) {
			int netType = info.getType();
			if (ConnectivityManager.TYPE_WIFI == netType) {
				// wifi
				infoPstype = Four.TYPE_WIFI;
			} else if (ConnectivityManager.TYPE_MOBILE == netType) {
				// Class 0 (unknown subtype) falls to TYPE_2G, just like class 1; for example,
				// subtype 13 gives class 3 and thus TYPE_4G.
				int subType = getNetworkClass(info.getSubtype());
				switch (subType) {
				case 0:
				case 1:
					infoPstype = Four.TYPE_2G;
					break;
				case 2:
					infoPstype = Four.TYPE_3G;
					break;
				case 3:
					infoPstype = Four.TYPE_4G;
					break;
				default:
					infoPstype = Four.TYPE_2G;
					break;
				}
			} else if (ConnectivityManager.TYPE_ETHERNET == netType) {
				// Ethernet is grouped with Wi-Fi, so setPsType skips the proxy check for it too.
				infoPstype = Four.TYPE_WIFI;
			} else if (ConnectivityManager.TYPE_WIMAX == netType) {
				// WiMAX counts as 4G; any other connected type stays TYPE_UNKNOWN.
				infoPstype = Four.TYPE_4G;
			}
		}
		return infoPstype;
	}
    
    /**
     * Returns false for a null, empty or host-less URL. Otherwise the host is lowercased and
     * matched against the host of FansCommon.getServerUrl and four fixed domains; an empty server
     * URL only removes that first candidate.
     */
    public static boolean isOwnSiteUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String host = Uri.parse(url.trim()).getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            host = host.toLowerCase(Locale.US);
            String serverUrl = FansCommon.getServerUrl();
            String serverHost = TextUtils.isEmpty(serverUrl) ? null : Uri.parse(serverUrl).getHost();
            return (isHostOf(host, serverHost)
                    || isHostOf(host, "shop.example")
                    || isHostOf(host, "fans.example")
                    || isHostOf(host, "os.example")
                    || isHostOf(host, "vendor.example"));
        }

        return false;
    }

    /**
     * Accepts the domain itself or any subdomain on a dot boundary: with domain fans.example,
     * m.fans.example matches but xfans.example does not. A null or empty domain never matches.
     */
    private static boolean isHostOf(String host, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String d = domain.toLowerCase(Locale.US);
        return host.equals(d) || host.endsWith("." + d);
    }
}
