package unnamed;

public class RefreshTriggerListener implements EventListener {
    public final TopicDetailFragmentHelper helper;

    public RefreshTriggerListener(TopicDetailFragmentHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onRefreshTrigger(@great RefreshLayout refreshLayout) {
        helper.loadMore();

    }
}
