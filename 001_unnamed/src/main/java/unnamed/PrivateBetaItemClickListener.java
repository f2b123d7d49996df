/*
 * Opens the blog details screen for the thread the user taps in the private beta activity's list,
 * using that activity as the context.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.privatebeta.activity.PrivateBetaActivity;

public class PrivateBetaItemClickListener implements AdapterView.OnItemClickListener {
    public final PrivateBetaActivity activity;

    public PrivateBetaItemClickListener(PrivateBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes the activity's thread list; the tid string must parse as a
        // long, or Long.parseLong throws NumberFormatException.
        BlogDetailsActivity.startByTidWithContext(activity, Long.parseLong(PrivateBetaActivity.getThreadsList(activity).get(position).getTid()));
    }

}
