/*
 * Shows a list of CircleUser friends, each with a head image, nickname and one status button, and
 * lets the user invite a friend into the circle identified by circleFid. getView sets the button's
 * text and enabled state from the user's circle status and tags it with the row position. The
 * adapter itself handles the button clicks, reads that tag, and sends an "invitegroup" request
 * through the MyRequestContainer passed in. A successful reply marks the user as invited and
 * redraws the list, which disables that button.
 */
package com.huawei.fans.fanscircle.a;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.CircleUser;
import com.huawei.fans.fanscircle.fragment.BaseFragment;
import com.huawei.fans.fanscircle.fragment.InviteFriendsFragment;
import com.huawei.fans.fanscircle.widget.CircleNetworkImageView;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.myVolley.MyRequestContainer;
import com.huawei.fans.myVolley.MyVolley;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Also acts as the click listener for every status button, so one instance serves all rows.
 */
public class InviteFriendsAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Held by reference; inviteUser changes the status of items in this list in place.
     */
    private List<CircleUser> items;

    private LayoutInflater inflater;

    private Context mContext;
    
    /**
     * Circle id sent with every invite request.
     */
    private int circleFid;
    
    /**
     * Supplied by the caller and used to build and send the invite request.
     */
    private MyRequestContainer mRequestContainer = null;
    
    public InviteFriendsAdapter(Context context, List<CircleUser> items, int circleFid, MyRequestContainer requestContainer) {
        this.mContext = context;
        this.items = items;
        this.circleFid = circleFid;
        this.inflater = LayoutInflater.from(mContext);
        this.mRequestContainer = requestContainer;
    }

    /**
     * 获取列表中的数量
     */
    @Override
    public int getCount() {
        return items.size();
    }
    
    @Override
    public boolean areAllItemsEnabled(){
        // Returning false tells the list that rows may not all be clickable, so it draws no
        // dividers around disabled rows.
        return false;
    }
    
    /**
     * 获得每项
     */
    @Override
    public Object getItem(int position) {
        // Throws on an out-of-range position; onClick checks the range before it calls this.
        return items.get(position);
    }
    
    /**
     * 获得每项id
     */
    @Override
    public long getItemId(int position) {
        // The id comes from the CircleUser's hashCode, so two users that hash alike share an id.
        return items.get(position).hashCode();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then reused through the holder stored in the view's tag.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fans_invite_friends_list_item, null);
            holder.nickNameView = (TextView) convertView.findViewById(R.id.tv_nick_name);
            holder.headImage = (CircleNetworkImageView) convertView.findViewById(R.id.iv_head_image);
            holder.statusButton = (Button) convertView.findViewById(R.id.btn_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CircleUser item = (CircleUser)getItem(position);
        if (item != null) {
            holder.nickNameView.setText(item.getNickName());
            holder.headImage.setDefaultImageResId(R.drawable.ic_avatar);
            holder.headImage.setErrorImageResId(R.drawable.ic_avatar);
            String headImageUrl = item.getHeadImageUrl();
            // An empty or null URL clears any request left from a recycled row and shows the
            // default avatar directly.
            if (!TextUtils.isEmpty(headImageUrl)) {
                holder.headImage.setImageUrl(headImageUrl, MyVolley.getImageLoader());
            } else {
                holder.headImage.setImageUrl(null, MyVolley.getImageLoader());
                holder.headImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_avatar));
            }
            
            // The row position goes in the button's tag so onClick can find the user without a
            // separate listener per row.
            holder.statusButton.setTag(position);
            holder.statusButton.setOnClickListener(this);
            
            // Only status 0 leaves the button enabled. Any other value hits the default branch,
            // which leaves the button's text and enabled state as they were set earlier, possibly
            // for a different user on a recycled row.
            switch (item.getCircleStatus()) {
            
            case 0: // 未邀请
                holder.statusButton.setEnabled(true);
                holder.statusButton.setText(mContext.getString(R.string.invite));
                break;
            
            case 1: //已加入圈子
                holder.statusButton.setEnabled(false);
                holder.statusButton.setText(mContext.getString(R.string.circle_status_joined));
                break;
                
            case 2: //已邀请
                holder.statusButton.setEnabled(false);
                holder.statusButton.setText(mContext.getString(R.string.circle_status_invited));
                break;
             
            case 3: //已申请
                holder.statusButton.setEnabled(false);
                holder.statusButton.setText(mContext.getString(R.string.circle_status_applyed));
                break;

            default:
                break;
            }
        }
        return convertView;
    }
    
    public static class ViewHolder {
        public TextView nickNameView;

        public CircleNetworkImageView headImage;
        
        public Button statusButton;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.btn_status: {
            // The tag is always an Integer, set in getView; it is checked against getCount because
            // the list may have shrunk since the row was bound.
            int position = (Integer) v.getTag();
            if (position >= 0 && position < this.getCount()) {
                CircleUser item = (CircleUser)getItem(position);
                if (item != null) {
                    inviteUser(item);
                 }
            }
            break;
        }
        
        default:
            break;
        }
        
    }
    
    /**
     * 邀请用户加入圈子
     */
    private void inviteUser(final CircleUser item) {

        // Without a network the user sees a toast and no request is made.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            BaseFragment.showToast(mContext
                    .getString(R.string.net_no_available), mContext);
            return;
        }
       
         // The same map is passed to the URL builder and to the request, so whatever the builder
         // puts in it is sent with the request.
         Map<String, Object> param = new HashMap<String, Object>();
         mRequestContainer.constructMyJsonRequest(mContext,
                 InviteFriendsFragment.buildInviteUrlWithParams(mContext, "invitegroup",circleFid,item.getUserId(),param),
                 param,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleInviteResult(response);
                    }
        
                    private void handleInviteResult(JSONObject response) {
                       // A missing "result" reads as -1 and is treated as a failure.
                       int resultCode = response.optInt("result", -1);
                       if(resultCode == 0){
                           // Status 2 makes getView show the invited text with the button disabled
                           // once notifyDataSetChanged redraws the rows.
                           item.setCircleStatus(2); //已邀请
                           notifyDataSetChanged();
                           return;
                       }
                       // The server's message is preferred; the generic failure string is used
                       // only when "resultmsg" is absent.
                       String errorMsg = response.optString("resultmsg", mContext.getResources().getString(R.string.OPERATION_fail));
                       BaseFragment.showToast(errorMsg, mContext);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error shows the same generic failure toast and leaves the
                        // user's status unchanged.
                        BaseFragment.showToast(mContext.getResources().getString(R.string.OPERATION_fail), mContext);
                    }
                }, true);
    }
}
