package com.huawei.hvi.ability.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

import unnamed.AppLogger;
import unnamed.ContextHolder;
import unnamed.ReflectionUtils2;
import unnamed.SystemServiceUtils;

/**
 * NetWork Startup
 *
 */
public final class NetworkStartup {

    public static final String TAG = "NetworkStartup";

    public static final String WIFI = "wifi";

    public static final String BLUETOOTH = "bluetooth";

    public static final String CMWAP = "cmwap";

    /**
     * Created eagerly when the class loads, and the constructor calls ContextHolder.getContext()
     * without a null check. The context must therefore be set before any member of this class is
     * touched.
     */
    public static final NetworkStartup INSTANCE = new NetworkStartup();

    // Receiver for network change.
    public ConnectionChangeReceiver connectionReceiver;

    // Flag for mobile connection.
    public boolean mobileConnected;

    // Flag for wifi connection.
    public boolean wifiConnected;

    // Flag for bluetooth connection.
    public boolean bluetoothConnected;

    // Name of network.(mobile extra info, wifi or bluetooth).
    public String networkName;

    public Method mHwMeteredHintMethod;

    public NetworkStartup() {
        IntentFilter filter = new IntentFilter();
        // Add intent action for network change.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectionReceiver = new ConnectionChangeReceiver();
        // Registered once, for the lifetime of the singleton. The flags stay false and the name
        // null until init() or a connectivity broadcast updates them.
        ContextHolder.getContext().registerReceiver(connectionReceiver, (filter));
    }

    public static NetworkStartup getInstance() {
        return INSTANCE;
    }

    /**
     * check is connected from cmwap
     *
     * @return true if is, otherwise false;
     */
    public static boolean isCmwap() {
        return CMWAP.equalsIgnoreCase(getInstance().networkName);
    }

    /**
     * check mobile or bluetooth is connected
     *
     * @return true if mobile or bluetooth is connected, otherwise false
     */
    public static boolean isMobileOrBluetoothConnected() {
        return getInstance().mobileConnected || getInstance().bluetoothConnected;
    }

    /**
     * return the apn type connected
     *
     * @return the apn type connected
     */
    public static String getNetworkName() {
        return getInstance().networkName;
    }

    /**
     * check mobile data is enabled from settings
     *
     * @return true if enabled, otherwise false
     */
    public static boolean isMobileDataEnabled() {
        Method method = ReflectionUtils2.getMethod(ConnectivityManager.class, "getMobileDataEnabled");
        ReflectionUtils2.setAccessible(method, true);
        // The reflective result is cast to Boolean and unboxed, so the call must yield a non-null
        // Boolean.
        return (Boolean) ReflectionUtils2.invoke(method, SystemServiceUtils.getSystemService(Context.CONNECTIVITY_SERVICE, ConnectivityManager.class));
    }

    /**
     * refresh the network state
     *
     * @param networkStartup NetworkStartup
     */
    public static void refreshState(NetworkStartup networkStartup) {
        networkStartup.updateState();
    }

    /**
     * init
     */
    public static void init() {
        getInstance().updateState();
    }

    /**
     * update state
     */
    private void updateState() {
        ConnectivityManager cm = SystemServiceUtils.getSystemService(Context.CONNECTIVITY_SERVICE, ConnectivityManager.class);
        // Without the service, the flags and the name keep their previous values.
        if (cm == null) {
            return;
        }

        // Get the state of mobile connection.
        mobileConnected = isConnectedWithType(cm, ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);

        // Get the state of wifi connection.
        wifiConnected = isConnectedWithType(cm, ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);

        // Get the state of bluetooth connection.
        bluetoothConnected = isConnectedWithType(cm, ConnectivityManager.TYPE_BLUETOOTH, NetworkInfo.State.CONNECTED);

        // The name prefers mobile, then wifi, then bluetooth. If none is connected, networkName
        // keeps its previous value.
        if (mobileConnected) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Get the type of mobile connection.
            networkName = activeNetwork != null ? activeNetwork.getExtraInfo() : null;
        } else if (wifiConnected) {
            // Get the type of wifi connection.
            networkName = WIFI;
        } else if (bluetoothConnected) {
            // Get the type of bluetooth connection.
            networkName = BLUETOOTH;
        }
    }

    /**
     * check is network connected
     *
     * @return true if is, otherwise false;
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = SystemServiceUtils.getSystemService(Context.CONNECTIVITY_SERVICE, ConnectivityManager.class);
        NetworkInfo network = cm != null ? cm.getActiveNetworkInfo() : null;
        // The cached bluetooth flag counts as connected even when no active network is reported.
        return (null != network && network.isConnected()) || getInstance().bluetoothConnected;
    }

    /**
     * check wifi is connected
     *
     * @return true if is, otherwise false;
     */
    public static boolean isWifiConnected() {
        AppLogger.logInfo(TAG, "isWifiConn " + getInstance().wifiConnected);
        return getInstance().wifiConnected;
    }

    /**
     * Is ap metered, looked up through the vendor WifiManagerCommonEx method
     *
     * @return true if the vendor method reports true, otherwise false
     */
    public boolean isHwMeteredHint() {
        // The method is looked up once and cached. A lookup that yields null is retried on the
        // next call.
        if (mHwMeteredHintMethod == null) {
            String classPath = "com.huawei.android.net.wifi.WifiManagerCommonEx";
            String methodName = "getHwMeteredHint";
            Class<?>[] paramType = {Context.class};
            mHwMeteredHintMethod = ReflectionUtils2.getMethodByClassName(classPath, methodName, paramType);
        }
        AppLogger.logInfo(TAG, "Is mHwMeteredHintMethod null? " + (mHwMeteredHintMethod == null));
        // The target method is static, so the receiver argument is null and the context is its
        // only parameter.
        Object result = ReflectionUtils2.invoke(mHwMeteredHintMethod, null, ContextHolder.getContext());
        AppLogger.logInfo(TAG, "isSoftAp: " + result);
        // Any result that is not a Boolean, including null, counts as not metered.
        if (result != null && result instanceof Boolean) {
            return (Boolean) result;
        }

        return false;
    }

    /**
     * the sim card is isSimReady
     *
     * @return true if sim ready, otherwise false
     */
    public static boolean isSimReady() {
        Object tm = ContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm instanceof TelephonyManager) {
            return ((TelephonyManager) tm).getSimState() == TelephonyManager.SIM_STATE_READY;
        }
        return false;
    }

    /**
     * check the network connected type
     *
     * @param cm   ConnectivityManager
     * @param type connected type
     * @param s    connected state
     * @return is the network connected from type
     */
    private boolean isConnectedWithType(ConnectivityManager cm, int type, NetworkInfo.State s) {
        NetworkInfo networkInfo = cm.getNetworkInfo(type);
        NetworkInfo.State typeConn = networkInfo != null ? networkInfo.getState() : null;
        // Only an exact match with the given state counts. Missing info or any other state, such
        // as CONNECTING, gives false.
        return null != typeConn && typeConn == s;
    }

    /**
     * Monitor network change.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only connectivity broadcasts refresh the cached flags. Everything else reaching this
            // receiver is ignored.
            if (intent != null && intent.getAction() != null
                    && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // Change the state of network.
                refreshState(NetworkStartup.this);
            }
        }
    }
}
