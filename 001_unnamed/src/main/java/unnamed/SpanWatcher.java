/*
 * Span watcher linked to a SpanOwner; span changes only defer to the base watcher.
 */
package unnamed;

import android.text.Spannable;

public class SpanWatcher extends BaseSpanWatcher {
    public final SpanOwner owner;

    public SpanWatcher(SpanOwner spanOwner) {
        this.owner = spanOwner;
    }

    @Override
    public void onSpanChanged(Spannable buf, Object what, int s, int e, int start, int end) {
        super.onSpanChanged(buf, what, s, e, start, end);
    }
}
