/*
 * Supplies the plugin entry for BaseDataSave. It returns fixed tag strings, decrypts one part with
 * AlgorithmUtil from Base64 text plus key and IV, and caches a map read through DataBaseReader in
 * a static field shared by every instance.
 */
package com.huawei.fans.key;

import android.content.Context;

import java.io.File;
import java.util.Map;

/**
 * 插件信息Key<br>
 */
class PluginUpdataData extends BaseDataSave {

    private static final String PART_ONE = "IShvc3ZKJ+TPPvv0LDuXQw==\n";
    private static final String PART_ONE_KEY = "/Fsi8yKOGpNHpQwhw9ThEQ==\n";
    private static final String PART_ONE_IV = "afTih7DdsuAlt6rrT/rl0Q==\n";
    
    /**
     * One cache for the whole class; null or empty makes getDataBaseMap read the database again,
     * so an empty query result is retried on each call.
     */
    private static Map<String, String> mMaps;
    
    private static final String TAG_NAME = "data_plugin";
    private static final String TAG = "plugin";

    public PluginUpdataData(Context context) {
        super(context);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getTagName() {
        return TAG_NAME;
    }

    @Override
    protected String getPart1() {
        return AlgorithmUtil.decryptData(AlgorithmUtil.getBase64Bytes(PART_ONE_KEY), PART_ONE,
                AlgorithmUtil.getBase64Bytes(PART_ONE_IV));
    }

    @Override
    protected boolean resultCanBeEmpty() {
        return false;
    }

    @Override
    protected Map<String, String> getDataBaseMap() {
        
        if (null == mMaps || mMaps.isEmpty()) {
            File file = DataBaseReader.getCopyFile(mContext);
            // The lookup uses TAG as the tag_name pattern, not TAG_NAME.
            mMaps = DataBaseReader.getData(file, getTag());
        }
        
        return mMaps;
    }
    
    @Override
    public void clearDataBaseMap() {
        if (null != mMaps) {
            // The map is cleared rather than set to null, and since an empty map counts as not
            // loaded, the next access reloads it.
            mMaps.clear();
        }
    }
    
}
