/*
 * Glide request manager that makes every request builder an AppImageRequest and every options
 * object an AppImageOptions, so chained calls keep the app's own request and option methods. Most
 * overrides call the base method and only narrow the return type with a cast. as() is the one
 * place a new AppImageRequest is built. The casts rely on Glide's as-, load- and download- methods
 * creating their builders through that as(). Methods returning the manager are cast back to this
 * class so fluent chains keep the subtype.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(
            @NonNull Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context
    ) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Options already of the app type are kept as they are. Any other options are copied onto
        // a fresh AppImageOptions, so the stored options are of the app's subclass in both
        // branches.
        if (requestOptions instanceof AppImageOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppImageOptions().apply(requestOptions));
        }
    }

    @Override
    @NonNull
    public GlideRequestManager addDefaultRequestListener(RequestListener<Object> requestListener) {
        // Cast back to this class so a fluent chain still reaches the overrides declared here.
        return (GlideRequestManager) super.addDefaultRequestListener(requestListener);
    }

    @Override
    @NonNull
    public synchronized GlideRequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return (GlideRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    @NonNull
    @SuggestHint
    public <ResourceType> AppImageRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Central factory: because the base as-methods build their requests through this call, the
        // other overrides can safely cast what the base returns.
        return new AppImageRequest<>(glide, this, resourceClass, context);
    }

    @Override
    @NonNull
    @SuggestHint
    public AppImageRequest<Bitmap> asBitmap() {
        // The base builds this through as(Bitmap.class), so the object is already an
        // AppImageRequest; the cast only exposes that type.
        return (AppImageRequest<Bitmap>) super.asBitmap();
    }

    @Override
    @NonNull
    @SuggestHint
    public AppImageRequest<Drawable> asDrawable() {
        return (AppImageRequest<Drawable>) super.asDrawable();
    }

    @Override
    @NonNull
    @SuggestHint
    public AppImageRequest<File> asFile() {
        return (AppImageRequest<File>) super.asFile();
    }

    @Override
    @NonNull
    @SuggestHint
    public AppImageRequest<GifDrawable> asGif() {
        return (AppImageRequest<GifDrawable>) super.asGif();
    }

    @Override
    @NonNull
    @SuggestHint
    public AppImageRequest<File> download(@Nullable Object model) {
        // The base starts from downloadOnly() and loads the model into it, so this request also
        // comes from as() with File as its type.
        return (AppImageRequest<File>) super.download(model);
    }

    @Override
    @NonNull
    @SuggestHint
    public AppImageRequest<File> downloadOnly() {
        return (AppImageRequest<File>) super.downloadOnly();
    }

    @Override
    @NonNull
    public synchronized GlideRequestManager setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // The base stores these options through setRequestOptions, so they pass through the
        // AppImageOptions conversion above.
        return (GlideRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    @Override
    @NonNull
    @SuggestHint
    public AppImageRequest<Drawable> load(@Nullable Bitmap bitmap) {
        // Each load overload goes through asDrawable(), so every one returns a Drawable request of
        // the app type; the model's kind only picks the base overload.
        return (AppImageRequest<Drawable>) super.load(bitmap);
    }

    @Override
    @NonNull
    @SuggestHint
    public AppImageRequest<Drawable> load(@Nullable Drawable drawable) {
        return (AppImageRequest<Drawable>) super.load(drawable);
    }

    @Override
    @NonNull
    @SuggestHint
    public AppImageRequest<Drawable> load(@Nullable String string) {
        return (AppImageRequest<Drawable>) super.load(string);
    }

    @Override
    @NonNull
    @SuggestHint
    public AppImageRequest<Drawable> load(@Nullable Uri uri) {
        return (AppImageRequest<Drawable>) super.load(uri);
    }

    @Override
    @NonNull
    @SuggestHint
    public AppImageRequest<Drawable> load(@Nullable File file) {
        return (AppImageRequest<Drawable>) super.load(file);
    }

    @Override
    @NonNull
    @SuggestHint
    public AppImageRequest<Drawable> load(@Nullable @DrawableRes @RawRes Integer id) {
        return (AppImageRequest<Drawable>) super.load(id);
    }

    @Override
    @Deprecated
    @SuggestHint
    public AppImageRequest<Drawable> load(@Nullable URL url) {
        // Overridden as well so callers with a URL model still receive the app request type.
        return (AppImageRequest<Drawable>) super.load(url);
    }

    @Override
    @NonNull
    @SuggestHint
    public AppImageRequest<Drawable> load(@Nullable byte[] model) {
        return (AppImageRequest<Drawable>) super.load(model);
    }

    @Override
    @NonNull
    @SuggestHint
    public AppImageRequest<Drawable> load(@Nullable Object model) {
        // Catch-all overload for models without a typed variant; the base still builds it from
        // asDrawable().
        return (AppImageRequest<Drawable>) super.load(model);
    }
}
