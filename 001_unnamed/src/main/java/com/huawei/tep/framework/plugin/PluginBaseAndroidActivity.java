/*
 * Base activity on the plain platform Activity that passes outgoing intents through mapIntent,
 * which defers to PluginBaseApplication when that is the app's Application. It also offers the
 * same optional key listener as PluginBaseActivity.
 */
package com.huawei.tep.framework.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.view.KeyEvent;

import com.huawei.fans.fanscommon.FansLog;

/** 
 * 类简述：所有Activity都应该继承此Activity，包括UI相关的。<br>
 * 功能描述：做一些事情，如调用Intent时的Scheme映射等。
  */
public abstract class PluginBaseAndroidActivity extends Activity
{
    private KeyDownListener mKeyDownListener;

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
        // There is no resolve check here, so an unresolvable mapped intent goes straight to the
        // platform. The intent must be non-null for toString.
        FansLog.v(" mapIntent " + intent.toString() + " requestCode " + requestCode);
        intent = this.mapIntent(intent);
        FansLog.v(" mapIntent " + intent.toString() + " requestCode " + requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    @SuppressLint("NewApi")
    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode)
    {
        // Covers platform fragments, which start activities through the activity, so their intents
        // are mapped as well.
        super.startActivityFromFragment(fragment, mapIntent(intent), requestCode);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        boolean rtn = false;
        // A true return from the listener consumes the key. Otherwise the default Activity
        // handling runs.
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

}
