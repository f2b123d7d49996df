/*
 * Debounced click handler for a menu popup. The cancel view reports onCancle, the manage view or
 * its text reports onManage with the selected item and content, and any other view goes to the
 * adapter's handleClick.
 */
package unnamed;

import android.view.View;

public class PopupClickListener extends DebouncedClickListener {

    public final BaseMenuAdapter adapter;

    public PopupClickListener(BaseMenuAdapter baseMenuAdapter) {
        this.adapter=baseMenuAdapter;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == BaseMenuAdapter.getCancelView(adapter))
        {
                // The callback may be null, and without it the cancel and manage clicks do
                // nothing.
                BaseDialog.DialogCallback callback = adapter.mCallback;
                if (null != callback) {
                    callback.onCancle(adapter);
                }
            }
        else if (v == BaseMenuAdapter.getManageView(adapter) || v == BaseMenuAdapter.getManageTextView(adapter))
        {
                BaseDialog.DialogCallback callback = adapter.mCallback;
                if (null != callback) {
                    callback.onManage(adapter, adapter.selectedItem, adapter.getContent());
                }
            }
        else
            adapter.handleClick(v);

        }


}
