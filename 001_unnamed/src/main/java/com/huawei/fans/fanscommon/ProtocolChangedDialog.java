/*
 * Builds and shows a modal notice that the user agreement and privacy policy have changed, with
 * three tappable links in its body and start and cancel buttons, and reports the user's choice
 * through DialogListener. show() finds every layout, view and string by name in the
 * com.huawei.fans package. It keeps the dialog in mDialog so the next show() or dismiss() can
 * close it. The start button maps to onConfirm, and the cancel button and back key map to
 * onRefused, while each link's tap goes to a listener from ProtocolClick.
 */
package com.huawei.fans.fanscommon;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.ui.widget.CustomAlertDialogBuilder;
import com.huawei.fans.util.LinkTouchMovementMethod;
import com.huawei.fans.utils.TouchableSpan;

public class ProtocolChangedDialog {
    private Dialog mDialog;

    @SuppressLint("InflateParams")
    public void show(final Context context, final DialogListener listener) {
        // Locks on the ProtocolSignatureManager class object, the same monitor ProtocolDialog.show
        // takes, so building and swapping dialogs in these two classes does not interleave across
        // threads.
        synchronized (ProtocolSignatureManager.class) {
            if (context == null) {
                return;
            }

            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(context);

            // 通过inflate接口自定义对话框样式
            int layoutId = context.getResources().getIdentifier("fans_user_agreement_changed", "layout", "com.huawei.fans");
            // Inflated with a null parent, so the root's XML layout attributes are ignored;
            // wrap-content params are set in their place below.
            View customView = LayoutInflater.from(context).inflate(layoutId, null);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            customView.setLayoutParams(lp);

            // 展示协议链接
            int start5BoxId = context.getResources().getIdentifier("guide_privacy_tv_start5", "id", "com.huawei.fans");
            TextView start5 = customView.findViewById(start5BoxId);
            start5.setHighlightColor(Color.TRANSPARENT);
            int contentId = context.getResources().getIdentifier("user_agreement_and_privacy_policy_link", "string", "com.huawei.fans");
            String content = context.getResources().getString(contentId);
            // Plain text goes in first so the body still reads correctly if marking the links
            // fails and the catch leaves it unstyled.
            start5.setText(content);
            int user_agreement = context.getResources().getIdentifier("user_agreement", "string", "com.huawei.fans");
            int privacy_policy = context.getResources().getIdentifier("privacy_policy", "string", "com.huawei.fans");
            int service_privacy_policy = context.getResources().getIdentifier("service_privacy_policy", "string", "com.huawei.fans");

            // Labels lose their double quotes, and the stripped text is what indexOf searches
            // content for.
            String userAgreement = replaceSpace(context, user_agreement);
            String privacyPolicy = replaceSpace(context, privacy_policy);
            String servicePrivacyPolicyStr = replaceSpace(context, service_privacy_policy);

            ProtocolClick protocolClick = new ProtocolClick(context);
            TouchableSpan userAgreementClickSpan = new TouchableSpan(context, protocolClick.userAgreement);
            TouchableSpan privacyPolicyClickSpan = new TouchableSpan(context, protocolClick.privacyPolicy);
            TouchableSpan servicePrivacyPolicy = new TouchableSpan(context, protocolClick.servicePrivacyPolicy);

            try {
                // indexOf returns -1 for a label absent from content, and setSpan then throws
                // IndexOutOfBoundsException. Because setText(styleString) runs only after all
                // three spans succeed, one missing label leaves no link marked.
                SpannableStringBuilder styleString = new SpannableStringBuilder(content);
                // 标记需要高亮的内容的起始位置
                int[] index = new int[]{content.indexOf(userAgreement), content.indexOf(privacyPolicy), content.indexOf(servicePrivacyPolicyStr)};

                // 标记需要高亮显示的字符的起始位置和终止位置
                styleString.setSpan(userAgreementClickSpan, index[0], index[0] + userAgreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Example: a 14-character label found at index 20 gets the span [20, 34). With
                // SPAN_INCLUSIVE_EXCLUSIVE, text inserted at 20 joins the span and text inserted
                // at 34 does not. indexOf finds only the first occurrence, so a repeated label is
                // linked once.
                styleString.setSpan(privacyPolicyClickSpan, index[1], index[1] + privacyPolicy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                styleString.setSpan(servicePrivacyPolicy, index[2], index[2] + servicePrivacyPolicyStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start5.setText(styleString);
                start5.setMovementMethod(new LinkTouchMovementMethod());
            } catch (IndexOutOfBoundsException e) {
                // After a failure the dialog is still built and shown, with the plain content set
                // above.
                e.printStackTrace();
            }

            builder.setView(customView);
            int start = context.getResources().getIdentifier("start", "string", "com.huawei.fans");
            DialogInterface.OnClickListener defaultPositiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            };
            builder.setPositiveButton(start, defaultPositiveListener);

            int cancel = context.getResources().getIdentifier("cancel", "string", "com.huawei.fans");

            DialogInterface.OnClickListener defaultNegativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if(listener != null)
                    {
                        listener.onRefused();
                    }
                }
            };
            builder.setNegativeButton(cancel, defaultNegativeListener);

            int user_agreement_and_privacy_policy_changed_notification = context.getResources().getIdentifier("user_agreement_and_privacy_policy_changed_notification",
                    "string", "com.huawei.fans");
            builder.setTitle(user_agreement_and_privacy_policy_changed_notification);
            mDialog = builder.create();
            // Touching outside does not close the dialog, so the user leaves it only through the
            // buttons or the back key.
            mDialog.setCanceledOnTouchOutside(false);

            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back closes the dialog and counts as a refusal. The isShowing check lets
                    // only an event arriving while the dialog is up report it, so a later event of
                    // the same press, such as the key-up, does not call onRefused again.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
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

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Returns the string resource with every double-quote character removed; a value stored as
     * "Terms" with its quote marks comes back as Terms. Spaces are left as they are.
     */
    private String replaceSpace(Context context, int strResId) {
        String source = context.getResources().getString(strResId);
        if (source.contains("\"")) {
            source = source.replace("\"", "");
        }

        return source;
    }

    /**
     * Neither callback runs when the dialog is closed through dismiss(), since that path only
     * dismisses and no dismiss listener is set.
     */
    public interface DialogListener {
        /**
         * 点击了确认按钮
         */
        void onConfirm();

        /**
         * 点击了取消按钮或返回键
         */
        void onRefused();
    }
}
