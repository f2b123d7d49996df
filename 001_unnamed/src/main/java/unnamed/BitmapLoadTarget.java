/*
 * Glide request listener that, when a bitmap finishes loading, puts it straight into the given
 * image view and paints a white background behind it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.module.petalshop.adapter.PetalShopGoodsDetailsAdapter;

/**
 * 图片加载周期
 */
public class BitmapLoadTarget extends GlideRequestListener<Bitmap> {
    
    public final PetalShopGoodsDetailsAdapter adapter;
    public final ImageView imageView;
    
    public BitmapLoadTarget(PetalShopGoodsDetailsAdapter petalShopGoodsDetailsAdapter, ImageView imageView) {
        this.adapter = petalShopGoodsDetailsAdapter;
        this.imageView = imageView;
    }
    
    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        this.imageView.setImageBitmap(bitmap);
        this.imageView.setBackgroundColor(Color.WHITE);
        // Returning true reports the load as handled, so Glide does not also pass the bitmap to
        // the target; the image view was already set above.
        return true;
    }
}
