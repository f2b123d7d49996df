/*
 * LiveData that asks the ComputableLiveData's executor to run its refresh runnable each time it
 * goes from no active observers to at least one.
 */
package unnamed;

import androidx.lifecycle.LiveData;

public class StartOnActiveLiveData<T> extends LiveData<T>
{

    public final ComputableLiveData<T> computable;

    public StartOnActiveLiveData(ComputableLiveData<T> computablelivedata)
    {
        computable = computablelivedata;
    }

    @Override
    public void onActive()
    {
        computable.executor.execute(computable.refreshRunnable);
    }
}
