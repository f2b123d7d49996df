package unnamed;

/** Pulling the topic's page down loads its first page again. */
public class TopicRefreshListener implements EventListener {
    public final TopicDetailFragmentHelper helper;

    public TopicRefreshListener(TopicDetailFragmentHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        helper.initData();
    }
}
