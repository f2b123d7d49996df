/*
 * Shows a dialog anchored at the bottom of the screen that asks about a download, displaying a
 * file name and a formatted size and routing the cancel, ok and rename clicks through one shared
 * click listener. The constructor inflates the layout, sizes and places the window, looks up the
 * views and wires the listeners. Static factories build the dialog and, when the host is a
 * BaseActivity, register a create listener with it. The file name and size can be set before or
 * after showing, because each setter and show() redraw the texts through updateTexts.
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

public class DownloadDialog extends BaseDialog {

    public BaseDialog.DialogCallback mListener;
    public TextView btnCancel;
    public TextView okButton;
    public View renameButton;

    public TextView titleView;
    public TextView fileNameView;
    public TextView fileSizeView;

    public String fileName;
    public long filesize;

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * the constructor attaches them to the dialog and its buttons.
     */
    public DialogInterface.OnDismissListener dismissListener = new DownloadDialogDismissListener(this);
    public DialogInterface.OnShowListener showListener = new DownloadDialogShowListener(this);

    public View.OnClickListener mClick = new DownloadDialogClickListener(this);

    public DownloadDialog(@NonNull Context context) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_remind_download_file);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width set here is replaced by lp.width below, because setAttributes is applied
        // afterwards; only the height of WRAP_CONTENT carries through.
        getWindow().setLayout(ScreenUtils.getContentWidth(getContext()), WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Leaves a margin across the screen width: if dp2px(24) gives 72 px on a 1080 px wide
        // screen, the dialog is 1008 px wide.
        lp.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(24.0F);
        // With bottom gravity, y lifts the window this far up from the bottom edge.
        lp.y = ScreenUtils.dpToPx(getContext(), 16.0F);
        getWindow().setAttributes(lp);

        titleView = findViewById(R.id.remind_title);
        fileNameView = findViewById(R.id.tv_filename);
        fileSizeView = findViewById(R.id.tv_filesize);
        btnCancel = findViewById(R.id.btn_cancel);
        renameButton = findViewById(R.id.btn_rename);
        okButton = findViewById(R.id.btn_ok);

        btnCancel.setOnClickListener(mClick);
        okButton.setOnClickListener(mClick);
        renameButton.setOnClickListener(mClick);

        ViewUtils.setFakeBold(titleView, true);

        this.setOnDismissListener(dismissListener);
        this.setOnShowListener(showListener);
        // Keeps the soft keyboard hidden while the dialog has focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static DownloadDialog create(Activity activity) {
        DownloadDialog dialog = new DownloadDialog(activity);
        // Only BaseActivity hosts get the create listener; any other activity receives the dialog
        // without it.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addCreateListener(new DialogCreateListener(dialog));
        }
        return dialog;
    }

    /**
     * The views already exist once create returns, so the name and size set here are drawn at once
     * and drawn again on show.
     */
    public static DownloadDialog createWithFile(Activity context, String file_name, long size,
                                                BaseDialog.DialogCallback listener) {
        DownloadDialog dialog = create(context);
        dialog.setFileName(file_name);
        dialog.setFileSize(size);
        dialog.mListener = listener;
        return dialog;
    }

    private void updateTexts() {
        // Returns early if either text view is missing from the layout, so neither label is
        // changed.
        if (fileNameView == null)
            return;
        if (fileSizeView == null)
            return;

        fileNameView.setVisibility(View.VISIBLE);
        fileSizeView.setVisibility(View.VISIBLE);
        fileSizeView.setText(getContext().getResources().getString(R.string.dialog_filesize_of_download, FileUtils2.formatFileSize(filesize)));
        fileNameView.setText(getContext().getResources().getString(R.string.dialog_filename_of_download, fileName));

    }

    public static BaseDialog.DialogCallback listenerOf(DownloadDialog dialog) {
        return dialog.mListener;
    }

    public static TextView cancelButtonOf(DownloadDialog dialog) {
        return dialog.btnCancel;
    }

    public static TextView okButtonOf(DownloadDialog dialog) {
        return dialog.okButton;
    }

    public static View renameButtonOf(DownloadDialog dialog) {
        return dialog.renameButton;
    }

    public static String fileNameOf(DownloadDialog dialog) {
        return dialog.fileName;
    }

    /**
     * Returns the listener it stores, so the call can be used as an expression.
     */
    public static BaseDialog.DialogCallback setListener(DownloadDialog dialog, BaseDialog.DialogCallback listener) {
        dialog.mListener = listener;
        return listener;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        updateTexts();
    }

    public void setFileSize(long fileSize) {
        this.filesize = fileSize;
        updateTexts();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show so the shown dialog reflects the latest name and size.
        updateTexts();
    }
}
