/*
 * A RelativeLayout with a centered loading view beneath a full-size ImageView that loads a URL
 * through Volley's ImageLoader and can round the bitmap's corners. setImageUrl stores the URL and
 * loader and calls updateImage, which also runs on every layout pass. updateImage does nothing
 * while the view has no size, skips when the same URL is already requested, and cancels the old
 * request when the URL changes or becomes empty. The placeholder (loading view plus gray or
 * rounded background) shows until a bitmap arrives, and comes back on error, empty URL or detach.
 */
package com.huawei.fans.heyshow.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.heyshow.R;

@SuppressLint("ResourceAsColor")
public class NetWorkRelativeLayout extends RelativeLayout {

	private LinearLayout loadingLayout;
	private String imageUrl;

	private ImageLoader imageLoader;

	private ImageView imageView;

	private ImageLoader.ImageContainer imageContainer;

	private Boolean roundedCorner = false;

	public NetWorkRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NetWorkRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		if (loadingLayout == null) {

			loadingLayout = (LinearLayout) LayoutInflater.from(getContext())
					.inflate(R.layout.default_loading_layout, null);
		}

		LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		lp2.addRule(RelativeLayout.CENTER_IN_PARENT);

		// Added before the image view, so the image draws over the loading view once set.
		addView(loadingLayout, lp2);

		if (imageView == null) {
			imageView = new ImageView(context);
			// FIT_XY stretches the bitmap to the view's bounds, ignoring its aspect ratio.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}

		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	public NetWorkRelativeLayout(Context context) {
		this(context, null);
	}

	public void setImageUrl(String url, ImageLoader imageLoader) {
		imageUrl = url;
		this.imageLoader = imageLoader;
		updateImage(false);
	}

	public void setImageUrl(String url, ImageLoader imageLoader,
			boolean isRoundedCorner) {
		imageUrl = url;
		this.imageLoader = imageLoader;
		roundedCorner = isRoundedCorner;
		updateImage(false);

	}

	/**
	 * Only swaps the placeholder background; a bitmap already shown is not re-rounded.
	 */
	public void setRoundedCorner(Boolean isRoundedCorner) {
		roundedCorner = isRoundedCorner;
		showPlaceholder();
	}

	private void updateImage(final boolean isInLayoutPass) {
		int width = getWidth();
		int height = getHeight();

		// Both sizes are zero before the first layout; onLayout calls this again once the view has
		// bounds.
		if (width == 0 && height == 0) {
			return;
		}

		if (TextUtils.isEmpty(imageUrl)) {
			if (imageContainer != null) {
				imageContainer.cancelRequest();
				imageContainer = null;
			}

			{
				imageView.setImageBitmap(null);
			}
			showPlaceholder();
			return;
		}

		// The same URL returns early so a relayout does not restart a running or finished request.
		if (imageContainer != null && imageContainer.getRequestUrl() != null) {
			if (imageContainer.getRequestUrl().equals(imageUrl)) {
				return;
			} else {
				imageContainer.cancelRequest();
				imageView.setImageBitmap(null);
				showPlaceholder();
			}
		}

		{
			ImageLoader.ImageContainer newContainer = imageLoader.get(imageUrl,
					new ImageLoader.ImageListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							imageView.setImageBitmap(null);
							showPlaceholder();
						}

						@Override
						public void onResponse(final ImageLoader.ImageContainer response,
								boolean isImmediate) {

							// defer delivery until the layout pass has finished
							if (isImmediate && isInLayoutPass) {
								post(new Runnable() {
									@Override
									public void run() {
										// Re-entered with isImmediate false so the second call
										// takes the normal delivery path.
										onResponse(response, false);
									}
								});
								return;
							}

							if (response.getBitmap() != null) {
								Bitmap b = response.getBitmap();
								// Uses roundedCorner as it is when the bitmap arrives, not when
								// the request started.
								if (roundedCorner)
									b = roundBitmap(b);
								imageView.setImageBitmap(b);
								hidePlaceholder();
							} else {
								// Volley's ImageLoader delivers an immediate response with a null
								// bitmap when the image is not cached, so the placeholder shows
								// while it loads.
								imageView.setImageBitmap(null);
								showPlaceholder();
							}
						}
					});
			// Kept so later calls can compare its URL and cancel it.
			this.imageContainer = newContainer;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		updateImage(true);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clearing imageContainer makes a later attach and layout request the image again instead
		// of hitting the same-URL early return.
		if (imageContainer != null) {
			imageContainer.cancelRequest();
			imageView.setImageBitmap(null);
			showPlaceholder();
			imageContainer = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}

	private void showPlaceholder() {
		loadingLayout.setVisibility(View.VISIBLE);

		if (roundedCorner)
			setBackgroundResource(R.drawable.fans_default_loading_imageview);
		else
			setBackgroundColor(getResources().getColor(R.color.gray));

	}

	private void hidePlaceholder() {

		loadingLayout.setVisibility(View.GONE);
		setBackgroundColor(android.graphics.Color.TRANSPARENT);
	}

	/**
	 * Draws an opaque rounded rect with a 10 px radius, then draws the source with SRC_IN so only
	 * pixels inside that rect survive. A 100x100 input gives a new 100x100 ARGB_8888 bitmap with
	 * transparent corners. Any exception returns the input unchanged.
	 */
	public static Bitmap roundBitmap(Bitmap bitmap) {
		Bitmap output = null;
		try {
			output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			final int color = 0xff000000;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight());
			final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight()));
			final float roundPx = 10;
			paint.setAntiAlias(true);
			// Starts from a fully transparent canvas so the cut-off corners stay clear.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			final Rect src = new Rect(0, 0, bitmap.getWidth(),
					bitmap.getHeight());
			canvas.drawBitmap(bitmap, src, rect, paint);

		} catch (Exception e) {
			output = bitmap;
		}
		return output;
	}
}
