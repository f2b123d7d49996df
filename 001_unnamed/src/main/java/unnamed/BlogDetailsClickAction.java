package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.BlogDetailsActivity;

/**
 * The thread page's action bar: the back arrow closes the page, the title takes the list back to
 * the top.
 */
public class BlogDetailsClickAction implements View.OnClickListener {
    public final BlogDetailsActivity activity;

    public BlogDetailsClickAction(BlogDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.mBackView) {
            activity.finish();
        } else if (v == activity.mTitleView && activity.mFragment != null) {
            activity.mFragment.onTitleClick();
        }
    }
}
