/*
 * Shows the detail of one topic, with the real work handed to a TopicDetailFragmentHelper that
 * this fragment creates and then calls for views, data, preference changes and teardown. onCreate
 * reads the position and topic id from the arguments and records the id in view history. It then
 * builds the helper and calls initPreferences. onCreateView, initView, initData,
 * onSharedPreferenceChanged and onDestroy all call the helper without a null check, so onCreate
 * must run before any of them.
 */
package com.huawei.fans.module.recommend.topic.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.eventbus.Event;

import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.ViewHistoryStore;
import unnamed.TrackHelper;
import unnamed.TopicDetailFragmentHelper;
import unnamed.CircleApi;
import unnamed.AnalyticsHelper;

/**
 * 话题列表详情
 */
public class TopicListFragment extends BaseFragment implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
    public TopicDetailFragmentHelper topicPresenter;
    public String topic_id;
    public int position;
    public String source;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public View getOverAll() {
        return null;
    }

    @Override
    public boolean getIsAddScrollListener() {
        return false;
    }

    /**
     * Built with empty arguments, so onCreate reads position 0 and a null topic_id; the history
     * step is skipped and the helper gets a null id.
     */
    public static TopicListFragment newInstance() {
        Bundle args = new Bundle();
        TopicListFragment fragment = new TopicListFragment();
        fragment.setArguments(args);
        return fragment;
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
    public int bindingView() {
        return R.layout.topiclistfragment;
    }

    @Override
    public void initData() {
        topicPresenter.initData();

    }


    /**
     * The "position" and "topic_id" keys must match the keys onCreate reads back.
     */
    public static BaseFragment newInstance(int position, String tid) {
        Bundle args = new Bundle();
        TopicListFragment fragment = new TopicListFragment();
        args.putInt("position", position);
        args.putString("topic_id", tid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        topicPresenter.initView(mView);
        setScrollLintener(topicPresenter.getListView());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = mActivity.getIntent();
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("position");
            topic_id = arguments.getString("topic_id");
            // The source comes from the hosting activity's intent, not from the arguments, and is
            // read only when arguments exist.
            source = intent.getStringExtra("export_source");
            if (!StringUtils.isEmpty(source)) {
                CircleApi.hoistingApp(HwFansApplication.getContext(), source);
            }
        }
        // Long.parseLong throws on a non-numeric id such as "abc"; the catch shows a toast but
        // does not stop setup, so the helper is still built with that id. An id of "0" is not
        // recorded, and neither is a null id.
        try {
            if (topic_id != null) {
                if (!topic_id.equals("0")) {
                    ViewHistoryStore.recordTid(Long.parseLong(topic_id));
                }
            }
        } catch (Exception e) {
            ToastHelper.showText(mContext.getResources().getString(R.string.text_no_topic));
        }

        // The helper is created only once per instance, so a later onCreate on the same object
        // keeps the existing helper and its state.
        if (topicPresenter == null) {
            topicPresenter = new TopicDetailFragmentHelper(mContext, getActivity(), this, this, topic_id, mActionBar);
        }
        topicPresenter.initPreferences();
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK, "topicdetails", topic_id);
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Tags the root view with the position passed in through the arguments, so the view can be
        // matched to its slot.
        view.setTag(position);
        topicPresenter.getOverAll();

        return view;
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
    }

    public void onDestroy() {
        super.onDestroy();
        // The helper is torn down after the base class, using the instance made in onCreate.
        topicPresenter.onDestroy();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Preference changes go straight to the helper, which holds the preference state set up by
        // initPreferences.
        topicPresenter.onSharedPreferenceChanged(sharedPreferences, key);
    }

    public void onDestroyView() {
        super.onDestroyView();

    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The helper's video view is hidden as soon as the fragment stops being visible to the
        // user; nothing is done when it becomes visible again.
        if (!isVisibleToUser) {
            hideVideoView();
        }
    }
}
