package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.topic.bean.TopicListBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the first page of a topic (topicdetails): fills the header (name, thread count, summary,
 * picture, discuss and share buttons) and starts the thread list over again.
 */
public class TopicAdapterHost extends TypedCallback<String> {
    public final TopicDetailFragmentHelper helper;

    public TopicAdapterHost(TopicDetailFragmentHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onError(HttpResult<String> response) {
        super.onError(response);
        if (response.code() == 403) {
            ToastHelper.show(R.string.data_return_403);
        } else {
            ToastHelper.show(R.string.data_failed_tips);
        }
        showList();
    }

    @Override
    public void onSuccess(HttpResult<String> response) {
        String body = response.body();
        showList();
        if (body == null) return;
        try {
            JSONObject jsonObj = new JSONObject(body);
            // As for the later pages, only "0000" counts as success.
            if (!"0000".equals(jsonObj.optString("result"))) {
                String resultMsg = jsonObj.optString("resultmsg");
                if (!resultMsg.isEmpty()) {
                    ToastHelper.showText(resultMsg);
                }
                return;
            }
            TopicListBean topic = JsonUtils.fromJson(jsonObj.toString(), TopicListBean.class);
            if (topic == null) return;
            bindHeader(topic);
            List<TopicListBean.ListBean> items = topic.getList();
            helper.topicList.clear();
            if (items != null) {
                helper.topicList.addAll(items);
            }
            helper.topic_empty.setVisibility(helper.topicList.isEmpty() ? View.VISIBLE : View.GONE);
            if (helper.adapter == null) {
                helper.adapter = new TopicBlogAdapter(TopicDetailFragmentHelper.accessActivity(helper));
                TopicDetailFragmentHelper.accessListView(helper).setAdapter(helper.adapter);
            }
            helper.adapter.addItems(helper.topicList, true);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastHelper.show(R.string.data_failed_tips);
        }
    }

    private void showList() {
        helper.stopSmart(helper.refreshLayout);
        if (helper.ll_loading_progress_layout != null && helper.refreshLayout != null) {
            helper.ll_loading_progress_layout.setVisibility(View.GONE);
            helper.refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindHeader(TopicListBean topic) {
        helper.topic_list_name.setText(topic.getTopicname());
        helper.topicNumText.setText(String.valueOf(topic.getNum()));
        helper.topic_jianjie.setText(topic.getSummary());
        boolean hasSummary = !StringUtils.isEmpty(topic.getSummary());
        helper.topic_text_zhankai.setVisibility(hasSummary ? View.VISIBLE : View.GONE);
        helper.topic_text_zhankai.setOnClickListener(new TopicExpandClickListener(this, topic.getSummary()));
        helper.topic_text_shouqi.setOnClickListener(new TopicTopClickListener(this));
        helper.topic_text_taolun.setOnClickListener(new TopicClickListener(this, topic));
        helper.topic_text_fenxiang.setOnClickListener(new TopicShareListener(this, topic));
        if (!StringUtils.isEmpty(topic.getImgurl())) {
            ImageLoader.loadImage(TopicDetailFragmentHelper.accessContext(helper), topic.getImgurl(),
                    helper.topic_top_img_bg);
        }
    }
}
