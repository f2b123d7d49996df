package com.huawei.fans.heyshow.base;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.tep.framework.plugin.PluginFragment;

/**
 * A screen built from one layout: onCreateView inflates getLayoutId, shows getTitleId in the
 * action bar, then runs initViews and loadData.
 */
public abstract class BaseFragment extends PluginFragment {
    private View mRootView;

    public abstract int getLayoutId();

    public abstract int getTitleId();

    /** Looks up the views of the layout (findViewById works from here on). */
    public abstract void initViews();

    public abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), container, false);
        ActionBar actionBar = mActivity.getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(mResources.getString(getTitleId()));
        }
        initViews();
        loadData();
        return mRootView;
    }

    /** A view of this screen's layout. */
    public View findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
