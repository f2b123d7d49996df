/*
 * Backs a picture wall of ImageItems: each cell shows a picture half the screen wide and as tall
 * as the item's image height, the author avatar, the author name and, for some items, a praise
 * count and icon. Tapping a cell opens the post detail plugin and tapping the avatar opens the
 * author's user page. Tapping the praise areas queues an add-praise request whose accepted
 * response updates the item and its views in place. The holder field is shared scratch state that
 * getView, releaseImage, loadImages and unloadImages each reassign from a view's tag before use.
 */
package com.huawei.fans.snapshot.a;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.c.ApiConfig;
import com.huawei.fans.snapshot.c.CookieJsonRequest;
import com.huawei.fans.snapshot.c.ImageItem;
import com.huawei.fans.snapshot.c.UiUtils;
import com.huawei.fans.snapshot.widget.CircleNetworkImageView;
import com.huawei.fans.snapshot.widget.RoundNetworkImageView;
import com.huawei.fans.snapshot.widget.SnapPictureScrollView;
import com.huawei.tep.framework.plugin.PluginFragment;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureAdapter extends BaseAdapter implements View.OnClickListener {

	final static String TAG = "SnapPicsAdapter";
	Context mContext;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	/**
	 * Non-null after construction; a list passed in is kept by reference, so addItem and
	 * replaceItems change the caller's list too.
	 */
	List<ImageItem> pictures = new ArrayList<ImageItem>();
	/**
	 * Read only by openPluginForResult, so it must be set through setFragment before a praise can
	 * be tried without a login cookie.
	 */
	PluginFragment fragment = null;

	public PictureAdapter(Context context, List<ImageItem> list) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		if (list != null)
			pictures = list;
		else
			pictures = new ArrayList<ImageItem>();
		imageLoader = MyVolley.getImageLoader();
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object getItem(int index) {
		if (pictures == null || pictures.size() == 0)
			return null;
		return pictures.get(index);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Handed to every avatar in getView; it stays null until setScrollView is called, so rows
	 * built earlier get a null scroll view.
	 */
	SnapPictureScrollView scrollView = null;
	/**
	 * Holds the holder of whichever view was handled last; each method reads it again from the tag
	 * instead of relying on an earlier value.
	 */
	ViewHolder holder = null;

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fans_image_item_layout, null);
			holder = new ViewHolder();
			holder.image = (RoundNetworkImageView) convertView.findViewById(R.id.image_item);
			holder.praiseContainer = (LinearLayout) convertView.findViewById(R.id.praise);
			holder.authorName = (TextView) convertView.findViewById(R.id.picture_author);
			holder.authorNameSecondary = (TextView) convertView.findViewById(R.id.picture_author1);
			holder.praiseCount = (TextView) convertView.findViewById(R.id.num_praise);
			holder.avatar = (CircleNetworkImageView) convertView.findViewById(R.id.personal_image);
			holder.praiseIcon = (ImageView) convertView.findViewById(R.id.picture_praise);
			holder.praiseLayout = (ViewGroup) convertView.findViewById(R.id.fl_picture_praise_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			FansLog.v("SubjectAdapter getView not null position " + String.valueOf(pos) + " " + convertView.toString());
		}

		final ImageItem item = pictures.get(pos);
		if (item == null) {
			convertView = null;
			FansLog.e("SubjectAdapter getView position item null " + String.valueOf(pos));
		} else {

			// The item's id is overwritten with its current position on every bind.
			item.setId(pos);
			holder.authorName.setText(item.getName());
			holder.authorNameSecondary.setText(item.getName());
			// Hand photo type 0 hides the praise count and icon and shows the name in the
			// secondary view. Any other value shows the primary name view, the praise count and an
			// icon that reflects whether the item is already praised.
			if(item.getHandPhotoType() == 0) {
				holder.praiseCount.setVisibility(View.GONE);
				holder.praiseIcon.setVisibility(View.GONE);
				holder.authorName.setVisibility(View.GONE);
				holder.authorNameSecondary.setVisibility(View.VISIBLE);
			} else {
				holder.authorName.setVisibility(View.VISIBLE);
				holder.authorNameSecondary.setVisibility(View.GONE);
				holder.praiseCount.setVisibility(View.VISIBLE);
				holder.praiseIcon.setVisibility(View.VISIBLE);
				// getQuantityString chooses the plural form from the count and also formats the
				// count into the text.
				holder.praiseCount.setText(mContext.getResources().getQuantityString(R.plurals.praised_num,
						item.getZanCount(), item.getZanCount()));
				if (!item.isPraised()) {
					holder.praiseIcon.setBackgroundResource(R.drawable.ic_zan);
				} else {
					holder.praiseIcon.setBackgroundResource(R.drawable.ic_zan_press);
				}
			}
			RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
			// Missing params are replaced by a wrap_content set that is overwritten at once. For
			// example, on a 1080-pixel-wide screen the picture gets width 540 and the item's image
			// height.
			if (ll == null)
				ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			ll.width = FansCommon.getScreenWidth(mContext) / 2;
			ll.height = item.getImageHeight();
			holder.image.setLayoutParams(ll);
			holder.image.setImageUrl(imageLoader, item);

			// The avatar is marked as a waterfall image and given the scroll view it sits in,
			// before its URL is set.
			holder.avatar.setWaterFallImage(true);
			holder.avatar.setScrollView(scrollView);
			holder.avatar.setImageUrl(item.getThumbnailUrl(), imageLoader);

			// Both branches open the post detail plugin with the item's tid and from=1, and only
			// activity items add from_type=2. FLAG_ACTIVITY_NEW_TASK lets the start work from a
			// context that is not an activity.
			if (item.isActivity()) {
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
						intent.putExtra("tid", item.getTid());
						intent.putExtra("from", 1);
						intent.putExtra("from_type", 2);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
				});
			} else {
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
						intent.putExtra("tid", item.getTid());
						intent.putExtra("from", 1);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
				});
			}

			View.OnClickListener authorOnClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = PluginUtils.getPluginIntent("hisusercenter");
					intent.putExtra("uid", item.getUid());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			};
			holder.avatar.setOnClickListener(authorOnClickListener);
			// Copied into final locals because holder is a shared field that the next getView call
			// reassigns, while the listener needs this binding's views.
			final TextView praiseText = holder.praiseCount;
			final ImageView praiseImg = holder.praiseIcon;
			View.OnClickListener perfectOnClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					addPraise(item, praiseText, praiseImg);
				}
			};

			// The praise container and the praise layout share one listener, so either sends the
			// same request.
			holder.praiseContainer.setOnClickListener(perfectOnClickListener);
			holder.praiseLayout.setOnClickListener(perfectOnClickListener);
		}
		return convertView;
	}

	/**
	 * Frees only the avatar image, not the picture; a null view or a view with no holder is
	 * ignored.
	 */
	public void releaseImage(View convertView) {
		if (null != convertView) {
			holder = (ViewHolder) convertView.getTag();
			if (null != holder && holder.avatar != null)
				holder.avatar.releaseImage();
		}
	}

	static class ViewHolder {
		RoundNetworkImageView image = null;
		TextView authorName = null;
		TextView authorNameSecondary = null;
		CircleNetworkImageView avatar = null;
		TextView praiseCount = null;
		ImageView praiseIcon = null;
		ViewGroup praiseLayout = null;
		LinearLayout praiseContainer = null;
	}

	public void setScrollView(SnapPictureScrollView view) {
		scrollView = view;
	}
	
	public void setFragment(PluginFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Depends on setFragment having been called, and the result comes back to that fragment under
	 * requestCode.
	 */
	public void openPluginForResult(String host, int requestCode) {
		Intent intent = PluginUtils.getPluginIntent(host);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * Checks run in order. Without a fan cookie the login plugin is opened with request code 0.
	 * Without a network a toast is shown. Otherwise a GET to the addperfect API with the post's
	 * tid is queued, and its result is handled later in the listeners below.
	 */
	protected void addPraise(final ImageItem item, final TextView praiseNum, final ImageView praiseImg) {
		String perfectUrl = ApiConfig.buildApiUrl("addperfect");
		perfectUrl += "&tid=" + item.getTid();
		FansLog.v("addPerfectProcess perfectUrl " + perfectUrl);
		if (!FansCommon.hasFansCookie(mContext)) {
			FansLog.v(" has no cookie ");
			openPluginForResult("mylogin", 0);
		} else {
			if (!NetworkUtil.isNetworkAvailable(mContext)) {
				UiUtils.showToast(mContext, mContext.getResources().getString(R.string.net_no_available));
			} else {
				CookieJsonRequest jsonObjectRequest = new CookieJsonRequest(Request.Method.GET, perfectUrl, null,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								FansLog.v("addPerfectProcess success  " + response.toString());
								try {
									int result = response.getInt("result");
									String msg = "";
									// Result 0 means the praise was accepted. The stored count goes
									// up by one and the label shows it, for example 4 shows 5, and
									// the icon switches to pressed once.
									if (result == 0) {
										String numStr = String.valueOf(item.getZanCount() + 1);
										int praisedNum = item.getZanCount() + 1;
										item.setZanCount(praisedNum);
										praiseNum.setText(mContext
												.getResources()
												.getQuantityString(R.plurals.praised_num, praisedNum, praisedNum));
										if (!item.isPraised()) {
											praiseImg.setBackgroundResource(R.drawable.ic_zan_press);
											item.setPraised(true);
										}
										msg = mContext.getString(R.string.pic_praised_ok);
									} else {
										FansLog.v("addPerfectProcess result  " + result);
										// 7101 shows the already-praised message and 2 shows the
										// server's resultmsg. Any other nonzero code leaves msg
										// empty, so no toast appears.
										if (result == 7101) {
											msg = mContext.getString(R.string.pic_praised);
										} else if (result == 2) {
											msg = response.getString("resultmsg");
										}
									}
									if (msg != null && !"".equals(msg))
										UiUtils.showToast(mContext, msg);
								} catch (JSONException e) {
									FansLog.e(" JSONException  " + e);
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								FansLog.e("addPerfectProcess error ");
							}
						}, mContext);

				MyVolley.getRequestQueue().add(jsonObjectRequest);
			}
		}
	}

	/**
	 * Expects the holder to carry both the picture and the avatar view; a view without a holder is
	 * logged and skipped.
	 */
	public void unloadImages(View convertView) {
		FansLog.v("unloadconvertView");
		holder = (ViewHolder) convertView.getTag();
		if (holder != null) {
			holder.image.unloadImage();
			holder.avatar.unloadImage();
		} else {
			FansLog.e("unloadconvertView viewHolder null");
		}
	}

	/**
	 * Reloads a cell's picture and avatar, the counterpart of unloadImages, with the same holder
	 * lookup.
	 */
	public void loadImages(View convertView) {
		FansLog.v("loadconvertView");
		holder = (ViewHolder) convertView.getTag();
		if (holder != null) {
			holder.image.loadImage();
			holder.avatar.loadImage();
		} else {
			FansLog.e("loadconvertView viewHolder null");
		}
	}

	/**
	 * Does not notify the view, so the new item appears only after a later notifyDataSetChanged.
	 */
	public void addItem(ImageItem item) {
		pictures.add(item);
	}

	public void addItems(List<ImageItem> imageList) {
		// Items are merged only when both lists are non-empty, and contains, which relies on
		// ImageItem.equals, skips items already present, so [A, B] added to [A] gives [A, B]. The
		// data-set change is notified in every case.
		if (pictures != null && pictures.size() > 0 && imageList != null && imageList.size() > 0) {
			int len = imageList.size();
			for (int i = 0; i < len; i++) {
				ImageItem item = imageList.get(i);
				if (!pictures.contains(item))
					pictures.add(item);
			}
		}
		notifyDataSetChanged();
	}

	public void replaceItems(List<ImageItem> imageList) {
		// Clears and refills the same list object instead of swapping in imageList, so the list
		// given to the constructor changes as well.
		this.pictures.clear();
		this.pictures.addAll(imageList);
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		
	}
	
	private void measureAndLayout(ViewGroup parent, ImageItem item){
		
		ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
		if(layoutParams == null) {
			layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			parent.setLayoutParams(layoutParams);
		}
		
		// Measure child again
		int childWidthSpec = View.MeasureSpec.makeMeasureSpec(item.getImageWidth(), View.MeasureSpec.EXACTLY);
		int lpHeight = layoutParams.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		parent.measure(childWidthSpec, childHeightSpec);
		
		// Lays out the child
		Rect rect = item.rect;
		parent.layout(rect.left, rect.top, rect.right, rect.bottom);
		parent.invalidate();
	}
	
	class AuthorClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = PluginUtils.getPluginIntent("hisusercenter");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}

	}
}
