/*
 * Bottom-anchored reminder dialog with a message, close and agree buttons, and a "don't remind
 * again" box that starts unchecked. All three constructors run init, which inflates the layout,
 * wires every control to one shared RemindDialogClickListener and styles the window. showDialog
 * fills in the message and the dismiss listener, then leaves display to a RemindDialogShowAction
 * registered with the activity. The static getters expose the buttons and check box to other
 * classes.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;

/**
 * 下载安装提示气泡
 *
 */

public class LoadInstallRemindDialog extends BaseDialog{
    public Context mContext;
    public TextView mMsgText;
    public View closeButton;
    public View agreeButton;
    public CheckedTextView unremindCheckBox;
    public BaseActivity mActivity;

    public LoadInstallRemindDialog(Context context) {
        super(context);
        init(context);
    }

    public static View getAgreeButton(LoadInstallRemindDialog dialog) {
        return dialog.agreeButton;
    }

    public static View getCloseButton(LoadInstallRemindDialog dialog) {
        return dialog.closeButton;
    }

    public static CheckedTextView getUnremindCheckBox(LoadInstallRemindDialog dialog) {
        return dialog.unremindCheckBox;
    }

    public LoadInstallRemindDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public LoadInstallRemindDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        // Must precede setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        setContentView(R.layout.dialog_of_honor_knowed_remind);

        closeButton = findViewById(R.id.iv_close);
        agreeButton = findViewById(R.id.btn_agree);
        mMsgText = (TextView) findViewById(R.id.txt_remind);
        unremindCheckBox = (CheckedTextView) findViewById(R.id.ctv_un_remind_again);
        unremindCheckBox.setChecked(false);

        // 设置事件
        agreeButton.setOnClickListener(mClick);
        closeButton.setOnClickListener(mClick);
        unremindCheckBox.setOnClickListener(mClick);

        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // With bottom gravity, y lifts the dialog 16 dp above the bottom edge of the screen.
        getWindow().getAttributes().y = ScreenUtils.dpToPx(getContext(), 16.0F);

        getWindow().setBackgroundDrawableResource(R.drawable.shape_cornor_rect_dn_ff_26_16dp);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public View.OnClickListener mClick = new RemindDialogClickListener(this);

    @Override
    public void dismiss() {
        super.dismiss();

    }

    public static LoadInstallRemindDialog showDialog(BaseActivity activity, final DialogInterface.OnDismissListener listener) {
        LoadInstallRemindDialog dialog = new LoadInstallRemindDialog(activity);
        // mActivity is set only after construction, so init cannot use it.
        dialog.mActivity = activity;
        dialog.mMsgText.setText(R.string.msg_remind_load_and_install);
        dialog.setOnDismissListener(listener);
        // This method never calls show() itself; display is left to the RemindDialogShowAction
        // handed to the activity.
        activity.addCreateListener(new RemindDialogShowAction(dialog));
        return dialog;
    }

}
