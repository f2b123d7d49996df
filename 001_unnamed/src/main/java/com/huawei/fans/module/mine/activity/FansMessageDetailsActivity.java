/*
 * Declares a message detail screen that inflates its layout and, on Android 10 and later, turns on
 * side display mode for its window. Its data, view, click, network, refresh and load-more
 * callbacks all have empty bodies, so no request is made and no list is filled here.
 */
package com.huawei.fans.module.mine.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.base.MineBaseActivity;

import unnamed.OnRefreshLoadMoreListener;
import unnamed.HttpResult;
import androidx.annotation.NonNull;
import unnamed.RefreshLayout;
import unnamed.ScreenUtils;

/**
 * 类说明: 消息详情页面.
 */
public class FansMessageDetailsActivity extends MineBaseActivity implements OnRefreshLoadMoreListener {
    public int currentMode;
    public String messageType;

    public static final int MODE_NONE = 0;
    public static final int MODE_DEFAULT = 1;

    public static final int REQUEST_CODE_41001 = 41001;
    public static final int REQUEST_CODE_41002 = 41002;
    public static final int REQUEST_CODE_41003 = 41003;
    public static final int REQUEST_CODE_41004 = 41004;
    public static final int REQUEST_CODE_41005 = 41005;
    public static final int REQUEST_CODE_41006 = 41006;
    public static final int REQUEST_CODE_41008 = 41008;
    public static final int REQUEST_CODE_41007 = 41007;

    public static final int PAGE_SIZE_4 = 4;
    public int pageSize = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard applies side display mode only from API level 29 (Android Q) upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }
    /**
     * 获取布局.
     *
     * @return 布局 id
     */
    @Override
    public int getLayoutId() {
        return R.layout.fans_mine_activity_message_details;
    }

    /**
     * 加载数据.
     */
    @Override
    public void initData() {
    }

    /**
     * 初始化视图.
     */
    @Override
    public void initView() {
    }

    /**
     * 按钮监听.
     *
     * @param view view
     */
    @Override
    public void widgetClick(View view) {

    }

    @Override
    public void networkNotConnected() {

    }


    /**
     * Replies delivered to these callbacks, whether error or success, leave the screen unchanged.
     */
    @Override
    public void loadDataError(HttpResult<String> data, String tag) {

    }

    @Override
    public void loadDataSuccess(HttpResult<String> data, String flag) {

    }


    /**
     * No finishRefresh or finishLoadMore call is made here.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }
}
