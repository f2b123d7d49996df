/*
 * Counts calls per caller against rule lists that are set per integer type. setConfig stores a
 * non-empty InvokeConfig list under its type. addInvokeRecord looks that list up, keeps one
 * InvokeStatItem per type and caller, and lets the item record the call and report through the
 * shared listener. One shared instance holds all the state, and calls for a type are ignored until
 * a config for that type exists.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InvokeStatManager {
    public static final String TAG = "InvokeStat";

    public static final InvokeStatManager INSTANCE = new InvokeStatManager();

    /**
     * Keyed by config type. A later setConfig for the same type replaces the list, but items
     * already in invokeStats are not rebuilt.
     */
    public Map<Integer, List<InvokeConfig>> invokeConfigs = new ConcurrentHashMap<>();

    /**
     * A plain HashMap, so addInvokeRecord synchronizes on the map itself around its lookup and
     * insert.
     */
    public Map<String, InvokeStatItem> invokeStats = new HashMap<>();

    public InvokeListener listener;

    public static InvokeStatManager getInstance() {
        return INSTANCE;
    }

    public void setListener(InvokeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置配置信息
     *
     * @param configType 配置类型
     * @param configList 配置信息
     */
    public void setConfig(int configType, List<InvokeConfig> configList) {
        // A list that ArrayUtils2.isEmpty rejects is dropped, which leaves any earlier config for
        // this type in place.
        if (ArrayUtils2.isEmpty(configList)) {
            return;
        }
        AppLogger.logInfo(TAG, "setInvokeStatConfig, configType = " + configType);
        for (InvokeConfig config : configList) {
            AppLogger.logInfo(TAG, "setInvokeStatConfig: " + config);
        }
        invokeConfigs.put(configType, configList);
    }

    /**
     * 添加调用记录
     *
     * @param configType 配置类型
     * @param invokerUniqueId 调用方标识
     */
    public void addInvokeRecord(int configType, String invokerUniqueId) {
        AppLogger.logDebugExternal(TAG,
                "addInvokeRecord, configType = " + configType + ", invokerName = " + invokerUniqueId);
        List<InvokeConfig> configList = invokeConfigs.get(configType);
        if (ArrayUtils2.isEmpty(configList)) {
            AppLogger.logInfo(TAG, "addInvokeRecord [configType: " + configType + ", invokerName: "
                    + invokerUniqueId + "], configList is empty, ingore.");
            return;
        }
        InvokeStatItem item;
        // For example, type 1 and caller "getUser" give the key "IS_1_getUser".
        String key = "IS_" + configType + "_" + invokerUniqueId;
        // Lookup and insert share one lock, so two threads recording the same key get the same
        // item. The record call itself runs outside the lock.
        synchronized (invokeStats) {
            item = invokeStats.get(key);
            if (item == null) {
                item = new InvokeStatItem(configList);
                invokeStats.put(key, item);
            }
        }
        item.record(invokerUniqueId, listener);
    }
}
