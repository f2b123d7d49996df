/*
 * Recognizes system share intents and turns them into post-publishing intents. prepareIntent
 * accepts a launch intent that is itself a share. When the router is enabled, it also accepts the
 * intent that IntentRouter.getExtraIntent finds inside the launch intent. filterShareIntent
 * decides which actions and MIME types count. prepareFallbackIntent builds a BlogPublishActivity
 * share intent and picks snapshot mode from the share_snapshot extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;

public class ShareIntentRouter extends IntentProcessor {

    public final static String SHARE_SNAPSHOT = "share_snapshot";

    public ShareIntentRouter() {
        super(true);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * @param enabled The enabled
     */

    public ShareIntentRouter(boolean enabled) {
        super(enabled);
    }


    @Override
    public Intent prepareIntent(Intent intent, Context context) {
        if (intent == null) {
            return null;
        }
        //判断是否是共享分享入口
        Intent filteredIntent = filterShareIntent(intent);
        if (filteredIntent != null) {
            return filteredIntent;
        }
        //判断附带的意图是否是分享入口
        if (isEnabled()) {
            filteredIntent = (Intent) IntentRouter.getExtraIntent(intent);
            return filterShareIntent(filteredIntent);
        }
        return null;
    }

    /**
     * 过滤分享发布的入口：文字、单张图片及多张图片
     */
    private Intent filterShareIntent(Intent startIntent) {
        if (startIntent == null) {
            return null;
        }
        String action = startIntent.getAction();

        // Any exception while reading the extra leaves the flag false, so the intent is handled as
        // a normal share.
        boolean isFromSnapShot = false;
        try {
            isFromSnapShot = startIntent.getBooleanExtra(SHARE_SNAPSHOT, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //如果是单个分享意图
        if (Intent.ACTION_SEND.equals(action)) {
            String mimeType = startIntent.getType();
            if (mimeType != null && mimeType.startsWith("text/") && !isFromSnapShot) {
                //直接返回原意图
                return startIntent;
            } else if (mimeType != null && (mimeType.startsWith("image/"))) {
                return startIntent;
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            String mimeType = startIntent.getType();
            if (mimeType != null && (mimeType.startsWith("image/") || StringUtils.equals(mimeType, "*/*"))) {
                return startIntent;
            }
        }
        return null;
    }

    /**
     * 分享入口需要走分享发帖的路径，这里根据分享的类型创建发帖意图
     */
    @Override
    public Intent prepareFallbackIntent(Intent startIntent, Context context) {
        if (startIntent == null) {
            return null;
        }

        boolean isFromSnapShot = false;
        try {
            isFromSnapShot = startIntent.getBooleanExtra(SHARE_SNAPSHOT, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String mimeType = startIntent.getType();
        String action = startIntent.getAction();
        //如果是分享意图
        if (Intent.ACTION_SEND.equals(action)||Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            if (mimeType != null && mimeType.startsWith("text/")) {
                //直接创建分享发帖意图
                return BlogPublishActivity.newShareIntent(context, PublishType.Type.MODE_NORMAL, startIntent);
            } else if (mimeType != null && (mimeType.startsWith("image/")) || StringUtils.equals(mimeType, "*/*")) {
                return BlogPublishActivity.newShareIntent(context, isFromSnapShot ? PublishType.Type.MODE_SNAPSHOT : PublishType.Type.MODE_NORMAL, startIntent);
            }
        }
        return null;
    }
}
