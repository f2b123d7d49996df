/*
 * Callback that receives the whole picture list together with one chosen item from it.
 */
package unnamed;

import com.huawei.fans.bean.forum.BrowserPic;

import java.util.List;

public interface PicBrowserListener {

    void onPicSelected(List<BrowserPic> photos,BrowserPic item);
}
