/*
 * Handles a click in a spinner's dropdown list by selecting the clicked position on the popup's
 * this$0. It then forwards the click with the adapter's item id, only when that object has an
 * item-click listener, and dismisses the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

public class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    public final AppCompatSpinner.score popup;
    public final AppCompatSpinner spinner;

    public SpinnerItemClickListener(AppCompatSpinner.score popup, AppCompatSpinner spinner) {
        this.popup = popup;
        this.spinner = spinner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.popup.this$0.setSelection(position);
        if (this.popup.this$0.getOnItemClickListener() != null) {
            this.popup.this$0.performItemClick(view, position, this.popup.mAdapter.getItemId(position));
        }
        this.popup.dismiss();
    }
}
