/*
 * Holds static plugin-installation state next to a set of native methods: the full plugin name
 * list, maps of registration successes and install failures, per-plugin error codes and a remote
 * callback. The setters replace map and list contents in place, so references obtained from the
 * getters stay current. buildUnregisteredPluginList combines the name list, the success map and a
 * result string to report which plugins are not registered. notifyInstallFromNative relays install
 * events to the callback stored by setPluginCallback.
 */
package com.huawei.plugininstaller;

import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.dmpbase.DmpLog;
import com.huawei.remoteplayer.IPluginCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PluginInstaller;

/**
 * Plugin Installer manager
 */
public class PluginInstallerManager {
    public static final String ABI_ARMEABI = "armeabi";

    public static final String ABI_ARMEABI_V7A = "armeabi-v7a";

    public static final String ABI_ARM64 = "arm64-v8a";

    public static final int DEFAULT_TIMEOUT_MS = 50000;

    /**
     * 400 MiB, computed in long arithmetic as 419430400 bytes.
     */
    public static final long MAX_PLUGIN_SIZE = 400L*1024*1024; //400MB

    public static final String REGISTER_FILE_NAME = "plugins_register.json";

    public static final String DEPENDS_FILE_NAME = "depends.json";

    public static final String INSTALL_FILE_NAME = "install.json";

    public static final String ASSETS_DIR_NAME = "assets";

    public static final String PLUGINS_DIR_NAME = "wiseplayer_plugins";

    public static final String PLUGINS_BACKUP_DIR_NAME = "wiseplayer_plugins_bak";

    public static final String LIB_DIR_NAME = "lib";

    /**
     * Must be set through setPluginCallback before notifyInstallFromNative runs, which calls it
     * without a null check.
     */
    public static IPluginCallback iPluginCallback;

    /**
     * Names checked by buildUnregisteredPluginList; setFullPluginName replaces the whole list.
     */
    public static List<String> fullPluginNameList = new ArrayList<String>();

    public static final int ERROR_CODE_NEG4 = -4;

    public static final int ERROR_CODE_NEG5 = -5;

    public static final int ERROR_CODE_NEG7 = -7;

    public static final int ERROR_CODE_NEG8 = -8;

    public static final int ERROR_CODE_NEG1 = -1;

    public static final int ERROR_CODE_NEG3 = -3;

    public static final int ERROR_CODE_NEG4_ALT = -4;

    public static final int ERROR_CODE_NEG5_ALT = -5;

    public static final int ERROR_CODE_NEG9 = -9;

    public static final int STATUS_CODE_ZERO = 0;

    public static final int STATUS_CODE_ONE = 1;

    public static Map<String, String> registerSuccessMap =
            new HashMap<String, String>();

    public static Map<String, String> installFailureMap =
            new HashMap<String, String>();

    /**
     * Error codes by plugin name; getErrorCode gives 0 for names not present.
     */
    public static Map<String, Integer> errorCodeMap =
            new HashMap<String, Integer>();

    /**
     * Build unregistered plugin list
     * 
     * @param registerResult the result of the plugin registered
     * @return unregistered plugins
     */
    public static String buildUnregisteredPluginList(String registerResult) {
        // Starts from registerResult and appends ;name for each known plugin whose name is not a
        // substring of registerResult and has no non-empty success entry. With names a, b, c and a
        // success entry for c, result a gives a;b, while an empty result gives ;a;b.
        StringBuffer plugins = new StringBuffer();
        if (!TextUtils.isEmpty(registerResult)) {
            plugins.append(registerResult);
        }
        for (String pluginName : fullPluginNameList) {
            if ((registerResult == null || !registerResult.contains(pluginName))
                    && TextUtils.isEmpty(registerSuccessMap.get(pluginName))) {
                plugins.append(";" + pluginName);
            }
        }
        return plugins.toString();
    }

    public static Map<String, String> getInstallFailureMap() {
        return installFailureMap;
    }

    public static Map<String, String> getRegisterSuccessMap() {
        return registerSuccessMap;
    }

    public static int getErrorCode(String pluginName) {
        // An empty name and an unknown name both give STATUS_CODE_ZERO.
        if (TextUtils.isEmpty(pluginName)) {
            return STATUS_CODE_ZERO;
        }
        if (errorCodeMap.get(pluginName) != null) {
            return errorCodeMap.get(pluginName);
        }
        return STATUS_CODE_ZERO;
    }

    public static void notifyInstallFromNative(String pluginName) {
        DmpLog.dLogcat("PluginInstaller", "install notify from native");
        try {
            // Remote failures are logged and not rethrown, so the caller sees no error.
            iPluginCallback.onPluginInstall(pluginName);
        } catch (RemoteException e) {
            DmpLog.eLogcat("PluginInstallerManager", "install notify from native", e);

        }
    }

    public static void setPluginCallback(IPluginCallback ipluginCallback) {
        PluginInstallerManager.iPluginCallback = ipluginCallback;
    }

    public static void setInstallFailureMap(Map<String, String> installFairureMap) {
        // Cleared and refilled instead of reassigned, so the map object handed out by
        // getInstallFailureMap receives the new contents.
        PluginInstallerManager.installFailureMap.clear();
        PluginInstallerManager.installFailureMap.putAll(installFairureMap);
    }

    public static void setRegisterSuccessMap(Map<String, String> registerSuccessMap) {
        // Same in-place replacement, keeping getRegisterSuccessMap's map object current.
        PluginInstallerManager.registerSuccessMap.clear();
        PluginInstallerManager.registerSuccessMap.putAll(registerSuccessMap);
    }

    public static void releasePlugin() {
        if (PluginInstaller.getInstance(null) != null) {
            PluginInstaller.getInstance(null).releasePlugin();
        }

    }

    public static void setErrorCode(String pluginName, int errorCode) {
        // A repeat call for the same name overwrites the earlier code, and a null name is stored
        // under the HashMap's null key.
        errorCodeMap.put(pluginName, errorCode);
    }

    public static void setFullPluginName(List<String> pluginnamelist) {
        // Refilled in place, so buildUnregisteredPluginList always iterates the latest names.
        PluginInstallerManager.fullPluginNameList.clear();
        PluginInstallerManager.fullPluginNameList.addAll(pluginnamelist);
    }

    /**
     * These are native methods, so the library that implements them must be loaded before any
     * call, or Java throws UnsatisfiedLinkError.
     */
    public static native int verifyPluginNotifyNative(String rootPath,
            String backupRootPath, String pluginNameList);

    public static native int upgradePluginNotifyNative(String pluginName);

    public static native int installPluginNotifyNative(String rootPath, int timeout);

    public static native int unregisterPluginNative(String pluginName);

    public static native int registerPluginNative(String rootPath, int isAbi);

    public static native int isArm64Native();

}
