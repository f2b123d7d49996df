/*
 * Shows a dialog anchored to the bottom of the screen that lists key/value string pairs as rows of
 * a table. Every constructor runs init, which configures the window, finds the views and fills the
 * rows; show fills them again, so pairs supplied later through setPairs or newInstance appear. Row
 * view holders are kept in rows and reused across updates, and surplus rows are hidden rather than
 * removed. newInstance also registers a dismisser with a BaseActivity's create and detach
 * listeners.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class ExifInfoDialog extends BaseDialog{
    public TableLayout exifTable;
    public TextView dialogTitle;
    public View dialogContainer;
    public List<KeyValuePair<String>> pairs;
    /**
     * Every row view holder ever created, in table order; its size can exceed the current pair
     * count.
     */
    public final List<ExifRow> rows = new ArrayList<>();
    public View.OnClickListener mClick=new ExifDialogClickListener(this);

    public ExifInfoDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public ExifInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public ExifInfoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    public void init() {
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image_exif);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // With bottom gravity, y lifts the dialog off the bottom edge by the 16-unit value from
        // dpToPx.
        lp.y = ScreenUtils.dpToPx(getContext(), 16.0F);
        exifTable = findViewById(R.id.exif_table);
        dialogTitle = findViewById(R.id.dialog_title);
        dialogContainer = findViewById(R.id.dialog_container);
        getWindow().setAttributes(lp);
        // Width is the content width minus that margin on each side; for example, if content width
        // is 1080 and the margin is 48, the window is 984 wide.
        getWindow().setLayout(ScreenUtils.getContentWidth(getContext()) - ScreenUtils.dpToPx(getContext(), 16.0F) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        setOnCancelListener(null);
        setOnDismissListener(null);

        // Clearing these flags lets the window take focus and work with the input method; the soft
        // input mode keeps the keyboard hidden at first and pans the window when it opens.
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        );
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        getWindow().setBackgroundDrawableResource(R.drawable.shape_cornor_rect_dn_ff_26_16dp);
        // Clicks on the container go to mClick, which was built with this dialog.
        dialogContainer.setOnClickListener(mClick);
        ViewUtils.setFakeBold(dialogTitle, true);
        // During construction pairs is still null, so this call changes nothing; the call in show
        // fills the rows.
        updateRows();
    }

    public void setPairs(List<KeyValuePair<String>> pairs) {
        this.pairs = pairs;
    }

    @Override
    public void show() {
        super.show();
        updateRows();
    }

    private void updateRows() {
        List<KeyValuePair<String>> needShowPairs = new ArrayList<>();
        // Pairs are copied into a local list so the loop works on one consistent snapshot.
        if (!ArrayUtils2.isEmpty(pairs)) {
            needShowPairs.addAll(pairs);
        }
        // When there are no pairs, the rows are left as they were.
        if  (!ArrayUtils2.isEmpty(needShowPairs)) {
            int pairCount = ArrayUtils2.size(needShowPairs);
            int viewCount = ArrayUtils2.size(rows);
            // Looping to the larger count both adds missing rows and reaches extra ones; for
            // example, with 3 rows and 5 pairs, 2 rows are created, while with 3 rows and 2 pairs
            // the third is hidden.
            int count = Math.max(pairCount, viewCount);
            for (int i = 0; i < count; i++) {
                ExifRow row;
                if (i < viewCount) {
                    row = rows.get(i);
                } else {
                    row = new ExifRow(exifTable);
                    exifTable.addView(row.itemView);
                    rows.add(row);
                }

                if (i < pairCount) {
                    final KeyValuePair<String> pair = needShowPairs.get(i);
                    row.itemView.setVisibility(View.VISIBLE);
                    row.keyView.setText(pair.getKey());
                    row.valueView.setText(pair.getValue());
                } else {
                    row.itemView.setVisibility(View.GONE);
                }
            }
        }
    }

    public static ExifInfoDialog newInstance(Activity activity, List<KeyValuePair<String>> pairs) {
        final ExifInfoDialog dialog = new ExifInfoDialog(activity);
        dialog.setCancelable(true);
        dialog.setPairs(pairs);
        dialog.setOnShowListener(new ExifDialogShowListener(activity, dialog));
        if (activity instanceof BaseActivity) {
            // One listener object is registered for both events so either can dismiss this dialog.
            final OnDestroyDialogDismisser listener = new OnDestroyDialogDismisser(dialog);
            ((BaseActivity) activity).addCreateListener(listener);
            ((BaseActivity) activity).addDetachListener(listener);
        }
        return dialog;
    }

    private static class ExifRow extends AbstractBaseViewHolder {
        public TextView keyView;
        public TextView valueView;

        public ExifRow(ViewGroup parent) {
            // The row layout is inflated against the table, but the view is added to the table by
            // updateRows.
            super(parent, R.layout.item_exif_info);
            keyView = itemView . findViewById (R.id.row_key);
            valueView = itemView . findViewById(R.id.row_value);
        }
    }
}
