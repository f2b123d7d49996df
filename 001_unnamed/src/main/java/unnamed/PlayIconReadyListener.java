/*
 * Glide listener that, once an image loads, sets it as the ImageView's background. A centred play
 * icon is then placed in the view's image drawable slot on top of it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;

public class PlayIconReadyListener extends GlideListener<Drawable> {

    public final SnapProjectImageLoader loader;
    public final ImageView imageView;

    public PlayIconReadyListener(SnapProjectImageLoader loader, ImageView imageView) {
        this.loader = loader;
        this.imageView = imageView;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The image goes to the background so the image slot is free for the icon. The CENTER
        // scale type then places the icon in the middle without scaling it.
        imageView.setBackground(resource);
        imageView.setPadding(0, 0, 0, 0);
        Drawable drawable = HwFansApplication.getContext()
                .getResources().getDrawable(R.drawable.ic_play);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageDrawable(drawable);
        // Returns true after the view has been set here directly from the loaded resource.
        return true;
    }

}
