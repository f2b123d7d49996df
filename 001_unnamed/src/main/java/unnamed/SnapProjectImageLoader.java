/*
 * Loads grid thumbnails for project works and sets an accessibility description on each cell. The
 * ninth cell becomes an "open all" cover when more than nine items exist, video items load with a
 * play-icon listener, and the remaining items use a plain load.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.fans.bean.photograph.ActiveBean;
import com.huawei.fans.module.photograph.adapter.SnapProjectAdapter;

import java.util.List;

public class SnapProjectImageLoader extends GridImageLoader<ActiveBean.JointhreadBean> {
    public final SnapProjectAdapter adapter;

    public SnapProjectImageLoader(SnapProjectAdapter snapProjectAdapter) {
        this.adapter = snapProjectAdapter;
    }

    @Override
    public ImageView createImageView(Context context) {
        return super.createImageView(context);
    }

    @Override
    public void displayImages(Context context, ImageView imageView, List<ActiveBean.JointhreadBean> list, int position, int num, int requestedNum) {
        // Position 8 is the ninth cell. For example, position 8 with requestedNum 12 shows the
        // cover, while requestedNum 9 falls through to the regular branches.
        if (position == 8 && requestedNum > 9) {
            imageView.setContentDescription("当前最后一个选项，双击打开全部作品");
            // num is used for both the width and the height of the requested image.
            ImageLoader.loadWithListener(SnapProjectAdapter.getCoverContext(this.adapter), list.get(position)
                    .getImgurl(), imageView, num, num, 0, new CoverLoadListener(this, imageView));
        } else if (list.get(position).isIsvideoshow()) {
            // The description is 1-based, so position 0 is read as the 1st work.
            imageView.setContentDescription("当前第" + (position + 1) + "个作品");
            ImageLoader.loadWithListener(SnapProjectAdapter.getVideoContext(this.adapter), list.get(position)
                    .getImgurl(), imageView, num, num, 0, new PlayIconReadyListener(this, imageView));
        } else {
            imageView.setContentDescription("当前第" + (position + 1) + "个作品");
            ImageLoader.load(context, list.get(position)
                    .getImgurl(), imageView);
        }
    }

    @Override
    public void onImageBound(Context context, ImageView imageView, int i, List<ActiveBean.JointhreadBean> list) {
    }

    @Override
    public boolean onImageLongClick(Context context, ImageView imageView, int i, List<ActiveBean.JointhreadBean> list) {
        // Returning true consumes the long click, so no further long-click handling runs.
        return true;
    }
}
