/*
 * Base Fragment for plugin screens: it sets up the fragment's context, resources and request/task
 * containers once on attach, and cancels outstanding requests and tasks on detach. For a hosted
 * plugin it builds a PluginContextWrapper over the plugin's Resources and class loader and applies
 * a theme to that context. It also offers an optional floating return-to-top button for an
 * AbsListView or a ScrollView. A helper watches touch events on the anchor and drives a
 * main-thread Handler through drag, fling and idle states; it shows the popup while dragging and
 * hides it once scrolling settles. Pausing, becoming invisible or disabling the feature dismisses
 * the popup.
 */
package com.huawei.tep.framework.plugin;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.huawei.fans.myVolley.MyAsyncTaskWrapper;
import com.huawei.fans.myVolley.MyRequestContainer;
import com.huawei.tep.framework.plugin.model.PluginInfo;
import com.huawei.tep.framework.plugin.model.TabItem;

import java.util.List;

/**
 * fragment基类
 */
public class PluginFragment extends Fragment {
    /**
     * Guards init so that the setup runs at most once, even though both onAttach overloads call
     * it.
     */
    private boolean inited;
    protected FragmentActivity mActivity;
    protected Context mContext;
    protected Resources mResources;
    protected MyRequestContainer mRequestContainer;
    protected MyAsyncTaskWrapper mMyAsyncTaskWrapper;

    /**
     * Hook for subclasses; the base supplies no list and returns null.
     */
    public List<TabItem> getTabList() {
        return null;
    }

    /**
     * Empty hook for subclasses, as are the two methods below.
     */
    public void onTabItemClick(TabItem tabItem) {}

    public void bindPluginInFragment(List<PluginInfo> plugins) {
    }
    
    public void refreshTabFragment() {
        
    }
    
    public interface Callbacks {
        /**
         * 获取要快显的插件
         */
        List<PluginInfo> getFastInPlugins();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the support library also forwards onAttach(Context) to this overload, init runs
        // twice; the inited flag turns the second call into a no-op.
        init(activity);
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        init(context);
    }

    /**
     * Runs once per fragment. A plugin app runs with its own context and resources; a hosted
     * plugin gets the resources and class loader of its APK.
     */
    protected synchronized void init(Context context) {
        // Plugin-app case: the attaching context already carries the right resources, so it is
        // used as is.
        if (PluginBaseApplication.isPluginApp() && !inited) {
            mContext = context;
            mResources = context.getResources();
            mActivity = getActivity();
            mRequestContainer = new MyRequestContainer();
            mMyAsyncTaskWrapper = new MyAsyncTaskWrapper();
            inited = true;
        } else if (!inited) {
            // Hosted case: resources are looked up by this fragment's runtime class, so a subclass
            // gets the resources registered for the class that defines it.
            mResources = PluginResources.getPluginResources(getClass()).getResources();
            // May be null if the reflective build fails; the theme step is then skipped and
            // mContext stays null for subclasses.
            mContext =
                    PluginContextWrapper.constructContextWrapper(context, mResources,
                            getClass().getClassLoader());
            mActivity = getActivity();

            if (mContext != null) {
                // this.getResources() reads the host activity's Resources, so the named theme is
                // looked up there; a result of 0 means the name was not found, and Holo Light is
                // used instead.
                int resId =
                        this.getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
                if (resId != 0) {
                    mContext.setTheme(resId);
                } else {
                    mContext.setTheme(android.R.style.Theme_Holo_Light);
                }
            }
            
            mRequestContainer = new MyRequestContainer();
            mMyAsyncTaskWrapper = new MyAsyncTaskWrapper();
            inited = true;
        }
    }

