package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsSnapShotFragment;

/**
 * The close button of the add-post panel of a photo event: it turns back, and the panel closes
 * when the turn ends.
 */
public class ClosePostClickListener implements View.OnClickListener {
    public final BlogDetailsSnapShotFragment fragment;
    public final View closeView;

    public ClosePostClickListener(BlogDetailsSnapShotFragment fragment, View closeView) {
        this.fragment = fragment;
        this.closeView = closeView;
    }

    @Override
    public void onClick(View v) {
        fragment.rotateView(closeView);
    }
}
