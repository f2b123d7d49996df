/*
 * Shows a title-less dialog built by a fluent Builder that collects button labels and click
 * listeners, then inflates a fixed gate layout and wires them onto it. The Builder setters only
 * store state, and no view is touched until create() runs. Each create() call builds a fresh
 * dialog from the Builder's context. Each button listener receives that dialog and the matching
 * BUTTON_POSITIVE or BUTTON_NEGATIVE constant, so callers handle clicks through the standard
 * DialogInterface callback.
 */
package com.huawei.fans.fanscircle.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.huawei.fans.fanscircle.R;

/**
 * Each of the three constructors mirrors one of Dialog's and requests the no-title feature right
 * after super, before any content is added.
 */
public class CircleGateDialog extends Dialog {
    public CircleGateDialog(Context context, boolean cancelable,
                DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        requestNoTitle();
    }

    public CircleGateDialog(Context context, int theme) {
        super(context, theme);
        requestNoTitle();
    }

    public CircleGateDialog(Context context) {
        super(context);
        requestNoTitle();
    }

    /**
     * requestFeature has to run before the window's content is set, and calling it from the
     * constructors keeps that order because content is only added later in create().
     */
    private void requestNoTitle() {
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private Context context;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Null means no label was given, and create() then leaves the layout's own button text in
         * place.
         */
        private String positiveText = null;
        private String negativeText = null;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withView(View view) {
            return this;
        }

        /**
         * The string resource is resolved at once with the Builder's context, so the label is
         * fixed at call time. A later call for the same button replaces both the label and the
         * listener.
         */
        public Builder setPositiveButton(int positiveButtonText,
                                        DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                        DialogInterface.OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                        DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                        DialogInterface.OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Every call returns a new dialog that cannot be dismissed by touching outside it. Buttons
         * are looked up by id in the inflated layout, and each side is configured independently.
         */
        public CircleGateDialog create() {
            // instantiate the dialog
            LayoutInflater inflater = LayoutInflater.from(context);
            final CircleGateDialog dialog = new CircleGateDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            // set the confirm button
            View layout = inflater.inflate(R.layout.fans_circle_gate_layout, null);
            // The width is in raw pixels, not density-scaled: on a screen with density 3 it spans
            // about 100dp.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.addContentView(layout, lp);
            Button positiveButton = ((Button) layout
                    .findViewById(R.id.positive_button));
            // If the layout has no view with this id, that side is left unconfigured and create()
            // still succeeds.
            if (positiveButton != null) {
                if (positiveText != null) {
                    positiveButton.setText(positiveText);
                } else {
                    // When no label was set, the button is forced visible and keeps whatever text
                    // the layout defines.
                    positiveButton.setVisibility(View.VISIBLE);
                }
                if (positiveListener != null) {
                    // The click is forwarded with the dialog captured in this create() call. The
                    // dialog is not dismissed here, so the listener must dismiss it if needed.
                    positiveButton.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            }
            // set the cancel button
            Button negativeButton = ((Button) layout.findViewById(R.id.negative_button));
            if (negativeButton != null) {
                if (negativeText != null) {
                    negativeButton.setText(negativeText);
                } else {
                    negativeButton.setVisibility(View.VISIBLE);
                }
                if (negativeListener != null) {
                    negativeButton.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            }
            // set the content view
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
