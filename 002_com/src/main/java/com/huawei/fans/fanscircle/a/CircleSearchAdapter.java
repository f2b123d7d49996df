/*
 * Renders circle search results, each row with icon, name, member count and a join button whose
 * label and state follow the circle's group status. Tapping a row passes its position to the
 * registered OnItemClickListener. Tapping join runs joinCircle, which posts the circle id to the
 * joingroup interface and, on reply, updates the CircleInfo in place and refreshes the list.
 * addCircles merges another page of results into the same list and skips entries already present.
 */
package com.huawei.fans.fanscircle.a;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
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
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.myVolley.MyRequestContainer;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CircleSearchAdapter<T> extends CircleListAdapter {

    Context mContext = null;
    /**
     * Shared by every getView call; after each call it holds the holder of the row bound last.
     */
    ViewHolder holder = null;

    OnItemClickListener itemClickListener;

    private ImageLoader imageLoader = MyVolley.getImageLoader();

    RequestQueue requestQueue;

    public CircleSearchAdapter(Context context, List<CircleInfo> data, MyRequestContainer container) {
        super(context, data, container);
        this.mContext = context;
        requestQueue = MyVolley.getRequestQueue();
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup arg2) {
        final CircleInfo circle = circles.get(pos);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fans_search_circle_item_layout, null, false);
            holder = new ViewHolder();
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item);
            holder.iconView = (RoundNetImageImage) convertView.findViewById(R.id.fans_search_circle_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.fans_search_circle_name);
            holder.personsView = (TextView) convertView.findViewById(R.id.fans_search_circle_persons);
            holder.joinButton = (Button) convertView.findViewById(R.id.fans_search_circle_join);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.iconView.setImageUrl(circle.getIconUrl(), imageLoader);
        holder.iconView.setDefaultImageResId(R.drawable.ic_avatar);
        holder.iconView.setErrorImageResId(R.drawable.ic_avatar);
        holder.nameView.setText(circle.getName());
        int persons = circle.getMemberCount();
        String type = mContext.getResources().getString(R.string.fans_person);
        // The listener is read only when the row is tapped, so setItemClickListener must have been
        // called by then.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(pos);
            }
        });
        // The count and the localized unit are concatenated directly, e.g. 120 followed by the
        // fans_person string.
        holder.personsView.setText(persons + type);
        int status = circle.getGroupStatus();
        // Status 1 shows the joined label and 2 the applied label, both disabled; 0 enables join.
        // Any other status leaves the button's text, enabled state and click listener as the
        // recycled row last had them.
        switch (status) {
            case 1:// 已加入
                holder.joinButton.setText(mContext.getResources().getString(R.string.fans_circle_joined));
                holder.joinButton.setEnabled(false);
                break;
            case 0: // 未加入
                holder.joinButton.setEnabled(true);
                holder.joinButton.setText(mContext.getResources().getString(R.string.fans_circle_join));
                holder.joinButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        joinCircle(circle, holder);
                    }
                });
                break;
            case 2: // 待审核状态

                holder.joinButton.setText(mContext.getResources().getString(R.string.circle_status_applyed));
                holder.joinButton.setEnabled(false);
                break;
        }
        return convertView;
    }

    public void addCircles(List<CircleInfo> preCircles) {
        // Does nothing, not even a refresh, when circles is null. Otherwise each incoming circle
        // is appended only if contains finds no equal one, so a repeated page adds nothing.
        if (circles != null) {
            for (CircleInfo info : preCircles) {
                if (!circles.contains(info)) {
                    circles.add(info);
                }
            }
            notifyDataSetChanged();
        }
    }

    private void joinCircle(final CircleInfo circle, final ViewHolder viewHolder) {
        // Without a network only a toast is shown and no request is sent. A missing fans cookie
        // opens the login plugin instead, with FLAG_ACTIVITY_NEW_TASK because the activity is
        // started through a plain Context.
        if (!NetworkUtil.hasActiveNetwork(mContext)) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.net_no_available));
            return;
        }
        if (!FansCommon.hasFansCookie(mContext)) {
            Intent intent = PluginUtils.getPluginIntent("mylogin");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return;
        }
        String url = CircleConfig.buildInterfaceUrl(mContext, "joingroup");
        Map<String, Object> params = new HashMap<String, Object>();
        // The server identifies the circle by its id under the key fid.
        params.put("fid", circle.getId());
        mRequestContainer.constructMyJsonRequest(mContext, url, params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject resultJson) {
                int result = resultJson.optInt("result", -1);

                // Result 0 marks the circle joined and sets the shared circle-changed flag; 8210
                // marks it pending review; any other result keeps the old status. Every non-zero
                // result shows a non-empty resultmsg as a toast, and optInt turns a missing result
                // into -1, which counts as a failure.
                if (result == 0) {
                    circle.setGroupStatus(1);// 标记加入的圈子有变化
                    CircleConfig.setCircleChanged(mContext, true);
                } else {
                    if (result == 8210) {
                        circle.setGroupStatus(2);// 标记申请加入的圈子待审核
                    }

                    String promptStr = resultJson.optString("resultmsg");
                    if (!TextUtils.isEmpty(promptStr)) {
                        ToastUtil.showToast(mContext, promptStr);
                    }
                }
                // Refreshes after every parsed reply, so the status switch in getView redraws the
                // button with the new status.
                notifyDataSetChanged();

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request errors only show a toast and leave the circle's status unchanged.
                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.OPERATION_fail));
            }
        }, true);
    }

    public void setItemClickListener(OnItemClickListener itemOnclick) {
        this.itemClickListener = itemOnclick;

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder {
        TextView nameView = null;
        RoundNetImageImage iconView = null;
        TextView personsView = null;
        Button joinButton = null;
        RelativeLayout itemLayout;
    }

}
