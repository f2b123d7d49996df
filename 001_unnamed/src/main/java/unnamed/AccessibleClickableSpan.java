/*
 * Clickable text span that turns a click into an accessibility action on a host node, passing its
 * own virtual view id so the handler can tell which span fired.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import androidx.annotation.RestrictTo;

public final class AccessibleClickableSpan extends ClickableSpan {
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static final String ACCESSIBILITY_SPAN_KEY = "ACCESSIBILITY_CLICKABLE_SPAN_ID";

    public final NodeInfo host;
    public final int virtualViewId;
    public final int action;

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public AccessibleClickableSpan(int virtualViewId, NodeInfo host, int action) {
        this.virtualViewId = virtualViewId;
        this.host = host;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        Bundle arguments = new Bundle();
        // The id goes under ACCESSIBILITY_SPAN_KEY, so whatever handles the action must read that
        // same key to find the span.
        arguments.putInt(ACCESSIBILITY_SPAN_KEY, virtualViewId);
        host.performAction(action, arguments);
    }
}
