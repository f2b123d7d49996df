package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsHeyShowFragment;

/**
 * The back button of the hey-show page closes it, handing back the recommended post's id.
 */
public class ViewCallback extends DebouncedClickListener {
    public final BlogDetailsHeyShowFragment fragment;

    public ViewCallback(BlogDetailsHeyShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View view) {
        if (view == fragment.backButton) {
            BlogDetailsHeyShowFragment.finishWithResultFor(fragment);
        }
    }
}
