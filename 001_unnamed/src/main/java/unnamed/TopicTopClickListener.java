/*
 * On click, shows the host helper's topic_top view and hides topic_top_zhankai, using the host
 * given at construction.
 */
package unnamed;

import android.view.View;

public class TopicTopClickListener implements View.OnClickListener {

    private final TopicAdapterHost host;

    public TopicTopClickListener(TopicAdapterHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.helper.topic_top.setVisibility(View.VISIBLE);
        host.helper.topic_top_zhankai.setVisibility(View.GONE);

    }


}
