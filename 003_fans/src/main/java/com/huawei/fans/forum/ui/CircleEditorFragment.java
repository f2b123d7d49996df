/*
 * Specializes the shared post editor for writing a post in a circle; it adds no views and only
 * supplies the hint, the action-bar title, the notification titles and the fragment id.
 */
package com.huawei.fans.forum.ui;

import android.view.View;

import com.huawei.fans.forum.R;

public class CircleEditorFragment extends BaseEditorFragment{

    public static final String FRAGMENT_ID = "circle.editor";
    @Override
    protected void onInitViews(View fragmentView) {
        //do nothing
    }

    @Override
    protected CharSequence getEditorHint() {
        return mResources.getString(R.string.new_post_content_hint_of_circle);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Set after super so this title replaces the one the base editor sets.
        getActivity().getActionBar().setTitle(mResources.getString(R.string.write_new_blog_in_circle));
    }

    @Override
    protected String getPublishSuccessTitle() {
        // editMode selects the edit-post texts; otherwise the new-circle-post texts are used.
        return editMode? mContext.getString(R.string.notification_title_edit_my_post_title_success):
                mContext.getString(R.string.notification_title_write_new_blog_in_circle_success);
    }

    @Override
    protected String getPublishFailTitle() {
        // Chooses between edit and new-circle-post texts the same way as the success title.
        return editMode?mContext.getString(R.string.notification_title_edit_my_post_title_fail):
                mContext.getString(R.string.notification_title_write_new_blog_in_circle_fail);
    }

    @Override
    protected String getFragmentId() {
        return FRAGMENT_ID;
    }
}
