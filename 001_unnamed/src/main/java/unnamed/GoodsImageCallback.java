package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.module.petalshop.bean.PetalShopRaffleBean;
import com.huawei.fans.module.petalshop.fragment.PetalShopTabFragment;

/**
 * The picture of a raffle prize: kept with the prize (for the result dialog) and drawn in the
 * prize's cell of the wheel.
 */
public class GoodsImageCallback extends GlideListener<Drawable> {
    public final PetalShopTabFragment fragment;
    public final PetalShopRaffleBean bean;

    public GoodsImageCallback(PetalShopTabFragment fragment, PetalShopRaffleBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
            boolean isFirstResource) {
        Bitmap bitmap;
        if (resource instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) resource).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(Math.max(1, resource.getIntrinsicWidth()),
                    Math.max(1, resource.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            resource.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            resource.draw(canvas);
        }
        bean.setResource(bitmap);
        fragment.raffleView.setPrizeBitmap(bean.getShow_order(), bitmap);
        return false;
    }
}
