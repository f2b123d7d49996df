/*
 * Handles a tap on the offline tips area. While the network is still unavailable, it hides the
 * tips and button, shows a refresh view, and schedules PluginHostActivity$2$1 to swap them back
 * after 600 ms on the main looper. Once the network is available, it clears the root view and asks
 * the activity for a fresh fragment instance, which it commits only if instantiation succeeded.
 */
package com.huawei.tep.framework.plugin;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.fans.fanscommon.NetworkUtil;

final class PluginHostActivity$2 implements View.OnClickListener {
     private PluginHostActivity activity;

     PluginHostActivity$2(PluginHostActivity phActivity,Button button, RelativeLayout wifiTipsLayout, LinearLayout refreshLayout){
        activity = phActivity;
        this.button = button;
        this.wifiTipsLayout = wifiTipsLayout;
        this.refreshLayout = refreshLayout;
    }

    final Button button;
    final  RelativeLayout wifiTipsLayout;
    final  LinearLayout refreshLayout;

    @Override
     public final void onClick(View view) {
         if(!NetworkUtil.isNetworkAvailable(activity.mContext)){
              // still offline: show the refresh view briefly, then restore the tips
              button.setVisibility(View.GONE);
              wifiTipsLayout.setVisibility(View.GONE);
              refreshLayout.setVisibility(View.VISIBLE);
              Handler handler = new Handler(Looper.getMainLooper());
              handler.postDelayed(new PluginHostActivity$2$1(this), 600);
          }else {
             // The offline layout must be cleared before the new fragment is placed; if
             // instantiation fails, loadNewFragment leaves its error text in the emptied root view
             // and no transaction runs.
             activity.mRootView.removeAllViews();
             if (activity.loadNewFragment()) {
                 activity.updateFragment();
             }
         }
     }
 }
