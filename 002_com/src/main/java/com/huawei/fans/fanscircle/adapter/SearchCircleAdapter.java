/*
 * Lists circles found by a search. Each row shows the icon, name and member count, plus a join
 * button whose look depends on the circle's group status. Pressing the button on a circle that is
 * not yet joined runs joinGroup. It checks the network and the login cookie, then sends the circle
 * id to the joingroup URL through the inherited request container. The response writes a new
 * status into the same CircleInfo and calls notifyDataSetChanged, so the next getView pass redraws
 * the button from that status. addCircleList appends further result pages, skipping duplicates.
 */
package com.huawei.fans.fanscircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCircleAdapter<T> extends CircleBaseAdapter {

    Context mContext = null;

    /**
     * Holder of the most recently bound row. It is kept as a field rather than a local, and
     * getView reassigns it on each call.
     */
    ViewHolder viewHolder = null;

    RequestQueue mQueue = null;

    private ImageLoader mImageLoader;

    public SearchCircleAdapter(Context context, ArrayList<CircleInfo> circleList,
            MyRequestContainer mRequest) {
        super(context, circleList, mRequest);
        mContext = context;
        mQueue = MyVolley.getRequestQueue();
        mImageLoader = MyVolley.getImageLoader();
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        final CircleInfo circle = mCircleList.get(pos);
        FansLog.v(" pos " + pos + " image name " + circle.getName());
        // A new row is inflated, and its four views are looked up once and cached in the tag.
        // Recycled rows reuse that holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fans_search_circle_item_layout,
                    null,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.circleIcon = (RoundNetImageImage) convertView.findViewById(R.id.fans_search_circle_icon);
            viewHolder.circleName = (TextView) convertView.findViewById(R.id.fans_search_circle_name);
            viewHolder.personCount = (TextView) convertView.findViewById(R.id.fans_search_circle_persons);
            viewHolder.joinButton = (TextView) convertView.findViewById(R.id.fans_search_circle_join);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.circleIcon.setImageUrl(circle.getIconUrl(), mImageLoader);
        viewHolder.circleIcon.setDefaultImageResId(R.drawable.ic_avatar);
        viewHolder.circleIcon.setErrorImageResId(R.drawable.ic_avatar);
        viewHolder.circleName.setText(circle.getName());
        int membersCount = circle.getMembersCount();
        String string = mContext.getResources().getString(R.string.fans_person);
        // The number is joined directly to the fans_person string. For example, 5 members gives
        // "5" followed by that string.
        viewHolder.personCount.setText(membersCount + string);
        int status = circle.getGroupStatus();
        FansLog.v(" getGroupStatus  " + status);
        // Status 0 means not joined: the button is enabled, turned white and wired to joinGroup.
        // Status 1 (joined) and status 2 (application pending) grey the text and disable the
        // button. Any other value is only logged, leaving the button as the recycled row last set
        // it.
        switch (status) {
            case 0:
                viewHolder.joinButton.setEnabled(true);
                viewHolder.joinButton.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.joinButton.setText(mContext.getResources()
                        .getString(R.string.fans_circle_join));
                // The listener captures this row's CircleInfo, so the request and the later status
                // change apply to the circle that was shown when the row was bound.
                viewHolder.joinButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        joinGroup(circle, viewHolder);
                    }
                });
                break;
            case 1:
                viewHolder.joinButton.setTextColor(mContext.getResources()
                        .getColor(R.color.black_30_percent));
                viewHolder.joinButton.setText(mContext.getResources()
                        .getString(R.string.fans_circle_joined));
                viewHolder.joinButton.setEnabled(false);
                break;
            case 2:
                viewHolder.joinButton.setTextColor(mContext.getResources()
                        .getColor(R.color.black_30_percent));
                viewHolder.joinButton.setText(mContext.getResources()
                        .getString(R.string.circle_status_applyed));
                viewHolder.joinButton.setEnabled(false);
                break;
            default:
                FansLog.v(" getGroupStatus error ");
                break;
        }
        return convertView;
    }

    static class ViewHolder {
        TextView circleName = null;

        RoundNetImageImage circleIcon = null;

        TextView personCount = null;

        TextView joinButton = null;
    }

    /**
     * Appends only circles not already in the list, as judged by CircleInfo.equals, then refreshes
     * once. For example, adding [A, B] to [A] leaves [A, B]. With a null backing list, the batch
     * is ignored.
     */
    public void addCircleList(ArrayList<CircleInfo> circleList) {
        FansLog.v(" addCircleList ");
        if (mCircleList != null) {
            for (CircleInfo circleInfo : circleList) {
                if (!mCircleList.contains(circleInfo)) {
                    mCircleList.add(circleInfo);
                }
            }
            notifyDataSetChanged();
        } else {
            FansLog.v(" addCircleList mCircleList null");
        }
    }

    /**
     * There are three outcomes before any request is made. With no active network, a toast is
     * shown. With no fans cookie, the login plugin is opened and the method returns. Otherwise the
     * join request is sent.
     */
    private void joinGroup(final CircleInfo circle, final ViewHolder viewHolder) {
        FansLog.v(" joinGroup ");
        if (!NetworkUtil.hasActiveNetwork(mContext)) {
            SingleToast.showToast(mContext, mContext.getResources().getString(R.string.net_no_available));
        } else {
            if (!FansCommon.hasFansCookie(mContext)) {
                FansLog.v(" has no cookie ");
                final Intent intent = PluginUtils.getPluginIntent("mylogin");
                // The stored context may not be an Activity, and starting an activity from a
                // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                return;
            }
            final String url = Constants.getBaseUrl(mContext, "joingroup");
            FansLog.v("joinGroup url " + url);

            Map<String, Object> params = new HashMap<String, Object>();
            // The server identifies the circle to join by the fid parameter, which holds the
            // circle id.
            params.put("fid", circle.getId());
            mRequestContainer.constructMyJsonRequest(mContext, url, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(final JSONObject response) {
                    FansLog.v("joinGroup " + response.toString());
                    try {
                        final int result = response.getInt("result");
                        FansLog.v("joinGroup result " + result);
                        // Result 0 marks the circle as joined and sets the circle-change flag
                        // through Constants. Any other result shows the server's resultmsg as a
                        // toast, and 8210 also moves the status to 2.
                        if (result == 0) {
                            circle.setGroupStatus(1);
                            Constants.setCircleChange(mContext, true);
                        } else {
                            // 8210: the join request is already waiting for approval
                            if (result == 8210) {
                                circle.setGroupStatus(2);
                            }
                            final String resultmsg = response.getString("resultmsg");
                            SingleToast.showToast(mContext, resultmsg);
                        }

                        // Redraws the list so that getView shows the new status. If resultmsg is
                        // absent, the JSONException skips this refresh, even though the status may
                        // already have been set to 2.
                        notifyDataSetChanged();
                    } catch (JSONException e) {
                        FansLog.e(" Exception  " + e);
                    }
                }
            }, new Response.ErrorListener() {
                // A failed request is logged and toasted. The circle status is unchanged, so the
                // button stays enabled and can be pressed again.
                public void onErrorResponse(VolleyError error) {
                    FansLog.v("joinGroup Error ");
                    SingleToast.showToast(mContext, mContext.getResources().getString(R.string.OPERATION_fail));
                }
            }, true);
        }
    }

}
