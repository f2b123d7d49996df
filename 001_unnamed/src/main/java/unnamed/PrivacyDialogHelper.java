/*
 * Builds and shows a privacy-agreement dialog from resources looked up by name in the
 * "com.huawei.fans" package. The agreement and privacy-policy names inside its tip text become
 * clickable links. The positive, negative and back-key handlers are separate listener objects,
 * each given this helper and the consent callback. mDialog holds the latest dialog: showing a new
 * one first dismisses the old one, and onDismiss or dismiss closes it. The whole build runs under
 * the ProtocolSignManager class lock.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Privacy Agreement Dialog Helper
 */
public class PrivacyDialogHelper implements DialogCallbacks.DismissListener {
    /**
     * Null until showPrivacyDialog first runs, and replaced on each later call.
     */
    public Dialog mDialog;

    /**
     * Drops every double-quote character, so "\"Terms\"" becomes Terms. The text put into the
     * template is then the same text that indexOf searches for.
     */
    private String getStringResource(final Context context, final int resId) {
        String text = context.getResources().getString(resId);
        if (text.contains("\"")) {
            // remove the "
            text = text.replace("\"", "");
        }
        return text;
    }

    public interface ConsentCallback {
        void onConsentChanged(boolean userAgreedProtocol, boolean noMoreReminder);

        void onDeclined();
    }

    /**
     * Gives the helper's current dialog, which may be null or already dismissed.
     */
    public static Dialog getDialog(PrivacyDialogHelper helper) {
        return helper.mDialog;
    }

    @Override

    public void onDismiss() {
        // Closes the dialog only while it is showing, so repeated calls do nothing.
        dismiss();
    }