    /**
     * Cancels the network requests and async tasks started through the two containers before the
     * fragment loses its activity.
     */
    @Override
    public void onDetach() {
        if (mRequestContainer != null) {
            mRequestContainer.cancelAllRequest();
        }
        if (mMyAsyncTaskWrapper != null) {
            mMyAsyncTaskWrapper.cancelAllTask();
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Hides the return-to-top popup on pause; the helper and its listeners stay installed, so
        // the popup can show again on the next drag.
        dismissTopBtnPopup();
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only hiding is handled here; becoming visible shows nothing until the next drag.
        if (!isVisibleToUser) {
            dismissTopBtnPopup();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * <AbsListView支持>
     * 开启滑动到顶部按钮的功能
     * 该功能依赖触摸事件实现，不支持滚动条拖动滚动的情况
     * param enabled
     * true — 显示按键，若已创建，不再创建；false — 关闭按键，并销毁
     */
    protected void enableReturnTopPopup(AbsListView anchor, boolean enabled) {
        // Defaults: an extra 12 dp inset from the anchor's right edge and 64 dp from its bottom,
        // with no layout-change listener.
        enableReturnTopPopup(anchor, 12, 64, enabled, false);
    }

    protected void enableReturnTopPopup(AbsListView anchor, int xOffset, int yOffset, boolean enabled) {
        enableReturnTopPopup(anchor, xOffset, yOffset, enabled, false);
    }
    
    /**
     * <ScrollView支持>
     * 开启滑动到顶部按钮的功能
     * 该功能依赖触摸事件实现，不支持滚动条拖动滚动的情况
     * param enabled
     * true — 显示按键，若已创建，不再创建；false — 关闭按键，并销毁
     */
    protected void enableReturnTopPopup(ScrollView anchor, boolean enabled) {
        enableReturnTopPopup(anchor, 12, 64, enabled, false);
    }

    protected void enableReturnTopPopup(ScrollView anchor, int xOffset, int yOffset, boolean enabled) {
        enableReturnTopPopup(anchor, xOffset, yOffset, enabled, false);
    }


    protected void enableReturnTopPopup(AbsListView anchor, boolean enabled, boolean layoutListenerEnabled) {
        enableReturnTopPopup(anchor, 12, 64, enabled, layoutListenerEnabled);
    }
    
    /**
     * <AbsListView支持>
     * 开启滑动到顶部按钮的功能
     * 该功能依赖触摸事件实现，不支持滚动条拖动滚动的情况
     * param enabled
     * true — 显示按键，若已创建，不再创建；false — 关闭按键，并销毁
     */
    protected void enableReturnTopPopup(AbsListView anchor, int xOffset, int yOffset, boolean enabled, boolean layoutListenerEnabled) {
        // A fragment has at most one helper, and the list and scroll overloads share it. Enabling
        // again, even with a different anchor, keeps the existing helper, and enabling with a null
        // anchor does nothing.
        if (enabled && anchor != null) {
            if (mReturnTopPopupHelper == null) {
                mReturnTopPopupHelper = new AbsListViewReturnTopPopupHelper(getActivity(), anchor, xOffset, yOffset, layoutListenerEnabled);
                mReturnTopPopupHelper.setUp();
            }
        } else if (!enabled) {
            // 每次关闭时即直接销毁对象
            dismissTopBtnPopup();
            // Dismissing first closes a popup that is showing. tearDown then detaches the
            // listeners and drops queued messages, and clearing the field lets a later enable
            // build a fresh helper.
            if (mReturnTopPopupHelper != null) {
                mReturnTopPopupHelper.tearDown();
            }
            mReturnTopPopupHelper = null;
        }
    }

    /**
     * Null while the feature is off; otherwise it holds either the AbsListView helper or the
     * ScrollView helper.
     */
    private ReturnTopPopupHelper<?> mReturnTopPopupHelper;

    protected void dismissTopBtnPopup() {
        if (mReturnTopPopupHelper != null) {
            mReturnTopPopupHelper.dismissPopup();
        }
    }

    protected void enableReturnTopPopup(ScrollView anchor, boolean enabled, boolean layoutListenerEnabled) {
        enableReturnTopPopup(anchor, 12, 64, enabled, layoutListenerEnabled);
    }
    
    /**
     * <ScrollView支持>
     * 开启滑动到顶部按钮的功能
     * 该功能依赖触摸事件实现，不支持滚动条拖动滚动的情况
     * param enabled
     * true — 显示按键，若已创建，不再创建；false — 关闭按键，并销毁
     */
    protected void enableReturnTopPopup(ScrollView anchor, int xOffset, int yOffset, boolean enabled, boolean layoutListenerEnabled) {
        // Follows the same rules as the AbsListView overload: one shared helper, reused on a
        // repeat enable and torn down completely on disable.
        if (enabled && anchor != null) {
            if (mReturnTopPopupHelper == null) {
                mReturnTopPopupHelper = new ScrollViewReturnTopPopupHelper(getActivity(), anchor, xOffset, yOffset, layoutListenerEnabled);
                mReturnTopPopupHelper.setUp();
            }
        } else if (!enabled) {
            // 每次关闭时即直接销毁对象
            dismissTopBtnPopup();
            if (mReturnTopPopupHelper != null) {
                mReturnTopPopupHelper.tearDown();
            }
            mReturnTopPopupHelper = null;
        }
    }
    
    // AbsListView 实现
    class AbsListViewReturnTopPopupHelper extends ReturnTopPopupHelper<AbsListView> {
        
        /**
         * Together these two fields form the recorded scroll position: the index of the first
         * visible item and the pixel top of its view.
         */
        private int firstVisiblePosition;
        private int firstChildTop;
        public AbsListViewReturnTopPopupHelper(Context context, AbsListView anchorView, int xOffset, int yOffset, boolean layoutListenerEnabled) {
            super(context, anchorView, xOffset, yOffset, layoutListenerEnabled);
        }

        @Override
        protected final boolean isPositionUnchanged() {
            // Compares the live first visible item and its top with the last recorded values; an
            // empty list counts as unchanged, so the settle poll stops at once.
            return anchorView.getChildCount() == 0 ? true 
                : anchorView.getFirstVisiblePosition() != firstVisiblePosition ? false
                        : anchorView.getChildAt(0).getTop() == firstChildTop;
        }

        @Override
        protected final boolean isNearTop() {
            // Reads the live view, not the recorded values: the list is near the top when item 0
            // is the first visible item and its top is under 8 px. An empty list counts as near
            // the top.
            return anchorView.getChildCount() == 0 ? true 
                    : anchorView.getFirstVisiblePosition() != 0 ? false
                            : anchorView.getChildAt(0).getTop() < 8;
        }
        
        @Override
        protected final void recordScrollPosition() {
            if (anchorView.getChildCount() == 0) {
                firstVisiblePosition = 0;
                firstChildTop = 0;
            } else {
                firstVisiblePosition = anchorView.getFirstVisiblePosition();
                firstChildTop = anchorView.getChildAt(0).getTop();
            }
        }
        
        @Override
        protected final long getScrollPosition() {
            // Packs the item index above bit 16 and adds the child top; for example, index 3 with
            // top -20 gives 3*65536 - 20 = 196588. The value only reaches onScroll, which the
            // default listener ignores.
            return ((long) firstVisiblePosition << 16) + firstChildTop;
        }

        @Override
        protected final void scrollToTop() {
            // Jumps straight to item 0, with no animation.
            anchorView.setSelection(0);
        }
    }
    
    class ScrollViewReturnTopPopupHelper extends ReturnTopPopupHelper<ScrollView> {
        
        private int lastScrollY;
        
        public ScrollViewReturnTopPopupHelper(Context context, ScrollView anchorView, int xOffset, int yOffset, boolean layoutListenerEnabled) {
            super(context, anchorView, xOffset, yOffset, layoutListenerEnabled);
        }
        
        @Override
        protected final boolean isPositionUnchanged() {
            int currScrollY = anchorView.getScrollY();
            return lastScrollY == currScrollY;
        }
        
        @Override
        protected final boolean isNearTop() {
            // Unlike the list helper, this reads the last recorded offset rather than the live
            // one, so the value is only as recent as the last notifyScrolled.
            return lastScrollY < 8;
        }
        
        @Override
        protected final void recordScrollPosition() {
            lastScrollY = anchorView.getScrollY();
        }
        
        @Override
        protected final long getScrollPosition() {
            return lastScrollY;
        }
        
        @Override
        protected final void scrollToTop() {
            // Animates back to the top instead of jumping.
            anchorView.smoothScrollTo(0, 0);
        }
    }
    
    /**
     * Subclasses supply how to read, compare and record the scroll position. The base tracks a
     * drag from the first move of more than 8 px (TOUCH_SCROLL, popup shown) until the finger
     * lifts (FLING). After that it checks every 50 ms until the position stops changing (IDLE),
     * which schedules the hide.
     */
    @TargetApi(11)
    abstract class ReturnTopPopupHelper<T extends View> {
        /**
         * Message codes for the handler below; only their distinctness matters.
         */
        private static final int MSG_DRAG_END = 202;
        private static final int MSG_DRAG_START = 201;
        private static final int MSG_HIDE_POPUP = 101;
        private static final int MSG_CHECK_SETTLED = 300;
        private static final int MSG_SHOW_POPUP = 100;
        private static final int MSG_SCROLL_IDLE = 203;
        
        /**
         * Delay before hiding when scrolling settles away from the top; at the top the popup hides
         * at once.
         */
        private static final long HIDE_DELAY_MS = 7000L;
        protected T anchorView;
        
        private float lastTouchY;
        /**
         * Kept so that showPopup and dismissPopup can check the fragment's activity and attached
         * state.
         */
        private PluginFragment fragment = PluginFragment.this;
        private Context context;
        private PopupWindow popupWindow;
        private OnTouchScrollListener scrollListener;
        /**
         * True from the first move past 8 px until the next up or cancel, so MSG_DRAG_START is
         * sent once per drag.
         */
        private boolean dragging = false;
        
        private int xOffset;
        private int yOffset;
        
        Handler handler;
        
        private boolean layoutListenerEnabled = false;

        public ReturnTopPopupHelper(Context context, T anchorView, int xOffset, int yOffset, boolean layoutListenerEnabled) {
            this.xOffset = xOffset;
            this.yOffset = yOffset;
            this.context = context;
            this.anchorView = anchorView;
            this.layoutListenerEnabled = layoutListenerEnabled;
            // Field initializers run before this constructor body, so defaultScrollListener is
            // already set here. Replacing it through setOnTouchScrollListener removes the built-in
            // show and hide behavior, because that logic exists only in the default listener.
            this.scrollListener = defaultScrollListener;
            // Bound to the main looper, so every state change and popup call runs on the UI
            // thread.
            this.handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    final int what = msg.what;
                    switch (what) {
                    case MSG_SHOW_POPUP:
                        showPopup();
                        break;
                    case MSG_HIDE_POPUP:
                        dismissPopup();
                        break;
                    case MSG_DRAG_START:
                        notifyScrollStateChanged(OnTouchScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                        break;
                    case MSG_DRAG_END:
                        notifyScrollStateChanged(OnTouchScrollListener.SCROLL_STATE_FLING);
                        // Starts the settle poll 50 ms after the finger lifts, giving a fling time
                        // to move the view.
                        handler.sendEmptyMessageDelayed(MSG_CHECK_SETTLED, 50L);
                        
                        break;
                    case MSG_CHECK_SETTLED:
                        // Settled means the position equals the one recorded by the last
                        // notifyScrolled; otherwise the position is recorded again and checked
                        // after another 50 ms. If the finger lifts with no fling, the position
                        // still matches the last move, so the first check already reports idle.
                        if (isPositionUnchanged()) {
                            handler.sendEmptyMessage(MSG_SCROLL_IDLE);
                        } else {
                            handler.sendEmptyMessageDelayed(MSG_CHECK_SETTLED, 50L);
                            notifyScrolled();
                        }
                        break;
                    case MSG_SCROLL_IDLE:
                        notifyScrollStateChanged(OnTouchScrollListener.SCROLL_STATE_IDLE);
                        break;
                    }
                    super.handleMessage(msg);
                }
            };
            
        }
        
        /**
         * Must run before the popup is used, because it creates popupWindow, which showPopup and
         * dismissPopup depend on. The layout, button id and animation style are looked up by name
         * in the application's package through the given context's resources.
         */
        final void setUp() {
            if (anchorView != null) {
                Context context = this.context;
                Resources res = context.getResources();
                // Create popup window
                int layoutResId = res.getIdentifier("fans_top_btn_layout", "layout", context.getApplicationContext().getPackageName());
                View contentView = LayoutInflater.from(context).inflate(layoutResId, null);
                // Created with focusable set to false, so the popup does not take input focus from
                // the window below it.
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                ImageButton imageButton = (ImageButton) contentView.findViewById(res.getIdentifier("ib_top", "id", context.getApplicationContext().getPackageName()));
                popupWindow.setOutsideTouchable(true);
                imageButton.setOnClickListener(popupClickListener);
                int animStyle = res.getIdentifier("popwindow_anim_style", "style", context.getApplicationContext().getPackageName());
                popupWindow.setAnimationStyle(animStyle);
                // Replaces any OnTouchListener already on the anchor, since a view holds only one;
                // tearDown resets it to null.
                anchorView.setOnTouchListener(touchListener);
                if (layoutListenerEnabled) {
                    anchorView.addOnLayoutChangeListener(layoutChangeListener);
                }
            }
        }
        
        final void showPopup() {
            // Skipped while the activity is finishing, and also when the popup is already showing,
            // so repeated drag starts neither reopen nor move it.
            if (fragment.mActivity.isFinishing()) {
                return;
            }
            if (popupWindow.isShowing()) {
                return;
            }
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            
            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            int screenHeight = dm.heightPixels;
            int screenWidth = dm.widthPixels;
            // Places the popup's top-left corner offset+38 dp in from the anchor's right and
            // bottom edges on screen. Example: anchor at (0, 200) sized 1080x1500, density 3,
            // offsets 12 and 64: xPos = 1080 - 150 = 930 and yPos = 1700 - 306 = 1394.
            int xPos = location[0] + anchorView.getMeasuredWidth() - dip2px(context, this.xOffset + 38);
            int yPos = location[1] + anchorView.getMeasuredHeight() - dip2px(context, this.yOffset + 38);

            popupWindow.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, xPos, yPos);
        }

        final void dismissPopup() {
            // Only dismisses while the fragment is added, so messages that arrive after detach
            // leave the window alone.
            if (popupWindow != null && popupWindow.isShowing() && fragment.isAdded()) {
                popupWindow.dismiss();
            }
        }

        final void tearDown() {
            if (anchorView != null) {
                anchorView.setOnTouchListener(null);
                anchorView.removeOnLayoutChangeListener(layoutChangeListener);
            }
            // Drops pending show, hide and settle-check messages so that none of them fire after
            // the feature is turned off.
            handler.removeCallbacksAndMessages(null);
        }
        
        private final View.OnClickListener popupClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls first, then hides the popup at once instead of waiting for the idle
                // delay.
                scrollToTop();
                dismissPopup();
            }
        };
        
