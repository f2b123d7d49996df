package unnamed;

import android.util.Log;
import android.util.SparseBooleanArray;

/**
 * AsyncListUtil的后台回调：负责分配、加载和丢弃tile。
 * Background callback of AsyncListUtil: allocates, loads and discards tiles.
 */
public class BackgroundTileCallback implements ItemAnimatorCallback.Callback {

    /**
     * 该分代参数值(generation param value)用于跟踪填充请求
     * The generation param value is used to track fill requests
     */
    public int generation;

    /**
     * 需要的第一个tile的起点
     * Start of the first required tile
     */
    public int windowStart;

    /**
     * 需要的最后一个tile的起点
     * Start of the last required tile
     */
    public int windowEnd;
    // 统计数据条目项
    // item count statistics
    public int itemCount;

    public final AsyncRangeLoader loader;

    /**
     * 已请求的tile起点 (start -> true)
     * Starts of the requested tiles (start -> true)
     */
    public final SparseBooleanArray requestedTiles;

    /**
     * 可复用Tile列表的头指针
     * The head pointer to the list of reusable Tiles
     */
    public RangeCache.Tile recycledTiles;

    public BackgroundTileCallback(AsyncRangeLoader loader) {
        this.loader = loader;
        requestedTiles = new SparseBooleanArray();
    }

    /**
     * 取出可复用的tile，没有则新建
     * Takes a recycled tile, or creates a new one
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private RangeCache.Tile obtainTile() {
        // Recycled tiles form a stack linked through next, so the most recently recycled tile is
        // reused first.
        if (recycledTiles != null) {
            RangeCache.Tile recycled = recycledTiles;
            recycledTiles = recycledTiles.next;
            return recycled;
        }
        return new RangeCache.Tile(loader.itemClass, loader.tileSize);
    }

    /**
     * 打印调试日志
     * Print debug log
     * @param message 打印的信息
     * @param args 动态参数
     */
    private void logDebug(String message, Object... args) {
        StringBuilder sb = new StringBuilder();
        sb.append("[BKGR] ").append(String.format(message, args));
        Log.d("AsyncListUtil", sb.toString());
    }

    /**
     * 记录该tile已被请求，并将其交给回调
     * Records the tile as requested and hands it on to the callback
     */
    private void requestTile(RangeCache.Tile tile) {
        requestedTiles.put(tile.start, true);
        loader.backgroundHelper.requestTile(generation, tile);
    }

    /**
     * 按块加载范围
     * @param rangeStart 范围起点
     * @param rangeEnd 范围终点
     * @param direction TILE滚动的方向
     * @param forward 为true时从rangeEnd向rangeStart倒序遍历
     */
    private void loadRange(int rangeStart, int rangeEnd, int direction, boolean forward) {
        for (int position = rangeStart; position <= rangeEnd; position += loader.tileSize) {
            // With forward set, positions run from rangeEnd down: rangeStart 0, rangeEnd 20 and
            // tileSize 10 give 20, 10, 0. An end below the start loads nothing.
            int movePosition = forward ? rangeEnd + rangeStart - position : position;
            loader.mainHelper.onMove(movePosition, direction);
        }
    }

    /**
     * 以适合新的移动方向的数量限制现有地址
     * 不会放弃更接近待处理的请求范围正在移动到可见范围内的地址
     * Limit the number of existing addresses for the new moving direction
     * Do not give up addresses that are closer to the pending request range to move to the visible range
     * @param direction refresh direction
     */
    private void trimTiles(int direction) {
        // The loop runs while the count is at least the limit, leaving room for the tile about to
        // be requested. Keys are sorted, so index 0 is the lowest start.
        int maxTiles = loader.dataCallback.getMaxCachedTiles();
        // 清理超出最大缓存限制的待处理请求
        // Purge pending requests that exceed the maximum cache limit
        while (requestedTiles.size() >= maxTiles) {
            // 如果有一些地址比最低可见地址或最低可见地址要低，则放弃这些地址，反之亦然
            // If some addresses are lower than the lowest or lowest visible addresses, give up these addresses, and vice versa
            int firstTileStart = requestedTiles.keyAt(0);
            int lastTileStart = requestedTiles.keyAt(requestedTiles.size() - 1);
            int gapToStart = windowStart - firstTileStart;
            int gapToEnd = lastTileStart - windowEnd;
            // Drops the end farther outside the window, or the front whenever direction is 2. With
            // window 30 to 60 and tiles 0 and 80, the gaps are 30 and 20, so 0 goes. If neither
            // end lies outside, the loop stops even over the limit.
            if (gapToStart > 0 && (gapToStart >= gapToEnd || direction == 2)) {
                // 移除最前面的tile
                // Remove the first tile
                removeTile(firstTileStart);
            } else if (gapToEnd > 0 && (gapToStart < gapToEnd || direction == 1)) {
                removeTile(lastTileStart);
            } else {
                break;
            }
        }
    }

