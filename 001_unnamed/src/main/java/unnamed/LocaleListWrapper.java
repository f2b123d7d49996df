/*
 * Implements LocaleListInterface by forwarding each query to a platform LocaleList, so equality,
 * hash code and text all match the wrapped list.
 */
package unnamed;

import android.os.LocaleList;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.Locale;

/** Concrete wrapper class over the platform {@link LocaleList} class, used from API 24. */
@RequiresApi(24)
public final class LocaleListWrapper implements LocaleListInterface {
    public final LocaleList localeList;

    public LocaleListWrapper(LocaleList localeList) {
        this.localeList = localeList;
    }

    @Override
    public boolean equals(Object other) {
        // The cast is unchecked, so other must be a LocaleListInterface or this throws
        // ClassCastException, and a null argument throws NullPointerException. Two wrappers are
        // equal when their underlying lists are equal.
        LocaleListInterface otherLocaleListCompat = (LocaleListInterface) other;
        return localeList.equals(otherLocaleListCompat.getLocaleList());
    }

    @Override
    public Locale get(int index) {
        return localeList.get(index);
    }

    @Nullable
    @Override
    public Locale getFirstMatch(@NonNull String[] locales) {
        return localeList.getFirstMatch(locales);
    }

    @Override
    public int hashCode() {
        return localeList.hashCode();
    }

    @Override
    public int indexOf(Locale locale) {
        return localeList.indexOf(locale);
    }

    @Override
    public boolean isEmpty() {
        return localeList.isEmpty();
    }

    @Override
    public int size() {
        return localeList.size();
    }

    @Override
    public String toLanguageTags() {
        return localeList.toLanguageTags();
    }

    @Override
    public String toString() {
        return localeList.toString();
    }

    @Override
    public Object getLocaleList() {
        // Returns the platform list typed as Object; equals reads the other side's list through
        // this method.
        return localeList;
    }
}
