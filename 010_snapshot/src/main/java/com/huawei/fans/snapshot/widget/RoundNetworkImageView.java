package com.huawei.fans.snapshot.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.snapshot.c.ImageItem;
import com.huawei.fans.snapshot.common.SnapImageUtils;

/**
 * 网络图片加载控件
 */
public class RoundNetworkImageView extends ImageView {

  public static interface OnBitmapLoadedListener {
    public void onBitmapLoaded(Bitmap bitmap);
  }

  static final String TAG = "RoundNetworkImageView";

  /* 显示动画效果 */
  private static final int FADE_DURATION_MS = 500;

  private String imageUrl;

  private ImageLoader.ImageContainer imageContainer;

  private ImageLoader imageLoader;

  OnBitmapLoadedListener callback = null;

  int color = 0;
  ColorDrawable placeholderDrawable = null;
  int requestWidth = 0;
  int requestHeight = 0;
  Context mContext;

  /**
   * Shared by every instance and set once. The first init call fills it, and
   * setImageUrl(ImageLoader, ImageItem) appends it to each thumbnail URL.
   */
  static String type = null;

  /**
   * Only the first call that finds type null asks SnapImageUtils. Later calls change nothing, and
   * every constructor goes through here.
   */
  public static void init(Context context) {
    if (type == null) {
      type = SnapImageUtils.getThumbnailType(context);
    }
  }

  public RoundNetworkImageView(Context context) {
    this(context, null);
  }

