/*
 * Shows circles from a search in a list and lets the user join one from its row. getView binds
 * each CircleInfo from the inherited circles list to a recycled row and sets the join button from
 * the circle's group status. Tapping an enabled button calls joinGroup, which checks network and
 * login, sends a join request with the circle id, updates that circle's status from the reply and
 * refreshes the list so getView redraws the button. addCircles appends new results and skips
 * duplicates.
 */
package com.huawei.fans.fanscircle.a;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.fanscircle.c.CircleConfig;
import com.huawei.fans.fanscircle.c.ToastUtil;
import com.huawei.fans.fanscircle.widget.RoundNetImageImage;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.myVolley.MyRequestContainer;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchCircleAdapter<T> extends CircleListAdapter {

	Context mContext = null;
	ViewHolder holder = null;

	private ImageLoader imageLoader;
	RequestQueue requestQueue;

	/**
	 * The image loader and request queue come from the shared MyVolley instances, and the join
	 * request goes through the inherited mRequestContainer.
	 */
	public SearchCircleAdapter(Context context, List<CircleInfo> circleList, MyRequestContainer container) {
		super(context, circleList, container);
		mContext = context;
		imageLoader = MyVolley.getImageLoader();

		requestQueue = MyVolley.getRequestQueue();
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		final CircleInfo circle = circles.get(pos);
		FansLog.v(" pos " + pos + " image name " + circle.getName());

		// A row is inflated only when no recycled view is given, and the ViewHolder kept in its
		// tag avoids repeated findViewById calls on reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fans_search_circle_item_layout, null, false);

			holder = new ViewHolder();
			holder.iconView = (RoundNetImageImage) convertView.findViewById(R.id.fans_search_circle_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.fans_search_circle_name);
			holder.personsView = (TextView) convertView.findViewById(R.id.fans_search_circle_persons);
			holder.joinButton = (TextView) convertView.findViewById(R.id.fans_search_circle_join);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.iconView.setImageUrl(circle.getIconUrl(), imageLoader);
		holder.iconView.setDefaultImageResId(R.drawable.ic_avatar);
		holder.iconView.setErrorImageResId(R.drawable.ic_avatar);
		holder.nameView.setText(circle.getName());


		int count = circle.getMemberCount();
		String personText = mContext.getResources().getString(R.string.fans_person);
		// The count is joined to the resource text with no separator, so 25 members shows as "25"
		// followed directly by that text.
		holder.personsView.setText(count+personText);

		int status = circle.getGroupStatus();
		FansLog.v(" getGroupStatus  " + status);
		// Status 0 enables the button with the join label, while 1 and 2 grey it out and disable
		// it with the joined or applied label. Any other value only logs, so a recycled row keeps
		// the button state of the circle it last showed.
		switch (status) {
			case 0:
				holder.joinButton.setEnabled(true);
				holder.joinButton.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.joinButton.setText(mContext.getResources().getString(R.string.fans_circle_join));
				holder.joinButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						joinGroup(circle, holder);
					}
				});
				break;

			case 1:
				holder.joinButton.setTextColor(mContext.getResources().getColor(R.color.black_30_percent));
				holder.joinButton.setText(mContext.getResources().getString(R.string.fans_circle_joined));
				holder.joinButton.setEnabled(false);
				break;

			case 2:
				holder.joinButton.setTextColor(mContext.getResources().getColor(R.color.black_30_percent));
				holder.joinButton.setText(mContext.getResources().getString(R.string.circle_status_applyed));
				holder.joinButton.setEnabled(false);
				break;

			default:
				FansLog.v(" getGroupStatus error ");
				break;
		}

		return convertView;
	}

	
	public void addCircles(List<CircleInfo> circleList) {
		FansLog.v(" addCircleList ");
		if (circles != null) {
			for (CircleInfo circle : circleList) {
				// contains relies on CircleInfo equality, so a circle that is already listed is
				// skipped and the order of first arrival is kept.
				if (!circles.contains(circle)) {
					circles.add(circle);
				}
			}

			notifyDataSetChanged();
		} else {
			FansLog.v(" addCircleList mCircleList null");
		}
	}

	private void joinGroup(final CircleInfo circle, final ViewHolder viewHolder) {
		FansLog.v(" joinGroup ");

		if (!NetworkUtil.hasActiveNetwork(mContext)) {
			ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.net_no_available));
		} else if (!FansCommon.hasFansCookie(mContext)) {
			FansLog.v(" has no cookie ");
			Intent intent = PluginUtils.getPluginIntent("mylogin");
			// The login screen is started from the adapter's context, which need not be an
			// Activity, so FLAG_ACTIVITY_NEW_TASK is set.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} else {
			String url = CircleConfig.buildInterfaceUrl(mContext, "joingroup");
			FansLog.v("joinGroup url " + url);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("fid", circle.getId());

			mRequestContainer.constructMyJsonRequest(mContext, url, map, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject arg0) {
					FansLog.v("joinGroup " + arg0.toString());
					// A missing result reads as -1 and takes the failure branch. For example,
					// result 8210 sets status 2, so after the refresh the row shows the disabled
					// applied label and any non-empty resultmsg is toasted. Result 0 sets status
					// 1, marks the circle list as changed and shows no toast.
					int result = arg0.optInt("result", -1);
					FansLog.v("joinGroup result " + result);
					String msg = null;
					if (result == 0) {
						circle.setGroupStatus(1);
						CircleConfig.setCircleChanged(mContext, true);
					} else {
						if (result == 8210) {
							circle.setGroupStatus(2);
						}

						msg = arg0.optString("resultmsg");
						if (!TextUtils.isEmpty(msg)) {
							ToastUtil.showToast(mContext, msg);
						}
					}

					// The refresh runs on success and on failure alike, so a changed status
					// reaches the button through getView.
					notifyDataSetChanged();
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError arg0) {
					// Request errors are logged and toasted, and the circle's status stays unchanged.
					FansLog.v("joinGroup Error ");
					ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.OPERATION_fail));
				}

			}, true);
		}
	}

	/**
	 * One holder is made per inflated row and stored as that view's tag.
	 */
	static class ViewHolder {
		TextView nameView = null;
		RoundNetImageImage iconView = null;
		TextView personsView = null;
		TextView joinButton = null;
	}
}
