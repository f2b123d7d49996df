/*
 * Completion callback that calls dismiss on the held TopicDetailFragmentHelper.score object
 * whenever onDismiss fires.
 */
package unnamed;

public class TopicDetailTopButtonDismisser implements DialogCallbacks.CompleteCallback {
    public final TopicDetailFragmentHelper.score popup;

    public TopicDetailTopButtonDismisser(TopicDetailFragmentHelper.score scrollPopup) {
        this.popup = scrollPopup;
    }

    @Override
    public void onDismiss() {
        this.popup.dismiss();
    }
}
