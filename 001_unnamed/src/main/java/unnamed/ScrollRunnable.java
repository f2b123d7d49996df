/*
 * Runnable that calls the fragment's scrollToBottom with a RecyclerView and adapter fixed at
 * construction, so the scroll happens whenever the runnable is executed rather than when it is
 * created.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.module.forum.adapter.BaseBlogDetailsAdapter;
import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

public class ScrollRunnable implements Runnable {


    public final BaseBlogDetailsFragment fragment;

    public final RecyclerView recyclerView;


    public final BaseBlogDetailsAdapter adapter;

    public ScrollRunnable(BaseBlogDetailsFragment fragment, RecyclerView recyclerView, BaseBlogDetailsAdapter adapter) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        fragment.scrollToBottom(recyclerView, adapter);
    }
}
