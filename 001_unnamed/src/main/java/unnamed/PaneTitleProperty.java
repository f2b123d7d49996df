/*
 * Accessibility property for a view's pane title; it reads and writes the title through the View
 * pane-title methods.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class PaneTitleProperty extends ViewAccessibilityHelper.Property<CharSequence> {
    public PaneTitleProperty(int tagKey, Class valueType, int changeType, int minSdk) {
        super(tagKey, valueType, changeType, minSdk);
    }

    @Override
    public void setPaneTitle(View view, CharSequence charSequence) {
        view.setAccessibilityPaneTitle(charSequence);
    }

    /**
     * Compares by content through TextUtils.equals, so equal text in different objects, or two
     * nulls, counts as unchanged.
     */
    @Override
    public boolean isValueDifferent(CharSequence charSequence, CharSequence other) {
        return !TextUtils.equals(charSequence, other);
    }

    @Override
    public CharSequence getPaneTitle(View view) {
        return view.getAccessibilityPaneTitle();
    }
}
