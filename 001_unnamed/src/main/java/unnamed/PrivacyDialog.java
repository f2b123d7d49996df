/*
 * Builds and shows a modal dialog saying the user agreement and privacy policy changed, with three
 * tappable links inside one message. Layout, view and string resources are looked up by name at
 * runtime. Each link text is found inside the full message and covered by a PressableLinkSpan tied
 * to one of the listeners in PrivacyLinkListeners. The two buttons and the key listener each
 * receive this object and the caller's AgreementListener. The built Dialog is kept in mDialog, so
 * dismiss and getDialog can reach it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PrivacyDialog {
    public Dialog mDialog;

    /**
     * Supplied by the caller and passed on to the button and key listeners built in
     * showAgreementDialog.
     */
    public interface AgreementListener {
        void onAgree();

        void onReject();
    }

    /**
     * Removes every double-quote character, so a resource stored as "Terms" with quotes yields
     * Terms, which is then searched for in the message.
     */
    private String getAgreementString(Context context, int resId) {
        String string = context.getResources().getString(resId);
        if (string.contains("\"")) {
            string = string.replace("\"", "");
        }
        return string;
    }

    /**
     * Static access to mDialog for code that holds a PrivacyDialog.
     */
    public static Dialog getDialog(PrivacyDialog privacyDialog) {
        return privacyDialog.mDialog;
    }

    /**
     * Does nothing if no dialog has been built yet.
     */
    public synchronized void dismiss() {
        if (this.mDialog != null) {
            this.mDialog.dismiss();
        }
    }

    @SuppressLint({"InflateParams"})
    public void showAgreementDialog(Context context, AgreementListener agreementListener) {
        // Locks ProtocolSignManager.class, not this instance, so calls on all PrivacyDialog
        // objects run one at a time along with any other code that locks that class.
        synchronized (ProtocolSignManager.class) {
            if (context == null) {
                return;
            }
            // A dialog still showing from an earlier call is closed before mDialog is replaced.
            if (this.mDialog != null && this.mDialog.isShowing()) {
                this.mDialog.dismiss();
            }
            PaddedAlertDialogBuilder paddedAlertDialogBuilder = new PaddedAlertDialogBuilder(context);
            View inflate = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("fans_user_agreement_changed", "layout", "com.huawei.fans"), (ViewGroup) null);
            inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView textView = (TextView) inflate.findViewById(context.getResources().getIdentifier("guide_privacy_tv_start5", "id", "com.huawei.fans"));
            // Colour 0 is fully transparent, so tapping a link leaves no highlight behind it.
            textView.setHighlightColor(0);
            String string = context.getResources().getString(context.getResources().getIdentifier("user_agreement_and_privacy_policy_link", "string", "com.huawei.fans"));
            // The plain message is set first, so it still shows if span setup fails below.
            textView.setText(string);
            int identifier = context.getResources().getIdentifier("user_agreement", "string", "com.huawei.fans");
            int identifier2 = context.getResources().getIdentifier("privacy_policy", "string", "com.huawei.fans");
            int identifier3 = context.getResources().getIdentifier("service_privacy_policy", "string", "com.huawei.fans");
            String agreementString = getAgreementString(context, identifier);
            String agreementString2 = getAgreementString(context, identifier2);
            String agreementString3 = getAgreementString(context, identifier3);
            PrivacyLinkListeners contextHolder = new PrivacyLinkListeners(context);
            PressableLinkSpan pressableLinkSpan = new PressableLinkSpan(context, contextHolder.agreementLinkListener);
            PressableLinkSpan pressableLinkSpan2 = new PressableLinkSpan(context, contextHolder.privacyPolicyLinkListener);
            PressableLinkSpan pressableLinkSpan3 = new PressableLinkSpan(context, contextHolder.servicePrivacyLinkListener);
            // If setting a span throws IndexOutOfBoundsException, the trace is printed and the
            // dialog is still built with the plain message.
            try {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
                // These are the start positions of each link text in the message. For example,
                // "User Agreement" inside "Read the User Agreement" gives 9, so its span runs from
                // 9 to 23.
                int[] indexes = {string.indexOf(agreementString), string.indexOf(agreementString2), string.indexOf(agreementString3)};
                int agreementStart = indexes[0];
                if (agreementStart <= 0) {
                    agreementStart = 0;
                }
                int agreement2Start = indexes[1];
                if (agreement2Start <= 0) {
                    agreement2Start = 0;
                }
                int agreement3Start = indexes[2] <= 0 ? 0 : indexes[2];
                // Text inserted at the span start joins the span, text inserted at its end does not.
                spannableStringBuilder.setSpan(pressableLinkSpan, agreementStart, indexes[0] + agreementString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(pressableLinkSpan2, agreement2Start, indexes[1] + agreementString2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(pressableLinkSpan3, agreement3Start, indexes[2] + agreementString3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(spannableStringBuilder);
                textView.setMovementMethod(new ClickableSpanMovement());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            paddedAlertDialogBuilder.setView(inflate);
            paddedAlertDialogBuilder.setPositiveButton(context.getResources().getIdentifier("start", "string", "com.huawei.fans"), new DialogClickListener(this, agreementListener));
            paddedAlertDialogBuilder.setNegativeButton(context.getResources().getIdentifier("cancel", "string", "com.huawei.fans"), new PrivacyRejectListener(this, agreementListener));
            paddedAlertDialogBuilder.setTitle(context.getResources().getIdentifier("user_agreement_and_privacy_policy_changed_notification", "string", "com.huawei.fans"));
            this.mDialog = paddedAlertDialogBuilder.create();
            // Touches outside the dialog do not cancel it, so the user has to use a button or a
            // key handled by the key listener.
            this.mDialog.setCanceledOnTouchOutside(false);
            this.mDialog.setOnKeyListener(new DialogKeyListener(this, agreementListener));
            if (!this.mDialog.isShowing()) {
                this.mDialog.show();
            }
        }
    }
}
