/*
 * When a valid item is selected in a ListPopupWindow, it shows the list's selection again by
 * calling setListSelectionHidden(false) on the popup's ListView through reflection. The search
 * starts at the list's runtime class and moves up its superclasses.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.lang.reflect.Method;

import androidx.appcompat.widget.ListPopupWindow;

public class ListPopupItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final ListPopupWindow popupWindow;

    public ListPopupItemSelectedListener(ListPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // INVALID_POSITION is ignored, so only a real selection makes the selection visible.
        if (position != AdapterView.INVALID_POSITION) {
            ListView listView = this.popupWindow.getListView();
            // Nothing happens when the popup has no list view.
            if (listView != null) {
                setListSelectionHidden(listView, false);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * getDeclaredMethod only sees a class's own methods, so the loop climbs the hierarchy until a
     * class declares the method. It returns after the first successful invoke. Any other failure,
     * such as access or invocation errors, ends the search silently. If no class declares the
     * method, the loop ends at a null superclass and does nothing.
     */
    private static void setListSelectionHidden(ListView listView, boolean hidden) {
        for (Class<?> c = listView.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod("setListSelectionHidden", boolean.class);
                // Needed because the method is looked up with getDeclaredMethod and may not be
                // public.
                method.setAccessible(true);
                method.invoke(listView, hidden);
                return;
            } catch (NoSuchMethodException e) {
                // Look in the superclass.
            } catch (Exception e) {
                return;
            }
        }
    }

}
