/*
 * A selection policy that accepts every key and every position, and allows only single selection
 * because allowsMultiple returns false.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class PermissiveChecker extends SelectionGuard.Policy {
    @Override
    public boolean allowsMultiple() {
        return false;
    }

    @Override
    public boolean acceptKey(@NonNull Object obj, boolean z) {
        return true;
    }

    @Override
    public boolean acceptPosition(int i, boolean z) {
        return true;
    }
}
