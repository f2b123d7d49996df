/*
 * Shows a dialog with a gift count and a count of signed days, both given as strings. onCreate
 * inflates the layout and fills the views, and show fills them again so values set later still
 * appear. A back key press goes to the listener from setBackListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.fans.R;

public class SignedDialog extends Dialog {
    public TextView signed_gift_num;
    public String giftNum;
    public Context mContext;
    public Button signed_know_button;
    public BackPressedListener backListener;
    public String sign_days;
    public TextView signed_days;

    public void setBackListener(BackPressedListener backListener){
        this.backListener = backListener;
    }

    public SignedDialog(Context context) {
        super(context, R.style.transparentDialog);
        this.mContext = context;
    }

    public void setGiftNum(String num) {
        this.giftNum = num;
    }

    public void setSignDays(String signDays) {
        this.sign_days = signDays;
    }

    public interface BackPressedListener {
        void onBackPressed();
    }

    public class BackKeyListener implements OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            // setBackListener must have been called first; repeated events are ignored, and
            // returning false leaves the event unconsumed, so the dialog's own back handling still
            // runs.
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                backListener.onBackPressed();
            }
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signed_dialog);
        setOnKeyListener(new BackKeyListener());
        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);
        initView();
        bindViews();
    }

    private void initView() {
        signed_know_button = (Button) findViewById(R.id.signed_button);
        signed_gift_num = (TextView) findViewById(R.id.signed_gift_num);
        signed_days = (TextView) findViewById(R.id.signed_days);
        signed_know_button.setOnClickListener(new RetryClickListener(this));
    }

    private void bindViews() {
        // Empty values leave the layout's own text in place.
        if (!TextUtils.isEmpty(giftNum)) {
            signed_gift_num.setText(giftNum);
        }
        if (!TextUtils.isEmpty(sign_days)) {
            // sign_days must be a decimal integer, because it picks the plural form and fills the
            // format argument, so "3" selects the form for 3 and prints 3; fromHtml renders markup
            // in the resource.
            Spanned text = Html.fromHtml(mContext.getResources().getQuantityString(R.plurals.text_sign_days,
                    Integer.parseInt(sign_days), Integer.parseInt(sign_days)));
            signed_days.setText(text);
        }
    }

    public String getGiftNum() {
        return giftNum;
    }

    public String getSignDays() {
        return sign_days;
    }

    @Override
    public void show() {
        super.show();
        // The first show creates the views through onCreate, so this rebinding runs after they
        // exist.
        bindViews();
    }
}
