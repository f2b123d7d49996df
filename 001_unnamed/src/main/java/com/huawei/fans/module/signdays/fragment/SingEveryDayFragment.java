/*
 * Drives the daily sign-in screen: it shows a list of sign records from `signList`, fires two
 * requests through `HttpRequest2` whose callbacks receive this fragment, and shows a reminder
 * dialog and a success dialog. The `first` argument decides whether `initData` or `loadData`
 * starts the initial requests. After the first request, `isSignRequested` lets `onResume` and one
 * event code reload the list. The row adapter is created on the first multi-window or
 * configuration change. That path also recomputes the row width from the screen size, less a 24dp
 * margin.
 */
package com.huawei.fans.module.signdays.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.base.FirstBaseFragment;
import com.huawei.fans.module.signdays.adapter.SingEveryDayAdapter;
import com.huawei.fans.module.signdays.bean.SignListBean;

import java.util.ArrayList;

import unnamed.SignedDialogBackListener;
import unnamed.FansAccountManager;
import unnamed.UrlConfig;
import unnamed.HttpRequest2;
import unnamed.ScreenUtils;
import unnamed.SignDaysLoadCallback;
import unnamed.TrackHelper;
import unnamed.SignEveryDayCallback;
import unnamed.SignRemindDialog;
import unnamed.SignedDialog;
import unnamed.FansPreferences;
import unnamed.AnalyticsHelper;
import unnamed.DensityUtils;

/**
 * 描述： 签到
 */
public class SingEveryDayFragment extends FirstBaseFragment {
    public static final int TYPE_CONTINUE_SIGN = 1;
    public static final int TYPE_MY_SIGN = 2;
    public RecyclerView sing_recycleview;
    public ArrayList<SignListBean> signList = new ArrayList<>();
    public SingEveryDayAdapter signAdapter;
    public int position;
    public boolean isFirst = false;
    public Boolean isNeedShowSign = false;
    public Dialog dialog;//签到提示

    //签到成功
    public SignedDialog signSuccessDialog;

    //加载中布局
    public LinearLayout ll_loading_progress_layout;

    /**
     * 条目宽度
     */
    public float itemWidth;

    //是否已请求过签到列表
    public boolean isSignRequested = false;

    /**
     * Static accessors for the request callbacks.
     */
    public static LinearLayout getLoadingLayout(SingEveryDayFragment fragment) {
        return fragment.ll_loading_progress_layout;
    }

    public static ArrayList<SignListBean> getSignList(SingEveryDayFragment fragment) {
        return fragment.signList;
    }

    public static Activity getHostActivity(SingEveryDayFragment fragment) {
        return fragment.mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The tag is the position read from the arguments in `onCreate`, or 0 when no arguments
        // were supplied.
        view.setTag(position);
        return view;
    }

