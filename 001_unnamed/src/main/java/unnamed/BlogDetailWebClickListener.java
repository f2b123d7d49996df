/*
 * Routes debounced clicks on a web detail fragment's views: back closes the hosting activity,
 * title opens the plate, and the custom view shows a popup.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsWebFragment;

/**
 * 浏览器页面点击事件
 */
public class BlogDetailWebClickListener extends DebouncedClickListener {

    public final BlogDetailsWebFragment fragment;

    public BlogDetailWebClickListener(BlogDetailsWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == fragment.mBackView) {
            // The fragment may be detached, leaving no activity to finish.
            if (fragment.getActivity() == null) {
                return;
            }
            fragment.getActivity().finish();
        } else if (v == fragment.mTitleView) {
            fragment.onPlateClick();
        } else if (v == fragment.mCustomView) {
            fragment.showPopupWindow();
        }
    }
}
