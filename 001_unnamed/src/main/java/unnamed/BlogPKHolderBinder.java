/*
 * Single-method contract for binding data into a BlogPKHolder, given a multi flag.
 */
package unnamed;

import com.huawei.fans.module.forum.adapter.holder.BlogPKHolder;

public interface BlogPKHolderBinder {

    void bind(BlogPKHolder holder, boolean multi);
}
