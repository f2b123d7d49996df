/*
 * Host screen whose content depends on the "type" extra, with "uid" as an optional user id.
 * initView maps four known types to fixed lists of MineSubTabBean tabs built by
 * MineFragmentFactory.createMineTab, and hands any other type to createFragment. The chosen
 * fragment is added into universal_layout. The back key and the toolbar home button follow the
 * same exit rule: finish if more than one activity is tracked, otherwise open HwFansActivity with
 * needInitNotification set and then finish.
 */
package com.huawei.fans.module.mine.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.huawei.fans.HwFansActivity;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.module.mine.base.MineBaseActivity;
import com.huawei.fans.module.mine.bean.MineSubTabBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTracker;
import unnamed.HttpResult;
import unnamed.Logger5;
import unnamed.MineFragmentFactory;
import unnamed.ScreenUtils;

public class MineNotificationRemindActivity extends MineBaseActivity {

    public String mSubType;

    /**
     * type
     */
    public String mType;

    /**
     * -1 when the "uid" extra is absent; the value is forwarded as is, and only the post tab types
     * use it.
     */
    public int mUid;

    @Override
    public int getLayoutId() {
        return R.layout.fans_mine_activity_universal;
    }

    @Override
    public void onReadExtras(Bundle extras) {
        super.onReadExtras(extras);
        mUid = extras.getInt("uid", -1);
        mType = extras.getString("type");
    }

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        List<MineSubTabBean> subTabList = new ArrayList<>();
        // With no type, no fragment is created and the content area stays empty.
        if (null == mType) {
            return;
        }
        switch (mType) {
            // Both post types yield the same two tabs ("thread" and "reply"), and only this branch
            // passes mUid to each bean and to the factory.
            case "hispost":
            case "minepost":
                // 帖子 -> 主贴 | 回帖
                subTabList.add(new MineSubTabBean(mType, "thread", getString(R.string.post_subject), mUid));
                subTabList.add(new MineSubTabBean(mType, "reply", getString(R.string.post_return_card), mUid));
                contentFragment = MineFragmentFactory.createMineTab(subTabList, mUid);
                break;
            case "minefollow":
                subTabList.add(new MineSubTabBean(mType, "forum", getString(R.string.search_plate_tip)));
                subTabList.add(new MineSubTabBean(mType, "thread", getString(R.string.search_thread_tip)));
                subTabList.add(new MineSubTabBean(mType, "fans", getString(R.string.input_user)));
                contentFragment = MineFragmentFactory.createMineTab(subTabList);
                break;
            case "mineremind":
                subTabList.add(new MineSubTabBean(mType, "post", getString(R.string.popup_comment)));
                subTabList.add(new MineSubTabBean(mType, "at", getString(R.string.remind_at)));
                subTabList.add(new MineSubTabBean(mType, "system", getString(R.string.remind_system)));
                contentFragment = MineFragmentFactory.createMineTab(subTabList);
                break;
            case "minemessage":
                subTabList.add(new MineSubTabBean(mType, "privatepm", getString(R.string.message_private)));
                subTabList.add(new MineSubTabBean(mType, "announcepm", getString(R.string.message_public)));
                contentFragment = MineFragmentFactory.createMineTab(subTabList);
                break;
            // Any other type string goes to createFragment; if that returns null, nothing is added
            // below.
            default:
                contentFragment = MineFragmentFactory.createFragment(mType);
                break;
        }
        if (null != contentFragment) {
            // The add and the show are committed as two separate transactions, in that order.
            getSupportFragmentManager().beginTransaction().add(R.id.universal_layout,
                    contentFragment).commit();
            getSupportFragmentManager().beginTransaction().show(contentFragment).commit();
        }
    }

    @Override
    public void loadDataSuccess(HttpResult<String> data, String tag) {

    }

    @Override
    public void loadDataError(HttpResult<String> data, String tag) {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Assigned only in initView; it stays null when the type is missing or the factory returns
     * null, which is why the later uses check it.
     */
    public BaseFragment contentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Clearing the saved bundle before super.onCreate leaves the framework nothing to restore,
        // so the fragment that initView adds is the only one.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 29) ScreenUtils.enableDisplaySideMode(getWindow());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contentFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(contentFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // ACTION_DOWN of the back key. With other tracked activities it simply finishes. Otherwise
        // it opens HwFansActivity with needInitNotification and, like the toolbar path, finishes
        // itself.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            // Logs the tracked-activity count and whether an HwFansActivity is among them; this is
            // diagnostic output only.
            Logger5.log("getActivityListSize" + ActivityTracker.getManager().getActivityCount());
            Logger5.log("contains" + ActivityTracker.getManager().containsActivityOfClass(HwFansActivity.class));
            if (ActivityTracker.getManager().getActivityCount() > 1) {
                finish();
            } else {
                Intent intent = new Intent(this, HwFansActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("needInitNotification", true);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu items other than home go to the superclass unchanged.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // Same rule as the back key, so leaving through the toolbar also lands on HwFansActivity
        // when this is the only tracked activity.
        if (ActivityTracker.getManager().getActivityCount() > 1) {
            finish();
        } else {
            Intent intent = new Intent(this, HwFansActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("needInitNotification", true);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
        return true;
    }

    @Override
    public void networkNotConnected() {
    }

    @Override
    public String initTitle() {
        return null;
    }
}
