/*
 * Reports a page start or end to the statistics library whenever the fragment's effective
 * visibility changes. The fragment counts as shown only while three things hold at once: it is
 * resumed, its own user-visible hint is true, and its parent's visibility (mParentVisibleOrHint)
 * is true. A parent passes its visibility down through listeners that each child registers in
 * onAttach, and every child forwards the value to its own listeners, so the change cascades
 * through nested fragments. mOnPageStarted makes start and end reports alternate, so repeated
 * state updates never double-report.
 */
package com.huawei.fans.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaiduStatistics;

public abstract class BaseStatisticsFragment extends Fragment {
    /**
     * True only between onResume and onPause; one of the three conditions checked by
     * updatePageState.
     */
    public boolean mIsOnResume = false;
    /**
     * Set on start and cleared on end, so each visible span produces exactly one start and one end
     * call.
     */
    public boolean mOnPageStarted = false;
    public final List<ParentVisibleOrHintListener> mParentVisibleOrHintListeners = new ArrayList<>();
    /**
     * Starts true, so a fragment without a registering parent depends only on its own resume state
     * and hint.
     */
    public boolean mParentVisibleOrHint = true;
    /**
     * Kept as a field so the same instance can be removed from the parent's list in onDetach.
     */
    private final ParentVisibleOrHintListener mParentUserVisibleOrHintListener = new ParentVisibleOrHintListener() {
        @Override
        public void onParentVisibilityChanged(boolean visible) {
            onParentUserVisibleHint(visible);
        }
    };

    public interface ParentVisibleOrHintListener {
        void onParentVisibilityChanged(boolean visible);
    }

    public abstract String getPageName();

    public abstract boolean needStatisticsPage();

    /**
     * Syncs right away with the parent's current hint, so a child attached under a hidden parent
     * starts out hidden.
     */
    private void addParentUserVisibleOrHintListener() {
        if (!needStatisticsPage()) {
            return;
        }
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof BaseFragment) {
            BaseStatisticsFragment baseStatisticsFragment = (BaseStatisticsFragment) parentFragment;
            baseStatisticsFragment.addParentVisibleOrHintListener(mParentUserVisibleOrHintListener);
            onParentUserVisibleHint(baseStatisticsFragment.getUserVisibleHint());
        }
    }

    /**
     * Updates this fragment first, then pushes the value to its own children, which cascades down
     * any depth of nesting.
     */
    public final void onParentUserVisibleHint(boolean visible) {
        mParentVisibleOrHint = visible;
        updatePageState();

        for (ParentVisibleOrHintListener listener : mParentVisibleOrHintListeners) {
            listener.onParentVisibilityChanged(visible);
        }
    }

    private void updatePageState() {
        // For example, resumed with its own hint true but parent hidden gives onPageEnd; all three
        // must be true for onPageStart.
        if (mParentVisibleOrHint && mIsOnResume && getUserVisibleHint()) {
            onPageStart();
        } else {
            onPageEnd();
        }
    }

    public void addParentVisibleOrHintListener(ParentVisibleOrHintListener listener) {
        // Null and repeated listeners are ignored, so each listener fires once per change.
        if (listener != null && !mParentVisibleOrHintListeners.contains(listener)) {
            mParentVisibleOrHintListeners.add(listener);
        }
    }

    public void clearParentVisibleOrHintListener() {
        mParentVisibleOrHintListeners.clear();
    }

    @Override
    public void onAttach(Context context) {
        addParentUserVisibleOrHintListener();
        super.onAttach(context);
    }

    private void onPageStart() {
        if (!needStatisticsPage()) {
            return;
        }
        // For example, onResume and then setUserVisibleHint(true) both reach here; the second call
        // finds the flag already set and reports nothing.
        if (!mOnPageStarted) {
            mOnPageStarted = true;
            BaiduStatistics.onPageStart(this.getClass().getName(), getPageName());
        }

    }

    private void onPageEnd() {
        if (!needStatisticsPage()) {
            return;
        }
        if (mOnPageStarted) {
            mOnPageStarted = false;
            BaiduStatistics.onPageEnd(this.getClass().getName(), getPageName());
        }

    }

    @Override
    public void onPause() {
        // The flag is cleared before super.onPause, so the page end is reported while the fragment
        // is still pausing.
        mIsOnResume = false;
        updatePageState();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsOnResume = true;
        updatePageState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Children hear about this fragment's own hint before it recomputes its own page state.
        for (ParentVisibleOrHintListener listener : mParentVisibleOrHintListeners)
            listener.onParentVisibilityChanged(isVisibleToUser);

        updatePageState();
    }

    @Override
    public void onDestroy() {
        clearParentVisibleOrHintListener();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Besides dropping its children's listeners, the fragment unregisters itself from the
        // parent so it gets no callbacks after detaching.
        clearParentVisibleOrHintListener();
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof BaseStatisticsFragment) {
            ((BaseStatisticsFragment) parentFragment).mParentVisibleOrHintListeners.remove(mParentUserVisibleOrHintListener);
        }
        super.onDetach();
    }
}
