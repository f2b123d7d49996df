/*
 * ViewModel factory that ignores the requested class and always returns a new
 * LoaderManagerImpl.LoaderViewModel; asking for any other type fails with ClassCastException at
 * the call site.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManagerImpl;

public final class LoaderViewModelFactory implements ModelProvider.Factory {

    @Override
    @NonNull
    public <T extends BaseViewModel> T create(@NonNull Class<T> modelClass) {
        //noinspection unchecked
        return (T) new LoaderManagerImpl.LoaderViewModel();
    }
}
