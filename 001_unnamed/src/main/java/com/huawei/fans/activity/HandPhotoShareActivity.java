/*
 * Relays a share to MainActivity: it wraps the received intent as the share_intent extra of a new
 * intent with the HANDPHOTO_SHARE_ACTION action and an explicit MainActivity component, starts it
 * and finishes itself.
 */
package com.huawei.fans.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.fans.R;
import com.huawei.tep.framework.plugin.PluginBaseActivity;

public class HandPhotoShareActivity extends PluginBaseActivity {
    public static final String HANDPHOTO_SHARE_ACTION = "com.huawei.fans.handphoto.share";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate is still called on every path, because Android throws
        // SuperNotCalledException when an activity's onCreate skips it.
        if (getIntent() == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT > 19) {
            Window win = getWindow();
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            setTheme(R.style.PrimaryColorTheme);
        }
        Intent intent = new Intent(HANDPHOTO_SHARE_ACTION);
        intent.setComponent(new ComponentName(getApplicationContext(), MainActivity.class));
        intent.putExtra("share_intent", getIntent());
        startActivity(intent);
        finish();
        super.onCreate(savedInstanceState);
    }

}
