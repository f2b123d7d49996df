package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import com.huawei.fans.HwFansApplication;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * The app's image loading over Glide: into an ImageView (plain, sized, with rounded corners or
 * as a circle), into a target, or to a listener. Placeholders are the {@link AppColors} greys.
 * Radii are in dp. The nested {@link Loader} instance (also named INSTANCE, instance, loader ...)
 * loads resources, GIFs and bitmaps for the screens that call it through an object.
 */
public final class ImageLoader {
    public static final Loader INSTANCE = new Loader();
    public static final Loader Loader = INSTANCE;
    public static final Loader instance = INSTANCE;
    public static final Loader loader = INSTANCE;
    public static final Loader Four = INSTANCE;
    public static final Loader GifLoader = INSTANCE;
    public static final Loader resourceLoader = INSTANCE;
    public static final Loader score = INSTANCE;

    private ImageLoader() {
    }

    /** Glide for the context; the application when it is null. */
    static RequestManager glide(Context context) {
        return Glide.with(context != null ? context : HwFansApplication.getContext());
    }

    private static RequestOptions placeholders() {
        return new RequestOptions().placeholder(new ColorDrawable(AppColors.PLACEHOLDER_BACKGROUND))
                .error(new ColorDrawable(AppColors.FAILED_BACKGROUND));
    }

    // ---- into an ImageView ----

