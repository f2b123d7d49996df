/*
 * Loads forum pictures into ImageViews and zoomable views: still images go through a Volley
 * ImageLoader, and GIFs through a raw byte request backed by a file cache under the app's cache
 * directory. Each public loader first cancels the request recorded for the URL held in the view's
 * ImageTag. It then builds an ImageCallback that switches the view between loading, loaded and
 * error looks, and hands off to requestBitmap, requestGifFromNetwork or startGifLoad. Those
 * helpers stamp a fresh ImageTag on the view, and results are applied only while that tag still
 * names the same URL, so a recycled view never shows a late image. Caller-owned sets and maps
 * record loaded URLs and in-flight requests, and cancelAllRequests empties the maps.
 */
package com.huawei.fans.forum.utils;

import com.huawei.tep.framework.plugin.utils.MD5;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.util.DisplayMetrics;
import android.util.Property;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.request.ByteArrayRequest;
import com.huawei.fans.forum.ui.widget.photoview.ZoomImageView;
import com.huawei.fans.utils.FileUtils;
import com.huawei.fans.utils.SPHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map.Entry;

import pl.droidsonroids.gif.GifDrawable;

public class ImageDisplayHelper {
	public static final int NO_PIC_BACKGROUND_COLOR =  R.color.forum_no_pic_mode_backgroud_color;
	public static final int TRANSPARENT_BACKGROUND_COLOR =  R.color.forum_backgroud_color_transparent;
	private static final int LOADING_PLACEHOLDER_RES = R.drawable.ic_huafans_diable_loading;
	private static final int CLICK_TO_LOAD_RES = R.drawable.ic_click;
	private static final int ERROR_PLACEHOLDER_RES = R.drawable.ic_huafans_diable;
	/**
	 * Width threshold used by the sized loaders: a decoded image narrower than this share of the
	 * screen width is shown at its own pixel size instead of being scaled. On a 1080-pixel-wide
	 * screen the cut-off is 0.45 × 1080 = 486 pixels.
	 */
	private static final float MIN_FILL_RATIO = 0.45f;
	/**
	 * Preference key read by isNoPictureMode; when it is true, loadGifImage and loadBitmapWithSize
	 * show a click-to-load icon instead of fetching.
	 */
	private static final String NO_PICTURE_MODE_KEY = "no_picture_module";

	/**
	 * Builds a spinner animation by driving the drawable's level from 0 to 10000 over 600 ms with
	 * ease-in-out, repeating until cancelled. The zoom loaders start it in onLoadStart and cancel
	 * it in onResult, so each call creates its own drawable and animator pair.
	 */
	private static ObjectAnimator createLoadingAnimator(final RotateDrawable loadingDrawable) {
		// A Property wrapper around the <code>level</code> functionality handled by the
		// {@link RotateDrawable#getLevel()} and {@link RotateDrawable#setLevel(int)} methods.
		Property<RotateDrawable, Integer> ROTATE_DRAWABLE_PROPERTY = new Property<RotateDrawable, Integer>(Integer.class,
				"RotateDrawableProperty") {
			@Override
			public Integer get(RotateDrawable object) {
				return getRotation(object);
			}

			@Override
			public void set(RotateDrawable object, Integer value) {
				setRotation(object, value);
			}

			public void setRotation(RotateDrawable rotatingDrawable, Integer value) {
				rotatingDrawable.setLevel(value);
			}

			public Integer getRotation(RotateDrawable rotatingDrawable) {
				return rotatingDrawable.getLevel();
			}

		};

		// 0 to 10000 is the full level range that RotateDrawable maps onto its configured start
		// and end angles, so one cycle is one full sweep.
		ObjectAnimator mAnimator = ObjectAnimator.ofInt(loadingDrawable, ROTATE_DRAWABLE_PROPERTY, new int[] { 0,
				10000 });
		mAnimator.setDuration(600);
		mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		// Runs forever; only onResult stops it, so a load that never reports a result leaves the
		// spinner turning.
		mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		return mAnimator;
	}

	/**
	 * Shows a GIF in a ZoomImageView and always fetches it from the network, regardless of
	 * no-picture mode or a cached file. If the cache file already exists, requestGifFromNetwork
	 * skips onLoadStart, so no spinner appears while the bytes are fetched again.
	 */
	public static final void loadGifIntoZoomImage(RequestQueue requestQueue, ImageLoader mImageLoader, final String url,
			final ZoomImageView imageView, final OnClickListener clickPic, final HashSet<String> imageLoadedSet,
			HashMap<String, Request> gifRequesets) {

		// cancel previous request
		if (imageView.getTag() != null && imageView.getTag() instanceof ImageTag) {
			String oldUrl = ((ImageTag) imageView.getTag()).url;
			Request request = gifRequesets.remove(oldUrl);
			if (request != null) {
				request.cancel();
			}
		}

		// set up loadingAnimator;
		final RotateDrawable loadingDrawable = (RotateDrawable) imageView.getContext().getResources()
				.getDrawable(R.drawable.fans_img_loading_animation_list);
		final ObjectAnimator animator = createLoadingAnimator(loadingDrawable);

		ImageCallback<Drawable> callback = new ImageCallback<Drawable>() {
			@Override
			public void onLoadStart() {
				// Zoom is turned off and the spinner is centered until a real image arrives.
				applyLayout(imageView, (Drawable) null, MIN_FILL_RATIO);

				imageView.setImageDrawable(loadingDrawable);
				animator.start();
			}

			@Override
			public void onResult(boolean success, final Drawable drawable) {
				// The spinner is stopped before the tag check, so it also stops when the view has
				// moved on to another URL.
				animator.cancel();

				// The URL is recorded even when the view now shows something else. Because the
				// bytes were also written to the cache file, a later loadGifImage for this URL can
				// read from disk instead of the network.
				if (success && drawable != null) {
					if (!imageLoadedSet.contains(url)) {
						imageLoadedSet.add(url);
					}
				}

				if (isViewTagMatching(imageView, url)) {
					// A drawable with zero or negative intrinsic size cannot be laid out, so it
					// falls through to the error icon just like a failure.
					if (success && drawable != null && drawable.getIntrinsicWidth() > 0
							&& drawable.getIntrinsicHeight() > 0) {
						applyLayout(imageView, drawable, MIN_FILL_RATIO);
						imageView.setImageDrawable(drawable);
						// The click listener is restored only here; requestGifFromNetwork cleared
						// it, so the picture is clickable only after a successful load.
						imageView.setOnClickListener(clickPic);
					} else {
						applyLayout(imageView, (Drawable) null, MIN_FILL_RATIO);
						imageView.setImageResource(ERROR_PLACEHOLDER_RES);
					}
				} else {
					// The view belongs to another URL now, so this drawable is dropped; clearing
					// its callback stops an animated GIF from invalidating anything through it.
					if (drawable != null) {
						drawable.setCallback(null);
					}
				}
			}

			@Override
			public void onLoadSkipped() {
			}

			// Real images get matrix scaling with pinch zoom enabled; placeholders are centered
			// with zoom disabled. It is synchronized on the callback object, which is created once
			// per call.
			private synchronized void applyLayout(final ZoomImageView imageView, final Drawable drawable,
					float minFill) {
				imageView.setCheckBaseScale(true);
				if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
					imageView.setImageScaleType(ScaleType.MATRIX);
					imageView.setIsZoomEnabled(true);
				} else {
					imageView.setImageScaleType(ScaleType.CENTER);
					imageView.setIsZoomEnabled(false);
				}
			}
		};

