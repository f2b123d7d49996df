/*
 * Defers StorageLoader.initStorage to whichever thread runs this task. The loader, application
 * Context and key are captured at construction and passed on unchanged.
 */
package unnamed;

import android.content.Context;

public class StorageInitTask implements Runnable {

    public final StorageLoader owner;

    public final Context appContext;

    public final String key;

    public StorageInitTask(StorageLoader contextScope, Context appContext, String key) {
        owner = contextScope;
        this.appContext = appContext;
        this.key = key;
    }

    @Override
    public void run() {
        StorageLoader.initStorage(owner, appContext, key);
    }
}
