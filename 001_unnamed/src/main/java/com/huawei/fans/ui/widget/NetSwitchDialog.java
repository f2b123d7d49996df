/*
 * Builds a dialog with no title bar from a fixed layout holding a title, a positive and a negative
 * button, and a checkbox whose text is the message. Builder collects texts and listeners through
 * chained setters, and create() inflates the layout, fills the views that were given values and
 * wires the listeners to the new dialog. create() also stores the checkbox in the dialog, so
 * getNetTipChecked can report its state later and returns false for a dialog not made by the
 * Builder.
 */
package com.huawei.fans.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.huawei.fans.R;

/**
 * wireless/mobile/wlan网络切换的dialog，主要是添加了不再提醒，即下次不再进行网络切换提醒。
 * 
 */
public class NetSwitchDialog extends Dialog {
    /**
     * Set only by Builder.create; stays null for a dialog made directly through a constructor.
     */
    CheckBox mCheckBox = null;

    /**
     * Create the dialog.
     * 
     * @param context
     */
    public NetSwitchDialog(Context context) {
        super(context);
        // Each constructor requests the no-title feature at once, because Window.requestFeature
        // must come before any content is added to the window.
        setNoTitle();
    }

    /**
     * @param context
     * @param theme
     */
    public NetSwitchDialog(Context context, int theme) {
        super(context, theme);
        setNoTitle();
    }

    /**
     * @param context
     * @param cancelable
     * @param cancelListener
     */
    public NetSwitchDialog(Context context, boolean cancelable,
            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        setNoTitle();
    }

    private void setNoTitle() {
        // Hide title bar
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Returns false both when the box is unchecked and when no checkbox was attached.
     */
    public boolean getNetTipChecked() {
        if (mCheckBox != null) {
            return mCheckBox.isChecked();
        } else {
            return false;
        }
    }

    /**
     * Dialog with message window builder with positive and negative buttons
     */
    public static class Builder {
        private Context context;
        private String message;
        private String title;
        /**
         * Null texts, title and listeners leave the layout's own defaults in place when create()
         * runs.
         */
        private String positiveButtonText = null;
        private String negativeButtonText = null;
        DialogInterface.OnClickListener positiveButtonClickListener;
        DialogInterface.OnClickListener negativeButtonClickListener;
        private CompoundButton.OnCheckedChangeListener checkedChangeListner = null;

        /**
         * Builder with context
         * 
         * @param context
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Dialog message set by string message
         * 
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Resource variants resolve the string right away through the context given to the
         * Builder.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Dialog title set by string resource
         * 
         * @param title
         * @return
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Dialog title set by string title
         * 
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Has no effect.
         * 
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            return this;
        }

        /**
         * Set positive button
         * 
         * @param positiveButtonText
         * @param listener
         * @return
         */
        public Builder setPositiveButton(int positiveButtonText,
                DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set negative button
         * 
         * @param negativeButtonText
         * @param listener
         * @return
         */
        public Builder setNegativeButton(int negativeButtonText,
                DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 设置checkbox的监听器
         * 
         * @param listener OnCheckedChangeListener for checkbox.
         */
        public Builder setCheckBoxListener(CompoundButton.OnCheckedChangeListener listener) {
            checkedChangeListner = listener;
            return this;
        }

        /**
         * create dialog
         * 
         * @return
         */
        public NetSwitchDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call builds a new dialog from the values stored so far, so one Builder can
            // create several dialogs.
            final NetSwitchDialog dialog = new NetSwitchDialog(context);
            // Touches outside the dialog do not dismiss it; the buttons or the back key must close
            // it.
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater
                    .inflate(
                            R.layout.fans_switch_net_dialog_custom,
                            null);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT); // width:300px
            dialog.addContentView(layout, lp);

            TextView titleTV = (TextView) layout.findViewById(R.id.dialog_title);
            // A null title leaves whatever text the layout defines.
            if (title != null) {
                titleTV.setText(title);
            }

            // set the confirm button
            Button positiveButton = (Button) layout
                    .findViewById(R.id.positive_button);
            if (positiveButtonText != null) {
                positiveButton.setText(positiveButtonText);
            } else {
                // Without text the button stays visible and shows the layout's default label.
                positiveButton.setVisibility(View.VISIBLE);
            }
            if (positiveButtonClickListener != null) {
                // The wrapper only forwards the click with the dialog and BUTTON_POSITIVE; it does
                // not dismiss the dialog, so the listener must call dismiss when the dialog should
                // close.
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveButtonClickListener.onClick(dialog,
                                DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            // set the cancel button
            Button negativeButton = (Button) layout
                    .findViewById(R.id.negative_button);
            if (negativeButtonText != null) {
                negativeButton.setText(negativeButtonText);
            } else {
                negativeButton.setVisibility(View.VISIBLE);
            }
            if (negativeButtonClickListener != null) {
                // Same forwarding as the positive button, passing BUTTON_NEGATIVE and also leaving
                // dismissal to the listener.
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeButtonClickListener.onClick(dialog,
                                DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            // set the checkbox
            CheckBox checkBox = (CheckBox) layout.findViewById(R.id.fans_no_reminder);
            // Kept on the dialog so callers can read the checked state through getNetTipChecked,
            // for example inside a button listener.
            dialog.mCheckBox = checkBox;

            // the message is shown as the checkbox text
            if (message != null) {
                checkBox.setText(message);
            }
            if (checkedChangeListner != null) {
                // The listener receives every change of the checkbox; the Builder keeps no checked
                // state of its own.
                checkBox.setOnCheckedChangeListener(checkedChangeListner);
            }
            // Sets the inflated layout as the dialog's content last, after every view inside it
            // has been filled.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
