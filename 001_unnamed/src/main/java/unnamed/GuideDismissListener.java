package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * Stops the guide animation that AnimationStartListener started when the guide dialog closes.
 */
public class GuideDismissListener implements DialogInterface.OnDismissListener {
    public final VideoGuideDialog dialog;

    public GuideDismissListener(VideoGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        Drawable drawable = VideoGuideDialog.getGuideImage(dialog).getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }
}
