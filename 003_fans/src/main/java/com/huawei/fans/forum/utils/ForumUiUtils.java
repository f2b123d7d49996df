/*
 * UI helpers for the forum: a share entry that fills in a thread URL before opening the share
 * dialog, the thread URL builder, and wrappers around InputMethodManager that show or hide the
 * soft keyboard and report whether input is active. The keyboard helpers return quietly, or report
 * false, when the context, view or service is null.
 */
package com.huawei.fans.forum.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.huawei.fans.fanscommon.FansCommon;

public class ForumUiUtils {

    /**
     * 发起分享
     * @param activityContext 当前Activity Context
     */
    public static void showBlogShareDialog(Context activityContext,
                                           Context context,
                                           String blogTitle,
                                           String blogUrl,
                                           int tid,
                                           String thumbUrl) {
        // Sharing needs a title and either a URL or a positive tid; with an empty URL and tid 0,
        // nothing is shown.
        if(TextUtils.isEmpty(blogTitle)
                || (TextUtils.isEmpty(blogUrl) && tid <= 0)){
            //必要字段为空
            return;
        }

        if(TextUtils.isEmpty(blogUrl)) {
            blogUrl = buildThreadUrl(tid);
        }

        ShareDialogHelper shareDialogHelper = new ShareDialogHelper();
        // The helper builds the dialog from both contexts, and it is shown straight away.
        shareDialogHelper.showShareDialog(activityContext, context, blogTitle, blogUrl, thumbUrl).show();
    }

    public static String buildThreadUrl(int tid){
        // "forum.php" follows the server URL directly with no slash inserted, so for tid 42 the
        // result is that URL plus "forum.php?mod=viewthread&tid=42".
        StringBuilder threadUrl = new StringBuilder(FansCommon.getServerUrl())
                .append("forum.php?mod=viewthread&tid=")
                .append(tid);
        return threadUrl.toString();
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context context, View view) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The application window token is used, so the view only needs to be attached to some
            // window of the app.
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 makes an explicit request, neither SHOW_IMPLICIT nor SHOW_FORCED.
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 键盘是否弹出
     */
    public static boolean isInputMethodActive(Context context) {
        boolean active = false;
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // isActive() with no view reports whether any view is currently active in the
                // input method, which is not the same as the keyboard being on screen.
                active = imm.isActive();
            }
        }
        return active;
    }

    /**
     * 输入框是否激活
     */
    public static boolean isViewInputActive(Context context, View et) {
        boolean active = false;
        if (context != null && et != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                active = imm.isActive(et);
            }
        }
        return active;
    }
}
