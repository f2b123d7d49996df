/*
 * Declares what a feedback form offers: reacting to a chosen AppInfo, opening the type, lever,
 * machine-type and app selectors, and reading back the phone number, chosen app, name-content
 * entries and ROM version.
 */
package unnamed;

import com.huawei.fans.bean.forum.AppInfo;
import com.huawei.fans.bean.forum.BlogDetailInfo;

import java.util.List;

/**
 * 反馈
 */
public interface FeedbackForm {
    void onAppInfoSelected(AppInfo appInfo);

    void toOpenTypeSelector();

    void toOpenLeverSelector();

    void toOpenMachineTypeSelector();

    void toOpenAppSelector();

    String getTelNumber();

    AppInfo getFeedbackAppInfo();

    List<BlogDetailInfo.NameContent> getFeedbackInfos();

    String getRomVersion();

    interface Listener extends FeedbackForm {
    }
}
