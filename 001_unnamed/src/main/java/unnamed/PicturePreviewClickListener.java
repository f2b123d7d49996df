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
        // Confirm posts the selection event and finishes with result code -1, which is RESULT_OK.
        if (v == PicturePreviewActivity.getSureView(host)) {
            PicturePreviewActivity.postSelectionEventOf(host,true);
            host.finishWithResultCode(-1);
        } else if (v == PicturePreviewActivity.getOriginalView(host)) {
            // Toggles the original flag and syncs the checkbox. The new value is then posted on
            // the bus as event 1061123, tagged with the intent's event tag.
            PicturePreviewActivity.setOriginalSelected(host,!PicturePreviewActivity.isOriginalSelected(host));
            PicturePreviewActivity.setOriginalChecked(host,PicturePreviewActivity.isOriginalSelected(host));
            ForumEvent<Boolean> evOrig = new ForumEvent<Boolean>(host.getIntentEventTag())
                    .setData(PicturePreviewActivity.isOriginalSelected(host));
            Event busEvent = new Event(1061123);
            busEvent.setData(evOrig);
            BusFactory.getBus().post(busEvent);
        } else if (v == PicturePreviewActivity.getSelectionView(host)) {
            resetTime();
            int currentIndex = PicturePreviewActivity.getViewPager(host).getCurrentItem();
            // The pager's current item is taken as an index into the picture list. Only the lower
            // bound is checked here.
            if (currentIndex >= 0) {
                PictureMode pictureMode = PicturePreviewActivity.getPictureList(host).get(currentIndex);
                boolean selected = !pictureMode.isSelected();
                pictureMode.setSelected(selected);
                PicturePreviewActivity.getSelectionView(host).setSelected(selected);
                if (!selected) { // 如果是取消本张图片，那么原始图标也得取消掉
                    pictureMode.setUseOrignal(false);
                }
                // Runs after every toggle so the complete text follows the new selection.
                PicturePreviewActivity.refreshCompleteTextOf(host);
            }
        }
    }

}
