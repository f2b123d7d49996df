/*
 * Static helpers that branch on whether the device runs API level 21 or later when adding or
 * removing a ghost of a view; the matrix is passed on only in the newer branch.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class GhostViewCompat {

    public static ViewAttachHelper addGhost(View view, ViewGroup viewGroup, Matrix matrix) {
        if (Build.VERSION.SDK_INT >= 21) {
            return GhostViewCompat.addGhost(view, viewGroup, matrix);
        } else {
            return GhostViewCompat.addGhost(view, viewGroup);
        }
    }

    public static void removeGhost(View view) {
        if (Build.VERSION.SDK_INT >= 21) {
            GhostViewCompat.removeGhost(view);
        } else {
            GhostViewCompat.removeGhost(view);
        }
    }
}
