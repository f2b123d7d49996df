/*
 * Stores a long run of items as fixed-capacity blocks in a SparseArray keyed by each block's start
 * position, and maps an absolute position to the block that holds it. getItemAt remembers the last
 * block it resolved in currentBlock, so repeated reads within one range skip the lookup. put and
 * removeBlockAt keep that cached block pointing at a block still in the array.
 */
package unnamed;

import android.util.SparseArray;

import java.lang.reflect.Array;

/**
 * 分段管理数据
 *
 */
public class BlockList<T> {
  /**
   * 分段数据容器
   */
  public static class Block<T> {
    public final T[] mItems;

    public int start;
    public int length;

    public Block<T> next;

    public Block(Class<T> type, int capacity) {
      //noinspection unchecked
      this.mItems = (T[]) Array.newInstance(type, capacity);
    }

    public boolean contains(int position) {
      // The range is half-open. With start 40 and length 20, positions 40 to 59 match and 60 does
      // not.
      return start <= position && position < start + length;
    }

    /**
     * 下标转换
     *
     * @param position 数据实际下标
     * @return items索引下标
     */
    public T get(int position) {
      return mItems[position - start];
    }
  }

  /**
   * 分段实现（sparse array）存储
   */
  public final SparseArray<Block<T>> blocks = new SparseArray<>(10);
  public final int blockSize;

  /**
   * 缓存上次取得item所在的block
   */
  public Block<T> currentBlock;

  public BlockList(int blockSize) {
    this.blockSize = blockSize;
  }

  public Block<T> put(Block<T> block) {
    // Blocks are unique per start key. Putting a block with an existing start replaces the old
    // block in place and returns it, and null means it was a new key.
    int index = blocks.indexOfKey(block.start);
    if (index < 0) {
      blocks.put(block.start, block);
      return null;
    } else {
      Block<T> oldBlock = blocks.valueAt(index);
      blocks.setValueAt(index, block);
      // Without this swap, getItemAt would keep serving items from the replaced block.
      if (currentBlock == oldBlock) {
        currentBlock = block;
      }
      return oldBlock;
    }
  }

  public void clear() {
    blocks.clear();
    currentBlock = null;
  }

  public T getItemAt(int position) {
    if (currentBlock == null || !currentBlock.contains(position)) {
      // The key is the position rounded down to a multiple of blockSize. With blockSize 20,
      // position 45 looks up key 40, and Block.get then reads mItems[5].
      int index = blocks.indexOfKey(position - position % blockSize);
      if (index < 0) return null;
      currentBlock = blocks.valueAt(index);
    }
    return currentBlock.get(position);
  }

  /**
   * 通过索引《block数组下标》获取block
   *
   * @param index 数组下标
   * @return block
   */
  public Block<T> getBlockAt(int index) {
    return blocks.valueAt(index);
  }

  public Block<T> removeBlockAt(int index) {
    Block<T> block = blocks.valueAt(index);
    // The cache is dropped so a removed block can no longer answer getItemAt.
    if (currentBlock == block) {
      currentBlock = null;
    }
    blocks.removeAt(index);
    return block;
  }

  public int size() {
    return blocks.size();
  }
}
