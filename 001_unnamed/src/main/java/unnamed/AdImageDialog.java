/*
 * Shows an advertisement dialog from the ad_image_dialog layout whose close icon reports a close
 * action to the OnActionListener given at construction. onCreate inflates the layout, stops
 * touches outside from cancelling it, and wires the close view to onClick. Dismissing it first
 * closes the companion dialog held in mDialog when that one is showing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.huawei.fans.R;

public class AdImageDialog extends Dialog implements View.OnClickListener {
    public Context mContext;
    public Dialog mDialog;
    public OnActionListener listener;

    public AdImageDialog(Context context, OnActionListener listener) {
        super(context);
        this.mContext = context;
        this.listener = listener;
    }

    public AdImageDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_image_dialog);
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Only the close view gets this class as its click listener. The big image is looked up, but
     * no listener is set on it here.
     */
    private void initView() {
        ImageView imageView = (ImageView) findViewById(R.id.ad_big_image);
        ImageView closeView = (ImageView) findViewById(R.id.ad_img_close);
        closeView.setOnClickListener(this);
    }

    /**
     * Dismisses mDialog when it is showing, then dismisses this dialog itself.
     */
    @Override
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ad_big_image) {
            // clicking the large image does nothing
        } else if (i == R.id.ad_img_close) {
            // Reports a close with no Intent. onClick does not dismiss the dialog itself.
            listener.onAction(this, true, null);
        }
    }

    /**
     * The listener receives the dialog, whether the action was a close, and an optional Intent,
     * which is null for a close.
     */
    public interface OnActionListener {
        void onAction(Dialog dialog, boolean isClose, Intent intent);

    }
}
