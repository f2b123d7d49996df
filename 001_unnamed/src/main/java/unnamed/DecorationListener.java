package unnamed;

import android.view.View;

/**
 * Lets the owner of a DatePicker adjust the picker's view once it is built.
 */
public interface DecorationListener {
    void customLayout(View view);
}
