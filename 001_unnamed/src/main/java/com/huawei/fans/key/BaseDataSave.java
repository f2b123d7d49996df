/*
 * Stores one encrypted string in a SharedPreferences file, with each entry keyed by the subclass
 * tag plus a fixed suffix. Reading runs getData(boolean) → getWorkKey → getRootKey, and then
 * decrypts the stored result with the Base64-decoded work key. At each level a stored Base64 HMAC
 * is compared with a freshly computed one before the value is accepted. Writing goes through one
 * of two methods. update draws new random keys, IVs and salts and rewrites every entry.
 * saveWorkKeyFirst copies prebuilt values from the XML config and the subclass's database map, and
 * is gated by the flag that hasSaved reads. Subclasses supply the tag, the first root-key part,
 * the database map and whether an absent result is acceptable.
 */
package com.huawei.fans.key;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.utils.SPHelper;

import java.util.Map;

/**
 * 加密保存数据到 SP，分三层：
 * 第一步：由 Part1、配置中的 part1_2 和数据库中的 part1_3 拼出 rootKey，并用随机数做 HMAC 校验
 * 第二步：rootKey 加密随机生成的 workKey，保存密文、IV、校验值及校验随机数
 * 第三步：workKey 加密真实数据，保存密文、IV、校验值及校验随机数
 * 校验失败时通过 ICheckFailedCallback 通知后重试一次
 */
public abstract class BaseDataSave {
    /**
     * Suffixes ending in 3 name the data-layer entries, those ending in 2 the work-key entries,
     * and those ending in 1 the root-key check. Each is appended to getTag().
     */
    protected static final String Key_Result_Data = "_result_data3";
    protected static final String Key_Result_Randmon = "_result_random3";
    protected static final String Key_Result_Check = "_result_check3";

    protected static final String Key_Data = "_data2";
    protected static final String Key_Randmon = "_random2";
    protected static final String Key_Check = "_check2";

    protected static final String Key_Key_Check = "_key_check1";

    protected static final String Key_Key_Check_Random = "_key_check_random1";
    protected static final String Key_Check_Random = "_check_random2";
    protected static final String Key_Result_Check_Randmon = "_result_check_random3";

    /**
     * Optional. When null, the data and work-key retries still run without notification, but
     * getRootKeyAgain returns null instead of retrying.
     */
    protected ICheckFailedCallback mICheckFailedCallback;

