/*
 * Shows a small popup with a back-to-top button over a scrolling view, and scrolls that view to
 * the top when the button is tapped. A constructor finds which of five container kinds the anchor
 * is, stores that in type and attaches the shared touch and scroll listeners. It registers stop
 * and create listeners on a BaseActivity, inflates the button and creates a main-looper handler.
 * onClick posts the runnable that matches type unless the CanScrollCallback objects, then
 * dismisses the popup. The static accessors read or replace single fields of a given popup.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;

public class TopButtonPopup extends PopupWindow implements View.OnClickListener
{
	public static final int CLICK_SLOP_DP = 50;
	public static final int ARROW_PADDING_DP = 16;
	/**
	 * These values are stored in type, and onClick switches on them; an anchor of none of the five
	 * kinds leaves type at 0, which reaches the default branch.
	 */
	public static final int TYPE_GRID_VIEW = 3;
	public static final int MAX_SCROLL_DISTANCE = 100;
	public static final int MIN_SCROLL_DISTANCE = 100;
	public static final int MARGIN_DP = 38;
	public static final int BUTTON_SIZE_DP = 38;
	public static final int OFFSET_DP = 16;
	public static final int DISMISS_DELAY_MS = 7000;
	public static final int TYPE_SCROLL_VIEW = 1;
	public static final int TYPE_LIST_VIEW = 2;
	public static final int TYPE_NESTED_SCROLL_VIEW = 5;
	public static final int TYPE_RECYCLER_VIEW = 4;
	public static final int MSG_DISMISS = 1;

	/**
	 * Optional veto: when it is set and canScroll() returns true, onClick skips the scroll.
	 */
	public CanScrollCallback callback;
	/**
	 * Created on the main looper by initHandler at the end of each constructor.
	 */
	public Handler handler;
	// 是否使用偏移View，由带偏移View的构造方法设置为true
	public boolean useOffsetView = false;
	public float lastX = 0.0F;
	public float lastY = 0.0F;
	public float downX = 0.0F;
	public float downY = 0.0F;
	/**
	 * The three listener objects are built during field initialization, before any constructor
	 * body runs, so each constructor can attach them at once; each listener receives this popup.
	 */
	public View.OnTouchListener touchListener = new TopButtonTouchListener(this);
	public AbsListView.OnScrollListener scrollListener = new TopButtonScrollListener(this);
	// RecyclerView的滚动监听.
	public RecyclerView.OnScrollListener recyclerScrollListener = new TopButtonRecyclerScrollListener(this);
	public boolean scrolled = false;
	public ScrollToTopListener mList2TopListener;
	// ScrollView.
	public ScrollView scrollView;
	// 当前的view类型。
	public int type;
	public NestedScrollView nestedScrollView;
	// ListView.
	public ListView mListView;
	// GridView.
	public GridView mGridView;
	// RecyclerView.
	public RecyclerView mRecyclerView;
	public Activity mActivity;
	public int offsetX;
	public int offsetY;
	// Anchor View.
	public View mCurrentView;
	/**
	 * Set only by the constructor that takes offsetTarget, which casts that view to RecyclerView;
	 * any other view type throws ClassCastException there.
	 */
	public RecyclerView offsetView;

	/**
	 * listenScroll decides which listeners are attached: for a ListView it gates both the scroll
	 * and touch listeners, for a GridView only the scroll listener, and for a RecyclerView its
	 * single scroll listener. ScrollView and NestedScrollView get the touch listener either way.
	 * listenScroll must be non-null for list, grid or recycler anchors, because it is unboxed
	 * there.
	 */
	public TopButtonPopup(Activity activity, View anchorView, int x, int y, ScrollToTopListener listener, Boolean listenScroll)
	{
		mList2TopListener = listener;
		// At most one branch matches an anchor; if none matches, no listener is attached and type
		// stays 0.
		if (anchorView instanceof ScrollView)
		{
			scrollView = (ScrollView) anchorView;
			scrollView.setOnTouchListener(touchListener);

			type = TYPE_SCROLL_VIEW;
		}
		else if (anchorView instanceof NestedScrollView)
		{
			nestedScrollView = (NestedScrollView) anchorView;
			nestedScrollView.setOnTouchListener(touchListener);
			type = TYPE_NESTED_SCROLL_VIEW;
		}
		else if (anchorView instanceof ListView)
		{
			mListView = (ListView) anchorView;
			if (listenScroll)
			{
				// setOnScrollListener and setOnTouchListener replace the list's earlier listeners,
				// while RecyclerView's addOnScrollListener adds one alongside any existing ones.
				mListView.setOnScrollListener(scrollListener);
				mListView.setOnTouchListener(touchListener);
			}

			type = TYPE_LIST_VIEW;
		}
		else if (anchorView instanceof GridView)
		{
			mGridView = (GridView) anchorView;
			if (listenScroll)
			{
				mGridView.setOnScrollListener(scrollListener);
			}
			mGridView.setOnTouchListener(touchListener);

			type = TYPE_GRID_VIEW;
		}
		else if (anchorView instanceof RecyclerView)
		{
			mRecyclerView = (RecyclerView) anchorView;
			if (listenScroll)
			{
				// In every constructor a RecyclerView gets only this scroll listener and no touch
				// listener.
				mRecyclerView.addOnScrollListener(recyclerScrollListener);
			}

			type = TYPE_RECYCLER_VIEW;
		}
		mActivity = activity;
		// Only a BaseActivity receives the stop and create listeners built around this popup;
		// other activities get neither.
		if (activity instanceof BaseActivity)
		{
			BaseActivity baseActivity = (BaseActivity) activity;
			baseActivity.addStopListener(new DismissListenerAdapter(this));

			baseActivity.addCreateListener(new DismissCleaner(this));
		}
		offsetX = x;
		offsetY = y;
		mCurrentView = anchorView;

		// initView inflates through mActivity, so mActivity must be assigned before this call.
		initView();

		initHandler();
	}

	/**
	 * Always attaches the scroll and touch listeners that the listenScroll form makes optional.
	 */
	public TopButtonPopup(Activity activity, View anchorView, int x, int y, ScrollToTopListener listener)
	{
		mList2TopListener = listener;
		if (anchorView instanceof ScrollView)
		{
			scrollView = (ScrollView) anchorView;
			scrollView.setOnTouchListener(touchListener);

			type = TYPE_SCROLL_VIEW;
		}
		else if (anchorView instanceof NestedScrollView)
		{
			nestedScrollView = (NestedScrollView) anchorView;
			nestedScrollView.setOnTouchListener(touchListener);
			type = TYPE_NESTED_SCROLL_VIEW;
		}
		else if (anchorView instanceof ListView)
		{
			mListView = (ListView) anchorView;
			mListView.setOnScrollListener(scrollListener);
			mListView.setOnTouchListener(touchListener);

			type = TYPE_LIST_VIEW;
		}
		else if (anchorView instanceof GridView)
		{
			mGridView = (GridView) anchorView;
			mGridView.setOnScrollListener(scrollListener);
			mGridView.setOnTouchListener(touchListener);

			type = TYPE_GRID_VIEW;
		}
		else if (anchorView instanceof RecyclerView)
		{
			mRecyclerView = (RecyclerView) anchorView;
			mRecyclerView.addOnScrollListener(recyclerScrollListener);

			type = TYPE_RECYCLER_VIEW;
		}
		mActivity = activity;
		if (activity instanceof BaseActivity)
		{
			BaseActivity baseActivity = (BaseActivity) activity;
			baseActivity.addStopListener(new DismissListenerAdapter(this));

			baseActivity.addCreateListener(new DismissCleaner(this));
		}
		offsetX = x;
		offsetY = y;
		mCurrentView = anchorView;

		initView();

		initHandler();
	}

	/**
	 * Works like the four-argument form, plus it sets useOffsetView and offsetView; its stop
	 * listener is a TopButtonPopupDismisser rather than a DismissListenerAdapter.
	 */
	public TopButtonPopup(Activity activity, View offsetTarget, View anchorView, int x, int y, ScrollToTopListener listener)
	{
		mList2TopListener = listener;
		if (anchorView instanceof ScrollView)
		{
			scrollView = (ScrollView) anchorView;
			scrollView.setOnTouchListener(touchListener);

			type = TYPE_SCROLL_VIEW;
		}
		else if (anchorView instanceof NestedScrollView)
		{
			nestedScrollView = (NestedScrollView) anchorView;
			nestedScrollView.setOnTouchListener(touchListener);
			type = TYPE_NESTED_SCROLL_VIEW;
		}
		else if (anchorView instanceof ListView)
		{
			mListView = (ListView) anchorView;
			mListView.setOnScrollListener(scrollListener);
			mListView.setOnTouchListener(touchListener);

			type = TYPE_LIST_VIEW;
		}
		else if (anchorView instanceof GridView)
		{
			mGridView = (GridView) anchorView;
			mGridView.setOnScrollListener(scrollListener);
			mGridView.setOnTouchListener(touchListener);

			type = TYPE_GRID_VIEW;
		}
		else if (anchorView instanceof RecyclerView)
		{
			mRecyclerView = (RecyclerView) anchorView;
			mRecyclerView.addOnScrollListener(recyclerScrollListener);

			type = TYPE_RECYCLER_VIEW;
		}
		mActivity = activity;
		if (activity instanceof BaseActivity)
		{
			BaseActivity baseActivity = (BaseActivity) activity;
			baseActivity.addStopListener(new TopButtonPopupDismisser(this));

			baseActivity.addCreateListener(new DismissCleaner(this));
		}
		offsetX = x;
		offsetY = y;
		useOffsetView = true;
		offsetView = (RecyclerView) offsetTarget;
		mCurrentView = anchorView;

		initView();

		initHandler();
	}

	public interface ScrollToTopListener
	{
		void onScrolledToTop();
	}

	public interface CanScrollCallback
	{
		boolean canScroll();
	}

	/**
	 * True when no callback is set or the callback's canScroll() returns false; a callback
	 * returning true blocks the scroll, but the tap still dismisses the popup.
	 */
	private boolean canAutoScroll()
	{
		return (callback == null) || !callback.canScroll();
	}

	private void resetDismissTimer()
	{
		if (handler != null)
		{
			handler.removeMessages(MSG_DISMISS);
			handler.sendEmptyMessageDelayed(MSG_DISMISS, DISMISS_DELAY_MS);
		}
	}

	/**
	 * The popup wraps its content and closes on outside touches; the inner button carries the
	 * click listener, so onClick sees R.id.ib_top.
	 */
	private void initView()
	{
		// 初始化弹出窗口的长度和宽度。
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 是否可点击外部退出
		setOutsideTouchable(true);
		setAnimationStyle(R.style.popwindow_anim_style);
		// Inflating with a null parent ignores the layout root's own layout params, leaving the
		// popup's WRAP_CONTENT size in charge.
		View inflate = LayoutInflater.from(mActivity).inflate(R.layout.fans_top_btn_layout, null);

		View imageButton = inflate.findViewById(R.id.ib_top);
		// 增加点击事件监听器，返回当前实现接口类作为监听器
		imageButton.setOnClickListener(this);
		imageButton.setContentDescription("返回顶部按钮");
		// 初始化布局
		setContentView(inflate);
	}

	private void initHandler()
	{
		handler = new TopButtonHandler(this, Looper.getMainLooper());
	}

	/**
	 * Static accessors each read or replace one field of the given popup; each setter returns the
	 * value it stored.
	 */
	public static Handler getHandler(TopButtonPopup popup)
	{
		return popup.handler;
	}

	public static ScrollView getScrollView(TopButtonPopup popup)
	{
		return popup.scrollView;
	}

	public static int getType(TopButtonPopup popup)
	{
		return popup.type;
	}

	public static NestedScrollView getNestedScrollView(TopButtonPopup popup)
	{
		return popup.nestedScrollView;
	}

	public static ListView getListView(TopButtonPopup popup)
	{
		return popup.mListView;
	}

	public static GridView getGridView(TopButtonPopup popup)
	{
		return popup.mGridView;
	}

	public static RecyclerView getRecyclerView(TopButtonPopup popup)
	{
		return popup.mRecyclerView;
	}

	public static RecyclerView.OnScrollListener getRecyclerScrollListener(TopButtonPopup popup)
	{
		return popup.recyclerScrollListener;
	}

	public static Handler setHandler(TopButtonPopup popup, Handler handler)
	{
		popup.handler = handler;
		return handler;
	}

	public static ScrollView setScrollView(TopButtonPopup popup, ScrollView view)
	{
		popup.scrollView = view;
		return view;
	}

	public static NestedScrollView setNestedScrollView(TopButtonPopup popup, NestedScrollView view)
	{
		popup.nestedScrollView = view;
		return view;
	}

	public static ListView setListView(TopButtonPopup popup, ListView listView)
	{
		popup.mListView = listView;
		return listView;
	}

	public static GridView setGridView(TopButtonPopup popup, GridView gridView)
	{
		popup.mGridView = gridView;
		return gridView;
	}

	public static RecyclerView setRecyclerView(TopButtonPopup popup, RecyclerView recyclerView)
	{
		popup.mRecyclerView = recyclerView;
		return recyclerView;
	}

	public static View setCurrentView(TopButtonPopup popup, View currentView)
	{
		popup.mCurrentView = currentView;
		return currentView;
	}

	public static Activity setActivity(TopButtonPopup popup, Activity activity)
	{
		popup.mActivity = activity;
		return activity;
	}

	public static CanScrollCallback setCallback(TopButtonPopup popup, CanScrollCallback callback)
	{
		popup.callback = callback;
		return callback;
	}

	public void setCanScrollCallback(CanScrollCallback callback)
	{
		this.callback = callback;
	}

	/**
	 * Calls dismiss only while the popup is showing, so extra calls do nothing.
	 */
	public void dismissPopup()
	{
		if (isShowing())
		{
			dismiss();
		}
	}

	public boolean isScrolled()
	{
		return scrolled;
	}

	/**
	 * 定义点击事件的接口的具体实现（Override）
	 *
	 * @param view 回调参数，被点击的view
	 */
	@Override
	public void onClick(View view)
	{
		// Only the inflated top button is handled; clicks on other views neither scroll nor
		// dismiss.
		if (view.getId() == R.id.ib_top)
		{
			// Each case posts to that view's message queue, so the scroll runs later on the UI
			// thread, after onClick has returned and dismissPopup has already closed the popup.
			switch (type)
			{
				case TYPE_SCROLL_VIEW:
				{
					if (canAutoScroll())
					{
						scrollView.post(new ScrollViewToTopRunnable(this));
					}
					break;
				}

				case TYPE_LIST_VIEW:
				{
					if (canAutoScroll())
					{
						mListView.post(new ListScrollToTopRunnable(this));
					}
					break;
				}

				case TYPE_GRID_VIEW:
				{
					if (canAutoScroll())
					{
						mGridView.post(new GridViewToTopRunnable(this));
					}
					break;
				}

				case TYPE_RECYCLER_VIEW:
				{
					if (canAutoScroll())
					{
						mRecyclerView.post(new RecyclerScrollToTopRunnable(this));
					}
					break;
				}

				case TYPE_NESTED_SCROLL_VIEW:
				{
					if (canAutoScroll())
					{
						nestedScrollView.post(new NestedScrollViewToTopRunnable(this));
					}
					break;
				}
				default:
				{
					break;
				}
			}
			dismissPopup();
		}
	}

	/**
	 * 以窗口右下角为参考线，按固定偏移显示弹出窗口。
	 */
	public void showPopup()
	{
		// Returns without showing when there is no activity, when the activity is finishing, or
		// when the popup is already shown.
		Activity mActivity = this.mActivity;
		if (mActivity == null)
		{
			return;
		}

		if (mActivity.isFinishing())
		{
			return;
		}

		if (!isShowing())
		{
			int[] location = new int[2];
			mCurrentView.getLocationOnScreen(location);

			mCurrentView.getMeasuredWidth();
			ScreenUtils.dpToPx(this.mActivity, 54.0F);

			mCurrentView.getMeasuredHeight();
			ScreenUtils.dpToPx(this.mActivity, 92.0F);

			if (useOffsetView)
			{
				ScreenUtils.getScreenHeight(this.mActivity);
				ScreenUtils.dpToPx(this.mActivity, 92.0F);
			}
			if (offsetX != -1)
			{
				mCurrentView.getMeasuredWidth();
			}
			if (offsetY != -1)
			{
				mCurrentView.getMeasuredHeight();
			}

			// Offsets of 18 dp and 140 dp, converted by ScreenUtils.dpToPx, measured in from the
			// window's right and bottom edges because of the BOTTOM | RIGHT gravity.
			int xOffset = ScreenUtils.dpToPx(this.mActivity, 18.0F);
			int yOffset = ScreenUtils.dpToPx(this.mActivity, 140.0F);

			// showAtLocation needs the anchor's window token; nothing is shown if the anchor has
			// no token or its binder is no longer alive.
			if (mCurrentView.getWindowToken() != null && mCurrentView.getWindowToken().isBinderAlive())
			{
				if (isShowing())
				{
					dismiss();
				}
				showAtLocation(mCurrentView, Gravity.BOTTOM | Gravity.RIGHT, xOffset, yOffset);
			}
		}
	}
}
