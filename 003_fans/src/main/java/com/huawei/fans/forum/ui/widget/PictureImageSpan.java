/*
 * Image spans for a post editor: each picture is stored in the EditText as tag text,
 * [attach]aid[/attach] or [img=w,h]url[/img], covered by a span that draws the bitmap.
 * PictureSpanLoader inserts a loading placeholder at once, loads the bitmap from a URL through
 * Volley or from a file on a background task, then swaps the placeholder range for the final or
 * failed image, tracking its current span to find that range. initSizeConfig must run before any
 * loader, since all these bitmaps are bounded and padded by the shared static sizeConfig.
 */
package com.huawei.fans.forum.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.forum.utils.BitmapUtils;
import com.huawei.fans.input.picture.PictureContentInfo;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

public class PictureImageSpan extends ImageSpan {

	/**
	 * Null until initSizeConfig runs; after that it is never rebuilt, even if the screen width
	 * changes.
	 */
	public static SizeConfig sizeConfig;

	public final PictureContentInfo pictureInfo;

	public PictureImageSpan(Context context, PictureContentInfo pictureContentInfo, Bitmap src) {
		super(context, src, DynamicDrawableSpan.ALIGN_BOTTOM);
		this.pictureInfo = pictureContentInfo;
	}

	/**
	 * Maximum width is the screen width minus the horizontal offset dimension; height and padding
	 * come straight from dimensions. isOldEmui is true only for a nonzero getEmuiVersion of at
	 * most 4.0, so a version of 0 counts as new.
	 */
	public static void initSizeConfig(Context context) {
		if (sizeConfig == null) {
			int screenWidth = FansCommon.getScreenWidth(context);
			Resources res = context.getResources();
			int maxWidthPixels = screenWidth - res.getDimensionPixelSize(R.dimen.emui5_input_attach_horizontal_offset);
			int maxHeightPixels = res.getDimensionPixelSize(R.dimen.emui5_input_attach_maxHeight);
			int paddingVertical = context.getResources().getDimensionPixelSize(R.dimen.emui5_input_attach_padding);
			sizeConfig = new SizeConfig(maxWidthPixels, maxHeightPixels, paddingVertical,
					PluginBaseApplication.getEmuiVersion() != 0.0
							&& PluginBaseApplication.getEmuiVersion() <= 4.0);
		}
	}

