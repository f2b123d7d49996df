/*
 * Binds a list of MyFriendBean entries to rows that show a nickname, an avatar and a status
 * button, and lets the user invite a friend into the circle given by mCircleFid. getView stores
 * each row's position as the button's tag and registers the adapter itself as the click listener.
 * onClick reads that tag back, finds the bean and calls inviteFriendToThisCircle. That method
 * sends the request through the shared MyRequestContainer. On a zero result it sets the bean's
 * status to 2 and calls notifyDataSetChanged, so getView redraws the button as disabled.
 */
package com.huawei.fans.fanscircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.bean.MyFriendBean;
import com.huawei.fans.fanscircle.fragment.BaseFragment;
import com.huawei.fans.fanscircle.fragment.InviteFriendsFragment;
import com.huawei.fans.fanscircle.widget.CircleNetworkImageView;
import com.huawei.fans.fanscircle.widget.IndexBarView;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.myVolley.MyRequestContainer;
import com.huawei.fans.myVolley.MyVolley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexBarListAdapter extends BaseAdapter implements View.OnClickListener {

    private LayoutInflater mLayoutInflater;

    private Context mContext;

    /**
     * Held by reference from the constructor and never copied. getCount, getItem and the bounds
     * check in onClick all read it, so it must not be null, and changes the caller makes show up
     * after the next notify.
     */
    private ArrayList<MyFriendBean> mListItems;

    /**
     * Circle id that is put into every invite URL.
     */
    private int mCircleFid;

    /**
     * Shared with the caller and used to build every invite request.
     */
    private MyRequestContainer mRequestContainer = null;

    public IndexBarListAdapter(Context context, IndexBarView indexBar,
            ArrayList<MyFriendBean> listItems, int circleFid,
            MyRequestContainer requestContainer) {
        this.mContext = context;
        this.mListItems = listItems;
        this.mCircleFid = circleFid;
        mLayoutInflater = LayoutInflater.from(mContext);
        mRequestContainer = requestContainer;
    }

    @Override
    public int getCount() {
        return mListItems.size();
    }

    /**
     * Reporting false makes the list ask isEnabled for each row, which here keeps BaseAdapter's
     * default of true.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public Object getItem(int position) {
        return mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the bean's hashCode rather than its position, so an id follows its bean
        // when the list is reordered, as far as the bean's hashCode allows.
        return mListItems.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a row is inflated and its three views are cached in a ViewHolder tag
        // only when convertView is null. Otherwise the cached holder is reused, so every view
        // property below must be reset on each call.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(
                    R.layout.fans_invite_friends_list_item, null);

            viewHolder.nickText = (TextView) convertView
                    .findViewById(R.id.tv_nick_name);
            viewHolder.headImage = (CircleNetworkImageView) convertView
                    .findViewById(R.id.iv_head_image);
            viewHolder.status = (TextView) convertView
                    .findViewById(R.id.btn_status);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MyFriendBean myFriendBean = (MyFriendBean) getItem(position);
        if (null != myFriendBean) {
            viewHolder.nickText.setText(myFriendBean.getNickName());

            // Default and error images are set on every bind, so a recycled row never keeps an
            // earlier friend's placeholder setup.
            viewHolder.headImage
                    .setDefaultImageResId(R.drawable.ic_avatar);
            viewHolder.headImage
                    .setErrorImageResId(R.drawable.ic_avatar);
            String headImageUrl = myFriendBean.getHeadImageUrl();
            if (!TextUtils.isEmpty(headImageUrl)) {
                viewHolder.headImage.setImageUrl(headImageUrl, MyVolley.getImageLoader());
            } else {
                // Clearing the URL detaches the recycled row from any image it loaded for an
                // earlier friend before the placeholder drawable is set directly.
                viewHolder.headImage.setImageUrl(null, MyVolley.getImageLoader());
                viewHolder.headImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_avatar));
            }
            
            // The position is stored on the button so the shared onClick can tell which friend was
            // tapped. It is rewritten on every bind because rows are recycled.
            viewHolder.status.setTag(position);
            viewHolder.status.setOnClickListener(this);
            
            // 0: not a member, 1: joined, 2: invited, 3: applied
            switch (myFriendBean.getCircleStatus()) {
                // Only status 0 leaves the button enabled, so only non-members can be invited. A
                // value outside 0 to 3 hits default and keeps the recycled button's previous text
                // and enabled state.
                case 0:
                    viewHolder.status.setEnabled(true);
                    viewHolder.status.setText(mContext
                            .getString(R.string.invite));
                    break;

                case 1:
                    viewHolder.status.setEnabled(false);
                    viewHolder.status.setText(mContext
                            .getString(R.string.circle_status_joined));
                    break;

                case 2:
                    viewHolder.status.setEnabled(false);
                    viewHolder.status.setText(mContext
                            .getString(R.string.circle_status_invited));
                    break;

                case 3:
                    viewHolder.status.setEnabled(false);
                    viewHolder.status.setText(mContext
                            .getString(R.string.circle_status_applyed));
                    break;

                default:
                    break;
            }
        }

        return convertView;
    }

    /**
     * <ul> view holder
     * </ul>
     */
    public static class ViewHolder {
        /**
         * the text of the user nick.
         */
        public TextView nickText;

        /**
         * the head image of the user.
         */
        public CircleNetworkImageView headImage;

        public TextView status;
    }
    
    private void inviteFriendToThisCircle(final MyFriendBean myFriendBean) {
        // When there is no network, it shows a toast and returns without sending anything.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            BaseFragment.showToast(
                    mContext.getString(R.string.net_no_available), mContext);
            return;
        }
        Map<String, Object> request = new HashMap<String, Object>();

        // The same request map is passed both to URL building for the invitegroup action, with the
        // circle and user ids, and to the JSON request as its parameters.
        String inviteFriendUrl = InviteFriendsFragment.buildInviteUrlWithParams(mContext, "invitegroup",
                mCircleFid, myFriendBean.getUserId(), request);
        mRequestContainer.constructMyJsonRequest(mContext, inviteFriendUrl, request,
        // Listener
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // JSON string parser.
                        FansLog.v("inviteFriendToThisCircle" + " Response: "
                                + response.toString());
                        // result starts at -1, so a missing or non-integer result field counts as
                        // a failure.
                        int result = -1;
                        try {
                            result = response.getInt("result");
                        } catch (JSONException e) {
                        }
                        if (result == 0) {
                            // On success the bean changes to status 2 only in memory, without
                            // reloading the list, and the redraw turns the row's button into a
                            // disabled invited label. For example, tapping Invite on row 3 and
                            // getting result 0 changes only that row.
                            myFriendBean.setCircleStatus(2);
                            IndexBarListAdapter.this.notifyDataSetChanged();
                        } else {
                            // The server's resultmsg is shown when it is present. A missing or
                            // empty message falls back to the generic failure string.
                            String resultmsg = null;
                            try {
                                resultmsg = response.getString("resultmsg");
                            } catch (JSONException e) {
                            }
                            if (TextUtils.isEmpty(resultmsg)) {
                                resultmsg = mContext.getResources().getString(
                                        R.string.OPERATION_fail);
                            }
                            BaseFragment.showToast(resultmsg, mContext);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged and shown as the generic failure toast. The
                        // bean's status stays unchanged, so the button stays enabled for a retry.
                        FansLog.v("getDataFromServer" + " Error: "
                                + error.getMessage());
                        BaseFragment.showToast(mContext.getResources()
                                .getString(R.string.OPERATION_fail), mContext);
                    }
                }, true);
    }

	@Override
	public void onClick(View v) {
		// The tag is cast to Integer, so the button must have been bound by getView first. The
		// bounds check drops clicks whose stored position no longer fits, for example a tag of 5
		// after the list shrank to 4 items.
		if (v.getId() == R.id.btn_status) {
			int position = (Integer) v.getTag();
			if (0 <= position && position < getCount()) {
				MyFriendBean myFriendBean = (MyFriendBean) getItem(position);
	            if (null != myFriendBean) {
	            	inviteFriendToThisCircle(myFriendBean);
	            }
            }
		}
	}

}
