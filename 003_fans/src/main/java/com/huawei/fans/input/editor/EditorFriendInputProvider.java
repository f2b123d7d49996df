/*
 * Friend picker for the editor that builds the intent for the "forum.atfriend" plugin page. Before
 * launching, it asks the fragment for the friends already mentioned and for its current text. It
 * passes along only friends whose nickname still appears in that text, so the picker can show them
 * as chosen.
 */
package com.huawei.fans.input.editor;

import com.huawei.fans.input.friend.AtFriendInfo;
import com.huawei.fans.input.friend.AtFriendInputProvider;
import android.content.Context;
import android.content.Intent;

import com.huawei.fans.forum.ui.BaseEditorFragment;
import com.huawei.fans.forum.ui.friend.MyFriendBean;
import com.huawei.tep.framework.plugin.IntentBundleParamsUtils;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;

/**
 * describe:好友选择器
 * <p>
 */

public class EditorFriendInputProvider extends AtFriendInputProvider {

    BaseEditorFragment fragment;

    public EditorFriendInputProvider(Context context, BaseEditorFragment fragment) {
        super(context, fragment);
        this.fragment = fragment;
    }

    @Override
    public Intent createIntent() {
        Intent intent = PluginUtils.getPluginIntent("forum.atfriend");
        ArrayList<AtFriendInfo> selectedFriendBeanList = fragment.collectAtFriends();
        String editorText = fragment.getEditorText();
        ArrayList<MyFriendBean> alreadySelectedFriendList = new ArrayList<MyFriendBean>();
        if (selectedFriendBeanList != null && editorText != null && selectedFriendBeanList.size() > 0) {
            for (AtFriendInfo fansFriendBean : selectedFriendBeanList) {
                // Spaces are stripped from the nickname only, so "Tom Lee" matches text containing
                // "TomLee"; this is a plain substring test, so "Tom" also matches inside "Tommy".
                if (editorText != null && editorText.contains(fansFriendBean.getNickName().replace(" ", ""))) {
                    alreadySelectedFriendList.add(fansFriendBean.toFriendBean());
                }
            }
            // Added only when the fragment reported at least one friend and has text; the list may
            // still be empty if no nickname matched.
            IntentBundleParamsUtils.putExtraArrayListToIntent(intent, "already_selected_friends", alreadySelectedFriendList);
        }
        return intent;
    }
}
