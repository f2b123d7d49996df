/*
 * Base activity on the support FragmentActivity that passes the intents of its overridden start
 * methods through mapIntent, which defers to PluginBaseApplication when that is the app's
 * Application. The two-argument and fragment start paths also drop intents that no installed
 * activity resolves. Two static records are shared by all subclasses: ACTIVE_ACTIVITY_LIST holds
 * each instance from onCreate to onDestroy, and sContext holds the currently resumed one. onCreate
 * applies the theme, restyles the action bar and status bar unless isEmui3 is set, and sets
 * isCreate so the next onResume runs processSaveNet. Key and touch listeners get the first chance
 * at input.
 */
package com.huawei.tep.framework.plugin;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.tep.framework.plugin.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类简述：所有Activity都应该继承此Activity，包括UI相关的。 功能描述：做一些事情，如调用Intent时的Scheme映射等。
 */
public abstract class PluginBaseActivity extends FragmentActivity
{
    /**
     * Set to the activity in onResume and cleared in onPause, so getContext returns the resumed
     * activity or null; setsContext can overwrite it until the next resume or pause.
     */
    private static Context sContext = null;

    /**
     * Public and mutable; instances are added after the theme work in onCreate and removed after
     * super.onDestroy.
     */
    public static final List<Activity> ACTIVE_ACTIVITY_LIST = new ArrayList<Activity>();

    private ActionBar mActionBar;

    /**
     * Last background set by changeActionBarColor; null before the first call, and afterwards the
     * start point of the cross-fade.
     */
    private Drawable oldBackground = null;

    private KeyDownListener mKeyDownListener;

    private DispatchTouchEventLister mDispatchTouchEventListener;

    /**
     * Computed in onCreate; when true, the action bar and status bar changes are skipped.
     */
    private boolean isEmui3;

    /**
     * 应用为PluginBaseApplication时由其映射Intent，否则原样返回
     */
    public Intent mapIntent(Intent intent)
    {
        Application application = getApplication();
        if (application instanceof PluginBaseApplication)
        {
            return ((PluginBaseApplication) application).mapIntent(intent);
        }
        return intent;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        // The intent must be non-null because toString is called on it before mapping.
        FansLog.v(" startActivityForResult " + intent.toString() + " requestCode " + requestCode);
        intent = this.mapIntent(intent);
        FansLog.v(" mapIntent " + intent.toString() + " requestCode " + requestCode);
        // If nothing resolves, the call is only logged and returns, so super never throws
        // ActivityNotFoundException and the caller gets no result for requestCode.
        java.util.List<ResolveInfo> activitys = this.getPackageManager().queryIntentActivities(
            intent,
            0);
        if (activitys == null || activitys.isEmpty())
        {
            FansLog.e("startActivityForResult fail for no activity ResolveInfo  founded");
            return;
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * The support library (28) starts a fragment's activities, and Activity its plain starts,
     * through this overload, so the plugin intent is mapped here as well.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options)
    {
        // Unlike the two-argument form, there is no resolve check here, so an unresolvable mapped
        // intent reaches the platform.
        super.startActivityForResult(this.mapIntent(intent), requestCode, options);
    }

    @Override
    public void
        startActivityFromFragment(android.support.v4.app.Fragment fragment, Intent intent, int requestCode, Bundle options)
    {
        // Follows the same map, resolve and log-then-return steps as
        // startActivityForResult(Intent, int).
        FansLog.v(" startActivityFromFragment mapIntent " + intent.toString() + " requestCode " + requestCode);
        intent = this.mapIntent(intent);
        java.util.List<ResolveInfo> activitys = this.getPackageManager().queryIntentActivities(
            intent,
            0);
        if (activitys == null || activitys.isEmpty())
        {
            FansLog.e("startActivityFromFragment fail for no activity ResolveInfo  founded");
            return;
        }
        super.startActivityFromFragment(fragment, intent, requestCode, options);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // A listener returning true consumes the key and skips the default Activity handling;
        // false falls through to super.
        boolean rtn = false;
        if (mKeyDownListener != null)
        {
            rtn = mKeyDownListener.onKeyDown(keyCode, event);
            if (rtn) return rtn;
        }
        rtn = super.onKeyDown(keyCode, event);
        return rtn;
    }

    public void setKeyDownListener(KeyDownListener listener)
    {
        mKeyDownListener = listener;
    }

    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Same pattern as onKeyDown: a true result from the listener stops dispatch to the view
        // hierarchy.
        boolean rtn = false;
        if (mDispatchTouchEventListener != null)
        {
            rtn = mDispatchTouchEventListener.onDispatchTouchEvent(ev);
            if (rtn) return rtn;
        }
        rtn = super.dispatchTouchEvent(ev);
        return rtn;
    }

