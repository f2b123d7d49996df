/*
 * A bottom-anchored confirmation dialog with a message and OK and Cancel buttons but no title.
 * showDialog builds one through create, which ties dismissal to a BaseActivity host's callback,
 * and fills in the message and button text; it does not show the dialog. Text is kept in fields
 * and pushed to the views by updateMessage and updateButtons, both from each setter and again on
 * show. Values set before or after display therefore reach the screen. OK dismisses and then calls
 * the listener's onSure, while Cancel only dismisses.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.annotation.NonNull;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;

public class RemindDialogWithoutTitle extends BaseDialog {


    public TextView messageView;
    public TextView btnCancel;
    public TextView btnOk;

    public String msg;
    /**
     * A message comes from either msgId or msg; each setter clears the other, and a nonzero msgId
     * takes precedence.
     */
    public int msgId;
    /**
     * Zero here and in cancelTextId means the layout's own button text is kept.
     */
    public int okTextId;
    public int cancelTextId;

    public BaseDialog.DialogCallback mListener;

    public static RemindDialogWithoutTitle showDialog(Activity activity, int msgId, int okText, int cancelText, BaseDialog.DialogCallback listener) {
        RemindDialogWithoutTitle dialog = create(activity);
        dialog.setMessageId(msgId);
        dialog.setOkText(okText);
        dialog.setCancelText(cancelText);
        dialog.mListener = listener;
        return dialog;
    }

    public static RemindDialogWithoutTitle create(Activity activity) {
        RemindDialogWithoutTitle dialog = new RemindDialogWithoutTitle(activity);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addCreateListener(new DialogCallbacks.Callback() {
                @Override
                public void onDismiss() {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    public RemindDialogWithoutTitle(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_remind_without_title);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width set here is then replaced by params.width, which is the screen width minus 24
        // dp, e.g. 1080 - 72 = 1008 px at density 3.
        getWindow().setLayout(ScreenUtils.getContentWidth(getContext()), WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DensityUtils.getScreenWidth() - DensityUtils.dpToPx(24.0F);
        params.y = ScreenUtils.dpToPx(getContext(), 16.0F);
        getWindow().setAttributes(params);


        messageView = (TextView) findViewById(R.id.remind_msg);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnOk = (TextView) findViewById(R.id.btn_ok);

        btnCancel.setOnClickListener(mClick);
        btnOk.setOnClickListener(mClick);

        ViewUtils.setFakeBold(messageView, true);

        setOnDismissListener(dismissListener);
        setOnShowListener(showListener);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Field initializers run before the constructor body, so the constructor registers non-null
     * listeners; both have empty bodies.
     */
    public DialogInterface.OnDismissListener dismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
        }
    };

    public DialogInterface.OnShowListener showListener = new OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
        }
    };

    public View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnCancel) {
                dismiss();
            } else if (v == btnOk) {
                // Dismissal happens before onSure is called, and the listener is optional.
                dismiss();
                if (mListener != null) {
                    mListener.onSure(RemindDialogWithoutTitle.this);
                }
            }
        }
    };

    private void updateMessage() {
        if (messageView == null) return;
        // With msgId zero and msg null or empty, the view is hidden instead of showing a blank
        // line.
        if (msgId != 0) {
            messageView.setText(msgId);
            messageView.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isEmpty(msg)) {
            messageView.setText(msg);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * There is no null check here, unlike updateMessage, because the constructor looks up both
     * buttons before any setter can run.
     */
    private void updateButtons() {
        if (cancelTextId != 0) {
            btnCancel.setText(cancelTextId);
        }

        if (okTextId != 0) {
            btnOk.setText(okTextId);
        }
    }

    @Override
    public void show() {
        super.show();
        // Repeating the updates after super.show also applies values written directly to the
        // fields without going through a setter.
        updateMessage();
        updateButtons();
    }

    public void setOkText(int okText) {
        this.okTextId = okText;
        updateButtons();
    }

    public void setCancelText(int cancelText) {
        this.cancelTextId = cancelText;
        updateButtons();
    }

    public void setMessageId(int messageId) {
        this.msgId = messageId;
        msg = null;
        updateMessage();
    }

    public void setMsg(String msg) {
        this.msg = msg;
        msgId = 0;
        updateMessage();
    }
}
