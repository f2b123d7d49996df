/*
 * Loads key-value settings from a properties asset once and answers lookups from that shared
 * static table. Call init first: until it succeeds, every getter returns the default it is given.
 */
package com.huawei.fans.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.huawei.fans.fanscommon.FansLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class ConfigHelper implements ConfigKey {

	private static final String TAG = "ConfigHelper";

	private static Properties defaultConfig = null;

	private ConfigHelper() {
    }

    /**
     * Read config from asset.
     * @param context
     */
	public static void init(Context context) {
        Resources resource = context.getResources();
        AssetManager asset = resource.getAssets();
        InputStream is = null;
        try {
            is = asset.open(CONFIG_FILE_NAME);
            // The table is created only after the asset opens, so a missing asset leaves it null,
            // while a failed load leaves it empty; both cases yield defaults.
            defaultConfig = new Properties();
			defaultConfig.load(is);
        } catch (IOException e) {
            FansLog.d("ConfigHelper"+"Fail to load config because of an io exception: ");
        }finally{
        	if(is != null){
				try {
					is.close ();
				} catch (IOException e) {
					FansLog.e("init error");
				}
        	}
        }
    }

    public static String getValueByKey(final String key) {
		return getValueByKey(key, "");
    }

    public static String getValueByKey(final String key, final String defaultValue) {
    	return defaultConfig != null ? defaultConfig.getProperty(key, defaultValue) : defaultValue;
    }

    public static int getIntValueByKey(final String key, int defaultValue) {
		// A missing key yields "", which fails to parse and keeps the default. For example, "12"
		// returns 12 and "abc" returns defaultValue.
		String value = getValueByKey(key);
		try {
			defaultValue = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			// keep the default value
		}
		return defaultValue;
    }

    public static boolean getBoolValueByKey(final String key, boolean defaultValue) {
		// A missing key gives back the default unchanged. A value that is present is true only if
		// it equals "true" ignoring case, so "yes" gives false.
		String value = getValueByKey(key, String.valueOf(defaultValue));
		return Boolean.parseBoolean(value);
    }
}
