/*
 * Glide bitmap listener that passes a loaded bitmap to the view holder and then starts a second
 * bitmap load of the stored url at 45 dp square. That second load reports to the supplied
 * listener. Its failure path does nothing of its own.
 */
package unnamed;

import androidx.annotation.Nullable;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class AvatarLoadListener implements RequestListener<Bitmap> {

    public final AppManagerAdapter adapter;
    public final ViewHolder sink;
    public final Context context;
    public final String url;
    public final RequestListener listener;

    public AvatarLoadListener(AppManagerAdapter adapter, ViewHolder sink, Context context, String url, RequestListener listener){
        this.adapter = adapter;
        this.sink = sink;
        this.context = context;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false lets Glide carry on with its normal failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        sink.setBitmap(bitmap);
        // Each successful result starts a new request for url sized by DensityUtils.dpToPx(45),
        // and its outcome goes to the forwarded listener, not to this one.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .listener(listener)
                .into(DensityUtils.dpToPx(45.0F), DensityUtils.dpToPx(45.0F));
        // Returning false lets Glide also deliver the bitmap to its own target.
        return false;
    }
}
