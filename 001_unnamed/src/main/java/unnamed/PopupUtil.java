package unnamed;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * Shows list popups at an offset from their anchor and closes them safely.
 */
public final class PopupUtil {
    private PopupUtil() {
    }

    /** Shows the popup below its anchor, moved by the given pixel offsets. */
    public static void show(ListPopupWindow popup, int horizontalOffset, int verticalOffset) {
        if (popup == null || popup.getAnchorView() == null) {
            return;
        }
        popup.setHorizontalOffset(horizontalOffset);
        popup.setVerticalOffset(verticalOffset);
        popup.show();
    }

    public static void showAt(ListPopupWindow popup, int horizontalOffset, int verticalOffset) {
        show(popup, horizontalOffset, verticalOffset);
    }

    public static void showPopup(ListPopupWindow popup, int horizontalOffset, int verticalOffset) {
        show(popup, horizontalOffset, verticalOffset);
    }

    /** Closes the popup if it is showing; a null popup is ignored. */
    public static void dismiss(ListPopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public static void dismissPopup(ListPopupWindow popup) {
        dismiss(popup);
    }

    /** The owner screen is going away: the popup is closed with it. */
    public static void handleDismiss(ListPopupWindow popup) {
        dismiss(popup);
    }
}
