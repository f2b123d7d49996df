/*
 * Handles a successful response for one list item: it shows the focus_on_cancel string as a toast,
 * then reports onAction(position, false) to the owning adapter's action listener. Errors are left
 * to TypedCallback's own handling.
 */
package unnamed;

import com.huawei.fans.R;

public class FocusCancelCallback extends TypedCallback<String> {
        public final VideoListAdapter owner;
        public final int position;

        public FocusCancelCallback(VideoListAdapter owner, int position) {
            super();
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onSuccess(HttpResult<String> response) {
            ToastHelper.showText(VideoListAdapter.getContext(owner).getString(R.string.focus_on_cancel));
            VideoListAdapter.getActionListener(owner).onAction(position, false);
        }
    }
