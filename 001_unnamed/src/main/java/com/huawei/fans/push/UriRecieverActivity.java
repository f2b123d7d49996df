/*
 * Routes an incoming link intent to the first handler, in a fixed order, that accepts it. The
 * query parameters fast_open, index_open and update_if_failed, read in onCreate, decide how an
 * accepted link opens: directly, through HwFansActivity, or through the splash flow. When no
 * handler accepts, it starts a default route or an empty-activity intent. When IntentRouter
 * reports a restriction, it passes the original intent to the splash flow instead.
 */
package com.huawei.fans.push;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.huawei.fans.HwFansActivity;
import com.huawei.fans.base.BaseExportedReceiverActivity;
import com.huawei.fans.module.recommend.activity.EmptyActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTracker;
import unnamed.ScreenUtils;
import androidx.annotation.Nullable;
import unnamed.OpenLinkInterceptor;
import unnamed.IntentRouter;
import unnamed.AgreeOfHonorLinkHandler;
import unnamed.ForumLinkHandler;
import unnamed.TopicLinkHandler;
import unnamed.ExportDeepLinkHandler;
import unnamed.ActivityLinkHandler;
import unnamed.VideoLinkHandler;
import unnamed.AssistantLinkHandler;
import unnamed.CommunityLinkHandler;
import unnamed.NotificationLinkHandler;
import unnamed.IntelligentAssistantRouter;
import unnamed.OpenPathRouter;
import unnamed.PetalShopLinkHandler;
import unnamed.PlateDetailsRoute;
import unnamed.BetaDeepLinkHandler;
import unnamed.SmallVideoDeepLinkHandler;
import unnamed.WebActivityLinkHandler;

/**
 * Receives universal links and dispatches them to the deep link handlers.
 */

public class UriRecieverActivity extends BaseExportedReceiverActivity {
    /**
     * Built at construction. Order matters, because handleIntent stops at the first handler that
     * returns true.
     */
    public final List<OpenLinkInterceptor> handlers = createHandlers();

    public boolean fastOpen;
    public boolean indexOpen;
    /**
     * Defaults to true, but onCreate sets all three flags from the link query. All three become
     * false when the intent has no data.
     */
    public boolean updateIfFailed = true;

    private List<OpenLinkInterceptor> createHandlers() {
        List<OpenLinkInterceptor> handlers = new ArrayList<>();

        handlers.add(new ExportDeepLinkHandler(false));
        handlers.add(new OpenPathRouter(false));
        handlers.add(new PlateDetailsRoute(false));
        handlers.add(new SmallVideoDeepLinkHandler(false));
        handlers.add(new BetaDeepLinkHandler(false));
        handlers.add(new ActivityLinkHandler(false));
        handlers.add(new ForumLinkHandler(false));
        handlers.add(new TopicLinkHandler(false));
        handlers.add(new PetalShopLinkHandler(false));
        handlers.add(new WebActivityLinkHandler(false));
        handlers.add(new VideoLinkHandler(false));
        handlers.add(new NotificationLinkHandler(false));
        handlers.add(new IntelligentAssistantRouter(false));
        handlers.add(new AssistantLinkHandler(false));
        handlers.add(new AgreeOfHonorLinkHandler(false));
        handlers.add(new CommunityLinkHandler(false));

        return handlers;
    }

    /**
     * A null from dispatchToInterceptors means this handler rejects the intent, so the loop tries
     * the next one. Every other path returns true, which stops the loop.
     */
    private boolean handleWithHandler(Intent intent, OpenLinkInterceptor handler) {
        Intent fallbackIntent = IntentRouter.dispatchToInterceptors(intent, getApplicationContext(), handler);
        if (fallbackIntent == null) {
            return false;
        }

        // When IntentRouter is not unrestricted, the original intent goes to the splash flow
        // before any flag is considered.
        if (!IntentRouter.isUnrestricted()) {
            IntentRouter.startSplashWithIntent(this, intent);
            return true;
        }
        // Holds only when isYxcEnabled is true, more than one tracked activity exists, and the
        // handler does not ask for fallback.
        boolean isUpload2Top = isYxcEnabled()
                && ActivityTracker.getManager().getActivityCount() > 1 && !handler.shouldFallback();
        // With index_open off and that condition false, fast_open starts the handler's prepared
        // intent directly. Without fast_open, the original link goes to the splash flow.
        if (!indexOpen && !isUpload2Top) {
            if (fastOpen) {
                Intent fallIntent = handler.prepareFallbackIntent(fallbackIntent, getApplicationContext());
                if (fallIntent != null) {
                    // A prepared intent aimed at HwFansActivity is replaced by a fresh
                    // HwFansActivity intent that carries the original link as export_intent. This
                    // requires the prepared intent to name an explicit component.
                    if (HwFansActivity.class.getName().equals(fallIntent.getComponent().getClassName())) {
                        Intent hwFansIntent = new Intent(this, HwFansActivity.class);
                        hwFansIntent.putExtra("export_intent", intent);
                        startActivity(hwFansIntent);
                        finish();
                    } else {
                        startActivity(fallIntent);
                        finish();
                    }

                } else {
                    finish();
                }
            } else {
                IntentRouter.startSplashWithIntent(this, intent);

            }
            return true;
        }

        // With index_open or isUpload2Top, a non-null prepared intent is only a signal.
        // HwFansActivity starts in a new task with the original link as export_intent, and the
        // screen finishes either way.
        Intent fallIntent = handler.prepareFallbackIntent(fallbackIntent, getApplicationContext());
        if (fallIntent != null) {
            Intent hwFansIntent = new Intent(this, HwFansActivity.class);
            hwFansIntent.putExtra("export_intent", intent);
            hwFansIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(hwFansIntent);
            finish();
        } else {
            finish();
        }

        return true;
    }

    @Override
    public void handleIntent(Intent intent) {
        // A destroyed activity ignores late intents.
        if (isDestroyed()) {
            return;
        }

        if (intent == null) {
            finish();
            return;
        }

        boolean handled = false;
        for (OpenLinkInterceptor handler : handlers) {
            if (handleWithHandler(intent, handler)) {
                handled = true;
                break;
            }
        }

        // When no handler accepted and there is no restriction, update_if_failed chooses between
        // startWithFlags with the open flags and an empty-activity intent. With a restriction, the
        // original intent goes to the splash flow.
        if (!handled) {
            if (IntentRouter.isUnrestricted()) {
                if (updateIfFailed) {
                    IntentRouter.startWithFlags(this, fastOpen, indexOpen);
                } else {
                    IntentRouter.startSplashWithIntent(this, EmptyActivity.createIntent());
                }
            } else {
                IntentRouter.startSplashWithIntent(this, intent);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // getBooleanQueryParameter returns the current field value when the parameter is absent.
        // For example, a link without update_if_failed keeps true, while update_if_failed=false or
        // =0 gives false.
        fastOpen = (intent.getData() == null) ? false : intent.getData()
                .getBooleanQueryParameter("fast_open", fastOpen);
        indexOpen = (intent.getData() == null) ? false : intent.getData()
                .getBooleanQueryParameter("index_open", indexOpen);
        updateIfFailed = (intent.getData() == null) ? false : intent.getData()
                .getBooleanQueryParameter("update_if_failed", updateIfFailed);

        createHandlers();

        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }
}
