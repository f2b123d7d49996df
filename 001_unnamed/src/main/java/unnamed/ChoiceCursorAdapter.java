/*
 * Binds a cursor's rows to the checkable text items of a dialog list. Each row's label column
 * fills a CheckedTextView, and its checked column sets the list's checked state for that row's
 * position. Both column indexes are looked up once in the constructor from the column names in
 * alertParams, so a cursor lacking either column fails at construction through
 * getColumnIndexOrThrow.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import androidx.appcompat.app.AlertController;

public class ChoiceCursorAdapter extends CursorAdapter {
    public final AlertController.RecycleListView listView;
    public final int textColumnIndex;
    public final int checkedColumnIndex;

    public ChoiceCursorAdapter(AlertController.AlertParams alertParams, Context context, Cursor cursor, boolean autoRequery, AlertController.RecycleListView listView, AlertController alertController) {
        super(context, cursor, autoRequery);
        this.alertParams = alertParams;
        this.listView = listView;
        this.alertController = alertController;
        Cursor cursor2 = this.getCursor();
        this.textColumnIndex = cursor2.getColumnIndexOrThrow(this.alertParams.mLabelColumn);
        this.checkedColumnIndex = cursor2.getColumnIndexOrThrow(this.alertParams.mIsCheckedColumn);
    }

    public void bindView(View view, Context context, Cursor cursor) {
        CheckedTextView checkedTextView = view.findViewById(android.R.id.text1);
        checkedTextView.setText(cursor.getString(this.textColumnIndex));
        // Only a stored value of exactly 1 marks the row checked; 0 or any other integer leaves it
        // unchecked.
        this.listView.setItemChecked(cursor.getPosition(), cursor.getInt(this.checkedColumnIndex) == 1);
    }

    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // Rows are inflated from the layout resource held in alertController.Rga without attaching
        // to the parent, since the list view adds each row itself.
        return this.alertParams.mInflater.inflate(alertController.Rga, viewGroup, false);
    }

    public final AlertController.AlertParams alertParams;
    public final AlertController alertController;
}
