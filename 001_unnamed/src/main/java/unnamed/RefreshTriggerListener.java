package unnamed;

public class RefreshTriggerListener implements BaseCallback {
    public final TopicDetailFragmentHelper helper;

    public RefreshTriggerListener(TopicDetailFragmentHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLoadMore(@great RefreshLayout refreshLayout) {
        helper.loadMore();

    }
}
