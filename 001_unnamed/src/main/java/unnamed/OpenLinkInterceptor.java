/*
 * Recognises intents whose data URI has a fixed scheme and host and a path that each subclass
 * supplies. prepareIntent tests the incoming intent first; only if that fails, and isEnabled
 * allows it, does it test the extra intent that IntentRouter pulls out of it. The first match is
 * returned and null means neither matched. resolveIfAllowed hands a matching intent to
 * prepareFallbackIntent only when the caller's flag is true.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;

public abstract class OpenLinkInterceptor extends IntentProcessor {

  public static final String SCHEME = "demoappopen";
  public static final String APP_ID = "demoapp";
  public static final String HOST = "open.demoapp.example";
  public static final String SOURCE_KEY = "source";
  public static final String DATE_KEY = "date";
  public static final String FAST_OPEN_KEY = "fast_open";
  public static final String UPDATE_IF_FAILED_KEY = "update_if_failed";
  public static final String INDEX_OPEN_KEY = "index_open";

  public boolean shouldFallback() {
    return false;
  }

  public OpenLinkInterceptor(boolean showTip) {
    super(showTip);
  }

  /**
   * Returns the same literal as SCHEME; a subclass that overrides this changes what matchesIntent
   * accepts.
   */
  @NonNull public String getScheme() {
    return "demoappopen";
  }

  @NonNull public String getHost() {
    return "open.demoapp.example";
  }

  @NonNull abstract public String getPath();

  @Override
  public Intent prepareIntent(Intent originIntent, Context context) {
    if (matchesIntent(originIntent)) {
      return originIntent;
    }
    if (isEnabled()) {
      // The extra intent may be null, and matchesIntent rejects null before reading it.
      Intent extraIntent = (Intent) IntentRouter.getExtraIntent(originIntent);
      if (matchesIntent(extraIntent)) {
        return extraIntent;
      }
    }
    return null;
  }




  public final Intent resolveIfAllowed(Intent intent, Context context, boolean allowed) {
    if (allowed && matchesIntent(intent)) {
      return prepareFallbackIntent(intent, context);
    }
    return null;
  }

  /**
   * All three parts are compared with exact, case-sensitive String.equals, so a path with a
   * trailing slash does not match.
   */
  public boolean matchesIntent(Intent intent) {
    if (intent == null) return false;
    Uri data = intent.getData();
    if (data == null) return false;
    if (!getScheme().equals(data.getScheme())) return false;
    if (!getHost().equals(data.getHost())) return false;
    if (!getPath().equals(data.getPath())) return false;
    return true;
  }

}
