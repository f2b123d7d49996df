package unnamed;

import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

/**
 * Text selection in a thread's floors: the screen is told when a selection mode starts and ends,
 * and when selected text is copied.
 */
public class SelectableTextHelper {

    public interface Callback {
        void onActionModeStarted(TextView textView, ActionMode actionMode);

        void onActionModeFinished(ActionMode actionMode);

        boolean onTextCopy(View view, String content);
    }
}
