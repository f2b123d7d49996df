package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.fans.HwFansActivity;
import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;
import com.huawei.fans.module.mine.activity.MineMessagePublicActivity;
import com.huawei.fans.module.mine.activity.MineUniversalActivity;
import com.huawei.fans.module.mine.activity.MyFansActivity;
import com.huawei.fans.module.recommend.activity.EmptyActivity;

/**
 * Turns a notification link into the Intent to open. A link matches only when its scheme, host and
 * path all equal this handler's values, the path being "/notification".
 */
public class NotificationLinkHandler extends OpenLinkInterceptor {

    public static final String PATH_NOTIFICATION = "/notification";

    public static final String PUSH_ID_PARAM = "pushid";
    public static final int NOTIFY_TYPE_1 = 1;
    public static final int NOTIFY_TYPE_2 = 2;
    public static final int NOTIFY_TYPE_3 = 3;
    public static final int NOTIFY_TYPE_4 = 4;

    public static final int NOTIFY_TYPE_5 = 5;
    public static final int NOTIFY_TYPE_6 = 6;
    public static final int NOTIFY_TYPE_7 = 7;

    public static final int NOTIFY_TYPE_8 = 8;

    public static final String NOTIFY_TYPE_PARAM = "notify_type";
    public static final int NOTIFY_TYPE_9 = 9;
    public static final String SUB_TYPE_PARAM = "sub_type";

    public static final int NOTIFY_TYPE_10 = 10;
    public static final String TO_UID_PARAM = "touid";
    public static final String MESSAGE_ID_PARAM = "mid";

    public static final int NOTIFY_TYPE_11 = 11;

    public static final int NOTIFY_TYPE_12 = 12;
    public final int defaultMode;
    public final int modeOne;
    public final int modeTwo;
    public final int fallbackMode;
    public final int altMode;
    /**
     * The no-argument form is the same as passing true.
     */
    public NotificationLinkHandler() {
        super(true);
        this.defaultMode = 0;
        this.modeOne = 1;
        this.modeTwo = 2;
        this.fallbackMode = 0;
        this.altMode = 1;
    }

    public NotificationLinkHandler(boolean isEnabled) {
        super(isEnabled);
        this.defaultMode = 0;
        this.modeOne = 1;
        this.modeTwo = 2;
        this.fallbackMode = 0;
        this.altMode = 1;
    }

    /**
     * A null intent or missing data gives null. Any other input yields an Intent, falling back to
     * the home activity.
     */
    private Intent buildTargetIntent(Intent intent, Context context) {
        if (intent == null) {
            return null;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }

        // notify_type picks the screen. A value outside 1..12 lands in the default branch.
        int notifyType = StringUtils.getInteger(
                uri.getQueryParameter(NOTIFY_TYPE_PARAM));
        Intent ret = null;
        switch (notifyType) {
            case NOTIFY_TYPE_1:
                ret = intentOrDefault(context, buildMessageIntent(context, uri));
                break;

            case NOTIFY_TYPE_2:
                ret = intentOrDefault(context, MineUniversalActivity.newIntentForType(
                        context, "minemessage"));
                // falls through
            case NOTIFY_TYPE_3:
                // After the fall-through from type 2, ret already holds that intent and is kept
                // when non-null. For type 3 alone ret is null, so the home activity opens.
                ret = intentOrDefault(context, ret);
                break;

            case NOTIFY_TYPE_4:
                // 每日签到（默认进入签到页面）
                ret = intentOrDefault(context, buildSignInIntent(context));
                break;

            case NOTIFY_TYPE_5:
                // 花瓣商城通知（默认进入商城）
                ret = intentOrDefault(context, buildPetalShopIntent(context));
                break;

            case NOTIFY_TYPE_6:
                ret = intentOrDefault(context, null);
                break;

            case NOTIFY_TYPE_7:
                ret = intentOrDefault(context, null);
                break;

            case NOTIFY_TYPE_8:
                // 粉丝通知（默认进入我的粉丝页面）
                ret = intentOrDefault(context, buildFansIntent(context));
                break;

            case NOTIFY_TYPE_9:
                ret = intentOrDefault(context, null);
                break;

            case NOTIFY_TYPE_10:
                // 根据子类型跳转
                ret = intentOrDefault(context, buildSubTypeIntent(context, uri));
                break;

            // Not passed through intentOrDefault, because buildAttentionIntent already creates the
            // home intent when given null and adds the guanzhu flag.
            case NOTIFY_TYPE_11:
                // 关注的人
                ret = buildAttentionIntent(context, null);
                break;

            case NOTIFY_TYPE_12:
                ret = intentOrDefault(context, MineUniversalActivity.newMineRemindIntent(context, 1));
                break;

            default:
                // 默认跳转至首页
                ret = new Intent(context, HwFansActivity.class);
                // No other branch here adds FLAG_ACTIVITY_NEW_TASK.
                ret.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
        }
        return ret;
    }

