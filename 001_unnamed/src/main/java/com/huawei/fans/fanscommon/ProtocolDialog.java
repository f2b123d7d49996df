/*
 * Shows the agreement dialog: body text with two tappable links, a no-reminder checkbox, a
 * push-permission checkbox that starts checked, and start and cancel buttons. show() fills a
 * format string with the two link labels and marks them clickable, falling back to a second set of
 * strings if that throws IndexOutOfBoundsException. It then wires the buttons and back key to a
 * DialogListener. Accepting stores a signed flag in the "protocol_sign" shared preferences before
 * calling onConfirm with both checkbox states, while cancel and back call onRefused.
 */
package com.huawei.fans.fanscommon;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.fans.ui.widget.CustomAlertDialogBuilder;
import com.huawei.fans.util.LinkTouchMovementMethod;
import com.huawei.fans.utils.TouchableSpan;

import java.lang.reflect.Field;

public class ProtocolDialog {
    private Dialog mDialog;

    @SuppressLint("InflateParams")
    public void show(final Context context, final DialogListener listener) {
        // Same class-object lock as ProtocolChangedDialog.show, so the two classes do not build
        // dialogs at the same time.
        synchronized (ProtocolSignatureManager.class) {
            if (context == null) {
                return;
            }

            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(context);

            // 通过inflate接口自定义对话框样式
            int layoutId = context.getResources().getIdentifier("fans_user_agreement", "layout", "com.huawei.fans");
            // Inflated with a null parent, so the root's XML layout attributes are ignored;
            // wrap-content params replace them below.
            View customView = LayoutInflater.from(context).inflate(layoutId, null);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            customView.setLayoutParams(lp);

            // 勾选不再提示checkbox
            int checkBoxId = context.getResources().getIdentifier("fans_no_reminder", "id", "com.huawei.fans");
            // Both checkboxes are final so the start button's handler can read their state at
            // click time rather than at build time.
            final CheckBox cbNotReminder = customView.findViewById(checkBoxId);

            // 勾选是否接受推送
            int cb_push_permit = context.getResources().getIdentifier("cb_push_permit", "id", "com.huawei.fans");
            final CheckBox cbPushPermit = customView.findViewById(cb_push_permit);
            // Push permission starts opted in; the user must uncheck it to decline.
            cbPushPermit.setChecked(true);

            // 展示协议链接
            int start5BoxId = context.getResources().getIdentifier("guide_privacy_tv_start5", "id", "com.huawei.fans");
            TextView start5 = customView.findViewById(start5BoxId);
            start5.setHighlightColor(Color.TRANSPARENT);
            int contentId = context.getResources().getIdentifier("guide_privacy_tip_start5", "string", "com.huawei.fans");
            String content = context.getResources().getString(contentId);
            // The raw template is shown first; on the fallback path it is replaced by styled text,
            // and on the main path only once all spans are set.
            start5.setText(content);

            int user_agreement = context.getResources().getIdentifier("guide_privacy_huafen_agreement", "string", "com.huawei.fans");
            int privacy_policy = context.getResources().getIdentifier("guide_privacy_end_huawei_article", "string", "com.huawei.fans");

            // Labels with double quotes stripped; they are both the format arguments and the text
            // indexOf looks for.
            String policyStr = replaceSpace(context, user_agreement);
            String articleStr = replaceSpace(context, privacy_policy);

            ProtocolClick protocolClick = new ProtocolClick(context);
            TouchableSpan servicePolicyClickSpan = new TouchableSpan(context, protocolClick.userAgreement);
            TouchableSpan hwArticleClickSpan = new TouchableSpan(context, protocolClick.privacyPolicy);
            try {
                // Example: with a template "Read %1$s and %2$s" and labels "Terms" and "Policy",
                // content becomes "Read Terms and Policy" and the spans cover [5, 10) and [15,
                // 21).
                content = String.format(content, policyStr, articleStr);
                // A label missing from content makes indexOf return -1 and setSpan throw
                // IndexOutOfBoundsException. Since setText runs after both spans, neither link is
                // kept and the fallback runs instead.
                SpannableStringBuilder styleString = new SpannableStringBuilder(content);
                // 标记需要高亮的内容的起始位置
                int[] index = new int[]{content.indexOf(policyStr), content.indexOf(articleStr)};

                // 标记需要高亮显示的字符的起始位置和终止位置
                styleString.setSpan(servicePolicyClickSpan, index[0], index[0] + policyStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                styleString.setSpan(hwArticleClickSpan, index[1], index[1] + articleStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start5.setText(styleString);
                start5.setMovementMethod(new LinkTouchMovementMethod());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();

                // Fallback repeats the same steps with the start6 template and the labels ending
                // in 1. It has no catch of its own, so an exception here leaves show() before any
                // dialog is created.
                int guide_privacy_tip_start6 = context.getResources().getIdentifier("guide_privacy_tip_start6", "string", "com.huawei.fans");
                String content1 = context.getString(guide_privacy_tip_start6);

                int guide_privacy_huafen_agreement1 = context.getResources().getIdentifier("guide_privacy_huafen_agreement1", "string", "com.huawei.fans");
                String policyStr1 = replaceSpace(context, guide_privacy_huafen_agreement1);
                int guide_privacy_end_huawei_article1 = context.getResources().getIdentifier("guide_privacy_end_huawei_article1", "string", "com.huawei.fans");
                String articleStr1 = replaceSpace(context, guide_privacy_end_huawei_article1);
                content1 = String.format(content1, policyStr1, articleStr1);
                SpannableStringBuilder styleString = new SpannableStringBuilder(content1);
                // 标记需要高亮的内容的起始位置
                int[] index = new int[]{content1.indexOf(policyStr1), content1.indexOf(articleStr1)};

                // 标记需要高亮显示的字符的起始位置和终止位置
                styleString.setSpan(servicePolicyClickSpan, index[0], index[0] + policyStr1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                styleString.setSpan(hwArticleClickSpan, index[1], index[1] + articleStr1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start5.setText(styleString);
                start5.setMovementMethod(new LinkTouchMovementMethod());
            }

            builder.setView(customView);
            int start = context.getResources().getIdentifier("start", "string", "com.huawei.fans");
            DialogInterface.OnClickListener defaultPositiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FansLog.e(" showGuideDialog onClick ");
                    // 通过反射将dialog的mShowing字段置为true
                    try {
                        // The field is looked up on the superclass of the dialog's runtime class.
                        // Any failure, such as that class not declaring mShowing, is caught and
                        // printed, and the rest of the handler still runs.
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    FansLog.i("ProtocolSign\t保存签署信息");
                    SharedPreferences sp = context.getSharedPreferences("protocol_sign", Context.MODE_PRIVATE);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the flag is set before the listener hears of the acceptance.
                    // Cancel and back write nothing.
                    sp.edit().putString("already_signed", "1").apply();

                    if (listener != null) {
                        listener.onConfirm(cbNotReminder.isChecked(),cbPushPermit.isChecked());
                    }
                }
            };
            builder.setPositiveButton(start, defaultPositiveListener);

            int cancel = context.getResources().getIdentifier("cancel", "string", "com.huawei.fans");

            DialogInterface.OnClickListener defaultNegativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 通过反射将dialog的mShowing字段置为true
                    try {
                        // Cancel repeats the same reflective step but records nothing and only
                        // calls onRefused.
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        field.set(dialog, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(listener != null)
                    {
                        listener.onRefused();
                    }
                }
            };
            builder.setNegativeButton(cancel, defaultNegativeListener);

            int guide_privacy_end_service_policy2 = context.getResources().getIdentifier("guide_privacy_end_service_policy2", "string", "com.huawei.fans");
            builder.setTitle(guide_privacy_end_service_policy2);
            mDialog = builder.create();
            // Touching outside does not close the dialog, so only the buttons and the back key end
            // it from the user's side.
            mDialog.setCanceledOnTouchOutside(false);

            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back closes the dialog and counts as a refusal. The isShowing check
                        // keeps a later event of the same press, such as the key-up, from calling
                        // onRefused again.
                        if (mDialog != null && mDialog.isShowing()) {
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onRefused();
                            }
                        }
                    }
                    // Returning false leaves the event unconsumed, so the dialog's default back
                    // handling still runs.
                    return false;
                }
            });

            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    /**
     * Does nothing before the first show(); this call does not take the lock that show() holds.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Returns the string resource with every double-quote character removed; a value stored as
     * "Terms" with its quote marks comes back as Terms.
     */
    private String replaceSpace(Context context, int strResId) {
        String source = context.getResources().getString(strResId);
        if (source.contains("\"")) {
            source = source.replace("\"", "");
        }

        return source;
    }

    /**
     * onConfirm comes only from the start button, after the signed flag is saved. Neither callback
     * runs when the dialog is closed through dismiss().
     */
    public interface DialogListener {
        /**
         * 协议签署结果
         * @param isTipForever 是否勾选了不再提示
         * @param isPushPermit 是否接受推送
         */
        void onConfirm(boolean isTipForever,boolean isPushPermit);

        /**
         * 点击了取消按钮或返回键
         */
        void onRefused();
    }
}
