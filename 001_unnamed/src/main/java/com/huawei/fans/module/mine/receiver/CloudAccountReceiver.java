/*
 * Reacts to account broadcasts by their action string, either only logging them or calling into
 * FansAccountManager, ScreenUtils.logoutUser, PushManager and EventBus. A nickname or avatar
 * change, a prepared logout and a failed logout each end in clearLocalData plus logoutUser. The
 * two logout cases also call PushManager.getToken first and post Event 16777217. Account removal
 * instead starts an AccountLoginStateTask whose callback is an AccountRemovedHandler given this
 * receiver and the removed userId.
 */
package com.huawei.fans.module.mine.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.fans.eventbus.Event;

import unnamed.AccountLoginStateTask;
import unnamed.AccountRemovedHandler;
import org.greenrobot.eventbus.EventBus;
import unnamed.FansAccountManager;
import unnamed.Logger5;
import unnamed.PushManager;
import unnamed.ScreenUtils;

/**
 * 云帐号广播监听
 */
public class CloudAccountReceiver extends BroadcastReceiver {
    public String cloudState = "0";
    /**
     * Holds the task started by the most recent account-removal broadcast; each new removal
     * broadcast replaces it.
     */
    public AccountLoginStateTask removeAccountTask;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Both are dereferenced below, so a missing one ends handling after a log line.
            if (intent == null || context == null) {
                Logger5.e("--------->>>CloudAccountReceiver:NULL intent or context");
                return;
            }

            String action = intent.getAction();
            Logger5.e("CloudAccountReceiver action:" + action);

            if ("com.huawei.hwid.ACTION_HEAD_PIC_CHANGE".equals(action)) {
                // 昵称或者头像更改了，需要退出帐号
                boolean isHeadChange = intent.getBooleanExtra("headPicChange", false);
                boolean isNickNameChange = intent.getBooleanExtra("nickNameChange", false);
                // The session is cleared only when at least one flag is true; a broadcast carrying
                // neither extra reads both as false and changes nothing.
                if (isNickNameChange || isHeadChange) {
                    FansAccountManager.getInstance().clearLocalData();
                    ScreenUtils.logoutUser();
                    FansAccountManager.getInstance().setLoginName("true");
                    Logger5.d("MineAndHisCenterBean +  isNickNameChange = " + isNickNameChange);
                }
            } else if ("com.huawei.hwid.ACTION_LOGIN_OPEN_CLOUDSERVICE".equals(action)) {
                // A missing extra reads as 0; the state is only logged.
                int openCloudState = intent.getIntExtra("openCloud", 0);
                Logger5.d("receive open cloud broadcast, state :" + openCloudState);
            } else if ("com.huawei.hwid.ACTION_PREPARE_LOGOUT_ACCOUNT".equals(action)) {
                PushManager.getToken();
                String userId = intent.getStringExtra("userId");
                // 清理本地数据
                FansAccountManager.getInstance().clearLocalData();
                ScreenUtils.logoutUser();
                Logger5.d("receive prepare logout broadcast, userId :" + userId);
                EventBus.getDefault().post(new Event<>(16777217));
            } else if ("com.huawei.hwid.ACTION_LOGOUT_FAIL".equals(action)) {
                PushManager.getToken();
                String userId = intent.getStringExtra("userId");
                Logger5.e("receive logout fail broadcast, userId :" + userId);
                // Unlike the prepare-logout branch, the event is posted here before the local data
                // is cleared.
                EventBus.getDefault().post(new Event<>(16777217));
                FansAccountManager.getInstance().clearLocalData();
                ScreenUtils.logoutUser();
            } else if ("com.huawei.hwid.ACTION_REMOVE_ACCOUNT".equals(action)) {
                PushManager.getToken();
                Logger5.e("CloudAccountReceiver action:" + action);
                String userId = intent.getStringExtra("userId");
                Logger5.d("receive account removed broadcast, userId :" + userId);
                Logger5.d("local account userId :" + FansAccountManager.getInstance().getUserID());
                this.removeAccountTask = new AccountLoginStateTask(context);
                // The task runs with an empty argument array, and the AccountRemovedHandler
                // callback is attached after execute has started it.
                this.removeAccountTask.execute(new String[0]);
                this.removeAccountTask.setCallback(new AccountRemovedHandler(this, userId));

            }
        } catch (Exception e) {

        }
    }
}
