/*
 * Activity shown as a dialog about the network, with a title, positive and negative buttons and a
 * no-reminder checkbox. The views and a ProfileSettings object are looked up in initView, and each
 * button listener is then built around this activity in initData. Several base-class hooks are
 * left empty.
 */
package com.huawei.fans;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.fans.base.BaseActivity;

import unnamed.Logger5;
import unnamed.NegativeButtonClickListener;
import unnamed.PositiveButtonClickListener;
import unnamed.ProfileSettings;
import unnamed.ScreenUtils;

public class SaveNetDialogActivity extends BaseActivity {


    public TextView titleView = null;
    public TextView positiveButton = null;
    public TextView negativeButton = null;
    public CheckBox noReminderCheck = null;
    public ProfileSettings mManager;
    public boolean netDialogShown = false;

    @Override
    public int getLayoutId(){
       return R.layout.fans_switch_net_dialog_custom;
    }

    @Override
    public void initView(){
        titleView = $(R.id.dialog_title);
        positiveButton = $(R.id.positive_button);
        negativeButton = $(R.id.negative_button);
        noReminderCheck = $(R.id.fans_no_reminder);
        // Built from the application context rather than this activity.
        mManager = new ProfileSettings(HwFansApplication.getContext());
    }

    @Override
    public void broadcastNetworkState(){
    }

    @Override
    public void initData(){
        Logger5.d("initViewEvent");
        // Each listener receives this activity, which can reach mManager through getManager.
        positiveButton.setOnClickListener(new PositiveButtonClickListener(this));
        negativeButton.setOnClickListener(new NegativeButtonClickListener(this));
    }

    @Override
    public void widgetClick(View v){
    }

    @Override
    public void lockPortrait(){
    }

    @Override
    public void onBackPressed(){
        Logger5.d("onBackPressed");
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        Intent mIntent = getIntent();
        // Android requires super.onCreate even when the activity closes at once, so it is called
        // before finish.
        if (mIntent == null) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // The title bar must be removed before any content is added to the window, so this runs
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside the dialog does not close it.
        setFinishOnTouchOutside(false);
        // Display side mode is applied only on Android 10 (API 29) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns null until initView has run.
     */
    public static ProfileSettings getManager(SaveNetDialogActivity wf){
        return wf.mManager;
    }

}
