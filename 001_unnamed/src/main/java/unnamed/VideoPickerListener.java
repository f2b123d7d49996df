/*
 * Callbacks a video picker uses to open the selector, report a video checked or unchecked, preview
 * one and delete one.
 */
package unnamed;

import com.huawei.fans.bean.forum.VideoMode;

public interface VideoPickerListener {
    /**
     * 打开选择器
     */
    void doOpenVideoSelector();

    /**
     * 选择视频
     */
    void onVideoSelected(VideoMode videoBean, boolean isChecked);

    /**
     * 预览
     */
    void preview(VideoMode videoBean);

    /**
     * 删除视频
     */
    void onDelVideo(VideoMode videoBean);

    /**
     * Adds no methods; it only inherits the four above.
     */
    interface Four extends VideoPickerListener {
    }


}
