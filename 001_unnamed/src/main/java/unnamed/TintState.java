/*
 * Holds a tint list and blend mode together with flags saying whether each was set; clear resets
 * all four.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public class TintState {
    public ColorStateList tintList;
    public boolean hasTint;
    public PorterDuff.Mode tintMode;
    public boolean hasTintMode;

    public void clear() {
        tintList = null;
        hasTint = false;
        tintMode = null;
        hasTintMode = false;
    }
}
