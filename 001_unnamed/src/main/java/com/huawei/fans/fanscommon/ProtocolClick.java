/*
 * Supplies three click listeners for link spans, each starting an activity by the action
 * "huawei.intent.action.webactivity" with one string extra whose key and value are the same word.
 * The listeners differ only in that extra's key.
 */
package com.huawei.fans.fanscommon;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.huawei.fans.utils.TouchableSpan;

public class ProtocolClick {
    /**
     * The context each listener starts its activity from. The listener fields are built before the
     * constructor body runs, but they read mContext only when clicked, so they see the value set
     * here.
     */
    private Context mContext;

    public ProtocolClick(Context context) {
        mContext = context;
    }

    public TouchableSpan.ClickEventListener privacyPolicy = new TouchableSpan.ClickEventListener() {
        public void onClick() {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.HuaweiPrivacyPolicyActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            FansLog.e("showInfo : no activity ResolveInfo  founded");
            Intent webIntent = new Intent("huawei.intent.action.webactivity");
            webIntent.putExtra("yinsi", "yinsi");
            mContext.startActivity(webIntent);
        }
    };

    public TouchableSpan.ClickEventListener userAgreement = new TouchableSpan.ClickEventListener() {
        @Override
        public void onClick() {
            Intent webIntent = new Intent("huawei.intent.action.webactivity");
            webIntent.putExtra("xieyi", "xieyi");
            mContext.startActivity(webIntent);
        }

    };

    public TouchableSpan.ClickEventListener servicePrivacyPolicy = new TouchableSpan.ClickEventListener() {
        public void onClick() {
            Intent webIntent = new Intent("huawei.intent.action.webactivity");
            webIntent.putExtra("privacy", "privacy");
            mContext.startActivity(webIntent);
        }
    };

}
