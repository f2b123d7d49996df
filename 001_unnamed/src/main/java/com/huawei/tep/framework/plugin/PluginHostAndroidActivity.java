/*
 * Hosts a plugin fragment built on framework android.app fragments. onCreate reads the plugin and
 * fragment class name from the intent, obtains a plugin class loader, and instantiates the
 * fragment into a full-screen FrameLayout with id android.R.id.primary; failures show centred
 * error text. The getClassLoader override returns the plugin loader once one exists, which is how
 * the fragment class resolves from the plugin; before that, or after a failure clears it, the
 * default loader applies. Only PluginAndroidFragment instances are committed.
 */
package com.huawei.tep.framework.plugin;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.tep.framework.plugin.model.PluginInfo;

public class PluginHostAndroidActivity extends PluginBaseAndroidActivity {
	
	private FrameLayout mRootView;
	
	private String mFragmentName;
	
	private PluginInfo mPlugin;
	private PluginClassLoader mClassLoader;
	
	private boolean mLoaded;

    @SuppressLint("NewApi")
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	String errorMsg = null;
    	Intent intent = this.getIntent();
    	if (intent == null) {
    		super.onCreate(savedInstanceState);
    		finish();
    		return;
    	}
    	
    	mPlugin = intent.getParcelableExtra("_plugin");
    	if (mPlugin == null) {
			errorMsg = "no '_plugin'";
		} else {
			mFragmentName = intent.getStringExtra("_fragmentName");
			if (TextUtils.isEmpty(mFragmentName)) {
				errorMsg = "no '_fragmentName'";
			} else {
				PluginHostApplication app = (PluginHostApplication) PluginBaseApplication.getInstance();
				// mClassLoader is set before super.onCreate, so getClassLoader already returns the
				// plugin loader while super.onCreate runs.
				mClassLoader = PluginClassLoader.getPluginClassLoader(
						this.getApplicationContext(), app.getPlugins(), mPlugin);
				
				mLoaded = mClassLoader != null;
				if (!mLoaded) {
					errorMsg = "no class loader";
				}
			}
		}
    	
    	super.onCreate(savedInstanceState);
    	
    	mRootView = new FrameLayout(this);
    	mRootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    	mRootView.setId(android.R.id.primary);
    	setContentView(mRootView);

    	// Example: when no plugin loader could be built, the screen reads "Can't load fragment: no
    	// class loader".
    	if (!mLoaded) {
    		TextView msg = new TextView(this);
        	msg.setText("Can't load fragment: " + (errorMsg == null ? "" : errorMsg));
        	FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        	mRootView.addView(msg, lp);
        	return;
    	}

        // On a fresh start, or after recreation when no fragment was restored.
        if (savedInstanceState == null || getFragmentManager().findFragmentById(android.R.id.primary) == null) {
            Fragment fragment = null;
			try {
				FansLog.v(mFragmentName);
            } catch (Exception e) {
            	mLoaded = false;
            	mClassLoader = null;
            	TextView msg = new TextView(this);
            	msg.setText("Can't load fragment: ");
            	msg.append("\n" + e);
            	FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            	mRootView.addView(msg, lp);
            	return;
			}
			try {
				// Because getClassLoader is overridden below, this loads the class through the
				// plugin loader when one is set.
				fragment = (Fragment)(this.getClassLoader().loadClass(mFragmentName).newInstance());
			} catch (Exception e) {
				// fragment stays null and the error is shown instead
				TextView msg = new TextView(this);
				msg.setText("Can't load fragment: ");
				msg.append("\n" + e);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
				mRootView.addView(msg, lp);
			}

			// A successfully created fragment of any other type is discarded without being
			// committed, which leaves the root view empty.
			if (fragment != null && fragment instanceof PluginAndroidFragment) {
				FragmentTransaction ft = this.getFragmentManager().beginTransaction();
				ft.replace(android.R.id.primary, fragment);
				ft.commit();
			}
        }
	}
	
	/**
	 * Returns the plugin loader once onCreate has set it, and otherwise the activity's normal
	 * loader. Every lookup through getClassLoader is redirected this way, including the fragment
	 * load in onCreate.
	 */
	@Override
	public ClassLoader getClassLoader() {
		if (mClassLoader == null) {
			return super.getClassLoader();
		}
		
		return mClassLoader;
	}

	public PluginInfo getPluginInfo() {
		return mPlugin;
	}
	
	public String getFragmentName() {
		return mFragmentName;
	}
}
