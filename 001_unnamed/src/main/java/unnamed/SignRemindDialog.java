/*
 * Defines a dialog on a transparent style whose public fields hold a title, button texts, a
 * message, an icon view, a single-button flag and a remind type that starts at -1. onCreate
 * inflates the layout, lets taps outside cancel it, then runs initView and refreshContent. show
 * runs refreshContent again after each display.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.huawei.fans.R;

public class SignRemindDialog extends Dialog {
    public String title;
    public String negativeText; //负面按钮文字
    public String positiveText; //正面按钮文字
    public String message; //消息
    public int remindType=-1;
    public ImageView iconView; //显示icon
    public boolean isSingle=false;

    public SignRemindDialog(Context context) {
        super(context, R.style.transparentDialog);
    }

    /**
     * Returns this so the type can be set in the same expression that builds the dialog.
     */
    public SignRemindDialog setRemindType(int type) {
        this.remindType=type;
        return this;
    }

    public int getRemindType(){
        return remindType;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_remend_dialog);
        setCanceledOnTouchOutside(true);
        initView();
        refreshContent();
    }

    @Override
    public void show() {
        super.show();
        refreshContent();
    }

    private void initView() {

    }
    private void refreshContent() {

    }
}
