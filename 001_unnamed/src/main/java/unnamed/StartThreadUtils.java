package unnamed;

import android.app.Activity;

import com.huawei.fans.module.forum.activity.BlogDetailsActivity;

/** Opens a thread's page from a list. */
public final class StartThreadUtils {
    private StartThreadUtils() {
    }

    /**
     * @param type what was tapped ("subject", or "pushthread" for a pushed thread); both open the
     *             same page
     * @param tid  the thread's id, as the list beans keep it
     */
    public static void startThreadPage(Activity activity, String type, String tid) {
        BlogDetailsActivity.startByTidWithContext(activity, StringUtils.getLong(tid));
    }
}
