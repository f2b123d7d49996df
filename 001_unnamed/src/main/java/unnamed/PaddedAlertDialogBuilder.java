/*
 * An AlertDialog builder that, when given a custom view, wraps it in a FrameLayout with equal left
 * and right padding taken from a dimension resource. The padding is resolved once and cached in a
 * static field shared by all instances, where -1 means not yet loaded. Which resource name is used
 * depends on the system version reported by EmuiVersionHelper.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class PaddedAlertDialogBuilder extends AlertDialog.Builder {
    public static int horizontalPadding = -1;

    public PaddedAlertDialogBuilder(Context context) {
        super(context);
    }

    public PaddedAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Synchronized on the class, so concurrent first calls resolve the resource only once. A null
     * context or a missing resource leaves the cache at -1, so the lookup runs again on the next
     * call.
     */
    public static synchronized void loadHorizontalPadding(Context context) {
        int identifier;
        if (context != null) {
            if (horizontalPadding == -1) {
                Resources resources = context.getApplicationContext().getResources();
                Double emuiVersion = EmuiVersionHelper.getEmuiVersion();
                // The alternative resource is used only when isEmui30 is true and the version is
                // below 3.1; for example 3.0 takes it, while 3.1 or a non-matching version takes
                // the default.
                if (!EmuiVersionHelper.isEmui30() || emuiVersion.compareTo(Double.valueOf(3.1d)) >= 0) {
                    identifier = resources.getIdentifier("popup_horizontal_margin", "dimen", context.getApplicationContext().getPackageName());
                } else {
                    identifier = resources.getIdentifier("popup_horizontal_margin_emui3", "dimen", context.getApplicationContext().getPackageName());
                }
                // getIdentifier returns 0 when no such resource exists, and that leaves the cache
                // unchanged.
                if (identifier != 0) {
                    horizontalPadding = resources.getDimensionPixelSize(identifier);
                }
            }
        }
    }

    @Override // android.app.AlertDialog.Builder
    public AlertDialog.Builder setView(int layoutResId) {
        // Inflating with a null parent gives the view no layout params from a parent; the view
        // then goes through the padded setView below.
        return setView(LayoutInflater.from(getContext()).inflate(layoutResId, (ViewGroup) null));
    }

    @Override // android.app.AlertDialog.Builder
    public AlertDialog.Builder setView(View view) {
        loadHorizontalPadding(getContext());
        // A padding of 0, or the unloaded -1, passes the view on without a wrapper.
        if (horizontalPadding > 0) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int i = horizontalPadding;
            frameLayout.setPadding(i, 0, i, 0);
            frameLayout.addView(view);
            return super.setView(frameLayout);
        }
        return super.setView(view);
    }
}
