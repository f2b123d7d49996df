/*
 * Routes debounced clicks on a blog details page by comparing the clicked view's identity with the
 * fragment's back, title and custom views, and ignores any other view.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsNormalFragment;

public class BlogDetailsClickListener extends DebouncedClickListener {

    public final BlogDetailsNormalFragment fragment;

    public BlogDetailsClickListener(BlogDetailsNormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View view) {
        if (view == BlogDetailsNormalFragment.getBackView(fragment)) {
            // A detached fragment has no activity, so the back click does nothing.
            if(fragment.getActivity() == null) {
                return;
            }
            fragment.getActivity().finish();
        } else if (view == BlogDetailsNormalFragment.getTitleView(fragment)) {
            fragment.onPlateClick();
        } else if (view == BlogDetailsNormalFragment.getCustomView(fragment)) {
            BlogDetailsNormalFragment.openMorePopup(fragment);
        }
    }
}
