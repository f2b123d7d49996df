/*
 * Shows a dialog-styled screen about the network switch tip. Both buttons store the state of the
 * no-reminder checkbox through AppPluginManager.setNetSwitchTip and then finish; the positive
 * button also opens the mysettings plugin intent when PluginUtils returns one. Back finishes
 * without storing anything.
 */
package com.huawei.fans.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.logic.AppPluginManager;
import com.huawei.tep.framework.plugin.PluginBaseActivity;
import com.huawei.tep.framework.plugin.PluginUtils;

public class SaveNetDialogActivity extends PluginBaseActivity {

    TextView mTitleTV = null;

    Button mPositiveButton = null;

    Button mNegativeButton = null;

    CheckBox mReminderCheckBox = null;

    boolean mNetTipChecked = false;

    private AppPluginManager mPluginManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With no intent, super.onCreate still runs before finish, as Android requires of every
        // onCreate.
        if(getIntent()==null){
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // Requested before setContentView, which the framework requires; views and the plugin
        // manager are set up before super.onCreate, and listeners are attached after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the screen, so the buttons or back are the only ways
        // out.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.fans_switch_net_dialog_custom);

        mTitleTV = (TextView)findViewById(R.id.dialog_title);
        mPositiveButton = (Button)findViewById(R.id.positive_button);
        mNegativeButton = (Button)findViewById(R.id.negative_button);
        mReminderCheckBox = (CheckBox)findViewById(R.id.fans_no_reminder);

        mPluginManager = new AppPluginManager(HwFansApplication.getInstance());
        super.onCreate(savedInstanceState);

        initViewEvent();
    }

    @Override
    protected void processSaveNet() {

    }

    private void initViewEvent() {
        FansLog.v("initViewEvent");

        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is read at click time, so its last state is what gets stored.
                mNetTipChecked = mReminderCheckBox.isChecked();
                mPluginManager.setNetSwitchTip(mNetTipChecked);
                // A null intent is only logged; the screen still closes.
                Intent intent = PluginUtils.getPluginIntent("mysettings");
                if (null != intent) {
                    SaveNetDialogActivity.this.startActivity(intent);
                } else {
                    FansLog.e(" intent is null ");
                }
                finish();
            }
        });

        mNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNetTipChecked = mReminderCheckBox.isChecked();
                mPluginManager.setNetSwitchTip(mNetTipChecked);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Unlike the buttons, back does not call setNetSwitchTip, so the checkbox state is
        // dropped.
        FansLog.v("onBackPressed");
        finish();
        super.onBackPressed();
    }

}
