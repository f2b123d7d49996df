/*
 * Click handler for a PublicBetaHolder: onSingleClick asks the holder's listener, fetched through
 * the static getListener accessor, to open the public beta, and does nothing when that listener is
 * null.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.BaseBlogDetailsAdapter;

public class BlogDetailsRetryClickListener extends DebouncedClickListener {

    public final BaseBlogDetailsAdapter.PublicBetaHolder host;

    public BlogDetailsRetryClickListener(BaseBlogDetailsAdapter.PublicBetaHolder host) {
        this.host = host;
    }

    @Override
    public void onSingleClick(View v) {
        // getListener is read once for the null check and again for the call.
        if (BaseBlogDetailsAdapter.PublicBetaHolder.getListener(host) != null) {
            BaseBlogDetailsAdapter.PublicBetaHolder.getListener(host).openPublicBeta();
        }
    }

}
