/*
 * Deprecated helpers for SQL selections: one joins two selection-argument arrays, and the other
 * ANDs two where clauses.
 */
package unnamed;

import android.text.TextUtils;

@Deprecated
public final class SelectionUtils {
    @Deprecated
    public static String[] appendSelectionArgs(String[] originalValues, String[] newValues) {
        // A null or empty original returns newValues itself, which may be null. Otherwise
        // newValues must be non-null, because its length is read.
        if (originalValues == null || originalValues.length == 0) {
            return newValues;
        }
        String[] result = new String[(originalValues.length + newValues.length)];
        System.arraycopy(originalValues, 0, result, 0, originalValues.length);
        System.arraycopy(newValues, 0, result, originalValues.length, newValues.length);
        return result;
    }

    @Deprecated
    public static String concatenateWhere(String where, String extraWhere) {
        if (TextUtils.isEmpty(where)) {
            return extraWhere;
        }
        if (TextUtils.isEmpty(extraWhere)) {
            return where;
        }
        // For example, "a=?" and "b=?" give "(a=?) AND (b=?)". The parentheses keep an OR inside
        // either clause from binding across the AND.
        return "(" + where + ") AND (" + extraWhere + ")";
    }
}