    public static void load(Context context, String url, ImageView view) {
        glide(context).load(url).apply(placeholders()).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public static void display(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public static void loadInto(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public static void loadLocalImage(Context context, String path, ImageView view) {
        load(context, path, view);
    }

    public static void loadGuideImage(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public static void loadMedal(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    public static void loadMedalImage(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    /** An avatar: cropped to a circle. */
    public static void loadAvatar(Context context, String url, ImageView view) {
        loadImage(context, url, view, true);
    }

    public static void loadHeadImage(Context context, String url, ImageView view) {
        loadAvatar(context, url, view);
    }

    public static void loadAvatar(Context context, String url, ImageView view, boolean circle) {
        loadImage(context, url, view, circle);
    }

    /** With circle the image is cropped to a circle. */
    public static void loadImage(Context context, String url, ImageView view, boolean circle) {
        RequestOptions options = placeholders();
        if (circle) {
            options = options.circleCrop();
        }
        glide(context).load(url).apply(options).into(view);
    }

    /** Cropped to the view with corners rounded by radius dp. */
    public static void loadImage(Context context, String url, ImageView view, int radius) {
        glide(context).load(url).apply(placeholders().transform(new RoundedCornersTransformation(context, radius)))
                .into(view);
    }

    public static void loadFile(Context context, String path, ImageView view, int radius) {
        loadImage(context, path, view, radius);
    }

    public static void loadLocal(Context context, String path, ImageView view, int radius) {
        loadImage(context, path, view, radius);
    }

    public static void loadUrl(Context context, String url, ImageView view, int radius) {
        loadImage(context, url, view, radius);
    }

    public static void loadNetImage(Context context, String url, ImageView view, int radius) {
        loadImage(context, url, view, radius);
    }

    public static void loadNetwork(Context context, String url, ImageView view, int radius) {
        loadImage(context, url, view, radius);
    }

    /** Decoded at width x height px (when both are positive), corners rounded by radius dp. */
    public static void loadImage(Context context, String url, ImageView view, int width, int height, int radius) {
        loadCornerImage(context, url, view, width, height, radius, RoundedCornersTransformation.Corners.ALL);
    }

    public static void load(Context context, String url, ImageView view, int width, int height, int radius) {
        loadImage(context, url, view, width, height, radius);
    }

    public static void display(Context context, String url, ImageView view, int width, int height, int radius) {
        loadImage(context, url, view, width, height, radius);
    }

    public static void loadResized(Context context, String url, ImageView view, int width, int height, int radius) {
        loadImage(context, url, view, width, height, radius);
    }

    public static void loadResizedImage(Context context, String url, ImageView view, int width, int height, int radius) {
        loadImage(context, url, view, width, height, radius);
    }

    public static void loadSizedImage(Context context, String url, ImageView view, int width, int height, int radius) {
        loadImage(context, url, view, width, height, radius);
    }

    public static void loadRoundImage(Context context, String url, ImageView view, int width, int height, int radius) {
        loadImage(context, url, view, width, height, radius);
    }

    public static void loadRounded(Context context, String url, ImageView view, int width, int height, int radius) {
        loadImage(context, url, view, width, height, radius);
    }

    public static void loadRoundedImage(Context context, String url, ImageView view, int width, int height, int radius) {
        loadImage(context, url, view, width, height, radius);
    }

    /** Sized as loadImage, with only the given corners rounded. */
    public static void loadCornerImage(Context context, String url, ImageView view, int width, int height, int radius,
                                       RoundedCornersTransformation.Corners corners) {
        RoundedCornersTransformation corner = new RoundedCornersTransformation(context, radius).setCorners(corners);
        RequestOptions options = placeholders().transform(corner);
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        glide(context).load(url).apply(options).into(view);
    }

    /**
     * Shown on a background of the image's main colour while it loads, sized to size[0] x size[1]
     * px, with the given corners rounded by 8 dp.
     */
    public static void load(Context context, String url, ImageView view, int color,
                            RoundedCornersTransformation.Corners corners, int[] size) {
        view.setBackgroundColor(color);
        RoundedCornersTransformation corner = new RoundedCornersTransformation(context, 8).setCorners(corners);
        RequestOptions options = new RequestOptions().placeholder(new ColorDrawable(color)).transform(corner);
        if (size != null && size.length >= 2 && size[0] > 0 && size[1] > 0) {
            options = options.override(size[0], size[1]);
        }
        glide(context).load(url).apply(options).into(new DrawableImageViewTarget(view) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                getView().setBackground(null);
            }
        });
    }

    public static void load(Context context, String url, ImageView view, String color,
                            RoundedCornersTransformation.Corners corners, int[] size) {
        load(context, url, view, parseColor(color), corners, size);
    }

    public static void loadRoundedImage(Context context, String url, ImageView view, int color,
                                        RoundedCornersTransformation.Corners corners, int[] size) {
        load(context, url, view, color, corners, size);
    }

    public static void loadRoundedImage(Context context, String url, ImageView view, String color,
                                        RoundedCornersTransformation.Corners corners, int[] size) {
        load(context, url, view, parseColor(color), corners, size);
    }

    public static void loadCornerImage(Context context, String url, ImageView view, int color,
                                       RoundedCornersTransformation.Corners corners, int[] size) {
        load(context, url, view, color, corners, size);
    }

    /** "#RRGGBB" (or "RRGGBB"); the loading grey when it is none. */
    static int parseColor(String color) {
        if (StringUtils.isBlank(color)) {
            return AppColors.PLACEHOLDER_BACKGROUND;
        }
        try {
            String c = color.trim();
            return android.graphics.Color.parseColor(c.startsWith("#") ? c : "#" + c);
        } catch (IllegalArgumentException e) {
            return AppColors.PLACEHOLDER_BACKGROUND;
        }
    }

    // ---- into a target ----

    /**
     * Decoded at width x height px with corners rounded by radius dp into the target, showing the
     * placeholder resource while loading and the error resource on failure.
     */
    public static Target<Drawable> load(Context context, String url, int width, int height, int placeholderRes,
                                        int errorRes, int radius, Target<Drawable> target) {
        RequestOptions options = new RequestOptions().placeholder(placeholderRes).error(errorRes)
                .transform(new RoundedCornersTransformation(context, radius));
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        return glide(context).load(url).apply(options).into(target);
    }

    public static Target<Drawable> loadInto(Context context, String url, Target<Drawable> target, RequestOptions options) {
        RequestBuilder<Drawable> request = glide(context).load(url);
        if (options != null) {
            request = request.apply(options);
        }
        return request.into(target);
    }

    /**
     * Loads the image, at most maxWidth px wide, for the listener (which gets the drawable) and
     * returns the running request's target so the caller can cancel it.
     */
    public static Target<Drawable> load(Context context, String url, int maxWidth, RequestListener<Drawable> listener,
                                        RequestOptions options) {
        RequestBuilder<Drawable> request = glide(context).load(url).listener(listener);
        if (options != null) {
            request = request.apply(options);
        }
        return request.submit(maxWidth > 0 ? maxWidth : Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    public static Target<Drawable> loadTarget(Context context, String url, int maxWidth, RequestListener<Drawable> listener,
                                              RequestOptions options) {
        return load(context, url, maxWidth, listener, options);
    }

    public static Target<Drawable> loadFile(Context context, String path, int maxWidth, RequestListener<Drawable> listener,
                                            RequestOptions options) {
        return load(context, path, maxWidth, listener, options);
    }

    public static Target<Drawable> loadLocal(Context context, String path, int maxWidth, RequestListener<Drawable> listener,
                                             RequestOptions options) {
        return load(context, path, maxWidth, listener, options);
    }

    public static Target<Drawable> loadNet(Context context, String url, int maxWidth, RequestListener<Drawable> listener,
                                           RequestOptions options) {
        return load(context, url, maxWidth, listener, options);
    }

    public static Target<Drawable> loadUrl(Context context, String url, int maxWidth, RequestListener<Drawable> listener,
                                           RequestOptions options) {
        return load(context, url, maxWidth, listener, options);
    }

    // ---- to a listener ----

    /**
     * Loads the url as the resource the listener takes (a Drawable, Bitmap, GifDrawable or the
     * downloaded File) and hands it to the listener.
     */
    @SuppressWarnings("unchecked")
    public static <T> void loadWithListener(Context context, String url, GlideListener<T> listener) {
        Class<T> type = (Class<T>) listener.getResourceClass();
        RequestManager glide = glide(context);
        RequestBuilder<T> request = type == File.class ? (RequestBuilder<T>) glide.download(url)
                : (type == Object.class ? (RequestBuilder<T>) glide.asDrawable() : glide.as(type)).load(url);
        request.listener(listener).submit();
    }

    public static <T> void loadWithCallback(Context context, String url, GlideListener<T> listener) {
        loadWithListener(context, url, listener);
    }

    public static <T> void loadIconWithCallback(Context context, String url, GlideListener<T> listener) {
        loadWithListener(context, url, listener);
    }

    public static <T> void loadDrawable(Context context, String url, GlideListener<T> listener) {
        loadWithListener(context, url, listener);
    }

    public static <T> void loadBitmap(Context context, String url, GlideListener<T> listener) {
        loadWithListener(context, url, listener);
    }

    /** Into the view at width x height px with corners rounded by radius dp, telling the listener. */
    public static void loadWithListener(Context context, String url, ImageView view, int width, int height, int radius,
                                        RequestListener<Drawable> listener) {
        RequestOptions options = placeholders().transform(new RoundedCornersTransformation(context, radius));
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        glide(context).load(url).apply(options).listener(listener).into(view);
    }

    // ---- cache ----

    /** Bytes held by Glide's disk cache. */
    public static long getCacheSize() {
        File dir = Glide.getPhotoCacheDir(HwFansApplication.getContext());
        return dir == null ? 0 : sizeOf(dir);
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /** The path of the url's image in Glide's disk cache (downloaded first if needed); null on failure. Not for the main thread. */
    public static String getCachePath(Context context, String url) {
        try {
            return glide(context).download(url).submit().get().getAbsolutePath();
        } catch (ExecutionException | InterruptedException | RuntimeException e) {
            Logger5.e("getCachePath " + url + ": " + e);
            return null;
        }
    }

    /**
     * The loader object: resources, GIFs and bitmaps for the screens that load through an instance.
     */
    public static final class Loader {
        Loader() {
        }

        /** A drawable (or animated GIF) resource into the target. */
        public Target<Drawable> load(Context context, int resId, Target<Drawable> target) {
            return glide(context).load(resId).into(target);
        }

        /** The url into the target, with the placeholder and error resources (and options, may be null). */
        public Target<Drawable> load(Context context, String url, int placeholderRes, int errorRes,
                                     RequestOptions options, Target<Drawable> target) {
            RequestOptions all = (options != null ? options : new RequestOptions()).placeholder(placeholderRes)
                    .error(errorRes);
            return glide(context).load(url).apply(all).into(target);
        }

        public Target<Drawable> loadResource(Context context, int resId, Target<Drawable> target) {
            return load(context, resId, target);
        }

        /** A GIF resource decoded for the listener. */
        public void load(int resId, RequestListener<GifDrawable> listener) {
            glide(null).asGif().load(resId).listener(listener).submit();
        }

        /** A GIF resource into the target, with the listener told first (either may be null). */
        public Target<GifDrawable> loadGif(int resId, RequestListener<GifDrawable> listener, Target<GifDrawable> target) {
            RequestBuilder<GifDrawable> request = glide(null).asGif().load(resId).listener(listener);
            if (target == null) {
                return request.submit();
            }
            return request.into(target);
        }

        public Target<GifDrawable> loadAnimResource(int resId, RequestListener<GifDrawable> listener,
                                                    Target<GifDrawable> target) {
            return loadGif(resId, listener, target);
        }

        /** The url as a drawable for the listener. */
        public void load(Context context, String url, RequestListener<Drawable> listener, RequestOptions options) {
            RequestBuilder<Drawable> request = glide(context).load(url).listener(listener);
            if (options != null) {
                request = request.apply(options);
            }
            request.submit();
        }

        /** The url as a width x height drawable, transformed, for the listener. */
        public void load(Context context, String url, int width, int height, RequestListener<Drawable> listener,
                         RequestOptions options, BitmapTransformation[] transformations) {
            glide(context).load(url).apply(options(options, transformations)).listener(listener).submit(width, height);
        }

        /** The url as a bitmap, transformed, for the listener. */
        public void loadBitmap(Context context, String url, RequestListener<Bitmap> listener, RequestOptions options,
                               BitmapTransformation[] transformations) {
            glide(context).asBitmap().load(url).apply(options(options, transformations)).listener(listener).submit();
        }

        /** The url as a width x height bitmap, transformed, for the listener. */
        public void loadBitmap(Context context, String url, int width, int height, RequestListener<Bitmap> listener,
                               RequestOptions options, BitmapTransformation[] transformations) {
            glide(context).asBitmap().load(url).apply(options(options, transformations)).listener(listener)
                    .submit(width, height);
        }

        /** The path (cropped from x, y) as a width x height drawable into the target, transformed. */
        public Target<Drawable> loadImage(Context context, String path, int x, int y, int width, int height,
                                          Target<Drawable> target, RequestOptions options,
                                          BitmapTransformation transformation) {
            RequestOptions all = options(options, transformation == null ? null : new BitmapTransformation[]{transformation});
            if (width > 0 && height > 0) {
                all = all.override(width, height);
            }
            return glide(context).load(path).apply(all).into(target);
        }

        private static RequestOptions options(RequestOptions options, BitmapTransformation[] transformations) {
            RequestOptions all = options != null ? options : new RequestOptions();
            if (transformations != null && transformations.length > 0) {
                all = all.transform((Transformation<Bitmap>[]) transformations);
            }
            return all;
        }
    }

    /**
     * The url into the view with the given corners rounded by 8 dp, the listener told when it is
     * ready. Unless measure is set, the picture is sized to size[0] x size[1] px; with measure it
     * loads at its own size so the listener learns it.
     */
    public static void loadCornerImage(Context context, String url, ImageView view,
                                       RoundedCornersTransformation.Corners corners, RequestListener<Drawable> listener,
                                       boolean measure, int[] size) {
        RoundedCornersTransformation corner = new RoundedCornersTransformation(context, 8).setCorners(corners);
        RequestOptions options = placeholders().transform(corner);
        if (!measure && size != null && size.length >= 2 && size[0] > 0 && size[1] > 0) {
            options = options.override(size[0], size[1]);
        }
        glide(context).load(url).apply(options).listener(listener).into(view);
    }
}
