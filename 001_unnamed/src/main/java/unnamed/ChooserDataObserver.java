/*
 * Passes each data-set change to the held ActivityChooserView by calling its qj method after the
 * base observer's own handling.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.appcompat.widget.ActivityChooserView;

/**
 * Notifies the chooser view when the observed data changes.
 */
public class ChooserDataObserver extends DataSetObserver {

    public final ActivityChooserView chooserView;

    public ChooserDataObserver(ActivityChooserView view) {
        super();
        chooserView = view;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        chooserView.qj();
    }
}
