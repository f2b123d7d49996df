package unnamed;

import android.content.DialogInterface;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog asking for a whole number from 1 to a maximum: the number typed goes through
 * IntegerInputWatcher, which enables confirm only for a value in range; quick-pick views (with
 * their counts) put their count into the field through CountClickListener. Confirm hands the
 * number to the callback's onManage and then onSure; cancel goes to onCancle.
 */
public class DialogBuilder extends BaseDialog implements View.OnClickListener {
    public final int maxValue;
    public int inputValue;
    public final EditText countView;
    public final Button confirmButton;
    public final Button cancelButton;
    public final List<View> views = new ArrayList<>();
    public int[] counts = new int[0];

    public DialogBuilder(BaseActivity activity, int maxValue) {
        super(activity);
        this.maxValue = maxValue;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(16);
        root.setPadding(padding, padding, padding, padding);
        countView = new EditText(activity);
        countView.setInputType(InputType.TYPE_CLASS_NUMBER);
        countView.setHint("1-" + maxValue);
        countView.addTextChangedListener(new IntegerInputWatcher(this));
        root.addView(countView);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(activity);
        cancelButton.setText(android.R.string.cancel);
        confirmButton = new Button(activity);
        confirmButton.setText(android.R.string.ok);
        confirmButton.setEnabled(false);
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

    public static int getInputValue(DialogBuilder dialog) {
        return dialog.inputValue;
    }

    public static int setInputValue(DialogBuilder dialog, int value) {
        dialog.inputValue = value;
        return value;
    }

    public static Button getConfirmButton(DialogBuilder dialog) {
        return dialog.confirmButton;
    }

    public static List<View> getViews(DialogBuilder dialog) {
        return dialog.views;
    }

    public static TextView getCountView(DialogBuilder dialog) {
        return dialog.countView;
    }

    public static int[] getCounts(DialogBuilder dialog) {
        return dialog.counts;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        if (mCallback == null) {
            dismiss();
            return;
        }
        if (v == confirmButton) {
            if (inputValue <= 0 || inputValue > maxValue) {
                return;
            }
            mCallback.onManage(this, inputValue, null);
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
