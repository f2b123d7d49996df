/*
 * Deprecated contract for turning an integer into text for a given locale.
 */
package unnamed;

import java.util.Locale;

@Deprecated()
public interface LocaleFormatter {
    String format(int num, Locale locale);
}
