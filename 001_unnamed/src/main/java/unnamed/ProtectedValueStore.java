/*
 * Keeps one string result in the data-save SharedPreferences as a three-level chain, with every
 * pref key prefixed by getTag(). A key assembled from three parts unlocks an encrypted result key,
 * which in turn decrypts the result, and each level has its own HMAC and random salt. storeResult
 * writes a fresh chain, saveConfig seeds one from parsed save data and the tag's config, and
 * readResult walks it back through readData, buildKey and readVerifiedResult. When a check fails
 * with isInit set, the failing level may notify the listener and retries at most once with isInit
 * false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

/**
 * Стор, который хранит значение в SharedPreferences в зашифрованном виде
 * вместе с проверочными HMAC и случайными значениями для каждой части.
 *
 * <p>
 * KEY = getKeyPart() + AES_DECRYPT(part1_2) + AES_DECRYPT(part1_3)
 * key_check1 = HMAC(KEY, key_check_random1)
 *
 * <p>
 * data2 - зашифрованный ключом KEY ключ результата, check2 = HMAC(ключ результата, check_random2)
 *
 * <p>
 * result_data3 - зашифрованный ключом из data2 результат, result_check3 = HMAC(результат, result_check_random3)
 */
public abstract class ProtectedValueStore {
    /**
     * Fired before a retry; the key level retries only when a listener is set, while the data and
     * result levels retry with or without one.
     */
    public static interface StateListener {
        /**
         * Состояние результата изменилось
         * @param sender Отправитель
         * @param isStateChanged True - не прошла проверка ключа или данных, false - не прошла проверка результата
         */
        void onStateChanged(@androidx.annotation.Nullable ProtectedValueStore sender, boolean isStateChanged);
    }

    /**
     * Suffixes appended to getTag(); for a tag "x" the result ciphertext lives under
     * "x_result_data3". Numbers 1, 2 and 3 mark the key, result-key and result levels.
     */
    public static final String KEY_FIRST_CHANGED = "_first_changed";
    public static final String KEY_CHECK1 = "_key_check1";
    public static final String KEY_CHECK_RANDOM1 = "_key_check_random1";
    public static final String KEY_RANDOM2 = "_random2";
    public static final String KEY_DATA2 = "_data2";
    public static final String KEY_CHECK2 = "_check2";
    public static final String KEY_CHECK_RANDOM2 = "_check_random2";
    public static final String KEY_RESULT_RANDOM3 = "_result_random3";
    public static final String KEY_RESULT_DATA3 = "_result_data3";
    public static final String KEY_RESULT_CHECK3 = "_result_check3";
    public static final String KEY_RESULT_CHECK_RANDOM3 = "_result_check_random3";

    @androidx.annotation.Nullable
    public StateListener listener;
    /**
     * Config values for getTag(), loaded lazily by getConfig; an empty map counts as not loaded,
     * so clearCache forces a re-read.
     */
    @androidx.annotation.Nullable
    public Map<String, String> cachedMap;

    public final Context mContext;

    public ProtectedValueStore(Context context) {
        // The application context is kept so the store holds no shorter-lived context such as an
        // Activity.
        this.mContext = context.getApplicationContext();
    }

    /**
     * Вернуть тег, устанавливающий префикс
     */
    public abstract String getTag();

    /**
     * Вернуть имя тега для {@link SaveDataParser}
     */
    public abstract String getTagName();

    /**
     * Вернуть первую часть ключа
     */
    public abstract String getKeyPart();

    /**
     * Вернуть true, если отсутствие сохраненного результата допустимо
     */
    public abstract boolean isResultMissing();

