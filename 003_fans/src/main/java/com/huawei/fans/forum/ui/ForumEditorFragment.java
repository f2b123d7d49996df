/*
 * Editor fragment that adds no view setup of its own and gives BaseEditorFragment the fixed id
 * "forum.editor".
 */
package com.huawei.fans.forum.ui;

import android.view.View;

/**
 * 论坛编辑器Fragment.
 **/

public class ForumEditorFragment extends BaseEditorFragment {

    public static final String EDITOR_FRAGMENT_ID = "forum.editor";


    @Override
    protected void onInitViews(View view) {
    }

    @Override
    protected String getFragmentId() {
        return EDITOR_FRAGMENT_ID;
    }
}
