/*
 * Bottom-anchored dialog for editing a file name while the extension is kept aside. setFileName
 * splits the name, the edit box shows only the base, and getFileName joins base and extension
 * again. The constructor inflates the layout, sizes the window, and wires a text watcher, one
 * click listener shared by both buttons, and forwarders for show and dismiss. showFor creates the
 * dialog, loads the name and stores the callback, but does not show it. Static accessors give
 * outside code the buttons and the callback, and let it write the base name.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;

public class RenameFileDialog extends BaseDialog
{
    public String filename;
    public String baseName;
    public String extension;
    public EditText filenameEdit;
    public BaseDialog.DialogCallback mListener;
    public TextView titleView;
    public TextView btnCancel;
    public TextView okButton;

    public RenameFileDialog(@NonNull Context context)
    {

        super(context);
        // It must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_remind_download_file_rename);
        // The dialog sits at the bottom center. The y offset below lifts it 16dp off the bottom
        // edge.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // A color of 0 is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The width set here is then replaced by screen width minus 24dp.
        getWindow().setLayout(ScreenUtils.getContentWidth(getContext()), WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        // For example, a 1080px-wide screen at density 3 gives 1080 - 72 = 1008px.
        layoutparams.width = DensityUtils.getScreenWidthPx() - DensityUtils.dpToPx(24F);
        layoutparams.y = ScreenUtils.dpToPx(getContext(), 16F);
        getWindow().setAttributes(layoutparams);
        titleView = (TextView)findViewById(R.id.remind_title);
        filenameEdit = (EditText)findViewById(R.id.edt_filename);
        // Text written later by syncEditText also triggers this watcher, because setText fires
        // text watchers.
        filenameEdit.addTextChangedListener(new InputTextWatcher(this));
        btnCancel = (TextView)findViewById(R.id.btn_cancel);
        okButton = (TextView)findViewById(R.id.btn_ok);
        btnCancel.setOnClickListener(mClick);
        okButton.setOnClickListener(mClick);
        ViewUtils.setFakeBold(titleView, true);
        // These listener fields are already set here, because field initializers run right after
        // super() and before the rest of the constructor body.
        setOnDismissListener(dismissListener);
        setOnShowListener(showListener);
        // Keeps the soft keyboard hidden when the window first takes focus, even though the dialog
        // holds an edit box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public DialogInterface.OnDismissListener dismissListener = new RenameFileDismissForwarder (this);
    public DialogInterface.OnShowListener showListener = new DialogShowForwarder(this);

    public View.OnClickListener mClick = new DialogButtonClickListener (this);

    /**
     * Pushes baseName into the edit box, and does nothing while filenameEdit is null. It runs
     * after setFileName and again after show.
     */
    private void syncEditText()
    {
        if (filenameEdit == null)
            return;
        else
        {
            filenameEdit.setText(baseName);
            return;
        }
    }

    public static BaseDialog.DialogCallback getListener(RenameFileDialog dialog)
    {
        return dialog.mListener;
    }

    public static TextView getCancelButton(RenameFileDialog dialog)
    {
        return dialog.btnCancel;
    }

    public static TextView getOkButton(RenameFileDialog dialog)
    {
        return dialog.okButton;
    }

    public String getFileName()
    {
        // Rebuilds filename from the current base and extension on each call, so a base stored
        // through setBaseName is included. For example, base "report" and extension ".pdf" give
        // "report.pdf". If baseName is null, the StringBuffer constructor throws.
        filename = (new StringBuffer(baseName)).append(extension).toString();
        return filename;
    }

    public void setFileName(String name)
    {

        filename = name;
        // Splits at the last dot: "a.tar.gz" gives base "a.tar" and extension ".gz". A name
        // without a dot keeps the whole name as base with an empty extension, so "README" shows
        // "README" and getFileName returns "README". A null name throws.
        int dotIndex = name.lastIndexOf(".");
        String base;
        String ext;
        if (dotIndex < 0)
            base = name;
        else
            base = name.substring(0, dotIndex);
        baseName = base;
        if (dotIndex < 0)
            ext = "";
        else
            ext = name.substring(dotIndex);
        extension = ext;
        syncEditText();
    }

    @Override
    public void show()
    {
        super.show();
        // Syncs again after showing, so the edit box shows the stored base name and replaces any
        // text typed before.
        syncEditText();
    }

    /**
     * Returns the stored listener, so a caller can assign it and use it in one expression.
     */
    public static BaseDialog.DialogCallback setListener(RenameFileDialog dialog, BaseDialog.DialogCallback listener)
    {
        dialog.mListener = listener;
        return listener;
    }

    /**
     * Stores the base name without touching the edit box.
     */
    public static String setBaseName(RenameFileDialog dialog, String name)
    {
        dialog.baseName = name;
        return name;
    }

    /**
     * The dialog is returned without being shown; the caller must call show.
     */
    public static RenameFileDialog showFor(Activity activity, String fileName, BaseDialog.DialogCallback listener)
    {
        RenameFileDialog remindDownloadFileRenameDialog = create(activity);
        remindDownloadFileRenameDialog.setFileName(fileName);
        remindDownloadFileRenameDialog.mListener = listener;
        return remindDownloadFileRenameDialog;
    }

    public static RenameFileDialog create(Activity activity)
    {
        RenameFileDialog remindDownloadFileRenameDialog = new RenameFileDialog(activity);
        // Only a BaseActivity gets an UnregisterTask registered for the new dialog; other
        // activities get no such hook.
        if (activity instanceof BaseActivity)
            ((BaseActivity)activity).addCreateListener(new UnregisterTask(remindDownloadFileRenameDialog));
        return remindDownloadFileRenameDialog;

    }

}
