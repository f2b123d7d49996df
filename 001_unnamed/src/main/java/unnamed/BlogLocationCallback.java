/*
 * Handles login results for a blog details fragment. A failed login does nothing. A successful one
 * makes the fragment load location data built by resetting its current location, so the page
 * refreshes in place after signing in.
 */
package unnamed;

import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsActiveFragment;

public class BlogLocationCallback implements AccountCallback {
    public final BlogDetailsActiveFragment fragment;

    public BlogLocationCallback(BlogDetailsActiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoginFailed(int action) {
    }

    @Override
    public void onLoginSuccess() {
        BaseBlogDetailsFragment hmm=fragment;
        hmm.loadLocation(BlogDetailLocation.createLocationResetData(hmm.getLocation()));
    }
}
