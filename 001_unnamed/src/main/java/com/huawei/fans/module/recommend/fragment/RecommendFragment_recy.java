/*
 * Shows a recommendation list page whose view setup, data, lifecycle, preference changes and
 * refreshes are all passed on to a RecommendPresenter created in onCreate. pageVisible tracks
 * whether the page is showing: event 17895698 is posted when it becomes visible, only if not
 * already flagged, and 17895699 each time it is hidden or paused. Events 1073189 and 1073200 with
 * a false payload hide the video view, and every event is then forwarded to the presenter.
 */
package com.huawei.fans.module.recommend.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.base.FirstBaseFragment;

import unnamed.AnalyticsClient;
import unnamed.ErrorReporter;
import unnamed.ScreenUtils;
import unnamed.TrackHelper;
import unnamed.TopButtonPopup;
import unnamed.RecommendPresenter;
import unnamed.AnalyticsHelper;

public class RecommendFragment_recy extends FirstBaseFragment implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener, TopButtonPopup.ScrollToTopListener {

    public RecommendPresenter presenter;
    /**
     * Read from the "position" argument; it stays 0 for the no-argument newInstance and is used to
     * tag the root view.
     */
    public int position;
    public volatile boolean pageVisible = false;


    @Override
    public int bindingView() {
        return R.layout.fragment_recommend_recycle;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }


    public static RecommendFragment_recy
    newInstance(int position) {
        Bundle args = new Bundle();
        RecommendFragment_recy fragment = new RecommendFragment_recy();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    public static RecommendFragment_recy
    newInstance() {

        Bundle args = new Bundle();
        RecommendFragment_recy fragment = new RecommendFragment_recy();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData() {
        presenter.initData();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView() {

        presenter.initView(mView);
        setScrollLintener(presenter.getRecyclerView());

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setTag(position);
        presenter.showAdPopup(false);
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = new RecommendPresenter(mContext, getActivity(), this);
        }
        Bundle args = getArguments();

        if (args != null) {
            position = args.getInt("position");
        }
        presenter.loadPreferences();

        TrackHelper.create().screenView().setTitle(TAG).dispatch(getPageEvent());
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK, null, "homepage");

    }


    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    public void receiveEvent(Event event) {

        super.receiveEvent(event);


        switch (event.getCode()) {
            case 1073189:
            case 1073200:
                boolean usign = (boolean) event.getData();
                if (!usign) {
                    hideVideoView();
                }
                break;
            default:
                break;
        }
        presenter.receiveEvent(event);


    }

    private ErrorReporter getPageEvent() {
        return AnalyticsClient.getInstance().getTracker();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!pageVisible) {
            Event eventVisible = new Event(17895698);
            BusFactory.getBus().post(eventVisible);
            pageVisible = true;
        }
        presenter.onResume();



    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            hideVideoView();
            pageVisible = false;
            Event event = new Event(17895699);
            BusFactory.getBus().post(event);
        } else {
            if (!pageVisible) {
                Event event = new Event(17895698);
                BusFactory.getBus().post(event);
                pageVisible = true;
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        presenter.onPause();
        pageVisible = false;
        Event event = new Event(17895699);
        BusFactory.getBus().post(event);



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        presenter.onSharedPreferenceChanged(sharedPreferences, key);
    }


    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_recommend_index);
    }

    @Override
    public View getOverAll() {
        mList2TopListener = this;
        return null;
    }

    @Override
    public boolean getIsAddScrollListener() {
        return false;
    }

    @Override
    public int getSkewX() {
        return ScreenUtils.dpToPx(mContext, 69f);
    }

    @Override
    public int getSkewY() {
        return ScreenUtils.dpToPx(mContext, 158f);

    }

    @Override
    public void onScrolledToTop() {
        if (presenter != null) {
            presenter.refresh();

        }
    }

    @Override
    public void onTabClickRefresh() {

        presenter.scrollToTopAndRefresh();
    }
}
