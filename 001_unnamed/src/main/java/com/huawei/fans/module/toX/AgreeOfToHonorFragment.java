/*
 * Shows an agreement screen whose single button lets the user agree, reflecting a status requested
 * through CircleApi. initView binds the views, keeps the button disabled and calls loadHonorData.
 * That either clears honorBean when ScreenUtils.isHwidLoginEnabled() is false, or issues
 * CircleApi.getHonor with a HonorCallback, which reaches updateUI through the static setHonorBean
 * and refreshUi accessors. Clicking the button, once checkNetAndLoginState passes, sends
 * CircleApi.updateHonor with a HonorOptionCallback. Event-bus messages and loadData trigger the
 * same reload.
 */
package com.huawei.fans.module.toX;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.base.FirstBaseFragment;

import unnamed.PraiseAnimationUtils;
import unnamed.CircleApi;
import unnamed.HonorCallback;
import unnamed.HonorOptionCallback;
import unnamed.ScreenUtils;
import unnamed.ViewUtils;

public class AgreeOfToHonorFragment extends FirstBaseFragment {

    public static final String ARG_POSITION = "position";//标识符
    public static final int DEFAULT_POSITION = -1;//默认值

    public int position = DEFAULT_POSITION;//与刷新事件携带的位置比对
    /**
     * Evaluated once at construction from the default -1, so it is false until onCreate reads a
     * position of 0 or more from the arguments.
     */
    public boolean hasPosition = position > DEFAULT_POSITION;

    public HonorBean honorBean;

    public TextView mTitleView;
    public TextView honorInfoView;
    public View submitLayout;
    public TextView btnAgree;
    public TextView btnAgreeShadow;

    @Override
    public int bindingView() {
        return R.layout.fragment_agree_of_to_honor;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void initActionBar() {
    }

    @Override
    public void initView() {
        mTitleView = (TextView) $(R.id.honor_title);
        honorInfoView = (TextView) $(R.id.honor_info);
        submitLayout = $(R.id.ll_submit);
        btnAgree = (TextView) $(R.id.btn_agree);
        // Stays disabled until updateUI runs, so the user cannot agree before the status is known.
        btnAgree.setEnabled(false);
        btnAgree.setOnClickListener(this);
        btnAgreeShadow = (TextView) $(R.id.btn_agree_shadow);

        mTitleView.setText(R.string.title_honor_agree_page);
        honorInfoView.setText(R.string.info_honor_agree_page);

        ViewUtils.setFakeBold(mTitleView, true);
        //请求接口
        loadHonorData();
    }

    @Override
    public void initData() {
    }

    public static AgreeOfToHonorFragment newInstance(int position) {
        AgreeOfToHonorFragment fragment = new AgreeOfToHonorFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key also yields -1. For example, newInstance(3) gives position 3 and
            // hasPosition true, while newInstance(DEFAULT_POSITION) leaves hasPosition false.
            position = args.getInt(ARG_POSITION, DEFAULT_POSITION);
            hasPosition = position > DEFAULT_POSITION;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The root view is tagged with the position, the same value that a refresh event with code
        // 1069107 must carry to reach this fragment.
        view.setTag(position);
        return view;
    }

    @Override
    public void receiveEvent(Event event) {
        switch (event.getCode()) {
            case 1069107:
                // Reloads only when this fragment has a position and the event's Integer data
                // equals it; with position 2, data 2 reloads, while data 5 or a non-Integer is
                // ignored.
                if (hasPosition && event.getData() != null && event.getData() instanceof Integer) {
                    int tag = (Integer) event.getData();
                    if (tag == position) {
                        loadHonorData();
                    }
                }
                break;
            case 16777217:
            case 16777218:
                // These two codes reload only while the fragment is marked visible to the user.
                if (getUserVisibleHint()) {
                    loadHonorData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void loadData() {
        loadHonorData();
    }

    @Override
    public void widgetClick(View v) {
        if (v == btnAgree) {
            // The agree request is sent only when checkNetAndLoginState returns true.
            if (checkNetAndLoginState()) {
                agreeHonor();
            }
        }
    }

    private void loadHonorData() {
        if (!ScreenUtils.isHwidLoginEnabled()) {
            // When that check is false, no request is made; honorBean is cleared so that updateUI
            // shows the enabled agree button.
            honorBean = null;
            updateUI();
        } else {
            fetchHonorInfo();
        }
    }

    /**
     * 同意荣誉
     */
    private void agreeHonor() {
        CircleApi.updateHonor(this, true, new HonorOptionCallback(AgreeOfToHonorFragment.this));
    }

    /**
     * 更新UI
     */
    private void updateUI() {
        // A null bean, whether cleared or not yet loaded, is treated like a user who has not
        // agreed: the button is enabled with the agree label, and the shadow is animated to screen
        // width.
        if (honorBean == null) {
            btnAgree.setEnabled(true);
            btnAgree.setText(R.string.btn_honor_agree);
            btnAgreeShadow.setVisibility(View.VISIBLE);
            PraiseAnimationUtils.scaleToScreenWidth(btnAgreeShadow);
            return;
        }
        // Any non-zero userstatus counts as agreed: the button is disabled and relabelled, and its
        // shadow's animation is stopped and the shadow hidden.
        if (ViewUtils.isNonZero(honorBean.getUserstatus())) {
            btnAgree.setEnabled(false);
            btnAgree.setText(R.string.btn_honor_agreed);
            btnAgreeShadow.clearAnimation();
            btnAgreeShadow.setVisibility(View.GONE);
        } else {
            btnAgree.setEnabled(true);
            btnAgree.setText(R.string.btn_honor_agree);
            btnAgreeShadow.setVisibility(View.VISIBLE);
            PraiseAnimationUtils.scaleToScreenWidth(btnAgreeShadow);
        }
    }

    /**
     * 获取荣誉数据
     */
    private void fetchHonorInfo() {
        CircleApi.getHonor(AgreeOfToHonorFragment.this, new HonorCallback(AgreeOfToHonorFragment.this));
    }

    // The request callbacks (in package unnamed) reach the screen's state through these.

    public static HonorBean getHonorBean(AgreeOfToHonorFragment fragment) {
        return fragment.honorBean;
    }

    public static void setHonorBean(AgreeOfToHonorFragment fragment, HonorBean bean) {
        fragment.honorBean = bean;
    }

    /**
     * updateUI is private, so a callback outside the class must go through this method to repaint
     * after changing honorBean.
     */
    public static void refreshUi(AgreeOfToHonorFragment fragment) {
        fragment.updateUI();
    }
}
