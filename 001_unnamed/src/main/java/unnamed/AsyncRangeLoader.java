package unnamed;

import android.util.Log;
import android.util.SparseIntArray;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Loads list items asynchronously in tiles around the visible range.
 */
public class AsyncRangeLoader<T> {
  public static final String TAG = "AsyncListUtil";
  public static final boolean DEBUG = false;

  /**
   * Data access callback.
   *
   * @param <T> The tile item type.
   */
  public static abstract class DataCallback<T> {
    @RuntimeMethodMarker
    public abstract int getTileCount();

    /**
     * The maximum number of cached tiles; 10 unless overridden.
     */
    @RuntimeMethodMarker
    public int getMaxCachedTiles() {
      return 10;
    }

    /**
     * Fills the given tile with data.
     */
    @RuntimeMethodMarker
    public abstract void fillTile(@NonNull T[] items, int startPosition, int itemCount);

    /**
     * Recycles data attached to the given tile; does nothing unless overridden.
     */
    @RuntimeMethodMarker
    public void recycleTile(@NonNull T[] items, int itemCount) {}
  }

  /**
   * Links the loader to its container: gives the visible range and receives load results.
   */
  public static abstract class ViewCallback {
    /**
     * Hint indicating that the content is not scrolling.
     */
    public static final int HINT_SCROLL_NONE = 0;

    /**
     * Hint used when the first visible position moved to a smaller position.
     */
    public static final int HINT_SCROLL_ASC = 1;

    /**
     * Hint used when the first visible position moved to a larger position.
     */
    public static final int HINT_SCROLL_DESC = 2;

    /**
     * Writes the first and last visible positions (inclusive) into outRange.
     */
    @MethodMarker
    public abstract void getVisibleRange(@NonNull int[] outRange);

    /**
     * Computes the prefetch range from the visible range: half the range size is added on
     * each side, the full range size on the side the scroll hint points to.
     */
    @MethodMarker
    public void computePrefetchRange(@NonNull int[] range, @NonNull int[] outRange, int scrollHint) {
      // e.g. range 10..19: size 10, half 5. No hint gives 5..24, HINT_SCROLL_ASC gives 0..24,
      // HINT_SCROLL_DESC gives 5..29.
      int visibleCalendarType = range[1] - range[0] + 1;  // size of the visible range
      int count = visibleCalendarType / 2;
      outRange[0] = range[0] - (scrollHint == HINT_SCROLL_ASC ? visibleCalendarType : count);
      outRange[1] = range[1] + (scrollHint == HINT_SCROLL_DESC ? visibleCalendarType : count);
    }

    @MethodMarker
    public abstract void onItemLoaded(int position);

    @MethodMarker
    public abstract void onDataRefreshed();
  }

  /**
   * Positions that were requested before their items were loaded.
   */
  public final SparseIntArray pendingPositions = new SparseIntArray();

  /**
   * These are reached through the adapted helpers below, so calls are delivered via the
   * ThreadBridge rather than directly.
   */
  public final ThreadBridge.BindCallback<T> backgroundCallback = new BackgroundTileCallback(this);

  public final ThreadBridge.ChangeCallback<T> mainCallback = new MainTileCallback(this);

  public final ThreadBridge.BindCallback<T> backgroundHelper;

  public final ThreadBridge.ChangeCallback<T> mainHelper;

  public final Class<T> itemClass;

  public final RangeCache<T> tileCache;

  public final int[] tmpRange = new int[2];
  public final int[] prevRange = new int[2];
  public final int[] prefetchRange = new int[2];

  public int scrollHint = ViewCallback.HINT_SCROLL_NONE;

  public int itemCount = 0;

  public final int tileSize;

  public int idleRefreshId = 0;

  /**
   * Both start at 0; refresh increments refreshGeneration, and while the two differ isRefreshing
   * is true and range updates and pending positions are skipped.
   */
  public int refreshGeneration = idleRefreshId;

  public boolean rangeRequested;

  public final DataCallback<T> dataCallback;

  public final ViewCallback viewCallback;

