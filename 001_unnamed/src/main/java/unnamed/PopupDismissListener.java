/*
 * Runs when the topic-detail score popup is dismissed and tears down what the popup holds. It
 * clears the handler's queue, closes the popup, detaches listeners from its list view, and nulls
 * its handler, list view, current view, activity and scroll checker.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.widget.ListView;

public class PopupDismissListener implements DialogCallbacks.DismissListener
{
    public final TopicDetailFragmentHelper.score popup;

    public PopupDismissListener(TopicDetailFragmentHelper.score popup)
    {
        this.popup = popup;
    }

    @Override
    public void onDismiss()
    {
        if (TopicDetailFragmentHelper.score.accessHandler(popup) != null)
        {
            // A null token removes every pending callback and message, so no queued work runs
            // against the popup after dismissal.
            TopicDetailFragmentHelper.score.accessHandler(popup)
                    .removeCallbacksAndMessages(null);
            TopicDetailFragmentHelper.score.accessSetHandler(popup, (Handler) null);
        }
        // Dismissal comes after the handler is emptied and before the list view and other
        // references are cleared.
        popup.dismiss();
        if (TopicDetailFragmentHelper.score.accessListView(popup) != null)
        {
            // Both listeners are detached before the list view reference is dropped, so the list
            // no longer calls back into the popup.
            TopicDetailFragmentHelper.score.accessListView(popup)
                    .setOnScrollListener(null);
            TopicDetailFragmentHelper.score.accessListView(popup)
                    .setOnTouchListener(null);
            TopicDetailFragmentHelper.score.accessSetListView(popup, (ListView) null);
        }
        // These three references are cleared unconditionally, even when the handler or list view
        // was already null.
        TopicDetailFragmentHelper.score.accessSetCurrentView(popup, null);
        TopicDetailFragmentHelper.score.accessSetActivity(popup, (Activity) null);
        TopicDetailFragmentHelper.score.setScrollChecker(popup, (TopicDetailFragmentHelper.Four) null);
    }
}
