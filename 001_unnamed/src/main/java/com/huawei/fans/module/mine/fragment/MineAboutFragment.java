/*
 * Runs the About page. initView binds the version label and the stop-service switch, and initData
 * turns the agreement and open-source labels into tappable links. Link taps, dialog buttons and
 * the privacy reply are handled by separate listener classes. Each of them holds this fragment and
 * reaches its context, activity, switch and reset logic through the static accessors here.
 * Switching the stop switch on opens a bottom dialog. resetAgreement, reachable through
 * callResetAgreement, clears the stored consent flags and sets the first-launch state again.
 */
package com.huawei.fans.module.mine.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.mine.base.MineBaseFragment;
import com.huawei.support.widget.HwSwitch;

import unnamed.AboutPrivacyClickListener;
import unnamed.AgreementClickListener;
import unnamed.BaiduStatistics;
import unnamed.CircleApi;
import unnamed.ClickableSpanMovement;
import unnamed.DialogCancelListener;
import unnamed.DensityUtils;
import unnamed.HttpResult;
import unnamed.LogoutCallback;
import unnamed.MachineIdHelper;
import unnamed.OpenSourceClickListener;
import unnamed.FansPreferences;
import unnamed.PressableLinkSpan;
import unnamed.PushManager;
import unnamed.ScreenUtils;
import unnamed.StopServiceCancelListener;
import unnamed.StopServiceConfirmListener;

/**
 * 关于页面
 */