    /**
     * Установить слушателя на изменение состояния
     */
    public ProtectedValueStore setListener(@androidx.annotation.Nullable ProtectedValueStore.StateListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Очистить кеш значений
     */
    public void clearCache() {
        if (cachedMap != null) cachedMap.clear();
    }

    /**
     * Вернуть мапу значений сконфигурированных полей для тега, кешируя её
     */
    public Map<String, String> getConfig() {
        // A tag with no configured values gives an empty map, which is then read from the save
        // file again on every call.
        if (cachedMap == null || cachedMap.isEmpty()) {
            cachedMap = DataSaveFiles.readTagValues(DataSaveFiles.getSaveFile(mContext), getTag());
        }
        return cachedMap;
    }

    /**
     * Вернуть true, если полученный результат имеет какое-то значение хоть как-то
     */
    public boolean hasResult() {
        // Only checks that ciphertext is stored; nothing is decrypted or verified, so a value that
        // would fail readResult still counts.
        return !StringUtils.isEmpty(PrefsManager.getDataSavePrefs().getString(
                getTag() + KEY_RESULT_DATA3, ""));
    }

    /**
     * Вернуть флаг, что состояние является инициализированным
     */
    public final boolean isFirstChanged() {
        // Set to true by both saveConfig and storeResult; once true, saveConfig without force does
        // nothing.
        return PrefsManager.getDataSavePrefs().getBoolean(
                getTag() + KEY_FIRST_CHANGED, false);
    }

    /**
     * Прочитать ключ результата и вернуть результат, расшифрованный им
     */
    public final String readResult(boolean isInit) {
        // The data level is always read with retry enabled; isInit only governs the result level.
        final String whole3 = readData(true);
        if (TextUtils.isEmpty(whole3)) return null;
        // readData returns the result key as Base64 text, decoded here to raw bytes for AES.
        return readVerifiedResult(CryptoUtils.decodeBase64(whole3), isInit);
    }

    /**
     * Загрузить результат и заново сохранить его в SharedPreferences
     */
    public final String loadAndStoreResult(boolean isInit) {
        String result = readResult(isInit);
        // Storing re-encrypts under freshly generated randoms, so every salt and ciphertext
        // changes even when the value does not.
        storeResult(result);
        return result;
    }

    /**
     * Сформировать ключ из частей и проверить его
     */
    public final String buildKey(boolean isInit) {
        System.currentTimeMillis();
        // Part 2 comes from parsed save data for getTagName(), part 3 from the cached config; each
        // is stored encrypted beside entries suffixed _0 and _1, which are Base64-decoded before
        // decryption.
        final Map<String, String> srcData = SaveDataParser.parseSaveData(mContext, getTagName());
        Map<String, String> destData = getConfig();
        final String p1 = getKeyPart();
        final String p2 = CryptoUtils.decryptAes(
                CryptoUtils.decodeBase64(srcData.get("part1_2_0")),
                srcData.get("part1_2"),
                CryptoUtils.decodeBase64(srcData.get("part1_2_1")));
        final String p3 = CryptoUtils.decryptAes(
                CryptoUtils.decodeBase64(destData.get("part1_3_0")),
                destData.get("part1_3"),
                CryptoUtils.decodeBase64(destData.get("part1_3_1")));
        // The key is plain concatenation: parts "ab", "cd" and "ef" give "abcdef".
        final String __key = p1 + p2 + p3;
        final String check1 = PrefsManager.getDataSavePrefs().getString(getTag() + KEY_CHECK1);
        final String checkRandom1 = PrefsManager.getDataSavePrefs().getString(getTag() + KEY_CHECK_RANDOM1);
        if (TextUtils.isEmpty(p1) || TextUtils.isEmpty(p2) || TextUtils.isEmpty(p3)
                || TextUtils.isEmpty(__key) || TextUtils.isEmpty(check1) || TextUtils.isEmpty(checkRandom1)) {
            return retryFromKeys(isInit);
        }
        // Stored Base64 values go through a decode and re-encode, so the comparison uses
        // CryptoUtils' own encoding of the stored bytes.
        final String __checkRandom1 = CryptoUtils.encodeBase64(CryptoUtils.decodeBase64(checkRandom1));
        final String __check1 = CryptoUtils.encodeBase64(CryptoUtils.decodeBase64(check1));

        // key_check1 must equal HMAC(key, key_check_random1); storeResult writes this pair and
        // saveConfig copies it from config.
        if (!__check1.equals(CryptoUtils.hmacBase64(__key, __checkRandom1))) {
            return retryFromKeys(isInit);
        }
        return __key;
    }
    /**
     * Only with isInit and a listener does it notify with true and rebuild once with isInit false,
     * so a second failure returns null instead of recursing.
     */
    private String retryFromKeys(boolean isInit) {
        if (isInit && listener != null) {
            listener.onStateChanged(this, true);
            return buildKey(false);
        }
        return null;
    }
    /**
     * With isInit it notifies any listener with true and reads once more with isInit false; a
     * second failure returns null.
     */
    private String retryFromData(boolean isInit) {
        if (isInit) {
            if (listener != null) {
                listener.onStateChanged(this, true);
            }
            return readData(false);
        }
        return null;
    }
    /**
     * Notifies with false, then reloads with isInit false and stores the result again, which
     * rewrites the whole chain with new randoms.
     */
    private String retryFromResult(boolean isInit) {
        if (isInit) {
            if (listener != null) {
                listener.onStateChanged(this, false);
            }
            return loadAndStoreResult(false);
        }
        return null;
    }

    /**
     * 1. Прочитать и расшифровать ключом ключ результата из SharedPreferences
     *
     * @return Ключ результата или null, если случилась ошибка
     */
    public final String readData(boolean isInit) {
        // The key is built without retry, so a key failure shows up here as an empty key and goes
        // through the data-level retry instead.
        final String key = buildKey(false);
        final String data2 = PrefsManager.getDataSavePrefs().getString(getTag() + KEY_DATA2);
        final String check2 = PrefsManager.getDataSavePrefs().getString(getTag() + KEY_CHECK2);
        final String random2 = PrefsManager.getDataSavePrefs().getString(getTag() + KEY_RANDOM2);
        final String checkRandom2 = PrefsManager.getDataSavePrefs().getString(getTag() + KEY_CHECK_RANDOM2);
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(data2) || TextUtils.isEmpty(check2)
                || TextUtils.isEmpty(random2) || TextUtils.isEmpty(checkRandom2)) {
            return retryFromData(isInit);
        }
        // random2 is the Base64 salt stored with data2; decryption that yields empty text counts
        // as a failed check.
        final String data3 = CryptoUtils.decryptString(key, data2, CryptoUtils.decodeBase64(random2));
        if (TextUtils.isEmpty(data3)) {
            return retryFromData(isInit);
        }
        final String checkRandom = CryptoUtils.encodeBase64(CryptoUtils.decodeBase64(checkRandom2));
        final String __check2 = CryptoUtils.encodeBase64(CryptoUtils.decodeBase64(check2));
        // check2 must equal HMAC(result key text, check_random2), matching what storeResult
        // computes from the encoded random3.
        if (!__check2.equals(CryptoUtils.hmacBase64(data3, checkRandom))) {
            return retryFromData(isInit);
        }
        return data3;
    }

