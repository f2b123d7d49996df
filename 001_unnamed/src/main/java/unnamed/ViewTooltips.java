package unnamed;

import android.os.Build;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <code>View.setTooltipText(CharSequence)</code> is only available on API level 26.
 * Older versions fall back to {@link TooltipHandler}.
 */
public class ViewTooltips {
    /**
     * Set a tooltip to this view.
     *
     * @param view The view to set the tooltip.
     * @param text The text for the tooltip.
     */
    public static void setTooltip(@NonNull View view, @Nullable CharSequence text) {
        // VERSION_CODES.O is API 26. Below it, TooltipHandler receives the text, which may be
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            view.setTooltipText(text);
        else
            TooltipHandler.show(view, text);
    }
}
