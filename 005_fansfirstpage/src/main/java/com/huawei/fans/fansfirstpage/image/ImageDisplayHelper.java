/*
 * Loads images into ImageViews through a Volley ImageLoader, and also checks no-picture mode and
 * builds rounded or circular drawables. Callers own two collections: a map of in-flight requests
 * keyed by URL, used to cancel a recycled view's old load, and a set of URLs that have already
 * produced a bitmap, used to skip the loading placeholder. loadImage sizes the view, attaches a
 * click handler that opens the item and passes a display callback to displayImageRounded. That
 * method tags the view with an ImageInfo for the URL. Responses update the view only while that
 * tag still names the same URL, because a view may be rebound before its old response arrives.
 */
package com.huawei.fans.fansfirstpage.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fansfirstpage.R;
import com.huawei.fans.fansfirstpage.model.InformationItem;
import com.huawei.fans.myVolley.RounderImageLoader;
import com.huawei.fans.utils.SPHelper;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class ImageDisplayHelper {
	/**
	 * 无图模式背景的颜色ID（图片）
	 */
	public static final int noPicBackgroundColor = R.color.forum_no_pic_mode_backgroud_color;
	/**
	 * 颜色ID
	 */
	public static final int transparentColor = R.color.transparent;
	
	/**
	 * 加载中的显示的图片
	 */
	private static final int loadingDrawableRes = R.drawable.ic_huafans_diable_loading;
	/**
	 * 错误时显示的图片
	 */
	private static final int errorDrawableRes = R.drawable.ic_huafans_diable;
	private static final float imageRatio = 0.45f;

	/**
	 * 图片模式设置在sp中的对应的key
	 */
	private static final String noPictureModeKey = "no_picture_module";

	
	/**
	 * 取消请求
	 */
	public static final synchronized void cancelRequests(
			HashMap<String, ImageContainer> imageRequests,
			HashMap<String, Request> gifRequests) {
		// Each map is cancelled entry by entry and then cleared, so no stale handle is left for a
		// later cancel; a null map is simply skipped.
		if (gifRequests != null) {
			// 先取消GIFRequest
			for (Map.Entry<String, Request> gifEntry : gifRequests.entrySet()) {
				@SuppressWarnings("unused")
				String url = gifEntry.getKey();
				Request gifRequest = gifEntry.getValue();
				gifRequest.cancel();
			}
			gifRequests.clear();
		}
		if (imageRequests != null) {
			for (Map.Entry<String, ImageContainer> entry : imageRequests
					.entrySet()) {
				@SuppressWarnings("unused")
				String url = entry.getKey();
				ImageContainer request = entry.getValue();
				request.cancelRequest();

			}
			imageRequests.clear();
		}
	}

	/**
	 * 是否是无图模式
	 * 
	 * @return true:是 false:否
	 */
	public static final boolean isNoPictureMode(Context context) {
		return SPHelper.getBoolean(SPHelper.getSpMySettings(context), noPictureModeKey);
	}

	/**
	 * 显示图片
	 * @param mImageLoader
	 * 图片加载类
	 * @param url
	 * 图片URL
	 * @param imageView
	 * 展示图片的控件
	 * @param imageUrlLoadedSet
	 * 已加载过了的URL
	 * @param imageRequests
	 * 图片请求
	 * @param viewWidth
	 * 控件宽度
	 * @param viewHeight
	 * 控件高度
	 * @param radius
	 * 圆角半径
	 */
	public static final void loadImage(ImageLoader mImageLoader, String url,
			ImageView imageView, HashSet<String> imageUrlLoadedSet,
			HashMap<String, ImageContainer> imageRequests, int viewWidth,
			int viewHeight, int radius,final InformationItem informationItem, final Context mContext) {
		// A recycled view still carries the ImageInfo of its previous URL, so that URL's pending
		// request is cancelled and dropped from the map before the new one starts.
		if (imageView.getTag() != null
				&& imageView.getTag() instanceof ImageInfo) {
			String cacheUrl = ((ImageInfo) imageView.getTag()).url;
			// 如果请求存在 则取消请求
			ImageContainer existingRequest = imageRequests.remove(cacheUrl);
			if (existingRequest != null) {
				existingRequest.cancelRequest();
			}
		}
		// Resolved once, outside the callback, so every callback state uses the same colors.
		final int backColor = imageView.getResources().getColor(
				R.color.forum_no_pic_mode_backgroud_color);
		final int transparentColor = imageView.getResources().getColor(
				R.color.transparent);
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String clickUrl = informationItem.getInformationUrl();
				Intent in = null;
				// Links containing "tid=" open a plugin detail page. The tid is the text after "tid="
				// up to the next '&'; for example "a=1&tid=123&b=2" gives 123. If that text is not a
				// number, the link opens in the web page instead.
				if (clickUrl.contains("tid=")) {
					// A special value of "4" picks the forum web detail plugin; any other value,
					// including null, picks the blog detail plugin.
					if ("4".equals(informationItem.getSpecial())) {
						in = PluginUtils.getPluginIntent("forum.web.detail");
					} else {
						in = PluginUtils
								.getPluginIntent("forum.plate.blog.detail");
					}
					// The +4 skips the four characters of "tid=", so the substring starts at the
					// id itself.
					String tidstr = clickUrl.substring(clickUrl
							.indexOf("tid=") + 4);
					int ampIndex = tidstr.indexOf('&');
					if (ampIndex >= 0) {
						tidstr = tidstr.substring(0, ampIndex);
					}
					try {
						int tid = Integer.parseInt(tidstr);
						in.putExtra("tid", tid);
					} catch (NumberFormatException e) {
						e.printStackTrace();
						in = new Intent("huawei.intent.action.webactivity");
						in.putExtra("url", clickUrl);
						in.putExtra("title", informationItem.getTitle());
					}
				} else {
					in = new Intent("huawei.intent.action.webactivity");
					FansLog.v("poll list:click url is"+clickUrl);
					in.putExtra("url", clickUrl);
					in.putExtra("title", informationItem.getTitle());
				}
				// NEW_TASK lets startActivity work when mContext is not an Activity.
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(in);
			}
		};

		// Shows the loading drawable centered on the no-picture background while loading, and
		// swaps in the bitmap center-cropped on a transparent background on success; a failure or
		// an empty bitmap shows the error drawable instead.
		ImageDisplayHelper.ImageLoadCallback<Bitmap> callback = new ImageDisplayHelper.ImageLoadCallback<Bitmap>() {
			@Override
			public void onStart() {
				// 开始加载的时候照样显示为信息区域大小
				updateScaleType(imageView, null);
				
				imageView.setImageResource(loadingDrawableRes);
				
				imageView.setBackgroundColor(backColor);
			}

			@Override
			public void onResult(boolean success, Bitmap data) {
				
				// 判断是否是当前的请求
				if (matchesUrl(imageView, url)) {

					// 结果
					if (success && data != null && data.getWidth() > 0
							&& data.getHeight() > 0) {
						updateScaleType(imageView, data);
						imageView.setImageBitmap(data);
						imageView.setBackgroundColor(transparentColor);
					} else {
						updateScaleType(imageView, null);
						imageView.setImageResource(errorDrawableRes);
						imageView.setBackgroundColor(backColor);
					}
				}
			}

			@Override
			public void onFinish() {
			}

			/**
			 * 有有效图片时裁剪填充，否则居中显示
			 */
			private synchronized void updateScaleType(ImageView imageView, Bitmap data) {
				if (data == null || data.getWidth() <= 0
						|| data.getHeight() <= 0) {
					imageView.setScaleType(ScaleType.CENTER);
				} else {
					imageView.setScaleType(ScaleType.CENTER_CROP);
				}
			}
		};
		
		imageView.setOnClickListener(listener);
		// The layout params must already exist; the same sizes also go to the loader as the
		// maximum decode size.
		imageView.getLayoutParams().width = viewWidth;
		imageView.getLayoutParams().height = viewHeight;
		displayImageRounded(mImageLoader, url, imageView, viewWidth, viewHeight,
				imageUrlLoadedSet, imageRequests, callback, radius);

	}  
	
	/**
	 * 根据回调显示图片
	 * 
	 */
	private static final void displayImageWithCallback(
	ImageLoader mImageLoader, 
			final String url, final ImageView imageView, int maxWidth,
			int maxHeight, final HashSet<String> imageUrlLoadedSet,
			final HashMap<String, ImageContainer> imageRequests,
			final ImageLoadCallback callback) {
		displayImageRounded(mImageLoader, url, imageView, maxWidth, maxHeight,imageUrlLoadedSet, imageRequests, callback, 0);
	}

	private static final void displayImageRounded(
	ImageLoader mImageLoader, 
			final String url, final ImageView imageView, int maxWidth,
			int maxHeight, final HashSet<String> imageUrlLoadedSet,
			final HashMap<String, ImageContainer> imageRequests,
			final ImageLoadCallback callback, int radius) {
		// Inject tag of URL for cache lookups
		imageView.setTag(new ImageInfo(url, false, null, null));
		// 尚未加载过的图片才显示加载中状态
		if (!imageUrlLoadedSet.contains(url)) {
			if (callback != null) {
				callback.onStart();
			}
		}
		// Volley first answers synchronously with isImmediate true and a null bitmap when the
		// image is not cached.
		ImageListener imageListener = new ImageListener() {
			int count = 0;
			@Override
			public void onErrorResponse(VolleyError error) {
				imageRequests.remove(url);
				if (callback != null) {
					callback.onResult(false, null);
				}
			}

			
			@Override
			public void onResponse(ImageContainer response,boolean isImmediate) {
				// 如果控件仍对应本次请求的图片
				if (matchesUrl(imageView, url)) {
					((ImageInfo) (imageView.getTag())).bitmap = response
							.getBitmap();
				}
				// The response's request URL is recorded only once a real bitmap exists, so later
				// binds of that URL skip the placeholder.
				if (response.getBitmap() != null
						&& !imageUrlLoadedSet.contains(response
								.getRequestUrl())) {
					imageUrlLoadedSet.add(response.getRequestUrl());
				}

				// An immediate null response is ignored so the placeholder stays up. A later null
				// response still reports success, but onResult then takes its error branch because
				// data is null.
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
		};
		ImageContainer newRequest;
		// Only a RounderImageLoader takes the corner radius; a plain ImageLoader ignores it.
		if (mImageLoader instanceof RounderImageLoader){
			RounderImageLoader imageLoader = (RounderImageLoader)mImageLoader;
			newRequest = imageLoader.get(url,
					imageListener, maxWidth, maxHeight,radius);
		} else {
			newRequest = mImageLoader.get(url,
					imageListener, maxWidth, maxHeight);
		}
				
		// Keyed by URL, so a second view loading the same URL overwrites the entry, and only the
		// later handle can then be cancelled through the map.
		imageRequests.put(url, newRequest);
	}

	/**
	 * Any non-null tag is cast to ImageInfo, so views passed here must not carry another tag type.
	 */
	private static boolean matchesUrl(ImageView imageView, String url) {
		Object tag = imageView.getTag();
		if (tag == null) {

			return false;
		}

		return ((ImageInfo) tag).url.equals(url);
	}

	/**
	 * 代表一张图片状态的数据
	 */
	public static class ImageInfo {

		String url;
		boolean isGif;
		byte[] gifData;
		/**
		 * Filled in by onResponse, and only while the view still matches this URL.
		 */
		Bitmap bitmap;

		public ImageInfo(String url, boolean isGif, byte[] gifData, Bitmap bitmap) {
			super();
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
	 * onStart is called only for URLs not yet in the loaded set; onResult follows an error or a
	 * final response.
	 */
	public static interface ImageLoadCallback<T> {
		public void onStart();

		public void onFinish();

		public void onResult(boolean success, T data);
	}

	public static interface ImageViewAction {

		public void accept(ImageView imageView);
	}

	/**
	 * Uses the application context's resources, so the drawable does not hold on to the given
	 * context.
	 */
	public static RoundedBitmapDrawable toRoundedDrawable(Context context, Bitmap bitmap, int radius) {
		RoundedBitmapDrawable roundImg = RoundedBitmapDrawableFactory.create(
	context.getApplicationContext().getResources(), bitmap);
		roundImg.setAntiAlias(true);
		  roundImg.setCornerRadius(radius);
		  return roundImg;
	}

	/**
	 * Crops a centered square whose side is the shorter edge, then rounds it with half that side
	 * as the radius. For example, 200x100 gives x offset 100-50=50 and a 100x100 crop with radius
	 * 50, which is a full circle.
	 */
	public static RoundedBitmapDrawable toCircleDrawable(Context context, Bitmap image) {
		Bitmap bitmap;
		if (image.getWidth() >= image.getHeight()) {
			bitmap = Bitmap.createBitmap(image, image.getWidth() / 2
					- image.getHeight() / 2, 0, image.getHeight(),
					image.getHeight());
		} else {
			bitmap = Bitmap.createBitmap(image, 0, image.getHeight() / 2
					- image.getWidth() / 2, image.getWidth(), image.getWidth());
		}

		RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(
	context.getApplicationContext().getResources(), bitmap);
		  roundedBitmapDrawable.setCornerRadius(bitmap.getWidth() / 2);
		  roundedBitmapDrawable.setAntiAlias(true);
		  return roundedBitmapDrawable;
	}
}
