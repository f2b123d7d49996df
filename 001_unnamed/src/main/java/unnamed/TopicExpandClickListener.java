/*
 * Click listener that expands a topic summary. It hides the collapsed header, shows the expanded
 * section, and fills that section's text and accessibility description with the summary.
 */
package unnamed;

import android.view.View;

public class TopicExpandClickListener implements View.OnClickListener {

    public final String summary;
    public final TopicAdapterHost host;

    public TopicExpandClickListener(TopicAdapterHost host, String summary) {
        this.host = host;
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        host.helper.topic_top.setVisibility(View.GONE);
        host.helper.topic_top_zhankai.setVisibility(View.VISIBLE);
        host.helper.topic_jianjie_zhankai.setText(summary);
        // The content description puts a fixed label in front of the summary for screen readers.
        host.helper.topic_jianjie_zhankai.setContentDescription("详细内容：" + summary);
    }
}
