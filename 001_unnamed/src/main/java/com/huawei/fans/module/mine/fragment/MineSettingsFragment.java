/*
 * Builds the settings screen. initView binds the switches and rows and sets each switch from its
 * stored state before attaching this fragment as the listener; changes then go through
 * onCheckedChanged and clicks through widgetClick. Most switch changes are written through helper
 * classes for push, statistics and machine-ID consent. The follow switch instead sends a request
 * tagged setfollowshow, whose reply comes back through loadDataSuccess. Image-cache clearing runs
 * as one background task held in mTask, which onDetach cancels. onResume refreshes the
 * picture-mode label from the same auto-picture setting that MineSaveNetFragment writes, using the
 * two labels built in initData.
 */
package com.huawei.fans.module.mine.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.module.mine.activity.MineBlackListActivity;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;
import com.huawei.fans.module.mine.base.MineBaseFragment;
import com.huawei.support.widget.HwSwitch;

import java.util.List;

import unnamed.AccountCallback;
import unnamed.AccountUtil;
import unnamed.BaiduStatistics;
import unnamed.ImageCacheClearTask;
import unnamed.CloudAccountCallback;
import unnamed.EmuiVersionHelper;
import unnamed.FansAccountManager;
import unnamed.FileUtils2;
import unnamed.HttpResult;
import unnamed.ImageLoader;
import unnamed.LoginHelper;
import unnamed.Logger5;
import unnamed.MachineIdHelper;
import unnamed.NetworkUtils;
import unnamed.SharedPrefsHelper;
import unnamed.FansPreferences;
import unnamed.PushManager;
import unnamed.ScreenUtils;
import unnamed.ToastHelper;
import unnamed.UrlConfig;

/**
 * 功能描述：设置
 *
 */
