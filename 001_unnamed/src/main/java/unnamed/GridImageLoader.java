package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.huawei.fans.module.petalshop.view.gridimageview.GridImageView;

import java.util.List;

/**
 * 可自定义 GridImageView 图片加载，继承此类即可
 */
public abstract class GridImageLoader<T> {

    /**
     * 加载图片
     * @param context context
     * @param imageView 图片控件
     * @param list 图片数据集合
     * @param position 位置
     * @param width 宽度
     * @param height 高度
     */
    public abstract void displayImages(Context context, ImageView imageView, List<T> list, int position, int width, int height);

    /**
     * 创建 GridImageView
     */
    public ImageView createImageView(Context context) {
        // By default each cell is a GridImageView cropped to fill its bounds. Override this to
        // supply a different view.
        ImageView imageView = new GridImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * 图片绑定时回调，默认不做处理
     */
    public void onImageBound(Context context, ImageView imageView, int index, List<T> imageData){

    }

    /**
     * 长按时回调，默认不消费
     */
    public boolean onImageLongClick(Context context, ImageView imageView, int index, List<T> imageData){
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
