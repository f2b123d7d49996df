/*
 * Restores the offline screen's settings button and Wi-Fi tips and hides the refresh view; it is
 * posted to the main thread by the retry listener after a 600 ms delay.
 */
package com.huawei.tep.framework.plugin;

import android.view.View;

final class PluginHostActivity$2$1 implements Runnable {
     private PluginHostActivity$2 host;
     PluginHostActivity$2$1(PluginHostActivity$2 host){
         this.host = host;
     }

    @Override
     public final void run() {
         host.button.setVisibility(View.VISIBLE);
         host.wifiTipsLayout.setVisibility(View.VISIBLE);
         host.refreshLayout.setVisibility(View.GONE);
     }
}