  /**
   * @param klass        Class type of the items.
   * @param tileSize     The size of the tile: number of items to load at one time.
   * @param dataCallback Data provider used to load tiles.
   * @param viewCallback The callback that gives the visible item range.
   */
  public AsyncRangeLoader(@NonNull Class<T> klass, int tileSize,
      @NonNull DataCallback<T> dataCallback,
      @NonNull ViewCallback viewCallback) {
    this.itemClass = klass;
    this.tileSize = tileSize;
    this.dataCallback = dataCallback;
    this.viewCallback = viewCallback;
    tileCache = new RangeCache<>(this.tileSize);

    ThreadBridge barrier = new MessageQueueHost<>();
    backgroundHelper = barrier.adaptBindCallback(backgroundCallback);
    mainHelper = barrier.adaptChangeCallback(mainCallback);

    // Must stay last: refresh calls mainHelper, which is only set just above.
    refresh();
  }

  private boolean isRefreshing() {
    return refreshGeneration != idleRefreshId;
  }

  public void logMessage(String message, Object... args) {
    Log.d(TAG, "[MAIN] " + String.format(message, args));
  }

  /**
   * Updates the range unless a refresh is pending, then marks that a range was requested.
   */
  public void onRangeChanged() {
    // A range change during a refresh is dropped and rangeRequested keeps its old value.
    if (isRefreshing()) {
      return;
    }
    updateRange();
    rangeRequested = true;
  }

  /**
   * Reads the visible range, derives the scroll hint and the prefetch range and passes them on.
   */
  public void updateRange() {
    viewCallback.getVisibleRange(tmpRange);
    // Skips an inverted or negative range, and one reaching past itemCount, e.g. any range while
    // itemCount is 0.
    if (tmpRange[0] > tmpRange[1] || tmpRange[0] < 0) {
      return;
    }
    if (tmpRange[1] >= itemCount) {
      return;
    }

    // The first request and a jump with no overlap give no hint; with overlap the hint follows the
    // start position. If the start did not move, the previous hint is kept.
    if (!rangeRequested) {
      scrollHint = ViewCallback.HINT_SCROLL_NONE;
    } else if (tmpRange[0] > prevRange[1] || prevRange[0] > tmpRange[1]) {
      scrollHint = ViewCallback.HINT_SCROLL_NONE;
    } else if (tmpRange[0] < prevRange[0]) {
      scrollHint = ViewCallback.HINT_SCROLL_ASC;
    } else if (tmpRange[0] > prevRange[0]) {
      scrollHint = ViewCallback.HINT_SCROLL_DESC;
    }

    prevRange[0] = tmpRange[0];
    prevRange[1] = tmpRange[1];
    // set fetch range
    viewCallback.computePrefetchRange(tmpRange, prefetchRange, scrollHint);
    // keep the prefetch range inside the data set and around the visible range
    prefetchRange[0] = Math.min(tmpRange[0], Math.max(prefetchRange[0], 0));
    prefetchRange[1] = Math.max(tmpRange[1], Math.min(prefetchRange[1], itemCount - 1));
    mainHelper.onChange(tmpRange[0], tmpRange[1], prefetchRange[0], prefetchRange[1], scrollHint);
  }

  /**
   * Returns the item in the given position, or null if it is not loaded.
   *
   * @throws java.lang.IndexOutOfBoundsException if position is not between 0 and {@link #getItemCount()}.
   */
  @Nullable
  public T getItem(int position) {
    if (position < 0 || position >= itemCount) {
      throw new IndexOutOfBoundsException(
          position + " is not within 0 and " + itemCount);
    }
    // remember positions whose items are not loaded yet
    T item = tileCache.getItemAt(position);
    // Misses are recorded only outside a refresh; put with 0 means a repeated position is stored
    // once.
    if (item == null && !isRefreshing()) {
      pendingPositions.put(position, 0);
    }
    return item;
  }

  /**
   * Returns the number of items in the data set.
   *
   * @return Number of items in the data set.
   */
  public int getItemCount() {
    return itemCount;
  }
  /**
   * Clears pending positions and starts a new refresh generation.
   */
  public void refresh() {
    pendingPositions.clear();
    // Pre-increment: the new generation is passed on, e.g. 0 becomes 1 on the first call.
    mainHelper.onFinished(++refreshGeneration);
  }
}
