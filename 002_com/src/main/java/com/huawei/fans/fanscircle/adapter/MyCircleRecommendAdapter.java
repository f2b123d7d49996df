/*
 * Shows recommended circles with an icon, a name, a member count and a join button, and lets the
 * user join a circle from the list. getView binds each row from mCircleList, sets the button from
 * the circle's group status and makes the whole row open the circle's topic list. Tapping an
 * enabled join button runs joinGroup, which needs a network and a fans cookie and posts the circle
 * id through the shared MyRequestContainer. Depending on the result, joinGroup updates the
 * circle's status in place and calls notifyDataSetChanged so the row redraws. mInflater,
 * mCircleList and mRequestContainer come from CircleBaseAdapter.
 */
package com.huawei.fans.fanscircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.bean.CircleInfo;
import com.huawei.fans.fanscircle.util.Constants;
import com.huawei.fans.fanscircle.util.SingleToast;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MyCircleRecommendAdapter extends CircleBaseAdapter {

    Context mContext = null;
    /**
     * A single holder field shared by all getView calls. Each call reassigns it before binding.
     */
    ViewHolder viewHolder = null;
    CallBackRefreshMyCircles mCallBackRefreshMyCircles ;
    Handler mHandler = null;

    private ImageLoader mImageLoader = MyVolley.getImageLoader();

    RequestQueue mQueue;

    public MyCircleRecommendAdapter(Context context, List<CircleInfo> circleList, MyRequestContainer requestContainer) {
    	super(context, circleList, requestContainer);
        mContext = context;
        mQueue = MyVolley.getRequestQueue();
        mHandler = new Handler(mContext.getMainLooper());
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        final CircleInfo circle = mCircleList.get(pos);
        // A null entry is logged and getView returns null instead of a row.
        if( circle == null ){
            FansLog.e(" pos " + pos + " circle null ");
            return null;
        }
        
        FansLog.v(" pos " + pos + " image name " + circle.getName());
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fans_mycircle_recommend_circle_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.circleIcon = (RoundNetImageImage) convertView.findViewById(R.id.circle_icon);
            viewHolder.circleName = (TextView) convertView.findViewById(R.id.circle_name);
            viewHolder.personCount = (TextView) convertView.findViewById(R.id.circle_persons);
            viewHolder.joinButton = (Button) convertView.findViewById(R.id.fans_join_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The icon URL and the default and error images are rebound on each call, so a recycled
        // row shows this circle's icon. CENTER_CROP scales the image to fill its view and crops
        // the overflow.
        viewHolder.circleIcon.setImageUrl(circle.getIconUrl(), mImageLoader);
        viewHolder.circleIcon.setDefaultImageResId(R.drawable.icon_circle);
        viewHolder.circleIcon.setErrorImageResId(R.drawable.icon_circle);
        viewHolder.circleIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        
        viewHolder.circleName.setText(circle.getName());

        // The member count is the number followed directly by the fans_person string with no
        // separator; for example, a count of 25 gives "25" plus that string.
        StringBuilder strPerson = new StringBuilder(String.valueOf(circle
                .getMembersCount()));
        strPerson.append(mContext.getResources().getString(R.string.fans_person));
        viewHolder.personCount.setText(strPerson);

        int status = circle.getGroupStatus();
        FansLog.v(" getGroupStatus  " + status);
        // -1 and 0 both mean the circle can be joined and get an enabled white button with a join
        // listener. 1 and 2 disable the button with dimmed text. Any other value is only logged,
        // which leaves the recycled button's previous text, color, enabled state and listener in
        // place.
        switch (status) {
            case -1:
            case 0:
                viewHolder.joinButton.setEnabled(true);
                viewHolder.joinButton.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.joinButton.setText(mContext.getResources().getString(R.string.fans_circle_join));
                viewHolder.joinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        joinGroup(circle, viewHolder);
                    }
                });
                break;
    
            case 1:
                // A disabled button does not deliver clicks, so a join listener left over from a
                // recycled row does not fire here.
                viewHolder.joinButton.setTextColor(mContext.getResources().getColor(R.color.black_30_percent));
                viewHolder.joinButton.setText(mContext.getResources().getString(R.string.fans_circle_joined));
                viewHolder.joinButton.setEnabled(false);
                break;
            case 2:
                viewHolder.joinButton.setTextColor(mContext.getResources().getColor(R.color.black_30_percent));
                viewHolder.joinButton.setText(mContext.getResources().getString(R.string.circle_status_applyed));
                viewHolder.joinButton.setEnabled(false);
                break;
            default:
                FansLog.v(" getGroupStatus error " );
                break;
        }

        // A new listener on each bind makes the whole row open the topic-list plugin for this
        // circle, passing its id and name. The join button keeps its own listener.
        View.OnClickListener circleListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FansLog.v("joinGroup " + circle.getName());
                
                Intent intent = PluginUtils.getPluginIntent("fanscircle.topiclist");
                intent.putExtra("circle_fid", circle.getId());
                intent.putExtra("circle_name", circle.getName());
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        };

        convertView.setOnClickListener(circleListener);

        return convertView;
    }

    private void joinGroup(final CircleInfo circle, final ViewHolder viewHolder) {
        FansLog.v(" joinGroup ");

        // Without an active network it only shows a toast. Without a fans cookie it opens the
        // mylogin plugin and returns without sending, so the user must tap join again after
        // logging in.
        if (!NetworkUtil.hasActiveNetwork(mContext)) {
            Toast.makeText(mContext,
                    mContext.getResources().getString(R.string.net_no_available),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!FansCommon.hasFansCookie(mContext)) {
            FansLog.v(" has no cookie ");
            Intent intent = PluginUtils
                    .getPluginIntent("mylogin");
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return;
        }
        
        String url = Constants.getBaseUrl(mContext, "joingroup");
        FansLog.v("joinGroup url " + url);
        
        // The request carries only the circle id, as fid.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("fid", circle.getId());
        
        mRequestContainer.constructMyJsonRequest(mContext, url, params, new Response.Listener<JSONObject>() {
            
            @Override
            public void onResponse(JSONObject json) {
                FansLog.v("joinGroup " + json.toString());
                try {
                    // A missing result field throws a JSONException, which is only logged, so
                    // nothing changes on screen.
                    int result = json.getInt("result");
                    FansLog.v("joinGroup result " + result);
                    if( circle != null ){
                        if(  result == 0 ){
                            // Result 0 marks the circle as joined in memory, flags a circle change
                            // through Constants and redraws. The list itself is not reloaded.
                            circle.setGroupStatus(1);
                            Constants.setCircleChange(mContext , true);
                            
                            MyCircleRecommendAdapter.this.notifyDataSetChanged();
                        }else {
                            // 8210: join request is pending approval
                            if( result == 8210 ){
                                // After the redraw, status 2 shows the button as applied and
                                // disabled.
                                circle.setGroupStatus(2);
                                MyCircleRecommendAdapter.this.notifyDataSetChanged();
                            }
                            
                            // Every nonzero result, 8210 included, shows the server's resultmsg.
                            // If that field is missing, getString throws and the exception is only
                            // logged, so no toast appears.
                            String msg = json.getString("resultmsg");
                            SingleToast.showToast(mContext, msg);
                        }
                    }
                    if( mCallBackRefreshMyCircles != null ){
                    }
                } catch (JSONException e) {
                    FansLog.e("joinGroup JSONException " + e);
                }
            }
        }, new Response.ErrorListener() {
            
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Request failures only show the generic failure toast and leave the circle's
                // status unchanged, so the button stays available for a retry.
                FansLog.v("joinGroup Error ");
                SingleToast.showToast(mContext,
                        mContext.getResources().getString(R.string.OPERATION_fail));
            }
        }, true);
    }

    public void setCallBackRefreshMyCircles( CallBackRefreshMyCircles callBack){
        mCallBackRefreshMyCircles = callBack;
    }
    
    static class ViewHolder {
        TextView circleName = null;
        RoundNetImageImage circleIcon = null;
        TextView personCount = null;
        Button joinButton = null;
    }

    public interface CallBackRefreshMyCircles{
        public void refreshMyCircles();
    }
}
