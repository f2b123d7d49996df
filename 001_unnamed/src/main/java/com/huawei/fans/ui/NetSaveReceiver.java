/*
 * Keeps a no-picture setting in step with whether the device is on Wi-Fi, and opens
 * SaveNetDialogActivity when the device is on another kind of network. It reacts to two kinds of
 * broadcast: connectivity changes and a custom save-network action. onReceive creates a new
 * AppPluginManager for each broadcast, but only after plugins are loaded. It then passes control
 * to processNetSwitchIntent, which reads and writes the manager's picture-mode and tip flags.
 * showSwitchNetDialog keeps a single NetSwitchDialog in a static field shared by all receiver
 * instances, and its buttons store the dialog's checked state through setNetSwitchTip.
 */
package com.huawei.fans.ui;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.activity.SaveNetDialogActivity;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.logic.AppPluginManager;
import com.huawei.fans.ui.widget.NetSwitchDialog;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.util.NetworkUtil;
import com.huawei.tep.framework.plugin.PluginBaseActivity;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.List;

public class NetSaveReceiver extends BroadcastReceiver
{
    /**
     * Created anew in each onReceive call; processNetSwitchIntent and the dialog button handlers
     * dereference it, so they depend on onReceive having run first.
     */
    private AppPluginManager mPluginManager;
    
    /**
     * Static, so one dialog is shared across receiver instances; every read and write of it
     * happens inside a block synchronized on NetSaveReceiver.class.
     */
    private static NetSwitchDialog mNetSwitchDialog = null;
    