        private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only vertical moves or resizes hide the popup, because its position was computed
                // from the old bounds; a change in width alone keeps it.
                if (top != oldTop || bottom != oldBottom) {
                    dismissPopup();
                }
            }
        };

        private final View.OnTouchListener touchListener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With no scroll listener, every touch is ignored.
                if (scrollListener != null) {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (dragging) {
                            handler.sendEmptyMessage(MSG_DRAG_END);
                            // 等待滚动停止
                            dragging = false;
                        }
                        lastTouchY = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves of 8 px or less count as jitter and do not update lastTouchY, so a
                        // slow drag accumulates until it passes the threshold.
                        if (Math.abs(event.getY() - lastTouchY) > 8) {
                            if (!dragging) {
                                dragging = true;
                                handler.sendEmptyMessage(MSG_DRAG_START);
                            }
                            notifyScrolled();
                            lastTouchY = event.getY();
                        }
                        break;
                    default:
                        break;
                    }
                }
                // Returning false lets the anchor view still handle the touch and scroll normally.
                return false;
            }
        };
        
        // 检查是否停止滚动，对于 AbsListView， 我们选取第一可见项目做标记分析滚动位置
        protected abstract boolean isPositionUnchanged();
        
        // 检查是否距离顶部8 px
        protected abstract boolean isNearTop();
        
        // 记录当前滚动位置
        protected abstract void recordScrollPosition();
        
        // 获取已记录的滚动位置
        protected abstract long getScrollPosition();
        
        // 滚动到顶部
        protected abstract void scrollToTop();
        
        /**
         * Records the current position before reading it, so the next settle check compares
         * against this moment.
         */
        protected final void notifyScrolled() {
            recordScrollPosition();
            long position = getScrollPosition();
            if (scrollListener != null) {
                scrollListener.onScroll(position);
            }
        }
        
        protected final void notifyScrollStateChanged(int stateId) {
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(stateId);
            }
        }
        
        /**
         * Null turns off all touch tracking; any other listener replaces the default show/hide
         * logic.
         */
        public void setOnTouchScrollListener(OnTouchScrollListener listener) {
            this.scrollListener = listener;
        }
        
        private final OnTouchScrollListener defaultScrollListener = new OnTouchScrollListener() {
            @Override
            public void onScrollStateChanged(int state) {
                switch (state) {
                case SCROLL_STATE_IDLE:
                    
                    // Near the top the popup hides right away; elsewhere it stays up for 7
                    // seconds.
                    long delay = isNearTop() ? 0L : HIDE_DELAY_MS;
                    handler.sendEmptyMessageDelayed(MSG_HIDE_POPUP, delay);
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    // Cancels a hide still pending from the previous scroll, so the popup stays up
                    // during a new drag.
                    handler.removeMessages(MSG_HIDE_POPUP);
                    handler.sendEmptyMessage(MSG_SHOW_POPUP);
                    break;
                // Nothing is done during a fling; the settle poll decides when it ends.
                case SCROLL_STATE_FLING:
                    
                    break;
                }
            }

            @Override
            public void onScroll(long position) {

            }
        };
        
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dip) {
        // For positive values, this rounds to the nearest pixel; for example, 50 dp at density
        // 2.75 gives 137.5 + 0.5 = 138 px.
        final float scale = context.getResources().getDisplayMetrics().density;

        return (int) (dip * scale + 0.5f);

    }

    /**
     * The base class never changes this flag; it is only read through isShowNoNetWorkView.
     */
    protected boolean showNoNetWorkView = false;

    public boolean isShowNoNetWorkView() {
        return showNoNetWorkView;
    }
    /**
     * State values follow the list scroll states: 0 idle, 1 touch scroll, 2 fling.
     */
    public interface OnTouchScrollListener {
        
        public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
        public static final int SCROLL_STATE_FLING = 2;
        public static final int SCROLL_STATE_IDLE = 0;

        void onScrollStateChanged(int scrollState);

        void onScroll(long position);
    }
    
    /**
     * The base policy reports every view as scrolled over.
     */
    public static class DefaultScrollOverCheckPolicy {
        public boolean isScrollOver(View scrollView) {
            return true;
        }
    }
    
    public static class AbsListViewScrollOverCheckPolicy extends DefaultScrollOverCheckPolicy {


        /**
         * Returns the default result, which is true for every view.
         */
        @Override
        public boolean isScrollOver(View scrollView) {
            return super.isScrollOver(scrollView);
        }
        
    }
    
    /**
     * Hook for subclasses; the base returns null.
     */
    public String getTitleResNameWhenNoNetwork() {
        return null;
    };
}