    /**
     * Only the data, check and IV entries must be present. An empty check salt leads to
     * getBase64String returning null, so base64HashMac returns "" and the comparison fails, which
     * sends control to the retry path.
     */
    final String getData(byte[] workkey, boolean getDataAgainSelf) {
        String result;
        String resultDate = SPHelper.getString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Result_Data);
        String restultCheck = SPHelper.getString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Result_Check);
        String resultRandom = SPHelper.getString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Result_Randmon);
        String resultCheckRandom =
            SPHelper.getString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Result_Check_Randmon);

        if (!TextUtils.isEmpty(resultDate) && !TextUtils.isEmpty(restultCheck) && !TextUtils.isEmpty(resultRandom)) {
            // Decoding and re-encoding gives both sides the same Base64.DEFAULT formatting as
            // base64HashMac's output, so equals compares like with like.
            resultCheckRandom = AlgorithmUtil.getBase64String(AlgorithmUtil.getBase64Bytes(resultCheckRandom));
            restultCheck = AlgorithmUtil.getBase64String(AlgorithmUtil.getBase64Bytes(restultCheck));
            byte[] randomResultDate = AlgorithmUtil.getBase64Bytes(resultRandom);
            result = AlgorithmUtil.decryptData(workkey, resultDate, randomResultDate);
            // A decryption failure and a digest mismatch are treated the same way.
            if (TextUtils.isEmpty(result) ||
                        !restultCheck.equals(AlgorithmUtil.base64HashMac(result, resultCheckRandom))) {
                result = tryToGetDataAgain(getDataAgainSelf);
            }
        } else {
            // The subclass decides whether missing entries mean nothing has been saved yet, which
            // returns null with no retry, or a failure.
            if (resultCanBeEmpty()) {
                result = null;
            } else {
                result = tryToGetDataAgain(getDataAgainSelf);
            }
        }
        return result;
    }

    /**
     * The retry is bounded. getDataAndUpdateData(false) reads again with data-layer retry off, and
     * then passes whatever it got, even null, to update, which re-keys every layer.
     */
    private String tryToGetDataAgain(boolean getDataAgainSelf) {
        String result;
        if (getDataAgainSelf) {
            if (mICheckFailedCallback != null) {
                mICheckFailedCallback.getDataFailedCallback(this, false);
            }
            result = getDataAndUpdateData(false);
        } else {
            result = null;
        }
        return result;
    }

    final String getWorkKey(boolean getRootKeyAgainSelf) {
        String result;
        // The root key is fetched with its own retry disabled, so only the flag passed here
        // governs a retry at this level.
        String rootKey = getRootKey(false);
        String data = SPHelper.getString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Data);
        String saveCheck = SPHelper.getString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Check);
        String randomData = SPHelper.getString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Randmon);
        String checkRandom = SPHelper.getString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Check_Random);
        if (!TextUtils.isEmpty(rootKey) && !TextUtils.isEmpty(data) && !TextUtils.isEmpty(saveCheck)
            && !TextUtils.isEmpty(randomData) && !TextUtils.isEmpty(checkRandom)) {

            byte[] randomResultDate = AlgorithmUtil.getBase64Bytes(randomData);
            result = AlgorithmUtil.decryptData(rootKey, data, randomResultDate);
            // An empty decryption result means a wrong root key, IV or transformation, and it
            // triggers the retry without checking the digest.
            if (TextUtils.isEmpty(result)) {
                result = getWorkKeyAgain(getRootKeyAgainSelf);
            } else {
                checkRandom = AlgorithmUtil.getBase64String(AlgorithmUtil.getBase64Bytes(checkRandom));
                saveCheck = AlgorithmUtil.getBase64String(AlgorithmUtil.getBase64Bytes(saveCheck));
                // The digest covers the Base64 work-key text, lower-cased inside base64HashMac,
                // matching how update computed it.
                String myCheck = AlgorithmUtil.base64HashMac(result, checkRandom);
                if (!saveCheck.equals(myCheck)) {
                    result = getWorkKeyAgain(getRootKeyAgainSelf);
                }
            }
        } else {
            result = getWorkKeyAgain(getRootKeyAgainSelf);
        }
        return result;
    }

    private String getWorkKeyAgain(boolean getRootKeyAgainSelf) {
        String result;
        if (getRootKeyAgainSelf) {
            if (mICheckFailedCallback != null) {
                mICheckFailedCallback.getDataFailedCallback(this, true);
            }
            // 尝试获取一次
            result = getWorkKey(false);
        } else {
            result = null;
        }
        return result;
    }

    protected final Context mContext;

    public BaseDataSave(Context context) {
        // Storing the application context keeps this object from holding on to a shorter-lived
        // Context passed by the caller.
        mContext = context.getApplicationContext();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public BaseDataSave setICheckFailedCallback(ICheckFailedCallback mICheckFailedCallback) {
        this.mICheckFailedCallback = mICheckFailedCallback;
        return this;
    }

    /**
     * 用新生成的随机密钥重新加密并保存数据
     *
     * @param data 需要保存的数据
     */
    public final void update(String data) {
        try {
            // 第一步
            byte[] randomKey = AlgorithmUtil.createRawKey();
            String random0 = AlgorithmUtil.getBase64String(randomKey);
            // Assembled with retry enabled. The digest of this root key under random0 is what
            // getRootKey later recomputes and compares.
            String rootkey = getRootKey(true);
            String check0 = AlgorithmUtil.base64HashMac(rootkey, random0);
            SPHelper.putString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Key_Check_Random, random0);
            SPHelper.putString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Key_Check, check0);

            // 第二步
            byte[] random1 = AlgorithmUtil.createRawKey();
            String resultRandom1 = AlgorithmUtil.getBase64String(random1);
            byte[] workKey1 = AlgorithmUtil.createRawKey();
            String result1 = AlgorithmUtil.getBase64String(workKey1);
            // The work key is stored as Base64 text, encrypted with the root-key string's bytes
            // and random1 as IV.
            String resultData1 = AlgorithmUtil.encryptData(rootkey, result1, random1);

            byte[] checkRandom1 = AlgorithmUtil.createRawKey();
            String resultCheckRandom1 = AlgorithmUtil.getBase64String(checkRandom1);

            SPHelper.putString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Data, resultData1);
            // Computed over the same Base64 text that getWorkKey decrypts, so both sides hash
            // identical input.
            String resultCheck1 = AlgorithmUtil.base64HashMac(result1, resultCheckRandom1);
            SPHelper.putString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Check, resultCheck1);
            SPHelper.putString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Randmon, resultRandom1);
            SPHelper.putString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Check_Random, resultCheckRandom1);

            // 第三步
            // 生成加密数据用的 IV
            byte[] resultKey = AlgorithmUtil.createRawKey();
            // The raw work-key bytes, not their Base64 text, encrypt the data. This matches
            // getData(boolean), which decodes the stored work key back to bytes before decrypting.
            String resultData = AlgorithmUtil.encryptData(workKey1, data, resultKey);
            String resultRandom = AlgorithmUtil.getBase64String(resultKey);
            byte[] resultCheckRandom = AlgorithmUtil.createRawKey();
            String resultCheckRandomString = AlgorithmUtil.getBase64String(resultCheckRandom);
            SPHelper.putString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Result_Randmon, resultRandom);
            SPHelper.putString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Result_Data, resultData);
            // The check covers the plaintext. getData compares it against a digest of the
            // decrypted value under the stored salt.
            String resultCheck = AlgorithmUtil.base64HashMac(data, resultCheckRandomString);
            SPHelper.putString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Result_Check, resultCheck);
            SPHelper.putString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Result_Check_Randmon,
                    resultCheckRandomString);

            // 修改标记工作密钥第一次已被修改
            SPHelper.putBoolean(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_First_Changed, true);
        } catch (Exception e) {
            // Entries written before the exception keep their new values, and later ones keep
            // their old values.
            FansLog.e(e.getMessage());
        }
    }

    public final void saveWorkKeyFirst(boolean upgradeAll) {
        // Seeds storage only when forced or when no save has been flagged yet.
        if (upgradeAll || !hasSaved()) {
            Map<String, String> map_0 = XmlParserUtil.getValueFromDataSaves(mContext,
                    getTagName());
            Map<String, String> map_1 = getDataBaseMap();
            // 第一步密钥的补全
            SPHelper.putString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Key_Check_Random,
                    map_1.get("checkrandom1"));
            SPHelper.putString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Key_Check, map_1.get("check1"));

            // 第二步密钥的补全
            SPHelper.putString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Data,
                    map_0.get("part2_1") + map_1.get("part2_2"));
            SPHelper.putString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Randmon, map_1.get("random2"));
            SPHelper.putString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Check, map_1.get("check2"));
            SPHelper.putString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Check_Random, map_1.get("checkrandom2"));
            // 第三步密钥的补全
            SPHelper.putString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Result_Randmon, map_1.get("random3"));
            SPHelper.putString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Result_Data, map_1.get("whole3"));
            SPHelper.putString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Result_Check, map_1.get("check3"));
            SPHelper.putString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Result_Check_Randmon,
                    map_1.get("checkrandom3"));

            SPHelper.putBoolean(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_First_Changed, true);
        }
    }

    final boolean hasSaved() {
        // Defaults to false when the flag was never written.
        return SPHelper.getBoolean(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_First_Changed, false);
    }

    public final String getData(boolean getRootKeyAgainSelf) {
        String result;
        // Work-key retry is always allowed here. The caller's flag only controls the data-layer
        // retry.
        String workKeyString = getWorkKey(true);
        // Without a work key, the data layer is never read.
        if (TextUtils.isEmpty(workKeyString)) {
            return null;
        }

        byte[] workkey = AlgorithmUtil.getBase64Bytes(workKeyString);
        result = getData(workkey, getRootKeyAgainSelf);
        return result;
    }

    /**
     * The returned value is the one read before re-keying, and update stores that same value under
     * fresh keys.
     */
    public final String getDataAndUpdateData(boolean getRootKeyAgainSelf) {
        String data = getData(getRootKeyAgainSelf);
        update(data);
        return data;
    }

    /**
     * The root key is the concatenation of three parts. Part 1 comes from the subclass. Part 2 is
     * part1_2 from the config, decrypted with key part1_2_0 and IV part1_2_1. Part 3 is part1_3
     * from the database map, decrypted with part1_3_0 and part1_3_1.
     */
    final String getRootKey(boolean getDataFailedCallback) {
        String rootKey;
        System.currentTimeMillis();
        Map<String, String> map_0 = XmlParserUtil.getValueFromDataSaves(mContext,
                    getTagName());
        Map<String, String> map_1 = getDataBaseMap();
        String part1 = getPart1();
        String part2 = AlgorithmUtil.decryptData(AlgorithmUtil.getBase64Bytes(map_0.get("part1_2_0")), map_0.get("part1_2"),
                AlgorithmUtil.getBase64Bytes(map_0.get("part1_2_1")));
        String part3 = AlgorithmUtil.decryptData(AlgorithmUtil.getBase64Bytes(map_1.get("part1_3_0")),
                map_1.get("part1_3"), AlgorithmUtil.getBase64Bytes(map_1.get("part1_3_1")));
        // The concatenation happens before the emptiness check. A null part still fails that
        // check, because TextUtils.isEmpty treats null as empty.
        rootKey = part1 + part2 + part3;
        String saveCheck = SPHelper.getString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Key_Check);
        String checkRandom =
            SPHelper.getString(SPHelper.getSpDataSaveWork(mContext), getTag() + Key_Key_Check_Random);
        if (TextUtils.isEmpty(part1) || TextUtils.isEmpty(part2) || TextUtils.isEmpty(part3) || TextUtils.isEmpty(rootKey)
            || TextUtils.isEmpty(saveCheck) || TextUtils.isEmpty(checkRandom)) {
            rootKey = getRootKeyAgain(getDataFailedCallback);
        } else {
            checkRandom = AlgorithmUtil.getBase64String(AlgorithmUtil.getBase64Bytes(checkRandom));
            saveCheck = AlgorithmUtil.getBase64String(AlgorithmUtil.getBase64Bytes(saveCheck));
            String myCheck = AlgorithmUtil.base64HashMac(rootKey, checkRandom);
            if (!saveCheck.equals(myCheck)) {
                rootKey = getRootKeyAgain(getDataFailedCallback);
            }
        }
        return rootKey;
    }

    private String getRootKeyAgain(boolean getDataFailedCallback) {
        String rootKey;
        // Retries only when the flag is set and a callback exists, and the retry itself cannot
        // recurse because it passes false.
        if (getDataFailedCallback && mICheckFailedCallback != null) {
            mICheckFailedCallback.getDataFailedCallback(this, true);
            rootKey = getRootKey(false);
        } else {
            rootKey = null;
        }
        return rootKey;
    }

    /**
     * Prefix for every preference key this instance reads or writes.
     */
    protected abstract String getTag();

    protected abstract String getPart1();

    protected static final String Key_First_Changed = "_first_changed";

    /**
     * Supplies the part1_3 values, the check values and the prebuilt entries used by
     * saveWorkKeyFirst.
     */
    protected abstract Map<String, String> getDataBaseMap();

    public abstract void clearDataBaseMap();

    /**
     * Name of the XML config section that holds part1_2 and part2_1.
     */
    protected abstract String getTagName();

    /**
     * True means missing data-layer entries return null without invoking the retry.
     */
    protected abstract boolean resultCanBeEmpty();

    public interface ICheckFailedCallback {
        /**
         * The second argument is true when the root-key or work-key level failed, and false when
         * only the data layer failed.
         */
        void getDataFailedCallback(BaseDataSave baseDataSave, boolean getDataAgain);
    }
}
