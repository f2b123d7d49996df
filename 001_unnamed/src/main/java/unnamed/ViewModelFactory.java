/*
 * Factory that returns a new ViewModelImpl built with true for any requested model class, cast to
 * T.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    @Override
    @NonNull
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new ViewModelImpl(true);
    }
}