    /**
     * Only notify types 1 and 2 give an intent, opening the mineremind or minemessage page. Every
     * other type gives null.
     */
    private Intent buildUniversalIntent(Intent intent, Context context) {
        if (intent == null) {
            return null;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }

        int notifyType = StringUtils.getInteger(uri.getQueryParameter(NOTIFY_TYPE_PARAM));
        if (notifyType == NOTIFY_TYPE_1) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "mineremind");
            Intent intent1 = new Intent(context, MineUniversalActivity.class);
            intent1.putExtras(bundle);
            return intent1;
        } else if (notifyType != NOTIFY_TYPE_2) {
            return null;
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("type", "minemessage");
            Intent intent1 = new Intent(context, MineUniversalActivity.class);
            intent1.putExtras(bundle);
            return intent1;
        }
    }

    private Intent buildAttentionIntent(Context context, Intent ret) {
        if (ret == null) {
            ret = new Intent(context, HwFansActivity.class);
        }
        ret.putExtra("guanzhu", true);
        return ret;
    }

    /**
     * Never returns null: a null intent is replaced by one for the home activity.
     */
    private Intent intentOrDefault(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, HwFansActivity.class);
        }
        return intent;
    }

    @Nullable
    private Intent buildSubTypeIntent(Context context, Uri uri) {
        Intent ret;
        int subType = StringUtils.getInteger(uri.getQueryParameter(SUB_TYPE_PARAM));
        // only sub type 1 is kept, everything else is treated as 0
        if (subType != 1) {
            subType = 0;
        }
        switch (subType) {
            case 0:
                // 跳转至消息页面-私信页面
                String touid = uri.getQueryParameter(TO_UID_PARAM);
                int uid = StringUtils.getInteger(touid);
                ret = new Intent(context, MineMessageDetailsActivity.class);
                ret.putExtra("hisUid", uid);
                break;

            case 1:
                // 跳转至消息页面-公信界面
                String mid = uri.getQueryParameter(MESSAGE_ID_PARAM);
                int messageId = StringUtils.getInteger(mid);
                ret = new Intent(context, MineMessagePublicActivity.class);
                ret.putExtra("id", messageId);
                break;

            default:
                ret = null;
                break;
        }
        return ret;
    }

    /**
     * 跳转至我的粉丝页面
     */
    @Nullable
    private Intent buildFansIntent(Context context) {
        Intent ret = new Intent(context, MyFansActivity.class);
        return ret;
    }

    /**
     * 跳转至消息页面-通知界面
     */
    public Intent buildMessageIntent(Context context, Uri uri) {
        // Remaps sub_type before opening the remind page: 1 becomes 2, 2 becomes 4, and anything
        // else becomes 0. For example, sub_type=2 gives newMineRemindIntent(context, 4).
        int subType = StringUtils.getInteger(uri.getQueryParameter(SUB_TYPE_PARAM));
        switch (subType) {
            case 1:
                subType = 2;
                break;

            case 2:
                subType = 4;
                break;

            default:
                subType = 0;
                break;
        }
        return MineUniversalActivity.newMineRemindIntent(context, subType);
    }

    /**
     * 跳转至花瓣商城
     */
    @Nullable
    private Intent buildPetalShopIntent(Context context) {
        Intent ret = new Intent(context, MineUniversalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "petalshop");
        ret.putExtras(bundle);
        return ret;
    }

    /**
     * 跳转至个人中心界面
     */
    @Nullable
    private Intent buildHisCenterIntent(Context context) {
        Intent intent = new Intent(context, HisCenterActivity.class);
        intent.putExtra("uid", ScreenUtils.getUid());
        return intent;
    }

    /**
     * 跳转至签到界面
     */
    private Intent buildSignInIntent(Context context) {
        Intent intent = new Intent(context, EmptyActivity.class);
        intent.putExtra("id", "sign");
        intent.putExtra("title", "\u6bcf\u65e5\u7b7e\u5230");
        return intent;
    }

    @Override
    @NonNull
    public String getPath() {
        return PATH_NOTIFICATION;
    }

    @Override
    public Intent prepareFallbackIntent(Intent intent, Context context) {
        // A non-null result means the intent and its data were non-null, so uri is set wherever it
        // is used below.
        Intent ret = buildTargetIntent(intent, context);
        Uri uri = intent.getData();
        if (ret != null) {
            long pushId = StringUtils.getLong(uri.getQueryParameter(PUSH_ID_PARAM));
            // The push id is attached only when positive. A zero or negative value adds no extra.
            if (pushId > 0L) {
                ret.putExtra("export_push_id", pushId);
            }

            // Added even when the link has no source parameter, in which case the extra holds
            // null.
            ret.putExtra("export_source", uri.getQueryParameter("source"));
        }
        return ret;
    }

    @Override
    public boolean matchesIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        // 匹配scheme
        if (!(getScheme().equals(uri.getScheme()))) {
            return false;
        }

        // 匹配host
        if (!(getHost().equals(uri.getHost()))) {
            return false;
        }

        // 匹配path
        if (!(getPath().equals(uri.getPath()))) {
            return false;
        }

        return true;
    }
}
