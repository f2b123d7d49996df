/*
 * A concrete store that uses preference prefix "login" and config section "data_login". Its first
 * root-key part is decrypted from three embedded Base64 constants, and its database map is cached
 * in a static field shared by every instance.
 */
package com.huawei.fans.key;

import android.content.Context;

import java.io.File;
import java.util.Map;

class CookieData extends BaseDataSave {

    private static final String TAG_NAME = "data_login";
    private static final String TAG = "login";

    private static final String PART_ONE = "Yz+iudZM3ACwGTHmhHPVJg==\n";
    private static final String PART_ONE_IV = "U7ziYgSWUaE1m5rhrVxAAw==\n";
    private static final String PART_ONE_KEY = "Dy/vkFsmUvDaEsCpAAcyPw==\n";

    public CookieData(Context context) {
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
        // Decrypted with the same configured transformation as every other layer, so it is null
        // until that config entry exists.
        return AlgorithmUtil.decryptData(
                AlgorithmUtil.getBase64Bytes(PART_ONE_KEY),
                PART_ONE,
                AlgorithmUtil.getBase64Bytes(PART_ONE_IV));
    }

    @Override
    protected boolean resultCanBeEmpty() {
        // Missing stored data means nothing has been saved yet, so no retry follows.
        return true;
    }

    private static Map<String, String> mMaps;

    @Override
    protected Map<String, String> getDataBaseMap() {
        // Reloads from the copied database file when there is no cache or when clearDataBaseMap
        // has emptied it.
        if (mMaps == null || mMaps.isEmpty()) {
            File file = DataBaseReader.getCopyFile(mContext);
            mMaps = DataBaseReader.getData(file, getTag());
        }
        return mMaps;
    }

    @Override
    public void clearDataBaseMap() {
        if (mMaps != null) {
            mMaps.clear();
        }
    }
}