    /**
     * Holds the checked state read from the dialog when either button is pressed; the same value
     * is passed straight on to setNetSwitchTip.
     */
    boolean mNetTipChecked = false;
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent == null)
        {
            return;
        }
        // Until the application reports its plugins loaded, every broadcast is dropped, so no
        // setting changes and no dialog opens.
        if (!HwFansApplication.getInstance().ismIsPluginsLoaded())
        {
            return;
        }
        mPluginManager = new AppPluginManager(HwFansApplication.getInstance());
        // Whether or not the action was recognised, onReceive does nothing more afterwards.
        if (processNetSwitchIntent(context,intent))
        {
            return;
        }
    }
    
    private void startSaveNetDialogActivity(Context context)
    {
        FansLog.v(" startSaveNetDialogActivity ");
        
        Intent intent = new Intent();
        intent.setClass(context, SaveNetDialogActivity.class);
        // A receiver's context is not an activity, and starting an activity from a non-activity
        // context needs FLAG_ACTIVITY_NEW_TASK or the platform throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    /**
     * Returns true for the custom save-network action and for a connectivity change that reports
     * connectivity. It returns false for a change reporting no connectivity, for a change with no
     * extras, and for any other action.
     */
    private boolean processNetSwitchIntent(Context context , Intent intent)
    {
        FansLog.v(" processNetSwitchIntent " + intent.toString());
        
        boolean retVal = true;
        
        // In auto picture mode, no-picture mode follows the connection type before the action is
        // examined: Wi-Fi turns pictures on, anything else turns them off. This runs for every
        // intent that reaches here, unrecognised actions included.
        if(mPluginManager.getPicAutoMode())
        {
            if(NetworkUtil.isWifiConntection(context))
            {
                mPluginManager.setNoPicMode(false);
            }
            else
            {
                mPluginManager.setNoPicMode(true);
            }
        }
        
        // The custom action string is compared literally; anything that is neither it nor
        // CONNECTIVITY_ACTION falls to the final else.
        final String action = intent.getAction();
        if ("android.intent.action.fansavenet".equals(action))
        {
            
            // The activity starts only when all four checks are false: not on Wi-Fi, no-picture
            // mode off, auto mode off, and tip flag unset. The empty branch means any single one
            // of them suppresses the prompt.
            if (NetworkUtil.isWifiConntection(context) || mPluginManager.getNoPicMode()
                || mPluginManager.getPicAutoMode() || mPluginManager.getNetSwitchTip())
            {
                
            }
            else
            {
                startSaveNetDialogActivity(context);
            }
        }
        else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action))
        {
            // Defaults to true, so an intent without extras counts as having no connectivity and
            // ends in the false return below.
            boolean noConnectivity = true;
            Bundle bundle = intent.getExtras();
            if (bundle != null)
            {
                noConnectivity = bundle.getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY);
                FansLog.v(" processNetSwitchIntent  noConnectivity " + noConnectivity);
                if (noConnectivity)
                {
                    return false;
                }
            }
            
            // This test sees true only when the extras were missing, because a true value read
            // from the bundle has already returned.
            if (!noConnectivity)
            {
                if (!NetworkUtil.isWifiConntection(context))
                {
                    // Repeats the auto-mode update from the top of the method for the non-Wi-Fi
                    // case.
                    if (mPluginManager.getPicAutoMode())
                    {
                        mPluginManager.setNoPicMode(true);
                    }
                    
                    // Prompts only while this app's activity is on top, so changes that arrive
                    // while the app is in the background update settings without any dialog.
                    if (isRunningForeground(context))
                    {
                        // Uses the same suppression rules as the custom action plus
                        // hasActiveNetwork, so a non-Wi-Fi change without an active network does
                        // not prompt.
                        if (!mPluginManager.getNoPicMode() && !mPluginManager.getPicAutoMode()
                            && !mPluginManager.getNetSwitchTip() && NetworkUtil.hasActiveNetwork(context))
                        {
                            startSaveNetDialogActivity(context);
                        }
                        
                    }
                }
                else
                {
                    if (mPluginManager.getPicAutoMode())
                    {
                        mPluginManager.setNoPicMode(false);
                    }
                }
            }
            else
            {
                return false;
            }
        }
        else
        {
            retVal = false;
        }
        return retVal;
    }
    
    /**
     * Builds the dialog at most once per PluginBaseActivity context and shows it if it is not
     * already visible; a null context only logs.
     */
    public void showSwitchNetDialog(final Context context)
    {
        FansLog.v(" showSwitchNetDialog ");
        
        synchronized (NetSaveReceiver.class)
        {
            if (context == null)
            {
                FansLog.v(" showSwitchNetDialog context null ");
            }
            else
            {
                // getIdentifier returns 0 when the named style does not exist on the device, and
                // the platform's light device-default theme is used instead. The theme is set on
                // the context before the builder is created from it.
                int themeId = context.getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
                if (themeId != 0)
                {
                    context.setTheme(themeId);
                }
                else
                {
                    context.setTheme(android.R.style.Theme_DeviceDefault_Light);
                }
                
                // The dialog is rebuilt when none exists or when its context differs from
                // PluginBaseActivity.getContext(); the old one is dismissed first so only one
                // stays attached.
                if (mNetSwitchDialog == null || mNetSwitchDialog.getContext() != PluginBaseActivity.getContext())
                {
                    if (null != mNetSwitchDialog)
                    {
                        mNetSwitchDialog.dismiss();
                    }
                    
                    NetSwitchDialog.Builder builder = new NetSwitchDialog.Builder(context);
                    builder.setPositiveButton(null, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            
                            // Dismissing and clearing under the class lock means
                            // showSwitchNetDialog sees either the live dialog or null.
                            synchronized (NetSaveReceiver.class)
                            {
                                mNetSwitchDialog.dismiss();
                                mNetSwitchDialog = null;
                            }
                            // Both buttons store the checked state. Only the positive button goes
                            // on to start the "mysettings" plugin intent in a new task, and it
                            // logs an error when no intent comes back.
                            mNetTipChecked = ((NetSwitchDialog)dialog).getNetTipChecked();
                            mPluginManager.setNetSwitchTip(mNetTipChecked);
                            
                            Intent intent = PluginUtils.getPluginIntent("mysettings");
                            if (null != intent)
                            {
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                            else
                            {
                                FansLog.e(" intent is null ");
                            }
                        }
                    });
                    builder.setNegativeButton(null, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            synchronized (NetSaveReceiver.class)
                            {
                                mNetSwitchDialog.dismiss();
                                mNetSwitchDialog = null;
                            }
                            mNetTipChecked = ((NetSwitchDialog)dialog).getNetTipChecked();
                            mPluginManager.setNetSwitchTip(mNetTipChecked);
                        }
                    });
                    
                    mNetSwitchDialog = builder.create();
                    
                    // The width is the screen width minus 18 dp on each side. For example, on a
                    // 1080 px screen where dip2px gives 54 px, the dialog is 1080 - 108 = 972 px
                    // wide.
                    Window dialogWindow = mNetSwitchDialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    int screenWidth = FansCommon.getScreenWidth(context);
                    lp.width = screenWidth - FansCommon.dip2px(context, 18.0F) * 2;
                    dialogWindow.setAttributes(lp);
                    FansLog.d(" mNetSwitchDialog create ");
                }
                
                // Calling again while the dialog is up only logs, so no second show happens.
                if (mNetSwitchDialog != null && !mNetSwitchDialog.isShowing())
                {
                    FansLog.d(" mNetSwitchDialog begin show ");
                    mNetSwitchDialog.show();
                }
                else
                {
                    FansLog.v(" mNetSwitchDialog isShowing ");
                }
            }
        }
    }
    
    /**
     * Compares the package of the top activity in the most recent task with this app's package. It
     * returns false for a null context, no task info, no top activity, or an empty package name.
     */
    private boolean isRunningForeground(Context context)
    {
        boolean retVal = false;
        if (null == context)
        {
            retVal = false;
        }
        else
        {
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for just one task, the most recent, because only its top activity is compared.
            List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
            ComponentName cn = null;
            if (null != taskInfos && !taskInfos.isEmpty())
            {
                cn = taskInfos.get(0).topActivity;
            }
            String currentPackageName = null;
            if (null != cn)
            {
                currentPackageName = cn.getPackageName();
            }
            
            if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName()))
            {
                retVal = true;
            }
            else
            {
                retVal = false;
            }
        }
        return retVal;
    }
    
}
