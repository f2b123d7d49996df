package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsSnapShotFragment;

/**
 * The buttons of a photo event thread: back closes the page, the title opens the plate, the
 * options button opens the thread menu, the join button starts joining the event and the close
 * button of the add-post panel closes it.
 */
public class SnapShotClickListener extends DebouncedClickListener {
    public final BlogDetailsSnapShotFragment fragment;

    public SnapShotClickListener(BlogDetailsSnapShotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View view) {
        if (view == fragment.mBackView) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        } else if (view == fragment.mTitleView) {
            fragment.onPlateClick();
        } else if (view == fragment.mCustomView) {
            BlogDetailsSnapShotFragment.openPopupMenu(fragment);
        } else if (view == fragment.joinActiveButton) {
            BlogDetailsSnapShotFragment.joinActive(fragment, view);
        } else if (view == fragment.close_addpost) {
            fragment.rotateView(view);
        }
    }
}
