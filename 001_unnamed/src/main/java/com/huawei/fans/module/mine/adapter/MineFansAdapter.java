/*
 * Binds user rows for either the follow list or the fans list. Each row gets an avatar, a name, a
 * badge and a follow button, and the button shown depends on the relationship state. Taps go to
 * listener objects that call back into the adapter through its static entry points. Those entry
 * points build follow or unfollow URLs, open a bottom confirm dialog whose handle stays in a field
 * until dismissDialog closes it, or send the follow request after network and login checks.
 */
package com.huawei.fans.module.mine.adapter;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.bean.MineFansBean;

import java.util.List;

import unnamed.AdapterCallback;
import androidx.annotation.Nullable;
import unnamed.DeleteConfirmListener;
import unnamed.FansDismissListener;
import unnamed.FansFollowClickListener;
import unnamed.FansItemClickListener;
import unnamed.FansFollowResultCallback;
import unnamed.GetRequest;
import unnamed.HttpRequest2;
import unnamed.ImageLoader;
import unnamed.LoginHelper;
import unnamed.NetworkUtils;
import unnamed.ScreenUtils;
import unnamed.ToastHelper;
import unnamed.UrlConfig;
import unnamed.FansPreferences;

public class MineFansAdapter extends MineBaseAdapter<MineFansBean> {


    /**
     * Only the second constructor sets this; the first leaves it null.
     */
    public AdapterCallback callback = null;
    /**
     * Picks which field drives the button state: isfollow for the follow list, mutual for the fans
     * list. It stays false when the callback constructor is used.
     */
    public boolean isFollowList;

    /**
     * Holds the dialog last opened by showDeleteDialog, so that dismissDialog can close it from a
     * listener.
     */
    public AlertDialog dialog;


    /**
     * Does nothing when no dialog is open. Clearing the field lets a later call start again from
     * an empty state.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public MineFansAdapter(@Nullable List<MineFansBean> data, boolean isFollowList) {
        super(R.layout.fans_mine_item_fans, data);
        this.isFollowList = isFollowList;
    }

    public MineFansAdapter(@Nullable List<MineFansBean> data, AdapterCallback callback) {
        super(R.layout.fans_mine_item_fans, data);
        this.callback = callback;
    }


    // Entry points used by the click listeners and the request callback
    public static String callDelFollowUrl(MineFansAdapter adapter, int uid) {
        return adapter.delFollowUrl(uid);
    }

    public static String callAddFollowUrl(MineFansAdapter adapter, int uid) {
        return adapter.addFollowUrl(uid);
    }

    public static void callShowDeleteDialog(MineFansAdapter adapter, String url, MineFansBean item, int type) {
        adapter.showDeleteDialog(url, item, type);
    }

    public static void callRequestFollow(MineFansAdapter adapter, String url, MineFansBean item, int type) {
        adapter.requestFollow(url, item, type);
    }


    /**
     * The uid is appended to the configured endpoint; uid 42 gives the "addfollow" URL followed by
     * "&uid=42".
     */
    private String addFollowUrl(int uid){
        return UrlConfig.getUrl("addfollow")+"&uid="+uid;
    }


    private String delFollowUrl(int uid){
        return UrlConfig.getUrl("dellfollow")+"&uid="+uid;
    }



    /**
     * Sends nothing when offline or logged out. In the logged-out case it starts a silent login
     * and returns, so the user has to tap again once login finishes.
     */
    private void requestFollow(String url,MineFansBean item,int type){
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastHelper.show(R.string.networking_tips);
            return;
        }
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
            return;
        }
        // The item and type go to the result callback so that it can update the row that started
        // the request.
        GetRequest req = (GetRequest) HttpRequest2.get(url).tag(this);
        req.execute(new FansFollowResultCallback(this,item,type));
    }


    /**
     * Builds, shows and stores the confirm dialog. Cancel dismisses it through the adapter, and
     * confirm passes the URL and item to the delete listener.
     */
    private void showDeleteDialog(String url,MineFansBean item,int type){

        AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
        View view= LayoutInflater.from(HwFansApplication.getContext()).inflate(R.layout.del_fans_dialog, null);
        TextView edit_sure=view.findViewById(R.id.edit_username_next);
        TextView edit_cancel=view.findViewById(R.id.edit_username_cancel);
        builder.setView(view);
        dialog=builder.create();
        // The window attributes are changed before show(): the dialog sits at the bottom left, 10
        // px in from the left edge and 16 dp up from the bottom.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity= Gravity.BOTTOM | Gravity.LEFT;
        params.x= 10;
        params.y= ScreenUtils.dpToPx(mContext, 16.0F);
        dialog.show();

        edit_cancel.setOnClickListener(new FansDismissListener(this));

        edit_sure.setOnClickListener(new DeleteConfirmListener(this,url,item));
    }



    @Override
    public void convert(BaseViewHolder helper, MineFansBean item) {

        if(isFollowList){//我的关注

            // Values other than 0, 1 and 2 leave both groups as the holder last had them.
            switch (item.getIsfollow()){//0 没关注  1已关注 2互相关注
                case 0://未关注
                    hideViews(helper.getView(R.id.focus_on_group_yes));
                    showViews(helper.getView(R.id.focus_on_group));
                    break;
                case 1://粉丝 或者关注
                    showViews(helper.getView(R.id.focus_on_group_yes));
                    hideViews(helper.getView(R.id.focus_on_group));
                    helper.setText(R.id.focus_on_false,R.string.alr_follow);
                    break;
                case 2:
                    showViews(helper.getView(R.id.focus_on_group_yes));
                    hideViews(helper.getView(R.id.focus_on_group));
                    helper.setText(R.id.focus_on_false,R.string.follow_two);

                    break;

            }



        }else{//我的粉丝

            // Only 0 and 1 are handled here; the fans list has no not-following state to show.
            switch (item.getMutual()){//0 不相互关注  1 相互关注
                case 0:
                    hideViews(helper.getView(R.id.focus_on_group_yes));
                    showViews(helper.getView(R.id.focus_on_group));
                    break;
                case 1:
                    showViews(helper.getView(R.id.focus_on_group_yes));
                    hideViews(helper.getView(R.id.focus_on_group));
                    helper.setText(R.id.focus_on_false,R.string.follow_two);

                    break;
            }
        }




        // New listeners are attached on each bind, so a reused holder acts on its current item
        // rather than on an earlier one.
        helper.getView(R.id.focus_on_group_yes).setOnClickListener(new FansItemClickListener(this,item));

        helper.getView(R.id.focus_on_group).setOnClickListener(new FansFollowClickListener(this,item));


        // The new-fan mark appears only on the fans list, and only when status is 1.
        helper.getView(R.id.fans_new_iv).setVisibility(item.getStatus()==1 && !isFollowList ? View.VISIBLE : View.GONE);
        ImageLoader.load(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.follow_face_iv));
        helper.setText(R.id.follow_title_iv, item.getUsername());

        View vgroup=helper.getView(R.id.is_vip);
        vgroup.setVisibility(item.isVGroup()?View.VISIBLE:View.GONE);

        // Runs last so that it overrides the switch above: the signed-in user's own row never
        // shows a follow button.
        if (FansPreferences.getInstance().getUid() == item.getUid()) {
            hideViews(helper.getView(R.id.focus_on_group_yes));
            hideViews(helper.getView(R.id.focus_on_group));
        }
    }


}
