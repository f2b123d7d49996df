/*
 * On success, shows the focus_on_cancel string as a toast and reports the item at the stored
 * position to the adapter's callback as false. Other outcomes keep TypedCallback's handling.
 */
package unnamed;

import com.huawei.fans.R;

public class PhotographFocusCancelCallback extends TypedCallback<String> {
    public final PhotographAdapter adapter;
    public final int position;

    public PhotographFocusCancelCallback(PhotographAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSuccess(HttpResult<String> result) {
        ToastHelper.showText(PhotographAdapter.getContext(adapter).getString(R.string.focus_on_cancel));
        PhotographAdapter.getCallback(adapter).onStateChanged(position, false);
    }
}