    @Override
    public int bindingView() {
        return R.layout.sing_day_layout;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // 区分是否是多窗口模式计算条目宽度
        if (isInMultiWindowMode) {
            // In multi-window mode the width comes from the screen height rather than the content
            // width. Either way 24dp is subtracted: if the content width is 1080 px and
            // `dp2px(24)` gives 72, `itemWidth` is 1008.
            itemWidth = ScreenUtils.getScreenHeight(mContext) - DensityUtils.dp2px(24.0F);
        } else {
            itemWidth = ScreenUtils.getContentWidth(mContext) - DensityUtils.dp2px(24.0F);
        }

        // Whichever of this callback and `onConfigurationChanged` runs first builds the adapter
        // over the shared `signList` and attaches it. Later calls only push the new width through
        // `setRatio`.
        if (signAdapter == null) {
            signAdapter = new SingEveryDayAdapter(R.layout.signdays_list, signList, mActivity, itemWidth);
            sing_recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
            sing_recycleview.setAdapter(signAdapter);
        } else {
            signAdapter.setRatio(itemWidth);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When no adapter exists yet, it is built with whatever `itemWidth` already holds. The
        // width is only recomputed when an adapter exists.
        if (signAdapter == null) {
            signAdapter = new SingEveryDayAdapter(R.layout.signdays_list, signList, mActivity, itemWidth);
            sing_recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
            sing_recycleview.setAdapter(signAdapter);
        } else {
            // `isInMultiWindowMode` exists only from API 24, so older devices always take the
            // content-width branch.
            if (Build.VERSION.SDK_INT >= 24 && mActivity.isInMultiWindowMode()) {
                itemWidth = ScreenUtils.getScreenHeight(mContext) - DensityUtils.dp2px(24.0F);
            } else {
                itemWidth = ScreenUtils.getContentWidth(mContext) - DensityUtils.dp2px(24.0F);
            }
            signAdapter.setRatio(itemWidth);
        }
    }

    private void loadSignData() {
        // When the login check fails, local account data is cleared and the user is logged out
        // before the request is still sent.
        if (!ScreenUtils.isHwidLoginEnabled()) {
            FansAccountManager.getInstance().clearLocalData();
            ScreenUtils.logoutUser();
        }
        // Setting this flag is what enables later reloads from `onResume` and `receiveEvent`, so
        // neither of them requests anything before the first load.
        isSignRequested = true;
        HttpRequest2
            .delete(UrlConfig.getUrl("mysign"))
            .tag(this)
            .execute(new SignDaysLoadCallback(SingEveryDayFragment.this));

    }

    @Override
    public void receiveEvent(Event event) {
        // The event triggers a reload only once a first load has happened.
        if (event.getCode() == 1069105 && isSignRequested) {
            loadSignData();
        }
    }

    public void showSignSuccessDialog(String addGiftNumStr, String alreadySignDaysStr) {
        signSuccessDialog = new SignedDialog(mActivity);
        // The success dialog is rebuilt on every call and kept in `signSuccessDialog` so
        // `onDestroyView` can cancel it. The window attributes are written back unchanged before
        // the dialog is centred.
        signSuccessDialog.setBackListener(new SignedDialogBackListener(this));
        Window dialogWindow = signSuccessDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        // The gift count is shown with a " +" prefix, so "5" appears as " +5".
        signSuccessDialog.setGiftNum(" +" + addGiftNumStr);
        signSuccessDialog.setSignDays(alreadySignDaysStr);
        signSuccessDialog.show();
    }

    public void initListener() {

    }

    @Override
    public void initData() {
        // `initData` and `loadData` test `isFirst` in opposite ways, so for a given argument only
        // one of them starts both requests.
        if (isFirst) return;
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK, null, "dailysigninpage");
        loadContinueSign();
        loadSignData();
    }

    @Override
    public void initView() {
        sing_recycleview = (RecyclerView) $(R.id.sing_recycleview);
        ll_loading_progress_layout = (LinearLayout) $(R.id.ll_loading_progress_layout);
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        sing_recycleview.setVisibility(View.GONE);

        // Stores `isFirst` under "isfirst_signdays"; both branches write the flag.
        if (isFirst) {
            FansPreferences.getInstance().setMyNameFlag("isfirst_signdays", true);
        } else {
            FansPreferences.getInstance().setMyNameFlag("isfirst_signdays", false);
        }
        // `showSignTip` uses this dialog, so it must be called after `initView` and before
        // `onDestroyView` clears the field.
        dialog = new SignRemindDialog(mActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, `position` stays 0 and `isFirst` stays false.
            position = bundle.getInt("position");
            isFirst = bundle.getBoolean("first");
        }
    }

    @Override
    public void loadData() {
        if (!isFirst) return;
        loadContinueSign();
        loadSignData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isSignRequested) {
            loadSignData();
        }
    }

    public static SingEveryDayFragment newInstance() {
        return new SingEveryDayFragment();
    }

    public void showSignTip() {

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // With TOP gravity, the tip sits 130dp below the action bar plus status bar and 6dp in
        // from the side.
        lp.y = ScreenUtils.getActionBarHeight(getActivity()) + ScreenUtils.getStatusBarHeight(getActivity()) + ScreenUtils.dpToPx(getActivity(), 130f);//设置Y轴坐标
        lp.x = ScreenUtils.dpToPx(getActivity(), 6f); //设置x轴坐标
        dialogWindow.setAttributes(lp);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialogWindow.setGravity(Gravity.TOP);
        // Recording the flag makes `loadContinueSign` set `isNeedShowSign` to false on every later
        // call.
        FansPreferences.getInstance().setMyNameFlag("isshowsigned", true);
    }

    /**
     * 加载最近连续签到数
     */
    public void loadContinueSign() {
        //是否第一次显示签到提示
        isNeedShowSign = !FansPreferences.getInstance().getMyNameFlag("isshowsigned");

        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK, null, "dailysignin");
        // `isNeedShowSign` is computed before the request, so the callback built on this fragment
        // can read it.
        HttpRequest2
            .delete(UrlConfig.getUrl("continuesign"))
            .tag(this).execute(new SignEveryDayCallback(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both dialogs are cancelled and their references dropped, so they do not outlive the
        // fragment's view.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }

        if (signSuccessDialog != null) {
            signSuccessDialog.cancel();
            signSuccessDialog = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
