/*
 * Styles and fills the text of a pull-to-refresh header when a refresh finishes, then strips its
 * background when the header resets. Both callbacks look up the same child view by id, so the
 * reset undoes the background set on finish; every other callback does nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.widget.TextView;
import androidx.annotation.NonNull;

import com.huawei.fans.R;

/**
 * Refresh state monitoring
 */

public class RefreshHeaderStateListener implements RefreshListener4 {

    public final RecommendPresenter presenter;
    /**
     * Number of new items from the refresh, shown in the finish message; 0 selects the no-data
     * text unless the presenter's isAppStart is set.
     */
    public final int recommendCount;

    public RefreshHeaderStateListener(RecommendPresenter presenter, int recommendCount) {
        this.presenter = presenter;
        this.recommendCount = recommendCount;
    }

    @SuppressLint({"RestrictedApi", "ResourceType"})
    @Override
    public void onHeaderFinish(RefreshHeaderComponent header, boolean success) {
        // Colour, background and padding are set before any early return, so even the offline
        // message gets the full styling; the padding is 16 dp across and 4 dp up and down,
        // converted to pixels.
        TextView mTextView = header.getView().findViewById(1);
        mTextView.setTextColor(RecommendPresenter.getContext(presenter).getResources().getColor(R.color.refresh_head_text));
        mTextView.setBackground(RecommendPresenter.getContext(presenter).getResources().getDrawable(R.drawable.refresh_head_bg));
        mTextView.setPadding(ScreenUtils.dpToPx(RecommendPresenter.getContext(presenter), 16.0F), ScreenUtils.dpToPx(RecommendPresenter.getContext(presenter), 4.0F), ScreenUtils.dpToPx(RecommendPresenter.getContext(presenter), 16.0F), ScreenUtils.dpToPx(RecommendPresenter.getContext(presenter), 4.0F));
        // A missing network takes precedence over the count: the no-network text is shown even
        // when recommendCount is positive.
        if (!NetworkUtils2.isNetworkAvailable(RecommendPresenter.getContext(presenter))) {
            mTextView.setText(RecommendPresenter.getContext(presenter).getResources().getString(R.string.no_network));
            return;
        }
        // With 0 items while isAppStart is set, the count message is used instead, showing a count
        // of 0.
        if (recommendCount == 0 && !presenter.isAppStart) {
            mTextView.setText(RecommendPresenter.getContext(presenter).getResources().getString(R.string.srl_header_finish_no_date));
        } else {
            mTextView.setText("已为您推荐" + recommendCount + "条新内容");

        }
    }

    @Override
    public void onHeaderReset(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState state, @NonNull RefreshState state1) {
        TextView mTextView = refreshLayout.getRefreshHeader().getView().findViewById(1);
        mTextView.setBackground(null);
    }

    /******** 以下两个方法没用到，不做处理 ***********/
    @Override
    public void onRefreshStart(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefreshEnd(@NonNull RefreshLayout refreshLayout) {

    }



    @Override public void onHeaderStart(RefreshHeaderComponent header, int headerHeight, int extendHeight) {}
    @Override public void onHeaderMoved(RefreshHeaderComponent header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {}
    @Override public void onHeaderReleased(RefreshHeaderComponent header, int headerHeight, int extendHeight) {}

    @Override public void onFooterStart(KeepRule footer, int footerHeight, int extendHeight) {}
    @Override public void onFooterFinish(KeepRule footer, boolean success) {}
    @Override public void onFooterReleased(KeepRule footer, int footerHeight, int extendHeight) {}
    @Override public void onFooterMoved(KeepRule footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {}

}
