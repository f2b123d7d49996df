/*
 * Declares a Menu extension with flag constants that split an int into a low 16-bit user part
 * (USER_MASK) and a high category part (CATEGORY_MASK).
 */
package unnamed;

import android.view.Menu;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ExtendedMenu extends Menu
{
    int NO_FLAGS = 0;

    int DIVIDER_FLAG = 0x0010;

    int SHIFT_FLAG = 1 << 2;

    int USER_MASK = (1 << 16) - 1;

    int CATEGORY_MASK = ~USER_MASK;

    int SUPPORTED_MODIFIERS_MASK = 69647;


    @Override
    void setGroupDividerEnabled(boolean enabled);

}
