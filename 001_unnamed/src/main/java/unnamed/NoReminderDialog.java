/*
 * A title-less Android dialog whose content is an inflated layout with a title, two buttons and a
 * checkbox. The nested Builder collects texts and listeners; create() inflates the layout, copies
 * each non-null value onto its view, wraps the click listeners and stores the checkbox on the
 * dialog. isNoReminderChecked then reports that checkbox's state, and reports false on a dialog
 * not made by create(), whose checkbox field stays null.
 */
package unnamed;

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

public class NoReminderDialog extends Dialog {
    /**
     * Set only by Builder.create(); null on dialogs made directly.
     */
    public CheckBox noReminderBox;

    public NoReminderDialog(Context context, int theme) {
        super(context, theme);
        this.noReminderBox = null;
        requestNoTitle();
    }

    public NoReminderDialog(Context context, boolean isCancelable, OnCancelListener cancelListener) {
        super(context, isCancelable, cancelListener);
        this.noReminderBox = null;
        requestNoTitle();
    }

    public NoReminderDialog(Context context) {
        super(context);
        this.noReminderBox = null;
        requestNoTitle();
    }

    private void requestNoTitle() {
        // Every constructor calls this right away, because Android accepts requestFeature only
        // before any content is added to the window.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    public boolean isNoReminderChecked() {
        if (this.noReminderBox != null) {
            return this.noReminderBox.isChecked();
        }
        return false;
    }

    public static class Builder {
        public CompoundButton.OnCheckedChangeListener checkedChangeListener;
        public Context context;
        public DialogInterface.OnClickListener negativeListener;
        public String negativeButtonText;
        public DialogInterface.OnClickListener positiveListener;
        public String positiveButtonText;
        public String message;
        public String title;

        /**
         * Texts and listeners start null, and each text left unset keeps the text the layout
         * defines for its view.
         */
        public Builder(Context context) {
            this.positiveButtonText = null;
            this.negativeButtonText = null;
            this.checkedChangeListener = null;
            this.context = context;
        }

        /**
         * Static accessors that take the builder explicitly; create() passes this builder into the
         * button click wrappers.
         */
        public static DialogInterface.OnClickListener getPositiveListener(Builder builder) {
            return builder.positiveListener;
        }

        public static DialogInterface.OnClickListener getNegativeListener(Builder builder) {
            return builder.negativeListener;
        }

        public NoReminderDialog create() {
            // The builder's context serves both to inflate the layout and to construct the dialog.
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            NoReminderDialog dialog = new NoReminderDialog(this.context);
            // Touches outside the dialog do not dismiss it.
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.fans_switch_net_dialog_custom, null);
            // The width is a fixed 300 pixels, not scaled by density.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.addContentView(layout, params);
            TextView titleView = (TextView) layout.findViewById(R.id.dialog_title);
            if (this.title != null) {
                titleView.setText(this.title);
            }
            Button positiveBtn = (Button) layout.findViewById(R.id.positive_button);
            if (this.positiveButtonText != null) {
                positiveBtn.setText(this.positiveButtonText);
            } else {
                positiveBtn.setVisibility(View.VISIBLE);
            }
            // A click wrapper is attached only when a listener was given, so a button whose
            // listener is null gets no click handler from here.
            if (this.positiveListener != null) {
                positiveBtn.setOnClickListener(new DialogButtonListener(this, dialog));
            }
            Button negativeBtn = (Button) layout.findViewById(R.id.negative_button);
            if (this.negativeButtonText != null) {
                negativeBtn.setText(this.negativeButtonText);
            } else {
                negativeBtn.setVisibility(View.VISIBLE);
            }
            if (this.negativeListener != null) {
                negativeBtn.setOnClickListener(new NegativeButtonListener(this, dialog));
            }
            // Storing the checkbox on the dialog is what lets isNoReminderChecked read it later.
            dialog.noReminderBox = (CheckBox) layout.findViewById(R.id.fans_no_reminder);
            // The message is written as the checkbox's label, not into a separate text view.
            if (this.message != null) {
                dialog.noReminderBox.setText(this.message);
            }
            if (this.checkedChangeListener != null) {
                dialog.noReminderBox.setOnCheckedChangeListener(this.checkedChangeListener);
            }
            dialog.setContentView(layout);
            return dialog;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContentView(View v) {
            return this;
        }

        public Builder setMessage(int massageId) {
            // Resource overloads resolve the id with context.getText and cast the result to
            // String.
            this.message = (String) this.context.getText(massageId);
            return this;
        }

        /**
         * Text and listener are stored together, so a later call replaces both, even with a null
         * listener.
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) this.context.getText(textId);
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) this.context.getText(textId);
            this.positiveListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            this.title = (String) this.context.getText(titleId);
            return this;
        }

        /**
         * The listener is attached to the checkbox in create(), so it fires only for toggles after
         * the dialog is built.
         */
        public Builder setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
            this.checkedChangeListener = listener;
            return this;
        }
    }
}