public class MineSettingsFragment extends MineBaseFragment implements
        CompoundButton.OnCheckedChangeListener {
    // 1.初始化相关
    public View btnClearCache;
    public TextView tvCacheSize;

    /**
     * The running cache-clear task. Non-null means a clear is under way, and clearImageCache then
     * refuses to start a second one.
     */
    public AsyncTask mTask;
    public AlertDialog.Builder builder;

    /**
     * Two labels indexed by mCurrentSelectPos: index 0 holds R.string.wlan and index 1 holds
     * R.string.gprs_wlan.
     */
    public CharSequence[] mSelectNameList;

    /**
     * Picture-mode index into mSelectNameList. onResume sets it only to 0 or 1.
     */
    public int mCurrentSelectPos = 1;
    public HwSwitch mSwitch;
    public HwSwitch mSwitchBaidu;
    public HwSwitch mSwitchMachine;
    public HwSwitch mSwitchMachineFeedback;
    public HwSwitch mSwitchMachinePrivateBeta;
    public HwSwitch mFansFollowShow;
    public RelativeLayout setFansFollowSetting; // 设置是否显示关注回帖的开关
    /**
     * Dismissed in onDestroy if it is still showing, so the dialog window is not left open after
     * the fragment is destroyed.
     */
    public AlertDialog alert;
    public TextView mSaveModeState;
    public ViewGroup mSaveMode;
    public ViewGroup mMessagePrompt;
    // 帐号中心
    public LinearLayout accountCenter;
    // 退出登陆的按钮
    public LinearLayout accountEdit;

    public MineSettingsFragment() {
    }

    public static MineSettingsFragment newInstance() {
        Bundle args = new Bundle();

        MineSettingsFragment fragment = new MineSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MineSettingsFragment newInstance(String s) {
        Bundle args = new Bundle();

        MineSettingsFragment fragment = new MineSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_settings);
    }

    // 设置关注可见
    private String initSetFollowShow(int isshow) {
        StringBuilder builder = new StringBuilder();
        builder.append(UrlConfig.getActionUrl("setfollowshow"));
        builder.append("&isshow=" + isshow);

        Logger5.e("init setfollowshow" + builder.toString());
        return builder.toString();
    }

    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_settings;
    }

    @Override
    public int initTitle() {
        return R.string.my_settings;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void initData() {

        mSelectNameList = new CharSequence[2];
        mSelectNameList[0] = mContext.getText(R.string.wlan);
        mSelectNameList[1] = mContext.getText(R.string.gprs_wlan);

    }

    @Override
    public void loadDataSuccess(HttpResult<String> response, String requestTag) {
        // 65535 is the largest char value and serves as the no-match marker. c becomes 0 only when
        // the tag's hash hits the case and equals confirms the exact text, so another tag with the
        // same hash still falls to default.
        char c = 65535;
        switch (requestTag.hashCode()) {
            case 751763472: {
                if (requestTag.equals("setfollowshow")) {
                    c = 0;
                    break;
                }
                break;
            }

            default:
                break;
        }
        // Only the setfollowshow reply is handled: its body goes to getResult, and every other tag
        // is ignored.
        switch (c) {
            case 0: {
                Logger5.e("setfollowshow data = " + response.body());
                getResult(response.body());
                break;
            }

            default:
                break;
        }

    }

    @Override
    public void loadDataError(HttpResult<String> response, String requestTag) {

    }

    @Override
    public void initView() {
        btnClearCache = $(R.id.btn_cache_clear);
        tvCacheSize = (TextView) $(R.id.tv_cache_size);
        // The cache-size label is filled when the view is bound, formatting the byte count from
        // ImageLoader as a readable size.
        tvCacheSize.setText(FileUtils2.formatFileSize(ImageLoader.getCacheSize()));
        mSwitch = (HwSwitch) $(R.id.remind_switch);

        mSwitchBaidu = (HwSwitch) $(R.id.badu_statistics_switch);
        mSwitchMachine = (HwSwitch) $(R.id.machine_id_switch);
        mSwitchMachineFeedback = (HwSwitch) $(R.id.machine_id_switch_feedback);
        mSwitchMachinePrivateBeta = (HwSwitch) $(R.id.machine_id_switch_beta);
        mFansFollowShow = (HwSwitch) $(R.id.see_fans_follow_setting_switch);
        setFansFollowSetting = (RelativeLayout) $(R.id.see_fans_follow_setting_layout);

        mSaveModeState = (TextView) $(R.id.save_mode_tv);
        mSaveMode = (ViewGroup) $(R.id.setting_save_mode_layout);

        mMessagePrompt = (ViewGroup) $(R.id.setting_message_prompt_layout);

        // The message-prompt row is shown only when isEmui51 returns true. Otherwise it is GONE,
        // so it takes no layout space.
        if (EmuiVersionHelper.isEmui51()) {
            mMessagePrompt.setVisibility(View.VISIBLE);
        } else {
            mMessagePrompt.setVisibility(View.GONE);
        }

        accountCenter = (LinearLayout) $(R.id.account_center);
        accountEdit = (LinearLayout) $(R.id.account_edit);

        setOnClick(mMessagePrompt, mSaveMode, accountCenter, accountEdit, $(R.id.blacklist_setting),setFansFollowSetting);

        // The cache-clear button is registered on its own with this fragment as listener, and
        // widgetClick has a case for its id.
        btnClearCache.setOnClickListener(this);

        // Each switch is set from stored state before its listener is attached, so the stored
        // values are applied before this fragment starts receiving changes.
        mSwitch.setChecked(PushManager.isPushEnabled());
        mSwitch.setOnCheckedChangeListener(this);

        mSwitchBaidu.setChecked(getBaiduStatisticsState());
        mSwitchBaidu.setOnCheckedChangeListener(this);

        // updateMachineState runs before the three machine-ID listeners are attached, for the same
        // reason.
        updateMachineState();
        mSwitchMachine.setOnCheckedChangeListener(this);
        mSwitchMachineFeedback.setOnCheckedChangeListener(this);
        mSwitchMachinePrivateBeta.setOnCheckedChangeListener(this);

        boolean isLocal = FansPreferences.getInstance().isFollowShow();
        mFansFollowShow.setChecked(isLocal);
        mFansFollowShow.setOnCheckedChangeListener(this);

        // 退出按钮与帐号中心只显示其一
        if (AccountUtil.isHwIdAvailable(getContext())
                || !ScreenUtils.isHwidLoginEnabled()) {
            // The account-center row is chosen when an account is available or when login is
            // disabled. Only when both conditions are false does the logout row appear.
            accountEdit.setVisibility(View.GONE);
            accountCenter.setVisibility(View.VISIBLE);
        } else {
            accountEdit.setVisibility(View.VISIBLE);
            accountCenter.setVisibility(View.GONE);
        }
        // The follow-visibility row is hidden whenever login is disabled.
        if (!ScreenUtils.isHwidLoginEnabled()) {
            setFansFollowSetting.setVisibility(View.GONE);
        } else {
            setFansFollowSetting.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the account app's settings screen only if hasActionInSpecialActivity finds an activity
     * for the action in that package; otherwise it does nothing. Any exception from
     * startActivityForResult is caught and dropped, and the result comes back with request code 0.
     */
    public final void goPersonalProfile() {
        String packageName = "com.huawei.hwid";
        String settingAction = "com.huawei.hwid.ACTION_MAIN_SETTINGS";
        if (hasActionInSpecialActivity(mContext, settingAction, packageName)) {
            Intent intent = new Intent();
            intent.setAction(settingAction);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setPackage(packageName);
            intent.putExtra("showLogout", true);
            intent.putExtra("channel", 22000001);
            try {
                startActivityForResult(intent, 0);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns true only when the package manager resolves at least one activity for the action,
     * limited to pkg when pkg is non-null. A null manager or a null list gives false.
     */
    private boolean hasActionInSpecialActivity(Context context,
            String action, String pkg) {
        PackageManager pm = context.getPackageManager();
        Intent it = new Intent(action);

        if (pkg != null) {
            it.setPackage(pkg);
        }

        List<ResolveInfo> info;
        if (pm == null) {
            info = null;
        } else {
            info = pm.queryIntentActivities(it, 0);
        }
        if (info == null) {
            return false;
        }

        return !info.isEmpty();
    }

    private void setFansFollowState() {
    }

    @Override
    public void networkNotConnected() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatches on the switch id. The follow switch sends a network request rather than
        // saving locally, so its stored value is left to what getResult does with the reply.
        if (R.id.badu_statistics_switch == buttonView.getId()) {
            updateBaiduStatisticState(isChecked);
        } else if (R.id.machine_id_switch == buttonView.getId()) {
            // Each machine-ID change is saved first, then updateMachineState redraws all three
            // switches, because the main consent controls the other two.
            MachineIdHelper.setMachineIdAgreed(isChecked);
            updateMachineState();
        } else if (R.id.machine_id_switch_feedback == buttonView.getId()) {
            MachineIdHelper.FeedbackHelper.setFeedbackAgreed(isChecked);
            updateMachineState();
        } else if (R.id.machine_id_switch_beta == buttonView.getId()) {
            MachineIdHelper.BetaHelper.setBetaAgreed(isChecked);
            updateMachineState();
        } else if (R.id.remind_switch == buttonView.getId()) {
            updataPushState(isChecked);
        } else if (R.id.see_fans_follow_setting_switch == buttonView.getId()) {
            // The tag string must match the one loadDataSuccess compares, or the reply is ignored.
            requestData(initSetFollowShow(isChecked ? 0 : 1), "setfollowshow");
        }

    }

    /**
     * The main machine-ID consent overrides the other two. When it is agreed, feedback and beta
     * show as checked and are disabled; when it is not, each shows its own stored value and is
     * enabled. For example, main off, feedback on and beta off gives main unchecked, feedback
     * checked and beta unchecked, with all three enabled.
     */
    private void updateMachineState() {
        boolean machineIdAgreed = MachineIdHelper.isMachineIdAgreed();
        boolean feedbackAgreed = machineIdAgreed ||
                MachineIdHelper.FeedbackHelper.isFeedbackAgreed();
        boolean betaAgreed = machineIdAgreed ||
                MachineIdHelper.BetaHelper.isBetaAgreed();

        mSwitchMachine.setChecked(machineIdAgreed);
        mSwitchMachineFeedback.setEnabled(!machineIdAgreed);
        mSwitchMachineFeedback.setChecked(feedbackAgreed);
        mSwitchMachinePrivateBeta.setEnabled(!machineIdAgreed);
        mSwitchMachinePrivateBeta.setChecked(betaAgreed);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cache_clear: // 清理缓存
                clearImageCache();
                break;
            case R.id.blacklist_setting:
                // The blacklist needs a login: when login is disabled, this starts the login flow
                // with no callback instead of opening the list.
                if (!ScreenUtils.isHwidLoginEnabled()) {
                    LoginHelper.loginAccount((AccountCallback) null, true);
                } else {
                    startActivity(MineBlackListActivity.class);
                }
                break;
            case R.id.setting_save_mode_layout:
                // Opens the universal activity with type minesavenet. onResume updates the
                // picture-mode label when this screen comes back.
                Bundle bundle = new Bundle();
                bundle.putString("type", "minesavenet");
                Intent newIntent = new Intent(mContext,
                        MineUniversalActivity.class);
                newIntent.putExtras(bundle);
                startActivity(newIntent);
                break;
            case R.id.account_edit:
                // 退出帐号
                FansAccountManager.getInstance().clearLocalData();
                ScreenUtils.logoutUser();
                ToastHelper.showText("帐号退出成功");
                break;
            case R.id.account_center:
                // 无网络时提示
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastHelper.show(R.string.networking_tips);
                } else {
                    Bundle bundleAccount = new Bundle();
                    AccountUtil.openAccountCenter(getContext(), bundleAccount,
                            new CloudAccountCallback(MineSettingsFragment.this));
                }
                break;
            default:
                break;
        }
    }

    private void updataPushState(boolean isChecked) {
        PushManager.setPushEnabled(isChecked);
    }

    private boolean getBaiduStatisticsState() {
        SharedPreferences pref = SharedPrefsHelper.getMySettingsPrefs();
        return SharedPrefsHelper.getBoolean(pref, "baidu_statistics_state_module",
                false);
    }

    private void updateBaiduStatisticState(boolean isChecked) {
        BaiduStatistics.setStatisticsEnabled(isChecked);
    }

    /**
     * 清理缓存请求
     */
    private void clearImageCache() {
        // Only one clear runs at a time, and a non-null mTask shows a still-clearing toast
        // instead. The task runs on the shared thread pool rather than the default serial
        // executor.
        if (mTask != null) {
            ToastHelper.show(R.string.msg_cache_clearing);
        } else {
            mTask = new ImageCacheClearTask(this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the auto-picture flag is read, so a stored no-picture-only mode shows the label at
        // index 1. The index is always 0 or 1, within the two labels built in initData.
        if (FansPreferences.getInstance().getSettingsBoolean(
                "picture_auto_module", false)) {
            mCurrentSelectPos = 0;
        } else {
            mCurrentSelectPos = 1;
        }
        // The null check skips the label when the view has not been bound.
        if (mSaveModeState != null) {
            mSaveModeState.setText(mSelectNameList[mCurrentSelectPos]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (alert != null && alert.isShowing()) {
            alert.dismiss();

        }
    }

    @Override
    public void onDetach() {
        // Cancelling with true allows the worker thread to be interrupted, and clearing mTask lets
        // a later clear start.
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
        super.onDetach();
    }

}
