/*
 * Binds a list of ImageItem objects into rows of a two-column picture waterfall. Each image takes
 * one column's width and keeps its aspect ratio. A row shows the image, the author, the avatar and
 * a praise count with an icon, and clicks open the thread detail, the author's user center, or
 * send a praise request. Each item and its ViewHolder point at each other, so a late praise
 * response changes views only while that row still shows that item. setFragment must be called
 * before rows are clicked, and the scroll view drives the loadImages, unloadImages and
 * cancelImageLoad calls.
 */
package com.huawei.fans.forum.ui.widget.waterfall;

import de.hdodenhof.circleimageview.CircleImageView;
import com.huawei.fans.forum.utils.NetworkStateHelper;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.cloudservice.CloudAccountManager;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.R;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginFragment;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WaterfallAdapter extends BaseAdapter implements OnClickListener {

	static final String TAG = "SnapPicsAdapter";
	/**
	 * May be the caller's own list, set by the constructor or replaceItems, so setItems clearing
	 * it also empties the caller's list.
	 */
	List<ImageItem> items = new ArrayList<ImageItem>();
	int imageWidth;
	PluginFragment fragment = null;

	SnapPictureScrollView scrollView = null;
	/**
	 * Shared scratch field that getView, cancelImageLoad, loadImages and unloadImages each
	 * overwrite; it is meaningful only inside one call.
	 */
	ViewHolder currentHolder=null;

	Context mContext;
	ImageLoader imageLoader;
	LayoutInflater inflater;
	static class ViewHolder
	{
		RoundNetworkImageView image = null;
		TextView author = null;
	    TextView authorAlt = null;
		CircleNetworkImageView avatar = null;
		TextView praiseNum = null;
		ImageView praiseIcon = null;
		ViewGroup praiseLayout = null;
		/**
		 * Records which ImageItem this row currently shows, so stale updates can be detected.
		 */
		ImageItem item = null;
	}

	public WaterfallAdapter(Context context, List<ImageItem> list) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		if (list != null) {
			items = list;
		} else {
			items = new ArrayList<ImageItem>();
		}
		imageLoader = MyVolley.getImageLoader();
		Resources resources = mContext.getResources();
		int horizontalMarginLeft = (int) resources
				.getDimension(R.dimen.pic_layout_margin_left);
		int horizontalMarginRight = (int) resources
				.getDimension(R.dimen.pic_layout_margin_right);

		int screenWidth = FansCommon.getScreenWidth(context);
		int mHorizontalSpacing = (int) resources
				.getDimension(R.dimen.pic_layout_horizontal_space);
		int mNumColumns = 2;
		// Column width is (screen width - left and right margins - one gap) / 2, truncated.
		// Example: 1080 - 16 - 16 - 12 = 1036, giving 518.
		int maxWidth = (int) ((screenWidth - horizontalMarginLeft
				- horizontalMarginRight - mHorizontalSpacing
				* (mNumColumns - 1)) / (double) mNumColumns);
		imageWidth = maxWidth;
	}
	
	/**
	 * Does not call notifyDataSetChanged; the caller must do that to refresh the view.
	 */
	public void setItems(List<ImageItem> list) {
		if (items == null) {
			items = new ArrayList<ImageItem>();
		}
		items.clear();
		if (list != null)
			items.addAll(list);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		// Returns null only for an empty list; any other bad index still throws
		// IndexOutOfBoundsException.
		if (items == null || items.size() == 0) {
			return null;
		} else {
			return items.get(index);
		}
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	public int getItemTop(int tid){
		// Uses the first item with the given tid; 0 is returned both when none matches and when
		// that item's top is 0.
		int itemTop=0;
		if (items == null || items.size() == 0) {
			return itemTop;
		} else {
			ImageItem item = null;
		
			for(int i = 0;i < items.size();i++){
				item = items.get( i);
				if (item.getTid() == tid) {
					if(item.rect != null)
						itemTop = item.rect.top;
					break;
				}
			}
			return itemTop;
		}
	}

	/**
	 * Always returns 0. It marks the item praised and swaps the icon only if its holder is still
	 * bound to it, and since the flag was just set, the pressed icon is used.
	 */
	public int markPraised(int tid) {
		if (items == null || items.size() == 0) {
			return 0;
		} else {
			ImageItem item = null;
		
			for(int i = 0;i < items.size();i++){
				item = items.get( i);
				if (item.getTid() == tid) {
					item.setPraised(true);
					ViewHolder vh = (ViewHolder) item.holder;
					if (vh != null && vh.item == item) {
						
						if(item.isPraised() == false){
							vh.praiseIcon.setImageResource(R.drawable.ic_zan);
						} else {
							vh.praiseIcon.setImageResource(R.drawable.ic_zan_press);
						}
					}
					break;
				}
			}
			return 0;
		}
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fans_image_item_layout,
					null);
			currentHolder = new ViewHolder();
			currentHolder.image = (RoundNetworkImageView) convertView
					.findViewById(R.id.image_item);
			currentHolder.author = (TextView) convertView
					.findViewById(R.id.picture_author);
			currentHolder.authorAlt = (TextView) convertView
                    .findViewById(R.id.picture_author1);
			currentHolder.praiseNum = (TextView) convertView
					.findViewById(R.id.num_praise);
			currentHolder.avatar = (CircleNetworkImageView) convertView
					.findViewById(R.id.personal_image);
			currentHolder.praiseIcon = (ImageView) convertView
					.findViewById(R.id.picture_praise);
			currentHolder.praiseLayout = (ViewGroup) convertView
					.findViewById(R.id.fl_picture_praise_layout);
			convertView.setTag(currentHolder);
		} else {
			currentHolder = (ViewHolder) convertView.getTag();
			FansLog.v("SubjectAdapter getView not null position " + String.valueOf(pos) + " "
					+ convertView.toString());
		}

		final ImageItem item = items.get(pos);
		// Links the item and the holder both ways so asynchronous praise callbacks can check that
		// the row was not recycled.
		item.holder = currentHolder;
		currentHolder.item = item;
		
		if (item == null) {
			FansLog.e("SubjectAdapter getView position item null " + String.valueOf(pos));
			return null;
		}
		item.setId(pos);
		currentHolder.authorAlt.setText(item.getUsername());
		currentHolder.author.setText(item.getUsername());
		// A value of 0 hides the praise controls; any other value shows the praise count, picked
		// by quantity from the zan value, and the icon for the praised flag.
		if(item.getHandPhoto()==0){
			currentHolder.praiseNum.setVisibility(View.GONE);
	
			currentHolder.praiseIcon.setVisibility(View.GONE);
			currentHolder.author.setVisibility(View.GONE);
			currentHolder.authorAlt.setVisibility(View.VISIBLE);
		}
		else{
			currentHolder.author.setVisibility(View.VISIBLE);
			currentHolder.authorAlt.setVisibility(View.GONE);
			currentHolder.praiseNum.setText(mContext.getResources().
					getQuantityString(R.plurals.praised_num, 
								item.getZan(), item.getZan()));
			if(item.isPraised() == false){
				currentHolder.praiseIcon.setImageResource(R.drawable.ic_zan);
			} else {
				currentHolder.praiseIcon.setImageResource(R.drawable.ic_zan_press);
			}
		}
		
		RelativeLayout.LayoutParams ll= (RelativeLayout.LayoutParams) currentHolder.image.getLayoutParams();
		if (ll == null) {
			ll= new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		}

		Resources resources = mContext.getResources();
		int horizontalMarginLeft = (int) resources
				.getDimension(R.dimen.pic_layout_margin_left);
		int horizontalMarginRight = (int) resources
				.getDimension(R.dimen.pic_layout_margin_right);

		int screenWidth = FansCommon.getScreenWidth(mContext);
		int mHorizontalSpacing = (int) resources
				.getDimension(R.dimen.pic_layout_horizontal_space);
		int mNumColumns = 2;
		// Recomputed on every bind with the constructor's formula, so a changed screen width takes
		// effect for new rows.
		int maxWidth = (int) ((screenWidth - horizontalMarginLeft
				- horizontalMarginRight - mHorizontalSpacing
				* (mNumColumns - 1)) / (double) mNumColumns);
		imageWidth = maxWidth;
		ll.width = imageWidth;
		// Keeps the picture's aspect ratio. Example: width 508 and a 800x1200 image give
		// 508*1200/800 = 762. An unknown image width of 0 leaves the height to wrap content.
		ll.height = item.getImageWidth() > 0
				? (int) (imageWidth * item.getImageHeight() * 1.0f / item.getImageWidth())
				: RelativeLayout.LayoutParams.WRAP_CONTENT;
		currentHolder.image.setLayoutParams(ll);
		currentHolder.image.setImageUrl(imageLoader, item);
		currentHolder.avatar.setWaterFallImage(true);
		currentHolder.avatar.setScrollView(scrollView);
		currentHolder.avatar.setImageUrl(item.getAvatarUrl(), imageLoader);
		// Opens the thread detail for this tid with request code 1003 through the fragment, so
		// setFragment must have been called first.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = PluginUtils
						.getPluginIntent("forum.plate.blog.detail");
				intent.putExtra("tid", item.getTid());
				intent.putExtra("from", 1);
				fragment.startActivityForResult(intent, 1003);							
			}
		});
		// Needs FLAG_ACTIVITY_NEW_TASK because mContext may not be an Activity.
		OnClickListener authorOnClickListener = new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = PluginUtils.getPluginIntent("hisusercenter");
				intent.putExtra("uid", item.getUid());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		};
		currentHolder.avatar.setOnClickListener(authorOnClickListener);
		// These views are captured for the listener but may later show another item, which is why
		// addPraise checks the binding again.
		final TextView praiseText = currentHolder.praiseNum;
		final ImageView praiseImg = currentHolder.praiseIcon;
		OnClickListener perfectOnClickListener = new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// When not logged in, the login screen opens with request code 0 and no request is
				// sent.
				if (com.huawei.fans.forum.utils.CommonUtils.isLoggedIn(mContext)==false) {
                    FansLog.v(" has no cookie ");
					startPluginActivity("mylogin", 0);
					return;
				}

				addPraise(item, praiseText,
						praiseImg);					
			}
		};
		
		currentHolder.praiseIcon.setOnClickListener(perfectOnClickListener);
		currentHolder.praiseLayout.setOnClickListener(perfectOnClickListener);
		return convertView;
	}
	/**
	 * A null view is ignored; otherwise only the avatar is asked to refresh for the scroll state.
	 */
	public void cancelImageLoad( View convertView) {
		if (convertView == null) {
			return;
		} else {
			currentHolder = (ViewHolder) convertView.getTag();
			if ( currentHolder != null) {
				if (currentHolder.avatar != null)
				currentHolder.avatar.refreshOnScroll();
			}
				

		}
	}

	public void setScrollView(SnapPictureScrollView scrollView) {
		this.scrollView = scrollView;
	}
	
	public void setFragment(PluginFragment fragment) {
		this.fragment = fragment;
	}

	public void startPluginActivity(String commandName, int requestCode) {
		Intent intent = PluginUtils.getPluginIntent(commandName);
		fragment.startActivityForResult(intent, requestCode);
	}

	protected void addPraise(final ImageItem item, final TextView praiseNum,
			final ImageView praiseImg) {
        String perfectUrl = WaterfallConstants.buildInterfaceUrl("addperfect");
        perfectUrl += "&tid=" + item.getTid();

        FansLog.v("addPerfectProcess perfectUrl " + perfectUrl);

        boolean isUnionVersion = false;
		if ((CloudAccountManager.checkIsInstallHuaweiAccount(mContext
				.getApplicationContext()))) {
			isUnionVersion = true;
		} else {
			isUnionVersion = false;
		}

		if (true == isUnionVersion) { // Union version support account manager APK
			if (com.huawei.fans.forum.utils.CommonUtils.isLoggedIn(mContext)==false) {
                FansLog.v(" has no cookie ");
				startPluginActivity("mylogin", 0);
				return;
			}

            if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
                ToastUtils.show(mContext,
                        mContext.getResources().getString(R.string.no_network));
                return;
            }

			CookieJsonRequest jsonObjectRequest = new CookieJsonRequest(Request.Method.GET, perfectUrl, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject json) {
                            FansLog.v("addPerfectProcess success  " + json.toString());
							int result;
							String msg = "";
							try {
								// A result of 2 shows the server's resultmsg, and any other code
								// apart from 0 and 7101 shows no toast because msg stays empty.
								result = json.getInt("result");
								//0是成功，7101是已经赞过
								if (result == 0) {
									// Used only in the log line below.
									String temp = String
											.valueOf(item.getZan() + 1);
									int praisedNum=item.getZan();
									ViewHolder boundHolder = (ViewHolder) item.holder;
									// True only while the row still shows this item through the
									// same TextView, so a recycled row is not overwritten.
									boolean shown = boundHolder != null && boundHolder.item == item
											&& boundHolder.praiseNum == praiseNum;
									if (shown) {
										// Example: a zan count of 5 displays the plural string for
										// 6.
										praiseNum.setText(mContext.getResources().
												getQuantityString(R.plurals.praised_num,
												praisedNum + 1, praisedNum + 1));
									}

									ViewGroup parent = (ViewGroup) praiseNum
											.getParent();

									if (parent != null) {
                                        WaterfallAdapter.this.invalidateParent(parent, item);

                                        FansLog.v("addPerfectProcess requestLayout measureAndLayoutConvertView");
									}
                                    FansLog.v("addPerfectProcess result temp " + temp);
									
									// The praised flag is set even when the row is not shown, so
									// the next bind draws the pressed icon.
									if(item.isPraised() == false){
										if (shown) {
											praiseImg.setImageResource(R.drawable.ic_zan_press);
										}
										item.setPraised(true);
									}
									msg = mContext.getString(R.string.pic_praised_ok);
								} else {
                                    FansLog.v("addPerfectProcess result  " + result);
									if(result == 7101){
										msg = mContext.getString(R.string.pic_praised);
									} else if (result == 2) {
									    msg = json.getString("resultmsg");
									}
								}
								if (null != msg && !"".equals(msg)) {
									ToastUtils.show(mContext, msg);
								}
							} catch (JSONException e) {
                                FansLog.e(" JSONException  " + e);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
                            FansLog.e("addPerfectProcess error ");
						}
					}, mContext);

			MyVolley.getRequestQueue().add(jsonObjectRequest);
		}
	}
	
	/**
	 * convertView must not be null, because getTag is called on it directly.
	 */
	public void unloadImages(View convertView) {
		FansLog.v("unloadconvertView");
		currentHolder = (ViewHolder) convertView.getTag();
		if (currentHolder != null) {
			currentHolder.image.unloadImage();
			currentHolder.avatar.clearImage();
		} else {
			FansLog.e("unloadconvertView viewHolder null");
		}
	}
	
	public void loadImages(View convertView) {
		FansLog.v("loadconvertView");
		currentHolder = (ViewHolder) convertView.getTag();
		if (currentHolder != null) {
			currentHolder.image.loadImage();
			currentHolder.avatar.reloadImage();
			
		} else {
			FansLog.e("loadconvertView viewHolder null");
		}
		
	}

	
	public void addItem( ImageItem item) {
		items.add(item);
	}
	
	/**
	 * Skips any item equal by tid to one already present, including repeats within imageList
	 * itself, and refreshes the view even when either list is null.
	 */
	public void appendItems(List<ImageItem> imageList) {
		if(items != null && imageList != null){
			for(int i = 0; i < imageList.size();i++){
				ImageItem item = imageList.get(i);
				if(!items.contains(item)){
					items.add(item);
				}
			}
		}
		notifyDataSetChanged();
	}

	public void replaceItems( List<ImageItem> imageList) {
		// Keeps a reference to the caller's list rather than a copy.
		items = imageList;
		notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View view ) {
		// Expects the view's tag to be an Integer position. A RoundNetworkImageView opens the
		// thread detail and a CircleImageView opens the user center, both in a new task.
		final Object obj= view.getTag();
		if(obj != null){
		
			int pos = (Integer)obj;
			ImageItem item = (ImageItem) this.getItem( pos);
			if(view instanceof RoundNetworkImageView){
				Intent intent = PluginUtils
						.getPluginIntent("forum.plate.blog.detail");
				intent.putExtra("tid", item.getTid());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
			if(view instanceof CircleImageView){
				Intent intent = PluginUtils.getPluginIntent("hisusercenter");
				intent.putExtra("uid", item.getUid());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		}
		
	}

    private void invalidateParent(ViewGroup mParent, ImageItem item) {
        // Only redraws the parent; the item is not used.
        mParent.invalidate();
    }
	
	/**
	 * Opens the user center with no uid extra attached.
	 */
	class UserCenterClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			Intent intent = PluginUtils.getPluginIntent("hisusercenter");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}
}
