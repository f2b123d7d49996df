/*
 * Holds the status of a load-more footer and, in bindStatus, shows only the loading, failed or end
 * view that fits the status. Subclasses supply the layout and the view ids. An end view id of 0
 * means there is no end view.
 */
package unnamed;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;

/*
    加载更多布局的状态，根据当前状态控制加载中、加载失败和没有更多三种视图的显示。
 */
public abstract class LoadStateView {

    //默认状态
    public static final int STATUS_DEFAULT = 1;
    //加载中
    public static final int STATUS_LOADING = 2;
    //加载失败
    public static final int STATUS_FAIL = 3;
    //没有更多加载
    public static final int STATUS_END = 4;

    /**
     * Holds one of the STATUS_ constants; setStatus accepts any int without checking.
     */
    public int status = STATUS_DEFAULT;

    /**
     * Set through setAllLoaded and read by shouldHideFooter.
     */
    public boolean allLoaded = false;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    @Deprecated
    public boolean isAllLoaded() {
        return allLoaded;
    }

    public final void setAllLoaded(boolean allLoaded) {
        this.allLoaded = allLoaded;
    }

    /**
     * With no end view (id 0) the footer is always hidden; otherwise it is hidden only once
     * allLoaded is true.
     */
    public final boolean shouldHideFooter() {
        if (getEndViewId() == 0) {
            return true;
        } else {
            return allLoaded;
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    public abstract int getLoadingViewId();

    @IdRes
    public abstract int getFailViewId();


    @IdRes
    public abstract int getEndViewId();

    /**
     * Each known status shows at most one of the three views. STATUS_DEFAULT hides all three. An
     * unknown status falls through the switch and leaves the views as they were.
     */
    public void bindStatus(BaseViewHolder holder) {
        switch (status) {
            case STATUS_DEFAULT:
                applyLoadingView(holder, false);
                applyFailView(holder, false);
                applyEndView(holder, false);
                break;
            case STATUS_LOADING:
                applyLoadingView(holder, true);
                applyFailView(holder, false);
                applyEndView(holder, false);
                break;
            case STATUS_FAIL:
                applyLoadingView(holder, false);
                applyFailView(holder, true);
                applyEndView(holder, false);
                break;
            case STATUS_END:
                applyLoadingView(holder, false);
                applyFailView(holder, false);
                applyEndView(holder, true);
                break;
        }
    }

    private void applyLoadingView(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getLoadingViewId(), visible);
    }

    private void applyFailView(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getFailViewId(), visible);
    }

    private void applyEndView(BaseViewHolder holder, boolean visible) {
        int endViewId = getEndViewId();
        // An end view id of 0 is skipped, since setVisible is called only for a real view.
        if (endViewId != 0) {
            holder.setVisible(endViewId, visible);
        }
    }

}
