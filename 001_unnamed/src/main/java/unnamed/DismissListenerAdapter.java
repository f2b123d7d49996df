package unnamed;

public class DismissListenerAdapter implements PopupController.DismissListener {

    public final TopButtonPopup popup;

    public DismissListenerAdapter(TopButtonPopup menu) {
        popup = menu;
    }

    @Override
    public void onDismiss() {
        popup.dismiss();
    }
}
