/*
 * Formats a price held in hundredths as a US-style number with at least two decimals; for example,
 * 123456 gives "1,234.56", and null gives null.
 */
package unnamed;

import androidx.annotation.Nullable;
import java.text.NumberFormat;
import java.util.Locale;

public class PriceFormatter {

    @Nullable
    public static String formatPrice(@Nullable Integer price) {
        if (price == null) {
            return null;
        }

        final NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
            format.setMinimumFractionDigits(2);
        return format.format((double) price / 100);
    }
}