    /**
     * Dismisses the dialog if it is showing.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @SuppressLint("InflateParams")
    public void showPrivacyDialog(final Context context, final ConsentCallback privacyCallback) {
        // This lock makes dialog builds wait for any other code that locks the same class. The
        // null check is inside the lock.
        synchronized (ProtocolSignManager.class) {
            if (context == null) {
                return;
            }

            // Closes a dialog still on screen before mDialog is overwritten below. Otherwise that
            // dialog would stay visible with no reference left to close it.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            PaddedAlertDialogBuilder builder = new PaddedAlertDialogBuilder(context);
            // getIdentifier returns 0 for a name it cannot find. Each layout, id and string is
            // therefore resolved at run time, and a missing one only fails when the dialog is
            // built.
            View view = LayoutInflater.from(context).inflate(
                    context.getResources().getIdentifier("fans_user_agreement",
                            "layout", "com.huawei.fans"), null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            final CheckBox confirmCheckBox = view.findViewById(context.getResources().getIdentifier("fans_no_reminder",
                    "id", "com.huawei.fans"));
            final CheckBox pushPermitCheckBox = view.findViewById(context.getResources().getIdentifier("cb_push_permit",
                    "id", "com.huawei.fans"));
            // The checkbox starts from the current push setting, not from an earlier answer in
            // this dialog.
            pushPermitCheckBox.setChecked(PushManager.isPushEnabled());
            TextView noticeTipDetailTv =
                    view.findViewById(context.getResources().getIdentifier("guide_privacy_tv_start5", "id",
                            "com.huawei.fans"));

            noticeTipDetailTv.setHighlightColor(Color.TRANSPARENT);
            final int stringResId = context.getResources().getIdentifier("guide_privacy_tip_start5",
                    "string", "com.huawei.fans");
            String text = context.getResources().getString(stringResId);
            // The raw template is shown first and is replaced by the linked text below.
            noticeTipDetailTv.setText(text);

            final int protocol = context.getResources().getIdentifier(
                    "guide_privacy_huafen_agreement",
                    "string", "com.huawei.fans");
            final int declare = context.getResources().getIdentifier(
                    "guide_privacy_end_huawei_article",
                    "string", "com.huawei.fans");
            String protocolString = getStringResource(context, protocol);
            String midString = getStringResource(context, declare);

            PrivacyLinkListeners contextHolder = new PrivacyLinkListeners(context);
            PressableLinkSpan protocolLink = new PressableLinkSpan(context, contextHolder.agreementLinkListener);
            PressableLinkSpan thirdMidString = new PressableLinkSpan(context, contextHolder.privacyPolicyLinkListener);
            try {
                String tipText = String.format(text, protocolString, midString);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tipText);
                // Each link covers the first place its name appears. For example, a 5-character
                // name found at 12 spans characters 12 to 17. A position of -1 is clamped to 0 for
                // the start only. If setSpan gets a range outside the text, it throws
                // IndexOutOfBoundsException, and the catch block rebuilds the text from other
                // resources.
                int[] spanPos = {tipText.indexOf(protocolString), tipText.indexOf(midString)};
                // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the link's start joins the link,
                // but text inserted at its end does not.
                spannableStringBuilder.setSpan(protocolLink,
                        (spanPos[0] > 0) ? spanPos[0] : 0,
                        spanPos[0] + protocolString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(thirdMidString,
                        (spanPos[1] > 0) ? spanPos[1] : 0,
                        spanPos[1] + midString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                noticeTipDetailTv.setText(spannableStringBuilder);
                // Without a movement method, the TextView does not pass taps to clickable spans,
                // so the links would not react.
                noticeTipDetailTv.setMovementMethod(new ClickableSpanMovement());
            } catch (IndexOutOfBoundsException e) {

                // The fallback uses the "start6" template and the names ending in "1", with the
                // same two link listeners as above.
                String text1 = context.getString(context.getResources().getIdentifier("guide_privacy_tip_start6",
                        "string", "com.huawei.fans"));
                String protocolString1 = getStringResource(context,
                        context.getResources().getIdentifier("guide_privacy_huafen_agreement1",
                        "string", "com.huawei.fans"));
                String midString1 = getStringResource(context,
                        context.getResources().getIdentifier("guide_privacy_end_huawei_article1",
                        "string", "com.huawei.fans"));
                String fullText1 = String.format(text1, protocolString1, midString1);
                SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(fullText1);

                // This runs after fullText1 was formatted, so the whole name, separator included, stays
                // in the displayed text and only the link is narrowed. For example, "a]_Terms" is
                // shown in full, but only "Terms" is linked.
                if (protocolString1.contains("]_")) {
                    // keep only the part after the symbol "]_"
                    protocolString1 = protocolString1.split("]_")[1];
                }

                // split takes a regex and keeps only the piece after the first "]_". For example,
                // "a]_b]_c" gives "b".
                if (midString1.contains("]_")) {
                    // keep only the part after the symbol "]_"
                    midString1 = midString1.split("]_")[1];
                }
                // The positions are searched with the shortened names, so each link covers only
                // the part after "]_".
                int[] spanPos1 = {fullText1.indexOf(protocolString1), fullText1.indexOf(midString1)};
                spannableStringBuilder1.setSpan(protocolLink, (spanPos1[0] > 0) ? spanPos1[0] : 0,
                        spanPos1[0] + protocolString1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spannableStringBuilder1.setSpan(thirdMidString, (spanPos1[1] > 0) ? spanPos1[1] : 0,
                        spanPos1[1] + midString1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                noticeTipDetailTv.setText(spannableStringBuilder1);
                noticeTipDetailTv.setMovementMethod(new ClickableSpanMovement());
            }

            builder.setView(view);
            // The listener gets both checkboxes and reads their state when the button is pressed,
            // not when the dialog is built.
            builder.setPositiveButton(context.getResources().getIdentifier("start", "string",
                    "com.huawei.fans"), new ProtocolSignClickListener(this,
                    context, privacyCallback, confirmCheckBox, pushPermitCheckBox));
            builder.setNegativeButton(context.getResources().getIdentifier("cancel", "string",
                    "com.huawei.fans"), new DialogShowingClickListener(this, privacyCallback));
            builder.setTitle(context.getResources().getIdentifier("guide_privacy_end_service_policy2", "string",
                    "com.huawei.fans"));
            mDialog = builder.create();
            // Outside taps do not close the dialog. Key presses go to BackKeyDismissListener,
            // which also holds the consent callback.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnKeyListener(new BackKeyDismissListener(this, privacyCallback));
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }
}