public class MineAboutFragment
        extends MineBaseFragment
        implements CompoundButton.OnCheckedChangeListener {

    public TextView versionText;

    public TextView agreementText;

    public TextView openSourceText;

    /**
     * Stop-service dialog, kept so onDestroy can dismiss it if it is still showing.
     */
    public AlertDialog mDialog;

    /**
     * Stop-service switch; listener classes read it through getStopSwitch.
     */
    public HwSwitch mSwitch;

    /**
     * Stores the given type under "type" in the arguments.
     */
    public static MineAboutFragment newInstance(String type) {
        MineAboutFragment fragment = new MineAboutFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends result as the privacy consent (0 withdraws it), with 0 as the version. The reply goes
     * to a LogoutCallback bound to this fragment.
     */
    public void requestAbout(int result){
        CircleApi.updatePrivacy(result, 0, new LogoutCallback(this));
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static MineAboutFragment newInstance() {
        MineAboutFragment fragment = new MineAboutFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static accessors for the listener classes, which receive the fragment rather than its
     * fields.
     */
    public static Activity getActivityForAgreement(MineAboutFragment fragment) {
        return fragment.mActivity;
    }

    public static Context getContextForAgreement(MineAboutFragment fragment) {
        return fragment.mContext;
    }

    public static Activity getActivityForPrivacy(MineAboutFragment fragment) {
        return fragment.mActivity;
    }

    public static Context getContextForPrivacy(MineAboutFragment fragment) {
        return fragment.mContext;
    }

    public static Context getContextForOpenSource(MineAboutFragment fragment) {
        return fragment.mContext;
    }

    public static HwSwitch getStopSwitch(MineAboutFragment fragment) {
        return fragment.mSwitch;
    }

    /**
     * Lets a listener class run the private reset.
     */
    public static void callResetAgreement(MineAboutFragment fragment) {
        fragment.resetAgreement();
    }

    //停止服务时重置协议状态
    private void resetAgreement(){
        // Turns off the machine-id agreement, push and statistics, sets the first-launch state,
        // clears the stored agreement flag and version (0), and writes check_time 1 into both
        // "protocol_sign" preference files.
        MachineIdHelper.setMachineIdAgreed(false);
        PushManager.setPushEnabled(false);
        BaiduStatistics.setEnabled(false);
        ScreenUtils.markFirstLaunch();
        FansPreferences.getInstance().setMyNameFlag("agreementstate", false);
        FansPreferences.getInstance().setMyNameInt("agreementversion", 0);
        SharedPreferences preferences = mContext.getSharedPreferences("protocol_sign", Context.MODE_PRIVATE);
        SharedPreferences preferences1 = mContext.getSharedPreferences("protocol_sign1", Context.MODE_PRIVATE);
        preferences.edit().putLong("check_time", 1L).apply();
        preferences1.edit().putLong("check_time", 1L).apply();
    }

    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_about;
    }

    @Override
    public int initTitle() {
        return R.string.my_about;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_about);
    }

    @Override
    public void initData() {
        setupAgreementLinks();
    }

    @Override
    public void initView() {
        versionText = $(R.id.tv_app_version);
        agreementText = $(R.id.tv_app_and);
        openSourceText = $(R.id.tv_app_opensource);
        versionText.setText(ScreenUtils.getVersionName(mContext));
        mSwitch = $(R.id.stop_switch);
        mSwitch.setOnCheckedChangeListener(this);

    }
    //设置用户协议、隐私政策和开源许可的可点击链接
    private void setupAgreementLinks(){
        // Formats app_and with the two link texts, then finds each one by indexOf to place its
        // span; if service starts at index 3 and is 4 characters long, its span covers 3 to 7.
        String service = mContext.getResources().getString(R.string.service_rules1);
        String and = mContext.getResources().getString(R.string.app_and);
        String privacy = mContext.getResources().getString(R.string.privacy_title_policy1);
        String finalString = String.format(and, service, privacy);
        SpannableStringBuilder spannable = new SpannableStringBuilder(finalString);
        int[] indexs = {finalString.indexOf(service), finalString.indexOf(privacy)};
        setLinkSpanSetting(indexs, spannable, service, privacy);
        agreementText.setText(spannable);
        agreementText.setMovementMethod(new ClickableSpanMovement());
        // A transparent highlight keeps a tapped link from being tinted.
        agreementText.setHighlightColor(Color.TRANSPARENT);

        String openSourceString = mContext.getResources().getString(R.string.setting_opensuorce);
        SpannableStringBuilder openSource = new SpannableStringBuilder(openSourceString);
        PressableLinkSpan spanOpenSource = new PressableLinkSpan(mContext, new OpenSourceClickListener(this));
        // indexOf of a string in itself is 0, so the open-source span covers the whole label.
        int[] openSourceIndexs = {openSourceString.indexOf(openSourceString)};
        openSource.setSpan(spanOpenSource, openSourceIndexs[0], openSourceIndexs[0] + openSourceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        openSourceText.setText(openSource);
        openSourceText.setMovementMethod(new ClickableSpanMovement());
        openSourceText.setHighlightColor(Color.TRANSPARENT);

    }
    /**
     * Places the agreement span over service and the privacy span over privacy, starting at
     * indexs[0] and indexs[1]. INCLUSIVE_EXCLUSIVE means text inserted at a span's start joins it
     * but text inserted at its end does not.
     */
    private void setLinkSpanSetting(int[] indexs,
                                    SpannableStringBuilder spannable, String service, String privacy) {
        PressableLinkSpan spanAgreement = new PressableLinkSpan(mContext,new AgreementClickListener(this));
        PressableLinkSpan spanPrivacyPolicy = new PressableLinkSpan(mContext,new AboutPrivacyClickListener(this));
        spannable.setSpan(spanAgreement, indexs[0], indexs[0] + service.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(spanPrivacyPolicy, indexs[1], indexs[1] + privacy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    @Override
    public Toolbar initToolbar() {
        return null;
    }


    @Override
    public void networkNotConnected() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void loadDataSuccess(HttpResult<String> result, String tag) {}

    @Override
    public void loadDataError(HttpResult<String> result, String tag) {}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only switching on shows the dialog; switching off does nothing here.
        switch (buttonView.getId()){
            case R.id.stop_switch:
                if(isChecked){
                    showStopServiceDialog();
                }
                break;
        }
    }

    private void showStopServiceDialog() {
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(getActivity());
        View dialogView = LayoutInflater.from(HwFansApplication.getContext())
                .inflate(R.layout.stop_fans_service_dialog, null);
        TextView mStopTv = dialogView.findViewById(R.id.stop_tv);
        TextView mCancelTv = dialogView.findViewById(R.id.cancel_tv);
        mAlertDialog.setView(dialogView);
        mDialog = mAlertDialog.create();
        // Outside taps don't dismiss it, so the dialog closes through its buttons or the back key.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        // The window attributes are changed after show(). They pin the dialog to the bottom,
        // offset 10 px sideways and 16 dp up, with a 0.6 dim behind it.
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.x = 10;
        params.y = DensityUtils.dpToPx(16.0F);
        params.dimAmount = 0.6f;
        mDialog.getWindow().setAttributes(params);

        // The back-key cancel, the cancel button and the stop button each get their own listener
        // holding this fragment.
        mDialog.setOnCancelListener(new DialogCancelListener(this));
        mCancelTv.setOnClickListener(new StopServiceCancelListener(this));
        mStopTv.setOnClickListener(new StopServiceConfirmListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing, and drops the reference to it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