  public RoundNetworkImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mContext = context;
    init(context);
  }

  @Override
  protected void onAttachedToWindow() {
    // Rebuilt from the current color on each attach, because detach sets it to null. With a null
    // placeholder, showPlaceholder and the fade would draw nothing.
    placeholderDrawable = new ColorDrawable(color);
    super.onAttachedToWindow();
    setImageDrawable(placeholderDrawable);
    requestImage(false /* isInLayoutPass */);
  }

  public void setImageUrl(String url, ImageLoader imageLoader) {
    imageUrl = url;
    FansLog.v("setImageUrl " + imageUrl);
    this.imageLoader = imageLoader;
  }

  public void setImageUrl(String url, ImageLoader imageLoader, OnBitmapLoadedListener callback) {
    setImageUrl(url, imageLoader);
    this.callback = callback;
  }

  /**
   * Stores color, size and URL but starts no request; loading begins on attach or in loadImage.
   * The item's width and height later cap the decoded bitmap size.
   */
  public void setImageUrl(ImageLoader imageLoader, ImageItem item) {
    color = item.getColor();
    requestWidth = item.getImageWidth();
    requestHeight = item.getImageHeight();
    imageUrl = item.getUrl();
    imageUrl = imageUrl + "&nsp_fts=thumbnail/" + type;
    setImageUrl(imageUrl, imageLoader);
  }

  /**
   * Loads the image for the view if it isn't already loaded.
   * 
   * @param isInLayoutPass True if this was invoked from a layout pass, false
   *          otherwise.
   */
  void requestImage(final boolean isInLayoutPass) {
    int width = getWidth();
    int height = getHeight();

    boolean wrapWidth = false, wrapHeight = false;
    if (getLayoutParams() != null) {
      wrapWidth = getLayoutParams().width == LayoutParams.WRAP_CONTENT;
      wrapHeight = getLayoutParams().height == LayoutParams.WRAP_CONTENT;
    }

    // 该参数表示 控件的宽度要和图片的宽度一致
    boolean isFullyWrapContent = wrapWidth && wrapHeight;
    // A view with no size yet has nothing to load for, unless it wraps content both ways.
    if (width == 0 && height == 0 && !isFullyWrapContent) {
      return;
    }

    // if the URL to be loaded in this view is empty, cancel any old requests
    // and show the placeholder.
    if (TextUtils.isEmpty(imageUrl)) {
      if (imageContainer != null) {
        imageContainer.cancelRequest();
        imageContainer = null;
      }
      showPlaceholder();
      return;
    }

    // if there was an old request in this view, check if it needs to be
    // canceled.
    if (imageContainer != null && imageContainer.getRequestUrl() != null) {
      // The same URL is already bound or in flight, so the current request is kept rather than
      // restarted.
      if (imageContainer.getRequestUrl().equals(imageUrl)) {
        return;
      } else {
        // Cancels the old request so its late response does not replace the image for the new URL.
        imageContainer.cancelRequest();
        showPlaceholder();
      }
    }

    // Request the image at the item's dimensions.
    int maxWidthTmp = requestWidth;
    // The cap comes from the item, not the view. With Volley's ImageLoader, 0 means no limit in
    // that dimension.
    int maxHeightTmp = requestHeight;

    // The pre-existing content of this view didn't match the current URL.
    // Load the new image
    // from the network.
    ImageLoader.ImageContainer newContainer = imageLoader.get(imageUrl,
        new ImageLoader.ImageListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
            if (placeholderDrawable != null) {
              RoundNetworkImageView.this.setImageDrawable(placeholderDrawable);
            }
          }

          @Override
          public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
            // If this was an immediate response that was delivered inside
            // of a layout
            // pass do not set the image immediately as it will trigger a
            // requestLayout
            // inside of a layout. Instead, defer setting the image by
            // posting back to
            // the main thread.
            if (isImmediate && isInLayoutPass) {
              // Re-enters onResponse with isImmediate false, so the posted run takes the display
              // path below.
              RoundNetworkImageView.this.post(new Runnable() {
                @Override
                public void run() {
                  onResponse(response, false);
                }
              });
              return;
            }
            Bitmap bmp = response.getBitmap();
            if (bmp != null) {
              showBitmapWithFade(bmp);
              // The listener is called only for a non-null bitmap.
              if (callback != null) {
                callback.onBitmapLoaded(bmp);
              }
            } else {
              showPlaceholder();
            }
          }
        }, maxWidthTmp, maxHeightTmp);

    // update the ImageContainer to be the new bitmap container.
    imageContainer = newContainer;
  }

  /**
   * Shows the color placeholder, if there is one.
   */
  private void showPlaceholder() {
    if (placeholderDrawable != null) {
      setImageDrawable(placeholderDrawable);
    } else {
      FansLog.v("mColorDrawable null");
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }

  public void onScrollSettled() {
  }

  @Override
  protected void onDetachedFromWindow() {
    if (imageContainer != null) {
      // If the view was bound to an image request, cancel it.
      imageContainer.cancelRequest();
      // also clear out the container so we can reload the image if
      // necessary.
      imageContainer = null;
    }
    // Clearing the container and placeholder here means a later attach rebuilds the placeholder
    // and sends a fresh request.
    setImageDrawable(null);
    placeholderDrawable = null;
    super.onDetachedFromWindow();
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawClipRect(canvas);
  }

  private void drawClipRect(Canvas canvas) {
    Rect rect = new Rect(-1, -1, getMeasuredWidth() + 1, getMeasuredHeight() + 1);
  }

  /**
   * Fades the specified bitmap up on to the ImageView.
   * 
   * @param bmp The new bitmap to show.
   */
  private void showBitmapWithFade(final Bitmap bmp) {
    this.post(new Runnable() {
      @Override
      public void run() {
        // The bitmap is shown only if the placeholder still exists when the posted task runs.
        // After detach or unloadImage it is null and the bitmap is dropped.
        if (placeholderDrawable != null) {
          final TransitionDrawable td = new TransitionDrawable(new Drawable[] {
              placeholderDrawable, new BitmapDrawable(mContext.getResources(), bmp) });
          RoundNetworkImageView.this.setImageDrawable(td);
          td.setCrossFadeEnabled(true);
          // Cross-fades from the solid placeholder color to the bitmap over FADE_DURATION_MS (500
          // ms).
          td.startTransition(FADE_DURATION_MS);
        }

      }
    });
  }

  public void setLoadingImage(int placeholder) {
    Bitmap img = BitmapFactory.decodeResource(mContext.getResources(), placeholder);
  }

  /**
   * Does the same as the attach path, so it can reload after unloadImage without detaching.
   */
  public void loadImage() {
    FansLog.v("loadImage ");
    if (imageContainer != null) {
      // The placeholder replaces any shown bitmap, so the request is made again.
      imageContainer.cancelRequest();
      imageContainer = null;
    }
    placeholderDrawable = new ColorDrawable(color);
    setImageDrawable(placeholderDrawable);
    requestImage(false /* isInLayoutPass */);
  }

  /**
   * Frees the request and drawables while the view stays attached. Because the container becomes
   * null, the next loadImage sends a new request even for the same URL.
   */
  public void unloadImage() {
    FansLog.v("unLoadImage ");
    if (imageContainer != null) {
      imageContainer.cancelRequest();
      imageContainer = null;
    }
    setImageDrawable(null);
    placeholderDrawable = null;
  }
}
