package unnamed;

import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.fans.base.BaseActivity;

/**
 * A dialog asking for a number from 1 to a maximum (a floor to go to): confirm hands the number to
 * the callback's onManage and then onSure; cancel goes to onCancle.
 */
public class DialogBuilder extends BaseDialog implements View.OnClickListener {
    public final int maxValue;
    public final EditText inputView;
    public final Button confirmButton;
    public final Button cancelButton;

    public DialogBuilder(BaseActivity activity, int maxValue) {
        super(activity);
        this.maxValue = maxValue;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(16);
        root.setPadding(padding, padding, padding, padding);
        inputView = new EditText(activity);
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputView.setHint("1-" + maxValue);
        root.addView(inputView);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(activity);
        cancelButton.setText(android.R.string.cancel);
        confirmButton = new Button(activity);
        confirmButton.setText(android.R.string.ok);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(buttons);
        setContentView(root);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        setOnDismissListener(new DismissForwarder(this));
    }

    public static DialogBuilder create(BaseActivity activity, int maxValue,
                                       BaseDialog.DialogCallback.DefaultCallback<DialogBuilder, Integer> callback) {
        DialogBuilder dialog = new DialogBuilder(activity, maxValue);
        dialog.setCallback(callback);
        return dialog;
    }

    public static int getMaxValue(DialogBuilder dialog) {
        return dialog.maxValue;
    }

    /** The number typed, or 0 when there is none or it is out of range. */
    public int getInputValue() {
        String text = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            int value = Integer.parseInt(text);
            return value >= 1 && value <= maxValue ? value : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        if (mCallback == null) {
            dismiss();
            return;
        }
        if (v == confirmButton) {
            int value = getInputValue();
            if (value <= 0) {
                return;
            }
            mCallback.onManage(this, value, null);
            mCallback.onSure(this);
        } else {
            mCallback.onCancle(this);
        }
    }

    /** Tells the callback the dialog has closed. */
    public static class DismissForwarder implements DialogInterface.OnDismissListener {
        public final DialogBuilder dialog;

        public DismissForwarder(DialogBuilder dialog) {
            this.dialog = dialog;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onDismiss(DialogInterface d) {
            if (dialog.mCallback != null) {
                dialog.mCallback.onDismiss(dialog);
            }
        }
    }
}
