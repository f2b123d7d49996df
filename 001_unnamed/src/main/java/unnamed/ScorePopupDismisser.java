package unnamed;

/**
 * Dismisses the held scroll popup when the completion callback fires.
 */
public class ScorePopupDismisser implements DialogCallbacks.CompleteCallback {
    public final TopicDetailFragmentHelper.score popup;

    public ScorePopupDismisser(TopicDetailFragmentHelper.score scrollPopup) {
        this.popup = scrollPopup;
    }

    @Override
    public void onDismiss() {
        this.popup.dismiss();
    }
}
