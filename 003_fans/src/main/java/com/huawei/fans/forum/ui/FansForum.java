/*
 * Entry activity of the forum plugin: it hosts ForumMainFragment and forwards share intents from
 * other apps to the plugin's share screen with the original intent attached.
 */
package com.huawei.fans.forum.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.huawei.fans.forum.R;
import com.huawei.tep.framework.plugin.PluginBaseActivity;
import com.huawei.tep.framework.plugin.PluginUtils;

public class FansForum extends PluginBaseActivity {
    private boolean isShareAction = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and the green action-bar background are applied before super.onCreate runs.
        setContentView(R.layout.forum_main_activity);
        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.emui_green_background)));
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        final String action = intent.getAction();
        final String type = intent.getType();

        // 其他应用分享内容到当前应用时，将此值置为true，
        // 然后把原始Intent交给分享界面处理
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            //分享单个文本或图片
            isShareAction = true;
            // The flag is already set above for any non-null type, so these MIME checks do not
            // change the result.
            if (type.startsWith("text/") || type.startsWith("image/")) {
                isShareAction = true;
            }
        }else if(Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null){
            //分享多张图片
            isShareAction = true;
            if (type.startsWith("image/")) {
                isShareAction = true;
            }
        }

        // Any SEND or SEND_MULTIPLE intent with a MIME type reaches here; the whole incoming
        // intent travels as the share_intent extra.
        if(isShareAction){
            Intent forumShareIntent = PluginUtils.getPluginIntent("forum.share");
            // Started as a new task with the plugin intent for "forum.share".
            forumShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            forumShareIntent.putExtra("share_intent", intent);
            startActivity(forumShareIntent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Replaces the main layout with a new ForumMainFragment on every onStart, so each return
        // to the activity builds a fresh one.
        FragmentTransaction trasaction = getSupportFragmentManager().beginTransaction();
        trasaction.replace(R.id.main_layout, new ForumMainFragment());
        trasaction.commit();
        // The action-bar color is applied again on each start.
        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.emui_green_background)));

    }
}