		// Screen size is passed as the size limit to the network helper, which does not use it for
		// the byte request.
		int width = FansCommon.getScreenWidth(imageView.getContext());
		int height = FansCommon.getScreenHeight(imageView.getContext());

		requestGifFromNetwork(requestQueue, mImageLoader, url, imageView, width, height, gifRequesets, callback);

	}

	/**
	 * Shows a banner-style thumbnail that spans the screen width at a 360:116 aspect ratio,
	 * cropping the bitmap to fill the box.
	 */
	public static final void loadThumbnail(ImageLoader mImageLoader, final String url, final ImageView imageView,
			final OnClickListener clickPic, final HashSet<String> imageUrlLoadedSet,
			final HashMap<String, ImageContainer> imageRequests) {

		// cancel previous request
		if (imageView.getTag() != null && imageView.getTag() instanceof ImageTag) {
			String oldUrl = ((ImageTag) imageView.getTag()).url;
			ImageContainer container = imageRequests.remove(oldUrl);
			if (container != null) {
				container.cancelRequest();
			}
		}

		// Colors are resolved once per call and captured by the callback: the gray backdrop behind
		// placeholders and a transparent backdrop behind real images.
		final int backColor = imageView.getResources().getColor(NO_PIC_BACKGROUND_COLOR);
		final int transparentColor = imageView.getResources().getColor(TRANSPARENT_BACKGROUND_COLOR);

		ImageCallback<Bitmap> callback = new ImageCallback<Bitmap>() {

			@Override
			public void onLoadStart() {
				// requestBitmap calls this only for URLs not yet in the loaded set, so a URL shown
				// before goes straight to its bitmap without a placeholder flash.
				applyLayout(imageView, (Bitmap) null);

				imageView.setImageResource(LOADING_PLACEHOLDER_RES);
				imageView.setBackgroundColor(backColor);
			}

			@Override
			public void onResult(boolean success, final Bitmap bitmap) {
				if (isViewTagMatching(imageView, url)) {
					// A null bitmap or one with zero width or height is treated as a failure and
					// shows the error icon on the gray backdrop.
					if (success && bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
						applyLayout(imageView, bitmap);
						imageView.setImageBitmap(bitmap);
						imageView.setBackgroundColor(transparentColor);
						imageView.setOnClickListener(clickPic);
					} else {
						applyLayout(imageView, (Bitmap) null);
						imageView.setImageResource(ERROR_PLACEHOLDER_RES);
						imageView.setBackgroundColor(backColor);
					}
				}
			}

			@Override
			public void onLoadSkipped() {
			}

			// CENTER_CROP fills the fixed box with the image; CENTER keeps the placeholder icon at
			// its natural size.
			private synchronized void applyLayout(final ImageView imageView, final Bitmap bitmap) {
				if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
					imageView.setScaleType(ScaleType.CENTER_CROP);
				} else {
					imageView.setScaleType(ScaleType.CENTER);
				}
			}
		};

		int screenWidth = FansCommon.getScreenWidth(imageView.getContext());
		int screenHeight = FansCommon.getScreenHeight(imageView.getContext());

		imageView.getLayoutParams().width = screenWidth;
		// Height follows the width at 116/360; for a 1080-pixel screen that is 1080 × 116 / 360 =
		// 348 pixels.
		imageView.getLayoutParams().height = (int) (screenWidth * 1f * 116 / 360);
		// requestBitmap clears this listener straight away, and onResult restores it only on
		// success, so the net effect is a click target once the image has loaded.
		imageView.setOnClickListener(clickPic);
		requestBitmap(mImageLoader, url, imageView, screenWidth, screenHeight, imageUrlLoadedSet, imageRequests,
				callback);

	}

	/**
	 * Shows a still image in a ZoomImageView, with the spinner used while it loads. The spinner
	 * starts only if the URL is not in the loaded set; otherwise the cancel in onResult does
	 * nothing.
	 */
	public static final void loadBitmapIntoZoomImage(ImageLoader mImageLoader, final String url,
			final ZoomImageView imageView, final OnClickListener clickPic, final HashSet<String> imageUrlLoadedSet,
			final HashMap<String, ImageContainer> imageRequests) {
		// cancel previous request
		if (imageView.getTag() != null && imageView.getTag() instanceof ImageTag) {
			String oldUrl = ((ImageTag) imageView.getTag()).url;
			ImageContainer container = imageRequests.remove(oldUrl);
			if (container != null) {
				container.cancelRequest();
			}
		}

		final RotateDrawable loadingDrawable = (RotateDrawable) imageView.getContext().getResources()
				.getDrawable(R.drawable.fans_img_loading_animation_list);
		final ObjectAnimator animator = createLoadingAnimator(loadingDrawable);

		ImageCallback<Bitmap> callback = new ImageCallback<Bitmap>() {

			@Override
			public void onLoadStart() {
				applyLayout(imageView, (Bitmap) null, MIN_FILL_RATIO);
				imageView.setImageDrawable(loadingDrawable);
				animator.start();
			}

			@Override
			public void onResult(boolean success, final Bitmap bitmap) {
				// Cancelling the animator first guarantees the spinner stops whether the load
				// succeeded, failed or now belongs to another URL.
				animator.cancel();
				if (isViewTagMatching(imageView, url)) {
					if (success && bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
						applyLayout(imageView, bitmap, MIN_FILL_RATIO);
						imageView.setImageBitmap(bitmap);
						imageView.setOnClickListener(clickPic);
					} else {
						applyLayout(imageView, (Bitmap) null, MIN_FILL_RATIO);
						imageView.setImageResource(ERROR_PLACEHOLDER_RES);
					}
				}
			}

			@Override
			public void onLoadSkipped() {
			}

			private synchronized void applyLayout(final ZoomImageView imageView, final Bitmap bitmap, float minFill) {
				imageView.setCheckBaseScale(true);
				if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
					imageView.setImageScaleType(ScaleType.MATRIX);
					imageView.setIsZoomEnabled(true);
				} else {
					imageView.setImageScaleType(ScaleType.CENTER);
					imageView.setIsZoomEnabled(false);
				}
			}
		};

		// The screen size is the largest size the ImageLoader will decode to, which keeps a
		// full-screen zoom view from holding an oversized bitmap.
		int width = FansCommon.getScreenWidth(imageView.getContext());
		int height = FansCommon.getScreenHeight(imageView.getContext());

		requestBitmap(mImageLoader, url, imageView, width, height, imageUrlLoadedSet, imageRequests, callback);

	}

	/**
	 * Loads a bitmap into a box of the caller's size. The same width and height are used both for
	 * the layout and as the ImageLoader's decode limit, and the image is center-cropped into that
	 * box.
	 */
	public static final void loadBitmapFixedSize(ImageLoader mImageLoader, final String url, final ImageView imageView,
			final OnClickListener clickPic, final HashSet<String> imageUrlLoadedSet,
			final HashMap<String, ImageContainer> imageRequests, final int width, final int height) {

		// cancel previous request
		if (imageView.getTag() != null && imageView.getTag() instanceof ImageTag) {
			String oldUrl = ((ImageTag) imageView.getTag()).url;
			ImageContainer container = imageRequests.remove(oldUrl);
			if (container != null) {
				container.cancelRequest();
			}
		}

		final int backColor = imageView.getResources().getColor(NO_PIC_BACKGROUND_COLOR);
		final int transparentColor = imageView.getResources().getColor(TRANSPARENT_BACKGROUND_COLOR);

		ImageCallback<Bitmap> callback = new ImageCallback<Bitmap>() {

			@Override
			public void onLoadStart() {
				applyLayout(imageView, (Bitmap) null);

				imageView.setImageResource(LOADING_PLACEHOLDER_RES);
				imageView.setBackgroundColor(backColor);
			}

			@Override
			public void onResult(boolean success, final Bitmap bitmap) {
				if (isViewTagMatching(imageView, url)) {
					if (success && bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
						applyLayout(imageView, bitmap);
						imageView.setImageBitmap(bitmap);
						imageView.setBackgroundColor(transparentColor);
						imageView.setOnClickListener(clickPic);
					} else {
						applyLayout(imageView, (Bitmap) null);
						imageView.setImageResource(ERROR_PLACEHOLDER_RES);
						imageView.setBackgroundColor(backColor);
					}
				}
			}

			@Override
			public void onLoadSkipped() {
			}

			private synchronized void applyLayout(final ImageView imageView, final Bitmap bitmap) {
				if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
					imageView.setScaleType(ScaleType.CENTER_CROP);
				} else {
					imageView.setScaleType(ScaleType.CENTER);
				}
			}
		};

		// Layout params are changed in place without requestLayout; the new size takes effect on
		// the next layout pass.
		imageView.getLayoutParams().width = width;
		imageView.getLayoutParams().height = height;

		requestBitmap(mImageLoader, url, imageView, width, height, imageUrlLoadedSet, imageRequests, callback);

	}

	/**
	 * Like loadThumbnail but taller: height is 184/360 of the screen width, so a 1080-pixel screen
	 * gives 552 pixels.
	 */
	public static final void loadLargeThumbnail(ImageLoader mImageLoader, final String url, final ImageView imageView,
			final OnClickListener clickPic, final HashSet<String> imageUrlLoadedSet,
			final HashMap<String, ImageContainer> imageRequests) {

		// cancel previous request
		if (imageView.getTag() != null && imageView.getTag() instanceof ImageTag) {
			String oldUrl = ((ImageTag) imageView.getTag()).url;
			ImageContainer container = imageRequests.remove(oldUrl);
			if (container != null) {
				container.cancelRequest();
			}
		}

		final int backColor = imageView.getResources().getColor(NO_PIC_BACKGROUND_COLOR);
		final int transparentColor = imageView.getResources().getColor(TRANSPARENT_BACKGROUND_COLOR);

		ImageCallback<Bitmap> callback = new ImageCallback<Bitmap>() {

			@Override
			public void onLoadStart() {
				applyLayout(imageView, (Bitmap) null);
				imageView.setImageResource(LOADING_PLACEHOLDER_RES);
				imageView.setBackgroundColor(backColor);
			}

			@Override
			public void onResult(boolean success, final Bitmap bitmap) {
				if (isViewTagMatching(imageView, url)) {
					if (success && bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
						applyLayout(imageView, bitmap);
						imageView.setImageBitmap(bitmap);
						imageView.setBackgroundColor(transparentColor);
						imageView.setOnClickListener(clickPic);
					} else {
						applyLayout(imageView, (Bitmap) null);
						imageView.setImageResource(ERROR_PLACEHOLDER_RES);
						imageView.setBackgroundColor(backColor);
					}
				}
			}

			@Override
			public void onLoadSkipped() {
			}

			private synchronized void applyLayout(final ImageView imageView, final Bitmap bitmap) {
				if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
					imageView.setScaleType(ScaleType.CENTER_CROP);
				} else {
					imageView.setScaleType(ScaleType.CENTER);
				}
			}
		};

		int screenWidth = FansCommon.getScreenWidth(imageView.getContext());
		int screenHeight = FansCommon.getScreenHeight(imageView.getContext());

		imageView.getLayoutParams().width = screenWidth;
		imageView.getLayoutParams().height = (int) (screenWidth * 1f * 184 / 360);
		imageView.setOnClickListener(clickPic);
		requestBitmap(mImageLoader, url, imageView, screenWidth, screenHeight, imageUrlLoadedSet, imageRequests,
				callback);

	}

	/**
	 * Loads a GIF sized to the given width. A copy cached in this session is read from disk;
	 * otherwise the network is used unless no-picture mode is on and the caller did not insist.
	 * The image height follows its aspect ratio, and the caller is told each time the view's size
	 * changes.
	 */
	public static final void loadGifImage(final RequestQueue requestQueue, final ImageLoader mImageLoader,
			final String url, final ImageView imageView, final int width, final int cachHeight,
			final OnClickListener clickPic, boolean neccessary, final HashSet<String> imageLoadedSet,
			final HashMap<String, Request> gifRequesets, final ImageSizeCallback imageSizeCallBack) {

		// cancel previous request
		if (imageView.getTag() != null && imageView.getTag() instanceof ImageTag) {
			String oldUrl = ((ImageTag) imageView.getTag()).url;
			Request request = gifRequesets.remove(oldUrl);
			if (request != null) {
				request.cancel();
			}
		}

		// Read once per call, so a change to the setting only shows up on the next load.
		boolean nopic = isNoPictureMode(imageView.getContext());

		// Placeholder box of 98 × 98 dp with 8 dp padding, converted to pixels for this display;
		// it is used whenever no real image is shown.
		final int unResultWidth = CommonUtils.dpToPx(imageView.getContext(), 98);
		final int unResultHeight = CommonUtils.dpToPx(imageView.getContext(), 98);
		final int padding = CommonUtils.dpToPx(imageView.getContext(), 8);
		final int backColor = imageView.getResources().getColor(NO_PIC_BACKGROUND_COLOR);
		final int transparentColor = imageView.getResources().getColor(TRANSPARENT_BACKGROUND_COLOR);

		// Tapping the click-to-load icon re-enters this method with neccessary set to true, which
		// bypasses the no-picture check for this one view.
		final OnClickListener initClick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadGifImage(requestQueue, mImageLoader, url, imageView, width, cachHeight, clickPic, true,
						imageLoadedSet, gifRequesets, imageSizeCallBack);
			}
		};

		ImageCallback<Drawable> callback = new ImageCallback<Drawable>() {

			@Override
			public void onLoadStart() {
				applyLayout(imageView, (Drawable) null, width, cachHeight, MIN_FILL_RATIO, unResultWidth,
						unResultHeight, padding, imageSizeCallBack);

				imageView.setImageResource(LOADING_PLACEHOLDER_RES);
				imageView.setBackgroundColor(backColor);
			}

			@Override
			public void onResult(boolean success, final Drawable drawable) {

				// Only a successful, non-null result marks the URL as loaded; failures stay out of
				// the set so the next call tries the network again.
				if (success && drawable != null) {
					if (!imageLoadedSet.contains(url)) {
						imageLoadedSet.add(url);
					}
				}

				if (isViewTagMatching(imageView, url)) {
					if (success && drawable != null && drawable.getIntrinsicWidth() > 0
							&& drawable.getIntrinsicHeight() > 0) {
						applyLayout(imageView, drawable, width, cachHeight, MIN_FILL_RATIO, unResultWidth,
								unResultHeight, padding, imageSizeCallBack);
						imageView.setImageDrawable(drawable);
						imageView.setBackgroundColor(transparentColor);
						imageView.setOnClickListener(clickPic);
					} else {
						applyLayout(imageView, (Drawable) null, width, cachHeight, MIN_FILL_RATIO, unResultWidth,
								unResultHeight, padding, imageSizeCallBack);
						imageView.setImageResource(ERROR_PLACEHOLDER_RES);
						imageView.setBackgroundColor(backColor);
					}
				} else {
					// Late result for a view now showing another URL: the drawable is dropped and
					// its callback cleared so the GIF stops invalidating through it.
					if (drawable != null) {
						drawable.setCallback(null);
					}
				}
			}

			@Override
			public void onLoadSkipped() {
				// No request helper ran, so the tag is set here to mark the view as belonging to
				// this URL; a late result for an earlier URL then fails the tag check.
				imageView.setTag(new ImageTag(url, true, null, null));
				applyLayout(imageView, (Drawable) null, width, cachHeight, MIN_FILL_RATIO, unResultWidth, unResultHeight,
						padding, imageSizeCallBack);
				imageView.setImageResource(CLICK_TO_LOAD_RES);
				imageView.setBackgroundColor(backColor);
				// The view becomes a click-to-load button until tapped.
				imageView.setOnClickListener(initClick);
			}

			private synchronized void applyLayout(final ImageView imageView, final Drawable drawable, int width,
					int cachHeight, float minFill, final int unResultHeight, final int unResultWidth, final int padding,
					ImageSizeCallback imageSizeCallBack) {
				// The real-image branch sizes the view from the drawable; every other case falls
				// back to the fixed placeholder box.
				if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
					int bw = drawable.getIntrinsicWidth();
					int bh = drawable.getIntrinsicHeight();
					// The screen width is compared against the image width to decide between
					// natural size and scaling to the given width.
					int screenWidth = FansCommon.getScreenWidth(imageView.getContext());
					int screenHeight = FansCommon.getScreenHeight(imageView.getContext());

					// Example on a 1080-pixel screen: a 400-pixel-wide image is under 486, so the
					// view becomes exactly 400 by the image height with no scaling.
					if (bw < screenWidth * minFill) {// if the bitmap is too
														// small , don't
														// change the scale (the
														// background color is a
														// transparent color)
						imageView.setScaleType(ScaleType.CENTER);
						imageView.setPadding(0, 0, 0, 0);
						imageView.getLayoutParams().width = bw;
						imageView.getLayoutParams().height = bh;
					} else {// if the bitmap width is within the range,then
							// change the height with the scale

						float scale = (float) width / (float) bw;
						imageView.setScaleType(ScaleType.MATRIX);
						Matrix newMatrix = new Matrix();
						newMatrix.set(imageView.getMatrix());
						newMatrix.setScale(scale, scale);
						imageView.setImageMatrix(newMatrix);
						imageView.setPadding(0, 0, 0, 0);
						imageView.getLayoutParams().width = width;
						// The scaled height is cut to an int, so fractional pixels are dropped.
						imageView.getLayoutParams().height = (int) (bh * scale);
					}
				} else {
					imageView.setScaleType(ScaleType.CENTER);
					imageView.setPadding(padding, padding, padding, padding);
					imageView.getLayoutParams().width = unResultWidth;
					// A positive cachHeight, such as a height remembered from an earlier
					// measurement, keeps the placeholder at that height so the list does not jump;
					// otherwise the 98 dp default is used.
					imageView.getLayoutParams().height = cachHeight <= 0 ? unResultHeight : cachHeight;
				}

				// Fired after every layout change, including placeholder sizes, so a list can
				// re-measure its row each time.
				if (imageSizeCallBack != null) {
					imageSizeCallBack.onSizeMeasured(imageView);
				}
			}
		};

		int screenWidth = FansCommon.getScreenWidth(imageView.getContext());
		int screenHeight = FansCommon.getScreenHeight(imageView.getContext());

		// Disk is used only if the URL loaded earlier through this caller's set and the file still
		// exists; a file left from an earlier session but not in the set goes through the network
		// path instead.
		if (imageLoadedSet.contains(url) && isGifCached(imageView.getContext(), url)) {
			// load from file
			startGifLoad(requestQueue, mImageLoader, url, imageView, screenWidth, screenHeight, gifRequesets, callback);
		} else {
			// load from network
			if (neccessary || !nopic) {
				requestGifFromNetwork(requestQueue, mImageLoader, url, imageView, screenWidth, screenHeight,
						gifRequesets, callback);
			} else {
				callback.onLoadSkipped();
			}
		}
	}

	/**
	 * Reads cached GIF bytes and decodes them, first as a GIF, then as a still image. An empty,
	 * unreadable or undecodable file leads to a fresh network fetch with the same callback. The
	 * read and the decode each run inside a runnable handed to ThreadUtils.postToMain, and nothing
	 * is read if the view's tag has changed by then.
	 */
	private static void startGifLoad(final RequestQueue requestQueue, final ImageLoader mImageLoader, final String url,
			final ImageView imageView, final int maxWidth, final int maxHeight,
			final HashMap<String, Request> gifRequesets, final ImageCallback callback) {

		// Stamping the tag first lets the runnables below detect whether the view was reused
		// before they run.
		imageView.setTag(new ImageTag(url, true, null, null));
		imageView.setOnClickListener(null);

		final String filePath = getGifCachePath(imageView.getContext(), url);

		// The caller checked that the file exists, so the loading placeholder appears only if the
		// file vanished in between.
		if (!FileUtils.exists(filePath)) {
			if (callback != null) {
				callback.onLoadStart();
			}
		}

		ThreadUtils.postToMain(new Runnable() {

			@Override
			public void run() {

				if (isViewTagMatching(imageView, url)) {
					final byte[] datas = FileUtils.readFileBytes(filePath);

					ThreadUtils.postToMain(new Runnable() {
						@Override
						public void run() {
							if (callback != null) {
								// An unreadable or zero-length cache file is treated as unusable
								// and fetched again. Other data is tried as a GIF first, then as
								// a still image.
								if (datas == null || datas.length == 0) {
									// load from network
									requestGifFromNetwork(requestQueue, mImageLoader, url, imageView, maxWidth,
											maxHeight, gifRequesets, callback);
								} else {
									try {
										// GifDrawable's constructor throws IOException for data
										// that is not a GIF, which sends decoding to BitmapFactory
										// below.
										Drawable drawable = new GifDrawable(datas);
										callback.onResult(true, drawable);
									} catch (IOException e) {
										// BitmapFactory returns null for data it cannot decode,
										// which triggers the network fallback instead of an error
										// icon.
										Bitmap bitmap = BitmapFactory.decodeByteArray(datas, 0, datas.length);
										if (bitmap != null) {
											callback.onResult(
													true,
													new BitmapDrawable(imageView.getContext().getApplicationContext()
															.getResources(), bitmap));
										} else {
											// not a valid gif image
											requestGifFromNetwork(requestQueue, mImageLoader, url, imageView, maxWidth,
													maxHeight, gifRequesets, callback);
										}
									}
								}
							}
						}
					});

				}
			}
		});
	}

	/**
	 * Loads a bitmap with no click handling at all: requestBitmap clears any old listener and this
	 * callback never sets a new one. Passing 0 × 0 as the limit lets Volley decode at full size.
	 */
	public static final void loadBitmapWithoutClick(ImageLoader mImageLoader, final String url,
			final ImageView imageView, final HashSet<String> imageUrlLoadedSet,
			final HashMap<String, ImageContainer> imageRequests) {

		// cancel previous request
		if (imageView.getTag() != null && imageView.getTag() instanceof ImageTag) {
			String oldUrl = ((ImageTag) imageView.getTag()).url;
			ImageContainer container = imageRequests.remove(oldUrl);
			if (container != null) {
				container.cancelRequest();
			}
		}

		final int backColor = imageView.getResources().getColor(NO_PIC_BACKGROUND_COLOR);
		final int transparentColor = imageView.getResources().getColor(TRANSPARENT_BACKGROUND_COLOR);

		ImageCallback<Bitmap> callback = new ImageCallback<Bitmap>() {

			@Override
			public void onLoadStart() {
				applyLayout(imageView, (Bitmap) null);
				imageView.setImageResource(LOADING_PLACEHOLDER_RES);
				imageView.setBackgroundColor(backColor);
			}

			@Override
			public void onResult(boolean success, final Bitmap bitmap) {
				if (isViewTagMatching(imageView, url)) {
					if (success && bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
						applyLayout(imageView, bitmap);
						imageView.setImageBitmap(bitmap);
						imageView.setBackgroundColor(transparentColor);
					} else {
						applyLayout(imageView, (Bitmap) null);
						imageView.setImageResource(ERROR_PLACEHOLDER_RES);
						imageView.setBackgroundColor(backColor);
					}
				}
			}

			@Override
			public void onLoadSkipped() {
			}

			private synchronized void applyLayout(final ImageView imageView, final Bitmap bitmap) {
				if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
					imageView.setScaleType(ScaleType.CENTER_CROP);
				} else {
					imageView.setScaleType(ScaleType.CENTER);
				}
			}
		};

		requestBitmap(mImageLoader, url, imageView, 0, 0, imageUrlLoadedSet, imageRequests, callback);

	}

	/**
	 * Writes GIF bytes to the cache file for the URL on the worker handler, so the caller's thread
	 * is not held up by disk I/O. Null or empty data is ignored, so a failed or empty response
	 * never creates a zero-length file.
	 */
	public static final void saveGifToCache(final Context context, final byte[] data, final String gifUrl) {
		if (data != null && data.length > 0) {
			ThreadUtils.getWorkerHandler().post(new Runnable() {

				@Override
				public void run() {
					String path = getGifCachePath(context, gifUrl);
					FileUtils.saveFile(data, path);
				}
			});
		}
	}

	/**
	 * The cache path is the app cache directory, a gif folder, then the MD5 of the URL, so the
	 * same URL always maps to the same file.
	 */
	private static String getGifCachePath(Context context, String url) {
		String fileDirPath = context.getApplicationContext().getCacheDir().getAbsolutePath();
		String fileName = MD5.encode(url);
		return fileDirPath + File.separator + "gif" + File.separator + fileName;
	}

	private static boolean isGifCached(Context context, String url) {
		return FileUtils.exists(getGifCachePath(context, url));
	}

	/**
	 * Bitmap counterpart of loadGifImage, using the ImageLoader and its memory cache instead of a
	 * file cache. In no-picture mode the image is still fetched if its URL is already in the
	 * loaded set, which keeps images that were shown before visible after the setting changes.
	 */
	public static final void loadBitmapWithSize(final ImageLoader mImageLoader, final String url,
			final ImageView imageView, final int width, final int cachHeight, final OnClickListener clickPic,
			boolean neccessary, final HashSet<String> imageUrlLoadedSet,
			final HashMap<String, ImageContainer> imageRequests, final ImageSizeCallback imageSizeCallBack) {

		// cancel previous request
		if (imageView.getTag() != null && imageView.getTag() instanceof ImageTag) {
			String oldUrl = ((ImageTag) imageView.getTag()).url;
			ImageContainer container = imageRequests.remove(oldUrl);
			if (container != null) {
				container.cancelRequest();
			}
		}

		boolean nopic = isNoPictureMode(imageView.getContext());

		final int unResultWidth = CommonUtils.dpToPx(imageView.getContext(), 98);
		final int unResultHeight = CommonUtils.dpToPx(imageView.getContext(), 98);
		final int padding = CommonUtils.dpToPx(imageView.getContext(), 8);
		final int backColor = imageView.getResources().getColor(NO_PIC_BACKGROUND_COLOR);
		final int transparentColor = imageView.getResources().getColor(TRANSPARENT_BACKGROUND_COLOR);

		// A tap on the click-to-load icon reloads with neccessary set to true, skipping the
		// no-picture check for this view only.
		final OnClickListener initClick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadBitmapWithSize(mImageLoader, url, imageView, width, cachHeight, clickPic, true, imageUrlLoadedSet,
						imageRequests, imageSizeCallBack);
			}
		};
		ImageCallback<Bitmap> callback = new ImageCallback<Bitmap>() {

			@Override
			public void onLoadStart() {
				applyLayout(imageView, (Bitmap) null, width, cachHeight, MIN_FILL_RATIO, unResultWidth,
						unResultHeight, padding, imageSizeCallBack);

				imageView.setImageResource(LOADING_PLACEHOLDER_RES);
				imageView.setBackgroundColor(backColor);
			}

			@Override
			public void onResult(boolean success, final Bitmap bitmap) {

				// Unlike the GIF path, the loaded set is updated in requestBitmap, so this
				// callback only updates the view.
				if (isViewTagMatching(imageView, url)) {
					if (success && bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
						applyLayout(imageView, bitmap, width, cachHeight, MIN_FILL_RATIO, unResultWidth,
								unResultHeight, padding, imageSizeCallBack);
						imageView.setImageBitmap(bitmap);
						imageView.setBackgroundColor(transparentColor);
						imageView.setOnClickListener(clickPic);
					} else {
						applyLayout(imageView, (Bitmap) null, width, cachHeight, MIN_FILL_RATIO, unResultWidth,
								unResultHeight, padding, imageSizeCallBack);
						imageView.setImageResource(ERROR_PLACEHOLDER_RES);
						imageView.setBackgroundColor(backColor);
					}
				}
			}

			@Override
			public void onLoadSkipped() {
				// The tag is set by hand because no request was made, which marks the view as
				// owned by this URL for later cancellation and tag checks.
				imageView.setTag(new ImageTag(url, false, null, null));
				applyLayout(imageView, (Bitmap) null, width, cachHeight, MIN_FILL_RATIO, unResultWidth, unResultHeight,
						padding, imageSizeCallBack);
				imageView.setImageResource(CLICK_TO_LOAD_RES);
				imageView.setBackgroundColor(backColor);
				imageView.setOnClickListener(initClick);
			}

			private synchronized void applyLayout(final ImageView imageView, final Bitmap bitmap, int width,
					int cachHeight, float minFill, final int unResultHeight, final int unResultWidth, final int padding,
					ImageSizeCallback imageSizeCallBack) {
				if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
					int bw = bitmap.getWidth();
					int bh = bitmap.getHeight();
					// Screen width here comes from the view's display metrics; loadGifImage uses
					// FansCommon for the same check.
					DisplayMetrics displayMetrics = imageView.getResources().getDisplayMetrics();
					imageView.setPadding(0, 0, 0, 0);
					// Example on a 1080-pixel-wide display: images narrower than 486 pixels keep
					// their own size; wider ones are scaled to the given width.
					if (bw < displayMetrics.widthPixels * minFill) {// if the
																	// bitmap is
																	// too
																	// small ,
																	// don't
																	// change
																	// the scale
																	// (the
																	// background
																	// color is
																	// a
																	// transparent
																	// color)
						imageView.setScaleType(ScaleType.CENTER);
						imageView.setPadding(0, 0, 0, 0);
						imageView.getLayoutParams().width = bw;
						imageView.getLayoutParams().height = bh;
					} else {// if the bitmap width is within the range,then
							// change the height with the scale

						float scale = (float) width / (float) bw;
						imageView.setScaleType(ScaleType.MATRIX);
						Matrix newMatrix = new Matrix();
						newMatrix.set(imageView.getMatrix());
						newMatrix.setScale(scale, scale);
						imageView.setImageMatrix(newMatrix);
						imageView.setPadding(0, 0, 0, 0);
						imageView.getLayoutParams().width = width;
						imageView.getLayoutParams().height = (int) (bh * scale);
					}
				} else {
					imageView.setScaleType(ScaleType.CENTER);
					imageView.setPadding(padding, padding, padding, padding);
					imageView.getLayoutParams().width = unResultWidth;
					// A positive cachHeight keeps the placeholder at the caller's remembered
					// height; zero or below uses the 98 dp default.
					imageView.getLayoutParams().height = cachHeight <= 0 ? unResultHeight : cachHeight;
				}

				if (imageSizeCallBack != null) {
					imageSizeCallBack.onSizeMeasured(imageView);
				}
			}
		};

		if (imageUrlLoadedSet.contains(url) || neccessary || !nopic) {
			DisplayMetrics displayMetrics = imageView.getResources().getDisplayMetrics();
			// Display size is the decode limit, so Volley scales very large images down before
			// they reach the view.
			requestBitmap(mImageLoader, url, imageView, displayMetrics.widthPixels, displayMetrics.heightPixels,
					imageUrlLoadedSet, imageRequests, callback);
		} else {
			callback.onLoadSkipped();
		}

	}

	/**
	 * Cancels every tracked GIF and bitmap request, then clears both maps; either map may be null.
	 * The lock is the class, so two calls cannot clear the same maps at once.
	 */
	public static final synchronized void cancelAllRequests(HashMap<String, ImageContainer> imageMap,
			HashMap<String, Request> gifMap) {

		if (gifMap != null) {
			Iterator<Entry<String, Request>> gifIter = gifMap.entrySet().iterator();
			while (gifIter.hasNext()) {
				Entry<String, Request> entry = gifIter.next();
				String key = entry.getKey();
				Request val = entry.getValue();

				// Each value is cancelled before clear; clearing alone would leave the requests
				// running and their listeners still firing.
				val.cancel();
			}

			gifMap.clear();
		}

		if (imageMap != null) {
			Iterator<Entry<String, ImageContainer>> imageIter = imageMap.entrySet().iterator();
			while (imageIter.hasNext()) {
				Entry<String, ImageContainer> entry = imageIter.next();
				String key = entry.getKey();
				ImageContainer val = entry.getValue();

				val.cancelRequest();
			}

			imageMap.clear();
		}

	}

	/**
	 * 获取无图模式值. <br>
	 * 
	 * @return true 不显示图片; false 显示图片
	 */
	public static final boolean isNoPictureMode(Context context) {
		// Reads the stored no-picture flag from the settings preferences.
		return SPHelper.getBoolean(SPHelper.getSpMySettings(context), NO_PICTURE_MODE_KEY);
	}

	/**
	 * Fetches GIF bytes with a GET request, writes them to the cache file, and reports a
	 * GifDrawable, a BitmapDrawable for still-image data, or null. It stamps the view's tag and
	 * clears its click listener first, and records the request by URL so a later call can cancel
	 * it.
	 */
	private final static void requestGifFromNetwork(RequestQueue requestQueue, ImageLoader mImageLoader,
			final String url, final ImageView imageView, int maxWidth, int maxHeight,
			final HashMap<String, Request> gifRequesets, final ImageCallback callback) {

		imageView.setTag(new ImageTag(url, true, null, null));
		imageView.setOnClickListener(null);

		// The loading placeholder is skipped when the file is already cached, so a re-fetch of a
		// known GIF does not flash the placeholder.
		if (!FileUtils.exists(getGifCachePath(imageView.getContext(), url))) {
			if (callback != null) {
				callback.onLoadStart();
			}
		}

		ByteArrayRequest request = new ByteArrayRequest(Method.GET, url, new Listener<byte[]>() {

			@Override
			public void onResponse(byte[] arg0) {
				// The raw bytes are kept in the tag only while the view still belongs to this URL,
				// so callers can read them back through getGifData.
				if (isViewTagMatching(imageView, url)) {
					((ImageTag) imageView.getTag()).gifData = arg0;
				}

				// save to the cache file
				saveGifToCache(imageView.getContext(), arg0, url);

				// The entry is removed before the callback runs, so the map holds only in-flight
				// requests.
				gifRequesets.remove(url);
				if (callback != null) {
					// An empty body is reported as success with a null drawable, which the
					// callbacks show as the error icon.
					if (arg0 != null && arg0.length == 0) {
						// empty response, not a valid gif image
						callback.onResult(true, null);
					} else {
						try {
							Drawable drawable = new GifDrawable(arg0);
							callback.onResult(true, drawable);
						} catch (IOException e) {
							// maybe the response data is a normal image
							Bitmap bitmap = BitmapFactory.decodeByteArray(arg0, 0, arg0.length);
							if (bitmap != null) {
								callback.onResult(
										true,
										new BitmapDrawable(imageView.getContext().getApplicationContext()
												.getResources(), bitmap));
							} else {
								// not a valid gif image
								callback.onResult(true, null);
							}
						}
					}
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				// On a network error the entry is dropped and the failure is reported, so the view
				// shows the error icon.
				gifRequesets.remove(url);
				if (callback != null) {
					callback.onResult(false, null);
				}
			}
		});

		// The request is recorded before it is queued so a cancel can find it. A second request
		// for the same URL replaces the map entry for the first.
		gifRequesets.put(url, request);
		requestQueue.add(request);
	}

	/**
	 * Requests a bitmap through the Volley ImageLoader and turns its listener calls into one
	 * onResult. Volley calls onResponse at once with isImmediate true, with the bitmap if it is in
	 * its memory cache and null if not. A null immediate answer is ignored, and the later answer
	 * is passed on even if its bitmap is null, which the callbacks show as an error.
	 */
	private final static void requestBitmap(ImageLoader mImageLoader, final String url, final ImageView imageView,
			int maxWidth, int maxHeight, final HashSet<String> imageUrlLoadedSet,
			final HashMap<String, ImageContainer> imageRequests, final ImageCallback callback) {

		// The tag is stamped before get, because get can call the listener synchronously and the
		// tag check must already pass.
		imageView.setTag(new ImageTag(url, false, null, null));
		imageView.setOnClickListener(null);

		// A URL that loaded earlier skips onLoadStart, since the memory cache usually answers at
		// once and the placeholder would only flash.
		if (!imageUrlLoadedSet.contains(url)) {
			if (callback != null) {
				callback.onLoadStart();
			}
		}
		final ImageContainer newContainer = mImageLoader.get(url, new ImageListener() {

			int count = 0;

			@Override
			public void onErrorResponse(VolleyError error) {
				imageRequests.remove(url);
				if (callback != null) {
					callback.onResult(false, null);
				}
			}

			@Override
			public void onResponse(ImageContainer response, boolean isImmediate) {

				// The decoded bitmap is kept in the tag so callers can read it back through
				// ImageTag.getBitmap.
				if (isViewTagMatching(imageView, url)) {
					((ImageTag) imageView.getTag()).bitmap = response.getBitmap();
				}

				if (response.getBitmap() != null)

				{
					// The request URL is added to the loaded set; the loaders later use this set
					// to skip placeholders and no-picture checks.
					if (!imageUrlLoadedSet.contains(response.getRequestUrl())) {
						imageUrlLoadedSet.add(response.getRequestUrl());
					}
				}

				if (response.getBitmap() != null) {
					imageRequests.remove(url);
					if (callback != null) {
						callback.onResult(true, response.getBitmap());
					}
				} else if (!isImmediate) {
					imageRequests.remove(url);
					if (callback != null) {
						callback.onResult(true, response.getBitmap());
					}
				}
			}
		}, maxWidth, maxHeight);

		// When the bitmap is in the memory cache, the listener runs inside get before this put, so
		// the finished container stays in the map until a cancel or cancelAllRequests removes it.
		imageRequests.put(url, newContainer);
	}

	/**
	 * Expects the view's tag to be null or an ImageTag; any other tag type makes the cast throw.
	 */
	private static boolean isViewTagMatching(ImageView imageView, String url) {
		return imageView.getTag() != null && ((ImageTag) imageView.getTag()).url.equals(url);
	}

	/**
	 * Per-view record of which URL the view is showing, whether it came through the GIF path, and
	 * the raw GIF bytes or decoded bitmap once they have arrived.
	 */
	public static class ImageTag {
		String url;
		boolean isGif;
		byte[] gifData;
		Bitmap bitmap;

		public ImageTag(String url, boolean isGif, byte[] gifData, Bitmap bitmap) {
			this.url = url;
			this.isGif = isGif;
			this.gifData = gifData;
			this.bitmap = bitmap;
		}

		public String getUrl() {
			return url;
		}

		public boolean isGif() {
			return isGif;
		}

		public byte[] getGifData() {
			return gifData;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}

	}

	/**
	 * Contract between the request helpers and the loaders: onLoadStart may run before the request
	 * starts, then onResult runs when it ends. onLoadSkipped is called instead of both when
	 * no-picture mode holds the load back.
	 */
	public static interface ImageCallback<T> {// T must be either Drawable or
												// Bitmap

		void onResult(boolean success, T result);

		void onLoadStart();

		void onLoadSkipped();
	}

	/**
	 * Called by the sized loaders after each change to the view's layout params, so a list row can
	 * be re-measured.
	 */
	public static interface ImageSizeCallback {
		void onSizeMeasured(ImageView imageView);
	}

}
