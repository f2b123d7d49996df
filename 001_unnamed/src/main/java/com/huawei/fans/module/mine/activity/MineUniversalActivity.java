/*
 * Shows one of several personal-area screens in a single host activity, chosen by the "type"
 * string in the launch extras. Static helpers put type, uid, tab type, typeid and typename into a
 * Bundle. onReadExtras copies these into fields, and initView switches on the type to build
 * sub-tab descriptors and get one fragment from MineFragmentFactory, which it adds into
 * R.id.universal_layout. The back key and the toolbar home button share one exit rule based on the
 * tracked activity count. newIntent can return null, so its callers must check before starting it.
 */
package com.huawei.fans.module.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.HwFansActivity;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.module.mine.base.MineBaseActivity;
import com.huawei.fans.module.mine.bean.MineSubTabBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTracker;
import unnamed.HttpResult;
import unnamed.LoginHelper;
import unnamed.Logger5;
import unnamed.MineFragmentFactory;
import unnamed.NetworkUtils;
import unnamed.ScreenUtils;
import unnamed.ToastHelper;

public class MineUniversalActivity extends MineBaseActivity {



    /**
     * Set by initView and dropped in onDestroy. It stays null when there is no type or the factory
     * returns null.
     */
    public BaseFragment currentFragment;

    public String mType;
    public int mUid;
    /**
     * Default tab for the "mineremind" screen. onReadExtras overwrites it, falling back to 0 when
     * the "tabtype" extra is missing.
     */
    public int tabType = 0;
    public int typeid;
    public String typename;