    /**
     * 2. Расшифровать результат и проверить его целостность:
     * код HMAC записан в строке result_check3, случайное значение - в result_check_random3
     *
     * @param data - ключ результата
     * @return Результат или null, если случилась ошибка
     */
    private final String readVerifiedResult(byte[] data, boolean isInit) {
        final String result_data3 = PrefsManager.getDataSavePrefs().getString(getTag() + KEY_RESULT_DATA3);
        final String result_check3 = PrefsManager.getDataSavePrefs().getString(getTag() + KEY_RESULT_CHECK3);
        final String result_random3 = PrefsManager.getDataSavePrefs().getString(getTag() + KEY_RESULT_RANDOM3);
        final String result_check_random3 = PrefsManager.getDataSavePrefs().getString(getTag() + KEY_RESULT_CHECK_RANDOM3);
        if (TextUtils.isEmpty(result_data3) || TextUtils.isEmpty(result_check3)
                || TextUtils.isEmpty(result_random3)) {
            // Missing result fields give null without retry when the subclass allows it through
            // isResultMissing; otherwise they count as a failed check.
            if (isResultMissing()) {
                return null;
            }
            return retryFromResult(isInit);
        }
        final String result_checkRandom3 = CryptoUtils.encodeBase64(CryptoUtils.decodeBase64(result_check_random3));

        final String check = CryptoUtils.encodeBase64(CryptoUtils.decodeBase64(result_check3));

        // data is the 32-byte result key from storeResult, and result_random3 holds the 16 random
        // bytes used when encrypting.
        final String result = CryptoUtils.decryptAes(data, result_data3,
                CryptoUtils.decodeBase64(result_random3));

        if (TextUtils.isEmpty(result)) {
            return retryFromResult(isInit);
        }

        if (!check.equals(CryptoUtils.hmacBase64(result, result_checkRandom3))) {
            return retryFromResult(isInit);
        }
        return result;
    }

