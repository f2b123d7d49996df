package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.huawei.fans.R;

/**
 * Shown once on the first feedback thread opened: explains that readers can say whether they have
 * the same problem.
 */
public class FeedbackGuideDialog {

    public static Dialog create(Activity activity) {
        if (activity == null) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.msg_feedback_guide)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
