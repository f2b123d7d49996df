package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsNormalSnapFragment;

/**
 * The action bar of a photo plate thread: back closes the page, the title opens the plate, the
 * options button opens the thread menu.
 */
public class SnapDetailsClickListener extends DebouncedClickListener {
    public final BlogDetailsNormalSnapFragment fragment;

    public SnapDetailsClickListener(BlogDetailsNormalSnapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View view) {
        if (view == BlogDetailsNormalSnapFragment.getBackView(fragment)) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        } else if (view == BlogDetailsNormalSnapFragment.getTitleView(fragment)) {
            fragment.onPlateClick();
        } else if (view == BlogDetailsNormalSnapFragment.getCustomView(fragment)) {
            BlogDetailsNormalSnapFragment.showPopupMenu(fragment);
        }
    }
}
