/*
 * Matches MIME strings against type/subtype filters, where "*" in either part matches anything.
 * Every public helper splits its inputs on "/" and delegates to matchesMimeFilter. A null input
 * list or type gives null, false or an empty array, while a malformed filter throws once it is
 * checked.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;

public final class MimeTypes {

    public static boolean matchesMimeFilter(@NonNull String[] mimeType, @NonNull String[] mimeTypeFilter) {
        if (mimeTypeFilter.length != 2) {
            throw new IllegalArgumentException("Ill-formatted MIME type filter. Must be type/subtype.");
        }
        // split drops trailing empty strings, so a filter of "image/" fails the length check
        // above, while "/png" yields an empty type and fails here.
        if (mimeTypeFilter[0].isEmpty() || mimeTypeFilter[1].isEmpty()) {
            throw new IllegalArgumentException("Ill-formatted MIME type filter. Type or subtype empty.");
        }
        if (mimeType.length != 2) {
            return false;
        }
        if (!"*".equals(mimeTypeFilter[0]) && !mimeTypeFilter[0].equals(mimeType[0])) {
            return false;
        }
        return "*".equals(mimeTypeFilter[1]) || mimeTypeFilter[1].equals(mimeType[1]);
    }

    @Nullable
    public static String findMatchingMimeType(@Nullable String mimeType, @NonNull String[] mimeTypeFilters) {
        if (mimeType == null) {
            return null;
        }
        final String[] mimeTypeTokens = mimeType.split("/");
        for (final String mimeTypeFilter : mimeTypeFilters) {
            if (matchesMimeFilter(mimeTypeTokens, mimeTypeFilter.split("/"))) {
                return mimeTypeFilter;
            }
        }
        return null;
    }

    @NonNull
    public static String[] filterMimeTypes(@Nullable String[] mimeTypes, @NonNull String mimeTypeFilter) {
        if (mimeTypes == null) {
            return new String[0];
        }
        final ArrayList<String> result = new ArrayList<>();
        final String[] mimeTypeFilterTokens = mimeTypeFilter.split("/");
        for (final String mimeType : mimeTypes) {
            final String[] mimeTypeTokens = mimeType.split("/");
            if (matchesMimeFilter(mimeTypeTokens, mimeTypeFilterTokens)) {
                result.add(mimeType);
            }
        }
        // Matching entries keep their input order.
        return result.toArray(new String[result.size()]);
    }

    public static boolean matchesMimeType(@Nullable String mimeType, @NonNull String mimeTypeFilter) {
        if (mimeType == null) {
            return false;
        }
        final String[] mimeTypeTokens = mimeType.split("/");
        final String[] mimeTypeFilterTokens = mimeTypeFilter.split("/");
        return matchesMimeFilter(mimeTypeTokens, mimeTypeFilterTokens);
    }
    @Nullable
    public static String findFirstMatchingMimeType(@Nullable String[] mimeTypeArray, @NonNull String mimeTypeFilter) {
        if (mimeTypeArray == null) {
            return null;
        }
        final String[] mimeTypeFilterTokens = mimeTypeFilter.split("/");
        for (final String mimeType : mimeTypeArray) {
            final String[] mimeTypeTokens = mimeType.split("/");
            if (matchesMimeFilter(mimeTypeTokens, mimeTypeFilterTokens)) {
                return mimeType;
            }
        }
        return null;
    }
}
