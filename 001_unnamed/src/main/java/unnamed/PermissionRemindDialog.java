/*
 * Bottom-anchored dialog built from dialog_permission_remind. The constructor inflates the layout,
 * binds the button and both titles, and styles the window. Clicks on the "know" button go to a
 * PermissionRemindClickListener that holds this dialog, and onDismiss passes the dialog to
 * DialogUtils.dismissDialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.annotation.NonNull;

import com.huawei.fans.R;

public class PermissionRemindDialog extends BaseDialog implements DialogCallbacks.Closable {

    public Context mContext;
    public View    knowButton;
    public TextView mTitle;
    public TextView permissionTitle;

    public PermissionRemindDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public static View getKnowButton(PermissionRemindDialog dialog) {
        return dialog.knowButton;
    }

    public static PermissionRemindDialog create(Activity activity) {
        PermissionRemindDialog dialog = new PermissionRemindDialog(activity);
        return dialog;
    }

    /**
     * Runs from the constructor. requestWindowFeature must come before setContentView, because
     * Android rejects feature requests once content has been set.
     */
    private void init(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        setContentView(R.layout.dialog_permission_remind);
        knowButton = findViewById(R.id.btn_know);
        mTitle = (TextView) findViewById(R.id.txt_title);
        permissionTitle = (TextView) findViewById(R.id.txt_permission_title);
        // mClick is a field initializer, and Java runs those before the constructor body calls
        // init, so it is already set here.
        knowButton.setOnClickListener(mClick);


        ViewUtils.setFakeBold(mTitle, true);
        ViewUtils.setFakeBold(permissionTitle, true);

        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER);
        // With BOTTOM gravity, y is a pixel offset from the bottom edge, so 16 dp is converted to
        // pixels for this screen's density.
        getWindow().getAttributes().y = ScreenUtils.dpToPx(getContext(), 16.0F);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_cornor_rect_dn_ff_26_16dp);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public View.OnClickListener mClick = new PermissionRemindClickListener(this);

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDismiss() {
        DialogUtils.dismissDialog(this, true);
    }
}
