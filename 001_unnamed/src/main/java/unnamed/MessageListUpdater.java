package unnamed;

import android.view.View;

import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;
import com.huawei.fans.module.mine.adapter.MineMessageDetailsAdapter;
import com.huawei.fans.module.mine.bean.MineMessageDetailsBean;

import java.util.ArrayList;

/**
 * Applies one loaded page of messages to the activity's list and views.
 */
public class MessageListUpdater implements Runnable {

    /**
     * The outer Activity instance
     */
    public final MineMessageDetailsActivity owner;
    /**
     * The page number; 0 means the first page
     */
    public final int page;
    /**
     * The new list items
     */
    public final ArrayList newItems;

    public MessageListUpdater(MineMessageDetailsActivity activity, int page, ArrayList newItems) {
        owner = activity;
        this.page = page;
        this.newItems = newItems;
    }

    @Override
    public void run() {
        // Show the smart refresh layout
        owner.mSmartrefreshLayout.setVisibility(View.VISIBLE);

        // Hide the loading layout
        if (owner.loadingLayout != null) {
            owner.loadingLayout.setVisibility(View.GONE);
        }
        // Reset the loading state
        MineMessageDetailsActivity.toggleLoadingOf(owner, false);

        // Clear the message list if the page number is 0.
        if (page == 0) {
            MineMessageDetailsActivity.getMessages(owner).clear();
        }
        // Clear the image URL list; it is refilled below
        if (owner.imageUrls != null && newItems != null && newItems.size() > 0) {
            owner.imageUrls.clear();
        }

        // Add the items to message list
        if (newItems != null && newItems.size() > 0) {
            // New items are placed in front of the existing messages.
            MineMessageDetailsActivity.getMessages(owner).addAll(0, newItems);

            // The whole merged list is scanned so that each image's index matches its position in
            // imageUrls.
            for (int i = 0; i < MineMessageDetailsActivity.getMessages(owner).size(); i++) {
                if (((MineMessageDetailsBean) MineMessageDetailsActivity.getMessages(owner).get(i)).isIsimg()) {
                    // Collect the image URL
                    owner.imageUrls.add(
                            ((MineMessageDetailsBean) MineMessageDetailsActivity.getMessages(owner).get(i)).getImgUrl()
                    );
                    // Remember the image's index in the URL list
                    ((MineMessageDetailsBean) MineMessageDetailsActivity.getMessages(owner).get(i)).setImgindex(
                            owner.imageUrls.size() - 1
                    );
                }
            }
        }

        // The adapter is created once over the shared lists. Later pages only end the refresh and
        // load-more states and notify the adapter.
        if (owner.mListAdapter == null) {
            // First load: create the adapter
            owner.mListAdapter = new MineMessageDetailsAdapter(MineMessageDetailsActivity.getNickName(owner), MineMessageDetailsActivity.getMessages(owner),
                    MineMessageDetailsActivity.getPortraitUrl(owner),
                    owner, MineMessageDetailsActivity.getTargetUid(owner), owner.imageUrls);
            owner.mRecycler.setAdapter(owner.mListAdapter);
        } else {
            // Refresh finished
            owner.mSmartrefreshLayout.finishRefresh();
            // Loading more finished
            owner.mSmartrefreshLayout.finishLoadMore();
            // Refresh adapter data
            owner.mListAdapter.notifyDataSetChanged();
        }

        // Page 0 scrolls to the last message. Other pages scroll to newItems.size(), the first
        // message that was already shown; with 20 new items that is position 20.
        if (page == 0) {
            MineMessageDetailsActivity.scrollToPositionOf(owner, MineMessageDetailsActivity.getMessages(owner).size() - 1);
        } else if (newItems != null) {
            MineMessageDetailsActivity.scrollToPositionOf(owner, newItems.size());
        }
    }
}