    /**
     * Сохранить значения из конфигурации в SharedPreferences
     * @param force Сохранить, даже если значения уже были сохранены
     */
    public final void saveConfig(boolean force) {
        // Without force the copy runs once; after saveConfig or storeResult has set the
        // first-changed flag, later calls return at once.
        if (!force && isFirstChanged()) return;
        Map<String, String> srcData = SaveDataParser.parseSaveData(mContext, getTagName());
        Map<String, String> destData = getConfig();
        PrefsManager.getDataSavePrefs().putString(getTag() + KEY_CHECK_RANDOM1, destData.get("checkrandom1"));
        PrefsManager.getDataSavePrefs().putString(getTag() + KEY_CHECK1, destData.get("check1"));
        // The stored data2 is joined by plain concatenation: its leading part comes from parsed
        // save data, the rest from config.
        PrefsManager.getDataSavePrefs().putString(getTag() + KEY_DATA2, srcData.get("part2_1")   // data2_1
                + destData.get("part2_2"));    // data2_2
        PrefsManager.getDataSavePrefs().putString(getTag() + KEY_RANDOM2, destData.get("random2"));    // random2
        PrefsManager.getDataSavePrefs().putString(getTag() + KEY_CHECK2, destData.get("check2"));
        PrefsManager.getDataSavePrefs().putString(getTag() + KEY_CHECK_RANDOM2, destData.get("checkrandom2"));
        PrefsManager.getDataSavePrefs().putString(getTag() + KEY_RESULT_RANDOM3, destData.get("random3"));
        PrefsManager.getDataSavePrefs().putString(getTag() + KEY_RESULT_DATA3, destData.get("whole3"));
        PrefsManager.getDataSavePrefs().putString(getTag() + KEY_RESULT_CHECK3, destData.get("check3"));
        PrefsManager.getDataSavePrefs().putString(getTag() + KEY_RESULT_CHECK_RANDOM3, destData.get("checkrandom3"));
        PrefsManager.getDataSavePrefs().putBoolean(getTag() + KEY_FIRST_CHANGED, true);
    }

    /**
     * Сохранить результат
     * @param result Входные данные для сохранения
     */
    public final void storeResult(String result) {
        // Steps run in order: key check, result key, then result. The result is encrypted before
        // anything is written, so a failed encryption, which is only logged, leaves stored values as they were.
        try {
            // Пара для проверки целостности
            final String _check_random1 = CryptoUtils.encodeBase64(CryptoUtils.generateRandomKey());
            // buildKey(true) verifies the current key check, so a valid key chain must already
            // exist, for example from saveConfig; its check pair is then rewritten with a new
            // salt.
            final String key = buildKey(true);
            final String _check1 = CryptoUtils.hmacBase64(key, _check_random1);

            // Поток 2
            final byte[] random1 = CryptoUtils.generateRandomBytes(16);
            final byte[] random3 = CryptoUtils.generateRandomBytes(32);
            final String whole3 = CryptoUtils.encryptAes(random3, result, random1);
            final String _random1 = CryptoUtils.encodeBase64(random1);
            final String __check_random3 = CryptoUtils.encodeBase64(CryptoUtils.generateRandomKey());
            // The result HMAC is taken over the plaintext, so readVerifiedResult can check it only
            // after decrypting.
            final String _check3 = CryptoUtils.hmacBase64(result, __check_random3);

            PrefsManager.getDataSavePrefs().putString(getTag() + KEY_CHECK_RANDOM1, _check_random1);
            PrefsManager.getDataSavePrefs().putString(getTag() + KEY_CHECK1, _check1);

            // Поток 1
            final byte[] random2 = CryptoUtils.generateRandomBytes(16);
            final String _random2 = CryptoUtils.encodeBase64(random2);
            final String __random3 = CryptoUtils.encodeBase64(random3);
            // The result key travels as Base64 text: random3 is encoded, then encrypted under the
            // built key with random2, so readData yields that text and readResult decodes it back
            // to 32 bytes.
            final String data2 = CryptoUtils.encryptString(key, __random3, random2);
            final String __check_random2 = CryptoUtils.encodeBase64(CryptoUtils.generateRandomKey());
            PrefsManager.getDataSavePrefs().putString(getTag() + KEY_DATA2, data2);
            PrefsManager.getDataSavePrefs().putString(getTag() + KEY_CHECK2, CryptoUtils.hmacBase64(__random3, __check_random2));
            PrefsManager.getDataSavePrefs().putString(getTag() + KEY_RANDOM2, _random2);
            PrefsManager.getDataSavePrefs().putString(getTag() + KEY_CHECK_RANDOM2, __check_random2);

            // random1 is stored under the result_random3 key, the name readVerifiedResult reads it
            // back from.
            PrefsManager.getDataSavePrefs().putString(getTag() + KEY_RESULT_RANDOM3, _random1);
            PrefsManager.getDataSavePrefs().putString(getTag() + KEY_RESULT_DATA3, whole3);
            PrefsManager.getDataSavePrefs().putString(getTag() + KEY_RESULT_CHECK3, _check3);
            PrefsManager.getDataSavePrefs().putString(getTag() + KEY_RESULT_CHECK_RANDOM3, __check_random3);

            PrefsManager.getDataSavePrefs().putBoolean(getTag() + KEY_FIRST_CHANGED, true);
        } catch (Exception e) {
            Logger5.e(e.getMessage());
        }
    }

}
