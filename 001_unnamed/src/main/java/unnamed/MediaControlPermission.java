/*
 * Extends ControllerPolicy so that a caller counts as trusted when the Context grants it
 * MEDIA_CONTENT_CONTROL for its pid and uid, and otherwise falls back to the parent's check.
 */
package unnamed;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
public class MediaControlPermission extends ControllerPolicy {
    public MediaControlPermission(Context context) {
        super(context);
        mContext = context;
    }

    private boolean hasMediaControlPermission(@NonNull SessionManager.CallerInfo controller) {
        // A result of 0 is treated as granted; this check runs first, so the parent's isTrusted is
        // consulted only when it fails.
        return getContext().checkPermission("android.permission.MEDIA_CONTENT_CONTROL", controller.getPid(), controller.getUid())
                == 0;
    }

    @Override
    public boolean isTrusted(@NonNull SessionManager.CallerInfo controller) {
        return hasMediaControlPermission(controller)
                || super.isTrusted(controller);
    }
}
