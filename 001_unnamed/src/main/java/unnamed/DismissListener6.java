package unnamed;

/**
 * Dismisses the held scroll popup when the completion callback fires.
 */
public class DismissListener6 implements DialogCallbacks.CompleteCallback {
    public final TopicDetailFragmentHelper.score popup;

    public DismissListener6(TopicDetailFragmentHelper.score scrollPopup) {
        this.popup = scrollPopup;
    }

    @Override
    public void onDismiss() {
        this.popup.dismiss();
    }
}
