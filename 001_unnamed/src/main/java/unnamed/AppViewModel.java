/*
 * Keeps the Application given at construction and hands it back through getApplication, cast
 * unchecked to whatever Application subtype the caller asks for.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.annotation.SuppressLint;
import android.app.Application;

public class AppViewModel extends ViewModel {
    @SuppressLint({"StaticFieldLeak"})
    public Application appContext;

    public AppViewModel(@NonNull Application application) {
        appContext = application;
    }

    @NonNull
    public <T extends Application> T getApplication() {
        return (T) appContext;
    }
}
