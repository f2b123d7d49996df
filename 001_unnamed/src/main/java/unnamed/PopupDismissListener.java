package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.widget.ListView;

/**
 * On popup dismissal, stops pending work and drops the popup's references.
 */
public class PopupDismissListener implements DialogCallbacks.DismissListener
{
    public final TopicDetailFragmentHelper.Popup popup;

    public PopupDismissListener(TopicDetailFragmentHelper.Popup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onDismiss()
    {
        // Pending callbacks are cleared before dismissal, so none run against a closed popup.
        if (TopicDetailFragmentHelper.Popup.getHandlerOf(popup) != null)
        {
            TopicDetailFragmentHelper.Popup.getHandlerOf(popup)
                    .removeCallbacksAndMessages(null);
            TopicDetailFragmentHelper.Popup.setHandler(popup, (Handler) null);
        }
        // popup.dismiss() runs before the list view and activity are released, so it can still use
        // them.
        popup.dismiss();
        if (TopicDetailFragmentHelper.Popup.getListViewOf(popup) != null)
        {
            // Both listeners are removed before the list view reference is dropped, so the list
            // view keeps no link back to the popup.
            TopicDetailFragmentHelper.Popup.getListViewOf(popup)
                    .setOnScrollListener(null);
            TopicDetailFragmentHelper.Popup.getListViewOf(popup)
                    .setOnTouchListener(null);
            TopicDetailFragmentHelper.Popup.setListView(popup, (ListView) null);
        }
        TopicDetailFragmentHelper.Popup.setCurrentView(popup, null);
        // Clearing the activity lets it be collected once the popup is gone.
        TopicDetailFragmentHelper.Popup.setActivity(popup, (Activity) null);
        TopicDetailFragmentHelper.Popup.setScrollChecker(popup, (TopicDetailFragmentHelper.ScrollChecker) null);
    }
}
