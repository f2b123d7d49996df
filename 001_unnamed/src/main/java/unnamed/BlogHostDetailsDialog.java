/*
 * Builds a full-width dialog anchored to the bottom that shows a blog's host content in a list,
 * with gather-up, share, praise, reply and comment-switch buttons. The constructors inflate and
 * wire the layout, but the data comes later. create ties the dialog to an activity and a dismiss
 * listener. setData supplies the BlogFloorListener that feeds the adapter and the counts, and the
 * PlayerListener that feeds the seek bar. All five buttons share one click handler bound back to
 * this dialog, and show refreshes counts and progress each time the dialog appears.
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
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.module.forum.adapter.BaseBlogDetailsAdapter;
import com.huawei.fans.module.forum.adapter.BlogVideoHostDetailsAdapter;

/**
 * 视频主贴内容Dialog
 *
 */
public class BlogHostDetailsDialog extends BaseDialog {

    public Context mContext;
    public BaseActivity mActivity;
    public View mContainer;
    /**
     * Supplies the blog detail that updateCounts reads; while it is null, updateCounts returns at
     * once.
     */
    public BlogFloorListener mListener;

    public View gatherUpButton;
    public View shareButton;
    public View praiseButton;
    public View replyButton;
    public View switchCommentButton;
    public TextView commentCountView;
    public TextView praiseCountView;
    public RecyclerView mRecyclerView;
    public BaseBlogDetailsAdapter commentAdapter;
    /**
     * Gives the max and current progress for seekBar; updateProgress skips its work while this or
     * seekBar is null.
     */
    public PlayerListener progressSource;
    public SeekBar seekBar;

    /**
     * This single handler is registered on all five buttons in init.
     */
    public ClickHandler mClickListener = new ClickHandler(new DialogClickCallback(this));

    public BlogHostDetailsDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BlogHostDetailsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public BlogHostDetailsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Runs from every constructor, so each dialog is inflated and wired before create or setData
     * can touch it.
     */
    private void init(Context context) {
        // This has to come before setContentView, because the platform rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        mContainer = LayoutInflater.from(mContext).inflate(R.layout.dialog_of_blog_host_details, null, false);
        setContentView(mContainer);

        gatherUpButton = mContainer.findViewById(R.id.btn_gatherup);
        shareButton = mContainer.findViewById(R.id.share);
        praiseButton = mContainer.findViewById(R.id.praise);
        replyButton = mContainer.findViewById(R.id.reply);
        switchCommentButton = mContainer.findViewById(R.id.swith_comment);

        commentCountView = mContainer.findViewById(R.id.tv_comment_count);
        praiseCountView = mContainer.findViewById(R.id.tv_praise_count);

        mRecyclerView = mContainer.findViewById(R.id.recycler_host);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        commentAdapter = new BlogVideoHostDetailsAdapter();
        commentAdapter.setCallback(mListener);
        // With a cache size of zero, rows scrolled off screen are not held in the view cache and
        // are rebound from the adapter when they return.
        mRecyclerView.setItemViewCacheSize(0);
        mRecyclerView.setAdapter(commentAdapter);
        commentAdapter.refreshItems();

        gatherUpButton.setOnClickListener(mClickListener);
        shareButton.setOnClickListener(mClickListener);
        praiseButton.setOnClickListener(mClickListener);
        replyButton.setOnClickListener(mClickListener);
        switchCommentButton.setOnClickListener(mClickListener);

        // Pins the dialog to the bottom centre at full width, clears the default window
        // background, and keeps the soft keyboard hidden.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Returns without scrolling when there is no adapter; otherwise it posts the scroll-to-top
     * runnable to the list after 50 ms.
     */
    public void scrollToTop() {
        if (commentAdapter == null) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.postDelayed(new BlogHostScrollToTopRunnable(this, layoutManager), 50);
    }

    /**
     * Reads the reply and recommend counts from the listener's blog detail and writes them,
     * formatted, into the two count views. The praise button is selected when the isrecommend
     * value is non-zero. Returns early when there is no listener or no detail.
     */
    public void updateCounts(boolean isChangeMode) {
        BlogDetailInfo item = mListener != null? mListener.getBlogDetail(): null;
        if (item == null) return;

        int replies = item.getReplies();
        if (commentCountView != null) {
            commentCountView.setText(StringUtils.format(replies));
        }
        int recommendNums = item.getRecommendnums();
        if (praiseCountView != null) {
            praiseCountView.setText(StringUtils.format(recommendNums));
        }

        if (praiseButton != null) {
            boolean isPraise = item == null ? false : ViewUtils.isNonZero(item.getIsrecommend());
            praiseButton.setSelected(isPraise);
        }
        // In change mode the adapter is set again after the refresh, which makes the list drop its
        // current rows and bind them afresh; otherwise only the items are refreshed.
        if (isChangeMode) {
            commentAdapter.refreshItems();
            mRecyclerView.setAdapter(commentAdapter);
        } else {
            commentAdapter.refreshItems();
        }
    }

    public void updateProgress() {
        if (seekBar != null && progressSource != null) {
            seekBar.setMax(progressSource.getMax());
            seekBar.setProgress(progressSource.getProgress());
        }
    }

    /**
     * Counts and progress are pulled on every show, so values that changed while the dialog was
     * hidden appear when it reopens.
     */
    @Override
    public void show() {
        super.show();
        updateCounts(false);
        updateProgress();
        if (commentAdapter != null){
            commentAdapter.getItemCount();
        }
    }

    /**
     * Scans the rows in order for the first one whose floor position equals page. It then posts a
     * ScrollToOffsetRunnable with that row index and position after 50 ms. If no row matches,
     * nothing is posted; for example, page 3 matching row 7 posts the runnable with index 7.
     */
    public void scrollToFloor(int page, int position) {
        if (commentAdapter == null) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        int count = commentAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            BaseBlogDetailsAdapter.ItemData data = commentAdapter.getItem(i).getData();
            // Rows that have no data or no floorInfo are skipped.
            if (data != null && data.floorInfo != null && data.floorInfo.getPosition() == page) {
                mRecyclerView.postDelayed(new ScrollToOffsetRunnable(this, layoutManager, i, position), 50);
                return;
            }
        }
    }

    /**
     * Stores the activity, attaches the dismiss listener, and registers a DialogCreateListener for
     * this dialog on the activity before returning it.
     */
    public static BlogHostDetailsDialog create(BaseActivity activity, DialogInterface.OnDismissListener listener) {
        BlogHostDetailsDialog dialog = new BlogHostDetailsDialog(activity);
        dialog.mActivity = activity;
        dialog.setOnDismissListener(listener);
        activity.addCreateListener(new DialogCreateListener(dialog));
        return dialog;
    }

    /**
     * Replaces both sources. When the adapter exists, it also hands the new listener to the
     * adapter and refreshes the counts without resetting the adapter.
     */
    public void setData(BlogFloorListener listener, PlayerListener source) {
        mListener = listener;
        progressSource = source;
        if (commentAdapter != null) {
            commentAdapter.setCallback(mListener);
            updateCounts(false);
        }
    }
}
