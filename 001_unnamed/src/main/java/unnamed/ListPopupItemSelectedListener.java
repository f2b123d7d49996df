package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

public class ListPopupItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final ListPopupWindow popupWindow;

    public ListPopupItemSelectedListener(ListPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A real selection makes the drop-down list show its selection highlight again.
        // INVALID_POSITION leaves the list as it is.
        if (position != AdapterView.INVALID_POSITION) {
            DropDownListView listView = this.popupWindow.mDropDownList;
            if (listView != null) {
                listView.setListSelectionHidden(false);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
