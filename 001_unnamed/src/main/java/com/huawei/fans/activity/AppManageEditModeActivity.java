/*
 * Shows a full-screen tip over the app management grid, highlighting a rectangle computed from the
 * screen width and the vertical position passed in the intent; tapping anywhere closes it with no
 * exit animation.
 */
package com.huawei.fans.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.ui.widget.GuideRelativeLayout;
import com.huawei.fans.fanscommon.FansCommon;

public class AppManageEditModeActivity extends Activity {

    public int locationX = -1;
    public int locationY = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null == intent) {
            finish();
            return;
        }
        // Missing extras leave both values at -1, so the highlight would then start one pixel
        // above the top.
        locationX = intent.getIntExtra("locationX", -1);
        locationY = intent.getIntExtra("locationY", -1);

        // Must run before setContentView, because the framework only accepts window features
        // requested before the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT > 19) {
            Window win = getWindow();
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            setTheme(R.style.PrimaryColorTheme);
        }
        setContentView(R.layout.fans_app_manage_edit_tip);

        GuideRelativeLayout tipLayout = (GuideRelativeLayout) findViewById(R.id.fans_plugin_tip_container);
        tipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0);
            }
        });

        int screenWidth = FansCommon.getScreenWidth(AppManageEditModeActivity.this);
        // With a screen width of 1080 and a gap g = dip2px(this, 5f) of 15, pluginWidth = (1080 -
        // 60) / 3 = 340: three equal columns with four gaps.
        int pluginWidth = (int) ((screenWidth - FansCommon.dip2px(this, 5f) * 4) / 3.0);
        // With those numbers left = 340 + 30 = 370 and right = 680 + 30 = 710, the edges of the
        // middle column; bottom adds one width and one gap below locationY.
        int left = pluginWidth + FansCommon.dip2px(this, 5f) * 2;
        int right = pluginWidth * 2 + FansCommon.dip2px(this, 5f) * 2;
        int top = locationY;
        int bottom = locationY + pluginWidth + FansCommon.dip2px(this, 5f);

        Rect rect = new Rect(left, top, right, bottom);
        tipLayout.setRect(rect);

        TextView textTip = (TextView) this.findViewById(R.id.plugin_manage_edit_mode_tip);
        String tipTemp = getString(R.string.fans_plugin_manage_edit_mode_tip);
        StringBuilder tipContent = new StringBuilder(tipTemp);
        // Breaks the line after the 14th character; a tip string shorter than 14 characters makes
        // insert throw StringIndexOutOfBoundsException.
        tipContent.insert(14, "\n");
        textTip.setText(tipContent);
    }
}
