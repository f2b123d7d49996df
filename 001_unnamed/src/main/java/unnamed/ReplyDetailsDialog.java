/*
 * A dialog anchored to the bottom that lists blog replies in a RecyclerView inside a refresh
 * layout, with an order selector, a close button and a bottom details holder. Every constructor
 * calls init to build the views. create then attaches the activity, the refresh listener and the
 * dismiss listener. Reply data lives in dataManager. refreshData reads the sort option from it,
 * updates the holder and refreshes the adapter, and can scroll to a floor. initialLoad decides
 * whether show asks for the first page and whether the progress view and load-more footer are on.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.module.forum.adapter.BaseBlogDetailsAdapter;
import com.huawei.fans.module.forum.adapter.BlogReplyDetailsAdapter;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.huawei.fans.module.forum.popup.BlogFloorPopupWindow;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

public class ReplyDetailsDialog extends BaseDialog {

    /**
     * Drives the bottom layout and is bound to dataManager.
     */
    public BaseBlogDetailsFragment.Holder detailsFragment;
    public TextView orderSelector;
    public BaseActivity mActivity;
    public Context mContext;
    public BlogReplyDetailsAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public View closeButton;
    public View mProgress;

    public RecyclerView mRecyclerView;

    /**
     * Field initializers run before the constructor body, so this and mClickListener are already
     * set when init uses them.
     */
    public final BlogDetailDelegate dataManager = new BlogDetailDelegate();

    public BlogFloorPopupWindow floorPopupWindow;

    /**
     * Null while init runs, unless set later through create or setRefreshListener.
     */
    public OnRefreshLoadMoreListener refreshListener;

    public View mContainer;

    /**
     * Stays true until showLoading runs with both refreshLayout and mProgress present.
     */
    public boolean initialLoad = true;
    /**
     * Set by showLoading(true) and never cleared in this class.
     */
    public boolean hasRequested = false;

    /**
     * Called from every constructor, so all views below are set once construction ends.
     */
    private void init(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mContext = context;
        mContainer = LayoutInflater.from(mContext).inflate(R.layout.dialog_of_blog_reply_details, null, false);
        setContentView(mContainer);

        mProgress = mContainer.findViewById(R.id.progressBar);
        orderSelector = mContainer.findViewById(R.id.order_selector);
        closeButton = mContainer.findViewById(R.id.iv_close);

        detailsFragment = new BaseBlogDetailsFragment.Holder(getContext(), mContainer.findViewById(R.id.fl_bottom_layout));
        detailsFragment.bindListener(dataManager);

        refreshLayout = mContainer.findViewById(R.id.refresh_layout);
        mRecyclerView = mContainer.findViewById(R.id.recycler);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new BlogReplyDetailsAdapter();
        adapter.setCallback(dataManager);
        // A cache size of zero means off-screen item views are not kept, so scrolling back rebinds
        // them through the adapter.
        mRecyclerView.setItemViewCacheSize(0);
        mRecyclerView.setAdapter(adapter);
        // During construction refreshListener is usually still null, which is why create sets it
        // on the layout again.
        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);

        closeButton.setOnClickListener(mClickListener);
        orderSelector.setOnClickListener(mClickListener);

        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // The transparent window background lets the layout's own background show at its edges.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    //点击事件监听
    public ClickHandler mClickListener = new ClickHandler(new ActionClickListener(this));

    /**
     * All three constructors pass on to the matching BaseDialog constructor and then run init.
     */
    public ReplyDetailsDialog(Context context) {
        super(context);
        init(context);
    }

    public ReplyDetailsDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public ReplyDetailsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Only the field changes. refreshLayout keeps whatever listener it was given before, while
     * show uses this field for its first refresh.
     */
    public static OnRefreshLoadMoreListener setRefreshListener(ReplyDetailsDialog dialog, OnRefreshLoadMoreListener listener) {
        dialog.refreshListener = listener;
        return listener;
    }

    public static BlogDetailDelegate getDataManager(ReplyDetailsDialog dialog) {
        return dialog.dataManager;
    }

    public static View getCloseButton(ReplyDetailsDialog dialog) {
        return dialog.closeButton;
    }

    /**
     * The callback goes to dataManager and to the adapter. The list is then refreshed in place,
     * without a reset or a scroll.
     */
    public void addReplyInfo(BlogFloorListener callback) {
        dataManager.bindListeners(callback);
        if (adapter != null) {
            adapter.setCallback(callback);
            refreshData(false, 0);
        }
    }

    public void finishRefreshAndLoad() {
        // Each state is finished only if it is active, so calling this while idle does nothing.
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * 滑动到顶部
     */
    public void scrollToTop() {
        if (adapter != null) {
            final LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            // The 50 ms delay lets work already queued, such as an adapter refresh just issued,
            // run before the scroll to position 0 with a threshold of 0.
            mRecyclerView.postDelayed(new ScrollToPositionRunnable(this, manager, 0, 0), 50);
        }
    }

    /**
     * 滑动到指定楼层
     *
     * @param floor             楼层ID
     * @param smoothToThreshold 可以滑动的楼层
     */
    public void scrollToFloor(int floor, final int smoothToThreshold) {
        if (adapter != null) {
            final LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int count = adapter.getItemCount();
            int position = -1;
            // This is a linear search for the first item whose floorInfo position equals floor.
            // For floors 1, 2 and 5 with floor = 5, it gives position 2.
            for (int i = 0; i < count; i++) {
                BaseBlogDetailsAdapter.ItemData data = adapter.getItem(i).getData();
                if (data != null && data.floorInfo != null && data.floorInfo.getPosition() == floor) {
                    position = i;
                    break;
                }
            }

            // If no item matches, position stays -1 and no scroll is posted.
            if (position >= 0) {
                mRecyclerView.postDelayed(new ScrollToPositionRunnable(this, manager, position, smoothToThreshold), 50);
            }

        }
    }

    /**
     * 刷新页面数据
     *
     * @param reset  是否需要清空重置页面
     * @param toFloor 滑动到指定楼层
     */
    public void refreshData(boolean reset, int toFloor) {
        // Nothing is updated until dataManager holds a blog detail.
        if ((dataManager != null ? dataManager.getBlogDetail() : null) == null) {
            return;
        }
        //获取排序状态
        SortOption option = dataManager.getOrderbyItem();
        orderSelector.setText(option.getItemTitleRes());
        // The selector title shows the current sort option, and its selected state is reset.
        orderSelector.setSelected(false);
        if (detailsFragment != null) {
            detailsFragment.update();
        }
        // A non-zero toFloor takes precedence over reset, and zero means no target floor. Every
        // branch refreshes the items.
        if (toFloor != 0) {
            adapter.refreshItems();
            scrollToFloor(toFloor, 0);
        } else if (reset) {
            adapter.refreshItems();
            // Setting the adapter again makes the RecyclerView drop its current views and rebind
            // from the top.
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.refreshItems();
        }
    }

    public static TextView getOrderbyItem(ReplyDetailsDialog dialog) {
        return dialog.orderSelector;
    }

    @Override
    public void show() {
        super.show();
        // Refreshing first means the empty check below sees current data.
        refreshData(false, 0);
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        // Only on the first load with an empty list does show ask the listener for data, and it
        // shows the progress view while waiting.
        if (initialLoad && empty && refreshListener != null) {
            refreshListener.onRefresh(refreshLayout);
        }
        mProgress.setVisibility(initialLoad && empty ? View.VISIBLE : View.GONE);

    }

    /**
     * The first call with both views present decides load-more. showLoading(false) turns it on
     * with a 100 footer, while showLoading(true) turns it off with a 0 footer. After that
     * initialLoad is false, so every later call turns load-more off and hides progress.
     */
    public void showLoading(boolean show) {
        if (show) {
            hasRequested = true;
        }
        if (refreshLayout != null && mProgress != null) {
            if (initialLoad && !show) {
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setFooterHeight(100.0F);
            } else {
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setFooterHeight(0.0F);
            }
            initialLoad = false;
        }
        mProgress.setVisibility(initialLoad ? View.VISIBLE : View.GONE);
    }

    /**
     * The fields are filled in after the constructor has run init. That is why the refresh
     * listener is set on refreshLayout here again.
     */
    public static ReplyDetailsDialog create(BaseActivity mActivity, OnRefreshLoadMoreListener refreshListener, DialogInterface.OnDismissListener mDismissListener) {
        final ReplyDetailsDialog dialog = new ReplyDetailsDialog(mActivity);
        dialog.mActivity = mActivity;
        dialog.refreshListener = refreshListener;
        dialog.setOnDismissListener(mDismissListener);
        dialog.refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        // Registers a DialogCreateListener that holds this dialog with the activity.
        mActivity.addCreateListener(new DialogCreateListener(dialog));
        return dialog;
    }

    public void showPraiseAnimal() {
        // The praise update runs only after a blog detail is loaded and while the bottom holder
        // exists.
        if ((dataManager != null ? dataManager.getBlogDetail() : null) == null) {
            return;
        }
        if (detailsFragment == null) {
            return;
        }
        detailsFragment.updatePraise(true);
    }

}
