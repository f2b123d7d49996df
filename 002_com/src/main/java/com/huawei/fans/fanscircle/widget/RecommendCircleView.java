/*
 * Shows one recommended circle as a list item, with icon, name and member count, and opens that
 * circle's topic list when tapped. The constructor inflates the item layout into this view and
 * keeps the request container and position. setData binds a CircleInfo and can be called again to
 * refresh the item. joinCircle checks connectivity and login, sends a join request, and for the
 * handled results updates the circle's status and rebinds through setData.
 */
package com.huawei.fans.fanscircle.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.fanscircle.c.CircleConfig;
import com.huawei.fans.fanscircle.c.ToastUtil;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.hianalytics.BIReport;
import com.huawei.fans.myVolley.MyRequestContainer;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RecommendCircleView extends RelativeLayout {
	Context mContext =null;
	
	TextView nameView = null;
	CircleNetworkImageView iconView = null;
	TextView personsView = null;
	private ImageLoader imageLoader = MyVolley.getImageLoader();
	
	/**
	 * Index of this item, read only for the analytics label on click.
	 */
	int position;
	
	public RecommendCircleView(Context context,MyRequestContainer requestContainer,int position) {
		super(context);
		mContext = context;
		this.position = position;
		mRequestContainer = requestContainer;
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.fans_mycircle_recommend_circle_item2, this);
		
		iconView = (CircleNetworkImageView)findViewById(R.id.circle_icon);
		nameView = (TextView)findViewById(R.id.circle_name);
		personsView = (TextView)findViewById(R.id.circle_persons);
	}
	
	/**
	 * Each call installs a new click listener, so rebinding points clicks at the given circle. The
	 * member count 120 shows as "120 " followed by the localised person string.
	 */
	public void setData(final CircleInfo circle){
		iconView.setImageUrl(circle.getIconUrl(), imageLoader);
		iconView.setDefaultImageResId(R.drawable.icon_circle);
		iconView.setErrorImageResId(R.drawable.icon_circle);
		iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		nameView.setText(circle.getName());
        StringBuilder strPerson = new StringBuilder();
        strPerson.append(circle.getMemberCount());
        strPerson.append(" ");
        strPerson.append(mContext.getResources().getString(R.string.fans_person));
		personsView.setText(strPerson);
		
		android.view.View.OnClickListener circleListener = new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logs an analytics event whose label includes this item's position, then starts
				// the topic-list plugin with the circle id and name. NEW_TASK is set so the launch
				// also works from a context that is not an activity.
				BIReport.onEvent(mContext,
						"圈子热门圈子",
						"点击" + "第"+position+"个位置");
				Intent intent = PluginUtils.getPluginIntent("fanscircle.topiclist");
				intent.putExtra("circle_fid", circle.getId());
				intent.putExtra("circle_name", circle.getName());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		};
		setOnClickListener(circleListener);

	}
	
	//加入圈子
	private void joinCircle(final CircleInfo circle){
	    // Without an active network, a short toast is shown and nothing is sent. Without the fans
	    // cookie, the login plugin opens instead of sending the request.
	    if(!NetworkUtil.hasActiveNetwork(mContext)){
            Toast.makeText(
            		mContext,
            		mContext.getResources().getString(
                            R.string.net_no_available), Toast.LENGTH_SHORT).show();
            return;
	    }
	    if(!FansCommon.hasFansCookie(mContext)){
	    	Intent intent = PluginUtils.getPluginIntent("mylogin");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
			return;
	    }
		String url = CircleConfig.buildInterfaceUrl(mContext, 
				"joingroup");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("fid", circle.getId());
		mRequestContainer.constructMyJsonRequest(mContext, url, params ,new Response.Listener<JSONObject>() {
			
			@Override
			public void onResponse(JSONObject json) {
				// A missing result reads as -1 and takes the failure branch. Result 0 sets status
				// 1, and result 8210 sets status 2; both mark circles as changed and rebind. Any
				// non-zero result also shows the server message when one is present.
				int result = json.optInt("result", -1);
				if (circle != null) {
					if (result == 0) {
						circle.setMyStatus(1);
						CircleConfig.setCircleChanged(mContext, true);
						setData(circle);
					} else {
						if (result == 8210) {
							circle.setMyStatus(2);
							CircleConfig.setCircleChanged(mContext, true);
							setData(circle);
						}
						String msg = json.optString("resultmsg");
						if (!TextUtils.isEmpty(msg)) {
							ToastUtil.showToast(mContext, msg);
						}
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}, true);
	}

	  /**
	   * Set by the constructor; joinCircle sends its join request through this container.
	   */
	  private MyRequestContainer mRequestContainer;

}
