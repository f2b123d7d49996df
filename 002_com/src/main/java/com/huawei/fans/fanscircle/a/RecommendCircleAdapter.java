/*
 * Lists recommended circles with icon, name, member count and a join button, and opens the
 * circle's topic list when a row is tapped. joinCircle checks network and login, posts the circle
 * id to the joingroup interface, writes the resulting status into the CircleInfo and redraws when
 * that status changed. After every parsed reply, whatever its result, the optional CallBack is
 * told through onAction, so the owner can react to each join attempt.
 */
package com.huawei.fans.fanscircle.a;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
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
import com.android.volley.toolbox.NetworkImageView;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.fanscircle.c.CircleConfig;
import com.huawei.fans.fanscircle.c.ToastUtil;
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

/**
 * 热门社区列表Adapter
 */
public class RecommendCircleAdapter extends CircleListAdapter {

    Context mContext = null;
    /**
     * Reassigned on every getView call, so it holds the holder of the row bound last.
     */
    ViewHolder holder = null;
    Handler mHandler = null;
    CallBack callBack;
    private ImageLoader imageLoader = MyVolley.getImageLoader();

    RequestQueue requestQueue;

    public RecommendCircleAdapter(Context context, List<CircleInfo> data, MyRequestContainer container) {
        super(context, data, container);
        this.mContext = context;
        requestQueue = MyVolley.getRequestQueue();
        mHandler = new Handler(mContext.getMainLooper());
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup arg2) {
        final CircleInfo circle = circles.get(pos);
        // A null entry yields a null row view rather than an inflated one.
        if (circle == null) {
            return null;

        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fans_mycircle_recommend_circle_item, arg2, false);
            holder = new ViewHolder();
            holder.iconView = (NetworkImageView) convertView.findViewById(R.id.circle_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.circle_name);
            holder.personsView = (TextView) convertView.findViewById(R.id.circle_persons);
            holder.joinButton = (Button) convertView.findViewById(R.id.fans_join_btn);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.iconView.setImageUrl(circle.getIconUrl(), imageLoader);
        holder.iconView.setDefaultImageResId(R.drawable.icon_circle);
        holder.iconView.setErrorImageResId(R.drawable.icon_circle);
        // Icons are center-cropped to fill the view.
        holder.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        holder.nameView.setText(circle.getName());
        // Builds, e.g., 120 followed by the localized fans_person unit.
        StringBuilder strPerson = new StringBuilder(circle.getMemberCount() + "");
        strPerson.append(mContext.getResources().getString(R.string.fans_person));
        holder.personsView.setText(strPerson);
        int status = circle.getGroupStatus();
        // Statuses 2 and 1 show the applied or joined label in the blue_20 color and disable the
        // button. Statuses 0 and -1 both enable it in blue with the join action. Any other value
        // leaves the recycled button as it was, including its text, color and listener.
        switch (status) {
            case 2:// 申请加入状态
                holder.joinButton.setTextColor(mContext.getResources().getColor(R.color.blue_20));
                holder.joinButton.setText(mContext.getResources().getString(R.string.circle_status_applyed));
                holder.joinButton.setEnabled(false);
                break;
            case 1:// 已加入
                holder.joinButton.setTextColor(mContext.getResources().getColor(R.color.blue_20));
                holder.joinButton.setText(mContext.getResources().getString(R.string.fans_circle_joined));
                holder.joinButton.setEnabled(false);
                break;
            case 0:// 未加入 0（或 -1）
            case -1:
                holder.joinButton.setEnabled(true);
                holder.joinButton.setTextColor(mContext.getResources().getColor(R.color.blue));
                holder.joinButton.setText(mContext.getResources().getString(R.string.fans_circle_join));
                holder.joinButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        FansLog.d("robin\t joinButton onClick ");
                        joinCircle(circle, holder);
                    }
                });
                break;

        }
        // The whole row opens the topic list plugin, passing the circle id as circle_fid and its
        // name as circle_name. FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity
        // context.
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = PluginUtils.getPluginIntent("fanscircle.topiclist");
                intent.putExtra("circle_fid", circle.getId());
                intent.putExtra("circle_name", circle.getName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        };

        // Set on every bind, so a recycled row opens the circle it now shows.
        convertView.setOnClickListener(clickListener);

        return convertView;
    }

    private void joinCircle(final CircleInfo circle, final ViewHolder viewHolder) {
        // Without a network a short toast is shown and nothing is sent. Without a fans cookie the
        // login plugin opens and no request is made.
        if (!NetworkUtil.hasActiveNetwork(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.net_no_available), Toast.LENGTH_SHORT)
                    .show();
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
        params.put("fid", circle.getId());
        FansLog.d("robin\tjoinGroup  circle.getId()＝ " + circle.getId());
        mRequestContainer.constructMyJsonRequest(mContext, url, params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject resultJson) {
                // A reply without result reads as -1 and is handled as a failure.
                int result = resultJson.optInt("result", -1);

                // Only results 0 and 8210 change the status and call notifyDataSetChanged. Any
                // other failure leaves the rows as they are and shows resultmsg as a toast only
                // when it is non-empty. Result 0 also sets the circle-changed flag through
                // CircleConfig. For example, result 8210 turns the button into the disabled
                // applied label on the next bind.
                if (circle != null) {
                    if (result == 0) {
                        circle.setGroupStatus(1);// 标记加入的圈子有变化
                        CircleConfig.setCircleChanged(mContext, true);
                        notifyDataSetChanged();
                    } else {
                        if (result == 8210) {
                            circle.setGroupStatus(2);// 标记申请加入的圈子待审核
                            notifyDataSetChanged();
                        }
                        String promptStr = resultJson.optString("resultmsg");
                        if (!TextUtils.isEmpty(promptStr)) {
                            ToastUtil.showToast(mContext, promptStr);
                        }
                    }
                }

                // Runs for success and failure replies alike, but not from the error listener
                // below.
                if (callBack != null) {
                    callBack.onAction();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request errors only show a toast; the status and the callback are left
                // untouched.
                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.OPERATION_fail));
            }
        }, true);
    }

    /**
     * Optional; when no callback is set, replies are handled without one.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        public void onAction();
    }

    static class ViewHolder {
        TextView nameView = null;
        NetworkImageView iconView = null;
        TextView personsView = null;
        Button joinButton = null;
    }

}
