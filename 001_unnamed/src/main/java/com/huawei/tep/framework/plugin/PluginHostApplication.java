/*
 * Keeps the host's plugin list and routes plugin-scheme intents to a host activity. The list is
 * read lazily through PluginUtils on first access and can be replaced or refreshed from a URL,
 * with each read and swap done under the application's monitor. mapIntent matches a URI host
 * against plugin fragment ids, adds the plugin and fragment class name as extras, and chooses
 * PluginHostAndroidActivity or PluginHostActivity. getHostKey works out a signing key once and
 * caches it.
 */
package com.huawei.tep.framework.plugin;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.tep.framework.plugin.model.FragmentInfo;
import com.huawei.tep.framework.plugin.model.PluginInfo;
import com.huawei.tep.framework.plugin.model.Plugins;

import java.util.Locale;

public class PluginHostApplication extends PluginBaseApplication {
	
	private Plugins mPlugins = null;
	private String mHostKey = null;

    public PluginHostApplication() {
        setPluginApp(false);
    }

    public Plugins getPlugins() {
		FansLog.v("getPlugins");
		synchronized (this) {
	        if (mPlugins == null) {
	            mPlugins = PluginUtils.readPlugins(this);
	        }
	        return mPlugins;
		}
	}

    public void setPlugins(Plugins plugins) {
    	FansLog.v("setPlugins");
    	synchronized (this) {
	    	if (plugins == null) {
	    		this.mPlugins = null;
	    		FansLog.e("Plugins is null");
	    		return;
	    	}
	    	
	    	this.mPlugins = plugins;
    	}
    }
    
    /**
     * The update runs outside the lock with the current list as input, and only the swap is
     * synchronized. A setPlugins made during the update is therefore overwritten. Any exception
     * keeps the old list and returns false.
     */
    public boolean refreshPlugins(String url) {
    	try {
			final Plugins plugins = PluginUtils.updatePlugins(this, url, getPlugins());
			synchronized (this) {
				FansLog.v("Refresh plugins in memory.");
				mPlugins = plugins;
				return true;
			}
		} catch (Exception e) {
			FansLog.e("Failed to refresh plugins.xml", e);
			return false;
		}
    }

	/**
	 * Intents that already name a component pass through unchanged. Example: a URI with the plugin
	 * scheme and host 'Foo.App.Fragment' is lowered to 'foo.app.fragment', looked up, and routed
	 * to PluginHostAndroidActivity, while a host without that suffix goes to PluginHostActivity.
	 * When the fragment has an MD5 value, no class is set and only the extras are added.
	 */
	@Override
	public Intent mapIntent(Intent intent) {
		FansLog.v("mapIntent " + intent.toString());
		if (intent.getComponent() == null) {
			
			Uri uri = intent.getData();
			if (uri == null || uri.getScheme() == null) {
				return intent;
			}

			if (!PluginUtils.getScheme().equalsIgnoreCase(uri.getScheme())) {
				return intent;
			}
			
			String host = uri.getHost();
			if (TextUtils.isEmpty(host)) {
				return intent;
			}
			
			host = host.toLowerCase(Locale.US);
			// A plugin already supplied as an extra takes precedence over the lookup by fragment
			// id.
			PluginInfo plugin = (PluginInfo) intent.getParcelableExtra("_plugin");
			if (plugin == null) {
				Plugins plugins = this.getPlugins();
				plugin = plugins == null ? null : plugins.getPluginByFragmentId(host);
				FansLog.v("mapIntent plugin " + plugin);
				if (plugin == null) {
					return intent;
				}
				
				intent.putExtra("_plugin", plugin);
			}
			
			FragmentInfo fragment = plugin.getFragment(host);
			if (fragment != null) {
				intent.putExtra("_fragmentName", fragment.getName());

				if (!TextUtils.isEmpty(fragment.getMd5())) {
					FansLog.v("getPluginClassLoader");
				} else if (host.endsWith(".app.fragment")) {
					FansLog.v("start PluginHostAndroidActivity");
					intent.setClass(this, PluginHostAndroidActivity.class);
				} else {
					FansLog.v("start PluginHostActivity");
					intent.setClass(this, PluginHostActivity.class);
				}
			}
		}
		
		return intent;
	}
	
   /**
    * Computed once and then cached; debug-signed builds, and any failure while reading the
    * signature, fall back to getDefaultKey.
    */
   final String getHostKey() {
    	if (mHostKey == null) {
			try {
				if (PluginUtils.isDebugSigned(this)) {
					mHostKey = getDefaultKey();
					FansLog.v("Debug signed apk, use default Key: " + mHostKey);
				} else {
					PackageManager pm = this.getPackageManager();
					PackageInfo pi = pm.getPackageInfo(this.getPackageName(),
							PackageManager.GET_SIGNATURES);
					mHostKey = PluginUtils.getPublicKey(pi.signatures);
					FansLog.v("Use key from apk: " + mHostKey);
				}
			} catch (Exception e) {
				mHostKey = getDefaultKey();
				FansLog.e("Failed to get key from apk: ", e);
				FansLog.v("HostKey: " + mHostKey);
			}
		}
        return mHostKey;
    }    

	String getDefaultKey() {
		return "2373B48ED037F945D9F823DA5A2860D4";
	}
}
