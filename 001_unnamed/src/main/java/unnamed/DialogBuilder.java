package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Number input dialog: a field, a row of preset counts that fill the field, cancel and confirm.
 * Confirm is enabled only for a value in 1..maxValue; cancel goes to onCancle, confirm to onSure,
 * where the callback reads the value with getInputValue.
 */
public class DialogBuilder extends BaseDialog {
    public final int[] counts = {1, 10, 100, 1000};
    public final List<View> views = new ArrayList<>();
    public EditText countView;
    public View cancelButton;
    public View confirmButton;
    public int maxValue;
    public int inputValue;

    public final View.OnClickListener mCountClick = new CountClickListener(this);

    public final View.OnClickListener mButtonClick = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (mCallback == null) {
                return;
            }
            if (v == cancelButton) {
                mCallback.onCancle(DialogBuilder.this);
            } else if (v == confirmButton) {
                mCallback.onSure(DialogBuilder.this);
            }
        }
    };

    public DialogBuilder(Context context, int maxValue) {
        super(context);
        this.maxValue = maxValue;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_number_input);
        countView = (EditText) findViewById(R.id.et_input_count);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_ok);
        ViewGroup countsLayout = (ViewGroup) findViewById(R.id.ll_counts);
        for (int i = 0; i < countsLayout.getChildCount() && i < counts.length; i++) {
            TextView view = (TextView) countsLayout.getChildAt(i);
            view.setText(StringUtils2.format(counts[i]));
            view.setOnClickListener(mCountClick);
            views.add(view);
        }
        countView.addTextChangedListener(new IntegerInputWatcher(this));
        cancelButton.setOnClickListener(mButtonClick);
        confirmButton.setOnClickListener(mButtonClick);
        confirmButton.setEnabled(false);
        setCanceledOnTouchOutside(true);
    }

    /** The dialog is closed when the activity fires its destroy callbacks. */
    public static DialogBuilder create(BaseActivity activity, int maxValue,
            BaseDialog.DialogCallback.DefaultCallback<DialogBuilder, Integer> callback) {
        DialogBuilder dialog = new DialogBuilder(activity, maxValue);
        dialog.setCallback(callback);
        activity.addCreateListener(new DialogDismisser2(dialog));
        return dialog;
    }

    public static List<View> getViews(DialogBuilder builder) {
        return builder.views;
    }

    public static TextView getCountView(DialogBuilder builder) {
        return builder.countView;
    }

    public static int[] getCounts(DialogBuilder builder) {
        return builder.counts;
    }

    public static View getConfirmButton(DialogBuilder builder) {
        return builder.confirmButton;
    }

    public static int getMaxValue(DialogBuilder builder) {
        return builder.maxValue;
    }

    public static int getInputValue(DialogBuilder builder) {
        return builder.inputValue;
    }

    public static int setInputValue(DialogBuilder builder, int value) {
        builder.inputValue = value;
        return value;
    }
}
