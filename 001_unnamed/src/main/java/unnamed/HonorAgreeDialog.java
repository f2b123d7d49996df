/*
 * Shows an agreement reminder dialog anchored near the bottom of the screen. Every constructor
 * runs init, which inflates the layout, attaches one shared click listener to the close button,
 * check box, remind-again view and agree button, and styles the window. The static create factory
 * also stores the confirm listener and host activity, and onOpenAgreement needs that activity to
 * launch the agreement screen. Agreement text built by buildRemindMessage carries a span whose
 * callbacks reach onAgreed and onOpenAgreement. Static accessors expose the views and the confirm
 * listener.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.module.toX.AgreeOfToHonorActivity;

public class HonorAgreeDialog extends BaseDialog implements AgreementSpan.AgreementListener {
    public Context mContext;
    public TextView mMsgText;
    public View closeButton;
    public CheckedTextView agreeCheckBox;
    public View remindAgainView;
    public View btnAgree;
    public BaseActivity mActivity;
    public View.OnClickListener confirmListener;
 
    /**
     * Field initializers run before the constructor body calls init, so this listener is already
     * non-null when init attaches it to the four views.
     */
    public View.OnClickListener mClick = new ToggleClickListener(this);
    
    /**
     * Starts false and only onAgreed sets it; nothing shown resets it.
     */
    public boolean agreed;
    
    /**
     * Only the appended agreement phrase carries the AgreementSpan, over its full length, with
     * this dialog as its listener. Strings come from the application context, so mContext is not
     * needed here.
     */
    private SpannableStringBuilder buildRemindMessage() {
        SpannableStringBuilder result = new SpannableStringBuilder();
        result.append(HwFansApplication.getContext().getString(R.string.msg_honor_read_remind));
        String agreed = HwFansApplication.getContext().getString(R.string.msg_honor_read_remind_protocal);
        SpannableString sp = new SpannableString(agreed);
        AgreementSpan span = new AgreementSpan(false);
        span.setAgreementListener(this);
        // SPAN_EXCLUSIVE_EXCLUSIVE stops text inserted at either edge of the phrase from joining
        // the span.
        sp.setSpan(span, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.append(sp);
        return result;
    }
    
    public HonorAgreeDialog(@NonNull Context context) {
        super(context);
        init(context);
    }
    
    public HonorAgreeDialog(@NonNull Context context, int theme) {
        super(context, theme);
        init(context);
    }
    
    public HonorAgreeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }
    
    /**
     * requestWindowFeature must run before setContentView or the platform throws. Each
     * findViewById needs the content view already set; otherwise it returns null and the listener
     * calls below fail.
     */
    private void init(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        setContentView(R.layout.dialog_of_honor_agree_remind);
        closeButton = findViewById(R.id.iv_close);
        btnAgree = findViewById(R.id.btn_agree);
        mMsgText = findViewById(R.id.txt_remind);
        agreeCheckBox = findViewById(R.id.ctv_agree);
        mMsgText.setText(R.string.msg_remind_agree);
        agreeCheckBox.setText(R.string.msg_honor_close_remind_and_not_again);
        remindAgainView = findViewById(R.id.tv_remind_again);
        // Each new dialog starts with the box unchecked.
        agreeCheckBox.setChecked(false);
        closeButton.setOnClickListener(mClick);
        agreeCheckBox.setOnClickListener(mClick);
        remindAgainView.setOnClickListener(mClick);
        btnAgree.setOnClickListener(mClick);
        setOnCancelListener(new CancelCheckListener(this));
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Lifts the bottom-anchored window 16dp off the bottom edge; the window's y offset is in
        // pixels, hence the conversion.
        getWindow().getAttributes().y = DensityUtils.dpToPx(getContext(), 16.0F);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_cornor_rect_dn_ff_26_16dp);
        // Keeps the soft keyboard hidden when the dialog's window takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    
    @Override
    public void onAgreed() {
        agreed = true;
    }
    
    @Override
    public boolean onOpenAgreement() {
        Intent intent = AgreeOfToHonorActivity.createIntent();
        mActivity.startActivity(intent);
        return true;
    }
    
    /**
     * The activity serves both as the dialog's context and as mActivity. The dismiss listener and
     * the listener registered through addCreateListener both receive this dialog.
     */
    public static HonorAgreeDialog create(BaseActivity activity, View.OnClickListener confirmListener) {
        HonorAgreeDialog dialog = new HonorAgreeDialog(activity);
        dialog.confirmListener = confirmListener;
        dialog.mActivity = activity;
        dialog.setOnDismissListener(new DismissClearListener(dialog));
        activity.addCreateListener(new FinishEnableListener(dialog));
        return dialog;
    }

    /**
     * These static accessors take the dialog as an argument and do no null check, so a null dialog
     * throws NullPointerException.
     */
    public static View getAgreeButton(HonorAgreeDialog dialog) {
        return dialog.btnAgree;
    }

    public static View getCloseButton(HonorAgreeDialog dialog) {
        return dialog.closeButton;
    }

    public static View getRemindAgainView(HonorAgreeDialog dialog) {
        return dialog.remindAgainView;
    }

    public static CheckedTextView getAgreeCheckBox(HonorAgreeDialog dialog) {
        return dialog.agreeCheckBox;
    }

    public static View.OnClickListener getConfirmListener(HonorAgreeDialog dialog) {
        return dialog.confirmListener;
    }

    public static void setConfirmListener(HonorAgreeDialog dialog, View.OnClickListener listener) {
        dialog.confirmListener = listener;
    }
}