    public DispatchTouchEventLister getmDispatchTouchEventListener()
    {
        return mDispatchTouchEventListener;
    }

    public void setmDispatchTouchEventListener(DispatchTouchEventLister mDispatchTouchEventListener)
    {
        this.mDispatchTouchEventListener = mDispatchTouchEventListener;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removal matches by reference, so each instance removes only the entry it added in
        // onCreate.
        ACTIVE_ACTIVITY_LIST.remove(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        sContext = this;

        // isCreate is true only between onCreate and the first resume, so processSaveNet runs once
        // per creation, not on later resumes.
        if (isCreate)
        {
            processSaveNet();
            isCreate = false;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        sContext = null;
    }

    public static Context getContext()
    {
        return sContext;
    }

    public static void setsContext(Context context)
    {
        sContext = context;
    }

    public PluginBaseActivity()
    {
        super();
    }

    /**
     * 沉浸式主题开关
     * 默认开启，子类可以覆盖该函数，关闭沉浸式
     */
    
    protected boolean isNeedProcessImmersionThemeInBaseActvity()
    {
        // Default true; returning false leaves the window flags and theme as declared.
        return true;
    }

    protected void processImmersionTheme()
    {
        if (isNeedProcessImmersionThemeInBaseActvity())
        {
            processImmersionThemeReal();
        }
    }

    protected void processImmersionThemeReal()
    {
        // Runs only above API 19 and when PluginBaseApplication reports no colorful theme. It
        // drops the translucent bar flags so the window draws the bar backgrounds itself, then
        // applies the style named PrimaryColorTheme. getIdentifier returns 0 when no such style
        // exists, and the theme is then left unchanged.
        if (Build.VERSION.SDK_INT > 19 && !PluginBaseApplication.isCurrentColorfulTheme(this))
        {
            Window window = getWindow();
            window.clearFlags((WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION));

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int id = getResources().getIdentifier("PrimaryColorTheme", "style", getPackageName());
            if (0 != id)
            {
                this.setTheme(id);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must be computed before the branch below, which decides whether the bars are restyled.
        isEmui3 = PluginBaseApplication.judgeEmui3(this);

        processImmersionTheme();
        ACTIVE_ACTIVITY_LIST.add(this);

        if (!isEmui3)
        {
            changeActionBar();
            changeStatusBar();
        }
        isCreate = true;
    }

    private void changeStatusBar()
    {
        // Status bar colour comes from the "bg" colour resolved through PluginUtils.reflectId,
        // with dark text on top.
        StatusBarUtil.setStatusBarBackgroundColor(this, getResources().getColor(
                PluginUtils.reflectId(this, PluginUtils.Four.RES_COLOR_XML,
                        "bg")));
        StatusBarUtil.setStatusBarText2Dark(this);
    }

    /**
     * 非emui3时修改actionbar的返回图标、背景色和标题颜色
     */
    public void changeActionBar()
    {
        // getActionBar is null for themes without an action bar, and then nothing below is
        // changed.
        mActionBar = getActionBar();
        if (mActionBar != null)
        {
            mActionBar.setHomeAsUpIndicator(PluginUtils.reflectId(this, PluginUtils.Four.RES_TYPE_DRAWABLE,
                    "actionbar_btn_back"));

            mActionBar.setDisplayShowHomeEnabled(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // 去除ActionBar阴影
                mActionBar.setElevation(0F);
            }

            // 0 acts as "no colour": it stays 0 when the lookup throws, and a resource whose value
            // is 0 is skipped the same way.
            int actionBarBackgroudColor = 0;
            try
            {
                actionBarBackgroudColor = getResources().getColor(
                        PluginUtils.reflectId(this, PluginUtils.Four.RES_COLOR_XML, "bg"));
            }
            catch (Resources.NotFoundException e)
            {
                FansLog.e("onCreate NotFoundException emui_green_background");
            }

            if (actionBarBackgroudColor != 0)
            {
                changeActionBarColor(actionBarBackgroudColor);
            }
            changeActionBarTitleColor();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void changeActionBarColor(int Color)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            // The first call sets the colour directly. Later calls fade from oldBackground to the
            // new colour over 200 ms. oldBackground is updated even when mActionBar is null.
            ColorDrawable colorDrawable = new ColorDrawable(Color);
            LayerDrawable newColorDrawable = new LayerDrawable(new Drawable[] {colorDrawable});
            if (null == oldBackground)
            {
                if (mActionBar != null)
                {
                    mActionBar.setBackgroundDrawable(newColorDrawable);
                    FansLog.v("not emui 3.0,change ActionBar bg Color");
                }
            }
            else
            {
                TransitionDrawable td = new TransitionDrawable(new Drawable[] {oldBackground, newColorDrawable});
                if (mActionBar != null)
                {
                    mActionBar.setBackgroundDrawable(td);
                    FansLog.v("not emui 3.0,change ActionBar bg Color");
                }
                td.startTransition(200);
            }
            oldBackground = newColorDrawable;
            if (mActionBar != null)
            {
                // Turns the title display off and back on, leaving it enabled.
                mActionBar.setDisplayShowTitleEnabled(false);
                mActionBar.setDisplayShowTitleEnabled(true);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void changeActionBarTitleColor()
    {
        if (mActionBar != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {

            // getIdentifier gives 0 when the platform has no such id, and findViewById gives null
            // when the title view is not in this window. Either case leaves the title colour as it
            // was.
            int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");// 获取系统标题id
            if (titleId > 0)
            {
                TextView titleTextView = (TextView) findViewById(titleId);
                if (titleTextView != null)
                {
                    FansLog.v("not emui 3.0,change ActionBar title Color");
                    titleTextView.setTextColor(Color.BLACK);
                }
            }
        }
    }

    private boolean isCreate = false;

    protected void processSaveNet()
    {
        Intent intent = getIntent();
        FansLog.v("PluginBaseActivity processSaveNet activity " + intent.toString());
        // Both extras are optional. A null value simply fails its comparison.
        String fragmentName = intent.getStringExtra("_fragmentName");
        FansLog.v("PluginBaseActivity processSaveNet fragmentName " + fragmentName);
        String fragmentId = intent.getStringExtra("_fragmentId");
        FansLog.v("PluginBaseActivity processSaveNet fragmentId " + fragmentId);
        // && binds tighter than ||, so either a case-insensitive match on the fragment class name
        // or an id of "mysettings" skips the network check.
        if (fragmentName != null && fragmentName.equalsIgnoreCase("com.huawei.fans.myusercenter.fragment.MySettingsFragment")
                || fragmentId != null && fragmentId.equalsIgnoreCase("mysettings"))
        {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
        {
            FansLog.v("couldn't get connectivity manager");
        }
        else
        {
            boolean netConnected = false;
            boolean wifiConnected = false;
            // netConnected becomes true if any reported network is in the CONNECTED state. An
            // empty or null array leaves it false.
            final NetworkInfo[] tempNetworkInfo = cm.getAllNetworkInfo();
            if (tempNetworkInfo != null)
            {
                for (int i = 0; i < tempNetworkInfo.length; i++)
                {
                    if (tempNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        FansLog.v("network is available");
                        netConnected = true;
                    }
                }
            }
            // wifiConnected is only logged. It does not affect whether the broadcast is sent.
            if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null)
            {
                wifiConnected = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            }

            if (netConnected)
            {
                FansLog.v("PluginBaseActivity processSaveNet netConnected " + netConnected + " wifiConnected "
                        + wifiConnected);
                // Sent only when some network is connected. LocalBroadcastManager delivers it only
                // to receivers registered with it in this process.
                Intent data = new Intent("android.intent.action.fansavenet");
                LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(this);
                if (null != localBroadcast)
                {
                    localBroadcast.sendBroadcast(data);
                }
            }
        }
    }
}
