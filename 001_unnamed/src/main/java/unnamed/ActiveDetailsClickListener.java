package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsActiveFragment;

/**
 * Action bar clicks of the activity post page: back finishes, the title opens the plate, the
 * options view shows the more menu.
 */
public class ActiveDetailsClickListener extends DebouncedClickListener {

    public final BlogDetailsActiveFragment fragment;

    public ActiveDetailsClickListener(BlogDetailsActiveFragment fragment) {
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
            BlogDetailsActiveFragment.showMorePopupFor(fragment);
        }
    }
}
