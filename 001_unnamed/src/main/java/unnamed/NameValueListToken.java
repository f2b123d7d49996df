package unnamed;

import com.google.gson.reflect.TypeToken;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.module.forum.activity.publish.SelectorOfFeedbackTypeToPublishActivity;

import java.util.List;

/**
 * A subclass so the generic List<NameValue> type can be read at runtime. The activity field is not
 * used here.
 */
public class NameValueListToken extends TypeToken<List<BaseStateInfo.NameValue>> {

    public final SelectorOfFeedbackTypeToPublishActivity activity;

    public NameValueListToken(SelectorOfFeedbackTypeToPublishActivity activity) {
        super();
        this.activity = activity;
    }
}
