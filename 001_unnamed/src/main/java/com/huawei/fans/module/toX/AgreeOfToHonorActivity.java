/*
 * Hosts a single AgreeOfToHonorFragment inside R.id.ll_container, under a custom action bar whose
 * back button closes the screen. createIntent builds the launch intent. initActionBar replaces the
 * toolbar's default title and home views with an inflated custom view. initView either reuses a
 * fragment the fragment manager already holds or creates one with the default position. Clicks on
 * the custom back view arrive in widgetClick, which finishes the activity.
 */
package com.huawei.fans.module.toX;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;

import java.util.List;

import unnamed.ArrayUtils2;
import androidx.fragment.app.FragmentManager;

public class AgreeOfToHonorActivity extends BaseActivity {

    public ImageView mBackView;
    public TextView mTitleView;

    public AgreeOfToHonorFragment mFragment;

    public static Intent createIntent() {
        // The intent is built from the application context rather than an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is set; Android requires it when startActivity is called from a
        // non-Activity context.
        Intent intent = new Intent(HwFansApplication.getContext(), AgreeOfToHonorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void start(Activity activity) {
        activity.startActivity(createIntent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agree_of_to_honor;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initActionBar() {
        toolbar = (Toolbar) $(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            //使用自定义标题视图
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            // The default title, home and up views are all turned off, so only the custom view set
            // below appears in the bar.
            mActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            View mActionBarView = LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom, null);
            mActionBar.setCustomView(mActionBarView, layout);
            // These views are bound only when an action bar was obtained; if mActionBar is null
            // they stay null, and widgetClick never matches the back view.
            mBackView = (ImageView) mActionBarView.findViewById(R.id.noedit_break);
            mTitleView = (TextView) mActionBarView.findViewById(R.id.noedit_title);
            mTitleView.setText("");
            mBackView.setOnClickListener(this);
        }
    }

    @Override
    public void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager may still hold the fragment. Only its first
        // entry is checked, and it is reused when it is an AgreeOfToHonorFragment, so a second
        // copy is not stacked into the container.
        if (mFragment == null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (!ArrayUtils2.isEmpty(fragments)) {
                Fragment fragment = fragments.get(0);
                if (fragment instanceof AgreeOfToHonorFragment) {
                    mFragment = (AgreeOfToHonorFragment) fragment;
                }
            }
            if (mFragment == null) {
                // DEFAULT_POSITION is -1, so the fragment treats itself as having no position and
                // ignores position-targeted refresh events.
                mFragment = AgreeOfToHonorFragment.newInstance(AgreeOfToHonorFragment.DEFAULT_POSITION);
            }
        }
        if (!mFragment.isAdded()) {
            // commitNowAllowingStateLoss runs the add synchronously and does not throw if the
            // activity state was already saved.
            fragmentManager.beginTransaction()
                    .add(R.id.ll_container, mFragment)
                    .commitNowAllowingStateLoss();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void widgetClick(View v) {
        if (v == mBackView) {
            finish();
        }
    }
}
