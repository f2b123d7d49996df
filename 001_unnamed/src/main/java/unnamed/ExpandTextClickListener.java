/*
 * Click handler that flags an expandable text view as changed when tapped, holding the adapter and
 * text view it was created for.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.welfare.ExpandTextView;
import com.huawei.fans.module.welfare.adapter.WelfareStampsAdapter;

public class ExpandTextClickListener implements View.OnClickListener {

    public final WelfareStampsAdapter adapter;
    public final ExpandTextView content;

    public ExpandTextClickListener(WelfareStampsAdapter adapter, ExpandTextView content) {
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        // Only the content view is touched here; the view itself decides how the flag alters its
        // display.
        content.setChanged(true);
    }

}
