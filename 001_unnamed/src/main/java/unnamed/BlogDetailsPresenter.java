package unnamed;

import com.huawei.fans.module.forum.activity.BlogDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the open thread pages: only the newest few keep their content; older ones give
 * it up (recycle) and load it again (restore) when they come back to the front.
 */
public class BlogDetailsPresenter {

    /** How many thread pages keep their content at once. */
    public static final int MAX_ALIVE = 3;

    public final List<BlogDetailsActivity> activities = new ArrayList<>();

    /** What a tracked page does when it gives up or gets back its content. */
    public interface Callback {
        void restore();

        void recycle(boolean isTotally);
    }

    public static List<BlogDetailsActivity> getActivities(BlogDetailsPresenter presenter) {
        return presenter.activities;
    }

    /** Tracks a new page until it is destroyed, and recycles the page that drops out of the newest few. */
    public void register(BlogDetailsActivity activity) {
        if (activities.contains(activity)) {
            return;
        }
        activities.add(activity);
        activity.addCreateListener(new BlogDetailsDismissCallback(this, activity));
        int index = activities.size() - 1 - MAX_ALIVE;
        if (index >= 0) {
            activities.get(index).recycle(true);
        }
    }
}
