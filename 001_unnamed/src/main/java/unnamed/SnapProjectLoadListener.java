/*
 * Image-load listener for snapshot project entries. It stores the adapter it was built with and
 * reports every load as handled.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.fans.bean.photograph.ActiveBean;
import com.huawei.fans.module.photograph.adapter.SnapProjectAdapter;

import java.util.List;

public class SnapProjectLoadListener implements ImageLoadListener4<ActiveBean.JointhreadBean> {

    public final SnapProjectAdapter adapter;

    public SnapProjectLoadListener(SnapProjectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onImageLoaded(Context context, ImageView view, int position, List<ActiveBean.JointhreadBean> data) {
        return true;
    }
}
