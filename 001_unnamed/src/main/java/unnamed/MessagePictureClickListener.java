/*
 * Opens the private-message picture selector for a result when a view on the message details
 * screen is clicked. Apart from the activity and its event tag, every argument is a fixed
 * constant.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;
import com.huawei.fans.module.mine.activity.PrivateMessagePictureSelectorActivity;

public class MessagePictureClickListener implements View.OnClickListener {

    public final MineMessageDetailsActivity activity;

    public MessagePictureClickListener(MineMessageDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrivateMessagePictureSelectorActivity.launchForResult(activity, MineMessageDetailsActivity.getEventTagOf(activity), null, 0, true, 11001);
    }
}
