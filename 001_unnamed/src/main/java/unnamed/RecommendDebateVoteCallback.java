/*
 * Applies the server's response to a debate vote. On success it updates the PK view and copies the
 * side and both vote counts into the bound list item. On failure or unparsable JSON it shows a
 * toast. Errors delivered through onError are ignored.
 */
package unnamed;

import com.huawei.fans.R;
import com.huawei.fans.module.mine.widget.PkPostView;
import com.huawei.fans.module.recommend.adapter.RecommendSubjectRecycleView;
import com.huawei.fans.module.recommend.bean.RecommendBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 辩论投票回调
 */
public class RecommendDebateVoteCallback extends TypedCallback<String> {

  public final RecommendSubjectRecycleView adapter;
  public final PkPostView pkView;
  public final RecommendBean.ListBean listBean;

  public RecommendDebateVoteCallback(RecommendSubjectRecycleView adapter, PkPostView pkView, RecommendBean.ListBean listBean) {
    this.adapter = adapter;
    this.pkView = pkView;
    this.listBean = listBean;
  }

  @Override
  public void onSuccess(HttpResult<String> result) {
    Logger5.i("tester","adddebatejson   " +result.body());
    JSONObject json = null;
    try {
      json = new JSONObject(result.body());
      // A missing result defaults to -1 and counts as a failure, while a missing join defaults to
      // 0 and still passes.
      int r = json.optInt("result", -1);


      int join = json.optInt("join");
      int antisupport = json.optInt("affirmvotes");
      int support = json.optInt("negavotes");

      if(r != 0 || join < 0)//投票失败
      {
        ToastHelper.showText(RecommendSubjectRecycleView.getResultMsg(result.body()));
      }
      else
      {
        pkView.setIsPkTypeAnim(join);//投票成功了 设置相应的正反方

        listBean.getDebate().setJoin(join);//保存正反方信息
        listBean.getDebate().setAffirmvotes(antisupport);
        listBean.getDebate().setNegavotes(support);


        // antisupport holds affirmvotes and support holds negavotes. So for affirmvotes 12 and
        // negavotes 5, the red label reads 5 and the blue label reads 12.
        pkView.setLineProgress(antisupport,support);
        pkView.setRedVote(String.valueOf(support));
        pkView.setBlueVote(String.valueOf(antisupport));

      }

    } catch (JSONException e) {
      Logger5.i("tester","adddebatejson parse error   " + e.getMessage());
      ToastHelper.show(R.string.data_failed_tips);
    }
  }

  @Override
  public void onError(HttpResult<String> result) {
  }
}
