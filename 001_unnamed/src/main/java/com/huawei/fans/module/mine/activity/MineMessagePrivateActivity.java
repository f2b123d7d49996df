/*
 * Screen for a private message conversation, which binds its views and configures input and
 * refresh behaviour once in initView. The send icon starts disabled, and a MessageTextWatcher
 * built around this activity is attached to the input field; getSendView lets code outside the
 * class reach that icon. Successful responses tagged "mypm" or "sendpm" both pass their raw body
 * to getResult, and any other tag is ignored.
 */
package com.huawei.fans.module.mine.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.base.MineBaseActivity;
import com.huawei.fans.module.mine.bean.MineMessageDetailsBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;
import com.huawei.fans.view.refresh.footer.MessageFooter;
import com.huawei.fans.view.refresh.header.MessageHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.UrlConfig;
import unnamed.ClearSelectionOnScroll;
import unnamed.InputFilters;
import unnamed.HttpResult;
import unnamed.MessageTextWatcher;
import unnamed.KeepRule;
import unnamed.ScreenUtils;
import unnamed.TransitionMode;

public class MineMessagePrivateActivity extends MineBaseActivity {

    /**
     * 下拉刷新加载布局
     */
    public SmartRefreshLayout mSmartrefreshLayout;
    public LinearLayout loadingLayout;
    public RecyclerView mRecycler;
    public RelativeLayout messageDetailsLayout;
    public EditText inputEditText;
    public ImageView sendView;

    public List<MineMessageDetailsBean> messageList = new ArrayList<>();

    /**
     * Created when the field is initialised, with a reference to this activity; it only takes
     * effect once initView attaches it to inputEditText.
     */
    public TextWatcher textWatcher = new MessageTextWatcher(this);

    /**
     * Registered on mRecycler in initView, so it does nothing before that call.
     */
    public RecyclerView.OnScrollListener mScrollListener = new ClearSelectionOnScroll(this);

    /**
     * 收件箱消息请求地址
     */
    private String getMyPmType() {
        // The key "mypm" is the same string that loadDataSuccess switches on.
        StringBuilder url = new StringBuilder(UrlConfig.buildUrl("mypm"));
        return url.toString();
    }

    /**
     * 发送消息请求地址
     */
    private String getSendPmType() {
        // The key "sendpm" matches the second case in loadDataSuccess.
        StringBuilder url = new StringBuilder(UrlConfig.buildUrl("sendpm"));
        return url.toString();
    }

    /**
     * Static accessor for the send icon; it returns null until initView has assigned sendView.
     */
    public static ImageView getSendView(MineMessagePrivateActivity activity) {
        return activity.sendView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fans_mine_activity_message_details;
    }

    @Override
    public void onReadExtras(Bundle extras) {
        super.onReadExtras(extras);
    }

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
    }

    @Override
    public void initView() {
        loadingLayout = $(R.id.ll_loading_progress_layout);
        mSmartrefreshLayout = $(R.id.smartrefresh_layout);
        messageDetailsLayout = $(R.id.message_details_layout);
        inputEditText = $(R.id.et_input_text);
        mRecycler = $(R.id.recycler_list);
        sendView = $(R.id.iv_send);
        // The send icon is registered for clicks but left disabled, so taps do nothing until
        // something enables it.
        setOnClick(sendView);
        //不可点击
        sendView.setEnabled(false);
        inputEditText.addTextChangedListener(textWatcher);

        // Header and footer both use the Scale transition, and only the header has auto-finish
        // turned off.
        mSmartrefreshLayout.setRefreshHeader(new MessageHeader(this).setTransitionMode(TransitionMode.Scale).setAutoFinishEnabled(false));
        mSmartrefreshLayout.setRefreshFooter((KeepRule) new MessageFooter(this).setTransitionMode(TransitionMode.Scale));
        mRecycler.addOnScrollListener(mScrollListener);
        // Filters run in array order: the combining-character filter (flag false), then the emoji
        // block filter, then an 800-char cap, so pasting 1000 characters keeps the first 800 that
        // survive the earlier filters.
        inputEditText.setFilters(new InputFilter[]{
                InputFilters.newCombiningCharFilter(false),
                InputFilters.newEmojiBlockFilter(),
                new InputFilter.LengthFilter(800)
        });
    }

    @Override
    public void initData() {

    }

    private void initListeners() {
    }

    private void initAdapters() {

    }

    @Override
    public void loadDataSuccess(HttpResult<String> data, String tag) {
        // Both known tags take the same path, and an unknown tag falls through the empty default
        // without effect.
        switch (tag){
            case "mypm":
                getResult(data.body());
                break;
            case "sendpm":
                getResult(data.body());
                break;
            default:
        }
    }

    @Override
    public void loadDataError(HttpResult<String> data, String tag) {
    }


    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void networkNotConnected() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Display side mode is switched on only on API level 29 and above, after the base onCreate
        // has run.
        if (Build.VERSION.SDK_INT >= 29) ScreenUtils.enableDisplaySideMode(getWindow());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
