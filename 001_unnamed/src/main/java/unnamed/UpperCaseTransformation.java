package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.annotation.RestrictTo;

import java.util.Locale;

/**
 * A {@link TransformationMethod} implementation that transforms the given string to uppercase
 * in the locale of the given context.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class UpperCaseTransformation implements TransformationMethod {
    public Locale locale;

    public UpperCaseTransformation(Context context) {
        // The locale is read once, so a later configuration change does not affect an instance
        // already created.
        locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Null stays null. The result is a plain String, so spans on the input are dropped.
        return source != null ? source.toString().toUpperCase(locale) : null;
    }

    @Override
    public void onFocusChanged(View view, CharSequence source, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
