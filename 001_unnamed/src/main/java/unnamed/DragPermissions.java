package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Holds the permissions granted for the content of a drag event.
 *
 */
public final class DragPermissions {
    // A DragAndDropPermissions object in practice.
    // Declared as an Object since that class is only available from API 24.
    public Object /* DragAndDropPermissions */ mObject;

    public DragPermissions(Object /* DragAndDropPermissions */ permissions) {
        mObject = permissions;
    }

    /**
     * Request the permission to use the content of a drag event.
     *
     * @param activity The activity handling the drag event.
     * @param dragEvent The drag event containing the content to get permissions to.
     * @return null below API 24 or if the permissions could not be granted.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Nullable
    public static DragPermissions request(Activity activity, DragEvent dragEvent) {
        // Below API 24 this returns null without asking the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The system returns null when it grants no permissions. The wrapper is created only
            // for a non-null result.
            DragAndDropPermissions permissions = activity.requestDragAndDropPermissions(dragEvent);
            if (permissions != null) {
                return new DragPermissions(permissions);
            }
        }
        return null;
    }

    /**
     * Release the held DragAndDropPermissions on API 24 and newer.
     */
    public void release() {
        // Below API 24 release does nothing. From API 24 on, mObject must be a
        // DragAndDropPermissions, or the cast throws ClassCastException. The constructor accepts
        // any Object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((DragAndDropPermissions) mObject).release();
        }
    }

}
