/*
 * Sets a PicsContainerLayout as the scroll view's content, links the view into a PictureAdapter,
 * and passes each clamped scroll offset to the container and to an optional ScrollCallback. After
 * a touch is lifted, it polls the scroll position every 260 ms. When two readings match, it marks
 * the scroll as settled and asks the container to recycle its children. Any scroll change clears
 * that flag, so the next settle recycles again. Flings run at 80% of their velocity, and
 * ScrollView's private scroller is read by reflection to stop it or read its speed.
 */
package com.huawei.fans.snapshot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.a.PictureAdapter;
import com.huawei.fans.snapshot.pullrefresh.PullRefreshScrollView;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

import java.lang.reflect.Field;

public class SnapPictureScrollView extends PullRefreshScrollView {

  static final String TAG = "SnapPictureScrollView";

  static final int SCROLL_SETTLE_DELAY_MS = 260;

  static final int MAX_FLING_DURATION_MS = 7000;

  PicsContainerLayout picsContainer = null;

  View contentView = null;

  private ScrollCallback scrollCallback;

  private OverScroller scroller = null;

  public volatile boolean scrollSettled = false;

  public int lastScrollY = -1;

  public SnapPictureScrollView(Context context) {
    super(context);
    this.mContext = context;
    initView(mContext);
  }

  public SnapPictureScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.mContext = context;
    initView(mContext);
  }

  public SnapPictureScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // mContext must be assigned before initView, because initView reads it to look up the
    // background colour.
    this.mContext = context;
    initView(mContext);
  }

  @Override
  public void fling(int velocityY) {
    // Scales the fling speed down, so a velocity of 5000 becomes 4000; the cast truncates any
    // fraction toward zero.
    super.fling((int) (velocityY * 0.8));
  }

  // Polls the scroll position until it stops changing, then notifies the container once.
  Runnable settleChecker = new Runnable() {

    @Override
    public void run() {
      int newScroll = getScrollY();
      // Equal readings one delay apart mean scrolling has stopped. The scrollSettled guard lets
      // recycleChildren run once per stop, until onScrollChanged clears the flag.
      if (lastScrollY == newScroll) {
        if (!scrollSettled) {
          scrollSettled = true;
          picsContainer.recycleChildren();
        }
      } else {
        // The view is still moving, so the new position is stored and checked again after the same
        // delay.
        lastScrollY = getScrollY();
        SnapPictureScrollView.this.postDelayed(settleChecker, SCROLL_SETTLE_DELAY_MS);
      }
    }
  };

  @Override
  public boolean onTouchEvent(MotionEvent ev) {

    if (ev.getAction() == MotionEvent.ACTION_UP) {
      // Stores the position at the moment the finger lifts, so the first check compares against
      // it.
      lastScrollY = getScrollY();
      SnapPictureScrollView.this.postDelayed(settleChecker, SCROLL_SETTLE_DELAY_MS);
    }
    return super.onTouchEvent(ev);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return super.onInterceptTouchEvent(ev);
  }

  Context mContext;

  public interface OnTouchDownListener {
    public void onTouchDown(int touchDown);
  }

  public void initView(Context context) {
    picsContainer = new PicsContainerLayout(context);
    this.setContentView(picsContainer);
    picsContainer.setScrollContainer(this);
    contentView = this.getChildAt(0);
    // getScroller returns null when the field can't be read, and abortAnimation and
    // getCurrVelocity use this value directly.
    scroller = getScroller();

    if (!PluginBaseApplication.judgeEmui3(context)) {
      int color = mContext.getResources().getColor(R.color.snapshot_background_color);
      this.setBackgroundColor(color);
    }
  }

  public PicsContainerLayout getPicsContainerLayout() {
    return picsContainer;
  }

  public void setAdapter(PictureAdapter baseAdapter) {
    if (picsContainer == null) {
      return;
    }
    // The adapter gets its reference to this view before the container receives the adapter.
    baseAdapter.setScrollView(this);
    picsContainer.setAdapter(baseAdapter);
  }

  public void setOnTouchDownListener(OnTouchDownListener paramOnTouchDownListener) {
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    scrollSettled = false;
    // Negative offsets from overscrolling at the top are clamped to 0 before anyone sees them.
    int scrollY = Math.max(0, getScrollY());
    if (scrollCallback != null) {
      int totalRange = contentView.getHeight();
      int scrollHeight = getHeight();

      // With content 2000 px tall, a view 800 px tall and scrollY 1200, 1200 + 800 >= 2000 holds,
      // so the bottom callback fires. It fires on every scroll change at the bottom, and never
      // when the content is no taller than the view.
      if (scrollY + scrollHeight >= totalRange && totalRange > scrollHeight) {
        scrollCallback.onScrollBottomReached();
      }
      scrollCallback.onScrolled(scrollY);
    }
    // The container is updated on every scroll change, whether or not a callback is set.
    picsContainer.setWallScrollY(scrollY);
  }

  public void abortAnimation() {
    scroller.abortAnimation();
  }

  public float getCurrVelocity() {
    float result = scroller.getCurrVelocity();
    return result;
  }

  // Reads ScrollView's private scroller by reflection.
  public OverScroller getScroller() {
    Field localField = null;
    try {
      // Returns the scroller object held in the field, not a copy.
      localField = ScrollView.class.getDeclaredField("mScroller");
      localField.setAccessible(true);
      return (OverScroller) localField.get(this);
    } catch (NoSuchFieldException e) {
      FansLog.e(" Exception  " + e);
    } catch (IllegalAccessException e) {
      FansLog.e(" Exception  " + e);
    } catch (IllegalArgumentException e) {
      FansLog.e(" Exception  " + e);
    }
    return null;
  }

  public void scrollToPosition(int pos) {
    smoothScrollTo(0, pos);
  }

  public interface ScrollCallback {
    /**
     * Callback method fired when the view has started scrolling.
     */
    public void onScrollStarted();

    /**
     * Callback method fired when the view has scrolled.
     * 
     * @param scrollOffset the current vertical scroll offset
     */
    public void onScrolled(int scrollOffset);

    /**
     * Callback method fired when the view has scrolled to the bottom.
     */
    public void onScrollBottomReached();
  }

  public void setScrollCallBack(ScrollCallback scrollCallBack) {
    this.scrollCallback = scrollCallBack;
  }

  public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {

  }

}
