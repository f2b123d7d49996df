/*
 * Item click listener that opens BlogDetailsActivity for the thread at the clicked row of a
 * private beta fragment.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.privatebeta.activity.PrivarteBetaFragment;

public class OpenBlogOnItemClickListener implements AdapterView.OnItemClickListener {

    public final PrivarteBetaFragment fragment;

    public OpenBlogOnItemClickListener(final PrivarteBetaFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes the fragment's thread list directly, so the list must match the
        // adapter's row order. The tid string is parsed with Long.parseLong, which throws
        // NumberFormatException if it is not a number.
        final long threadId = Long.parseLong(PrivarteBetaFragment.getThreadList(fragment).get(position).getTid());
        BlogDetailsActivity.startByTidWithContext(fragment.getActivity(), threadId);
    }

}
