/*
 * Shows the recommend page inside the first-level fragment framework and hands views, data,
 * preference changes and bus events to a RecommendPresenter. onCreate builds that presenter, reads
 * an optional position argument, sends screen tracking and fires a version-check broadcast;
 * initView and initData then forward to it. The shared visibleEventSent flag pairs the visibility
 * callbacks: onResume and setUserVisibleHint(true) post a visible event once per showing, while
 * onPause and hiding clear the flag and post a release event. The static factories put the
 * position into the argument bundle.
 */
package com.huawei.fans.module.recommend.fragment;

import android.content.ComponentName;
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
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.base.FirstBaseFragment;

import unnamed.AnalyticsClient;
import unnamed.AnalyticsHelper;
import unnamed.ErrorReporter;
import unnamed.ScreenUtils;
import unnamed.TopButtonPopup;
import unnamed.TrackHelper;
import unnamed.RecommendPresenter;
import unnamed.Logger;

public class RecommendFragment extends FirstBaseFragment implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener,
        TopButtonPopup.ScrollToTopListener {
    /**
     * Set once a visible event is posted and cleared on pause or hide, so onResume and
     * setUserVisibleHint(true) for the same showing post only one event between them.
     */
    public volatile boolean visibleEventSent = false;

    /**
     * Read from the "position" argument in onCreate; stays 0 when the no-argument newInstance
     * built the fragment, since its bundle has no such key.
     */
    public int position;

    public RecommendPresenter presenter;

    @Override
    public View getOverAll() {
        // Registers this fragment in mList2TopListener so onScrolledToTop can refresh the
        // presenter; returning null supplies no overall view.
        mList2TopListener = this;
        return null;
    }

    @Override
    public int getSkewX() {
        // Offsets are given in dp and converted to pixels for the screen density, e.g. 69 dp
        // becomes 138 px at density 2.
        return ScreenUtils.dpToPx(mContext, 69.0F);
    }

    @Override
    public int getSkewY() {
        return ScreenUtils.dpToPx(mContext, 158.0F);
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_recommend_index);
    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    @Override
    public boolean getIsAddScrollListener() {
        return false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_recommend_recycle;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    public void openOucEntrance() {
        Intent intent = new Intent();
        intent.putExtra("intent_from_phone_service", true);
        intent.setComponent(new ComponentName("com.huawei.android.hwouc", "com.huawei.android.hwouc.ui.activities.MainEntranceActivity"));
        // NEW_TASK together with CLEAR_TASK starts the activity in a fresh task, clearing any task
        // it already had; startActivity throws ActivityNotFoundException if the component is
        // absent, and nothing here catches it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void onRetry() {

    }

    @Override
    public void onScrolledToTop() {
        // The callback can run before onCreate has built the presenter, so the refresh is skipped
        // then.
        if(presenter!= null) {
            presenter.refresh();
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initData() {
        presenter.initData();
    }

    @Override
    public void initView() {
        // The presenter sets up its views from mView first, so its RecyclerView exists before the
        // scroll listener is attached.
        presenter.initView(mView);
        //add scroll listener
        setScrollLintener(presenter.getRecyclerView());
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only once per fragment instance. initData, initView and onDestroy call the
        // presenter without a null check, so they rely on onCreate having run first.
        if (presenter == null) {
            presenter = new RecommendPresenter(mContext, getActivity(), this);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("position");
        }
        presenter.loadPreferences();
        // Records a screen view titled with TAG on the client's tracker, then a homepage click
        // event.
        TrackHelper.create().screenView().setTitle(TAG).dispatch(getConfigData());//设置TAG属性
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK, null, "homepage");
        sendCheckNewVersionBroadcast();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The root view carries position as its tag.
        view.setTag(position);
        // A new view hierarchy is built each time this runs while the fragment and its presenter
        // can survive, so the presenter's initialized state is reset here.
        presenter.isInitialized = false;
        return view;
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
    public void onPause() {
        super.onPause();
        presenter.onPause();
        // Clearing the flag lets the next onResume post a visible event again.
        visibleEventSent = false;
        Event releaseVideoEvent = new Event(17895699);
        BusFactory.getBus().post(releaseVideoEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!visibleEventSent) {
            BusFactory.getBus().post(new Event(17895698));
            visibleEventSent = true;
        }
        presenter.onResume();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        presenter.onSharedPreferenceChanged(sharedPreferences, key);
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 1073189:
            case 1073200:
                // Both codes carry a Boolean payload; the cast throws if the data is null or of
                // another type. Only false hides the video view.
                boolean isTop = (boolean) event.getData();
                if (!isTop) {
                    hideVideoView();
                }
                break;
            case 1073203:
                boolean expand = (boolean) event.getData();
                break;
            default:
                break;
        }
        // The presenter receives every event, including the ones handled above.
        presenter.receiveEvent(event);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding mirrors onPause: stop the video, clear the flag and post the release event.
        if (!isVisibleToUser) {
            hideVideoView();
            visibleEventSent = false;
            Event releaseVideoEvent = new Event(17895699);
            BusFactory.getBus().post(releaseVideoEvent);
        } else {
            if (!visibleEventSent) {
                Event changeToRecommendEvent = new Event(17895698);
                BusFactory.getBus().post(changeToRecommendEvent);
                visibleEventSent = true;
            }
        }
    }

    /**
     * 获取Configration配置
     */
    private ErrorReporter getConfigData() {
        return AnalyticsClient.getInstance().getTracker();
    }

    /**
     * 给OUC发送广播用于检查升级应用入口版本
     * action: com.huawei.android.hwouc.action.CHECK_NEW_VERSION
     * */
    private void sendCheckNewVersionBroadcast() {
        Intent intent = new Intent();
        // Limiting the intent to one package and requiring the permission keeps other apps from
        // receiving it.
        intent.setAction("com.huawei.android.hwouc.action.CHECK_NEW_VERSION");
        intent.setPackage("com.huawei.android.hwouc");
        try {
            Logger.i("HwOucRomCheckReceiver    sendBroadcast to ouc:%s" + intent.toUri(0));
            HwFansApplication.getContext().sendBroadcast(intent,"com.huawei.phoneservice.permission.CHECK_NEW_VERSION");
        } catch (SecurityException se) {
            Logger.e("HwOucRomCheckReceiver         " + se.getLocalizedMessage());
        }
    }

    public static BaseFragment newInstance() {
        // An empty bundle still makes getArguments non-null, and position then reads as 0.
        Bundle args = new Bundle();
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static BaseFragment newInstance(int position) {
        Bundle args = new Bundle();
        RecommendFragment fragment = new RecommendFragment();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }


}
