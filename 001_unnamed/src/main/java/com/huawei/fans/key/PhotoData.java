/*
 * Supplies the photo entry for BaseDataSave through fixed tag strings, a part decrypted with
 * AlgorithmUtil from stored Base64 text, key and IV, and a map loaded through DataBaseReader. The
 * map is static, so every PhotoData instance shares one cached copy.
 */
package com.huawei.fans.key;

import android.content.Context;

import java.io.File;
import java.util.Map;

/**
 * 摄影Key<br>
 */
class PhotoData extends BaseDataSave {

    private static final String PART_ONE = "2MFHkjDsi98zXqAldyTtpA==\n";
    private static final String PART_ONE_KEY = "RFvtI1PdSQLsBPAJ7z7p7g==\n";
    private static final String PART_ONE_IV = "AcompQCnfXcUW2C9SDV+6w==\n";
    
    /**
     * Shared by all instances; when it is null or empty, the next getDataBaseMap call loads it
     * again from the database.
     */
    private static Map<String, String> mMaps;
    
    private static final String TAG_NAME = "data_photo";
    private static final String TAG = "photo";

    public PhotoData(Context context) {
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
            // The query matches rows whose tag_name fits the TAG value rather than TAG_NAME.
            mMaps = DataBaseReader.getData(file, getTag());
        }
        
        return mMaps;
    }

    @Override
    public void clearDataBaseMap() {
        if (null != mMaps) {
            // Emptying the map is enough to force a reload, because getDataBaseMap treats an empty
            // map as not yet loaded.
            mMaps.clear();
        }
    }
    
    
}