    /**
     * 将位置向下对齐到所在tile的起点
     * Aligns a position down to the start of its tile
     */
    private int alignToTile(int position) {
        // With tileSize 10, 47 maps to 40; a negative position such as -3 maps to 0, since the
        // remainder keeps the sign.
        return (position - (position % loader.tileSize));
    }

    /**
     * 判断指定的地址是否正在请求中
     * Determine whether the specified address is being requested
     * @param start address start
     * @return is requesting
     * 返回true，则不需要重新加载
     * Return true, no need to reload
     */
    private boolean isRequested(int start) {
        // Starts never requested read as false.
        return requestedTiles.get(start);
    }

    /**
     * 从tile列表中移除指定的地址
     * Removes the specified address from the tile list
     */
    private void removeTile(int start) {
        requestedTiles.delete(start);
        loader.backgroundHelper.evictTile(generation, start);
    }

    /**
     * 开始新的一代：清空请求并更新条目数
     * Starts a new generation: clears the requests and updates the item count
     * @param generation 本次刷新的代数
     *         Generation of this refresh
     */
    @Override
    public void onFinished(int generation) {
        // Clearing the requests lets every tile be requested again under the new generation, with
        // the item count read afresh.
        this.generation = generation;
        requestedTiles.clear();
        itemCount = loader.dataCallback.getItemCount();
        loader.backgroundHelper.updateItemCount(this.generation, itemCount);
    }

    @Override
    public void onChange(int itemLastPos, int newRangeStart, int windowStart, int windowEnd, int direction) {
        // Nothing loads unless itemLastPos is at most newRangeStart.
        if (itemLastPos > newRangeStart) {
            return;
        }
        int aligntRangeStart = alignToTile(itemLastPos);
        int aligntRangeEnd = alignToTile(newRangeStart);
        this.windowStart = alignToTile(windowStart);
        this.windowEnd = alignToTile(windowEnd);
        // Each branch requests tiles starting next to the range and moving outward toward the
        // window edges.
        if (direction == 1) {
            loadRange(this.windowStart, aligntRangeEnd, direction, true);
            loadRange(aligntRangeEnd + loader.tileSize, this.windowEnd, direction, false);
        } else {
            loadRange(aligntRangeStart, this.windowEnd, direction, false);
            loadRange(this.windowStart, aligntRangeStart - loader.tileSize, direction, true);
        }
    }

    @Override
    public void onMove(int first, int direction) {
        if (isRequested(first)) {
            return;
        }

        RangeCache.Tile tile = obtainTile();
        tile.start = first;
        // The last tile is clipped: itemCount 95, tileSize 10 and start 90 give length 5.
        tile.length = Math.min(loader.tileSize, itemCount - tile.start);

        // 数据填充
        // Data filling
        loader.dataCallback.fillData(tile.mItems, tile.start, tile.length);
        // Trimming before the request keeps the new tile from being evicted by its own trim.
        trimTiles(direction);
        // 请求获取一个tile
        // Request to get a tile
        requestTile(tile);
    }

    /**
     * 回收tile以便复用
     * Recycles the tile for reuse
     * @param tile 要回收的tile
     */
    @Override
    public void onItem(RangeCache.Tile tile) {
        // The tile's data is recycled before it joins the stack; its start stays in
        // requestedTiles.
        loader.dataCallback.recycleData(tile.mItems, tile.length);
        tile.next = recycledTiles;
        recycledTiles = tile;
    }
}
