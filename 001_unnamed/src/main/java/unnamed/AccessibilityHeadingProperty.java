/*
 * Binds a View's accessibility-heading flag to ViewCompatHelper.Property<Boolean>, reading and
 * writing it directly on the View.
 */
package unnamed;

import android.view.View;

public final class AccessibilityHeadingProperty extends
        ViewCompatHelper.Property<Boolean> {

    public AccessibilityHeadingProperty(int key, Class type, int minVersion) {
        super(key, type, minVersion);
    }

    @Override
    public Boolean getAccessibilityHeading(View view) {
        return view.isAccessibilityHeading();
    }

    @Override
    public void setAccessibilityHeading(View view, Boolean value) {
        // The Boolean is unboxed here, so a null value throws NullPointerException.
        view.setAccessibilityHeading(value);
    }

    @Override
    public boolean isDifferent(Boolean value, Boolean newValue) {
        // A new value counts as a change exactly when booleanEquals reports the two values
        // unequal.
        return !booleanEquals(value, newValue);
    }
}
