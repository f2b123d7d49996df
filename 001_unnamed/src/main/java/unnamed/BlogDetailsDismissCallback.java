/*
 * When a dialog is dismissed, takes the blog details activity out of the presenter's activity
 * collection, so the presenter no longer holds that activity once its dialog has gone away.
 */
package unnamed;

import com.huawei.fans.module.forum.activity.BlogDetailsActivity;

public class BlogDetailsDismissCallback implements DialogCallbacks.Callback {

    public final BlogDetailsPresenter presenter;
    public final BlogDetailsActivity blogActivity;

    public BlogDetailsDismissCallback(BlogDetailsPresenter presenter, BlogDetailsActivity activity) {
        this.presenter = presenter;
        blogActivity = activity;
    }

    @Override
    public void onDismiss() {
        if (BlogDetailsPresenter.getActivities(presenter).contains(blogActivity)) {
            BlogDetailsPresenter.getActivities(presenter).remove(blogActivity);
        }
    }
}
