/*
 * Handles debounced clicks in the private message picture preview, choosing the action by which
 * view was tapped. The confirm view posts an event through the activity and finishes it with
 * RESULT_OK. The original view flips the activity's original-picture flag, mirrors it on the view
 * and posts it on the event bus under the activity's event tag. The selection view toggles the
 * picture on the current pager page and refreshes the send button.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.bean.forum.PictureMode;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.mine.activity.PrivateMessagePicturePreviewActivity;

public class PrivateMessagePreviewClickListener  extends DebouncedClickListener {

    public final PrivateMessagePicturePreviewActivity activity;

    public PrivateMessagePreviewClickListener(PrivateMessagePicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == PrivateMessagePicturePreviewActivity.getSureView(activity)) {
            PrivateMessagePicturePreviewActivity.sendPostEvent(activity, true);
            activity.finishWithResultCode(Activity.RESULT_OK);
        } else if (v == PrivateMessagePicturePreviewActivity.getOriginalView(activity)) {
            // The flag is read again after it is set, so the view and the posted event both carry
            // the new value.
            PrivateMessagePicturePreviewActivity.setOriginalSelected(activity,
                    !PrivateMessagePicturePreviewActivity.isOriginalSelected(activity));
            PrivateMessagePicturePreviewActivity.getOriginalView(activity)
                    .setSelected(PrivateMessagePicturePreviewActivity.isOriginalSelected(activity));
            ForumEvent data = new ForumEvent<>(activity.getIntentEventTag())
                    .setData(PrivateMessagePicturePreviewActivity.isOriginalSelected(activity));
            Event<ForumEvent> event = new Event<>(1061123);
            event.setData(data);
            BusFactory.getBus().post(event);
        } else if (v == PrivateMessagePicturePreviewActivity.getSelectionView(activity)) {
            resetTime();
            int position = PrivateMessagePicturePreviewActivity.getViewPager(activity).getCurrentItem(); // 当前页数
            // Skips a negative page index; any other index must have an entry in the activity's
            // picture list, or the get fails.
            if (position >= 0) {
                PictureMode picture = PrivateMessagePicturePreviewActivity.getPictures(activity).get(position);
                boolean isSelected = !picture.isSelected();
                picture.setSelected(isSelected); // 设置选中状态
                PrivateMessagePicturePreviewActivity.getSelectionView(activity).setSelected(isSelected); // 同步选择状态
                if (!isSelected) {
                    picture.setUseOrignal(false); // 取消选择时不再使用原图
                }
                PrivateMessagePicturePreviewActivity.refreshSendButton(activity); // 刷新发送按钮显示
            }
        }
    }
}