	/**
	 * Rewrites the text under this span as an attach tag and reattaches this same span to it, so
	 * the picture stays visible while the text beneath changes; if the span is no longer in the
	 * text, start and end are -1 and nothing happens. Example: aid 15 gives [attach]15[/attach].
	 */
	public void insertAttachTag(EditText parent, int aid) {
		if (parent != null && parent.getText() != null) {
			Editable mText = parent.getText();
			int start = mText.getSpanStart(this);
			int end = mText.getSpanEnd(this);
			if (start != -1 && end != -1) {
				SpannableStringBuilder sb = new SpannableStringBuilder("[attach]"
						+ aid + "[/attach]");
				sb.setSpan(this, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mText.replace(start, end, sb);
			}
		}
	}

	/**
	 * Same as insertAttachTag but writes an img tag, for example [img=640,480] followed by the url
	 * and [/img].
	 */
	public void insertImageTag(EditText parent, PictureContentInfo pictureContentInfo) {
		if (parent != null && parent.getText() != null) {
			Editable mText = parent.getText();
			int start = mText.getSpanStart(this);
			int end = mText.getSpanEnd(this);
			if (start != -1 && end != -1) {
				SpannableStringBuilder sb = new SpannableStringBuilder("[img="
						+ pictureContentInfo.getWidth() + ","
						+ pictureContentInfo.getHeight() + "]"
						+ pictureContentInfo.getUrl() + "[/img]");
				sb.setSpan(this, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mText.replace(start, end, sb);
			}
		}
	}

	/**
	 * Chooses the tag text a loader writes under each span; IMG writes nothing in place of a null
	 * or empty url.
	 */
	public static enum TagFormat {

		ATTACH {

			@Override
			public SpannableStringBuilder buildSpannable(PictureContentInfo pictureContentInfo) {
				return new SpannableStringBuilder("[attach]" + pictureContentInfo.getAid() + "[/attach]");
			}

		},

		IMG {

			@Override
			public SpannableStringBuilder buildSpannable(PictureContentInfo pictureContentInfo) {
				return new SpannableStringBuilder("[img=" + pictureContentInfo.getWidth() + "," + pictureContentInfo.getHeight() + "]"
						+ (TextUtils.isEmpty(pictureContentInfo.getUrl()) ? "" : pictureContentInfo.getUrl()) + "[/img]");
			}

		};

		public abstract SpannableStringBuilder buildSpannable(PictureContentInfo pictureContentInfo);
	}

	public static class SizeConfig {

		public final int maxWidthPixels, maxHeightPixels, paddingVertical;
		public final boolean isOldEmui;

		SizeConfig(int maxWidthPixels, int maxHeightPixels, int paddingVertical, boolean isOldEmui) {
			this.maxWidthPixels = maxWidthPixels;
			this.maxHeightPixels = maxHeightPixels;
			this.paddingVertical = paddingVertical;
			this.isOldEmui = isOldEmui;
		}
	}

	/**
	 * Places one picture into editText. The start/end constructor replaces that range, the
	 * position constructor inserts there, and the plain one inserts at the cursor; -1 marks an
	 * unset position.
	 */
	public static class PictureSpanLoader implements Runnable {

		Context context;
		PictureContentInfo pictureInfo;
		TagFormat formatter;

		EditText editText;

		ImageSpan currentSpan;

		int replaceStart = -1, replaceEnd = -1, insertPosition = -1;

		public PictureSpanLoader(Context context, EditText editText,
				PictureContentInfo pictureContentInfo, TagFormat formatter) {
			this.context = context;
			this.editText = editText;
			this.pictureInfo = pictureContentInfo;
			this.formatter = formatter;
		}

		public PictureSpanLoader(Context context, EditText editText,
				PictureContentInfo pictureContentInfo, TagFormat formatter, int insertPosition) {
			this(context, editText, pictureContentInfo, formatter);
			this.insertPosition = insertPosition;
		}

		public PictureSpanLoader(Context context, EditText editText,
				PictureContentInfo pictureContentInfo, TagFormat formatter, int start, int end) {
			this(context, editText, pictureContentInfo, formatter);
			this.replaceStart = start;
			this.replaceEnd = end;
		}

		/**
		 * ImageLoader.get and AsyncTask.execute both need the main thread, and their callbacks
		 * arrive on it, which lets them edit the text. A URL takes priority over a path; with
		 * neither, the placeholder is swapped for the failed image at once.
		 */
		@Override
		public void run() {
			// 显示加载中图片
			currentSpan = insertLoadingSpan();

			// URL加载
			if (!TextUtils.isEmpty(pictureInfo.getUrl())) {
				ImageLoader mImageLoader = BaseFragment.getImageLoader(context);
				// The last two arguments are Volley's maximum decode width and height; a response
				// carrying a null bitmap is handled as a failure.
				mImageLoader.get(pictureInfo.getUrl(), new ImageLoader.ImageListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						showFailedSpan();
					}

					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
						Bitmap bitmap = response.getBitmap();
						if (bitmap != null) {
							Bitmap compose = BitmapUtils
									.composeImageWithPadding(false, bitmap, sizeConfig.maxWidthPixels, sizeConfig.maxHeightPixels, sizeConfig.paddingVertical);
							replaceWithBitmap(compose);
						} else {
							showFailedSpan();
						}
					}
				}, 4096, 4096);
			}

			// File路径加载
			else if (!TextUtils.isEmpty(pictureInfo.getPath())) {
				AsyncTask<String, Integer, Bitmap> task = new AsyncTask<String, Integer, Bitmap>() {

					@Override
					protected Bitmap doInBackground(String... params) {
						Bitmap src = BitmapUtils.decodeSampledFile(params[0], 720, 1280);
						if (src != null) {
							Bitmap compose = BitmapUtils
									.composeImageWithPadding(true, src, sizeConfig.maxWidthPixels, sizeConfig.maxHeightPixels, sizeConfig.paddingVertical);
							return compose;
						}
						return null;
					}

					@Override
					protected void onPostExecute(Bitmap result) {
						super.onPostExecute(result);
						if (result != null) {
							replaceWithBitmap(result);
						} else {
							showFailedSpan();
						}
					}
				};
				String path = pictureInfo.getPath();
				task.execute(path);
			} else {
				showFailedSpan();
			}
		}

