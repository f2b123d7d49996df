/*
 * Maps URL strings to cached files, with lookup, insertion and clearing of all entries.
 */
package unnamed;

import java.io.File;

public interface FileCache {
    /**
     * 通过url查询缓存文件
     */
    File get(String url);

    /**
     * 插入一个新的缓存文件记录
     */
    void put(String url, File file);
    /**
     * 清除所有缓存数据
     */
    long clear();
}
