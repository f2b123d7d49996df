/*
 * Sends taps on a blog post's host-floor action views to the Holder. Favourite and share go
 * straight to the holder, while praise, reply and comment switching go through its mListener and
 * are skipped when that listener is null.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

public class FloorClickListener extends DebouncedClickListener {

    public final BaseBlogDetailsFragment.Holder four;

    public FloorClickListener(BaseBlogDetailsFragment.Holder four) {
        this.four = four;
    }

    @Override
    public void onSingleClick(View v) {
        // A view id that none of these cases match is ignored.
        switch (v.getId()) {
            case R.id.follow:
                four.onFavoriteClick();
                break;
            case R.id.share:
                four.onShareClick();
                break;
            case R.id.praise:
                if (four.mListener != null) {
                    four.mListener.onPraiseClick(four.mListener.getHostFloorInfo());
                }
                break;
            case R.id.reply:
                // A reply also needs canReply() to return true; otherwise the tap does nothing.
                if (four.mListener != null && four.mListener.canReply()) {
                    four.mListener.onReply(four.mListener.getHostFloorInfo());
                }
                break;
            case R.id.swith_comment:
                // resetTime() runs before the listener check, so it happens even when mListener is
                // null.
                resetTime();
                if (four.mListener != null) {
                    four.mListener.onSwitchComment();
                }
                break;
        }
    }
}