		/**
		 * Finds where currentSpan sits, swaps that range for fresh tag text under a new
		 * PictureImageSpan and makes it current so a later swap can find it; if the text is empty
		 * or the span has been removed, the bitmap is dropped.
		 */
		void replaceWithBitmap(Bitmap bitmap) {
			if (editText != null && editText.getText() != null) {
				Editable mText = editText.getText();
				if (!TextUtils.isEmpty(mText)) {
					int start = mText.getSpanStart(currentSpan);
					int end = mText.getSpanEnd(currentSpan);
					if (start != -1 && end != -1) {
						PictureImageSpan mSpan = new PictureImageSpan(context, pictureInfo, bitmap);
						SpannableStringBuilder sb = formatter.buildSpannable(pictureInfo);
						sb.setSpan(mSpan, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						mText.replace(start, end, sb);
						currentSpan = mSpan;
					}
				}
			}
		}

		/**
		 * Example with text length 10: start 2 and end 5 replace that range; insertPosition 10 is
		 * not below the length, so it falls to the cursor, and with no selection end (-1) the tag
		 * is appended.
		 */
		ImageSpan insertLoadingSpan() {
			Bitmap bitmap = BitmapUtils.composeImageWithPadding(true,
					BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_huafans_diable_loading),
					sizeConfig.maxWidthPixels, sizeConfig.maxHeightPixels, sizeConfig.paddingVertical);
			ImageSpan mSpan = new ImageSpan(context, bitmap, DynamicDrawableSpan.ALIGN_BOTTOM);
			SpannableStringBuilder sb = formatter.buildSpannable(pictureInfo);
			sb.setSpan(mSpan, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			if (replaceStart != -1 && replaceEnd != -1 && replaceStart < editText.length()) {
				editText.getText().replace(replaceStart, replaceEnd, sb);
			} else if (insertPosition != -1 && insertPosition < editText.length()) {
				editText.getText().insert(insertPosition, sb);
			} else {
				if (editText.getSelectionEnd() == -1) {
					editText.getText().append(sb);
				} else {
					editText.getText().insert(editText.getSelectionEnd(), sb);
				}
			}
			return mSpan;
		}

		/**
		 * Same swap as replaceWithBitmap but with the padded error drawable under a plain
		 * ImageSpan, so the tag text is kept while the picture shows as failed.
		 */
		void showFailedSpan() {
			if (editText != null && editText.getText() != null) {
				Editable mText = editText.getText();
				if (!TextUtils.isEmpty(mText)) {
					Bitmap bitmap = BitmapUtils.composeImageWithPadding(true,
							BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_huafans_diable),
							sizeConfig.maxWidthPixels, sizeConfig.maxHeightPixels, sizeConfig.paddingVertical);
					ImageSpan mSpan = new ImageSpan(context, bitmap, DynamicDrawableSpan.ALIGN_BOTTOM);
					int start = mText.getSpanStart(currentSpan);
					int end = mText.getSpanEnd(currentSpan);
					if (start != -1 && end != -1) {
						SpannableStringBuilder sb = formatter.buildSpannable(pictureInfo);
						sb.setSpan(mSpan, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						mText.replace(start, end, sb);
						currentSpan = mSpan;
					}
				}
			}
		}
	}
}
