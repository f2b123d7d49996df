/*
 * Binds the daily sign-in card. The button reflects whether the user has already signed, and a
 * switch shows whether reminders are on. Two nested lists, the reward days and the quick-entry
 * images, are created on the first bind and only given new data on later binds. The class also
 * sends two network requests: one records a quick-entry tap, and one turns the sign-in reminder on
 * or off. Both are tagged with this adapter and answered by their own callback classes.
 */
package com.huawei.fans.module.signdays.adapter;

import android.app.Activity;
import android.widget.Button;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.signdays.bean.SignListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ApiConstants;
import unnamed.HttpRequest2;
import androidx.annotation.Nullable;
import unnamed.ScreenUtils;
import unnamed.SignDaysCallback;
import unnamed.SignInCallback;
import unnamed.SignItemClickListener;
import unnamed.SignRemindListener;
import unnamed.UrlConfig;

public class SingEveryDayAdapter extends BaseQuickAdapter<SignListBean, BaseViewHolder> {
    public Activity mActivity;
    /**
     * Created on the first bind that has a reward list, then reused.
     */
    public SignDaysListAdapter daysAdapter;
    public SignImgAdapter imgAdapter;
    /**
     * Shared between calls; recordQuickEnterClick overwrites its "id" entry each time.
     */
    public Map<String, String> map = new HashMap<>();
    public float ratio;

    public SingEveryDayAdapter(int layoutResId, @Nullable List<SignListBean> data, Activity activity, float ratio) {
        super(layoutResId, data);
        this.mActivity = activity;
        this.ratio = ratio;
    }

    @Override
    public void setNewData(@Nullable List<SignListBean> data) {
        super.setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder helper, SignListBean item) {
        if (item == null) {
            return;
        }
        Button button = helper.getView(R.id.sign_button);//签到
        // When already signed, the button shows the signed text and stops taking clicks.
        if (item.isAlready_sign()) {
            button.setText(mContext.getResources().getString(R.string.sign_today));
            button.setClickable(false);
            button.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.signed_button));
        } else {
            button.setText(mContext.getResources().getString(R.string.text_sign_now));
            button.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sign_button));
        }
        // The button's click goes through the base adapter's child-click handling, not a listener
        // set here.
        helper.addOnClickListener(R.id.sign_button);

        Switch sign_switch = helper.getView(R.id.sign_switch);//签到提醒开关
        sign_switch.setChecked(item.isSignremind());
        sign_switch.setContentDescription("签到提醒开关");
        // setChecked above runs before this bind attaches its new SignRemindListener, so the
        // restored state does not pass through the new listener.
        sign_switch.setOnCheckedChangeListener(new SignRemindListener(SingEveryDayAdapter.this, sign_switch));//设置打卡提醒

        RecyclerView sing_days_recycleview = helper.getView(R.id.sing_days_recycleview);


        // Without a reward list, neither nested list is bound.
        if (item.getRewardlist() == null) {
            return;
        }
        // Layout manager and decoration are added only on first creation; later binds just swap
        // data, so spacing is not stacked by repeated decorations.
        if (daysAdapter == null) {
            daysAdapter = new SignDaysListAdapter(R.layout.sign_days_list_item, item.getRewardlist());
            sing_days_recycleview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            sing_days_recycleview.addItemDecoration(new SpacesItemDecoration_sign(ScreenUtils.dpToPx(mContext, 6)));
            sing_days_recycleview.setAdapter(daysAdapter);
        } else {
            daysAdapter.setNewData(item.getRewardlist());
            daysAdapter.notifyDataSetChanged();
        }

        // A missing quick-entry list leaves the image list and its click listener untouched.
        if (item.getQuickenter() == null) {
            return;
        }
        final RecyclerView images_recycle_view = helper.getView(R.id.sign_days_img_recycleview);
        if (imgAdapter == null) {
            imgAdapter = new SignImgAdapter(R.layout.sign_days_img_item, item.getQuickenter(), ratio);
            images_recycle_view.setLayoutManager(new LinearLayoutManager(mContext));
            images_recycle_view.addItemDecoration(new SpacesItemDecoration_sign(0, ScreenUtils.dpToPx(mContext, 12)));
            images_recycle_view.setAdapter(imgAdapter);
        } else {
            imgAdapter.setNewData(item.getQuickenter());
            imgAdapter.notifyDataSetChanged();
        }

        ScreenUtils.setCurvedSurfacePadding(images_recycle_view);
        // Replaced on every bind, so the listener always holds the current item.
        imgAdapter.setOnItemClickListener(new SignItemClickListener(SingEveryDayAdapter.this, item));
    }


    /**
     * The URL comes from ApiConstants for "click" with "&type=quickenter" appended. The name goes
     * into the shared map under "id" and is sent as a JSON body through HttpRequest2.delete. The
     * reply goes to SignDaysCallback.
     */
    public void recordQuickEnterClick(String name) {
        String url = ApiConstants.buildRequestUrl(mContext, "click") + "&type=quickenter";
        map.put("id", name);
        JSONObject jsonObject = new JSONObject(map);
        HttpRequest2.delete(url).tag(this).upJson(jsonObject).execute(new SignDaysCallback(this));
    }

    /**
     * Appends open=1 when isOpen is true and open=0 otherwise; for example, true yields
     * "...&open=1". The reply goes to SignInCallback.
     */
    public void setSignRemind(boolean isOpen) {
        String url = UrlConfig.getUrl("setsignin");
        String is_open = "0";

        if (isOpen) {
            is_open = "1";
        }

        url = url + "&open=" + is_open;
        HttpRequest2.delete(url).tag(this).execute(new SignInCallback(SingEveryDayAdapter.this));
    }

    /**
     * Rebinds every row. The new ratio reaches SignImgAdapter only if that adapter has not been
     * created yet.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        this.notifyDataSetChanged();
    }
}
