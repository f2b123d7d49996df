/*
 * Clears the locally cached account data when the account's profile picture or nickname changes,
 * before a logout, or when the removed account is the local one and a background check does not
 * report a login. Each action is matched by exact string, and open-cloud and logout-failure
 * broadcasts are only logged. Every branch that acts reads or clears the shared FansCloudAccount
 * singleton.
 */
package com.huawei.fans.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.utils.HasLoginAccountUtils;
import com.huawei.fans.util.FansCloudAccount;

public class CloudAccountReceiver extends BroadcastReceiver
{
    /**
     * Created anew for each account-removed broadcast; its result comes back through the listener
     * set below.
     */
    private HasLoginAccountUtils haslogin;
    /**
     * Holds the last login-check result; it starts at "0", and only the value "1" stops the clear.
     */
    private String islogin = "0";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Both are dereferenced below, so either being null ends handling after an error log.
        if (null == intent || null == context)
        {
            FansLog.e("CloudAccountReceiver:NULL intent or context");
            return;
        }
        
        String action = intent.getAction();
        if("com.huawei.hwid.ACTION_HEAD_PIC_CHANGE".equals(action))
        {
            boolean isChanged = intent.getBooleanExtra("headPicChange", false);
            boolean isNickNameChange = intent.getBooleanExtra("nickNameChange", false);
            // Either flag leads to the same steps: drop local data, then store "true" through
            // saveisLogin. With both flags false nothing happens.
            if(isNickNameChange)
            {
                FansCloudAccount.getInstance().clearLocalData();
                FansCloudAccount.getInstance().saveisLogin("true");
            }else if(isChanged){
                FansCloudAccount.getInstance().clearLocalData();
                FansCloudAccount.getInstance().saveisLogin("true");
            }         
        }
        else if ("com.huawei.hwid.ACTION_LOGIN_OPEN_CLOUDSERVICE".equals(action))
        {
            // 打开云服务
            int openState = intent.getIntExtra("openCloud", 0);
            FansLog.v("receive open cloud broadcast, state :" + openState);
        }
        else if ("com.huawei.hwid.ACTION_PREPARE_LOGOUT_ACCOUNT".equals(action))
        {
            // 准备退出用户登录
            String userId = intent.getStringExtra("userId");
            FansCloudAccount.getInstance().clearLocalData();
            FansLog.v("receive prepare logout broadcast, userId :" + userId);

        }
        else if ("com.huawei.hwid.ACTION_LOGOUT_FAIL".equals(action))
        {
            // 退出用户失败时发送的消息
            String userId = intent.getStringExtra("userId");
            FansLog.e("receive logout fail broadcast, userId :" + userId);
        }
        else if("com.huawei.hwid.ACTION_REMOVE_ACCOUNT".equals(action))
        {
            // 帐号被删除
            String userId = intent.getStringExtra("userId");
            FansLog.v("receive account removed broadcast, userId :" + userId);
            FansLog.v("local account userId :" + FansCloudAccount.getInstance().getUserID());
            haslogin = new HasLoginAccountUtils(context);
            haslogin.execute();
            haslogin.setOnAsyncTaskListener(new HasLoginAccountUtils.OnAsyncTaskListener()
            {
                @Override
                public void requestResult(String resultdata)
                {
                    islogin = resultdata;                        
                    // The clear needs three things: a result other than "1", a userId extra, and
                    // that id equal to the stored one ignoring case, so "AbC" matches "abc".
                    // Otherwise only an error is logged.
                    if(!islogin.equals("1") && null != userId && userId.equalsIgnoreCase(FansCloudAccount.getInstance().getUserID()))
                    {
                        //当前非登录状态，且被清除的账号就是本地的账号
                        FansCloudAccount.getInstance().clearLocalData();
                    }else{
                        FansLog.e("receive account removed broadcast, can not clearLocalData");
                    }
                }
            });
        }
    }
}
