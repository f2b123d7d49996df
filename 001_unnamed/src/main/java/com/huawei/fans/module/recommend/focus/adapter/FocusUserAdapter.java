/*
 * Binds recommended users to list rows: name, intro, avatar, VIP badge and a follow button shown
 * only for users not yet followed. Clicks go to separate listener objects that hold the adapter,
 * the bean and both button groups. A follow click reaches sendFollowRequest, which checks the
 * network and sends a GET tagged with the adapter. FollowResponseCallback handles the reply and
 * gets both button groups. getResult and getResultMsg read server replies and return fallbacks
 * instead of throwing.
 */
package com.huawei.fans.module.recommend.focus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.recommend.focus.bean.FocusBean.RecommendedThreadsBean.RecommendedBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FocusUserClickListener;
import unnamed.FocusUserAvatarClickListener;
import unnamed.FollowClickListener;
import unnamed.FocusUserFollowedClickListener;
import unnamed.FollowResponseCallback;
import unnamed.ToastHelper;
import unnamed.ImageLoader;
import unnamed.GetRequest;
import unnamed.HttpRequest2;
import unnamed.NetworkUtils;
import androidx.annotation.NonNull;

/**
 * 关注界面用户
 *
 */
public class FocusUserAdapter extends BaseQuickAdapter<RecommendedBean, BaseViewHolder> {

    /**
     * FocusUserAdapter构造方法
     *
     * @param layoutResId layoutResId
     * @param data        data
     */
    public FocusUserAdapter(int layoutResId, @NonNull List<RecommendedBean> data) {
        super(layoutResId, data);
    }

    /**
     * Gives the "result" int, or -1 when the key is missing, not numeric or the text is not JSON.
     * For example, {"result":0} gives 0 and "abc" gives -1.
     */
    public static int getResult(String json) {
        try {
            return new JSONObject(json).optInt("result", -1);
        } catch (JSONException e) {
            return -1;
        }
    }

    /**
     * Gives "" both when "resultmsg" is missing and when the text cannot be parsed.
     */
    public static String getResultMsg(String json) {
        try {
            return new JSONObject(json).optString("resultmsg");
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public void convert(BaseViewHolder helper, RecommendedBean bean) {
        LinearLayout focusUserItem = helper.getView(R.id.focususer_item);

        // 用户名和简介
        helper.setText(R.id.focus_user_name, bean.getUsername());
        helper.setText(R.id.focus_user_intro, bean.getIntro());
        // The avatar and the name each get their own click listener.
        ImageView user_img = helper.getView(R.id.focus_user_img);
        user_img.setContentDescription("用户头像双击进入个人中心");
        helper.getView(R.id.focus_user_name).setOnClickListener(new FocusUserClickListener(this,bean));
        user_img.setOnClickListener(new FocusUserAvatarClickListener(this,bean));

        // 加载头像
        if (bean.getHeadimg() != null) {
            ImageLoader.load(mContext, bean.getHeadimg(), user_img);
        } else {
            // 没有头像地址时加载默认头像
            ImageLoader.load(mContext, "", user_img);
        }

        LinearLayout focusOnGroup = helper.getView(R.id.focus_on_group);
        LinearLayout focusOnGroupYes = helper.getView(R.id.focus_on_group_yes);

        // Rows are recycled, so both groups' visibility must be set on every bind. Otherwise a row
        // would keep the button state of the user it showed before. The "yes" group starts hidden
        // in both branches.
        if (bean.isIsfollow()) {
            // 已关注时两个关注按钮都隐藏
            focusOnGroup.setVisibility(View.GONE);
            focusOnGroupYes.setVisibility(View.GONE);
        } else {
            // 未关注时展示关注按钮，以便点击
            focusOnGroup.setVisibility(View.VISIBLE);
            focusOnGroupYes.setVisibility(View.GONE);
        }

        helper.getView(R.id.ic_vip).setVisibility(bean.isIsvip() ? View.VISIBLE : View.GONE);

        // Both groups are passed in so the listener and the response callback can switch which one
        // is shown.
        focusOnGroup.setOnClickListener(new FollowClickListener(this,bean,focusOnGroup,focusOnGroupYes));
        focusOnGroupYes.setOnClickListener(new FocusUserFollowedClickListener(this,bean,focusOnGroup,focusOnGroupYes));
    }

    private void sendFollowRequestInternal(String url, LinearLayout focusOnGroup, LinearLayout focusOnGroupYes, boolean isFollow) {
        // Without a network, a toast is shown, no request is sent and the buttons stay as they
        // are.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastHelper.show(R.string.networking_tips);
            return;
        }
        GetRequest getRequest = HttpRequest2.get(url)
                .tag(this);
        getRequest.execute(new FollowResponseCallback(this,focusOnGroup,focusOnGroupYes));
    }

    /**
     * Static entry point that lets the listener classes reach the private request method.
     */
    public static void sendFollowRequest(FocusUserAdapter adapter, String url, LinearLayout focusOnGroup,
                                         LinearLayout focusOnGroupYes, boolean isFollow) {
        adapter.sendFollowRequestInternal(url, focusOnGroup, focusOnGroupYes, isFollow);
    }
}