    public String jumpPath;

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
    }


    @Override
    public Toolbar initToolbar() {
        toolbar = $(R.id.toolbar);
        return toolbar;
    }




    /**
     * Starts the activity directly with type "petalshop". Unlike newIntent, it makes no network or
     * login check.
     */
    public static final void startPetalShop(Context context){
            Intent intent = new Intent(context, MineUniversalActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "petalshop");
            intent.putExtras(bundle);
            context.startActivity(intent);
    }

    /**
     * Returns null in two cases: no network, where a toast is shown, or
     * ScreenUtils.isHwidLoginEnabled() returning false, where a silent login is started instead.
     * Only a positive check on both gives an intent.
     */
    public static  Intent newIntent(Context context, String type, int uid, int tabType){
        if(!NetworkUtils.isNetworkAvailable(HwFansApplication.getContext())){
            ToastHelper.show(R.string.networking_tips);
            return null;
        }
        if(!ScreenUtils.isHwidLoginEnabled()){
            LoginHelper.loginSilently();
            return null;
        }
        Intent intent = new Intent(context, MineUniversalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("tabtype", tabType);
        bundle.putInt("uid", uid);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Starts directly, without newIntent's checks. initView uses typename as the title and passes
     * typeid to the factory.
     */
    public static final void startSnapshotFind(Context context, int typeid,String typename) {
           Intent intent = new Intent(context, MineUniversalActivity.class);
           Bundle bundle = new Bundle();
           bundle.putString("type", "snapshotfind");
           bundle.putInt("typeid",typeid);
           bundle.putString("typename",typename);
           intent.putExtras(bundle);
           context.startActivity(intent);

    }

    public static Intent newMinePostIntent(Context context,int uid){
        // The "minepost" branch of initView ignores tabType, so 0 here has no effect on which tab
        // shows.
        return newIntent(context,"minepost",uid,0);
    }
    public static Intent newMineRemindIntent(Context context,int tabType){
        // uid -1 marks no target user. tabType reaches createMineTab in the "mineremind" branch
        // and selects the tab shown first.
        return newIntent(context,"mineremind",-1,tabType);
    }

    public static final Intent newIntentForType(Context context, String type){
        return newIntent(context,type,-1,0);
    }



    @Override
    public void onReadExtras(Bundle bundle) {
        super.onReadExtras(bundle);
        // -1 defaults mark a missing uid or typeid. A missing "type" leaves mType null, and
        // initView then builds nothing.
        mUid = bundle.getInt("uid",-1);
        mType = bundle.getString("type");
        tabType = bundle.getInt("tabtype",0);
        typeid = bundle.getInt("typeid",-1);
        typename = bundle.getString("typename");
    }


    @Override
    public int getLayoutId() {
        return R.layout.fans_mine_activity_universal;
    }

    @Override
    public void widgetClick(View view) {
    }


    @Override
    public void initData() {

    }


    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initView() {
        List<MineSubTabBean> tabList = new ArrayList<>();
        // Without a type there is nothing to choose, so the container stays empty.
        if(mType == null){
            return;
        }
        // Each case builds descriptors carrying a screen type, a sub-key and a label, plus the uid
        // for minepost. Some tabs borrow another screen's type: "minemessage"/"privatepm" in
        // remind, "minefollow"/"thread" in minepost, "minepk"/"mypkpost" in vote. Any other type
        // string goes to createFragment unchanged.
        switch (mType){
            case "mineremind":
                tabList.add(new MineSubTabBean(mType,"post",getString(R.string.popup_comment)));
                tabList.add(new MineSubTabBean(mType,"praise","点赞"));
                tabList.add(new MineSubTabBean(mType,"at",getString(R.string.remind_at)));
                tabList.add(new MineSubTabBean("minemessage","privatepm",getString(R.string.message_title)));
                tabList.add(new MineSubTabBean(mType,"system",getString(R.string.remind_system)));
                currentFragment = MineFragmentFactory.createMineTab(tabList,0,tabType);
                break;
            case "minepost":
                tabList.add(new MineSubTabBean(mType,"thread",getString(R.string.post_subject),mUid));
                tabList.add(new MineSubTabBean(mType,"reply",getString(R.string.post_return_card),mUid));
                tabList.add(new MineSubTabBean("minefollow","thread",getString(R.string.mine_thread_collection)));
                currentFragment = MineFragmentFactory.createMineTab(tabList,mUid);
            break;
            case "hisfollow":
                // The title comes from the "typename" extra. Only startSnapshotFind is shown
                // putting it into the bundle.
                updateTitle(typename);
                currentFragment = MineFragmentFactory.createFragment("hisfollow","fans",null,mUid);
                break;
            case "minefollow":
                tabList.add(new MineSubTabBean(mType,"fans",getString(R.string.follow_fans)));
                tabList.add(new MineSubTabBean(mType,"forum",getString(R.string.search_plate_tip)));

                currentFragment = MineFragmentFactory.createFollowTab(tabList);
                break;
            case "minemessage":
                tabList.add(new MineSubTabBean(mType,"privatepm",getString(R.string.message_private)));
                tabList.add(new MineSubTabBean(mType,"announcepm",getString(R.string.message_public)));
                currentFragment = MineFragmentFactory.createMineTab(tabList);
                break;
            case "minevote":
                tabList.add(new MineSubTabBean("minepk","mypkpost",getString(R.string.mine_pk_post_title)));
                tabList.add(new MineSubTabBean(mType,"myvotepost",getString(R.string.mine_vote_post_title)));
                currentFragment = MineFragmentFactory.createVoteTab(tabList);
                break;
            case "snapshotfind":
                updateTitle(typename);
                currentFragment = MineFragmentFactory.createFragment("snapshotfind",typeid);
                break;
            case "petalshop":
                tabList.add(new MineSubTabBean(mType,"all","全部"));
                tabList.add(new MineSubTabBean(mType,"exchange","兑换"));
                tabList.add(new MineSubTabBean(mType,"auction","竞拍"));
                currentFragment = MineFragmentFactory.createPetalShopTab(tabList);
                Logger5.e("ccccccccc1");
                break;

            default:
                currentFragment = MineFragmentFactory.createFragment(mType);
                break;
        }
        // The factory may return null, for example on an unrecognised default type. In that case
        // nothing is added.
        if(currentFragment != null) {
            Logger5.e("ccccccccc2");
            // add(...).commit() is what actually attaches the fragment to the container view.
            getSupportFragmentManager().beginTransaction().add(R.id.universal_layout, currentFragment).commit();
            getSupportFragmentManager().beginTransaction().show(currentFragment);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // discard saved state so the fragments are built fresh from the extras
        if(savedInstanceState != null){
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);

        // The side display mode call is made only on API level 29 and above.
        if (Build.VERSION.SDK_INT >= 29) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger5.log("mineuniversalactivity_ondestroy");
        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(currentFragment);
        }
        // Clearing the reference lets a later initView start from no fragment.
        currentFragment = null;
    }


    @Override
    public void networkNotConnected() {

    }

    @Override
    public void loadDataSuccess(HttpResult<String> response, String reqTag) {

    }

    @Override
    public void loadDataError(HttpResult<String> response, String reqTag) {

    }


    /**
     * Back on the last tracked activity opens HwFansActivity with needInitNotification set, so the
     * user is not left with no screen. On this path the activity finishes itself too.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            switch (keyCode){
                case KeyEvent.KEYCODE_BACK:
                    // Logs the tracked activity count and whether HwFansActivity is present, which
                    // is what decides the branch below.
                    Logger5.log("getActivityListSize" + ActivityTracker.getManager().getActivityCount());
                    Logger5.log("contains" + ActivityTracker.getManager().containsActivityOfClass(HwFansActivity.class));
                    // A count above 1 means another tracked activity is still open, so finishing
                    // is enough to return to it.
                    if (ActivityTracker.getManager().getActivityCount() > 1) {
                        finish();
                    } else {
                        Intent intent = new Intent(MineUniversalActivity.this,HwFansActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("needInitNotification",true);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                    // Both branches consume the key, so super.onKeyDown never runs for a back
                    // press.
                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // The toolbar up button follows the same rule as the back key: finish when other
                // activities remain, otherwise open HwFansActivity first.
                if (ActivityTracker.getManager().getActivityCount() > 1) {
                    finish();
                } else {
                    Intent intent = new Intent(MineUniversalActivity.this,HwFansActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("needInitNotification",true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
