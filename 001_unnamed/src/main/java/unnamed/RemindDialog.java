/*
 * Bottom-anchored dialog with a title, a message, and cancel and OK buttons, built from the
 * dialog_remind_with_title layout. The title and message each come from either a resource id or a
 * string. Setting one form clears the other, and updateTitleView and updateMsgView apply whichever
 * is set, again after show. Clicks, show and dismiss go to listener objects holding this dialog,
 * and mListener is read through the static getListener. create also registers a
 * DialogCreateListener when the activity is a BaseActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;

public class RemindDialog extends BaseDialog {
    public TextView titleView;
    public TextView msgView;
    public TextView btnCancel;
    public TextView okButton;
    public int cancelTextId;
    public int okTextId;
    public String msg;
    public int msgId;
    public int titleId;
    public String title;
    public DialogCallback mListener;

    public DialogInterface.OnDismissListener dismissListener = new RemindDismissListener(this);
    public DialogInterface.OnShowListener showListener = new RemindDialogShowForwarder(this);

    public View.OnClickListener mClick = new RemindClickListener(this);

    public static RemindDialog create(Activity activity) {
        RemindDialog dialog = new RemindDialog(activity);
        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).addCreateListener(new DialogCreateListener(dialog));
        }
        return dialog;
    }

    public RemindDialog(Context context) {
        super(context);
        // Window setup happens after the content view is set. Each view lookup below expects the
        // ids in that layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_remind_with_title);
        getWindow().setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ScreenUtils.getContentWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        int spacing = DensityUtils.dpToPx(24.0F);
        // This replaces the width given to setLayout just above. If dpToPx gives 72 px, a
        // 1080-px-wide screen gets a 1008-px dialog.
        lp.width = DensityUtils.getScreenWidth() - spacing;
        // With bottom gravity, y lifts the dialog off the bottom edge.
        lp.y = ScreenUtils.dpToPx(getContext(), 16.0F);
        getWindow().setAttributes(lp);
        titleView = findViewById(R.id.remind_title);
        msgView = findViewById(R.id.remind_msg);
        btnCancel = findViewById(R.id.btn_cancel);
        okButton = findViewById(R.id.btn_ok);
        // Both buttons share one RemindClickListener bound to this dialog.
        btnCancel.setOnClickListener(mClick);
        okButton.setOnClickListener(mClick);
        ViewUtils.setFakeBold(titleView, true);
        setOnDismissListener(dismissListener);
        setOnShowListener(showListener);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * All four ints are resource ids. The callback is stored directly in mListener rather than
     * through a setter.
     */
    public static RemindDialog newInstance(Activity activity,int title,int msg,
                                           int okButton,int cancelButton,DialogCallback callback){
        RemindDialog dialog  = create(activity);
        dialog.setTitle(title);
        dialog.setMessageId(msg);
        dialog.setOkTextId(okButton);
        dialog.setCancelTextId(cancelButton);
        dialog.mListener = callback;

        return dialog;
    }

    @Override
    public void setTitle(int titleId){
        // Clearing the string form lets the id win. An id of 0 leaves both forms empty, which
        // hides the title.
        this.titleId = titleId;
        this.title = null;
        updateTitleView();
    }

    public void setCancelTextId(int cancerTextId){
        this.cancelTextId = cancerTextId;
        // The button text is applied at once, unlike the title and message, which wait for the
        // update methods.
        btnCancel.setText(cancerTextId);
    }

    public void setOkTextId(int okTextId){
        this.okTextId = okTextId;
        okButton.setText(okTextId);
    }

    /**
     * Zeroing msgId is what lets the string form show, because updateMsgView checks the id first.
     */
    public void setMsg(String msg){
        this.msg = msg;
        this.msgId = 0;
        updateMsgView();
    }

    public void setTitle(String title){
        this.title = title;
        this.titleId = 0;
        updateTitleView();
    }

    public void setMessageId(int msgId){
        this.msgId = msgId;
        this.msg = null;
        updateMsgView();
    }

    /**
     * Both views are refreshed after super.show(), so values set before showing are applied.
     */
    @Override
    public void show(){
        super.show();
        updateTitleView();
        updateMsgView();
    }

    /**
     * Unlike the title, the message view is never hidden. When both forms are empty it keeps its
     * previous text and visibility.
     */
    private void updateMsgView(){
        if(msgView == null) return;
        if(msgId != 0){
            msgView.setText(msgId);
            msgView.setVisibility(View.VISIBLE);
        }else if(!StringUtils.isEmpty(msg)){
            msgView.setText(msg);
            msgView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A nonzero id takes precedence over the string. With neither set, the title view is removed
     * from layout.
     */
    private void updateTitleView(){
        if(titleView == null) return;
        if(titleId != 0){
            titleView.setText(titleId);
            titleView.setVisibility(View.VISIBLE);
        }else if(!StringUtils.isEmpty(title)){
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }else{
            titleView.setVisibility(View.GONE);
        }
    }

    public static DialogCallback getListener(RemindDialog dialog) {
        return dialog.mListener;
    }
}
