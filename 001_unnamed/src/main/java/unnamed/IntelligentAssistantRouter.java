/*
 * Routes an incoming link to a launch intent when the link cannot be opened directly.
 * prepareFallbackIntent reads the plate_ai query parameter from the intent's data URI. A value of
 * 1 opens the forum plate details screen, and any other value opens the launcher splash screen.
 * The no-argument constructor enables the router.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.SplashActivity;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;

public class IntelligentAssistantRouter extends OpenLinkInterceptor {

    /**
     * Path this router claims; returned by getPath.
     */
    public static final String INTELLIGENT_ASSISTANT_PATH = "/intelligent_assistant";

    public static final String PLATE_AI_PARAM = "plate_ai";

    public IntelligentAssistantRouter() {
        super(true);
    }

    public IntelligentAssistantRouter(boolean enabled) {
        super(enabled);
    }

    @NonNull
    @Override
    public String getPath() {
        return INTELLIGENT_ASSISTANT_PATH;
    }

    @Override
    public Intent prepareFallbackIntent(Intent originIntent, Context context) {
        if (originIntent == null) {
            return null;
        }
        Uri uri = originIntent.getData();
        if (uri == null) {
            return null;
        }
        String plateAIStr = uri.getQueryParameter(PLATE_AI_PARAM);
        // 1 is passed as the fallback value for the parsed parameter; for example "?plate_ai=0"
        // skips the plate branch and yields the splash intent.
        int plateAI = StringUtils.getInteger(plateAIStr, 1);
        if (plateAI == 1) {
            String source = uri.getQueryParameter("source");
            // The plate id comes from ViewUtils.getFixedId(), not from the link, and the link's
            // "source" parameter is carried over as the "export_source" extra.
            Intent intent = ForumPlateDetailsActivity.createIntent(ViewUtils.getFixedId(), null);
            intent.putExtra("export_source", source);
            return intent;
        }
        Intent splashIntent = new Intent(HwFansApplication.getContext(), SplashActivity.class);
        // The launcher category makes the splash intent look like a normal app launch.
        splashIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        return splashIntent;
    }
}
