package unnamed;

import com.huawei.fans.module.forum.activity.publish.base.PicItem;

/**
 * What a picture row of PicAdapter reports: a tap on the picture, and its delete button.
 */
public interface PicListener {

    void preview(PicItem pic);

    void onPictureChanged(PicItem pic);
}
