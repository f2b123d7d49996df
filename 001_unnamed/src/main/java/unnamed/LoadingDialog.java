/*
 * Full-screen loading dialog with a title text and a percentage text. Each constructor calls the
 * superclass constructor and then the shared init, which sets up the layout, window size,
 * background and keyboard mode. show5 builds a dialog for an activity, stores that activity, and
 * registers a HostDismissCallback as one of its create listeners. getActivity exposes the stored
 * activity to such helpers.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;

/**
 * @describe 加载进度弹窗
 */

public class LoadingDialog extends BaseDialog {

    public Context mContext;
    public TextView honorText;
    public TextView progressText;
    /**
     * Only show5 sets this field, so a dialog made directly through a constructor keeps it null.
     */
    public BaseActivity mActivity;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public static BaseActivity getActivity(LoadingDialog dialog) {
        return dialog.mActivity;
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public LoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        // The platform only accepts requestWindowFeature before setContentView, so this call has
        // to come first in init.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        setContentView(R.layout.dialog_honor_loading);
        honorText = findViewById(R.id.tv_honor);
        progressText = findViewById(R.id.tv_progress);
        ViewUtils.setFakeBold(honorText, true);
        ViewUtils.setFakeBold(progressText, true);
        // Outside touches do not close the dialog. Key events go to the LoadingKeyListener
        // installed next, which is given this dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new LoadingKeyListener(this));
        // The window's own attributes object is changed in place so the window fills its parent in
        // both directions. The translucent black background set below then covers the whole
        // screen.
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 设置背景颜色
        ColorDrawable colorDrawable = new ColorDrawable(HwFansApplication.getContext().getResources().getColor(
                R.color.color_black_p70));
        getWindow().setBackgroundDrawable(colorDrawable);
        // 在适当的时候隐藏掉软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void setProgress(int progress) {
        if (progressText != null) {
            // The value is printed as given with a percent sign: 42 shows as "42%". Nothing clamps
            // the range, so 150 shows as "150%".
            progressText.setText(progress + "%");
        }

    }

    public static LoadingDialog show5(BaseActivity activity) {
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.mActivity = activity;
        activity.addCreateListener(new HostDismissCallback(loadingDialog));
        return loadingDialog;
    }

}
