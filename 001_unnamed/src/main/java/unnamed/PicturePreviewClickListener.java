/*
 * Handles clicks in PicturePreviewActivity by view identity. The confirm button posts a selection
 * event and finishes with result code -1. The original toggle flips originalSelected, updates the
 * checkbox and posts the new state on the event bus. The selection toggle flips the selected flag
 * of the picture on the current pager page.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.bean.forum.PictureMode;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.PicturePreviewActivity;

public class PicturePreviewClickListener extends DebouncedClickListener{

    public final PicturePreviewActivity host;

    public PicturePreviewClickListener(PicturePreviewActivity host) {
        this.host = host;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == host.sureButton) {
            // The selection event is posted before the activity finishes.
            host.postSelectionEvent(true);
            host.finishWithResultCode(-1);
        } else if (v == host.originalView) {
            // The flag is flipped first, so the checkbox and the posted event both carry the new
            // state.
            host.originalSelected = !host.originalSelected;
            host.originalCheckBox.setChecked(host.originalSelected);
            // The event is tagged with the activity's intent event tag and wrapped in a bus Event
            // with a fixed code.
            ForumEvent<Boolean> evOrig = new ForumEvent<Boolean>(host.getIntentEventTag())
                    .setData(host.originalSelected);
            Event busEvent = new Event(1061123);
            busEvent.setData(evOrig);
            BusFactory.getBus().post(busEvent);
        } else if (v == host.selectionView) {
            resetTime();
            int currentIndex = host.mViewPager.getCurrentItem();
            // The pager index is used to index pictures, so the two must stay in the same order.
            if (currentIndex >= 0) {
                PictureMode pictureMode = host.pictures.get(currentIndex);
                boolean selected = !pictureMode.isSelected();
                pictureMode.setSelected(selected);
                host.selectionView.setSelected(selected);
                if (!selected) { // 如果是取消本张图片，那么原始图标也得取消掉
                    pictureMode.setUseOrignal(false);
                }
                // Runs after every toggle, so the completion text matches the new selection.
                host.refreshCompleteText();
            }
        }
    }

}
