package unnamed;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

/** Switch-map observer, to track switch-map source transitions. */
public final class SwitchMapObserver implements ResultCallback10 {
  public final Function3 mapper;
  public final MergedLiveData result;
  // Need to track last source LiveData to ensure adding a observer only on each switch.
  public LiveData currentSource;

  public SwitchMapObserver(Function3 mapper, MergedLiveData result) {
    this.mapper = mapper;
    this.result = result;
  }

  @Override
  public void onResult(@Nullable Object status) {
    LiveData newSource = (LiveData) mapper.apply(status);
    // Returning on the same instance, null to null included, keeps exactly one observer per source
    // instead of adding a duplicate.
    if (currentSource == newSource) {
      return;
    }
    if (currentSource != null) {
      // The old source is detached before the swap so it stops feeding result.
      result.removeSource(currentSource);
    }
    currentSource = newSource;
    if (currentSource != null) {
      result.addSource(currentSource, new SetValueCallback(this));
    }
  }
}
