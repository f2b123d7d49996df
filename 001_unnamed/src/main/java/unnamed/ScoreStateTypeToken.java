/*
 * Gson TypeToken subclass capturing ScoreStateInfo as the generic type to deserialize, holding the
 * score submit activity.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.huawei.fans.bean.forum.ScoreStateInfo;
import com.huawei.fans.module.forum.activity.ScoreSubmitActivity;

public class ScoreStateTypeToken extends TypeToken<ScoreStateInfo> {

  public final ScoreSubmitActivity activity;

  public ScoreStateTypeToken(ScoreSubmitActivity activity) {
    this.activity=activity;
  }
}
