/*
 * Hosts one plugin fragment in a support-library activity. onCreate reads the PluginInfo and
 * fragment class name from the launching intent, builds a plugin class loader, and instantiates
 * the fragment into a full-screen FrameLayout whose id is android.R.id.primary. A failure at any
 * step shows centred error text instead of a fragment. When a PluginFragment asks for it and there
 * is no network, an offline layout is shown instead, optionally titled from the plugin's own
 * string resources. Its retry listener calls loadNewFragment and then updateFragment, in that
 * order, because updateFragment commits whatever the fragment field currently holds.
 */
package com.huawei.tep.framework.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.tep.framework.plugin.model.PluginInfo;

import java.io.File;
import java.lang.reflect.Field;

public class PluginHostActivity extends FragmentPluginContainerActivity {

    /**
     * Package-visible so the retry listener can clear it; its id also serves as the container id
     * for fragment transactions and the restore check.
     */
    FrameLayout mRootView;

    private String mFragmentName;

    /**
     * Set by onCreate or loadNewFragment and cleared by showNoNetWorkView, so it is non-null only
     * right after a successful load.
     */
    private Fragment fragment = null;

    private PluginInfo mPlugin;
    private PluginClassLoader mClassLoader;
    /**
     * True only when a plugin class loader was obtained; reset to false when instantiating the
     * fragment fails.
     */
    private boolean mLoaded;
    public static final String SETTINGS_ACTION = "android.settings.SETTINGS";
    /**
     * Refers to this activity; the retry listener reads it for its network check.
     */
    Context mContext;
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = this;
        String errorMsg = null;
        Intent intent = this.getIntent();
        // Without an intent there is nothing to host; super.onCreate still has to run before
        // finish because the framework requires it.
        if (intent == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        Parcelable obj = null;
        // Any exception while reading the extra is logged and then handled the same as a missing
        // plugin.
        try {
            obj = intent.getParcelableExtra("_plugin");
        } catch (Exception e) {
            FansLog.e("intent  get _plugin error");
        }
        if (obj != null && (obj instanceof PluginInfo)) {
            mPlugin = (PluginInfo) obj;
        }
        PluginHostApplication app = null;
        if (mPlugin == null) {
            errorMsg = "no '_plugin'";
        } else {
            try {
                mFragmentName = intent.getStringExtra("_fragmentName");
            } catch (Exception e) {
                FansLog.e("intent  get _fragmentName error");
            }
            if (TextUtils.isEmpty(mFragmentName)) {
                errorMsg = "no '_fragmentName'";
            } else {
                app = (PluginHostApplication) PluginHostApplication.getInstance();
                // The loader is built from the application's current plugin list; a null result
                // ends up as the 'no class loader' error below.
                mClassLoader = PluginClassLoader.getPluginClassLoader(this.getApplicationContext(), app.getPlugins(), mPlugin);
                addPluginClassLoader(mClassLoader);

                mLoaded = mClassLoader != null;
                if (!mLoaded) {
                    errorMsg = "no class loader";
                }
            }
        }

        // The plugin loader is registered before this call, which is where FragmentActivity
        // restores any saved fragments.
        super.onCreate(savedInstanceState);

        mRootView = new FrameLayout(this);
        mRootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRootView.setId(android.R.id.primary);
        this.setContentView(mRootView);

        // Example: an intent without '_fragmentName' leaves the screen reading "Can't load
        // fragment: no '_fragmentName'".
        if (!mLoaded) {
            TextView msg = new TextView(this);
            msg.setText("Can't load fragment: " + (errorMsg == null ? "" : errorMsg));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            mRootView.addView(msg, lp);
            return;
        }

        // On a fresh start, or after recreation when no fragment was restored. When the fragment
        // manager restores the fragment, the field stays null.
        if (savedInstanceState == null
                || getSupportFragmentManager().findFragmentById(android.R.id.primary) == null) {
            try {
                FansLog.v(mFragmentName);
                FansLog.v("mClassLoader" + mClassLoader.toString());
                // newInstance needs an accessible no-argument constructor; a missing class, a
                // throwing constructor or a class that is not a support Fragment all end in the
                // catch below.
                fragment = (Fragment) this.getClassLoader().loadClass(mFragmentName).newInstance();
            } catch (Exception e) {
                // Clearing the loader and flag marks the activity as failed, and the exception
                // text is shown in place of the fragment.
                mLoaded = false;
                mClassLoader = null;
                TextView msg = new TextView(this);
                msg.setText("Can't load fragment: ");
                msg.append("\n" + e);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER);
                mRootView.addView(msg, lp);
                return;
            }
            // Only a PluginFragment can opt into the offline screen; any other fragment is
            // committed regardless of network state.
            boolean isShowNoNetWorkView = false;
            String titleId = null;
            if (fragment instanceof PluginFragment) {
                PluginFragment pluginFragment = (PluginFragment) fragment;
                isShowNoNetWorkView = pluginFragment.isShowNoNetWorkView();
                titleId = pluginFragment.getTitleResNameWhenNoNetwork();
            }
            if (isShowNoNetWorkView && !NetworkUtil.isNetworkAvailable(mContext)) {
                FansLog.v("when no  network titleId :" + titleId);
                // The title is read from the plugin's resources; when it cannot be resolved, the
                // activity's current title is kept.
                if(!TextUtils.isEmpty(titleId)){
                    String title = loadPluginResString(app,titleId);
                    if (!TextUtils.isEmpty(title)) {
                        this.setTitle(title);
                    }
                }
                showNoNetWorkView();
            } else {
                updateFragment();
            }
        }
    }

    /**
     * Resolves a string resource by name from the plugin APK. It derives the package name from the
     * file <apk dir>/<plugin id>.apk (for a plugin id "news", news.apk), loads that package's
     * R$string class through the plugin loader, and reads the named static int field. It then
     * looks the id up in the resources attached to the fragment class. Each reflective failure
     * listed is logged and yields null; for example, a name with no matching field raises
     * NoSuchFieldException and the method returns null.
     */
    private String loadPluginResString (PluginHostApplication app,String titleResNameWhenNoNetwork){
        String titleId = titleResNameWhenNoNetwork;
        String packageName = PluginUtils.getUninstalledPackageName(app, PluginUtils.getApkDir(app, mPlugin).getAbsolutePath()+ File.separator + mPlugin.getId()+".apk");
        String title = null;
        try {
            Class<?> cls = Class.forName(packageName +".R$string", false, mClassLoader);
            Field filed = cls.getField(titleId);
            // A static field ignores the object passed to get; the boxed int is parsed from its
            // string form, so a non-integer field ends in NumberFormatException.
            int titleResId =Integer.parseInt(filed.get(filed.getName()).toString());
            Resources attachResources = PluginResources.getPluginResources(Class.forName(mFragmentName, false, mClassLoader)).getResources();
            title = attachResources.getString(titleResId);
        } catch (ClassNotFoundException e) {
            FansLog.v("loadPluginResString ClassNotFoundException");
        } catch (NoSuchFieldException e){
            FansLog.v("loadPluginResString NoSuchFieldException");
        } catch (NumberFormatException e){
            FansLog.v("loadPluginResString NumberFormatException");
        } catch (IllegalAccessException e) {
            FansLog.v("loadPluginResString IllegalAccessException");
        } catch (IllegalArgumentException e) {
            FansLog.v("loadPluginResString IllegalArgumentException");
        }
        return title;
    }

    /**
     * Opens system network settings: on API 26 and above it fires the wireless settings action
     * with a boolean extra after a short toast, and below that it opens the general settings
     * screen.
     */
    protected void netSetttings() {
        int ver = Build.VERSION.SDK_INT;
        if (ver >= 26) {
            Intent intent = new Intent();
            intent.setAction("android.settings.WIRELESS_SETTINGS");
            intent.putExtra("use_emui_ui", true);
            Toast.makeText(getApplicationContext(), "test", Toast.LENGTH_SHORT).show();
            startActivity(intent);
        }else {
            Intent intent = new Intent(SETTINGS_ACTION);
            this.startActivity(intent);
        }
    }

    /**
     * Inflates the offline layout using resource ids looked up by name at run time. It wires the
     * button to network settings and the tips area to PluginHostActivity$2 for retries. The layout
     * must contain the button, tips and refresh views under these names, because each one gets a
     * listener or is handed to the retry listener. Clearing the fragment field means the retry
     * path has to load a new instance before committing.
     */
    public void showNoNetWorkView(){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int resId = FansCommon.reflectId(mContext,FansCommon.ResType.RES_TYPE_LAYOUT,"fans_no_network_view");
        final RelativeLayout layout = (RelativeLayout)inflater.inflate(resId, null);
        int btId = FansCommon.reflectId(mContext, FansCommon.ResType.RES_TYPE_ID, "fans_bt_set_network");
        Button button = (Button)layout.findViewById(btId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
                public final void onClick(View v) {
                netSetttings();
            }
        });
        int wifiTipsId = FansCommon.reflectId(mContext, FansCommon.ResType.RES_TYPE_ID, "fans_rl_wifi_tips");
        int refreshViewId = FansCommon.reflectId(mContext, FansCommon.ResType.RES_TYPE_ID, "fans_no_network_refresh_view");
        RelativeLayout wifiTipsLayout = (RelativeLayout) layout.findViewById(wifiTipsId);
        LinearLayout refreshLayout = (LinearLayout) layout.findViewById(refreshViewId);
        wifiTipsLayout.setOnClickListener(new PluginHostActivity$2(this, button, wifiTipsLayout, refreshLayout));
        // Removing all views first drops earlier error text or fragment content, so only the
        // offline layout remains.
        mRootView.removeAllViews();
        mRootView.addView(layout);
        fragment = null;
    }

    /**
     * Commits the fragment field into the root container, replacing any fragment already there;
     * the field must be non-null, so call this only after a successful load. commit schedules the
     * transaction rather than running it immediately.
     */
    final void updateFragment(){
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.replace(android.R.id.primary, fragment);
        ft.commit();
    }

    /**
     * Creates a fresh instance of the same fragment class and reports whether that worked. On
     * failure it clears the loader, adds the exception text to the root view and returns false, so
     * the caller skips updateFragment.
     */
    final boolean loadNewFragment() {
        boolean isLoadSuccess = true;
        try {
            fragment = (Fragment) this.getClassLoader().loadClass(mFragmentName).newInstance();

        } catch (Exception e) {
            isLoadSuccess = false;
            mLoaded = false;
            mClassLoader = null;
            TextView msg = new TextView(this);
            msg.setText("Can't load fragment: ");
            msg.append("\n" + e);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            mRootView.addView(msg, lp);
        }
        return isLoadSuccess;
    }

    /**
     * Returns null when the intent carried no usable PluginInfo.
     */
    public PluginInfo getPluginInfo() {
        return mPlugin;
    }

    public String getFragmentName() {
        return mFragmentName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FansLog.v(" onActivityResult arg0" + requestCode + " arg1 " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
