package unnamed;

import android.text.NoCopySpan;
import android.text.Spannable;

/**
 * Marks a text as made by a span factory: it holds the factory over the whole text and is not
 * copied into texts made from it.
 */
public class FactorySpan implements NoCopySpan {
    public final Spannable.Factory factory;

    public FactorySpan(Spannable.Factory factory) {
        this.factory = factory;
    }
}
