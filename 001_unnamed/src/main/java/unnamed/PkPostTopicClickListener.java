/*
 * Click listener bound to one PK post item. Each click starts EmptyActivity through startWithTopic
 * with the adapter's context, the fixed key topicrecommend, the input_topics string and that
 * item's topic id, so every row opens its own topic.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.adapter.MinePkPostAdapter;
import com.huawei.fans.module.mine.bean.MinePkPostBean;
import com.huawei.fans.module.recommend.activity.EmptyActivity;

/**
 * pk贴选择话题监听器。
 */
public class PkPostTopicClickListener implements View.OnClickListener{

  public final MinePkPostAdapter adapter;
  public final MinePkPostBean item;

  public PkPostTopicClickListener(MinePkPostAdapter adapter, MinePkPostBean item) {
    this.adapter = adapter;
    this.item = item;
  }

/**
 * Click event on the OnClickListener(This will be called when a view has been clicked).
 */
  @Override
  public void onClick(View view) {
    EmptyActivity.startWithTopic(MinePkPostAdapter.getContext(adapter), "topicrecommend", MinePkPostAdapter.getContext(adapter).getResources().getString(R.string.input_topics), item.getTopicid());
  }
}
